/*
 * A Source built with 0 for its first two arguments plus an id and type. baseColumns is set to 0
 * at class load and by clears.
 */
package game2;

public final class Mage extends Source {
    public static int baseColumns;

    static {
        Static.regClass(101);
        cinitclone();
    }

    public Mage(int id, byte typeId) {
        super(0, 0, id, typeId);
    }

    public static void cinitclone() {
        baseColumns = 0;
    }

    public static void clears() {
        baseColumns = 0;
    }
}
