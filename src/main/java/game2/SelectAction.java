package game2;

/**
 * The command of a unit the scan found with flags[1] (GameScreen3.handleCommand 10); its body is
 * ChainTask's or SceneDispatcher's (see ConfirmAction), which of the two is not shown.
 */
public final class SelectAction implements TextRenderer {
    private final GameScreen3 owner;
    private final Source unit;

    public SelectAction(GameScreen3 owner, Source unit) {
        this.owner = owner;
        this.unit = unit;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
