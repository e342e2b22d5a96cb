/*
 * Packs the three arguments into one long, XORs it with a fixed mask and splits the result into
 * two shorts and an int. These go to the stats reporter's mixed record together with the stored
 * index and kind and the current score.
 */
package game2;

public final class BoardDispatcher implements TextRenderer {
    private MenuScreen5 owner;
    private final int   index;
    private final byte  kind;

    BoardDispatcher(MenuScreen5 owner, int index, byte kind) {
        this.owner = owner;
        this.index = index;
        this.kind  = kind;
    }

    public final void execute(int hi, char mid, int lo) {
        // hi fills bits 32 to 63, mid fills bits 16 to 31, and only the low 16 bits of lo fill
        // bits 0 to 15; for example hi=1, mid=2, lo=3 gives 0x100020003.
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);
        long data = packed ^ 0x40A904C366E0L;

        // The masked value is cut into bits 48 to 63, bits 32 to 47 and the low 32 bits.
        short word  = (short) (data >>> 48);
        short word2 = (short) ((data << 16) >>> 48);
        int   dword = (int) ((data << 32) >>> 32);

        StatsReporter.getInstance().sendMixedRecord(index, kind, word, word2, Shop.score, (byte) -1, dword);
    }
}
