/*
 * Sends this map screen's player commands to the server through Commander: unit selection, hero
 * actions, deployment, cursor taps and unit refills. The longer exchanges block the calling
 * thread. They set a shared Codec flag (awaitingTarget or awaitingResponse), send, then poll until
 * the flag reads false or a timeout passes, clearing it themselves on timeout. The methods share
 * static state: the choices, slots, units and entities vectors, the per-slot particle queues, and
 * currentAreaId. Most map commands first check that GameMidlet.player is in currentAreaId. Each
 * command code is built by packing the method's key arguments into a long, XORing it with a
 * constant and splitting it by shifts; the same key is passed to decodeString for the text shown.
 */
package game;

import game.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

/**
 * In-game screen that issues unit, hero and deployment commands to the
 * server and waits for their replies.
 */
public final class MenuScreen2 extends Layout {

    /** Id the player's area is compared against before commands are sent. */
    public static int currentAreaId;

    /** Units placed on the map grid. */
    public static Vector units;

    /** Item slots of the player's army. */
    private static Vector slots;

    /** Item slots checked when a command target is chosen. */
    public static Vector choices;

    /** Heroes on the field. */
    public static Vector entities;

    /** Per-slot queues of spawned particles. */
    public static Vector[] queues;

    public static Font cursor2;

    /** Button areas on the tile grid. */
    public BattleState[] buttons;

    /** The player's map cursor tile position. */
    public static BattleState cursor;

    /** Number of tiles covered by each button. */
    private static int frameCounter2;

    /** Number of columns covered by each button. */
    private static int animTimer;

    /**
     * Reset to 0 by startGame.
     */
    public static int selectedState;

    /**
     * Starts false and is set true by startGame.
     */
    private boolean dirty4 = false;

    /**
     * Holds the index last passed to startGame.
     */
    public static int pendingIndex;

    public static int currentLevel;

