package game2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The cache of saved records the slot handlers read (SlotHandler): records by key, and the
 * state ResetAction3 clears at logout.
 */
public final class Input {
    public static Input registry;
    /** Saved state, cleared at logout. */
    public static Hashtable cache;
    /** Set to 1 by SlotHandler once a slot's record is loaded. */
    public int state;

    /** Keys of the records, and the records (byte[]) at the same positions. */
    public Vector keys = new Vector();
    public Vector records = new Vector();

    static {
        Static.regClass(139);
        cinitclone();
    }

    /** Position of the record with this key, -1 when it is not cached. */
    public int indexOfKey(String key) {
        return this.keys.indexOf(key);
    }

    public static Vector getRecords(Input owner) {
        return registry.records;
    }

    /** A record read back for the game; no caller shows what it is applied to. */
    public void loadRecord(char keyHigh, int keyMid, byte[] record, char keyLow) {
    }

    public static void cinitclone() {
        registry = new Input();
        cache = new Hashtable();
    }

    public static void clears() {
        registry = null;
        cache = null;
    }
}
