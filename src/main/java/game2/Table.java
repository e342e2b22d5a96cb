/*
 * Passes 12 to Static.regClass when loaded; its cinitclone and clears hooks change nothing.
 */
package game2;

public final class Table {

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
