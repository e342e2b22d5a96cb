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
        if (entry.timestamp != -1) {
            graphics.drawRegion(entry.image, 0, this.regionIndex * SlotScreen.iconHeight,
                    SlotScreen.iconWidth, SlotScreen.iconHeight, 0, this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
            Panel var11;
            if (GameState2.screenWidth > 200) {
                var11 = GameState2.iconRenderer;
            } else {
                var11 = GameState2.textRenderer;
            }

            if (GameState2.currentPlayer > 0) {
                var11 = GameState2.badgeRenderer;
            }

            var11.drawString(graphics, new StringBuffer(String.valueOf(this.value)).toString(), this.posX, this.posY - Scale.labelHeight / 2, 2);

        }
    }
}
