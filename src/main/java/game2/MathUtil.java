package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class MathUtil {
    static {
        Static.regClass(3);
        cinitclone();
    }

    public static int abs(byte p1) { return 0; }
    public static int abs(int p1) { return 0; }
    public static int absValue(int p1) { return 0; }
    public static int angle(int p1) { return 0; }
    public static int angle(int p1, int p2) { return 0; }
    public static int angleIndex(int p1) { return 0; }
    public static int angleOf(int p1, int p2) { return 0; }
    public static Image applyColorKey(Image p1, int p2) { return null; }
    public static int cos(int p1) { return 0; }
    public static Image createImage(byte[] p1) { return null; }
    public static int crop(int p1, int p2) { return 0; }
    public static int crop(int p1, int p2, int p3, int p4, int p5) { return 0; }
    public static int cropImage(int p1, int p2, int p3, int p4, int p5) { return 0; }
    public static byte[] decode(byte[] p1) { return null; }
    public static int distance(int p1, int p2, int p3, int p4) { return 0; }
    public static void finishLoad(short p1, char p2, int p3) { }
    public static void init(int p1, int p2, char p3) { }
    public static String load(int p1, char p2, String p3, int p4) { return null; }
    public static byte[] loadRecord(long p1, String p2, int p3) { return null; }
    public static String loadString(int p1, char p2, String p3, int p4) { return null; }
    public static int magnitude(int p1) { return 0; }
    public static Image makeTransparent(Image p1, int p2) { return null; }
    public static int nextInt(int p1) { return 0; }
    public static int normalize(int p1) { return 0; }
    public static int normalizeAngle(int p1) { return 0; }
    public static InputStream openResource(int p1) { return null; }
    public static int random(int p1) { return 0; }
    public static int random(int p1, byte p2) { return 0; }
    public static int randomBelow(int p1) { return 0; }
    public static int randomBetween(int p1, int p2) { return 0; }
    public static int randomInt(int p1) { return 0; }
    public static String readSetting(int p1, int p2, String p3, int p4) { return null; }
    public static int roll() { return 0; }
    public static void save(String p1, long p2, short p3, byte[] p4) { }
    public static void save(int p1, String p2, int p3, String p4, char p5) { }
    public static int saveRecord(String p1, long p2, short p3, byte[] p4) { return 0; }
    public static int saveString(int p1, String p2, int p3, String p4, char p5) { return 0; }
    public static int sin(int p1) { return 0; }
    public static int step(int p1) { return 0; }
    public static String storeName;
    public static int toIndex(int p1) { return 0; }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
