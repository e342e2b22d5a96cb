/*
 * Sprite subtype that only adds public fields: mode, range, frame and offset arrays, owner, speed
 * and labels.
 */
package game2;

public class Unit3 extends Sprite {
    public byte mode;
    public byte range;
    public short[] frames;
    public byte[] offsetX;
    public byte[] offsetY;

    public byte owner;
    public byte speed;
    public String[] labels;
}
