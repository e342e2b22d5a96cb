/*
 * Keeps one shared instance, created at class load and dropped by clears. entry ignores its
 * arguments and returns it, which is null after clears.
 */
package game2;

/** The player's profile. */
public final class Maps {
    private static Maps instance;

    public long nameKey;
    public String name;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static Maps entry(byte keyHigh, int keyMid, int keyLow) {
        return instance;
    }

    public static void cinitclone() {
        instance = new Maps();
    }

    public static void clears() {
        instance = null;
    }
}
