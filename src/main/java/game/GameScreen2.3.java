/*
 * Handles map events for other players and for the locally selected unit. It registers and removes
 * players, turns typed commands into packets or save reports, shows chat text and speech bubbles,
 * and sets up paired states for duels and other two-player actions. The static fields selectedUnit
 * and effects2 are shared state that the static helpers read and change. Several methods pack
 * their key arguments into one long seed, XOR it with a fixed constant for each downstream call,
 * and cut the result into the int, short or char arguments that call expects.
 */
package game;

import game.main.GameMidlet;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Receives packets as a PacketListener, and keeps most handlers static so that other classes can
 * call them without an instance.
 */
public final class GameScreen2 extends BaseScreen3 implements PacketListener {

	public boolean active = true;

	/**
	 * Unit that typed commands and status requests apply to; null means none is chosen. sendAction
	 * reads its id without a check, so it must be set before that call.
	 */
	public static Character selectedUnit;

	/**
	 * Effects list from which removePlayerById drops the effect that GameScreen.findUnit returns
	 * for a removed id.
	 */
	public static Vector effects2;

	public static int firstSlot;

	public static Vector unitList;

	public static int stage;

	/**
	 * Does nothing for players whose lowercased name is in GameSession.entries. Otherwise it
	 * refreshes the level, sorts items and marks the player removed, then drops any registry entry
	 * with the same id before registering this object in its place.
	 */
	public static void removePlayer(Character player) {
		if (!GameSession.entries.contains(player.name.toLowerCase())) {
			syncTag(player);
			player.sortItems();
			player.removed = true;
			Character other;
			if ((other = UnitRegistry.lookup(player.id)) != null) {
				UnitRegistry.units.removeElement(other);
			}

			UnitRegistry.register(player);
		}
	}

	/**
	 * Copies the level from the category-50 animation record that findAnimationByCategory returns
	 * for the player's pending items; the level stays as it is when none is found.
	 */
	private static void syncTag(Character player) {
		AnimationRecord record;
		if ((record = GameDataLoader.findAnimationByCategory(player.pending, 50)) != null) {
			player.level = record.level;
		}

	}

	/**
	 * An unknown id does nothing; a known player collects its item, is flagged moving, and loses
	 * its effect from effects2 if one exists.
	 */
	public static void removePlayerById(int id) {
		Character player;
		if ((player = UnitRegistry.lookup(id)) != null) {
			player.collectItem();
			player.moving = true;
			Effect effect;
			if ((effect = GameScreen.findUnit(id)) != null) {
				effects2.removeElement(effect);
			}
		}

	}

	public final void relayMessage(int channel, long keyHigh, byte keyLow) {
		// the call keys are packed together and split again for each call
		long seed = keyHigh << 8 | (long) keyLow << 56 >>> 56;
		// The shift pair on keyLow keeps only its low 8 bits, unsigned, so a keyLow of -1 adds 255
		// to the seed.
		long messageKey = seed ^ 0x4d9197d95c30L;
		int messageA = (int) (messageKey >>> 32);
		int messageB = (int) (messageKey << 32 >>> 56);
		int messageC = (int) (messageKey << 40 >>> 40);
		// XOR with zero leaves the seed as it is, so superHigh gives back the low 56 bits of
		// keyHigh and superLow the original byte, and the superclass gets the same keys this call
		// received.
		long superKey = seed ^ 0L;
		long superHigh = superKey >>> 8;
		int superLow = (int) (superKey << 56 >>> 56);
		TextEntryScreen.getInstance().showMessage(channel, messageA, (byte) messageB, this, messageC);
		super.relayMessage(channel, superHigh, (byte) superLow);
	}

	/**
	 * Returns true only when Integer.parseInt accepts the text: "12" and "-3" pass, while "",
	 * "1.5" and values beyond the int range fail.
	 */
	private static boolean isInteger(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (NumberFormatException numberformatexception) {
			return false;
		}
	}

