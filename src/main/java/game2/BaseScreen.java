/*
 * Keeps the table-game state in statics that every screen instance shares: the seated players,
 * their seats relative to the local player, timer values, flags and the common Widget2 commands.
 * seat reads the seat packet, fills players and seats, starts the packet handling for the chosen
 * game, and then enters Host.returnScreen. buildHotspots, reached from the constructor and from
 * enter through layOut, places each player at the anchor of his seat. Speech bubbles wait in a
 * Vector, and drawOverlay ticks, draws and prunes it every frame.
 */
package game2;

import game2.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Base of the table-game screens: the players at the table, their seats, the turn timer and the speech bubbles. */
public class BaseScreen extends BaseScreen2 {
    public static int MODE_FIELD;

    /**
     * Hero entries in packet order; a player's index here is also his index into seats.
     */
    public static Vector players;
    public static int playerCount;
    /**
     * seats[i] is the on-screen seat of player i; seatSides refers to the very same array.
     */
    public static int[] seats;
    public static int localSeat;
    public static int[] seatSides;
    public static Position[] seatAnchors;
    public static Position[] pilePositions;
    public static int activePlayerId;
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

    public static Widget2 playCommand;
    public static Widget2 continueCommand;
    public static Widget2 waitAction;
    public static Widget2 discardMenu;
    public static Widget2 scoreMenu;
    public static Widget2 blockingMenu;
    public static Widget2 sharedView;
    public static Widget2 defaultItem;
    public static Widget2 resultItem;

    public int selected;
    public int spacing;

    /**
     * SpeechBubbles that are still showing; showMessage appends to it and drawOverlay removes
     * expired ones.
     */
    private static Vector bubbles;

    static {
        Static.regClass(109);
        cinitclone();
    }

