/*
 * Draws one animation frame from a sprite sheet image. frameIndices maps a frame number to a Tile.
 * Each of the Tile's parts is matched to a region whose offsetX equals the part id, and that
 * region is drawn at x and y plus the part offset. Every coordinate and size is multiplied by
 * Scale.unit.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {

    public short count;
    public byte[] frameIndices;
    public SpriteFrame[] regions;
    public Tile[] frames;
    public Image image;

    public final void drawFrame(Graphics g, int x, int y, int frameIndex) {
        Tile frame = this.frames[this.frameIndices[frameIndex]];
        for (int i = 0; i < frame.xOffsets.length; i++) {
            byte partIdx = frame.partIds[i];
            SpriteFrame region = null;
            // This is a linear search. Every part id must match some region's offsetX; otherwise
            // region stays null and drawRegion throws.
            for (int j = 0; j < this.regions.length; j++) {
                if (this.regions[j].offsetX == partIdx) {
                    region = this.regions[j];
                    break;
                }
            }
            g.drawRegion(this.image,
                    region.regionX * Scale.unit, region.regionY * Scale.unit,
                    region.regionWidth * Scale.unit, region.regionHeight * Scale.unit,
                    0,
                    x * Scale.unit + frame.xOffsets[i] * Scale.unit,
                    y * Scale.unit + frame.yOffsets[i] * Scale.unit,
                    0);
        }
    }
}
