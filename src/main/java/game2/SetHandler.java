/*
 * On execute, packs the three keys into one 48-bit value, XORs it with a constant, stores the
 * player id in BattleQueue.frame, sends code 11 with the result to StatsReporter and refreshes
 * GameState2.
 */
package game2;

public final class SetHandler implements TextRenderer {
    private final int playerId;

    SetHandler(int playerId) {
        this.playerId = playerId;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // keyHigh lands in bits 32 and up, keyMid in bits 16 to 31, and the low 16 bits of keyLow
        // in bits 0 to 15.
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long reportKey = packed ^ 0x64533c2ea89dL;
        BattleQueue.frame = this.playerId;
        // Splits reportKey back the same way: bits 32 and up, then bits 16 to 31, then bits 0 to
        // 15.
        StatsReporter.getInstance().sendCode(11, (int) (reportKey >>> 32), (int) (reportKey << 32 >>> 48), (short) (int) (reportKey << 48 >>> 48));
        GameState2.refresh();
    }
}
