/*
 * Holds the UI theme as one lazily created instance, reached through getInstance, current or
 * getTheme, together with static titles, sheets and sizes. A panel is set up by open, which
 * layout, showText and drawString also reach, and open centres it on the screen. paint and
 * paintBackground then draw the panel through GameState2.scene and write the title centred near
 * its top. The static helpers set a colour and then draw or fill a rectangle directly on the
 * Graphics they are given.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The UI theme: colours, panel geometry, arrow and pointer sheets, and the simple box and bar drawing. */
public final class Assets {
    /**
     * The shared instance; the panel fields below live on it, so every caller of getInstance sees
     * the same title, size and position.
     */
    public static Assets instance;

    static {
        // cinitclone runs when the class loads, so the title strings start empty rather than null.
        Static.regClass(86);
        cinitclone();
    }

    public static Panel arrow;
    public static Panel arrowSheet;
    public static Panel arrowSprite;
    public static String battleImages = "";
    public int borderColor;
    public static int borderSize;
    public static int[] colors;
    /**
     * current and getTheme are plain aliases of getInstance and return the same object.
     */
    public static Assets current() {
        return getInstance();
    }
    public static int dialogTop;
    /** The highlight of a list's selected row. */
    public static void draw(Graphics g, int x, int y, int width, int height) {
        GameState2.ui.fillHighlight(g, x, y, width, height);
    }
    public static void drawBar(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
    public static void drawBox(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        // drawRect covers width + 1 by height + 1 pixels, so subtracting one keeps the outline
        // inside the area that fillBox would fill.
        g.drawRect(x, y, width - 1, height - 1);
    }
    /**
     * Only lays the panel out through open; nothing is drawn, and the result is always 0.
     */
    public int drawString(String text, int width, int height, int mode) {
        open(text, width, height, mode);
        return 0;
    }
    public static void fillBox(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
    public int fillColor;
    public static void fillRect(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
    public static Assets getInstance() {
        // The first call creates the instance; each later call returns that same object.
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }
    public static Assets getTheme() {
        return getInstance();
    }
    public static int headerHeight;
    public int height;
    public static String helpTitle;
    public static Panel icons;
    public static String infoTitle;
    public void layout(String title, int width, int height, int mode) {
        open(title, width, height, mode);
    }
    public int left;
    public static int objects;
    public int offsetX;
    public int offsetY;
    /** A panel of the given size centred on the screen; x, left and offsetX, and y, top, offsetY and titleY hold the same value. */
    public void open(String title, int width, int height, int mode) {
        this.title = title;
        this.width = this.viewWidth = width;
        this.height = this.viewHeight = height;
        // Integer division centres the panel: on a 176-pixel-wide screen a 100-wide panel gets x =
        // (176 - 100) / 2 = 38. A panel wider than the screen gets a negative x.
        this.x = this.left = this.offsetX = (GameState2.screenWidth - width) / 2;
        // titleY starts equal to y. paintBackground draws at titleY, so changing it moves that
        // panel without changing where paint draws.
        this.y = this.top = this.offsetY = this.titleY = (GameState2.screenHeight - height) / 2;
    }
    public static String optionTitle;
    public static int padding;
    public void paint(Graphics g) {
        GameState2.scene.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        // The title is drawn at the panel's horizontal middle with anchor 2, two pixels below the
        // panel's top.
        GameState2.titleFont.drawString(g, this.title, this.x + this.width / 2, this.y + 2, 2);
    }
    public void paintBackground(Graphics g) {
        // Like paint, but it takes its size from viewWidth and viewHeight and its top from titleY;
        // right after open these equal width, height and y.
        GameState2.scene.drawPanel(g, this.x, this.titleY, this.viewWidth, this.viewHeight, 0);
        GameState2.titleFont.drawString(g, this.title, this.x + this.viewWidth / 2, this.titleY + 2, 2);
    }
    public static int[] palette;
    public static Panel pointerSheet;
    /**
     * Does nothing; its arguments are ignored.
     */
    public static void refresh(short keyHigh, int keyMid, short keyLow) { }
    public static String resultTitle;
    /**
     * state is ignored; only the title changes, and the panel keeps its size and position.
     */
    public void setTitle(String title, int state) {
        this.title = title;
    }
    public void showText(String text, int width, int height, int mode) {
        open(text, width, height, mode);
    }
    public static String startTitle;
    public int[] tabTimers;
    public static String tag;
    public int[] titleColor = new int[1];
    public String title = "";
    public int[] titleFillColor = new int[1];
    public static int titleHeight;
    public int titleY;
    public int top;
    public int viewHeight;
    public int viewWidth;
    public int width;
    public int x;
    public int y;

    public static void cinitclone() {
        // The chained assignment gives all six titles the same empty string.
        helpTitle = infoTitle = optionTitle = resultTitle = startTitle = tag = "";
    }

    public static void clears() {
    }
}
