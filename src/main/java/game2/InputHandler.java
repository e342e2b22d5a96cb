package game2;

/** Input state of a server-driven menu (GameController); reset before option 9 is handled. */
public final class InputHandler {
    public static int selection;

    public static void reset() {
        selection = 0;
    }
}
