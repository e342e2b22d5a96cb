/*
 * Board screen driven from two sides: incoming updates replace the board or move the turn through
 * startLevel, restoreBoard, loadTiles, onSelect, onTurnStart and applyResult, while handleInput
 * moves a local cursor and sends swaps. drawBackground renders the shared state on each paint:
 * cells, the two picked cells, the cursor, the player lines and the result lines. startLevel must
 * run first, because fire in handleInput works only while the inherited playing flag is set and
 * this client's player is the active one.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The 8x8 board game of the table screens; its statics also keep the campaign mode's stored options. */
public final class Shop extends BaseScreen {
    /**
     * Lazily created singleton; clears sets it back to null, so the next getInstance builds a
     * fresh screen.
     */
    public static Shop instance;
    public static boolean choiceTwo;
    public static boolean choiceThree;
    public static int score;
    public static int level;
    public static int bestScore;

    public boolean hintShown;
    public short hoverCell;
    /**
     * Indexed cells[row][column]. startLevel, restoreBoard and loadTiles assign the caller's array
     * itself, so later changes through either reference show on the board.
     */
    public byte[][] cells = new byte[8][8];
    /**
     * Cell numbers are row * 8 + column, 0 to 63, and -1 means no pick; both picks are highlighted
     * when drawn.
     */
    public int firstCell = -1;
    public int secondCell = -1;
    /**
     * Alternating title and body strings shown under the board; null hides the block.
     */
    public Vector resultLines;
    /**
     * Cell number 0 to 63 of the keyboard cursor; the arrow checks in handleInput keep it on the
     * board.
     */
    public int cursor;

    static {
        Static.regClass(28);
        cinitclone();
    }

    /**
     * Only the first call's key arguments reach the constructor; later calls return the existing
     * instance and ignore theirs.
     */
    public static Shop getInstance(int keyHigh, int keyMid, short keyLow) {
        if (instance == null) {
            instance = new Shop(keyHigh, (short) keyMid, (char) keyLow);
        }
        return instance;
    }

    public Shop(int keyHigh, short keyMid, char keyLow) {
        super(keyHigh, keyMid, keyLow);
    }

    /**
     * Starts a fresh round: takes the board, clears both picks, the result lines and the hint
     * flag, calls reset, then makes playerId the mover from now and sets inGame and playing.
     */
    public final void startLevel(int playerId, long keyHigh, byte value, byte[][] board, short keyLow) {
        this.cells = board;
        this.firstCell = -1;
        this.secondCell = -1;
        this.resultLines = null;
        this.hintShown = false;
        // Runs before the turn and flag assignments below, so those values stand once this method
        // returns.
        reset();
        activePlayerId = playerId;
        turnStart = GameState2.now();
        inGame = true;
        playing = true;
    }

    /**
     * Resumes a board: only the board, the mover and the turn clock change, while picks, results
     * and the playing flag stay as they were.
     */
    public final void restoreBoard(int playerId, byte[][] board) {
        this.cells = board;
        activePlayerId = playerId;
        turnStart = GameState2.now();
    }

    /**
     * Replaces the board only; the turn and the picks stay.
     */
    public final void loadTiles(byte[][] tiles) {
        this.cells = tiles;
    }

    /**
     * Stores the two cells of a move so drawBackground highlights them; a byte holds 0 to 63 and
     * -1.
     */
    public final void onSelect(int playerId, byte first, byte second) {
        this.firstCell = first;
        this.secondCell = second;
    }

    /**
     * Hands the turn to playerId, restarts its clock and drops both picks, so a half-made pick
     * does not carry into the next turn.
     */
    public final void onTurnStart(int playerId) {
        activePlayerId = playerId;
        turnStart = GameState2.now();
        this.firstCell = -1;
        this.secondCell = -1;
    }

    public final void showMenu(Vector lines) {
        this.resultLines = lines;
    }

    /** Packet 64: the changed cells (row * 8 + column) take their new type, the players their new hp and energy. */
    public final void applyResult(byte[] changed, short keyMid, Slot[] values, byte value, Vector lines, long keyLow) {
        // Each changed byte splits into row = value >> 3 and column = value & 7, e.g. 29 gives row
        // 3, column 5; values[i] pairs with changed[i], so values needs at least changed.length
        // entries.
        for (int i = 0; i < changed.length; i++) {
            this.cells[changed[i] >> 3][changed[i] & 7] = values[i].type;
        }
        // For each of the first playerCount players, damage is added to maxEnergy and defense to
        // energy, then both are zeroed so they count once; e.g. maxEnergy 10 with damage 3 becomes
        // 13.
        for (int i = 0; i < playerCount; i++) {
            Hero player = (Hero) players.elementAt(i);
            player.maxEnergy += player.damage;
            player.energy += player.defense;
            player.damage = player.defense = 0;
        }
        this.showMenu(lines);
    }

