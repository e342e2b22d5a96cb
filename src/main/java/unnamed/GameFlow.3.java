/*
 * Runs a staged sequence between two accounts, picks which menu the screen shows, updates and
 * draws a list of pawns, and shows queued messages one at a time. updateTurn moves the sequence
 * forward through levelA (0 to 6), using active2 as its gate and levelB as a frame counter in the
 * last stage. It also runs the pawns and the message timer, and paint draws what that timer
 * implies. Each public entry point packs its arguments into one long, XORs it with a fixed
 * constant and cuts the result into the values it passes on. tick and render call the superclass
 * only while no message box is visible.
 */
package unnamed;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * Static fields are shared by every instance, and the sequence fields are kept per instance;
 * updateTurn, tick, render and paint all read shared statics from GameCanvas and Level.
 */
public final class GameFlow extends BaseScreen4 implements Listener {

    /**
     * Becomes the active menu in updateTurn when no menu is set, the screen state is 0 and no
     * message box exists.
     */
    public MenuItem fallbackPanel;

    /**
     * Chosen as the active menu only when the selected unit's ownerId is above 2000000000 and the
     * current level widget's kind is not 5.
     */
    private MenuItem savedMenu;

    /**
     * updateTurn reads its ownerId during menu selection, and handleEvent event 2 dereferences it,
     * so it must be non-null whenever those paths run.
     */
    public static Actor selectedUnit;

    /**
     * Pawns are updated in updateTurn and drawn in paint in index order. Both loops re-read the
     * size on every step, so an element appended during a pass is visited in that same pass. The
     * list must be non-null before the first update or paint.
     */
    public static Vector items;
    public static Vector unitList;

    /**
     * The sequence advances only while this is true; resetState and the last stage clear it.
     */
    public static boolean active2;

    /**
     * Stage of the sequence: 0 is idle, 1 to 5 are the active steps, and 6 is finished; stages 2
     * to 5 each test the value the previous one wrote.
     */
    private byte levelA = 0;
    /**
     * Is -1 outside stage 5; stage 4 sets it to 0, and stage 5 counts it up once per update.
     */
    private byte levelB = -1;

    /**
     * FIFO of strings; paint draws only element 0, and updateTurn removes it when messageTimer
     * runs out.
     */
    private Vector messages = new Vector();
    /**
     * Updates left before the head message is dropped; it counts down from countdownMax.
     */
    private int messageTimer;
    /**
     * Number of updates each message stays on screen, and the base that paint subtracts from to
     * get elapsed time.
     */
    private int countdownMax = 60;

    public static short[] coords;
    /**
     * fromCell and delay are the two ids passed to Level.getAccount for the sequence's
     * participants. fromCell is also compared with the local player's ownerId to decide which side
     * sends messages.
     */
    public static int fromCell;
    public static int delay;

