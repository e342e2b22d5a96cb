package game2;

/** A row of a GameScreen3 list. */
public final class TargetEntry extends Widget2 {
    public MapObject2 route;

    public TargetEntry(String label, TextRenderer action, MapObject2 route) {
        super(label, action);
        this.route = route;
    }
}
