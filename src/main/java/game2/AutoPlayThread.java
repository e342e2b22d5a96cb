package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The automatic play of the campaign mode: its options and running flag. */
public final class AutoPlayThread {
    public static AutoPlayThread instance;

    static {
        Static.regClass(105);
        cinitclone();
    }

    public static boolean choiceOne;
    public static boolean firstOption;
    public static AutoPlayThread getInstance() {
        if (instance == null) {
            instance = new AutoPlayThread();
        }
        return instance;
    }
    public static boolean running;
    public static boolean secondOption;
    public static void setRunning(boolean p1) {
        running = p1;
    }
    public void stopWorker() {
        running = false;
    }
    public static boolean thirdOption;
    public static int timeout;
    public static int timeoutMinutes;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
