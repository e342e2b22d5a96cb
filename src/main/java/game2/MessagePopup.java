package game2;

/**
 * The message the travel map shows for a server notice (MapScreen.openDialog type 0); MapScreen
 * keeps it in popup while it is shown, and its confirm item ends it.
 */
public final class MessagePopup implements TextRenderer {
    private final MapScreen owner;
    private final String message;

    public MessagePopup(MapScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
