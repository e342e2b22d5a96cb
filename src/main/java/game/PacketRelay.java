/*
 * Unpacks the event arguments, records one part against the stored sprite id in the save report,
 * and forwards the rest to the battle view's dispatcher.
 */
package game;

public final class PacketRelay implements Font {
    private final short spriteId;

    PacketRelay(short spriteId) {
        this.spriteId = spriteId;
    }

    @Override
    public final void onEvent(int high, char middle, int low) {
        // the arguments arrive packed into one masked long
        long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
        // high fills bits 32-63, middle bits 16-31 and the low 16 bits of low bits 0-15; each mask
        // yields different fields.
        long first = packed ^ 0x6cdd53ca824eL;
        long value = first >>> 16;
        int tag = (int) (first << 48 >>> 48);
        long second = packed ^ 0x3edffceefdeaL;
        int argA = (int) (second >>> 48);
        int argB = (int) (second << 16 >>> 48);
        int argC = (int) (second << 32 >>> 32);
        SaveReport.getInstance().writeLongShort(this.spriteId, -1, value, (short) tag);
        BattleView.getInstance().events.dispatch((char) argA, (char) argB, argC);
    }
}
