/*
 * Class 37 registers with Static on load; both hooks are empty.
 */
package game2;

public final class ConfirmDialog {

    static {
        Static.regClass(37);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
