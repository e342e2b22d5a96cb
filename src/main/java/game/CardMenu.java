package game;

import game.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardMenu extends BaseScreen {

	public static CardMenu instance;

	private Vector coins = new Vector<>(), tiles = new Vector<>(), keys = new Vector<>(), tokens = new Vector<>(),
			slots = new Vector<>();

	Label normalState;

	private Label focusState;

	private int gridX, gridY;

	private byte selectedSlot = -1,
			hoverSlot = -1,
			cursorIndex;

	byte kind, slotIndex, page;

	private byte moves;

	public static int iconW, iconH;

	boolean[] locked = new boolean[6];
	public byte[][] costs = new byte[5][6];
	byte rowOffsets[] = new byte[3];

	public byte mode;
	private byte blinkTimer = 0;
	byte stage;

	boolean busy, dragging, finished;

	private boolean sorted;

	public boolean waiting;

	private int scores[];

	private Image backdrop;

	private static int cellW, cellH;

	private static Point[] hotspots;

	Vector effects = new Vector<>();

	private Label resultState;

	private static String encodedStrings[], decodedStrings[];

	static {
		Static.regClass(83);
		initStrings();
	}

	public static BaseScreen getInstance( int id, int index, int type ) {
		long packed = ((long) id << 32 | (long) index << 48 >>> 32 | (long) type << 48 >>> 48) ^ 0x14877353d1e7L;
		int styleValue = (int) (packed >>> 48);
		int modeValue = (int) (packed << 16 >>> 48);
		int idValue = (int) (packed << 32 >>> 32);
		if (instance == null) {
			return instance = new CardMenu((short) styleValue, (char) modeValue, idValue);
		}
		return instance;
	}

	public final void onEnter( int cancelId, char titleId, short backId ) {
		long packed = (long) cancelId << 32 | (long) titleId << 48 >>> 32 | (long) backId << 48 >>> 48;
		long plain = packed ^ 0L;
		int superHigh = (int) (plain >>> 32);
		int superMiddle = (int) (plain << 32 >>> 48);
		int superLow = (int) (plain << 48 >>> 48);
		long layoutArgs = packed ^ 0x7058ff039473L;
		layout((int) (layoutArgs >>> 32), layoutArgs << 32 >>> 32);
		super.onEnter(superHigh, (char) superMiddle, (short) superLow);
	}

	private void resetArrays() {
		for (int i = 0; i < rowOffsets.length; i++) {
			rowOffsets[i] = -1;
		}

		for (int i = 0; i < locked.length; i++) {
			locked[i] = false;
		}

		for (int row = 0; row < costs.length; row++) {
			for (int col = 0; col < costs[row].length; col++) {
				costs[row][col] = 0;
			}
		}
	}

	// Packs the three arguments into one word the way the other entry points unpack them
	private static long pack( short high, char middle, int low ) {
		return (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
	}

	public CardMenu( short style, char mode, int id ) {
		super((int) ((pack(style, mode, id) ^ 0x7f7e2fe0863aL) >>> 32),
				(short) (int) ((pack(style, mode, id) ^ 0x7f7e2fe0863aL) << 32 >>> 48),
				(char) (int) ((pack(style, mode, id) ^ 0x7f7e2fe0863aL) << 48 >>> 48));
		long packed = pack(style, mode, id);

		try {
			backdrop = Image.createImage(new StringBuffer(String.valueOf(Strings.basePath()))
					.append(decodeString(-79035210 + -(char) -22147, -79035210 + -(char) -6216, (int) packed)).toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		resetArrays();

		scores = null;

		normalState = new Label(Strings.titleText, 7);
		focusState = new Label(Strings.footerText, 8);
		resultState = new Label(Strings.titleText, 9);

		int sizeW = Game.width;
		int sizeH = 200;

		if (id > 0) {
			if (sizeW > sizeH) {
				iconH = 23;
				iconW = 23;
				cellH = 48;
				cellW = 48;
				if (mode < '\0') {
					return;
				}
				if (Scale.factor != 2) {
					layoutSlots();
					return;
				}
				cellH = 96;
				cellW = 96;
				if (id >= 0) {
					layoutSlots();
					return;
				}
			}
			iconH = 12;
			iconW = 12;
			sizeW = 32;
			sizeH = sizeW;
		}
		cellH = sizeH;
		cellW = sizeW;

		layoutSlots();
	}

	public final void handleCommand( char first, char second, int commandId, int arg, int extra ) {
		long packed = (long) first << 48 | (long) second << 48 >>> 16 | (long) extra << 32 >>> 32;
		long plain = packed ^ 0L;
		int superFirst = (int) (plain >>> 48);
		int superSecond = (int) (plain << 16 >>> 48);
		int superExtra = (int) (plain << 32 >>> 32);
		CardMenu menu;
		done: {
			confirm: {
				switch (commandId) {
					case 7:
						finishRound();
						if (extra < 0) {
							break;
						}
						break done;
					case 8:
						break;
					case 9:
						break confirm;
					default:
						break done;
				}
				CardMenu self = this;
				resetView();
				self.effects.removeAllElements();
				BaseScreen.resultsReceived = false;
				BaseScreen.roundActive = false;
				BaseScreen.submitted = false;
				self.activePlayerId = -1;
				self.scores = null;
				self.coins.removeAllElements();
				self.tiles.removeAllElements();
				self.selectedSlot = -1;
				self.hoverSlot = -1;
				if (extra > 0) {
					break done;
				}
			}
			CardMenu self = this;
			int flag = this.busy ? 1 : 0;
			if (first >= '\0') {
				if (flag == 0) {
					menu = self;
					if (first < '\0') {
						menu.superHandleCommand((char) superFirst, (char) superSecond, commandId, arg, superExtra);
						return;
					}
					if (menu.locked[BaseScreen.indexOfPlayer(GameMidlet.player.characterId)]) {
						break done;
					}
					self.stage = 1;
					self.submitSlots();
					if (first >= '\0') {
						break done;
					}
				}
				menu = self;
				if (first < '\0') {
					menu.superHandleCommand((char) superFirst, (char) superSecond, commandId, arg, superExtra);
					return;
				}
				flag = menu.selectedSlot;
			}
			if (flag != -1) {
				self.selectedSlot = -1;
				self.primaryLabel.text = decodeString(-116914440 - 32138, -116914440 - 26274, (int) packed);
				self.secondaryLabel = self.normalState;
			}
		}
		menu = this;
		menu.superHandleCommand((char) superFirst, (char) superSecond, commandId, arg, superExtra);
	}

	public final void layout( int high, long low ) {
		long plain = ((long) high << 32 | low << 32 >>> 32) ^ 0L;
		super.layout((int) (plain >>> 32), plain << 32 >>> 32);
		if (Game.width > 150) {
			hotspots = new Point[]{new Point(20 * Scale.factor, 50 + 30 * Scale.factor, 6),
					new Point(20 * Scale.factor, Game.centerY + 60, 6),
					new Point(Game.centerX, Game.bottom - Game.softKeyHeight - 10, 33),
					new Point(Game.width - 14 * Scale.factor, Game.centerY + 60, 10),
					new Point(Game.width - 14 * Scale.factor, 50 + 30 * Scale.factor, 10)};
			return;
		}
		hotspots = new Point[]{new Point(20, 13, 6), new Point(20, Game.centerY - 5, 6),
				new Point(Game.centerX, Game.bottom - Game.softKeyHeight - 10, 33),
				new Point(Game.width - 14, Game.centerY - 5, 10), new Point(Game.width - 14, 13, 10)};
	}

	private void resetState() {
		selectedSlot = -1;
		hoverSlot = -1;
		kind = 0;
		slotIndex = 0;
		page = 0;
		busy = false;
		dragging = false;
		finished = false;
		blinkTimer = 0;
		waiting = false;
		coins.removeAllElements();
		tiles.removeAllElements();
		tokens.removeAllElements();
		moves = 0;
		sorted = false;
		BaseScreen.roundActive = false;
		activePlayerId = -1;
		stage = 0;
		BaseScreen.submitted = false;
		resetArrays();
		for (int i = 0; i < slots.size(); i++) {
			((Slot) slots.elementAt(i)).count = 0;
		}
	}

	private void layoutSlots() {
		slots.removeAllElements();
		gridX = Game.width / 2 - cellW - cellW / 2 - 10;
		gridY = Game.height / 2 - cellH - 12;

		// Two rows of three slots
		for (int i = 0; i < 6; i++) {
			Slot slot;
			(slot = new Slot()).image = i;
			slot.x = gridX + i % 3 * (cellW + 10);
			slot.y = gridY + i / 3 * (cellH + 8);
			slots.addElement(slot);
		}
	}

	void addTokens() {
		if (tokens.size() <= 0) {
			if (Game.width > 200) {
				int left = Game.width / 2 - 64 * Scale.factor;
				for (int i = 0; i < 3; i++) {
					addToken(left + (i << 6) * Scale.factor, 10, i, i);
				}
				return;
			}
			int left = Game.width / 2 - 49;
			for (int i = 0; i < 3; i++) {
				addToken(left + i * 49, 0, i, i);
			}
			return;
		}
	}

	private void sendSelection() {
		if (!dragging) {
			BaseScreen.prepareSend();
			waiting = true;
			Protocol.getInstance().sendChoice(selectedSlot, hoverSlot);
			BaseScreen.submitted = true;
			activePlayerId = -1;
		}
	}

	private static void finishRound() {
		BaseScreen.prepareSend();
		BaseScreen.submitted = true;
		Protocol.getInstance().sendFinish();
	}

	private void spawnCoins() {
		((Slot) slots.elementAt(cursorIndex)).count++;
		CardMenu menu = this;
		for (int i = 0; i < 6; i++) {
			Slot slot = (Slot) menu.slots.elementAt(i);
			int keyIndex = indexOfValue(menu.keys, BaseScreen.indexOfPlayer(GameMidlet.player.characterId));
			int centerX = slot.x + cellW / 2;
			int centerY = slot.y + cellH / 2;
			int count = slot.count;
			int icon = iconIndex(keyIndex);
			int amount = count;
			int y = centerY;
			int x = centerX;
			CardMenu target = menu;
			Coin coin = new Coin(x, y, amount, icon);
			target.coins.addElement(coin);
		}
	}

	void dealTiles() {
		for (int i = 0; i < 6; i++) {
			Slot slot = (Slot) slots.elementAt(i);
			int keyIndex = indexOfValue(keys, page);
			addTile(slot.x, slot.y, slot.x, slot.y, costs[page][i], iconIndex(keyIndex), i, i);
		}
	}

	private void drawTokens( Graphics graphics ) {
		if (tokens.size() > 0) {
			for (int i = 0; i < tokens.size(); i++) {
				Token token = (Token) tokens.elementAt(i);
				Graphics g = graphics;
				Token current = token;
				if (ImageCache.get((short) 874).id != -1) {
					g.drawRegion(ImageCache.get((short) 874).image, 0, current.frame * Token.frameHeight,
							Token.frameWidth, Token.frameHeight, 0, current.x, current.y, 17);
				}
			}
			return;
		}
	}

	private static int iconIndex( int keyIndex ) {
		switch (keyIndex) {
			case 0:
				return 3;
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	private void addToken( int x, int y, int animId, int finalFrame ) {
		Token token = new Token(x, y, animId, finalFrame, false);
		tokens.addElement(token);
	}

	private void addTile( int x, int y, int targetX, int targetY, int value, int icon, int slot, int unused ) {
		Tile tile = new Tile(x, y, targetX, targetY, value, icon, slot, false);
		tiles.addElement(tile);
	}

	public final void paint( int high, Graphics graphics, int middle, short low ) {
		long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
		long screenArgs = packed ^ 0x2674824f0e2bL;
		int screenHigh = (int) (screenArgs >>> 48);
		int screenMiddle = (int) (screenArgs << 16 >>> 32);
		int screenLow = (int) (screenArgs << 48 >>> 48);
		long superArgs = packed ^ 0L;
		int superHigh = (int) (superArgs >>> 32);
		int superMiddle = (int) (superArgs << 32 >>> 48);
		int superLow = (int) (superArgs << 48 >>> 48);
		paintScreen((char) screenHigh, graphics, screenMiddle, (short) screenLow);
		Game.resetClip(graphics);
		Graphics g = graphics;
		CardMenu menu = this;
		int i = 0;
		while (true) {
			Object item;
			if (i >= menu.effects.size()) {
				item = this;
				if (low > 0) {
					((CardMenu) item).superPaint(superHigh, graphics, superMiddle, (short) superLow);
					return;
				}
			} else {
				item = menu.effects.elementAt(i);
			}
			FlyingText text;
			if ((text = (FlyingText) item).speed >= 0) {
				Game.mediumFont.drawString(g, new StringBuffer("").append(text.value).toString(), text.x, text.y, 2);
			}
			i++;
		}
	}

	public final void paintScreen( char first, Graphics graphics, int middle, short low ) {
		long packed = (long) first << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
		long hudArgs = packed ^ 0x3b6bed5ef907L;
		int hudHigh = (int) (hudArgs >>> 48);
		int hudMiddle = (int) (hudArgs << 16 >>> 48);
		int hudLow = (int) (hudArgs << 32 >>> 32);
		long suffixArgs = packed ^ 0x631832d1e5fL;
		long suffixHigh = suffixArgs >>> 32;
		int suffixLow = (int) (suffixArgs << 32 >>> 32);
		long superArgs = packed ^ 0L;
		super.paintScreen((char) (int) (superArgs >>> 48), graphics, (int) (superArgs << 16 >>> 32),
				(short) (int) (superArgs << 48 >>> 48));
		overlay: {
			int flag;
			afterGrid: {
				grid: {
					if (!BaseScreen.roundActive) {
						flag = BaseScreen.submitted ? 1 : 0;
						if (first < '\0') {
							break afterGrid;
						}
						if (flag == 0) {
							break grid;
						}
					}
					Game.resetClip(graphics);
					Graphics g = graphics;
					CardMenu menu = this;
					flag = slots.size();
					if (first < '\0') {
						break afterGrid;
					}
					if (flag > 0) {
						int value = menu.selectedSlot;
						int limit = -1;
						hover: {
							selected: {
								if (middle > 0) {
									if (value != limit) {
										g.setColor(16777215);
										value = Game.tick % 20;
										limit = 10;
										if (low < 0) {
											break selected;
										}
										if (value > limit) {
											g.fillRect(menu.gridX + menu.selectedSlot % 3 * (cellW + 10),
													menu.gridY + menu.selectedSlot / 3 * (cellH + 8), cellW, cellH);
										}
									}
									value = menu.hoverSlot;
									if (first < '\0') {
										break hover;
									}
									limit = -1;
								}
							}
							if (value != limit) {
								g.setColor(1112500);
								value = Game.tick % 20;
								if (middle > 0) {
									if (value > 10) {
										g.fillRect(menu.gridX + menu.hoverSlot % 3 * (cellW + 10),
												menu.gridY + menu.hoverSlot / 3 * (cellH + 8), cellW, cellH);
									}
									value = 0;
								}
							} else {
								value = 0;
							}
						}
						int index = value;
						int step;
						if (low < 0) {
							step = 0;
						} else {
							step = 1;
						}
						while (true) {
							if (step != 0) {
								if (index >= menu.slots.size()) {
									break;
								}
								step = 0;
							} else {
								Slot slot = (Slot) menu.slots.elementAt(index);
								int imageId = Game.width;
								if (middle >= 0) {
									imageId = imageId > 200 ? 872 : 873;
								}
								if (ImageCache.get((short) imageId).id != -1) {
									int drawId = Game.width;
									if (low > 0) {
										drawId = drawId > 200 ? 872 : 873;
									}
									g.drawRegion(ImageCache.get((short) drawId).image, 0, slot.image * cellH, cellW, cellH, 0,
											menu.gridX + index % 3 * (cellW + 10), menu.gridY + index / 3 * (cellH + 8), 0);
								}
								index++;
								step = 1;
							}
						}
					}
				}
				paintHud((short) hudHigh, (short) hudMiddle, graphics, hudLow);
				if (middle <= 0) {
					break overlay;
				}
				flag = BaseScreen.roundActive ? 1 : 0;
			}
			if (flag == 0 && !BaseScreen.submitted) {
				return;
			}
			Game.resetClip(graphics);
		}
		Graphics g = graphics;
		CardMenu menu = this;
		int index = 0;
		int step;
		if (low < 0) {
			step = 0;
		} else {
			step = 1;
		}
		while (true) {
			if (step != 0) {
				if (index >= BaseScreen.players.size()) {
					int value = BaseScreen.roundActive ? 1 : 0;
					countdown: {
						if (first >= '\0') {
							if (value == 0) {
								value = BaseScreen.submitted ? 1 : 0;
								if (first < '\0') {
									break countdown;
								}
								if (value == 0) {
									value = coins.size();
									break countdown;
								}
							}
							value = (int) (BaseScreen.timeLimit - BaseScreen.elapsed);
						}
						int remaining = value;
						if (low >= 0) {
							if (value > 0) {
								value = BaseScreen.resultsReceived ? 1 : 0;
								if (middle > 0) {
									if (value == 0) {
										value = tokens.size();
										if (low > 0) {
											if (value <= 0) {
												Game.mediumFont.drawString(graphics,
														new StringBuffer(String.valueOf(remaining)).toString(), Game.centerX, 10, 2);
											}
											value = finished ? 1 : 0;
										}
									} else {
										value = finished ? 1 : 0;
									}
								}
							} else {
								value = finished ? 1 : 0;
							}
						}
						if (first >= '\0') {
							if (value != 0) {
								CardMenu self = this;
								if (first >= '\0') {
									if (self.blinkTimer < 100) {
										blinkTimer++;
										if (low < 0) {
											self = this;
											self.blinkTimer = 100;
										}
									} else {
										self = this;
										self.blinkTimer = 100;
									}
								} else {
									self.blinkTimer = 100;
								}
								value = blinkTimer;
								if (low > 0) {
									if (value < 50) {
										Game.titleFont.drawString(graphics,
												decodeString(-85326570 - 8621, -85326570 - 18981, (int) packed), Game.centerX,
												gridY - 40, 2);
									}
									value = coins.size();
								}
							} else {
								value = coins.size();
							}
						}
					}
					if (low > 0) {
						if (value > 0) {
							int coinIndex = 0;
							int coinStep;
							if (middle <= 0) {
								coinStep = 0;
							} else {
								coinStep = 1;
							}
							while (true) {
								if (coinStep != 0) {
									if (coinIndex >= coins.size()) {
										break;
									}
									coinStep = 0;
								} else {
									Coin coin = (Coin) coins.elementAt(coinIndex);
									Coin current = coin;
									if (first >= '\0') {
										if (coin.x > 0) {
											coin = current;
											coin.paint(graphics);
										}
									} else {
										coin.paint(graphics);
									}
									coinIndex++;
									coinStep = 1;
								}
							}
						}
						value = tiles.size();
					}
					if (middle > 0) {
						if (value > 0) {
							int tileIndex = 0;
							int tileStep;
							if (first < '\0') {
								tileStep = 0;
							} else {
								tileStep = 1;
							}
							while (true) {
								if (tileStep != 0) {
									if (tileIndex >= tiles.size()) {
										break;
									}
									tileStep = 0;
								} else {
									Tile tile;
									int tileValue = (tile = (Tile) tiles.elementAt(tileIndex)).value;
									drawn: {
										if (first >= '\0') {
											if (tileValue <= 0) {
												break drawn;
											}
											Tile current = tile;
											g = graphics;
											tile = current;
											tileValue = current.arrived ? 1 : 0;
										}
										if (tileValue == 0) {
											BitmapFont font = Game.mediumFont;
											int pos = Game.width;
											if (low >= 0) {
												if (pos <= 200) {
													font = Game.smallFont;
												}
												pos = Game.largeText;
											}
											if (first >= '\0') {
												if (pos > 0) {
													font = Game.largeFont;
												}
												pos = tile.x + cellW / 4 + tile.icon % 2 * cellW / 2;
											}
											int tileX = pos;
											int tileY = tile.y + cellH / 4 + tile.icon / 2 * cellH / 2;
											int imageId = Game.width;
											if (low > 0) {
												imageId = imageId > 200 ? 870 : 871;
											}
											if (ImageCache.get((short) imageId).id != -1) {
												Graphics target = g;
												int drawId = Game.width;
												if (middle > 0) {
													drawId = drawId > 200 ? 870 : 871;
												}
												target.drawRegion(ImageCache.get((short) drawId).image, 0, tile.icon * iconH, iconW,
														iconH, 0, tileX, tileY, 3);
											}
											font.drawString(g, new StringBuffer(String.valueOf(tile.value)).toString(), tileX,
													tileY - font.getHeight() / 2, 2);
										}
									}
									tileIndex++;
									tileStep = 1;
								}
							}
						}
						value = GameMidlet.player.characterId;
					}
					CardMenu self;
					arrow: {
						skipArrow: {
							if (first >= '\0') {
								if (value == BaseScreen.dealerId) {
									break skipArrow;
								}
								value = BaseScreen.roundActive ? 1 : 0;
							}
							if (middle > 0) {
								if (value == 0) {
									break skipArrow;
								}
								self = this;
								if (middle <= 0) {
									break arrow;
								}
								value = self.tokens.size();
							}
							if (value == 0) {
								graphics.drawImage(backdrop, gridX + cellW / 2 + cursorIndex % 3 * (cellW + 10),
										gridY + cellH / 2 + cursorIndex / 3 * (cellH + 8) + Game.tick % 4 + 5, 3);
							}
						}
						self = this;
					}
					self.drawTokens(graphics);
					break;
				}
				step = 0;
			} else {
				Character player;
				int current = (player = (Character) BaseScreen.players.elementAt(index)).characterId;
				int other = BaseScreen.dealerId;
				skipPlayer: {
					if (middle > 0) {
						if (current != other) {
							current = player.characterId;
							other = -1;
							if (middle >= 0) {
								if (current == other) {
									break skipPlayer;
								}
								current = menu.activePlayerId;
								other = player.characterId;
							}
						} else {
							current = menu.activePlayerId;
							other = player.characterId;
						}
					}
					afterText: {
						afterScore: {
							noBlink: {
								if (first >= '\0') {
									if (current != other) {
										break noBlink;
									}
									current = Game.tick % 10;
									other = 5;
								}
								if (low <= 0) {
									break afterText;
								}
								if (current < other) {
									break afterScore;
								}
							}
							Game.smallFont.drawString(g,
									new StringBuffer(String.valueOf(player.getValue()))
											.append(Strings.scoreSuffix(suffixHigh, suffixLow)).toString(),
									player.x, player.y + 5, 2);
						}
						current = indexOfValue(menu.keys, BaseScreen.indexOfPlayer(player.characterId));
						other = current;
					}
					int keyIndex = other;
					int none = -1;
					if (low > 0) {
						if (current == none) {
							break skipPlayer;
						}
						current = ImageCache.get((short) 871).id;
						none = -1;
					}
					if (current != none) {
						g.drawRegion(ImageCache.get((short) 871).image, 0, iconIndex(keyIndex) * 12, 12, 12, 0, player.x,
								player.y + 5 + Scale.iconOffset, 17);
					}
				}
				index++;
				step = 1;
			}
		}
	}

	private void submitSlots() {
		BaseScreen.prepareSend();
		waiting = true;
		Protocol.getInstance().sendSlots(slots);
		coins.removeAllElements();
	}

	public final void handleInput( char first, int middle, short low ) {
		long packed = (long) first << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
		long labelArgs = packed ^ 0x5e5551ec9be8L;
		int labelHigh = (int) (labelArgs >>> 48);
		int labelMiddle = (int) (labelArgs << 16 >>> 32);
		int labelLow = (int) (labelArgs << 48 >>> 48);
		long superArgs = packed ^ 0L;
		super.handleInput((char) (int) (superArgs >>> 48), (int) (superArgs << 16 >>> 32),
				(short) (int) (superArgs << 48 >>> 48));
		CardMenu menu = this;
		if (!locked[BaseScreen.indexOfPlayer(GameMidlet.player.characterId)]
				&& GameMidlet.player.characterId != BaseScreen.dealerId) {
			CardMenu self = menu;
			int flag = menu.waiting ? 1 : 0;
			if (middle > 0) {
				if (flag == 0) {
					flag = BaseScreen.roundActive ? 1 : 0;
					if (low <= 0) {
						if (flag != 0) {
							flag = BaseScreen.resultsReceived ? 1 : 0;
							if (low < 0) {
								if (flag == 0) {
									flag = self.slots.size();
									if (low < 0) {
										if (flag > 0) {
											flag = Game.pointerPressed ? 1 : 0;
											if (first >= '\0') {
												if (flag != 0) {
													Game.pointerPressed = false;
													int i = 0;
													int step;
													if (middle <= 0) {
														step = 0;
													} else {
														step = 1;
													}
													// Find the slot under the pointer
													while (true) {
														if (step != 0) {
															if (i >= self.slots.size()) {
																break;
															}
															step = 0;
														} else {
															Slot slot = (Slot) self.slots.elementAt(i);
															int pos = Game.pointerX;
															int bound = slot.x;
															miss: {
																if (first >= '\0') {
																	if (pos < bound) {
																		break miss;
																	}
																	pos = Game.pointerX;
																	bound = slot.x + cellW;
																}
																if (middle >= 0) {
																	if (pos > bound) {
																		break miss;
																	}
																	pos = Game.pointerY;
																	bound = slot.y;
																}
																hit: {
																	if (middle > 0) {
																		if (pos < bound) {
																			break miss;
																		}
																		pos = Game.pointerY;
																		if (low > 0) {
																			break hit;
																		}
																		bound = slot.y + cellH;
																	}
																	if (pos > bound) {
																		break miss;
																	}
																	self.cursorIndex = (byte) i;
																	pos = self.busy ? 1 : 0;
																}
																chosen: {
																	if (low < 0) {
																		if (pos == 0) {
																			int check = self.locked[BaseScreen.indexOfPlayer(GameMidlet.player.characterId)] ? 1 : 0;
																			CardMenu target;
																			counted: {
																				if (low < 0) {
																					if (check != 0) {
																						break chosen;
																					}
																					target = self;
																					if (middle <= 0) {
																						break counted;
																					}
																					check = target.moves;
																				}
																				if (check < 6) {
																					self.spawnCoins();
																				}
																				target = self;
																			}
																			target.moves++;
																			if (low < 0) {
																				break;
																			}
																		}
																		pos = self.hoverSlot;
																	}
																	int none = -1;
																	CardMenu target;
																	pick: {
																		if (low <= 0) {
																			if (pos != none) {
																				break chosen;
																			}
																			target = self;
																			if (middle < 0) {
																				break pick;
																			}
																			pos = target.selectedSlot;
																			none = -1;
																		}
																		if (pos == none) {
																			self.selectedSlot = self.cursorIndex;
																			self.primaryLabel.text = decodeString(1978108440 + (char) -32244,
																					-1978108440 + -(char) -30543, (int) packed);
																			self.showResultLabel((short) labelHigh, labelMiddle, labelLow);
																			if (first >= '\0') {
																				break;
																			}
																		}
																		self.hoverSlot = self.cursorIndex;
																		target = self;
																	}
																	target.sendSelection();
																}
																if (middle > 0) {
																	break;
																}
															}
															i++;
															step = 1;
														}
													}
												}
												flag = Game.keyPressed(6) ? 1 : 0;
											}
										} else {
											flag = Game.keyPressed(6) ? 1 : 0;
										}
									}
								} else {
									flag = Game.keyPressed(6) ? 1 : 0;
								}
							}
						} else {
							flag = Game.keyPressed(6) ? 1 : 0;
						}
					}
				} else {
					flag = Game.keyPressed(6) ? 1 : 0;
				}
			}
			if (low < 0) {
				if (flag != 0) {
					menu.cursorIndex++;
					CardMenu target = menu;
					if (middle > 0) {
						if (target.cursorIndex <= 5) {
							return;
						}
						target = menu;
					}
					target.cursorIndex = 0;
					return;
				}
				flag = Game.keyPressed(4) ? 1 : 0;
			}
			if (low <= 0) {
				if (flag != 0) {
					menu.cursorIndex--;
					CardMenu target = menu;
					if (first >= '\0') {
						if (target.cursorIndex >= 0) {
							return;
						}
						target = menu;
					}
					target.cursorIndex = 5;
					return;
				}
				flag = Game.keyPressed(8) ? 1 : 0;
			}
			if (first >= '\0') {
				if (flag != 0) {
					CardMenu target = menu;
					if (middle >= 0) {
						if (target.cursorIndex / 3 > 0) {
							return;
						}
						target = menu;
					}
					target.cursorIndex += 3;
					return;
				}
				flag = Game.keyPressed(2) ? 1 : 0;
			}
			CardMenu target;
			up: {
				if (middle >= 0) {
					if (flag == 0) {
						return;
					}
					target = menu;
					if (first < '\0') {
						break up;
					}
					flag = target.cursorIndex;
				}
				if (flag <= 2) {
					return;
				}
				target = menu;
			}
			target.cursorIndex -= 3;
		}
	}

	protected final void onActivate( short high, int middle, char low ) {
		long plain = ((long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48) ^ 0L;
		super.onActivate((short) (int) (plain >>> 48), (int) (plain << 16 >>> 32), (char) (int) (plain << 48 >>> 48));
		if (!BaseScreen.roundActive && !BaseScreen.submitted) {
			resetState();
		}
	}

	public final void update( int arg, char first, char second ) {
		long plain = ((long) arg << 32 | (long) first << 48 >>> 32 | (long) second << 48 >>> 48) ^ 0L;
		super.update((int) (plain >>> 32), (char) (int) (plain << 32 >>> 48), (char) (int) (plain << 48 >>> 48));
		if (!BaseScreen.roundActive && !BaseScreen.submitted) {
			updateIdle();
			return;
		}
		CardMenu menu = this;
		BaseScreen.elapsed = (int) (System.currentTimeMillis() / 1000L - BaseScreen.startTime);
		int value = BaseScreen.roundActive ? 1 : 0;
		checkTiles: {
			timer: {
				checkTime: {
					skipTime: {
						if (first >= '\0') {
							if (value == 0) {
								break skipTime;
							}
							value = BaseScreen.resultsReceived ? 1 : 0;
						}
						if (first >= '\0') {
							if (value != 0) {
								break skipTime;
							}
							value = BaseScreen.submitted ? 1 : 0;
						}
						if (first <= '\0') {
							break timer;
						}
						if (value == 0) {
							break checkTime;
						}
					}
					if (second >= '\0') {
						menu = this;
						value = tiles.size();
						break checkTiles;
					}
				}
				long remaining = BaseScreen.timeLimit - BaseScreen.elapsed;
				value = remaining < 0L ? -1 : remaining == 0L ? 0 : 1;
			}
			// Time is up: submit the slots or finish the round
			if (second > '\0') {
				if (value < 0) {
					menu.waiting = true;
					value = GameMidlet.player.characterId;
					if (first > '\0') {
						if (value != BaseScreen.dealerId) {
							value = menu.stage;
							if (second > '\0') {
								if (value == 0) {
									menu.stage = 1;
									menu.submitSlots();
								}
								value = menu.stage;
							}
							if (second > '\0') {
								if (value == 2) {
									menu.stage = 3;
									finishRound();
								}
								menu = this;
								value = tiles.size();
							}
						} else {
							menu = this;
							value = tiles.size();
						}
					}
				} else {
					menu = this;
					value = tiles.size();
				}
			}
		}
		moveTiles: {
			if (first >= '\0') {
				if (value > 0) {
					value = menu.slots.size();
					if (arg > 0) {
						if (value > 0) {
							int i = 0;
							int step;
							if (arg < 0) {
								step = 0;
							} else {
								step = 1;
							}
							while (true) {
								Object item;
								if (step != 0) {
									if (i < menu.tiles.size()) {
										step = 0;
										continue;
									}
									item = (Slot) menu.slots.elementAt(menu.slotIndex);
									if (second > '\0') {
										Object slotItem = item;
										value = menu.dragging ? 1 : 0;
										if (first > '\0') {
											if (value != 0) {
												int j = 0;
												int innerStep;
												if (first <= '\0') {
													innerStep = 0;
												} else {
													innerStep = 1;
												}
												while (true) {
													if (innerStep != 0) {
														if (j >= menu.tiles.size()) {
															break;
														}
														innerStep = 0;
													} else {
														Tile tile = (Tile) menu.tiles.elementAt(j);
														Tile current = tile;
														if (first >= '\0') {
															if (tile.slot == menu.kind) {
																current.targetX = ((Slot) slotItem).x;
																current.targetY = ((Slot) slotItem).y;
																tile = current;
																tile.moving = true;
															}
														} else {
															tile.moving = true;
														}
														j++;
														innerStep = 1;
													}
												}
											}
											break;
										}
										break moveTiles;
									}
								} else {
									item = menu.tiles.elementAt(i);
								}
								Tile tile = (Tile) item;
								Tile removable = tile;
								Tile current = tile;
								int pos = tile.x;
								int goal = current.targetX;
								stepY: {
									if (first > '\0') {
										if (pos != goal) {
											Tile shifted = current;
											if (arg >= 0) {
												if (shifted.targetX - current.x >> 1 == 0) {
													current.x = current.targetX;
													if (arg <= 0) {
														shifted = current;
														shifted.x += current.targetX - current.x >> 1;
													}
												} else {
													shifted = current;
													shifted.x += current.targetX - current.x >> 1;
												}
											} else {
												shifted.x += current.targetX - current.x >> 1;
											}
										}
										pos = current.y;
										if (second < '\0') {
											break stepY;
										}
										goal = current.targetY;
									}
									if (pos != goal) {
										Tile shifted = current;
										if (arg >= 0) {
											if (shifted.targetY - current.y >> 1 == 0) {
												current.y = current.targetY;
												if (arg <= 0) {
													shifted = current;
													shifted.y += current.targetY - current.y >> 1;
												}
											} else {
												shifted = current;
												shifted.y += current.targetY - current.y >> 1;
											}
										} else {
											shifted.y += current.targetY - current.y >> 1;
										}
									}
									pos = current.moving ? 1 : 0;
								}
								if (second > '\0') {
									if (pos != 0) {
										pos = current.x;
										if (arg > 0) {
											if (pos == current.targetX) {
												pos = current.y;
												if (arg >= 0) {
													if (pos == current.targetY) {
														current.arrived = true;
													}
													pos = removable.arrived ? 1 : 0;
												}
											} else {
												pos = removable.arrived ? 1 : 0;
											}
										}
									} else {
										pos = removable.arrived ? 1 : 0;
									}
								}
								removal: {
									if (arg >= 0) {
										if (pos == 0) {
											break removal;
										}
										menu.tiles.removeElement(removable);
									}
									Object source = menu;
									Object owner = source;
									if (arg > 0) {
										if (!((CardMenu) source).dragging) {
											break removal;
										}
										source = ((CardMenu) owner).slots.elementAt(((CardMenu) owner).slotIndex);
									}
									Slot slot = (Slot) source;
									int keyIndex = indexOfValue(((CardMenu) owner).keys, ((CardMenu) owner).page);
									((CardMenu) owner).addTile(slot.x, slot.y, slot.x, slot.y,
											((CardMenu) owner).costs[((CardMenu) owner).page][((CardMenu) owner).slotIndex],
											iconIndex(keyIndex), ((CardMenu) owner).slotIndex, ((CardMenu) owner).slotIndex);
									((CardMenu) owner).dragging = false;
								}
								i++;
								step = 1;
							}
							value = tokens.size();
						} else {
							value = tokens.size();
						}
					}
				} else {
					value = tokens.size();
				}
			}
		}
		if (second > '\0') {
			if (value > 0) {
				int i = 0;
				int step;
				if (second < '\0') {
					step = 0;
				} else {
					step = 1;
				}
				while (true) {
					if (step != 0) {
						if (i >= tokens.size()) {
							break;
						}
						step = 0;
					} else {
						Token token = (Token) tokens.elementAt(i);
						Token target = token;
						Token current = token;
						if (arg > 0) {
							if (!token.settled) {
								int tick = Game.tick % 2;
								Token advanced;
								advance: {
									wrap: {
										if (arg >= 0) {
											if (tick != 0) {
												break wrap;
											}
											current.animStep++;
											advanced = current;
											if (arg <= 0) {
												break advance;
											}
											tick = advanced.animStep;
										}
										if (tick > Token.animations[current.animId].length - 1) {
											current.animStep = 0;
										}
									}
									advanced = current;
								}
								advanced.frame = Token.animations[current.animId][current.animStep];
								if (second <= '\0') {
									token = current;
									token.frame = token.finalFrame;
								}
							} else {
								token = current;
								token.frame = token.finalFrame;
							}
						} else {
							token.frame = token.finalFrame;
						}
						if (sorted) {
							target.finalFrame = rowOffsets[i];
							target.settled = true;
						}
						i++;
						step = 1;
					}
				}
			}
			value = 0;
		}
		int i = value;
		int step;
		if (first <= '\0') {
			step = 0;
		} else {
			step = 1;
		}
		// Steer each flying text towards its target and drop it on arrival
		while (true) {
			if (step != 0) {
				if (i >= effects.size()) {
					return;
				}
				step = 0;
				continue;
			}
			FlyingText text;
			int delta;
			if (MathUtil.abs((delta = MathUtil.atan((text = (FlyingText) effects.elementAt(i)).targetX - text.x,
					-(text.targetY - text.y))) - text.angle) > 10) {
				text.angle -= text.turnRate * text.turnDir;
				text.angle = MathUtil.normalize(text.angle);
				if (first <= '\0') {
					text.angle = delta;
					text.speed += 2;
				}
			} else {
				text.angle = delta;
				text.speed += 2;
			}
			int shift = text.frame;
			int bits = 4;
			if (second > '\0') {
				if (shift >= bits) {
					text.frame = 0;
				}
				text.frame++;
				delta = text.speed * MathUtil.cos(text.angle) >> 10;
				shift = -(text.speed * MathUtil.sin(text.angle));
				bits = 10;
			}
			int dy = shift >> bits;
			int distance = MathUtil.distance(text.x, text.y, text.targetX, text.targetY);
			if (second > '\0') {
				if (distance >= text.speed) {
					text.x += delta;
					text.y += dy;
					if (second < '\0') {
						effects.removeElement(text);
					}
				} else {
					effects.removeElement(text);
				}
			}
			i++;
			step = 1;
		}
	}

	public final void start( int[] points ) {
		this.scores = points;

		sorted = true;

		BaseScreen.resultsReceived = true;

		secondaryLabel = null;
		finished = false;
		blinkTimer = 0;

		primaryLabel = focusState;

		CardMenu menu = this;
		for (byte i = 0; i < 5; i++) {
			Character player;

			if ((player = (Character) BaseScreen.players.elementAt(i)).characterId != -1) {
				BaseScreen.setPlayerName(player.characterId, new StringBuffer(String.valueOf(menu.scores[i])).toString());

				player.setValue(player.getValue() + menu.scores[i]);
			}
		}
	}

	public final void reveal() {
		BaseScreen.roundActive = false;
		BaseScreen.submitted = true;
		keys.removeAllElements();
		placePlayers();
		for (int i = 0; i < BaseScreen.players.size(); i++) {
			if (((Character) BaseScreen.players.elementAt(i)).characterId != BaseScreen.dealerId) {
				keys.addElement(new StringBuffer(String.valueOf(i)).toString());
			}
		}
		dealTiles();
		primaryLabel = BaseScreen.continueLabel;
	}

	public final void confirm( int high, long low ) {
		long packed = (long) high << 32 | low << 32 >>> 32;
		long labelArgs = packed ^ 0x68fec8d44665L;
		int labelHigh = (int) (labelArgs >>> 48);
		int labelMiddle = (int) (labelArgs << 16 >>> 32);
		int labelLow = (int) (labelArgs << 48 >>> 48);
		if (!busy) {
			int check = locked[BaseScreen.indexOfPlayer(GameMidlet.player.characterId)] ? 1 : 0;
			CardMenu menu;
			if (high > 0) {
				if (check != 0) {
					return;
				}
				menu = this;
				if (high <= 0) {
					menu.moves++;
					return;
				}
				check = menu.moves;
			}
			if (check < 6) {
				spawnCoins();
			}
			menu = this;
			menu.moves++;
			return;
		}
		byte hover = this.hoverSlot;
		int none = -1;
		CardMenu menu;
		if (high >= 0) {
			if (hover != none) {
				return;
			}
			menu = this;
			if (high < 0) {
				menu.sendSelection();
				return;
			}
			hover = menu.selectedSlot;
			none = -1;
		}
		if (hover == none) {
			selectedSlot = cursorIndex;
			primaryLabel.text = decodeString(-321907920 - -(char) -16774, 321907920 - (char) -31080, (int) packed);
			showResultLabel((short) labelHigh, labelMiddle, labelLow);
			return;
		}
		this.hoverSlot = cursorIndex;
		menu = this;
		menu.sendSelection();
	}

	public final void showWaiting( char high, char middle, int low ) {
		long packed = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
		primaryLabel = BaseScreen.menuLabel;
		secondaryLabel = resultState;
		primaryLabel.text = decodeString(-1852412310 + -(char) -24833, 1852412310 + (char) -18131, (int) packed);
		secondaryLabel.text = decodeString(-1852412310 + -(char) -24836, 1852412310 + (char) -22256, (int) packed);
	}

	private void showResultLabel( short high, int middle, int low ) {
		long packed = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
		secondaryLabel = resultState;
		secondaryLabel.text = decodeString(604232700 + (char) -17459, -604232700 + -(char) -6965, (int) packed);
	}

	// Position of the decimal text of value in the vector, or -1
	private static int indexOfValue( Vector vector, int value ) {
		for (int i = 0; i < vector.size(); i++) {
			if (((String) vector.elementAt(i)).equals(new StringBuffer(String.valueOf(value)).toString())) {
				return i;
			}
		}
		return -1;
	}

	public final void refresh() {
		super.refresh();
		keys.removeAllElements();
		for (int i = 0; i < BaseScreen.players.size(); i++) {
			if (((Character) BaseScreen.players.elementAt(i)).characterId != BaseScreen.dealerId) {
				keys.addElement(new StringBuffer(String.valueOf(i)).toString());
			}
		}
	}

	public final void startRound( byte seconds, char first, int middle, short low ) {
		long packed = ((long) first << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48) ^ 0x6a7b889d32bfL;
		int waitHigh = (int) (packed >>> 48);
		int waitMiddle = (int) (packed << 16 >>> 48);
		int waitLow = (int) (packed << 32 >>> 32);
		CardMenu menu = this;
		refresh();
		Game.clearKeys();
		resetState();
		BaseScreen.clearScores();
		keys.removeAllElements();
		placePlayers();
		int i = 0;
		while (true) {
			next: {
				Vector vector;
				add: {
					int id;
					int dealer;
					if (i >= BaseScreen.players.size()) {
						id = GameMidlet.player.characterId;
						dealer = BaseScreen.dealerId;
						if (low >= 0) {
							if (id != dealer) {
								showWaiting((char) waitHigh, (char) waitMiddle, waitLow);
								if (middle < 0) {
									primaryLabel = null;
									secondaryLabel = null;
								}
							} else {
								primaryLabel = null;
								secondaryLabel = null;
							}
							BaseScreen.resultsReceived = false;
							BaseScreen.roundActive = true;
							BaseScreen.timeLimit = seconds;
							BaseScreen.startTime = Game.nowSeconds();
							return;
						}
					} else {
						vector = BaseScreen.players;
						if (first < '\0') {
							break add;
						}
						id = ((Character) vector.elementAt(i)).characterId;
						dealer = BaseScreen.dealerId;
					}
					if (id == dealer) {
						break next;
					}
					vector = keys;
				}
				vector.addElement(new StringBuffer(String.valueOf(i)).toString());
			}
			i++;
		}
	}

	public final void placePlayers() {
		for (int i = 0; i < BaseScreen.playerCount; i++) {
			Character player;
			if ((player = (Character) BaseScreen.players.elementAt(i)).characterId != -1) {
				player.frame = 0;
				int direction = 0;
				Character same = player;
				player.direction = (byte) direction;
				player.setDirection(player.direction);
				player.setPosition(hotspots[BaseScreen.seats[i]].x, hotspots[BaseScreen.seats[i]].y);
				if (BaseScreen.seats[i] != 2 && BaseScreen.seats[i] != 3 && BaseScreen.seats[i] != 4) {
					player.baseOffset = 0;
					player.offset = 0;
				} else {
					player.offset = player.baseOffset = Layout.seatOffset;
				}
			}
		}
	}

	// Splits the packed string data into the encoded string table
	public static void initStrings() {
		String[] table = new String[8];
		int count = 0;
		String data = "";
		int length = ""
				.length();
		char chunk = '\u0004';
		int pos = -1;
		outer: while (true) {
			pos++;
			String part = data.substring(pos, pos + chunk);
			int pass = -1;
			while (true) {
				int phase = pass;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int k = 0;
				int end = charCount;
				char[] buffer = chars;
				int done;
				if (charCount <= 1) {
					done = 0;
				} else {
					done = 1;
				}
				while (true) {
					if (done != 0) {
						if ((end = end) <= k) {
							String decoded = new String(buffer);
							int last = end;
							switch (phase) {
								case 0:
									table[count++] = decoded;
									if ((pos += chunk) < length) {
										chunk = data.charAt(pos);
										break;
									}
									encodedStrings = table;
									decodedStrings = new String[8];
									return;
								default:
									table[count++] = decoded;
									if ((pos += chunk) < length) {
										chunk = data.charAt(pos);
										continue outer;
									}
									data = "";
									length = "".length();
									chunk = '\u0004';
									pos = -1;
									break;
							}
							pos++;
							part = data.substring(pos, pos + chunk);
							pass = 0;
							break;
						}
						done = 0;
						continue;
					}
					char[] target = buffer;
					int index = k;
					while (true) {
						char c = target[index];
						int mask;
						switch (k % 7) {
							case 0:
								mask = 9;
								break;
							case 1:
								mask = 6;
								break;
							case 2:
								mask = 105;
								break;
							case 3:
								mask = 8;
								break;
							case 4:
								mask = 82;
								break;
							case 5:
								mask = 67;
								break;
							default:
								mask = 126;
								break;
						}
						target[index] = (char) (c ^ mask);
						k++;
						if ((end = end) != 0) {
							done = 1;
							break;
						}
						target = buffer;
						index = end;
					}
				}
			}
		}
	}

	// Decrypts the table entry selected by the keys and caches the result
	private static String decodeString( int id, int seed, int key ) {
		int slot = (id ^ key ^ 0xffff9985) & 0xffff;
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int base;
			switch (chars[0] & 0xff) {
				case 0: base = 165; break;
				case 1: base = 28; break;
				case 2: base = 66; break;
				case 3: base = 98; break;
				case 4: base = 191; break;
				case 5: base = 215; break;
				case 6: base = 157; break;
				case 7: base = 162; break;
				case 8: base = 237; break;
				case 9: base = 102; break;
				case 10: base = 163; break;
				case 11: base = 203; break;
				case 12: base = 4; break;
				case 13: base = 11; break;
				case 14: base = 208; break;
				case 15: base = 71; break;
				case 16: base = 114; break;
				case 17: base = 228; break;
				case 18: base = 236; break;
				case 19: base = 47; break;
				case 20: base = 103; break;
				case 21: base = 33; break;
				case 22: base = 242; break;
				case 23: base = 179; break;
				case 24: base = 134; break;
				case 25: base = 105; break;
				case 26: base = 95; break;
				case 27: base = 238; break;
				case 28: base = 53; break;
				case 29: base = 45; break;
				case 30: base = 75; break;
				case 31: base = 70; break;
				case 32: base = 153; break;
				case 33: base = 85; break;
				case 34: base = 73; break;
				case 35: base = 240; break;
				case 36: base = 147; break;
				case 37: base = 126; break;
				case 38: base = 252; break;
				case 39: base = 83; break;
				case 40: base = 108; break;
				case 41: base = 206; break;
				case 42: base = 151; break;
				case 43: base = 187; break;
				case 44: base = 227; break;
				case 45: base = 189; break;
				case 46: base = 176; break;
				case 47: base = 100; break;
				case 48: base = 207; break;
				case 49: base = 139; break;
				case 50: base = 211; break;
				case 51: base = 127; break;
				case 52: base = 9; break;
				case 53: base = 182; break;
				case 54: base = 226; break;
				case 55: base = 31; break;
				case 56: base = 224; break;
				case 57: base = 177; break;
				case 58: base = 92; break;
				case 59: base = 137; break;
				case 60: base = 159; break;
				case 61: base = 247; break;
				case 62: base = 136; break;
				case 63: base = 104; break;
				case 64: base = 149; break;
				case 65: base = 58; break;
				case 66: base = 132; break;
				case 67: base = 29; break;
				case 68: base = 74; break;
				case 69: base = 181; break;
				case 70: base = 115; break;
				case 71: base = 15; break;
				case 72: base = 64; break;
				case 73: base = 10; break;
				case 74: base = 193; break;
				case 75: base = 17; break;
				case 76: base = 84; break;
				case 77: base = 43; break;
				case 78: base = 7; break;
				case 79: base = 18; break;
				case 80: base = 69; break;
				case 81: base = 101; break;
				case 82: base = 234; break;
				case 83: base = 249; break;
				case 84: base = 221; break;
				case 85: base = 65; break;
				case 86: base = 225; break;
				case 87: base = 198; break;
				case 88: base = 130; break;
				case 89: base = 219; break;
				case 90: base = 209; break;
				case 91: base = 110; break;
				case 92: base = 201; break;
				case 93: base = 235; break;
				case 94: base = 143; break;
				case 95: base = 62; break;
				case 96: base = 49; break;
				case 97: base = 1; break;
				case 98: base = 99; break;
				case 99: base = 61; break;
				case 100: base = 86; break;
				case 101: base = 116; break;
				case 102: base = 109; break;
				case 103: base = 173; break;
				case 104: base = 212; break;
				case 105: base = 254; break;
				case 106: base = 94; break;
				case 107: base = 36; break;
				case 108: base = 166; break;
				case 109: base = 50; break;
				case 110: base = 202; break;
				case 111: base = 118; break;
				case 112: base = 2; break;
				case 113: base = 251; break;
				case 114: base = 26; break;
				case 115: base = 8; break;
				case 116: base = 204; break;
				case 117: base = 194; break;
				case 118: base = 79; break;
				case 119: base = 250; break;
				case 120: base = 24; break;
				case 121: base = 216; break;
				case 122: base = 120; break;
				case 123: base = 222; break;
				case 124: base = 124; break;
				case 125: base = 131; break;
				case 126: base = 128; break;
				case 127: base = 56; break;
				case 128: base = 41; break;
				case 129: base = 72; break;
				case 130: base = 22; break;
				case 131: base = 125; break;
				case 132: base = 174; break;
				case 133: base = 14; break;
				case 134: base = 244; break;
				case 135: base = 67; break;
				case 136: base = 195; break;
				case 137: base = 154; break;
				case 138: base = 78; break;
				case 139: base = 210; break;
				case 140: base = 59; break;
				case 141: base = 51; break;
				case 142: base = 183; break;
				case 143: base = 82; break;
				case 144: base = 107; break;
				case 145: base = 141; break;
				case 146: base = 148; break;
				case 147: base = 223; break;
				case 148: base = 185; break;
				case 149: base = 48; break;
				case 150: base = 138; break;
				case 151: base = 57; break;
				case 152: base = 155; break;
				case 153: base = 160; break;
				case 154: base = 158; break;
				case 155: base = 93; break;
				case 156: base = 113; break;
				case 157: base = 20; break;
				case 158: base = 27; break;
				case 159: base = 144; break;
				case 160: base = 38; break;
				case 161: base = 90; break;
				case 162: base = 229; break;
				case 163: base = 35; break;
				case 164: base = 175; break;
				case 165: base = 30; break;
				case 166: base = 13; break;
				case 167: base = 161; break;
				case 168: base = 55; break;
				case 169: base = 169; break;
				case 170: base = 246; break;
				case 171: base = 91; break;
				case 172: base = 122; break;
				case 173: base = 180; break;
				case 174: base = 135; break;
				case 175: base = 97; break;
				case 176: base = 5; break;
				case 177: base = 248; break;
				case 178: base = 200; break;
				case 179: base = 68; break;
				case 180: base = 170; break;
				case 181: base = 171; break;
				case 182: base = 232; break;
				case 183: base = 241; break;
				case 184: base = 133; break;
				case 185: base = 217; break;
				case 186: base = 3; break;
				case 187: base = 168; break;
				case 188: base = 218; break;
				case 189: base = 44; break;
				case 190: base = 192; break;
				case 191: base = 239; break;
				case 192: base = 184; break;
				case 193: base = 164; break;
				case 194: base = 34; break;
				case 195: base = 112; break;
				case 196: base = 152; break;
				case 197: base = 231; break;
				case 198: base = 230; break;
				case 199: base = 6; break;
				case 200: base = 81; break;
				case 201: base = 89; break;
				case 202: base = 190; break;
				case 203: base = 233; break;
				case 204: base = 145; break;
				case 205: base = 39; break;
				case 206: base = 213; break;
				case 207: base = 54; break;
				case 208: base = 77; break;
				case 209: base = 199; break;
				case 210: base = 117; break;
				case 211: base = 205; break;
				case 212: base = 142; break;
				case 213: base = 19; break;
				case 214: base = 253; break;
				case 215: base = 23; break;
				case 216: base = 88; break;
				case 217: base = 172; break;
				case 218: base = 76; break;
				case 219: base = 106; break;
				case 220: base = 167; break;
				case 221: base = 21; break;
				case 222: base = 42; break;
				case 223: base = 12; break;
				case 224: base = 40; break;
				case 225: base = 119; break;
				case 226: base = 25; break;
				case 227: base = 188; break;
				case 228: base = 123; break;
				case 229: base = 0; break;
				case 230: base = 63; break;
				case 231: base = 178; break;
				case 232: base = 243; break;
				case 233: base = 129; break;
				case 234: base = 146; break;
				case 235: base = 37; break;
				case 236: base = 52; break;
				case 237: base = 214; break;
				case 238: base = 121; break;
				case 239: base = 60; break;
				case 240: base = 46; break;
				case 241: base = 156; break;
				case 242: base = 111; break;
				case 243: base = 220; break;
				case 244: base = 140; break;
				case 245: base = 196; break;
				case 246: base = 87; break;
				case 247: base = 186; break;
				case 248: base = 32; break;
				case 249: base = 197; break;
				case 250: base = 80; break;
				case 251: base = 96; break;
				case 252: base = 255; break;
				case 253: base = 245; break;
				case 254: base = 16; break;
				default: base = 150; break;
			}
			int offset = base;
			int mixed;
			int low = ((mixed = seed ^ key) & 0xff) - offset;
			if (low < 0) {
				low += 256;
			}
			int high = ((mixed & 0xffff) >>> 8) - offset;
			if (high < 0) {
				high += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				int parity = i % 2;
				int index = i;
				char c = chars[index];
				if (parity == 0) {
					chars[index] = (char) (c ^ low);
					low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
				} else {
					chars[index] = (char) (c ^ high);
					high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(chars);
		}
		return decodedStrings[slot];
	}

	public static void clears() {
		instance = null;
		iconW = 0;
		iconH = 0;
		cellW = 0;
		cellH = 0;
		hotspots = null;
		encodedStrings = null;
		decodedStrings = null;
	}

	private void superHandleCommand( char first, char second, int commandId, int arg, int extra ) {
		super.handleCommand(first, second, commandId, arg, extra);
	}

	private void superPaint( int high, Graphics graphics, int middle, short low ) {
		super.paint(high, graphics, middle, low);
	}
}
