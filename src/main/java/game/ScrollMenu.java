/*
 * Singleton popup list of Label items, shown either as a horizontally scrolling strip (setItems,
 * open true) or as a vertical menu with at most five visible rows (showMenu, open false). Both
 * layout methods size and place the panel, reset scroll and slide-in state, and register the
 * instance as GameScreen.focusedMenu. Each frame, navigate turns keys and pointer drags into
 * changes of selected, locked and scrollPos. animateScroll applies fling velocity and eases the
 * drawn offset scrollX towards scrollPos, and paint draws from scrollX, offsetY and baseY. Picking
 * or closing clears focusedMenu and notifies the item's renderer or handler, the global command
 * handler, or the static pending renderer.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Class 112
// Popup list, shown either as a horizontal strip (setItems) or as a vertical
// menu (showMenu). Keys move the selection; a drag scrolls and a release
// flings or picks the row under the pointer.
public final class ScrollMenu extends Component {
    /**
     * Created lazily by getInstance; clears() sets it back to null so the next call builds a fresh
     * menu.
     */
    private static ScrollMenu instance; // Singleton instance
    /**
     * Elements are cast to Label wherever they are read, so callers must fill the vector with
     * Label objects only.
     */
    private Vector items;
    /**
     * Row index into items; clampSelection resets out-of-range values to 0, and key moves in
     * navigate wrap at both ends.
     */
    public int selected;
    public int left;  // left edge of menu panel
    public int top;   // top edge of menu panel
    public int width;
    public int height;
    /**
     * In the vertical menu, the frame, the clip and the pointer hit test are all placed at baseY
     * rather than top; showMenu starts it one row above the screen bottom.
     */
    private int baseY;           // animated top edge, eased towards top
    /**
     * Row pitch; in strip mode the same value is used as each cell's width, for both scrolling and
     * hit testing.
     */
    public int itemHeight;
    public static Font style;
    /**
     * True selects the strip layout in paint, and in navigate it makes row picking use pointer X
     * instead of pointer Y.
     */
    private boolean open = false;
    /**
     * Target scroll offset; navigate and animateScroll keep it within 0..maxScroll except while a
     * drag is overscrolling.
     */
    private int scrollPos;
    private int scrollX;         // current scroll offset (eased towards scrollPos)
    /**
     * Only the low 4 bits are kept between frames, so this holds the sub-pixel fraction in
     * sixteenths.
     */
    private int scrollRemainder; // sub-pixel accumulator
    private int scrollDelta;     // distance to scroll
    private int maxScroll;       // maximum scrollPos value
    /**
     * Set to the screen height by both layout methods and roughly halved on each animateScroll
     * call; the panel is drawn shifted down by this amount.
     */
    private int offsetY;         // vertical slide-in animation offset
    /**
     * Cached items.size(), taken when a layout method runs; it is not updated if the vector
     * changes later.
     */
    private int count = 0; // item count
    /**
     * Cleared by both layout methods; when set, it is notified when the menu closes without a
     * pick.
     */
    public static TextRenderer pending;
    /**
     * Optional per-row sprite ids for the vertical menu, where -1 means no icon for that row; both
     * layout methods clear it.
     */
    public static short[] iconIds;

    // --- Drag state ---
    private int scrollSpeed;     // fling velocity
    /**
     * Strip mode sets this to width and the vertical menu sets it to height; it is both the length
     * used to centre the selected row and twice the overscroll limit.
     */
    private int viewWidth;       // panel extent, used as the overscroll limit
    private int scrollBase = 0;  // scroll offset when the drag began
    /**
     * Resampled every third frame while the pointer is held, so the fling speed on release
     * reflects only the last few frames of movement.
     */
    private int startOffset;     // pointer Y at the last fling sample
    private boolean dragging = false; // true while a drag is in progress
    /**
     * Measured in centiseconds (currentTimeMillis / 10), so elapsed values of 10 and 20 below mean
     * 0.1 s and 0.2 s.
     */
    private long startTime;      // time (1/100 s) when the drag began
    private long tickCount;      // number of navigate() calls
    /**
     * Set to -1 after a release is evaluated for a fling.
     */
    private long markTick;       // tickCount at the last fling sample

    static {
        Static.regClass(112);
        cinitclone();
    }

    /**
     * Returns the same object on every call until clears() drops it.
     */
    public static ScrollMenu getInstance() {
        if (instance == null) {
            ScrollMenu obj = new ScrollMenu();
            instance = obj;
            return obj;
        }
        return instance;
    }

    /**
     * The labels are built at construction time, so their text reflects Texts as it stands at that
     * moment.
     */
    public ScrollMenu() {
        initItems();
    }

    // 'dir' 0 fires the selected item; 1 closes the menu and notifies the
    // pending renderer.
    public final void onKeyAction(char code, char ok, int dir, int kind, int x) {
        // The arguments are packed into one long: code in bits 48-63, ok in bits 32-47, and the
        // low 32 bits of x in bits 0-31. Two argument sets are then taken from XORs with fixed
        // masks and split by shifts.
        long packed = (long) code << 48 | (long) ok << 48 >>> 16 | (long) x << 32 >>> 32;
        long selectArgs = packed ^ 0x7e2d20468fc8L;
        int selectIndex = (int) (selectArgs >>> 48);
        long selectCode = selectArgs << 16 >>> 16;
        long dispatchArgs = packed ^ 0x3c1d89eeaab4L;
        int dispatchId = (int) (dispatchArgs >>> 32);
        int dispatchArg = (int) (dispatchArgs << 32 >>> 48);
        int dispatchFlags = (int) (dispatchArgs << 48 >>> 48);

        // Both handled cases close the menu by clearing open and focusedMenu before anything is
        // notified; other dir values do nothing.
        switch (dir) {
            case 0:
                dispatchSelected((short) selectIndex, selectCode);
                return;
            case 1: {
                open = false;
                GameScreen.focusedMenu = null;
                TextRenderer tr = pending;
                // When ok is non-zero and pending is null the notification is skipped; when ok is
                // zero, pending is dereferenced without a check, so it must be set.
                if (ok > '\0') {
                    if (tr == null) {
                        break;
                    }
                    tr = pending;
                }
                tr.dispatch(dispatchId, (char) dispatchArg, dispatchFlags);
                break;
            }
            default:
                break;
        }
    }

    /**
     * backLabel and okLabel are not declared here, so they are inherited; the back label is only
     * built in mode 0.
     */
    public final void initItems() {
        if (GameScreen.mode == 0) {
            backLabel = new Label(Texts.back, 0);
        }
        okLabel = new Label(Texts.ok, 1);
    }

    // Shows the items as a horizontal strip centred on anchorX.
    public final void setItems(Vector vector, int anchorX, int font_number, int row_h) {
        // An empty list returns at once, leaving the previous layout, selection and focus
        // unchanged.
        if (vector.size() == 0) {
            return;
        }
        // In modes above 0 the strip opens locked, which hides the highlight and blocks taps until
        // a key move clears it.
        if (GameScreen.mode > 0) {
            locked = true;
        }

        count = vector.size();
        offsetY = GameScreen.screenHeight;
        open = true;
        // Width is one font_number-wide cell per item plus an inset on each side and a 4 px
        // border. For example, 5 items at 20 with an inset of 3 give 100+6+4 = 110, capped at the
        // screen width.
        width = count * font_number + (Scale.inset << 1) + 4;
        if (width > GameScreen.screenWidth) {
            width = GameScreen.screenWidth;
        }

        // The strip is centred on anchorX, and only its left edge is clamped to 0.
        left = anchorX - width / 2;
        height = row_h + (Scale.inset << 1) + 4;
        if (left < 0) {
            left = 0;
        }

        // Docks the strip above the bottom bar, with a further two insets of gap below it.
        top = GameScreen.bottomY - GameScreen.bottomMargin - height - (Scale.inset << 1);
        // Starting baseY at top means the strip does not slide vertically through baseY; its
        // slide-in comes from offsetY alone.
        baseY = top;
        itemHeight = row_h;

        items = vector;
        // A previous selection that still fits is kept, so reopening a strip of the same length
        // restores the cursor.
        clampSelection();
        // Scrollable length is all cells minus the inner view. For example, 10 cells of 20 px with
        // width 110 and inset 3 give 200-(110-6-4) = 100.
        maxScroll = count * itemHeight - (width - (Scale.inset << 1) - 4);
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        viewWidth = width;
        pending = null;
        iconIds = null;
        GameScreen.focusedMenu = this;
    }

    // Keep selected within the item count.
    private void clampSelection() {
        // Both directions fall back to row 0; for example, with count 3 a selected value of 5
        // becomes 0, not 2.
        if (selected < 0) {
            selected = 0;
        }
        if (selected >= count) {
            selected = 0;
        }
    }

    public final void showMenu(Vector itemList, int anchor) {
        if (itemList.size() == 0) {
            return;
        }
        if (GameScreen.mode > 0) {
            locked = true;
        }
        // The vertical menu always uses Layout.rowHeight for its rows, whatever the caller passes.
        itemHeight = Layout.rowHeight;
        offsetY = GameScreen.screenHeight;
        iconIds = null;

        items = itemList;
        count = items.size();
        height = 0;
        width = 0;
        // Width becomes the widest label text plus 20 px of padding, and height accumulates one
        // row per item before any cap.
        for (int i = 0; i < count; i++) {
            Label m = (Label) items.elementAt(i);
            int w = GameScreen.textMetrics.measureText(m.text) + 20;
            if (w > width) {
                width = w;
            }
            height += itemHeight;
        }

        // Width is kept between a third of the screen and the screen minus 4 px; on a 240 px
        // screen that is 80..236.
        if (width < GameScreen.screenWidth / 3) {
            width = GameScreen.screenWidth / 3;
        }
        if (width > GameScreen.screenWidth - 4) {
            width = GameScreen.screenWidth - 4;
        }
        height += 4;

        // Horizontal anchor: left / right / centered.
        if (anchor == 0) {
            // Anchor 0 gives a left margin of 2 px, doubled to 4 px when mode is non-zero.
            left = 2 * (GameScreen.mode != 0 ? 2 : 1);
        } else if (anchor == 1) {
            left = GameScreen.screenWidth - width - 2;
        } else {
            left = (GameScreen.screenWidth >> 1) - (width >> 1);
        }

        // At most 5 visible rows; longer lists scroll.
        if (count > 5) {
            height = Layout.rowHeight * 5 + 4;
        }

        // Place at bottom of screen
        top = GameScreen.screenHeight - height - Scale.inset - GameScreen.bottomMargin;
        if (Combat.touchMode) {
            top = GameScreen.bottomY - GameScreen.bottomMargin - height - 5;
        }
        if (GameScreen.screenHeight < 200) {
            top += 10;
        }

        // The panel starts one row above the screen bottom, and baseY is then moved to top so the
        // menu rises into place.
        baseY = GameScreen.screenHeight - itemHeight;
        // Non-zero modes replace every top computed above.
        if (GameScreen.mode > 0) {
            top = GameScreen.bottomY - Scale.inset - height - 3;
            // mode 1 docks the panel 7px higher than mode 2.
            if (GameScreen.mode == 1) {
                top -= 7;
            }
            backLabel = null;
        }

        // Clearing open selects the vertical layout in paint and Y-based row picking in navigate.
        open = false;
        selected = 0;
        // Only rows beyond the five visible ones scroll; for example, 8 rows of 20 px give
        // (8-5)*20 = 60.
        maxScroll = (count - 5) * itemHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        scrollPos = 0;
        scrollX = 0;

        if (GameScreen.needsRefresh) {
            GameScreen.flush();
        }

        pending = null;
        // For the vertical menu the scroll axis is vertical, so the panel height is used as the
        // view length.
        viewWidth = height;

        GameScreen.focusedMenu = this;
    }

    // Close the menu and fire the selected item's command.
    private void dispatchSelected(short sel, long packedCode) {
        // sel goes into bits 48-63 and the low 48 bits of packedCode below it. Three argument sets
        // are taken with different fixed XOR masks and passed to whichever target handles the
        // pick.
        long packed = (long) sel << 48 | packedCode << 16 >>> 16;
        long selectArgs = packed ^ 0x69a23c5f053aL;
        int actionCode = (int) (selectArgs >>> 48);
        int param = (int) (selectArgs << 16 >>> 48);
        int paramB = (int) (selectArgs << 32 >>> 32);

        long argPacked = packed ^ 0x2198ff1f6e5L;
        long commandArg = argPacked >>> 16;
        int commandCode = (int) (argPacked << 48 >>> 48);

        long handlerArgs = packed ^ 0x4230a9a8257cL;
        int idx = (int) (handlerArgs >>> 32);
        int arg = (int) (handlerArgs << 32 >>> 48);
        int handler = (int) (handlerArgs << 48 >>> 48);

        // The menu is closed and unfocused before the target runs, so a target may open another
        // menu without this one taking focus back.
        open = false;
        GameScreen.focusedMenu = null;
        // The picked item comes from the selected field; sel only chooses the branch below and
        // feeds the packed arguments.
        Label m = (Label) items.elementAt(selected);

        // Targets are tried in order: the item's renderer, then its handler, then the global
        // command handler.
        if (m.renderer != null) {
            m.renderer.select((char) actionCode, m.kind, (short) param, paramB);
            return;
        }
        TextRenderer tr = m.handler;
        // When sel is negative the item's handler is called directly, so such calls need items
        // whose handler is set.
        if (sel >= 0) {
            if (tr == null) {
                GameScreen.commandHandler.dispatch(m.kind, commandArg, m.param, (char) commandCode);
                return;
            }
            tr = m.handler;
        }
        tr.dispatch(idx, (char) arg, handler);
    }

    // Per-frame key and pointer handling.
    @Override
    public final void navigate(char key_code, int dial_state, short menu_state) {
        // key_code is packed into bits 48-63, dial_state into bits 16-47 and menu_state into bits
        // 0-15. XOR with 0 leaves the value unchanged, so the base class receives the original
        // three arguments.
        long packed = (long) key_code << 48 | (long) dial_state << 32 >>> 16 | (long) menu_state << 48 >>> 48;

        long argPacked0 = packed ^ 0L;
        int baseCode = (int) (argPacked0 >>> 48);
        int baseArg = (int) (argPacked0 << 16 >>> 32);
        int baseFlags = (int) (argPacked0 << 48 >>> 48);

        long argPacked1 = packed ^ 0x114baca90a83L;
        int selectIndex = (int) (argPacked1 >>> 48);
        argPacked1 = argPacked1 << 16 >>> 16;

        long argPacked2 = packed ^ 0x537b05012fffL;
        int itemNext = (int) (argPacked2 >>> 32);
        int itemSelected = (int) (argPacked2 << 32 >>> 48);
        int itemCount = (int) (argPacked2 << 48 >>> 48);

        super.navigate((char) baseCode, baseArg, (short) baseFlags);
        // Counts calls so that fling speed on release can be measured in frames since the last
        // sample.
        tickCount += 1L;
        int moved = 0;
        int state;

        // --- Key selection ---
        keys: {
            // Key 2 is checked first and moves up. Key 4 also moves up, but only with positive
            // dial_state. Key 8, and then key 6 when menu_state is negative, move down, but only
            // with positive dial_state and non-positive menu_state. A move sets moved and clears
            // locked.
            moves: {
                int upState;
                wrapUp: {
                    if (!GameScreen.isKeyHeld(2)) {
                        upState = GameScreen.isKeyHeld(4) ? 1 : 0;
                        if (dial_state <= 0) {
                            break wrapUp;
                        }
                        if (upState == 0) {
                            int downState = GameScreen.isKeyHeld(8) ? 1 : 0;
                            if (menu_state <= 0) {
                                if (downState == 0) {
                                    state = GameScreen.isKeyHeld(6) ? 1 : 0;
                                    if (menu_state >= 0) {
                                        break keys;
                                    }
                                    if (state == 0) {
                                        break moves;
                                    }
                                }
                                // Moving down wraps past the end; for example, with count 4 and
                                // selected 3 the increment gives 4, which exceeds 3, so selected
                                // becomes 0.
                                moved = 1;
                                selected++;
                                downState = selected;
                            }
                            if (downState > count - 1) {
                                selected = 0;
                            }
                            locked = false;
                            break moves;
                        }
                    }
                    moved = 1;
                    selected--;
                    upState = selected;
                }
                // Moving up from row 0 gives -1, which wraps to count-1.
                if (upState < 0) {
                    selected = count - 1;
                }
                locked = false;
            }
            // The key block normally ends by reading tapPending into state; leaving through the
            // keys label keeps the key 6 result instead.
            state = GameScreen.tapPending ? 1 : 0;
        }

        // --- Arm drag on first touch inside panel ---
        if (state != 0) {
            // The hit rectangle is the same one paint uses for the menu frame. A hit consumes the
            // tap and records the scroll offset and time at which the drag began.
            state = GameScreen.hitTest(left - 2, baseY - 7, width + 4, height + 15) ? 1 : 0;
            if (state != 0) {
                GameScreen.tapPending = false;
                scrollBase = scrollX;
                startTime = System.currentTimeMillis() / 10L;
                this.dragging = true;
            }
        }
        state = this.dragging ? 1 : 0;

        // --- Drag tracking ---
        if (menu_state < 0) {
            if (state != 0) {
                // Strip mode reads getDragPositionAlt instead of getDragPosition.
                int drag = GameScreen.getDragPosition();
                if (open) {
                    drag = GameScreen.getDragPositionAlt();
                }
                // Time since the drag began, in centiseconds, used to tell a quick tap from a
                // press-and-hold.
                long elapsed = System.currentTimeMillis() / 10L - startTime;
                if (GameScreen.holdActive) {
                    // Every third frame the pointer Y and tick count are saved; the release code
                    // measures the swipe from this sample.
                    if (GameScreen.frameCounter % 3 == 0) {
                        startOffset = GameScreen.pointerY;
                        markTick = tickCount;
                    }
                    // While the finger is down no fling runs, so the list follows the pointer
                    // only.
                    scrollSpeed = 0;
                    int value = Math.abs(drag);
                    int threshold = 20 * Scale.scale;
                    follow: {
                        settle: {
                            measured: {
                                // Short drags keep the row under the pointer selected.
                                if (value < threshold) {
                                    // Row under the pointer; for example, scrollPos 40, pointerY
                                    // 130, baseY 100 and itemHeight 20 give (40+30)/20 = 3.
                                    int row = (scrollPos + GameScreen.pointerY - baseY) / itemHeight;
                                    if (dial_state >= 0) {
                                        if (open) {
                                            row = (scrollPos + GameScreen.pointerX - left) / itemHeight;
                                        }
                                        selected = row;
                                    }
                                    clampSelection();
                                }
                                value = MathUtil.abs(drag);
                                // With positive dial_state, a drag of at least 20 px per scale
                                // unit locks the menu so the release will not pick. Shorter drags
                                // unlock it only when elapsed is more than 0.1 s but under 0.2 s.
                                // On every positive dial_state path, scrollPos then follows the
                                // drag.
                                if (dial_state <= 0) {
                                    break measured;
                                }
                                threshold = 20 * Scale.scale;
                                if (value >= threshold) {
                                    locked = true;
                                    break settle;
                                }
                                value = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;
                            }
                            if (dial_state <= 0) {
                                break follow;
                            }
                            if (value > 0) {
                                value = elapsed < 20L ? -1 : elapsed == 20L ? 0 : 1;
                                if (value < 0) {
                                    locked = false;
                                }
                            }
                        }
                        // The list moves by the full drag distance from where it began; for
                        // example, scrollBase 40 and drag 25 give 65.
                        scrollPos = scrollBase + drag;
                        value = scrollPos;
                    }
                    // Overscroll moves at a third of the drag.
                    if (value >= 0) {
                        if (scrollPos > maxScroll) {
                            scrollPos = scrollBase + drag / 3;
                        }
                    } else {
                        scrollPos = scrollBase + drag / 3;
                    }
                    // During a hold the drawn offset jumps straight to the target without easing.
                    scrollX = scrollPos;
                }
                state = GameScreen.pointerDown ? 1 : 0;

                // --- Release: fling or pick the row under the pointer ---
                if (state != 0) {
                    if (GameScreen.hitTest(left - 2, baseY - 7, width + 4, height + 15)) {
                        // ticks is the number of frames since the last sample, and swipe is
                        // positive when the pointer moved up since then.
                        int ticks = (int) (tickCount - markTick);
                        int swipe = startOffset - GameScreen.pointerY;
                        int value = MathUtil.abs(swipe);
                        int limit = 40;
                        measure: {
                            // A fling starts only when the swipe exceeds 40 px, took under 10
                            // frames, and scrollPos lies strictly inside 0..maxScroll. For
                            // example, a 60 px swipe over 3 frames gives 60/3*10 = 200.
                            if (value > limit) {
                                value = ticks;
                                limit = 10;
                                if (dial_state < 0) {
                                    break measure;
                                }
                                if (value < limit) {
                                    value = scrollPos;
                                    if (value > 0) {
                                        value = scrollPos;
                                        limit = maxScroll;
                                        if (value < limit) {
                                            scrollSpeed = swipe / ticks * 10;
                                        }
                                    }
                                }
                            }
                            // After this, value and limit are reset to the drag distance and the
                            // tap threshold, so the test below uses them instead of the swipe
                            // figures.
                            markTick = -1L;
                            value = Math.abs(drag);
                            limit = 20 * Scale.scale;
                        }
                        // A release close to where the press began counts as a tap; a tap within
                        // 0.1 s unlocks, and an unlocked tap picks the row under the pointer and
                        // fires it.
                        if (value < limit) {
                            value = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;
                            if (value <= 0) {
                                locked = false;
                            }
                            if (!locked) {
                                int row = (scrollPos + GameScreen.pointerY - baseY) / itemHeight;
                                if (open) {
                                    row = (scrollPos + GameScreen.pointerX - left) / itemHeight;
                                }
                                selected = row;
                                clampSelection();
                                dispatchSelected((short) selectIndex, argPacked1);
                            }
                        }
                        // The release is consumed, so later code in this call and the next frame
                        // do not see it again.
                        GameScreen.pointerDown = false;
                    }
                }
                state = GameScreen.pointerDown ? 1 : 0;
            } else {
                state = GameScreen.pointerDown ? 1 : 0;
            }
        }

        // --- A press that did not start a drag closes the menu ---
        if (menu_state <= 0) {
            if (state != 0) {
                boolean wasDragging = this.dragging;
                if (dial_state > 0) {
                    if (!wasDragging) {
                        open = false;
                        GameScreen.focusedMenu = null;
                        if (pending != null) {
                            pending.dispatch(itemNext, (char) itemSelected, itemCount);
                        }
                    }
                    this.dragging = false;
                    wasDragging = false;
                }
                GameScreen.pointerDown = wasDragging;
            }
            state = moved;
        }

        // --- Keep the selected row in view ---
        if (state == 0) {
            return;
        }
        // This centres the selected row in a viewWidth-long view, e.g. row 4 at 20px in 100px gives
        // 80-50+10 = 40, then clamps to 0..maxScroll.
        scrollPos = selected * itemHeight - viewWidth / 2 + itemHeight / 2;
        if (scrollPos > maxScroll) {
            scrollPos = maxScroll;
            return;
        }
        // Once scrollPos is no larger than maxScroll, a non-negative menu_state resets it to 0;
        // the centred value survives only for negative menu_state.
        if (menu_state >= 0) {
            scrollPos = 0;
            return;
        }
        if (scrollPos < 0) {
            scrollPos = 0;
        }
    }

    // Centre the scroll position on the selected row and clamp to bounds.
    public final void clampScroll() {
        // Same centring as navigate, but using the full width rather than viewWidth. For example,
        // row 6 at 20 px with width 110 gives 120-55+10 = 75, which is then clamped to
        // 0..maxScroll.
        scrollPos = selected * itemHeight - width / 2 + itemHeight / 2;
        if (scrollPos > maxScroll) {
            scrollPos = maxScroll;
            return;
        }
        if (scrollPos < 0) {
            scrollPos = 0;
        }
    }

    @Override
    public final void paint(int animate, Graphics g, int sound_id, short y) {
        // animate goes into bits 32-63, the low 16 bits of sound_id into bits 16-31, and y into
        // bits 0-15. The XOR with 0 returns them to the base class, with sound_id reduced to its
        // unsigned low 16 bits.
        long packed = (long) animate << 32 | (long) sound_id << 48 >>> 32 | (long) y << 48 >>> 48;
        long argPacked0 = packed ^ 0L;
        int baseId = (int) (argPacked0 >>> 32);
        int baseArg = (int) (argPacked0 << 32 >>> 48);
        int baseFlags = (int) (argPacked0 << 48 >>> 48);

        // A second argument set is taken with a fixed mask and passed to each Label's paint in the
        // strip.
        long argPacked1 = packed ^ 0x71eeef467b81L;
        int itemKey = (int) (argPacked1 >>> 48);
        int volume = (int) (argPacked1 << 16 >>> 32);
        int sType = (int) (argPacked1 << 48 >>> 48);

        // Shifts everything drawn below by the slide-in offset that animateScroll shrinks towards
        // 0.
        g.translate(0, offsetY);

        if (open) {
            // Horizontal strip
            GameScreen.prepareGraphics(g);
            GameScreen.frameStyle.drawFrame(g, left, top, width, height);
            // The origin moves to the inner top-left of the frame, the clip shows one row of
            // cells, and the scroll offset is applied, so cell j starts at x = j*itemHeight.
            g.translate(left + Scale.inset + 2, top + Scale.inset + 2);
            g.setClip(0, 0, width - (Scale.inset << 1) - 4, itemHeight);
            g.translate(-scrollX, 0);
            // Only the visible cells are painted. For example, scrollX 45, itemHeight 20 and width
            // 110 give start 2 and end 2+5+2 = 9, capped at count.
            int value = scrollX / itemHeight;
            int start = value;
            if (sound_id > 0) {
                if (value < 0) {
                    start = 0;
                }
                value = start + width / itemHeight + 2;
            }
            int end = value;
            if (sound_id > 0) {
                if (value > count) {
                    end = count;
                }
                value = locked ? 1 : 0;
            }
            // The highlight is drawn first, behind the selected cell, and only while not locked.
            if (animate >= 0) {
                if (value == 0) {
                    Highlight.draw(g, selected * itemHeight, 0, itemHeight, itemHeight);
                }
                value = start;
            }
            int j = value;
            boolean check = animate >= 0;
            // Paints cells start..end-1 centred at j*itemHeight + itemHeight/2; once j reaches
            // end, the selected item's caption is drawn above the strip.
            while (true) {
                Object item;
                if (check) {
                    if (j < end) {
                        check = false;
                        continue;
                    }
                    item = this;
                    if (sound_id > 0) {
                        // Caption of the selected item above the strip
                        int sel = selected;
                        caption: {
                            Object chosen;
                            pick: {
                                if (sel < 0) {
                                    break caption;
                                }
                                chosen = this;
                                if (y < 0) {
                                    break pick;
                                }
                                sel = selected;
                                // A selection past the end of the list skips the caption.
                                if (sel >= items.size()) {
                                    break caption;
                                }
                                chosen = items.elementAt(selected);
                            }
                            Label selItem = (Label) chosen;
                            // The clip is widened well beyond the strip so text above it and
                            // outside the one-row clip can appear.
                            g.setClip(scrollX - 50, -100, scrollX + GameScreen.screenWidth + 100, height + 200);
                            int centreOffset = selected * itemHeight + itemHeight / 2;
                            // Caption clamping only applies when the whole strip plus its margins
                            // is wider than the screen.
                            int edge = count * itemHeight + (Scale.inset << 1) + 10;
                            int bound = GameScreen.screenWidth;
                            int textHalfWidth;
                            // When the strip is wider than the screen, keep the caption on screen.
                            fit: {
                                if (edge <= bound) {
                                    break fit;
                                }
                                textHalfWidth = GameScreen.textRenderer.measureText(selItem.text) / 2;
                                edge = centreOffset - textHalfWidth;
                                bound = scrollX;
                                if (y > 0) {
                                    if (edge < bound) {
                                        centreOffset = scrollX + textHalfWidth; // clamp to left edge
                                        break fit;
                                    }
                                    // With positive y, the caption stays at least 15 px from the
                                    // right screen edge. For example, a screen of 240, scrollX 0,
                                    // half width 30 and centre 230 give 260 > 225, so the centre
                                    // moves to 240-30-15 = 195.
                                    edge = centreOffset + textHalfWidth;
                                    bound = GameScreen.screenWidth + scrollX - 15;
                                }
                                if (y > 0) {
                                    if (edge > bound) {
                                        edge = GameScreen.screenWidth + scrollX - textHalfWidth;
                                        bound = 15;
                                        centreOffset = edge - bound; // clamp to right edge
                                    }
                                } else {
                                    centreOffset = edge - bound;
                                }
                            }
                            // At scale 2 the caption sits 15 pixels higher.
                            int lift = Scale.scale;
                            lift = lift == 2 ? 15 : 0;
                            GameScreen.textRenderer.drawText(g, selItem.text, centreOffset, -Scale.gap - Scale.inset - 6 - lift, 2);
                        }
                        GameScreen.prepareGraphics(g);
                        // With negative y the loop ends and the vertical section below also runs;
                        // otherwise painting finishes here.
                        if (y < 0) {
                            break;
                        }
                        super.paint(baseId, g, baseArg, (short) baseFlags);
                        return;
                    }
                } else {
                    item = items.elementAt(j);
                }
                ((Label) item).paint(g, j * itemHeight + itemHeight / 2, (short) itemKey, volume, (char) sType, itemHeight / 2);
                j++;
                check = true;
            }
        }

        // With non-positive sound_id the vertical menu is not drawn, and only the base class
        // paints.
        if (sound_id <= 0) {
            super.paint(baseId, g, baseArg, (short) baseFlags);
            return;
        }
        if (count != 0) {
            // Vertical menu
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            GameScreen.prepareGraphics(g);
            // Border
            if (!Combat.touchMode) {
                GameScreen.frameStyle.drawFrame(g, left - 2, baseY - 7, width + 4, height + 15);
            } else {
                GameScreen.frameStyle.drawTouchFrame(g, left - 2, baseY - 7, width + 4, height + 15);
                if (animate <= 0) {
                    GameScreen.frameStyle.drawFrame(g, left - 2, baseY - 7, width + 4, height + 15);
                }
            }
            // Clip to viewport
            g.setClip(left, baseY, width, height);
            g.translate(left + 3, baseY + 1);
            g.translate(0, -scrollX);
            // Centres text vertically in a row; for example, itemHeight 20 and textInset 12 give
            // 4.
            int textTop = (itemHeight - Scale.textInset) / 2;
            int j = 0;
            boolean check = animate >= 0;
            while (true) {
                if (check) {
                    if (j >= count) {
                        break;
                    }
                    check = false;
                } else {
                    g.setColor(0);
                    // itemLeft first holds the locked flag and then serves as the text indent;
                    // with y >= 0 it is reset to 0 after the highlight check.
                    int itemLeft = locked ? 1 : 0;
                    if (y >= 0) {
                        if (itemLeft == 0 && j == selected) {
                            // Highlight selected item
                            if (Combat.touchMode) {
                                g.setColor(0x008991); // Teal
                                g.fillRect(0, j * itemHeight, width - 6, itemHeight);
                                if (animate < 0) {
                                    GameScreen.frameStyle.drawHighlight(g, j * itemHeight, width - 6, itemHeight);
                                }
                            } else {
                                GameScreen.frameStyle.drawHighlight(g, j * itemHeight, width - 6, itemHeight);
                            }
                        }
                        itemLeft = 0;
                    }
                    // Draw icon
                    int touch;
                    // With positive y, rows that have a loaded sprite draw it at x 3, and their
                    // text is indented by the sprite's width.
                    if (iconIds != null) {
                        touch = j;
                        if (y > 0) {
                            if (j < iconIds.length && iconIds[j] != -1) {
                                if (GameDataLoader.getEntry(iconIds[j]) != null) {
                                    // Reserve space for icon
                                    itemLeft = GameDataLoader.getEntry(iconIds[j]).width;
                                    GameDataLoader.drawSprite(g, iconIds[j], 3, j * itemHeight + textTop + 1, 0);
                                }
                            }
                            touch = Combat.touchMode ? 1 : 0;
                        }
                    } else {
                        touch = Combat.touchMode ? 1 : 0;
                    }
                    // Draw text
                    if (touch != 0) {
                        GameScreen.textRenderer.drawText(g, ((Label) items.elementAt(j)).text, itemLeft + 5, j * itemHeight + textTop, 0);
                    } else {
                        GameScreen.frameStyle.drawText(g, ((Label) items.elementAt(j)).text, itemLeft + 5, j * itemHeight + textTop, 0);
                    }
                    j++;
                    check = true;
                }
            }
        }
        // The base class paints last, so its output appears over the menu.
        super.paint(baseId, g, baseArg, (short) baseFlags);
    }

    // Per-frame animation: slide-in offset, fling and overscroll, and easing of
    // scrollX towards scrollPos.
    public final void animateScroll(int easing_state, char keyMid, char keyLow) {
        // Slide-in offset decay
        int value = offsetY;
        // The slide-in offset halves each frame. For example, 320 gives 160, then 80 and so on,
        // and 1 becomes 1+(-1>>1) = 0.
        if (easing_state > 0) {
            if (value != 0) {
                offsetY += -offsetY >> 1;
            }
            value = offsetY;
        }
        if (easing_state >= 0) {
            // For -1, -offsetY>>1 is 0 and the value would never change, so it is snapped to 0
            // here.
            if (value == -1) {
                offsetY = 0;
            }
            value = scrollSpeed;
        }

        int target;
        scroll: {
            if (easing_state > 0) {
                if (value != 0) {
                    // Fling decays faster while overscrolled
                    if (scrollX < 0 || scrollX > maxScroll) {
                        scrollSpeed -= scrollSpeed / 4;
                        scrollX += scrollSpeed / 20;
                        if (scrollSpeed / 10 <= 1) {
                            scrollSpeed = 0;
                        }
                    }
                    int pos = scrollX;
                    int numerator;
                    int divisor;
                    overscroll: {
                        settle: {
                            // With keyLow set, scrollX left of -viewWidth/2 is pinned at that
                            // limit with target 0 and no speed; for example, viewWidth 100 gives a
                            // limit of -50.
                            if (pos < 0) {
                                numerator = scrollX;
                                divisor = -viewWidth / 2;
                                if (keyLow <= '\0') {
                                    break overscroll;
                                }
                                if (numerator >= divisor) {
                                    break settle;
                                }
                                scrollX = -viewWidth / 2;
                                scrollPos = 0;
                                scrollSpeed = 0;
                                if (keyMid > '\0') {
                                    break settle;
                                }
                            }
                            pos = scrollX;
                            // Same pinning past the right end, at maxScroll+viewWidth/2, with the
                            // target set to maxScroll.
                            if (pos > maxScroll) {
                                numerator = scrollX;
                                divisor = maxScroll + viewWidth / 2;
                                if (keyLow <= '\0') {
                                    break overscroll;
                                }
                                if (numerator > divisor) {
                                    scrollX = maxScroll + viewWidth / 2;
                                    scrollPos = maxScroll;
                                    scrollSpeed = 0;
                                    if (keyMid <= '\0') {
                                        scrollX += scrollSpeed / 10;
                                    }
                                }
                            } else {
                                scrollX += scrollSpeed / 10;
                            }
                        }
                        // During a fling the target follows the drawn offset, and the speed loses
                        // a tenth per frame; for example, 200 becomes 180, then 162.
                        scrollPos = scrollX;
                        scrollSpeed -= scrollSpeed / 10;
                        numerator = scrollSpeed;
                        divisor = 10;
                    }
                    value = numerator / divisor;
                    if (value != 0) {
                        value = scrollX;
                        target = scrollPos;
                        break scroll;
                    }
                    // When speed/10 truncates to 0 the fling ends; with keyLow set, control goes
                    // straight to easing.
                    scrollSpeed = 0;
                    if (keyLow > '\0') {
                        value = scrollX;
                        target = scrollPos;
                        break scroll;
                    }
                }
                value = scrollX;
            }
            // With no fling, a negative scrollX targets 0 and, when keyLow is set, an offset past
            // the end targets maxScroll, so the easing below pulls the list back.
            if (easing_state > 0) {
                if (value < 0) {
                    scrollPos = 0;
                    value = scrollX;
                    target = scrollPos;
                    break scroll;
                }
                value = scrollX;
            }
            target = maxScroll;
            if (keyLow > '\0') {
                if (value > target) {
                    scrollPos = maxScroll;
                }
                value = scrollX;
                target = scrollPos;
            }
        }

        if (keyMid > '\0') {
            if (value != target) {
                // distance from current to target scroll position
                scrollDelta = scrollPos - scrollX << 2;
                scrollRemainder += scrollDelta;
                scrollX += scrollRemainder >> 4;
                // keep the sub-pixel remainder
                scrollRemainder &= 0xF;
            }
            value = baseY;
            target = top;
        }

        // Slide baseY towards top
        if (value > target) {
            int step = baseY - top >> 2;
            if (easing_state > 0 && step <= 0) {
                step = 1;
            }
            baseY -= step;
        }
        baseY = top;
    }

    public static void cinitclone() {
    }

    /**
     * Resets all four static fields, so the next getInstance builds a new menu and no renderer or
     * icon list carries over.
     */
    public static void clears() {
        instance = null;
        style = null;
        pending = null;
        iconIds = null;
    }
}
