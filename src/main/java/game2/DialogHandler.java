/*
 * Opens the shared dialog as a choice prompt when run. The prompt's title is built at class load,
 * and a ThreadLauncher wraps this handler together with its stored callback. The dialog's text
 * field is then focused and emptied.
 */
package game2;

public final class DialogHandler implements TextRenderer {
    private final Callback callback;

    /**
     * owner is accepted but not kept; only the callback is stored for execute.
     */
    DialogHandler(final GameScreen3 owner, final Callback callback) {
        this.callback = callback;
    }

    public final void execute(int unused, char unusedMid, int unused2) {
        GameState2.dialog.showChoice(DialogHandler.dialogTitle, new ThreadLauncher(this, this.callback), 1);
        // Focusing and clearing come after showChoice, so the field starts empty every time the
        // prompt opens.
        GameState2.dialog.textField.setFocused(true);
        GameState2.dialog.textField.setText("");
    }

    private static String dialogTitle;

    static {
        Static.regClass(73);
        initStatics();
    }

    public static void clearStatics() {
        dialogTitle = null;
    }

    public static void initStatics() {
        // XOR is its own inverse, so the same seven-value key cycle both masks and unmasks;
        // clearStatics sets the title back to null until this runs again.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // each character is masked with a key that repeats every seven positions
        if (length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 39;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 115;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < length);

        DialogHandler.dialogTitle = new String(chars);
    }
}
