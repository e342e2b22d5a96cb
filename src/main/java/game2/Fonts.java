/*
 * Registers class 102 on load; both hooks do nothing.
 */
package game2;

public final class Fonts {

    static {
        Static.regClass(102);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
