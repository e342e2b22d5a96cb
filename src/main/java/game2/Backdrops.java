package game2;

import javax.microedition.lcdui.Graphics;

/**
 * The painter of what lies behind and around the screens: the background (GameState2.scene,
 * background, scene, backdrop), the panel and buttons of a message box, the shade over a screen
 * under a dialog, and the scroll bar of the lists (setRange, drawScrollbar).
 */
public final class Backdrops {
    public static Backdrops instance;

    /** Frames counted by the updates (animated backgrounds). */
    public int ticks;
    /** Scroll bar: length of the content, of the view, and the scrolled offset. */
    public int contentLength;
    public int viewLength;
    public int scrollOffset;
    /** Viewport set by the login screen. */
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

    /** Clears the screen to the background colour. */
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameState2.screenWidth, GameState2.screenHeight);
    }

    /**
     * The layer over the background, which screens paint after paint(g) and BattleQueue after
     * its ropes (every drawBackground calls it with one key, 0x730b182ed1c2, ExpandableList's and
     * ShuffleScreen's paint with 0x557f9a61dfe9). Its images' names are hidden strings: nothing
     * is drawn.
     */
    public void paintForeground(int keyHigh, char keyMid, Graphics g, char keyLow) {
    }

    /** Darkens the screen under a dialog: every other line black. */
    public void paintShade(Graphics g) {
        g.setColor(0);
        for (int y = 0; y < GameState2.screenHeight; y += 2) {
            g.drawLine(0, y, GameState2.screenWidth, y);
        }
    }

    /** A panel: filled box with a light border. */
    public void drawPanel(Graphics g, int x, int y, int width, int height, int style) {
        g.setColor(0x202040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0C0C0);
        g.drawRect(x, y, width - 1, height - 1);
    }

    /** The buttons of a message box, drawn as soft keys. */
    public void drawButtons(Graphics g, Widget2 left, Widget2 right, Widget2 center) {
        GameState2.ui.drawSoftKeys(g, left, center, right);
    }

    public void handleAction(Widget2 left, Widget2 right, Widget2 center) {
        GameState2.ui.handleSoftKeys(left, center, right);
    }

    public void setRange(int content, int view) {
        this.contentLength = content;
        this.viewLength = view;
    }

    /** The scroll bar at x, over the view height set by setRange. */
    public void drawScrollbar(Graphics g, int x) {
        if (this.contentLength <= this.viewLength || this.contentLength <= 0) {
            return;
        }
        int top = GameState2.screenHeight - this.viewLength;
        int barLength = this.viewLength * this.viewLength / this.contentLength;
        int barTop = top + this.scrollOffset * this.viewLength / this.contentLength;
        g.setColor(0x808080);
        g.drawLine(x + 1, top, x + 1, top + this.viewLength);
        g.setColor(0xFFFFFF);
        g.fillRect(x, barTop, 3, barLength);
    }

    /** The scrolled offset of the list (MenuScreen5: Camera.offsetX). */
    public void update(int offset, int target) {
        this.scrollOffset = -offset;
    }

    public void update(char keyHigh, char keyMid, int keyLow) {
        this.ticks++;
    }

    public void update() {
        this.ticks++;
    }

    /** The frame's tick of the screens (ExpandableList, GameMenuScreen, BattleQueue, BattleScreen, GameScreen3: one key, 0x780062bbb876). */
    public void tick(short keyHigh, long keyLow) {
        this.ticks++;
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
        instance = null;
    }
}
