/*
 * Mixes static settings (active, default and grid values) with per-instance state: a Vector of
 * entries, a selected index and a target id byte. On load it passes 90 to Static.regClass.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Settings3 {
    static {
        Static.regClass(90);
        cinitclone();
    }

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
