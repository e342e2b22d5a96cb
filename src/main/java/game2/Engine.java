package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The chat screen: its tabs and line buffers (LineBuffer), and the screens it opens. */
public final class Engine extends BaseScreen2 {
    public static Engine instance;

    static {
        Static.regClass(64);
        cinitclone();
    }

    public LineBuffer activeBuffer;
    public LineBuffer chatLog;
    public static Engine current;
    public int currentTab;
    public LineBuffer defaultBuffer;
    public Widget2 defaultItem;
    /**
     * Made lazily; the constructor creates the chat log tab.
     */
    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }
    private Engine() {
        chatLog = new LineBuffer(StringRegistry.chat, -1, null, null, false);
    }
    /** The chat screen's tabs: the chat log is the first and only one. */
    public LineBuffer getTab(int tab) { return tab == 0 ? chatLog : null; }
    public static int margin;
    /** Loads the map of this number (the map id + 1): it becomes the one held. */
    public void play(short keyHigh, int mapNumber, short keyMid, int keyLow) {
        // The map id is one less than the number, so map number 25 has id 24.
        Config.mapId = mapNumber - 1;
        // the map's number: 25 is the town's (GameScreen3.performAttack reopens its 7th row there)
        Config.phase = mapNumber;
        if (mapNumber == 25) {
            // the town map's places (GameScreen3.loadScene widens the map at them)
            Config.openResource(keyHigh, keyMid, keyLow, mapNumber);
        }
    }
    /** Whether the player may not step on x, y: a point off the map. */
    public boolean collides(int x, byte keyHigh, int y, int keyMid, int keyLow) {
        return Config.tileAt(x, y) == -1;
    }
    public LineBuffer setBuffer(LineBuffer buffer) {
        activeBuffer = buffer;
        return buffer;
    }
    public void show(BaseScreen2 screen, long keyHigh, int keyLow) {
        // The screen is never stored as its own previous screen, so update and the back action
        // still reach the screen underneath.
        if (screen != this) {
            previous = screen;
        }
        leftCommand = new Widget2(StringRegistry.backLabel, 0, this);
        // the panel between the soft-key bars; the tab is laid out in it and shows its latest lines
        Assets.getInstance().open(StringRegistry.chat, GameState2.screenWidth, GameState2.screenHeight - 2 * GameState2.softKeyHeight, 0);
        // getTab gives null for any tab but 0, so currentTab must stay 0 here and in paint.
        getTab(currentTab).reset();
        LineBuffer.scrollPos = LineBuffer.overflow;
        enter((int) keyHigh, (char) (keyLow >>> 16), (short) keyLow);
    }
    public BaseScreen2 previous;
    public void update(int keyHigh, char keyMid, char keyLow) {
        // previous must have been set by show before this runs; otherwise the call throws.
        previous.update(keyHigh, keyMid, keyLow);
    }
    public void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        GameState2.clearScreen(g);
        Assets panel = Assets.getInstance();
        panel.paint(g);
        LineBuffer tab = getTab(currentTab);
        int top = panel.y + Assets.headerHeight + Scale.border;
        // The clip keeps scrolled lines from drawing over the header or the soft-key bars.
        g.setClip(panel.x, top, panel.width, tab.visibleHeight);
        for (int i = 0; i < tab.lines.size(); i++) {
            GameState2.font.drawString(g, (String) tab.lines.elementAt(i), panel.x + margin + 15, top + i * LineBuffer.lineHeight - LineBuffer.scrollPos, 0);
        }
        GameState2.resetClip(g);
        super.paint(keyHigh, g, keyMid, keyLow);
    }
    public void handleAction(char keyHigh, int kind, short keyMid, int keyLow) {
        // Any action goes straight back to the previous screen without calling its enter.
        GameState2.currentScreen = previous;
    }
    /** The chat with a player: the prompt whose text goes to him. */
    public void show(int playerId, String name) {
        GameState2.dialog.showChoice(StringRegistry.promptTitle, new IdPromptAction(playerId), 0);
    }
    /** Shows a request's panel over the screen: accept on select, decline on the right soft key. */
    public void showDialog(LineBuffer buffer) {
        String text = buffer.title;
        for (int i = 0; i < buffer.lines.size(); i++) {
            // The title and lines are joined with spaces; trim removes the leading space when the
            // title is empty.
            text += " " + buffer.lines.elementAt(i);
        }
        MessageBox box = new MessageBox();
        box.showChoice(text.trim(), buffer.host.listener, 0);
        box.rightCommand = buffer.scope;
    }
    public static ListMenu sideBar;
    public LineBuffer swapBuffer(LineBuffer buffer) {
        // Unlike setBuffer, this returns the buffer it replaced.
        LineBuffer old = activeBuffer;
        activeBuffer = buffer;
        return old;
    }
    public static boolean thirdOptionActive;
    public static String timestampText(int keyHigh, int keyMid, int keyLow) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        // Minutes are zero-padded and hours are not, giving 9:05 and 14:30.
        return now.get(Calendar.HOUR_OF_DAY) + (minute < 10 ? ":0" : ":") + minute;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
