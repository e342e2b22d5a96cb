package game2;

/**
 * Two classes under one name. (GameScreen3, Source): the command of a unit the scan found with
 * flags[0] (GameScreen3.handleCommand 10); its body is ChainTask's or SceneDispatcher's (the
 * first commit's unconstructed twins with this constructor), which of the two is not shown.
 * (int): the yes item of GameScreen3.showConfirm, asked by SelectRelay for a pending product
 * ("use <name>?"); what it sends is shown by no caller or copy (game Command2 has no file).
 */
public final class ConfirmAction implements TextRenderer {
    private GameScreen3 owner;
    private Source unit;
    private int item;

    public ConfirmAction(GameScreen3 owner, Source unit) {
        this.owner = owner;
        this.unit = unit;
    }

    public ConfirmAction(int item) {
        this.item = item;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
