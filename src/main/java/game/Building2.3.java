/*
 * Loads a game area and manages its grid cells and its stock of items. On entry it widens the tile
 * map with repeated columns, places building slots and a random object, and initialises each
 * entity by its type. Planted cells advance through growth stages that are turned into tile
 * frames. Harvests and production are credited into item slot vectors and shown as popups. Most
 * state is static and shared with Counter, Game and the player, so enterArea must fill units and
 * entities before useItem, updateUnit or addLoot index into units.
 */
package game;

import game.main.GameMidlet;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

public final class Building2 extends BaseScreen3 {

	/**
	 * Compared with the player's areaId: addLoot finishes cells and logEvent acts only when they
	 * match.
	 */
	public static int currentAreaId;
	private String areaName;
	/**
	 * Cells indexed by useItem, updateUnit and addLoot; each element is cast to Cell.
	 */
	public static Vector units;
	/**
	 * Stock that useItem draws from, one count per planting; a slot is removed when its count
	 * reaches zero.
	 */
	private static Vector itemPool;

	// Tile frames of a cell, picked by setFrame (second set for cells of kind 2)
	private byte[] tileFrames = { 33, 34, 35, 36, 37 };
	/**
	 * Index 0 matches tileFrames; updateUnit and useItem use index 2 for an empty cell, 3 for a
	 * withered one and 4 for a growing one.
	 */
	private byte[] altTileFrames  = { 33, 120, 121, 122, 123 };

	public static boolean active;
	/**
	 * Receives resource slots credited by addLoot.
	 */
	public static Vector buttonList;
	/**
	 * Product slots credited by addLoot and grantItem.
	 */
	public static Vector entries;
	public static BattleState cursor;
	public static BattleState boundsA, boundsB;

	/**
	 * Slot positions built by spawnForArea for item categories 1 and 2; grantItem looks here for
	 * where to show its popup.
	 */
	public static Vector queueList, armorSlots;
	public static Vector entities;
	/**
	 * Only elements 0 and 1 are cleared, and only on entering another player's area.
	 */
	public static Vector queues[];

	public static SpriteSheet checkSprite;
	public BattleState[] buttons;
	public static int offsetY;
	/**
	 * Hero.baseSize plus activeLayer, set on reload; it bounds the random column of the placed
	 * object.
	 */
	public static int level;

	public static byte state;
	public static byte phase;
	private static int animTimer;
	public static int slotSeed;

	private int stepCounter;
	private long startTime, lastTime;
	private static Label backgroundState;

	private boolean paused = false;

	public static boolean locked;
	private boolean loaded = false;

	public static byte difficulty;
	public static byte mode;
	public static byte activeLayer;
	public static boolean dirty;
	public static int lives;
	/**
	 * lives and combo hold a saved player position; -1 means no position is pending.
	 */
	public static int combo;
	public static int bestLevel;
	public static short flags;

	public static int coinCount;
	public static int cycleCounter;

	/**
	 * Set by setAutoPlay and read by enterArea as status 1 or 0; it is set back to true after each
	 * entry with damage > 0.
	 */
	private boolean animate = true;

