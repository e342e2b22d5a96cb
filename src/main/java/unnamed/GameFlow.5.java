/*
 * Handles game-side events for actors on the current level. It parses typed chat commands into
 * network requests, shows and logs speech from other actors, and settles two-actor interactions
 * such as declines, moves, challenges and gifts. It also sends simple requests for the selected
 * unit. The static selectedUnit supplies the actor id for most outgoing messages, and the static
 * items vector loses entries when actors leave. Several methods take a number split over two or
 * three parameters and rebuild a 64-bit seed from them. XORs with constants yield the call
 * arguments, and the signs of the parts decide which branches run.
 */
package unnamed;
import java.io.PrintStream;
import java.util.Vector;

import main.GameMidlet;

public final class GameFlow extends BaseScreen4 implements Listener {

	/**
	 * Only acts on actors whose lower-cased name is not in GameEngine.entries. It refreshes the
	 * level from the actor's items, sorts them and flags the actor as removed. Then it drops any
	 * level actor already stored under the same id before adding this one, so the old object is
	 * not left next to the new one.
	 */
	public static void dismiss(Actor actor) {
		if (!GameEngine.entries.contains(actor.name.toLowerCase())) {
			stop(actor);
			actor.sortItems();
			actor.removed = true;
			Actor previous;
			if ((previous = Level.findActor(actor.id)) != null) {
				Level.actors.removeElement(previous);
			}
			Level.addActor(actor);
		}
	}

	/**
	 * Copies the level from the unit definition that SaveManager finds in the actor's items under
	 * code 50. If no such definition is found, the actor keeps its current level.
	 */
	private static void stop(Actor actor) {
		MonsterDef def;
		if ((def = SaveManager.findUnitByCode(actor.items, 50)) != null) {
			actor.level = def.level;
		}
	}

	/**
	 * Does nothing for an id with no level actor. Otherwise the actor leaves and is flagged
	 * departed, and its EntryIndex entry, if any, is taken out of the shared items vector.
	 */
	public static void removeActor(int id) {
		Actor actor;
		if ((actor = Level.findActor(id)) != null) {
			actor.leave();
			actor.departed = true;
			UnitEntry entry;
			if ((entry = EntryIndex.find(id)) != null) {
				items.removeElement(entry);
			}
		}
	}

	public final void onEvent(int target, long key, byte keyLow) {
		// the key parts carry the arguments for the two calls below
		long packed = key << 8 | (long) keyLow << 56 >>> 56;
		long dispatchKey = packed ^ 0x4d9197d95c30L;
		// From the XORed key, bits 63..32 become the first argument, bits 31..24 the byte argument
		// and bits 23..0 the last argument.
		int dispatchA = (int) (dispatchKey >>> 32);
		int dispatchB = (int) (dispatchKey << 32 >>> 56);
		int dispatchC = (int) (dispatchKey << 40 >>> 40);
		// XOR with zero leaves packed unchanged. superHigh therefore gives back key with its top 8
		// bits cleared, and superLow gives back keyLow's byte.
		long superKey = packed ^ 0L;
		long superHigh = superKey >>> 8;
		int superLow = (int) (superKey << 56 >>> 56);
		// MenuScreen sees the event before the base class handles it.
		MenuScreen.getInstance().dispatch(target, dispatchA, (byte) dispatchB, this, dispatchC);
		super.onEvent(target, superHigh, (byte) superLow);
	}

	/**
	 * Returns false for an empty string and for digits outside the int range, since parseInt
	 * throws on both. Callers pass the text after a one-letter prefix, so a bare "k" yields false.
	 */
	private static boolean isNumber(String paramString) {
		try {
			Integer.parseInt(paramString);
			return true;
		} catch (NumberFormatException localNumberFormatException) {
			return false;
		}

	}

