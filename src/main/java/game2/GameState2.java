/*
 * Drives a full-screen game canvas and its frame loop. start() builds the View, sizes the layout,
 * sets up shared fonts and the skin, then starts a thread whose run() calls step() and repaints
 * about every FRAME_TIME milliseconds. Key and pointer callbacks write one-frame flags under the
 * class lock. step() hands input to the topmost open layer, updates the screen and menu, then
 * clears those flags. paint() draws the layers bottom to top, and the many show* helpers open a
 * new MessageBox or fill the shared ListMenu.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

import game2.main.GameMidlet;

/** The game canvas and its frame loop: input, the shown screen and the message box over it. */
public final class GameState2 {
    static {
        Static.regClass(114);
        cinitclone();
    }

    public static int actionFlag;
    public static boolean actionHeld;
    public static Walker activeDialog;
    public static int activeIndex;
    public static ListMenu activeMenu;
    public static Popup activePopup;
    /** Not the shown screen: that is currentScreen. */
    public static BaseScreen2 activeScreen;
    public static Widget activeWidget;
    public static DialogScreen activeWindow;
    public static boolean altPreviewMode;
    public static Panel altRenderer;
    public static Widget2 backItem;
    public static Panel badgeRenderer;
    public static Bounds[] bars;
    public static int blockingState;
    public static Panel boldFont;
    public static int bottomBarHeight;
    public static int bottomMargin;
    public static int bottomPad;
    public static int bottomY;
    public static int cacheTimeout;
    public static Widget2 cancelOption;
    public static void clearPending() {
        pendingList.removeAllElements();
    }
    public static Position closeButtonPosition;
    /**
     * step() and paint() read only activeMenu, so clearing it is what stops the menu from taking
     * input and being drawn; the other two references are dropped with it.
     */
    public static void closeMenus() {
        activeMenu = null;
        menu = null;
        pendingMenu = null;
    }
    public static Widget2 closeOption;
    public static void closePopup() {
        popup = null;
        popupOpen = false;
    }
    /**
     * With topScreen null, the next step() hands input to the next layer down: the active panel,
     * the menu, a pending send or the screen.
     */
    public static void closePrompt() {
        topScreen = null;
    }
    public static int commandBarHeight;
    public static Panel counterFont;
    public static int currentPlayer;
    public static int currentSlot;
    public static Image cursorImage;
    public static int cursorX;
    public static int cursorY;
    public static MessageBox dialog;
    public static boolean dialogOpen;
    public static Position direction;
    public static boolean dirtyFlag;
    public static Vector displayList = new Vector();
    public static int dragValue;
    public static Panel drawTarget;
    public static Vector effects = new Vector();
    public static boolean flinging;
    public static int focused;
    public static Panel font;
    public static int fontMode;
    public static Countdown gameControl;
    public static int gameStarted;
    public static Panel gridFont;
    public static Panel headerFont;
    public static int headerHeight;
    public static Item2 hoverItem;
    public static int hitCount;
    public static Panel iconRenderer;
    public static Pad input = new Pad();

    /**
     * getMode gives 1 on a device that reports pointer events (touchEnabled, set in start()) and 0
     * otherwise; reset drops every key and pointer flag through flush().
     */
    public static final class Pad {
        public int getMode() {
            return touchEnabled ? 1 : 0;
        }

