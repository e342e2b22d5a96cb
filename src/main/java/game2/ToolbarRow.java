/*
 * A widget row that only paints GameDataStore slot 65 at its position, passing 3, and ignores its
 * key arguments.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ToolbarRow extends Widget2 {

    ToolbarRow(String arg) {
        super(arg, 11);
    }

    public final void paint(Graphics g, int x, short a3, int a4, char a5, int y) {
        GameDataStore.drawSlot(g, 65, x, y, 3);
    }

}
