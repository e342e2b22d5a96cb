package game2;

/**
 * An item/skill definition of the game data (GameDataStore.itemList, findItem): read from the
 * data set as id, name, description, prices, level, duration, bonuses, type, grid, category, power,
 * cooldown and range. The other fields are the names other screens read it by.
 */
public class Callback {
    public byte id;
    public String name;
    public String description;
    public int[] prices = new int[2];
    public short level;
    public short duration;
    public short[] bonuses = new short[3];
    public byte type;
    public byte[][] grid = new byte[3][12];
    public byte category;
    public short power;
    public short cooldown;
    public short range;

    public byte kind;
    public byte state;
    public short imageIndex;
    public short iconId;
    public short activeIcon;
    public short spriteId;
    public short icon;
    public short effectId;
    public short lootId;
    public short key;
    public int count;
    public int location;
    public int[] troops;
    public int[] amounts;
    public short[] sprites;
    public short[] values;
    public String title;
    public String text;
    public String code;
}
