package game2;

import game2.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameCache {

    private static int worldWidth;
    private static int worldHeight;
    private static int worldDepth;
    public static SpriteFrame[] sprites;
    public static Panel icons;
    public static Sprite[] objects;
    public static Vector items;
    private static Vector entries;
    private static Hashtable entriesByKey;
    private static Hashtable previewCache;

    public static int pendingSaves;
    public static Vector quests;
    private static int spawnCount;
    private static int itemCount;
    public static Vector npcs;
    public static Vector partyList;
    public static Hashtable cacheById;
    public static Hashtable cacheByKey;
    public static Hashtable objectsByKey;
    public static Vector effects;

    public static String playerName;
    private static String keySeed;

    private static String[] strings;
    private static String[] decodedStrings;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone() {
        String[] table = new String[22];
        int index = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkSize = '\u000f';
        int pos = -1;
        outer:
        while (sourceLength > 0) {
            pos++;
            String chunk = source.substring(pos, pos + chunkSize);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int k = 0;
                int remaining = charCount;
                char[] data = chars;
                int more;
                if (charCount <= 1) {
                    more = 0;
                } else {
                    more = 1;
                }
                while (true) {
                    if (more != 0) {
                        if ((remaining = remaining) <= k) {
                            String decoded = new String(data);
                            int end = remaining;
                            switch(currentMode) {
                            case 0:
                                table[index++] = decoded;
                                if ((pos += chunkSize) < sourceLength) {
                                    chunkSize = source.charAt(pos);
                                    break;
                                }
                                break outer;
                            default:
                                table[index++] = decoded;
                                if ((pos += chunkSize) < sourceLength) {
                                    chunkSize = source.charAt(pos);
                                    continue outer;
                                }
                                source = "";
                                sourceLength = "".length();
                                chunkSize = '\u000f';
                                pos = -1;
                                break;
                            }
                            pos++;
                            chunk = source.substring(pos, pos + chunkSize);
                            mode = 0;
                            break;
                        }
                        more = 0;
                        continue;
                    }
                    char[] data2 = data;
                    int idx = k;
                    while (true) {
                        char c = data2[idx];
                        int key;
                        switch(k % 7) {
                        case 0:
                            key = 87;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 10;
                            break;
                        case 3:
                            key = 44;
                            break;
                        case 4:
                            key = 23;
                            break;
                        case 5:
                            key = 94;
                            break;
                        default:
                            key = 58;
                            break;
                        }
                        data2[idx] = (char)(c ^ key);
                        k++;
                        if ((remaining = remaining) != 0) {
                            more = 1;
                            break;
                        }
                        data2 = data;
                        idx = remaining;
                    }
                }
            }
        }
        strings = table;
        decodedStrings = new String[22];
        entries = new Vector();
        entriesByKey = new Hashtable();
        pendingSaves = -1;
        quests = new Vector();
        npcs = new Vector();
        cacheById = new Hashtable();
        cacheByKey = new Hashtable();
        objectsByKey = new Hashtable();
        GameCache.effects = new Vector();
    }

    public static void deleteAllStores() {
        try {
            String[] names;
            if ((names = RecordStore.listRecordStores()) != null) {
                for (int i = 0; i < names.length; ++i) {
                    RecordStore.deleteRecordStore(names[i]);
                }
                return;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void loadGameState(byte flag, long key, Vector entryList, int newWorldWidth, int newWorldHeight,
            int newWorldDepth, int newSpawnCount, int newItemCount) {
        long packed = (long)flag << 56 | key << 8 >>> 8;
        long initKey = packed ^ 0x1e48bf7ef7bcL;
        int initHigh = (int)(initKey >>> 32);
        int initMid = (int)(initKey << 32 >>> 48);
        int initLow = (int)(initKey << 48 >>> 48);
        long loadKey = packed ^ 0x2a582832fad2L;
        long loadHigh = loadKey >>> 32;
        int loadLow = (int)(loadKey << 32 >>> 32);
        long saveKey = packed ^ 0x42c47c84c45eL;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long entriesKey = packed ^ 0x43fb107b3ed4L;
        int entriesHigh = (int)(entriesKey >>> 48);
        int entriesMid = (int)(entriesKey << 16 >>> 48);
        int entriesLow = (int)(entriesKey << 32 >>> 32);
        long npcsKey = packed ^ 0x954f3237126L;
        int npcsHigh = (int)(npcsKey >>> 32);
        int npcsMid = (int)(npcsKey << 32 >>> 48);
        int npcsLow = (int)(npcsKey << 48 >>> 48);
        long nameKey = packed ^ 0x37e194275263L;
        int nameHigh = (int)(nameKey >>> 32);
        int nameMid = (int)(nameKey << 32 >>> 48);
        int nameLow = (int)(nameKey << 48 >>> 48);
        long timerKey = packed ^ 0x7fb88b77084bL;
        int timerHigh = (int)(timerKey >>> 48);
        long timerLow = timerKey << 16 >>> 16;
        long objectsKey = packed ^ 0x484ef5e78b92L;
        int objectsHigh = (int)(objectsKey >>> 48);
        int objectsMid = (int)(objectsKey << 16 >>> 32);
        int objectsLow = (int)(objectsKey << 48 >>> 48);
        long levelUpKey = packed ^ 0x392ed362e61cL;
        int levelUpHigh = (int)(levelUpKey >>> 48);
        int levelUpMid = (int)(levelUpKey << 16 >>> 32);
        int levelUpLow = (int)(levelUpKey << 48 >>> 48);
        long counterKey = packed ^ 0x70dfb09ccb1bL;
        int counterHigh = (int)(counterKey >>> 32);
        long counterLow = counterKey << 32 >>> 32;
        long skillKey = packed ^ 0x4d652147c5c4L;
        int skillHigh = (int)(skillKey >>> 48);
        int skillMid = (int)(skillKey << 16 >>> 48);
        int skillLow = (int)(skillKey << 32 >>> 32);
        long directionKey = packed ^ 0x1dab540e721cL;
        int directionHigh = (int)(directionKey >>> 48);
        int directionMid = (int)(directionKey << 16 >>> 32);
        int directionLow = (int)(directionKey << 48 >>> 48);
        long moveKey = packed ^ 0x483bea7a2300L;
        int moveHigh = (int)(moveKey >>> 48);
        int moveMid = (int)(moveKey << 16 >>> 32);
        int moveLow = (int)(moveKey << 48 >>> 48);
        MathUtil.saveString(initHigh, decryptString(1900252860 + 20164, -1900252860 - 20027, (int)packed), initMid,
                decryptString(1900252860 + 20165, 1900252860 + 9139, (int)packed), (char)initLow);

        try {
            pendingSaves = 0;
            byte[] header;
            // version numbers stored by the previous save
            if ((header = MathUtil.loadRecord(loadHigh, decryptString(1900252860 + 20183, 1900252860 + 17118, (int)packed), loadLow)) != null) {
                ByteArrayInputStream bytesIn = new ByteArrayInputStream(header);
                DataInputStream dataIn = new DataInputStream(bytesIn);

                worldHeight = dataIn.readInt();
                spawnCount = dataIn.readInt();
                worldWidth = dataIn.readInt();
                worldDepth = dataIn.readInt();
                itemCount = dataIn.readInt();
            }

            int status = loadEntries((char)entriesHigh, (char)entriesMid, entriesLow) ? 1 : 0;
            int size;
            int index;
            int state;
            compareEntries: {
                if (key >= 0L) {
                    if (status == 0) {
                        entries = entryList;
                        size = entryList.size();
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
                                    break compareEntries;
                                }
                                step = 0;
                            } else {
                                SpriteData entry = (SpriteData)entryList.elementAt(index);
                                PacketWriter3.getInstance().sendMove((char)moveHigh, entry.offsetX, moveMid, (short)moveLow);
                                ++pendingSaves;
                                ++index;
                                step = 1;
                            }
                        }
                    }
                    status = entryList.size();
                }
                size = status;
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
                        element = entryList.elementAt(index);
                        break;
                    case 1:
                        if (index >= size) {
                            state = 2;
                            continue;
                        }
                        state = 0;
                        continue;
                    default:
                        element = MathUtil.loadRecord(loadHigh, decryptString(1900252860 + 20189, 1900252860 + 491, (int)packed), loadLow);
                        if (key >= 0L) {
                            Object spriteBytes = element;
                            playerName = MathUtil.loadString(nameHigh, (char)nameMid, decryptString(1900252860 + 20169, -1900252860 - 12347, (int)packed), nameLow);
                            int spritesParsed;
                            if (key >= 0L) {
                                if (spriteBytes == null) {
                                    spritesParsed = 0;
                                    if (flag < 0) {
                                        sprites = parseSprites((byte[])spriteBytes);
                                        spritesParsed = 1;
                                    }
                                } else {
                                    sprites = parseSprites((byte[])spriteBytes);
                                    spritesParsed = 1;
                                }
                            } else {
                                sprites = parseSprites((byte[])spriteBytes);
                                spritesParsed = 1;
                            }

                            int current = spritesParsed;
                            int wanted;
                            checkSprites: {
                                if (key >= 0L) {
                                    if (current == 0) {
                                        worldWidth = newWorldWidth;
                                        PacketWriter3.getInstance().sendDirection((char)directionHigh, directionMid, directionLow);
                                        ++pendingSaves;
                                        if (flag >= 0) {
                                            current = (char)objectsHigh;
                                            wanted = objectsMid;
                                            break checkSprites;
                                        }
                                    }
                                    current = worldWidth;
                                }
                                wanted = newWorldWidth;
                                if (flag >= 0) {
                                    if (current != wanted) {
                                        worldWidth = newWorldWidth;
                                        PacketWriter3.getInstance().sendDirection((char)directionHigh, directionMid, directionLow);
                                        ++pendingSaves;
                                    }
                                    current = (char)objectsHigh;
                                    wanted = objectsMid;
                                }
                            }

                            int objectsState = loadObjects((char)current, wanted, objectsLow) ? 1 : 0;
                            checkObjects: {
                                if (key >= 0L) {
                                    if (objectsState == 0) {
                                        worldHeight = newWorldHeight;
                                        PacketWriter3.getInstance().sendSkill((short)skillHigh, (char)skillMid, skillLow);
                                        ++pendingSaves;
                                        if (key > 0L) {
                                            break checkObjects;
                                        }
                                    }
                                    objectsState = worldHeight;
                                }
                                int wantedObjects = newWorldHeight;
                                if (flag >= 0) {
                                    if (objectsState == wantedObjects) {
                                        resetObjects();
                                        break checkObjects;
                                    }
                                    worldHeight = newWorldHeight;
                                    PacketWriter3.getInstance().sendSkill((short)skillHigh, (char)skillMid, skillLow);
                                    objectsState = pendingSaves;
                                    wantedObjects = 1;
                                }
                                pendingSaves = objectsState + wantedObjects;
                                if (flag < 0) {
                                    resetObjects();
                                }
                            }

                            byte[] itemBytes = MathUtil.loadRecord(loadHigh, decryptString(1900252860 + 20187, -1900252860 - 11805, (int)packed), loadLow);
                            int itemsParsed;
                            if (flag >= 0) {
                                if (itemBytes == null) {
                                    itemsParsed = 0;
                                    if (flag < 0) {
                                        readItems(itemBytes);
                                        itemsParsed = 1;
                                    }
                                } else {
                                    readItems(itemBytes);
                                    itemsParsed = 1;
                                }
                            } else {
                                readItems(itemBytes);
                                itemsParsed = 1;
                            }

                            int itemsState = itemsParsed;
                            checkItems: {
                                if (key > 0L) {
                                    if (itemsState == 0) {
                                        worldDepth = newWorldDepth;
                                        PacketWriter3.getInstance().sendTimer((short)timerHigh, timerLow);
                                        ++pendingSaves;
                                        if (flag >= 0) {
                                            break checkItems;
                                        }
                                    }
                                    itemsState = worldDepth;
                                }
                                int wantedItems = newWorldDepth;
                                if (flag >= 0) {
                                    if (itemsState != wantedItems) {
                                        worldDepth = newWorldDepth;
                                        PacketWriter3.getInstance().sendTimer((short)timerHigh, timerLow);
                                        itemsState = pendingSaves;
                                        wantedItems = 1;
                                        pendingSaves = itemsState + wantedItems;
                                    }
                                } else {
                                    pendingSaves = itemsState + wantedItems;
                                }
                            }

                            byte[] questBytes = MathUtil.loadRecord(loadHigh, decryptString(1900252860 + 20168, -1900252860 - -3724, (int)packed), loadLow);
                            int questsParsed;
                            if (flag >= 0) {
                                if (questBytes == null) {
                                    questsParsed = 0;
                                    if (key <= 0L) {
                                        quests = parseQuests(questBytes);
                                        questsParsed = 1;
                                    }
                                } else {
                                    quests = parseQuests(questBytes);
                                    questsParsed = 1;
                                }
                            } else {
                                quests = parseQuests(questBytes);
                                questsParsed = 1;
                            }

                            int questsState = questsParsed;
                            checkQuests: {
                                if (key > 0L) {
                                    if (questsState == 0) {
                                        spawnCount = newSpawnCount;
                                        PacketWriter3.getInstance().sendCounter(counterHigh, counterLow);
                                        ++pendingSaves;
                                        if (flag >= 0) {
                                            break checkQuests;
                                        }
                                    }
                                    questsState = spawnCount;
                                }
                                int wantedQuests = newSpawnCount;
                                if (flag >= 0) {
                                    if (questsState != wantedQuests) {
                                        spawnCount = newSpawnCount;
                                        PacketWriter3.getInstance().sendCounter(counterHigh, counterLow);
                                        questsState = pendingSaves;
                                        wantedQuests = 1;
                                        pendingSaves = questsState + wantedQuests;
                                    }
                                } else {
                                    pendingSaves = questsState + wantedQuests;
                                }
                            }

                            byte[] npcBytes;
                            int npcsParsed;
                            if ((npcBytes = MathUtil.loadRecord(loadHigh, decryptString(1900252860 + 20182, -1900252860 - 25699, (int)packed), loadLow)) == null) {
                                npcsParsed = 0;
                                if (flag < 0) {
                                    parseNpcs(npcsHigh, (short)npcsMid, (char)npcsLow, npcBytes);
                                    npcsParsed = 1;
                                }
                            } else {
                                parseNpcs(npcsHigh, (short)npcsMid, (char)npcsLow, npcBytes);
                                npcsParsed = 1;
                            }

                            int npcsState = npcsParsed;
                            if (flag >= 0) {
                                if (npcsState == 0) {
                                    itemCount = newItemCount;
                                    PacketWriter3.getInstance().sendLevelUp((short)levelUpHigh, levelUpMid, (short)levelUpLow);
                                    ++pendingSaves;
                                    if (key >= 0L) {
                                        saveAll(saveHigh, (short)saveLow);
                                        return;
                                    }
                                }
                                npcsState = itemCount;
                            }
                            int wantedNpcs = newItemCount;
                            if (key > 0L) {
                                if (npcsState != wantedNpcs) {
                                    itemCount = newItemCount;
                                    PacketWriter3.getInstance().sendLevelUp((short)levelUpHigh, levelUpMid, (short)levelUpLow);
                                    npcsState = pendingSaves;
                                    wantedNpcs = 1;
                                    pendingSaves = npcsState + wantedNpcs;
                                }
                            } else {
                                pendingSaves = npcsState + wantedNpcs;
                            }
                            saveAll(saveHigh, (short)saveLow);
                            return;
                        }
                        break;
                }

                SpriteData entry = (SpriteData)element;
                SpriteData found = findEntry((int)entry.offsetX);
                SpriteData stored = found;
                compareVersion: {
                    if (key >= 0L) {
                        if (found == null) {
                            entries.addElement(entry);
                            PacketWriter3.getInstance().sendMove((char)moveHigh, entry.offsetX, moveMid, (short)moveLow);
                            ++pendingSaves;
                            if (flag >= 0) {
                                break compareVersion;
                            }
                        }
                        found = entry;
                    }
                    int newVersion = found.offsetY;
                    short oldVersion = stored.offsetY;
                    if (flag >= 0) {
                        if (newVersion != oldVersion) {
                            PacketWriter3.getInstance().sendMove((char)moveHigh, entry.offsetX, moveMid, (short)moveLow);
                            newVersion = pendingSaves;
                            oldVersion = 1;
                            pendingSaves = newVersion + oldVersion;
                        }
                    } else {
                        pendingSaves = newVersion + oldVersion;
                    }
                }
                ++index;
                state = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateEntry(int keyHigh, SpriteData sprite, byte keyMid, int keyLow) {
        long packed = ((long)keyHigh << 32 | (long)keyMid << 56 >>> 32 | (long)keyLow << 40 >>> 40) ^ 0x71f9b3216865L;
        long saveHigh = packed >>> 16;
        int saveLow = (int)(packed << 48 >>> 48);
        --pendingSaves;
        int size = entries.size();
        for(int i = 0; i < size; ++i) {
            SpriteData entry = (SpriteData)entries.elementAt(i);

            if (keyHigh > 0) {
                if (entry.offsetX != sprite.offsetX) {
                    continue;
                }

                entry.pixels = sprite.pixels;
                entry.offsetY = sprite.offsetY;
            }

            entry.flags = sprite.flags;
            if (keyHigh > 0) {
                break;
            }
        }

        saveAll(saveHigh, (short)saveLow);
    }

    private static void saveEntries(int keyHigh, int keyMid, int keyLow) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long nameKey = packed ^ 0x4162d246a56L;
        int nameHigh = (int)(nameKey >>> 32);
        int nameMid = (int)(nameKey << 32 >>> 48);
        int nameLow = (int)(nameKey << 48 >>> 48);
        long recordKey = packed ^ 0x6ee9716e89d3L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        try {
            dataOut.writeShort(entries.size());
            for(int i = 0; i < entries.size(); ++i) {
                SpriteData entry = (SpriteData)entries.elementAt(i);
                dataOut.writeShort(entry.offsetX);
                dataOut.writeShort(entry.flags);
                dataOut.writeInt(entry.pixels.length);
                dataOut.write(entry.pixels);
                dataOut.writeShort(entry.offsetY);
            }

            MathUtil.saveRecord(decryptString(-484827930 + -(char)-9100, 484827930 + (char)-15184, (int)packed), recordHigh, (short)recordLow, bytesOut.toByteArray());
            if (keyMid > 0) {
                dataOut.close();
                MathUtil.saveString(nameHigh, decryptString(-484827930 + -(char)-9109, 484959000 - (char)-3217, (int)packed), nameMid, playerName, (char)nameLow);
                return;
            }
        } catch (Exception e) {
            ;
        }
    }

    private static boolean loadEntries(char keyHigh, char keyMid, int keyLow) {
        long packed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        long openKey = packed ^ 0x18c86343d2d1L;
        int openHigh = (int)(openKey >>> 32);
        int openMid = (int)(openKey << 32 >>> 48);
        int openLow = (int)(openKey << 48 >>> 48);
        long deleteKey = packed ^ 0x164aba50d805L;
        int deleteHigh = (int)(deleteKey >>> 48);
        long deleteLow = deleteKey << 16 >>> 16;
        DataInputStream dataIn = openStream(openHigh, (short)openMid, openLow, decryptString(1631166150 - (char)-17552, -1631166150 - -(char)-1582, (int)packed));
        long millis = System.currentTimeMillis();
        long day = millis / 86400000L;
        long skewed = day - 15340L;
        String digitsA = String.valueOf((int)skewed);
        String digitsB = String.valueOf(digitsA.length());
        keySeed = new StringBuffer(String.valueOf(digitsB)).append(System.currentTimeMillis()).append(digitsA).toString();
        if (dataIn == null) {
            return false;
        } else {
            try {
                short count = dataIn.readShort();
                entries = new Vector();
                int i = 0;
                int step;
                if (keyMid <= '\0') {
                    step = 0;
                } else {
                    step = 1;
                }

                while(true) {
                    if (step != 0) {
                        if (i >= count) {
                            dataIn.close();
                            return true;
                        }
                        step = 0;
                    } else {
                        SpriteData item = new SpriteData();
                        item.offsetX = dataIn.readShort();
                        item.flags = dataIn.readShort();
                        int length = dataIn.readInt();
                        if (length < 0 || length > dataIn.available()) {
                            throw new IOException();
                        }
                        item.pixels = new byte[length];
                        dataIn.readFully(item.pixels);
                        item.offsetY = dataIn.readShort();
                        entries.addElement(item);
                        ++i;
                        step = 1;
                    }
                }
            } catch (Exception e) {
                deleteStore(decryptString(1631166150 - (char)-17552, -1631166150 - -(char)-1582, (int)packed), (char)deleteHigh, deleteLow);
            }

            return true;
        }
    }

    private static Sprite[] buildObjectArray(Vector list) {
        short maxKey = 0;
        for(int i = 0; i < list.size(); ++i) {
            Sprite obj = (Sprite)list.elementAt(i);

            if (obj.id > maxKey) {
                maxKey = obj.id;
            }
        }

        Sprite[] result = new Sprite[maxKey + 1];

        for(int i = 0; i < list.size(); ++i) {
            Sprite obj = (Sprite)list.elementAt(i);
            if (obj.id >= 0) {
                result[obj.id] = obj;
            }
        }

        return result;
    }

    public static Vector parseVector(byte[] bytes, boolean single) {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
        DataInputStream dataIn = new DataInputStream(bytesIn);
        Vector result = new Vector();

        short count = 1;

        try {
            if (!single) {
                count = dataIn.readShort();
            }

            for(int i = 0; i < count; ++i) {
                short id = dataIn.readShort();
                int param0 = dataIn.readInt();
                short param1 = dataIn.readShort();
                short type = dataIn.readShort();

                if (type == -2) {
                    PlaceholderItem item = new PlaceholderItem();
                    item.id = id;
                    item.params[0] = param0;
                    item.params[1] = param1;
                    item.typeCode = type;
                    item.label = dataIn.readUTF();
                    item.level = dataIn.readByte();
                    item.imageIndex = dataIn.readShort();
                    result.addElement(item);
                } else {
                    Unit3 unit;
                    if (type == -1) {
                        unit = new Unit3();
                        unit.id = id;
                        unit.params[0] = param0;
                        unit.params[1] = param1;
                        unit.typeCode = type;
                        unit.label = dataIn.readUTF();
                        unit.level = dataIn.readByte();
                        unit.flags = dataIn.readByte();
                        unit.mode = dataIn.readByte();
                        unit.range = dataIn.readByte();
                        unit.imageIndex = dataIn.readShort();
                        unit.frames = new short[15];
                        unit.offsetX = new byte[15];
                        unit.offsetY = new byte[15];

                        for(int j = 0; j < 15; ++j) {
                            unit.frames[j] = dataIn.readShort();
                            unit.offsetX[j] = dataIn.readByte();
                            unit.offsetY[j] = dataIn.readByte();
                        }

                        result.addElement(unit);
                    } else {
                        Effect effect = new Effect();
                        effect.id = id;
                        effect.params[0] = param0;
                        effect.params[1] = param1;
                        effect.typeCode = type;
                        effect.targetId = dataIn.readShort();
                        result.addElement(effect);
                    }
                }
            }
        } catch (Exception e) {
            PrintStream out = System.out;
            e.getMessage();
        }

        return result;
    }

    public static void saveObjects(char keyHigh, short keyMid, byte[] bytes, int keyLow) {
        long packed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        long saveKey = packed ^ 0x65101c3da0cL;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long recordKey = packed ^ 0x30229e730a6bL;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        --pendingSaves;
        objects = buildObjectArray(parseVector(bytes, false));
        MathUtil.saveRecord(decryptString(201585660 + (char)-12340, 201585660 + (char)-29219, (int)packed), recordHigh, (short)recordLow, bytes);
        resetObjects();

        saveAll(saveHigh, (short)saveLow);
    }

    private static boolean loadObjects(char keyHigh, int keyMid, int keyLow) {
        long packed = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
        long loadKey = packed ^ 0x6216ddd57140L;

        byte[] data = MathUtil.loadRecord(loadKey >>> 32, decryptString(-2069595300 - 9558, 2069595300 + 30353, (int)packed), (int)(loadKey << 32 >>> 32));

        // builds the id from the digit sum of every second character of the seed
        if (playerName == null) {
            char[] chars = keySeed.toCharArray();
            int sum = 0;
            int pos = 1;
            int step;
            if (keyMid <= 0) {
                step = 0;
            } else {
                step = 1;
            }

            while(true) {
                String digits;
                if (step != 0) {
                    if (pos < chars.length - 1) {
                        step = 0;
                        continue;
                    }
                    digits = String.valueOf(sum);
                    if (keyHigh >= '\0') {
                        playerName = new StringBuffer(String.valueOf(digits.length())).append(keySeed.substring(0, 5)).append(sum).append(keySeed.substring(5, keySeed.length())).toString();
                        break;
                    }
                } else {
                    digits = String.valueOf(chars[pos]);
                }
                sum += Integer.parseInt(digits);
                pos += 2;
                step = 1;
            }
        }

        byte[] objectBytes = data;
        if (keyMid >= 0) {
            if (objectBytes == null) {
                return false;
            }
            objectBytes = data;
        }

        objects = buildObjectArray(parseVector(objectBytes, false));
        return true;
    }

    private static void resetObjects() {
        for(int i = 0; i < objects.length; ++i) {
            if (objects[i] != null && objects[i].typeCode >= 0) {
                Sprite base = objects[objects[i].typeCode];
                Sprite target = objects[i];
                target.label = base.label;
                target.level = base.level;
                target.flags = base.flags;
                target.imageIndex = base.imageIndex;
            }
        }

    }

    private static void readItems(byte[] bytes) {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
        try {
            DataInputStream dataIn = new DataInputStream(bytesIn);
            short count = dataIn.readShort();
            items = new Vector();
            for(int i = 0; i < count; ++i) {
                Slot item = new Slot();
                item.key = dataIn.readShort();
                item.name = dataIn.readUTF();
                dataIn.readUTF();
                item.slots[0] = dataIn.readInt();
                item.type = dataIn.readByte();
                item.count = dataIn.readShort();
                items.addElement(item);
            }

        } catch (Exception e) {
            PrintStream out = System.out;
            e.getMessage();
        }
    }

    public static void saveItems(int keyHigh, byte keyMid, int keyLow, byte[] bytes) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 56 >>> 32 | (long)keyLow << 40 >>> 40;
        long saveKey = packed ^ 0x52a2c4643875L;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long recordKey = packed ^ 0x64d15bd4e812L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);

        --pendingSaves;
        readItems(bytes);
        MathUtil.saveRecord(decryptString(-912116130 - -(char)-5289, 912116130 - (char)-10358, (int)packed), recordHigh, (short)recordLow, bytes);

        saveAll(saveHigh, (short)saveLow);
    }

    private static SpriteFrame[] parseSprites(byte[] bytes) {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
        SpriteFrame[] result = null;
        try {
            DataInputStream dataIn = new DataInputStream(bytesIn);
            short count = dataIn.readShort();
            Vector list = new Vector();
            short maxId = 0;

            for(int i = 0; i < count; ++i) {
                SpriteFrame frame = new SpriteFrame();
                frame.offsetX = dataIn.readShort();
                if (frame.offsetX > maxId) {
                    maxId = frame.offsetX;
                }

                frame.imageIndex = dataIn.readShort();
                frame.regionX = (short)dataIn.readUnsignedByte();
                frame.regionY = (short)dataIn.readUnsignedByte();
                frame.regionWidth = dataIn.readByte();
                frame.regionHeight = dataIn.readByte();
                list.addElement(frame);
            }

            result = new SpriteFrame[maxId + 1];

            for(int i = 0; i < list.size(); ++i) {
                SpriteFrame frame = (SpriteFrame)list.elementAt(i);
                if (frame.offsetX >= 0) {
                    result[frame.offsetX] = frame;
                }
            }

            return result;
        } catch (IOException e) {
            PrintStream out = System.out;
            e.getMessage();
        }

        return result;
    }

    public static void saveSettings(int keyHigh, int keyLow) {
        long packed = ((long)keyHigh << 32 | (long)keyLow << 32 >>> 32) ^ 0x718644df030eL;
        int high = (int)(packed >>> 32);
        int mid = (int)(packed << 32 >>> 48);
        int low = (int)(packed << 48 >>> 48);

        MathUtil.saveString(high, Config.storeName, mid, new StringBuffer(String.valueOf(GameMidlet.prefix)).append(GameScreen3.title).toString(), (char)low);
        MathUtil.saveString(high, GameMidlet.storeName, mid, new StringBuffer(String.valueOf(MathUtil.storeName)).append(BattleQueue.message).toString(), (char)low);
        MathUtil.saveString(high, MathUtil.storeName, mid, new StringBuffer(String.valueOf(GameMidlet.code)).append(MapScreen.levelName).toString(), (char)low);
    }

    public static void loadSprites(int keyHigh, byte[] bytes, long keyLow) {
        long packed = (long)keyHigh << 32 | keyLow << 32 >>> 32;
        long saveKey = packed ^ 0xa8eee84708bL;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long recordKey = packed ^ 0x3cfd7134a0ecL;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        --pendingSaves;
        sprites = parseSprites(bytes);

        MathUtil.saveRecord(decryptString(-482075460 + -(char)-19598, 482075460 + (char)-22175, (int)packed), recordHigh, (short)recordLow, bytes);
        saveAll(saveHigh, (short)saveLow);
    }

    private static Vector parseQuests(byte[] bytes) {
        try {
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
            DataInputStream dataIn = new DataInputStream(bytesIn);
            short count = dataIn.readShort();
            Vector result = new Vector();

            for(int i = 0; i < count; ++i) {
                LevelData quest = new LevelData();
                quest.startX = dataIn.readShort();
                quest.title = dataIn.readUTF();
                dataIn.readUTF();
                quest.startY = dataIn.readShort();
                quest.endX = dataIn.readShort();
                quest.width = dataIn.readByte();
                quest.height = dataIn.readByte();
                quest.timeLimit = dataIn.readShort();
                if (quest.timeLimit == 32767) {
                    quest.timeLimit = -1;
                }

                if (quest.timeLimit >= 0) {
                    quest.timeLimit *= 1000;
                }

                quest.endY = dataIn.readShort();
                quest.difficulty = dataIn.readByte();
                quest.entries = new Vector();
                byte count2 = dataIn.readByte();

                for(byte j = 0; j < count2; ++j) {
                    Position pos = new Position();
                    pos.x = dataIn.readByte();
                    pos.y = dataIn.readByte();
                    quest.entries.addElement(pos);
                }

                result.addElement(quest);
            }

            return result;
        } catch (IOException e) {
            return new Vector();
        }
    }

    public static void loadQuests(byte[] bytes, int keyHigh, int keyMid, int keyLow) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long saveKey = packed ^ 0x3fe2a47591eeL;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long recordKey = packed ^ 0x9913bc54189L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        --pendingSaves;
        quests.removeAllElements();
        quests = parseQuests(bytes);
        MathUtil.saveRecord(decryptString(-1447930290 - -12767, -1447930290 - -14936, (int)packed), recordHigh, (short)recordLow, bytes);
        saveAll(saveHigh, (short)saveLow);
    }

    private static void parseNpcs(int keyHigh, short keyMid, char keyLow, byte[] bytes) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        try {
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
            DataInputStream dataIn = new DataInputStream(bytesIn);
            npcs = new Vector();

            short count = dataIn.readShort();
            PrintStream out = System.out;
            decryptString(-2107605600 - -12051, 2107605600 - 10607, (int)packed).concat(String.valueOf(count));

            for(byte i = 0; i < count; ++i) {
                SpriteTile npc = new SpriteTile();
                npc.tileX = dataIn.readShort();
                npc.tileY = dataIn.readShort();
                npc.kind = dataIn.readByte();
                npc.flags = dataIn.readByte();
                npc.x = dataIn.readByte();
                npcs.addElement(npc);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadNpcs(byte[] bytes, long keyHigh, short keyLow) {
        long packed = keyHigh << 16 | (long)keyLow << 48 >>> 48;
        long saveKey = packed ^ 0x3487ffec38ffL;
        long saveHigh = saveKey >>> 16;
        int saveLow = (int)(saveKey << 48 >>> 48);
        long parseKey = packed ^ 0x7f17704b8d87L;
        int parseHigh = (int)(parseKey >>> 32);
        int parseMid = (int)(parseKey << 32 >>> 48);
        int parseLow = (int)(parseKey << 48 >>> 48);
        long recordKey = packed ^ 0x2f4605ce898L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        --pendingSaves;
        npcs.removeAllElements();

        parseNpcs(parseHigh, (short)parseMid, (char)parseLow, bytes);

        MathUtil.saveRecord(decryptString(-231993900 + -(char)-4969, 231993900 + (char)-5646, (int)packed), recordHigh, (short)recordLow, bytes);
        saveAll(saveHigh, (short)saveLow);
    }

    private static void saveAll(long keyHigh, short keyLow) {
        long packed = keyHigh << 16 | (long)keyLow << 48 >>> 48;
        long entriesKey = packed ^ 0x589aeede59b4L;
        int entriesHigh = (int)(entriesKey >>> 32);
        int entriesMid = (int)(entriesKey << 32 >>> 48);
        int entriesLow = (int)(entriesKey << 48 >>> 48);
        long gameKey = packed ^ 0x11822844c126L;
        long gameHigh = gameKey >>> 16;
        int gameLow = (int)(gameKey << 48 >>> 48);
        long recordKey = packed ^ 0x36739fb0d067L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);

        // only once every pending part has arrived
        if (pendingSaves == 0) {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bytesOut);

            try {
                dataOut.writeInt(worldHeight);
                dataOut.writeInt(spawnCount);
                dataOut.writeInt(worldWidth);
                dataOut.writeInt(worldDepth);
                dataOut.writeInt(itemCount);
                MathUtil.saveRecord(decryptString(231207480 - (char)-10128, 231207480 - (char)-5732, (int)packed), recordHigh, (short)recordLow, bytesOut.toByteArray());
                dataOut.close();
            } catch (Exception e) {
                ;
            }

            saveEntries(entriesHigh, entriesMid, entriesLow);
            int size = entries.size();
            int index = 0;
            int step;
            if (keyLow > 0) {
                step = 0;
            } else {
                step = 1;
            }

            while (true) {
                if (step != 0) {
                    if (index >= size) {
                        int start = GameState2.previewMode ? 1 : 0;
                        checkPreview: {
                            skipPreview: {
                                createPreview: {
                                    if (keyHigh > 0L) {
                                        if (start != 0) {
                                            break createPreview;
                                        }
                                        start = GameState2.altPreviewMode ? 1 : 0;
                                    }
                                    if (keyLow >= 0) {
                                        break checkPreview;
                                    }
                                    if (start == 0) {
                                        break skipPreview;
                                    }
                                }
                                previewCache = new Hashtable();
                            }
                            start = 0;
                        }

                        int stored = start;
                        int storeStep;
                        if (keyLow >= 0) {
                            storeStep = 0;
                        } else {
                            storeStep = 1;
                        }
                        while (true) {
                            if (storeStep != 0) {
                                if (stored >= entries.size()) {
                                    int rendered = 0;
                                    int renderStep;
                                    if (keyLow >= 0) {
                                        renderStep = 0;
                                    } else {
                                        renderStep = 1;
                                    }
                                    while (true) {
                                        Object element;
                                        if (renderStep != 0) {
                                            if (rendered < entries.size()) {
                                                renderStep = 0;
                                                continue;
                                            }
                                            entries.removeAllElements();
                                            entries = null;
                                            GameState2.canvas.refresh();
                                            element = BattleQueue.getInstance();
                                            if (keyLow < 0) {
                                                ((BattleQueue)element).enterGame(gameHigh, (char)gameLow);
                                                return;
                                            }
                                        } else {
                                            element = entries.elementAt(rendered);
                                        }
                                        SpriteData entry = (SpriteData)element;
                                        if (previewCache != null) {
                                            renderEntry(entry);
                                        }
                                        ++rendered;
                                        renderStep = 1;
                                    }
                                }
                                storeStep = 0;
                                continue;
                            }
                            SpriteData entry;
                            (entry = (SpriteData)entries.elementAt(stored)).pixels = null;
                            entriesByKey.put(new StringBuffer().append(entry.offsetX).toString(), entry);
                            ++stored;
                            storeStep = 1;
                        }
                    }
                    step = 0;
                    continue;
                }
                SpriteData entry = (SpriteData)entries.elementAt(index);
                SpriteData current = entry;
                if (keyHigh > 0L) {
                    // overlays this entry's data on a copy of its base entry's data
                    if (entry.flags != -1) {
                        byte[] base = findEntry((int)current.flags).pixels;
                        byte[] merged = new byte[base.length];
                        System.arraycopy(base, 0, merged, 0, base.length);
                        System.arraycopy(current.pixels, 0, merged, 0, current.pixels.length);
                        current.pixels = merged;
                    }
                    entry = current;
                }
                entry.image = MathUtil.createImage(entry.pixels);
                ++index;
                step = 1;
            }
        }
    }

    private static void renderEntry(SpriteData entry) {
        Image image;
        Graphics g;
        (g = (image = Image.createImage(entry.image.getWidth(), entry.image.getHeight())).getGraphics()).setColor(16711935);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());

        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null && entry.offsetX == sprites[i].imageIndex) {
                g.drawRegion(entry.image, sprites[i].regionX * Scale.factor, sprites[i].regionY * Scale.factor,
                        sprites[i].regionWidth * Scale.factor, sprites[i].regionHeight * Scale.factor,
                        Walker.defaultDir, sprites[i].regionX * Scale.factor, sprites[i].regionY * Scale.factor, 0);
            }
        }

        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null && objects[i].typeCode >= 0 && objects[i].id < 2000) {
                Unit3 unit = (Unit3)getObject(objects[i].typeCode);
                for (int j = 0; j < unit.frames.length; j++) {
                    SpriteFrame frame = sprites[unit.frames[j]];
                    if (((Effect)objects[i]).targetId == entry.offsetX) {
                        int x = frame.regionX * Scale.factor;
                        int y = frame.regionY * Scale.factor;
                        int width = frame.regionWidth * Scale.factor;
                        int height = frame.regionHeight * Scale.factor;
                        g.drawRegion(getEntry((int)entry.offsetX).image, x, y, width, height, Walker.defaultDir, x, y, 0);
                    }
                }
            }
        }

        Image transparent = MathUtil.applyColorKey(image, -65281);
        SpriteData preview;
        (preview = new SpriteData()).flags = entry.flags;
        preview.offsetX = entry.offsetX;
        preview.image = transparent;
        preview.offsetY = entry.offsetY;
        previewCache.put(new StringBuffer().append(preview.offsetX).toString(), preview);
    }

    public static void drawRegion(Graphics g, int id, int x, int y, int width, int height, int offsetX, int offsetY, int anchor) {
        if (anchor != 0) {
            if (GameState2.previewMode || GameState2.altPreviewMode) {
                g.drawRegion(((SpriteData)previewCache.get(String.valueOf(id))).image, x * Scale.factor, y * Scale.factor, width * Scale.factor, height * Scale.factor, 0, offsetX, offsetY, 0);
                return;
            }
        }

        g.drawRegion(getEntry(id).image, x * Scale.factor, y * Scale.factor, width * Scale.factor, height * Scale.factor, anchor, offsetX, offsetY, 0);
    }

    public static DataInputStream openStream(int keyHigh, short keyMid, int keyLow, String name) {
        long packed = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x716b5b0a16d7L;
        byte[] data;
        if ((data = MathUtil.loadRecord(packed >>> 32, name, (int)(packed << 32 >>> 32))) == null) {
            return null;
        }

        ByteArrayInputStream bytesIn = new ByteArrayInputStream(data);
        return new DataInputStream(bytesIn);
    }

    public static void saveHeader(int keyHigh, int keyMid, short keyLow) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long recordKey = packed ^ 0x381bb9e9549L;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        try {
            dataOut.writeByte(GameMidlet.headerFlag);
            dataOut.writeUTF(GameMidlet.headerText);
            MathUtil.saveRecord(decryptString(703190550 - 31019, 703190550 - (char)-28227, (int)packed), recordHigh, (short)recordLow, bytesOut.toByteArray());
            dataOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadHeader(int keyHigh, int keyMid, short keyLow) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long openKey = packed ^ 0x5a0271361646L;
        DataInputStream dataIn;

        if ((dataIn = openStream((int)(openKey >>> 32), (short)(int)(openKey << 32 >>> 48), (int)(openKey << 48 >>> 48), decryptString(1934462130 - 25842, -1934462130 - -21930, (int)packed))) != null) {
            try {
                GameMidlet.headerFlag = dataIn.readByte();
                GameMidlet.headerText = dataIn.readUTF();
                dataIn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void saveParty(long keyHigh, short keyLow) {
        long packed = keyHigh << 16 | (long)keyLow << 48 >>> 48;
        long recordKey = packed ^ 0x300d6a94da0dL;
        long recordHigh = recordKey >>> 16;
        int recordLow = (int)(recordKey << 48 >>> 48);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        int i;
        Exception error;
        try {
            dataOut.writeByte(GameSession.getInstance().values[4]);
            dataOut.writeByte(GameMidlet.groupNames[GameSession.getInstance().values[4]].length);
            i = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        while (true) {
            writeGroup: {
                try {
                    if (i < GameMidlet.groupNames[GameSession.getInstance().values[4]].length) {
                        dataOut.writeByte(GameMidlet.groupNames[GameSession.getInstance().values[4]][i].length);
                        dataOut.writeUTF(GameMidlet.groupLabels[GameSession.getInstance().values[4]][i][0]);
                        break writeGroup;
                    }
                    MathUtil.saveRecord(decryptString(-119273700 + -(char)-3219, -119273700 + -(char)-1025, (int)packed), recordHigh, (short)recordLow, bytesOut.toByteArray());
                    dataOut.close();
                } catch (Exception e) {
                    error = e;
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
                        if (j >= GameMidlet.groupNames[GameSession.getInstance().values[4]][i].length) {
                            ++i;
                            break;
                        }
                        step = 0;
                        continue;
                    }
                    dataOut.writeUTF(GameMidlet.groupLabels[GameSession.getInstance().values[4]][i][j + 1]);
                    dataOut.writeUTF(GameMidlet.groupNames[GameSession.getInstance().values[4]][i][j]);
                    dataOut.writeInt(GameMidlet.groupValues[GameSession.getInstance().values[4]][i][j]);
                    ++j;
                    step = 1;
                }
            } catch (Exception e) {
                error = e;
                break;
            }
        }
        error.printStackTrace();
    }

    public static void loadParty(int keyHigh, int keyMid, char keyLow) {
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long openKey = packed ^ 0x454242033521L;
        int openHigh = (int)(openKey >>> 32);
        int openMid = (int)(openKey << 32 >>> 48);
        int openLow = (int)(openKey << 48 >>> 48);
        long deleteKey = packed ^ 0x4bc09b103ff5L;
        int deleteHigh = (int)(deleteKey >>> 48);
        long deleteLow = deleteKey << 16 >>> 16;
        DataInputStream dataIn;
        if ((dataIn = openStream(openHigh, (short)openMid, openLow, decryptString(1081589640 + 17719, 1081589640 + 23685, (int)packed))) != null) {
            try {
                byte header = dataIn.readByte();
                int expected = GameSession.getInstance().values[4];
                if (keyMid >= 0) {
                    if (header != expected) {
                        return;
                    }
                    header = dataIn.readByte();
                    expected = header;
                }
                int pCount = expected;
                if (keyLow > '\0') {
                    if (header == 0) {
                        deleteStore(decryptString(1081589640 + 17719, 1081589640 + 23685, (int)packed), (char)deleteHigh, deleteLow);
                        return;
                    }
                    GameMidlet.groupLabels = new String[2][pCount][];
                    GameMidlet.groupNames = new String[2][pCount][];
                    GameMidlet.groupValues = new int[2][pCount][];
                    header = 0;
                }
                int i = header;
                int step;
                if (keyLow <= '\0') {
                    step = 0;
                } else {
                    step = 1;
                }
                while (true) {
                    if (step != 0) {
                        if (i < pCount) {
                            step = 0;
                            continue;
                        }
                        if (keyMid > 0) {
                            dataIn.close();
                            return;
                        }
                    }
                    byte pMembers = dataIn.readByte();
                    GameMidlet.groupLabels[GameSession.getInstance().values[4]][i] = new String[pMembers + 1];
                    GameMidlet.groupLabels[GameSession.getInstance().values[4]][i][0] = dataIn.readUTF();
                    GameMidlet.groupNames[GameSession.getInstance().values[4]][i] = new String[pMembers];
                    GameMidlet.groupValues[GameSession.getInstance().values[4]][i] = new int[pMembers];
                    int j = 0;
                    int memberStep;
                    if (keyLow <= '\0') {
                        memberStep = 0;
                    } else {
                        memberStep = 1;
                    }
                    while (true) {
                        if (memberStep != 0) {
                            if (j >= pMembers) {
                                ++i;
                                step = 1;
                                break;
                            }
                            memberStep = 0;
                            continue;
                        }
                        GameMidlet.groupLabels[GameSession.getInstance().values[4]][i][j + 1] = dataIn.readUTF();
                        GameMidlet.groupNames[GameSession.getInstance().values[4]][i][j] = dataIn.readUTF();
                        GameMidlet.groupValues[GameSession.getInstance().values[4]][i][j] = dataIn.readInt();
                        ++j;
                        memberStep = 1;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                deleteStore(decryptString(1081589640 + 17719, 1081589640 + 23685, (int)packed), (char)deleteHigh, deleteLow);
                return;
            }

        }
    }

    private static SpriteData findEntry(int id) {
        int size = entries.size();
        SpriteData result;
        SpriteData entry;

        for(int i = 0;; ++i) {
            if (i < size) {
                entry = (SpriteData)entries.elementAt(i);
                if (id != entry.offsetX) {
                    continue;
                }

                result = entry;
                break;
            }

            result = null;
            break;
        }

        return result;
    }

    public static SpriteData getEntry(int id) {
        return (SpriteData)entriesByKey.get(String.valueOf(id));
    }

    public static LevelData findQuest(int id) {
        int size = quests.size();
        for (int i = 0; i < size; i++) {
            if (((LevelData)quests.elementAt(i)).startX == id) {
                return (LevelData)quests.elementAt(i);
            }
        }
        return null;
    }

    public static void setPartyList(Vector list) {
        GameCache.partyList = list;
    }

    public static boolean isValidLevel(int level) {
        if (level != 10) {
            if (level != 20) {
                if (level != 30) {
                    if (level != 40) {
                        return level == 50;
                    }

                    return true;
                }

                return true;
            }

            return true;
        }

        return true;
    }

    public static Unit3 findUnitByType(Vector v, int type) {
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                ItemData2 item;
                Sprite obj = getObject((item = (ItemData2)v.elementAt(i)).code);
                if (item != null && obj instanceof Unit3 && ((Unit3)obj).flags == type) {
                    return (Unit3)obj;
                }
            }
            return null;
        }
        return null;
    }

    public static ItemData2 findReference(Vector v, int objIndex) {
        int size = v.size();
        ItemData2 result = null;

        for(int i = 0; i < size; ++i) {
            ItemData2 item = (ItemData2)v.elementAt(i);
            if (item.code == objIndex) {
                result = item;
                break;
            }
        }

        return result;
    }

    public static ItemData2 findReferenceByType(int type, Vector v) {
        int size = v.size();
        for (int i = 0; i < size; i++) {
            ItemData2 item;
            if (getObject((item = (ItemData2)v.elementAt(i)).code).flags == type) {
                return item;
            }
        }
        return null;
    }

    public static Sprite getObject(short index) {
        long packed = 0x262e8b69122aL ^ 0x167d62e67f1eL;
        if (index < 2000) {
            return objects[index];
        }
        Sprite result;
        // unknown ids above 2000 get a placeholder and are requested
        if ((result = (Sprite)objectsByKey.get(String.valueOf(index))) == null) {
            (result = new Unit3()).id = -1;
            objectsByKey.put(String.valueOf(index), result);
            StatsReporter.getInstance().sendShortCode(index, packed);
        }
        return result;
    }

    public static String getObjectName(Sprite s) {
        if (s.typeCode >= 0) {
            return getObject(s.typeCode).label;
        }

        return s.label;
    }

    public static void drawSprite(Graphics g, int id, int x, int y, int anchor) {
        if (getCacheEntry((short)id).timestamp != -1) {
            g.drawImage(getCacheEntry((short)id).image, x, y, anchor);
        }
    }

    public static CacheEntry getCachedEntry(short id) {
        long packed = 0x303ce12ca428L ^ 0xdf235fbafb2L;
        long packedHigh = packed >>> 16;
        int packedLow = (int)(packed << 48 >>> 48);
        CacheEntry entry;
        if ((entry = (CacheEntry)cacheByKey.get(String.valueOf(id))) == null) {
            entry = new CacheEntry();
            cacheByKey.put(String.valueOf(id), entry);
            StatsReporter.getInstance().sendShortCodeFlag(id, packedHigh, (short)packedLow);
        } else if (entry.timestamp >= 0) {
            entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
        }

        return entry;
    }

    public static CacheEntry getCacheEntry(short id) {
        long packed = 0x44daa82fae77L ^ 0x4afcc403503eL;
        int packedHigh = (int)(packed >>> 32);
        int packedMid = (int)(packed << 32 >>> 48);
        int packedLow = (int)(packed << 48 >>> 48);
        CacheEntry entry;
        if ((entry = (CacheEntry)cacheById.get(String.valueOf(id))) == null) {
            entry = new CacheEntry();
            cacheById.put(String.valueOf(id), entry);
            PacketWriter3.getInstance().sendFlag(packedHigh, (char)packedMid, packedLow, id);
        } else if (entry.timestamp >= 0) {
            entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
        }

        return entry;
    }

    public static void trimCaches() {
        if (cacheById.size() > 50) {
            Enumeration keys = cacheById.keys();

            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                CacheEntry entry = (CacheEntry)cacheById.get(key);
                if (entry.timestamp != -1 && System.currentTimeMillis() / 1000L - entry.timestamp > GameState2.cacheTimeout) {
                    cacheById.remove(key);
                }
            }
        }

        if (cacheByKey.size() > 50) {
            Enumeration keys = cacheByKey.keys();

            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                CacheEntry entry = (CacheEntry)cacheByKey.get(key);
                if (entry.timestamp != -1 && System.currentTimeMillis() / 1000L - entry.timestamp > GameState2.cacheTimeout) {
                    cacheByKey.remove(key);
                }
            }

        }
    }

    public static int getUnitLevel(Sprite s) {
        byte range;
        if (s.typeCode >= 0) {
            range = ((Unit3)getObject(s.typeCode)).range;
        } else {
            range = ((Unit3)s).range;
        }

        return range;
    }

    public static SpriteSheet findListener(short id) {
        for(int i = 0; i < GameCache.effects.size(); ++i) {
            SpriteSheet listener = (SpriteSheet)GameCache.effects.elementAt(i);
            if (listener.count == id) {
                return listener;
            }
        }

        return null;
    }

    public static void deleteStore(String name, char keyHigh, long keyLow) {
        long packed = (long)keyHigh << 48 | keyLow << 16 >>> 16;
        try {
            RecordStore.deleteRecordStore(decryptString(-613931880 - -5801, 613931880 - 22004, (int)packed).concat(String.valueOf(name)));
        } catch (Exception e) {
            return;
        }
    }

    // decodes one entry of the string table on first use and caches it
    private static String decryptString(int indexKey, int mixKey, int salt) {
        int slot = (indexKey ^ salt ^ 0xffff94aa) & 0xffff;
        if (slot >= strings.length || strings[slot] == null) return "";
        if (decodedStrings[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            int seed;
            switch(chars[0] & 0xff) {
                case 0:
                    seed = 28;
                    break;
                case 1:
                    seed = 15;
                    break;
                case 2:
                    seed = 10;
                    break;
                case 3:
                    seed = 248;
                    break;
                case 4:
                    seed = 60;
                    break;
                case 5:
                    seed = 127;
                    break;
                case 6:
                    seed = 33;
                    break;
                case 7:
                    seed = 104;
                    break;
                case 8:
                    seed = 111;
                    break;
                case 9:
                    seed = 113;
                    break;
                case 10:
                    seed = 172;
                    break;
                case 11:
                    seed = 143;
                    break;
                case 12:
                    seed = 136;
                    break;
                case 13:
                    seed = 173;
                    break;
                case 14:
                    seed = 140;
                    break;
                case 15:
                    seed = 22;
                    break;
                case 16:
                    seed = 45;
                    break;
                case 17:
                    seed = 129;
                    break;
                case 18:
                    seed = 65;
                    break;
                case 19:
                    seed = 42;
                    break;
                case 20:
                    seed = 128;
                    break;
                case 21:
                    seed = 151;
                    break;
                case 22:
                    seed = 19;
                    break;
                case 23:
                    seed = 225;
                    break;
                case 24:
                    seed = 69;
                    break;
                case 25:
                    seed = 247;
                    break;
                case 26:
                    seed = 142;
                    break;
                case 27:
                    seed = 231;
                    break;
                case 28:
                    seed = 162;
                    break;
                case 29:
                    seed = 72;
                    break;
                case 30:
                    seed = 195;
                    break;
                case 31:
                    seed = 98;
                    break;
                case 32:
                    seed = 7;
                    break;
                case 33:
                    seed = 66;
                    break;
                case 34:
                    seed = 166;
                    break;
                case 35:
                    seed = 37;
                    break;
                case 36:
                    seed = 21;
                    break;
                case 37:
                    seed = 109;
                    break;
                case 38:
                    seed = 96;
                    break;
                case 39:
                    seed = 57;
                    break;
                case 40:
                    seed = 182;
                    break;
                case 41:
                    seed = 249;
                    break;
                case 42:
                    seed = 186;
                    break;
                case 43:
                    seed = 219;
                    break;
                case 44:
                    seed = 93;
                    break;
                case 45:
                    seed = 212;
                    break;
                case 46:
                    seed = 17;
                    break;
                case 47:
                    seed = 164;
                    break;
                case 48:
                    seed = 88;
                    break;
                case 49:
                    seed = 68;
                    break;
                case 50:
                    seed = 81;
                    break;
                case 51:
                    seed = 211;
                    break;
                case 52:
                    seed = 130;
                    break;
                case 53:
                    seed = 181;
                    break;
                case 54:
                    seed = 157;
                    break;
                case 55:
                    seed = 134;
                    break;
                case 56:
                    seed = 39;
                    break;
                case 57:
                    seed = 204;
                    break;
                case 58:
                    seed = 92;
                    break;
                case 59:
                    seed = 180;
                    break;
                case 60:
                    seed = 194;
                    break;
                case 61:
                    seed = 146;
                    break;
                case 62:
                    seed = 217;
                    break;
                case 63:
                    seed = 8;
                    break;
                case 64:
                    seed = 16;
                    break;
                case 65:
                    seed = 51;
                    break;
                case 66:
                    seed = 201;
                    break;
                case 67:
                    seed = 234;
                    break;
                case 68:
                    seed = 112;
                    break;
                case 69:
                    seed = 153;
                    break;
                case 70:
                    seed = 190;
                    break;
                case 71:
                    seed = 183;
                    break;
                case 72:
                    seed = 161;
                    break;
                case 73:
                    seed = 177;
                    break;
                case 74:
                    seed = 102;
                    break;
                case 75:
                    seed = 199;
                    break;
                case 76:
                    seed = 83;
                    break;
                case 77:
                    seed = 149;
                    break;
                case 78:
                    seed = 11;
                    break;
                case 79:
                    seed = 218;
                    break;
                case 80:
                    seed = 4;
                    break;
                case 81:
                    seed = 108;
                    break;
                case 82:
                    seed = 222;
                    break;
                case 83:
                    seed = 242;
                    break;
                case 84:
                    seed = 67;
                    break;
                case 85:
                    seed = 117;
                    break;
                case 86:
                    seed = 101;
                    break;
                case 87:
                    seed = 9;
                    break;
                case 88:
                    seed = 158;
                    break;
                case 89:
                    seed = 30;
                    break;
                case 90:
                    seed = 246;
                    break;
                case 91:
                    seed = 87;
                    break;
                case 92:
                    seed = 138;
                    break;
                case 93:
                    seed = 187;
                    break;
                case 94:
                    seed = 223;
                    break;
                case 95:
                    seed = 150;
                    break;
                case 96:
                    seed = 253;
                    break;
                case 97:
                    seed = 171;
                    break;
                case 98:
                    seed = 197;
                    break;
                case 99:
                    seed = 76;
                    break;
                case 100:
                    seed = 61;
                    break;
                case 101:
                    seed = 169;
                    break;
                case 102:
                    seed = 90;
                    break;
                case 103:
                    seed = 86;
                    break;
                case 104:
                    seed = 208;
                    break;
                case 105:
                    seed = 237;
                    break;
                case 106:
                    seed = 210;
                    break;
                case 107:
                    seed = 75;
                    break;
                case 108:
                    seed = 178;
                    break;
                case 109:
                    seed = 77;
                    break;
                case 110:
                    seed = 144;
                    break;
                case 111:
                    seed = 13;
                    break;
                case 112:
                    seed = 35;
                    break;
                case 113:
                    seed = 58;
                    break;
                case 114:
                    seed = 25;
                    break;
                case 115:
                    seed = 74;
                    break;
                case 116:
                    seed = 238;
                    break;
                case 117:
                    seed = 94;
                    break;
                case 118:
                    seed = 99;
                    break;
                case 119:
                    seed = 106;
                    break;
                case 120:
                    seed = 114;
                    break;
                case 121:
                    seed = 189;
                    break;
                case 122:
                    seed = 170;
                    break;
                case 123:
                    seed = 18;
                    break;
                case 124:
                    seed = 139;
                    break;
                case 125:
                    seed = 100;
                    break;
                case 126:
                    seed = 233;
                    break;
                case 127:
                    seed = 55;
                    break;
                case 128:
                    seed = 78;
                    break;
                case 129:
                    seed = 215;
                    break;
                case 130:
                    seed = 125;
                    break;
                case 131:
                    seed = 71;
                    break;
                case 132:
                    seed = 14;
                    break;
                case 133:
                    seed = 116;
                    break;
                case 134:
                    seed = 176;
                    break;
                case 135:
                    seed = 82;
                    break;
                case 136:
                    seed = 126;
                    break;
                case 137:
                    seed = 131;
                    break;
                case 138:
                    seed = 20;
                    break;
                case 139:
                    seed = 251;
                    break;
                case 140:
                    seed = 147;
                    break;
                case 141:
                    seed = 152;
                    break;
                case 142:
                    seed = 214;
                    break;
                case 143:
                    seed = 228;
                    break;
                case 144:
                    seed = 47;
                    break;
                case 145:
                    seed = 110;
                    break;
                case 146:
                    seed = 6;
                    break;
                case 147:
                    seed = 59;
                    break;
                case 148:
                    seed = 226;
                    break;
                case 149:
                    seed = 27;
                    break;
                case 150:
                    seed = 174;
                    break;
                case 151:
                    seed = 216;
                    break;
                case 152:
                    seed = 202;
                    break;
                case 153:
                    seed = 193;
                    break;
                case 154:
                    seed = 123;
                    break;
                case 155:
                    seed = 56;
                    break;
                case 156:
                    seed = 191;
                    break;
                case 157:
                    seed = 32;
                    break;
                case 158:
                    seed = 148;
                    break;
                case 159:
                    seed = 205;
                    break;
                case 160:
                    seed = 38;
                    break;
                case 161:
                    seed = 97;
                    break;
                case 162:
                    seed = 54;
                    break;
                case 163:
                    seed = 24;
                    break;
                case 164:
                    seed = 5;
                    break;
                case 165:
                    seed = 155;
                    break;
                case 166:
                    seed = 239;
                    break;
                case 167:
                    seed = 73;
                    break;
                case 168:
                    seed = 236;
                    break;
                case 169:
                    seed = 89;
                    break;
                case 170:
                    seed = 229;
                    break;
                case 171:
                    seed = 91;
                    break;
                case 172:
                    seed = 227;
                    break;
                case 173:
                    seed = 175;
                    break;
                case 174:
                    seed = 118;
                    break;
                case 175:
                    seed = 50;
                    break;
                case 176:
                    seed = 163;
                    break;
                case 177:
                    seed = 167;
                    break;
                case 178:
                    seed = 245;
                    break;
                case 179:
                    seed = 122;
                    break;
                case 180:
                    seed = 70;
                    break;
                case 181:
                    seed = 53;
                    break;
                case 182:
                    seed = 198;
                    break;
                case 183:
                    seed = 34;
                    break;
                case 184:
                    seed = 26;
                    break;
                case 185:
                    seed = 2;
                    break;
                case 186:
                    seed = 255;
                    break;
                case 187:
                    seed = 133;
                    break;
                case 188:
                    seed = 95;
                    break;
                case 189:
                    seed = 105;
                    break;
                case 190:
                    seed = 40;
                    break;
                case 191:
                    seed = 44;
                    break;
                case 192:
                    seed = 243;
                    break;
                case 193:
                    seed = 159;
                    break;
                case 194:
                    seed = 48;
                    break;
                case 195:
                    seed = 137;
                    break;
                case 196:
                    seed = 64;
                    break;
                case 197:
                    seed = 120;
                    break;
                case 198:
                    seed = 107;
                    break;
                case 199:
                    seed = 132;
                    break;
                case 200:
                    seed = 230;
                    break;
                case 201:
                    seed = 200;
                    break;
                case 202:
                    seed = 179;
                    break;
                case 203:
                    seed = 124;
                    break;
                case 204:
                    seed = 49;
                    break;
                case 205:
                    seed = 232;
                    break;
                case 206:
                    seed = 0;
                    break;
                case 207:
                    seed = 240;
                    break;
                case 208:
                    seed = 244;
                    break;
                case 209:
                    seed = 84;
                    break;
                case 210:
                    seed = 209;
                    break;
                case 211:
                    seed = 145;
                    break;
                case 212:
                    seed = 224;
                    break;
                case 213:
                    seed = 1;
                    break;
                case 214:
                    seed = 46;
                    break;
                case 215:
                    seed = 185;
                    break;
                case 216:
                    seed = 29;
                    break;
                case 217:
                    seed = 62;
                    break;
                case 218:
                    seed = 160;
                    break;
                case 219:
                    seed = 119;
                    break;
                case 220:
                    seed = 41;
                    break;
                case 221:
                    seed = 121;
                    break;
                case 222:
                    seed = 188;
                    break;
                case 223:
                    seed = 220;
                    break;
                case 224:
                    seed = 36;
                    break;
                case 225:
                    seed = 156;
                    break;
                case 226:
                    seed = 52;
                    break;
                case 227:
                    seed = 80;
                    break;
                case 228:
                    seed = 85;
                    break;
                case 229:
                    seed = 3;
                    break;
                case 230:
                    seed = 23;
                    break;
                case 231:
                    seed = 252;
                    break;
                case 232:
                    seed = 241;
                    break;
                case 233:
                    seed = 184;
                    break;
                case 234:
                    seed = 192;
                    break;
                case 235:
                    seed = 207;
                    break;
                case 236:
                    seed = 115;
                    break;
                case 237:
                    seed = 221;
                    break;
                case 238:
                    seed = 165;
                    break;
                case 239:
                    seed = 196;
                    break;
                case 240:
                    seed = 254;
                    break;
                case 241:
                    seed = 250;
                    break;
                case 242:
                    seed = 235;
                    break;
                case 243:
                    seed = 12;
                    break;
                case 244:
                    seed = 135;
                    break;
                case 245:
                    seed = 213;
                    break;
                case 246:
                    seed = 103;
                    break;
                case 247:
                    seed = 168;
                    break;
                case 248:
                    seed = 141;
                    break;
                case 249:
                    seed = 154;
                    break;
                case 250:
                    seed = 31;
                    break;
                case 251:
                    seed = 43;
                    break;
                case 252:
                    seed = 206;
                    break;
                case 253:
                    seed = 79;
                    break;
                case 254:
                    seed = 203;
                    break;
                default:
                    seed = 63;
                    break;
            }
            int keyA = seed;
            int keyB = (mixKey ^ salt);
            int xorA = (keyB & 0xff) - keyA;
            if (xorA < 0) {
                xorA += 256;
            }
            int xorB = ((keyB & 0xffff) >>> 8) - keyA;
            if (xorB < 0) {
                xorB += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                char ch = chars[i];
                if (parity == 0) {
                    chars[i] = (char)(ch ^ xorA);
                    xorA = ((xorA >>> 3 | xorA << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char)(ch ^ xorB);
                    xorB = ((xorB >>> 3 | xorB << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars);
        }
        return decodedStrings[slot];
    }

    public static void clears() {
        worldWidth = 0;
        worldHeight = 0;
        worldDepth = 0;
        sprites = null;
        objects = null;
        items = null;
        entries = null;
        entriesByKey = null;
        previewCache = null;
        icons = null;
        pendingSaves = 0;
        quests = null;
        spawnCount = 0;
        itemCount = 0;
        npcs = null;
        partyList = null;
        cacheById = null;
        cacheByKey = null;
        objectsByKey = null;
        effects = null;
        playerName = null;
        keySeed = null;
        strings = null;
        decodedStrings = null;
    }
}
