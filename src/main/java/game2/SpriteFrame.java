/*
 * One frame as a rectangle of a cached image. draw scales the rectangle by Scale.factor and draws
 * it untransformed at the given position and anchor.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {		
	public short imageIndex;
	public short regionX;
	public short regionY;
	public short regionWidth;
	public short regionHeight;
	public short offsetX;

	public final void draw(Graphics g, int i, int j, int k)
	{
		g.drawRegion(
		GameCache.getEntry((int)imageIndex).image,
		regionX * Scale.factor,
				regionY * Scale.factor, regionWidth * Scale.factor, regionHeight * Scale.factor, 0, i, j, k);
	}
}
