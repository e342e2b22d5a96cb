/*
 * Holds the screen's layout metrics as statics, computed in setup from the screen size and the
 * system font heights, and per instance a screen's left, centre and right soft-key commands.
 * handleInput fires at most one of those commands from the pressed keys and then passes all three
 * to the UI; paint has the UI draw them.
 */
package game2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The screen's layout metrics, and the base of the panels over a screen with their three soft keys. */
public class Scale {
    public static int factor;
    public static int unit;
    public static int scale;
    public static int density;
    public static int tileSize;
    public static int fontHeight;
    public static int smallFontHeight;
    public static int boldFontHeight;
    public static int numberFontHeight;
    public static int labelHeight;
    public static int textHeight;
    public static int smallTextHeight;
    public static int lineHeight;
    public static byte lineSpacing;
    public static int rowHeight;
    public static int itemSpacing;
    public static int titleSpacing;
    public static int padding;
    public static int gap;
    public static int border;
    public static int margin;
    public static int bottomMargin;
    public static int offset;
    public static int baseOffset;
    public static int iconOffset;
    public static int titleOffset;
    public static int topOffset;
    public static int count;
    public static boolean inputActive;

    public Widget2 leftCommand;
    public Widget2 centerCommand;
    public Widget2 rightCommand;
    public boolean noSelection;

    static {
        Static.regClass(63);
        cinitclone();
    }

    /**
     * factor is 2 for widths of 480 and up and 1 below, and every size here is a multiple of it or
     * of a font height. With factor 2 and a 16-pixel medium font: lineHeight 24, rowHeight 32,
     * titleOffset 12, tileSize 48.
     */
    public static void setup(int width, int height) {
        factor = width >= 480 ? 2 : 1;
        // Element keeps the factor its initialiser read, which may have run before the size was known
        Element.initStatics();
        unit = factor;
        scale = factor;
        density = 4 * factor;
        tileSize = 24 * factor;
        fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight();
        smallFontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        boldFontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();
        numberFontHeight = smallFontHeight;
        labelHeight = fontHeight;
        textHeight = fontHeight;
        smallTextHeight = smallFontHeight;
        // Stored as a byte, so a font height above 125 wraps this value negative.
        lineSpacing = (byte) (fontHeight + 2);
        lineHeight = fontHeight + 4 * factor;
        rowHeight = lineHeight + 4 * factor;
        itemSpacing = lineHeight;
        titleSpacing = lineHeight;
        padding = 2 * factor;
        gap = 4 * factor;
        border = 3 * factor;
        bottomMargin = 2 * factor;
        // Measured from the bottom edge: for a height of 320 and factor 1 it is 318.
        baseOffset = height - bottomMargin;
        iconOffset = 2 * factor;
        titleOffset = lineHeight / 2;
        topOffset = 2 * factor;
    }

    public void update(int keyHigh, char keyMid, char keyLow) {
    }

    public void handleInput(char keyHigh, int keyMid, short keyLow) {
        // The same key Skin.handleSoftKeys fires a touched soft key with.
        long key = 0x20c5e4d11a55L ^ 0x361a97295de6L;
        // Keys 10, 11 and 5 are tried in that order, and only one command fires per call. A
        // pressed key whose command is null falls through to the next check. The key is split into
        // its top 16 bits, the next 16 bits and the low 32 bits for fire.
        if (GameState2.isKeyPressed(10) && this.leftCommand != null) {
            this.leftCommand.fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        } else if (GameState2.isKeyPressed(11) && this.rightCommand != null) {
            this.rightCommand.fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        } else if (GameState2.isKeyPressed(5) && this.centerCommand != null) {
            this.centerCommand.fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        }
        // Runs on every call, whether or not a command fired above.
        GameState2.ui.handleSoftKeys(this.leftCommand, this.centerCommand, this.rightCommand);
    }

    public void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        GameState2.ui.drawSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
    }

    public void processTick(int tick, long keyHigh, byte keyLow) {
    }

    public void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow) {
    }

    public void handleAction(char keyHigh, int kind, short keyMid, int keyLow) {
    }

    public static void cinitclone() {
    }

    /**
     * Only count and inputActive are reset; the metrics keep their values until setup runs again.
     */
    public static void clears() {
        count = 0;
        inputActive = false;
    }
}
