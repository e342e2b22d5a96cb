package game2;

/** The catalogue page that shows a link of an entry (ItemListPanel). */
public final class LinkScreen extends InfoScreen {
    public static LinkScreen instance;

    public static LinkScreen getInstance() {
        if (instance == null) {
            instance = new LinkScreen();
        }
        return instance;
    }
}
