package game2;

/** A chip on the dice table, drawn in the quarter of its cell given by direction, gliding to targetX/targetY. */
public class Card {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int direction;
    public int index;
    /** Set once the chip has reached its target: it is then not drawn. */
    public boolean visible;
    public boolean dirty;

    /**
     * visible starts false, so a new chip is drawn until it reaches its target. The constructor
     * sets dirty as given.
     */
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