	public final void handleCommand(short seedHigh, String command, char seedMid, int seedLow) {
		// the three seed parts carry the arguments for the calls below
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long sendKey = seed ^ 0x5affdac236caL;
		int sendA = (int) (sendKey >>> 32);
		int sendB = (int) (sendKey << 32 >>> 48);
		int sendC = (int) (sendKey << 48 >>> 48);
		long requestKey = seed ^ 0x889f1af7567L;
		long requestHigh = requestKey >>> 16;
		int requestLow = (int) (requestKey << 48 >>> 48);
		long textKey = seed ^ 0x35cb455c597L;
		int textA = (int) (textKey >>> 32);
		int textB = (int) (textKey << 32 >>> 48);
		int textC = (int) (textKey << 48 >>> 48);
		long lineKey = seed ^ 0x3d77efb0d353L;
		int lineA = (int) (lineKey >>> 48);
		int lineB = (int) (lineKey << 16 >>> 32);
		int lineC = (int) (lineKey << 48 >>> 48);
		long moveKey = seed ^ 0x3b2377617c05L;
		int moveA = (int) (moveKey >>> 48);
		int moveB = (int) (moveKey << 16 >>> 32);
		int moveC = (int) (moveKey << 48 >>> 48);
		// Blank or whitespace-only input is dropped without sending anything.
		if (!command.trim().equals("")) {
			// found holds a position here. If the first decoded marker appears anywhere, the whole
			// command goes out for the selected unit, or is silently dropped when no unit is
			// selected.
			int found = command.indexOf(decodeString(-762565260 - -(char) -25899, 762565260 - (char) -18365, (int) seed));
			if (seedLow >= 0) {
				if (found != -1) {
					if (GameFlow.selectedUnit != null) {
						CommandChannel.get().sendCommand(GameFlow.selectedUnit.id, sendA, sendB, sendC, command);
						return;
					}
					return;
				}
				// From here found is tested against 0, so this second marker only matters when the
				// command starts with it.
				found = command.indexOf(decodeString(-762565260 - -(char) -25855, 762565260 - (char) -23286, (int) seed));
			}
			if (seedMid >= '\0') {
				checkBubble: {
					if (found == 0) {
						BaseActor unit = GameFlow.selectedUnit;
						if (seedLow > 0) {
							if (unit == null) {
								break checkBubble;
							}
							unit = GameFlow.selectedUnit;
						}
						Bubble bubble = unit.bubble;
						if (seedHigh >= 0) {
							if (bubble == null) {
								break checkBubble;
							}
							bubble = GameFlow.selectedUnit.bubble;
						}
						// The text sent is the command, then a decoded suffix, then each bubble
						// line after a space, then a decoded ending. For lines {"a","b"} that
						// gives command + suffix + " a b" + ending.
						if (bubble.lines != null) {
							String text = new StringBuffer(String.valueOf(command))
									.append(decodeString(-762565260 - -(char) -25898, -762565260 - -(char) -24513, (int) seed))
									.toString();
							int lineIndex = 0;
							int more;
							if (seedLow <= 0) {
								more = 0;
							} else {
								more = 1;
							}
							// more switches between checking the index and appending a line.
							// Starting with more set checks bounds first, so an empty lines array
							// sends the text at once. Starting with it clear appends lines[0]
							// before the first check.
							while (true) {
								if (more != 0) {
									if (lineIndex < GameFlow.selectedUnit.bubble.lines.length) {
										more = 0;
										continue;
									}
									text = new StringBuffer(String.valueOf(text))
											.append(decodeString(-762565260 - -(char) -25891, -762565260 - -(char) -27980,
											(int) seed)).toString();
									CommandChannel.get().sendCommand(GameFlow.selectedUnit.id, sendA, sendB, sendC, text);
									if (seedHigh >= 0) {
										return;
									}
								} else {
									text = new StringBuffer(String.valueOf(text)).append(" ")
											.append(GameFlow.selectedUnit.bubble.lines[lineIndex]).toString();
								}
								lineIndex++;
								more = 1;
							}
						}
					}
				}
				// A command starting with "k" followed by a number sends that number for the
				// current Level.phase. Any other command is passed on to the "m" test.
				found = command.startsWith("k") ? 1 : 0;
			}
			if (seedMid >= '\0') {
				if (found != 0) {
					found = isNumber(command.substring(1, command.length())) ? 1 : 0;
					if (seedLow > 0) {
						if (found != 0) {
							Messenger.get().send(Level.phase, (short) moveA, Integer.parseInt(command.substring(1, command.length())), moveB,
									(short) moveC);
							return;
						}
						found = command.startsWith("m") ? 1 : 0;
					}
				} else {
					found = command.startsWith("m") ? 1 : 0;
				}
			}
			if (seedLow > 0) {
				if (found != 0) {
					found = isNumber(command.substring(1, command.length())) ? 1 : 0;
					if (seedHigh >= 0) {
						if (found != 0) {
							// For "m" plus a number, a map id different from Level.phase sets
							// delay 300 and speed 100. The sent id is parsed again from the
							// command, so reusing mapId for the speed does not change what is
							// sent.
							int mapId = Integer.parseInt(command.substring(1, command.length()));
							if (seedMid > '\0') {
								if (mapId != Level.phase) {
									Level.delay = 300;
									mapId = 100;
									Level.speed = mapId;
								}
							} else {
								Level.speed = mapId;
							}
							// -1 takes the place of the value that the "k" branch fills with its
							// number.
							Messenger.get().send(Integer.parseInt(command.substring(1, command.length())), (short) moveA, -1, moveB, (short) moveC);
							return;
						}
						// Commands that fail the "m" number test fall through to the "r" test.
						found = command.startsWith("r") ? 1 : 0;
					}
				} else {
					found = command.startsWith("r") ? 1 : 0;
				}
			}
			checkRequest: {
				if (seedMid > '\0') {
					if (found != 0) {
						found = isNumber(command.substring(1, command.length())) ? 1 : 0;
						if (seedHigh < 0) {
							break checkRequest;
						}
						if (found != 0) {
							if (GameFlow.selectedUnit != null) {
								// An "r" request carries the selected unit's id, or -1 when no
								// unit is selected.
								CommandChannel.get().sendRequest(Integer.parseInt(command.substring(1, command.length())), GameFlow.selectedUnit.id, requestHigh, (short) requestLow);
								return;
							}
							CommandChannel.get().sendRequest(Integer.parseInt(command.substring(1, command.length())), -1, requestHigh, (short) requestLow);
							return;
						}
					}
					// found becomes 1 only when the whole command equals the decoded text. Any
					// other command is sent below as an ordinary chat line.
					found = command.equals(TextTools.unscramble(TextTools.decode(TextTools.reverse(decodeString(-762565260 - -(char) -25905, 762565260 - (char) -16958, (int) seed))),
							textA, (short) textB, (char) textC)) ? 1 : 0;
				}
			}
			if (seedHigh >= 0) {
				if (found == 0) {
					Messenger.get().sendLine((char) lineA, command, lineB, (char) lineC);
					return;
				}
				found = MenuScreen.repeatDelay;
			}
			if (seedHigh >= 0) {
				// Toggles MenuScreen.repeatDelay. A current value of 2000 becomes 600, and any
				// other value becomes 2000.
				found = found == 2000 ? 600 : 2000;
			}
			MenuScreen.repeatDelay = found;
			PrintStream out = System.out;
			int delay = MenuScreen.repeatDelay;
			return;
		}
	}

