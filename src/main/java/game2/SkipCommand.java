/*
 * Action that drops the tutorial panel and clears the tutorial-active flag.
 */
package game2;

public final class SkipCommand implements TextRenderer {
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.tutorialPanel = null;
        GameState2.tutorialActive = false;
    }
}
