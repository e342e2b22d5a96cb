/*
 * Widget2 built with label and 0 that also holds an index and a Slot.
 */
package game2;

public final class StoredEntry extends Widget2 {
    public int index;
    public Slot slot;

    public StoredEntry(String label, int index, Slot slot, int position) {
        super(label, 0);
        this.index = index;
        this.slot = slot;
    }
}
