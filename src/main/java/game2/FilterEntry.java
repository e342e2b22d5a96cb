package game2;

/** A row of a GameScreen3 list. */
public final class FilterEntry extends Widget2 {
    public Route route;

    public FilterEntry(String label, TextRenderer action, Route route) {
        super(label, action);
        this.route = route;
    }
}
