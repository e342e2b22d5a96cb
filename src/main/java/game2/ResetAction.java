package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The on/off option of the settings menu and the key hooks of GameCanvas. */
public final class ResetAction implements TextRenderer {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public static boolean enabled;
    public static void handleRepeat(int p1, short p2, long p3) { }
    public static boolean isHandled(int p1) { return false; }
    public static void toggle() {
        enabled = !enabled;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
