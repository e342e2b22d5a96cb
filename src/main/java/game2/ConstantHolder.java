/*
 * Class 136 registers with Static on load; both hooks are empty.
 */
package game2;

public final class ConstantHolder {

    static {
        Static.regClass(136);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
