/*
 * Shows a scrollable list or grid of ListItem entries grouped by their group value, with a title
 * bar and soft-key labels. setItems sorts the entries, adds a header entry (kind -1) before each
 * group and, outside display mode 0, pads with filler entries (kind -2) so every header fills its
 * own row. updateLayout picks the row height and column count from GameScreen.displayMode and
 * configures the shared pageScroller. The cursor indexes the built list, and activateItem sends
 * the selected entry's kind through RequestSender. handleKey and buildMenu route numeric action
 * ids to RequestSender or StateSaver. The static title and instance fields persist until clears()
 * resets them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class ItemListMenu extends Layout {
    private static String titlePrefix;
    private int columns = 0;
    /**
     * Soft-key labels built by initStates; secondState is also restored as the right soft key on
     * each enter().
     */
    private MenuItem firstState;
    /**
     * Cell size in pixels: 50 in display mode 0, 80 in mode 1, 150 in mode 2.
     */
    private int rowHeight;
    /**
     * Display list built by setItems, including header and filler entries, so indices here differ
     * from the caller's list.
     */
    private Vector items;
    private int cursor;
    private MenuItem secondState;
    public static String title;
    public static SpriteModel sharedModel;
    public static ItemListMenu instance;

    public final void noop(int first, char second, char third) {}

    /**
     * Creates the menu on first use; after clears() the next call builds a new one.
     */
    public static ItemListMenu getInstance() {
        if (instance == null) {
            instance = new ItemListMenu();
        }
        return instance;
    }

    static {
        // Registers the class with Static before titlePrefix is built.
        Static.regClass(29);
        decodeStrings();
    }

    public final void enter(int first, char second, short third) {
        // Arguments are packed into one long and unmasked with per-call keys.
        long packed = (long) first << 32 | (long) second << 48 >>> 32 | (long) third << 48 >>> 48;
        // The mask is zero, so the parent receives the original three arguments unchanged.
        long superArgs = packed ^ 0L;
        int superFirst = (int) (superArgs >>> 32);
        int superSecond = (int) (superArgs << 32 >>> 48);
        int superThird = (int) (superArgs << 48 >>> 48);
        long selectArgs = packed ^ 0x1fed6a69a396L;
        GameScreen.itemList.invokeSelected((short) (int) (selectArgs >>> 48), selectArgs << 16 >>> 16);
        super.enter(superFirst, (char) superSecond, (short) superThird);
        secondItem = secondState;
        // In display mode 0 the middle soft key opens (id 3) unless first is negative; other modes
        // always use select (id 1).
        if (GameScreen.displayMode == 0) {
            activeItem = new MenuItem(Strings2.openLabel, 3);
            if (first < 0) {
                activeItem = new MenuItem(Strings2.selectLabel, 1);
            }
        } else {
            activeItem = new MenuItem(Strings2.selectLabel, 1);
        }

        ready = true;
        updateLayout();
        Config.refresh();
        // Places the cursor on the first entry after the leading header. In mode 0 columns is 1,
        // so the cursor is at 1. In a grid the header row takes indices 0 to columns-1, so with 3
        // columns the cursor is at 3.
        cursor = columns;
        GameScreen.pageScroller.setPage(cursor);
    }

    public ItemListMenu() {
        // Items are still null here, so this only sets rowHeight and columns and returns before
        // touching the scroller.
        updateLayout();
        initStates();
    }

    /**
     * Handle action.
     */
    public final void handleKey(int keyCode, long data, int second, char third) {
        // The top 16 bits of data are shifted out; third supplies the low 16 bits.
        long packed = data << 16 | (long) third << 48 >>> 48;
        long pairArgs = packed ^ 0x4d237c2ae2f8L;
        int pack0 = (int)(pairArgs >>> 32);
        int pack1 = (int)(pairArgs << 32 >>> 32);

        long tripleArgs = packed ^ 0x3ce6a1a812d3L;
        int pack2 = (int)(tripleArgs >>> 32);
        int pack3 = (int)(tripleArgs << 32 >>> 40);
        int pack4 = (int)(tripleArgs << 56 >>> 56);

        long saveKey = packed ^ 0x8d1eef42b4aL;

        // Every handled code clears pending input before sending. Codes other than 1 to 3 do
        // nothing.
        switch (keyCode) {
        case 1:
            GameScreen.resetInput();
            RequestSender.getInstance()
                .sendPair(pack0, pack1);
            break;
        case 2:
            GameScreen.resetInput();
            RequestSender.getInstance()
                .sendTriple(pack2, pack3, (byte)pack4);
            break;
        case 3:
            GameScreen.resetInput();
            StateSaver.getInstance()
                .writeLongAndInt(saveKey, GameMidlet.session.id);
            break;
        }
    }

    public final void buildMenu(char itemCount, char first, int actionId, int layout, int nextState) {

        // itemCount and first form the high 32 bits (pack0), and nextState is split into pack1
        // (bits 16 to 31) and pack2 (bits 0 to 15) for the case 2 record.
        long packed = ((long) itemCount << 48 | (long) first << 48 >>> 16 | (long) nextState << 32 >>> 32) ^ 0x584eb5c00229L;
        int pack0 = (int)(packed >>> 32);
        int pack1 = (int)(packed << 32 >>> 48);
        int pack2 = (int)(packed << 48 >>> 48);

        switch (actionId) {
        case 0:
            Vector options;
            (options = new Vector()).addElement(new MenuItem(Strings2.selectLabel, 1));
            options.addElement(new MenuItem(Strings2.optionLabel, 2));
            // The option list is shown only when first is positive; action 0 returns without
            // touching input either way.
            if (first > 0) {
                if (GameScreen.displayMode == 0) {
                    options.addElement(GameFlow.getInstance().actionItem);
                }

                options.addElement(new MenuItem(Strings2.confirmLabel, 3));
                ItemList.getInstance()
                    .showWithAlign(options, 0);
            }
            return;
        case 1:
            activateItem();
            break;
        case 2:
            StateSaver.getInstance()
                .writeIntTriple(9, pack0, pack1,
                    (short)pack2);
            GameScreen.resetInput();
            break;
        case 3:
            activateItem();
            break;
        }
    }

    public final void initStates() {
        firstState = new MenuItem(Strings2.menuLabel, 0);
        new MenuItem(Strings2.openLabel, 1);
        secondState = new MenuItem(Strings2.backLabel, 2);
        firstItem = firstState;
        secondItem = secondState;
    }

    public static void setTitle(int index, BaseScreen mode) {
        if (!Config.altLanguage) {
            title = Strings2.titles[index];
        } else {
            title = Strings2.altTitles[index];
        }

        Backdrop.screen = mode;
    }

    /**
     * Column count comes from integer division. For example, a 240-pixel-wide screen in mode 1
     * gives 240 / 80 = 3 columns, and the grid is centred with (240 - 240) / 2 = 0 margin.
     */
    public final void updateLayout() {

        if (GameScreen.displayMode == 0) {
            rowHeight = 50;
            columns = 1;
        } else {
            if (GameScreen.displayMode == 1) {
                rowHeight = 80;
            } else if (GameScreen.displayMode == 2) {
                rowHeight = 150;
            }

            columns = GameScreen.screenWidth / rowHeight;
        }
        
        // Only rowHeight and columns are computed before setItems runs; the scroller needs the
        // item count.
        if (items == null) {
            return;
        }
        
        if (rowHeight != 0) {
            if (GameScreen.displayMode == 0) {
                // In the list layout the content starts half a row (25 px) down on screens
                // narrower than 200 px and 50 px down otherwise; the viewport is the remaining
                // height minus 4.
                GameScreen.pageScroller.setup(0, GameScreen.screenWidth < 200 ? rowHeight / 2 : 50, GameScreen.screenWidth, rowHeight, GameScreen.screenWidth, items.size() * rowHeight, GameScreen.screenWidth, GameScreen.screenHeight - (GameScreen.screenWidth < 200 ? rowHeight / 2 : 50) - 4, items.size());
            } else {
                // Grid content height allows two extra rows beyond items.size() / columns, and the
                // top offset scales with Metrics.scale.
                GameScreen.pageScroller.setup((GameScreen.screenWidth - rowHeight * columns) / 2, 50 * Metrics.scale, rowHeight, rowHeight, GameScreen.screenWidth, (items.size() / columns + 2) * rowHeight, GameScreen.screenWidth, GameScreen.screenHeight - 50 * Metrics.scale - 4, items.size());
            }
            
            GameScreen.pageScroller.setPage(cursor);
        }
    }

    private void activateItem() {
        // Both halves come from constants: the top 32 bits and the low 16 bits feed sendKeyed.
        long packed = 0x1aee0ef3bcf4L ^ 0x2eefe449978dL;
        long keyHigh = packed >>> 16;
        int keyLow = (int)(packed << 48 >>> 48);
        byte kind;
        // Header (-1) and filler (-2) entries carry no action, so selecting them sends nothing and
        // leaves input alone.
        if ((kind = ((ListItem)items.elementAt(cursor)).kind) != -1 && kind != -2) {
            RequestSender.getInstance().sendKeyed(keyHigh, (char)keyLow, kind);
            GameScreen.resetInput();
        }
    }

    public final void paintScreen(int first, Graphics graphics, int second, short third) {
        long packed = ((long) first << 32 | (long) second << 48 >>> 32 | (long) third << 48 >>> 48) ^ 0x2674824f0e2bL;
        paintContents((char)(int)(packed >>> 48), graphics, (int)(packed << 16 >>> 32), (short)(int)(packed << 48 >>> 48));
        // Soft keys and the overlay are painted after the list so they sit on top of it.
        Config.paintMenu(graphics, firstItem, activeItem, secondItem);
        GameScreen.paintOverlay(graphics);
    }

    public final void paintContents(char first, Graphics graphics, int second, short third) {
        long packed = (long) first << 48 | (long) second << 32 >>> 16 | (long) third << 48 >>> 48;
        GameScreen.itemList.clearArea(graphics);
        drawTitle(graphics, new StringBuffer(titlePrefix).append(title).toString());
        GameScreen.itemList.drawList(graphics, this.items, rowHeight, cursor);
    }

    /**
     * Draws nothing on screens 200 px wide or less. The 200x44 box moves up with
     * PageScroller.targetX so the title scrolls with the content, and the text is centred in it:
     * top 5 units, plus 22 (half of 44), minus half the text height.
     */
    public static void drawTitle(Graphics graphics, String text) {
        GameScreen.itemList.clearArea(graphics);
        if (GameScreen.screenWidth > 200) {
            GameScreen.itemList.fillArea(graphics, GameScreen.centerX - 100 * Metrics.scale, 5 * Metrics.scale - PageScroller.targetX, 200 * Metrics.scale, 44 * Metrics.scale);
            ActionHandler renderer = GameScreen.titleRenderer;
            if (GameScreen.displayMode == 0) {
                renderer = GameScreen.smallRenderer;
            }

            renderer.drawText(graphics, text, GameScreen.centerX, 5 * Metrics.scale - PageScroller.targetX + 22 * Metrics.scale - renderer.getTextHeight() / 2, 2);
        }
    }

    /**
     * Sorts the caller's vector in place by group, swapping each smaller group forward, so equal
     * groups may be reordered. Then builds a new list with a header before each group. For
     * example, groups [2, 1, 2] sort to [1, 2, 2] and become [H1, a, H2, b, c]. An empty input
     * leaves items empty.
     */
    public final void setItems(Vector list) {
        int previousGroup;
        for (int i = 0; i < list.size(); ++i) {
            ListItem smallest = (ListItem)list.elementAt(i);

            for (int j = i; j < list.size(); ++j) {
                ListItem candidate;
                if ((candidate = (ListItem)list.elementAt(j)).group < smallest.group) {
                    list.setElementAt(smallest, j);
                    list.setElementAt(candidate, i);
                    smallest = candidate;
                }
            }
        }

        this.items = new Vector();
        previousGroup = -1;

        ListItem entry;
        for (int i = 0; i < list.size(); ++i) {
            // The previousGroup == -1 test makes sure the first entry always gets a header.
            if ((entry = (ListItem)list.elementAt(i)).group != previousGroup || previousGroup == -1) {
                items.addElement(new ListItem((byte) - 1, entry.group));
            }

            items.addElement(entry);
            previousGroup = entry.group;
        }

        if (GameScreen.displayMode != 0) {
            layoutRows();
        }
        this.cursor = 1;
        updateLayout();
    }

    /**
     * Moves each header to the start of a row and fills the rest of its row with fillers. With 3
     * columns, [H1, a, H2, b] becomes [H1, f, f, a, f, f, H2, f, f, b]. After a header, i skips
     * past the header row and the loop step also passes the first item after it; setItems always
     * places an item there, never a header.
     */
    private boolean layoutRows() {
        for (int i = 0; i < items.size(); ++i) {
            ListItem header;
            if ((header = (ListItem)items.elementAt(i)).kind == -1) {
                int cols = columns;
                int padding;
                if ((padding = cols - i % cols) != columns) {
                    for (int k = 0; k < padding; ++k) {
                        items.insertElementAt(new ListItem((byte) - 2, header.group), i);
                    }

                    i += padding;
                }

                for (int k = 0; k < columns - 1; ++k) {
                    items.insertElementAt(new ListItem((byte) - 2, header.group), i + 1);
                }

                i += columns;
            }
        }

        return false;
    }

    public final void setCursor(int index, boolean force) {

        // Selecting the entry that already has the cursor counts as a press and activates it.
        if (force && cursor == index) {
            activateItem();
        }

        if (GameScreen.displayMode == 0) {
            // In list mode nothing moves unless the cursor is currently past the first header and
            // inside the list.
            if (cursor <= 0 || cursor >= items.size()) {
                return;
            }

            ListItem entry;
            if (index < 0 || index >= items.size() || (entry = (ListItem)items.elementAt(index)).kind != -1 && entry.kind != -1) {
                if (index >= 0 && index < items.size()) {
                    cursor = index;
                }
            } else if (index > cursor) {
                cursor = index + columns;
            } else {
                cursor = index - columns;
            }

            GameScreen.pageScroller.setPage(cursor);
            if (cursor <= 0) {
                cursor = items.size() - 1;
                GameScreen.pageScroller.setPage(cursor);
            }

        } else {
            // Grid modes take the index as given, without bounds or header checks.
            cursor = index;
        }
    }

    public final void drawFrame(char first, int slot, short third) {

        long packed = ((long) first << 48 | (long) slot << 32 >>> 16 | (long) third << 48 >>> 48) ^ 0L;
        int superFirst = (int)(packed >>> 48);
        int superSlot = (int)(packed << 16 >>> 32);
        int superThird = (int)(packed << 48 >>> 48);

        // Grid modes draw the soft keys through itemList; list mode uses the parent frame with the
        // arguments unchanged (the mask is zero).
        if (GameScreen.displayMode != 0) {
            GameScreen.itemList.drawStates(firstItem, activeItem, secondItem);
        } else {
            super.drawFrame((char)superFirst, superSlot, (short)superThird);
        }
    }

    /**
     * XORs each character of the source string with a key that repeats every seven positions.
     * Position 8 uses the same key as position 1. Each outer pass handles one character, and the
     * buffer is stored as titlePrefix once index reaches its length.
     */
    public static void decodeStrings() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int finished;
        if (length <= 1) {
            finished = 0;
        } else {
            finished = 1;
        }

        while (true) {
            if (finished != 0) {
                if (limit <= index) {
                    titlePrefix = new String(buffer);
                    return;
                }
                finished = 0;
                continue;
            }

            char[] target = buffer;
            int position = index;

            while (true) {
                char current = target[position];
                int key;
                // rotating seven-value XOR key
                switch (index % 7) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 103;
                    break;
                case 4:
                    key = 117;
                    break;
                case 5:
                    key = 5;
                    break;
                default:
                    key = 14;
                    break;
                }
                target[position] = (char)(current ^ key);
                ++index;
                if (limit != 0) {
                    finished = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    /**
     * Drops the shared static state. The static initializer runs only once, so titlePrefix stays
     * null until decodeStrings is called again.
     */
    public static void clears() {
        instance = null;
        sharedModel = null;
        title = null;
        titlePrefix = null;
    }
}
