/*
 * Widget with an action listener that paints frame 1 of the shared left button instead of its
 * label.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class SimplePanel extends Widget2 {
    SimplePanel(String label, TextRenderer action) {
        super(label, action);
    }

    public final void paint(Graphics g, int right, short slot, int dim, char phase, int y) {
        GameScreen3.leftButton.drawFrame(1, right, y, 0, 3, g);
    }
}
