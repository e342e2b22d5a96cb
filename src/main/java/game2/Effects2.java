package game2;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The mini-game screen (fishing with a Rope cast from an avatar, PacketHandler 82-91): the
 * player's rope, the state of the round, the catch received and the images the server sends for
 * it. GemMatcher ticks its timer.
 */
public final class Effects2 extends BaseScreen2 {
    public static Effects2 instance;
    public static boolean muted;
    /** When the last round started (ms). */
    public static long startTime;

    /** The local player's rope. */
    public Rope marker;
    public int state;
    public int targetState;
    public int idleState;
    public int view;
    public int mainView;

    /** The last catch: id, kind, quality, amount, extra. */
    public int rewardId;
    public byte rewardKind;
    public byte rewardQuality;
    public int rewardAmount;
    public short rewardExtra;
    /** Images of the catches, by frame id. */
    private Hashtable frames;
    public int ticks;
    public Image icon;
    public Panel sprite;

    static {
        Static.regClass(108);
        cinitclone();
    }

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

    /** 0 and 1 (PacketHandler, after a catch and a bite) give the screen its way out; 2 leaves for the world. */
    public final void handleCommand(char keyHigh, char keyMid, int action, int extra, int keyLow) {
        if (action == 2) {
            BattleQueue.getInstance().enter(1, (char) 1, (short) 1);
            return;
        }
        this.leftCommand = new Widget2(StringRegistry.backLabel, 2);
    }

    /** The world goes on under the screen. */
    public final void update(int keyHigh, char keyMid, char keyLow) {
        BattleQueue.getInstance().update(keyHigh, keyMid, keyLow);
    }

    /** The rope on the world cast by the avatar with this id, or null. */
    public static Rope findMarker(int avatarId) {
        for (int i = 0; i < BattleQueue.items.size(); i++) {
            Object item = BattleQueue.items.elementAt(i);
            if (item instanceof Rope && ((Rope) item).owner != null && ((Rope) item).owner.id == avatarId) {
                return (Rope) item;
            }
        }
        return null;
    }

    /** Sets the state of the avatar with this id (its rope follows the avatar). */
    public static void applyStatus(int avatarId, byte status) {
        Rope rope = findMarker(avatarId);
        if (rope != null) {
            rope.owner.state = status;
        }
    }

    public final void addReward(char keyHigh, int rewardId, long keyLow, byte kind, byte quality, int amount, short extra) {
        this.rewardId = rewardId;
        this.rewardKind = kind;
        this.rewardQuality = quality;
        this.rewardAmount = amount;
        this.rewardExtra = extra;
    }

    /** Keeps the image of frame {@code frameId}: the first of the server's encoded images. */
    public final void loadFrames(int frameId, short width, short height, short keyHigh, int keyMid, int keyLow, byte[][] data) {
        if (data.length == 0 || data[0] == null) {
            return;
        }
        Image image = Image.createImage(data[0], 0, data[0].length);
        this.frames.put(new Integer(frameId), image);
    }

    /** The round restarts from the player's position. */
    public final void respawn(char keyHigh, int keyMid, short keyLow, int x, int y) {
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
        Image image = (Image) this.frames.get(new Integer(this.rewardId));
        if (image != null) {
            g.drawImage(image, GameState2.centerX, GameState2.centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
        GameState2.font.drawString(g, String.valueOf(this.rewardAmount), GameState2.centerX, GameState2.centerY + 16, 2);
        GameState2.paintHud(g);
        super.paint(keyHigh, g, keyMid, keyLow);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
        muted = false;
        startTime = 0L;
    }
}
