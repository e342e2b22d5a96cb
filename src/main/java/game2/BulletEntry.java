package game2;

public final class BulletEntry extends Widget2 {
    public int index;
    public MapObject2 route;
    public Slot slot;

    public BulletEntry(String label, int index, MapObject2 route, int position, Slot slot) {
        super(label, 0);
        this.index = index;
        this.route = route;
        this.slot = slot;
    }
}