	public final void handleCommand(short keyHigh, String command, char keyMid, int keyLow) {
		// the call keys are packed together and split again for each call
		long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		// Each XOR makes a separate key; here reportA is the top 32 bits, reportB bits 16 to 31
		// and reportC the low 16 bits.
		long reportKey = seed ^ 0x5affdac236caL;
		int reportA = (int) (reportKey >>> 32);
		int reportB = (int) (reportKey << 32 >>> 48);
		int reportC = (int) (reportKey << 48 >>> 48);
		long longReportKey = seed ^ 0x889f1af7567L;
		long longReportHigh = longReportKey >>> 16;
		int longReportLow = (int) (longReportKey << 48 >>> 48);
		long nameKey = seed ^ 0x35cb455c597L;
		int nameA = (int) (nameKey >>> 32);
		int nameB = (int) (nameKey << 32 >>> 48);
		int nameC = (int) (nameKey << 48 >>> 48);
		long requestKey = seed ^ 0x3d77efb0d353L;
		int requestA = (int) (requestKey >>> 48);
		int requestB = (int) (requestKey << 16 >>> 32);
		int requestC = (int) (requestKey << 48 >>> 48);
		long packetKey = seed ^ 0x3b2377617c05L;
		int packetA = (int) (packetKey >>> 48);
		int packetB = (int) (packetKey << 16 >>> 32);
		int packetC = (int) (packetKey << 48 >>> 48);
		// Blank or whitespace-only commands do nothing.
		if (!command.trim().equals("")) {
			// With a non-negative keyLow, a command that holds this decoded marker anywhere is
			// written whole as a report for the selected unit, and is dropped when no unit is
			// selected.
			int indexOf = command.indexOf(decodeString(-762565260 - -(char) -25899, 762565260 - (char) -18365, (int) seed));
			if (keyLow >= 0) {
				if (indexOf != -1) {
					if (GameScreen2.selectedUnit != null) {
						SaveReport.getInstance().writeIntString(GameScreen2.selectedUnit.id, reportA, reportB, reportC,
								command);
						return;
					}
					return;
				}
				// From here on the second marker counts only when it starts the command, because
				// indexOf is compared with 0.
				indexOf = command.indexOf(decodeString(-762565260 - -(char) -25855, 762565260 - (char) -23286, (int) seed));
			}
			if (keyMid >= '\0') {
				bubbleCheck: {
					if (indexOf == 0) {
						Actor unit = GameScreen2.selectedUnit;
						if (keyLow > 0) {
							if (unit == null) {
								break bubbleCheck;
							}
							unit = GameScreen2.selectedUnit;
						}
						SpeechBubble bubble = unit.bubble;
						if (keyHigh >= 0) {
							if (bubble == null) {
								break bubbleCheck;
							}
							bubble = GameScreen2.selectedUnit.bubble;
						}
						if (bubble.lines != null) {
							String reply = command
									+ decodeString(-762565260 - -(char) -25898, -762565260 - -(char) -24513, (int) seed);
							int line = 0;
							int appending;
							if (keyLow <= 0) {
								appending = 0;
							} else {
								appending = 1;
							}
							while (true) {
								if (appending != 0) {
									if (line < GameScreen2.selectedUnit.bubble.lines.length) {
										appending = 0;
										continue;
									}
									reply = reply
											+ decodeString(-762565260 - -(char) -25891, -762565260 - -(char) -27980,
													(int) seed);
									SaveReport.getInstance().writeIntString(GameScreen2.selectedUnit.id, reportA, reportB,
											reportC, reply);
									if (keyHigh >= 0) {
										return;
									}
								} else {
									reply = reply + " " + GameScreen2.selectedUnit.bubble.lines[line];
								}
								line++;
								appending = 1;
							}
						}
					}
				}
				// "k" followed by an integer sends a packet that carries UnitRegistry.phase and
				// that number, so "k42" sends 42.
				indexOf = command.startsWith("k") ? 1 : 0;
			}
			if (keyMid >= '\0') {
				if (indexOf != 0) {
					indexOf = isInteger(command.substring(1, command.length())) ? 1 : 0;
					if (keyLow > 0) {
						if (indexOf != 0) {
							ClientSender.getInstance().sendPacket(UnitRegistry.phase, (short) packetA,
									Integer.parseInt(command.substring(1, command.length())), packetB, (short) packetC);
							return;
						}
						indexOf = command.startsWith("m") ? 1 : 0;
					}
				} else {
					indexOf = command.startsWith("m") ? 1 : 0;
				}
			}
			if (keyLow > 0) {
				if (indexOf != 0) {
					// "m" plus an integer sends that number with -1. When keyMid > 0 and the
					// number differs from phase, timeout becomes 300 and lastValue becomes 100;
					// when keyMid is 0, lastValue takes the number. For example, "m7" with phase 3
					// sends 7 and sets lastValue to 100.
					indexOf = isInteger(command.substring(1, command.length())) ? 1 : 0;
					if (keyHigh >= 0) {
						if (indexOf != 0) {
							int parseInt = Integer.parseInt(command.substring(1, command.length()));
							if (keyMid > '\0') {
								if (parseInt != UnitRegistry.phase) {
									UnitRegistry.timeout = 300;
									parseInt = 100;
									UnitRegistry.lastValue = parseInt;
								}
							} else {
								UnitRegistry.lastValue = parseInt;
							}
							ClientSender.getInstance().sendPacket(Integer.parseInt(command.substring(1, command.length())),
									(short) packetA, -1, packetB, (short) packetC);
							return;
						}
						indexOf = command.startsWith("r") ? 1 : 0;
					}
				} else {
					indexOf = command.startsWith("r") ? 1 : 0;
				}
			}
			rangeCheck: {
				if (keyMid > '\0') {
					if (indexOf != 0) {
						// "r" plus an integer writes a report that pairs the number with the
						// selected unit's id, or with -1 when no unit is selected.
						indexOf = isInteger(command.substring(1, command.length())) ? 1 : 0;
						if (keyHigh < 0) {
							break rangeCheck;
						}
						if (indexOf != 0) {
							if (GameScreen2.selectedUnit != null) {
								SaveReport.getInstance().writeLongShort(
										Integer.parseInt(command.substring(1, command.length())),
										GameScreen2.selectedUnit.id, longReportHigh, (short) longReportLow);
								return;
							}
							SaveReport.getInstance().writeLongShort(Integer.parseInt(command.substring(1, command.length())),
									-1, longReportHigh, (short) longReportLow);
							return;
						}
					}
					// Otherwise the whole command is compared with a name that is decoded through
					// reverseDecode, base64Decode and GridMenu.decodeString.
					indexOf = command.equals(GridMenu.decodeString(
							GridMenu.base64Decode(GridMenu.reverseDecode(
									decodeString(-762565260 - -(char) -25905, 762565260 - (char) -16958, (int) seed))),
							nameA, (short) nameB, (char) nameC)) ? 1 : 0;
				}
			}
			// A command that matches none of the prefixes above is sent as a request packet with
			// its raw text.
			if (keyHigh >= 0) {
				if (indexOf == 0) {
					ClientSender.getInstance().sendPacket((char) requestA, command, requestB, (char) requestC);
					return;
				}
				indexOf = TextEntryScreen.delayMs;
			}
			if (keyHigh >= 0) {
				// A match on the decoded name toggles delayMs: 2000 becomes 600, and any other
				// value, for example 600 or 0, becomes 2000.
				indexOf = indexOf == 2000 ? 600 : 2000;
			}
			TextEntryScreen.delayMs = indexOf;
			PrintStream out = System.out;
			int delay = TextEntryScreen.delayMs;
			return;
		}

	}

