/*
 * Drives the in-game menus and unit commands for one screen. buildItems, called from the
 * constructor, creates the soft-key items. handleCommand receives a command number and either
 * opens a submenu built from MenuItem lists, flips a setting, or forwards to messaging, saving and
 * rendering singletons. Many items are created with this as listener and a number that matches a
 * case in handleCommand, so choosing one leads back into the same switch. Selection and option
 * state sit in static fields shared by every instance, and helpers rejoin split key parts into one
 * long, XOR it with a constant and slice out their callee's arguments.
 */
package unnamed;
import java.util.Vector;

import main.GameMidlet;

public final class GameFlow extends BaseScreen4 implements Listener {
    /**
     * Sent with each case-5 command after GameCanvas.clearState.
     */
    public static byte state;
    private MenuItem backItem;
    public MenuItem fallbackPanel;
    public MenuItem actionItem;
    private MenuItem cancelItem;
    private MenuItem exitItem;
    /**
     * resetSelection puts this and selectedSubIndex back to -1.
     */
    public static byte selectedIndex;
    /**
     * Unit the context menu and info actions work on; useSelected and executeSelected skip when it
     * is null, while showSelectedInfo and case 16 dereference it directly.
     */
    public static Actor selectedUnit;
    public static byte selectedSubIndex;
    /**
     * Elements are read as ItemData; buildContextMenu lists each by name and collects its iconId.
     */
    public static Vector unitList;
    public static Vector entries;
    public static boolean active;
    /**
     * While true, command 1 does not open the ItemMenu main menu.
     */
    public static boolean active2;
    public boolean activeNeg = true;
    public static byte currentTab;
    /**
     * Flipped by command 11 and passed, negated, to onOffText in the command-10 popup.
     */
    static boolean activeFlag;
    /**
     * Strings holding a label and a number joined by Strings.separators[1]; command 17 lists them
     * from last to first, command 18 empties them.
     */
    static Vector entries2;

    /**
     * defaultItem starts as the back item and only changes when a mode above zero is active and no
     * dialog is open.
     */
    public final void buildItems() {
        this.backItem = new MenuItem(Strings2.menuText, 0, this);
        this.defaultItem = this.backItem;
        this.actionItem = ItemMenu.getInstance().createItem(Strings2.actionText, new ActionListener(this), 15);
        // Label is empty without GameCanvas.hasFallback, otherwise fallbackText in mode 0 and
        // menuText in higher modes.
        this.fallbackPanel = new MenuItem(GameCanvas.hasFallback ? (GameCanvas.mode == 0 ? Strings2.fallbackText : Strings2.menuText) : "", 1, this);
        if (GameCanvas.mode > 0 && GameCanvas.activeDialog == null) {
            this.defaultItem = this.fallbackPanel;
        }

        // Its number 2 matches the case that calls resetSelection; exitItem is built without a
        // listener.
        this.cancelItem = new MenuItem(Strings2.cancelText, 2, this);
        this.exitItem = new MenuItem(Strings2.exitText, 2);
    }

