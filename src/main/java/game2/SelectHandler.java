/*
 * A menu action that reads the dialog's text field as an integer and starts a RefreshThread with
 * this handler, the absolute value of that integer and the Callback given at construction. Empty
 * text makes it return early. Any exception raised while reading, parsing or starting the thread
 * is caught, and the method then returns quietly. PREFIX is built by initText while the class
 * loads, after the class registers with Static, and clearText sets it back to null.
 */
package game2;

import java.io.PrintStream;

public final class SelectHandler implements TextRenderer {
    private final Callback screen;
    private static String PREFIX;

    static { Static.regClass(76); initText(); }

    SelectHandler(Context context, Callback screen) {
        this.screen = screen;
    }

    @Override
    public final void execute(int itemId, char key, int modifier) {
        long packed = (long) itemId << 32 | (long) key << 48 >>> 32 | (long) modifier << 48 >>> 48;
        // parse the text field as a number, then start the worker thread with it.
        try {
            TextField2 field = GameState2.dialog.textField;
            // An empty string returns before parsing. Other non-numeric text makes parseInt throw
            // NumberFormatException, and the catch below absorbs it.
            if (field.text.equals("")) return;
            // Math.abs turns -12 into 12. Integer.MIN_VALUE stays negative because its absolute
            // value does not fit in an int.
            int chapterId = Math.abs(
                    Integer.parseInt(GameState2.dialog.textField.text));
            PrintStream out = System.out;
            PREFIX.concat(String.valueOf(chapterId));
            // start returns at once, so execute does not wait for the refresh work to finish.
            new RefreshThread(this, chapterId, screen).start();
        } catch (Exception e) { return; }
    }

    public static void initText() {
        char[] cs = "".toCharArray();
        for (int j = 0, len = cs.length; len > j; ++j) {
            char ch = cs[j];
            int shift;
            // Seven keys cycle by position. For example, j=9 gives 9%7=2, which selects key 94.
            switch (j % 7) {
                case 0: shift = 74; break;
                case 1: shift = 72; break;
                case 2: shift = 94; break;
                case 3: shift = 127; break;
                case 4: shift = 19; break;
                case 5: shift = 29; break;
                default: shift = 115;
            }
            cs[j] = (char)(ch ^ shift);
        }
        PREFIX = new String(cs);
    }

    /**
     * The string is freed until initText is called again.
     */
    public static void clearText() {
        PREFIX = null;
    }
}
