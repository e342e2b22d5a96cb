/*
 * Keeps static lists of units, slots, stock records, reserve entries and building entities for the
 * area whose id is in currentAreaId, along with a countdown overlay. Its handlers update these
 * lists from incoming values and forward requests to Game, BattleView, Dispatcher and Engine. Many
 * handlers first pack a small seed and a long key into one 64-bit value, XOR it with a constant
 * per call, and slice the result into high, mid and low fields passed to those calls. performTurn
 * and resolveHits walk the units in order, and performTurn blocks the calling thread with
 * Thread.sleep while waiting on DragEditor.waiting.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MenuScreen2 extends BaseScreen3
{
    /**
     * Area these lists belong to; selectUnitFromList, showMenu, buildOptions, performTurn and
     * resolveHits do nothing, or only show a notice, when GameMidlet.instance.areaId differs.
     */
    public static int       currentAreaId;
    /**
     * Holds TimerProgressBar objects; performTurn and resolveHits cast each element and walk them
     * by index.
     */
    public static Vector    units;
    /**
     * EntryRecords that resolveHits reads by slotIndex; getSlots hands out this same vector, so
     * callers share and can change it.
     */
    private static Vector   slots;
    /**
     * Stock EntryRecords, found by id in findItemStock and added to or created by payCost.
     */
    public static Vector    buttonList;
    /**
     * Reserve EntryRecords, searched by findReserveById and removed by id in resumeAction.
     */
    public static Vector    entries;
    /**
     * Building2 objects, searched by id in findUnitById and by itemId in selectUnitFromList.
     */
    public static Vector    entities;
    public static Vector[]  queues;
    public static SpriteSheet cursorSprite;
    public static SpriteSheet cursor2;
    public static Point     cursor;
    public static byte      currentMode;
    private long            startTime;
    private static Label    primaryLabel;
    private static Label    secondaryLabel;
    /**
     * Overlay whose count and mode decide showMenu's entries and whose position and offsets place
     * payCost's sparkles.
     */
    public static CountdownOverlay player;
    private boolean         moving = false;
    Building2               activeUnit;
    private long            lastActionTime = -1L;
    public static boolean   paused;
    private boolean         ready;
    public static byte      selectedSlot;
    public static boolean   active;
    public static int       bestLevel;
    /**
     * When positive, buildOptions adds an options tab and a confirm button; performTurn only
     * checks it for zero.
     */
    public static short     flags;
    public static int       maxLevel;
    public static int       currentLevel;

    /**
     * Takes the Point at index and, for each entity with a positive pendingCount and an itemId
     * equal to point.id, clears pendingCount. The loop does not stop at the first match, so
     * several buildings can be handled in one call. Only when kind is 1 or 2 and equals the item
     * Definition's kind is the building released and its type-8 event removed: -50 for kind 1, -51
     * for kind 2.
     */
    public static void selectUnitFromList(final int kind, final int index, final Vector points) {
        if (GameMidlet.instance.areaId != MenuScreen2.currentAreaId) {
            return;
        }
        // An index outside the list is ignored here, so elementAt cannot throw.
        if (index < 0 || index >= points.size()) {
            return;
        }
        final Point point = (Point)points.elementAt(index);
        for (int i = 0; i < MenuScreen2.entities.size(); ++i) {
            final Building2 building = (Building2)MenuScreen2.entities.elementAt(i);
            final Definition definition = GameData.findItem((int)building.itemId);
            // pendingCount is cleared for any matching kind, even when neither branch below
            // releases the building.
            if (building.pendingCount > 0 && point.id == building.itemId) {
                building.pendingCount = 0;
                if (kind == 1 && definition.kind == kind) {
                    releaseBuilding(building);
                    removeEventById(-50);
                }
                if (kind == 2 && definition.kind == kind) {
                    releaseBuilding(building);
                    removeEventById(-51);
                }
            }
        }
    }
    
    public final void resumeAction(final byte seed, final long key, final int amount, final int counterValue, final short entryId) {
        // unpack the keys passed on to the calls below
        final long packed = (long)seed << 56 | key << 8 >>> 8;
        // Each key below XORs packed with its own constant and splits into bits 63-32, 31-16 and
        // 15-0; openKey instead splits 16/16/32.
        final long refreshKey = packed ^ 0x51baefe7436dL;
        final int refreshHigh = (int)(refreshKey >>> 32);
        final int refreshMid = (int)(refreshKey << 32 >>> 48);
        final int refreshLow = (int)(refreshKey << 48 >>> 48);
        final long noticeKey = packed ^ 0x795828bc3788L;
        final int noticeHigh = (int)(noticeKey >>> 32);
        final int noticeMid = (int)(noticeKey << 32 >>> 48);
        final int noticeLow = (int)(noticeKey << 48 >>> 48);
        final long closeKey = packed ^ 0x572e4c1cbeaL;
        final int closeHigh = (int)(closeKey >>> 32);
        final int closeMid = (int)(closeKey << 32 >>> 48);
        final int closeLow = (int)(closeKey << 48 >>> 48);
        final long openKey = packed ^ 0x66d74a27f136L;
        final int openHigh = (int)(openKey >>> 48);
        final int openMid = (int)(openKey << 16 >>> 48);
        final int openLow = (int)(openKey << 32 >>> 32);
        // The counter is stored and a redraw flagged before the notice, which reads countPrefix +
        // amount + countSuffix.
        GameMidlet.instance.counters[0] = counterValue;
        BattleView.needsRedraw = true;
        Game.showNotice(noticeHigh, (char)noticeMid, noticeLow, String.valueOf(Strings2.countPrefix) + amount + Strings2.countSuffix);
        EntryRecord entry;
        // If the id is not in entries, the record is taken from buttonList and removed there;
        // removeElement leaves a vector unchanged when the element is absent.
        if ((entry = EntryRecord.find(MenuScreen2.entries, entryId)) == null) {
            entry = EntryRecord.find(MenuScreen2.buttonList, entryId);
            MenuScreen2.buttonList.removeElement(entry);
            if (seed < 0) {
                MenuScreen2.entries.removeElement(entry);
            }
        }
        else {
            MenuScreen2.entries.removeElement(entry);
        }
        // Panel closing and menu refresh happen only while BattleView is the busy screen;
        // otherwise only Game.refresh runs.
        if (Game.busy == BattleView.getInstance()) {
            BattleView.getInstance().closePanel(closeHigh, closeMid, closeLow);
            // For a non-negative seed, any state other than 25 refreshes the menu and returns
            // early; state 25 opens the menu on tab 2 and falls through to the key check.
            if (seed >= 0) {
                if (UnitRegistry.currentState != 25) {
                    this.refreshMenu(refreshHigh, (short)refreshMid, refreshLow);
                    Game.refresh();
                    return;
                }
                this.openMenu((short)openHigh, (char)openMid, openLow);
                BattleView.getInstance().selectTab(2);
            }
            // A non-positive key also refreshes the menu; this is reached for negative seeds and
            // after the state-25 branch.
            if (key <= 0L) {
                this.refreshMenu(refreshHigh, (short)refreshMid, refreshLow);
            }
        }
        Game.refresh();
    }
    
    /**
     * Removes the unit with this id and plays a fading copy of its current frame where it stood.
     * The effect's first argument is counterValue minus the stored counter, e.g. 150 - 100 = 50.
     */
    public static void dropUnit(final int unitId, final int counterValue) {
        final Building2 unit;
        if ((unit = findUnitById(unitId)) != null) {
            final int elapsed = counterValue - GameMidlet.instance.counters[0];
            UnitRegistry.selection = null;
            // The image is the cached frame for the unit's current frameIndex in its item
            // definition.
            final Image image = GameDataLoader.getCachedFrame(GameData.findItem((int)unit.itemId).frameIds[unit.frameIndex]).image;
            final int x = unit.x;
            // The effect is drawn 7 pixels above the unit.
            final int y = unit.y - 7;
            new MathUtil();
            // Only one row of the sprite is cropped: y = animRow * height, with the full image
            // width and one unit height.
            Game.spawnEffect(elapsed, x, y, MathUtil.cropImage(0, unit.animRow * unit.height, image.getWidth(), unit.height, image), -1);
            MenuScreen2.entities.removeElement(unit);
            UnitRegistry.buildings.removeElement(unit);
        }
        // The redraw and counter update run whether or not the unit was found; the counter must be
        // written only after elapsed is computed from its old value.
        BattleView.needsRedraw = true;
        GameMidlet.instance.counters[0] = counterValue;
    }
    
    public final void showDialog(final byte mode, final String text) {
        // The mode travels inside the ShowDialogAction to be used when the confirmation is
        // answered.
        Game.showConfirm(text, new ShowDialogAction(mode));
    }
    
    public final void resetSelection(final byte seed, final int high, final int low) {
        // Seed takes bits 63-56, high bits 55-24 and the low 24 bits of low fill 23-0, then the
        // XOR result is split 16/32/16 for the request.
        final long key = ((long)seed << 56 | (long)high << 32 >>> 8 | (long)low << 40 >>> 40) ^ 0x41c612bd0877L;
        final int requestHigh = (int)(key >>> 48);
        final int requestMid = (int)(key << 16 >>> 32);
        final int requestLow = (int)(key << 48 >>> 48);
        // Treasure, Tower2 and focusedEntry selections are cleared before request 25 is sent.
        Treasure.selectedIndex = -1;
        Tower2.selectedIndex = -1;
        focusedEntry = null;
        Dispatcher.getInstance().request(25, (short)requestHigh, 0, requestMid, (short)requestLow);
    }
    
    /**
     * Linear search returning the first entity with this id, or null when none matches or the list
     * is empty.
     */
    public static Building2 findUnitById(final int id) {
        for (int i = 0; i < MenuScreen2.entities.size(); ++i) {
            final Building2 building;
            if ((building = (Building2)MenuScreen2.entities.elementAt(i)).id == id) {
                return building;
            }
        }
        return null;
    }
    
    /**
     * Builds two or three entries: a collect entry only when the overlay count is positive (e.g.
     * count 3 gives collectLabel + "(3)"), then a toggle labelled on or off by mode, then the
     * action entry.
     */
    public final void showMenu() {
        if (GameMidlet.instance.areaId != MenuScreen2.currentAreaId) {
            return;
        }
        final Vector vector = new Vector();
        if (MenuScreen2.player.count > 0) {
            vector.addElement(new TextEntry(String.valueOf(Strings2.collectLabel) + "(" + MenuScreen2.player.count + ")"));
        }
        vector.addElement(new ToggleEntry((MenuScreen2.player.mode > 0) ? Strings2.toggleOnLabel : Strings2.toggleOffLabel));
        vector.addElement(new ActionEntry(Strings2.actionLabel));
        showOptions(vector);
    }
    
    /**
     * Removes only the first type-8 event carrying this value; returning right after removal
     * avoids walking a vector whose indices just shifted.
     */
    private static void removeEventById(final int value) {
        for (int i = 0; i < UnitRegistry.events.size(); ++i) {
            final GameEvent event;
            if ((event = (GameEvent)UnitRegistry.events.elementAt(i)).type == 8 && event.value == value) {
                UnitRegistry.events.removeElement(event);
                return;
            }
        }
    }
    
    public final void buildOptions(final int high, final short flag, final int low) {
        // high fills bits 63-32, the 16 bits of flag fill 31-16 and the low 16 bits of low fill
        // 15-0; prepareKey splits 32/16/16 and tabsKey 16/32/16.
        final long packed = (long)high << 32 | (long)flag << 48 >>> 32 | (long)low << 48 >>> 48;
        final long prepareKey = packed ^ 0x5739b8726414L;
        final int prepareHigh = (int)(prepareKey >>> 32);
        final int prepareMid = (int)(prepareKey << 32 >>> 48);
        final int prepareLow = (int)(prepareKey << 48 >>> 48);
        final long tabsKey = packed ^ 0x4d174709c013L;
        final int tabsHigh = (int)(tabsKey >>> 48);
        final int tabsMid = (int)(tabsKey << 16 >>> 32);
        final int tabsLow = (int)(tabsKey << 48 >>> 48);
        if (MenuScreen2.currentAreaId != GameMidlet.instance.areaId) {
            return;
        }
        final Vector items = new Vector();
        final Vector items2 = new Vector();
        int index = 0;
        // with high <= 0 the first path is taken before the bounds check
        boolean checkBounds = high > 0;
        // The first pass copies GameData.paths into items2, skipping paths already present (by
        // equals) when high >= 0 and copying every one when high is negative, then makes items2
        // the new GameData.paths.
        while (true) {
            if (checkBounds) {
                if (index < GameData.paths.size()) {
                    checkBounds = false;
                    continue;
                }
                GameData.paths = items2;
                index = 0;
                // With a negative flag, a second pass wraps each path, cast to ItemType, into an
                // ItemListEntry that also carries its position in the list.
                if (flag < 0) {
                    boolean checkItemBounds = high >= 0;
                    while (true) {
                        Object entry;
                        if (checkItemBounds) {
                            if (index < GameData.paths.size()) {
                                checkItemBounds = false;
                                continue;
                            }
                            final Vector options = new Vector();
                            entry = options;
                            // Once all paths are wrapped, the tabs are built here; the flags field
                            // decides between one tab or two.
                            if (low >= 0) {
                                short flags = MenuScreen2.flags;
                                BattleView view;
                                int tabCount;
                                if (low >= 0) {
                                    // A positive flags adds a null element and then an option
                                    // labelled enable when bestLevel is 0 and disable otherwise.
                                    if (flags > 0) {
                                        options.addElement(null);
                                        options.addElement(new OptionEntry((MenuScreen2.bestLevel == 0) ? Strings2.enableLabel : Strings2.disableLabel, this));
                                    }
                                    // The view is prepared before any tabs are opened on it.
                                    BattleView.getInstance().prepare(prepareHigh, (char)prepareMid, (short)prepareLow);
                                    view = BattleView.getInstance();
                                    tabCount = 1;
                                    if (low < 0) {
                                        final String[] titles = new String[tabCount];
                                        titles[0] = Strings2.itemsTitle;
                                        view.openTabs((char)tabsHigh, titles, tabsMid, new Vector[] { items }, null, tabsLow);
                                        return;
                                    }
                                    // tabCount is 1 here, so listMode is set to true.
                                    view.listMode = (tabCount != 0);
                                    flags = MenuScreen2.flags;
                                }
                                // With options present, two titles are shown; lists[1] stays null
                                // and the options vector goes as its own argument. A confirm Label
                                // is put in buttons[1] and focused, and the view is laid out
                                // before it is shown.
                                if (flags > 0) {
                                    final String[] titles = { Strings2.itemsTitle, Strings2.optionsTitle };
                                    final Vector[] lists = new Vector[2];
                                    lists[0] = items;
                                    BattleView.getInstance().openTabs((char)tabsHigh, titles, tabsMid, lists, options, tabsLow);
                                    BattleView.getInstance().buttons[1] = new Label(Strings2.confirmLabel, 0, this);
                                    BattleView.focusIndex = 1;
                                    BattleView.getInstance().layout();
                                    BattleView.getInstance().show();
                                    return;
                                }
                                // Without options, a single items tab opens and null is passed for
                                // the options.
                                view = BattleView.getInstance();
                                tabCount = 1;
                                final String[] titles = new String[tabCount];
                                titles[0] = Strings2.itemsTitle;
                                view.openTabs((char)tabsHigh, titles, tabsMid, new Vector[] { items }, null, tabsLow);
                                return;
                            }
                        }
                        else {
                            entry = GameData.paths.elementAt(index);
                        }
                        final ItemType itemType = (ItemType)entry;
                        items.addElement(new ItemListEntry(Strings2.itemsTitle, new ZoneDetail(itemType), itemType, index));
                        index++;
                        checkItemBounds = true;
                    }
                }
            }
            else {
                final Object path = GameData.paths.elementAt(index);
                if (high >= 0) {
                    if (!items2.contains(path)) {
                        items2.addElement(GameData.paths.elementAt(index));
                    }
                }
                else {
                    items2.addElement(path);
                }
            }
            index++;
            checkBounds = true;
        }
    }
    
    /**
     * Plays the pickup effects, clears the overlay count and adds amount to this item's stock,
     * creating a record when none exists yet. Any exception is swallowed, so a failure partway
     * skips the steps after it, such as the count reset or the refresh.
     */
    public static void payCost(final short itemId, final short amount) {
        try {
            // One sparkle per offset pair, placed 45 pixels above the overlay position; offsetsX
            // sets the count, so offsetsY needs at least as many entries.
            for (int i = 0; i < MenuScreen2.player.offsetsX.length; ++i) {
                Game.addSparkle(0, MenuScreen2.player.x + MenuScreen2.player.offsetsX[i], MenuScreen2.player.y - 45 + MenuScreen2.player.offsetsY[i], MenuScreen2.player.sparkleType);
            }
            Game.addFloatingNumber(amount, GameMidlet.instance.x, GameMidlet.instance.y - GameMidlet.instance.height, 10);
            MenuScreen2.player.count = 0;
            final EntryRecord findItemStock;
            // Existing stock grows by amount; e.g. a count of 4 plus amount 3 becomes 7.
            if ((findItemStock = findItemStock(itemId)) != null) {
                findItemStock.count += amount;
            }
            else {
                final EntryRecord entryRecord = new EntryRecord();
                entryRecord.id = itemId;
                entryRecord.count = amount;
                MenuScreen2.buttonList.addElement(entryRecord);
            }
            Game.refresh();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Returns the first stock record in buttonList with this id, or null.
     */
    public static EntryRecord findItemStock(final int id) {
        for (int i = 0; i < MenuScreen2.buttonList.size(); ++i) {
            final EntryRecord entryRecord;
            if ((entryRecord = (EntryRecord)MenuScreen2.buttonList.elementAt(i)).id == id) {
                return entryRecord;
            }
        }
        return null;
    }
    
    /**
     * Returns the first record in entries with this id, or null.
     */
    public static EntryRecord findReserveById(final int id) {
        for (int i = 0; i < MenuScreen2.entries.size(); ++i) {
            final EntryRecord entryRecord;
            if ((entryRecord = (EntryRecord)MenuScreen2.entries.elementAt(i)).id == id) {
                return entryRecord;
            }
        }
        return null;
    }
    
    public static void openShop() {
        final long key = 0x789dbe5f5d28L ^ 0x79b1b352c2ccL;
        // The combined key's top 16 bits become the short argument and its low 48 bits the long
        // argument.
        ListMenu.getInstance().open(true, (short)(key >>> 48), key << 16 >>> 16);
    }
    
    static void runAction(final MenuScreen2 menuScreen2, final byte mode, final int value) {
        menuScreen2.enterState(mode, value);
    }
    
    /**
     * Refuses with a busy alert while the unit has a target and its stage is below 6; otherwise
     * enters state 0 with value -1 and refreshes.
     */
    static void tryUseItem(final MenuScreen2 menuScreen2, final TimerProgressBar timerProgressBar) {
        if (timerProgressBar.target != -1 && timerProgressBar.stage < 6) {
            Game.showAlert(Strings2.busyMessage, 53);
            return;
        }
        menuScreen2.enterState((byte)0, -1);
        Game.refresh();
    }
    
    static void queueEntry(final int id, final int value) {
        sendDeploy(id, value);
    }
    
    static void refreshState(final MenuScreen2 menuScreen2) {
        menuScreen2.startPendingMove();
    }
    
    static Vector getSlots() {
        return MenuScreen2.slots;
    }
    
    /**
     * Forwards to the screen's queueCommand with the same arguments.
     */
    static void sendRequest(final MenuScreen2 menuScreen2, final Cell2 cell2, final short value, final Building2 building2) {
        menuScreen2.queueCommand(cell2, value, building2);
    }
    
    public static String formatText(final int high, final char mid, final int low) {
        // high fills bits 63-32, mid 31-16 and the low 16 bits of low fill 15-0; the decoded text
        // is parsed, normalized and formatted with formatKey split 32/16/16.
        final long packed = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
        final long formatKey = packed ^ 0x2c7f9455d64bL;
        return GridMenu.format(GridMenu.normalize(GridMenu.parse(decodeString(225702540 - (char) -23436, -225702540 - -(char) -4945, (int)packed))), (int)(formatKey >>> 32), (short)(formatKey << 32 >>> 48), (char)(formatKey << 48 >>> 48));
    }
    
    /**
     * Sleeps the calling thread; an interruption prints its stack trace and returns early.
     */
    static void pause(final int millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    static void performTurn(final long key, final MenuScreen2 menuScreen2, final short flag) {
        // unpack the keys passed on to the calls below
        final long packed = key << 16 | (long)flag << 48 >>> 48;
        final long recordKey = packed ^ 0x2e92e0b48db1L;
        final int recordHigh = (int)(recordKey >>> 32);
        final int recordMid = (int)(recordKey << 32 >>> 48);
        final int recordLow = (int)(recordKey << 48 >>> 48);
        final long noticeKey = packed ^ 0x55d901d89aa0L;
        final int noticeHigh = (int)(noticeKey >>> 32);
        final int noticeMid = (int)(noticeKey << 32 >>> 48);
        final int noticeLow = (int)(noticeKey << 48 >>> 48);
        final long optionsKey = packed ^ 0x25728ad21a6eL;
        final int optionsHigh = (int)(optionsKey >>> 32);
        final int optionsMid = (int)(optionsKey << 32 >>> 48);
        final int optionsLow = (int)(optionsKey << 48 >>> 48);
        final long postKey = packed ^ 0x13e6bb97bd47L;
        final int postHigh = (int)(postKey >>> 32);
        final int postMid = (int)(postKey << 32 >>> 48);
        final int postLow = (int)(postKey << 48 >>> 48);
        final long sequenceKey = packed ^ 0xfad1d7287c6L;
        final int sequenceHigh = (int)(sequenceKey >>> 48);
        final int sequenceMid = (int)(sequenceKey << 16 >>> 48);
        final int sequenceLow = (int)(sequenceKey << 32 >>> 32);
        final long closeKey = packed ^ 0x29f3cda566c2L;
        final int closeHigh = (int)(closeKey >>> 32);
        final int closeMid = (int)(closeKey << 32 >>> 48);
        final int closeLow = (int)(closeKey << 48 >>> 48);
        final long scheduleKey = packed ^ 0x6416aedc7419L;
        final long scheduleHigh = scheduleKey >>> 16;
        final int scheduleLow = (int)(scheduleKey << 48 >>> 48);
        final long startKey = packed ^ 0x55a0555387d1L;
        final int startHigh = (int)(startKey >>> 56);
        final long startLow = startKey << 8 >>> 8;
        final long unitKey = packed ^ 0x47303327ccL;
        final int unitHigh = (int)(unitKey >>> 32);
        final int unitMid = (int)(unitKey << 32 >>> 48);
        final int unitLow = (int)(unitKey << 48 >>> 48);
        // In another area only a notice is shown.
        if (GameMidlet.instance.areaId != MenuScreen2.currentAreaId) {
            Game.showNotice(noticeHigh, (char)noticeMid, noticeLow, decodeString(127137900 - (char) -5335, 127137900 - (char) -2376, (int)packed));
            return;
        }
        // The index starts at 1 when ListMenu already has the flag for the current level with the
        // decoded suffix, so that unit 0 is skipped.
        int index = ListMenu.getInstance().hasFlag(String.valueOf(MenuScreen2.currentLevel) + decodeString(127137900 - (char) -5367, 127137900 - (char) -15165, (int)packed)) ? 1 : 0;
        // A positive flag records a save report, posts request 27 and starts the area only when
        // that level flag is missing, then schedules action 12 and restarts from unit 0.
        if (flag > 0) {
            if (index == 0) {
                SaveReport.getInstance().record(MenuScreen2.currentLevel, recordHigh, recordMid, (byte)1, 2, recordLow);
                Dispatcher.getInstance().post(postHigh, (short)postMid, 27, 0, 0, postLow);
                Engine.getInstance().requestStart(MenuScreen2.currentAreaId, 0, (byte)startHigh, 100, startLow);
            }
            menuScreen2.scheduleAction(12, scheduleHigh, -1, (char)scheduleLow);
            index = 0;
        }
        boolean checkBounds = flag >= 0;
        while (true) {
            if (checkBounds) {
                // After the last unit, a non-negative flag with nonzero flags rebuilds the options
                // and closes the panel. flag > 0 with bestLevel 0 first plays a sequence and waits
                // 500 ms, while flag 0 waits bestLevel ms, e.g. 300. Turn state is then reset,
                // followed by a 1 s pause before the closing notice.
                if (index >= MenuScreen2.units.size()) {
                    int noticeArg = MenuScreen2.flags;
                    if (flag >= 0) {
                        if (noticeArg != 0) {
                            menuScreen2.buildOptions(optionsHigh, (short)optionsMid, optionsLow);
                            int delay = MenuScreen2.bestLevel;
                            if (flag > 0) {
                                if (delay == 0) {
                                    menuScreen2.playSequence((char)sequenceHigh, 2, (short)sequenceMid, sequenceLow);
                                    delay = 500;
                                    pause(delay);
                                }
                            }
                            else {
                                pause(delay);
                            }
                            BattleView.getInstance().closePanel(closeHigh, closeMid, closeLow);
                        }
                        resetTurnState();
                        pause(1000);
                        // Only a non-negative flag swaps in noticeHigh; a negative flag passes the
                        // flags value as the notice's first argument.
                        noticeArg = noticeHigh;
                    }
                    Game.showNotice(noticeArg, (char)noticeMid, noticeLow, decodeString(127137900 - (char) -5369, 127137900 - (char) -30349, (int)packed));
                    return;
                }
                checkBounds = false;
                continue;
            }
            final TimerProgressBar unit;
            (unit = (TimerProgressBar)MenuScreen2.units.elementAt(index)).highlighted = false;
            // With a positive key, only units at stage 5 whose target is not -1 are requested;
            // with key <= 0, each unit not at stage 5 is requested.
            int state = unit.stage;
            int skipValue = 5;
            skipped: {
                started: {
                    if (key > 0L) {
                        if (state != skipValue) {
                            break skipped;
                        }
                        state = unit.target;
                        if (key <= 0L) {
                            break started;
                        }
                        skipValue = -1;
                    }
                    if (state == skipValue) {
                        break skipped;
                    }
                    state = 1;
                }
                // state is 1 on every path reaching here, so waiting is set true before the
                // request and the loop below polls until it is cleared.
                DragEditor.waiting = state != 0;
                // Units are requested one at a time; the next is not requested until this one's
                // wait ends.
                Engine.getInstance().requestUnit(MenuScreen2.currentAreaId, unitHigh, (short)unitMid, (char)unitLow, index);
                final long requestTime = System.currentTimeMillis();
                boolean checkWaiting = key >= 0L;
                while (true) {
                    if (checkWaiting) {
                        if (!DragEditor.waiting) {
                            break;
                        }
                        checkWaiting = false;
                    }
                    else {
                        final long elapsed = System.currentTimeMillis() - requestTime;
                        // delay is the sign of elapsed - 20000: -1 before 20 s, 0 at exactly 20 s,
                        // 1 after, e.g. 20001 ms gives 1.
                        int delay = elapsed < 20000L ? -1 : elapsed == 20000L ? 0 : 1;
                        if (key >= 0L) {
                            // give up after 20 seconds without an answer
                            if (delay > 0) {
                                // Timing out clears the wait flag and returns, so units after this
                                // one are not processed.
                                DragEditor.waiting = false;
                                Game.showNotice(noticeHigh, (char)noticeMid, noticeLow, decodeString(127137900 - (char) -5338, -127137900 - -(char) -25601, (int)packed));
                                return;
                            }
                            // While under the limit, the loop sleeps 100 ms between checks.
                            delay = 100;
                        }
                        pause(delay);
                        checkWaiting = true;
                    }
                }
            }
            index++;
            checkBounds = true;
        }
    }

    static void resolveHits(final char seed, final long key, final MenuScreen2 menuScreen2, final int slotIndex) {
        // unpack the keys passed on to the calls below
        final long packed = (long)seed << 48 | key << 16 >>> 16;
        final long noticeKey = packed ^ 0x5592985956cL;
        final int noticeHigh = (int)(noticeKey >>> 32);
        final int noticeMid = (int)(noticeKey << 32 >>> 48);
        final int noticeLow = (int)(noticeKey << 48 >>> 48);
        final long assignKey = packed ^ 0xd3fd0ff89ebL;
        final int assignHigh = (int)(assignKey >>> 48);
        final int assignMid = (int)(assignKey << 16 >>> 48);
        final int assignLow = (int)(assignKey << 32 >>> 32);
        if (GameMidlet.instance.areaId != MenuScreen2.currentAreaId) {
            Game.showNotice(noticeHigh, (char)noticeMid, noticeLow, decodeString(802017330 + 12893, 802017330 + 15942, (int)packed));
            return;
        }
        // The slot record supplies the entry id assigned to units; an index outside slots makes
        // elementAt throw.
        final EntryRecord entryRecord = (EntryRecord)MenuScreen2.slots.elementAt(slotIndex);
        // Units are processed from 0 only when findEntry finds the slot's id; otherwise a notice
        // is shown and nothing changes.
        int index = findEntry(entryRecord.id, MenuScreen2.units.size()) ? 1 : 0;
        if (seed >= '\0') {
            if (index == 0) {
                Game.showNotice(noticeHigh, (char)noticeMid, noticeLow, decodeString(802017330 + 12905, 802017330 + (char) -23720, (int)packed));
                return;
            }
            index = 0;
        }
        boolean checkBounds = seed >= '\0';
        while (true) {
            if (checkBounds) {
                if (index >= MenuScreen2.units.size()) {
                    return;
                }
                checkBounds = false;
                continue;
            }
            int assigned = 0;
            final TimerProgressBar unit;
            (unit = (TimerProgressBar)MenuScreen2.units.elementAt(index)).highlighted = false;
            int target = unit.target;
            int noTarget = -1;
            int result;
            decided: {
                requested: {
                    released: {
                        // For a non-negative key, a unit with a target and stage below 6 gets no
                        // request and result 0. Other units are released, set to stage 0 and have
                        // their map tile restored, e.g. row 2, col 3 and mapWidth 10 give
                        // tiles[23].
                        if (key >= 0L) {
                            if (target != noTarget) {
                                result = unit.stage;
                                if (key <= 0L) {
                                    break decided;
                                }
                                if (result < 6) {
                                    break requested;
                                }
                            }
                            menuScreen2.releaseUnit(unit, 1);
                            unit.stage = 0;
                            UnitRegistry.tiles[unit.row * UnitRegistry.mapWidth + unit.col] = unit.tileId;
                            target = unit.target;
                            if (seed < '\0') {
                                break released;
                            }
                            noTarget = -1;
                        }
                        // A unit that still has a target first gets an assign with -1, clearing
                        // the previous assignment before the new one.
                        if (target != noTarget) {
                            Engine.getInstance().requestAssign(MenuScreen2.currentAreaId, (short)assignHigh, index, (char)assignMid, -1, assignLow);
                        }
                        unit.target = -1;
                        target = 1;
                    }
                    // Assigned units end with result 1 after the request carrying the slot's entry
                    // id.
                    assigned = target;
                    Engine.getInstance().requestAssign(MenuScreen2.currentAreaId, (short)assignHigh, index, (char)assignMid, entryRecord.id, assignLow);
                }
                result = assigned;
            }
            // A positive key shows the notice only for units left unassigned (result 0); a key of
            // zero or below shows it for each unit, with result as the first argument.
            if (key > 0L) {
                if (result == 0) {
                    result = noticeHigh;
                    Game.showNotice(result, (char)noticeMid, noticeLow, decodeString(802017330 + 12897, -802017330 - 21338, (int)packed));
                }
            }
            else {
                Game.showNotice(result, (char)noticeMid, noticeLow, decodeString(802017330 + 12897, -802017330 - 21338, (int)packed));
            }
            index++;
            checkBounds = true;
        }
    }
}
