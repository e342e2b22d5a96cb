package game2;

import game2.main.GameMidlet;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleQueue extends Layout implements Interactive {

	public static byte activeId;
	public static Image background;
	public static Vector items;
	public static int currentIndex;
	public static Vector activeUnits;
	public static boolean paused2;
	public static boolean dirty;
	private int delayNew = 60;
	public static short[] offsets;

	public static Hero currentPlayer;

	public static int counter;

	/**
	 * Packs toItem into the top 16 bits, the low 32 bits of new_items into bits 16..47 and slot
	 * into the low 16 bits, then XORs with fixed masks to get the trade and stats codes. Any
	 * change to the argument values or the shift widths changes every derived code.
	 */
	public static void updateUnit(short toItem, int new_items, char slot, int toUnit, short itemId) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) toItem << 48 | (long) new_items << 32 >>> 16 | (long) slot << 48 >>> 48;
		long tradeKey = key ^ 0x626e331ff62cL;
		int tradeCode = (int) (tradeKey >>> 48);
		long tradeArg = tradeKey << 16 >>> 16;
		long statsKey = key ^ 0x77869439ebc2L;
		int statsA = (int) (statsKey >>> 32);
		int statsB = (int) (statsKey << 32 >>> 48);
		int statsC = (int) (statsKey << 48 >>> 48);
		Hero unit;
		if ((unit = Config.findUnit(toUnit)) != null) {
			short flags = GameCache.findQuest(itemId).flags;
			short none = -1;
			int unitId;
			done: {
				sorted: {
					equip: {
						Hero owner;
						pickup: {
							if (new_items > 0) {
								if (flags != none) {
									break equip;
								}
								owner = unit;
								if (toItem < 0) {
									break pickup;
								}
								flags = owner.pickupId;
								none = itemId;
							}
							if (flags == none) {
								unitId = unit.id;
								if (slot < '\0') {
									break done;
								}
								Monster2 monster;
								if ((monster = Config.findMonster(unitId)) == null) {
									break sorted;
								}
								Config.monsters.removeElement(monster);
								unit.pickupId = -1;
								if (new_items > 0) {
									break sorted;
								}
							}
							owner = unit;
						}
						// Every path that reaches this line records itemId as the pickup and
						// reports it with sendTrade, so the pickup and the trade message stay
						// together.
						owner.setPickup(itemId);
						PacketWriter3.getInstance().sendTrade((char) tradeCode, tradeArg, unit.id);
						if (slot >= '\0') {
							break sorted;
						}
					}
					ItemData2 old;
					if ((old = GameCache.findReference(unit.items, itemId)) != null) {
						unit.items.removeElement(old);
						if (slot > '\0') {
							break sorted;
						}
					}
					ItemData2 item = new ItemData2(itemId);
					Hero holder = unit;
					Sprite sprite = GameCache.findQuest(item.code);
					Sprite sprite2 = sprite;
					replace: {
						if (toItem >= 0) {
							if (sprite == null) {
								break replace;
							}
							sprite = sprite2;
						}
						// When toItem is negative the null check above is skipped, so sprite must
						// be non-null here.
						short type = sprite.typeCode;
						if (slot >= '\0') {
							if (type == -2) {
								break replace;
							}
							type = sprite2.flags;
						}
						// an item of the same type is replaced by the new one
						ItemData2 same;
						// At most one item per type is kept: an existing one with the same type is
						// removed before the new item is added.
						if ((same = GameCache.findReferenceByType(type, holder.items)) != null) {
							holder.items.removeElement(same);
						}
						holder.items.addElement(item);
					}
					// Runs after any removal or addition, so the item list is sorted again
					// whenever it changed.
					unit.sortItems();
				}
				unitId = toUnit;
			}
			// For a non-negative toItem, unitId is cleared after the player-screen refresh, so
			// paused2 always ends up false on that path.
			if (toItem >= 0) {
				if (unitId == GameMidlet.player.id) {
					if (GameState2.currentScreen == DialogScreen.getCurrent()) {
						DialogScreen.getCurrent().showStats(statsA, statsB, statsC);
					}
					// Clearing cachedItems before refreshScreen makes the refresh work from
					// current data.
					GameMidlet.cachedItems = null;
					GameState2.refreshScreen();
				}
				unitId = 0;
			}
			// paused2 follows the lowest bit of unitId, so an odd unit id sets it.
			paused2 = (unitId & 1) != 0;
		}
	}

	/**
	 * With show set, the list command is wrapped inside a second menu command, so the caller gets
	 * the outer menu instead of the list.
	 */
	public final Widget2 wrapCommand(Vector list, int width, int height, boolean show) {
		Widget2 command = new Widget2(StringRegistry.listLabel, new ListMenuAction(
				this, list, width, height));
		if (show) {
			command = new Widget2(StringRegistry.menuLabel, new MenuBuilder(command));
		}
		return command;
	}

	/**
	 * Width fills the upper 32 bits and height the lower 32 bits of the key. Four masks turn it
	 * into the codes for the row build, the run call, the clone and the dialog.
	 */
	protected final void sendRequest(int width, int height) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) width << 32 | (long) height << 32 >>> 32;
		long rowsKey = key ^ 0x3298dc3e7339L;
		int rowsA = (int) (rowsKey >>> 32);
		int rowsB = (int) (rowsKey << 32 >>> 48);
		int rowsC = (int) (rowsKey << 48 >>> 48);
		long runKey = key ^ 0x761689bf1578L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long cloneKey = key ^ 0x72d6d8604b4dL;
		int cloneA = (int) (cloneKey >>> 32);
		int cloneB = (int) (cloneKey << 32 >>> 48);
		int cloneC = (int) (cloneKey << 48 >>> 48);
		long dialogKey = key ^ 0x6c3876c4b17fL;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Hero player = GameMidlet.player;
		// Nothing is shown while the menu screen is current.
		if (GameState2.currentScreen != MenuScreen4.instance) {
			DialogScreen.getCurrent().busy = true;
			DialogScreen.getCurrent().showDialog((char) dialogA, new String[]{
					StringRegistry.tabNameA, StringRegistry.tabNameB}, dialogB,
					new Vector[]{this.buildRows(rowsA, (char) rowsB, rowsC,
							GameMidlet.cachedItems, player.id, 1), this.cloneUnitList(cloneA,
							cloneB, player, cloneC)}, null, dialogC);

			DialogScreen.getCurrent().buttons[1] = this.wrapCommand(player.items, 0, 0, false);

			DialogScreen screen = DialogScreen.getCurrent();
			Widget2 tradeCommand = this.wrapCommand(GameMidlet.cachedItems, 1, 0, true);
			// A non-positive height puts the trade command on button 0. If the dialog is already
			// the current screen, run is not called again.
			if (height <= 0) {
				screen.buttons[0] = tradeCommand;
				if (GameState2.currentScreen == DialogScreen.getCurrent()) {
					return;
				}
				screen = DialogScreen.getCurrent();
			}
			screen.run(runA, (char) runB, (short) runC);
		}
	}

	/**
	 * Builds a copy of source that keeps position, id, pickup and attackDelay and only takes items
	 * that pass the flag filter. The rows are built from that copy.
	 */
	public final Vector cloneUnitList(int count, int total, Hero source, int column) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) count << 32 | (long) total << 48 >>> 32 | (long) column << 48 >>> 48;
		long rowsKey = key ^ 0x404e045e3874L;
		int rowsA = (int) (rowsKey >>> 32);
		int rowsB = (int) (rowsKey << 32 >>> 48);
		int rowsC = (int) (rowsKey << 48 >>> 48);
		long labelKey = key ^ 0x60205e5f7d34L;
		int labelA = (int) (labelKey >>> 32);
		int labelB = (int) (labelKey << 32 >>> 48);
		int labelC = (int) (labelKey << 48 >>> 48);
		Hero result = new Hero(key ^ 0x67749d69bb0cL);
		result.x = source.x;
		result.updateLabel(labelA, (char) labelB, source.stats[0], (char) labelC);

		result.id = source.id;
		result.pickupId = source.pickupId;
		result.attackDelay = source.attackDelay;
		int index = 0;
		// The loop only exits through the return below, which needs a positive count.
		while (true) {
			Object next;
			if (index >= source.items.size()) {
				next = result;
				if (count > 0) {
					// the picked up item is listed as well
					if (result.pickupId != -1) {
						ItemData2 data = new ItemData2(result.pickupId);
						// The pickup entry gets flags of 100 minus attackDelay; for example, an
						// attackDelay of 30 gives flags 70.
						data.flags = (byte) (100 - result.attackDelay);
						result.items.addElement(data);
					}
					new Vector();
					return this.buildRows(rowsA, (char) rowsB, rowsC, result.items,
							result.id, 0);
				}
			} else {
				next = source.items.elementAt(index);
			}
			ItemData2 item = (ItemData2) next;
			Sprite sprite = GameCache.findQuest(item.code);
			Sprite sprite2 = sprite;
			skip: {
				if (column >= 0) {
					if (sprite == null) {
						break skip;
					}
					sprite = sprite2;
				}
				byte flags = sprite.flags;
				// With a non-positive count only flags equal to 30 are dropped. With a positive
				// count both 30 and 40 are dropped.
				int excluded = 30;
				if (count > 0) {
					if (flags == excluded) {
						break skip;
					}
					flags = sprite2.flags;
					excluded = 40;
				}
				if (flags != excluded) {
					result.addItem(item);
				}
			}
			index++;
		}
	}

	/**
	 * Turns each ItemData2 in data into a MenuEntry whose status text depends on slot, row, flag
	 * and count. The key is passed on to decodeString.
	 */
	public final Vector buildRows(int count, char slot, int width,
			Vector data, int row, int flag) {
		// the arguments are packed into one key, which is passed on to the string decoder
		long key = (long) count << 32 | (long) slot << 48 >>> 32 | (long) width << 48 >>> 48;
		Vector list = new Vector();
		int index = 0;
		while (true) {
			Object next;
			if (index >= data.size()) {
				next = list;
				// The list is only returned for a non-negative count.
				if (count >= 0) {
					return (Vector) next;
				}
			} else {
				next = data.elementAt(index);
			}
			ItemData2 item = (ItemData2) next;
			Sprite sprite = GameCache.findQuest(item.code);
			String cell = null;
			int state = row;
			label: {
				// With a positive slot, rows that belong to someone other than the player get no
				// status text, so the cell stays null.
				if (slot > '\0') {
					if (state != GameMidlet.player.id) {
						break label;
					}
					state = GameCache.isValidLevel(sprite.flags) ? 1 : 0;
				}
				if (slot > '\0') {
					if (state != 0) {
						state = flag;
						if (count > 0) {
							if (state == 0) {
								break label;
							}
							state = flag;
						}
					} else {
						state = flag;
					}
				}
				int expected = 1;
				if (count > 0) {
					if (state == expected) {
						cell = StringRegistry.statusOk;
						break label;
					}
					state = flag;
					expected = 4;
				}
				if (width > 0) {
					if (state != expected) {
						cell = StringRegistry.statusAlt;
					} else {
						state = -1622253390 + -(char) -8227;
						expected = 1622253390 + (char) -26882;
						cell = decodeString(state, expected, (int) key);
					}
				} else {
					cell = decodeString(state, expected, (int) key);
				}
			}
			list.addElement(new MenuEntry(cell, new ItemRef(
					item, row, flag,
					index), item, index, flag));
			index++;
		}
	}

	private Widget2 wrapAction(TileCell tile) {
		return new StatsPanel(tile);
	}

	/**
	 * Shows a single-tab dialog holding only the stats panel for the tile. run is called only when
	 * the dialog is not already the current screen.
	 */
	public final void sendAction(TileCell tile, short flag, long actionType) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) flag << 48 | actionType << 16 >>> 16;
		long runKey = key ^ 0x10bb5e7256c5L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long dialogKey = key ^ 0xa95a109f2c2L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Vector list = new Vector();
		list.addElement(this.wrapAction(tile));
		DialogScreen.getCurrent().busy = true;
		DialogScreen.getCurrent().showDialog((char) dialogA,
				new String[] { StringRegistry.commonLabel },
				dialogB, new Vector[1], list, dialogC);

		if (GameState2.currentScreen != DialogScreen
				.getCurrent()) {
			DialogScreen.getCurrent().run(runA, (char) runB, (short) runC);
		}
	}

	public final void applyPlayerChange(int changeType, short targetUnitId,
			TileCell source, int invType, Hero target, String srcSlot, short srcItemCode, byte operation, byte srcSubSlot, String invSlot, short invItemId,
			char tileFlag, String label) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) targetUnitId << 48 | (long) invType << 32 >>> 16 | (long) tileFlag << 48 >>> 48;
		long runKey = key ^ 0x6ed1760bdd32L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long formatKey = key ^ 0x3a47195866c8L;
		long formatArg = formatKey >>> 16;
		int formatCode = (int) (formatKey << 48 >>> 48);
		long cloneKey = key ^ 0x6a1127d48307L;
		int cloneA = (int) (cloneKey >>> 32);
		int cloneB = (int) (cloneKey << 32 >>> 48);
		int cloneC = (int) (cloneKey << 48 >>> 48);
		long dialogKey = key ^ 0x74ff89707935L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);

		// The float texts compare the old lastTile with the new source, so they must run before
		// lastTile is replaced.
		if (changeType == GameMidlet.player.id) {
			showDelta(GameMidlet.lastTile.spriteId, source.spriteId);
			showDelta(GameMidlet.lastTile.kind, source.kind);
			showDelta(GameMidlet.lastTile.row, source.row);
			showDelta(GameMidlet.lastTile.group, source.group);
			showDelta(GameMidlet.lastTile.col, source.col);
			showDelta(GameMidlet.lastTile.flip, source.flip);
			GameMidlet.lastTile = source;
		}
		GameState2.refreshScreen();

		Hero unit;
		if ((unit = Config.findUnit(changeType)) != null) {
			int changedFlag = dirty ? 1 : 0;
			// With a non-negative tileFlag the method needs the dirty flag set, and it clears it.
			// The sub slot then takes the place of the changed flag.
			if (tileFlag >= '\0') {
				if (changedFlag == 0) {
					return;
				}
				dirty = false;
				changedFlag = srcSubSlot;
			}

			Vector recList = new Vector();
			// For the player, the detail list stays empty and is not cloned.
			if (unit.id != GameMidlet.player.id) {
				recList = cloneUnitList(cloneA, cloneB, unit, cloneC);
			}

			Vector recList2 = new Vector();

			String dialogTitle = new StringBuffer(String.valueOf(StringRegistry.titlePrefix))
					.append(decodeString(-1127857350 - -(char) -1926, 1127726280 + (char) -2644, (int) key))
					.append(GameState2.formatStatLine(formatArg, (char) formatCode, GameMidlet.player.stats[0],
							GameMidlet.player.stats[2], GameMidlet.player.statExtra)).toString();
			NamedEntry dlgTitle = new NamedEntry(dialogTitle, GameState2.textRenderer.indexOfKey(dialogTitle));
			Monster2 monster = Config.findMonster(unit.id);
			UnitAction action = new UnitAction(unit, monster, dlgTitle);
			// Moves are reset each time the change is applied.
			unit.moves = 0;

			recList2.addElement(action);

			Entity self = target;
			// With a non-negative invType the viewer becomes the player, so the stats panel below
			// is only added when the unit is not the player.
			if (invType >= 0) {
				if (self != null) {
					target.effectIcon = unit.effectIcon;
					recList2.addElement(new DetailPanel("", srcSlot,
							unit, target, srcItemCode, operation,
							(byte) changedFlag, invSlot));
				}
				self = GameMidlet.player;
			}
			if (self.id != unit.id) {
				recList2.addElement(wrapAction(source));
			}

			if (GameState2.currentScreen != MenuScreen4.instance) {
				DialogScreen.getCurrent().busy = true;
				Entity viewer = GameMidlet.player;
				Layout screen;
				shown: {
					// The tab layout is picked by case. Two tabs are used when the player views
					// itself with a target, one tab when there is no target, four when there is a
					// viewer and three otherwise. The detail list is always placed in the last
					// tab.
					if (targetUnitId >= 0) {
						if (viewer.id == unit.id) {
							if (target != null) {
								screen = DialogScreen.getCurrent();
								String[] tabs = { StringRegistry.commonLabel,
										StringRegistry.actionLabel };
								Vector[] tabLists = new Vector[2];
								if (targetUnitId >= 0) {
									((DialogScreen) screen).showDialog((char) dialogA, tabs, dialogB,
											tabLists, recList2, dialogC);
									if (invItemId != -1) {
										DialogScreen.getCurrent().buttons[1] = new Widget2(
												label,
												new EventDispatcher(invItemId));
									}
									screen = GameState2.currentScreen;
								}
								break shown;
							}
							DialogScreen.getCurrent().showDialog((char) dialogA,
									new String[] { StringRegistry.commonLabel },
									dialogB, new Vector[1], recList2, dialogC);
							if (tileFlag > '\0') {
								screen = GameState2.currentScreen;
								break shown;
							}
						}
						viewer = target;
					}

					if (viewer != null) {
						screen = DialogScreen.getCurrent();
						String[] tabs = { StringRegistry.commonLabel,
								StringRegistry.actionLabel,
								StringRegistry.detailLabel,
								StringRegistry.commonLabel };
						Vector[] tabLists = new Vector[4];
						tabLists[3] = recList;
						if (tileFlag >= '\0') {
							((DialogScreen) screen).showDialog((char) dialogA, tabs, dialogB,
									tabLists, recList2, dialogC);
							if (invItemId != -1) {
								DialogScreen.getCurrent().buttons[1] = new Widget2(
										label,
										new TypedEventHandler(invItemId));
							}
							screen = GameState2.currentScreen;
						}
					} else {
						String[] tabs = { StringRegistry.commonLabel,
								StringRegistry.detailLabel,
								StringRegistry.commonLabel };
						Vector[] tabLists = new Vector[3];
						tabLists[2] = recList;
						DialogScreen.getCurrent().showDialog((char) dialogA, tabs, dialogB,
								tabLists, recList2, dialogC);
						screen = GameState2.currentScreen;
					}
				}

				// run is only called when the dialog did not become the current screen.
				if (screen != DialogScreen.getCurrent()) {
					DialogScreen.getCurrent().run(runA, (char) runB, (short) runC);
				}
			}
		}
	}

	/**
	 * Collects the cached slots whose type equals msgId and shows them as menu items in one tab.
	 * Nothing is shown for a negative groupId.
	 */
	public final void broadcastToMembers(short groupId, String msgLabel,
			int msgId, char msgData, int invType) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) groupId << 48 | (long) msgData << 48 >>> 16 | (long) invType << 32 >>> 32;
		long runKey = key ^ 0x1b05cccd3563L;
		int runA = (int) (runKey >>> 32);
		int runB = (int) (runKey << 32 >>> 48);
		int runC = (int) (runKey << 48 >>> 48);
		long dialogKey = key ^ 0x12b33b69164L;
		int dialogA = (int) (dialogKey >>> 48);
		int dialogB = (int) (dialogKey << 16 >>> 32);
		int dialogC = (int) (dialogKey << 48 >>> 48);
		Vector rows = new Vector();
		int index = 0;
		while (true) {
			Object next;
			if (index >= GameCache.items.size()) {
				next = new Vector();
				if (groupId >= 0) {
					Vector entries = (Vector) next;
					int rec = 0;
					int scanning;
					if (groupId < 0) {
						scanning = 0;
					} else {
						scanning = 1;
					}
					while (true) {
						Object current;
						if (scanning != 0) {
							if (rec < rows.size()) {
								scanning = 0;
								continue;
							}
							DialogScreen.getCurrent().run(runA, (char) runB, (short) runC);
							current = DialogScreen.getCurrent();
							String[] tabs = { msgLabel };
							Vector[] tabLists = new Vector[] { entries };
							if (groupId >= 0) {
								((DialogScreen) current).showDialog((char) dialogA, tabs, dialogB,
										tabLists, null, dialogC);
								return;
							}
						} else {
							current = rows.elementAt(rec);
						}
						Slot entry = (Slot) current;
						// Each menu item carries its position in the filtered list, not in
						// GameCache.items.
						entries.addElement(new MenuItem(StringRegistry.itemLabel,
								new ItemCallback(this, entry), entry, rec));
						rec++;
						scanning = 1;
					}
				}
			} else {
				next = GameCache.items.elementAt(index);
			}
			Slot row = (Slot) next;
			if (row.type == msgId) {
				rows.addElement(row);
			}
			index++;
		}
	}

	public static void useItem(short itemId, int status) {
		// fixed key from which the call codes below are unpacked
		long key = 65048571674764L;
		long tradeKey = key ^ 0xb0d20126679L;
		int tradeCode = (int) (tradeKey >>> 48);
		long tradeArg = tradeKey << 16 >>> 16;
		long labelKey = key ^ 0x21bd77b1402eL;
		int labelA = (int) (labelKey >>> 32);
		int labelB = (int) (labelKey << 32 >>> 48);
		int labelC = (int) (labelKey << 48 >>> 48);
		GameState2.refreshScreen();
		DialogScreen.pendingRefresh = true;

		Slot slot;
		// Only a slot of type 5 sends a trade message. Any slot found updates the player's label
		// with status.
		if ((slot = Slot.findByKey(GameCache.items, itemId)) != null) {
			if (slot.type == 5) {
				PacketWriter3.getInstance().sendTrade((char) tradeCode, tradeArg, GameMidlet.player.id);
			}

			GameMidlet.player.updateLabel(labelA, (char) labelB, status, (char) labelC);
		}
	}

	public static String buildTitle(int width, char height, int length) {
		// the arguments are packed into one key, from which the call codes below are unpacked
		long key = (long) width << 32 | (long) height << 48 >>> 32 | (long) length << 48 >>> 48;
		long statKey = key ^ 0x7fd55a2f672aL;
		return new StringBuffer(String.valueOf(StringRegistry.titlePrefix))
				.append(decodeString(603839490 - 14069, -603839490 - -2255, (int) key))
				.append(GameState2.formatStat((short) (int) (statKey >>> 48), GameMidlet.player.stats[0],
						(short) (int) (statKey << 16 >>> 48), (int) (statKey << 32 >>> 32)))
				.append(StringRegistry.titleSuffix).toString();
	}

	/**
	 * Draws the background anchored at top and horizontal center (anchor 17). The bar is drawn at
	 * count percent of the inner width, which is the image width minus 4 times Scale.factor.
	 */
	public static void drawProgressBar(char width, Graphics g, String label, int y, int height, int count, int x, char status) {
		// the arguments are packed into one key, which is passed on to the string decoder
		long key = (long) width << 48 | (long) x << 32 >>> 16 | (long) status << 48 >>> 48;
		g.drawImage(background, y, height + 2, 17);
		int newWidth = background.getWidth() - 4 * Scale.factor;

		int currentWidth;
		// Counts over 100 are capped at the full width. For example, with an inner width of 96, a
		// count of 150 gives 144, which is capped to 96.
		if ((currentWidth = count * newWidth / 100) > newWidth) {
			currentWidth = newWidth;
		}
		int skipValue = currentWidth;
		TextRenderer renderer;
		String text;
		int textX;
		int textY;

		if (status > '\0') {
			// A negative width from a negative count is drawn as 0 only on this path.
			if (skipValue < 0) {
				currentWidth = 0;
			}
			renderer = GameState2.textRenderer;
			text = label;
			textX = y - 32 * Scale.factor;
			textY = height + 4 * Scale.factor - Scale.lineHeight / 2;
			if (width < '\0') {
				renderer.drawText(g, text, textX, textY, 1);
				return;
			}
			renderer.drawText(g, text, textX, textY, 1);

			int barX = y - 27 * Scale.factor;
			Assets.fillRect(barX, height + 4 * Scale.factor - 1, currentWidth, 4 * Scale.factor, 47084, g);
			Assets.fillRect(barX, height + 5 * Scale.factor - 1, currentWidth, 1 * Scale.factor, 8575990, g);
			Assets.fillRect(barX + currentWidth, height + 4 * Scale.factor - 1, 1, 4 * Scale.factor, 13379, g);

			// Past the bar, the count text is only drawn when the label is empty. When status is
			// not positive, it is only drawn when the computed width is 0.
			skipValue = label.equals("") ? 1 : 0;
		}
		if (skipValue != 0) {
			return;
		}

		renderer = GameState2.textRenderer;
		text = String.valueOf(count);
		textX = y + 29 * Scale.factor + GameState2.textRenderer
				.indexOfKey(decodeString(-1689099090 + -(char) -27326, 1689099090 + (char) -27687, (int) key));
		textY = height + 4 * Scale.factor - Scale.lineHeight / 2;
		renderer.drawText(g, text, textX, textY, 1);
	}

	/**
	 * A zero change shows nothing. A positive change gets a "+" prefix, and a negative one keeps
	 * its own minus sign; for example, going from 5 to 8 shows "+3" and from 8 to 5 shows "-3".
	 */
	private static void showDelta(int oldVal, int newVal) {
		if (newVal != oldVal)
            GameState2.showFloatText(((newVal - oldVal > 0) ? "+" : "")
                            + (newVal - oldVal), GameMidlet.player.screenX,
                    GameMidlet.player.screenY - 40, 0, -1);
	}

}
