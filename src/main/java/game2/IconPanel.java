/*
 * Widget of kind 11 that paints one fixed slot image at the given position instead of its label.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconPanel extends Widget2 {
    IconPanel(String label) {
        super(label, 11);
    }

    public final void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        GameDataStore.drawSlot(g, 65, right, y, 3);
    }

}
