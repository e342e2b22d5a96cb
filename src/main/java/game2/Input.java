/*
 * Keeps one shared registry, made at class load, with key and record vectors, plus a shared
 * Hashtable cache. clears drops both until cinitclone runs again.
 */
package game2;

import java.util.Hashtable;
import java.util.Vector;

/** The cache of saved records the slot handlers read, by key. */
public final class Input {
    public static Input registry;
    public static Hashtable cache;
    public int state;

    public Vector keys = new Vector();
    public Vector records = new Vector();

    static {
        Static.regClass(139);
        cinitclone();
    }

    public int indexOfKey(String key) {
        // Matches by equals, as Vector.indexOf does, and gives -1 for an absent key.
        return this.keys.indexOf(key);
    }

    /**
     * Ignores owner and returns the shared registry's records, so it needs the registry to exist.
     */
    public static Vector getRecords(Input owner) {
        return registry.records;
    }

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
