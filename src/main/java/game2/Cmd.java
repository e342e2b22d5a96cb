package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** A command of a confirm box (text, position, action, level). */
public final class Cmd {
    static {
        Static.regClass(53);
        cinitclone();
    }

    public int kind;
    public int param;
    public int target;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
