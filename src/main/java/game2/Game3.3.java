package game2;

import game2.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

public final class Game3 extends BaseScreen2 implements Listener
{
	public static Hero selectedUnit;
	public static Vector items;
	public static Vector activeUnits;
	public boolean enabled = true;
	public static int usedSlots;
	public static int itemCount;

	/**
	 * Copies the level from the hero's type-50 item, if it has one; otherwise the level is left
	 * unchanged.
	 */
	private static void applyTemplate(Hero hero)
	{
		Unit3 itemType;
		if ((itemType = GameCache.findUnitByType(hero.items, 50)) != null)
			hero.level = itemType.level;
	}

	public static void removeUnit(int unitId)
	{
		Hero unit;
		if ((unit = Config.findUnit(unitId)) != null)
		{
			// The unit is marked moving after interact(). Its page, if any, is removed from items.
			unit.interact();
			unit.moving = true;
	
			Rope item;
			if ((item = GameScreen.findPage(unitId)) != null)
				items.removeElement(item);
		}
	}

	public final void processPacket(int id, long data1, byte data2)
	{
		// Builds one 64-bit value from data1 shifted up 8 bits, with data2 as an unsigned low
		// byte. For example, data2 = -1 gives 0xFF in the low byte, not a sign-extended value.
		long packed = data1 << 8 | (long) data2 << 56 >>> 56;
		long openKey = packed ^ 0x4d9197d95c30L;
		int openA = (int) (openKey >>> 32);
		int openB = (int) (openKey << 32 >>> 56);
		int openC = (int) (openKey << 40 >>> 40);
		// XOR with zero leaves packed unchanged. So baseData gets back data1, minus its top 8
		// bits, and baseExtra gets back data2 as an unsigned byte.
		long baseKey = packed ^ 0L;
		long baseData = baseKey >>> 8;
		int baseExtra = (int) (baseKey << 56 >>> 56);
	
		// The screen is opened before the base class handles the same packet.
		GameScreen2.getInstance().open(id, openA, (byte) openB, this, openC);
		super.processPacket(id, baseData, (byte) baseExtra);
	}

