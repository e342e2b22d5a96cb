package game2;

/** The skip item of the tutorial: no more tutorial panels. */
public final class SkipCommand implements TextRenderer {
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.tutorial = null;
    }
}
