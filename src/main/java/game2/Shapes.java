package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** Drawing of markers (Rope). */
public final class Shapes {
    static {
        Static.regClass(133);
        cinitclone();
    }

    /** Rope's marker at a segment's end; no copy holds its drawing. */
    public static void drawMarker(int x, int y, int width, int height, int color, Graphics g) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
