package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import main.GameMidlet;

public final class GameMenu {
    public static boolean started;
    private static String[] encodedStrings;
    private static String[] stringCache;

    static {
        Static.regClass(88);
        cinitclone();
    }
    public static void showText(String text){
        // the callee expects its call key split into three parts
        long rrr = 0x6070937bfde3L ^ 0x399695307a9aL; int keyHigh = (int)(rrr >>> 0x20); int keyMid = (int)((rrr & 4294967295L) >>> 16); int keyLow = (int)(rrr & 65535); GameCanvas.showInfo( keyHigh, (char)keyMid , keyLow , text );
    }
    public static void reset(long ms, byte idx) {
        long w = ms << 8 | (long) idx << 56 >>> 56;
        long startBits = w ^ 0x69fdb476d92bL;
        int startKeyHigh = (int) (startBits >>> 48);
        long startKeyLow = startBits << 16 >>> 16;
        long stopBits = w ^ 0x60ee95aa7048L;
        int stopKeyHigh = (int) (stopBits >>> 48);
        int stopKeyMid = (int) (stopBits << 16 >>> 48);
        int stopKeyLow = (int) (stopBits << 32 >>> 32);
        long reloadBits = w ^ 0x32a6031af39dL;
        long reloadKey = reloadBits >>> 16;
        int reloadTag = (int) (reloadBits << 48 >>> 48);
        SoundHelper.stop();
        if (Assets.state == -1) {
            Scheduler.getInstance().stop((char) stopKeyHigh, (short) stopKeyMid, stopKeyLow);
            if (idx >= 0) {
                GameFlow.getInstance().reload(reloadKey, (char) reloadTag);
            }
        }
        else {
            GameFlow.getInstance().reload(reloadKey, (char) reloadTag);
        }
        Scheduler.getInstance().start((char) startKeyHigh, startKeyLow, GameMidlet.profile.mode);
        Assets.imageCache =  new Hashtable();
        Assets.dataCache =  new Hashtable();
    }
    public final void openPanel(String statement, String clause) {
        long menuKey = 0x3715cdd210aaL ^ 0x464bc1c2a346L;
        GameNotifier notifier = new GameNotifier(clause);
        Vector the_vec = new Vector();
        the_vec.addElement(new MenuItem(Strings2.ok, notifier));
        the_vec.addElement(new MenuItem(Strings2.cancel, new EmptyAction()));
        GameCanvas.softKeys.setEnabled(false);
        GameCanvas.showMenu((short)(menuKey>>>0x30), statement, (char)((( menuKey<<0x10 ) >>>0x30)), (int)(( menuKey<<0x20 ) >>>0x20), the_vec );
        GameMenu.started = true;
    }
    public final void showOption(String clause, boolean look) {
        long w = 0x372b2ad9013dL ^ 0x6ecd2c928644L;
        if (look) {
            GameCanvas.showClosable( clause, new CloseAction() );
            return;
        }
        GameCanvas.showInfo( (int)(w >>> 0x20), (char)((( (w&4294967295L)) >>>0x10 ) ) , (int)(w&65535) , clause);
    }
    public static void showAlert(byte status, int something_i_guess, short parameter, int value_in_the_original) {
        long key = (long) something_i_guess << 32 | (long) parameter << 48 >>> 32 | (long) value_in_the_original << 48 >>> 48;
        // each callee gets its own part of the call key
        long resumeBits = key ^ 0x6bc799c9db9cL;
        long resumeKey = resumeBits >>> 8;
        int resumeTag = (int) (resumeBits << 56 >>> 56);
        long battleKey = key ^ 0x7c88ecf74347L;
        long eventBits = key ^ 0x3b15bb4b46d0L;
        int eventKeyHigh = (int) (eventBits >>> 32);
        long eventKeyLow = eventBits << 32 >>> 32;
        long playBits = key ^ 0x3d8a322fc47bL;
        int playKeyHigh = (int) (playBits >>> 48);
        int playKeyMid = (int) (playBits << 16 >>> 48);
        int playKeyLow = (int) (playBits << 32 >>> 32);
        long reloadBits = key ^ 0xc6afe32fa23L;
        long reloadKey = reloadBits >>> 16;
        int reloadTag = (int) (reloadBits << 48 >>> 48);
        long applyBits = key ^ 0x1961117dd5c3L;
        int applyKeyHigh = (int) (applyBits >>> 32);
        int applyKeyMid = (int) (applyBits << 32 >>> 48);
        int applyKeyLow = (int) (applyBits << 48 >>> 48);
        long configBits = key ^ 0x62ab481a5f1eL;
        int configKeyHigh = (int) (configBits >>> 48);
        int configKeyMid = (int) (configBits << 16 >>> 48);
        int configKeyLow = (int) (configBits << 32 >>> 32);
        long messageBits = key ^ 0x10627e5c8715L;
        int messageKeyHigh = (int) (messageBits >>> 48);
        int messageKeyMid = (int) (messageBits << 16 >>> 32);
        int messageKeyLow = (int) (messageBits << 48 >>> 48);
        long beginBits = key ^ 0x6a930f3d449aL;
        int beginKeyHigh = (int) (beginBits >>> 32);
        int beginKeyMid = (int) (beginBits << 32 >>> 48);
        int beginKeyLow = (int) (beginBits << 48 >>> 48);
        long setupBits = key ^ 0x7d87bf0672beL;
        int setupKeyHigh = (int) (setupBits >>> 32);
        int setupKeyMid = (int) (setupBits << 32 >>> 48);
        int setupKeyLow = (int) (setupBits << 48 >>> 48);
        long createBits = key ^ 0x427b601fd5f1L;
        int createKeyHigh = (int) (createBits >>> 32);
        int createKeyMid = (int) (createBits << 32 >>> 48);
        int createKeyLow = (int) (createBits << 48 >>> 48);
        long flushBits = key ^ 0x15a726723ac3L;
        int flushKeyHigh = (int) (flushBits >>> 48);
        long flushKeyLow = flushBits << 16 >>> 16;
        long boxBits = key ^ 0x2c5e7aaf092aL;
        int boxKeyHigh = (int) (boxBits >>> 48);
        int boxKeyMid = (int) (boxBits << 16 >>> 48);
        int boxKeyLow = (int) (boxBits << 32 >>> 32);
        long layoutBits = key ^ 0x777ff14b80L;
        int layoutKeyHigh = (int) (layoutBits >>> 56);
        int layoutKeyMid = (int) (layoutBits << 8 >>> 32);
        int layoutKeyLow = (int) (layoutBits << 40 >>> 40);
        long restoreKey = key ^ 0x23462905f19L;
        if (GameMidlet.state == 9) GameMenu.started = false;
        // the debug line below is built but never printed
        PrintStream out = System.out;
        new StringBuffer(decode(-609213360 - -(char)-4375, 609082290 + (char)-17674, (int) key)).append(status)
                .append(decode(-609213360 - -(char)-4376, 609082290 + (char)-18703, (int) key)).append(GameFlow.trackIndex);
        if (parameter >= 0) {
            int nextState;
            chosen: {
                done: {
                    if (Game.getInstance().activeView != null) {
                        switch (status) {
                            case 3:
                                {
                                    MainMenu.dispose();
                                    GameFlow.getInstance();
                                    GameFlow.prepare();
                                }
                            default:
                                if (value_in_the_original >= 0) {
                                    break done;
                                }
                            case 8:
                                {
                                    GameFlow.getInstance().running = true;
                                    SoundHelper.stop();
                                    int current = GameFlow.pendingEvent;
                                    int none = -1;
                                    playback: {
                                        track: {
                                            if (parameter >= 0) {
                                                if (current != none) {
                                                    Events.getInstance().trigger(eventKeyHigh, eventKeyLow, GameFlow.pendingEvent);
                                                    GameFlow.pendingEvent = -1;
                                                    if (value_in_the_original > 0) {
                                                        break done;
                                                    }
                                                }
                                                current = GameFlow.trackIndex;
                                                if (parameter < 0) {
                                                    break track;
                                                }
                                                none = -1;
                                            }
                                            if (current == none) {
                                                break playback;
                                            }
                                            GameCanvas.music.play((short) playKeyHigh, 57 + GameFlow.trackIndex, (short) playKeyMid, playKeyLow);
                                            current = GameCanvas.soundOn ? 1 : 0;
                                        }
                                        messageCheck: {
                                            if (value_in_the_original >= 0) {
                                                if (current == 0) {
                                                    break messageCheck;
                                                }
                                                current = Level.currentMusic;
                                            }
                                            if (current == 57) {
                                                (GameCanvas.messageBox = new MessageBox()).show(GameFlow.pendingText, (char) boxKeyHigh, (short) boxKeyMid, boxKeyLow);
                                            }
                                        }
                                        GameMidlet.profile.menuPage = 4;
                                        GameCanvas.refresh();
                                        if (parameter > 0) {
                                            break done;
                                        }
                                    }
                                    GameFlow.getInstance().reload(reloadKey, (char) reloadTag);
                                    GameCanvas.refresh();
                                    if (value_in_the_original >= 0) {
                                        break done;
                                    }
                                }
                            case 9:
                                {
                                    Inventory.load();
                                    int selected = Level.selected;
                                    if (value_in_the_original >= 0) {
                                        if (selected == -1) {
                                            int configId = Config.firstLaunch ? 1 : 0;
                                            if (parameter > 0) {
                                                if (configId == 0) {
                                                    int state = GameMidlet.state;
                                                    int expected = 12;
                                                    if (parameter >= 0) {
                                                        if (state == expected) {
                                                            Level.stage = 24;
                                                            Level.target = -1;
                                                            Messenger.getInstance().send(GameFlow.startMessage, (short) messageKeyHigh, -1, messageKeyMid, (short) messageKeyLow);
                                                            if (something_i_guess >= 0) {
                                                                break done;
                                                            }
                                                        }
                                                        state = GameMidlet.state;
                                                        expected = 3;
                                                    }
                                                    if (value_in_the_original > 0) {
                                                        if (state == expected) {
                                                            GameCanvas.input.clear();
                                                            Messenger.getInstance().send(GameFlow.startMessage, (short) messageKeyHigh, -1, messageKeyMid, (short) messageKeyLow);
                                                            if (parameter >= 0) {
                                                                break done;
                                                            }
                                                        }
                                                        state = GameFlow.trackIndex;
                                                        expected = -1;
                                                    }
                                                    beginFlow: {
                                                        queued: {
                                                            if (parameter >= 0) {
                                                                if (state != expected) {
                                                                    GameFlow.getInstance();
                                                                    GameFlow.restore(restoreKey);
                                                                    if (something_i_guess > 0) {
                                                                        break done;
                                                                    }
                                                                }
                                                                state = GameFlow.queuedMessage;
                                                                if (parameter <= 0) {
                                                                    break queued;
                                                                }
                                                                expected = -1;
                                                            }
                                                            if (state == expected) {
                                                                break beginFlow;
                                                            }
                                                            GameCanvas.reset();
                                                            Messenger.getInstance().send(GameFlow.queuedMessage, (short) messageKeyHigh, -1, messageKeyMid, (short) messageKeyLow);
                                                            state = -1;
                                                        }
                                                        GameFlow.queuedMessage = state;
                                                        if (something_i_guess >= 0) {
                                                            break done;
                                                        }
                                                    }
                                                    GameFlow.getInstance().begin(beginKeyHigh, (char) beginKeyMid, (short) beginKeyLow);
                                                    if (value_in_the_original >= 0) {
                                                        break done;
                                                    }
                                                }
                                                GameCanvas.input.clear();
                                                configId = (char) configKeyHigh;
                                            }
                                            Config.open((char) configId, (char) configKeyMid, configKeyLow).apply(applyKeyHigh, (char) applyKeyMid, (short) applyKeyLow);
                                            GameCanvas.refresh();
                                            if (value_in_the_original >= 0) {
                                                break done;
                                            }
                                        }
                                        selected = -1;
                                    }
                                    Level.active = selected;
                                    if (value_in_the_original > 0) {
                                        break done;
                                    }
                                }
                            case 10:
                                {
                                    GraphicTheme theme = GraphicTheme.instance;
                                    if (parameter >= 0) {
                                        if (theme == null) {
                                            theme = new GraphicTheme();
                                            GraphicTheme.instance = theme;
                                        }
                                    } else {
                                        GraphicTheme.instance = theme;
                                    }
                                    Game.getInstance().activeView = GraphicTheme.instance;
                                    if (Config3.status == -1) {
                                        GameBase queue;
                                        (queue = DrawQueue.getInstance()).setup(setupKeyHigh, (char) setupKeyMid, (byte) 51, (char) setupKeyLow);
                                        queue.setSource(Assets.tiles);
                                        queue.layout((byte) layoutKeyHigh, layoutKeyMid, layoutKeyLow);
                                        if (value_in_the_original > 0) {
                                            break done;
                                        }
                                    }
                                    if (BattleScreen.current == null) {
                                        DrawQueue.getInstance().flush((short) flushKeyHigh, flushKeyLow);
                                        if (value_in_the_original > 0) {
                                            break done;
                                        }
                                    }
                                    Messenger.getInstance().send(25, (short) messageKeyHigh, 0, messageKeyMid, (short) messageKeyLow);
                                    BattleScreen.prepare(battleKey);
                                    BattleScreen.create(createKeyHigh, createKeyMid, createKeyLow).start(GameMidlet.profile.mode, false);
                                    if (value_in_the_original > 0) {
                                        break done;
                                    }
                                }
                            case 11:
                                Quests.refresh();
                                Level.currentMusic = -1;
                                Messenger.getInstance().send(21, (short) messageKeyHigh, 0, messageKeyMid, (short) messageKeyLow);
                                nextState = GameFlow.resumeState;
                                if (value_in_the_original <= 0) {
                                    break chosen;
                                }
                                if (nextState == -1) {
                                    break done;
                                }
                                GameCanvas.reset();
                                Scheduler.getInstance().resume(resumeKey, 0, (byte) resumeTag);
                                if (parameter >= 0) {
                                    break done;
                                }
                                break;
                            case 12:
                                break;
                        }
                        HelpScreen help = HelpScreen.instance;
                        if (parameter >= 0) {
                            if (help == null) {
                                help = new HelpScreen();
                                HelpScreen.instance = help;
                            }
                        } else {
                            HelpScreen.instance = help;
                        }
                        Game.getInstance().activeView = HelpScreen.instance;
                        GameBase screen = Events.getInstance();
                        GameCanvas.reset();
                        screen.setup(setupKeyHigh, (char) setupKeyMid, (byte) 1, (char) setupKeyLow);
                        screen.layout((byte) layoutKeyHigh, layoutKeyMid, layoutKeyLow);
                    }
                }
                nextState = status;
            }
            GameMidlet.state = nextState;
        }
    }

