/*
 * Base class for positioned game elements, with tick and render hooks that do nothing here; the
 * shared spacing is set from Scale.factor when the class loads and is zeroed by clearStatics.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public abstract class Element {
	public int x;
	public int y;
	public static int spacing;
	public byte kind = 0;
	public short flags = 0;

	static {
		Static.regClass(92);
		initStatics();
	}

	public static void initStatics() {
		spacing = Scale.factor;
	}

	public void onTick(int value, char high, char low) {
	}

	public void render(short flag, char ch, Graphics graphics, int value) {
	}

	public static void clearStatics() {
		spacing = 0;
	}
}
