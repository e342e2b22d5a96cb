/*
 * Dialog widget that acts only while DialogScreen is modal. From the signs of q and seed and the
 * player's faction, activate picks a sprite and adds it to BattleQueue once or twice. It then
 * writes its text, an optional second message, and a formatted value line ending in the static
 * suffix. paint repeats the sprite choice from gridCols and draws the sprite centred in a
 * DialogScreen.unit cell.
 */
package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class TextOverlayItem extends Widget2 {
	private int triggerTurn = 0;
	private String text;
	private String msg;
	private short skip;
	private short slow;
	private int value;
	private static String suffix;

	static {
		Static.regClass(96);
		cinitclone();
	}

	public TextOverlayItem(String s, TextRenderer sp, int n, String m,
			short slw, String msg1, int tep, short skp2) {
		super(s, sp);
		triggerTurn = n;
		text = m;
		skip = slw;
		msg = msg1;
		value = tep;
		slow = skp2;
	}

	public final void activate(short q, long seed) {
		// Split the combined key into the arguments expected by Format.formatValue
		long key = (((long) q << 48)
				| ((seed << 16) >>> 16)) ^ 0x177762528bffL;
		int quality = (int) (key >>> 48);
		int condition = (int) ((key << 16) >>> 48);
		int lifetime = (int) ((key << 32) >>> 32);

		short subjectControl = -1;
		if (DialogScreen.modal) {
			int total = triggerTurn;
			Sprite sp = null;
			boolean first = DialogScreen.mode == total;
			// With seed >= 0 the item fires only on turn triggerTurn. A negative q uses the
			// player's faction itself as the object key, faction 1 takes skip, and any other
			// faction takes slow.
			if (seed >= 0) {
				if (!first) {
					return;
				}
				DialogScreen.clearLines();
				subjectControl = GameMidlet.player.faction;
				if (q < 0) {
					sp = GameCache
							.getObject(subjectControl);
				} else if (subjectControl == 1) {
					sp = GameCache.getObject(skip);
				} else {
					subjectControl = slow;

					sp = GameCache
							.getObject(subjectControl);
				}
			} else if (first) {
				sp = GameCache.getObject(skip);
				if (q < 0) {
					subjectControl = slow;

					sp = GameCache
							.getObject(subjectControl);
				}
			} else {
				subjectControl = slow;

				sp = GameCache
						.getObject(subjectControl);
			}

			subjectControl = sp.id;
			int expected = -1;
			check: {
				if (q >= 0) {
					// Sprites without a state are not queued
					if (subjectControl == expected) {
						break check;
					}
					subjectControl = GameMidlet.player.faction;
					expected = 1;
				}
				// With q >= 0 this tests faction == 1, and with q < 0 it tests sp.id == -1. A
				// match queues sp once, or twice when seed is negative; no match queues it once.
				if (subjectControl == expected) {
					BattleQueue.getInstance();
					BattleQueue.addToTurnOrder(sp);
					if (seed < 0) {
						BattleQueue.getInstance();
						BattleQueue.addToTurnOrder(sp);
					}
				} else {
					BattleQueue.getInstance();
					BattleQueue.addToTurnOrder(sp);
				}
			}
			String message = text;
			DialogScreen.addLine(message);
			if (q >= 0) {
				if (msg != null) {
					message = msg;
					DialogScreen.addLine(message);
				}
			}
			// A negative value leaves out the formatted value line.
			if (value >= 0) {
				String s = GameState2.formatValue((short) quality, value,
						(short) condition, lifetime);
				message = suffix;
				message = new StringBuffer(String.valueOf(StringRegistry.valuePrefix)).append(s).append(
						message).toString();

				DialogScreen.addLine(message);
			}
		}
	}

	public final void paint(Graphics g, int Item, short gridCols,
			int gridChar, char slot, int Y) {
		int w = DialogScreen.unit;
		Sprite sp = null;
		short subjectControl = -1;
		subjectControl = GameMidlet.player.faction;
		// A non-negative gridCols picks skip for faction 1 and slow otherwise; a negative one uses
		// the faction as the key.
		if (gridCols >= 0) {
			boolean first1 = subjectControl == 1;
			if (first1) {
				sp = GameCache.getObject(skip);
				if (gridCols < 0) {
					subjectControl = slow;

					sp = GameCache
							.getObject(subjectControl);
				}
			} else {
				subjectControl = slow;

				sp = GameCache
						.getObject(subjectControl);
			}
		} else {
			sp = GameCache.getObject(subjectControl);
		}
		sp.drawSprite(g, Item + (w / 2), Y
				+ (w / 2), 3);
	}

	// XOR-decodes the static suffix string with a repeating 7-value key
	public static void cinitclone() {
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
		// Each pass masks the character at index with the entry for index % 7, then advances
		// index. The buffer becomes suffix once index reaches its length, so every character is
		// changed exactly once.
		while (true) {
			if (finished != 0) {
				if (limit <= index) {
					suffix = new String(buffer);
					return;
				}
				finished = 0;
				continue;
			}
			char[] target = buffer;
			int position = index;
			while (true) {
				char ch = target[position];
				int mask;
				switch (index % 7) {
					case 0:
						mask = 108;
						break;
					case 1:
						mask = 9;
						break;
					case 2:
						mask = 34;
						break;
					case 3:
						mask = 66;
						break;
					case 4:
						mask = 102;
						break;
					case 5:
						mask = 33;
						break;
					default:
						mask = 37;
						break;
				}
				target[position] = (char) (ch ^ mask);
				index++;
				// limit is never zero here, so the inner loop always stops after one character.
				if (limit != 0) {
					finished = 1;
					break;
				}
				target = buffer;
				position = limit;
			}
		}
	}

	/**
	 * cinitclone must run again before activate builds a value line.
	 */
	public static void clears() {
		suffix = null;
	}
}
