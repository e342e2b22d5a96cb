/*
 * Registers the class with Static.regClass on load; cinitclone and clears are empty.
 */
package game2;

public final class Units {

    static {
        Static.regClass(87);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
