/*
 * Abstract base holding a position, a state byte and flag bits; onTick and paint do nothing unless
 * overridden, and unitScale copies Metrics.scale when the class loads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public int positionX;
    public int positionY;
    public static int unitScale;
    public byte state = 0;
    public short flags = 0;

    static {
        Static.regClass(92);
        initUnitScale();
    }

    public static void initUnitScale() {
        unitScale = Metrics.scale;
    }

    public void onTick(int value, char code, char extra) {
    }

    public void paint(short mode, char code, Graphics graphics, int value) {
    }

    public static void clearState() {
        unitScale = 0;
    }
}
