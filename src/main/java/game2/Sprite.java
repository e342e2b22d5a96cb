package game2;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {

    public String label;

    public byte flags;

    public byte level;

    public short typeCode;

    /** UI sprite index. */
    public short imageIndex;

    public int[] params;

    /** Frame id; -1 means nothing is drawn, 2000 and above means a frame region. */
    public short id;

    public short targetId;

    /** Draws the sprite at the given position. */
    public final void drawSprite(final Graphics graphics, final int x, final int y, final int anchor) {
        // -1 draws nothing.
        if (id == -1) {
            return;
        }
        // Ids from 2000 draw the whole cached image found by imageIndex. An entry whose timestamp
        // is -1 is skipped.
        if (id >= 2000) {
            final CacheEntry frame = GameCache.getCachedEntry(imageIndex);
            if (frame.timestamp != -1 || id == -1) {
                graphics.drawRegion(frame.image, 0, 0, frame.width, frame.height, 0, x, y, anchor);
            }
            return;
        }
        // Below 2000, imageIndex must be a valid index into GameCache.sprites.
        GameCache.sprites[imageIndex].draw(graphics, x, y, anchor);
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
    public Sprite() {
        // Two slots, so params is not null right after construction.
        params = new int[2];
    }
}
