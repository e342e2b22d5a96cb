package game2;

/** Confirms GameScreen3's pick of a unit, or its question about a stage (showConfirm). */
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
