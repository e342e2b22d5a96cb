package game2;

/** A row of a GameScreen3 list. */
public final class BulletEntry extends Widget2 {
    public int index;
    public Route route;
    public NamedEntry slot;

    public BulletEntry(String label, int index, Route route, int position, NamedEntry slot) {
        super(label, 0);
        this.index = index;
        this.route = route;
        this.slot = slot;
    }
}
