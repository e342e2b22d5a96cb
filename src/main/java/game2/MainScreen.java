package game2;

public final class MainScreen extends BaseScreen2 {
    /**
     * Static and shared; this class never assigns it.
     */
    public static MainScreen instance;
    /** GameState2.screenId of the world. */
    public static int world;
}
