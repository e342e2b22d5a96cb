/*
 * When executed, shows the message fixed at construction through GameState2.showMessage with the
 * call's key arguments, keeping the MapScreen owner alongside it.
 */
package game2;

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
