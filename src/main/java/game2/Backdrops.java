package game2;

import java.util.Vector;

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

    /**
     * Clears the screen to the area's background colour (BattleQueue.initImageData takes it from
     * the area image) and moves the origin to the camera: what the screens draw between paint and
     * paintForeground is in map pixels (BattleQueue's ropes, Rope.render testing them against
     * CameraScroller.scrollX; BattleScreen's edge tiles), and paintForeground moves it back.
     */
    public void paint(Graphics g) {
        g.setColor(Config.backgroundColor);
        g.fillRect(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        CameraScroller camera = CameraScroller.getInstance();
        g.translate(-camera.scrollX, -camera.scrollY);
    }

    /**
     * The layer over the background, which screens paint after paint(g) and BattleQueue after
     * its ropes (every drawBackground calls it with one key, 0x730b182ed1c2, ExpandableList's and
     * ShuffleScreen's paint with 0x557f9a61dfe9): the things on the map, each by its own render
     * at its map position. The lists are the ones the callers fill with Elements, sort by depth
     * and draw nowhere else: units (BattleQueue's heroes and units, addHero), entities
     * (BattleScreen's walkers, GameScreen3's and Board's map objects), markers (TutorialPanel),
     * elements (BattleQueue's flying units). Their renders cull against CameraScroller and draw
     * at x * Element.spacing, under the camera origin paint set. After it the screens draw in
     * screen pixels again (BattleQueue's command line at y 2, GameMenuScreen's panel after only
     * a resetClip), so the origin is moved back.
     * render's keys: 1, 1, -1 take the drawing path of every render (Hero.render returns early
     * or loops on a layer key <= 0, draws its bars and icons only with a mode key < 0, and skips
     * its shadow with a key < 0; MapObject, LabeledMapObject and TimedSpawner cull on both sides
     * with keys >= 0, > 0, < 0).
     */
    public void paintForeground(int keyHigh, char keyMid, Graphics g, char keyLow) {
        paintAll(Config.units, g);
        paintAll(Config.entities, g);
        paintAll(Config.markers, g);
        paintAll(Config.elements, g);
        CameraScroller camera = CameraScroller.getInstance();
        g.translate(camera.scrollX, camera.scrollY);
    }

    private static void paintAll(Vector list, Graphics g) {
        for (int i = 0; i < list.size(); i++) {
            ((Element) list.elementAt(i)).render((short) 1, (char) 1, g, -1);
        }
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

    /**
     * The frame's tick of the screens (ExpandableList, GameMenuScreen, BattleQueue, BattleScreen,
     * GameScreen3: one key, 0x780062bbb876); BattleQueue.update calls it first on every frame.
     * Each walker of the area takes its step (Hero.onDamage's keys: 1, 1, 1 run its walk, and
     * advance's arrival at a waypoint), and the camera follows the player.
     */
    public void tick(short keyHigh, long keyLow) {
        this.ticks++;
        for (int i = Config.units.size() - 1; i >= 0; i--) {
            ((Element) Config.units.elementAt(i)).onDamage(1, (char) 1, (char) 1);
        }
        // and each thing a screen put on the map (BattleScreen's racing units) takes its step
        for (int i = Config.entities.size() - 1; i >= 0; i--) {
            ((Element) Config.entities.elementAt(i)).onDamage(1, (char) 1, (char) 1);
        }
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
        instance = null;
    }
}
