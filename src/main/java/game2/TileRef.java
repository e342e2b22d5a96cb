/*
 * Holds a tile id, flags and layer; the two-argument constructor always sets flags to zero.
 */
package game2;

public final class TileRef {

    public byte tileId;
    public byte flags;
    public byte layer;

    public TileRef(byte tileId, byte layer) {
        this.tileId = tileId;
        this.flags = 0;
        this.layer = layer;
    }

    public TileRef() {}
}