    /**
     * Advances the match sequence kept in levelA and levelB, then the item list and the message queue.
     */
    public final void updateTurn(int pace, char bonus, char severity) {
        // The arguments arrive packed into one key; each call below takes its own slice of it.
        long packed = (long) pace << 32 | (long) bonus << 48 >>> 32 | (long) severity << 48 >>> 48;
        // In the packed value, pace fills bits 32–63, bonus bits 16–31 and severity bits 0–15; for
        // example pace 1, bonus 2 and severity 3 give 0x0000000100020003. Each key XORs a
        // different constant, so the same three arguments yield a different set of slices per
        // call.
        long hudKey = packed ^ 0x780062bbb876L;
        int hudArg = (int) (hudKey >>> 48);
        long hudValue = hudKey << 16 >>> 16;
        long effectKey = packed ^ 0xc3b2148fbbfL;
        int effectId = (int) (effectKey >>> 48);
        int effectArg = (int) (effectKey << 16 >>> 32);
        int effectParam = (int) (effectKey << 48 >>> 48);
        long sendKey = packed ^ 0x37131b4752e3L;
        long sendValue = sendKey >>> 16;
        int sendArg = (int) (sendKey << 48 >>> 48);
        // Runs on every call before any check, so the HUD advances even when the rest returns
        // early.
        GameCanvas.hud.advance((short) hudArg, sendKeyless(hudValue));
        Widget current;
        setup: {
            // The menu and header are chosen only on screen state 0; every other path simply takes
            // Level.current.
            if (GameCanvas.screenState == 0) {
                current = Level.current;
                // A char compares as an unsigned value, so every ">= '\0'" test on severity or
                // bonus holds, and "> '\0'" holds exactly when the value is nonzero.
                if (severity >= '\0') {
                    if (current != null) {
                        Widget candidate = selectedUnit;
                        menu: {
                            // With a nonzero severity, a missing selected unit clears the menu;
                            // otherwise the test switches to the current level widget's kind.
                            if (severity > '\0') {
                                if (candidate == null) {
                                    activeMenu = null;
                                    break menu;
                                }
                                candidate = Level.current;
                            }
                            int value = candidate.kind;
                            int limit = 5;
                            // Worked case with pace ≥ 0: a kind of 5 clears the menu. Any other
                            // kind replaces the test value with the selected unit's ownerId and
                            // the limit with 2000000000.
                            if (pace >= 0) {
                                if (value == limit) {
                                    activeMenu = null;
                                    break menu;
                                }
                                value = GameFlow.selectedUnit.ownerId;
                                limit = 2000000000;
                            }
                            // Example: an ownerId of 2000000001 chooses savedMenu, while 5 or 0
                            // clears the menu.
                            if (value > limit) {
                                activeMenu = savedMenu;
                                if (severity <= '\0') {
                                    activeMenu = null;
                                }
                            } else {
                                activeMenu = null;
                            }
                        }
                        // The header always takes the pending menu from Level, even when the menu
                        // was just cleared.
                        this.headerItem = Level.pendingMenu;
                        current = Level.current;
                        if (severity > '\0') {
                            // Kind 0 is treated as an Actor here, the same cast resetState uses.
                            if (current.kind == 0) {
                                this.headerItem.label = ((Actor) Level.current).name;
                                MenuItem header = this.headerItem;
                                if (severity >= '\0') {
                                    // A name of 8 characters or fewer is kept as is. For a
                                    // 10-character name, only characters 0 to 7 are kept and a
                                    // decoded suffix is appended.
                                    if (header.label.length() <= 8) {
                                        current = Level.current;
                                        break setup;
                                    }
                                    header = this.headerItem;
                                }
                                header.label = new StringBuffer(String.valueOf(this.headerItem.label.substring(0, 8)))
                                        .append(decode(-1468115070 + -(char) -18994, -1468115070 + -(char) -26071, (int) packed))
                                        .toString();
                                current = Level.current;
                            } else {
                                current = Level.current;
                            }
                        }
                    } else {
                        current = Level.current;
                    }
                }
            } else {
                current = Level.current;
            }
        }
        // With no current level widget, a positive pace clears the header and menu only if the
        // header is still the pending menu from Level; a pace of 0 or less clears only the menu.
        if (current == null) {
            if (pace > 0) {
                if (this.headerItem == Level.pendingMenu) {
                    this.headerItem = null;
                    this.activeMenu = null;
                }
            } else {
                this.activeMenu = null;
            }
        }
        // step starts as 1 or 0 from active2 and is then reused as the value each stage compares
        // against its target.
        int step = active2 ? 1 : 0;
        flow: {
            int target;
            afterChecks: {
                toFive: {
                    // The stage chain runs only for a non-negative pace while active2 is set;
                    // otherwise step stays 0 or 1 and never matches the later target of 5.
                    if (pace >= 0) {
                        if (step != 0) {
                            step = levelA;
                            target = 1;
                            intro: {
                                if (severity >= '\0') {
                                    if (step == target) {
                                        // Stage 1 waits until GameCanvas.pendingAction is -1
                                        // before moving to stage 2.
                                        step = GameCanvas.pendingAction;
                                        target = -1;
                                        if (pace >= 0) {
                                            if (step == target) {
                                                PrintStream out = System.out;
                                                new StringBuffer(decode(-1468115070 + -(char) -18995, -1468115070 - 25768,
                                                        (int) packed)).append(levelA);
                                                levelA = 2;
                                                Account host = Level.getAccount(-100);
                                                Account first = Level.getAccount(fromCell);
                                                Account second = Level.getAccount(delay);
                                                // If either participant account is missing,
                                                // resetState returns to stage 0 instead of posting
                                                // the opening message.
                                                Account checked = first;
                                                if (severity >= '\0') {
                                                    if (checked == null) {
                                                        resetState();
                                                        step = levelA;
                                                        target = 2;
                                                        break intro;
                                                    }
                                                    checked = second;
                                                }
                                                if (pace >= 0) {
                                                    if (checked == null) {
                                                        resetState();
                                                        step = levelA;
                                                        target = 2;
                                                        break intro;
                                                    }
                                                    Camera.getInstance().followTarget = host;
                                                    PrintStream log = System.out;
                                                    checked = host;
                                                }
                                                // The host account posts a message built from three
                                                // label strings and both participant names, with
                                                // values 150 and 1 as its other arguments.
                                                checked.post(150,
                                                        new StringBuffer(String.valueOf(Strings2.labels[0])).append(first.name)
                                                        .append(Strings2.labels[1]).append(second.name).append(Strings2.labels[2]).toString(),
                                                        (byte) 1);
                                                // With a zero bonus, the sequence is reset right
                                                // after the opening message.
                                                if (bonus <= '\0') {
                                                    resetState();
                                                }
                                                // Each branch leaves step set to levelA and target
                                                // set to 2, so stage 2 runs in the same call only if
                                                // stage 1 just finished.
                                                step = levelA;
                                                target = 2;
                                            } else {
                                                step = levelA;
                                                target = 2;
                                            }
                                        }
                                    } else {
                                        step = levelA;
                                        target = 2;
                                    }
                                }
                            }
                            placement: {
                                if (bonus > '\0') {
                                    if (step == target) {
                                        // Stage 2 acts only on frames where frameCounter % 4
                                        // equals 2, which is one frame in four.
                                        step = GameCanvas.frameCounter % 4;
                                        target = 2;
                                        if (severity > '\0') {
                                            if (step == target) {
                                                step = -100;
                                                if (severity < '\0') {
                                                    target = 3;
                                                } else {
                                                    // Placement waits until the host account (id -100)
                                                    // has no session.
                                                    if (Level.getAccount(step).session == null) {
                                                        levelA = 3;
                                                        Actor first = Level.getAccount(fromCell);
                                                        Actor second = Level.getAccount(delay);
                                                        Actor checked = first;
                                                        if (pace > 0) {
                                                            if (checked == null) {
                                                                resetState();
                                                                step = levelA;
                                                                target = 3;
                                                                break placement;
                                                            }
                                                            checked = second;
                                                        }
                                                        if (pace >= 0) {
                                                            if (checked == null) {
                                                                resetState();
                                                                step = levelA;
                                                                target = 3;
                                                                break placement;
                                                            }
                                                            // Rows are derived from tileSize; with a tileSize of
                                                            // 16, the second participant gets row 26*16-16 = 400
                                                            // and the first gets 26*16-32 = 384, one tile above.
                                                            second.positionRow = 26 * Level.tileSize - Level.tileSize;
                                                            // Both participants get state -5 here; stage 3 waits
                                                            // until each state is back to 0.
                                                            second.state = -5;
                                                            first.positionRow = 26 * Level.tileSize - (Level.tileSize << 1);
                                                            checked = first;
                                                        }
                                                        checked.state = -5;
                                                        Camera.getInstance().followTarget = first;
                                                        if (bonus <= '\0') {
                                                            resetState();
                                                        }
                                                        step = levelA;
                                                    } else {
                                                        step = levelA;
                                                    }
                                                    target = 3;
                                                }
                                            } else {
                                                step = levelA;
                                                target = 3;
                                            }
                                        }
                                    } else {
                                        step = levelA;
                                        target = 3;
                                    }
                                }
                            }
                            if (pace >= 0) {
                                announce: {
                                    if (step == target) {
                                        // Stage 3 needs both accounts present and both states
                                        // equal to 0; until then levelA stays 3 and this check
                                        // repeats each update.
                                        Actor first = Level.getAccount(fromCell);
                                        step = delay;
                                        if (severity > '\0') {
                                            Actor second = Level.getAccount(step);
                                            if (first != null) {
                                                Actor checked = second;
                                                if (severity > '\0') {
                                                    if (checked == null) {
                                                        step = levelA;
                                                        break announce;
                                                    }
                                                    checked = first;
                                                }
                                                step = checked.state;
                                                if (pace >= 0) {
                                                    if (step == 0) {
                                                        step = second.state;
                                                        if (severity >= '\0') {
                                                            if (step == 0) {
                                                                levelA = 4;
                                                                Account host = Level.getAccount(-100);
                                                                Camera.getInstance().followTarget = host;
                                                                // Four messages are posted in order; the first joins
                                                                // an alert label with both names, and their first
                                                                // arguments are 200, 200, 150 and 100.
                                                                host.post(200,
                                                                        new StringBuffer(String.valueOf(Strings2.alerts[0]))
                                                                        .append(first.name).append(Strings2.labels[1]).append(second.name)
                                                                        .toString(), (byte) 1);
                                                                host.post(200, Strings2.alerts[1], (byte) 1);
                                                                host.post(150, Strings2.alerts[2], (byte) 1);
                                                                host.post(100, Strings2.alerts[3], (byte) 1);
                                                            }
                                                            step = levelA;
                                                        }
                                                    } else {
                                                        step = levelA;
                                                    }
                                                }
                                            } else {
                                                step = levelA;
                                            }
                                        }
                                    } else {
                                        step = levelA;
                                    }
                                }
                                // Whatever stage 3 did, target becomes 4, so stage 4 runs in the
                                // same call only if levelA now equals 4.
                                target = 4;
                            }
                            if (severity < '\0') {
                                break afterChecks;
                            }
                            // Stage 4 resets the sequence if either participant is missing;
                            // otherwise it sets both participants' turnState to 4 on every update.
                            if (step == target) {
                                Account first = Level.getAccount(fromCell);
                                Account second = Level.getAccount(delay);
                                if (first == null || second == null) {
                                    resetState();
                                    break flow;
                                }
                                first.turnState = 4;
                                second.turnState = 4;
                                step = -100;
                                if (severity < '\0') {
                                    break toFive;
                                }
                                Account host;
                                // Stage 4 finishes only when the host has no session and its
                                // entries list is empty.
                                if ((host = Level.getAccount(step)).session == null) {
                                    step = host.entries.size();
                                    if (severity <= '\0') {
                                        break toFive;
                                    }
                                    if (step == 0) {
                                        // Only the side whose player ownerId equals fromCell sends
                                        // message 101, but both sides move to stage 5 and start
                                        // levelB at 0.
                                        if (fromCell == GameMidlet.player.ownerId) {
                                            Messenger.getInstance().send(delay, 101, sendValue, (char) sendArg);
                                        }
                                        levelB = 0;
                                        levelA = 5;
                                    }
                                }
                            }
                        }
                        // A zero bonus ends processing here, so stage 5 never runs in that call.
                        if (bonus <= '\0') {
                            break flow;
                        }
                        step = levelA;
                    }
                }
                target = 5;
            }
            // Stage 5 runs only after stage 4 has set levelB to 0; a levelB of -1 skips it.
            if (step == target) {
                if (severity >= '\0') {
                    if (levelB >= 0) {
                        if (levelB < 22) {
                            levelB++;
                        }
                        if (severity >= '\0') {
                            // levelB stops counting at 22; the check below runs once for each
                            // stage-5 update past 20.
                            if (levelB > 20) {
                                int check = levelB;
                                int expected = 21;
                                ownerCheck: {
                                    if (pace >= 0) {
                                        // levelB equals 21 on exactly one update (the 21st in
                                        // stage 5), so the end effect is queued once and the
                                        // camera moves back to the local player.
                                        if (check == expected) {
                                            Effect endEffect = new Effect((short) effectId, 2, effectArg, (short) effectParam, 0);
                                            GameCanvas.pendingEffects.addElement(endEffect);
                                            Camera.getInstance().followTarget = GameMidlet.player;
                                            GameMidlet.player.turnState = 4;
                                        }
                                        check = GameMidlet.player.ownerId;
                                        if (pace < 0) {
                                            break ownerCheck;
                                        }
                                        expected = fromCell;
                                    }
                                    // On the side whose player ownerId differs from fromCell, the
                                    // sequence stops here: active2 is cleared and levelB goes back
                                    // to -1.
                                    if (check != expected) {
                                        active2 = false;
                                        levelB = -1;
                                    }
                                    check = GameMidlet.player.state;
                                }
                                // With a positive pace, the owning side waits until the player's
                                // state is 0; until then levelB stays at 21 or 22 and this block
                                // repeats.
                                if (pace > 0) {
                                    if (check != 0) {
                                        break flow;
                                    }
                                    check = GameMidlet.player.ownerId;
                                }
                                if (pace > 0) {
                                    if (check != fromCell) {
                                        break flow;
                                    }
                                    active2 = false;
                                    check = fromCell;
                                }
                                // check now holds fromCell, so localAcc is the first participant
                                // and remoteAcc the second.
                                Account localAcc = Level.getAccount(check);
                                Account remoteAcc = Level.getAccount(delay);
                                if (bonus >= '\0') {
                                    if (localAcc != null) {
                                        Account cursorAcc = remoteAcc;
                                        if (severity > '\0') {
                                            if (cursorAcc != null) {
                                                localAcc.turnState = 4;
                                                cursorAcc = remoteAcc;
                                                cursorAcc.turnState = 4;
                                            }
                                        } else {
                                            cursorAcc.turnState = 4;
                                        }
                                    }
                                    // Stage 6 marks completion; nothing in updateTurn moves levelA
                                    // out of 6 apart from resetState.
                                    levelA = 6;
                                    levelB = -1;
                                }
                                // Reached only when the checks above let control through; this
                                // sends message 102 to the delay id with the slices from sendKey.
                                Messenger.getInstance().send(delay, 102, sendValue, (char) sendArg);
                            }
                        }
                    }
                }
            }
        }
        menuCheck: {
            MessageBox box;
            // A message box always takes priority: the fallback panel is used only when no menu is
            // set and no box exists, and an existing box clears the menu.
            if (this.activeMenu == null && GameCanvas.screenState == 0) {
                box = GameCanvas.messageBox;
                if (pace >= 0) {
                    if (box == null) {
                        activeMenu = fallbackPanel;
                        if (severity >= '\0') {
                            break menuCheck;
                        }
                    }
                    box = GameCanvas.messageBox;
                }
            } else {
                box = GameCanvas.messageBox;
            }
            if (box != null) {
                activeMenu = null;
            }
        }
        // items.size() is read on every call, so items must be non-null.
        int size = items.size();
        if (bonus >= '\0') {
            if (size > 0) {
                int index = 0;
                int checkNext;
                // checkNext toggles between a bounds check and one pawn update. Starting at 0
                // updates element 0 before the first check, which is in range because the list is
                // not empty here.
                if (pace <= 0) {
                    checkNext = 0;
                } else {
                    checkNext = 1;
                }
                while (true) {
                    if (checkNext != 0) {
                        if (index >= items.size()) {
                            break;
                        }
                        checkNext = 0;
                    } else {
                        ((Pawn) items.elementAt(index)).update();
                        index++;
                        checkNext = 1;
                    }
                }
            }
            // size is reused to hold the timer, so the checks below test messageTimer and no
            // longer the list size.
            size = messageTimer;
        }
        // The timer decrements only while it is positive; at 0 the method returns, so an empty
        // queue with a stopped timer does nothing.
        if (bonus > '\0') {
            if (size <= 0) {
                return;
            }
            messageTimer--;
            size = messageTimer;
        }
        // The head message stays until the decrement reaches 0. For example, after a reset to 60,
        // the message is dropped on the 60th later update.
        if (severity > '\0') {
            if (size != 0) {
                return;
            }
            size = messages.size();
        }
        if (pace >= 0) {
            if (size > 0) {
                messages.removeElementAt(0);
            }
            // With a pace of exactly 0, the timer restarts even if the queue has just emptied.
            if (pace <= 0) {
                messageTimer = countdownMax;
                return;
            }
            size = messages.size();
        }
        if (size <= 0) {
            return;
        }
        // The timer restarts only when another message is waiting; otherwise it stays at 0 until
        // it is set again.
        messageTimer = countdownMax;
    }


