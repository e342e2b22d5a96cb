/*
 * Shows a tabbed list dialog. setup takes one row vector per title and resets the selection.
 * layout fits as many rows of unit height as the screen allows. handleInput moves between rows and
 * tabs, and fires the selected row. paint draws the tab titles, the scrolled rows, any extra rows,
 * and an information box at the bottom built from the static lines and title. The previous screen
 * is remembered on entry, and action 0 returns to it. The row and tab selection are static, so
 * they are shared by every use of the dialog.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The tabbed list dialog of the world: a tab per title, two buttons, and an information box the focused row writes. */
public final class DialogScreen extends BaseScreen2 {
    public static DialogScreen instance;

    public static int iconSize;
    public static int unit;
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int panelHeight;
    public static int footerHeight;
    public static int rowCount;

    public static int selectedTab;
    public static int selectedRow;
    public static int detailKind;
    public static int currentMode;
    public static int selectedCode;
    public static int activeIndex;
    public static int mode;
    public static boolean modal;
    public static boolean tabbed;
    public static boolean changed;
    public static boolean dirtyFlag;
    public static boolean pendingRefresh;
    public static String text;
    public static Object dialogView;
    public static int tileSize;
    public static int totalCount;

    /**
     * Created by cinitclone and set to null by clears, so addLine, setBody and clearLines need
     * cinitclone to have run.
     */
    private static Vector lines;
    private static String title;

    public String[] titles;
    public Vector[] tabs;
    public Vector extras;
    public Widget2[] buttons;
    public boolean busy;
    public boolean extended;
    /**
     * The screen that action 0 returns to.
     */
    public BaseScreen2 previous;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static TextRenderer owner;

    public static DialogScreen getInstance() {
        if (instance == null) {
            instance = new DialogScreen();
        }
        return instance;
    }

