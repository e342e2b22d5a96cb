package game2;

/** A row of a GameScreen3 list. */
public final class StoredEntry extends Widget2 {
    public int index;
    public Slot slot;

    public StoredEntry(String label, int index, Slot slot, int position) {
        super(label, 0);
        this.index = index;
        this.slot = slot;
    }
}
