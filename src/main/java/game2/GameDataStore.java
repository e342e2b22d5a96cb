/*
 * Loads, caches and saves the game's downloaded content in static fields: item, quest and zone
 * tables, sprite frame tables, numbered images and a cache of entries looked up by id. loadLevel
 * first restores what earlier runs saved and adds one to pending for every piece it must request
 * through Factory. The reply handlers storeImage, loadScenes and loadData each lower pending, save
 * what they receive and call Factory's onLoaded once the count reaches zero. A version number per
 * image slot, baseValue for the scene table and counter for the data table decide whether stored
 * copies are reused or requested again. Record names come from decodeString, which relies on the
 * tables cinitclone fills, so cinitclone must run before any loading method.
 */
package game2;

import game2.main.GameMidlet;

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

public final class GameDataStore {

    /**
     * Number of image slots described by slotValues; it is a byte, so at most 127, and
     * readSaveState forces a negative stored value to 0 before rejecting the record.
     */
    private static byte imageCount;
    /**
     * Per-slot numbers compared index by index with the versionData given to loadLevel; storeImage
     * changes an entry only after the image's save succeeds, so an unsaved image keeps its old
     * number and is requested again on the next load.
     */
    private static short[] slotValues;
    /**
     * Compared with loadLevel's baseMapId: a mismatch makes loadLevel request the scene table
     * again, and the -1 set when no saved state exists forces that request unless baseMapId is
     * also -1.
     */
    private static int baseValue;
    /**
     * Plays the same role as baseValue for the data table read by parseData, compared with
     * loadLevel's newCounter.
     */
    private static int counter;
    /**
     * Frames stored at the index given by their own offsetX, filled by parseScenes; indexes that
     * no frame claims hold null.
     */
    public static SpriteFrame[] sceneTable;
    /**
     * Base definitions followed by extra definitions, built at the end of parseData and searched
     * by id in findEntity and findActor.
     */
    public static ItemDef[] entityTable;
    /**
     * One entry per image slot; loadLevel sizes it and fills it from stored records, and
     * storeImage fills the slots that are requested.
     */
    public static Image[] images;
    /**
     * Entries whose two values are read in separate passes by parseData; findTile searches it by
     * key.
     */
    private static Slot[] tileTable;
    public static Vector itemList;
    public static Vector questList;
    public static Vector zoneList;
    /**
     * Entries keyed by the decimal text of an id, created by getSession and trimmed by pruneCache.
     */
    public static Hashtable cache;
    /**
     * Outstanding requests: loadLevel sets it to 0 and adds one per request, and each reply
     * handler subtracts one; onLoaded fires whenever a step leaves it at exactly 0, while the
     * starting value of -1 sends a reply that arrives before any loadLevel to -2, so onLoaded is
     * never called for it.
     */
    public static int pending;
    /**
     * Masked strings built by cinitclone; decodeString picks one by index and caches its unmasked
     * form at the same index in decodedStrings.
     */
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        Static.regClass(49);
        // Filling the string tables during class initialisation gives decodeString its data before
        // any other static method of this class can run.
        cinitclone();
    }

    /**
     * A reply that arrives after this call takes pending below -1, so it cannot reach 0 or trigger
     * onLoaded until loadLevel resets the count.
     */
    public static void resetPending() {
        pending = -1;
    }

    /**
     * Starts loading a level: restores the saved counters, slot state and stored images, then asks
     * Factory for every image, scene table and data table that is missing or out of date. count is
     * the number of image slots and versionData must hold at least count entries, one per slot;
     * baseMapId and newCounter are the values the stored scene and data tables must match. When
     * nothing needs requesting, onLoaded is called before this method returns; otherwise the reply
     * handler that brings pending to 0 calls it.
     */
    public static void loadLevel(byte count, short[] versionData, int baseMapId, char keyHigh, char keyMid,
            int newCounter, int keyLow) {
        // Packs the three parts into one long: keyHigh in bits 48-63, keyMid in bits 32-47 and the
        // low 32 bits of keyLow below them; for example keyHigh 1, keyMid 2 and keyLow 3 give
        // 0x0001000200000003. Each later pair of shifts cuts one field back out: x << 32 >>> 32
        // keeps the low 32 bits and x >>> 32 keeps the high ones.
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Each subkey is the packed key XORed with its own constant, then split to match the
        // parameter types of the call it feeds, so every outgoing call gets arguments derived from
        // the same three inputs.
        long recordKey = key ^ 0x49fbc1a0910fL;
        long recordStore = recordKey >>> 32;
        int recordSeed = (int) (recordKey << 32 >>> 32);
        long scenesKey = key ^ 0x6102e2f87a70L;
        // scenesId keeps the top 48 bits and scenesCode the low 16, matching the long and char
        // that requestScenes takes.
        long scenesId = scenesKey >>> 16;
        int scenesCode = (int) (scenesKey << 48 >>> 48);
        long stateKey = key ^ 0x5721570c5e1fL;
        int stateHigh = (int) (stateKey >>> 32);
        int stateMid = (int) (stateKey << 32 >>> 48);
        int stateLow = (int) (stateKey << 48 >>> 48);
        long tableKey = key ^ 0x3edb92580156L;
        long tableHigh = tableKey >>> 32;
        int tableLow = (int) (tableKey << 32 >>> 32);
        long blobKey = key ^ 0x2d6212d61a1bL;
        int blobHigh = (int) (blobKey >>> 32);
        int blobMid = (int) (blobKey << 32 >>> 48);
        int blobLow = (int) (blobKey << 48 >>> 48);
        long errorKey = key ^ 0x361243b98d0cL;
        // errorHigh is the top 16 bits and errorLow the remaining 48, passed to deleteStore as a
        // char and a long; the done and finish keys below are split the same way.
        int errorHigh = (int) (errorKey >>> 48);
        long errorLow = errorKey << 16 >>> 16;
        long doneKey = key ^ 0x29286512ae45L;
        int doneHigh = (int) (doneKey >>> 48);
        long doneLow = doneKey << 16 >>> 16;
        long imageKey = key ^ 0x63fb0fbad3e6L;
        // Split into 8, 32 and 24 bits for requestImage's byte and two ints: >>> 56 keeps bits
        // 56-63, << 8 >>> 32 keeps bits 24-55, and << 40 >>> 40 keeps bits 0-23.
        int imageHigh = (int) (imageKey >>> 56);
        int imageMid = (int) (imageKey << 8 >>> 32);
        int imageLow = (int) (imageKey << 40 >>> 40);
        long dataKey = key ^ 0x1dfd0677104L;
        // dataHigh keeps the top 56 bits and dataLow the lowest byte, matching requestData's long
        // and byte parameters.
        long dataHigh = dataKey >>> 8;
        int dataLow = (int) (dataKey << 56 >>> 56);
        long finishKey = key ^ 0x1fdd4b73c098L;
        int finishHigh = (int) (finishKey >>> 48);
        int finishMid = (int) (finishKey << 16 >>> 48);
        int finishLow = (int) (finishKey << 32 >>> 32);
        byte[] saveData;
        // The first stored record holds two ints, counter then baseValue, in the order saveState
        // writes them; if no record comes back, both fields keep their current values.
        if ((saveData = MathUtil.loadRecord(recordStore,
                decodeString(1731041490 + 27227, 1731041490 + (char) -16948, (int) key), recordSeed)) != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(saveData);
            DataInputStream dis = new DataInputStream(bis);
            try {
                GameDataStore.counter = dis.readInt();
                GameDataStore.baseValue = dis.readInt();
            } catch (IOException e) {
                // A record too short for two ints counts as damaged: its store is deleted and
                // loading continues without it.
                GameCache.deleteStore(
                        decodeString(1731041490 + 27231, -1731041490 + -(char) -14988, (int) key),
                        (char) errorHigh, errorLow);
            }
        }
        // Counting starts from 0 here, and each request below adds exactly one.
        pending = 0;
        // A new array, so images from an earlier level are dropped even when their slots are later
        // restored from storage.
        images = new Image[count];
        // When the saved state reads without error, readSaveState replaces imageCount, baseValue,
        // counter and slotValues with the saved values.
        if (!readSaveState(stateHigh, stateMid, (short) stateLow)) {
            // nothing stored yet: every image has to be requested
            GameDataStore.imageCount = count;
            // slotValues now shares the versionData array, so the version check after this branch
            // finds no differences and does not request any image a second time.
            GameDataStore.slotValues = versionData;
            // -1 makes the later checks against baseMapId and newCounter fail unless those are -1
            // too, so the stored tables are requested again.
            baseValue = -1;
            counter = -1;

            for (int i = 0; i < count; i++) {
                // Slot indexes are passed as shorts, and because count is a byte they always fit.
                Factory.getInstance().requestImage((byte) imageHigh, imageMid, imageLow, (short) i);
                pending++;
            }
        } else {
            // The saved state can describe more slots than this level has; capping imageCount
            // keeps the loops below inside images and versionData.
            if (GameDataStore.imageCount > count) {
                GameDataStore.imageCount = count;
            }
            for (int i = 0; i < GameDataStore.imageCount; i++) {
                // Each image record's name is a decoded prefix followed by the slot index as
                // decimal text, so slot 3 uses the prefix plus "3".
                byte[] imageData = MathUtil.loadRecord(recordStore,
                        decodeString(1731041490 + 27235, -1731041490 + -(char) -16003, (int) key)
                                .concat(String.valueOf(i)), recordSeed);
                images[i] = MathUtil.createImage(imageData);
            }
        }
        // Requests again every restored slot whose saved version differs from the one asked for;
        // for example, saved {4, 7} against versionData {4, 8} requests slot 1 only.
        for (int i = 0; i < GameDataStore.imageCount; i++) {
            if (versionData[i] != slotValues[i]) {
                Factory.getInstance().requestImage((byte) imageHigh, imageMid, imageLow, (short) i);
                pending++;
            }
        }
        // Only the restore branch can reach this point, because the other branch already set
        // imageCount to count; slots beyond the saved ones are new and are always requested.
        if (count - GameDataStore.imageCount > 0) {
            short[] old = slotValues;
            // The grown copy is as long as versionData, keeps the saved versions for the old slots
            // and holds 0 in the new ones until storeImage records a real version.
            slotValues = new short[versionData.length];
            for (int i = 0; i < old.length; i++) {
                slotValues[i] = old[i];
            }
            for (int i = GameDataStore.imageCount; i < count; i++) {
                Factory.getInstance().requestImage((byte) imageHigh, imageMid, imageLow, (short) i);
                pending++;
            }
            GameDataStore.imageCount = count;
        }
        // Scene table: requested when no stored copy parses, or when the stored copy was built for
        // a different baseMapId; baseValue is set first, so any state saved from then on already
        // carries the new value.
        if (!loadBlob(blobHigh, (char) blobMid, (short) blobLow)) {
            baseValue = baseMapId;
            Factory.getInstance().requestScenes(scenesId, (char) scenesCode);
            pending++;
        } else if (baseValue != baseMapId) {
            baseValue = baseMapId;
            Factory.getInstance().requestScenes(scenesId, (char) scenesCode);
            pending++;
        }
        // The data table follows the same rule using counter and newCounter; when loadTable
        // succeeds, it has also filled the item, quest, zone and entity tables.
        if (!loadTable(tableHigh, tableLow)) {
            counter = newCounter;
            Factory.getInstance().requestData(dataHigh, (byte) dataLow);
            pending++;
        } else if (counter != newCounter) {
            counter = newCounter;
            Factory.getInstance().requestData(dataHigh, (byte) dataLow);
            pending++;
        }
        // Nothing was requested, so completion is reported here; otherwise the reply handler that
        // brings pending to 0 reports it.
        if (pending == 0) {
            Factory.getInstance().onLoaded((short) doneHigh, doneLow);
        }
        // Runs whether or not any requests are still outstanding.
        MathUtil.finishLoad((short) finishHigh, (char) finishMid, finishLow);
    }

    /**
     * Reply handler for one requested image: builds the image from data, saves the bytes under a
     * name ending in the slot index and, only when the save returns a non-negative result, records
     * version for that slot. The whole slot state is then written back through saveScenes so the
     * next loadLevel can restore it. index must be within the images and slotValues arrays that
     * loadLevel set up.
     */
    public static void storeImage(short index, byte keyHigh, short version, byte[] data, long keyLow) {
        // keyHigh fills bits 56-63 and the low 56 bits of keyLow fill the rest; a negative byte
        // still reaches only the top 8 bits, because the shift pushes its sign-extension bits out.
        long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        long doneKey = key ^ 0x1189d6748946L;
        int doneHigh = (int) (doneKey >>> 48);
        long doneLow = doneKey << 16 >>> 16;
        long recordKey = key ^ 0x2fb5b9c058e7L;
        long recordStore = recordKey >>> 16;
        int recordCode = (int) (recordKey << 48 >>> 48);
        long saveKey = key ^ 0x17231890c0d5L;
        int saveHigh = (int) (saveKey >>> 32);
        int saveMid = (int) (saveKey << 32 >>> 48);
        int saveLow = (int) (saveKey << 48 >>> 48);
        // pending is lowered before anything else can fail, so each reply counts exactly once even
        // if saving throws.
        pending--;
        images[index] = MathUtil.createImage(data);
        try {
            // A save that fails or throws leaves the old version in slotValues, so loadLevel will
            // request this image again on the next load.
            if (MathUtil.saveRecord(decodeString(-733467720 - 1938, -733467720 - 195, (int) key)
                    .concat(String.valueOf(index)), recordStore, (short) recordCode, data) >= 0) {
                slotValues[index] = version;
            }
        } catch (Exception e) {
        }
        // Writes imageCount, baseValue, counter and the versions in the layout that readSaveState
        // reads back.
        saveScenes(imageCount, slotValues, saveHigh, saveMid, (short) saveLow, baseValue, counter);
        // Images, scenes and data share one counter, so this fires only when the last outstanding
        // request of any kind has been answered.
        if (pending == 0) {
            Factory.getInstance().onLoaded((short) doneHigh, doneLow);
        }
    }

    /**
     * Writes counter and then baseValue as two ints, the order in which loadLevel reads its first
     * record; any exception is swallowed and nothing is reported to the caller.
     */
    public static void saveState(short keyHigh, int keyMid, int keyLow) {
        // keyHigh fills bits 48-63, the low 32 bits of keyMid fill bits 16-47 and the low 16 bits
        // of keyLow fill bits 0-15.
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long recordKey = key ^ 0xf5a439680b2L;
        long recordStore = recordKey >>> 16;
        int recordCode = (int) (recordKey << 48 >>> 48);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(counter);
            dos.writeInt(baseValue);
            // The bytes can be taken before close because DataOutputStream writes each value
            // straight through to the ByteArrayOutputStream.
            MathUtil.saveRecord(decodeString(773837280 - (char) -10887, -773706210 + -(char) -12494, (int) key),
                    recordStore, (short) recordCode, bos.toByteArray());
            dos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the data table into definitions, the tile table, items, quests and zones, all read
     * in one fixed order from big-endian DataInputStream fields, so reordering any read shifts
     * every field after it. tileTable, itemList, questList and zoneList are replaced when their
     * sections start, and entityTable only at the end, so an exception partway leaves some tables
     * from the new data and the rest from before. A negative count in the checked places raises
     * IOException.
     */
    private static void parseData(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        // A negative count is rejected before it can size an array; a count of 0 gives an empty
        // definition array.
        short count = dis.readShort();
        if (count < 0) {
            throw new IOException();
        }
        // Definitions are built in this local array and copied into entityTable only after every
        // section has been read.
        ItemDef[] defs = new ItemDef[count];
        for (int i = 0; i < count; i++) {
            defs[i] = new ItemDef();
            defs[i].id = dis.readByte();
            defs[i].name = dis.readUTF();
            defs[i].lowerName = defs[i].name.toLowerCase();
            defs[i].types = new byte[2];
            defs[i].types[0] = dis.readByte();
            defs[i].types[1] = dis.readByte();
            defs[i].iconId = dis.readShort();
            defs[i].productId = dis.readShort();
            defs[i].prices[0] = dis.readShort();
            defs[i].extraDuration = dis.readShort();
            defs[i].duration = dis.readShort();
            // defs[i].prices[1]の値は下段で読み込まれる

            defs[i].stats = new short[8];
            // Eight shorts, set by the array size, end each definition record.
            for (int j = 0; j < defs[i].stats.length; j++){
                defs[i].stats[j] = dis.readShort();
            }
        }
        // The tile table follows all definitions; each entry's first value is read here and its
        // second value only after the definitions' second prices.
        short slotCount = dis.readShort();
        tileTable = new Slot[slotCount];
        for (int i = 0; i < slotCount; i++) {
            tileTable[i] = new Slot();
            tileTable[i].key = dis.readByte();
            tileTable[i].slots[0] = dis.readShort();
        }
        // A second pass over the same definitions in the same order, so the n-th short here
        // belongs to the n-th definition.
        for (int i = 0; i < count; i++) {
            defs[i].prices[1] = dis.readShort();
        }
        // Likewise the second value of each tile entry, in the order the entries were created
        // above.
        for (int i = 0; i < slotCount; i++) {
            tileTable[i].slots[1] = dis.readShort();
        }

        short itemCount = dis.readShort();
        itemList = new Vector();
        for (int i = 0; i < itemCount; i++) {
            Callback item = new Callback();
            item.id = dis.readByte();
            item.name = dis.readUTF();
            item.description = dis.readUTF();
            item.prices[0] = dis.readInt();
            item.prices[1] = dis.readShort();
            item.level = dis.readShort();
            item.duration = dis.readShort();
            for (int j = 0; j < 3; j++) {
                item.bonuses[j] = dis.readShort();
            }
            item.kind = dis.readByte();
            for (int j = 0; j < 3; j++) {
                // Reads row by row: all 12 bytes of row 0, then row 1, then row 2.
                for (int k = 0; k < 12; k++) {
                    item.grid[j][k] = dis.readByte();
                }
            }
            item.category = dis.readByte();
            item.icon = dis.readShort();
            item.effectId = dis.readShort();
            item.lootId = dis.readShort();
            itemList.addElement(item);
        }

        // Quests read here are marked visible and carry type and state bytes; those appended from
        // the last section are not visible, have no type or state read, and read cost and owner as
        // ints.
        questList = new Vector();
        // This count is a signed byte with no check, so a stored value above 127 reads as negative
        // and the loop runs zero times.
        byte questCount = dis.readByte();
        for (int i = 0; i < questCount; i++) {
            MapObject2 quest = new MapObject2();
            quest.visible = true;
            quest.offsetX = dis.readShort();
            quest.imageId = dis.readShort();
            quest.type = dis.readByte();
            quest.state = dis.readByte();
            quest.label = dis.readUTF();
            quest.cost = dis.readShort();
            quest.ownerId = dis.readShort();
            questList.addElement(quest);
        }
        byte skippedCount = dis.readByte();

        // these entries are read but not kept
        for (int i = 0; i < skippedCount; i++) {
            // Reading these fields is what moves the stream past this section; each object is
            // dropped when its pass ends.
            MapObject2 skipped = new MapObject2();
            skipped.visible = false;
            skipped.offsetX = dis.readShort();
            skipped.imageId = dis.readShort();
            skipped.label = dis.readUTF();
            skipped.cost = dis.readShort();
            skipped.ownerId = dis.readShort();
        }

        // Unlike the quest counts, this count is checked, because it sizes an array.
        byte extraCount = dis.readByte();
        if (extraCount < 0) {
            throw new IOException();
        }
        ItemDef[] extraDefs = new ItemDef[extraCount];
        for (int i = 0; i < extraCount; i++) {
            extraDefs[i] = new ItemDef();
            extraDefs[i].isExtra = true;
            // Extra definitions read a short id where base definitions read a byte, and read both
            // prices, a drop rate and a tier in place of the types, product id and extra duration.
            extraDefs[i].id = dis.readShort();
            extraDefs[i].name = dis.readUTF();
            extraDefs[i].lowerName = extraDefs[i].name.toLowerCase();
            extraDefs[i].iconId = dis.readShort();
            extraDefs[i].prices[0] = dis.readShort();
            extraDefs[i].prices[1] = dis.readShort();
            extraDefs[i].dropRate = dis.readShort();
            extraDefs[i].duration = dis.readShort();
            extraDefs[i].tier = dis.readByte();
            extraDefs[i].stats = new short[8];
            for (int j = 0; j < extraDefs[i].stats.length; j++){
                extraDefs[i].stats[j] = dis.readShort();
            }
        }

        // zoneList is replaced before its entries are read, so an exception in this section leaves
        // it partly filled.
        zoneList = new Vector();
        short zoneCount = dis.readShort();
        for (int i = 0; i < zoneCount; i++) {
            ItemTemplate zone = new ItemTemplate();
            zone.typeId = dis.readShort();
            zone.label = dis.readUTF();
            zone.level = dis.readShort();
            zone.flags = dis.readShort();
            // Each zone ends with pairCount pairs stored one after another, a cell then its id,
            // which are split into two parallel arrays of the same length; a pairCount of 0 gives
            // two empty arrays.
            short pairCount = dis.readShort();
            if (pairCount < 0) {
                throw new IOException();
            }
            zone.cells = new short[pairCount];
            zone.cellIds = new short[pairCount];
            for (int j = 0; j < pairCount; j++) {
                zone.cells[j] = dis.readShort();
                zone.cellIds[j] = dis.readShort();
            }
            zoneList.addElement(zone);
        }
        // Quests from this last section are appended after the visible ones, so questList holds
        // both groups in file order.
        byte extraQuestCount = dis.readByte();

        for (int i = 0; i < extraQuestCount; i++) {
            MapObject2 quest = new MapObject2();
            quest.visible = false;
            quest.offsetX = dis.readShort();
            quest.imageId = dis.readShort();
            quest.label = dis.readUTF();
            quest.cost = dis.readInt();
            quest.ownerId = dis.readInt();
            questList.addElement(quest);
        }
        // Base definitions come first, so when a base and an extra definition share an id, the
        // lookups return the base one; for example, 10 base and 3 extra definitions give 13
        // entries, with the extras at 10 to 12.
        entityTable = new ItemDef[count + extraCount];
        for (int i = 0; i < count; i++) {
            entityTable[i] = defs[i];
        }
        for (int i = count; i < extraCount + count; i++) {
            entityTable[i] = extraDefs[i - count];
        }

    }

    /**
     * Prepares a new session: picks GameMidlet.variant from the clock, resets controller, asset
     * and map state, then rebuilds GameScreen3.title, BattleQueue.message, MapScreen.levelName and
     * GameMenuScreen.inputText from the application name and code. The loop makes one system
     * property lookup per character of those two strings combined, and Assets.refresh runs once
     * more after the strings are built.
     */
    public static void buildSession(int keyHigh, char keyMid, short keyLow) {
        // keyHigh fills bits 32-63, keyMid bits 16-31 and the low 16 bits of keyLow bits 0-15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long assetsKey = key ^ 0x62bd88206c7dL;
        int assetsHigh = (int) (assetsKey >>> 48);
        int assetsMid = (int) (assetsKey << 16 >>> 32);
        int assetsLow = (int) (assetsKey << 48 >>> 48);
        long setupKey = key ^ 0x36a3af2b12c2L;
        // The remainder of the millisecond clock divided by 6, a value from 0 to 5 that varies
        // from run to run.
        GameMidlet.variant = (int) (System.currentTimeMillis() % 6L);
        // setupKey is split into its top 56 bits and its lowest byte for resetState.
        GameController.resetState(setupKey >>> 8, (byte) setupKey);
        Assets.refresh((short) assetsHigh, assetsMid, (short) assetsLow);
        MapScreen.resetStatics();
        // The old title goes through shift before it is replaced, so the new title ends with that
        // shifted text.
        String shifted = GameState2.shift(GameScreen3.title, 8);
        GameScreen3.title = decodeString(-1650040230 - 2348, 1650040230 + 17492, (int) key)
                .concat(String.valueOf(shifted));
        // The first two characters of message, fixed here, are what every loop pass appends to
        // levelName, because each pass only adds to the end of message.
        BattleQueue.message = new StringBuffer(String.valueOf(GameScreen3.title)).append(GameMidlet.appName)
                .append(MapScreen.levelName).append(GameState2.shift(GameMidlet.appCode, -3)).toString();
        // One pass per character of appCode and appName combined; for example, lengths 4 and 6
        // give passes i = 0 to 9.
        for (int i = 0; i < GameMidlet.appCode.length() + GameMidlet.appName.length(); i++) {
            StringBuffer buffer = new StringBuffer(String.valueOf(BattleQueue.message));
            String propertyPrefix = new StringBuffer(String.valueOf(GameState2.shift(GameMidlet.appCode, -3)))
                    .append(GameState2.shift(GameMidlet.appName, 2))
                    .append(GameState2.shift(new StringBuffer(String.valueOf(Assets.tag)).append(i - 7).append("")
                            .toString(), -3))
                    .toString();
            // Can be negative: with variant 5, i = 0 gives -5, and because Java's % keeps the
            // sign, -5 % 2 is -1 and -5 % 3 is -2, so that pass takes the last fallback branch.
            int balance = i - GameMidlet.variant;
            // The property name joins shifted app code, shifted app name, a shifted tag with i - 7
            // appended, the title from its fourth character on and a decoded suffix; the title
            // therefore needs at least three characters.
            String property = System.getProperty(new StringBuffer(String.valueOf(propertyPrefix))
                    .append(GameScreen3.title.substring(3))
                    .append(decodeString(-1650040230 - 2334, 1650040230 + 3131, (int) key)).toString());
            String fallback = property;
            // When the property is absent, one of three fallback strings is built from appName,
            // appCode, variant and balance; balance % 2 is tested before balance % 3, so a balance
            // of 6 takes the first branch.
            if (property == null) {
                if (balance % 2 == 0) {
                    fallback = new StringBuffer(String.valueOf(GameMidlet.appName))
                            .append(decodeString(-1650040230 - 2361, 1650040230 + 20899, (int) key))
                            .append(GameMidlet.appCode)
                            .append(decodeString(-1650040230 - 2355, -1650040230 - -794, (int) key))
                            .append(GameMidlet.variant * 82)
                            .append(decodeString(-1650040230 - 2360, 1650040230 + 7398, (int) key)).append(balance)
                            .append(decodeString(-1650040230 - 2354, 1650040230 + 14447, (int) key)).toString();
                } else if (balance % 3 == 0) {
                    fallback = new StringBuffer(String.valueOf(GameMidlet.appName))
                            .append(decodeString(-1650040230 - 2339, -1650040230 - 1168, (int) key))
                            .append(GameMidlet.variant).append(GameMidlet.appCode)
                            .append(decodeString(-1650040230 - 2347, -1650040230 - -7111, (int) key))
                            .append(GameMidlet.variant * 93).append(balance)
                            .append(decodeString(-1650040230 - 2353, -1650040230 - 3537, (int) key)).toString();
                } else {
                    fallback = new StringBuffer(String.valueOf(GameMidlet.appName))
                            .append(decodeString(-1650040230 - 2352, 1650040230 + 1500, (int) key))
                            .append(GameMidlet.appCode).append(GameMidlet.variant)
                            .append(decodeString(-1650040230 - 2358, -1650040230 - 15520, (int) key))
                            .append(GameMidlet.variant * 121)
                            .append(decodeString(-1650040230 - 2332, 1650040230 + 10432, (int) key)).append(balance)
                            .append(decodeString(-1650040230 - 2351, -1650040230 - 15657, (int) key)).toString();
                }
                // An absent property extends inputText with appCode; a present one extends it with
                // Assets.tag.
                GameMenuScreen.inputText = new StringBuffer(String.valueOf(GameMenuScreen.inputText))
                        .append(GameMidlet.appCode).toString();
                property = fallback;
            } else {
                GameMenuScreen.inputText = new StringBuffer(String.valueOf(GameMenuScreen.inputText))
                        .append(Assets.tag).toString();
                // fallback still holds the property value from its declaration, so the shifted
                // text here is the property itself.
                property = new StringBuffer(decodeString(-1650040230 - 2362, -1650040230 - 3493, (int) key))
                        .append(GameMidlet.appCode).append("").append(GameState2.shift(fallback, GameMidlet.variant))
                        .append(balance)
                        .append(decodeString(-1650040230 - 2335, 1650040230 + 18344, (int) key)).toString();
            }
            // buffer was copied from message at the start of this pass, so message grows by
            // exactly one property or fallback string per pass.
            BattleQueue.message = buffer.append(property).toString();
            // levelName grows by two characters per pass, so 10 passes add 20.
            MapScreen.levelName = new StringBuffer(String.valueOf(MapScreen.levelName))
                    .append(BattleQueue.message.substring(0, 2)).toString();
        }
        // A second refresh with the same arguments as the first, after all the strings above have
        // changed.
        Assets.refresh((short) assetsHigh, assetsMid, (short) assetsLow);
    }

    /**
     * Reply handler for the data table: parses it into the shared tables, saves the raw bytes so
     * loadTable can restore them on a later load, and reports completion if this was the last
     * outstanding request. A parse failure throws before the save, so the failing bytes are not
     * stored, but pending has already been lowered.
     */
    public static void loadData(byte[] data, char keyHigh, int keyMid, char keyLow) throws IOException {
        // keyHigh fills bits 48-63, the low 32 bits of keyMid fill bits 16-47 and the low 16 bits
        // of keyLow fill bits 0-15.
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long doneKey = key ^ 0x2259b3a6c1b5L;
        int doneHigh = (int) (doneKey >>> 48);
        long doneLow = doneKey << 16 >>> 16;
        long recordKey = key ^ 0x1c65dc121014L;
        long recordStore = recordKey >>> 16;
        int recordCode = (int) (recordKey << 48 >>> 48);
        pending--;
        parseData(data);
        MathUtil.saveRecord(decodeString(-1315287450 - -7770, 1315287450 + 6612, (int) key),
                recordStore, (short) recordCode, data);
        if (pending == 0) {
            Factory.getInstance().onLoaded((short) doneHigh, doneLow);
        }
    }

    /**
     * Restores the data table from storage; returns false when there is no record, and also when
     * parsing throws any exception, in which case the store is deleted and loadLevel then requests
     * the table.
     */
    private static boolean loadTable(long keyHigh, int keyLow) {
        // keyHigh moves into bits 32-63, losing its own top 32 bits, and the low 32 bits of keyLow
        // sit below it.
        long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
        long recordKey = key ^ 0x772053f89059L;
        long recordStore = recordKey >>> 32;
        int recordSeed = (int) (recordKey << 32 >>> 32);
        long errorKey = key ^ 0x8c9d1e18c5aL;
        int errorHigh = (int) (errorKey >>> 48);
        long errorLow = errorKey << 16 >>> 16;
        byte[] d = MathUtil.loadRecord(recordStore,
                decodeString(-176813430 - 2061, 176813430 - 28918, (int) key), recordSeed);
        if (d == null) {
            return false;
        }
        try {
            parseData(d);
        } catch (Exception e) {
            GameCache.deleteStore(decodeString(-176813430 - 2084, 176813430 - 20398, (int) key),
                    (char) errorHigh, errorLow);
            return false;
        }

        return true;
    }

    /**
     * Reads count frames and stores each one at the index given by its own offsetX, sizing
     * sceneTable to the largest such value plus one; for example, frames with offsetX 2 and 5 give
     * a table of 6 with null at 0, 1, 3 and 4. A later frame with the same offsetX replaces an
     * earlier one. A negative offsetX throws IOException before sceneTable is touched, and a count
     * of 0 or below leaves a one-element table holding null.
     */
    private static void parseScenes(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        short count = dis.readShort(), maxId = 0;
        // Frames are held in a Vector first because the table size is known only after every frame
        // has been read.
        Vector tmpSlots = new Vector();
        for (int i = 0; i < count; i++) {
            SpriteFrame slot = new SpriteFrame();
            slot.offsetX = dis.readShort();
            if (slot.offsetX < 0) {
                throw new IOException();
            }
            if (slot.offsetX > maxId) {
                maxId = slot.offsetX;
            }
            slot.imageIndex = dis.readShort();
            slot.regionX = dis.readByte();
            slot.regionY = dis.readByte();
            slot.regionWidth = dis.readByte();
            slot.regionHeight = dis.readByte();
            tmpSlots.addElement(slot);
        }
        sceneTable = new SpriteFrame[maxId + 1];
        for (int i = 0; i < count; i++) {
            SpriteFrame slot = (SpriteFrame) tmpSlots.elementAt(i);
            sceneTable[slot.offsetX] = slot;
        }
    }

    /**
     * Reply handler for the scene table: parses it into sceneTable, saves the raw bytes for
     * loadBlob to restore on a later load, then reports completion if pending has reached 0. As in
     * loadData, pending drops even when parsing throws, and the save is then skipped.
     */
    public static void loadScenes(byte[] data, byte keyHigh, int keyMid, int keyLow) throws IOException {
        // keyHigh fills bits 56-63, the low 32 bits of keyMid fill bits 24-55 and the low 24 bits
        // of keyLow fill bits 0-23.
        long key = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
        long doneKey = key ^ 0x3eebc5ce3487L;
        int doneHigh = (int) (doneKey >>> 48);
        long doneLow = doneKey << 16 >>> 16;
        long recordKey = key ^ 0xd7aa7ae526L;
        long recordStore = recordKey >>> 16;
        int recordCode = (int) (recordKey << 48 >>> 48);
        pending--;
        parseScenes(data);
        MathUtil.saveRecord(decodeString(-940427250 - -25063, -940427250 - -24007, (int) key),
                recordStore, (short) recordCode, data);
        if (pending == 0) {
            Factory.getInstance().onLoaded((short) doneHigh, doneLow);
        }
    }

    /**
     * Restores the scene table from storage the same way loadTable restores the data table: false
     * when no record exists or when parsing throws, and the second case also deletes the store.
     */
    private static boolean loadBlob(int keyHigh, char keyMid, short keyLow) {
        // keyHigh fills bits 32-63, keyMid bits 16-31 and the low 16 bits of keyLow bits 0-15;
        // saveScenes and readSaveState pack their keys the same way.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long recordKey = key ^ 0x6499d3768b14L;
        long recordStore = recordKey >>> 32;
        int recordSeed = (int) (recordKey << 32 >>> 32);
        long errorKey = key ^ 0x1b70516f9717L;
        int errorHigh = (int) (errorKey >>> 48);
        long errorLow = errorKey << 16 >>> 16;

        byte[] d = MathUtil.loadRecord(recordStore,
                decodeString(1979157000 + (char) -28883, 1979157000 + (char) -20673, (int) key), recordSeed);
        if (d == null) {
            return false;
        }
        try {
            parseScenes(d);
        } catch (Exception ex) {
            GameCache.deleteStore(decodeString(1979157000 + (char) -28892, 1979157000 + (char) -29948, (int) key),
                    (char) errorHigh, errorLow);
            return false;
        }
        return true;
    }

    /**
     * Writes the image slot state as a count byte, baseValue, counter and then one short per slot,
     * taking every value from its parameters rather than the fields; this is the layout
     * readSaveState expects. Only the first imageCount entries of slotValues are written, and any
     * exception is swallowed.
     */
    private static void saveScenes(byte imageCount, short[] slotValues, int keyHigh, int keyMid, short keyLow,
            int baseValue, int counter) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long recordKey = key ^ 0x3896a1509832L;
        long recordStore = recordKey >>> 16;
        int recordCode = (int) (recordKey << 48 >>> 48);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeByte(imageCount);
            dos.writeInt(baseValue);
            dos.writeInt(counter);
            for (int i = 0; i < imageCount; i++) {
                dos.writeShort(slotValues[i]);
            }
            byte[] d = bos.toByteArray();
            MathUtil.saveRecord(decodeString(-858246360 - -(char) -20022, -858246360 - -(char) -25341, (int) key),
                    recordStore, (short) recordCode, d);
            dos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the slot state that saveScenes writes, through the stream GameCache.openStream
     * returns, and returns false when no stream comes back. On success it replaces imageCount,
     * baseValue, counter and slotValues. On a read error or a negative count it deletes the store
     * under the same decoded name it opened and returns false, although fields read before the
     * error keep their new values.
     */
    private static boolean readSaveState(int keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long streamKey = key ^ 0x6fb1cda6d9c7L;
        int streamHigh = (int) (streamKey >>> 32);
        int streamMid = (int) (streamKey << 32 >>> 48);
        int streamLow = (int) (streamKey << 48 >>> 48);
        long errorKey = key ^ 0x613314b5d313L;
        int errorHigh = (int) (errorKey >>> 48);
        long errorLow = errorKey << 16 >>> 16;
        DataInputStream dis = GameCache.openStream(streamHigh, (short) streamMid, streamLow,
                decodeString(807522270 + (char) -29361, -807522270 + -(char) -23035, (int) key));
        if (dis == null) {
            return false;
        } else {
            try {
                imageCount = dis.readByte();
                // Set to 0 before throwing, so imageCount never stays negative after a rejected
                // record.
                if (imageCount < 0) {
                    imageCount = 0;
                    throw new IOException();
                }
                baseValue = dis.readInt();
                counter = dis.readInt();
                slotValues = new short[imageCount];
                for (int i = 0; i < imageCount; i++) {
                    slotValues[i] = dis.readShort();
                }
                dis.close();
            } catch (IOException e) {
                GameCache.deleteStore(decodeString(807522270 + (char) -29361, -807522270 + -(char) -23035, (int) key),
                        (char) errorHigh, errorLow);
                return false;
            }

            return true;
        }
    }

    /**
     * Searches tileTable in order by key and returns the first match or null; tileTable exists
     * only after parseData has run, and its keys come from readByte there.
     */
    public static Slot findTile(int index) {
        for (int i = 0; i < tileTable.length; i++) {
            if (tileTable[i].key == index) {
                return tileTable[i];
            }
        }
        return null;
    }

    /**
     * Returns the first definition whose id equals index, or null; because base definitions come
     * before extras, a base definition wins when two share an id.
     */
    public static ItemDef findEntity(int index) {
        for (int i = 0; i < entityTable.length; i++) {
            ItemDef def = entityTable[i];
            if (index == def.id) {
                return def;
            }
        }
        return null;
    }

    /**
     * Searches itemList in order for the first item with this id; cinitclone starts itemList
     * empty, so before any data is parsed this returns null.
     */
    public static Callback findItem(int id) {
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            Callback item = (Callback) itemList.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same lookup as findEntity; both depend on parseData having built entityTable.
     */
    public static ItemDef findActor(int index) {
        for (int i = 0; i < entityTable.length; i++) {
            if (entityTable[i].id == index) {
                return entityTable[i];
            }
        }
        return null;
    }

    /**
     * Draws the entry's image only when its timestamp is not -1; the first call for a new id also
     * creates the entry and requests it, and the second getSession call then finds it in the
     * cache.
     */
    public static void drawSlot(Graphics g, int id, int x, int y, int anchor) {
        if (getSession((short) id).timestamp != -1) {
            g.drawImage(getSession((short) id).image, x, y, anchor);
        }
    }

    /**
     * Looks up the entry for id and creates and requests it the first time the id is seen; the
     * entry goes into the cache before the request, so later calls for the same id while the reply
     * is outstanding do not request it again. Each access to an entry whose timestamp is 0 or more
     * stamps it with the current time in seconds, and pruneCache measures idle time from that
     * stamp.
     */
    public static CacheEntry getSession(short id) {
        // Both operands are constants, so every request made here carries the same three key
        // arguments.
        long key = 0x39d9e90f0876L ^ 0x1f727926a721L;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        CacheEntry session = (CacheEntry) cache.get(String.valueOf(id));
        if (session == null) {
            session = new CacheEntry();
            cache.put(String.valueOf(id), session);
            Factory.getInstance().requestEntry(id, keyHigh, keyMid, keyLow);
        } else if (session.timestamp >= 0) {
            session.timestamp = (int) (System.currentTimeMillis() / 1000L);
        }
        return session;
    }

    public static void pruneCache() {
        // Nothing is pruned until the cache holds more than 50 entries; then every entry not
        // marked -1 and idle longer than GameState2.cacheSeconds is removed, which can still leave
        // more than 50. With cacheSeconds at 60, for example, an entry last touched 61 seconds ago
        // is removed.
        if (cache.size() > 50) {
            Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                String entryKey = (String) keys.nextElement();
                CacheEntry sess = (CacheEntry) cache.get(entryKey);
                if (sess.timestamp != -1 && System.currentTimeMillis() / 1000L - sess.timestamp > GameState2.cacheSeconds) {
                    cache.remove(entryKey);
                }
            }
        }
    }

    /**
     * Returns the first zone in zoneList with this typeId, or null.
     */
    public static ItemTemplate findZone(short id) {
        for (int i = 0; i < zoneList.size(); i++) {
            ItemTemplate zone = (ItemTemplate) zoneList.elementAt(i);
            if (zone.typeId == id) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Returns the string in slot (secretKey ^ keyB ^ 0x21c1) & 0xffff, unmasked on first use and
     * cached in decodedStrings; an index past the table or an empty slot gives the empty string.
     * keyA and keyB together seed two byte-wide keys that take turns over the characters.
     */
    private static String decodeString(int secretKey, int keyA, int keyB) {
        int key = (secretKey ^ keyB ^ 0x21c1) & 0xffff;
        if (key >= encodedStrings.length || encodedStrings[key] == null) return "";

        if (decodedStrings[key] == null) {
            char[] chars = encodedStrings[key].toCharArray();
            int keyDmodulated;
            // The low byte of the first character selects an offset from this table, and that same
            // offset is subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    keyDmodulated = 175;
                    break;
                case 1:
                    keyDmodulated = 101;
                    break;
                case 2:
                    keyDmodulated = 148;
                    break;
                case 3:
                    keyDmodulated = 230;
                    break;
                case 4:
                    keyDmodulated = 85;
                    break;
                case 5:
                    keyDmodulated = 87;
                    break;
                case 6:
                    keyDmodulated = 162;
                    break;
                case 7:
                    keyDmodulated = 190;
                    break;
                case 8:
                    keyDmodulated = 231;
                    break;
                case 9:
                    keyDmodulated = 108;
                    break;
                case 10:
                    keyDmodulated = 198;
                    break;
                case 11:
                    keyDmodulated = 91;
                    break;
                case 12:
                    keyDmodulated = 97;
                    break;
                case 13:
                    keyDmodulated = 120;
                    break;
                case 14:
                    keyDmodulated = 68;
                    break;
                case 15:
                    keyDmodulated = 37;
                    break;
                case 16:
                    keyDmodulated = 172;
                    break;
                case 17:
                    keyDmodulated = 236;
                    break;
                case 18:
                    keyDmodulated = 115;
                    break;
                case 19:
                    keyDmodulated = 222;
                    break;
                case 20:
                    keyDmodulated = 166;
                    break;
                case 21:
                    keyDmodulated = 226;
                    break;
                case 22:
                    keyDmodulated = 83;
                    break;
                case 23:
                    keyDmodulated = 185;
                    break;
                case 24:
                    keyDmodulated = 251;
                    break;
                case 25:
                    keyDmodulated = 116;
                    break;
                case 26:
                    keyDmodulated = 106;
                    break;
                case 27:
                    keyDmodulated = 1;
                    break;
                case 28:
                    keyDmodulated = 187;
                    break;
                case 29:
                    keyDmodulated = 214;
                    break;
                case 30:
                    keyDmodulated = 174;
                    break;
                case 31:
                    keyDmodulated = 0;
                    break;
                case 32:
                    keyDmodulated = 67;
                    break;
                case 33:
                    keyDmodulated = 207;
                    break;
                case 34:
                    keyDmodulated = 179;
                    break;
                case 35:
                    keyDmodulated = 66;
                    break;
                case 36:
                    keyDmodulated = 76;
                    break;
                case 37:
                    keyDmodulated = 26;
                    break;
                case 38:
                    keyDmodulated = 20;
                    break;
                case 39:
                    keyDmodulated = 244;
                    break;
                case 40:
                    keyDmodulated = 40;
                    break;
                case 41:
                    keyDmodulated = 216;
                    break;
                case 42:
                    keyDmodulated = 173;
                    break;
                case 43:
                    keyDmodulated = 123;
                    break;
                case 44:
                    keyDmodulated = 167;
                    break;
                case 45:
                    keyDmodulated = 160;
                    break;
                case 46:
                    keyDmodulated = 89;
                    break;
                case 47:
                    keyDmodulated = 70;
                    break;
                case 48:
                    keyDmodulated = 92;
                    break;
                case 49:
                    keyDmodulated = 140;
                    break;
                case 50:
                    keyDmodulated = 153;
                    break;
                case 51:
                    keyDmodulated = 109;
                    break;
                case 52:
                    keyDmodulated = 141;
                    break;
                case 53:
                    keyDmodulated = 229;
                    break;
                case 54:
                    keyDmodulated = 34;
                    break;
                case 55:
                    keyDmodulated = 197;
                    break;
                case 56:
                    keyDmodulated = 131;
                    break;
                case 57:
                    keyDmodulated = 81;
                    break;
                case 58:
                    keyDmodulated = 29;
                    break;
                case 59:
                    keyDmodulated = 27;
                    break;
                case 60:
                    keyDmodulated = 217;
                    break;
                case 61:
                    keyDmodulated = 62;
                    break;
                case 62:
                    keyDmodulated = 133;
                    break;
                case 63:
                    keyDmodulated = 41;
                    break;
                case 64:
                    keyDmodulated = 234;
                    break;
                case 65:
                    keyDmodulated = 246;
                    break;
                case 66:
                    keyDmodulated = 90;
                    break;
                case 67:
                    keyDmodulated = 193;
                    break;
                case 68:
                    keyDmodulated = 169;
                    break;
                case 69:
                    keyDmodulated = 213;
                    break;
                case 70:
                    keyDmodulated = 107;
                    break;
                case 71:
                    keyDmodulated = 224;
                    break;
                case 72:
                    keyDmodulated = 143;
                    break;
                case 73:
                    keyDmodulated = 144;
                    break;
                case 74:
                    keyDmodulated = 159;
                    break;
                case 75:
                    keyDmodulated = 228;
                    break;
                case 76:
                    keyDmodulated = 195;
                    break;
                case 77:
                    keyDmodulated = 57;
                    break;
                case 78:
                    keyDmodulated = 238;
                    break;
                case 79:
                    keyDmodulated = 122;
                    break;
                case 80:
                    keyDmodulated = 252;
                    break;
                case 81:
                    keyDmodulated = 129;
                    break;
                case 82:
                    keyDmodulated = 151;
                    break;
                case 83:
                    keyDmodulated = 145;
                    break;
                case 84:
                    keyDmodulated = 219;
                    break;
                case 85:
                    keyDmodulated = 46;
                    break;
                case 86:
                    keyDmodulated = 146;
                    break;
                case 87:
                    keyDmodulated = 13;
                    break;
                case 88:
                    keyDmodulated = 100;
                    break;
                case 89:
                    keyDmodulated = 125;
                    break;
                case 90:
                    keyDmodulated = 88;
                    break;
                case 91:
                    keyDmodulated = 4;
                    break;
                case 92:
                    keyDmodulated = 64;
                    break;
                case 93:
                    keyDmodulated = 63;
                    break;
                case 94:
                    keyDmodulated = 56;
                    break;
                case 95:
                    keyDmodulated = 117;
                    break;
                case 96:
                    keyDmodulated = 114;
                    break;
                case 97:
                    keyDmodulated = 188;
                    break;
                case 98:
                    keyDmodulated = 164;
                    break;
                case 99:
                    keyDmodulated = 118;
                    break;
                case 100:
                    keyDmodulated = 177;
                    break;
                case 101:
                    keyDmodulated = 112;
                    break;
                case 102:
                    keyDmodulated = 22;
                    break;
                case 103:
                    keyDmodulated = 2;
                    break;
                case 104:
                    keyDmodulated = 225;
                    break;
                case 105:
                    keyDmodulated = 186;
                    break;
                case 106:
                    keyDmodulated = 82;
                    break;
                case 107:
                    keyDmodulated = 248;
                    break;
                case 108:
                    keyDmodulated = 99;
                    break;
                case 109:
                    keyDmodulated = 36;
                    break;
                case 110:
                    keyDmodulated = 12;
                    break;
                case 111:
                    keyDmodulated = 16;
                    break;
                case 112:
                    keyDmodulated = 149;
                    break;
                case 113:
                    keyDmodulated = 113;
                    break;
                case 114:
                    keyDmodulated = 240;
                    break;
                case 115:
                    keyDmodulated = 249;
                    break;
                case 116:
                    keyDmodulated = 130;
                    break;
                case 117:
                    keyDmodulated = 77;
                    break;
                case 118:
                    keyDmodulated = 218;
                    break;
                case 119:
                    keyDmodulated = 69;
                    break;
                case 120:
                    keyDmodulated = 60;
                    break;
                case 121:
                    keyDmodulated = 11;
                    break;
                case 122:
                    keyDmodulated = 237;
                    break;
                case 123:
                    keyDmodulated = 241;
                    break;
                case 124:
                    keyDmodulated = 32;
                    break;
                case 125:
                    keyDmodulated = 86;
                    break;
                case 126:
                    keyDmodulated = 84;
                    break;
                case 127:
                    keyDmodulated = 204;
                    break;
                case 128:
                    keyDmodulated = 206;
                    break;
                case 129:
                    keyDmodulated = 208;
                    break;
                case 130:
                    keyDmodulated = 121;
                    break;
                case 131:
                    keyDmodulated = 135;
                    break;
                case 132:
                    keyDmodulated = 96;
                    break;
                case 133:
                    keyDmodulated = 221;
                    break;
                case 134:
                    keyDmodulated = 212;
                    break;
                case 135:
                    keyDmodulated = 104;
                    break;
                case 136:
                    keyDmodulated = 47;
                    break;
                case 137:
                    keyDmodulated = 203;
                    break;
                case 138:
                    keyDmodulated = 17;
                    break;
                case 139:
                    keyDmodulated = 156;
                    break;
                case 140:
                    keyDmodulated = 38;
                    break;
                case 141:
                    keyDmodulated = 210;
                    break;
                case 142:
                    keyDmodulated = 44;
                    break;
                case 143:
                    keyDmodulated = 189;
                    break;
                case 144:
                    keyDmodulated = 73;
                    break;
                case 145:
                    keyDmodulated = 124;
                    break;
                case 146:
                    keyDmodulated = 211;
                    break;
                case 147:
                    keyDmodulated = 168;
                    break;
                case 148:
                    keyDmodulated = 136;
                    break;
                case 149:
                    keyDmodulated = 250;
                    break;
                case 150:
                    keyDmodulated = 79;
                    break;
                case 151:
                    keyDmodulated = 103;
                    break;
                case 152:
                    keyDmodulated = 235;
                    break;
                case 153:
                    keyDmodulated = 242;
                    break;
                case 154:
                    keyDmodulated = 152;
                    break;
                case 155:
                    keyDmodulated = 134;
                    break;
                case 156:
                    keyDmodulated = 181;
                    break;
                case 157:
                    keyDmodulated = 119;
                    break;
                case 158:
                    keyDmodulated = 137;
                    break;
                case 159:
                    keyDmodulated = 220;
                    break;
                case 160:
                    keyDmodulated = 71;
                    break;
                case 161:
                    keyDmodulated = 24;
                    break;
                case 162:
                    keyDmodulated = 43;
                    break;
                case 163:
                    keyDmodulated = 59;
                    break;
                case 164:
                    keyDmodulated = 183;
                    break;
                case 165:
                    keyDmodulated = 31;
                    break;
                case 166:
                    keyDmodulated = 215;
                    break;
                case 167:
                    keyDmodulated = 9;
                    break;
                case 168:
                    keyDmodulated = 54;
                    break;
                case 169:
                    keyDmodulated = 5;
                    break;
                case 170:
                    keyDmodulated = 111;
                    break;
                case 171:
                    keyDmodulated = 139;
                    break;
                case 172:
                    keyDmodulated = 161;
                    break;
                case 173:
                    keyDmodulated = 132;
                    break;
                case 174:
                    keyDmodulated = 200;
                    break;
                case 175:
                    keyDmodulated = 33;
                    break;
                case 176:
                    keyDmodulated = 165;
                    break;
                case 177:
                    keyDmodulated = 35;
                    break;
                case 178:
                    keyDmodulated = 128;
                    break;
                case 179:
                    keyDmodulated = 247;
                    break;
                case 180:
                    keyDmodulated = 182;
                    break;
                case 181:
                    keyDmodulated = 223;
                    break;
                case 182:
                    keyDmodulated = 158;
                    break;
                case 183:
                    keyDmodulated = 201;
                    break;
                case 184:
                    keyDmodulated = 126;
                    break;
                case 185:
                    keyDmodulated = 78;
                    break;
                case 186:
                    keyDmodulated = 196;
                    break;
                case 187:
                    keyDmodulated = 155;
                    break;
                case 188:
                    keyDmodulated = 176;
                    break;
                case 189:
                    keyDmodulated = 94;
                    break;
                case 190:
                    keyDmodulated = 95;
                    break;
                case 191:
                    keyDmodulated = 72;
                    break;
                case 192:
                    keyDmodulated = 49;
                    break;
                case 193:
                    keyDmodulated = 50;
                    break;
                case 194:
                    keyDmodulated = 138;
                    break;
                case 195:
                    keyDmodulated = 243;
                    break;
                case 196:
                    keyDmodulated = 19;
                    break;
                case 197:
                    keyDmodulated = 157;
                    break;
                case 198:
                    keyDmodulated = 184;
                    break;
                case 199:
                    keyDmodulated = 150;
                    break;
                case 200:
                    keyDmodulated = 205;
                    break;
                case 201:
                    keyDmodulated = 45;
                    break;
                case 202:
                    keyDmodulated = 98;
                    break;
                case 203:
                    keyDmodulated = 53;
                    break;
                case 204:
                    keyDmodulated = 65;
                    break;
                case 205:
                    keyDmodulated = 110;
                    break;
                case 206:
                    keyDmodulated = 199;
                    break;
                case 207:
                    keyDmodulated = 170;
                    break;
                case 208:
                    keyDmodulated = 233;
                    break;
                case 209:
                    keyDmodulated = 15;
                    break;
                case 210:
                    keyDmodulated = 8;
                    break;
                case 211:
                    keyDmodulated = 7;
                    break;
                case 212:
                    keyDmodulated = 6;
                    break;
                case 213:
                    keyDmodulated = 23;
                    break;
                case 214:
                    keyDmodulated = 52;
                    break;
                case 215:
                    keyDmodulated = 55;
                    break;
                case 216:
                    keyDmodulated = 18;
                    break;
                case 217:
                    keyDmodulated = 194;
                    break;
                case 218:
                    keyDmodulated = 239;
                    break;
                case 219:
                    keyDmodulated = 255;
                    break;
                case 220:
                    keyDmodulated = 245;
                    break;
                case 221:
                    keyDmodulated = 58;
                    break;
                case 222:
                    keyDmodulated = 30;
                    break;
                case 223:
                    keyDmodulated = 3;
                    break;
                case 224:
                    keyDmodulated = 102;
                    break;
                case 225:
                    keyDmodulated = 142;
                    break;
                case 226:
                    keyDmodulated = 178;
                    break;
                case 227:
                    keyDmodulated = 163;
                    break;
                case 228:
                    keyDmodulated = 80;
                    break;
                case 229:
                    keyDmodulated = 147;
                    break;
                case 230:
                    keyDmodulated = 21;
                    break;
                case 231:
                    keyDmodulated = 93;
                    break;
                case 232:
                    keyDmodulated = 75;
                    break;
                case 233:
                    keyDmodulated = 191;
                    break;
                case 234:
                    keyDmodulated = 39;
                    break;
                case 235:
                    keyDmodulated = 105;
                    break;
                case 236:
                    keyDmodulated = 42;
                    break;
                case 237:
                    keyDmodulated = 74;
                    break;
                case 238:
                    keyDmodulated = 180;
                    break;
                case 239:
                    keyDmodulated = 51;
                    break;
                case 240:
                    keyDmodulated = 254;
                    break;
                case 241:
                    keyDmodulated = 154;
                    break;
                case 242:
                    keyDmodulated = 25;
                    break;
                case 243:
                    keyDmodulated = 127;
                    break;
                case 244:
                    keyDmodulated = 10;
                    break;
                case 245:
                    keyDmodulated = 209;
                    break;
                case 246:
                    keyDmodulated = 253;
                    break;
                case 247:
                    keyDmodulated = 61;
                    break;
                case 248:
                    keyDmodulated = 14;
                    break;
                case 249:
                    keyDmodulated = 48;
                    break;
                case 250:
                    keyDmodulated = 227;
                    break;
                case 251:
                    keyDmodulated = 28;
                    break;
                case 252:
                    keyDmodulated = 192;
                    break;
                case 253:
                    keyDmodulated = 202;
                    break;
                case 254:
                    keyDmodulated = 171;
                    break;
                default:
                    keyDmodulated = 232;
                    break;
            }

            // Starting key for even positions: the low byte of keyA ^ keyB minus the table offset,
            // wrapped into 0-255; for example, a low byte of 16 with an offset of 32 gives 16 - 32
            // + 256 = 240.
            int keyL = (keyB ^ keyA) & 255;
            keyL -= keyDmodulated;
            if (keyL < 0) {
                keyL += 256;
            }

            // Starting key for odd positions, taken from the second byte of keyA ^ keyB and
            // wrapped the same way.
            int keyM = ((keyB ^ keyA) & 65535) >>> 8;
            keyM -= keyDmodulated;
            if (keyM < 0) {
                keyM += 256;
            }

            // Each character is XORed with the key for its position; that key is then rotated
            // right by 3 within 8 bits and XORed with the unmasked character, keeping the low 8
            // bits. For example, key 129 rotates to 48, because 129 >>> 3 is 16 and the bits of
            // 129 << 5 above bit 7 are dropped. Characters must therefore be processed in order.
            for (int idx = 0; idx < chars.length; idx++) {
                if (idx % 2 == 0) {
                    chars[idx] = (char) (chars[idx] ^ keyL);
                    keyL = ((keyL >>> 3 | keyL << 5) ^ chars[idx]) & 255;
                } else {
                    chars[idx] = (char) (chars[idx] ^ keyM);
                    keyM = ((keyM >>> 3 | keyM << 5) ^ chars[idx]) & 255;
                }
            }

            // Cached, so each slot is unmasked once and later calls return the same String object.
            decodedStrings[key] = new String(chars);
        }

        return decodedStrings[key];
    }

    /**
     * Drops every static table, the cache and both string arrays; afterwards cinitclone must run
     * again before decodeString or any loading method is used, and pending is left at 0 rather
     * than -1.
     */
    public static void clears() {
        imageCount = 0;
        slotValues = null;
        baseValue = 0;
        counter = 0;
        sceneTable = null;
        entityTable = null;
        images = null;
        tileTable = null;
        itemList = null;
        questList = null;
        zoneList = null;
        cache = null;
        pending = 0;
        encodedStrings = null;
        decodedStrings = null;
    }

    /**
     * Builds the 25-slot table of masked strings from packed character data, then gives the
     * collections, the cache and pending their starting values. The packed data is read one chunk
     * at a time: the character right after a chunk gives the next chunk's length, while the
     * starting lengths 13 and 18 give the first chunk of the first and second source.
     */
    public static void cinitclone() {
        String[] strings = new String[25];
        int y = 0;
        String w = "";
        int end = ""
                .length();
        int outer = '\r';
        int start = -1;
        boolean secondPass = false;

        // the data holds length-prefixed chunks, each masked with a 7-byte cycle
        while (end > 0) {
            // start begins at -1, so this step lands on the first chunk; later passes step over
            // the length character read below.
            start++;
            char[] chars = w.substring(start, start + outer).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask cycle restarts at position 0 for every chunk.
                switch (pos % 7) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 17;
                        break;
                    case 5:
                        mask = 68;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);

            strings[y++] = new String(chars);
            start += outer;
            if (start < end) {
                outer = w.charAt(start);
                continue;
            }
            // When the first source runs out, the variables are reset to read a second source into
            // the same array, continuing at the next free slot; running out of the second source
            // ends the loop.
            if (secondPass) {
                break;
            }
            w = "";
            end = ""
                    .length();
            outer = '\u0012';
            start = -1;
            secondPass = true;
        }

        GameDataStore.encodedStrings = strings;
        // decodedStrings gets the same 25 slots, each null until decodeString fills it.
        GameDataStore.decodedStrings = new String[25];
        itemList = new Vector();
        questList = new Vector();
        zoneList = new Vector();
        cache = new Hashtable();
        // pending stays at -1 until loadLevel starts counting, so replies that arrive before then
        // cannot trigger onLoaded.
        pending = -1;
    }
}
