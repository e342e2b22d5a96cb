/*
 * Runnable holding a map byte, a zone byte and an x, y position, all final and fixed when it is
 * created.
 */
package game2;

public final class ReportTask implements Runnable {
    private final byte map;
    private final byte zone;
    private final int x;
    private final int y;

    ReportTask(byte map, byte zone, int x, int y) {
        this.map = map;
        this.zone = zone;
        this.x = x;
        this.y = y;
    }

    public final void run() {
    }
}
