package game2;

import game2.main.GameMidlet;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public final class GameController {

    public static boolean menuOpen;

    private static String[] stringTable;
    private static String[] decodedCache;

    static {
        Static.regClass(88);
        cinitclone();
    }

    public static void showText(String msg) {
        long key = 0x6070937bfde3L ^ 0x399695307a9aL;
        GameState2.showMessage((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (int) (key << 48 >>> 48), msg);
    }

    public static void resetState(long seed, byte target) {

        long stateKey = (seed << 8 | (long) target << 56 >>> 56) ^ 0x69fdb476d92bL;
        int stateKeyHigh = (int) (stateKey >>> 48);
        long stateKeyLow = stateKey << 16 >>> 16;
        long resetKey = (seed << 8 | (long) target << 56 >>> 56) ^ 0x60ee95aa7048L;
        int resetKeyHigh = (int) (resetKey >>> 48);
        int resetKeyMid = (int) (resetKey << 16 >>> 48);
        int resetKeyLow = (int) (resetKey << 32 >>> 32);
        long applyKey = (seed << 8 | (long) target << 56 >>> 56) ^ 0x32a6031af39dL;
        long applyKeyHigh = applyKey >>> 16;
        int applyKeyLow = (int) (applyKey << 48 >>> 48);

        PacketHandler.install();

        if (GameCache.pendingSaves == -1) {
            PacketWriter3.getInstance().sendStatus((char) resetKeyHigh, (short) resetKeyMid, resetKeyLow);

            if (target >= 0) {
                BattleQueue.getInstance().enterGame(applyKeyHigh, (char) applyKeyLow);
            }
        } else {
            BattleQueue.getInstance().enterGame(applyKeyHigh, (char) applyKeyLow);
        }

        PacketWriter3.getInstance().sendTrade((char) stateKeyHigh, stateKeyLow, GameMidlet.player.id);

        GameCache.cacheById = new Hashtable();
        GameCache.cacheByKey = new Hashtable();
    }

    public final void openMenu(final String title, final String body) {
        long key = 0x3715cdd210aaL ^ 0x464bc1c2a346L;
        final int keyHigh = (int) (key >>> 48);
        final int keyMid = (int) (key << 16 >>> 48);
        final int keyLow = (int) (key << 32 >>> 32);

        final TextReader reader = new TextReader(body);

        Vector menuItems;
        (menuItems = new Vector()).addElement(new Widget2(StringRegistry.confirmLabel, reader));
        menuItems.addElement(new Widget2(StringRegistry.backLabel, new NoOpHandler()));

        GameState2.dialog.textField.setFocused(false);
        GameState2.showMenu((short) keyHigh, title, (char) keyMid, keyLow, menuItems);
        menuOpen = true;
    }

    public final void showAlert(final String message, final boolean isFatal) {

        long key = 0x372b2ad9013dL ^ 0x6ecd2c928644L;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);

        if (isFatal) {
            GameState2.showDialog(message, new ResetAction3());
            return;
        }

        GameState2.showMessage(keyHigh, (char) keyMid, keyLow, message);
    }

    public static void handleAction(final byte action, final int keyHigh, final short keyMid, final int keyLow) {

        // The three key parts are packed into one value; each call below gets its own derived key.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        long sendKey = key ^ 0x6bc799c9db9cL;
        long sendKeyHigh = sendKey >>> 8;
        int sendKeyLow = (int) (sendKey << 56 >>> 56);

        long prepareKey = key ^ 0x7c88ecf74347L;
        long statKey = key ^ 0x3b15bb4b46d0L;
        int statKeyHigh = (int) (statKey >>> 32);
        long statKeyLow = statKey << 32 >>> 32;

        long panelKey = key ^ 0x3d8a322fc47bL;
        int panelKeyHigh = (int) (panelKey >>> 48);
        int panelKeyMid = (int) (panelKey << 16 >>> 48);
        int panelKeyLow = (int) (panelKey << 32 >>> 32);

        long applyKey = key ^ 0xc6afe32fa23L;
        long applyKeyHigh = applyKey >>> 16;
        int applyKeyLow = (int) (applyKey << 48 >>> 48);

        long dialogShowKey = key ^ 0x1961117dd5c3L;
        int dialogShowKeyHigh = (int) (dialogShowKey >>> 32);
        int dialogShowKeyMid = (int) (dialogShowKey << 32 >>> 48);
        int dialogShowKeyLow = (int) (dialogShowKey << 48 >>> 48);

        long dialogKey = key ^ 0x62ab481a5f1eL;
        int dialogKeyHigh = (int) (dialogKey >>> 48);
        int dialogKeyMid = (int) (dialogKey << 16 >>> 48);
        int dialogKeyLow = (int) (dialogKey << 32 >>> 32);

        long postKey = key ^ 0x10627e5c8715L;
        int postKeyHigh = (int) (postKey >>> 48);
        int postKeyMid = (int) (postKey << 16 >>> 32);
        int postKeyLow = (int) (postKey << 48 >>> 48);

        long selectKey = key ^ 0x6a930f3d449aL;
        int selectKeyHigh = (int) (selectKey >>> 32);
        int selectKeyMid = (int) (selectKey << 32 >>> 48);
        int selectKeyLow = (int) (selectKey << 48 >>> 48);

        long headerKey = key ^ 0x7d87bf0672beL;
        int headerKeyHigh = (int) (headerKey >>> 32);
        int headerKeyMid = (int) (headerKey << 32 >>> 48);
        int headerKeyLow = (int) (headerKey << 48 >>> 48);

        long screenKey = key ^ 0x427b601fd5f1L;
        int screenKeyHigh = (int) (screenKey >>> 32);
        int screenKeyMid = (int) (screenKey << 32 >>> 48);
        int screenKeyLow = (int) (screenKey << 48 >>> 48);

        long valueKey = key ^ 0x15a726723ac3L;
        int valueKeyHigh = (int) (valueKey >>> 48);
        long valueKeyLow = valueKey << 16 >>> 16;

        long tutorialKey = key ^ 0x2c5e7aaf092aL;
        int tutorialKeyHigh = (int) (tutorialKey >>> 48);
        int tutorialKeyMid = (int) (tutorialKey << 16 >>> 48);
        int tutorialKeyLow = (int) (tutorialKey << 32 >>> 32);

        long trailerKey = key ^ 0x777ff14b80L;
        int trailerKeyHigh = (int) (trailerKey >>> 56);
        int trailerKeyMid = (int) (trailerKey << 8 >>> 32);
        int trailerKeyLow = (int) (trailerKey << 40 >>> 40);

        long restoreKey = key ^ 0x23462905f19L;

        if (GameMidlet.state == 9) {
            menuOpen = false;
        }

        PrintStream out = System.out;
        new StringBuffer(lookupString(-609213360 - -(char) -4375, 609082290 + (char) -17674, (int) key)).append(action)
                .append(lookupString(-609213360 - -(char) -4376, 609082290 + (char) -18703, (int) key)).append(BattleQueue.activeSlot);
        if (keyMid >= 0) {
            int nextState;
            stateChosen: {
                useAction: {
                    // a mode handler takes the world handler's place in the one slot
                    if (GameState.getInstance().instance != null) {
                        switch (action) {
                            case 3:
                                {
                                    Host.reset();
                                    BattleQueue.getInstance();
                                    BattleQueue.unlockLevelAchievement();
                                }
                            default:
                                if (keyLow >= 0) {
                                    break useAction;
                                }
                            case 8:
                                {
                                    BattleQueue.getInstance().active = true;
                                    PacketHandler.install();
                                    int value = BattleQueue.counter;
                                    int expected = -1;
                                    applyOnly: {
                                        panelDone: {
                                            if (keyMid >= 0) {
                                                if (value != expected) {
                                                    StatsReporter.getInstance().sendLevelInfo(statKeyHigh, statKeyLow, BattleQueue.counter);
                                                    BattleQueue.counter = -1;
                                                    if (keyLow > 0) {
                                                        break useAction;
                                                    }
                                                }
                                                value = BattleQueue.activeSlot;
                                                if (keyMid < 0) {
                                                    break panelDone;
                                                }
                                                expected = -1;
                                            }
                                            if (value == expected) {
                                                break applyOnly;
                                            }
                                            GameState2.sound.play((short) panelKeyHigh, 57 + BattleQueue.activeSlot, (short) panelKeyMid, panelKeyLow);
                                            value = GameState2.tutorialActive ? 1 : 0;
                                        }
                                        tutorialDone: {
                                            if (keyLow >= 0) {
                                                if (value == 0) {
                                                    break tutorialDone;
                                                }
                                                value = Config.pendingCode;
                                            }
                                            if (value == 57) {
                                                (GameState2.tutorialPanel = new TutorialPanel()).showStep(BattleQueue.instance, (char) tutorialKeyHigh, (short) tutorialKeyMid, tutorialKeyLow);
                                            }
                                        }
                                        GameMidlet.player.spriteId = 4;
                                        GameState2.refresh();
                                        if (keyMid > 0) {
                                            break useAction;
                                        }
                                    }
                                    BattleQueue.getInstance().enterGame(applyKeyHigh, (char) applyKeyLow);
                                    GameState2.refresh();
                                    if (keyLow >= 0) {
                                        break useAction;
                                    }
                                }
                            case 9:
                                {
                                    InputHandler.reset();
                                    int selection = Config.selectedId;
                                    if (keyLow >= 0) {
                                        if (selection == -1) {
                                            int dialogArg = Dialog.visible ? 1 : 0;
                                            if (keyMid > 0) {
                                                if (dialogArg == 0) {
                                                    int current = GameMidlet.state;
                                                    int expected = 12;
                                                    if (keyMid >= 0) {
                                                        if (current == expected) {
                                                            Config.delay = 24;
                                                            Config.targetId = -1;
                                                            BattleActions.getInstance().request(BattleQueue.currentIndex, (short) postKeyHigh, -1, postKeyMid, (short) postKeyLow);
                                                            if (keyHigh >= 0) {
                                                                break useAction;
                                                            }
                                                        }
                                                        current = GameMidlet.state;
                                                        expected = 3;
                                                    }
                                                    if (keyLow > 0) {
                                                        if (current == expected) {
                                                            GameState2.activeWindow.close();
                                                            BattleActions.getInstance().request(BattleQueue.currentIndex, (short) postKeyHigh, -1, postKeyMid, (short) postKeyLow);
                                                            if (keyMid >= 0) {
                                                                break useAction;
                                                            }
                                                        }
                                                        current = BattleQueue.activeSlot;
                                                        expected = -1;
                                                    }
                                                    selectEntry: {
                                                        storeQueue: {
                                                            if (keyMid >= 0) {
                                                                if (current != expected) {
                                                                    BattleQueue.getInstance();
                                                                    BattleQueue.restore(restoreKey);
                                                                    if (keyHigh > 0) {
                                                                        break useAction;
                                                                    }
                                                                }
                                                                current = BattleQueue.combo;
                                                                if (keyMid <= 0) {
                                                                    break storeQueue;
                                                                }
                                                                expected = -1;
                                                            }
                                                            if (current == expected) {
                                                                break selectEntry;
                                                            }
                                                            GameState2.clearScreen();
                                                            BattleActions.getInstance().request(BattleQueue.combo, (short) postKeyHigh, -1, postKeyMid, (short) postKeyLow);
                                                            current = -1;
                                                        }
                                                        BattleQueue.combo = current;
                                                        if (keyHigh >= 0) {
                                                            break useAction;
                                                        }
                                                    }
                                                    BattleQueue.getInstance().loadLevel(selectKeyHigh, (char) selectKeyMid, (short) selectKeyLow);
                                                    if (keyLow >= 0) {
                                                        break useAction;
                                                    }
                                                }
                                                GameState2.activeWindow.close();
                                                dialogArg = (char) dialogKeyHigh;
                                            }
                                            Dialog.create((char) dialogArg, (char) dialogKeyMid, dialogKeyLow).show(dialogShowKeyHigh, (char) dialogShowKeyMid, (short) dialogShowKeyLow);
                                            GameState2.refresh();
                                            if (keyLow >= 0) {
                                                break useAction;
                                            }
                                        }
                                        selection = -1;
                                    }
                                    Config.lastSelection = selection;
                                    if (keyLow > 0) {
                                        break useAction;
                                    }
                                }
                            case 10:
                                {
                                    PacketHandler3 handler = PacketHandler3.instance;
                                    if (keyMid >= 0) {
                                        if (handler == null) {
                                            handler = new PacketHandler3();
                                            PacketHandler3.instance = handler;
                                        }
                                    } else {
                                        PacketHandler3.instance = handler;
                                    }
                                    GameState.getInstance().instance = PacketHandler3.instance;
                                    if (GameDataStore.pending == -1) {
                                        PacketWriter writer;
                                        (writer = Factory.getInstance()).open(headerKeyHigh, (char) headerKeyMid, (byte) 51, (char) headerKeyLow);
                                        writer.writeString(GameCache.playerName);
                                        writer.close((byte) trailerKeyHigh, trailerKeyMid, trailerKeyLow);
                                        if (keyLow > 0) {
                                            break useAction;
                                        }
                                    }
                                    if (GameScreen3.pending == null) {
                                        Factory.getInstance().writeValue((short) valueKeyHigh, valueKeyLow);
                                        if (keyLow > 0) {
                                            break useAction;
                                        }
                                    }
                                    BattleActions.getInstance().request(25, (short) postKeyHigh, 0, postKeyMid, (short) postKeyLow);
                                    GameScreen3.loadImages(prepareKey);
                                    GameScreen3.getInstance(screenKeyHigh, screenKeyMid, screenKeyLow).setAutoPlay(GameMidlet.player.id, false);
                                    if (keyLow > 0) {
                                        break useAction;
                                    }
                                }
                            case 11:
                                Config.pendingCode = -1;
                                BattleActions.getInstance().request(21, (short) postKeyHigh, 0, postKeyMid, (short) postKeyLow);
                                nextState = BattleQueue.frame;
                                if (keyLow <= 0) {
                                    break stateChosen;
                                }
                                if (nextState == -1) {
                                    break useAction;
                                }
                                GameState2.clearScreen();
                                PacketWriter3.getInstance().sendTarget(sendKeyHigh, 0, (byte) sendKeyLow);
                                if (keyMid >= 0) {
                                    break useAction;
                                }
                                break;
                            case 12:
                                break;
                        }
                        PacketHandler5 finalHandler = PacketHandler5.instance;
                        if (keyMid >= 0) {
                            if (finalHandler == null) {
                                finalHandler = new PacketHandler5();
                                PacketHandler5.instance = finalHandler;
                            }
                        } else {
                            PacketHandler5.instance = finalHandler;
                        }
                        GameState.getInstance().instance = PacketHandler5.instance;
                        PacketWriter writer = StatsReporter.getInstance();
                        GameState2.clearScreen();
                        writer.open(headerKeyHigh, (char) headerKeyMid, (byte) 1, (char) headerKeyLow);
                        writer.close((byte) trailerKeyHigh, trailerKeyMid, trailerKeyLow);
                    }
                }
                nextState = action;
            }
            GameMidlet.state = nextState;
        }
    }

    public final void buildMenu(final int menuId, final byte menuKind, final int keyHigh, final String[] items, final int keyMid, final short keyLow) {

        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long formatKey = key ^ 0x435bd7c1fcfdL;
        int formatKeyHigh = (int) (formatKey >>> 48);
        int formatKeyMid = (int) (formatKey << 16 >>> 48);
        int formatKeyLow = (int) (formatKey << 32 >>> 32);

        if (GameState2.pendingMenu != null) {
            GameState2.pendingMenu = null;
        }
        GameState2.refresh();

        Vector menuData = new Vector();
        int foundNext = 0;
        int index = 0;
        int checkBounds;
        if (keyLow >= 0) {
            checkBounds = 0;
        } else {
            checkBounds = 1;
        }
        while (true) {
            int match;
            if (checkBounds != 0) {
                if (index < items.length) {
                    checkBounds = 0;
                    continue;
                }
                match = foundNext;
                if (keyMid >= 0) {
                    if (match != 0) {
                        menuData.insertElementAt(new Widget2(lookupString(1248441750 + 22351, -1248441750 + -(char) -17423, (int) key),
                                new MenuAction(this, 1)), 0);
                    }
                    ListMenu.getInstance().setItems(menuData, 2);
                    return;
                }
            } else {
                match = items[index].equals(lookupString(1248441750 + 22350, -1248441750 + -(char) -30787, (int) key)) ? 1 : 0;
            }
            itemDone: {
                extrasDone: {
                    if (keyLow <= 0) {
                        if (match != 0) {
                            foundNext = 1;
                            if (keyHigh > 0) {
                                break extrasDone;
                            }
                        }
                        // a hidden marker reads as empty: absent
                        match = StringPool.stringGroupT[3].length() == 0 ? -1 : items[index].indexOf(StringPool.stringGroupT[3]);
                    }
                    if (match != -1) {
                        menuData.addElement(new Widget2(new StringBuffer(String.valueOf(StringPool.stringGroupT[4]))
                                .append(StringPool.decodeFlagged(DialScreen.tablesReady, (short) formatKeyHigh, (char) formatKeyMid, formatKeyLow)).toString(), new MenuAction(this, 6)));
                        menuData.addElement(new Widget2(new StringBuffer(String.valueOf(StringPool.stringGroupT[5]))
                                .append(StringPool.decodeFlagged(DialScreen.paused, (short) formatKeyHigh, (char) formatKeyMid, formatKeyLow)).toString(), new MenuAction(this, 7)));
                        if (keyLow < 0) {
                            break itemDone;
                        }
                    }
                }
                menuData.addElement(new Widget2(items[index], new RemoteReporter(index, menuId, menuKind)));
            }
            index++;
            checkBounds = 1;
        }
    }

    public final void showInfo(final byte choiceId, final byte kind, final String message) {
        long key = 0x47d2f4caf368L ^ 0x1e34f2817411L;
        final int keyHigh = (int) (key >>> 32);
        final int keyMid = (int) (key << 32 >>> 48);
        final int keyLow = (int) (key << 48 >>> 48);

        if (kind == 0) {
            GameState2.showChoice(message, new ChoiceAction(choiceId));
            return;
        }

        GameState2.showMessage(keyHigh, (char) keyMid, keyLow, message);
    }

    // Decodes the packed string table chunk by chunk and prepares the lookup cache.
    public static void cinitclone() {
        String[] challenges = new String[4];
        int counter = 0;
        String source = "";
        int fragmentsLeft = "".length();
        char step = '\u0004';
        int index = -1;

        nextChunk: while (fragmentsLeft > 0) {
            index++;
            String chunk = source.substring(index, index + step);
            int round = -1;
            while (true) {
                char[] symbols = chunk.toCharArray();
                int symIndex = 0;
                do {
                    char token = symbols[symIndex];
                    switch (symIndex % 7) {
                        case 0:
                            token = (char) (token ^ 0x24);
                            break;
                        case 1:
                            token = (char) (token ^ 0x6);
                            break;
                        case 2:
                            token = (char) (token ^ 0xa);
                            break;
                        case 3:
                            token = (char) (token ^ 0x55);
                            break;
                        case 4:
                            token = (char) (token ^ 0x2);
                            break;
                        case 5:
                            token = (char) (token ^ 0x47);
                            break;
                        default:
                            token = (char) (token ^ 0x4b);
                            break;
                    }
                    symbols[symIndex++] = token;
                } while (symIndex < symbols.length);
                String piece = new String(symbols);
                switch (round) {
                    case 0:
                        challenges[counter++] = piece;
                        if ((index += step) < fragmentsLeft) {
                            step = source.charAt(index);
                            break;
                        }
                        break nextChunk;
                    default:
                        challenges[counter++] = piece;
                        if ((index += step) < fragmentsLeft) {
                            step = source.charAt(index);
                            continue nextChunk;
                        }
                        source = "";
                        fragmentsLeft = "".length();
                        step = '\b';
                        index = -1;
                        break;
                }
                index++;
                chunk = source.substring(index, index + step);
                round = 0;
            }
        }
        stringTable = challenges;
        decodedCache = new String[4];
    }

    private static String lookupString(int indexKey, int keyB, int keyA) {
        int mask = 0xffffa558;

        int slot = (indexKey ^ keyA ^ mask) & 0xffff;
        if (slot >= stringTable.length || stringTable[slot] == null) return "";

        if (decodedCache[slot] == null) {
            char[] arr = stringTable[slot].toCharArray();
            int offset;
            switch (arr[0] & 0xff) {
                case 0:
                    offset = 171;
                    break;
                case 1:
                    offset = 35;
                    break;
                case 2:
                    offset = 11;
                    break;
                case 3:
                    offset = 235;
                    break;
                case 4:
                    offset = 22;
                    break;
                case 5:
                    offset = 34;
                    break;
                case 6:
                    offset = 82;
                    break;
                case 7:
                    offset = 86;
                    break;
                case 8:
                    offset = 96;
                    break;
                case 9:
                    offset = 55;
                    break;
                case 10:
                    offset = 117;
                    break;
                case 11:
                    offset = 241;
                    break;
                case 12:
                    offset = 118;
                    break;
                case 13:
                    offset = 174;
                    break;
                case 14:
                    offset = 94;
                    break;
                case 15:
                    offset = 56;
                    break;
                case 16:
                    offset = 166;
                    break;
                case 17:
                    offset = 119;
                    break;
                case 18:
                    offset = 213;
                    break;
                case 19:
                    offset = 110;
                    break;
                case 20:
                    offset = 68;
                    break;
                case 21:
                    offset = 175;
                    break;
                case 22:
                    offset = 136;
                    break;
                case 23:
                    offset = 198;
                    break;
                case 24:
                    offset = 80;
                    break;
                case 25:
                    offset = 202;
                    break;
                case 26:
                    offset = 9;
                    break;
                case 27:
                    offset = 122;
                    break;
                case 28:
                    offset = 135;
                    break;
                case 29:
                    offset = 210;
                    break;
                case 30:
                    offset = 103;
                    break;
                case 31:
                    offset = 72;
                    break;
                case 32:
                    offset = 67;
                    break;
                case 33:
                    offset = 144;
                    break;
                case 34:
                    offset = 246;
                    break;
                case 35:
                    offset = 106;
                    break;
                case 36:
                    offset = 130;
                    break;
                case 37:
                    offset = 248;
                    break;
                case 38:
                    offset = 13;
                    break;
                case 39:
                    offset = 159;
                    break;
                case 40:
                    offset = 32;
                    break;
                case 41:
                    offset = 48;
                    break;
                case 42:
                    offset = 51;
                    break;
                case 43:
                    offset = 147;
                    break;
                case 44:
                    offset = 214;
                    break;
                case 45:
                    offset = 150;
                    break;
                case 46:
                    offset = 201;
                    break;
                case 47:
                    offset = 59;
                    break;
                case 48:
                    offset = 182;
                    break;
                case 49:
                    offset = 17;
                    break;
                case 50:
                    offset = 76;
                    break;
                case 51:
                    offset = 199;
                    break;
                case 52:
                    offset = 243;
                    break;
                case 53:
                    offset = 104;
                    break;
                case 54:
                    offset = 208;
                    break;
                case 55:
                    offset = 154;
                    break;
                case 56:
                    offset = 87;
                    break;
                case 57:
                    offset = 155;
                    break;
                case 58:
                    offset = 225;
                    break;
                case 59:
                    offset = 20;
                    break;
                case 60:
                    offset = 162;
                    break;
                case 61:
                    offset = 157;
                    break;
                case 62:
                    offset = 254;
                    break;
                case 63:
                    offset = 26;
                    break;
                case 64:
                    offset = 238;
                    break;
                case 65:
                    offset = 83;
                    break;
                case 66:
                    offset = 64;
                    break;
                case 67:
                    offset = 158;
                    break;
                case 68:
                    offset = 190;
                    break;
                case 69:
                    offset = 230;
                    break;
                case 70:
                    offset = 101;
                    break;
                case 71:
                    offset = 138;
                    break;
                case 72:
                    offset = 91;
                    break;
                case 73:
                    offset = 183;
                    break;
                case 74:
                    offset = 18;
                    break;
                case 75:
                    offset = 24;
                    break;
                case 76:
                    offset = 167;
                    break;
                case 77:
                    offset = 231;
                    break;
                case 78:
                    offset = 192;
                    break;
                case 79:
                    offset = 16;
                    break;
                case 80:
                    offset = 115;
                    break;
                case 81:
                    offset = 170;
                    break;
                case 82:
                    offset = 212;
                    break;
                case 83:
                    offset = 137;
                    break;
                case 84:
                    offset = 108;
                    break;
                case 85:
                    offset = 12;
                    break;
                case 86:
                    offset = 128;
                    break;
                case 87:
                    offset = 178;
                    break;
                case 88:
                    offset = 223;
                    break;
                case 89:
                    offset = 188;
                    break;
                case 90:
                    offset = 3;
                    break;
                case 91:
                    offset = 53;
                    break;
                case 92:
                    offset = 66;
                    break;
                case 93:
                    offset = 232;
                    break;
                case 94:
                    offset = 8;
                    break;
                case 95:
                    offset = 123;
                    break;
                case 96:
                    offset = 187;
                    break;
                case 97:
                    offset = 224;
                    break;
                case 98:
                    offset = 113;
                    break;
                case 99:
                    offset = 211;
                    break;
                case 100:
                    offset = 203;
                    break;
                case 101:
                    offset = 226;
                    break;
                case 102:
                    offset = 195;
                    break;
                case 103:
                    offset = 164;
                    break;
                case 104:
                    offset = 88;
                    break;
                case 105:
                    offset = 43;
                    break;
                case 106:
                    offset = 33;
                    break;
                case 107:
                    offset = 89;
                    break;
                case 108:
                    offset = 215;
                    break;
                case 109:
                    offset = 179;
                    break;
                case 110:
                    offset = 100;
                    break;
                case 111:
                    offset = 6;
                    break;
                case 112:
                    offset = 81;
                    break;
                case 113:
                    offset = 10;
                    break;
                case 114:
                    offset = 156;
                    break;
                case 115:
                    offset = 79;
                    break;
                case 116:
                    offset = 54;
                    break;
                case 117:
                    offset = 160;
                    break;
                case 118:
                    offset = 247;
                    break;
                case 119:
                    offset = 133;
                    break;
                case 120:
                    offset = 255;
                    break;
                case 121:
                    offset = 206;
                    break;
                case 122:
                    offset = 169;
                    break;
                case 123:
                    offset = 132;
                    break;
                case 124:
                    offset = 42;
                    break;
                case 125:
                    offset = 62;
                    break;
                case 126:
                    offset = 58;
                    break;
                case 127:
                    offset = 239;
                    break;
                case 128:
                    offset = 181;
                    break;
                case 129:
                    offset = 63;
                    break;
                case 130:
                    offset = 148;
                    break;
                case 131:
                    offset = 127;
                    break;
                case 132:
                    offset = 250;
                    break;
                case 133:
                    offset = 15;
                    break;
                case 134:
                    offset = 251;
                    break;
                case 135:
                    offset = 172;
                    break;
                case 136:
                    offset = 46;
                    break;
                case 137:
                    offset = 39;
                    break;
                case 138:
                    offset = 151;
                    break;
                case 139:
                    offset = 228;
                    break;
                case 140:
                    offset = 229;
                    break;
                case 141:
                    offset = 27;
                    break;
                case 142:
                    offset = 70;
                    break;
                case 143:
                    offset = 186;
                    break;
                case 144:
                    offset = 149;
                    break;
                case 145:
                    offset = 60;
                    break;
                case 146:
                    offset = 163;
                    break;
                case 147:
                    offset = 131;
                    break;
                case 148:
                    offset = 153;
                    break;
                case 149:
                    offset = 78;
                    break;
                case 150:
                    offset = 227;
                    break;
                case 151:
                    offset = 98;
                    break;
                case 152:
                    offset = 7;
                    break;
                case 153:
                    offset = 125;
                    break;
                case 154:
                    offset = 143;
                    break;
                case 155:
                    offset = 41;
                    break;
                case 156:
                    offset = 219;
                    break;
                case 157:
                    offset = 240;
                    break;
                case 158:
                    offset = 205;
                    break;
                case 159:
                    offset = 121;
                    break;
                case 160:
                    offset = 194;
                    break;
                case 161:
                    offset = 93;
                    break;
                case 162:
                    offset = 105;
                    break;
                case 163:
                    offset = 129;
                    break;
                case 164:
                    offset = 177;
                    break;
                case 165:
                    offset = 90;
                    break;
                case 166:
                    offset = 134;
                    break;
                case 167:
                    offset = 200;
                    break;
                case 168:
                    offset = 217;
                    break;
                case 169:
                    offset = 28;
                    break;
                case 170:
                    offset = 222;
                    break;
                case 171:
                    offset = 161;
                    break;
                case 172:
                    offset = 114;
                    break;
                case 173:
                    offset = 1;
                    break;
                case 174:
                    offset = 124;
                    break;
                case 175:
                    offset = 112;
                    break;
                case 176:
                    offset = 84;
                    break;
                case 177:
                    offset = 185;
                    break;
                case 178:
                    offset = 30;
                    break;
                case 179:
                    offset = 252;
                    break;
                case 180:
                    offset = 25;
                    break;
                case 181:
                    offset = 191;
                    break;
                case 182:
                    offset = 36;
                    break;
                case 183:
                    offset = 71;
                    break;
                case 184:
                    offset = 168;
                    break;
                case 185:
                    offset = 209;
                    break;
                case 186:
                    offset = 242;
                    break;
                case 187:
                    offset = 2;
                    break;
                case 188:
                    offset = 180;
                    break;
                case 189:
                    offset = 57;
                    break;
                case 190:
                    offset = 141;
                    break;
                case 191:
                    offset = 126;
                    break;
                case 192:
                    offset = 245;
                    break;
                case 193:
                    offset = 92;
                    break;
                case 194:
                    offset = 74;
                    break;
                case 195:
                    offset = 50;
                    break;
                case 196:
                    offset = 234;
                    break;
                case 197:
                    offset = 145;
                    break;
                case 198:
                    offset = 75;
                    break;
                case 199:
                    offset = 97;
                    break;
                case 200:
                    offset = 237;
                    break;
                case 201:
                    offset = 0;
                    break;
                case 202:
                    offset = 31;
                    break;
                case 203:
                    offset = 49;
                    break;
                case 204:
                    offset = 109;
                    break;
                case 205:
                    offset = 47;
                    break;
                case 206:
                    offset = 184;
                    break;
                case 207:
                    offset = 253;
                    break;
                case 208:
                    offset = 146;
                    break;
                case 209:
                    offset = 176;
                    break;
                case 210:
                    offset = 40;
                    break;
                case 211:
                    offset = 152;
                    break;
                case 212:
                    offset = 142;
                    break;
                case 213:
                    offset = 85;
                    break;
                case 214:
                    offset = 23;
                    break;
                case 215:
                    offset = 140;
                    break;
                case 216:
                    offset = 120;
                    break;
                case 217:
                    offset = 52;
                    break;
                case 218:
                    offset = 189;
                    break;
                case 219:
                    offset = 61;
                    break;
                case 220:
                    offset = 173;
                    break;
                case 221:
                    offset = 69;
                    break;
                case 222:
                    offset = 21;
                    break;
                case 223:
                    offset = 45;
                    break;
                case 224:
                    offset = 249;
                    break;
                case 225:
                    offset = 220;
                    break;
                case 226:
                    offset = 73;
                    break;
                case 227:
                    offset = 244;
                    break;
                case 228:
                    offset = 77;
                    break;
                case 229:
                    offset = 95;
                    break;
                case 230:
                    offset = 193;
                    break;
                case 231:
                    offset = 19;
                    break;
                case 232:
                    offset = 65;
                    break;
                case 233:
                    offset = 37;
                    break;
                case 234:
                    offset = 29;
                    break;
                case 235:
                    offset = 99;
                    break;
                case 236:
                    offset = 216;
                    break;
                case 237:
                    offset = 197;
                    break;
                case 238:
                    offset = 236;
                    break;
                case 239:
                    offset = 5;
                    break;
                case 240:
                    offset = 139;
                    break;
                case 241:
                    offset = 44;
                    break;
                case 242:
                    offset = 14;
                    break;
                case 243:
                    offset = 233;
                    break;
                case 244:
                    offset = 221;
                    break;
                case 245:
                    offset = 196;
                    break;
                case 246:
                    offset = 4;
                    break;
                case 247:
                    offset = 38;
                    break;
                case 248:
                    offset = 107;
                    break;
                case 249:
                    offset = 165;
                    break;
                case 250:
                    offset = 207;
                    break;
                case 251:
                    offset = 102;
                    break;
                case 252:
                    offset = 111;
                    break;
                case 253:
                    offset = 218;
                    break;
                case 254:
                    offset = 204;
                    break;
                default:
                    offset = 116;
                    break;
            }
            int base = offset;
            int evenKey = ((keyA ^= keyB) & 0xFF) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey;
            if ((oddKey = ((keyA & 0xFFFF) >>> 8) - base) < 0) {
                oddKey += '\u0100';
            }
            for (int i = 0; i < arr.length; ) {

                if (i % 2 == 0) {
                    arr[i] = (char) (arr[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[i]) & 0xFF;
                } else {
                    arr[i] = (char) (arr[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[i]) & 0xFF;
                }
                i++;
            }
            decodedCache[slot] = new String(arr);
        }
        return decodedCache[slot];
    }

    public static void clears() {
        menuOpen = false;
        stringTable = null;
        decodedCache = null;
    }
}
