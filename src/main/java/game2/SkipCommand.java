package game2;

/** The skip item of a tutorial panel. */
public final class SkipCommand implements TextRenderer {
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.tutorialPanel = null;
        GameState2.tutorialActive = false;
    }
}
