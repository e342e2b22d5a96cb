package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the table-game screens (BoardCanvas, ItemGridScreen, SlotScreen). Holds, in statics,
 * the table shared by the game screen and its packet handler: the players at the table and their
 * seats, the turn timer, the soft-key commands of the table, and the speech bubbles shown over
 * the seats.
 */
public class BaseScreen extends BaseScreen2 {
    /** GameState2.screenMode of a table game; SpeechBubble draws unscaled in it. */
    public static int MODE_FIELD;

    /** Player records (Hero) at the table, in table order. */
    public static Vector players;
    public static int playerCount;
    /** Seat of each player on the screen, by table index; the local player's seat. */
    public static int[] seats;
    public static int localSeat;
    public static int[] seatSides;
    public static Position[] seatAnchors;
    public static Position[] pilePositions;
    /** Id of the player whose turn it is (-1: none). */
    public static int activePlayerId;
    /** Set by each table's install: 4 (StatePacketHandler, PacketHandler4), 2 (PacketHandler2); game BaseScreen.mode, unnamed BaseScreen.screenMode. */
    public static int mode;

    public static boolean inGame;
    public static boolean playing;
    public static boolean watching;
    public static boolean roundOver;
    public static boolean showResult;
    public static boolean active;
    public static boolean pending;
    public static boolean itemsDirty;
    /** SlotScreen's round: the local choice is sent (ready), the results are in (waiting). */
    public static boolean ready;
    public static boolean waiting;
    /** Id of the dealer at the dice table; SlotScreen leaves the dealer out of the players it lists. */
    public static int emptyId;

    /** Turn timer. */
    public static boolean timerVisible;
    public static long turnStart;
    public static int turnTime;
    public static int elapsed;
    public static int turnSeconds;
    public static long deadline;
    public static long currentTime;
    public static int idleTicks;
    public static int currentValue;
    public static byte savedPhase;

    public static int tileWidth;
    public static int tileHeight;
    public static int panelWidth;
    public static int panelHeight;
    public static Image background;
    public static Image turnMarker;

    /** Soft-key commands of the table screens. */
    public static Widget2 playCommand;
    public static Widget2 continueCommand;
    public static Widget2 waitAction;
    public static Widget2 discardMenu;
    public static Widget2 scoreMenu;
    public static Widget2 blockingMenu;
    /** Left soft key PacketHandler6 shows, its label set to the message read. */
    public static Widget2 sharedView;
    /** SlotScreen's left soft keys: while the round is set up (setMenus) and once it is shown. */
    public static Widget2 defaultItem;
    public static Widget2 resultItem;

    /** The screen's selected slot. */
    public int selected;
    /** Distance between the centres of neighbouring cards in the player's row (ItemGridScreen). */
    public int spacing;

    /** Speech bubbles shown over the seats. */
    private static Vector bubbles;

    static {
        Static.regClass(109);
        cinitclone();
    }

