/*
 * A widget that paints the entity found by its slot's key in an icon cell. When executed, it shows
 * the slot's name and a count line in the dialog.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconButton2 extends Widget2 {
	private final Slot slot;
	private final int index;

	IconButton2(String label, int id, Slot slot, int index) {
		super(label, 12, id);
		this.slot = slot;
		this.index = index;
	}

	public final void paint(Graphics graphics, int x, short mode, int extra, char flag, int y) {
		// Offsets by half of DialogScreen.iconSize on each axis, so the drawing point is the
		// cell's middle.
		GameDataStore.findEntity((int) this.slot.key).draw(graphics, 7, x + DialogScreen.iconSize / 2, y + DialogScreen.iconSize / 2, 3);
	}

	public final void execute(short mode, long extra) {
		// A non-negative mode acts only for the active index and closes the dialog first. A
		// negative mode skips both and just sets the title and body.
		if (mode >= 0) {
			if (this.index != DialogScreen.activeIndex) {
				return;
			}

			DialogScreen.close();
		}

		DialogScreen.setTitle(this.slot.name);
		DialogScreen.setBody(new StringBuffer(String.valueOf(StringRegistry.countPrefix)).append(this.slot.count).toString());
	}
}
