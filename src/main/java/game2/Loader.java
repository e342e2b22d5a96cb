/*
 * Calls Static.regClass with 10 when the class loads, then its empty cinitclone.
 */
package game2;

public final class Loader {

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
