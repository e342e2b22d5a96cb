package game2;

import game.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Battle screen whose lists, cursor and selection live in static fields, so every instance shares
 * one battle state.
 */
public final class GameScreen3 extends BaseScreen2 {
    public static int battleState;
    public static Vector units;
    private static Vector entries;
    public static Vector actions;
    public static Vector bullets;
    public static Vector pending;
    public static Vector[] layers;
    public static Panel fireButton;
    public static boolean busy;
    public static Position cursor;
    public static int selectedUnit;
    private int stateCounter;
    private long lastActionTime;
    private long lastSyncTime;
    private static int menuCursor;
    private static byte[][] scriptData;
    private static Widget2 idleMenu;
    private static Widget2 menuDefault;
    private static Widget2 battleMenu;
    public Vector menuList = new Vector<>();
    private boolean dirty = false;
    private boolean selecting = false;
    public static int activeIndex;
    Source host;
    public static boolean locked;
    private Vector commandQueue = new Vector<>();
    private int actionCount = 0;
    public static int comboCount;

    public final void showCommandMenu(short keyHigh, char keyMid, int keyLow) {
        // unpack the call key into the arguments of the calls below
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Each derived key is split into three fields: bits 32-63, bits 16-31 and bits 0-15. The
        // other keys below are split the same way unless their shifts differ.
        long openKey = key ^ 0x381d51e32264L;
        int openA = (int) (openKey >>> 32);
        int openB = (int) (openKey << 32 >>> 48);
        int openC = (int) (openKey << 48 >>> 48);
        long slotKey = key ^ 0x641b3345f369L;
        int slotA = (int) (slotKey >>> 32);
        int slotB = (int) (slotKey << 32 >>> 48);
        int slotC = (int) (slotKey << 48 >>> 48);
        // Here the split is two fields: popupA keeps bits 32 and up as a long, and popupB takes
        // the low 32 bits.
        long popupKey = key ^ 0x3de16e7424e7L;
        long popupA = popupKey >>> 32;
        int popupB = (int) (popupKey << 32 >>> 32);
        long tabKey = key ^ 0x2233ae988663L;
        // The tab key is split differently: bits 48-63, bits 16-47 and bits 0-15.
        int tabA = (int) (tabKey >>> 48);
        int tabB = (int) (tabKey << 16 >>> 32);
        int tabC = (int) (tabKey << 48 >>> 48);
        Vector vector = new Vector<>();
        // The first tab lists every base entry. The array position is passed as both the entry's
        // index and its position.
        for (int index = 0; index < GameData.baseEntries.length; index++) {
            vector.addElement(new BaseEntry(Texts.entryLabel, GameData.baseEntries[index].id, index));
        }
        int size = GameData.categories.size();
        int index = 0;
        int step;
        // The sign of keyHigh sets the loop's first move. Step 0 reads and appends a category
        // before any bound check; step 1 checks the bound first.
        if (keyHigh < 0) {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            Object current;
            if (step != 0) {
                if (index < size) {
                    step = 0;
                    continue;
                }
                // The dialog opens only after every category has been appended, so the first tab
                // holds base entries followed by all categories.
                TabDialog.getInstance().open(openA, (char) openB, (short) openC);
                current = TabDialog.getInstance();
                String[] titles = {Texts.baseTitle, Texts.itemsTitle, Texts.slotsTitle};
                // Tab order must match the titles array: base, items, then slots.
                Vector[] tabs = {vector, addBaseItems2(), buildSlotEntries(slotA, (short) slotB, (char) slotC)};
                if (keyMid > '\0') {
                    ((TabDialog) current).setTabs((char) tabA, titles, tabB, tabs, null, tabC);
                    boolean enabled = Ui.dialogsEnabled;
                    Popup popup;
                    // With a non-negative keyHigh, disabled dialogs end the call. A keyLow of zero
                    // or less shows a new popup at once, and otherwise the current showing flag
                    // decides.
                    if (keyHigh >= 0) {
                        if (!enabled) {
                            return;
                        }
                        popup = new Popup();
                        if (keyLow <= 0) {
                            popup.show(popupA, popupB, TabDialog.owner);
                            return;
                        }
                        enabled = Popup.isShowing;
                    }
                    // A new popup becomes the active one only when the check above did not pass.
                    // The popup is shown over the tab dialog's owner.
                    if (enabled) {
                        return;
                    }
                    popup = Ui.activePopup = new Popup();
                    popup.show(popupA, popupB, TabDialog.owner);
                    return;
                }
            } else {
                current = GameData.categories.elementAt(index);
            }
            Category category = (Category) current;
            vector.addElement(new CategoryEntry(Texts.entryLabel, index, category, index));
            index++;
            step = 1;
        }
    }

