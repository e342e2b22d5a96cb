/*
 * Shows the registry's screen title over the GameScreen3 instance that the three execute arguments
 * select.
 */
package game2;

public final class ScreenShowHandler implements TextRenderer {
    ScreenShowHandler() {
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.showScreen(StringRegistry.screenTitle, GameScreen3.getInstance(keyHigh, keyMid, keyLow));
    }
}
