/*
 * Singleton menu screen that shows a list of entries grouped by rank and turns the chosen entry
 * into a game action. setItems sorts the raw entries by rank and puts a header before each rank
 * group; on size classes other than 0 it also pads the list so each header starts a grid row.
 * layout then sets row size and column count from Game.sizeClass and configures the shared
 * Game.scroller. The cursor index is shared by setCursor, layout, paintContent and
 * activateSelected. Several entry points pack their arguments into one long and XOR it with a
 * constant before slicing out the values they pass on.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseScreen3 {
   /**
    * Created lazily by getInstance and set back to null by clears.
    */
   public static MenuScreen instance;
   public static FontData font;
   /**
    * Display list built by setItems: rank headers (kind -1), fillers (kind -2) and the sorted
    * entries. It stays null until setItems runs, and layout skips scroller setup while it is null.
    */
   private Vector items;
   public static String title;
   /**
    * Index of the selected row in items, passed to Game.scroller through selectIndex.
    */
   private int cursor;
   /**
    * Row height in pixels, also used as cell width in the grid layout; layout keeps the previous
    * value for size classes above 2.
    */
   private int rowHeight;
   private Label defaultItem;
   private Label secondaryItem;
   /**
    * Cells per row: 1 on size class 0, otherwise screenWidth / rowHeight.
    */
   private int columns = 0;
   /**
    * Put in front of title when painting; filled by cinitclone during class initialization.
    */
   private static String titlePrefix;

   public static MenuScreen getInstance() {
      if (instance == null) {
         instance = new MenuScreen();
      }

      return instance;
   }

   public MenuScreen() {
      // items is still null at this point, so this call only computes rowHeight and columns.
      this.layout();
      this.initItems();
   }

   public void enter(int status, char screenRef, short viewType) {
      // Arguments arrive packed and masked; unpack them before use.
      long packed = (long)status << 32 | (long)screenRef << 48 >>> 32 | (long)viewType << 48 >>> 48;
      long scheduleKey = packed ^ 0x1fed6a69a396L;
      // The top 16 bits of the key become a short and the low 48 bits the second argument.
      Game.renderer.scheduleAt((short)(int)(scheduleKey >>> 48), scheduleKey << 16 >>> 16);
      super.enter(status, screenRef, viewType);
      this.alternate = this.secondaryItem;
      // On size class 0 a negative status chooses the start label over the mid label; other size
      // classes always use the start label.
      if (Game.sizeClass == 0) {
         this.focus = new Label(Strings2.labelMid, 3);
         if (status < 0) {
            this.focus = new Label(Strings2.labelStart, 1);
         }
      } else {
         this.focus = new Label(Strings2.labelStart, 1);
      }

      this.ready = true;
      this.layout();
      Combat.refresh();
      // Setting the cursor to columns selects the first real entry. On size class 0 that is index
      // 1, after the leading header. In a 3-column grid, padItems puts 2 fillers after the header,
      // so the first entry is at index 3.
      this.cursor = this.columns;
      Game.scroller.selectIndex(this.cursor);
   }

   public void dispatch(int choiceType, long entityId, int selectedChoice, char attackerId) {
      // entityId supplies bits 16 and up and attackerId the low 16 bits; each case uses its own
      // XOR constant.
      long packed = entityId << 16 | (long)attackerId << 48 >>> 48;
      long selectKey = packed ^ 0x4d237c2ae2f8L;
      int selectHigh = (int)(selectKey >>> 32);
      int selectLow = (int)(selectKey << 32 >>> 32);
      long placeKey = packed ^ 0x3ce6a1a812d3L;
      int placeHigh = (int)(placeKey >>> 32);
      // The place arguments are the top 32 bits, bits 8 to 31 (24 bits) and the low 8 bits as a
      // byte.
      int placeMid = (int)(placeKey << 32 >>> 40);
      int placeLow = (int)(placeKey << 56 >>> 56);
      long eventKey = packed ^ 0x8d1eef42b4aL;
      // Game.flush runs before each forwarded call; any choiceType other than 1 to 3 does nothing.
      switch(choiceType) {
      case 1:
         Game.flush();
         Game2.getInstance().selectCell(selectHigh, selectLow);
         return;
      case 2:
         Game.flush();
         Game2.getInstance().placeCell(placeHigh, placeMid, (byte)placeLow);
         return;
      case 3:
         Game.flush();
         Events.getInstance().writeLongAndInt(eventKey, GameMidlet.player.sessionId);
         break;
      default:
         break;
      }

   }

   public void handleCommand(char itemSelection, char pressed, int command, int state, int selectedCell) {
      // itemSelection goes to the top 16 bits, pressed to bits 32 to 47 and selectedCell to the
      // low 32. After the XOR they are split into the top 32 bits, bits 16 to 31 and the low 16
      // bits.
      long packed = ((long)itemSelection << 48 | (long)pressed << 48 >>> 16 | (long)selectedCell << 32 >>> 32) ^ 0x584eb5c00229L;
      int eventHigh = (int)(packed >>> 32);
      int eventMid = (int)(packed << 32 >>> 48);
      int eventLow = (int)(packed << 48 >>> 48);
      switch(command) {
      case 0:
         Vector items = new Vector();
         items.addElement(new Label(Strings2.labelStart, 1));
         items.addElement(new Label(Strings2.labelOptions, 2));
         // The popup is built but shown only when pressed is positive; the bottom panel is added
         // only on size class 0.
         if (pressed > 0) {
            if (Game.sizeClass == 0) {
               items.addElement(GameScreen2.getInstance().bottomPanel);
            }

            items.addElement(new Label(Strings2.labelHelp, 3));
            ScrollMenu.getInstance().showMenu(items, 0);
         }
         break;
      case 1:
         // Commands 1 and 3 both activate the entry under the cursor.
         this.activateSelected();
         break;
      case 2:
         Events.getInstance().writeIntTriple(9, eventHigh, eventMid, (short)eventLow);
         Game.flush();
         break;
      case 3:
         this.activateSelected();
         break;
      default:
         break;
      }

   }

   public void initItems() {
      // current and alternate start as the default and secondary labels; enter sets alternate to
      // the same secondary label again.
      this.defaultItem = new Label(Strings2.labelDefault, 0);
      new Label(Strings2.labelMid, 1);
      this.secondaryItem = new Label(Strings2.labelSecondary, 2);
      this.current = this.defaultItem;
      this.alternate = this.secondaryItem;
   }

   /**
    * layoutId must be a valid index into whichever table Combat.altMode selects. returnScreen is
    * stored in Reset.pendingScreen.
    */
   public static void setTitle(int layoutId, BaseScreen returnScreen) {
      if (!Combat.altMode) {
         title = Strings2.titles[layoutId];
      } else {
         title = Strings2.altTitles[layoutId];
      }

      Reset.pendingScreen = returnScreen;
   }

   /**
    * Example: size class 1 at width 240 gives rowHeight 80 and 3 columns; size class 2 at width
    * 480 gives rowHeight 150 and 3 columns.
    */
   public void layout() {
      if (Game.sizeClass == 0) {
         this.rowHeight = 50;
         this.columns = 1;
      } else if (Game.sizeClass == 1) {
         this.rowHeight = 80;
         this.columns = Game.screenWidth / this.rowHeight;
      } else if (Game.sizeClass == 2) {
         this.rowHeight = 150;
         this.columns = Game.screenWidth / this.rowHeight;
      } else {
         this.columns = Game.screenWidth / this.rowHeight;
      }

      if (this.items != null) {
         if (this.rowHeight != 0) {
            if (Game.sizeClass == 0) {
               // The single-column list starts 50 pixels down, or half a row (25) when the screen
               // is narrower than 200.
               int contentTop = 50;
               if (Game.screenWidth < 200) {
                  contentTop = this.rowHeight / 2;
               }

               // Total content height is one rowHeight per item; the visible height leaves a
               // 4-pixel margin below.
               Game.scroller.setup(0, contentTop, Game.screenWidth, this.rowHeight, Game.screenWidth, this.items.size() * this.rowHeight, Game.screenWidth, Game.screenHeight - contentTop - 4, this.items.size());
            } else {
               // The grid is centered horizontally. For example, width 250 with 3 columns of 80
               // leaves a 5-pixel left margin. Content height counts items / columns + 2 rows, so
               // 9 items in 3 columns give 5 rows of 80.
               int contentLeft = (Game.screenWidth - this.rowHeight * this.columns) / 2;
               Game.scroller.setup(contentLeft, 50 * Scale.factor, this.rowHeight, this.rowHeight, Game.screenWidth, (this.items.size() / this.columns + 2) * this.rowHeight, Game.screenWidth, Game.screenHeight - 50 * Scale.factor - 4, this.items.size());
            }

            // Setting up the scroller again needs the cursor selected again.
            Game.scroller.selectIndex(this.cursor);
         }

      }
   }

   private void activateSelected() {
      // Both constants are fixed, so monsterId (top 32 of the 48 bits) and targetSquare (low 16)
      // never change.
      long packed = 0x1aee0ef3bcf4L ^ 0x2eefe449978dL;
      long monsterId = packed >>> 16;
      int targetSquare = (int)(packed << 48 >>> 48);
      byte direction;
      // Headers (-1) and fillers (-2) cannot be chosen; cursor must be a valid index into items.
      if ((direction = ((ListEntry2)this.items.elementAt(this.cursor)).kind) != -1 && direction != -2) {
         Game2.getInstance().sendChoice(monsterId, (char)targetSquare, direction);
         Game.flush();
      }
   }

   public void paint(int status, Graphics g, int choiceType, short viewType) {
      // Uses the same packing as enter; paintContent ignores the unpacked values and only uses g.
      long packed = ((long)status << 32 | (long)choiceType << 48 >>> 32 | (long)viewType << 48 >>> 48) ^ 0x2674824f0e2bL;
      this.paintContent((char)(int)(packed >>> 48), g, (int)(packed << 16 >>> 32), (short)(int)(packed << 48 >>> 48));
      // The three labels are drawn over the list, and the frame is drawn last.
      Combat.drawTriple(g, this.current, this.focus, this.alternate);
      Game.paintFrame(g);
   }

   public void paintContent(char unused, Graphics g, int unused2, short unused3) {
      Game.renderer.drawBackground(g);
      // titlePrefix must be non-null here; clears sets it to null.
      String finalTitle = new StringBuffer(titlePrefix).append(title).toString();
      drawHeader(g, finalTitle);
      Game.renderer.drawList(g, this.items, this.rowHeight, this.cursor);
   }

   /**
    * The header bar is drawn only when the screen is wider than 200: it is 200 by 44 units,
    * centered on centerX and shifted up by MapScroller.cameraX.
    */
   public static void drawHeader(Graphics g, String headerTitle) {
      Game.renderer.drawBackground(g);
      if (Game.screenWidth > 200) {
         int headerWidth = 200 * Scale.factor;
         int headerHeight = 44 * Scale.factor;
         Game.renderer.drawBar(g, Game.centerX - 100 * Scale.factor, 5 * Scale.factor - MapScroller.cameraX, headerWidth, headerHeight);
         Font titleFont = Game.font;
         if (Game.sizeClass == 0) {
            titleFont = Game.smallFont;
         }

         // The text's top is placed 22 units below the bar's top minus half the font height, which
         // centers it vertically in the bar.
         titleFont.drawText(g, headerTitle, Game.centerX, 5 * Scale.factor - MapScroller.cameraX + 22 * Scale.factor - titleFont.getHeight() / 2, 2);
      }
   }

   public void setItems(Vector rawEntries) {
      // This exchange sort orders the caller's vector in place by ascending rank. Example: ranks
      // 3,1,2 become 1,3,2 on the first pass, then 1,2,3.
      for(int i = 0; i < rawEntries.size(); ++i) {
         ListEntry2 swap;
         ListEntry2 first = (ListEntry2)rawEntries.elementAt(i);

         for(int j = i; j < rawEntries.size(); ++j) {
            if ((swap = (ListEntry2)rawEntries.elementAt(j)).rank < first.rank) {
               rawEntries.setElementAt(first, j);
               rawEntries.setElementAt(swap, i);
               first = swap;
            }
         }
      }

      this.items = new Vector();
      // -1 marks that no rank has been seen yet, so a header always starts the list and another
      // follows each rank change. Ranks 1,1,2 give H1,a,b,H2,c.
      byte lastRank = -1;

      int k;
      for(k = 0; k < rawEntries.size(); ++k) {
         ListEntry2 entry = (ListEntry2)rawEntries.elementAt(k);
         if (lastRank == -1 || entry.rank != lastRank) {
            this.items.addElement(new ListEntry2((byte)-1, entry.rank));
         }

         this.items.addElement(entry);
         lastRank = entry.rank;
      }

      if (Game.sizeClass != 0) {
         this.padItems();
      }

      // The cursor is set before layout so that layout passes it to the scroller.
      this.cursor = 1;
      this.layout();
   }

   /**
    * Example with 3 columns and H1,a,b,H2,c: H1 at 0 needs no leading fillers and gets 2 after it.
    * H2 then sits at 5, so 1 filler moves it to 6, a row start, and 2 more follow it. The result
    * is H1,F,F,a,b,F,H2,F,F,c.
    */
   private boolean padItems() {
      for(int i = 0; i < this.items.size(); ++i) {
         ListEntry2 separator;
         if ((separator = (ListEntry2)this.items.elementAt(i)).kind == -1) {
            int remainder = i % this.columns;
            int needed;
            if ((needed = this.columns - remainder) != this.columns) {
               for(int k = 0; k < needed; ++k) {
                  this.items.insertElementAt(new ListEntry2((byte)-2, separator.rank), i);
               }

               i += needed;
            }

            for(int j = 0; j < this.columns - 1; ++j) {
               this.items.insertElementAt(new ListEntry2((byte)-2, separator.rank), i + 1);
            }

            // Together with the loop increment, this skips past the header and the fillers just
            // inserted.
            i += this.columns;
         }
      }

      return false;
   }

   public void setCursor(int position, boolean executeAction) {
      // Tapping the entry that is already selected activates it.
      if (executeAction && this.cursor == position) {
         this.activateSelected();
      }

      if (Game.sizeClass == 0) {
         if (this.cursor > 0 && this.cursor < this.items.size()) {
            ListEntry2 entry;
            // Landing on a header skips over it in the direction of travel. Example: with
            // H1,a,b,H2,c and the cursor at 2, position 3 moves the cursor to 4.
            if (position >= 0 && position < this.items.size() && ((entry = (ListEntry2)this.items.elementAt(position)).kind == -1 || entry.kind == -1)) {
               if (position > this.cursor) {
                  this.cursor = position + this.columns;
               } else {
                  this.cursor = position - this.columns;
               }
            } else if (position >= 0 && position < this.items.size()) {
               this.cursor = position;
            }

            Game.scroller.selectIndex(this.cursor);
            // Moving up past the top wraps: from cursor 1, position 0 gives -1, which becomes the
            // last index, 4.
            if (this.cursor <= 0) {
               this.cursor = this.items.size() - 1;
               Game.scroller.selectIndex(this.cursor);
            }
         }
      } else {
         // Larger size classes take the position without a range check.
         this.cursor = position;
      }

   }

   public void handleKey(char x, int y, short keyCode) {
      if (Game.sizeClass != 0) {
         Game.renderer.assign(this.current, this.focus, this.alternate);
      } else {
         super.handleKey(x, y, keyCode);
      }

   }

   public void onTick(int elapsedTicks, char x, char y) {
   }

   // Decodes the XOR-masked title prefix.
   public static void cinitclone() {
      // Each character is XORed in place with one of seven masks chosen by its index mod 7, and
      // the resulting array becomes titlePrefix.
      char[] chars = "".toCharArray();
      int count = chars.length;
      int first = 0;
      int limit = count;
      char[] source = chars;
      int checkDone;
      if (count <= 1) {
         checkDone = 0;
      } else {
         checkDone = 1;
      }

      while(true) {
         if (checkDone != 0) {
            if (limit <= first) {
               titlePrefix = new String(source);
               return;
            }

            checkDone = 0;
            continue;
         }

         char[] target = source;
         int position = first;

         while(true) {
            char swap = target[position];
            int mask;
            switch(first % 7) {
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
            }

            target[position] = (char)(swap ^ mask);
            ++first;
            if (limit != 0) {
               checkDone = 1;
               break;
            }

            target = source;
            position = limit;
         }
      }
   }

   public static void clears() {
      // After this, getInstance builds a fresh screen; titlePrefix stays null until cinitclone
      // runs again.
      instance = null;
      font = null;
      title = null;
      titlePrefix = null;
   }

   static {
      // Registers the class with Static before filling titlePrefix.
      Static.regClass(29);
      cinitclone();
   }
}
