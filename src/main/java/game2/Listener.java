/*
 * Both callbacks default to doing nothing, so implementers override only what they need.
 */
package game2;

public interface Listener {
    default void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
    }

    default void submit(short keyHigh, String text, char keyMid, int keyLow) {
    }
}
