/*
 * Applies a screen change for the running game and syncs the player's position with the server.
 * applyState resets view and selection, reloads the map or empties the unit and effect lists,
 * moves the player from warp or spawn points, and walks a list of things to re-register units and
 * buildings. It then opens quest, prompt or reward dialogs, may run a token exchange for screen
 * 13, and may start the timer. The state is static fields on Game3, Game, UnitRegistry and
 * GameMidlet.player, so the static helpers read what applyState leaves behind. Exits from
 * applyState write Flags.busy, except the alert return after a failed digest.
 */
package game;

import game.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Keeps screen-wide state in static fields so the static helpers (sendCoords, queueUnitAction,
 * refreshStage) can read it without an instance, while applyState changes it from the instance
 * side.
 */
public final class Game3 extends BaseScreen3 implements PacketListener {

    /**
     * Passed as the owner when applyState opens the rewards dialog.
     */
    public static Game3 instance;
    /**
     * Set by applyState to its screen argument and later compared with 13 and 23 to choose the
     * token check and the save-report branch.
     */
    public static byte screenId;
    public static byte lastMode;
    /**
     * Becomes selectedButton at the end of applyState when there are no overlays and no open
     * dialog.
     */
    private Label defaultButton;
    /**
     * setMode acts only while this holds -1.
     */
    public static byte level;
    public static Character selectedUnit;
    /**
     * Read by refreshStage, which maps 0 to 5 onto report codes and gives 0 for any other value.
     */
    public static byte flag;
    public static Vector effects2;
    public static Vector unitList;
    public static boolean paused2;
    /**
     * When true, sendCoords sends nothing and queueUnitAction ignores every unit.
     */
    public static boolean paused;
    public static int combo;

