/*
 * Passes 13 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Resources {

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
