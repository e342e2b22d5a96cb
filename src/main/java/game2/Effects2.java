/*
 * Runs one singleton screen with two modes. When a board is present, it shows an 8x8 gem grid. The
 * player moves a cursor, picks a cell, and sends a swap with an adjacent cell. Without a board, it
 * shows the reward frame and its amount. update keeps the world (BattleQueue) running and painted
 * underneath. showBoard sets the mode, the back action (2) clears it, and the static helpers reach
 * avatars through the Ropes in BattleQueue.items.
 */
package game2;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The fishing screen (a Rope cast from an avatar) and the match-3 board shown over the world. */
public final class Effects2 extends BaseScreen2 {
    public static Effects2 instance;
    public static boolean muted;
    public static long startTime;

    public Rope marker;
    public int state;
    public int targetState;
    public int idleState;
    public int view;
    public int mainView;

    public int rewardId;
    public byte rewardKind;
    public byte rewardQuality;
    public int rewardAmount;
    public short rewardExtra;
    private Hashtable frames;
    public int ticks;
    public Image icon;
    public Panel sprite;
    public Particle[][] board;
    public GemMatcher matcher;
    public int cursor;
    /**
     * -1 means no cell is chosen. The first press of 5 sets it, and a second press on a
     * neighbouring cell sends the swap.
     */
    public int picked = -1;
    /**
     * A gem type picks its colour as abs(type) % 6. For example, type -7 gives 7 % 6 = 1, the
     * second entry.
     */
    private static final int[] GEM_COLORS = {0xE03030, 0x30C030, 0x3060E0, 0xE0E030, 0xC040C0, 0x30C0C0};

    static {
        Static.regClass(108);
        cinitclone();
    }

    /**
     * The arguments are ignored, and the one instance is created on first use.
     */
    public static Effects2 getInstance(int keyHigh, int keyLow) {
        if (instance == null) {
            instance = new Effects2();
        }
        return instance;
    }

    private Effects2() {
        this.frames = new Hashtable();
        // a rope's float and splash are hidden art: blank placeholders
        this.icon = Image.createImage(6, 6);
        this.sprite = new Panel(Image.createImage(20, 10), 10, 10);
    }

    /** The board (server 90): {64 x byte gem kind, row by row}. */
    public final void showBoard(Packet packet) throws java.io.IOException {
        // Byte i lands in row i / 8, column i % 8. For example, byte 10 goes to row 1, column 2. A
        // packet with fewer than 64 bytes throws before the matcher is built.
        this.board = new Particle[8][8];
        for (int i = 0; i < 64; i++) {
            (this.board[i / 8][i % 8] = new Particle()).type = packet.input.readByte();
        }
        // The matcher is rebuilt for every board, and any earlier pick is dropped because it
        // belonged to the old board.
        this.matcher = new GemMatcher(this.board);
        this.picked = -1;
        this.leftCommand = new Widget2(StringRegistry.backLabel, 2);
        // A refreshed board arriving while this screen is current does not re-enter it.
        if (GameState2.currentScreen != this) {
            enter(1, (char) 1, (short) 1);
        }
    }