    /**
     * keyHigh fills bits 48-63, the low 16 bits of keyMid fill bits 32-47 and keyLow fills bits
     * 0-31; shifting left before the unsigned right shift drops sign extension, so a negative
     * keyMid or keyLow cannot spill into higher bits.
     */
    public final void handleCommand(char keyHigh, int command, short keyMid, int keyLow) {
        // the three key parts form one value; each call below gets its own share of it
        long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Each key is packed XORed with its own constant, then sliced; most take 32, 16 and 16
        // bits from the top, while popup and toggle take 16, 16 and 32.
        long flushKey = packed ^ 0x642f815564a6L;
        int flushA = (int) (flushKey >>> 32);
        int flushB = (int) (flushKey << 32 >>> 48);
        int flushC = (int) (flushKey << 48 >>> 48);
        long resetKey = packed ^ 0x2cc318a0a598L;
        int resetA = (int) (resetKey >>> 32);
        int resetB = (int) (resetKey << 32 >>> 48);
        int resetC = (int) (resetKey << 48 >>> 48);
        // Sliced differently: the top 8 bits, then bits 24-55 as 32 bits, then the low 24 bits.
        long gameKey = packed ^ 0x745cd3bac1b5L;
        int gameA = (int) (gameKey >>> 56);
        int gameB = (int) (gameKey << 8 >>> 32);
        int gameC = (int) (gameKey << 40 >>> 40);
        long messageKey = packed ^ 0x5a741caa1d66L;
        int messageA = (int) (messageKey >>> 32);
        int messageB = (int) (messageKey << 32 >>> 48);
        int messageC = (int) (messageKey << 48 >>> 48);
        long entryKey = packed ^ 0x822437bdf44L;
        int entryA = (int) (entryKey >>> 32);
        int entryB = (int) (entryKey << 32 >>> 48);
        int entryC = (int) (entryKey << 48 >>> 48);
        long popupKey = packed ^ 0x72cc16f129f3L;
        int popupA = (int) (popupKey >>> 48);
        int popupB = (int) (popupKey << 16 >>> 48);
        int popupC = (int) (popupKey << 32 >>> 32);
        long contextKey = packed ^ 0x30d5a36ab6L;
        int contextA = (int) (contextKey >>> 32);
        int contextB = (int) (contextKey << 32 >>> 48);
        int contextC = (int) (contextKey << 48 >>> 48);
        // menuHigh keeps bits 16-63 as a long; buildMainMenu shifts it left by 16 and ORs in
        // menuLow, rebuilding menuKey exactly.
        long menuKey = packed ^ 0x54f9988fc707L;
        long menuHigh = menuKey >>> 16;
        int menuLow = (int) (menuKey << 48 >>> 48);
        long sendKey = packed ^ 0x286db2a61a02L;
        int sendA = (int) (sendKey >>> 32);
        int sendB = (int) (sendKey << 32 >>> 48);
        int sendC = (int) (sendKey << 48 >>> 48);
        long toggleKey = packed ^ 0x6b4778b5cf5dL;
        int toggleA = (int) (toggleKey >>> 48);
        int toggleB = (int) (toggleKey << 16 >>> 48);
        int toggleC = (int) (toggleKey << 32 >>> 32);
        // Case numbers match those given with this to MenuItem in the class, e.g. 5, 6, 10, 12 and
        // 19 from buildMainMenu and 2 from cancelItem.
        switch (command) {
            case 0:
                buildContextMenu(contextA, (char) contextB, (char) contextC);
                break;
            case 1:
                if (!active2) {
                    ItemMenu.getInstance().buildMainMenu();
                }
                break;
            case 2:
                resetSelection(resetA, (char) resetB, resetC);
                break;
            // Cases 3 and 9 make the same call.
            case 3:
                resetGame((byte) gameA, gameB, gameC);
                break;
            case 4:
                buildMainMenu(menuHigh, (short) menuLow);
                break;
            case 5:
                GameCanvas.clearState();
                // clearState runs first, then the static state byte goes out with the sliced send
                // key.
                Messenger.getInstance().sendCommand(sendA, (short) sendB, (short) sendC, state);
                break;
            case 6:
                // The first two items lead back to cases 7 and 8; Strings.optionTexts needs at
                // least five elements or the lookup throws.
                String[] arr = Strings.optionTexts;
                Vector optionsItems = new Vector();
                optionsItems.addElement(new MenuItem(arr[0], 7, this));
                optionsItems.addElement(new MenuItem(arr[1], 8, this));
                optionsItems.addElement(new MenuItem(arr[2], 5, 23));
                optionsItems.addElement(new MenuItem(arr[3], 5, 9));
                optionsItems.addElement(new MenuItem(arr[4], 5, 17));
                ItemList.getInstance().showWithAlign(optionsItems, 2);
                break;
            case 7:
                // Eleven fixed entries, so Strings.unitTexts needs at least eleven elements.
                String[] arrUnits = Strings.unitTexts;
                Vector unitItems = new Vector();
                unitItems.addElement(new MenuItem(arrUnits[0], 5, 11));
                unitItems.addElement(new MenuItem(arrUnits[1], 5, 0));
                unitItems.addElement(new MenuItem(arrUnits[2], 5, 7));
                unitItems.addElement(new MenuItem(arrUnits[3], 5, 10));
                unitItems.addElement(new MenuItem(arrUnits[4], 5, 4));
                unitItems.addElement(new MenuItem(arrUnits[5], 5, 6));
                unitItems.addElement(new MenuItem(arrUnits[6], 5, 8));
                unitItems.addElement(new MenuItem(arrUnits[7], 5, 3));
                unitItems.addElement(new MenuItem(arrUnits[8], 5, 5));
                unitItems.addElement(new MenuItem(arrUnits[9], 5, 2));
                unitItems.addElement(new MenuItem(arrUnits[10], 5, 1));
                ItemList.getInstance().showWithAlign(unitItems, 2);
                break;
            case 8:
                String[] arrBuild = Strings.buildTexts;
                Vector buildItems = new Vector();
                buildItems.addElement(new MenuItem(arrBuild[0], 5, 13));
                buildItems.addElement(new MenuItem(arrBuild[1], 5, 14));
                buildItems.addElement(new MenuItem(arrBuild[2], 5, 15));
                buildItems.addElement(new MenuItem(arrBuild[3], 5, 16));
                ItemList.getInstance().showWithAlign(buildItems, 2);
                break;
            case 9:
                this.resetGame((byte) gameA, gameB, gameC);
                break;
            case 10:
                Vector menu3 = new Vector();
                menu3.addElement(new MenuItem(
                        Strings.onOffText(!activeFlag, (short) toggleA, (char) toggleB, toggleC),
                        11,
                        this
                ));
                menu3.addElement(GameCanvas.closeItem);
                // The popup holds the command-11 toggle item and the shared close item.
                GameCanvas.showPopup((short) popupA, Strings.toggleTexts[1], (char) popupB, popupC, menu3);
                break;
            case 11:
                boolean toggled = activeFlag;
                // keyHigh is a char and so never negative, so the flag always flips; the message
                // then shows toggleTexts[2] when set and [3] when cleared.
                if (keyHigh >= '\0') {
                    toggled = !toggled;
                }
                activeFlag = toggled;
                GameCanvas.showMessage(messageA, (char) messageB, messageC, Strings.toggleTexts[(toggled ? 2 : 3)]);
                break;
            case 12:
                // Cycles the mode through 0, 1 and 2 (2 becomes 3 % 3 = 0), then rebuilds the main
                // menu so its label modeTexts[mode + 1] shows the new value, resetting the list's
                // phase and ready flag before refresh.
                GameState.mode = ++GameState.mode % 3;
                buildMainMenu(menuHigh, (short) menuLow);
                ItemList.getInstance().phase = 6;
                ItemList.getInstance().ready = false;
                ItemList.getInstance().refresh();
                break;
            case 13:
                // Flips sound only when keyLow is non-negative; case 14 does the same for music on
                // keyMid.
                SoundOption.enabled = keyLow >= 0 ? !SoundOption.enabled : SoundOption.enabled;
                break;
            case 14:
                MusicOption.enabled = keyMid >= 0 ? !MusicOption.enabled : MusicOption.enabled;
                break;
            case 15:
                (new StartTask()).start();
                break;
            case 16:
                // Stores the selected unit's name and its id as text; with no unit selected this
                // throws NullPointerException.
                registerEntry(entryA, (short) entryB, selectedUnit.name, String.valueOf(selectedUnit.id), (short) entryC);
                break;
            case 17:
                Vector groupItems = new Vector();
                // Walks entries2 from the last element down, alternating between the pending
                // branch, which checks the index, and the branch that reads an entry. With keyMid
                // positive, two entries give items for index 1, index 0, then the closing item
                // before the list is shown.
                int index = entries2.size() - 1;
                boolean pending = keyMid >= 0;
                while (true) {
                    Object entry;
                    if (pending) {
                        if (index >= 0) {
                            pending = false;
                            continue;
                        }
                        // Added once the index drops below zero; its number 18 matches the case
                        // that clears entries2.
                        groupItems.addElement(new MenuItem(decodeString(-451011870 - -1105, 451011870 + 2958, (int) packed), 18, this));
                        entry = ItemList.getInstance();
                        if (keyMid > 0) {
                            ((ItemList) entry).showWithAlign(groupItems, 2);
                            return;
                        }
                    } else {
                        entry = entries2.elementAt(index);
                    }
                    // each entry holds a label and a number, split by a separator
                    String[] parts = Strings.split((String) entry, Strings.separators[1]);
                    // The number part becomes the ItemAction argument; parseInt throws
                    // NumberFormatException if it is not a whole number.
                    groupItems.addElement(new MenuItem(parts[0], new ItemAction(this, Integer.parseInt(parts[1]))));
                    index--;
                    pending = true;
                }
            case 18:
                // Stored entries are cleared before flushEntries runs.
                entries2.removeAllElements();
                flushEntries(flushA, flushB, (short) flushC);
                break;
            case 19:
                Vector menu7 = new Vector();
                // onOffText gets the negated ContinueAction.active; choosing the item leads to
                // case 20, which calls toggle.
                menu7.addElement(new MenuItem(
                        Strings.onOffText(!ContinueAction.active, (short) toggleA, (char) toggleB, toggleC),
                        20,
                        this
                ));
                menu7.addElement(new MenuItem(
                        Strings.continueTexts[1],
                        new ContinueAction()
                ));
                ItemList.getInstance().showWithAlign(menu7, 2);
                break;
            case 20:
                ContinueAction.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds menuKey from its split halves and passes its low 32 bits to decodeString for the
     * first two labels.
     */
    private void buildMainMenu(long keyHigh, short keyLow) {
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        Vector itemList = new Vector();
        itemList.addElement(new MenuItem(decodeString(2106688110 + 21930, 2106688110 + 20019, (int) key), 5, this));
        itemList.addElement(new MenuItem(decodeString(2106688110 + 21969, -2106688110 - 2085, (int) key), 6, this));
        itemList.addElement(new MenuItem(Strings.toggleTexts[0], 10, this));
        itemList.addElement(new MenuItem(Strings.listTexts[0], new ItemListener(2)));
        itemList.addElement(new MenuItem(Strings.continueTexts[0], 19, this));
        itemList.addElement(new MenuItem(Strings.helpTexts[0], new HelpAction()));
        // modeTexts needs one more element than the highest mode, since index GameState.mode + 1
        // is read.
        itemList.addElement(new MenuItem(String.valueOf(Strings.modeTexts[0]) + Strings.modeTexts[(GameState.mode + 1)], 12, this));

        ItemList.getInstance().showWithAlign(itemList, 0);
    }

    /**
     * Puts keyHigh in bits 32-63 and the low 16 bits of keyMid and keyLow below it, XORs with a
     * constant and triggers cancelItem with the top 16 bits, the next 16 and the low 32.
     */
    public final void setCancelState(int keyHigh, int keyMid, int keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x3313b9ce3ca8L;
        this.cancelItem.trigger((char) (int) (key >>> 48), (char) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
    }

    public GameFlow() {
        // Items exist as soon as the screen does, so cancelItem is set before buildContextMenu or
        // setCancelState use it.
        this.buildItems();
    }

    /**
     * Clears canvas state and both selection indices; on screen 8 it reloads level data, on any
     * other screen it writes a triple under id 8 to StateSaver instead.
     */
    public final void resetSelection(int keyHigh, char keyMid, int keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long levelKey = packed ^ 0x442ed83d73c4L;
        long levelHigh = levelKey >>> 16;
        int levelLow = (int) (levelKey << 48 >>> 48);
        long saveKey = packed ^ 0x6302b1792d43L;
        int saveA = (int) (saveKey >>> 32);
        int saveB = (int) (saveKey << 32 >>> 48);
        int saveC = (int) (saveKey << 48 >>> 48);
        GameCanvas.clearState();
        selectedIndex = -1;
        selectedSubIndex = -1;
        if (GameMidlet.screen == 8) {
            this.loadLevelData(levelHigh, (char) levelLow);
        }
        else {
            StateSaver.getInstance().writeIntTriple(8, saveA, saveB, (short) saveC);
        }
    }

    protected static void showGlobalInfo() {
        // The key is fixed by two constants; its high 32 bits go as a long and its low 32 bits as
        // an int.
        long key = 0x6e13ca569c91L ^ 0x2e2d45e3db52L;
        Renderer.getInstance().show(GameCanvas.infoScreen, key >>> 32, (int) (key << 32 >>> 32));
    }

    protected static void executeSelected() {
        // Without a selected unit nothing happens; otherwise 100 goes to applyToSelected.
        if (selectedUnit != null) {
            applyToSelected(100);
        }
    }

    protected static void useSelected() {
        long key = 0x6778f61978cbL ^ 0x113e209e9ef2L;
        int band = (int) (key >>> 32);
        int arg6 = (int) (key << 32 >>> 48);
        int arg7 = (int) (key << 48 >>> 48);
        // Sends the selected unit's id with fixed key parts and is skipped when no unit is
        // selected.
        if (selectedUnit != null) {
            Messenger.getInstance().sendAction(band, (short) arg6, (char) arg7, 0, selectedUnit.id);
        }
    }

    protected final void showSelectedInfo() {
        long key = 0x3e1a3b9c6d5dL ^ 0x7e24b4292a9eL;
        long keyHigh = key >>> 32;
        int keyLow = (int) (key << 32 >>> 32);
        // No null check here, so calling this with no unit selected throws NullPointerException
        // before Renderer.show.
        Renderer.getInstance().setSubject(selectedUnit.id, selectedUnit.name);
        Renderer.getInstance().show(this, keyHigh, keyLow);
    }

    /**
     * Builds the menu top to bottom: optional hint and prompt items, at most one unit or map-type
     * item, an entries item, the unit list, then three fixed items. The sign of each key part
     * picks which checks run; with all three positive the normal path below applies.
     */
    private void buildContextMenu(int keyHigh, char keyMid, char keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long commandKey = packed ^ 0x7bba4cebc9d9L;
        int commandA = (int) (commandKey >>> 48);
        int commandB = (int) (commandKey << 16 >>> 48);
        int commandC = (int) (commandKey << 32 >>> 32);
        long toggleKey = packed ^ 0x6b77ad16a5ebL;
        int toggleA = (int) (toggleKey >>> 48);
        int toggleB = (int) (toggleKey << 16 >>> 48);
        int toggleC = (int) (toggleKey << 32 >>> 32);
        Vector vector = new Vector();
        short[] iconIds = null;
        if (HintFlag.enabled) {
            vector.addElement(new MenuItem(String.valueOf(Strings.hintTexts[2]) + " " + Strings.hintTexts[0], 21, BattleScreen.currentState));
        }

        if (PromptAction.available) {
            vector.addElement(new MenuItem(Strings.promptTexts[0], new PromptAction(1)));
        }

        Account selUnit = selectedUnit;
        int value;
        int limit;
        // With a unit selected, an id above 2,000,000,000 adds a command-16 item naming it; with
        // none selected the id check is skipped. Either way, with keyHigh non-negative, value and
        // limit leave as Level.mapType and 6.
        checkUnit: {
            if (keyMid > '\0') {
                if (selUnit == null) {
                    value = Level.mapType;
                    limit = 6;
                    break checkUnit;
                }
                selUnit = selectedUnit;
            }
            value = selUnit.id;
            limit = 2000000000;
            if (keyHigh >= 0) {
                if (value > limit) {
                    vector.addElement(new MenuItem(decodeString(817745730 - 22960, 817745730 - 26836, (int) packed)
                            + selectedUnit.name, 16, this));
                }
                value = Level.mapType;
                limit = 6;
            }
        }
        // Map type 6 adds a sound toggle (13), 58 a music toggle (14) and 33 a command-15 item;
        // with positive keys a match skips the rest, so at most one is added before value becomes
        // entries2.size().
        listEntries: {
            addOptions: {
                if (keyHigh >= 0) {
                    if (value == limit) {
                        vector.addElement(new MenuItem(decodeString(817745730 - 22947, 817745730 - (char) -20855, (int) packed)
                                + Strings.onOffText(SoundOption.enabled, (short) toggleA, (char) toggleB, toggleC), 13, this));
                        if (keyHigh > 0) {
                            break addOptions;
                        }
                    }
                    value = Level.mapType;
                    limit = 58;
                }
                if (keyMid >= '\0') {
                    if (value == limit) {
                        vector.addElement(new MenuItem(String.valueOf(Strings.musicTexts[0])
                                + Strings.onOffText(MusicOption.enabled, (short) toggleA, (char) toggleB, toggleC), 14, this));
                        if (keyMid > '\0') {
                            break addOptions;
                        }
                    }
                    value = Level.mapType;
                    if (keyMid <= '\0') {
                        break listEntries;
                    }
                    limit = 33;
                }
                if (value == limit) {
                    vector.addElement(new MenuItem(decodeString(817745730 - 22958, -817745730 - -21621, (int) packed), 15, this));
                }
            }
            value = entries2.size();
        }

        // A non-empty entries2 adds the command-17 item; value returns to the map type for the
        // unit check.
        if (keyMid >= '\0') {
            if (value > 0) {
                vector.addElement(new MenuItem(decodeString(817745730 - 22931, 817745730 - 32632, (int) packed), 17, this));
            }
            value = Level.mapType;
        }

        listUnits: {
            // On any map type but 25, a non-empty unitList adds a command-4 item and then one item
            // per unit carrying its index, with iconIds filled in the same order; e.g. three units
            // give iconIds of length 3.
            if (value != 25) {
                Vector units = unitList;
                if (keyHigh > 0) {
                    if (units == null) {
                        break listUnits;
                    }
                    units = unitList;
                }
                int vectorSize = units.size();
                if (keyMid >= '\0') {
                    if (vectorSize <= 0) {
                        break listUnits;
                    }
                    vector.addElement(new MenuItem(decodeString(817745730 - 22938, -817745730 - -21843, (int) packed), 4, this));
                    vectorSize = unitList.size();
                }
                iconIds = new short[vectorSize];
                int index = 0;
                boolean pending = keyLow >= '\0';
                // pending alternates: one pass checks the bound, the next fills one slot, so the
                // loop ends when index reaches unitList.size().
                while (true) {
                    if (pending) {
                        if (index >= unitList.size()) {
                            break;
                        }
                        pending = false;
                    } else {
                        ItemData unitItem = (ItemData) unitList.elementAt(index);
                        iconIds[index] = (short) unitItem.iconId;
                        vector.addElement(new MenuItem(unitItem.name, 2, index));
                        index++;
                        pending = true;
                    }
                }
            }
        }

        // These three items are added on every path, after any unit entries.
        vector.addElement(new MenuItem(decodeString(817745730 - 22972, -817745730 - -29144, (int) packed),
                new Command2((short) commandA, (short) commandB, commandC)));
        vector.addElement(new MenuItem(decodeString(817745730 - 22969, 817745730 - (char) -26427, (int) packed), 9, this));
        vector.addElement(this.cancelItem);
        ItemList itemListInstance = ItemList.getInstance();
        ItemList itemListCopy = itemListInstance;

        // The list is shown and given iconIds only when keyLow is positive; with no units iconIds
        // stays null and the method returns, otherwise the width grows by one row height.
        if (keyLow > '\0') {
            itemListCopy.showWithAlign(vector, 0);
            ItemList.iconIds = iconIds;
            if (iconIds == null) {
                return;
            }
        }
        itemListCopy.width += itemListInstance.rowHeight;
    }

    /**
     * Applies the state to the local player first, then sends the same byte through Commands;
     * applyUnitOrder treats values below 100 as a state.
     */
    public static void sendCommand(byte cmd) {
        long key = 0x6502f788618cL ^ 0x3aea234e5721L;
        int keyA = (int) (key >>> 32);
        int keyB = (int) (key << 32 >>> 48);
        int keyC = (int) (key << 48 >>> 48);
        GameMidlet.player.setState(cmd);
        Commands.getInstance().send(keyA, (short) keyB, cmd, (short) keyC);
    }

    /**
     * Sets the local player's pose, copies it to lastPose and restarts frameCount, then sends pose
     * + 100; applyUnitOrder maps e.g. 105 back to pose 5.
     */
    public static void setUnitSpeed(int pose) {
        long key = 0x6b71adbca552L ^ 0x3499797a93ffL;
        int a = (int) (key >>> 32);
        int b = (int) (key << 32 >>> 48);
        int c = (int) (key << 48 >>> 48);
        Actor n = GameMidlet.player;
        n.pose = (short) pose;
        Actor a1 = GameMidlet.player;
        a1.lastPose = a1.pose;
        GameMidlet.player.frameCount = 0;
        Commands.getInstance().send(a, (short) b, pose + 100, (short) c);
    }

    /**
     * Does nothing when no actor has the id. Since order is a byte, only 100 to 127 reach the pose
     * branch, giving poses 0 to 27.
     */
    public static void applyUnitOrder(int actorId, byte order) {
        Actor unit = Level.findActor(actorId);
        if (unit == null) {
            return;
        }

        // orders from 100 up carry a pose, lower ones a state
        if (order >= 100) {
            unit.pose = (short) (order - 100);
            unit.lastPose = unit.pose;
            unit.frameCount = 0;
        }
        else {
            unit.setState(order);
        }

    }

    /**
     * Creates four tab items, each with a TabAction for its index and number tab + 7 (7 to 10),
     * and hands them to layoutItems with fixed key parts sliced 16, 16 and 32 bits.
     */
    protected final void buildTabs() {
        long initVal = 0x439d68277e2dL ^ 0x1a76bf40257dL;
        int b1 = (int) (initVal >>> 48);
        int b2 = (int) (initVal << 16 >>> 48);
        int b3 = (int) (initVal << 32 >>> 32);
        Vector tabInfoVect = new Vector();

        for (int tab = 0; tab < 4; ++tab) {
            MenuItem item = ItemMenu.getInstance().createItem(Strings2.tabTexts[tab], new TabAction(this, tab), tab + 7);
            tabInfoVect.addElement(item);
        }
        ItemMenu.getInstance();
        ItemMenu.getInstance().layoutItems((char) b1, tabInfoVect, (short) b2, b3);
    }

}
