/*
 * Dialog widget for one ItemInfo. Once a turn count equals triggerValue, announce rewrites the
 * DialogScreen lines with the item name. For a positive seed it also adds the item's value and an
 * empty or present label. paint centres the item icon in a DialogScreen.unit cell.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IndicatorItem extends Widget2 {
	private int startTurn;
	private int triggerValue;
	private ItemInfo item;

	public IndicatorItem(String s, TextRenderer sp, int win, ItemInfo itm, int st) {
		super(s, sp);
		triggerValue = win;
		item = itm;
		startTurn = st;
	}

	public final void announce(short q, long seed) {
		boolean first = DialogScreen.modal;
		int total;
		// With a positive seed and the dialog modal, the count is the number of turns since
		// startTurn (mode 7 and startTurn 4 give 3). With a non-positive seed, the count is 1 when
		// modal and 0 when not.
		if (seed > 0) {
			if (first) {
				total = (DialogScreen.mode - startTurn);
			} else {
				return;
			}
		} else {
			total = first ? 1 : 0;
		}
		if (total == triggerValue) {
			DialogScreen.clearLines();

			StringBuffer sb = new StringBuffer(String.valueOf(StringRegistry.namePrefix));
			String txt = item.name;
			if (seed > 0) {
				DialogScreen.addLine(sb.append(txt).toString());
				sb = new StringBuffer(String.valueOf(StringRegistry.valuePrefix)).append(item.value);
				String txt2;
				if (item.count == 0) {
					txt2 = StringRegistry.emptyValue;
				} else {
					txt2 = StringRegistry.presentValue;
				}
				txt = txt2;
			}
			DialogScreen.addLine(sb.append(txt).toString());
		}
	}

	public final void paint(Graphics g, int Item, short gridCols,
			int gridChar, char slot, int Y) {
		int w = DialogScreen.unit;
		GameCache.drawSprite(g, item.icon, Item + (w / 2), Y + (w / 2), 3);
	}
}
