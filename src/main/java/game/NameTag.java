/*
 * Draws a floating label over a grid cell: a marker image, an optional bobbing cursor and the
 * text. It is skipped when music state flag 1 is set, a unit is focused, the grid menu is active,
 * or a viewport test fails. onEvent advances bobPhase, and draw halves it to shift the cursor and
 * text vertically.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class NameTag extends MapEntity
{
	private String text;
	private byte bobPhase;
	
	public NameTag(String text, int layer, int priority)
	{
		super();
		this.mode = 8;
		this.layer = layer;
		this.priority = priority;
		this.text = text;
		this.bobPhase = (byte) MathUtil.nextRandom(8);
	}
	
	/**
	 * With a positive eventID the phase counts up and wraps when it reaches 8, so 7 becomes 8 and
	 * then resets to 0. Any other eventID resets it to 0 at once.
	 */
	public final void onEvent(int priority, char eventID, char id)
	{
		this.bobPhase++;
		
		if(eventID > 0)
		{
			if(this.bobPhase < 8)
			{
				return;
			}
		}
		
		this.bobPhase = 0;
	}
	
	public final void draw(short layer, char priority, Graphics graphics, int yOffset)
	{
		// The arguments for MapScreen.getInstance are derived from the packed call parameters
		long packed = ((long) layer << 48 | (long) priority << 48 >>> 16 | (long) yOffset << 32 >>> 32) ^ 0x6a40465a68deL;
		// The keys are the top 32, middle 16 and low 16 bits of the mixed value and go unchanged
		// to both MapScreen.getInstance calls.
		int keyHigh = (int) (packed >>> 32);
		int keyMid = (int) (packed << 32 >>> 48);
		int keyLow = (int) (packed << 48 >>> 48);
		
		if(Music.current().states[1] == 1 || Game.focusUnit != null)
		{
			return;
		}
		
		int edge = this.layer * Component.defaultScale;
		int bound = Viewport.getInstance().scrollX;
		
		// Each viewport test runs only when its argument has the required sign. The last
		// edge>bound check always runs, using whichever edge and bound were set most recently.
		if(priority >= 0)
		{
			if(edge < bound)
			{
				return;
			}
			
			edge = this.layer * Component.defaultScale;
			bound = Viewport.getInstance().scrollX + Game.viewWidth;
		}
		
		if(yOffset < 0)
		{
			if(edge > bound)
			{
				return;
			}
			
			edge = this.priority * Component.defaultScale;
			bound = Viewport.getInstance().scrollY;
		}
		
		if(layer >= 0)
		{
			if(edge < bound)
			{
				return;
			}
			
			edge = this.priority * Component.defaultScale;
			bound = Viewport.getInstance().scrollY + Game.panelHeight + 10;
		}
		
		if(edge > bound)
		{
			return;
		}
		
		if((Game.activeUnit == GridMenu.getInstance()))
		{
			return;
		}
		
		graphics.drawImage(UnitRegistry.markerImage, this.layer * Component.defaultScale, this.priority * Component.defaultScale, 3);
		
		if(priority >= 0)
		{
			if(MapScreen.getInstance(keyHigh, keyMid, (char) keyLow).cursor != null)
			{
				// Once onEvent has run, bobPhase is 0 to 7, so halving it places the cursor
				// between 10 and 7 cells above the tag. The text gets the same shift, starting 32
				// cells up.
				MapScreen.getInstance(keyHigh, keyMid, (char) keyLow).cursor.drawFrame(0, this.layer * Component.defaultScale, (this.priority - 10 + this.bobPhase / 2) * Component.defaultScale, 0, 33, graphics);
			}
			
			Game.hud.drawText(graphics, text, this.layer * Component.defaultScale, (this.priority - 32 + this.bobPhase / 2) * Component.defaultScale, 2);
		}
	}
}
