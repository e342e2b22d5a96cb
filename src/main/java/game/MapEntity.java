/*
 * Draws one grid-placed element whose type code picks which menu or HUD graphic appears at its
 * cell, with cell coordinates scaled by Component.defaultScale. draw may first cull the element
 * against the viewport's horizontal scroll and then dispatches on type. The item-list types hand
 * off to paintItems, which matches list entries to the drawn cell by position and can add an
 * alternate icon.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MapEntity extends Component
{
	public int type;
	public short size;
	
	public MapEntity()
	{
		super();
		this.mode = 1;
	}
	
	/**
	 * The x and y cells are kept in the inherited layer and priority fields, which draw multiplies
	 * by Component.defaultScale to get pixels.
	 */
	public MapEntity(int type, int x, int y, int size)
	{
		super();
		this.mode = 1;
		this.type = type;
		this.layer = x;
		this.priority = y;
		this.size = (short) size;
	}
	
	public void draw(short layer, char priority, Graphics graphics, int id)
	{
		int drawX = this.type;
		
		if(layer >= 0)
		{
			int edge;
			int bound;
			
			// Negative types are culled horizontally. If defaultScale were 16, with layer 5 and
			// size 20 the right edge is 80+10=90, so a scrollX of 100 returns early. The left-edge
			// test against scrollX+viewWidth runs only when priority is positive.
			if(this.type < 0)
			{
				edge = this.layer * Component.defaultScale + this.size / 2;
				bound = Viewport.getInstance().scrollX;
				
				if(layer >= 0)
				{
					if(edge < bound)
					{
						return;
					}
					
					edge = this.layer * Component.defaultScale - this.size / 2;
					bound = Viewport.getInstance().scrollX + Game.viewWidth;
				}
				
				if(priority > 0)
				{
					if(edge > bound)
					{
						return;
					}
				}
				
				edge = this.layer;
				bound = Component.defaultScale;
			}
			
			else
			{
				edge = this.layer;
				bound = Component.defaultScale;
			}
			
			drawX = edge * bound;
		}
		
		int x = drawX;
		
		int y = this.priority * Component.defaultScale;
		
		// Types with no case, such as -4, -1 or any positive value other than 0, draw nothing.
		if(priority >= 0)
		{
			switch(this.type)
			{
				case -10 :
				{
					graphics.drawImage(MenuScreen2.backgroundImage, x, y, 40);
					break;
				}
				
				case -9 :
				{
					if(Game.focusUnit != null)
					{
						graphics.drawImage(UnitRegistry.markerImage, x, y, 3);
						GameDataLoader.drawSprite(graphics, 900, x, y + Game.focusUnit.spriteHeight - 10, 33);
					}
					
					break;
				}
				
				case -8 :
				{
					paintItems(graphics, x, y, MenuScreen2.queueList);
					break;
				}
				
				case -7 :
				{
					paintItems(graphics, x, y, MenuScreen2.armorSlots);
					break;
				}
				
				case -6 :
				{
					MenuScreen2.checkSprite.drawFrame(0, x, y, 0, 3, graphics);
					
					if(Tower2.selectedId != -1)
					{
						MenuScreen2.checkSprite.drawFrame(1, x, y, 0, 3, graphics);
					}
					
					break;
				}
				
				case -5 :
				{
					MenuScreen2.cursor2.drawFrame(0, x, y, 0, 3, graphics);
					
					if(Treasure.selectedSlot != -1)
					{
						MenuScreen2.cursor2.drawFrame(2, x, y, 0, 3, graphics);
					}
					
					break;
				}
				
				case -3 :
				{
					graphics.drawImage(MenuScreen2.backgroundImage, x, y, 40);
					break;
				}
				
				case -2 :
				{
					if(MenuScreen2.state != -1)
					{
						byte frame = GameMidlet.state.value;
						
						if(layer >= 0)
						{
							// A non-negative layer turns the frame into 2 when the midlet state
							// equals Actor.activeState and 0 otherwise. A negative layer uses the
							// raw state value as the frame.
							frame = frame == Actor.activeState ? (byte) 2 : (byte) 0;
						}
						
						MenuScreen2.iconSet.drawFrame((int)MenuScreen2.phase, x, y, frame, 3, graphics);
					}
					
					break;
				}
				
				case 0 :
				{
					GameDataLoader.drawSprite(graphics, 243, x, y, 33);
					break;
				}
				
				default :
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Scans from index 0 and draws the icon of each Point whose scaled cell equals (x, y). The
	 * first Building2 owned by that id with positive strength draws the alternate icon and ends
	 * the whole scan, so later matching points are skipped.
	 */
	private static void paintItems(Graphics graphics, int x, int y, Vector items)
	{
		for(int idx = -1; ++idx < items.size();)
		{
			Point point = (Point) items.elementAt(idx);
			
			if(point.cellX * Component.defaultScale == x && point.cellY * Component.defaultScale == y)
			{
				Definition def = GameData.findItem(point.id);
				
				// An iconId of -1 skips only the base icon; the alternate icon can still follow.
				if(def.iconId != -1)
				{
					GameDataLoader.drawSprite(graphics, def.iconId, x, y, 3);
				}
				
				for(int i = -1; ++i < MenuScreen2.entities.size();)
				{
					Building2 bld = (Building2) MenuScreen2.entities.elementAt(i);
					
					if(bld.ownerId == point.id)
					{
						if(bld.strength > 0)
						{
							GameDataLoader.drawSprite(graphics, def.altIconId, x, y, 3);
							return;
						}
					}
				}
			}
		}
	}
}
