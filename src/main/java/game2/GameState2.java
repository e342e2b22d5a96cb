package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

import game2.main.GameMidlet;

/**
 * The game canvas and its loop: screen size, key and touch state, the shown screen (its input,
 * update and painting each frame), the message box and floating texts over it, and the fonts,
 * painters and panels the screens draw with. The canvas itself is GameState2.View.
 */
public final class GameState2 {
    static {
        Static.regClass(114);
        cinitclone();
    }

    public static int actionFlag;
    public static boolean actionHeld;
    /** The unit the map marks (game: Game.focusUnit; MapObject draws a marker over it); nothing sets it. */
    public static Walker activeDialog;
    public static int activeIndex;
    public static ListMenu activeMenu;
    public static Popup activePopup;
    /** Read by BattleQueue's constructor (game GameScreen2.2: Game.activeDialog); nothing sets it. The shown screen is currentScreen. */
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
    /** A count Hero reads while drawing (the copy calls it Game.hitCount; no copy sets it). */
    public static int hitCount;
    public static Panel iconRenderer;
    public static Pad input = new Pad();

    /**
     * The canvas's key and touch input (game: Game.input): its mode (1 = touch) and a reset that
     * forgets the keys and the touch. Inferred from callers only.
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
    /** Whether Skin draws BaseScreen2.debugImage (unnamed: isStatusVisible); nothing shows when it holds. */
    public static boolean isDebugMode() { return false; }
    public static Panel labelFont;
    public static Panel labelRenderer;
    public static Panel largeFont;
    public static int layoutMode;
    public static boolean leftHeld;
    public static int lineHeight;
    public static int listStyle;
    public static int loadPhase;
    /** The label of a level name (the level texts are hidden: the name is kept). */
    public static String lookup(String name, int index) {
        return name;
    }
    public static Displayable mainDisplay;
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
    public static void paintShade(Graphics g) {
        scene.paintShade(g);
    }
    /** The soft-key commands of the shown screen. */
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
    /** A popup over the screen that MenuScreen and ConfirmRelay close (the tutorial panel is tutorialPanel). */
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
     * ListScreen's event 0 before it drops its instance (game Panel: Game.close()): the panel its
     * show() set as activePanel (game Panel: Game.activePanel = this) is closed.
     */
    public static void release() {
        activePanel = null;
    }
    /** Back to a clear screen: no message, no floating texts, no input. */
    public static void reset() {
        clearScreen();
        flush();
    }
    public static boolean rightHeld;
    public static Backdrops scene;
    public static int screenMode;
    public static ScrollPanel scrollPanel;
    /** The scroll of the lists and grids the screens set up (game: Game.scroller). */
    public static Camera scroller = new Camera();
    public static int shakeAmount;
    public static boolean shakeEnabled;
    public static void show(short keyHigh, String text, char keyMid, int keyLow, Vector items) {
        showDialog(keyHigh, text, keyMid, keyLow, items);
    }
    /** The fishing game's refusal (PacketHandler 86) in a box over the screen, which its confirm closes. */
    public static void showBubble(String text, int kind, Effects2 game) {
        showMessage(text, 120, (TextRenderer) null);
    }
    public static boolean showConfig;
    public static void showLoading() {
        waiting = true;
    }
    public static boolean showMenuLabel;
    public static int sizeClass;
    public static int sizeLevel;
    public static Panel smallFont;
    public static int softKeyHeight;
    public static Position[] softKeyPositions = new Position[3];
    /**
     * The map of the area: BattleQueue, GameController and GameScreen3 load a layout through it,
     * Hero asks it whether a step is blocked (game: Game.map; unnamed: GameState.view). Typed
     * Engine, whose one instance start() puts here.
     */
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
    /** Set while the tutorial runs (TutorialPanel.reset sets it, the last phase clears it). */
    public static boolean tutorialActive;
    public static TutorialPanel tutorialPanel;
    public static Skin ui;
    public static int uiScale;
    public static int viewX;
    public static int viewY;
    public static boolean waiting;

    /**
     * The canvas: its paint and its key and touch events go to GameState2, and its thread runs
     * the frame loop (GameState2.step).
     */
    public static final class View extends GameCanvas implements Runnable {
        /** Set while a screen waits on the network (MapScreen clears it). */
        public boolean busy;
        /** Set when the canvas must be painted again. */
        public boolean dirty;

        public View() {
            setFullScreenMode(true);
        }

        protected void PAINT(Graphics g) {
            GameState2.paint(g);
        }

