package game2;

/**
 * The message of a server notice for the travel map (MapScreen.openDialog type 0): MapScreen keeps
 * it in popup, and BattleQueue.enterGame runs it once the map is shown, which shows the message.
 */
public final class MessagePopup implements TextRenderer {
    private final MapScreen owner;
    private final String message;

    public MessagePopup(MapScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.showMessage(keyHigh, keyMid, keyLow, this.message);
    }
}
