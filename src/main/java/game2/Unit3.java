package game2;

/**
 * A unit/monster definition of the object table (GameCache, type -1): level, category (flags),
 * side (mode: 0 for both sides), range and 15 frames with their x/y offsets. owner, speed and labels
 * are read by ShuffleScreen, Monster2 and ActionTask and set by nothing.
 */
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
