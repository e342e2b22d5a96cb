package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The UI theme: colours, panel geometry, arrow and pointer sheets, and the simple box and bar drawing. */
public final class Assets {
    public static Assets instance;

    static {
        Static.regClass(86);
        cinitclone();
    }

    public void apply(Graphics p1) { }
    public static Panel arrow;
    public static Panel arrowSheet;
    public static Panel arrowSprite;
    public static String battleImages;
    public int borderColor;
    public static int borderSize;
    public static int[] colors;
    public static Assets current() {
        return getInstance();
    }
    public static int dialogTop;
    public static void draw(int p1, int p2, int p3, int p4, int p5) { }
    public static void drawBar(int p1, int p2, int p3, int p4, int p5, Graphics p6) {
        p6.setColor(p5);
        p6.fillRect(p1, p2, p3, p4);
    }
    public static void drawBox(int p1, int p2, int p3, int p4, int p5, Graphics p6) {
        p6.setColor(p5);
        p6.drawRect(p1, p2, p3 - 1, p4 - 1);
    }
    public int drawString(Graphics p1, String p2, int p3, int p4, int p5) { return 0; }
    public int drawString(Graphics p1, int p2, int p3, int p4, int p5) { return 0; }
    public int drawString(String p1, int p2, int p3, int p4) { return 0; }
    public static void fillBox(int p1, int p2, int p3, int p4, int p5, Graphics p6) {
        p6.setColor(p5);
        p6.fillRect(p1, p2, p3, p4);
    }
    public int fillColor;
    public static void fillRect(int p1, int p2, int p3, int p4, int p5, Graphics p6) {
        p6.setColor(p5);
        p6.fillRect(p1, p2, p3, p4);
    }
    public static Assets getInstance() {
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }
    public static Assets getTheme() {
        return getInstance();
    }
    public static int headerHeight;
    public int height;
    public static String helpTitle;
    public int highlightColor;
    public static Panel icons;
    public static String infoTitle;
    public void layout(int p1, int p2, int p3, int p4) { }
    public void layout(String p1, int p2, int p3, int p4) { }
    public int left;
    public static int objects;
    public int offsetX;
    public int offsetY;
    public void open(String p1, int p2, int p3, int p4) { }
    public static String optionTitle;
    public static int padding;
    public void paint(Graphics p1) { }
    public void paintBackground(Graphics p1) { }
    public static int[] palette;
    public int panelFrame;
    public static Panel pointerSheet;
    public static void refresh(short p1, int p2, short p3) { }
    public static String resultTitle;
    public void setTitle(String p1, int p2) { }
    public void showText(String p1, int p2, int p3, int p4) { }
    public static String startTitle;
    public int[] tabTimers;
    public static String tag;
    public int titleColor;
    public int titleFillColor;
    public static int titleHeight;
    public int titleLeft;
    public int titleRight;
    public int titleY;
    public int top;
    public int viewHeight;
    public int viewWidth;
    public int width;
    public int x;
    public int y;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
