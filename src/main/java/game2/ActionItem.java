package game2;

/** A MenuScreen4 item that runs a callback (createCallbackItem), shown with an icon. */
public final class ActionItem extends Widget2 {
    public int icon;

    public ActionItem(String label, TextRenderer action, int icon) {
        super(label, action);
        // The icon is only stored here; the menu that lists the item reads it.
        this.icon = icon;
    }
}
