package game2;

import game2.main.GameMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PacketHandler
extends PacketWriter
implements Listener {
    public static PacketHandler instance;
    private static String[] strings;
    private static String[] cache;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public static void install() {
        if (instance == null) {
            instance = new PacketHandler();
        }
        GameState.getInstance().instance = instance;
    }

    public final void handlePacket(int keyHigh, short keyMid, char objectId, Packet packet) {
        // every call derives its own keys from the three packed arguments
        long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)objectId << 48 >>> 48;
        long readKey = key ^ 0x38c2bc898a31L;
        int readKeyTop = (int)(readKey >>> 48);
        int readKeyMid = (int)(readKey << 16 >>> 48);
        int readKeyLow = (int)(readKey << 32 >>> 32);
        long statsKey = key ^ 0x2593a925fab6L;
        int statsKeyHigh = (int)(statsKey >>> 32);
        int statsKeyMid = (int)(statsKey << 32 >>> 48);
        int statsKeyLow = (int)(statsKey << 48 >>> 48);
        long gameKey = key ^ 0x10720ac7731aL;
        int gameKeyHigh = (int)(gameKey >>> 32);
        int gameKeyLow = (int)(gameKey << 32 >>> 32);
        long effectKey = key ^ 0x132348fa7a33L;
        int effectKeyTop = (int)(effectKey >>> 48);
        int effectKeyMid = (int)(effectKey << 16 >>> 48);
        int effectKeyLow = (int)(effectKey << 32 >>> 32);
        long stateKey = key ^ 0x426426d4d9c0L;
        int stateKeyTop = (int)(stateKey >>> 48);
        int stateKeyMid = (int)(stateKey << 16 >>> 48);
        int stateKeyLow = (int)(stateKey << 32 >>> 32);
        long moveKey = key ^ 0xc856219fd55L;
        int moveKeyHigh = (int)(moveKey >>> 32);
        int moveKeyLow = (int)(moveKey << 32 >>> 32);
        long refreshKey = key ^ 0x132348fa7a33L;
        int refreshKeyTop = (int)(refreshKey >>> 48);
        int refreshKeyMid = (int)(refreshKey << 16 >>> 48);
        int refreshKeyLow = (int)(refreshKey << 32 >>> 32);
        long frameKey = key ^ 0x285c162e9184L;
        int frameKeyTop = (int)(frameKey >>> 48);
        int frameKeyMid = (int)(frameKey << 16 >>> 32);
        int frameKeyLow = (int)(frameKey << 48 >>> 48);
        long rewardKey = key ^ 0x7b4f038320b6L;
        int rewardKeyTop = (int)(rewardKey >>> 48);
        long rewardKeyRest = rewardKey << 16 >>> 16;
        long reportKey = key ^ 0x4b6dfd3a781aL;
        int reportKeyHigh = (int)(reportKey >>> 32);
        int reportKeyMid = (int)(reportKey << 32 >>> 48);
        int reportKeyLow = (int)(reportKey << 48 >>> 48);
        long requestKey = key ^ 0x762907497d8fL;
        long gridKey = key ^ 0xa28578721fcL;
        int gridKeyTop = (int)(gridKey >>> 48);
        int gridKeyMid = (int)(gridKey << 16 >>> 32);
        int gridKeyLow = (int)(gridKey << 48 >>> 48);
        long noticeKey = key ^ 0x5ed84849eda7L;
        int noticeKeyHigh = (int)(noticeKey >>> 32);
        int noticeKeyMid = (int)(noticeKey << 32 >>> 48);
        int noticeKeyLow = (int)(noticeKey << 48 >>> 48);
        long respawnKey = key ^ 0x49898f249c7aL;
        int respawnKeyTop = (int)(respawnKey >>> 48);
        int respawnKeyMid = (int)(respawnKey << 16 >>> 32);
        int respawnKeyLow = (int)(respawnKey << 48 >>> 48);
        long skillKey = key ^ 0x299f61024d3fL;
        int skillKeyHigh = (int)(skillKey >>> 32);
        int skillKeyLow = (int)(skillKey << 32 >>> 32);
        long resetKey = key ^ 0x794a7b31097dL;
        int resetKeyHigh = (int)(resetKey >>> 32);
        int resetKeyMid = (int)(resetKey << 32 >>> 48);
        int resetKeyLow = (int)(resetKey << 48 >>> 48);
        long linkKey = key ^ 0x7c2b2103b403L;
        int linkKeyTop = (int)(linkKey >>> 48);
        int linkKeyMid = (int)(linkKey << 16 >>> 48);
        int linkKeyLow = (int)(linkKey << 32 >>> 32);
        try {
            switch (packet.type) {
                case -69:
                    GameState2.showMessage(StringRegistry.resetNotice, new ResetRelay());
                    return;
                case -68: {
                    byte answer = packet.input.readByte();
                    int playerId = packet.input.readInt();
                    BattleQueue.getInstance();
                    GameState2.dismiss();
                    Walker actor;
                    if ((actor = Config.findUnit(playerId)) != null) {
                        int value = answer;
                        if (keyMid > 0) {
                            if (value == 0) {
                                GameState2.showConfirm(new StringBuffer(String.valueOf(StringRegistry.invitePrefix)).append(actor.text)
                                        .append(PacketHandler.decodeString(-1308733950 - 32443, 1308733950 + (char) -18721, (int)key))
                                        .append(StringRegistry.inviteSuffix).toString(), new SetHandler(playerId));
                                return;
                            }
                            value = answer;
                        }
                        if (objectId >= '\u0000') {
                            if (value != 1) {
                                return;
                            }
                            value = playerId;
                        }
                        BattleQueue.frame = value;
                        StatsReporter.getInstance().sendCode(11, reportKeyHigh, reportKeyMid, (short)reportKeyLow);
                        GameState2.refresh();
                    }
                    return;
                }
                case 56: {
                    // a chat line {int player, UTF text}: a bubble over the player and a line in the chat log
                    int speakerId = packet.input.readInt();
                    BattleQueue.sendUnitMessage((char) 1, (char) 1, speakerId, packet.input.readUTF(), 1);
                    return;
                }
                case -19: {
                    // another player's request {int player, UTF text}: its panel asks to accept or decline
                    Hero requester = Config.findUnit(packet.input.readInt());
                    String text = packet.input.readUTF();
                    if (requester != null) {
                        BattleQueue.getInstance().showUnitDialog(requester, text);
                    }
                    return;
                }
                case -47: {
                    // a player's bag: {short n, n x short object id}
                    java.util.Vector bag = new java.util.Vector();
                    for (int n = packet.input.readShort(); n > 0; n--) {
                        bag.addElement(new ItemData2(packet.input.readShort()));
                    }
                    BattleQueue.getInstance().setUnitList(bag);
                    return;
                }
                case -70: {
                    // the player's entries of the unit menu: {byte n, n x (short icon, UTF label)}
                    BattleQueue.activeUnits = new java.util.Vector();
                    for (int n = packet.input.readByte(); n > 0; n--) {
                        NamedEntry entry = new NamedEntry();
                        entry.counter = packet.input.readShort();
                        entry.label = packet.input.readUTF();
                        BattleQueue.activeUnits.addElement(entry);
                    }
                    return;
                }
                case -20: {
                    // a unit's stats: {int unit, byte row, col, kind, layer, group, flip, short spriteId, UTF label}
                    int unitId = packet.input.readInt();
                    TileCell stats = new TileCell();
                    stats.row = packet.input.readByte();
                    stats.col = packet.input.readByte();
                    stats.kind = packet.input.readByte();
                    stats.layer = packet.input.readByte();
                    stats.group = packet.input.readByte();
                    stats.flip = packet.input.readByte();
                    stats.spriteId = packet.input.readShort();
                    stats.label = packet.input.readUTF();
                    BattleQueue.getInstance().applyPlayerChange(unitId, (short) 0, stats, 0, null, "", (short) 0, (byte) 0, (byte) 0, "", (short) -1, '\0', "");
                    return;
                }
                case 61: {
                    // catalogue: {byte screen, short n, n x (UTF title, UTF description, UTF data)}
                    Config.count = packet.input.readByte();
                    java.util.Vector entries = new java.util.Vector();
                    for (int n = packet.input.readShort(); n > 0; n--) {
                        Item item = new Item();
                        item.title = packet.input.readUTF();
                        item.description = packet.input.readUTF();
                        item.data = packet.input.readUTF();
                        entries.addElement(item);
                    }
                    ItemListPanel.getInstance().setItems(entries);
                    ItemListPanel.getInstance().show(BattleQueue.getInstance(), 3449, (short) 10837, (char) 65229);
                    return;
                }
                case 62:
                    // a text page: {UTF title, UTF text, byte action (-1: none)}
                    ScrollingTextScreen.instance = null;
                    ScrollingTextScreen.getInstance().setContent(new java.util.Hashtable(), packet.input.readUTF(), packet.input.readUTF(), packet.input.readByte());
                    GameState2.topScreen = ScrollingTextScreen.getInstance();
                    return;
                case 6:
                    ItemMenu.open(packet);
                    return;
                case 7:
                    BaseScreen.seat(packet, (char)readKeyTop, (char)readKeyMid, readKeyLow);
                    return;
                case 51: {
                    BattleQueue.getInstance();
                    BattleQueue.addAvatar(PacketHandler.readEntity((char)readKeyTop, (char)readKeyMid, packet, readKeyLow));
                    return;
                }
                case 52:
                    // another player's move {int id, short x, short y, byte facing, short wait}
                    BattleQueue.queueAction(packet.input.readInt(), packet.input.readShort(), packet.input.readShort(), packet.input.readByte(), packet.input.readShort());
                    return;
                case 53: {
                    int avatarId = packet.input.readInt();
                    BattleQueue.getInstance();
                    BattleQueue.removeAvatar(avatarId);
                    return;
                }
                case 54:
                    GameState.readSettings(packet);
                    return;
                case 55:
                    GameState.readLoginReply((short)stateKeyTop, (short)stateKeyMid, packet, stateKeyLow);
                    return;
                case 57: {
                    int avatarId = packet.input.readInt();
                    byte status = packet.input.readByte();
                    BattleQueue.getInstance();
                    BattleQueue.setUnitState(avatarId, status);
                    return;
                }
                case 58: {
                    int attackerId = packet.input.readInt();
                    int targetId = packet.input.readInt();
                    short skill = packet.input.readShort();
                    String text = "";
                    int value = skill;
                    if (keyHigh >= 0) {
                        if (value == -1) {
                            text = packet.input.readUTF();
                        }
                        value = packet.input.readInt();
                    }
                    int damage = value;
                    packet.input.readByte();
                    new StringBuffer(PacketHandler.decodeString(-1308733950 - 32445, -1308733950 - 28099, (int)key)).append(packet.input.available());
                    int moveX = packet.input.readInt();
                    int moveY = packet.input.readInt();
                    int moveDirection = packet.input.readInt();
                    BattleQueue world = BattleQueue.getInstance();
                    int left = skill;
                    int right = -1;
                    if (objectId >= '\u0000') {
                        if (left == right) {
                            GameState2.showNotice(noticeKeyHigh, (char)noticeKeyMid, noticeKeyLow, text);
                            return;
                        }
                        left = attackerId;
                        right = GameMidlet.player.id;
                    }
                    if (keyMid > 0) {
                        if (left == right) {
                            left = -1308733950 - 32446;
                            right = 1308733950 + (char) -15745;
                            PacketHandler.decodeString(left, right, (int)key).concat(String.valueOf(damage));
                            GameMidlet.player.updateStats(moveX, moveY, moveDirection, moveKeyHigh, moveKeyLow);
                        }
                    } else {
                        PacketHandler.decodeString(left, right, (int)key).concat(String.valueOf(damage));
                        GameMidlet.player.updateStats(moveX, moveY, moveDirection, moveKeyHigh, moveKeyLow);
                    }
                    world.resolveUnitInteraction(0, attackerId, targetId, skill, 0, skillKeyHigh, skillKeyLow);
                    return;
                }
                case 59: {
                    int attackerId = packet.input.readInt();
                    int targetId = packet.input.readInt();
                    short skill = packet.input.readShort();
                    String text = "";
                    short extra = 0;
                    short value = skill;
                    if (keyHigh >= 0) {
                        if (value == -1) {
                            text = packet.input.readUTF();
                            if (keyMid < 0) {
                                value = packet.input.readShort();
                                extra = value;
                            }
                        } else {
                            value = packet.input.readShort();
                            extra = value;
                        }
                    } else {
                        extra = value;
                    }
                    BattleQueue world = BattleQueue.getInstance();
                    if (objectId > '\u0000') {
                        if (skill == -1) {
                            GameState2.showNotice(noticeKeyHigh, (char)noticeKeyMid, noticeKeyLow, text);
                            return;
                        }
                        world.resolveUnitInteraction(1, attackerId, targetId, skill, extra, skillKeyHigh, skillKeyLow);
                    }
                    return;
                }
                case 60: {
                    byte count;
                    int[] cells = new int[count = packet.input.readByte()];
                    int index = 0;
                    boolean check = keyMid >= 0;
                    while (true) {
                        if (check) {
                            if (index >= count) {
                                BattleQueue world = BattleQueue.getInstance();
                                GridMenu grid = GridMenu.getInstance();
                                grid.cells = cells;
                                Camera scrollView = GameState2.scroller;
                                int left = GameState2.centerX - (grid.cellSize * grid.columns + 10) / 2 + 4;
                                int top = GameState2.centerY - grid.cellSize * grid.rows / 2;
                                int contentWidth = grid.columns * grid.cellSize;
                                int contentHeight = grid.cells.length / grid.columns * grid.cellSize;
                                int viewWidth = grid.cellSize * grid.columns;
                                int viewHeight = grid.cellSize * grid.rows;
                                int margin = GameState2.menuOffset;
                                if (keyMid > 0) {
                                    margin = margin == 0 ? 30 : 0;
                                }
                                scrollView.setup(left, top, grid.cellSize, grid.cellSize, contentWidth, contentHeight, viewWidth, viewHeight - margin, cells.length);
                                GridMenu.getInstance().open((short)gridKeyTop, gridKeyMid, gridKeyLow, world);
                                GameState2.dismiss();
                                return;
                            }
                            check = false;
                            continue;
                        }
                        cells[index] = packet.input.readByte();
                        index++;
                        check = true;
                    }
                }
                case 78:
                    return;
                case 82: {
                    int avatarId = packet.input.readInt();
                    Effects2 game = Effects2.getInstance(gameKeyHigh, gameKeyLow);
                    Hero avatar = Config.findUnit(avatarId);
                    if (keyMid > 0) {
                        if (avatar == null) {
                            return;
                        }
                    }
                    Rope marker = Effects2.findMarker(avatar.id);
                    Rope existing = marker;
                    if (keyMid >= 0) {
                        if (marker != null) {
                            GlyphScanner.currentConfig();
                            BattleQueue.items.removeElement(existing);
                        }
                        marker = new Rope();
                    }
                    Rope placed;
                    attach: {
                        if (objectId > '\u0000') {
                            placed = marker;
                            if (avatar.id == GameMidlet.player.id) {
                                GameState2.dismiss();
                                game.marker = placed;
                                if (keyMid > 0) {
                                    break attach;
                                }
                            }
                            marker = new Rope();
                        }
                        placed = marker;
                    }
                    GlyphScanner.currentConfig();
                    BattleQueue.items.addElement(placed);
                    int state = avatar.state;
                    int expected = 2;
                    if (keyMid > 0) {
                        if (state == expected) {
                            placed.attach(avatar);
                            return;
                        }
                    }
                    if (state != expected) {
                        placed.owner = avatar;
                        placed.pending = true;
                    }
                    return;
                }
                case 83:
                    // the lucky wheel opens over the world {short wheel}
                    DialScreen.getInstance(1, (short) 1, 1).enter(BattleQueue.getInstance(), 1, 1, packet.input.readShort(), 1);
                    return;
                case 84: {
                    int avatarId = packet.input.readInt();
                    short result = packet.input.readShort();
                    Effects2 game = Effects2.getInstance(gameKeyHigh, gameKeyLow);
                    Rope marker = Effects2.findMarker(avatarId);
                    if (objectId > '\u0000') {
                        if (marker == null) {
                            return;
                        }
                    }
                    int value = marker.owner.state;
                    if (keyMid >= 0) {
                        if (value != 2) {
                            value = marker.owner.state;
                            if (objectId > '\u0000') {
                                if (value != 13) {
                                    GlyphScanner.currentConfig();
                                    BattleQueue.items.removeElement(marker);
                                    return;
                                }
                                value = result;
                            }
                        } else {
                            value = result;
                        }
                    }
                    if (keyHigh > 0) {
                        if (value < 0) {
                            GameState2.showFloatingText(StringRegistry.actionFailed, marker.owner.x, marker.owner.y - 60, 1, -1);
                        }
                        value = avatarId;
                    }
                    int playerId = GameMidlet.player.id;
                    if (keyHigh > 0) {
                        update: {
                            if (value == playerId) {
                                value = result;
                                if (objectId <= '\u0000') {
                                    break update;
                                }
                                if (value > 0) {
                                    SoundPlayer.getInstance().play((char)effectKeyTop, (char)effectKeyMid, 0, -1, effectKeyLow);
                                    value = Effects2.muted ? 1 : 0;
                                    if (keyHigh < 0) {
                                        break update;
                                    }
                                    if (value != 0) {
                                        StatsReporter.getInstance().sendIntByteByte(9, statsKeyHigh, statsKeyMid, (byte)0, 1, statsKeyLow);
                                    }
                                }
                            }
                            marker.lockedTarget = result;
                            marker.grounded = true;
                            marker.selectAnchor(0);
                            if (keyMid <= 0) {
                                game.handleCommand((char)refreshKeyTop, (char)refreshKeyMid, 1, -1, refreshKeyLow);
                                return;
                            }
                            value = marker.owner.id;
                        }
                        playerId = GameMidlet.player.id;
                    }
                    if (value != playerId) {
                        return;
                    }
                    game.state = game.targetState;
                    GameState2.dismiss();
                    game.handleCommand((char)refreshKeyTop, (char)refreshKeyMid, 1, -1, refreshKeyLow);
                    return;
                }
                case 85: {
                    int avatarId = packet.input.readInt();
                    Effects2 game = Effects2.getInstance(gameKeyHigh, gameKeyLow);
                    Rope marker = Effects2.findMarker(avatarId);
                    refreshed: {
                        if (keyHigh >= 0) {
                            if (avatarId != GameMidlet.player.id) {
                                break refreshed;
                            }
                            game.view = game.mainView;
                            if (objectId <= '\u0000') {
                                game.handleCommand((char)refreshKeyTop, (char)refreshKeyMid, 0, -1, refreshKeyLow);
                                break refreshed;
                            }
                            game.state = game.idleState;
                            GameState2.dismiss();
                        }
                        if (GameState2.currentScreen == game) {
                            game.handleCommand((char)refreshKeyTop, (char)refreshKeyMid, 0, -1, refreshKeyLow);
                        }
                    }
                    if (keyMid >= 0) {
                        if (marker == null) {
                            return;
                        }
                    }
                    int target = marker.lockedTarget;
                    if (keyMid > 0) {
                        if (target > 0) {
                            short itemId = (short)marker.lockedTarget;
                            if (keyHigh <= 0) {
                                return;
                            }
                            PlaceholderItem item;
                            if ((item = (PlaceholderItem)GameCache.getObject(itemId)) != null) {
                                SpriteFrame region;
                                GameState2.showFloatingImage(1, marker.owner.x, marker.owner.y + marker.owner.height - 50,
                                        Image.createImage(GameCache.getEntry((int)(region = GameCache.sprites[item.imageIndex]).imageIndex).image, region.regionX * Scale.scale,
                                        region.regionY * Scale.scale, region.regionWidth * Scale.scale, region.regionHeight * Scale.scale, 0), -1);
                            }
                        }
                        GlyphScanner.currentConfig();
                        BattleQueue.items.removeElement(marker);
                    }
                    return;
                }
                case 86: {
                    int success = packet.input.readBoolean() ? 1 : 0;
                    String text = "";
                    int value = success;
                    if (keyHigh >= 0) {
                        if (value == 0) {
                            text = packet.input.readUTF();
                        }
                        value = gameKeyHigh;
                    }
                    Effects2 game = Effects2.getInstance(value, gameKeyLow);
                    int check = success;
                    if (keyMid > 0) {
                        if (check != 0) {
                            game.marker.reset();
                            game.view = game.mainView;
                            game.enter(resetKeyHigh, (char)resetKeyMid, (short)resetKeyLow);
                            GlyphScanner.clear();
                            CameraScroller.setScrollSpeed(GameState2.screenHeight / 3);
                            GameState2.dismiss();
                            game.handleCommand((char)refreshKeyTop, (char)refreshKeyMid, 0, -1, refreshKeyLow);
                            return;
                        }
                        check = Keywords.values[4].length() == 0 ? -1 : text.indexOf(Keywords.values[4]);
                    }
                    int missing = -1;
                    if (keyHigh >= 0) {
                        if (check != missing) {
                            long elapsed = System.currentTimeMillis() - Effects2.startTime;
                            check = elapsed < 3000L ? -1 : elapsed == 3000L ? 0 : 1;
                            if (keyMid >= 0) {
                                if (check > 0) {
                                    StatsReporter.getInstance().sendTagged(448, requestKey, 1);
                                    Effects2.startTime = System.currentTimeMillis();
                                    game.respawn((char)respawnKeyTop, respawnKeyMid, (short)respawnKeyLow, GameMidlet.player.x, GameMidlet.player.y);
                                    return;
                                }
                                GameState2.showBubble(text, 0, game);
                                check = Keywords.values[1].length() == 0 ? -1 : text.indexOf(Keywords.values[1]);
                            }
                        } else {
                            GameState2.showBubble(text, 0, game);
                            check = Keywords.values[1].length() == 0 ? -1 : text.indexOf(Keywords.values[1]);
                        }
                        missing = -1;
                    }
                    if (check != missing) {
                        GlyphScanner.currentConfig();
                        byte server = BattleQueue.mode;
                        GlyphScanner.currentConfig();
                        new Thread(new ReportTask(server, BattleQueue.buttonIndex, GameMidlet.player.x, GameMidlet.player.y)).start();
                    }
                    return;
                }
                case 87: {
                    int avatarId = packet.input.readInt();
                    byte status = packet.input.readByte();
                    Effects2.getInstance(gameKeyHigh, gameKeyLow);
                    Effects2.applyStatus(avatarId, status);
                    return;
                }
                case 88: {
                    int rewardId = packet.input.readInt();
                    byte first = packet.input.readByte();
                    byte second = packet.input.readByte();
                    int amount = packet.input.readInt();
                    short extra = packet.input.readShort();
                    Effects2.getInstance(gameKeyHigh, gameKeyLow).addReward((char)rewardKeyTop, rewardId, rewardKeyRest, first, second, amount, extra);
                    return;
                }
                case 89: {
                    // the wheel's rewards {int player, short n, n x (short kind, short item, int currency, int exp, int bonus)}
                    int playerId = packet.input.readInt();
                    java.util.Vector rewards = new java.util.Vector();
                    for (int i = packet.input.readShort(); i > 0; i--) {
                        Task task = new Task();
                        task.kind = packet.input.readShort();
                        task.itemId = packet.input.readShort();
                        task.currency = packet.input.readInt();
                        task.experience = packet.input.readInt();
                        task.bonus = packet.input.readInt();
                        task.name = task.kind == 1 ? GameCache.getObjectName(GameCache.getObject(task.itemId)) : "";
                        rewards.addElement(task);
                    }
                    DialScreen.getInstance(1, (short) 1, 1).onRewards(playerId, 0, 0, (short) 0, (char) 0, rewards);
                    return;
                }
                case 90:
                    // the match-3 board {64 x byte gem kind, row by row}
                    Effects2.getInstance(gameKeyHigh, gameKeyLow).showBoard(packet);
                    return;
                case 91: {
                    int frameId = packet.input.readInt();
                    short width = packet.input.readShort();
                    short height = packet.input.readShort();
                    byte count;
                    byte[][] frames = new byte[count = packet.input.readByte()][];
                    int index = 0;
                    boolean check = keyMid > 0;
                    while (true) {
                        int length;
                        if (check) {
                            if (index < count) {
                                check = false;
                                continue;
                            }
                            length = gameKeyHigh;
                            if (keyHigh >= 0) {
                                Effects2.getInstance(length, gameKeyLow).loadFrames(frameId, width, height, (short)frameKeyTop, frameKeyMid, frameKeyLow, frames);
                                return;
                            }
                        } else {
                            length = packet.input.readShort();
                        }
                        frames[index] = new byte[length];
                        packet.input.read(frames[index]);
                        index++;
                        check = true;
                    }
                }
                case 92:
                    if (BattleQueue.active = packet.input.readBoolean()) {
                        GameMidlet.player.climbLimit = packet.input.readShort();
                        return;
                    }
                    break;
                case 93: {
                    int firstId = packet.input.readInt();
                    int secondId = packet.input.readInt();
                    BattleQueue.getInstance().link((char)linkKeyTop, firstId, secondId, (char)linkKeyMid, linkKeyLow);
                    return;
                }
                default:
                    return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Hero readEntity(char keyKey, char keyHigh, Packet packet, int keyLow) throws IOException {
        long key = (long)keyKey << 48 | (long)keyHigh << 48 >>> 16 | (long)keyLow << 32 >>> 32;
        long nameKey = key ^ 0x1389eaeac9bdL;
        Hero avatar = new Hero(key ^ 0x223c0b0e6675L);
        avatar.id = packet.input.readInt();
        avatar.setName(nameKey, packet.input.readUTF());
        byte itemCount = packet.input.readByte();
        int index = 0;
        while (true) {
            if (index >= itemCount) {
                avatar.x = avatar.startX = packet.input.readShort();
                avatar.y = avatar.startY = packet.input.readShort();
                avatar.setTarget(avatar.x, avatar.y);
                avatar.rankIcon = packet.input.readByte();
                avatar.speed = (byte)(100 - packet.input.readByte());
                avatar.statusIcon = packet.input.readShort();
                avatar.effectIcon = packet.input.readShort();
                if (keyHigh > '\u0000') {
                    return avatar;
                }
            }
            avatar.addItem(new ItemData2(packet.input.readShort()));
            ++index;
        }
    }

    // unpacks the string table into chunks, each masked with a repeating 7-value pattern
    public static void cinitclone() {
        String[] decodedStrings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0014';
        int offset = -1;
        while (packedLength > 0) {
            ++offset;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 56;
                        break;
                    }
                    case 1: {
                        mask = 112;
                        break;
                    }
                    case 2: {
                        mask = 127;
                        break;
                    }
                    case 3: {
                        mask = 59;
                        break;
                    }
                    case 4: {
                        mask = 114;
                        break;
                    }
                    case 5: {
                        mask = 33;
                        break;
                    }
                    default: {
                        mask = 91;
                    }
                }
                chars[index] = (char)(chars[index] ^ mask);
                ++index;
            } while (index < chars.length);
            decodedStrings[count++] = new String(chars);
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        PacketHandler.strings = decodedStrings;
        PacketHandler.cache = new String[3];
    }

    private static String decodeString(int keyMid, int keyLow, int keyKey) {
        int key;
        int index = (keyMid ^ keyKey ^ 0xFFFFA59B) & 0xFFFF;
        if (index >= PacketHandler.strings.length || PacketHandler.strings[index] == null) return "";
        if (PacketHandler.cache[index] == null) {
            char[] cArray = PacketHandler.strings[index].toCharArray();
            switch (cArray[0] & 0xFF) {
                case 0: {
                    key = 66;
                    break;
                }
                case 1: {
                    key = 162;
                    break;
                }
                case 2: {
                    key = 242;
                    break;
                }
                case 3: {
                    key = 77;
                    break;
                }
                case 4: {
                    key = 74;
                    break;
                }
                case 5: {
                    key = 19;
                    break;
                }
                case 6: {
                    key = 172;
                    break;
                }
                case 7: {
                    key = 221;
                    break;
                }
                case 8: {
                    key = 53;
                    break;
                }
                case 9: {
                    key = 241;
                    break;
                }
                case 10: {
                    key = 149;
                    break;
                }
                case 11: {
                    key = 26;
                    break;
                }
                case 12: {
                    key = 64;
                    break;
                }
                case 13: {
                    key = 170;
                    break;
                }
                case 14: {
                    key = 81;
                    break;
                }
                case 15: {
                    key = 125;
                    break;
                }
                case 16: {
                    key = 203;
                    break;
                }
                case 17: {
                    key = 33;
                    break;
                }
                case 18: {
                    key = 83;
                    break;
                }
                case 19: {
                    key = 200;
                    break;
                }
                case 20: {
                    key = 135;
                    break;
                }
                case 21: {
                    key = 101;
                    break;
                }
                case 22: {
                    key = 222;
                    break;
                }
                case 23: {
                    key = 196;
                    break;
                }
                case 24: {
                    key = 122;
                    break;
                }
                case 25: {
                    key = 103;
                    break;
                }
                case 26: {
                    key = 134;
                    break;
                }
                case 27: {
                    key = 174;
                    break;
                }
                case 28: {
                    key = 91;
                    break;
                }
                case 29: {
                    key = 237;
                    break;
                }
                case 30: {
                    key = 87;
                    break;
                }
                case 31: {
                    key = 15;
                    break;
                }
                case 32: {
                    key = 131;
                    break;
                }
                case 33: {
                    key = 71;
                    break;
                }
                case 34: {
                    key = 239;
                    break;
                }
                case 35: {
                    key = 143;
                    break;
                }
                case 36: {
                    key = 78;
                    break;
                }
                case 37: {
                    key = 253;
                    break;
                }
                case 38: {
                    key = 112;
                    break;
                }
                case 39: {
                    key = 133;
                    break;
                }
                case 40: {
                    key = 141;
                    break;
                }
                case 41: {
                    key = 22;
                    break;
                }
                case 42: {
                    key = 159;
                    break;
                }
                case 43: {
                    key = 93;
                    break;
                }
                case 44: {
                    key = 250;
                    break;
                }
                case 45: {
                    key = 248;
                    break;
                }
                case 46: {
                    key = 111;
                    break;
                }
                case 47: {
                    key = 106;
                    break;
                }
                case 48: {
                    key = 100;
                    break;
                }
                case 49: {
                    key = 45;
                    break;
                }
                case 50: {
                    key = 88;
                    break;
                }
                case 51: {
                    key = 201;
                    break;
                }
                case 52: {
                    key = 80;
                    break;
                }
                case 53: {
                    key = 155;
                    break;
                }
                case 54: {
                    key = 127;
                    break;
                }
                case 55: {
                    key = 212;
                    break;
                }
                case 56: {
                    key = 102;
                    break;
                }
                case 57: {
                    key = 12;
                    break;
                }
                case 58: {
                    key = 0;
                    break;
                }
                case 59: {
                    key = 169;
                    break;
                }
                case 60: {
                    key = 117;
                    break;
                }
                case 61: {
                    key = 17;
                    break;
                }
                case 62: {
                    key = 5;
                    break;
                }
                case 63: {
                    key = 35;
                    break;
                }
                case 64: {
                    key = 179;
                    break;
                }
                case 65: {
                    key = 173;
                    break;
                }
                case 66: {
                    key = 42;
                    break;
                }
                case 67: {
                    key = 58;
                    break;
                }
                case 68: {
                    key = 192;
                    break;
                }
                case 69: {
                    key = 8;
                    break;
                }
                case 70: {
                    key = 16;
                    break;
                }
                case 71: {
                    key = 166;
                    break;
                }
                case 72: {
                    key = 187;
                    break;
                }
                case 73: {
                    key = 208;
                    break;
                }
                case 74: {
                    key = 70;
                    break;
                }
                case 75: {
                    key = 60;
                    break;
                }
                case 76: {
                    key = 62;
                    break;
                }
                case 77: {
                    key = 61;
                    break;
                }
                case 78: {
                    key = 29;
                    break;
                }
                case 79: {
                    key = 142;
                    break;
                }
                case 80: {
                    key = 30;
                    break;
                }
                case 81: {
                    key = 98;
                    break;
                }
                case 82: {
                    key = 176;
                    break;
                }
                case 83: {
                    key = 14;
                    break;
                }
                case 84: {
                    key = 254;
                    break;
                }
                case 85: {
                    key = 194;
                    break;
                }
                case 86: {
                    key = 235;
                    break;
                }
                case 87: {
                    key = 171;
                    break;
                }
                case 88: {
                    key = 163;
                    break;
                }
                case 89: {
                    key = 13;
                    break;
                }
                case 90: {
                    key = 191;
                    break;
                }
                case 91: {
                    key = 216;
                    break;
                }
                case 92: {
                    key = 52;
                    break;
                }
                case 93: {
                    key = 139;
                    break;
                }
                case 94: {
                    key = 154;
                    break;
                }
                case 95: {
                    key = 189;
                    break;
                }
                case 96: {
                    key = 145;
                    break;
                }
                case 97: {
                    key = 6;
                    break;
                }
                case 98: {
                    key = 158;
                    break;
                }
                case 99: {
                    key = 160;
                    break;
                }
                case 100: {
                    key = 69;
                    break;
                }
                case 101: {
                    key = 123;
                    break;
                }
                case 102: {
                    key = 9;
                    break;
                }
                case 103: {
                    key = 183;
                    break;
                }
                case 104: {
                    key = 129;
                    break;
                }
                case 105: {
                    key = 157;
                    break;
                }
                case 106: {
                    key = 211;
                    break;
                }
                case 107: {
                    key = 148;
                    break;
                }
                case 108: {
                    key = 224;
                    break;
                }
                case 109: {
                    key = 240;
                    break;
                }
                case 110: {
                    key = 27;
                    break;
                }
                case 111: {
                    key = 121;
                    break;
                }
                case 112: {
                    key = 119;
                    break;
                }
                case 113: {
                    key = 156;
                    break;
                }
                case 114: {
                    key = 251;
                    break;
                }
                case 115: {
                    key = 107;
                    break;
                }
                case 116: {
                    key = 137;
                    break;
                }
                case 117: {
                    key = 7;
                    break;
                }
                case 118: {
                    key = 59;
                    break;
                }
                case 119: {
                    key = 209;
                    break;
                }
                case 120: {
                    key = 206;
                    break;
                }
                case 121: {
                    key = 202;
                    break;
                }
                case 122: {
                    key = 4;
                    break;
                }
                case 123: {
                    key = 180;
                    break;
                }
                case 124: {
                    key = 213;
                    break;
                }
                case 125: {
                    key = 150;
                    break;
                }
                case 126: {
                    key = 199;
                    break;
                }
                case 127: {
                    key = 90;
                    break;
                }
                case 128: {
                    key = 146;
                    break;
                }
                case 129: {
                    key = 219;
                    break;
                }
                case 130: {
                    key = 63;
                    break;
                }
                case 131: {
                    key = 231;
                    break;
                }
                case 132: {
                    key = 236;
                    break;
                }
                case 133: {
                    key = 118;
                    break;
                }
                case 134: {
                    key = 226;
                    break;
                }
                case 135: {
                    key = 244;
                    break;
                }
                case 136: {
                    key = 147;
                    break;
                }
                case 137: {
                    key = 21;
                    break;
                }
                case 138: {
                    key = 95;
                    break;
                }
                case 139: {
                    key = 168;
                    break;
                }
                case 140: {
                    key = 97;
                    break;
                }
                case 141: {
                    key = 140;
                    break;
                }
                case 142: {
                    key = 234;
                    break;
                }
                case 143: {
                    key = 39;
                    break;
                }
                case 144: {
                    key = 3;
                    break;
                }
                case 145: {
                    key = 99;
                    break;
                }
                case 146: {
                    key = 79;
                    break;
                }
                case 147: {
                    key = 126;
                    break;
                }
                case 148: {
                    key = 24;
                    break;
                }
                case 149: {
                    key = 96;
                    break;
                }
                case 150: {
                    key = 198;
                    break;
                }
                case 151: {
                    key = 177;
                    break;
                }
                case 152: {
                    key = 23;
                    break;
                }
                case 153: {
                    key = 104;
                    break;
                }
                case 154: {
                    key = 82;
                    break;
                }
                case 155: {
                    key = 197;
                    break;
                }
                case 156: {
                    key = 165;
                    break;
                }
                case 157: {
                    key = 11;
                    break;
                }
                case 158: {
                    key = 229;
                    break;
                }
                case 159: {
                    key = 128;
                    break;
                }
                case 160: {
                    key = 220;
                    break;
                }
                case 161: {
                    key = 25;
                    break;
                }
                case 162: {
                    key = 32;
                    break;
                }
                case 163: {
                    key = 105;
                    break;
                }
                case 164: {
                    key = 132;
                    break;
                }
                case 165: {
                    key = 225;
                    break;
                }
                case 166: {
                    key = 72;
                    break;
                }
                case 167: {
                    key = 175;
                    break;
                }
                case 168: {
                    key = 182;
                    break;
                }
                case 169: {
                    key = 215;
                    break;
                }
                case 170: {
                    key = 204;
                    break;
                }
                case 171: {
                    key = 136;
                    break;
                }
                case 172: {
                    key = 84;
                    break;
                }
                case 173: {
                    key = 186;
                    break;
                }
                case 174: {
                    key = 255;
                    break;
                }
                case 175: {
                    key = 31;
                    break;
                }
                case 176: {
                    key = 1;
                    break;
                }
                case 177: {
                    key = 28;
                    break;
                }
                case 178: {
                    key = 153;
                    break;
                }
                case 179: {
                    key = 238;
                    break;
                }
                case 180: {
                    key = 161;
                    break;
                }
                case 181: {
                    key = 49;
                    break;
                }
                case 182: {
                    key = 217;
                    break;
                }
                case 183: {
                    key = 65;
                    break;
                }
                case 184: {
                    key = 57;
                    break;
                }
                case 185: {
                    key = 56;
                    break;
                }
                case 186: {
                    key = 76;
                    break;
                }
                case 187: {
                    key = 178;
                    break;
                }
                case 188: {
                    key = 190;
                    break;
                }
                case 189: {
                    key = 2;
                    break;
                }
                case 190: {
                    key = 151;
                    break;
                }
                case 191: {
                    key = 116;
                    break;
                }
                case 192: {
                    key = 246;
                    break;
                }
                case 193: {
                    key = 40;
                    break;
                }
                case 194: {
                    key = 86;
                    break;
                }
                case 195: {
                    key = 18;
                    break;
                }
                case 196: {
                    key = 67;
                    break;
                }
                case 197: {
                    key = 138;
                    break;
                }
                case 198: {
                    key = 130;
                    break;
                }
                case 199: {
                    key = 115;
                    break;
                }
                case 200: {
                    key = 89;
                    break;
                }
                case 201: {
                    key = 167;
                    break;
                }
                case 202: {
                    key = 228;
                    break;
                }
                case 203: {
                    key = 68;
                    break;
                }
                case 204: {
                    key = 218;
                    break;
                }
                case 205: {
                    key = 124;
                    break;
                }
                case 206: {
                    key = 94;
                    break;
                }
                case 207: {
                    key = 34;
                    break;
                }
                case 208: {
                    key = 252;
                    break;
                }
                case 209: {
                    key = 85;
                    break;
                }
                case 210: {
                    key = 230;
                    break;
                }
                case 211: {
                    key = 184;
                    break;
                }
                case 212: {
                    key = 41;
                    break;
                }
                case 213: {
                    key = 205;
                    break;
                }
                case 214: {
                    key = 20;
                    break;
                }
                case 215: {
                    key = 185;
                    break;
                }
                case 216: {
                    key = 44;
                    break;
                }
                case 217: {
                    key = 181;
                    break;
                }
                case 218: {
                    key = 233;
                    break;
                }
                case 219: {
                    key = 46;
                    break;
                }
                case 220: {
                    key = 195;
                    break;
                }
                case 221: {
                    key = 54;
                    break;
                }
                case 222: {
                    key = 10;
                    break;
                }
                case 223: {
                    key = 245;
                    break;
                }
                case 224: {
                    key = 47;
                    break;
                }
                case 225: {
                    key = 109;
                    break;
                }
                case 226: {
                    key = 92;
                    break;
                }
                case 227: {
                    key = 114;
                    break;
                }
                case 228: {
                    key = 110;
                    break;
                }
                case 229: {
                    key = 243;
                    break;
                }
                case 230: {
                    key = 37;
                    break;
                }
                case 231: {
                    key = 144;
                    break;
                }
                case 232: {
                    key = 75;
                    break;
                }
                case 233: {
                    key = 232;
                    break;
                }
                case 234: {
                    key = 113;
                    break;
                }
                case 235: {
                    key = 38;
                    break;
                }
                case 236: {
                    key = 210;
                    break;
                }
                case 237: {
                    key = 207;
                    break;
                }
                case 238: {
                    key = 55;
                    break;
                }
                case 239: {
                    key = 50;
                    break;
                }
                case 240: {
                    key = 249;
                    break;
                }
                case 241: {
                    key = 188;
                    break;
                }
                case 242: {
                    key = 164;
                    break;
                }
                case 243: {
                    key = 108;
                    break;
                }
                case 244: {
                    key = 152;
                    break;
                }
                case 245: {
                    key = 120;
                    break;
                }
                case 246: {
                    key = 227;
                    break;
                }
                case 247: {
                    key = 43;
                    break;
                }
                case 248: {
                    key = 247;
                    break;
                }
                case 249: {
                    key = 73;
                    break;
                }
                case 250: {
                    key = 48;
                    break;
                }
                case 251: {
                    key = 214;
                    break;
                }
                case 252: {
                    key = 193;
                    break;
                }
                case 253: {
                    key = 36;
                    break;
                }
                case 254: {
                    key = 223;
                    break;
                }
                default: {
                    key = 51;
                }
            }
            int mixed = keyLow ^ keyKey;
            int evenKey = (mixed & 0xFF) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int i = 0;
            while (i < cArray.length) {
                if (i % 2 == 0) {
                    cArray[i] = (char)(cArray[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cArray[i]) & 0xFF;
                } else {
                    cArray[i] = (char)(cArray[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cArray[i]) & 0xFF;
                }
                ++i;
            }
            PacketHandler.cache[index] = new String(cArray);
        }
        return PacketHandler.cache[index];
    }

    public static void clears() {
        instance = null;
        PacketHandler.strings = null;
        PacketHandler.cache = null;
    }
}
