/*
 * Passes 14 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Sprites {

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
