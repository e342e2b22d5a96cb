package game2;

/** A unit kind of the town (definition kind 4, PacketHandler3). */
public final class Mage extends Source {
    /** Columns of the town's first row (GameScreen3). */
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
