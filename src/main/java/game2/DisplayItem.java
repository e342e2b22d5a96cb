/*
 * Base for drawable items that update and paint themselves; show and hide add the item to, or
 * remove it from, the shared GameState2.displayList.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public abstract class DisplayItem {

   public boolean visible = false;
   public short index = (short)-1;


   public abstract void update();

   public abstract void paint(Graphics graphics);

   public void show() {
      GameState2.displayList.addElement(this);
   }

   public void hide() {
      GameState2.displayList.removeElement(this);
   }
}
