package game2;

/** The session settings ([4] is the server group in use) and the touch flags of the text fields. */
public final class GameSession {
    public static GameSession instance;
    public static boolean grabbed;
    public static boolean resized;

    public int[] values = new int[8];

    static {
        Static.regClass(39);
        cinitclone();
    }

    /**
     * Built on first call; after clears() the next call builds a new session with all values at 0.
     */
    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    public void sendValue(short key, int value, long keyLow) {
    }

    /**
     * Sets all eight values to 0; the three key arguments are not read.
     */
    public void reset(int keyHigh, int keyMid, int keyLow) {
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = 0;
        }
    }

    /** Shows the help text page (map menu item 1, login menu item 5). */
    public void update(int keyHigh, char keyMid, short keyLow) {
        new MenuAction(null, 4).execute(keyHigh, keyMid, keyLow);
    }

    public static void cinitclone() {
    }

    /**
     * Dropping the instance makes the next getInstance() start from a fresh, zeroed session.
     */
    public static void clears() {
        instance = null;
        grabbed = false;
        resized = false;
    }
}