    /**
     * Items tab: only enabled routes with a nonzero width or height. The route's index in
     * GameData.routes is kept as its id.
     */
    private Vector addBaseItems2() {
        Vector vector = new Vector<>();
        for (int index = 0; index < GameData.routes.size(); index++) {
            Route route;
            if ((route = (Route) GameData.routes.elementAt(index)).enabled && (route.height > 0 || route.width > 0)) {
                vector.addElement(new ItemEntry(Texts.entryLabel, index, route, index));
            }
        }
        return vector;
    }

    /**
     * Builds the slots tab. Pending slots come first, then every bullet.
     */
    private Vector buildSlotEntries(int keyHigh, short keyMid, char keyLow) {
        // Same packing as the caller: bits 32-63, then a 16-bit middle field, then a 16-bit low
        // field.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        Vector vector = new Vector<>();
        int size = pending.size();
        for (int index = 0; index < size; index++) {
            SlotItem slot;
            short itemId = (slot = (SlotItem) pending.elementAt(index)).itemId;
            check: {
                // A pending slot is listed if its item is found, or if its id is 50 or more. With
                // a negative keyHigh the lookup is skipped and only the id test applies.
                if (keyHigh >= 0) {
                    if (GameData.findItem((int) itemId) != null) {
                        break check;
                    }
                    itemId = slot.itemId;
                }
                if (itemId < 50) {
                    continue;
                }
            }
            vector.addElement(new SlotEntry(Texts.actionLabel, new SlotAction(index), index, slot));
        }
        int index = 0;
        int step;
        // A negative keyLow makes the loop read a bullet before the bound check. A non-negative
        // keyLow checks the bound first and returns as soon as the bullets are used up.
        if (keyLow < '\0') {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            Object current;
            if (step != 0) {
                if (index < bullets.size()) {
                    step = 0;
                    continue;
                }
                current = vector;
                if (keyLow >= '\0') {
                    return (Vector) current;
                }
            } else {
                current = bullets.elementAt(index);
            }
            SlotItem slot;
            Route route = findRoute((slot = (SlotItem) current).itemId);
            PrintStream out = System.out;
            new StringBuffer(decode(1469425770 - 1617, 1469425770 + 22356, (int) key)).append(route)
                    .append(decode(1469425770 - 1604, 1469425770 - 1567, (int) key)).append(slot.itemId);
            // Bullet entries share the index counter with their position in bullets, not with
            // their position in the result.
            vector.addElement(new BulletEntry("", index, route, index, slot));
            index++;
            step = 1;
        }
    }

