/*
 * Passes 134 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Regions {

    static {
        Static.regClass(134);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
