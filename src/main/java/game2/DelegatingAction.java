/*
 * Forwards execute to the wrapped TextRenderer, packing the three arguments into one long and
 * unpacking them with a zero key, so they arrive unchanged apart from width limits.
 */
package game2;

public final class DelegatingAction implements TextRenderer {

    private final TextRenderer next;

    DelegatingAction(TextRenderer next) {
        this.next = next;
    }

    public final void execute(int arg, char resultCode, int ticks) {
        // Only the low 16 bits of ticks survive the packing, so a value of 70000 is forwarded as
        // 4464.
        long packed = (long)arg << 32 | (long)resultCode << 48 >>> 32 | (long)ticks << 48 >>> 48;
        long key = packed ^ 0L;
        next.execute((int)(key >>> 32), (char)((key << 32) >>> 48), (int)(key << 48 >>> 48));
    }
}
