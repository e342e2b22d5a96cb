/*
 * Plain data with no behaviour. prices (2), bonuses (3) and grid (3 rows of 12 bytes) are
 * allocated at construction. troops, sprites and values start null until filled by whoever loads
 * the definition.
 */
package game2;

/** An item/skill definition of the game data. */
public class Callback {
    public byte id;
    public String name;
    public String description;
    public int[] prices = new int[2];
    public short level;
    public short duration;
    public short[] bonuses = new short[3];
    public byte kind;
    public byte[][] grid = new byte[3][12];
    public byte category;

    public byte state;
    public short imageIndex;
    public short iconId;
    public short activeIcon;
    public short spriteId;
    public short icon;
    public short effectId;
    public short lootId;
    public int location;
    public int[] troops;
    public short[] sprites;
    public short[] values;
    public String title;
    public String code;
}
