/*
 * List entry that draws its item's image, then a centred row of the item's required component
 * icons, each with its cost underneath and a "+" between neighbours. showDetails fills
 * BattleView's info panel for the same item. paint shifts the graphics origin by
 * MapScroller.cameraX and narrows the clip for the row, then restores both before returning.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** List entry that draws an item's required icons with their amounts */
public final class ItemListEntry extends Label
{
	private final ItemType item;
	private final int kind2;

	ItemListEntry(String text, TextRenderer font, ItemType item, int kind2)
	{
		super(text, font);
		this.item = item;
		this.kind2 = kind2;
		return;
	}

	public final void paint(Graphics graphics, int x, short shortKey, int intKey, char charKey, int y)
	{
		GameData.drawImage(graphics, MenuScreen2.findRecord(item.typeId).imageId, x + BattleView.cellSize / 2, y + BattleView.cellSize / 2, 3);
		// The matching translate(0, -cameraX) and wider clip, in either the default state or the
		// else branch, undo this, so the caller gets its graphics state back.
		graphics.translate(0, MapScroller.cameraX);
		graphics.setClip(0, 0, 5 * BattleView.cellSize, BattleView.viewHeight);
		if (intKey >= 0) {
			// x doubles as the loop index when the entry kind does not match
			int index = x;
			int state;
			// The component row is drawn only for BattleView.kindItems entries; other kinds go
			// straight to restoring the clip.
			if (this.kind2 == BattleView.kindItems) {
				index = 0;
				if (intKey < 0) {
					state = 0;
				} else {
					state = 1;
				}
			} else {
				state = 2;
			}
			while (true) {
				StockEntry stock;
				iconDrawn: {
					short id;
					reserveLookup: {
						int limit;
						limitChosen: {
							switch (state) {
							case 0:
								// On the main path (shortKey non-negative, charKey positive), the
								// id picks the source. Ids below 50 draw a GameData.findSprite
								// sprite, 50 to 99 the sprite of GameData.findItem, and 100 or
								// more the record image with stock from findReserveById.
								id = item.ids[index];
								limit = 50;
								if (shortKey >= 0) {
									if (id < limit) {
										stock = MenuScreen2.findStock(item.ids[index]);
										// Each icon's x centres a row of slots 30 * Scale.factor
										// wide on the view; for example, viewWidth 240, three ids
										// and factor 1 place them at 75, 105 and 135.
										GameData.findSprite((int) item.ids[index])
												.draw(graphics, 7,
												BattleView.viewWidth / 2 - item.ids.length * 30 * Scale.factor / 2 + index * 30 * Scale.factor
												+ 15 * (Scale.factor - 1),
												(BattleView.cellSize << 1) + 25 * Scale.factor + (Scale.iconHeight << 2) + 10 * (Scale.factor - 1), 3);
										if (charKey < '\0') {
											break;
										}
										break iconDrawn;
									}
									break;
								}
								break limitChosen;
							case 1:
								// After the last id, the loop moves to the default state, which
								// restores the graphics state.
								if (index >= item.ids.length) {
									state = 2;
									continue;
								}
								state = 0;
								continue;
							default:
								graphics.setClip(0, 0, 5 * BattleView.cellSize, BattleView.rowCount * BattleView.cellSize - BattleView.footerHeight);
								graphics.translate(0, -MapScroller.cameraX);
								if (charKey >= '\0') {
									return;
								}
								break;
							}
							id = item.ids[index];
							if (charKey <= '\0') {
								break reserveLookup;
							}
							limit = 100;
						}
						if (id < limit) {
							stock = MenuScreen2.findStock(item.ids[index]);
							Assets.drawSprite(graphics, GameData.findItem((int) item.ids[index]).spriteId,
									BattleView.viewWidth / 2 - item.ids.length * 30 * Scale.factor / 2 + index * 30 * Scale.factor + 15 * (Scale.factor - 1),
									(BattleView.cellSize << 1) + 25 * Scale.factor + (Scale.iconHeight << 2) + 10 * (Scale.factor - 1), 3);
							if (shortKey >= 0) {
								break iconDrawn;
							}
						}
						id = item.ids[index];
					}
					stock = MenuScreen2.findReserveById(id);
					GameData.drawImage(graphics, MenuScreen2.findRecord(item.ids[index]).imageId,
							BattleView.viewWidth / 2 - item.ids.length * 30 * Scale.factor / 2 + index * 30 * Scale.factor + 15 * (Scale.factor - 1),
							(BattleView.cellSize << 1) + 25 * Scale.factor + (Scale.iconHeight << 2) + 10 * (Scale.factor - 1), 3);
				}
				TextRenderer font = Game.labelFont;
				StockEntry owned = stock;
				costDrawn: {
					int have;
					int need;
					separatorCheck: {
						fontChosen: {
							if (charKey > '\0') {
								if (owned == null) {
									font = Game.warnFont;
									break fontChosen;
								}
								owned = stock;
							}
							// A missing stock entry counts as zero owned; with charKey set, the
							// cost is drawn in warnFont when the entry is missing or the amount
							// owned is below the cost.
							have = owned == null ? 0 : owned.amount;
							need = item.costs[index];
							if (charKey <= '\0') {
								break separatorCheck;
							}
							if (have < need) {
								font = Game.warnFont;
							}
						}
						// The cost is drawn 8 * Scale.factor below the icon's y, one pixel left of
						// its x.
						font.drawString(graphics, new StringBuffer(String.valueOf(item.costs[index])).toString(),
								BattleView.viewWidth / 2 - item.ids.length * 30 * Scale.factor / 2 + index * 30 * Scale.factor - 1 + 15 * (Scale.factor - 1),
								(BattleView.cellSize << 1) + 25 * Scale.factor + (Scale.iconHeight << 2) + 8 * Scale.factor + 10 * (Scale.factor - 1), 2);
						if (charKey <= '\0') {
							break costDrawn;
						}
						have = index;
						need = item.ids.length - 1;
					}
					// have and need are reused as the index and the last index, so a "+" goes
					// between icons but not after the last one; it sits 15 * Scale.factor to the
					// right, midway to the next slot.
					if (have != need) {
						Game.labelFont.drawString(graphics, "+",
								BattleView.viewWidth / 2 - item.ids.length * 30 * Scale.factor / 2 + index * 30 * Scale.factor + 15 * Scale.factor
								+ 15 * (Scale.factor - 1),
								(BattleView.cellSize << 1) + 25 * Scale.factor + (Scale.iconHeight << 2) + 10 * (Scale.factor - 1), 2);
					}
				}
				index++;
				state = 1;
			}
		} else {
			graphics.setClip(0, 0, 5 * BattleView.cellSize, BattleView.rowCount * BattleView.cellSize - BattleView.footerHeight);
			graphics.translate(0, -MapScroller.cameraX);
		}
	}

