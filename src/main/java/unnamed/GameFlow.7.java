/*
 * Drives moves between game phases: starting a level from the map selection, loading a 26 by 34
 * map grid from a resource, checking save-name fields, installing a tile set, resetting the
 * session, dispatching numbered actions and building tabbed selection pages from SaveManager
 * definitions. The methods share static state here and in Level, MapScreen, GameCanvas and Engine.
 * For example, loadLevelData sets MapScreen's selectedCell, which startLevel reads, and
 * Level.flagValue, which buildBlocks reads. Most methods pack their arguments into one long, XOR
 * it with fixed constants and cut each result into bit fields for the objects they call.
 * dispatchAction sends actions 3 and 4 into buildBlocks, which copies its entry into localPlayer
 * before filtering.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class GameFlow extends BaseScreen implements Listener {

    /**
     * Gates startLevel, and in loadLevelData true selects a sprite size of 16 times Scale.factor.
     * When false and keyLow is nonzero, loadLevelData saves state instead of building the map.
     */
    public boolean active = true;
    /**
     * Set by initTileSet to the type it receives.
     */
    public static byte currentScreen;
    /**
     * Read by buildBlocks: 3 sets the class ids to 3 and 8, 1 or 6 and 2 or 7 select the two-tab
     * tier layouts, and other values fall back to a single tab when keyHigh is not negative.
     */
    public static byte flags;
    public static Vector unitList;
    public static boolean active2;
    /**
     * Holds the fixedConfig array passed to initTileSet by reference, so later changes to that
     * array show through here.
     */
    public static short[] coords;
    /**
     * Rebuilt by copyState; buildBlocks calls copyState on every run, so this always reflects the
     * last entry given.
     */
    public static Actor localPlayer;

    /**
     * Creates Level.handlers on first use, then appends; nothing checks for an earlier copy, so
     * the same handler can be registered twice.
     */
    public static void registerHandler(Handler handler) {
        if (Level.handlers == null)
            Level.handlers = new Vector();
        Level.handlers.addElement(handler);
    }

    /**
     * Does nothing when no actor has this id; otherwise it swaps in the new effects vector and
     * restarts eventCount at zero for it.
     */
    public static void setEntryList(int actorId, Vector effects) {
        Actor entry = Level.findActor(actorId);
        if (entry != null) {
            entry.effects = effects;
            entry.eventCount = 0;
        }
    }

    public final void startLevel(int keyHigh, char keyMid, short keyLow) {
        // The packed key is split into the key arguments that each callee expects.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // The key holds keyHigh in bits 32 to 63, keyMid in bits 16 to 31 and the low 16 bits of
        // keyLow in bits 0 to 15. The map key is cut back into 32/16/16-bit fields, the message
        // key into 16/32/16, and the save key into a top byte and a 56-bit remainder.
        long mapKey = key ^ 0x77958719e201L;
        int mapHigh = (int) (mapKey >>> 32);
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        long saveKey = key ^ 0x7323693a86f4L;
        int saveHigh = (int) (saveKey >>> 56);
        long saveRest = saveKey << 8 >>> 8;
        long messageKey = key ^ 0x7af17161c38fL;
        int messageHigh = (int) (messageKey >>> 48);
        int messageMid = (int) (messageKey << 16 >>> 32);
        int messageLow = (int) (messageKey << 48 >>> 48);
        // The whole body runs only while active is true; otherwise the call has no effect.
        if (this.active) {
            this.active = true;
            GameCanvas.clearInput();
            int cell = MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).selectedCell;
            // When keyLow is zero or negative, cell 2 sends the state and returns.
            if (keyLow <= 0) {
                if (cell == 2) {
                    StateSaver.getInstance().sendState((byte) -1, (byte) saveHigh, saveRest);
                    return;
                }
                cell = 7;
            }
            // Turns the selected cell into a message code: cells 1 to 6 give 13, 20, 9, 23, 11 and
            // 17, and cell 0 gives 0. Any selectedCell outside 0..6 throws
            // ArrayIndexOutOfBoundsException. loadLevelData leaves the selection at 3, which sends
            // code 9.
            byte[] codes = new byte[7];
            codes[1] = 13;
            codes[2] = 20;
            codes[3] = 9;
            codes[4] = 23;
            codes[5] = 11;
            codes[6] = 17;
            // The index is read again from MapScreen's selectedCell here, not from the local cell
            // variable.
            Messenger.getInstance().sendMessage(codes[MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).selectedCell], (short) messageHigh, -1, messageMid, (short) messageLow);
        }
    }

    public final void loadLevelData(long keyBase, char keyLow) {
        // keyBase is shifted up by 16 bits, so only its low 48 bits reach the seed; keyLow fills
        // bits 0 to 15.
        long seed = keyBase << 16 | (long) keyLow << 48 >>> 48;
        // The dispatch and intro keys use the same constant, so their fields are identical. The
        // sprite key is cut differently: 32 bits, then 24, then 8.
        long dispatchKey = seed ^ 0x150bef4f2fe0L;
        int dispatchHigh = (int) (dispatchKey >>> 32);
        int dispatchMid = (int) (dispatchKey << 32 >>> 48);
        int dispatchLow = (int) (dispatchKey << 48 >>> 48);
        long mapKey = seed ^ 0x116c76165cb8L;
        int mapHigh = (int) (mapKey >>> 32);
        int mapMid = (int) (mapKey << 32 >>> 48);
        int mapLow = (int) (mapKey << 48 >>> 48);
        long introKey = seed ^ 0x150bef4f2fe0L;
        int introHigh = (int) (introKey >>> 32);
        int introMid = (int) (introKey << 32 >>> 48);
        int introLow = (int) (introKey << 48 >>> 48);
        long saveKey = seed ^ 0x15da9835384dL;
        int saveHigh = (int) (saveKey >>> 56);
        long saveRest = saveKey << 8 >>> 8;
        long setMapKey = seed ^ 0x2790f6c66600L;
        int setMapHigh = (int) (setMapKey >>> 32);
        int setMapMid = (int) (setMapKey << 32 >>> 48);
        int setMapLow = (int) (setMapKey << 48 >>> 48);
        long spriteKey = seed ^ 0x3f7ea8175797L;
        int spriteHigh = (int) (spriteKey >>> 32);
        int spriteMid = (int) (spriteKey << 32 >>> 40);
        int spriteLow = (int) (spriteKey << 56 >>> 56);
        long commandKey = seed ^ 0x272c69445e87L;
        int commandHigh = (int) (commandKey >>> 32);
        int commandMid = (int) (commandKey << 32 >>> 48);
        int commandLow = (int) (commandKey << 48 >>> 48);
        long dialogKey = seed ^ 0x437f556af61aL;
        int dialogHigh = (int) (dialogKey >>> 32);
        int dialogMid = (int) (dialogKey << 32 >>> 48);
        int dialogLow = (int) (dialogKey << 48 >>> 48);
        // At level 0 the intro opens only if the tutorial has not been seen. A level-0 player who
        // has seen it gets no action at all, since the map work lives only in the else branch.
        if (GameMidlet.player.level == 0) {
            if (!Tutorial.seen) {
                IntroScreen.getInstance().open(introHigh, (char) introMid, (short) introLow);
                GameCanvas.refresh();
                return;
            }
        } else {
            BaseScreen screen = GameCanvas.activeScreen;
            // tickCount is reset unless the town or world screen is the one showing.
            if (screen != TownScreen.instance && screen != WorldScreen.instance) {
                GameCanvas.tickCount = 0;
            }
            // size starts as 0 when inactive and 1 when active, and becomes 16 * Scale.factor only
            // when keyLow is nonzero. With keyLow zero, the sprite is therefore created with size
            // 0 or 1.
            int size = this.active ? 1 : 0;
            if (keyLow > '\0') {
                if (size == 0) {
                    // Inactive with a nonzero keyLow: it sends command 9, saves state with code 0
                    // and stops without loading the map.
                    StateSaver.getInstance().sendCommand(9, commandHigh, commandMid, (short) commandLow);
                    StateSaver.getInstance().sendState((byte) 0, (byte) saveHigh, saveRest);
                    return;
                }
                size = 16 * Scale.factor;
            }
            // pendingSlot goes back to -1, the value initTileSet later compares its tileCount
            // against.
            Level.pendingSlot = -1;
            // The loading text brackets only the sprite creation; finish must follow start.
            ImageLoader.start(Strings2.loadingText);
            Sprite gameMap = Sprite.create(spriteHigh, decodeString(629398140 - 4351, 629398140 + 4935, (int) seed), spriteMid, (byte) spriteLow, size, size);
            ImageLoader.finish();
            Vector vector = new Vector();
            // 884 bytes is exactly the 26 by 34 grid read below.
            byte[] cells = new byte[884];
            int cellCount = 0;
            new MathUtil();
            InputStream stream = MathUtil.openStream(String.valueOf(Strings2.resourcePath())
                    + decodeString(629398140 - 4370, -629398140 - -4095, (int) seed));
            try {
                // 26 rows of 34 cells; a cell of value 69 marks a named place on the map
                for (int row = 0; row < 26; row++) {
                    for (int column = 0; column < 34; column++) {
                        // InputStream.read returns -1 at end of stream, and that value is stored
                        // as byte -1 instead of raising an error.
                        cells[row * 34 + column] = (byte) stream.read();
                        // Named cells get consecutive ids from 819 and names from
                        // Strings2.cellNames, in row-by-row order. The third 69 found gets id 821
                        // and cellNames[2], so cellNames needs one entry for each 69 in the grid.
                        if (cells[row * 34 + column] == 69) {
                            MapCell2 mapCell = new MapCell2();
                            mapCell.column = (byte) column;
                            mapCell.row = (byte) row;
                            mapCell.id = (short) (cellCount + 819);
                            mapCell.name = Strings2.cellNames[cellCount];
                            vector.addElement(mapCell);
                            cellCount++;
                        }
                    }
                }
                stream.close();
            } catch (IOException e) {
                // After a read error the grid keeps the bytes read so far, the rest stay 0, and
                // the map is still set up below.
                e.printStackTrace();
            }
            // flagValue starts at -1 here; buildBlocks reads it after its engine page has run.
            Level.flagValue = -1;
            MapScreen.initialized = true;
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).setMap(setMapHigh, setMapMid, (short) setMapLow, gameMap, cells, vector, 16 * Scale.factor, new MenuItem(Strings2.selectLabel, new Spacer()));
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).overlay = new Marker();
            // Selection starts at cell 3, which startLevel maps to code 9 unless the selection
            // changes first.
            MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).selectedCell = 3;
            // state starts as mapHigh and changes only in the branches below. With keyBase not
            // positive and keyLow nonzero, mapHigh itself must be 0 for the dialog to show.
            int state = mapHigh;
            // With a positive keyBase the map dispatches first; if no dialog exists afterwards the
            // method stops, and otherwise MapScreen.pendingFlag decides what follows.
            if (keyBase > 0L) {
                MapScreen.getInstance(state, mapMid, (char) mapLow).dispatch(dispatchHigh, (char) dispatchMid, (short) dispatchLow);
                GameCanvas.refresh();
                if (MapScreen.dialog == null)
                    return;
                state = MapScreen.pendingFlag;
            }
            if (keyBase > 0L) {
                if (state != 0)
                    return;
                // Goes on only when pendingFlag was 0, then takes showHints as the new state.
                state = GameCanvas.showHints ? 1 : 0;
            }
            if (keyLow > '\0') {
                if (state != 0)
                    return;
                // Reached only with state 0. For example, pendingFlag 0 and showHints false give
                // state 0, the dialog is shown and pendingFlag ends as 1. With keyLow zero the
                // current state is stored unchanged.
                MapScreen.dialog.show(dialogHigh, (char) dialogMid, dialogLow);
                state = 1;
            }
            MapScreen.pendingFlag = (byte) state;
        }
    }

    /**
     * Returns true only when all three fields are non-empty, fields 1 and 2 are equal and field 0
     * differs from field 1. Otherwise it shows one entry of Strings2.nameErrors and returns false.
     * Later checks overwrite errorIndex, so the last failing rule is reported: three empty fields
     * give index 4, because empty strings are equal. The array needs at least three fields with
     * non-null text.
     */
    public static boolean checkNamesMatch(TextInputField[] saveFields) {
        long key = 0x61c70891833eL ^ 0x38210eda0447L;
        int messageHigh = (int) (key >>> 32);
        int messageMid = (int) (key << 32 >>> 48);
        int messageLow = (int) (key << 48 >>> 48);
        int errorIndex = -1;
        for (int i = 0; i < 3; i++)
            if (saveFields[i].text.equals("")) {
                errorIndex = i;
            }
        if (!saveFields[1].text.equals(saveFields[2].text)) {
            errorIndex = 3;
        }
        if (saveFields[0].text.equals(saveFields[1].text)) {
            errorIndex = 4;
        }
        if (errorIndex != -1) {
            GameCanvas.showMessage(messageHigh, (char) messageMid, messageLow, Strings2.nameErrors[errorIndex]);
            return false;
        }
        return true;
    }

    /**
     * Installs a tile set into Level's statics, reads the tile ids and then either asks StateSaver
     * for a slot or opens the overlay layer.
     */
    public static void initTileSet(byte[] mapIds, byte type,
            byte tileCount, byte tileStride, Image tileImage,
            short[] fixedConfig, Vector tileFrames, Vector tileFrameNames) {
        long key = 24757839283128L;
        long slotKey = key ^ 0x281cec78fd7L;
        long slotRest = slotKey >>> 8;
        int slotLow = (int) (slotKey << 56 >>> 56);
        long overlayKey = key ^ 0x620e396bf132L;
        int overlayHigh = (int) (overlayKey >>> 32);
        int overlayMid = (int) (overlayKey << 32 >>> 48);
        int overlayLow = (int) (overlayKey << 48 >>> 48);
        coords = fixedConfig;
        GameCanvas.tickCount = 0;
        currentScreen = type;
        Level.tileFrames = tileFrames;
        Level.tileFrameNames = tileFrameNames;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(mapIds);
        Level.tileData = new short[mapIds.length];
        Level.tileStride = tileStride;
        // Each tile spans tileStride entries, so this is the number of whole tiles: 120 ids with
        // stride 12 give 10. A stride of 0 throws ArithmeticException.
        Level.tileCount = (short) (mapIds.length / tileStride);
        Level.tileImage = tileImage;
        if (tileImage != null) {
            int[] colorTable = new int[4];
            // Reads the 2 by 2 pixel block at the image's top-left corner with scanlength 2; only
            // entry 0, the top-left pixel's ARGB value, is kept.
            tileImage.getRGB(colorTable, 0, 2, 0, 0, 2, 2);
            Level.tileColor = colorTable[5 - 5];
        }
        try {
            // ByteArrayInputStream.read yields 0 to 255, so ids are stored unsigned. The loop
            // length equals the array length, so -1 is never read.
            for (int i = 0; i < Level.tileData.length; i++)
                Level.tileData[i] = (short) inputStream.read();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tileCount argument, not Level.tileCount, is compared with Level.pendingSlot. A slot
        // is requested when they differ, and the overlay opens when they match.
        if (tileCount != Level.pendingSlot)
            StateSaver.getInstance().requestSlot(tileCount, slotRest, (byte) slotLow);
        else
            GameCanvas.overlayLayer.open(overlayHigh, overlayMid, (short) overlayLow);
    }

    /**
     * Each call shows a newly created InfoScreen under the info title.
     */
    public final void openScreen() {
        GameCanvas.showScreen(Strings2.infoTitle, new InfoScreen());
    }

    public static void resetGame(byte type, int index, int keyA) {
        // type fills bits 56 to 63, index bits 24 to 55 and the low 24 bits of keyA bits 0 to 23.
        // The enter key is cut into a 48-bit remainder and 16 low bits, and the login key into 32,
        // 8 and 24 bits.
        long key = (long) type << 56 | (long) index << 32 >>> 8 | (long) keyA << 40 >>> 40;
        long openKey = key ^ 0x9bafc683809L;
        int openHigh = (int) (openKey >>> 32);
        int openMid = (int) (openKey << 32 >>> 48);
        int openLow = (int) (openKey << 48 >>> 48);
        long enterKey = key ^ 0x55da68d48fcdL;
        long enterRest = enterKey >>> 16;
        int enterLow = (int) (enterKey << 48 >>> 48);
        long loginKey = key ^ 0x272aed72ab2aL;
        int loginHigh = (int) (loginKey >>> 32);
        int loginMid = (int) (loginKey << 32 >>> 56);
        int loginLow = (int) (loginKey << 40 >>> 40);
        long playerKey = key ^ 0x6a0e30dedd30L;
        // The outgoing player's item vector is emptied before GameMidlet.player is replaced below,
        // so any other holder of that vector sees it empty.
        if (GameMidlet.player.items != null)
            GameMidlet.player.items.removeAllElements();
        Level.selectedRecord = -1;
        Level.recordTable = null;
        Level.bannerHeight = 24;
        PlayerSession session = PlayerSession.getInstance();
        session.clear();
        // The login screen is opened and entered while Config.loggedIn, Party.leader and
        // Config.attempts still hold their previous values.
        LoginScreen.getInstance(loginHigh, (byte) loginMid, loginLow).open(openHigh, (char) openMid, (short) openLow);
        LoginScreen.getInstance(loginHigh, (byte) loginMid, loginLow).enter(enterRest,
                (char) enterLow);
        Config.loggedIn = false;
        Party.leader = null;
        Config.attempts = 0;
        MenuScreen3.current = null;
        Level.dialogQueue.removeAllElements();
        // The player and stats objects are replaced, then GameCanvas listeners and the engine's
        // listener are cleared.
        GameMidlet.player = new Actor(playerKey);
        GameMidlet.stats = new PlayerStats();
        GameCanvas.listeners.removeAllElements();
        GameEngine.getInstance().listener = null;
    }

    public final void dispatchAction(int action, long keyBase, int value, char keyLow) {
        // Same seed layout as loadLevelData. The character key is cut into 8, 32 and 24 bits, and
        // the stat key into a high 32 bits and a low 32-bit remainder.
        long seed = keyBase << 16 | (long) keyLow << 48 >>> 48;
        long commandKey = seed ^ 0x7501d660491aL;
        int commandHigh = (int) (commandKey >>> 32);
        int commandMid = (int) (commandKey << 32 >>> 48);
        int commandLow = (int) (commandKey << 48 >>> 48);
        long blocksKey = seed ^ 0x113622e162c3L;
        int blocksHigh = (int) (blocksKey >>> 32);
        int blocksMid = (int) (blocksKey << 32 >>> 48);
        int blocksLow = (int) (blocksKey << 48 >>> 48);
        long characterKey = seed ^ 0x345a394d0b66L;
        int characterHigh = (int) (characterKey >>> 56);
        int characterMid = (int) (characterKey << 8 >>> 32);
        int characterLow = (int) (characterKey << 40 >>> 40);
        long valueKey = seed ^ 0x72546c8af323L;
        int valueHigh = (int) (valueKey >>> 32);
        int valueMid = (int) (valueKey << 32 >>> 48);
        int valueLow = (int) (valueKey << 48 >>> 48);
        long statKey = seed ^ 0x2f00908b26e6L;
        int statHigh = (int) (statKey >>> 32);
        long statRest = statKey << 32 >>> 32;
        long messageKey = seed ^ 0x1f5ef35d58b5L;
        int messageHigh = (int) (messageKey >>> 48);
        int messageMid = (int) (messageKey << 16 >>> 32);
        int messageLow = (int) (messageKey << 48 >>> 48);
        // Handles action codes 0 to 5, and any other code does nothing. Only actions 2 and 5 use
        // value: 2 sends it through StateSaver, and 5 uses it as the message code.
        switch (action) {
        case 0:
            Commands.getInstance().applyPacket(GameMidlet.player.id, commandHigh, (short) commandMid, (char) commandLow);
            GameCanvas.clearInput();
            break;
        case 1:
            Character.getCharacter((byte) characterHigh, characterMid, characterLow).setStat(statHigh, statRest);
            break;
        case 2:
            StateSaver.getInstance().sendValue(valueHigh, (short) valueMid, value, valueLow);
            break;
        case 3:
            // Actions 3 and 4 differ only in the page mode, 0 or 1, which buildBlocks stores in
            // Engine.mode.
            getInstance().buildBlocks(blocksHigh, blocksMid, blocksLow, GameMidlet.player, 0);
            break;
        case 4:
            getInstance().buildBlocks(blocksHigh, blocksMid, blocksLow, GameMidlet.player, 1);
            break;
        case 5:
            // Both timers are set before the message goes out.
            Level.timerA = 300;
            Level.timerB = 100;
            Messenger.getInstance().sendMessage(value, (short) messageHigh, -1, messageMid,
                    (short) messageLow);
            break;
        default:
            break;
        }
    }

    public static void setSelection(int selection) {
        long key = 14394559272173L;
        long characterKey = key ^ 0x5164ee95f64bL;
        int characterHigh = (int) (characterKey >>> 56);
        int characterMid = (int) (characterKey << 8 >>> 32);
        int characterLow = (int) (characterKey << 40 >>> 40);
        long statKey = key ^ 0x4a3e4753dbcbL;
        int statHigh = (int) (statKey >>> 32);
        long statRest = statKey << 32 >>> 32;
        Character.getCharacter((byte) characterHigh, characterMid, characterLow).selectedId = (byte) selection;
        // The selection is stored first in every case. If the player already has a different
        // faction, the stat is set and no menu appears. The confirm (0) and cancel (1) menu shows
        // only when the faction equals the selection or is -1.
        if (GameMidlet.player.faction != selection && GameMidlet.player.faction != -1) {
            Character.getCharacter((byte) characterHigh, characterMid, characterLow).setStat(statHigh, statRest);
            return;
        }
        Vector choices = new Vector();
        choices.addElement(new MenuItem(Strings2.confirmLabel, 0));
        choices.addElement(new MenuItem(Strings2.cancelLabel, 1));
        ItemList.getInstance().showWithAlign(choices, 2);
    }

    /**
     * Replaces localPlayer, copying only level, tens and the item keys from entry. turnCount
     * starts at 0.
     */
    public static void copyState(Actor entry) {
        localPlayer = new Actor(0x1098548778e9L ^ 0xd58ad02fe73L);
        localPlayer.items = new Vector();
        localPlayer.turnCount = 0;
        localPlayer.level = entry.level;
        localPlayer.tens = entry.tens;
        for (int i = 0; i < entry.items.size(); i++) {
            // Each item gets a new EntryRef carrying the same key, so localPlayer and entry do not
            // share EntryRef objects; entry.items must not be null.
            EntryRef ref = new EntryRef();
            ref.key = ((EntryRef) entry.items.elementAt(i)).key;
            localPlayer.addItem(ref);
        }
    }

    private void buildBlocks(int keyHigh, int keyMid, int keyLow, Actor entry, int pageMode) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long prepareKey = key ^ 0x76bbe9d68a0L;
        int prepareHigh = (int) (prepareKey >>> 32);
        int prepareMid = (int) (prepareKey << 32 >>> 48);
        int prepareLow = (int) (prepareKey << 48 >>> 48);
        long pageKey = key ^ 0x1d4541e6cca7L;
        int pageHigh = (int) (pageKey >>> 48);
        int pageMid = (int) (pageKey << 16 >>> 32);
        int pageLow = (int) (pageKey << 48 >>> 48);
        long boxKey = key ^ 0x3254d54fb449L;
        int boxHigh = (int) (boxKey >>> 48);
        int boxMid = (int) (boxKey << 16 >>> 48);
        int boxLow = (int) (boxKey << 32 >>> 32);
        // localPlayer is rebuilt before filtering, but the level checks below read entry directly.
        copyState(entry);
        byte[] tiers = null;
        byte[] classIds = new byte[2];
        // Class ids default to 0 and 0; flags 3 sets 3 and 8, and groups 1/6 and 2/7 overwrite
        // them below.
        if (flags == 3) {
            classIds[0] = 3;
            classIds[1] = 8;
        }
        PrintStream out = System.out;
        new StringBuffer(decodeString(1951501230 + 653, 1951501230 + 2466, (int) key)).append(flags);
        byte group = flags;
        Vector[] tabs;
        String[] titles;
        byte[] counts;
        setup: {
            // With keyHigh not negative, flags 1 or 6 give tabs for tiers 10 and 20, and flags 2
            // or 7 give tiers 40 and 50. Any other value falls back to one "all" tab with tiers
            // left null. With keyHigh negative, tabs gets flags entries but only the first is
            // created.
            if (keyHigh >= 0) {
                switch (group) {
                case 1:
                case 6:
                    tiers = new byte[]{ 10, 20 };
                    tabs = new Vector[2];
                    tabs[0] = new Vector();
                    tabs[1] = new Vector();
                    titles = new String[2];
                    titles[0] = Strings2.levelTenTitle;
                    titles[1] = Strings2.levelTwentyTitle;
                    classIds[0] = 1;
                    classIds[1] = 6;
                    counts = new byte[2];
                    break setup;
                case 2:
                case 7:
                    tiers = new byte[]{ 40, 50 };
                    tabs = new Vector[2];
                    tabs[0] = new Vector();
                    tabs[1] = new Vector();
                    titles = new String[2];
                    titles[0] = Strings2.levelFortyTitle;
                    titles[1] = Strings2.levelFiftyTitle;
                    counts = new byte[2];
                    classIds[0] = 2;
                    classIds[1] = 7;
                    break setup;
                default:
                    group = 1;
                    break;
                }
            }
            tabs = new Vector[group];
            tabs[0] = new Vector();
            titles = new String[1];
            titles[0] = Strings2.allTitle;
            counts = new byte[1];
        }
        // Walk all definitions, put the matching ones into the tabs, then open the page
        int index = 0;
        int checkEnd;
        // With keyHigh positive, the end-of-list test runs before each definition; otherwise
        // definition 0 is taken without it. Every later pass runs the test, because checkEnd is
        // set to 1 after index++.
        if (keyHigh <= 0) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            next: {
                Definition def;
                loaded: {
                    int value;
                    int limit;
                    compare: {
                        if (checkEnd != 0) {
                            if (index >= SaveManager.definitions.length) {
                                // After the last definition, the engine is prepared, made modal,
                                // given the titles and tabs, set to pageMode and run. When run
                                // returns, Level.flagValue carries the outcome.
                                Engine.getInstance().prepare(prepareHigh, (char) prepareMid, (short) prepareLow);
                                Engine.modal = true;
                                Engine.getInstance().openPage((char) pageHigh, titles, pageMid, tabs, null, pageLow);
                                Engine.mode = pageMode;
                                Engine.getInstance().run();
                                GameCanvas.refresh();
                                value = Level.flagValue;
                                // With keyLow positive and keyMid not negative, the method stops
                                // unless flagValue is 57, and then showHints decides whether the
                                // choice box opens. With keyLow not positive, any nonzero
                                // flagValue opens it, -1 included.
                                if (keyLow > 0) {
                                    limit = 57;
                                    if (keyMid < 0) {
                                        break compare;
                                    }
                                    if (value != limit) {
                                        return;
                                    }
                                    value = GameCanvas.showHints ? 1 : 0;
                                }
                                if (value != 0) {
                                    GameCanvas.messageBox = new MessageBox();
                                    // The box is built from Engine.selection as the engine run
                                    // left it.
                                    GameCanvas.messageBox.showChoices(Engine.selection, (char) boxHigh, (short) boxMid, boxLow);
                                }
                                return;
                            }
                            checkEnd = 0;
                            continue;
                        }
                        def = SaveManager.definitions[index];
                        // With keyMid not negative, definitions whose parentIndex is -2 are
                        // skipped outright.
                        if (keyMid < 0) {
                            break loaded;
                        }
                        value = def.parentIndex;
                        limit = -2;
                    }
                    if (value == limit) {
                        break next;
                    }
                    def = SaveManager.definitions[index];
                }
                Definition current = def;
                short parent = def.parentIndex;
                short requiredLevel;
                // With keyMid positive, requiredLevel is the parent MonsterDef's level when
                // parentIndex is at least 0 and keyLow is positive, and the definition's own
                // MonsterDef level otherwise. With keyMid not positive it is just parentIndex. The
                // casts need those definitions to be MonsterDef instances.
                if (keyMid > 0) {
                    if (parent >= 0) {
                        requiredLevel = ((MonsterDef) SaveManager.definitions[current.parentIndex]).level;
                        if (keyLow <= 0) {
                            parent = ((MonsterDef) current).level;
                            requiredLevel = parent;
                        }
                    } else {
                        parent = ((MonsterDef) current).level;
                        requiredLevel = parent;
                    }
                } else {
                    requiredLevel = parent;
                }
                Definition checked = current;
                if (keyLow > 0) {
                    if (checked == null) {
                        break next;
                    }
                    checked = current;
                }
                // With keyMid positive and keyLow positive, a definition with requirements[0] or
                // requirements[1] above 0 is compared by entry.level, and one with neither above 0
                // is skipped. With keyLow not positive and requirements[0] not positive,
                // requirements[1] itself is compared.
                int check = checked.requirements[0];
                if (keyMid > 0) {
                    if (check <= 0) {
                        check = current.requirements[1];
                        if (keyLow > 0) {
                            if (check <= 0) {
                                break next;
                            }
                            check = entry.level;
                        }
                    } else {
                        check = entry.level;
                    }
                }
                short target = requiredLevel;
                // With keyLow positive, check must equal requiredLevel, or requiredLevel must be
                // 0. Entry level 15 against requiredLevel 20 is skipped, while requiredLevel 0
                // accepts any level. Then the first class id is compared with the definition's
                // classId.
                if (keyMid >= 0) {
                    if (check != target) {
                        check = requiredLevel;
                        if (keyLow > 0) {
                            if (check != 0) {
                                break next;
                            }
                            check = classIds[0];
                        }
                    } else {
                        check = classIds[0];
                    }
                    target = current.classId;
                }
                // The definition passes if its classId equals classIds[0] or classIds[1]. check
                // then becomes parentIndex and target -2, so the test below admits it when
                // parentIndex is above -2.
                if (keyMid > 0) {
                    if (check != target) {
                        check = classIds[1];
                        target = current.classId;
                        if (keyMid >= 0) {
                            if (check != target) {
                                break next;
                            }
                            check = current.parentIndex;
                            target = -2;
                        }
                    } else {
                        check = current.parentIndex;
                        target = -2;
                    }
                }
                // With tiers null, accepted definitions go into the single tab, each with the
                // tab's running count as its slot. With tiers set, they go into each tab whose
                // tier matches the definition's tier.
                if (check > target) {
                    byte[] counters = tiers;
                    grouped: {
                        if (keyHigh > 0) {
                            if (counters != null) {
                                break grouped;
                            }
                            byte slot = counts[0];
                            tabs[0].addElement(new SelectAction(this, Strings2.selectLabel, new ActionCallback(this, current), current, slot));
                            counters = counts;
                        }
                        // The count grows after the item is built, so slots run 0, 1, 2 in the
                        // order definitions are accepted.
                        counters[0]++;
                        if (keyHigh >= 0) {
                            break next;
                        }
                    }
                    int tab = 0;
                    int checkTab;
                    if (keyMid <= 0) {
                        checkTab = 0;
                    } else {
                        checkTab = 1;
                    }
                    // With keyMid positive, each tab is bounds-checked and then matched by tier.
                    // With tiers 10 and 20, a tier-20 definition lands in tabs[1] with slot
                    // counts[1], and that count then grows by one.
                    while (true) {
                        if (checkTab != 0) {
                            if (tab >= tabs.length) {
                                break;
                            }
                            checkTab = 0;
                        } else {
                            byte tier = tiers[tab];
                            matched: {
                                if (keyMid > 0) {
                                    if (tier != current.tier) {
                                        break matched;
                                    }
                                    tier = counts[tab];
                                }
                                byte slot = tier;
                                tabs[tab].addElement(new InfoItem(this, Strings2.selectLabel, new ItemCallback(this, current), current, slot));
                                counts[tab]++;
                            }
                            tab++;
                            checkTab = 1;
                        }
                    }
                }
            }
            // The index advances after every definition, accepted or skipped, and the end test is
            // switched on for the next pass.
            index++;
            checkEnd = 1;
        }
    }
}
