package game2;

/**
 * One frame of a SpriteSheet: the regions it is built from (SpriteFrame.offsetX ids) and where
 * each is drawn, relative to the frame's position (game TileSet's TileLayer, unnamed Frame2).
 */
public final class Tile {
    public byte[] partIds;
    public short[] xOffsets;
    public short[] yOffsets;
}
