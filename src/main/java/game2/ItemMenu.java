/*
 * A singleton menu of TileRef entries grouped by layer. open reads the entries from a packet;
 * setItems sorts them by layer, inserts a header entry (tileId -1) before each layer and, on grid
 * layouts, filler entries (tileId -2). layout then configures the shared scroller either as a
 * one-column list (size class 0) or as a grid. Choosing a real entry sends its tileId; headers and
 * fillers are never sent. Soft-key commands send other requests or open a ListMenu of options. The
 * title, its prefix and the instance are static and are reset together by clears.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemMenu extends BaseScreen2
{
   public static ItemMenu instance;
   public static Panel sharedHelper;

   public final void initCursors()
   {
      this.defaultFocus = new Widget2(StringRegistry.labelOptions, 0);
      new Widget2(StringRegistry.labelOk, 1);
      this.altFocus = new Widget2(StringRegistry.labelBack, 2);
      // Options sits on the left soft key and Back on the right. enter later puts Back on the
      // right again.
      this.leftCommand = this.defaultFocus;
      this.rightCommand = this.altFocus;
   }

   private Vector items;
   public static String title;
   private int selectedIndex;
   private int columns = 0;
   private int rowHeight;
   private Widget2 defaultFocus;
   private Widget2 altFocus;
   private static String titlePrefix;

   static
   {
      Static.regClass(29);
      cinitclone();
   }

   public static ItemMenu getInstance()
   {
      if (ItemMenu.instance == null)
         ItemMenu.instance = new ItemMenu();
      return ItemMenu.instance;
   }

   public ItemMenu()
   {
      this.layout();
      this.initCursors();
   }

   /** The room (6): {byte game, byte n, n x (byte table, byte group)}. */
   public static void open(Packet packet) throws IOException
   {
      // The count is read as a signed byte, so a zero or negative count yields an empty list.
      byte game = packet.input.readByte();
      Vector tables = new Vector();
      for (int n = packet.input.readByte(); n > 0; n--)
         tables.addElement(new TileRef(packet.input.readByte(), packet.input.readByte()));
      // The current Host.returnScreen is passed back in, so the return screen is left as it was.
      ItemMenu.setTitle(game, Host.returnScreen);
      ItemMenu.getInstance().setItems(tables);
      Dialog.phase = 2;
      GameState2.dismiss();
      // setItems has to run before enter, because enter lays out the scroller from the item count.
      ItemMenu.getInstance().enter(1, (char)1, (short)1);
   }

   public static void setTitle(int index, BaseScreen returnScreen)
   {
      // index must fall inside the chosen title array, or the array access throws.
      if (Dialog.useAltTitles)
         ItemMenu.title = StringRegistry.altTitles[index];
      else
         ItemMenu.title = StringRegistry.titles[index];
      Host.returnScreen = returnScreen;
   }

   public final void layout()
   {
      // Size class 0 gives a 50-pixel single-column list. Classes 1 and 2 give square cells of 80
      // or 150 pixels, with as many columns as fit across the screen, e.g. a 240-wide screen at
      // class 1 gives 240/80 = 3 columns.
      if (GameState2.sizeClass == 0)
      {
         this.rowHeight = 50;
         this.columns = 1;
      }
      else
      {
         if (GameState2.sizeClass == 1)
            this.rowHeight = 80;
         else
            if (GameState2.sizeClass == 2)
               this.rowHeight = 150;
         this.columns = GameState2.screenWidth / this.rowHeight;
      }
      // The constructor calls layout before any items exist, so at that point only the metrics are
      // set and the scroller is left alone.
      if (this.items == null)
         return;
      if (this.rowHeight == 0)
         return;
      // In list mode the top offset is rowHeight/2 = 25 on screens narrower than 200, and 50
      // otherwise. The visible height is what remains below that offset minus 4, and the content
      // height is one row per item.
      if (GameState2.sizeClass == 0)
         GameState2.scroller.setup(0, (GameState2.screenWidth < 200) ? this.rowHeight / 2 : 50, GameState2.screenWidth, this.rowHeight, GameState2.screenWidth, this.items.size() * this.rowHeight, GameState2.screenWidth, GameState2.screenHeight - ((GameState2.screenWidth < 200) ? this.rowHeight / 2 : 50) - 4, this.items.size());
      else
         GameState2.scroller.setup((GameState2.screenWidth - this.rowHeight * this.columns) / 2, 50 * Scale.factor, this.rowHeight, this.rowHeight, GameState2.screenWidth, (this.items.size() / this.columns + 2) * this.rowHeight, GameState2.screenWidth, GameState2.screenHeight - 50 * Scale.factor - 4, this.items.size());
      GameState2.scroller.setIndex(this.selectedIndex);
   }

   private void selectItem()
   {
      long key = 0x1aee0ef3bcf4L ^ 0x2eefe449978dL;
      long keyHigh = key >>> 16;
      int keyLow = (int)(key << 48 >>> 48);
      byte tileId;
      // Header (-1) and filler (-2) entries cannot be chosen, so nothing is sent for them.
      if ((tileId = ((TileRef)this.items.elementAt(this.selectedIndex)).tileId) == -1 || tileId == -2)
         return;
      PacketWriter2.getInstance().sendLong(keyHigh, (char)keyLow, tileId);
      // The tileId is sent and the writer is flushed at once.
      GameState2.flush();
   }

   public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow)
   {
      // The arguments arrive packed into one scrambled key and are unpacked for the callee.
      long packed = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x2674824f0e2bL;
      // The unpacked parts go to drawBackground, which ignores them. The soft keys and overlay are
      // drawn after it so that they stay on top.
      this.drawBackground((char)(int)(packed >>> 48), graphics, (int)(packed << 16 >>> 32), (short)(int)(packed << 48 >>> 48));
      Dialog.paintSoftKeys(graphics, this.leftCommand, this.centerCommand, this.rightCommand);
      GameState2.paintOverlay(graphics);
   }

   public final void handleInput(char keyHigh, int keyMid, short keyLow)
   {
      // Only the size-class-0 list uses the base navigation; grid layouts take their input through
      // the soft keys alone.
      if (GameState2.sizeClass != 0)
      {
         GameState2.ui.handleSoftKeys(this.leftCommand, this.centerCommand, this.rightCommand);
         return;
      }
      super.handleInput(keyHigh, keyMid, keyLow);
   }

   public final void drawBackground(char keyHigh, Graphics graphics, int keyMid, short keyLow)
   {
      GameState2.ui.drawBackground(graphics);
      // The header text is the shared prefix followed by the current title.
      drawHeader(graphics, new StringBuffer(ItemMenu.titlePrefix).append(ItemMenu.title).toString());
      GameState2.ui.drawList(graphics, this.items, this.rowHeight, this.selectedIndex);
   }

   public static void drawHeader(Graphics graphics, String string)
   {
      GameState2.ui.drawBackground(graphics);
      // The framed header is drawn only on screens wider than 200. It is 200*Scale.factor wide and
      // centred, and the text is placed so that its middle sits 22*Scale.factor below the frame's
      // top, which is shifted up by Camera.offsetX.
      if (GameState2.screenWidth > 200)
      {
         GameState2.ui.drawFrame(graphics, GameState2.centerX - 100 * Scale.factor, 5 * Scale.factor - Camera.offsetX, 200 * Scale.factor, 44 * Scale.factor);
         Panel font = GameState2.normalFont;
         if (GameState2.sizeClass == 0)
            font = GameState2.smallFont;
         font.drawString(graphics, string, GameState2.centerX, 5 * Scale.factor - Camera.offsetX + 22 * Scale.factor - font.getHeight() / 2, 2);
      }
   }

   public final void update(int keyHigh, char keyMid, char keyLow)
   {
      GameState2.scroller.update();
   }

   public final void handleCommand(int command, long keyHigh, int extra, char keyLow)
   {
      long packed = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long pairKey = packed ^ 0x4d237c2ae2f8L;
      int pairFirst = (int)(pairKey >>> 32);
      int pairSecond = (int)(pairKey << 32 >>> 32);
      long tripleKey = packed ^ 0x3ce6a1a812d3L;
      int tripleHigh = (int)(tripleKey >>> 32);
      int tripleMid = (int)(tripleKey << 32 >>> 40);
      int tripleLow = (int)(tripleKey << 56 >>> 56);
      long targetKey = packed ^ 0x8d1eef42b4aL;
      // Each handled command flushes pending output before sending its own request; any other
      // command value does nothing.
      switch (command)
      {
         case 1:
            GameState2.flush();
            PacketWriter2.getInstance().sendCoordinates(pairFirst, pairSecond);
            return;

         case 2:
            GameState2.flush();
            PacketWriter2.getInstance().sendTriple(tripleHigh, tripleMid, (byte)tripleLow);
            return;

         case 3:
            GameState2.flush();
            // The level report is sent together with the local player's id.
            StatsReporter.getInstance().sendLevel(targetKey, GameMidlet.player.id);
            break;
      }
   }

   public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow)
   {
      long packed = ((long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32) ^ 0x584eb5c00229L;
      int requestHigh = (int)(packed >>> 32);
      int requestMid = (int)(packed << 32 >>> 48);
      int requestLow = (int)(packed << 48 >>> 48);
      Vector options;
      switch (action)
      {
         case 0:
         {
            (options = new Vector()).addElement(new Widget2(StringRegistry.labelUse, 1));
            options.addElement(new Widget2(StringRegistry.labelRequest, 2));
            // The options list goes to ListMenu only when keyMid is above zero, and the shared
            // options button is added only in list mode.
            if (keyMid > (char)0)
            {
               if (GameState2.sizeClass == 0)
                  options.addElement(BattleQueue.getInstance().optionsButton);
               options.addElement(new Widget2(StringRegistry.labelConfirm, 3));
               ListMenu.getInstance().setItems(options, 0);
            }
         }
         return;

         case 1:
            this.selectItem();
            return;

         case 2:
            // Dialog.phase is reset before the code 9 request is sent.
            Dialog.phase = 0;
            StatsReporter.getInstance().sendCode(9, requestHigh, requestMid, (short)requestLow);
            GameState2.flush();
            return;

         case 3:
            this.selectItem();
            return;
      }
   }

   public final void setItems(Vector vector)
   {
      int k;
      int i;
      TileRef current;
      TileRef candidate;
      byte previousLayer;
      // For each position, any later entry with a lower layer is swapped in, so the caller's
      // vector ends up in ascending layer order. For example, layers 2,1,2 become 1,2,2.
      for (i = 0; i < vector.size(); ++i)
      {
         current = (TileRef)vector.elementAt(i);
         for (k = i; k < vector.size(); ++k)
         {
            if ((candidate = (TileRef)vector.elementAt(k)).layer < current.layer)
            {
               vector.setElementAt(current, k);
               vector.setElementAt(candidate, i);
               current = candidate;
            }
         }
      }
      this.items = new Vector();
      // Starting from -1 makes sure the first entry always gets a header. For example, layers
      // 1,2,2 become H1,a,H2,b,c.
      previousLayer = -1;
      for (i = 0; i < vector.size(); ++i)
      {
         current = (TileRef)vector.elementAt(i);
         // A header entry starts every new layer.
         if (previousLayer == -1 || current.layer != previousLayer)
            this.items.addElement(new TileRef((byte)-1, current.layer));
         this.items.addElement(current);
         previousLayer = current.layer;
      }
      if (GameState2.sizeClass != 0)
         this.padRows();
      // Index 1 is the first real entry after the first header.
      this.selectedIndex = 1;
      this.layout();
   }

   // Pads around each layer header with filler entries so the header fills a grid row of its own.
   private boolean padRows()
   {
      int padding;
      TileRef entry;
      int k;
      for (int i = 0; i < this.items.size(); ++i)
      {
         if ((entry = (TileRef)this.items.elementAt(i)).tileId == -1)
         {
            // If the header is not at the start of a row, fillers are inserted before it to move
            // it to column 0. Then columns-1 fillers are inserted after it. Traced with 3 columns
            // and H1,a,H2,b,c: H1 at 0 needs no lead padding and gains two fillers after it. H2
            // then sits at index 4, needs 3-1=2 lead fillers, and gains two more after it, giving
            // H1,F,F,a,F,F,H2,F,F,b,c.
            if ((padding = this.columns - i % this.columns) != this.columns)
            {
               for (k = 0; k < padding; ++k)
                  this.items.insertElementAt(new TileRef((byte)-2, entry.layer), i);
               i += padding;
            }
            for (k = 0; k < this.columns - 1; ++k)
               this.items.insertElementAt(new TileRef((byte)-2, entry.layer), i + 1);
            // The index skips the header row it just built, so the fillers are not examined again.
            i += this.columns;
         }
      }
      return false;
   }

   public final void enter(int keyHigh, char keyMid, short keyLow)
   {
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long key = packed ^ 0x1fed6a69a396L;
      // The portrait and frame images are loaded before the base enter runs.
      GameState2.ui.loadPortrait((short)(int)(key >>> 48), key << 16 >>> 16);
      GameState2.ui.loadFrameImages((char)0, (char)0, 0);
      super.enter(keyHigh, keyMid, keyLow);
      this.rightCommand = this.altFocus;
      this.noSelection = true;
      // In list mode the centre key is OK (action 3), or Use (action 1) when keyHigh is negative.
      // Grid layouts always use Use.
      if (GameState2.sizeClass == (short)0)
      {
         this.centerCommand = new Widget2(StringRegistry.labelOk, 3);
         if (keyHigh < 0)
            this.centerCommand = new Widget2(StringRegistry.labelUse, 1);
      }
      else
         this.centerCommand = new Widget2(StringRegistry.labelUse, 1);
      this.layout();
      Dialog.dismiss();
      // Selection starts at index columns, which is the first real entry after the first header
      // row: index 1 in list mode, or index 3 with three padded columns.
      GameState2.scroller.setIndex(this.selectedIndex = this.columns);
   }

   public final void setSelected(int index, boolean confirm)
   {
      int tileId;
      // Confirming the entry that is already selected sends it before any movement.
      if (confirm && this.selectedIndex == index)
         this.selectItem();
      if (GameState2.sizeClass == (short)0)
      {
         // In list mode a move happens only while the current selection lies inside the list.
         if (this.selectedIndex > 0 && this.selectedIndex < this.items.size())
         {
            // Header entries are skipped over.
            if (index >= 0 && index < this.items.size() && ((tileId = ((TileRef)this.items.elementAt(index)).tileId) == -1 || tileId == -1))
            {
               // Landing on a header jumps one step further in the direction of travel, e.g.
               // moving from 2 onto a header at 3 lands on 4. A result at or below zero wraps to
               // the last entry.
               if (index > this.selectedIndex)
                  this.selectedIndex = index + this.columns;
               else
                  this.selectedIndex = index - this.columns;
            }
            else if (index >= 0 && index < this.items.size())
               this.selectedIndex = index;
            GameState2.scroller.setIndex(this.selectedIndex);
            if (this.selectedIndex <= 0)
            {
               this.selectedIndex = this.items.size() - 1;
               GameState2.scroller.setIndex(this.selectedIndex);
            }
         }
      }
      else
         this.selectedIndex = index;
   }

   public static void clears()
   {
      // All the statics are dropped together, so the next getInstance builds a fresh menu.
      instance = null;
      sharedHelper = null;
      title = null;
      titlePrefix = null;
   }

   // Decodes the title prefix.
   public static void cinitclone()
   {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int end = length;
      char[] source = chars;
      int checkEnd;
      if (length == 1)
         checkEnd = 0;
      else
         checkEnd = 1;
      while (true)
      {
         if (checkEnd != 0)
         {
            if (end <= index)
            {
               // The prefix is stored once, from the static initializer, so it is in place before
               // any instance draws its header.
               ItemMenu.titlePrefix = new String(source);
               return;
            }
            checkEnd = 0;
            continue;
         }
         char[] target = source;
         int position = index;
         while (true)
         {
            char current = target[position];
            int mask;
            // The mask is picked by the running index mod 7, so the same seven masks repeat across
            // the characters, each one XORed in place into the shared array.
            switch (index % 7)
            {
               case 0:
                  mask = 88;
                  break;

               case 1:
                  mask = 12;
                  break;

               case 2:
                  mask = 21;
                  break;

               case 3:
                  mask = 103;
                  break;

               case 4:
                  mask = 117;
                  break;

               case 5:
                  mask = 5;
                  break;

               default:
                  mask = 14;
                  break;
            }
            target[position] = (char)(current ^ mask);
            index++;
            if (end != 0)
            {
               checkEnd = 1;
               break;
            }
            target = source;
            position = end;
         }
      }
   }
}
