package game2;

public final class MenuCommand implements TextRenderer {
    private final short keyHigh;
    private final short keyMid;
    private final int keyLow;

    public MenuCommand(short keyHigh, short keyMid, int keyLow) {
        this.keyHigh = keyHigh;
        this.keyMid = keyMid;
        this.keyLow = keyLow;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
