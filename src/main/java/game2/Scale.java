package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public class Scale {
    static {
        Static.regClass(63);
        cinitclone();
    }

    public static int baseOffset;
    public static int boldFontHeight;
    public static int border;
    public static int bottomMargin;
    public static int count;
    public static int density;
    public static int factor;
    public static int fontHeight;
    public static int gap;
    public static int handleAction(char p1, byte p2, short p3, int p4) { return 0; }
    public static int iconOffset;
    public static boolean inputActive;
    public static int itemSpacing;
    public static int labelHeight;
    public static int lineHeight;
    public static byte lineSpacing;
    public static int margin;
    public static int numberFontHeight;
    public static int offset;
    public static int padding;
    public static int rowHeight;
    public static int scale;
    public static int smallFontHeight;
    public static int smallTextHeight;
    public static int textHeight;
    public static int tileSize;
    public static int titleOffset;
    public static int titleSpacing;
    public static int topOffset;
    public static int unit;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
