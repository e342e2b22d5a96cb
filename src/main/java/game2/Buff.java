/*
 * Class 15 registers with Static on load; both hooks are empty.
 */
package game2;

public final class Buff {

    static {
        Static.regClass(15);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
