package game2;

/** Action on a focused unit of too low a level (GameScreen3). */
public final class ScanEventHandler implements TextRenderer {
    private final GameScreen3 owner;
    private final Source unit;

    public ScanEventHandler(GameScreen3 owner, Source unit) {
        this.owner = owner;
        this.unit = unit;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
