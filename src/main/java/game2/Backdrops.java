/*
 * A lazily created singleton that draws the world and the shared UI pieces. paint clears the
 * screen and shifts the origin by the camera's scroll. paintForeground draws the Config lists in
 * map coordinates and then shifts the origin back, so the two must be called as a pair, in that
 * order. tick advances the walkers and the camera; setRange and update feed the scroll state that
 * drawScrollbar reads.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Paints the background, the panel and buttons of a message box, the shade under a dialog and the lists' scroll bar. */
public final class Backdrops {
    public static Backdrops instance;

    /**
     * Counts calls to tick and to the update overloads that take no offset; nothing shown here
     * reads it.
     */
    public int ticks;
    public int contentLength;
    public int viewLength;
    /**
     * Set by update(int, int) as the negated offset, so an offset of -40 stores 40.
     */
    public int scrollOffset;
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;

    static {
        Static.regClass(99);
        cinitclone();
    }

    public static Backdrops getInstance() {
        if (instance == null) {
            instance = new Backdrops();
        }
        return instance;
    }

    /** Clears to the area's background colour and moves the origin to the camera: the screens then draw in map pixels. */
    public void paint(Graphics g) {
        g.setColor(Config.backgroundColor);
        g.fillRect(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        CameraScroller camera = CameraScroller.getInstance();
        g.translate(-camera.scrollX, -camera.scrollY);
    }

    /** The things on the map, each by its own render at its map position; then the origin is moved back to the screen. */
    public void paintForeground(int keyHigh, char keyMid, Graphics g, char keyLow) {
        // The draw order decides stacking: units first, then entities, markers and elements, each
        // later list painting over the earlier ones.
        paintAll(Config.units, g);
        paintAll(Config.entities, g);
        paintAll(Config.markers, g);
        paintAll(Config.elements, g);
        CameraScroller camera = CameraScroller.getInstance();
        // Undoes paint's translate; if either call is skipped, everything drawn afterwards stays
        // shifted by the camera.
        g.translate(camera.scrollX, camera.scrollY);
    }

    private static void paintAll(Vector list, Graphics g) {
        // Every element is rendered with the same fixed arguments 1, 1 and -1 and places itself by
        // its own position.
        for (int i = 0; i < list.size(); i++) {
            ((Element) list.elementAt(i)).render((short) 1, (char) 1, g, -1);
        }
    }

    public void paintShade(Graphics g) {
        g.setColor(0);
        // Only every second row gets a black line, so the screen below shows through the gaps.
        for (int y = 0; y < GameState2.screenHeight; y += 2) {
            g.drawLine(0, y, GameState2.screenWidth, y);
        }
    }

    /**
     * style is ignored: every panel gets a dark fill and a light outline kept inside its area by
     * the -1.
     */
    public void drawPanel(Graphics g, int x, int y, int width, int height, int style) {
        g.setColor(0x202040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0C0C0);
        g.drawRect(x, y, width - 1, height - 1);
    }

    public void drawButtons(Graphics g, Widget2 left, Widget2 right, Widget2 center) {
        // Note the swap: center is passed before right, because the ui method takes its keys in
        // left, center, right order.
        GameState2.ui.drawSoftKeys(g, left, center, right);
    }

    public void handleAction(Widget2 left, Widget2 right, Widget2 center) {
        // Same left, center, right reordering as drawButtons.
        GameState2.ui.handleSoftKeys(left, center, right);
    }

    public void setRange(int content, int view) {
        this.contentLength = content;
        this.viewLength = view;
    }

    public void drawScrollbar(Graphics g, int x) {
        // Nothing is drawn when all the content fits or there is none, which also keeps the
        // divisions below from dividing by zero.
        if (this.contentLength <= this.viewLength || this.contentLength <= 0) {
            return;
        }
        // The track sits at the bottom of the screen and is viewLength pixels tall.
        int top = GameState2.screenHeight - this.viewLength;
        // The thumb's length and position scale by viewLength / contentLength: with content 300,
        // view 100 and scrollOffset 60, the thumb is 33 pixels long and starts 20 pixels below the
        // track's top.
        int barLength = this.viewLength * this.viewLength / this.contentLength;
        int barTop = top + this.scrollOffset * this.viewLength / this.contentLength;
        g.setColor(0x808080);
        g.drawLine(x + 1, top, x + 1, top + this.viewLength);
        g.setColor(0xFFFFFF);
        g.fillRect(x, barTop, 3, barLength);
    }

    public void update(int offset, int target) {
        // target is ignored.
        this.scrollOffset = -offset;
    }

    public void update(char keyHigh, char keyMid, int keyLow) {
        this.ticks++;
    }

    public void update() {
        this.ticks++;
    }

    /** Each walker of the area takes its step, and the camera follows the player. */
    public void tick(short keyHigh, long keyLow) {
        this.ticks++;
        // The lists are walked from the end, so an element that removes itself during onTick does
        // not make the loop skip another.
        for (int i = Config.units.size() - 1; i >= 0; i--) {
            ((Element) Config.units.elementAt(i)).onTick(1, (char) 1, (char) 1);
        }
        for (int i = Config.entities.size() - 1; i >= 0; i--) {
            ((Element) Config.entities.elementAt(i)).onTick(1, (char) 1, (char) 1);
        }
        // The camera follows only once a player has been set on it.
        if (CameraScroller.getInstance().player != null) {
            CameraScroller.getInstance().followPlayer();
        }
    }

    public void setViewport(short x, int y, short width, int height) {
        this.viewX = x;
        this.viewY = y;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Only the instance is dropped; the next getInstance builds a fresh one with every field
        // back at zero.
        instance = null;
    }
}
