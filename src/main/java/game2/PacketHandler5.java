package game2;

import java.util.Vector;

public final class PacketHandler5 implements Listener {
    public static PacketHandler5 instance;

    static {
        Static.regClass(121);
        cinitclone();
    }

    public final void handlePacket(int time, short length2, char length3, Packet packet) {
        // The three arguments pack a key that is split up again for the screen update calls
        long key = ((long) time << 32 | (long) length2 << 48 >>> 32 | (long) length3 << 48 >>> 48) ^ 0x27db3fdae77fL;
        int keyHigh = (int) (key >>> 32);
        int keyByte = (int) (key << 32 >>> 56);
        int keyLow = (int) (key << 40 >>> 40);
        try {
            switch (packet.type) {
                case 1: {
                    int mode = packet.input.readByte();
                    if (length3 >= '\u0000') {
                        if (mode == 0) {
                            Unit2[] newUnits = new Unit2[6];
                            int index = 0;
                            boolean checkIndex = length2 >= 0;
                            while (true) {
                                if (checkIndex) {
                                    if (index < 6) {
                                        checkIndex = false;
                                        continue;
                                    }
                                    index = packet.input.readShort();
                                    BattleScreen.getInstance().enterBattle(newUnits, keyHigh, (short) index, (byte) keyByte, false, true, keyLow);
                                    if (time >= 0) {
                                        return;
                                    }
                                } else {
                                    newUnits[index] = new Unit2();
                                    newUnits[index].points = 0;
                                    newUnits[index].id = packet.input.readByte();
                                    newUnits[index].category = packet.input.readByte();
                                    newUnits[index].primaryValue = packet.input.readShort();
                                    newUnits[index].secondaryValue = packet.input.readShort();
                                }
                                index++;
                                checkIndex = true;
                            }
                        }
                        mode = packet.input.readBoolean() ? 1 : 0;
                    }
                    if (time > 0) {
                        if (mode == 0) {
                            Unit2[] newUnits = new Unit2[6];
                            int index = 0;
                            boolean checkIndex = length2 >= 0;
                            while (true) {
                                if (checkIndex) {
                                    if (index < 6) {
                                        checkIndex = false;
                                        continue;
                                    }
                                    index = packet.input.readShort();
                                    BattleScreen.getInstance().countdown = packet.input.readShort();
                                    BattleScreen.getInstance().lastInputTime = System.currentTimeMillis();
                                    BattleScreen.getInstance().enterBattle(newUnits, keyHigh, (short) index, (byte) keyByte, false, false, keyLow);
                                    if (length3 > '\u0000') {
                                        return;
                                    }
                                } else {
                                    newUnits[index] = new Unit2();
                                    newUnits[index].points = 0;
                                    newUnits[index].id = packet.input.readByte();
                                    newUnits[index].primaryValue = packet.input.readShort();
                                }
                                byte effectCount = packet.input.readByte();
                                newUnits[index].counts = new short[effectCount];
                                newUnits[index].values = new short[effectCount];
                                int effect = 0;
                                boolean checkEffect = length2 > 0;
                                while (true) {
                                    if (checkEffect) {
                                        if (effect >= effectCount) {
                                            index++;
                                            checkIndex = true;
                                            break;
                                        }
                                        checkEffect = false;
                                        continue;
                                    }
                                    newUnits[index].counts[effect] = packet.input.readShort();
                                    newUnits[index].values[effect] = packet.input.readShort();
                                    effect++;
                                    checkEffect = true;
                                }
                            }
                        }
                        mode = 0;
                    }
                    int index = mode;
                    boolean checkIndex = length2 >= 0;
                    while (true) {
                        short count;
                        if (checkIndex) {
                            if (index < 6) {
                                checkIndex = false;
                                continue;
                            }
                            count = packet.input.readShort();
                            if (time >= 0) {
                                short turn = count;
                                BattleScreen.getInstance().countdown = packet.input.readShort();
                                BattleScreen.getInstance().lastInputTime = System.currentTimeMillis();
                                BattleScreen.getInstance().enterBattle(null, keyHigh, turn, (byte) keyByte, true, false, keyLow);
                                return;
                            }
                        } else {
                            count = packet.input.readByte();
                        }
                        BattleScreen.getInstance().units[index].counts = new short[count];
                        BattleScreen.getInstance().units[index].values = new short[count];
                        int effect = 0;
                        boolean checkEffect = length3 >= '\u0000';
                        while (true) {
                            if (checkEffect) {
                                if (effect >= count) {
                                    index++;
                                    checkIndex = true;
                                    break;
                                }
                                checkEffect = false;
                                continue;
                            }
                            BattleScreen.getInstance().units[index].counts[effect] = packet.input.readShort();
                            BattleScreen.getInstance().units[index].values[effect] = packet.input.readShort();
                            BattleScreen.getInstance();
                            effect++;
                            checkEffect = true;
                        }
                    }
                }
                case 9: {
                    String text = packet.input.readUTF();
                    BattleScreen screen = BattleScreen.getInstance();
                    Vector vector = new Vector();
                    int left = CameraScroller.getInstance().targetX;
                    int auto = screen.autoBattle ? 1 : 0;
                    int start;
                    if (time > 0) {
                        if (auto == 0) {
                            start = screen.playerTurn ? 1 : 0;
                            if (length3 > '\u0000') {
                                if (start == 0) {
                                    left += GameState2.screenWidth / 3;
                                }
                                start = 0;
                            }
                        } else {
                            left += GameState2.screenWidth / 3;
                            start = 0;
                        }
                    } else {
                        left = auto;
                        start = 0;
                    }
                    int i = start;
                    boolean checkIndex = time >= 0;
                    while (true) {
                        Object entry;
                        if (checkIndex) {
                            if (i < Config.elements.size()) {
                                checkIndex = false;
                                continue;
                            }
                            entry = vector;
                            if (length2 > 0) {
                                int size = vector.size();
                                if (length2 > 0) {
                                    if (size <= 0) {
                                        return;
                                    }
                                    size = MathUtil.randomInt(vector.size());
                                }
                                ((Hero) vector.elementAt(size)).current = new SpeechBubble(50, text, (byte) 0);
                                return;
                            }
                        } else {
                            entry = Config.elements.elementAt(i);
                        }
                        Element element = (Element) entry;
                        int value = element.kind;
                        int limit = 9;
                        check: {
                            if (length2 > 0) {
                                if (value != limit) {
                                    break check;
                                }
                                value = element.x * Scale.factor;
                                limit = left;
                            }
                            if (time >= 0) {
                                if (value <= limit) {
                                    break check;
                                }
                                value = element.x * Scale.factor;
                                limit = left + GameState2.screenWidth;
                            }
                            if (value < limit) {
                                vector.addElement(element);
                            }
                        }
                        i++;
                        checkIndex = true;
                    }
                }
                case 5: {
                    byte unitId = packet.input.readByte();
                    int points = packet.input.readInt();
                    int i = 0;
                    boolean checkIndex = length2 > 0;
                    while (true) {
                        match: {
                            if (checkIndex) {
                                if (i < BattleScreen.getInstance().units.length) {
                                    checkIndex = false;
                                    continue;
                                }
                            } else {
                                if (unitId != BattleScreen.getInstance().units[i].id) {
                                    break match;
                                }
                                BattleScreen.getInstance().units[i].points = points;
                                BattleScreen.getInstance().cameraIndex = (byte) i;
                                if (time <= 0) {
                                    break match;
                                }
                            }
                            GameState2.closePopup();
                            if (time >= 0) {
                                return;
                            }
                        }
                        i++;
                        checkIndex = true;
                    }
                }
                case 10: {
                    BattleScreen.getInstance().hoverItem = new Item2();
                    BattleScreen.getInstance().hoverItem.id = packet.input.readByte();
                    BattleScreen.getInstance().hoverItem.name = packet.input.readUTF();
                    BattleScreen.getInstance();
                    packet.input.readByte();
                    BattleScreen.getInstance().hoverItem.firstValue = packet.input.readInt();
                    BattleScreen.getInstance().hoverItem.secondValue = packet.input.readInt();
                    BattleScreen.getInstance().hoverItem.thirdValue = packet.input.readInt();
                    BattleScreen.getInstance().hoverItem.fourthValue = packet.input.readInt();
                    return;
                }
                case 2: {
                    short id = packet.input.readShort();
                    String text = packet.input.readUTF();
                    short amount = packet.input.readShort();
                    byte kind = packet.input.readByte();
                    byte level = packet.input.readByte();
                    byte state = packet.input.readByte();
                    BattleScreen battleScreen = BattleScreen.getInstance();
                    battleScreen.showInfo = true;
                    battleScreen.infoValue = id;
                    battleScreen.infoName = text;
                    battleScreen.infoIcon = amount;
                    battleScreen.infoLevel = kind;
                    battleScreen.infoFirstType = level;
                    battleScreen.infoSecondType = state;
                    return;
                }
                case 8: {
                    byte count = packet.input.readByte();
                    short[] ids = new short[count];
                    String[] labels = new String[count];
                    int i = 0;
                    boolean checkIndex = time >= 0;
                    while (true) {
                        if (checkIndex) {
                            if (i >= count) {
                                if (count > 0) {
                                    GameState2.scrollPanel = new ScrollPanel(ids, labels);
                                    return;
                                }
                                GameState2.closePopup();
                                return;
                            }
                            checkIndex = false;
                            continue;
                        }
                        ids[i] = packet.input.readShort();
                        labels[i] = packet.input.readUTF();
                        i++;
                        checkIndex = true;
                    }
                }
                default:
                    break;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
