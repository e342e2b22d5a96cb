/*
 * Loads the stored record for one slot when executed, then sets the owning Input's state to 1. The
 * slot byte, as decimal text, is looked up in Input.registry, and the position found picks the
 * matching entry from the owner's records. A missing slot is reported through StatsReporter.
 */
package game2;

public final class SlotHandler implements TextRenderer {
   private Input owner;
   private final byte index;

   SlotHandler(Input owner, byte index) {
      this.owner = owner;
      this.index = index;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // the three arguments carry one packed 48-bit key
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long reportKey = packed ^ 0x696028ec69dbL;
      int reportHigh = (int)(reportKey >>> 32);
      int reportMid = (int)(reportKey << 32 >>> 48);
      int reportLow = (int)(reportKey << 48 >>> 48);
      long loadKey = packed ^ 0x326a3dbff1aaL;
      int loadChar = (int)(loadKey >>> 48);
      // loadInt comes from bits 16 to 47 of the key, between the two 16-bit char parts.
      int loadInt = (int)(loadKey << 16 >>> 32);
      int loadTail = (int)(loadKey << 48 >>> 48);
      int position;
      // The key is the byte's decimal text, so slot 3 looks up "3" and slot -2 looks up "-2"; a
      // registry position must match the index of the same record in getRecords.
      if((position = Input.registry.indexOfKey((new StringBuffer()).append(this.index).toString())) == -1) {
         StatsReporter.getInstance().sendByteCode(reportHigh, this.index, reportMid, reportLow);
         if(keyMid <= 0) {
            Input.registry.loadRecord((char)loadChar, loadInt, (byte[])Input.getRecords(this.owner).elementAt(position), (char)loadTail);
         }
      } else {
         byte[] record = (byte[])Input.getRecords(this.owner).elementAt(position);
         Input.registry.loadRecord((char)loadChar, loadInt, record, (char)loadTail);
      }

      // Set on both paths, after the lookup and any record load.
      this.owner.state = 1;
   }
}
