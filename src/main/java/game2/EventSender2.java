/*
 * Packs the three key parts into one long, unmasks it with a constant and splits it into three
 * arguments for a BattleActions request built on BattleQueue's dispatch fields.
 */
package game2;

public final class EventSender2 implements TextRenderer {
    EventSender2() {
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x52fe7c04cf52L;
        BattleActions.getInstance().request(BattleQueue.dispatchTarget, (short) (int) (key >>> 48), BattleQueue.dispatchData, (int) (key << 16 >>> 32), (short) (int) (key << 48 >>> 48));
    }
}
