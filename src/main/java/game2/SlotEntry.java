package game2;

/** A row of a GameScreen3 list. */
public final class SlotEntry extends Widget2 {
    public int index;
    public Slot item;

    public SlotEntry(String label, TextRenderer action, int index, Slot slot) {
        super(label, action);
        this.index = index;
        this.item = slot;
    }
}
