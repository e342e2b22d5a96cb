package game2;

/** An item of Game3's menu. */
public final class ItemAction implements TextRenderer {
    private final int kind;

    public ItemAction(int kind) {
        this.kind = kind;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
