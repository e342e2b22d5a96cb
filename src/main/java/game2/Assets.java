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
    public static String battleImages = "";
    public int borderColor;
    public static int borderSize;
    public static int[] colors;
    public static Assets current() {
        return getInstance();
    }
    public static int dialogTop;
    /** The highlight of ListMenu's selected row: the skin's highlight, as every other list draws its row (ExpandableList, ItemListPanel, Shop). */
    public static void draw(Graphics g, int x, int y, int width, int height) {
        GameState2.ui.fillHighlight(g, x, y, width, height);
    }
    public static void drawBar(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
    public static void drawBox(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.drawRect(x, y, width - 1, height - 1);
    }
    /**
     * MenuScreen5's header panel (game: Theme.drawText; unnamed MenuScreen3 calls the same
     * TitleBox.setTitle(title, width, height, 1)): as open; MenuScreen5 then sets titleY itself.
     * No caller reads the result.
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
    /** ExpandableList's panel of the given size (it then reads x, y and height): as open. */
    public void layout(String title, int width, int height, int mode) {
        open(title, width, height, mode);
    }
    public int left;
    public static int objects;
    public int offsetX;
    public int offsetY;
    /**
     * ItemListPanel's panel of the given size (unnamed ListMenu: Drawing.setTitle), centred on the
     * screen. The copies hold no body; the fields are the ones the callers read back, one value
     * under several names: x = left = offsetX (ShuffleScreen translates by offsetX and Skin tests
     * touches at left), y = top = offsetY = titleY (unnamed TitleBox.top), width = viewWidth and
     * height = viewHeight (unnamed MenuScreen3 reads TitleBox.width/height where MenuScreen5 reads
     * viewWidth/viewHeight). The centring is inferred from callers only.
     */
    public void open(String title, int width, int height, int mode) {
        this.title = title;
        this.width = this.viewWidth = width;
        this.height = this.viewHeight = height;
        this.x = this.left = this.offsetX = (GameState2.screenWidth - width) / 2;
        this.y = this.top = this.offsetY = this.titleY = (GameState2.screenHeight - height) / 2;
    }
    public static String optionTitle;
    public static int padding;
    /** The panel opened by open/layout/showText, with its title at the top. */
    public void paint(Graphics g) {
        GameState2.scene.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        GameState2.titleFont.drawString(g, this.title, this.x + this.width / 2, this.y + 2, 2);
    }
    /** MenuScreen5's panel (unnamed MenuScreen3: TitleBox.paint), at the titleY MenuScreen5 sets. */
    public void paintBackground(Graphics g) {
        GameState2.scene.drawPanel(g, this.x, this.titleY, this.viewWidth, this.viewHeight, 0);
        GameState2.titleFont.drawString(g, this.title, this.x + this.viewWidth / 2, this.titleY + 2, 2);
    }
    public static int[] palette;
    public static Panel pointerSheet;
    public static void refresh(short keyHigh, int keyMid, short keyLow) { }
    public static String resultTitle;
    /** ItemListPanel's new title after a change of mode; no caller shows what state changes. */
    public void setTitle(String title, int state) {
        this.title = title;
    }
    /** ShuffleScreen's message panel (game: showMessage), of the given size like open; paint draws it. */
    public void showText(String text, int width, int height, int mode) {
        open(text, width, height, mode);
    }
    public static String startTitle;
    public int[] tabTimers;
    public static String tag;
    public int[] titleColor = new int[1];
    /** The title of the panel paint draws. */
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
    }

    public static void clears() {
    }
}
