/*
 * Passes 131 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Strings2 {

    static {
        Static.regClass(131);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
