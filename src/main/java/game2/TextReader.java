/*
 * Runs its stored text as a platform request through GameMidlet.runCommand, whatever keys execute
 * receives.
 */
package game2;

import game2.main.GameMidlet;

public final class TextReader implements TextRenderer {
    private final String text;

    public TextReader(String text) {
        this.text = text;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameMidlet.runCommand(this.text);
    }
}
