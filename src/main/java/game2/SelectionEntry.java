package game2;

/**
 * A row of a BattleQueue item list: the label, the action run when it is chosen, the slot it
 * stands for and its position in the filtered list (game/Game3.2 SelectionEntry, unnamed/Game3
 * FrameChoice).
 */
public final class SelectionEntry extends Widget2 {
    public Slot slot;
    public int position;

    public SelectionEntry(String label, TextRenderer action, Slot slot, int position) {
        super(label, action);
        this.slot = slot;
        this.position = position;
    }
}
