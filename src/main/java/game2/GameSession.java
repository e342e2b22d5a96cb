package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class GameSession {
    public static GameSession instance;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static Object current() { return null; }
    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }
    public static boolean grabbed;
    public int[] options;
    public static int playerId() { return 0; }
    public Object profile;
    public void reset(int p1, int p2, int p3) { }
    public static boolean resized;
    public void sendValue(short p1, int p2, long p3) { }
    public static int state;
    public void update(int p1, char p2, short p3) { }
    public int[] values;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
