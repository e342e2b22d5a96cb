/*
 * Calls Static.regClass with 45 when the class loads, then its empty cinitclone.
 */
package game2;

public final class Notes {

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
