/*
 * A base x, y from the constructor plus five parallel arrays of three slots each (x and y offsets,
 * bounce bytes, directions and frames), all starting at zero.
 */
package game2;

public final class StatBars {
    public int baseX;
    public int baseY;
    public int[] xOffsets = new int[3];
    public int[] yOffsets = new int[3];
    public byte[] bounces = new byte[3];
    public int[] directions = new int[3];
    public int[] frames = new int[3];

    public StatBars(int x, int y) {
        this.baseX = x;
        this.baseY = y;
    }
}
