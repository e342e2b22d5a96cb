/*
 * Class 137 registers with Static on load; both hooks are empty.
 */
package game2;

public final class Checks {

    static {
        Static.regClass(137);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
