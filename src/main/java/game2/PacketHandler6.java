/*
 * Decodes screen-update packets: after two leading bytes pass BaseScreen.acceptsPacket, the packet
 * type picks a handler that reads its fields from p.input and writes them into the shared
 * SlotScreen.instance, BaseScreen statics or a new FlyingNumber popup. The key arguments gate
 * branches and, once unmasked, supply the arguments of setMenus and reload. When keyHigh is not
 * positive, or for type 20 after it reads a replacement type byte, control skips to setting the
 * phase and calling reload. A failed read is printed and the packet dropped, keeping fields
 * already applied. The static label text is built at class load and nulled by clears.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler6 implements Listener {
    /**
     * Reset to null by clears.
     */
    public static PacketHandler6 instance;

    /**
     * Label put on the shared left command by type 100; built by cinitclone at class load and
     * nulled by clears.
     */
    private static String text;

    static {
        // Registration with Static comes first, then text is built; both happen at class load, so
        // text is set before any packet is handled.
        Static.regClass(34); cinitclone();
    }

    public final void handlePacket(int keyHigh, short keyMid, char keyLow, Packet p) {
        // The three key parts are packed into one long and unmasked into the arguments of the phase and menu calls.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Unmasked key for the reload call: its top 16 bits, the middle 32 bits and the low 16
        // bits become the three arguments.
        long phaseKey = key ^ 0x426a8f50e8aL;
        int phaseArg1 = (int) (phaseKey >>> 48);
        int phaseArg2 = (int) (phaseKey << 16 >>> 32);
        int phaseArg3 = (int) (phaseKey << 48 >>> 48);
        // A second unmasking for setMenus, split differently: the top 16 bits, the next 16 bits
        // and the low 32 bits.
        long menuKey = key ^ 0x6e5d20683c35L;
        int menuArg1 = (int) (menuKey >>> 48);
        int menuArg2 = (int) (menuKey << 16 >>> 48);
        int menuArg3 = (int) (menuKey << 32 >>> 32);
        try {
            // The two leading bytes are consumed before the type is looked at, so every handler
            // below starts reading after them.
            byte first = p.input.readByte();
            if (!BaseScreen.acceptsPacket(first, p.input.readByte())) {
                return;
            }
            // The type comes from the packet header, not the stream; only type 20 replaces it with
            // a byte from the stream.
            byte command = p.type;
            if (keyHigh > 0) {
                switch (command) {
                    case 20: {
                        // Break rather than return, so the byte read here becomes the phase passed
                        // to reload below.
                        command = p.input.readByte();
                        break;
                    }
                    case 21: {
                        byte slot = p.input.readByte();
                        int index = 0;
                        if (keyHigh > 0) {
                            // Slot -1 means no row follows: the menus are rebuilt from the
                            // unmasked key and redraw is cleared.
                            if (slot == -1) {
                                SlotScreen.instance.setMenus((char) menuArg1, (char) menuArg2, menuArg3);
                                SlotScreen.instance.needsRedraw = false;
                                return;
                            }
                            if (keyLow < '\0') {
                                index = slot;
                            }
                        } else if (slot == -1) {
                            return;
                        }
                        // With keyLow positive, reads six bytes into row slot of degree, then
                        // makes that row the current page, locks it and adds movers.
                        while (true) {
                            SlotScreen screen = SlotScreen.instance;
                            if (index >= 6 && keyLow > '\0') {
                                screen.page = slot;
                                screen.locked[screen.page] = true;
                                screen.addMovers();
                                return;
                            }
                            screen.degree[slot][index] = p.input.readByte();
                            index++;
                        }
                    }
                    case 37: {
                        // Three pick bytes are stored as restoreY; only the first is used below.
                        byte[] picks = new byte[3];
                        for (int i = 0; i < 3; i++) {
                            picks[i] = p.input.readByte();
                        }
                        SlotScreen screen = SlotScreen.instance;
                        screen.restoreY = picks;
                        Vector commands = new Vector();
                        // Builds six Slot entries, added only when keyMid is positive; the one at
                        // the position given by the first pick gets count 6, e.g. a first pick of
                        // 2 marks the third entry. They go out as one command list.
                        for (int i = 0; i < 6; i++) {
                            Slot bounds = new Slot();
                            if (keyMid > 0) {
                                if (i == screen.restoreY[0]) {
                                    bounds.count = 6;
                                }
                                commands.addElement(bounds);
                            }
                        }
                        PacketWriter2.getInstance().sendCommandList(commands);
                        // Animations and the refresh run only after the list has been sent.
                        screen.spawnAnimations();
                        GameState2.refresh();
                        return;
                    }
                    case 49: {
                        // Type 49 is read no further and changes nothing.
                        return;
                    }
                    case 51: {
                        // One int per entry in BaseScreen.players, read in order; with no players
                        // and keyMid not negative, nothing is read and setValues gets an empty
                        // array.
                        int[] values = new int[BaseScreen.players.size()];
                        int index = 0;
                        boolean checkEnd = keyMid >= 0;
                        while (true) {
                            if (checkEnd && index >= values.length) {
                                SlotScreen.instance.setValues(values);
                                if (keyLow >= '\0') {
                                    return;
                                }
                            } else {
                                values[index] = p.input.readInt();
                            }
                            index++;
                            checkEnd = true;
                        }
                    }
                    case 60: {
                        // from and to index BaseScreen.players; an index out of range makes
                        // elementAt throw, which the catch below turns into a dropped packet.
                        byte from = p.input.readByte();
                        byte to = p.input.readByte();
                        int amount = p.input.readInt();
                        SlotScreen screen = SlotScreen.instance;
                        // A zero amount shows no popup.
                        if (amount != 0) {
                            Hero h1 = (Hero) BaseScreen.players.elementAt(from);
                            Hero h2 = (Hero) BaseScreen.players.elementAt(to);

                            // The popup starts on the sender and aims at the receiver; width holds
                            // the straight heading, and angle is that heading turned by turnSign
                            // times 90, so with turnSign 0 it starts straight on.
                            FlyingNumber ds = new FlyingNumber(h1.x, h1.y);
                            ds.amount = (short) amount;
                            ds.tick = MathUtil.randomBelow(3);
                            ds.width = MathUtil.angleOf(h2.x - h1.x, -(h2.y - h1.y));
                            ds.turnSign = (byte) MathUtil.randomBetween(-1, 1);
                            ds.angle = MathUtil.normalizeAngle(ds.width + ds.turnSign * 90);
                            // Shifting by 10 divides by 1024: a cosine value of 1024 gives dx =
                            // 10, moving the start ten units along angle. dy is negated to match
                            // the flipped y in the angleOf call.
                            int dx = 10 * MathUtil.cos(ds.angle) >> 10;
                            int dy = -(10 * MathUtil.sin(ds.angle)) >> 10;
                            ds.targetX = (short) h2.x;
                            ds.targetY = (short) h2.y;
                            ds.x += dx;
                            ds.y += dy;
                            ds.tick = 0;
                            ds.speed = (byte) (MathUtil.randomBelow(4) + 2);
                            ds.turnStep = (short) (8 + MathUtil.randomBelow(5));
                            screen.popups.addElement(ds);
                        }
                        return;
                    }
                    case 62: {
                        int column = p.input.readByte();
                        // The first byte becomes the phase; column is then reused as the per-row
                        // level counter and reset to 0 for each row.
                        SlotScreen.instance.phase = (byte) column;
                        int row = 0;
                        boolean checkEnd = keyMid > 0;
                        // Reads six levels for every hero, then shows the screen.
                        rows:
                        while (true) {
                            SlotScreen screen = null;
                            int step;
                            // Trace with two players and keyMid positive: rows 0 and 1 each read
                            // six bytes, then row 2 reaches the size and show runs.
                            if (checkEnd) {
                                if (row < BaseScreen.players.size()) {
                                    checkEnd = false;
                                    continue;
                                }
                                screen = SlotScreen.instance;
                                if (keyHigh >= 0) {
                                    screen.show();
                                    return;
                                }
                                step = 1;
                            } else {
                                column = 0;
                                if (keyMid < 0) {
                                    step = 0;
                                } else {
                                    step = 2;
                                }
                            }
                            while (true) {
                                // Step 0 fetches the screen, step 1 reads one level and advances
                                // column, and step 2 checks whether six have been read.
                                switch (step) {
                                    case 0:
                                        screen = SlotScreen.instance;
                                        step = 1;
                                        continue;
                                    case 1:
                                        screen.degree[row][column] = p.input.readByte();
                                        column++;
                                        step = 2;
                                        continue;
                                    default:
                                        if (column >= 6) {
                                            row++;
                                            checkEnd = true;
                                            continue rows;
                                        }
                                        step = 0;
                                        continue;
                                }
                            }
                        }
                    }
                    case 65: {
                        // Reads page, group, slot and level; with keyHigh positive, a packet whose
                        // group equals slot is ignored and level decides the rest.
                        byte page = p.input.readByte();
                        byte group = p.input.readByte();
                        byte slot = p.input.readByte();
                        byte level = p.input.readByte();
                        byte value = group;
                        if (keyHigh > 0) {
                            if (value == slot) {
                                return;
                            }
                            value = level;
                        }
                        // Only a positive level is stored; e.g. level 0 leaves degree and state
                        // untouched.
                        if (value > 0) {
                            SlotScreen.instance.degree[page][slot] = level;
                            SlotScreen screen = SlotScreen.instance;
                            // With keyLow positive, the page, group and focus slot are also
                            // recorded and the screen is marked busy; state 3 is set either way.
                            if (keyLow > '\0') {
                                if (group == slot) {
                                    return;
                                }
                                screen.page = page;
                                screen.group = group;
                                screen.focusSlot = slot;
                                screen.busy = true;
                            }
                            screen.state = 3;
                            return;
                        }
                        return;
                    }
                    case 100: {
                        // heroIndex picks a hero in BaseScreen.players; ownIndex is the local
                        // player's position in that same list.
                        byte heroIndex = p.input.readByte();
                        SlotScreen screen = SlotScreen.instance;
                        int ownIndex = BaseScreen.indexOf(GameMidlet.player.id);
                        Hero hero = (Hero) BaseScreen.players.elementAt(heroIndex);
                        int value = ownIndex;
                        // keyLow is a char and so never negative, so this block always runs and
                        // the speed, phase and start time are always recorded.
                        if (keyLow >= '\0') {
                            // When the named hero is the local one, its lock is released, it is
                            // armed, the right command is cleared and state becomes 2.
                            if (value == heroIndex) {
                                screen.locked[ownIndex] = false;
                                screen.armed = true;
                                screen.rightCommand = null;
                                screen.state = 2;
                                screen.needsRedraw = false;
                            }
                            BaseScreen.currentValue = hero.speed;
                            BaseScreen.savedPhase = screen.phase;
                            BaseScreen.turnStart = GameState2.now();
                            value = screen.confirmed ? 1 : 0;
                        }
                        // confirmed is latched true by the first such packet and never cleared
                        // here.
                        if (keyMid >= 0) {
                            if (value == 0) {
                                screen.confirmed = true;
                            }
                            value = GameMidlet.player.id;
                        }
                        int activeId = BaseScreen.activePlayerId;
                        // With keyLow positive, the packet stops when the local id equals
                        // activePlayerId and the check below compares ownIndex with heroIndex;
                        // with keyLow zero it compares the local id with activePlayerId instead.
                        if (keyLow > '\0') {
                            if (value == activeId) {
                                return;
                            }
                            value = ownIndex;
                            activeId = heroIndex;
                        }
                        if (value == activeId) {
                            // The label is set on the shared view object itself, and the main menu
                            // becomes the right command.
                            screen.leftCommand = BaseScreen.sharedView;
                            screen.leftCommand.label = text;
                            screen.rightCommand = screen.menuMain;
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            SlotScreen.instance.phase = command;
            SlotScreen.instance.reload(command, (char) phaseArg1, phaseArg2, (short) phaseArg3);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        // Each character is XORed with a mask chosen by its position modulo 7, so positions 0 and
        // 7 share a mask; the result becomes text.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // A one-character string is unmasked once before the end check.
        boolean checkEnd = length != 1;
        while (true) {
            if (checkEnd && length <= index) {
                text = new String(chars);
                return;
            }
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 'C';
                    break;
                }
                case 1: {
                    mask = '"';
                    break;
                }
                case 2: {
                    mask = 'x';
                    break;
                }
                case 3: {
                    mask = '\021';
                    break;
                }
                case 4: {
                    mask = 'G';
                    break;
                }
                case 5: {
                    mask = 'A';
                    break;
                }
                default: {
                    mask = 'k';
                    break;
                }
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
            checkEnd = true;
        }
    }

    public static void clears() {
        // Drops both statics; text stays null until cinitclone runs again, and type 100 would then
        // set a null label.
        instance = null;


        text = null;
    }
}