    /**
     * Shows the slots and list tabs, but only to the player whose user id equals battleState.
     * Anyone else gets the not-owner message.
     */
    public final void refreshListing(int keyHigh, short keyMid, int keyLow) {
        // Packing: keyHigh in bits 32-63, keyMid in bits 16-31, low 16 bits of keyLow in bits
        // 0-15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long openKey = key ^ 0xf70f423903fL;
        int openA = (int) (openKey >>> 32);
        int openB = (int) (openKey << 32 >>> 48);
        int openC = (int) (openKey << 48 >>> 48);
        long slotKey = key ^ 0x537696854132L;
        int slotA = (int) (slotKey >>> 32);
        int slotB = (int) (slotKey << 32 >>> 48);
        int slotC = (int) (slotKey << 48 >>> 48);
        long messageKey = key ^ 0x28e2c75b74e5L;
        int messageA = (int) (messageKey >>> 32);
        int messageB = (int) (messageKey << 32 >>> 48);
        int messageC = (int) (messageKey << 48 >>> 48);
        long tabKey = key ^ 0x155e0b583438L;
        int tabA = (int) (tabKey >>> 48);
        int tabB = (int) (tabKey << 16 >>> 32);
        int tabC = (int) (tabKey << 48 >>> 48);
        // battleState is compared with the user id here, so it is used as the owning player's id.
        if (GameMidlet.instance.userId != battleState) {
            Ui.showMessage(messageA, (char) messageB, messageC, Texts.notOwnerMessage);
            return;
        }
        Vector vector = new Vector<>();
        int storedIndex = 0;
        int storedStep;
        if (keyLow < 0) {
            storedStep = 0;
        } else {
            storedStep = 1;
        }
        while (true) {
            if (storedStep != 0) {
                if (storedIndex >= entries.size()) {
                    int actionIndex = 0;
                    int actionStep;
                    if (keyHigh < 0) {
                        actionStep = 0;
                    } else {
                        actionStep = 1;
                    }
                    while (true) {
                        if (actionStep != 0) {
                            if (actionIndex >= actions.size()) {
                                // The dialog is built only after both the stored and the action
                                // passes finish, so the list tab is complete when shown.
                                TabDialog.getInstance().open(openA, (char) openB, (short) openC);
                                TabDialog.getInstance().setTabs((char) tabA, new String[]{Texts.slotsTitle, Texts.listTitle}, tabB,
                                        new Vector[]{buildSlotEntries(slotA, (short) slotB, (char) slotC), vector}, null, tabC);
                                int pendingIndex = 0;
                                int pendingStep;
                                if (keyMid > 0) {
                                    pendingStep = 0;
                                } else {
                                    pendingStep = 1;
                                }
                                while (true) {
                                    if (pendingStep != 0) {
                                        if (pendingIndex >= pending.size()) {
                                            return;
                                        }
                                        pendingStep = 0;
                                        continue;
                                    }
                                    pending.elementAt(pendingIndex);
                                    pendingIndex++;
                                    pendingStep = 1;
                                }
                            }
                            actionStep = 0;
                            continue;
                        }
                        // Every action gets an entry with no label, keyed by its position in
                        // actions.
                        vector.addElement(new ActionEntry("", actionIndex, actionIndex));
                        actionIndex++;
                        actionStep = 1;
                    }
                }
                storedStep = 0;
                continue;
            }
            SlotItem stored;
            // Stored entries whose item lookup fails are left out. Their original position is
            // still used as the entry index, so indexes can skip numbers.
            if (GameData.findItem((int) (stored = (SlotItem) entries.elementAt(storedIndex)).itemId) != null) {
                vector.addElement(new StoredEntry("", storedIndex, stored, storedIndex));
            }
            storedIndex++;
            storedStep = 1;
        }
    }