	public static void sendTownMessage(char seedHigh, char seedMid, int actorId, String message, int seedLow) {
		// The seed uses the same bit layout as in handleCommand, with seedHigh taken as an
		// unsigned char.
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long soundKey = seed ^ 0x2108c290194dL;
		long soundHigh = soundKey >>> 16;
		int soundLow = (int) (soundKey << 48 >>> 48);
		long pointKey = seed ^ 0x1b6b374d03a1L;
		int pointA = (int) (pointKey >>> 48);
		int pointB = (int) (pointKey << 16 >>> 48);
		int pointC = (int) (pointKey << 32 >>> 32);
		// No speech is shown while Level.phase is 24 or 53.
		if (Level.phase != 24) {
			int id = Level.phase;
			if (seedHigh >= '\0') {
				if (id == 53) {
					return;
				}
				id = actorId;
			}
			// The speaker is looked up by actorId, and an unknown id returns quietly.
			BaseActor found = Level.findActor(id);
			BaseActor speaker = found;
			if (seedHigh >= '\0') {
				if (found == null) {
					return;
				}
				found = speaker;
			}
			// Speakers on the TextTools ignore list, or whose lower-cased name is in
			// GameEngine.entries, are skipped.
			boolean ignored = TextTools.isIgnored(found.name);
			if (seedMid > '\0') {
				if (ignored) {
					return;
				}
				ignored = GameEngine.entries.contains(speaker.name.toLowerCase());
			}
			if (!ignored) {
				speaker.bubble = null;
				String text = message;
				int mode = actorId;
				if (seedMid >= '\0') {
					// Ids at or above 2000000000 speak with mode 1 and all others with mode 0. The
					// same threshold decides the logging, sound and music below.
					mode = mode >= 2000000000 ? 1 : 0;
				}
				speaker.say(100, text, (byte) mode);
				int left = actorId;
				int right = 2000000000;
				if (seedLow >= 0) {
					// Only ids below the threshold get a renderer log line, built as "(", the
					// formatted point, decoded text, the name, decoded text, then the message.
					if (left < right) {
						Renderer localRenderer = Renderer.current();
						message = new StringBuffer("(").append(Renderer.formatPoint((char) pointA, (char) pointB, pointC))
								.append(decodeString(-1463134410 + -(char) -15473, 1463134410 + (char) -21109, (int) seed))
								.append(speaker.name)
								.append(decodeString(-1463134410 + -(char) -15481, 1463134410 + (char) -22018, (int) seed))
								.append(message).toString();
						localRenderer.log.add(message);
					}
					left = actorId;
					right = 2000000000;
				}
				if (seedLow >= 0) {
					if (left >= right) {
						left = Level.phase;
						right = 6;
						if (seedMid >= '\0') {
							// For ids at or above the threshold, a sound plays only while
							// Level.phase is 6.
							if (left == right) {
								SoundOption.playSound(speaker.name, message, soundHigh, (char) soundLow);
							}
							left = actorId;
							right = 2000000000;
						}
					} else {
						left = actorId;
						right = 2000000000;
					}
				}
				if (seedLow > 0) {
					// Ids below the threshold stop here. Higher ids play the message as music when
					// Level.phase is 58.
					if (left < right) {
						return;
					}
					left = Level.phase;
					right = 58;
				}
				if (left == right) {
					MusicOption.playMusic(message);
				}
			}
		}
	}

