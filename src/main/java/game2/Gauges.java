/*
 * Calls Static.regClass with 115 when the class loads, then its empty cinitclone.
 */
package game2;

public final class Gauges {

    static {
        Static.regClass(115);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
