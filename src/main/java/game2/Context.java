/*
 * Class 75 registers with Static when loaded; cinitclone and clears do nothing.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Context {
    static {
        Static.regClass(75);
        cinitclone();
    }



    public static void cinitclone() {
    }

    public static void clears() {
    }
}
