package game2;

/** One of the actions of the player menu (Game3). */
public final class PlayerMenuAction implements TextRenderer {
    private final BattleQueue owner;
    private final int index;

    public PlayerMenuAction(BattleQueue owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /** Back to the travel map (BattleQueue.restartLevel: -1 {8}, granted as GameController.handleAction(8)). */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        this.owner.restartLevel(keyHigh, keyMid, keyLow);
    }
}
