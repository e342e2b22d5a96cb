/*
 * Removes the selected entry. It reports the holder id and key to StatsReporter, deletes the row
 * at DialogScreen.selectedRow from list and removes sink from selection. It then either re-shows
 * the dialog (mode 0) or opens a Board view (any other mode).
 */
package game2;

import java.util.Vector;

public final class RemoveRelay implements TextRenderer {

   private ListMenuAction session;
   private final Sprite holder;
   private final int key;
   private final Vector list;
   private final Vector selection;
   private final ItemData2 sink;
   private final int mode;


   RemoveRelay(ListMenuAction session, Sprite holder, int key, Vector list, Vector selection, ItemData2 sink, int mode) {
      this.session = session;
      this.holder = holder;
      this.key = key;
      this.list = list;
      this.selection = selection;
      this.sink = sink;
      this.mode = mode;
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // Every downstream call takes its arguments from the same 48-bit packing of the key parts,
      // XORed with its own constant. Tile values are the top 8, middle 32 and low 24 bits.
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long tileKey = packed ^ 0x74731f14d8ffL;
      int tileLayer = (int)(tileKey >>> 56);
      int tileRow = (int)(tileKey << 8 >>> 32);
      int tileCol = (int)(tileKey << 40 >>> 40);
      long requestKey = packed ^ 0x2062339acc82L;
      int requestHigh = (int)(requestKey >>> 32);
      int requestLow = (int)(requestKey << 32 >>> 32);
      long panelKey = packed ^ 0x1f8822acf1a2L;
      int panelHigh = (int)(panelKey >>> 32);
      int panelMid = (int)(panelKey << 32 >>> 48);
      int panelLow = (int)(panelKey << 48 >>> 48);
      long reportKey = packed ^ 0x5917c65dad08L;
      long showKey = packed ^ 0x8dfd9ba9d49L;
      int showHigh = (int)(showKey >>> 32);
      long showLow = showKey << 32 >>> 32;
      StatsReporter.getInstance().sendShortByte(this.holder.id, reportKey, this.key);
      // Precondition: selectedRow is a valid index into list; otherwise Vector.removeElementAt
      // throws.
      this.list.removeElementAt(DialogScreen.selectedRow);
      this.selection.removeElement(this.sink);
      if(this.mode == 0) {
         int tab = DialogScreen.selectedTab;
         int row = DialogScreen.selectedRow;
         int next = MenuScreen4.getInstance().active?1:0;
         // Only a positive keyMid takes the request path. If MenuScreen4 is active, that screen
         // opens its panel and the method returns before the dialog is re-shown.
         if(keyMid > 0) {
            if(next != 0) {
               MenuScreen4.getInstance();
               MenuScreen4.openPanel(panelHigh, (short)panelMid, (char)panelLow);
               return;
            }

            // Sends the request, restores the tab and closes the dialog; the old row is kept as
            // the candidate selection.
            this.session.owner.sendRequest(requestHigh, requestLow);
            DialogScreen.selectedTab = tab;
            DialogScreen.getInstance().close();
            next = row;
         }

         if(keyMid >= 0) {
            // The row resets to 0 when it now lies past the end of the tab's list. For example,
            // removing the last of 3 rows leaves row 2 against size 2, so the selection returns to
            // row 0.
            if(next >= DialogScreen.getInstance().tabs[tab].size()) {
               row = 0;
            }

            next = row;
         }

         DialogScreen.selectedRow = next;
         DialogScreen.getInstance().show();
         GameState2.currentScreen.setSelected(DialogScreen.selectedRow, false);
         return;
      }

      // Any mode other than 0 opens the Board instance for the layer, row and column sliced from
      // the tile key.
      Board.getInstance((byte)tileLayer, tileRow, tileCol).open(showHigh, showLow);
   }
}
