package game2;

/** A row of a GameScreen3 list. */
public final class TargetEntry extends Widget2 {
    public Route route;

    public TargetEntry(String label, TextRenderer action, Route route) {
        super(label, action);
        this.route = route;
    }
}