        public void reset() {
            flush();
        }
    }
    public static Panel inputFont;
    public static int inputMode;
    public static boolean isDebugMode() { return false; }
    public static Panel labelFont;
    public static Panel labelRenderer;
    public static Panel largeFont;
    public static int layoutMode;
    public static boolean leftHeld;
    public static int loadPhase;
    /**
     * Returns name unchanged; index has no effect.
     */
    public static String lookup(String name, int index) {
        return name;
    }
    public static boolean mapChanged;
    public static MapScreen mapView;
    public static Panel markerFont;
    public static ListMenu menu;
    public static Panel menuFont;
    public static int menuOffset;
    public static ExpandableList menuView;
    public static Vector messages = new Vector();
    public static int mode;
    public static boolean networkEnabled;
    public static Panel normalFont;
    public static Panel numberFont;
    public static int offsetY;
    public static ItemListPanel openPanel;
    public static Panel otherFont;
    public static TutorialPanel overlay;
    public static int ownerId;
    /**
     * Needs start() to have set scene first.
     */
    public static void paintShade(Graphics g) {
        scene.paintShade(g);
    }
    /**
     * Draws the shown screen's three commands through the skin; nothing is drawn while no screen
     * is set.
     */
    public static void paintSoftKeys(Graphics g) {
        if (currentScreen != null) {
            ui.drawSoftKeys(g, currentScreen.leftCommand, currentScreen.centerCommand, currentScreen.rightCommand);
        }
    }
    public static TextRenderer pendingAction;
    public static Vector pendingEvents = new Vector();
    public static Vector pendingList = new Vector();
    public static ListMenu pendingMenu;
    public static int phase;
    public static int pointerState;
    public static TutorialPanel popup;
    public static int popupCount;
    public static boolean popupOpen;
    public static int pressTimer;
    public static Panel pressedFont;
    public static boolean previewMode;
    public static int queueIndex;
    public static boolean qwerty;
    public static int refreshState;
    /**
     * With activePanel null, step() routes input to the menu or screen beneath, and paint() stops
     * drawing the panel.
     */
    public static void release() {
        activePanel = null;
    }
    /**
     * clearScreen() drops the top box and every floater; flush() then clears held keys and all
     * pointer flags, so no input carries into the next frame.
     */
    public static void reset() {
        clearScreen();
        flush();
    }
    public static boolean rightHeld;
    public static Backdrops scene;
    public static int screenMode;
    public static ScrollPanel scrollPanel;
    public static Camera scroller = new Camera();
    public static int shakeAmount;
    public static boolean shakeEnabled;
    /**
     * Goes through showDialog to showMenu, where only items are used: they become the rows of the
     * shared ListMenu, and text is not shown along this path.
     */
    public static void show(short keyHigh, String text, char keyMid, int keyLow, Vector items) {
        showDialog(keyHigh, text, keyMid, keyLow, items);
    }
    /**
     * kind and game are not used; the text is shown as a plain message with code 120.
     */
    public static void showBubble(String text, int kind, Effects2 game) {
        showMessage(text, 120, (TextRenderer) null);
    }
    public static boolean showConfig;
    /**
     * Only sets the flag; closeLoading() clears it and also closes the top box.
     */
    public static void showLoading() {
        waiting = true;
    }
    public static boolean showMenuLabel;
    public static int sizeClass;
    public static int sizeLevel;
    public static Panel smallFont;
    public static int softKeyHeight;
    public static Position[] softKeyPositions = new Position[3];
    /** The map of the area (the one Engine that start() makes). */
    public static Engine sound;
    public static int state;
    public static boolean tapped;
    public static Panel textFont;
    public static Panel textRenderer;
    public static Panel tipFont;
    public static Panel titleFont;
    public static Image titleImage;
    public static int titleX;
    public static int topPad;
    public static int touchState;
    public static boolean tutorialActive;
    public static TutorialPanel tutorialPanel;
    public static Skin ui;
    public static int uiScale;
    public static int viewX;
    public static int viewY;
    public static boolean waiting;

    /**
     * The device canvas: each MIDP callback forwards to a static handler of the outer class, and
     * run() is the frame loop started by start().
     */
    public static final class View extends GameCanvas implements Runnable {
        public boolean busy;
        public boolean dirty;

        public View() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            // a frame is painted between two packets, never while the router hands one on
            synchronized (GameState.getInstance()) {
                GameState2.paint(g);
            }
        }

        /**
         * The raw key is turned into a game action first; keyDown gets both so keyIndex can fall
         * back to the raw code.
         */
        protected void onKeyDown(int keyHigh, short keyMid, int key, int keyLow) {
            GameState2.keyDown(action(key), key);
        }

