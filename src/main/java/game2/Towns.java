/*
 * Registers the class through Static.regClass when loaded; both static methods are empty.
 */
package game2;

public final class Towns {

    static {
        Static.regClass(119);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
