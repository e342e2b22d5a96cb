/*
 * Ignores its constructor argument and its execute arguments and only shows BattleQueue's credits.
 */
package game2;

public final class TrivialTask implements TextRenderer {
    TrivialTask(BattleQueue battleQueue) {
    }

    public final void execute(int keyHigh, char c, int keyLow) {
        BattleQueue.showCredits();
    }
}