    /**
     * Returns the sequence to stage 0 and sets turnState to 4 on every kind-0 widget in
     * Level.widgets; levelB is left unchanged.
     */
    private void resetState() {
        active2 = false;
        levelA = 0;
        int i = 0;
        do {

            if (!(i < Level.widgets.size())) {
                return;
            }

            Widget widget = (Widget) Level.widgets.elementAt(i);

            // Widgets of kind 0 are cast to Actor, so that kind must always hold Actor instances.
            if (widget.kind == 0) {
                ((Actor) widget).turnState = 4;
            }

            i++;

        } while (true);

    }

    /**
     * Per-frame input handling for the game overlay.
     */
    public final void tick(char touchY, int touchX, short frame) {
        // The arguments arrive packed into one key; each call below takes its own slice of it.
        long packed = (long) touchY << 48 | (long) touchX << 32 >>> 16 | (long) frame << 48 >>> 48;
        // XOR with 0 leaves the key unchanged, so the three slices rebuild touchY, touchX and
        // frame exactly for the superclass call.
        long superKey = packed ^ 0L;
        int superY = (int) (superKey >>> 48);
        int superX = (int) (superKey << 16 >>> 32);
        int superFrame = (int) (superKey << 48 >>> 48);
        // saveValue takes the top 32 bits of the XORed key, and saveArg takes the bottom 32.
        long saveKey = packed ^ 0x13f151b74fcbL;
        long saveValue = saveKey >>> 32;
        int saveArg = (int) (saveKey << 32 >>> 32);

        // A held pointer inside the region checked below is released once and writes a flag for
        // the local player's ownerId.
        if (GameCanvas.pointerHeld) {
            boolean top = GameCanvas.checkPointer(0, 0, GameCanvas.centerX, 0);
            if (touchY >= '\0') {
                if (top) {
                    top = false;
                    GameCanvas.pointerHeld = top;
                    StateSaver.getInstance().writeIntFlag(GameMidlet.player.ownerId, saveValue, saveArg);
                }
            } else {
                GameCanvas.pointerHeld = top;
                StateSaver.getInstance().writeIntFlag(GameMidlet.player.ownerId, saveValue, saveArg);
            }
        }

        // The superclass handles input only while no message box is visible; the HUD and player
        // still tick every frame.
        if (GameCanvas.messageBox == null || !MessageBox.visible) {
            super.tick((char) superY, superX, (short) superFrame);
        }

        GameCanvas.hud.flush();
        GameMidlet.player.tick();
    }