	/**
	 * Unpacks shortKey and the low 48 bits of key, XOR-ed with a fixed constant, into the three
	 * arguments passed to Game.formatValue.
	 */
	public final void showDetails(short shortKey, long key)
	{
		long packed = ((long) shortKey << 48 | key << 16 >>> 16) ^ 0x177762528bffL;
		int high = (int) (packed >>> 48);
		int mid = (int) (packed << 16 >>> 48);
		int low = (int) (packed << 32 >>> 32);
		if (kind2 == BattleView.kindItems) {
			BattleView.clearInfo();
			BattleView.addInfo(item.title);
			BattleView.addInfo(new StringBuffer(String.valueOf(Strings2.amountLabel)).append(item.detail).append("").toString());
			EntryRecord record;
			int value = (record = MenuScreen2.findRecord(item.typeId)).primaryValue;
			valueShown: {
				// Adds at most one value line: primaryValue when positive, otherwise
				// secondaryValue when positive.
				if (shortKey >= 0) {
					if (value > 0) {
						BattleView.addInfo(new StringBuffer(String.valueOf(Strings2.valuePrefix))
								.append(Game.formatValue((short) high, record.primaryValue, (short) mid, low))
								.append(Strings2.valueSuffix).toString());
						if (shortKey >= 0) {
							break valueShown;
						}
					}
					value = record.secondaryValue;
				}
				if (value > 0) {
					BattleView.addInfo(new StringBuffer(String.valueOf(Strings2.valuePrefix))
							.append(Game.formatValue((short) high, record.secondaryValue, (short) mid, low))
							.append(Strings2.valueSuffix).toString());
				}
			}
			BattleView.addInfo(Strings2.detailFooter);
		}
	}
}