    /**
     * The buttons array starts with two null entries, so leftCommand stays null until a caller
     * fills buttons[0] or buttons[1].
     */
    public final void setup(char keyHigh, String[] titles, int keyMid, Vector[] tabs, Vector extras, int keyLow) {
        this.titles = titles;
        this.tabs = tabs;
        this.extras = extras;
        this.buttons = new Widget2[2];
        // Null tabs are replaced by empty vectors, so paint and handleInput can size every tab.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                tabs[i] = new Vector();
            }
        }
        // The last tab is kept across setups while it still exists. The row always goes back to 0.
        if (selectedTab >= tabs.length) {
            selectedTab = 0;
        }
        selectedRow = 0;
        totalCount = 0;
        for (int i = 0; i < tabs.length; i++) {
            totalCount += tabs[i].size();
        }
        layout();
        clearLines();
        this.leftCommand = this.buttons[0];
        this.rightCommand = new Widget2(StringRegistry.closeText, 0);
    }

    /**
     * With Scale.factor 1, a 320-pixel screen and 20-pixel bars, unit is 20 and rowCount is (320 -
     * 40) / 20 = 14.
     */
    public final void layout() {
        unit = 20 * Scale.factor;
        iconSize = unit;
        screenWidth = GameState2.screenWidth;
        width = GameState2.screenWidth - 20;
        rowCount = (GameState2.screenHeight - 2 * BaseScreen2.barHeight) / unit;
        panelHeight = rowCount * unit;
        height = panelHeight;
        tileSize = unit;
    }

    public static boolean isReady() {
        return instance != null && GameState2.currentScreen == instance;
    }

    public static void prepare() {
        getInstance().show();
    }

    public static int getScale() {
        return tileSize;
    }

    public final void show() {
        enter(0, '\0', (short) 0);
    }

    /**
     * The previous screen is only replaced when coming from another screen; re-entering would
     * otherwise make the dialog return to itself.
     */
    public final void enter(int keyHigh, char keyMid, short keyLow) {
        if (GameState2.currentScreen != this) {
            this.previous = GameState2.currentScreen;
        }
        super.enter(keyHigh, keyMid, keyLow);
    }

    public static void addLine(String line) {
        lines.addElement(line);
    }

    public static void clearLines() {
        lines.removeAllElements();
        title = null;
    }

    public static void setTitle(String text) {
        title = text;
    }

    /**
     * Replaces the box's lines with one line, but keeps the title.
     */
    public static void setBody(String text) {
        lines.removeAllElements();
        lines.addElement(text);
    }

    public static void close() {
        clearLines();
        activeIndex = -1;
    }

    /**
     * Falls back to buttons[1] when buttons[0] is null, so a single button still lands on the left
     * soft key.
     */
    public final void update(int keyHigh, char keyMid, char keyLow) {
        this.leftCommand = this.buttons[0] != null ? this.buttons[0] : this.buttons[1];
        super.update(keyHigh, keyMid, keyLow);
    }

    /**
     * Only action 0 is handled. It clears the modal and busy flags and the info box, then switches
     * back to the remembered screen.
     */
    public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        if (action == 0) {
            modal = false;
            this.busy = false;
            close();
            GameState2.currentScreen = this.previous;
        }
    }

    public final void selectTab(int tab) {
        selectedTab = tab;
        selectedRow = 0;
    }

    /**
     * Out-of-range rows are ignored, so stepping up from row 0 or down from the last row does
     * nothing.
     */
    public final void setSelected(int index, boolean confirm) {
        Vector rows = this.tabs[selectedTab];
        if (index < 0 || index >= rows.size()) {
            return;
        }
        selectedRow = index;
        super.setSelected(index, confirm);
    }

    /**
     * Keys 2 and 8 step the row. Keys 4 and 6 change tab within bounds and go back to row 0. Key 5
     * fires the selected row when one exists. Only the first pressed key in this order is acted
     * on.
     */
    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        if (this.tabs != null) {
            if (GameState2.isKeyPressed(2)) {
                setSelected(selectedRow - 1, false);
            } else if (GameState2.isKeyPressed(8)) {
                setSelected(selectedRow + 1, false);
            } else if (GameState2.isKeyPressed(4) && selectedTab > 0) {
                selectedTab--;
                selectedRow = 0;
            } else if (GameState2.isKeyPressed(6) && selectedTab < this.tabs.length - 1) {
                selectedTab++;
                selectedRow = 0;
            } else if (GameState2.isKeyPressed(5) && selectedRow < this.tabs[selectedTab].size()) {
                // The same key Skin.handleSoftKeys fires a touched soft key with.
                long key = 0x20c5e4d11a55L ^ 0x361a97295de6L;
                ((Widget2) this.tabs[selectedTab].elementAt(selectedRow)).fire((char) (key >>> 48), (char) (key << 16 >>> 48), (int) (key << 32 >>> 32));
            }
        }
        super.handleInput(keyHigh, keyMid, keyLow);
    }

    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        g.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        int x = 10;
        int y = BaseScreen2.barHeight;
        if (this.titles != null) {
            // The titles share the width equally, each centred in its slot.
            int tabWidth = width / this.titles.length;
            for (int i = 0; i < this.titles.length; i++) {
                g.setColor(i == selectedTab ? 0xFFFFFF : 0x808080);
                GameState2.font.drawString(g, this.titles[i], x + i * tabWidth + tabWidth / 2, y, 2);
            }
            y += GameState2.font.getHeight() + 2;
            Vector rows = this.tabs[selectedTab];
            // the rows scroll to keep the selected one in the middle, as far as the list goes
            int first = Math.max(0, Math.min(selectedRow - rowCount / 2, rows.size() - rowCount));
            for (int row = first; row < rows.size() && row < first + rowCount; row++) {
                Widget2 item = (Widget2) rows.elementAt(row);
                int rowY = y + (row - first) * unit;
                if (row == selectedRow) {
                    g.setColor(0x404040);
                    g.fillRect(x, rowY, width - x, unit);
                }
                // The selected flag is passed as 1 or 0, and the row's y as the last argument.
                item.paint(g, x + iconSize + 2, (short) row, unit, (char) (row == selectedRow ? 1 : 0), rowY);
            }
            // the extra rows follow the tab's rows (a null one is a gap)
            for (int i = 0; this.extras != null && i < this.extras.size(); i++) {
                Widget2 item = (Widget2) this.extras.elementAt(i);
                // Extra rows are numbered after the tab's rows relative to the first shown row.
                // Only those still inside rowCount are drawn.
                int row = rows.size() + i - first;
                if (item != null && row < rowCount) {
                    item.paint(g, x + iconSize + 2, (short) row, unit, '\0', y + row * unit);
                }
            }
        }
        // The box sits above the bottom bar, tall enough for the title line plus every line. For
        // example, 2 lines with a 15-pixel font start 45 pixels above the bar.
        int boxY = GameState2.screenHeight - BaseScreen2.barHeight - (lines.size() + 1) * GameState2.font.getHeight();
        g.setColor(0xFFFFFF);
        if (title != null) {
            GameState2.font.drawString(g, title, x, boxY, 0);
        }
        for (int i = 0; i < lines.size(); i++) {
            GameState2.font.drawString(g, (String) lines.elementAt(i), x, boxY + (i + 1) * GameState2.font.getHeight(), 0);
        }
        // The base class paints after the dialog, so its content lies on top of the rows and box.
        super.paint(keyHigh, g, keyMid, keyLow);
    }

    /**
     * Runs on class load and must run again after clears before the box can be used.
     */
    public static void cinitclone() {
        lines = new Vector();
        activeIndex = -1;
        text = "";
    }

    public static void clears() {
        instance = null;
        iconSize = 0;
        unit = 0;
        width = 0;
        height = 0;
        screenWidth = 0;
        panelHeight = 0;
        footerHeight = 0;
        rowCount = 0;
        selectedTab = 0;
        selectedRow = 0;
        detailKind = 0;
        currentMode = 0;
        selectedCode = 0;
        activeIndex = 0;
        mode = 0;
        modal = false;
        tabbed = false;
        changed = false;
        dirtyFlag = false;
        pendingRefresh = false;
        text = null;
        dialogView = null;
        tileSize = 0;
        totalCount = 0;
        // From here on, addLine and clearLines need cinitclone to run again first.
        lines = null;
        title = null;
    }
}
