package game2;

import game2.main.GameMidlet;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;

import lib.Display;
import lib.Form;

public final class Building2 extends Layout {

    public static int ownerId;
    public static Vector targets;
    private static Vector entries;
    public static Vector slots;
    public static Vector units;
    public static Vector[] groups;
    public static Panel panel;
    private byte[] actionCodes = {33, 34, 35, 36, 37};

    private Vector pending = new Vector();
    public static boolean searching;

    public static Position position;

    public static int selectedId;
    private static byte[][] table;

    private static Widget2 defaultCenter;
    private static Widget2 defaultLeft;
    private static Widget2 defaultRight;

    public static TimedSpawner spawner;
    private boolean returnToStart = false;
    private Vector items = new Vector();
    public static byte mode;

    private boolean enabled = true;
    private int scanIndex = 0;

    /**
     * Runs the menu command with the given id. The key and its low part carry the
     * packed arguments that the calls below expect.
     */
    public final void handleCommand(int id, long key, int index, char keyLow) {
        // The command key and its low char are packed into one value: key fills bits 16 and up,
        // and keyLow, zero-extended, fills the low 16 bits. For example, key = 1 and keyLow = 2
        // give 0x10002. Every per-command key below starts from this value.
        long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
        // Each per-command key is fullKey XORed with its own mask. The result is then split into
        // fields by shifts: >>>56 takes the top byte, <<8>>>32 the next 32 bits, and <<40>>>40 the
        // low 24 bits.
        long armiesKey = fullKey ^ 0x387856c20f7aL;
        int armiesKeyHigh = (int) (armiesKey >>> 56);
        int armiesKeyMid = (int) (armiesKey << 8 >>> 32);
        int armiesKeyLow = (int) (armiesKey << 40 >>> 40);
        long listingKey = fullKey ^ 0x192d685f9a5cL;
        // In this layout, >>>32 takes everything above bit 32, <<32>>>48 takes bits 16 to 31, and
        // <<48>>>48 takes the low 16 bits.
        int listingKeyHigh = (int) (listingKey >>> 32);
        int listingKeyMid = (int) (listingKey << 32 >>> 48);
        int listingKeyLow = (int) (listingKey << 48 >>> 48);
        long buildKey = fullKey ^ 0x5b1bdab6e63fL;
        int buildKeyHigh = (int) (buildKey >>> 32);
        int buildKeyMid = (int) (buildKey << 32 >>> 48);
        int buildKeyLow = (int) (buildKey << 48 >>> 48);
        long taskKey = fullKey ^ 0x4de5637912dbL;
        int taskKeyHigh = (int) (taskKey >>> 32);
        int taskKeyMid = (int) (taskKey << 32 >>> 48);
        int taskKeyLow = (int) (taskKey << 48 >>> 48);
        // The XOR with zero leaves fullKey unchanged. menuKeyHigh and menuKeyLow split it back
        // into the key and keyLow form, so the settings toggles can call handleCommand(30, ...)
        // again with the same arguments.
        long menuKey = fullKey ^ 0L;
        long menuKeyHigh = menuKey >>> 16;
        int menuKeyLow = (int) (menuKey << 48 >>> 48);
        long targetKey = fullKey ^ 0x31b6fb8ff3c8L;
        int targetKeyHigh = (int) (targetKey >>> 56);
        // Keeps the low 56 bits, which are passed whole to sendTargetRequest next to the top byte.
        long targetKeyRest = targetKey << 8 >>> 8;
        long unitKey = fullKey ^ 0x3f7f28b6b95L;
        int unitKeyHigh = (int) (unitKey >>> 56);
        int unitKeyMid = (int) (unitKey << 8 >>> 32);
        int unitKeyLow = (int) (unitKey << 40 >>> 40);
        long messageKey = fullKey ^ 0x31cfaf04eeb9L;
        int messageKeyHigh = (int) (messageKey >>> 32);
        int messageKeyMid = (int) (messageKey << 32 >>> 48);
        int messageKeyLow = (int) (messageKey << 48 >>> 48);
        long openKey = fullKey ^ 0x72bb3207ad1eL;
        int openKeyHigh = (int) (openKey >>> 32);
        int openKeyMid = (int) (openKey << 32 >>> 48);
        int openKeyLow = (int) (openKey << 48 >>> 48);
        long timedKey = fullKey ^ 0x485036031d4L;
        int timedKeyHigh = (int) (timedKey >>> 32);
        int timedKeyMid = (int) (timedKey << 32 >>> 48);
        int timedKeyLow = (int) (timedKey << 48 >>> 48);
        long commandMenuKey = fullKey ^ 0x2e40cd9f2807L;
        // In this layout, >>>48 takes the top 16 bits, <<16>>>48 the next 16 bits, and <<32>>>32
        // the low 32 bits.
        int commandMenuKeyHigh = (int) (commandMenuKey >>> 48);
        int commandMenuKeyMid = (int) (commandMenuKey << 16 >>> 48);
        int commandMenuKeyLow = (int) (commandMenuKey << 32 >>> 32);
        long pageKey = fullKey ^ 0x7c34afb7792dL;
        int pageKeyHigh = (int) (pageKey >>> 48);
        int pageKeyMid = (int) (pageKey << 16 >>> 48);
        int pageKeyLow = (int) (pageKey << 32 >>> 32);
        long statusKey = fullKey ^ 0x793dca4245e2L;
        int statusKeyHigh = (int) (statusKey >>> 32);
        int statusKeyMid = (int) (statusKey << 32 >>> 48);
        int statusKeyLow = (int) (statusKey << 48 >>> 48);
        long closeKey = fullKey ^ 0xf4bf2f09420L;
        int closeKeyHigh = (int) (closeKey >>> 56);
        int closeKeyMid = (int) (closeKey << 8 >>> 32);
        int closeKeyLow = (int) (closeKey << 40 >>> 40);
        long untimedKey = fullKey ^ 0x4b09344628b5L;
        int untimedKeyHigh = (int) (untimedKey >>> 32);
        int untimedKeyMid = (int) (untimedKey << 32 >>> 48);
        int untimedKeyLow = (int) (untimedKey << 48 >>> 48);
        long dispatchKey = fullKey ^ 0x4783a33f1c13L;
        long dispatchKeyHigh = dispatchKey >>> 16;
        int dispatchKeyLow = (int) (dispatchKey << 48 >>> 48);
        long flagKey = fullKey ^ 0xfccb1b3c82L;
        int flagKeyHigh = (int) (flagKey >>> 48);
        int flagKeyMid = (int) (flagKey << 16 >>> 48);
        int flagKeyLow = (int) (flagKey << 32 >>> 32);
        // Ids 1 to 38 are the menu entries. The list-building cases (15, 17, 21, 24, 27, 30, 34)
        // create Widget2 rows whose second argument is the id sent back here when the row is
        // chosen. Unknown ids do nothing.
        switch (id) {
            case 1:
                focusObject((byte) 1, selectedId);
                return;
            case 2:
                // The cast to Walker assumes the current selection is a Walker. Without a
                // selection the command is ignored.
                if (Config.selected != null) {
                    Screen.showLoading();
                    Factory.getWriter().sendUnitCommand(ownerId, (byte) unitKeyHigh, ((Walker) Config.selected).speed,
                            unitKeyMid, unitKeyLow);
                    return;
                }
                break;
            case 3:
                {
                    Element selected = Config.selected;
                    // For a positive key, a missing selection ends the command. For other keys,
                    // the selection is used as it is.
                    if (key > 0L) {
                        if (selected == null) {
                            break;
                        }
                        selected = Config.selected;
                    }
                    // The item state is looked up once, before the loop. Every slot that matches
                    // therefore sees the same starting state.
                    Item3 item = GameDataStore.findItem((int) findUnit(((Walker) selected).speed).itemId);
                    int pos = 0;
                    int checkBounds;
                    // These slot loops check the bounds before each element. When the key is
                    // negative, the first element is read without that check.
                    if (key < 0L) {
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
                        // Only the slot at the requested index is acted on. The loop still runs on
                        // to the end of slots and then returns.
                        if (index == pos) {
                            Slot slot = (Slot) slots.elementAt(pos);
                            byte state = item.state;
                            // For a non-negative key, the state is flipped between 1 and 0 before
                            // recruiting, so the command toggles the item.
                            if (key >= 0L) {
                                state = state == 1 ? (byte) 0 : (byte) 1;
                            }
                            recruitTroops(slot, state);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 4:
                if (Config.selected != null) {
                    int pos = 0;
                    int checkBounds;
                    if (key < 0L) {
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
                        if (index == pos) {
                            Slot slot = (Slot) slots.elementAt(pos);
                            // The selection is cast to Source and used as the army that moves to
                            // the route found for the slot's key.
                            scheduleArmyMove(findRoute(slot.key), slot.key, (Source) Config.selected);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
                break;
            case 5:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow <= '\0') {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= entries.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        int current = pos;
                        int wanted = index;
                        assign: {
                            // For a positive key, only the entry at the requested index is
                            // assigned. It goes to the target under the current map position.
                            if (key > 0L) {
                                if (current != wanted) {
                                    break assign;
                                }
                                current = indexAt(position.x, position.y);
                                wanted = current;
                            }
                            int target = wanted;
                            int size = targets.size();
                            if (key >= 0L) {
                                // If the map position is past the end of targets, the whole
                                // command stops instead of going on to the next entry.
                                if (current >= size) {
                                    return;
                                }
                                current = pos;
                                size = target;
                            }
                            assignSlot(current, size);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 6:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow < '\0') {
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
                        request: {
                            if (pos == index) {
                                Slot slot = (Slot) slots.elementAt(pos);
                                int value = slot.count;
                                // For a positive key, a slot with no count shows a message naming
                                // the slot and sends nothing. Otherwise the target index comes
                                // from the current map position.
                                if (key > 0L) {
                                    if (value <= 0) {
                                        Screen.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow,
                                                new StringBuffer(String.valueOf(Labels.slotPrefix)).append(slot.name)
                                                        .toString());
                                        break request;
                                    }
                                    value = indexAt(position.x, position.y);
                                }
                                int targetIndex = value;
                                if (key > 0L) {
                                    // A target index past the end of targets skips the request for
                                    // this slot.
                                    if (value >= targets.size()) {
                                        break request;
                                    }
                                    value = slots.size();
                                }
                                if (keyLow > '\0') {
                                    // When keyLow is positive, an empty slots vector skips the
                                    // request. Otherwise the route is looked up by the slot's key.
                                    if (value == 0) {
                                        break request;
                                    }
                                    value = slot.key;
                                }
                                MapObject2 route = findRoute(value);
                                byte kind = route.kind;
                                byte originalKind = kind;
                                int skipKind = 7;
                                mark: {
                                    // For a non-negative key, routes of kind 7 are neither focused
                                    // nor marked. Other kinds are compared against 1, and a kind-1
                                    // route is focused as type 2.
                                    if (key >= 0L) {
                                        if (kind == skipKind) {
                                            break mark;
                                        }
                                        kind = originalKind;
                                        skipKind = 1;
                                    }
                                    if (kind == skipKind) {
                                        focusObject((byte) 2, route.id);
                                        if (key < 0L) {
                                            focusObject(originalKind, (int) route.id);
                                        }
                                    } else {
                                        focusObject(originalKind, (int) route.id);
                                    }
                                }
                                // The target request is sent even when the focus step was skipped,
                                // as long as the slot passed the checks above.
                                Factory.getWriter().sendTargetRequest(ownerId, targetIndex, (byte) targetKeyHigh,
                                        route.id, targetKeyRest);
                            }
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 7:
                showPage(index);
                return;
            case 8:
                openPage((char) pageKeyHigh, (char) pageKeyMid, 5, -1, pageKeyLow);
                buildItemList();
                return;
            case 9:
                // This flag is set before showPage(0), so the page logic can see the return to the
                // start.
                returnToStart = true;
                showPage(0);
                return;
            case 10:
                {
                    // Looks for the next unit that offers an action, going on from where the last search stopped.
                    searching = true;
                    int scan = this.scanIndex;
                    int checkBounds;
                    if (key <= 0L) {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        Object next;
                        if (checkBounds != 0) {
                            // When all units have been scanned, the search falls through to the
                            // "none found" branch: page 8 opens and a message is shown.
                            if (scan < units.size()) {
                                checkBounds = 0;
                                continue;
                            }
                            next = this;
                            if (keyLow >= '\0') {
                                ((Building2) next).openPage((char) pageKeyHigh, (char) pageKeyMid, 8, -1, pageKeyLow);
                                Screen.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow,
                                        Labels.noneFoundLabel);
                                return;
                            }
                        } else {
                            next = units.elementAt(scan);
                        }
                        Source unit = (Source) next;
                        int match = unit.flags[1] ? 1 : 0;
                        int found;
                        handled: {
                            // Checks are tried in order: flag 1 (choose), flag 0 (confirm), an
                            // active unit that is neither a Monster nor a Structure (target), and
                            // last a level under 50. The first match selects the unit, scrolls the
                            // camera to its tile and sets the soft keys.
                            if (key >= 0L) {
                                if (match != 0) {
                                    Config.selected = unit;
                                    // Tile coordinates are multiplied by Scale.tileSize to get
                                    // pixels. For example, tile 3 at size 16 scrolls to 48.
                                    GlyphScanner.getInstance().scrollTo(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(Labels.chooseLabel, new SelectAction(this, unit));
                                    leftCommand = defaultLeft;
                                    rightCommand = defaultRight;
                                    found = 1;
                                    if (keyLow > '\0') {
                                        break handled;
                                    }
                                }
                                match = unit.flags[0] ? 1 : 0;
                            }
                            if (keyLow > '\0') {
                                if (match != 0) {
                                    Config.selected = unit;
                                    GlyphScanner.getInstance().scrollTo(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(Labels.chooseLabel, new ConfirmAction(this, unit));
                                    leftCommand = defaultLeft;
                                    rightCommand = defaultRight;
                                    found = 1;
                                    if (keyLow >= '\0') {
                                        break handled;
                                    }
                                }
                                match = unit.active ? 1 : 0;
                            }
                            if (keyLow > '\0') {
                                if (match != 0) {
                                    match = unit instanceof Monster ? 1 : 0;
                                    if (key > 0L) {
                                        if (match == 0) {
                                            match = unit instanceof Structure ? 1 : 0;
                                            if (key > 0L) {
                                                if (match == 0) {
                                                    Config.selected = unit;
                                                    GlyphScanner.getInstance().scrollTo(unit.tileX * Scale.tileSize,
                                                            unit.tileY * Scale.tileSize);
                                                    GlyphScanner.getInstance();
                                                    CameraScroller.followingPlayer = true;
                                                    centerCommand = new Widget2(Labels.targetLabel,
                                                            new UnitAction(this, unit));
                                                    leftCommand = defaultLeft;
                                                    rightCommand = defaultRight;
                                                    found = 1;
                                                    if (keyLow >= '\0') {
                                                        break handled;
                                                    }
                                                }
                                                match = unit.level;
                                            }
                                        } else {
                                            match = unit.level;
                                        }
                                    }
                                } else {
                                    match = unit.level;
                                }
                            }
                            if (key >= 0L) {
                                // A level of 50 or more never matches here, and the scan goes on
                                // to the next unit.
                                if (match < 50) {
                                    Config.selected = unit;
                                    GlyphScanner.getInstance().scrollTo(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(Labels.lowLevelLabel, new ScanEventHandler(this, unit));
                                    leftCommand = defaultLeft;
                                    rightCommand = defaultRight;
                                    found = 1;
                                    // With a non-positive key the match is cleared again, so the
                                    // unit is shown but the scan goes on.
                                    if (key <= 0L) {
                                        match = 0;
                                        found = match;
                                    }
                                } else {
                                    match = 0;
                                    found = match;
                                }
                            } else {
                                found = match;
                            }
                        }
                        if (found != 0) {
                            return;
                        }
                        this.scanIndex++;
                        scan++;
                        checkBounds = 1;
                    }
                }
            case 11:
                // The two middle zero arguments are passed as literals. Only the build key fields
                // vary.
                Factory.getWriter().requestBuild(buildKeyHigh, (short) buildKeyMid, 0, 0, (short) buildKeyLow);
                return;
            case 12:
                {
                    PacketWriter socket = Factory.getWriter();
                    // Commands 12 and 14 use the same open/close sequence and differ only in the
                    // byte passed to open (85 or 87). The close call must follow the open.
                    socket.open(openKeyHigh, (char) openKeyMid, (byte) 85, (char) openKeyLow);
                    socket.close((byte) closeKeyHigh, closeKeyMid, closeKeyLow);
                    return;
                }
            case 13:
                // While the spawner still has time remaining, the timed request is sent. Otherwise
                // the untimed one is sent.
                if (spawner.remaining > 0) {
                    Factory.getWriter().sendTimedRequest(timedKeyHigh, (short) timedKeyMid, 0, (short) timedKeyLow);
                    return;
                }
                Factory.getWriter().sendUntimedRequest(untimedKeyHigh, (char) untimedKeyMid, 0, (short) untimedKeyLow);
                return;
            case 14:
                {
                    PacketWriter socket = Factory.getWriter();
                    socket.open(openKeyHigh, (char) openKeyMid, (byte) 87, (char) openKeyLow);
                    socket.close((byte) closeKeyHigh, closeKeyMid, closeKeyLow);
                    return;
                }
            case 15:
                {
                    Vector jobMenu = new Vector();
                    jobMenu.addElement(new Widget2(Labels.scanLabel, 10));
                    jobMenu.addElement(new Widget2(Labels.listLabel, 8));
                    jobMenu.addElement(new Widget2(Labels.resetLabel, 9));
                    ListMenu.getInstance().setItems(jobMenu, 2);
                    return;
                }
            case 16:
                // The menu work runs on its own thread so this call returns at once.
                new MenuThread(this).start();
                return;
            case 17:
                {
                    Vector coreMenu = new Vector();
                    coreMenu.addElement(new Widget2(Labels.armiesLabel, 22));
                    coreMenu.addElement(new Widget2(Labels.listLabel, 23));
                    coreMenu.addElement(new Widget2(Labels.statusLabel, 25));
                    ListMenu.getInstance().setItems(coreMenu, 2);
                    return;
                }
            case 18:
                refreshListing(listingKeyHigh, (short) listingKeyMid, listingKeyLow);
                return;
            case 19:
                showCommandMenu((short) commandMenuKeyHigh, (char) commandMenuKeyMid, commandMenuKeyLow);
                return;
            case 20:
                performTask(taskKeyHigh, taskKeyMid, taskKeyLow);
                return;
            case 21:
                {
                    Vector battlePrep = new Vector();
                    battlePrep.addElement(new Widget2(StringPool.battleOptions[0], 24));
                    battlePrep.addElement(new Widget2(StringPool.battleOptions[1], 29));
                    ListMenu.getInstance().setItems(battlePrep, 2);
                    return;
                }
            case 22:
                showArmies((byte) armiesKeyHigh, armiesKeyMid, armiesKeyLow);
                return;
            case 23:
                openSelection();
                return;
            case 24:
                {
                    Vector attackTypes = new Vector();
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[0], 28, 54));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[1], 28, 50));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[2], 28, 56));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[3], 28, 51));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[4], 28, 52));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[5], 28, 54));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[6], 28, 57));
                    // Attack type strings 8 and 7 are added in that order on purpose. Every row
                    // sends id 28 with its own value, and the last row sends -1.
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[8], 28, 59));
                    attackTypes.addElement(new Widget2(StringPool.attackTypes[7], 28, -1));
                    ListMenu.getInstance().setItems(attackTypes, 1);
                    return;
                }
            case 25:
                clearArmyStatus(statusKeyHigh, (char) statusKeyMid, (char) statusKeyLow);
                return;
            case 26:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow < '\0') {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= entries.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        int current = pos;
                        start: {
                            if (key > 0L) {
                                if (current != index) {
                                    break start;
                                }
                                current = pos;
                            }
                            int slotIndex = current;
                            // Each matching entry starts its own SlotThread. With a non-positive
                            // key, every entry gets one.
                            new SlotThread(this, slotIndex).start();
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 27:
                {
                    Vector sub = new Vector();
                    // The first row's text depends on whether AutoPlayThread is running.
                    sub.addElement(new Widget2(!AutoPlayThread.running ? StringPool.settingsTexts[1]
                            : StringPool.settingsTexts[2], 21, this));
                    sub.addElement(new Widget2(StringPool.settingsTexts[3], 30));
                    ListMenu.getInstance().setItems(sub, 2);
                    return;
                }
            case 28:
                dispatchArmies(dispatchKeyHigh, index, (short) dispatchKeyLow);
                return;
            case 29:
                checkArmyLevels();
                return;
            case 30:
                {
                    Vector configItems = new Vector();
                    configItems.addElement(new Widget2(decodeString(-1454352720 + -(char) -8853,
                            -1454483790 - -(char) -21800, (int) fullKey), 31));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8911,
                            -1454483790 - -(char) -21821, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.firstOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 32));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8875,
                            1454483790 - (char) -14673, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.secondOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 33));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8890,
                            -1454352720 + -(char) -5560, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.thirdOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 37));
                    // The entry that opens id 38 is listed only while thirdOption is set. When
                    // keyLow is negative, the list is built but never shown.
                    if (keyLow >= '\0') {
                        if (AutoPlayThread.thirdOption) {
                            configItems.addElement(new Widget2(decodeString(-1454352720 + -(char) -8910,
                                    1454352720 + (char) -3705, (int) fullKey), 38));
                        }
                        ListMenu.getInstance().setItems(configItems, 1);
                    }
                    return;
                }
            case 31:
                Screen.inputDialog.open(StringPool.settingsTexts[7], 34, 1);
                // The dialog is filled with the current timeout. Its result comes back as id 34.
                Screen.inputDialog.textField.setText(String.valueOf(AutoPlayThread.timeout));
                return;
            case 32:
                {
                    boolean current = AutoPlayThread.firstOption;
                    // For a positive key the option is flipped, and otherwise it is kept. The menu
                    // is then rebuilt through id 30, and the cursor is put back on the toggled row
                    // (row 1).
                    if (key > 0L) {
                        current = !current;
                    }
                    AutoPlayThread.firstOption = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 1;
                    ListMenu.getInstance().scrolling = false;
                    return;
                }
            case 33:
                {
                    boolean current = AutoPlayThread.secondOption;
                    // For a non-negative key the option is flipped. After the rebuild, the cursor
                    // returns to row 2 and is centred.
                    if (key >= 0L) {
                        current = !current;
                    }
                    AutoPlayThread.secondOption = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 2;
                    ListMenu.getInstance().scrolling = false;
                    ListMenu.getInstance().centerSelection();
                    return;
                }
            case 34:
                {
                    Vector submenu = new Vector();
                    submenu.addElement(new Widget2(decodeString(-1454352720 + -(char) -8864,
                            1454483790 - (char) -15604, (int) fullKey), 35));
                    submenu.addElement(new Widget2(decodeString(-1454352720 + -(char) -8876,
                            -1454352720 + -(char) -4672, (int) fullKey), 36));
                    ListMenu.getInstance().setItems(submenu, 2);
                    return;
                }
            case 35:
                // Commands 35 and 36 run SettingsTask with mode 1 or 2 on a new thread, so the UI
                // call returns at once.
                new Thread(new SettingsTask(this, 1)).start();
                return;
            case 36:
                new Thread(new SettingsTask(this, 2)).start();
                return;
            case 37:
                {
                    boolean current = AutoPlayThread.thirdOption;
                    if (key >= 0L) {
                        current = !current;
                    }
                    AutoPlayThread.thirdOption = current;
                    // Engine's copy is updated together with the stored option, so both hold the
                    // same value when the menu is rebuilt.
                    Engine.thirdOptionActive = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 3;
                    ListMenu.getInstance().scrolling = false;
                    ListMenu.getInstance().centerSelection();
                    return;
                }
            case 38:
                {
                    Form form = new Form(decodeString(-1454352720 + -(char) -8869, 1454352720 + (char) -5941,
                            (int) fullKey));
                    // ChoiceGroup type 2 is MULTIPLE, so each of the three boxes can be checked on
                    // its own. The boxes are preset from the stored flags.
                    ChoiceGroup group = new ChoiceGroup("", 2);
                    group.append(decodeString(-1454352720 + -(char) -8848, -1454352720 + -(char) -5273, (int) fullKey),
                            null);
                    group.append(decodeString(-1454352720 + -(char) -8873, 1454483790 - (char) -11147, (int) fullKey),
                            null);
                    group.append(decodeString(-1454352720 + -(char) -8851, 1454483790 - (char) -22144, (int) fullKey),
                            null);
                    group.setSelectedIndex(0, AutoPlayThread.choiceOne);
                    group.setSelectedIndex(1, Preferences.choiceTwo);
                    group.setSelectedIndex(2, Preferences.choiceThree);
                    form.append(group);
                    // Command types 4 and 3 are OK and CANCEL. OptionsListener handles them and
                    // reads the group's checked state.
                    form.addCommand(new Command(decodeString(-1454352720 + -(char) -8877, -1454352720 + -(char) -741,
                            (int) fullKey), 4, 0));
                    form.addCommand(new Command(decodeString(-1454352720 + -(char) -8866, 1454483790 - (char) -18907,
                            (int) fullKey), 3, 0));
                    form.setCommandListener(new OptionsListener(this, group));
                    Display.getDisplay(GameMidlet.instance).setCurrent(form);
                    return;
                }
            default:
                break;
        }
    }
}