    /**
     * Works out a width and height from the source and opens a size dialog. Source type 0 reads a
     * sprite, 2 reads an image, and any other type reads the route with id imageId.
     */
    public final void layoutSprite(short keyHigh, short keyMid, int imageId, int sourceType, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long dialogKey = key ^ 0x2120b95adb68L;
        int dialogA = (int) (dialogKey >>> 32);
        // The dialog key splits into bits 32-63, a 24-bit field from bits 8-31 and the low 8 bits.
        int dialogB = (int) (dialogKey << 32 >>> 40);
        int dialogC = (int) (dialogKey << 56 >>> 56);
        long popupKey = key ^ 0x10972bae7607L;
        long popupA = popupKey >>> 32;
        int popupB = (int) (popupKey << 32 >>> 32);
        int scale;
        // Source type 3 always takes the dialog scale. Other types first make sure the dialog is
        // ready; if it is not, they prepare it, possibly show a popup, and return without sizing.
        if (sourceType != 3) {
            scale = TabDialog.isReady() ? 1 : 0;
            if (keyMid > 0) {
                if (scale == 0) {
                    TabDialog.prepare();
                    int gate = Ui.dialogsEnabled ? 1 : 0;
                    if (keyHigh >= 0) {
                        if (gate == 0) {
                            return;
                        }
                        Ui.activePopup = new Popup();
                        new Popup();
                        if (keyLow < 0) {
                            return;
                        }
                        gate = Popup.instanceCount;
                    }
                    // More than two popups leads to one more being created and the counter being
                    // lowered by one.
                    if (gate > 2) {
                        new Popup();
                        Popup.instanceCount--;
                    }
                    Ui.activePopup.show(popupA, popupB, TabDialog.owner);
                    return;
                }
                scale = TabDialog.getScale();
            }
        } else {
            scale = TabDialog.getScale();
        }
        int width = 0;
        int height = 0;
        int resultWidth = sourceType;
        int resultHeight;
        size: {
            if (keyLow >= 0) {
                if (resultWidth == 0) {
                    Sprite sprite;
                    width = (sprite = GameData.getSprite(imageId)).size[0];
                    height = sprite.size[1];
                    // Size equals base size times scale. For example, a 16x8 sprite at scale 2
                    // gives 32x16.
                    resultWidth = width * scale;
                    resultHeight = height * scale;
                    break size;
                }
                resultWidth = sourceType;
            }
            resultHeight = 2;
            if (keyMid > 0) {
                if (resultWidth == resultHeight) {
                    width = GameData.getImage(imageId).size[0];
                    height = GameData.getImage(imageId).size[1];
                    if (keyLow > 0) {
                        resultWidth = width * scale;
                        resultHeight = height * scale;
                        break size;
                    }
                }
                resultWidth = sourceType;
                resultHeight = 4;
            }
            if (keyHigh >= 0) {
                if (resultWidth == resultHeight) {
                    resultWidth = imageId;
                    if (keyHigh >= 0) {
                        Route route;
                        if ((route = findRoute(resultWidth)) != null) {
                            width = route.width;
                            // If no route matches, width and height stay 0, so the dialog starts
                            // at 0x0.
                            height = route.height;
                        }
                        resultWidth = width * scale;
                    }
                } else {
                    resultWidth = width * scale;
                }
                resultHeight = height * scale;
            }
        }
        // The handlers receive the unscaled size and the scale, so they can turn a typed value
        // back into base units.
        Ui.showSizeDialog(resultWidth, resultHeight, new WidthHandler(imageId, scale, width), dialogA,
                new HeightHandler(imageId, scale, height), dialogB, null, (byte) dialogC);
    }

