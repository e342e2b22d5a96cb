package game2;

import game2.main.GameMidlet;
import java.util.Vector;

public final class Game3
extends Layout
implements Interactive {
    public static byte activeId;
    private Widget2 cursorItem;
    public static byte activeSlot;
    public static Hero selectedUnit;
    public static byte secondarySlot;
    public static Vector activeUnits;
    public static Vector buffer;
    public static boolean paused2;
    public static boolean paused;
    public boolean running = true;
    public static byte mode;
    static boolean flipped;
    static Vector labels;

    public final void handleCommand(char c7, int n, short s, int n3) {
        long l = (long)c7 << 48 | (long)s << 48 >>> 16 | (long)n3 << 32 >>> 32;
        long l2 = l ^ 0x642f815564a6L;
        int n4 = (int)(l2 >>> 32) >>> 0;
        int n5 = (int)(l2 << 32 >>> 48);
        int n6 = (int)(l2 << 48 >>> 48);
        long l3 = l ^ 0x2cc318a0a598L;
        int n7 = (int)(l3 >>> 32) >>> 0;
        int n8 = (int)(l3 << 32 >>> 48);
        int n9 = (int)(l3 << 48 >>> 48);
        long l4 = l ^ 0x745cd3bac1b5L;
        int n10 = (int)(l4 >>> 56) >>> 0;
        int n11 = (int)(l4 << 8 >>> 32) >>> 0;
        int n12 = (int)(l4 << 40 >>> 40);
        long l5 = l ^ 0x5a741caa1d66L;
        int n13 = (int)(l5 >>> 32) >>> 0;
        int n14 = (int)(l5 << 32 >>> 48);
        int n15 = (int)(l5 << 48 >>> 48);
        long l6 = l ^ 0x822437bdf44L;
        int n16 = (int)(l6 >>> 32) >>> 0;
        int n17 = (int)(l6 << 32 >>> 48);
        int n18 = (int)(l6 << 48 >>> 48);
        long l7 = l ^ 0x72cc16f129f3L;
        int n19 = (int)(l7 >>> 48) >>> 0;
        int n20 = (int)(l7 << 16 >>> 48);
        int n21 = (int)(l7 << 32 >>> 32);
        long l8 = l ^ 0x30d5a36ab6L;
        int n22 = (int)(l8 >>> 32) >>> 0;
        int n23 = (int)(l8 << 32 >>> 48);
        int n24 = (int)(l8 << 48 >>> 48);
        long l9 = l ^ 0x54f9988fc707L;
        long l12 = l9 >>> 16;
        int n25 = (int)(l9 << 48 >>> 48);
        long l10 = l ^ 0x286db2a61a02L;
        int n26 = (int)(l10 >>> 32) >>> 0;
        int n27 = (int)(l10 << 32 >>> 48);
        int n28 = (int)(l10 << 48 >>> 48);
        long l11 = l ^ 0x6b4778b5cf5dL;
        int n29 = (int)(l11 >>> 48) >>> 0;
        int n30 = (int)(l11 << 16 >>> 48);
        int n31 = (int)(l11 << 32 >>> 32);
        switch (n) {
            case 0: {
                this.buildUnitMenu(n22, (char)n23, (char)n24);
                return;
            }
            case 1: {
                if (paused) return;
                MenuScreen4.getInstance().buildMainMenu();
                return;
            }
            case 2: {
                this.restartLevel(n7, (char)n8, n9);
                return;
            }
            case 3: 
            case 9: {
                Game3.resetGame((byte)n10, n11, n12);
                return;
            }
            case 4: {
                this.buildMainMenu(l12, (short)n25);
                return;
            }
            case 5: {
                GameState2.reset();
                BattleActions.getInstance().sendCommand(n26, (short)n27, (short)n28, activeId);
                return;
            }
            case 6: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupO[0], 7, this));
                vector.addElement(new Widget2(StringPool.stringGroupO[1], 8, this));
                vector.addElement(new Widget2(StringPool.stringGroupO[2], 5, 23));
                vector.addElement(new Widget2(StringPool.stringGroupO[3], 5, 9));
                vector.addElement(new Widget2(StringPool.stringGroupO[4], 5, 17));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 7: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupW[0], 5, 11));
                vector.addElement(new Widget2(StringPool.stringGroupW[1], 5, 0));
                vector.addElement(new Widget2(StringPool.stringGroupW[2], 5, 7));
                vector.addElement(new Widget2(StringPool.stringGroupW[3], 5, 10));
                vector.addElement(new Widget2(StringPool.stringGroupW[4], 5, 4));
                vector.addElement(new Widget2(StringPool.stringGroupW[5], 5, 6));
                vector.addElement(new Widget2(StringPool.stringGroupW[6], 5, 8));
                vector.addElement(new Widget2(StringPool.stringGroupW[7], 5, 3));
                vector.addElement(new Widget2(StringPool.stringGroupW[8], 5, 5));
                vector.addElement(new Widget2(StringPool.stringGroupW[9], 5, 2));
                vector.addElement(new Widget2(StringPool.stringGroupW[10], 5, 1));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 8: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.stringGroupN[0], 5, 13));
                vector.addElement(new Widget2(StringPool.stringGroupN[1], 5, 14));
                vector.addElement(new Widget2(StringPool.stringGroupN[2], 5, 15));
                vector.addElement(new Widget2(StringPool.stringGroupN[3], 5, 16));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 10: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.decodeFlagged(!flipped, (short)n29, (char)n30, n31), 11, this));
                vector.addElement(GameState2.backItem);
                GameState2.showDialog((short)n19, StringPool.stringGroupX[1], (char)n20, n21, vector);
                return;
            }
            case 11: {
                boolean bl = flipped;
                if (c7 >= '\u0000') {
                    bl = !bl;
                }
                flipped = bl;
                GameState2.showNotice(n13, (char)n14, n15, bl ? StringPool.stringGroupX[2] : StringPool.stringGroupX[3]);
                return;
            }
            case 12: {
                Settings2.detailLevel = ++Settings2.detailLevel % 3;
                this.buildMainMenu(l12, (short)n25);
                ListMenu.getInstance().selected = 6;
                ListMenu.getInstance().scrolled = false;
                ListMenu.getInstance().centerSelection();
                return;
            }
            case 13: {
                boolean bl = StringDecoder.initialized;
                if (n3 >= 0) {
                    bl = !bl;
                }
                StringDecoder.initialized = bl;
                return;
            }
            case 14: {
                boolean bl = StringTable.loaded;
                if (s >= 0) {
                    bl = !bl;
                }
                StringTable.loaded = bl;
                return;
            }
            case 15: {
                new StartupThread().start();
                return;
            }
            case 16: {
                this.addCommand(n16, (short)n17, selectedUnit.name, String.valueOf(selectedUnit.id), (short)n18);
                return;
            }
            case 17: {
                Vector vector = new Vector();
                int n32 = labels.size() - 1;
                int n33 = s < 0 ? 0 : 1;
                while (true) {
                    Object object;
                    if (n33 != 0) {
                        if (n32 >= 0) {
                            n33 = 0;
                            continue;
                        }
                        vector.addElement(new Widget2(lookupString(-451011870 - -1105, 451011870 + 2958, (int)l), 18, this));
                        object = ListMenu.getInstance();
                        if (s > 0) {
                            ((ListMenu)object).setItems(vector, 2);
                            return;
                        }
                    } else {
                        object = labels.elementAt(n32);
                    }
                    String[] stringArray = StringPool.split((String)object, StringPool.stringGroupK[1]);
                    vector.addElement(new Widget2(stringArray[0], new CommandSender(this, Integer.parseInt(stringArray[1]))));
                    --n32;
                    n33 = 1;
                }
            }
            case 18: {
                labels.removeAllElements();
                Game3.showMessage(n4, n5, (short)n6);
                return;
            }
            case 19: {
                Vector vector = new Vector();
                vector.addElement(new Widget2(StringPool.decodeFlagged(!ResetAction.enabled, (short)n29, (char)n30, n31), 20, this));
                vector.addElement(new Widget2(StringPool.stringGroupC7[1], new ResetAction()));
                ListMenu.getInstance().setItems(vector, 2);
                return;
            }
            case 20: {
                ResetAction.toggle();
                return;
            }
        }
    }

    private void buildMainMenu(long l, short s) {
        long l2 = l << 16 | (long)s << 48 >>> 48;
        Vector vector = new Vector();
        vector.addElement(new Widget2(lookupString(2106688110 + 21930, 2106688110 + 20019, (int)l2), 5, this));
        vector.addElement(new Widget2(lookupString(2106688110 + 21969, -2106688110 - 2085, (int)l2), 6, this));
        vector.addElement(new Widget2(StringPool.stringGroupX[0], 10, this));
        vector.addElement(new Widget2(StringPool.stringGroupB[0], new ItemAction(2)));
        vector.addElement(new Widget2(StringPool.stringGroupC7[0], 19, this));
        vector.addElement(new Widget2(StringPool.stringGroupD[0], new ValueListAction()));
        vector.addElement(new Widget2(String.valueOf(StringPool.stringGroupE[0]) + StringPool.stringGroupE[Settings2.detailLevel + 1], 12, this));
        ListMenu.getInstance().setItems(vector, 0);
    }

    public final void updateCursor(int n, int n2, int n3) {
        long l = ((long)n << 32 | (long)n2 << 48 >>> 32 | (long)n3 << 48 >>> 48) ^ 0x3313b9ce3ca8L;
        this.cursorItem.update((char)(l >>> 48), (char)(l << 16 >>> 48), (int)(l << 32 >>> 32));
    }

    public Game3() {
        this.initButtons();
    }

    public final void restartLevel(int n, char c2, int n2) {
        long l = (long)n << 32 | (long)c2 << 48 >>> 32 | (long)n2 << 48 >>> 48;
        long l2 = l ^ 0x442ed83d73c4L;
        long l3 = l2 >>> 16;
        int n3 = (int)(l2 << 48 >>> 48);
        long l4 = l ^ 0x6302b1792d43L;
        int n4 = (int)(l4 >>> 32) >>> 0;
        int n5 = (int)(l4 << 32 >>> 48);
        int n6 = (int)(l4 << 48 >>> 48);
        GameState2.reset();
        activeSlot = -1;
        secondarySlot = -1;
        if (GameMidlet.state == 8) {
            this.enterGame(l3, (char)n3);
            return;
        }
        StatsReporter.getInstance().sendCode(8, n4, n5, (short)n6);
    }

    protected static void showCredits() {
        long l = 0x6e13ca569c91L ^ 0x2e2d45e3db52L;
        Engine.getInstance().openScreen(GameState2.currentScreen, l >>> 32, (int)(l << 32 >>> 32));
    }

    protected static void interact() {
        if (selectedUnit != null) {
            Game3.sendMoveCommand(100);
            return;
        }
    }

    protected static void performSelected() {
        long l = 0x6778f61978cbL ^ 0x113e209e9ef2L;
        int n = (int)(l >>> 32) >>> 0;
        int n2 = (int)(l << 32 >>> 48);
        int n3 = (int)(l << 48 >>> 48);
        if (selectedUnit != null) {
            BattleActions.getInstance().sendTargetCommand(n, (short)n2, (char)n3, 0, selectedUnit.id);
            return;
        }
    }

    protected final void refresh() {
        long l = 0x3e1a3b9c6d5dL ^ 0x7e24b4292a9eL;
        long l2 = l >>> 32;
        int n = (int)(l << 32 >>> 32);
        Engine.getInstance().setTarget(selectedUnit.id, selectedUnit.name);
        Engine.getInstance().openScreen(this, l2, n);
    }

    private void buildUnitMenu(int n, char c3, char c4) {
        long l = (long)n << 32 | (long)c3 << 48 >>> 32 | (long)c4 << 48 >>> 48;
        long l2 = l ^ 0x7bba4cebc9d9L;
        int n2 = (int)(l2 >>> 48) >>> 0;
        int n3 = (int)(l2 << 16 >>> 48);
        int n4 = (int)(l2 << 32 >>> 32);
        long l3 = l ^ 0x6b77ad16a5ebL;
        int n5 = (int)(l3 >>> 48) >>> 0;
        int n6 = (int)(l3 << 16 >>> 48);
        int n7 = (int)(l3 << 32 >>> 32);
        Vector vector = new Vector();
        short[] iconIds = null;
        if (AutoPlayThread.running) {
            vector.addElement(new Widget2(String.valueOf(StringPool.stringGroupM[2]) + " " + StringPool.stringGroupM[0], 21, GameScreen3.instance));
        }
        if (Countdown.active) {
            vector.addElement(new Widget2(StringPool.stringGroupA[0], new Countdown(1)));
        }
        Entity unit = selectedUnit;
        int n8;
        int n9;
        unitCheck: {
            if (c3 > '\u0000') {
                if (unit == null) {
                    n8 = Config.serverId;
                    n9 = 6;
                    break unitCheck;
                }
                unit = selectedUnit;
            }
            n8 = unit.id;
            n9 = 2000000000;
            if (n >= 0) {
                if (n8 > n9) {
                    vector.addElement(new Widget2(new StringBuffer(lookupString(817745730 - 22960, 817745730 - 26836, (int)l)).append(selectedUnit.name).toString(), 16, this));
                }
                n8 = Config.serverId;
                n9 = 6;
            }
        }
        sizeCheck: {
            settingsCheck: {
                if (n >= 0) {
                    if (n8 == n9) {
                        vector.addElement(new Widget2(new StringBuffer(lookupString(817745730 - 22947, 817745730 - (char)-20855, (int)l)).append(StringPool.decodeFlagged(StringDecoder.initialized, (short)n5, (char)n6, n7)).toString(), 13, this));
                        if (n > 0) {
                            break settingsCheck;
                        }
                    }
                    n8 = Config.serverId;
                    n9 = 58;
                }
                if (c3 >= '\u0000') {
                    if (n8 == n9) {
                        vector.addElement(new Widget2(new StringBuffer(String.valueOf(StringPool.stringGroupV[0])).append(StringPool.decodeFlagged(StringTable.loaded, (short)n5, (char)n6, n7)).toString(), 14, this));
                        if (c3 > '\u0000') {
                            break settingsCheck;
                        }
                    }
                    n8 = Config.serverId;
                    if (c3 <= '\u0000') {
                        break sizeCheck;
                    }
                    n9 = 33;
                }
                if (n8 == n9) {
                    vector.addElement(new Widget2(lookupString(817745730 - 22958, -817745730 - -21621, (int)l), 15, this));
                }
            }
            n8 = labels.size();
        }
        if (c3 >= '\u0000') {
            if (n8 > 0) {
                vector.addElement(new Widget2(lookupString(817745730 - 22931, 817745730 - 32632, (int)l), 17, this));
            }
            n8 = Config.serverId;
        }
        unitList: {
            if (n8 != 25) {
                Vector units = activeUnits;
                if (n > 0) {
                    if (units == null) {
                        break unitList;
                    }
                    units = activeUnits;
                }
                int size = units.size();
                if (c3 >= '\u0000') {
                    if (size <= 0) {
                        break unitList;
                    }
                    vector.addElement(new Widget2(lookupString(817745730 - 22938, -817745730 - -21843, (int)l), 4, this));
                    size = activeUnits.size();
                }
                iconIds = new short[size];
                int n10 = 0;
                int n11 = c4 < '\u0000' ? 0 : 1;
                while (true) {
                    if (n11 != 0) {
                        if (n10 >= activeUnits.size()) {
                            break;
                        }
                        n11 = 0;
                    } else {
                        NamedEntry namedEntry = (NamedEntry)activeUnits.elementAt(n10);
                        iconIds[n10] = (short)namedEntry.iconId;
                        vector.addElement(new Widget2(namedEntry.label, 2, n10));
                        ++n10;
                        n11 = 1;
                    }
                }
            }
        }
        vector.addElement(new Widget2(lookupString(817745730 - 22972, -817745730 - -29144, (int)l), new LoginSender((short)n2, (short)n3, n4)));
        vector.addElement(new Widget2(lookupString(817745730 - 22969, 817745730 - (char)-26427, (int)l), 9, this));
        vector.addElement(this.cursorItem);
        ListMenu listMenu;
        ListMenu listMenu2 = listMenu = ListMenu.getInstance();
        ListMenu listMenu3 = listMenu;
        if (c4 > '\u0000') {
            listMenu3.setItems(vector, 0);
            ListMenu.iconIds = iconIds;
            if (iconIds == null) return;
            listMenu3 = listMenu2;
        }
        listMenu3.width += listMenu2.itemHeight;
    }

    public static void setPlayerLevel(byte by) {
        long l = 0x6502f788618cL ^ 0x3aea234e5721L;
        int n = (int)(l >>> 32) >>> 0;
        int n2 = (int)(l << 32 >>> 48);
        int n3 = (int)(l << 48 >>> 48);
        GameMidlet.player.setState(by);
        PacketWriter3.getInstance().sendPlayerFlags(n, (short)n2, by, (short)n3);
    }

    public static void setPlayerSpeed(int n) {
        long l = 0x6b71adbca552L ^ 0x3499797a93ffL;
        int n2 = (int)(l >>> 32) >>> 0;
        int n3 = (int)(l << 32 >>> 48);
        int n4 = (int)(l << 48 >>> 48);
        GameMidlet.player.spriteId = (short)n;
        Hero hero = GameMidlet.player;
        hero.prevSprite = hero.spriteId;
        GameMidlet.player.animTick = 0;
        PacketWriter3.getInstance().sendPlayerFlags(n2, (short)n3, n + 100, (short)n4);
    }

    public static void setUnitState(int n, byte by) {
        Hero hero;
        if ((hero = Config.findUnit(n)) == null) return;
        if (by >= 100) {
            n = by - 100;
            hero.spriteId = (short)n;
            hero.prevSprite = hero.spriteId;
            hero.animTick = 0;
            return;
        }
        hero.setState(by);
    }

    protected final void startAttack() {
        long l = 0x439d68277e2dL ^ 0x1a76bf40257dL;
        int n = (int)(l >>> 48) >>> 0;
        int n2 = (int)(l << 16 >>> 48);
        int n3 = (int)(l << 32 >>> 32);
        Vector vector = new Vector();
        for (int i = 0; i < 4; ++i) {
            vector.addElement(MenuScreen4.getInstance().createCallbackItem(StringRegistry.actionLabels[i], new PlayerMenuAction(this, i), i + 7));
        }
        MenuScreen4.getInstance();
        MenuScreen4.getInstance().layoutItems((char)n, vector, (short)n2, n3);
    }
}
