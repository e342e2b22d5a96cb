package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.GameMidlet;

public final class SaveManager {
    private static int playerGold;
    private static int playerLevel;
    private static int playerLives;
    public static SpriteFrame[] tileFrames;
    public static DrawableObject[] entities;
    public static Vector textEntries;
    private static Vector imageEntries;
    private static Hashtable imageCache;
    private static Hashtable scaledImageCache;
    public static int pendingOps;
    public static Vector npcList;
    private static int playerScore;
    private static int playerMoves;
    public static Vector mapCells;
    public static Vector menuItems;
    public static Hashtable unitCache;
    public static Hashtable buildingCache;
    public static Hashtable itemCache;
    public static Vector triggerList;
    public static String saveKey;
    private static String seedText;
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    
    // Builds the encoded string table and creates the empty caches.
    public static void cinitclone() {
        String[] strings = new String[22];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u000f';
        int pos = -1;
        nextChunk: while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                int mode = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int end = charCount;
                char[] buffer = chars;
                int done;
                if (charCount <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        if ((end = end) <= index) {
                            String decoded = new String(buffer);
                            switch (mode) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = encoded.charAt(pos);
                                        break;
                                    }
                                    SaveManager.encodedStrings = strings;
                                    SaveManager.decodedStrings = new String[22];
                                    SaveManager.imageEntries = new Vector<>();
                                    SaveManager.imageCache = new Hashtable<>();
                                    SaveManager.pendingOps = -1;
                                    SaveManager.npcList = new Vector<>();
                                    SaveManager.mapCells = new Vector<>();
                                    SaveManager.unitCache = new Hashtable<>();
                                    SaveManager.buildingCache = new Hashtable<>();
                                    SaveManager.itemCache = new Hashtable<>();
                                    SaveManager.triggerList = new Vector<>();
                                    return;
                                default:
                                    strings[count++] = decoded;
                                    if ((pos += chunkLength) < length) {
                                        chunkLength = encoded.charAt(pos);
                                        continue nextChunk;
                                    }
                                    encoded = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\u000f';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            chunk = encoded.substring(pos, pos + chunkLength);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int at = index;
                    while (true) {
                        char ch = target[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 87;
                                break;
                            case 1:
                                mask = 110;
                                break;
                            case 2:
                                mask = 10;
                                break;
                            case 3:
                                mask = 44;
                                break;
                            case 4:
                                mask = 23;
                                break;
                            case 5:
                                mask = 94;
                                break;
                            default:
                                mask = 58;
                                break;
                        }
                        target[at] = (char) (ch ^ mask);
                        index++;
                        if ((end = end) != 0) {
                            done = 1;
                            break;
                        }
                        target = buffer;
                        at = end;
                    }
                }
            }
        }
    }
    
    public static void clearRecordStores() {
        try {
            String[] storeNames = RecordStore.listRecordStores();
            if (storeNames != null) {
                for (int i = 0; i < storeNames.length; ++i) {
                    RecordStore.deleteRecordStore(storeNames[i]);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public static void loadGameState(final byte keyByte, final long key, final Vector images, final int gold, final int level, final int lives, final int score, final int moves) {
        final long seed = (long) keyByte << 56 | key << 8 >>> 8;
        final long nameBits = seed ^ 0x1e48bf7ef7bcL;
        final int nameKeyHigh = (int) (nameBits >>> 32);
        final int nameKeyMid = (int) (nameBits << 32 >>> 48);
        final int nameKeyLow = (int) (nameBits << 48 >>> 48);
        final long loadBits = seed ^ 0x2a582832fad2L;
        final long loadKeyHigh = loadBits >>> 32;
        final int loadKeyLow = (int) (loadBits << 32 >>> 32);
        final long saveBits = seed ^ 0x42c47c84c45eL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long imagesBits = seed ^ 0x43fb107b3ed4L;
        final int imagesKeyHigh = (int) (imagesBits >>> 48);
        final int imagesKeyMid = (int) (imagesBits << 16 >>> 48);
        final int imagesKeyLow = (int) (imagesBits << 32 >>> 32);
        final long mapBits = seed ^ 0x954f3237126L;
        final int mapKeyHigh = (int) (mapBits >>> 32);
        final int mapKeyMid = (int) (mapBits << 32 >>> 48);
        final int mapKeyLow = (int) (mapBits << 48 >>> 48);
        final long stringBits = seed ^ 0x37e194275263L;
        final int stringKeyHigh = (int) (stringBits >>> 32);
        final int stringKeyMid = (int) (stringBits << 32 >>> 48);
        final int stringKeyLow = (int) (stringBits << 48 >>> 48);
        final long textBits = seed ^ 0x7fb88b77084bL;
        final int textKeyHigh = (int) (textBits >>> 48);
        final long textKeyLow = textBits << 16 >>> 16;
        final long entitiesBits = seed ^ 0x484ef5e78b92L;
        final int entitiesKeyHigh = (int) (entitiesBits >>> 48);
        final int entitiesKeyMid = (int) (entitiesBits << 16 >>> 32);
        final int entitiesKeyLow = (int) (entitiesBits << 48 >>> 48);
        final long mapRequestBits = seed ^ 0x392ed362e61cL;
        final int mapRequestHigh = (int) (mapRequestBits >>> 48);
        final int mapRequestMid = (int) (mapRequestBits << 16 >>> 32);
        final int mapRequestLow = (int) (mapRequestBits << 48 >>> 48);
        final long npcBits = seed ^ 0x70dfb09ccb1bL;
        final int npcKeyHigh = (int) (npcBits >>> 32);
        final long npcKeyLow = npcBits << 32 >>> 32;
        final long entityRequestBits = seed ^ 0x4d652147c5c4L;
        final int entityRequestHigh = (int) (entityRequestBits >>> 48);
        final int entityRequestMid = (int) (entityRequestBits << 16 >>> 48);
        final int entityRequestLow = (int) (entityRequestBits << 32 >>> 32);
        final long frameRequestBits = seed ^ 0x1dab540e721cL;
        final int frameRequestHigh = (int) (frameRequestBits >>> 48);
        final int frameRequestMid = (int) (frameRequestBits << 16 >>> 32);
        final int frameRequestLow = (int) (frameRequestBits << 48 >>> 48);
        final long imageRequestBits = seed ^ 0x483bea7a2300L;
        final int imageRequestHigh = (int) (imageRequestBits >>> 48);
        final int imageRequestMid = (int) (imageRequestBits << 16 >>> 32);
        final int imageRequestLow = (int) (imageRequestBits << 48 >>> 48);
        StorageUtil.saveString(nameKeyHigh, decryptString(1900252860 + 20164, -1900252860 - 20027, (int) seed), nameKeyMid,
                decryptString(1900252860 + 20165, 1900252860 + 9139, (int) seed), (char) nameKeyLow);
        try {
            SaveManager.pendingOps = 0;
            byte[] recordData;
            if ((recordData = StorageUtil.loadRecord(loadKeyHigh, decryptString(1900252860 + 20183, 1900252860 + 17118, (int) seed), loadKeyLow)) != null) {
                final ByteArrayInputStream bais = new ByteArrayInputStream(recordData);
                final DataInputStream dis = new DataInputStream(bais);
                SaveManager.playerLevel = dis.readInt();
                SaveManager.playerScore = dis.readInt();
                SaveManager.playerGold = dis.readInt();
                SaveManager.playerLives = dis.readInt();
                SaveManager.playerMoves = dis.readInt();
            }
            int loaded = loadImageEntries((char) imagesKeyHigh, (char) imagesKeyMid, imagesKeyLow) ? 1 : 0;
            int size;
            int index;
            int state;
            imagesChecked: {
                if (key >= 0L) {
                    if (loaded == 0) {
                        SaveManager.imageEntries = images;
                        size = images.size();
                        index = 0;
                        int step;
                        if (key <= 0L) {
                            step = 0;
                        } else {
                            step = 1;
                        }
                        while (true) {
                            if (step != 0) {
                                if (index >= size) {
                                    state = 2;
                                    break imagesChecked;
                                }
                                step = 0;
                            } else {
                                final CharacterStats entry = (CharacterStats) images.elementAt(index);
                                RequestSender.getInstance().requestImage((char) imageRequestHigh, entry.id, imageRequestMid, (short) imageRequestLow);
                                ++SaveManager.pendingOps;
                                index++;
                                step = 1;
                            }
                        }
                    }
                    loaded = images.size();
                }
                size = loaded;
                index = 0;
                if (key <= 0L) {
                    state = 0;
                } else {
                    state = 1;
                }
            }
            while (true) {
                Object element;
                switch (state) {
                    case 0:
                        element = images.elementAt(index);
                        break;
                    case 1:
                        if (index >= size) {
                            state = 2;
                            continue;
                        }
                        state = 0;
                        continue;
                    default:
                        element = StorageUtil.loadRecord(loadKeyHigh, decryptString(1900252860 + 20189, 1900252860 + 491, (int) seed), loadKeyLow);
                        if (key >= 0L) {
                            final Object tileData = element;
                            SaveManager.saveKey = StorageUtil.loadString(stringKeyHigh, (char) stringKeyMid,
                                    decryptString(1900252860 + 20169, -1900252860 - 12347, (int) seed), stringKeyLow);
                            Object tiles = tileData;
                            int parsedTileFrames;
                            if (key >= 0L) {
                                if (tiles == null) {
                                    parsedTileFrames = 0;
                                    if (keyByte < 0) {
                                        tiles = tileData;
                                        SaveManager.tileFrames = parseTileFrames((byte[]) tiles);
                                        parsedTileFrames = 1;
                                    }
                                } else {
                                    tiles = tileData;
                                    SaveManager.tileFrames = parseTileFrames((byte[]) tiles);
                                    parsedTileFrames = 1;
                                }
                            } else {
                                SaveManager.tileFrames = parseTileFrames((byte[]) tiles);
                                parsedTileFrames = 1;
                            }
                            int frameValue = parsedTileFrames;
                            int frameExpected;
                            framesChecked: {
                                if (key >= 0L) {
                                    if (frameValue == 0) {
                                        SaveManager.playerGold = gold;
                                        RequestSender.getInstance().requestTileFrames((char) frameRequestHigh, frameRequestMid, frameRequestLow);
                                        ++SaveManager.pendingOps;
                                        if (keyByte >= 0) {
                                            frameValue = (char) entitiesKeyHigh;
                                            frameExpected = entitiesKeyMid;
                                            break framesChecked;
                                        }
                                    }
                                    frameValue = SaveManager.playerGold;
                                }
                                frameExpected = gold;
                                if (keyByte >= 0) {
                                    if (frameValue != frameExpected) {
                                        SaveManager.playerGold = gold;
                                        RequestSender.getInstance().requestTileFrames((char) frameRequestHigh, frameRequestMid, frameRequestLow);
                                        ++SaveManager.pendingOps;
                                    }
                                    frameValue = (char) entitiesKeyHigh;
                                    frameExpected = entitiesKeyMid;
                                }
                            }
                            int entityValue = loadEntityDataFromStore((char) frameValue, frameExpected, entitiesKeyLow) ? 1 : 0;
                            entitiesChecked: {
                                if (key >= 0L) {
                                    if (entityValue == 0) {
                                        SaveManager.playerLevel = level;
                                        RequestSender.getInstance().requestEntities((short) entityRequestHigh, (char) entityRequestMid, entityRequestLow);
                                        ++SaveManager.pendingOps;
                                        if (key > 0L) {
                                            break entitiesChecked;
                                        }
                                    }
                                    entityValue = SaveManager.playerLevel;
                                }
                                int entityExpected = level;
                                if (keyByte >= 0) {
                                    if (entityValue == entityExpected) {
                                        linkEntityParents();
                                        break entitiesChecked;
                                    }
                                    SaveManager.playerLevel = level;
                                    RequestSender.getInstance().requestEntities((short) entityRequestHigh, (char) entityRequestMid, entityRequestLow);
                                    entityValue = SaveManager.pendingOps;
                                    entityExpected = 1;
                                }
                                SaveManager.pendingOps = entityValue + entityExpected;
                                if (keyByte < 0) {
                                    linkEntityParents();
                                }
                            }
                            byte[] textData = StorageUtil.loadRecord(loadKeyHigh, decryptString(1900252860 + 20187, -1900252860 - 11805, (int) seed), loadKeyLow);
                            final byte[] textCopy = textData;
                            int parsedTextEntries;
                            if (keyByte >= 0) {
                                if (textData == null) {
                                    parsedTextEntries = 0;
                                    if (keyByte < 0) {
                                        textData = textCopy;
                                        loadTextEntries(textData);
                                        parsedTextEntries = 1;
                                    }
                                } else {
                                    textData = textCopy;
                                    loadTextEntries(textData);
                                    parsedTextEntries = 1;
                                }
                            } else {
                                loadTextEntries(textData);
                                parsedTextEntries = 1;
                            }
                            int textValue = parsedTextEntries;
                            textChecked: {
                                if (key > 0L) {
                                    if (textValue == 0) {
                                        SaveManager.playerLives = lives;
                                        RequestSender.getInstance().requestTextEntries((short) textKeyHigh, textKeyLow);
                                        ++SaveManager.pendingOps;
                                        if (keyByte >= 0) {
                                            break textChecked;
                                        }
                                    }
                                    textValue = SaveManager.playerLives;
                                }
                                int textExpected = lives;
                                if (keyByte >= 0) {
                                    if (textValue != textExpected) {
                                        SaveManager.playerLives = lives;
                                        RequestSender.getInstance().requestTextEntries((short) textKeyHigh, textKeyLow);
                                        textValue = SaveManager.pendingOps;
                                        textExpected = 1;
                                        SaveManager.pendingOps = textValue + textExpected;
                                    }
                                } else {
                                    SaveManager.pendingOps = textValue + textExpected;
                                }
                            }
                            byte[] npcData = StorageUtil.loadRecord(loadKeyHigh, decryptString(1900252860 + 20168, -1900252860 - -3724, (int) seed), loadKeyLow);
                            final byte[] npcCopy = npcData;
                            int parsedNpcs;
                            if (keyByte >= 0) {
                                if (npcData == null) {
                                    parsedNpcs = 0;
                                    if (key <= 0L) {
                                        npcData = npcCopy;
                                        SaveManager.npcList = parseNpcList(npcData);
                                        parsedNpcs = 1;
                                    }
                                } else {
                                    npcData = npcCopy;
                                    SaveManager.npcList = parseNpcList(npcData);
                                    parsedNpcs = 1;
                                }
                            } else {
                                SaveManager.npcList = parseNpcList(npcData);
                                parsedNpcs = 1;
                            }
                            int npcValue = parsedNpcs;
                            npcsChecked: {
                                if (key > 0L) {
                                    if (npcValue == 0) {
                                        SaveManager.playerScore = score;
                                        RequestSender.getInstance().requestNpcList(npcKeyHigh, npcKeyLow);
                                        ++SaveManager.pendingOps;
                                        if (keyByte >= 0) {
                                            break npcsChecked;
                                        }
                                    }
                                    npcValue = SaveManager.playerScore;
                                }
                                int npcExpected = score;
                                if (keyByte >= 0) {
                                    if (npcValue != npcExpected) {
                                        SaveManager.playerScore = score;
                                        RequestSender.getInstance().requestNpcList(npcKeyHigh, npcKeyLow);
                                        npcValue = SaveManager.pendingOps;
                                        npcExpected = 1;
                                        SaveManager.pendingOps = npcValue + npcExpected;
                                    }
                                } else {
                                    SaveManager.pendingOps = npcValue + npcExpected;
                                }
                            }
                            byte[] mapData;
                            int parsedMapCells;
                            if ((mapData = StorageUtil.loadRecord(loadKeyHigh, decryptString(1900252860 + 20182, -1900252860 - 25699, (int) seed), loadKeyLow)) == null) {
                                parsedMapCells = 0;
                                if (keyByte < 0) {
                                    parseMapCells(mapKeyHigh, (short) mapKeyMid, (char) mapKeyLow, mapData);
                                    parsedMapCells = 1;
                                }
                            } else {
                                parseMapCells(mapKeyHigh, (short) mapKeyMid, (char) mapKeyLow, mapData);
                                parsedMapCells = 1;
                            }
                            int mapValue = parsedMapCells;
                            if (keyByte >= 0) {
                                if (mapValue == 0) {
                                    SaveManager.playerMoves = moves;
                                    RequestSender.getInstance().requestMapCells((short) mapRequestHigh, mapRequestMid, (short) mapRequestLow);
                                    ++SaveManager.pendingOps;
                                    if (key >= 0L) {
                                        saveAll(saveKeyHigh, (short) saveKeyLow);
                                        return;
                                    }
                                }
                                mapValue = SaveManager.playerMoves;
                            }
                            int mapExpected = moves;
                            if (key > 0L) {
                                if (mapValue != mapExpected) {
                                    SaveManager.playerMoves = moves;
                                    RequestSender.getInstance().requestMapCells((short) mapRequestHigh, mapRequestMid, (short) mapRequestLow);
                                    mapValue = SaveManager.pendingOps;
                                    mapExpected = 1;
                                    SaveManager.pendingOps = mapValue + mapExpected;
                                }
                            } else {
                                SaveManager.pendingOps = mapValue + mapExpected;
                            }
                            saveAll(saveKeyHigh, (short) saveKeyLow);
                            return;
                        }
                        break;
                }
                CharacterStats entry;
                CharacterStats stored = findImageEntry((int) (entry = (CharacterStats) element).id);
                final CharacterStats previous = stored;
                versionChecked: {
                    if (key >= 0L) {
                        if (stored == null) {
                            SaveManager.imageEntries.addElement(entry);
                            RequestSender.getInstance().requestImage((char) imageRequestHigh, entry.id, imageRequestMid, (short) imageRequestLow);
                            ++SaveManager.pendingOps;
                            if (keyByte >= 0) {
                                break versionChecked;
                            }
                        }
                        stored = entry;
                    }
                    int newVersion = stored.version;
                    short oldVersion = previous.version;
                    if (keyByte >= 0) {
                        if (newVersion != oldVersion) {
                            RequestSender.getInstance().requestImage((char) imageRequestHigh, entry.id, imageRequestMid, (short) imageRequestLow);
                            newVersion = SaveManager.pendingOps;
                            oldVersion = 1;
                            SaveManager.pendingOps = newVersion + oldVersion;
                        }
                    } else {
                        SaveManager.pendingOps = newVersion + oldVersion;
                    }
                }
                index++;
                state = 1;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void replaceImageEntry(final int keyHigh, final CharacterStats characterStats, final byte keyByte, final int keyLow) {
        final long bits = ((long) keyHigh << 32 | (long) keyByte << 56 >>> 32 | (long) keyLow << 40 >>> 40) ^ 0x71f9b3216865L;
        final long saveKeyHigh = bits >>> 16;
        final int saveKeyLow = (int) (bits << 48 >>> 48);
        --SaveManager.pendingOps;
        for (int size = SaveManager.imageEntries.size(), i = 0; i < size; ++i) {
            CharacterStats characterStats2 = (CharacterStats)SaveManager.imageEntries.elementAt(i);
            final CharacterStats characterStats3 = characterStats2;
            if (keyHigh > 0) {
                if (characterStats2.id != characterStats.id) {
                    continue;
                }
                characterStats3.data = characterStats.data;
                characterStats3.version = characterStats.version;
                characterStats2 = characterStats3;
            }
            characterStats2.baseId = characterStats.baseId;
            if (keyHigh > 0) {
                break;
            }
        }
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static void saveImageEntries(final int keyHigh, final int keyMid, final int keyLow) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        final long nameBits = seed ^ 0x4162d246a56L;
        final int nameKeyHigh = (int) (nameBits >>> 32);
        final int nameKeyMid = (int) (nameBits << 32 >>> 48);
        final int nameKeyLow = (int) (nameBits << 48 >>> 48);
        final long saveBits = seed ^ 0x6ee9716e89d3L;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(stream);
        try {
            dataOutputStream.writeShort(SaveManager.imageEntries.size());
            int i = 0;
            while (true) {
                Object element;
                if (i >= SaveManager.imageEntries.size()) {
                    StorageUtil.saveRecord(decryptString(-484827930 + -(char) -9100, 484827930 + (char) -15184, (int) seed), saveKeyHigh, (short) saveKeyLow,
                            stream.toByteArray());
                    element = dataOutputStream;
                    if (keyMid > 0) {
                        ((DataOutputStream) element).close();
                        StorageUtil.saveString(nameKeyHigh, decryptString(-484827930 + -(char) -9109, 484959000 - (char) -3217, (int) seed), nameKeyMid, SaveManager.saveKey, (char) nameKeyLow);
                        return;
                    }
                } else {
                    element = SaveManager.imageEntries.elementAt(i);
                }
                final CharacterStats characterStats = (CharacterStats) element;
                dataOutputStream.writeShort(characterStats.id);
                dataOutputStream.writeShort(characterStats.baseId);
                dataOutputStream.writeInt(characterStats.data.length);
                dataOutputStream.write(characterStats.data);
                dataOutputStream.writeShort(characterStats.version);
                i++;
            }
        }
        catch (Exception ex) {}
    }
    
    private static boolean loadImageEntries(final char keyHigh, final char keyMid, final int keyLow) {
        final long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        final long openBits = seed ^ 0x18c86343d2d1L;
        final int openKeyHigh = (int) (openBits >>> 32);
        final int openKeyMid = (int) (openBits << 32 >>> 48);
        final int openKeyLow = (int) (openBits << 48 >>> 48);
        final long deleteBits = seed ^ 0x164aba50d805L;
        final int deleteKeyHigh = (int) (deleteBits >>> 48);
        final long deleteKeyLow = deleteBits << 16 >>> 16;
        final DataInputStream openRecord = openRecord(openKeyHigh, (short) openKeyMid, openKeyLow,
                decryptString(1631166150 - (char) -17552, -1631166150 - -(char) -1582, (int) seed));
        long days;
        String dayText;
        final String lengthText = String.valueOf((dayText = String.valueOf((int) ((days = System.currentTimeMillis() / 86400000L) - 15340L)))
                .length());
        SaveManager.seedText = new StringBuffer(String.valueOf(lengthText)).append(System.currentTimeMillis()).append(dayText).toString();
        if (openRecord == null) {
            return false;
        }
        try {
            final short count = openRecord.readShort();
            SaveManager.imageEntries = new Vector<>();
            int i = 0;
            int step;
            if (keyMid <= '\0') {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                if (step != 0) {
                    if (i >= count) {
                        openRecord.close();
                        return true;
                    }
                    step = 0;
                } else {
                    final CharacterStats characterStats = new CharacterStats();
                    characterStats.id = openRecord.readShort();
                    characterStats.baseId = openRecord.readShort();
                    characterStats.data = new byte[openRecord.readInt()];
                    openRecord.read(characterStats.data);
                    characterStats.version = openRecord.readShort();
                    SaveManager.imageEntries.addElement(characterStats);
                    i++;
                    step = 1;
                }
            }
        }
        catch (Exception ex) {
            deleteRecord(decryptString(1631166150 - (char) -17552, -1631166150 - -(char) -1582, (int) seed), (char) deleteKeyHigh, deleteKeyLow);
        }
        return true;
    }
    
    private static DrawableObject[] buildEntityArray(final Vector vector) {
        int maxId = 0;
        for (int i = 0; i < vector.size(); ++i) {
            final DrawableObject drawableObject = (DrawableObject)vector.elementAt(i);
            if (drawableObject.spriteType > maxId) {
                maxId = drawableObject.spriteType;
            }
        }
        final DrawableObject[] array = new DrawableObject[maxId + 1];
        for (int j = 0; j < vector.size(); ++j) {
            final DrawableObject drawableObject2 = (DrawableObject)vector.elementAt(j);
            array[drawableObject2.spriteType] = drawableObject2;
        }
        return array;
    }
    
    public static Vector parseEntities(final byte[] buf, final boolean single) {
        final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(buf));
        final Vector<DrawableObject> vector = new Vector<DrawableObject>();
        short count = 1;
        try {
            if (!single) {
                count = dataInputStream.readShort();
            }
            for (int i = 0; i < count; ++i) {
                final short id = dataInputStream.readShort();
                final int boundX = dataInputStream.readInt();
                final short boundY = dataInputStream.readShort();
                final short layer = dataInputStream.readShort();
                if (layer == -2) {
                    final DrawableObject item = new ItemEntity();
                    item.spriteType = id;
                    item.bounds[0] = boundX;
                    item.bounds[1] = boundY;
                    item.layer = layer;
                    item.label = dataInputStream.readUTF();
                    item.alpha = dataInputStream.readByte();
                    item.spriteIndex = dataInputStream.readShort();
                    vector.addElement(item);
                }
                else if (layer == -1) {
                    final MonsterDef monster = new MonsterDef();
                    monster.spriteType = id;
                    monster.bounds[0] = boundX;
                    monster.bounds[1] = boundY;
                    monster.layer = layer;
                    monster.label = dataInputStream.readUTF();
                    monster.alpha = dataInputStream.readByte();
                    monster.flip = dataInputStream.readByte();
                    monster.rank = dataInputStream.readByte();
                    monster.level = dataInputStream.readByte();
                    monster.spriteIndex = dataInputStream.readShort();
                    monster.partFrames = new short[15];
                    monster.partX = new byte[15];
                    monster.partY = new byte[15];
                    for (int j = 0; j < 15; ++j) {
                        monster.partFrames[j] = dataInputStream.readShort();
                        monster.partX[j] = dataInputStream.readByte();
                        monster.partY[j] = dataInputStream.readByte();
                    }
                    vector.addElement(monster);
                }
                else {
                    final DecorEntity decor = new DecorEntity();
                    decor.spriteType = id;
                    decor.bounds[0] = boundX;
                    decor.bounds[1] = boundY;
                    decor.layer = layer;
                    decor.imageId = dataInputStream.readShort();
                    vector.addElement(decor);
                }
            }
            return vector;
        }
        catch (Exception ex) {
            ex.getMessage();
        }
        return vector;
    }
    
    public static void applyEntityData(final char keyHigh, final short keyMid, final byte[] array, final int keyLow) {
        final long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        final long saveBits = seed ^ 0x65101c3da0cL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long storeBits = seed ^ 0x30229e730a6bL;
        final long storeKeyHigh = storeBits >>> 16;
        final int storeKeyLow = (int) (storeBits << 48 >>> 48);
        --SaveManager.pendingOps;
        SaveManager.entities = buildEntityArray(parseEntities(array, false));
        StorageUtil.saveRecord(decryptString(201585660 + (char) -12340, 201585660 + (char) -29219, (int) seed), storeKeyHigh, (short) storeKeyLow, array);
        linkEntityParents();
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static boolean loadEntityDataFromStore(final char keyHigh, final int keyMid, final int keyLow) {
        final long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        final long loadBits = seed ^ 0x6216ddd57140L;
        final byte[] recordData = StorageUtil.loadRecord(loadBits >>> 32, decryptString(-2069595300 - 9558, 2069595300 + 30353, (int) seed), (int) (loadBits << 32 >>> 32));
        if (SaveManager.saveKey == null) {
            final char[] charArray = SaveManager.seedText.toCharArray();
            int digitSum = 0;
            int i = 1;
            int step;
            if (keyMid <= 0) {
                step = 0;
            } else {
                step = 1;
            }
            // Sums every second digit of the seed text and embeds the sum in the key.
            while (true) {
                String digit;
                if (step != 0) {
                    if (i < charArray.length - 1) {
                        step = 0;
                        continue;
                    }
                    digit = String.valueOf(digitSum);
                    if (keyHigh >= '\0') {
                        final String sumText = digit;
                        SaveManager.saveKey = new StringBuffer(String.valueOf(sumText.length())).append(SaveManager.seedText.substring(0, 5)).append(digitSum)
                                .append(SaveManager.seedText.substring(5, SaveManager.seedText.length())).toString();
                        break;
                    }
                } else {
                    digit = String.valueOf(charArray[i]);
                }
                digitSum += Integer.parseInt(digit);
                i += 2;
                step = 1;
            }
        }
        byte[] stored = recordData;
        if (keyMid >= 0) {
            if (stored == null) {
                return false;
            }
            stored = recordData;
        }
        SaveManager.entities = buildEntityArray(parseEntities(stored, false));
        return true;
    }
    
    private static void linkEntityParents() {
        for (int i = 0; i < SaveManager.entities.length; ++i) {
            if (SaveManager.entities[i] != null && SaveManager.entities[i].layer >= 0) {
                final DrawableObject drawableObject = SaveManager.entities[SaveManager.entities[i].layer];
                final DrawableObject drawableObject2 = SaveManager.entities[i];
                drawableObject2.label = drawableObject.label;
                drawableObject2.alpha = drawableObject.alpha;
                drawableObject2.flip = drawableObject.flip;
                drawableObject2.spriteIndex = drawableObject.spriteIndex;
            }
        }
    }
    
    private static void loadTextEntries(final byte[] buf) {
        final ByteArrayInputStream stream = new ByteArrayInputStream(buf);
        try {
            final DataInputStream dataInputStream = new DataInputStream(stream);
            final short count = dataInputStream.readShort();
            SaveManager.textEntries = new Vector<Frame>();
            for (int i = 0; i < count; ++i) {
                final Frame entry = new Frame();
                entry.id = dataInputStream.readShort();
                entry.name = dataInputStream.readUTF();
                dataInputStream.readUTF();
                entry.values[0] = dataInputStream.readInt();
                entry.type = dataInputStream.readByte();
                entry.iconId = dataInputStream.readShort();
                SaveManager.textEntries.addElement(entry);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
    
    public static void writeRecord(final int keyHigh, final byte keyByte, final int keyLow, final byte[] array) {
        final long seed = (long) keyHigh << 32 | (long) keyByte << 56 >>> 32 | (long) keyLow << 40 >>> 40;
        final long saveBits = seed ^ 0x52a2c4643875L;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long storeBits = seed ^ 0x64d15bd4e812L;
        final long storeKeyHigh = storeBits >>> 16;
        final int storeKeyLow = (int) (storeBits << 48 >>> 48);
        --SaveManager.pendingOps;
        loadTextEntries(array);
        StorageUtil.saveRecord(decryptString(-912116130 - -(char) -5289, 912116130 - (char) -10358, (int) seed), storeKeyHigh, (short) storeKeyLow, array);
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static SpriteFrame[] parseTileFrames(final byte[] buf) {
        final ByteArrayInputStream stream = new ByteArrayInputStream(buf);
        SpriteFrame[] array = null;
        try {
            final DataInputStream dataInputStream = new DataInputStream(stream);
            final short count = dataInputStream.readShort();
            final Vector<SpriteFrame> vector = new Vector<SpriteFrame>();
            short n = 0;
            for (int i = 0; i < count; ++i) {
                final SpriteFrame frame = new SpriteFrame();
                frame.index = dataInputStream.readShort();
                if (frame.index > n) {
                    n = frame.index;
                }
                frame.imageId = dataInputStream.readShort();
                frame.x = (short)dataInputStream.readUnsignedByte();
                frame.y = (short)dataInputStream.readUnsignedByte();
                frame.width = dataInputStream.readByte();
                frame.height = dataInputStream.readByte();
                vector.addElement(frame);
            }
            array = new SpriteFrame[n + 1];
            for (int j = 0; j < vector.size(); ++j) {
                final SpriteFrame frameData = vector.elementAt(j);
                array[frameData.index] = frameData;
            }
            return array;
        }
        catch (IOException ex) {
            ex.getMessage();
        }
        return array;
    }
    
    public static void saveGameNames(final int keyHigh, final int keyLow) {
        final long bits = ((long) keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x718644df030eL;
        final int nameKeyHigh = (int) (bits >>> 32);
        final int nameKeyMid = (int) (bits << 32 >>> 48);
        final int nameKeyLow = (int) (bits << 48 >>> 48);
        StorageUtil.saveString(nameKeyHigh, NameKeys.primaryKey, nameKeyMid, new StringBuffer(String.valueOf(GameMidlet.primaryPrefix)).append(BattleScreen.label).toString(), (char) nameKeyLow);
        StorageUtil.saveString(nameKeyHigh, GameMidlet.secondaryKey, nameKeyMid, new StringBuffer(String.valueOf(StorageUtil.tertiaryKey)).append(GameFlow.text).toString(), (char) nameKeyLow);
        StorageUtil.saveString(nameKeyHigh, StorageUtil.tertiaryKey, nameKeyMid, new StringBuffer(String.valueOf(GameMidlet.tertiaryPrefix)).append(MapScreen.pendingTitle).toString(), (char) nameKeyLow);
    }
    
    public static void loadEntities(final int keyHigh, final byte[] array, final long keyLow) {
        final long seed = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        final long saveBits = seed ^ 0xa8eee84708bL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long storeBits = seed ^ 0x3cfd7134a0ecL;
        final long storeKeyHigh = storeBits >>> 16;
        final int storeKeyLow = (int) (storeBits << 48 >>> 48);
        --SaveManager.pendingOps;
        SaveManager.tileFrames = parseTileFrames(array);
        StorageUtil.saveRecord(decryptString(-482075460 + -(char) -19598, 482075460 + (char) -22175, (int) seed), storeKeyHigh, (short) storeKeyLow, array);
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static Vector parseNpcList(final byte[] b) {
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(b));
            final short count = dataInputStream.readShort();
            final Vector<NpcEntry> vector = new Vector<NpcEntry>();
            for (int i = 0; i < count; ++i) {
                final NpcEntry npcEntry = new NpcEntry();
                npcEntry.id = dataInputStream.readShort();
                npcEntry.name = dataInputStream.readUTF();
                dataInputStream.readUTF();
                npcEntry.x = dataInputStream.readShort();
                npcEntry.y = dataInputStream.readShort();
                npcEntry.direction = dataInputStream.readByte();
                npcEntry.type = dataInputStream.readByte();
                npcEntry.respawnTime = dataInputStream.readShort();
                if (npcEntry.respawnTime == 32767) {
                    npcEntry.respawnTime = -1;
                }
                if (npcEntry.respawnTime >= 0) {
                    npcEntry.respawnTime *= 1000;
                }
                npcEntry.dialogId = dataInputStream.readShort();
                npcEntry.moveMode = dataInputStream.readByte();
                npcEntry.path = new Vector();
                for (byte readByte = dataInputStream.readByte(), j = 0; j < readByte; ++j) {
                    final Point point = new Point();
                    point.x = dataInputStream.readByte();
                    point.y = dataInputStream.readByte();
                    npcEntry.path.addElement(point);
                }
                vector.addElement(npcEntry);
            }
            return vector;
        }
        catch (IOException ex) {
            return new Vector<NpcEntry>();
        }
    }
    
    public static void updateNpcList(final byte[] array, final int keyHigh, final int keyMid, final int keyLow) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        final long saveBits = seed ^ 0x3fe2a47591eeL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long storeBits = seed ^ 0x9913bc54189L;
        final long storeKeyHigh = storeBits >>> 16;
        final int storeKeyLow = (int) (storeBits << 48 >>> 48);
        --SaveManager.pendingOps;
        SaveManager.npcList.removeAllElements();
        SaveManager.npcList = parseNpcList(array);
        StorageUtil.saveRecord(decryptString(-1447930290 - -12767, -1447930290 - -14936, (int) seed), storeKeyHigh, (short) storeKeyLow, array);
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static void parseMapCells(final int keyHigh, final short keyMid, final char keyLow, final byte[] b) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(b));
            SaveManager.mapCells = new Vector<MapCell>();
            final short count = dataInputStream.readShort();
            decryptString(-2107605600 - -12051, 2107605600 - 10607, (int) seed).concat(String.valueOf(count));
            for (byte i = 0; i < count; ++i) {
                final MapCell mapCell = new MapCell();
                mapCell.layer = dataInputStream.readShort();
                mapCell.itemId = dataInputStream.readShort();
                mapCell.column = dataInputStream.readByte();
                mapCell.row = dataInputStream.readByte();
                mapCell.type = dataInputStream.readByte();
                SaveManager.mapCells.addElement(mapCell);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public static void updateMapCells(final byte[] array, final long keyHigh, final short keyLow) {
        final long seed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        final long saveBits = seed ^ 0x3487ffec38ffL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final long parseBits = seed ^ 0x7f17704b8d87L;
        final int parseKeyHigh = (int) (parseBits >>> 32);
        final int parseKeyMid = (int) (parseBits << 32 >>> 48);
        final int parseKeyLow = (int) (parseBits << 48 >>> 48);
        final long storeBits = seed ^ 0x2f4605ce898L;
        final long storeKeyHigh = storeBits >>> 16;
        final int storeKeyLow = (int) (storeBits << 48 >>> 48);
        --SaveManager.pendingOps;
        SaveManager.mapCells.removeAllElements();
        parseMapCells(parseKeyHigh, (short) parseKeyMid, (char) parseKeyLow, array);
        StorageUtil.saveRecord(decryptString(-231993900 + -(char) -4969, 231993900 + (char) -5646, (int) seed), storeKeyHigh, (short) storeKeyLow, array);
        saveAll(saveKeyHigh, (short) saveKeyLow);
    }
    
    private static void saveAll(final long keyHigh, final short keyLow) {
        final long seed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        final long imagesBits = seed ^ 0x589aeede59b4L;
        final int imagesKeyHigh = (int) (imagesBits >>> 32);
        final int imagesKeyMid = (int) (imagesBits << 32 >>> 48);
        final int imagesKeyLow = (int) (imagesBits << 48 >>> 48);
        final long levelBits = seed ^ 0x11822844c126L;
        final long levelKeyHigh = levelBits >>> 16;
        final int levelKeyLow = (int) (levelBits << 48 >>> 48);
        final long headerBits = seed ^ 0x36739fb0d067L;
        final long headerKeyHigh = headerBits >>> 16;
        final int headerKeyLow = (int) (headerBits << 48 >>> 48);
        // Everything is written only once no resource request is outstanding.
        if (SaveManager.pendingOps == 0) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(stream);
            try {
                dataOutputStream.writeInt(SaveManager.playerLevel);
                dataOutputStream.writeInt(SaveManager.playerScore);
                dataOutputStream.writeInt(SaveManager.playerGold);
                dataOutputStream.writeInt(SaveManager.playerLives);
                dataOutputStream.writeInt(SaveManager.playerMoves);
                StorageUtil.saveRecord(decryptString(231207480 - (char) -10128, 231207480 - (char) -5732, (int) seed), headerKeyHigh, (short) headerKeyLow,
                        stream.toByteArray());
                dataOutputStream.close();
            }
            catch (Exception ex) {}
            saveImageEntries(imagesKeyHigh, imagesKeyMid, imagesKeyLow);
            final int size = SaveManager.imageEntries.size();
            int i = 0;
            int step;
            if (keyLow > 0) {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                if (step != 0) {
                    if (i >= size) {
                        int start = GameConfig.useTileVariants ? 1 : 0;
                        keepStart: {
                            resetStart: {
                                createCache: {
                                    if (keyHigh > 0L) {
                                        if (start != 0) {
                                            break createCache;
                                        }
                                        start = GameConfig.useTileVariantsAlt ? 1 : 0;
                                    }
                                    if (keyLow >= 0) {
                                        break keepStart;
                                    }
                                    if (start == 0) {
                                        break resetStart;
                                    }
                                }
                                SaveManager.scaledImageCache = new Hashtable<>();
                            }
                            start = 0;
                        }
                        int j = start;
                        int cacheStep;
                        if (keyLow >= 0) {
                            cacheStep = 0;
                        } else {
                            cacheStep = 1;
                        }
                        while (true) {
                            if (cacheStep != 0) {
                                if (j >= SaveManager.imageEntries.size()) {
                                    int k = 0;
                                    int renderStep;
                                    if (keyLow >= 0) {
                                        renderStep = 0;
                                    } else {
                                        renderStep = 1;
                                    }
                                    while (true) {
                                        Object element;
                                        if (renderStep != 0) {
                                            if (k < SaveManager.imageEntries.size()) {
                                                renderStep = 0;
                                                continue;
                                            }
                                            SaveManager.imageEntries.removeAllElements();
                                            SaveManager.imageEntries = null;
                                            GameMidlet.canvas.refresh();
                                            element = GameFlow.getInstance();
                                            if (keyLow < 0) {
                                                ((GameFlow) element).loadLevelData(levelKeyHigh, (char) levelKeyLow);
                                                return;
                                            }
                                        } else {
                                            element = SaveManager.imageEntries.elementAt(k);
                                        }
                                        final CharacterStats characterStats2 = (CharacterStats) element;
                                        if (SaveManager.scaledImageCache != null) {
                                            renderImageEntry(characterStats2);
                                        }
                                        k++;
                                        renderStep = 1;
                                    }
                                }
                                cacheStep = 0;
                                continue;
                            }
                            final CharacterStats key = (CharacterStats) SaveManager.imageEntries.elementAt(j);
                            key.data = null;
                            SaveManager.imageCache.put(new StringBuffer().append(key.id).toString(), key);
                            j++;
                            cacheStep = 1;
                        }
                    }
                    step = 0;
                    continue;
                }
                CharacterStats characterStats = (CharacterStats) SaveManager.imageEntries.elementAt(i);
                final CharacterStats current = characterStats;
                if (keyHigh > 0L) {
                    if (characterStats.baseId != -1) {
                        final byte[] base = findImageEntry((int) current.baseId).data;
                        final byte[] e = new byte[base.length];
                        System.arraycopy(base, 0, e, 0, base.length);
                        System.arraycopy(current.data, 0, e, 0, current.data.length);
                        current.data = e;
                    }
                    characterStats = current;
                }
                characterStats.image = StorageUtil.decodeImage(characterStats.data);
                i++;
                step = 1;
            }
        }
    }
    
    private static void renderImageEntry(final CharacterStats characterStats) {
        final Image mutableImage = Image.createImage(characterStats.image.getWidth(), characterStats.image.getHeight());
        final Graphics graphics = mutableImage.getGraphics();
        graphics.setColor(16711935);
        graphics.fillRect(0, 0, mutableImage.getWidth(), mutableImage.getHeight());
        for (int i = 0; i < SaveManager.tileFrames.length; ++i) {
            final SpriteFrame spriteFrame = SaveManager.tileFrames[i];
            if (spriteFrame != null && characterStats.id == spriteFrame.imageId) {
                graphics.drawRegion(characterStats.image, spriteFrame.x * Metrics.scale, spriteFrame.y * Metrics.scale, spriteFrame.width * Metrics.scale, spriteFrame.height * Metrics.scale, Account.transform, spriteFrame.x * Metrics.scale, spriteFrame.y * Metrics.scale, 0);
            }
        }
        for (int j = 0; j < SaveManager.entities.length; ++j) {
            if (SaveManager.entities[j] != null && SaveManager.entities[j].layer >= 0 && SaveManager.entities[j].spriteType < 2000) {
                final MonsterDef monsterDef = (MonsterDef) getEntity(SaveManager.entities[j].layer);
                for (int k = 0; k < monsterDef.partFrames.length; ++k) {
                    final SpriteFrame spriteFrame2 = SaveManager.tileFrames[monsterDef.partFrames[k]];
                    final DecorEntity decorEntity = (DecorEntity)SaveManager.entities[j];
                    if (decorEntity.imageId == characterStats.id) {
                        final int srcX = spriteFrame2.x * Metrics.scale;
                        final int srcY = spriteFrame2.y * Metrics.scale;
                        final int width = spriteFrame2.width * Metrics.scale;
                        final int height = spriteFrame2.height * Metrics.scale;
                        graphics.drawRegion(getCachedImage(characterStats.id).image, srcX, srcY, width, height, Account.transform, srcX, srcY, 0);
                    }
                }
            }
        }
        final Image masked = StorageUtil.maskColor(mutableImage, -65281);
        final CharacterStats characterStats2 = new CharacterStats();
        characterStats2.baseId = characterStats.baseId;
        characterStats2.id = characterStats.id;
        characterStats2.image = masked;
        characterStats2.version = characterStats.version;
        SaveManager.scaledImageCache.put(new StringBuffer().append(characterStats2.id).toString(), characterStats2);
    }
    
    public static void drawTile(final Graphics graphics, final int imageId, final int srcX, final int srcY, final int width, final int height, final int destX, final int destY, final int transform) {
        if (transform != 0 && (GameConfig.useTileVariants || GameConfig.useTileVariantsAlt)) {
            graphics.drawRegion(((CharacterStats)SaveManager.scaledImageCache.get(String.valueOf(imageId))).image, srcX * Metrics.scale, srcY * Metrics.scale, width * Metrics.scale, height * Metrics.scale, 0, destX, destY, 0);
            return;
        }
        graphics.drawRegion(getCachedImage(imageId).image, srcX * Metrics.scale, srcY * Metrics.scale, width * Metrics.scale, height * Metrics.scale, transform, destX, destY, 0);
    }
    
    public static DataInputStream openRecord(final int keyHigh, final short keyMid, final int keyLow, final String name) {
        final long bits = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x716b5b0a16d7L;
        final byte[] recordData = StorageUtil.loadRecord(bits >>> 32, name, (int) (bits << 32 >>> 32));
        if (recordData == null) {
            return null;
        }
        return new DataInputStream(new ByteArrayInputStream(recordData));
    }
    
    public static void saveSettingsRecord(final int keyHigh, final int keyMid, final short keyLow) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        final long saveBits = seed ^ 0x381bb9e9549L;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(stream);
        try {
            dataOutputStream.writeByte(GameMidlet.settingsFlag);
            dataOutputStream.writeUTF(GameMidlet.settingsText);
            StorageUtil.saveRecord(decryptString(703190550 - 31019, 703190550 - (char) -28227, (int) seed), saveKeyHigh, (short) saveKeyLow, stream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void loadSettingsRecord(final int keyHigh, final int keyMid, final short keyLow) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        final long openBits = seed ^ 0x5a0271361646L;
        final DataInputStream openRecord = openRecord((int) (openBits >>> 32), (short) (int) (openBits << 32 >>> 48), (int) (openBits << 48 >>> 48),
                decryptString(1934462130 - 25842, -1934462130 - -21930, (int) seed));
        if (openRecord != null) {
            try {
                GameMidlet.settingsFlag = openRecord.readByte();
                GameMidlet.settingsText = openRecord.readUTF();
                openRecord.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public static void saveDialogTables(final long keyHigh, final short keyLow) {
        final long seed = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        final long saveBits = seed ^ 0x300d6a94da0dL;
        final long saveKeyHigh = saveBits >>> 16;
        final int saveKeyLow = (int) (saveBits << 48 >>> 48);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream outputStream = new DataOutputStream(stream);
        int i;
        Throwable failure;
        try {
            outputStream.writeByte(AppState.getInstance().settings[4]);
            outputStream.writeByte(GameMidlet.dialogTexts[AppState.getInstance().settings[4]].length);
            i = 0;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        while (true) {
            writeEntries: {
                try {
                    if (i < GameMidlet.dialogTexts[AppState.getInstance().settings[4]].length) {
                        outputStream.writeByte(GameMidlet.dialogTexts[AppState.getInstance().settings[4]][i].length);
                        outputStream.writeUTF(GameMidlet.dialogTitles[AppState.getInstance().settings[4]][i][0]);
                        break writeEntries;
                    }
                    StorageUtil.saveRecord(decryptString(-119273700 + -(char) -3219, -119273700 + -(char) -1025, (int) seed), saveKeyHigh, (short) saveKeyLow,
                            stream.toByteArray());
                    outputStream.close();
                }
                catch (Exception ex) {
                    failure = ex;
                    break;
                }
                if (keyLow <= 0) {
                    return;
                }
            }
            try {
                int j = 0;
                int step;
                if (keyHigh < 0L) {
                    step = 0;
                } else {
                    step = 1;
                }
                while (true) {
                    if (step != 0) {
                        if (j >= GameMidlet.dialogTexts[AppState.getInstance().settings[4]][i].length) {
                            i++;
                            break;
                        }
                        step = 0;
                        continue;
                    }
                    outputStream.writeUTF(GameMidlet.dialogTitles[AppState.getInstance().settings[4]][i][j + 1]);
                    outputStream.writeUTF(GameMidlet.dialogTexts[AppState.getInstance().settings[4]][i][j]);
                    outputStream.writeInt(GameMidlet.dialogValues[AppState.getInstance().settings[4]][i][j]);
                    j++;
                    step = 1;
                }
            }
            catch (Exception ex) {
                failure = ex;
                break;
            }
        }
        failure.printStackTrace();
    }
    
    public static void loadDialogTables(final int keyHigh, final int keyMid, final char keyLow) {
        final long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        final long openBits = seed ^ 0x454242033521L;
        final int openKeyHigh = (int) (openBits >>> 32);
        final int openKeyMid = (int) (openBits << 32 >>> 48);
        final int openKeyLow = (int) (openBits << 48 >>> 48);
        final long deleteBits = seed ^ 0x4bc09b103ff5L;
        final int deleteKeyHigh = (int) (deleteBits >>> 48);
        final long deleteKeyLow = deleteBits << 16 >>> 16;
        final DataInputStream openRecord = openRecord(openKeyHigh, (short) openKeyMid, openKeyLow, decryptString(1081589640 + 17719, 1081589640 + 23685, (int) seed));
        if (openRecord != null) {
            try {
                byte value = openRecord.readByte();
                int current = AppState.getInstance().settings[4];
                if (keyMid >= 0) {
                    if (value != current) {
                        return;
                    }
                    value = openRecord.readByte();
                    current = value;
                }
                final int topicCount = current;
                if (keyLow > '\0') {
                    if (value == 0) {
                        deleteRecord(decryptString(1081589640 + 17719, 1081589640 + 23685, (int) seed), (char) deleteKeyHigh, deleteKeyLow);
                        return;
                    }
                    GameMidlet.dialogTitles = new String[2][topicCount][];
                    GameMidlet.dialogTexts = new String[2][topicCount][];
                    GameMidlet.dialogValues = new int[2][topicCount][];
                    value = 0;
                }
                int topic = value;
                int step;
                if (keyLow <= '\0') {
                    step = 0;
                } else {
                    step = 1;
                }
                while (true) {
                    DataInputStream source;
                    if (step != 0) {
                        if (topic < topicCount) {
                            step = 0;
                            continue;
                        }
                        source = openRecord;
                        if (keyMid > 0) {
                            source.close();
                            return;
                        }
                    } else {
                        source = openRecord;
                    }
                    final byte entryCount = source.readByte();
                    GameMidlet.dialogTitles[AppState.getInstance().settings[4]][topic] = new String[entryCount + 1];
                    GameMidlet.dialogTitles[AppState.getInstance().settings[4]][topic][0] = openRecord.readUTF();
                    GameMidlet.dialogTexts[AppState.getInstance().settings[4]][topic] = new String[entryCount];
                    GameMidlet.dialogValues[AppState.getInstance().settings[4]][topic] = new int[entryCount];
                    int j = 0;
                    int entryStep;
                    if (keyLow <= '\0') {
                        entryStep = 0;
                    } else {
                        entryStep = 1;
                    }
                    while (true) {
                        if (entryStep != 0) {
                            if (j >= entryCount) {
                                topic++;
                                step = 1;
                                break;
                            }
                            entryStep = 0;
                            continue;
                        }
                        GameMidlet.dialogTitles[AppState.getInstance().settings[4]][topic][j + 1] = openRecord.readUTF();
                        GameMidlet.dialogTexts[AppState.getInstance().settings[4]][topic][j] = openRecord.readUTF();
                        GameMidlet.dialogValues[AppState.getInstance().settings[4]][topic][j] = openRecord.readInt();
                        j++;
                        entryStep = 1;
                    }
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                deleteRecord(decryptString(1081589640 + 17719, 1081589640 + 23685, (int) seed), (char) deleteKeyHigh, deleteKeyLow);
            }
        }
    }
    
    private static CharacterStats findImageEntry(final int i) {
        for (int size = SaveManager.imageEntries.size(), j = 0; j < size; ++j) {
            final CharacterStats characterStats = (CharacterStats)SaveManager.imageEntries.elementAt(j);
            if (characterStats.id == i) {
                return characterStats;
            }
        }
        return null;
    }
    
    public static CharacterStats getCachedImage(final int i) {
        return (CharacterStats)SaveManager.imageCache.get(String.valueOf(i));
    }
    
    public static NpcEntry findNpc(final int i) {
        for (int size = SaveManager.npcList.size(), j = 0; j < size; ++j) {
            if (((NpcEntry)SaveManager.npcList.elementAt(j)).id == i) {
                return (NpcEntry)SaveManager.npcList.elementAt(j);
            }
        }
        return null;
    }
    
    public static void setMenuItems(final Vector menuItems) {
        SaveManager.menuItems = menuItems;
    }
    
    public static boolean isMilestone(final int n) {
        return n == 10 || n == 20 || n == 30 || n == 40 || n == 50;
    }
    
    public static MonsterDef findUnitByCode(final Vector vector, final int n) {
        if (vector != null) {
            for (int i = 0; i < vector.size(); ++i) {
                final EntryRef entryRef = (EntryRef)vector.elementAt(i);
                final DrawableObject entity = getEntity(entryRef.entityId);
                if (entryRef != null && entity instanceof MonsterDef && ((MonsterDef)entity).flip == n) {
                    return (MonsterDef)entity;
                }
            }
        }
        return null;
    }
    
    public static EntryRef findEntryById(final Vector vector, final int n) {
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final EntryRef entryRef = (EntryRef)vector.elementAt(i);
            if (entryRef.entityId == n) {
                return entryRef;
            }
        }
        return null;
    }
    
    public static EntryRef findEntryByClass(final int n, final Vector vector) {
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final EntryRef entryRef = (EntryRef)vector.elementAt(i);
            if (getEntity(entryRef.entityId).flip == n) {
                return entryRef;
            }
        }
        return null;
    }
    
    // Ids from 2000 upwards are fetched on demand; a placeholder is cached meanwhile.
    public static DrawableObject getEntity(final short s) {
        final long requestKey = 0x262e8b69122aL ^ 0x167d62e67f1eL;
        if (s >= 2000) {
            DrawableObject drawableObject = (DrawableObject)SaveManager.itemCache.get(String.valueOf(s));
            if (drawableObject == null) {
                drawableObject = new MonsterDef();
                drawableObject.spriteType = -1;
                SaveManager.itemCache.put(String.valueOf(s), drawableObject);
                StateSaver.getInstance().writeShortLong(s, requestKey);
            }
            return drawableObject;
        }
        return SaveManager.entities[s];
    }
    
    public static String getEntityName(final DrawableObject drawableObject) {
        if (drawableObject.layer >= 0) {
            return getEntity(drawableObject.layer).label;
        }
        return drawableObject.label;
    }
    
    public static void drawEntityImage(final Graphics graphics, final int n, final int x, final int y, final int anchor) {
        if (getBuildingCached((short)n).lastAccess == -1) {
            return;
        }
        graphics.drawImage(getBuildingCached((short)n).image, x, y, anchor);
    }
    
    public static CacheEntry getUnitCached(final short n) {
        final long bits = 0x303ce12ca428L ^ 0xdf235fbafb2L;
        final long requestKeyHigh = bits >>> 16;
        final int requestKeyLow = (int) (bits << 48 >>> 48);
        CacheEntry cacheEntry;
        if ((cacheEntry = (CacheEntry)SaveManager.buildingCache.get(String.valueOf(n))) == null) {
            cacheEntry = new CacheEntry();
            SaveManager.buildingCache.put(String.valueOf(n), cacheEntry);
            StateSaver.getInstance().writeShortLong2(n, requestKeyHigh, (short) requestKeyLow);
        }
        else if (cacheEntry.lastAccess >= 0) {
            cacheEntry.lastAccess = (int)(System.currentTimeMillis() / 1000L);
        }
        return cacheEntry;
    }
    
    public static CacheEntry getBuildingCached(final short n) {
        final long bits = 0x44daa82fae77L ^ 0x4afcc403503eL;
        final int requestKeyHigh = (int) (bits >>> 32);
        final int requestKeyMid = (int) (bits << 32 >>> 48);
        final int requestKeyLow = (int) (bits << 48 >>> 48);
        CacheEntry cacheEntry;
        if ((cacheEntry = (CacheEntry)SaveManager.unitCache.get(String.valueOf(n))) == null) {
            cacheEntry = new CacheEntry();
            SaveManager.unitCache.put(String.valueOf(n), cacheEntry);
            RequestSender.getInstance().requestCacheEntry(requestKeyHigh, (char) requestKeyMid, requestKeyLow, n);
        }
        else if (cacheEntry.lastAccess >= 0) {
            cacheEntry.lastAccess = (int)(System.currentTimeMillis() / 1000L);
        }
        return cacheEntry;
    }
    
    public static void pruneCaches() {
        if (SaveManager.unitCache.size() > 50) {
            final Enumeration keys = SaveManager.unitCache.keys();
            while (keys.hasMoreElements()) {
                final String s = (String)keys.nextElement();
                final CacheEntry cacheEntry = (CacheEntry)SaveManager.unitCache.get(s);
                if (cacheEntry.lastAccess != -1 && System.currentTimeMillis() / 1000L - cacheEntry.lastAccess > GameConfig.cacheLifetime) {
                    SaveManager.unitCache.remove(s);
                }
            }
        }
        if (SaveManager.buildingCache.size() > 50) {
            final Enumeration keys2 = SaveManager.buildingCache.keys();
            while (keys2.hasMoreElements()) {
                final String s2 = (String)keys2.nextElement();
                final CacheEntry cacheEntry2 = (CacheEntry)SaveManager.buildingCache.get(s2);
                if (cacheEntry2.lastAccess != -1 && System.currentTimeMillis() / 1000L - cacheEntry2.lastAccess > GameConfig.cacheLifetime) {
                    SaveManager.buildingCache.remove(s2);
                }
            }
        }
    }
    
    public static int getEntityLevel(final DrawableObject drawableObject) {
        if (drawableObject.layer >= 0) {
            return ((MonsterDef)getEntity(drawableObject.layer)).level;
        }
        return ((MonsterDef)drawableObject).level;
    }
    
    public static FrameTrigger findTrigger(final short n) {
        for (int i = 0; i < SaveManager.triggerList.size(); ++i) {
            final FrameTrigger frameTrigger = (FrameTrigger)SaveManager.triggerList.elementAt(i);
            if (frameTrigger.spriteId == n) {
                return frameTrigger;
            }
        }
        return null;
    }
    
    public static void deleteRecord(final String s, final char keyHigh, final long keyLow) {
        final long seed = (long) keyHigh << 48 | keyLow << 16 >>> 16;
        try {
            RecordStore.deleteRecordStore(decryptString(-613931880 - -5801, 613931880 - 22004, (int) seed).concat(String.valueOf(s)));
        }
        catch (Exception ex) {}
    }
    
    // Decodes a string table entry once and caches the result.
    private static String decryptString(final int id, final int key, final int seed) {
        final int slot = (id ^ seed ^ 0xffff94aa) & 0xffff;
        if (SaveManager.decodedStrings[slot] == null) {
            final char[] chars = SaveManager.encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 28; break;
                case 1: shift = 15; break;
                case 2: shift = 10; break;
                case 3: shift = 248; break;
                case 4: shift = 60; break;
                case 5: shift = 127; break;
                case 6: shift = 33; break;
                case 7: shift = 104; break;
                case 8: shift = 111; break;
                case 9: shift = 113; break;
                case 10: shift = 172; break;
                case 11: shift = 143; break;
                case 12: shift = 136; break;
                case 13: shift = 173; break;
                case 14: shift = 140; break;
                case 15: shift = 22; break;
                case 16: shift = 45; break;
                case 17: shift = 129; break;
                case 18: shift = 65; break;
                case 19: shift = 42; break;
                case 20: shift = 128; break;
                case 21: shift = 151; break;
                case 22: shift = 19; break;
                case 23: shift = 225; break;
                case 24: shift = 69; break;
                case 25: shift = 247; break;
                case 26: shift = 142; break;
                case 27: shift = 231; break;
                case 28: shift = 162; break;
                case 29: shift = 72; break;
                case 30: shift = 195; break;
                case 31: shift = 98; break;
                case 32: shift = 7; break;
                case 33: shift = 66; break;
                case 34: shift = 166; break;
                case 35: shift = 37; break;
                case 36: shift = 21; break;
                case 37: shift = 109; break;
                case 38: shift = 96; break;
                case 39: shift = 57; break;
                case 40: shift = 182; break;
                case 41: shift = 249; break;
                case 42: shift = 186; break;
                case 43: shift = 219; break;
                case 44: shift = 93; break;
                case 45: shift = 212; break;
                case 46: shift = 17; break;
                case 47: shift = 164; break;
                case 48: shift = 88; break;
                case 49: shift = 68; break;
                case 50: shift = 81; break;
                case 51: shift = 211; break;
                case 52: shift = 130; break;
                case 53: shift = 181; break;
                case 54: shift = 157; break;
                case 55: shift = 134; break;
                case 56: shift = 39; break;
                case 57: shift = 204; break;
                case 58: shift = 92; break;
                case 59: shift = 180; break;
                case 60: shift = 194; break;
                case 61: shift = 146; break;
                case 62: shift = 217; break;
                case 63: shift = 8; break;
                case 64: shift = 16; break;
                case 65: shift = 51; break;
                case 66: shift = 201; break;
                case 67: shift = 234; break;
                case 68: shift = 112; break;
                case 69: shift = 153; break;
                case 70: shift = 190; break;
                case 71: shift = 183; break;
                case 72: shift = 161; break;
                case 73: shift = 177; break;
                case 74: shift = 102; break;
                case 75: shift = 199; break;
                case 76: shift = 83; break;
                case 77: shift = 149; break;
                case 78: shift = 11; break;
                case 79: shift = 218; break;
                case 80: shift = 4; break;
                case 81: shift = 108; break;
                case 82: shift = 222; break;
                case 83: shift = 242; break;
                case 84: shift = 67; break;
                case 85: shift = 117; break;
                case 86: shift = 101; break;
                case 87: shift = 9; break;
                case 88: shift = 158; break;
                case 89: shift = 30; break;
                case 90: shift = 246; break;
                case 91: shift = 87; break;
                case 92: shift = 138; break;
                case 93: shift = 187; break;
                case 94: shift = 223; break;
                case 95: shift = 150; break;
                case 96: shift = 253; break;
                case 97: shift = 171; break;
                case 98: shift = 197; break;
                case 99: shift = 76; break;
                case 100: shift = 61; break;
                case 101: shift = 169; break;
                case 102: shift = 90; break;
                case 103: shift = 86; break;
                case 104: shift = 208; break;
                case 105: shift = 237; break;
                case 106: shift = 210; break;
                case 107: shift = 75; break;
                case 108: shift = 178; break;
                case 109: shift = 77; break;
                case 110: shift = 144; break;
                case 111: shift = 13; break;
                case 112: shift = 35; break;
                case 113: shift = 58; break;
                case 114: shift = 25; break;
                case 115: shift = 74; break;
                case 116: shift = 238; break;
                case 117: shift = 94; break;
                case 118: shift = 99; break;
                case 119: shift = 106; break;
                case 120: shift = 114; break;
                case 121: shift = 189; break;
                case 122: shift = 170; break;
                case 123: shift = 18; break;
                case 124: shift = 139; break;
                case 125: shift = 100; break;
                case 126: shift = 233; break;
                case 127: shift = 55; break;
                case 128: shift = 78; break;
                case 129: shift = 215; break;
                case 130: shift = 125; break;
                case 131: shift = 71; break;
                case 132: shift = 14; break;
                case 133: shift = 116; break;
                case 134: shift = 176; break;
                case 135: shift = 82; break;
                case 136: shift = 126; break;
                case 137: shift = 131; break;
                case 138: shift = 20; break;
                case 139: shift = 251; break;
                case 140: shift = 147; break;
                case 141: shift = 152; break;
                case 142: shift = 214; break;
                case 143: shift = 228; break;
                case 144: shift = 47; break;
                case 145: shift = 110; break;
                case 146: shift = 6; break;
                case 147: shift = 59; break;
                case 148: shift = 226; break;
                case 149: shift = 27; break;
                case 150: shift = 174; break;
                case 151: shift = 216; break;
                case 152: shift = 202; break;
                case 153: shift = 193; break;
                case 154: shift = 123; break;
                case 155: shift = 56; break;
                case 156: shift = 191; break;
                case 157: shift = 32; break;
                case 158: shift = 148; break;
                case 159: shift = 205; break;
                case 160: shift = 38; break;
                case 161: shift = 97; break;
                case 162: shift = 54; break;
                case 163: shift = 24; break;
                case 164: shift = 5; break;
                case 165: shift = 155; break;
                case 166: shift = 239; break;
                case 167: shift = 73; break;
                case 168: shift = 236; break;
                case 169: shift = 89; break;
                case 170: shift = 229; break;
                case 171: shift = 91; break;
                case 172: shift = 227; break;
                case 173: shift = 175; break;
                case 174: shift = 118; break;
                case 175: shift = 50; break;
                case 176: shift = 163; break;
                case 177: shift = 167; break;
                case 178: shift = 245; break;
                case 179: shift = 122; break;
                case 180: shift = 70; break;
                case 181: shift = 53; break;
                case 182: shift = 198; break;
                case 183: shift = 34; break;
                case 184: shift = 26; break;
                case 185: shift = 2; break;
                case 186: shift = 255; break;
                case 187: shift = 133; break;
                case 188: shift = 95; break;
                case 189: shift = 105; break;
                case 190: shift = 40; break;
                case 191: shift = 44; break;
                case 192: shift = 243; break;
                case 193: shift = 159; break;
                case 194: shift = 48; break;
                case 195: shift = 137; break;
                case 196: shift = 64; break;
                case 197: shift = 120; break;
                case 198: shift = 107; break;
                case 199: shift = 132; break;
                case 200: shift = 230; break;
                case 201: shift = 200; break;
                case 202: shift = 179; break;
                case 203: shift = 124; break;
                case 204: shift = 49; break;
                case 205: shift = 232; break;
                case 206: shift = 0; break;
                case 207: shift = 240; break;
                case 208: shift = 244; break;
                case 209: shift = 84; break;
                case 210: shift = 209; break;
                case 211: shift = 145; break;
                case 212: shift = 224; break;
                case 213: shift = 1; break;
                case 214: shift = 46; break;
                case 215: shift = 185; break;
                case 216: shift = 29; break;
                case 217: shift = 62; break;
                case 218: shift = 160; break;
                case 219: shift = 119; break;
                case 220: shift = 41; break;
                case 221: shift = 121; break;
                case 222: shift = 188; break;
                case 223: shift = 220; break;
                case 224: shift = 36; break;
                case 225: shift = 156; break;
                case 226: shift = 52; break;
                case 227: shift = 80; break;
                case 228: shift = 85; break;
                case 229: shift = 3; break;
                case 230: shift = 23; break;
                case 231: shift = 252; break;
                case 232: shift = 241; break;
                case 233: shift = 184; break;
                case 234: shift = 192; break;
                case 235: shift = 207; break;
                case 236: shift = 115; break;
                case 237: shift = 221; break;
                case 238: shift = 165; break;
                case 239: shift = 196; break;
                case 240: shift = 254; break;
                case 241: shift = 250; break;
                case 242: shift = 235; break;
                case 243: shift = 12; break;
                case 244: shift = 135; break;
                case 245: shift = 213; break;
                case 246: shift = 103; break;
                case 247: shift = 168; break;
                case 248: shift = 141; break;
                case 249: shift = 154; break;
                case 250: shift = 31; break;
                case 251: shift = 43; break;
                case 252: shift = 206; break;
                case 253: shift = 79; break;
                case 254: shift = 203; break;
                default: shift = 63; break;
            }
            final int base = shift;
            int mixed;
            int evenKey = ((mixed = key ^ seed) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                final int parity = i % 2;
                final int at = i;
                final char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            SaveManager.decodedStrings[slot] = new String(chars);
        }
        return SaveManager.decodedStrings[slot];
    }
    
    public static void clears() {
        playerGold = 0;
        playerLevel = 0;
        playerLives = 0;
        tileFrames = null;
        entities = null;
        textEntries = null;
        imageEntries = null;
        imageCache = null;
        scaledImageCache = null;
        pendingOps = 0;
        npcList = null;
        playerScore = 0;
        playerMoves = 0;
        mapCells = null;
        menuItems = null;
        unitCache = null;
        buildingCache = null;
        itemCache = null;
        triggerList = null;
        saveKey = null;
        seedText = null;
        encodedStrings = null;
        decodedStrings = null;
    }
    
    static {
        Static.regClass(47);
        cinitclone();
    }
}
