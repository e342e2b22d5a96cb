/*
 * Calls Static.regClass with 24 when the class loads, then its empty cinitclone.
 */
package game2;

public final class Levels {

    static {
        Static.regClass(24);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
