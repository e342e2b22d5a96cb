/*
 * Handles an action for a stored text. When ServerLink is not connected it shows a hint and sets a
 * timer; otherwise it only refreshes game state. In both cases it then reports an event that
 * carries the text.
 */
package game2;

public final class LookupRelay implements TextRenderer {

   private final String text;


   LookupRelay(String text) {
      this.text = text;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // The three arguments are packed into one 48-bit value. Each downstream call (hint, event,
      // timer) gets its own arguments by XORing that value with a different fixed constant and
      // slicing the bits.
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long hintKey = packed ^ 0x2843508b2082L;
      int hintId = (int)(hintKey >>> 32);
      long hintArg = hintKey << 32 >>> 32;
      long eventKey = packed ^ 0x6562521f5f2L;
      int eventHigh = (int)(eventKey >>> 32);
      int eventMid = (int)(eventKey << 32 >>> 48);
      int eventLow = (int)(eventKey << 48 >>> 48);
      long timerKey = packed ^ 0x440371fef8e7L;
      long timerHigh = timerKey >>> 32;
      int timerLow = (int)(timerKey << 32 >>> 32);
      if(!ServerLink.getInstance().connected) {
         GameState2.showHint(hintId, StringRegistry.hintText, hintArg);
         GameState2.setTimer(timerHigh, timerLow);
         if(keyMid < 0) {
            GameState2.refresh();
         }
      } else {
         GameState2.refresh();
      }

      // This runs after either branch, so the event is reported whether or not the link is
      // connected.
      StatsReporter.getInstance().sendEvent((byte)4, eventHigh, this.text, eventMid, (char)eventLow);
   }
}
