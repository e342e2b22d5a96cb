/*
 * Draws one numbered badge: a cell cut from a vertical icon strip, centred on the stored position,
 * with its count written just above the centre in a font chosen by screen width and alert level.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** Icon region with a number drawn on top */
public final class BadgeIcon
{
	private int posX;
	private int posY;
	int count;
	private int regionIndex;

	public BadgeIcon(int posX, int posY, int count, int regionIndex)
	{
		this.posX = posX;
		this.posY = posY;
		this.count = count;
		this.regionIndex = regionIndex;
		return;
	}

	public final void draw(Graphics graphics)
	{
		CacheEntry2 entry;
		// Screens wider than 200 use asset 870 and narrower ones 871; a slot of -1 skips both the
		// icon and the number.
		if ((entry = Assets.getCachedObjectB((short) (Game.screenWidth > 200 ? 870 : 871))).slot != -1) {
			// Row regionIndex of the strip starts at regionIndex * iconH.
			graphics.drawRegion(entry.image, 0, regionIndex * CardMenu.iconH, CardMenu.iconW, CardMenu.iconH, 0, posX, posY, 3);
			TextRenderer font = Game.titleFont;
			if (Game.screenWidth <= 200) {
				font = Game.defaultFont;
			}
			if (Game.alertLevel > 0) {
				font = Game.highlightFont;
			}
			font.drawString(graphics, new StringBuffer(String.valueOf(count)).toString(), posX, posY - Scale.labelHeight / 2, 2);
		}
		return;
	}
}
