package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Engine {
    public static Engine instance;

    static {
        Static.regClass(64);
        cinitclone();
    }

    public LineBuffer activeBuffer;
    public static Object current;
    public int currentTab;
    public LineBuffer defaultBuffer;
    public void enter(int p1, long p2, int p3) { }
    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }
    public int getTab(int p1) { return 0; }
    public static int margin;
    public Object menu;
    public void onScreenTick(int p1, int p2, byte p3, BattleScreen p4, int p5) { }
    public LineBuffer setBuffer(LineBuffer p1) { return null; }
    public void show(BaseScreen2 p1, long p2, int p3) { }
    public static Object sideBar;
    public LineBuffer swapBuffer(LineBuffer p1) { return null; }
    public static boolean thirdOptionActive;
    public static String timestampText(int p1, int p2, int p3) { return null; }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
