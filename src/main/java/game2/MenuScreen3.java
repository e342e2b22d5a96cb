/*
 * Singleton popup menu that lays out a column of text fields inside a titled frame centred on
 * screen, each field with a one- or two-line label from options. setup must run before input, tick
 * or paint, because it fills items, options and the layout those methods read. Input first updates
 * every field and then moves the selected row; layoutItems leaves exactly one field focused and
 * makes its handler the centre command. Ticks pass keys to focused fields, and paint draws the
 * frame, the labels and the fields before calling the base paint.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen3 extends GameState3 {

   public static MenuScreen3 instance;
   private TextField2[] items;
   private String title;
   private int originX;
   private int originY;
   private int width;
   private int height;
   private int selectedIndex;
   private int labelWidth;
   private String[][] options;


   static {
      Static.regClass(65);
      cinitclone();
   }


   /**
    * Lazily creates the single shared instance on first use.
    */
   public static MenuScreen3 getInstance() {
      return instance == null?(instance = new MenuScreen3()):instance;
   }

   public final void handleCommand(char keyHigh, char keyMid, int action, int arg, int keyLow) {
      switch(action) {
      // action 0 closes the popup; every other goes on to the shown screen
      case 0:
         GameState2.activePanel = null;
         return;
      default:
         GameState2.currentScreen.handleCommand(keyHigh, keyMid, action, arg, keyLow);
      }
   }

   public MenuScreen3() {
      // Width grows by 88 pixels per uiScale step, and the box is centred horizontally: with
      // uiScale 1 on a 320-wide screen, width is 288 and originX is 16.
      this.width = 200 + GameState2.uiScale * 88;
      this.originX = (GameState2.screenWidth - this.width) / 2;
   }

   public final void setup(TextField2[] items, String title, String[][] options, Widget2 fallback) {
      this.leftCommand = new Widget2(StringRegistry.backLabel, 0);
      this.rightCommand = fallback;
      this.title = title;
      this.items = items;
      this.options = options;
      // Precondition: items is non-empty. The height counts two field heights per item, using
      // items[0]'s height for all, plus spacing and 12 pixels per uiScale. The box is centred in
      // the area below the header.
      this.height = BaseScreen2.x + Scale.titleSpacing + Scale.itemSpacing + (items[0].fieldHeight << 1) * items.length + GameState2.uiScale * 12;
      this.originY = (GameState2.screenHeight - GameState2.headerHeight - this.height) / 2;

      int i;
      for(i = 0; i < items.length; ++i) {
         // Every field gets the same width: the box width minus a margin and minus the width of
         // options[0][0] only. Each field is right-aligned with a 10*(uiScale+1) gap, and rows
         // step down by twice the field height.
         items[i].fieldWidth = this.width - 50 * (GameState2.uiScale + 1) - GameState2.drawTarget.stringWidth(options[0][0]);
         items[i].fieldX = this.originX + this.width - items[i].fieldWidth - 10 * (GameState2.uiScale + 1);
         items[i].fieldY = this.originY + Assets.padding + Scale.titleSpacing + Scale.itemSpacing + (items[0].fieldHeight * i << 1);
      }

      // The title tab is the title width plus padding, but it is never narrower than 50 +
      // 20*density.
      this.labelWidth = GameState2.drawTarget.stringWidth(title) + 20 * Scale.density;
      if(this.labelWidth < 50 + 20 * Scale.density) {
         i = 50 + 20 * Scale.density;
         this.labelWidth = i;
      }

      // The selection restarts at the first field on every setup.
      this.selectedIndex = 0;
      this.layoutItems();
   }

   public final void handleInput(char key, int code, short flags) {
      // key goes to bits 48–63, code to bits 16–47 and flags' low 16 bits to bits 0–15. XOR with 0
      // leaves plain equal to packed, so keyArg, codeArg and flagsArg are the original arguments
      // for the base call.
      long packed = (long)key << 48 | (long)code << 32 >>> 16 | (long)flags << 48 >>> 48;
      long plain = packed ^ 0L;
      int keyArg = (int)(plain >>> 48);
      int codeArg = (int)(plain << 16 >>> 32);
      int flagsArg = (int)(plain << 48 >>> 48);
      // The per-field update takes the top 8 bits of the mixed value as its mode and the low 56
      // bits as its argument.
      long mixed = packed ^ 0x3223d802a415L;
      int updateMode = (int)(mixed >>> 56);
      long updateArg = mixed << 8 >>> 8;
      int index = 0;

      // Every field is updated first; navigation runs once the index passes the end of items.
      while(true) {
         if(index >= this.items.length) {
            index = 0;
            if(key >= 0) {
               // With negative flags, key 2 steps the selection back and, when code is
               // non-negative, wraps from below 0 to the last field. If key 2 is not pressed, key
               // 8 steps it forward and wraps past the last field to 0.
               int changed = GameState2.isKeyPressed(2)?1:0;
               navigation: {
                  if(flags < 0) {
                     if(changed != 0) {
                        --this.selectedIndex;
                        int current = this.selectedIndex;
                        if(code >= 0) {
                           if(current < 0) {
                              this.selectedIndex = this.items.length - 1;
                           }

                           current = 1;
                        }

                        index = current;
                        if(key >= 0) {
                           changed = index;
                           break navigation;
                        }
                     }

                     changed = GameState2.isKeyPressed(8)?1:0;
                  }

                  if(flags <= 0) {
                     if(changed != 0) {
                        ++this.selectedIndex;
                        int current = this.selectedIndex;
                        if(flags < 0) {
                           if(current > this.items.length - 1) {
                              this.selectedIndex = 0;
                           }

                           current = 1;
                        }

                        index = current;
                     }

                     changed = index;
                  }
               }

               // Focus and the centre command are refreshed only when a step happened.
               if(changed != 0) {
                  this.layoutItems();
               }

               super.handleInput((char)keyArg, codeArg, (short)flagsArg);
               return;
            }
         } else {
            this.items[index].update((byte)updateMode, updateArg);
         }

         ++index;
      }
   }

   /**
    * Precondition: selectedIndex is a valid index into items. Clearing every field first keeps a
    * single focused field.
    */
   private void layoutItems() {
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].setFocused(false);
      }

      this.items[this.selectedIndex].setFocused(true);
      this.centerCommand = this.items[this.selectedIndex].getHandler();
   }

   public final void processTick(int key, long value, byte flag) {
      // value is shifted up 8 bits beside flag's byte, so valueArg keeps only the low 56 bits of
      // value. For example, value 5 and flag -1 give packed 0x5FF, valueArg 5 and flagArg 0xFF,
      // which casts back to byte -1.
      long packed = (value << 8 | (long)flag << 56 >>> 56) ^ 0L;
      long valueArg = packed >>> 8;
      int flagArg = (int)(packed << 56 >>> 56);
      int index = 0;

      while(true) {
         if(index >= this.items.length && flag < 0) {
            super.processTick(key, valueArg, (byte)flagArg);
            return;
         }

         TextField2 item;
         // Keys reach only the focused field, and only while value is non-negative.
         if((item = this.items[index]).focused && value >= 0L) {
            this.items[index].handleKey(key);
         }

         ++index;
      }
   }

   public final void paint(int key, Graphics graphics, int mode, short flags) {
      long packed = ((long)key << 32 | (long)mode << 48 >>> 32 | (long)flags << 48 >>> 48) ^ 0L;
      int keyArg = (int)(packed >>> 32);
      int modeArg = (int)(packed << 32 >>> 48);
      int flagsArg = (int)(packed << 48 >>> 48);
      GameState2.resetGraphics(graphics);
      // The frame uses the menu's origin and size, a title tab labelWidth wide, and the current
      // theme's border and title colours.
      GameState2.ui.drawTabs(graphics, this.originX, this.originY, this.height, this.width, 0, 0, Assets.getTheme().borderColor, this.labelWidth, Assets.padding, 1, 1, Assets.getTheme().titleColor, Assets.getTheme().titleFillColor, this.title);
      int index = 0;

      while(true) {
         if(index >= this.items.length) {
            super.paint(keyArg, graphics, modeArg, (short)flagsArg);
            if(mode >= 0) {
               return;
            }
         } else {
            // Clips drawing to the frame with a 4*density inset on each side.
            graphics.setClip(this.originX + 4 * Scale.density, this.originY, this.width - 8 * Scale.density, this.height);
         }

         // A label ends 5 pixels left of its field.
         int labelX = this.items[index].fieldX - GameState2.drawTarget.stringWidth(this.options[index][0]) - 5;
         int textX = labelX;
         // With positive flags, the text moves to the left inset when the label would start right
         // of it, and the line count becomes 2.
         if(flags > 0) {
            if(labelX > this.originX + 4 * Scale.density + 5) {
               textX = this.originX + 4 * Scale.density + 5;
            }

            labelX = 2;
         }

         int lineCount = labelX;
         int line = this.options[index][1].equals("")?1:0;
         if(mode >= 0) {
            if(line != 0) {
               lineCount = 1;
            }

            line = 0;
         }

         // set while the line counter is checked against the end, cleared while a line is drawn
         int checkEnd;
         if(flags <= 0) {
            checkEnd = 0;
         } else {
            checkEnd = 1;
         }

         while(true) {
            if(checkEnd != 0) {
               if(line < lineCount) {
                  checkEnd = 0;
                  continue;
               }

               // The field itself is painted after its label lines.
               this.items[index].paint(graphics);
               if(flags > 0) {
                  ++index;
                  break;
               }
            } else {
               // Lines are centred vertically on the field: with fieldY 100, fieldHeight 20,
               // itemSpacing 12 and two lines, they are drawn at y 98 and y 110.
               GameState2.drawTarget.drawString(graphics, this.options[index][line], textX, this.items[index].fieldY + this.items[index].fieldHeight / 2 - Scale.itemSpacing * lineCount / 2 + Scale.itemSpacing * line, 0);
            }

            ++line;
            checkEnd = 1;
         }
      }
   }

   public static void cinitclone() {}

   /**
    * Drops the shared instance, so the next getInstance creates a fresh one and recomputes width
    * and origin from the current screen values.
    */
   public static void clears() {
      instance = null;
   }
}
