/*
 * Unmasks the packed arguments into a short and a 48-bit value for the session's sendValue. It
 * then hands the unmasked arguments to the next renderer, so renderers can be chained.
 */
package game2;

public final class ChainDispatcher implements TextRenderer {
    private final TextRenderer next;

    ChainDispatcher(TextRenderer next) {
        this.next = next;
    }

    public final void execute(int hi, char mid, int lo) {
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);
        long data   = packed ^ 0x65083210D52CL;

        int word   = (int) (data >>> 48);
        // Keeps the low 48 bits of the masked value.
        long dword = (data << 16) >>> 16;

        // XOR with zero leaves packed as it is, so the three parts give back hi, mid and the low
        // 16 bits of lo.
        long raw    = packed ^ 0L;
        int rawHi   = (int) (raw >>> 32);
        int rawMid  = (int) ((raw << 32) >>> 48);
        int rawLo   = (int) ((raw << 48) >>> 48);

        GameSession.getInstance().sendValue((short) word, 100, dword);
        next.execute(rawHi, (char) rawMid, rawLo);
    }
}
