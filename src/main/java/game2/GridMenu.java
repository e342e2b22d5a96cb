/*
 * A singleton grid of icon cells that opens over a parent screen: it sizes its cells from the
 * screen's size class and width, then paints the parent's background, a centred framed box and the
 * icon grid with the cursor. open must run first, because update, paint and handleCommand all go
 * through the parent it records. Action 0 returns to the parent. Action 1 also returns and sends
 * the cursor index through BattleActions.request. Confirming the cell already under the cursor
 * fires the centre command.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class GridMenu extends BaseScreen2
{
   public static GridMenu instance;

   static
   {
      Static.regClass(67);
      cinitclone();
   }

   public static GridMenu getInstance()
   {
      if (GridMenu.instance == null)
         GridMenu.instance = new GridMenu();
      return GridMenu.instance;
   }

   private BaseScreen2 parentScreen;
   int[] cells;
   int columns;
   int cellSize;
   int rows;

   public GridMenu()
   {
      this.columns = 5;
      this.rows = 7;
      this.rightCommand = new Widget2(StringRegistry.labelBack, 0);
      this.centerCommand = new Widget2(StringRegistry.labelOk, 1);
      this.cellSize = 20;
      // Size class 0 keeps the 20-pixel default, 1 gives 30 and 2 gives 60.
      if (GameState2.sizeClass > 0)
         this.cellSize = GameState2.sizeClass * 30;
      // The narrow-screen test runs last, so it wins over the size class: a 128-wide screen gets
      // 15-pixel cells even at size class 2. The row clamp then works from this final size, e.g.
      // cells of 30 with 200 free pixels give 7*30=210, which is too tall, so rows becomes 200/30
      // = 6.
      if (GameState2.screenWidth < 176)
         this.cellSize = 15;
      // Fewer rows when the grid would not fit above the bottom bar.
      if (this.rows * this.cellSize > GameState2.screenHeight - GameState2.bottomBarHeight)
         this.rows = (GameState2.screenHeight - GameState2.bottomBarHeight) / this.cellSize;
   }

   public final void open(short keyHigh, int keyMid, int keyLow, BaseScreen2 parent)
   {
      // The three arguments are shifted into one long and XORed with a fixed constant, and the
      // result is cut back into the int, char and short that the base enter takes.
      long packed = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48) ^ 0x73622cb62881L;
      super.enter((int)(packed >>> 32), (char)(int)(packed << 32 >>> 48), (short)(int)(packed << 48 >>> 48));
      // The parent is stored only after the base enter has run. The cursor resets so that a
      // reopened grid starts on cell 0.
      this.parentScreen = parent;
      this.cursorIndex = 0;
   }

   public final void setSelected(int index, boolean confirm)
   {
      long key = 0x6b17f8ad55a2L ^ 0x7dc88b551211L;
      int keyHigh = (int)(key >>> 48);
      int keyMid = (int)(key << 16 >>> 48);
      int keyLow = (int)(key << 32 >>> 32);
      // A confirm only activates the cell if the cursor is already on it, so the first press moves
      // the cursor and a second press fires the centre command. The base class then updates the
      // selection in either case.
      if (confirm)
         if (this.cursorIndex == index)
            if (this.centerCommand != null)
               this.centerCommand.fire((char)keyHigh, (char)keyMid, keyLow);
      super.setSelected(index, confirm);
   }

   public final void handleInput(char keyHigh, int keyMid, short keyLow)
   {
      super.handleInput(keyHigh, keyMid, keyLow);
   }

   public final void update(int keyHigh, char keyMid, char keyLow)
   {
      // The parent keeps updating while the grid is shown. This throws if open has not yet set the
      // parent.
      this.parentScreen.update(keyHigh, keyMid, keyLow);
   }

   public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow)
   {
      long packed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long enterKey = packed ^ 0x6a6933cb734eL;
      int enterHigh = (int)(enterKey >>> 32);
      int enterMid = (int)(enterKey << 32 >>> 48);
      int enterLow = (int)(enterKey << 48 >>> 48);
      long sendKey = packed ^ 0x636a5cea2198L;
      int sendHigh = (int)(sendKey >>> 48);
      int sendMid = (int)(sendKey << 16 >>> 32);
      int sendLow = (int)(sendKey << 48 >>> 48);
      // Both handled actions switch the scroller off before re-entering the parent; any other
      // action is ignored.
      switch (action)
      {
         case 0:
         {
            GameState2.scroller.active = false;
            this.parentScreen.enter(enterHigh, (char)enterMid, (short)enterLow);
         }
         return;

         case 1:
         {
            GameState2.scroller.active = false;
            this.parentScreen.enter(enterHigh, (char)enterMid, (short)enterLow);
            // The chosen cell index is sent to BattleQueue.dispatchTarget after control has
            // already moved back to the parent.
            BattleActions.getInstance().request(BattleQueue.dispatchTarget, (short)sendHigh, this.cursorIndex, sendMid, (short)sendLow);
         }
         return;
      }
   }

   public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow)
   {
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long titleKey = packed ^ 0x2674824f0e2bL;
      int titleHigh = (int)(titleKey >>> 48);
      int titleMid = (int)(titleKey << 16 >>> 32);
      int titleLow = (int)(titleKey << 48 >>> 48);
      graphics.translate(0, 0);
      graphics.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
      // The parent's background is drawn first so that the box and grid appear on top of it.
      this.parentScreen.drawBackground((char)titleHigh, graphics, titleMid, (short)titleLow);
      // The box is ten pixels wider than the cells and centred on screen. For example, 20-pixel
      // cells in 5 columns and 7 rows give a box 110 by 140, with its left edge at centerX-55 and
      // its top at centerY-70.
      GameState2.ui.drawCornerBox(graphics, GameState2.centerX - (this.cellSize * this.columns + 10) / 2, GameState2.centerY - this.cellSize * this.rows / 2, this.cellSize * this.columns + 10, this.cellSize * this.rows);
      GameState2.ui.drawIconGrid(graphics, this.cellSize, this.columns, this.rows, this.noSelection, this.cursorIndex, this.cells);
      // The base paint runs last, over the grid.
      super.paint((int)(packed >>> 32), graphics, (int)(packed << 32 >>> 48), (short)(int)(packed << 48 >>> 48));
   }

   /**
    * Dropping the singleton makes the next getInstance rebuild the grid, recomputing its cell size
    * and rows from the current screen values.
    */
   public static void clears()
   {
      GridMenu.instance = null;
   }

   public static void cinitclone()
   {
   }
}
