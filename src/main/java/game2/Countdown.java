package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The timers of the splash and reconnection (setTimers) and their on/off flags. */
public final class Countdown {
    static {
        Static.regClass(142);
        cinitclone();
    }

    public static boolean active;
    public static boolean enabled;
    public void setTimers(short p1, long p2) { }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