    /**
     * Selects the item slot matching the given group and waits for the
     * server to confirm, then sends a follow-up request and waits again.
     */
    public final void scheduleAttack(Building2 hero, byte flag, int groupId, long seed) {
        // Command codes are derived from the packed arguments.
        long key = (long) flag << 56 | seed << 8 >>> 8;
        // Each derived key is the packed flag/seed value XORed with its own constant and then cut
        // into fields: bits 32-63 become alertA, bits 16-31 alertB and bits 0-15 alertC, all used
        // only by the timeout alerts.
        long alertKey = key ^ 0x261cc8bd2941L;
        int alertA = (int) (alertKey >>> 32);
        int alertB = (int) (alertKey << 32 >>> 48);
        int alertC = (int) (alertKey << 48 >>> 48);
        // The progress id comes from the high 32 bits and its argument from the low 32 bits.
        long progressKey = key ^ 0x7fb9116b34e3L;
        int progressId = (int) (progressKey >>> 32);
        long progressArg = progressKey << 32 >>> 32;
        // Split 16/32/16 bits into the three codes of the follow-up sendRequest.
        long requestKey = key ^ 0xf5c343d723bL;
        int requestA = (int) (requestKey >>> 48);
        int requestB = (int) (requestKey << 16 >>> 32);
        int requestC = (int) (requestKey << 48 >>> 48);
        // The top 8 bits become the select command code and the low 56 bits its argument.
        long selectKey = key ^ 0x26659c363430L;
        int selectCode = (int) (selectKey >>> 56);
        long selectArg = selectKey << 8 >>> 8;
        // Each pass rescans choices from the start, so once a follow-up request is answered, a
        // slot that arrived with the reply can be selected on the next pass.
        while (true) {
            boolean sent = false;
            int index = 0;
            int state;
            // With a non-negative flag the scan starts in state 1, so the size is checked first
            // and an empty choices list goes straight to the request.
            if (flag < 0) {
                state = 0;
            } else {
                state = 1;
            }
            // Alternates between state 0, which examines the slot at index, and state 1, which
            // checks the bounds; it ends when the index passes the end or a selection is
            // confirmed.
            scan: while (true) {
                if (state == 0) {
                    ItemSlot slot = (ItemSlot) choices.elementAt(index);
                    // The returned definition is not used here; the lookup still runs for every
                    // slot visited.
                    findItemDef(slot.id);
                    int value = slot.id;
                    int arg = groupId;
                    match: {
                        // With a non-negative flag only a slot whose id equals groupId is
                        // selected: ids [3, 7] with groupId 7 skip index 0 and select index 1.
                        if (flag >= 0) {
                            if (value != arg) {
                                break match;
                            }
                            // Raised before sendSelect so the wait loop below sees it set from its
                            // first check and waits until it reads false.
                            Codec.awaitingTarget = true;
                            value = progressId;
                            arg = -822726390 - -(char) -29321;
                        }
                        Display2.showProgress(value, decodeString(arg, 822726390 - (char) -30984, (int) key), progressArg);
                        Commander.getInstance().sendSelect(currentAreaId, hero.areaId, (byte) selectCode, slot.id, selectArg);
                        // Recording a selection is what later stops the follow-up request from
                        // being sent.
                        sent = true;
                        long startMs = System.currentTimeMillis();
                        int phase;
                        if (flag < 0) {
                            phase = 0;
                        } else {
                            phase = 1;
                        }
                        // Phase 1 tests the flag and, while it is still set, switches to phase 0,
                        // which checks the 20 s limit and sleeps 10 ms before the next test.
                        while (true) {
                            int delay;
                            if (phase != 0) {
                                if (Codec.awaitingTarget) {
                                    phase = 0;
                                    continue;
                                }
                                // After the flag clears, a further 550 ms pause before moving on.
                                sleep(550);
                                if (seed >= 0L) {
                                    if (flag < 0) {
                                        break;
                                    }
                                    // A confirmed selection ends the scan; sent is true, so the
                                    // method returns just below.
                                    break scan;
                                }
                                delay = 10;
                            } else {
                                long elapsed = System.currentTimeMillis() - startMs;
                                // delay is the sign of elapsed minus 20000: -1 under 20 s, 0 at
                                // exactly 20 s, 1 past it.
                                delay = elapsed < 20000L ? -1 : elapsed == 20000L ? 0 : 1;
                                if (seed >= 0L) {
                                    if (delay > 0) {
                                        // On timeout the method clears the flag itself so the next
                                        // wait starts from false, pauses 1 s, shows the alert and
                                        // gives up.
                                        Codec.awaitingTarget = false;
                                        sleep(1000);
                                        Display2.showAlert(alertA, (char) alertB, alertC,
                                                decodeString(-822726390 - -(char) -29272, -822726390 - -(char) -25858, (int) key));
                                        return;
                                    }
                                    delay = 10;
                                }
                            }
                            sleep(delay);
                            phase = 1;
                        }
                    }
                    index++;
                    state = 1;
                    continue;
                }
                if (index >= choices.size()) {
                    break;
                }
                state = 0;
            }
            // With a non-negative flag a successful selection returns here; otherwise done becomes
            // true and is stored as the awaiting flag before the request goes out.
            boolean done = sent;
            if (flag >= 0) {
                if (done) {
                    return;
                }
                done = true;
            }
            Codec.awaitingResponse = done;
            // Asks for groupId with fixed arguments 50 and 1; the flag was set on the previous
            // line so the wait below cannot start from a cleared value.
            Commander.getInstance().sendRequest((short) requestA, requestB, (short) groupId, (byte) 50, 1, (char) requestC);
            long startMs = System.currentTimeMillis();
            int phase;
            if (flag < 0) {
                phase = 0;
            } else {
                phase = 1;
            }
            // Same polling as the selection wait but with a 15 s limit; once answered it sleeps
            // 550 ms and breaks back to the outer loop for another scan.
            while (true) {
                int delay;
                if (phase != 0) {
                    if (Codec.awaitingResponse) {
                        phase = 0;
                        continue;
                    }
                    sleep(550);
                    if (flag >= 0) {
                        break;
                    }
                    delay = 10;
                } else {
                    long elapsed = System.currentTimeMillis() - startMs;
                    delay = elapsed < 15000L ? -1 : elapsed == 15000L ? 0 : 1;
                    if (flag >= 0) {
                        if (delay > 0) {
                            // Timeout: clear the flag, alert and abandon the command.
                            Codec.awaitingResponse = false;
                            Display2.showAlert(alertA, (char) alertB, alertC,
                                    decodeString(-822726390 - -(char) -29283, 822726390 - (char) -16764, (int) key));
                            return;
                        }
                        delay = 10;
                    }
                }
                sleep(delay);
                phase = 1;
            }
        }
    }

