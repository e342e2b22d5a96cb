package game2;

/** Action of a filtered skill row of GameScreen3. */
public final class FilterAction implements TextRenderer {
    /**
     * The row's group and slot, fixed when the action is made.
     */
    private final byte group;
    private final Slot slot;

    public FilterAction(byte group, Slot slot) {
        this.group = group;
        this.slot = slot;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
