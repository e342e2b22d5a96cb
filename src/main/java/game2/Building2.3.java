package game2;

import game2.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

public final class Building2 extends Layout {

    public static int battleState;

    public static Vector units;
    private static Vector entries;
    public static Vector actions;
    public static Vector armies;

    public static Vector[] layers;

    public static Panel fireButton;

    public Position cells[];

    public static Position cursor;

    private static int blockSize;
    private static int blockWidth;

    public static int pendingCount;
    private boolean dirty = false;

    public static int currentPlayerId;
    public static int activeIndex;

    public final void dispatchAttack(Source army, byte targetId, int targetState, long timeout) {
        // The byte targetId fills the top 8 bits and the low 56 bits of timeout fill the rest;
        // every code and argument below is sliced out of this one key after XOR with a constant.
        long key = (long) targetId << 56 | timeout << 8 >>> 8;
        long keyA = key ^ 0x261cc8bd2941L;
        int code1 = (int) (keyA >>> 32);
        // Shifting left by 32 and then unsigned right by 48 keeps bits 16 to 31 of keyA, and
        // shifting left by 48 and then right by 48 keeps bits 0 to 15.
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x7fb9116b34e3L;
        int code4 = (int) (keyB >>> 32);
        // This keeps only the low 32 bits of keyB, zero-extended into a long.
        long argB = keyB << 32 >>> 32;
        long keyC = key ^ 0xf5c343d723bL;
        int code5 = (int) (keyC >>> 48);
        int code6 = (int) (keyC << 16 >>> 32);
        int code7 = (int) (keyC << 48 >>> 48);
        long keyD = key ^ 0x26659c363430L;
        int code8 = (int) (keyD >>> 56);
        // This keeps the low 56 bits of keyD and drops the byte that code8 holds.
        long argD = keyD << 8 >>> 8;
        while (true) {
            boolean sent = false;
            int m = 0;
            int step;
            // A negative targetId starts with step 0, which goes straight to the action at index 0
            // without first checking the size of actions, so actions must not be empty on that
            // path.
            if (targetId < 0) {
                step = 0;
            } else {
                step = 1;
            }
            search: while (true) {
                if (step == 0) {
                    Slot action;
                    // findRoute is called for its effect before the action's key is compared, so
                    // it runs even for actions that do not match.
                    findRoute((action = (Slot) actions.elementAt(m)).key);
                    int value = action.key;
                    int expected = targetState;
                    match: {
                        if (targetId >= 0) {
                            // Only an action whose key equals targetState is dispatched; any other
                            // action skips to the next index.
                            if (value != expected) {
                                break match;
                            }
                            // The reply sets GlyphScanner.ready back to false, which is how the
                            // wait loop below knows that the reply has arrived.
                            GlyphScanner.ready = true;
                            value = code4;
                            expected = -822726390 - -(char) -29321;
                        }
                        GameState2.showStatus(value, decodeString(expected, 822726390 - (char) -30984, (int) key), argB);
                        // The army's index and battleState go out with the matching action's key.
                        TcpConnector.getInstance().sendDispatch(battleState, army.index, (byte) code8, action.key, argD);
                        sent = true;
                        // wait for the reply, giving up after 20 seconds
                        long timer = System.currentTimeMillis();
                        int waiting;
                        if (targetId < 0) {
                            waiting = 0;
                        } else {
                            waiting = 1;
                        }
                        while (true) {
                            int delay;
                            if (waiting != 0) {
                                if (GlyphScanner.ready) {
                                    waiting = 0;
                                    continue;
                                }
                                pause(550);
                                if (timeout >= 0L) {
                                    if (targetId < 0) {
                                        break;
                                    }
                                    break search;
                                }
                                delay = 10;
                            } else {
                                long duration = System.currentTimeMillis() - timer;
                                // delay becomes -1, 0 or 1 as the elapsed time is below, equal to
                                // or above 20000 ms; only 1 counts as a timeout, so an exact 20000
                                // keeps waiting.
                                delay = duration < 20000L ? -1 : duration == 20000L ? 0 : 1;
                                if (timeout >= 0L) {
                                    if (delay > 0) {
                                        GlyphScanner.ready = false;
                                        // The extra pause before the message gives a late reply
                                        // one more second to show.
                                        pause(1000);
                                        GameState2.showMessage(code1, (char) code2, code3,
                                                decodeString(-822726390 - -(char) -29272, -822726390 - -(char) -25858, (int) key));
                                        return;
                                    }
                                    delay = 10;
                                }
                            }
                            pause(delay);
                            waiting = 1;
                        }
                    }
                    m++;
                    step = 1;
                    continue;
                }
                // Once every action has been scanned, the search loop ends and control falls to
                // the request step below.
                if (m >= actions.size()) {
                    break;
                }
                step = 0;
            }
            boolean request = sent;
            if (targetId >= 0) {
                // A nonnegative targetId returns as soon as one dispatch has gone out; otherwise
                // the request step below always runs with the paused flag set.
                if (request) {
                    return;
                }
                request = true;
            }
            // nothing matched yet: ask the server, wait up to 15 seconds, then search again
            GlyphScanner.paused = request;
            // Request type 50 asks for targetState; after the wait, the outer loop searches
            // actions again from the start.
            TcpConnector.getInstance().sendRequest((short) code5, code6, (short) targetState, (byte) 50, 1, (char) code7);
            long timer = System.currentTimeMillis();
            int waiting;
            if (targetId < 0) {
                waiting = 0;
            } else {
                waiting = 1;
            }
            while (true) {
                int delay;
                if (waiting != 0) {
                    if (GlyphScanner.paused) {
                        waiting = 0;
                        continue;
                    }
                    pause(550);
                    if (targetId >= 0) {
                        break;
                    }
                    delay = 10;
                } else {
                    long duration = System.currentTimeMillis() - timer;
                    // The same three-way compare is used here with a 15000 ms limit, and only a
                    // value strictly over the limit gives up.
                    delay = duration < 15000L ? -1 : duration == 15000L ? 0 : 1;
                    if (targetId >= 0) {
                        if (delay > 0) {
                            GlyphScanner.paused = false;
                            GameState2.showMessage(code1, (char) code2, code3,
                                    decodeString(-822726390 - -(char) -29283, 822726390 - (char) -16764, (int) key));
                            return;
                        }
                        delay = 10;
                    }
                }
                pause(delay);
                waiting = 1;
            }
        }
    }

