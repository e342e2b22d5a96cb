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
    public SlotScreen chatLog;
    public static Engine current;
    public int currentTab;
    public LineBuffer defaultBuffer;
    public Widget2 defaultItem;
    public void enter(Position p1, long p2, int p3) { }
    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }
    public LineBuffer getTab(int p1) { return null; }
    public static int margin;
    public ListMenu menu;
    public void onScreenTick(int p1, int p2, byte p3, BattleScreen p4, int p5) { }
    public void openScreen(BaseScreen2 p1, long p2, int p3) { }
    public void openScreen(BattleQueue p1, long p2, int p3) { }
    public void play(short p1, int p2, short p3, int p4) { }
    public LineBuffer setBuffer(LineBuffer p1) {
        activeBuffer = p1;
        return p1;
    }
    public void show(BaseScreen2 p1, long p2, int p3) { }
    public void show(int p1, String p2) { }
    public void showDialog(LineBuffer p1) { }
    public static ListMenu sideBar;
    public LineBuffer swapBuffer(LineBuffer p1) {
        LineBuffer old = activeBuffer;
        activeBuffer = p1;
        return old;
    }
    public static boolean thirdOptionActive;
    public static String timestampText(int p1, int p2, int p3) { return null; }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
