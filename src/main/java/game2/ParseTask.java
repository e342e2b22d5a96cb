package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The parser run on the value a ValueListAction dialog returns. */
public final class ParseTask {
    static {
        Static.regClass(148);
        cinitclone();
    }



    public static void cinitclone() {
    }

    public static void clears() {
    }
}
