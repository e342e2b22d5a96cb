/*
 * Registers the class via Static.regClass on load; cinitclone and clears are empty.
 */
package game2;

public final class Tutorial {

    static {
        Static.regClass(38);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
