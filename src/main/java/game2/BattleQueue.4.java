package game2;

import game2.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

// Most methods here split a key built from their arguments, XORed with fixed constants,
// into the extra arguments that the called methods expect.
public final class BattleQueue extends BaseScreen2 implements Listener {
    public static byte battleMode;
    public static byte queueType;
    public static Vector activeUnits;
    public static boolean paused;
    public boolean running = true;
    public static short[] offsets;
    public static Hero currentPlayer;

    public static void registerHandler(Unit4 handler) {
        if (Config.handlers == null) {
            Config.handlers = new Vector();
        }
        Config.handlers.addElement(handler);
    }

    public static void setEntries(int unitId, Vector entries) {
        Hero hero;
        if ((hero = Config.findHero(unitId)) != null) {
            hero.effects = entries;
            hero.chainCount = 0;
        }
    }

    public final void loadLevel(int n, char c, short n2) {
        // The three arguments are packed into one 48-bit key: n in bits 32-47 and above, c in bits
        // 16-31, n2 in bits 0-15. The shift pairs keep only 16 bits of c and n2, so a negative n2
        // does not spill sign bits into the upper fields.
        long key = (long) n << 32 | (long) c << 48 >>> 32 | (long) n2 << 48 >>> 48;
        long mapKey = key ^ 0x77958719e201L;
        int mapHigh = (int) (mapKey >>> 32);
        // Shifting left by 32 and then unsigned right by 48 isolates bits 16-31 of the key as an
        // unsigned value from 0 to 65535.
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        long reportKey = key ^ 0x7323693a86f4L;
        // Here the split is different: the top 8 bits become a tag and the low 56 bits form the
        // value, because sendOptionalCode takes a byte and a long.
        int reportTag = (int) (reportKey >>> 56);
        long reportValue = reportKey << 8 >>> 8;
        long actionKey = key ^ 0x7af17161c38fL;
        int actionHigh = (int) (actionKey >>> 48);
        int actionMid = (int) (actionKey << 16 >>> 32);
        int actionLow = (int) (actionKey << 48 >>> 48);
        if (running) {
            running = true;
            GameState2.beginTransition();
            int cursor = MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex;
            // When n2 is zero or negative, cursor 2 only reports and leaves. Every other cursor
            // value is replaced by 7, so the array below has room for indices 1 to 6.
            if (n2 <= 0) {
                if (cursor == 2) {
                    StatsReporter.getInstance().sendOptionalCode((byte) -1, (byte) reportTag, reportValue);
                    return;
                }
                cursor = 7;
            }
            // The array length is the cursor, but it is indexed by cursorIndex read again from the
            // map screen. With a positive n2, a cursor of 6 or less makes the writes below run
            // past the end and throw ArrayIndexOutOfBoundsException.
            byte[] actionIds = new byte[cursor];
            // Index 0 is left at zero. A cursor at 0 therefore performs action 0.
            actionIds[1] = 13;
            actionIds[2] = 20;
            actionIds[3] = 9;
            actionIds[4] = 23;
            actionIds[5] = 11;
            actionIds[6] = 17;
            BattleActions.getInstance().perform(actionIds[MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex], (short) actionHigh, -1, actionMid, (short) actionLow);
        }
    }

