package game2;

/** The close item of a tutorial panel. */
public final class CloseTask implements TextRenderer {
    private final TutorialPanel panel;

    public CloseTask(TutorialPanel panel) {
        this.panel = panel;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.tutorial = null;
    }
}
