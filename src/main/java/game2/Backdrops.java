package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Backdrops {
    public static Backdrops instance;

    static {
        Static.regClass(99);
        cinitclone();
    }

    public void drawLayer(int p1, char p2, Graphics p3, char p4) { }
    public void drawOverlay(Graphics p1) { }
    public void drawPanel(Graphics p1, int p2, int p3, int p4, int p5, int p6) { }
    public void drawScrollbar(Graphics p1, int p2) { }
    public static Backdrops getInstance() {
        if (instance == null) {
            instance = new Backdrops();
        }
        return instance;
    }
    public void paint(Graphics p1) { }
    public void paintLayer(int p1, char p2, Graphics p3, char p4) { }
    public void paintShade(Graphics p1) { }
    public void setRange(int p1, int p2) { }
    public void update(char p1, char p2, int p3) { }
    public void update() { }
    public void update(short p1, long p2) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
