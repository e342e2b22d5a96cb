package game2;

/** Confirm item of the travel map's three-field team form (MapScreen menu item 3). */
public final class QueueConfirmAction implements TextRenderer {
    private final BattleQueue queue;
    private final TextField2[] fields;

    public QueueConfirmAction(BattleQueue queue, TextField2[] fields) {
        this.queue = queue;
        this.fields = fields;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.currentScreen = null;
    }
}
