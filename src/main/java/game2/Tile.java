/*
 * Plain holder of three public arrays: part ids and x and y offsets.
 */
package game2;

public final class Tile {
    public byte[] partIds;
    public short[] xOffsets;
    public short[] yOffsets;
}
