/*
 * Passes 46 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Scores {

    static {
        Static.regClass(46);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