    public final void enterGame(long seed, char settingsChar) {
        // The seed is shifted left 16 and the settings char fills the low 16 bits. This is the
        // same 48-bit layout as the key in loadLevel, provided the seed fits in 32 bits.
        long key = seed << 16 | (long) settingsChar << 48 >>> 48;
        long enterKey = key ^ 0x150bef4f2fe0L;
        int enterHigh = (int) (enterKey >>> 32);
        int enterMid = (int) (enterKey << 32 >>> 48);
        int enterLow = (int) (enterKey << 48 >>> 48);
        long mapKey = key ^ 0x116c76165cb8L;
        int mapHigh = (int) (mapKey >>> 32);
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        // This uses the same constant as enterKey, so the shuffle values always equal the enter
        // values.
        long shuffleKey = key ^ 0x150bef4f2fe0L;
        int shuffleHigh = (int) (shuffleKey >>> 32);
        int shuffleMid = (int) (shuffleKey << 32 >>> 48);
        int shuffleLow = (int) (shuffleKey << 48 >>> 48);
        long reportKey = key ^ 0x15da9835384dL;
        int reportTag = (int) (reportKey >>> 56);
        long reportValue = reportKey << 8 >>> 8;
        long openKey = key ^ 0x2790f6c66600L;
        int openHigh = (int) (openKey >>> 32);
        int openMid = (int) (openKey << 32 >>> 48);
        int openLow = (int) (openKey << 48 >>> 48);
        long panelKey = key ^ 0x3f7ea8175797L;
        int panelHigh = (int) (panelKey >>> 32);
        // The panel key is split as 32 bits, 24 bits and 8 bits, because Panel.create takes a byte
        // for its last field.
        int panelMid = (int) (panelKey << 32 >>> 40);
        int panelLow = (int) (panelKey << 56 >>> 56);
        long codeKey = key ^ 0x272c69445e87L;
        int codeHigh = (int) (codeKey >>> 32);
        int codeMid = (int) (codeKey << 32 >>> 48);
        int codeLow = (int) (codeKey << 48 >>> 48);
        long popupKey = key ^ 0x437f556af61aL;
        int popupHigh = (int) (popupKey >>> 32);
        int popupMid = (int) (popupKey << 32 >>> 48);
        int popupLow = (int) (popupKey << 48 >>> 48);
        // A hero at level 0 goes to the shuffle screen, but only while the menu is closed. If the
        // menu is open, the method does nothing at all.
        if (GameMidlet.hero.level == 0) {
            if (!GameController.menuOpen) {
                ShuffleScreen.getInstance().enter(shuffleHigh, (char) shuffleMid, (short) shuffleLow);
                GameState2.endTransition();
                return;
            }
        } else {
            BaseScreen2 screen = GameState2.currentScreen;
            reset: {
                // A char is never below '\0', so this branch is always taken. The frame counter
                // resets unless the main screen or the popup screen is showing.
                if (settingsChar >= '\0') {
                    if (screen == MainScreen.instance) {
                        break reset;
                    }
                    screen = GameState2.currentScreen;
                }
                if (screen != PopupScreen.instance) {
                    GameState2.frameCounter = 0;
                }
            }
            // When not running and settingsChar is nonzero, the method sends two reports and
            // returns before anything is loaded. Otherwise size stays 1 or 0 unless settingsChar
            // is nonzero, and then it becomes 16 tiles scaled by Scale.factor.
            int size = running ? 1 : 0;
            if (settingsChar > '\0') {
                if (size == 0) {
                    StatsReporter.getInstance().sendCode(9, codeHigh, codeMid, (short) codeLow);
                    StatsReporter.getInstance().sendOptionalCode((byte) 0, (byte) reportTag, reportValue);
                    return;
                }
                size = 16 * Scale.factor;
            }
            int panelSize = size;
            Config.loadedMapId = -1;
            // The archive is opened only around Panel.create, so the panel's image data must be
            // read before close.
            ImageArchive.open(StringRegistry.labelAc);
            Panel panel = Panel.create(panelHigh, decodeString(629398140 - 4351, 629398140 + 4935, (int) key), panelMid, (byte) panelLow, panelSize, panelSize);
            ImageArchive.close();
            Vector v = new Vector();
            // 26 rows of 34 cells
            byte[] grid = new byte[884];
            int i = 0;
            new MathUtil();
            InputStream stream = MathUtil.openResource(new StringBuffer(String.valueOf(StringRegistry.getName()))
                    .append(decodeString(629398140 - 4370, -629398140 - -4095, (int) key)).toString());
            try {
                int row = 0;
                int rowDone;
                // The loop's entry state depends on seed and settingsChar. With a positive seed,
                // row 0 is never read, and the loop checks row >= 26 straight away.
                if (seed <= 0L) {
                    rowDone = 0;
                } else {
                    rowDone = 1;
                }
                rows: while (true) {
                    if (rowDone == 0) {
                        int column = 0;
                        int columnDone;
                        // A char is never negative, so columnDone always starts at 1. The first
                        // pass only tests column against 34 before any byte is read.
                        if (settingsChar < '\0') {
                            columnDone = 0;
                        } else {
                            columnDone = 1;
                        }
                        while (true) {
                            if (columnDone != 0) {
                                if (column >= 34) {
                                    row++;
                                    rowDone = 1;
                                    continue rows;
                                }
                                columnDone = 0;
                                continue;
                            }
                            // read() returns -1 at end of stream, which is stored as (byte) -1. A
                            // short resource fills the rest of the grid with -1 instead of
                            // throwing.
                            grid[row * 34 + column] = (byte) stream.read();
                            // Each cell holding 69 adds a Settings entry at that column and row.
                            // The i-th such cell gets level 819 + i and names[i], so names must
                            // have at least as many entries as there are 69 cells.
                            if (grid[row * 34 + column] == 69) {
                                Settings settings;
                                (settings = new Settings()).soundMode = (byte) column;
                                settings.volume = (byte) row;
                                settings.level = (short) (i + 819);
                                settings.playerName = StringRegistry.names[i];
                                v.addElement(settings);
                                i++;
                            }
                            column++;
                            columnDone = 1;
                        }
                    }
                    if (row >= 26) {
                        stream.close();
                        break;
                    }
                    rowDone = 0;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Config.mode = -1;
            MapScreen.soundOn = true;
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).open(openHigh, openMid, (short) openLow, panel, grid, v, 16 * Scale.factor, new Widget2(StringRegistry.selectText, new NoticeHandler()));
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).controller = new MapController();
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex = 3;
            int flag = mapHigh;
            // With a positive seed the map screen is entered. If a popup exists, MapScreen.entered
            // then decides whether to continue.
            if (seed > 0L) {
                MapScreen.getInstance(flag, mapMid, (char) mapLow).enter(enterHigh, (char) enterMid, (short) enterLow);
                GameState2.endTransition();
                if (MapScreen.popup == null) {
                    return;
                }
                flag = MapScreen.entered;
            }
            if (seed > 0L) {
                if (flag != 0) {
                    return;
                }
                flag = GameState2.tutorialActive ? 1 : 0;
            }
            // The popup is shown only when settingsChar is nonzero and the flag is still 0, and
            // afterwards entered is set to 1.
            if (settingsChar > '\0') {
                if (flag != 0) {
                    return;
                }
                MapScreen.popup.show(popupHigh, (char) popupMid, popupLow);
                flag = 1;
            }
            MapScreen.entered = (byte) flag;
        }
    }

