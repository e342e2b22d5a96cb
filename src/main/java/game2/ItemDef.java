package game2;

import javax.microedition.lcdui.Graphics;

/** An entity definition of the game data (GameDataStore.entityTable); its two type bytes are its size. */
public class ItemDef {
    public short id;
    public String name;
    public String lowerName;
    public byte[] types;
    public short iconId;
    /**
     * Always holds two prices from construction. stats stays null until assigned.
     */
    public short[] prices = new short[2];
    public short[] stats;
    public boolean isExtra;
    public short dropRate;
    public byte tier;

    public int duration;
    public int extraDuration;
    public short rewardKey;
    public short productId;

    /**
     * Only the icon is drawn, through GameDataStore. frame does not change the result.
     */
    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
        GameDataStore.drawSlot(g, this.iconId, x, y, anchor);
    }
}
