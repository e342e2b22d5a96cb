package game2;

import javax.microedition.lcdui.Graphics;

/**
 * A unit/monster definition of the object table (GameCache, type -1): mode, range and 15 frames
 * with their flags and offsets; the other fields are read by the battle and character screens.
 */
public class Unit3 extends Sprite {
    public byte mode;
    public byte range;
    public short[] frames;
    public byte[] frameFlags;
    public byte[] frameOffsets;

    public short code;
    public byte kind;
    public byte tier;
    public byte owner;
    public byte team;
    public byte slot;
    public byte speed;
    public byte requiredLevel;
    public short spriteIndex;
    public short[] spriteIds;
    public byte[] offsetX;
    public byte[] offsetY;
    public byte[] offsetsX;
    public byte[] offsetsY;
    public String[] labels;
    public short typeId;

    public final void drawAt(Graphics g, int x, int y, int anchor) {
        draw(g, x, y, anchor);
    }
}
