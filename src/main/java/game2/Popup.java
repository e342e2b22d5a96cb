package game2;

/** State of GameScreen3's popup: how many are open, and whether one shows or was closed. */
public final class Popup {
    public static int instanceCount;
    public static boolean isShowing;
    public static boolean isClosed;

    /** What the popup reports to (the tab dialog's owner). */
    public TextRenderer owner;

    /** A new popup counts as open (GameScreen3 lowers the count again past two). Inferred from callers only. */
    public Popup() {
        instanceCount++;
    }

    /** Shows the popup for owner (game: Dialog.attach). Inferred from callers only. */
    public final void show(long keyHigh, int keyLow, TextRenderer owner) {
        this.owner = owner;
        isShowing = true;
    }
}