	public final void enterArea(int areaId, Vector units, short curCp, Vector entityList, byte mode, int damage, byte activeLayer, char maxCp, short flags, int drop) {
		// Split the call key into the arguments passed on to the called methods
		long key = (long) curCp << 48 | (long) damage << 32 >>> 16 | (long) maxCp << 48 >>> 48;
		// Each derived key is the packed key XORed with a fixed constant, then cut into parts.
		// Here the high part is bits 48-63, the middle part bits 32-47 and the low part bits 0-31;
		// restore, message and stream keys are cut as 32/16/16 bits instead. Record, tower2,
		// barracks, hero and treasure keys share one constant, so their init calls get the same
		// three values.
		long recordKey = key ^ 0x53409a909ff5L;
		int recordKeyHigh = (int) (recordKey >>> 48);
		int recordKeyMid = (int) (recordKey << 16 >>> 48);
		int recordKeyLow = (int) (recordKey << 32 >>> 32);
		long tower2Key = key ^ 0x53409a909ff5L;
		int tower2KeyHigh = (int) (tower2Key >>> 48);
		int tower2KeyMid = (int) (tower2Key << 16 >>> 48);
		int tower2KeyLow = (int) (tower2Key << 32 >>> 32);
		long restoreKey = key ^ 0x3d6e1d504641L;
		int restoreKeyHigh = (int) (restoreKey >>> 32);
		int restoreKeyMid = (int) (restoreKey << 32 >>> 48);
		int restoreKeyLow = (int) (restoreKey << 48 >>> 48);
		long messageKey = key ^ 0x1afc2e28a29bL;
		int messageKeyHigh = (int) (messageKey >>> 32);
		int messageKeyMid = (int) (messageKey << 32 >>> 48);
		int messageKeyLow = (int) (messageKey << 48 >>> 48);
		long barracksKey = key ^ 0x53409a909ff5L;
		int barracksKeyHigh = (int) (barracksKey >>> 48);
		int barracksKeyMid = (int) (barracksKey << 16 >>> 48);
		int barracksKeyLow = (int) (barracksKey << 32 >>> 32);
		long streamKey = key ^ 0x337675134b13L;
		int streamKeyHigh = (int) (streamKey >>> 32);
		int streamKeyMid = (int) (streamKey << 32 >>> 48);
		int streamKeyLow = (int) (streamKey << 48 >>> 48);
		long nameKey = key ^ 0x6f6f30020cb0L;
		long resetKey = key ^ 0x19853e0257f9L;
		int resetKeyHigh = (int) (resetKey >>> 48);
		int resetKeyMid = (int) (resetKey << 16 >>> 48);
		int resetKeyLow = (int) (resetKey << 32 >>> 32);
		long loadKey = key ^ 0x1fd48ac54796L;
		int loadKeyHigh = (int) (loadKey >>> 48);
		// Keeps the low 48 bits for loadMap.
		long loadKeyRest = loadKey << 16 >>> 16;
		long heroKey = key ^ 0x53409a909ff5L;
		int heroKeyHigh = (int) (heroKey >>> 48);
		int heroKeyMid = (int) (heroKey << 16 >>> 48);
		int heroKeyLow = (int) (heroKey << 32 >>> 32);
		long treasureKey = key ^ 0x53409a909ff5L;
		int treasureKeyHigh = (int) (treasureKey >>> 48);
		int treasureKeyMid = (int) (treasureKey << 16 >>> 48);
		int treasureKeyLow = (int) (treasureKey << 32 >>> 32);

		Building2.mode = mode;
		Building2.activeLayer = activeLayer;
		Building2.flags = flags;
		bestLevel = drop;
		currentAreaId = areaId;

		if(areaId != GameMidlet.player.areaId) {
			Character ch = ListMenu.findEntry(areaId);

			// With a non-negative curCp and no entry, a message is shown and the method returns
			// before units or entities change.
			if(curCp >= 0 && ch == null) {
				Game.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow, Strings2.entryMissing);
				return;
			}

			// With maxCp > 0 the name is set only if none is cached; otherwise it is always set
			// again.
			if(maxCp > 0) {
				if(ch.displayName == null) {
					ch.setName(nameKey, ch.nameId);
				}
			} else {
				ch.setName(nameKey, ch.nameId);
			}

			areaName = ch.displayName;
			queues[0].removeAllElements();
			queues[1].removeAllElements();

		} else {
			areaName = GameMidlet.player.displayName;
		}

		Building2.units = units;

		// Screens 24 and 53 (53 only with maxCp > 0) refresh targets and turn status into 1 or 0.
		// On other screens status becomes the entity count, and becomes 1 or 0 only if maxCp > 0.
		// With curCp < 0 it stays the screen id.
		int status = Counter.screenId;