	private static boolean isNumeric(String val)
	{
		try
		{
			Integer.parseInt(val);
		} catch (NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	public final void handleChatCommand(short seedHigh, String text, char seedMid, int seedLow)
	{
		// Seed layout: seedHigh fills bits 48-63, seedMid bits 32-47, and seedLow bits 0-31
		// unsigned. For example, seedMid 0x41 lands as 0x41L << 32.
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long reportKey = seed ^ 0x5affdac236caL;
		int reportA = (int) (reportKey >>> 32);
		int reportB = (int) (reportKey << 32 >>> 48);
		int reportC = (int) (reportKey << 48 >>> 48);
		long statsKey = seed ^ 0x889f1af7567L;
		long statsSeed = statsKey >>> 16;
		int statsSalt = (int) (statsKey << 48 >>> 48);
		long decodeKey = seed ^ 0x35cb455c597L;
		int decodeA = (int) (decodeKey >>> 32);
		int decodeB = (int) (decodeKey << 32 >>> 48);
		int decodeC = (int) (decodeKey << 48 >>> 48);
		long chatKey = seed ^ 0x3d77efb0d353L;
		int chatA = (int) (chatKey >>> 48);
		int chatB = (int) (chatKey << 16 >>> 32);
		int chatC = (int) (chatKey << 48 >>> 48);
		long warpKey = seed ^ 0x3b2377617c05L;
		int warpA = (int) (warpKey >>> 48);
		int warpB = (int) (warpKey << 16 >>> 32);
		int warpC = (int) (warpKey << 48 >>> 48);
		// Blank or whitespace-only text is ignored and nothing is sent.
		if (!text.trim().equals(""))
		{
			int n = text.indexOf(decodeString(-762565260 - -(char) -25899, 762565260 - (char) -18365, (int) seed));
			if (seedLow >= 0)
			{
				if (n != -1)
				{
					if (selectedUnit != null)
					{
						StatsReporter.getInstance().sendIntText(selectedUnit.id, reportA, reportB, reportC, text);
						return;
					}
					return;
				}
				n = text.indexOf(decodeString(-762565260 - -(char) -25855, 762565260 - (char) -23286, (int) seed));
			}
			if (seedMid >= '\0')
			{
				popup:
				{
					if (n == 0)
					{
						Walker unit = selectedUnit;
						if (seedLow > 0)
						{
							if (unit == null)
								break popup;
							unit = selectedUnit;
						}
						ChatBubble bubble = unit.current;
						if (seedHigh >= 0)
						{
							if (bubble == null)
								break popup;
							bubble = selectedUnit.current;
						}
						if (bubble.lines != null)
						{
							String reply = text
									+ decodeString(-762565260 - -(char) -25898, -762565260 - -(char) -24513, (int) seed);
							int index = 0;
							int checkEnd;
							if (seedLow <= 0)
							{
								checkEnd = 0;
							} else
							{
								checkEnd = 1;
							}
							while (true)
							{
								if (checkEnd != 0)
								{
									if (index < selectedUnit.current.lines.length)
									{
										checkEnd = 0;
										continue;
									}
									reply += decodeString(-762565260 - -(char) -25891, -762565260 - -(char) -27980,
											(int) seed);
									StatsReporter.getInstance().sendIntText(selectedUnit.id, reportA, reportB, reportC, reply);
									if (seedHigh >= 0)
									{
										return;
									}
								} else
								{
									reply += " " + selectedUnit.current.lines[index];
								}
								index++;
								checkEnd = 1;
							}
						}
					}
				}
				// Commands of the form k<number>, m<number> and r<number>
				n = text.startsWith("k") ? 1 : 0;
			}
			if (seedMid >= '\0')
			{
				if (n != 0)
				{
					// The text after the first character must parse as an int. A bare "k" gives an
					// empty string and fails. A leading sign such as "k-5" is accepted. Values
					// outside int range fail.
					n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
					if (seedLow > 0)
					{
						if (n != 0)
						{
							// The k command keeps the current map and passes the parsed number as
							// a separate argument.
							BattleActions.getInstance().requestWarp(Config.mapId, (short) warpA,
									Integer.parseInt(text.substring(1, text.length())), warpB, (short) warpC);
							return;
						}
						n = text.startsWith("m") ? 1 : 0;
					}
				} else
				{
					n = text.startsWith("m") ? 1 : 0;
				}
			}
			if (seedLow > 0)
			{
				if (n != 0)
				{
					n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
					if (seedHigh >= 0)
					{
						if (n != 0)
						{
							int target = Integer.parseInt(text.substring(1, text.length()));
							if (seedMid > '\0')
							{
								// A warp to a different map resets the spawn point to (100, 300).
								if (target != Config.mapId)
								{
									Config.spawnY = 300;
									target = 100;
									Config.spawnX = target;
								}
							} else
								Config.spawnX = target;
							// The m command uses the parsed number as the destination map with -1
							// as the extra argument.
							BattleActions.getInstance().requestWarp(Integer.parseInt(text.substring(1, text.length())),
									(short) warpA, -1, warpB, (short) warpC);
							return;
						}
						n = text.startsWith("r") ? 1 : 0;
					}
				} else
				{
					n = text.startsWith("r") ? 1 : 0;
				}
			}
			rejoin:
			{
				if (seedMid > '\0')
				{
					if (n != 0)
					{
						n = isNumeric(text.substring(1, text.length())) ? 1 : 0;
						if (seedHigh < 0)
						{
							break rejoin;
						}
						if (n != 0)
						{
							if (selectedUnit != null)
							{
								// The r command falls back to -1 as the unit id when no unit is
								// selected.
								StatsReporter.getInstance().sendShortInt(
										Integer.parseInt(text.substring(1, text.length())), selectedUnit.id, statsSeed,
										(short) statsSalt);
								return;
							}
							StatsReporter.getInstance().sendShortInt(
									Integer.parseInt(text.substring(1, text.length())), -1, statsSeed, (short) statsSalt);
							return;
						}
					}
					n = text.equals(MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(
							decodeString(-762565260 - -(char) -25905, 762565260 - (char) -16958, (int) seed))),
							decodeA, (short) decodeB, (char) decodeC)) ? 1 : 0;
				}
			}
			if (seedHigh >= 0)
			{
				if (n == 0)
				{
					// Text that matched none of the commands is sent as ordinary chat.
					BattleActions.getInstance().sendChat((char) chatA, text, chatB, (char) chatC);
					return;
				}
				n = GameScreen2.timeoutMs;
			}
			if (seedHigh >= 0)
			{
				// Toggles the timeout: 2000 becomes 600, and any other value, 600 included,
				// becomes 2000.
				n = n == 2000 ? 600 : 2000;
			}
			GameScreen2.timeoutMs = n;
			PrintStream out = System.out;
			int timeout = GameScreen2.timeoutMs;
			return;
		}
	}

