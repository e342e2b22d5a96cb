/*
 * A map Element that moves on the tile grid and shows a queue of speech bubbles. tryMove and
 * tryTurn set moveX and moveY from the walker's state, Config's tile tests and moveStep. tryTurn
 * also reports each sidestep through BattleQueue. enqueue adds bubbles, onTick advances the
 * current one, and the bubbles are shown one at a time in arrival order; render draws the current
 * bubble.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Walker extends Element {

    public String text = "";
    public int id;

    public int timer;
    public int speed;

    public byte stepSize = 7;
    public byte facing;
    public byte phase;
    public static byte defaultDir;

    public int startX;
    public int startY;

    public int moveX = 0;
    public int moveY = 0;
    public int moveStep = 4;

    /**
     * Only states 0 and 1 allow movement. tryMove stops on -1, 14, 10, 2 and 4.
     */
    static final byte STATE_WALK_RANDOM = 0;
    static final byte STATE_WALK_PATH = 1;
    static final byte STATE_IDLE = 4;
    static final byte STATE_SCRIPTED = 10;
    static final byte STATE_HANGING = 14;
    public byte state = STATE_WALK_RANDOM;

    /**
     * Copied from the static defaultDir when a walker is created, so changing defaultDir affects
     * only walkers created later.
     */
    public byte dir = Walker.defaultDir;
    public boolean blocked = false;

    public boolean paused = false;
    public short waitTicks = 0;

    public byte frame;
    public int height;
    public int jumpHeight;
    public byte jumpSpeed;
    public boolean climbing;
    public int targetX;
    public int targetY;
    public int nextWaypoint;
    public int lastWaypoint;

    public SpeechBubble current;
    /**
     * Bubbles waiting behind current, in first-in, first-out order.
     */
    public Vector queue = new Vector();
    private static boolean locked;

    static {
        Static.regClass(62);
        cinitclone();
    }

    /**
     * Sets defaultDir to 2. clears() sets it to 0, so walkers created after clears() start with
     * dir 0.
     */
    public static void cinitclone() {
        defaultDir = 2;
        locked = false;
    }

    public void paintExtra(Graphics g, long keyHigh, int x, int y, int keyLow, boolean arg5) {
    }

    /**
     * Sets both the anchor and the current position. tryMove measures from the anchor when kind is
     * 2.
     */
    public final void setStart(int x, int y) {
        this.startX = x;
        this.x = x;
        this.startY = y;
        this.y = y;
    }

    public void onTick(int amount, char arg, char arg2) {
        SpeechBubble cur = this.current;
        if (cur == null) return;
        if (amount > 0) {
            // Keeps the bubble 12 pixels above the walker's top, which is y - flags.
            current.setPosition(x, (y - this.flags) - 12);
            if (arg <= '\0') {
                advanceQueue();
                return;
            }
            cur = this.current;
        }

        // Once tick() returns true, the bubble is dropped and the next queued one is shown.
        if (!cur.tick()) {
            return;
        }

        current = null;
        advanceQueue();
    }

    /**
     * Shows the next bubble only when none is current, so a bubble enqueued while another is
     * visible waits in queue.
     */
    private void advanceQueue() {
        if (current != null) {
            return;
        }

        if (queue.size() <= 0) {
            return;
        }

        current = (SpeechBubble) queue.elementAt(0);
        queue.removeElementAt(0);
    }

    /**
     * Returns true when no move starts and false when moveX or moveY was set. Example: dx 3 and dy
     * 0 on a walkable tile give moveX = moveStep (4) and leave moveY unchanged.
     */
    public boolean tryMove(int dx, int dy) {
        if (state == -1 || state == STATE_HANGING) {
            moveX = 0;
            moveY = 0;
            return true;
        }

        // Any state other than 10, 2 and 4 is reset to walking. Those three states then stop
        // movement in the next test.
        if (state != STATE_SCRIPTED && state != 2 && state != STATE_IDLE) {
            state = STATE_WALK_RANDOM;
        }

        if (state != STATE_WALK_RANDOM && state != STATE_WALK_PATH) {
            moveX = 0;
            moveY = 0;
            return true;
        }

        state = STATE_WALK_PATH;

        int ox = x;
        int oy = y;
        // Walkers of kind 2 test walkability from their start position rather than their current
        // one.
        if (kind == 2) {
            ox = startX;
            oy = this.startY;
        }

        if (!Config.isWalkable(ox + dx, oy + dy)) {
            moveX = 0;
            moveY = 0;
            return true;
        }

        if (dx != 0) {
            if (dx > 0) {
                this.moveX = this.moveStep;
            } else {
                this.moveX = -this.moveStep;
            }
        }

        if (dy != 0) {
            if (dy > 0) {
                this.moveY = this.moveStep;
            } else {
                this.moveY = -this.moveStep;
            }
        }

        return false;
    }

    /**
     * Tries to step around an obstacle. It returns true and sets a perpendicular move when the two
     * tiles 24 pixels to one side both read 80. It returns false otherwise, including when the
     * walker is not walking or the target tile is 90.
     */
    public final boolean tryTurn(int dx, int dy) {
        if (state != STATE_WALK_RANDOM && state != STATE_WALK_PATH) {
            return false;
        }

        int tile = Config.tileAt(this.x + dx, y + dy);
        if (tile == 90) {
            return false;
        }

        int checkX = this.x;
        // Walkers of kind 0 check from 7 pixels ahead in the move direction; dx 0 counts as
        // positive.
        if (kind == 0) {
            int off = 7;
            if (dx < 0) {
                off = -7;
            }
            checkX += off;
        }

        if (dx != 0) {
            int t1 = Config.tileAt(checkX + dx, y - 24);
            int t2 = Config.tileAt(checkX, y - 24);
            // The upward sidestep is tried before the downward one, and for vertical moves the
            // left sidestep before the right.
            if (t1 == 80 && t2 == 80) {
                this.moveY = -this.moveStep;
                // Records the column the sidestep started from and reports the state through
                // BattleQueue.
                this.startX = checkX;
                BattleQueue.getInstance();
                BattleQueue.sendCurrentState();
                return true;
            }

            int t3 = Config.tileAt(checkX + dx, y + 24);
            int t4 = Config.tileAt(checkX, y + 24);
            if (t3 == 80 && t4 == 80) {
                this.moveY = this.moveStep;
                this.startX = checkX;
                BattleQueue.getInstance();
                BattleQueue.sendCurrentState();
                return true;
            }

        } else if (dy != 0) {
            int t1 = Config.tileAt(checkX - 24, y + dy);
            int t2 = Config.tileAt(checkX - 24, y);
            if (t1 == 80 && t2 == 80) {
                this.moveX = -this.moveStep;
                this.startY = y;
                BattleQueue.getInstance();
                BattleQueue.sendCurrentState();
                return true;
            }

            int t3 = Config.tileAt(checkX + 24, y + dy);
            int t4 = Config.tileAt(checkX + 24, y);
            if (t3 == 80 && t4 == 80) {
                this.moveX = this.moveStep;
                this.startY = y;
                BattleQueue.getInstance();
                BattleQueue.sendCurrentState();
                return true;
            }

        }

        return false;
    }

    @Override
    public void render(short arg, char arg2, Graphics g, int arg3) {
        // The bubble is not drawn while MenuScreen4's instance is the current screen.
        if (this.current != null && GameState2.currentScreen != MenuScreen4.getInstance()) {
            this.current.draw(g);
        }
    }

    /**
     * Adds a bubble to the queue and shows it at once if none is current.
     */
    public final void enqueue(int kind, String s, byte style) {
        queue.addElement(new SpeechBubble(kind, s, style));
        advanceQueue();
    }

    public static void clears() {
        defaultDir = 0;
        locked = false;
    }

}
