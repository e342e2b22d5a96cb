/*
 * Plain holder of one tile cell's fields; it has no methods.
 */
package game2;

public final class TileCell {

    public byte row;
    public byte col;
    public byte kind;
    public byte layer;
    public byte group;
    public byte flip;
    public short spriteId;
    public String label;
}
