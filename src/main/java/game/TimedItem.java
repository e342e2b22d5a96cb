package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimedItem extends MapEntity {

	private Image image;
	private static String label;

	static {
		Static.regClass(106);
		cinitclone();
	}

	public TimedItem(int type, char cell, int posX, int posY, long param) {
		super(type, posX, posY, 0);
		// 読み込み用の引数を param から復元する
		long key = ((long)cell << 48 | param << 16 >>> 16) ^ 0x373e9ff10eeaL;
		int keyHigh = (int)(key >>> 48);
		int keyMid = (int)(key << 16 >>> 32);
		int keyLow = (int)(key << 48 >>> 48);
		ResourceLoader.open(Strings.imagePath);
		image = ResourceLoader.loadImage((short)keyHigh, keyMid, (short)keyLow, String.valueOf(type));
		if (image != null) {
			image.getWidth();
		}
		ResourceLoader.close();
	}

	public final void tick(int mode, char dir, char phase) {
	}

	public final void render(short mode, char dir, Graphics g, int extra) {
		long packed = (long)mode << 48 | (long)dir << 48 >>> 16 | (long)extra << 32 >>> 32;
		if (image == null) {
			size = Assets.getEntry((short)this.type).width;
			Assets.drawSprite(g, this.type, this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale, 33);
			if (dir < '\0') {
				g.drawImage(image, this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale, 33);
			}
		} else {
			// 画像あり描画
			g.drawImage(image, this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale, 33);
		}
		int id = this.type;
		int expected = 846;
		typeCheck: {
			if (dir > '\0') {
				if (id == expected) {
					App.titleFont.draw(g, new StringBuffer(String.valueOf(GameScreen2.phase)).toString(), this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale - 30 * MarkerBase.defaultScale, 2);
					return;
				}
				id = this.type;
				if (mode < 0) {
					break typeCheck;
				}
				expected = 1029;
			}
			if (id != expected) {
				return;
			}
			id = MenuScreen2.currentItemId;
		}
		if (mode >= 0) {
			if (id == 0) {
				return;
			}
			id = GameData.getItem(MenuScreen2.currentItemId).zoneIndex;
		}
		Zone zone = MenuScreen2.getZone(id);
		String timeStr = "";
		int value = MenuScreen2.remainingSeconds / 3600;
		int hours = value;
		if (dir >= '\0') {
			if (value > 0) {
				timeStr = new StringBuffer(String.valueOf(hours)).append("").toString();
			}
			value = (MenuScreen2.remainingSeconds - hours * 3600) / 60;
		}
		int minutes = value;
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
			int seconds = MenuScreen2.remainingSeconds - hours * 3600 - minutes * 60;
			timeStr = new StringBuffer(String.valueOf(timeStr)).append(seconds).toString();
			value = MenuScreen2.remainingSeconds;
		}
		if (dir > '\0') {
			if (value == 0) {
				timeStr = TimedItem.label;
			}
			MenuScreen2.labelX = this.posX - App.smallFont.width(timeStr) / 2 / MarkerBase.defaultScale;
			value = this.posY - Assets.getEntry((short)this.type).height / MarkerBase.defaultScale - 10;
		}
		MenuScreen2.labelY = value;
		GameData.drawIcon(g, zone.iconId, this.posX * MarkerBase.defaultScale - App.smallFont.width(timeStr) / 2, this.posY * MarkerBase.defaultScale - Assets.getEntry((short)this.type).height - 10 * MarkerBase.defaultScale, 3);
		App.smallFont.draw(g, timeStr, this.posX * MarkerBase.defaultScale - App.smallFont.width(timeStr) / 2 + 10 * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale - Assets.getEntry((short)this.type).height - 10 * MarkerBase.defaultScale - Scale.lineHeight / 2 + 2, 0);
	}

	public static void cinitclone() {
		// 文字列を周期 7 の XOR で復号する
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int finished;
		if (length <= 1) {
			finished = 0;
		} else {
			finished = 1;
		}
		while (true) {
			if (finished != 0) {
				if ((limit = limit) <= index) {
					String decoded = new String(buffer);
					int pos = limit;
					TimedItem.label = decoded;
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
		label = null;
	}

}
