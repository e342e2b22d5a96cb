/*
 * Draws one tile as a stack of image pieces. The tile's layer comes from layerIndex, and each
 * piece names a region id that is matched against the regions list. That rectangle of the shared
 * image is then drawn at the tile position plus the piece's offset, all scaled by Scale.factor.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSet {
    public short tileCount;
    public ColorDef[] regions;
    public Image image;
    public byte[] layerIndex;
    public TileLayer[] layers;

    public final void drawTile(Graphics g, int x, int y, int tile) {
        TileLayer layer = this.layers[this.layerIndex[tile]];
        for (int z = 0; z < layer.offsetsX.length; ++z) {
            byte drawNum = layer.regionIds[z];
            ColorDef drawRegion = null;
            for (int i = 0; i < this.regions.length; ++i) {
                // The first region with a matching id is used.
                if (this.regions[i].id != drawNum) continue;
                drawRegion = this.regions[i];
                break;
            }
            // Every source and target coordinate is multiplied by Scale.factor, so at factor 2 a
            // region with srcX 8 is read from x 16.
            g.drawRegion(this.image, drawRegion.srcX * Scale.factor, drawRegion.srcY * Scale.factor, drawRegion.width * Scale.factor, drawRegion.height * Scale.factor, 0, x * Scale.factor + layer.offsetsX[z] * Scale.factor, y * Scale.factor + layer.offsetsY[z] * Scale.factor, 0);
        }
    }
}
