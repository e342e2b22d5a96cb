/*
 * A widget row that only paints frame 0 of GameScreen3.leftButton at its given position and
 * ignores its key arguments.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class HudCounterRow extends Widget2 {

    HudCounterRow(String arg) {
        super(arg, 1);
    }

    public final void paint(Graphics g, int x, short a3, int a4, char a5, int y) {
        GameScreen3.leftButton.drawFrame(0, x, y, 0, 3, g);
    }

}
