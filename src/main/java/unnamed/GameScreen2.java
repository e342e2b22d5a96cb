package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class GameScreen2 extends BaseScreen implements Listener {
	public static GameScreen2 instance;
	private MenuItem cycleCommand;
	private MenuItem menuCommand;
	public MenuItem exitCommand;
	private MenuItem mainMenu;
	private MenuItem betCommand;
	private MenuItem backCommand;
	public Unit[] units;
	private short goldAmount;
	boolean hasUnits;
	public boolean isBusy;
	private boolean hasHover;
	private long lastTickTime;
	public byte phase = 0;
	public byte state = 1;
	public byte focusIndex;
	public static Image iconImage;
	public static Image panelImage;
	public static Image[] unitImages;
	public static Image[] barracksImages;
	private SpeechBubble popup;
	public Prize prize;
	public static byte[][] tileData;
	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	private int marginX;
	private int infoY;
	private int infoWidth;
	private int infoHeight;
	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	private int betPanelX;
	private int betPanelY;
	private int betPanelWidth;
	private int betPanelHeight;
	private Sprite castleSprite;
	private Sprite soldierSprite;
	private Sprite coinSprite;
	private Sprite slotSprite;
	private boolean betMode = false;
	private byte closePressed = 0;
	private byte rowSpacing;
	public short cooldown = 0;
	public long lastCooldownTime;
	public Vector squads = new Vector();
	private int selectedTarget;
	private int tickCount;
	private int selectedUnit = -1;
	private int selectedSlot = 0;
	private int gridSelection = -1;
	private byte holdTimer;
	private boolean touchActive = false;
	private long frameCount;
	private long touchFrame;
	private int[] betAmounts = {10, 20, 30, 40, 50, 60, 70, 80, 90};
	boolean showInfo = false;
	short unitAttack;
	short unitLevel;
	String unitName;
	byte unitRange;
	byte unitKind;
	byte unitRace;
	private static String[] encodedStrings;
	private static String[] decodedStrings;

	static {
		Static.regClass(33);
		initStrings();
	}

	public static GameScreen2 getInstance() {
		if(instance == null) {
			instance = new GameScreen2();
		}
		return instance;
	}

	public GameScreen2() {
		tileData = new byte[3][];
		tileData[0] = new byte[] {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1};
		tileData[1] = new byte[] {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3};
		tileData[2] = new byte[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
		cycleCommand = new MenuItem(Resources.cancelLabel, 3, this);
		mainMenu = new MenuItem(Resources.mainLabel, 1, this);
		menuCommand = new MenuItem(Resources.menuLabel, 7, this);
		betCommand = new MenuItem(Resources.betLabel, 6, this);
		backCommand = new MenuItem(Resources.backLabel, 8, this);
		exitCommand = new MenuItem(Resources.exitLabel, 2, this);
		panelWidth = (220 * Metrics.scale);
		panelHeight = (240 * Metrics.scale);
		marginX = (8 * Metrics.scale);
		infoY = listY = (23 * Metrics.scale);
		infoWidth = (105 * Metrics.scale);
		infoHeight = listHeight = (211 * Metrics.scale);
		listWidth = (95 * Metrics.scale);
		listX = (panelWidth - listWidth - 8 * Metrics.scale);
		betPanelWidth = (180 * Metrics.scale + 10 * Metrics.scale + 10 * Metrics.scale);
		betPanelHeight = (110 * Metrics.scale);
		betPanelX = (GameCanvas.width - betPanelWidth) / 2;
		betPanelY = (GameCanvas.height - betPanelHeight) / 2;
	}

	public final void onKeyInput(final int code, final char mark, final short tag) {
		long packed = ((long) code << 32 | (long) mark << 48 >>> 32 | (long) tag << 48 >>> 48) ^ 0L;
		super.onKeyInput((int) (packed >>> 32), (char) (int) (packed << 32 >>> 48), (short) (int) (packed << 48 >>> 48));
	}

	public final void setMenu(final Unit[] units, final int code, final short goldAmount, final byte mode, final boolean isBusy, final boolean hasUnits, final int extra) {
		long packed = (long) code << 32 | (long) mode << 56 >>> 32 | (long) extra << 40 >>> 40;
		long keyShow = packed ^ 0x5e9144ebee02L;
		int hiShow = (int) (keyShow >>> 32);
		int midShow = (int) (keyShow << 32 >>> 48);
		int loShow = (int) (keyShow << 48 >>> 48);
		long keyInfo = packed ^ 0x1635dd4b286fL;
		int hiInfo = (int) (keyInfo >>> 32);
		int midInfo = (int) (keyInfo << 32 >>> 48);
		int loInfo = (int) (keyInfo << 48 >>> 48);
		long keyRender = packed ^ 0x7a7a67b9ffbaL;
		int hiRender = (int) (keyRender >>> 48);
		int midRender = (int) (keyRender << 16 >>> 48);
		int loRender = (int) (keyRender << 32 >>> 32);
		this.hasHover = false;
		this.state = 1;
		this.selectedTarget = -1;
		GameCanvas.activeDialog = null;
		GameCanvas.heldItem = null;
		this.betMode = false;
		loading: {
			if (iconImage == null) {
				Throwable failure;
				failed: {
					int index;
					int step;
					try {
						castleSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26244, -1910083110 - -(char) -915, (int) packed)).toString()),
								20 * Metrics.scale, 20 * Metrics.scale);
						soldierSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26237, 1910083110 - (char) -13782, (int) packed)).toString()),
								31 * Metrics.scale, 31 * Metrics.scale);
						slotSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26236, -1910083110 - -(char) -18370, (int) packed)).toString()),
								60 * Metrics.scale, 24 * Metrics.scale);
						coinSprite = new Sprite(Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26246, -1910083110 - -(char) -1136, (int) packed)).toString()),
								14 * Metrics.scale, 14 * Metrics.scale);
						iconImage = Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26243, -1910083110 - -(char) -4923, (int) packed)).toString());
						panelImage = Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
								.append(decode(1910083110 - (char) -26248, -1910083110 - -(char) -24851, (int) packed)).toString());
						unitImages = new Image[5];
						index = 0;
						int pending;
						if (extra < 0) {
							pending = 0;
						} else {
							pending = 1;
						}
						while (true) {
							if (pending != 0) {
								if (index < 5) {
									pending = 0;
									continue;
								}
								barracksImages = new Image[3];
								index = 0;
								if (code > 0) {
									if (mode < 0) {
										step = 0;
										break;
									}
									step = 1;
									break;
								}
							} else {
								unitImages[index] = Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
										.append(decode(1910083110 - (char) -26247, -1910083110 - -(char) -5663, (int) packed))
										.append(index)
										.append(decode(1910083110 - (char) -26249, 1909952040 + (char) -486, (int) packed))
										.toString());
							}
							index++;
							pending = 1;
						}
					} catch (Exception e) {
						failure = e;
						break failed;
					}
					while (true) {
						loadNext: {
							try {
								while (true) {
									if (step == 0) {
										barracksImages[index] = Image.createImage(new StringBuffer(String.valueOf(Resources.basePath()))
												.append(decode(1910083110 - (char) -26242, -1910083110 - -(char) -15023,
												(int) packed)).append(index)
												.append(decode(1910083110 - (char) -26245, 1909952040 + (char) -1505,
												(int) packed)).toString());
										break loadNext;
									}
									if (index >= 3) {
										break;
									}
									step = 0;
								}
							} catch (Exception e) {
								failure = e;
								break;
							}
							if (mode > 0) {
								break loading;
							}
						}
						try {
							index++;
							step = 1;
						} catch (Exception e) {
							failure = e;
							break;
						}
					}
				}
				failure.printStackTrace();
			}
		}
		int flag = isBusy ? 1 : 0;
		if (mode > 0) {
			if (flag == 0) {
				int clear = hasUnits ? 1 : 0;
				removeOld: {
					if (extra > 0) {
						if (clear == 0) {
							break removeOld;
						}
						clear = 0;
					}
					int index = clear;
					int pending;
					if (extra < 0) {
						pending = 0;
					} else {
						pending = 1;
					}
					while (true) {
						if (pending != 0) {
							if (index >= Level.entityList.size()) {
								break;
							}
							pending = 0;
						} else {
							Entity entity = (Entity) Level.entityList.elementAt(index);
							Entity current = entity;
							if (mode >= 0) {
								if (entity.type == 10) {
									entity = current;
									Level.removeEntity(entity);
								}
							} else {
								Level.removeEntity(entity);
							}
							index++;
							pending = 1;
						}
					}
				}
				GameScreen2 screen = instance;
				if (mode > 0) {
					if (screen != GameCanvas.currentScreen) {
						Level.setEntities(Level.entityList);
						getInstance().onKeyInput(hiShow, (char) midShow, (short) loShow);
						Level.pendingIndex = -1;
						this.populateSquads(1);
						this.populateSquads(2);
						GameCanvas.renderer.show((short) hiRender, 108, (short) midRender, loRender);
						Level.removeEntity(GameMidlet.player);
						GameScreen2 current = getInstance();
						Camera.getInstance().follow(Level.focusItem);
						current.panelX = (GameCanvas.width - current.panelWidth) / 2;
						current.panelY = (GameCanvas.height - current.panelHeight) / 2;
						current.rowSpacing = (byte) (35 * Metrics.scale);
						int height = ((Displayable) GameCanvas.displayable).getHeight();
						if (mode > 0) {
							if (height <= 240) {
								current.rowSpacing = 30;
								current.panelHeight = 215;
								current.listHeight = 185;
								current.infoHeight = 185;
							}
							height = 0;
						}
						Camera.compactMode = height != 0;
					}
					this.units = null;
					screen = this;
				}
				screen.units = units;
				if (units != null) {
					int index = 0;
					int pending;
					if (mode <= 0) {
						pending = 0;
					} else {
						pending = 1;
					}
					while (true) {
						GameScreen2 target;
						if (pending != 0) {
							if (index < 6) {
								pending = 0;
								continue;
							}
							Camera.getInstance().target = this.units[2];
							target = this;
							if (extra > 0) {
								target.focusIndex = 3;
								break;
							}
						} else {
							this.units[index].tick = 20;
							target = this;
						}
						target.units[index].posY = 80 + index * 12;
						Level.entityList.addElement(this.units[index]);
						index++;
						pending = 1;
					}
				}
				Actor player = GameMidlet.player;
				player.speedX = 0;
				player.waitTime = 0;
			}
			Actor player = GameMidlet.player;
			player.hitWidth = player.hitHeight = 96 * Metrics.scale;
			this.isBusy = isBusy;
			this.hasUnits = hasUnits;
			this.goldAmount = goldAmount;
			this.lastTickTime = System.currentTimeMillis();
			flag = isBusy ? 1 : 0;
		}
		setup: {
			afterCommands: {
				if (mode > 0) {
					if (flag != 0) {
						phase = 48;
						leftCommand = null;
						rightCommand = cycleCommand;
						middleCommand = menuCommand;
						if (extra >= 0) {
							break setup;
						}
					}
					middleCommand = menuCommand;
					rightCommand = null;
					leftCommand = null;
					if (code <= 0) {
						break afterCommands;
					}
					flag = hasUnits ? 1 : 0;
				}
				if (flag == 0) {
					rightCommand = cycleCommand;
					int unitIndex = 0;
					int pending;
					if (code < 0) {
						pending = 0;
					} else {
						pending = 1;
					}
					eachUnit: while (true) {
						if (pending == 0) {
							int total = 0;
							int segment = 0;
							int advance;
							if (extra <= 0) {
								advance = 0;
							} else {
								advance = 1;
							}
							while (true) {
								int done;
								if (advance != 0) {
									if (segment < this.units[unitIndex].segments.length) {
										advance = 0;
										continue;
									}
									done = 1;
								} else {
									total += this.units[unitIndex].segments[segment];
									this.units[unitIndex].tick += this.units[unitIndex].speeds[segment] * this.units[unitIndex].segments[segment];
									this.units[unitIndex].stage++;
									done = 0;
								}
								while (true) {
									if (done != 0) {
										if (extra > 0) {
											unitIndex++;
											pending = 1;
											continue eachUnit;
										}
										done = 0;
										continue;
									}
									if (total < (goldAmount - 4) * 20) {
										segment++;
										advance = 1;
										break;
									}
									done = 1;
								}
							}
						}
						if (unitIndex >= 6) {
							break setup;
						}
						pending = 0;
					}
				}
				StateSaver.getInstance().requestUnitInfo(this.units[0].unitId, hiInfo, midInfo, loInfo);
			}
			leftCommand = mainMenu;
		}
		this.popup = new SpeechBubble();
	}

	// fills the squad list with ten actors of the given team, each with one random item per category
	private void populateSquads(final int team) {
		final long seed = 0x54ccf3309a96L ^ 0x490c0ab51c0cL;
		final Vector vector = new Vector();
		final Vector vector2 = new Vector();
		final Vector vector3 = new Vector();
		final Vector vector4 = new Vector();
		final Vector vector5 = new Vector();
		for (int i = 0; i < SaveManager.entities.length; ++i) {
			final DrawableObject drawableObject = SaveManager.entities[i];
			ItemTemplate item;
			if (drawableObject != null && drawableObject.layer == -1 && drawableObject.spriteType < 2000 && (drawableObject.alpha > 0) && (((item = (ItemTemplate) drawableObject).side == team) || (item.side == 0))) {
				if (item.category == 10) {
					vector.addElement(item);
				}
				else if (drawableObject.category == 20) {
					vector2.addElement(item);
				}
				else if (drawableObject.category == 30) {
					vector3.addElement(item);
				}
				else if (drawableObject.category == 40) {
					vector4.addElement(item);
				}
				else if (drawableObject.category == 50) {
					vector5.addElement(item);
				}
			}
		}
		for (int k = 0; k < 10; ++k) {
			final Actor actor = new Actor(seed);
			actor.team = (byte) team;
			final EntryRef entryRef = new EntryRef();
			entryRef.templateId = ((DrawableObject)vector.elementAt(MathUtil.randomInt(vector.size()))).spriteType;
			actor.addItem(entryRef);
			final EntryRef entryRef2 = new EntryRef();
			entryRef2.templateId = ((DrawableObject)vector2.elementAt(MathUtil.randomInt(vector2.size()))).spriteType;
			actor.addItem(entryRef2);
			final EntryRef entryRef3 = new EntryRef();
			entryRef3.templateId = ((DrawableObject)vector3.elementAt(MathUtil.randomInt(vector3.size()))).spriteType;
			actor.addItem(entryRef3);
			final EntryRef entryRef4 = new EntryRef();
			entryRef4.templateId = ((DrawableObject)vector4.elementAt(MathUtil.randomInt(vector4.size()))).spriteType;
			actor.addItem(entryRef4);
			final EntryRef entryRef5 = new EntryRef();
			entryRef5.templateId = ((DrawableObject)vector5.elementAt(MathUtil.randomInt(vector5.size()))).spriteType;
			actor.addItem(entryRef5);
			actor.sortItems();
			this.squads.addElement(actor);
		}
	}

	public final void handleState(final char mark, int command, final short tag, final int extra) {
		long packed = (long) mark << 48 | (long) tag << 48 >>> 16 | (long) extra << 32 >>> 32;
		long keyBet = packed ^ 0x32d840143e78L;
		int hiBet = (int) (keyBet >>> 32);
		int midBet = (int) (keyBet << 32 >>> 48);
		int loBet = (int) (keyBet << 48 >>> 48);
		long keyBegin = packed ^ 0x190081a95ec1L;
		int hiBegin = (int) (keyBegin >>> 32);
		int midBegin = (int) (keyBegin << 32 >>> 48);
		int loBegin = (int) (keyBegin << 48 >>> 48);
		long keySend = packed ^ 0x64f0415e67ffL;
		int hiSend = (int) (keySend >>> 56);
		int midSend = (int) (keySend << 8 >>> 32);
		int loSend = (int) (keySend << 40 >>> 40);
		while (true) {
			switch (command) {
				case 0: {
					MessageWriter writer;
					(writer = StateSaver.getInstance()).beginMessage(hiBegin, (char) midBegin, (byte) 8, (char) loBegin);
					writer.sendMessage((byte) hiSend, midSend, loSend);
					GameCanvas.refresh();
					return;
				}
				case 1: {
					if (tag >= 0) {
						if (this.selectedSlot < 0) {
							return;
						}
						this.betMode = true;
						leftCommand = this.betCommand;
						middleCommand = null;
					}
					rightCommand = this.backCommand;
					return;
				}
				case 2: {
					final Window window = new Window();
					if (mark >= '\0') {
						if (this.isBusy) {
							GameCanvas.showDialog(Resources.confirmMessage, window);
							return;
						}
						GameCanvas.showDialog(Resources.cancelMessage, window);
					}
					return;
				}
				case 3: {
					Camera.getInstance().target = this.units[this.focusIndex++];
					if (tag > 0 && this.focusIndex < 6) {
						return;
					}
					this.focusIndex = 0;
					return;
				}
				case 5: {
					if (mark < '\0' || this.isBusy || mark >= '\0' && !this.hasUnits) {
						middleCommand = this.cycleCommand;
					}
					rightCommand = null;
					return;
				}
				case 6: {
					if (this.gridSelection == -1) {
						return;
					}
					StateSaver.getInstance().sendBet(this.units[this.selectedSlot].unitId, hiBet, (short) midBet, this.betAmounts[this.gridSelection], (short) loBet);
					command = 8;
					if (mark < '\0') {
						break;
					}
					continue;
				}
				case 7: {
					break;
				}
				case 8: {
					leftCommand = this.mainMenu;
					middleCommand = this.menuCommand;
					rightCommand = null;
					this.betMode = false;
					this.gridSelection = -1;
					return;
				}
				default:
					return;
			}
			final Vector vector = new Vector();
			vector.addElement(new MenuItem(Resources.startLabel, 0, this));
			vector.addElement(new MenuItem(Resources.exitLabel, 2, this));
			ItemList.getInstance().showWithAlign(vector, 0);
			return;
		}
	}

	public final void updateTimers(final int code, final char mark, final char tag) {
		long packed = (long) code << 32 | (long) mark << 48 >>> 32 | (long) tag << 48 >>> 48;
		long keyTick = packed ^ 0x780062bbb876L;
		int hiTick = (int) (keyTick >>> 48);
		long loTick = keyTick << 16 >>> 16;
		long keyInfo = packed ^ 0x1aacfb11814eL;
		int hiInfo = (int) (keyInfo >>> 32);
		int midInfo = (int) (keyInfo << 32 >>> 48);
		int loInfo = (int) (keyInfo << 48 >>> 48);
		long keyConfirm = packed ^ 0x543c281ea823L;
		int hiConfirm = (int) (keyConfirm >>> 32);
		int midConfirm = (int) (keyConfirm << 32 >>> 48);
		int loConfirm = (int) (keyConfirm << 48 >>> 48);
		int result;
		if (this.holdTimer >= 0) {
			this.holdTimer--;
			result = this.holdTimer;
			if (tag >= '\0') {
				if (result == 0) {
					this.confirmSelection(hiConfirm, (short) midConfirm, loConfirm);
				}
				result = (this.isBusy ? 1 : 0);
			}
		}
		else {
			result = (this.isBusy ? 1 : 0);
		}
		timing: {
			long elapsed;
			if (tag >= '\0') {
				if (result == 0) {
					result = (this.hasUnits ? 1 : 0);
					if (code < 0) {
						break timing;
					}
					if (result != 0) {
						GameMidlet.player.moveTo(Camera.getInstance().x + GameCanvas.centerX, Camera.getInstance().y + GameCanvas.height - 40 * Metrics.scale);
						elapsed = System.currentTimeMillis() - this.lastTickTime;
						result = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
						break timing;
					}
				}
				long sinceCooldown = System.currentTimeMillis() - this.lastCooldownTime;
				result = sinceCooldown < 1000L ? -1 : sinceCooldown == 1000L ? 0 : 1;
			}
			if (code >= 0) {
				if (result >= 0) {
					this.lastCooldownTime = System.currentTimeMillis();
					this.cooldown--;
					result = this.cooldown;
					if (tag > '\0') {
						if (result < 0) {
							this.cooldown = 0;
						}
						GameMidlet.player.moveTo(Camera.getInstance().x + GameCanvas.centerX, Camera.getInstance().y + GameCanvas.height - 40 * Metrics.scale);
						elapsed = System.currentTimeMillis() - this.lastTickTime;
						result = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
					}
				}
				else {
					GameMidlet.player.moveTo(Camera.getInstance().x + GameCanvas.centerX, Camera.getInstance().y + GameCanvas.height - 40 * Metrics.scale);
					elapsed = System.currentTimeMillis() - this.lastTickTime;
					result = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
				}
			}
		}
		GameScreen2 self;
		afterTicks: {
			int active;
			checkPhase: {
				afterUnits: {
					Unit[] list;
					scanUnits: {
						tickDone: {
							if (tag >= '\0') {
								if (result < 0) {
									self = this;
									break tickDone;
								}
								this.lastTickTime = System.currentTimeMillis();
								this.goldAmount--;
								result = this.goldAmount;
							}
							if (code > 0) {
								if (result < 0) {
									this.goldAmount = 0;
									if (mark > '\0') {
										self = this;
										break tickDone;
									}
								}
								this.tickCount++;
								self = this;
								if (mark <= '\0') {
									break tickDone;
								}
								result = self.hasUnits ? 1 : 0;
							}
							if (result != 0) {
								self = this;
								if (code > 0) {
									if (!self.isBusy) {
										self = this;
										if (tag >= '\0') {
											if (self.tickCount > 0) {
												this.tickCount = 0;
												self = this;
												if (mark > '\0') {
													if (self.selectedSlot >= 0) {
														list = this.units;
														if (tag < '\0') {
															break scanUnits;
														}
														if (list != null) {
															self = this;
															if (mark >= '\0') {
																if (self.selectedSlot < 6) {
																	list = this.units;
																	if (tag < '\0') {
																		break scanUnits;
																	}
																	if (list[this.selectedSlot] != null) {
																		list = this.units;
																		if (tag <= '\0') {
																			break scanUnits;
																		}
																		if (list[this.selectedSlot].unitId != this.selectedTarget) {
																			this.selectedTarget = this.units[this.selectedSlot].unitId;
																			StateSaver.getInstance().requestUnitInfo(this.selectedTarget, hiInfo, midInfo, loInfo);
																		}
																	}
																}
																self = this;
															}
														}
														else {
															self = this;
														}
													}
													else {
														self = this;
													}
												}
											}
											else {
												self = this;
											}
										}
									}
									else {
										self = this;
									}
								}
							}
							else {
								self = this;
							}
						}
						if (code <= 0) {
							break afterUnits;
						}
						list = self.units;
					}
					if (list != null) {
						int finished = 0;
						int index = 0;
						int pending;
						if (mark < '\0') {
							pending = 0;
						}
						else {
							pending = 1;
						}
						while (true) {
							if (pending != 0) {
								if (index < 6) {
									pending = 0;
									continue;
								}
								active = (this.hasHover ? 1 : 0);
								if (mark >= '\0') {
									removal: {
										if (mark >= '\0') {
											int step;
											if (active == 0) {
												active = finished;
												if (mark <= '\0') {
													break removal;
												}
												if (active == 6) {
													this.hasHover = true;
													index = 0;
													if (code <= 0) {
														step = 0;
													}
													else {
														step = 1;
													}
												}
												else {
													step = 2;
												}
											}
											else {
												step = 2;
											}
											removing: while (true) {
												GameScreen2 owner;
												switch (step) {
													case 0:
														owner = this;
														break;
													case 1:
														if (index >= 6) {
															step = 2;
															continue;
														}
														step = 0;
														continue;
													default:
														owner = this;
														if (mark >= '\0') {
															active = owner.hasHover ? 1 : 0;
															break removing;
														}
														break;
												}
												Level.removeEntity(owner.units[index]);
												index++;
												step = 1;
											}
										}
									}
									if (tag > '\0') {
										if (active != 0) {
											self = this;
											if (mark >= '\0') {
												if (self.prize != null) {
													this.hasHover = false;
													GameCanvas.heldItem = this.prize;
													GameMidlet.player.values[0] += this.prize.value;
													GameCanvas.showFloatingValue(this.prize.value, GameCanvas.centerX, GameCanvas.height - 30 * Metrics.scale, -1);
													this.prize = null;
												}
												break;
											}
											break afterUnits;
										}
										break;
									}
									break checkPhase;
								}
							}
							else {
								active = (this.isBusy ? 1 : 0);
							}
							counted: {
								if (tag > '\0') {
									if (active == 0) {
										active = (this.hasUnits ? 1 : 0);
										if (code > 0) {
											if (active != 0) {
												break counted;
											}
											active = this.units[index].stage;
										}
									}
									else {
										active = this.units[index].stage;
									}
								}
								if (active >= this.units[index].speeds.length) {
									finished++;
								}
							}
							index++;
							pending = 1;
						}
					}
					GameCanvas.renderer.tick((short) hiTick, loTick);
					self = this;
				}
				if (mark < '\0') {
					break afterTicks;
				}
				active = self.isBusy ? 1 : 0;
			}
			if (active != 0) {
				self = this;
				if (tag > '\0') {
					if (self.phase > 0) {
						this.phase--;
					}
					self = this;
				}
			}
			else {
				self = this;
			}
		}
		int busy;
		if (mark >= '\0') {
			if (self.popup != null) {
				busy = this.popup.update() ? 1 : 0;
				if (mark > '\0') {
					if (busy != 0) {
						this.popup.lines = null;
					}
					self = this;
					busy = self.isBusy ? 1 : 0;
				}
			}
			else {
				self = this;
				busy = self.isBusy ? 1 : 0;
			}
		}
		else {
			busy = self.isBusy ? 1 : 0;
		}
		if (code >= 0) {
			if (busy == 0) {
				busy = (this.hasUnits ? 1 : 0);
				if (mark > '\0') {
					if (busy != 0) {
						return;
					}
					busy = 0;
				}
			}
			else {
				busy = 0;
			}
		}
		int entityIndex = busy;
		int pending;
		if (mark <= '\0') {
			pending = 0;
		}
		else {
			pending = 1;
		}
		while (true) {
			if (pending != 0) {
				if (entityIndex >= Level.entityList.size()) {
					break;
				}
				pending = 0;
			}
			else {
				Entity entity = (Creature) Level.entityList.elementAt(entityIndex);
				Entity current = entity;
				actorDone: {
					if (mark >= '\0') {
						if (entity.type != 9) {
							break actorDone;
						}
						entity = current;
					}
					final Actor actor = (Actor) entity;
					long age = System.currentTimeMillis() / 1000L - actor.lastActionTime;
					long delay = actor.actionDelay;
					int choice = age < delay ? -1 : age == delay ? 0 : 1;
					if (tag > '\0') {
						if (choice <= 0) {
							break actorDone;
						}
						actor.lastActionTime = (int) (System.currentTimeMillis() / 1000L);
						actor.actionDelay = (short) (MathUtil.randomInt(10) + 6);
						choice = MathUtil.randomInt(6);
					}
					int picked = choice;
					int expected = 1;
					if (mark > '\0') {
						if (choice == expected) {
							actor.action = (byte) 0;
							break actorDone;
						}
						choice = picked;
						expected = 3;
					}
					if (mark >= '\0') {
						if (choice == expected) {
							actor.action = (byte) 0;
							actor.resetAnimation();
							break actorDone;
						}
						choice = picked;
						expected = 2;
					}
					if (choice == expected) {
						actor.action = (byte) 7;
					}
					else {
						actor.action = (byte) 2;
					}
				}
				entityIndex++;
				pending = 1;
			}
		}
	}

	public final void processInput(final int code, final long value, final byte tag) {
		long packed = value << 8 | (long) tag << 56 >>> 56;
		long keyCommand = packed ^ 0x4d9197d95c30L;
		int hiCommand = (int) (keyCommand >>> 32);
		int midCommand = (int) (keyCommand << 32 >>> 56);
		int loCommand = (int) (keyCommand << 40 >>> 40);
		long keySuper = packed ^ 0L;
		long superValue = keySuper >>> 8;
		int superTag = (int) (keySuper << 56 >>> 56);
		Engine.getInstance().handleCommand(code, hiCommand, (byte) midCommand, this, loCommand);
		super.processInput(code, superValue, (byte) superTag);
	}

	public final void updateSelection(final char mark, final int code, final short tag) {
		long packed = (long) mark << 48 | (long) code << 32 >>> 16 | (long) tag << 48 >>> 48;
		long keySuper = packed ^ 0L;
		int hiSuper = (int) (keySuper >>> 48);
		int midSuper = (int) (keySuper << 16 >>> 32);
		int loSuper = (int) (keySuper << 48 >>> 48);
		long keyConfirm = packed ^ 0x33bf58b1905L;
		int hiConfirm = (int) (keyConfirm >>> 32);
		int midConfirm = (int) (keyConfirm << 32 >>> 48);
		int loConfirm = (int) (keyConfirm << 48 >>> 48);
		this.frameCount += 1L;
		int flag;
		if (GameCanvas.modalScreen != null) {
			flag = MessageBox.visible ? 1 : 0;
			if (code >= 0) {
				if (flag == 0) {
					super.updateSelection((char) hiSuper, midSuper, (short) loSuper);
				}
				flag = GameCanvas.isKeyHeld(2) ? 1 : 0;
			}
		}
		else {
			super.updateSelection((char) hiSuper, midSuper, (short) loSuper);
			flag = GameCanvas.isKeyHeld(2) ? 1 : 0;
		}
		keysDone: {
			keyHandled: {
				if (code > 0) {
					if (flag != 0) {
						flag = this.betMode ? 1 : 0;
						if (code >= 0) {
							if (flag != 0) {
								flag = this.gridSelection / 3;
								if (code <= 0) {
									break keysDone;
								}
								if (flag <= 0) {
									break keyHandled;
								}
								this.gridSelection -= 3;
								if (mark >= '\0') {
									break keyHandled;
								}
							}
							--this.selectedSlot;
							flag = this.selectedSlot;
						}
						if (mark < '\0') {
							break keysDone;
						}
						if (flag >= 0) {
							break keyHandled;
						}
						this.selectedSlot = 0;
						if (mark >= '\0') {
							break keyHandled;
						}
					}
					flag = GameCanvas.isKeyHeld(8) ? 1 : 0;
				}
				if (tag <= 0) {
					if (flag != 0) {
						flag = this.betMode ? 1 : 0;
						if (mark >= '\0') {
							if (flag != 0) {
								flag = this.gridSelection / 3;
								if (code <= 0) {
									break keysDone;
								}
								if (flag >= 2) {
									break keyHandled;
								}
								this.gridSelection += 3;
								if (code >= 0) {
									break keyHandled;
								}
							}
							++this.selectedSlot;
							flag = this.selectedSlot;
						}
						if (code <= 0) {
							break keysDone;
						}
						if (flag <= 5) {
							break keyHandled;
						}
						this.selectedSlot = 5;
						if (tag < 0) {
							break keyHandled;
						}
					}
					flag = GameCanvas.isKeyHeld(4) ? 1 : 0;
				}
				if (mark >= '\0') {
					if (flag != 0) {
						flag = this.betMode ? 1 : 0;
						if (code <= 0) {
							break keysDone;
						}
						if (flag == 0) {
							break keyHandled;
						}
						flag = this.gridSelection % 3;
						if (tag > 0) {
							break keysDone;
						}
						if (flag <= 0) {
							break keyHandled;
						}
						--this.gridSelection;
						if (tag <= 0) {
							break keyHandled;
						}
					}
					flag = GameCanvas.isKeyHeld(6) ? 1 : 0;
				}
				if (code <= 0) {
					break keysDone;
				}
				if (flag != 0) {
					flag = this.betMode ? 1 : 0;
					if (mark < '\0') {
						break keysDone;
					}
					if (flag != 0) {
						flag = this.gridSelection % 3;
						if (tag > 0) {
							break keysDone;
						}
						if (flag < 2) {
							++this.gridSelection;
						}
					}
				}
			}
			flag = GameCanvas.pointerPressed ? 1 : 0;
		}
		pointer: {
			if (mark >= '\0') {
				GameScreen2 self;
				pressDone: {
					pressHandled: {
						if (flag != 0) {
							self = this;
							if (mark < '\0') {
								break pressDone;
							}
							if (self.units != null) {
								flag = this.isBusy ? 1 : 0;
								if (code <= 0) {
									break pointer;
								}
								if (flag == 0) {
									flag = this.hasUnits ? 1 : 0;
									if (mark < '\0') {
										break pointer;
									}
									if (flag != 0) {
										int betting = this.betMode ? 1 : 0;
										if (mark >= '\0') {
											if (betting != 0) {
												int closeHit = GameCanvas.isPointerIn(this.betPanelX + this.betPanelWidth - 30 * Metrics.scale, this.betPanelY, 30 * Metrics.scale, 30 * Metrics.scale) ? 1 : 0;
												if (mark >= '\0') {
													if (closeHit != 0) {
														GameCanvas.pointerPressed = false;
														this.closePressed = 5;
														this.touchActive = true;
														this.touchFrame = this.frameCount;
														if (code >= 0) {
															break pressHandled;
														}
													}
													closeHit = 0;
												}
												int cell = closeHit;
												int pending;
												if (mark < '\0') {
													pending = 0;
												}
												else {
													pending = 1;
												}
												while (true) {
													if (pending != 0) {
														if (cell >= 9) {
															break;
														}
														pending = 0;
													}
													else {
														boolean hit = GameCanvas.isPointerIn(this.betPanelX + 5 * Metrics.scale + cell % 3 * (5 * Metrics.scale + this.slotSprite.frameWidth),
																this.betPanelY + (this.betPanelHeight - 29 * Metrics.scale * 3) + cell / 3 * 29 * Metrics.scale
																- 1 * Metrics.scale, 60 * Metrics.scale, 26 * Metrics.scale);
														cellChecked: {
															if (mark >= '\0') {
																if (!hit) {
																	break cellChecked;
																}
																this.gridSelection = cell;
																hit = false;
															}
															GameCanvas.pointerPressed = hit;
															this.touchActive = true;
															this.touchFrame = this.frameCount;
															if (tag <= 0) {
																break;
															}
														}
														cell++;
														pending = 1;
													}
												}
												break pressHandled;
											}
											betting = 0;
										}
										int row = betting;
										int pending;
										if (tag > 0) {
											pending = 0;
										}
										else {
											pending = 1;
										}
										while (true) {
											if (pending != 0) {
												if (row >= 6) {
													break;
												}
												pending = 0;
											}
											else {
												boolean hit = GameCanvas.isPointerIn(this.panelX + this.listX + 32 * Metrics.scale / 2 - 15 * Metrics.scale,
														this.panelY + this.listY + 3 * Metrics.scale + this.rowSpacing * row + 31 * Metrics.scale / 2
														- 15 * Metrics.scale, 31 * Metrics.scale, 31 * Metrics.scale);
												if (code >= 0) {
													if (hit) {
														this.selectedUnit = row;
														this.touchActive = true;
														GameCanvas.pointerPressed = false;
														this.touchFrame = this.frameCount;
														if (code > 0) {
															break;
														}
													}
													hit = GameCanvas.isPointerIn(this.panelX + this.listX + this.listWidth - 1 * Metrics.scale - this.slotSprite.frameWidth,
															this.panelY + this.listY + 3 * Metrics.scale + this.rowSpacing * row + 31 * Metrics.scale / 2
															- 15 * Metrics.scale, 60 * Metrics.scale, 31 * Metrics.scale);
												}
												slotChecked: {
													if (mark >= '\0') {
														if (!hit) {
															break slotChecked;
														}
														this.selectedSlot = row;
														this.touchActive = true;
														hit = false;
													}
													GameCanvas.pointerPressed = hit;
													this.touchFrame = this.frameCount;
													if (mark >= '\0') {
														break;
													}
												}
												row++;
												pending = 1;
											}
										}
									}
								}
							}
						}
					}
					self = this;
				}
				flag = self.touchActive ? 1 : 0;
			}
		}
		if (code > 0) {
			if (flag != 0) {
				flag = GameCanvas.pointerDragged ? 1 : 0;
				releaseCheck: {
					if (tag < 0) {
						dragDone: {
							if (flag != 0) {
								flag = this.gridSelection;
								if (tag < 0) {
									if (flag != -1) {
										flag = GameCanvas.isPointerIn(this.betPanelX + 5 * Metrics.scale + this.gridSelection % 3 * (5 * Metrics.scale + this.slotSprite.frameWidth),
												this.betPanelY + (this.betPanelHeight - 29 * Metrics.scale * 3) + this.gridSelection / 3 * 29 * Metrics.scale - 1 * Metrics.scale,
												60 * Metrics.scale, 26 * Metrics.scale) ? 1 : 0;
										if (tag > 0) {
											break releaseCheck;
										}
										if (flag != 0) {
											break dragDone;
										}
										this.gridSelection = -1;
										if (tag < 0) {
											break dragDone;
										}
									}
									flag = this.closePressed;
								}
								if (code > 0) {
									if (flag != 0) {
										flag = GameCanvas.isPointerIn(this.betPanelX + this.betPanelWidth - 30 * Metrics.scale, this.betPanelY, 30 * Metrics.scale, 30 * Metrics.scale) ? 1 : 0;
										if (mark < '\0') {
											break releaseCheck;
										}
										if (flag != 0) {
											break dragDone;
										}
										this.closePressed = 0;
										if (mark >= '\0') {
											break dragDone;
										}
									}
									flag = this.selectedUnit;
								}
								int none = -1;
								if (tag < 0) {
									if (flag != none) {
										flag = GameCanvas.isPointerIn(this.panelX + this.listX + 32 * Metrics.scale / 2 - 15 * Metrics.scale,
												this.panelY + this.listY + 3 * Metrics.scale + this.rowSpacing * this.selectedUnit + 31 * Metrics.scale / 2 - 15 * Metrics.scale,
												31 * Metrics.scale, 31 * Metrics.scale) ? 1 : 0;
										if (code < 0) {
											break releaseCheck;
										}
										if (flag != 0) {
											break dragDone;
										}
										this.selectedUnit = -1;
										if (code >= 0) {
											break dragDone;
										}
									}
									flag = this.selectedSlot;
									if (code < 0) {
										break releaseCheck;
									}
									none = -1;
								}
								if (flag != none) {
									flag = this.betMode ? 1 : 0;
									if (tag >= 0) {
										break releaseCheck;
									}
									if (flag == 0) {
										flag = GameCanvas.isPointerIn(this.panelX + this.listX + this.listWidth - 1 * Metrics.scale - this.slotSprite.frameWidth,
												this.panelY + this.listY + 3 * Metrics.scale + this.rowSpacing * this.selectedSlot + 31 * Metrics.scale / 2 - 15 * Metrics.scale,
												60 * Metrics.scale, 31 * Metrics.scale) ? 1 : 0;
										if (mark < '\0') {
											break releaseCheck;
										}
										if (flag == 0) {
											this.selectedSlot = -1;
										}
									}
								}
							}
						}
						flag = GameCanvas.pointerReleased ? 1 : 0;
					}
				}
				if (mark >= '\0') {
					if (flag != 0) {
						GameScreen2 self = this;
						if (code > 0) {
							if (self.frameCount - this.touchFrame <= 4L) {
								this.holdTimer = 5;
								if (mark < '\0') {
									self = this;
									self.confirmSelection(hiConfirm, (short) midConfirm, loConfirm);
								}
							}
							else {
								self = this;
								self.confirmSelection(hiConfirm, (short) midConfirm, loConfirm);
							}
						}
						else {
							self.confirmSelection(hiConfirm, (short) midConfirm, loConfirm);
						}
						this.touchActive = false;
						GameCanvas.pointerReleased = false;
					}
					flag = this.isBusy ? 1 : 0;
				}
			}
			else {
				flag = this.isBusy ? 1 : 0;
			}
		}
		if (code > 0) {
			if (flag != 0) {
				GameCanvas.renderer.handleInput();
				return;
			}
			flag = this.hasUnits ? 1 : 0;
		}
		if (flag != 0) {
			return;
		}
		GameCanvas.renderer.handleInput();
	}

	private void confirmSelection(final int code, final short tag, final int extra) {
		long packed = (long) code << 32 | (long) tag << 48 >>> 32 | (long) extra << 48 >>> 48;
		long keyBet = packed ^ 0x490a256928c4L;
		int hiBet = (int) (keyBet >>> 32);
		int midBet = (int) (keyBet << 32 >>> 48);
		int loBet = (int) (keyBet << 48 >>> 48);
		long keyState = packed ^ 0x7bd2657d16bcL;
		int hiState = (int) (keyState >>> 48);
		int midState = (int) (keyState << 16 >>> 48);
		int loState = (int) (keyState << 32 >>> 32);
		long keyInfo = packed ^ 0x4e90d30f296dL;
		int hiInfo = (int) (keyInfo >>> 32);
		int midInfo = (int) (keyInfo << 32 >>> 48);
		int loInfo = (int) (keyInfo << 48 >>> 48);
		if (this.gridSelection != -1) {
			StateSaver.getInstance().sendBet(this.units[this.selectedSlot].unitId, hiBet, (short) midBet, this.betAmounts[this.gridSelection], (short) loBet);
			this.gridSelection = -1;
			this.selectedSlot = -1;
			this.betMode = false;
			this.handleState((char) hiState, 8, (short) midState, loState);
			return;
		}
		int pressed = this.closePressed;
		if (code > 0) {
			if (pressed > 0) {
				this.closePressed = 0;
				this.betMode = false;
				this.selectedSlot = -1;
				return;
			}
			pressed = this.selectedUnit;
		}
		int none = -1;
		GameScreen2 self;
		if (code >= 0) {
			if (pressed != none) {
				StateSaver.getInstance().requestUnitInfo(this.units[this.selectedUnit].unitId, hiInfo, midInfo, loInfo);
				this.selectedUnit = -1;
				return;
			}
			self = this;
			if (extra < 0) {
				self.rightCommand = self.backCommand;
				return;
			}
			pressed = self.selectedSlot;
			none = -1;
		}
		if (pressed == none) {
			return;
		}
		this.betMode = true;
		leftCommand = this.betCommand;
		middleCommand = null;
		self = this;
		self.rightCommand = self.backCommand;
	}

	private static void drawFrameBox(final Graphics graphics, final int x, final int y, final int width, final int height, final Sprite sprite, final int color) {
		sprite.drawFrame(0, x, y, 0, graphics);
		sprite.drawFrame(2, x + width - sprite.frameWidth, y, 0, graphics);
		sprite.drawFrame(5, x, y + height - sprite.frameHeight, 0, graphics);
		sprite.drawFrame(7, x + width - sprite.frameWidth, y + height - sprite.frameHeight, 0, graphics);
		for (int i = 0; i < (width - (sprite.frameWidth << 1)) / sprite.frameWidth; ++i) {
			sprite.drawFrame(1, x + (i + 1) * sprite.frameWidth, y, 0, graphics);
			sprite.drawFrame(6, x + (i + 1) * sprite.frameWidth, y + height - sprite.frameHeight, 0, graphics);
		}
		sprite.drawFrame(1, x + width - (sprite.frameWidth << 1), y, 0, graphics);
		sprite.drawFrame(6, x + width - (sprite.frameWidth << 1), y + height - sprite.frameHeight, 0, graphics);
		for (int j = 0; j < (height - (sprite.frameHeight << 1)) / sprite.frameHeight; ++j) {
			sprite.drawFrame(3, x, y + (j + 1) * sprite.frameHeight, 0, graphics);
			sprite.drawFrame(4, x + width - sprite.frameWidth, y + (j + 1) * sprite.frameHeight, 0, graphics);
		}
		sprite.drawFrame(3, x, y + height - (sprite.frameHeight << 1), 0, graphics);
		sprite.drawFrame(4, x + width - sprite.frameWidth, y + height - (sprite.frameHeight << 1), 0, graphics);
		if (color != -1) {
			graphics.setColor(color);
			graphics.fillRect(x + sprite.frameWidth, y + sprite.frameHeight, width - (sprite.frameWidth << 1), height - (sprite.frameHeight << 1));
		}
	}

	public final void paint(final int code, final Graphics graphics, final int extra, final short tag) {
		long packed = (long) code << 32 | (long) extra << 48 >>> 32 | (long) tag << 48 >>> 48;
		long keyBackground = packed ^ 0x2674824f0e2bL;
		int hiBackground = (int) (keyBackground >>> 48);
		int midBackground = (int) (keyBackground << 16 >>> 32);
		int loBackground = (int) (keyBackground << 48 >>> 48);
		long keySuper = packed ^ 0L;
		int hiSuper = (int) (keySuper >>> 32);
		int midSuper = (int) (keySuper << 32 >>> 48);
		int loSuper = (int) (keySuper << 48 >>> 48);
		this.drawBackground((char) hiBackground, graphics, midBackground, (short) loBackground);
		GameCanvas.beginFrame(graphics);
		GameScreen2 self;
		overlay: {
			panels: {
				if (this.hasUnits) {
					GameCanvas.boxRenderer.drawBox(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, Drawing.colors[2], Drawing.colors[3], 1);
					graphics.translate(this.panelX, this.panelY);
					GameCanvas.textRenderer.drawText(graphics, Resources.mainLabel, this.panelWidth / 2, 6 * Metrics.scale, 2);
					drawFrameBox(graphics, this.marginX, this.infoY, this.infoWidth, this.infoHeight, this.castleSprite, -1);
					drawFrameBox(graphics, this.listX, this.listY, this.listWidth, this.listHeight, UiSprites.listFrame, -12335933);
					int row = 0;
					int pending;
					if (tag < 0) {
						pending = 0;
					}
					else {
						pending = 1;
					}
					while (true) {
						rowDone: {
							drawLabel: {
								afterValue: {
									int value;
									if (pending != 0) {
										if (row < 6) {
											pending = 0;
											continue;
										}
										value = this.showInfo ? 1 : 0;
										if (code > 0) {
											if (tag >= 0) {
												if (value != 0) {
													self = this;
													if (tag > 0) {
														if (self.units != null) {
															GameCanvas.textRenderer.drawText(graphics, this.unitName, this.marginX + this.infoWidth / 2,
																	this.infoY + 6 * Metrics.scale, 2);
															SaveManager.drawSprite(graphics, this.unitAttack, this.marginX + this.infoWidth / 2, this.infoY + 40 * Metrics.scale,
																	3);
															int levelY = this.infoY + 70 * Metrics.scale;
															GameCanvas.textRenderer.drawText(graphics, Resources.attackStatLabel, this.marginX + 5 * Metrics.scale, levelY, 0);
															GameCanvas.valueText.drawText(graphics,
																	new StringBuffer().append(this.unitLevel).append("")
																	.toString(), this.marginX + this.infoWidth - 8 * Metrics.scale,
																	levelY + Metrics.lineHeight / 2 - Metrics.valueFontHeight / 2, 1);
															int rangeY = levelY + Metrics.lineHeight;
															GameCanvas.textRenderer.drawText(graphics, Resources.rangeStat, this.marginX + 5 * Metrics.scale, rangeY, 0);
															GameCanvas.valueText.drawText(graphics,
																	new StringBuffer("").append(this.unitRange).toString(),
																	this.marginX + this.infoWidth - 8 * Metrics.scale,
																	rangeY + Metrics.lineHeight / 2 - Metrics.valueFontHeight / 2, 1);
															int kindY = rangeY + Metrics.lineHeight;
															GameCanvas.textRenderer.drawText(graphics, Resources.kindLabel, this.marginX + 5 * Metrics.scale, kindY, 0);
															GameCanvas.valueText.drawText(graphics,
																	new StringBuffer().append(Resources.unitNames[this.unitKind]).toString(),
																	this.marginX + this.infoWidth - 8 * Metrics.scale,
																	kindY + Metrics.lineHeight / 2 - Metrics.valueFontHeight / 2, 1);
															int raceY = kindY + Metrics.lineHeight;
															GameCanvas.textRenderer.drawText(graphics, Resources.raceStat, this.marginX + 5 * Metrics.scale, raceY, 0);
															GameCanvas.valueText.drawText(graphics,
																	new StringBuffer().append(Resources.unitNames[this.unitRace]).toString(),
																	this.marginX + this.infoWidth - 8 * Metrics.scale,
																	raceY + Metrics.lineHeight / 2 - Metrics.valueFontHeight / 2, 1);
															this.coinSprite.drawFrameAnchored(0, this.marginX + this.coinSprite.frameWidth / 2 + 8 * Metrics.scale,
																	this.infoY + this.infoHeight - Metrics.footerHeight - this.coinSprite.frameHeight - 8 * Metrics.scale, 0, 3,
																	graphics);
															GameCanvas.textRenderer.drawText(graphics,
																	new StringBuffer(String.valueOf(this.goldAmount)).toString(),
																	this.marginX + 8 * Metrics.scale + this.coinSprite.frameWidth + 2 * Metrics.scale,
																	this.infoY + this.infoHeight - Metrics.footerHeight - this.coinSprite.frameHeight - 8 * Metrics.scale
																	- GameCanvas.textRenderer.fontHeight() / 2, 0);
															this.coinSprite.drawFrameAnchored(1, this.marginX + this.coinSprite.frameWidth / 2 + 8 * Metrics.scale,
																	this.infoY + this.infoHeight - Metrics.footerHeight - Metrics.scale, 0, 3, graphics);
															GameCanvas.textRenderer.drawText(graphics,
																	new StringBuffer(String.valueOf(GameMidlet.player.values[0]))
																	.toString(), this.marginX + 8 * Metrics.scale + this.coinSprite.frameWidth + 2 * Metrics.scale,
																	this.infoY + this.infoHeight - Metrics.footerHeight - Metrics.scale - Metrics.lineHeight / 2, 0);
														}
														self = this;
													}
												}
												else {
													self = this;
												}
												if (code < 0) {
													break overlay;
												}
												value = self.betMode ? 1 : 0;
											}
											if (value != 0) {
												this.paintBetPanel(graphics);
												if (extra < 0) {
													break;
												}
											}
											break panels;
										}
									}
									else {
										final Sprite unitFrame = this.soldierSprite;
										int unitFrameIndex = this.selectedUnit;
										if (tag > 0) {
											unitFrameIndex = unitFrameIndex == row ? 1 : 0;
										}
										unitFrame.drawFrameAnchored(unitFrameIndex, this.listX + 32 * Metrics.scale / 2, this.listY + 3 * Metrics.scale + this.rowSpacing * row + 31 * Metrics.scale / 2, 0, 3,
												graphics);
										SaveManager.drawSprite(graphics, this.units[row].kills, this.listX + 32 * Metrics.scale / 2,
												this.listY + 3 * Metrics.scale + this.rowSpacing * row + 31 * Metrics.scale / 2, 3);
										GameCanvas.statText.drawText(graphics, new StringBuffer("").append(this.units[row].frameX).toString(),
												this.listX + 32 * Metrics.scale / 2 + this.soldierSprite.frameWidth / 2 - 5 * Metrics.scale,
												this.listY + 3 * Metrics.scale + this.rowSpacing * row + 31 * Metrics.scale / 2 + this.soldierSprite.frameHeight / 2 - Metrics.valueFontHeight, 2);
										final Sprite slotFrame = this.slotSprite;
										int slotFrameIndex = this.selectedSlot;
										if (code > 0) {
											slotFrameIndex = slotFrameIndex == row ? 1 : 0;
										}
										slotFrame.drawFrame(slotFrameIndex, this.listX + this.listWidth - 1 * Metrics.scale - this.slotSprite.frameWidth, this.listY + 7 * Metrics.scale + this.rowSpacing * row, 0, graphics);
										if (code < 0) {
											break afterValue;
										}
										value = this.units[row].moves;
									}
									if (value <= 0) {
										break drawLabel;
									}
									GameCanvas.textRenderer.drawText(graphics, new StringBuffer().append(this.units[row].moves).toString(),
											this.listX + this.listWidth - 1 * Metrics.scale - this.slotSprite.frameWidth / 2,
											this.listY + 7 * Metrics.scale + this.rowSpacing * row + this.slotSprite.frameHeight / 2 - Metrics.lineHeight / 2 - Metrics.scale - 1, 2);
								}
								if (code > 0) {
									break rowDone;
								}
							}
							GameCanvas.textRenderer.drawText(graphics, Resources.mainLabel, this.listX + this.listWidth - 1 * Metrics.scale - this.slotSprite.frameWidth / 2,
									this.listY + 7 * Metrics.scale + this.rowSpacing * row + this.slotSprite.frameHeight / 2 - Metrics.lineHeight / 2 - Metrics.scale - 1, 2);
						}
						row++;
						pending = 1;
					}
				}
				self = this;
				if (tag < 0) {
					break overlay;
				}
				if (self.isBusy) {
					self = this;
					if (tag < 0) {
						break overlay;
					}
					if (self.phase > 0) {
						ImageHolder buildingCached;
						int total = (buildingCached = SaveManager.getBuildingCached((short) 1065)).totalHeight;
						int divisor = -1;
						if (code > 0) {
							if (total == divisor) {
								break panels;
							}
							total = buildingCached.frameHeight;
							divisor = 4;
						}
						int frameHeight = total / divisor;
						graphics.drawRegion(buildingCached.image, 0, (3 - this.phase / 12) * frameHeight, buildingCached.frameWidth, frameHeight, 0, GameCanvas.width / 2, GameCanvas.height / 2, 3);
					}
				}
			}
			GameCanvas.beginFrame(graphics);
			self = this;
		}
		SpeechBubble bubble = self.popup;
		bubbleDrawn: {
			if (tag >= 0) {
				if (bubble == null) {
					break bubbleDrawn;
				}
				bubble = this.popup;
			}
			if (extra > 0) {
				if (bubble.lines != null) {
					bubble = this.popup;
					bubble.paint(graphics);
				}
			}
			else {
				bubble.paint(graphics);
			}
		}
		boolean flag;
		if (GameCanvas.modalScreen != null) {
			flag = MessageBox.visible;
			if (extra > 0) {
				if (!flag) {
					super.paint(hiSuper, graphics, midSuper, (short) loSuper);
				}
				flag = this.isBusy;
			}
		}
		else {
			super.paint(hiSuper, graphics, midSuper, (short) loSuper);
			flag = this.isBusy;
		}
		finish: {
			if (tag > 0) {
				if (flag) {
					break finish;
				}
				flag = this.hasUnits;
			}
			if (flag) {
				GameCanvas.endFrame(graphics);
				return;
			}
		}
		if (GameCanvas.activeDialog == null && this.hasHover) {
			GameCanvas.titleText.drawText(graphics, new StringBuffer(String.valueOf(this.cooldown)).toString(), GameCanvas.centerX, 5, 2);
		}
		GameCanvas.endFrame(graphics);
	}

	private void paintBetPanel(final Graphics graphics) {
		GameCanvas.beginFrame(graphics);
		GameCanvas.boxRenderer.drawBox(graphics, this.betPanelX, this.betPanelY, this.betPanelWidth, this.betPanelHeight, Drawing.colors[2], Drawing.colors[3], 1);
		graphics.translate(this.betPanelX, this.betPanelY);
		GameCanvas.textRenderer.drawText(graphics, Resources.gridTitle, this.betPanelWidth / 2, 10 * Metrics.scale, 2);
		for (int i = 0; i < 9; ++i) {
			this.slotSprite.drawFrame(this.gridSelection == i ? 1 : 0, 5 * Metrics.scale + i % 3 * (5 * Metrics.scale + this.slotSprite.frameWidth), this.betPanelHeight - 29 * Metrics.scale * 3 + i / 3 * 29 * Metrics.scale, 0, graphics);
			GameCanvas.labelText.drawText(graphics, new StringBuffer(String.valueOf(this.betAmounts[i])).toString(), 5 * Metrics.scale + i % 3 * (5 * Metrics.scale + this.slotSprite.frameWidth) + this.slotSprite.frameWidth / 2, this.betPanelHeight - 29 * Metrics.scale * 3 + i / 3 * 29 * Metrics.scale + this.slotSprite.frameHeight / 2 - Metrics.labelFontHeight / 2, 2);
		}
	}

	public final void drawBackground(final char mark, final Graphics graphics, final int code, final short tag) {
		long packed = ((long) mark << 48 | (long) code << 32 >>> 16 | (long) tag << 48 >>> 48) ^ 0x730b182ed1c2L;
		int hiLayers = (int) (packed >>> 32);
		int midLayers = (int) (packed << 32 >>> 48);
		int loLayers = (int) (packed << 48 >>> 48);
		GameCanvas.beginFrame(graphics);
		GameCanvas.renderer.paintBase(graphics);
		int i = 0;
		while (true) {
			int edge;
			int bound;
			if (i >= 6) {
				GameCanvas.renderer.paintLayers(hiLayers, (char) midLayers, graphics, (char) loLayers);
				GameCanvas.beginFrame(graphics);
				if (mark >= '\0') {
					return;
				}
				edge = Camera.getInstance().x + GameCanvas.width;
				bound = (Level.rows - 3) * (Level.cellSize * Metrics.scale);
			}
			else {
				edge = Camera.getInstance().x;
				bound = 4 * (Level.cellSize * Metrics.scale);
				if (code > 0) {
					if (edge <= bound) {
						final Sprite tileSprite = Level.tileSprite;
						int n7 = i % 2;
						if (code > 0) {
							n7 = ((n7 == 0) ? 2 : 3);
						}
						tileSprite.drawSprite(0, n7, 3 * (Level.cellSize * Metrics.scale), (i + 6) * Level.cellSize * Metrics.scale, 0, graphics);
					}
					edge = Camera.getInstance().x + GameCanvas.width;
					bound = (Level.rows - 3) * (Level.cellSize * Metrics.scale);
				}
			}
			if (edge >= bound) {
				final Sprite tileSprite2 = Level.tileSprite;
				int n8 = i % 2;
				if (tag > 0) {
					n8 = ((n8 == 0) ? 2 : 3);
				}
				tileSprite2.drawSprite(0, n8, (Level.rows - 3) * (Level.cellSize * Metrics.scale), (i + 6) * Level.cellSize * Metrics.scale, 0, graphics);
			}
			i++;
		}
	}

	public final void showMessage(final short code, final String s, final char mark, final int extra) {
		long packed = (long) code << 48 | (long) mark << 48 >>> 16 | (long) extra << 32 >>> 32;
		long keyBegin = packed ^ 0x56c6b63b89aeL;
		int hiBegin = (int) (keyBegin >>> 32);
		int midBegin = (int) (keyBegin << 32 >>> 48);
		int loBegin = (int) (keyBegin << 48 >>> 48);
		long keySend = packed ^ 0x2b3676ccb090L;
		int hiSend = (int) (keySend >>> 56);
		int midSend = (int) (keySend << 8 >>> 32);
		int loSend = (int) (keySend << 40 >>> 40);
		if (s.equals("")) {
			return;
		}
		this.popup = new SpeechBubble(50, s, (byte) 0);
		this.popup.posX = GameCanvas.centerX;
		this.popup.posY = GameCanvas.height - this.popup.bubbleHeight - BaseScreen.barHeight - Engine.getInstance().hud.height;
		final MessageWriter writer = StateSaver.getInstance();
		writer.beginMessage(hiBegin, (char) midBegin, (byte) 9, (char) loBegin);
		writer.writeString(s);
		writer.sendMessage((byte) hiSend, midSend, loSend);
	}

	public static void initStrings() {
		String[] table = new String[10];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\u0004';
		int offset = -1;
		nextChunk: while (true) {
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int nextMode = -1;
			while (true) {
				int mode = nextMode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int limit = charCount;
				char[] buffer = chars;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					if (decoding != 0) {
						if (limit <= position) {
							String decoded = new String(buffer);
							switch (mode) {
								case 0:
									table[count++] = decoded;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									encodedStrings = table;
									decodedStrings = new String[10];
									return;
								default:
									table[count++] = decoded;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue nextChunk;
									}
									data = "";
									dataLength = ""
											.length();
									chunkLength = '\u0013';
									offset = -1;
									break;
							}
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							nextMode = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					char[] target = buffer;
					int slot = position;
					while (true) {
						char original = target[slot];
						int mask;
						switch (position % 7) {
							case 0:
								mask = 123;
								break;
							case 1:
								mask = 76;
								break;
							case 2:
								mask = 25;
								break;
							case 3:
								mask = 21;
								break;
							case 4:
								mask = 49;
								break;
							case 5:
								mask = 68;
								break;
							default:
								mask = 100;
								break;
						}
						target[slot] = (char) (original ^ mask);
						position++;
						if (limit != 0) {
							decoding = 1;
							break;
						}
						target = buffer;
						slot = limit;
					}
				}
			}
		}
	}

	private static String decode(int id, int key, int salt) {
		int slot = (id ^ salt ^ 0x790a) & 0xffff;
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int seed;
			switch (chars[0] & 0xff) {
				case 0: seed = 181; break;
				case 1: seed = 192; break;
				case 2: seed = 79; break;
				case 3: seed = 152; break;
				case 4: seed = 60; break;
				case 5: seed = 224; break;
				case 6: seed = 134; break;
				case 7: seed = 2; break;
				case 8: seed = 27; break;
				case 9: seed = 242; break;
				case 10: seed = 149; break;
				case 11: seed = 41; break;
				case 12: seed = 228; break;
				case 13: seed = 227; break;
				case 14: seed = 86; break;
				case 15: seed = 170; break;
				case 16: seed = 101; break;
				case 17: seed = 239; break;
				case 18: seed = 115; break;
				case 19: seed = 78; break;
				case 20: seed = 6; break;
				case 21: seed = 223; break;
				case 22: seed = 155; break;
				case 23: seed = 123; break;
				case 24: seed = 208; break;
				case 25: seed = 95; break;
				case 26: seed = 63; break;
				case 27: seed = 50; break;
				case 28: seed = 38; break;
				case 29: seed = 53; break;
				case 30: seed = 165; break;
				case 31: seed = 140; break;
				case 32: seed = 84; break;
				case 33: seed = 213; break;
				case 34: seed = 138; break;
				case 35: seed = 54; break;
				case 36: seed = 141; break;
				case 37: seed = 146; break;
				case 38: seed = 252; break;
				case 39: seed = 130; break;
				case 40: seed = 198; break;
				case 41: seed = 195; break;
				case 42: seed = 91; break;
				case 43: seed = 22; break;
				case 44: seed = 24; break;
				case 45: seed = 20; break;
				case 46: seed = 65; break;
				case 47: seed = 190; break;
				case 48: seed = 62; break;
				case 49: seed = 238; break;
				case 50: seed = 210; break;
				case 51: seed = 34; break;
				case 52: seed = 248; break;
				case 53: seed = 119; break;
				case 54: seed = 235; break;
				case 55: seed = 234; break;
				case 56: seed = 128; break;
				case 57: seed = 186; break;
				case 58: seed = 233; break;
				case 59: seed = 107; break;
				case 60: seed = 185; break;
				case 61: seed = 144; break;
				case 62: seed = 21; break;
				case 63: seed = 244; break;
				case 64: seed = 215; break;
				case 65: seed = 226; break;
				case 66: seed = 64; break;
				case 67: seed = 188; break;
				case 68: seed = 51; break;
				case 69: seed = 232; break;
				case 70: seed = 253; break;
				case 71: seed = 145; break;
				case 72: seed = 168; break;
				case 73: seed = 246; break;
				case 74: seed = 80; break;
				case 75: seed = 178; break;
				case 76: seed = 3; break;
				case 77: seed = 211; break;
				case 78: seed = 209; break;
				case 79: seed = 207; break;
				case 80: seed = 176; break;
				case 81: seed = 241; break;
				case 82: seed = 70; break;
				case 83: seed = 137; break;
				case 84: seed = 35; break;
				case 85: seed = 177; break;
				case 86: seed = 159; break;
				case 87: seed = 89; break;
				case 88: seed = 199; break;
				case 89: seed = 47; break;
				case 90: seed = 191; break;
				case 91: seed = 52; break;
				case 92: seed = 206; break;
				case 93: seed = 61; break;
				case 94: seed = 221; break;
				case 95: seed = 163; break;
				case 96: seed = 81; break;
				case 97: seed = 121; break;
				case 98: seed = 126; break;
				case 99: seed = 161; break;
				case 100: seed = 58; break;
				case 101: seed = 113; break;
				case 102: seed = 97; break;
				case 103: seed = 136; break;
				case 104: seed = 99; break;
				case 105: seed = 72; break;
				case 106: seed = 39; break;
				case 107: seed = 12; break;
				case 108: seed = 151; break;
				case 109: seed = 40; break;
				case 110: seed = 217; break;
				case 111: seed = 147; break;
				case 112: seed = 164; break;
				case 113: seed = 182; break;
				case 114: seed = 180; break;
				case 115: seed = 120; break;
				case 116: seed = 75; break;
				case 117: seed = 7; break;
				case 118: seed = 250; break;
				case 119: seed = 13; break;
				case 120: seed = 25; break;
				case 121: seed = 197; break;
				case 122: seed = 254; break;
				case 123: seed = 26; break;
				case 124: seed = 218; break;
				case 125: seed = 68; break;
				case 126: seed = 171; break;
				case 127: seed = 92; break;
				case 128: seed = 194; break;
				case 129: seed = 251; break;
				case 130: seed = 143; break;
				case 131: seed = 216; break;
				case 132: seed = 59; break;
				case 133: seed = 116; break;
				case 134: seed = 87; break;
				case 135: seed = 94; break;
				case 136: seed = 90; break;
				case 137: seed = 19; break;
				case 138: seed = 29; break;
				case 139: seed = 111; break;
				case 140: seed = 179; break;
				case 141: seed = 23; break;
				case 142: seed = 157; break;
				case 143: seed = 67; break;
				case 144: seed = 220; break;
				case 145: seed = 44; break;
				case 146: seed = 16; break;
				case 147: seed = 30; break;
				case 148: seed = 109; break;
				case 149: seed = 132; break;
				case 150: seed = 131; break;
				case 151: seed = 167; break;
				case 152: seed = 32; break;
				case 153: seed = 28; break;
				case 154: seed = 112; break;
				case 155: seed = 231; break;
				case 156: seed = 76; break;
				case 157: seed = 230; break;
				case 158: seed = 124; break;
				case 159: seed = 15; break;
				case 160: seed = 56; break;
				case 161: seed = 202; break;
				case 162: seed = 37; break;
				case 163: seed = 229; break;
				case 164: seed = 154; break;
				case 165: seed = 189; break;
				case 166: seed = 48; break;
				case 167: seed = 93; break;
				case 168: seed = 82; break;
				case 169: seed = 245; break;
				case 170: seed = 9; break;
				case 171: seed = 98; break;
				case 172: seed = 237; break;
				case 173: seed = 31; break;
				case 174: seed = 17; break;
				case 175: seed = 118; break;
				case 176: seed = 125; break;
				case 177: seed = 106; break;
				case 178: seed = 204; break;
				case 179: seed = 158; break;
				case 180: seed = 203; break;
				case 181: seed = 225; break;
				case 182: seed = 117; break;
				case 183: seed = 77; break;
				case 184: seed = 139; break;
				case 185: seed = 205; break;
				case 186: seed = 96; break;
				case 187: seed = 8; break;
				case 188: seed = 255; break;
				case 189: seed = 249; break;
				case 190: seed = 183; break;
				case 191: seed = 49; break;
				case 192: seed = 122; break;
				case 193: seed = 114; break;
				case 194: seed = 11; break;
				case 195: seed = 129; break;
				case 196: seed = 73; break;
				case 197: seed = 214; break;
				case 198: seed = 127; break;
				case 199: seed = 193; break;
				case 200: seed = 150; break;
				case 201: seed = 103; break;
				case 202: seed = 66; break;
				case 203: seed = 200; break;
				case 204: seed = 14; break;
				case 205: seed = 0; break;
				case 206: seed = 169; break;
				case 207: seed = 36; break;
				case 208: seed = 212; break;
				case 209: seed = 201; break;
				case 210: seed = 57; break;
				case 211: seed = 18; break;
				case 212: seed = 187; break;
				case 213: seed = 184; break;
				case 214: seed = 247; break;
				case 215: seed = 100; break;
				case 216: seed = 110; break;
				case 217: seed = 173; break;
				case 218: seed = 148; break;
				case 219: seed = 142; break;
				case 220: seed = 43; break;
				case 221: seed = 236; break;
				case 222: seed = 83; break;
				case 223: seed = 74; break;
				case 224: seed = 243; break;
				case 225: seed = 166; break;
				case 226: seed = 135; break;
				case 227: seed = 153; break;
				case 228: seed = 108; break;
				case 229: seed = 105; break;
				case 230: seed = 55; break;
				case 231: seed = 174; break;
				case 232: seed = 222; break;
				case 233: seed = 85; break;
				case 234: seed = 102; break;
				case 235: seed = 46; break;
				case 236: seed = 71; break;
				case 237: seed = 104; break;
				case 238: seed = 42; break;
				case 239: seed = 196; break;
				case 240: seed = 156; break;
				case 241: seed = 10; break;
				case 242: seed = 219; break;
				case 243: seed = 162; break;
				case 244: seed = 240; break;
				case 245: seed = 45; break;
				case 246: seed = 160; break;
				case 247: seed = 33; break;
				case 248: seed = 175; break;
				case 249: seed = 172; break;
				case 250: seed = 1; break;
				case 251: seed = 5; break;
				case 252: seed = 69; break;
				case 253: seed = 4; break;
				case 254: seed = 133; break;
				default: seed = 88; break;
			}
			int mixed;
			int evenKey = ((mixed = key ^ salt) & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int index = 0; index < chars.length; index++) {
				char original = chars[index];
				if (index % 2 == 0) {
					chars[index] = (char) (original ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
				} else {
					chars[index] = (char) (original ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(chars);
		}
		return decodedStrings[slot];
	}

	public static void clears() {
		GameScreen2.instance = null;
		GameScreen2.iconImage = null;
		GameScreen2.panelImage = null;
		GameScreen2.unitImages = null;
		GameScreen2.barracksImages = null;
		GameScreen2.tileData = null;
		GameScreen2.encodedStrings = null;
		GameScreen2.decodedStrings = null;
	}

}
