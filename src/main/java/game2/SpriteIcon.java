/*
 * Widget that paints two GameCache objects at one spot: object 0 first as a base, then the object
 * whose id is frames[frameIndex] on top.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteIcon extends Widget2 {

    private final byte[] frames;

    private final int frameIndex;

    SpriteIcon(String label, int style, byte[] frames, int frameIndex) {
        super(label, 19, style);
        this.frames = frames;
        this.frameIndex = frameIndex;
    }

    public final void paint(Graphics graphics, int x, short flag, int spare, char tag, int y) {
        Unit3 unit1 = (Unit3) GameCache.getObject((short) 0);
        // The y baseline is 21 plus 20 per scale step above 1, so factor 2 gives y + 41, before
        // the scaled offset.
        unit1.draw(graphics, x + 2 + unit1.offsetX[0] * Scale.factor, y + 21 + 20 * (Scale.factor - 1) + unit1.offsetY[0] * Scale.factor, 0);
        Unit3 unit2 = (Unit3) GameCache.getObject(frames[frameIndex]);
        unit2.draw(graphics, x + 2 + unit2.offsetX[0] * Scale.factor, y + 21 + 20 * (Scale.factor - 1) + unit2.offsetY[0] * Scale.factor, 0);
    }
}
