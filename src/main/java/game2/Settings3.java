package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** Settings of the table and mode screens (the setting in use, its default, the grid setting). */
public final class Settings3 {
    static {
        Static.regClass(90);
        cinitclone();
    }

    /** The table background in use, set by the table handlers on install (game: Backgrounds.current). */
    public static int activeSetting;
    public static int defaultValue;
    public Vector entries = new Vector();
    public static int gridSetting;
    public int selectedIndex;
    public byte targetId;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
