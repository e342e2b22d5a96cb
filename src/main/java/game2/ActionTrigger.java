/*
 * Callback that, when executed, asks its GameScreen3 to recruit one unit for its fixed Slot,
 * ignoring the key arguments.
 */
package game2;

public final class ActionTrigger implements TextRenderer {
    private final Slot action;
    private GameScreen3 target;

    ActionTrigger(GameScreen3 ts, Slot action) {
        this.target = ts;
        this.action = action;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        this.target.recruitTroops(this.action, 1);
    }
}
