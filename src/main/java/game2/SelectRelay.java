/*
 * Looks up the stored slot index in GameScreen3.pending and asks a GameScreen3 instance, chosen by
 * the mixed key parts, to show a confirmation for that slot's key and name.
 */
package game2;

public final class SelectRelay implements TextRenderer {

   private int slot;

   public SelectRelay(int slot) {
      this.slot = slot;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0xd6ecb47d9c8L;
      int high = (int)(key >>> 32);
      int mid = (int)(key << 32 >>> 48);
      int low = (int)(key << 48 >>> 48);
      // Precondition: slot is a valid index into pending, and the element there is a Slot;
      // otherwise elementAt or the cast throws.
      Slot entry = (Slot)GameScreen3.pending.elementAt(this.slot);
      GameScreen3.getInstance(high, mid, low).showConfirm(entry.key, entry.name);
   }
}