	protected static void sendReady() {
		long key = 0x2e7b582277b4L ^ 0x351414e701d7L;
		long keyHigh = key >>> 16;
		int keyLow = (int) (key << 48 >>> 48);
		// Sends code 101 only when a unit is selected and its state is 0.
		if (selectedUnit != null && selectedUnit.state == 0) {
			Messenger.get().sendRaw(selectedUnit.id, 101, keyHigh, (char) keyLow);
		}
	}

	public static void sendAction(int action) {
		long key = 0x1dd2ac97e741L ^ 0x6bde0529122L;
		// Reads selectedUnit.id directly, so a unit must be selected before this is called.
		Messenger.get().sendRaw(selectedUnit.id, action, key >>> 16, (char) (int) (key << 48 >>> 48));
	}

	/**
	 * Both actors must exist and have state 0 before anything changes. The two actors are then
	 * linked through targetId and sourceId, and their states, positions, hp and timers are updated
	 * according to kind and type.
	 */
	void resolveInteraction(int kind, int sourceId, int targetId, int type, int amount, int seedHigh, int seedLow) {
		long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
		Actor source = Level.findActor(sourceId);
		Actor target = Level.findActor(targetId);
		if (source != null) {
			Actor check = target;
			if (seedLow > 0) {
				if (check == null) {
					return;
				}
				check = source;
			}
			int value = check.state;
			if (seedLow >= 0) {
				if (value != 0) {
					return;
				}
				value = target.state;
			}
			if (seedLow >= 0) {
				if (value != 0) {
					return;
				}
				source.targetId = target.id;
				source.sourceId = source.id;
				target.sourceId = source.id;
				target.targetId = target.id;
				value = sourceId;
			}
			// When the player is the source, it is sent 15 pixels to the side of the target at the
			// target's y. With the player left of a target at x 100, the destination is 85.
			int other = GameMidlet.player.id;
			if (seedHigh > 0) {
				if (value == other) {
					GameMidlet.player.targetY = target.y;
					int left = GameMidlet.player.x;
					int right = target.x;
					int destX;
					if (seedHigh >= 0) {
						if (left < right) {
							destX = target.x - 15;
							if (seedLow <= 0) {
								left = target.x;
								right = 15;
								destX = left + right;
							}
						} else {
							left = target.x;
							right = 15;
							destX = left + right;
						}
					} else {
						destX = left + right;
					}
					GameMidlet.player.targetX = destX;
					placePlayer(destX, target.y, GameMidlet.player.dir, GameMidlet.player.anim);
				}
				value = targetId;
				other = GameMidlet.player.id;
			}
			Actor last;
			resetTimer: {
				resetBoth: {
					announceGift: {
						if (seedLow > 0) {
							// When the player is the target, it is turned to BaseActor.defaultDir
							// if the source faces 0, and to 0 otherwise.
							if (value == other) {
								int px = GameMidlet.player.x;
								int py = GameMidlet.player.y;
								byte dir = source.dir;
								if (seedLow > 0) {
									dir = dir == 0 ? BaseActor.defaultDir : (byte) 0;
								}
								placePlayer(px, py, dir, GameMidlet.player.anim);
							}
							value = kind;
							if (seedHigh < 0) {
								break announceGift;
							}
							other = 1;
						}
						// Kind 1 chooses its outcome by type, and any other kind is handled as a
						// gift. pendingAction is cleared on the target in both cases.
						if (value == other) {
							target.pendingAction = -1;
							if (seedHigh > 0) {
								unknownType: {
									tradeType: {
										fightType: {
											switch (type) {
												// Type 0 sets both actors to -3 and announces a
												// decline. Type 100 sets -2 and walks the source to
												// 5 pixels below the target.
												case 0:
													source.state = -3;
													target.state = -3;
													addMessage(new StringBuffer(String.valueOf(source.name)).append(" ").append(Strings2.declinedText)
															.append(target.name).toString());
													if (seedHigh < 0) {
														break;
													}
													break resetBoth;
												case 100:
													break;
												case 101:
													break fightType;
												case 102:
												case 103:
													break tradeType;
												default:
													break unknownType;
											}
											last = target;
											if (seedLow <= 0) {
												break resetTimer;
											}
											// The type 100 and 101 moves go ahead only while the
											// target's state is still 0.
											if (last.state != 0) {
												break resetBoth;
											}
											source.state = -2;
											target.state = -2;
											source.path.removeAllElements();
											target.path.removeAllElements();
											source.opponent = target;
											source.moveTo(target.x, target.y + 5);
											if (seedLow > 0) {
												break resetBoth;
											}
										}
										last = target;
										if (seedLow <= 0) {
											break resetTimer;
										}
										if (last.state != 0) {
											break resetBoth;
										}
										// Type 101 sets both actors to 11 and places the source 20
										// pixels left or right of the target, on its side, 2
										// pixels lower.
										source.state = 11;
										target.state = 11;
										source.path.removeAllElements();
										target.path.removeAllElements();
										source.opponent = target;
										Actor mover = source;
										if (seedLow >= 0) {
											if (mover.x < target.x) {
												source.moveTo(target.x - 20, target.y + 2);
												if (seedHigh >= 0) {
													break resetBoth;
												}
											}
											mover = source;
										}
										mover.moveTo(target.x + 20, target.y + 2);
										if (seedLow >= 0) {
											break resetBoth;
										}
									}
									// Types 102 and 103 set both actors to 12 and store the same
									// amount on each, truncated to a short. Unknown types only
									// post a message.
									source.state = 12;
									target.state = 12;
									target.amount = source.amount = (short) amount;
									addMessage(new StringBuffer(String.valueOf(source.name)).append(" ").append(Strings2.challengedText).append(" ")
											.append(target.name).toString());
									if (seedHigh >= 0) {
										break resetBoth;
									}
								}
								addMessage(new StringBuffer(String.valueOf(source.name))
										.append(decodeString(-788517120 + -(char) -29666, 788517120 + (char) -26556, (int) seed))
										.append(" ").append(target.name).toString());
							}
							if (seedHigh > 0) {
								break resetBoth;
							}
						}
						// A gift sets the source to 9 and the target to 8, and uses type as the
						// item code. The item's definition supplies the name in the message.
						source.state = 9;
						target.state = 8;
						target.pendingAction = -1;
						target.itemCode = type;
						value = (short) type;
					}
					ItemDef def = SaveManager.getDef((short) value);
					addMessage(new StringBuffer(String.valueOf(source.name)).append(" ").append(Strings2.gaveText).append(" ").append(def.name)
							.append(" ").append(Strings2.toText).append(" ").append(target.name).toString());
				}
				// The settled outcomes restore both actors to full hp. The target's timer and the
				// source's timer are both cleared.
				target.hp = target.maxHp;
				target.timer = 0;
				source.hp = source.maxHp;
				last = source;
			}
			last.timer = 0;
		}
	}

