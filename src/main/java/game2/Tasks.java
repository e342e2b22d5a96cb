/*
 * Registers the class through Static.regClass on load; cinitclone and clears are empty.
 */
package game2;

public final class Tasks {

    static {
        Static.regClass(70);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
