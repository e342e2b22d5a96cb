/*
 * A menu widget that draws the sprite chosen by its NamedEntry's counter at selW and selX through
 * GameCache.drawSprite, ignoring the other paint arguments.
 */
package game2;

import javax.microedition.lcdui.Graphics;

/**
 * MenuItem that paints its entry's sprite through Assets.
 */
public final class ImageItem extends Widget2 {
    private final NamedEntry source;

    ImageItem(String label, TextRenderer kind, NamedEntry source) {
        super(label, kind);
        this.source = source;
    }

    @Override
    public final void paint(Graphics g, int selW, short selH, int x, char idx, int selX) {
        GameCache.drawSprite(g, source.counter, selW, selX, 3);
    }
}