	public static void updateEntry(Actor actor) {
		EntryRef entry;
		// Looks for an entry in the actor's items whose category matches that of the definition
		// for actor.itemCode, which must be a MonsterDef. If one exists, its code is overwritten
		// so no second entry of that category is added. Otherwise a new entry is added and the
		// items are sorted.
		if ((entry = SaveManager.findEntry(((MonsterDef) SaveManager.getDef((short) actor.itemCode)).category, actor.items)) == null) {
			actor.addEntry(new EntryRef((short) actor.itemCode));
			actor.sortItems();
			return;
		}
		entry.code = (short) actor.itemCode;
	}

	public static void sendAlert(int seedHigh, Actor actor, char seedMid, short seedLow) {
		long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
		long messageKey = seed ^ 0x22756cb1ee06L;
		int messageA = (int) (messageKey >>> 32);
		int messageB = (int) (messageKey << 32 >>> 48);
		int messageC = (int) (messageKey << 48 >>> 48);
		long sendKey = seed ^ 0x7d91edb3be98L;
		int sendA = (int) (sendKey >>> 32);
		int sendB = (int) (sendKey << 32 >>> 48);
		int sendC = (int) (sendKey << 48 >>> 48);
		// A null actor sends nothing. Otherwise the target message goes out before the alert text
		// is shown.
		if (actor != null) {
			Messenger.get().sendTarget(sendA, (char) sendB, actor.id, (char) sendC);
			GameCanvas.showMessage(messageA, (char) messageB, messageC,
					new StringBuffer(String.valueOf(Strings2.alertPrefix)).append(" ").append(actor.name)
							.append(decodeString(-1794741510 - 32413, 1794741510 + 28363, (int) seed)).append(Strings2.sendLabel).toString());
		}
	}

