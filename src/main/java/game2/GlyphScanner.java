/*
 * Classifies a hand of card codes by the pattern of their ranks. It works on a sorted copy, so the
 * caller's array keeps its order, and sort is an in-place insertion sort by signed byte value. It
 * also holds static status flags, which clear turns off except muted, and a lazily created shared
 * instance.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class GlyphScanner {
    public static GlyphScanner instance;

    static {
        Static.regClass(141);
        cinitclone();
    }

    /** Kind of a set of card codes (rank = code / 4): 0 one, 1 a run, 2 a pair, 3 three, 4/5 three/four running pairs, 6 four; -1 none. */
    public static byte classify(byte[] codes) {
        byte[] cards = new byte[codes.length];
        System.arraycopy(codes, 0, cards, 0, cards.length);
        sort(cards);
        int n = cards.length;
        boolean same = n > 0;
        // Runs and running pairs need the top rank below 12, so a set holding rank 12 can only
        // score as one, a pair, three or four.
        boolean run = n >= 3 && cards[n - 1] / 4 < 12;
        boolean pairs = (n == 6 || n == 8) && cards[n - 1] / 4 < 12;
        for (int i = 1; i < n; i++) {
            same &= cards[i] / 4 == cards[0] / 4;
            run &= cards[i] / 4 == cards[i - 1] / 4 + 1;
            // Odd positions must match the previous rank and even ones step up by one, so ranks
            // 3,3,4,4,5,5 pass. Duplicate ranks break a run, since each step must add exactly 1.
            pairs &= cards[i] / 4 == cards[i - 1] / 4 + (i % 2 == 0 ? 1 : 0);
        }
        // Same-rank sets are tested first, and empty input fails every test and gives -1. Example:
        // codes 9 and 8 are both rank 2, giving 2. Codes 12, 16, 20 are ranks 3, 4, 5, giving 1.
        // Six codes in three running pairs give 6 / 2 + 1 = 4.
        if (same && n <= 4) {
            return (byte) (n == 1 ? 0 : n == 4 ? 6 : n);
        }
        return (byte) (run ? 1 : pairs ? n / 2 + 1 : -1);
    }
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
