/*
 * A TextRenderer that shows its fixed text through GameState2.showMessage when executed, passing
 * the call's key arguments through.
 */
package game2;

public final class MessageContent implements TextRenderer {
    private final String text;

    public MessageContent(String text) {
        this.text = text;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.showMessage(keyHigh, keyMid, keyLow, this.text);
    }
}
