/*
 * Action that forwards its three key arguments unchanged to restartLevel on the BattleQueue it was
 * built with.
 */
package game2;

public final class PlayerMenuAction implements TextRenderer {
    private final BattleQueue owner;
    private final int index;

    public PlayerMenuAction(BattleQueue owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        this.owner.restartLevel(keyHigh, keyMid, keyLow);
    }
}
