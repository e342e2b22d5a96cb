/*
 * Static holder for a detail level, an input state and a key layout, all ints starting at 0; on
 * load it passes 150 to Static.regClass.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Settings2 {
    static {
        Static.regClass(150);
        cinitclone();
    }

    public static int detailLevel;
    public static int inputState;
    public static int keyLayout;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
