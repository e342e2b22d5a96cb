/*
 * Passes 118 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Ranks {

    static {
        Static.regClass(118);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