	public static void sendChatMessage(char keyHigh, char keyMid, int senderId, String message, int keyLow) {
		// keyHigh fills bits 48 to 63, keyMid bits 32 to 47 and keyLow bits 0 to 31; nameKey is
		// later cut into 16-, 16- and 32-bit parts.
		long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long notifyKey = seed ^ 0x2108c290194dL;
		long notifyHigh = notifyKey >>> 16;
		int notifyLow = (int) (notifyKey << 48 >>> 48);
		long nameKey = seed ^ 0x1b6b374d03a1L;
		int nameA = (int) (nameKey >>> 48);
		int nameB = (int) (nameKey << 16 >>> 48);
		int nameC = (int) (nameKey << 32 >>> 32);
		// Nothing happens in phase 24; with a non-negative keyHigh, phase 53 is also skipped
		// before the sender is looked up.
		if (UnitRegistry.phase != 24) {
			int id = UnitRegistry.phase;
			if (keyHigh >= '\0') {
				if (id == 53) {
					return;
				}
				id = senderId;
			}
			Actor actor = UnitRegistry.lookup(id);
			Actor speaker = actor;
			if (keyHigh >= '\0') {
				if (actor == null) {
					return;
				}
				actor = speaker;
			}
			// Speakers whose name passes GridMenu.containsName, or whose lowercased name is in
			// GameSession.entries, are ignored.
			boolean flag = GridMenu.containsName(actor.name);
			if (keyMid > '\0') {
				if (flag) {
					return;
				}
				flag = GameSession.entries.contains(speaker.name.toLowerCase());
			}
			if (!flag) {
				// Clearing the bubble first lets setText start a fresh one; the byte is 1 for
				// sender ids at or above 2000000000 and 0 below that.
				speaker.bubble = null;
				String text = message;
				int i6 = senderId;
				if (keyMid >= '\0') {
					i6 = i6 >= 2000000000 ? 1 : 0;
				}
				speaker.setText(100, text, (byte) i6);
				int value = senderId;
				int limit = 2000000000;
				// Senders below 2000000000 get a chat line of a formatted prefix, the speaker's
				// name and the message, and that combined text replaces message.
				if (keyLow >= 0) {
					if (value < limit) {
						App app = App.getInstance();
						message = "(" + App.formatName((char) nameA, (char) nameB, nameC)
								+ decodeString(-1463134410 + -(char) -15473, 1463134410 + (char) -21109, (int) seed)
								+ speaker.name
								+ decodeString(-1463134410 + -(char) -15481, 1463134410 + (char) -22018, (int) seed)
								+ message;
						app.chat.addLines(message);
					}
					value = senderId;
					limit = 2000000000;
				}
				// Senders at or above 2000000000 raise a notification in phase 6. In phase 58 they
				// are printed to the console: id 2000000005 in phase 58 skips the notification,
				// then with keyLow > 0 value and limit both become 58, so the message is printed.
				if (keyLow >= 0) {
					if (value >= limit) {
						value = UnitRegistry.phase;
						limit = 6;
						if (keyMid >= '\0') {
							if (value == limit) {
								Notifier.notify(speaker.name, message, notifyHigh, (char) notifyLow);
							}
							value = senderId;
							limit = 2000000000;
						}
					} else {
						value = senderId;
						limit = 2000000000;
					}
				}
				if (keyLow > 0) {
					if (value < limit) {
						return;
					}
					value = UnitRegistry.phase;
					limit = 58;
				}

				if (value == limit) {
					Console.print(message);
				}
			}
		}

	}

