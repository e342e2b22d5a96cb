package game2;

import javax.microedition.lcdui.Graphics;

/**
 * An entity definition of the game data (GameDataStore.entityTable): id, names, two types, icon,
 * group, prices, level needed, stack size and eight stats; the extra entries also carry a drop
 * rate and a tier. The two type bytes are the size GameScreen3's size dialog reads. duration,
 * extraDuration (CountdownMarker), baseValue, rewardKey and productId (GameScreen3) are set by no
 * loader yet: inferred from callers only.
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

    public int duration;
    public int extraDuration;
    public int baseValue;
    /** Key of the loot an extra entry gives (GameScreen3.dropLoot). */
    public short rewardKey;
    /** Entity id of what a base entry yields (GameScreen3.dropLoot). */
    public short productId;

    /** Draws the entity's icon at x, y. */
    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
        GameDataStore.drawSlot(g, this.iconId, x, y, anchor);
    }
}
