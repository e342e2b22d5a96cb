/*
 * Handles one input pass for the map screen. If waitingForCamera is set, it first checks whether
 * the view has stopped scrolling and reached its target; once it has and state is -1, it takes the
 * oldest Cursor from history and acts on that unit. Keypad keys then move unitIndex through units,
 * and key 5 queues the selected unit. A pointer press over a tile of type 51, followed by its
 * release, selects or queues by touch. The pass ends by perhaps opening the context menu, passing
 * the input to Layout.handleInput, refreshing the screen and closing the screen when state is -1.
 * A queued move is stored twice, as a Cursor in history and as the unit's queued flag, and the
 * code sets and clears the two together.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;

// Input handling for the map screen: unit selection, cursor movement
// and the queue of pending moves.
public final class MenuScreen2 extends Layout
{
    /**
     * Passed as the first argument of ActionManager.useItem when a dequeued unit uses an item from
     * choices.
     */
    public static int currentAreaId;
    /**
     * Holds Cell objects. unitIndex, Cursor.index and the results of findTileIndex all index into
     * it, so they must stay below its size when elementAt is called.
     */
    public static Vector units;
    /**
     * Holds ItemSlot entries. During the item scan their recordId values are passed to findRecord
     * in index order, starting at slot 0.
     */
    public static Vector choices;
    public static boolean dirty2;
    /**
     * Tile column and row of the highlighted unit, found by dividing the unit's pixel position by
     * Counter.tileSize. On pointer release it is compared with the released tile to decide whether
     * to show activeDialog.
     */
    public static Cursor cursor;
    /**
     * The value -1 does two things: it lets a stopped camera trigger the next queued move, and it
     * makes the end of handleInput close the screen.
     */
    public static byte state;
    public static int cameraX;
    /**
     * Index into units of the current selection. Key moves only store a new value after it passes
     * its range check, so a step from 2 back by 4 to -2 leaves it unchanged.
     */
    public static int unitIndex;
    private static MenuItem menuItem;
    private boolean dirty4 = false;
    /**
     * Decides how a chosen or dequeued unit is treated. When set, a ready unit is queued and a
     * dequeued unit is handled by phase, abilities and items. When clear, a dequeued unit is
     * handed to a UnitTask and a CursorTask.
     */
    private boolean busy = false;
    /**
     * -1 means no move is pending. While it holds any other value and history is not empty, each
     * camera stop dequeues one entry; when it is -1, a camera stop calls handleSelect instead.
     */
    public static int pendingIndex;
    /**
     * Raised when the pointer goes down over a tile of type 51 and lowered again on pointer
     * release.
     */
    public static boolean locked;
    /**
     * Set at the end of a pointer release over a unit tile. After that, each pass checks the view:
     * only when both scroll deltas are zero and the current position equals the target on both
     * axes is it cleared and the next queued move run.
     */
    private boolean waitingForCamera;
    /**
     * FIFO of Cursor records holding column, row and unit index. New entries are appended with
     * addElement and the oldest is read from element 0. An entry is added only when the unit's
     * queued flag is still false, which keeps the same unit from being added twice.
     */
    private Vector history = new Vector<>();
    /**
     * Set when the pointer goes down over a tile of type 51 and cleared on release. The release
     * handling only looks at pointerReleased while it is set.
     */
    private boolean autoPlay = false;
    public static byte difficulty;
    public static int combo;
    public static short battleMusic;

    /**
     * Runs one input pass; the three arguments are also packed into the key fields passed to the
     * calls below. Their signs also choose branches: many steps run only for param < 0 or menuType
     * > 0. key is a char and so never below '\0', which means every test on key resolves the same
     * way each time.
     */
    public final void handleInput(char key, int menuType, short param) {
        // The three arguments are packed together and split again into the keyed arguments of the calls below.
        long seed = (long) key << 48 | (long) menuType << 32 >>> 16 | (long) param << 48 >>> 48;
        // Example: key 1, menuType 2 and param 3 pack to 0x0001_00000002_0003. key sits in bits 48
        // to 63, menuType in bits 16 to 47 and the low 16 bits of param at the bottom. Each
        // derived key is this seed XORed with its own constant and then cut into fields.
        long dispatchKey = seed ^ 0x4df5566e7381L;
        // dispatchHi takes the top 32 bits, dispatchMid bits 16 to 31 and dispatchLo the low 16
        // bits. All three go, unchanged, to every dispatchAction call in this method.
        int dispatchHi = (int) (dispatchKey >>> 32);
        int dispatchMid = (int) (dispatchKey << 32 >>> 48);
        int dispatchLo = (int) (dispatchKey << 48 >>> 48);
        // XOR with 0 leaves the seed unchanged, so superHi, superMid and superLo give back exactly
        // key, menuType and param. Layout.handleInput therefore receives the caller's own input.
        long superKey = seed ^ 0L;
        int superHi = (int) (superKey >>> 48);
        int superMid = (int) (superKey << 16 >>> 32);
        int superLo = (int) (superKey << 48 >>> 48);
        // Same 32/16/16 split as the dispatch fields. These three are the fields passed to
        // Display2.showMessage for the noItemText, notReadyText, selectText and busyText messages.
        long messageKey = seed ^ 0x229d8c5c12dfL;
        int messageHi = (int) (messageKey >>> 32);
        int messageMid = (int) (messageKey << 32 >>> 48);
        int messageLo = (int) (messageKey << 48 >>> 48);
        // cursorTag is the top 8 bits and cursorRest the lower 56 bits; both are passed to
        // sendCursor when a dequeued unit is in phase 5.
        long cursorKey = seed ^ 0x827f9f5b0ddL;
        int cursorTag = (int) (cursorKey >>> 56);
        long cursorRest = cursorKey << 8 >>> 8;
        // Same 8/56 split as the cursor fields, used for the useItem call in the item scan.
        long useKey = seed ^ 0x22e4d8d70faeL;
        int useTag = (int) (useKey >>> 56);
        long useRest = useKey << 8 >>> 8;
        // showHi is the top 16 bits, showMid the next 16 and showLo the low 32; they go to
        // activeDialog.show and contextMenu.show.
        long showKey = seed ^ 0x6da4f9efd215L;
        int showHi = (int) (showKey >>> 48);
        int showMid = (int) (showKey << 16 >>> 48);
        int showLo = (int) (showKey << 32 >>> 32);
        // Holds the history entry being handled, so the catch block can remove it if handling
        // throws. It is reset to null once the entry has been removed normally.
        Cursor failed = null;
        // Any exception during the pass is printed and swallowed here, so callers never see it and
        // the next pass starts normally.
        try {
            int value;
            // value carries the number the next stage tests. Leaving a labelled block hands that
            // number on: usually unitIndex, compared against limit -1 before the key handling.
            pointerStage: {
                int limit;
                compareStage: {
                    skipCompare: {
                        // The camera branch only does real work for a negative param. Otherwise
                        // value becomes unitIndex and the key handling below runs.
                        if (waitingForCamera) {
                            value = GameMidlet.view.scrollDx;
                            if (param < 0) {
                                if (value == 0) {
                                    value = GameMidlet.view.scrollDy;
                                    if (key >= '\0') {
                                        if (value == 0) {
                                            // Both scroll deltas are zero at this point; the view
                                            // must also have reached its target on both axes
                                            // before the queued move may run.
                                            value = GameMidlet.view.currentX;
                                            limit = GameMidlet.view.targetX;
                                            if (menuType < 0) {
                                                break compareStage;
                                            }
                                            if (value == limit) {
                                                value = GameMidlet.view.currentY;
                                                limit = GameMidlet.view.targetY;
                                                if (key < '\0') {
                                                    break compareStage;
                                                }
                                                if (value == limit) {
                                                    // The camera has stopped: carry out the next queued move.
                                                    waitingForCamera = false;
                                                    // Resets the view's scroll state and redraws the
                                                    // highlight before the queue is touched, so the next
                                                    // move starts from a stopped view.
                                                    GameMidlet.view.scrollState = 0;
                                                    updateHighlight();
                                                    // Only state -1 lets the queue run; any other state
                                                    // skips straight to the key handling with unitIndex.
                                                    value = state;
                                                    limit = -1;
                                                    if (param > 0) {
                                                        break compareStage;
                                                    }
                                                    if (value == limit) {
                                                        // A pendingIndex of -1 calls handleSelect and keeps
                                                        // it at -1. Any other value moves on to the history
                                                        // queue if it has entries.
                                                        int pending = pendingIndex;
                                                        if (param < 0) {
                                                            if (pending != -1) {
                                                                // An empty history skips the dequeue and leaves
                                                                // pendingIndex as it is.
                                                                value = history.size();
                                                                if (key >= '\0') {
                                                                    if (value > 0) {
                                                                        value = pendingIndex;
                                                                        limit = -1;
                                                                        if (param >= 0) {
                                                                            break compareStage;
                                                                        }
                                                                        if (value != limit) {
                                                                            // The entry at element 0 is the oldest, so moves run
                                                                            // in the order they were queued. elementAt and the
                                                                            // units lookup below throw if the indexes are out of
                                                                            // range, and the catch then drops this entry.
                                                                            Cursor entry = (Cursor) history.elementAt(0);
                                                                            failed = entry;
                                                                            Cell unit;
                                                                            (unit = (Cell) units.elementAt(entry.index)).queued = false;
                                                                            cursor.column = unit.pixelX / Counter.tileSize;
                                                                            cursor.row = unit.pixelY / Counter.tileSize;
                                                                            // test first holds the busy flag; in the not-busy
                                                                            // path it is later reused to hold the unit's phase.
                                                                            int test = busy ? 1 : 0;
                                                                            // Leaving dequeue goes on to remove the entry from
                                                                            // history and clear failed; leaving afterDequeue
                                                                            // would skip that removal.
                                                                            afterDequeue: {
                                                                                dequeue: {
                                                                                    if (key >= '\0') {
                                                                                        if (test != 0) {
                                                                                            int phase = unit.phase;
                                                                                            if (menuType >= 0) {
                                                                                                // A busy unit in phase 5 gets its cursor sent and
                                                                                                // the next pending move started. With param <= 0 the
                                                                                                // entry is then removed without the checks below.
                                                                                                if (phase == 5) {
                                                                                                    sendCursor((byte) cursorTag, cursorRest);
                                                                                                    startPendingMove();
                                                                                                    if (param <= 0) {
                                                                                                        break dequeue;
                                                                                                    }
                                                                                                }
                                                                                                // For other phases handled starts at 0 and is raised
                                                                                                // to 1 by any step below that acts on the unit.
                                                                                                phase = 0;
                                                                                            }
                                                                                            int handled = phase;
                                                                                            // An owner of -1 skips the phase, kind, ability and
                                                                                            // item checks, so only startPendingMove can follow.
                                                                                            int check = unit.owner;
                                                                                            int expected = -1;
                                                                                            decided: {
                                                                                                checkAgain: {
                                                                                                    if (param <= 0) {
                                                                                                        if (check != expected) {
                                                                                                            check = unit.phase;
                                                                                                            expected = 6;
                                                                                                            if (param > 0) {
                                                                                                                break checkAgain;
                                                                                                            }
                                                                                                            // With owner not -1, phase below 6 and menuType > 0,
                                                                                                            // a unit of kind 36 is passed to a SpecialTask
                                                                                                            // through dispatchAction, which counts as handled.
                                                                                                            if (check < expected) {
                                                                                                                check = unit.kind;
                                                                                                                expected = 36;
                                                                                                                if (menuType <= 0) {
                                                                                                                    break checkAgain;
                                                                                                                }
                                                                                                                if (check == expected) {
                                                                                                                    dispatchAction(dispatchHi, dispatchMid, (short) dispatchLo, new SpecialTask(this, unit));
                                                                                                                    handled = 1;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                        check = unit.owner;
                                                                                                        if (param > 0) {
                                                                                                            break decided;
                                                                                                        }
                                                                                                        expected = -1;
                                                                                                    }
                                                                                                }
                                                                                                // The ability and item steps below need owner not -1
                                                                                                // and phase below 6. A unit in phase 6 or above
                                                                                                // keeps handled as it was.
                                                                                                if (check != expected) {
                                                                                                    check = unit.phase;
                                                                                                    if (param <= 0) {
                                                                                                        if (check < 6) {
                                                                                                            value = entry.index;
                                                                                                            limit = units.size();
                                                                                                            if (param >= 0) {
                                                                                                                break compareStage;
                                                                                                            }
                                                                                                            // Leaves the queue handling with value set to
                                                                                                            // unitIndex when the entry's index is not below
                                                                                                            // units.size().
                                                                                                            if (value >= limit) {
                                                                                                                value = unitIndex;
                                                                                                                break skipCompare;
                                                                                                            }
                                                                                                            // A unit with specialReady set tries action 7 first;
                                                                                                            // with menuType > 0 a true result from tryActivate
                                                                                                            // marks the unit handled.
                                                                                                            check = unit.specialReady ? 1 : 0;
                                                                                                            if (param < 0) {
                                                                                                                if (check != 0) {
                                                                                                                    check = tryActivate(entry.index, 7) ? 1 : 0;
                                                                                                                    if (menuType > 0) {
                                                                                                                        if (check != 0) {
                                                                                                                            handled = 1;
                                                                                                                        }
                                                                                                                        check = unit.attackReady ? 1 : 0;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    check = unit.attackReady ? 1 : 0;
                                                                                                                }
                                                                                                            }
                                                                                                            // If attackReady is set, action 3 is tried next, in
                                                                                                            // the same way; the unit's energy is read afterwards
                                                                                                            // for the item step.
                                                                                                            if (key >= '\0') {
                                                                                                                if (check != 0) {
                                                                                                                    check = tryActivate(entry.index, 3) ? 1 : 0;
                                                                                                                    if (menuType > 0) {
                                                                                                                        if (check != 0) {
                                                                                                                            handled = 1;
                                                                                                                        }
                                                                                                                        check = unit.energy;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    check = unit.energy;
                                                                                                                }
                                                                                                            }
                                                                                                            // With menuType > 0 and energy below 80, for example
                                                                                                            // 79, the unit looks for an item to use. Energy of
                                                                                                            // 80 or more skips the scan.
                                                                                                            if (menuType > 0) {
                                                                                                                if (check < 80) {
                                                                                                                    // Look through the item slots for a usable record.
                                                                                                                    short found = 0;
                                                                                                                    int slot = 0;
                                                                                                                    int advance;
                                                                                                                    if (menuType < 0) {
                                                                                                                        advance = 0;
                                                                                                                    } else {
                                                                                                                        advance = 1;
                                                                                                                    }
                                                                                                                    // advance set means move on to the slot at index
                                                                                                                    // slot. If that slot exists its recordId is read;
                                                                                                                    // otherwise skip is set and the scan ends with
                                                                                                                    // nothing found.
                                                                                                                    scanItems: while (true) {
                                                                                                                        int skip;
                                                                                                                        if (advance != 0) {
                                                                                                                            if (slot < choices.size()) {
                                                                                                                                advance = 0;
                                                                                                                                continue;
                                                                                                                            }
                                                                                                                            skip = 1;
                                                                                                                        } else {
                                                                                                                            check = ((ItemSlot) choices.elementAt(slot)).recordId;
                                                                                                                            skip = 0;
                                                                                                                        }
                                                                                                                        while (true) {
                                                                                                                            if (skip == 0) {
                                                                                                                                ItemRecord record;
                                                                                                                                // findRecord maps the slot's recordId to an
                                                                                                                                // ItemRecord, whose category and code decide whether
                                                                                                                                // it is usable.
                                                                                                                                short result = (record = findRecord(check)).category;
                                                                                                                                int wanted = 2;
                                                                                                                                recordDone: {
                                                                                                                                    checkCode: {
                                                                                                                                        // A record qualifies when its category is 2 and its
                                                                                                                                        // code is 111 or 112. Category 2 with code 112 sets
                                                                                                                                        // found to 1; category 3, or code 113, moves on to
                                                                                                                                        // the next slot.
                                                                                                                                        if (menuType >= 0) {
                                                                                                                                            if (result != wanted) {
                                                                                                                                                break recordDone;
                                                                                                                                            }
                                                                                                                                            result = record.code;
                                                                                                                                            if (menuType <= 0) {
                                                                                                                                                break checkCode;
                                                                                                                                            }
                                                                                                                                            wanted = 111;
                                                                                                                                        }
                                                                                                                                        if (result != wanted) {
                                                                                                                                            result = record.code;
                                                                                                                                            if (menuType > 0) {
                                                                                                                                                if (result != 112) {
                                                                                                                                                    break recordDone;
                                                                                                                                                }
                                                                                                                                                result = 1;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            result = 1;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    found = result;
                                                                                                                                    // The first qualifying record is used for the
                                                                                                                                    // dequeued unit's index in currentAreaId. Setting
                                                                                                                                    // skip then ends the scan, so at most one item is
                                                                                                                                    // used per dequeue.
                                                                                                                                    ActionManager.getInstance().useItem(currentAreaId, entry.index, (byte) useTag, record.code, useRest);
                                                                                                                                    if (key >= '\0') {
                                                                                                                                        skip = 1;
                                                                                                                                        continue;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                slot++;
                                                                                                                                advance = 1;
                                                                                                                                break;
                                                                                                                            }
                                                                                                                            // found is still 0 only when every slot was checked
                                                                                                                            // without a match; in that case noItemText is shown,
                                                                                                                            // and using an item does not mark the unit handled.
                                                                                                                            check = found;
                                                                                                                            if (param < 0) {
                                                                                                                                if (menuType >= 0) {
                                                                                                                                    if (check == 0) {
                                                                                                                                        Display2.showMessage(messageHi, (char) messageMid, messageLo, Strings.noItemText);
                                                                                                                                    }
                                                                                                                                    break scanItems;
                                                                                                                                }
                                                                                                                                break decided;
                                                                                                                            }
                                                                                                                            skip = 0;
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Back from the scan, check becomes handled so the
                                                                                                                    // step below can decide whether startPendingMove
                                                                                                                    // still has to run.
                                                                                                                    check = handled;
                                                                                                                } else {
                                                                                                                    check = handled;
                                                                                                                }
                                                                                                            }
                                                                                                        } else {
                                                                                                            check = handled;
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    check = handled;
                                                                                                }
                                                                                            }
                                                                                            // startPendingMove is called here only when nothing
                                                                                            // above reported handling. Either way the flow
                                                                                            // leaves dequeue, so the entry is then removed from
                                                                                            // history.
                                                                                            if (key >= '\0') {
                                                                                                if (check == 0) {
                                                                                                    startPendingMove();
                                                                                                }
                                                                                                break dequeue;
                                                                                            }
                                                                                            break afterDequeue;
                                                                                        }
                                                                                        // Not busy: the unit's phase decides the action
                                                                                        // instead of abilities and items.
                                                                                        test = unit.phase;
                                                                                    }
                                                                                    // A phase-5 unit gets its cursor sent and a pending
                                                                                    // move started. With menuType > 0 the tasks below
                                                                                    // are skipped.
                                                                                    if (test == 5) {
                                                                                        sendCursor((byte) cursorTag, cursorRest);
                                                                                        startPendingMove();
                                                                                        if (menuType > 0) {
                                                                                            break dequeue;
                                                                                        }
                                                                                    }
                                                                                    // Both tasks go through dispatchAction with the same
                                                                                    // key fields, first for the unit and then for its
                                                                                    // history entry.
                                                                                    dispatchAction(dispatchHi, dispatchMid, (short) dispatchLo, new UnitTask(this, unit));
                                                                                    dispatchAction(dispatchHi, dispatchMid, (short) dispatchLo, new CursorTask(this, entry));
                                                                                }
                                                                                // The entry leaves history only after its actions
                                                                                // finish. Setting failed to null keeps the catch
                                                                                // block from removing anything else.
                                                                                history.removeElement(entry);
                                                                                failed = null;
                                                                            }
                                                                            // With the negative param that leads here, this
                                                                            // reset is skipped; pendingIndex keeps its value, so
                                                                            // the next camera stop dequeues the next entry.
                                                                            if (param >= 0) {
                                                                                pending = -1;
                                                                                pendingIndex = pending;
                                                                                handleSelect();
                                                                            }
                                                                        }
                                                                        value = unitIndex;
                                                                    } else {
                                                                        value = unitIndex;
                                                                    }
                                                                }
                                                            } else {
                                                                // Nothing is pending, so the selection is handled
                                                                // directly and pendingIndex stays -1.
                                                                pending = -1;
                                                                pendingIndex = pending;
                                                                handleSelect();
                                                                value = unitIndex;
                                                            }
                                                        } else {
                                                            pendingIndex = pending;
                                                            handleSelect();
                                                            value = unitIndex;
                                                        }
                                                    } else {
                                                        value = unitIndex;
                                                    }
                                                } else {
                                                    value = unitIndex;
                                                }
                                            } else {
                                                value = unitIndex;
                                            }
                                        } else {
                                            value = unitIndex;
                                        }
                                    }
                                } else {
                                    value = unitIndex;
                                }
                            }
                        } else {
                            value = unitIndex;
                        }
                    }
                    // key is never below '\0', so limit becomes -1 and the test below compares
                    // unitIndex with -1.
                    if (key < '\0') {
                        break pointerStage;
                    }
                    limit = -1;
                }
                // unitIndex is not -1, so the keypad is read; each handled key clears its own
                // pressed flag, so one press acts only once.
                if (value != limit) {
                    // Direction keys move the selection around the grid, key 5 selects.
                    value = Display2.wasPressed(2) ? 1 : 0;
                    keysDone: {
                        moveDone: {
                            if (key >= '\0') {
                                if (value != 0) {
                                    Display2.pressed[2] = false;
                                    int index;
                                    // Column in a four-wide layout; for a non-negative index, %12
                                    // does not change the result of %4, so unitIndex 7 gives 3.
                                    // Key 2 steps back one index unless the column is already 0,
                                    // and the new index is stored when not negative.
                                    value = (index = unitIndex) % 12 % 4;
                                    if (menuType > 0) {
                                        if (value != 0) {
                                            index--;
                                        }
                                        value = index;
                                    }
                                    if (key < '\0') {
                                        break keysDone;
                                    }
                                    if (value < 0) {
                                        break moveDone;
                                    }
                                    unitIndex = index;
                                    if (param < 0) {
                                        break moveDone;
                                    }
                                }
                                // Key 4 moves back by one row of four.
                                value = Display2.wasPressed(4) ? 1 : 0;
                            }
                            if (key >= '\0') {
                                if (value != 0) {
                                    Display2.pressed[4] = false;
                                    int index = unitIndex;
                                    // unitIndex 6 becomes 2 and is stored; from 2 the result -2 is
                                    // rejected and the selection stays.
                                    index -= 4;
                                    value = index;
                                    if (menuType <= 0) {
                                        break keysDone;
                                    }
                                    if (value < 0) {
                                        break moveDone;
                                    }
                                    unitIndex = index;
                                    if (param < 0) {
                                        break moveDone;
                                    }
                                }
                                // Key 6 moves forward by four, read only when param is negative.
                                value = Display2.wasPressed(6) ? 1 : 0;
                            }
                            if (param < 0) {
                                if (value != 0) {
                                    Display2.pressed[6] = false;
                                    int index = unitIndex;
                                    index += 4;
                                    value = index;
                                    if (menuType < 0) {
                                        break keysDone;
                                    }
                                    // The forward step must stay inside units: with 9 units, 6
                                    // plus 4 gives 10 and is rejected.
                                    if (value >= units.size()) {
                                        break moveDone;
                                    }
                                    unitIndex = index;
                                    if (menuType > 0) {
                                        break moveDone;
                                    }
                                }
                                // Key 8 steps forward by one, read only when param <= 0.
                                value = Display2.wasPressed(8) ? 1 : 0;
                            }
                            if (param <= 0) {
                                if (value != 0) {
                                    Display2.pressed[8] = false;
                                    int index;
                                    // The step is taken unless the column is already 3, and the
                                    // result must be below units.size(): unitIndex 5 in column 1
                                    // becomes 6, while 7 in column 3 stays 7.
                                    value = (index = unitIndex) % 12 % 4;
                                    int bound = 3;
                                    if (param < 0) {
                                        if (value != bound) {
                                            index++;
                                        }
                                        value = index;
                                        if (menuType < 0) {
                                            break keysDone;
                                        }
                                        bound = units.size();
                                    }
                                    if (value >= bound) {
                                        break moveDone;
                                    }
                                    unitIndex = index;
                                    if (key >= '\0') {
                                        break moveDone;
                                    }
                                }
                                // Key 5 acts on the unit at unitIndex.
                                value = Display2.wasPressed(5) ? 1 : 0;
                            }
                            if (key < '\0') {
                                break keysDone;
                            }
                            if (value != 0) {
                                int tileSize = Counter.tileSize;
                                Cell unit;
                                // An owner of -1, or a phase of 6 or more, falls to the busy check
                                // below instead of the phase-below-6 rules.
                                int check = (unit = (Cell) units.elementAt(unitIndex)).owner;
                                if (param <= 0) {
                                    if (check != -1) {
                                        check = unit.phase;
                                        if (key >= '\0') {
                                            if (check < 6) {
                                                // For a unit with phase below 6, notReadyText is
                                                // shown unless busy is set; when busy is set the
                                                // unit is queued.
                                                check = busy ? 1 : 0;
                                                if (menuType <= 0) {
                                                    Display2.showMessage(check, (char) messageMid, messageLo, Strings.notReadyText);
                                                    break moveDone;
                                                }
                                                if (check == 0) {
                                                    check = messageHi;
                                                    Display2.showMessage(check, (char) messageMid, messageLo, Strings.notReadyText);
                                                    break moveDone;
                                                }
                                                Cell target = unit;
                                                if (key >= '\0') {
                                                    // The queued flag guards history so a unit already
                                                    // waiting is not added again; the Cursor holds the
                                                    // unit's tile and unitIndex.
                                                    if (!target.queued) {
                                                        history.addElement(new Cursor(unit.pixelX / tileSize, unit.pixelY / tileSize, unitIndex));
                                                    }
                                                    target = unit;
                                                }
                                                target.queued = true;
                                                // Setting queued and then calling startPendingMove
                                                // is the same pair of steps used by every queueing
                                                // path in this method.
                                                startPendingMove();
                                                if (key >= '\0') {
                                                    break moveDone;
                                                }
                                            }
                                            check = busy ? 1 : 0;
                                        }
                                    } else {
                                        check = busy ? 1 : 0;
                                    }
                                }
                                // For other units the busy flag works the other way round: when
                                // busy is clear the unit is queued, and when it is set
                                // notReadyText is shown.
                                if (menuType < 0) {
                                    Display2.showMessage(check, (char) messageMid, messageLo, Strings.notReadyText);
                                } else if (check == 0) {
                                    Cell target = unit;
                                    if (param < 0) {
                                        if (!target.queued) {
                                            history.addElement(new Cursor(unit.pixelX / tileSize, unit.pixelY / tileSize, unitIndex));
                                        }
                                        target = unit;
                                    }
                                    target.queued = true;
                                    startPendingMove();
                                    if (menuType <= 0) {
                                        check = messageHi;
                                        Display2.showMessage(check, (char) messageMid, messageLo, Strings.notReadyText);
                                    }
                                } else {
                                    check = messageHi;
                                    Display2.showMessage(check, (char) messageMid, messageLo, Strings.notReadyText);
                                }
                            }
                        }
                        // After any key handling, value is reloaded with Display2.inputMode.
                        value = Display2.inputMode;
                    }
                    if (key >= '\0') {
                        // With inputMode 0 the camera centres on the selected unit, so keypad
                        // moves keep the selection in view.
                        if (value == 0) {
                            GridObject entity = (Cell) units.elementAt(unitIndex);
                            Camera.getInstance().centerOn(entity.pixelX, entity.pixelY);
                        }
                        // A pressed pointer is handled next; without one, value becomes autoPlay.
                        value = Display2.pointerDown ? 1 : 0;
                    }
                } else {
                    value = Display2.pointerDown ? 1 : 0;
                }
            }
            if (key >= '\0') {
                if (value != 0) {
                    // Pointer pressed over the map: a tile of type 51 holds a unit.
                    int mapX = Display2.pointerX + Camera.getInstance().offsetX;
                    int mapY = Display2.pointerY + Camera.getInstance().offsetY;
                    // Map tiles are drawn at tileSize times Scale.factor; tileSize 16 with factor
                    // 2 gives 32-pixel cells.
                    int cellSize = Counter.tileSize * Scale.factor;
                    // With 32-pixel cells, map point (100, 70) lies in column 3, row 2; on a map
                    // 20 wide that is tile 2*20+3 = 43.
                    value = mapY / cellSize * Counter.mapWidth + mapX / cellSize;
                    if (key >= '\0') {
                        if (value >= 0) {
                            value = mapY / cellSize * Counter.mapWidth + mapX / cellSize;
                            if (menuType > 0) {
                                // The tile index must be non-negative and below tiles.length
                                // before the tile array is read.
                                if (value < Counter.tiles.length) {
                                    value = Counter.tiles[mapY / cellSize * Counter.mapWidth + mapX / cellSize];
                                    if (menuType > 0) {
                                        if (value == 51) {
                                            // Pressing on a unit tile raises autoPlay and locked,
                                            // which makes the release handling below run.
                                            autoPlay = true;
                                            locked = true;
                                            // findTileIndex turns the tile column and row into an
                                            // index into units, and the cursor moves to that
                                            // unit's tile.
                                            int tileIndex = findTileIndex(mapX / cellSize, mapY / cellSize);
                                            GridObject entity = (Cell) units.elementAt(tileIndex);
                                            cursor.column = entity.pixelX / Counter.tileSize;
                                            cursor.row = entity.pixelY / Counter.tileSize;
                                        }
                                        // value takes autoPlay, so a press elsewhere leaves the
                                        // release stage inactive unless an earlier press had set
                                        // it.
                                        value = autoPlay ? 1 : 0;
                                    }
                                } else {
                                    value = autoPlay ? 1 : 0;
                                }
                            }
                        } else {
                            value = autoPlay ? 1 : 0;
                        }
                    }
                } else {
                    value = autoPlay ? 1 : 0;
                }
            }
            releaseDone: {
                // Release handling only runs for menuType > 0 and while autoPlay is set.
                if (menuType > 0) {
                    clickDone: {
                        if (value != 0) {
                            value = Display2.pointerReleased ? 1 : 0;
                            if (menuType < 0) {
                                break releaseDone;
                            }
                            if (value != 0) {
                                // Pointer released: open the dialog on the cursor tile or select the unit there.
                                autoPlay = false;
                                // A release ends the press, so autoPlay and locked are lowered
                                // before the tile is examined.
                                locked = false;
                                int mapX = Display2.pointerX + Camera.getInstance().offsetX;
                                int mapY = Display2.pointerY + Camera.getInstance().offsetY;
                                int cellSize = Counter.tileSize * Scale.factor;
                                // dirty4 chooses between selecting by touch (set) and moving the
                                // pointer one cell and waiting for the camera (clear).
                                value = this.dirty4 ? 1 : 0;
                                if (param < 0) {
                                    int left;
                                    int right;
                                    // With dirty4 clear, an active dialog and a cursor, releasing
                                    // on the cursor's own tile shows the dialog and ends release
                                    // handling.
                                    if (value == 0 && activeDialog != null && cursor != null) {
                                        left = mapX / cellSize;
                                        right = cursor.column;
                                        if (key >= '\0') {
                                            if (left == right) {
                                                left = mapY / cellSize;
                                                right = cursor.row;
                                                if (menuType > 0) {
                                                    if (left == right) {
                                                        activeDialog.show((char) showHi, (char) showMid, showLo);
                                                        if (param <= 0) {
                                                            break clickDone;
                                                        }
                                                    }
                                                    left = mapY / cellSize * Counter.mapWidth;
                                                    right = mapX / cellSize;
                                                }
                                            } else {
                                                left = mapY / cellSize * Counter.mapWidth;
                                                right = mapX / cellSize;
                                            }
                                        }
                                    } else {
                                        left = mapY / cellSize * Counter.mapWidth;
                                        right = mapX / cellSize;
                                    }
                                    // For any other release, value becomes the released tile's
                                    // index, computed as in the press step.
                                    value = left + right;
                                }
                                if (param > 0) {
                                    break releaseDone;
                                }
                                if (value >= 0) {
                                    // The tile index is checked against 0 and tiles.length before
                                    // the tile is read, as in the press step.
                                    value = mapY / cellSize * Counter.mapWidth + mapX / cellSize;
                                    if (key < '\0') {
                                        break releaseDone;
                                    }
                                    if (value < Counter.tiles.length) {
                                        value = Counter.tiles[mapY / cellSize * Counter.mapWidth + mapX / cellSize];
                                        if (key < '\0') {
                                            break releaseDone;
                                        }
                                        // Only a release on a tile of type 51 selects a unit; the
                                        // cursor moves to that unit whichever path follows.
                                        if (value == 51) {
                                            int tileIndex = findTileIndex(mapX / cellSize, mapY / cellSize);
                                            Cell unit = (Cell) units.elementAt(tileIndex);
                                            cursor.column = unit.pixelX / Counter.tileSize;
                                            cursor.row = unit.pixelY / Counter.tileSize;
                                            // offset first holds the dirty4 flag and later becomes
                                            // the new pointer offset, either tileIndex or the
                                            // shifted pointerX.
                                            int offset = this.dirty4 ? 1 : 0;
                                            if (key >= '\0') {
                                                int newX;
                                                if (offset != 0) {
                                                    offset = tileIndex;
                                                    if (param <= 0) {
                                                        if (offset >= 0) {
                                                            offset = tileIndex;
                                                            newX = units.size();
                                                            if (key >= '\0') {
                                                                if (offset < newX) {
                                                                    // With dirty4 set and tileIndex below units.size(),
                                                                    // the touched unit becomes the selection.
                                                                    unitIndex = tileIndex;
                                                                    int check = unit.owner;
                                                                    if (menuType >= 0) {
                                                                        if (check != -1) {
                                                                            check = unit.phase;
                                                                            if (key >= '\0') {
                                                                                // Phase 5 and phase 6 or above skip to the busy
                                                                                // check below; any other phase clears the release
                                                                                // and checks busy here.
                                                                                if (check != 5) {
                                                                                    check = unit.phase;
                                                                                    if (menuType >= 0) {
                                                                                        if (check < 6) {
                                                                                            Display2.pointerReleased = false;
                                                                                            value = busy ? 1 : 0;
                                                                                            if (param < 0) {
                                                                                                // A busy release queues the unit. The Cursor holds
                                                                                                // the map pixel position divided by Counter.tileSize
                                                                                                // together with the unit index.
                                                                                                if (value != 0) {
                                                                                                    Cell target = unit;
                                                                                                    if (key >= '\0') {
                                                                                                        if (!target.queued) {
                                                                                                            history.addElement(new Cursor(mapX / Counter.tileSize, mapY / Counter.tileSize, tileIndex));
                                                                                                        }
                                                                                                        target = unit;
                                                                                                    }
                                                                                                    target.queued = true;
                                                                                                    startPendingMove();
                                                                                                    if (param <= 0) {
                                                                                                        break clickDone;
                                                                                                    }
                                                                                                }
                                                                                                value = unit.phase;
                                                                                            }
                                                                                            if (key < '\0') {
                                                                                                break releaseDone;
                                                                                            }
                                                                                            if (value == 5) {
                                                                                                break clickDone;
                                                                                            }
                                                                                            // When not busy, selectText is shown and the unit is
                                                                                            // not queued.
                                                                                            Display2.showMessage(messageHi, (char) messageMid, messageLo, Strings.selectText);
                                                                                            if (param < 0) {
                                                                                                break clickDone;
                                                                                            }
                                                                                        }
                                                                                        // Each remaining case consumes the release and loads
                                                                                        // busy into check for the queueing rules below.
                                                                                        Display2.pointerReleased = false;
                                                                                        check = busy ? 1 : 0;
                                                                                    }
                                                                                } else {
                                                                                    Display2.pointerReleased = false;
                                                                                    check = busy ? 1 : 0;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            Display2.pointerReleased = false;
                                                                            check = busy ? 1 : 0;
                                                                        }
                                                                    }
                                                                    Cell target;
                                                                    markQueued: {
                                                                        checkQueued: {
                                                                            if (param <= 0) {
                                                                                if (check != 0) {
                                                                                    check = unit.phase;
                                                                                    if (key < '\0') {
                                                                                        break checkQueued;
                                                                                    }
                                                                                    // When busy, a unit not in phase 5 only gets
                                                                                    // busyText; a phase-5 unit, or any unit while not
                                                                                    // busy, is queued.
                                                                                    if (check != 5) {
                                                                                        Display2.showMessage(messageHi, (char) messageMid, messageLo, Strings.busyText);
                                                                                        if (menuType >= 0) {
                                                                                            break clickDone;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                target = unit;
                                                                                if (param >= 0) {
                                                                                    break markQueued;
                                                                                }
                                                                                check = target.queued ? 1 : 0;
                                                                            }
                                                                        }
                                                                        // The queued flag again decides whether a new Cursor
                                                                        // is appended, so a waiting unit keeps its single
                                                                        // history entry.
                                                                        if (check == 0) {
                                                                            history.addElement(new Cursor(mapX / Counter.tileSize, mapY / Counter.tileSize, tileIndex));
                                                                        }
                                                                        target = unit;
                                                                    }
                                                                    // The unit is marked and startPendingMove is called,
                                                                    // ending release handling.
                                                                    target.queued = true;
                                                                    startPendingMove();
                                                                    if (menuType >= 0) {
                                                                        break clickDone;
                                                                    }
                                                                }
                                                                // Here the release does not select: pointerX moves
                                                                // left by one cell, e.g. 100 minus 32 gives 68.
                                                                offset = Display2.pointerX - Counter.tileSize * Scale.factor;
                                                                newX = offset;
                                                            }
                                                        } else {
                                                            offset = Display2.pointerX - Counter.tileSize * Scale.factor;
                                                            newX = offset;
                                                        }
                                                        Display2.pointerX = newX;
                                                    }
                                                } else {
                                                    // With dirty4 clear, every release on a unit tile
                                                    // moves the pointer back one cell instead of
                                                    // selecting.
                                                    offset = Display2.pointerX - Counter.tileSize * Scale.factor;
                                                    newX = offset;
                                                    Display2.pointerX = newX;
                                                }
                                            }
                                            // Stores the new pointer offset and sets
                                            // waitingForCamera, so later passes wait for the view
                                            // to stop before running the next queued move.
                                            Display2.pointerOffset = offset;
                                            waitingForCamera = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Whether key 5 is held decides the context-menu step below.
                    value = Display2.keysHeld[5] ? 1 : 0;
                }
            }
            int wanted;
            finish: {
                if (key >= '\0') {
                    Scale self;
                    callSuper: {
                        if (value != 0) {
                            // The context menu is only considered when Counter.activeMode is 24 or
                            // 53; any other mode goes straight to Layout.handleInput.
                            value = Counter.activeMode;
                            wanted = 24;
                            hasMenu: {
                                if (param < 0) {
                                    if (value == wanted) {
                                        break hasMenu;
                                    }
                                    value = Counter.activeMode;
                                    wanted = 53;
                                }
                                if (key < '\0') {
                                    break finish;
                                }
                                if (value != wanted) {
                                    self = this;
                                    break callSuper;
                                }
                            }
                            self = this;
                            if (param < 0) {
                                // The menu opens only when contextMenu exists and no dialog is
                                // showing, so it never covers an open dialog.
                                if (self.contextMenu != null) {
                                    self = this;
                                    if (menuType >= 0) {
                                        if (self.activeDialog == null) {
                                            contextMenu.show((char) showHi, (char) showMid, showLo);
                                        }
                                        self = this;
                                    }
                                } else {
                                    self = this;
                                }
                            }
                        } else {
                            self = this;
                        }
                    }
                    // Layout.handleInput receives the recovered key, menuType and param, so the
                    // base layout sees the same input every pass.
                    super.handleInput((char) superHi, superMid, (short) superLo);
                    // The screen is redrawn after each pass, whatever changed above.
                    Display2.screen.refresh();
                    if (key < '\0') {
                        return;
                    }
                    // key is never negative, so the pass always reaches this state check.
                    value = state;
                }
                wanted = -1;
            }
            // A state of -1 at the end of the pass closes the screen.
            if (value == wanted) {
                GameMidlet.view.closeScreen();
                return;
            }
        } catch (Exception e) {
            // The stack trace is printed and the pass ends without rethrowing.
            e.printStackTrace();
            // Dropping the failed entry keeps it from staying at the head of history, where the
            // next camera stop would take it again.
            if (failed != null) {
                history.removeElement(failed);
            }
        }
    }
}
