package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Sprite animation whose frames are assembled from regions of one sprite sheet. */
public final class SpriteFrame2 {

    /** All frames for this animation. */
    public Frame2[] frames;

    /** Maps a frame number to an entry in {@link #frames}. */
    public byte[] frameIndices;

    /** All sprite regions this animation uses. */
    public SpriteFrame[] regions;

    /** The loaded spritesheet image for this animation. */
    public Image image;

    public short id;

    public final void drawFrame(Graphics graphics, int x, int y, int frame_idx) {
        Frame2 frame = frames[frameIndices[frame_idx]];
        byte regionId;
        for (int i = 0; i < frame.offsetsX.length; i++) {
            regionId = frame.regionIds[i];
            SpriteFrame region = null;
            for (int i1 = 0; i1 < regions.length; i1++) {
                if (regions[i1].id == regionId) {
                    region = regions[i1];
                    break;
                }
            }
            graphics.drawRegion(image, region.srcX * Metrics.scale, region.srcY * Metrics.scale, region.width * Metrics.scale,
                    region.height * Metrics.scale, 0, x * Metrics.scale + frame.offsetsX[i] * Metrics.scale, y * Metrics.scale
                            + frame.offsetsY[i] * Metrics.scale, 0);
        }
    }
}
