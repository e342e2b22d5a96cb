/*
 * Handles incoming server messages one at a time: handlePacket switches on the command code
 * carried by the ProtoReader, reads that command's fields from its input stream in a fixed order,
 * and pushes the results into the game, screen and display singletons. Before dispatching, it
 * folds its three leading parameters into one 64-bit key and hands XOR-derived slices of that key
 * to the callees. readEntity rebuilds such a slice into a full key while parsing a character
 * record. A small masked string table is built when the class loads, decoded entry by entry on
 * demand into a cache, and dropped by clears. install makes the shared instance the session's
 * current context.
 */
package game;

import game.main.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

/**
 * Packet handler installed as the session context; all of its state is static: the shared instance
 * and the two string arrays.
 */
public final class Inventory extends Command2 implements Interactive
{
	public Inventory()
	{
	}

	/**
	 * Creates the shared instance only on the first call (or the first after clears), so repeated
	 * installs reuse it, then makes it the session's context.
	 */
	public static void install()
	{
		if(instance == null)
			instance = new Inventory();
		GameSession.getInstance().context = instance;
	}

	/**
	 * Fields must be read in exactly the order below, because each read advances the shared
	 * stream. Besides the command code, the signs of messageType and i and whether c is zero
	 * decide how many fields some cases read. Any exception, including an IOException from a short
	 * payload, ends in the catch at the bottom, so the caller never sees it.
	 */
	public final void handlePacket(int messageType, short i, char c, ProtoReader dataInputStream)
	{
		// per-call argument keys derived from the three leading parameters
		long key = (long)messageType << 32 | (long)i << 48 >>> 32 | (long)c << 48 >>> 48;
		// In key, messageType fills bits 32..63, the 16 bits of i fill bits 16..31 and c fills
		// bits 0..15; messageType 1, i 2 and c 3 give 0x0000000100020003. The shift pairs below
		// cut each XORed key into fields: x >>> 48 is bits 48..63, x << 16 >>> 48 is bits 32..47
		// and x << 32 >>> 32 is bits 0..31.
		long entityKey = key ^ 0x38c2bc898a31L;
		int entityKeyHi = (int)(entityKey >>> 48);
		int entityKeyMid = (int)(entityKey << 16 >>> 48);
		int entityKeyLo = (int)(entityKey << 32 >>> 32);
		long commandKey = key ^ 0x2593a925fab6L;
		int commandKeyHi = (int)(commandKey >>> 32);
		int commandKeyMid = (int)(commandKey << 32 >>> 48);
		int commandKeyLo = (int)(commandKey << 48 >>> 48);
		long screenKey = key ^ 0x10720ac7731aL;
		int screenKeyHi = (int)(screenKey >>> 32);
		int screenKeyLo = (int)(screenKey << 32 >>> 32);
		long overlayKey = key ^ 0x132348fa7a33L;
		int overlayKeyHi = (int)(overlayKey >>> 48);
		int overlayKeyMid = (int)(overlayKey << 16 >>> 48);
		int overlayKeyLo = (int)(overlayKey << 32 >>> 32);
		long helloKey = key ^ 0x426426d4d9c0L;
		int helloKeyHi = (int)(helloKey >>> 48);
		int helloKeyMid = (int)(helloKey << 16 >>> 48);
		int helloKeyLo = (int)(helloKey << 32 >>> 32);
		long playerKey = key ^ 0xc856219fd55L;
		int playerKeyHi = (int)(playerKey >>> 32);
		int playerKeyLo = (int)(playerKey << 32 >>> 32);
		// Uses the same constant as overlayKey, so its three fields equal overlayKeyHi,
		// overlayKeyMid and overlayKeyLo.
		long actionKey = key ^ 0x132348fa7a33L;
		int actionKeyHi = (int)(actionKey >>> 48);
		int actionKeyMid = (int)(actionKey << 16 >>> 48);
		int actionKeyLo = (int)(actionKey << 32 >>> 32);
		long imagesKey = key ^ 0x285c162e9184L;
		int imagesKeyHi = (int)(imagesKey >>> 48);
		// Unlike the three-way splits above, the middle field here spans 32 bits (bits 16..47) and
		// the low field 16 bits; gridKey and tapKey are split the same way.
		int imagesKeyMid = (int)(imagesKey << 16 >>> 32);
		int imagesKeyLo = (int)(imagesKey << 48 >>> 48);
		long listKey = key ^ 0x7b4f038320b6L;
		int listKeyHi = (int)(listKey >>> 48);
		// Keeps the low 48 bits as one long for openList.
		long listKeyRest = listKey << 16 >>> 16;
		long requestKey = key ^ 0x4b6dfd3a781aL;
		int requestKeyHi = (int)(requestKey >>> 32);
		int requestKeyMid = (int)(requestKey << 32 >>> 48);
		int requestKeyLo = (int)(requestKey << 48 >>> 48);
		// Passed whole to sendAction rather than split.
		long sendActionKey = key ^ 0x762907497d8fL;
		long gridKey = key ^ 0xa28578721fcL;
		int gridKeyHi = (int)(gridKey >>> 48);
		int gridKeyMid = (int)(gridKey << 16 >>> 32);
		int gridKeyLo = (int)(gridKey << 48 >>> 48);
		long noticeKey = key ^ 0x5ed84849eda7L;
		int noticeKeyHi = (int)(noticeKey >>> 32);
		int noticeKeyMid = (int)(noticeKey << 32 >>> 48);
		int noticeKeyLo = (int)(noticeKey << 48 >>> 48);
		long tapKey = key ^ 0x49898f249c7aL;
		int tapKeyHi = (int)(tapKey >>> 48);
		int tapKeyMid = (int)(tapKey << 16 >>> 32);
		int tapKeyLo = (int)(tapKey << 48 >>> 48);
		long duelKey = key ^ 0x299f61024d3fL;
		int duelKeyHi = (int)(duelKey >>> 32);
		int duelKeyLo = (int)(duelKey << 32 >>> 32);
		long resetKey = key ^ 0x794a7b31097dL;
		int resetKeyHi = (int)(resetKey >>> 32);
		int resetKeyMid = (int)(resetKey << 32 >>> 48);
		int resetKeyLo = (int)(resetKey << 48 >>> 48);
		long arrangeKey = key ^ 0x7c2b2103b403L;
		int arrangeKeyHi = (int)(arrangeKey >>> 48);
		int arrangeKeyMid = (int)(arrangeKey << 16 >>> 48);
		int arrangeKeyLo = (int)(arrangeKey << 32 >>> 32);
		try
		{
			// Codes not listed, and 78, read nothing more and return.
			switch(dataInputStream.command)
			{
			case -69:
				// No payload: shows confirmPrompt with a ConfirmAction attached.
				Display2.showMessage(Strings.confirmPrompt, new ConfirmAction());
				return;

			case -68:
			{
				// Payload is a request-type byte, then the player id as an int; nothing further
				// happens if the id matches no known character.
				byte requestType = dataInputStream.getInput().readByte();
				int playerId = dataInputStream.getInput().readInt();
				Game3.getInstance();
				Display2.refresh();
				Actor actor;
				if((actor = Counter.findCharacter(playerId)) != null)
				{
					int value = requestType;
					// Type 0 with positive i asks the user to confirm, with the sender's name
					// between requestPrefix and requestSuffix; PlayerRequestAction carries the id.
					if(i > 0)
					{
						if(value == 0)
						{
							Display2.showConfirm((new StringBuffer(String.valueOf(Strings.requestPrefix))).append(actor.name)
									.append(decryptString(-1308733950 - 32443, 1308733950 + (char)-18721, (int)key))
									.append(Strings.requestSuffix).toString(), new PlayerRequestAction(playerId));
							return;
						}
						value = requestType;
					}
					// c is a char and so never negative, so this branch always runs: only type 1
					// gets past it, and then the player id, not the type, is what gets stored.
					if(c >= '\0')
					{
						if(value != 1)
							return;
						value = playerId;
					}
					// The id is stored before request 11 is sent, and the dialog is closed
					// afterwards.
					Game3.requestPlayerId = value;
					Events.getInstance().sendRequest(11, requestKeyHi, requestKeyMid, (short)requestKeyLo);
					Display2.hideDialog();
				}
				return;
			}

			case 51:
				Game3.getInstance();
				// readEntity consumes the whole character record; the three entity key slices let
				// it rebuild entityKey exactly.
				Game3.addCharacter(readEntity((char)entityKeyHi, (char)entityKeyMid, dataInputStream, entityKeyLo));
				return;

			case 53:
			{
				int i100 = dataInputStream.input.readInt();
				Game3.getInstance();
				Game3.getNpcById(i100);
				return;
			}

			case 54:
				GameSession.handleServerInfo(dataInputStream);
				return;

			case 55:
				GameSession.handleServerHello((short)helloKeyHi, (short)helloKeyMid, dataInputStream, helloKeyLo);
				return;

			case 57:
			{
				// Payload is a unit id int, then a speed byte.
				int j5 = dataInputStream.input.readInt();
				byte byte0 = dataInputStream.input.readByte();
				Game3.getInstance();
				Game3.setUnitSpeed(j5, byte0);
				return;
			}

			case 58:
			{
				// Payload is two ints and a short flag. With non-negative messageType, a UTF
				// message follows only when the flag is -1, then an int value. After that come one
				// skipped byte and three ints. With negative messageType, the flag itself serves
				// as the value and neither the message nor that int is on the wire.
				int l2 = dataInputStream.input.readInt();
				int k6 = dataInputStream.input.readInt();
				short word2 = dataInputStream.input.readShort();
				String s26 = "";
				int j19 = word2;
				if(messageType >= 0)
				{
					if(j19 == -1)
						s26 = dataInputStream.input.readUTF();
					j19 = dataInputStream.input.readInt();
				}
				int duelValue = j19;
				dataInputStream.getInput().readByte();
				PrintStream printstream = System.out;
				new StringBuffer(decryptString(-1308733950 - 32445, -1308733950 - 28099, (int)key)).append(dataInputStream.getInput().available());
				int i12 = dataInputStream.getInput().readInt();
				int i17 = dataInputStream.getInput().readInt();
				int k19 = dataInputStream.getInput().readInt();
				Game3 game = Game3.getInstance();
				int check = word2;
				int other = -1;
				// Because c is unsigned this always runs: a flag of -1 only shows the received
				// message as a notice and returns before handleDuel.
				if(c >= '\0')
				{
					if(check == other)
					{
						Character player = GameMidlet.player;
						Display2.showNotice(noticeKeyHi, (char)noticeKeyMid, noticeKeyLo, s26);
						return;
					}
					check = l2;
					other = GameMidlet.player.id;
				}
				// With positive i, the three ints are logged for the local player only when the
				// first id is the player's id; otherwise they are always logged.
				if(i > 0)
				{
					if(check == other)
					{
						PrintStream printstream1 = System.out;
						check = -1308733950 - 32446;
						other = 1308733950 + (char)-15745;
						decryptString(check, other, (int)key).concat(String.valueOf(duelValue));
						GameMidlet.player.logAndShow(i12, i17, k19, playerKeyHi, playerKeyLo);
					}
				} else
				{
					decryptString(check, other, (int)key).concat(String.valueOf(duelValue));
					GameMidlet.player.logAndShow(i12, i17, k19, playerKeyHi, playerKeyLo);
				}
				// Reached for any flag other than -1: duel mode 0 with both ids and the flag.
				game.handleDuel(0, l2, k6, word2, 0, duelKeyHi, duelKeyLo);
				return;
			}

			case 59:
			{
				// Payload is two ints and a short flag. With non-negative messageType, a flag of
				// -1 brings a UTF message, followed by a short only when i is negative; any other
				// flag is followed by a short. With negative messageType nothing more is read and
				// the flag doubles as the second value.
				int k = dataInputStream.getInput().readInt();
				int i1 = dataInputStream.getInput().readInt();
				short word0 = dataInputStream.getInput().readShort();
				String s24 = "";
				short word1 = 0;
				short value = word0;
				if(messageType >= 0)
				{
					if(value == -1)
					{
						s24 = dataInputStream.getInput().readUTF();
						if(i < 0)
						{
							value = dataInputStream.getInput().readShort();
							word1 = value;
						}
					} else
					{
						value = dataInputStream.getInput().readShort();
						word1 = value;
					}
				} else
				{
					word1 = value;
				}
				Game3 game = Game3.getInstance();
				// Only a nonzero c acts on the result: a flag of -1 shows the message, and any
				// other flag starts handleDuel in mode 1.
				if(c > '\0')
				{
					if(word0 == -1)
					{
						Character player = GameMidlet.player;
						Display2.showNotice(noticeKeyHi, (char)noticeKeyMid, noticeKeyLo, s24);
						return;
					}
					game.handleDuel(1, k, i1, word0, word1, duelKeyHi, duelKeyLo);
				}
				return;
			}

			case 60:
			{
				byte dh;
				// Payload is a count byte, then that many cell bytes stored as ints; a negative
				// count makes the allocation throw, which the catch at the end absorbs.
				int i5_2_[] = new int[dh = dataInputStream.getInput().readByte()];
				int k17 = 0;
				// the first cell is read without a bound check when i is negative
				boolean checkEnd = i >= 0;
				while(true)
				{
					if(checkEnd && k17 >= dh)
						break;
					i5_2_[k17] = dataInputStream.getInput().readByte();
					k17++;
					checkEnd = true;
				}
				Game3 game = Game3.getInstance();
				TileGrid tilegrid = TileGrid.getInstance();
				tilegrid.cells = i5_2_;
				MapScroller a16 = Display2.mapScroller;
				// Centres the grid: for displayWidth 240, cellSize 16 and 10 cols, x is 240 - (160
				// + 10) / 2 + 4 = 159; for displayHeight 320 and 8 rows, y is 320 - 64 = 256.
				int i20 = Display2.displayWidth - (tilegrid.cellSize * tilegrid.cols + 10) / 2 + 4;
				int k20 = Display2.displayHeight - tilegrid.cellSize * tilegrid.rows / 2;
				int i21 = tilegrid.cellSize;
				int k21 = tilegrid.cellSize;
				int i22 = tilegrid.cols * tilegrid.cellSize;
				// Height comes from the received data, not from rows: 80 cells over 10 cols at
				// cellSize 16 gives 128.
				int k22 = (tilegrid.cells.length / tilegrid.cols) * tilegrid.cellSize;
				int i23 = tilegrid.cellSize * tilegrid.cols;
				int l23 = tilegrid.cellSize * tilegrid.rows;
				int j24 = Display2.offsetY;
				// With positive i the vertical offset flips, 0 becoming 30 and anything else 0,
				// before it is subtracted from the visible height.
				if(i > 0)
					j24 = j24 != 0 ? 0 : 30;
				a16.setup(i20, k20, i21, k21, i22, k22, i23, l23 - j24, i5_2_.length);
				TileGrid.getInstance().apply((short)gridKeyHi, gridKeyMid, gridKeyLo, game);
				Display2.refresh();
				return;
			}

			case 78:
				return;

			case 82:
			{
				// Payload is one character id; with non-negative i, any effect already stored for
				// that character is removed from Game3.effects2 and a fresh Effect is built.
				int i6 = dataInputStream.getInput().readInt();
				GameScreen a7 = GameScreen.getInstance(screenKeyHi, screenKeyLo);
				Character aj1 = Counter.findCharacter(i6);
				Character target = aj1;
				if(i > 0)
				{
					if(aj1 == null)
						return;
					aj1 = target;
				}
				Effect cp1 = GameScreen.findUnit(aj1.id);
				Effect existing = cp1;
				if(i >= 0)
				{
					if(cp1 != null)
					{
						Codec.getGame();
						Game3.effects2.removeElement(existing);
					}
					cp1 = new Effect();
				}
				Effect added;
				selected:
				{
					// With nonzero c, the local player's effect becomes the screen's selection.
					// Only when i is also positive is that same effect the one added; otherwise
					// another fresh Effect is added.
					if(c > '\0')
					{
						added = cp1;
						if(target.id == GameMidlet.player.id)
						{
							Display2.refresh();
							a7.selection = added;
							if(i > 0)
								break selected;
						}
						cp1 = new Effect();
					}
					added = cp1;
				}
				Codec.getGame();
				Game3.effects2.addElement(added);
				// With positive i, kind 2 attaches the effect and stops, and otherwise only a
				// character other than the local player gets target and done set; with other i,
				// any kind except 2 gets them.
				int kind = target.kind;
				int expected = 2;
				if(i > 0)
				{
					if(kind == expected)
					{
						added.attach(target);
						return;
					}
					kind = target.id;
					expected = GameMidlet.player.id;
				}
				if(kind != expected)
				{
					added.target = target;
					added.done = true;
				}
				return;
			}

			case 84:
			{
				// Payload is an effect id, then a short result value.
				int j16 = dataInputStream.getInput().readInt();
				short l22 = dataInputStream.getInput().readShort();
				GameScreen screen = GameScreen.getInstance(screenKeyHi, screenKeyLo);
				Effect projectile = GameScreen.findUnit(j16);
				Effect found = projectile;
				if(c > '\0')
				{
					if(projectile == null)
						return;
					projectile = found;
				}
				// The target's kind picks the path. With non-negative i, kind 2 goes on with the
				// result value. With nonzero c, any kind other than 2 or 13 just removes the
				// effect.
				int p = projectile.target.kind;
				if(i >= 0)
				{
					if(p != 2)
					{
						p = found.target.kind;
						if(c > '\0')
						{
							if(p != 13)
							{
								Codec.getGame();
								Game3.effects2.removeElement(found);
								return;
							}
							p = l22;
						}
					} else
					{
						p = l22;
					}
				}
				// With positive messageType, a negative result shows failText 60 pixels above the
				// target's tile, and p then holds the effect id for comparison with the player's
				// id.
				if(messageType > 0)
				{
					if(p < 0)
						Display2.addFloatingText(Strings.failText, found.target.tileX, found.target.tileY - 60, 1, -1);
					p = j16;
				}
				int playerId = GameMidlet.player.id;
				if(messageType > 0)
				{
					own:
					{
						// When the effect id is the player's own, a positive result shows the
						// overlay and, if sending is enabled, sends command 9; with zero c this
						// branch skips the value update below.
						if(p == playerId)
						{
							p = l22;
							if(c <= '\0')
								break own;
							if(p > 0)
							{
								Overlay.getInstance().show((char)overlayKeyHi, (char)overlayKeyMid, 0, -1, overlayKeyLo);
								p = GameScreen.sendEnabled ? 1 : 0;
								if(messageType < 0)
									break own;
								if(p != 0)
								{
									final PrintStream o = System.out;
									Events.getInstance().sendCommand(9, commandKeyHi, commandKeyMid, (byte)0, 1, commandKeyLo);
								}
							}
						}
						// Stores the result on the effect and restarts it at phase 0; with i not
						// positive, the screen action runs at once.
						found.value = l22;
						found.active = true;
						found.setPhase(0);
						if(i <= 0)
						{
							screen.handleAction((char)actionKeyHi, (char)actionKeyMid, 1, -1, actionKeyLo);
							return;
						}
						p = found.target.id;
					}
					playerId = GameMidlet.player.id;
				}
				// Otherwise the action runs only for the player's own target, after thirdCommand
				// is saved as savedCommand.
				if(p != playerId)
					return;
				screen.savedCommand = screen.thirdCommand;
				Display2.refresh();
				screen.handleAction((char)actionKeyHi, (char)actionKeyMid, 1, -1, actionKeyLo);
				return;
			}

			case 85:
			{
				// Payload is one effect id. With non-negative messageType and the id equal to the
				// player's, the first command is saved; zero c then only runs action 0, while
				// nonzero c also saves secondCommand.
				int k2 = dataInputStream.getInput().readInt();
				GameScreen screen1 = GameScreen.getInstance(screenKeyHi, screenKeyLo);
				Effect effect = GameScreen.findUnit(k2);
				reset:
				{
					if(messageType >= 0)
					{
						if(k2 != GameMidlet.player.id)
							break reset;
						screen1.savedFirst = screen1.firstCommand;
						if(c <= '\0')
						{
							screen1.handleAction((char)actionKeyHi, (char)actionKeyMid, 0, -1, actionKeyLo);
							break reset;
						}
						screen1.savedCommand = screen1.secondCommand;
						Display2.refresh();
					}
					// Reached with negative messageType, or for the player's own id with nonzero
					// c; action 0 runs only if this screen is the active one.
					if(Display2.activeScreen == screen1)
						screen1.handleAction((char)actionKeyHi, (char)actionKeyMid, 0, -1, actionKeyLo);
				}
				Effect effect1 = effect;
				if(i >= 0)
				{
					if(effect1 == null)
						return;
					effect1 = effect;
				}
				int value = effect1.value;
				// With positive i the effect is removed. A positive value first shows the matching
				// record's sprite 50 pixels above the target, and with messageType not positive
				// that case returns before the removal.
				if(i > 0)
				{
					if(value > 0)
					{
						short spell = (short)effect.value;
						if(messageType <= 0)
							return;
						Entity entity;
						if((entity = (SpecialRecord)Assets.getRecord(spell)) != null)
						{
							ColorDef colordef = Assets.tiles[entity.spriteIndex];
							SpritesByte spritesbyte = Assets.getEntry((int)colordef.entryIndex);
							// Crops the sprite from its sheet with every coordinate multiplied by
							// Scale.factor; srcX 4 and width 8 at factor 2 cut 16 pixels starting
							// at x 8.
							Image image = Image.createImage(spritesbyte.image, colordef.srcX * Scale.factor, colordef.srcY * Scale.factor, colordef.width * Scale.factor, colordef.height * Scale.factor, 0);
							Display2.addFloatingImage(1, effect.target.tileX, effect.target.tileY + effect.target.drawOffset - 50, image, -1);
						}
					}
					Codec.getGame();
					Game3.effects2.removeElement(effect);
				}
				return;
			}

			case 86:
			{
				// Payload is a boolean, then, with non-negative messageType, a UTF message when
				// the boolean is false.
				int accepted = dataInputStream.getInput().readBoolean() ? 1 : 0;
				String s1 = "";
				int screenId = accepted;
				if(messageType >= 0)
				{
					if(screenId == 0)
						s1 = dataInputStream.getInput().readUTF();
					screenId = screenKeyHi;
				}
				GameScreen command = GameScreen.getInstance(screenId, screenKeyLo);
				int l4_2_ = accepted;
				// With positive i, acceptance resets the view: the selection is cleared, the first
				// command saved, the tile size set to a third of viewHeight and action 0 run. A
				// refusal searches the message for Localizer.texts[4]. With other i, l4_2_ keeps
				// the accepted flag, 0 or 1, which never equals -1.
				if(i > 0)
				{
					if(l4_2_ != 0)
					{
						command.selection.clear();
						command.savedFirst = command.firstCommand;
						command.resetView(resetKeyHi, (char)resetKeyMid, (short)resetKeyLo);
						Codec.reset();
						Viewport.setTileSize(Display2.viewHeight / 3);
						Display2.refresh();
						command.handleAction((char)actionKeyHi, (char)actionKeyMid, 0, -1, actionKeyLo);
						return;
					}
					l4_2_ = s1.indexOf(Localizer.texts[4]);
				}
				int notFound = -1;
				if(messageType >= 0)
				{
					if(l4_2_ != notFound)
					{
						long time = System.currentTimeMillis() - GameScreen.timer;
						// Yields -1, 0 or 1 for elapsed time below, at or above 3000 ms; with
						// timer 10000, a clock of 12500 gives -1 and 13001 gives 1.
						l4_2_ = time < 3000L ? -1 : time == 3000L ? 0 : 1;
						if(i >= 0)
						{
							// More than 3 s since the last send: action 448 is sent, the timer
							// restarts and a tap is issued at the player's tile. Otherwise the
							// message is shown in a bubble.
							if(l4_2_ > 0)
							{
								Events.getInstance().sendAction(448, sendActionKey, 1);
								GameScreen.timer = System.currentTimeMillis();
								command.handleTap((char)tapKeyHi, tapKeyMid, (short)tapKeyLo, GameMidlet.player.tileX, GameMidlet.player.tileY);
								return;
							}
							Display2.showBubble(s1, 0, command);
							l4_2_ = s1.indexOf(Localizer.texts[1]);
						}
					} else
					{
						Display2.showBubble(s1, 0, command);
						l4_2_ = s1.indexOf(Localizer.texts[1]);
					}
					notFound = -1;
				}
				// A hit on texts[1], or any leftover value other than -1, starts a ConnectTask
				// thread with the game mode, phase and the player's tile.
				if(l4_2_ != notFound)
				{
					Codec.getGame();
					byte byte2 = Game3.mode;
					Codec.getGame();
					(new Thread(new ConnectTask(byte2, Game3.phase, GameMidlet.player.tileX, GameMidlet.player.tileY))).start();
				}
				return;
			}

			case 87:
			{
				int j8 = dataInputStream.getInput().readInt();
				byte k8_2_ = dataInputStream.getInput().readByte();
				GameScreen.getInstance(screenKeyHi, screenKeyLo);
				GameScreen.spawnUnit(j8, k8_2_);
				return;
			}

			case 88:
			{
				// Payload is an int, two bytes, an int and a short, passed to openList in that
				// order after the list key fields.
				int l = dataInputStream.getInput().readInt();
				byte j1 = dataInputStream.getInput().readByte();
				byte l1 = dataInputStream.getInput().readByte();
				int i2_2_ = dataInputStream.getInput().readInt();
				short i3 = dataInputStream.getInput().readShort();
				GameScreen.getInstance(screenKeyHi, screenKeyLo).openList((char)listKeyHi, l, listKeyRest, j1, l1, i2_2_, i3);
				return;
			}

			case 91:
			{
				// Payload is an int id, two shorts, a count byte, then count entries, each a short
				// length followed by that many bytes; count 2 with lengths 3 and 5 takes 2+3+2+5 =
				// 12 bytes after the count.
				int questId = dataInputStream.getInput().readInt();
				short value = dataInputStream.getInput().readShort();
				short label = dataInputStream.getInput().readShort();
				byte count;
				byte aabyte0[][] = new byte[count = dataInputStream.getInput().readByte()][];
				int k3 = 0;
				// the first entry is read without a bound check when i is not positive
				boolean checkEnd = i > 0;
				while(true)
				{
					int length;
					if(checkEnd)
					{
						if(k3 < count)
						{
							checkEnd = false;
							continue;
						}
						// All entries read: with non-negative messageType, the byte arrays go to
						// loadImages and the case ends.
						length = screenKeyHi;
						if(messageType >= 0)
						{
							GameScreen.getInstance(length, screenKeyLo).loadImages(questId, value, label, (short)imagesKeyHi, imagesKeyMid, imagesKeyLo, aabyte0);
							return;
						}
					} else
					{
						length = dataInputStream.getInput().readShort();
					}
					aabyte0[k3] = new byte[length];
					dataInputStream.getInput().read(aabyte0[k3]);
					k3++;
					checkEnd = true;
				}
			}

			case 92:
				// Assigns muted from the boolean; only a true value is followed by a short fall
				// limit.
				if(Game3.muted = dataInputStream.getInput().readBoolean())
				{
					GameMidlet.player.fallLimit = dataInputStream.getInput().readShort();
					return;
				}
				// A false value leaves the switch with nothing more read.
				break;

			case 93:
			{
				// Payload is two ints, passed to arrangeItems between the key fields.
				int i4 = dataInputStream.getInput().readInt();
				int j7 = dataInputStream.getInput().readInt();
				Game3.getInstance().arrangeItems((char)arrangeKeyHi, i4, j7, (char)arrangeKeyMid, arrangeKeyLo);
				return;
			}

			default:
				return;
			}
		}
		catch(Exception exception)
		{
			// Printing the trace is the only handling: the rest of the packet stays unread, and
			// state already changed stays changed.
			exception.printStackTrace();
		}
	}

