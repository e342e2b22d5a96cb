/*
 * Holds static state shared by the map and battle screens (map type, level, heights, a character
 * copy) and routines that load map data, reset the session, react to menu choices and build item
 * tabs. Several methods pack their integer parameters into one 64-bit key, XOR it with fixed
 * constants and slice each result into the argument groups passed to other screens' calls, so
 * those parameters decide what the later calls receive. loadBattleMap reads a 26 by 34 cell map
 * from a resource, gathers markers and puts MapScreen into mode 3. loadImageData fills MapState's
 * cell grid and either requests a map or shows the map view. handleMenuChoice dispatches on a
 * choice number; choices 3 and 4 run processGrid, which calls copyState and then walks
 * ItemCatalog.items to fill the tabs shown by Remote.
 */
package game;

import game.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends Screen implements ScreenCallback {
    /**
     * Set by loadImageData from its priority argument.
     */
    public static byte mapType;
    /**
     * Read by processGrid to choose the tab layout: 1 or 6 and 2 or 7 give two tabs, and 3 presets
     * the categories to 3 and 8.
     */
    public static byte level;
    public static Vector unitList;
    public static boolean paused;
    /**
     * showModeHint does nothing while this is false; loadBattleMap uses it to choose between
     * loading the map and only sending a request.
     */
    public boolean active = true;
    /**
     * Set by loadImageData to the table it receives; the array is stored by reference.
     */
    public static short[] heights;
    /**
     * Replaced on every copyState call, so it holds only the most recent copy.
     */
    public static Character characterCopy;

    /**
     * Creates the shared vector the first time it is needed; actions are appended in call order
     * and duplicates are kept.
     */
    public static void addPendingAction(PendingAction action) {
        if (MapState.pendingActions == null) {
            MapState.pendingActions = new Vector<>();
        }
        MapState.pendingActions.addElement(action);
    }

    /**
     * If no character has this id, nothing changes; otherwise the list is stored by reference and
     * itemIndex goes back to 0 so reading starts at the first item of the new list.
     */
    public static void setItems(int propertyId, Vector items) {
        Character character;
        if ((character = MapState.findCharacter(propertyId)) != null) {
            character.items = items;
            character.itemIndex = 0;
        }
    }

    public final void showModeHint(int keyHigh, char keyMid, short keyLow) {
        // The call key is split into the argument groups of the calls below.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // keyHigh fills bits 32-63, keyMid bits 16-31 and keyLow bits 0-15; each XOR result is
        // then cut into the fields the matching call expects, such as the top 8 bits and the low
        // 56 bits for sendAction.
        long screenKey = key ^ 0x77958719e201L;
        int screenHigh = (int) (screenKey >>> 32);
        int screenMid = (int) (screenKey << 32 >>> 48);
        int screenLow = (int) (screenKey << 48 >>> 48);
        long sendKey = key ^ 0x7323693a86f4L;
        int sendHigh = (int) (sendKey >>> 56);
        long sendLow = sendKey << 8 >>> 8;
        long hintKey = key ^ 0x7af17161c38fL;
        int hintHigh = (int) (hintKey >>> 48);
        int hintMid = (int) (hintKey << 16 >>> 32);
        int hintLow = (int) (hintKey << 48 >>> 48);
        if (active) {
            active = true;
            // Dialogs are closed before the mode is read, so a hint never appears over an open
            // dialog.
            Game.closeDialogs();
            int length = MapScreen.getInstance(screenHigh, screenMid, (char) screenLow).mode;
            // When keyLow is zero or negative and the mode is 2, an action is sent and no hint is
            // shown.
            if (keyLow <= 0) {
                if (length == 2) {
                    RequestSender.getInstance().sendAction((byte) -1, (byte) sendHigh, sendLow);
                    return;
                }
                length = 7;
            }
            // Index 0 keeps the default 0, so modes 0 to 6 each map to a hint id; for example,
            // mode 3, which loadBattleMap sets, picks 9. A mode above 6 would index past the
            // array.
            byte[] hintIds = new byte[7];
            hintIds[1] = 13;
            hintIds[2] = 20;
            hintIds[3] = 9;
            hintIds[4] = 23;
            hintIds[5] = 11;
            hintIds[6] = 17;
            HintManager.getInstance().showHint(hintIds[MapScreen.getInstance(screenHigh, screenMid, (char) screenLow).mode], (short) hintHigh, -1, hintMid, (short) hintLow);
        }
    }

    public final void loadBattleMap(long keyHigh, char keyLow) {
        // The call key is split into the argument groups of the calls below.
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        // keyHigh is shifted up 16 bits and keyLow fills bits 0-15. showKey and introKey use the
        // same constant, so the show and intro calls receive identical argument groups.
        long showKey = key ^ 0x150bef4f2fe0L;
        int showHigh = (int) (showKey >>> 32);
        int showMid = (int) (showKey << 32 >>> 48);
        int showLow = (int) (showKey << 48 >>> 48);
        long screenKey = key ^ 0x116c76165cb8L;
        int screenHigh = (int) (screenKey >>> 32);
        int screenMid = (int) (screenKey << 32 >>> 48);
        int screenLow = (int) (screenKey << 48 >>> 48);
        long introKey = key ^ 0x150bef4f2fe0L;
        int introHigh = (int) (introKey >>> 32);
        int introMid = (int) (introKey << 32 >>> 48);
        int introLow = (int) (introKey << 48 >>> 48);
        long sendKey = key ^ 0x15da9835384dL;
        int sendHigh = (int) (sendKey >>> 56);
        long sendLow = sendKey << 8 >>> 8;
        long setupKey = key ^ 0x2790f6c66600L;
        int setupHigh = (int) (setupKey >>> 32);
        int setupMid = (int) (setupKey << 32 >>> 48);
        int setupLow = (int) (setupKey << 48 >>> 48);
        long tileKey = key ^ 0x3f7ea8175797L;
        int tileHigh = (int) (tileKey >>> 32);
        int tileMid = (int) (tileKey << 32 >>> 40);
        int tileLow = (int) (tileKey << 56 >>> 56);
        long requestKey = key ^ 0x272c69445e87L;
        int requestHigh = (int) (requestKey >>> 32);
        int requestMid = (int) (requestKey << 32 >>> 48);
        int requestLow = (int) (requestKey << 48 >>> 48);
        long popupKey = key ^ 0x437f556af61aL;
        int popupHigh = (int) (popupKey >>> 32);
        int popupMid = (int) (popupKey << 32 >>> 48);
        int popupLow = (int) (popupKey << 48 >>> 48);
        // With maxTurns at 0, the intro screen is shown only before the session has started; once
        // it has started, the method does nothing.
        if (GameMidlet.mainCharacter.maxTurns == 0) {
            if (!SessionState.started) {
                IntroScreen.getInstance().show(introHigh, (char) introMid, (short) introLow);
                Game.refresh();
                return;
            }
        } else {
            Screen screen = Game.currentScreen;
            // Because a char is never negative, the first test always holds: the cursor stays
            // where it is on WorldScreen or CityScreen and is reset to 0 on any other screen.
            checkScreen: {
                if (keyLow >= '\0') {
                    if (screen == WorldScreen.instance) {
                        break checkScreen;
                    }
                    screen = Game.currentScreen;
                }
                if (screen != CityScreen.instance) {
                    Game.cursor = 0;
                }
            }
            // When keyLow is nonzero and the screen is inactive, request 9 and an action are sent
            // instead of loading. When active, the tile size becomes 16 times
            // TileMetrics.tileSize, for example 32 for a tileSize of 2. When keyLow is 0, the size
            // passed on is just the active flag, 1 or 0.
            int flagOrSize = active ? 1 : 0;
            if (keyLow > '\0') {
                if (flagOrSize == 0) {
                    RequestSender.getInstance().sendRequest(9, requestHigh, requestMid, (short) requestLow);
                    RequestSender.getInstance().sendAction((byte) 0, (byte) sendHigh, sendLow);
                    return;
                }
                flagOrSize = 16 * TileMetrics.tileSize;
            }
            int tileSize = flagOrSize;
            // Clearing the current map id means a later loadImageData call treats every map id
            // other than -1 as one it must request.
            MapState.currentMapId = -1;
            Loader.start(Strings2.loading);
            // The Loader is shown only for the length of the tile set load; the resource name
            // comes from decodeString with the key.
            TileSet tileSet = TileSet.load(tileHigh, decodeString(629398140 - 4351, 629398140 + 4935, (int) key), tileMid, (byte) tileLow, tileSize, tileSize);
            Loader.stop();
            Vector markers = new Vector<>();
            // 884 bytes is exactly 26 rows times 34 columns, indexed as row * 34 + column.
            byte[] mapData = new byte[884];
            int markerCount = 0;
            new ResourceLoader();
            // The map resource path is the shared resource prefix followed by a name from
            // decodeString.
            InputStream stream = ResourceLoader.open(new StringBuffer(String.valueOf(Strings2.resourcePrefix()))
                    .append(decodeString(629398140 - 4370, -629398140 - -4095, (int) key)).toString());
            try {
                // The map file holds 26 rows of 34 cells; cell value 69 marks a map marker.
                int row = 0;
                int checkRow;
                // Both branches end up reading row 0 first: with checkRow at 1 the row-limit test
                // fails for row 0 and sets checkRow to 0.
                if (keyHigh <= 0L) {
                    checkRow = 0;
                } else {
                    checkRow = 1;
                }
                rows: while (true) {
                    if (checkRow == 0) {
                        int column = 0;
                        int checkColumn;
                        // keyLow is a char and so never negative, which makes checkColumn start at
                        // 1; column 0 passes the bound test and is then read, so each row reads
                        // exactly 34 bytes before row advances.
                        if (keyLow < '\0') {
                            checkColumn = 0;
                        } else {
                            checkColumn = 1;
                        }
                        while (true) {
                            if (checkColumn != 0) {
                                if (column >= 34) {
                                    row++;
                                    checkRow = 1;
                                    continue rows;
                                }
                                checkColumn = 0;
                                continue;
                            }
                            // read returns -1 once the stream ends, which is stored as byte -1;
                            // the cell is still checked for a marker.
                            mapData[row * 34 + column] = (byte) stream.read();
                            if (mapData[row * 34 + column] == 69) {
                                MapMarker marker;
                                (marker = new MapMarker()).column = (byte) column;
                                marker.row = (byte) row;
                                // Marker ids count up from 819 in reading order, so the third
                                // marker found gets 821. Each marker takes the name at its count,
                                // so there must be at least as many names in markerNames as cells
                                // equal to 69.
                                marker.id = (short) (markerCount + 819);
                                marker.name = Strings2.markerNames[markerCount];
                                markers.addElement(marker);
                                markerCount++;
                            }
                            column++;
                            checkColumn = 1;
                        }
                    }
                    if (row >= 26) {
                        stream.close();
                        break;
                    }
                    checkRow = 0;
                }
            } catch (IOException e) {
                // After an IOException the rest of mapData stays zero and the markers found so far
                // are still used.
                e.printStackTrace();
            }
            MapState.selectedMarker = -1;
            MapScreen.battleMode = true;
            // The screen size passed here is always 16 times tileSize, even when keyLow was 0 and
            // the tile set got the smaller value.
            MapScreen.getInstance(screenHigh, screenMid, (char) screenLow).setup(setupHigh, setupMid, (short) setupLow, tileSet, mapData, markers, 16 * TileMetrics.tileSize, new FormString(Strings2.caption, new BattleMenuAction()));
            MapScreen.getInstance(screenHigh, screenMid, (char) screenLow).controller = new BattleController();
            MapScreen.getInstance(screenHigh, screenMid, (char) screenLow).mode = 3;
            // When keyHigh is positive, the screen is shown and the method stops if there is no
            // popup, if pendingFlag is set or if showOnEnter is true. When keyHigh is not
            // positive, state starts from the screenHigh slice. A nonzero keyLow then shows the
            // popup only if state is 0, and records this by storing 1 in pendingFlag.
            int state = screenHigh;
            if (keyHigh > 0L) {
                MapScreen.getInstance(state, screenMid, (char) screenLow).show(showHigh, (char) showMid, (short) showLow);
                Game.refresh();
                if (MapScreen.popup == null) {
                    return;
                }
                state = MapScreen.pendingFlag;
            }
            if (keyHigh > 0L) {
                if (state != 0) {
                    return;
                }
                state = Game.showOnEnter ? 1 : 0;
            }
            if (keyLow > '\0') {
                if (state != 0) {
                    return;
                }
                MapScreen.popup.show(popupHigh, (char) popupMid, popupLow);
                state = 1;
            }
            MapScreen.pendingFlag = (byte) state;
        }
    }

    public static boolean checkYesNo(TextField[] fields) {
        long key = 0x61c70891833eL ^ 0x38210eda0447L;
        int noticeHigh = (int) (key >>> 32);
        int noticeMid = (int) (key << 32 >>> 48);
        int noticeLow = (int) (key << 48 >>> 48);
        int choiceIndex = -1;
        // The last empty field among the first three wins. A difference between fields 1 and 2
        // then overrides it with 3, and equal fields 0 and 1 override everything with 4. For
        // example, three empty fields give 4. The array needs at least three fields, each with
        // non-null text.
        for (int i = 0; i < 3; i++) {
            TextField currentField = fields[i];
            if (currentField.text.equals("")) {
                choiceIndex = i;
            }
        }
        TextField field1 = fields[1];
        TextField field2 = fields[2];
        if (!field1.text.equals(field2.text)) {
            choiceIndex = 3;
        }
        TextField field3 = fields[0];
        TextField field4 = fields[1];
        if (field3.text.equals(field4.text)) {
            choiceIndex = 4;
        }
        // The option text at the chosen index is shown as a notice and false means the input was
        // rejected; true only when no rule matched.
        if (choiceIndex != -1) {
            Game.showNotice(noticeHigh, (char) noticeMid, noticeLow, Strings2.options[choiceIndex]);
            return false;
        }
        return true;
    }

    public static void loadImageData(byte[] data, byte priority, byte convert,
            byte charfmt, Image image, short[] hpsU16tbl, Vector images, Vector buttons) {
        long key = 24757839283128L;
        // The map-request and view argument groups are sliced from fixed constants, so they do not
        // depend on the parameters.
        long requestKey = key ^ 0x281cec78fd7L;
        long requestHigh = requestKey >>> 8;
        int requestLow = (int) (requestKey << 56 >>> 56);
        long viewKey = key ^ 0x620e396bf132L;
        int viewHigh = (int) (viewKey >>> 32);
        int viewMid = (int) (viewKey << 32 >>> 48);
        int viewLow = (int) (viewKey << 48 >>> 48);
        heights = hpsU16tbl;
        Game.cursor = 0;
        mapType = priority;
        MapState.images = images;
        MapState.buttons = buttons;
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        // There is one cell per input byte, each holding 0 to 255. rows is the byte count divided
        // by charfmt, so 884 bytes with 34 columns give 26 rows, and a charfmt of 0 throws an
        // ArithmeticException.
        MapState.cells = new short[data.length];
        MapState.columns = charfmt;
        MapState.rows = (short) (data.length / charfmt);
        MapState.fortressImage = image;
        if (image != null) {
            int[] rgb = new int[4];
            // Reads the top-left 2 by 2 block of pixels and uses the pixel at (0, 0) as the
            // background colour; the image must be at least 2 by 2.
            image.getRGB(rgb, 0, 2, 0, 0, 2, 2);
            MapState.backgroundColor = rgb[0];
        }
        try {
            for (int i = 0; i < MapState.cells.length; i++) {
                MapState.cells[i] = (short) bis.read();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // When the requested map id differs from the loaded one, the map is fetched and the view
        // is not shown yet; only a matching id shows the map view at once.
        if (convert != MapState.currentMapId) {
            RequestSender.getInstance().requestMap(convert, requestHigh, (byte) requestLow);
            return;
        }
        Game.mapView.show(viewHigh, viewMid, (short) viewLow);
    }

    public final void showConfirmDialog() {
        Game.showDialog(Strings2.dialogMessage, new ConfirmAction());
    }

    public static void resetGame(byte profileIndex, int cellIndex, int playerIndex) {
        // profileIndex takes bits 56-63, cellIndex bits 24-55 and playerIndex bits 0-23; each XOR
        // result is cut into the login, resource and screen arguments and the seed for the new
        // character.
        long sp = (long) profileIndex << 56 | (long) cellIndex << 32 >>> 8 | (long) playerIndex << 40 >>> 40;
        long loginKey = sp ^ 0x9bafc683809L;
        int missionId = (int) (loginKey >>> 32);
        int playerLevel = (int) (loginKey << 32 >>> 48);
        int playerRank = (int) (loginKey << 48 >>> 48);
        long xored = sp ^ 0x55da68d48fcdL;
        long gold = xored >>> 16;
        int ressouces = (int) (xored << 48 >>> 48);
        long xored2 = sp ^ 0x272aed72ab2aL;
        int score = (int) (xored2 >>> 32);
        int streak = (int) (xored2 << 32 >>> 56);
        int level = (int) (xored2 << 40 >>> 40);
        long sp2 = sp ^ 0x6a0e30dedd30L;
        // The old character's end-turn events are cleared before the character itself is replaced
        // below.
        if (GameMidlet.mainCharacter.endTurnEvents != null) {
            GameMidlet.mainCharacter.endTurnEvents.removeAllElements();
        }
        MapState.selectedIndex = -1;
        MapState.selection = null;
        MapState.cellSize = 24;
        NavigationHistory history;
        (history = NavigationHistory.instance()).popAndSync();
        // LoginScreen is shown and entered while the old main character is still in place; the new
        // Character and Abilities are created only afterwards.
        LoginScreen.getInstance(score, (byte) streak, level).onShow(missionId, (char) playerLevel, (short) playerRank);
        LoginScreen.getInstance(score, (byte) streak, level).onEnter(gold, (char) ressouces);
        // The remaining steps clear the cached server names, buttons, effects, messages and
        // connection, so nothing from the previous session survives the reset.
        App.showLoadingScreen = false;
        Satellite.buttons = null;
        App.priority = 0;
        ServerList.serverNames = null;
        MapState.effects.removeAllElements();
        GameMidlet.mainCharacter = new Character(sp2);
        GameMidlet.abilityLibrary = new Abilities();
        Game.messages.removeAllElements();
        ConnectionPanel.getInstance().connection = null;
    }

    public final void handleMenuChoice(int choice, long keyHigh, int selection, char keyLow) {
        // The call key is split into the argument groups of the calls below.
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        // keyHigh is shifted up 16 bits and keyLow fills bits 0-15; each constant gives the
        // argument groups for one of the calls in the switch.
        long statsKey = key ^ 0x7501d660491aL;
        int statsHigh = (int) (statsKey >>> 32);
        int statsMid = (int) (statsKey << 32 >>> 48);
        int statsLow = (int) (statsKey << 48 >>> 48);
        long listKey = key ^ 0x113622e162c3L;
        int listHigh = (int) (listKey >>> 32);
        int listMid = (int) (listKey << 32 >>> 48);
        int listLow = (int) (listKey << 48 >>> 48);
        long menuKey = key ^ 0x345a394d0b66L;
        int menuHigh = (int) (menuKey >>> 56);
        int menuMid = (int) (menuKey << 8 >>> 32);
        int menuLow = (int) (menuKey << 40 >>> 40);
        long selectKey = key ^ 0x72546c8af323L;
        int selectHigh = (int) (selectKey >>> 32);
        int selectMid = (int) (selectKey << 32 >>> 48);
        int selectLow = (int) (selectKey << 48 >>> 48);
        long openKey = key ^ 0x2f00908b26e6L;
        int openHigh = (int) (openKey >>> 32);
        long openLow = openKey << 32 >>> 32;
        long hintKey = key ^ 0x1f5ef35d58b5L;
        int hintHigh = (int) (hintKey >>> 48);
        int hintMid = (int) (hintKey << 16 >>> 32);
        int hintLow = (int) (hintKey << 48 >>> 48);
        switch (choice) {
            case 0:
                // The stats screen opens for the main character's id and dialogs are closed after
                // it opens.
                StatsScreen.getInstance().open(GameMidlet.mainCharacter.id, statsHigh, (short) statsMid, (char) statsLow);
                Game.closeDialogs();
                return;
            case 1:
                MenuScreen.getInstance((byte) menuHigh, menuMid, menuLow).open(openHigh, openLow);
                return;
            case 2:
                // selection is passed on as the chosen entry here, while choice 5 uses it as a
                // hint id.
                RequestSender.getInstance().sendSelection(selectHigh, (short) selectMid, selection, selectLow);
                return;
            case 3:
                // Choices 3 and 4 differ only in the last argument, which processGrid stores as
                // Remote.currentCommand.
                getInstance().processGrid(listHigh, listMid, listLow, GameMidlet.mainCharacter, 0);
                return;
            case 4:
                getInstance().processGrid(listHigh, listMid, listLow, GameMidlet.mainCharacter, 1);
                return;
            case 5:
                // The effect timing is set before the hint is shown; any choice number not handled
                // here is ignored.
                MapState.effectTime = 300;
                MapState.effectStep = 100;
                HintManager.getInstance().showHint(selection, (short) hintHigh, -1, hintMid, (short) hintLow);
                return;
            default:
                return;
        }
    }

    public static void selectItem(int index) {
        // Every argument group comes from fixed constants, so the menu instance and the open
        // timing are the same on every call.
        long sp = 14394559272173L;
        long xored = sp ^ 0x5164ee95f64bL;
        int eventId = (int) (xored >>> 56);
        int dest = (int) (xored << 8 >>> 32);
        int action = (int) (xored << 40 >>> 40);
        long sp2 = sp ^ 0x4a3e4753dbcbL;
        int delay = (int) (sp2 >>> 32);
        long duration = sp2 << 32 >>> 32;
        // The slot is stored before the branch, so it is recorded whichever path runs.
        MenuScreen.getInstance((byte) eventId, dest, action).selectedSlot = (byte) index;
        // The menu opens only when the main character faces another direction than index and that
        // direction is not -1. For example, direction 1 with index 2 opens the menu, while
        // direction -1 or 2 builds the two-entry list.
        if (GameMidlet.mainCharacter.direction != index && GameMidlet.mainCharacter.direction != -1) {
            MenuScreen.getInstance((byte) eventId, dest, action).open(delay, duration);
            return;
        }
        Vector stack;
        (stack = new Vector<>()).addElement(new FormString(Strings2.menuA, 0));
        stack.addElement(new FormString(Strings2.menuB, 1));
        ActiveSquadScreen.instance().populate(stack, 2);
    }

    public static void copyState(Character c) {
        (characterCopy = new Character(0x1098548778e9L ^ 0xd58ad02fe73L)).endTurnEvents = new Vector<>();
        characterCopy.turnNum = 0;
        characterCopy.maxTurns = c.maxTurns;
        characterCopy.turnLength = c.turnLength;
        // Each event is rebuilt as a new ETrack with only its soundId copied; c.endTurnEvents must
        // be non-null because size() is called on it.
        for (int i = 0; i < c.endTurnEvents.size(); i++) {
            ETrack e;
            (e = new ETrack()).soundId = ((ETrack) c.endTurnEvents.elementAt(i)).soundId;
            characterCopy.addEndTurnEvent(e);
        }
    }

    private void processGrid(int x, int y, int width, Character c, int deviceType) {
        // The call key is split into the argument groups of the calls below.
        long key = (long) x << 32 | (long) y << 48 >>> 32 | (long) width << 48 >>> 48;
        // x fills bits 32-63, y bits 16-31 and width bits 0-15. The sign of each parameter also
        // steers the branches below: x chooses the tab layout and entry type, y turns the level
        // and category filters on, and width controls the skips and the notice.
        long initKey = key ^ 0x76bbe9d68a0L;
        int initHigh = (int) (initKey >>> 32);
        int initMid = (int) (initKey << 32 >>> 48);
        int initLow = (int) (initKey << 48 >>> 48);
        long showKey = key ^ 0x1d4541e6cca7L;
        int showHigh = (int) (showKey >>> 48);
        int showMid = (int) (showKey << 16 >>> 32);
        int showLow = (int) (showKey << 48 >>> 48);
        long noticeKey = key ^ 0x3254d54fb449L;
        int noticeHigh = (int) (noticeKey >>> 48);
        int noticeMid = (int) (noticeKey << 16 >>> 48);
        int noticeLow = (int) (noticeKey << 32 >>> 32);
        copyState(c);
        byte[] kinds = null;
        byte[] categories = new byte[2];
        // With level 3 the categories start as 3 and 8; the two-tab levels overwrite both, and
        // other levels leave them at 0.
        if (level == 3) {
            categories[0] = 3;
            categories[1] = 8;
        }
        PrintStream out = System.out;
        new StringBuffer(decodeString(1951501230 + 653, 1951501230 + 2466, (int) key)).append(level);
        byte tabMode = level;
        Vector[] tabs;
        String[] titles;
        byte[] counts;
        build: {
            if (x >= 0) {
                // Each two-tab layout pairs item kinds with tabs: kinds 10 and 20 for levels 1 and
                // 6, kinds 40 and 50 for levels 2 and 7.
                switch (tabMode) {
                    case 1:
                    case 6:
                        kinds = new byte[]{10, 20};
                        (tabs = new Vector[2])[0] = new Vector<>();
                        tabs[1] = new Vector<>();
                        (titles = new String[2])[0] = Strings2.firstTabTitle;
                        titles[1] = Strings2.secondTabTitle;
                        categories[0] = 1;
                        categories[1] = 6;
                        counts = new byte[2];
                        break build;
                    case 2:
                    case 7:
                        kinds = new byte[]{40, 50};
                        (tabs = new Vector[2])[0] = new Vector<>();
                        tabs[1] = new Vector<>();
                        (titles = new String[2])[0] = Strings2.thirdTabTitle;
                        titles[1] = Strings2.fourthTabTitle;
                        counts = new byte[2];
                        categories[0] = 2;
                        categories[1] = 7;
                        break build;
                    default:
                        // Any other level falls back to one tab with kinds left null. When x is
                        // negative the switch is skipped, and the tab array length becomes the
                        // level itself.
                        tabMode = 1;
                        break;
                }
            }
            (tabs = new Vector[tabMode])[0] = new Vector<>();
            (titles = new String[1])[0] = Strings2.defaultTabTitle;
            counts = new byte[1];
        }
        int index = 0;
        int advance;
        // Both starting values reach item 0: with advance at 1 the bound check passes and advance
        // is cleared before the first read.
        if (x <= 0) {
            advance = 0;
        } else {
            advance = 1;
        }
        while (true) {
            next: {
                Item item;
                resolved: {
                    int value;
                    int limit;
                    compare: {
                        if (advance != 0) {
                            if (index >= ItemCatalog.items.length) {
                                // After the last item the collected titles and tabs are handed to
                                // Remote, and deviceType becomes its current command before the
                                // selection is reset and the screen refreshed.
                                Remote.getInstance().init(initHigh, (char) initMid, (short) initLow);
                                Remote.refreshPending = true;
                                Remote.getInstance().onShow((char) showHigh, titles, showMid, tabs, null, showLow);
                                Remote.currentCommand = deviceType;
                                Remote.getInstance().resetSelection();
                                Game.refresh();
                                // With width positive and y not negative, the method returns
                                // unless selectedMarker is 57, and then opens the notice only if
                                // showOnEnter is true. With width not positive, any nonzero
                                // selectedMarker, such as the -1 set by loadBattleMap, opens it.
                                value = MapState.selectedMarker;
                                if (width > 0) {
                                    limit = 57;
                                    if (y < 0) {
                                        break compare;
                                    }
                                    if (value != limit) {
                                        return;
                                    }
                                    value = Game.showOnEnter ? 1 : 0;
                                }
                                if (value != 0) {
                                    (Game.noticeEntry = new NoticeEntry()).open(Remote.result, (char) noticeHigh, (short) noticeMid, noticeLow);
                                }
                                return;
                            }
                            advance = 0;
                            continue;
                        }
                        item = ItemCatalog.items[index];
                        if (y < 0) {
                            break resolved;
                        }
                        // An item whose parentIndex is -2 is skipped without further checks.
                        value = item.parentIndex;
                        limit = -2;
                    }
                    if (value == limit) {
                        break next;
                    }
                    item = ItemCatalog.items[index];
                }
                Item entry = item;
                short parent = item.parentIndex;
                short requiredLevel;
                // With y positive, the level to match is the parent's requiredLevel when the item
                // has a parent, and otherwise the item's own. A non-positive width always uses the
                // item's own level.
                if (y > 0) {
                    if (parent >= 0) {
                        requiredLevel = ((LeveledItem) ItemCatalog.items[entry.parentIndex]).requiredLevel;
                        if (width <= 0) {
                            parent = ((LeveledItem) entry).requiredLevel;
                            requiredLevel = parent;
                        }
                    } else {
                        parent = ((LeveledItem) entry).requiredLevel;
                        requiredLevel = parent;
                    }
                } else {
                    requiredLevel = parent;
                }
                Item candidate = entry;
                if (width > 0) {
                    if (candidate == null) {
                        break next;
                    }
                    candidate = entry;
                }
                // With y positive, an item passes this test only if its first or second
                // requirement is positive; the value compared next is then the character's
                // maxTurns.
                int requirement = candidate.requirements[0];
                if (y > 0) {
                    if (requirement <= 0) {
                        requirement = entry.requirements[1];
                        if (width > 0) {
                            if (requirement <= 0) {
                                break next;
                            }
                            requirement = c.maxTurns;
                        }
                    } else {
                        requirement = c.maxTurns;
                    }
                }
                short bound = requiredLevel;
                // The item passes if maxTurns equals the required level or the required level is
                // 0; the value carried on is then the first category, compared with the item's
                // category.
                if (y >= 0) {
                    if (requirement != bound) {
                        requirement = requiredLevel;
                        if (width > 0) {
                            if (requirement != 0) {
                                break next;
                            }
                            requirement = categories[0];
                        }
                    } else {
                        requirement = categories[0];
                    }
                    bound = entry.category;
                }
                // The item's category must equal the first or the second category; after this the
                // value compared is parentIndex against -2, so only items with a parentIndex above
                // -2 are added.
                if (y > 0) {
                    if (requirement != bound) {
                        requirement = categories[1];
                        bound = entry.category;
                        if (y >= 0) {
                            if (requirement != bound) {
                                break next;
                            }
                            requirement = entry.parentIndex;
                            bound = -2;
                        }
                    } else {
                        requirement = entry.parentIndex;
                        bound = -2;
                    }
                }
                // Worked case: at level 1 with maxTurns 5, an item with no parent, requiredLevel
                // 5, a positive first requirement, category 6 and kind 20 passes every test and
                // lands in tab 1.
                if (requirement > bound) {
                    byte[] target = kinds;
                    single: {
                        // With one tab (kinds null), each passing item becomes an ItemEntry in tab
                        // 0 at the running count, and the count goes up by one.
                        if (x > 0) {
                            if (target != null) {
                                break single;
                            }
                            byte position = counts[0];
                            tabs[0].addElement(new ItemEntry(this, Strings2.caption, new ItemAction(this, entry), entry, position));
                            target = counts;
                        }
                        target[0]++;
                        if (x >= 0) {
                            break next;
                        }
                    }
                    // With two tabs, the item goes into every tab whose kind matches its kind, as
                    // a ShopEntry at that tab's current count, which then goes up by one.
                    int tab = 0;
                    int tabAdvance;
                    if (y <= 0) {
                        tabAdvance = 0;
                    } else {
                        tabAdvance = 1;
                    }
                    while (true) {
                        if (tabAdvance != 0) {
                            if (tab >= tabs.length) {
                                break;
                            }
                            tabAdvance = 0;
                        } else {
                            byte kind = kinds[tab];
                            skip: {
                                if (y > 0) {
                                    if (kind != entry.kind) {
                                        break skip;
                                    }
                                    kind = counts[tab];
                                }
                                byte position = kind;
                                tabs[tab].addElement(new ShopEntry(this, Strings2.caption, new ShopAction(this, entry), entry, position));
                                counts[tab]++;
                            }
                            tab++;
                            tabAdvance = 1;
                        }
                    }
                }
            }
            // Moving to the next item sets advance, so the bound check runs before the next read.
            index++;
            advance = 1;
        }
    }
}