	/**
	 * Sends command 101 for the selected unit only when one is chosen and its state is 0; the
	 * XORed constant is split into its high bits and low 16 bits.
	 */
	protected static void sendStatus() {
		long key = 0x2e7b582277b4L ^ 0x351414e701d7L;
		long keyHigh = key >>> 16;
		int keyLow = (int) (key << 48 >>> 48);
		if (selectedUnit != null && selectedUnit.state == 0) {
			ClientSender.getInstance().sendCommand(selectedUnit.id, 101, keyHigh, (char) keyLow);
		}
	}

	/**
	 * Sends the given action code for the selected unit with a fixed key split the same way as in
	 * sendStatus.
	 */
	public static void sendAction(int action) {
		long key = 0x1dd2ac97e741L ^ 0x6bde0529122L;
		ClientSender.getInstance().sendCommand(selectedUnit.id, action, key >>> 16, (char) (int) (key << 48 >>> 48));
	}

	/**
	 * With a non-negative keyLow, both characters must exist and have state 0. They are then
	 * locked on each other: challenger's lockId is the opponent id, and both targetIds are the
	 * challenger id.
	 */
	void handleDuel(int accepted, int challengerId, int opponentId, int duelType, int stake, int keyHigh, int keyLow) {
		long seed = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
		Character challenger = UnitRegistry.lookup(challengerId);
		Character opponent = UnitRegistry.lookup(opponentId);
		if (challenger != null) {
			Character checked = opponent;
			if (keyLow > 0) {
				if (checked == null) {
					return;
				}
				checked = challenger;
			}
			int value = checked.state;
			if (keyLow >= 0) {
				if (value != 0) {
					return;
				}
				value = opponent.state;
			}
			if (keyLow >= 0) {
				if (value != 0) {
					return;
				}
				challenger.lockId = opponent.id;
				challenger.targetId = challenger.id;
				opponent.targetId = challenger.id;
				opponent.lockId = opponent.id;
				value = challengerId;
			}
			int localId = GameMidlet.session.id;
			// When the local player is the challenger, it walks to 15 pixels beside the opponent
			// on its own side; from posX 40 toward an opponent at 100 the target is 85, and from
			// 130 it is 115.
			if (keyHigh > 0) {
				if (value == localId) {
					GameMidlet.session.targetY = opponent.posY;
					int baseX = GameMidlet.session.posX;
					int offset = opponent.posX;
					int targetX;
					if (keyHigh >= 0) {
						if (baseX < offset) {
							targetX = opponent.posX - 15;
							if (keyLow <= 0) {
								baseX = opponent.posX;
								offset = 15;
								targetX = baseX + offset;
							}
						} else {
							baseX = opponent.posX;
							offset = 15;
							targetX = baseX + offset;
						}
					} else {
						targetX = baseX + offset;
					}
					GameMidlet.session.targetX = targetX;
					sendCoords(targetX, opponent.posY, GameMidlet.session.facing, GameMidlet.session.mapIndex);
				}
				value = opponentId;
				localId = GameMidlet.session.id;
			}
			Character last;
			resetFrame: {
				resetExpressions: {
					itemMessage: {
						// When the local player is the opponent, it resends its own position
						// facing away from the challenger's facing: 0 becomes Actor.flippedFacing,
						// and any other value becomes 0.
						if (keyLow > 0) {
							if (value == localId) {
								int ownX = GameMidlet.session.posX;
								int ownY = GameMidlet.session.posY;
								byte facing = challenger.facing;
								if (keyLow > 0) {
									facing = facing == 0 ? Actor.flippedFacing : (byte) 0;
								}
								sendCoords(ownX, ownY, facing, GameMidlet.session.mapIndex);
							}
							value = accepted;
							if (keyHigh < 0) {
								break itemMessage;
							}
							localId = 1;
						}
						// An accepted value of 1 branches on duelType. Type 0 marks both players
						// refused (-3). Type 100 sets -2 and walks to posY+5, and type 101 sets 11
						// and approaches 20 pixels from the near side; both apply only if the
						// opponent is idle. Types 102 and 103 set 12 and store the stake in
						// flagCount, and other types post a decoded message.
						if (value == localId) {
							opponent.frameTimer = -1;
							if (keyHigh > 0) {
								otherType: {
									challengeType: {
										approachType: {
											switch (duelType) {
											case 0:
												challenger.state = -3;
												opponent.state = -3;
												addMessage(challenger.name + " " + Strings2.textRefused + opponent.name);
												if (keyHigh < 0) {
													break;
												}
												break resetExpressions;
											case 100:
												break;
											case 101:
												break approachType;
											case 102:
											case 103:
												break challengeType;
											default:
												break otherType;
											}
											last = opponent;
											if (keyLow <= 0) {
												break resetFrame;
											}
											if (last.state != 0) {
												break resetExpressions;
											}
											challenger.state = -2;
											opponent.state = -2;
											challenger.moves.removeAllElements();
											opponent.moves.removeAllElements();
											challenger.partner = opponent;
											challenger.setTarget(opponent.posX, opponent.posY + 5);
											if (keyLow > 0) {
												break resetExpressions;
											}
										}
										last = opponent;
										if (keyLow <= 0) {
											break resetFrame;
										}
										if (last.state != 0) {
											break resetExpressions;
										}
										challenger.state = 11;
										opponent.state = 11;
										challenger.moves.removeAllElements();
										opponent.moves.removeAllElements();
										challenger.partner = opponent;
										Character mover = challenger;
										if (keyLow >= 0) {
											if (mover.posX < opponent.posX) {
												challenger.setTarget(opponent.posX - 20, opponent.posY + 2);
												if (keyHigh >= 0) {
													break resetExpressions;
												}
											}
											mover = challenger;
										}
										mover.setTarget(opponent.posX + 20, opponent.posY + 2);
										if (keyLow >= 0) {
											break resetExpressions;
										}
									}
									challenger.state = 12;
									opponent.state = 12;
									opponent.flagCount = challenger.flagCount = (short) stake;
									addMessage(challenger.name + " " + Strings2.textChallenge + " " + opponent.name);
									if (keyHigh >= 0) {
										break resetExpressions;
									}
								}
								addMessage(challenger.name
										+ decodeString(-788517120 + -(char) -29666, 788517120 + (char) -26556, (int) seed)
										+ " " + opponent.name);
							}
							if (keyHigh > 0) {
								break resetExpressions;
							}
						}
						// A non-accepted value puts the challenger in state 9 and the opponent in
						// state 8, stores duelType in the opponent's counter, and announces the
						// label of that record as used on the opponent.
						challenger.state = 9;
						opponent.state = 8;
						opponent.frameTimer = -1;
						opponent.counter = duelType;
						value = (short) duelType;
					}
					SpriteObject record = GameDataLoader.getRecord((short) value);
					addMessage(challenger.name + " " + Strings2.textUsed + " " + record.label + " " + Strings2.textOn + " "
							+ opponent.name);
				}
				// Paths that break to resetFrame skip these resets and zero only the opponent's
				// frame, because last is the opponent there.
				opponent.lastExpression = opponent.expression;
				opponent.frameIndex = 0;
				challenger.lastExpression = challenger.expression;
				last = challenger;
			}
			last.frameIndex = 0;
		}
	}

