/*
 * Calls Static.regClass with 132 when the class loads, then its empty cinitclone.
 */
package game2;

public final class Hints {

    static {
        Static.regClass(132);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