    /**
     * Renders the in-game frame, then the overlay.
     */
    public final void render(int height, Graphics g, int scale, short dy) {
        // The arguments arrive packed into one key; each call below takes its own slice of it.
        long packed = (long) height << 32 | (long) scale << 48 >>> 32 | (long) dy << 48 >>> 48;
        // paint's mode, clip and flags come from slices of this XORed key, not directly from the
        // caller's arguments.
        long paintKey = packed ^ 0x2674824f0e2bL;
        int paintMode = (int) (paintKey >>> 48);
        int paintClip = (int) (paintKey << 16 >>> 32);
        int paintFlags = (int) (paintKey << 48 >>> 48);
        // The XOR with 0 returns height and dy unchanged, but only the low 16 bits of scale
        // survive the packing; for example, a scale of 70000 arrives as 4464.
        long superKey = packed ^ 0L;
        int superHeight = (int) (superKey >>> 32);
        int superScale = (int) (superKey << 32 >>> 48);
        int superDy = (int) (superKey << 48 >>> 48);

        // The screen's own paint runs first, so the superclass render and the overlay draw on top
        // of it.
        paint((char) paintMode, g, paintClip, (short) paintFlags);
        if (GameCanvas.messageBox == null || !MessageBox.visible) {
            super.render(superHeight, g, superScale, (short) superDy);
        }

        // The overlay is drawn even while a message box hides the superclass render.
        GameCanvas.drawOverlay(g);
    }

