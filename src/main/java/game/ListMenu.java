/*
 * Shows a singleton, scrollable list screen whose rows are either plain entries (icon, title,
 * subtitle) or players (avatar, icons, name, tag). Serialized list blobs kept in the static cache
 * under string keys are read by loadFromCache and decoded by parseData. parseData picks the row
 * mode and hands the rows to setItems, and onEnter and drawTitle then lay out the title and
 * scrollbar. paintItems draws the background screen, the header and the visible rows, while
 * handleAction acts on the selected row. The static fields are shared by the instance and the
 * static helpers: clears nulls them, so cinitclone must run again before cache or items are used.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Rows are painted in list-local coordinates below the header and scrolled vertically by
 * Scene.cameraX.
 */
public final class ListMenu extends Layout {
    /**
     * Created lazily by getInstance and reset to null by clears.
     */
    public static ListMenu instance;
    /**
     * Rows being shown: Entry objects when mode is 5, Player objects otherwise; painting and
     * actions cast elements according to that.
     */
    public static Vector items;
    /**
     * Player list last passed to setItems while mode was 0; findEntry searches it, and finishLoad
     * treats null as nothing loaded yet, so it sends a new request.
     */
    public static Vector entries;
    /**
     * Checked against 1 or 2 inside setItems and always reset to 0 once that check has run.
     */
    public static byte loadState;
    public static boolean loading;
    public static String currentKey;
    /**
     * Raw list blobs in parseData's format, keyed by list key; loadFromCache reads them and
     * clearCurrent drops the one for currentKey.
     */
    public static Hashtable cache;
    /**
     * Set by finishLoad when it prepares an error label and cleared at the end of a successful
     * parseData; isPending exposes it.
     */
    private boolean busy = false;
    private String title;
    private boolean focused = false;
    /**
     * Horizontal marquee offset for the selected row's long text; it advances 2 per paint and
     * restarts at -20, and negative values draw unshifted, so the text rests for 10 paints (-20 to
     * 0) before scrolling.
     */
    private int scrollOffset = -20;
    /**
     * 5 for plain entries and 6 for players, as set by parseData; it becomes 0 for the list under
     * currentKey and in finishLoad, which makes setItems run its load-state handling.
     */
    private int mode = 0;
    /**
     * Label prepared by load and error paths; copied into pendingTransition only when Game.state
     * is 0.
     */
    private Label loadTransition;
    /**
     * Recreated on every onEnter and restored as activeTransition whenever setItems replaces the
     * rows.
     */
    private Label defaultTransition;
    /**
     * Screen painted underneath the list and re-entered when the list is closed; null means
     * GameScreen2 is used instead.
     */
    public Layout subView = null;
    /**
     * Row pitch in pixels; for example, a Scale.factor of 2 gives 80, and the visible row range
     * and the scrollbar both derive from it.
     */
    private int rowHeight = 40 * Scale.factor;
    public int selectedIndex;

