package game2;

/**
 * The world screen: the area the player walks in. BattleQueue keeps its frame counter running
 * while it or the PopupScreen is current; GameState2.screenId is {@code world} while the world is
 * shown.
 */
public final class MainScreen extends BaseScreen2 {
    public static MainScreen instance;
    /** GameState2.screenId of the world. */
    public static int world;
}
