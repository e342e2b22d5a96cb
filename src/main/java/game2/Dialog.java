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
    public static Dialog create(int p1, int p2, int p3) {
        return new Dialog();
    }
    public static void dismiss() {
        visible = false;
    }
    public static BaseScreen2 open(char p1, char p2, int p3) {
        // The launch screen after the splash: the login screen.
        return GameMenuScreen.getInstance(1, (byte) 1, 1);
    }
    public static void paintCommands(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static void paintDialog(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static void paintSoftKeys(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static int phase;
    public static int scroll;
    public int show(int p1, char p2, short p3) { return 0; }
    public static boolean touchMode;
    public static boolean useAltTitles;
    public static boolean visible;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
