package game2;

/** The skip item of a tutorial panel. */
public final class SkipCommand implements TextRenderer {
    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
