/*
 * Menu widget that passes label and action to Widget2 and also carries an index, a PendingEntry
 * and a first index as public fields.
 */
package game2;

public final class PendingItem extends Widget2 {
    public int index;
    public PendingEntry entry;
    public int firstIndex;

    public PendingItem(String label, TextRenderer action, int index, PendingEntry entry, int firstIndex) {
        super(label, action);
        this.index = index;
        this.entry = entry;
        this.firstIndex = firstIndex;
    }
}
