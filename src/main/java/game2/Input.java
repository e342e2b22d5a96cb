package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Input {
    static {
        Static.regClass(139);
        cinitclone();
    }

    public static Vector getRecords(Input p1) { return null; }
    public void poll(short p1, long p2) { }
    public static Object registry;
    public static Hashtable state;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
