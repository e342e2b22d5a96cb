/*
 * Holds a kind, code and text. When run, it ignores its arguments and shows a screen titled with
 * the text, wrapping this action in a ShopCommandHandler.
 */
package game2;

public final class MessageAction implements TextRenderer {
    public MessageAction(byte kind, short code, final String text) {
        this.kind = kind;
        this.code = code;
        this.text = text;
    }

    byte kind;
    short code;
    private String text;

    public final void execute(int unused, char unusedMid, int unused2) {
        GameState2.showScreen(this.text, new ShopCommandHandler(this));
    }
}
