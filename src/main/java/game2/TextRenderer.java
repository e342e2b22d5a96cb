package game2;

/** The callback interface: actions run through execute, and ServerLink sends and reports through it. */
public interface TextRenderer {
    /**
     * Every method is a no-op by default, so implementers override only the calls they use.
     */
    default void execute(int keyHigh, char keyMid, int keyLow) {
    }

    default void showItem(short keyHigh, char keyMid, Packet packet, int keyLow) {
    }

    default void setCell(int keyHigh, int keyMid, byte keyLow) {
    }

    default void setSeed(long key) {
    }

    default void onConnectionFailed(long key) {
    }
}
