/*
 * A menu action that, when executed, shows a choice dialog with the class's PREFIX text and a
 * RepeatedSender bound to this handler, then gives the dialog's text field focus. PREFIX is built
 * by initText while the class loads, right after the class registers with Static. clearText
 * releases it, and execute passes whatever PREFIX holds at that moment.
 */
package game2;

public final class ReconnectHandler implements TextRenderer {
    final ItemRef screen;
    private static String PREFIX;

    static { Static.regClass(51); initText(); }

    /**
     * The screen reference is kept in a package-visible final field, so it can be read from
     * outside this class.
     */
    ReconnectHandler(ItemRef screen) {
        this.screen = screen;
    }

    @Override
    public final void execute(int itemId, char key, int modifier) {
        long packed = (long) itemId << 32 | (long) key << 48 >>> 32 | (long) modifier << 48 >>> 48;
        // open the current screen with a sender for this handler, then focus its text field.
        GameState2.dialog.showChoice(PREFIX, new RepeatedSender(this), 1);
        GameState2.dialog.textField.setFocused(true);
    }

    public static void initText() {
        char[] cs = "".toCharArray();
        for (int j = 0, len = cs.length; len > j; ++j) {
            char ch = cs[j];
            int shift;
            // The key depends only on the position modulo seven, so j=0 and j=7 both use 88, and
            // j=6 uses 6.
            switch (j % 7) {
                case 0: shift = 88; break;
                case 1: shift = 30; break;
                case 2: shift = 99; break;
                case 3: shift = 108; break;
                case 4: shift = 73; break;
                case 5: shift = 65; break;
                default: shift = 6;
            }
            // XOR with the same position key is its own inverse, so running this pass twice on a
            // string gives back the input.
            cs[j] = (char)(ch ^ shift);
        }
        PREFIX = new String(cs);
    }

    /**
     * After this call execute hands null to showChoice until initText runs again.
     */
    public static void clearText() {
        PREFIX = null;
    }
}
