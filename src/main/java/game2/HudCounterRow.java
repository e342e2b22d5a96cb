package game2;

import javax.microedition.lcdui.Graphics;

public final class HudCounterRow extends Widget2 {

    HudCounterRow(String arg) {
        super(arg, 1);
    }

    public final void paint(Graphics g, int a2, short a3, int a4, char a5, int a6) {
        GameScreen3.leftButton.drawFrame(0, a2, a6, 0, 3, g);
    }

}
