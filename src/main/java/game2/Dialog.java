package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Dialog {
    static {
        Static.regClass(120);
        cinitclone();
    }

    public static boolean active;
    public static boolean altSkin;
    public static Object create(int p1, int p2, int p3) { return null; }
    public static void dismiss() { }
    public static int open(int p1, int p2, int p3) { return 0; }
    public static void paintCommands(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static void paintDialog(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static void paintSoftKeys(Graphics p1, Widget2 p2, Widget2 p3, Widget2 p4) { }
    public static int phase;
    public static int scroll;
    public static boolean touchMode;
    public static boolean useAltTitles;
    public static boolean visible;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
