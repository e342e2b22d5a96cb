package game2;

/** A MenuScreen4 item of command kind {@code action}, shown with an icon (createItem). */
public final class Button2 extends Widget2 {
    public int icon;

    public Button2(String label, int action, int icon) {
        // The action is the Widget2 command kind; the icon is kept alongside it.
        super(label, action);
        this.icon = icon;
    }
}
