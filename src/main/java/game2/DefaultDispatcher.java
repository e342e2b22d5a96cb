/*
 * Unmasks the packed arguments into a top 16-bit word, the 32 bits below it and the low 16 bits,
 * and sends them with the fixed 0 and -1 as a default request to the factory.
 */
package game2;

public final class DefaultDispatcher implements TextRenderer {
    DefaultDispatcher() {}

    public final void execute(int hi, char mid, int lo) {
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);
        long data   = packed ^ 0x7305DE839435L;

        int word  = (int) (data >>> 48);
        int dword = (int) ((data << 16) >>> 32);
        int dword2= (int) ((data << 48) >>> 48);

        Factory.getInstance().requestDefault(0, -1, (short) word, dword, dword2);
    }
}