	/**
	 * If pending already holds a link of the category of the counter's animation record, that link
	 * is retyped to the counter; otherwise a new item is added and the list is re-sorted.
	 */
	public static void addDefaultItem(Character player) {
		Item3 item;
		if ((item = GameDataLoader.findLinkByType(
				((AnimationRecord) GameDataLoader.getRecord((short) player.counter)).category, player.pending)) == null) {
			player.addItem(new Item3((short) player.counter));
			player.sortItems();
			return;
		}
		item.kind = (short) player.counter;
	}

	public static void announceAction(int keyHigh, Character target, char keyMid, short keyLow) {
		// keyHigh fills bits 32 and up, keyMid bits 16 to 31 and keyLow bits 0 to 15.
		long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long showKey = seed ^ 0x22756cb1ee06L;
		int showA = (int) (showKey >>> 32);
		int showB = (int) (showKey << 32 >>> 48);
		int showC = (int) (showKey << 48 >>> 48);
		long packetKey = seed ^ 0x7d91edb3be98L;
		int packetA = (int) (packetKey >>> 32);
		int packetB = (int) (packetKey << 32 >>> 48);
		int packetC = (int) (packetKey << 48 >>> 48);
		// A null target does nothing; otherwise the packet naming the target is sent before the
		// notice is shown.
		if (target != null) {
			ClientSender.getInstance().sendPacket(packetA, (char) packetB, target.id, (char) packetC);
			Game.show(showA, (char) showB, showC, Strings2.textNotice + " " + target.name
					+ decodeString(-1794741510 - 32413, 1794741510 + 28363, (int) seed) + Strings2.textAccept);
		}
	}

