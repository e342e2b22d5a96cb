/*
 * An InfoScreen kept as one shared instance, created on the first getInstance call.
 */
package game2;

public final class LinkScreen extends InfoScreen {
    public static LinkScreen instance;

    public static LinkScreen getInstance() {
        if (instance == null) {
            instance = new LinkScreen();
        }
        return instance;
    }
}
