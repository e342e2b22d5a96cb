package game2;

/**
 * A card or tile of the table games: a value with a face-down flag (PacketHandler4 deals them),
 * or, on the dice table (SlotScreen), a chip gliding from x/y to targetX/targetY.
 */
public class Card {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int direction;
    public int index;
    public int group;
    /** Set once the chip has reached its target while moving: it is then dropped (not drawn). */
    public boolean visible;
    /** The chip is moving to targetX/targetY. */
    public boolean dirty;
    public boolean hidden;

    public Card(byte value) {
        this.value = value;
    }

    public Card(byte value, boolean hidden) {
        this.value = value;
        this.hidden = hidden;
    }

    public Card(int x, int y, int targetX, int targetY, int value, int direction, int index, boolean dirty) {
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        this.value = value;
        this.direction = direction;
        this.index = index;
        this.dirty = dirty;
    }
}
