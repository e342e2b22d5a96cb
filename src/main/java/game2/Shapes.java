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

    public static void drawMarker(int p1, int p2, int p3, int p4, int p5, int p6) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
