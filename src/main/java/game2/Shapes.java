/*
 * Drawing helper. drawMarker fills a solid rectangle of the given size and RGB color, and that
 * color stays set on the Graphics after the call.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Shapes {
    static {
        Static.regClass(133);
        cinitclone();
    }

    public static void drawMarker(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