	public static void sendUnitMessage(char seedHigh, char seedMid, int unitId, String text, int seedLow)
	{
		// Same seed layout as handleChatCommand: high 16 bits, middle 16 bits, low 32 bits
		// unsigned.
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long noticeKey = seed ^ 0x2108c290194dL;
		long noticeSeed = noticeKey >>> 16;
		int noticeSalt = (int) (noticeKey << 48 >>> 48);
		long timeKey = seed ^ 0x1b6b374d03a1L;
		int timeA = (int) (timeKey >>> 48);
		int timeB = (int) (timeKey << 16 >>> 48);
		int timeC = (int) (timeKey << 32 >>> 32);
		// Messages are dropped entirely on map 24, and on map 53 when seedHigh is non-negative.
		if (Config.mapId != 24)
		{
			int id = Config.mapId;
			if (seedHigh >= '\0')
			{
				if (id == 53)
					return;
				id = unitId;
			}
			Walker found = Config.findUnit(id);
			Walker unit = found;
			if (seedHigh >= '\0')
			{
				if (found == null)
					return;
				found = unit;
			}
			// Senders whose name is in the history or, lowercased, in GameState.entries get no
			// bubble and no log entry.
			boolean global = MenuScreen4.containsHistory(found.name);
			if (seedMid > '\0')
			{
				if (global)
					return;
				global = GameState.entries.contains(unit.name.toLowerCase());
			}
			if (!global)
			{
				// Clears the current bubble before queueing the new message so the new one
				// replaces it.
				unit.current = null;
				String message = text;
				int flag = unitId;
				if (seedMid >= '\0')
				{
					// The flag is 1 for ids at or above 2000000000 and 0 below that.
					flag = flag >= 2000000000 ? 1 : 0;
				}
				unit.enqueue(100, message, (byte) flag);
				int value = unitId;
				int limit = 2000000000;
				if (seedLow >= 0)
				{
					// Only ids below 2000000000 are written to the chat log, with a timestamp and
					// the unit name.
					if (value < limit)
					{
						Engine engine = Engine.getInstance();
						text = "(" + Engine.timestampText((char) timeA, (char) timeB, timeC)
								+ decodeString(-1463134410 + -(char) -15473, 1463134410 + (char) -21109, (int) seed)
								+ unit.name
								+ decodeString(-1463134410 + -(char) -15481, 1463134410 + (char) -22018, (int) seed)
								+ text;
						engine.chatLog.add(text);
					}
					value = unitId;
					limit = 2000000000;
				}
				if (seedLow >= 0)
				{
					if (value >= limit)
					{
						value = Config.mapId;
						limit = 6;
						if (seedMid >= '\0')
						{
							// On map 6, messages from ids at or above 2000000000 are also passed
							// to StringDecoder.
							if (value == limit)
							{
								StringDecoder.loadAndDispatch(unit.name, text, noticeSeed, (char) noticeSalt);
							}
							value = unitId;
							limit = 2000000000;
						}
					} else
					{
						value = unitId;
						limit = 2000000000;
					}
				}
				if (seedLow > 0)
				{
					if (value < limit)
						return;
					value = Config.mapId;
					limit = 58;
				}
				// On map 58, the text is also checked by StringTable.
				if (value == limit)
				{
					StringTable.notifyIfMatch(text);
				}
			}
		}
	}
	
