/*
 * Map element that hands each tick and each paint to the Renderable in state, ignoring the call
 * arguments; state has to be set before either is called.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class DelegatingSprite extends Element {
    public Renderable state;
    public int level;
    public int score;
    public int width;
    public int height;
    public int phase = 0;
    public int ticks;
    public int speed;
    public byte dirtyFlags = 0;
    public short startX;
    public boolean visible;
    public boolean dirty;
    public short startY;
    public short endX;
    public short endY;
    public int angle;

    public DelegatingSprite() {
    }

    public DelegatingSprite(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        // Stores x as endX, y as startY and the third argument as startX; the other fields keep
        // their defaults.
        this.endX = (short) this.x;
        this.startY = (short) y;
        this.startX = (short) speed;
    }

    public DelegatingSprite(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void onTick(int damage, char killerId, char isFatal) {
        this.state.update();
    }

    public final void render(short scroll, char focus, Graphics graphics, int selected) {
        this.state.paint(graphics);
    }
}
