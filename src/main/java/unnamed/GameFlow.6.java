/*
 * Builds selection menus for units and items, sets per-unit values, queues messages, and spawns or
 * retargets level effects. The central buildMenuOptions gathers ItemEntry objects, either from
 * explicit ids or by filtering SaveManager.entities. It wraps each entry in an OptionEntry bound
 * to an OptionAction and hands the result to the ListScreen singleton, as one tab or as category
 * tabs. The static selectedUnit and itemList are shared state that buildMenuOptions reads, and the
 * player is reached through GameMidlet.player. The remaining methods route to Level, GameCanvas or
 * ItemMenu, and effects placed in Level.effects by spawnEffect are looked up there again by
 * updateEffect.
 */
package unnamed;
import java.util.Vector;

import main.GameMidlet;

public final class GameFlow extends BaseScreen4 implements Listener
{
	/**
	 * Read by buildMenuOptions when target is 26; with a positive count and a null value here,
	 * that method returns without opening anything.
	 */
	public static Actor selectedUnit;
	public static Vector unitList;
	/**
	 * Holds SavedEntry objects; buildMenuOptions appends one SavedOption per element to the last
	 * category tab.
	 */
	public static Vector itemList;
	
	private MenuItem backItem;
	/**
	 * Grows through addMessage; nothing in this class removes elements.
	 */
	private Vector messages = new Vector<>();
	/**
	 * Zero means idle; addMessage reloads it from countdownMax only when it is zero.
	 */
	private int countdown;
	private int countdownMax = 60;
	public static boolean paused;
	public static boolean flagD;
	public static Actor localPlayer;
	
	// ===== Menu Options Builder =====
	
