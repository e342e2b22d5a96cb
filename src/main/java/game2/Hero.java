package game2;

import game2.main.GameMidlet;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero extends Walker {

	private byte animFrame;
	public int[] coords;
	public int lastValue;
	public String label;
	public byte level;
	public Vector items = new Vector();
	public Vector spriteQueue;
	public Vector waypoints;
	public byte jumpOffset;
	public int targetId;
	public int otherId;
	public int lockId;
	public String shortName;
	public String note;
	public int experience;
	public boolean selected;
	public boolean moving;
	public byte pendingState;
	private byte maxFrames;
	public byte progress;
	public byte grade;
	public byte savedFacing;
	public short portraitId;
	public short rankLevel;
	private boolean needsSort;
	private boolean hasTarget;
	public int actionState;
	public int idleTimer;
	private int walkCounter;
	public short spriteId;
	public short animTick;
	public short prevSprite;
	private short nameWidth;
	private short blinkTimer;
	public short pickupId;
	public short iconId;
	public short statusIcon;
	public short attackDelay;
	public short climbLimit;
	public short effectIcon;
	public short titleIcon;
	private int moveAngle;
	public byte rankIcon;
	public boolean highlighted;
	public static Panel iconSet;
	public byte tier;
	public byte faction;
	public short maxEnergy;
	public short energy;
	public short damage;
	public short defense;
	public short maxExp;
	public short expCap;
	public short bonus;
	private short climbStep;
	public Hero partner;
	public static Panel barIcons;
	public static Panel bubbleIcons;
	private byte attackTimer;
	private StatBars bars;
	public String[] lines;
	private int lineIdx;
	private static byte[][] frameTable;
	private static byte[] offsets;
	public short chainCount;
	public short gold;
	public byte dir2;
	public int moveSpeed;
	public int moveState;
	public int points;
	public int coins;
	public boolean[][] walkable2;
	private short[] openQueue;
	private short[] cameFrom;
	private short[] pathOrder;
	public int pathIndex;
	public Position targetTile;
	public boolean dead;
	public boolean hidden;
	public String title;
	public String caption;
	public String motto;
	public String description;
	// session check on map 13 (BattleQueue): the token sent, the one expected back, and the request stamps
	public String token = "";
	public String expectedToken = "";
	public String nonce = "";
	public String echoedNonce = "";
	private static String[] strTable;
	private static String[] strCache;

	static {
		Static.regClass(68);
		initStatics();
	}

	// unpacks the string table and fills the frame and offset tables
	public static void initStatics() {
		String[] decoded = new String[7];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0005';
		int position = -1;
		nextChunk: while (packedLength > 0) {
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int ready;
				if (charCount <= 1) {
					ready = 0;
				} else {
					ready = 1;
				}
				while (true) {
					if (ready != 0) {
						if ((remaining = remaining) <= index) {
							String text = new String(buffer);
							int finished = remaining;
							switch (currentPass) {
								case 0: {
									decoded[count++] = text;
									if ((position += chunkLength) < packedLength) {
										chunkLength = packed.charAt(position);
										break;
									}
									break nextChunk;
								}
								default:
									decoded[count++] = text;
									if ((position += chunkLength) < packedLength) {
										chunkLength = packed.charAt(position);
										continue nextChunk;
									}
									packed = "";
									packedLength = "".length();
									chunkLength = '\r';
									position = -1;
									break;
							}
							position++;
							chunk = packed.substring(position, position + chunkLength);
							pass = 0;
							break;
						}
						ready = 0;
						continue;
					}
					char[] target = buffer;
					int at = index;
					while (true) {
						char original = target[at];
						int mask;
						switch (index % 7) {
							case 0:
								mask = 85;
								break;
							case 1:
								mask = 28;
								break;
							case 2:
								mask = 15;
								break;
							case 3:
								mask = 11;
								break;
							case 4:
								mask = 36;
								break;
							case 5:
								mask = 27;
								break;
							default:
								mask = 119;
								break;
						}
						target[at] = (char) (original ^ mask);
						index++;
						if ((remaining = remaining) != 0) {
							ready = 1;
							break;
						}
						target = buffer;
						at = remaining;
					}
				}
			}
		}
		strTable = decoded;
		strCache = new String[7];
		byte[][] frames = new byte[15][];
		byte[] walkFrames = new byte[10];
		walkFrames[5] = 1;
		walkFrames[6] = 1;
		walkFrames[7] = 1;
		walkFrames[8] = 1;
		walkFrames[9] = 1;
		frames[0] = walkFrames;
		byte[] secondFrames = new byte[10];
		secondFrames[5] = 2;
		secondFrames[6] = 2;
		secondFrames[7] = 2;
		secondFrames[8] = 2;
		secondFrames[9] = 2;
		frames[1] = secondFrames;
		frames[2] = new byte[] { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
		frames[3] = new byte[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
		frames[4] = new byte[] { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
		frames[5] = new byte[] { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 };
		frames[6] = new byte[] { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
		frames[7] = new byte[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		frames[8] = new byte[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
		frames[9] = new byte[] { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
		frames[10] = new byte[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };
		frames[11] = new byte[] { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
		frames[12] = new byte[] { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 };
		frames[13] = new byte[] { 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 };
		byte[] lastFrames = new byte[10];
		lastFrames[5] = 1;
		lastFrames[6] = 1;
		lastFrames[7] = 1;
		lastFrames[8] = 1;
		lastFrames[9] = 1;
		frames[14] = lastFrames;
		frameTable = frames;
		byte[] shifts = new byte[3];
		shifts[0] = -3;
		shifts[2] = 1;
		offsets = shifts;
	}

	public Hero(long seed) {
		long key = seed ^ 0x52c860a30e7dL;
		int keyHigh = (int) (key >>> 32);
		int keyMid = (int) (key << 32 >>> 48);
		int keyLow = (int) (key << 48 >>> 48);
		int[] values = new int[4];
		values[1] = -1;
		coords = values;
		label = "";
		waypoints = new Vector();
		moving = false;
		pendingState = -1;
		needsSort = false;
		hasTarget = false;
		actionState = 0;
		idleTimer = -1;
		walkCounter = 0;
		spriteId = 4;
		animTick = 0;
		pickupId = -1;
		statusIcon = -1;
		climbLimit = 0;
		effectIcon = -1;
		titleIcon = -1;
		moveAngle = 0;
		rankIcon = -1;
		tier = 0;
		faction = -1;
		maxEnergy = 1000;
		energy = 300;
		damage = 0;
		defense = 0;
		maxExp = 1000;
		expCap = 1000;
		attackTimer = 0;
		chainCount = 0;
		pathIndex = 0;
		title = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[] {}))), keyHigh,
				(short) keyMid, (char) keyLow);
		caption = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[] {}))), keyHigh,
				(short) keyMid, (char) keyLow);
		motto = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[] {}))), keyHigh,
				(short) keyMid, (char) keyLow);
		description = MenuScreen4.decodeBytes(MenuScreen4.decodeBase64(MenuScreen4.reverseShift(new String(new byte[] {}))), keyHigh,
				(short) keyMid, (char) keyLow);
		kind = 0;
		height = 42;
		new MathUtil();
		animFrame = (byte) MathUtil.random(9);
		new MathUtil();
		maxFrames = (byte) (MathUtil.random(30) + 10);
	}

	public final void updateLabel(int keyHigh, char keyMid, int value, char keyLow) {
		long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5a8dbc9e07a0L;
		int formatA = (int) (key >>> 48);
		int formatB = (int) (key << 16 >>> 48);
		int formatC = (int) (key << 32 >>> 32);
		coords[0] = value;
		label = new StringBuffer(String.valueOf(GameState2.formatValue((short) formatA, coords[0], (short) formatB, formatC)))
				.append(StringRegistry.unit).toString();
	}

	public final int getValue() {
		BattleQueue.getInstance();
		if (BattleQueue.dirty2) {
			return coords[3];
		}
		return coords[0];
	}

	public final void setValue(int value) {
		BattleQueue.getInstance();
		if (BattleQueue.dirty2) {
			coords[3] = value;
			return;
		}
		coords[0] = value;
	}

	public final void setAltValue(int value) {
		coords[2] = value;
	}

	public final void render(short key, char layer, Graphics g, int mode) {
		long packed = ((long) key << 48 | (long) layer << 48 >>> 16 | (long) mode << 32 >>> 32) ^ 0L;
		int superKey = (int) (packed >>> 48);
		int superLayer = (int) (packed << 16 >>> 48);
		int superMode = (int) (packed << 32 >>> 32);
		if ((this.x + 15) * Element.spacing >= CameraScroller.getInstance().scrollX) {
			int value = (this.x - 15) * Element.spacing;
			if (mode <= 0) {
				if (value > CameraScroller.getInstance().scrollX + GameState2.screenWidth) {
					return;
				}
				value = blocked ? 1 : 0;
			}
			if (layer > '\0') {
				if (value != 0) {
					return;
				}
				value = GameState2.hitCount;
			}
			if (key >= 0) {
				if (value > 0 && GameState2.currentScreen == MenuScreen4.getInstance()) {
					return;
				}
				value = this.state;
			}
			if (key >= 0) {
				if (value != 14) {
					Image shadow = Config.shadowImage;
					int shadowX = this.x;
					byte facing = this.dir;
					if (layer > '\0') {
						facing = facing == Walker.defaultDir ? (byte) 2 : (byte) -2;
					}
					g.drawImage(shadow, (shadowX + facing) * Element.spacing, (y - 1) * Element.spacing, 3);
				}
				value = items.size();
			}
			int itemCount = value;
			int highlight = 0;
			int index = 0;
			int scanning;
			if (mode > 0) {
				scanning = 0;
			} else {
				scanning = 1;
			}
			while (true) {
				int itemId;
				if (scanning != 0) {
					if (index < itemCount) {
						scanning = 0;
						continue;
					}
					itemId = GameSession.getInstance().values[0];
					if (layer > '\0') {
						Hero owner;
						statusDrawn: {
							statusCheck: {
								if (layer >= '\0') {
									if (itemId != 0) {
										owner = this;
										if (layer <= '\0') {
											break statusDrawn;
										}
										if (owner != Config.selected) {
											break statusCheck;
										}
									}
									itemId = Config.mapType;
								}
								if (itemId != 24) {
									drawStatus(g, this.x * Element.spacing,
											(y + waitTicks) * Element.spacing - Scale.offset);
								}
							}
							owner = this;
						}
						if (mode < 0) {
							if (owner.bars != null) {
								Graphics target = g;
								StatBars effect = this.bars;
								int part = 0;
								int counting;
								if (layer <= '\0') {
									counting = 0;
								} else {
									counting = 1;
								}
								while (true) {
									if (counting != 0) {
										if (part >= 3) {
											break;
										}
										counting = 0;
									} else {
										bubbleIcons.drawFrame(effect.frames[part] / 3,
												(effect.baseX + effect.xOffsets[part]) * Scale.factor,
												(effect.baseY + effect.yOffsets[part]) * Scale.factor, 0, 3, target);
										part++;
										counting = 1;
									}
								}
							}
							owner = this;
						}
						if (key >= 0) {
							if (owner.attackTimer > 0) {
								owner = this;
								if (mode < 0) {
									if (owner.actionState == -2) {
										Panel icons = barIcons;
										int frameNo = GameState2.frameCount % 6;
										if (layer >= '\0') {
											frameNo = frameNo >= 3 ? 0 : 1;
										}
										icons.drawFrame(frameNo, this.x * Element.spacing,
												y * Element.spacing - height / 2, 0, 3, g);
									}
									owner = this;
								}
							} else {
								owner = this;
							}
						}
						owner.superPaint((short) superKey, (char) superLayer, g, superMode);
						return;
					}
				} else {
					itemId = ((ItemData2) items.elementAt(index)).code;
				}
				nextItem: {
					Sprite sprite;
					if ((sprite = GameCache.getObject((short) itemId)) != null) {
						int lhs = this.state;
						int rhs = 14;
						if (key >= 0) {
							if (lhs == rhs) {
								lhs = sprite.flags;
								rhs = 30;
								if (mode <= 0) {
									if (lhs != rhs) {
										lhs = sprite.flags;
										rhs = 40;
										if (layer >= '\0') {
											if (lhs != rhs) {
												lhs = sprite.flags;
												rhs = 50;
												if (mode <= 0) {
													if (lhs != rhs) {
														break nextItem;
													}
													lhs = sprite.flags;
													rhs = 40;
												}
											} else {
												lhs = sprite.flags;
												rhs = 40;
											}
										}
									} else {
										lhs = sprite.flags;
										rhs = 40;
									}
								}
							} else {
								lhs = sprite.flags;
								rhs = 40;
							}
						}
						baseDrawn: {
							drawBase: {
								layerCheck: {
									mapCheck: {
										if (mode < 0) {
											spriteChosen: {
												if (lhs == rhs) {
													lhs = spriteId;
													rhs = 4;
													if (key >= 0) {
														if (lhs != rhs) {
															sprite = GameCache.getObject(spriteId);
															if (key >= 0) {
																break spriteChosen;
															}
														}
														lhs = spriteId;
														rhs = 4;
													}
													if (layer >= '\0') {
														if (lhs != rhs) {
															lhs = spriteId;
															rhs = 6;
															if (key < 0) {
																break mapCheck;
															}
															if (lhs != rhs) {
																break spriteChosen;
															}
														}
														lhs = blinkTimer;
														rhs = 1 + level;
													}
													if (layer <= '\0') {
														break mapCheck;
													}
													if (lhs < rhs) {
														highlight = 1;
													}
												}
											}
											lhs = Config.mapType;
											if (mode >= 0) {
												break layerCheck;
											}
											rhs = 24;
										}
									}
									if (lhs != rhs) {
										lhs = Config.mapType;
										if (mode > 0) {
											break baseDrawn;
										}
										if (lhs != 53) {
											break drawBase;
										}
									}
									lhs = GameCache.isValidLevel((int) sprite.flags) ? 1 : 0;
								}
								if (mode >= 0) {
									break baseDrawn;
								}
								if (lhs == 0) {
									lhs = sprite.flags;
									if (mode >= 0) {
										break baseDrawn;
									}
									if (lhs != 52) {
										break nextItem;
									}
								}
							}
							sprite.drawOverlay(g, this.frame, this.x * Element.spacing,
									(y + jumpHeight + jumpOffset + waitTicks) * Element.spacing, this.dir);
							lhs = highlight;
						}
						if (mode < 0) {
							if (lhs == 0) {
								break nextItem;
							}
							highlight = 0;
							sprite = GameCache.getObject((short) 606);
							lhs = Config.mapType;
						}
						Sprite overlay;
						overlayReady: {
							overlayCheck: {
								if (key >= 0) {
									if (lhs != 24) {
										lhs = Config.mapType;
										if (layer < '\0') {
											break overlayCheck;
										}
										if (lhs != 53) {
											overlay = sprite;
											break overlayReady;
										}
									}
									overlay = sprite;
									if (layer < '\0') {
										break overlayReady;
									}
									lhs = GameCache.isValidLevel((int) overlay.flags) ? 1 : 0;
								}
							}
							if (lhs == 0) {
								overlay = sprite;
								if (key >= 0) {
									if (overlay.flags != 52) {
										break nextItem;
									}
									overlay = sprite;
								}
							} else {
								overlay = sprite;
							}
						}
						overlay.drawOverlay(g, this.frame, this.x * Element.spacing,
								(y + jumpHeight + jumpOffset + waitTicks) * Element.spacing, this.dir);
					}
				}
				index++;
				scanning = 1;
			}
		}
	}

	public final void paintAt(Graphics g, long key, int drawX, int drawY, int mode, boolean showStatus) {
		long packed = (key << 32 | (long) mode << 32 >>> 32) ^ 0x3b576eb85362L;
		int superKey = (int) (packed >>> 48);
		int superLayer = (int) (packed << 16 >>> 48);
		int superMode = (int) (packed << 32 >>> 32);
		g.drawImage(Config.shadowImage, drawX + (dir == Walker.defaultDir ? 2 : -2), drawY - 1, 3);
		Vector list = this.items;
		itemsDone: {
			if (key >= 0L) {
				if (list == null) {
					break itemsDone;
				}
				list = this.items;
			}
			int size = list.size();
			int index = 0;
			int checking;
			if (key <= 0L) {
				checking = 0;
			} else {
				checking = 1;
			}
			while (true) {
				if (checking != 0) {
					if (index >= size) {
						break;
					}
					checking = 0;
				} else {
					Sprite sprite = GameCache.getObject(((ItemData2) this.items.elementAt(index)).code);
					Sprite drawn = sprite;
					skip: {
						if (mode < 0) {
							if (sprite == null) {
								break skip;
							}
							sprite = drawn;
						}
						if (mode < 0) {
							if (sprite.flags == 40) {
								short current = this.spriteId;
								if (key > 0L) {
									if (current != 4) {
										current = this.spriteId;
										drawn = GameCache.getObject(current);
									}
								} else {
									drawn = GameCache.getObject(current);
								}
							}
							sprite = drawn;
						}
						sprite.drawOverlay(g, this.frame, drawX, drawY, dir);
					}
					index++;
					checking = 1;
				}
			}
		}
		if (showStatus) {
			drawStatus(g, drawX, drawY - Scale.offset);
		}
		super.render((short) superKey, (char) superLayer, g, superMode);
	}

	public final void drawStatus(Graphics g, int drawX, int drawY) {
		int iconShift = 0;
		int top = drawY - height * Element.spacing + (jumpHeight + jumpOffset) * Element.spacing;
		if (statusIcon != -1) {
			iconShift = 7;
			GameCache.drawSprite(g, statusIcon, drawX + offsets[dir] * Element.spacing - nameWidth / 2,
					top + Scale.offset / 2, 3);
		}
		int textX = drawX + (offsets[dir] + iconShift) * Element.spacing;
		if (effectIcon != -1) {
			GameCache.drawSprite(g, effectIcon, textX + nameWidth / 2 + 6 * Element.spacing,
					top + Scale.offset / 2, 3);
		}
		if (rankIcon != -1) {
			iconSet.drawFrame(rankIcon, textX + nameWidth / 2 + 7 * Element.spacing, top + 3, 0, 3, g);
		}
		if (id == GameMidlet.player.id) {
			GameState2.textFont.drawString(g, text, textX, top, 2);
			return;
		}
		GameState2.otherFont.drawString(g, text, textX, top, 2);
	}

	public final void setExp(int exp) {
		this.experience = exp;
		int rank = 1;
		while (true) {
			int levelExp = rank * 100;
			int before = exp;
			if ((exp -= levelExp) < 0) {
				rankLevel = (byte) rank;
				progress = (byte) (before * 100 / (rank * 100));
				return;
			}
			rank++;
		}
	}

	public final void addItem(ItemData2 item) {
		if (items == null)
			items = new Vector();
		items.addElement(item);
	}

	public final void setName(long key, String newName) {
		Hero target = this;
		String value = newName;
		if (key > 0L) {
			target.text = value;
			if (newName.length() > 7) {
				shortName = new StringBuffer(String.valueOf(newName.substring(0, 6)))
						.append(decodeString(409069470 - 29510, 409069470 - (char) -25081, (int) key)).toString();
				if (key < 0L) {
					target = this;
					value = newName;
					target.shortName = value;
				}
			} else {
				target = this;
				value = newName;
				target.shortName = value;
			}
		} else {
			target.shortName = value;
		}
		nameWidth = (short) GameState2.textFont.stringWidth(newName);
	}

	public final void setAnim(int spr) {
		spriteId = (short) spr;
	}

	public final void onTick(int key, char flagA, char flagB) {
		long packed = ((long) key << 32 | (long) flagA << 48 >>> 32 | (long) flagB << 48 >>> 48) ^ 0x14128ca31d33L;
		long advanceKey = packed >>> 32;
		int advanceMode = (int) (packed << 32 >>> 32);
		if (this.bars != null) {
			StatBars bars = this.bars;
			int index = 0;
			int checking;
			if (flagA <= '\0') {
				checking = 0;
			} else {
				checking = 1;
			}
			while (true) {
				if (checking != 0) {
					if (index >= 3) {
						break;
					}
					checking = 0;
				} else {
					bars.yOffsets[index]--;
					int lhs = bars.yOffsets[index];
					int rhs = -60;
					StatBars target;
					frameDone: {
						if (flagA >= '\0') {
							if (lhs < rhs) {
								bars.yOffsets[index] = 0;
								bars.bounces[index] = 6;
							}
							bars.frames[index]++;
							target = bars;
							if (flagB <= '\0') {
								break frameDone;
							}
							lhs = target.frames[index];
							rhs = 6;
						}
						if (lhs == rhs) {
							bars.frames[index] = 0;
						}
						target = bars;
					}
					target.xOffsets[index] += bars.directions[index] << 1;
					int direction = bars.directions[index];
					int bound = 1;
					bounceDone: {
						byte[] bounces;
						int slot;
						bounceCheck: {
							if (key >= 0) {
								if (direction == bound) {
									int offset = bars.xOffsets[index];
									byte[] reversedBounces;
									int reversedSlot;
									reverse: {
										if (flagA >= '\0') {
											new MathUtil();
											if (offset <= 10 - MathUtil.abs(bars.yOffsets[index] / 10)) {
												break bounceDone;
											}
											bars.directions[index] = -1;
											reversedBounces = bars.bounces;
											reversedSlot = index;
											if (flagA <= '\0') {
												break reverse;
											}
											offset = reversedBounces[reversedSlot];
										}
										if (offset <= 0) {
											break bounceDone;
										}
										reversedBounces = bars.bounces;
										reversedSlot = index;
									}
									reversedBounces[reversedSlot]--;
									if (flagA >= '\0') {
										break bounceDone;
									}
								}
								direction = bars.xOffsets[index];
								if (key < 0) {
									break bounceCheck;
								}
								new MathUtil();
								bound = -(10 - MathUtil.abs(bars.yOffsets[index] / 10));
							}
							if (direction < bound) {
								bars.directions[index] = 1;
							}
							bounces = bars.bounces;
							slot = index;
							if (flagB <= '\0') {
								bounces[slot]--;
								break bounceDone;
							}
							direction = bounces[slot];
						}
						if (direction > 0) {
							bounces = bars.bounces;
							slot = index;
							bounces[slot]--;
						}
					}
					index++;
					checking = 1;
				}
			}
		}
		int flag = needsSort ? 1 : 0;
		if (flagB >= '\0') {
			if (flag != 0) {
				flag = GameState2.frameCount % 20;
				if (key >= 0) {
					if (flag == 10) {
						sortItems();
					}
					flag = moving ? 1 : 0;
				}
			} else {
				flag = moving ? 1 : 0;
			}
		}
		Hero current;
		stepDone: {
			int other;
			compare: {
				checkStep: {
					if (key >= 0) {
						reached: {
							engaged: {
								if (flag != 0) {
									BattleQueue.getInstance();
									flag = BattleQueue.paused ? 1 : 0;
									if (key > 0) {
										if (flag != 0) {
											flag = this.id;
											BattleQueue.getInstance();
											other = BattleQueue.activeId;
											if (flagA <= '\0') {
												break compare;
											}
											if (flag == other) {
												break engaged;
											}
											flag = this.id;
											BattleQueue.getInstance();
											other = BattleQueue.enemyId;
											if (flagB <= '\0') {
												break compare;
											}
											if (flag == other) {
												break engaged;
											}
										}
										flag = waypoints.size();
									}
									if (key < 0) {
										break checkStep;
									}
									if (flag == 0) {
										flag = this.x;
										other = targetX;
										if (flagA < '\0') {
											break compare;
										}
										if (flag == other) {
											flag = this.y;
											other = targetY;
											if (flagB < '\0') {
												break compare;
											}
											if (flag == other) {
												Config.focus(this);
												BattleQueue.getInstance();
												current = BattleQueue.selectedUnit;
												if (key <= 0) {
													break reached;
												}
												if (current != null) {
													BattleQueue.getInstance();
													flag = BattleQueue.selectedUnit.id;
													other = this.id;
													if (flagA < '\0') {
														break compare;
													}
													if (flag == other) {
														BattleQueue.getInstance();
														BattleQueue.selectedUnit = null;
														Config.selected = null;
													}
												}
											}
										}
									}
								}
							}
							current = this;
						}
						if (flagA <= '\0') {
							break stepDone;
						}
						flag = current.targetX;
					}
				}
				other = this.x;
			}
			moveDone: {
				if (flag == other) {
					current = this;
					if (flagB < '\0') {
						break stepDone;
					}
					if (current.targetY == this.y) {
						current = this;
						if (flagA < '\0') {
							break stepDone;
						}
						if (current.pathIndex >= 0) {
							pathIndex--;
							int nextX = pathIndex;
							if (key >= 0) {
								if (nextX < 0) {
									pathIndex = -1;
									hasTarget = false;
									actionState = 0;
									current = this;
									if (key <= 0) {
										break stepDone;
									}
									if (current != GameMidlet.player) {
										break moveDone;
									}
									Config.cursorDir = -1;
									if (flagA > '\0') {
										break moveDone;
									}
								}
								nextX = (pathOrder[pathIndex] & 0xff) * Config.tileSize + Config.tileSize / 2;
							}
							int cellX = nextX;
							int cellY = (pathOrder[pathIndex] >> 8) * Config.tileSize + Config.tileSize / 2;
							Hero walker = this;
							if (flagA >= '\0') {
								if (walker.pathIndex == 1) {
									GameMidlet.player.hasTarget = true;
									cellX = targetTile.x / Scale.factor;
									cellY = targetTile.y / Scale.factor;
									pathIndex = 0;
								}
								walker = this;
							}
							if (flagB > '\0') {
								if (walker != GameMidlet.player) {
									state = 1;
									setTarget(cellX, cellY);
									if (flagA >= '\0') {
										break moveDone;
									}
								}
								walker = this;
							}
							int deltaX = cellX - this.x;
							stepCheck: {
								if (flagB >= '\0') {
									if (!walker.isBlocked(deltaX, cellY - this.y)) {
										walker = this;
										deltaX = cellX - this.x;
										if (flagB < '\0') {
											break stepCheck;
										}
										if (!walker.tryMove2(deltaX, cellY - this.y)) {
											if (Config.isSolid(Config.tileAt(cellX, cellY))) {
												break moveDone;
											}
											state = 1;
											setTarget(cellX, cellY);
											if (key > 0) {
												break moveDone;
											}
										}
									}
									pathIndex = 0;
									clearPath();
									walker = this;
									deltaX = 0;
								}
							}
							walker.hasTarget = (deltaX & 1) != 0;
						}
					}
				}
			}
			advance(advanceKey, advanceMode);
			current = this;
		}
		if (current.spriteQueue != null) {
			int index = 0;
			int checking;
			if (key < 0) {
				checking = 0;
			} else {
				checking = 1;
			}
			while (true) {
				Object entry = null;
				int found;
				if (checking != 0) {
					if (index < this.spriteQueue.size()) {
						checking = 0;
						continue;
					}
					found = 1;
				} else {
					entry = this.spriteQueue.elementAt(index);
					found = 0;
				}
				while (true) {
					if (found == 0) {
						SpriteChange change;
						short tick = (change = (SpriteChange) entry).tick;
						skip: {
							if (key > 0) {
								if (tick != chainCount) {
									break skip;
								}
								chainCount = 0;
								spriteId = change.spriteId;
								this.spriteQueue.removeElement(change);
							}
							if (flagB > '\0') {
								found = 1;
								continue;
							}
						}
						index++;
						checking = 1;
						break;
					}
					entry = this;
					if (flagA > '\0') {
						((Hero) entry).chainCount++;
						return;
					}
					found = 0;
				}
			}
		}
	}

	public final void setFrame(int i) {
		if (i < 0) {
			frame = frameTable[0][animFrame];
			return;
		}
		frame = frameTable[i][animFrame];
	}

	public final void advance(long key, int mode) {
		long packed = key << 32 | (long) mode << 32 >>> 32;
		long updateKey = packed ^ 0x14128ca31d33L;
		int updateHigh = (int) (updateKey >>> 32);
		int updateMid = (int) (updateKey << 32 >>> 48);
		int updateLow = (int) (updateKey << 48 >>> 48);
		long effectKey = packed ^ 0x547f949cfd2eL;
		int effectA = (int) (effectKey >>> 48);
		int effectB = (int) (effectKey << 16 >>> 32);
		int effectC = (int) (effectKey << 48 >>> 48);
		if (blinkTimer <= 0) {
			Instances.math();
			blinkTimer = (short) (10 + MathUtil.random(70) / (level + 1));
		}
		blinkTimer--;
		animFrame++;
		int value = animFrame;
		if (key > 0L) {
			if (value >= 10) {
				animFrame = 0;
			}
			value = this.state;
		}
		frameSet: {
			if (key > 0L) {
				if (value < 0) {
					this.frame = frameTable[0][animFrame];
					if (key >= 0L) {
						value = animTick;
						break frameSet;
					}
				}
				value = this.state;
			}
			if (key >= 0L) {
				if (value < frameTable.length) {
					this.frame = frameTable[this.state][animFrame];
				}
				value = animTick;
			}
		}
		Hero self;
		spriteDone: {
			blink: {
				if (key >= 0L) {
					if (value == 0) {
						value = spriteId;
						if (key >= 0L) {
							if (value != 11) {
								value = spriteId;
								if (mode < 0) {
									if (value != 7) {
										self = this;
										if (mode > 0) {
											break spriteDone;
										}
										if (self.spriteId != 9) {
											break blink;
										}
									}
									value = animTick;
								}
							} else {
								value = animTick;
							}
						}
					} else {
						value = animTick;
					}
				}
				if (mode <= 0) {
					if (value == 0) {
						prevSprite = spriteId;
					}
					animTick++;
					value = animTick % 10;
				}
				int restored;
				if (mode <= 0) {
					if (value > 5) {
						Hero target = this;
						if (key > 0L) {
							if (target.animTick > 45) {
								animTick = 0;
							}
							target = this;
						}
						target.spriteId = 4;
						if (mode > 0) {
							value = prevSprite;
							restored = value;
							spriteId = (short) restored;
						}
					} else {
						value = prevSprite;
						restored = value;
						spriteId = (short) restored;
					}
				} else {
					restored = value;
					spriteId = (short) restored;
				}
			}
			self = this;
		}
		int lhs;
		int rhs;
		moved: {
			int value2;
			Hero mover;
			physics: {
				idle: {
					action: {
						if (key >= 0L) {
							if (self == GameMidlet.player) {
								value2 = actionState;
								if (mode <= 0) {
									if (value2 == 0 && GameState2.currentScreen != MainScreen.instance) {
										break action;
									}
									self = this;
									value2 = self.state;
								}
							} else {
								self = this;
								value2 = self.state;
							}
						} else {
							value2 = self.state;
						}
						if (mode > 0) {
							break physics;
						}
						if (value2 != 10) {
							Instances.math();
							int distance = MathUtil.distance(x, this.y + waitTicks, targetX, targetY);
							int speed = this.moveStep;
							if (mode < 0) {
								if (distance <= speed) {
									Hero linked = this;
									if (key > 0L) {
										if (linked.climbing) {
											linked = this;
											if (key > 0L) {
												if (linked.climbStep == 0) {
													climbStep = 0;
													climbing = false;
													waitTicks = 0;
												}
												linked = partner;
											}
										} else {
											linked = partner;
										}
									}
									int timer;
									int expected;
									timerDone: {
										if (key >= 0L) {
											if (linked != null) {
												timer = this.attackTimer;
												if (key < 0L) {
													expected = -5;
												} else if (timer == 0) {
													timer = actionState;
													expected = -2;
													if (mode <= 0) {
														if (timer == expected) {
															this.attackTimer = 20;
															if (key > 0L) {
																linked = this;
																timer = linked.actionState;
																expected = -5;
																break timerDone;
															}
														}
														timer = actionState;
														expected = 11;
													}
													if (mode < 0) {
														if (timer == expected) {
															this.attackTimer = 30;
															spriteId = 107;
															partner.spriteId = 107;
															bars = new StatBars(x, this.y);
														}
														linked = this;
														timer = linked.actionState;
														expected = -5;
													}
												} else {
													linked = this;
													timer = linked.actionState;
													expected = -5;
												}
											} else {
												linked = this;
												timer = linked.actionState;
												expected = -5;
											}
										} else {
											timer = linked.actionState;
											expected = -5;
										}
									}
									arrived: {
										nextWaypoint: {
											Object entry;
											popWaypoint: {
												sizeCheck: {
													if (key >= 0L) {
														if (timer == expected) {
															savedFacing = dir;
															x = targetX;
															this.y = targetY;
															Hero arrivedSelf = this;
															if (mode < 0) {
																if (arrivedSelf.pathIndex <= 0) {
																	arrivedSelf = this;
																	arrivedSelf.actionState = 0;
																}
															} else {
																arrivedSelf.actionState = 0;
															}
															if (GameState2.openPanel == null) {
																Instances.battle();
																Instances.battle();
																BattleQueue.sendUpdate(x, this.y, dir, waitTicks);
															}
															Instances.battle();
															value2 = BattleQueue.paused ? 1 : 0;
															if (key < 0L) {
																break arrived;
															}
															if (value2 == 0) {
																break nextWaypoint;
															}
															value2 = GameMidlet.player.id;
															if (mode >= 0) {
																break arrived;
															}
															if (value2 != id) {
																break nextWaypoint;
															}
															dir = 0;
															if (key > 0L) {
																break nextWaypoint;
															}
														}
														timer = id;
														if (key < 0L) {
															break sizeCheck;
														}
														expected = GameMidlet.player.id;
													}
													if (timer != expected) {
														targetX = x;
														targetY = this.y + waitTicks;
													}
													entry = this.waypoints;
													if (mode > 0) {
														break popWaypoint;
													}
													timer = ((Vector) entry).size();
												}
												if (timer == 0) {
													Hero idleSelf = this;
													if (key >= 0L) {
														if (idleSelf.state == 1) {
															this.state = 0;
														}
														idleSelf = this;
													}
													idleSelf.dir = idleSelf.savedFacing;
													if (key > 0L) {
														break nextWaypoint;
													}
												}
												entry = this.waypoints.elementAt(0);
											}
											Position waypoint = (Position) entry;
											setTarget(waypoint.x, waypoint.y + waypoint.flags);
											climbStep = waypoint.flags;
											int climb = waypoint.flags;
											Hero remover;
											removeWaypoint: {
												keepWaypoint: {
													Hero facer;
													if (mode < 0) {
														if (climb != 0) {
															climbing = true;
														}
														facer = this;
														if (key < 0L) {
															facer.dir = facer.savedFacing;
															break keepWaypoint;
														}
														climb = facer.targetX;
													}
													if (climb == -1) {
														facer = this;
														if (mode >= 0) {
															facer.dir = facer.savedFacing;
														} else if (facer.targetY == -1) {
															targetX = x;
															targetY = this.y + waitTicks;
															int stateNow = this.state;
															int wanted = 14;
															if (mode < 0) {
																if (stateNow == wanted) {
																	Config.tiles[this.y / Config.tileSize * Config.mapWidth
																			+ x / Config.tileSize] = 112;
																}
																this.state = (byte) waypoint.z;
																stateNow = this.state;
																wanted = 14;
															}
															if (mode <= 0) {
																if (stateNow == wanted) {
																	this.y = targetY;
																	x = targetX;
																	Config.tiles[this.y / Config.tileSize * Config.mapWidth
																			+ x / Config.tileSize] = 90;
																}
																stateNow = this.state;
																wanted = 2;
															}
															climbCheck: {
																if (key >= 0L) {
																	if (stateNow != wanted) {
																		stateNow = this.state;
																		wanted = 13;
																		if (key <= 0L) {
																			break climbCheck;
																		}
																		if (stateNow != wanted) {
																			remover = this;
																			if (key <= 0L) {
																				break removeWaypoint;
																			}
																			if (remover.state != 4) {
																				break keepWaypoint;
																			}
																		}
																	}
																	remover = this;
																	if (mode >= 0) {
																		break removeWaypoint;
																	}
																	stateNow = (remover.y - Config.tileSize) / Config.tileSize
																			* Config.mapWidth + x / Config.tileSize;
																	wanted = stateNow;
																}
															}
															int cell = wanted;
															if (stateNow >= 0) {
																int check = cell;
																int limit = Config.tiles.length;
																if (mode <= 0) {
																	if (check >= limit) {
																		break keepWaypoint;
																	}
																	check = this.state;
																	limit = 4;
																}
																if (key >= 0L) {
																	if (check == limit) {
																		check = Config.tiles[cell];
																		limit = 67;
																		if (key > 0L) {
																			if (check == limit) {
																				jumpOffset = -10;
																			}
																			check = x;
																			limit = this.y - 10;
																		}
																	} else {
																		check = x;
																		limit = this.y - 10;
																	}
																}
																int found = Config.tileIndexAt(check, limit);
																remover = this;
																if (key < 0L) {
																	break removeWaypoint;
																}
																remover.targetY = remover.y;
																if (found != -1) {
																	short tile = Config.tiles[found];
																	short original = tile;
																	int match = 92;
																	if (key > 0L) {
																		if (tile == match) {
																			jumpOffset = -10;
																		}
																		tile = original;
																		match = 79;
																	}
																	convert: {
																		if (key >= 0L) {
																			if (tile == match) {
																				break convert;
																			}
																			tile = original;
																			match = 92;
																		}
																		if (key > 0L) {
																			if (tile == match) {
																				break convert;
																			}
																			tile = original;
																			match = 90;
																		}
																		if (key >= 0L) {
																			if (tile == match) {
																				break convert;
																			}
																			tile = original;
																			match = 54;
																		}
																		if (tile != match) {
																			break keepWaypoint;
																		}
																	}
																	Config.tiles[found] = 90;
																	if (mode >= 0) {
																		savedFacing = (byte) waypoint.z;
																		facer = this;
																		facer.dir = facer.savedFacing;
																	}
																}
															}
														} else {
															savedFacing = (byte) waypoint.z;
															facer = this;
															facer.dir = facer.savedFacing;
														}
													} else {
														savedFacing = (byte) waypoint.z;
														facer = this;
														facer.dir = facer.savedFacing;
													}
												}
												remover = this;
											}
											remover.waypoints.removeElementAt(0);
										}
										value2 = actionState;
									}
									if (mode >= 0) {
										break physics;
									}
									if (value2 == 0) {
										break action;
									}
									value2 = actionState;
									if (key < 0L) {
										break physics;
									}
									if (value2 == -5) {
										break action;
									}
									value2 = id;
									int otherValue = this.otherId;
									if (key >= 0L) {
										Hero found;
										if (value2 == otherValue) {
											found = Config.findUnit(targetId);
											if (key > 0L) {
												if (found == null) {
													actionState = 0;
													targetId = -1;
													if (key > 0L) {
														break action;
													}
												}
												found = this;
											}
										} else {
											found = this;
										}
										value2 = found.targetId;
										if (mode >= 0) {
											break physics;
										}
										otherValue = -1;
									}
									if (value2 == otherValue) {
										break action;
									}
									value2 = this.otherId;
									if (mode >= 0) {
										break physics;
									}
									if (value2 == -1) {
										break action;
									}
									Hero first = Config.findUnit(targetId);
									mover = Config.findUnit(this.otherId);
									Hero second = mover;
									if (key > 0L) {
										if (mover != null) {
											mover = first;
											if (key >= 0L) {
												if (mover != null) {
													Hero left = second;
													faced: {
														if (mode <= 0) {
															if (left.x > first.x) {
																second.dir = second.savedFacing = Walker.defaultDir;
																first.savedFacing = 0;
																first.dir = 0;
																if (key >= 0L) {
																	break faced;
																}
															}
															second.savedFacing = 0;
															second.dir = 0;
															left = first;
														}
														left.dir = left.savedFacing = Walker.defaultDir;
													}
													value2 = id;
													if (key < 0L) {
														break physics;
													}
													if (value2 != targetId) {
														break action;
													}
													int delay = attackDelay;
													Hero resolver;
													resolved: {
														if (mode < 0) {
															if (delay > 0) {
																attackDelay--;
																if (mode <= 0) {
																	break action;
																}
															}
															resolver = this;
															if (mode > 0) {
																break resolved;
															}
															delay = resolver.actionState;
														}
														finished: {
															engage: {
																switch (delay) {
																	case -3:
																		if (Config.activeEffect == -1) {
																			Effect effect = new Effect((short) effectA, 2, effectB,
																					(short) effectC, 0);
																			GameState2.effects.addElement(effect);
																		}
																		actionState = 0;
																		second.actionState = 0;
																		if (mode >= 0) {
																			break;
																		}
																		break finished;
																	case 9:
																		break;
																	case 12:
																		break engage;
																	default:
																		break finished;
																}
																Hero fighter = this;
																battleDone: {
																	sendEngage: {
																		if (key > 0L) {
																			if (fighter == GameMidlet.player) {
																				Instances.battle();
																				Instances.battle();
																				BattleQueue.sendState((byte) 9);
																				if (key > 0L) {
																					break sendEngage;
																				}
																			}
																			fighter = GameMidlet.player;
																		}
																		if (key < 0L) {
																			break battleDone;
																		}
																		if (fighter.actionState == 8) {
																			fighter = this;
																			if (mode > 0) {
																				break battleDone;
																			}
																			if (fighter.id == GameMidlet.player.targetId) {
																				Instances.battle();
																				Instances.battle();
																				BattleQueue.sendState((byte) 8);
																				GameMidlet.player.actionState = 0;
																			}
																		}
																	}
																	Instances.battle();
																	Instances.battle();
																	BattleQueue.assignTemplateLink(second);
																	actionState = 0;
																	fighter = second;
																}
																fighter.actionState = 0;
																if (mode <= 0) {
																	break finished;
																}
															}
															second.actionState = 0;
															actionState = 0;
														}
														lockId = -1;
														targetId = -1;
														resolver = this;
													}
													resolver.otherId = -1;
													if (key >= 0L) {
														break action;
													}
												}
												mover = first;
											}
										} else {
											mover = first;
										}
									}
									if (key > 0L) {
										if (mover != null) {
											first.actionState = 0;
											first.blocked = false;
										}
										mover = second;
									}
									if (key <= 0L) {
										break idle;
									}
									if (mover == null) {
										break action;
									}
									second.actionState = 0;
									second.blocked = false;
									if (key > 0L) {
										break action;
									}
								}
								Instances.math();
								moveAngle = MathUtil.angle(targetX - x, -(targetY - (this.y + waitTicks)));
								int angleSpeed = this.moveStep;
								Instances.math();
								distance = angleSpeed * MathUtil.cos(moveAngle);
								speed = 10;
							}
							int stepX = distance >> speed;
							int stepSpeed = this.moveStep;
							Instances.math();
							int stepY = -(stepSpeed * MathUtil.sin(moveAngle)) >> 10;
							int pathing = hasTarget ? 1 : 0;
							int compareTo;
							compared: {
								positioned: {
									if (key >= 0L) {
										if (pathing != 0) {
											pathing = actionState;
											compareTo = -5;
											if (mode >= 0) {
												break compared;
											}
											if (pathing == compareTo) {
												pathing = GameMidlet.player.tryPlace(x + stepX, this.y + waitTicks + stepY) ? 1 : 0;
												if (key < 0L) {
													break positioned;
												}
												if (pathing != 0) {
													clearPath();
													moveY = 0;
													moveX = 0;
													if (mode <= 0) {
														break action;
													}
												}
											}
										}
										moveX = stepX;
										moveY = stepY;
										jumpSpeed = 0;
										jumpHeight = 0;
										jumpOffset = 0;
										faceTowards(x + stepX);
										pathing = x;
									}
								}
								compareTo = targetX;
							}
							Hero settler;
							settled: {
								if (key > 0L) {
									if (pathing != compareTo) {
										interact();
									}
									settler = this;
									if (mode >= 0) {
										break settled;
									}
									pathing = settler.y + waitTicks;
									compareTo = targetY;
								}
								if (pathing != compareTo) {
									interact();
								}
								settler = this;
							}
							settler.state = 1;
						}
					}
					mover = this;
				}
				if (mode > 0) {
					mover.y += moveY;
					jumpHeight += jumpSpeed;
					lhs = this.state;
					rhs = 10;
					break moved;
				}
				value2 = mover.climbing ? 1 : 0;
			}
			if (value2 != 0) {
				x += moveX;
				waitTicks += moveY;
				lhs = id;
				rhs = GameMidlet.player.id;
				if (key >= 0L) {
					if (lhs != rhs) {
						jumpHeight += jumpSpeed;
						lhs = this.state;
						rhs = 10;
					} else {
						lhs = waitTicks;
						rhs = -climbLimit;
						if (mode <= 0) {
							if (lhs < rhs) {
								waitTicks = (short) -climbLimit;
								if (key <= 0L) {
									x += moveX;
									mover = this;
									mover.y += moveY;
								}
							}
							jumpHeight += jumpSpeed;
							lhs = this.state;
							rhs = 10;
						}
					}
				}
			} else {
				x += moveX;
				mover = this;
				mover.y += moveY;
				jumpHeight += jumpSpeed;
				lhs = this.state;
				rhs = 10;
			}
		}
		int result;
		jumpDone: {
			int limit;
			idleCheck: {
				landed: {
					Walker body;
					resetJump: {
						if (mode < 0) {
							if (lhs == rhs) {
								jumpSpeed++;
							}
							body = this;
							if (key < 0L) {
								break resetJump;
							}
							lhs = Math.abs(body.jumpSpeed);
							rhs = this.stepSize;
						}
						if (lhs < rhs) {
							result = Math.abs(jumpHeight);
							limit = 28;
							if (key <= 0L) {
								break idleCheck;
							}
							if (result <= limit) {
								break landed;
							}
						}
						this.state = 0;
						jumpSpeed = 0;
						body = this;
					}
					body.jumpHeight = 0;
				}
				result = this.idleTimer;
				if (key < 0L) {
					break jumpDone;
				}
				limit = -1;
			}
			if (result != limit) {
				result = this.state;
				if (key >= 0L) {
					if (result == 0) {
						this.idleTimer++;
						int timerNow = this.idleTimer;
						byte maxNow = this.maxFrames;
						if (key >= 0L) {
							if (timerNow > maxNow) {
								this.idleTimer = -1;
								if (mode < 0) {
									result = this.state;
									break jumpDone;
								}
							}
							timerNow = this.idleTimer;
							maxNow = 6;
						}
						result = timerNow % maxNow;
						if (key >= 0L) {
							if (result == 0) {
								startAttack();
							}
							result = this.state;
						}
					} else {
						result = this.state;
					}
				}
			} else {
				result = this.state;
			}
		}
		if (mode < 0) {
			if (result == 0) {
				jumpOffset = 0;
			}
			result = this.state;
		}
		Hero owner;
		partnerDone: {
			stopCheck: {
				if (key > 0L) {
					if (result == 1) {
						result = moveX;
						if (key <= 0L) {
							break stopCheck;
						}
						if (result == 0) {
							result = moveY;
							if (key < 0L) {
								break stopCheck;
							}
							if (result == 0) {
								this.state = 0;
							}
						}
					}
					moveX = 0;
					moveY = 0;
					owner = this;
					if (key <= 0L) {
						break partnerDone;
					}
					result = owner.attackTimer;
				}
			}
			if (result > 0) {
				this.attackTimer--;
				owner = this;
				if (key >= 0L) {
					if (owner.attackTimer == 0) {
						int currentAction = actionState;
						int expectedAction = -2;
						Hero clearer;
						cleared: {
							resetPair: {
								if (mode <= 0) {
									if (currentAction == expectedAction) {
										partner.state = 4;
										partner.spriteId = 20;
										this.state = 4;
										spriteId = 20;
										if (mode <= 0) {
											break resetPair;
										}
									}
									clearer = this;
									if (mode >= 0) {
										break cleared;
									}
									currentAction = clearer.actionState;
									expectedAction = 11;
								}
								if (currentAction == expectedAction) {
									spriteId = 12;
									partner.spriteId = 12;
								}
							}
							actionState = 0;
							partner.actionState = 0;
							partner = null;
							clearer = this;
						}
						clearer.bars = null;
					}
					owner = this;
				}
			} else {
				owner = this;
			}
		}
		if (key >= 0L) {
			if (owner.lines != null) {
				current = new SpeechBubble(100, lines[lineIdx / 40], (byte) (targetId >= 2000000000 ? 1 : 0));
				lineIdx++;
				owner = this;
				if (key > 0L) {
					if (owner.lineIdx >= lines.length * 40) {
						Hero speaker = this;
						if (mode <= 0) {
							if (speaker.id >= 2000000000) {
								lineIdx = 0;
								if (mode > 0) {
									speaker = this;
									speaker.lines = null;
								}
							} else {
								speaker = this;
								speaker.lines = null;
							}
						} else {
							speaker.lines = null;
						}
					}
					owner = this;
				}
			} else {
				owner = this;
			}
		}
		owner.superUpdate(updateHigh, (char) updateMid, (char) updateLow);
	}

	public final void updateInput() {
		if (state != -1 && !blocked && actionState == 0) {
			BattleQueue.getInstance();
			if (!BattleQueue.paused) {
				boolean flag = false;
				moveX = 0;
				moveY = 0;
				if (GameState2.keysHeld[2]) {
					CameraScroller.getInstance().lastScrollTime = 0L;
					idleTimer = -1;
					tryInteract();
					if (climbing) {
						moveY = -moveStep;
					} else if (tryMove2(moveX, -(moveStep - 1))) {
						if (!isBlocked(moveX, -(moveStep - 1))) {
							tryPlace(x + moveX, y - (moveStep - 1));
						} else {
							moveX = 0;
							moveY = 0;
						}
					}
				} else if (GameState2.keysHeld[8]) {
					CameraScroller.getInstance().lastScrollTime = 0L;
					idleTimer = -1;
					interact();
					releaseHold(0, 1);
					if (climbing) {
						moveY = moveStep;
						if (waitTicks + moveStep >= 0) {
							waitTicks = 0;
							if (Config.tileAt(x, y + Config.tileSize / 2) == 80)
								climbing = false;
							else
								moveY = 0;
						}
					} else if (!isBlocked(moveX, moveStep - 1)) {
						tryMove2(moveX, moveStep - 1);
					} else {
						moveX = 0;
						moveY = 0;
					}
				}
				if (GameState2.keysHeld[4]) {
					CameraScroller.getInstance().lastScrollTime = 0L;
					idleTimer = -1;
					if (walkCounter == 0 && dir == Walker.defaultDir) {
						walkCounter = 3;
					}
					dir = Walker.defaultDir;

					if (walkCounter > 2)
						if (climbing)
							moveX = -moveStep;
						else if (!isBlocked(-(moveStep + 8), moveY)) {
							tryMove2(-(moveStep + 8), moveY);
							releaseHold(-1, 0);
						} else {
							moveX = 0;
							moveY = 0;
						}
					walkCounter++;
				} else if (GameState2.keysHeld[6]) {
					CameraScroller.getInstance().lastScrollTime = 0L;
					idleTimer = -1;
					if (walkCounter == 0 && dir == 0) {
						walkCounter = 3;
					}
					dir = 0;
					if (walkCounter > 2)
						if (climbing) {
							moveX = moveStep;
						} else if (!isBlocked(moveStep + 6, moveY)) {
							tryMove2(moveStep + 6, moveY);
							releaseHold(1, 0);
						} else {
							moveX = 0;
							moveY = 0;
						}

					walkCounter++;
				} else {
					walkCounter = 0;
				}
				if (GameState2.keysPressed[2]) {
					if (GameState2.keysHeld[4] || GameState2.keysHeld[6] || GameState2.keysHeld[8])
						flag = true;
				} else if (GameState2.keysPressed[4]) {
					if (GameState2.keysHeld[2] || GameState2.keysHeld[6] || GameState2.keysHeld[8])
						flag = true;
				} else if (GameState2.keysPressed[6]) {
					if (GameState2.keysHeld[4] || GameState2.keysHeld[2] || GameState2.keysHeld[8])
						flag = true;
				} else if (GameState2.keysPressed[8]
						&& (GameState2.keysHeld[4] || GameState2.keysHeld[6] || GameState2.keysHeld[2])) {
					flag = true;
				}
				if (GameState2.keysReleased[2]
						|| GameState2.keysReleased[4]
						|| GameState2.keysReleased[6]
						|| GameState2.keysReleased[8]) {
					flag = true;
					GameState2.clearKeys();
				}
				if (flag && state != 2 && state != 13
						&& state != 4
						&& !GameState2.keysReleased[2]) {
					BattleQueue.getInstance();
					BattleQueue.getInstance();
					BattleQueue.sendUpdate(x, y, dir, waitTicks);
				}
				if (moveX == 0 && moveY == 0 && state == 1) {
					state = 0;
				}
				if (climbing && (moveX != 0 || moveY != 0)) {
					state = 1;
				}
				GameState2.keysPressed[2] = GameState2.keysPressed[4] = GameState2.keysPressed[6] = GameState2.keysPressed[8] = false;
			}
		}
	}

	public final void setState(byte newState) {
		if (state != 10) {
			if (newState != 2 && newState != 13 && newState != 4) {
				if (state != 14)
					state = 0;
			} else {
				short tile = Config.tiles[(y - 15)
						/ Config.tileSize
						* Config.mapWidth + x
						/ Config.tileSize];
				if (tile != 79 && tile != 81 && tile != 54) {
					if (tile == 92 || tile == 67)
						jumpOffset = -10;
				} else {
					jumpOffset = -6;
					if (tile == 81)
						jumpOffset = (byte) (-6 * Element.spacing);
				}
				state = newState;
			}
			if (newState == 10) {
				startAttack();
				return;
			}
			if (id != GameMidlet.player.id) {
				waypoints.addElement(new Position(-1, -1, newState));
				return;
			}
			state = newState;
		}
	}

	public final void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
		faceTowards(x);
	}

	private void faceTowards(int x) {
		if (x > this.x) {
			dir = 0;
			return;
		}
		if (x < this.x)
			dir = Walker.defaultDir;
	}

	public final void interact() {
		if (state != 2 && state != 13) {
			tryInteract();
			return;
		}
		int i = Config.tileIndexAt(x, y - 18);
		if (i == -1) {
			return;
		}
		state = 0;
		jumpOffset = 0;
		if (Config.tiles[i] == 90) {
			if (Config.tileAux[i] == 80) {
				Config.tiles[i] = 92;
				return;
			} else if (Config.tileAux[i] == 97) {
				Config.tiles[i] = 54;
				return;
			} else {
				Config.tiles[i] = 79;
				return;
			}

		}
	}

	private void tryInteract() {
		long seed = 1506812831308L;
		long entryKey = seed ^ 0x5d2d450944eaL;
		int entryA = (int) (entryKey >>> 56);
		int entryB = (int) (entryKey << 8 >>> 32);
		int entryC = (int) (entryKey << 40 >>> 40);
		long exitKey = seed ^ 0x5eb601cd10e1L;
		int exitA = (int) (exitKey >>> 32);
		int exitB = (int) (exitKey << 32 >>> 48);
		int exitC = (int) (exitKey << 48 >>> 48);
		if (state == 14) {
			state = 0;
			setName(Maps.entry((byte) entryA, entryB, entryC).nameKey,
					Maps.entry((byte) entryA, entryB, entryC).name);
			PacketWriter3.getInstance().sendPlayerFlags(exitA, (short) exitB, 0, (short) exitC);
			BattleQueue.getInstance();
			BattleQueue.getInstance();
			BattleQueue.sendUpdate(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.dir,
					GameMidlet.player.waitTicks);
			GameState2.keysHeld[8] = false;
		}
	}

	private void releaseHold(int dx, int dy) {
		if (state == 4) {
			int t = Config.tileIndexAt(x, y - 18);
			if (t == -1) {
				return;
			}
			int tileAhead = Config.tileAt(
					x + dx * 12,
					y + dy * 12 - 10);
			if (tileAhead == 80) {
				state = 0;
				jumpOffset = 0;
			}
		}
	}

	private boolean isBlocked(int dx, int dy) {
		long key = 0x7098e400facfL ^ 0x33c429f6097fL;
		int keyA = (int) (key >>> 56);
		int keyB = (int) (key << 8 >>> 32);
		int keyC = (int) (key << 40 >>> 40);
		if (this != GameMidlet.player)
			return false;
		if (state != -1 && GameState2.openPanel == null) {
			boolean hit = GameState2.sound
					.collides(x + dx, (byte) keyA, y + dy, keyB,
							keyC);
			if (hit && state == 1) {
				state = 0;
			}
			return hit;
		}
		return false;
	}

	private boolean tryMove2(int dx, int dy) {
		boolean moved = tryMove(dx, dy);
		if (moved) {
			tryTurn(dx, dy);
		}
		return moved;
	}

	public final boolean tryPlace(int posX, int posY) {
		if ((state != 0 && state != 1)
				|| (actionState != 0 && actionState != -5))
			return false;
		short tile = Config.tiles[posY / Config.tileSize
				* Config.mapWidth + posX / Config.tileSize];
		if (tile != 79 && tile != 81 && tile != 54) {
			if (tile == 92) {
				jumpOffset = -10;
				this.x = posX / Config.tileSize * Config.tileSize
						+ Config.tileSize / 2;
				this.y = posY / Config.tileSize * Config.tileSize
						+ Config.tileSize - 1;
				BattleQueue.getInstance();
				BattleQueue.getInstance();
				BattleQueue.sendUpdate(this.x, posY, dir, waitTicks);
				applyState((byte) 2);
				return true;
			}
			if (tile == 67) {
				jumpOffset = -10;
				this.x = posX / Config.tileSize * Config.tileSize
						+ Config.tileSize / 2;
				BattleQueue.getInstance();
				BattleQueue.getInstance();
				BattleQueue.sendUpdate(this.x, posY, dir, waitTicks);
				applyState((byte) 4);
				return true;
			}
			return false;
		}
		jumpOffset = -6;
		this.x = posX / Config.tileSize * Config.tileSize
				+ Config.tileSize / 2;
		this.y = posY / Config.tileSize * Config.tileSize
				+ Config.tileSize - 1;
		BattleQueue.getInstance();
		BattleQueue.getInstance();
		BattleQueue.sendUpdate(this.x, this.y, dir, waitTicks);
		applyState((byte) 2);
		return true;
	}

	private void applyState(byte st) {
		state = st;
		BattleQueue.getInstance();
		BattleQueue.getInstance();
		BattleQueue.sendState(st);
	}

	public final void startAttack() {
		if (state == 0 || state == 1) {
			state = 10;
			if (idleTimer == -1) {
				idleTimer = 0;
			}
			jumpSpeed = (byte) (-stepSize);
		}
	}

	public final void sortItems() {
		needsSort = false;
		int i = 0;
		try {
			for (; i < items.size() - 1; i++) {
				ItemData2 a = (ItemData2) items.elementAt(i);
				if (GameCache.getObject(a.code) != null) {
					for (int j = i + 1; j < items.size(); j++) {
						ItemData2 b = (ItemData2) items.elementAt(j);
						if (GameCache.getObject(b.code).id == -1) {
							needsSort = true;
						}
						if (GameCache.getObject(b.code) != null
								&& GameCache.getObject(a.code).flags > GameCache.getObject(b.code).flags) {
							items.setElementAt(a, j);
							items.setElementAt(b, i);
							a = b;
						}
					}
				}
			}
			return;
		} catch (Exception e) {
			needsSort = true;
			return;
		}
	}

	public final void replaceItem(int newId, int idToReplace) {
		for (int i = 0; i < items.size(); i++) {
			ItemData2 item = (ItemData2) items
					.elementAt(i);
			if (idToReplace == GameCache.getObject(item.code).flags) {
				items.removeElement(item);
				break;

			}
		}
		addItem(new ItemData2((short) newId));
	}

	public final void removeEmpty() {
		for (int i = 0; i < items.size(); i++) {
			ItemData2 item = (ItemData2) items.elementAt(i);
			if (GameCache.getObject(item.code).flags == -1) {
				items.removeElement(item);
				pickupId = item.code;
			}
		}
	}

	public final void refresh() {
		removeEmpty();
		Config.addHero(this);
	}

	public final void setPickup(short spriteId) {
		pickupId = spriteId;
		Monster2 marker = Config.findMonster(id);
		if (marker != null) {
			Config.removeMarker(marker);
			pickupId = spriteId;
		}
		refresh();
	}

	public final void reset() {
		jumpSpeed = 0;
		jumpHeight = 0;
		state = 0;
	}

	private void clearPath() {
		pathIndex = 0;
		hasTarget = false;
		actionState = 0;
		if (this == GameMidlet.player) {
			Config.cursorDir = -1;
			return;
		}
		targetTile = null;
		openQueue = null;
		cameFrom = null;
		pathOrder = null;
		walkable2 = null;
	}

	public final void preparePath() {
		if (walkable2 == null) {
			allocPath();
		}
		short tile = 88;
		int cellSize = Config.tileSize * Scale.factor;
		if (targetTile.y / cellSize * Config.mapWidth + targetTile.x / cellSize > 0
				&& targetTile.y / cellSize * Config.mapWidth + targetTile.x / cellSize < Config.tiles.length) {
			tile = Config.tiles[targetTile.y / cellSize * Config.mapWidth + targetTile.x / cellSize];
		}
		if (this != GameMidlet.player || tile == 80 || Config.mapType == 24
				|| Config.isPassable(tile) || Config.isInteractive(tile)) {
			targetTile.z = 0;
			if (actionState == 0 || actionState == -5) {
				actionState = -5;
				idleTimer = -1;
				targetX = x;
				targetY = y;
				if (this == GameMidlet.player) {
					if (x > targetTile.x / Scale.factor) {
						Config.cursorDir = Walker.defaultDir;
					} else {
						Config.cursorDir = 0;
					}
				}
				computePath();
			}
		}

	}

	// breadth-first search from the current cell to the target cell
	public final void computePath() {
		int cellSize = Config.tileSize * Scale.factor;

		if (x / Config.tileSize == targetTile.x / cellSize
				&& y / Config.tileSize == targetTile.y / cellSize) {
			setTarget((targetTile.x / cellSize)
					* Config.tileSize + targetTile.x % cellSize
					/ 2, (targetTile.y / cellSize)
					* Config.tileSize + targetTile.y % cellSize
					/ 2);
			return;
		}
		int tx = targetTile.x / cellSize;
		int ty = targetTile.y / cellSize;
		int gx = tx;
		int gy = ty;
		int startCellX = x / Config.tileSize;
		int startCellY = y / Config.tileSize;
		int sx = startCellX;
		int sy = startCellY;
		boolean reached = false;
		int len = 1;
		int i = 0;
		for (int j = 0; j < walkable2.length * walkable2[0].length; j++) {
			openQueue[j] = 0;
			cameFrom[j] = 0;
			pathOrder[j] = 0;
			if (Config.tiles[j] != 80
					&& !Config.isPassable(Config.tiles[j])) {
				walkable2[j % Config.mapWidth][j
						/ Config.mapWidth] = true;
			} else {
				walkable2[j % Config.mapWidth][j
						/ Config.mapWidth] = false;
			}
		}
		if (Config.isInteractive(Config.tileAt(
				gx * Config.tileSize, gy
						* Config.tileSize))) {
			// the goal cell stays reachable
			walkable2[gx][gy] = false;
		}
		openQueue[0] = (short) ((sy << 8) + sx);
		final int dirX[] = { 0, -1, 1, 0 };
		final int dirY[] = { -1, 0, 0, 1 };
		while (!reached && i < len) {
			int cx = openQueue[i] & 0xff;
			int cy = openQueue[i] >> 8;
			for (int j = 0; j < 4 && !reached; j++) {
				int nextX = cx + dirX[j];
				int nextY = cy + dirY[j];
				if (nextX >= 0 && nextX < walkable2.length && nextY >= 0
						&& nextY < walkable2[0].length && !walkable2[nextX][nextY]) {
					cameFrom[len] = openQueue[i];
					openQueue[len++] = (short) ((nextY << 8) + nextX);
					walkable2[nextX][nextY] = true;
					if (gx == nextX && gy == nextY) {
						reached = true;
					}
				}
				if (len >= walkable2.length * walkable2[0].length) {
					reached = true;
					break;
				}
			}
			i++;
		}
		pathIndex = 0;
		if (reached) {
			GameMidlet.player.reset();
			int cf = len - 1;

			pathOrder[pathIndex++] = openQueue[cf];
			while (cf > 0) {
				for (int j = 0; j < len; j++) {
					if (openQueue[j] == cameFrom[cf]) {
						cf = j;
						pathOrder[pathIndex++] = openQueue[j];
						break;
					}
				}

			}
		}

		pathIndex--;
		if (!reached) {
			pathIndex = 0;
			if (this == GameMidlet.player) {
				Config.cursorDir = -1;
			}
		}

	}

	public final void allocPath() {
		walkable2 = new boolean[Config.mapWidth][Config.mapHeight];
		openQueue = new short[Config.mapWidth * Config.mapHeight];
		cameFrom = new short[Config.mapWidth * Config.mapHeight];
		pathOrder = new short[Config.mapWidth * Config.mapHeight];
	}

	public final void updateStats(int newValue, int newAltValue, int newLastValue, int keyHigh, int keyLow) {
		long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
		PrintStream out = System.out;
		new StringBuffer(decodeString(740021220 - 2402, 740021220 - 721, (int) key)).append(newValue)
				.append(decodeString(740021220 - 2398, 740021220 - 20466, (int) key)).append(newAltValue)
				.append(decodeString(740021220 - 2400, 740021220 - 5051, (int) key)).append(newLastValue);
		if (coords[0] != newValue) {
			String text = new StringBuffer(String.valueOf(newValue - coords[0]))
					.append(decodeString(740021220 - 2401, -740021220 - 1697, (int) key)).toString();
			int posX = this.x;
			int posY = this.y;
			new MathUtil();
			GameState2.showFloatingText(text, posX, posY - MathUtil.random(20), 0, -1);
			coords[0] = newValue;
		}
		int current = coords[2];
		int incoming = newAltValue;
		Hero self;
		if (keyHigh >= 0) {
			if (current != incoming) {
				String text = new StringBuffer(String.valueOf(newAltValue - coords[2]))
						.append(decodeString(740021220 - 2399, 740021220 - 4084, (int) key)).toString();
				int posX = this.x;
				int posY = this.y;
				new MathUtil();
				GameState2.showFloatingText(text, posX, posY - MathUtil.random(20), 0, -1);
				coords[2] = newAltValue;
			}
			self = this;
			if (keyHigh <= 0) {
				self.lastValue = newLastValue;
				return;
			}
			current = self.lastValue;
			incoming = newLastValue;
		}
		if (current == incoming) {
			return;
		}
		String text = new StringBuffer(String.valueOf(newLastValue - this.lastValue))
				.append(decodeString(740021220 - 2397, 740021220 - 7629, (int) key)).toString();
		int posX = this.x;
		int posY = this.y;
		new MathUtil();
		GameState2.showFloatingText(text, posX, posY - MathUtil.random(20), 0, -1);
		self = this;
		self.lastValue = newLastValue;
	}

	private static String decodeString(int key, int value, int seedColor) {
		int seedK = (key ^ seedColor ^ 0x5d0c) & 0xffff;
		if (seedK >= strTable.length || strTable[seedK] == null) return "";
		if (strCache[seedK] == null) {
			char[] raw = strTable[seedK].toCharArray();
			int b;
			switch (raw[0] & 0xff) {
				case 0: b = 81; break;
				case 1: b = 162; break;
				case 2: b = 128; break;
				case 3: b = 16; break;
				case 4: b = 217; break;
				case 5: b = 98; break;
				case 6: b = 68; break;
				case 7: b = 129; break;
				case 8: b = 3; break;
				case 9: b = 99; break;
				case 10: b = 192; break;
				case 11: b = 47; break;
				case 12: b = 218; break;
				case 13: b = 94; break;
				case 14: b = 86; break;
				case 15: b = 69; break;
				case 16: b = 186; break;
				case 17: b = 134; break;
				case 18: b = 41; break;
				case 19: b = 106; break;
				case 20: b = 243; break;
				case 21: b = 64; break;
				case 22: b = 216; break;
				case 23: b = 102; break;
				case 24: b = 141; break;
				case 25: b = 110; break;
				case 26: b = 201; break;
				case 27: b = 42; break;
				case 28: b = 227; break;
				case 29: b = 239; break;
				case 30: b = 190; break;
				case 31: b = 14; break;
				case 32: b = 33; break;
				case 33: b = 138; break;
				case 34: b = 133; break;
				case 35: b = 248; break;
				case 36: b = 39; break;
				case 37: b = 209; break;
				case 38: b = 225; break;
				case 39: b = 48; break;
				case 40: b = 215; break;
				case 41: b = 152; break;
				case 42: b = 44; break;
				case 43: b = 117; break;
				case 44: b = 251; break;
				case 45: b = 32; break;
				case 46: b = 34; break;
				case 47: b = 66; break;
				case 48: b = 90; break;
				case 49: b = 187; break;
				case 50: b = 235; break;
				case 51: b = 191; break;
				case 52: b = 178; break;
				case 53: b = 1; break;
				case 54: b = 84; break;
				case 55: b = 35; break;
				case 56: b = 204; break;
				case 57: b = 54; break;
				case 58: b = 205; break;
				case 59: b = 87; break;
				case 60: b = 46; break;
				case 61: b = 237; break;
				case 62: b = 83; break;
				case 63: b = 144; break;
				case 64: b = 76; break;
				case 65: b = 113; break;
				case 66: b = 197; break;
				case 67: b = 105; break;
				case 68: b = 132; break;
				case 69: b = 4; break;
				case 70: b = 51; break;
				case 71: b = 56; break;
				case 72: b = 63; break;
				case 73: b = 174; break;
				case 74: b = 154; break;
				case 75: b = 13; break;
				case 76: b = 19; break;
				case 77: b = 184; break;
				case 78: b = 116; break;
				case 79: b = 17; break;
				case 80: b = 12; break;
				case 81: b = 220; break;
				case 82: b = 145; break;
				case 83: b = 40; break;
				case 84: b = 229; break;
				case 85: b = 0; break;
				case 86: b = 103; break;
				case 87: b = 137; break;
				case 88: b = 236; break;
				case 89: b = 27; break;
				case 90: b = 55; break;
				case 91: b = 253; break;
				case 92: b = 107; break;
				case 93: b = 120; break;
				case 94: b = 163; break;
				case 95: b = 60; break;
				case 96: b = 30; break;
				case 97: b = 45; break;
				case 98: b = 82; break;
				case 99: b = 58; break;
				case 100: b = 193; break;
				case 101: b = 151; break;
				case 102: b = 43; break;
				case 103: b = 124; break;
				case 104: b = 57; break;
				case 105: b = 206; break;
				case 106: b = 130; break;
				case 107: b = 25; break;
				case 108: b = 219; break;
				case 109: b = 71; break;
				case 110: b = 232; break;
				case 111: b = 135; break;
				case 112: b = 28; break;
				case 113: b = 246; break;
				case 114: b = 222; break;
				case 115: b = 92; break;
				case 116: b = 146; break;
				case 117: b = 70; break;
				case 118: b = 221; break;
				case 119: b = 170; break;
				case 120: b = 149; break;
				case 121: b = 230; break;
				case 122: b = 150; break;
				case 123: b = 111; break;
				case 124: b = 78; break;
				case 125: b = 161; break;
				case 126: b = 114; break;
				case 127: b = 143; break;
				case 128: b = 199; break;
				case 129: b = 142; break;
				case 130: b = 67; break;
				case 131: b = 195; break;
				case 132: b = 59; break;
				case 133: b = 18; break;
				case 134: b = 36; break;
				case 135: b = 118; break;
				case 136: b = 65; break;
				case 137: b = 203; break;
				case 138: b = 158; break;
				case 139: b = 24; break;
				case 140: b = 73; break;
				case 141: b = 183; break;
				case 142: b = 75; break;
				case 143: b = 179; break;
				case 144: b = 89; break;
				case 145: b = 108; break;
				case 146: b = 240; break;
				case 147: b = 127; break;
				case 148: b = 171; break;
				case 149: b = 11; break;
				case 150: b = 214; break;
				case 151: b = 91; break;
				case 152: b = 97; break;
				case 153: b = 50; break;
				case 154: b = 155; break;
				case 155: b = 49; break;
				case 156: b = 10; break;
				case 157: b = 176; break;
				case 158: b = 29; break;
				case 159: b = 228; break;
				case 160: b = 254; break;
				case 161: b = 198; break;
				case 162: b = 15; break;
				case 163: b = 21; break;
				case 164: b = 180; break;
				case 165: b = 148; break;
				case 166: b = 233; break;
				case 167: b = 7; break;
				case 168: b = 250; break;
				case 169: b = 175; break;
				case 170: b = 211; break;
				case 171: b = 173; break;
				case 172: b = 88; break;
				case 173: b = 255; break;
				case 174: b = 139; break;
				case 175: b = 52; break;
				case 176: b = 31; break;
				case 177: b = 123; break;
				case 178: b = 136; break;
				case 179: b = 101; break;
				case 180: b = 210; break;
				case 181: b = 182; break;
				case 182: b = 208; break;
				case 183: b = 224; break;
				case 184: b = 62; break;
				case 185: b = 157; break;
				case 186: b = 213; break;
				case 187: b = 242; break;
				case 188: b = 147; break;
				case 189: b = 131; break;
				case 190: b = 169; break;
				case 191: b = 238; break;
				case 192: b = 72; break;
				case 193: b = 156; break;
				case 194: b = 200; break;
				case 195: b = 181; break;
				case 196: b = 241; break;
				case 197: b = 96; break;
				case 198: b = 74; break;
				case 199: b = 196; break;
				case 200: b = 207; break;
				case 201: b = 38; break;
				case 202: b = 177; break;
				case 203: b = 122; break;
				case 204: b = 159; break;
				case 205: b = 140; break;
				case 206: b = 61; break;
				case 207: b = 119; break;
				case 208: b = 85; break;
				case 209: b = 244; break;
				case 210: b = 23; break;
				case 211: b = 8; break;
				case 212: b = 212; break;
				case 213: b = 231; break;
				case 214: b = 26; break;
				case 215: b = 223; break;
				case 216: b = 234; break;
				case 217: b = 93; break;
				case 218: b = 172; break;
				case 219: b = 20; break;
				case 220: b = 79; break;
				case 221: b = 252; break;
				case 222: b = 80; break;
				case 223: b = 166; break;
				case 224: b = 121; break;
				case 225: b = 194; break;
				case 226: b = 77; break;
				case 227: b = 104; break;
				case 228: b = 6; break;
				case 229: b = 2; break;
				case 230: b = 112; break;
				case 231: b = 249; break;
				case 232: b = 5; break;
				case 233: b = 160; break;
				case 234: b = 95; break;
				case 235: b = 164; break;
				case 236: b = 125; break;
				case 237: b = 189; break;
				case 238: b = 202; break;
				case 239: b = 109; break;
				case 240: b = 168; break;
				case 241: b = 115; break;
				case 242: b = 100; break;
				case 243: b = 185; break;
				case 244: b = 53; break;
				case 245: b = 226; break;
				case 246: b = 126; break;
				case 247: b = 245; break;
				case 248: b = 37; break;
				case 249: b = 188; break;
				case 250: b = 167; break;
				case 251: b = 22; break;
				case 252: b = 165; break;
				case 253: b = 153; break;
				case 254: b = 247; break;
				default: b = 9; break;
			}
			int seed = value ^ seedColor;
			int keyA = (seed & 0xff) - b;
			if (keyA < 0) {
				keyA += 256;
			}
			int keyB = ((seed & 0xffff) >>> 8) - b;
			if (keyB < 0) {
				keyB += 256;
			}
			for (int i = 0; i < raw.length; i++) {
				char c = raw[i];
				if (i % 2 == 0) {
					raw[i] = (char) (c ^ keyA);
					keyA = ((keyA >>> 3 | keyA << 5) ^ raw[i]) & 0xff;
				} else {
					raw[i] = (char) (c ^ keyB);
					keyB = ((keyB >>> 3 | keyB << 5) ^ raw[i]) & 0xff;
				}
			}
			strCache[seedK] = new String(raw);
		}
		return strCache[seedK];
	}

	public static void clears() {
		iconSet = null;
		barIcons = null;
		bubbleIcons = null;
		frameTable = null;
		offsets = null;
		strTable = null;
		strCache = null;
	}

	private void superPaint(short key, char layer, Graphics g, int mode) {
		super.render(key, layer, g, mode);
	}

	private void superUpdate(int key, char flagA, char flagB) {
		super.onTick(key, flagA, flagB);
	}

}
