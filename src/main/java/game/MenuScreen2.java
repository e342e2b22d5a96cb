/*
 * Builds the pop-up menus for the tile under the cursor and turns menu choices into engine, map,
 * list and settings calls. handleSelect finds the cursor's index in the shared static units list.
 * An index one past the last unit sends an area selection. A unit index leads to item, target,
 * skill, move or attack handling, built from the static slots and choices lists and shown through
 * showMenu. Actions pass through dispatchAction, which runs them only while the static state is -1
 * and queues them otherwise. runCommand maps each numbered command to one call, using key parts
 * derived from its arguments.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MenuScreen2 extends BaseScreen3 {
    public static int currentAreaId;
    public static Vector units;
    private static Vector slots;
    public static Vector choices;
    public static Vector entities;
    public static Image[] frameImages;
    public static SpriteSheet cursor2;
    public static SpriteSheet iconSet;
    /**
     * Only index 1 is read here: it is compared with a unowned unit's code when that unit's level
     * is 1.
     */
    private byte[] keyCodes = new byte[]{33, 34, 35, 36, 37};
    /**
     * Only index 1 is read here: it is compared with a unowned unit's code when that unit's level
     * is 2.
     */
    private byte[] altKeyCodes = new byte[]{33, 120, 121, 122, 123};
    /**
     * Filled by dispatchAction with actions that arrive while state is not -1; those actions are
     * not executed at the time they are queued.
     */
    private Vector deferredActions = new Vector();
    public static Point cursor;
    /**
     * A value of -1 lets menus be built and actions run at once; any other value makes
     * dispatchAction queue and suppresses the menus in handleSelect and onUnitSelected.
     */
    public static byte state;
    private static int ticks;
    private static Label activeMenu;
    /**
     * addDefaultCommands puts a label carrying 20 here, the same number that runCommand handles by
     * clearing popup.
     */
    public Vector commands = new Vector();
    private Vector history = new Vector();
    /**
     * Read by runCommand case 2: zero selects the open-and-send message pair, any other value
     * selects sendToggle.
     */
    public static int bestLevel;

    /**
     * Offers only choices whose record has type 5 and category 4 or 101; each entry carries a
     * CellAction bound to its own EntryRecord.
     */
    private void buildTargetMenu() {
        Vector targets = new Vector();
        for (int i = 0; i < choices.size(); i++) {
            EntryRecord e = (EntryRecord) choices.elementAt(i);
            Cell2 t = findRecord(e.templateId);
            if (t.type != 5) continue;
            if (t.category == 4 || t.category == 101) {
                MenuEntry me = new MenuEntry(t.title, new CellAction(this, e), t);
                targets.addElement(me);
            }
        }
        showMenu(targets);
    }

    /**
     * Appends two commands in order: the shared main-menu item from GameScreen2, then a close
     * label numbered 20.
     */
    private void addDefaultCommands() {
        this.commands.addElement(GameScreen2.getInstance().mainMenuItem);
        Label label = new Label(Strings2.closeText, 20);
        this.commands.addElement(label);
    }

    /**
     * Skips slots whose template has no sprite but keeps the slot index i, so an entry still
     * points at the right slot when earlier slots were skipped; a slot named Herb with quantity 3
     * shows as Herb(3).
     */
    private void buildItemMenu() {
        Vector items = new Vector();
        for (int i = 0; i < slots.size(); i++) {
            EntryRecord e = (EntryRecord) slots.elementAt(i);
            if (GameData.findSprite((int) e.templateId) != null) {
                IndexedEntry je = new IndexedEntry(e.name + "(" + e.quantity + ")", i, e);
                items.addElement(je);
            }
        }
        showMenu(items);
    }

    /**
     * Packs seedHigh into bits 32–63, the low 16 bits of seedMid into bits 16–31 and the low 16
     * bits of seedLow into bits 0–15, XORs with a fixed constant, then splits the result back into
     * one 32-bit part and two 16-bit parts for request 8. For seedMid 0x12345, only 0x2345
     * survives the shift. The waiting indicator is shown before the request goes out.
     */
    public final void sendItemUse(int seedHigh, int seedMid, int seedLow) {
        // unpack the key parts for the request
        long cw = (((long)seedHigh << 32) | ((long)seedMid << 48 >>> 32) | ((long)seedLow << 48 >>> 48)) ^ 0x0000699f790e69dfL;
        int cx = (int)(cw >>> 32);
        int cy = (int)(cw << 32 >>> 48);
        int cz = (int)(cw << 48 >>> 48);
        Game.showWaiting();
        SaveReport.getInstance().sendRequest(8, cx, cy, (short) cz);
    }

    private void handleSelect() {
        long m = 56874076086759L;
        long nn = m ^ 0x00007c2dfb0ed587L;
        long oo = nn >>> 32;
        int pp = (int)(nn << 32 >>> 32);
        long s = m ^ 0x00006a5c0151a69eL;
        int t = (int)(s >>> 32);
        int ab = (int)(s << 32 >>> 48);
        int cd = (int)(s << 48 >>> 48);
        long ef = m ^ 0x000040e674f8049cL;
        int gh = (int)(ef >>> 56);
        long ij = ef << 8 >>> 8;
        // findTileIndex turns the cursor position into an index into units; the checks below treat
        // negative values and values past units.size() as selecting nothing.
        int index = this.findTileIndex(cursor.x, cursor.y);
        int z = index - units.size();
        // An index exactly equal to units.size() means the slot just after the last unit, which
        // selects the area itself instead of a unit.
        if (z == 0) {
            Game.showWaiting();
            Engine.getInstance().sendAreaSelect(oo, currentAreaId, pp);
            return;
        }
        if (index >= 0 && index < units.size()) {
            TimerProgressBar unit = (TimerProgressBar) units.elementAt(index);
            // A unit of kind 5 is handed to sendCursor and gets no menu.
            if (unit.kind == 5) {
                this.sendCursor((byte) gh, ij);
                return;
            }
            // The && operators bind tighter than ||, so the test accepts a unit with no owner
            // whose code matches keyCodes[1] at level 1 or altKeyCodes[1] at level 2.
            if (unit.ownerId == -1 && (unit.level == 1 && unit.code == this.keyCodes[1] || unit.level == 2 && unit.code == this.altKeyCodes[1])) {
                // When there are no slots, the no-items message is shown instead of an item menu.
                if (slots.size() != 0) {
                    // When another menu is pending, the selection is silently dropped.
                    if (state == -1) {
                        Vector items = new Vector();
                        int ui = this.findTileIndex(cursor.x, cursor.y);
                        TimerProgressBar u = (TimerProgressBar) units.elementAt(ui);
                        TimerProgressBar v = null;
                        // v stays null for the first unit; the retreat test below reads v.level
                        // only when ui > 0, so short-circuiting keeps it from being dereferenced.
                        if (ui > 0) {
                            v = (TimerProgressBar) units.elementAt(ui - 1);
                        }
                        for (int i = 0; i < slots.size(); i++) {
                            EntryRecord e = (EntryRecord) slots.elementAt(i);
                            if (GameData.findSprite((int) e.templateId) == null) continue;
                            SlotEntry je = new SlotEntry(e.name + "(" + e.quantity + ")", i, e);
                            items.addElement(je);
                        }
                        // Retreat is offered only in the player's own area, and only for the first
                        // unit at level 1 or for a unit whose level is below the previous unit's.
                        // For example, levels 3 then 2 at ui 1 qualify.
                        if (MenuScreen2.currentAreaId == GameMidlet.player.areaId && (u.level == 1 && ui == 0 || ui > 0 && u.level < v.level)) {
                            items.addElement(new TextMenuItem(Strings2.retreatText));
                        }
                        MenuScreen2.showMenu(items);
                        return;
                    }
                    return;
                }
                Game.showMessage(t, (char) ab, cd, Strings2.noItemsText);
                return;
            }
            // Any other unit in range goes to the general unit handler.
            this.onUnitSelected(unit);
        }
    }

    /**
     * Shows a three-choice dialog with confirm (51), decline (52) and the shared cancel item; its
     * first three arguments come from fixed constants.
     */
    public static void showDialog(String msg) {
        long mn = 0x0000635c3508585eL ^ 0x000012023918ebb2L;
        int cx = (int)(mn >>> 48);
        int cy = (int)(mn << 16 >>> 48);
        int cz = (int)(mn << 32 >>> 32);
        Vector op = new Vector();
        Label lb = new Label(Strings2.confirmText, 51);
        op.addElement(lb);
        lb = new Label(Strings2.declineText, 52);
        op.addElement(lb);
        op.addElement(Game.cancelItem);
        Game.showChoiceDialog((short) cx, msg, (char) cy, cz, op);
    }

    // runs the action now, or queues it while another menu is pending
    private void dispatchAction(int keyHigh, int keyMid, short keyLow, Font action) {
        // Uses the same three-part packing and split as sendItemUse, with a different constant.
        long l = (((long)keyHigh << 32) | ((long)keyMid << 48 >>> 32) | ((long)keyLow << 48 >>> 48)) ^ 0x00001e8e536f5c7eL;
        int high = (int)(l >>> 32);
        int mid = (int)(l << 32 >>> 48);
        int low = (int)(l << 48 >>> 48);
        // While a menu is pending, the action is queued and the key parts are not used.
        if (MenuScreen2.state != -1) {
            this.deferredActions.addElement(action);
            return;
        }
        action.execute(high, (char) mid, low);
    }

    /**
     * Dispatches a FileSendHandler only for the first choice whose record has category 0 and type
     * equal to targetState. When no choice matches, it shows the no-skill message and returns
     * false; onUnitSelected ignores the result.
     */
    private boolean tryActivate(int index, int targetState) {
        long gh = 106711231574369L;
        long ij = gh ^ 0x000057837974d746L;
        int kl = (int)(ij >>> 32);
        int mn = (int)(ij << 32 >>> 48);
        int op = (int)(ij << 48 >>> 48);
        long qr = gh ^ 0x000038eba346b618L;
        int s = (int)(qr >>> 32);
        int t = (int)(qr << 32 >>> 48);
        int kk2 = (int)(qr << 48 >>> 48);
        boolean ok = false;
        for (int i = 0; i < choices.size(); i++) {
            Cell2 sub = findRecord(((EntryRecord) choices.elementAt(i)).templateId);
            if (sub.category != 0 || sub.type != targetState) continue;
            this.dispatchAction(kl, mn, (short) op, new FileSendHandler(this, sub, index));
            ok = true;
            break;
        }
        if (!ok) {
            Game.showMessage(s, (char) t, kk2, Strings2.noSkillText);
        }
        return ok;
    }

    private void onUnitSelected(TimerProgressBar unit) {
        long op = 0x00004fde49e392b8L ^ 0x00007950959a749fL;
        int p = (int)(op >>> 32);
        int qr = (int)(op << 32 >>> 48);
        int s = (int)(op << 48 >>> 48);
        // The index is taken again from the cursor, not from the unit passed in, so u and v come
        // from the cursor position.
        int index = this.findTileIndex(cursor.x, cursor.y);
        TimerProgressBar u = (TimerProgressBar) units.elementAt(index);
        TimerProgressBar v = null;
        if (index > 0) {
            v = (TimerProgressBar) units.elementAt(index - 1);
        }
        TargetMenuItem tmi = null;
        // Uses the same retreat rule as handleSelect; tmi stays null when the rule fails.
        if (MenuScreen2.currentAreaId == GameMidlet.player.areaId && (u.level == 1 && index == 0 || index > 0 && u.level < v.level)) {
            tmi = new TargetMenuItem(Strings2.retreatText);
        }
        // An owned unit below kind 6 with code 36 triggers a move. The method then continues, so
        // the later checks can still add work for the same unit.
        if (unit.ownerId != -1 && unit.kind < 6 && unit.code == 36) {
            MoveAction act = new MoveAction(this);
            this.dispatchAction(p, qr, (short) s, act);
        }
        // For an unowned unit or one of kind 6 or above, the attack runs at once when no retreat
        // is offered. When retreat is possible, a two-entry menu lets the player choose, and the
        // method returns.
        if (unit.ownerId == -1 || unit.kind >= 6) {
            AttackAction atk = new AttackAction(this, unit);
            if (tmi != null) {
                Vector dialog = new Vector();
                dialog.addElement(new MessageItem(Strings2.actionText, atk));
                dialog.addElement(tmi);
                MenuScreen2.showMenu(dialog);
                return;
            }
            this.dispatchAction(p, qr, (short) s, atk);
        }
        // Only one repair is tried, with this priority: a severe ailment picks type 7, an ordinary
        // ailment type 3, and health below 80 type 2. A unit at health 50 with no ailment gets
        // type 2.
        if (unit.ownerId != -1 && unit.kind < 6 && index < units.size() && choices.size() > 0) {
            if (unit.severeAilment) {
                this.tryActivate(index, 7);
            } else if (unit.ailment) {
                this.tryActivate(index, 3);
            } else if (unit.health < 80) {
                this.tryActivate(index, 2);
            }
        }
        // The command menu is built only when nothing is pending. A move or skill dispatched above
        // may already have run at this point.
        if (MenuScreen2.state == -1) {
            Vector menu = new Vector();
            menu.addElement(new HeaderItem(Strings2.commandsHeader));
            if (MenuScreen2.currentAreaId == GameMidlet.player.areaId) {
                menu.addElement(new ButtonItem(Strings2.actionText, new SkillAction(this, unit)));
            }
            if (tmi != null) {
                menu.addElement(tmi);
            }
            for (int i = 0; i < choices.size(); i++) {
                EntryRecord e = (EntryRecord) choices.elementAt(i);
                Cell2 c = findRecord(e.templateId);
                // Lists only category-0 choices. A type-3 choice is hidden unless the unit has an
                // ailment, and a type-7 choice is hidden unless it has a severe one.
                if (c.category != 0 || c.type == 3 && !unit.ailment || c.type == 7 && !unit.severeAilment) continue;
                String st = c.title + "(" + e.quantity + ")";
                MenuEntry me = new MenuEntry(st, i, c);
                menu.addElement(me);
            }
            MenuScreen2.showMenu(menu);
            return;
        }
    }

    public static void showMenu(Vector items) {
        // Row height is line height times the scale factor, raised by a third on high-resolution
        // screens. For example, 12 × 2 = 24 becomes 32. The same value is passed as both sizes.
        int itemHeight = Counter.lineHeight * Scale.factor;
        if (Game.highResolution) {
            itemHeight += itemHeight / 3;
        }
        ScrollMenu.getInstance().show(items, Game.menuStyle, itemHeight, itemHeight);
    }

    public final void runCommand(char keyHigh, int command, short keyMid, int keyLow) {
        // unpack the key parts passed on to the calls below
        long key = ((long)keyHigh << 48) | ((long)keyMid << 48 >>> 16) | ((long)keyLow << 32 >>> 32);
        // Each derived key XORs the combined value (keyHigh in bits 48–63, keyMid's low 16 bits in
        // 32–47, keyLow in 0–31) with its own constant. Each one is then split in the shape its
        // target call expects: 32/16/16, 16/32/16, 8/32/24, 16/48, 8/56 or 48/16.
        long cancelKey = key ^ 0x00007e9edbed0ae3L;
        long listKey = key ^ 0x000002be17ec05fbL;
        int listHigh = (int)(listKey >>> 48);
        long listPayload = listKey << 16 >>> 16;
        long modeKey = key ^ 0x000058974b74b473L;
        int modeHigh = (int)(modeKey >>> 48);
        int modeMid = (int)(modeKey << 16 >>> 32);
        int modeLow = (int)(modeKey << 48 >>> 48);
        long choiceKey = key ^ 0x000030a0691815e0L;
        int choiceHigh = (int)(choiceKey >>> 32);
        int choiceMid = (int)(choiceKey << 32 >>> 48);
        int choiceLow = (int)(choiceKey << 48 >>> 48);
        long mapKey = key ^ 0x0000265ed0d7e104L;
        int mapHigh = (int)(mapKey >>> 32);
        int mapMid = (int)(mapKey << 32 >>> 48);
        int mapLow = (int)(mapKey << 48 >>> 48);
        long selectKey = key ^ 0x00003523524ea31dL;
        int selectTag = (int)(selectKey >>> 56);
        int selectMid = (int)(selectKey << 8 >>> 32);
        int selectLow = (int)(selectKey << 40 >>> 40);
        long requestKey = key ^ 0x000036da8d9a80e3L;
        long optionKey = key ^ 0x000031351cc07d76L;
        int optionHigh = (int)(optionKey >>> 48);
        int optionMid = (int)(optionKey << 16 >>> 32);
        int optionLow = (int)(optionKey << 48 >>> 48);
        long settingKey = key ^ 0x00002537775d39e4L;
        int settingTag = (int)(settingKey >>> 56);
        long settingPayload = settingKey << 8 >>> 8;
        long messageKey = key ^ 0x0000190081a95ec1L;
        int messageHigh = (int)(messageKey >>> 32);
        int messageMid = (int)(messageKey << 32 >>> 48);
        int messageLow = (int)(messageKey << 48 >>> 48);
        long toggleKey = key ^ 0x0000784cc2b244c9L;
        long togglePayload = toggleKey >>> 16;
        int toggleLow = (int)(toggleKey << 48 >>> 48);
        long optionsKey = key ^ 0x00002adf97a09da8L;
        int optionsHigh = (int)(optionsKey >>> 32);
        int optionsMid = (int)(optionsKey << 32 >>> 48);
        int optionsLow = (int)(optionsKey << 48 >>> 48);
        long instanceKey = key ^ 0x000026fc5eb0f98eL;
        int instanceHigh = (int)(instanceKey >>> 32);
        int instanceMid = (int)(instanceKey << 32 >>> 48);
        int instanceLow = (int)(instanceKey << 48 >>> 48);
        long acceptKey = key ^ 0x00006f3eb0cec20bL;
        int acceptHigh = (int)(acceptKey >>> 32);
        int acceptMid = (int)(acceptKey << 32 >>> 48);
        int acceptLow = (int)(acceptKey << 48 >>> 48);
        long sendKey = key ^ 0x000064f0415e67ffL;
        int sendTag = (int)(sendKey >>> 56);
        int sendMid = (int)(sendKey << 8 >>> 32);
        int sendLow = (int)(sendKey << 40 >>> 40);
        long confirmKey = key ^ 0x000020b287e8db6aL;
        int confirmHigh = (int)(confirmKey >>> 32);
        int confirmMid = (int)(confirmKey << 32 >>> 48);
        int confirmLow = (int)(confirmKey << 48 >>> 48);
        // Several commands come in pairs that differ only in the last argument: 3/4, 5/6, 9/10,
        // 2/11 for the toggle, and 13/14 for the mode.
        switch (command) {
            case 0:
                Game.showConfirm(Strings2.confirmPrompt, 1, this);
                break;
            case 1:
                // The cancel is sent before the map view is reset.
                Engine.getInstance().sendCancel(cancelKey, (short) -1);
                MapView.getInstance().reset(mapHigh, mapMid, mapLow);
                break;
            case 2:
                MapView.getInstance().reset(mapHigh, mapMid, mapLow);
                // With keyLow zero or negative, command 2 only resets the map.
                if (keyLow <= 0) break;
                if (bestLevel == 0) {
                    Handler handler = Engine.getInstance();
                    handler.openMessage(messageHigh, (char) messageMid, (byte) 92, (char) messageLow);
                    handler.sendMessage((byte) sendTag, sendMid, sendLow);
                    break;
                }
                Engine.getInstance().sendToggle(togglePayload, (char) toggleLow, 0);
                break;
            case 3:
                Engine.getInstance().sendOption((char) optionHigh, 1, optionMid, (short) optionLow, 0);
                break;
            case 4:
                Engine.getInstance().sendOption((char) optionHigh, 1, optionMid, (short) optionLow, 1);
                break;
            case 5:
                Engine.getInstance().sendSetting((byte) settingTag, settingPayload, 1, 0);
                break;
            case 6:
                Engine.getInstance().sendSetting((byte) settingTag, settingPayload, 1, 1);
                break;
            case 7:
                Engine.getInstance().sendConfirm(confirmHigh, (char) confirmMid, 1, (short) confirmLow);
                break;
            case 8:
                Engine.getInstance().sendAccept(acceptHigh, (short) acceptMid, 1, (short) acceptLow);
                break;
            case 9:
                Engine.getInstance().sendChoice(choiceHigh, (short) choiceMid, 1, 1, (short) choiceLow);
                break;
            case 10:
                Engine.getInstance().sendChoice(choiceHigh, (short) choiceMid, 1, 2, (short) choiceLow);
                break;
            case 11:
                Engine.getInstance().sendToggle(togglePayload, (char) toggleLow, 1);
                break;
            case 12:
                QuitAction qa = new QuitAction();
                Game.showPrompt(Strings2.quitPrompt, qa);
                break;
            case 13:
                Engine.getInstance().sendMode(1, 1, (short) modeHigh, modeMid, modeLow);
                break;
            case 14:
                Engine.getInstance().sendMode(1, 2, (short) modeHigh, modeMid, modeLow);
                break;
            case 15:
                ListMenu.getInstance().finishLoad(true, (short) listHigh, listPayload);
                break;
            case 16:
                Engine.getInstance().sendRequest(requestKey);
                break;
            case 17: {
                Handler handler = Engine.getInstance();
                handler.openMessage(messageHigh, (char) messageMid, (byte) 95, (char) messageLow);
                handler.sendMessage((byte) sendTag, sendMid, sendLow);
                break;
            }
            case 18:
                getInstance(instanceHigh, instanceMid, instanceLow).resetSelection((byte) selectTag, selectMid, selectLow);
                break;
            case 19: {
                Handler handler = Engine.getInstance();
                handler.openMessage(messageHigh, (char) messageMid, (byte) 98, (char) messageLow);
                handler.sendMessage((byte) sendTag, sendMid, sendLow);
                break;
            }
            case 20:
                // Clearing popup is what the close label numbered 20 from addDefaultCommands leads
                // to.
                popup = null;
                break;
            case 21: {
                Settings settings = Settings.getInstance();
                boolean enabled = Settings.enabled;
                // keyHigh is a char and therefore never below '\0', so this test always passes and
                // the setting is always inverted.
                if (keyHigh >= '\0') {
                    enabled = !enabled;
                }
                settings.setEnabled(enabled);
                break;
            }
            case 22:
                this.buildOptions(optionsHigh, (short) optionsMid, optionsLow);
                break;
            default:
                break;
        }
    }
}
