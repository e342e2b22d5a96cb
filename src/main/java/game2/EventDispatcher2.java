/*
 * Reports an event through StatsReporter, tagged with the entry's counter and the selected unit's
 * id, or with -1 when no unit is selected.
 */
package game2;

public final class EventDispatcher2 implements TextRenderer {

    private final NamedEntry entry;

    EventDispatcher2(NamedEntry entry) {
        this.entry = entry;
    }

    public final void execute(int i, char c, int n) {
        long high = (long)i << 32L;
        long charShifted = (long)c << 48L;
        long middle = charShifted >>> 32L;
        long lowShifted = (long)n << 48L;
        long low = lowShifted >>> 48L;
                long packed = (high | middle | low) ^ 0x6cdd53ca824eL;
            // After the XOR, value keeps the upper 48 bits and count keeps the lowest 16, so count
            // depends only on n and the constant.
            long value = packed >>> 16L;
            int count = (int)(packed << 48L >>> 48L);
        if (BattleQueue.selectedUnit != null)
            StatsReporter.getInstance().sendShortInt(entry.counter, BattleQueue.selectedUnit.id, value, (short)count);
        else
            StatsReporter.getInstance().sendShortInt(entry.counter, -1, value, (short)count);
    }

}