	public static Character readEntity(char keyHigh, char keyMid, ProtoReader dataInputStream, int keyLow)
		throws IOException
	{
		// Reassembles the key split by handlePacket, keyHigh to bits 48..63, keyMid to 32..47 and
		// keyLow to 0..31, so entityKeyHi, entityKeyMid and entityKeyLo give back entityKey
		// exactly.
		long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
		long l = key ^ 0x1389eaeac9bdL;
		Character character = new Character(key ^ 0x223c0b0e6675L);
		// Record layout: int id, UTF name, item-count byte, one short per item, then x and y
		// shorts, a status byte, a byte and two icon shorts.
		character.id = dataInputStream.input.readInt();
		character.setName(l, dataInputStream.input.readUTF());
		byte byte0 = dataInputStream.input.readByte();
		int i1 = 0;
		while(true)
		{
			if(i1 >= byte0)
			{
				// The received position is also stored as the home position.
				character.tileX = character.homeX = dataInputStream.input.readShort();
				character.tileY = character.homeY = dataInputStream.input.readShort();
				character.statusIcon = dataInputStream.input.readByte();
				// Stored as 100 minus the received byte, so 30 becomes 70.
				character.reserve = (byte)(100 - dataInputStream.input.readByte());
				character.bubbleIcon = dataInputStream.input.readShort();
				character.secondIcon = dataInputStream.input.readShort();
				// Returns once the trailer is read, but only when keyMid is nonzero.
				if(keyMid > '\0')
					return character;
			}
			character.addItem(new Item3(dataInputStream.input.readShort()));
			i1++;
		}
	}

