/*
 * Action whose kind, menu id and index are fixed at construction and passed, on execute, to the
 * shared StatsReporter's sendByteShorts, whatever keys are given.
 */
package game2;

public final class RemoteReporter implements TextRenderer {
    private final int index;
    private final int menuId;
    private final int kind;

    public RemoteReporter(int index, int menuId, int kind) {
        this.index = index;
        this.menuId = menuId;
        this.kind = kind;
    }

    /** Sends -89 {byte kind, short menuId, short index}. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // Zeros fill the other argument slots; only index is narrowed to short, so values past
        // 32767 wrap, e.g. 40000 arrives as -25536.
        StatsReporter.getInstance().sendByteShorts((short) 0, this.kind, (char) 0, this.menuId, 0, (short) this.index);
    }
}