    public final void buildMenu(int op, byte priority, int user_quest, String[] opts_string, int aux, short run_menu) {
        long o = (long) user_quest << 32 | (long) aux << 48 >>> 32 | (long) run_menu << 48 >>> 48;
        long formatBits = o ^ 0x435bd7c1fcfdL;
        int formatKeyHigh = (int) (formatBits >>> 48);
        int formatKeyMid = (int) (formatBits << 16 >>> 48);
        int formatKeyLow = (int) (formatBits << 32 >>> 32);
        if (GameCanvas.activeDialog != null) {
            GameCanvas.activeDialog = null;
        }
        GameCanvas.refresh();
        Vector the_vec = new Vector();
        int hasBack = 0;
        int index = 0;
        int checkBounds;
        if (run_menu >= 0) {
            checkBounds = 0;
        } else {
            checkBounds = 1;
        }
        while (true) {
            int match;
            if (checkBounds != 0) {
                if (index < opts_string.length) {
                    checkBounds = 0;
                    continue;
                }
                match = hasBack;
                if (aux >= 0) {
                    if (match != 0) {
                        the_vec.insertElementAt(new MenuItem(decode(1248441750 + 22351, -1248441750 + -(char)-17423, (int) o),
                                new MenuActionHandler(this, 1)), 0);
                    }
                    MenuView.getInstance().show(the_vec, 2);
                    return;
                }
            } else {
                match = opts_string[index].equals(decode(1248441750 + 22350, -1248441750 + -(char)-30787, (int) o)) ? 1 : 0;
            }
            added: {
                regular: {
                    if (run_menu <= 0) {
                        if (match != 0) {
                            hasBack = 1;
                            if (user_quest > 0) {
                                break regular;
                            }
                        }
                        match = opts_string[index].indexOf(Strings.texts[3]);
                    }
                    if (match != -1) {
                        the_vec.addElement(new MenuItem(Strings.texts[4] + Strings.format(Wheel.cost, (short) formatKeyHigh, (char) formatKeyMid, formatKeyLow), new MenuActionHandler(this, 6)));
                        the_vec.addElement(new MenuItem(Strings.texts[5] + Strings.format(Wheel.reward, (short) formatKeyHigh, (char) formatKeyMid, formatKeyLow), new MenuActionHandler(this, 7)));
                        if (run_menu < 0) {
                            break added;
                        }
                    }
                }
                the_vec.addElement(new MenuItem(opts_string[index], new ItemAction(index, op, priority)));
            }
            index++;
            checkBounds = 1;
        }
    }

