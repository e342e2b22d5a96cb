package game;

import game.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

public final class Theme2
extends Handler
implements PacketListener
{
    public static Theme2 instance = null;
    private static String[] strings;
    private static String[] decoded;

    public final void handlePacket(int gate, short item, char part, Packet packet) {
        // Key fragments handed on to the called methods
        long key = (long) gate << 32 | (long) item << 48 >>> 32 | (long) part << 48 >>> 48;
        long syncKey = key ^ 0x1ca386bb9ff9L;
        long detailKeys = key ^ 0x426426d4d9c0L;
        int detailKeyHigh = (int) (detailKeys >>> 48);
        int detailKeyMid = (int) (detailKeys << 16 >>> 48);
        int detailKeyLow = (int) (detailKeys << 32 >>> 32);
        long resourceKeys = key ^ 0xc856219fd55L;
        int resourceKeyHigh = (int) (resourceKeys >>> 32);
        int resourceKeyLow = (int) (resourceKeys << 32 >>> 32);
        long experienceKeys = key ^ 0x1daa74b12a7cL;
        int experienceKeyHigh = (int) (experienceKeys >>> 32);
        int experienceKeyMid = (int) (experienceKeys << 32 >>> 48);
        int experienceKeyLow = (int) (experienceKeys << 48 >>> 48);
        long confirmKeys = key ^ 0x76604212d932L;
        int confirmKeyHigh = (int) (confirmKeys >>> 48);
        int confirmKeyMid = (int) (confirmKeys << 16 >>> 48);
        int confirmKeyLow = (int) (confirmKeys << 32 >>> 32);
        long sendKeys = key ^ 0x704914105babL;
        int sendKeyHigh = (int) (sendKeys >>> 48);
        int sendKeyMid = (int) (sendKeys << 16 >>> 32);
        int sendKeyLow = (int) (sendKeys << 48 >>> 48);
        long targetKeys = key ^ 0x278060f5da2fL;
        int targetKeyHigh = (int) (targetKeys >>> 56);
        long targetKeyLow = targetKeys << 8 >>> 8;
        long mapKeys = key ^ 0x4b6789f0d2faL;
        int mapKeyHigh = (int) (mapKeys >>> 56);
        int mapKeyMid = (int) (mapKeys << 8 >>> 32);
        int mapKeyLow = (int) (mapKeys << 40 >>> 40);
        long noticeKeys = key ^ 0x5ed84849eda7L;
        int noticeKeyHigh = (int) (noticeKeys >>> 32);
        int noticeKeyMid = (int) (noticeKeys << 32 >>> 48);
        int noticeKeyLow = (int) (noticeKeys << 48 >>> 48);
        long screenKeys = key ^ 0x22500a53094fL;
        int screenKeyHigh = (int) (screenKeys >>> 32);
        int screenKeyMid = (int) (screenKeys << 32 >>> 48);
        int screenKeyLow = (int) (screenKeys << 48 >>> 48);
        long rewardKeys = key ^ 0x33f9468cc2f2L;
        int rewardKeyHigh = (int) (rewardKeys >>> 32);
        int rewardKeyMid = (int) (rewardKeys << 32 >>> 48);
        int rewardKeyLow = (int) (rewardKeys << 48 >>> 48);
        long infoKeys = key ^ 0x554ee8f94a67L;
        int infoKeyHigh = (int) (infoKeys >>> 48);
        int infoKeyMid = (int) (infoKeys << 16 >>> 48);
        int infoKeyLow = (int) (infoKeys << 32 >>> 32);
        long tableKeys = key ^ 0x5ca4292c4838L;
        int tableKeyHigh = (int) (tableKeys >>> 48);
        int tableKeyMid = (int) (tableKeys << 16 >>> 48);
        int tableKeyLow = (int) (tableKeys << 32 >>> 32);
        long chunkKeys = key ^ 0x64059a4a6f3bL;
        int chunkKeyHigh = (int) (chunkKeys >>> 56);
        long chunkKeyLow = chunkKeys << 8 >>> 8;
        long clearKeys = key ^ 0x44ea601cb76eL;
        int clearKeyHigh = (int) (clearKeys >>> 48);
        int clearKeyMid = (int) (clearKeys << 16 >>> 32);
        int clearKeyLow = (int) (clearKeys << 48 >>> 48);
        long tileKeys = key ^ 0x57d5ff9827c8L;
        int tileKeyHigh = (int) (tileKeys >>> 48);
        int tileKeyMid = (int) (tileKeys << 16 >>> 32);
        int tileKeyLow = (int) (tileKeys << 48 >>> 48);
        long areaKeys = key ^ 0x442466614f3cL;
        int areaKeyHigh = (int) (areaKeys >>> 48);
        int areaKeyMid = (int) (areaKeys << 16 >>> 32);
        int areaKeyLow = (int) (areaKeys << 48 >>> 48);
        try {
            switch (packet.command) {
                case 51: {
                    byte count;
                    short[] ids = new short[count = packet.getInput().readByte()];
                    short[] values = new short[count];
                    int index = 0;
                    int check;
                    if (gate <= 0) {
                        check = 0;
                    } else {
                        check = 1;
                    }
                    while (true) {
                        if (check != 0) {
                            if (index < count) {
                                check = 0;
                                continue;
                            }
                            index = packet.getInput().readInt();
                            if (part >= '\0') {
                                GameData.loadTable(count, values, index, (char) tableKeyHigh, (char) tableKeyMid, packet.getInput().readInt(), tableKeyLow);
                                return;
                            }
                        } else {
                            ids[index] = packet.getInput().readShort();
                            values[index] = packet.getInput().readShort();
                        }
                        index++;
                        check = 1;
                    }
                }
                case 54: {
                    short chunkId = packet.getInput().readShort();
                    short chunkIndex = packet.getInput().readShort();
                    int length;
                    byte[] data = new byte[length = packet.getInput().readUnsignedShort()];
                    int index = 0;
                    int check;
                    if (item <= 0) {
                        check = 0;
                    } else {
                        check = 1;
                    }
                    while (true) {
                        if (check != 0) {
                            if (index < length) {
                                check = 0;
                                continue;
                            }
                            GameData.storeChunk(chunkId, (byte) chunkKeyHigh, chunkIndex, data, chunkKeyLow);
                            if (gate >= 0) {
                                return;
                            }
                        } else {
                            data[index] = packet.getInput().readByte();
                        }
                        index++;
                        check = 1;
                    }
                }
                case 55: {
                    byte[] data = new byte[packet.getInput().available()];
                    packet.getInput().read(data);
                    GameData.loadMapData(data, (byte) mapKeyHigh, mapKeyMid, mapKeyLow);
                    return;
                }
                case 56: {
                    byte[] data = new byte[packet.getInput().available()];
                    packet.getInput().read(data);
                    GameData.loadTileData(data, (char) tileKeyHigh, tileKeyMid, (char) tileKeyLow);
                    return;
                }
                case 60: {
                    byte itemCount = packet.getInput().readByte();
                    Vector items = new Vector<>();
                    Vector extraItems = new Vector<>();
                    int index = 0;
                    int check;
                    if (gate < 0) {
                        check = 0;
                    } else {
                        check = 1;
                    }
                    while (true) {
                        if (check != 0) {
                            if (index >= itemCount) {
                                byte rewardCount = packet.getInput().readByte();
                                Vector rewards = new Vector<>();
                                int rewardIndex = 0;
                                int rewardCheck;
                                if (part < '\0') {
                                    rewardCheck = 0;
                                } else {
                                    rewardCheck = 1;
                                }
                                while (true) {
                                    if (rewardCheck != 0) {
                                        if (rewardIndex >= rewardCount) {
                                            GameMidlet.profile.resources[0] = packet.getInput().readInt();
                                            GameMidlet.profile.level = packet.getInput().readByte();
                                            GameMidlet.profile.rank = packet.getInput().readByte();
                                            byte slotCount = packet.getInput().readByte();
                                            Vector slots = new Vector<>();
                                            int slotIndex = 0;
                                            int slotCheck;
                                            if (item <= 0) {
                                                slotCheck = 0;
                                            } else {
                                                slotCheck = 1;
                                            }
                                            while (true) {
                                                if (slotCheck != 0) {
                                                    if (slotIndex >= slotCount) {
                                                        byte bonusCount = packet.getInput().readByte();
                                                        Vector bonuses = new Vector<>();
                                                        int bonusIndex = 0;
                                                        int bonusCheck;
                                                        if (gate <= 0) {
                                                            bonusCheck = 0;
                                                        } else {
                                                            bonusCheck = 1;
                                                        }
                                                        while (true) {
                                                            if (bonusCheck != 0) {
                                                                if (bonusIndex >= bonusCount) {
                                                                    byte mode = packet.getInput().readByte();
                                                                    packet.getInput().readInt();
                                                                    boolean enabled = packet.getInput().readBoolean();
                                                                    GameMidlet.profile.level = packet.getInput().readShort();
                                                                    GameMidlet.profile.rank = packet.getInput().readByte();
                                                                    byte finalRewardCount = packet.getInput().readByte();
                                                                    rewards.removeAllElements();
                                                                    int finalRewardIndex = 0;
                                                                    int finalRewardCheck;
                                                                    if (item < 0) {
                                                                        finalRewardCheck = 0;
                                                                    } else {
                                                                        finalRewardCheck = 1;
                                                                    }
                                                                    while (true) {
                                                                        if (finalRewardCheck != 0) {
                                                                            if (finalRewardIndex >= finalRewardCount) {
                                                                                bonuses.removeAllElements();
                                                                                byte finalBonusCount = packet.getInput().readByte();
                                                                                int finalBonusIndex = 0;
                                                                                int finalBonusCheck;
                                                                                if (part <= '\0') {
                                                                                    finalBonusCheck = 0;
                                                                                } else {
                                                                                    finalBonusCheck = 1;
                                                                                }
                                                                                while (true) {
                                                                                    if (finalBonusCheck != 0) {
                                                                                        if (finalBonusIndex >= finalBonusCount) {
                                                                                            MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                                                                                            MenuScreen2.loadInventory(items, rewards, slots, bonuses,
                                                                                                    mode, enabled);
                                                                                            int state = GameData.pending;
                                                                                            if (item >= 0) {
                                                                                                if (state != 0) {
                                                                                                    return;
                                                                                                }
                                                                                                state = isInactiveState() ? 1 : 0;
                                                                                            }
                                                                                            if (item > 0) {
                                                                                                if (state == 0) {
                                                                                                    return;
                                                                                                }
                                                                                                state = UnitRegistry.state;
                                                                                            }
                                                                                            int expected = 25;
                                                                                            if (item >= 0) {
                                                                                                if (state == expected) {
                                                                                                    return;
                                                                                                }
                                                                                                GameData.clearSelection((short) clearKeyHigh, clearKeyMid, clearKeyLow);
                                                                                                ClientSender.getInstance().send(25, (short) sendKeyHigh, 0, sendKeyMid, (short) sendKeyLow);
                                                                                                MenuScreen2.syncState(syncKey);
                                                                                                state = screenKeyHigh;
                                                                                                expected = screenKeyMid;
                                                                                            }
                                                                                            MenuScreen2.getInstance(state, expected, screenKeyLow).setAutoPlay(GameMidlet.profile.id, false);
                                                                                            return;
                                                                                        }
                                                                                        finalBonusCheck = 0;
                                                                                        continue;
                                                                                    }
                                                                                    EntryRecord record;
                                                                                    (record = new EntryRecord()).id = packet.getInput().readShort();
                                                                                    new StringBuffer(decryptString(1308733950 + 23955,
                                                                                            1308733950 + 21916, (int) key))
                                                                                            .append(record.id)
                                                                                            .append(decryptString(1308733950 + 23954,
                                                                                            1308733950 + 27400, (int) key))
                                                                                            .append(record.count);
                                                                                    record.count = packet.getInput().readInt();
                                                                                    bonuses.addElement(record);
                                                                                    finalBonusIndex++;
                                                                                    finalBonusCheck = 1;
                                                                                }
                                                                            }
                                                                            finalRewardCheck = 0;
                                                                            continue;
                                                                        }
                                                                        EntryRecord record;
                                                                        (record = new EntryRecord()).id = packet.getInput().readShort();
                                                                        record.count = packet.getInput().readInt();
                                                                        rewards.addElement(record);
                                                                        finalRewardIndex++;
                                                                        finalRewardCheck = 1;
                                                                    }
                                                                }
                                                                bonusCheck = 0;
                                                                continue;
                                                            }
                                                            EntryRecord record;
                                                            (record = new EntryRecord()).id = packet.getInput().readShort();
                                                            record.count = packet.getInput().readShort();
                                                            bonuses.addElement(record);
                                                            bonusIndex++;
                                                            bonusCheck = 1;
                                                        }
                                                    }
                                                    slotCheck = 0;
                                                    continue;
                                                }
                                                EntryRecord record;
                                                (record = new EntryRecord()).id = packet.getInput().readShort();
                                                record.count = packet.getInput().readShort();
                                                slots.addElement(record);
                                                slotIndex++;
                                                slotCheck = 1;
                                            }
                                        }
                                        rewardCheck = 0;
                                        continue;
                                    }
                                    EntryRecord record;
                                    (record = new EntryRecord()).id = packet.getInput().readByte();
                                    record.count = packet.getInput().readShort();
                                    rewards.addElement(record);
                                    rewardIndex++;
                                    rewardCheck = 1;
                                }
                            }
                            check = 0;
                            continue;
                        }
                        EntryRecord record;
                        (record = new EntryRecord()).id = packet.getInput().readByte();
                        record.count = packet.getInput().readShort();
                        split: {
                            if (gate > 0) {
                                if (record.id <= 100) {
                                    items.addElement(record);
                                    break split;
                                }
                                extraItems.addElement(record);
                            }
                            if (item <= 0) {
                                items.addElement(record);
                            }
                        }
                        index++;
                        check = 1;
                    }
                }
                case 61:
                    handleMapSnapshot(packet);
                    return;
                case 62: {
                    EntryRecord record;
                    (record = new EntryRecord()).id = packet.getInput().readShort();
                    record.count = packet.getInput().readByte();
                    packet.getInput().readInt();
                    packet.getInput().readByte();
                    int amount = packet.getInput().readInt();
                    int bonus = packet.getInput().readInt();
                    int total = packet.getInput().readInt();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.addReward(rewardKeyHigh, (short) rewardKeyMid, record, amount, bonus, total, rewardKeyLow);
                    return;
                }
                case 63: {
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    short duration = packet.getInput().readShort();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).commandTarget((byte) targetKeyHigh, targetKeyLow, x, y, duration);
                    return;
                }
                case 64: {
                    packet.getInput().readInt();
                    byte slot = packet.getInput().readByte();
                    byte value = packet.getInput().readByte();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).updateSlot(slot, value);
                    return;
                }
                case 65: {
                    packet.getInput().readByte();
                    short itemId;
                    if (MenuScreen2.findUnitById(itemId = packet.getInput().readShort()) != null) {
                        EntryRecord record = EntryRecord.find(MenuScreen2.choices, itemId);
                        EntryRecord found = record;
                        if (part >= '\0') {
                            if (record == null) {
                                return;
                            }
                            found.count--;
                            record = found;
                        }
                        int count = record.count;
                        if (item >= 0) {
                            if (count > 0) {
                                return;
                            }
                            MenuScreen2.choices.removeElement(found);
                        }
                        return;
                    }
                    return;
                }
                case 66: {
                    byte type = packet.getInput().readByte();
                    short itemId = packet.getInput().readShort();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.updateItem(type, itemId);
                    return;
                }
                case 67: {
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    packet.getInput().readInt();
                    MenuScreen2.resetSelection();
                    return;
                }
                case 69: {
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.showMessage(packet.getInput().readUTF());
                    return;
                }
                case 70: {
                    int playerId = packet.getInput().readInt();
                    int score = packet.getInput().readInt();
                    byte type = packet.getInput().readByte();
                    String name = packet.getInput().readUTF();
                    int wins = packet.getInput().readInt();
                    int losses = packet.getInput().readInt();
                    int total = packet.getInput().readInt();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.showPlayerInfo(playerId, (short) infoKeyHigh, (short) infoKeyMid, score, type, name, wins, losses, total,
                            infoKeyLow);
                    return;
                }
                case 71: {
                    EntryRecord record;
                    (record = new EntryRecord()).id = packet.getInput().readByte();
                    packet.getInput().readInt();
                    packet.getInput().readByte();
                    int amount = packet.getInput().readInt();
                    int bonus = packet.getInput().readInt();
                    int total = packet.getInput().readInt();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.addReward(rewardKeyHigh, (short) rewardKeyMid, record, amount, bonus, total, rewardKeyLow);
                    return;
                }
                case 72: {
                    byte type = packet.getInput().readByte();
                    String message = packet.getInput().readUTF();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).showDialog(type, message);
                    return;
                }
                case 73: {
                    packet.getInput().readInt();
                    byte slot = packet.getInput().readByte();
                    int value = packet.getInput().readInt();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.setCounter(slot, value);
                    return;
                }
                case 74: {
                    byte type = packet.getInput().readByte();
                    short count = packet.getInput().readShort();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.setItemCount(type, count);
                    return;
                }
                case 75: {
                    int experience = packet.getInput().readInt();
                    int value = packet.getInput().readInt();
                    GameMidlet.profile.setExperience(experienceKeyHigh, (char) experienceKeyMid, experience, (char) experienceKeyLow);
                    GameMidlet.profile.resources[1] = value;
                    Game.showNotice(noticeKeyHigh, (char) noticeKeyMid, noticeKeyLow, packet.getInput().readUTF());
                    return;
                }
                case 76:
                    MessageHandler.handleList(packet);
                    return;
                case 77:
                    MessageHandler.handleDetail((short) detailKeyHigh, (short) detailKeyMid, packet, detailKeyLow);
                    return;
                case 78: {
                    int inactive = isInactiveState() ? 1 : 0;
                    if (gate > 0) {
                        if (inactive != 0) {
                            return;
                        }
                        inactive = packet.getInput().readByte();
                    }
                    int slot = inactive;
                    TimerProgressBar unit;
                    (unit = (TimerProgressBar) MenuScreen2.units.elementAt(slot)).maxCount = packet.getInput().readByte();
                    readEntityState(unit, packet);
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).updateUnit(slot);
                    return;
                }
                case 79: {
                    int inactive = isInactiveState() ? 1 : 0;
                    if (item >= 0) {
                        if (inactive != 0) {
                            return;
                        }
                        inactive = packet.getInput().readByte();
                    }
                    int buildingIndex = inactive;
                    int value = packet.getInput().readByte();
                    int typeId = value;
                    if (item > 0) {
                        if (value == -1) {
                            return;
                        }
                        value = buildingIndex;
                    }
                    Building2 building;
                    (building = MenuScreen2.getBuilding(value)).typeId = (byte) typeId;
                    readRecordState(building, packet);
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.refreshBuildings();
                    return;
                }
                case 80: {
                    int status = packet.getInput().readByte();
                    if (gate > 0) {
                        if (status == 0) {
                            String message = packet.getInput().readUTF();
                            Vector list;
                            (list = new Vector<>()).addElement(new Label(Strings2.accept, 3, MenuScreen2.instance));
                            list.addElement(new Label(Strings2.decline, 4, MenuScreen2.instance));
                            list.addElement(Game.closeOption);
                            Game.showConfirm((short) confirmKeyHigh, message, (char) confirmKeyMid, confirmKeyLow, list);
                            return;
                        }
                        packet.getInput().readByte();
                        packet.getInput().readInt();
                        status = packet.getInput().readInt();
                    }
                    int gold = status;
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    GameMidlet.profile.setResources(gold, x, y, resourceKeyHigh, resourceKeyLow);
                    Game.loadState = 1;
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).setAutoPlay(GameMidlet.profile.id, true);
                    MenuScreen2.dirty = true;
                    return;
                }
                case 81: {
                    int status = packet.getInput().readByte();
                    if (gate >= 0) {
                        if (status == 0) {
                            String message = packet.getInput().readUTF();
                            Vector list;
                            (list = new Vector<>()).addElement(new Label(Strings2.accept, 5, MenuScreen2.instance));
                            list.addElement(new Label(Strings2.decline, 6, MenuScreen2.instance));
                            list.addElement(Game.closeOption);
                            Game.showConfirm((short) confirmKeyHigh, message, (char) confirmKeyMid, confirmKeyLow, list);
                            return;
                        }
                        packet.getInput().readByte();
                        packet.getInput().readInt();
                        Game.loadState = 1;
                        new StringBuffer(decryptString(1308733950 + 23956, -1308733950 + -(char) -16045, (int) key))
                                .append(packet.getInput().available());
                        status = packet.getInput().readInt();
                    }
                    int gold = status;
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    GameMidlet.profile.setResources(gold, x, y, resourceKeyHigh, resourceKeyLow);
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).setAutoPlay(GameMidlet.profile.id, true);
                    MenuScreen2.dirty = true;
                    return;
                }
                case 82: {
                    short id = packet.getInput().readShort();
                    byte[] data = new byte[packet.getInput().readShort()];
                    packet.getInput().read(data);
                    GameData.cache.put(String.valueOf(id), new CacheEntry2(MathUtil.decode(data)));
                    break;
                }
                case 83:
                    if (packet.getInput().readBoolean()) {
                        MenuScreen2.player.durationIndex = packet.getInput().readShort();
                        MenuScreen2.player.iconId++;
                        return;
                    }
                    return;
                case 84: {
                    int status = packet.getInput().readByte();
                    if (item > 0) {
                        if (status == 0) {
                            Game.showError(packet.getInput().readUTF(), 7, MenuScreen2.instance);
                            return;
                        }
                        status = packet.getInput().readInt();
                    }
                    int cost = status;
                    short minutes = packet.getInput().readShort();
                    GameMidlet.profile.resources[0] -= cost;
                    MenuScreen2.player.secondsLeft = minutes * 60;
                    MenuScreen2.player.lastTickMillis = System.currentTimeMillis();
                    Game.showFloatingValue(-cost, GameMidlet.profile.x, GameMidlet.profile.y, -1);
                    return;
                }
                case 85: {
                    short timerId = packet.getInput().readShort();
                    short duration = packet.getInput().readShort();
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow);
                    MenuScreen2.setTimer(timerId, duration);
                    return;
                }
                case 86: {
                    int status = packet.getInput().readByte();
                    if (gate >= 0) {
                        if (status == 0) {
                            Game.showError(packet.getInput().readUTF(), 8, MenuScreen2.instance);
                            return;
                        }
                        packet.getInput().readInt();
                        MenuScreen2.player.durationIndex = packet.getInput().readShort();
                        MenuScreen2.player.secondsLeft = 0;
                        MenuScreen2.player.iconId++;
                        status = packet.getInput().readInt();
                    }
                    int x = status;
                    int y = packet.getInput().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.setResources(profile.resources[0], x, y, resourceKeyHigh, resourceKeyLow);
                    return;
                }
                case 90: {
                    byte status = packet.getInput().readByte();
                    if (part > '\0') {
                        if (status == 0) {
                            String message = packet.getInput().readUTF();
                            Vector list;
                            (list = new Vector<>()).addElement(new Label(Strings2.accept, 9, MenuScreen2.instance));
                            list.addElement(new Label(Strings2.decline, 10, MenuScreen2.instance));
                            list.addElement(Game.closeOption);
                            Game.showConfirm((short) confirmKeyHigh, message, (char) confirmKeyMid, confirmKeyLow, list);
                            return;
                        }
                        packet.getInput().readByte();
                        packet.getInput().readInt();
                        status = packet.getInput().readByte();
                    }
                    byte slot = status;
                    Game.showNotice(noticeKeyHigh, (char) noticeKeyMid, noticeKeyLow, packet.getInput().readUTF());
                    ((TimerProgressBar) MenuScreen2.units.elementAt(slot)).tag++;
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).enterArea(MenuScreen2.currentAreaId, MenuScreen2.units, (short) areaKeyHigh, MenuScreen2.entities, MenuScreen2.areaIndex, areaKeyMid, MenuScreen2.activeLayer, (char) areaKeyLow, MenuScreen2.flags, MenuScreen2.bestLevel);
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.setResources(profile.resources[0], x, y, resourceKeyHigh, resourceKeyLow);
                    return;
                }
                case 91: {
                    short value = packet.getInput().readShort();
                    short newFlags = value;
                    if (item >= 0) {
                        if (value == -1) {
                            MenuScreen2.flags = 0;
                            if (part > '\0') {
                                Game.refreshTimer();
                                return;
                            }
                        }
                        value = packet.getInput().readShort();
                    }
                    short minutes = value;
                    MenuScreen2.flags = newFlags;
                    MenuScreen2.bestLevel = minutes * 60;
                    Game.refreshTimer();
                    return;
                }
                case 92: {
                    ItemType moment;
                    UnitInfo unit = MenuScreen2.findUnitById((moment = GameData.findPath(MenuScreen2.flags)).itemId);
                    EntryRecord record = MenuScreen2.findItemPrice(moment.itemId);
                    EntryRecord found = record;
                    if (part > '\0') {
                        if (record != null) {
                            found.count++;
                            if (gate > 0) {
                                Game.showPurchase(0, MenuScreen2.coinCount, MenuScreen2.cycleCounter, unit.name);
                                MenuScreen2.flags = 0;
                                return;
                            }
                        }
                        record = new EntryRecord();
                    }
                    EntryRecord option = record;
                    record.id = moment.itemId;
                    option.count = 1;
                    MenuScreen2.buttonList.addElement(option);
                    Game.showPurchase(0, MenuScreen2.coinCount, MenuScreen2.cycleCounter, unit.name);
                    MenuScreen2.flags = 0;
                    return;
                }
                case 93: {
                    int status = packet.getInput().readByte();
                    if (item > 0) {
                        if (status == 0) {
                            Game.showError(packet.getInput().readUTF(), 11, MenuScreen2.instance);
                            return;
                        }
                        status = packet.getInput().readInt();
                    }
                    int cost = status;
                    GameMidlet.profile.resources[2] -= cost;
                    MenuScreen2.bestLevel = 0;
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    Profile profile = GameMidlet.profile;
                    profile.setResources(profile.resources[0], x, y, resourceKeyHigh, resourceKeyLow);
                    return;
                }
                case 94: {
                    byte status = packet.getInput().readByte();
                    if (gate > 0) {
                        if (status == 0) {
                            String message = packet.getInput().readUTF();
                            Vector list;
                            (list = new Vector<>()).addElement(new Label(Strings2.accept, 13, MenuScreen2.instance));
                            list.addElement(new Label(Strings2.decline, 14, MenuScreen2.instance));
                            list.addElement(Game.closeOption);
                            Game.showConfirm((short) confirmKeyHigh, message, (char) confirmKeyMid, confirmKeyLow, list);
                            return;
                        }
                        status = packet.getInput().readByte();
                    }
                    byte moveType = status;
                    int buttonXP = packet.getInput().readInt();
                    pay: {
                        if (gate > 0) {
                            if (moveType != 1) {
                                GameMidlet.profile.resources[2] -= buttonXP;
                                break pay;
                            }
                            GameMidlet.profile.resources[0] -= buttonXP;
                        }
                        if (item < 0) {
                            GameMidlet.profile.resources[2] -= buttonXP;
                        }
                    }
                    packet.getInput().readInt();
                    MenuScreen2.difficulty++;
                    Game.showNotice(noticeKeyHigh, (char) noticeKeyMid, noticeKeyLow, packet.getInput().readUTF());
                    MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).enterArea(MenuScreen2.currentAreaId, MenuScreen2.units, (short) areaKeyHigh, MenuScreen2.entities, MenuScreen2.areaIndex, areaKeyMid, MenuScreen2.activeLayer, (char) areaKeyLow, MenuScreen2.flags, MenuScreen2.bestLevel);
                    return;
                }
                default:
                    return;
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private static boolean isInactiveState() {
        if (UnitRegistry.state != 24 && UnitRegistry.state != 53) {
            return true;
        }
        return false;
    }

    private static void handleMapSnapshot(Packet packet) throws IOException {
        long key = 70531736426502L;
        long screenKeys = key ^ 0x654bb7493b97L;
        int screenKeyHigh = (int) (screenKeys >>> 32);
        int screenKeyMid = (int) (screenKeys << 32 >>> 48);
        int screenKeyLow = (int) (screenKeys << 48 >>> 48);
        long areaKeys = key ^ 0x33fdb7b7de4L;
        int areaKeyHigh = (int) (areaKeys >>> 48);
        int areaKeyMid = (int) (areaKeys << 16 >>> 32);
        int areaKeyLow = (int) (areaKeys << 48 >>> 48);
        int areaId = packet.input.readInt();
        Vector entry = new Vector<>();
        Vector buildings = new Vector<>();
        byte barCount = 0;
        if (areaId != -1) {
            barCount = packet.input.readByte();
            for (int mapId = 0; mapId < barCount; mapId++) {
                TimerProgressBar progressBar = new TimerProgressBar();
                progressBar.maxCount = packet.input.readByte();
                if (progressBar.maxCount == -1) {
                    entry.addElement(progressBar);
                } else {
                    readEntityState(progressBar, packet);
                    entry.addElement(progressBar);
                }
            }
            byte buildingCount = packet.input.readByte();
            if (UnitRegistry.state != 24 || GameMidlet.profile.id != areaId) {
                Treasure.count = 0;
                Tower2.count = 0;
                Barracks.count = 0;
                MenuScreen2.entities.removeAllElements();
            }
            for (int mapId = 0; mapId < buildingCount; mapId++) {
                Building2 building = null;
                byte mode = packet.input.readByte();
                int mapModeSet = MenuScreen2.entities.size();
                if (UnitRegistry.state == 24 && mapModeSet != 0 && mapModeSet == buildingCount) {
                    MenuScreen2.getBuilding(mapId);
                    building = (Building2) MenuScreen2.entities.elementAt(mapId);
                } else {
                    Definition definition = GameData.findItem((int) mode);
                    if (mode != -1) {
                        switch (definition.category) {
                            case 1:
                                building = new Barracks(mapId, mode);
                                break;
                            case 2:
                                building = new Treasure(mapId, mode);
                                break;
                            case 3:
                                building = new Tower2(mapId, mode);
                                break;
                            case 4:
                                building = new Hero(mapId, mode);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (mode != -1 && building != null) {
                    building.typeId = mode;
                    readRecordState(building, packet);
                    buildings.addElement(building);
                }
            }
        }
        byte areaIndex = packet.input.readByte();
        byte activeLayer = packet.input.readByte();
        CountdownOverlay overlay = MenuScreen2.player = new CountdownOverlay();
        overlay.iconId = packet.input.readShort();
        MenuScreen2.player.durationIndex = packet.input.readShort();
        MenuScreen2.player.nameIconId = packet.input.readShort();
        MenuScreen2.player.levelCount = packet.input.readShort();
        packet.input.readShort();
        packet.input.readShort();
        MenuScreen2.player.secondsLeft = packet.input.readShort() * 60;
        MenuScreen2.player.lastTickMillis = System.currentTimeMillis();
        for (int mapId = 0; mapId < barCount; mapId++) {
            TimerProgressBar progressBar = (TimerProgressBar) entry.elementAt(mapId);
            progressBar.tag = packet.input.readByte();
        }
        short flags = 0;
        int bestLevel = 0;
        if (packet.input.available() > 0) {
            flags = packet.input.readShort();
            bestLevel = packet.input.readShort() * 60;
        }
        MenuScreen2.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).enterArea(areaId, entry, (short) areaKeyHigh, buildings, areaIndex, areaKeyMid, activeLayer, (char) areaKeyLow, flags, bestLevel);
    }

    private static void readEntityState(TimerProgressBar timerProgressBar, Packet packet) throws IOException {
        short elapsed = packet.input.readShort();
        MenuScreen2.showDelta(timerProgressBar.elapsed, elapsed, timerProgressBar, null);
        timerProgressBar.elapsed = elapsed;
        timerProgressBar.remainingMillis = timerProgressBar.elapsed * 60;
        byte progress = packet.input.readByte();
        MenuScreen2.showDelta(timerProgressBar.progressPercent, progress, timerProgressBar, null);
        timerProgressBar.progressPercent = progress;
        timerProgressBar.level = packet.input.readByte();
        timerProgressBar.active = packet.input.readBoolean();
        boolean right = packet.input.readBoolean();
        int frameX = -1;
        if (!right && timerProgressBar.hasRight) {
            frameX = 0;
        }
        timerProgressBar.hasRight = right;
        boolean left;
        if (!(left = packet.input.readBoolean()) && timerProgressBar.hasLeft) {
            frameX = 9 * Layout.scale;
        }
        timerProgressBar.hasLeft = left;
        if (frameX >= 0) {
            Game.addEffect(0, timerProgressBar.slot * UnitRegistry.cellSize + 11, timerProgressBar.count * UnitRegistry.cellSize, MathUtil.crop(0, frameX, 13 * Layout.scale, 9 * Layout.scale, MenuScreen2.arrowSprite.image), -1);
        }
    }

    private static void readRecordState(Building2 building2, Packet packet) throws IOException {
        building2.health = packet.input.readInt();
        byte level = packet.input.readByte();
        MenuScreen2.showDelta(building2.level, level, null, building2);
        building2.level = level;
        packet.input.readByte();
        building2.state = packet.input.readByte();
        building2.active = packet.input.readBoolean();
        boolean first = packet.input.readBoolean();
        boolean second = packet.input.readBoolean();
        int frameX = -1;
        if (!first && building2.effects[0]) {
            frameX = 0;
        }
        if (!second && building2.effects[1]) {
            frameX = 13 * Layout.scale;
        }
        if (frameX >= 0) {
            Game.addEffect(0, building2.x, building2.y - building2.offsetY, MathUtil.crop(0, frameX, 9 * Layout.scale, 13 * Layout.scale, MenuScreen2.heartSprite.image), -1);
        }
        building2.effects[0] = first;
        building2.effects[1] = second;
    }

    public static void cinitclone() {
        String[] items = new String[3];
        int i = 0;
        String buf = "";
        int count = ""
                .length();
        char step = '\u0004';
        int offset = -1;
        while (true) {
            ++offset;
            char[] chars = buf.substring(offset, offset + step).toCharArray();
            int length = chars.length;
            int j = 0;
            int end = length;
            char[] work = chars;
            int check;
            if (length <= 1) {
                check = 0;
            } else {
                check = 1;
            }
            while (true) {
                if (check != 0) {
                    if (end <= j) {
                        items[i++] = new String(work);
                        if ((offset += step) < count) {
                            step = buf.charAt(offset);
                            break;
                        }
                        strings = items;
                        decoded = new String[3];
                        return;
                    }
                    check = 0;
                    continue;
                }
                char[] target = work;
                int pos = j;
                while (true) {
                    char ch = target[pos];
                    int mask;
                    switch (j % 7) {
                        case 0: {
                            mask = 121;
                            break;
                        }
                        case 1: {
                            mask = 62;
                            break;
                        }
                        case 2: {
                            mask = 13;
                            break;
                        }
                        case 3: {
                            mask = 77;
                            break;
                        }
                        case 4: {
                            mask = 75;
                            break;
                        }
                        case 5: {
                            mask = 42;
                            break;
                        }
                        default: {
                            mask = 74;
                            break;
                        }
                    }
                    target[pos] = (char) (ch ^ mask);
                    j++;
                    if (end != 0) {
                        check = 1;
                        break;
                    }
                    target = work;
                    pos = end;
                }
            }
        }
    }

    private static String decryptString(int id, int salt, int key) {
        int index = (id ^ key ^ 0x654e) & 0xffff;
        if (Theme2.decoded[index] == null) {
            char[] arrc = Theme2.strings[index].toCharArray();
            int seed;
            switch (arrc[0] & 0xff) {
                case 0: {
                    seed = 9;
                    break;
                }
                case 1: {
                    seed = 101;
                    break;
                }
                case 2: {
                    seed = 234;
                    break;
                }
                case 3: {
                    seed = 198;
                    break;
                }
                case 4: {
                    seed = 61;
                    break;
                }
                case 5: {
                    seed = 88;
                    break;
                }
                case 6: {
                    seed = 184;
                    break;
                }
                case 7: {
                    seed = 169;
                    break;
                }
                case 8: {
                    seed = 41;
                    break;
                }
                case 9: {
                    seed = 200;
                    break;
                }
                case 10: {
                    seed = 76;
                    break;
                }
                case 11: {
                    seed = 74;
                    break;
                }
                case 12: {
                    seed = 130;
                    break;
                }
                case 13: {
                    seed = 108;
                    break;
                }
                case 14: {
                    seed = 242;
                    break;
                }
                case 15: {
                    seed = 154;
                    break;
                }
                case 16: {
                    seed = 123;
                    break;
                }
                case 17: {
                    seed = 58;
                    break;
                }
                case 18: {
                    seed = 71;
                    break;
                }
                case 19: {
                    seed = 72;
                    break;
                }
                case 20: {
                    seed = 141;
                    break;
                }
                case 21: {
                    seed = 80;
                    break;
                }
                case 22: {
                    seed = 46;
                    break;
                }
                case 23: {
                    seed = 85;
                    break;
                }
                case 24: {
                    seed = 222;
                    break;
                }
                case 25: {
                    seed = 103;
                    break;
                }
                case 26: {
                    seed = 62;
                    break;
                }
                case 27: {
                    seed = 6;
                    break;
                }
                case 28: {
                    seed = 156;
                    break;
                }
                case 29: {
                    seed = 36;
                    break;
                }
                case 30: {
                    seed = 44;
                    break;
                }
                case 31: {
                    seed = 33;
                    break;
                }
                case 32: {
                    seed = 211;
                    break;
                }
                case 33: {
                    seed = 145;
                    break;
                }
                case 34: {
                    seed = 160;
                    break;
                }
                case 35: {
                    seed = 157;
                    break;
                }
                case 36: {
                    seed = 31;
                    break;
                }
                case 37: {
                    seed = 237;
                    break;
                }
                case 38: {
                    seed = 172;
                    break;
                }
                case 39: {
                    seed = 151;
                    break;
                }
                case 40: {
                    seed = 245;
                    break;
                }
                case 41: {
                    seed = 143;
                    break;
                }
                case 42: {
                    seed = 43;
                    break;
                }
                case 43: {
                    seed = 38;
                    break;
                }
                case 44: {
                    seed = 180;
                    break;
                }
                case 45: {
                    seed = 188;
                    break;
                }
                case 46: {
                    seed = 51;
                    break;
                }
                case 47: {
                    seed = 22;
                    break;
                }
                case 48: {
                    seed = 45;
                    break;
                }
                case 49: {
                    seed = 236;
                    break;
                }
                case 50: {
                    seed = 63;
                    break;
                }
                case 51: {
                    seed = 125;
                    break;
                }
                case 52: {
                    seed = 224;
                    break;
                }
                case 53: {
                    seed = 77;
                    break;
                }
                case 54: {
                    seed = 197;
                    break;
                }
                case 55: {
                    seed = 83;
                    break;
                }
                case 56: {
                    seed = 244;
                    break;
                }
                case 57: {
                    seed = 144;
                    break;
                }
                case 58: {
                    seed = 137;
                    break;
                }
                case 59: {
                    seed = 67;
                    break;
                }
                case 60: {
                    seed = 225;
                    break;
                }
                case 61: {
                    seed = 14;
                    break;
                }
                case 62: {
                    seed = 254;
                    break;
                }
                case 63: {
                    seed = 40;
                    break;
                }
                case 64: {
                    seed = 95;
                    break;
                }
                case 65: {
                    seed = 207;
                    break;
                }
                case 66: {
                    seed = 78;
                    break;
                }
                case 67: {
                    seed = 190;
                    break;
                }
                case 68: {
                    seed = 164;
                    break;
                }
                case 69: {
                    seed = 64;
                    break;
                }
                case 70: {
                    seed = 55;
                    break;
                }
                case 71: {
                    seed = 239;
                    break;
                }
                case 72: {
                    seed = 193;
                    break;
                }
                case 73: {
                    seed = 201;
                    break;
                }
                case 74: {
                    seed = 166;
                    break;
                }
                case 75: {
                    seed = 68;
                    break;
                }
                case 76: {
                    seed = 168;
                    break;
                }
                case 77: {
                    seed = 142;
                    break;
                }
                case 78: {
                    seed = 37;
                    break;
                }
                case 79: {
                    seed = 73;
                    break;
                }
                case 80: {
                    seed = 189;
                    break;
                }
                case 81: {
                    seed = 127;
                    break;
                }
                case 82: {
                    seed = 25;
                    break;
                }
                case 83: {
                    seed = 21;
                    break;
                }
                case 84: {
                    seed = 131;
                    break;
                }
                case 85: {
                    seed = 96;
                    break;
                }
                case 86: {
                    seed = 24;
                    break;
                }
                case 87: {
                    seed = 248;
                    break;
                }
                case 88: {
                    seed = 93;
                    break;
                }
                case 89: {
                    seed = 204;
                    break;
                }
                case 90: {
                    seed = 27;
                    break;
                }
                case 91: {
                    seed = 32;
                    break;
                }
                case 92: {
                    seed = 175;
                    break;
                }
                case 93: {
                    seed = 3;
                    break;
                }
                case 94: {
                    seed = 163;
                    break;
                }
                case 95: {
                    seed = 178;
                    break;
                }
                case 96: {
                    seed = 191;
                    break;
                }
                case 97: {
                    seed = 124;
                    break;
                }
                case 98: {
                    seed = 34;
                    break;
                }
                case 99: {
                    seed = 70;
                    break;
                }
                case 100: {
                    seed = 133;
                    break;
                }
                case 101: {
                    seed = 54;
                    break;
                }
                case 102: {
                    seed = 15;
                    break;
                }
                case 103: {
                    seed = 81;
                    break;
                }
                case 104: {
                    seed = 53;
                    break;
                }
                case 105: {
                    seed = 150;
                    break;
                }
                case 106: {
                    seed = 16;
                    break;
                }
                case 107: {
                    seed = 118;
                    break;
                }
                case 108: {
                    seed = 177;
                    break;
                }
                case 109: {
                    seed = 50;
                    break;
                }
                case 110: {
                    seed = 221;
                    break;
                }
                case 111: {
                    seed = 218;
                    break;
                }
                case 112: {
                    seed = 111;
                    break;
                }
                case 113: {
                    seed = 30;
                    break;
                }
                case 114: {
                    seed = 194;
                    break;
                }
                case 115: {
                    seed = 220;
                    break;
                }
                case 116: {
                    seed = 107;
                    break;
                }
                case 117: {
                    seed = 229;
                    break;
                }
                case 118: {
                    seed = 8;
                    break;
                }
                case 119: {
                    seed = 109;
                    break;
                }
                case 120: {
                    seed = 187;
                    break;
                }
                case 121: {
                    seed = 148;
                    break;
                }
                case 122: {
                    seed = 17;
                    break;
                }
                case 123: {
                    seed = 215;
                    break;
                }
                case 124: {
                    seed = 217;
                    break;
                }
                case 125: {
                    seed = 59;
                    break;
                }
                case 126: {
                    seed = 159;
                    break;
                }
                case 127: {
                    seed = 158;
                    break;
                }
                case 128: {
                    seed = 112;
                    break;
                }
                case 129: {
                    seed = 214;
                    break;
                }
                case 130: {
                    seed = 28;
                    break;
                }
                case 131: {
                    seed = 135;
                    break;
                }
                case 132: {
                    seed = 102;
                    break;
                }
                case 133: {
                    seed = 247;
                    break;
                }
                case 134: {
                    seed = 98;
                    break;
                }
                case 135: {
                    seed = 89;
                    break;
                }
                case 136: {
                    seed = 243;
                    break;
                }
                case 137: {
                    seed = 120;
                    break;
                }
                case 138: {
                    seed = 128;
                    break;
                }
                case 139: {
                    seed = 195;
                    break;
                }
                case 140: {
                    seed = 153;
                    break;
                }
                case 141: {
                    seed = 176;
                    break;
                }
                case 142: {
                    seed = 232;
                    break;
                }
                case 143: {
                    seed = 119;
                    break;
                }
                case 144: {
                    seed = 212;
                    break;
                }
                case 145: {
                    seed = 13;
                    break;
                }
                case 146: {
                    seed = 12;
                    break;
                }
                case 147: {
                    seed = 216;
                    break;
                }
                case 148: {
                    seed = 39;
                    break;
                }
                case 149: {
                    seed = 10;
                    break;
                }
                case 150: {
                    seed = 82;
                    break;
                }
                case 151: {
                    seed = 121;
                    break;
                }
                case 152: {
                    seed = 162;
                    break;
                }
                case 153: {
                    seed = 209;
                    break;
                }
                case 154: {
                    seed = 2;
                    break;
                }
                case 155: {
                    seed = 136;
                    break;
                }
                case 156: {
                    seed = 206;
                    break;
                }
                case 157: {
                    seed = 0;
                    break;
                }
                case 158: {
                    seed = 126;
                    break;
                }
                case 159: {
                    seed = 86;
                    break;
                }
                case 160: {
                    seed = 202;
                    break;
                }
                case 161: {
                    seed = 235;
                    break;
                }
                case 162: {
                    seed = 170;
                    break;
                }
                case 163: {
                    seed = 105;
                    break;
                }
                case 164: {
                    seed = 18;
                    break;
                }
                case 165: {
                    seed = 210;
                    break;
                }
                case 166: {
                    seed = 174;
                    break;
                }
                case 167: {
                    seed = 35;
                    break;
                }
                case 168: {
                    seed = 69;
                    break;
                }
                case 169: {
                    seed = 152;
                    break;
                }
                case 170: {
                    seed = 155;
                    break;
                }
                case 171: {
                    seed = 117;
                    break;
                }
                case 172: {
                    seed = 223;
                    break;
                }
                case 173: {
                    seed = 219;
                    break;
                }
                case 174: {
                    seed = 231;
                    break;
                }
                case 175: {
                    seed = 97;
                    break;
                }
                case 176: {
                    seed = 48;
                    break;
                }
                case 177: {
                    seed = 238;
                    break;
                }
                case 178: {
                    seed = 19;
                    break;
                }
                case 179: {
                    seed = 52;
                    break;
                }
                case 180: {
                    seed = 228;
                    break;
                }
                case 181: {
                    seed = 114;
                    break;
                }
                case 182: {
                    seed = 213;
                    break;
                }
                case 183: {
                    seed = 91;
                    break;
                }
                case 184: {
                    seed = 7;
                    break;
                }
                case 185: {
                    seed = 42;
                    break;
                }
                case 186: {
                    seed = 167;
                    break;
                }
                case 187: {
                    seed = 208;
                    break;
                }
                case 188: {
                    seed = 4;
                    break;
                }
                case 189: {
                    seed = 253;
                    break;
                }
                case 190: {
                    seed = 171;
                    break;
                }
                case 191: {
                    seed = 147;
                    break;
                }
                case 192: {
                    seed = 183;
                    break;
                }
                case 193: {
                    seed = 226;
                    break;
                }
                case 194: {
                    seed = 146;
                    break;
                }
                case 195: {
                    seed = 79;
                    break;
                }
                case 196: {
                    seed = 185;
                    break;
                }
                case 197: {
                    seed = 87;
                    break;
                }
                case 198: {
                    seed = 49;
                    break;
                }
                case 199: {
                    seed = 255;
                    break;
                }
                case 200: {
                    seed = 110;
                    break;
                }
                case 201: {
                    seed = 241;
                    break;
                }
                case 202: {
                    seed = 115;
                    break;
                }
                case 203: {
                    seed = 60;
                    break;
                }
                case 204: {
                    seed = 165;
                    break;
                }
                case 205: {
                    seed = 113;
                    break;
                }
                case 206: {
                    seed = 205;
                    break;
                }
                case 207: {
                    seed = 20;
                    break;
                }
                case 208: {
                    seed = 227;
                    break;
                }
                case 209: {
                    seed = 57;
                    break;
                }
                case 210: {
                    seed = 139;
                    break;
                }
                case 211: {
                    seed = 90;
                    break;
                }
                case 212: {
                    seed = 179;
                    break;
                }
                case 213: {
                    seed = 138;
                    break;
                }
                case 214: {
                    seed = 252;
                    break;
                }
                case 215: {
                    seed = 11;
                    break;
                }
                case 216: {
                    seed = 56;
                    break;
                }
                case 217: {
                    seed = 66;
                    break;
                }
                case 218: {
                    seed = 161;
                    break;
                }
                case 219: {
                    seed = 196;
                    break;
                }
                case 220: {
                    seed = 246;
                    break;
                }
                case 221: {
                    seed = 29;
                    break;
                }
                case 222: {
                    seed = 233;
                    break;
                }
                case 223: {
                    seed = 92;
                    break;
                }
                case 224: {
                    seed = 249;
                    break;
                }
                case 225: {
                    seed = 186;
                    break;
                }
                case 226: {
                    seed = 230;
                    break;
                }
                case 227: {
                    seed = 122;
                    break;
                }
                case 228: {
                    seed = 5;
                    break;
                }
                case 229: {
                    seed = 251;
                    break;
                }
                case 230: {
                    seed = 75;
                    break;
                }
                case 231: {
                    seed = 116;
                    break;
                }
                case 232: {
                    seed = 250;
                    break;
                }
                case 233: {
                    seed = 26;
                    break;
                }
                case 234: {
                    seed = 104;
                    break;
                }
                case 235: {
                    seed = 132;
                    break;
                }
                case 236: {
                    seed = 99;
                    break;
                }
                case 237: {
                    seed = 173;
                    break;
                }
                case 238: {
                    seed = 1;
                    break;
                }
                case 239: {
                    seed = 203;
                    break;
                }
                case 240: {
                    seed = 84;
                    break;
                }
                case 241: {
                    seed = 182;
                    break;
                }
                case 242: {
                    seed = 100;
                    break;
                }
                case 243: {
                    seed = 192;
                    break;
                }
                case 244: {
                    seed = 140;
                    break;
                }
                case 245: {
                    seed = 129;
                    break;
                }
                case 246: {
                    seed = 94;
                    break;
                }
                case 247: {
                    seed = 65;
                    break;
                }
                case 248: {
                    seed = 181;
                    break;
                }
                case 249: {
                    seed = 240;
                    break;
                }
                case 250: {
                    seed = 106;
                    break;
                }
                case 251: {
                    seed = 47;
                    break;
                }
                case 252: {
                    seed = 149;
                    break;
                }
                case 253: {
                    seed = 23;
                    break;
                }
                case 254: {
                    seed = 199;
                    break;
                }
                default: {
                    seed = 134;
                    break;
                }
            }
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < arrc.length; ++i) {
                char c = arrc[i];
                if (i % 2 == 0) {
                    arrc[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arrc[i]) & 0xff;
                } else {
                    arrc[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arrc[i]) & 0xff;
                }
            }
            Theme2.decoded[index] = new String(arrc);
        }
        return Theme2.decoded[index];
    }

    public static void clears() {
        Theme2.instance = null;
        Theme2.strings = null;
        Theme2.decoded = null;
    }

    static {
        Static.regClass(110);
        Theme2.cinitclone();
    }
}
