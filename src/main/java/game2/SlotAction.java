package game2;

/** Action of an equipment slot row of GameScreen3. */
public final class SlotAction implements TextRenderer {
    private final int index;

    public SlotAction(int index) {
        this.index = index;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
