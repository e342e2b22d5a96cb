/*
 * Forwards a request with code 21 to BattleActions. The other three arguments come from the packed
 * key parts, XORed with a fixed constant and re-split into the top 16, middle 32 and low 16 bits.
 */
package game2;

public final class ResetRelay implements TextRenderer {

   ResetRelay() {}

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x5f77d5048b2cL;
      BattleActions.getInstance().request(21, (short)((int)(key >>> 48)), 0, (int)(key << 16 >>> 32), (short)((int)(key << 48 >>> 48)));
   }
}
