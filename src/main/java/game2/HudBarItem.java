/*
 * Widget that paints the sprite indexed by its target entry's counter at the given x and wait
 * position, ignoring the other paint arguments.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class HudBarItem extends Widget2
{
  /**
   * Entry whose counter selects the sprite on every paint.
   */
  private final NamedEntry target;
  
  HudBarItem(String x, int y, NamedEntry prio)
  {
    super(x, 18, y);
    this.target = prio;
  }
  




  public final void paint(Graphics g, int x, short y, int prio, char itemId, int wait)
  {
    GameCache.drawSprite(g, this.target.counter, x, wait, 3);
  }
}
