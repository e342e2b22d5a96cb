/*
 * Turns incoming messages into game state: handle picks a branch by the reader's command code,
 * reads that message's fields from reader.input in a fixed order, and passes them to World,
 * GameFlow, GameCanvas, LObject and the camera. The three key arguments are joined into one 64-bit
 * value, and each callee gets its own key made by XOR with a constant and cut into fields. The
 * static initializer registers the class and builds storeName and the singleton; register installs
 * that singleton as the engine's content, and clears drops both statics. Any exception inside
 * handle is printed and ends that message, leaving earlier side effects in place.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

import main.GameMidlet;

public final class PacketDispatcherB extends GameBase implements Listener{
    /**
     * Record name given to MathUtil.save when map data from command -73 is stored; set in
     * cinitclone and cleared by clears.
     */
    private static String storeName;
    /**
     * Singleton created in cinitclone; register hands it to GameEngine.
     */
    public static PacketDispatcherB instance;
    static {
        Static.regClass(36);
        cinitclone();
    }

    /**
     * Builds storeName from its character data and then creates the singleton, so both exist once
     * the class is initialized.
     */
    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int i = 0;
        // each character is XORed with a mask that repeats every seven characters
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 31;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        storeName = new String(chars);
        // Created only after storeName is set, so the instance never sees the name unset during
        // class setup.
        instance = new PacketDispatcherB();
    }

    /**
     * Installs the current singleton as GameEngine's content; after clears this installs null.
     */
    public static void register() {
        GameEngine.getInstance().content = instance;
    }

    /**
     * Message entry point: every branch reads only its own fields, and the order of reads is the
     * wire layout, so reordering any read shifts every later field.
     */
    public final void handle(int keyHigh, short keyMid, char keyLow, DataReader reader) {
        // the three key parts form one value from which the keys of the called methods are derived
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Each derived key is the joined value XORed with its constant, then sliced: >>> 48 takes
        // the top 16 bits, << 16 >>> 48 the next 16, << 32 >>> 32 the low 32. With keyHigh 1,
        // keyMid 2 and keyLow 3 the joined value is 0x100020003.
        long recordKey = key ^ 0x38c2bc898a31L;
        int recordKeyHigh = (int) (recordKey >>> 48);
        int recordKeyMid = (int) (recordKey << 16 >>> 48);
        int recordKeyLow = (int) (recordKey << 32 >>> 32);
        long selectionKey = key ^ 0x1a16312d4a04L;
        int selectionKeyHigh = (int) (selectionKey >>> 32);
        int selectionKeyMid = (int) (selectionKey << 32 >>> 48);
        int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
        long entriesKey = key ^ 0x168b01b36b07L;
        int entriesKeyHigh = (int) (entriesKey >>> 32);
        long entriesKeyLow = entriesKey << 32 >>> 32;
        long actorsKey = key ^ 0x3300e4f0ed36L;
        int actorsKeyHigh = (int) (actorsKey >>> 32);
        int actorsKeyMid = (int) (actorsKey << 32 >>> 48);
        int actorsKeyLow = (int) (actorsKey << 48 >>> 48);
        long worldKey = key ^ 0x5b4dde000878L;
        // Sliced into the top byte, the 32 bits below it and the low 24 bits; every
        // World.getInstance call below uses these same three parts.
        int worldKeyByte = (int) (worldKey >>> 56);
        int worldKeyMid = (int) (worldKey << 8 >>> 32);
        int worldKeyLow = (int) (worldKey << 40 >>> 40);
        long messageKey = key ^ 0x5ed84849eda7L;
        int messageKeyHigh = (int) (messageKey >>> 32);
        int messageKeyMid = (int) (messageKey << 32 >>> 48);
        int messageKeyLow = (int) (messageKey << 48 >>> 48);
        long headerKey = key ^ 0x426426d4d9c0L;
        int headerKeyHigh = (int) (headerKey >>> 48);
        int headerKeyMid = (int) (headerKey << 16 >>> 48);
        int headerKeyLow = (int) (headerKey << 32 >>> 32);
        long unitsKey = key ^ 0xfd1ddf37350L;
        int unitsKeyByte = (int) (unitsKey >>> 56);
        // The top byte and the low 56 bits.
        long unitsKeyLow = unitsKey << 8 >>> 8;
        long menuKey = key ^ 0x76604212d932L;
        int menuKeyHigh = (int) (menuKey >>> 48);
        int menuKeyMid = (int) (menuKey << 16 >>> 48);
        int menuKeyLow = (int) (menuKey << 32 >>> 32);
        long saveKey = key ^ 0x4bb0238a37dcL;
        // The top 48 bits and the low 16 bits; areaKey below is split the same way.
        long saveKeyHigh = saveKey >>> 16;
        int saveKeyLow = (int) (saveKey << 48 >>> 48);
        long areaKey = key ^ 0xddb500dc042L;
        long areaKeyHigh = areaKey >>> 16;
        int areaKeyLow = (int) (areaKey << 48 >>> 48);
        // Passed whole to each Actor built in command -67.
        long actorKey = key ^ 0x1afeb787ec44L;
        try {
            // Unknown command codes reach default and return without reading anything; -75 breaks
            // out of the switch and then returns the same way.
            switch (reader.command) {
                case 77: {
                    GameEngine.readHeader((short) headerKeyHigh, (short) headerKeyMid, reader, headerKeyLow);
                    return;
                }
                case 76: {
                    GameEngine.readSettings(reader);
                    return;
                }
                case 51: {
                    GameFlow.getInstance();
                    // The record read by LObject becomes the unit speed in GameFlow.
                    GameFlow.setUnitSpeed(LObject.readRecord((char) recordKeyHigh, (char) recordKeyMid, reader, recordKeyLow));
                    return;
                }
                case -75: {
                    int id = reader.input.readInt();
                    // A popup with the loading text, wrapping the id just read.
                    GameCanvas.popup.show(Strings2.loadingText, new LoadingMsg(id), 0);
                    break;
                }
                case -46: {
                    // The mode short comes before the text, and mode 0 alone turns the text into
                    // an accept/decline menu.
                    short mode = reader.input.readShort();
                    String string = reader.input.readUTF();
                    World world = World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow);
                    GameCanvas.hideWaiting();
                    if (mode == 0) {
                        Vector vector = new Vector();
                        vector.addElement(new MenuItem(Strings2.acceptText, 50));
                        vector.addElement(new MenuItem(Strings2.declineText, 51));
                        GameCanvas.showMenu((short) menuKeyHigh, string, (char) menuKeyMid, menuKeyLow, vector);
                        return;
                    }
                    // Any non-zero mode shows the text as a message; the world reset after it runs
                    // only when keyHigh is positive.
                    GameCanvas.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow, string);
                    if (keyHigh <= 0) {
                        return;
                    }
                    if (mode == 2) {
                        // Mode 2 alone moves the world's pending action to Level before it is
                        // cleared for every non-zero mode.
                        Level.pendingAction = world.pendingAction;
                    }
                    world.pendingAction = null;
                    LObject.clear();
                    // The player is placed at the world's start point, and the camera bounds use
                    // 70 plus the area index, e.g. area index 3 gives 73.
                    GameMidlet.profile.x = world.startPoint.x;
                    GameMidlet.profile.y = world.startPoint.y;
                    world.currentMap = GameFlow.getInstance().currentMap;
                    Camera.getInstance().updateBounds(70 + world.areaIndex);
                    return;
                }
                case -43: {
                    // A negative count makes the array allocation throw; the catch at the end
                    // prints it and the world is left untouched.
                    short count = reader.input.readShort();
                    ItemEntry[] entries = new ItemEntry[count];
                    // depending on the key the first entry is read before the count is checked
                    for (int i = 0; i < count || (i == 0 && keyMid <= 0); i++) {
                        entries[i] = new ItemEntry();
                        // Each entry is a UTF name followed by an int amount and an int price.
                        entries[i].name = reader.input.readUTF();
                        entries[i].amount = reader.input.readInt();
                        entries[i].price = reader.input.readInt();
                    }
                    World world = World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow);
                    world.entries = entries;
                    // Entries are stored on the world before showEntries runs, so it shows the
                    // list just read.
                    world.showEntries(entriesKeyHigh, entriesKeyLow);
                    GameCanvas.hideWaiting();
                    return;
                }
                case -66: {
                    MapCell cell = new MapCell();
                    cell.itemId = reader.input.readShort();
                    // Unlike command -65, these coordinates are stored as read, without scaling by
                    // 24.
                    cell.x = reader.input.readByte();
                    cell.y = reader.input.readByte();
                    World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow).addCell(cell);
                    return;
                }
                case -67: {
                    byte mode = reader.input.readByte();
                    byte state = -1;
                    short target = 0;
                    Vector actors = null;
                    byte value = mode;
                    // With keyHigh non-negative, mode 0 carries a target short and a state byte
                    // and, when keyMid is positive, no actor list; any other mode skips to the
                    // list with state -1 and target 0. With keyHigh negative, the mode itself is
                    // used as state.
                    readList: {
                        if (keyHigh >= 0) {
                            if (value != 0) {
                                break readList;
                            }
                            target = reader.input.readShort();
                            value = reader.input.readByte();
                        }
                        state = value;
                        if (keyMid > 0) {
                            // Called with a null actor list, since none was read in this path.
                            World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow).updateActors(mode, state, target, actorsKeyHigh, actors, actorsKeyMid, (short) actorsKeyLow);
                            return;
                        }
                    }
                    actors = new Vector();
                    short count = reader.input.readShort();
                    for (int i = 0; i < count || (i == 0 && keyHigh <= 0); i++) {
                        Actor actor = new Actor(actorKey);
                        // Each actor is an int id followed by a direction byte.
                        actor.id = reader.input.readInt();
                        actor.direction = reader.input.readByte();
                        actors.addElement(actor);
                    }
                    World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow).updateActors(mode, state, target, actorsKeyHigh, actors, actorsKeyMid, (short) actorsKeyLow);
                    return;
                }
                case -65: {
                    byte mode = reader.input.readByte();
                    int areaId = reader.input.readInt();
                    // Layout: mode byte, int area id, short count, that many signed bytes widened
                    // to shorts, then one byte kept as index.
                    short count = reader.input.readShort();
                    short[] sArray = new short[count];
                    int index = 0;
                    boolean readFirst = keyLow <= 0;
                    // with a failing key check the reads continue after the trailing byte
                    while (true) {
                        for (; readFirst || index < count; index++) {
                            readFirst = false;
                            sArray[index] = reader.input.readByte();
                        }
                        index = reader.input.readByte();
                        // With a positive keyHigh the loop ends after one pass, and the trailing
                        // byte stays in index for loadArea.
                        if (keyHigh > 0) {
                            break;
                        }
                        index++;
                    }
                    Vector cells = new Vector();
                    short cellCount = reader.input.readShort();
                    for (int i = 0; i < cellCount; i++) {
                        MapCell cell = new MapCell();
                        cell.itemId = reader.input.readShort();
                        // Cell coordinates arrive in units of 24, so a byte of 5 becomes 120.
                        cell.x = reader.input.readByte() * 24;
                        cell.y = reader.input.readByte() * 24;
                        cell.transform = reader.input.readByte();
                        cells.addElement(cell);
                    }
                    // The unit list follows the cells, and GameEngine reads it from the same
                    // reader.
                    Vector units = GameEngine.readUnits((byte) unitsKeyByte, reader, unitsKeyLow);
                    // Objects are cleared only after every field has been read, so a failed read
                    // leaves the current objects in place.
                    LObject.clear();
                    World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow).loadArea(mode, areaKeyHigh, areaId, sArray, (byte) index, cells, (char) areaKeyLow, units);
                    return;
                }
                case -73: {
                    short version = reader.input.readShort();
                    int size = reader.input.readInt();
                    // Rejects a negative size or one larger than the bytes still buffered, before
                    // allocating; the EOFException ends the message in the catch below.
                    if (size < 0 || size > reader.input.available()) {
                        throw new EOFException();
                    }
                    byte[] byArray = new byte[size];
                    reader.input.read(byArray);
                    World world = World.getInstance((byte) worldKeyByte, worldKeyMid, worldKeyLow);
                    World.dataVersion = version;
                    MapData map = world.map;
                    new MathUtil();
                    // The map keeps the decoded form, while the saved record below keeps the raw
                    // bytes.
                    map.data = MathUtil.decode(byArray);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                    try {
                        // Stored record layout: map id short, version short, then the raw payload.
                        dataOutputStream.writeShort(world.map.id);
                        dataOutputStream.writeShort(version);
                        dataOutputStream.write(byArray);
                        new MathUtil();
                        MathUtil.save(storeName, saveKeyHigh, (short) saveKeyLow, byteArrayOutputStream.toByteArray());
                        dataOutputStream.close();
                    }
                    catch (Exception e) {
                        // A failed save is only printed; the selection step after it still runs.
                        e.printStackTrace();
                    }
                    GameFlow.getInstance();
                    if (keyMid > 0) {
                        // An index of -1 means no selection is waiting; a waiting one is sent once
                        // and then reset to -1, otherwise the waiting indicator is hidden.
                        if (GameFlow.indexB != -1) {
                            Commands commands = Commands.getInstance();
                            GameFlow.getInstance();
                            commands.sendSelection(GameFlow.indexB, selectionKeyHigh, (short) selectionKeyMid, (char) selectionKeyLow);
                            GameFlow.getInstance();
                            GameFlow.indexB = -1;
                            return;
                        }
                        GameCanvas.hideWaiting();
                    }
                    return;
                }
                default:
                    break;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Releases both statics set in cinitclone; nothing here recreates them, and register and the
     * store step in handle read them.
     */
    public static void clears() {
        instance = null;
        storeName = null;
    }
}