	protected static void sendIdleCommand()
	{
		long key = 0x2e7b582277b4L ^ 0x351414e701d7L;
		long keySeed = key >>> 16;
		int keySalt = (int) (key << 48 >>> 48);
		// The idle command is sent only for a selected unit whose state2 is 0.
		if (selectedUnit != null && selectedUnit.state2 == 0)
		{
			BattleActions.getInstance().sendCommand(selectedUnit.id, 101, keySeed, (char) keySalt);
		}
	}

	/**
	 * selectedUnit must not be null; there is no check here.
	 */
	public static void sendMoveCommand(int command)
	{
		long key = 0x1dd2ac97e741L ^ 0x6bde0529122L;
		BattleActions.getInstance().sendCommand(selectedUnit.id, command, key >>> 16, (char) (int) (key << 48 >>> 48));
	}

	void resolveUnitInteraction(int mode, int firstId, int secondId, int action, int comboValue, int seedHigh,
			int seedLow)
	{
		// seedHigh fills the upper 32 bits and seedLow the lower 32 bits, unsigned.
		long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
		Hero first = Config.findUnit(firstId);
		Hero second = Config.findUnit(secondId);
		if (first != null)
		{
			Hero check = second;
			if (seedLow > 0)
			{
				if (check == null)
					return;
				check = first;
			}
			int value = check.state2;
			// Both units must have state2 == 0 before they are paired; otherwise nothing changes.
			if (seedLow >= 0)
			{
				if (value != 0)
					return;
				value = second.state2;
			}
			if (seedLow >= 0)
			{
				if (value != 0)
					return;
				// Each unit's otherId is set to its own id of second, and both targetIds to
				// first's id.
				first.otherId = second.id;
				first.targetId = first.id;
				second.targetId = first.id;
				second.otherId = second.id;
				value = firstId;
			}
			int compare = GameMidlet.player.id;
			if (seedHigh > 0)
			{
				if (value == compare)
				{
					GameMidlet.player.targetY = second.y;
					int playerX = GameMidlet.player.x;
					int offset = second.x;
					int targetX;
					if (seedHigh >= 0)
					{
						if (playerX < offset)
						{
							// The player stands 15 px to the side of second that it is already on.
							// For example, second.x = 100 with the player at 80 gives 85; with the
							// player at 120 it gives 115.
							targetX = second.x - 15;
							if (seedLow <= 0)
							{
								playerX = second.x;
								offset = 15;
								targetX = playerX + offset;
							}
						} else
						{
							playerX = second.x;
							offset = 15;
							targetX = playerX + offset;
						}
					} else
					{
						targetX = playerX + offset;
					}
					GameMidlet.player.targetX = targetX;
					sendUpdate(targetX, second.y, GameMidlet.player.direction, GameMidlet.player.moveMode);
				}
				value = secondId;
				compare = GameMidlet.player.id;
			}
			Hero resetUnit;
			resetPartner:
			{
				resetBoth:
				{
					lockItem:
					{
						if (seedLow > 0)
						{
							if (value == compare)
							{
								int playerX = GameMidlet.player.x;
								int playerY = GameMidlet.player.y;
								byte direction = first.direction;
								if (seedLow > 0)
								{
									// Flips the facing: 0 becomes Walker.defaultDir and anything
									// else becomes 0.
									direction = direction == 0 ? Walker.defaultDir : (byte) 0;
								}
								sendUpdate(playerX, playerY, direction, GameMidlet.player.moveMode);
							}
							value = mode;
							if (seedHigh < 0)
							{
								break lockItem;
							}
							compare = 1;
						}
						if (value == compare)
						{
							second.idleTimer = -1;
							if (seedHigh > 0)
							{
								otherAction:
								{
									comboAction:
									{
										approachSide:
										{
											// Action 0 starts an interaction (state -3). 100 and
											// 101 send first toward second. 102 and 103 start a
											// combo (state 12). Any other value is only logged.
											switch (action)
											{
												case 0:
													first.state2 = -3;
													second.state2 = -3;
													addLogEntry(first.name + " " + StringRegistry.interactionText
															+ second.name);
													if (seedHigh < 0)
													{
														break;
													}
													break resetBoth;
												case 100:
													break;
												case 101:
													break approachSide;
												case 102:
												case 103:
													break comboAction;
												default:
													break otherAction;
											}
											resetUnit = second;
											if (seedLow <= 0)
											{
												break resetPartner;
											}
											// The approach is abandoned if second has already
											// entered another state.
											if (resetUnit.state2 != 0)
											{
												break resetBoth;
											}
											first.state2 = -2;
											second.state2 = -2;
											first.waypoints.removeAllElements();
											second.waypoints.removeAllElements();
											first.partner = second;
											// Target 5 px below second.
											first.setTarget(second.x, second.y + 5);
											if (seedLow > 0)
											{
												break resetBoth;
											}
										}
										resetUnit = second;
										if (seedLow <= 0)
										{
											break resetPartner;
										}
										if (resetUnit.state2 != 0)
										{
											break resetBoth;
										}
										first.state2 = 11;
										second.state2 = 11;
										first.waypoints.removeAllElements();
										second.waypoints.removeAllElements();
										first.partner = second;
										Hero mover = first;
										if (seedLow >= 0)
										{
											// first approaches to 20 px left or right of second,
											// on whichever side it is already, 2 px lower.
											if (mover.x < second.x)
											{
												first.setTarget(second.x - 20, second.y + 2);
												if (seedHigh >= 0)
												{
													break resetBoth;
												}
											}
											mover = first;
										}
										mover.setTarget(second.x + 20, second.y + 2);
										if (seedLow >= 0)
										{
											break resetBoth;
										}
									}
									first.state2 = 12;
									second.state2 = 12;
									// Both units share the same combo count, truncated to short.
									second.comboCount = first.comboCount = (short) comboValue;
									addLogEntry(first.name + " " + StringRegistry.comboText + " " + second.name);
									if (seedHigh >= 0)
									{
										break resetBoth;
									}
								}
								addLogEntry(first.name
										+ decodeString(-788517120 + -(char) -29666, 788517120 + (char) -26556, (int) seed)
										+ " " + second.name);
							}
							if (seedHigh > 0)
							{
								break resetBoth;
							}
						}
						// A non-matching mode locks second onto the item given by action; state 9
						// is for first and 8 for second.
						first.state2 = 9;
						second.state2 = 8;
						second.idleTimer = -1;
						second.lockId = action;
						value = (short) action;
					}
					// The cached object for the lock id is expected to exist; its label is read
					// without a null check.
					Sprite lockedItem = GameCache.getObject((short) value);
					addLogEntry(first.name + " " + StringRegistry.lockText + " " + lockedItem.label + " "
							+ StringRegistry.withText + " " + second.name);
				}
				// Animation restarts from tick 0 for both units, keeping their previous sprites.
				second.prevSprite = second.spriteId;
				second.animTick = 0;
				first.prevSprite = first.spriteId;
				resetUnit = first;
			}
			resetUnit.animTick = 0;
		}
	}

