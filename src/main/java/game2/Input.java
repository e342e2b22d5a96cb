package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The registry of saved records the slot handlers read (SlotHandler). */
public final class Input {
    static {
        Static.regClass(139);
        cinitclone();
    }

    public static Vector getRecords(Input p1) { return null; }
    public int indexOfKey(String p1) { return 0; }
    public void loadRecord(char p1, int p2, byte[] p3, char p4) { }
    public void poll(short p1, long p2) { }
    public static Input registry;
    public static Hashtable state;

    public static void cinitclone() {
        state = new Hashtable();
    }

    public static void clears() {
    }
}
