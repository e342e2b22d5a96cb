/*
 * Walker subclass that steps a unit toward a destination on each tick and sends it home to its
 * origin when it has none or its travel budget runs out. update drives the cycle: with no
 * destination, acquireTarget picks one (by default the origin through place) and cap limits the
 * trip; later ticks step both axes toward it, and on arrival attackNearby clears it so the next
 * tick starts over. Subclasses can change each step by overriding the non-final hooks. beginMove
 * and chooseNextAction set a separate heading state toward position.
 */
package game2;

public class Source extends Walker {
    public short typeId;
    public short templateId;
    public int level;
    public byte mode;
    public boolean enabled;
    /**
     * Starts true, unlike the other flags.
     */
    public boolean available = true;
    public boolean highlighted;
    public int markedAt;
    public boolean[] flags = new boolean[2];
    public int ownerId;
    public int targetId;
    public int count;
    public int itemId;
    public int categoryId;
    public boolean extraNeed;
    public int needFlags;
    public int happiness;
    public int frame;
    public int stride;
    public int offsetY;
    public int tileX;
    public int tileY;
    public int originX;
    public int originY;

    public boolean hasTarget;
    public boolean wantsTarget;
    /**
     * The current move target; null makes the next update choose one through acquireTarget.
     */
    public Position destination;
    /**
     * Set to 1 by place and to 0 by attackNearby.
     */
    public byte moveState;
    /**
     * Moving ticks left before the unit is sent home; 0 or less does not count down.
     */
    public int travelLimit;
    /**
     * While positive, update refreshes the tile and availability, counts it down and does not move
     * the unit.
     */
    public int cooldown;
    public boolean placed;
    public boolean checked;
    public int delay;
    public int seed;

    /**
     * Target of beginMove's angle and distance; it is kept apart from destination.
     */
    public Position position;
    public int heading;
    public int moveAngle;
    public int arriveRadius;

    static {
        Static.regClass(2);
        cinitclone();
    }

    public Source() {
    }

    /**
     * Sets both the current and the origin position, so place later sends the unit back here.
     */
    public Source(int x, int y, int id, byte typeId) {
        this.x = this.originX = x;
        this.y = this.originY = y;
        this.id = id;
        this.typeId = typeId;
    }

    /** One tick: the speech bubble, then the unit's move. */
    public void onTick(int value, char high, char low) {
        super.onTick(value, high, low);
        update();
    }

    public void update() {
        // Tile coordinates use integer division, e.g. x 50 with tileSize 16 gives tile 3.
        this.tileX = this.x / Config.tileSize;
        this.tileY = this.y / Config.tileSize;
        // Called before the cooldown check, so it runs every tick.
        checkAvailability();
        if (this.cooldown > 0) {
            --this.cooldown;
            return;
        }
        if (this.destination == null) {
            // With no destination the tick ends after one is chosen and the trip is capped;
            // movement starts on the next tick.
            acquireTarget();
            cap();
            return;
        }
        // A speed of 0 or less still moves one unit per tick.
        int step = this.speed > 0 ? this.speed : 1;
        int dx = this.destination.x - this.x;
        int dy = this.destination.y - this.y;
        // Each axis moves at most step and lands exactly on the target when within step: x 10
        // toward 13 with step 5 gives 13, toward 30 gives 15.
        this.x += MathUtil.abs(dx) <= step ? dx : dx > 0 ? step : -step;
        this.y += MathUtil.abs(dy) <= step ? dy : dy > 0 ? step : -step;
        // Only a positive limit counts down; reaching 0 makes the origin the destination.
        if (this.travelLimit > 0 && --this.travelLimit == 0) {
            place();
        }
        // Arrival is checked after any redirect home, so it compares against the new destination.
        if (this.x == this.destination.x && this.y == this.destination.y) {
            attackNearby();
        }
    }

    public void checkAvailability() {
    }

    /**
     * By default the unit's origin becomes the target.
     */
    public void acquireTarget() {
        place();
    }

    public void cap() {
        // e.g. 0 or 500 become 300, while 120 is kept.
        if (this.travelLimit <= 0 || this.travelLimit > 300) {
            this.travelLimit = 300;
        }
    }

    public void place() {
        this.moveState = 1;
        this.destination = new Position(this.originX, this.originY);
    }

    /**
     * Clears the destination and sets moveState to 0, so the next update calls acquireTarget
     * again.
     */
    public void attackNearby() {
        this.destination = null;
        this.moveState = 0;
    }

    /**
     * Overridable; the int overload below goes through it, so overriding this one covers both.
     */
    public void moveTo(Position spot) {
        this.destination = spot;
    }

    public final void moveTo(int x, int y) {
        moveTo(new Position(x, y));
    }

    /**
     * Moves the unit and its origin together, leaving the destination as it is.
     */
    public final void placeAt(int x, int y) {
        this.x = this.originX = x;
        this.y = this.originY = y;
    }

    /**
     * Returns to the origin with no destination; cooldown and travelLimit keep their values.
     */
    public void onSpawn(short flag, char ch, int value) {
        this.x = this.originX;
        this.y = this.originY;
        this.destination = null;
    }

    public final void showText(int duration, String text, byte kind) {
        enqueue(duration, text, kind);
    }

    /**
     * Resets the inherited state to 0 and heading to 0, and records the current spot as the start.
     */
    public void chooseNextAction() {
        this.state = 0;
        this.heading = 0;
        this.startX = this.x;
        this.startY = this.y;
    }

    public final void beginMove() {
        this.startX = this.x;
        this.startY = this.y;
        this.heading = 1;
        // Screen y grows downward, so dy is negated first; a target straight above gives a
        // positive second argument.
        this.moveAngle = MathUtil.angle(this.position.x - this.x, -(this.position.y - this.y));
        // The straight-line distance from the current spot to position.
        this.arriveRadius = MathUtil.distance(this.x, this.y, this.position.x, this.position.y);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
