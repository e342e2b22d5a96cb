/*
 * Widget2 with a label and an action that also carries a MapObject2 route.
 */
package game2;

public final class UseEntry extends Widget2 {
    public MapObject2 route;

    public UseEntry(String label, TextRenderer action, MapObject2 route) {
        super(label, action);
        this.route = route;
    }
}
