/*
 * Map entity that counts secondsLeft down once per second in tick and scatters small copies of
 * nameIconId around its main icon. draw then shows the icon, the copies and an h:m:s readout. tick
 * sizes the scatter area from the icon's cache entry and fills offsetsX and offsetsY, which draw
 * reads, so draw's scatter pass depends on tick having run. A message goes out through Client when
 * the count reaches zero.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** Map entity showing an icon with scattered sub-icons and a countdown readout */
public final class CountdownOverlay extends MapEntity
{
	public short iconId;
	public short durationIndex;
	public short nameIconId;
	public short levelCount;
	public int secondsLeft;
	public long lastTickMillis;
	/**
	 * Zero until tick sizes it; once it is non-zero, tick returns before generating offsets again,
	 * so the scatter is laid out only once.
	 */
	private int barWidth = 0;
	private int barHeight = 0;
	/**
	 * Pixel offsets of each scattered copy from the icon centre; null until tick fills them, and
	 * draw skips the scatter while they are null.
	 */
	public byte[] offsetsX;
	public byte[] offsetsY;
	private static String label;

	static
	{
		Static.regClass(122);
		cinitclone();
	}

	public CountdownOverlay()
	{
	}

	public final void tick(int intKey, char charKey, char charKey2)
	{
		long packed = (long) intKey << 32 | (long) charKey << 48 >>> 32 | (long) charKey2 << 48 >>> 48;
		long first = packed ^ 0x7ab8f5bdfbfcL;
		int firstHigh = (int) (first >>> 32);
		int firstMid = (int) (first << 32 >>> 48);
		int firstLow = (int) (first << 48 >>> 48);
		long second = packed ^ 0x748354ac2c2L;
		int secondHigh = (int) (second >>> 56);
		int secondMid = (int) (second << 8 >>> 32);
		int secondLow = (int) (second << 40 >>> 40);
		// Runs at most once per second of wall time; lastTickMillis is advanced only in the
		// branches below.
		if (System.currentTimeMillis() - lastTickMillis >= 1000L) {
			int value = secondsLeft;
			if (intKey >= 0) {
				if (value > 0) {
					secondsLeft--;
					value = secondsLeft;
					if (intKey > 0) {
						// Only the tick that takes secondsLeft from 1 to 0 sends the message, so
						// it goes out once per countdown.
						if (value == 0) {
							// countdown finished
							Message message;
							(message = Client.getInstance()).begin(firstHigh, (char) firstMid, (byte) 83, (char) firstLow);
							message.send((byte) secondHigh, secondMid, secondLow);
						}
						lastTickMillis = System.currentTimeMillis();
						value = iconId;
					}
				} else {
					lastTickMillis = System.currentTimeMillis();
					value = iconId;
				}
			}
			CacheEntry2 entry;
			int width = (entry = GameData.getEntry((short) value)).width;
			CountdownOverlay target;
			sized: {
				if (charKey > '\0') {
					if (width <= 0) {
						return;
					}
					target = this;
					if (charKey <= '\0') {
						break sized;
					}
					width = target.barWidth;
				}
				if (width != 0) {
					return;
				}
				// The scatter area is two thirds of the icon width and half its height; for
				// example, a 90x50 entry gives 60x25.
				barWidth = entry.width / 3 << 1;
				barHeight = entry.height / 2;
				target = this;
			}
			CountdownOverlay owner = target;
			int total = target.levelCount;
			if (charKey > '\0') {
				if (total <= 0) {
					return;
				}
				// With charKey set, the number of copies is 3 + Rand.nextInt(3) instead of
				// levelCount.
				total = Rand.nextInt(3) + 3;
			}
			owner.offsetsX = new byte[total];
			owner.offsetsY = new byte[total];
			int index = 0;
			boolean checkEnd = charKey2 > '\0';
			while (true) {
				if (checkEnd) {
					if (index >= total) {
						return;
					}
					checkEnd = false;
				} else {
					// Subtracting half of (size - 10) centres the offsets on zero; if
					// Rand.nextInt(n) returns 0..n-1, a 60-wide area gives x offsets from -25 to
					// 24.
					owner.offsetsX[index] = (byte) (Rand.nextInt(owner.barWidth - 10) - (owner.barWidth - 10) / 2);
					owner.offsetsY[index] = (byte) (Rand.nextInt(owner.barHeight - 10) - (owner.barHeight - 10) / 2);
					index++;
					checkEnd = true;
				}
			}
		}
	}

