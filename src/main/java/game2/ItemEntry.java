/*
 * A Widget2 row that points at a MapObject2 route and acts as its own listener. Executing it
 * replaces the DialogScreen lines with the route's label and its cost.
 */
package game2;

public final class ItemEntry extends Widget2 implements TextRenderer {
    public int index;
    public MapObject2 route;

    public ItemEntry(String label, int index, MapObject2 route, int position) {
        super(label, 0);
        this.index = index;
        this.route = route;
        this.listener = this;
    }

    /** Picked, its route's name and price show in the dialog's box. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // Clearing first leaves only this route's two lines in the box.
        DialogScreen.clearLines();
        DialogScreen.addLine(this.route.label);
        DialogScreen.addLine(StringRegistry.valuePrefix + this.route.cost + StringRegistry.valueSuffix);
    }
}
