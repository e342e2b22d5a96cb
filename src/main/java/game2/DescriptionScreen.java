package game2;

/** The catalogue page that shows the description of an entry (ItemListPanel). */
public final class DescriptionScreen extends InfoScreen {
    public static DescriptionScreen instance;

    public static DescriptionScreen getInstance() {
        // Created on first use; later calls return the same page.
        if (instance == null) {
            instance = new DescriptionScreen();
        }
        return instance;
    }
}