	public final void showDialog(Character target, String string) {
		// Both buttons hold the target, so the accept and decline handlers act on that character.
		ChatPanel panel = new ChatPanel(Strings2.textRequestTitle, -2, new Label(Strings2.textAccept, new ActionHandler(target)),
				new Label(Strings2.textDecline, new ClickHandler2(target)), false);
		panel.addLines(string);
		App app = App.getInstance();
		panel.ready = true;
		app.showScreen(panel);
		// After showScreen, the frame counter advances only if the current screen is not the App
		// itself.
		if (Game.currentScreen != App.getInstance())
			BaseScreen3.frameCounter++;
	}

	public static void sendNotice(boolean reset, String string) {
		long key = 0x795d2c6846b0L ^ 0x20bb2a23c1c9L;
		int showA = (int) (key >>> 32);
		int showB = (int) (key << 32 >>> 48);
		int showC = (int) (key << 48 >>> 48);
		// When reset is true, the current trade is cleared before the notice appears.
		if (reset) {
			TradeMenu.getInstance();
			TradeMenu.clearCurrent();
		}
		Game.show(showA, (char) showB, showC, string);
	}

	protected static void sendUpdate(short keyHigh, char keyMid, int keyLow) {
		long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
		long alertKey = seed ^ 0x2f574e6e2a0L;
		int alertA = (int) (alertKey >>> 48);
		int alertB = (int) (alertKey << 16 >>> 48);
		int alertC = (int) (alertKey << 32 >>> 32);
		long stateKey = seed ^ 0x2d13d117d85bL;
		int stateA = (int) (stateKey >>> 32);
		int stateB = (int) (stateKey << 32 >>> 48);
		int stateC = (int) (stateKey << 48 >>> 48);
		// Without a selected unit, neither the alert nor the state packet is sent.
		if (selectedUnit != null) {
			Game.showAlert(Strings2.textNotice, (short) alertA, (char) alertB, alertC);
			ClientSender.getInstance().sendState(selectedUnit.id, stateA, (char) stateB, stateC);
		}
	}

