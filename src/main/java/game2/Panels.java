/*
 * Passes 94 to Static.regClass when the class loads and then runs cinitclone; neither hook changes
 * any state.
 */
package game2;

public final class Panels {

    static {
        Static.regClass(94);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
