/*
 * Widget2 built from the label, the number 5 and the index, which also keeps the index and a Slot.
 */
package game2;

public final class SlotOption extends Widget2 {
    public int index;
    public Slot item;

    public SlotOption(String label, int index, Slot slot) {
        super(label, 5, index);
        this.index = index;
        this.item = slot;
    }
}
