/*
 * Runs a confirm step for a pair of text fields: when BattleQueue accepts the pair, both texts go
 * to StatsReporter, game state is refreshed and the popup is cleared.
 */
package game2;

public final class ConfirmRelay implements TextRenderer {

   private final TextField2[] pair;

   ConfirmRelay(TextField2[] pair) {
      this.pair = pair;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // keyHigh fills bits 32–63, keyMid bits 16–31 and keyLow's low 16 bits bits 0–15; after XOR
      // with a fixed constant the value is split at other boundaries: top 16, next 16 and low 32
      // bits.
      long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x2fb8de64a674L;
      int high = (int)(key >>> 48);
      int mid = (int)(key << 16 >>> 48);
      int low = (int)(key << 32 >>> 32);
      BattleQueue.getInstance();
      // Nothing is sent or cleared unless validateSlots accepts the pair.
      if(BattleQueue.validateSlots(this.pair)) {
         StatsReporter.getInstance().sendFlaggedTexts(this.pair[0].text, (short)high, (char)mid, this.pair[1].text, low);
         GameState2.refresh();
         MenuScreen3.getInstance();
         GameState2.popup = null;
      }
   }
}
