package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import main.GameMidlet;

public final class PacketHandler3 extends GameBase implements Listener {

    public static PacketHandler3 instance;

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        Static.regClass(110);
        initEncodedStrings();
    }

    @Override
    public final void handlePacket(int modeA, short modeB, char modeC, Packet packet) {
        // The three mode arguments form a key; every helper call gets its own parameters derived from it.
        long key = (long) modeA << 32 | (long) modeB << 48 >>> 32 | (long) modeC << 48 >>> 48;
        long initViewKey = key ^ 0x1ca386bb9ff9L;
        long battleResultKey = key ^ 0x426426d4d9c0L;
        int battleResultKeyHi = (int) (battleResultKey >>> 48);
        int battleResultKeyMid = (int) (battleResultKey << 16 >>> 48);
        int battleResultKeyLo = (int) (battleResultKey << 32 >>> 32);
        long valueKey = key ^ 0xc856219fd55L;
        int valueKeyHi = (int) (valueKey >>> 32);
        int valueKeyLo = (int) (valueKey << 32 >>> 32);
        long primaryKey = key ^ 0x1daa74b12a7cL;
        int primaryKeyHi = (int) (primaryKey >>> 32);
        int primaryKeyMid = (int) (primaryKey << 32 >>> 48);
        int primaryKeyLo = (int) (primaryKey << 48 >>> 48);
        long dialogKey = key ^ 0x76604212d932L;
        int dialogKeyHi = (int) (dialogKey >>> 48);
        int dialogKeyMid = (int) (dialogKey << 16 >>> 48);
        int dialogKeyLo = (int) (dialogKey << 32 >>> 32);
        long switchKey = key ^ 0x704914105babL;
        int switchKeyHi = (int) (switchKey >>> 48);
        int switchKeyMid = (int) (switchKey << 16 >>> 32);
        int switchKeyLo = (int) (switchKey << 48 >>> 48);
        long progressKey = key ^ 0x278060f5da2fL;
        int progressKeyHi = (int) (progressKey >>> 56);
        long progressKeyLo = progressKey << 8 >>> 8;
        long tableKey = key ^ 0x4b6789f0d2faL;
        int tableKeyHi = (int) (tableKey >>> 56);
        int tableKeyMid = (int) (tableKey << 8 >>> 32);
        int tableKeyLo = (int) (tableKey << 40 >>> 40);
        long noticeKey = key ^ 0x5ed84849eda7L;
        int noticeKeyHi = (int) (noticeKey >>> 32);
        int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
        int noticeKeyLo = (int) (noticeKey << 48 >>> 48);
        long screenKey = key ^ 0x22500a53094fL;
        int screenKeyHi = (int) (screenKey >>> 32);
        int screenKeyMid = (int) (screenKey << 32 >>> 48);
        int screenKeyLo = (int) (screenKey << 48 >>> 48);
        long entryKey = key ^ 0x33f9468cc2f2L;
        int entryKeyHi = (int) (entryKey >>> 32);
        int entryKeyMid = (int) (entryKey << 32 >>> 48);
        int entryKeyLo = (int) (entryKey << 48 >>> 48);
        long logKey = key ^ 0x554ee8f94a67L;
        int logKeyHi = (int) (logKey >>> 48);
        int logKeyMid = (int) (logKey << 16 >>> 48);
        int logKeyLo = (int) (logKey << 32 >>> 32);
        long sceneDataKey = key ^ 0x5ca4292c4838L;
        int sceneDataKeyHi = (int) (sceneDataKey >>> 48);
        int sceneDataKeyMid = (int) (sceneDataKey << 16 >>> 48);
        int sceneDataKeyLo = (int) (sceneDataKey << 32 >>> 32);
        long imageKey = key ^ 0x64059a4a6f3bL;
        int imageKeyHi = (int) (imageKey >>> 56);
        long imageKeyLo = imageKey << 8 >>> 8;
        long refreshKey = key ^ 0x44ea601cb76eL;
        int refreshKeyHi = (int) (refreshKey >>> 48);
        int refreshKeyMid = (int) (refreshKey << 16 >>> 32);
        int refreshKeyLo = (int) (refreshKey << 48 >>> 48);
        long configKey = key ^ 0x57d5ff9827c8L;
        int configKeyHi = (int) (configKey >>> 48);
        int configKeyMid = (int) (configKey << 16 >>> 32);
        int configKeyLo = (int) (configKey << 48 >>> 48);
        long sceneKey = key ^ 0x442466614f3cL;
        int sceneKeyHi = (int) (sceneKey >>> 48);
        int sceneKeyMid = (int) (sceneKey << 16 >>> 32);
        int sceneKeyLo = (int) (sceneKey << 48 >>> 48);
        try {
            switch (packet.command) {
                case 75: {
                    int first = packet.reader().readInt();
                    int second = packet.reader().readInt();
                    GameMidlet.profile.setPrimaryResource(primaryKeyHi, (char) primaryKeyMid, first, (char) primaryKeyLo);
                    GameMidlet.profile.resources[1] = second;
                    GameCanvas.showNotice(noticeKeyHi, (char) noticeKeyMid, noticeKeyLo, packet.reader().readUTF());
                    break;
                }

                case 80: {
                    int result = packet.reader().readByte();
                    if (modeA > 0) {
                        if (result == 0) {
                            String message = packet.reader().readUTF();
                            Vector options = new Vector();
                            options.addElement(new MenuItem(Strings2.confirmLabel, 3, BattleScreen.currentState));
                            options.addElement(new MenuItem(Strings2.cancelLabel, 4, BattleScreen.currentState));
                            options.addElement(GameCanvas.closeItem);
                            GameCanvas.showDialog((short) dialogKeyHi, message, (char) dialogKeyMid, dialogKeyLo, options);
                            break;
                        }
                        packet.reader().readByte();
                        packet.reader().readInt();
                        result = packet.reader().readInt();
                    }
                    int amount = result;
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    GameMidlet.profile.showValueChange(amount, second, third, valueKeyHi, valueKeyLo);
                    GameCanvas.refreshFlag = 1;
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).enterScene(GameMidlet.profile.id, true);
                    BattleScreen.fullscreen = true;
                    break;
                }

                case 81: {
                    int result = packet.reader().readByte();
                    if (modeA >= 0) {
                        if (result == 0) {
                            String message = packet.reader().readUTF();
                            Vector options = new Vector();
                            options.addElement(new MenuItem(Strings2.confirmLabel, 5, BattleScreen.currentState));
                            options.addElement(new MenuItem(Strings2.cancelLabel, 6, BattleScreen.currentState));
                            options.addElement(GameCanvas.closeItem);
                            GameCanvas.showDialog((short) dialogKeyHi, message, (char) dialogKeyMid, dialogKeyLo, options);
                            break;
                        }
                        packet.reader().readByte();
                        packet.reader().readInt();
                        GameCanvas.refreshFlag = 1;
                        PrintStream out = System.out;
                        new StringBuffer(decodeString(1308733950 + 23956, -1308733950 + -(char) -16045, (int) key))
                                .append(packet.reader().available());
                        result = packet.reader().readInt();
                    }
                    int amount = result;
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    PrintStream out = System.out;
                    GameMidlet.profile.showValueChange(amount, second, third, valueKeyHi, valueKeyLo);
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).enterScene(GameMidlet.profile.id, true);
                    BattleScreen.fullscreen = true;
                    break;
                }

                case 83:
                    if (packet.reader().readBoolean()) {
                        BattleScreen.player.unitType = packet.reader().readShort();
                        BattleScreen.player.spawnCount++;
                    }
                    break;

                case 76:
                    GameEngine.readUpdate(packet);
                    break;

                case 51: {
                    byte count;
                    short[] ids = new short[count = packet.reader().readByte()];
                    short[] values = new short[count];
                    int index = 0;
                    boolean checkBound = modeA > 0;
                    while (true) {
                        while (!checkBound || index < count) {
                            ids[index] = packet.reader().readShort();
                            values[index] = packet.reader().readShort();
                            index++;
                            checkBound = true;
                        }
                        index = packet.reader().readInt();
                        if (modeC >= '\0') {
                            DataTables.loadScene(count, values, index, (char) sceneDataKeyHi, (char) sceneDataKeyMid,
                                    packet.reader().readInt(), sceneDataKeyLo);
                            return;
                        }
                        index++;
                        checkBound = true;
                    }
                }

                case 79: {
                    int value = checkState() ? 1 : 0;
                    if (modeB >= 0) {
                        if (value != 0) {
                            break;
                        }
                        value = packet.reader().readByte();
                    }
                    int index = value;
                    int lookup = packet.reader().readByte();
                    int newType = lookup;
                    if (modeB > 0) {
                        if (lookup == -1) {
                            break;
                        }
                        lookup = index;
                    }
                    Unit unit = BattleScreen.findSpriteById(lookup);
                    unit.typeId = (byte) newType;
                    readRoleState(unit, packet);
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.updateUnitStats();
                    break;
                }

                case 62: {
                    Frame entry = new Frame();
                    entry.id = packet.reader().readShort();
                    entry.count = packet.reader().readByte();
                    packet.reader().readInt();
                    packet.reader().readByte();
                    int first = packet.reader().readInt();
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.addItemEntry(entryKeyHi, (short) entryKeyMid, entry, first, second, third, entryKeyLo);
                    break;
                }

                case 63: {
                    int first = packet.reader().readInt();
                    int second = packet.reader().readInt();
                    short amount = packet.reader().readShort();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo)
                            .updateProgress((byte) progressKeyHi, progressKeyLo, first, second, amount);
                    break;
                }

                case 64: {
                    packet.reader().readInt();
                    byte slot = packet.reader().readByte();
                    byte state = packet.reader().readByte();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).setSlotState(slot, state);
                    break;
                }

                case 65: {
                    packet.reader().readByte();
                    short id;
                    if (BattleScreen.findRecordById(id = packet.reader().readShort()) != null) {
                        Frame entry = Frame.find(BattleScreen.units, id);
                        Frame found = entry;
                        if (modeC >= '\0') {
                            if (entry == null) {
                                break;
                            }
                            found.count--;
                            entry = found;
                        }
                        int remaining = entry.count;
                        if (modeB >= 0) {
                            if (remaining > 0) {
                                break;
                            }
                            BattleScreen.units.removeElement(found);
                        }
                    }
                    break;
                }

                case 66: {
                    byte slot = packet.reader().readByte();
                    short id = packet.reader().readShort();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.updateItem(slot, id);
                    break;
                }

                case 67:
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    packet.reader().readInt();
                    BattleScreen.resetSelection();
                    break;

                case 69:
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.showText(packet.reader().readUTF());
                    break;

                case 70: {
                    int first = packet.reader().readInt();
                    int second = packet.reader().readInt();
                    byte kind = packet.reader().readByte();
                    String text = packet.reader().readUTF();
                    int third = packet.reader().readInt();
                    int fourth = packet.reader().readInt();
                    int fifth = packet.reader().readInt();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.addLogEntry(first, (short) logKeyHi, (short) logKeyMid, second, kind, text, third, fourth,
                            fifth, logKeyLo);
                    break;
                }

                case 54: {
                    short imageId = packet.reader().readShort();
                    short frameCount = packet.reader().readShort();
                    int length;
                    byte[] data = new byte[length = packet.reader().readUnsignedShort()];
                    int index = 0;
                    boolean checkBound = modeB > 0;
                    while (true) {
                        while (!checkBound || index < length) {
                            data[index] = packet.reader().readByte();
                            index++;
                            checkBound = true;
                        }
                        DataTables.storeImage(imageId, (byte) imageKeyHi, frameCount, data, imageKeyLo);
                        if (modeA >= 0) {
                            return;
                        }
                        index++;
                        checkBound = true;
                    }
                }

                case 55: {
                    byte[] data = new byte[packet.reader().available()];
                    packet.reader().read(data);
                    DataTables.readTable(data, (byte) tableKeyHi, tableKeyMid, tableKeyLo);
                    break;
                }

                case 56: {
                    byte[] data = new byte[packet.reader().available()];
                    packet.reader().read(data);
                    DataTables.readConfig(data, (char) configKeyHi, configKeyMid, (char) configKeyLo);
                    break;
                }

                case 71: {
                    Frame entry = new Frame();
                    entry.id = packet.reader().readByte();
                    packet.reader().readInt();
                    packet.reader().readByte();
                    int first = packet.reader().readInt();
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.addItemEntry(entryKeyHi, (short) entryKeyMid, entry, first, second, third, entryKeyLo);
                    break;
                }

                case 72: {
                    byte kind = packet.reader().readByte();
                    String text = packet.reader().readUTF();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).showMessage(kind, text);
                    break;
                }

                case 73: {
                    packet.reader().readInt();
                    byte slot = packet.reader().readByte();
                    int value = packet.reader().readInt();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.removeSpriteWithEffect(slot, value);
                    break;
                }

                case 74: {
                    byte slot = packet.reader().readByte();
                    short id = packet.reader().readShort();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.addItemReward(slot, id);
                    break;
                }

                case 77:
                    GameEngine.readResult((short) battleResultKeyHi, (short) battleResultKeyMid, packet, battleResultKeyLo);
                    break;

                case 90: {
                    byte result = packet.reader().readByte();
                    if (modeC > '\0') {
                        if (result == 0) {
                            String message = packet.reader().readUTF();
                            Vector options = new Vector();
                            options.addElement(new MenuItem(Strings2.confirmLabel, 9, BattleScreen.currentState));
                            options.addElement(new MenuItem(Strings2.cancelLabel, 10, BattleScreen.currentState));
                            options.addElement(GameCanvas.closeItem);
                            GameCanvas.showDialog((short) dialogKeyHi, message, (char) dialogKeyMid, dialogKeyLo, options);
                            break;
                        }
                        packet.reader().readByte();
                        packet.reader().readInt();
                        result = packet.reader().readByte();
                    }
                    byte index = result;
                    GameCanvas.showNotice(noticeKeyHi, (char) noticeKeyMid, noticeKeyLo, packet.reader().readUTF());
                    ((BuildingTimer) BattleScreen.units2.elementAt(index)).labelIndex++;
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).loadScene(BattleScreen.currentLevel,
                            BattleScreen.units2, (short) sceneKeyHi, BattleScreen.messages, BattleScreen.alignment,
                            sceneKeyMid, BattleScreen.phase, (char) sceneKeyLo, BattleScreen.bonus,
                            BattleScreen.turnCounter);
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.showValueChange(profile.resources[0], second, third, valueKeyHi, valueKeyLo);
                    break;
                }

                case 60: {
                    byte itemCount = packet.reader().readByte();
                    Vector items = new Vector();
                    Vector highItems = new Vector();
                    int index = 0;
                    boolean checkBound = modeA >= 0;
                    while (!checkBound || index < itemCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readByte();
                        entry.count = packet.reader().readShort();
                        sort: {
                            if (modeA > 0) {
                                if (entry.id <= 100) {
                                    items.addElement(entry);
                                    break sort;
                                }
                                highItems.addElement(entry);
                            }
                            if (modeB <= 0) {
                                items.addElement(entry);
                            }
                        }
                        index++;
                        checkBound = true;
                    }

                    byte rewardCount = packet.reader().readByte();
                    Vector rewards = new Vector();
                    index = 0;
                    checkBound = modeC >= '\0';
                    while (!checkBound || index < rewardCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readByte();
                        entry.count = packet.reader().readShort();
                        rewards.addElement(entry);
                        index++;
                        checkBound = true;
                    }

                    GameMidlet.profile.resources[0] = packet.reader().readInt();
                    GameMidlet.profile.level = packet.reader().readByte();
                    GameMidlet.profile.rank = packet.reader().readByte();
                    byte materialCount = packet.reader().readByte();
                    Vector materials = new Vector();
                    index = 0;
                    checkBound = modeB > 0;
                    while (!checkBound || index < materialCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readShort();
                        entry.count = packet.reader().readShort();
                        materials.addElement(entry);
                        index++;
                        checkBound = true;
                    }

                    byte extraCount = packet.reader().readByte();
                    Vector extras = new Vector();
                    index = 0;
                    checkBound = modeA > 0;
                    while (!checkBound || index < extraCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readShort();
                        entry.count = packet.reader().readShort();
                        extras.addElement(entry);
                        index++;
                        checkBound = true;
                    }

                    byte inventoryType = packet.reader().readByte();
                    packet.reader().readInt();
                    boolean enabled = packet.reader().readBoolean();
                    GameMidlet.profile.level = packet.reader().readShort();
                    GameMidlet.profile.rank = packet.reader().readByte();
                    byte newRewardCount = packet.reader().readByte();
                    rewards.removeAllElements();
                    index = 0;
                    checkBound = modeB >= 0;
                    while (!checkBound || index < newRewardCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readShort();
                        entry.count = packet.reader().readInt();
                        rewards.addElement(entry);
                        index++;
                        checkBound = true;
                    }

                    extras.removeAllElements();
                    byte newExtraCount = packet.reader().readByte();
                    index = 0;
                    checkBound = modeC > '\0';
                    while (!checkBound || index < newExtraCount) {
                        Frame entry = new Frame();
                        entry.id = packet.reader().readShort();
                        PrintStream out = System.out;
                        new StringBuffer(decodeString(1308733950 + 23955, 1308733950 + 21916, (int) key))
                                .append(entry.id)
                                .append(decodeString(1308733950 + 23954, 1308733950 + 27400, (int) key))
                                .append(entry.count);
                        entry.count = packet.reader().readInt();
                        extras.addElement(entry);
                        index++;
                        checkBound = true;
                    }

                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.loadInventory(items, rewards, materials, extras, inventoryType, enabled);
                    int state = DataTables.pendingCount;
                    if (modeB >= 0) {
                        if (state != 0) {
                            return;
                        }
                        state = checkState() ? 1 : 0;
                    }
                    if (modeB > 0) {
                        if (state == 0) {
                            return;
                        }
                        state = Level.screenId;
                    }
                    int target = 25;
                    if (modeB >= 0) {
                        if (state == target) {
                            return;
                        }
                        DataTables.refreshTables((short) refreshKeyHi, refreshKeyMid, refreshKeyLo);
                        ScreenController.getInstance().open(25, (short) switchKeyHi, 0, switchKeyMid, (short) switchKeyLo);
                        BattleScreen.resetView(initViewKey);
                        state = screenKeyHi;
                        target = screenKeyMid;
                    }
                    BattleScreen.getInstance(state, target, screenKeyLo).enterScene(GameMidlet.profile.id, false);
                    return;
                }

                case 61:
                    readSceneData(packet);
                    break;

                case 78: {
                    int value = checkState() ? 1 : 0;
                    if (modeA > 0) {
                        if (value != 0) {
                            break;
                        }
                        value = packet.reader().readByte();
                    }
                    int index = value;
                    BuildingTimer building = (BuildingTimer) BattleScreen.units2.elementAt(index);
                    building.queuedLevel = packet.reader().readByte();
                    readUnitState(building, packet);
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).refreshBuilding(index);
                    break;
                }

                case 85: {
                    short id = packet.reader().readShort();
                    short amount = packet.reader().readShort();
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo);
                    BattleScreen.addInventoryItem(id, amount);
                    break;
                }

                case 84: {
                    int result = packet.reader().readByte();
                    if (modeB > 0) {
                        if (result == 0) {
                            GameCanvas.showAlert(packet.reader().readUTF(), 7, BattleScreen.currentState);
                            break;
                        }
                        result = packet.reader().readInt();
                    }
                    int cost = result;
                    short minutes = packet.reader().readShort();
                    GameMidlet.profile.resources[0] -= cost;
                    BattleScreen.player.remaining = minutes * 60;
                    BattleScreen.player.lastTickTime = System.currentTimeMillis();
                    GameCanvas.showFloatingNumber(-cost, GameMidlet.profile.x, GameMidlet.profile.y, -1);
                    break;
                }

                case 86: {
                    int result = packet.reader().readByte();
                    if (modeA >= 0) {
                        if (result == 0) {
                            GameCanvas.showAlert(packet.reader().readUTF(), 8, BattleScreen.currentState);
                            break;
                        }
                        packet.reader().readInt();
                        BattleScreen.player.unitType = packet.reader().readShort();
                        BattleScreen.player.remaining = 0;
                        BattleScreen.player.spawnCount++;
                        result = packet.reader().readInt();
                    }
                    int second = result;
                    int third = packet.reader().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.showValueChange(profile.resources[0], second, third, valueKeyHi, valueKeyLo);
                    break;
                }

                case 91: {
                    short bonusId = packet.reader().readShort();
                    short storedId = bonusId;
                    if (modeB >= 0) {
                        if (bonusId == -1) {
                            BattleScreen.bonus = 0;
                            if (modeC > '\0') {
                                GameCanvas.refresh();
                                break;
                            }
                        }
                        bonusId = packet.reader().readShort();
                    }
                    short minutes = bonusId;
                    BattleScreen.bonus = storedId;
                    BattleScreen.turnCounter = minutes * 60;
                    GameCanvas.refresh();
                    break;
                }

                case 82: {
                    short id = packet.reader().readShort();
                    byte[] data = new byte[packet.reader().readShort()];
                    packet.reader().read(data);
                    DataTables.cache.put(String.valueOf(id), new CacheEntry(MathUtil.createImage(data)));
                    break;
                }

                case 93: {
                    int result = packet.reader().readByte();
                    if (modeB > 0) {
                        if (result == 0) {
                            GameCanvas.showAlert(packet.reader().readUTF(), 11, BattleScreen.currentState);
                            break;
                        }
                        result = packet.reader().readInt();
                    }
                    int cost = result;
                    GameMidlet.profile.resources[2] -= cost;
                    BattleScreen.turnCounter = 0;
                    int second = packet.reader().readInt();
                    int third = packet.reader().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.showValueChange(profile.resources[0], second, third, valueKeyHi, valueKeyLo);
                    break;
                }

                case 94: {
                    byte result = packet.reader().readByte();
                    if (modeA > 0) {
                        if (result == 0) {
                            String message = packet.reader().readUTF();
                            Vector options = new Vector();
                            options.addElement(new MenuItem(Strings2.confirmLabel, 13, BattleScreen.currentState));
                            options.addElement(new MenuItem(Strings2.cancelLabel, 14, BattleScreen.currentState));
                            options.addElement(GameCanvas.closeItem);
                            GameCanvas.showDialog((short) dialogKeyHi, message, (char) dialogKeyMid, dialogKeyLo, options);
                            break;
                        }
                        result = packet.reader().readByte();
                    }
                    byte currency = result;
                    int amount = packet.reader().readInt();
                    deduct: {
                        if (modeA > 0) {
                            if (currency != 1) {
                                GameMidlet.profile.resources[2] -= amount;
                                break deduct;
                            }
                            GameMidlet.profile.resources[0] -= amount;
                        }
                        if (modeB < 0) {
                            GameMidlet.profile.resources[2] -= amount;
                        }
                    }
                    packet.reader().readInt();
                    BattleScreen.currentMode++;
                    GameCanvas.showNotice(noticeKeyHi, (char) noticeKeyMid, noticeKeyLo, packet.reader().readUTF());
                    BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).loadScene(BattleScreen.currentLevel,
                            BattleScreen.units2, (short) sceneKeyHi, BattleScreen.messages, BattleScreen.alignment,
                            sceneKeyMid, BattleScreen.phase, (char) sceneKeyLo, BattleScreen.bonus,
                            BattleScreen.turnCounter);
                    break;
                }

                case 92: {
                    Route route = DataTables.findRoute(BattleScreen.bonus);
                    Action record = BattleScreen.findRecordById(route.itemId);
                    Frame item = BattleScreen.findInventoryItem(route.itemId);
                    Frame existing = item;
                    if (modeC > '\0') {
                        if (item != null) {
                            existing.count++;
                            if (modeA > 0) {
                                GameCanvas.showReward(0, BattleScreen.bonus2, BattleScreen.checkpoint, record.label);
                                BattleScreen.bonus = 0;
                                break;
                            }
                        }
                        item = new Frame();
                    }
                    Frame added = item;
                    item.id = route.itemId;
                    added.count = 1;
                    BattleScreen.bonuses.addElement(added);
                    GameCanvas.showReward(0, BattleScreen.bonus2, BattleScreen.checkpoint, record.label);
                    BattleScreen.bonus = 0;
                    break;
                }

                default:
                    break;
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    private static boolean checkState() {
        if (Level.screenId != 24 && Level.screenId != 53) {
            return true;
        }
        return false;
    }

    private static void readUnitState(BuildingTimer buildingTimer, Packet packet) throws IOException {
        short elapsed = packet.input.readShort();
        BattleScreen.showDamageText(buildingTimer.elapsed, elapsed, buildingTimer, null);
        buildingTimer.elapsed = elapsed;
        buildingTimer.startTime = buildingTimer.elapsed * 60;
        byte progress = packet.input.readByte();
        BattleScreen.showDamageText(buildingTimer.progressPercent, progress, buildingTimer, null);
        buildingTimer.progressPercent = progress;
        buildingTimer.totalSeconds = packet.input.readByte();
        buildingTimer.paused = packet.input.readBoolean();
        boolean upgrading = packet.input.readBoolean();
        int alpha = -1;
        if (!upgrading && buildingTimer.upgrading) {
            alpha = 0;
        }
        buildingTimer.upgrading = upgrading;
        boolean speedup = packet.input.readBoolean();
        if (!speedup && buildingTimer.hasSpeedup) {
            alpha = 9 * Metrics.scale;
        }
        buildingTimer.hasSpeedup = speedup;
        if (alpha >= 0) {
            GameCanvas.addEffect(0, buildingTimer.level * Level.tileSize + 11, buildingTimer.targetLevel * Level.tileSize,
                    MathUtil.createRegion(0, alpha, 13 * Metrics.scale, 9 * Metrics.scale, BattleScreen.buttonB.image), -1);
        }
    }

    private static void readRoleState(Unit unit, Packet packet) throws IOException {
        unit.power = packet.input.readInt();
        byte level = packet.input.readByte();
        BattleScreen.showDamageText(unit.level, level, null, unit);
        unit.level = level;
        packet.input.readByte();
        unit.state = packet.input.readByte();
        unit.active = packet.input.readBoolean();
        boolean firstFlag = packet.input.readBoolean();
        boolean secondFlag = packet.input.readBoolean();
        int offset = -1;
        if (!firstFlag && unit.flags[0]) {
            offset = 0;
        }
        if (!secondFlag && unit.flags[1]) {
            offset = 13 * Metrics.scale;
        }
        if (offset >= 0) {
            GameCanvas.addEffect(0, unit.x, unit.y - unit.offsetY,
                    MathUtil.createRegion(0, offset, 9 * Metrics.scale, 13 * Metrics.scale, BattleScreen.unitSheet.image), -1);
        }
        unit.flags[0] = firstFlag;
        unit.flags[1] = secondFlag;
    }

    private static void readSceneData(Packet packet) throws IOException {
        long key = 70531736426502L;
        long screenKey = key ^ 0x654bb7493b97L;
        int screenKeyHi = (int) (screenKey >>> 32);
        int screenKeyMid = (int) (screenKey << 32 >>> 48);
        int screenKeyLo = (int) (screenKey << 48 >>> 48);
        long sceneKey = key ^ 0x33fdb7b7de4L;
        int sceneKeyHi = (int) (sceneKey >>> 48);
        int sceneKeyMid = (int) (sceneKey << 16 >>> 32);
        int sceneKeyLo = (int) (sceneKey << 48 >>> 48);
        int sceneId = packet.input.readInt();
        Vector buildings = new Vector();
        Vector units = new Vector();
        byte buildingCount = 0;
        if (sceneId != -1) {
            buildingCount = packet.input.readByte();
            for (int index = 0; index < buildingCount; index++) {
                BuildingTimer building = new BuildingTimer();
                building.queuedLevel = packet.input.readByte();
                if (building.queuedLevel == -1) {
                    buildings.addElement(building);
                } else {
                    readUnitState(building, packet);
                    buildings.addElement(building);
                }
            }
            byte unitCount = packet.input.readByte();
            if (Level.screenId != 24 || GameMidlet.profile.id != sceneId) {
                RoleHero.instanceCount = 0;
                RoleHorse.instanceCount = 0;
                RoleSoldier.instanceCount = 0;
                BattleScreen.messages.removeAllElements();
            }
            for (int index = 0; index < unitCount; index++) {
                Unit unit = null;
                byte typeId = packet.input.readByte();
                int size = BattleScreen.messages.size();
                if (Level.screenId == 24 && size != 0 && size == unitCount) {
                    BattleScreen.findSpriteById(index);
                    unit = (Unit) BattleScreen.messages.elementAt(index);
                } else {
                    Item2 item = DataTables.findItem((int) typeId);
                    if (typeId != -1) {
                        switch (item.kind) {
                            case 1:
                                unit = new RoleSoldier(index, typeId);
                                break;
                            case 2:
                                unit = new RoleHero(index, typeId);
                                break;
                            case 3:
                                unit = new RoleHorse(index, typeId);
                                break;
                            case 4:
                                unit = new RoleCart(index, typeId);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (typeId != -1 && unit != null) {
                    unit.typeId = typeId;
                    readRoleState(unit, packet);
                    units.addElement(unit);
                }
            }
        }
        byte alignment = packet.input.readByte();
        byte phase = packet.input.readByte();
        SpawnTimer timer = BattleScreen.player = new SpawnTimer();
        timer.spawnCount = packet.input.readShort();
        BattleScreen.player.unitType = packet.input.readShort();
        BattleScreen.player.iconId = packet.input.readShort();
        BattleScreen.player.maxCount = packet.input.readShort();
        packet.input.readShort();
        packet.input.readShort();
        BattleScreen.player.remaining = packet.input.readShort() * 60;
        BattleScreen.player.lastTickTime = System.currentTimeMillis();
        for (int index = 0; index < buildingCount; index++) {
            BuildingTimer building = (BuildingTimer) buildings.elementAt(index);
            building.labelIndex = packet.input.readByte();
        }
        short bonus = 0;
        int bonusTime = 0;
        if (packet.input.available() > 0) {
            bonus = packet.input.readShort();
            bonusTime = packet.input.readShort() * 60;
        }
        BattleScreen.getInstance(screenKeyHi, screenKeyMid, screenKeyLo).loadScene(sceneId, buildings, (short) sceneKeyHi,
                units, alignment, sceneKeyMid, phase, (char) sceneKeyLo, bonus, bonusTime);
    }

    public static void initEncodedStrings() {
        String[] enc = new String[3];
        int encIndex = 0;
        String sourceStr = "";
        int sourceLength = ""
                .length();
        char blockLength = '\u0004';
        int blockStart = -1;
        while (true) {
            blockStart++;
            char[] chars = sourceStr.substring(blockStart, blockStart + blockLength).toCharArray();
            int pos = 0;
            // A block of at most one char is processed once before the bound is checked.
            boolean checkBound = chars.length > 1;
            while (!checkBound || pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 62;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
                checkBound = true;
            }
            enc[encIndex++] = new String(chars);
            if ((blockStart += blockLength) < sourceLength) {
                blockLength = sourceStr.charAt(blockStart);
                continue;
            }
            encodedStrings = enc;
            decodedStrings = new String[3];
            return;
        }
    }

    private static String decodeString(int index, int start, int key) {
        index = (index ^ key ^ 25934) & 65535;
        if (decodedStrings[index] == null) {
            char[] temp = encodedStrings[index].toCharArray();
            int k1 = temp[0] & 255;
            int idx = temp.length;
            int k2;

            switch (k1) {
                case 0: k1 = 9; break;
                case 1: k1 = 101; break;
                case 2: k1 = 234; break;
                case 3: k1 = 198; break;
                case 4: k1 = 61; break;
                case 5: k1 = 88; break;
                case 6: k1 = 184; break;
                case 7: k1 = 169; break;
                case 8: k1 = 41; break;
                case 9: k1 = 200; break;
                case 10: k1 = 76; break;
                case 11: k1 = 74; break;
                case 12: k1 = 130; break;
                case 13: k1 = 108; break;
                case 14: k1 = 242; break;
                case 15: k1 = 154; break;
                case 16: k1 = 123; break;
                case 17: k1 = 58; break;
                case 18: k1 = 71; break;
                case 19: k1 = 72; break;
                case 20: k1 = 141; break;
                case 21: k1 = 80; break;
                case 22: k1 = 46; break;
                case 23: k1 = 85; break;
                case 24: k1 = 222; break;
                case 25: k1 = 103; break;
                case 26: k1 = 62; break;
                case 27: k1 = 6; break;
                case 28: k1 = 156; break;
                case 29: k1 = 36; break;
                case 30: k1 = 44; break;
                case 31: k1 = 33; break;
                case 32: k1 = 211; break;
                case 33: k1 = 145; break;
                case 34: k1 = 160; break;
                case 35: k1 = 157; break;
                case 36: k1 = 31; break;
                case 37: k1 = 237; break;
                case 38: k1 = 172; break;
                case 39: k1 = 151; break;
                case 40: k1 = 245; break;
                case 41: k1 = 143; break;
                case 42: k1 = 43; break;
                case 43: k1 = 38; break;
                case 44: k1 = 180; break;
                case 45: k1 = 188; break;
                case 46: k1 = 51; break;
                case 47: k1 = 22; break;
                case 48: k1 = 45; break;
                case 49: k1 = 236; break;
                case 50: k1 = 63; break;
                case 51: k1 = 125; break;
                case 52: k1 = 224; break;
                case 53: k1 = 77; break;
                case 54: k1 = 197; break;
                case 55: k1 = 83; break;
                case 56: k1 = 244; break;
                case 57: k1 = 144; break;
                case 58: k1 = 137; break;
                case 59: k1 = 67; break;
                case 60: k1 = 225; break;
                case 61: k1 = 14; break;
                case 62: k1 = 254; break;
                case 63: k1 = 40; break;
                case 64: k1 = 95; break;
                case 65: k1 = 207; break;
                case 66: k1 = 78; break;
                case 67: k1 = 190; break;
                case 68: k1 = 164; break;
                case 69: k1 = 64; break;
                case 70: k1 = 55; break;
                case 71: k1 = 239; break;
                case 72: k1 = 193; break;
                case 73: k1 = 201; break;
                case 74: k1 = 166; break;
                case 75: k1 = 68; break;
                case 76: k1 = 168; break;
                case 77: k1 = 142; break;
                case 78: k1 = 37; break;
                case 79: k1 = 73; break;
                case 80: k1 = 189; break;
                case 81: k1 = 127; break;
                case 82: k1 = 25; break;
                case 83: k1 = 21; break;
                case 84: k1 = 131; break;
                case 85: k1 = 96; break;
                case 86: k1 = 24; break;
                case 87: k1 = 248; break;
                case 88: k1 = 93; break;
                case 89: k1 = 204; break;
                case 90: k1 = 27; break;
                case 91: k1 = 32; break;
                case 92: k1 = 175; break;
                case 93: k1 = 3; break;
                case 94: k1 = 163; break;
                case 95: k1 = 178; break;
                case 96: k1 = 191; break;
                case 97: k1 = 124; break;
                case 98: k1 = 34; break;
                case 99: k1 = 70; break;
                case 100: k1 = 133; break;
                case 101: k1 = 54; break;
                case 102: k1 = 15; break;
                case 103: k1 = 81; break;
                case 104: k1 = 53; break;
                case 105: k1 = 150; break;
                case 106: k1 = 16; break;
                case 107: k1 = 118; break;
                case 108: k1 = 177; break;
                case 109: k1 = 50; break;
                case 110: k1 = 221; break;
                case 111: k1 = 218; break;
                case 112: k1 = 111; break;
                case 113: k1 = 30; break;
                case 114: k1 = 194; break;
                case 115: k1 = 220; break;
                case 116: k1 = 107; break;
                case 117: k1 = 229; break;
                case 118: k1 = 8; break;
                case 119: k1 = 109; break;
                case 120: k1 = 187; break;
                case 121: k1 = 148; break;
                case 122: k1 = 17; break;
                case 123: k1 = 215; break;
                case 124: k1 = 217; break;
                case 125: k1 = 59; break;
                case 126: k1 = 159; break;
                case 127: k1 = 158; break;
                case 128: k1 = 112; break;
                case 129: k1 = 214; break;
                case 130: k1 = 28; break;
                case 131: k1 = 135; break;
                case 132: k1 = 102; break;
                case 133: k1 = 247; break;
                case 134: k1 = 98; break;
                case 135: k1 = 89; break;
                case 136: k1 = 243; break;
                case 137: k1 = 120; break;
                case 138: k1 = 128; break;
                case 139: k1 = 195; break;
                case 140: k1 = 153; break;
                case 141: k1 = 176; break;
                case 142: k1 = 232; break;
                case 143: k1 = 119; break;
                case 144: k1 = 212; break;
                case 145: k1 = 13; break;
                case 146: k1 = 12; break;
                case 147: k1 = 216; break;
                case 148: k1 = 39; break;
                case 149: k1 = 10; break;
                case 150: k1 = 82; break;
                case 151: k1 = 121; break;
                case 152: k1 = 162; break;
                case 153: k1 = 209; break;
                case 154: k1 = 2; break;
                case 155: k1 = 136; break;
                case 156: k1 = 206; break;
                case 157: k1 = 0; break;
                case 158: k1 = 126; break;
                case 159: k1 = 86; break;
                case 160: k1 = 202; break;
                case 161: k1 = 235; break;
                case 162: k1 = 170; break;
                case 163: k1 = 105; break;
                case 164: k1 = 18; break;
                case 165: k1 = 210; break;
                case 166: k1 = 174; break;
                case 167: k1 = 35; break;
                case 168: k1 = 69; break;
                case 169: k1 = 152; break;
                case 170: k1 = 155; break;
                case 171: k1 = 117; break;
                case 172: k1 = 223; break;
                case 173: k1 = 219; break;
                case 174: k1 = 231; break;
                case 175: k1 = 97; break;
                case 176: k1 = 48; break;
                case 177: k1 = 238; break;
                case 178: k1 = 19; break;
                case 179: k1 = 52; break;
                case 180: k1 = 228; break;
                case 181: k1 = 114; break;
                case 182: k1 = 213; break;
                case 183: k1 = 91; break;
                case 184: k1 = 7; break;
                case 185: k1 = 42; break;
                case 186: k1 = 167; break;
                case 187: k1 = 208; break;
                case 188: k1 = 4; break;
                case 189: k1 = 253; break;
                case 190: k1 = 171; break;
                case 191: k1 = 147; break;
                case 192: k1 = 183; break;
                case 193: k1 = 226; break;
                case 194: k1 = 146; break;
                case 195: k1 = 79; break;
                case 196: k1 = 185; break;
                case 197: k1 = 87; break;
                case 198: k1 = 49; break;
                case 199: k1 = 255; break;
                case 200: k1 = 110; break;
                case 201: k1 = 241; break;
                case 202: k1 = 115; break;
                case 203: k1 = 60; break;
                case 204: k1 = 165; break;
                case 205: k1 = 113; break;
                case 206: k1 = 205; break;
                case 207: k1 = 20; break;
                case 208: k1 = 227; break;
                case 209: k1 = 57; break;
                case 210: k1 = 139; break;
                case 211: k1 = 90; break;
                case 212: k1 = 179; break;
                case 213: k1 = 138; break;
                case 214: k1 = 252; break;
                case 215: k1 = 11; break;
                case 216: k1 = 56; break;
                case 217: k1 = 66; break;
                case 218: k1 = 161; break;
                case 219: k1 = 196; break;
                case 220: k1 = 246; break;
                case 221: k1 = 29; break;
                case 222: k1 = 233; break;
                case 223: k1 = 92; break;
                case 224: k1 = 249; break;
                case 225: k1 = 186; break;
                case 226: k1 = 230; break;
                case 227: k1 = 122; break;
                case 228: k1 = 5; break;
                case 229: k1 = 251; break;
                case 230: k1 = 75; break;
                case 231: k1 = 116; break;
                case 232: k1 = 250; break;
                case 233: k1 = 26; break;
                case 234: k1 = 104; break;
                case 235: k1 = 132; break;
                case 236: k1 = 99; break;
                case 237: k1 = 173; break;
                case 238: k1 = 1; break;
                case 239: k1 = 203; break;
                case 240: k1 = 84; break;
                case 241: k1 = 182; break;
                case 242: k1 = 100; break;
                case 243: k1 = 192; break;
                case 244: k1 = 140; break;
                case 245: k1 = 129; break;
                case 246: k1 = 94; break;
                case 247: k1 = 65; break;
                case 248: k1 = 181; break;
                case 249: k1 = 240; break;
                case 250: k1 = 106; break;
                case 251: k1 = 47; break;
                case 252: k1 = 149; break;
                case 253: k1 = 23; break;
                case 254: k1 = 199; break;
                default: k1 = 134; break;
            }

            k2 = (key ^ start) & 255;
            k2 -= k1;
            if (k2 < 0) {
                k2 += 256;
            }
            int k3 = (((key ^ start) & 65535) >>> 8);
            k3 -= k1;
            if (k3 < 0) {
                k3 += 256;
            }
            int l = 0;
            while (l < idx) {
                int j = l;
                if (j % 2 == 0) {
                    temp[j] = (char) (temp[j] ^ k2);
                    k2 = (k2 >>> 3 | k2 << 5) ^ temp[l];
                    k2 &= 255;
                } else {
                    temp[j] = (char) (temp[j] ^ k3);
                    k3 = (k3 >>> 3 | k3 << 5) ^ temp[l];
                    k3 &= 255;
                }
                l++;
            }

            decodedStrings[index] = new String(temp);
        }
        return decodedStrings[index];
    }

    public static void clears() {
        instance = null;
        encodedStrings = null;
        decodedStrings = null;
    }
}
