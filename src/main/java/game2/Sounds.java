/*
 * Passes 25 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Sounds {

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
