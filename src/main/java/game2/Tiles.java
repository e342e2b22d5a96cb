/*
 * Registers the class with Static.regClass when loaded; cinitclone and clears do nothing.
 */
package game2;

public final class Tiles {

    static {
        Static.regClass(91);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
