package game2;

import javax.microedition.lcdui.Graphics;

/**
 * Option row whose label is drawn as a fixed sprite icon.
 */
public final class IconItem extends Widget2 {
    private final short iconId;
    IconItem(String label, TextRenderer renderer, short iconId) {
        super(label, renderer);
        this.iconId = iconId;
    }

    public final void paint(Graphics g, int x, short overlayIndex, int overlayTag, char misaligned, int y) {
        GameCache.drawSprite(g, iconId, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
