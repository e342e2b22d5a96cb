package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The UI theme: colours, panel geometry, arrow and pointer sheets, and the simple box and bar drawing. */
public final class Assets {
    public static Assets instance;

    static {
        Static.regClass(86);
        cinitclone();
    }

    public static Panel arrow;
    public static Panel arrowSheet;
    public static Panel arrowSprite;
    public static String battleImages;
    public int borderColor;
    public static int borderSize;
    public static int[] colors;
    public static Assets current() {
        return getInstance();
    }
    public static int dialogTop;
    /** The highlight of ListMenu's selected row; no copy holds its drawing. */
    public static void draw(Graphics g, int x, int y, int width, int height) { }
    public static void drawBar(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
    public static void drawBox(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.drawRect(x, y, width - 1, height - 1);
    }
    /** MenuScreen5's header title (game: Theme.drawText); no copy holds its drawing. */
    public int drawString(String text, int x, int y, int anchor) { return 0; }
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
    /** ExpandableList's panel of the given size (it then reads x, y and height); no copy holds the layout. */
    public void layout(String title, int width, int height, int mode) { }
    public int left;
    public static int objects;
    public int offsetX;
    public int offsetY;
    /** ItemListPanel's panel of the given size; no copy holds the layout. */
    public void open(String title, int width, int height, int mode) { }
    public static String optionTitle;
    public static int padding;
    public void paint(Graphics g) { }
    public void paintBackground(Graphics g) { }
    public static int[] palette;
    public static Panel pointerSheet;
    public static void refresh(short keyHigh, int keyMid, short keyLow) { }
    public static String resultTitle;
    public void setTitle(String title, int state) { }
    /** ShuffleScreen's message (game: showMessage); no copy holds its drawing. */
    public void showText(String text, int x, int y, int anchor) { }
    public static String startTitle;
    public int[] tabTimers;
    public static String tag;
    public int[] titleColor;
    public int[] titleFillColor;
    public static int titleHeight;
    public int titleY;
    public int top;
    public int viewHeight;
    public int viewWidth;
    public int width;
    public int x;
    public int y;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