	/**
	 * Opens a chat window with send and ignore choices bound to the given actor, filled with the
	 * text and marked dirty, then adds it to the current renderer. The screen counter goes up when
	 * the renderer is not the screen currently shown.
	 */
	public final void sendChat(Actor paramActor, String paramString) {
		ChatLog localChat;
		(localChat = new ChatLog(Strings2.chatTitle, -2, new MenuItem(
				Strings2.sendLabel, new SendAction(paramActor)),
				new MenuItem(Strings2.ignoreLabel, new IgnoreAction(paramActor)),
				false)).addLines(paramString);
		Renderer localRenderer = Renderer.current();
		localChat.dirty = true;
		localRenderer.addWindow(localChat);
		if (GameCanvas.currentScreen != Renderer.current()) {
			BaseScreen4.screenCount++;
		}
	}

	public static void logout(boolean paramBoolean, String paramString) {
		long key = 0x795d2c6846b0L ^ 0x20bb2a23c1c9L;
		int keyA = (int) (key >>> 32);
		int keyB = (int) (key << 32 >>> 48);
		int keyC = (int) (key << 48 >>> 48);
		// When asked, MenuScreen3 is reset and its current entry cleared before the message is
		// shown.
		if (paramBoolean) {
			MenuScreen3.reset();
			MenuScreen3.clearCurrent();
		}
		GameCanvas.showMessage(keyA, (char) keyB, keyC, paramString);
	}

