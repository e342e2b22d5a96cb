/*
 * Draws a numbered badge: one row of a cached icon strip centered on a fixed point, with the
 * stored value printed over it by one of three text renderers chosen from screen width and the
 * current player.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class BadgeView {
    int value;

    private int posX;
    private int posY;
    private int regionIndex;
    public BadgeView(int posX, int posY, int value, int index) {
        this.posX = posX;
        this.posY = posY;
        this.value = value;
        this.regionIndex = index;
    }

    public final void draw(Graphics graphics) {
        CacheEntry entry = GameCache.getCacheEntry((short) (GameState2.screenWidth > 200 ? 870 : 871));
        // A timestamp of -1 skips all drawing, icon and number alike.
        if (entry.timestamp != -1) {
            // regionIndex picks the strip row: index 2 with iconHeight 16 reads from y 32.
            graphics.drawRegion(entry.image, 0, this.regionIndex * SlotScreen.iconHeight,
                    SlotScreen.iconWidth, SlotScreen.iconHeight, 0, this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
            Panel renderer;
            if (GameState2.screenWidth > 200) {
                renderer = GameState2.iconRenderer;
            } else {
                renderer = GameState2.textRenderer;
            }

            // A positive currentPlayer overrides the width-based renderer choice.
            if (GameState2.currentPlayer > 0) {
                renderer = GameState2.badgeRenderer;
            }

            renderer.drawString(graphics, new StringBuffer(String.valueOf(this.value)).toString(), this.posX, this.posY - Scale.labelHeight / 2, 2);

        }
    }
}