    /** The arrows move the cursor; on the player's turn fire picks a cell, and a second one on a neighbour sends the swap of the two (65), elsewhere moves the pick. */
    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        // The base input runs first; after it at most one branch below acts per call, tried in the
        // order 4, 6, 2, 8, 5.
        super.handleInput(keyHigh, keyMid, keyLow);
        // cursor % 8 is the column, so 4 stops at column 0 and 6 at column 7; 2 and 8 move a whole
        // row and stop at cells 0 to 7 and 56 to 63.
        if (GameState2.isKeyPressed(4) && this.cursor % 8 > 0) {
            this.cursor--;
        } else if (GameState2.isKeyPressed(6) && this.cursor % 8 < 7) {
            this.cursor++;
        } else if (GameState2.isKeyPressed(2) && this.cursor >= 8) {
            this.cursor -= 8;
        } else if (GameState2.isKeyPressed(8) && this.cursor < 56) {
            this.cursor += 8;
        } else if (GameState2.isKeyPressed(5) && playing && activePlayerId == GameMidlet.player.id) {
            int distance = MathUtil.abs(this.cursor - this.firstCell);
            // A neighbour lies 8 apart, in the row above or below, or 1 apart in the same row;
            // firstCell 15 and cursor 16 differ by 1 but fall in rows 1 and 2, so 16 becomes the
            // new pick.
            if (this.firstCell >= 0 && (distance == 8 || distance == 1 && this.cursor / 8 == this.firstCell / 8)) {
                PacketWriter2.getInstance().sendBytePair((byte) this.firstCell, (byte) this.cursor);
                // After the swap is sent, the local pick is cleared; secondCell is left as it was.
                this.firstCell = -1;
            } else {
                // With no pick, or on a cell that is not a neighbour (including the picked cell
                // itself, distance 0), the cursor cell becomes the pick.
                this.firstCell = this.cursor;
            }
        }
    }

    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        // The board is drawn first, so the base paint draws over it.
        this.drawBackground((char) keyHigh, g, keyMid, keyLow);
        super.paint(keyHigh, g, keyMid, keyLow);
    }

    public final void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
        GameState2.clearScreen(g);
        // The cell size is a tenth of the smaller of the width and the height above the bottom
        // bar, e.g. 240x320 with a 40 bar gives min(240, 280) / 10 = 24; one cell of margin is
        // left above.
        int size = Math.min(GameState2.screenWidth, GameState2.screenHeight - GameState2.bottomBarHeight) / 10;
        // The eight columns are centred, e.g. centerX 120 and size 24 give a left edge at 24.
        int left = GameState2.centerX - size * 4;
        int top = size;
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                int cell = row * 8 + column;
                int cellX = left + column * size;
                int cellY = top + row * size;
                // The highlight is filled before the outline and number, so they stay visible on
                // top.
                if (cell == this.firstCell || cell == this.secondCell) {
                    GameState2.ui.fillHighlight(g, cellX, cellY, size, size);
                }
                g.setColor(16777215);
                g.drawRect(cellX, cellY, size, size);
                if (cell == this.cursor) {
                    g.setColor(16776960);
                    g.drawRect(cellX + 1, cellY + 1, size - 2, size - 2);
                }
                // The cell's value is drawn as a number, horizontally centred near the top of the
                // cell.
                GameState2.smallFont.drawString(g, String.valueOf(this.cells[row][column]), cellX + size / 2, cellY + 2, 2);
            }
        }
        // Player lines start 4 pixels below the eighth row.
        int y = top + size * 8 + 4;
        for (int i = 0; i < playerCount; i++) {
            Hero player = (Hero) players.elementAt(i);
            // The player whose turn it is is drawn in the bold font.
            Panel font = player.id == activePlayerId ? GameState2.boldFont : GameState2.smallFont;
            // Player i is centred at width * (2i + 1) / 4, so players 0 and 1 sit at a quarter and
            // three quarters of the width.
            font.drawString(g, player.text + " " + player.maxEnergy + "/" + player.maxExp + " " + player.energy, GameState2.screenWidth * (1 + 2 * i) / 4, y, 2);
        }
        if (this.resultLines != null) {
            y += GameState2.boldFont.getHeight();
            // Lines are read in pairs, a bold title and a small body; with an odd count the last
            // line is not drawn, because i + 1 must be in range.
            for (int i = 0; i + 1 < this.resultLines.size(); i += 2) {
                GameState2.boldFont.drawString(g, (String) this.resultLines.elementAt(i), GameState2.centerX, y, 2);
                y += GameState2.boldFont.getHeight();
                GameState2.smallFont.drawString(g, (String) this.resultLines.elementAt(i + 1), GameState2.centerX, y, 2);
                y += GameState2.smallFont.getHeight();
            }
        }
        // The overlay is drawn last, over the board and text.
        drawOverlay(g);
    }

    public static void cinitclone() {
    }

    /**
     * Drops the singleton and zeroes the static options and scores.
     */
    public static void clears() {
        instance = null;
        choiceTwo = false;
        choiceThree = false;
        score = 0;
        level = 0;
        bestScore = 0;
    }
}