	public final void draw(short shortKey, char charKey, Graphics graphics, int intKey)
	{
		int value;
		visibleCheck: {
			// A negative type turns on horizontal culling, comparing the icon span (centre ±
			// barWidth/2) with the viewport scroll range.
			if (type < 0) {
				value = layer * Component.defaultScale + barWidth / 2;
				int limit = Viewport.getInstance().scrollX;
				if (intKey < 0) {
					if (value < limit) {
						return;
					}
					value = layer * Component.defaultScale - barWidth / 2;
					if (shortKey < 0) {
						break visibleCheck;
					}
					limit = Viewport.getInstance().scrollX + Game.screenWidth;
				}
				if (value > limit) {
					return;
				}
			}
			// layer and priority act as the x and y anchor; 33 is HCENTER|BOTTOM, so the icon
			// stands on that point.
			GameData.drawImage(graphics, iconId, layer * Component.defaultScale, priority * Component.defaultScale, 33);
			value = levelCount;
		}
		CountdownOverlay owner = null;
		int index = 0;
		int state;
		// Picks the first state: 0 and 1 walk the scattered copies, 2 and 3 compute the readout
		// height, and the default state draws the readout.
		if (intKey <= 0) {
			if (value > 0) {
				owner = this;
				if (intKey <= 0) {
					if (owner.offsetsX != null) {
						index = 0;
						if (charKey < '\0') {
							state = 0;
						} else {
							state = 1;
						}
					} else {
						state = 2;
					}
				} else {
					state = 3;
				}
			} else {
				state = 2;
			}
		} else {
			state = 4;
		}
		while (true) {
			switch (state) {
			case 0:
				// Copies are placed around a point half the icon height plus 5 above the anchor,
				// each shifted by its stored offsets.
				GameData.drawImage(graphics, nameIconId, layer * Component.defaultScale + offsetsX[index],
						priority * Component.defaultScale - (GameData.getEntry(iconId).height / 2 + 5) + offsetsY[index], 3);
				break;
			case 1:
				if (index >= offsetsX.length) {
					state = 2;
					continue;
				}
				state = 0;
				continue;
			case 2:
				owner = this;
				state = 3;
				continue;
			case 3:
				value = GameData.getEntry(owner.iconId).height + Scale.textHeight;
				state = 4;
				continue;
			default:
				index = value;
				if (intKey < 0) {
					int remaining = secondsLeft;
					if (charKey >= '\0') {
						if (remaining > 0) {
							// While time remains, the name icon and label move up by a further
							// Scale.timerOffset.
							index += Scale.timerOffset;
						}
						GameData.drawImage(graphics, nameIconId, (layer - 8) * Component.defaultScale, priority * Component.defaultScale - index, 3);
						Game.smallFont.drawString(graphics, new StringBuffer(label).append(durationIndex).toString(), layer * Component.defaultScale,
								priority * Component.defaultScale - index - Scale.textHeight / 2, 0);
						remaining = secondsLeft;
					}
					if (shortKey >= 0) {
						if (remaining <= 0) {
							return;
						}
						remaining = secondsLeft / 3600;
					}
					int hours = remaining;
					// Splits secondsLeft with no zero padding; for example, 3725 gives 1 hour, 2
					// minutes and 5 seconds, shown as 1:2:5.
					int minutes = (secondsLeft - hours * 3600) / 60;
					int seconds = secondsLeft - hours * 3600 - minutes * 60;
					Game.defaultFont.drawString(graphics,
							new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).toString(),
							(layer + 3) * Component.defaultScale,
							priority * Component.defaultScale - index + Game.smallFont.getLineHeight() / 2 + 2 * Component.defaultScale, 2);
					return;
				}
				break;
			}
			index++;
			state = 1;
		}
	}

	/**
	 * Builds label at class load by XOR-ing each character with a mask picked by its position
	 * modulo 7; draw appends durationIndex to it.
	 */
	public static void cinitclone()
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean checkEnd = length > 1;
		while (true) {
			if (checkEnd) {
				if (length <= index) {
					label = new String(chars);
					return;
				}
				checkEnd = false;
				continue;
			}
			int position = index;
			while (true) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 42;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 73;
					break;
				case 3:
					mask = 49;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 109;
					break;
				default:
					mask = 32;
					break;
				}
				chars[position] = (char) (chars[position] ^ mask);
				index++;
				if (length != 0) {
					checkEnd = true;
					break;
				}
				position = length;
			}
		}
	}

	/**
	 * Releases label; draw passes it to new StringBuffer, which throws on null, so cinitclone must
	 * run again before the readout is drawn.
	 */
	public static void clears()
	{
		label = null;
		return;
	}
}
