/*
 * Widget2 entry with label and action that also carries an index and a Slot item.
 */
package game2;

public final class SlotEntry extends Widget2 {
    public int index;
    public Slot item;

    public SlotEntry(String label, TextRenderer action, int index, Slot slot) {
        super(label, action);
        this.index = index;
        this.item = slot;
    }
}
