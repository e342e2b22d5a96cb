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

    public static byte classify(byte[] p1) { return 0; }
    public static void clear() {
        ready = false;
        locked = false;
        flashing = false;
        paused = false;
    }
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
    public int scrollTo(int p1, int p2) { return 0; }
    public static void sort(byte[] p1) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
