/*
 * Class 144 registers with Static on load; both hooks are empty.
 */
package game2;

public final class Colors {

    static {
        Static.regClass(144);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