	// splits the packed source into length-prefixed chunks and unmasks each one
	public static void initStrings()
	{
		// Three slots for the unmasked chunks; stringCache gets the same size so that slots line
		// up.
		String as[] = new String[3];
		int k = 0;
		String s = "";
		int length = "".length();
		// The first chunk is 20 characters, and each later chunk is preceded by one character
		// holding its length: after the first chunk j is 20, s.charAt(20) gives the next length,
		// and the loop's j++ starts that chunk at 21.
		char chunkLength = '\024';
		int j = -1;
		while(true)
		{
			j++;
			char ac[] = s.substring(j, j + chunkLength).toCharArray();
			int pos = 0;
			do
			{
				int mask;
				// The mask repeats every 7 characters and is chosen by position within the chunk.
				switch(pos % 7)
				{
				case 0:
					mask = 56;
					break;

				case 1:
					mask = 112;
					break;

				case 2:
					mask = 127;
					break;

				case 3:
					mask = 59;
					break;

				case 4:
					mask = 114;
					break;

				case 5:
					mask = 33;
					break;

				default:
					mask = 91;
					break;
				}
				ac[pos] = (char)(ac[pos] ^ mask);
				pos++;
			} while(pos < ac.length);
			as[k++] = new String(ac);
			if((j += chunkLength) < length)
			{
				chunkLength = s.charAt(j);
				continue;
			}
			// The table is published only after every chunk is unmasked, together with an empty
			// cache of the same size.
			stringTable = as;
			stringCache = new String[3];
			return;
		}
	}

