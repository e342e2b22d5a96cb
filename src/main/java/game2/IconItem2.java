/*
 * Paints the sprite that GameCache.drawSprite finds for its entry's counter at (i, j), passing 3
 * as the last argument.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconItem2 extends Widget2 {
	private final NamedEntry entry;

	IconItem2(String name, int num, NamedEntry named) {
		super(name, 16, num);
		entry = named;
	}

	public final void paint(Graphics g, int i, short p2, int p3, char p4, int j) {
		GameCache.drawSprite(g, entry.counter, i, j, 3);
	}
}
