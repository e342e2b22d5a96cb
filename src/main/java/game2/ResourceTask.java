/*
 * Performs a BattleActions action for the stored hero's id, using key parts unpacked from the
 * three arguments, then dismisses GameState2's current screen.
 */
package game2;

public final class ResourceTask implements TextRenderer {
    private final Hero unit;

    ResourceTask(Hero hero) {
        this.unit = hero;
    }

    @Override
    public final void execute(int length, char c, int length2) {
        // The arguments fill 48 bits: length is on top, then c, then the low 16 bits of length2.
        // The value is XORed with a mask and split into a 32-bit high part, 8-bit middle and
        // 24-bit low part.
        long key = ((long)length << 32 | (long)c << 48 >>> 32 | (long)length2 << 48 >>> 48) ^ 0x272f00a0b096L;
        int keyHigh = (int)(key >>> 32);
        int keyMid = (int)(key << 32 >>> 56);
        int keyLow = (int)(key << 40 >>> 40);
        // Draw with the default buffer during the action, then restore the previous one
        LineBuffer lineBuffer = Engine.getInstance().setBuffer(Engine.getInstance().defaultBuffer);
        BattleActions.getInstance().performAction(keyHigh, (byte)keyMid, this.unit.id, keyLow, false);
        Engine.getInstance().setBuffer(lineBuffer);
        GameState2.dismiss();
    }
}
