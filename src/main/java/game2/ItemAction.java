/*
 * When executed, asks BattleActions for the kind given at construction, with every other argument
 * fixed at 0 or -1.
 */
package game2;

public final class ItemAction implements TextRenderer {
    private final int kind;

    public ItemAction(int kind) {
        this.kind = kind;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        BattleActions.getInstance().request(this.kind, (short) 0, -1, 0, (short) 0);
    }
}
