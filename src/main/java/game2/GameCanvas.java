/*
 * Canvas whose paint draws nothing. Key repeats go to ResetAction with two constant values.
 * Presses reach onKeyDown unless ResetAction.isHandled consumes them, and releases reach onKeyUp;
 * both are empty hooks for subclasses.
 */
package game2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas {

	protected void paint(Graphics graphics) {}

	protected void keyRepeated(int key)
	{
		long k = 0x6E29_AF4A_6B2DL ^ 0x7131_9FBB_0A62L;
		// handleRepeat receives the top 16 bits of the XOR result and its low 48 bits.
		ResetAction.handleRepeat(key, (short)(int)(k >>> 48), k << 16 >>> 16);
	}

	protected void onKeyUp(int key) {}

	protected void onKeyDown(int keyHigh, short keyMid, int key, int keyLow) {}
	
	protected final void keyPressed(int key)
	{
		long l = 0x07C9_1584_B386L ^ 0x3FF5_6E38_C442L;
		// keyHigh takes bits 32 and up, keyMid takes bits 16-31 and keyLow takes bits 0-15.
		int keyHigh = (int)(l >>> 32);
		int keyMid = (int)(l << 32 >>> 48);
		int keyLow = (int)(l << 48 >>> 48);
		if (ResetAction.isHandled(key))
			return;
			
		onKeyDown(keyHigh, (short)keyMid, key, keyLow);
	}

	protected final void keyReleased(int key)
	{
		onKeyUp(key);
	}
	
}