    /** 0 and 1 give the screen its way out; 2 leaves for the world. */
    public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        if (action == 2) {
            // With the board gone, paint falls back to the reward view if the screen is shown
            // again.
            this.board = null;
            BattleQueue.getInstance().enter(1, (char) 1, (short) 1);
            return;
        }
        this.leftCommand = new Widget2(StringRegistry.backLabel, 2);
    }

    public final void update(int keyHigh, char keyMid, char keyLow) {
        // The world beneath keeps ticking while this screen is up.
        BattleQueue.getInstance().update(keyHigh, keyMid, keyLow);
        GemMatcher.throttledTick(System.currentTimeMillis(), (short) 0);
    }

    public final void handleInput(char keyHigh, int keyMid, short keyLow) {
        if (this.board != null) {
            // The cursor stays in 0..63. Keys 2 and 8 move a row (±8), and 4 and 6 move a column.
            // For example, at cell 7 the right key does nothing because 7 % 8 is 7.
            if (GameState2.isKeyPressed(2) && this.cursor >= 8) this.cursor -= 8;
            if (GameState2.isKeyPressed(8) && this.cursor < 56) this.cursor += 8;
            if (GameState2.isKeyPressed(4) && this.cursor % 8 > 0) this.cursor--;
            if (GameState2.isKeyPressed(6) && this.cursor % 8 < 7) this.cursor++;
            if (GameState2.isKeyPressed(5)) {
                int distance = MathUtil.abs(this.cursor - this.picked);
                // A distance of 8 is a vertical neighbour. A distance of 1 must also share a row,
                // so cells 7 and 8 only move the pick to 8. Pressing on the picked cell itself
                // just re-picks it.
                if (this.picked >= 0 && (distance == 8 || distance == 1 && this.cursor / 8 == this.picked / 8)) {
                    // the swap: -59 {int 10, byte picked cell, byte cell}
                    StatsReporter.getInstance().sendIntByteByte(10, 0, 0, (byte) this.picked, this.cursor, 0);
                    // The board is not changed locally; it changes only when the server sends a
                    // new one.
                    this.picked = -1;
                } else {
                    this.picked = this.cursor;
                }
            }
        }
        super.handleInput(keyHigh, keyMid, keyLow);
    }

    /**
     * Scans the items in order and returns the first Rope whose owner has this id. It returns null
     * when no such Rope exists.
     */
    public static Rope findMarker(int avatarId) {
        for (int i = 0; i < BattleQueue.items.size(); i++) {
            Object item = BattleQueue.items.elementAt(i);
            if (item instanceof Rope && ((Rope) item).owner != null && ((Rope) item).owner.id == avatarId) {
                return (Rope) item;
            }
        }
        return null;
    }

    public static void applyStatus(int avatarId, byte status) {
        Rope rope = findMarker(avatarId);
        if (rope != null) {
            // The status goes to the rope's owner; an avatar without a rope is silently skipped.
            rope.owner.state = status;
        }
    }

    /**
     * Only stores the reward; paint uses rewardId to choose the frame.
     */
    public final void addReward(char keyHigh, int rewardId, long keyLow, byte kind, byte quality, int amount, short extra) {
        this.rewardId = rewardId;
        this.rewardKind = kind;
        this.rewardQuality = quality;
        this.rewardAmount = amount;
        this.rewardExtra = extra;
    }

    public final void loadFrames(int frameId, short width, short height, short keyHigh, int keyMid, int keyLow, byte[][] data) {
        // Only data[0] is decoded. A later frame with the same id replaces the earlier one.
        if (data.length == 0 || data[0] == null) {
            return;
        }
        Image image = Image.createImage(data[0], 0, data[0].length);
        this.frames.put(new Integer(frameId), image);
    }

    public final void respawn(char keyHigh, int keyMid, short keyLow, int x, int y) {
        // x and y are ignored; the state and blink counter restart.
        this.state = this.idleState;
        this.ticks = 0;
    }

    public final void timerTick(short keyHigh, int keyMid, char keyLow) {
        this.ticks++;
    }

    public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x2674824f0e2bL;
        BattleQueue.getInstance().drawBackground((char) (key >>> 48), g, (int) (key << 16 >>> 32), (short) (key << 48 >>> 48));
        GameState2.resetGraphics(g);
        if (this.board != null) {
            // The grid is 8 cells of 16 pixels, 128 square, centred. Each gem is 12x12, inset by
            // 2.
            int left = GameState2.centerX - 64;
            int top = GameState2.centerY - 64;
            for (int i = 0; i < 64; i++) {
                g.setColor(GEM_COLORS[MathUtil.abs(this.board[i / 8][i % 8].type) % GEM_COLORS.length]);
                g.fillRect(left + i % 8 * 16 + 2, top + i / 8 * 16 + 2, 12, 12);
            }
            g.setColor(0xFFFF00);
            // The matcher's pair is outlined only on even ticks, so it blinks, and only when a
            // second index exists.
            for (int i = 0; i < 2 && this.ticks % 2 == 0 && this.matcher.getSecondIndex() >= 0; i++) {
                int cell = i == 0 ? this.matcher.getFirstIndex() : this.matcher.getSecondIndex();
                g.drawRect(left + cell % 8 * 16, top + cell / 8 * 16, 15, 15);
            }
            g.setColor(0xFFFFFF);
            // The cursor is inset by 1 and the pick by 2, so both outlines show on the same cell.
            g.drawRect(left + this.cursor % 8 * 16 + 1, top + this.cursor / 8 * 16 + 1, 13, 13);
            if (this.picked >= 0) {
                g.drawRect(left + this.picked % 8 * 16 + 2, top + this.picked / 8 * 16 + 2, 11, 11);
            }
        } else {
            Image image = (Image) this.frames.get(new Integer(this.rewardId));
            // When the reward has no frame, only its amount is drawn, 16 pixels below the centre.
            if (image != null) {
                g.drawImage(image, GameState2.centerX, GameState2.centerY, Graphics.HCENTER | Graphics.VCENTER);
            }
            GameState2.font.drawString(g, String.valueOf(this.rewardAmount), GameState2.centerX, GameState2.centerY + 16, 2);
        }
        GameState2.paintHud(g);
        super.paint(keyHigh, g, keyMid, keyLow);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // The next getInstance builds a fresh screen with empty frames.
        instance = null;
        muted = false;
        startTime = 0L;
    }
}
