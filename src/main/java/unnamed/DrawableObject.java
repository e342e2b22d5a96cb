/*
 * Base for objects that draw one sprite at a position: render forwards to drawSprite, which
 * chooses between cached unit images and tile frames by sprite type, and update is an empty
 * per-frame hook for subclasses to replace.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableObject {
    public String label;
    public int[] bounds = new int[2];
    public byte flip;
    public final void drawSprite(Graphics graphics, int x, int y, int anchor) {
        // A sprite type of -1 means the object draws nothing at all.
        if(this.spriteType != -1)
            // sprite types from 2000 up are drawn from the unit cache
            if(this.spriteType >= 2000) {
                CacheEntry unitCached;
                // The cached image is drawn whole, untransformed, and only when its cache entry id
                // is not -1.
                if ((unitCached = Assets.getUnitCached(this.spriteIndex)).id != -1 || this.spriteType == -1)
                    graphics.drawRegion(unitCached.image, 0, 0, unitCached.width, unitCached.height, 0, x, y, anchor);
             }
            else
                Assets.tileFrames[this.spriteIndex].draw(graphics, x, y, anchor);
    }
    public byte alpha;
    public short layer;
    public short spriteIndex;
    public void render(Graphics graphics, int x, int y, int anchor) {
        this.drawSprite(graphics, x, y, anchor);
    }
    public short spriteType;
    public void update(Graphics graphics, int x, int y, int anchor, int frame) { }
}
