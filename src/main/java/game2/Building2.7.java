package c;

import c.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Screen for one building: it places units on block cells, runs the hold-to-act cycle, timers and
 * need speech bubbles, and keeps the cursor and context icon in step with the player.
 */
public final class Building2 extends BaseScreen2 {
    public static int battleState;
    public static Vector units;

    public static Vector armies;
    public static Vector[] layers;
    public static Image backgroundImage;
    public static Panel hudInfo;
    public Position[] cells;

    public static int indexJ;
    private byte[] keyCodes = new byte[]{33, 34, 35, 36, 37};
    private Vector deferredActions = new Vector();
    public static boolean busy = false;
    public static Position cursor;
    public static byte busyState = 0;
    public static byte animFrame = 0;
    private Position currentItem;
    private int animIndex;
    private static int blockSize;
    private static int blockWidth;
    public static int focusIndex;
    private int lastHealth;
    private long lastActionTime;
    private long lastTick;
    private static int elapsedTime;
    private static byte[][] animTable;
    private static Widget2 idleTarget;
    private static Widget2 ambientPlayer;
    private static Widget2 interactIcon;
    private boolean activeW = false;
    public static int activeIndex;
    Source hostG;
    private long holdTimeAf = -1;
    public static boolean locked;
    public static byte buildMode;
    public static byte brightness;
    public static int indexAk;
    public static int indexAz;


    /**
     * Starts an interaction: it records the mode and focus index, stops the player's walk, and
     * sets a destination at the target tile.
     */
    private void enterStage(byte mode, int index) {
        int rawOffset;
        focusIndex = index;
        busyState = mode;

        // The walk fields are reset first so an earlier path cannot carry on after the new
        // destination is set.
        GameMidlet.player.walkState = -1;
        GameMidlet.player.nextWaypoint = -1;
        GameMidlet.player.lastWaypoint = -1;

        // Mode 4 targets the active script's tile, which is its pixel position divided by
        // tileSize. Every other mode targets the cursor tile.
        if (busyState == 4) {
            rawOffset = Counter.activeScript.x / Counter.tileSize;
            currentItem = new Position(rawOffset, Counter.activeScript.y / Counter.tileSize);
        } else {
            currentItem = new Position(cursor.x, cursor.y);
        }
        // The destination is the tile's left edge at its vertical centre. With tileSize 40 and
        // tile (3, 2), that gives destX 120 and destY 100.
        GameMidlet.player.destY = currentItem.y * Counter.tileSize + Counter.tileSize / 2;
        GameMidlet.player.destX = currentItem.x * Counter.tileSize;

        // When facing left, the player stands one tile further right, so it still faces the target
        // tile.
        if (GameMidlet.player.facing == Config.FACING_LEFT)
            GameMidlet.player.destX += Counter.tileSize;
    }


    /**
     * Lays units out over the cells. Each cell is a block of blockSize tiles, and unit number r *
     * blockSize + c goes to slot c of cell r.
     */
    private void placeUnits() {
        for (int r = 0; r < cells.length; ++r) {
            for (int c = 0; blockSize > c; ++c) {
                // Slot c maps to a column by c / blockWidth and a row by c % blockWidth. With
                // blockWidth 2, c = 3 lands at (x + 1, y + 1).
                int _x = cells[r].x + c / blockWidth;
                int _y = cells[r].y + c % blockWidth;

                // Each placed unit records its flat slot number in stage. Clearing code later
                // finds units by tile and index, so slot, tile and index must stay in step.
                if (r * blockSize + c < units.size()) {
                    Counter.occupyTile(_x, _y);
                    Cell cell = (Cell) units.elementAt(r * blockSize + c);
                    cell.stage = (short) (r * blockSize + c);
                    cell.tileX = _x;
                    cell.tileY = _y;
                    cell.x = _x * Counter.tileSize + Counter.tileSize / 2;
                    // The unit is drawn centred across the tile, with its y set 18 px below the
                    // tile top.
                    cell.y = _y * Counter.tileSize + 18;
                    refreshUnit(r * blockSize + c);
                    Counter.entities.addElement(cell);
                } else {
                    // Only the first free slot, right after the last unit, gets the -3 marker
                    // object. The marker's width comes from backgroundImage.
                    if (r * blockSize + c == units.size()) {
                        Counter.entities.addElement(new MapObject(-3, _x * Counter.tileSize + 20, _y * Counter.tileSize + 20, backgroundImage.getWidth()));
                        Counter.occupyTile(_x, _y);
                        Counter.sortByDepth(Counter.entities);
                    }
                    // Placement stops at the first free tile whose flag equals keyCodes[0]. The
                    // entity list is sorted before returning, so an early exit keeps depth order.
                    if (Counter.tileFlags[(Counter.mapWidth * _y + _x)] == keyCodes[0]) {
                        Counter.sortByDepth(Counter.entities);
                        return;
                    }
                    // A free slot at the cell's origin tile has its flag set to 4.
                    if (_x == cells[r].x && _y == cells[r].y)
                        Counter.tileFlags[_y * Counter.mapWidth + _x] = 4;
                }
            }
        }
        // Sorting once at the end keeps depth order for every entity added in the loop.
        Counter.sortByDepth(Counter.entities);
    }