    /**
     * Sends the selection for the item slot matching the given mode, or,
     * when none matched, the request for that mode, waiting for each reply.
     */
    public final void processTurn(int actorId, int keyHigh, short keyMid, int mode, char keyLow) {
        // keyHigh fills bits 32-63, keyMid bits 16-31 and keyLow bits 0-15; the derived keys below
        // are split the same way as in scheduleAttack.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long alertKey = key ^ 0xd9ca39fe9aL;
        int alertA = (int) (alertKey >>> 32);
        int alertB = (int) (alertKey << 32 >>> 48);
        int alertC = (int) (alertKey << 48 >>> 48);
        long progressKey = key ^ 0x597c13efe338L;
        int progressId = (int) (progressKey >>> 32);
        long progressArg = progressKey << 32 >>> 32;
        long requestKey = key ^ 0x299936b9a5e0L;
        int requestA = (int) (requestKey >>> 48);
        int requestB = (int) (requestKey << 16 >>> 32);
        int requestC = (int) (requestKey << 48 >>> 48);
        long selectKey = key ^ 0xa09eb2e3ebL;
        int selectCode = (int) (selectKey >>> 56);
        long selectArg = selectKey << 8 >>> 8;
        // Restarted after a request is answered so that newly received slots are scanned again.
        retry: while (true) {
            // Becomes 1 once a slot is selected; reaching the end of the list with found 1 returns
            // instead of sending a request.
            int found = 0;
            int index = 0;
            int state;
            if (keyHigh <= 0) {
                state = 0;
            } else {
                state = 1;
            }
            // State 1 checks the index against the size; step 1 means the list is exhausted, step
            // 0 means value holds the current slot id.
            while (true) {
                int value = 0;
                int step;
                if (state != 0) {
                    if (index < choices.size()) {
                        state = 0;
                        continue;
                    }
                    step = 1;
                } else {
                    value = ((ItemSlot) choices.elementAt(index)).id;
                    step = 0;
                }
                check: while (true) {
                    if (step != 0) {
                        value = found;
                        if (keyHigh >= 0) {
                            awaitReply: {
                                sendType2: {
                                    sendType3: {
                                        chooseType: {
                                            if (keyHigh >= 0) {
                                                // A slot was already selected in this pass, so the
                                                // turn is finished.
                                                if (value != 0) {
                                                    return;
                                                }
                                                PrintStream out = System.out;
                                                decodeString(-864930930 - -13785, 864930930 - 1452, (int) key)
                                                        .concat(String.valueOf(mode));
                                                // Set before any request so the wait below starts
                                                // with the flag raised.
                                                Codec.awaitingResponse = true;
                                                Display2.showProgress(progressId, decodeString(-864930930 - -13764, 864930930 + 3228, (int) key), progressArg);
                                                if (keyHigh < 0) {
                                                    break chooseType;
                                                }
                                                value = mode;
                                            }
                                            // With a non-negative keyLow, mode 2 sends request
                                            // 112, mode 3 sends 123 and mode 7 sends 124. Any
                                            // other mode sends nothing but still enters the wait
                                            // below.
                                            switch (value) {
                                                case 2:
                                                    break sendType2;
                                                case 3:
                                                    break sendType3;
                                                case 7:
                                                    Commander.getInstance().sendRequest((short) requestA, requestB, (short) 124, (byte) 50, 1, (char) requestC);
                                                    break;
                                                default:
                                                    break awaitReply;
                                            }
                                        }
                                        if (keyLow >= '\0') {
                                            break awaitReply;
                                        }
                                    }
                                    Commander.getInstance().sendRequest((short) requestA, requestB, (short) 123, (byte) 50, 1, (char) requestC);
                                    if (keyLow >= '\0') {
                                        break awaitReply;
                                    }
                                }
                                Commander.getInstance().sendRequest((short) requestA, requestB, (short) 112, (byte) 50, 1, (char) requestC);
                            }
                            long startMs = System.currentTimeMillis();
                            int phase;
                            if (keyLow < '\0') {
                                phase = 0;
                            } else {
                                phase = 1;
                            }
                            // Polls every 10 ms; when the flag clears it sleeps 550 ms and
                            // restarts the scan through retry.
                            while (true) {
                                int delay;
                                if (phase != 0) {
                                    if (Codec.awaitingResponse) {
                                        phase = 0;
                                        continue;
                                    }
                                    sleep(550);
                                    if (keyHigh >= 0) {
                                        continue retry;
                                    }
                                    delay = 10;
                                } else {
                                    long elapsed = System.currentTimeMillis() - startMs;
                                    // Sign of elapsed minus 15000: -1 under 15 s, 0 exactly at it,
                                    // 1 past it.
                                    delay = elapsed < 15000L ? -1 : elapsed == 15000L ? 0 : 1;
                                    if (keyMid <= 0) {
                                        if (delay > 0) {
                                            Codec.awaitingResponse = false;
                                            Display2.showAlert(alertA, (char) alertB, alertC, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                            return;
                                        }
                                        delay = 10;
                                    }
                                }
                                sleep(delay);
                                phase = 1;
                            }
                        }
                        step = 0;
                        continue;
                    }
                    // A slot qualifies only when its definition has type 0 and a group equal to
                    // mode; any other slot breaks out to the next index.
                    Command3 command = findItemDef(value);
                    int category = command.type;
                    if (keyHigh >= 0) {
                        if (category != 0) {
                            break;
                        }
                        category = command.group;
                    }
                    int arg = mode;
                    if (keyHigh >= 0) {
                        if (category != arg) {
                            break;
                        }
                        // Raised before sendSelect, as in scheduleAttack, so the wait sees it set.
                        Codec.awaitingTarget = true;
                        category = progressId;
                        arg = -864930930 - -13793;
                    }
                    Display2.showProgress(category, decodeString(arg, -864930930 - -10915, (int) key), progressArg);
                    Commander.getInstance().sendSelect(currentAreaId, actorId, (byte) selectCode, command.id, selectArg);
                    PrintStream out = System.out;
                    new StringBuffer(decodeString(-864930930 - -13770, -864930930 - -4073, (int) key)).append(command.id)
                            .append(decodeString(-864930930 - -13773, 864930930 + 927, (int) key)).append(mode);
                    // Marks the turn as handled so the exhausted branch returns rather than
                    // requesting.
                    found = 1;
                    long startMs = System.currentTimeMillis();
                    int phase;
                    if (keyLow <= '\0') {
                        phase = 0;
                    } else {
                        phase = 1;
                    }
                    // Waits up to 20 s for awaitingTarget to clear. Once it clears and 550 ms
                    // pass, it jumps to the exhausted branch with value 1, which returns without
                    // examining the remaining slots.
                    while (true) {
                        int delay;
                        if (phase != 0) {
                            if (Codec.awaitingTarget) {
                                phase = 0;
                                continue;
                            }
                            sleep(550);
                            if (keyLow >= '\0') {
                                if (keyLow < '\0') {
                                    break;
                                }
                                step = 1;
                                continue check;
                            }
                            delay = 10;
                        } else {
                            long elapsed = System.currentTimeMillis() - startMs;
                            // Sign of elapsed minus 20000, compared as in the request wait.
                            delay = elapsed < 20000L ? -1 : elapsed == 20000L ? 0 : 1;
                            if (keyLow > '\0') {
                                if (delay > 0) {
                                    // Timeout: clear the flag, pause 1 s, alert and return.
                                    Codec.awaitingTarget = false;
                                    sleep(1000);
                                    Display2.showAlert(alertA, (char) alertB, alertC, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                    return;
                                }
                                delay = 10;
                            }
                        }
                        sleep(delay);
                        phase = 1;
                    }
                    break;
                }
                // Reached when the slot did not qualify; the next pass rechecks the bounds.
                index++;
                state = 1;
            }
        }
    }

    /**
     * Builds the "name(count)" list of army slots that have an entity
     * definition and shows it as a menu.
     */
    private void buildLabelList() {
        // Rebuilt on every call, so the menu reflects the current slot counts.
        Vector items = new Vector();

        for (int i = 0; i < slots.size(); i++) {
            ItemSlot slot = (ItemSlot) slots.elementAt(i);
            // Slots without an entity definition are left out of the menu.
            Entity2 tmpl = Config3.getEntity((int) slot.id);
            if (tmpl != null) {
                // A slot named Pike with count 3 gives "Pike(3)". i is the position in slots, not
                // in items, so each entry still points at its own slot when earlier slots were
                // skipped.
                items.addElement(new ListEntry(String.valueOf(slot.name) + "(" + slot.count + ")",
                    i, slot));
            }
        }

        showMenu(items);
    }

    /**
     * Requests more units of the given type when the army holds fewer than
     * {@code minCount}, waiting up to 10 seconds for the reply.
     *
     * @return false if the request timed out
     */
    public static boolean requestUnitData(short unitId,
                                          int minCount) {
        // Fixed request codes: two constants XORed, then split 16/32/16 bits.
        long key = 0x2bde10309180L ^ 0x5b78eafb4d83L;
        int requestA = (int) (key >>> 48);
        int requestB = (int) (key << 16 >>> 32);
        int requestC = (int) (key << 48 >>> 48);
        ItemSlot slot = ItemSlot.find(slots, unitId);
        // A type missing from the army counts as zero units.
        int count = slot != null ? slot.count : 0;
        Entity2 entity;

        // Sends only when the army is short and the type has an entity definition; otherwise it
        // returns true without contacting the server.
        if (count < minCount && (entity = Config3.getEntity((int) unitId)) != null) {
            Codec.awaitingResponse = true;
            // The amount tops the slot up to 99: count 20 asks for 79. The next argument is 1 when
            // the entity's first value is positive, else 2.
            Commander.getInstance().sendRequest((short) requestA, requestB,
                unitId, (byte) (99 - count), entity.values[0] > 0 ? 1 : 2, (char) requestC);

            long startTime = System.currentTimeMillis();
            // Polls every 100 ms; the flag was raised before the send so the loop cannot exit
            // early on a stale false.
            while (Codec.awaitingResponse) {
                if (System.currentTimeMillis()
                        - startTime > 10000L) {
                    // Cleared on timeout so the next caller starts from false.
                    Codec.awaitingResponse = false;
                    return false;
                }
                sleep(100);
            }

            // A further 1 s pause after the reply before reporting success.
            sleep(1000);
            return true;
        }

        return true;
    }

    /**
     * Deselects all units and reports units in state 5 to the server.
     * Shows an alert when the player is not in the current area.
     */
    private static void refreshUnits(byte keyHigh, int keyMid,
                                     int keyLow) {
        // keyHigh fills the top byte, keyMid lands in bits 24-55 after the shift pair, and keyLow
        // keeps only its low 24 bits.
        long key = (long) keyHigh << 56 | (long) keyMid << 32 >>> 8 | (long) keyLow << 40 >>> 40;
        long alertKey = key ^ 0x9b7f9c6e1c3L;
        int alertA = (int) (alertKey >>> 32);
        int alertB = (int) (alertKey << 32 >>> 48);
        int alertC = (int) (alertKey << 48 >>> 48);
        long indexKey = key ^ 0x5c29c82d5cafL;
        int indexA = (int) (indexKey >>> 32);
        int indexB = (int) (indexKey << 32 >>> 48);
        int indexC = (int) (indexKey << 48 >>> 48);

        // Checked before any unit is touched, so nothing is deselected when the area differs.
        if (GameMidlet.player.areaId != currentAreaId) {
            Display2.showAlert(alertA, (char) alertB, alertC,
                    decodeString(-7470990 + -(char) -30135, -7470990 + -(char) -17571, (int) key));
            return;
        }

        int sent = 0;
        int i = 0;
        int state;
        // A positive keyMid starts in state 1, checking the bounds first so an empty unit list
        // returns at once.
        if (keyMid <= 0) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (i >= units.size()) {
                    return;
                }
                state = 0;
                continue;
            }
            UnitType cell = (UnitType) units.elementAt(i);
            // Every unit visited is deselected, whether or not it is reported.
            cell.selected = false;

            int value = cell.state;
            if (keyHigh >= 0) {
                // Units in state 5 are reported by their index i. Once one is sent, sent stays 1
                // for the rest of the loop.
                if (value == 5) {
                    sent = 1;
                    Commander.getInstance().sendIndex(currentAreaId, indexA,
                        (short) indexB, (char) indexC, i);
                }
                value = sent;
            }

            // With non-negative keys, an alert is shown for each unit visited before the first
            // state-5 unit. States [0, 5, 0] give an alert at unit 0, a report for unit 1 and
            // nothing for unit 2.
            if (keyLow >= 0) {
                if (value == 0) {
                    value = alertA;
                    Display2.showAlert(value, (char) alertB, alertC,
                        decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
                }
            } else {
                Display2.showAlert(value, (char) alertB, alertC,
                    decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
            }
            i++;
            state = 1;
        }
    }

    /**
     * Resets every unit on the map: deselects it, restores its frame and
     * tile, and tells the server to clear any target it had.
     * Shows an alert when the player is not in the current area.
     */
    private void resetUnit(int keyHigh, char keyMid,
                           char keyLow) {
        // keyHigh fills bits 32-63, keyMid bits 16-31 and keyLow bits 0-15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long alertKey = key ^ 0x48f26546ab5bL;
        int alertA = (int) (alertKey >>> 32);
        int alertB = (int) (alertKey << 32 >>> 48);
        int alertC = (int) (alertKey << 48 >>> 48);
        // Split into a 16-bit code, a 16-bit code and a 32-bit argument for sendCommand.
        long commandKey = key ^ 0x40949c3cb7dcL;
        int commandA = (int) (commandKey >>> 48);
        int commandB = (int) (commandKey << 16 >>> 48);
        int commandC = (int) (commandKey << 32 >>> 32);

        // Area mismatch alerts and leaves every unit unchanged.
        if (GameMidlet.player.areaId != currentAreaId) {
            Display2.showAlert(alertA, (char) alertB, alertC,
                    decodeString(1661836530 - 24634, 1661836530 - 27811, (int) key));
            return;
        }

        int i = 0;
        int state;
        if (keyLow < '\0') {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (i >= units.size()) {
                    return;
                }
                state = 0;
                continue;
            }
            UnitType cell = (UnitType) units.elementAt(i);
            cell.selected = false;

            // Frame and state are reset before the tile is restored.
            setFrame(cell, 1);

            cell.state = 0;
            // The grid is row-major: with width 20, row 3 and col 4 write index 64 back to the
            // unit's own tile.
            Counter.tiles[cell.row
                    * Counter.width
                    + cell.col] = cell.tile;

            UnitType current = cell;
            if (keyLow >= '\0') {
                // The clear command, with -1 as its target argument, goes only to units that had a
                // target. It must run before target is reset below, or the check would always see
                // -1.
                if (current.target != -1) {
                    Commander.getInstance()
                            .sendCommand(currentAreaId, (short) commandA, i,
                                    (char) commandB, -1, commandC);
                }
                current = cell;
            }
            current.target = -1;
            i++;
            state = 1;
        }
    }

    /**
     * Handles pending hero flags: for item kinds 1 and 2, sends the hero's
     * state and triggers the matching event.
     */
    public static void updateHeroes() {
        for (int i = 0; i < entities.size(); i++) {
            Building2 hero = (Building2) entities.elementAt(i);
            // The item is looked up for every hero. For a hero with a pending flag it is
            // dereferenced, so it must exist.
            Item3 item = Config3.getItem((int) hero.typeId);

            if (hero.pendingFlag > 0) {
                // Cleared first so each pending flag is handled once; kinds other than 1 and 2
                // drop the flag without sending anything.
                hero.pendingFlag = 0;
                if (item.kind == 1) {
                    // The hero's state is sent before the event is triggered.
                    sendPlayerState(hero);
                    triggerEvent(-50);
                }
                if (item.kind == 2) {
                    sendPlayerState(hero);
                    triggerEvent(-51);
                }
            }
        }
    }

    /**
     * Checks each hero's timer against its item duration; expired heroes of
     * the given type are reported to the server, heroes still running show
     * a message.
     */
    private static void dispatchHeroes(long keyHigh, int typeId,
                                       short keyLow) {
        // keyHigh is shifted up 16 bits and keyLow fills the low 16.
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        long actionKey = key ^ 0x700c327e9dceL;
        int actionA = (int) (actionKey >>> 48);
        int actionB = (int) (actionKey << 16 >>> 32);
        int actionC = (int) (actionKey << 48 >>> 48);

        for (int i = 0; i < entities.size(); i++) {
            Building2 hero = (Building2) entities.elementAt(i);
            Item3 item = Config3.getItem((int) hero.typeId);
            int left = hero.timer;
            // The limit is duration times 60: duration 5 gives 300.
            int right = item.duration * 60;
            checkTimer: {
                if (keyHigh > 0L) {
                    checkType: {
                        // A hero is expired only when its timer is strictly above the limit. An
                        // expired hero whose type equals typeId, or any expired hero when typeId
                        // is -1, is reported and skipped.
                        if (left > right) {
                            left = hero.typeId;
                            right = typeId;
                            matched: {
                                if (keyHigh > 0L) {
                                    if (left == right) {
                                        break matched;
                                    }
                                    left = typeId;
                                    right = -1;
                                }
                                if (keyHigh <= 0L) {
                                    break checkTimer;
                                }
                                if (left != right) {
                                    break checkType;
                                }
                            }
                            // Reports the expired hero by its area id, then moves on to the next
                            // hero.
                            Commander.getInstance().sendHeroAction(currentAreaId, (short) actionA,
                                (byte) hero.areaId, actionB, actionC);
                            if (keyHigh > 0L) {
                                continue;
                            }
                        }
                    }
                    // Restores the timer and limit values for the message test below.
                    left = hero.timer;
                    right = item.duration * 60;
                }
            }
            Building2 target;
            pick: {
                if (keyLow >= 0) {
                    // Heroes at or past the limit get nothing. With limit 300, timer 300 is
                    // neither reported nor messaged, while timer 120 goes on to the type test.
                    if (left >= right) {
                        continue;
                    }
                    target = hero;
                    if (keyHigh < 0L) {
                        break pick;
                    }
                    left = target.typeId;
                    right = typeId;
                }
                // Running heroes get the message under the same type filter; typeId -1 lets every
                // type through.
                if (left != right && typeId != -1) {
                    continue;
                }
                target = hero;
            }
            target.showMessage(100,
                decodeString(175109520 + 28618, -175109520 - 7149, (int) key), (byte) 0);
        }
    }

    /**
     * Sends the item whose marker id matches, with mode 1 when its first
     * value is positive and mode 2 otherwise.
     */
    public static void notifyMarker(int markerId) {
        long key = 0xe86af5416cbL ^ 0x64393a78fed3L;
        int itemA = (int) (key >>> 48);
        int itemB = (int) (key << 16 >>> 48);
        int itemC = (int) (key << 32 >>> 32);

        // Linear search in which the first item with the marker wins; when none matches, nothing
        // is sent.
        for (int i = 0; i < Config3.items.size(); i++) {
            Item3 entry = (Item3) Config3.items.elementAt(i);
            if (entry.markerId == markerId) {
                if (entry.values[0] > 0) {
                    Commander.getInstance()
                            .sendItem((char) itemA, (short) itemB,
                                    entry, 1, itemC);
                    return;
                }
                Commander.getInstance()
                        .sendItem((char) itemA, (short) itemB,
                                entry, 2, itemC);
                return;
            }
        }
    }

    /**
     * Resets the screen to its base menu and remembers the given index.
     */
    private void startGame(int index) {
        // Selection state is cleared and the menu and viewport are put back in their base form.
        // Any open sub-menu and dialog are dropped.
        selectedState = 0;
        menu = new MenuItem(Strings.menuTitle, 5);
        subMenu = null;
        Viewport.reset();
        Viewport.visible = true;
        dialog = null;
        // Sets the flag and stores the index.
        dirty4 = true;
        pendingIndex = index;
    }

    /**
     * Queues a {@link CommandTask} for the given command, slot and unit.
     */
    private void queueCommand(Command3 command, short slot, Building2 unit) {
        // Task codes come from XORing two constants and splitting the result 32/16/16 bits. The
        // task is given this screen along with the command, slot and unit.
        long l = 0x773dc390d35fL ^ 0x41b31fe93578L;
        queueTask((int) (l >>> 32),
            (int) (l << 32 >>> 48),
            (short) (int) (l << 48 >>> 48),
            new CommandTask(this, command, slot, unit));
    }

    /**
     * Spawns up to 3 particles for the slot's free capacity, starting above
     * the player with random speeds; shows an alert when none is free.
     */
    protected final void spawnUnits(ItemSlot slot, int queueIndex) {
        long key = 0x52b480cbdacL ^ 0x5ccd4e473ad5L;
        int alertA = (int) (key >>> 32);
        int alertB = (int) (key << 32 >>> 48);
        int alertC = (int) (key << 48 >>> 48);

        // Facing 0 gives +1 and any other facing gives -1; the sign is applied to every horizontal
        // speed below.
        int direction = GameMidlet.player.facing == 0 ? 1 : -1;
        // Particles already queued for this slot count against slot.count.
        int current = queues[queueIndex].size();

        if (slot.count - current <= 0) {
            Display2.showAlert(alertA, (char) alertB, alertC,
                    Strings.noUnitsLeft);
            return;
        }

        // Spawns the smaller of 3 and the free count: count 5 with 3 queued gives 2 particles.
        for (int cnt = 0; cnt < 3 && cnt < slot.count - current; cnt++) {
            Particle p = new Particle(GameMidlet.player.x,
                GameMidlet.player.y - 40);
            // Looked up for each particle; only its type is read below.
            Command3 tmpl = findItemDef(slot.id);

            p.typeId = slot.id;
            p.state = 2;
            p.frame = 2;

            new MathUtil();
            // A negative vertical speed, so the particle starts moving toward smaller y.
            p.speedY = -(4 + MathUtil.random(3));

            new MathUtil();
            p.speedX = direction * (2 + MathUtil.random(3));

            int baseY = GameMidlet.player.y - 20;
            new MathUtil();
            // The landing height is 20 above the player's y plus a random multiple of 5.
            p.groundY = baseY + MathUtil.random(4) * 5;

            // Type 4 over tile value 14, probed 23 below the player, gets a different landing
            // height and a smaller horizontal speed range.
            if (tmpl.type == 4) {
                int hqIdx = Counter.indexAt(GameMidlet.player.x,
                        GameMidlet.player.y + 23);
                if (Counter.tiles[hqIdx] == 14) {
                    new MathUtil();
                    p.groundY = 50 + MathUtil.random(50);
                    new MathUtil();
                    p.speedX = direction * MathUtil.random(3);
                }
            }

            p.motion = new FallingParticle(p);
            // Added to both lists: the per-slot queue limits later spawns and Counter.particles
            // holds all particles.
            queues[queueIndex].addElement(p);
            Counter.particles.addElement(p);
        }
    }

    /**
     * Shows floating text with the change from {@code oldHp} to {@code hp}
     * over the unit's tile, or over the hero when no unit is given.
     */
    public static void showDelta(int oldHp, int hp,
                                 UnitType cell, Building2 unit) {
        // Nothing is shown in mode 25 or when the value did not change.
        if (Counter.mode != 25 && oldHp != hp) {
            String sign = "";
            // Only a gain gets an explicit "+"; a loss carries its own minus sign. 40 to 55 shows
            // "+15", 40 to 30 shows "-10".
            if (hp - oldHp > 0) {
                sign = sign + "+";
            }

            int floatX;
            int floatY;
            if (cell != null) {
                // Centred on the tile column and half a tile above its top row: tileSize 16, col
                // 2, row 3 gives x 40, y 40.
                floatX = cell.col * Counter.tileSize
                    + Counter.tileSize / 2;
                floatY = cell.row * Counter.tileSize
                    - Counter.tileSize / 2;
            } else {
                // Without a cell, the hero's position is used, so unit must be non-null then.
                floatX = unit.x;
                floatY = unit.y - 30;
            }

            Display2.showFloatingText(sign + (hp - oldHp),
                floatX, floatY, 0, -1);
        }
    }

    /**
     * Sends the tile index under the cursor to the server when the player
     * is in the current area.
     */
    private void sendCursor(byte keyHigh, long keyLow) {
        // keyHigh fills the top byte and keyLow the lower 56 bits before the XOR; the result
        // splits 32/16/16 bits.
        long l = ((long) keyHigh << 56
                | keyLow << 8
                >>> 8) ^ 0x7f2444421f6eL;

        int indexA = (int) (l >>> 32);
        int indexB = (int) (l << 32 >>> 48);
        int indexC = (int) (l << 48 >>> 48);

        if (GameMidlet.player.areaId == currentAreaId) {
            // Gives -1 when no button covers the cursor; that value is sent unchanged.
            int unitIndex = findTileIndex(
                    cursor.row, cursor.col);
            Commander.getInstance().sendIndex(currentAreaId, indexA, (short) indexB,
                    (char) indexC, unitIndex);
        }
    }

    /**
     * Sends the deploy command for the army slot at {@code slotIndex}.
     */
    private static void sendDeploy(int slotIndex, int index) {
        long key = 0x78145f079884L ^ 0x2994a036037aL;
        int commandA = (int) (key >>> 48);
        int commandB = (int) (key << 16 >>> 48);
        int commandC = (int) (key << 32 >>> 32);

        // Runs the optional refresh before the command is sent.
        if (Display2.effectsEnabled) {
            new Config2();
            Config2.refresh();
        }

        // slotIndex must lie within slots, or Vector.elementAt throws.
        ItemSlot slot = (ItemSlot) slots.elementAt(slotIndex);
        Commander.getInstance().sendCommand(currentAreaId, (short) commandA,
            index, (char) commandB, slot.id, commandC);
    }

    /**
     * Finds the button tile at the given grid position.
     *
     * @return the tile index over all buttons, or -1 if none covers it
     */
    private int findTileIndex(int targetRow,
                               int targetCol) {
        // Each button covers frameCounter2 tiles laid out row-major, animTimer columns wide, from
        // its top-left row and col. With 4 tiles 2 wide, button 1 at (5, 8) has tile 3 at (6, 9),
        // giving index 1 * 4 + 3 = 7.
        for (int r = 0; r < buttons.length; r++) {
            for (int f2 = 0; f2 < frameCounter2; f2++) {
                int re = buttons[r].row
                        + f2 / animTimer;
                int mi = buttons[r].col
                        + f2 % animTimer;

                // The first match wins when buttons overlap. animTimer must be nonzero whenever
                // frameCounter2 is positive.
                if (targetRow == re && targetCol == mi) {
                    return r * frameCounter2 + f2;
                }
            }
        }
        return -1;
    }
}
