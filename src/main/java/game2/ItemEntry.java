package game2;

/** A row of a GameScreen3 list. */
public final class ItemEntry extends Widget2 {
    public int index;
    public Route route;

    public ItemEntry(String label, int index, Route route, int position) {
        super(label, 0);
        this.index = index;
        this.route = route;
    }
}