        protected void onKeyUp(int key) {
            GameState2.keyUp(action(key), key);
        }

        /**
         * getGameAction throws IllegalArgumentException for a key code that is not valid. The 0
         * returned then matches none of the action constants, so keyIndex tries the raw code
         * instead.
         */
        private int action(int key) {
            try {
                return getGameAction(key);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }

        /**
         * The kinds 0, 1 and 2 passed by these three callbacks are the press, drag and release
         * cases of touch().
         */
        protected void pointerPressed(int x, int y) {
            GameState2.touch(x, y, 0);
        }

        protected void pointerDragged(int x, int y) {
            GameState2.touch(x, y, 1);
        }

        protected void pointerReleased(int x, int y) {
            GameState2.touch(x, y, 2);
        }

        /**
         * Relays the canvas's size as read back from it, not the w and h arguments.
         */
        protected void sizeChanged(int w, int h) {
            GameState2.setSize(getWidth(), getHeight());
        }

        /**
         * dirty stays true until paint() finishes a frame.
         */
        public final void refresh() {
            dirty = true;
            repaint();
        }

        /**
         * The arguments are not used.
         */
        public final void refresh(short key, long keyLow) {
            refresh();
        }

        /** A text field took the touch: the touch is not handled again by the screen. */
        public final void b(short key, long keyLow) {
            // firePressed is cleared too, because touch() sets it on every press and a menu would
            // otherwise pick the row under the tap.
            GameState2.clearPointer();
            GameState2.firePressed = false;
        }

        /**
         * Only url is passed on, to a static method of GameMidlet, and its result is returned; the
         * other arguments are not used.
         */
        public final String request(String url, short keyHigh, char keyMid, int keyLow) {
            return GameMidlet.DucHuy(url);
        }

        /**
         * Runs until stop() clears running. A Throwable from step() is printed and the loop
         * carries on, so one failing frame does not end the thread. serviceRepaints() waits for
         * the paint, so the wait covers input, update and drawing. If they take 30 ms, it sleeps
         * 20 ms; if 70 ms, wait is -20 and it sleeps 1 ms.
         */
        public final void run() {
            while (running) {
                long start = System.currentTimeMillis();
                try {
                    GameState2.step();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                repaint();
                serviceRepaints();
                long wait = FRAME_TIME - (System.currentTimeMillis() - start);
                try {
                    Thread.sleep(wait > 1 ? wait : 1);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Milliseconds per frame, about 20 frames a second.
     */
    public static final int FRAME_TIME = 50;
    public static boolean running;
    public static View canvas;
    public static Thread thread;

    /** Key state by keypad digit (2 up, 4 left, 6 right, 8 down, 5 fire; 10/11 soft keys). */
    public static boolean[] keysHeld = new boolean[16];
    /**
     * Set by keyDown and cleared at the end of every step(), so each entry is true for one frame
     * only; keysHeld stays set until keyUp.
     */
    public static boolean[] keysPressed = new boolean[16];
    public static boolean[] keysReleased = new boolean[16];

    /**
     * pointerX/Y follow every press, drag and release; pressX/Y keep where the current touch
     * began, which getDeltaX/Y measure against.
     */
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    /**
     * The first three are one-frame flags that step() clears; pointerDown and dragging last until
     * the finger is lifted.
     */
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerDragged;
    public static boolean pointerDown;
    public static boolean dragging;
    public static boolean touchEnabled;

    /**
     * All derived in setSize() from the canvas size.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int viewHeight;
    public static int centerX;
    public static int centerY;
    public static boolean highRes;

    /**
     * Both counters go up once per step().
     */
    public static int frameCount;
    public static int frameCounter;

    public static BaseScreen2 currentScreen;
    /** The message box or text page shown over the screen. */
    public static Scale topScreen;
    /**
     * Drawn above the screen and menu and under the top box; it takes input only while topScreen
     * is null.
     */
    public static Scale activePanel;

    /**
     * The thread is started last, once the canvas, fonts, skin and dialog are set, so the first
     * frame finds them in place. setSize() runs a second time after the skin has laid out its soft
     * keys.
     */
    public static View start() {
        canvas = new View();
        setSize(canvas.getWidth(), canvas.getHeight());
        touchEnabled = canvas.hasPointerEvents();
        scene = Backdrops.getInstance();
        gameControl = new Countdown();
        // the font images are hidden resources: the device's fonts are used
        font = smallFont = normalFont = textFont = labelFont = menuFont = gridFont = inputFont = tipFont
                = counterFont = numberFont = markerFont = otherFont = pressedFont = labelRenderer = drawTarget = textRenderer = altRenderer
                = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // One Panel object serves all three names, so anything changed through one of them shows
        // through the others.
        boldFont = headerFont = titleFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        largeFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        sound = Engine.getInstance();
        ui = new Skin((short) 1, 1, 0xd516);
        ui.layoutSoftKeys(1, 1, (byte) 1);
        ui.loadFrameImages((char) 1, (char) 1, 0);
        setSize(canvas.getWidth(), canvas.getHeight());
        dialog = new MessageBox();
        // Shared back row whose handler is a NoOpHandler.
        backItem = new Widget2(StringRegistry.backLabel, new NoOpHandler());
        topScreen = null;
        running = true;
        thread = new Thread(canvas);
        thread.start();
        return canvas;
    }

    /**
     * The loop ends after the frame in progress; the thread is not interrupted, so it may still
     * sleep up to FRAME_TIME first.
     */
    public static void stop() {
        running = false;
    }

    /**
     * Example, 240x320 with softKeyHeight 20: viewHeight 300, center (120, 160), viewY 150 and
     * highRes false, since 240 is not above 240. The bars array is replaced on every call, so a
     * reference kept from before goes stale.
     */
    public static void setSize(int newWidth, int newHeight) {
        screenWidth = newWidth;
        screenHeight = newHeight;
        viewHeight = newHeight - softKeyHeight;
        centerX = newWidth / 2;
        centerY = newHeight / 2;
        viewX = centerX;
        viewY = viewHeight / 2;
        highRes = newWidth > 240;
        Scale.setup(newWidth, newHeight);
        Bounds bar = new Bounds();
        bar.left = 0;
        bar.right = newWidth;
        bar.top = newHeight - softKeyHeight;
        bar.bottom = newHeight;
        bars = new Bounds[]{bar};
    }

    // a key or touch that comes while a frame runs waits for its end: the frame clears only what it has read
    public static synchronized void step() {
        frameCount++;
        frameCounter++;
        // A local copy, so the screen that gets this frame's input also gets its update even if a
        // handler switches currentScreen mid-frame.
        BaseScreen2 screen = currentScreen;
        if (topScreen == null && tutorialPanel != null) {
            // the tutorial's soft keys; it holds the arrows back from the screen below
            tutorialPanel.handleInput((char) 1, 1, (short) 1);
        }
        // Only the first open layer in this chain gets input; the tutorial above may also have had
        // its turn.
        if (topScreen != null) {
            topScreen.handleInput((char) 1, 1, (short) 1);
        } else if (activePanel != null) {
            activePanel.handleInput((char) 1, 1, (short) 0x95a7);
        } else if (activeMenu != null) {
            activeMenu.handleInput((char) 1, 1, (short) 0x95a7);
        } else if (GameScreen2.pendingSend) {
            GameScreen2.getInstance().handleInput((char) 1, 1, (short) 1);
        } else if (screen != null) {
            screen.handleInput((char) 1, 0x8001, (short) 0x95a7);
            // The camera moves only on frames where the screen itself took input; while a box,
            // panel or menu is open it stays put.
            if (scroller.active) {
                scroller.update();
            }
        }
        // Updates run whatever layer took input, so the screen and menu keep animating under a
        // box.
        if (screen != null) {
            screen.update(1, (char) 1, (char) 0x2483);
        }
        if (activeMenu != null) {
            activeMenu.update(1, (char) 1, (char) 0x2483);
        }
        // Cleared only after every handler ran, so all of them saw the same presses; keysHeld is
        // kept.
        for (int i = 0; i < keysPressed.length; i++) {
            keysPressed[i] = false;
            keysReleased[i] = false;
        }
        firePressed = false;
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
        // timer 0 means no countdown. After setTimer(..., 40), the top box closes on the 40th
        // step(), about 2 s at 50 ms a frame; the > 0 test stops it going negative.
        if (timer > 0 && --timer == 0) {
            topScreen = null;
        }
    }

    public static void paint(Graphics g) {
        // resetGraphics() runs before each layer so one layer's translation or clip does not leak
        // into the next.
        resetGraphics(g);
        BaseScreen2 screen = currentScreen;
        if (screen == null) {
            clearScreen(g);
        } else {
            screen.paint(1, g, 1, (short) 0x74cb);
        }
        if (GameScreen2.pendingSend) {
            resetGraphics(g);
            GameScreen2.getInstance().paint(1, g, 1, (short) 1);
        }
        if (tutorialPanel != null) {
            resetGraphics(g);
            tutorialPanel.paint(1, g, 1, (short) 1);
        }
        if (activePanel != null) {
            resetGraphics(g);
            activePanel.paint(1, g, 1, (short) 1);
        }
        // A local copy for the same reason as the one for topScreen below.
        ListMenu menu = activeMenu;
        if (menu != null) {
            resetGraphics(g);
            menu.paint(1, g, 1, (short) 0x74cb);
        }
        // the network thread may close the box while the frame is painted
        Scale top = topScreen;
        if (top != null) {
            resetGraphics(g);
            top.paint(1, g, 1, (short) 1);
        }
        // Marks the frame as drawn; refresh() sets it again.
        canvas.dirty = false;
    }

    /**
     * Game actions are tested first, so an arrow key and the digit mapped to the same action both
     * give the same index. Digits give 0 to 9: KEY_NUM7 gives 7. -6 and -7 go to slots 10 and 11,
     * and anything else gives -1, which keyDown and keyUp ignore. Every index is below 16.
     */
    public static int keyIndex(int action, int key) {
        switch (action) {
            case Canvas.UP:
                return 2;
            case Canvas.DOWN:
                return 8;
            case Canvas.LEFT:
                return 4;
            case Canvas.RIGHT:
                return 6;
            case Canvas.FIRE:
                return 5;
        }
        if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            return key - Canvas.KEY_NUM0;
        }
        if (key == -6) {
            return 10;
        }
        if (key == -7) {
            return 11;
        }
        return -1;
    }

    public static synchronized void keyDown(int action, int key) {
        // The raw key goes to the topmost of the top box, the panel and the screen (never the
        // menu), even when keyIndex rejects it below.
        if (topScreen != null) {
            topScreen.processTick(key, 1L, (byte) 0);
        } else if (activePanel != null) {
            activePanel.processTick(key, 1L, (byte) -1);
        } else if (currentScreen != null) {
            currentScreen.processTick(key, 1L, (byte) 0);
        }
        int index = keyIndex(action, key);
        if (index < 0) {
            return;
        }
        keysHeld[index] = true;
        keysPressed[index] = true;
        // Index 5 is fire, which also sets the shared flag that a touch press sets.
        if (index == 5) {
            firePressed = true;
        }
    }

    /**
     * Unlike keyDown, no layer is told of the release; only the flags change.
     */
    public static synchronized void keyUp(int action, int key) {
        int index = keyIndex(action, key);
        if (index < 0) {
            return;
        }
        keysHeld[index] = false;
        keysReleased[index] = true;
    }

    /** A touch event: 0 down, 1 drag, 2 up. */
    public static synchronized void touch(int x, int y, int kind) {
        pointerX = x;
        pointerY = y;
        // pressX/Y are set only here, so while dragging getDeltaX/Y grow from the point where the
        // touch began.
        if (kind == 0) {
            pressX = x;
            pressY = y;
            pointerPressed = true;
            pointerDown = true;
            // a tap is the fire key of the touch screens: the menus look for the row under it
            firePressed = true;
            dragging = false;
        } else if (kind == 1) {
            pointerDragged = true;
            dragging = true;
        } else {
            pointerReleased = true;
            pointerDown = false;
            dragging = false;
        }
    }

    /**
     * pointerDown and dragging are left as they are: only the one-frame flags are cleared.
     */
    public static void clearPointer() {
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
    }

    /**
     * key is an index from keyIndex and must be 0 to 15.
     */
    public static boolean isKeyPressed(int key) {
        return keysPressed[key];
    }

    public static boolean isKeyDown(int key) {
        return keysHeld[key];
    }

    /**
     * Half-open rectangle: x 10 and width 20 cover pointerX 10 to 29.
     */
    public static boolean isPointerIn(int x, int y, int rectWidth, int rectHeight) {
        return pointerX >= x && pointerX < x + rectWidth && pointerY >= y && pointerY < y + rectHeight;
    }

    /**
     * Tests where the touch began rather than where the finger is, so a press that drags off a
     * button still matches the button.
     */
    public static boolean isPressedIn(int x, int y, int rectWidth, int rectHeight) {
        return pressX >= x && pressX < x + rectWidth && pressY >= y && pressY < y + rectHeight;
    }

    public static boolean isPressedIn() {
        return pointerPressed;
    }

    /**
     * Press at x 100 and finger now at 130 gives 30.
     */
    public static int getDeltaX() {
        return pointerX - pressX;
    }

    public static int getDeltaY() {
        return pointerY - pressY;
    }

    /**
     * Whole seconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    public static void refresh() {
        canvas.refresh();
    }

    public static void resetGraphics(Graphics g) {
        // Translating by minus the current offset puts the origin back at 0,0.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void resetClip(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Fills the whole screen in black after resetting origin and clip.
     */
    public static void clearScreen(Graphics g) {
        resetGraphics(g);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    /** Resets origin and clip only: a layer is then drawn over what is there. */
    public static void paintBackground(Graphics g) {
        resetGraphics(g);
    }

    public static void drawBackground(Graphics g) {
        clearScreen(g);
    }

    /**
     * The three codes are not used; the text is shown as a plain message with code 120.
     */
    public static void showMessage(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(text, 120, (TextRenderer) null);
    }

    public static void showMessage(int key, String text, long keyLow) {
        showMessage(key, (char) 1, 1, text);
    }

    public static void showNotice(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showAlert(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showStatus(int key, String text, long keyLow) {
        showMessage(key, (char) 1, 1, text);
    }

    public static void showStatus(String text, short keyHigh, char keyMid, int keyLow) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void dismiss() {
        topScreen = null;
    }

    public static void closeLoading() {
        waiting = false;
        topScreen = null;
    }

    /**
     * Adds n to each char, wrapping modulo 65536 through the char cast: "ab" shifted by 1 gives
     * "bc", and shifting by -n gives the text back.
     */
    public static String shift(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }

    /** Floating texts and images over the screen: {text or image, x, y, frames left}. */
    public static Vector floaters = new Vector();

    /**
     * Each floater starts with 20 frames to live.
     */
    private static void addFloater(Object content, int x, int y) {
        floaters.addElement(new Object[]{content, new int[]{x, y, 20}});
    }

    public static void paintOverlay(Graphics g) {
        // Walks from the end so removeElementAt(i) skips no entry. Each call raises a floater by 1
        // px and takes one frame off it: added at y 100, it is drawn at 100, 99 and so on down to
        // 81 on its 20th call, then removed. Ages count calls of this method, not steps.
        for (int i = floaters.size() - 1; i >= 0; i--) {
            Object[] floater = (Object[]) floaters.elementAt(i);
            int[] pos = (int[]) floater[1];
            if (floater[0] instanceof Image) {
                g.drawImage((Image) floater[0], pos[0], pos[1], Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                g.setColor(0xFFFFFF);
                g.drawString(String.valueOf(floater[0]), pos[0], pos[1], Graphics.HCENTER | Graphics.BOTTOM);
            }
            pos[1]--;
            if (--pos[2] <= 0) {
                floaters.removeElementAt(i);
            }
        }
    }

    /**
     * Draws and ages the floaters only.
     */
    public static void paintHud(Graphics g) {
        paintOverlay(g);
    }

    /**
     * Draws the top box, if one is open, with no origin or clip reset.
     */
    public static void paintPopup(Graphics g) {
        if (topScreen != null) {
            topScreen.paint(1, g, 1, (short) 1);
        }
    }

    /**
     * kind and direction are not used; the text floats up from (x, y).
     */
    public static void showFloatingText(String text, int x, int y, int kind, int direction) {
        addFloater(text, x, y);
    }

    public static void showFloatingNumber(int value, int x, int y, int direction) {
        addFloater(String.valueOf(value), x, y);
    }

    /**
     * Starts offset pixels higher: y 100 with offset 15 starts at 85.
     */
    public static void showDamage(int value, int x, int y, int offset) {
        addFloater(String.valueOf(value), x, y - offset);
    }

    public static void showFloatingImage(int kind, int x, int y, Image image) {
        addFloater(image, x, y);
    }

    public static void showFloatingImage(int kind, int x, int y, Image image, int direction) {
        addFloater(image, x, y);
    }

    /**
     * The image comes from the GameCache entry for iconId.
     */
    public static void showFloatingImage(int kind, int x, int y, int iconId) {
        addFloater(GameCache.getEntry(iconId).image, x, y);
    }

    public static void showItemGained(int kind, int x, int y, String text) {
        addFloater(text, x, y);
    }

    /**
     * Opens a new MessageBox each time rather than the dialog made in start(), as a choice of kind
     * 2, then forces a repaint.
     */
    public static void showConfirm(String text, TextRenderer target) {
        new MessageBox().showChoice(text, target, 2);
        canvas.refresh();
    }

    /**
     * With no target it is a plain message with this code; with a target it becomes a choice, and
     * code is not used.
     */
    public static void showMessage(String text, int code, TextRenderer target) {
        if (target == null) {
            new MessageBox().showMessage(text, code, 1);
            canvas.refresh();
        } else {
            showConfirm(text, target);
        }
    }

    /**
     * A target that is not a TextRenderer is passed on as null.
     */
    public static void showConfirm(String text, Object target) {
        showConfirm(text, target instanceof TextRenderer ? (TextRenderer) target : null);
    }

    public static void ask(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showDialog(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showMessage(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showPrompt(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showPrompt(String text, int kind) {
        showMessage(text, kind, (TextRenderer) null);
    }

    /**
     * target must be a Scale or null, or the cast throws ClassCastException.
     */
    public static void showPrompt(String text, int kind, Object target) {
        showConfirm(text, target);
        // confirmed, the box runs the target's command of this kind
        topScreen.centerCommand = new Widget2(StringRegistry.confirmText, kind, (Scale) target);
    }

    public static void showList(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showChoice(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    /**
     * Only the labels and targets are used: two rows, plus a back row when thirdTarget is set.
     * Unlike showMenu, commands is not set.
     */
    public static void showChoice(String first, String second, TextRenderer firstTarget, int keyHigh,
            TextRenderer secondTarget, int keyMid, TextRenderer thirdTarget, byte keyLow) {
        Vector rows = new Vector();
        rows.addElement(new Widget2(first, firstTarget));
        rows.addElement(new Widget2(second, secondTarget));
        if (thirdTarget != null) {
            rows.addElement(new Widget2(StringRegistry.backLabel, thirdTarget));
        }
        ListMenu.getInstance().setItems(rows, 2);
    }

    /**
     * The numbers become the row labels as decimal text.
     */
    public static void showChoice(int first, int second, TextRenderer firstTarget, int keyHigh,
            TextRenderer secondTarget, int keyMid, TextRenderer thirdTarget, byte keyLow) {
        showChoice(String.valueOf(first), String.valueOf(second), firstTarget, keyHigh, secondTarget, keyMid, thirdTarget, keyLow);
    }

    public static void showScreen(String title, Object target) {
        showConfirm(title, target);
    }

    public static void showError(String text, int code, Object target) {
        showConfirm(text, target);
    }

    public static void showDialog(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showAlert(String text, int code) {
        showMessage(text, code, (TextRenderer) null);
    }

    public static void showHint(int hintId, String text, long arg) {
        showMessage(hintId, (char) 1, 1, text);
    }

    public static void showLabel(int keyHigh, String text, long keyLow) {
        showMessage(keyHigh, (char) 1, 1, text);
    }

    public static void apply(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showText(int keyHigh, char keyMid, int keyLow, String text) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showNotice(String text, short keyHigh, char keyMid, int keyLow) {
        showMessage(keyHigh, keyMid, keyLow, text);
    }

    public static void showDialog(short keyHigh, String text, char keyMid, int keyLow, Vector commands) {
        showMenu(keyHigh, text, keyMid, keyLow, commands);
    }

    /**
     * title and the codes are not used; commands is set after setItems.
     */
    public static void showMenu(short keyHigh, String title, char keyMid, int keyLow, Vector items) {
        ListMenu.getInstance().setItems(items, 2);
        ListMenu.getInstance().commands = true;
    }

    public static void notifySent(int keyHigh, String text, long keyLow) {
        showMessage(keyHigh, (char) 1, 1, text);
    }

    /**
     * step() counts the frames down and closes the top box at zero; 0 means no countdown, and
     * keyHigh is not used.
     */
    public static void setTimer(long keyHigh, int frames) {
        timer = frames;
    }

    public static int timer;

    /**
     * Reads GameMidlet's state.
     */
    public static int current() {
        return GameMidlet.state;
    }

    public static String formatValue(short keyHigh, int value, short keyMid, int keyLow) {
        return String.valueOf(value);
    }

    /**
     * Example: 5, 10 with withMaximum gives "5/10", and without it "5"; kind and extra are not
     * used.
     */
    public static String formatStats(byte kind, int value, int maximum, boolean withMaximum, long extra) {
        return withMaximum ? value + "/" + maximum : String.valueOf(value);
    }

    /**
     * extra and the two keys are not used: 3 and 7 give "3/7".
     */
    public static String formatStatLine(long keyHigh, char keyMid, int first, int second, int extra) {
        return first + "/" + second;
    }

    /**
     * Set by the fire key and by every touch press; cleared at the end of each step().
     */
    public static boolean firePressed;
    public static boolean resetRequested;
    public static int cacheSeconds;
    public static int step;

    /**
     * Unlike the end of step(), this also clears held keys, so a key still down counts as up until
     * pressed again.
     */
    public static void clearKeys() {
        for (int i = 0; i < keysHeld.length; i++) {
            keysHeld[i] = false;
            keysPressed[i] = false;
            keysReleased[i] = false;
        }
        firePressed = false;
    }

    public static void flush() {
        clearKeys();
        clearPointer();
    }

    /**
     * True on the frame the finger was lifted inside the rectangle, since pointerX/Y then hold the
     * release point.
     */
    public static boolean isTapped(int x, int y, int rectWidth, int rectHeight) {
        return pointerReleased && isPointerIn(x, y, rectWidth, rectHeight);
    }

    public static void navigate(String text, int code) {
        showMessage(text, code, (TextRenderer) null);
    }

    public static void navigate(String text, int code, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showInfo(int kind, String text, long keyLow) {
        showMessage(kind, (char) 1, 1, text);
    }

    public static int lastCursorX;
    public static int lastCursorY;

    /**
     * Closes the top box and drops every floater; the shown screen is kept.
     */
    public static void clearScreen() {
        topScreen = null;
        floaters.removeAllElements();
    }

    /**
     * Marks the canvas dirty and asks for a repaint.
     */
    public static void prepare() {
        canvas.refresh();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
