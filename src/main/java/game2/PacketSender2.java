/*
 * Sends a mixed record for a fixed target through StatsReporter, combining fields unpacked from
 * the call arguments with the current Shop score and one byte taken from a stored array.
 */
package game2;

public final class PacketSender2 implements TextRenderer {
 private ExtraMenuBuilder menu;
    private final int targetId;
    private final byte kind;
    private final byte[] values;
    private final int index;

    PacketSender2(ExtraMenuBuilder menu, int targetId, byte kind, byte[] values, int index) {
        this.menu = menu;
        this.targetId = targetId;
        this.kind = kind;
        this.values = values;
        this.index = index;
    }

    public final void execute(int i, char c, int n) {
        long high = (long)i << 32L;
        long charShifted = (long)c << 48L;
        long middle = charShifted >>> 32L;
        long lowShifted = (long)n << 48L;
        long low = lowShifted >>> 48L;
            long packed = (high | middle | low) ^ 0x40a904c366e0L;
            // After the XOR, first is bits 48–63, second is bits 32–47 and tail is bits 0–31;
            // first and second are then cut to short.
            long top = packed >>> 48L;
            int first = (int)(top);
            long shifted = packed << 16L;
            long secondBits = shifted >>> 48L;
            int second = (int)(secondBits);
            int tail = (int)(packed << 32L >>> 32L);
        // values[index] is read on each call rather than at construction, so an index outside the
        // array throws here.
        StatsReporter.getInstance().sendMixedRecord(targetId, kind, (short)first, (short)second, Shop.score, values[index], tail);
    }

}
