/*
 * Base map entity with a kind, a tile position and a pixel size, whose paint draws a picture
 * chosen by kind. With a non-negative guard, negative kinds are first checked against the camera's
 * horizontal view. The switch draws the battle background for -10 and -3, the level and an entity
 * image for -9 (only while a panel is active), collected items for -8 and -7, cursor and badge
 * sprites for -6 and -5, the big button for -2 and entity image 243 for 0. Other kinds draw
 * nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public class MapEntity extends Widget {
	public int kind;
	public short size;
	public MapEntity() {
		state = 1;
	}
	public MapEntity(int entityKind, int tileX, int tileY, int entitySize) {
		state = 1;
		kind = entityKind;
		positionX = tileX;
		positionY = tileY;
		size = (short) entitySize;
	}
	//@formatter:off
	public void paint(short guard, char flag, Graphics g, int extra) {
		int renX;
		if (guard >= 0) {
			if (kind < 0) {
				// size / 2 works as a half-width: the right edge must reach scrollX and, with
				// positive flag, the left edge must not pass the view's right side. With positionX
				// 50, unitScale 2 and size 20 the edges are 90 and 110, so scrollX 120 returns.
				renX = positionX * Widget.unitScale + size / 2;
				int viewLeft = Camera.getInstance().scrollX;
				if (guard >= 0) {
					if (renX < viewLeft) {
						return;
					}
					renX = positionX * Widget.unitScale - size / 2;
					viewLeft = Camera.getInstance().scrollX + GameCanvas.viewWidth;
				}
				if (flag > 0) {
					if (renX > viewLeft) {
						return;
					}
					renX = positionX * Widget.unitScale;
				} else {
					renX = positionX * Widget.unitScale;
				}
			} else {
				renX = positionX * Widget.unitScale;
			}
		} else {
			int rightMost = kind;
			renX = rightMost;
		}
		int renY = positionY * Widget.unitScale;
		// A negative flag stops here, so no kind is drawn.
		if (flag < 0) {
			return;
		}
		switch (kind) {
		case (-10):
		case (-3):
			g.drawImage(
				BattleScreen.backgroundImage, renX, renY,
				Graphics.BOTTOM  | Graphics.RIGHT);
			return;
		case (-9):
			if (GameCanvas.activePanel != null) {
				g.drawImage(
					Level.levelImage, renX, renY,
					Graphics.HCENTER  | Graphics.VCENTER);
				// The entity image is raised by the panel's top offset less 10.
				SaveManager.drawEntityImage(g, 900, renX, renY + GameCanvas.activePanel.top - 10,
					Graphics.BOTTOM  | Graphics.HCENTER);
				break;
			}
			break;
		case (-8):
			drawCollected(g, renX, renY, BattleScreen.bullets);
			return;
		case (-7):
			drawCollected(g, renX, renY, BattleScreen.effects);
			return;
		case (-6):
			BattleScreen.cursor2.draw(
				(byte) 0, (int) renX, renY, (byte) 0,
				Graphics.HCENTER  | Graphics.VCENTER, g);
			if (flag >= 0) {
				// The second cursor frame is added only when RoleHorse.selectedIndex is not -1.
				if (RoleHorse.selectedIndex == -1) {
					return;
				}
				BattleScreen.cursor2.draw(
					(byte) 1, (int) renX, renY, (byte) 0,
					Graphics.HCENTER  | Graphics.VCENTER, g);
			}
			return;
		case (-5):
			BattleScreen.badgeSprite.draw(
				(byte) 0, (int) renX, renY, (byte) 0,
				Graphics.HCENTER  | Graphics.VCENTER, g);
			if (flag >= 0) {
				if (RoleHero.selectedIndex == -1) {
					return;
				}
				BattleScreen.badgeSprite.draw(
					(byte) 2, (int) renX, renY, (byte) 0,
					Graphics.HCENTER  | Graphics.VCENTER, g);
			}
			return;
		case (-2):
			if (BattleScreen.mode2 != -1) {
				// With a non-negative guard, the sprite state becomes 2 when the settings mode
				// equals RoleMercenary.activeMode and 0 otherwise; with a negative guard the raw
				// settings mode is used.
				byte state = GameMidlet.settings.mode;
				if (guard >= 0)
					state = state == RoleMercenary.activeMode ? (byte) 2 : (byte) 0;
				BattleScreen.bigButtonSprite.draw(
					BattleScreen.mode, (int) renX, renY,
					state, Graphics.HCENTER  | Graphics.VCENTER, g);
			}
			return;
		case (0):
			SaveManager.drawEntityImage(g, 243, renX, renY,
				Graphics.BOTTOM  | Graphics.HCENTER);
			return;
		}
	}
	//@formatter:on
	private static void drawCollected(Graphics g, int x, int y, Vector entries) {
		for (int i = 0; i < entries.size(); i++) {
			Point point = (Point) entries.elementAt(i);
			if (point.cellX * Widget.unitScale == x
				&& point.cellY * Widget.unitScale == y) {
				Item2 item = DataTables.findItem(point.itemId);
				if (item.iconId != -1) {
					SaveManager.drawEntityImage(g, item.iconId, x, y,
						Graphics.HCENTER  | Graphics.VCENTER);
				}
				for (int j = 0; j < BattleScreen.messages.size(); ++j) {
					Unit collected = (Unit) BattleScreen.messages.elementAt(j);
					if (collected.targetId == point.itemId && collected.count > 0) {
						SaveManager.drawEntityImage(
							g, item.badgeId, x, y,
							Graphics.HCENTER  | Graphics.VCENTER);
						return;
					}
				}
			}
		}
	}
}
