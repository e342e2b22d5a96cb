package game2;

/** The command of a unit the scan found (GameScreen3, Source), or the yes item of GameScreen3.showConfirm (int). */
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
        // Only the int form sends a reset, with keyLow as its first argument. The scan-unit form
        // does nothing here.
        if (this.unit == null) {
            Factory.getInstance().sendReset(keyLow, (short) this.item);
        }
    }
}