    /** The table screen is laid out for the screen as it is made (BoardCanvas's state starts from its anchor). */
    public BaseScreen(int keyHigh, short keyMid, char keyLow) {
        layOut((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48);
    }

    /** Shows the table screen laid out for the screen (as SlotScreen.enter does). */
    public void enter(int keyHigh, char keyMid, short keyLow) {
        layOut((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48);
        super.enter(keyHigh, keyMid, keyLow);
    }

    private void layOut(long key) {
        long hotspotKey = key ^ 0x7058ff039473L;
        buildHotspots((int) (hotspotKey >>> 32), hotspotKey << 32 >>> 32);
    }

    /**
     * The seat (7, answering the room's pick): {byte game, byte header high, byte header low, short n,
     * n x player laid out as the body of 51, id -1 for an empty seat}. The players take their seats in
     * table order, the local player at seat 2; the game's handler is installed (game 0: the 13-card
     * game, 1: rummy, 2: the 8x8 board, 3: the dice table) and the screen it keeps as
     * Host.returnScreen is entered.
     */
    public static void seat(Packet packet, char keyTop, char keyMid, int keyLow) throws IOException {
        byte game = packet.input.readByte();
        Board.headerHigh = packet.input.readByte();
        Board.headerLow = packet.input.readByte();
        players = new Vector();
        playerCount = packet.input.readShort();
        seats = seatSides = new int[playerCount];
        for (int i = 0; i < playerCount; i++) {
            players.addElement(PacketHandler.readEntity(keyTop, keyMid, packet, keyLow));
            if (((Hero) players.elementAt(i)).id == GameMidlet.player.id) {
                localSeat = i;
            }
        }
        for (int i = 0; i < playerCount; i++) {
            seats[i] = (i - localSeat + 2 + playerCount) % playerCount;
        }
        switch (game) {
            case 0:
                StatePacketHandler.register();
                break;
            case 1:
                PacketHandler4.start();
                break;
            case 2:
                PacketHandler2.initialize();
                break;
            case 3:
                PacketHandler6.instance = new PacketHandler6();
                ItemMenu.setTitle(3, SlotScreen.getInstance(0x1487, 0x7353, 0xd1e6));
                Host.instance.packetHandler = PacketHandler6.instance;
                break;
        }
        Host.returnScreen.enter(1, (char) 1, (short) 1);
    }

    /** Whether a table packet's two header bytes are those of the table this client sits at. */
    public static boolean acceptsPacket(byte high, byte low) {
        return high == Board.headerHigh && low == Board.headerLow;
    }

    /** Table index of the player with this id, or -1. */
    public static int indexOf(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (((Hero) players.elementAt(i)).id == playerId) {
                return i;
            }
        }
        return -1;
    }

    /** The player record with this id, or null. */
    public static Hero findPlayer(int playerId) {
        int index = indexOf(playerId);
        return index < 0 ? null : (Hero) players.elementAt(index);
    }

    /** Table index of the player with this id, or -1 (BoardCanvas's name; the index into players, seatSides). */
    public static int seatOf(int playerId) {
        return indexOf(playerId);
    }

    /** Shows text in a bubble over the player's seat for {@code ticks} frames; -1: mid-screen. */
    public static void showMessage(String text, int ticks, int playerId) {
        SpeechBubble bubble = new SpeechBubble(ticks, text, (byte) 0);
        if (playerId == -1 || indexOf(playerId) < 0) {
            bubble.setPosition(GameState2.centerX, GameState2.centerY);
        } else {
            Position anchor = seatAnchors[seats[indexOf(playerId)]];
            bubble.setPosition(anchor.x, anchor.y);
        }
        bubbles.addElement(bubble);
    }

    public static void showPlayerMessage(int playerId, String text) {
        showMessage(text, 60, playerId);
    }

    /** Draws the bubbles and drops those whose time is over. */
    public static void drawOverlay(Graphics g) {
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            SpeechBubble bubble = (SpeechBubble) bubbles.elementAt(i);
            if (bubble.tick()) {
                bubbles.removeElementAt(i);
            } else {
                bubble.draw(g);
            }
        }
    }

    /** Draws the player's name over the given point. */
    public static void drawPlayerInfo(Graphics g, int x, int y, Hero player) {
        GameState2.smallFont.drawString(g, player.text, x, y, 2);
    }

    /**
     * Lays the table out for the screen (game: BaseScreen.layout): the card size, the seat anchors and
     * piles (Skin.layoutCorners), the card art, each player at his seat's anchor (a table of more seats
     * than the four corners places its own); each table screen places its own slots after calling it.
     */
    public void buildHotspots(int keyHigh, long keyLow) {
        tileWidth = panelWidth = GameState2.screenWidth > 176 ? 54 : 26;
        tileHeight = panelHeight = GameState2.screenWidth > 176 ? 72 : 32;
        GameState2.ui.layoutCorners();
        GameState2.ui.loadUnitImages(keyLow);
        for (int i = 0; i < playerCount; i++) {
            if (seats[i] < seatAnchors.length) {
                ((Hero) players.elementAt(i)).setStart(seatAnchors[seats[i]].x, seatAnchors[seats[i]].y);
            }
        }
    }

