/*
 * Holds a keyed entry with a count, value, type, name, two-slot array, position and image index;
 * findByKey does a linear scan.
 */
package game2;

import java.util.Vector;

public final class Slot {
    public int count;
    public short key;
    public short value;
    public byte type;
    public String name;
    public int[] slots;
    public int x;
    public int y;
    public int imageIndex;

    public Slot() {
        this.name = "";
        this.slots = new int[2];
    }

    /**
     * Returns the first slot whose short key equals key, or null for an empty vector or no match;
     * a key outside the short range, such as 70000, never matches.
     */
    public static Slot findByKey(Vector vector, int key) {
        int size = vector.size();
        for (int j = 0; j < size; j++) {
            Slot slot = (Slot) vector.elementAt(j);
            if (slot.key == key) {
                return slot;
            }
        }
        return null;
    }
}
