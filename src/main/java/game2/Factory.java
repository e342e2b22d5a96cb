package game2;

/** The requests of the campaign/town mode, a packet type each; 54, 55, 56 and 82 are answered under the same number. */
public final class Factory extends PacketWriter {
    private static Factory instance;

    static {
        Static.regClass(104);
        cinitclone();
    }

    public static Factory getInstance() {
        if (instance == null) {
            instance = new Factory();
        }
        return instance;
    }

    private void begin(int type) {
        open(1, '\u0001', (byte) type, '\u0001');
    }

    private void end() {
        close((byte) 1, 1, 1);
    }

    private void sendInts(int type, int first, int second, int third, int count) {
        begin(type);
        if (count > 0) {
            writeInt(first);
        }
        if (count > 1) {
            writeInt(second);
        }
        if (count > 2) {
            writeInt(third);
        }
        end();
    }

    /** 50 {}: asks for the campaign state when its screen is not made yet. */
    public final void writeValue(short keyHigh, long keyLow) {
        sendInts(50, 0, 0, 0, 0);
    }

    /** 52 {}: every data set asked for has been loaded. */
    public final void onLoaded(short keyHigh, long keyLow) {
        sendInts(52, 0, 0, 0, 0);
    }

    public final void requestImage(byte keyHigh, int keyMid, int keyLow, short index) {
        begin(54);
        writeShort(index);
        end();
    }

    public final void requestScenes(long keyHigh, char keyLow) {
        sendInts(55, 0, 0, 0, 0);
    }

    public final void requestData(long keyHigh, byte keyLow) {
        sendInts(56, 0, 0, 0, 0);
    }

    public final void requestEntry(short id, int keyHigh, int keyMid, int keyLow) {
        begin(82);
        writeShort(id);
        end();
    }

    public final void sendCode(int battle, short keyHigh, int index, char keyMid, int key, int keyLow) {
        sendInts(90, battle, index, key, 3);
    }

    public final void sendItemList(int battle, int keyHigh, short keyMid, char keyLow, int index) {
        sendInts(91, battle, index, 0, 2);
    }

    public final void sendAction(int battle, int first, byte keyHigh, int second, long keyLow) {
        sendInts(93, battle, first, second, 3);
    }

    public final void sendStateRequest(int battle, int keyHigh, int keyMid, char keyLow, int sourceId) {
        sendInts(94, battle, sourceId, 0, 2);
    }

    public final void sendItemUse(int battle, int value, byte keyHigh, int itemId, long keyLow) {
        sendInts(96, battle, value, itemId, 3);
    }

    public final void request(int sceneId, int keyHigh, short keyMid, char keyLow) {
        sendInts(97, sceneId, 0, 0, 1);
    }

    public final void sendPing(long key) {
        sendInts(99, 0, 0, 0, 0);
    }

    public final void send(int battle, short keyHigh, byte code, int keyMid, int keyLow) {
        begin(100);
        writeInt(battle);
        writeByte(code);
        end();
    }

    public final void send(int code, int targetId, byte keyHigh, int slot, int keyLow) {
        sendInts(101, code, targetId, slot, 3);
    }

    public final void send(int first, int keyHigh, char keyMid, int second, short keyLow) {
        sendInts(102, first, second, 0, 2);
    }

    /** 103 {byte id, byte mode}: a request about a definition (town, skin). */
    public final void sendTownState(char keyHigh, short keyMid, Callback target, int mode, int keyLow) {
        begin(103);
        writeByte(target.id);
        writeByte(mode);
        end();
    }

    public final void requestDefault(int first, int second, short keyHigh, int keyMid, int keyLow) {
        sendInts(104, first, second, 0, 2);
    }

    public final void sendUnitCommand(int battle, byte keyHigh, int unit, int keyMid, int keyLow) {
        sendInts(105, battle, unit, 0, 2);
    }

    public final void sendTargetRequest(int battle, int target, byte keyHigh, int route, long keyLow) {
        sendInts(106, battle, target, route, 3);
    }

    public final void requestBuild(int keyHigh, short keyMid, int first, int second, short keyLow) {
        sendInts(107, first, second, 0, 2);
    }

    public final void sendTimedRequest(int keyHigh, short keyMid, int value, short keyLow) {
        sendInts(108, value, 0, 0, 1);
    }

    public final void sendUntimedRequest(int keyHigh, char keyMid, int value, short keyLow) {
        sendInts(109, value, 0, 0, 1);
    }

    public final void sendDispatch(int battle, int index, byte keyHigh, int value, long keyLow) {
        sendInts(110, battle, index, value, 3);
    }

    public final void sendRequest(short keyHigh, int keyMid, short target, byte first, int second, char keyLow) {
        begin(111);
        writeShort(target);
        writeByte(first);
        writeByte(second);
        end();
    }

    public final void sendPlacement(int battle, int keyHigh, short keyMid, char keyLow, int value) {
        sendInts(112, battle, value, 0, 2);
    }

    public final void sendAssignment(int battle, short keyHigh, int slot, char keyMid, int key, int keyLow) {
        sendInts(113, battle, slot, key, 3);
    }

    public final void sendArmyCommand(int battle, short keyHigh, byte army, int keyMid, int keyLow) {
        begin(114);
        writeInt(battle);
        writeByte(army);
        end();
    }

    public final void dispatch(int battle, int value, byte keyHigh, int id, long keyLow) {
        sendInts(115, battle, value, id, 3);
    }

    public final void onUnitCleared(int battle, short keyHigh, int index, char keyMid, int value, int keyLow) {
        sendInts(116, battle, index, value, 3);
    }

    public final void onUnitRestored(int battle, int index, byte keyHigh, int value, long keyLow) {
        sendInts(117, battle, index, value, 3);
    }

    public final void sendStage(long keyHigh, int battle, int keyLow) {
        sendInts(118, battle, 0, 0, 1);
    }

    public final void sendReset(long key, short value) {
        begin(119);
        writeShort(value);
        end();
    }

    public final void sendQuery(long keyHigh, char keyLow, int value) {
        sendBytes(120, value, -1);
    }

    public final void sendChoice(char keyHigh, int first, int keyMid, short keyLow, int second) {
        sendBytes(121, first, second);
    }

    public final void sendChoice(int battle, int choice, int keyHigh, int keyMid, short keyLow) {
        begin(122);
        writeInt(battle);
        writeByte(choice);
        end();
    }

    public final void sendOption(byte keyHigh, long keyLow, int first, int second) {
        sendBytes(123, first, second);
    }

    public final void sendConfirm(int keyHigh, char keyMid, int value, short keyLow) {
        sendBytes(124, value, -1);
    }

    public final void sendAccept(int keyHigh, short keyMid, int value, short keyLow) {
        sendBytes(125, value, -1);
    }

    public final void sendMode(int keyHigh, short keyMid, int first, int second, short keyLow) {
        sendBytes(126, first, second);
    }

    public final void sendTyped(int first, int second, short keyHigh, int keyMid, int keyLow) {
        sendBytes(127, first, second);
    }

    private void sendBytes(int type, int first, int second) {
        begin(type);
        writeByte(first);
        if (second != -1) {
            writeByte(second);
        }
        end();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
