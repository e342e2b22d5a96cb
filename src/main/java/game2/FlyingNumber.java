package game2;

/** An amount flying from one player to another at the dice table (SlotScreen). */
public final class FlyingNumber {
    public int x;
    public int y;
    public short amount;
    public int tick;
    public int width;
    public byte turnSign;
    public int turnStep;
    public int angle;
    public int speed;
    public short targetX;
    public short targetY;

    /**
     * Only the start point is set; the amount, target and motion fields start at zero.
     */
    public FlyingNumber(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
