/*
 * Runs a scrollable list screen whose rows are either plain named entries or heroes, built from
 * byte payloads that are kept per key in a static Hashtable. parseData reads a payload and picks
 * mode 5, 6 or 0. It then hands the rows to loadItems, which stores them in the static items
 * vector (and in records for mode 0), tidies heroes, resets the selection and lays out the
 * scroller through drawScrollbar. paint draws the background, then only the rows visible at the
 * current Camera offset, highlighting selectedIndex and sliding long text sideways through
 * scrollOffset. Both handleCommand overloads turn widget commands into packets, hero views,
 * auto-play or a return to the previous screen. Most methods pack their arguments into a long, XOR
 * it with fixed constants and slice the result into the argument triples of the calls they make.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen5 extends BaseScreen2 {
    /**
     * Shared screen, created lazily by getInstance and dropped by clears.
     */
    public static MenuScreen5 instance;
    /**
     * Screen drawn behind this one and re-entered by the back command (handleCommand case 1);
     * enter, loadItems and activate set it, and null means BattleQueue is used instead.
     */
    public BaseScreen2 overlay;
    /**
     * List kind: 5 for NamedEntry rows, 6 for Hero rows and 0 for the list stored under
     * currentKey. paint compares it with 5 and 6 to choose a renderer.
     */
    private int mode = 0;
    /**
     * Rows now shown; their element type follows mode. It is shared statically and set to null by
     * the back command and by clears.
     */
    public static Vector items;
    /**
     * Widget built in enter and put back as rightCommand after every load in loadItems.
     */
    private Widget2 defaultState;
    /**
     * Hero list loaded in mode 0; null makes activate send a request instead of reading the cache,
     * and findItem and auto-play read from it.
     */
    public static Vector records;
    /**
     * Pixel height of one row, 40 times Scale.factor; with factor 2 each row is 80 pixels, and
     * paint divides the vertical scroll by it to find the first visible row.
     */
    private int rowHeight = 40 * Scale.factor;
    /**
     * loadItems compares this with 1 and 2 to choose what to send when a mode 0 list arrives, then
     * resets it to 0.
     */
    public static byte state;
    public static boolean busy;
    public int selectedIndex;
    /**
     * Cache key of the main list. Payloads stored under it carry two extra shorts per hero and
     * switch mode to 0.
     */
    public static String currentKey;
    /**
     * Raw payloads by key; loadFromCache parses them and clearCurrent removes the main one.
     */
    public static Hashtable cache;
    /**
     * Set by activate when a loading dialog is wanted and cleared at most ends of parseData;
     * isPending exposes it.
     */
    private boolean pending = false;
    private String title;
    private boolean focused = false;
    /**
     * Sideways offset of the selected row's long text. It starts at -20 and grows by 2 per frame,
     * and negative values draw as 0, so text rests for ten frames before it starts to move.
     */
    private int scrollOffset = -20;
    /**
     * Widget that becomes centerCommand once a load settles; showLoading, activate and parseData
     * replace it.
     */
    private Widget2 loadingView;

    static {
        // Registers with Static before cinitclone fills the static fields.
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Changes a literal character buffer in place, XORing each character with one of seven keys
     * chosen by its position, and stores the result as currentKey. It also creates a fresh items
     * vector and cache and clears state and busy.
     */
    public static void cinitclone() {
        long seed = 52024845629569L;
        char[] buf = "".toCharArray();
        int len = buf.length;
        int pos = 0;
        int end = len;
        char[] chars = buf;
        int check;
        // check chooses whether the next pass tests the end bound (nonzero) or changes the
        // character at pos (zero).
        if (len == 1) {
            check = 0;
        } else {
            check = 1;
        }
        while (true) {
            if (check != 0) {
                if (end <= pos) {
                    String decoded = new String(chars);
                    items = new Vector();
                    state = 0;
                    busy = false;
                    currentKey = decoded;
                    cache = new Hashtable();
                    return;
                }
                check = 0;
                continue;
            }
            char[] target = chars;
            int at = pos;
            while (true) {
                char ch = target[at];
                int key;
                // Keys repeat every 7 positions, so positions 0, 7 and 14 share the first key.
                switch (pos % 7) {
                    case 0:
                        key = 110;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 20;
                        break;
                    case 4:
                        key = 16;
                        break;
                    case 5:
                        key = 72;
                        break;
                    default:
                        key = 105;
                        break;
                }
                target[at] = (char) (ch ^ key);
                pos++;
                // After each character a nonzero end sends control back to the bound test; the
                // inner loop only repeats when end is zero.
                if (end != 0) {
                    check = 1;
                    break;
                }
                target = chars;
                at = end;
            }
        }
    }

    /**
     * Lazily builds the screen; after clears the next call builds a new one.
     */
    public static MenuScreen5 getInstance() {
        if (instance == null) {
            instance = new MenuScreen5();
        }
        return instance;
    }

    /**
     * Resets the selection and the right command, records the screen to return to, then lays out
     * the header. The packed long puts v in bits 32-63, code in 16-31 and extra in 0-15. XOR with
     * zero changes nothing, so key1, key2 and key3 are v, code and extra again.
     */
    public final void enter(int v, char code, short extra) {
        long packed = ((long) v << 32 | (long) code << 48 >>> 32 | (long) extra << 48 >>> 48) ^ 0L;
        int key1 = (int) (packed >>> 32);
        int key2 = (int) (packed << 32 >>> 48);
        int key3 = (int) (packed << 48 >>> 48);
        selectedIndex = 0;
        defaultState = new Widget2(StringRegistry.homeLabel, 1);
        rightCommand = defaultState;
        overlay = null;
        // remember the previous screen unless it is one of the menu screens
        check: {
            // MenuScreen4 and this screen are never kept as overlay. code is a char and so never
            // negative, which means a DialogScreen is also always skipped.
            if (GameState2.currentScreen != MenuScreen4.getInstance()) {
                BaseScreen2 previous = GameState2.currentScreen;
                if (code >= '\0') {
                    if (previous == DialogScreen.getInstance()) {
                        break check;
                    }
                    previous = GameState2.currentScreen;
                }
                if (previous != getInstance()) {
                    overlay = GameState2.currentScreen;
                }
            }
        }
        drawHeader();
        int fl = key1;
        // With a positive code the base enter runs; if phase is then 0 or less, focused keeps its
        // old value.
        if (code > '\0') {
            super.enter(key1, (char) key2, (short) key3);
            if (GameState2.phase <= 0) {
                return;
            }
            fl = 1;
        }
        // The low bit of v decides focus, so v = 3 gives true and v = 2 gives false; after a
        // delegated enter in a positive phase it is always true.
        focused = (fl & 1) != 0;
    }

    /**
     * Sets up the shared scroller for a list that starts 20 pixels in from the left, just below
     * the title, and is screenWidth - 40 wide. The content is items.size() rows tall, so 12 rows
     * of 40 pixels give 480 pixels. items must not be null, and Backdrops only gets a range when
     * rows exist.
     */
    public final void drawScrollbar() {
        GameState2.scroller.setup(20, Assets.getInstance().titleY + Assets.titleHeight + Scale.gap, GameState2.screenWidth - 40, rowHeight, GameState2.screenWidth - 40, items.size() * rowHeight, GameState2.screenWidth - 40, Assets.getInstance().viewHeight - 5 - (Assets.titleHeight + 2 * Scale.gap), items.size());
        if (items.size() > 0) {
            Backdrops.getInstance().setRange(items.size() * rowHeight, Assets.getInstance().viewHeight - 5 - (Assets.titleHeight + 2 * Scale.gap));
        }
    }

    /**
     * Draws the title near the bottom right, sets titleY to 10 + topPad, and only then lays out
     * the scroller, which reads the new titleY.
     */
    public final void drawHeader() {
        if (GameState2.phase == 0) {
            Assets.getInstance().drawString(title, GameState2.screenWidth - 20, GameState2.screenHeight - GameState2.bottomPad - 20, 1);
        } else {
            // Outside phase 0 the title moves down by 7 scaled pixels while a Dialog is visible.
            Assets.getInstance().drawString(title, GameState2.screenWidth - 20 * Scale.factor, GameState2.screenHeight - GameState2.topPad - GameState2.bottomPad - 10 + (Dialog.visible ? 7 * Scale.factor : 0), 1);
        }
        Assets.getInstance().titleY = 10 + GameState2.topPad;
        if (items != null) {
            drawScrollbar();
        }
    }

    public MenuScreen5() {
    }

    /**
     * Choosing the row that is already selected with v set refreshes it through refreshItem with
     * loadingView. An index outside items leaves the selection unchanged. The three keys come from
     * a fixed constant.
     */
    public final void setSelected(int index, boolean v) {
        long packed = 0x6b17f8ad55a2L ^ 0x3db587aebb22L;
        int key1 = (int) (packed >>> 32);
        int key2 = (int) (packed << 32 >>> 48);
        int key3 = (int) (packed << 48 >>> 48);
        if (v && index == selectedIndex) {
            refreshItem(key1, (short) key2, key3, loadingView);
        }
        // Every call restarts text scrolling, so a newly selected row starts from the resting
        // position.
        scrollOffset = -20;
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public final void setFocused(boolean v) {
        focused = v;
    }

    /**
     * The packed long holds keyHigh in bits 32-63, keyMid in 16-31 and keyLow in 0-15. It is XORed
     * with a separate constant for each call it feeds. The background and overlay keys use the
     * same constant and so are identical.
     */
    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long bgPacked = packed ^ 0x2674824f0e2bL;
        int bgKey1 = (int) (bgPacked >>> 48);
        int bgKey2 = (int) (bgPacked << 16 >>> 32);
        int bgKey3 = (int) (bgPacked << 48 >>> 48);
        long iconPacked = packed ^ 0x7e8803d15f83L;
        long iconKey = iconPacked >>> 32;
        int iconKey2 = (int) (iconPacked << 32 >>> 32);
        long overlayPacked = packed ^ 0x2674824f0e2bL;
        int overlayKey1 = (int) (overlayPacked >>> 48);
        int overlayKey2 = (int) (overlayPacked << 16 >>> 32);
        int overlayKey3 = (int) (overlayPacked << 48 >>> 48);
        long superPacked = packed ^ 0L;
        int superKey1 = (int) (superPacked >>> 32);
        int superKey2 = (int) (superPacked << 32 >>> 48);
        int superKey3 = (int) (superPacked << 48 >>> 48);
        // Full-screen clip for the backgrounds, before the list narrows it.
        g.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        // With an overlay its background is drawn, and BattleQueue's is added only when keyHigh is
        // negative; without one only BattleQueue's is drawn.
        if (overlay != null) {
            overlay.drawBackground((char) overlayKey1, g, overlayKey2, (short) overlayKey3);
            if (keyHigh < 0) {
                BattleQueue.getInstance().drawBackground((char) bgKey1, g, bgKey2, (short) bgKey3);
            }
        } else {
            BattleQueue.getInstance().drawBackground((char) bgKey1, g, bgKey2, (short) bgKey3);
        }
        Assets.getInstance().paintBackground(g);
        // Moves the origin to the list top (titleY + titleHeight + gap); every row coordinate
        // below is relative to it.
        g.translate(0, Assets.getInstance().titleY + Assets.titleHeight + Scale.gap);
        g.setClip(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        // First visible row: a scroll of 130 with 40-pixel rows starts at row 3.
        int cursor = Camera.offsetX / rowHeight;
        int first = cursor;
        if (keyMid > 0) {
            if (cursor < 0) {
                first = 0;
            }
            // Last row, exclusive: a screen 320 pixels high fits (320 - 40) / 40 + 1 = 8 rows, so
            // rows 3 to 10 are drawn.
            cursor = first + (GameState2.screenHeight - 40) / rowHeight + 1;
        }
        int last = cursor;
        int bound = items.size();
        if (keyLow > 0) {
            // Keeps the exclusive end inside items so elementAt never goes past the list.
            if (cursor > bound) {
                last = items.size();
            }
            // cursor and bound are reused to compare mode with 5 here and with 6 further down,
            // choosing the renderer.
            cursor = mode;
            bound = 5;
        }
        int flagValue;
        drawDone: {
            listDone: {
                heroList: {
                    if (keyMid >= 0) {
                        if (cursor == bound) {
                            // plain entries: icon, label and hint text
                            int y = 0 + rowHeight * first;
                            int row = first;
                            int check;
                            if (keyMid < 0) {
                                check = 0;
                            } else {
                                check = 1;
                            }
                            while (true) {
                                if (check != 0) {
                                    if (row >= last) {
                                        break listDone;
                                    }
                                    check = 0;
                                } else {
                                    // Clips to the inside of the list frame so icons and text stay
                                    // within the border.
                                    g.setClip(10 * Scale.factor + 4 + Scale.factor, 0, Assets.getInstance().viewWidth - 8 - (Scale.factor << 1),
                                            Assets.getInstance().viewHeight - 5 - (Assets.titleHeight + 2 * Scale.gap));
                                    g.translate(0, -Camera.offsetX);
                                    NamedEntry entry = (NamedEntry) items.elementAt(row);
                                    int scroll = 0;
                                    // Highlight and text scrolling only happen when the screen is
                                    // not focused; a focused screen draws every row plain.
                                    int iconWidth = focused ? 1 : 0;
                                    if (keyMid >= 0) {
                                        if (iconWidth == 0) {
                                            if (keyLow < 0) {
                                                iconWidth = row + selectedIndex;
                                            } else if (row == selectedIndex) {
                                                GameState2.ui.fillHighlight(g, 10 * Scale.factor + 3 + 2 * Scale.factor, y + 2,
                                                        GameState2.screenWidth - 20 * Scale.factor - 6 - 4 * Scale.factor, rowHeight - 4);
                                                iconWidth = entry.limit;
                                                if (keyLow >= 0) {
                                                    // scroll hint text that is wider than the view
                                                    if (iconWidth > Assets.getInstance().viewWidth - 40) {
                                                        scrollOffset += 2;
                                                        iconWidth = scrollOffset;
                                                        if (keyHigh >= 0) {
                                                            if (iconWidth > entry.limit - (Assets.getInstance().viewWidth - 40)) {
                                                                scrollOffset = -20;
                                                            }
                                                            scroll = scrollOffset;
                                                            iconWidth = scrollOffset;
                                                        }
                                                    } else {
                                                        scroll = scrollOffset;
                                                        iconWidth = scrollOffset;
                                                    }
                                                }
                                                if (keyLow >= 0) {
                                                    if (iconWidth < 0) {
                                                        scroll = 0;
                                                    }
                                                    // The text column starts after the icon width plus
                                                    // 4, and the icon is centred at half that offset.
                                                    iconWidth = GameCache.getCacheEntry((short) entry.counter).width + 4;
                                                }
                                            } else {
                                                iconWidth = GameCache.getCacheEntry((short) entry.counter).width + 4;
                                            }
                                        } else {
                                            iconWidth = GameCache.getCacheEntry((short) entry.counter).width + 4;
                                        }
                                    }
                                    int offset = iconWidth;
                                    GameCache.drawSprite(g, entry.counter, 10 * Scale.factor + 10 + offset / 2,
                                            y + rowHeight / 2 - 12 * Scale.factor + Scale.textHeight / 2, 3);
                                    GameState2.largeFont.drawString(g, entry.label, 10 * Scale.factor + 10 + offset, y + rowHeight / 2 - 12 * Scale.factor, 0);
                                    // Only the hint moves by scroll, so it slides left while the
                                    // label stays still.
                                    GameState2.smallFont.drawString(g, entry.hint, 10 * Scale.factor + 10 - scroll, y + rowHeight / 2 + 3 * Scale.factor, 0);
                                    y += rowHeight;
                                    g.translate(0, Camera.offsetX);
                                    row++;
                                    check = 1;
                                }
                            }
                        }
                        if (keyLow < 0) {
                            break heroList;
                        }
                        cursor = mode;
                        bound = 6;
                    }
                    if (cursor != bound) {
                        flagValue = mode;
                        if (keyLow <= 0) {
                            break drawDone;
                        }
                        if (flagValue != 0) {
                            break listDone;
                        }
                    }
                }
                // hero entries: icon, name with status icons and description
                int portraitOffset = 0;
                // Hero rows use the same first and last bounds and the same translate pattern as
                // plain rows.
                int y = 0 + rowHeight * first;
                int row = first;
                int check;
                if (keyMid < 0) {
                    check = 0;
                } else {
                    check = 1;
                }
                while (true) {
                    if (check != 0) {
                        if (row >= last) {
                            break;
                        }
                        check = 0;
                    } else {
                        // Clips a little wider than the plain list does, from 4 pixels inside the
                        // frame.
                        g.setClip(10 * Scale.factor + 4, 0, Assets.getInstance().viewWidth - 8, Assets.getInstance().viewHeight - 5 - (Assets.titleHeight + 2 * Scale.gap));
                        g.translate(0, -Camera.offsetX);
                        Hero hero = (Hero) items.elementAt(row);
                        int scroll = 0;
                        int value = focused ? 1 : 0;
                        int current;
                        int nameOffset;
                        iconDone: {
                            drawIcon: {
                                if (keyLow > 0) {
                                    if (value == 0) {
                                        value = row;
                                        if (keyMid <= 0) {
                                            break drawIcon;
                                        }
                                        if (value == selectedIndex) {
                                            GameState2.ui.fillHighlight(g, 10 * Scale.factor + 3 + 2 * Scale.factor, y + 2,
                                                    GameState2.screenWidth - 20 * Scale.factor - 6 - 4 * Scale.factor, rowHeight - 4);
                                            current = GameState2.smallFont.stringWidth(hero.description);
                                            nameOffset = current;
                                            if (keyHigh >= 0) {
                                                // Heroes scroll their description when it is wider
                                                // than the view minus the text column (57, plus 30
                                                // for each step of Scale.factor above 1). It wraps
                                                // to -20 the same way the hint does.
                                                if (current > Assets.getInstance().viewWidth - (57 + (Scale.factor - 1) * 30)) {
                                                    scrollOffset += 2;
                                                    current = scrollOffset;
                                                    if (keyMid >= 0) {
                                                        if (current > nameOffset - (Assets.getInstance().viewWidth - (57 + (Scale.factor - 1) * 30))) {
                                                            scrollOffset = -20;
                                                        }
                                                        scroll = scrollOffset;
                                                        current = scrollOffset;
                                                    }
                                                } else {
                                                    scroll = scrollOffset;
                                                    current = scrollOffset;
                                                }
                                            }
                                            if (keyLow < 0) {
                                                break iconDone;
                                            }
                                            if (current < 0) {
                                                scroll = 0;
                                            }
                                        }
                                    }
                                    // Draws the hero through paintAt near the bottom left of the
                                    // row, using the icon keys split from the packed long.
                                    hero.paintAt(g, iconKey, 10 * Scale.factor + 25 + (Scale.factor - 1) * 20, y + rowHeight - 5 * Scale.factor, iconKey2,
                                            false);
                                    value = 0;
                                }
                            }
                            nameOffset = value;
                            // On this path the text offset starts at 0. statusIcon is then checked
                            // against -1, which means no icon.
                            current = hero.statusIcon;
                        }
                        int operand = -1;
                        if (keyLow >= 0) {
                            if (current != operand) {
                                // A status icon pushes the name right by twice 6 * factor. With
                                // factor 1 the icon is centred at 66 and the name starts at 72.
                                nameOffset = 6 * Scale.factor;
                                GameCache.drawSprite(g, hero.statusIcon, 60 + (Scale.factor - 1) * 30 + nameOffset,
                                        y + rowHeight / 2 - 12 * Scale.factor + Scale.textHeight / 2, 3);
                            }
                            // The clip's y is Camera.offsetX because the scroll translate is
                            // active; in these coordinates that is the list top.
                            g.setClip(60 + (Scale.factor - 1) * 30, Camera.offsetX, Assets.getInstance().viewWidth - (47 + (Scale.factor - 1) * 30),
                                    Assets.getInstance().viewHeight - 5 - (Assets.titleHeight + 2 * Scale.gap));
                            GameState2.largeFont.drawString(g, hero.text, 60 + (nameOffset << 1) + (Scale.factor - 1) * 30, y + rowHeight / 2 - 12 * Scale.factor,
                                    0);
                            current = hero.effectIcon;
                            operand = -1;
                        }
                        if (keyHigh > 0) {
                            if (current != operand) {
                                // The effect icon sits right after the name, at the name's start
                                // plus its measured width plus 6 scaled pixels.
                                GameCache.drawSprite(g, hero.effectIcon,
                                        60 + 6 * Scale.factor + (nameOffset << 1) + (Scale.factor - 1) * 30 + GameState2.largeFont.stringWidth(hero.text),
                                        y + rowHeight / 2 - 12 * Scale.factor + Scale.textHeight / 2, 3);
                            }
                            current = hero.portraitId;
                            operand = -1;
                        }
                        if (keyMid > 0) {
                            if (current != operand) {
                                // A portrait icon moves the description right by 12 * factor; both
                                // the icon and the description also move left by scroll.
                                portraitOffset = 12 * Scale.factor;
                                GameCache.drawSprite(g, hero.portraitId, 60 - scroll + (Scale.factor - 1) * 30 + 6 * Scale.factor,
                                        y + rowHeight / 2 + 3 * Scale.factor + Scale.smallTextHeight / 2, 3);
                            }
                            GameState2.smallFont.drawString(g, hero.description, 60 - scroll + (Scale.factor - 1) * 30 + portraitOffset, y + rowHeight / 2 + 3 * Scale.factor,
                                    0);
                            current = y;
                            operand = rowHeight;
                        }
                        // current and operand end up holding y and rowHeight, so this moves on to
                        // the next row.
                        y = current + operand;
                        g.translate(0, Camera.offsetX);
                        row++;
                        check = 1;
                    }
                }
            }
            // Draws the list scrollbar at the right edge, then the shared overlay layer.
            Backdrops.getInstance().drawScrollbar(g, GameState2.screenWidth - 10 * Scale.factor - 9 - Scale.factor);
            GameState2.paintOverlay(g);
            if (keyLow <= 0) {
                return;
            }
            flagValue = Dialog.visible ? 1 : 0;
        }
        // While a Dialog is visible, its soft keys replace the base screen's painting.
        if (flagValue != 0) {
            Dialog.paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
            return;
        }
        super.paint(superKey1, g, superKey2, (short) superKey3);
    }

    /**
     * Repacks and unpacks the arguments unchanged. A visible Dialog outside phase 0 takes the soft
     * keys, and the base handler is skipped.
     */
    public final void handleInput(char c, int flags, short extra) {
        long packed = ((long) c << 48 | (long) flags << 32 >>> 16 | (long) extra << 48 >>> 48) ^ 0L;
        c = (char) (packed >>> 48);
        flags = (int) (packed << 16 >>> 32);
        extra = (short) (packed << 48 >>> 48);
        if (Dialog.visible && GameState2.phase != 0) {
            GameState2.ui.handleSoftKeys(leftCommand, centerCommand, rightCommand);
            return;
        }
        super.handleInput(c, flags, extra);
    }

    /**
     * Keeps the overlay screen animating behind this one and moves the scroller toward
     * Camera.targetX.
     */
    public final void update(int v, char offset, char index) {
        long packed = ((long) v << 32 | (long) offset << 48 >>> 32 | (long) index << 48 >>> 48) ^ 0L;
        v = (int) (packed >>> 32);
        offset = (char) (packed << 32 >>> 48);
        index = (char) (packed << 48 >>> 48);
        if (overlay != null) {
            overlay.update(v, offset, index);
        }
        Backdrops.getInstance().update(Camera.offsetX, Camera.targetX);
    }

    /**
     * Installs v as the shown rows. For mode 0 it also stores v as records, sets busy, and then,
     * depending on state, x and flag, announces the selected unit or clears pending and sends a
     * target packet, possibly re-entering this screen; state ends at 0. x in bits 48-63, y in
     * 32-47 and flag in the low 32 bits are XORed with three constants to get the call keys.
     */
    private void loadItems(short x, short y, int flag, Vector v, BaseScreen2 caller) {
        long packed = (long) x << 48 | (long) y << 48 >>> 16 | (long) flag << 32 >>> 32;
        long sendPacked = packed ^ 0x184a4eb0389eL;
        long sendKey = sendPacked >>> 8;
        int sendKey2 = (int) (sendPacked << 56 >>> 56);
        long unitPacked = packed ^ 0x6f0b99cd3c1dL;
        int unitKey1 = (int) (unitPacked >>> 32);
        int unitKey2 = (int) (unitPacked << 32 >>> 48);
        int unitKey3 = (int) (unitPacked << 48 >>> 48);
        long openPacked = packed ^ 0x6aecc60436c1L;
        int openKey1 = (int) (openPacked >>> 32);
        int openKey2 = (int) (openPacked << 32 >>> 48);
        int openKey3 = (int) (openPacked << 48 >>> 48);
        // The caller is kept as overlay only when this screen is not already showing.
        if (GameState2.currentScreen != getInstance()) {
            overlay = caller;
        }
        int currentMode = mode;
        if (y >= 0) {
            switch (currentMode) {
                case 0: {
                    busy = true;
                    records = v;
                    byte current = state;
                    int expected = 1;
                    done: {
                        reopen: {
                            send: {
                                if (x >= 0) {
                                    // With state 1 and a non-negative x the selected unit is
                                    // announced and the send path is skipped.
                                    if (current == expected) {
                                        BattleQueue.getInstance().announceUnit(unitKey1, BattleQueue.selectedUnit, (char) unitKey2,
                                                (short) unitKey3);
                                        if (y >= 0) {
                                            break done;
                                        }
                                    }
                                    current = state;
                                    if (flag >= 0) {
                                        break send;
                                    }
                                    expected = 2;
                                }
                                if (current != expected) {
                                    break reopen;
                                }
                                current = 0;
                            }
                            // busy keeps only the low bit of the state value reached here, and is
                            // cleared when the path set current to 0.
                            busy = (current & 1) != 0;
                            GameState2.clearPending();
                            PacketWriter3.getInstance().sendTarget(sendKey, 1, (byte) sendKey2);
                            if (flag <= 0) {
                                break done;
                            }
                        }
                        if (GameState2.currentScreen != this) {
                            enter(openKey1, (char) openKey2, (short) openKey3);
                        }
                    }
                    state = 0;
                    break;
                }
                default:
                    break;
            }
            items = null;
            // In mode 0 items and records are the same vector, so later changes to one show in the
            // other.
            items = v;
            // A negative x stops after layout, keeping the old selection and skipping the hero
            // pass.
            if (x < 0) {
                rightCommand = defaultState;
                drawScrollbar();
                return;
            }
            currentMode = mode;
        }
        // Mode 5 lists hold NamedEntry rows, so the Hero tidy pass (removeEmpty then sortItems)
        // runs only for other modes.
        if (currentMode != 5) {
            int i = 0;
            int check;
            if (y <= 0) {
                check = 0;
            } else {
                check = 1;
            }
            while (true) {
                if (check != 0) {
                    if (i >= items.size()) {
                        break;
                    }
                    check = 0;
                } else {
                    Hero entry = (Hero) items.elementAt(i);
                    entry.removeEmpty();
                    entry.sortItems();
                    i++;
                    check = 1;
                }
            }
        }
        // Every full reload puts the selection back on the first row.
        selectedIndex = 0;
        rightCommand = defaultState;
        drawScrollbar();
    }

    /**
     * Opens the main list: resets mode to 0, requests the list when records is null, and otherwise
     * reads it from the cache under currentKey. x fills bits 48-63 and the low 48 bits of y fill
     * the rest before the XOR with two constants. A positive y with a non-zero result prepares a
     * dialog widget for the center command.
     */
    public final void activate(boolean fl, short x, long y) {
        long packed = (long) x << 48 | y << 16 >>> 16;
        long sendPacked = packed ^ 0x5649a5296236L;
        int sendKey1 = (int) (sendPacked >>> 48);
        int sendKey2 = (int) (sendPacked << 16 >>> 32);
        int sendKey3 = (int) (sendPacked << 48 >>> 48);
        long openPacked = packed ^ 0x7f58383efc47L;
        int openKey1 = (int) (openPacked >>> 32);
        int openKey2 = (int) (openPacked << 32 >>> 48);
        int openKey3 = (int) (openPacked << 48 >>> 48);
        mode = 0;
        int result;
        decided: {
            // With no records the request packet is sent, and a non-negative x ends the decision
            // without touching the cache.
            if (records == null) {
                GameState2.clearPending();
                PacketWriter2.getInstance().sendCharPair((char) sendKey1, sendKey2, sendKey3);
                if (x >= 0) {
                    result = fl ? 1 : 0;
                    break decided;
                }
            }
            // Reached when records exist or x is negative: the current screen becomes the overlay
            // and the cached payload is parsed if present.
            overlay = GameState2.currentScreen;
            result = loadFromCache(currentKey) ? 1 : 0;
            if (x >= 0) {
                if (GameState2.currentScreen != this) {
                    enter(openKey1, (char) openKey2, (short) openKey3);
                }
                result = fl ? 1 : 0;
            }
        }
        if (y > 0L) {
            if (result == 0) {
                return;
            }
            pending = true;
            Widget2 view = new Widget2(StringRegistry.dialogLabel, 4);
            // A negative x shows the dialog widget at once; otherwise it waits in loadingView and
            // the phase decides below.
            if (x < 0) {
                centerCommand = view;
                return;
            }
            loadingView = view;
            result = GameState2.phase;
        }
        if (result != 0) {
            return;
        }
        // loadingView becomes the center command only when the final result is zero.
        centerCommand = loadingView;
    }

    /**
     * Scans records in order and returns the first hero with a matching id, or null when none
     * match. records must be loaded, because its size is read first.
     */
    public static Hero findItem(int id) {
        int size = records.size();
        for (int i = 0; i < size; i++) {
            Hero it = (Hero) records.elementAt(i);
            if (it.id == id) {
                return it;
            }
        }
        return null;
    }

    /**
     * Looks up the payload for s and refreshes GameState2 whether or not it is found. A miss
     * returns false without parsing. The three parse keys come from two fixed constants and are
     * shaped to fit parseData's parameters.
     */
    public final boolean loadFromCache(String s) {
        long packed = 0xf337fddff6aL ^ 0x74371855b39aL;
        int kind = (int) (packed >>> 48);
        int format = (int) (packed << 16 >>> 48);
        int modeType = (int) (packed << 32 >>> 32);
        byte[] data = (byte[]) cache.get(s);
        GameState2.refresh();
        if (data == null) {
            return false;
        }
        parseData((char) kind, data, (char) format, s, modeType);
        return true;
    }

    /**
     * Payload layout: UTF title, int mask, byte type, byte extra, short count, then count rows,
     * then a byte label count and that many pairs of (byte id, UTF label). Type 0 rows are
     * NamedEntry records (short, UTF label, UTF hint). Any other type gives Hero records: byte
     * item count, that many item shorts, int id, short statusIcon, two more shorts only for
     * currentKey, then UTF text and description.
     */
    public final void parseData(char keyHigh, byte[] payload, char keyMid, String s, int keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long loadPacked = packed ^ 0x6f9c94bf1992L;
        int loadKey1 = (int) (loadPacked >>> 48);
        int loadKey2 = (int) (loadPacked << 16 >>> 48);
        int loadKey3 = (int) (loadPacked << 32 >>> 32);
        long openPacked = packed ^ 0x57052bb2f53L;
        int openKey1 = (int) (openPacked >>> 32);
        int openKey2 = (int) (openPacked << 32 >>> 48);
        int openKey3 = (int) (openPacked << 48 >>> 48);
        long heroKey = packed ^ 0x66c49e0dca6aL;
        String[] labels = null;
        byte[] ids = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(payload);
        DataInputStream dis = new DataInputStream(bis);
        try {
            String parsedTitle = dis.readUTF();
            int parsedMask = dis.readInt();
            byte typeId = dis.readByte();
            byte extra = dis.readByte();
            short count = dis.readShort();
            Vector parsedList = new Vector();
            if (typeId == 0) {
                mode = 5;
                int j = 0;
                int check;
                if (keyHigh < '\0') {
                    check = 0;
                } else {
                    check = 1;
                }
                while (true) {
                    if (check != 0) {
                        if (j >= count) {
                            break;
                        }
                        check = 0;
                    } else {
                        NamedEntry entry = new NamedEntry();
                        entry.counter = dis.readShort();
                        entry.label = dis.readUTF();
                        entry.hint = dis.readUTF();
                        // The hint's pixel width is stored once so paint can decide on scrolling
                        // without measuring every frame.
                        entry.limit = GameState2.smallFont.stringWidth(entry.hint);
                        parsedList.addElement(entry);
                        j++;
                        check = 1;
                    }
                }
            } else {
                mode = 6;
                int j = 0;
                int check;
                if (keyLow <= 0) {
                    check = 0;
                } else {
                    check = 1;
                }
                heroes: while (true) {
                    if (check == 0) {
                        // Each hero is built with heroKey and begins with state 0 and an empty
                        // item vector.
                        Hero hero = new Hero(heroKey);
                        hero.state = 0;
                        byte itemCount = dis.readByte();
                        hero.items = new Vector();
                        int k = 0;
                        int itemCheck;
                        if (keyLow <= 0) {
                            itemCheck = 0;
                        } else {
                            itemCheck = 1;
                        }
                        while (true) {
                            if (itemCheck != 0) {
                                if (k < itemCount) {
                                    itemCheck = 0;
                                    continue;
                                }
                                hero.id = dis.readInt();
                                hero.statusIcon = dis.readShort();
                                if (keyLow > 0) {
                                    if (keyMid >= '\0') {
                                        // the current key's list carries two extra icons per hero
                                        if (s.equals(currentKey)) {
                                            hero.effectIcon = dis.readShort();
                                            hero.portraitId = dis.readShort();
                                        }
                                        hero.text = dis.readUTF();
                                        hero.description = dis.readUTF();
                                        parsedList.addElement(hero);
                                    }
                                    j++;
                                    check = 1;
                                    continue heroes;
                                }
                            } else {
                                hero.addItem(new ItemData2(dis.readShort()));
                            }
                            k++;
                            itemCheck = 1;
                        }
                    }
                    if (j >= count) {
                        break;
                    }
                    check = 0;
                }
            }
            // The label section follows the rows and supplies the entries for the extra menu.
            byte labelCount = dis.readByte();
            byte total = labelCount;
            readLabels: {
                if (keyMid >= '\0') {
                    // If keyMid is non-negative and no labels exist, the arrays stay null and no
                    // menu widget is built below.
                    if (labelCount <= 0) {
                        break readLabels;
                    }
                    labelCount = total;
                }
                labels = new String[labelCount];
                ids = new byte[total];
                int m = 0;
                int check;
                if (keyLow < 0) {
                    check = 0;
                } else {
                    check = 1;
                }
                while (true) {
                    if (check != 0) {
                        if (m >= total) {
                            break;
                        }
                        check = 0;
                    } else {
                        ids[m] = dis.readByte();
                        labels[m] = dis.readUTF();
                        m++;
                        check = 1;
                    }
                }
            }
            // A payload under currentKey forces mode 0, so loadItems treats it as the main hero
            // list and stores records.
            if (s.equals(currentKey)) {
                mode = 0;
            }
            // Hands the rows to the shared screen, passing the screen active at parse time as the
            // caller kept for overlay.
            getInstance().loadItems((short) loadKey1, (short) loadKey2, loadKey3, parsedList, GameState2.currentScreen);
            // title is set after loadItems, so the drawHeader call right after, or the one inside
            // enter, shows the new title.
            title = parsedTitle;
            if (keyLow > 0) {
                drawHeader();
                if (GameState2.currentScreen != this) {
                    enter(openKey1, (char) openKey2, (short) openKey3);
                }
            } else {
                enter(openKey1, (char) openKey2, (short) openKey3);
            }
            String[] extraLabelList = labels;
            byte[] extraIdList = ids;
            // The left command is cleared and rebuilt only when labels exist, with a builder that
            // holds the key, labels, mask, extra and ids.
            leftCommand = null;
            int fl = total;
            if (keyLow >= 0) {
                if (fl > 0) {
                    leftCommand = new Widget2(StringRegistry.menuLabel,
                            new ExtraMenuBuilder(this, s, extraLabelList, parsedMask, extra, extraIdList));
                }
                if (keyHigh < '\0') {
                    pending = false;
                    return;
                }
                fl = pending ? 1 : 0;
            }
            if (fl == 0) {
                // The main list gets a plain default widget; other keys get a dialog widget whose
                // BoardDispatcher carries mask and extra. Either one becomes the center command
                // only in phase 0.
                boolean isCurrent = s.equals(currentKey);
                if (keyLow > 0) {
                    if (isCurrent) {
                        loadingView = new Widget2(StringRegistry.defaultLabel, 0);
                        if (keyMid <= '\0') {
                            return;
                        }
                        if (GameState2.phase != 0) {
                            pending = false;
                            return;
                        }
                        centerCommand = loadingView;
                        if (keyLow > 0) {
                            pending = false;
                            return;
                        }
                    }
                    if (keyMid <= '\0') {
                        pending = false;
                        return;
                    }
                    isCurrent = pending;
                }
                if (!isCurrent) {
                    loadingView = new Widget2(StringRegistry.dialogLabel,
                            new BoardDispatcher(this, parsedMask, extra));
                    if (keyMid < '\0') {
                        return;
                    }
                    if (GameState2.phase == 0) {
                        centerCommand = loadingView;
                    }
                }
            }
            // pending is cleared here and on several early returns; the returns at the keyMid
            // checks leave it set.
            pending = false;
            return;
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Command 0 shows the selected hero, then the overlay, in Engine. Command 1 clears the
     * commands and rows and goes back. Command 3 pings the selected hero's id. Command 4 turns on
     * auto-play for the selected record. Command 2 does nothing. keyHigh, keyMid and keyLow are
     * packed and XORed with one constant per target call.
     */
    public final void handleCommand(char keyHigh, char keyMid, int command, int arg4, int keyLow) {
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long pingPacked = packed ^ 0x93579d73037L;
        int pingKey1 = (int) (pingPacked >>> 32);
        int pingKey2 = (int) (pingPacked << 32 >>> 48);
        int pingKey3 = (int) (pingPacked << 48 >>> 48);
        long showPacked = packed ^ 0x5423894d572eL;
        long showKey = showPacked >>> 32;
        int showKey2 = (int) (showPacked << 32 >>> 32);
        long battlePacked = packed ^ 0x6a6933cb734eL;
        int battleKey1 = (int) (battlePacked >>> 32);
        int battleKey2 = (int) (battlePacked << 32 >>> 48);
        int battleKey3 = (int) (battlePacked << 48 >>> 48);
        long autoPacked = packed ^ 0x317342a9737cL;
        int autoKey1 = (int) (autoPacked >>> 32);
        int autoKey2 = (int) (autoPacked << 32 >>> 48);
        int autoKey3 = (int) (autoPacked << 48 >>> 48);
        long openPacked = packed ^ 0x6a6933cb734eL;
        int openKey1 = (int) (openPacked >>> 32);
        int openKey2 = (int) (openPacked << 32 >>> 48);
        int openKey3 = (int) (openPacked << 48 >>> 48);
        switch (command) {
            case 0: {
                int idx = selectedIndex;
                // Only a positive keyMid rejects a negative selection; every path rejects an index
                // at or past the end of items.
                if (keyMid > '\0') {
                    if (idx < 0) {
                        return;
                    }
                    idx = selectedIndex;
                }
                if (idx >= items.size()) {
                    return;
                }
                Hero hero = (Hero) items.elementAt(selectedIndex);
                Engine.getInstance().show(hero.id, hero.text);
                Engine.getInstance().show(overlay, showKey, showKey2);
                return;
            }
            case 1: {
                centerCommand = null;
                rightCommand = null;
                leftCommand = null;
                items = null;
                GameState2.scroller.active = false;
                BaseScreen2 previous = overlay;
                // keyHigh is a char and so never negative: with no overlay BattleQueue is always
                // entered, and otherwise the overlay is.
                if (keyHigh >= '\0') {
                    if (previous == null) {
                        BattleQueue.getInstance().enter(battleKey1, (char) battleKey2, (short) battleKey3);
                        return;
                    }
                    previous = overlay;
                }
                previous.enter(openKey1, (char) openKey2, (short) openKey3);
                return;
            }
            case 2:
                return;
            case 3: {
                Hero hero = (Hero) items.elementAt(getInstance().selectedIndex);
                PacketWriter3.getInstance().sendPing(hero.id, pingKey1, (short) pingKey2, (char) pingKey3);
                GameState2.clearPending();
                return;
            }
            case 4:
                GameState2.clearPending();
                // Reads records rather than items; in mode 0 they are the same vector, so the
                // index matches the highlighted row.
                GameScreen3.getInstance(autoKey1, autoKey2, autoKey3).setAutoPlay(((Hero) records.elementAt(selectedIndex)).id, true);
                break;
            default:
                break;
        }
    }

    /**
     * Prepares a dialog widget as loadingView; it is shown straight away only in phase 0, and
     * other phases keep it for later.
     */
    public final void showLoading() {
        loadingView = new Widget2(StringRegistry.dialogLabel, 3);
        if (GameState2.phase == 0) {
            centerCommand = loadingView;
        }
    }

    /**
     * Only event 50 acts, sending a request whose keys come from excess and party XORed with a
     * constant; player is not read.
     */
    public final void handleCommand(int evt, long excess, int player, char party) {
        long packed = (excess << 16 | (long) party << 48 >>> 48) ^ 0x3f4c016b9412L;
        int sendKey1 = (int) (packed >>> 48);
        int sendKey2 = (int) (packed << 16 >>> 32);
        int sendKey3 = (int) (packed << 48 >>> 48);
        switch (evt) {
            case 50:
                PacketWriter2.getInstance().sendCharPair((char) sendKey1, sendKey2, sendKey3);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the cached main payload and records, so the next activate sends a new request.
     */
    public static void clearCurrent() {
        cache.remove(currentKey);
        records = null;
    }

    /**
     * Static read access to the pending flag of the given screen.
     */
    static boolean isPending(MenuScreen5 screen) {
        return screen.pending;
    }

    /**
     * Clears all static state. Until cinitclone runs again, cache is null, and loadFromCache or
     * clearCurrent would throw NullPointerException.
     */
    public static void clears() {
        instance = null;
        items = null;
        records = null;
        state = 0;
        busy = false;
        currentKey = null;
        cache = null;
    }
}
