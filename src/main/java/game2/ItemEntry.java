package game2;

/** A row of a GameScreen3 list. */
public final class ItemEntry extends Widget2 {
    public int index;
    public MapObject2 route;

    public ItemEntry(String label, int index, MapObject2 route, int position) {
        super(label, 0);
        this.index = index;
        this.route = route;
    }
}