	public static void removeItem(int playerId, int itemId) {
		Character player;
		Item3 item;
		// Ignores the local player's own id, unknown players, and item ids that are not in that
		// player's pending list.
		if (playerId != GameMidlet.session.id && (player = UnitRegistry.lookup(playerId)) != null
				&& (item = GameDataLoader.findLinkById(player.pending, itemId)) != null) {
			player.pending.removeElement(item);
		}
	}

	public final void setPlayerList(Vector vector) {
		// The seed is fixed, so the view and shop keys are the same on every call.
		long seed = 118161402859611L;
		long viewKey = seed ^ 0x631524fde680L;
		int viewA = (int) (viewKey >>> 32);
		int viewB = (int) (viewKey << 32 >>> 32);
		long shopKey = seed ^ 0x5cff35cbdba0L;
		int shopA = (int) (shopKey >>> 32);
		int shopB = (int) (shopKey << 32 >>> 48);
		int shopC = (int) (shopKey << 48 >>> 48);
		// Stores the list first, then reopens the shop if the grid menu is active, or refreshes
		// the battle view otherwise.
		GameMidlet.players = vector;
		if (GridMenu.getInstance().active) {
			GridMenu.getInstance();
			GridMenu.openShop(shopA, (short) shopB, (char) shopC);
			return;
		}
		refreshBattleView(viewA, viewB);
	}
}
