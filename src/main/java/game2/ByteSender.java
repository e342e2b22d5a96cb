/*
 * Unpacks three call arguments into a kind, an amount and a slot, then forwards them with this
 * sender's fixed byte code to Factory's send for the current battle state.
 */
package game2;

public final class ByteSender implements TextRenderer {

    private final byte code;

    ByteSender(byte code) {
        this.code = code;
    }

    public final void execute(int i, char c, int n) {
        long high = (long)i << 32L;
        long charShifted = (long)c << 48L;
        long middle = charShifted >>> 32L;
        long lowShifted = (long)n << 48L;
        long low = lowShifted >>> 48L;
                // Before the XOR, i fills bits 32–63, c bits 16–31 and n bits 0–15; after it, kind
                // is bits 48–63, amount bits 16–47 and slot bits 0–15.
                long packed = (high | middle | low) ^ 0x77a6b7185244L;
            long shifted = packed << 16L;
            long middleBits = shifted >>> 32L;
            int amount = (int)(middleBits);
            int slot = (int)(packed << 48L >>> 48L);
            short kind = (short)(packed >>> 48L);
        Factory.getInstance().send(GameScreen3.battleState, kind, code, amount, slot);
    }

}
