package game2;

import javax.microedition.lcdui.Graphics;

/** A stake on a spot of the dice table: where it is, its value and direction. */
public final class Marker {
    public int x;
    public int y;
    public int value;
    public int direction;

    public Marker(int x, int y, int value, int direction) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.direction = direction;
    }

    /**
     * Only the value is drawn, centred on x with y at the top; direction does not affect drawing.
     */
    public final void draw(Graphics g) {
        GameState2.font.drawString(g, String.valueOf(this.value), this.x, this.y, 2);
    }
}
