package game2;

/** The close item of a tutorial panel: the panel shows its next line. */
public final class CloseTask implements TextRenderer {
    private final TutorialPanel panel;

    public CloseTask(TutorialPanel panel) {
        this.panel = panel;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // The static helper advances the panel passed to it here.
        TutorialPanel.advance(this.panel);
    }
}
