package game2;

/**
 * Interface of the packet handlers and of the screens that take text: handlePacket receives a
 * packet of the server, submit the text GameScreen2's entry line sends back to the screen that
 * opened it. An implementer provides the calls it answers.
 */
public interface Listener {
    default void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
    }

    default void submit(short keyHigh, String text, char keyMid, int keyLow) {
    }
}