    public static boolean validateSlots(TextField2[] array) {
        // The key is a constant XOR, so the message fields are the same on every call.
        long key = 0x61c70891833eL ^ 0x38210eda0447L;
        int messageHigh = (int) (key >>> 32);
        int messageMid = (int) (key << 32 >>> 48);
        int messageLow = (int) (key << 48 >>> 48);
        int i = -1;
        // The last empty slot among 0 to 2 wins. Later checks override it: a mismatch between
        // slots 1 and 2 gives error 3, and slot 0 equal to slot 1 gives error 4, which takes
        // highest priority.
        for (int slot = 0; slot < 3; slot++) {
            // Each of the first three fields must have non-null text, or this throws
            // NullPointerException.
            if (array[slot].text.equals("")) {
                i = slot;
            }
        }
        if (!array[1].text.equals(array[2].text)) {
            i = 3;
        }
        if (array[0].text.equals(array[1].text)) {
            i = 4;
        }
        if (i != -1) {
            GameState2.showMessage(messageHigh, (char) messageMid, messageLow, StringRegistry.slotErrors[i]);
            return false;
        }
        return true;
    }

    public static void initImageData(byte[] array, byte b, byte b2, byte rowWidth, Image image, short[] offsets, Vector vector, Vector vector2) {
        long key = 24757839283128L;
        long reportKey = key ^ 0x281cec78fd7L;
        long reportValue = reportKey >>> 8;
        int reportTag = (int) (reportKey << 56 >>> 56);
        long viewKey = key ^ 0x620e396bf132L;
        int viewHigh = (int) (viewKey >>> 32);
        int viewMid = (int) (viewKey << 32 >>> 48);
        int viewLow = (int) (viewKey << 48 >>> 48);
        BattleQueue.offsets = offsets;
        GameState2.frameCounter = 0;
        BattleQueue.battleMode = b;
        Config.tileObjects = vector;
        Config.tileEvents = vector2;
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        // Each byte becomes one tile value from 0 to 255. rowCount is the length divided by
        // rowWidth with integer division, so leftover bytes form no full row, and a rowWidth of 0
        // throws ArithmeticException.
        Config.tiles = new short[array.length];
        Config.rowWidth = rowWidth;
        Config.rowCount = (short) (array.length / rowWidth);
        Config.tileImage = image;
        if (image != null) {
            final int[] array2 = new int[4];
            // Only the top-left pixel of a 2×2 read is used, as the background colour.
            image.getRGB(array2, 0, 2, 0, 0, 2, 2);
            Config.backgroundColor = array2[0];
        }
        try {
            for (int i = 0; i < Config.tiles.length; ++i) {
                Config.tiles[i] = (short) byteArrayInputStream.read();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // If b2 is not the loaded map id, the tile state is set but the view is not refreshed.
        // Instead a code is reported.
        if (b2 != Config.loadedMapId) {
            StatsReporter.getInstance().sendCodeWithFlag(b2, reportValue, (byte) reportTag);
            return;
        }
        GameState2.mapView.refresh(viewHigh, viewMid, (short) viewLow);
    }

    public final void showMenu() {
        GameState2.showList(StringRegistry.menuText, new ProtocolHandler());
    }

    public static void resetGame(byte b, int n, int n2) {
        // The byte goes into the top 8 bits, the low 24 bits of n into bits 24-47, and the low 24
        // bits of n2 into bits 0-23.
        long key = (long) b << 56 | (long) n << 32 >>> 8 | (long) n2 << 40 >>> 40;
        long menuKey = key ^ 0x9bafc683809L;
        int menuHigh = (int) (menuKey >>> 32);
        int menuMid = (int) (menuKey << 32 >>> 48);
        int menuLow = (int) (menuKey << 48 >>> 48);
        long backgroundKey = key ^ 0x55da68d48fcdL;
        long backgroundValue = backgroundKey >>> 16;
        int backgroundTag = (int) (backgroundKey << 48 >>> 48);
        long instanceKey = key ^ 0x272aed72ab2aL;
        int instanceHigh = (int) (instanceKey >>> 32);
        int instanceMid = (int) (instanceKey << 32 >>> 56);
        int instanceLow = (int) (instanceKey << 40 >>> 40);
        long heroKey = key ^ 0x6a0e30dedd30L;
        // Items are cleared before the hero object is replaced further down, so any other
        // reference to the old item vector also sees it emptied.
        if (GameMidlet.hero.items != null) {
            GameMidlet.hero.items.removeAllElements();
        }
        Config.selectedIndex = -1;
        Config.selection = null;
        Config.spacing = 24;
        final ServerLink instance = ServerLink.getInstance();
        instance.close();
        GameMenuScreen.getInstance(instanceHigh, (byte) instanceMid, instanceLow).onEnter(menuHigh, (char) menuMid, (short) menuLow);
        GameMenuScreen.getInstance(instanceHigh, (byte) instanceMid, instanceLow).loadBackground(backgroundValue, (char) backgroundTag);
        Dialog.visible = false;
        GameScreen3.pending = null;
        Dialog.scroll = 0;
        MenuScreen5.records = null;
        Config.messages.removeAllElements();
        GameMidlet.hero = new Hero(heroKey);
        GameMidlet.tiles = new TileCell();
        GameState2.pendingEvents.removeAllElements();
        GameState.getInstance().handler2 = null;
    }

    public final void handleCommand(int n, final long n2, final int n3, final char c) {
        // This is the same seed-and-char layout as enterGame. Every key below depends only on n2
        // and c, not on the command n.
        final long n4 = (n2 << 16) | (long) c << 48 >>> 48;
        long pingKey = n4 ^ 0x7501d660491aL;
        int pingHigh = (int) (pingKey >>> 32);
        int pingMid = (int) (pingKey << 32 >>> 48);
        int pingLow = (int) (pingKey << 48 >>> 48);
        long roundKey = n4 ^ 0x113622e162c3L;
        int roundHigh = (int) (roundKey >>> 32);
        int roundMid = (int) (roundKey << 32 >>> 48);
        int roundLow = (int) (roundKey << 48 >>> 48);
        long boardKey = n4 ^ 0x345a394d0b66L;
        int boardHigh = (int) (boardKey >>> 56);
        int boardMid = (int) (boardKey << 8 >>> 32);
        int boardLow = (int) (boardKey << 40 >>> 40);
        long partialKey = n4 ^ 0x72546c8af323L;
        int partialHigh = (int) (partialKey >>> 32);
        int partialMid = (int) (partialKey << 32 >>> 48);
        int partialLow = (int) (partialKey << 48 >>> 48);
        long showKey = n4 ^ 0x2f00908b26e6L;
        int showHigh = (int) (showKey >>> 32);
        long showValue = showKey << 32 >>> 32;
        long actionKey = n4 ^ 0x1f5ef35d58b5L;
        int actionHigh = (int) (actionKey >>> 48);
        int actionMid = (int) (actionKey << 16 >>> 32);
        int actionLow = (int) (actionKey << 48 >>> 48);
        switch (n) {
            case 0: {
                PacketWriter3.getInstance().sendPing(GameMidlet.hero.playerId, pingHigh, (short) pingMid, (char) pingLow);
                GameState2.beginTransition();
                return;
            }
            case 1: {
                Board.getInstance((byte) boardHigh, boardMid, boardLow).open(showHigh, showValue);
                return;
            }
            case 2: {
                StatsReporter.getInstance().sendPartial(partialHigh, (short) partialMid, n3, partialLow);
                return;
            }
            case 3: {
                getInstance().processRound(roundHigh, roundMid, roundLow, GameMidlet.hero, 0);
                return;
            }
            case 4: {
                getInstance().processRound(roundHigh, roundMid, roundLow, GameMidlet.hero, 1);
                return;
            }
            case 5: {
                // Command 5 sets the timer and delay before performing action n3.
                Config.timer = 300;
                Config.delay = 100;
                BattleActions.getInstance().perform(n3, (short) actionHigh, -1, actionMid, (short) actionLow);
                return;
            }
            default: {
                return;
            }
        }
    }

    public static void setSelection(int level) {
        long key = 14394559272173L;
        long boardKey = key ^ 0x5164ee95f64bL;
        int boardHigh = (int) (boardKey >>> 56);
        int boardMid = (int) (boardKey << 8 >>> 32);
        int boardLow = (int) (boardKey << 40 >>> 40);
        long showKey = key ^ 0x4a3e4753dbcbL;
        int showHigh = (int) (showKey >>> 32);
        long showValue = showKey << 32 >>> 32;
        Board.getInstance((byte) boardHigh, boardMid, boardLow).selected = (byte) level;
        // The board opens directly only when the hero already holds a different slot. Slot -1, or
        // the same slot, shows a confirm/error list instead.
        if (GameMidlet.hero.boardSlot != level && GameMidlet.hero.boardSlot != -1) {
            Board.getInstance((byte) boardHigh, boardMid, boardLow).open(showHigh, showValue);
            return;
        }
        final Vector vector = new Vector();
        vector.addElement(new Widget2(StringRegistry.confirmText, 0));
        vector.addElement(new Widget2(StringRegistry.error, 1));
        ListMenu.getInstance().setItems(vector, 2);
    }

    public static void copyState(final Hero n) {
        // The snapshot gets fresh items and status 0 and copies only the level fields and item
        // codes, so changes to it leave the source hero unchanged.
        BattleQueue.currentPlayer = new Hero(0x1098548778e9L ^ 0xd58ad02fe73L);
        BattleQueue.currentPlayer.items = new Vector();
        BattleQueue.currentPlayer.status = 0;
        BattleQueue.currentPlayer.level = n.level;
        BattleQueue.currentPlayer.levelNum = n.levelNum;
        for (int i = 0; i < n.items.size(); ++i) {
            final ItemData2 element = new ItemData2();
            element.code = ((ItemData2) n.items.elementAt(i)).code;
            BattleQueue.currentPlayer.addItem(element);
        }
    }

    private void processRound(final int n, final int n2, final int n3, final Hero hero, final int t) {
        long key = (long) n << 32 | (long) n2 << 48 >>> 32 | (long) n3 << 48 >>> 48;
        long dialogKey = key ^ 0x76bbe9d68a0L;
        int dialogHigh = (int) (dialogKey >>> 32);
        int dialogMid = (int) (dialogKey << 32 >>> 48);
        int dialogLow = (int) (dialogKey << 48 >>> 48);
        long setupKey = key ^ 0x1d4541e6cca7L;
        int setupHigh = (int) (setupKey >>> 48);
        int setupMid = (int) (setupKey << 16 >>> 32);
        int setupLow = (int) (setupKey << 48 >>> 48);
        long tutorialKey = key ^ 0x3254d54fb449L;
        int tutorialHigh = (int) (tutorialKey >>> 48);
        int tutorialMid = (int) (tutorialKey << 16 >>> 48);
        int tutorialLow = (int) (tutorialKey << 32 >>> 32);
        copyState(hero);
        byte[] pendingFlags = null;
        byte[] startLevels = new byte[2];
        // Queue type 3 sets start levels 3 and 8. Types 1, 6, 2 and 7 set their own values below.
        if (BattleQueue.queueType == 3) {
            startLevels[0] = 3;
            startLevels[1] = 8;
        }
        PrintStream out = System.out;
        // The string buffer is built and then thrown away, so this line has no effect.
        new StringBuffer(decodeString(1951501230 + 653, 1951501230 + 2466, (int) key)).append(BattleQueue.queueType);
        byte type = BattleQueue.queueType;
        Vector[] pools;
        String[] labels;
        byte[] poolCounts;
        pick: {
            if (n >= 0) {
                switch (type) {
                    case 1:
                    case 6:
                        pendingFlags = new byte[] { 10, 20 };
                        pools = new Vector[2];
                        pools[0] = new Vector();
                        pools[1] = new Vector();
                        labels = new String[2];
                        labels[0] = StringRegistry.groupOneTitle;
                        labels[1] = StringRegistry.groupTwoTitle;
                        startLevels[0] = 1;
                        startLevels[1] = 6;
                        poolCounts = new byte[2];
                        break pick;
                    case 2:
                    case 7:
                        pendingFlags = new byte[] { 40, 50 };
                        pools = new Vector[2];
                        pools[0] = new Vector();
                        pools[1] = new Vector();
                        labels = new String[2];
                        labels[0] = StringRegistry.groupThreeTitle;
                        labels[1] = StringRegistry.groupFourTitle;
                        poolCounts = new byte[2];
                        startLevels[0] = 2;
                        startLevels[1] = 7;
                        break pick;
                    default:
                        type = 1;
                        break;
                }
            }
            // Any other type is reset to 1, which gives a single pool labelled with allTitle. A
            // negative n also falls through to here with the original type, which must then be at
            // least 1.
            pools = new Vector[type];
            pools[0] = new Vector();
            labels = new String[1];
            labels[0] = StringRegistry.allTitle;
            poolCounts = new byte[1];
        }
        int i = 0;
        int stepped;
        if (n <= 0) {
            stepped = 0;
        } else {
            stepped = 1;
        }
        while (true) {
            next: {
                Sprite sprite;
                fetched: {
                    int value;
                    int limit;
                    compare: {
                        if (stepped != 0) {
                            // Once every cached object has been scanned, the dialog is built from
                            // the pools and shown. The tutorial step appears only if the mode and
                            // tutorial checks pass.
                            if (i >= GameCache.objects.length) {
                                DialogScreen.getInstance().enter(dialogHigh, (char) dialogMid, (short) dialogLow);
                                DialogScreen.modal = true;
                                DialogScreen.getInstance().setup((char) setupHigh, labels, setupMid, pools, null, setupLow);
                                DialogScreen.mode = t;
                                DialogScreen.getInstance().show();
                                GameState2.endTransition();
                                value = Config.mode;
                                if (n3 > 0) {
                                    limit = 57;
                                    if (n2 < 0) {
                                        break compare;
                                    }
                                    if (value != limit) {
                                        return;
                                    }
                                    value = GameState2.tutorialActive ? 1 : 0;
                                }
                                if (value != 0) {
                                    (GameState2.tutorial = new TutorialPanel()).showStep(DialogScreen.current, (char) tutorialHigh, (short) tutorialMid, tutorialLow);
                                }
                                return;
                            }
                            stepped = 0;
                            continue;
                        }
                        sprite = GameCache.objects[i];
                        if (n2 < 0) {
                            break fetched;
                        }
                        value = sprite.typeCode;
                        limit = -2;
                    }
                    if (value == limit) {
                        break next;
                    }
                    sprite = GameCache.objects[i];
                }
                Sprite current = sprite;
                short group = sprite.typeCode;
                short required;
                if (n2 > 0) {
                    if (group >= 0) {
                        // typeCode is used as an index into GameCache.objects, and the object
                        // found there must be a Unit3, or the cast throws.
                        required = ((Unit3) GameCache.objects[current.typeCode]).requiredLevel;
                        if (n3 <= 0) {
                            group = ((Unit3) current).requiredLevel;
                            required = group;
                        }
                    } else {
                        group = ((Unit3) current).requiredLevel;
                        required = group;
                    }
                } else {
                    required = group;
                }
                Sprite checked = current;
                if (n3 > 0) {
                    if (checked == null) {
                        break next;
                    }
                    checked = current;
                }
                int check = checked.params[0];
                if (n2 > 0) {
                    if (check <= 0) {
                        check = current.params[1];
                        if (n3 > 0) {
                            if (check <= 0) {
                                break next;
                            }
                            check = hero.level;
                        }
                    } else {
                        check = hero.level;
                    }
                }
                short against = required;
                if (n2 >= 0) {
                    if (check != against) {
                        check = required;
                        if (n3 > 0) {
                            if (check != 0) {
                                break next;
                            }
                            check = startLevels[0];
                        }
                    } else {
                        check = startLevels[0];
                    }
                    against = current.category;
                }
                if (n2 > 0) {
                    if (check != against) {
                        check = startLevels[1];
                        against = current.category;
                        if (n2 >= 0) {
                            if (check != against) {
                                break next;
                            }
                            check = current.typeCode;
                            against = -2;
                        }
                    } else {
                        check = current.typeCode;
                        against = -2;
                    }
                }
                // Objects that pass every filter are added either to the single pool with a
                // running count or, by their flags, to the pool whose pendingFlags entry matches.
                if (check > against) {
                    byte[] counts = pendingFlags;
                    single: {
                        if (n > 0) {
                            if (counts != null) {
                                break single;
                            }
                            byte slot = poolCounts[0];
                            pools[0].addElement(new IconButton(this, StringRegistry.selectText, new SpriteSelectHandler(this, current), current, slot));
                            counts = poolCounts;
                        }
                        // With pendingFlags set and n positive, counts points at pendingFlags
                        // itself. That increments a flag value instead of a pool count.
                        counts[0]++;
                        if (n >= 0) {
                            break next;
                        }
                    }
                    int j = 0;
                    int poolStepped;
                    if (n2 <= 0) {
                        poolStepped = 0;
                    } else {
                        poolStepped = 1;
                    }
                    while (true) {
                        if (poolStepped != 0) {
                            if (j >= pools.length) {
                                break;
                            }
                            poolStepped = 0;
                        } else {
                            byte slot = pendingFlags[j];
                            addToPool: {
                                if (n2 > 0) {
                                    // An object joins pool j only when its flags equal
                                    // pendingFlags[j]. The position it gets is that pool's current
                                    // count.
                                    if (slot != current.flags) {
                                        break addToPool;
                                    }
                                    slot = poolCounts[j];
                                }
                                byte position = slot;
                                pools[j].addElement(new StatusLineItem(this, StringRegistry.selectText, new StatusSelectHandler(this, current), current, position));
                                poolCounts[j]++;
                            }
                            j++;
                            poolStepped = 1;
                        }
                    }
                }
            }
            i++;
            stepped = 1;
        }
    }
}
