package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The scanner of the card/glyph games: classify and sort codes, and its state flags. */
public final class GlyphScanner {
    public static GlyphScanner instance;

    static {
        Static.regClass(141);
        cinitclone();
    }

    /** The code of a set of item codes (ItemGridScreen); no copy holds the rule. */
    public static byte classify(byte[] codes) { return 0; }
    public static void clear() {
        ready = false;
        locked = false;
        flashing = false;
        paused = false;
    }
    /** Called by PacketHandler before it drops a marker; no copy shows what it does. */
    public static void currentConfig() { }
    public static boolean flashing;
    public static GlyphScanner getInstance() {
        if (instance == null) {
            instance = new GlyphScanner();
        }
        return instance;
    }
    public static boolean locked;
    public static boolean muted;
    public static boolean paused;
    public static boolean ready;
    public int scrollTo(int x, int y) { return 0; }
    public static void sort(byte[] codes) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