        protected void onKeyDown(int arg1, short arg2, int key, int arg4) {
            GameState2.keyDown(action(key), key);
        }

        protected void onKeyUp(int key) {
            GameState2.keyUp(action(key), key);
        }

        /** The game action of a key; 0 for a key that has none (soft keys). */
        private int action(int key) {
            try {
                return getGameAction(key);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }

        protected void pointerPressed(int x, int y) {
            GameState2.touch(x, y, 0);
        }

        protected void pointerDragged(int x, int y) {
            GameState2.touch(x, y, 1);
        }

        protected void pointerReleased(int x, int y) {
            GameState2.touch(x, y, 2);
        }

        protected void sizeChanged(int w, int h) {
            GameState2.setSize(getWidth(), getHeight());
        }

        public final void refresh() {
            dirty = true;
            repaint();
        }

        public final void refresh(short key, long keyLow) {
            refresh();
        }

        /** A text field took the touch: the touch is not handled again by the screen. */
        public final void b(short key, long keyLow) {
            GameState2.clearPointer();
        }

        /** Reads the text at a URL (Game3.2's check). */
        public final String request(String url, short keyHigh, char keyMid, int keyLow) {
            return GameMidlet.DucHuy(url);
        }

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

    /** Milliseconds per frame. */
    public static final int FRAME_TIME = 50;
    public static boolean running;
    public static View canvas;
    public static Thread thread;

    /** Key state by keypad digit (2 up, 4 left, 6 right, 8 down, 5 fire; 10/11 soft keys). */
    public static boolean[] keysHeld = new boolean[16];
    public static boolean[] keysPressed = new boolean[16];
    public static boolean[] keysReleased = new boolean[16];

    /** Touch state: position, where it went down, and the events of this frame. */
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerDragged;
    public static boolean pointerDown;
    public static boolean dragging;
    public static boolean touchEnabled;

    /** Screen size. */
    public static int screenWidth;
    public static int screenHeight;
    public static int viewHeight;
    public static int centerX;
    public static int centerY;
    public static boolean highRes;

    /** Frame counters. */
    public static int frameCount;
    public static int frameCounter;

    /** The screen shown, and the message box over it. */
    public static BaseScreen2 currentScreen;
    /**
     * The message box or text page shown over the screen (game: Display2.popup, which PopupScreen
     * = MessageBox, MessageDialog2 = ScrollingTextScreen and unnamed MenuActionHandler = MenuAction
     * set and clear).
     */
    public static Scale topScreen;
    /** The panel shown over the screen (MenuScreen3, ListScreen); it takes the input while set. */
    public static Scale activePanel;

    /** Creates the canvas and starts the frame loop (GameMidlet.startApp). */
    public static View start() {
        canvas = new View();
        setSize(canvas.getWidth(), canvas.getHeight());
        touchEnabled = canvas.hasPointerEvents();
        scene = Backdrops.getInstance();
        gameControl = new Countdown();
        // the font images are hidden resources: the device's fonts stand in
        font = smallFont = normalFont = textFont = labelFont = menuFont = gridFont = inputFont = tipFont
                = counterFont = numberFont = markerFont = otherFont = pressedFont = labelRenderer = drawTarget = textRenderer
                = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        boldFont = headerFont = titleFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        largeFont = new Panel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        sound = Engine.getInstance();
        ui = new Skin((short) 1, 1, 0xd516);
        ui.layoutSoftKeys(1, 1, (byte) 1);
        ui.loadFrameImages((char) 1, (char) 1, 0);
        setSize(canvas.getWidth(), canvas.getHeight());
        dialog = new MessageBox();
        backItem = new Widget2(StringRegistry.backLabel, new NoOpHandler());
        topScreen = null;
        running = true;
        thread = new Thread(canvas);
        thread.start();
        return canvas;
    }

    public static void stop() {
        running = false;
    }

    public static void setSize(int newWidth, int newHeight) {
        screenWidth = newWidth;
        screenHeight = newHeight;
        viewHeight = newHeight - softKeyHeight;
        centerX = newWidth / 2;
        centerY = newHeight / 2;
        // the point of the view the camera puts the player at (CameraScroller)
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

    /** One frame: input and update of the shown screen, then the frame's events are cleared. */
    public static void step() {
        frameCount++;
        frameCounter++;
        BaseScreen2 screen = currentScreen;
        if (topScreen == null && tutorialPanel != null) {
            // the tutorial's soft keys; it holds the arrows back from the screen below
            tutorialPanel.handleInput((char) 1, 1, (short) 1);
        }
        if (topScreen != null) {
            // A message box over the screen takes the input.
            topScreen.handleInput((char) 1, 1, (short) 1);
        } else if (activePanel != null) {
            // a panel's fields move with up and down (MenuScreen3 on a negative key)
            activePanel.handleInput((char) 1, 1, (short) 0x95a7);
        } else if (activeMenu != null) {
            // an open ListMenu (ListMenu.setItems) takes the input over the screen
            activeMenu.handleInput((char) 1, 1, (short) 0x95a7);
        } else if (GameScreen2.pendingSend) {
            // the chat line typed over the screen takes the input while it holds text
            GameScreen2.getInstance().handleInput((char) 1, 1, (short) 1);
        } else if (screen != null) {
            screen.handleInput((char) 1, 1, (short) 0x95a7);
            if (scroller.active) {
                // the list or grid the screen set up: arrows and taps move its selection
                scroller.update();
            }
        }
        if (screen != null) {
            screen.update(1, (char) 1, (char) 0x2483);
        }
        if (activeMenu != null) {
            activeMenu.update(1, (char) 1, (char) 0x2483);
        }
        for (int i = 0; i < keysPressed.length; i++) {
            keysPressed[i] = false;
            keysReleased[i] = false;
        }
        firePressed = false;
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
        if (timer > 0 && --timer == 0) {
            topScreen = null;
        }
    }

    /** Paints the shown screen and the message box over it. */
    public static void paint(Graphics g) {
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
        canvas.dirty = false;
    }

    /** Keypad digit of a key: game actions map to 2/4/6/8/5, digits to themselves. */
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

    public static void keyDown(int action, int key) {
        // the key code goes to the text input of the message box over the screen, else of the
        // screen (login fields, chat, forms)
        if (topScreen != null) {
            topScreen.processTick(key, 1L, (byte) 0);
        } else if (activePanel != null) {
            // the panel's fields (MenuScreen3) take the key; its loop ends on a negative flag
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
        if (index == 5) {
            firePressed = true;
        }
    }

    public static void keyUp(int action, int key) {
        int index = keyIndex(action, key);
        if (index < 0) {
            return;
        }
        keysHeld[index] = false;
        keysReleased[index] = true;
    }

    /** A touch event: 0 down, 1 drag, 2 up. */
    public static void touch(int x, int y, int kind) {
        pointerX = x;
        pointerY = y;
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

    /** Forgets the touch of this frame. */
    public static void clearPointer() {
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
    }

    public static boolean isKeyPressed(int key) {
        return keysPressed[key];
    }

    public static boolean isKeyDown(int key) {
        return keysHeld[key];
    }

    /** Whether the touch is inside the rectangle. */
    public static boolean isPointerIn(int x, int y, int rectWidth, int rectHeight) {
        return pointerX >= x && pointerX < x + rectWidth && pointerY >= y && pointerY < y + rectHeight;
    }

    /** Whether the touch went down inside the rectangle. */
    public static boolean isPressedIn(int x, int y, int rectWidth, int rectHeight) {
        return pressX >= x && pressX < x + rectWidth && pressY >= y && pressY < y + rectHeight;
    }

    public static boolean isPressedIn() {
        return pointerPressed;
    }

    /** Movement of the touch since it went down. */
    public static int getDeltaX() {
        return pointerX - pressX;
    }

    public static int getDeltaY() {
        return pointerY - pressY;
    }

    /** Seconds (the turn timers count them: SlotScreen compares now() with currentTimeMillis / 1000). */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    public static void refresh() {
        canvas.refresh();
    }

    /** Full-screen clip and no translation. */
    public static void resetGraphics(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void resetClip(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void clearScreen(Graphics g) {
        resetGraphics(g);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Brings the drawing back to the screen's origin and clip before a layer is drawn over what is
     * there: MenuScreen4 and SlotScreen call it right after drawing a screen's background, and a
     * message box before its panel, so it must not clear.
     */
    public static void paintBackground(Graphics g) {
        resetGraphics(g);
    }

    public static void drawBackground(Graphics g) {
        clearScreen(g);
    }

    /** Shows a message box over the screen; the keys carry no command, so its confirm closes it. */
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

    /** Closes the message box. */
    public static void dismiss() {
        topScreen = null;
    }

    public static void closeLoading() {
        waiting = false;
        topScreen = null;
    }

    /** The text shifted by n characters (the session keys of GameDataStore). */
    public static String shift(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }

    /** Floating texts and images over the screen: {text or image, x, y, frames left}. */
    public static Vector floaters = new Vector();

    private static void addFloater(Object content, int x, int y) {
        floaters.addElement(new Object[]{content, new int[]{x, y, 20}});
    }

    /** Draws the floating texts and images, each rising for 20 frames. */
    public static void paintOverlay(Graphics g) {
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

    public static void paintHud(Graphics g) {
        paintOverlay(g);
    }

    public static void paintPopup(Graphics g) {
        if (topScreen != null) {
            topScreen.paint(1, g, 1, (short) 1);
        }
    }

    public static void showFloatingText(String text, int x, int y, int kind, int direction) {
        addFloater(text, x, y);
    }

    public static void showFloatingNumber(int value, int x, int y, int direction) {
        addFloater(String.valueOf(value), x, y);
    }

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
     * The image of cache entry iconId rising at x, y, as the effect images are found (game:
     * showItemPopup, addSparkle). Inferred from callers only.
     */
    public static void showFloatingImage(int kind, int x, int y, int iconId) {
        addFloater(GameCache.getEntry(iconId).image, x, y);
    }

    public static void showItemGained(int kind, int x, int y, String text) {
        addFloater(text, x, y);
    }

    /** A message box with a choice; the target runs the picked answer. */
    public static void showConfirm(String text, TextRenderer target) {
        new MessageBox().showChoice(text, target, 2);
        canvas.refresh();
    }

    /** A message box whose confirm sends the command code to the screen, or runs the target. */
    public static void showMessage(String text, int code, TextRenderer target) {
        if (target == null) {
            new MessageBox().showMessage(text, code, 1);
            canvas.refresh();
        } else {
            showConfirm(text, target);
        }
    }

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

    public static void showPrompt(String text, int kind, Object target) {
        showConfirm(text, target);
    }

    public static void showList(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    public static void showChoice(String text, TextRenderer target) {
        showConfirm(text, target);
    }

    /** A list menu of the two entries, each running its target; a third target gets a back row. */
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

    /** The same choice with two numbers as its entries (a size: width, height; a card's two values). */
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

    /** A message with a list of commands (Widget2 items), shown as the rows of a list menu. */
    public static void showDialog(short keyHigh, String text, char keyMid, int keyLow, Vector commands) {
        showMenu(keyHigh, text, keyMid, keyLow, commands);
    }

    /** The items as the rows of a list menu (the list menu draws no title). */
    public static void showMenu(short keyHigh, String title, char keyMid, int keyLow, Vector items) {
        ListMenu.getInstance().setItems(items, 2);
        ListMenu.getInstance().commands = true;
    }

    /** Sent-state notice of PacketWriter3 (the text is a hidden string). */
    public static void notifySent(int keyHigh, String text, long keyLow) {
        showMessage(keyHigh, (char) 1, 1, text);
    }

    /** Arms the timer of the frame loop: after the given number of frames the message box closes. */
    public static void setTimer(long keyHigh, int frames) {
        timer = frames;
    }

    public static int timer;

    /** The state the game is in (GameMidlet.state), saved by the table handlers. */
    public static int current() {
        return GameMidlet.state;
    }

    /** Stat texts: the value, or value/maximum. */
    public static String formatValue(short keyHigh, int value, short keyMid, int keyLow) {
        return String.valueOf(value);
    }

    public static String formatStats(byte kind, int value, int maximum, boolean withMaximum, long extra) {
        return withMaximum ? value + "/" + maximum : String.valueOf(value);
    }

    public static String formatStatLine(long keyHigh, char keyMid, int first, int second, int extra) {
        return first + "/" + second;
    }

    /** The frame's fire key (set with keysPressed[5]). */
    public static boolean firePressed;
    /** Set when the login screen must start from its first item. */
    public static boolean resetRequested;
    /** Seconds a cached session stays valid (GameDataStore). */
    public static int cacheSeconds;
    public static int step;

    /** Forgets every key. */
    public static void clearKeys() {
        for (int i = 0; i < keysHeld.length; i++) {
            keysHeld[i] = false;
            keysPressed[i] = false;
            keysReleased[i] = false;
        }
        firePressed = false;
    }

    /** Forgets the keys and the touch (a screen is entered). */
    public static void flush() {
        clearKeys();
        clearPointer();
    }

    /** Whether the touch was lifted inside the rectangle this frame. */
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

    /** Cursor position of the map and where it was the frame before. */
    public static int lastCursorX;
    public static int lastCursorY;

    public static void clearScreen() {
        topScreen = null;
        floaters.removeAllElements();
    }

    public static void prepare() {
        canvas.refresh();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