	protected static void sendCancel(short seedHigh, char seedMid, int seedLow) {
		long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
		long alertKey = seed ^ 0x2f574e6e2a0L;
		int alertA = (int) (alertKey >>> 48);
		int alertB = (int) (alertKey << 16 >>> 48);
		int alertC = (int) (alertKey << 32 >>> 32);
		long cancelKey = seed ^ 0x2d13d117d85bL;
		int cancelA = (int) (cancelKey >>> 32);
		int cancelB = (int) (cancelKey << 32 >>> 48);
		int cancelC = (int) (cancelKey << 48 >>> 48);
		// Shows an alert and sends a cancel for the selected unit. Without a selected unit it does
		// nothing.
		if (selectedUnit != null) {
			GameCanvas.showAlert(Strings2.alertPrefix, (short) alertA, (char) alertB, alertC);
			Messenger.get().cancel(selectedUnit.id, cancelA, (char) cancelB, cancelC);
		}
	}

	public static void removeEntry(int paramInt1, int paramInt2) {
		Actor localActor;
		EntryRef localDock;
		// Requests for the player's own id are ignored. A missing actor or entry leaves the items
		// unchanged.
		if (paramInt1 != GameMidlet.player.id
				&& (localActor = Level.findActor(paramInt1)) != null
				&& (localDock = SaveManager.findEntryById(localActor.items, paramInt2)) != null) {
			localActor.items.removeElement(localDock);
		}
	}

	public final void setMessages(Vector paramVector) {
		long seed = 118161402859611L;
		long dialogKey = seed ^ 0x631524fde680L;
		int dialogA = (int) (dialogKey >>> 32);
		int dialogB = (int) (dialogKey << 32 >>> 32);
		long refreshKey = seed ^ 0x5cff35cbdba0L;
		int refreshA = (int) (refreshKey >>> 32);
		int refreshB = (int) (refreshKey << 32 >>> 48);
		int refreshC = (int) (refreshKey << 48 >>> 48);
		// Stores the vector reference itself. The text view is refreshed if it is visible, and
		// otherwise a dialog opens.
		GameMidlet.messages = paramVector;
		if (TextTools.getInstance().visible) {
			TextTools.getInstance();
			TextTools.refresh(refreshA, (short) refreshB, (char) refreshC);
			return;
		}
		showDialog(dialogA, dialogB);
	}

	/**
	 * The unit whose id goes into most outgoing commands. Most callers check it for null first.
	 */
	public static Actor selectedUnit;
	/**
	 * Entries are removed from this vector when their actor leaves through removeActor.
	 */
	public static Vector items;
	public static Vector unitList;
	public boolean active = true;
	public static int fromCell;
	public static int currentTurn;
}
