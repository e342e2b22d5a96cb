/*
 * Runs a background loop for as long as running stays set. Once a second, if GameScreen3's
 * instance is the current screen and its battleState equals the local player's id, a Timers step
 * runs on that screen. setRunning starts a worker thread only when none exists. stopWorker or
 * setRunning(false) ends the loop after its current pause, and the worker then clears its
 * reference.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The automatic play of the campaign mode: while it runs, the player's own town is cared for once a second. */
public final class AutoPlayThread implements Runnable {
    public static AutoPlayThread instance;
    private static Thread worker;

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
    public static void setRunning(boolean on) {
        running = on;
        if (running && worker == null) {
            (worker = new Thread(getInstance())).start();
        }
    }
    public void run() {
        while (running) {
            GameScreen3 town = GameScreen3.instance;
            if (town != null && GameState2.currentScreen == town && GameScreen3.battleState == game2.main.GameMidlet.player.id) {
                // run is called directly, so this step executes on the worker thread itself.
                new Timers(town, 1).run();
            }
            GameScreen3.pause(1000);
        }
        worker = null;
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
