package game2;

/**
 * The task PacketHandler starts on a thread of its own when a chat line holds the report keyword
 * (Keywords.values[1]): it is given the map (BattleQueue.mode), the zone (BattleQueue.buttonIndex)
 * and the player's position (unnamed ReportTask, game ConnectTask(byte, byte, int, int); neither
 * copy has its file). What it does with them is shown by no caller or copy: run() is left empty.
 */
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
