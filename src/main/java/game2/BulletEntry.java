package game2;

/**
 * A row for a held route; it keeps the slot whose key the confirm box uses.
 */
public final class BulletEntry extends Widget2 implements TextRenderer {
    public int index;
    public MapObject2 route;
    public Slot slot;

    public BulletEntry(String label, int index, MapObject2 route, int position, Slot slot) {
        super(label, 0);
        this.index = index;
        this.route = route;
        this.slot = slot;
        // The entry is its own listener, so picking it runs execute.
        this.listener = this;
    }

    /** Picked, a held route asks in a box as a pending slot's row does (SelectRelay). */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameScreen3.instance.showConfirm(this.slot.key, this.route.label);
    }
}
