/*
 * Action that reads the shared dialog's text as an integer and stores it in the static
 * ValueListAction.pollInterval, so every reader of that field sees the new value.
 */
package game2;

public final class ParseTask implements TextRenderer {
    private final ValueListAction owner;

    static {
        Static.regClass(148);
        cinitclone();
    }

    ParseTask(ValueListAction owner) {
        this.owner = owner;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        try {
            // parseInt rejects empty text, letters, spaces and values beyond the int range such as
            // "3000000000", so only a plain decimal like "250" or "-5" is stored.
            ValueListAction.pollInterval = Integer.parseInt(GameState2.dialog.getText());
        } catch (NumberFormatException e) {
            // a malformed value keeps the interval
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
