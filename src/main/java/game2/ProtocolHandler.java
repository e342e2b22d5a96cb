/*
 * Packs the three arguments into one long and XORs it with a constant. It then hands the top byte,
 * bits 24-55 and the low 24 bits to BattleQueue.resetGame.
 */
package game2;

public final class ProtocolHandler implements TextRenderer {
    ProtocolHandler() {
    }

    public final void execute(int seedHigh, char seedMid, int seedLow) {
        long packed = ((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x5fce464de1f3L;
        byte mode = (byte) (packed >>> 56);
        int first = (int) (packed << 8 >>> 32);
        int second = (int) (packed << 40 >>> 40);
        BattleQueue.resetGame(mode, first, second);
    }
}