    /**
     * Draws the HUD, the items and the first queued message.
     */
    public final void paint(char dest, Graphics graphics, int clip, short mode) {
        // The arguments arrive packed into one key; the HUD layer call takes its slice of it.
        long layerKey = ((long) dest << 48 | (long) clip << 32 >>> 16 | (long) mode << 48 >>> 48) ^ 0x730b182ed1c2L;
        // dest fills bits 48–63, clip bits 16–47 and mode bits 0–15 before the XOR. layerArg takes
        // the top 32 bits, and the two char slices take the next 16 bits each.
        int layerArg = (int) (layerKey >>> 32);
        int layerFirst = (int) (layerKey << 32 >>> 48);
        int layerSecond = (int) (layerKey << 48 >>> 48);

        GameCanvas.drawFrame(graphics);

        GameCanvas.hud.drawBase(graphics);

        // Pawns are drawn after the HUD base, in list order, so later pawns cover earlier ones.
        if (items.size() > 0) {
            int i = 0;
            int checkNext;
            if (dest < '\0') {
                checkNext = 0;
            } else {
                checkNext = 1;
            }
            while (true) {
                if (checkNext != 0) {
                    if (i >= items.size()) {
                        break;
                    }
                    checkNext = 0;
                } else {
                    ((Pawn) items.elementAt(i)).draw(graphics);
                    i++;
                    checkNext = 1;
                }
            }
        }

        // The HUD layer is drawn after the pawns, so it sits above them.
        GameCanvas.hud.drawLayer(layerArg, (char) layerFirst, graphics, (char) layerSecond);

        GameCanvas.drawFrame(graphics);

        // Message drawing needs a positive mode; with 0 or a negative mode, only the HUD and pawns
        // are drawn.
        if (mode > 0) {

            if (messages.size() != 0) {

                String msg = (String) messages.elementAt(0);

                // Elapsed updates since the head message started, derived as countdownMax minus
                // the remaining timer.
                int speed = countdownMax - messageTimer;

                int capped = speed;

                // With a positive clip, the number of halvings is capped at 10 and the start x
                // becomes centerX. Otherwise cx starts at the elapsed count and is halved that
                // many times.
                if (clip > 0) {

                    if (speed > 10) {
                        capped = 10;
                    }

                    speed = GameCanvas.centerX;

                }

                int cx = speed;
                int i = 0;
                int checkNext;
                if (mode <= 0) {
                    checkNext = 0;
                } else {
                    checkNext = 1;
                }
                // The text slides left as time passes. For a centerX of 120, it is drawn at x 135
                // after 0 updates, 45 after 2, and 15 from the 7th update on.
                while (true) {
                    if (checkNext != 0) {
                        if (i >= capped) {
                            GameCanvas.textRenderer.draw(graphics, msg, cx + 15, 2, 0);
                            break;
                        }
                        checkNext = 0;
                    } else {
                        cx >>= 1;
                        i++;
                        checkNext = 1;
                    }
                }

            }

            GameCanvas.drawFrame(graphics);

        }

    }



