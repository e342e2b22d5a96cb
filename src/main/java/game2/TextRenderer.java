package game2;

/**
 * The program's one callback interface. Menu items, buttons and dialogs run an action through
 * execute; ServerLink sends through it (showItem queues a packet) and reports to its listener
 * through it: showItem for every packet read, setCell when the link drops, setSeed when reading
 * fails, onConnectionFailed when connecting fails. An implementer provides the calls it answers.
 */
public interface TextRenderer {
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
