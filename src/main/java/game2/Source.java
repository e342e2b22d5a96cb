package game2;

/**
 * The base of the town/campaign units (EnemyUnit, PlayerUnit, Monster, Monster2, ShotSprite,
 * Mage): a Walker with a definition (typeId), the building/army values the server sends
 * (PacketHandler3) and a goal to walk to. Each tick (onDamage) it checks whether it has a target,
 * waits out its cooldown, picks a destination when it has none (acquireTarget) and walks to it at
 * speed; on arrival attackNearby() ends the trip. place() sends it back to where it started.
 */
public class Source extends Walker {
    public short typeId;
    public short templateId;
    public byte type;
    public int level;
    public byte mode;
    public boolean enabled;
    public boolean available = true;
    public boolean active;
    public boolean highlighted;
    /** Frame (GameState2.frameCount) at which the source was highlighted (RequestSender). */
    public int markedAt;
    public int pendingLevelUp;
    public boolean[] flags = new boolean[2];
    public int power;
    public int ownerId;
    public int targetId;
    public int count;
    public int index;
    public int itemId;
    public int categoryId;
    public int elapsed = -1;
    public boolean extraNeed;
    public int needFlags;
    public int happiness;
    public int frame;
    public int stride;
    public int posX;
    public int posY;
    public int offsetY;
    public int tileX;
    public int tileY;
    public int originX;
    public int originY;
    public SpeechBubble speech;

    public boolean hasTarget;
    public boolean wantsTarget;
    public Position destination;
    public byte moveState;
    public int travelLimit;
    public int cooldown;
    public boolean placed;
    public boolean checked;
    public int delay;
    public int seed;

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

    public Source(int x, int y, int id, byte typeId) {
        this.x = this.originX = x;
        this.y = this.originY = y;
        this.id = id;
        this.typeId = typeId;
    }

    /** One tick: the speech bubble, then the unit's move. */
    public void onDamage(int value, char high, char low) {
        super.onDamage(value, high, low);
        update();
    }

    public void update() {
        checkAvailability();
        if (this.cooldown > 0) {
            --this.cooldown;
            return;
        }
        if (this.destination == null) {
            acquireTarget();
            cap();
            return;
        }
        int step = this.speed > 0 ? this.speed : 1;
        int dx = this.destination.x - this.x;
        int dy = this.destination.y - this.y;
        this.x += MathUtil.abs(dx) <= step ? dx : dx > 0 ? step : -step;
        this.y += MathUtil.abs(dy) <= step ? dy : dy > 0 ? step : -step;
        if (this.travelLimit > 0 && --this.travelLimit == 0) {
            place();
        }
        if (this.x == this.destination.x && this.y == this.destination.y) {
            attackNearby();
        }
    }

    /** Whether the unit has a target; the kinds decide. */
    public void checkAvailability() {
    }

    /** Picks the next destination: by default the way back. */
    public void acquireTarget() {
        place();
    }

    /** Keeps the length of a trip within 300 ticks. */
    public void cap() {
        if (this.travelLimit <= 0 || this.travelLimit > 300) {
            this.travelLimit = 300;
        }
    }

    /** Sends the unit back to where it started. */
    public void place() {
        this.moveState = 1;
        this.destination = new Position(this.originX, this.originY);
    }

    /** At the destination: the trip ends. */
    public void attackNearby() {
        this.destination = null;
        this.moveState = 0;
    }

    public void moveTo(Position spot) {
        this.destination = spot;
    }

    public final void moveTo(int x, int y) {
        moveTo(new Position(x, y));
    }

    /** Where the unit appears: its start point. */
    public void onSpawn(short flag, char ch, int value) {
        this.x = this.originX;
        this.y = this.originY;
        this.destination = null;
    }

    /** Shows a line over the unit for duration ticks. */
    public final void showText(int duration, String text, byte kind) {
        enqueue(duration, text, kind);
    }

    /** Ends the current move and stands still from here. */
    public void chooseNextAction() {
        this.state = 0;
        this.heading = 0;
        this.startX = this.x;
        this.startY = this.y;
    }

    /** Starts a move from here toward position. */
    public final void beginMove() {
        this.startX = this.x;
        this.startY = this.y;
        this.heading = 1;
        this.moveAngle = MathUtil.angle(this.position.x - this.x, -(this.position.y - this.y));
        this.arriveRadius = MathUtil.distance(this.x, this.y, this.position.x, this.position.y);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
