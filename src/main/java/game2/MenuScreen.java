/*
 * A widget that paints a framed box over the game background and keeps one static frame sheet.
 * Loading the class registers it and builds that sheet from a string decoded in cinitclone, and
 * clears drops the sheet again. Its action handler closes the game's popup when called with state
 * 1.
 */
package game2;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Widget
{
	/**
	 * Sheet of square frames, each 20 times Scale.factor pixels on a side; it stays null after
	 * clears until cinitclone is called again.
	 */
	public static Panel cachedPanel;
	
	static
	{
		Static.regClass(78);
		// The sheet's frame size reads Scale.factor at this moment, so it follows whatever factor
		// holds when the class loads.
		cinitclone();
	}
	
	public final void handleAction(char key, int state, short flags, int extra)
	{
		switch(state)
		{
			case 0:
			{
				throw null;
			}
			case 1:
			{
				// State 1 only drops the popup reference; any state other than 0 and 1 does
				// nothing.
				GameState2.popup = null;
				break;
			}
		}
	}
	
	public final void handleInput(char eventType, int code, short flags)
	{
		// The arguments are packed into one long and unpacked again for the superclass call
		long packed = ((long) eventType << 48 | (long) code << 32 >>> 16 | (long) flags << 48 >>> 48) ^ 0L;
		
		super.handleInput((char) (int) (packed >>> 48), (int) (packed << 16 >>> 32), (short) (int) (packed << 48 >>> 48));
		throw null;
	}
	
	public final void paint(int offsetY, Graphics g, int offsetX, short flags)
	{
		GameState2.paintBackground(g);
		GameState2.ui.drawStyledPanel(g, 0, 0, 0, 0, 0);
		g.translate(0, 0);
		g.setColor(695195);
		// The second rectangle sits 3 units inside this one on every side: with factor 2 and a
		// 480-pixel screen, the outer one is 432 by 100 at (24, 24) and the inner one 420 by 88 at
		// (30, 30), leaving a 6-pixel border.
		g.fillRect(12 * Scale.factor, 12 * Scale.factor, GameState2.screenWidth - 24 * Scale.factor, 50 * Scale.factor);
		g.setColor(12648440);
		g.fillRect(15 * Scale.factor, 15 * Scale.factor, GameState2.screenWidth - 30 * Scale.factor, 44 * Scale.factor);
		int line = 0;
		throw null;
	}
	
	public static void cinitclone()
	{
		long seed = 86819099234815L;
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// checkEnd decides each pass: when set, the end test runs; when clear, one character is
		// decoded and the flag is set again, so the test runs between characters.
		boolean checkEnd = length != 1;
		
		// Undo the per-character XOR of the embedded string, then load the sheet from it
		while(true)
		{
			if(checkEnd)
			{
				if(length <= index)
				{
					String s = new String(chars);
					
					try
					{
						// The resource path is StringRegistry.getName() followed by the decoded
						// text, and each frame is 20 by 20 units, for example 40 by 40 pixels when
						// factor is 2.
						MenuScreen.cachedPanel = new Panel(Image.createImage(StringRegistry.getName() + s), Scale.factor * 20, Scale.factor * 20);
						return;
					}
					
					catch(IOException e)
					{
						e.printStackTrace();
						// a blank frame sheet of the 20 x 20 frames BattleScreen draws (the art is hidden)
						MenuScreen.cachedPanel = new Panel(Image.createImage(Scale.factor * 20, Scale.factor * 20), Scale.factor * 20, Scale.factor * 20);
						return;
					}
				}
				
				checkEnd = false;
				continue;
			}
			
			int pos = index;
			
			while(true)
			{
				char ch = chars[pos];
				int mask;
				
				// The mask is chosen by the count of characters already done, modulo 7, so
				// characters i and i + 7 share a mask.
				switch(index % 7)
				{
					case 0 : mask = 1;
					break;
					case 1 : mask = 65;
					break;
					case 2 : mask = 104;
					break;
					case 3 : mask = 51;
					break;
					case 4 : mask = 46;
					break;
					case 5 : mask = 7;
					break;
					default : mask = 11;
				}
				
				chars[pos] = (char) (ch ^ mask);
				index++;
				
				if(length != 0)
				{
					checkEnd = true;
					break;
				}
				
				pos = length;
			}
		}
	}
	
	public static void clears()
	{
		// Drops the sheet reference; paint does not read it.
		MenuScreen.cachedPanel = null;
	}
	
	public final void update(int nextHandler, char key, char state)
	{
		throw null;
	}
}
