/*
 * Registers the class via Static.regClass at load; cinitclone and clears are empty.
 */
package game2;

public final class Tips {

    static {
        Static.regClass(117);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