    /**
     * The signs of step, count and dir act as switches that choose branches throughout. For
     * example, a positive step re-syncs the list from index 0 and may start the timer, while a
     * non-positive step starts at index screen and ends by setting Flags.busy from the last
     * result.
     */
    public final void applyState(byte screen, int step, byte modeParam, short layer, short depth, Vector list, int count,
            Vector pending, Vector extra, byte dir) {
        // Holds the screen id first and is reused as the list index once units are re-synced.
        int position = screen;

        // step, count and dir carry the key from which the values below are derived
        long packed = (long) step << 32 | (long) count << 40 >>> 32 | (long) dir << 56 >>> 56;
        // Each group XORs packed with a fixed mask and slices fields with shift pairs: >>>32 keeps
        // bits 32 to 63, <<32>>>48 keeps bits 16 to 31, and <<48>>>48 keeps bits 0 to 15. For a
        // masked value of 0x0000000500030002 this gives 5, 3 and 2.
        int tileX = (int) ((packed ^ 0x79433cc1b9a1L) >>> 32);
        int tileY = (int) ((packed ^ 0x79433cc1b9a1L) << 32 >>> 48);
        int tileZ = (int) ((packed ^ 0x79433cc1b9a1L) << 48 >>> 48);

        // This layout is reversed: bits 48 to 63, then bits 32 to 47, then the low 32 bits.
        int textA = (int) ((packed ^ 0x2ec7845bfc18L) >>> 48);
        int textB = (int) ((packed ^ 0x2ec7845bfc18L) << 16 >>> 48);
        int textC = (int) ((packed ^ 0x2ec7845bfc18L) << 32 >>> 32);

        int timerId = (int) ((packed ^ 0x726e88bbe64bL) >>> 48);
        // timerArg keeps the low 48 bits of the masked value as a long.
        long timerArg = (packed ^ 0x726e88bbe64bL) << 16 >>> 16;

        long tagValue = (packed ^ 0x2066d1424ce9L) >>> 32;
        int tagIndex = (int) ((packed ^ 0x2066d1424ce9L) << 32 >>> 32);

        int actorId = (int) ((packed ^ 0x259aeed54a6aL) >>> 32);
        int actorKey = (int) ((packed ^ 0x259aeed54a6aL) << 32 >>> 48);
        int actorSlot = (int) ((packed ^ 0x259aeed54a6aL) << 48 >>> 48);

        int alertId = (int) ((packed ^ 0x208ddadaeb0L) >>> 32);
        int alertKey = (int) ((packed ^ 0x208ddadaeb0L) << 32 >>> 48);
        int alertSlot = (int) ((packed ^ 0x208ddadaeb0L) << 48 >>> 48);

        int gridX = (int) ((packed ^ 0x171cd875bd2L) >>> 48);
        int gridY = (int) ((packed ^ 0x171cd875bd2L) << 16 >>> 48);
        int gridZ = (int) ((packed ^ 0x171cd875bd2L) << 32 >>> 32);

        int dlgA = (int) ((packed ^ 0x12c3faf109a4L) >>> 32);
        // dlgB keeps only bits 24 to 31 and dlgC the low 24 bits, a different split from the other
        // groups.
        int dlgB = (int) ((packed ^ 0x12c3faf109a4L) << 32 >>> 56);
        int dlgC = (int) ((packed ^ 0x12c3faf109a4L) << 40 >>> 40);

        // The same mask and shifts as the actor group, so menuId, menuKey and menuSlot always
        // equal actorId, actorKey and actorSlot.
        int menuId = (int) ((packed ^ 0x259aeed54a6aL) >>> 32);
        int menuKey = (int) ((packed ^ 0x259aeed54a6aL) << 32 >>> 48);
        int menuSlot = (int) ((packed ^ 0x259aeed54a6aL) << 48 >>> 48);

        int strA = (int) ((packed ^ 0x14e642c0a12eL) >>> 32);
        int strB = (int) ((packed ^ 0x14e642c0a12eL) << 32 >>> 48);
        int strC = (int) ((packed ^ 0x14e642c0a12eL) << 48 >>> 48);

        int kA = (int) ((packed ^ 0x48d777abfa24L) >>> 32);
        int kB = (int) ((packed ^ 0x48d777abfa24L) << 32 >>> 48);
        int kC = (int) ((packed ^ 0x48d777abfa24L) << 48 >>> 48);

        // A mode of -1 shows the loading notice. With a positive step the method stops here after
        // clearing the busy flag, so nothing else is applied.
        if (modeParam == -1) {
            Game.showNotice(Strings2.loadingText, 52, null);
            if (step > 0) {
                Flags.busy = false;
                return;
            }
        }

        // left starts as targetId and is replaced only when count is non-negative. With a negative
        // count, the map comparison below sets targetId against activeScreen.
        int left = UnitRegistry.targetId;
        if (count >= 0) {
            // The pending and extra lists are handed to the registry only when no target is set.
            if (left == -1) {
                UnitRegistry.pendingUnits = pending;
                UnitRegistry.extraUnits = extra;
            }
            // The history records the new screen before screenId is overwritten.
            Game.history.record(position);
            Game.resetView();
            screenId = (byte) position;
            lastMode = modeParam;
            selectedUnit = null;
            UnitRegistry.current = null;
            GameMidlet.player.state = 0;
            // From here left is 1 if Game.screenChanged is set, else 0.
            left = Game.screenChanged ? 1 : 0;
        }

        // Outcomes with non-negative count: on an unchanged screen with non-negative dir, the
        // player is moved when position differs from activeScreen, the map reloads and the lists
        // are kept. On a changed screen, awaitingPosition is cleared and a positive dir skips the
        // map reload. On an unchanged screen with negative dir, position equal to activeScreen and
        // targetId not -1, the map load is skipped and control jumps to the list clearing. With a
        // negative count the map reloads and the lists are then cleared.
        listsDone: {
            clearLists: {
                mapDone: {
                    int right;
                    compare: {
                        if (count >= 0) {
                            stopMoving: {
                                if (left == 0) {
                                    left = position;
                                    right = UnitRegistry.activeScreen;
                                    if (dir >= 0) {
                                        break compare;
                                    }
                                    if (left == right) {
                                        left = position;
                                        right = UnitRegistry.activeScreen;
                                        if (dir <= 0) {
                                            if (left == right) {
                                                left = UnitRegistry.targetId;
                                                right = -1;
                                                if (step < 0) {
                                                    break compare;
                                                }
                                                if (left == right) {
                                                    break stopMoving;
                                                }
                                            }
                                            left = UnitRegistry.targetId;
                                            right = -1;
                                        }
                                        if (dir < 0) {
                                            if (left != right) {
                                                break clearLists;
                                            }
                                            left = UnitRegistry.activeScreen;
                                            right = 14;
                                        }
                                        if (dir > 0) {
                                            break compare;
                                        }
                                        if (left != right) {
                                            left = UnitRegistry.activeScreen;
                                            right = 15;
                                            if (step <= 0) {
                                                break compare;
                                            }
                                            if (left != right) {
                                                left = UnitRegistry.activeScreen;
                                                right = 16;
                                                if (dir >= 0) {
                                                    break compare;
                                                }
                                                if (left != right) {
                                                    break clearLists;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            GameMidlet.player.awaitingPosition = false;
                            if (dir > 0) {
                                break mapDone;
                            }
                            left = position;
                        }
                        right = UnitRegistry.activeScreen;
                    }
                    // layer and depth become the player's coordinates only when the compared pair
                    // differs.
                    if (left != right) {
                        GameMidlet.player.posX = layer;
                        GameMidlet.player.posY = depth;
                    }
                    // The visible-unit list is emptied on every path that reloads the map.
                    UnitRegistry.visibleUnits.removeAllElements();
                    // The map is loaded with the screen index plus one, between gridX and gridY
                    // from the first mask groups.
                    Game.map.load((short) gridX, position + 1, (short) gridY, gridZ);
                }
                // A non-negative count keeps the lists. Only a negative count, or a jump from the
                // comparisons above, reaches the clearing below.
                if (count >= 0) {
                    break listsDone;
                }
            }
            // Effect, building and queue lists are emptied, and only then is the player registered
            // again, so the player is present after the reset.
            effects2.removeAllElements();
            UnitRegistry.buildings.removeAllElements();
            UnitRegistry.queuedUnits.removeAllElements();
            Game.effects.removeAllElements();
            UnitRegistry.register(GameMidlet.player);
        }

        // Pending units are applied whenever the list is given, even when count is negative and
        // the list was not stored in the registry.
        if (pending != null) {
            UnitRegistry.applyPending();
        }

        // -1 marks an unset warp or spawn point. A warp is applied only with negative dir and is
        // reset to -1 so a later call does not apply it again. coordX then switches to spawnX for
        // the next test.
        int coordX = UnitRegistry.warpX;
        int coordY = -1;
        if (dir < 0) {
            if (coordX != coordY) {
                GameMidlet.player.setPosition(UnitRegistry.warpX, UnitRegistry.warpY);
                UnitRegistry.warpY = -1;
                UnitRegistry.warpX = -1;
            }
            coordX = UnitRegistry.spawnX;
            coordY = -1;
        }
        // With a positive step, a spawn point is used if coordX is not -1. coordX is still warpX
        // when dir is non-negative. The spawn is copied into the player, cleared, and sent with
        // facing and zero motion.
        if (step > 0) {
            if (coordX != coordY) {
                GameMidlet.player.posX = UnitRegistry.spawnX;
                GameMidlet.player.posY = UnitRegistry.spawnY;
                UnitRegistry.spawnY = -1;
                UnitRegistry.spawnX = -1;
                coordX = GameMidlet.player.posX;
                coordY = GameMidlet.player.posY;
                sendCoords(coordX, coordY, GameMidlet.player.facing, 0);
            }
        } else {
            // A non-positive step sends coordX (warpX or spawnX) with -1 as the second coordinate.
            sendCoords(coordX, coordY, GameMidlet.player.facing, 0);
        }

        // The timer is started with the derived id and argument on every path that reaches this
        // point.
        Game.canvas.startTimer((short) timerId, timerArg);

        // Runs only when another screen is shown. A render mode of 0 with non-negative count
        // resets through getInstance(). A nonzero mode is forced to 2 and MenuScreen is reset. A
        // negative count keeps the current mode and still resets MenuScreen.
        if (step > 0) {
            if (Game.shownScreen != this) {
                int renderMode = Renderer.mode;
                if (count >= 0) {
                    if (renderMode == 0) {
                        getInstance().resetState(actorId, (char) actorKey, (short) actorSlot);
                        if (count < 0) {
                            renderMode = 2;
                            Renderer.mode = renderMode;
                            MenuScreen.getInstance().resetState(menuId, (char) menuKey, (short) menuSlot);
                        }
                    } else {
                        renderMode = 2;
                        Renderer.mode = renderMode;
                        MenuScreen.getInstance().resetState(menuId, (char) menuKey, (short) menuSlot);
                    }
                } else {
                    Renderer.mode = renderMode;
                    MenuScreen.getInstance().resetState(menuId, (char) menuKey, (short) menuSlot);
                }
            }
            // The list is walked from its start. Without this, the walk starts at the screen
            // index.
            position = 0;
        }

        // checkNext alternates between a bounds check (true) and handling one element (false).
        // With a non-positive step, the first pass handles element position with no size check, so
        // screen must then be a valid index into list.
        boolean checkNext = step > 0;
        int result;
        while (true) {
            if (checkNext) {
                // Once the list is exhausted, the finishing steps run once and the method leaves
                // the loop or returns.
                if (position >= list.size()) {
                    int bannerX = TextBanner.visible ? 1 : 0;
                    moved: {
                        // With non-negative count and a hidden banner, the player moves one row
                        // down (posY plus 1) and the new position is sent. A visible banner sends
                        // the banner's coordinates instead. With a negative count the x sent is
                        // the 0 or 1 visibility value, paired with the banner's y.
                        if (count >= 0) {
                            if (bannerX == 0) {
                                GameMidlet.player.posY++;
                                sendCurrentCoords();
                                break moved;
                            }
                            bannerX = TextBanner.position.x;
                        }
                        sendCoords(bannerX, TextBanner.position.y, GameMidlet.player.facing, GameMidlet.player.motion);
                        // After the banner coordinates are sent, a non-negative dir also moves the
                        // player down one row and sends again.
                        if (dir >= 0) {
                            GameMidlet.player.posY++;
                            sendCurrentCoords();
                        }
                    }
                    setSpeed(GameMidlet.player.speed);

                    // result changes meaning below: overlay count, then activeScreen, the
                    // screen-changed flag, startupStage, screenId, layer or timerEnabled,
                    // depending on the switches.
                    result = Game.overlayCount;
                    if (step >= 0) {
                        if (result == 0 && Game.dialog == null) {
                            this.selectedButton = this.defaultButton;
                        }
                        selectedUnit = null;
                        result = UnitRegistry.activeScreen;
                    }
                    // Input reset is skipped only when result equals 25. That value is
                    // activeScreen for a non-negative step and the overlay count for a negative
                    // one.
                    if (dir <= 0) {
                        if (result != 25) {
                            Game.resetInput();
                        }
                        Game.canvas.sizeChanged(0, 0);
                        // result becomes the screen-changed flag that gates the dialog choice
                        // below.
                        result = Game.screenChanged ? 1 : 0;
                    }

                    // Example with negative dir: on screen 9 with pending quests, the quest dialog
                    // opens, and a positive count stops the choice there. Otherwise a hidden
                    // banner, positive step and screen 23 open the prompt. Reaching the 25 test
                    // with pendingRewards above zero opens rewards. A later branch can replace an
                    // earlier Game.dialog.
                    if (count >= 0) {
                        if (result != 0) {
                            int check = UnitRegistry.activeScreen;
                            dialogDone: {
                                if (dir < 0) {
                                    if (check == 9) {
                                        check = DialogScreen.pendingQuests;
                                        if (dir <= 0) {
                                            if (check != 0) {
                                                (Game.dialog = new DialogScreen()).showQuests(dlgA, (byte) dlgB, dlgC);
                                                if (count > 0) {
                                                    break dialogDone;
                                                }
                                            }
                                            check = TextBanner.visible ? 1 : 0;
                                        }
                                    } else {
                                        check = TextBanner.visible ? 1 : 0;
                                    }
                                }
                                rewards: {
                                    int expected;
                                    compareScreen: {
                                        if (dir <= 0) {
                                            if (check == 0) {
                                                check = UnitRegistry.activeScreen;
                                                expected = 23;
                                                if (step <= 0) {
                                                    break compareScreen;
                                                }
                                                if (check == expected) {
                                                    (Game.dialog = new DialogScreen()).showPrompt(kA, (short) kB, (short) kC);
                                                    if (count >= 0) {
                                                        break dialogDone;
                                                    }
                                                }
                                            }
                                            check = UnitRegistry.activeScreen;
                                        }
                                        if (dir >= 0) {
                                            break rewards;
                                        }
                                        expected = 25;
                                    }
                                    if (check != expected) {
                                        break dialogDone;
                                    }
                                    check = DialogScreen.pendingRewards;
                                }
                                // Rewards open only for a positive pending count, with this
                                // screen's instance as owner.
                                if (check > 0) {
                                    (Game.dialog = new DialogScreen()).showRewards(tagValue, tagIndex, instance);
                                }
                            }
                            // Button and menu selection are cleared whenever the dialog choice
                            // ran, whether or not a dialog opened.
                            this.selectedButton = null;
                            selectedMenu = null;
                        }
                        // With non-negative count, the player is unlocked, motion is zeroed, the
                        // animation state is set to 4 and both pause flags are cleared.
                        GameMidlet.player.locked = false;
                        GameMidlet.player.motion = 0;
                        GameMidlet.player.animState = 4;
                        paused2 = false;
                        paused = false;
                        Game.hoverTarget = null;
                        result = UnitRegistry.activeScreen;
                    }

                    if (dir < 0) {
                        // On screen 108 with negative dir, the camera follows and its scroll is
                        // set straight to the target, so the view starts there.
                        if (result == 108) {
                            CameraController.getInstance().follow();
                            CameraController camera;
                            (camera = CameraController.getInstance()).scrollX = camera.targetX;
                            camera.scrollY = camera.targetY;
                        }
                        result = Game.startupStage;
                    }
                    // startupStage moves from 0 to 1 only when result holds startupStage, which
                    // happens with negative dir. Otherwise the earlier result is tested.
                    if (step > 0) {
                        if (result == 0) {
                            Game.startupStage = 1;
                        }
                        result = screenId;
                    }

                    int target = 13;
                    done: {
                        if (count >= 0) {
                            verified: {
                                // On screen 13, the received token is compared with a string from
                                // GridMenu's decode chain. A match skips the exchange below.
                                if (result == target) {
                                    result = GameMidlet.player.receivedToken.equals(GridMenu.decodeString(
                                            GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                            strA, (short) strB, (char) strC)) ? 1 : 0;
                                    if (count >= 0) {
                                        if (result == 0) {
                                            String response = GameMidlet.player.requestStamp;
                                            if (dir < 0) {
                                                // If the request and response stamps match and both
                                                // tokens agree, no new digest is made and result
                                                // returns to screenId.
                                                if (response.equals(GameMidlet.player.responseStamp)) {
                                                    result = GameMidlet.player.expectedToken
                                                            .equals(GameMidlet.player.receivedToken) ? 1 : 0;
                                                    if (count < 0) {
                                                        break verified;
                                                    }
                                                    if (result != 0) {
                                                        result = screenId;
                                                        break verified;
                                                    }
                                                }
                                                // A new expected token is set, and the request stamp
                                                // becomes the current time in milliseconds. The
                                                // digest input is decoded text, the lowercase player
                                                // name, decoded text and that stamp, and the output
                                                // is base64-decoded and decoded again.
                                                GameMidlet.player.expectedToken = GridMenu.decodeString(
                                                        GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                                        strA, (short) strB, (char) strC);
                                                GameMidlet.player.requestStamp = String.valueOf(System.currentTimeMillis());
                                                try {
                                                    response = GridMenu.decodeString(GridMenu.base64Decode(Game.canvas.digest(
                                                            new StringBuffer(String.valueOf(GridMenu.decodeString(
                                                                    GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                                                    strA, (short) strB, (char) strC)))
                                                                    .append(GameMidlet.player.name.toLowerCase())
                                                                    .append(GridMenu.decodeString(
                                                                            GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                                                            strA, (short) strB, (char) strC))
                                                                    .append(GameMidlet.player.requestStamp).toString(),
                                                            (short) textA, (char) textB, textC)), strA, (short) strB, (char) strC);
                                                } catch (Exception e) {
                                                    // If the digest chain throws, an alert is shown and
                                                    // the method returns without setting Flags.busy or
                                                    // the timer.
                                                    Game.showAlert(alertId, (char) alertKey, alertSlot, GridMenu.decodeString(
                                                            GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                                            strA, (short) strB, (char) strC));
                                                    return;
                                                }
                                            }
                                            // With non-negative dir no digest is made and the
                                            // request stamp itself is split. Field 1 becomes the
                                            // received token, field 0 the response stamp, and
                                            // field 2 goes into the success alert.
                                            String reply = response;
                                            GameMidlet.player.receivedToken = Strings.split(reply, "")[1];
                                            String token = GameMidlet.player.receivedToken;
                                            if (dir <= 0) {
                                                // When the token matches, the response stamp is
                                                // stored. The alert then depends on whether the
                                                // request and response stamps agree.
                                                if (token.equals(GameMidlet.player.expectedToken)) {
                                                    GameMidlet.player.responseStamp = Strings.split(reply, "")[0];
                                                    PrintStream out = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.requestStamp))
                                                            .append(decodeString(605674470 - 12028, 605674470 - 15374, (int) packed))
                                                            .append(GameMidlet.player.responseStamp);
                                                    PrintStream out2 = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.expectedToken))
                                                            .append(decodeString(605674470 - 12037, -605674470 - -16661, (int) packed))
                                                            .append(GameMidlet.player.receivedToken);
                                                    String message = GameMidlet.player.requestStamp;
                                                    if (step >= 0) {
                                                        if (message.equals(GameMidlet.player.responseStamp)) {
                                                            Game.showAlert(alertId, (char) alertKey, alertSlot,
                                                                    new StringBuffer(String.valueOf(Strings2.appTitle)).append(" ")
                                                                            .append(GameMidlet.player.name)
                                                                            .append(GridMenu.decodeString(
                                                                                    GridMenu.base64Decode(GridMenu.reverseDecode(new String(new byte[] {}))),
                                                                                    strA, (short) strB, (char) strC))
                                                                            .append(Strings.split(reply, "")[2])
                                                                            .toString());
                                                            if (dir < 0) {
                                                                result = screenId;
                                                                break verified;
                                                            }
                                                        }
                                                        message = new StringBuffer(String.valueOf(Strings2.appTitle)).append(" ")
                                                                .append(GameMidlet.player.name)
                                                                .append(decodeString(605674470 - 12014, -605674470 - -1869, (int) packed))
                                                                .toString();
                                                    }
                                                    Game.showAlert(alertId, (char) alertKey, alertSlot, message);
                                                    if (count >= 0) {
                                                        result = screenId;
                                                        break verified;
                                                    }
                                                }
                                                // A token that does not match produces an alert
                                                // built from the app title, the player name and a
                                                // decoded suffix.
                                                token = new StringBuffer(String.valueOf(Strings2.appTitle)).append(" ")
                                                        .append(GameMidlet.player.name)
                                                        .append(decodeString(605674470 - 12063, -605674470 - -391, (int) packed))
                                                        .toString();
                                            }
                                            Game.showAlert(alertId, (char) alertKey, alertSlot, token);
                                            result = screenId;
                                        } else {
                                            result = screenId;
                                        }
                                    }
                                } else {
                                    result = screenId;
                                }
                            }
                            // A negative step ends after the screen-13 check, and result keeps
                            // screenId or the comparison value.
                            if (step < 0) {
                                break done;
                            }
                            target = 23;
                        }
                        // Only screen 23 with layer 685, depth 56, non-negative step and
                        // non-positive dir writes the score and the tile values to SaveReport. The
                        // other branches take timerEnabled.
                        if (result == target) {
                            result = layer;
                            if (step >= 0) {
                                if (result == 685) {
                                    result = depth;
                                    if (dir <= 0) {
                                        if (result == 56) {
                                            SaveReport.getInstance().writeIntsAndByte(BoardScreen.score, tileX, tileY, (byte) 0, 0, tileZ);
                                        }
                                        result = Settings2.timerEnabled ? 1 : 0;
                                    }
                                } else {
                                    result = Settings2.timerEnabled ? 1 : 0;
                                }
                            }
                        } else {
                            result = Settings2.timerEnabled ? 1 : 0;
                        }
                    }

                    // With a positive step, an enabled timer gets a start time of now minus
                    // duration seconds plus one second. For a duration of 30 that is 29000 ms
                    // before now. The loop exit then clears the busy flag.
                    if (step > 0) {
                        if (result != 0) {
                            Timer.startTime = System.currentTimeMillis() - Timer.duration * 1000 + 1000L;
                            Timer.running = true;
                        }
                        break;
                    }
                    // With a non-positive step, busy takes the low bit of whatever result holds.
                    Flags.busy = (result & 1) != 0;
                    return;
                }
                checkNext = false;
            } else {
                Thing element;
                // mode selects the handling: 0 is treated as a Character and 5 as a Building.
                byte mode = (element = (Thing) list.elementAt(position)).mode;
                skip: {
                    addBuilding: {
                        if (step > 0) {
                            if (mode == 0) {
                                // The last position and facing are saved before refresh so the
                                // earlier values stay available.
                                Character unit = (Character) element;
                                unit.lastX = unit.posX;
                                unit.lastY = unit.posY;
                                unit.savedFacing = unit.facing;
                                unit.refresh();
                                int known = unit.id;
                                if (step >= 0) {
                                    // The player's own entry and names listed in
                                    // GameSession.entries (compared in lower case) are skipped.
                                    // Every other unit has its tag synced and is registered.
                                    if (known == GameMidlet.player.id) {
                                        break skip;
                                    }
                                    known = GameSession.entries.contains(unit.name.toLowerCase()) ? 1 : 0;
                                }
                                if (known != 0) {
                                    break skip;
                                }
                                syncTag(unit);
                                UnitRegistry.register(unit);
                                // A positive count ends after registering. Otherwise control goes
                                // on to the building test.
                                if (count > 0) {
                                    break skip;
                                }
                            }
                            // A non-negative dir jumps to the Building handling with no mode test.
                            // A negative dir reads mode again and needs 5. With a non-positive
                            // step, only mode 5 reaches the Building handling.
                            if (dir >= 0) {
                                break addBuilding;
                            }
                            mode = element.mode;
                        }
                        if (mode != 5) {
                            break skip;
                        }
                    }
                    // Buildings save their current position and are added to the registry's
                    // building list.
                    Building building = (Building) element;
                    building.savedX = building.posX;
                    building.savedY = building.posY;
                    UnitRegistry.buildings.addElement(building);
                }
                // The index advances and the next pass checks it against the list size.
                position++;
                checkNext = true;
            }
        }
        Flags.busy = false;
    }

    /**
     * Maps flag to a report code and writes it with three fixed parts to SaveReport.
     */
    public static void refreshStage() {
        // The parts come from XORing two constants and splitting the result into 16, 16 and 32
        // bits.
        long packed = 0x6b859d3c92fdL ^ 0x7e5e7b34f356L;
        int partA = (int) (packed >>> 48);
        int partB = (int) (packed << 16 >>> 48);
        int partC = (int) (packed << 32 >>> 32);

        int code = 0;
        // Flags 2 and 4 share code 21, and flags 3 and 5 share code 22. Any other value sends 0.
        switch (flag) {
            case 0:
                code = 3;
                break;
            case 1:
                code = 7;
                break;
            case 2:
                code = 21;
                break;
            case 3:
                code = 22;
                break;
            case 4:
                code = 21;
                break;
            case 5:
                code = 22;
                break;
            default:
                break;
        }
        SaveReport.getInstance().writeShortPair((char) partA, (short) partB, code, partC);
    }

    /**
     * Changes level once while it is -1: sends the current coordinates, clears game state, stores
     * newLevel and writes a report entry.
     */
    public final void setMode(int code, byte newLevel, char first, char second) {
        // code fills bits 32 to 63, first fills bits 16 to 31 and second bits 0 to 15. For code 1,
        // first 2 and second 3, packed is 0x000000010002 0003 written as 0x0000000100020003 before
        // the mask, which is then split back into 32, 16 and 16 bits.
        long packed = (long) code << 32 | (long) first << 48 >>> 32 | (long) second << 48 >>> 48;
        int partA = (int) ((packed ^ 0x79b272e17cceL) >>> 32);
        int partB = (int) ((packed ^ 0x79b272e17cceL) << 32 >>> 48);
        int partC = (int) ((packed ^ 0x79b272e17cceL) << 48 >>> 48);

        // Once newLevel is stored, later calls do nothing unless level is -1 again.
        if (level == -1) {
            // The coordinates are sent before Game.clearState runs.
            sendCurrentCoords();
            PrintStream out = System.out;
            decodeString(1042792920 - (char) -10594, 1042661850 + (char) -423, (int) packed)
                    .concat(String.valueOf(newLevel));
            Game.clearState();
            level = newLevel;
            SaveReport.getInstance().writeIntTriple(8, partA, partB, (short) partC);
        }
    }

    /**
     * Sends a move with a fixed kind and payload, but only in GameMidlet states 9 or 11 while not
     * paused. Otherwise nothing changes, including lastX and lastY.
     */
    public static void sendCoords(int x, int y, int targetX, int targetY) {
        // kind is the top 8 bits of the XOR result and payload the low 56 bits.
        long packed = 0x83864206e2aL ^ 0x603a7130810bL;
        int kind = (int) (packed >>> 56);
        long payload = packed << 8 >>> 8;

        if ((GameMidlet.state == 9 || GameMidlet.state == 11) && !paused) {
            // The player's last position is recorded as the sent coordinates just before the send.
            GameMidlet.player.lastX = x;
            GameMidlet.player.lastY = y;
            ClientSender.getInstance().sendMove(x, y, (byte) kind, payload, targetX, targetY);
        }
    }

    /**
     * Passes the player's facing and motion as the third and fourth arguments of sendCoords.
     */
    public static void sendCurrentCoords() {
        sendCoords(GameMidlet.player.posX, GameMidlet.player.posY, GameMidlet.player.facing, GameMidlet.player.motion);
    }

    /**
     * Handles a server-reported position for another unit, either snapping it there or queuing a
     * move.
     */
    public static void queueUnitAction(int unitId, int x, int y, int z, short value) {
        // The lookup runs before the checks. The player's own id, a paused screen and an unknown
        // id are all ignored.
        Character character = UnitRegistry.find(unitId);
        if (unitId != GameMidlet.player.id && !paused && character != null) {
            // A unit waiting for a position while in state 0 is placed at x, y with the given
            // motion, and the wait flag is cleared.
            if (character.awaitingPosition && character.state == 0) {
                character.awaitingPosition = false;
                character.setPosition(x, y);
                character.motion = value;
            }
            // A route state of -3 is reset to 0.
            if (character.routeState == -3) {
                character.routeState = 0;
            }
            // The frame timer is reset to -1 for every accepted unit.
            character.frameTimer = -1;
            // Units in state 0 get a new point with the motion appended to their move list. A unit
            // that was just snapped also gets a move to that same spot.
            if (character.state == 0) {
                Point point;
                (point = new Point(x, y, z)).motion = value;
                character.moves.addElement(point);
            }
        }
    }
}