    public final void showAlertMessage(byte status, byte aux, String clause) {
        long xx = 0x47d2f4caf368L ^ 0x1e34f2817411L;

        if (aux == 0) {
            GameCanvas.showChoice( clause , new ChoiceAction(status));
            return;
        }
        GameCanvas.showInfo( (int)(xx >>> 0x20), (char)((( (xx&4294967295L)) >>>0x10 ) ) , (int)(xx&65535) , clause);
    }
    // unpacks the string table used by decode
    public static void cinitclone() {
        String[] parts = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0004';
        int offset = -1;
        nextPart: while (true) {
            offset++;
            String part = data.substring(offset, offset + partLength);
            int section = -1;
            while (true) {
                int currentSection = section;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int checkBounds;
                if (charCount <= 1) {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (limit <= index) {
                            String decoded = new String(buffer);
                            switch (currentSection) {
                                case 0:
                                    parts[count++] = decoded;
                                    if ((offset += partLength) < dataLength) {
                                        partLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = parts;
                                    stringCache = new String[4];
                                    return;
                                default:
                                    parts[count++] = decoded;
                                    if ((offset += partLength) < dataLength) {
                                        partLength = data.charAt(offset);
                                        continue nextPart;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    partLength = '\b';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            part = data.substring(offset, offset + partLength);
                            section = 0;
                            break;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char original = target[position];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 36;
                                break;
                            case 1:
                                mask = 6;
                                break;
                            case 2:
                                mask = 10;
                                break;
                            case 3:
                                mask = 85;
                                break;
                            case 4:
                                mask = 2;
                                break;
                            case 5:
                                mask = 71;
                                break;
                            default:
                                mask = 75;
                                break;
                        }
                        target[position] = (char) (original ^ mask);
                        index++;
                        if (limit != 0) {
                            checkBounds = 1;
                            break;
                        }
                        target = buffer;
                        position = limit;
                    }
                }
            }
        }
    }
    // decodes one table entry on first use and caches it
    private static String decode(final int indexKey, final int maskKey, final int sharedKey) {
        int slot = (indexKey ^ sharedKey ^ 0xffffa558) & 0xffff;
        if (GameMenu.stringCache[slot] == null) {
            char[] out = encodedStrings[slot].toCharArray(); int i_out = 0;
            int a = (out[i_out]) & 255;
            int c_data = ((a) == 0 ? (171 & 0xff): (a) == 1 ? (35 & 0xff): (a) == 2 ? (11 & 0xff): (a) == 3 ? (235 & 0xff):
                    (a) == 4 ? (22 & 0xff): (a) == 5 ? (34 & 0xff): (a) == 6 ? (82 & 0xff): (a) == 7 ? (86 & 0xff): (a) == 8 ? (96 & 0xff): (a) == 9 ? (55 & 0xff): (a) == 10? (117 & 0xff): (a) == 11? (241 & 0xff): (a) == 12? (118 & 0xff):
                            (a) == 13? (174 & 0xff): (a) == 14? (94 & 0xff): (a) == 15? (56 & 0xff): (a) == 16? (166 & 0xff): (a) == 17? (119 & 0xff): (a) == 18? (213 & 0xff):
                                    (a) == 19? (110 & 0xff): (a) == 20? (68 & 0xff): (a) == 21? (175 & 0xff): (a) == 22? (136 & 0xff): (a) == 23? (198 & 0xff): (a) == 24? (80 & 0xff): (a) == 25? (202 & 0xff):
                                            (a) == 26? (9 & 0xff): (a) == 27? (122 & 0xff): (a) == 28? (135 & 0xff): (a) == 29? (210 & 0xff): (a) == 30? (103 & 0xff): (a) == 31? (72 & 0xff): (a) == 32? (67 & 0xff):
                                                    (a) == 33? (144 & 0xff): (a) == 34? (246 & 0xff): (a) == 35? (106 & 0xff): (a) == 36? (130 & 0xff): (a) == 37? (248 & 0xff): (a) == 38? (13 & 0xff): (a) == 39? (159 & 0xff):
                                                            (a) == 40? (32 & 0xff): (a) == 41? (48 & 0xff): (a) == 42? (51 & 0xff): (a) == 43? (147 & 0xff): (a) == 44? (214 & 0xff): (a) == 45? (150 & 0xff):
                                                                    (a) == 46? (201 & 0xff): (a) == 47? (59 & 0xff): (a) == 48? (182 & 0xff): (a) == 49? (17 & 0xff): (a) == 50? (76 & 0xff): (a) == 51? (199 & 0xff): (a) == 52? (243 & 0xff):
                                                                            (a) == 53? (104 & 0xff): (a) == 54? (208 & 0xff): (a) == 55? (154 & 0xff): (a) == 56? (87 & 0xff): (a) == 57? (155 & 0xff): (a) == 58? (225 & 0xff): (a) == 59? (20 & 0xff):
                                                                                    (a) == 60? (162 & 0xff): (a) == 61? (157 & 0xff): (a) == 62? (254 & 0xff): (a) == 63? (26 & 0xff): (a) == 64? (238 & 0xff): (a) == 65? (83 & 0xff): (a) == 66? (64 & 0xff):
                                                                                            (a) == 67? (158 & 0xff): (a) == 68? (190 & 0xff): (a) == 69? (230 & 0xff): (a) == 70? (101 & 0xff): (a) == 71? (138 & 0xff): (a) == 72? (91 & 0xff): (a) == 73? (183 & 0xff):
                                                                                                    (a) == 74? (18 & 0xff): (a) == 75? (24 & 0xff): (a) == 76? (167 & 0xff): (a) == 77? (231 & 0xff): (a) == 78? (192 & 0xff): (a) == 79? (16 & 0xff):(a) == 80? (115 & 0xff): (a) == 81? (170 & 0xff):
                                                                                                            (a) == 82? (212 & 0xff): (a) == 83? (137 & 0xff): (a) == 84? (108 & 0xff): (a) == 85? (12 & 0xff): (a) == 86? (128 & 0xff): (a) == 87? (178 & 0xff): (a) == 88? (223 & 0xff):
                                                                                                                    (a) == 89? (188 & 0xff): (a) == 90? (3 & 0xff): (a) == 91? (53 & 0xff): (a) == 92? (66 & 0xff): (a) == 93? (232 & 0xff): (a) == 94? (8 & 0xff): (a) == 95? (123 & 0xff):
                                                                                                                            (a) == 96? (187 & 0xff): (a) == 97? (224 & 0xff): (a) == 98? (113 & 0xff): (a) == 99? (211 & 0xff):(a) == 100? (203 & 0xff): (a) == 101? (226 & 0xff): (a) == 102? (195 & 0xff): (a) == 103? (164 & 0xff): (a) == 104? (88 & 0xff): (a) == 105? (43 & 0xff): (a) == 106? (33 & 0xff): (a) == 107? (89 & 0xff):
                                                                                                                                    (a) == 108? (215 & 0xff): (a) == 109? (179 & 0xff): (a) == 110? (100 & 0xff): (a) == 111? (6 & 0xff): (a) == 112? (81 & 0xff): (a) == 113? (10 & 0xff): (a) == 114? (156 & 0xff): (a) == 115? (79 & 0xff): (a) == 116? (54 & 0xff):
                                                                                                                                            (a) == 117? (160 & 0xff): (a) == 118? (247 & 0xff): (a) == 119? (133 & 0xff): (a) == 120? (255 & 0xff): (a) == 121? (206 & 0xff): (a) == 122? (169 & 0xff): (a) == 123? (132 & 0xff): (a) == 124? (42 & 0xff):
                                                                                                                                                    (a) == 125? (62 & 0xff): (a) == 126? (58 & 0xff): (a) == 127? (239 & 0xff): (a) == 128? (181 & 0xff): (a) == 129? (63 & 0xff): (a) == 130? (148 & 0xff): (a) == 131? (127 & 0xff): (a) == 132? (250 & 0xff):
                                                                                                                                                            (a) == 133? (15 & 0xff): (a) == 134? (251 & 0xff): (a) == 135? (172 & 0xff): (a) == 136? (46 & 0xff): (a) == 137? (39 & 0xff): (a) == 138? (151 & 0xff): (a) == 139? (228 & 0xff): (a) == 140? (229 & 0xff):
                                                                                                                                                                    (a) == 141? (27 & 0xff): (a) == 142? (70 & 0xff): (a) == 143? (186 & 0xff): (a) == 144? (149 & 0xff): (a) == 145? (60 & 0xff): (a) == 146? (163 & 0xff): (a) == 147? (131 & 0xff): (a) == 148? (153 & 0xff): (a) == 149? (78 & 0xff): (a) == 150? (227 & 0xff):
                                                                                                                                                                            (a) == 151? (98 & 0xff): (a) == 152? (7 & 0xff): (a) == 153? (125 & 0xff): (a) == 154? (143 & 0xff): (a) == 155? (41 & 0xff): (a) == 156? (219 & 0xff): (a) == 157? (240 & 0xff): (a) == 158? (205 & 0xff): (a) == 159? (121 & 0xff):
                                                                                                                                                                                    (a) == 160? (194 & 0xff): (a) == 161? (93 & 0xff): (a) == 162? (105 & 0xff): (a) == 163? (129 & 0xff): (a) == 164? (177 & 0xff): (a) == 165? (90 & 0xff): (a) == 166? (134 & 0xff): (a) == 167? (200 & 0xff):
                                                                                                                                                                                            (a) == 168? (217 & 0xff): (a) == 169? (28 & 0xff): (a) == 170? (222 & 0xff): (a) == 171? (161 & 0xff): (a) == 172? (114 & 0xff): (a) == 173? (1 & 0xff): (a) == 174? (124 & 0xff): (a) == 175? (112 & 0xff): (a) == 176? (84 & 0xff):
                                                                                                                                                                                                    (a) == 177? (185 & 0xff): (a) == 178? (30 & 0xff): (a) == 179? (252 & 0xff): (a) == 180? (25 & 0xff): (a) == 181? (191 & 0xff): (a) == 182? (36 & 0xff): (a) == 183? (71 & 0xff): (a) == 184? (168 & 0xff):
                                                                                                                                                                                                            (a) == 185? (209 & 0xff): (a) == 186? (242 & 0xff): (a) == 187? (2 & 0xff): (a) == 188? (180 & 0xff): (a) == 189? (57 & 0xff): (a) == 190? (141 & 0xff): (a) == 191? (126 & 0xff): (a) == 192? (245 & 0xff):
                                                                                                                                                                                                                    (a) == 193? (92 & 0xff): (a) == 194? (74 & 0xff): (a) == 195? (50 & 0xff): (a) == 196? (234 & 0xff): (a) == 197? (145 & 0xff): (a) == 198? (75 & 0xff): (a) == 199? (97 & 0xff): (a) == 200? (237 & 0xff):
                                                                                                                                                                                                                            (a) == 201? (0 & 0xff): (a) == 202? (31 & 0xff): (a) == 203? (49 & 0xff): (a) == 204? (109 & 0xff): (a) == 205? (47 & 0xff): (a) == 206? (184 & 0xff): (a) == 207? (253 & 0xff): (a) == 208? (146 & 0xff):
                                                                                                                                                                                                                                    (a) == 209? (176 & 0xff): (a) == 210? (40 & 0xff): (a) == 211? (152 & 0xff): (a) == 212? (142 & 0xff): (a) == 213? (85 & 0xff): (a) == 214? (23 & 0xff): (a) == 215? (140 & 0xff): (a) == 216? (120 & 0xff):
                                                                                                                                                                                                                                            (a) == 217? (52 & 0xff): (a) == 218? (189 & 0xff): (a) == 219? (61 & 0xff): (a) == 220? (173 & 0xff): (a) == 221? (69 & 0xff): (a) == 222? (21 & 0xff): (a) == 223? (45 & 0xff): (a) == 224? (249 & 0xff):
                                                                                                                                                                                                                                                    (a) == 225? (220 & 0xff): (a) == 226? (73 & 0xff): (a) == 227? (244 & 0xff): (a) == 228? (77 & 0xff): (a) == 229? (95 & 0xff): (a) == 230? (193 & 0xff): (a) == 231? (19 & 0xff): (a) == 232? (65 & 0xff):
                                                                                                                                                                                                                                                            (a) == 233? (37 & 0xff): (a) == 234? (29 & 0xff): (a) == 235? (99 & 0xff): (a) == 236? (216 & 0xff): (a) == 237? (197 & 0xff): (a) == 238? (236 & 0xff): (a) == 239? (5 & 0xff): (a) == 240? (139 & 0xff):
                                                                                                                                                                                                                                                                    (a) == 241? (44 & 0xff): (a) == 242? (14 & 0xff): (a) == 243? (233 & 0xff): (a) == 244? (221 & 0xff): (a) == 245? (196 & 0xff): (a) == 246? (4 & 0xff): (a) == 247? (38 & 0xff): (a) == 248? (107 & 0xff):
                                                                                                                                                                                                                                                                            (a) == 249? (165 & 0xff): (a) == 250? (207 & 0xff): (a) == 251? (102 & 0xff): (a) == 252? (111 & 0xff): (a) == 253? (218 & 0xff): (a) == 254? (204 & 0xff): (116 & 0xff));

            int c = (sharedKey ^ maskKey) & 255; int c2 = ((sharedKey ^ maskKey) & 65535) >>> 8;
            c = (c < c_data ? c + 256-c_data : c-c_data);
            c2 = (c2 < c_data ? c2 + 256-c_data : c2-c_data);
            // even and odd positions use separate rolling masks
            for (int o = 0; o < out.length; o++) {
                if ((o % 2) == 0) {
                    out[o] = (char) (out[o] ^ c);
                    c = ((c >>> 3 | c << 5) ^ out[o]) & 0xFF;
                } else {
                    out[o] = (char) (out[o] ^ c2);
                    c2 = ((c2 >>> 3 | c2 << 5) ^ out[o]) & 0xFF;
                }
            }
            GameMenu.stringCache[slot] =  new String(out);


        }
        return GameMenu.stringCache[slot];
    }
    public static void clears() {
        GameMenu.started = false;
        encodedStrings = null;
        GameMenu.stringCache = null;
    }
}
