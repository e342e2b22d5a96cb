/*
 * A singleton screen that builds and edits a starting party held in GameMidlet.config. enter
 * empties the party and calls rebuildLists, which sorts the visible catalog MonsterDefs of the
 * current variant into tier-50, tier-20 and tier-10 lists. It then adds members drawn at random
 * from those lists, plus two fixed ones. move either flips the variant and rebuilds the lists, or
 * moves a two-position cursor that swaps each member for the entry at that index in its tier list.
 * Command 0 opens an accept/decline menu, and either choice reaches showResult, which shows a
 * message and posts an event. Most methods pack their key arguments into one long, XOR it with a
 * fixed constant and split the bits again before passing them on.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class BattleScene extends Layout {

    // =================== Инстанс ===================

    private static BattleScene instance;

    /**
     * Lazily creates the single instance; after clears, the next call builds a fresh one with
     * variant 1 and selected 0.
     */
    public static BattleScene getInstance() {
        if (instance == null) {
            instance = new BattleScene();
        }
        return instance;
    }

    /**
     * Either 1 or 2, flipped by move; catalog entries whose variant is 0 match both values.
     */
    private byte variant = 1;
    /**
     * Kept in 0..1 by setSelected; 0 makes move flip the variant, and 1 makes it move the cursor.
     */
    public int selected = 0;
    /**
     * Index into the tier lists; move wraps it so it only ever holds 0 or 1, and rebuildLists
     * resets it to 0.
     */
    private int cursor;
    /**
     * Decremented towards 0 on each update and passed to drawSelection together with pending.
     */
    public int cooldown;
    public int pending;
    /**
     * Tier-50 definitions; commonItems holds tier 20 and items holds tier 10, all filled by
     * rebuildLists.
     */
    private Vector rareItems;
    private Vector commonItems;
    private Vector items;
    /**
     * Incremented on ticks where tickFlag is nonzero; once the compared value exceeds 50, update
     * resets it and rolls a new mode.
     */
    private int counter = 0;

    public final void onCommand(char keyHigh, char keyMid, int command, int value, int keyLow) {
        // keyHigh goes to bits 48-63, keyMid to bits 32-47 and keyLow to bits 0-31; after the XOR
        // the value is split back along the same 16/16/32 boundaries.
        long packed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x65430ae8a301L;
        int high = (int) (packed >>> 48);
        int mid = (int) (packed << 16 >>> 48);
        int low = (int) (packed << 32 >>> 32);
        switch (command) {
            case 0: {
                Vector options = new Vector();
                // The ids 0 and 1 come back to onItemSelected as its item argument.
                options.addElement(new MenuItem(Strings.acceptLabel, 0, this));
                options.addElement(new MenuItem(Strings.declineLabel, 1, this));
                Display2.showMenu((short) high, Strings.confirmPrompt, (char) mid, low, options);
                break;
            }
            default:
                break;
        }
    }

    public final void onItemSelected(char keyHigh, int item, short keyMid, int keyLow) {
        // Packed as 16/16/32 bits but unpacked as 32/16/16, so high takes both upper fields and
        // mid and low split the original keyLow.
        long packed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x24de8fd7aaeaL;
        int high = (int) (packed >>> 32);
        int mid = (int) (packed << 32 >>> 48);
        int low = (int) (packed << 48 >>> 48);
        switch (item) {
            // Both choices call showResult with the same values, so the outcome does not depend on
            // which one was picked.
            case 0:
                showResult(high, mid, (char) low);
                return;
            case 1:
                showResult(high, mid, (char) low);
                break;
            default:
                break;
        }
    }

    public final void enter(int keyHigh, char keyMid, short keyLow) {
        // XOR with 0 and the identical pack/unpack layout leave the three values unchanged for
        // super.enter.
        long packed = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
        int high = (int) (packed >>> 32);
        int mid = (int) (packed << 32 >>> 48);
        int low = (int) (packed << 48 >>> 48);

        // The party must be empty before rebuildLists, because its refreshItems pass walks the
        // party and would otherwise swap existing members.
        GameMidlet.config.activeSlot = 0;
        GameMidlet.config.party = new Vector();
        this.rebuildLists();

        menu = new MenuItem(Strings.startLabel, 0);

        Item4 di = new Item4();
        // Member order: a random tier-10, a random tier-20, monster id 4, a random tier-50, then
        // an Item4 built from the short 0.
        int randCommon = MathUtil.random.nextInt(items.size());
        di.monsterId = ((MonsterDef) items.elementAt(randCommon)).id;
        GameMidlet.config.addMember(di);

        di = new Item4();
        randCommon = MathUtil.random.nextInt(commonItems.size());
        di.monsterId = ((MonsterDef) commonItems.elementAt(randCommon)).id;
        GameMidlet.config.addMember(di);

        di = new Item4();
        di.monsterId = (short) 4;
        GameMidlet.config.addMember(di);

        di = new Item4();
        randCommon = MathUtil.random.nextInt(rareItems.size());
        di.monsterId = ((MonsterDef) rareItems.elementAt(randCommon)).id;
        GameMidlet.config.addMember(di);

        di = new Item4((short) 0);
        GameMidlet.config.addMember(di);

        // Refreshes once after all five additions.
        GameMidlet.config.refresh();
        // The x is 150 times Scale.factor and the y adds 120 only at factor 2; for example, factor
        // 2 gives 300 and 290.
        Ctrl.getInstance().showBanner(Strings.titleText, 150 * Scale.factor,
                170 + (Scale.factor == 2 ? 120 : 0), 1);

        super.enter(high, (char) mid, (short) low);
    }

    /**
     * Wraps instead of clamping: any negative value becomes 1 and anything above 1 becomes 0, so
     * steps of ±1 toggle between the two options.
     */
    public final void setSelected(int value) {
        this.selected = value;
        if (this.selected < 0) {
            this.selected = 1;
        }
        if (this.selected > 1) {
            this.selected = 0;
        }
    }

    /**
     * The cursor wraps the same way as selected. When selected is 0, the variant flips whatever
     * the delta is, and rebuildLists then sets the cursor back to 0.
     */
    public final void move(int delta) {
        this.cursor = this.cursor + delta;
        if (this.cursor < 0) {
            this.cursor = 1;
        }
        if (this.cursor > 1) {
            this.cursor = 0;
        }
        if (this.selected == 0) {
            if (this.variant == 1) {
                this.variant = 2;
            } else {
                this.variant = 1;
            }
            this.rebuildLists();
        } else {
            this.refreshItems();
        }
    }

    // Собирает списки монстров по тиру для текущего варианта
    private void rebuildLists() {
        // The variant is written to the config before filtering so both agree on it.
        GameMidlet.config.variant = this.variant;
        // The old lists are emptied before fresh vectors replace them; on the first call, from
        // enter, they are still null.
        if (this.rareItems != null) {
            this.rareItems.removeAllElements();
            this.commonItems.removeAllElements();
            this.items.removeAllElements();
        }
        this.rareItems = new Vector();
        this.commonItems = new Vector();
        this.items = new Vector();
        for (int i = 0; i < Catalog.entries.length; i++) {
            if (Catalog.entries[i] instanceof MonsterDef) {
                MonsterDef def = (MonsterDef) Catalog.entries[i];
                if (def != null) {
                    // Hidden entries are skipped, and tiers other than 50, 20 and 10 fall into no
                    // list.
                    if ((def.variant == this.variant || def.variant == 0) && def.hidden == 0) {
                        if (def.tier == 50) {
                            this.rareItems.addElement(def);
                        } else if (def.tier == 20) {
                            this.commonItems.addElement(def);
                        } else if (def.tier == 10) {
                            this.items.addElement(def);
                        }
                    }
                }
            }
        }
        // With the cursor at 0, refreshItems moves every party member to the first entry of its
        // tier list.
        this.cursor = 0;
        this.refreshItems();
        // Mode 10 is preserved; any other mode is reset to 1.
        if (GameMidlet.config.mode != 10) {
            GameMidlet.config.mode = 1;
        }
        GameMidlet.config.refresh();
    }

    /**
     * Two different constants XORed with the same packed value give the event key (a 16-bit id and
     * a 48-bit argument) and the message key (a 32-bit id and a 32-bit argument).
     */
    private static void showResult(int keyHigh, int keyMid, char keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long eventKey = packed ^ 0x5649da92c83cL;
        int eventId = (int) (eventKey >>> 48);
        long eventArg = eventKey << 16 >>> 16;
        long messageKey = packed ^ 0x270f4aabaa2eL;
        int messageId = (int) (messageKey >>> 32);
        long messageArg = messageKey << 32 >>> 32;
        // The flag is set before the message is shown, and the event is posted only afterwards.
        Display2.messageActive = true;
        // The text is titleText followed by label, which initLabel builds at class load.
        Display2.showMessage(messageId, new StringBuffer(String.valueOf(Strings.titleText))
                .append(label).toString(), messageArg);
        Events.getInstance().post((short) eventId, eventArg);
    }

    public final void update(int keyHigh, char modeFlag, char tickFlag) {
        // stateKey keeps the upper bits and stateArg the low 32 bits of the XORed value; both go
        // unchanged to updateState.
        long packed = ((long) keyHigh << 32 | (long) modeFlag << 48 >>> 32 | (long) tickFlag << 48 >>> 48) ^ 0x5844b5d40691L;
        long stateKey = packed >>> 32;
        int stateArg = (int) (packed << 32 >>> 32);

        if (this.cooldown > 0) {
            this.cooldown--;
        }
        // With tickFlag zero, pending alone is compared against 50; with tickFlag set, counter
        // replaces it.
        int value = this.pending;
        if (tickFlag > '\0') {
            if (value > 0) {
                this.pending--;
            }
            this.counter++;
            // A negative keyHigh returns after the counters change but before updateState runs.
            if (keyHigh < 0) {
                return;
            }
            value = this.counter;
        }
        Player p;
        // For example, with counter at 50 a ticking call makes it 51, which is over 50, so it
        // resets to 0 and rolls the mode.
        if (value > 50) {
            this.counter = 0;
            int roll = MathUtil.random.nextInt(3);
            p = GameMidlet.config;
            // The rolled mode applies only when modeFlag is set and the mode is not 10: a roll of
            // 0 gives mode 1, and any other roll gives mode 0.
            if (modeFlag > '\0') {
                if (p.mode != 10) {
                    if (roll == 0) {
                        GameMidlet.config.mode = 1;
                    } else {
                        GameMidlet.config.mode = 0;
                    }
                }
                p = GameMidlet.config;
            }
        } else {
            p = GameMidlet.config;
        }
        p.updateState(stateKey, stateArg);
    }

    public final void tick(char keyHigh, int keyMid, short keyLow) {
        // XOR with 0 and the matching unpack forward the arguments unchanged; the UI animation
        // advances before the base tick.
        long packed = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0L;
        int high = (int) (packed >>> 48);
        int mid = (int) (packed << 16 >>> 32);
        int low = (int) (packed << 48 >>> 48);
        Display2.ui.updateAnimation();
        super.tick((char) high, mid, (short) low);
    }

    /**
     * The tier is read from each member's current definition, so at most one of the three branches
     * applies per member.
     */
    private void refreshItems() {
        for (int i = 0; i < GameMidlet.config.party.size(); i++) {
            Item4 member = (Item4) GameMidlet.config.party.elementAt(i);
            MonsterDef def = (MonsterDef) Catalog.get(member.monsterId);
            if (def.tier == 50) {
                // The member stays unchanged when its list is empty or shorter than the cursor;
                // for example, with cursor 1 and a single tier-20 entry, tier-20 members keep
                // their ids.
                if (this.rareItems.size() != 0
                        && this.cursor < this.rareItems.size()) {
                    member.monsterId = ((MonsterDef) this.rareItems.elementAt(this.cursor)).id;
                }
            }
            if (def.tier == 20) {
                if (this.commonItems.size() != 0
                        && this.cursor < this.commonItems.size()) {
                    member.monsterId = ((MonsterDef) this.commonItems.elementAt(this.cursor)).id;
                }
            }
            if (def.tier == 10) {
                if (this.items.size() != 0
                        && this.cursor < this.items.size()) {
                    member.monsterId = ((MonsterDef) this.items.elementAt(this.cursor)).id;
                }
            }
        }
        GameMidlet.config.refresh();
    }

    public final void render(int keyHigh, Graphics g, int keyMid, short keyLow) {
        long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // The same packed value yields three splits: the selection key as 16/32/16 bits, the
        // backdrop key as 32/16/16, and an unchanged copy for super.render.
        long selectionKey = packed ^ 0x5ef614b78eb6L;
        int selectionHigh = (int) (selectionKey >>> 48);
        int selectionMid = (int) (selectionKey << 16 >>> 32);
        int selectionLow = (int) (selectionKey << 48 >>> 48);
        long backdropKey = packed ^ 0x557f9a61dfe9L;
        int backdropHigh = (int) (backdropKey >>> 32);
        int backdropMid = (int) (backdropKey << 32 >>> 48);
        int backdropLow = (int) (backdropKey << 48 >>> 48);
        long superKey = packed ^ 0L;
        int superHigh = (int) (superKey >>> 32);
        int superMid = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);

        // Draw order matters: backdrop and layer first, then clearScreen and Ctrl, then everything
        // after the translate.
        Display2.backdrop.draw(g);
        Display2.backdrop.drawLayer(backdropHigh, (char) backdropMid, g, (char) backdropLow);
        Display2.clearScreen(g);
        Ctrl.getInstance().draw(g);
        // Graphics.translate shifts the origin for all later drawing on g, so both the selection
        // and super.render draw in Ctrl's offset coordinates.
        g.translate(Ctrl.getInstance().offsetX, Ctrl.getInstance().offsetY);
        Display2.ui.drawSelection((short) selectionHigh, g, this.selected, this.variant,
                this.cooldown, this.pending, selectionMid, (short) selectionLow);
        super.render(superHigh, g, superMid, (short) superLow);
    }

    /**
     * Set by initLabel and nulled by clears.
     */
    private static String label;

    /**
     * v is split two ways: the notice key gives 32/16/16-bit fields, and the resume key gives its
     * upper 48 bits plus its low 16. Display2 is reset before either path.
     */
    public static void exitTo(long v, boolean mode) {
        long noticeKey = v ^ 0x12810e799917L;
        int noticeHigh = (int) (noticeKey >>> 32);
        int noticeMid = (int) (noticeKey << 32 >>> 48);
        int noticeLow = (int) (noticeKey << 48 >>> 48);
        long resumeKey = v ^ 0x2018d24e522dL;
        long resumeArg = resumeKey >>> 16;
        int resumeLow = (int) (resumeKey << 48 >>> 48);

        Display2.reset();
        if (mode) {
            Game3.getInstance().resume(resumeArg, (char) resumeLow);
            return;
        }
        Display2.showNotice(noticeHigh, (char) noticeMid, noticeLow, Strings.noticeText);
    }

    /**
     * Only drops the references; label is rebuilt only by another initLabel call.
     */
    public static void clears() {
        instance = null;
        label = null;
    }

    // Расшифровка строки метки (XOR по циклическому ключу)
    public static void initLabel() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int checkFirst;
        // For inputs longer than one character the end test runs before the first character is
        // transformed; for a single character the transform runs first.
        if (length <= 1) {
            checkFirst = 0;
        } else {
            checkFirst = 1;
        }
        while (true) {
            if (checkFirst != 0) {
                if (limit <= index) {
                    label = new String(buffer);
                    return;
                }
                checkFirst = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                // The key cycles through seven fixed values by position; for example, index 8
                // gives 8 % 7 = 1 and key 9.
                switch (index % 7) {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 121;
                        break;
                    case 4:
                        key = 45;
                        break;
                    case 5:
                        key = 85;
                        break;
                    default:
                        key = 72;
                        break;
                }
                target[position] = (char) (ch ^ key);
                index++;
                // With a nonzero limit, each pass transforms one character, then breaks back to
                // the end test.
                if (limit != 0) {
                    checkFirst = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    static {
        // Runs at class load, so label exists before showResult can be reached.
        Static.regClass(95);
        initLabel();
    }
}
