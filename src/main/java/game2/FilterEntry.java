/*
 * A Widget2 menu item that also carries a MapObject2 route.
 */
package game2;

public final class FilterEntry extends Widget2 {
    public MapObject2 route;

    public FilterEntry(String label, TextRenderer action, MapObject2 route) {
        super(label, action);
        this.route = route;
    }
}
