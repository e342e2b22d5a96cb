/*
 * Widget2 entry with label and action that also carries a Slot and an integer position as public
 * fields.
 */
package game2;

public final class SelectionEntry extends Widget2 {
    public Slot slot;
    public int position;

    public SelectionEntry(String label, TextRenderer action, Slot slot, int position) {
        super(label, action);
        this.slot = slot;
        this.position = position;
    }
}
