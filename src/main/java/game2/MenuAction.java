/*
 * Builds and drives a small settings list menu. In mode 1, execute fills ListMenu with three rows,
 * each bound to a new MenuAction whose mode decides what happens when the row is chosen. Modes 2
 * and 5 flip a global flag, then rerun mode 1 on the same instance so the row labels show the new
 * state. Mode 4 opens a scrolling text screen, and modes 6 and 7 flip DialScreen flags without
 * touching the list. The prefix string, decoded once in the static initializer, starts the second
 * row's label.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Hashtable;
import java.util.Vector;

public final class MenuAction implements TextRenderer {
   /**
    * Set at construction and used as the switch in execute; modes 2 and 5 overwrite it with 1 so
    * this instance can rebuild the menu.
    */
   private int mode;
   private GameController owner;
   private static String prefix;

   static {
      Static.regClass(89);
      cinitclone();
   }

   MenuAction(GameController owner, int mode) {
      this.owner = owner;
      this.mode = mode;
   }

   /**
    * Puts the ListMenu cursor on row option (0 for the first row, 1 for the second) and scrolls it
    * into view; the toggle modes call it right after the rebuild so the cursor returns to the row
    * just toggled.
    */
   private static void applyOption(int option) {
      ListMenu.getInstance().selected = option;
      ListMenu.getInstance().moveStep = false;
      ListMenu.getInstance().scrollToSelection();
   }

   public final void execute(int keyHigh, char keyMid, int keyLow) {
      // the three arguments carry one packed 48-bit key
      long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      // XOR with zero leaves the key unchanged, so the self parts re-split it into the same high
      // int, middle char and low 16 bits, ready to pass back into execute for the rebuild.
      long selfKey = packed ^ 0L;
      int selfHigh = (int)(selfKey >>> 32);
      int selfMid = (int)(selfKey << 32 >>> 48);
      int selfLow = (int)(selfKey << 48 >>> 48);
      // The text key is split another way: top 16 bits as a short, the next 16 as a char and the
      // low 32 as an int, the argument order decodeFlagged takes.
      long textKey = packed ^ 0x40d5ed42ef1bL;
      int textShort = (int)(textKey >>> 48);
      int textChar = (int)(textKey << 16 >>> 48);
      int textInt = (int)(textKey << 32 >>> 32);
      switch(this.mode) {
      case 1:
         Vector items;
         (items = new Vector()).addElement(new Widget2(new StringBuffer(String.valueOf(StringPool.stringGroupS[1])).append(StringPool.decodeFlagged(GameMidlet.player.paused, (short)textShort, (char)textChar, textInt)).toString(), new MenuAction(this.owner, 2)));
         items.addElement(new Widget2(new StringBuffer(prefix).append(StringPool.decodeFlagged(BaseScreen2.enabled, (short)textShort, (char)textChar, textInt)).toString(), new MenuAction(this.owner, 5)));
         items.addElement(new Widget2(StringPool.stringGroupY[0], new MenuAction(this.owner, 4)));
         ListMenu.getInstance().setItems(items, 2);
         return;
      case 2:
         Hero hero = GameMidlet.player;
         boolean paused = hero.paused;
         // The flag is flipped only when keyHigh is non-negative; otherwise the same value is
         // written back.
         if(keyHigh >= 0) {
            paused = !paused;
         }

         hero.paused = paused;
         // Switching to mode 1 and recursing rebuilds the list with the new label; the rows of the
         // rebuilt list are new instances with their own modes.
         this.mode = 1;
         this.execute(selfHigh, (char)selfMid, selfLow);
         applyOption(0);
         return;
      case 4:
         ScrollingTextScreen.instance = null;
         // Opens the text screen with an empty Hashtable and the stringGroupY[0] and [1] texts,
         // then makes it the top screen.
         ScrollingTextScreen.getInstance().setContent(new Hashtable(), StringPool.stringGroupY[0], StringPool.stringGroupY[1], (byte)-1);
         GameState2.topScreen = ScrollingTextScreen.getInstance();
         return;
      case 5:
         boolean enabled = BaseScreen2.enabled;
         if(keyHigh > 0) {
            enabled = !enabled;
         }

         BaseScreen2.enabled = enabled;
         this.mode = 1;
         this.execute(selfHigh, (char)selfMid, selfLow);
         applyOption(1);
         return;
      case 6:
         boolean tablesReady = DialScreen.tablesReady;
         // keyMid is a char and so never negative: this toggle happens whenever keyMid is not
         // zero, and the one in mode 7 happens on every call.
         if(keyMid > 0) {
            tablesReady = !tablesReady;
         }

         DialScreen.tablesReady = tablesReady;
         return;
      case 7:
         boolean dialPaused = DialScreen.paused;
         if(keyMid >= 0) {
            dialPaused = !dialPaused;
         }

         DialScreen.paused = dialPaused;
         return;
      default:
      }
   }

   /**
    * Decodes prefix in place: each pass of the outer loop XORs the character at pos with a key
    * picked by pos % 7 and advances pos, and once pos reaches the length the buffer becomes
    * prefix. For example, the character at position 8 uses 8 % 7 = 1, so key 68.
    */
   public static void cinitclone() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int stage;
      if(length == 1) {
         stage = 0;
      } else {
         stage = 1;
      }

      while(true) {
         if(stage != 0) {
            if(end <= pos) {
               prefix = new String(buffer);
               return;
            }

            stage = 0;
            continue;
         }

         char[] target = buffer;
         int index = pos;

         while(true) {
            char current = target[index];
            int key;
            switch(pos % 7) {
            case 0:
               key = 76;
               break;
            case 1:
               key = 68;
               break;
            case 2:
               key = 45;
               break;
            case 3:
               key = 54;
               break;
            case 4:
               key = 5;
               break;
            case 5:
               key = 40;
               break;
            default:
               key = 107;
            }

            target[index] = (char)(current ^ key);
            ++pos;
            if(end != 0) {
               stage = 1;
               break;
            }

            target = buffer;
            index = end;
         }
      }
   }

   /**
    * Afterwards mode 1 of execute fails at new StringBuffer(prefix), which throws on null, until
    * cinitclone runs again.
    */
   public static void clears() {
      prefix = null;
   }
}