	public static void assignTemplateLink(Hero unit)
	{
		// The object cached under lockId must be a Unit3, or the cast throws.
		Unit3 type = (Unit3) GameCache.getObject((short) unit.lockId);
		ItemData2 item = GameCache.findReferenceByType(type.typeId,
				unit.items);
		// With no item of that type yet, a new one is added and the list re-sorted. Otherwise the
		// existing item's code is overwritten in place.
		if (item == null)
		{
			unit.addItem(new ItemData2((short) unit.lockId));
			unit.sortItems();
			return;
		}
		item.code = (short) unit.lockId;
	}

	public static void announceUnit(int seedHigh, Hero unit, char seedMid, short seedLow)
	{
		long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
		long noticeKey = seed ^ 0x22756cb1ee06L;
		int noticeA = (int) (noticeKey >>> 32);
		int noticeB = (int) (noticeKey << 32 >>> 48);
		int noticeC = (int) (noticeKey << 48 >>> 48);
		long requestKey = seed ^ 0x7d91edb3be98L;
		int requestA = (int) (requestKey >>> 32);
		int requestB = (int) (requestKey << 32 >>> 48);
		int requestC = (int) (requestKey << 48 >>> 48);
		if (unit != null)
		{
			BattleActions.getInstance().sendUnitRequest(requestA, (char) requestB, unit.id, (char) requestC);
			GameState2.showNotice(noticeA, (char) noticeB, noticeC,
					new StringBuffer(String.valueOf(StringRegistry.unitLabel)).append(" ")
							.append(unit.name)
							.append(decodeString(-1794741510 - 32413, 1794741510 + 28363, (int) seed))
							.append(StringRegistry.acceptLabel).toString());
		}
	}

