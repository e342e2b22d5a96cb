package game2;

/**
 * A chip on the dice table (SlotScreen): its value, drawn in the quarter of its cell given by
 * direction, gliding from x/y to targetX/targetY once the slot index it was placed on is picked.
 */
public class Card {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int direction;
    public int index;
    /** Set once the chip has reached its target while moving: it is then dropped (not drawn). */
    public boolean visible;
    /** The chip is moving to targetX/targetY. */
    public boolean dirty;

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