		if(curCp >= 0) {
			if(status != 24) {
				if(status != 53) {
					status = entities.size();
					if(maxCp > 0) {
						// The given entity list is adopted only when the current one is empty.
						if(status == 0) entities = entityList;
						updateTargets();
						status = animate ? 1 : 0;
					}
				} else {
					updateTargets();
					status = animate ? 1 : 0;
				}
			} else {
				updateTargets();
				status = animate ? 1 : 0;
			}
		}

		if(damage > 0) {
			if(status != 0) {
				int startIndex;
				// The map is reloaded when dirty, or when curCp >= 0, maxCp > 0 and the screen is
				// neither 24 nor 53. Screens 24 and 53 skip the reload and start the removal pass
				// at 0. Any other exit starts it at index Counter.screenId. Trace: dirty false,
				// curCp 1, maxCp 1, screen 53 gives no reload and startIndex 0.
				setup: {
					load: {
						if(!dirty) {
							startIndex = Counter.screenId;
							if(curCp < 0) break setup;
							if(startIndex == 24) break load;
							if(maxCp <= 0) break setup;
							if(startIndex == 53) break load;
						}

						dirty = false;

						cursor = new BattleState();
						state = -1;
						stepCounter = 0;
						Treasure.selected = -1;
						Tower2.selected = -1;
						buttons = new BattleState[4];
						Game.counter.reset((short) resetKeyHigh, 25, (short) resetKeyMid, resetKeyLow);
						Game.loadState = 0;

						int leftExtra = activeLayer;
						byte rightExtra = mode;

						try {
							level = Hero.baseSize + leftExtra;
							offsetY = Treasure.baseSize + rightExtra;

							// Gap columns come from pixel x divided by the 24-pixel tile width;
							// the second one is two columns right of boundsA.
							int firstGap = boundsB.x / 24;
							int secondGap = boundsA.x / 24 + 2;

							InputStream is;
							// The array is sized by available() and filled one byte per tile, so
							// each value is 0-255, or -1 at end of stream.
							Counter.tiles = new short[(is = Counter.openStream(streamKeyHigh, streamKeyMid, (char) streamKeyLow, 25)).available()];

							int index = 0;
							while(index < Counter.tiles.length) {
								Counter.tiles[index] = (short) is.read();
								index++;
							}

							short[] tileMapCopy;
							while(true) {
								// Reserve space for the extra columns
								tileMapCopy = new short[Counter.tiles.length + Counter.rows * (leftExtra + rightExtra)];
								if(curCp >= 0) break;
								tileMapCopy[index] = (short) is.read();
								index++;
							}

							// After the tile at column firstGap, leftExtra copies of it are
							// inserted. With 10 columns, firstGap 3 and leftExtra 2, a row a0..a9
							// becomes a0 a1 a2 a3 a3 a3 a4 ... a9. With maxCp > 0, rightExtra
							// copies are added after column secondGap in the same way.
							int thisVar = 0;
							for(int index2 = 0; index2 < Counter.tiles.length; index2++) {
								tileMapCopy[thisVar] = Counter.tiles[index2];
								thisVar++;

								// Repeat the tile at the two gap columns to widen the map
								int tileXIndex = index2 % Counter.columns;
								if(tileXIndex == firstGap) {
									for(int counter = 0; counter < leftExtra; counter++) {
										tileMapCopy[thisVar] = Counter.tiles[index2];
										thisVar++;
									}
								}

								tileXIndex = index2 % Counter.columns;
								if(maxCp <= 0 || tileXIndex == secondGap) {
									for(int counter = maxCp <= 0 ? tileXIndex : 0; counter < rightExtra; counter++) {
										tileMapCopy[thisVar] = Counter.tiles[index2];
										thisVar++;
									}
								}
							}

							// The width is raised only after the copy, because the modulo above
							// needs the old width.
							Counter.columns += leftExtra + rightExtra;
							Counter.tiles = tileMapCopy;
							Counter.objects.removeAllElements();

							Counter.loadMap((char) loadKeyHigh, loadKeyRest, null, Counter.screenId + 1, true);
							GameMidlet.player.posX += rightExtra * 24;

							// The 12-pixel offset puts the object at the centre of a tile; the
							// random parts move it by whole 24-pixel tiles.
							int tileX = boundsB.x + 12;
							new MathUtil();
							int temp = tileX + MathUtil.random(level - 2) * 24;
							int tileY = boundsB.y + 12;
							new MathUtil();
							Counter.placeObject(849, temp, tileY + MathUtil.random(3) * 24);
						} catch(Exception e) {
							e.printStackTrace();
						}

						queueList = new Vector();
						armorSlots = new Vector();

						// Category 1 slots go in a row from Barracks.origin and category 2 slots
						// from Treasure.origin, each with its own collision value and object
						// frame.
						spawnForArea(1, Barracks.origin, (byte) 87, -8, queueList);
						spawnForArea(2, Treasure.origin, (byte) 86, -7, armorSlots);

						// With curCp >= 0 and maxCp > 0, each entity is matched in turn as Hero,
						// Barracks, Tower2 or Treasure, with the plain ActionRecord init as
						// fallback; every entity then goes into Counter.records.
						int size = entities.size();
						for(int i = 0; i < size; i++) {
							ActionRecord ef = (ActionRecord)entities.elementAt(i);
							boolean match = ef instanceof Hero;

							dispatch: {
								if(curCp >= 0) {
									if(match) {
										((Hero)ef).init((short) heroKeyHigh, (char) heroKeyMid, heroKeyLow);
										break dispatch;
									}
									match = ef instanceof Barracks;
									if(match) {
										((Barracks)ef).init((short) barracksKeyHigh, (char) barracksKeyMid, barracksKeyLow);
										break dispatch;
									}
									match = ef instanceof Tower2;
								}
								if(maxCp > 0) {
									if(match) {
										((Tower2)ef).init((short) tower2KeyHigh, (char) tower2KeyMid, tower2KeyLow);
										if(curCp >= 0) break dispatch;
									}
									match = ef instanceof Treasure;
								}
								if(match) {
									((Treasure)ef).init((short) treasureKeyHigh, (char) treasureKeyMid, treasureKeyLow);
								} else {
									ef.init((short) recordKeyHigh, (char) recordKeyMid, recordKeyLow);
								}
							}

							Counter.records.addElement(ef);
						}

						Game.loadState = 1;
						Game.refresh();
					}
					startIndex = 0;
				}

				// Drops objects of type 100-799, type -3 and every Cell; i-- keeps the index on
				// the element that shifted into place.
				for(int i = startIndex; i < Counter.objects.size(); i++) {
					MapObject obj = (MapObject)Counter.objects.elementAt(i);
					int type = obj.type;

					if((type < 800 && type >= 100) || type == -3 || obj instanceof Cell) {
						Counter.objects.removeElement(obj);
						i--;
					}
				}

				spawnUnits();

				startTime = System.currentTimeMillis();
				lastTime = System.currentTimeMillis();
				// State is restored only when this screen is not already active.
				if(Game.activeScreen != this) {
					restore(restoreKeyHigh, (char) restoreKeyMid, (short) restoreKeyLow);
				}

				if(Game.introPending) {
					new DialogScreen();
					DialogScreen.show();
				}

				GameMidlet.player.savedPosX = GameMidlet.player.posX;
				GameMidlet.player.savedPosY = GameMidlet.player.posY;
			}

			animate = true;
			// lives becomes the status, so a pending saved position is applied below.
			status = lives;
		}

