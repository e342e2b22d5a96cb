/*
 * Handles incoming game packets for one screen group: handlePacket reads each packet's fields in a
 * fixed order by type and passes them on to the game flow, the match screen, the grid menu, the
 * canvas or the local player. Its three int, short and char arguments are packed into one 64-bit
 * value. That value is XORed with fixed constants into per-callee keys, split into parts and
 * handed on with the calls, and the same arguments also choose branches. readRecord builds an
 * Actor from a record in the stream. initStrings fills a small masked string table when the class
 * loads, and decryptString decodes one entry of it on first use and caches the result.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class PacketHandler2 extends GameBase
        implements Listener {

    /**
     * Single shared instance, created lazily by install and cleared by clears.
     */
    public static PacketHandler2 instance;
    /**
     * Masked strings built by initStrings. Three slots, indexed the same way as decodedStrings.
     */
    private static String[] encodedStrings;
    /**
     * Per-index cache of decoded text. An entry stays null until decryptString first decodes that
     * index.
     */
    private static String[] decodedStrings;

    static {
        // Registers the class with Static under number 52, then builds the string tables before
        // any method can call decryptString.
        Static.regClass(52);
        initStrings();
    }

    /**
     * Reuses the existing instance if there is one, so repeated installs keep the same handler,
     * and makes it the engine's current content each time.
     */
    public static void install() {
        if (instance == null) {
            instance = new PacketHandler2();
        }
        GameEngine.getInstance().content = instance;
    }

    /**
     * The arguments guard branches below as well as forming keys. mode is tested for sign,
     * iDoubleValue for sign, and iChar against zero. Because a char is never negative, every iChar
     * >= '\0' test passes, while iChar > '\0' fails only for zero.
     */
    public final void handlePacket(int mode, short iDoubleValue, char iChar, Packet packet) {
        // Packs the arguments into one value: mode fills bits 32 to 63, the low 16 bits of
        // iDoubleValue fill bits 16 to 31, and iChar fills bits 0 to 15. For example, mode 1,
        // iDoubleValue 2 and iChar 3 give 0x100020003. A negative short adds only its own 16 bits,
        // so -1 adds 0xFFFF0000.
        long bitlongValue = (long) mode << 32 | (long) iDoubleValue << 48 >>> 32 | (long) iChar << 48 >>> 48;
        // split the call key into the keys passed on to the called methods
        long recordKey = bitlongValue ^ 0x38c2bc898a31L;
        // The record key is split as top 16 bits, next 16 bits and low 32 bits. This is the exact
        // layout that readRecord puts back together from keyHigh, keyMid and keyLow, so the split
        // must match the callee.
        int recordKeyHi = (int) (recordKey >>> 48);
        int recordKeyMid = (int) (recordKey << 16 >>> 48);
        int recordKeyLo = (int) (recordKey << 32 >>> 32);
        long actionKey = bitlongValue ^ 0x2593a925fab6L;
        // Other keys use other splits, such as high 32, middle 16 and low 16 bits here. Each split
        // has to match how its receiving method rebuilds the value.
        int actionKeyHi = (int) (actionKey >>> 32);
        int actionKeyMid = (int) (actionKey << 32 >>> 48);
        int actionKeyLo = (int) (actionKey << 48 >>> 48);
        long screenKey = bitlongValue ^ 0x10720ac7731aL;
        int screenKeyHi = (int) (screenKey >>> 32);
        int screenKeyLo = (int) (screenKey << 32 >>> 32);
        long screenActionKey = bitlongValue ^ 0x132348fa7a33L;
        int screenActionKeyHi = (int) (screenActionKey >>> 48);
        int screenActionKeyMid = (int) (screenActionKey << 16 >>> 48);
        int screenActionKeyLo = (int) (screenActionKey << 32 >>> 32);
        long headerKey = bitlongValue ^ 0x426426d4d9c0L;
        int headerKeyHi = (int) (headerKey >>> 48);
        int headerKeyMid = (int) (headerKey << 16 >>> 48);
        int headerKeyLo = (int) (headerKey << 32 >>> 32);
        long statsKey = bitlongValue ^ 0xc856219fd55L;
        int statsKeyHi = (int) (statsKey >>> 32);
        int statsKeyLo = (int) (statsKey << 32 >>> 32);
        // Uses the same constant as screenActionKey, so the handle key parts equal the screen
        // action key parts.
        long handleKey = bitlongValue ^ 0x132348fa7a33L;
        int handleKeyHi = (int) (handleKey >>> 48);
        int handleKeyMid = (int) (handleKey << 16 >>> 48);
        int handleKeyLo = (int) (handleKey << 32 >>> 32);
        long chunkKey = bitlongValue ^ 0x285c162e9184L;
        int chunkKeyHi = (int) (chunkKey >>> 48);
        int chunkKeyMid = (int) (chunkKey << 16 >>> 32);
        int chunkKeyLo = (int) (chunkKey << 48 >>> 48);
        long spawnKey = bitlongValue ^ 0x7b4f038320b6L;
        int spawnKeyHi = (int) (spawnKey >>> 48);
        // Keeps the low 48 bits as a long, since requestSpawn takes that part as one value.
        long spawnKeyLo = spawnKey << 16 >>> 16;
        long requestKey = bitlongValue ^ 0x4b6dfd3a781aL;
        int requestKeyHi = (int) (requestKey >>> 32);
        int requestKeyMid = (int) (requestKey << 32 >>> 48);
        int requestKeyLo = (int) (requestKey << 48 >>> 48);
        // Passed whole to sendCommand without splitting.
        long commandKey = bitlongValue ^ 0x762907497d8fL;
        long gridKey = bitlongValue ^ 0xa28578721fcL;
        int gridKeyHi = (int) (gridKey >>> 48);
        int gridKeyMid = (int) (gridKey << 16 >>> 32);
        int gridKeyLo = (int) (gridKey << 48 >>> 48);
        long messageKey = bitlongValue ^ 0x5ed84849eda7L;
        int messageKeyHi = (int) (messageKey >>> 32);
        int messageKeyMid = (int) (messageKey << 32 >>> 48);
        int messageKeyLo = (int) (messageKey << 48 >>> 48);
        long moveKey = bitlongValue ^ 0x49898f249c7aL;
        int moveKeyHi = (int) (moveKey >>> 48);
        int moveKeyMid = (int) (moveKey << 16 >>> 32);
        int moveKeyLo = (int) (moveKey << 48 >>> 48);
        long attackKey = bitlongValue ^ 0x299f61024d3fL;
        int attackKeyHi = (int) (attackKey >>> 32);
        int attackKeyLo = (int) (attackKey << 32 >>> 32);
        long cursorKey = bitlongValue ^ 0x794a7b31097dL;
        int cursorKeyHi = (int) (cursorKey >>> 32);
        int cursorKeyMid = (int) (cursorKey << 32 >>> 48);
        int cursorKeyLo = (int) (cursorKey << 48 >>> 48);
        long pathKey = bitlongValue ^ 0x7c2b2103b403L;
        int pathKeyHi = (int) (pathKey >>> 48);
        int pathKeyMid = (int) (pathKey << 16 >>> 48);
        int pathKeyLo = (int) (pathKey << 32 >>> 32);

        // Any exception while reading or handling is caught at the end and only printed. Changes
        // made before the throw, such as list edits or stream bytes already read, are not undone.
        try {
            // Each case must read fields in the exact order and width they were written. One read
            // too few or too many shifts every later field of that packet.
            switch (packet.type) {
                case -69:
                    // Shows the notice text with a NoticeHandler and reads nothing from the
                    // packet.
                    GameCanvas.showNotice(Strings2.noticeText, new NoticeHandler());
                    return;
                case -68:
                    {
                        // The answer byte is read before the account id. That order is the packet
                        // layout.
                        byte answer = packet.reader().readByte();
                        int accountId = packet.reader().readInt();
                        GameFlow.getInstance();
                        GameCanvas.refresh();
                        Account account;
                        // An unknown account id ends the case with nothing changed beyond the
                        // refresh.
                        if ((account = Level.findById(accountId)) != null) {
                            int value = answer;
                            // With positive iDoubleValue, answer 0 opens a prompt naming the
                            // account whose SetHandler keeps the id, and the case stops there.
                            if (iDoubleValue > 0) {
                                if (value == 0) {
                                    GameCanvas.showPrompt(Strings2.msgPrefix + account.name
                                            + decryptString(-1308733950 - 32443, 1308733950 + (char) -18721, (int) bitlongValue)
                                            + Strings2.msgSuffix, new SetHandler(accountId));
                                    return;
                                }
                                value = answer;
                            }
                            // Always taken. Only answer 1 goes on, and any other answer returns.
                            // So answer 1 stores the account id in indexB and sends request 11,
                            // for example account 42 gives indexB 42.
                            if (iChar >= '\0') {
                                if (value != 1) {
                                    return;
                                }
                                value = accountId;
                            }
                            GameFlow.indexB = value;
                            StateSaver.getInstance().request(11, requestKeyHi, requestKeyMid, (short) requestKeyLo);
                            GameCanvas.flush();
                        }
                        return;
                    }
                case 51:
                    // readRecord consumes the whole actor record from this packet before dismiss
                    // receives the built Actor.
                    GameFlow.getInstance().dismiss(readRecord((char) recordKeyHi, (char) recordKeyMid, packet, recordKeyLo));
                    return;
                case 53:
                    {
                        int taskId = packet.input.readInt();
                        GameFlow.getInstance().removeTask(taskId);
                        return;
                    }
                case 54:
                    // GameEngine reads the rest of this packet itself.
                    GameEngine.readSettings(packet);
                    return;
                case 55:
                    GameEngine.readHeader((short) headerKeyHi, (short) headerKeyMid, packet, headerKeyLo);
                    return;
                case 57:
                    {
                        int unitId = packet.input.readInt();
                        // The unit id comes before the one-byte order.
                        byte order = packet.input.readByte();
                        GameFlow.getInstance().applyUnitOrder(unitId, order);
                        return;
                    }
                case 58:
                    {
                        int attackerId = packet.input.readInt();
                        int targetId = packet.input.readInt();
                        short resultCode = packet.input.readShort();
                        String message = "";
                        int value = resultCode;
                        // With non-negative mode, result -1 brings a UTF message, and an int
                        // damage follows in either case. With negative mode nothing more is read
                        // and the result code itself is used as damage.
                        if (mode >= 0) {
                            if (value == -1) {
                                message = packet.input.readUTF();
                            }
                            value = packet.input.readInt();
                        }
                        int damage = value;
                        // Reads one byte and ignores it so the three stats ints that follow are
                        // read from the right place.
                        packet.reader().readByte();
                        new StringBuffer(decryptString(-1308733950 - 32445, -1308733950 - 28099, (int) bitlongValue))
                                .append(packet.reader().available());
                        int statA = packet.reader().readInt();
                        int statB = packet.reader().readInt();
                        int statC = packet.reader().readInt();
                        GameFlow gameFlow = GameFlow.getInstance();
                        int left = resultCode;
                        int right = -1;
                        // Always taken. Result -1 shows the message and returns without resolving
                        // the attack. Otherwise the attacker is compared with the local player's
                        // owner id.
                        if (iChar >= '\0') {
                            if (left == right) {
                                GameCanvas.showMessage(messageKeyHi, (char) messageKeyMid, messageKeyLo, message);
                                return;
                            }
                            left = attackerId;
                            right = GameMidlet.player.owner;
                        }
                        // With positive iDoubleValue the player's stats are set only when the
                        // local player was the attacker. With other values they are set every
                        // time.
                        if (iDoubleValue > 0) {
                            if (left == right) {
                                left = -1308733950 - 32446;
                                right = 1308733950 + (char) -15745;
                                decryptString(left, right, (int) bitlongValue).concat(String.valueOf(damage));
                                GameMidlet.player.setStats(statA, statB, statC, statsKeyHi, statsKeyLo);
                            }
                        } else {
                            decryptString(left, right, (int) bitlongValue).concat(String.valueOf(damage));
                            GameMidlet.player.setStats(statA, statB, statC, statsKeyHi, statsKeyLo);
                        }
                        // Passes 0 as the first argument and 0 as the extra value, unlike case 59,
                        // which passes 1 and the short it read.
                        gameFlow.resolveAttack(0, attackerId, targetId, resultCode, 0, attackKeyHi, attackKeyLo);
                        return;
                    }
                case 59:
                    {
                        int attackerId = packet.reader().readInt();
                        int targetId = packet.reader().readInt();
                        short resultCode = packet.reader().readShort();
                        String message = "";
                        short extra = 0;
                        short value = resultCode;
                        // With non-negative mode, a result other than -1 is followed by a short
                        // extra. Result -1 is followed by a UTF message, plus a short extra only
                        // when iDoubleValue is negative. With negative mode the result code itself
                        // becomes the extra value.
                        if (mode >= 0) {
                            if (value == -1) {
                                message = packet.reader().readUTF();
                                if (iDoubleValue < 0) {
                                    value = packet.reader().readShort();
                                    extra = value;
                                }
                            } else {
                                value = packet.reader().readShort();
                                extra = value;
                            }
                        } else {
                            extra = value;
                        }
                        GameFlow gameFlow = GameFlow.getInstance();
                        // When iChar is zero the fields are read but nothing is shown or resolved.
                        if (iChar > '\0') {
                            if (resultCode == -1) {
                                GameCanvas.showMessage(messageKeyHi, (char) messageKeyMid, messageKeyLo, message);
                                return;
                            }
                            gameFlow.resolveAttack(1, attackerId, targetId, resultCode, extra, attackKeyHi, attackKeyLo);
                        }
                        return;
                    }
                case 60:
                    {
                        byte count = packet.reader().readByte();
                        // A negative count byte makes this allocation throw. The catch at the end
                        // then prints it and nothing more of the packet is read.
                        int[] cells = new int[count];
                        int index = 0;
                        // checkDone chooses whether the loop tests before or after a read. With
                        // iDoubleValue >= 0 it tests first, so a count of 0 reads no cell bytes.
                        // Otherwise one cell is read before the first test.
                        boolean checkDone = iDoubleValue >= 0;
                        while (true) {
                            if (checkDone) {
                                if (index >= count) {
                                    GameFlow gameFlow = GameFlow.getInstance();
                                    GridMenu menu = GridMenu.getInstance();
                                    menu.cells = cells;
                                    // The bottom inset starts as the canvas layout mode. With
                                    // positive iDoubleValue it becomes 30 when that mode is 0 and
                                    // 0 otherwise, which shortens the visible height.
                                    int inset = GameCanvas.layoutMode;
                                    if (iDoubleValue > 0) {
                                        inset = inset == 0 ? 30 : 0;
                                    }
                                    // Centres the grid. With cellSize 20 and 5 columns, x is
                                    // centerX - (100 + 10) / 2 + 4, which is centerX - 51. Content
                                    // height uses integer division, so 12 cells in 5 columns give
                                    // 12 / 5 * 20 = 40. A third partial row is not counted, and
                                    // zero columns would divide by zero.
                                    GameCanvas.gridScroll.layout(
                                            GameCanvas.centerX - (menu.cellSize * menu.columns + 10) / 2 + 4,
                                            GameCanvas.centerY - menu.cellSize * menu.rows / 2,
                                            menu.cellSize,
                                            menu.cellSize,
                                            menu.columns * menu.cellSize,
                                            menu.cells.length / menu.columns * menu.cellSize,
                                            menu.cellSize * menu.columns,
                                            menu.cellSize * menu.rows - inset,
                                            cells.length);
                                    // The menu is opened only after its cells and scroll layout
                                    // are set, so it opens with this packet's data.
                                    GridMenu.getInstance().open((short) gridKeyHi, gridKeyMid, gridKeyLo, gameFlow);
                                    GameCanvas.refresh();
                                    return;
                                }
                                checkDone = false;
                                continue;
                            }
                            cells[index] = packet.reader().readByte();
                            index++;
                            checkDone = true;
                        }
                    }
                case 78:
                    return;
                case 82:
                    {
                        // Builds or replaces the queued pawn for the actor's owner and adds it to
                        // GameFlow.items.
                        int actorId = packet.reader().readInt();
                        MatchScreen screen = MatchScreen.getInstance(screenKeyHi, screenKeyLo);
                        Actor actor = Level.findById(actorId);
                        Actor target = actor;
                        // With positive iDoubleValue an unknown actor ends the case. Otherwise a
                        // null actor throws at the next line and is caught below.
                        if (iDoubleValue > 0) {
                            if (actor == null) {
                                return;
                            }
                            actor = target;
                        }
                        Pawn pawn = MatchScreen.findQueued(actor.owner);
                        Pawn existing = pawn;
                        // With non-negative iDoubleValue any pawn already queued for this owner is
                        // taken out of the items list and a fresh Pawn is used. The list then
                        // never holds two pawns for one owner from this path.
                        if (iDoubleValue >= 0) {
                            if (pawn != null) {
                                ItemCodec.flush();
                                GameFlow.items.removeElement(existing);
                            }
                            pawn = new Pawn();
                        }
                        Pawn added;
                        addPawn: {
                            // When the actor belongs to the local player, the pawn is also stored
                            // as the screen's pending task. With positive iDoubleValue that same
                            // pawn is the one added. Other paths add a newly created Pawn instead.
                            if (iChar > '\0') {
                                added = pawn;
                                if (target.owner == GameMidlet.player.owner) {
                                    GameCanvas.refresh();
                                    screen.pendingTask = added;
                                    if (iDoubleValue > 0) {
                                        break addPawn;
                                    }
                                }
                                pawn = new Pawn();
                            }
                            added = pawn;
                        }
                        // ItemCodec.flush is called before every change to GameFlow.items in this
                        // method, here and in cases 84 and 85.
                        ItemCodec.flush();
                        GameFlow.items.addElement(added);
                        int left = target.kind;
                        int right = 2;
                        // With positive iDoubleValue a kind-2 actor is attached through setActor.
                        // Any other kind is attached directly and marked attacking only when its
                        // owner is not the local player. With other iDoubleValue values, any actor
                        // whose kind is not 2 is attached and marked attacking.
                        if (iDoubleValue > 0) {
                            if (left == right) {
                                added.setActor(target);
                                return;
                            }
                            left = target.owner;
                            right = GameMidlet.player.owner;
                        }
                        if (left != right) {
                            added.actor = target;
                            added.attacking = true;
                        }
                        return;
                    }
                case 84:
                    {
                        // Records the item chosen for a queued pawn, or drops the pawn when its
                        // actor kind does not allow an item.
                        int pawnId = packet.reader().readInt();
                        short itemId = packet.reader().readShort();
                        MatchScreen screen = MatchScreen.getInstance(screenKeyHi, screenKeyLo);
                        Pawn pawn = MatchScreen.findQueued(pawnId);
                        Pawn found = pawn;
                        // With positive iChar, an unknown pawn id ends the case. Otherwise a
                        // missing pawn throws at the next field read and is caught.
                        if (iChar > '\0') {
                            if (pawn == null) {
                                return;
                            }
                            pawn = found;
                        }
                        int value = pawn.actor.kind;
                        // With non-negative iDoubleValue and positive iChar, an actor kind other
                        // than 2 or 13 removes the pawn from the items list and stops. Kinds 2 and
                        // 13 go on with the item id as the value.
                        if (iDoubleValue >= 0) {
                            if (value != 2) {
                                value = found.actor.kind;
                                if (iChar > '\0') {
                                    if (value != 13) {
                                        ItemCodec.flush();
                                        GameFlow.items.removeElement(found);
                                        return;
                                    }
                                    value = itemId;
                                }
                            } else {
                                value = itemId;
                            }
                        }
                        if (mode > 0) {
                            // With positive mode, a negative item id shows the alert text 60
                            // pixels above the actor.
                            if (value < 0) {
                                GameCanvas.showFloatingText(Strings2.alertText, found.actor.x, found.actor.y - 60, 1, -1);
                            }
                            value = pawnId;
                        }
                        int owner = GameMidlet.player.owner;
                        if (mode > 0) {
                            update: {
                                // For the local player's own pawn with positive iChar and a
                                // positive item id, the current screen gets an action first. If
                                // autoConfirm is set, action 9 is also sent. Because mode is
                                // positive inside this block, the mode < 0 test is never true
                                // here.
                                if (value == owner) {
                                    value = itemId;
                                    if (iChar <= '\0') {
                                        break update;
                                    }
                                    if (value > 0) {
                                        Screen.current().handleAction((char) screenActionKeyHi, (char) screenActionKeyMid, 0, -1, screenActionKeyLo);
                                        value = MatchScreen.autoConfirm ? 1 : 0;
                                        if (mode < 0) {
                                            break update;
                                        }
                                        if (value != 0) {
                                            StateSaver.getInstance().sendAction(9, actionKeyHi, actionKeyMid, (byte) 0, 1, actionKeyLo);
                                        }
                                    }
                                }
                                // Every pawn that reaches this line stores its item id, is marked
                                // done and goes back to phase 0. Only the local player's pawn with
                                // iChar zero skips this.
                                found.itemId = itemId;
                                found.done = true;
                                found.setPhase(0);
                                // With iDoubleValue not above zero the screen moves on right away.
                                // Otherwise it moves on below only if the pawn's actor belongs to
                                // the local player.
                                if (iDoubleValue <= 0) {
                                    screen.handleAction((char) handleKeyHi, (char) handleKeyMid, 1, -1, handleKeyLo);
                                    return;
                                }
                                value = found.actor.owner;
                            }
                            owner = GameMidlet.player.owner;
                        }
                        if (value != owner) {
                            return;
                        }
                        // Selects the second option before handling the action, so the handled
                        // action uses that selection.
                        screen.selectedAction = screen.optionSecond;
                        GameCanvas.refresh();
                        screen.handleAction((char) handleKeyHi, (char) handleKeyMid, 1, -1, handleKeyLo);
                        return;
                    }
                case 85:
                    {
                        // Ends a pawn's turn: updates the screen options for the local player and,
                        // with positive iDoubleValue, shows the pawn's item and removes the pawn.
                        int pawnId = packet.reader().readInt();
                        MatchScreen screen = MatchScreen.getInstance(screenKeyHi, screenKeyLo);
                        Pawn pawn = MatchScreen.findQueued(pawnId);
                        finish: {
                            // With non-negative mode, only the local player's own pawn id changes
                            // the screen. That pawn resets to the first option, then either
                            // handles the action at once when iChar is zero, or selects the third
                            // option and refreshes. In those later paths the action is handled
                            // only if this screen is the active one.
                            if (mode >= 0) {
                                if (pawnId != GameMidlet.player.owner) {
                                    break finish;
                                }
                                screen.currentOption = screen.optionFirst;
                                if (iChar <= '\0') {
                                    screen.handleAction((char) handleKeyHi, (char) handleKeyMid, 0, -1, handleKeyLo);
                                    break finish;
                                }
                                screen.selectedAction = screen.optionThird;
                                GameCanvas.refresh();
                            }
                            if (GameCanvas.activeScreen == screen) {
                                screen.handleAction((char) handleKeyHi, (char) handleKeyMid, 0, -1, handleKeyLo);
                            }
                        }
                        Pawn checked = pawn;
                        // With non-negative iDoubleValue an unknown pawn ends the case here. The
                        // screen updates above still stay in effect.
                        if (iDoubleValue >= 0) {
                            if (checked == null) {
                                return;
                            }
                            checked = pawn;
                        }
                        int itemId = checked.itemId;
                        if (iDoubleValue > 0) {
                            // A positive item id with positive mode shows the item's frame, cut
                            // from its sprite sheet and scaled by ScreenScale.factor, floating 50
                            // pixels above the actor's bottom edge. With mode zero or below, the
                            // method returns before the pawn is removed.
                            if (itemId > 0) {
                                short id = (short) pawn.itemId;
                                if (mode <= 0) {
                                    return;
                                }
                                Item item;
                                // If getItem returns null, no image is shown, but the pawn is
                                // still removed below.
                                if ((item = (ItemDef) Sprites.getItem(id)) != null) {
                                    Frame frame;
                                    GameCanvas.showFloatingImage(1, pawn.actor.x, pawn.actor.y + pawn.actor.height - 50,
                                            Image.createImage(Sprites.getSheet((int) (frame = Sprites.frames[item.frameIndex]).sheetId).image,
                                                    frame.x * ScreenScale.factor, frame.y * ScreenScale.factor,
                                                    frame.width * ScreenScale.factor, frame.height * ScreenScale.factor, 0), -1);
                                }
                            }
                            ItemCodec.flush();
                            GameFlow.items.removeElement(pawn);
                        }
                        return;
                    }
                case 86:
                    {
                        // The boolean becomes 1 or 0 so it can share the int comparisons below.
                        // With non-negative mode a failure brings a UTF message.
                        int success = packet.reader().readBoolean() ? 1 : 0;
                        String message = "";
                        int value = success;
                        if (mode >= 0) {
                            if (value == 0) {
                                message = packet.reader().readUTF();
                            }
                            value = screenKeyHi;
                        }
                        MatchScreen screen = MatchScreen.getInstance(value, screenKeyLo);
                        int check = success;
                        // With positive iDoubleValue, success resets the pending task, returns the
                        // cursor to the first option, sets the camera follow offset to a third of
                        // the view size and handles the action. A failure instead looks for marker
                        // 4 in the message.
                        if (iDoubleValue > 0) {
                            if (check != 0) {
                                screen.pendingTask.reset();
                                screen.currentOption = screen.optionFirst;
                                screen.positionCursor(cursorKeyHi, (char) cursorKeyMid, (short) cursorKeyLo);
                                ItemCodec.commit();
                                Camera.setFollowOffset(GameCanvas.viewSize / 3);
                                GameCanvas.refresh();
                                screen.handleAction((char) handleKeyHi, (char) handleKeyMid, 0, -1, handleKeyLo);
                                return;
                            }
                            check = message.indexOf(TextCodes.markers[4]);
                        }
                        int missing = -1;
                        if (mode >= 0) {
                            if (check != missing) {
                                // When marker 4 is present, elapsed time is turned into -1, 0 or 1
                                // for under, exactly or over 3000 ms. For example, 3500 ms gives
                                // 1.
                                long elapsed = System.currentTimeMillis() - MatchScreen.lastRequestTime;
                                check = elapsed < 3000L ? -1 : elapsed == 3000L ? 0 : 1;
                                if (iDoubleValue >= 0) {
                                    // More than 3000 ms since the last request sends command 448,
                                    // restarts the timer and requests a move to the player's
                                    // position without showing the message. Within 3000 ms the
                                    // message is shown in chat instead.
                                    if (check > 0) {
                                        StateSaver.getInstance().sendCommand(448, commandKey, 1);
                                        MatchScreen.lastRequestTime = System.currentTimeMillis();
                                        screen.requestMove((char) moveKeyHi, moveKeyMid, (short) moveKeyLo,
                                                GameMidlet.player.x, GameMidlet.player.y);
                                        return;
                                    }
                                    GameCanvas.showChat(message, 0, screen);
                                    check = message.indexOf(TextCodes.markers[1]);
                                }
                            } else {
                                GameCanvas.showChat(message, 0, screen);
                                check = message.indexOf(TextCodes.markers[1]);
                            }
                            missing = -1;
                        }
                        // When marker 1 is found in the message, a background ReportTask gets the
                        // current map, zone and player position. Its start does not wait for it to
                        // finish.
                        if (check != missing) {
                            ItemCodec.flush();
                            byte map = GameFlow.currentMap;
                            ItemCodec.flush();
                            new Thread(new ReportTask(map, GameFlow.currentZone, GameMidlet.player.x, GameMidlet.player.y)).start();
                        }
                        return;
                    }
                case 87:
                    {
                        int taskId = packet.reader().readInt();
                        byte state = packet.reader().readByte();
                        // Passes the task id and its state byte to the match screen.
                        MatchScreen.getInstance(screenKeyHi, screenKeyLo).recordTask(taskId, state);
                        return;
                    }
                case 88:
                    {
                        // The field order is int id, two bytes, int amount and short extra.
                        // requestSpawn receives them after the split spawn key parts.
                        int spawnId = packet.reader().readInt();
                        byte first = packet.reader().readByte();
                        byte second = packet.reader().readByte();
                        int amount = packet.reader().readInt();
                        short extra = packet.reader().readShort();
                        MatchScreen.getInstance(screenKeyHi, screenKeyLo).requestSpawn((char) spawnKeyHi, spawnId, spawnKeyLo, first, second, amount, extra);
                        return;
                    }
                case 91:
                    {
                        int chunkId = packet.reader().readInt();
                        short width = packet.reader().readShort();
                        short height = packet.reader().readShort();
                        byte count = packet.reader().readByte();
                        // Each chunk is a short length followed by that many bytes. The count byte
                        // sets how many chunks follow, and a negative count throws here and is
                        // caught.
                        byte[][] chunks = new byte[count][];
                        int index = 0;
                        // As in case 60, checkDone decides whether the loop tests the count before
                        // the first read. With positive iDoubleValue a count of 0 reads no chunks.
                        boolean checkDone = iDoubleValue > 0;
                        while (true) {
                            int size;
                            if (checkDone) {
                                if (index < count) {
                                    checkDone = false;
                                    continue;
                                }
                                size = screenKeyHi;
                                if (mode >= 0) {
                                    // Chunks are applied only after all of them are read, and only
                                    // with non-negative mode.
                                    MatchScreen.getInstance(size, screenKeyLo).applyChunks(chunkId, width, height, (short) chunkKeyHi, chunkKeyMid, chunkKeyLo, chunks);
                                    return;
                                }
                            } else {
                                size = packet.reader().readShort();
                            }
                            chunks[index] = new byte[size];
                            packet.reader().read(chunks[index]);
                            index++;
                            checkDone = true;
                        }
                    }
                case 92:
                    // Reads the flag first. The extra short is present in the packet only when the
                    // flag is true.
                    GameFlow.flagB = packet.reader().readBoolean();
                    if (GameFlow.flagB) {
                        GameMidlet.player.extraValue = packet.reader().readShort();
                        return;
                    }
                    // Leaves the switch with the flag false and nothing more read.
                    break;
                case 93:
                    {
                        int from = packet.reader().readInt();
                        int to = packet.reader().readInt();
                        // Passes the from and to ids with the split path key parts.
                        GameFlow.getInstance().buildPath((char) pathKeyHi, from, to, (char) pathKeyMid, pathKeyLo);
                        return;
                    }
                default:
                    return;
            }
        } catch (Exception e) {
            // Prints the error and drops the rest of this packet. The caller gets no exception.
            e.printStackTrace();
        }
    }

    public static Actor readRecord(char keyHigh, char keyMid, Packet packet, int keyLow) throws IOException {
        // Rebuilds the record key: keyHigh in bits 48 to 63, keyMid in bits 32 to 47 and keyLow in
        // bits 0 to 31. This is the layout handlePacket split it from.
        long bitOwnerLong = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long nameKey = bitOwnerLong ^ 0x1389eaeac9bdL;
        // The Actor and setName each get their own key, the rebuilt value XORed with a different
        // constant.
        Actor actor = new Actor(bitOwnerLong ^ 0x223c0b0e6675L);
        actor.owner = packet.input.readInt();
        actor.setName(nameKey, packet.input.readUTF());
        // The item count byte comes before that many short item ids. Position, icons and speed are
        // read only after the loop has read every item.
        byte max = packet.input.readByte();

        int i = 0;
        while (true) {
            if (i >= max) {
                // The first position read also becomes the actor's home position.
                actor.x = actor.homeX = packet.input.readShort();
                actor.y = actor.homeY = packet.input.readShort();
                actor.statusIcon = packet.input.readByte();
                // Speed is stored as 100 minus the byte read, so a byte of 30 gives speed 70.
                actor.speed = (byte) (100 - packet.input.readByte());
                actor.iconA = packet.input.readShort();
                actor.iconB = packet.input.readShort();
                // Returns only when keyMid is above zero. The record ends with the two icon
                // shorts.
                if (keyMid > '\0') {
                    return actor;
                }
            }
            // Each item id is wrapped in an EntryRef and added to the actor in stream order.
            actor.addItem(new EntryRef(packet.input.readShort()));
            i++;
        }
    }

    public static void initStrings() {
        // Room for three strings, matching the three slots of decodedStrings.
        String[] strings = new String[3];
        int count = 0;
        String s = "";
        int length = "".length();
        // The first piece is 20 characters long. After each piece, the character at the next
        // position gives the length of the following piece.
        char chunkLength = '\u0014';
        int pos = -1;
        while (true) {
            pos++;
            // pos is advanced once more before each cut so the length character itself is skipped.
            char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // Each character is XORed with a mask from a repeating cycle of seven values,
                // chosen by its position in the piece.
                switch (i % 7) {
                    case 0:
                        mask = 56;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 114;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
                i++;
            } while (i < chars.length);

            strings[count++] = new String(chars);
            // Stops once the position passes the end of the packed text, then stores the table and
            // a fresh, empty cache of the same size.
            if ((pos += chunkLength) < length) {
                chunkLength = s.charAt(pos);
                continue;
            }
            encodedStrings = strings;
            decodedStrings = new String[3];
            return;
        }
    }

    // decodes a table entry once and caches it
    private static String decryptString(int id, int seed, int key) {
        // The table index is the low 16 bits of id XOR key XOR a fixed constant, so the same id
        // and key always reach the same slot.
        int index = (id ^ key ^ 0xffffa59b) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the entry's first character picks a shift value from this table.
            switch (chars[0] & 0xff) {
                case 0: shift = 66; break;
                case 1: shift = 162; break;
                case 2: shift = 242; break;
                case 3: shift = 77; break;
                case 4: shift = 74; break;
                case 5: shift = 19; break;
                case 6: shift = 172; break;
                case 7: shift = 221; break;
                case 8: shift = 53; break;
                case 9: shift = 241; break;
                case 10: shift = 149; break;
                case 11: shift = 26; break;
                case 12: shift = 64; break;
                case 13: shift = 170; break;
                case 14: shift = 81; break;
                case 15: shift = 125; break;
                case 16: shift = 203; break;
                case 17: shift = 33; break;
                case 18: shift = 83; break;
                case 19: shift = 200; break;
                case 20: shift = 135; break;
                case 21: shift = 101; break;
                case 22: shift = 222; break;
                case 23: shift = 196; break;
                case 24: shift = 122; break;
                case 25: shift = 103; break;
                case 26: shift = 134; break;
                case 27: shift = 174; break;
                case 28: shift = 91; break;
                case 29: shift = 237; break;
                case 30: shift = 87; break;
                case 31: shift = 15; break;
                case 32: shift = 131; break;
                case 33: shift = 71; break;
                case 34: shift = 239; break;
                case 35: shift = 143; break;
                case 36: shift = 78; break;
                case 37: shift = 253; break;
                case 38: shift = 112; break;
                case 39: shift = 133; break;
                case 40: shift = 141; break;
                case 41: shift = 22; break;
                case 42: shift = 159; break;
                case 43: shift = 93; break;
                case 44: shift = 250; break;
                case 45: shift = 248; break;
                case 46: shift = 111; break;
                case 47: shift = 106; break;
                case 48: shift = 100; break;
                case 49: shift = 45; break;
                case 50: shift = 88; break;
                case 51: shift = 201; break;
                case 52: shift = 80; break;
                case 53: shift = 155; break;
                case 54: shift = 127; break;
                case 55: shift = 212; break;
                case 56: shift = 102; break;
                case 57: shift = 12; break;
                case 58: shift = 0; break;
                case 59: shift = 169; break;
                case 60: shift = 117; break;
                case 61: shift = 17; break;
                case 62: shift = 5; break;
                case 63: shift = 35; break;
                case 64: shift = 179; break;
                case 65: shift = 173; break;
                case 66: shift = 42; break;
                case 67: shift = 58; break;
                case 68: shift = 192; break;
                case 69: shift = 8; break;
                case 70: shift = 16; break;
                case 71: shift = 166; break;
                case 72: shift = 187; break;
                case 73: shift = 208; break;
                case 74: shift = 70; break;
                case 75: shift = 60; break;
                case 76: shift = 62; break;
                case 77: shift = 61; break;
                case 78: shift = 29; break;
                case 79: shift = 142; break;
                case 80: shift = 30; break;
                case 81: shift = 98; break;
                case 82: shift = 176; break;
                case 83: shift = 14; break;
                case 84: shift = 254; break;
                case 85: shift = 194; break;
                case 86: shift = 235; break;
                case 87: shift = 171; break;
                case 88: shift = 163; break;
                case 89: shift = 13; break;
                case 90: shift = 191; break;
                case 91: shift = 216; break;
                case 92: shift = 52; break;
                case 93: shift = 139; break;
                case 94: shift = 154; break;
                case 95: shift = 189; break;
                case 96: shift = 145; break;
                case 97: shift = 6; break;
                case 98: shift = 158; break;
                case 99: shift = 160; break;
                case 100: shift = 69; break;
                case 101: shift = 123; break;
                case 102: shift = 9; break;
                case 103: shift = 183; break;
                case 104: shift = 129; break;
                case 105: shift = 157; break;
                case 106: shift = 211; break;
                case 107: shift = 148; break;
                case 108: shift = 224; break;
                case 109: shift = 240; break;
                case 110: shift = 27; break;
                case 111: shift = 121; break;
                case 112: shift = 119; break;
                case 113: shift = 156; break;
                case 114: shift = 251; break;
                case 115: shift = 107; break;
                case 116: shift = 137; break;
                case 117: shift = 7; break;
                case 118: shift = 59; break;
                case 119: shift = 209; break;
                case 120: shift = 206; break;
                case 121: shift = 202; break;
                case 122: shift = 4; break;
                case 123: shift = 180; break;
                case 124: shift = 213; break;
                case 125: shift = 150; break;
                case 126: shift = 199; break;
                case 127: shift = 90; break;
                case 128: shift = 146; break;
                case 129: shift = 219; break;
                case 130: shift = 63; break;
                case 131: shift = 231; break;
                case 132: shift = 236; break;
                case 133: shift = 118; break;
                case 134: shift = 226; break;
                case 135: shift = 244; break;
                case 136: shift = 147; break;
                case 137: shift = 21; break;
                case 138: shift = 95; break;
                case 139: shift = 168; break;
                case 140: shift = 97; break;
                case 141: shift = 140; break;
                case 142: shift = 234; break;
                case 143: shift = 39; break;
                case 144: shift = 3; break;
                case 145: shift = 99; break;
                case 146: shift = 79; break;
                case 147: shift = 126; break;
                case 148: shift = 24; break;
                case 149: shift = 96; break;
                case 150: shift = 198; break;
                case 151: shift = 177; break;
                case 152: shift = 23; break;
                case 153: shift = 104; break;
                case 154: shift = 82; break;
                case 155: shift = 197; break;
                case 156: shift = 165; break;
                case 157: shift = 11; break;
                case 158: shift = 229; break;
                case 159: shift = 128; break;
                case 160: shift = 220; break;
                case 161: shift = 25; break;
                case 162: shift = 32; break;
                case 163: shift = 105; break;
                case 164: shift = 132; break;
                case 165: shift = 225; break;
                case 166: shift = 72; break;
                case 167: shift = 175; break;
                case 168: shift = 182; break;
                case 169: shift = 215; break;
                case 170: shift = 204; break;
                case 171: shift = 136; break;
                case 172: shift = 84; break;
                case 173: shift = 186; break;
                case 174: shift = 255; break;
                case 175: shift = 31; break;
                case 176: shift = 1; break;
                case 177: shift = 28; break;
                case 178: shift = 153; break;
                case 179: shift = 238; break;
                case 180: shift = 161; break;
                case 181: shift = 49; break;
                case 182: shift = 217; break;
                case 183: shift = 65; break;
                case 184: shift = 57; break;
                case 185: shift = 56; break;
                case 186: shift = 76; break;
                case 187: shift = 178; break;
                case 188: shift = 190; break;
                case 189: shift = 2; break;
                case 190: shift = 151; break;
                case 191: shift = 116; break;
                case 192: shift = 246; break;
                case 193: shift = 40; break;
                case 194: shift = 86; break;
                case 195: shift = 18; break;
                case 196: shift = 67; break;
                case 197: shift = 138; break;
                case 198: shift = 130; break;
                case 199: shift = 115; break;
                case 200: shift = 89; break;
                case 201: shift = 167; break;
                case 202: shift = 228; break;
                case 203: shift = 68; break;
                case 204: shift = 218; break;
                case 205: shift = 124; break;
                case 206: shift = 94; break;
                case 207: shift = 34; break;
                case 208: shift = 252; break;
                case 209: shift = 85; break;
                case 210: shift = 230; break;
                case 211: shift = 184; break;
                case 212: shift = 41; break;
                case 213: shift = 205; break;
                case 214: shift = 20; break;
                case 215: shift = 185; break;
                case 216: shift = 44; break;
                case 217: shift = 181; break;
                case 218: shift = 233; break;
                case 219: shift = 46; break;
                case 220: shift = 195; break;
                case 221: shift = 54; break;
                case 222: shift = 10; break;
                case 223: shift = 245; break;
                case 224: shift = 47; break;
                case 225: shift = 109; break;
                case 226: shift = 92; break;
                case 227: shift = 114; break;
                case 228: shift = 110; break;
                case 229: shift = 243; break;
                case 230: shift = 37; break;
                case 231: shift = 144; break;
                case 232: shift = 75; break;
                case 233: shift = 232; break;
                case 234: shift = 113; break;
                case 235: shift = 38; break;
                case 236: shift = 210; break;
                case 237: shift = 207; break;
                case 238: shift = 55; break;
                case 239: shift = 50; break;
                case 240: shift = 249; break;
                case 241: shift = 188; break;
                case 242: shift = 164; break;
                case 243: shift = 108; break;
                case 244: shift = 152; break;
                case 245: shift = 120; break;
                case 246: shift = 227; break;
                case 247: shift = 43; break;
                case 248: shift = 247; break;
                case 249: shift = 73; break;
                case 250: shift = 48; break;
                case 251: shift = 214; break;
                case 252: shift = 193; break;
                case 253: shift = 36; break;
                case 254: shift = 223; break;
                default: shift = 51; break;
            }
            // Two starting keys come from seed XOR key, minus the shift, wrapped into 0 to 255.
            // For example, mixed 0x1234 and shift 66 give low 52 - 66 + 256 = 242 and high 18 - 66
            // + 256 = 208.
            int mixed = seed ^ key;
            int low = (mixed & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            // Even positions use the low key and odd positions the high key. After each character
            // is decoded, its key is rotated right by 3 within 8 bits and XORed with the decoded
            // character, so every character depends on the ones before it in its half.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            // Caches the result so later calls for this index return the same String without
            // decoding again.
            decodedStrings[index] = new String(chars);
        }
        return decodedStrings[index];
    }

    public static void clears() {
        // Drops both tables and the instance. decryptString needs initStrings to run again before
        // it is called, and the next install creates a new instance.
        decodedStrings = encodedStrings = null;
        instance = null;
    }

}
