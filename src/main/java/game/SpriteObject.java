package game;

import javax.microedition.lcdui.Graphics;

public abstract class SpriteObject {

    public String label;

    public byte kind;

    public byte flags;

    public short type;

    /** UI sprite index. */
    public short spriteIndex;

    public int[] offsets;

    /** Frame id; -1 means nothing is drawn, 2000 and above means a frame region. */
    public short frameId;

    /** Draws the sprite at the given position. */
    public final void drawSprite(final Graphics graphics, final int x, final int y, final int anchor) {
        if (frameId == -1) {
            return;
        }
        if (frameId >= 2000) {
            final Frame frame = Assets.getFrame(spriteIndex);
            if (frame.state != -1 || frameId == -1) {
                graphics.drawRegion(frame.image, 0, 0, frame.width, frame.height, 0, x, y, anchor);
            }
            return;
        }
        Assets.sprites[spriteIndex].draw(graphics, x, y, anchor);
        return;
    }

    /** Отрисовка объекта на экране. */
    public void draw(final Graphics graphics, final int x, final int y, final int anchor) {
        drawSprite(graphics, x, y, anchor);
    }

    /** Empty stub (draw overlay). */
    public void drawOverlay(final Graphics graphics, final int x, final int y, final int anchor, final int extra) {
    }

    /**
     * Конструктор.
     */
    public SpriteObject() {
        offsets = new int[2];
    }
}
