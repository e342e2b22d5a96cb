/*
 * Unmasks the packed arguments into a char type, a short id and an int status. It sends them with
 * the stored callback and the constant 2 to the factory as a town-state request.
 */
package game2;

public final class Dispatcher implements TextRenderer {
    private final Callback target;

    Dispatcher(Callback target) {
        this.target = target;
    }

    public final void execute(int hi, char mid, int lo) {
        long packed = ((long) hi << 32) | ((((long) mid) << 48) >>> 32) | ((((long) lo) << 48) >>> 48);
        long data = packed ^ 0x42BF1A3A5241L;
        int skinType   = (int) (data >>> 48);
        int skinId     = (int) ((data << 16) >>> 48);
        int skinStatus = (int) ((data << 32) >>> 32);

        Factory.getInstance().sendTownState((char) skinType, (short) skinId, target, 2, skinStatus);
    }
}
