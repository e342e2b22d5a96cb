/*
 * Class 130 registers with Static on load; both hooks are empty.
 */
package game2;

public final class Cursors {

    static {
        Static.regClass(130);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
