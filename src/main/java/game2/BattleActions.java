package game2;

/** The player's actions in the world, a packet each; the key arguments only carry the caller's call keys. */
public final class BattleActions extends PacketWriter {
    private static BattleActions instance;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static BattleActions getInstance() {
        if (instance == null) {
            instance = new BattleActions();
        }
        return instance;
    }

    private void begin(byte type) {
        open(1, '\u0001', type, '\u0001');
    }

    private void end() {
        close((byte) 1, 1, 1);
    }

    /** -4 {short code, int value}: perform action/request code (value -1 or 0 when none). */
    private void sendCode(int code, int value) {
        begin((byte) -4);
        writeShort(code);
        writeInt(value);
        end();
    }

    public final void request(int code, short keyHigh, int value, int keyMid, short keyLow) {
        // the last request, which a grid's pick (GridMenu) and a confirm (EventSender2) answer
        BattleQueue.dispatchTarget = code;
        BattleQueue.dispatchData = value;
        sendCode(code, value);
    }

    public final void sendCommand(int keyHigh, short keyMid, short keyLow, int id) {
        sendCode(id, -1);
    }

    private void sendTriple(int code, int extra, int mode) {
        begin((byte) -7);
        writeInt(code);
        writeInt(extra);
        writeInt(mode);
        end();
    }

    public final void dispatch(int keyHigh, short keyMid, int code, int extra, int mode, int keyLow) {
        sendTriple(code, extra, mode);
    }

    public final void perform(int target, int param, int kind, int keyHigh, char keyMid, char keyLow) {
        sendTriple(target, param, kind);
    }

    /** -5 {int player, bool accept}: the answer to another player's request. */
    public final void performAction(int keyHigh, byte keyMid, int playerId, int keyLow, boolean accept) {
        begin((byte) -5);
        writeInt(playerId);
        writeByte(accept ? 1 : 0);
        end();
    }

    /** -9 {int unit, byte command}: a command given to a unit (101, 102: the battle intro's actions). */
    public final void sendCommand(int unitId, int command, long keyHigh, char keyLow) {
        begin((byte) -9);
        writeInt(unitId);
        writeByte(command);
        end();
    }

    public final void sendTargetCommand(int keyHigh, short keyMid, char keyLow, int code, int unitId) {
        begin((byte) -10);
        writeByte(code);
        writeInt(unitId);
        end();
    }

    public final void sendUnitRequest(int keyHigh, char keyMid, int unitId, char keyLow) {
        sendUnit((byte) -19, unitId);
    }

    public final void requestUnitInfo(int unitId, int keyHigh, char keyMid, int keyLow) {
        sendUnit((byte) -20, unitId);
    }

    public final void startJob(int heroId, int keyHigh, char keyMid, int keyLow) {
        sendUnit((byte) -21, heroId);
    }

    public final void interact(int keyHigh, short keyMid, int unitId, char keyLow) {
        sendUnit((byte) -22, unitId);
    }

    private void sendUnit(byte type, int unitId) {
        begin(type);
        writeInt(unitId);
        end();
    }

    public final void useSkill(int unitId, int keyHigh, short keyMid, int targetId, short keyLow, int kind) {
        begin((byte) -23);
        writeInt(unitId);
        writeShort(targetId);
        writeByte(kind);
        end();
    }

    /** -3 {byte slot, int first, int second}: opens a request sequence (StartupThread). */
    public final void open(int slot, int first, int second, int keyHigh, char keyMid, char keyLow) {
        begin((byte) -3);
        writeByte(slot);
        writeInt(first);
        writeInt(second);
        end();
    }

    public final void sendMove(int x, int y, byte keyHigh, long keyLow, int facing, int waitTicks) {
        begin((byte) -28);
        writeShort(x);
        writeShort(y);
        writeByte(facing);
        writeShort(waitTicks);
        end();
    }

    public final void sendChat(char keyHigh, String text, int keyMid, char keyLow) {
        begin((byte) -75);
        writeByte(0);
        writeString(text);
        end();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
