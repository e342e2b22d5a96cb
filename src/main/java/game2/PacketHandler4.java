/*
 * Reads game packets and turns them into changes on the BoardCanvas singleton, BaseScreen statics
 * and GameState2. start() puts BaseScreen into mode 4, resets Settings3, titles the item menu and
 * installs the one static instance as the host's packet handler. handlePacket first reads two
 * bytes that BaseScreen.acceptsPacket must approve. When keyHigh is positive it then switches on
 * the packet type, and each case reads its fields in a fixed order and hands them to the board or
 * BaseScreen. Type 20, and every packet when keyHigh is not positive, ends in the deal code after
 * the switch.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler4 extends PacketWriter
implements Listener
{
	/**
	 * Created by cinitclone, which the static initializer runs, and nulled by clears; start()
	 * installs whatever it holds at that moment.
	 */
	private static PacketHandler4 instance;

	static
	{
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new PacketHandler4();
	}

	/**
	 * Switches the shared screen state to this game: BaseScreen.mode becomes 4, Settings3 returns
	 * to its default value, and the item menu takes title 1 from the board canvas before the
	 * host's packetHandler is pointed at this instance.
	 */
	public static void start()
	{
		BaseScreen.mode = 4;
		Settings3.activeSetting = Settings3.defaultValue;
		ItemMenu.setTitle(1, BoardCanvas.getInstance());
		Host.instance.packetHandler = instance;
	}

	/**
	 * keyHigh, keyMid and keyLow both steer which branches run and, packed together, give the call
	 * key used for GameState2.apply.
	 */
	public final void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet)
	{
		// Unpack the call key into the values handed on to GameState2.apply
		long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5ed84849eda7L;
		// The unpacked key is split the same way it was packed: bits 63-32, 31-16 and 15-0.
		int callHigh = (int) (key >>> 32);
		int callMid = (int) (key << 32 >>> 48);
		int callLow = (int) (key << 48 >>> 48);
		try
		{
			// Both leading bytes are consumed whatever the type, and a packet that
			// BaseScreen.acceptsPacket refuses is dropped before its type is looked at.
			byte first = packet.input.readByte();
			if (!BaseScreen.acceptsPacket(first, packet.input.readByte()))
			{
				return;
			}
			// packet.type picks the case; only type 20 replaces it with a byte read from the body.
			byte type = packet.type;
			// When keyHigh is not positive the switch is skipped, and every packet is read as a
			// deal by the code after it.
			if (keyHigh > 0)
			{
				switch (type)
				{
					// Type 20 wraps a deal: the real hand type is read, and the break leads into
					// the deal code after the switch.
					case 20:
					{
						type = packet.input.readByte();
						break;
					}
					case 21:
					{
						// Wire order: turn player id, acting player id, an action byte, then
						// actionArg only when the action is not -1.
						int turnPlayer = packet.input.readInt();
						int actingPlayer = packet.input.readInt();
						byte action = packet.input.readByte();
						byte actionArg = 0;
						// keyLow is a char and never negative, so this test always holds; the same
						// is true of every keyLow >= '\0' test below.
						if (keyLow >= '\0')
						{
							if (action != -1)
							{
								actionArg = packet.input.readByte();
							}
							GameState2.refresh();
						}
						BoardCanvas board = BoardCanvas.getInstance();
						int left = action;
						int right = -1;
						if (keyLow > '\0')
						{
							// Action -1 carries no card. The menu is cleared and GameState2.apply
							// gets the unpacked call key with the default text, and no other board
							// field changes.
							if (left == right)
							{
								board.clearMenu();
								GameState2.apply(callHigh, (char) callMid, callLow, StringRegistry.defaultText);
								return;
							}
							left = turnPlayer;
							right = GameMidlet.player.id;
						}
						if (keyHigh >= 0)
						{
							// A turn player that is the local player ends any drag in progress.
							if (left == right)
							{
								board.endSelection();
							}
							board.clearUnused();
							BaseScreen.turnStart = GameState2.now();
							// left and right both become the acting player's seat index, which is
							// kept in seat below.
							left = BaseScreen.indexOf(actingPlayer);
							right = left;
						}
						int seat = right;
						right = -1;
						if (keyLow >= '\0')
						{
							// An acting player with seat -1 ends handling here, before seat
							// indexes pilePositions, rowRuns and trayCounts.
							if (left == right)
							{
								return;
							}
							// The drawn card starts at the x of the pile on the acting player's
							// side; the y is taken from the same pile at the end.
							board.cursor.x = BaseScreen.pilePositions[BaseScreen.seatSides[seat]].x;
							left = actingPlayer;
							right = GameMidlet.player.id;
						}
						if (keyMid >= 0)
						{
							// The discarded card flies from the acting player's pile, the local player's from its rack
							// slot (anchor.x + selected * cardWidth).
							if (left == right)
							{
								board.cursor.x = board.anchor.x + board.selected * BoardCanvas.cardWidth;
							}
							left = turnPlayer;
							right = GameMidlet.player.id;
						}
						// The rack is regrouped only when the turn passes to the local player; a free place (firstEmpty)
						// of 3 or less, not -1 (a full pile), also restores the main menu.
						update:
						{
							BoardCanvas target;
							layout:
							{
								if (keyMid > 0)
								{
									if (left != right)
									{
										break update;
									}
									target = board;
									if (keyHigh <= 0)
									{
										break layout;
									}
									left = BoardCanvas.firstEmpty(target.slotCards[BaseScreen.localSeat]);
									right = -1;
								}
								if (left != right)
								{
									target = board;
									if (keyLow >= '\0')
									{
										if (BoardCanvas.firstEmpty(target.slotCards[BaseScreen.localSeat]) <= 3)
										{
											board.setMainMenu();
										}
										board.clearUnused();
										target = board;
									}
								}
								else
								{
									board.clearUnused();
									target = board;
								}
							}
							target.refreshGroups();
						}
						// Every card that gets this far is stored the same way: action becomes
						// drawnValue, turnPlayer becomes board.mode, actingPlayer becomes
						// fromScreen, and the acting seat's tray count goes up by one.
						board.cursor.y = BaseScreen.pilePositions[BaseScreen.seatSides[seat]].y;
						board.drawnValue = action;
						board.mode = turnPlayer;
						board.fromScreen = actingPlayer;
						board.rowRuns[seat] = actionArg;
						board.dirty = true;
						board.trayCounts[seat]++;
						return;
					}
					case 49:
					{
						// Wire order: turn player id, then the value stored in
						// BaseScreen.turnTime.
						int turnPlayer = packet.input.readInt();
						int turnParam = packet.input.readInt();
						BoardCanvas board = BoardCanvas.getInstance();
						// value is a long so that it can hold, in turn, a seat index, a player id
						// and the GameState2.now() result.
						long value = BaseScreen.indexOf(turnPlayer);
						int right = -1;
						if (keyMid >= 0)
						{
							// Unknown turn players are ignored, and the turn time is stored only for a
							// known one.
							if (value == right)
							{
								return;
							}
							BaseScreen.turnTime = turnParam;
							value = turnPlayer;
							if (keyLow <= '\0')
							{
								BaseScreen.turnStart = value;
								return;
							}
							right = GameMidlet.player.id;
						}
						// A turn passing from another player to the local one restores the menu and
						// lays out the rack; either way the new turn player is stored and turnStart
						// refreshed.
						if (value == right)
						{
							value = board.mode;
							if (keyLow > '\0')
							{
								// Comparing with the stored board.mode keeps a repeated packet for
								// the same local turn from resetting the menu and layout.
								if (value != turnPlayer)
								{
									board.setMainMenu();
									board.layoutBoard(false);
								}
								board.mode = turnPlayer;
								value = GameState2.now();
							}
						}
						else
						{
							board.mode = turnPlayer;
							value = GameState2.now();
						}
						BaseScreen.turnStart = value;
						return;
					}
					case 51:
					{
						// Wire order: four header ints that are read past, four totals ints, then
						// row bytes until the stream is empty; only totals and rows reach setRows.
						int[] header = new int[4];
						int index = 0;
						int advance;
						if (keyLow < '\0')
						{
							advance = 0;
						}
						else
						{
							advance = 1;
						}
						while (true)
						{
							int[] target;
							if (advance != 0)
							{
								if (index < 4)
								{
									advance = 0;
									continue;
								}
								target = new int[4];
								if (keyMid >= 0)
								{
									int[] totals = target;
									int totalIndex = 0;
									int nextTotal;
									if (keyMid < 0)
									{
										nextTotal = 0;
									}
									else
									{
										nextTotal = 1;
									}
									while (true)
									{
										if (nextTotal != 0)
										{
											if (totalIndex >= 4)
											{
												// All 4 rows of 11 cells are first set to -1 by the
												// fill loop below, so any cell the packet does not
												// send stays -1.
												int[][] rows = new int[4][11];
												int row = 0;
												int nextRow;
												if (keyMid < 0)
												{
													nextRow = 0;
												}
												else
												{
													nextRow = 1;
												}
												while (true)
												{
													int column;
													if (nextRow != 0)
													{
														if (row < 4)
														{
															nextRow = 0;
															continue;
														}
														row = 0;
														column = 0;
														if (keyLow >= '\0')
														{
															int nextCell;
															if (keyMid < 0)
															{
																nextCell = 0;
															}
															else
															{
																nextCell = 1;
															}
															while (true)
															{
																int value;
																readCell:
																{
																	if (nextCell == 0)
																	{
																		// Example: bytes 5, 7, -1, 2 leave rows[0] starting
																		// 5, 7 and rows[1] starting 2, with every other cell
																		// -1; a -1 read on row 3 only resets the column.
																		value = packet.input.readByte();
																		int cell = value;
																		int limit = -1;
																		if (keyMid >= 0)
																		{
																			// -1 closes the current row
																			if (value == limit)
																			{
																				int resetColumn = row;
																				if (keyLow > '\0')
																				{
																					if (resetColumn < 3)
																					{
																						row++;
																					}
																					resetColumn = 0;
																				}
																				column = resetColumn;
																				if (keyMid >= 0)
																				{
																					nextCell = 1;
																					continue;
																				}
																			}
																			rows[row][column] = cell;
																			value = column;
																			if (keyMid < 0)
																			{
																				break readCell;
																			}
																			limit = 10;
																		}
																		// column stops at 10, so a row sent with more than
																		// eleven bytes keeps overwriting its last cell
																		// instead of running past the array.
																		if (value < limit)
																		{
																			column++;
																			nextCell = 1;
																			continue;
																		}
																		nextCell = 1;
																		continue;
																	}
																	// available() is checked before each byte; once it
																	// is 0 or less, the totals and rows go to setRows.
																	value = packet.input.available();
																}
																if (value <= 0)
																{
																	GameState2.refresh();
																	BoardCanvas.getInstance().setRows(totals, rows);
																	if (keyLow > '\0')
																	{
																		return;
																	}
																	nextCell = 1;
																	continue;
																}
																nextCell = 0;
															}
														}
													}
													else
													{
														column = 0;
													}
													int fill;
													if (keyHigh < 0)
													{
														fill = 0;
													}
													else
													{
														fill = 1;
													}
													while (true)
													{
														if (fill != 0)
														{
															if (column >= 11)
															{
																row++;
																nextRow = 1;
																break;
															}
															fill = 0;
															continue;
														}
														rows[row][column] = -1;
														column++;
														fill = 1;
													}
												}
											}
											nextTotal = 0;
											continue;
										}
										totals[totalIndex] = packet.input.readInt();
										totalIndex++;
										nextTotal = 1;
									}
								}
							}
							else
							{
								target = header;
							}
							target[index] = packet.input.readInt();
							index++;
							advance = 1;
						}
					}
					case 62:
					{
						// Wire order: a round type byte, three ints, up to three mark bytes for
						// each of four rows, then card bytes until the stream is empty.
						byte roundType = packet.input.readByte();
						int startValue = packet.input.readInt();
						int targetValue = packet.input.readInt();
						int extraValue = packet.input.readInt();
						// cards is 4 by 4 and marks 4 by 3; the fill loop below sets every cell of
						// both to -1 before any mark or card is read.
						int[][] cards = new int[4][4];
						int[][] marks = new int[4][3];
						int row = 0;
						int nextRow;
						if (keyMid < 0)
						{
							nextRow = 0;
						}
						else
						{
							nextRow = 1;
						}
						while (true)
						{
							int column;
							if (nextRow != 0)
							{
								if (row < 4)
								{
									nextRow = 0;
									continue;
								}
								row = 0;
								column = 0;
								int current = 0;
								if (keyLow >= '\0')
								{
									int nextMarkRow;
									if (keyHigh <= 0)
									{
										nextMarkRow = 0;
									}
									else
									{
										nextMarkRow = 1;
									}
									while (true)
									{
										if (nextMarkRow != 0)
										{
											if (current >= 4)
											{
												while (true)
												{
													// available() is read before every card byte; 0 or
													// less hands the round type, the three ints and both
													// arrays to startLevel.
													int remaining = packet.input.available();
													while (true)
													{
														if (remaining <= 0)
														{
															BoardCanvas.getInstance().startLevel(roundType, startValue, targetValue, cards, marks, extraValue);
															if (keyLow > '\0')
															{
																return;
															}
														}
														else
														{
															// Cards fill row by row, and column stops at 3. On
															// rows 0 to 2 a -1 byte moves on to the next row; on
															// the last row -1 is stored like a card. Example: 4,
															// 9, -1, 6 give cards[0] = 4, 9, -1, -1 and cards[1]
															// = 6, -1, -1, -1.
															current = packet.input.readByte();
														}
														remaining = row;
														int limit = 3;
														store:
														{
															if (keyLow >= '\0')
															{
																if (remaining < limit)
																{
																	remaining = current;
																	limit = -1;
																	if (keyLow < '\0')
																	{
																		break store;
																	}
																	if (remaining == limit)
																	{
																		row++;
																		column = 0;
																		if (keyHigh > 0)
																		{
																			break;
																		}
																	}
																}
																cards[row][column] = current;
																remaining = column;
																if (keyLow < '\0')
																{
																	continue;
																}
																limit = 3;
															}
														}
														if (remaining < limit)
														{
															column++;
														}
														break;
													}
												}
											}
											nextMarkRow = 0;
											continue;
										}
										int markColumn = 0;
										int nextMark;
										if (keyHigh <= 0)
										{
											nextMark = 0;
										}
										else
										{
											nextMark = 1;
										}
										while (true)
										{
											if (nextMark != 0)
											{
												if (markColumn < 3)
												{
													nextMark = 0;
													continue;
												}
											}
											else
											{
												// A mark row ends after three marks, or at a -1 byte
												// (or -2 when keyMid is positive), which is consumed
												// but not stored; after three marks no ending byte
												// is read. Example: 8, -1 leaves that row as 8, -1,
												// -1.
												byte mark = packet.input.readByte();
												byte markValue = mark;
												int terminator = -2;
												if (keyMid > 0)
												{
													if (mark == terminator)
													{
														break;
													}
													mark = markValue;
													terminator = -1;
												}
												if (mark != terminator)
												{
													marks[current][markColumn] = markValue;
													markColumn++;
													nextMark = 1;
													continue;
												}
											}
											break;
										}
										current++;
										nextMarkRow = 1;
									}
								}
							}
							else
							{
								column = 0;
							}
							int fill;
							if (keyLow < '\0')
							{
								fill = 0;
							}
							else
							{
								fill = 1;
							}
							while (true)
							{
								if (fill != 0)
								{
									if (column >= 4)
									{
										row++;
										nextRow = 1;
										break;
									}
									fill = 0;
									continue;
								}
								int[] line = cards[row];
								int slot = column;
								int empty = -1;
								if (keyHigh > 0)
								{
									line[slot] = empty;
									if (column < 3)
									{
										line = marks[row];
										slot = column;
										empty = -1;
										line[slot] = empty;
									}
								}
								else
								{
									line[slot] = empty;
								}
								column++;
								fill = 1;
							}
						}
					}
					case 63:
					{
						// Carries only a phase byte, which is passed to markSelect.
						byte phase = packet.input.readByte();
						GameState2.refresh();
						BoardCanvas.getInstance().markSelect(phase);
						return;
					}
					case 64:
					{
						// Wire order: amount int, flag boolean, an extra byte only when the flag
						// is set, then a final byte passed to placeTile as last.
						int amount = packet.input.readInt();
						int flag = packet.input.readBoolean() ? 1 : 0;
						byte extra = 0;
						int last = flag;
						if (keyHigh > 0)
						{
							if (last != 0)
							{
								extra = packet.input.readByte();
							}
							last = packet.input.readByte();
						}
						GameState2.refresh();
						BoardCanvas.getInstance().placeTile(flag != 0, extra, amount, (byte) last);
						return;
					}
					case 65:
					{
						// Wire order: amount int, the hasCards and extraFlag booleans, then, only
						// when hasCards is set, four header ints that are read past and card bytes
						// up to the end of the stream.
						int amount = packet.input.readInt();
						boolean hasCards = packet.input.readBoolean();
						boolean extraFlag = packet.input.readBoolean();
						int[] header = new int[4];
						// cards stays all zeros when hasCards is false; otherwise all 12 slots are
						// set to -1 before the bytes overwrite them in order.
						int[] cards = new int[12];
						if (keyMid > 0)
						{
							if (hasCards)
							{
								int index = 0;
								int nextHeader;
								if (keyHigh <= 0)
								{
									nextHeader = 0;
								}
								else
								{
									nextHeader = 1;
								}
								readHand:
								while (true)
								{
									if (nextHeader != 0)
									{
										if (index < 4)
										{
											nextHeader = 0;
											continue;
										}
										index = 0;
										if (keyLow > '\0')
										{
											int nextClear;
											if (keyMid < 0)
											{
												nextClear = 0;
											}
											else
											{
												nextClear = 1;
											}
											while (true)
											{
												if (nextClear != 0)
												{
													if (index < 12)
													{
														nextClear = 0;
														continue;
													}
													index = 0;
													if (keyLow > '\0')
													{
														int nextRead;
														if (keyMid <= 0)
														{
															nextRead = 0;
														}
														else
														{
															nextRead = 1;
														}
														while (true)
														{
															if (nextRead != 0)
															{
																if (packet.input.available() <= 0)
																{
																	break readHand;
																}
																nextRead = 0;
															}
															else
															{
																// A thirteenth card byte would throw
																// ArrayIndexOutOfBoundsException, which the outer
																// catch prints, and setRow is then not called.
																cards[index] = packet.input.readByte();
																index++;
																nextRead = 1;
															}
														}
													}
												}
												else
												{
													cards[index] = -1;
												}
												index++;
												nextClear = 1;
											}
										}
									}
									else
									{
										header[index] = packet.input.readInt();
									}
									index++;
									nextHeader = 1;
								}
							}
							GameState2.refresh();
							BoardCanvas.getInstance().setRow(hasCards, cards, extraFlag, amount);
						}
						return;
					}
					case 67:
					{
						// choice stays -1 unless chosen is true, in which case one more byte is
						// read into it.
						boolean chosen = packet.input.readBoolean();
						byte choice = -1;
						if (keyHigh > 0)
						{
							if (chosen)
							{
								choice = packet.input.readByte();
							}
							GameState2.refresh();
							BoardCanvas.getInstance().removeTile(chosen, choice);
						}
						return;
					}
					case 68:
					{
						byte result = packet.input.readByte();
						GameState2.refresh();
						BoardCanvas board = BoardCanvas.getInstance();
						// The selection ends and the board unlocks before the result is looked at,
						// whatever its value.
						board.endSelection();
						board.locked = false;
						int value = result;
						BoardCanvas target;
						settle:
						{
							if (keyHigh > 0)
							{
								// Result 0 (accepted) of a new meld (lastAction -1): the held card goes into the selected
								// rack slot with group 0.
								if (value == 0)
								{
									int move = board.lastAction;
									if (keyLow >= '\0')
									{
										if (move == -1)
										{
											// selectedCard is then replaced, so the rack slot no longer shares an object with it.
											board.board[board.selected] = board.selectedCard;
											board.board[board.selected].mode = 0;
											board.selectedCard = new Sprite2((byte) -1, true);
											BoardCanvas owner = board;
											if (keyLow >= '\0')
											{
												if (owner.moveSlot != board.selected)
												{
													board.clearUnused();
													board.refreshGroups();
												}
												owner = board;
											}
											// moveSlot is reset even when the card came from the
											// selected slot and the groups were left alone.
											owner.moveSlot = -1;
											if (keyMid > 0)
											{
												break settle;
											}
										}
										target = board;
										if (keyMid < 0)
										{
											target.layoutBoard(false);
											return;
										}
										move = target.lastAction;
									}
									// Result 0 of an extended meld (lastAction = the card's old group): the held card is dropped
									// and, unless it came from the selected slot, the card there loses its group.
									if (move < 0)
									{
										break settle;
									}
									board.selectedCard = new Sprite2((byte) -1, true);
									target = board;
									if (keyMid < 0)
									{
										target.layoutBoard(false);
										return;
									}
									if (target.moveSlot == board.selected)
									{
										break settle;
									}
									board.board[board.selected].mode = 0;
									board.clearUnused();
									board.refreshGroups();
									if (keyHigh > 0)
									{
										break settle;
									}
								}
								// For a non-zero result, value becomes lastAction, so the code
								// below can tell a new meld (-1) from a group number (0 or more).
								value = board.lastAction;
							}
							// Any other result (rejected): the card goes back to moveSlot, and for an extended meld to
							// its old group (lastAction).
							if (keyHigh >= 0)
							{
								if (value == -1)
								{
									board.clearSlot(board.selected);
									board.commitSelected();
									if (keyMid >= 0)
									{
										break settle;
									}
								}
								target = board;
								if (keyMid < 0)
								{
									target.layoutBoard(false);
									return;
								}
								value = target.lastAction;
							}
							if (value >= 0)
							{
								board.clearSlot(board.selected);
								board.commitSelected();
								// Example: result 3 with lastAction 2 clears the selected slot,
								// commits the held card and gives the card at moveSlot group 2. A
								// lastAction below -1 skips both branches.
								board.board[board.moveSlot].mode = (byte) board.lastAction;
							}
						}
						// -2 matches neither -1 nor a group, so a repeated result changes no cards.
						board.lastAction = -2;
						target = board;
						target.layoutBoard(false);
						return;
					}
					case 69:
					{
						// Four score ints follow and are read past; only the winner and the last discarder are announced.
						int resultValue = packet.input.readInt();
						int[] scores = new int[4];
						int index = 0;
						int advance;
						if (keyMid < 0)
						{
							advance = 0;
						}
						else
						{
							advance = 1;
						}
						while (true)
						{
							if (advance != 0)
							{
								if (index >= 4)
								{
									BoardCanvas board = BoardCanvas.getInstance();
									// activeRow takes the result int, which is announced with the
									// result label. fromScreen, the acting player last stored by
									// type 21, is announced with the value label.
									board.boardDirty = true;
									board.setDefaultMenu();
									board.activeRow = resultValue;
									board.showResult = true;
									BaseScreen.showPlayerMessage(board.activeRow, StringRegistry.resultLabel);
									BaseScreen.showPlayerMessage(board.fromScreen, StringRegistry.valueLabel);
									return;
								}
								advance = 0;
								continue;
							}
							scores[index] = packet.input.readInt();
							index++;
							advance = 1;
						}
					}
					case 70:
					{
						// This int is read only to move the stream past it.
						packet.input.readInt();
						BoardCanvas board;
						(board = BoardCanvas.getInstance()).boardDirty = true;
						board.setDefaultMenu();
						boolean pending = BaseScreen.active;
						// keyLow is a char and never negative, so pending always ends up true; the
						// local player is announced (as winner) only when BaseScreen was not active.
						if (keyLow >= '\0')
						{
							if (!pending)
							{
								board.activeRow = BaseScreen.localSeat;
								// The seat index picks the Hero from BaseScreen.players, and its
								// id is what showPlayerMessage receives.
								BaseScreen.showPlayerMessage(((Hero) BaseScreen.players.elementAt(board.activeRow)).id, StringRegistry.nameLabel);
							}
							pending = true;
						}
						BaseScreen.pending = pending;
						return;
					}
					default:
						return;
				}
			}
			byte handType = type;
			// A deal is nine card bytes, each wrapped in a Sprite2, followed by two ints.
			Vector cards = new Vector<>();
			int index = 0;
			int advance;
			if (keyMid < 0)
			{
				advance = 0;
			}
			else
			{
				advance = 1;
			}
			while (true)
			{
				if (advance != 0)
				{
					if (index < 9)
					{
						advance = 0;
						continue;
					}
					// index is reused to hold the first trailing int once the nine cards are in.
					index = packet.input.readInt();
					int secondValue = packet.input.readInt();
					GameState2.refresh();
					// BaseScreen.reset runs only after the whole deal has been read, so a read
					// that throws stops the packet before anything is reset.
					BaseScreen.reset();
					BoardCanvas.getInstance().startGame(handType, cards, index, secondValue);
					if (keyHigh > 0)
					{
						return;
					}
				}
				else
				{
					byte card = packet.input.readByte();
					cards.addElement(new Sprite2(card));
				}
				index++;
				advance = 1;
			}
		}
		catch (Exception e)
		{
			// Any read or handler error is printed and the rest of the packet is ignored; nothing
			// set before the throw is undone.
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Drops the shared instance; cinitclone creates a new one.
	 */
	public static void clears()
	{
		instance = null;
	}
}