    public BaseScreen(int keyHigh, short keyMid, char keyLow) {
        // Packs the three arguments into one long: keyHigh fills bits 32 to 63, keyMid bits 16 to
        // 31 and keyLow bits 0 to 15. The shifts through bit 48 strip sign extension, so each part
        // takes exactly 16 bits; 1, 1 and 1 give 0x0000000100010001.
        layOut((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48);
    }

    public void enter(int keyHigh, char keyMid, short keyLow) {
        layOut((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48);
        // layOut runs before super.enter, so the table is laid out before this screen becomes
        // GameState2.currentScreen.
        super.enter(keyHigh, keyMid, keyLow);
    }

    private void layOut(long key) {
        // The packed key is XORed with a fixed constant and then split: its high 32 bits become
        // buildHotspots' int and its low 32 bits its long.
        long hotspotKey = key ^ 0x7058ff039473L;
        buildHotspots((int) (hotspotKey >>> 32), hotspotKey << 32 >>> 32);
    }

    /**
     * The seat (7): {byte game, byte header high, byte header low, short n, n x player as in 51};
     * game 0: the 13-card game, 1: rummy, 2: the 8x8 board, 3: the dice table.
     */
    public static void seat(Packet packet, char keyTop, char keyMid, int keyLow) throws IOException {
        byte game = packet.input.readByte();
        // These two bytes are kept so that acceptsPacket can match later table packets against
        // them.
        Board.headerHigh = packet.input.readByte();
        Board.headerLow = packet.input.readByte();
        players = new Vector();
        playerCount = packet.input.readShort();
        // seats and seatSides name one array, so writing through either changes both.
        seats = seatSides = new int[playerCount];
        for (int i = 0; i < playerCount; i++) {
            players.addElement(PacketHandler.readEntity(keyTop, keyMid, packet, keyLow));
            if (((Hero) players.elementAt(i)).id == GameMidlet.player.id) {
                // If the local player's id is not in the list, localSeat keeps its previous value.
                localSeat = i;
            }
        }
        for (int i = 0; i < playerCount; i++) {
            // Rotates the seats so the local player lands on seat 2: with 4 players and localSeat
            // 1, player 1 gets (1 - 1 + 2 + 4) % 4 = 2, player 3 gets 0 and player 0 gets 1. With
            // two players the local player gets seat 0. Adding playerCount keeps the sum positive
            // before the %.
            seats[i] = (i - localSeat + 2 + playerCount) % playerCount;
        }
        // A game byte outside 0 to 3 starts no handler, but Host.returnScreen is still entered.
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

    public static boolean acceptsPacket(byte high, byte low) {
        // Both bytes must equal the ones seat stored; a packet with any other pair is refused.
        return high == Board.headerHigh && low == Board.headerLow;
    }

    /**
     * Linear search returning the first match, or -1 when the id is not seated or players is
     * empty.
     */
    public static int indexOf(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (((Hero) players.elementAt(i)).id == playerId) {
                return i;
            }
        }
        return -1;
    }

    public static Hero findPlayer(int playerId) {
        int index = indexOf(playerId);
        return index < 0 ? null : (Hero) players.elementAt(index);
    }

    /**
     * Returns the player's index in players, not his rotated seat from seats.
     */
    public static int seatOf(int playerId) {
        return indexOf(playerId);
    }

    /** Shows text in a bubble over the player's seat for {@code ticks} frames; id -1: mid-screen. */
    public static void showMessage(String text, int ticks, int playerId) {
        SpeechBubble bubble = new SpeechBubble(ticks, text, (byte) 0);
        // An id that is not at the table also falls back to the centre, so seats is never indexed
        // with -1.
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

    public static void drawOverlay(Graphics g) {
        // Walking from the end lets a finished bubble be removed without skipping the next one; a
        // bubble is drawn only while tick returns false.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            SpeechBubble bubble = (SpeechBubble) bubbles.elementAt(i);
            if (bubble.tick()) {
                bubbles.removeElementAt(i);
            } else {
                bubble.draw(g);
            }
        }
    }

    public static void drawPlayerInfo(Graphics g, int x, int y, Hero player) {
        // Drawn at the given x with anchor 2; drawPlayers passes a point 50 pixels above the
        // player.
        GameState2.smallFont.drawString(g, player.text, x, y, 2);
    }

    /** Lays the table out: the card size, the seat anchors and piles, each player at his seat's anchor. */
    public void buildHotspots(int keyHigh, long keyLow) {
        // The card size depends only on screen width: wider than 176 pixels gives 54 by 72,
        // otherwise 26 by 32. The tile and panel sizes are always kept equal.
        tileWidth = panelWidth = GameState2.screenWidth > 176 ? 54 : 26;
        tileHeight = panelHeight = GameState2.screenWidth > 176 ? 72 : 32;
        GameState2.ui.layoutCorners();
        GameState2.ui.loadUnitImages(keyLow);
        for (int i = 0; i < playerCount; i++) {
            // A player whose seat has no anchor is skipped, so setStart does not move him.
            if (seats[i] < seatAnchors.length) {
                ((Hero) players.elementAt(i)).setStart(seatAnchors[seats[i]].x, seatAnchors[seats[i]].y);
            }
        }
    }

    public void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
        // Only clears the screen; the key arguments are ignored.
        GameState2.clearScreen(g);
    }

    /**
     * 10 plays the selection; 11 leaves the table and asks for the room (6 {}).
     */
    public void handleCommand(char keyHigh, char keyMid, int command, int arg, int keyLow) {
        // Any other command number is ignored here.
        switch (command) {
            case 10:
                // activate does nothing in this class, so command 10 has an effect only where a
                // subclass overrides it.
                activate(1, 1L);
                return;
            case 11:
                GameController.handleAction((byte) 3, 1, (short) 1, 1);
                PacketWriter2.getInstance().sendTriple(1, 1, (byte) 1);
                return;
        }
    }

    protected void resetIfIdle(short keyHigh, int keyMid, char keyLow) {
    }

    public void onStart() {
    }

    public void restart() {
    }

    public void activate(int keyHigh, long keyLow) {
    }

    public void restoreState(int keyHigh, int keyMid, byte first, byte second, int third, int fourth, char keyLow, Vector items) {
    }

    public void updateIdle() {
        idleTicks++;
    }

    public void refreshKeys() {
        // Resynchronises the count with the players vector.
        playerCount = players.size();
    }

    public void drawPlayers(short keyHigh, short keyMid, Graphics g, int keyLow) {
        for (int i = 0; i < players.size(); i++) {
            Hero player = (Hero) players.elementAt(i);
            // Each player's status is drawn at his own position, with his info line placed above
            // it.
            player.drawStatus(g, player.x, player.y);
            drawPlayerInfo(g, player.x, player.y - 50, player);
        }
    }

    public static void stopTimer() {
        // Only hides the timer; turnStart, deadline and the other timer values are left as they
        // are.
        timerVisible = false;
    }

    public static void closeDialogs() {
        // Drops every bubble at once, none of them drawn again.
        bubbles.removeAllElements();
    }

    public static void reset() {
        // Resets only the two round-end flags.
        roundOver = false;
        showResult = false;
    }

    public static void cinitclone() {
        players = new Vector();
        bubbles = new Vector();
        // playCommand, discardMenu and waitAction are separate objects sharing a label and command
        // 10. continueCommand and scoreMenu share 11, and blockingMenu and sharedView share 12, a
        // command this class's handleCommand does not handle.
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
        // players and bubbles become null here, so indexOf, showMessage, drawOverlay and
        // closeDialogs need cinitclone to run again first.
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