	// decodes an entry of the string table on first use and caches it
	private static String decryptString(int id, int seed, int key)
	{
		// The slot is the low 16 bits of id, key and a constant XORed together, and it must land
		// on 0, 1 or 2 to hit the table. The cache is keyed by slot alone, so a later call with a
		// different seed returns the text decoded first.
		int slot = (id ^ key ^ 0xffffa59b) & 0xffff;
		if(stringCache[slot] == null)
		{
			char ac[] = stringTable[slot].toCharArray();
			int i;
			// The low byte of the entry's first character picks one of 256 offsets.
			switch(ac[0] & 0xff)
			{
			case 0:
				i = 66;
				break;

			case 1:
				i = 162;
				break;

			case 2:
				i = 242;
				break;

			case 3:
				i = 77;
				break;

			case 4:
				i = 74;
				break;

			case 5:
				i = 19;
				break;

			case 6:
				i = 172;
				break;

			case 7:
				i = 221;
				break;

			case 8:
				i = 53;
				break;

			case 9:
				i = 241;
				break;

			case 10:
				i = 149;
				break;

			case 11:
				i = 26;
				break;

			case 12:
				i = 64;
				break;

			case 13:
				i = 170;
				break;

			case 14:
				i = 81;
				break;

			case 15:
				i = 125;
				break;

			case 16:
				i = 203;
				break;

			case 17:
				i = 33;
				break;

			case 18:
				i = 83;
				break;

			case 19:
				i = 200;
				break;

			case 20:
				i = 135;
				break;

			case 21:
				i = 101;
				break;

			case 22:
				i = 222;
				break;

			case 23:
				i = 196;
				break;

			case 24:
				i = 122;
				break;

			case 25:
				i = 103;
				break;

			case 26:
				i = 134;
				break;

			case 27:
				i = 174;
				break;

			case 28:
				i = 91;
				break;

			case 29:
				i = 237;
				break;

			case 30:
				i = 87;
				break;

			case 31:
				i = 15;
				break;

			case 32:
				i = 131;
				break;

			case 33:
				i = 71;
				break;

			case 34:
				i = 239;
				break;

			case 35:
				i = 143;
				break;

			case 36:
				i = 78;
				break;

			case 37:
				i = 253;
				break;

			case 38:
				i = 112;
				break;

			case 39:
				i = 133;
				break;

			case 40:
				i = 141;
				break;

			case 41:
				i = 22;
				break;

			case 42:
				i = 159;
				break;

			case 43:
				i = 93;
				break;

			case 44:
				i = 250;
				break;

			case 45:
				i = 248;
				break;

			case 46:
				i = 111;
				break;

			case 47:
				i = 106;
				break;

			case 48:
				i = 100;
				break;

			case 49:
				i = 45;
				break;

			case 50:
				i = 88;
				break;

			case 51:
				i = 201;
				break;

			case 52:
				i = 80;
				break;

			case 53:
				i = 155;
				break;

			case 54:
				i = 127;
				break;

			case 55:
				i = 212;
				break;

			case 56:
				i = 102;
				break;

			case 57:
				i = 12;
				break;

			case 58:
				i = 0;
				break;

			case 59:
				i = 169;
				break;

			case 60:
				i = 117;
				break;

			case 61:
				i = 17;
				break;

			case 62:
				i = 5;
				break;

			case 63:
				i = 35;
				break;

			case 64:
				i = 179;
				break;

			case 65:
				i = 173;
				break;

			case 66:
				i = 42;
				break;

			case 67:
				i = 58;
				break;

			case 68:
				i = 192;
				break;

			case 69:
				i = 8;
				break;

			case 70:
				i = 16;
				break;

			case 71:
				i = 166;
				break;

			case 72:
				i = 187;
				break;

			case 73:
				i = 208;
				break;

			case 74:
				i = 70;
				break;

			case 75:
				i = 60;
				break;

			case 76:
				i = 62;
				break;

			case 77:
				i = 61;
				break;

			case 78:
				i = 29;
				break;

			case 79:
				i = 142;
				break;

			case 80:
				i = 30;
				break;

			case 81:
				i = 98;
				break;

			case 82:
				i = 176;
				break;

			case 83:
				i = 14;
				break;

			case 84:
				i = 254;
				break;

			case 85:
				i = 194;
				break;

			case 86:
				i = 235;
				break;

			case 87:
				i = 171;
				break;

			case 88:
				i = 163;
				break;

			case 89:
				i = 13;
				break;

			case 90:
				i = 191;
				break;

			case 91:
				i = 216;
				break;

			case 92:
				i = 52;
				break;

			case 93:
				i = 139;
				break;

			case 94:
				i = 154;
				break;

			case 95:
				i = 189;
				break;

			case 96:
				i = 145;
				break;

			case 97:
				i = 6;
				break;

			case 98:
				i = 158;
				break;

			case 99:
				i = 160;
				break;

			case 100:
				i = 69;
				break;

			case 101:
				i = 123;
				break;

			case 102:
				i = 9;
				break;

			case 103:
				i = 183;
				break;

			case 104:
				i = 129;
				break;

			case 105:
				i = 157;
				break;

			case 106:
				i = 211;
				break;

			case 107:
				i = 148;
				break;

			case 108:
				i = 224;
				break;

			case 109:
				i = 240;
				break;

			case 110:
				i = 27;
				break;

			case 111:
				i = 121;
				break;

			case 112:
				i = 119;
				break;

			case 113:
				i = 156;
				break;

			case 114:
				i = 251;
				break;

			case 115:
				i = 107;
				break;

			case 116:
				i = 137;
				break;

			case 117:
				i = 7;
				break;

			case 118:
				i = 59;
				break;

			case 119:
				i = 209;
				break;

			case 120:
				i = 206;
				break;

			case 121:
				i = 202;
				break;

			case 122:
				i = 4;
				break;

			case 123:
				i = 180;
				break;

			case 124:
				i = 213;
				break;

			case 125:
				i = 150;
				break;

			case 126:
				i = 199;
				break;

			case 127:
				i = 90;
				break;

			case 128:
				i = 146;
				break;

			case 129:
				i = 219;
				break;

			case 130:
				i = 63;
				break;

			case 131:
				i = 231;
				break;

			case 132:
				i = 236;
				break;

			case 133:
				i = 118;
				break;

			case 134:
				i = 226;
				break;

			case 135:
				i = 244;
				break;

			case 136:
				i = 147;
				break;

			case 137:
				i = 21;
				break;

			case 138:
				i = 95;
				break;

			case 139:
				i = 168;
				break;

			case 140:
				i = 97;
				break;

			case 141:
				i = 140;
				break;

			case 142:
				i = 234;
				break;

			case 143:
				i = 39;
				break;

			case 144:
				i = 3;
				break;

			case 145:
				i = 99;
				break;

			case 146:
				i = 79;
				break;

			case 147:
				i = 126;
				break;

			case 148:
				i = 24;
				break;

			case 149:
				i = 96;
				break;

			case 150:
				i = 198;
				break;

			case 151:
				i = 177;
				break;

			case 152:
				i = 23;
				break;

			case 153:
				i = 104;
				break;

			case 154:
				i = 82;
				break;

			case 155:
				i = 197;
				break;

			case 156:
				i = 165;
				break;

			case 157:
				i = 11;
				break;

			case 158:
				i = 229;
				break;

			case 159:
				i = 128;
				break;

			case 160:
				i = 220;
				break;

			case 161:
				i = 25;
				break;

			case 162:
				i = 32;
				break;

			case 163:
				i = 105;
				break;

			case 164:
				i = 132;
				break;

			case 165:
				i = 225;
				break;

			case 166:
				i = 72;
				break;

			case 167:
				i = 175;
				break;

			case 168:
				i = 182;
				break;

			case 169:
				i = 215;
				break;

			case 170:
				i = 204;
				break;

			case 171:
				i = 136;
				break;

			case 172:
				i = 84;
				break;

			case 173:
				i = 186;
				break;

			case 174:
				i = 255;
				break;

			case 175:
				i = 31;
				break;

			case 176:
				i = 1;
				break;

			case 177:
				i = 28;
				break;

			case 178:
				i = 153;
				break;

			case 179:
				i = 238;
				break;

			case 180:
				i = 161;
				break;

			case 181:
				i = 49;
				break;

			case 182:
				i = 217;
				break;

			case 183:
				i = 65;
				break;

			case 184:
				i = 57;
				break;

			case 185:
				i = 56;
				break;

			case 186:
				i = 76;
				break;

			case 187:
				i = 178;
				break;

			case 188:
				i = 190;
				break;

			case 189:
				i = 2;
				break;

			case 190:
				i = 151;
				break;

			case 191:
				i = 116;
				break;

			case 192:
				i = 246;
				break;

			case 193:
				i = 40;
				break;

			case 194:
				i = 86;
				break;

			case 195:
				i = 18;
				break;

			case 196:
				i = 67;
				break;

			case 197:
				i = 138;
				break;

			case 198:
				i = 130;
				break;

			case 199:
				i = 115;
				break;

			case 200:
				i = 89;
				break;

			case 201:
				i = 167;
				break;

			case 202:
				i = 228;
				break;

			case 203:
				i = 68;
				break;

			case 204:
				i = 218;
				break;

			case 205:
				i = 124;
				break;

			case 206:
				i = 94;
				break;

			case 207:
				i = 34;
				break;

			case 208:
				i = 252;
				break;

			case 209:
				i = 85;
				break;

			case 210:
				i = 230;
				break;

			case 211:
				i = 184;
				break;

			case 212:
				i = 41;
				break;

			case 213:
				i = 205;
				break;

			case 214:
				i = 20;
				break;

			case 215:
				i = 185;
				break;

			case 216:
				i = 44;
				break;

			case 217:
				i = 181;
				break;

			case 218:
				i = 233;
				break;

			case 219:
				i = 46;
				break;

			case 220:
				i = 195;
				break;

			case 221:
				i = 54;
				break;

			case 222:
				i = 10;
				break;

			case 223:
				i = 245;
				break;

			case 224:
				i = 47;
				break;

			case 225:
				i = 109;
				break;

			case 226:
				i = 92;
				break;

			case 227:
				i = 114;
				break;

			case 228:
				i = 110;
				break;

			case 229:
				i = 243;
				break;

			case 230:
				i = 37;
				break;

			case 231:
				i = 144;
				break;

			case 232:
				i = 75;
				break;

			case 233:
				i = 232;
				break;

			case 234:
				i = 113;
				break;

			case 235:
				i = 38;
				break;

			case 236:
				i = 210;
				break;

			case 237:
				i = 207;
				break;

			case 238:
				i = 55;
				break;

			case 239:
				i = 50;
				break;

			case 240:
				i = 249;
				break;

			case 241:
				i = 188;
				break;

			case 242:
				i = 164;
				break;

			case 243:
				i = 108;
				break;

			case 244:
				i = 152;
				break;

			case 245:
				i = 120;
				break;

			case 246:
				i = 227;
				break;

			case 247:
				i = 43;
				break;

			case 248:
				i = 247;
				break;

			case 249:
				i = 73;
				break;

			case 250:
				i = 48;
				break;

			case 251:
				i = 214;
				break;

			case 252:
				i = 193;
				break;

			case 253:
				i = 36;
				break;

			case 254:
				i = 223;
				break;

			default:
				i = 51;
				break;
			}
			// Two starting keys: the low byte of seed ^ key minus the offset, and the next byte
			// minus the offset, each wrapped into 0..255; a low byte of 10 with offset 20 gives
			// 246.
			int mixed = seed ^ key;
			int evenKey = (mixed & 0xff) - i;
			if(evenKey < 0)
				evenKey += 256;
			int oddKey = ((mixed & 0xffff) >>> 8) - i;
			if(oddKey < 0)
				oddKey += 256;
			for(int pos = 0; pos < ac.length; pos++)
			{
				char ch = ac[pos];
				// Even and odd positions use separate keys. After each character, its key is
				// rotated right by 3 within 8 bits and XORed with the decoded character, so every
				// output depends on the earlier ones of the same parity.
				if(pos % 2 == 0)
				{
					ac[pos] = (char)(ch ^ evenKey);
					// Rotation example: 0x01 becomes 0x20, because 1 >>> 3 is 0 and 1 << 5 is 32.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ ac[pos]) & 0xff;
				} else
				{
					ac[pos] = (char)(ch ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ ac[pos]) & 0xff;
				}
			}
			stringCache[slot] = new String(ac);
		}
		return stringCache[slot];
	}

	public static void clears()
	{
		// Afterwards install builds a new instance, and initStrings must run again before
		// decryptString has a table to read.
		instance = null;
		stringTable = null;
		stringCache = null;
	}

	/**
	 * Shared handler created by install and set to null by clears.
	 */
	public static Inventory instance;
	/**
	 * Masked entries produced by initStrings, indexed by the slot decryptString computes.
	 */
	private static String stringTable[];
	/**
	 * Decoded texts at the same indexes as stringTable; null until first use.
	 */
	private static String stringCache[];
	static 
	{
		// Runs once on class load: Static.regClass(52) first, then the table is built, so
		// decryptString works from the first handlePacket call.
		Static.regClass(52);
		initStrings();
	}
}
