/*
 * A map marker that shows a text label over a tile, with a cursor image that bobs as animFrame
 * changes. The constructor fixes state 8, the tile position and a random starting animFrame.
 * onTick advances that counter, and paint hides the marker off camera or while other interface is
 * showing, then draws the tile image, the cursor and the label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabeledEntity extends MapEntity {
	private String label;
	private byte animFrame;
	public LabeledEntity(String labelText, int tileX, int tileY) {
		state = 8;
		positionX = tileX;
		positionY = tileY;
		label = labelText;
		// Each marker gets its own starting value for animFrame, so markers are not all at the
		// same bob height.
		animFrame = (byte) MathUtil.randomInt(8);
	}
	public final void onTick(int tick, char flag, char flagExtra) {
		++animFrame;
		// With a positive flag the counter runs 1 to 7 and wraps to 0 on reaching 8, so animFrame
		// / 2 gives a lift of 0 to 3 units; with flag of 0 or less every tick resets it to 0.
		if (flag > 0) {
			if (animFrame < 8)
				return;
		}
		LabeledEntity self = this;
		self.animFrame = 0;
	}
	//@formatter:off
	public final void paint(short guard, char flag, Graphics g, int extra) {
		long uncryptedL = (0x0000000000000000 | ((long) guard) << 48) | ((long) flag << 48) >>> 16;
		uncryptedL = uncryptedL | ((long) extra << 32) >>> 32;
		// The three values derived here are used only as arguments to MapScreen.getInstance.
		long cryptedL = 0x00006a40465a68deL ^ uncryptedL;
		int desCrypted1 = (int) (cryptedL >>> 32);
		int desCrypted2 = (int) ((cryptedL << 32) >>> 48);
		int desCrypted3 = (int) ((cryptedL << 48) >>> 48);
		if (AppState.current().options[1] == 1 || GameCanvas.activePanel != null)
			return;
		int renX = positionX * Widget.unitScale;
		int viewLeft = Camera.getInstance().scrollX;
		// renX and viewLeft are reused for each test. Depending on the signs of flag, extra and
		// guard, it returns when the tile is left of scrollX, right of scrollX plus viewWidth,
		// above scrollY or below scrollY plus viewHeight plus 10. For example, with unitScale 1,
		// positionX 90 and scrollX 100, a non-negative flag returns here.
		if (flag >= 0) {
			if (renX < viewLeft) {
				return;
			}
			renX = positionX * Widget.unitScale;
			viewLeft = Camera.getInstance().scrollX + GameCanvas.viewWidth;
		}
		if (extra < 0) {
			if (renX > viewLeft) {
				return;
			}
			renX = positionY * Widget.unitScale;
			viewLeft = Camera.getInstance().scrollY;
		}
		if (guard >= 0) {
			if (renX < viewLeft) {
				return;
			}
			renX = positionY * Widget.unitScale;
			viewLeft = Camera.getInstance().scrollY + GameCanvas.viewHeight + 10;
		}
		if (renX > viewLeft)
			return;
		if (GameCanvas.localMenu == ItemMenu.getInstance())
			return;
		g.drawImage(
			Level.levelImage, positionX * Widget.unitScale,
			positionY * Widget.unitScale, 
			Graphics.HCENTER  | Graphics.VCENTER);
		if (flag >= 0) {
			if (MapScreen.getInstance(desCrypted1, desCrypted2, (char) desCrypted3).cursor != null) {
				// The cursor's bottom edge sits 10 units above the tile, less the bob offset, and
				// the label is centred 32 units above.
				MapScreen.getInstance(desCrypted1, desCrypted2, (char) desCrypted3).cursor.draw(
					(byte) 0,
					(int) positionX * Widget.unitScale,
					(positionY - 10 + animFrame / 2)
						* Widget.unitScale, (byte) 0,
					Graphics.BOTTOM  | Graphics.HCENTER,
					g);
			}
			GameCanvas.textPanel.drawText(
				g, label, positionX * Widget.unitScale,
				(positionY - 32 + animFrame / 2)
					* Widget.unitScale, 
				Graphics.VCENTER);
		}
	}
	//@formatter:on
}
