/*
 * Decodes server packets by type and writes the results into GameScreen2, GameCanvas and level
 * actors. Each case reads its fields from packet.stream in wire order, so the read order must
 * match the sender exactly. Type 1 fills unit menus, 2 unit info, 5 kill counts, 8 a scroll list,
 * 9 a speech bubble and 10 a hovered item. Other types are ignored. Any exception while reading,
 * such as a short stream or a negative count, is caught and printed, leaving whatever fields were
 * already set.
 */
package unnamed;

import java.util.Vector;

public final class NetworkPacketHandler implements Listener
{
	public static NetworkPacketHandler instance;

	static
	{
		Static.regClass(121);
		cinitclone();
	}

	public final void handlePacket(int key, short keyMid, char keyLow, Packet packet)
	{
		// The three key parts hold the obfuscated arguments passed on to setMenu.
		long menuArgs = ((long)key << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x27db3fdae77fL;
		// The top 32 bits become the menu key, the next 8 the middle part and the low 24 the last
		// part.
		int menuKey = (int)(menuArgs >>> 32);
		int menuKeyMid = (int)(menuArgs << 32 >>> 56);
		int menuKeyLow = (int)(menuArgs << 40 >>> 40);

		try
		{
			switch (packet.type)
			{
				case 1:
				{
					// A flag of 0 selects the first layout; otherwise a boolean read next chooses
					// between the other two.
					int flag = packet.stream.readByte();

					if (keyLow >= '\0')
					{
						if (flag == 0)
						{
							// Layout one: six records of type byte, frame byte and two grid
							// shorts, then a short menu id; setMenu gets the new sprites with its
							// last flag true.
							UnitSprite[] sprites = new UnitSprite[6];
							int index = 0;
							int checkBound;

							if (keyMid < 0)
							{
								checkBound = 0;
							}
							else
							{
								checkBound = 1;
							}

							while (true)
							{
								if (checkBound != 0)
								{
									if (index < 6)
									{
										checkBound = 0;
										continue;
									}

									index = packet.stream.readShort();
									GameScreen2.getInstance().setMenu(sprites, menuKey, (short)index, (byte)menuKeyMid, false, true, menuKeyLow);

									if (key >= 0)
									{
										return;
									}
								}
								else
								{
									sprites[index] = new UnitSprite();
									sprites[index].kills = 0;
									sprites[index].unitType = packet.stream.readByte();
									sprites[index].frameX = packet.stream.readByte();
									sprites[index].gridX = packet.stream.readShort();
									sprites[index].gridY = packet.stream.readShort();
								}

								index++;
								checkBound = 1;
							}
						}

						flag = packet.stream.readBoolean() ? 1 : 0;
					}

					if (key > 0)
					{
						if (flag == 0)
						{
							// Layout two: six records of type byte and gridX short, each followed
							// by a count byte and that many short pairs; then menu id and cooldown
							// shorts.
							UnitSprite[] sprites = new UnitSprite[6];
							int index = 0;
							int checkBound;

							if (keyMid < 0)
							{
								checkBound = 0;
							}
							else
							{
								checkBound = 1;
							}

							while (true)
							{
								if (checkBound != 0)
								{
									if (index < 6)
									{
										checkBound = 0;
										continue;
									}

									index = packet.stream.readShort();
									GameScreen2.getInstance().cooldown = packet.stream.readShort();
									GameScreen2.getInstance().lastClickTime = System.currentTimeMillis();
									GameScreen2.getInstance().setMenu(sprites, menuKey, (short)index, (byte)menuKeyMid, false, false, menuKeyLow);

									if (keyLow > '\0')
									{
										return;
									}
								}
								else
								{
									sprites[index] = new UnitSprite();
									sprites[index].kills = 0;
									sprites[index].unitType = packet.stream.readByte();
									sprites[index].gridX = packet.stream.readShort();
								}

								// Frame and action tables have equal length, one short pair per
								// entry.
								byte entries = packet.stream.readByte();
								sprites[index].frameTable = new short[entries];
								sprites[index].actionTable = new short[entries];
								int entry = 0;
								int checkEntry;

								if (keyMid <= 0)
								{
									checkEntry = 0;
								}
								else
								{
									checkEntry = 1;
								}

								while (true)
								{
									if (checkEntry != 0)
									{
										if (entry >= entries)
										{
											index++;
											checkBound = 1;
											break;
										}

										checkEntry = 0;
										continue;
									}

									sprites[index].frameTable[entry] = packet.stream.readShort();
									sprites[index].actionTable[entry] = packet.stream.readShort();
									entry++;
									checkEntry = 1;
								}
							}
						}

						flag = 0;
					}

					// Layout three updates the screen's existing units in place, then reads menu
					// id and cooldown, and setMenu gets null sprites with its first flag true.
					int index = flag;
					int checkBound;

					if (keyMid < 0)
					{
						checkBound = 0;
					}
					else
					{
						checkBound = 1;
					}

					while (true)
					{
						short count;

						if (checkBound != 0)
						{
							if (index < 6)
							{
								checkBound = 0;
								continue;
							}

							count = packet.stream.readShort();

							if (key >= 0)
							{
								short menuId = count;
								GameScreen2.getInstance().cooldown = packet.stream.readShort();
								GameScreen2.getInstance().lastClickTime = System.currentTimeMillis();
								GameScreen2.getInstance().setMenu((UnitSprite[])null, menuKey, menuId, (byte)menuKeyMid, true, false, menuKeyLow);
								return;
							}
						}
						else
						{
							count = packet.stream.readByte();
						}

						short entries = count;
						// The tables are replaced, not merged, so the old entries are dropped.
						GameScreen2.getInstance().units[index].frameTable = new short[entries];
						GameScreen2.getInstance().units[index].actionTable = new short[entries];
						int entry = 0;
						int checkEntry;

						if (keyLow < '\0')
						{
							checkEntry = 0;
						}
						else
						{
							checkEntry = 1;
						}

						while (true)
						{
							if (checkEntry != 0)
							{
								if (entry >= entries)
								{
									index++;
									checkBound = 1;
									break;
								}

								checkEntry = 0;
								continue;
							}

							GameScreen2.getInstance().units[index].frameTable[entry] = packet.stream.readShort();
							GameScreen2.getInstance().units[index].actionTable[entry] = packet.stream.readShort();
							GameScreen2.getInstance();
							entry++;
							checkEntry = 1;
						}
					}
				}

				case 2:
				{
					// Field order: level short, name UTF, attack short, then range, kind and race
					// bytes.
					short level = packet.stream.readShort();
					String name = packet.stream.readUTF();
					short attack = packet.stream.readShort();
					byte range = packet.stream.readByte();
					byte kind = packet.stream.readByte();
					byte race = packet.stream.readByte();
					GameScreen2 screen = GameScreen2.getInstance();
					// hasUnitInfo marks the unit info fields as filled.
					screen.hasUnitInfo = true;
					screen.unitLevel = level;
					screen.unitName = name;
					screen.unitAttack = attack;
					screen.unitRange = range;
					screen.unitKind = kind;
					screen.unitRace = race;
					return;
				}

				case 5:
				{
					// A unit whose type matches gets the kill count and becomes unitIndex, after
					// which the canvas is refreshed.
					byte unitType = packet.stream.readByte();
					int kills = packet.stream.readInt();
					int index = 0;
					int checkBound;

					if (keyMid <= 0)
					{
						checkBound = 0;
					}
					else
					{
						checkBound = 1;
					}

					while (true)
					{
						next:
						{
							if (checkBound != 0)
							{
								if (index < GameScreen2.getInstance().units.length)
								{
									checkBound = 0;
									continue;
								}
							}
							else
							{
								if (unitType != GameScreen2.getInstance().units[index].unitType)
								{
									break next;
								}

								GameScreen2.getInstance().units[index].kills = kills;
								GameScreen2.getInstance().unitIndex = (byte)index;

								if (key <= 0)
								{
									break next;
								}
							}

							GameCanvas.refresh();

							if (key >= 0)
							{
								return;
							}
						}

						index++;
						checkBound = 1;
					}
				}

				case 8:
				{
					byte count;
					// A count byte, then that many pairs of short id and UTF label; a zero count
					// only refreshes, and a negative one throws into the catch.
					short[] ids = new short[count = packet.stream.readByte()];
					String[] labels = new String[count];
					int index = 0;
					int checkBound;

					if (key < 0)
					{
						checkBound = 0;
					}
					else
					{
						checkBound = 1;
					}

					while (true)
					{
						if (checkBound != 0)
						{
							if (index >= count)
							{
								if (count > 0)
								{
									GameCanvas.listView = new ScrollList(ids, labels);
									return;
								}

								GameCanvas.refresh();
								return;
							}

							checkBound = 0;
							continue;
						}

						ids[index] = packet.stream.readShort();
						labels[index] = packet.stream.readUTF();
						index++;
						checkBound = 1;
					}
				}

				case 9:
				{
					String text = packet.stream.readUTF();
					GameScreen2 screen = GameScreen2.getInstance();
					Vector nearby = new Vector();
					// The window starts at the camera target; with a positive key it moves a third
					// of viewWidth right when the screen is busy or has no units, e.g. 100 + 240 /
					// 3 = 180.
					int left = Camera.getInstance().targetX;
					int busy = screen.isBusy ? 1 : 0;
					int start;

					if (key > 0)
					{
						if (busy == 0)
						{
							start = screen.hasUnits ? 1 : 0;

							if (keyLow > '\0')
							{
								if (start == 0)
								{
									busy = left + GameCanvas.viewWidth / 3;
									left = busy;
								}

								start = 0;
							}
						}
						else
						{
							busy = left + GameCanvas.viewWidth / 3;
							left = busy;
							start = 0;
						}
					}
					else
					{
						left = busy;
						start = 0;
					}

					int index = start;
					int checkBound;

					if (key < 0)
					{
						checkBound = 0;
					}
					else
					{
						checkBound = 1;
					}

					while (true)
					{
						Object element;

						if (checkBound != 0)
						{
							if (index < Level.accounts.size())
							{
								checkBound = 0;
								continue;
							}

							element = nearby;

							if (keyMid > 0)
							{
								int size = ((Vector)element).size();

								if (keyMid > 0)
								{
									// With no candidate no bubble is shown; otherwise one is
									// picked at random.
									if (size <= 0)
									{
										return;
									}

									size = MathUtil.randomIndex(nearby.size());
								}

								int chosen = size;
								((Actor)nearby.elementAt(chosen)).bubble = new SpeechBubble(50, text, (byte)0);
								return;
							}
						}
						else
						{
							element = Level.accounts.elementAt(index);
						}

						Account account;
						int value = (account = (Account)element).id;
						int limit = 9;

						// Keeps accounts with id 9 whose scaled x lies strictly between left and
						// left + viewWidth: 181 to 419 for left 180.
						check:
						{
							if (keyMid > 0)
							{
								if (value != limit)
								{
									break check;
								}

								value = account.positionX * Metrics.scale;
								limit = left;
							}

							if (key >= 0)
							{
								if (value <= limit)
								{
									break check;
								}

								value = account.positionX * Metrics.scale;
								limit = left + GameCanvas.viewWidth;
							}

							if (value < limit)
							{
								nearby.addElement(account);
							}
						}

						index++;
						checkBound = 1;
					}
				}

				case 10:
				{
					// A fresh ItemInfo replaces any earlier hover item before its fields are read.
					GameScreen2.getInstance().hoverItem = new ItemInfo();
					GameScreen2.getInstance().hoverItem.kind = packet.stream.readByte();
					GameScreen2.getInstance().hoverItem.name = packet.stream.readUTF();
					GameScreen2.getInstance();
					// This byte is read only to keep the stream aligned and is then discarded.
					packet.stream.readByte();
					GameScreen2.getInstance().hoverItem.firstStat = packet.stream.readInt();
					GameScreen2.getInstance().hoverItem.secondStat = packet.stream.readInt();
					GameScreen2.getInstance().hoverItem.thirdStat = packet.stream.readInt();
					GameScreen2.getInstance().hoverItem.fourthStat = packet.stream.readInt();
					break;
				}

				default:
					break;
			}

			return;
		}
		catch (Exception exception)
		{
			// On failure, fields already written by the case keep their new values.
			exception.printStackTrace();
			return;
		}
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}
}
