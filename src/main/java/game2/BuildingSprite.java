/*
 * Draws one building or object on the town map at its tile position, scaled by Element.spacing.
 * The constructor fetches the object's image once from ImageArchive. When that image is missing,
 * render falls back to the GameCache sprite of kind4. For kind 846, render adds a number above the
 * sprite. For other kinds it may add a countdown taken from GameScreen3.sourceIndex, next to the
 * slot image of the zone's route. The static label is set by cinitclone and dropped by clears.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuildingSprite extends MapObject {

	/**
	 * Stays null when the archive has no image for this type, which makes render use the GameCache
	 * fallback.
	 */
	private Image image;
	/**
	 * The text render shows in place of the timer when the remaining seconds reach 0.
	 */
	private static String label;

	static {
		Static.regClass(106);
		cinitclone();
	}

	/**
	 * The object is built with size 0; render sets size from the cache entry when no image is
	 * found.
	 */
	public BuildingSprite(int type, char cell, int x, int y, long param) {
		super(type, x, y, 0);
		// 読み込み用の引数を param から復元する
		long key = ((long)cell << 48 | param << 16 >>> 16) ^ 0x373e9ff10eeaL;
		// The mixed key is split into its top 16 bits, middle 32 bits and low 16 bits, which are
		// the three arguments getImage takes.
		int keyHigh = (int)(key >>> 48);
		int keyMid = (int)(key << 16 >>> 32);
		int keyLow = (int)(key << 48 >>> 48);
		// The archive is opened, read for the one image named by the type number, then released
		// straight away, so no archive stays open between objects.
		ImageArchive.loadArchive(StringRegistry.getName());
		image = ImageArchive.getImage((short)keyHigh, keyMid, (short)keyLow, String.valueOf(type));
		if (image != null) {
			image.getWidth();
		}
		ImageArchive.release();
	}

	public final void onTick(int mode, char dir, char buttonIndex) {
	}

	/**
	 * Images are anchored with the MIDP value 33 (HCENTER | BOTTOM), so the object's map point is
	 * the bottom middle of its picture.
	 */
	public final void render(short mode, char dir, Graphics g, int extra) {
		long packed = (long)mode << 48 | (long)dir << 48 >>> 16 | (long)extra << 32 >>> 32;
		// The fallback path records the cached sprite's width in size before drawing it.
		if (image == null) {
			size = GameCache.getCacheEntry((short)this.kind4).width;
			GameCache.drawSprite(g, this.kind4, this.x * Element.spacing, this.y * Element.spacing, 33);
			if (dir < '\0') {
				g.drawImage(image, this.x * Element.spacing, this.y * Element.spacing, 33);
			}
		} else {
			// 画像あり描画
			g.drawImage(image, this.x * Element.spacing, this.y * Element.spacing, 33);
		}
		// For kind 846 with a non-zero dir, only BattleQueue.buttonIndex is drawn, 30 spacing
		// units above the base point. Otherwise, with a non-negative mode, only kind 1029 goes on
		// to the timer.
		int id = this.kind4;
		int expected = 846;
		typeCheck: {
			if (dir > '\0') {
				if (id == expected) {
					GameState2.titleFont.drawString(g, new StringBuffer(String.valueOf(BattleQueue.buttonIndex)).toString(), this.x * Element.spacing, this.y * Element.spacing - 30 * Element.spacing, 2);
					return;
				}
				id = this.kind4;
				if (mode < 0) {
					break typeCheck;
				}
				expected = 1029;
			}
			if (id != expected) {
				return;
			}
			id = GameScreen3.actionCount2;
		}
		// With a non-negative mode, the timer needs a current zone action (actionCount2 non-zero);
		// the route is then looked up by that zone's flags.
		if (mode >= 0) {
			if (id == 0) {
				return;
			}
			id = GameDataStore.findZone(GameScreen3.actionCount2).flags;
		}
		MapObject2 zone = GameScreen3.findRoute(id);
		String timeStr = "";
		// The remaining seconds are split into hours, minutes and seconds: 3725 gives 1 hour,
		// (3725 - 3600) / 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds.
		int value = GameScreen3.sourceIndex / 3600;
		int hours = value;
		if (dir >= '\0') {
			if (value > 0) {
				timeStr = new StringBuffer(String.valueOf(hours)).append("").toString();
			}
			value = (GameScreen3.sourceIndex - hours * 3600) / 60;
		}
		int minutes = value;
		// Hours are written only when above 0, and minutes when either minutes or hours are above
		// 0; seconds are always written. So 45 shows only its seconds part.
		timeText: {
			secondsPart: {
				minutesCheck: {
					if (dir >= '\0') {
						if (value > 0) {
							break minutesCheck;
						}
						value = hours;
					}
					if (dir < '\0') {
						break timeText;
					}
					if (value <= 0) {
						break secondsPart;
					}
				}
				timeStr = new StringBuffer(String.valueOf(timeStr)).append(minutes).append("").toString();
			}
			int seconds = GameScreen3.sourceIndex - hours * 3600 - minutes * 60;
			timeStr = new StringBuffer(String.valueOf(timeStr)).append(seconds).toString();
			value = GameScreen3.sourceIndex;
		}
		// With a non-zero dir, turnIndex gets a tile row 10 units above the sprite's top;
		// otherwise it gets the raw remaining seconds.
		if (dir > '\0') {
			if (value == 0) {
				timeStr = BuildingSprite.label;
			}
			GameScreen3.comboCount = this.x - GameState2.smallFont.stringWidth(timeStr) / 2 / Element.spacing;
			value = this.y - GameCache.getCacheEntry((short)this.kind4).height / Element.spacing - 10;
		}
		GameScreen3.turnIndex = value;
		// The route's slot image and the text sit side by side, centred on the object 10 spacing
		// units above its top. The text starts 10 spacing units right of the image's centre.
		GameDataStore.drawSlot(g, zone.imageId, this.x * Element.spacing - GameState2.smallFont.stringWidth(timeStr) / 2, this.y * Element.spacing - GameCache.getCacheEntry((short)this.kind4).height - 10 * Element.spacing, 3);
		GameState2.smallFont.drawString(g, timeStr, this.x * Element.spacing - GameState2.smallFont.stringWidth(timeStr) / 2 + 10 * Element.spacing, this.y * Element.spacing - GameCache.getCacheEntry((short)this.kind4).height - 10 * Element.spacing - Scale.lineHeight / 2 + 2, 0);
	}

	/**
	 * The outer loop XORs one char per pass, with the key chosen by the char's index mod 7. It
	 * then stops once the index reaches the length, storing the result in label.
	 */
	public static void cinitclone() {
		// 文字列を周期 7 の XOR で復号する
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int finished;
		if (length == 1) {
			finished = 0;
		} else {
			finished = 1;
		}
		while (true) {
			if (finished != 0) {
				if ((limit = limit) <= index) {
					String decoded = new String(buffer);
					int pos = limit;
					BuildingSprite.label = decoded;
					return;
				}
				finished = 0;
				continue;
			}
			char[] target = buffer;
			int pos = index;
			while (true) {
				char ch = target[pos];
				int key;
				switch (index % 7) {
					case 0:
						key = 79;
						break;
					case 1:
						key = 21;
						break;
					case 2:
						key = 17;
						break;
					case 3:
						key = 94;
						break;
					case 4:
						key = 79;
						break;
					case 5:
						key = 30;
						break;
					default:
						key = 122;
						break;
				}
				target[pos] = (char)(ch ^ key);
				index++;
				if ((limit = limit) != 0) {
					finished = 1;
					break;
				}
				target = buffer;
				pos = limit;
			}
		}
	}

	public static void clears() {
		// After this, render shows a null string at zero time until cinitclone runs again.
		label = null;
	}

}