    /**
     * Dispatches a menu command by number. The key parts only steer branch order and feed the
     * argument fields below.
     */
    public final void handleCommand(char keyHigh, char keyMid, int command, int argument, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long resetKey = key ^ 0x22ac4e5729efL;
        // Reset key fields: top 8 bits, then bits 24-55, then the low 24 bits.
        int resetA = (int) (resetKey >>> 56);
        int resetB = (int) (resetKey << 8 >>> 32);
        int resetC = (int) (resetKey << 40 >>> 40);
        long updateKey = key ^ 0x7c34afb7792dL;
        // updateA is the key without its low 16 bits, and updateB holds those 16 bits.
        long updateA = updateKey >>> 16;
        int updateB = (int) (updateKey << 48 >>> 48);
        long choiceKey = key ^ 0x5139d030704fL;
        int choiceA = (int) (choiceKey >>> 32);
        int choiceB = (int) (choiceKey << 32 >>> 48);
        int choiceC = (int) (choiceKey << 48 >>> 48);
        long commandKey = key ^ 0x6c058551299dL;
        // Command key fields: bits 48-63, bits 32-47, then the low 32 bits.
        int commandA = (int) (commandKey >>> 48);
        int commandB = (int) (commandKey << 16 >>> 48);
        int commandC = (int) (commandKey << 32 >>> 32);
        switch (command) {
            case 0:
                handleSelection();
                return;
            case 1:
                {
                    Popup active = Ui.activePopup;
                    if (keyLow > 0) {
                        if (active == null) {
                            // With no active popup, the list menu opens directly at item 0.
                            ListMenu.getInstance().show(menuList, 0);
                            return;
                        }
                        new Popup();
                    }
                    if (keyMid < '\0') {
                        return;
                    }
                    // While a popup is still open, the switch is left without showing the menu.
                    if (!Popup.isClosed) {
                        break;
                    }
                    ListMenu.getInstance().show(menuList, 0);
                    return;
                }
            case 2:
                {
                    // Case 2 makes two passes over actions. Usable items matching the focused
                    // unit's category come first, then target items. Only the owner gets the add
                    // button.
                    GameScreen3 screen = this;
                    Vector vector = new Vector<>();
                    Source source;
                    // The focused screen object must be a Walker whose id matches a unit; its
                    // category decides which groups count.
                    Category category = GameData.findCategory((int) (source = findUnit(((Walker) Screen.focused).id)).categoryId);
                    int index = 0;
                    int step;
                    if (keyHigh < '\0') {
                        step = 0;
                    } else {
                        step = 1;
                    }
                    while (true) {
                        if (step != 0) {
                            if (index >= actions.size()) {
                                int targetIndex = 0;
                                int targetStep;
                                if (keyLow <= 0) {
                                    targetStep = 0;
                                } else {
                                    targetStep = 1;
                                }
                                while (true) {
                                    if (targetStep != 0) {
                                        if (targetIndex >= actions.size()) {
                                            if (battleState == GameMidlet.instance.userId) {
                                                vector.addElement(new AddButton(Texts.actionLabel));
                                            }
                                            showMenu(vector);
                                            return;
                                        }
                                        targetStep = 0;
                                        continue;
                                    }
                                    SlotItem slot;
                                    Route route;
                                    int value = (route = findRoute((slot = (SlotItem) actions.elementAt(targetIndex)).itemId)).kind;
                                    target: {
                                        if (keyLow > 0) {
                                            if (value == 5) {
                                                break target;
                                            }
                                            value = route.groupId;
                                        }
                                        if (keyHigh >= '\0') {
                                            if (value == 0) {
                                                break target;
                                            }
                                            value = route.groupId;
                                        }
                                        // A target item is kept when its group equals the
                                        // category's group or is 101 or 100, subject to the kind
                                        // and flag checks. Items of kind 6 also need a source
                                        // level below 100.
                                        byte limit = category.groupId;
                                        if (keyMid >= '\0') {
                                            if (value != limit) {
                                                value = route.groupId;
                                                limit = 101;
                                                if (keyLow > 0) {
                                                    if (value != limit) {
                                                        value = route.groupId;
                                                        limit = 100;
                                                        if (keyHigh >= '\0') {
                                                            if (value != limit) {
                                                                break target;
                                                            }
                                                            value = category.groupId;
                                                            limit = 4;
                                                        }
                                                        if (keyHigh >= '\0') {
                                                            if (value == limit) {
                                                                break target;
                                                            }
                                                            value = route.kind;
                                                            limit = 4;
                                                        }
                                                    } else {
                                                        value = route.kind;
                                                        limit = 4;
                                                    }
                                                }
                                            } else {
                                                value = route.kind;
                                                limit = 4;
                                            }
                                        }
                                        if (keyLow >= 0) {
                                            if (value == limit) {
                                                // These are the two source flags read for the kind-4
                                                // case.
                                                value = source.flags[0] ? 1 : 0;
                                                if (keyMid >= '\0') {
                                                    if (value == 0) {
                                                        value = source.flags[1] ? 1 : 0;
                                                        if (keyMid >= '\0') {
                                                            if (value == 0) {
                                                                break target;
                                                            }
                                                            value = route.kind;
                                                        }
                                                    } else {
                                                        value = route.kind;
                                                    }
                                                }
                                            } else {
                                                value = route.kind;
                                            }
                                            limit = 6;
                                        }
                                        level: {
                                            if (keyLow >= 0) {
                                                if (value != limit) {
                                                    break level;
                                                }
                                                value = source.level;
                                                limit = 100;
                                            }
                                            if (value >= limit) {
                                                break target;
                                            }
                                        }
                                        vector.addElement(new TargetEntry(new StringBuffer(String.valueOf(route.name)).append("(")
                                                .append(slot.amount).append(")").toString(), new TargetAction(screen, route, slot), route));
                                    }
                                    targetIndex++;
                                    targetStep = 1;
                                }
                            }
                            step = 0;
                            continue;
                        }
                        SlotItem slot;
                        Route route;
                        int value = (route = findRoute((slot = (SlotItem) actions.elementAt(index)).itemId)).groupId;
                        byte limit = category.groupId;
                        use: {
                            if (keyLow >= 0) {
                                if (value != limit) {
                                    break use;
                                }
                                value = route.kind;
                                limit = 5;
                            }
                            count: {
                                if (keyLow >= 0) {
                                    if (value != limit) {
                                        break use;
                                    }
                                    value = category.groupId;
                                    if (keyMid <= '\0') {
                                        break count;
                                    }
                                    limit = 4;
                                }
                                if (value != limit) {
                                    value = category.groupId;
                                    if (keyMid >= '\0') {
                                        if (value != 1) {
                                            break use;
                                        }
                                        value = slot.amount;
                                    }
                                } else {
                                    value = slot.amount;
                                }
                            }
                            // The shown amount is the slot amount minus the size of a layer.
                            // Category group 4 uses layers[1] and group 1 uses layers[0]; for
                            // example, amount 5 with 2 in the layer shows 3.
                            int shown = value;
                            int group = category.groupId;
                            int other = 4;
                            adjust: {
                                if (keyHigh >= '\0') {
                                    if (group == other) {
                                        shown -= layers[1].size();
                                        if (keyHigh >= '\0') {
                                            break adjust;
                                        }
                                    }
                                    group = category.groupId;
                                    other = 1;
                                }
                                if (keyHigh >= '\0') {
                                    if (group == other) {
                                        group = shown;
                                        other = layers[0].size();
                                        shown = group - other;
                                    }
                                } else {
                                    shown = group - other;
                                }
                            }
                            vector.addElement(new UseEntry(new StringBuffer(String.valueOf(route.name)).append("(").append(shown)
                                    .append(")").toString(), new UseAction(screen, slot, category), route));
                        }
                        index++;
                        step = 1;
                    }
                }
            case 3:
                buildTargetList();
                return;
            case 4:
                addBaseItems();
                return;
            case 5:
                {
                    // Case 5 returns to the idle menu, clears the camera and command queue,
                    // deselects every unit and resets the selected and active indexes to -1.
                    activeMenu = idleMenu;
                    selection = null;
                    dirty = false;
                    Camera.reset();
                    Camera.followingPlayer = false;
                    selecting = false;
                    commandQueue.removeAllElements();
                    int index = 0;
                    int step;
                    if (keyLow < 0) {
                        step = 0;
                    } else {
                        step = 1;
                    }
                    while (true) {
                        if (step != 0) {
                            if (index < units.size()) {
                                step = 0;
                                continue;
                            }
                            // -1 marks that no unit and no active entry are selected.
                            selectedUnit = -1;
                            activeIndex = -1;
                            locked = false;
                            if (keyHigh >= '\0') {
                                return;
                            }
                        } else {
                            ((Unit) units.elementAt(index)).selected = false;
                        }
                        index++;
                        step = 1;
                    }
                }
            case 6:
                buildItemList();
                return;
            case 7:
                {
                    Vector vector = new Vector<>();
                    owner: {
                        if (keyHigh >= '\0') {
                            if (battleState != GameMidlet.instance.userId) {
                                // Players who do not own the battle get an extra first entry.
                                vector.addElement(new Widget2(decode(116914440 + 1872, 116914440 + 2816, (int) key), 34));
                                if (keyLow > 0) {
                                    break owner;
                                }
                            }
                            vector.addElement(new Widget2(MenuTexts.main[0], 16));
                            vector.addElement(new Widget2(MenuTexts.main[1], 17));
                            vector.addElement(new Widget2(MenuTexts.main[2], 21));
                            vector.addElement(new Widget2(MenuTexts.extra[0], 27));
                            vector.addElement(new Widget2(Texts.slotsTitle, 18));
                            vector.addElement(new Widget2(MenuTexts.main[4], 22, this));
                        }
                        vector.addElement(new Widget2(MenuTexts.main[3], 19));
                    }
                    // The command fields packed in the key are passed on unchanged to this menu
                    // command.
                    vector.addElement(new Widget2(decode(116914440 + 1878, 116914440 + 27437, (int) key),
                            new MenuCommand((short) commandA, (short) commandB, commandC)));
                    String label = decode(116914440 + 1899, 116914440 + 16921, (int) key);
                    Settings.current();
                    vector.addElement(new Widget2(label, 9, Settings.current()));
                    vector.addElement(new Widget2(Texts.menuEndLabel, 20));
                    ListMenu.getInstance().show(vector, 0);
                    return;
                }
            case 8:
                {
                    // Case 8 clears the current selection and target, returns to the idle menu and
                    // zeroes the action counter.
                    busy = false;
                    selection = null;
                    target = null;
                    activeMenu = idleMenu;
                    actionCount = 0;
                    Camera.reset();
                    Camera.followingPlayer = false;
                    return;
                }
            case 9:
                // The counter is increased before the update is sent.
                actionCount++;
                update(10, updateA, -1, (char) updateB);
                return;
            case 34:
                {
                    PrintStream out = System.out;
                    try {
                        // An empty field stores 1. Otherwise the text is parsed as a short, and
                        // text that cannot be parsed leaves the timeout unchanged because the
                        // exception is caught.
                        int value = Ui.inputForm.field.text.equals("") ? 1 : 0;
                        if (keyLow > 0) {
                            if (value != 0) {
                                return;
                            }
                            value = Short.parseShort(Ui.inputForm.field.text);
                        }
                        AutoPlayThread.timeoutMinutes = (short) value;
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 51:
                // Choices 1 and 2 differ only in the value sent. Both record the time and turn on
                // auto play for the battle owner.
                Factory.getInstance().sendChoice(battleState, 1, choiceA, choiceB, (short) choiceC);
                lastActionTime = System.currentTimeMillis();
                setAutoPlay(battleState, true);
                return;
            case 52:
                Factory.getInstance().sendChoice(battleState, 2, choiceA, choiceB, (short) choiceC);
                lastActionTime = System.currentTimeMillis();
                setAutoPlay(battleState, true);
                return;
            case 53:
                trySelect((byte) 0, -1);
                Ui.refresh();
                return;
            case 54:
                resetSelection((byte) resetA, resetB, resetC);
                break;
            default:
                break;
        }
    }

    public static void sendCancelRequest() {
        // A cancel prompt is shown only in screen states 24 and 53. Any pending action is dropped
        // first, and command 54 runs if the prompt is confirmed.
        if (Screen.state == 24 || Screen.state == 53) {
            Ui.pendingAction = null;
            Ui.showMessage(Texts.cancelPrompt, 54, null);
        }
    }

    public static boolean sendItemAction(short itemId, int value, long keyHigh, int keyLow) {
        // keyHigh fills bits 32 and up and keyLow bits 0-31. After the XOR, the top 8 bits give
        // the mode and the low 56 bits the payload.
        long key = (keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x734a2c11b64eL;
        int mode = (int) (key >>> 56);
        long payload = key << 8 >>> 8;
        // Nothing is sent for an item that is not among the current actions. The method returns
        // false on both paths.
        if (SlotItem.find(actions, itemId) == null) {
            return false;
        }
        Factory.getInstance().sendItemUse(battleState, value, (byte) mode, itemId, payload);
        return false;
    }

    public final void showFilteredItems(byte group) {
        Vector vector = new Vector<>();
        for (int index = 0; index < actions.size(); index++) {
            SlotItem slot;
            Route route;
            // Lists kind-5 actions whose group is the requested one or 101. Each entry is labelled
            // with its name and amount.
            if (((route = findRoute((slot = (SlotItem) actions.elementAt(index)).itemId)).groupId == group || route.groupId == 101) && route.kind == 5) {
                vector.addElement(new FilterEntry(new StringBuffer(String.valueOf(route.name)).append("(").append(slot.amount).append(")")
                        .toString(), new FilterAction(group, slot), route));
            }
        }
        ListMenu.getInstance().show(vector, Ui.menuX, Screen.lineHeight * Scale.factor, Screen.lineHeight * Scale.factor);
    }

    private static void sendActionForState(Source source) {
        // The key is built from two constants, so every request sends the same three fields along
        // with the source id.
        long key = 0x770a2edaefffL ^ 0x69d0fd1dd2f4L;
        Factory.getInstance().sendStateRequest(battleState, (int) (key >>> 32), (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48), source.id);
    }
}
