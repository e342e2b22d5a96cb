/*
 * Static key-repeat switch. While enabled is set, handleRepeat passes the key code on to
 * GameState2.canvas.keyPressed. toggle flips the flag, and executing the action turns it off.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class ResetAction implements TextRenderer {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public static boolean enabled;
    public static void handleRepeat(int key, short keyHigh, long keyLow) {
        if (enabled) {
            // Only the int key is passed on; keyHigh and keyLow do not affect the call.
            GameState2.canvas.keyPressed(key);
        }
    }
    /**
     * Returns false for every key.
     */
    public static boolean isHandled(int p1) { return false; }
    public static void toggle() {
        enabled = !enabled;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        enabled = false;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
