/*
 * Unmasks the arguments into two 16-bit values and an int. Only when the battle queue accepts the
 * two text fields does it send their texts to the stats reporter. It then releases the game state,
 * fetches the menu screen instance and clears the direction.
 */
package game2;

public final class PairDispatcher implements TextRenderer {
    private final TextField2[] players;

    PairDispatcher(BattleQueue queue, TextField2[] players) {
        this.players = players;
    }

    public final void execute(int hi, char mid, int lo) {
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);
        long data = packed ^ 0x2E09D0544696L;

        int word  = (int) (data >>> 48);
        int word2 = (int) ((data << 16) >>> 48);
        int dword = (int) ((data << 32) >>> 32);

        if (BattleQueue.validateSlots(players)) {
            // Reads players[0] and players[1], so the array needs at least two entries once
            // validation passes.
            StatsReporter.getInstance().sendTwoTexts((char) word, players[0].text, (short) word2, dword, players[1].text);
            GameState2.release();
            MenuScreen3.getInstance();
            GameState2.direction = null;
        }
    }
}
