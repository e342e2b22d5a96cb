/*
 * Registers the class via Static.regClass when loaded; cinitclone and clears are empty.
 */
package game2;

public final class Wizards {

    static {
        Static.regClass(135);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
