// Stand-in for the converter's runtime class lib.Canvas: a MIDP Canvas whose paint and key events reach the renamed methods.
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected abstract void PAINT(Graphics graphics);

    protected abstract void leyPressed(int key);

    protected abstract void leyReleased(int key);

    protected void paint(Graphics graphics) {
        PAINT(graphics);
    }

    protected void keyPressed(int key) {
        leyPressed(key);
    }

    protected void keyReleased(int key) {
        leyReleased(key);
    }
}
