package game2;

/** An item of Game3's menu. */
public final class ItemAction implements TextRenderer {
    private final int kind;

    public ItemAction(int kind) {
        this.kind = kind;
    }

    /** The request of its code, as the menu's other items send theirs. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        BattleActions.getInstance().request(this.kind, (short) 0, -1, 0, (short) 0);
    }
}
