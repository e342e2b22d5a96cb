package game;

import game.main.GameMidlet;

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

public final class Assets
{
    private static int paramD;
    private static int paramO;
    private static int paramT;
    public static ColorDef[] tiles;
    public static SpriteObject[] records;
    public static Vector entries;
    private static Vector pendingEntries;
    private static Hashtable entryMap;
    private static Hashtable imageCache;
    public static int pendingOps;
    public static Vector characters;
    private static int paramB;
    private static int paramA;
    public static Vector attributes;
    public static Vector handlers;
    public static Hashtable cacheA;
    public static Hashtable cacheB;
    public static Hashtable recordCache;
    public static Vector noticeList;
    public static String storeKey;
    private static String seedText;
    private static String[] strings;
    private static String[] decodedStrings;
    
    static {
        Static.regClass(47);
        cinitclone();
    }
    
    public static void cinitclone() {
        final String[] parts = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u000f';
        int pos = -1;
        nextPart: while (true) {
            pos++;
            String part = packed.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                final int currentStage = stage;
                final char[] chars = part.toCharArray();
                final int charCount = chars.length;
                int index = 0;
                int decoded;
                if (charCount <= 1) {
                    decoded = 0;
                }
                else {
                    decoded = 1;
                }
                while (true) {
                    if (decoded != 0) {
                        if (charCount <= index) {
                            final String value = new String(chars);
                            switch (currentStage) {
                                case 0:
                                    parts[count++] = value;
                                    if ((pos += partLength) < packedLength) {
                                        partLength = packed.charAt(pos);
                                        break;
                                    }
                                    Assets.strings = parts;
                                    Assets.decodedStrings = new String[22];
                                    Assets.pendingEntries = new Vector();
                                    Assets.entryMap = new Hashtable();
                                    Assets.pendingOps = -1;
                                    Assets.characters = new Vector();
                                    Assets.attributes = new Vector();
                                    Assets.cacheA = new Hashtable();
                                    Assets.cacheB = new Hashtable();
                                    Assets.recordCache = new Hashtable();
                                    Assets.noticeList = new Vector();
                                    return;
                                default:
                                    parts[count++] = value;
                                    if ((pos += partLength) < packedLength) {
                                        partLength = packed.charAt(pos);
                                        continue nextPart;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    partLength = '\u000f';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            part = packed.substring(pos, pos + partLength);
                            stage = 0;
                            break;
                        }
                        decoded = 0;
                        continue;
                    }
                    // xor the next character with a 7-value repeating key
                    int target = index;
                    while (true) {
                        final char original = chars[target];
                        int keyValue;
                        switch (index % 7) {
                            case 0:
                                keyValue = 87;
                                break;
                            case 1:
                                keyValue = 110;
                                break;
                            case 2:
                                keyValue = 10;
                                break;
                            case 3:
                                keyValue = 44;
                                break;
                            case 4:
                                keyValue = 23;
                                break;
                            case 5:
                                keyValue = 94;
                                break;
                            default:
                                keyValue = 58;
                                break;
                        }
                        chars[target] = (char)(original ^ keyValue);
                        index++;
                        if (charCount != 0) {
                            decoded = 1;
                            break;
                        }
                        target = charCount;
                    }
                }
            }
        }
    }
    
    public static void deleteAllRecordStores() {
        try {
            final String[] names;
            if ((names = RecordStore.listRecordStores()) != null) {
                for (int i = 0; i < names.length; ++i) {
                    RecordStore.deleteRecordStore(names[i]);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public static void loadGameState(final byte keyByte, final long key, final Vector vector, final int paramD, final int paramO, final int paramT, final int paramB, final int paramA) {
        final long seed = (long)keyByte << 56 | key << 8 >>> 8;
        final long nameMix = seed ^ 0x1E48BF7EF7BCL;
        final int nameKeyHi = (int)(nameMix >>> 32);
        final int nameKeyMid = (int)(nameMix << 32 >>> 48);
        final int nameKeyLo = (int)(nameMix << 48 >>> 48);
        final long readMix = seed ^ 0x2A582832FAD2L;
        final long readKeyHi = readMix >>> 32;
        final int readKeyLo = (int)(readMix << 32 >>> 32);
        final long saveMix = seed ^ 0x42C47C84C45EL;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long entriesMix = seed ^ 0x43FB107B3ED4L;
        final int entriesKeyHi = (int)(entriesMix >>> 48);
        final int entriesKeyMid = (int)(entriesMix << 16 >>> 48);
        final int entriesKeyLo = (int)(entriesMix << 32 >>> 32);
        final long attrMix = seed ^ 0x954F3237126L;
        final int attrKeyHi = (int)(attrMix >>> 32);
        final int attrKeyMid = (int)(attrMix << 32 >>> 48);
        final int attrKeyLo = (int)(attrMix << 48 >>> 48);
        final long keyTextMix = seed ^ 0x37E194275263L;
        final int keyTextHi = (int)(keyTextMix >>> 32);
        final int keyTextMid = (int)(keyTextMix << 32 >>> 48);
        final int keyTextLo = (int)(keyTextMix << 48 >>> 48);
        final long entriesReqMix = seed ^ 0x7FB88B77084BL;
        final int entriesReqHi = (int)(entriesReqMix >>> 48);
        final long entriesReqLo = entriesReqMix << 16 >>> 16;
        final long tableMix = seed ^ 0x484EF5E78B92L;
        final int tableKeyHi = (int)(tableMix >>> 48);
        final int tableKeyMid = (int)(tableMix << 16 >>> 32);
        final int tableKeyLo = (int)(tableMix << 48 >>> 48);
        final long attrReqMix = seed ^ 0x392ED362E61CL;
        final int attrReqHi = (int)(attrReqMix >>> 48);
        final int attrReqMid = (int)(attrReqMix << 16 >>> 32);
        final int attrReqLo = (int)(attrReqMix << 48 >>> 48);
        final long charReqMix = seed ^ 0x70DFB09CCB1BL;
        final int charReqHi = (int)(charReqMix >>> 32);
        final long charReqLo = charReqMix << 32 >>> 32;
        final long tableReqMix = seed ^ 0x4D652147C5C4L;
        final int tableReqHi = (int)(tableReqMix >>> 48);
        final int tableReqMid = (int)(tableReqMix << 16 >>> 48);
        final int tableReqLo = (int)(tableReqMix << 32 >>> 32);
        final long tileReqMix = seed ^ 0x1DAB540E721CL;
        final int tileReqHi = (int)(tileReqMix >>> 48);
        final int tileReqMid = (int)(tileReqMix << 16 >>> 32);
        final int tileReqLo = (int)(tileReqMix << 48 >>> 48);
        final long imageReqMix = seed ^ 0x483BEA7A2300L;
        final int imageReqHi = (int)(imageReqMix >>> 48);
        final int imageReqMid = (int)(imageReqMix << 16 >>> 32);
        final int imageReqLo = (int)(imageReqMix << 48 >>> 48);
        MathUtil.writeString(nameKeyHi, decodeString(1900252860 + 20164, -1900252860 - 20027, (int)seed), nameKeyMid, decodeString(1900252860 + 20165, 1900252860 + 9139, (int)seed), (char)nameKeyLo);
        try {
            Assets.pendingOps = 0;
            final byte[] versions;
            if ((versions = MathUtil.readRecord(readKeyHi, decodeString(1900252860 + 20183, 1900252860 + 17118, (int)seed), readKeyLo)) != null) {
                final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(versions));
                Assets.paramO = dataInputStream.readInt();
                Assets.paramB = dataInputStream.readInt();
                Assets.paramD = dataInputStream.readInt();
                Assets.paramT = dataInputStream.readInt();
                Assets.paramA = dataInputStream.readInt();
            }
            int entriesLoaded = loadEntries((char)entriesKeyHi, (char)entriesKeyMid, entriesKeyLo) ? 1 : 0;
            int size;
            int index;
            int state;
            prepare: {
                if (key >= 0L) {
                    if (entriesLoaded == 0) {
                        Assets.pendingEntries = vector;
                        size = vector.size();
                        index = 0;
                        int requested;
                        if (key <= 0L) {
                            requested = 0;
                        }
                        else {
                            requested = 1;
                        }
                        while (true) {
                            if (requested != 0) {
                                if (index >= size) {
                                    state = 2;
                                    break prepare;
                                }
                                requested = 0;
                            }
                            else {
                                final CacheEntry cacheEntry = (CacheEntry)vector.elementAt(index);
                                EffectManager.getInstance().requestImage((char)imageReqHi, cacheEntry.id, imageReqMid, (short)imageReqLo);
                                ++Assets.pendingOps;
                                ++index;
                                requested = 1;
                            }
                        }
                    }
                    entriesLoaded = vector.size();
                }
                size = entriesLoaded;
                index = 0;
                if (key <= 0L) {
                    state = 0;
                }
                else {
                    state = 1;
                }
            }
            while (true) {
                Object element;
                switch (state) {
                    case 0:
                        element = vector.elementAt(index);
                        break;
                    case 1:
                        if (index >= size) {
                            state = 2;
                            continue;
                        }
                        state = 0;
                        continue;
                    default:
                        element = MathUtil.readRecord(readKeyHi, decodeString(1900252860 + 20189, 1900252860 + 491, (int)seed), readKeyLo);
                        if (key >= 0L) {
                            final Object tileData = element;
                            Assets.storeKey = MathUtil.readString(keyTextHi, (char)keyTextMid, decodeString(1900252860 + 20169, -1900252860 - 12347, (int)seed), keyTextLo);
                            int tilesLoaded;
                            if (key >= 0L) {
                                if (tileData == null) {
                                    tilesLoaded = 0;
                                    if (keyByte < 0) {
                                        Assets.tiles = parseSprites((byte[])tileData);
                                        tilesLoaded = 1;
                                    }
                                }
                                else {
                                    Assets.tiles = parseSprites((byte[])tileData);
                                    tilesLoaded = 1;
                                }
                            }
                            else {
                                Assets.tiles = parseSprites((byte[])tileData);
                                tilesLoaded = 1;
                            }
                            int tableKeyChar = tilesLoaded;
                            int tableKeyValue;
                            tileCheck: {
                                if (key >= 0L) {
                                    if (tableKeyChar == 0) {
                                        Assets.paramD = paramD;
                                        EffectManager.getInstance().requestTiles((char)tileReqHi, tileReqMid, tileReqLo);
                                        ++Assets.pendingOps;
                                        if (keyByte >= 0) {
                                            tableKeyChar = (char)tableKeyHi;
                                            tableKeyValue = tableKeyMid;
                                            break tileCheck;
                                        }
                                    }
                                    tableKeyChar = Assets.paramD;
                                }
                                tableKeyValue = paramD;
                                if (keyByte >= 0) {
                                    if (tableKeyChar != tableKeyValue) {
                                        Assets.paramD = paramD;
                                        EffectManager.getInstance().requestTiles((char)tileReqHi, tileReqMid, tileReqLo);
                                        ++Assets.pendingOps;
                                    }
                                    tableKeyChar = (char)tableKeyHi;
                                    tableKeyValue = tableKeyMid;
                                }
                            }
                            int tableLoaded = tryLoadTable((char)tableKeyChar, tableKeyValue, tableKeyLo) ? 1 : 0;
                            tableCheck: {
                                if (key >= 0L) {
                                    if (tableLoaded == 0) {
                                        Assets.paramO = paramO;
                                        EffectManager.getInstance().requestRecords((short)tableReqHi, (char)tableReqMid, tableReqLo);
                                        ++Assets.pendingOps;
                                        if (key > 0L) {
                                            break tableCheck;
                                        }
                                    }
                                    tableLoaded = Assets.paramO;
                                }
                                int tableExpected = paramO;
                                if (keyByte >= 0) {
                                    if (tableLoaded == tableExpected) {
                                        linkRecords();
                                        break tableCheck;
                                    }
                                    Assets.paramO = paramO;
                                    EffectManager.getInstance().requestRecords((short)tableReqHi, (char)tableReqMid, tableReqLo);
                                    tableLoaded = Assets.pendingOps;
                                    tableExpected = 1;
                                }
                                Assets.pendingOps = tableLoaded + tableExpected;
                                if (keyByte < 0) {
                                    linkRecords();
                                }
                            }
                            final byte[] keyData = MathUtil.readRecord(readKeyHi, decodeString(1900252860 + 20187, -1900252860 - 11805, (int)seed), readKeyLo);
                            int keysLoaded;
                            if (keyByte >= 0) {
                                if (keyData == null) {
                                    keysLoaded = 0;
                                    if (keyByte < 0) {
                                        readKeys(keyData);
                                        keysLoaded = 1;
                                    }
                                }
                                else {
                                    readKeys(keyData);
                                    keysLoaded = 1;
                                }
                            }
                            else {
                                readKeys(keyData);
                                keysLoaded = 1;
                            }
                            int keysCheck = keysLoaded;
                            keysVersionCheck: {
                                if (key > 0L) {
                                    if (keysCheck == 0) {
                                        Assets.paramT = paramT;
                                        EffectManager.getInstance().requestEntries((short)entriesReqHi, entriesReqLo);
                                        ++Assets.pendingOps;
                                        if (keyByte >= 0) {
                                            break keysVersionCheck;
                                        }
                                    }
                                    keysCheck = Assets.paramT;
                                }
                                int keysExpected = paramT;
                                if (keyByte >= 0) {
                                    if (keysCheck != keysExpected) {
                                        Assets.paramT = paramT;
                                        EffectManager.getInstance().requestEntries((short)entriesReqHi, entriesReqLo);
                                        keysCheck = Assets.pendingOps;
                                        keysExpected = 1;
                                        Assets.pendingOps = keysCheck + keysExpected;
                                    }
                                }
                                else {
                                    Assets.pendingOps = keysCheck + keysExpected;
                                }
                            }
                            final byte[] characterData = MathUtil.readRecord(readKeyHi, decodeString(1900252860 + 20168, -1900252860 - -3724, (int)seed), readKeyLo);
                            int charactersLoaded;
                            if (keyByte >= 0) {
                                if (characterData == null) {
                                    charactersLoaded = 0;
                                    if (key <= 0L) {
                                        Assets.characters = parseCharacters(characterData);
                                        charactersLoaded = 1;
                                    }
                                }
                                else {
                                    Assets.characters = parseCharacters(characterData);
                                    charactersLoaded = 1;
                                }
                            }
                            else {
                                Assets.characters = parseCharacters(characterData);
                                charactersLoaded = 1;
                            }
                            int charactersCheck = charactersLoaded;
                            charactersVersionCheck: {
                                if (key > 0L) {
                                    if (charactersCheck == 0) {
                                        Assets.paramB = paramB;
                                        EffectManager.getInstance().requestCharacters(charReqHi, charReqLo);
                                        ++Assets.pendingOps;
                                        if (keyByte >= 0) {
                                            break charactersVersionCheck;
                                        }
                                    }
                                    charactersCheck = Assets.paramB;
                                }
                                int charactersExpected = paramB;
                                if (keyByte >= 0) {
                                    if (charactersCheck != charactersExpected) {
                                        Assets.paramB = paramB;
                                        EffectManager.getInstance().requestCharacters(charReqHi, charReqLo);
                                        charactersCheck = Assets.pendingOps;
                                        charactersExpected = 1;
                                        Assets.pendingOps = charactersCheck + charactersExpected;
                                    }
                                }
                                else {
                                    Assets.pendingOps = charactersCheck + charactersExpected;
                                }
                            }
                            final byte[] attributeData;
                            int attributesLoaded;
                            if ((attributeData = MathUtil.readRecord(readKeyHi, decodeString(1900252860 + 20182, -1900252860 - 25699, (int)seed), readKeyLo)) == null) {
                                attributesLoaded = 0;
                                if (keyByte < 0) {
                                    parseAttributes(attrKeyHi, (short)attrKeyMid, (char)attrKeyLo, attributeData);
                                    attributesLoaded = 1;
                                }
                            }
                            else {
                                parseAttributes(attrKeyHi, (short)attrKeyMid, (char)attrKeyLo, attributeData);
                                attributesLoaded = 1;
                            }
                            int attributesCheck = attributesLoaded;
                            if (keyByte >= 0) {
                                if (attributesCheck == 0) {
                                    Assets.paramA = paramA;
                                    EffectManager.getInstance().requestAttributes((short)attrReqHi, attrReqMid, (short)attrReqLo);
                                    ++Assets.pendingOps;
                                    if (key >= 0L) {
                                        saveAll(saveKeyHi, (short)saveKeyLo);
                                        return;
                                    }
                                }
                                attributesCheck = Assets.paramA;
                            }
                            int attributesExpected = paramA;
                            if (key > 0L) {
                                if (attributesCheck != attributesExpected) {
                                    Assets.paramA = paramA;
                                    EffectManager.getInstance().requestAttributes((short)attrReqHi, attrReqMid, (short)attrReqLo);
                                    attributesCheck = Assets.pendingOps;
                                    attributesExpected = 1;
                                    Assets.pendingOps = attributesCheck + attributesExpected;
                                }
                            }
                            else {
                                Assets.pendingOps = attributesCheck + attributesExpected;
                            }
                            saveAll(saveKeyHi, (short)saveKeyLo);
                            return;
                        }
                        break;
                }
                final CacheEntry incoming = (CacheEntry)element;
                CacheEntry current = findEntry((int)incoming.id);
                final CacheEntry existing = current;
                mergeEntry: {
                    if (key >= 0L) {
                        if (current == null) {
                            Assets.pendingEntries.addElement(incoming);
                            EffectManager.getInstance().requestImage((char)imageReqHi, incoming.id, imageReqMid, (short)imageReqLo);
                            ++Assets.pendingOps;
                            if (keyByte >= 0) {
                                break mergeEntry;
                            }
                        }
                        current = incoming;
                    }
                    int revision = current.revision;
                    short storedRevision = existing.revision;
                    if (keyByte >= 0) {
                        if (revision != storedRevision) {
                            EffectManager.getInstance().requestImage((char)imageReqHi, incoming.id, imageReqMid, (short)imageReqLo);
                            revision = Assets.pendingOps;
                            storedRevision = 1;
                            Assets.pendingOps = revision + storedRevision;
                        }
                    }
                    else {
                        Assets.pendingOps = revision + storedRevision;
                    }
                }
                ++index;
                state = 1;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void updateRecord(final int keyHi, final CacheEntry cacheEntry, final byte keyByte, final int keyLo) {
        final long seed = ((long)keyHi << 32 | (long)keyByte << 56 >>> 32 | (long)keyLo << 40 >>> 40) ^ 0x71F9B3216865L;
        final long saveKeyHi = seed >>> 16;
        final int saveKeyLo = (int)(seed << 48 >>> 48);
        --Assets.pendingOps;
        for (int size = Assets.pendingEntries.size(), i = 0; i < size; ++i) {
            final CacheEntry pending = (CacheEntry)Assets.pendingEntries.elementAt(i);
            if (keyHi > 0) {
                if (pending.id != cacheEntry.id) {
                    continue;
                }
                pending.data = cacheEntry.data;
                pending.revision = cacheEntry.revision;
            }
            pending.parentId = cacheEntry.parentId;
            if (keyHi > 0) {
                break;
            }
        }
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static void saveRecords(final int keyHi, final int keyMid, final int keyLo) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        final long nameMix = seed ^ 0x4162D246A56L;
        final int nameKeyHi = (int)(nameMix >>> 32);
        final int nameKeyMid = (int)(nameMix << 32 >>> 48);
        final int nameKeyLo = (int)(nameMix << 48 >>> 48);
        final long recordMix = seed ^ 0x6EE9716E89D3L;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeShort(Assets.pendingEntries.size());
            int i = 0;
            while (true) {
                Object next;
                if (i >= Assets.pendingEntries.size()) {
                    MathUtil.writeRecord(decodeString(-484827930 + -(char) -9100, 484827930 + (char) -15184, (int)seed), recordKeyHi, (short)recordKeyLo, byteArrayOutputStream.toByteArray());
                    next = dataOutputStream;
                    if (keyMid > 0) {
                        ((DataOutputStream)next).close();
                        MathUtil.writeString(nameKeyHi, decodeString(-484827930 + -(char) -9109, 484959000 - (char) -3217, (int)seed), nameKeyMid, Assets.storeKey, (char)nameKeyLo);
                        return;
                    }
                }
                else {
                    next = Assets.pendingEntries.elementAt(i);
                }
                final CacheEntry cacheEntry = (CacheEntry)next;
                dataOutputStream.writeShort(cacheEntry.id);
                dataOutputStream.writeShort(cacheEntry.parentId);
                dataOutputStream.writeInt(cacheEntry.data.length);
                dataOutputStream.write(cacheEntry.data);
                dataOutputStream.writeShort(cacheEntry.revision);
                ++i;
            }
        }
        catch (Exception ex) {}
    }
    
    private static boolean loadEntries(final char keyHi, final char keyMid, final int keyLo) {
        final long seed = (long)keyHi << 48 | (long)keyMid << 48 >>> 16 | (long)keyLo << 32 >>> 32;
        final long openMix = seed ^ 0x18C86343D2D1L;
        final int openKeyHi = (int)(openMix >>> 32);
        final int openKeyMid = (int)(openMix << 32 >>> 48);
        final int openKeyLo = (int)(openMix << 48 >>> 48);
        final long deleteMix = seed ^ 0x164ABA50D805L;
        final int deleteKeyHi = (int)(deleteMix >>> 48);
        final long deleteKeyLo = deleteMix << 16 >>> 16;
        final DataInputStream stream = openRecord(openKeyHi, (short)openKeyMid, openKeyLo, decodeString(1631166150 - (char) -17552, -1631166150 - -(char) -1582, (int)seed));
        final long days = System.currentTimeMillis() / 86400000L;
        final String dayText = String.valueOf((int)(days - 15340L));
        final String lengthText = String.valueOf(dayText.length());
        Assets.seedText = new StringBuffer(String.valueOf(lengthText)).append(System.currentTimeMillis()).append(dayText).toString();
        if (stream == null) {
            return false;
        }
        try {
            final short count = stream.readShort();
            Assets.pendingEntries = new Vector();
            int i = 0;
            int next;
            if (keyMid <= '\0') {
                next = 0;
            }
            else {
                next = 1;
            }
            while (true) {
                if (next != 0) {
                    if (i >= count) {
                        stream.close();
                        return true;
                    }
                    next = 0;
                }
                else {
                    final CacheEntry cacheEntry;
                    (cacheEntry = new CacheEntry()).id = stream.readShort();
                    cacheEntry.parentId = stream.readShort();
                    final int length = stream.readInt();
                    if (length < 0 || length > stream.available()) {
                        throw new IOException();
                    }
                    cacheEntry.data = new byte[length];
                    stream.read(cacheEntry.data);
                    cacheEntry.revision = stream.readShort();
                    Assets.pendingEntries.addElement(cacheEntry);
                    ++i;
                    next = 1;
                }
            }
        }
        catch (Exception ex) {
            deleteRecord(decodeString(1631166150 - (char) -17552, -1631166150 - -(char) -1582, (int)seed), (char)deleteKeyHi, deleteKeyLo);
        }
        return true;
    }
    
    private static SpriteObject[] buildIndex(final Vector vector) {
        short n = 0;
        for (int i = 0; i < vector.size(); ++i) {
            final SpriteObject record;
            if ((record = (SpriteObject)vector.elementAt(i)).frameId > n) {
                n = record.frameId;
            }
        }
        final SpriteObject[] array = new SpriteObject[n + 1];
        for (int j = 0; j < vector.size(); ++j) {
            final SpriteObject record = (SpriteObject)vector.elementAt(j);
            if (record.frameId >= 0) {
                array[record.frameId] = record;
            }
        }
        return array;
    }
    
    public static Vector parseRecords(final byte[] array, final boolean single) {
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        final Vector vector = new Vector();
        short n = 1;
        try {
            if (!single) {
                n = dataInputStream.readShort();
            }
            for (int i = 0; i < n; ++i) {
                final short frameId = dataInputStream.readShort();
                final int offset = dataInputStream.readInt();
                final short offset2 = dataInputStream.readShort();
                final short type;
                if ((type = dataInputStream.readShort()) == -2) {
                    final SpriteObject record;
                    (record = new SpecialRecord()).frameId = frameId;
                    record.offsets[0] = offset;
                    record.offsets[1] = offset2;
                    record.type = type;
                    record.label = dataInputStream.readUTF();
                    record.flags = dataInputStream.readByte();
                    record.spriteIndex = dataInputStream.readShort();
                    vector.addElement(record);
                }
                else if (type == -1) {
                    final AnimationRecord animation = new AnimationRecord();
                    animation.frameId = frameId;
                    animation.offsets[0] = offset;
                    animation.offsets[1] = offset2;
                    animation.type = type;
                    animation.label = dataInputStream.readUTF();
                    animation.flags = dataInputStream.readByte();
                    animation.kind = dataInputStream.readByte();
                    animation.repeat = dataInputStream.readByte();
                    animation.speed = dataInputStream.readByte();
                    animation.spriteIndex = dataInputStream.readShort();
                    animation.spriteIds = new short[15];
                    animation.yOffsets = new byte[15];
                    animation.xOffsets = new byte[15];
                    for (int j = 0; j < 15; ++j) {
                        animation.spriteIds[j] = dataInputStream.readShort();
                        animation.yOffsets[j] = dataInputStream.readByte();
                        animation.xOffsets[j] = dataInputStream.readByte();
                    }
                    vector.addElement(animation);
                }
                else {
                    final ActorRecord actorRecord = new ActorRecord();
                    actorRecord.frameId = frameId;
                    actorRecord.offsets[0] = offset;
                    actorRecord.offsets[1] = offset2;
                    actorRecord.type = type;
                    actorRecord.ownerId = dataInputStream.readShort();
                    vector.addElement(actorRecord);
                }
            }
            return vector;
        }
        catch (Exception ex) {
            PrintStream out = System.out;
            ex.getMessage();
        }
        return vector;
    }
    
    public static void applyTable(final char keyHi, final short keyMid, final byte[] array, final int keyLo) {
        final long seed = (long)keyHi << 48 | (long)keyMid << 48 >>> 16 | (long)keyLo << 32 >>> 32;
        final long saveMix = seed ^ 0x65101C3DA0CL;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long recordMix = seed ^ 0x30229E730A6BL;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        --Assets.pendingOps;
        Assets.records = buildIndex(parseRecords(array, false));
        MathUtil.writeRecord(decodeString(201585660 + (char) -12340, 201585660 + (char) -29219, (int)seed), recordKeyHi, (short)recordKeyLo, array);
        linkRecords();
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static boolean tryLoadTable(final char keyHi, final int keyMid, final int keyLo) {
        final long seed = (long)keyHi << 48 | (long)keyMid << 32 >>> 16 | (long)keyLo << 48 >>> 48;
        final long readMix = seed ^ 0x6216DDD57140L;
        final byte[] data = MathUtil.readRecord(readMix >>> 32, decodeString(-2069595300 - 9558, 2069595300 + 30353, (int)seed), (int)(readMix << 32 >>> 32));
        if (Assets.storeKey == null) {
            // the key is built from the sum of every second digit of the seed text
            final char[] seedChars = Assets.seedText.toCharArray();
            int digitSum = 0;
            int index = 1;
            int checking;
            if (keyMid <= 0) {
                checking = 0;
            }
            else {
                checking = 1;
            }
            while (true) {
                String text;
                if (checking != 0) {
                    if (index < seedChars.length - 1) {
                        checking = 0;
                        continue;
                    }
                    text = String.valueOf(digitSum);
                    if (keyHi >= '\0') {
                        Assets.storeKey = new StringBuffer(String.valueOf(text.length())).append(Assets.seedText.substring(0, 5)).append(digitSum).append(Assets.seedText.substring(5, Assets.seedText.length())).toString();
                        break;
                    }
                }
                else {
                    text = String.valueOf(seedChars[index]);
                }
                digitSum += Integer.parseInt(text);
                index += 2;
                checking = 1;
            }
        }
        if (keyMid >= 0 && data == null) {
            return false;
        }
        Assets.records = buildIndex(parseRecords(data, false));
        return true;
    }
    
    private static void linkRecords() {
        for (int i = 0; i < Assets.records.length; ++i) {
            if (Assets.records[i] != null && Assets.records[i].type >= 0 && Assets.records[i].type < Assets.records.length && Assets.records[Assets.records[i].type] != null) {
                Assets.records[i].label = Assets.records[Assets.records[i].type].label;
                Assets.records[i].flags = Assets.records[Assets.records[i].type].flags;
                Assets.records[i].kind = Assets.records[Assets.records[i].type].kind;
                Assets.records[i].spriteIndex = Assets.records[Assets.records[i].type].spriteIndex;
            }
        }
    }
    
    private static void readKeys(final byte[] array) {
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        try {
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            final short count = dataInputStream.readShort();
            Assets.entries = new Vector();
            for (int i = 0; i < count; ++i) {
                final EntryRecord entryRecord;
                (entryRecord = new EntryRecord()).id = dataInputStream.readShort();
                entryRecord.name = dataInputStream.readUTF();
                dataInputStream.readUTF();
                entryRecord.values[0] = dataInputStream.readInt();
                entryRecord.type = dataInputStream.readByte();
                entryRecord.count = dataInputStream.readShort();
                Assets.entries.addElement(entryRecord);
            }
        }
        catch (Exception ex) {
            PrintStream out = System.out;
            ex.getMessage();
        }
    }
    
    public static void saveBlob(final int keyHi, final byte keyByte, final int keyLo, final byte[] array) {
        final long seed = (long)keyHi << 32 | (long)keyByte << 56 >>> 32 | (long)keyLo << 40 >>> 40;
        final long saveMix = seed ^ 0x52A2C4643875L;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long recordMix = seed ^ 0x64D15BD4E812L;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        --Assets.pendingOps;
        readKeys(array);
        MathUtil.writeRecord(decodeString(-912116130 - -(char) -5289, 912116130 - (char) -10358, (int)seed), recordKeyHi, (short)recordKeyLo, array);
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static ColorDef[] parseSprites(final byte[] array) {
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        ColorDef[] result = null;
        try {
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            final short count = dataInputStream.readShort();
            final Vector list = new Vector();
            short n = 0;
            for (int i = 0; i < count; ++i) {
                final ColorDef colorDef;
                (colorDef = new ColorDef()).index = dataInputStream.readShort();
                if (colorDef.index > n) {
                    n = colorDef.index;
                }
                colorDef.imageId = dataInputStream.readShort();
                colorDef.srcX = (short)dataInputStream.readUnsignedByte();
                colorDef.srcY = (short)dataInputStream.readUnsignedByte();
                colorDef.width = dataInputStream.readByte();
                colorDef.height = dataInputStream.readByte();
                list.addElement(colorDef);
            }
            result = new ColorDef[n + 1];
            for (int j = 0; j < list.size(); ++j) {
                final ColorDef colorDef = (ColorDef)list.elementAt(j);
                if (colorDef.index >= 0) {
                    result[colorDef.index] = colorDef;
                }
            }
            return result;
        }
        catch (IOException ex) {
            PrintStream out = System.out;
            ex.getMessage();
        }
        return result;
    }
    
    public static void saveVersionInfo(final int keyHi, final int keyLo) {
        final long seed = ((long)keyHi << 32 | (long)keyLo << 32 >>> 32) ^ 0x718644DF030EL;
        final int writeKeyHi = (int)(seed >>> 32);
        final int writeKeyMid = (int)(seed << 32 >>> 48);
        final int writeKeyLo = (int)(seed << 48 >>> 48);
        MathUtil.writeString(writeKeyHi, Theme.versionKey, writeKeyMid, new StringBuffer(String.valueOf(GameMidlet.versionPrefix)).append(MenuScreen2.label).toString(), (char)writeKeyLo);
        MathUtil.writeString(writeKeyHi, GameMidlet.labelKey, writeKeyMid, new StringBuffer(String.valueOf(MathUtil.sharedKey)).append(GameScreen2.message).toString(), (char)writeKeyLo);
        MathUtil.writeString(writeKeyHi, MathUtil.sharedKey, writeKeyMid, new StringBuffer(String.valueOf(GameMidlet.pathPrefix)).append(MapScreen.levelPath).toString(), (char)writeKeyLo);
    }
    
    public static void replaceTable(final int keyHi, final byte[] array, final long keyLo) {
        final long seed = (long)keyHi << 32 | keyLo << 32 >>> 32;
        final long saveMix = seed ^ 0xA8EEE84708BL;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long recordMix = seed ^ 0x3CFD7134A0ECL;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        --Assets.pendingOps;
        Assets.tiles = parseSprites(array);
        MathUtil.writeRecord(decodeString(-482075460 + -(char) -19598, 482075460 + (char) -22175, (int)seed), recordKeyHi, (short)recordKeyLo, array);
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static Vector parseCharacters(final byte[] array) {
        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            final short count = dataInputStream.readShort();
            final Vector vector = new Vector();
            for (int b = 0; b < count; ++b) {
                final Actor actor;
                (actor = new Actor()).id = dataInputStream.readShort();
                actor.name = dataInputStream.readUTF();
                dataInputStream.readUTF();
                actor.posX = dataInputStream.readShort();
                actor.posY = dataInputStream.readShort();
                actor.rank = dataInputStream.readByte();
                actor.tier = dataInputStream.readByte();
                actor.timeoutMs = dataInputStream.readShort();
                if (actor.timeoutMs == 32767) {
                    actor.timeoutMs = -1;
                }
                if (actor.timeoutMs >= 0) {
                    actor.timeoutMs *= 1000;
                }
                actor.costId = dataInputStream.readShort();
                actor.maxUses = dataInputStream.readByte();
                actor.members = new Vector();
                for (byte b2 = dataInputStream.readByte(), b3 = 0; b3 < b2; ++b3) {
                    final Point point;
                    (point = new Point()).x = dataInputStream.readByte();
                    point.y = dataInputStream.readByte();
                    actor.members.addElement(point);
                }
                vector.addElement(actor);
            }
            return vector;
        }
        catch (IOException ex) {}
        return new Vector();
    }
    
    public static void setCharacters(final byte[] array, final int keyHi, final int keyMid, final int keyLo) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        final long saveMix = seed ^ 0x3FE2A47591EEL;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long recordMix = seed ^ 0x9913BC54189L;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        --Assets.pendingOps;
        Assets.characters.removeAllElements();
        Assets.characters = parseCharacters(array);
        MathUtil.writeRecord(decodeString(-1447930290 - -12767, -1447930290 - -14936, (int)seed), recordKeyHi, (short)recordKeyLo, array);
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static void parseAttributes(final int keyHi, final short keyMid, final char keyLo, final byte[] array) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            Assets.attributes = new Vector();
            final short count = dataInputStream.readShort();
            PrintStream out = System.out;
            decodeString(-2107605600 - -12051, 2107605600 - 10607, (int)seed).concat(String.valueOf(count));
            for (byte b = 0; b < count; ++b) {
                final MapSprite mapSprite;
                (mapSprite = new MapSprite()).offsetX = dataInputStream.readShort();
                mapSprite.frameIndex = dataInputStream.readShort();
                mapSprite.rotation = dataInputStream.readByte();
                mapSprite.flags = dataInputStream.readByte();
                mapSprite.layer = dataInputStream.readByte();
                Assets.attributes.addElement(mapSprite);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public static void reloadAttributes(final byte[] array, final long keyHi, final short keyLo) {
        final long seed = keyHi << 16 | (long)keyLo << 48 >>> 48;
        final long saveMix = seed ^ 0x3487FFEC38FFL;
        final long saveKeyHi = saveMix >>> 16;
        final int saveKeyLo = (int)(saveMix << 48 >>> 48);
        final long parseMix = seed ^ 0x7F17704B8D87L;
        final int parseKeyHi = (int)(parseMix >>> 32);
        final int parseKeyMid = (int)(parseMix << 32 >>> 48);
        final int parseKeyLo = (int)(parseMix << 48 >>> 48);
        final long recordMix = seed ^ 0x2F4605CE898L;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        --Assets.pendingOps;
        Assets.attributes.removeAllElements();
        parseAttributes(parseKeyHi, (short)parseKeyMid, (char)parseKeyLo, array);
        MathUtil.writeRecord(decodeString(-231993900 + -(char) -4969, 231993900 + (char) -5646, (int)seed), recordKeyHi, (short)recordKeyLo, array);
        saveAll(saveKeyHi, (short)saveKeyLo);
    }
    
    private static void saveAll(final long keyHi, final short keyLo) {
        final long seed = keyHi << 16 | (long)keyLo << 48 >>> 48;
        final long recordsMix = seed ^ 0x589AEEDE59B4L;
        final int recordsKeyHi = (int)(recordsMix >>> 32);
        final int recordsKeyMid = (int)(recordsMix << 32 >>> 48);
        final int recordsKeyLo = (int)(recordsMix << 48 >>> 48);
        final long levelMix = seed ^ 0x11822844C126L;
        final long levelKeyHi = levelMix >>> 16;
        final int levelKeyLo = (int)(levelMix << 48 >>> 48);
        final long versionMix = seed ^ 0x36739FB0D067L;
        final long versionKeyHi = versionMix >>> 16;
        final int versionKeyLo = (int)(versionMix << 48 >>> 48);
        if (Assets.pendingOps == 0) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                dataOutputStream.writeInt(Assets.paramO);
                dataOutputStream.writeInt(Assets.paramB);
                dataOutputStream.writeInt(Assets.paramD);
                dataOutputStream.writeInt(Assets.paramT);
                dataOutputStream.writeInt(Assets.paramA);
                MathUtil.writeRecord(decodeString(231207480 - (char) -10128, 231207480 - (char) -5732, (int)seed), versionKeyHi, (short)versionKeyLo, byteArrayOutputStream.toByteArray());
                dataOutputStream.close();
            }
            catch (Exception ex) {}
            saveRecords(recordsKeyHi, recordsKeyMid, recordsKeyLo);
            final int size = Assets.pendingEntries.size();
            int i = 0;
            int next;
            if (keyLo > 0) {
                next = 0;
            }
            else {
                next = 1;
            }
            while (true) {
                if (next != 0) {
                    if (i >= size) {
                        int useCache = Game.useImageCache ? 1 : 0;
                        cacheDone: {
                            cacheSkipped: {
                                cacheNeeded: {
                                    if (keyHi > 0L) {
                                        if (useCache != 0) {
                                            break cacheNeeded;
                                        }
                                        useCache = Game.useImageCacheAlt ? 1 : 0;
                                    }
                                    if (keyLo >= 0) {
                                        break cacheDone;
                                    }
                                    if (useCache == 0) {
                                        break cacheSkipped;
                                    }
                                }
                                Assets.imageCache = new Hashtable();
                            }
                            useCache = 0;
                        }
                        int j = useCache;
                        int nextStore;
                        if (keyLo >= 0) {
                            nextStore = 0;
                        }
                        else {
                            nextStore = 1;
                        }
                        while (true) {
                            if (nextStore != 0) {
                                if (j >= Assets.pendingEntries.size()) {
                                    int k = 0;
                                    int nextCache;
                                    if (keyLo >= 0) {
                                        nextCache = 0;
                                    }
                                    else {
                                        nextCache = 1;
                                    }
                                    while (true) {
                                        Object element;
                                        if (nextCache != 0) {
                                            if (k < Assets.pendingEntries.size()) {
                                                nextCache = 0;
                                                continue;
                                            }
                                            Assets.pendingEntries.removeAllElements();
                                            Assets.pendingEntries = null;
                                            GameMidlet.canvas.onAssetsLoaded();
                                            element = GameScreen2.getInstance();
                                            if (keyLo < 0) {
                                                ((GameScreen2)element).loadLevel(levelKeyHi, (char)levelKeyLo);
                                                return;
                                            }
                                        }
                                        else {
                                            element = Assets.pendingEntries.elementAt(k);
                                        }
                                        final CacheEntry cacheEntry = (CacheEntry)element;
                                        if (Assets.imageCache != null) {
                                            buildImageCache(cacheEntry);
                                        }
                                        ++k;
                                        nextCache = 1;
                                    }
                                }
                                nextStore = 0;
                                continue;
                            }
                            final CacheEntry entry;
                            (entry = (CacheEntry)Assets.pendingEntries.elementAt(j)).data = null;
                            Assets.entryMap.put(new StringBuffer().append(entry.id).toString(), entry);
                            ++j;
                            nextStore = 1;
                        }
                    }
                    next = 0;
                    continue;
                }
                CacheEntry cacheEntry = (CacheEntry)Assets.pendingEntries.elementAt(i);
                final CacheEntry patched = cacheEntry;
                if (keyHi > 0L) {
                    if (cacheEntry.parentId != -1) {
                        // the entry's bytes overwrite the start of a copy of its parent's data
                        final byte[] parent = findEntry((int)patched.parentId).data;
                        final byte[] data = new byte[parent.length];
                        System.arraycopy(parent, 0, data, 0, parent.length);
                        System.arraycopy(patched.data, 0, data, 0, patched.data.length);
                        patched.data = data;
                    }
                    cacheEntry = patched;
                }
                cacheEntry.image = MathUtil.createImage(cacheEntry.data);
                ++i;
                next = 1;
            }
        }
    }
    
    private static void buildImageCache(final CacheEntry cacheEntry) {
        final Image image;
        final Graphics graphics;
        (graphics = (image = Image.createImage(cacheEntry.image.getWidth(), cacheEntry.image.getHeight())).getGraphics()).setColor(16711935);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < Assets.tiles.length; ++i) {
            if (Assets.tiles[i] != null && cacheEntry.id == Assets.tiles[i].imageId) {
                graphics.drawRegion(cacheEntry.image, Assets.tiles[i].srcX * Scale.factor, Assets.tiles[i].srcY * Scale.factor, Assets.tiles[i].width * Scale.factor, Assets.tiles[i].height * Scale.factor, DrawConfig.transform, Assets.tiles[i].srcX * Scale.factor, Assets.tiles[i].srcY * Scale.factor, 0);
            }
        }
        for (int j = 0; j < Assets.records.length; ++j) {
            if (Assets.records[j] != null && Assets.records[j].type >= 0 && Assets.records[j].frameId < 2000) {
                final AnimationRecord animationRecord = (AnimationRecord)getRecord(Assets.records[j].type);
                for (int k = 0; k < animationRecord.spriteIds.length; ++k) {
                    final ColorDef colorDef = Assets.tiles[animationRecord.spriteIds[k]];
                    if (((ActorRecord)Assets.records[j]).ownerId == cacheEntry.id) {
                        graphics.drawRegion(getEntry((int)cacheEntry.id).image, colorDef.srcX * Scale.factor, colorDef.srcY * Scale.factor, colorDef.width * Scale.factor, colorDef.height * Scale.factor, DrawConfig.transform, colorDef.srcX * Scale.factor, colorDef.srcY * Scale.factor, 0);
                    }
                }
            }
        }
        // magenta background becomes transparent
        final Image keyed = MathUtil.applyColorKey(image, -65281);
        final CacheEntry cacheEntry2;
        (cacheEntry2 = new CacheEntry()).parentId = cacheEntry.parentId;
        cacheEntry2.id = cacheEntry.id;
        cacheEntry2.image = keyed;
        cacheEntry2.revision = cacheEntry.revision;
        Assets.imageCache.put(new StringBuffer().append(cacheEntry2.id).toString(), cacheEntry2);
    }
    
    public static void drawTile(final Graphics graphics, final int id, final int srcX, final int srcY, final int width, final int height, final int x, final int y, final int transform) {
        if (transform != 0 && (Game.useImageCache || Game.useImageCacheAlt)) {
            graphics.drawRegion(((CacheEntry)Assets.imageCache.get(String.valueOf(id))).image, srcX * Scale.factor, srcY * Scale.factor, width * Scale.factor, height * Scale.factor, 0, x, y, 0);
        }
        else {
            graphics.drawRegion(getEntry(id).image, srcX * Scale.factor, srcY * Scale.factor, width * Scale.factor, height * Scale.factor, transform, x, y, 0);
        }
    }
    
    public static DataInputStream openRecord(final int keyHi, final short keyMid, final int keyLo, final String name) {
        final long seed = ((long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48) ^ 0x716B5B0A16D7L;
        final byte[] data;
        if ((data = MathUtil.readRecord(seed >>> 32, name, (int)(seed << 32 >>> 32))) == null) {
            return null;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        return new DataInputStream(byteArrayInputStream);
    }
    
    public static void saveGameInfo(final int keyHi, final int keyMid, final short keyLo) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        final long recordMix = seed ^ 0x381BB9E9549L;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(GameMidlet.profileFlag);
            dataOutputStream.writeUTF(GameMidlet.profileName);
            MathUtil.writeRecord(decodeString(703190550 - 31019, 703190550 - (char) -28227, (int)seed), recordKeyHi, (short)recordKeyLo, byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void loadGameInfo(final int keyHi, final int keyMid, final short keyLo) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        final long openMix = seed ^ 0x5A0271361646L;
        final DataInputStream dataInputStream;
        if ((dataInputStream = openRecord((int)(openMix >>> 32), (short)(int)(openMix << 32 >>> 48), (int)(openMix << 48 >>> 48), decodeString(1934462130 - 25842, -1934462130 - -21930, (int)seed))) == null) {
            return;
        }
        try {
            GameMidlet.profileFlag = dataInputStream.readByte();
            GameMidlet.profileName = dataInputStream.readUTF();
            dataInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void saveCharacterNames(final long keyHi, final short keyLo) {
        final long seed = keyHi << 16 | (long)keyLo << 48 >>> 48;
        final long recordMix = seed ^ 0x300D6A94DA0DL;
        final long recordKeyHi = recordMix >>> 16;
        final int recordKeyLo = (int)(recordMix << 48 >>> 48);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        int group;
        Exception failure;
        try {
            dataOutputStream.writeByte(Music.getInstance().settings[4]);
            dataOutputStream.writeByte(GameMidlet.itemTexts[Music.getInstance().settings[4]].length);
            group = 0;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        while (true) {
            writeGroup: {
                try {
                    if (group < GameMidlet.itemTexts[Music.getInstance().settings[4]].length) {
                        dataOutputStream.writeByte(GameMidlet.itemTexts[Music.getInstance().settings[4]][group].length);
                        dataOutputStream.writeUTF(GameMidlet.groupNames[Music.getInstance().settings[4]][group][0]);
                        break writeGroup;
                    }
                    MathUtil.writeRecord(decodeString(-119273700 + -(char) -3219, -119273700 + -(char) -1025, (int)seed), recordKeyHi, (short)recordKeyLo, byteArrayOutputStream.toByteArray());
                    dataOutputStream.close();
                }
                catch (Exception ex) {
                    failure = ex;
                    break;
                }
                if (keyLo <= 0) {
                    return;
                }
            }
            try {
                int item = 0;
                int next;
                if (keyHi < 0L) {
                    next = 0;
                }
                else {
                    next = 1;
                }
                while (true) {
                    if (next != 0) {
                        if (item >= GameMidlet.itemTexts[Music.getInstance().settings[4]][group].length) {
                            ++group;
                            break;
                        }
                        next = 0;
                        continue;
                    }
                    dataOutputStream.writeUTF(GameMidlet.groupNames[Music.getInstance().settings[4]][group][item + 1]);
                    dataOutputStream.writeUTF(GameMidlet.itemTexts[Music.getInstance().settings[4]][group][item]);
                    dataOutputStream.writeInt(GameMidlet.itemValues[Music.getInstance().settings[4]][group][item]);
                    ++item;
                    next = 1;
                }
            }
            catch (Exception ex) {
                failure = ex;
                break;
            }
        }
        failure.printStackTrace();
    }
    
    public static void loadCharacterTable(final int keyHi, final int keyMid, final char keyLo) {
        final long seed = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
        final long openMix = seed ^ 0x454242033521L;
        final int openKeyHi = (int)(openMix >>> 32);
        final int openKeyMid = (int)(openMix << 32 >>> 48);
        final int openKeyLo = (int)(openMix << 48 >>> 48);
        final long deleteMix = seed ^ 0x4BC09B103FF5L;
        final int deleteKeyHi = (int)(deleteMix >>> 48);
        final long deleteKeyLo = deleteMix << 16 >>> 16;
        final DataInputStream stream;
        if ((stream = openRecord(openKeyHi, (short)openKeyMid, openKeyLo, decodeString(1081589640 + 17719, 1081589640 + 23685, (int)seed))) != null) {
            try {
                byte header = stream.readByte();
                int groupCount = Music.getInstance().settings[4];
                if (keyMid >= 0) {
                    if (header != groupCount) {
                        return;
                    }
                    header = stream.readByte();
                    groupCount = header;
                }
                final int groups = groupCount;
                if (keyLo > '\0') {
                    if (header == 0) {
                        deleteRecord(decodeString(1081589640 + 17719, 1081589640 + 23685, (int)seed), (char)deleteKeyHi, deleteKeyLo);
                        return;
                    }
                    GameMidlet.groupNames = new String[2][groups][];
                    GameMidlet.itemTexts = new String[2][groups][];
                    GameMidlet.itemValues = new int[2][groups][];
                    header = 0;
                }
                int group = header;
                int next;
                if (keyLo <= '\0') {
                    next = 0;
                }
                else {
                    next = 1;
                }
                while (true) {
                    DataInputStream input;
                    if (next != 0) {
                        if (group < groups) {
                            next = 0;
                            continue;
                        }
                        input = stream;
                        if (keyMid > 0) {
                            input.close();
                            return;
                        }
                    }
                    else {
                        input = stream;
                    }
                    final byte itemCount = input.readByte();
                    GameMidlet.groupNames[Music.getInstance().settings[4]][group] = new String[itemCount + 1];
                    GameMidlet.groupNames[Music.getInstance().settings[4]][group][0] = stream.readUTF();
                    GameMidlet.itemTexts[Music.getInstance().settings[4]][group] = new String[itemCount];
                    GameMidlet.itemValues[Music.getInstance().settings[4]][group] = new int[itemCount];
                    int item = 0;
                    int nextItem;
                    if (keyLo <= '\0') {
                        nextItem = 0;
                    }
                    else {
                        nextItem = 1;
                    }
                    while (true) {
                        if (nextItem != 0) {
                            if (item >= itemCount) {
                                ++group;
                                next = 1;
                                break;
                            }
                            nextItem = 0;
                            continue;
                        }
                        GameMidlet.groupNames[Music.getInstance().settings[4]][group][item + 1] = stream.readUTF();
                        GameMidlet.itemTexts[Music.getInstance().settings[4]][group][item] = stream.readUTF();
                        GameMidlet.itemValues[Music.getInstance().settings[4]][group][item] = stream.readInt();
                        ++item;
                        nextItem = 1;
                    }
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                deleteRecord(decodeString(1081589640 + 17719, 1081589640 + 23685, (int)seed), (char)deleteKeyHi, deleteKeyLo);
            }
        }
    }
    
    private static CacheEntry findEntry(final int n) {
        for (int size = Assets.pendingEntries.size(), i = 0; i < size; ++i) {
            final CacheEntry cacheEntry;
            if ((cacheEntry = (CacheEntry)Assets.pendingEntries.elementAt(i)).id == n) {
                return cacheEntry;
            }
        }
        return null;
    }
    
    public static CacheEntry getEntry(final int n) {
        return (CacheEntry)Assets.entryMap.get(String.valueOf(n));
    }
    
    public static Actor findCharacter(final int n) {
        for (int size = Assets.characters.size(), i = 0; i < size; ++i) {
            if (((Actor)Assets.characters.elementAt(i)).id == n) {
                return (Actor)Assets.characters.elementAt(i);
            }
        }
        return null;
    }
    
    public static void setHandlers(final Vector handlers) {
        Assets.handlers = handlers;
    }
    
    public static boolean isValidLevel(final int n) {
        return n == 10 || n == 20 || n == 30 || n == 40 || n == 50;
    }
    
    public static AnimationRecord findAnimationByCategory(final Vector vector, final int kind) {
        if (vector != null) {
            for (int i = 0; i < vector.size(); ++i) {
                final Item3 item3;
                final SpriteObject record = getRecord((item3 = (Item3)vector.elementAt(i)).id);
                if (item3 != null && record instanceof AnimationRecord && ((AnimationRecord)record).kind == kind) {
                    return (AnimationRecord)record;
                }
            }
        }
        return null;
    }
    
    public static Item3 findLinkById(final Vector vector, final int n) {
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final Item3 item3;
            if ((item3 = (Item3)vector.elementAt(i)).id == n) {
                return item3;
            }
        }
        return null;
    }
    
    public static Item3 findLinkByType(final int kind, final Vector vector) {
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final Item3 item3;
            if (getRecord((item3 = (Item3)vector.elementAt(i)).id).kind == kind) {
                return item3;
            }
        }
        return null;
    }
    
    public static SpriteObject getRecord(final short id) {
        final long key = 0x262E8B69122AL ^ 0x167D62E67F1EL;
        if (id >= 2000) {
            SpriteObject spriteObject;
            if ((spriteObject = (SpriteObject)Assets.recordCache.get(String.valueOf(id))) == null) {
                (spriteObject = new AnimationRecord()).frameId = -1;
                Assets.recordCache.put(String.valueOf(id), spriteObject);
                SaveReport.getInstance().requestRecord(id, key);
            }
            return spriteObject;
        }
        return Assets.records[id];
    }
    
    public static String getRecordName(final SpriteObject spriteObject) {
        if (spriteObject.type >= 0) {
            return getRecord(spriteObject.type).label;
        }
        return spriteObject.label;
    }
    
    public static void drawSprite(final Graphics graphics, final int id, final int x, final int y, final int anchor) {
        if (getCachedObjectB((short)id).lastUsed != -1) {
            graphics.drawImage(getCachedObjectB((short)id).image, x, y, anchor);
        }
    }
    
    public static CacheObject getCachedObject(final short id) {
        final long seed = 0x303CE12CA428L ^ 0xDF235FBAFB2L;
        final long keyHi = seed >>> 16;
        final int keyLo = (int)(seed << 48 >>> 48);
        CacheObject cacheObject;
        if ((cacheObject = (CacheObject)Assets.cacheB.get(String.valueOf(id))) == null) {
            cacheObject = new CacheObject();
            Assets.cacheB.put(String.valueOf(id), cacheObject);
            SaveReport.getInstance().requestCachedObject(id, keyHi, (short)keyLo);
        }
        else if (cacheObject.lastUsed >= 0) {
            cacheObject.lastUsed = (int)(System.currentTimeMillis() / 1000L);
        }
        return cacheObject;
    }
    
    public static CacheObject getCachedObjectB(final short id) {
        final long seed = 0x44DAA82FAE77L ^ 0x4AFCC403503EL;
        final int keyHi = (int)(seed >>> 32);
        final int keyMid = (int)(seed << 32 >>> 48);
        final int keyLo = (int)(seed << 48 >>> 48);
        CacheObject cacheObject;
        if ((cacheObject = (CacheObject)Assets.cacheA.get(String.valueOf(id))) == null) {
            cacheObject = new CacheObject();
            Assets.cacheA.put(String.valueOf(id), cacheObject);
            EffectManager.getInstance().requestCachedObject(keyHi, (char)keyMid, keyLo, id);
        }
        else if (cacheObject.lastUsed >= 0) {
            cacheObject.lastUsed = (int)(System.currentTimeMillis() / 1000L);
        }
        return cacheObject;
    }
    
    public static void trimCaches() {
        if (Assets.cacheA.size() > 50) {
            final Enumeration keys = Assets.cacheA.keys();
            while (keys.hasMoreElements()) {
                final String s;
                final CacheObject cacheObject;
                if ((cacheObject = (CacheObject)Assets.cacheA.get(s = (String)keys.nextElement())).lastUsed != -1 && System.currentTimeMillis() / 1000L - cacheObject.lastUsed > Game.cacheTimeout) {
                    Assets.cacheA.remove(s);
                }
            }
        }
        if (Assets.cacheB.size() > 50) {
            final Enumeration keys2 = Assets.cacheB.keys();
            while (keys2.hasMoreElements()) {
                final String s2;
                final CacheObject cacheObject;
                if ((cacheObject = (CacheObject)Assets.cacheB.get(s2 = (String)keys2.nextElement())).lastUsed != -1 && System.currentTimeMillis() / 1000L - cacheObject.lastUsed > Game.cacheTimeout) {
                    Assets.cacheB.remove(s2);
                }
            }
        }
    }
    
    public static int getRecordSpeed(final SpriteObject spriteObject) {
        if (spriteObject.type >= 0) {
            return ((AnimationRecord)getRecord(spriteObject.type)).speed;
        }
        return ((AnimationRecord)spriteObject).speed;
    }
    
    public static TileSet findNotice(final short n) {
        for (int i = 0; i < Assets.noticeList.size(); ++i) {
            final TileSet set;
            if ((set = (TileSet)Assets.noticeList.elementAt(i)).tileCount == n) {
                return set;
            }
        }
        return null;
    }
    
    public static void deleteRecord(final String name, final char keyHi, final long keyLo) {
        final long seed = (long)keyHi << 48 | keyLo << 16 >>> 16;
        try {
            RecordStore.deleteRecordStore(decodeString(-613931880 - -5801, 613931880 - 22004, (int)seed).concat(String.valueOf(name)));
        }
        catch (Exception ex) {}
    }
    
    private static String decodeString(final int index, final int salt, final int seed) {
        final int slot = (index ^ seed ^ 0xFFFF94AA) & 0xFFFF;
        if (Assets.decodedStrings[slot] == null) {
            final char[] chars = Assets.strings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xFF) {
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
            final int mixed = salt ^ seed;
            int low = (mixed & 0xFF) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xFFFF) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int k = 0; k < chars.length; ++k) {
                if (k % 2 == 0) {
                    chars[k] = (char)(chars[k] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[k]) & 0xFF;
                }
                else {
                    chars[k] = (char)(chars[k] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[k]) & 0xFF;
                }
            }
            Assets.decodedStrings[slot] = new String(chars);
        }
        return Assets.decodedStrings[slot];
    }
    
    public static void clears() {
        paramD = 0;
        paramO = 0;
        paramT = 0;
        tiles = null;
        records = null;
        entries = null;
        pendingEntries = null;
        entryMap = null;
        imageCache = null;
        pendingOps = 0;
        characters = null;
        paramB = 0;
        paramA = 0;
        attributes = null;
        handlers = null;
        cacheA = null;
        cacheB = null;
        recordCache = null;
        noticeList = null;
        storeKey = null;
        seedText = null;
        strings = null;
        decodedStrings = null;
    }
}