    static {
        // Registration runs before cinitclone fills the static fields.
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Gives the shared lists and cache fresh empty values; instance and entries are left as they
     * are.
     */
    public static void cinitclone() {
        items = new Vector();
        loadState = 0;
        loading = false;
        currentKey = "";
        cache = new Hashtable();
    }

    /**
     * Creates the screen on the first call and returns the same object until clears resets it.
     */
    public static ListMenu getInstance() {
        if (instance == null) {
            instance = new ListMenu();
        }
        return instance;
    }

    /**
     * Resets the selection and the default label, then keeps the previous screen as the background
     * unless it is GridMenu, AppInfo or this list itself.
     */
    public final void onEnter(int a, char f, short r) {
        selectedIndex = 0;
        defaultTransition = new Label(Strings2.loadingText, 1);
        activeTransition = defaultTransition;
        subView = null;
        Layout screen = Game.currentScreen;
        if (screen != GridMenu.getInstance()
                && screen != AppInfo.current()
                && screen != getInstance()) {
            subView = screen;
        }

        // drawTitle also sets titleY and lays out the scrollbar, so the list geometry is current
        // before focus is decided.
        this.drawTitle();
        int flag = a;
        // With f > 0 the base Layout entry runs; if Game.state is then 0 or below, the method
        // returns and focus keeps its old value, otherwise focus is forced on.
        if (f > 0) {
            super.onEnter(a, f, r);
            if (Game.state <= 0) {
                return;
            }
            flag = 1;
        }
        // Without f, focus comes from the lowest bit of a: a = 3 focuses the list, a = 2 does not.
        focused = (flag & 1) != 0;
    }

    /**
     * Sizes the list view with 20-pixel side margins, a top edge just below the title and header,
     * and a content height of items.size() * rowHeight; for example, 10 rows of 40 pixels give
     * 400. Items must be non-null.
     */
    public final void drawScrollbar() {
        Game.listView.configure(20, Theme.getInstance().titleY
                + Theme.headerHeight + Scale.gap, Game.width - 40, rowHeight, Game.width - 40, items.size() * rowHeight, Game.width - 40, Theme.getInstance().height - 5
                - (Theme.headerHeight + 2 * Scale.gap), items.size());
        // The scrollbar is only drawn when there is at least one row.
        if (items.size() > 0) {
            Renderer2.getInstance().drawScrollbar(items.size()
                            * rowHeight,
                    Theme.getInstance().height - 5
                            - (Theme.headerHeight + 2
                            * Scale.gap));
        }
    }

    /**
     * Places the title in one of two spots depending on Game.state; when the state is nonzero and
     * an overlay is open, the title drops by 7 * Scale.factor.
     */
    public final void drawTitle() {
        if (Game.state == 0) {
            Theme.getInstance().drawText(title, Game.width - 20, Game.topHeight
                    - Game.outerY - 20, 1);
        } else {
            Theme.getInstance()
                    .drawText(
                            title,
                            Game.width - 20 * Scale.factor,
                            (Game.height - Game.outer2Y - Game.outerY)
                                    - 10
                                    + (Renderer.hasOverlay ? 7 * Scale.factor
                                    : 0), 1);
        }
        // titleY must be updated before drawScrollbar, which reads it to place the top of the
        // list.
        Theme.getInstance().titleY = 10 + Game.outer2Y;
        // items is null after the list is closed, so the layout step is skipped then.
        if (items != null) {
            this.drawScrollbar();
        }
    }

    /**
     * Choosing the row that is already selected, with clearDialog set, triggers a command carrying
     * loadTransition, so a second selection acts as activation.
     */
    public final void selectItem(int index, boolean clearDialog) {
        if (clearDialog && index == selectedIndex) {
            this.triggerCommand(0x56a2, (short) 0x7f03, 0xee80, loadTransition);
        }
        // The marquee restarts even when the index is out of range; an out-of-range index leaves
        // the selection unchanged.
        scrollOffset = -20;
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * a fills the upper 32 bits of key, the low 16 bits of step fill bits 16 to 31, and the low 16
     * bits of r fill bits 0 to 15; each value passed on is a fixed bit-mix of that key, sliced
     * into fields.
     */
    public final void paintItems(int a, Graphics g, int step, short r) {
        // The trailing parameters are packed into keys for the calls below.
        long key = (long) a << 32 | (long) step << 48 >>> 32 | (long) r << 48 >>> 48;
        long screenKey = key ^ 0x2674824f0e2bL;
        int screenA = (int) (screenKey >>> 48);
        int screenB = (int) (screenKey << 16 >>> 32);
        int screenC = (int) (screenKey << 48 >>> 48);
        long avatarKey = key ^ 0x7e8803d15f83L;
        long avatarSeed = avatarKey >>> 32;
        int avatarSalt = (int) (avatarKey << 32 >>> 32);
        // This slice reads back the low 16 bits of step as an unsigned value, so step = -1 reaches
        // the base class as 65535.
        int superStep = (int) (key << 32 >>> 48);

        // The clip is reset to the full screen so the background can paint everywhere.
        g.setClip(0, 0, Game.width, Game.height);
        // The saved background screen is painted under the list; when a < 0, GameScreen2 is
        // painted over it as well.
        if (subView != null) {
            subView.paint((char) screenA, g, screenB, (short) screenC);
            if (a < 0) {
                GameScreen2.getInstance().paint(
                        (char) screenA, g, screenB, (short) screenC);
            }
        } else {
            GameScreen2.getInstance().paint((char) screenA, g, screenB, (short) screenC);
        }

        Theme.getInstance().paintHeader(g);
        // Moves the origin to the top of the list area; each row then shifts by -cameraX and
        // shifts back, so the origin stays here between rows.
        g.translate(0, Theme.getInstance().titleY + Theme.headerHeight
                + Scale.gap);
        g.setClip(0, 0, Game.width, Game.height);
        // First visible row is cameraX / rowHeight; for example, 130 / 40 = 3.
        int cursor = Scene.cameraX / rowHeight;
        int first = cursor;
        // With step > 0 a negative first row is clamped to 0, and the end becomes first + (height
        // - 40) / rowHeight + 1; a height of 320 with 40-pixel rows gives first + 8.
        if (step > 0) {
            if (cursor < 0) {
                first = 0;
            }
            cursor = first + (Game.height - 40) / rowHeight + 1;
        }
        int last = cursor;
        int limit = items.size();
        // With r > 0 the end is clamped to the row count, and cursor and limit are reused to test
        // whether mode is 5.
        if (r > 0) {
            if (cursor > limit) {
                last = items.size();
            }
            cursor = mode;
            limit = 5;
        }

        int overlay;
        finish:
        {
            listDone:
            {
                playerList:
                {
                    if (step >= 0) {
                        // Mode 5 path: each visible Entry row is drawn with its clip narrowed to
                        // the list margins.
                        if (cursor == limit) {
                            // Mode 5 rows are plain entries.
                            int y = rowHeight * first;
                            for (int index = first; index < last; index++) {
                                g.setClip(10 * Scale.factor + 4 + Scale.factor, 0,
                                        Theme.getInstance().width - 8 - (Scale.factor << 1),
                                        Theme.getInstance().height - 5 - (Theme.headerHeight + 2 * Scale.gap));
                                g.translate(0, -Scene.cameraX);
                                Entry entry = (Entry) items.elementAt(index);
                                int textShift = 0;
                                int iconSpace;
                                if (!focused) {
                                    if (r < 0) {
                                        iconSpace = index + selectedIndex;
                                    } else if (index == selectedIndex) {
                                        Game.focusRing.drawFocus(g, 10 * Scale.factor
                                                + 3 + 2 * Scale.factor, y + 2, Game.width
                                                - 20 * Scale.factor - 6 - 4
                                                * Scale.factor, rowHeight - 4);
                                        int scroll = entry.width;
                                        // For example, a 300-pixel subtitle in a 240-pixel space
                                        // overflows by 60; the offset climbs by 2 per paint and,
                                        // once past 60, restarts at -20.
                                        if (scroll > Theme.getInstance().width - 40) {
                                            scrollOffset += 2;
                                            scroll = scrollOffset;
                                            if (a >= 0) {
                                                if (scroll > entry.width - (Theme.getInstance().width - 40)) {
                                                    scrollOffset = -20;
                                                }
                                                textShift = scrollOffset;
                                                scroll = scrollOffset;
                                            }
                                        } else {
                                            textShift = scrollOffset;
                                            scroll = scrollOffset;
                                        }
                                        // Negative offsets draw the text unshifted, which gives
                                        // the pause before scrolling starts.
                                        if (scroll < 0) {
                                            textShift = 0;
                                        }
                                        // Space for the icon is its cached width plus 4 pixels;
                                        // the icon is centered in that space and the title starts
                                        // just after it.
                                        iconSpace = Assets.getCachedObjectB((short) entry.id).width + 4;
                                    } else {
                                        iconSpace = Assets.getCachedObjectB((short) entry.id).width + 4;
                                    }
                                } else {
                                    iconSpace = Assets.getCachedObjectB((short) entry.id).width + 4;
                                }

                                Assets.drawSprite(g, entry.id, 10
                                        * Scale.factor + 10 + iconSpace / 2, y + rowHeight / 2
                                        - 12 * Scale.factor + Scale.iconOffset / 2, 3);
                                Game.nameFont.drawText(g, entry.title, 10 * Scale.factor
                                        + 10 + iconSpace, y + rowHeight / 2 - 12
                                        * Scale.factor, 0);
                                // The subtitle starts at the left margin and is moved left by the
                                // marquee shift.
                                Game.detailFont.drawText(g, entry.subtitle, 10 * Scale.factor
                                        + 10 - textShift, y + rowHeight / 2 + 3
                                        * Scale.factor, 0);
                                y += rowHeight;
                                g.translate(0, Scene.cameraX);
                            }
                            // Skips the player rows and goes on to the scrollbar and the game
                            // overlay.
                            break listDone;
                        }
                        // Outside mode 5, r < 0 goes straight to the player rows; otherwise mode
                        // is compared with 6.
                        if (r < 0) {
                            break playerList;
                        }
                        cursor = mode;
                        limit = 6;
                    }
                    // When mode is not 6 and r <= 0, mode itself becomes the overlay flag for the
                    // final step; a nonzero mode with r > 0 skips the rows.
                    if (cursor != limit) {
                        overlay = mode;
                        if (r <= 0) {
                            break finish;
                        }
                        if (overlay != 0) {
                            break listDone;
                        }
                    }
                }

                // Player rows; the tag indent carries over to later rows.
                int tagIndent = 0;
                int y = rowHeight * first;
                int index = first;
                // With step below zero, the first pass runs without checking index against last.
                boolean skipCheck = step < 0;
                while (skipCheck || index < last) {
                    skipCheck = false;
                    g.setClip(10 * Scale.factor + 4, 0, Theme.getInstance().width - 8, Theme.getInstance().height
                            - 5 - (Theme.headerHeight + 2 * Scale.gap));
                    g.translate(0, -Scene.cameraX);
                    Player player = (Player) items.elementAt(index);
                    int textShift = 0;
                    // flag starts as the focus bit; with r > 0 an unfocused list uses the row
                    // index in its place, and step <= 0 then skips the avatar.
                    int flag = focused ? 1 : 0;
                    int value;
                    avatarDone:
                    {
                        if (r > 0) {
                            if (flag == 0) {
                                flag = index;
                                if (step <= 0) {
                                    break avatarDone;
                                }
                                // The selected player row gets the focus ring and a marquee on its
                                // tag, whose space shrinks by 57 pixels plus 30 per extra scale
                                // step.
                                if (index == selectedIndex) {
                                    Game.focusRing.drawFocus(g, 10 * Scale.factor + 3
                                                    + 2 * Scale.factor, y + 2, Game.width - 20
                                                    * Scale.factor - 6 - 4 * Scale.factor,
                                            rowHeight - 4);
                                    value = Game.detailFont.measureWidth(player.tag);
                                    int tagWidth = value;
                                    if (a >= 0) {
                                        if (value > Theme.getInstance().width - (57 + (Scale.factor - 1) * 30)) {
                                            scrollOffset += 2;
                                            value = scrollOffset;
                                            if (value > tagWidth - (Theme.getInstance().width - (57 + (Scale.factor - 1) * 30))) {
                                                scrollOffset = -20;
                                            }
                                            textShift = scrollOffset;
                                            value = scrollOffset;
                                        } else {
                                            textShift = scrollOffset;
                                            value = scrollOffset;
                                        }
                                    }
                                    if (value < 0) {
                                        textShift = 0;
                                    }
                                }
                            }
                            // The avatar is drawn near the bottom left of the row, and flag is
                            // cleared after it is drawn.
                            player.paintItems(g, avatarSeed, 10 * Scale.factor + 25
                                    + (Scale.factor - 1) * 20, y + rowHeight - 5
                                    * Scale.factor, avatarSalt, false);
                            flag = 0;
                        }
                    }
                    // nameIndent becomes 6 * Scale.factor when a bubble icon is drawn, and the
                    // name shifts right by twice that.
                    int nameIndent = flag;
                    value = player.bubbleIcon;

                    // -1 marks an absent bubble, second or third icon.
                    int marker = -1;
                    if (r >= 0) {
                        if (value != marker) {
                            nameIndent = 6 * Scale.factor;
                            Assets.drawSprite(g, player.bubbleIcon,
                                    60 + (Scale.factor - 1) * 30 + nameIndent, y
                                            + rowHeight / 2 - 12
                                            * Scale.factor + Scale.iconOffset
                                            / 2, 3);
                        }

                        // Clips the name to the space after the avatar column; the clip's top uses
                        // cameraX because the origin is shifted by -cameraX.
                        g.setClip(60 + (Scale.factor - 1) * 30, Scene.cameraX, Theme.getInstance().width
                                - (47 + (Scale.factor - 1) * 30), Theme.getInstance().height - 5
                                - (Theme.headerHeight + 2 * Scale.gap));
                        Game.nameFont.drawText(g, player.name, 60 + (nameIndent << 1)
                                        + (Scale.factor - 1) * 30,
                                y + rowHeight / 2 - 12 * Scale.factor, 0);
                        value = player.secondIcon;
                    }

                    if (a > 0) {
                        if (value != marker) {
                            // The second icon goes right after the name, using the name's measured
                            // width.
                            Assets.drawSprite(g, player.secondIcon,
                                    60 + 6 * Scale.factor + (nameIndent << 1)
                                            + (Scale.factor - 1) * 30
                                            + Game.nameFont.measureWidth(player.name), y + rowHeight / 2
                                            - 12 * Scale.factor + Scale.iconOffset
                                            / 2, 3);
                        }
                        value = player.thirdIcon;
                    }

                    if (step > 0) {
                        if (value != marker) {
                            // Once a third icon has been drawn, tagIndent stays at 12 *
                            // Scale.factor for the rest of the pass.
                            tagIndent = 12 * Scale.factor;
                            Assets.drawSprite(
                                    g,
                                    player.thirdIcon,
                                    60 - textShift + (Scale.factor - 1) * 30 + 6
                                            * Scale.factor,
                                    y + rowHeight / 2 + 3 * Scale.factor
                                            + Scale.layoutOffset / 2, 3);
                        }
                        Game.detailFont.drawText(g, player.tag, 60 - textShift + (Scale.factor - 1) * 30 + tagIndent,
                                y + rowHeight / 2 + 3 * Scale.factor, 0);
                        // With step > 0, value and marker are set so that y advances by exactly
                        // rowHeight.
                        value = y;
                        marker = rowHeight;
                    }
                    y = value + marker;
                    g.translate(0, Scene.cameraX);
                    index++;
                }
            }
            // The scrollbar is drawn at the right edge after the rows, then the shared game
            // overlay.
            Renderer2.getInstance().paint(g,
                    Game.width - 10 * Scale.factor - 9 - Scale.factor);
            Game.paintOverlay(g);
            if (r <= 0) {
                return;
            }
            // For r > 0, an open renderer overlay decides whether the popup is drawn instead of
            // the base painting.
            overlay = Renderer.hasOverlay ? 1 : 0;
        }

        // The popup and the pending and active labels are drawn in place of the base Layout
        // painting.
        if (overlay != 0) {
            Renderer.fillOverlay(g, popup, pendingTransition, activeTransition);
            return;
        }
        super.paintItems(a, g, superStep, r);
    }

    /**
     * While an overlay is open and Game.state is nonzero, input goes to the focus ring with the
     * popup and labels; otherwise the base Layout handles it.
     */
    public final void handleInput(char a, int code, short r) {
        if (Renderer.hasOverlay && Game.state != 0) {
            Game.focusRing.handleInput(popup, pendingTransition, activeTransition);
            return;
        }
        super.handleInput(a, code, r);
    }

    /**
     * Forwards the refresh to the background screen so it keeps updating, then syncs the scrollbar
     * with the camera position.
     */
    public final void refresh(int a, char f, char r) {
        if (subView != null) {
            subView.refresh(a, f, r);
        }

        Renderer2.getInstance().updateScrollPosition(Scene.cameraX,
                Scene.scrollX);
    }

    /**
     * a fills the top 16 bits of key, the low 16 bits of s fill the next 16, and seed fills the
     * low 32; the request, show and enter values are fixed bit-mixes of it. A different current
     * screen replaces subView with prev.
     */
    private void setItems(short a, short s, int seed, Vector it, Layout prev) {
        long key = (long) a << 48 | (long) s << 48 >>> 16 | (long) seed << 32 >>> 32;
        long requestKey = key ^ 0x184a4eb0389eL;
        long requestSeed = requestKey >>> 8;
        int requestSalt = (int) (requestKey << 56 >>> 56);
        long showKey = key ^ 0x6f0b99cd3c1dL;
        int showA = (int) (showKey >>> 32);
        int showB = (int) (showKey << 32 >>> 48);
        int showC = (int) (showKey << 48 >>> 48);
        long enterKey = key ^ 0x6aecc60436c1L;
        int enterA = (int) (enterKey >>> 32);
        int enterB = (int) (enterKey << 32 >>> 48);
        int enterC = (int) (enterKey << 48 >>> 48);

        if (Game.currentScreen != getInstance()) {
            subView = prev;
        }

        int currentMode = mode;
        if (s >= 0) {
            switch (currentMode) {
                // Mode 0 stores the player list in entries and resolves loadState before loadState
                // is reset to 0.
                case 0: {
                    loading = true;
                    entries = it;
                    byte current = loadState;
                    int expected = 1;
                    finish:
                    {
                        reenter:
                        {
                            commitLoad:
                            {
                                // With a >= 0 and loadState 1, GameScreen2's default view is shown
                                // and nothing is committed.
                                if (a >= 0) {
                                    if (current == expected) {
                                        GameScreen2.getInstance();
                                        GameScreen2.show(showA, GameScreen2.defaultView, (char) showB, (short) showC);
                                        break finish;
                                    }
                                    current = loadState;
                                    if (seed >= 0) {
                                        break commitLoad;
                                    }
                                    expected = 2;
                                }
                                // On other paths, depending on loadState and the sign of seed, the
                                // code commits and asks the Scheduler for an update, re-enters
                                // this screen when it is not current, or does both.
                                if (current != expected) {
                                    break reenter;
                                }
                                current = 0;
                            }
                            // loading keeps the low bit of whichever state value reached this
                            // point; a state that was zeroed first clears it.
                            loading = (current & 1) != 0;
                            Game.commit();
                            Scheduler.getInstance().requestUpdate(requestSeed, 1, (byte) requestSalt);
                            if (seed <= 0) {
                                break finish;
                            }
                        }
                        if (Game.currentScreen != this) {
                            onEnter(enterA, (char) enterB, (short) enterC);
                        }
                    }
                    loadState = 0;
                    break;
                }
                default:
                    break;
            }

            // The new rows replace the shown ones; with a < 0 the player cleanup and the selection
            // reset are skipped.
            items = it;
            if (a < 0) {
                activeTransition = defaultTransition;
                drawScrollbar();
                return;
            }
            currentMode = mode;
        }

        // Player cleanup only applies outside mode 5, because mode 5 rows are Entry objects and
        // the cast to Player would fail.
        if (currentMode != 5) {
            int i = 0;
            // With s <= 0, the first player is processed without checking the row count.
            boolean skipCheck = s <= 0;
            while (skipCheck || i < items.size()) {
                skipCheck = false;
                Player player = (Player) items.elementAt(i);
                player.removeFinished();
                player.sortItems();
                i++;
            }
        }

        // A new list always starts at its first row with the default label.
        selectedIndex = 0;
        activeTransition = defaultTransition;
        drawScrollbar();
    }

    /**
     * a fills the top 16 bits of key and the low 48 bits of val fill the rest, before the request
     * and enter values are mixed from it. The method returns whether a label should be prepared
     * and shown.
     */
    public final void finishLoad(boolean flag, short a, long val) {
        long key = (long) a << 48 | val << 16 >>> 16;
        long requestKey = key ^ 0x5649a5296236L;
        int requestA = (int) (requestKey >>> 48);
        int requestB = (int) (requestKey << 16 >>> 32);
        int requestC = (int) (requestKey << 48 >>> 48);
        long enterKey = key ^ 0x7f58383efc47L;
        int enterA = (int) (enterKey >>> 32);
        int enterB = (int) (enterKey << 32 >>> 48);
        int enterC = (int) (enterKey << 48 >>> 48);

        mode = 0;
        boolean show;
        done:
        {
            // When no player list is loaded, the state is committed and a new request is sent;
            // with a >= 0 that is the whole load step.
            if (entries == null) {
                Game.commit();
                CommandHandler.getInstance().sendRequest((char) requestA, requestB, requestC);
                if (a >= 0) {
                    show = flag;
                    break done;
                }
            }
            // Otherwise the current screen becomes the background, and the cached blob for
            // currentKey is parsed to rebuild the list; a cache hit makes show true unless a >= 0
            // overrides it with flag.
            subView = Game.currentScreen;
            show = this.loadFromCache(currentKey);
            if (a >= 0) {
                if (Game.currentScreen != this) {
                    this.onEnter(enterA, (char) enterB, (short) enterC);
                }
                show = flag;
            }
        }

        // With val > 0 and show set, the screen is marked busy and an error label is made; a < 0
        // queues it at once.
        if (val > 0L) {
            if (!show) {
                return;
            }

            busy = true;
            Label transition = new Label(Strings2.errorText, 4);
            if (a < 0) {
                pendingTransition = transition;
                return;
            }
            loadTransition = transition;
            show = Game.state != 0;
        }

        // A false show ends with loadTransition queued as pending, which happens when Game.state
        // is 0 or when no label was made.
        if (show) {
            return;
        }
        pendingTransition = loadTransition;
    }

    /**
     * Linear search of entries by player id, returning the first match or null; entries must be
     * set.
     */
    public static Player findEntry(int id) {
        int size = entries.size();
        for (int i = 0; i < size; ++i) {
            Player entry;
            if ((entry = (Player) entries.elementAt(i)).playerId == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Pending game state is cleared whether or not the key is cached.
     */
    public final boolean loadFromCache(String key) {
        byte[] data = (byte[]) cache.get(key);
        Game.clearPending();
        if (data == null) {
            return false;
        } else {
            // Both fixed arguments are positive, so parseData takes its bounded loops and its ex >
            // 0 branches.
            parseData((char) 0, data, (char) 0x7b04, key, 0x67884cf0);
            return true;
        }
    }

    /**
     * Reads a UTF title, an int list id, a byte list type, a byte item count, a short row count,
     * the rows, then a byte option count followed by that many byte-code and UTF-name pairs.
     */
    public final void parseData(char a, byte[] data, char s, String key, int ex) {
        long packed = (long) a << 48 | (long) s << 48 >>> 16 | (long) ex << 32 >>> 32;
        long listKey = packed ^ 0x6f9c94bf1992L;
        int listA = (int) (listKey >>> 48);
        int listB = (int) (listKey << 16 >>> 48);
        int listC = (int) (listKey << 32 >>> 32);
        long enterKey = packed ^ 0x57052bb2f53L;
        int enterA = (int) (enterKey >>> 32);
        int enterB = (int) (enterKey << 32 >>> 48);
        int enterC = (int) (enterKey << 48 >>> 48);
        long playerSeed = packed ^ 0x66c49e0dca6aL;

        byte[] codes = null;
        String[] names = null;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        try {
            String newTitle = in.readUTF();
            int listId = in.readInt();
            byte listType = in.readByte();
            // itemCount is not used to read rows; it is only passed on to the dialogs built below.
            byte itemCount = in.readByte();
            short count = in.readShort();
            Vector entry = new Vector();

            // List type 0 holds Entry rows (short id, UTF title, UTF subtitle) and switches to
            // mode 5; any other type holds player rows and switches to mode 6.
            if (listType == 0) {
                mode = 5;

                for (int i = 0; i < count; ++i) {
                    Entry item;
                    (item = new Entry()).id = in.readShort();
                    item.title = in.readUTF();
                    item.subtitle = in.readUTF();
                    // Subtitle width is measured once here, so the marquee does not measure it on
                    // every paint.
                    item.width = Game.detailFont.measureWidth(item.subtitle);
                    entry.addElement(item);
                }
            } else {
                mode = 6;

                int i = 0;
                boolean skipCheck = ex <= 0;
                players:
                while (skipCheck || i < count) {
                    skipCheck = false;
                    Player player;
                    (player = new Player(playerSeed)).depth = 0;
                    byte pendingCount = in.readByte();
                    player.pending = new Vector();
                    int j = 0;
                    boolean addFirst = ex <= 0;

                    while (true) {
                        if (addFirst || j < pendingCount) {
                            addFirst = false;
                            player.addItem(new Item3(in.readShort()));
                        } else {
                            player.playerId = in.readInt();
                            player.bubbleIcon = in.readShort();
                            if (ex > 0) {
                                if (key.equals(currentKey)) {
                                    player.secondIcon = in.readShort();
                                    player.thirdIcon = in.readShort();
                                }

                                player.name = in.readUTF();
                                player.tag = in.readUTF();
                                entry.addElement(player);
                                ++i;
                                // A record ends once its name and tag are read, and control moves
                                // on to the next player.
                                continue players;
                            }
                        }
                        ++j;
                    }
                }
            }

            byte optionCount = in.readByte();
            // The option count is a signed byte, so any value read as zero or below means no
            // options.
            if (optionCount > 0) {
                names = new String[optionCount];
                codes = new byte[optionCount];

                for (int i = 0; i < optionCount; ++i) {
                    codes[i] = in.readByte();
                    names[i] = in.readUTF();
                }
            }

            // The list stored under currentKey is shown in mode 0, so setItems runs its load-state
            // handling.
            if (key.equals(currentKey)) {
                mode = 0;
            }

            getInstance().setItems((short) listA, (short) listB, listC, entry, Game.currentScreen);
            // title is set only after setItems, so any onEnter inside setItems draws the old
            // title; the calls below redraw it.
            title = newTitle;
            if (ex > 0) {
                this.drawTitle();
                if (Game.currentScreen != this) {
                    this.onEnter(enterA, (char) enterB, (short) enterC);
                }
            } else {
                this.onEnter(enterA, (char) enterB, (short) enterC);
            }

            // Any earlier popup is dropped; options build a retry popup whose MenuBuilder holds
            // the names, codes, list id and item count.
            popup = null;
            int pending = optionCount;
            if (ex >= 0) {
                if (pending > 0) {
                    popup = new Label(Strings2.retryText, new MenuBuilder(this, key, names
                            , listId, itemCount, codes));
                }
                // After the popup is built, pending holds the busy flag instead of the option
                // count.
                pending = busy ? 1 : 0;
            }

            // With no pending work, the currentKey list gets an OK label and any other list gets
            // an error label with an ItemDialog; either is queued only when Game.state is 0.
            if (pending == 0) {
                boolean own = key.equals(currentKey);
                if (ex > 0) {
                    if (own) {
                        loadTransition = new Label(Strings2.okText, 0);
                        if (s <= 0) {
                            return;
                        }

                        if (Game.state == 0) {
                            pendingTransition = loadTransition;
                        }
                        busy = false;
                        return;
                    }
                    if (s <= 0) {
                        busy = false;
                        return;
                    }
                    own = busy;
                }

                if (!own) {
                    loadTransition = new Label(Strings2.errorText, new ItemDialog(this, listId, itemCount));
                    if (Game.state == 0) {
                        pendingTransition = loadTransition;
                    }
                }
            }
            busy = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * dice fills the top 16 bits of key, the low 16 bits of alliance the next 16, and targetY the
     * low 32; type selects the action on the selected row.
     */
    public final void handleAction(char dice, char alliance, int type, int targetX, int targetY) {
        long key = (long) dice << 48 | (long) alliance << 48 >>> 16 | (long) targetY << 32 >>> 32;
        long sendKey = key ^ 0x93579d73037L;
        int sendA = (int) (sendKey >>> 32);
        int sendB = (int) (sendKey << 32 >>> 48);
        int sendC = (int) (sendKey << 48 >>> 48);
        long openKey = key ^ 0x5423894d572eL;
        long openSeed = openKey >>> 32;
        int openSalt = (int) (openKey << 32 >>> 32);
        long enterKey = key ^ 0x6a6933cb734eL;
        int enterA = (int) (enterKey >>> 32);
        int enterB = (int) (enterKey << 32 >>> 48);
        int enterC = (int) (enterKey << 48 >>> 48);
        long autoKey = key ^ 0x317342a9737cL;
        int autoA = (int) (autoKey >>> 32);
        int autoB = (int) (autoKey << 32 >>> 48);
        int autoC = (int) (autoKey << 48 >>> 48);

        switch (type) {
            case 0: {
                if (alliance > 0 && selectedIndex < 0) {
                    return;
                }

                // Opening a player view returns when the selection is at or past the end of items;
                // the view is opened with subView as its background.
                if (selectedIndex >= items.size()) {
                    return;
                }

                Player entry = (Player) items.elementAt(this.selectedIndex);
                App.instance().selectPlayer(entry.playerId, entry.name);
                App.instance().openView(this.subView, openSeed, openSalt);
                return;
            }
            // Closing clears the labels, popup and rows, stops the list animation and re-enters
            // the background screen, or GameScreen2 when there is none.
            case 1:
                pendingTransition = null;
                activeTransition = null;
                popup = null;
                items = null;
                Game.listView.animating = false;
                if (subView == null) {
                    GameScreen2.getInstance().onEnter(enterA, (char) enterB, (short) enterC);
                    return;
                }

                subView.onEnter(enterA, (char) enterB, (short) enterC);
                return;
            case 2:
                return;
            // The action for the selected player is sent through the Scheduler before the game
            // state is committed.
            case 3: {
                Player entry = (Player) items
                        .elementAt(getInstance().selectedIndex);
                Scheduler.getInstance().sendAction(entry.playerId, sendA, (short) sendB, (char) sendC);
                Game.commit();
                return;
            }
            // Auto play is turned on for the player at the selected index in entries, not in
            // items.
            case 4:
                Game.commit();
                MenuScreen2.forPlayer(autoA, autoB, autoC).setAutoPlay(((Player) entries.elementAt(this.selectedIndex)).playerId,
                        true);
                break;
            default:
                break;
        }
    }

    /**
     * Prepares a label from Strings2.errorText with kind 3 and queues it only when Game.state is
     * 0.
     */
    public final void showLoading() {
        loadTransition = new Label(Strings2.errorText, 3);
        if (Game.state == 0) {
            pendingTransition = loadTransition;
        }
    }

    /**
     * val is shifted up 16 bits and the low 16 bits of s are placed below it before mixing; only
     * command 50 sends a request, and any other command does nothing.
     */
    public final void handleCommand(int a, long val, int extra, char s) {
        long key = (val << 16 | (long) s << 48 >>> 48) ^ 0x3f4c016b9412L;
        int requestA = (int) (key >>> 48);
        int requestB = (int) (key << 16 >>> 32);
        int requestC = (int) (key << 48 >>> 48);
        switch (a) {
            case 50:
                CommandHandler.getInstance().sendRequest((char) requestA, requestB, requestC);
                break;
            default:
                break;
        }
    }

    /**
     * Dropping entries makes the next finishLoad send a fresh request instead of reading the
     * cache.
     */
    public static void clearCurrent() {
        cache.remove(currentKey);
        entries = null;
    }

    /**
     * Static accessor for the busy flag of the given screen.
     */
    static boolean isPending(ListMenu self) {
        return self.busy;
    }

    /**
     * Releases the shared static state of this class.
     */
    public static void clears() {
        instance = null;
        items = null;
        entries = null;
        loadState = 0;
        loading = false;
        currentKey = null;
        // With cache and items now null, loadFromCache, clearCurrent and drawing need cinitclone
        // before they run again.
        cache = null;
    }
}
