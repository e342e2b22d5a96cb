package game2;

import javax.microedition.lcdui.Graphics;

public final class IndicatorItem extends Widget2 {
	private int startTurn;
	private int triggerValue;
	private ItemInfo item;

	public IndicatorItem(String s, IconRenderer sp, int win, ItemInfo itm, int st) {
		super(s, sp);
		triggerValue = win;
		item = itm;
		startTurn = st;
	}

	public final void announce(short q, long seed) {
		boolean first = Hud.active;
		int total;
		if (seed > 0) {
			if (first) {
				total = (Hud.turn - startTurn);
			} else {
				return;
			}
		} else {
			total = first ? 1 : 0;
		}
		if (total == triggerValue) {
			Hud.clear();

			StringBuffer sb = new StringBuffer(String.valueOf(Texts.namePrefix));
			String txt = item.name;
			if (seed > 0) {
				Hud.print(sb.append(txt).toString());
				sb = new StringBuffer(String.valueOf(Texts.valuePrefix)).append(item.value);
				String txt2;
				if (item.count == 0) {
					txt2 = Texts.emptyValue;
				} else {
					txt2 = Texts.presentValue;
				}
				txt = txt2;
			}
			Hud.print(sb.append(txt).toString());
		}
	}

	public final void paintIcon(Graphics g, int Item, short gridCols,
			int gridChar, char slot, int Y) {
		int w = Hud.cellSize;
		SpriteBank.drawSprite(g, item.icon, Item + (w / 2), Y + (w / 2), 3);
	}
}
