package game2;

public final class ReconnectHandler implements TextRenderer {
    final ItemRef screen;
    private static String PREFIX;

    static { Static.regClass(51); initText(); }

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
            int shift = switch (j % 7) {
                case 0 -> 88;
                case 1 -> 30;
                case 2 -> 99;
                case 3 -> 108;
                case 4 -> 73;
                case 5 -> 65;
                default -> 6;
            };
            cs[j] = (char)(ch ^ shift);
        }
        PREFIX = new String(cs);
    }

    public static void clearText() {
        PREFIX = null;
    }
}
