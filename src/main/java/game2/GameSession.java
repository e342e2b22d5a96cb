package game2;

/**
 * The session settings: one array of values ([4] is the server group set in use, read by
 * ExpandableList and GameCache), and the touch flags of the text fields.
 */
public final class GameSession {
    public static GameSession instance;
    /** Set while a text field holds the touch (TextField2). */
    public static boolean grabbed;
    /** Set when the screen size changed (Skin). */
    public static boolean resized;

    public int[] values = new int[8];

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    /** ChainDispatcher's call (value 100); no caller shows what it sends or sets. */
    public void sendValue(short key, int value, long keyLow) {
    }

    /** Back to the values of a new session (reconnection). */
    public void reset(int keyHigh, int keyMid, int keyLow) {
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = 0;
        }
    }

    /**
     * Map menu item 1 and login menu item 5 (its help item): shows the help text page, the text
     * page (ScrollingTextScreen) game MapScreen opens at the same item.
     */
    public void update(int keyHigh, char keyMid, short keyLow) {
        new MenuAction(null, 4).execute(keyHigh, keyMid, keyLow);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
        grabbed = false;
        resized = false;
    }
}
