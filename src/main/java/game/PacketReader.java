/*
 * Decodes incoming packets by type and passes the results to BattleScreen, the game's pending list
 * or a unit's speech bubble. readPacket is the single entry point. It derives a battle key, tag
 * and salt from its key arguments, then reads fields from dataReader.input in a fixed wire order;
 * each case must keep that order, because every later read relies on the earlier bytes being
 * consumed. Type 1 starts a battle, 2 fills in unit stats, 5 updates a kill count, 8 builds a
 * list, 9 shows a message bubble and 10 stages an item, and any other type is ignored. Any
 * exception while reading is printed and the rest of the packet is dropped, leaving fields already
 * written in place.
 */
package game;

import java.util.Vector;

public final class PacketReader implements PacketListener {
    /**
     * Shared instance. clears sets it back to null.
     */
    public static PacketReader instance;

    static {
        Static.regClass(121);
        cinitclone();
    }

    public final void readPacket(final int seed, final short salt, final char c, final DataReader dataReader) {
        // the key arguments are folded into the values handed on to the battle screen
        final long key = ((long) seed << 32 | (long) salt << 48 >>> 32 | (long) c << 48 >>> 48) ^ 0x27DB3FDAE77FL;
        // battleKey is the top 32 bits of key, battleTag the next 8 and battleSalt the low 24. All
        // three go to every startBattle call below.
        final int battleKey = (int) (key >>> 32);
        final int battleTag = (int) (key << 32 >>> 56);
        final int battleSalt = (int) (key << 40 >>> 40);
        try {
            switch (dataReader.type) {
                case 1: {
                    // A zero byte selects the full unit list. Any other byte is followed by a
                    // boolean, and the packet then carries either units with paths or path updates
                    // for units already on the battle screen.
                    int command = dataReader.input.readByte();
                    if (c >= 0) {
                        if (command == 0) {
                            // Full form: for each of six units, a typeId byte, a frameIndex byte,
                            // a spriteId short and a maxHealth short, followed by a battle id
                            // short. Kill counts start at zero.
                            final Unit[] units = new Unit[6];
                            int index = 0;
                            while (true) {
                                for (; index < 6; index++) {
                                    units[index] = new Unit();
                                    units[index].killCount = 0;
                                    units[index].typeId = dataReader.input.readByte();
                                    units[index].frameIndex = dataReader.input.readByte();
                                    units[index].spriteId = dataReader.input.readShort();
                                    units[index].maxHealth = dataReader.input.readShort();
                                }
                                index = dataReader.input.readShort();
                                BattleScreen.getInstance().startBattle(units, battleKey, (short) index, (byte) battleTag, false, true, battleSalt);
                                if (seed >= 0) {
                                    return;
                                }
                                index++;
                            }
                        }
                        command = dataReader.input.readBoolean() ? 1 : 0;
                    }
                    if (seed > 0) {
                        if (command == 0) {
                            // Path form: each of six units sends a typeId byte, a spriteId short
                            // and a path of pathLength points, each an x short then a y short.
                            // After the sixth unit come the battle id and a press count.
                            final Unit[] units = new Unit[6];
                            int index = 0;
                            while (true) {
                                if (index < 6) {
                                    units[index] = new Unit();
                                    units[index].killCount = 0;
                                    units[index].typeId = dataReader.input.readByte();
                                    units[index].spriteId = dataReader.input.readShort();
                                } else {
                                    index = dataReader.input.readShort();
                                    // pressCount and lastPressTime are stored before startBattle
                                    // runs, so the battle starts with them already set.
                                    BattleScreen.getInstance().pressCount = dataReader.input.readShort();
                                    BattleScreen.getInstance().lastPressTime = System.currentTimeMillis();
                                    BattleScreen.getInstance().startBattle(units, battleKey, (short) index, (byte) battleTag, false, false, battleSalt);
                                    if (c > 0) {
                                        return;
                                    }
                                }
                                // pathLength is a signed byte, so a value above 127 reads as
                                // negative. The array allocation then throws, and the catch below
                                // drops the packet.
                                final byte pathLength = dataReader.input.readByte();
                                units[index].pathX = new short[pathLength];
                                units[index].pathY = new short[pathLength];
                                int step = 0;
                                // without a positive salt the first path point is read before the bound is checked
                                boolean checkBound = salt > 0;
                                while (!checkBound || step < pathLength) {
                                    checkBound = true;
                                    units[index].pathX[step] = dataReader.input.readShort();
                                    units[index].pathY[step] = dataReader.input.readShort();
                                    step++;
                                }
                                index++;
                            }
                        }
                        command = 0;
                    }
                    // Update form: rewrites pathX and pathY of the units BattleScreen already
                    // holds, starting at index command. It then reads a battle id and a press
                    // count and restarts the battle with no new unit array.
                    int index = command;
                    while (true) {
                        short count;
                        if (index < 6) {
                            // Each unit's point count is a byte here, but the value after the last
                            // unit is a short battle id.
                            count = dataReader.input.readByte();
                        } else {
                            count = dataReader.input.readShort();
                            if (seed >= 0) {
                                final short battleId = count;
                                BattleScreen.getInstance().pressCount = dataReader.input.readShort();
                                BattleScreen.getInstance().lastPressTime = System.currentTimeMillis();
                                BattleScreen.getInstance().startBattle(null, battleKey, battleId, (byte) battleTag, true, false, battleSalt);
                                return;
                            }
                        }
                        BattleScreen.getInstance().units[index].pathX = new short[count];
                        BattleScreen.getInstance().units[index].pathY = new short[count];
                        for (int step = 0; step < count; step++) {
                            BattleScreen.getInstance().units[index].pathX[step] = dataReader.input.readShort();
                            BattleScreen.getInstance().units[index].pathY[step] = dataReader.input.readShort();
                            BattleScreen.getInstance();
                        }
                        index++;
                    }
                }
                case 2: {
                    // Stats arrive as attack short, name UTF, level short, then speed, class and
                    // race bytes. All are read before any is stored, so a short packet leaves the
                    // old stats and statsReceived untouched.
                    final short attack = dataReader.input.readShort();
                    final String name = dataReader.input.readUTF();
                    final short level = dataReader.input.readShort();
                    final byte speed = dataReader.input.readByte();
                    final byte classIndex = dataReader.input.readByte();
                    final byte raceIndex = dataReader.input.readByte();
                    final BattleScreen instance = BattleScreen.getInstance();

                    instance.statsReceived = true;
                    instance.statAttack = attack;
                    instance.unitName = name;
                    instance.statLevel = level;
                    instance.statSpeed = speed;
                    instance.classIndex = classIndex;
                    instance.raceIndex = raceIndex;
                    return;
                }
                case 5: {
                    // Finds the first BattleScreen unit with this typeId, stores the kill count
                    // there and makes it the current unitIndex. Game.refresh follows a match when
                    // seed is positive, or the end of the list when no match returned earlier.
                    final byte typeId = dataReader.input.readByte();
                    final int killCount = dataReader.input.readInt();
                    int index = 0;
                    boolean checkBound = salt > 0;
                    while (true) {
                        if (checkBound && index >= BattleScreen.getInstance().units.length) {
                            Game.refresh();
                            if (seed >= 0) {
                                return;
                            }
                        } else if (typeId == BattleScreen.getInstance().units[index].typeId) {
                            BattleScreen.getInstance().units[index].killCount = killCount;
                            BattleScreen.getInstance().unitIndex = (byte) index;
                            if (seed > 0) {
                                Game.refresh();
                                return;
                            }
                        }
                        index++;
                        checkBound = true;
                    }
                }
                case 8: {
                    // Reads count entries, each an id short and a name UTF. A non-empty list
                    // becomes Game.pendingList, while an empty one only triggers Game.refresh.
                    final byte count = dataReader.input.readByte();
                    final short[] pendingList = new short[count];
                    final String[] pendingListNames = new String[count];
                    int index = 0;
                    boolean checkBound = seed >= 0;
                    while (!checkBound || index < count) {
                        checkBound = true;
                        pendingList[index] = dataReader.input.readShort();
                        pendingListNames[index] = dataReader.input.readUTF();
                        index++;
                    }
                    if (count > 0) {
                        Game.pendingList = new ItemList(pendingList, pendingListNames);
                        return;
                    }
                    Game.refresh();
                    return;
                }
                case 9: {
                    // Shows the message over one randomly chosen unit of mode 9 whose scaled x
                    // lies inside a window one view wide that starts at left.
                    final String message = dataReader.input.readUTF();
                    final BattleScreen battleScreen = BattleScreen.getInstance();
                    final Vector vector = new Vector();
                    // When seed is positive, left starts at the camera's targetX. It shifts right
                    // by a third of the view on the player's turn, or off the player's turn when
                    // BattleScreen has no units and c is positive. Example: targetX 100, view
                    // width 240 and the player's turn give a window from 180 to 420.
                    int left = CameraController.getInstance().targetX;
                    final int playerTurn = battleScreen.isPlayerTurn ? 1 : 0;
                    int index;
                    if (seed > 0) {
                        if (playerTurn == 0) {
                            index = battleScreen.hasUnits ? 1 : 0;
                            if (c > 0) {
                                if (index == 0) {
                                    left += Game.viewWidth / 3;
                                }
                                index = 0;
                            }
                        } else {
                            left += Game.viewWidth / 3;
                            index = 0;
                        }
                    } else {
                        left = playerTurn;
                        index = 0;
                    }
                    boolean checkBound = seed >= 0;
                    while (true) {
                        Object candidate;
                        if (checkBound && index >= UnitRegistry.units.size()) {
                            candidate = vector;
                            if (salt > 0) {
                                if (vector.size() <= 0) {
                                    return;
                                }
                                // MathUtil.random over the collected count picks the unit, and its
                                // bubble is replaced by a new SpeechBubble holding the message.
                                // With no qualifying unit, nothing is shown.
                                final int pick = MathUtil.random(vector.size());
                                ((CharacterActor) vector.elementAt(pick)).bubble = new SpeechBubble(50, message, (byte) 0);
                                return;
                            }
                        } else {
                            candidate = UnitRegistry.units.elementAt(index);
                        }
                        final Component component = (Actor) candidate;
                        int value = component.mode;
                        int limit = 9;
                        // collect units of mode 9 that are on screen
                        visible: {
                            if (salt > 0) {
                                if (value != limit) {
                                    break visible;
                                }
                                // The window test compares the scaled layer against left and
                                // against left plus viewWidth, and excludes both ends.
                                value = component.layer * Scale.factor;
                                limit = left;
                            }
                            if (seed >= 0) {
                                if (value <= limit) {
                                    break visible;
                                }
                                value = component.layer * Scale.factor;
                                limit = left + Game.viewWidth;
                            }
                            if (value < limit) {
                                vector.addElement(component);
                            }
                        }
                        index++;
                        // From the second pass on, the end-of-list bound is always checked.
                        checkBound = true;
                    }
                }
                case 10: {
                    // A new Item4 replaces any staged item before its fields are read, so a short
                    // packet leaves a partly filled item. Wire order: kind byte, name UTF, one
                    // byte read and discarded to keep later fields aligned, then quantity, value,
                    // extra and flags as ints.
                    BattleScreen.getInstance().pendingItem = new Item4();
                    BattleScreen.getInstance().pendingItem.kind = dataReader.input.readByte();
                    BattleScreen.getInstance().pendingItem.name = dataReader.input.readUTF();
                    BattleScreen.getInstance();
                    dataReader.input.readByte();
                    BattleScreen.getInstance().pendingItem.quantity = dataReader.input.readInt();
                    BattleScreen.getInstance().pendingItem.value = dataReader.input.readInt();
                    BattleScreen.getInstance().pendingItem.extra = dataReader.input.readInt();
                    BattleScreen.getInstance().pendingItem.flags = dataReader.input.readInt();
                    break;
                }
                default:
                    break;
            }
        }
        catch (Exception e) {
            // Read failures, such as the stream ending early, are only printed. Whatever state the
            // case had already written stays.
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        PacketReader.instance = null;
    }
}
