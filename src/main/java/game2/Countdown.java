package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The timers of the splash and reconnection and their on/off flags; an instance is the battle menu's item (1) or CountdownThread's task (-1). */
public final class Countdown implements TextRenderer, Runnable {
    static {
        Static.regClass(142);
        cinitclone();
    }

    public static boolean active;
    public static boolean enabled;
    public int mode;

    public Countdown() {
    }

    public Countdown(int mode) {
        // The mode tells the battle menu's item (1) from the thread's task (-1).
        this.mode = mode;
    }

    public void setTimers(short keyHigh, long keyLow) { }

    /** After reconnecting the timer restarts as BattleQueue restarts it while the countdown is active. */
    public void run() {
        // The start is backdated by the duration less one second: a duration of 60 sets it 59 s
        // back.
        Quest.startTime = System.currentTimeMillis() - Quest.duration * 1000 + 1000L;
        Quest.running = true;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