		// When damage <= 0 status still holds its earlier value, so any value other than -1 also
		// moves the player to lives and combo.
		if(status != -1) {
			GameMidlet.player.posX = (GameMidlet.player.savedPosX = lives);
			GameMidlet.player.posY = (GameMidlet.player.savedPosY = combo);
			lives = -1;
			combo = -1;
		}

		currentLabel = backgroundState;
		selectedItem = null;
		pendingItem = null;
	}


	/**
	 * Lays out one slot per distinct typeId among entities of the given category that have an
	 * icon, 24 pixels apart from posData. For each slot it marks the collision tile and places the
	 * object. With typeIds 5, 5 and 7 in category 1, slots go at x and x+24, because count grows
	 * only for new entries.
	 */
	private static void spawnForArea(int buildingType, BattleState posData, byte collisionBitmask, int frameOffset, Vector pointer) {
		int count = 0;
		int size = entities.size();
		for(int i = 0; i < size;) {
			boolean dup = false;
			ItemDef item;
			ActionRecord tower;
			if((item = GameData.getItemDef((int) (tower = (ActionRecord)entities.elementAt(i)).typeId)).category == buildingType && item.iconId != -1) {

				// Check if not duplicated entry
				for(int j = 0; j < pointer.size(); j++) {
					if(((BattleState)pointer.elementAt(j)).id == tower.typeId) {
						dup = true; break;
					}
				}

				if(!dup) {
					int x = posData.x + 24 * count;
					pointer.addElement(new BattleState(x, posData.y, tower.typeId));
					int flag = Counter.tileIndex(x, posData.y);
					Counter.collision[flag] = collisionBitmask;
					Counter.placeObject(frameOffset, x, posData.y);
					count++;
				}
			}
			i++;
		}
	}


	/**
	 * Towers of one type all take the homeX of the first tower found. Rank is experience divided
	 * by a third of buildTime*60, capped at 2. For example, buildTime 5 gives 300 and a step of
	 * 100, so experience 250 gives rank 2 and 150 gives rank 1. Experience -1 or category 3 forces
	 * rank 0.
	 */
	public static void updateTargets() {
		Vector list = new Vector();

		int count = entities.size();
		for(int i = 0; i < count;) {
			ActionRecord ef = (ActionRecord)entities.elementAt(i);
			ItemDef item = GameData.getItemDef((int) (ef).typeId);

			if(ef instanceof Tower) {
				boolean isInList = false;
				// Towers of one type share the slot of the first one
				int firstSize = list.size();
				for(int j = 0; j < firstSize; j++) {
					BattleState target;
					if((target = (BattleState)list.elementAt(j)).id == (ef).typeId) {
						((Tower)ef).slotX = target.x;
						isInList = true;
						break;
					}
				}

				if(!isInList) {
					((Tower)ef).slotX = (ef).homeX;
					list.addElement(new BattleState((ef).homeX, 0, (ef).typeId));
				}
			}

			int time = item.buildTime * 60;

			// When buildTime*60/3 is 0 the rank is kept as it was, then clamped.
			if(time / 3 > 0) {
				(ef).rank = (ef).experience / (time / 3);
			}

			if((ef).rank > 2) (ef).rank = 2;
			if((ef).experience == -1 || item.category == 3) {
				(ef).rank = 0;
			}

			i++;
		}
	}


	/**
	 * Plants on screens 24 and 53 only: it resets the cell's growth fields, shows frame 4 and
	 * takes one from the matching stock slot.
	 */
	public final void useItem(int cellIndex, int slotIndex) {
		ItemSlot slot;

		if(Counter.screenId == 24 || Counter.screenId == 53) {
			if((slot = ItemSlot.find(itemPool, slotIndex)) == null) return;

			Cell cell;
			(cell = (Cell)units.elementAt(cellIndex)).itemId = slotIndex;
			setFrame(cell, 4);
			// The map tile is updated too so the change is drawn.
			Counter.tiles[cell.row * Counter.columns + cell.column] = cell.tile;

			cell.stage = 0;
			cell.active = false;
			cell.harvested = false;

			cell.elapsed = 0;
			cell.lastTick = 0L;
			cell.health = 100;
			cell.progress = 0;

			if(--slot.count <= 0) itemPool.removeElement(slot);

		}
	}


	/**
	 * The stage is elapsed divided by a fifth of growTime*60, capped at 5. For example, growTime
	 * 10 gives 600 and a step of 120, so elapsed 300 gives stage 2. Stage 6 means finished.
	 */
	public final void updateUnit(int index) {
		Entity2 def;
		Cell cCell = (Cell)units.elementAt(index);
		if(cCell.itemId == -1) {
			setFrame(cCell, 2);
		} else {
			def = GameData.getEntity(cCell.itemId);
			int time = def.growTime * 60;

			cCell.stage = cCell.elapsed / (time / 5);
			if(cCell.stage >= 5) cCell.stage = 5;

			// With growTime 10 and lifetime 5, the cell ends once elapsed - 600 > 300, that is
			// elapsed > 900; it also ends on negative time, progress 100 or a negative stage.
			if(cCell.elapsed < 0 || (def.lifetime != -1 && ((cCell.elapsed - def.growTime * 60) > (def.lifetime * 60))) || cCell.progress == 100 || cCell.stage < 0) {
				cCell.stage = 6;
			}

			if(cCell.withered) {
				setFrame(cCell, 3);
			} else {
				setFrame(cCell, 4);
			}
		}

		Counter.tiles[cCell.row * Counter.columns + cCell.column] = cCell.tile;
	}


	/**
	 * Cells of kind 2 use the second frame set; index must be 0-4.
	 */
	public final void setFrame(Cell someState, int index) {
        if(someState.kind == 2) {
            someState.tile = altTileFrames[index];
        } else {
            someState.tile = tileFrames[index];
        }
	}


	/**
	 * Shows the drop as an icon for resources or as a mixed colour otherwise, placed 11 pixels
	 * into the cell's tile. It finishes the cell only in the player's own area. Resources are
	 * credited to buttonList by resourceId and products to entries by productId.
	 */
	public static void addLoot(int cellIndex, int drop) {
		Cell cState = (Cell)units.elementAt(cellIndex);

		if(drop > 0) {
			Entity2 def;

			if((def = GameData.findEntity(cState.itemId)).isResource) {
				Game.showItemPopup(drop, cState.column * Counter.tileSize + 11, cState.row * Counter.tileSize, def.frames[cState.stage]);
			} else {
				ColorDef cs = GameData.colors[def.frames[cState.stage]];
				int x = cState.column * Counter.tileSize + 11;
				int y = cState.row * Counter.tileSize;
				new MathUtil();
				Game.showPopup(drop, x, y, MathUtil.mixColor(cs.red * Scale.factor, cs.green * Scale.factor, cs.blue * Scale.factor, cs.alpha * Scale.factor, GameData.palette[cs.paletteIndex]), -1);
			}
		}

		// Stage 6 with progress 100 is the finished state that updateUnit also produces.
		if(currentAreaId == GameMidlet.player.areaId) {
			cState.stage = 6;
			cState.progress = 100;
			cState.active = false;
			cState.harvested = false;
		}

		ItemSlot slot;
		ItemSlot slot2;

		Entity2 miningItem = GameData.findEntity(cState.itemId);

		if(miningItem.isResource) {
			if((slot2 = findItemStock(miningItem.resourceId)) != null) {
				slot2.count += drop;
				return;
			}
			(slot2 = new ItemSlot()).itemId = miningItem.resourceId;
			slot2.count = drop;
			slot2.frames[0] = miningItem.frame;
			slot2.label = miningItem.label;
			buttonList.addElement(slot2);
			return;
		}

		if((slot = ItemSlot.find(entries, miningItem.productId)) != null) {
			slot.count += drop;
			return;
		}
		(slot = new ItemSlot()).itemId = miningItem.productId;
		slot.count = drop;
		slot.frames[0] = GameData.findEntity((int) miningItem.productId).frame;
		slot.label = GameData.findEntity((int) miningItem.productId).label;
		entries.addElement(slot);
	}


	/**
	 * Nothing happens for a drop <= 0 or an unknown unit. Otherwise resultId is credited, and a
	 * new slot goes through sortItems before it is appended.
	 */
	public static void grantItem(int unitId, int drop) {
		ActionRecord r = findUnitById(unitId);
		ItemDef item;

		if(drop <= 0 || r == null) return;

		item = GameData.getItemDef((int) r.typeId);

		ItemSlot slot;
		if((slot = ItemSlot.find(entries, item.resultId)) != null) {
			slot.count += drop;
		} else {
			(slot = new ItemSlot()).itemId = (short) item.resultId;
			slot.count = drop;
			slot.label = item.label;
			slot.frames[0] = item.frame;

			sortItems(slot);
			entries.addElement(slot);
		}

		// Show the gained amount above the matching slot
		if(GameDataLoader.getIcon(item.iconId) != null) {
			BattleState px = null;
			// The popup appears 25 pixels above the category 1 or 2 slot of this unit's type, if
			// there is one.
			if(item.category == 1) px = findEntry(queueList, r.typeId);
			else if(item.category == 2) px = findEntry(armorSlots, r.typeId);
			if(px != null) {
				Game.showPopup(drop, px.x, px.y - 25, GameDataLoader.getIcon(item.iconId).frame, -1);
			}
		}

	}


	/**
	 * Linear search that returns the first entry with the id, or null.
	 */
	private static BattleState findEntry(Vector list, int id) {
		int i=0, len = list.size();
		for(; i < len; i++) {
			BattleState entry;
			if((entry = (BattleState)list.elementAt(i)).id == id) {
				return entry;
			}
		}

		return null;
	}


	public static void logEvent(int areaId, short id1, short id2, int count, byte type, String text, int firstValue, int secondValue, int thirdValue, int keyPart) {
		// The key packs id1 into bits 48-63, the low 16 bits of id2 into bits 32-47 and keyPart
		// into bits 0-31.
		long key = (long) id1 << 48 | (long) id2 << 48 >>> 16 | (long) keyPart << 32 >>> 32;
		long messageKey = key ^ 0xb96a0b0a7c0L;
		int messageKeyHigh = (int) (messageKey >>> 32);
		int messageKeyMid = (int) (messageKey << 32 >>> 48);
		int messageKeyLow = (int) (messageKey << 48 >>> 48);
		long statsKey = key ^ 0x59cb8ae0b732L;
		int statsKeyHigh = (int) (statsKey >>> 32);
		int statsKeyLow = (int) (statsKey << 32 >>> 32);

		// Stats and the message apply only to the area currently entered.
		if(areaId == Building2.currentAreaId) {
			PrintStream out = System.out;
			new StringBuffer(decodeString(-1493542650 - -(char) -10446, 1493542650 - (char) -2045, (int) key)).append(count)
					.append(decodeString(-1493542650 - -(char) -10452, 1493542650 - (char) -1902, (int) key)).append(type);
			GameMidlet.player.updateStats(firstValue, secondValue, thirdValue, statsKeyHigh, statsKeyLow);
			Game.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow, text);
		}
	}

	
	public final void setAutoPlay(int i, boolean enabled) {
		// The key is fixed, so every event is sent with the same three values.
		long key = 0x7bbe357299ddL ^ 0x1842d6ade465L;
		int keyHigh = (int) (key >>> 32);
		int keyMid = (int) (key << 32 >>> 48);
		int keyLow = (int) (key << 48 >>> 48);
		this.animate = enabled;
		Engine.getInstance().sendEvent(i, keyHigh, (short) keyMid, (char) keyLow);
	}


	public final void showPrompt(int i, String text) {
		// Shows "prefix text?", with a Command2 that carries i.
		Game.showConfirm(Strings2.confirmPrefix + " " + text + "?", new Command2(i));
	}
}
