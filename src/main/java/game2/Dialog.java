package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The dialog chrome: soft keys, commands and frame of the dialogs, and the launch screen after the splash (open). */
public final class Dialog {
    public static Dialog instance;

    static {
        Static.regClass(120);
        cinitclone();
    }

    public static boolean active;
    public static boolean altSkin;
    /**
     * Every call makes a new instance; the static instance field is not set here.
     */
    public static Dialog create(int keyHigh, int keyMid, int keyLow) {
        return new Dialog();
    }
    public static void dismiss() {
        // Only the visible flag changes; nothing else is reset.
        visible = false;
    }
    public static BaseScreen2 open(char keyHigh, char keyMid, int keyLow) {
        // the login screen, its background loaded as on the way back to it
        GameMenuScreen screen = GameMenuScreen.getInstance(0, (byte) 0, 0xf082);
        screen.loadBackground(1L, (char) 0xd460);
        return screen;
    }
    public static void paintSoftKeys(Graphics g, Widget2 left, Widget2 center, Widget2 right) {
        // The drawing is left to the skin in GameState2.ui.
        GameState2.ui.drawSoftKeys(g, left, center, right);
    }
    public static int phase;
    public static int scroll;
    public int show(int keyHigh, char keyMid, short keyLow) { return 0; }
    public static boolean touchMode;
    public static boolean useAltTitles;
    public static boolean visible;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
