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
    /**
     * Called by PacketHandler before it drops or adds a marker, its result unused: game
     * Inventory calls a getter there (Codec.getGame()), so there is nothing to do.
     */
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
    /** Puts the codes in ascending order (a hand, a selection). Inferred from callers only. */
    public static void sort(byte[] codes) {
        for (int i = 1; i < codes.length; i++) {
            byte code = codes[i];
            int j = i - 1;
            while (j >= 0 && codes[j] > code) {
                codes[j + 1] = codes[j];
                j--;
            }
            codes[j + 1] = code;
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
