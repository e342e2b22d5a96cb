package game2;

/**
 * Accepts the invite of another player (PacketHandler -68, answer 0): the player becomes the
 * partner (BattleQueue.frame) and the acceptance is sent (-1 {byte 11}), as when the other player
 * accepts ours (answer 1).
 */
public final class SetHandler implements TextRenderer {
    private final int playerId;

    SetHandler(int playerId) {
        this.playerId = playerId;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long reportKey = packed ^ 0x64533c2ea89dL;
        BattleQueue.frame = this.playerId;
        StatsReporter.getInstance().sendCode(11, (int) (reportKey >>> 32), (int) (reportKey << 32 >>> 48), (short) (int) (reportKey << 48 >>> 48));
        GameState2.refresh();
    }
}
