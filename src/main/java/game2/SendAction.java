/*
 * Forwards a battle command to BattleActions.dispatch, combining the three values stored at
 * construction with three values unpacked from the execute arguments after an XOR with a fixed
 * key.
 */
package game2;

public final class SendAction implements TextRenderer {

    private final int code;
    private final int extra;
    private final int mode;

    SendAction(int code, int extra, int mode) {
        this.code = code;
        this.extra = extra;
        this.mode = mode;
    }

    public final void execute(int arg, char resultCode, int ticks) {
        long packed = (long)arg << 32 | (long)resultCode << 48 >>> 32 | (long)ticks << 48 >>> 48;
        long key = packed ^ 0x37d933121ac7L;
        BattleActions actions = BattleActions.getInstance();
        // Argument order: the high 32 bits, then the middle 16 as a short, then code, extra and
        // mode, and last the low 16 bits.
        actions.dispatch((int)(key >>> 32), (short)((key << 32) >>> 48), code, extra, mode, (int)(key << 48 >>> 48));
    }
}
