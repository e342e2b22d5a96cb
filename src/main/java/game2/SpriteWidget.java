/*
 * A Widget2 that paints the frame chosen by spriteIndex through Config.drawer, one pixel right of
 * and below the given position.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteWidget extends Widget2
{
 private final int spriteIndex;
 
 SpriteWidget(String label, int value, int spriteIndex)
 {
   super(label, 17, value);
   this.spriteIndex = spriteIndex;
 }
 
 
 public final void paint(Graphics graphics, int x, short keyMid, int extra, char keyLow, int y)
 {
   Config.drawer.drawFrame(this.spriteIndex, x + 1, y + 1, 0, 3, graphics);
 }
}
