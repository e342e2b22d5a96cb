package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/**
 * The timers of the splash and reconnection (setTimers) and their on/off flags. An instance is
 * also the menu action of the battle menu (new Countdown(1), shown while active) and the task
 * CountdownThread starts after reconnecting (new Countdown(-1)); no copy holds what they run.
 */
public final class Countdown implements TextRenderer, Runnable {
    static {
        Static.regClass(142);
        cinitclone();
    }

    public static boolean active;
    public static boolean enabled;
    /** What the instance was made for: 1 the battle menu's item, -1 CountdownThread's task. */
    public int mode;

    public Countdown() {
    }

    public Countdown(int mode) {
        this.mode = mode;
    }

    /** SplashScreen.enter's call, with its key; no caller shows what the timers are. */
    public void setTimers(short keyHigh, long keyLow) { }

    /**
     * CountdownThread's task after reconnecting (mode -1): the timer restarts as BattleQueue
     * restarts it while the countdown is active. Inferred from callers only.
     */
    public void run() {
        Quest.startTime = System.currentTimeMillis() - Quest.duration * 1000 + 1000L;
        Quest.running = true;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
