/*
 * Draws a badge as one frame of a cached image strip centred at (x, y), with count written over
 * it. Screens wider than 200 pixels use image 870 and the large font, narrower ones 871 and the
 * small font; a positive altFontMode switches to altFont.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CounterBadge {
   private int x;
   private int y;
   int count;
   private int frame;
   
   public CounterBadge(int x, int y, int count, int frame) {
      this.x = x;
      this.y = y;
      this.count = count;
      this.frame = frame;
   }

   public final void draw(Graphics g) {
      CacheEntry entry;
      // Nothing is drawn while the cache entry's state is -1.
      if((entry = SaveManager.getCachedImage((short)(GameCanvas.screenWidth > 200?870:871))).state != -1) {
         g.drawRegion(entry.image, 0, frame * GameScreen.badgeHeight, GameScreen.badgeWidth, GameScreen.badgeHeight, 0, x, y, 3);
         ActionHandler font = GameCanvas.largeFont;
         if(GameCanvas.screenWidth <= 200) {
            font = GameCanvas.smallFont;
         }

         if(GameCanvas.altFontMode > 0) {
            font = GameCanvas.altFont;
         }

         font.drawString(g, (new StringBuffer(String.valueOf(count))).toString(), x, y - Metrics.fontHeight / 2, 2);
      }
   }
}
