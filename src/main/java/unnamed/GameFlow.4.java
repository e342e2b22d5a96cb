/*
 * Applies incoming screen and world state to the local client, replays a list of entities into
 * World and sends the local player's movement through Connection. applyState is the main path. It
 * packs three arguments into a long key whose XOR-ed slices feed the view, menu, popup, effect,
 * digest and text calls. It then resets GameState and World state, moves the player and walks
 * listedUnits. A closing phase syncs position, picks a popup, runs a token exchange and starts the
 * countdown. Within this class Connection.sendMove is reached only through sendUpdate, which
 * refresh, setState and applyState all use; the static fields carry the state these methods share.
 */
package unnamed;
import java.io.PrintStream;
import java.util.Vector;

import main.GameMidlet;

/**
 * Screen built on BaseScreen4 that is also a Listener; the static instance field is what
 * applyState hands to Popup.prepareFor as that listener.
 */
public final class GameFlow
extends BaseScreen4
implements Listener
{
    /**
     * Singleton instance.
     */
    public static GameFlow instance;
    /**
     * Shared list, cleared when the state is reset.
     */
    public static Vector items;

    public static Vector unitList;

    /**
     * Selected unit in a game screen.
     */
    public static Actor selectedUnit;

    /**
     * ID of the game screen to show.
     */
    public static byte currentScreen;

    /**
     * Secondary screen state flag.
     */
    public static byte modeB;

    /**
     * Back menu item for navigation.
     */
    private MenuItem backItem;

    /**
     * Last value passed to setState; -1 while none is set.
     */
    public static byte flagF;


    /**
     * Cleared by applyState in its closing phase whenever battleWinnerId >= 0.
     */
    public static boolean paused;

    /**
     * While set, movement updates are not sent.
     */
    public static boolean active2;

    /**
     * Selects the animation played by playPhase.
     */
    public static byte pendingIndex;

    public static int delay;


    /**
     * Applies one received state. Early exit: newScreenId -1 with selectedUnitId > 0 stops after
     * the waiting notice. Otherwise there are two exits. One returns from inside the closing phase
     * when selectedUnitId <= 0 or the digest fails. The other breaks out of the scan loop, which
     * only happens with selectedUnitId > 0. The sign of battleWinnerId, secondaryType and
     * selectedUnitId chooses most branches, and battleWinnerId >= 0 marks a full screen switch.
     */
    public final void applyState(byte windowType, int selectedUnitId, byte newScreenId, short mapX, short mapY, Vector listedUnits, int battleWinnerId, Vector leaderboard, Vector selectedBattleUnits, byte secondaryType) {
        // windowType is the tab and screen index; when selectedUnitId > 0 the same variable is set
        // to 0 later and reused as the scan position in listedUnits.
        int index = windowType;
        // Split the packed call key into the arguments of the calls below.
        long key = (long) selectedUnitId << 32 | (long) battleWinnerId << 40 >>> 32 | (long) secondaryType << 56 >>> 56;
        // Each derived key is the packed key XOR its own constant, then sliced; here bits 32-63,
        // 16-31 and 0-15 become the three effect parts.
        long effectKey = key ^ 0x79433cc1b9a1L;
        int effectHigh = (int) (effectKey >>> 32);
        int effectMid = (int) (effectKey << 32 >>> 48);
        int effectLow = (int) (effectKey << 48 >>> 48);
        // Digest parts are sliced differently: bits 48-63, 32-47 and the low 32 bits.
        long digestKey = key ^ 0x2ec7845bfc18L;
        int digestHigh = (int) (digestKey >>> 48);
        int digestMid = (int) (digestKey << 16 >>> 48);
        int digestLow = (int) (digestKey << 32 >>> 32);
        // prepareHigh takes bits 48-63 and prepareLow keeps the low 48 bits as a long.
        long prepareKey = key ^ 0x726e88bbe64bL;
        int prepareHigh = (int) (prepareKey >>> 48);
        long prepareLow = prepareKey << 16 >>> 16;
        long popupForKey = key ^ 0x2066d1424ce9L;
        long popupForHigh = popupForKey >>> 32;
        int popupForLow = (int) (popupForKey << 32 >>> 32);
        long openKey = key ^ 0x259aeed54a6aL;
        int openHigh = (int) (openKey >>> 32);
        int openMid = (int) (openKey << 32 >>> 48);
        int openLow = (int) (openKey << 48 >>> 48);
        long messageKey = key ^ 0x208ddadaeb0L;
        int messageHigh = (int) (messageKey >>> 32);
        int messageMid = (int) (messageKey << 32 >>> 48);
        int messageLow = (int) (messageKey << 48 >>> 48);
        long layoutKey = key ^ 0x171cd875bd2L;
        int layoutHigh = (int) (layoutKey >>> 48);
        int layoutMid = (int) (layoutKey << 16 >>> 48);
        int layoutLow = (int) (layoutKey << 32 >>> 32);
        // The popup slices use an 8-bit middle (bits 24-31) and a 24-bit low part, unlike the
        // other 16-bit splits.
        long popupKey = key ^ 0x12c3faf109a4L;
        int popupHigh = (int) (popupKey >>> 32);
        int popupMid = (int) (popupKey << 32 >>> 56);
        int popupLow = (int) (popupKey << 40 >>> 40);
        // menuKey uses the same constant as openKey, so the menu parts always equal the open
        // parts.
        long menuKey = key ^ 0x259aeed54a6aL;
        int menuHigh = (int) (menuKey >>> 32);
        int menuMid = (int) (menuKey << 32 >>> 48);
        int menuLow = (int) (menuKey << 48 >>> 48);
        long textKey = key ^ 0x14e642c0a12eL;
        int textHigh = (int) (textKey >>> 32);
        int textMid = (int) (textKey << 32 >>> 48);
        int textLow = (int) (textKey << 48 >>> 48);
        long listKey = key ^ 0x48d777abfa24L;
        int listHigh = (int) (listKey >>> 32);
        int listMid = (int) (listKey << 32 >>> 48);
        int listLow = (int) (listKey << 48 >>> 48);
        // newScreenId -1 shows the waiting notice first; with selectedUnitId > 0 the method stops
        // here with Status.changed false, otherwise the full apply still runs.
        if (newScreenId == -1) {
            GameState.showNotice(Texts.waiting, 52, null);
            if (selectedUnitId > 0) {
                int check = 0;
                Status.changed = (check & 1) != 0;
                return;
            }
        }
        // check starts as World.pendingState; -1 there means nothing is pending, and only then are
        // leaderboard and selectedBattleUnits stored into World.
        int check = World.pendingState;
        if (battleWinnerId >= 0) {
            if (check == -1) {
                World.leaderboard = leaderboard;
                World.battleUnits = selectedBattleUnits;
            }
            // The tab switch, GameState.reset and clearing of both selections and of the player's
            // actionState happen before any repositioning below.
            GameState.tabs.select(index);
            GameState.reset();
            currentScreen = (byte) index;
            modeB = newScreenId;
            selectedUnit = null;
            World.selection = null;
            GameMidlet.player.actionState = 0;
            // From here check is 1 when GameState.loaded is set and 0 otherwise, and it steers the
            // labeled blocks that follow.
            check = GameState.loaded ? 1 : 0;
        }
        // The labeled blocks choose between repositioning plus effects clear and view layout, the
        // list clear at resetLists, or both; with battleWinnerId < 0 the inner branch is skipped
        // and both run.
        afterReset: {
            resetLists: {
                afterView: {
                    int expected;
                    checkPosition: {
                        if (battleWinnerId >= 0) {
                            stopWalking: {
                                // Not loaded: the requested index is compared with World.zone, and
                                // with secondaryType >= 0 that pair goes straight to the
                                // reposition test.
                                if (check == 0) {
                                    check = index;
                                    expected = World.zone;
                                    if (secondaryType >= 0) {
                                        break checkPosition;
                                    }
                                    if (check == expected) {
                                        check = index;
                                        expected = World.zone;
                                        if (secondaryType <= 0) {
                                            if (check == expected) {
                                                check = World.pendingState;
                                                expected = -1;
                                                if (selectedUnitId < 0) {
                                                    break checkPosition;
                                                }
                                                if (check == expected) {
                                                    break stopWalking;
                                                }
                                            }
                                            check = World.pendingState;
                                            expected = -1;
                                        }
                                        // The breaks to resetLists skip the reposition and layout
                                        // and go straight to clearing the shared lists.
                                        if (secondaryType < 0) {
                                            if (check != expected) {
                                                break resetLists;
                                            }
                                            check = World.zone;
                                            expected = 14;
                                        }
                                        if (secondaryType > 0) {
                                            break checkPosition;
                                        }
                                        if (check != expected) {
                                            check = World.zone;
                                            expected = 15;
                                            if (selectedUnitId <= 0) {
                                                break checkPosition;
                                            }
                                            if (check != expected) {
                                                check = World.zone;
                                                expected = 16;
                                                if (secondaryType >= 0) {
                                                    break checkPosition;
                                                }
                                                if (check != expected) {
                                                    break resetLists;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Clears the player's placePending flag; with secondaryType > 0 the
                            // reposition and layout are skipped as well.
                            GameMidlet.player.placePending = false;
                            if (secondaryType > 0) {
                                break afterView;
                            }
                            check = index;
                        }
                        expected = World.zone;
                    }
                    // The player jumps to mapX, mapY only when check and expected differ; on the
                    // paths that load them from index and World.zone, a change of zone is what
                    // moves the player.
                    if (check != expected) {
                        GameMidlet.player.x = mapX;
                        GameMidlet.player.y = mapY;
                    }
                    // Effects are cleared before the layout; the view gets index + 1, e.g.
                    // windowType 3 lays out with 4, plus the layout key parts.
                    World.effects.removeAllElements();
                    GameState.view.layout((short) layoutHigh, index + 1, (short) layoutMid, layoutLow);
                }
                // With battleWinnerId >= 0 the clear below is skipped, so items, map items,
                // markers and messages survive this apply.
                if (battleWinnerId >= 0) {
                    break afterReset;
                }
            }
            // Lists are emptied and the player is put back into World first, so entities replayed
            // by the loop are added after it.
            items.removeAllElements();
            World.mapItems.removeAllElements();
            World.markers.removeAllElements();
            GameState.messages.removeAllElements();
            World.add(GameMidlet.player);
        }


        // A non-null leaderboard triggers a World.update before positions are handled.
        if (leaderboard != null) {
            World.update();
        }
        // -1 marks spawnX/spawnY and entryX/entryY as unset; each pair is set back to -1 once
        // used, so it moves the player only once.
        int position = World.spawnX;
        int expected = -1;
        if (secondaryType < 0) {
            if (position != expected) {
                GameMidlet.player.setPosition(World.spawnX, World.spawnY);
                World.spawnY = -1;
                World.spawnX = -1;
            }
            position = World.entryX;
            expected = -1;
        }
        // With selectedUnitId > 0, a set value in position (entryX after the secondaryType < 0
        // branch) moves the player there and sends the new coordinates at once.
        if (selectedUnitId > 0) {
            if (position != expected) {
                GameMidlet.player.x = World.entryX;
                GameMidlet.player.y = World.entryY;
                World.entryY = -1;
                World.entryX = -1;
                position = GameMidlet.player.x;
                expected = GameMidlet.player.y;
                sendUpdate(position, expected, GameMidlet.player.direction, 0);
            }
        } else {
            // Otherwise sendUpdate gets position and expected as they stand; it still filters by
            // GameMidlet.state and active2.
            sendUpdate(position, expected, GameMidlet.player.direction, 0);
        }
        GameState.canvas.prepare((short) prepareHigh, prepareLow);
        // Menus are opened only when this object is not already GameState.screen.
        if (selectedUnitId > 0) {
            if (GameState.screen != this) {
                int menuMode = MenuState.mode;
                if (battleWinnerId >= 0) {
                    // MenuState.mode 0 opens the screen returned by getInstance() with the open
                    // parts; a nonzero mode is forced to 2 before MenuScreen opens.
                    if (menuMode == 0) {
                        getInstance().open(openHigh, (char) openMid, (short) openLow);
                        if (battleWinnerId < 0) {
                            menuMode = 2;
                            MenuState.mode = menuMode;
                            MenuScreen.getInstance().open(menuHigh, (char) menuMid, (short) menuLow);
                        }
                    } else {
                        menuMode = 2;
                        MenuState.mode = menuMode;
                        MenuScreen.getInstance().open(menuHigh, (char) menuMid, (short) menuLow);
                    }
                } else {
                    // Without a full screen switch the current menu mode is kept and MenuScreen is
                    // opened with it.
                    MenuState.mode = menuMode;
                    MenuScreen.getInstance().open(menuHigh, (char) menuMid, (short) menuLow);
                }
            }
            // From here index is the position in listedUnits, starting at 0.
            index = 0;
        }
        int scanning;
        // scanning alternates between a bounds check (1) and handling element index (0); it starts
        // with the check only when selectedUnitId > 0.
        if (selectedUnitId <= 0) {
            scanning = 0;
        } else {
            scanning = 1;
        }
        int current;
        while (true) {
            if (scanning != 0) {
                // Past the last element the closing phase runs once and always leaves the loop, by
                // return or by break.
                if (index >= listedUnits.size()) {
                    int teleporting = Teleport.active ? 1 : 0;
                    syncPosition: {
                        // With battleWinnerId >= 0 and no active teleport, the player's y goes up
                        // by one and refresh sends it; with a teleport the target is sent instead.
                        if (battleWinnerId >= 0) {
                            if (teleporting == 0) {
                                GameMidlet.player.y++;
                                refresh();
                                break syncPosition;
                            }
                            teleporting = Teleport.target.x;
                        }
                        sendUpdate(teleporting, Teleport.target.y, GameMidlet.player.direction, GameMidlet.player.action);
                        if (secondaryType >= 0) {
                            GameMidlet.player.y++;
                            refresh();
                        }
                    }
                    // The player's partner is dismissed on every pass through the closing phase.
                    dismiss(GameMidlet.player.partner);
                    current = GameState.overlay;
                    // With selectedUnitId >= 0 the back item becomes the command only when no
                    // overlay and no popup is showing; the selected unit is dropped either way.
                    if (selectedUnitId >= 0) {
                        if (current == 0 && GameState.popup == null) {
                            this.command = this.backItem;
                        }
                        selectedUnit = null;
                        current = World.zone;
                    }
                    // GameState.resume runs unless the value checked is 25; the canvas's
                    // sizeChanged is then called with zero width and height.
                    if (secondaryType <= 0) {
                        if (current != 25) {
                            GameState.resume();
                        }
                        GameState.canvas.sizeChanged(0, 0);
                        current = GameState.loaded ? 1 : 0;
                    }
                    // When loaded, the popup is chosen by zone. Zone 9 with Popup.pending nonzero
                    // uses prepare, zone 23 uses prepareList, and zone 25 with Popup.count > 0
                    // uses prepareFor. The signs of the three arguments gate each step.
                    if (battleWinnerId >= 0) {
                        if (current != 0) {
                            int zoneValue = World.zone;
                            popupDone: {
                                if (secondaryType < 0) {
                                    if (zoneValue == 9) {
                                        zoneValue = Popup.pending;
                                        if (secondaryType <= 0) {
                                            if (zoneValue != 0) {
                                                (GameState.popup = new Popup()).prepare(popupHigh, (byte) popupMid, popupLow);
                                                if (battleWinnerId > 0) {
                                                    break popupDone;
                                                }
                                            }
                                            zoneValue = Teleport.active ? 1 : 0;
                                        }
                                    } else {
                                        zoneValue = Teleport.active ? 1 : 0;
                                    }
                                }
                                countCheck: {
                                    int zoneExpected;
                                    zoneCheck: {
                                        if (secondaryType <= 0) {
                                            if (zoneValue == 0) {
                                                zoneValue = World.zone;
                                                zoneExpected = 23;
                                                if (selectedUnitId <= 0) {
                                                    break zoneCheck;
                                                }
                                                if (zoneValue == zoneExpected) {
                                                    (GameState.popup = new Popup()).prepareList(listHigh, (short) listMid, (short) listLow);
                                                    if (battleWinnerId >= 0) {
                                                        break popupDone;
                                                    }
                                                }
                                            }
                                            zoneValue = World.zone;
                                        }
                                        if (secondaryType >= 0) {
                                            break countCheck;
                                        }
                                        zoneExpected = 25;
                                    }
                                    if (zoneValue != zoneExpected) {
                                        break popupDone;
                                    }
                                    zoneValue = Popup.count;
                                }
                                if (zoneValue > 0) {
                                    (GameState.popup = new Popup()).prepareFor(popupForHigh, popupForLow, instance);
                                }
                            }
                            // Command and menu are cleared on the loaded path whether or not a
                            // popup was created.
                            this.command = null;
                            menu = null;
                        }
                        // Player movement and the static flags are reset to not walking, action 0
                        // and pace 4, with paused and active2 off; active2 off lets sendUpdate
                        // send again.
                        GameMidlet.player.walking = false;
                        GameMidlet.player.action = 0;
                        GameMidlet.player.pace = 4;
                        paused = false;
                        active2 = false;
                        GameState.target = null;
                        current = World.zone;
                    }
                    // In zone 108 the camera follows and its scroll is set straight to the target,
                    // so the view jumps there instead of moving step by step.
                    if (secondaryType < 0) {
                        if (current == 108) {
                            Camera.getInstance().follow();
                            Camera camera;
                            (camera = Camera.getInstance()).scrollX = camera.targetX;
                            camera.scrollY = camera.targetY;
                        }
                        current = GameState.stage;
                    }
                    // A GameState.stage of 0 is raised to 1; the checks below then work on
                    // currentScreen.
                    if (selectedUnitId > 0) {
                        if (current == 0) {
                            GameState.stage = 1;
                        }
                        current = currentScreen;
                    }
                    // Screen 13 runs the token exchange. After it, when selectedUnitId >= 0,
                    // screen 23 is tested for the map effect; otherwise 13 is tested.
                    int screenExpected = 13;
                    afterToken: {
                        if (battleWinnerId >= 0) {
                            tokenDone: {
                                // The exchange is skipped when player.token already equals the
                                // text TextCodec builds with the text key parts.
                                if (current == screenExpected) {
                                    current = GameMidlet.player.token.equals(TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh, (short) textMid, (char) textLow)) ? 1 : 0;
                                    if (battleWinnerId >= 0) {
                                        if (current == 0) {
                                            String response = GameMidlet.player.nonce;
                                            if (secondaryType < 0) {
                                                // If the last nonce came back as echoedNonce and
                                                // token equals expectedToken, the exchange counts as
                                                // done and nothing is recomputed.
                                                if (response.equals(GameMidlet.player.echoedNonce)) {
                                                    current = GameMidlet.player.expectedToken.equals(GameMidlet.player.token) ? 1 : 0;
                                                    if (battleWinnerId < 0) {
                                                        break tokenDone;
                                                    }
                                                    if (current != 0) {
                                                        current = currentScreen;
                                                        break tokenDone;
                                                    }
                                                }
                                                // A new round begins. expectedToken is reset and the
                                                // nonce becomes the current time in milliseconds.
                                                // The response is canvas.digest over two TextCodec
                                                // texts around the lowercased player name, followed
                                                // by the nonce; it uses the digest parts and is then
                                                // decrypted with the text parts.
                                                GameMidlet.player.expectedToken = TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh, (short) textMid, (char) textLow);
                                                GameMidlet.player.nonce = String.valueOf(System.currentTimeMillis());
                                                try {
                                                    response = TextCodec.decrypt(TextCodec.expand(GameState.canvas.digest(new StringBuffer(String.valueOf(TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh, (short) textMid,
                                                            (char) textLow))).append(GameMidlet.player.name.toLowerCase())
                                                            .append(TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh, (short) textMid, (char) textLow))
                                                            .append(GameMidlet.player.nonce).toString(), (short) digestHigh, (char) digestMid,
                                                            digestLow)), textHigh, (short) textMid, (char) textLow);
                                                } catch (Exception e) {
                                                    // Any exception here shows a message and returns,
                                                    // leaving Status.changed and the countdown as they
                                                    // were.
                                                    GameState.showMessage(messageHigh, (char) messageMid, messageLow,
                                                            TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh, (short) textMid, (char) textLow));
                                                    return;
                                                }
                                            }
                                            String reply = response;
                                            // Element 1 of the split reply becomes the token;
                                            // element 0 and element 2 are used below, so the reply
                                            // needs at least three parts on the message path.
                                            GameMidlet.player.token = StringUtil.split(reply, "")[1];
                                            String receivedToken = GameMidlet.player.token;
                                            if (secondaryType <= 0) {
                                                // A token equal to expectedToken stores element 0 as
                                                // echoedNonce; this matters because the next call
                                                // compares it with the nonce to skip the exchange.
                                                if (receivedToken.equals(GameMidlet.player.expectedToken)) {
                                                    GameMidlet.player.echoedNonce = StringUtil.split(reply, "")[0];
                                                    PrintStream out = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.nonce))
                                                            .append(decodeString(605674470 - 12028, 605674470 - 15374, (int) key))
                                                            .append(GameMidlet.player.echoedNonce);
                                                    PrintStream out1 = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.expectedToken))
                                                            .append(decodeString(605674470 - 12037, -605674470 - -16661, (int) key))
                                                            .append(GameMidlet.player.token);
                                                    String message = GameMidlet.player.nonce;
                                                    if (selectedUnitId >= 0) {
                                                        // When the echoed nonce equals the one just sent,
                                                        // the caption, player name, a TextCodec text and
                                                        // element 2 are shown; with secondaryType < 0 that
                                                        // ends the exchange.
                                                        if (message.equals(GameMidlet.player.echoedNonce)) {
                                                            GameState.showMessage(messageHigh, (char) messageMid, messageLow,
                                                                    new StringBuffer(String.valueOf(Texts.caption)).append(" ")
                                                                    .append(GameMidlet.player.name)
                                                                    .append(TextCodec.decrypt(TextCodec.expand(TextCodec.unpack(new String(new byte[]{}))), textHigh,
                                                                    (short) textMid, (char) textLow)).append(StringUtil.split(reply, "")[2])
                                                                    .toString());
                                                            if (secondaryType < 0) {
                                                                current = currentScreen;
                                                                break tokenDone;
                                                            }
                                                        }
                                                        // Otherwise the message becomes caption, name and a
                                                        // decodeString text, shown on the next step.
                                                        message = new StringBuffer(String.valueOf(Texts.caption)).append(" ")
                                                                .append(GameMidlet.player.name)
                                                                .append(decodeString(605674470 - 12014, -605674470 - -1869,
                                                                (int) key)).toString();
                                                    }
                                                    GameState.showMessage(messageHigh, (char) messageMid, messageLow, message);
                                                    if (battleWinnerId >= 0) {
                                                        current = currentScreen;
                                                        break tokenDone;
                                                    }
                                                }
                                                // A token that differs from expectedToken gets its
                                                // own caption-and-name message, shown just below.
                                                receivedToken = new StringBuffer(String.valueOf(Texts.caption)).append(" ")
                                                        .append(GameMidlet.player.name)
                                                        .append(decodeString(605674470 - 12063, -605674470 - -391, (int) key))
                                                        .toString();
                                            }
                                            GameState.showMessage(messageHigh, (char) messageMid, messageLow, receivedToken);
                                            current = currentScreen;
                                        } else {
                                            current = currentScreen;
                                        }
                                    }
                                } else {
                                    current = currentScreen;
                                }
                            }
                            if (selectedUnitId < 0) {
                                break afterToken;
                            }
                            screenExpected = 23;
                        }
                        // The effect plays only at exactly mapX 685 and mapY 56 on the matched
                        // screen, and only with secondaryType <= 0.
                        if (current == screenExpected) {
                            current = mapX;
                            if (selectedUnitId >= 0) {
                                if (current == 685) {
                                    current = mapY;
                                    if (secondaryType <= 0) {
                                        if (current == 56) {
                                            Effects.getInstance().play(Assets.effect, effectHigh, effectMid, (byte) 0, 0, effectLow);
                                        }
                                        current = Settings.countdownEnabled ? 1 : 0;
                                    }
                                } else {
                                    current = Settings.countdownEnabled ? 1 : 0;
                                }
                            }
                        } else {
                            current = Settings.countdownEnabled ? 1 : 0;
                        }
                    }
                    // With selectedUnitId > 0 the countdown restarts when enabled, and then the
                    // loop is left for the end of the method.
                    if (selectedUnitId > 0) {
                        if (current != 0) {
                            // Backdates the start by the configured seconds minus one; e.g.
                            // seconds 30 at time 100000 gives 71000, so 29 seconds already count
                            // as elapsed.
                            Countdown.startTime = System.currentTimeMillis() - Countdown.seconds * 1000 + 1000L;
                            Countdown.running = true;
                        }
                        break;
                    }
                    // Otherwise Status.changed takes bit 0 of whatever current last held, e.g. an
                    // enabled countdown flag of 1 gives true.
                    Status.changed = (current & 1) != 0;
                    return;
                }
                // The bounds check passed, so the next iteration handles element index.
                scanning = 0;
            } else {
                Entity entity;
                // Each element is read as an Entity; type 0 is handled as an Actor and type 5 as a
                // MapItem.
                byte entityType = (entity = (Entity) listedUnits.elementAt(index)).type;
                nextEntity: {
                    Entity item;
                    addItem: {
                        if (selectedUnitId > 0) {
                            // Actors are frozen where they stand: target position and direction
                            // copy the current ones and stop() runs before filtering, so skipped
                            // actors also end up stopped.
                            if (entityType == 0) {
                                Actor actor = (Actor) entity;
                                entity = actor;
                                actor.targetX = actor.x;
                                ((LivingEntity) entity).targetY = entity.y;
                                ((Actor) entity).targetDirection = ((LivingEntity) entity).direction;
                                ((Actor) entity).stop();
                                // The local player's own entry is not added to World, and neither
                                // is any actor whose lowercased name is in Contacts.ignored.
                                int skip = ((LivingEntity) entity).id;
                                if (selectedUnitId >= 0) {
                                    if (skip == GameMidlet.player.id) {
                                        break nextEntity;
                                    }
                                    skip = Contacts.ignored.contains(((LivingEntity) entity).name.toLowerCase()) ? 1 : 0;
                                }
                                if (skip != 0) {
                                    break nextEntity;
                                }
                                // Accepted actors go through trackActor before World.add; with
                                // battleWinnerId > 0 nothing more is done for them.
                                trackActor((Actor) entity);
                                World.add((Actor) entity);
                                if (battleWinnerId > 0) {
                                    break nextEntity;
                                }
                            }
                            item = entity;
                            if (secondaryType >= 0) {
                                break addItem;
                            }
                            entityType = item.type;
                        }
                        // Only type 5 continues to the map-item step here; other types are passed
                        // over.
                        if (entityType != 5) {
                            break nextEntity;
                        }
                        item = entity;
                    }
                    // Map items get a target equal to their position, so they start at rest, and
                    // are appended to World.mapItems.
                    MapItem mapItem = (MapItem) item;
                    MapItem placed = mapItem;
                    mapItem.targetX = mapItem.x;
                    placed.targetY = placed.y;
                    World.mapItems.addElement(placed);
                }
                // Move to the next element and return to the bounds check.
                index++;
                scanning = 1;
            }
        }
        // Reached only through the break after the countdown step, which needs selectedUnitId > 0,
        // so Status.changed ends false.
        current = 0;
        Status.changed = (current & 1) != 0;
    }

    /**
     * Plays the animation chosen by pendingIndex.
     */
    public static void playPhase() {
        // The key is a fixed XOR of two constants, split into bits 48-63, bits 32-47 and the low
        // 32 bits for playAnimation.
        long key = 0x6b859d3c92fdL ^ 0x7e5e7b34f356L;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        int animation = 0;
        // pendingIndex 2 and 4 both give animation 21, and 3 and 5 both give 22; any other value
        // plays animation 0.
        switch (pendingIndex) {
            case 0:
                animation = 3;
                break;
            case 1:
                animation = 7;
                break;
            case 2:
                animation = 21;
                break;
            case 3:
                animation = 22;
                break;
            case 4:
                animation = 21;
                break;
            case 5:
                animation = 22;
                break;
            default:
                break;
        }
        Effects.getInstance().playAnimation((char) keyHigh, (short) keyMid, animation, keyLow);
    }

    /**
     * Takes effect only while flagF is -1. It then sends the current position, closes dialogs,
     * stores recvTYpe in flagF and triggers effect 8 with the trigger key parts. Calls made while
     * flagF holds another value do nothing.
     */
    public final void setState(int recvLarge, byte recvTYpe, char index, char pvpInterval) {
        // recvLarge fills bits 32-63, index bits 16-31 and pvpInterval bits 0-15; e.g. 1, 2 and 3
        // give 0x100020003.
        long key = (long) recvLarge << 32 | (long) index << 48 >>> 32 | (long) pvpInterval << 48 >>> 48;
        long triggerKey = key ^ 0x79b272e17cceL;
        int triggerHigh = (int) (triggerKey >>> 32);
        int triggerMid = (int) (triggerKey << 32 >>> 48);
        int triggerLow = (int) (triggerKey << 48 >>> 48);
        if (flagF == -1) {
            refresh();
            PrintStream out = System.out;
            decodeString(1042792920 - (char) -10594, 1042661850 + (char) -423, (int) key).concat(String.valueOf(recvTYpe));
            GameState.closeDialogs();
            // Storing recvTYpe closes the gate above; passing -1 leaves it open for the next call.
            flagF = recvTYpe;
            Effects.getInstance().trigger(8, triggerHigh, triggerMid, (short) triggerLow);
        }
    }

    /**
     * Sends a move through Connection only while GameMidlet.state is 9 or 11 and active2 is off.
     * The player's target is set to x, y just before the send, and skipped calls change nothing.
     */
    public static void sendUpdate(int x, int y, int move, int attack) {
        long key = 0x83864206e2aL ^ 0x603a7130810bL;
        // keyHigh is the top 8 bits of the fixed key and keyLow the remaining 56 bits; both reach
        // sendMove unchanged on every call.
        int keyHigh = (int) (key >>> 56);
        long keyLow = key << 8 >>> 8;
        if ((GameMidlet.state == 9 || GameMidlet.state == 11) && !active2) {
            GameMidlet.player.targetX = x;
            GameMidlet.player.targetY = y;
            Connection.getInstance().sendMove(x, y, (byte) keyHigh, keyLow, move, attack);
        }
    }

    /**
     * Resends the player's current position, direction and action, subject to the same gate as
     * sendUpdate.
     */
    public static void refresh() {
        sendUpdate(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.direction, GameMidlet.player.action);
    }

    /**
     * Queues a movement step for the actor found by nperazonite. The call does nothing for the
     * local player's own id, for an id World.findActor does not return, or while active2 is set.
     */
    public static void addItemEffect(int nperazonite, int itemname, int ech, int slo, short killerid) {
        Point point;
        Actor actor = World.findActor(nperazonite);
        if (nperazonite != GameMidlet.player.id && !active2 && actor != null) {
            // An actor still waiting for placement and idle (actionState 0) is snapped straight to
            // itemname, ech, with killerid as its action.
            if (actor.placePending && actor.actionState == 0) {
                actor.placePending = false;
                actor.setPosition(itemname, ech);
                actor.action = killerid;
            }
            // status -3 is reset to 0, and pathIndex is set to -1 on every accepted call.
            if (actor.status == -3) {
                actor.status = 0;
            }
            actor.pathIndex = -1;
            // The step is appended as a Point carrying slo and killerid only while actionState is
            // 0; otherwise it is dropped.
            if (actor.actionState == 0) {
                point = new Point(itemname, ech, slo);
                point.action = killerid;
                actor.waypoints.addElement(point);
            }
        }
    }

}