    /**
     * Dispatches a screen event by its id.
     */
    public final void handleEvent(char keyCode, char pointerX, int eventId, int actionId, int slot) {
        // The arguments arrive packed into one key; each call below takes its own slice of it.
        long packed = (long) keyCode << 48 | (long) pointerX << 48 >>> 16 | (long) slot << 32 >>> 32;
        // keyCode fills bits 48–63, pointerX bits 32–47 and slot bits 0–31. Each key's first slice
        // is the top 32 bits, and the next two are 16 bits each.
        long saveKey = packed ^ 0xe60c33d8a0eL;
        int saveFirst = (int) (saveKey >>> 32);
        int saveSecond = (int) (saveKey << 32 >>> 48);
        int saveThird = (int) (saveKey << 48 >>> 48);
        long mapKey = packed ^ 0x584eb5c00229L;
        int mapFirst = (int) (mapKey >>> 32);
        int mapSecond = (int) (mapKey << 32 >>> 48);
        int mapThird = (int) (mapKey << 48 >>> 48);
        long menuKey = packed ^ 0x17bfc9bae044L;
        int menuFirst = (int) (menuKey >>> 32);
        int menuSecond = (int) (menuKey << 32 >>> 48);
        int menuThird = (int) (menuKey << 48 >>> 48);

        // Only events 0, 2 and 52 do anything; every other id returns without effect.
        switch (eventId) {
            case 0:

                buildContextMenu(menuFirst, (char) menuSecond, (char) menuThird);
                return;

            case 2:

                // Dereferences selectedUnit, so event 2 needs a selected unit.
                StateSaver.getInstance().writeIntShort(saveFirst, (short) saveSecond, selectedUnit.ownerId, saveThird);
                return;

            case 52:

                // The write for event 52 happens only while the map screen is current and
                // Level.turnIndex is -1.
                if (GameCanvas.currentScreen == MapScreen.instance && Level.turnIndex == -1) {

                    GameCanvas.redraw();

                    StateSaver.getInstance().writeIntTriple(8, mapFirst, mapSecond, (short) mapThird);

                }
                break;

            default:
                break;

        }

    }

}