	// Builds the option lists for the given target and opens them in the list screen
	public final void buildMenuOptions(byte kind, char code, int target, int count, String text, short[] shorts, short flag, int id, String[] names)
	{
		// Packs code into the top 16 bits, the 32 bits of count into bits 16 to 47, and the low 16
		// bits of flag into the bottom, so the derived screen parameters depend on all three
		// arguments.
		long seed = (long)code << 48 | (long)count << 32 >>> 16 | (long)flag << 48 >>> 48;
		// Each derived key is the packed seed XORed with a fixed constant and then split back into
		// the id, code and flag that ListScreen.open and setTabs receive.
		long openKey = seed ^ 0x11E8BF9EA072L;
		int openId = (int)(openKey >>> 32);
		int openCode = (int)(openKey << 32 >>> 48);
		int openFlag = (int)(openKey << 48 >>> 48);
		long tabKey = seed ^ 0xBC640E50475L;
		int tabCode = (int)(tabKey >>> 48);
		int tabId = (int)(tabKey << 16 >>> 32);
		int tabFlag = (int)(tabKey << 48 >>> 48);
		// Does nothing while the list screen is already current, so a second request cannot
		// replace an open list.
		if (GameCanvas.currentScreen != ListScreen.getInstance())
		{
			Actor player = GameMidlet.player;
			if (count > 0)
			{
				copyState(player);
				// Target 26 works on the selected unit; copyState is called on the player first
				// and then on that unit.
				if (target == 26)
				{
					Actor selected = GameFlow.selectedUnit;
					if (count >= 0)
					{
						if (selected == null)
						{
							return;
						}
						selected = GameFlow.selectedUnit;
					}
					copyState(selected);
					if (flag > 0)
					{
						player = GameMidlet.player;
						copyState(player);
					}
				} else
				{
					player = GameMidlet.player;
					copyState(player);
				}
			} else
			{
				copyState(player);
			}
			// Collects the ItemEntry objects that become options.
			Vector list = new Vector<>();
			int custom = target;
			// The value of custom decides whether a list is built, and only 0 builds one. When
			// count is not positive it stays equal to target. Otherwise a non-zero target yields
			// kind, and target 0 yields the result of the text and unit-name checks below, or
			// kind.
			if (count > 0)
			{
				if (custom == 0)
				{
					// With target 0, a text that matches the decoded string sets custom to 1, and
					// any other text sets it to 0.
					custom = text.equals(decodeString(1968278190 + (char)-17362, -1968278190 + -(char)-24446, (int)seed)) ? 1 : 0;
					if (flag < 0)
					{
						if (custom != 0)
						{
							custom = id;
							if (count >= 0)
							{
								Unit unit;
								if ((unit = Level.findActor(custom)) != null)
								{
									// With a negative flag and a matching text, the actor with
									// this id is looked up; if its name matches
									// case-insensitively, ids and names are extended before custom
									// becomes kind.
									custom = unit.name.equalsIgnoreCase(decodeString(1968278190 + (char)-17327, -1968278190 + -(char)-16404, (int)seed)) ? 1 : 0;
									if (code >= '\0')
									{
										if (custom != 0)
										{
											// Append two fixed ids and the extra names
											short[] extendedIds = new short[shorts.length + 2];
											// Copies every original id at the same index, so
											// positions 0 to length-1 keep their meaning and only
											// the last two slots are new.
											int i = 0;
											int check;
											if (flag > 0)
											{
												check = 0;
											} else
											{
												check = 1;
											}
											while (true)
											{
												if (check != 0)
												{
													if (i < shorts.length)
													{
														check = 0;
														continue;
													}
													// After the copy, the two fixed ids take the final
													// two slots; for example, 3 ids become 5, ending in
													// 2134 and 2133.
													extendedIds[extendedIds.length - 2] = 2134;
													extendedIds[extendedIds.length - 1] = 2133;
													shorts = extendedIds;
													if (count > 0)
													{
														Vector nameList = new Vector<>();
														int j = 0;
														int nameCheck;
														if (code < '\0')
														{
															nameCheck = 0;
														} else
														{
															nameCheck = 1;
														}
														while (true)
														{
															Vector nameVector;
															String[] nameArray;
															if (nameCheck != 0)
															{
																if (j < names.length)
																{
																	nameCheck = 0;
																	continue;
																}
																// The names grow the same way, with the original
																// names followed by two entries from
																// Strings.extraNames, so names[i] stays paired with
																// shorts[i].
																nameList.addElement(Strings.extraNames[0]);
																nameList.addElement(Strings.extraNames[1]);
																names = new String[nameList.size()];
																nameVector = nameList;
																nameArray = names;
																if (flag < 0)
																{
																	nameVector.copyInto(nameArray);
																	break;
																}
															} else
															{
																nameVector = nameList;
																nameArray = names;
															}
															nameVector.addElement(nameArray[j]);
															j++;
															nameCheck = 1;
														}
														break;
													}
												} else
												{
													extendedIds[i] = shorts[i];
												}
												i++;
												check = 1;
											}
										}
										// Whatever the name check gave, custom ends as kind on
										// this path.
										custom = kind;
									}
								} else
								{
									custom = kind;
								}
							}
						} else
						{
							custom = kind;
						}
					}
				} else
				{
					custom = kind;
				}
			}
			// Only custom 0 builds and opens a list, and repaintAll runs only on this path.
			if (custom == 0)
			{
				short[] ids = shorts;
				collect:
				{
					int start;
					countIds:
					{
						// With a negative flag and no ids, start is 0 and the whole entity table
						// is filtered.
						if (flag < 0)
						{
							if (ids == null)
							{
								start = 0;
								break countIds;
							}
							ids = shorts;
						}
						start = ids.length;
						if (flag < 0)
						{
							if (start != 0)
							{
								// Given ids replace filtering: each id is resolved through
								// SaveManager.getEntity in order, and breaking out of collect
								// skips the table scan.
								int i = 0;
								int check;
								if (code < '\0')
								{
									check = 0;
								} else
								{
									check = 1;
								}
								while (true)
								{
									if (check != 0)
									{
										if (i >= shorts.length)
										{
											break collect;
										}
										check = 0;
									} else
									{
										list.addElement(SaveManager.getEntity(shorts[i]));
										i++;
										check = 1;
									}
								}
							}
							start = 0;
						}
					}
					// Filter entities
					int i = start;
					int check;
					if (code < '\0')
					{
						check = 0;
					} else
					{
						check = 1;
					}
					while (true)
					{
						if (check != 0)
						{
							if (i >= SaveManager.entities.length)
							{
								break;
							}
							check = 0;
						} else
						{
							// Null slots in SaveManager.entities are skipped when count is
							// positive.
							ItemEntry entry = SaveManager.entities[i];
							ItemEntry current = entry;
							skip:
							{
								if (count > 0)
								{
									if (entry == null)
									{
										break skip;
									}
									entry = current;
								}
								// An entry qualifies when bounds[0] or, failing that, bounds[1] is
								// positive and its alpha equals target; for example, with target
								// 3, bounds {0, 5} and alpha 3 the entry is added, while bounds
								// {0, 0} is skipped.
								int value = entry.bounds[0];
								if (code >= '\0')
								{
									if (value <= 0)
									{
										value = current.bounds[1];
										if (code >= '\0')
										{
											if (value <= 0)
											{
												break skip;
											}
											value = target;
										}
									} else
									{
										value = target;
									}
								}
								if (value == current.alpha)
								{
									list.addElement(current);
								}
							}
							i++;
							check = 1;
						}
					}
				}
				// Targets other than 26 get a single tab; target 26 uses six category tabs.
				int groups = target;
				build:
				{
					if (code >= '\0')
					{
						if (groups != 26)
						{
							// One list with every entry
							Vector options = new Vector<>();
							// Option index i is the position in list, so shorts, when present,
							// must have an id at every index that list reaches.
							int i = 0;
							int check;
							if (count < 0)
							{
								check = 0;
							} else
							{
								check = 1;
							}
							while (true)
							{
								Object element;
								if (check != 0)
								{
									if (i < list.size())
									{
										check = 0;
										continue;
									}
									// An empty options vector returns without opening the list
									// screen.
									element = options;
									if (count >= 0)
									{
										int size = ((Vector)element).size();
										if (code >= '\0')
										{
											if (size <= 0)
											{
												break;
											}
											ListScreen.getInstance().open(openId, (char)openCode, (short)openFlag);
											size = 1;
										}
										// The single tab is made visible and titled with the
										// caller's text.
										ListScreen.visible = (size & 1) != 0;
										ListScreen.getInstance().setTabs((char)tabCode, new String[]{text}, tabId, new Vector[]{options}, null, tabFlag);
										break;
									}
								} else
								{
									element = list.elementAt(i);
								}
								// The nickname comes from names[i] when names is non-null and
								// non-empty, otherwise it stays empty.
								ItemEntry entry = (ItemEntry)element;
								String nickname = "";
								String[] nameArray = names;
								int labelKey;
								nameLookup:
								{
									if (code >= '\0')
									{
										if (nameArray == null)
										{
											labelKey = target;
											break nameLookup;
										}
										nameArray = names;
									}
									labelKey = nameArray.length;
									if (code >= '\0')
									{
										if (labelKey > 0)
										{
											nickname = names[i];
										}
										labelKey = target;
									}
								}
								// With a negative flag, target 100 labels every option with
								// Labels.detail and every other target gets Labels.select.
								int labelSalt = 100;
								String label;
								pickLabel:
								{
									if (flag <= 0)
									{
										if (labelKey == labelSalt)
										{
											label = Labels.detail;
											if (flag < 0)
											{
												break pickLabel;
											}
										}
										labelKey = target;
										labelSalt = 26;
									}
									if (code >= '\0')
									{
										if (labelKey != labelSalt)
										{
											label = Labels.select;
											break pickLabel;
										}
										labelKey = 1968278190 + (char)-17332;
										labelSalt = -1968278190 + -(char)-13466;
									}
									label = decodeString(labelKey, labelSalt, (int)seed);
									if (flag >= 0)
									{
										label = Labels.select;
									}
								}
								// When shorts is null the option carries -1 as its id, and the
								// same value goes into both the action and the entry.
								options.addElement(new OptionEntry(this, label,
										new OptionAction(this, entry, shorts != null ? shorts[i] : (short)-1, target, nickname, id, i), entry,
										shorts != null ? shorts[i] : (short)-1, i, id));
								i++;
								check = 1;
							}
							break build;
						}
						// Target 26 switches to six fixed groups.
						groups = 6;
					}
					// One tab per category
					Vector[] categories = new Vector[groups];
					// The six category vectors are created before any item is sorted into them.
					int i = 0;
					int check;
					if (flag >= 0)
					{
						check = 0;
					} else
					{
						check = 1;
					}
					fill:
					while (true)
					{
						if (check != 0)
						{
							if (i < 6)
							{
								check = 0;
								continue;
							}
							// Separate counters per category give each option its index within its
							// own tab rather than within list.
							int[] categoryCounts = new int[6];
							int item = 0;
							if (count > 0)
							{
								int itemCheck;
								if (flag > 0)
								{
									itemCheck = 0;
								} else
								{
									itemCheck = 1;
								}
								while (true)
								{
									if (itemCheck != 0)
									{
										if (item >= list.size())
										{
											// Count the non-empty categories and category 5 (always a tab), then open the tabs
											int nonEmpty = 0;
											// This count must match the number of tabs filled in
											// the loop below, because tabs, tabIds and tabTitles
											// are sized by it.
											int index = 0;
											int countCheck;
											if (count < 0)
											{
												countCheck = 0;
											} else
											{
												countCheck = 1;
											}
											while (true)
											{
												int size;
												if (countCheck != 0)
												{
													if (index < 6)
													{
														countCheck = 0;
														continue;
													}
													size = 6;
													if (code >= '\0')
													{
														String[] titles = new String[size];
														titles[0] = decodeString(1968278190 + (char)-17335,
																1968278190 + (char)-30542, (int)seed);
														titles[1] = decodeString(1968278190 + (char)-17345,
																-1968278190 + -(char)-3148, (int)seed);
														titles[2] = decodeString(1968278190 + (char)-17344,
																-1968278190 + -(char)-20920, (int)seed);
														titles[3] = decodeString(1968278190 + (char)-17331,
																1968278190 + (char)-9792, (int)seed);
														titles[4] = decodeString(1968278190 + (char)-17337,
																-1968278190 + -(char)-12506, (int)seed);
														titles[5] = decodeString(1968278190 + (char)-17355,
																-1968278190 + -(char)-30760, (int)seed);
														byte[] categoryIds = new byte[6];
														categoryIds[1] = 1;
														categoryIds[2] = 2;
														categoryIds[3] = 3;
														categoryIds[4] = 4;
														categoryIds[5] = 5;
														// The tab arrays hold only the kept categories, so
														// tab indexes can differ from category numbers; for
														// example, empty categories 1 and 3 give four tabs,
														// for categories 0, 2, 4 and 5.
														Vector[] tabs = new Vector[nonEmpty];
														byte[] tabIds = new byte[nonEmpty];
														String[] tabTitles = new String[nonEmpty];
														int tab = 0;
														int category = 0;
														while (true)
														{
															tabEntry:
															{
																savedEntries:
																{
																	int current;
																	savedStart:
																	{
																		int last;
																		lastCheck:
																		{
																			emptyCheck:
																			{
																				// Once all six categories are handled, the list
																				// screen is opened and visible, and the tabs are
																				// installed.
																				if (category >= 6)
																				{
																					ListScreen.getInstance().open(openId, (char)openCode, (short)openFlag);
																					ListScreen.visible = true;
																					ListScreen.getInstance().setTabs((char)tabCode, tabTitles, tabId, tabs, null, tabFlag);
																					if (code < '\0')
																					{
																						current = category;
																						break emptyCheck;
																					}
																					if (flag < 0)
																					{
																						break fill;
																					}
																				}
																				// An empty category other than 5 is skipped without
																				// taking a tab slot.
																				current = categories[category].size();
																				if (count >= 0)
																				{
																					if (current <= 0)
																					{
																						current = category;
																						last = 5;
																						if (count <= 0)
																						{
																							break lastCheck;
																						}
																						if (current != last)
																						{
																							break tabEntry;
																						}
																					}
																					current = category;
																				}
																			}
																			if (code < '\0')
																			{
																				break savedStart;
																			}
																			last = 5;
																		}
																		if (current != last)
																		{
																			break savedEntries;
																		}
																		// The offset is the number of item options already
																		// in category 5, so saved options follow them; for
																		// example, 3 item options give each SavedOption
																		// offset 3.
																		current = categories[5].size();
																	}
																	// Saved entries go to the last category
																	int offset = current;
																	int saved = 0;
																	int savedCheck;
																	if (flag >= 0)
																	{
																		savedCheck = 0;
																	} else
																	{
																		savedCheck = 1;
																	}
																	while (true)
																	{
																		if (savedCheck != 0)
																		{
																			if (saved >= itemList.size())
																			{
																				break;
																			}
																			savedCheck = 0;
																		} else
																		{
																			// Each saved option carries its index in itemList
																			// and the element's value, bound to a SavedAction.
																			SavedEntry savedEntry = (SavedEntry)itemList.elementAt(saved);
																			categories[5]
																					.addElement(new SavedOption(Labels.choose,
																					new SavedAction(this, saved, savedEntry.value), saved, savedEntry, offset));
																			saved++;
																			savedCheck = 1;
																		}
																	}
																}
																// The category's vector, its id and its title are
																// stored at the next free tab position.
																tabs[tab] = categories[category];
																tabIds[tab] = categoryIds[category];
																tabTitles[tab] = titles[category];
																tab++;
															}
															category++;
														}
													}
												} else
												{
													size = categories[index].size();
												}
												if (size > 0 || index == 5)
												{
													nonEmpty++;
												}
												index++;
												countCheck = 1;
											}
										}
										itemCheck = 0;
										continue;
									}
									ItemEntry entry = (ItemEntry)list.elementAt(item);
									String nickname = "";
									int type;
									// With a negative flag, every option in the tabbed view uses
									// the decoded string as its label instead of the caller's
									// text.
									if (flag < 0)
									{
										if (names != null)
										{
											type = names.length;
											if (code >= '\0')
											{
												if (type > 0)
												{
													nickname = names[item];
												}
												text = decodeString(1968278190 + (char)-17361, 1968278190 + (char)-22330, (int)seed);
												type = entry.flip;
											}
										} else
										{
											text = decodeString(1968278190 + (char)-17361, 1968278190 + (char)-22330, (int)seed);
											type = entry.flip;
										}
									} else
									{
										type = entry.flip;
									}
									// Sorting by entry.flip with a negative flag: 20 goes to
									// category 0, 10 to category 1, 52, 53 and 5 to category 2, 60
									// to category 3, 70 to category 4, and any other value to
									// category 5.
									int wanted = 20;
									sort:
									{
										if (flag <= 0)
										{
											if (type == wanted)
											{
												categories[0]
														.addElement(new OptionEntry(this, text,
														new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname, id,
														categoryCounts[0]), entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[0], id));
												categoryCounts[0]++;
												if (count >= 0)
												{
													break sort;
												}
											}
											type = entry.flip;
											wanted = 10;
										}
										if (flag <= 0)
										{
											if (type == wanted)
											{
												categories[1]
														.addElement(new OptionEntry(this, text,
														new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname, id,
														categoryCounts[1]), entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[1], id));
												categoryCounts[1]++;
												if (code >= '\0')
												{
													break sort;
												}
											}
											type = entry.flip;
											wanted = 52;
										}
										third:
										{
											if (code >= '\0')
											{
												if (type == wanted)
												{
													break third;
												}
												type = entry.flip;
												wanted = 53;
											}
											if (flag <= 0)
											{
												if (type == wanted)
												{
													break third;
												}
												type = entry.flip;
												wanted = 5;
											}
											if (count >= 0)
											{
												if (type == wanted)
												{
													break third;
												}
												type = entry.flip;
												wanted = 60;
											}
											if (flag < 0)
											{
												if (type == wanted)
												{
													categories[3]
															.addElement(new OptionEntry(this, text,
															new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname,
															id, categoryCounts[3]), entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[3],
															id));
													categoryCounts[3]++;
													if (count >= 0)
													{
														break sort;
													}
												}
												type = entry.flip;
												wanted = 70;
											}
											if (type == wanted)
											{
												categories[4]
														.addElement(new OptionEntry(this, text,
														new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname, id,
														categoryCounts[4]), entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[4], id));
												categoryCounts[4]++;
												if (flag < 0)
												{
													break sort;
												}
											}
											// Values that match none of the listed flips end here,
											// in the category that also receives the saved
											// entries.
											categories[5]
													.addElement(new OptionEntry(this, text,
													new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname, id,
													categoryCounts[5]), entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[5], id));
											categoryCounts[5]++;
											if (count >= 0)
											{
												break sort;
											}
										}
										// Reached only by breaking out of third, which happens
										// when flip is 52, 53 or 5.
										categories[2]
												.addElement(new OptionEntry(this, text,
												new OptionAction(this, entry, shorts != null ? shorts[item] : (short)-1, target, nickname, id, categoryCounts[2]),
												entry, shorts != null ? shorts[item] : (short)-1, categoryCounts[2], id));
										categoryCounts[2]++;
									}
									item++;
									itemCheck = 1;
								}
							}
						} else
						{
							categories[i] = new Vector<>();
						}
						i++;
						check = 1;
					}
				}
				// Requests a redraw after the list screen has been given its tabs.
				GameCanvas.repaintAll();
			}
		}
	}

	// ===== Static Utilities =====

	public static void setUnitSpeed(int unitId, byte value)
	{
		// The player is checked first because it is compared by id directly rather than looked up
		// through Level.findActor.
		if (unitId == GameMidlet.player.id)
		{
			GameMidlet.player.speed = value;
		} else
		{
			Actor actor;
			// An id with no matching actor is ignored.
			if ((actor = Level.findActor(unitId)) != null)
			{
				actor.speed = value;
			}
		}
	}

	// ===== Option Menu =====

	public final void queueTextOptions(int unitId, int count, String text, String[] names)
	{
		// The three showMenu parameters come from splitting one XOR of two constants into its high
		// 16 bits, the next 16 bits and the low 32 bits.
		long key = 0x3D68924D969EL ^ 0x4C369E5D2572L;
		int keyHigh = (int)(key >>> 48);
		int keyMid = (int)(key << 16 >>> 48);
		int keyLow = (int)(key << 32 >>> 32);
		// A text containing the first keyword shows no menu when the player has skipPrompts set.
		if (text.indexOf(Strings.keywords[0]) != -1)
		{
			if (GameMidlet.player.skipPrompts) return;
		}
		Vector options = new Vector<>();
		for (int i = 0; i < names.length; ++i)
		{
			// Each choice records its index, so ChoiceAction receives the position in names; names
			// must be non-null.
			options.addElement(new MenuItem(names[i], new ChoiceAction(unitId, count, i)));
		}
		GameCanvas.showMenu((short)keyHigh, text, (char)keyMid, keyLow, options);
	}

	public static void setUnitIcon(int unitId, short flagValue)
	{
		Actor actor;
		// Unlike setUnitSpeed, the player is not checked by id here, and only actors that
		// Level.findActor returns are changed.
		if ((actor = Level.findActor(unitId)) != null)
		{
			actor.iconA = flagValue;
		}
	}

	// ===== Messages =====

	public final void addMessage(String message)
	{
		this.messages.addElement(message);
		// A countdown already running is not restarted, so a burst of messages shares one
		// countdown.
		if (this.countdown == 0)
		{
			this.countdown = this.countdownMax;
		}
	}

	public final void showItems(Vector itemDataList)
	{
		long key = 0x364080982C5BL ^ 0x6FAB57FF770BL;
		int keyHigh = (int)(key >>> 48);
		int keyMid = (int)(key << 16 >>> 48);
		int keyLow = (int)(key << 32 >>> 32);
		// An empty vector opens no item menu.
		if (itemDataList.size() != 0)
		{
			Vector eList = new Vector<>();
			for (int i = 0; i < itemDataList.size(); ++i)
			{
				final ItemData data = (ItemData)itemDataList.elementAt(i);
				// Each option keeps both the data's label and the data itself, and its ItemAction
				// is bound to the same data.
				eList.addElement(new ItemOption(data.label, new ItemAction(data), data));
			}
			ItemMenu.getInstance().layoutItems((char)keyHigh, eList, (short)keyMid, keyLow);
		}
	}

	public static void spawnEffect(byte kind, int targetType, short variant, int timer, short x, short y)
	{
		ItemWithTarget effect = new ItemWithTarget(kind, variant, timer);
		// A targetType of -2 places the effect at (x, y) in phase 2, so its start and target are
		// the same point.
		if (targetType == -2)
		{
			effect.positionX = x;
			effect.positionY = y;
			effect.phase = 2;
		} else
		{
			Widget entity;
			if ((entity = Level.findActor(targetType)) != null)
			{
				// Start at the unit's position
				effect.positionX = entity.positionX;
				effect.positionY = entity.positionY;
				effect.phase = 0;
				effect.step = 6;
				effect.progress = 0;
			}
			else
			{
				// An unknown unit id still adds the effect, at (x, y) in phase 4 with progress 100
				// and step 0.
				effect.phase = 4;
				effect.positionX = x;
				effect.positionY = y;
				effect.progress = 100;
				effect.step = 0;
			}
		}
		// Every case aims at (x, y), and adding to Level.effects makes the effect findable by
		// updateEffect.
		effect.targetX = x;
		effect.targetY = y;
		Level.effects.addElement(effect);
		Level.refresh(Level.renderList);
	}

	public static void updateEffect(int projectileId, int abilityId)
	{
		// Find the effect with matching id
		ItemWithTarget projectile = null;
		for (int i = 0; i < Level.effects.size(); ++i)
		{
			Widget effect = (Widget)Level.effects.elementAt(i);
			// The state check runs before the cast, so only widgets in state 5 are treated as
			// ItemWithTarget; the first match wins.
			if (effect.state == 5 && ((ItemWithTarget)effect).effectId == projectileId)
			{
				projectile = (ItemWithTarget)effect;
				break;
			}
		}
		// An id with no matching effect leaves every effect unchanged.
		if (projectile != null)
		{
			Widget e;
			if ((e = Level.findActor(abilityId)) != null)
			{
				// A found unit becomes the new target, and the effect restarts in phase 1 from
				// progress 0.
				projectile.targetX = e.positionX;
				projectile.targetY = e.positionY;
				projectile.phase = 1;
				projectile.progress = 0;
			}
			else
			{
				projectile.progress = 0;
				// A missing unit sends the effect to phase 3 instead, with its old target kept.
				projectile.phase = 3;
			}
			projectile.step = 6;
		}
	}
}
