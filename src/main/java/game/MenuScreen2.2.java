/*
 * Routes numbered menu commands for the play screen. handleCommand first slices several argument
 * groups out of delta and direction, then switches on the command number. Each case either calls a
 * helper, sends a request through the Engine session, or builds a Label list for the shared
 * ScrollMenu. Many Label ids equal case numbers of this same switch, and the settings toggles
 * rebuild their menu by calling handleCommand(30, …) again. State is shared through static vectors
 * (units, slots, choices, entities), the cursor, UnitRegistry.current and the instance field
 * pageIndex, and the signs of delta and direction choose between branches inside many cases.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

// Menu screen: dispatches menu commands and drives the unit and item selection flow.
public final class MenuScreen2 extends BaseScreen3 {
    /**
     * Session number sent with the unit-action request of case 0x02 and the build request of case
     * 0x06.
     */
    public static int sessionId;

    /**
     * Its size bounds the tile index read at the cursor: in case 0x05 a tile index at or past
     * size() ends the walk with return, and in case 0x06 it skips the build.
     */
    public static Vector units;
    /**
     * Walked by position in cases 0x05 and 0x1a; each walk returns once pos reaches its size.
     */
    private static Vector slots;
    /**
     * Holds the EntryRecord objects that the index argument picks in cases 0x03, 0x04 and 0x06.
     */
    public static Vector choices;
    /**
     * Walked in case 0x0a, starting at pageIndex, with each element cast to ActionRecord.
     */
    public static Vector entities;
    public static Vector[] queues;
    public static SpriteSheet cursor2;
    private byte[] keyCodes = {33, 34, 35, 36, 37};
    private Vector deferredActions = new Vector();

    /**
     * Set at the start of every 0x0a walk, before any entity is examined.
     */
    public static boolean dirty2;
    /**
     * Its x and y go to findTileIndex, which turns the cursor position into the tile index used by
     * deploy and build.
     */
    public static Point cursor;
    /**
     * Passed as the second argument of enterState((byte) 1, …) by command 0x01.
     */
    public static int cameraX;
    private static byte[][] animFrames;
    private static Label exitMenu;
    /**
     * Whenever case 0x0a picks an entity, helpMenu becomes the left soft label and activeMenu the
     * right one, while the centre label carries the chosen callback.
     */
    private static Label helpMenu;
    private static Label activeMenu;
    /**
     * Its secondsLeft decides case 0x0d: zero or less sends an idle request, and any positive
     * count sends a timer request.
     */
    public static CountdownOverlay player;
    /**
     * Set to true only by command 0x09, just before startGame(0).
     */
    private boolean busy = false;
    private Vector history = new Vector();
    public static byte activeLayer;
    private boolean animate = true;
    /**
     * Resume point of the 0x0a walk. It advances past each entity that offers no action and stays
     * on the one that does, and it keeps its value between calls.
     */
    private int pageIndex = 0;

    /**
     * Runs one menu command. delta and direction are packed into the key groups below and are also
     * tested by sign inside the cases, while index picks one element of choices or slots. A
     * command with no matching case does nothing. The cases that loop over a vector leave only
     * through return, so they never reach the end of the switch.
     */
    public final void handleCommand(int command, long delta, int index, char direction) {
        // Split the packed key into the key parts passed on to the called methods.
        long key = delta << 16 | (long) direction << 48 >>> 48;
        // key holds delta shifted up 16 bits, with the 16 bits of direction below it; delta 1 and
        // direction 0x41 give 0x10041. Each group XORs key with its own constant and slices the
        // result into a high, middle and low part.
        long unitsKey = key ^ 0x387856c20f7aL;
        int unitsHi = (int) (unitsKey >>> 56);
        // A >>> 56 keeps the top byte, << 8 >>> 32 the 32 bits below it, and << 40 >>> 40 the low
        // 24 bits; for 0x1122334455667788 these are 0x11, 0x22334455 and 0x667788.
        int unitsMid = (int) (unitsKey << 8 >>> 32);
        int unitsLo = (int) (unitsKey << 40 >>> 40);
        long menuKey = key ^ 0x192d685f9a5cL;
        // A >>> 32 keeps the top 32 bits, << 32 >>> 48 bits 16 to 31, and << 48 >>> 48 the low 16;
        // for 0x1122334455667788 these are 0x11223344, 0x5566 and 0x7788.
        int menuHi = (int) (menuKey >>> 32);
        int menuMid = (int) (menuKey << 32 >>> 48);
        int menuLo = (int) (menuKey << 48 >>> 48);
        long listKey = key ^ 0x5b1bdab6e63fL;
        int listHi = (int) (listKey >>> 32);
        int listMid = (int) (listKey << 32 >>> 48);
        int listLo = (int) (listKey << 48 >>> 48);
        long commandKey = key ^ 0x4de5637912dbL;
        int commandHi = (int) (commandKey >>> 32);
        int commandMid = (int) (commandKey << 32 >>> 48);
        int commandLo = (int) (commandKey << 48 >>> 48);
        // XOR with zero leaves key unchanged, so selfHigh gives back a non-negative delta that
        // fits in 48 bits and selfLow gives back direction. Cases 0x20, 0x21 and 0x25 use them to
        // call this method again with the same arguments.
        long selfKey = key ^ 0L;
        long selfHigh = selfKey >>> 16;
        int selfLow = (int) (selfKey << 48 >>> 48);
        long buildKey = key ^ 0x31b6fb8ff3c8L;
        int buildHi = (int) (buildKey >>> 56);
        // Shifting left then right by 8 keeps the low 56 bits, passed whole as the last argument
        // of requestBuild.
        long buildLow = buildKey << 8 >>> 8;
        long actionKey = key ^ 0x3f7f28b6b95L;
        int actionHi = (int) (actionKey >>> 56);
        int actionMid = (int) (actionKey << 8 >>> 32);
        int actionLo = (int) (actionKey << 40 >>> 40);
        long messageKey = key ^ 0x31cfaf04eeb9L;
        int messageHi = (int) (messageKey >>> 32);
        int messageMid = (int) (messageKey << 32 >>> 48);
        int messageLo = (int) (messageKey << 48 >>> 48);
        long codeKey = key ^ 0x72bb3207ad1eL;
        int codeHi = (int) (codeKey >>> 32);
        int codeMid = (int) (codeKey << 32 >>> 48);
        int codeLo = (int) (codeKey << 48 >>> 48);
        long timerKey = key ^ 0x485036031d4L;
        int timerHi = (int) (timerKey >>> 32);
        int timerMid = (int) (timerKey << 32 >>> 48);
        int timerLo = (int) (timerKey << 48 >>> 48);
        long openKey = key ^ 0x2e40cd9f2807L;
        // A >>> 48 keeps the top 16 bits, << 16 >>> 48 bits 32 to 47, and << 32 >>> 32 the low 32;
        // for 0x1122334455667788 these are 0x1122, 0x3344 and 0x55667788.
        int openHi = (int) (openKey >>> 48);
        int openMid = (int) (openKey << 16 >>> 48);
        int openLo = (int) (openKey << 32 >>> 32);
        long modeKey = key ^ 0x7c34afb7792dL;
        int modeHi = (int) (modeKey >>> 48);
        int modeMid = (int) (modeKey << 16 >>> 48);
        int modeLo = (int) (modeKey << 32 >>> 32);
        long resetKey = key ^ 0x793dca4245e2L;
        int resetHi = (int) (resetKey >>> 32);
        int resetMid = (int) (resetKey << 32 >>> 48);
        int resetLo = (int) (resetKey << 48 >>> 48);
        long refreshKey = key ^ 0xf4bf2f09420L;
        int refreshHi = (int) (refreshKey >>> 56);
        int refreshMid = (int) (refreshKey << 8 >>> 32);
        int refreshLo = (int) (refreshKey << 40 >>> 40);
        long idleKey = key ^ 0x4b09344628b5L;
        int idleHi = (int) (idleKey >>> 32);
        int idleMid = (int) (idleKey << 32 >>> 48);
        int idleLo = (int) (idleKey << 48 >>> 48);
        long heroesKey = key ^ 0x4783a33f1c13L;
        // heroesHigh keeps everything above the low 16 bits, the same slicing as selfHigh but on a
        // different XOR.
        long heroesHigh = heroesKey >>> 16;
        int heroesLow = (int) (heroesKey << 48 >>> 48);
        long labelKey = key ^ 0xfccb1b3c82L;
        int labelHi = (int) (labelKey >>> 48);
        int labelMid = (int) (labelKey << 16 >>> 48);
        int labelLo = (int) (labelKey << 32 >>> 32);

        // The values are command numbers, and several match the ids given to menu Labels built
        // further down.
        switch (command) {
            case 0x01:
                enterState((byte) 1, cameraX);
                break;
            case 0x02:
                // Only acts when a unit is selected: the waiting indicator is shown first, then
                // the unit's id goes to the engine with the action group's parts.
                if (UnitRegistry.current != null) {
                    Game.showWaiting();
                    Engine.getInstance().requestUnitAction(sessionId, (byte) actionHi,
                            ((Actor) UnitRegistry.current).id, actionMid, actionLo);
                    break;
                }
                break;
            case 0x03: {
                Entity current = UnitRegistry.current;
                // With a positive delta and no selected unit nothing happens. Otherwise the
                // selected unit's id is looked up again to reach its type definition.
                if (delta > 0L) {
                    if (current == null) {
                        break;
                    }
                    current = UnitRegistry.current;
                }
                Definition definition = GameData.getDefinition((int) findUnitById(((Actor) current).id).typeId);
                int pos = 0;
                int checkBounds;
                // This loop shape recurs below. A negative sign makes the first pass skip the size
                // test and go straight to position 0. Later passes test pos against choices.size()
                // and return when it is reached.
                if (delta < 0L) {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (pos >= choices.size()) {
                            return;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    // Only the entry at the requested index is spawned; the others are just
                    // counted past.
                    if (index == pos) {
                        EntryRecord entry = (EntryRecord) choices.elementAt(pos);
                        byte mode = definition.mode;
                        // For delta zero or above the definition's mode is flipped: 1 becomes 0,
                        // and 0 or any other value becomes 1. Mode 1 spawns with 0, and mode 2
                        // spawns with 1.
                        if (delta >= 0L) {
                            mode = (mode == 1) ? (byte) 0 : (byte) 1;
                        }
                        spawnUnits(entry, mode);
                    }
                    pos++;
                    checkBounds = 1;
                }
            }
            case 0x04:
                // Needs a selected unit, which is passed on as an ActionRecord together with the
                // record found for the chosen entry's typeId.
                if (UnitRegistry.current != null) {
                    int pos = 0;
                    int checkBounds;
                    if (delta < 0L) {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= choices.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        if (index == pos) {
                            EntryRecord entry;
                            queueCommand(findRecord((entry = (EntryRecord) choices.elementAt(pos)).typeId),
                                    entry.typeId, (ActionRecord) UnitRegistry.current);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
                break;
            case 0x05: {
                int pos = 0;
                int checkBounds;
                // Here the sign of direction, not delta, decides whether the first pass skips the
                // slots bounds test.
                if (direction <= '\0') {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (pos >= slots.size()) {
                            return;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    int slot = pos;
                    int target = index;
                    deploy: {
                        // With a positive delta only the slot equal to index is handled, and its
                        // number is replaced by the tile index under the cursor.
                        if (delta > 0L) {
                            if (slot != target) {
                                break deploy;
                            }
                            slot = findTileIndex(cursor.x, cursor.y);
                            target = slot;
                        }
                        int spawnIndex = target;
                        int size = units.size();
                        // For delta zero or above a tile index at or past units.size() ends the
                        // walk. Otherwise sendDeploy gets the slot position and that tile index;
                        // for a negative delta it gets each position and units.size().
                        if (delta >= 0L) {
                            if (slot >= size) {
                                return;
                            }
                            slot = pos;
                            size = spawnIndex;
                        }
                        sendDeploy(slot, size);
                    }
                    pos++;
                    checkBounds = 1;
                }
            }
            case 0x06: {
                int pos = 0;
                int checkBounds;
                if (direction < '\0') {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (pos >= choices.size()) {
                            return;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    build: {
                        if (pos == index) {
                            EntryRecord entry;
                            // Traces the build: an entry with count 0 or less under a positive
                            // delta shows the unavailable message with the entry's name and builds
                            // nothing.
                            int value = (entry = (EntryRecord) choices.elementAt(pos)).count;
                            if (delta > 0L) {
                                if (value <= 0) {
                                    Game.showMessage(messageHi, (char) messageMid, messageLo,
                                            new StringBuffer(String.valueOf(Strings2.unavailablePrefix))
                                                    .append(entry.name).toString());
                                    break build;
                                }
                                // With stock left, the tile under the cursor becomes placeX. With
                                // cursor tile 4 and 10 units, the build goes on; with tile 10 it
                                // is skipped.
                                value = findTileIndex(cursor.x, cursor.y);
                            }
                            int placeX = value;
                            if (delta > 0L) {
                                if (value >= units.size()) {
                                    break build;
                                }
                                // After the tile check, value becomes the number of choices, so an
                                // empty choice list stops a positive-direction build before the
                                // record lookup.
                                value = choices.size();
                            }
                            if (direction > '\0') {
                                if (value == 0) {
                                    break build;
                                }
                                // The record is looked up by the entry's typeId when direction is
                                // positive, and otherwise by whatever value holds at this point.
                                value = entry.typeId;
                            }
                            Command3 record;
                            byte kind = (record = findRecord(value)).kind;
                            byte recordKind = kind;
                            // Kind 7 is compared first. For delta zero or above, a record of kind
                            // 7 skips all state changes, and the test then switches to kind 1.
                            int expected = 7;
                            apply: {
                                if (delta >= 0L) {
                                    if (kind == expected) {
                                        break apply;
                                    }
                                    kind = recordKind;
                                    expected = 1;
                                }
                                // When the kind matches, state 2 is entered with the record id. A
                                // negative delta then also enters a state named by the record's
                                // own kind, and any other kind enters that state directly.
                                if (kind == expected) {
                                    enterState((byte) 2, record.id);
                                    if (delta < 0L) {
                                        enterState(recordKind, (int) record.id);
                                    }
                                } else {
                                    enterState(recordKind, (int) record.id);
                                }
                            }
                            // The build request is sent whichever way the state step went,
                            // including the kind 7 case that changed no state.
                            Engine.getInstance().requestBuild(sessionId, placeX, (byte) buildHi, record.id, buildLow);
                        }
                    }
                    pos++;
                    checkBounds = 1;
                }
            }
            case 0x07:
                // index is passed straight through as the argument of startGame.
                startGame(index);
                break;
            case 0x08:
                // Changes mode with the mode group's parts and the value 5, then rebuilds the item
                // menu.
                changeMode((char) modeHi, (char) modeMid, 5, -1, modeLo);
                buildItemMenu();
                break;
            case 0x09:
                busy = true;
                startGame(0);
                break;
            case 0x0a: {
                // Marks the screen dirty before the walk, whether or not an entity is found.
                dirty2 = true;
                int fromIndex = this.pageIndex;
                int checkBounds;
                if (delta <= 0L) {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                // Walk the entities from the current page index and offer an action for the first one that fits.
                while (true) {
                    Object element;
                    // When the walk runs past the last entity and direction is zero or above, mode
                    // changes with the value 8 and the no-unit message is shown.
                    if (checkBounds != 0) {
                        if (fromIndex < entities.size()) {
                            checkBounds = 0;
                            continue;
                        }
                        element = this;
                        if (direction >= '\0') {
                            ((MenuScreen2) element).changeMode((char) modeHi, (char) modeMid, 8, -1, modeLo);
                            Game.showMessage(messageHi, (char) messageMid, messageLo, Strings2.noUnitText);
                            return;
                        }
                    } else {
                        element = entities.elementAt(fromIndex);
                    }
                    ActionRecord ac;
                    // Checks run in order on each ActionRecord: flags[1] offers the action label
                    // with SelectCallback, flags[0] the action label with DeployCallback, ready
                    // the command label with CommandCallback, and a level under 50 the upgrade
                    // label with UpgradeCallback.
                    int avail = (ac = (ActionRecord) element).flags[1] ? 1 : 0;
                    int found;
                    search: {
                        if (delta >= 0L) {
                            if (avail != 0) {
                                UnitRegistry.current = ac;
                                // Picking an entity makes it the current unit and centres the view
                                // on its tile scaled to pixels: x 3 with tileSize 16 centres on
                                // 48. Tracking is then switched on.
                                Codec.getInstance().centerOn(ac.x * Scale.tileSize, ac.y * Scale.tileSize);
                                Codec.getInstance();
                                Viewport.tracking = true;
                                centerItem = new Label(Strings2.actionText, new SelectCallback(this, ac));
                                leftItem = helpMenu;
                                rightItem = activeMenu;
                                found = 1;
                                if (direction > '\0') {
                                    break search;
                                }
                            }
                            // This branch is reached only when delta is zero or above and flags[1]
                            // did not end the search.
                            avail = ac.flags[0] ? 1 : 0;
                        }
                        if (direction > '\0') {
                            if (avail != 0) {
                                UnitRegistry.current = ac;
                                Codec.getInstance().centerOn(ac.x * Scale.tileSize, ac.y * Scale.tileSize);
                                Codec.getInstance();
                                Viewport.tracking = true;
                                centerItem = new Label(Strings2.actionText, new DeployCallback(this, ac));
                                leftItem = helpMenu;
                                rightItem = activeMenu;
                                found = 1;
                                if (direction >= '\0') {
                                    break search;
                                }
                            }
                            avail = ac.ready ? 1 : 0;
                        }
                        if (direction > '\0') {
                            if (avail != 0) {
                                // Towers and treasures skip the command offer and fall through to
                                // the level check. Those tests run only for a positive delta;
                                // otherwise level is read at once.
                                avail = ac instanceof Tower2 ? 1 : 0;
                                if (delta > 0L) {
                                    if (avail == 0) {
                                        avail = ac instanceof Treasure ? 1 : 0;
                                        if (delta > 0L) {
                                            if (avail == 0) {
                                                UnitRegistry.current = ac;
                                                Codec.getInstance().centerOn(ac.x * Scale.tileSize,
                                                        ac.y * Scale.tileSize);
                                                Codec.getInstance();
                                                Viewport.tracking = true;
                                                centerItem = new Label(Strings2.commandText,
                                                        new CommandCallback(this, ac));
                                                leftItem = helpMenu;
                                                rightItem = activeMenu;
                                                found = 1;
                                                if (direction >= '\0') {
                                                    break search;
                                                }
                                            }
                                            avail = ac.level;
                                        }
                                    } else {
                                        avail = ac.level;
                                    }
                                }
                            } else {
                                avail = ac.level;
                            }
                        }
                        // When delta is exactly 0 the upgrade label is still set, but found is
                        // reset to 0, so the walk moves on. A negative delta leaves found holding
                        // whatever value avail reached.
                        if (delta >= 0L) {
                            if (avail < 50) {
                                UnitRegistry.current = ac;
                                Codec.getInstance().centerOn(ac.x * Scale.tileSize, ac.y * Scale.tileSize);
                                Codec.getInstance();
                                Viewport.tracking = true;
                                centerItem = new Label(Strings2.upgradeText, new UpgradeCallback(this, ac));
                                leftItem = helpMenu;
                                rightItem = activeMenu;
                                found = 1;
                                if (delta <= 0L) {
                                    avail = 0;
                                    found = avail;
                                }
                            } else {
                                avail = 0;
                                found = avail;
                            }
                        } else {
                            found = avail;
                        }
                    }
                    // A found entity ends the call without advancing pageIndex, which therefore
                    // still points at it.
                    if (found != 0) {
                        return;
                    }
                    // Both the stored index and the local cursor advance, so the next pass
                    // re-checks the bounds against entities.size().
                    this.pageIndex++;
                    fromIndex++;
                    checkBounds = 1;
                }
            }
            case 0x0b:
                // Both middle arguments are zero; only the list group's parts vary.
                Engine.getInstance().requestList(listHi, (short) listMid, 0x00, 0x00, (short) listLo);
                break;
            case 0x0c: {
                Session session = Engine.getInstance();
                // Cases 0x0c and 0x0e differ only in the byte sent with the code (0x55 here, 0x57
                // there). Each one follows the code with a refresh request.
                session.sendCode(codeHi, (char) codeMid, (byte) 0x55, (char) codeLo);
                session.requestRefresh((byte) refreshHi, refreshMid, refreshLo);
                break;
            }
            case 0x0d:
                if (player.secondsLeft <= 0) {
                    Session session = Engine.getInstance();
                    session.sendIdleRequest(idleHi, (char) idleMid, 0, (short) idleLo);
                    break;
                }
                // Sent only while the countdown still has seconds left.
                Engine.getInstance().sendTimerRequest(timerHi, (short) timerMid, 0, (short) timerLo);
                break;
            case 0x0e: {
                Session session = Engine.getInstance();
                session.sendCode(codeHi, (char) codeMid, (byte) 0x57, (char) codeLo);
                session.requestRefresh((byte) refreshHi, refreshMid, refreshLo);
                break;
            }
            case 0x0f: {
                Vector vector = new Vector();
                // The ids 10, 8 and 9 are the numbers that cases 0x0a, 0x08 and 0x09 of this
                // switch handle.
                vector.addElement(new Label(Strings2.nextUnitText, 10));
                vector.addElement(new Label(Strings2.leaveText, 8));
                vector.addElement(new Label(Strings2.restartText, 9));
                ScrollMenu.getInstance().show(vector, 2);
                break;
            }
            case 0x10:
                // Starts a Ticker bound to this screen.
                new Ticker(this).start();
                break;
            case 0x11: {
                Vector vec = new Vector();
                // Ids 22, 23 and 25 match cases 0x16, 0x17 and 0x19 of this switch.
                vec.addElement(new Label(Strings2.resumeText, 22));
                vec.addElement(new Label(Strings2.leaveText, 23));
                vec.addElement(new Label(Strings2.helpText, 25));
                ScrollMenu.getInstance().show(vec, 2);
                break;
            }
            case 0x12:
                // Cases 0x12 to 0x14 each hand their own group's three parts to one helper.
                refreshMenu(menuHi, (short) menuMid, menuLo);
                break;
            case 0x13:
                openMenu((short) openHi, (char) openMid, openLo);
                break;
            case 0x14:
                sendCommand(commandHi, commandMid, commandLo);
                break;
            case 0x15: {
                Vector vec = new Vector();
                // Ids 24 and 29 are the numbers of cases 0x18 and 0x1d.
                vec.addElement(new Label(Strings.helpItems[0], 24));
                vec.addElement(new Label(Strings.helpItems[1], 29));
                ScrollMenu.getInstance().show(vec, 2);
                break;
            }
            case 0x16:
                // The units group is split as top byte, 32 middle bits and low 24 bits.
                refreshUnits((byte) unitsHi, unitsMid, unitsLo);
                break;
            case 0x17:
                buildLabelList();
                break;
            case 0x18: {
                Vector vec = new Vector();
                // Every key label carries id 28, the number of case 0x1c, with a distinct third
                // value. Items 8 and 7 are added in that order, and the last one gets -1.
                vec.addElement(new Label(Strings.keyItems[0], 28, 54));
                vec.addElement(new Label(Strings.keyItems[1], 28, 50));
                vec.addElement(new Label(Strings.keyItems[2], 28, 56));
                vec.addElement(new Label(Strings.keyItems[3], 28, 51));
                vec.addElement(new Label(Strings.keyItems[4], 28, 52));
                vec.addElement(new Label(Strings.keyItems[5], 28, 54));
                vec.addElement(new Label(Strings.keyItems[6], 28, 57));
                vec.addElement(new Label(Strings.keyItems[8], 28, 59));
                vec.addElement(new Label(Strings.keyItems[7], 28, -1));
                ScrollMenu.getInstance().show(vec, 1);
                break;
            }
            case 0x19:
                // The reset group's middle and low parts are narrowed to char.
                resetUnit(resetHi, (char) resetMid, (char) resetLo);
                break;
            case 0x1a: {
                int pos = 0;
                int checkBounds;
                // A negative direction skips the first slots bounds test.
                if (direction < '\0') {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (pos >= slots.size()) {
                            return;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    int slot = pos;
                    load: {
                        // With a positive delta only the slot equal to index gets a loader;
                        // otherwise every slot starts its own SlotLoader.
                        if (delta > 0L) {
                            if (slot != index) {
                                break load;
                            }
                            slot = pos;
                        }
                        int slotIndex = slot;
                        SlotLoader loader;
                        (loader = new SlotLoader(this, slotIndex)).start();
                    }
                    pos++;
                    checkBounds = 1;
                }
            }
            case 0x1b: {
                Vector vec = new Vector();
                // The first option's text depends on Settings.active, and the label also receives
                // this screen. Id 30 on the second label is the settings-menu case 0x1e.
                vec.addElement(new Label(!Settings.active ? Strings.optionItems[1] : Strings.optionItems[2], 21, this));
                vec.addElement(new Label(Strings.optionItems[3], 30));
                ScrollMenu.getInstance().show(vec, 2);
                break;
            }
            case 0x1c:
                // heroesHigh is a long holding the bits above the low 16.
                dispatchHeroes(heroesHigh, index, (short) heroesLow);
                break;
            case 0x1d:
                updateHeroes();
                break;
            case 0x1e: {
                Vector vec2 = new Vector();
                // The settings menu: row 0 opens the value dialog (0x1f), and rows 1 to 3 toggle
                // vibrate (0x20), light (0x21) and audio (0x25). Each toggle row shows its current
                // on/off text.
                vec2.addElement(new Label(
                        decrypt(-1454352720 + -(char) -8853, -1454483790 - -(char) -21800, (int) key), 0x1f));
                vec2.addElement(new Label(
                        new StringBuffer(decrypt(-1454352720 + -(char) -8911, -1454483790 - -(char) -21821, (int) key))
                                .append(Strings.onOff(Settings.vibrateEnabled, (short) labelHi, (char) labelMid, labelLo))
                                .toString(),
                        0x20));
                vec2.addElement(new Label(
                        new StringBuffer(decrypt(-1454352720 + -(char) -8875, 1454483790 - (char) -14673, (int) key))
                                .append(Strings.onOff(Settings.lightEnabled, (short) labelHi, (char) labelMid, labelLo))
                                .toString(),
                        0x21));
                vec2.addElement(new Label(
                        new StringBuffer(decrypt(-1454352720 + -(char) -8890, -1454352720 + -(char) -5560, (int) key))
                                .append(Strings.onOff(Settings.audioEnabled, (short) labelHi, (char) labelMid, labelLo))
                                .toString(),
                        0x25));
                // The menu is shown only when direction is zero or above. The audio row 0x26 is
                // added only while audio is enabled.
                if (direction >= '\0') {
                    if (Settings.audioEnabled) {
                        vec2.addElement(new Label(
                                decrypt(-1454352720 + -(char) -8910, 1454352720 + (char) -3705, (int) key), 0x26));
                    }
                    ScrollMenu.getInstance().show(vec2, 1);
                }
                break;
            }
            case 0x1f:
                // The input dialog opens prefilled with the current Settings.value, and id 0x22 is
                // the number of the case that offers the two follow-up choices.
                Game.inputDialog.open(Strings.optionItems[7], 0x22, 1);
                Game.inputDialog.field.setText(String.valueOf(Settings.value));
                break;
            case 0x20: {
                // Vibrate flips only for a positive delta, while the light and audio toggles flip
                // for delta zero or above.
                boolean b5 = Settings.vibrateEnabled;
                if (delta > 0L) {
                    b5 = !b5;
                }
                Settings.vibrateEnabled = b5;
                // Rebuilds the settings menu through case 30 with the recovered delta and
                // direction, so the row text shows the new state.
                handleCommand(30, selfHigh, -1, (char) selfLow);
                // Rows 1, 2 and 3 of the rebuilt menu are the vibrate, light and audio toggles, so
                // each toggle reselects its own row without animation.
                ScrollMenu.getInstance().selected = 1;
                ScrollMenu.getInstance().animating = false;
                break;
            }
            case 0x21: {
                boolean b2 = Settings.lightEnabled;
                if (delta >= 0L) {
                    b2 = !b2;
                }
                Settings.lightEnabled = b2;
                handleCommand(30, selfHigh, -1, (char) selfLow);
                ScrollMenu.getInstance().selected = 2;
                ScrollMenu.getInstance().animating = false;
                // Light and audio force a refresh after reselecting, and vibrate does not.
                ScrollMenu.getInstance().refresh();
                break;
            }
            case 0x22: {
                Vector vec3 = new Vector();
                // Ids 0x23 and 0x24 lead to the two cases below, which run a DelayedCommand with 1
                // or 2 on a new thread.
                vec3.addElement(new Label(
                        decrypt(-1454352720 + -(char) -8864, 1454483790 - (char) -15604, (int) key), 0x23));
                vec3.addElement(new Label(
                        decrypt(-1454352720 + -(char) -8876, -1454352720 + -(char) -4672, (int) key), 0x24));
                ScrollMenu.getInstance().show(vec3, 2);
                break;
            }
            case 0x23:
                new Thread(new DelayedCommand(this, 1)).start();
                break;
            case 0x24:
                new Thread(new DelayedCommand(this, 2)).start();
                break;
            case 0x25: {
                boolean b = Settings.audioEnabled;
                if (delta >= 0L) {
                    b = !b;
                }
                Settings.audioEnabled = b;
                // The audio flag is copied into Audio.enabled as well as the stored setting.
                Audio.enabled = b;
                handleCommand(30, selfHigh, -1, (char) selfLow);
                ScrollMenu.getInstance().selected = 3;
                ScrollMenu.getInstance().animating = false;
                ScrollMenu.getInstance().refresh();
                break;
            }
            case 0x26: {
                Form form = new Form(decrypt(-1454352720 + -(char) -8869, 1454352720 + (char) -5941, (int) key));
                // Type 2 is Choice.MULTIPLE, so the three entries are independent check boxes.
                ChoiceGroup choiceGroup = new ChoiceGroup("", 2);
                choiceGroup.append(decrypt(-1454352720 + -(char) -8848, -1454352720 + -(char) -5273, (int) key), null);
                choiceGroup.append(decrypt(-1454352720 + -(char) -8873, 1454483790 - (char) -11147, (int) key), null);
                choiceGroup.append(decrypt(-1454352720 + -(char) -8851, 1454483790 - (char) -22144, (int) key), null);
                // Boxes start from the confirm setting and the board's sound and music flags, in
                // that order.
                choiceGroup.setSelectedIndex(0, Settings.confirmEnabled);
                choiceGroup.setSelectedIndex(1, BoardScreen.soundOn);
                choiceGroup.setSelectedIndex(2, BoardScreen.musicOn);
                form.append(choiceGroup);
                // OK and CANCEL commands both go to FormListener, which also receives the choice
                // group to read the boxes.
                form.addCommand(new Command(
                        decrypt(-1454352720 + -(char) -8877, -1454352720 + -(char) -741, (int) key), Command.OK, 0));
                form.addCommand(new Command(
                        decrypt(-1454352720 + -(char) -8866, 1454483790 - (char) -18907, (int) key), Command.CANCEL, 0));
                form.setCommandListener(new FormListener(this, choiceGroup));
                // Replaces the current screen with this form on the midlet's Display.
                Display.getDisplay(GameMidlet.instance).setCurrent(form);
                break;
            }
        }
    }

}
