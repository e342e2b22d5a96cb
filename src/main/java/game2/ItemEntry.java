package game2;

public final class ItemEntry extends Widget2 {
    public int index;
    public MapObject2 route;

    public ItemEntry(String label, int index, MapObject2 route, int position) {
        super(label, 0);
        this.index = index;
        this.route = route;
    }
}
