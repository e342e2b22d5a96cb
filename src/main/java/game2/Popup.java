package game2;

/** State of GameScreen3's popup: how many are open, and whether one shows or was closed. */
public final class Popup {
    public static int instanceCount;
    public static boolean isShowing;
    public static boolean isClosed;
}
