package game2;

import game2.main.GameMidlet;
import java.util.Vector;

public final class Game3 extends BaseScreen2 implements Listener {
    public static Hero selectedUnit;
    public static Vector activeUnits;
    public static Vector pending;
    private Widget2 fallbackScreen;
    public static boolean paused2;
    public static boolean dirty2;
    private Vector commands = new Vector();
    private int delay;
    private int defaultDelay = 60;
    public static Hero currentPlayer;

    public final void buildEntries(byte skipWidgets, char passBuilt, int type, int battleMode, String itemText, short[] specificIds, short itemLevelFilter, int findAlly, String[] emptyMsg) {
        // Packs the arguments into one 64-bit seed. passBuilt fills bits 48-63, all 32 bits of
        // battleMode fill bits 16-47, and the low 16 bits of itemLevelFilter fill bits 0-15. For
        // example, passBuilt 0, battleMode 1 and itemLevelFilter 2 give 0x10002. Every value
        // derived below, and every decodeString result, depends on these arguments, so callers
        // must pass the same values to get the same menu.
        long seed = (long) passBuilt << 48 | (long) battleMode << 32 >>> 16 | (long) itemLevelFilter << 48 >>> 48;
        long menuKey = seed ^ 0x11e8bf9ea072L;
        // Splits menuKey into the upper 32 bits, bits 16-31 and bits 0-15. These feed
        // DialogScreen.reset, so changing the mask or either shift changes the dialog that reset
        // receives.
        int itemState = (int) (menuKey >>> 32);
        int anchorX = (int) (menuKey << 32 >>> 48);
        int targetId = (int) (menuKey << 48 >>> 48);
        long layoutKey = seed ^ 0xbc640e50475L;
        // Splits layoutKey into the top 16 bits, the middle 32 bits and the low 16 bits. These are
        // the first, third and last arguments of every openTabs call in this method.
        int rebuilt = (int) (layoutKey >>> 48);
        int parentId = (int) (layoutKey << 16 >>> 32);
        int wasPaused = (int) (layoutKey << 48 >>> 48);
        // Nothing is built while the game-state player is the same object as the current dialog.
        if (GameState2.currentPlayer != DialogScreen.getCurrent()) {
            Hero hero = GameMidlet.currentHero;
            if (battleMode > 0) {
                copyState(hero);
                // Type 26 also copies the selected unit's state. With no selected unit the method
                // returns before any menu is opened.
                if (type == 26) {
                    Hero selected = Game3.selectedUnit;
                    if (battleMode >= 0) {
                        if (selected == null) {
                            return;
                        }
                        selected = Game3.selectedUnit;
                    }
                    copyState(selected);
                    if (itemLevelFilter > 0) {
                        hero = GameMidlet.currentHero;
                        copyState(hero);
                    }
                } else {
                    hero = GameMidlet.currentHero;
                    copyState(hero);
                }
            } else {
                copyState(hero);
            }
            // Matching sprites are gathered here first, then wrapped into list items or sorted
            // into tabs.
            Vector entries = new Vector();
            int skip = type;
            if (battleMode > 0) {
                if (skip == 0) {
                    // A nonzero skip means no menu is built. For type 0, the special case below
                    // applies only when itemText matches a decoded string and the ally found by
                    // findAlly has a matching name. In every other branch skip takes skipWidgets.
                    skip = itemText.equals(decodeString(1968278190 + (char) -17362, -1968278190 + -(char) -24446, (int) seed)) ? 1 : 0;
                    if (itemLevelFilter < 0) {
                        if (skip != 0) {
                            skip = findAlly;
                            if (battleMode >= 0) {
                                Actor ally;
                                if ((ally = Config.find(skip)) != null) {
                                    skip = ally.name.equalsIgnoreCase(decodeString(1968278190 + (char) -17327,
                                            -1968278190 + -(char) -16404, (int) seed)) ? 1 : 0;
                                    if (passBuilt >= '\0') {
                                        if (skip != 0) {
                                            // append two extra ids and two extra names
                                            short[] extendedIds = new short[specificIds.length + 2];
                                            int copyIndex = 0;
                                            int copyPhase;
                                            if (itemLevelFilter > 0) {
                                                copyPhase = 0;
                                            } else {
                                                copyPhase = 1;
                                            }
                                            while (true) {
                                                if (copyPhase != 0) {
                                                    if (copyIndex < specificIds.length) {
                                                        copyPhase = 0;
                                                        continue;
                                                    }
                                                    extendedIds[extendedIds.length - 2] = 2134;
                                                    extendedIds[extendedIds.length - 1] = 2133;
                                                    // The extended id array replaces specificIds, so the
                                                    // later ActionTask and DetailItem ids come from it.
                                                    // The two added ids line up with the two names
                                                    // appended from StringPool.
                                                    specificIds = extendedIds;
                                                    if (battleMode > 0) {
                                                        Vector names = new Vector();
                                                        int nameIndex = 0;
                                                        int namePhase;
                                                        if (passBuilt < '\0') {
                                                            namePhase = 0;
                                                        } else {
                                                            namePhase = 1;
                                                        }
                                                        while (true) {
                                                            Vector target;
                                                            String[] source;
                                                            if (namePhase != 0) {
                                                                if (nameIndex < emptyMsg.length) {
                                                                    namePhase = 0;
                                                                    continue;
                                                                }
                                                                // Two pool strings are appended after the copied
                                                                // notes. This keeps emptyMsg indexed in step with
                                                                // the extended ids.
                                                                names.addElement(StringPool.stringGroupL[0]);
                                                                names.addElement(StringPool.stringGroupL[1]);
                                                                // The new array has the length of the collected
                                                                // names, and copyInto fills it from that Vector.
                                                                emptyMsg = new String[names.size()];
                                                                target = names;
                                                                source = emptyMsg;
                                                                if (itemLevelFilter < 0) {
                                                                    target.copyInto(source);
                                                                    break;
                                                                }
                                                            } else {
                                                                target = names;
                                                                source = emptyMsg;
                                                            }
                                                            target.addElement(source[nameIndex]);
                                                            nameIndex++;
                                                            namePhase = 1;
                                                        }
                                                        break;
                                                    }
                                                } else {
                                                    extendedIds[copyIndex] = specificIds[copyIndex];
                                                }
                                                copyIndex++;
                                                copyPhase = 1;
                                            }
                                        }
                                        // After the special case, skipWidgets decides whether the
                                        // menu is still built.
                                        skip = skipWidgets;
                                    }
                                } else {
                                    skip = skipWidgets;
                                }
                            }
                        } else {
                            skip = skipWidgets;
                        }
                    }
                } else {
                    skip = skipWidgets;
                }
            }
            if (skip == 0) {
                // With explicit ids, only the listed objects are taken, in their given order.
                // Otherwise every loaded object is scanned.
                short[] ids = specificIds;
                collect: {
                    int start;
                    count: {
                        if (itemLevelFilter < 0) {
                            if (ids == null) {
                                start = 0;
                                break count;
                            }
                            ids = specificIds;
                        }
                        start = ids.length;
                        if (itemLevelFilter < 0) {
                            if (start != 0) {
                                // explicit ids given: take exactly those objects
                                int idIndex = 0;
                                int idPhase;
                                if (passBuilt < '\0') {
                                    idPhase = 0;
                                } else {
                                    idPhase = 1;
                                }
                                while (true) {
                                    if (idPhase != 0) {
                                        if (idIndex >= specificIds.length) {
                                            // The id path has filled entries. It skips the level
                                            // scan and goes on to building.
                                            break collect;
                                        }
                                        idPhase = 0;
                                    } else {
                                        entries.addElement(Assets.getObject(specificIds[idIndex]));
                                        idIndex++;
                                        idPhase = 1;
                                    }
                                }
                            }
                            start = 0;
                        }
                    }
                    // otherwise take every object whose level matches the type
                    int objectIndex = start;
                    int objectPhase;
                    if (passBuilt < '\0') {
                        objectPhase = 0;
                    } else {
                        objectPhase = 1;
                    }
                    while (true) {
                        if (objectPhase != 0) {
                            // Scans every slot of Assets.objects. Null slots are passed over.
                            if (objectIndex >= Assets.objects.length) {
                                break;
                            }
                            objectPhase = 0;
                        } else {
                            Sprite sprite = Assets.objects[objectIndex];
                            Sprite current = sprite;
                            match: {
                                if (battleMode > 0) {
                                    if (sprite == null) {
                                        break match;
                                    }
                                    sprite = current;
                                }
                                // A sprite is considered only when params[0] or params[1] is
                                // positive. It is added when its level equals type.
                                int wanted = sprite.params[0];
                                if (passBuilt >= '\0') {
                                    if (wanted <= 0) {
                                        wanted = current.params[1];
                                        if (passBuilt >= '\0') {
                                            if (wanted <= 0) {
                                                break match;
                                            }
                                            wanted = type;
                                        }
                                    } else {
                                        wanted = type;
                                    }
                                }
                                if (wanted == current.level) {
                                    entries.addElement(current);
                                }
                            }
                            objectIndex++;
                            objectPhase = 1;
                        }
                    }
                }
                // Type 26 gives the six-tab layout. Any other type gives a single untitled list.
                int tabCount = type;
                build: {
                    if (passBuilt >= '\0') {
                        if (tabCount != 26) {
                            // a single list of entries
                            Vector items = new Vector();
                            int entryIndex = 0;
                            int entryPhase;
                            if (battleMode < 0) {
                                entryPhase = 0;
                            } else {
                                entryPhase = 1;
                            }
                            while (true) {
                                Object current;
                                if (entryPhase != 0) {
                                    if (entryIndex < entries.size()) {
                                        entryPhase = 0;
                                        continue;
                                    }
                                    current = items;
                                    if (battleMode >= 0) {
                                        int size = ((Vector) current).size();
                                        if (passBuilt >= '\0') {
                                            // An empty single list opens nothing. A non-empty list
                                            // resets the dialog, and setting size to 1 makes
                                            // tabbed true before the list opens as one tab titled
                                            // itemText.
                                            if (size <= 0) {
                                                break;
                                            }
                                            DialogScreen.getCurrent().reset(itemState, (char) anchorX, (short) targetId);
                                            size = 1;
                                        }
                                        DialogScreen.tabbed = (size & 1) != 0;
                                        // The single tab holds the built items and has itemText as
                                        // its title.
                                        DialogScreen.getCurrent().openTabs((char) rebuilt, new String[]{itemText}, parentId, new Vector[]{items}, null, wasPaused);
                                        break;
                                    }
                                } else {
                                    current = entries.elementAt(entryIndex);
                                }
                                Sprite sprite = (Sprite) current;
                                // A note comes from emptyMsg at the same index as the entry. When
                                // emptyMsg is null, every note stays empty.
                                String note = "";
                                String[] notes = emptyMsg;
                                int kind;
                                readNote: {
                                    if (passBuilt >= '\0') {
                                        if (notes == null) {
                                            kind = type;
                                            break readNote;
                                        }
                                        notes = emptyMsg;
                                    }
                                    kind = notes.length;
                                    if (passBuilt >= '\0') {
                                        if (kind > 0) {
                                            note = emptyMsg[entryIndex];
                                        }
                                        kind = type;
                                    }
                                }
                                // Type 100 uses axLabel, type 26 uses a decoded label and other
                                // types use okLabel. A non-negative itemLevelFilter forces
                                // okLabel.
                                int expected = 100;
                                String label;
                                pickLabel: {
                                    if (itemLevelFilter <= 0) {
                                        if (kind == expected) {
                                            label = StringRegistry.axLabel;
                                            if (itemLevelFilter < 0) {
                                                break pickLabel;
                                            }
                                        }
                                        kind = type;
                                        expected = 26;
                                    }
                                    if (passBuilt >= '\0') {
                                        if (kind != expected) {
                                            label = StringRegistry.okLabel;
                                            break pickLabel;
                                        }
                                        kind = 1968278190 + (char) -17332;
                                        expected = -1968278190 + -(char) -13466;
                                    }
                                    label = decodeString(kind, expected, (int) seed);
                                    if (itemLevelFilter >= 0) {
                                        label = StringRegistry.okLabel;
                                    }
                                }
                                // A missing specificIds array gives id -1. In this list the item
                                // index is the entry's position in entries.
                                items.addElement(new DetailItem(this, label,
                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly, entryIndex), sprite,
                                        specificIds != null ? specificIds[entryIndex] : (short) -1, entryIndex, findAlly));
                                entryIndex++;
                                entryPhase = 1;
                            }
                            break build;
                        }
                        // From this point the six tabs are used even when the type is not 26.
                        tabCount = 6;
                    }
                    // six tabs, entries sorted by their flags
                    Vector[] tabs = new Vector[tabCount];
                    int tabIndex = 0;
                    int tabPhase;
                    if (itemLevelFilter >= 0) {
                        tabPhase = 0;
                    } else {
                        tabPhase = 1;
                    }
                    fill: while (true) {
                        if (tabPhase != 0) {
                            if (tabIndex < 6) {
                                tabPhase = 0;
                                continue;
                            }
                            // counts[t] is the next index inside tab t. Item indices are therefore
                            // per tab, not positions in entries.
                            int[] counts = new int[6];
                            int entryIndex = 0;
                            if (battleMode > 0) {
                                int entryPhase;
                                if (itemLevelFilter > 0) {
                                    entryPhase = 0;
                                } else {
                                    entryPhase = 1;
                                }
                                while (true) {
                                    if (entryPhase != 0) {
                                        if (entryIndex >= entries.size()) {
                                            // usedTabs counts the tabs with at least one item. It
                                            // sizes the arrays of shown tabs, ids and titles.
                                            int usedTabs = 0;
                                            int countIndex = 0;
                                            int countPhase;
                                            if (battleMode < 0) {
                                                countPhase = 0;
                                            } else {
                                                countPhase = 1;
                                            }
                                            while (true) {
                                                int size;
                                                if (countPhase != 0) {
                                                    if (countIndex < 6) {
                                                        countPhase = 0;
                                                        continue;
                                                    }
                                                    size = 6;
                                                    if (passBuilt >= '\0') {
                                                        String[] titles = new String[size];
                                                        titles[0] = decodeString(1968278190 + (char) -17335,
                                                                1968278190 + (char) -30542, (int) seed);
                                                        titles[1] = decodeString(1968278190 + (char) -17345,
                                                                -1968278190 + -(char) -3148, (int) seed);
                                                        titles[2] = decodeString(1968278190 + (char) -17344,
                                                                -1968278190 + -(char) -20920, (int) seed);
                                                        titles[3] = decodeString(1968278190 + (char) -17331,
                                                                1968278190 + (char) -9792, (int) seed);
                                                        titles[4] = decodeString(1968278190 + (char) -17337,
                                                                -1968278190 + -(char) -12506, (int) seed);
                                                        titles[5] = decodeString(1968278190 + (char) -17355,
                                                                -1968278190 + -(char) -30760, (int) seed);
                                                        String[] tabTitles = titles;
                                                        // Tab ids are 0 to 5, matching the positions in tabs
                                                        // and titles.
                                                        byte[] order = new byte[6];
                                                        order[1] = 1;
                                                        order[2] = 2;
                                                        order[3] = 3;
                                                        order[4] = 4;
                                                        order[5] = 5;
                                                        byte[] tabIds = order;
                                                        Vector[] shownTabs = new Vector[usedTabs];
                                                        byte[] shownIds = new byte[usedTabs];
                                                        String[] shownTitles = new String[usedTabs];
                                                        int shown = 0;
                                                        int source = 0;
                                                        while (true) {
                                                            addTab: {
                                                                keepTab: {
                                                                    int current;
                                                                    addPending: {
                                                                        int pendingTab;
                                                                        checkLast: {
                                                                            checkEmpty: {
                                                                                // After all six tabs are checked, the dialog is
                                                                                // reset and opened in tabbed mode with only the kept
                                                                                // tabs.
                                                                                if (source >= 6) {
                                                                                    DialogScreen.getCurrent().reset(itemState, (char) anchorX, (short) targetId);
                                                                                    DialogScreen.tabbed = true;
                                                                                    DialogScreen.getCurrent().openTabs((char) rebuilt, shownTitles, parentId, shownTabs, null, wasPaused);
                                                                                    if (passBuilt < '\0') {
                                                                                        current = source;
                                                                                        break checkEmpty;
                                                                                    }
                                                                                    if (itemLevelFilter < 0) {
                                                                                        break fill;
                                                                                    }
                                                                                }
                                                                                // An empty tab is dropped, except tab 5, which is
                                                                                // kept so the pending entries can be added to it.
                                                                                current = tabs[source].size();
                                                                                if (battleMode >= 0) {
                                                                                    if (current <= 0) {
                                                                                        current = source;
                                                                                        pendingTab = 5;
                                                                                        if (battleMode <= 0) {
                                                                                            break checkLast;
                                                                                        }
                                                                                        if (current != pendingTab) {
                                                                                            break addTab;
                                                                                        }
                                                                                    }
                                                                                    current = source;
                                                                                }
                                                                            }
                                                                            if (passBuilt < '\0') {
                                                                                break addPending;
                                                                            }
                                                                            pendingTab = 5;
                                                                        }
                                                                        if (current != pendingTab) {
                                                                            break keepTab;
                                                                        }
                                                                        current = tabs[5].size();
                                                                    }
                                                                    // the last tab also lists the pending entries
                                                                    int firstIndex = current;
                                                                    int pendingIndex = 0;
                                                                    int pendingPhase;
                                                                    if (itemLevelFilter >= 0) {
                                                                        pendingPhase = 0;
                                                                    } else {
                                                                        pendingPhase = 1;
                                                                    }
                                                                    while (true) {
                                                                        if (pendingPhase != 0) {
                                                                            if (pendingIndex >= pending.size()) {
                                                                                break;
                                                                            }
                                                                            pendingPhase = 0;
                                                                        } else {
                                                                            // Each pending entry gets its position in pending
                                                                            // and its code, which the item uses for its action.
                                                                            PendingEntry entry = (PendingEntry) pending.elementAt(pendingIndex);
                                                                            tabs[5]
                                                                                    .addElement(new PendingItem(StringRegistry.pendingLabel,
                                                                                    new PendingAction(this, pendingIndex, entry.code), pendingIndex, entry, firstIndex));
                                                                            pendingIndex++;
                                                                            pendingPhase = 1;
                                                                        }
                                                                    }
                                                                }
                                                                // Kept tabs are packed in order, so shownIds records
                                                                // which source tab each packed tab came from.
                                                                shownTabs[shown] = tabs[source];
                                                                shownIds[shown] = tabIds[source];
                                                                shownTitles[shown] = tabTitles[source];
                                                                shown++;
                                                            }
                                                            source++;
                                                        }
                                                    }
                                                } else {
                                                    size = tabs[countIndex].size();
                                                }
                                                if (size > 0) {
                                                    usedTabs++;
                                                }
                                                countIndex++;
                                                countPhase = 1;
                                            }
                                        }
                                        entryPhase = 0;
                                        continue;
                                    }
                                    Sprite sprite = (Sprite) entries.elementAt(entryIndex);
                                    String note = "";
                                    int flags;
                                    // With notes present, each entry takes its note from emptyMsg
                                    // at its index. For these entries itemText is replaced by a
                                    // decoded string.
                                    if (itemLevelFilter < 0) {
                                        if (emptyMsg != null) {
                                            flags = emptyMsg.length;
                                            if (passBuilt >= '\0') {
                                                if (flags > 0) {
                                                    note = emptyMsg[entryIndex];
                                                }
                                                itemText = decodeString(1968278190 + (char) -17361, 1968278190 + (char) -22330, (int) seed);
                                                flags = sprite.flags;
                                            }
                                        } else {
                                            itemText = decodeString(1968278190 + (char) -17361, 1968278190 + (char) -22330, (int) seed);
                                            flags = sprite.flags;
                                        }
                                    } else {
                                        flags = sprite.flags;
                                    }
                                    // With a negative itemLevelFilter and a non-negative
                                    // battleMode, the flags pick the tab. Flag 20 goes to tab 0,
                                    // 10 to tab 1, 52, 53 or 5 to tab 2, 60 to tab 3 and 70 to tab
                                    // 4. Any other value goes to tab 5.
                                    int group = 20;
                                    sort: {
                                        if (itemLevelFilter <= 0) {
                                            if (flags == group) {
                                                tabs[0]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[0]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[0], findAlly));
                                                counts[0]++;
                                                if (battleMode >= 0) {
                                                    break sort;
                                                }
                                            }
                                            flags = sprite.flags;
                                            group = 10;
                                        }
                                        if (itemLevelFilter <= 0) {
                                            if (flags == group) {
                                                tabs[1]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[1]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[1], findAlly));
                                                counts[1]++;
                                                if (passBuilt >= '\0') {
                                                    break sort;
                                                }
                                            }
                                            flags = sprite.flags;
                                            group = 52;
                                        }
                                        // Breaking out of this block files the entry in tab 2.
                                        secondTab: {
                                            if (passBuilt >= '\0') {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 53;
                                            }
                                            if (itemLevelFilter <= 0) {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 5;
                                            }
                                            if (battleMode >= 0) {
                                                if (flags == group) {
                                                    break secondTab;
                                                }
                                                flags = sprite.flags;
                                                group = 60;
                                            }
                                            if (itemLevelFilter < 0) {
                                                if (flags == group) {
                                                    tabs[3]
                                                            .addElement(new DetailItem(this, itemText,
                                                            new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note,
                                                            findAlly, counts[3]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[3],
                                                            findAlly));
                                                    counts[3]++;
                                                    if (battleMode >= 0) {
                                                        break sort;
                                                    }
                                                }
                                                flags = sprite.flags;
                                                group = 70;
                                            }
                                            if (flags == group) {
                                                tabs[4]
                                                        .addElement(new DetailItem(this, itemText,
                                                        new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                        counts[4]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[4], findAlly));
                                                counts[4]++;
                                                if (itemLevelFilter < 0) {
                                                    break sort;
                                                }
                                            }
                                            tabs[5]
                                                    .addElement(new DetailItem(this, itemText,
                                                    new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly,
                                                    counts[5]), sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[5], findAlly));
                                            counts[5]++;
                                            if (battleMode >= 0) {
                                                break sort;
                                            }
                                        }
                                        tabs[2]
                                                .addElement(new DetailItem(this, itemText,
                                                new ActionTask(this, sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, type, note, findAlly, counts[2]),
                                                sprite, specificIds != null ? specificIds[entryIndex] : (short) -1, counts[2], findAlly));
                                        counts[2]++;
                                    }
                                    entryIndex++;
                                    entryPhase = 1;
                                }
                            }
                        } else {
                            tabs[tabIndex] = new Vector();
                        }
                        tabIndex++;
                        tabPhase = 1;
                    }
                }
                // The refresh runs only after a menu has been built.
                GameState2.refresh();
            }
        }
    }

    /**
     * The current hero is updated directly. Any other id is looked up with Config.find, and an
     * unknown id is ignored.
     */
    public static void setAttackDelay(int elementId, byte value) {
        if (elementId == GameMidlet.currentHero.heroId) {
            GameMidlet.currentHero.attackDelay = value;
            return;
        }
        Hero element = Config.find(elementId);
        if (element != null) {
            element.attackDelay = value;
        }
    }

    /**
     * The dialog type, style and argument are the top 16 bits, the next 16 bits and the low 32
     * bits of a fixed key.
     */
    public final void showChoices(int x, int y, String title, String[] options) {
        long key = (long) 0x3d68924d969eL ^ (long) 0x4c369e5d2572L;
        int dialogType = (int) ((long) key >>> 48);
        int dialogStyle = (int) ((long) key << 16 >>> 48);
        int dialogArg = (int) (key << 32 >>> 32);
        int index = 0;
        // A title containing the first group-S string is not shown while the current hero has
        // paused3 set.
        if (title.indexOf(StringPool.stringGroupS[0]) != -1 && GameMidlet.currentHero.paused3) {
            return;
        }
        Vector items = new Vector();
        while (index < options.length) {
            // Each option sends its own index together with x and y.
            items.addElement(new Widget2(options[index], new SendAction(x, y, index)));
            ++index;
        }
        GameState2.show((short) dialogType, title, (char) dialogStyle, dialogArg, items);
    }

    /**
     * An unknown element id leaves everything unchanged.
     */
    public static void setStatusIcon(int elementId, short iconId) {
        Hero element = Config.find(elementId);
        if (element != null) {
            element.statusIcon = iconId;
        }
    }

    /**
     * The delay is armed only when it is idle. Queuing more commands therefore never pushes back a
     * countdown that is already running.
     */
    public final void queueCommand(String scriptPath) {
        commands.addElement(scriptPath);
        if (this.delay == 0) {
            this.delay = this.defaultDelay;
        }
    }

    /**
     * An empty list opens no menu. The type, flags and argument are unpacked from a fixed key in
     * the same 16/16/32-bit way as in showChoices.
     */
    public final void showEntryMenu(Vector items) {
        long key = (long) 0x364080982c5bL ^ (long) 0x6fab57ff770bL;
        int menuType = (int) ((long) key >>> 48);
        int menuFlags = (int) ((long) key << 16 >>> 48);
        int menuArg = (int) (key << 32 >>> 32);
        int index;
        if (items.size() == 0) {
            return;
        }
        Vector visible = new Vector();
        for (index = 0; index < items.size(); ++index) {
            Entry item = (Entry) items.elementAt(index);
            visible.addElement(new ImageItem(item.label, new EventDispatcher2(item), item));
        }
        MenuScreen4.getInstance().layoutItems((char) menuType, visible, (short) menuFlags, menuArg);
    }

    /**
     * A typeId of -2 places the unit at the destination in state 2. A found anchor starts the unit
     * at the anchor, in state 0 with speed 6 and hp 0, moving toward the destination. A missing
     * anchor places it at the destination in state 4 with hp 100 and speed 0.
     */
    public static void spawnUnit(byte flags, int typeId, short iconId, int spawnId, short destX, short destY) {
        Unit element = new Unit(flags, iconId, spawnId);
        if (typeId == -2) {
            element.x = destX;
            element.y = destY;
            element.state = 2;
        } else {
            Element anchor = Config.find(typeId);
            if (anchor != null) {
                element.x = anchor.x;
                element.y = anchor.y;
                element.state = 0;
                element.speed = 6;
                element.hp = 0;
            } else {
                element.state = 4;
                element.x = destX;
                element.y = destY;
                element.hp = 100;
                element.speed = 0;
            }
        }
        // The target is always the destination, whichever way the unit was placed.
        element.targetX = destX;
        element.targetY = destY;
        Config.elements.addElement(element);
        // The mode is updated after the unit is added, so the update covers the new element.
        Config.update(Config.mode);
    }

    public static void retargetUnit(int elementId, int anchorId) {
        Unit actor = null;
        for (int i = 0; i < Config.elements.size(); ++i) {
            Element element = (Element) Config.elements.elementAt(i);
            // The cast below relies on elements of kind 5 being Units. Only the first unit with a
            // matching id is retargeted.
            if (element.kind != 5) continue;
            Unit candidate = (Unit) element;
            if (candidate.unitId != elementId) continue;
            actor = candidate;
            break;
        }
        if (actor != null) {
            Element anchor = Config.find(anchorId);
            // A found anchor sends the unit to the anchor's position in state 1. Otherwise the
            // unit enters state 3 and keeps its old target. Both paths set hp to 0 and speed to 6.
            if (anchor != null) {
                actor.targetX = anchor.x;
                actor.targetY = anchor.y;
                actor.state = 1;
                actor.hp = 0;
            } else {
                actor.hp = 0;
                actor.state = 3;
            }
            actor.speed = 6;
        }
    }
}
