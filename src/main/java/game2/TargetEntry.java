/*
 * Widget2 with label and action that also keeps a MapObject2 route.
 */
package game2;

public final class TargetEntry extends Widget2 {
    public MapObject2 route;

    public TargetEntry(String label, TextRenderer action, MapObject2 route) {
        super(label, action);
        this.route = route;
    }
}
