package game2;

import game2.main.GameMidlet;

/** Confirm item of a server page (GameController.openMenu). */
public final class TextReader implements TextRenderer {
    private final String text;

    public TextReader(String text) {
        this.text = text;
    }

    /** Opens the page's address (as CommandAction does). */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameMidlet.runCommand(this.text);
    }
}
