/*
 * Abstract base for drawable parts that take events; onEvent and draw do nothing by default, and
 * defaultScale copies Scale.unit at class load until clearStatics zeroes it.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class Component {
   public int priority;
   public int layer;
   public byte mode = 0;
   public short flags = 0;
   public static int defaultScale;

   public void onEvent(int code, char arg1, char arg2) {
   }

   public void draw(short pointerId, char x, Graphics g, int y) {
   }

   public static void initStrings() {
      defaultScale = Scale.unit;
   }

   public static void clearStatics() {
      defaultScale = 0;
   }

   static {
      Static.regClass(92);
      initStrings();
   }
}