	public final void showUnitDialog(Hero unit, String text)
	{
		LineBuffer dialog = new LineBuffer(StringRegistry.requestTitle, -2, new Widget2(
				StringRegistry.acceptLabel, new LogoutAction(unit)),
				new Widget2(StringRegistry.declineLabel, new ResourceTask(
						unit)), false);
		dialog.append2(text);
		Engine engine = Engine.getInstance();
		dialog.dirty = true;
		engine.showDialog(dialog);
		// turnCount is bumped only when the engine is not the active screen.
		if (GameState2.activeScreen != Engine.getInstance())
		{
			turnCount++;
		}
	}

	public static void showMessage(boolean show, String msg)
	{
		long key = 0x795d2c6846b0L ^ 0x20bb2a23c1c9L;
		int keyA = (int) (key >>> 32);
		int keyB = (int) (key << 32 >>> 48);
		int keyC = (int) (key << 48 >>> 48);
		if (show)
		{
			MenuScreen5.getInstance();
			MenuScreen5.clearCurrent();
		}
		GameState2.showNotice(keyA, (char) keyB, keyC, msg);
	}

	protected static void refreshSelected(short seedHigh, char seedMid, int seedLow)
	{
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long statusKey = seed ^ 0x2f574e6e2a0L;
		int statusA = (int) (statusKey >>> 48);
		int statusB = (int) (statusKey << 16 >>> 48);
		int statusC = (int) (statusKey << 32 >>> 32);
		long infoKey = seed ^ 0x2d13d117d85bL;
		int infoA = (int) (infoKey >>> 32);
		int infoB = (int) (infoKey << 32 >>> 48);
		int infoC = (int) (infoKey << 48 >>> 48);
		if (selectedUnit != null)
		{
			GameState2.showStatus(StringRegistry.unitLabel, (short) statusA, (char) statusB, statusC);
	
			BattleActions.getInstance().requestUnitInfo(selectedUnit.id, infoA, (char) infoB, infoC);
		}
	}

	public static void removeTemplateLink(int id, int type)
	{
		Hero tmp;
		ItemData2 itemX;
		// Never removes items from the local player's own unit.
		if (id != GameMidlet.player.id && (tmp = Config.findUnit(id)) != null
				&& (itemX = GameCache.findReference(tmp.items, type)) != null)
		{
			tmp.items.removeElement(itemX);
		}
	}

	public final void setUnitList(Vector list)
	{
		long seed = 118161402859611L;
		long requestKey = seed ^ 0x631524fde680L;
		int requestA = (int) (requestKey >>> 32);
		int requestB = (int) (requestKey << 32 >>> 32);
		long panelKey = seed ^ 0x5cff35cbdba0L;
		int panelA = (int) (panelKey >>> 32);
		int panelB = (int) (panelKey << 32 >>> 48);
		int panelC = (int) (panelKey << 48 >>> 48);
	
		// The list is stored either way. With the menu open, the panel is refreshed instead of
		// sending a request.
		GameMidlet.unitList = list;
		if (MenuScreen4.getInstance().active)
		{
			MenuScreen4.getInstance();
			MenuScreen4.openPanel(panelA, (short) panelB, (char) panelC);
			return;
		}
		sendRequest(requestA, requestB);
	}

}
