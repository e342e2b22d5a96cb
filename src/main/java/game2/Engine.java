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
    /** MapScreen's travel call (with GameState2.location); no copy holds the chat screen. */
    public void enter(Position location, long keyHigh, int keyLow) { }
    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }
    public LineBuffer getTab(int tab) { return null; }
    public static int margin;
    public ListMenu menu;
    public void onScreenTick(int tick, int keyHigh, byte keyMid, BattleScreen screen, int keyLow) { }
    public void openScreen(BaseScreen2 screen, long keyHigh, int keyLow) { }
    /** BattleQueue's sound call (GameState2.sound); no caller shows what is played. */
    public void play(short keyHigh, int sound, short keyMid, int keyLow) { }
    public LineBuffer setBuffer(LineBuffer buffer) {
        activeBuffer = buffer;
        return buffer;
    }
    /** Opens the chat over the screen (BattleQueue, MenuScreen5, after show(id, name)). */
    public void show(BaseScreen2 screen, long keyHigh, int keyLow) { }
    /** The player the chat is with. */
    public void show(int playerId, String name) { }
    public void showDialog(LineBuffer buffer) { }
    public static ListMenu sideBar;
    public LineBuffer swapBuffer(LineBuffer buffer) {
        LineBuffer old = activeBuffer;
        activeBuffer = buffer;
        return old;
    }
    public static boolean thirdOptionActive;
    /** The time stamp of a chat line (BattleQueue); no copy holds its format. */
    public static String timestampText(int keyHigh, int keyMid, int keyLow) { return null; }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
