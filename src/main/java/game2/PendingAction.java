/*
 * Action built around a BattleQueue owner, an index and a code, all final and fixed when the
 * action is created.
 */
package game2;

public final class PendingAction implements TextRenderer {
    private final BattleQueue owner;
    private final int index;
    private final int code;

    public PendingAction(BattleQueue owner, int index, int code) {
        this.owner = owner;
        this.index = index;
        this.code = code;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
