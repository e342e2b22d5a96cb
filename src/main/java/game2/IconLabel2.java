/*
 * A widget that overrides only painting: it draws the entity looked up by its slot's key at the
 * given x and y, with no centring offset.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconLabel2 extends Widget2 {
	private final Slot slot;

	IconLabel2(String label, int id, Slot slot) {
		super(label, 5, id);
		this.slot = slot;
	}

	public final void paint(Graphics graphics, int x, short mode, int extra, char flag, int y) {
		GameDataStore.findEntity((int) this.slot.key).draw(graphics, 7, x, y, 3);
	}
}
