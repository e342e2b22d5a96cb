/*
 * A menu widget that hands its drawing to a MapObject2. paint ignores the row height, x and index,
 * and passes only the graphics, selW and selX to painter.draw.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class DelegatingItem extends Widget2 {
    private MapObject2 painter;

    public DelegatingItem(String label, TextRenderer kind, MapObject2 painter) {
        super(label, kind);
        this.painter = painter;
    }

    public DelegatingItem(String label, int index, MapObject2 painter) {
        // This constructor passes the fixed value 6 to Widget2 together with the caller's index,
        // instead of a TextRenderer.
        super(label, 6, index);
        this.painter = painter;
    }

    @Override
    public final void paint(Graphics g, int selW, short selH, int x, char idx, int selX) {
        painter.draw(g, selW, selX);
    }
}
