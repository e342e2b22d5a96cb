package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the full screens. GameState2 keeps the shown one in currentScreen and hands it the
 * frame's update, input and painting; a screen shown over another (GridMenu, DialScreen,
 * ItemListPanel, MenuScreen4/5) keeps the one under it and forwards update and drawBackground to
 * it. The soft-key commands and the frame's slots are Scale's, the base of screens and panels.
 */
public class BaseScreen2 extends Scale {
    /** Layout values set by Skin.layoutSoftKeys, read by the screens. */
    public static int barHeight;
    public static int softKeyWidth;
    public static int headerHeight;
    /** Height of a screen's title line. */
    public static int x;
    /** Count shown over the badge image by Skin.drawOverlay. */
    public static int badgeCount;
    public static Image badgeImage;
    public static Image debugImage;
    public static Image debugExtraImage;
    /** The on/off option MenuAction toggles. */
    public static boolean enabled;
    /** Background of the login screen (GameMenuScreen) and the height of its items. */
    public static Image image;
    public static int itemHeight;
    /** State of the screens MapScreen reads. */
    public static int status;
    /** Energy a seated player of SlotScreen starts with; set by nothing (inferred from callers only). */
    public static short defaultEnergy;

    public int cursorIndex;

    static {
        Static.regClass(66);
        cinitclone();
    }

    /** Shows the screen: it becomes the current one. */
    public void enter(int keyHigh, char keyMid, short keyLow) {
        GameState2.currentScreen = this;
    }

    /** Paints the screen's own layer (what an overlay shown above it draws first). */
    public void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
    }

    /** The command of kind {@code kind} of a ListMenu item, with the item's extra value. */
    public void handleCommand(int kind, long keyHigh, int extra, char keyLow) {
    }

    /** Moves the cursor to {@code index}. */
    public void setSelected(int index, boolean confirm) {
        this.cursorIndex = index;
    }

    /**
     * Fires {@code command} (the item a confirmed selection runs, as GridMenu.setSelected fires
     * its centre command) when there is one.
     */
    public final void refreshItem(int keyHigh, short keyMid, int keyLow, Widget2 command) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x407d0cfba933L;
        if (command != null) {
            command.fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        }
    }

    /** Camera hides the selection highlight while the pointer drags the view, and shows it on a tap. */
    public void setFocused(boolean hidden) {
        this.noSelection = hidden;
    }

    /**
     * Forgets the selection: a card round opens or pauses (ItemGridScreen), the server asks for it
     * (StatePacketHandler 49), GameScreen3's battle loop ends its turns. game: Layout.reset(),
     * resetTurnState(), resetSelection(); no copy shows a body: inferred from callers only.
     */
    public static void resetSelection() {
        Config.selected = null;
    }

    /**
     * Lays the screens' bar and row sizes out again (BoardCanvas, after a new deal; game:
     * Layout.update()). No copy shows a body: inferred from callers only.
     */
    public static void restore() {
        GameState2.ui.layoutSoftKeys(1, 1, (byte) 1);
    }

    public static void cinitclone() {
    }

    public static void clears() {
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
