/*
 * Sends one command for a fixed page id. dispatch records a save report for that page and then
 * applies a state change to the battle view, both keyed from its arguments.
 */
package game;

public final class RemoteCommand implements TextRenderer
{
    private final short pageId;
    
    RemoteCommand(final short pageId) {
        this.pageId = pageId;
    }
    
    public final void dispatch(final int seed, final char c, final int segmentIndex) {
        // the key arguments are split into the values passed to the report and the view state
        final long packed = (long) seed << 32 | (long) c << 48 >>> 32 | (long) segmentIndex << 48 >>> 48;
        final long reportBits = packed ^ 0x6CDD53CA824EL;
        // reportKey keeps the upper 48 bits of its XORed value and reportTag the low 16. The state
        // values take the top 16 bits, the next 16 and the low 32 of the other XORed value.
        final long reportKey = reportBits >>> 16;
        final int reportTag = (int) (reportBits << 48 >>> 48);
        final long stateBits = packed ^ 0x3EDFFCEEFDEAL;
        final int stateFirst = (int) (stateBits >>> 48);
        final int stateSecond = (int) (stateBits << 16 >>> 48);
        final int stateThird = (int) (stateBits << 32 >>> 32);
        SaveReport.getInstance().report(this.pageId, -1, reportKey, (short) reportTag);
        BattleView.getInstance().state.apply((char) stateFirst, (char) stateSecond, stateThird);
    }
}
