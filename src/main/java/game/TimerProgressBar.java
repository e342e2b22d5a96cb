/*
 * Map entity that draws the sprite for maxCount at its anchor and, when the menu cursor or active
 * index selects it, a timer panel on a 24-unit grid cell. The panel holds the sprite again, a
 * green progress bar, an h:m:s countdown, a yellow elapsed-time bar and left and right arrow
 * frames. Each check in draw can end the call early, so every later drawing step relies on all
 * earlier tests having passed.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** Map entity that draws a timer readout with progress bars and arrows */
public final class TimerProgressBar extends MapEntity
{
	public int slot;
	public int count;
	public short elapsed;
	public int maxCount;
	public int lane;
	public boolean visible = false;
	/**
	 * -1 means unset; draw compares it with MenuScreen2.activeIndex to decide whether the panel is
	 * shown at this entity's own cell.
	 */
	public short lastIndex = -1;
	public long remainingMillis;
	public boolean hasLeft;
	public boolean hasRight;
	public boolean active;
	public byte level;
	public byte progressPercent;
	public byte tag;
	public byte extra;
	private static String label;

	static
	{
		Static.regClass(11);
		cinitclone();
	}

	public TimerProgressBar()
	{
	}

	public final void draw(short shortKey, char charKey, Graphics graphics, int intKey)
	{
		// Drawing stops when layer lies more than 10 pixels left of the viewport, or slot more
		// than 10 pixels past its right edge.
		if (layer * Component.defaultScale >= Viewport.getInstance().scrollX - 10) {
			int value = slot * Component.defaultScale;
			if (shortKey >= 0) {
				if (value > Viewport.getInstance().scrollX + Game.screenWidth + 10) {
					return;
				}
				value = visible ? 1 : 0;
			}
			if (charKey > '\0') {
				if (value != 0) {
					graphics.drawImage(MenuScreen2.overlayImage, (layer - 13) * Component.defaultScale, (priority - 18) * Component.defaultScale, 0);
				}
				value = MenuScreen2.cursor.index;
			}
			// barX and barY start as the cursor's index and total, and become pixel positions only
			// once the panel is known to be shown.
			int barX = value;
			int barY = MenuScreen2.cursor.total;
			int current = slot;
			int expected = barX;
			spriteChosen: {
				cursorChecked: {
					if (charKey > '\0') {
						// When the cursor's index and total equal slot and count, label and tag
						// are written 44 units above the anchor.
						if (current == expected) {
							current = count;
							expected = barY;
							if (charKey < '\0') {
								break cursorChecked;
							}
							if (current == expected) {
								Game.defaultFont.drawString(graphics, new StringBuffer(label).append(tag).toString(), layer * Component.defaultScale,
										(priority - 44) * Component.defaultScale, 2);
							}
						}
						current = maxCount;
						if (charKey < '\0') {
							break spriteChosen;
						}
						expected = -1;
					}
				}
				// A maxCount of -1 means there is no sprite, so nothing more is drawn.
				if (current == expected) {
					return;
				}
				current = maxCount;
			}
			ItemDef sprite;
			(sprite = GameData.findSprite(current)).draw(graphics, lane, layer * Component.defaultScale, priority * Component.defaultScale, 33);
			// Full duration in seconds; for example, minutes 10 and extraMinutes 5 give 900.
			int totalSeconds = sprite.minutes * 60 + sprite.extraMinutes * 60;
			int probe = elapsed;
			int bound = totalSeconds;
			elapsedChecked: {
				levelChecked: {
					if (shortKey >= 0) {
						// Once elapsed passes the full duration, drawing stops unless extraMinutes
						// is -1.
						if (probe > bound) {
							probe = sprite.extraMinutes;
							bound = -1;
							if (shortKey < 0) {
								break levelChecked;
							}
							if (probe != bound) {
								return;
							}
						}
						probe = level;
						if (intKey >= 0) {
							break elapsedChecked;
						}
						bound = 100;
					}
				}
				if (probe == bound) {
					return;
				}
				probe = elapsed;
			}
			if (shortKey >= 0) {
				if (probe < 0) {
					return;
				}
				probe = hasLeft ? 1 : 0;
			}
			if (intKey < 0) {
				if (probe != 0) {
					// frameImages[1] marks hasLeft to the right of the anchor, and frameImages[0]
					// marks hasRight to its left.
					graphics.drawImage(MenuScreen2.frameImages[1], (layer + 5) * Component.defaultScale, (priority - 12) * Component.defaultScale, 3);
				}
				probe = hasRight ? 1 : 0;
			}
			if (intKey <= 0) {
				if (probe != 0) {
					graphics.drawImage(MenuScreen2.frameImages[0], (layer - 7) * Component.defaultScale, priority * Component.defaultScale, 3);
				}
				probe = slot;
			}
			// On the negative-intKey path, the panel is shown only when the cursor sits on (slot,
			// count) or when lastIndex is set and equals MenuScreen2.activeIndex; otherwise draw
			// returns.
			int target = barX;
			positioned: {
				cursorMatched: {
					if (intKey <= 0) {
						if (probe == target) {
							probe = count;
							target = barY;
							if (charKey < '\0') {
								break positioned;
							}
							if (probe == target) {
								break cursorMatched;
							}
						}
						probe = lastIndex;
						target = -1;
					}
					if (charKey > '\0') {
						if (probe == target) {
							return;
						}
						probe = lastIndex;
						target = MenuScreen2.activeIndex;
					}
					if (intKey >= 0) {
						break positioned;
					}
					if (probe != target) {
						return;
					}
				}
				// Converts grid cells to pixels at 24 * Component.defaultScale per cell, so cell 3
				// at scale 2 becomes 144.
				barX = barX * 24 * Component.defaultScale;
				barY = barY * 24 * Component.defaultScale;
				probe = lastIndex;
				target = -1;
			}
			barsDrawn: {
				if (intKey < 0) {
					if (probe != target) {
						probe = lastIndex;
						target = MenuScreen2.activeIndex;
						if (shortKey < 0) {
							break barsDrawn;
						}
						// A matching active index moves the panel to this entity's own cell
						// instead of the cursor's.
						if (probe == target) {
							barX = slot * 24 * Component.defaultScale;
							barY = count * 24 * Component.defaultScale;
						}
					}
					sprite.draw(graphics, 7, barX - 3, barY - 40 * Component.defaultScale, 33);
					graphics.setColor(1);
					graphics.fillRect(barX - 4 * Component.defaultScale, barY - 38 * Component.defaultScale, 31 * Component.defaultScale, 5 * Component.defaultScale);
					graphics.setColor(65280);
					// The green fill is progressPercent scaled to 30 units inside a 31-wide frame;
					// 50 percent gives 15.
					graphics.fillRect(barX - 3 * Component.defaultScale, barY - 37 * Component.defaultScale, progressPercent * 30 / 100 * Component.defaultScale,
							3 * Component.defaultScale);
					graphics.setColor(2512938);
					graphics.drawRect(barX - 4 * Component.defaultScale, barY - 38 * Component.defaultScale, 31 * Component.defaultScale, 4 * Component.defaultScale);
					probe = sprite.minutes * 60;
					target = 60;
				}
			}
			// Here probe * target equals sprite.minutes * 3600, and remainingMillis is subtracted
			// from it.
			long remaining = probe * target - remainingMillis;
			long leftSeconds = sprite.minutes * 60 - elapsed;
			String prefix = "";
			long dividend = remaining;
			long divisor = 0L;
			// A negative remaining value is clamped to zero, and the divisor becomes 60 so hours =
			// remaining / 3600; 3725 prints 1:2:5, with no zero padding.
			if (intKey < 0) {
				if (dividend < divisor) {
					remaining = 0L;
				}
				dividend = remaining / 60L;
				divisor = 60L;
			}
			long hours = dividend / divisor;
			long minutes = remaining / 60L % 60L;
			long seconds = remaining % 60L;
			String text = new StringBuffer(String.valueOf(prefix)).append(hours).append(":").append(minutes).append(":").append(seconds)
					.toString();
			String shown;
			int fill;
			if (shortKey >= 0) {
				shown = text;
				if (leftSeconds > 0L) {
					// While the sprite still has time left, a zero or negative remaining value
					// shows Strings2.emptyTime instead of the h:m:s text.
					fill = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
					if (intKey < 0) {
						if (fill <= 0) {
							shown = Strings2.emptyTime;
						}
						Game.defaultFont.drawString(graphics, shown, barX + 5 * Component.defaultScale, barY - 49 * Component.defaultScale, 0);
						// The yellow fill is elapsed as a share of the sprite's minutes, scaled to
						// 30; 300 of 600 seconds gives 15.
						fill = elapsed * 100 / (sprite.minutes * 60) * 30 / 100;
					}
				} else {
					shown = Strings2.emptyTime;
					Game.defaultFont.drawString(graphics, shown, barX + 5 * Component.defaultScale, barY - 49 * Component.defaultScale, 0);
					fill = elapsed * 100 / (sprite.minutes * 60) * 30 / 100;
				}
			} else {
				shown = text;
				Game.defaultFont.drawString(graphics, shown, barX + 5 * Component.defaultScale, barY - 49 * Component.defaultScale, 0);
				fill = elapsed * 100 / (sprite.minutes * 60) * 30 / 100;
			}
			int width = fill;
			if (shortKey >= 0) {
				// The fill width is kept between 1 and 29, and becomes the full 30 once elapsed
				// exceeds the duration.
				if (fill == 0) {
					width = 1;
				}
				fill = width;
			}
			short cap = 30;
			if (charKey >= '\0') {
				if (fill >= cap) {
					width = 29;
				}
				fill = sprite.minutes * 60;
				cap = elapsed;
			}
			int overflow = fill - cap;
			if (shortKey >= 0) {
				if (overflow < 0) {
					width = 30;
				}
				graphics.setColor(1);
				graphics.fillRect(barX - 4 * Component.defaultScale, barY - 32 * Component.defaultScale, 31 * Component.defaultScale, 5 * Component.defaultScale);
				graphics.setColor(255, 255, 0);
				graphics.fillRect(barX - 3 * Component.defaultScale, barY - 31 * Component.defaultScale, width * Component.defaultScale, 3 * Component.defaultScale);
				graphics.setColor(2512938);
				graphics.drawRect(barX - 4 * Component.defaultScale, barY - 32 * Component.defaultScale, 31 * Component.defaultScale, 4 * Component.defaultScale);
				overflow = 0;
			}
			int leftShown = overflow;
			boolean arrow = hasLeft;
			// With both arrows shown, frame 1 moves right to offset 11 and frame 0 moves left to
			// -2, keeping them apart; shown alone, they sit at 5 and 4.
			if (intKey <= 0) {
				if (arrow) {
					leftShown = 1;
					int shift = hasRight ? 1 : 0;
					if (shortKey >= 0) {
						shift = shift != 0 ? 6 : 0;
					}
					MenuScreen2.arrowSprite.drawFrame(1, barX + (5 + shift) * Component.defaultScale, barY - 22 * Component.defaultScale, 0, graphics);
				}
				arrow = hasRight;
			}
			if (arrow) {
				MenuScreen2.arrowSprite.drawFrame(0, barX + (4 - leftShown * 6) * Component.defaultScale, barY - 22 * Component.defaultScale, 0, graphics);
			}
			return;
		}
	}

	/**
	 * Builds label at class load by XOR-ing each character with a mask picked by its position
	 * modulo 7.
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
					mask = 76;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 107;
					break;
				case 3:
					mask = 30;
					break;
				case 4:
					mask = 35;
					break;
				case 5:
					mask = 90;
					break;
				default:
					mask = 76;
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
	 * Releases label; cinitclone must run again before a tag line is drawn, because new
	 * StringBuffer throws on null.
	 */
	public static void clears()
	{
		label = null;
		return;
	}
}
