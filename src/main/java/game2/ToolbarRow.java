package game2;

import javax.microedition.lcdui.Graphics;

public final class ToolbarRow extends Widget2 {

    ToolbarRow(String arg) {
        super(arg, 11);
    }

    public final void paint(Graphics g, int a2, short a3, int a4, char a5, int a6) {
        GameDataStore.drawSlot(g, 65, a2, a6, 3);
    }

}
