package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListScreen extends Widget 
{
	public Vector items;
	public int top = 0;
	public int height;
	public int left;
	public int width;
	public int selected;
	public String title = "";
	
	static
	{
		Static.regClass( 79 );
		cinitclone();
	}
	
	public static ListScreen getInstance()
	{
		if ( instance == null ) instance = new ListScreen();
		return instance;
	}
	
	public void handleAction( char event, int kind, short data0, int keyLow )
	{
		// Only kind == 0 does anything: it releases the game state and drops the cached
		// instance, so the next getInstance() builds a new screen.
		switch ( kind )
		{
		case 0:
			GameState2.release();
			instance = null;
			break;
		default:
			break;
		}		
	}

	public ListScreen()
	{
		rightCommand = new Widget2( StringRegistry.menuLabel, 0 );
	}

	public void update( int gameId, char level, char task )
	{		
	}
	
	public void show()
	{
		// Showing an empty or missing list is a no-op, so the current screen stays as it was.
		if ( items == null || items.size() <= 0 ) return;
		GameState2.activePanel = this;
	}
	
	public void paint( int keyHigh, Graphics g, int keyMid, short keyLow )
	{
		GameState2.ui.drawStyledPanel( g, left, top, width, height, 0 );
		// The first row starts below the panel top by padding plus 5, shifted up by half a line.
		int y = top + Assets.padding + 5 + Scale.baseOffset - Scale.lineHeight / 2;
		int i = 0;
		// The loop leaves only through the base-class call when keyHigh > 0; with keyHigh <= 0 it
		// casts this to String and throws.
		while ( true )
		{
			Object entry;
			if ( i >= items.size() )
			{
				// Past the last item: hand over to the base class, or fail on the cast below
				entry = this;
				if ( keyHigh > 0 )
				{
					super.paint( keyHigh, g, keyMid & 0xFFFF, keyLow );
					return;
				}
			}
			else
			{
				entry = items.elementAt( i );
			}
			String s = (String)entry;
			// Items starting with "0" are drawn centered as headings
			if ( s.substring( 0, 1 ).equals( "0" ) )
			{
				GameState2.textRenderer.drawString( g, s.substring( 1 ), left + width / 2, y + 3 + Scale.lineHeight / 2 - Scale.fontHeight / 2,
						2 );
				if ( keyLow <= 0 ) GameState2.font.drawString( g, s, left + 15, y + 3, 0 );
			}
			else
			{
				GameState2.font.drawString( g, s, left + 15, y + 3, 0 );
			}
			y += Scale.lineHeight;
			i++;
		}
	}
	
	public static void cinitclone()
	{
	}
	
	public static void clears()
	{
		instance = null;
	}
	
	private static ListScreen instance;
}
