package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Base of the full screens; a screen shown over another forwards update and drawBackground to it. */
public class BaseScreen2 extends Scale {
    public static int barHeight;
    public static int softKeyWidth;
    public static int headerHeight;
    /** Height of a screen's title line. */
    public static int x;
    public static int badgeCount;
    public static Image badgeImage;
    public static Image debugImage;
    public static Image debugExtraImage;
    public static boolean enabled;
    /** Background of the login screen (GameMenuScreen) and the height of its items. */
    public static Image image;
    public static int itemHeight;
    public static int status;
    /** Energy a seated player of SlotScreen starts with. */
    public static short defaultEnergy;

    public int cursorIndex;

    static {
        Static.regClass(66);
        cinitclone();
    }

    public void enter(int keyHigh, char keyMid, short keyLow) {
        // Entering makes this the current screen; BaseScreen lays its table out before calling
        // this.
        GameState2.currentScreen = this;
    }

    public void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
    }

    public void handleCommand(int kind, long keyHigh, int extra, char keyLow) {
    }

    public void setSelected(int index, boolean confirm) {
        this.cursorIndex = index;
    }

    public final void refreshItem(int keyHigh, short keyMid, int keyLow, Widget2 command) {
        // Packed like BaseScreen's keys and XORed with a constant; the result is split into the
        // top 16 bits, the next 16 and the low 32.
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x407d0cfba933L;
        // With no command nothing fires.
        if (command != null) {
            command.fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        }
    }

    /** Camera hides the selection highlight while the pointer drags the view, and shows it on a tap. */
    public void setFocused(boolean hidden) {
        this.noSelection = hidden;
    }

    public static void resetSelection() {
        Config.selected = null;
    }

    public static void restore() {
        GameState2.ui.layoutSoftKeys(1, 1, (byte) 1);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Only the static values are reset; each screen's cursorIndex keeps its value.
        barHeight = 0;
        softKeyWidth = 0;
        headerHeight = 0;
        x = 0;
        badgeCount = 0;
        badgeImage = null;
        debugImage = null;
        debugExtraImage = null;
        enabled = false;
        image = null;
        itemHeight = 0;
        status = 0;
        defaultEnergy = 0;
    }
}