    /**
     * Per-frame update. The three arguments are packed into one long, and the keys for the nested
     * calls are derived from it, so the same values must be passed every frame.
     */
    public final void update(int cmd, char type, char limit) {
        // the arguments carry packed keys that are forwarded to the calls below
        long pack = (long) cmd << 32 | (long) type << 48 >>> 32 | (long) limit << 48 >>> 48;

        long tickKey = pack ^ 0x780062bbb876L;
        int keyLo = (int) (tickKey >>> 48);
        long keyHi = tickKey << 16 >>> 16;
        long k1 = pack ^ 0xa115aca1eefL;
        int clearHigh = (int) (k1 >>> 32);
        int clearLow = (int) (k1 << 32 >>> 32);

        // animIndex steps 0, 2, 4, 6, 8 and then wraps, choosing the column of animTable for the
        // current busyState.
        animIndex += 2;
        if (animIndex >= 10) animIndex = 0;
        int state = busyState;
        int bound = -1;
        frame: {
            counter: {
                if (cmd >= 0) {
                    if (state != bound) {
                        animFrame = animTable[busyState][animIndex];
                        // lastHealth counts frames. Once it passes 10, the counter restarts and
                        // the selection is cleared.
                        lastHealth++;
                        state = lastHealth;
                        bound = 10;
                        if (type <= '\0') {
                            break counter;
                        }
                        if (state > bound) {
                            lastHealth = 0;
                            clearSelection(clearHigh, clearLow);
                        }
                    }
                    state = Counter.sceneId;
                    if (type <= '\0') {
                        break frame;
                    }
                    bound = 24;
                }
            }
            if (state == bound) {
                state = Counter.sceneId;
                if (limit > '\0') {
                    // In scene 53, autoplay is switched on once more than 300 seconds have passed
                    // since lastActionTime. The time is then reset, so this fires at most once
                    // every 300 s.
                    if (state == 53) {
                        long diff = (System.currentTimeMillis() - lastActionTime) / 1000L;
                        state = diff < 300L ? -1 : diff == 300L ? 0 : 1;
                        if (type > '\0') {
                            if (state > 0) {
                                lastActionTime = System.currentTimeMillis();
                                setAutoPlay(battleState, true);
                            }
                            // Input is polled on every branch, and busy then decides whether the
                            // frame goes on.
                            Display2.inputHandler.poll((short) keyLo, keyHi);
                            state = busy ? 1 : 0;
                        }
                    } else {
                        Display2.inputHandler.poll((short) keyLo, keyHi);
                        state = busy ? 1 : 0;
                    }
                }
            } else {
                Display2.inputHandler.poll((short) keyLo, keyHi);
                state = busy ? 1 : 0;
            }
        }
        timer: {
            long seconds;
            armyCheck: {
                int expectedScene;
                sceneCheck: {
                    holdDone: {
                        holdCheck: {
                            int noIndex;
                            cursorCheck: {
                                if (type >= '\0') {
                                    if (state == 0) {
                                        // Only when not busy and not locked, and with no active
                                        // index (-1), is the cursor target recomputed from the
                                        // player's position.
                                        state = locked ? 1 : 0;
                                        if (limit > '\0') {
                                            if (state == 0) {
                                                state = activeIndex;
                                                noIndex = -1;
                                                if (limit <= '\0') {
                                                    break cursorCheck;
                                                }
                                                if (state == noIndex) {
                                                    updateCursorTarget();
                                                }
                                            }
                                            state = busyState;
                                        }
                                    } else {
                                        state = busyState;
                                    }
                                }
                                if (type <= '\0') {
                                    break holdCheck;
                                }
                                noIndex = -1;
                            }
                            long holdTime;
                            if (state != noIndex) {
                                // holdTimeAf is -1 when no hold is in progress. Otherwise it holds
                                // a start time in tenths of a second.
                                long hold = holdTimeAf;
                                state = hold < -1L ? -1 : hold == -1L ? 0 : 1;
                                if (type > '\0') {
                                    if (state == 0) {
                                        state = GameMidlet.player.actionState;
                                        if (cmd > 0) {
                                            if (state == 0) {
                                                // A hold starts only while the player is idle
                                                // (actionState 0). Its start is stored in tenths of
                                                // a second, the same unit used by the 'held' checks
                                                // below.
                                                holdTimeAf = System.currentTimeMillis() / 100L;
                                                int targetIndex = -1;
                                                if (limit >= '\0') {
                                                    if (currentItem != null) {
                                                        // findTileIndex returns -1 when no unit sits on the
                                                        // target tile, and that case clears the selection
                                                        // below.
                                                        targetIndex = findTileIndex(currentItem.x, currentItem.y);
                                                    }
                                                } else {
                                                    targetIndex = findTileIndex(currentItem.x, currentItem.y);
                                                }
                                                int mode = busyState;
                                                int edge = 4;
                                                if (type >= '\0') {
                                                    if (mode == edge) {
                                                        // In mode 4 the target is always index 0, whatever
                                                        // tile was found.
                                                        targetIndex = 0;
                                                    }
                                                    mode = currentItem.x * Counter.tileSize;
                                                    edge = GameMidlet.player.x;
                                                }
                                                // The player turns toward the target: left if the
                                                // target tile's pixel x is left of the player.
                                                if (mode < edge) {
                                                    GameMidlet.player.facing = Config.FACING_LEFT;
                                                    if (type < '\0') {
                                                        GameMidlet.player.facing = 0;
                                                    }
                                                } else {
                                                    GameMidlet.player.facing = 0;
                                                }
                                                GameMidlet.player.lastFacing = GameMidlet.player.facing;
                                                if (cmd > 0) {
                                                    if (hostG != null) {
                                                        // Any earlier highlighted source is unhighlighted
                                                        // and dropped, so only one stays highlighted.
                                                        hostG.highlighted = false;
                                                        hostG = null;
                                                    }
                                                } else {
                                                    hostG.highlighted = false;
                                                    hostG = null;
                                                }
                                                if (targetIndex == -1) {
                                                    clearSelection(clearHigh, clearLow);
                                                    if (cmd >= 0) {
                                                        state = Counter.sceneId;
                                                        break holdDone;
                                                    }
                                                }
                                                // A -2 bubble object is added beside the player.
                                                // clearSelection removes every -2 entity, so these
                                                // bubbles never outlive the selection.
                                                Element bubble = new MapObject(-2, GameMidlet.player.x, GameMidlet.player.y - 5, hudInfo.width);
                                                Counter.entities.addElement(bubble);
                                                int offs = 0;
                                                byte side = busyState;
                                                if (type >= '\0') {
                                                    if (side == 0) {
                                                        // In mode 0 the bubble sits 5 px further out and 3
                                                        // px higher.
                                                        offs = 5;
                                                        bubble.y = GameMidlet.player.y - 8;
                                                    }
                                                    side = GameMidlet.player.facing;
                                                }
                                                if (side == 0) {
                                                    bubble.x = GameMidlet.player.x + 10 + offs;
                                                    if (type <= '\0') bubble.x = GameMidlet.player.x - 10 - offs;
                                                } else {
                                                    bubble.x = GameMidlet.player.x - 10 - offs;
                                                }
                                            }
                                            holdTime = holdTimeAf;
                                            state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                                        }
                                    } else {
                                        holdTime = holdTimeAf;
                                        state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                                    }
                                }
                            } else {
                                holdTime = holdTimeAf;
                                state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                            }
                        }
                        if (limit > '\0') {
                            if (state != 0) {
                                state = busyState;
                                if (cmd > 0) {
                                    long held;
                                    if (state != 1) {
                                        state = busyState;
                                        if (cmd >= 0) {
                                            if (state != 0) {
                                                state = busyState;
                                                expectedScene = 2;
                                                if (limit <= '\0') {
                                                    break sceneCheck;
                                                }
                                                if (state != expectedScene) {
                                                    state = Counter.sceneId;
                                                    break holdDone;
                                                }
                                            }
                                            // held is measured in tenths of a second. Only when
                                            // more than 2 tenths (over 200 ms) have passed since
                                            // the last step does the action state toggle.
                                            held = System.currentTimeMillis() / 100L - holdTimeAf;
                                            state = held < 2L ? -1 : held == 2L ? 0 : 1;
                                        }
                                    } else {
                                        held = System.currentTimeMillis() / 100L - holdTimeAf;
                                        state = held < 2L ? -1 : held == 2L ? 0 : 1;
                                    }
                                }
                                if (cmd > 0) {
                                    if (state > 0) {
                                        // The hold clock is restarted, so the next toggle needs
                                        // another 200 ms or more.
                                        holdTimeAf = System.currentTimeMillis() / 100L;
                                        if (type >= '\0') {
                                            // actionState 6 toggles: a second trigger sets it back
                                            // to 0 instead of setting it again.
                                            if (GameMidlet.player.actionState == 6) {
                                                GameMidlet.player.actionState = 0;
                                                if (cmd >= 0) {
                                                    state = Counter.sceneId;
                                                    break holdDone;
                                                }
                                            }
                                        }
                                        GameMidlet.player.actionState = 6;
                                        state = Counter.sceneId;
                                    } else {
                                        state = Counter.sceneId;
                                    }
                                }
                            } else {
                                state = Counter.sceneId;
                            }
                        }
                    }
                    if (limit <= '\0') {
                        break armyCheck;
                    }
                    expectedScene = 24;
                }
                if (state != expectedScene) {
                    state = Counter.sceneId;
                    if (type < '\0') {
                        break timer;
                    }
                    // Outside scene 53, the one-second tick is checked without the speech step.
                    if (state != 53) {
                        seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                        state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                        break timer;
                    }
                }
                state = armies.size();
            }
            if (type >= '\0') {
                if (state > 0) {
                    // elapsedTime counts frames while armies exist. After 250 frames it resets,
                    // and one random army source may speak.
                    state = elapsedTime + 1;
                    elapsedTime = state;
                    if (cmd >= 0) {
                        if (state > 250) {
                            elapsedTime = 0;
                            new MathUtil();
                            int pick = MathUtil.randomInt(armies.size());
                            Source source = (Source) armies.elementAt(pick);
                            String text = "";
                            // The text is built from the source's need flags in order: first need,
                            // second need, extra need, then happiness below 20. A separator is
                            // added only between non-empty parts.
                            state = source.needFlags[0] ? 1 : 0;
                            if (limit > '\0') {
                                if (state != 0) {
                                    text = new StringBuffer(String.valueOf(text)).append(StringRegistry.firstNeedText).toString();
                                }
                                state = source.needFlags[1] ? 1 : 0;
                            }
                            if (type > '\0') {
                                if (state != 0) {
                                    String joined = text;
                                    if (limit > '\0') {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeText(1468115070 + (char) -29768, -1468115070 + -(char) -14330,
                                                    (int) pack)).toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.secondNeedText).toString();
                                    }
                                    text = joined;
                                }
                                state = source.extraNeed ? 1 : 0;
                            }
                            if (type > '\0') {
                                if (state != 0) {
                                    String joined = text;
                                    if (cmd >= 0) {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeText(1468115070 + (char) -29774, 1468115070 + 32341, (int) pack))
                                                    .toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.extraNeedText).toString();
                                    }
                                    text = joined;
                                }
                                state = source.happiness;
                            }
                            if (cmd > 0) {
                                // A happiness value under 20 adds the low-happiness line.
                                if (state < 20) {
                                    String joined = text;
                                    if (limit > '\0') {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeText(1468115070 + (char) -29774, 1468115070 + 32341, (int) pack))
                                                    .toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.lowHappinessText).toString();
                                    }
                                    text = joined;
                                }
                                // No bubble is shown when no part applied and the text stays
                                // empty.
                                state = text.equals("") ? 1 : 0;
                            }
                            if (type >= '\0') {
                                if (state == 0) {
                                    source.speech = new SpeechBubble(25, text, (byte) 0);
                                    // The bubble is placed 45 px above the source.
                                    source.speech.setPosition(source.x, source.y - 45);
                                }
                                // seconds is compared with 1. Below one whole second since
                                // lastTick, update returns before the per-second unit loop.
                                seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                                state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                            }
                        } else {
                            seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                            state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                        }
                    }
                } else {
                    seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                    state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                }
            }
        }
        if (cmd >= 0) {
            if (state < 0) {
                return;
            }
            state = indexAk;
        }
        if (limit > '\0') {
            // indexAk counts down by one per elapsed second, down to zero.
            if (state > 0) {
                indexAk--;
            }
            // lastTick is reset here, so the unit loop below runs at most once per second.
            lastTick = System.currentTimeMillis();
            state = 0;
        }
        // Per-second pass over all units. Any exception in the loop ends the update without
        // raising.
        try {
            int idx = state;
            int advanced;
            if (type < '\0') {
                advanced = 0;
            } else {
                advanced = 1;
            }
            while (true) {
                if (advanced != 0) {
                    if (idx >= units.size()) {
                        return;
                    }
                    advanced = 0;
                } else {
                    Cell unit = (Cell) units.elementAt(idx);
                    int value = unit.targetStage;
                    int limitValue = -1;
                    unitDone: {
                        if (limit > '\0') {
                            // A unit with targetStage -1 has nothing in progress and is skipped.
                            if (value == limitValue) {
                                break unitDone;
                            }
                            value = unit.markerX;
                            limitValue = 5;
                        }
                        if (limit >= '\0') {
                            // Units with markerX 5 or higher are already finished.
                            if (value >= limitValue) {
                                break unitDone;
                            }
                            // startTime counts elapsed seconds for this unit.
                            unit.startTime += 1L;
                            if (limit < '\0') {
                                unit.markerX = 5;
                                break unitDone;
                            }
                            // Completion needs baseValue * 60 * 60 seconds. For example, baseValue
                            // 2 needs 7200 ticks; after that, markerX becomes 5.
                            value = Data.findEntity(unit.targetStage).baseValue * 60;
                            limitValue = 60;
                        }
                        if (value * limitValue - unit.startTime <= 0L) {
                            unit.markerX = 5;
                        }
                    }
                    idx++;
                    advanced = 1;
                }
            }
        } catch (Exception exc) {
            return;
        }
    }


    /**
     * Clears the current selection. It removes every -2 bubble, finds the unit on the current
     * tile, and restores it according to busyState before resetting the player.
     */
    private void clearSelection(int param1, int param2) {
        long p = (long) param1 << 32 | (long) param2 << 32 >>> 32;
        long keyA = p ^ 0x7ff25f88a067L;
        int returnCode = (int) (keyA >>> 56);
        long returnData = keyA << 8 >>> 8;
        long keyB = p ^ 0x1d86b918f272L;
        long flushData = keyB >>> 16;
        int flushKey = (int) (keyB << 48 >>> 48);

        long keyC = p ^ 0x77edf279a191L;
        int releaseHigh = (int) (keyC >>> 48);
        int releaseMid = (int) (keyC << 16 >>> 48);
        int releaseLow = (int) (keyC << 32 >>> 32);

        int index = 0;
        while (true) {
            Object entry;
            scan: {
                if (index >= Counter.entities.size()) {
                    // holdTimeAf goes back to -1, the 'no hold' value that update checks.
                    holdTimeAf = -1L;
                    int found = -1;
                    if (param1 >= 0) {
                        index = found;
                        entry = this.currentItem;
                        if (param1 < 0) {
                            break scan;
                        }
                        if (entry != null) {
                            // The unit is looked up by matching tileX with currentItem.x and tileY
                            // with currentItem.y. If none matches, the index is -1.
                            int basex = this.currentItem.y;
                            int basey = this.currentItem.x;
                            int n = units.size();
                            int j = 0;
                            do {
                                if (j >= n) {
                                    basey = -1;
                                    if (param2 <= 0 || param2 >= 0) {
                                        break;
                                    }
                                }
                                Cell u = (Cell) units.elementAt(j);
                                int value = u.tileX;
                                int expected = basey;
                                miss: {
                                    hit: {
                                        if (param2 > 0) {
                                            if (value != expected) {
                                                break miss;
                                            }
                                            value = u.tileY;
                                            if (param2 < 0) {
                                                break hit;
                                            }
                                            expected = basex;
                                        }
                                        if (value != expected) {
                                            break miss;
                                        }
                                        value = j;
                                    }
                                    basey = value;
                                    if (param2 >= 0) {
                                        break;
                                    }
                                }
                                j++;
                            } while (param1 >= 0);
                            index = basey;
                        }
                        found = index;
                    }
                    int none = -1;
                    reset: {
                        if (param2 >= 0) {
                            if (found == none) {
                                // With no unit on the tile, busyState becomes -1 and the player
                                // goes idle at once.
                                busyState = -1;
                                GameMidlet.player.actionState = 0;
                                GameMidlet.player.walkState = 0;
                                flushActions(flushData, (short) flushKey);
                                return;
                            }
                            found = focusIndex;
                            if (param1 < 0) {
                                break reset;
                            }
                            none = -1;
                        }
                        release: {
                            if (found == none) {
                                Cell model = (Cell) units.elementAt(index);
                                found = busyState;
                                if (param2 < 0) {
                                    break reset;
                                }
                                switch (found) {
                                    case 0:
                                        // Mode 0 sets frame 1, clears markerX and writes the
                                        // unit's markerIndex back to its tile flag. The factory is
                                        // told only if a target stage was set, and targetStage
                                        // then goes back to -1.
                                        setFrame(model, 1);
                                        model.markerX = 0;
                                        Counter.tileFlags[model.tileY * Counter.mapWidth + model.tileX] = model.markerIndex;
                                        found = model.targetStage;
                                        if (param1 >= 0) {
                                            if (found != -1) {
                                                Factory.getInstance().onUnitCleared(battleState, (short) releaseHigh, index, (char) releaseMid, -1, releaseLow);
                                            }
                                            model.targetStage = -1;
                                            found = Display2.tutorialActive ? 1 : 0;
                                        }
                                        if (param1 >= 0) {
                                            if (found != 0) {
                                                // During the tutorial, clearing a unit moves on to
                                                // the next tutorial step.
                                                new TutorialPanel();
                                                TutorialPanel.startNext();
                                                if (param2 <= 0) {
                                                    break;
                                                }
                                            }
                                            break release;
                                        }
                                        break reset;
                                    case 1:
                                        break;
                                    default:
                                        break release;
                                }
                                // Mode 1 sets frame 4, unhides the unit, restores its tile flag
                                // and reports it to the factory as restored.
                                setFrame(model, 4);
                                model.hidden = false;
                                Counter.tileFlags[model.tileY * Counter.mapWidth + model.tileX] = model.markerIndex;
                                Factory.getInstance().onUnitRestored(battleState, index, (byte) returnCode, 100, returnData);
                            }
                        }
                        // After a release, focus and the current item are both dropped, and
                        // busyState ends at -1.
                        focusIndex = -1;
                        this.currentItem = null;
                        found = -1;
                    }
                    busyState = (byte) found;
                    GameMidlet.player.walkState = 0;
                    GameMidlet.player.actionState = 0;
                    // The player is idled before queued actions are flushed, so a deferred action
                    // starts from a clean state.
                    flushActions(flushData, (short) flushKey);
                    return;
                }
                entry = Counter.entities.elementAt(index);
            }
            int stage = ((MapObject) entry).kind;
            removal: {
                if (param1 > 0) {
                    // Only -2 entities (the bubbles) are removed. The index is stepped back so the
                    // element that shifts into this slot is not skipped.
                    if (stage != -2) {
                        break removal;
                    }
                    Counter.entities.removeElementAt(index);
                    stage = index;
                }
                if (stage > 0) {
                    index--;
                }
            }
            index++;
        }
    }


    /**
     * Runs the next pending step. While busy it hands off to handleCommand. Otherwise it runs the
     * oldest deferred action, one per call in FIFO order, or starts a move.
     */
    private void flushActions(long param1, short param2) {
        long shifted1 = (param1 << 16);
        long and1 = ((long) param2 << 48 >>> 48);
        long param = shifted1 | and1;

        long tmp = param;
        long commandData = (tmp ^ 0x53c21d1fa1ddL) >>> 16;
        int commandKey = (int) ((tmp ^ 0x53c21d1fa1ddL) << 48 >>> 48);

        long and2 = tmp ^ 0x13eb3b467244L;
        int keyHigh = (int) (and2 >>> 32);
        int keyMid = (int) ((and2 << 32) >>> 48);
        int keyLow = (int) ((and2 << 48) >>> 48);

        if (busy) {
            handleCommand(10, commandData, -1, (char) commandKey);
            return;
        }
        int n = deferredActions.size();
        if (param2 < 0) {
            if (n > 0) {
                // Each action is removed after it runs, so it cannot run twice.
                DrawTarget t = (DrawTarget) deferredActions.elementAt(0);
                t.execute(keyHigh, (char) keyMid, keyLow);
                deferredActions.removeElement(t);
                return;
            }
            if (param1 < 0) {
                startMove();
                return;
            }
            // When the queue is empty, a move starts only if activeW is set.
            n = activeW ? 1 : 0;
        }
        if (n == 0) {
            return;
        }
        startMove();
    }

    /**
     * Points the cursor at the tile 23 px in front of the player and picks the context icon. Scene
     * 25 leaves both unchanged.
     */
    private void updateCursorTarget() {
        if (Counter.sceneId != 25) {
            int frontX;

            frontX = GameMidlet.player.facing == Config.FACING_LEFT
                    ? GameMidlet.player.x - 23
                    : GameMidlet.player.x + 23;

            int tileX = frontX / Counter.tileSize;
            int tileY = GameMidlet.player.y / Counter.tileSize;

            short tile = Counter.tiles[tileY * Counter.mapWidth + tileX];
            int slot = findTileIndex(tileX, tileY);

            // Tile 51 with a slot index not past units.size() is a unit slot. The idle icon
            // appears only when busyState is neither 0 nor 1.
            if (tile == 51 && !(slot > units.size())) {
                cursor.x = tileX;
                cursor.y = tileY;
                if (busyState != 0 && busyState != 1) {
                    menuAv = idleTarget;
                    return;
                }
                menuAv = null;
                return;
            }
            if (menuAv == idleTarget || menuAv == interactIcon) {
                menuAv = null;
            }
            // -1 in both coordinates means the cursor is on no tile.
            cursor.x = -1;
            cursor.y = -1;

            if (Counter.activeScript == null) {
                int index;

                int index2 = Counter.tileIndexAt(GameMidlet.player.x + 12, GameMidlet.player.y);
                index = Counter.tileIndexAt(GameMidlet.player.x, GameMidlet.player.y + 12);

                boolean shown;
                // The interact icon appears for flag 100 just to the right while facing right
                // (facing 0), or for flag 14 just below.
                if (Counter.tileFlags[index2] == 100
                        && GameMidlet.player.facing == 0
                        || Counter.tileFlags[index] == 14) {
                    menuAv = interactIcon;
                    shown = true;
                } else {
                    menuAv = null;
                    shown = false;
                }
                if (shown) {
                    return;
                }
            }

            if (Counter.activeScript != null && menuAv == null) {
                // While a script is active, the ambient source is captured once and kept until the
                // script ends.
                if (ambientPlayerDefault == null) {
                    ambientPlayerDefault = Counter.ambientSource;
                }
                menuAv = ambientPlayer;
            }

            if (Counter.activeScript == null) {
                ambientPlayerDefault = null;
            }

            // When no script is active, the ambient icon is dropped so it cannot linger.
            if (Counter.activeScript == null) {
                if (menuAv == ambientPlayer) {
                    menuAv = null;
                }
            }
        }
    }

}
