package game2;

/** Confirm item of a server page (GameController.openMenu). */
public final class TextReader implements TextRenderer {
    private final String text;

    public TextReader(String text) {
        this.text = text;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
