package game2;

import game2.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

public final class Game3 extends Layout implements Interactive {

    public static Game3 instance;
    public static byte activeId;
    public static byte buttonIndex;
    private MenuItem fallbackScreen;
    public static byte activeSlot;
    public static Hero selectedUnit;
    public static byte level;
    public static Vector items;
    public static Vector activeUnits;
    public static boolean paused2;
    public static boolean paused;
    public static int enemyId;

    public final void activate(byte mapId, int keyHigh, byte newButtonIndex, short entryX, short entryY, Vector elements,
            int keyMid, Vector pendingUnits, Vector pendingItems, byte keyLow) {
        int index = mapId;
        // Keys for the calls below are unpacked from the mixed arguments
        long seed = (long) keyHigh << 32 | (long) keyMid << 40 >>> 32 | (long) keyLow << 56 >>> 56;
        long scoreMix = seed ^ 0x79433cc1b9a1L;
        int scoreKeyA = (int) (scoreMix >>> 32);
        int scoreKeyB = (int) (scoreMix << 32 >>> 48);
        int scoreKeyC = (int) (scoreMix << 48 >>> 48);
        long requestMix = seed ^ 0x2ec7845bfc18L;
        int requestKeyA = (int) (requestMix >>> 48);
        int requestKeyB = (int) (requestMix << 16 >>> 48);
        int requestKeyC = (int) (requestMix << 32 >>> 32);
        long refreshMix = seed ^ 0x726e88bbe64bL;
        int refreshKey = (int) (refreshMix >>> 48);
        long refreshKeyLow = refreshMix << 16 >>> 16;
        long attachMix = seed ^ 0x2066d1424ce9L;
        long attachKeyHigh = attachMix >>> 32;
        int attachKeyLow = (int) (attachMix << 32 >>> 32);
        long showMix = seed ^ 0x259aeed54a6aL;
        int showKeyA = (int) (showMix >>> 32);
        int showKeyB = (int) (showMix << 32 >>> 48);
        int showKeyC = (int) (showMix << 48 >>> 48);
        long dialogMix = seed ^ 0x208ddadaeb0L;
        int dialogKeyA = (int) (dialogMix >>> 32);
        int dialogKeyB = (int) (dialogMix << 32 >>> 48);
        int dialogKeyC = (int) (dialogMix << 48 >>> 48);
        long soundMix = seed ^ 0x171cd875bd2L;
        int soundKeyA = (int) (soundMix >>> 48);
        int soundKeyB = (int) (soundMix << 16 >>> 48);
        int soundKeyC = (int) (soundMix << 32 >>> 32);
        long openMix = seed ^ 0x12c3faf109a4L;
        int openKeyA = (int) (openMix >>> 32);
        int openKeyB = (int) (openMix << 32 >>> 56);
        int openKeyC = (int) (openMix << 40 >>> 40);
        long overlayMix = seed ^ 0x259aeed54a6aL;
        int overlayKeyA = (int) (overlayMix >>> 32);
        int overlayKeyB = (int) (overlayMix << 32 >>> 48);
        int overlayKeyC = (int) (overlayMix << 48 >>> 48);
        long decryptMix = seed ^ 0x14e642c0a12eL;
        int decryptKeyA = (int) (decryptMix >>> 32);
        int decryptKeyB = (int) (decryptMix << 32 >>> 48);
        int decryptKeyC = (int) (decryptMix << 48 >>> 48);
        long guideMix = seed ^ 0x48d777abfa24L;
        int guideKeyA = (int) (guideMix >>> 32);
        int guideKeyB = (int) (guideMix << 32 >>> 48);
        int guideKeyC = (int) (guideMix << 48 >>> 48);
        if (newButtonIndex == -1) {
            GameState2.showMessage(StringRegistry.enterMessage, 52, null);
            if (keyHigh > 0) {
                int result = 0;
                GlyphScanner.locked = (result & 1) != 0;
                return;
            }
        }
        int value = Config.previousMap;
        if (keyMid >= 0) {
            if (value == -1) {
                Config.pendingUnits = pendingUnits;
                Config.pendingItems = pendingItems;
            }
            GameState2.mapLoader.load(index);
            GameState2.resetView();
            activeId = (byte) index;
            buttonIndex = newButtonIndex;
            selectedUnit = null;
            Config.target = null;
            GameMidlet.player.state2 = 0;
            value = GameState2.mapChanged ? 1 : 0;
        }
        world: {
            placement: {
                position: {
                    int expected;
                    compare: {
                        if (keyMid >= 0) {
                            sameMap: {
                                if (value == 0) {
                                    value = index;
                                    expected = Config.mapId;
                                    if (keyLow >= 0) {
                                        break compare;
                                    }
                                    if (value == expected) {
                                        value = index;
                                        expected = Config.mapId;
                                        if (keyLow <= 0) {
                                            if (value == expected) {
                                                value = Config.previousMap;
                                                expected = -1;
                                                if (keyHigh < 0) {
                                                    break compare;
                                                }
                                                if (value == expected) {
                                                    break sameMap;
                                                }
                                            }
                                            value = Config.previousMap;
                                            expected = -1;
                                        }
                                        if (keyLow < 0) {
                                            if (value != expected) {
                                                break placement;
                                            }
                                            value = Config.mapId;
                                            expected = 14;
                                        }
                                        if (keyLow > 0) {
                                            break compare;
                                        }
                                        if (value != expected) {
                                            value = Config.mapId;
                                            expected = 15;
                                            if (keyHigh <= 0) {
                                                break compare;
                                            }
                                            if (value != expected) {
                                                value = Config.mapId;
                                                expected = 16;
                                                if (keyLow >= 0) {
                                                    break compare;
                                                }
                                                if (value != expected) {
                                                    break placement;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            GameMidlet.player.blocked = false;
                            if (keyLow > 0) {
                                break position;
                            }
                            value = index;
                        }
                        expected = Config.mapId;
                    }
                    if (value != expected) {
                        GameMidlet.player.x = entryX;
                        GameMidlet.player.y = entryY;
                    }
                    Config.markers.removeAllElements();
                    GameState2.sound.play((short) soundKeyA, index + 1, (short) soundKeyB, soundKeyC);
                }
                if (keyMid >= 0) {
                    break world;
                }
            }
            items.removeAllElements();
            Config.units.removeAllElements();
            Config.projectiles.removeAllElements();
            GameState2.effects.removeAllElements();
            Config.addHero(GameMidlet.player);
        }
        if (pendingUnits != null) {
            Config.restorePending();
        }
        int pending = Config.jumpX;
        int expected = -1;
        if (keyLow < 0) {
            if (pending != expected) {
                GameMidlet.player.setPosition(Config.jumpX, Config.jumpY);
                Config.jumpY = -1;
                Config.jumpX = -1;
            }
            pending = Config.spawnX;
            expected = -1;
        }
        if (keyHigh > 0) {
            if (pending != expected) {
                GameMidlet.player.x = Config.spawnX;
                GameMidlet.player.y = Config.spawnY;
                Config.spawnY = -1;
                Config.spawnX = -1;
                pending = GameMidlet.player.x;
                expected = GameMidlet.player.y;
                sendUpdate(pending, expected, GameMidlet.player.facing, 0);
            }
        } else {
            sendUpdate(pending, expected, GameMidlet.player.facing, 0);
        }
        GameState2.canvas.refresh((short) refreshKey, refreshKeyLow);
        if (keyHigh > 0) {
            if (GameState2.currentScreen != this) {
                int phase = Combat.phase;
                if (keyMid >= 0) {
                    if (phase == 0) {
                        getInstance().show(showKeyA, (char) showKeyB, (short) showKeyC);
                        if (keyMid < 0) {
                            phase = 2;
                            Combat.phase = phase;
                            Overlay.getInstance().show(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                        }
                    } else {
                        phase = 2;
                        Combat.phase = phase;
                        Overlay.getInstance().show(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                    }
                } else {
                    Combat.phase = phase;
                    Overlay.getInstance().show(overlayKeyA, (char) overlayKeyB, (short) overlayKeyC);
                }
            }
            index = 0;
        }
        int checking;
        if (keyHigh <= 0) {
            checking = 0;
        } else {
            checking = 1;
        }
        int state;
        while (true) {
            if (checking != 0) {
                if (index >= elements.size()) {
                    int spawnFlag = SpawnInfo.active ? 1 : 0;
                    respawn: {
                        if (keyMid >= 0) {
                            if (spawnFlag == 0) {
                                GameMidlet.player.y++;
                                sendCurrentState();
                                break respawn;
                            }
                            spawnFlag = SpawnInfo.point.x;
                        }
                        sendUpdate(spawnFlag, SpawnInfo.point.y, GameMidlet.player.facing, GameMidlet.player.waitTicks);
                        if (keyLow >= 0) {
                            GameMidlet.player.y++;
                            sendCurrentState();
                        }
                    }
                    enterZone(GameMidlet.player.zone);
                    state = GameState2.popupCount;
                    if (keyHigh >= 0) {
                        if (state == 0 && GameState2.popup == null) {
                            this.current = this.fallbackScreen;
                        }
                        selectedUnit = null;
                        state = Config.mapId;
                    }
                    if (keyLow <= 0) {
                        if (state != 25) {
                            GameState2.closeMenus();
                        }
                        GameState2.canvas.sizeChanged(0, 0);
                        state = GameState2.mapChanged ? 1 : 0;
                    }
                    if (keyMid >= 0) {
                        if (state != 0) {
                            int temp = Config.mapId;
                            tutorial: {
                                if (keyLow < 0) {
                                    if (temp == 9) {
                                        temp = TutorialPanel.pendingStep;
                                        if (keyLow <= 0) {
                                            if (temp != 0) {
                                                (GameState2.popup = new TutorialPanel()).open(openKeyA, (byte) openKeyB, openKeyC);
                                                if (keyMid > 0) {
                                                    break tutorial;
                                                }
                                            }
                                            temp = SpawnInfo.active ? 1 : 0;
                                        }
                                    } else {
                                        temp = SpawnInfo.active ? 1 : 0;
                                    }
                                }
                                countdown: {
                                    int limit;
                                    guide: {
                                        if (keyLow <= 0) {
                                            if (temp == 0) {
                                                temp = Config.mapId;
                                                limit = 23;
                                                if (keyHigh <= 0) {
                                                    break guide;
                                                }
                                                if (temp == limit) {
                                                    (GameState2.popup = new TutorialPanel()).openGuide(guideKeyA, (short) guideKeyB, (short) guideKeyC);
                                                    if (keyMid >= 0) {
                                                        break tutorial;
                                                    }
                                                }
                                            }
                                            temp = Config.mapId;
                                        }
                                        if (keyLow >= 0) {
                                            break countdown;
                                        }
                                        limit = 25;
                                    }
                                    if (temp != limit) {
                                        break tutorial;
                                    }
                                    temp = TutorialPanel.pendingCount;
                                }
                                if (temp > 0) {
                                    (GameState2.popup = new TutorialPanel()).attach(attachKeyHigh, attachKeyLow, instance);
                                }
                            }
                            this.current = null;
                            queue = null;
                        }
                        GameMidlet.player.busy = false;
                        GameMidlet.player.waitTicks = 0;
                        GameMidlet.player.direction = 4;
                        paused2 = false;
                        paused = false;
                        GameState2.pendingAction = null;
                        state = Config.mapId;
                    }
                    if (keyLow < 0) {
                        if (state == 108) {
                            CameraScroller.getInstance().reset();
                            CameraScroller camera;
                            (camera = CameraScroller.getInstance()).lastX = camera.posX;
                            camera.lastY = camera.posY;
                        }
                        state = GameState2.gameStarted;
                    }
                    if (keyHigh > 0) {
                        if (state == 0) {
                            GameState2.gameStarted = 1;
                        }
                        state = activeId;
                    }
                    int target = 13;
                    verify: {
                        if (keyMid >= 0) {
                            // Re-checks the player's session token when entering map 13
                            checked: {
                                if (state == target) {
                                    state = GameMidlet.player.token.equals(MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC)) ? 1 : 0;
                                    if (keyMid >= 0) {
                                        if (state == 0) {
                                            String response = GameMidlet.player.nonce;
                                            if (keyLow < 0) {
                                                if (response.equals(GameMidlet.player.echoedNonce)) {
                                                    state = GameMidlet.player.expectedToken.equals(GameMidlet.player.token) ? 1 : 0;
                                                    if (keyMid < 0) {
                                                        break checked;
                                                    }
                                                    if (state != 0) {
                                                        state = activeId;
                                                        break checked;
                                                    }
                                                }
                                                GameMidlet.player.expectedToken = MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC);
                                                GameMidlet.player.nonce = String.valueOf(System.currentTimeMillis());
                                                try {
                                                    response = MenuScreen4.decrypt(MenuScreen4.unmask(GameState2.canvas.request(new StringBuffer(String.valueOf(MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB,
                                                            (char) decryptKeyC))).append(GameMidlet.player.name.toLowerCase())
                                                            .append(MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC))
                                                            .append(GameMidlet.player.nonce).toString(), (short) requestKeyA, (char) requestKeyB,
                                                            requestKeyC)), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC);
                                                } catch (Exception e) {
                                                    GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC,
                                                            MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA, (short) decryptKeyB, (char) decryptKeyC));
                                                    return;
                                                }
                                            }
                                            String reply = response;
                                            GameMidlet.player.token = StringPool.split(reply, "")[1];
                                            String received = GameMidlet.player.token;
                                            if (keyLow <= 0) {
                                                if (received.equals(GameMidlet.player.expectedToken)) {
                                                    GameMidlet.player.echoedNonce = StringPool.split(reply, "")[0];
                                                    PrintStream out = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.nonce))
                                                            .append(decodeString(605674470 - 12028, 605674470 - 15374, (int) seed))
                                                            .append(GameMidlet.player.echoedNonce);
                                                    PrintStream stream = System.out;
                                                    new StringBuffer(String.valueOf(GameMidlet.player.expectedToken))
                                                            .append(decodeString(605674470 - 12037, -605674470 - -16661, (int) seed))
                                                            .append(GameMidlet.player.token);
                                                    String message = GameMidlet.player.nonce;
                                                    if (keyHigh >= 0) {
                                                        if (message.equals(GameMidlet.player.echoedNonce)) {
                                                            GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC,
                                                                    new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                                    .append(GameMidlet.player.name)
                                                                    .append(MenuScreen4.decrypt(MenuScreen4.unmask(MenuScreen4.decode(new String(new byte[]{}))), decryptKeyA,
                                                                    (short) decryptKeyB, (char) decryptKeyC)).append(StringPool.split(reply, "")[2])
                                                                    .toString());
                                                            if (keyLow < 0) {
                                                                state = activeId;
                                                                break checked;
                                                            }
                                                        }
                                                        message = new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                                .append(GameMidlet.player.name)
                                                                .append(decodeString(605674470 - 12014, -605674470 - -1869,
                                                                (int) seed)).toString();
                                                    }
                                                    GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC, message);
                                                    if (keyMid >= 0) {
                                                        state = activeId;
                                                        break checked;
                                                    }
                                                }
                                                received = new StringBuffer(String.valueOf(StringRegistry.greeting)).append(" ")
                                                        .append(GameMidlet.player.name)
                                                        .append(decodeString(605674470 - 12063, -605674470 - -391, (int) seed))
                                                        .toString();
                                            }
                                            GameState2.showDialog(dialogKeyA, (char) dialogKeyB, dialogKeyC, received);
                                            state = activeId;
                                        } else {
                                            state = activeId;
                                        }
                                    }
                                } else {
                                    state = activeId;
                                }
                            }
                            if (keyHigh < 0) {
                                break verify;
                            }
                            target = 23;
                        }
                        if (state == target) {
                            state = entryX;
                            if (keyHigh >= 0) {
                                if (state == 685) {
                                    state = entryY;
                                    if (keyLow <= 0) {
                                        if (state == 56) {
                                            StatsReporter.getInstance().report(GameBoard.score, scoreKeyA, scoreKeyB, (byte) 0, 0, scoreKeyC);
                                        }
                                        state = Countdown.active ? 1 : 0;
                                    }
                                } else {
                                    state = Countdown.active ? 1 : 0;
                                }
                            }
                        } else {
                            state = Countdown.active ? 1 : 0;
                        }
                    }
                    if (keyHigh > 0) {
                        if (state != 0) {
                            ItemAction.startTime = System.currentTimeMillis() - ItemAction.duration * 1000 + 1000L;
                            ItemAction.running = true;
                        }
                        break;
                    }
                    GlyphScanner.locked = (state & 1) != 0;
                    return;
                }
                checking = 0;
            } else {
                Element element;
                byte type = (element = (Element) elements.elementAt(index)).type;
                unitCheck: {
                    Element entry;
                    heroCheck: {
                        if (keyHigh > 0) {
                            if (type == 0) {
                                Hero hero = (Hero) element;
                                element = hero;
                                hero.startX = hero.x;
                                ((Actor) element).startY = element.y;
                                ((Hero) element).savedFacing = ((Actor) element).facing;
                                ((Hero) element).sortItems();
                                int skip = ((Actor) element).id;
                                if (keyHigh >= 0) {
                                    if (skip == GameMidlet.player.id) {
                                        break unitCheck;
                                    }
                                    skip = GameState.entries.contains(((Actor) element).name.toLowerCase()) ? 1 : 0;
                                }
                                if (skip != 0) {
                                    break unitCheck;
                                }
                                applyTemplate((Hero) element);
                                Config.addHero((Hero) element);
                                if (keyMid > 0) {
                                    break unitCheck;
                                }
                            }
                            entry = element;
                            if (keyLow >= 0) {
                                break heroCheck;
                            }
                            type = entry.type;
                        }
                        if (type != 5) {
                            break unitCheck;
                        }
                        entry = element;
                    }
                    Unit unit = (Unit) entry;
                    Unit added = unit;
                    unit.targetX = unit.x;
                    added.targetY = added.y;
                    Config.units.addElement(added);
                }
                index++;
                checking = 1;
            }
        }
        state = 0;
        GlyphScanner.locked = (state & 1) != 0;
    }

    public static void unlockLevelAchievement() {
        long key = 0x6b859d3c92fdL ^ 0x7e5e7b34f356L;
        int keyA = (int) (key >>> 48);
        int keyB = (int) (key << 16 >>> 48);
        int keyC = (int) (key << 32 >>> 32);
        int ach = 0;

        switch (level) {
            case 0:
                ach = 3;
                break;
            case 1:
                ach = 7;
                break;
            case 2:
            case 4:
                ach = 21;
                break;
            case 3:
            case 5:
                ach = 22;
                break;
            default:
                break;
        }

        StatsReporter.getInstance().unlock((char) keyA, (short) keyB, ach, keyC);
    }

    public final void selectSlot(int keyHigh, byte slot, char keyMid, char keyLow) {
        long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long mixed = seed ^ 0x79b272e17cceL;
        int keyA = (int) (mixed >>> 32);
        int keyB = (int) (mixed << 32 >>> 48);
        int keyC = (int) (mixed << 48 >>> 48);
        if (activeSlot == -1) {
            sendCurrentState();
            PrintStream out = System.out;
            decodeString(1042792920 - (char) -10594, 1042661850 + (char) -423, (int) seed).concat(String.valueOf(slot));
            GameState2.clearInput();
            activeSlot = slot;
            StatsReporter.getInstance().submit(8, keyA, keyB, (short) keyC);
        }
    }

    public static void sendUpdate(int x, int y, int facing, int waitTicks) {
        long key = 0x83864206e2aL ^ 0x603a7130810bL;
        int keyA = (int) (key >>> 56);
        long keyB = key << 8 >>> 8;
        if (GameMidlet.state == 9 || GameMidlet.state == 11) {
            if (!paused) {
                GameMidlet.player.startX = x;
                GameMidlet.player.startY = y;
                Dispatcher.getInstance().sendMove(x, y, (byte) keyA, keyB, facing, waitTicks);
            }
        }
    }

    public static void sendCurrentState() {
        sendUpdate(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.facing, GameMidlet.player.waitTicks);
    }

    public static void queueAction(int id, int x, int y, int action, short delay) {
        Hero hero = Config.findHero(id);

        if (id != GameMidlet.player.id) {
            if (!paused) {
                if (hero != null) {
                    if (hero.blocked) {
                        if (hero.state2 == 0) {
                            hero.blocked = false;
                            hero.setPosition(x, y);
                            hero.waitTicks = delay;
                        }
                    }

                    if (hero.state == -3) {
                        hero.state = 0;
                    }

                    hero.idleTimer = -1;
                    if (hero.state2 == 0) {
                        Position next = new Position(x, y, action);
                        next.flags = delay;
                        hero.waypoints.addElement(next);
                    }
                }

                return;
            }
        }

    }

    public static void reactivate(Hero hero) {
        if (!GameState.entries.contains(hero.name.toLowerCase())) {
            applyTemplate(hero);
            hero.sortItems();
            hero.blocked = true;

            Hero actor = Config.findHero(hero.id);
            if (actor != null) {
                Config.units.removeElement(actor);
            }

            Config.addHero(hero);
        }
    }
}