    /** The table under the cards, seats and soft keys the screens draw over it. */
    public void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
        GameState2.clearScreen(g);
    }

    /**
     * The table's shared soft keys: play and discard (10) play the selection (activate), continue
     * and score (11) leave the table (GameController.handleAction 3: Host.reset) and ask for the
     * room (6 {}), which the room packet answers.
     */
    public void handleCommand(char keyHigh, char keyMid, int command, int arg, int keyLow) {
        switch (command) {
            case 10:
                activate(1, 1L);
                return;
            case 11:
                GameController.handleAction((byte) 3, 1, (short) 1, 1);
                PacketWriter2.getInstance().sendTriple(1, 1, (byte) 1);
                return;
        }
    }

    /**
     * The screen is left or shown again (game: onActivate, unnamed: onLeave); SlotScreen resets
     * its round after it. No copy shows a body: inferred from callers only.
     */
    protected void resetIfIdle(short keyHigh, int keyMid, char keyLow) {
    }

    /**
     * A round starts over: BoardCanvas and ItemGridScreen clear their own round state, then call
     * this (game: TileScreen.enter, ItemMenu.initialize; unnamed: GameBoard.onStart,
     * ItemListScreen.reset). No copy shows a body: inferred from callers only.
     */
    public void onStart() {
    }

    /**
     * The screen's round is dropped: the screens call onStart, then this (game: TileScreen.restart,
     * ItemMenu.leave; unnamed: GameBoard.reset, ItemListScreen.exit). No copy shows a body:
     * inferred from callers only.
     */
    public void restart() {
    }

    /**
     * The local player plays the selection: BoardCanvas discards the selected card, ItemGridScreen
     * plays the selected combination, SlotScreen sends its choice (game: TileScreen.onFire,
     * ItemMenu.processInput, CardMenu.confirm; unnamed: GameBoard.handleCommand,
     * ItemListScreen.onSelect, BoardScreen.onSelect). No copy shows a body: inferred from callers only.
     */
    public void activate(int keyHigh, long keyLow) {
    }

    /**
     * The table's state for a screen entered in mid-game; BoardCanvas clears its player's flag
     * and idle count after it (game: TileScreen.prepareRound; unnamed: GameBoard.onCommand). No
     * copy shows a body and no caller is left: inferred from the override only.
     */
    public void restoreState(int keyHigh, int keyMid, byte first, byte second, int third, int fourth, char keyLow, Vector items) {
    }

    /** Each frame while no round runs (game: updateIdle). Inferred from callers only. */
    public void updateIdle() {
        idleTicks++;
    }

    /** The players changed: the table count follows them (game: refresh). Inferred from callers only. */
    public void refreshKeys() {
        playerCount = players.size();
    }

    /**
     * Draws each player's status and name at the player's place (game: paintHud); BoardCanvas and
     * ItemGridScreen draw their own. Inferred from callers only (ItemGridScreen.drawPlayers).
     */
    public void drawPlayers(short keyHigh, short keyMid, Graphics g, int keyLow) {
        for (int i = 0; i < players.size(); i++) {
            Hero player = (Hero) players.elementAt(i);
            player.drawStatus(g, player.x, player.y);
            drawPlayerInfo(g, player.x, player.y - 50, player);
        }
    }

    public static void stopTimer() {
        timerVisible = false;
    }

    public static void closeDialogs() {
        bubbles.removeAllElements();
    }

    /**
     * Forgets the round's result: a new round starts (game: TileScreen.clearScreen,
     * ItemMenu.resetRound, CardMenu BaseScreen.clearScores; unnamed: GameBoard.resetSelection,
     * BaseScreen.resetRound).
     */
    public static void reset() {
        roundOver = false;
        showResult = false;
    }

    public static void cinitclone() {
        players = new Vector();
        bubbles = new Vector();
        playCommand = new Widget2(StringRegistry.actionLabel, 10);
        discardMenu = new Widget2(StringRegistry.actionLabel, 10);
        waitAction = new Widget2(StringRegistry.actionLabel, 10);
        continueCommand = new Widget2(StringRegistry.labelContinue, 11);
        scoreMenu = new Widget2(StringRegistry.nextLabel, 11);
        blockingMenu = new Widget2(StringRegistry.waitTitle, 12);
        sharedView = new Widget2(StringRegistry.labelShow, 12);
        // SlotScreen's confirm (7) and new round (8)
        defaultItem = new Widget2(StringRegistry.labelStart, 7);
        resultItem = new Widget2(StringRegistry.resultLabel, 8);
    }

    public static void clears() {
        players = null;
        playerCount = 0;
        seats = null;
        localSeat = 0;
        seatSides = null;
        seatAnchors = null;
        pilePositions = null;
        activePlayerId = 0;
        mode = 0;
        inGame = false;
        playing = false;
        watching = false;
        roundOver = false;
        showResult = false;
        active = false;
        pending = false;
        itemsDirty = false;
        ready = false;
        waiting = false;
        emptyId = 0;
        timerVisible = false;
        turnStart = 0L;
        turnTime = 0;
        elapsed = 0;
        turnSeconds = 0;
        deadline = 0L;
        currentTime = 0L;
        idleTicks = 0;
        currentValue = 0;
        savedPhase = 0;
        tileWidth = 0;
        tileHeight = 0;
        panelWidth = 0;
        panelHeight = 0;
        background = null;
        turnMarker = null;
        playCommand = null;
        continueCommand = null;
        waitAction = null;
        discardMenu = null;
        scoreMenu = null;
        blockingMenu = null;
        sharedView = null;
        defaultItem = null;
        resultItem = null;
        bubbles = null;
    }
}