    public final void moveArmyAlongPath(int attackerIdx, int targetState, short timeout, int actionFlag, char dispatchFlag) {
        // The key packs targetState into the high 32 bits, the low 16 bits of timeout into bits 16
        // to 31, and dispatchFlag into the low 16 bits.
        long key = (long) targetState << 32 | (long) timeout << 48 >>> 32 | (long) dispatchFlag << 48 >>> 48;
        long keyA = key ^ 0xd9ca39fe9aL;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x597c13efe338L;
        int code4 = (int) (keyB >>> 32);
        long argB = keyB << 32 >>> 32;
        long keyC = key ^ 0x299936b9a5e0L;
        int code5 = (int) (keyC >>> 48);
        int code6 = (int) (keyC << 16 >>> 32);
        int code7 = (int) (keyC << 48 >>> 48);
        long keyD = key ^ 0xa09eb2e3ebL;
        int code8 = (int) (keyD >>> 56);
        long argD = keyD << 8 >>> 8;
        restart: while (true) {
            int found = 0;
            int m = 0;
            int step;
            if (targetState <= 0) {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                int value = 0;
                int phase;
                if (step != 0) {
                    // Step 1 checks the bound before an action is read; phase 1 means the scan has
                    // run off the end of actions.
                    if (m < actions.size()) {
                        step = 0;
                        continue;
                    }
                    phase = 1;
                } else {
                    value = ((Slot) actions.elementAt(m)).key;
                    phase = 0;
                }
                scan: while (true) {
                    if (phase != 0) {
                        // found records whether any dispatch has gone out in this pass; a nonzero
                        // value ends the method without a request.
                        value = found;
                        if (targetState >= 0) {
                            // no matching target was found: request one for the action
                            afterRequest: {
                                sendCase2: {
                                    sendCase3: {
                                        afterSwitch: {
                                            if (targetState >= 0) {
                                                if (value != 0) {
                                                    return;
                                                }
                                                PrintStream out = System.out;
                                                // The concatenated string is built and then
                                                // discarded; out is never written to.
                                                decodeString(-864930930 - -13785, 864930930 - 1452, (int) key)
                                                        .concat(String.valueOf(actionFlag));
                                                GlyphScanner.paused = true;
                                                GameState2.showStatus(code4, decodeString(-864930930 - -13764, 864930930 + 3228, (int) key), argB);
                                                if (targetState < 0) {
                                                    break afterSwitch;
                                                }
                                                value = actionFlag;
                                            }
                                            // actionFlag picks the request code: 7 sends 124, 3
                                            // sends 123 and 2 sends 112, and any other value sends
                                            // nothing but still waits.
                                            switch (value) {
                                                case 2:
                                                    break sendCase2;
                                                case 3:
                                                    break sendCase3;
                                                case 7:
                                                    TcpConnector.getInstance().sendRequest((short) code5, code6, (short) 124, (byte) 50, 1, (char) code7);
                                                    break;
                                                default:
                                                    break afterRequest;
                                            }
                                        }
                                        // With a nonnegative dispatchFlag each case sends only its
                                        // own code; a negative flag falls through and also sends
                                        // the codes of the later cases.
                                        if (dispatchFlag >= '\0') {
                                            break afterRequest;
                                        }
                                    }
                                    TcpConnector.getInstance().sendRequest((short) code5, code6, (short) 123, (byte) 50, 1, (char) code7);
                                    if (dispatchFlag >= '\0') {
                                        break afterRequest;
                                    }
                                }
                                TcpConnector.getInstance().sendRequest((short) code5, code6, (short) 112, (byte) 50, 1, (char) code7);
                            }
                            long timer = System.currentTimeMillis();
                            int waiting;
                            if (dispatchFlag < '\0') {
                                waiting = 0;
                            } else {
                                waiting = 1;
                            }
                            while (true) {
                                int delay;
                                if (waiting != 0) {
                                    if (GlyphScanner.paused) {
                                        waiting = 0;
                                        continue;
                                    }
                                    pause(550);
                                    if (targetState >= 0) {
                                        // Once the reply has cleared the paused flag, the whole
                                        // search starts over, and the newly supplied target may
                                        // then match.
                                        continue restart;
                                    }
                                    delay = 10;
                                } else {
                                    long duration = System.currentTimeMillis() - timer;
                                    delay = duration < 15000L ? -1 : duration == 15000L ? 0 : 1;
                                    // The 15-second timeout here only applies when timeout is zero
                                    // or negative.
                                    if (timeout <= 0) {
                                        if (delay > 0) {
                                            GlyphScanner.paused = false;
                                            GameState2.showMessage(code1, (char) code2, code3, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                            return;
                                        }
                                        delay = 10;
                                    }
                                }
                                pause(delay);
                                waiting = 1;
                            }
                        }
                        phase = 0;
                        continue;
                    }
                    MapObject2 target;
                    int type = (target = findRoute(value)).type;
                    if (targetState >= 0) {
                        // A target only matches when its type is 0 and its state equals
                        // actionFlag; anything else moves on to the next action.
                        if (type != 0) {
                            break;
                        }
                        type = target.state;
                    }
                    int expected = actionFlag;
                    if (targetState >= 0) {
                        if (type != expected) {
                            break;
                        }
                        GlyphScanner.ready = true;
                        type = code4;
                        expected = -864930930 - -13793;
                    }
                    GameState2.showStatus(type, decodeString(expected, -864930930 - -10915, (int) key), argB);
                    // The dispatch carries the target's offsetX and not the action key.
                    TcpConnector.getInstance().sendDispatch(battleState, attackerIdx, (byte) code8, target.offsetX, argD);
                    PrintStream out = System.out;
                    // The StringBuffer is built and then dropped, so this logs nothing.
                    new StringBuffer(decodeString(-864930930 - -13770, -864930930 - -4073, (int) key)).append(target.offsetX)
                            .append(decodeString(-864930930 - -13773, 864930930 + 927, (int) key)).append(actionFlag);
                    found = 1;
                    long timer = System.currentTimeMillis();
                    int waiting;
                    if (dispatchFlag <= '\0') {
                        waiting = 0;
                    } else {
                        waiting = 1;
                    }
                    while (true) {
                        int delay;
                        if (waiting != 0) {
                            if (GlyphScanner.ready) {
                                waiting = 0;
                                continue;
                            }
                            pause(550);
                            if (dispatchFlag >= '\0') {
                                if (dispatchFlag < '\0') {
                                    break;
                                }
                                phase = 1;
                                // After the reply arrives, the scan goes to phase 1 and, because
                                // found is now 1, returns from there.
                                continue scan;
                            }
                            delay = 10;
                        } else {
                            long duration = System.currentTimeMillis() - timer;
                            delay = duration < 20000L ? -1 : duration == 20000L ? 0 : 1;
                            // The 20-second give-up only applies when dispatchFlag is above zero.
                            if (dispatchFlag > '\0') {
                                if (delay > 0) {
                                    GlyphScanner.ready = false;
                                    pause(1000);
                                    GameState2.showMessage(code1, (char) code2, code3, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                    return;
                                }
                                delay = 10;
                            }
                        }
                        pause(delay);
                        waiting = 1;
                    }
                    break;
                }
                m++;
                step = 1;
            }
        }
    }

    private void buildSelectionList()
    {
        Vector items = new Vector();

        for(int i = 0; i < entries.size(); ++i)
        {
            Slot slot = (Slot)entries.elementAt(i);
            // Entries with no matching entity in GameDataStore are left out of the menu, but each
            // MenuItem keeps the entry's original index i, so the indices of the shown items can
            // have gaps.
            if(GameDataStore.findEntity((int)slot.key) != null)
            {
                // Each label has the form name(count), for example a slot named Archer with count
                // 3 shows as Archer(3).
                items.addElement(new MenuItem((new StringBuffer(String.valueOf(slot.name))).append("(").append(slot.count).append(")").toString(), i, slot));
            }
        }

        showMenu(items);
    }

    public static boolean requestUpgrade(final short unitId, int targetLevel) {
        // The XOR of two constants is fixed, so code1, code2 and code3 are the same on every call.
        long key = 0x2bde10309180L ^ 0x5b78eafb4d83L;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 32);
        int code3 = (int) (key << 48 >>> 48);
        Slot character = Slot.findByKey(entries, unitId);
        int currentLevel;
        // A unit that has no entry counts as level 0.
        if (character != null) {
            currentLevel = character.count;
        } else {
            currentLevel = 0;
        }

        // The method returns true when nothing needs to be done.
        if (currentLevel >= targetLevel) {
            return true;
        }

        ItemDef item = GameDataStore.findEntity((int) unitId);
        if (item != null) {
            GlyphScanner.paused = true;
            // The byte argument is 99 minus the current level; mode 1 is used when the first
            // amount is positive, and 2 otherwise.
            TcpConnector.getInstance().sendRequest((short) code1, code2, unitId, (byte) (99 - currentLevel), item.amounts[0] > 0 ? 1 : 2, (char) code3);
            // wait for the reply, giving up after 10 seconds
            long timer = System.currentTimeMillis();
            while (GlyphScanner.paused) {
                long duration = System.currentTimeMillis() - timer;
                int durationTarget;
                if (duration < 10000L) {
                    durationTarget = -1;
                } else if (duration == 10000L) {
                    durationTarget = 0;
                } else {
                    durationTarget = 1;
                }

                // Only a wait strictly longer than 10000 ms clears the flag and reports failure.
                if (durationTarget > 0) {
                    GlyphScanner.paused = false;
                    return false;
                }
                pause(100);
            }

            // After the reply, a one-second pause runs before the method returns success.
            pause(1000);
            return true;
        }

        // An unknown unit also returns true, and no request is sent.
        return true;
    }

    private static void resetArmyFlags(byte markerIndex, int stateCode, int type) {
        // markerIndex fills the top byte, the low 32 bits of stateCode fill bits 24 to 55, and the
        // low 24 bits of type fill the bottom.
        long key = (long) markerIndex << 56 | (long) stateCode << 32 >>> 8 | (long) type << 40 >>> 40;
        long keyA = key ^ 0x9b7f9c6e1c3L;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x5c29c82d5cafL;
        int code4 = (int) (keyB >>> 32);
        int code5 = (int) (keyB << 32 >>> 48);
        int code6 = (int) (keyB << 48 >>> 48);

        // Only the player whose turn it is can change the markers; anyone else gets a message.
        if (GameMidlet.player.index != battleState) {
            GameState2.showMessage(code1, (char) code2, code3, decodeString(-7470990 + -(char) -30135, -7470990 + -(char) -17571, (int) key));
            return;
        }

        int placed = 0;
        int m = 0;
        int step;
        // A stateCode of zero or less starts at units element 0 without a bounds check, so units
        // must not be empty on that path.
        if (stateCode <= 0) {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            if (step != 0) {
                if (m >= units.size()) {
                    return;
                }
                step = 0;
                continue;
            }
            CountdownMarker marker;
            (marker = (CountdownMarker) units.elementAt(m)).active = false;
            int value = marker.markerX;
            if (markerIndex >= 0) {
                // With a nonnegative markerIndex, each marker at markerX 5 sends its own placement
                // with its index m.
                if (value == 5) {
                    placed = 1;
                    TcpConnector.getInstance().sendPlacement(battleState, code4, (short) code5, (char) code6, m);
                }
                value = placed;
            }
            if (type >= 0) {
                // With a nonnegative type, the message only shows while no placement has been sent
                // yet, and it is shown again for each marker until one is sent.
                if (value == 0) {
                    value = code1;
                    GameState2.showMessage(value, (char) code2, code3, decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
                }
            } else {
                GameState2.showMessage(value, (char) code2, code3, decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
            }
            m++;
            step = 1;
        }
    }

    private void clearArmyStatus(int selectedIndex, char stateCode, char targetState) {
        long key = (long) selectedIndex << 32 | (long) stateCode << 48 >>> 32 | (long) targetState << 48 >>> 48;
        long keyA = key ^ 0x48f26546ab5bL;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x40949c3cb7dcL;
        int code4 = (int) (keyB >>> 48);
        int code5 = (int) (keyB << 16 >>> 48);
        int code6 = (int) (keyB << 32 >>> 32);
        // As in resetArmyFlags, only the player whose turn it is can clear the markers.
        if (GameMidlet.player.index != battleState) {
            GameState2.showMessage(code1, (char) code2, code3, decodeString(1661836530 - 24634, 1661836530 - 27811, (int) key));
            return;
        }

        for (int m = 0; m < units.size(); m++) {
            CountdownMarker marker = (CountdownMarker) units.elementAt(m);
            marker.active = false;

            setFrame(marker, 1);

            marker.markerX = 0;

            // put the marker's tile back on the map
            Counter.tiles[marker.currentStage * Counter.mapWidth + marker.stage] = marker.markerIndex;

            // Only markers that had a target tell the server, with -1 as the new target;
            // targetState is a char, so the first test is always true.
            if (targetState >= 0 && marker.targetStage != -1) {
                TcpConnector.getInstance().sendAssignment(battleState, (short) code4, m, (char) code5, -1, code6);
            }
            marker.targetStage = -1;
        }
    }

    public static void checkArmyLevels() {
        Source army;
        Callback info;
        for (int i = 0; i < armies.size(); i++) {
            army = (Source) armies.elementAt(i);
            info = GameDataStore.findItem((int) army.typeId);

            // The pending flag is cleared before the action is sent, so each level-up is handled
            // once.
            if (army.pendingLevelUp > 0) {
                army.pendingLevelUp = 0;

                // A kind of 1 or 2 selects which effect is removed; any other kind only clears the
                // flag.
                if (info.kind == 1) {
                    sendActionForState(army);
                    removeEffect(-50);
                }
                if (info.kind == 2) {
                    sendActionForState(army);
                    removeEffect(-51);
                }
            }
        }
    }

    private static void dispatchArmies(long timeout, int typeId, short keyLow) {
        // timeout fills bits 16 and up, and keyLow fills the low 16 bits.
        long key = timeout << 16 | (long) keyLow << 48 >>> 48;
        long keyA = key ^ 0x700c327e9dceL;
        int code1 = (int) (keyA >>> 48);
        int code2 = (int) (keyA << 16 >>> 32);
        int code3 = (int) (keyA << 48 >>> 48);

        for (int i = 0; i < armies.size(); i++) {
            Source army;
            Callback character = GameDataStore.findItem((int) (army = (Source) armies.elementAt(i)).typeId);
            int left = army.timer;
            // duration is multiplied by 60 to compare it with army.timer; for example, a duration
            // of 5 gives a limit of 300.
            int right = character.duration * 60;
            // armies past their time limit are sent the command, the others get a note
            checkOver: {
                if (timeout > 0L) {
                    notMatched: {
                        // An army past its limit gets the command when its typeId equals typeId,
                        // or when typeId is -1.
                        if (left > right) {
                            left = army.typeId;
                            right = typeId;
                            matched: {
                                if (timeout > 0L) {
                                    if (left == right) {
                                        break matched;
                                    }
                                    left = typeId;
                                    right = -1;
                                }
                                if (timeout <= 0L) {
                                    break checkOver;
                                }
                                if (left != right) {
                                    break notMatched;
                                }
                            }
                            TcpConnector.getInstance().sendArmyCommand(battleState, (short) code1, (byte) army.index, code2, code3);
                            if (timeout > 0L) {
                                continue;
                            }
                        }
                    }
                    left = army.timer;
                    right = character.duration * 60;
                }
            }
            Source target;
            showNote: {
                if (keyLow >= 0) {
                    // With a nonnegative keyLow, an army at or past its limit gets no note.
                    if (left >= right) {
                        continue;
                    }
                    target = army;
                    if (timeout < 0L) {
                        break showNote;
                    }
                    left = target.typeId;
                    right = typeId;
                }
                // A typeId of -1 matches every army.
                if (left != right && typeId != -1) {
                    continue;
                }
                target = army;
            }
            target.showText(100, decodeString(175109520 + 28618, -175109520 - 7149, (int) key), (byte) 0);
        }
    }

    public static void sendTownStatus(int characterLoc) {
        long key = 0xe86af5416cbL ^ 0x64393a78fed3L;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 48);
        int code3 = (int) (key << 32 >>> 32);
        for (int i = 0; i < GameDataStore.itemList.size(); i++) {
            Callback town = (Callback) GameDataStore.itemList.elementAt(i);

            // Only the first town at this location gets a status; the state is 2 when it has no
            // troops left and 1 otherwise.
            if (town.location == characterLoc) {

                if (town.troops[0] <= 0) {
                    TcpConnector.getInstance().sendTownState((char) code1, (short) code2, town, 2, code3);
                } else {
                    TcpConnector.getInstance().sendTownState((char) code1, (short) code2, town, 1, code3);
                }
                return;
            }
        }
    }

    private void startNewGame(int activeBuilderIndex) {
        // This resets the shared static pending count and active index through the instance.
        this.pendingCount = 0;
        this.popup = new Widget2(Strings.waitTitle, 5);
        this.pendingItem = null;
        CameraScroller.getInstance();
        CameraScroller.followingPlayer = true;
        this.activeMenu = null;
        this.dirty = true;
        this.activeIndex = activeBuilderIndex;
    }

    private void scheduleArmyMove(MapObject2 focus, short p, Source army) {
        long key = 0x773dc390d35fL ^ 0x41b31fe93578L;
        dispatchAction((int) (key >>> 32), (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48), new RequestSender(
                this,
                focus, p, army
        ));
    }

    protected final void recruitTroops(Slot character, int townCellId) {
        long key = 0x52b480cbdacL ^ 0x5ccd4e473ad5L;
        int code1 = (int) (key >>> 32);
        int code2 = (int) (key << 32 >>> 48);
        int code3 = (int) (key << 48 >>> 48);
        // sign mirrors the horizontal spread of the new units to the player's facing.
        int sign = GameMidlet.player.facing == 0 ? 1 : -1;
        int size = layers[townCellId].size();
        // The layer's current size counts the units already out, so a character whose count is
        // used up gets a message instead.
        if (character.count - size <= 0) {

            GameState2.showMessage(code1, (char) code2, code3, Strings.noTroops);
            return;
        }
        // at most three units per call
        int num = 3;
        int i = 0;
        // For example, with a count of 5 and 4 already out, only one unit is added.
        while (i < num && i < character.count - size) {

            DelegatingSprite unit = new DelegatingSprite(GameMidlet.player.x, GameMidlet.player.y - 40);
            final MapObject2 self = findRoute(character.key);

            unit.startX = character.key;

            unit.angle = 2;

            unit.speed = 2;

            new MathUtil();
            // A random value from 0 to 2 is assumed here, giving a width of -4 to -6.
            unit.width = -(4 + MathUtil.random(3));

            new MathUtil();
            unit.height = sign * (2 + MathUtil.random(3));

            new MathUtil();
            unit.ticks = GameMidlet.player.y - 20 + MathUtil.random(4) * 5;

            if (self.type == 4) {
                int cellId = Counter.tileIndexAt(GameMidlet.player.x, GameMidlet.player.y + 23);

                // Over a tile of type 14 below a type-4 route, the unit gets a longer ticks value
                // and a smaller spread.
                if (Counter.tiles[cellId] == 14) {

                    new MathUtil();
                    unit.ticks = 50 + MathUtil.random(50);

                    new MathUtil();
                    unit.height = sign * (MathUtil.random(3));
                }
            }
            unit.state = new ParticleSprite(unit);
            layers[townCellId].addElement(unit);
            Counter.sprites.addElement(unit);
            ++i;
        }
    }

    public static void showValueChange(int oldValue, int newValue, CountdownMarker target, Source build) {

        // Screen state 25 shows no floating text.
        if (Counter.screenState == 25) {
            return;
        }

        if (oldValue != newValue) {

            int px;
            int py;

            String plus = "";

            // A positive change gets an explicit plus sign, and the minus of a negative change
            // comes from the number itself; for example, 3 to 5 shows +2.
            if (newValue - oldValue > 0) {
                plus += "+";
            }

            // show the change above the marker, or above the building if there is none
            if (target != null) {
                // This is the centre of the marker's column, half a tile above the top of its row.
                px = target.stage * Counter.tileSize + Counter.tileSize / 2;
                py = target.currentStage * Counter.tileSize - Counter.tileSize / 2;
            } else {
                px = build.x;
                py = build.y - 30;
            }
            plus+=(newValue - oldValue);
            GameState2.showFloatingText(plus    , px, py, 0, -1);

        }
    }

    private void sendCursorUpdate(byte keyByte, long index) {
        long key = ((long) keyByte << 56 | index << 8 >>> 8) ^ 0x7f2444421f6eL;
        int code1 = (int) (key >>> 32);
        int code2 = (int) (key << 32 >>> 48);
        int code3 = (int) (key << 48 >>> 48);
        // Only the player whose turn it is sends the cursor tile, and a cursor outside every block
        // sends -1.
        if (GameMidlet.player.index == battleState) {

            int index_n = findTileIndex(Building2.cursor.x, Building2.cursor.y);

            TcpConnector.getInstance().sendPlacement(battleState, code1, (short) code2, (char) code3, index_n);
        }
    }

    private static void sendTaskUpdate(int entryIndex, int slotIndex) {

        long key = 0x78145f079884L ^ 0x2994a036037aL;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 48);
        int code3 = (int) (key << 32 >>> 32);
        // In the tutorial, its next step starts before the assignment is sent.
        if (GameState2.tutorialActive) {

            new TutorialPanel().startNext();
        }

        Slot character = (Slot) entries.elementAt(entryIndex);

        TcpConnector.getInstance().sendAssignment(battleState, (short) code1, slotIndex, (char) code2, character.key, code3);
    }

    /** Returns the index of the tile at (x, y) among all cell blocks, or -1 if none holds it.
     */
    private int findTileIndex(int x, int y) {
        for (int m = 0; m < cells.length; m++) {
            for (int n = 0; n < blockSize; n++) {
                // Within a block, n / blockWidth is added to x and n % blockWidth to y; for
                // example, with width 3, n = 4 gives an offset of (1, 1).
                int cellX = cells[m].x + (n / blockWidth);
                int cellY = cells[m].y + (n % blockWidth);

                if (x == cellX && y == cellY) {
                    // The result is the block index times blockSize plus the offset within the
                    // block.
                    return m * blockSize + n;
                }
            }

        }

        return -1;
    }


}
