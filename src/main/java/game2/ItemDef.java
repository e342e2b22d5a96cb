package game2;

import javax.microedition.lcdui.Graphics;

/**
 * An entity definition of the game data (GameDataStore.entityTable): id, names, two types, icon,
 * group, prices, level needed, stack size and eight stats; the extra entries also carry a drop
 * rate and a tier.
 */
public class ItemDef {
    public short id;
    public String name;
    public String lowerName;
    public byte[] types;
    public short iconId;
    public short groupId;
    public short[] prices = new short[2];
    public short levelReq;
    public short maxStack;
    public short[] stats;
    public boolean isExtra;
    public short dropRate;
    public byte tier;

    public short icon;
    public int duration;
    public int extraDuration;
    public int respawnTime;
    public int baseValue;
    public int[] amounts;

    /** Draws the entity's icon at x, y. */
    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
        GameDataStore.drawSlot(g, this.iconId, x, y, anchor);
    }

    public final void drawFrame(Graphics g, int frame, int x, int y, int anchor) {
        draw(g, frame, x, y, anchor);
    }
}
