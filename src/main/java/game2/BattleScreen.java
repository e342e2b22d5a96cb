package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends BaseScreen2 implements Listener {

	public static BattleScreen instance;
	private Widget2 cameraButton;
	private Widget2 menuButton;
	public Widget2 backButton;
	private Widget2 selectButton;
	private Widget2 confirmButton;
	private Widget2 cancelButton;
	public Unit2[] units;
	private short timeLeft;
	boolean playerTurn;
	public boolean autoBattle;
	private boolean finished;
	private long startTime;
	public byte introTimer = 0;
	public byte phase = 1;
	public byte cameraIndex;
	public static Image sceneImage;
	public static Image hudImage;
	public static Image[] unitImages;
	public static Image[] effectImages;
	private SpeechBubble bubble;
	public Item2 hoverItem;
	public static byte[][] layouts;
	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	private int infoX;
	private int infoY;
	private int infoWidth;
	private int infoHeight;
	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	private int gridX;
	private int gridY;
	private int gridWidth;
	private int gridHeight;
	private Panel tileSprite;
	private Panel slotFrame;
	private Panel closeIcon;
	private Panel cellFrame;
	private boolean skillMode = false;
	private byte closeHover = 0;
	private byte rowSpacing;
	public short countdown = 0;
	public long lastInputTime;
	public Vector heroes = new Vector();
	private int lastTargetId;
	private int tapCount;
	private int focusSlot = -1;
	private int selectedUnit = 0;
	private int selectedCell = -1;
	private byte pendingAction;
	private boolean touchActive = false;
	private long frameTick;
	private long touchTick;
	private int[] gridValues = {10, 20, 30, 40, 50, 60, 70, 80, 90};
	boolean showInfo = false;
	short infoIcon;
	short infoValue;
	String infoName;
	byte infoLevel;
	byte infoFirstType;
	byte infoSecondType;
	private static String[] encryptedStrings;
	private static String[] decodedStrings;

	static {
		Static.regClass(33);
		initStrings();
	}

	public static BattleScreen getInstance() {
		if (instance == null) {
			instance = new BattleScreen();
			return instance;
		}
		return instance;
	}

	public BattleScreen() {
		layouts = new byte[3][];
		layouts[0] = new byte[] {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1};
		layouts[1] = new byte[] {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3};
		layouts[2] = new byte[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
		cameraButton = new Widget2(StringRegistry.labelBattle, 3, this);
		selectButton = new Widget2(StringRegistry.labelTitle, 1, this);
		menuButton = new Widget2(StringRegistry.labelItems, 7, this);
		confirmButton = new Widget2(StringRegistry.labelSkill, 6, this);
		cancelButton = new Widget2(StringRegistry.labelCancel, 8, this);
		backButton = new Widget2(StringRegistry.labelBack, 2, this);
		panelWidth = 220 * Scale.unit;
		panelHeight = 240 * Scale.unit;
		infoX = 8 * Scale.unit;
		this.infoY = 23 * Scale.unit;
		this.listY = 23 * Scale.unit;
		infoWidth = 105 * Scale.unit;
		infoHeight = 211 * Scale.unit;
		this.listHeight = 211 * Scale.unit;
		listWidth = 95 * Scale.unit;
		listX = panelWidth - listWidth - 8 * Scale.unit;
		gridWidth = 180 * Scale.unit + 10 * Scale.unit + 10 * Scale.unit;
		gridHeight = 110 * Scale.unit;
		gridX = (GameState2.screenWidth - gridWidth) / 2;
		gridY = (GameState2.screenHeight - gridHeight) / 2;
	}

	public final void enter(int keyHigh, char keyMid, short keyLow) {
		long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0L;
		super.enter((int)(key >>> 32), (char)(int)(key << 32 >>> 48), (short)(int)(key << 48 >>> 48));
	}

	public final void enterBattle(Unit2[] units, int keyHigh, short timeLeft, byte keyMid, boolean autoBattle, boolean playerTurn, int keyLow) {
		long key = (long)keyHigh << 32 | (long)keyMid << 56 >>> 32 | (long)keyLow << 40 >>> 40;
		long enterKey = key ^ 0x5e9144ebee02L;
		int enterHigh = (int)(enterKey >>> 32);
		int enterMid = (int)(enterKey << 32 >>> 48);
		int enterLow = (int)(enterKey << 48 >>> 48);
		long queryKey = key ^ 0x1635dd4b286fL;
		int queryHigh = (int)(queryKey >>> 32);
		int queryMid = (int)(queryKey << 32 >>> 48);
		int queryLow = (int)(queryKey << 48 >>> 48);
		long viewKey = key ^ 0x7a7a67b9ffbaL;
		int viewHigh = (int)(viewKey >>> 48);
		int viewMid = (int)(viewKey << 16 >>> 48);
		int viewLow = (int)(viewKey << 32 >>> 32);
		finished = false;
		phase = 1;
		lastTargetId = -1;
		GameState2.activeDialog = null;
		GameState2.hoverItem = null;
		skillMode = false;
		// the sheet of the field's four edge tiles: a blank one
		Config.tileSprite = new Panel(Image.createImage(4 * Config.tileSize * Scale.unit, Config.tileSize * Scale.unit), Config.tileSize * Scale.unit, Config.tileSize * Scale.unit);
		loading: {
			if (sceneImage == null) {
				Throwable error;
				failed: {
					int index;
					int step;
					try {
						tileSprite = new Panel(Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26244, -1910083110 - -(char) -915, (int)key)), 20 * Scale.unit, 20 * Scale.unit);
						slotFrame = new Panel(Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26237, 1910083110 - (char) -13782, (int)key)), 31 * Scale.unit, 31 * Scale.unit);
						cellFrame = new Panel(Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26236, -1910083110 - -(char) -18370, (int)key)), 60 * Scale.unit, 24 * Scale.unit);
						closeIcon = new Panel(Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26246, -1910083110 - -(char) -1136, (int)key)), 14 * Scale.unit, 14 * Scale.unit);
						sceneImage = Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26243, -1910083110 - -(char) -4923, (int)key));
						hudImage = Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26248, -1910083110 - -(char) -24851, (int)key));
						unitImages = new Image[5];
						index = 0;
						int loadStep;
						if (keyLow < 0) {
							loadStep = 0;
						} else {
							loadStep = 1;
						}
						while (true) {
							if (loadStep != 0) {
								if (index < 5) {
									loadStep = 0;
									continue;
								}
								effectImages = new Image[3];
								index = 0;
								if (keyHigh > 0) {
									if (keyMid < 0) {
										step = 0;
										break;
									}
									step = 1;
									break;
								}
							} else {
								unitImages[index] = Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26247, -1910083110 - -(char) -5663, (int)key) + index + decodeString(1910083110 - (char) -26249, 1909952040 + (char) -486, (int)key));
							}
							index++;
							loadStep = 1;
						}
					}
					catch (Exception e) {
						error = e;
						break failed;
					}
					while (true) {
						nextEffect: {
							try {
								while (true) {
									if (step == 0) {
										effectImages[index] = Image.createImage(StringRegistry.getName() + decodeString(1910083110 - (char) -26242, -1910083110 - -(char) -15023, (int)key) + index + decodeString(1910083110 - (char) -26245, 1909952040 + (char) -1505, (int)key));
										break nextEffect;
									}
									if (index >= 3) {
										break;
									}
									step = 0;
								}
							}
							catch (Exception e) {
								error = e;
								break;
							}
							if (keyMid > 0) {
								break loading;
							}
						}
						index++;
						step = 1;
					}
				}
				error.printStackTrace();
				// blank sheets of the frames paint draws (the art is hidden)
				tileSprite = new Panel(Image.createImage(20 * Scale.unit, 20 * Scale.unit), 20 * Scale.unit, 20 * Scale.unit);
				slotFrame = new Panel(Image.createImage(31 * Scale.unit, 31 * Scale.unit), 31 * Scale.unit, 31 * Scale.unit);
				cellFrame = new Panel(Image.createImage(60 * Scale.unit, 24 * Scale.unit), 60 * Scale.unit, 24 * Scale.unit);
				closeIcon = new Panel(Image.createImage(14 * Scale.unit, 14 * Scale.unit), 14 * Scale.unit, 14 * Scale.unit);
			}
		}
		int auto = autoBattle ? 1 : 0;
		if (keyMid > 0) {
			if (auto == 0) {
				int start = playerTurn ? 1 : 0;
				removeMarkers: {
					if (keyLow > 0) {
						if (start == 0) {
							break removeMarkers;
						}
						start = 0;
					}
					int index = start;
					int step;
					if (keyLow < 0) {
						step = 0;
					} else {
						step = 1;
					}
					while (true) {
						if (step != 0) {
							if (index >= Config.entities.size()) {
								break;
							}
							step = 0;
						} else {
							// the area's map objects (SpriteTile) are not walkers: left to detachAll
							Walker entity = Config.entities.elementAt(index) instanceof Walker ? (Walker)Config.entities.elementAt(index) : null;
							if (keyMid >= 0) {
								if (entity != null && entity.kind == 10) {
									Config.detach(entity);
								}
							} else {
								Config.detach(entity);
							}
							index++;
							step = 1;
						}
					}
				}
				BattleScreen target = instance;
				if (keyMid > 0) {
					if (target != GameState2.currentScreen) {
						Config.detachAll(Config.entities);
						getInstance().enter(enterHigh, (char)enterMid, (short)enterLow);
						Config.focusIndex = -1;
						spawnWave(1);
						spawnWave(2);
						GameState2.scene.setViewport((short)viewHigh, 108, (short)viewMid, viewLow);
						Config.detach(GameMidlet.player);
						BattleScreen screen = getInstance();
						CameraScroller.getInstance().updateTarget(Config.worldMap);
						screen.panelX = (GameState2.screenWidth - screen.panelWidth) / 2;
						screen.panelY = (GameState2.screenHeight - screen.panelHeight) / 2;
						screen.rowSpacing = (byte)(35 * Scale.unit);
						int height = ((Displayable)GameState2.canvas).getHeight();
						if (keyMid > 0) {
							// small screens get a more compact panel
							if (height <= 240) {
								screen.rowSpacing = 30;
								screen.panelHeight = 215;
								screen.listHeight = 185;
								screen.infoHeight = 185;
							}
							height = 0;
						}
						CameraScroller.followingPlayer = height != 0;
					}
					this.units = null;
					target = this;
				}
				target.units = units;
				if (units != null) {
					int index = 0;
					int step;
					if (keyMid <= 0) {
						step = 0;
					} else {
						step = 1;
					}
					while (true) {
						if (step != 0) {
							if (index < 6) {
								step = 0;
								continue;
							}
							CameraScroller.getInstance().player = this.units[2];
							if (keyLow > 0) {
								cameraIndex = 3;
								break;
							}
						} else {
							this.units[index].x = 20;
						}
						this.units[index].y = 80 + index * 12;
						Config.entities.addElement(this.units[index]);
						index++;
						step = 1;
					}
				}
				Hero player = GameMidlet.player;
				player.moveX = 0;
				player.moveY = 0;
			}
			Hero player = GameMidlet.player;
			player.x = player.targetX = 96 * Scale.unit;
			this.autoBattle = autoBattle;
			this.playerTurn = playerTurn;
			this.timeLeft = timeLeft;
			startTime = System.currentTimeMillis();
			auto = autoBattle ? 1 : 0;
		}
		menus: {
			selectMenu: {
				if (keyMid > 0) {
					if (auto != 0) {
						introTimer = 48;
						leftCommand = null;
						rightCommand = cameraButton;
						centerCommand = menuButton;
						if (keyLow >= 0) {
							break menus;
						}
					}
					centerCommand = menuButton;
					rightCommand = null;
					leftCommand = null;
					if (keyHigh <= 0) {
						break selectMenu;
					}
					auto = playerTurn ? 1 : 0;
				}
				if (auto == 0) {
					rightCommand = cameraButton;
					int unitIndex = 0;
					int step;
					if (keyHigh < 0) {
						step = 0;
					} else {
						step = 1;
					}
					nextUnit: while (true) {
						if (step == 0) {
							// apply each unit's counts until the sum reaches the time-based limit
							int total = 0;
							int slot = 0;
							int slotStep;
							if (keyLow <= 0) {
								slotStep = 0;
							} else {
								slotStep = 1;
							}
							while (true) {
								int reached;
								if (slotStep != 0) {
									if (slot < this.units[unitIndex].counts.length) {
										slotStep = 0;
										continue;
									}
									reached = 1;
								} else {
									total += this.units[unitIndex].counts[slot];
									this.units[unitIndex].x += this.units[unitIndex].values[slot] * this.units[unitIndex].counts[slot];
									this.units[unitIndex].progress++;
									reached = 0;
								}
								while (true) {
									if (reached != 0) {
										if (keyLow > 0) {
											unitIndex++;
											step = 1;
											continue nextUnit;
										}
										reached = 0;
										continue;
									}
									if (total < (timeLeft - 4) * 20) {
										slot++;
										slotStep = 1;
										break;
									}
									reached = 1;
								}
							}
						}
						if (unitIndex >= 6) {
							break menus;
						}
						step = 0;
					}
				}
				StatsReporter.getInstance().sendQuad(this.units[0].id, queryHigh, queryMid, queryLow);
			}
			leftCommand = selectButton;
		}
		bubble = new SpeechBubble();
	}

	private void spawnWave(int team) {
		long key = 0x54ccf3309a96L ^ 0x490c0ab51c0cL;
		Vector vector = new Vector();
		Vector vector2 = new Vector();
		Vector vector3 = new Vector();
		Vector vector4 = new Vector();
		Vector vector5 = new Vector();
		for (int j = 0; j < GameCache.objects.length; j++) {
			Sprite actor = GameCache.objects[j];
			if (actor != null && actor.typeCode == -1 && actor.id < 2000) {
				if (actor.level > 0) {
					Unit3 agent = (Unit3)actor;
					if (agent.mode == team || agent.mode == 0) {
						if (agent.flags == 10) {
							vector.addElement(agent);
						} else if (actor.flags == 20) {
							vector2.addElement(agent);
						} else if (actor.flags == 30) {
							vector3.addElement(agent);
						} else if (actor.flags == 40) {
							vector4.addElement(agent);
						} else if (actor.flags == 50) {
							vector5.addElement(agent);
						}
					}
				}
			}
		}
		for (int j = 0; j < 10; j++) {
			Hero hero = new Hero(key);
			hero.level = (byte)team;
			ItemData2 slot0 = new ItemData2();
			slot0.code = ((Sprite)vector.elementAt(MathUtil.nextInt(vector.size()))).id;
			hero.addItem(slot0);
			ItemData2 slot1 = new ItemData2();
			slot1.code = ((Sprite)vector2.elementAt(MathUtil.nextInt(vector2.size()))).id;
			hero.addItem(slot1);
			ItemData2 slot2 = new ItemData2();
			slot2.code = ((Sprite)vector3.elementAt(MathUtil.nextInt(vector3.size()))).id;
			hero.addItem(slot2);
			ItemData2 slot3 = new ItemData2();
			slot3.code = ((Sprite)vector4.elementAt(MathUtil.nextInt(vector4.size()))).id;
			hero.addItem(slot3);
			ItemData2 slot4 = new ItemData2();
			slot4.code = ((Sprite)vector5.elementAt(MathUtil.nextInt(vector5.size()))).id;
			hero.addItem(slot4);
			hero.sortItems();
			heroes.addElement(hero);
		}
	}

	public final void handleAction(char keyHigh, int action, short keyMid, int keyLow) {
		long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
		long choiceKey = key ^ 0x32d840143e78L;
		int choiceHigh = (int)(choiceKey >>> 32);
		int choiceMid = (int)(choiceKey << 32 >>> 48);
		int choiceLow = (int)(choiceKey << 48 >>> 48);
		long openKey = key ^ 0x190081a95ec1L;
		int openHigh = (int)(openKey >>> 32);
		int openMid = (int)(openKey << 32 >>> 48);
		int openLow = (int)(openKey << 48 >>> 48);
		long sendKey = key ^ 0x64f0415e67ffL;
		int sendHigh = (int)(sendKey >>> 56);
		int sendMid = (int)(sendKey << 8 >>> 32);
		int sendLow = (int)(sendKey << 40 >>> 40);
		while (true) {
			switch (action) {
				case 0: {
					PacketWriter writer = StatsReporter.getInstance();
					writer.open(openHigh, (char)openMid, (byte)8, (char)openLow);
					writer.close((byte)sendHigh, sendMid, sendLow);
					GameState2.showLoading();
					return;
				}
				case 1:
					if (keyMid >= 0) {
						if (selectedUnit < 0) {
							return;
						}
						skillMode = true;
						leftCommand = confirmButton;
						centerCommand = null;
					}
					rightCommand = cancelButton;
					return;
				case 2: {
					ConfirmWindow window = new ConfirmWindow();
					if (keyHigh >= '\0') {
						if (autoBattle) {
							GameState2.showDialog(StringRegistry.autoQuitPrompt, window);
							return;
						}
						GameState2.showDialog(StringRegistry.quitPrompt, window);
					}
					return;
				}
				case 3:
					CameraScroller.getInstance().player = units[cameraIndex++];
					if (keyMid > 0 && cameraIndex < 6) {
						return;
					}
					cameraIndex = 0;
					return;
				case 5:
					if (keyHigh < '\0' || autoBattle || keyHigh >= '\0' && !playerTurn) {
						centerCommand = cameraButton;
					}
					rightCommand = null;
					return;
				case 6:
					if (selectedCell == -1) {
						return;
					}
					StatsReporter.getInstance().sendStatus(units[selectedUnit].id, choiceHigh, (short)choiceMid, gridValues[selectedCell], (short)choiceLow);
					action = 8;
					if (keyHigh < '\0') {
						break;
					}
					continue;
				case 7:
					break;
				case 8:
					leftCommand = selectButton;
					centerCommand = menuButton;
					rightCommand = null;
					skillMode = false;
					selectedCell = -1;
					return;
				default:
					return;
			}
			Vector list = new Vector();
			list.addElement(new Widget2(StringRegistry.labelConfirm, 0, this));
			list.addElement(new Widget2(StringRegistry.labelBack, 2, this));
			ListMenu.getInstance().setItems(list, 0);
			return;
		}
	}

	public final void update(int keyHigh, char keyMid, char keyLow) {
		long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		long viewKey = key ^ 0x780062bbb876L;
		int viewShort = (int)(viewKey >>> 48);
		long viewLong = viewKey << 16 >>> 16;
		long queryKey = key ^ 0x1aacfb11814eL;
		int queryHigh = (int)(queryKey >>> 32);
		int queryMid = (int)(queryKey << 32 >>> 48);
		int queryLow = (int)(queryKey << 48 >>> 48);
		long confirmKey = key ^ 0x543c281ea823L;
		int confirmHigh = (int)(confirmKey >>> 32);
		int confirmMid = (int)(confirmKey << 32 >>> 48);
		int confirmLow = (int)(confirmKey << 48 >>> 48);
		int state;
		if (pendingAction >= 0) {
			// a short tap is confirmed once the delay runs out
			pendingAction--;
			state = pendingAction;
			if (keyLow >= '\0') {
				if (state == 0) {
					confirmSelection(confirmHigh, (short)confirmMid, confirmLow);
				}
				state = autoBattle ? 1 : 0;
			}
		} else {
			state = autoBattle ? 1 : 0;
		}
		timers: {
			long elapsed;
			if (keyLow >= '\0') {
				if (state == 0) {
					state = playerTurn ? 1 : 0;
					if (keyHigh < 0) {
						break timers;
					}
					if (state != 0) {
						GameMidlet.player.setStart(CameraScroller.getInstance().scrollX + GameState2.centerX, CameraScroller.getInstance().scrollY + GameState2.screenHeight - 40 * Scale.unit);
						elapsed = System.currentTimeMillis() - startTime;
						state = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
						break timers;
					}
				}
				long sinceCountdown = System.currentTimeMillis() - lastInputTime;
				state = sinceCountdown < 1000L ? -1 : sinceCountdown == 1000L ? 0 : 1;
			}
			if (keyHigh >= 0) {
				if (state >= 0) {
					lastInputTime = System.currentTimeMillis();
					countdown--;
					state = countdown;
					if (keyLow > '\0') {
						if (state < 0) {
							countdown = 0;
						}
						GameMidlet.player.setStart(CameraScroller.getInstance().scrollX + GameState2.centerX, CameraScroller.getInstance().scrollY + GameState2.screenHeight - 40 * Scale.unit);
						elapsed = System.currentTimeMillis() - startTime;
						state = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
					}
				} else {
					GameMidlet.player.setStart(CameraScroller.getInstance().scrollX + GameState2.centerX, CameraScroller.getInstance().scrollY + GameState2.screenHeight - 40 * Scale.unit);
					elapsed = System.currentTimeMillis() - startTime;
					state = elapsed < 1000L ? -1 : elapsed == 1000L ? 0 : 1;
				}
			}
		}
		afterTick: {
			int flag;
			checkIntro: {
				drawView: {
					Unit2[] list;
					checkUnits: {
						secondTick: {
							if (keyLow >= '\0') {
								if (state < 0) {
									break secondTick;
								}
								startTime = System.currentTimeMillis();
								timeLeft--;
								state = timeLeft;
							}
							if (keyHigh > 0) {
								if (state < 0) {
									timeLeft = 0;
									if (keyMid > '\0') {
										break secondTick;
									}
								}
								tapCount++;
								if (keyMid <= '\0') {
									break secondTick;
								}
								state = playerTurn ? 1 : 0;
							}
							if (state != 0) {
								if (keyHigh > 0) {
									if (!autoBattle) {
										if (keyLow >= '\0') {
											if (tapCount > 0) {
												tapCount = 0;
												if (keyMid > '\0') {
													if (selectedUnit >= 0) {
														list = this.units;
														if (keyLow < '\0') {
															break checkUnits;
														}
														if (list != null) {
															if (keyMid >= '\0') {
																if (selectedUnit < 6) {
																	list = this.units;
																	if (keyLow < '\0') {
																		break checkUnits;
																	}
																	if (list[selectedUnit] != null) {
																		list = this.units;
																		if (keyLow <= '\0') {
																			break checkUnits;
																		}
																		if (list[selectedUnit].id != lastTargetId) {
																			lastTargetId = this.units[selectedUnit].id;
																			StatsReporter.getInstance().sendQuad(lastTargetId, queryHigh, queryMid, queryLow);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
						if (keyHigh <= 0) {
							break drawView;
						}
						list = units;
					}
					if (list != null) {
						int doneCount = 0;
						int index = 0;
						int step;
						if (keyMid < '\0') {
							step = 0;
						} else {
							step = 1;
						}
						while (true) {
							if (step != 0) {
								if (index < 6) {
									step = 0;
									continue;
								}
								flag = finished ? 1 : 0;
								if (keyMid >= '\0') {
									// once every unit is done, take them off the field
									removeUnits: {
										if (keyMid >= '\0') {
											int removeStep;
											if (flag == 0) {
												flag = doneCount;
												if (keyMid <= '\0') {
													break removeUnits;
												}
												if (flag == 6) {
													finished = true;
													index = 0;
													if (keyHigh <= 0) {
														removeStep = 0;
													} else {
														removeStep = 1;
													}
												} else {
													removeStep = 2;
												}
											} else {
												removeStep = 2;
											}
											removal: while (true) {
												switch (removeStep) {
													case 0:
														break;
													case 1:
														if (index >= 6) {
															removeStep = 2;
															continue;
														}
														removeStep = 0;
														continue;
													default:
														if (keyMid >= '\0') {
															flag = finished ? 1 : 0;
															break removal;
														}
														break;
												}
												Config.detach(units[index]);
												index++;
												removeStep = 1;
											}
										}
									}
									if (keyLow > '\0') {
										if (flag != 0) {
											if (keyMid >= '\0') {
												if (hoverItem != null) {
													finished = false;
													GameState2.hoverItem = hoverItem;
													GameMidlet.player.coords[0] += hoverItem.firstValue;
													GameState2.showFloatingNumber(hoverItem.firstValue, GameState2.centerX, GameState2.screenHeight - 30 * Scale.unit, -1);
													hoverItem = null;
												}
												break;
											}
											break drawView;
										}
										break;
									}
									break checkIntro;
								}
							} else {
								flag = autoBattle ? 1 : 0;
							}
							countDone: {
								if (keyLow > '\0') {
									if (flag == 0) {
										flag = playerTurn ? 1 : 0;
										if (keyHigh > 0) {
											if (flag != 0) {
												break countDone;
											}
											flag = this.units[index].progress;
										}
									} else {
										flag = this.units[index].progress;
									}
								}
								if (flag >= this.units[index].values.length) {
									doneCount++;
								}
							}
							index++;
							step = 1;
						}
					}
					GameState2.scene.tick((short)viewShort, viewLong);
				}
				if (keyMid < '\0') {
					break afterTick;
				}
				flag = autoBattle ? 1 : 0;
			}
			if (flag != 0) {
				if (keyLow > '\0') {
					if (introTimer > 0) {
						introTimer--;
					}
				}
			}
		}
		int status;
		if (keyMid >= '\0') {
			if (bubble != null) {
				status = bubble.tick() ? 1 : 0;
				if (keyMid > '\0') {
					if (status != 0) {
						bubble.lines = null;
					}
					status = autoBattle ? 1 : 0;
				}
			} else {
				status = autoBattle ? 1 : 0;
			}
		} else {
			status = autoBattle ? 1 : 0;
		}
		if (keyHigh >= 0) {
			if (status == 0) {
				status = playerTurn ? 1 : 0;
				if (keyMid > '\0') {
					if (status != 0) {
						return;
					}
					status = 0;
				}
			} else {
				status = 0;
			}
		}
		int index = status;
		int step;
		if (keyMid <= '\0') {
			step = 0;
		} else {
			step = 1;
		}
		while (true) {
			if (step != 0) {
				if (index >= Config.entities.size()) {
					break;
				}
				step = 0;
			} else {
				Walker entity = (Walker)Config.entities.elementAt(index);
				// heroes pick a new random action after their idle time runs out
				heroAction: {
					if (keyMid >= '\0') {
						if (entity.kind != 9) {
							break heroAction;
						}
					}
					Hero hero = (Hero)entity;
					long idle = System.currentTimeMillis() / 1000L - hero.experience;
					long limit = hero.gold;
					int roll = idle < limit ? -1 : idle == limit ? 0 : 1;
					if (keyLow > '\0') {
						if (roll <= 0) {
							break heroAction;
						}
						hero.experience = (int)(System.currentTimeMillis() / 1000L);
						hero.gold = (short)(MathUtil.nextInt(10) + 6);
						roll = MathUtil.nextInt(6);
					}
					int rolled = roll;
					int match = 1;
					if (keyMid > '\0') {
						if (roll == match) {
							hero.state = 0;
							break heroAction;
						}
						roll = rolled;
						match = 3;
					}
					if (keyMid >= '\0') {
						if (roll == match) {
							hero.state = 0;
							hero.reset();
							break heroAction;
						}
						roll = rolled;
						match = 2;
					}
					if (roll == match) {
						hero.state = 7;
					} else {
						hero.state = 2;
					}
				}
				index++;
				step = 1;
			}
		}
	}

	public final void processTick(int tick, long keyHigh, byte keyLow) {
		long key = keyHigh << 8 | (long)keyLow << 56 >>> 56;
		long engineKey = key ^ 0x4d9197d95c30L;
		int engineHigh = (int)(engineKey >>> 32);
		int engineMid = (int)(engineKey << 32 >>> 56);
		int engineLow = (int)(engineKey << 40 >>> 40);
		long superKey = key ^ 0L;
		long superLong = superKey >>> 8;
		int superByte = (int)(superKey << 56 >>> 56);
		GameScreen2.getInstance().open(tick, engineHigh, (byte)engineMid, this, engineLow);
		super.processTick(tick, superLong, (byte)superByte);
	}

	public final void handleInput(char keyHigh, int keyMid, short keyLow) {
		long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
		long superKey = key ^ 0L;
		int superHigh = (int)(superKey >>> 48);
		int superMid = (int)(superKey << 16 >>> 32);
		int superLow = (int)(superKey << 48 >>> 48);
		long confirmKey = key ^ 0x33bf58b1905L;
		int confirmHigh = (int)(confirmKey >>> 32);
		int confirmMid = (int)(confirmKey << 32 >>> 48);
		int confirmLow = (int)(confirmKey << 48 >>> 48);
		frameTick += 1L;
		int flag;
		if (GameState2.tutorialPanel != null) {
			flag = TutorialPanel.active ? 1 : 0;
			if (keyMid >= 0) {
				if (flag == 0) {
					super.handleInput((char)superHigh, superMid, (short)superLow);
				}
				flag = GameState2.isKeyPressed(2) ? 1 : 0;
			}
		} else {
			super.handleInput((char)superHigh, superMid, (short)superLow);
			flag = GameState2.isKeyPressed(2) ? 1 : 0;
		}
		// key navigation: the grid moves the selected cell, otherwise the selected unit
		keys: {
			moved: {
				if (keyMid > 0) {
					if (flag != 0) {
						flag = skillMode ? 1 : 0;
						if (keyMid >= 0) {
							if (flag != 0) {
								flag = selectedCell / 3;
								if (keyMid <= 0) {
									break keys;
								}
								if (flag <= 0) {
									break moved;
								}
								selectedCell -= 3;
								if (keyHigh >= '\0') {
									break moved;
								}
							}
							selectedUnit--;
							flag = selectedUnit;
						}
						if (keyHigh < '\0') {
							break keys;
						}
						if (flag >= 0) {
							break moved;
						}
						selectedUnit = 0;
						if (keyHigh >= '\0') {
							break moved;
						}
					}
					flag = GameState2.isKeyPressed(8) ? 1 : 0;
				}
				if (keyLow <= 0) {
					if (flag != 0) {
						flag = skillMode ? 1 : 0;
						if (keyHigh >= '\0') {
							if (flag != 0) {
								flag = selectedCell / 3;
								if (keyMid <= 0) {
									break keys;
								}
								if (flag >= 2) {
									break moved;
								}
								selectedCell += 3;
								if (keyMid >= 0) {
									break moved;
								}
							}
							selectedUnit++;
							flag = selectedUnit;
						}
						if (keyMid <= 0) {
							break keys;
						}
						if (flag <= 5) {
							break moved;
						}
						selectedUnit = 5;
						if (keyLow < 0) {
							break moved;
						}
					}
					flag = GameState2.isKeyPressed(4) ? 1 : 0;
				}
				if (keyHigh >= '\0') {
					if (flag != 0) {
						flag = skillMode ? 1 : 0;
						if (keyMid <= 0) {
							break keys;
						}
						if (flag == 0) {
							break moved;
						}
						flag = selectedCell % 3;
						if (keyLow > 0) {
							break keys;
						}
						if (flag <= 0) {
							break moved;
						}
						selectedCell--;
						if (keyLow <= 0) {
							break moved;
						}
					}
					flag = GameState2.isKeyPressed(6) ? 1 : 0;
				}
				if (keyMid <= 0) {
					break keys;
				}
				if (flag != 0) {
					flag = skillMode ? 1 : 0;
					if (keyHigh < '\0') {
						break keys;
					}
					if (flag != 0) {
						flag = selectedCell % 3;
						if (keyLow > 0) {
							break keys;
						}
						if (flag < 2) {
							selectedCell++;
						}
					}
				}
			}
			flag = GameState2.pointerPressed ? 1 : 0;
		}
		pointer: {
			if (keyHigh >= '\0') {
				touched: {
					if (flag != 0) {
						if (keyHigh < '\0') {
							break touched;
						}
						if (units != null) {
							flag = autoBattle ? 1 : 0;
							if (keyMid <= 0) {
								break pointer;
							}
							if (flag == 0) {
								flag = playerTurn ? 1 : 0;
								if (keyHigh < '\0') {
									break pointer;
								}
								if (flag != 0) {
									int gridOpen = skillMode ? 1 : 0;
									if (keyHigh >= '\0') {
										if (gridOpen != 0) {
											int closeHit = GameState2.isPointerIn(gridX + gridWidth - 30 * Scale.unit, gridY, 30 * Scale.unit, 30 * Scale.unit) ? 1 : 0;
											if (keyHigh >= '\0') {
												if (closeHit != 0) {
													GameState2.pointerPressed = false;
													closeHover = 5;
													touchActive = true;
													touchTick = frameTick;
													if (keyMid >= 0) {
														break touched;
													}
												}
												closeHit = 0;
											}
											int cell = closeHit;
											int step;
											if (keyHigh < '\0') {
												step = 0;
											} else {
												step = 1;
											}
											while (true) {
												if (step != 0) {
													if (cell >= 9) {
														break;
													}
													step = 0;
												} else {
													boolean inside = GameState2.isPointerIn(gridX + 5 * Scale.unit + cell % 3 * (5 * Scale.unit + cellFrame.frameWidth), gridY + (gridHeight - 29 * Scale.unit * 3) + cell / 3 * 29 * Scale.unit - 1 * Scale.unit, 60 * Scale.unit, 26 * Scale.unit);
													cellHit: {
														if (keyHigh >= '\0') {
															if (!inside) {
																break cellHit;
															}
															selectedCell = cell;
															inside = false;
														}
														GameState2.pointerPressed = inside;
														touchActive = true;
														touchTick = frameTick;
														if (keyLow <= 0) {
															break;
														}
													}
													cell++;
													step = 1;
												}
											}
											break touched;
										}
										gridOpen = 0;
									}
									int slot = gridOpen;
									int step;
									if (keyLow > 0) {
										step = 0;
									} else {
										step = 1;
									}
									while (true) {
										if (step != 0) {
											if (slot >= 6) {
												break;
											}
											step = 0;
										} else {
											boolean inside = GameState2.isPointerIn(panelX + listX + 32 * Scale.unit / 2 - 15 * Scale.unit, panelY + listY + 3 * Scale.unit + rowSpacing * slot + 31 * Scale.unit / 2 - 15 * Scale.unit, 31 * Scale.unit, 31 * Scale.unit);
											if (keyMid >= 0) {
												if (inside) {
													focusSlot = slot;
													touchActive = true;
													GameState2.pointerPressed = false;
													touchTick = frameTick;
													if (keyMid > 0) {
														break;
													}
												}
												inside = GameState2.isPointerIn(panelX + listX + listWidth - 1 * Scale.unit - cellFrame.frameWidth, panelY + listY + 3 * Scale.unit + rowSpacing * slot + 31 * Scale.unit / 2 - 15 * Scale.unit, 60 * Scale.unit, 31 * Scale.unit);
											}
											slotHit: {
												if (keyHigh >= '\0') {
													if (!inside) {
														break slotHit;
													}
													selectedUnit = slot;
													touchActive = true;
													inside = false;
												}
												GameState2.pointerPressed = inside;
												touchTick = frameTick;
												if (keyHigh >= '\0') {
													break;
												}
											}
											slot++;
											step = 1;
										}
									}
								}
							}
						}
					}
				}
				flag = touchActive ? 1 : 0;
			}
		}
		if (keyMid > 0) {
			if (flag != 0) {
				// dragging off a pressed element cancels it
				flag = GameState2.pointerDragged ? 1 : 0;
				release: {
					if (keyLow < 0) {
						checked: {
							if (flag != 0) {
								flag = selectedCell;
								if (keyLow < 0) {
									if (flag != -1) {
										flag = GameState2.isPointerIn(gridX + 5 * Scale.unit + selectedCell % 3 * (5 * Scale.unit + cellFrame.frameWidth), gridY + (gridHeight - 29 * Scale.unit * 3) + selectedCell / 3 * 29 * Scale.unit - 1 * Scale.unit, 60 * Scale.unit, 26 * Scale.unit) ? 1 : 0;
										if (keyLow > 0) {
											break release;
										}
										if (flag != 0) {
											break checked;
										}
										selectedCell = -1;
										if (keyLow < 0) {
											break checked;
										}
									}
									flag = closeHover;
								}
								if (keyMid > 0) {
									if (flag != 0) {
										flag = GameState2.isPointerIn(gridX + gridWidth - 30 * Scale.unit, gridY, 30 * Scale.unit, 30 * Scale.unit) ? 1 : 0;
										if (keyHigh < '\0') {
											break release;
										}
										if (flag != 0) {
											break checked;
										}
										closeHover = 0;
										if (keyHigh >= '\0') {
											break checked;
										}
									}
									flag = focusSlot;
								}
								int none = -1;
								if (keyLow < 0) {
									if (flag != none) {
										flag = GameState2.isPointerIn(panelX + listX + 32 * Scale.unit / 2 - 15 * Scale.unit, panelY + listY + 3 * Scale.unit + rowSpacing * focusSlot + 31 * Scale.unit / 2 - 15 * Scale.unit, 31 * Scale.unit, 31 * Scale.unit) ? 1 : 0;
										if (keyMid < 0) {
											break release;
										}
										if (flag != 0) {
											break checked;
										}
										focusSlot = -1;
										if (keyMid >= 0) {
											break checked;
										}
									}
									flag = selectedUnit;
									if (keyMid < 0) {
										break release;
									}
									none = -1;
								}
								if (flag != none) {
									flag = skillMode ? 1 : 0;
									if (keyLow >= 0) {
										break release;
									}
									if (flag == 0) {
										flag = GameState2.isPointerIn(panelX + listX + listWidth - 1 * Scale.unit - cellFrame.frameWidth, panelY + listY + 3 * Scale.unit + rowSpacing * selectedUnit + 31 * Scale.unit / 2 - 15 * Scale.unit, 60 * Scale.unit, 31 * Scale.unit) ? 1 : 0;
										if (keyHigh < '\0') {
											break release;
										}
										if (flag == 0) {
											selectedUnit = -1;
										}
									}
								}
							}
						}
						flag = GameState2.pointerReleased ? 1 : 0;
					}
				}
				if (keyHigh >= '\0') {
					if (flag != 0) {
						if (keyMid > 0) {
							// a quick tap is confirmed later by updateTurn
							if (frameTick - touchTick <= 4L) {
								pendingAction = 5;
								if (keyHigh < '\0') {
									confirmSelection(confirmHigh, (short)confirmMid, confirmLow);
								}
							} else {
								confirmSelection(confirmHigh, (short)confirmMid, confirmLow);
							}
						} else {
							confirmSelection(confirmHigh, (short)confirmMid, confirmLow);
						}
						touchActive = false;
						GameState2.pointerReleased = false;
					}
					flag = autoBattle ? 1 : 0;
				}
			} else {
				flag = autoBattle ? 1 : 0;
			}
		}
		if (keyMid > 0) {
			if (flag != 0) {
				GameState2.scene.update();
				return;
			}
			flag = playerTurn ? 1 : 0;
		}
		if (flag != 0) {
			return;
		}
		GameState2.scene.update();
	}

	private void confirmSelection(int keyHigh, short keyMid, int keyLow) {
		long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		long choiceKey = key ^ 0x490a256928c4L;
		int choiceHigh = (int)(choiceKey >>> 32);
		int choiceMid = (int)(choiceKey << 32 >>> 48);
		int choiceLow = (int)(choiceKey << 48 >>> 48);
		long actionKey = key ^ 0x7bd2657d16bcL;
		int actionHigh = (int)(actionKey >>> 48);
		int actionMid = (int)(actionKey << 16 >>> 48);
		int actionLow = (int)(actionKey << 32 >>> 32);
		long queryKey = key ^ 0x4e90d30f296dL;
		int queryHigh = (int)(queryKey >>> 32);
		int queryMid = (int)(queryKey << 32 >>> 48);
		int queryLow = (int)(queryKey << 48 >>> 48);
		if (selectedCell != -1) {
			StatsReporter.getInstance().sendStatus(this.units[selectedUnit].id, choiceHigh, (short)choiceMid, gridValues[selectedCell], (short)choiceLow);
			selectedCell = -1;
			selectedUnit = -1;
			skillMode = false;
			handleAction((char)actionHigh, 8, (short)actionMid, actionLow);
			return;
		}
		int current = closeHover;
		if (keyHigh > 0) {
			if (current > 0) {
				closeHover = 0;
				skillMode = false;
				selectedUnit = -1;
				return;
			}
			current = focusSlot;
		}
		int none = -1;
		if (keyHigh >= 0) {
			if (current != none) {
				StatsReporter.getInstance().sendQuad(this.units[focusSlot].id, queryHigh, queryMid, queryLow);
				focusSlot = -1;
				return;
			}
			if (keyLow < 0) {
				rightCommand = cancelButton;
				return;
			}
			current = selectedUnit;
			none = -1;
		}
		if (current == none) {
			return;
		}
		skillMode = true;
		leftCommand = confirmButton;
		centerCommand = null;
		rightCommand = cancelButton;
	}

	private static void drawFrame(Graphics g, int x, int y, int w, int h, Panel tiles, int bgColor) {
		tiles.drawFrame(0, x, y, 0, g);
		tiles.drawFrame(2, x + w - tiles.frameWidth, y, 0, g);
		tiles.drawFrame(5, x, y + h - tiles.frameHeight, 0, g);
		tiles.drawFrame(7, x + w - tiles.frameWidth, y + h - tiles.frameHeight, 0, g);
		for (int i = 0; i < (w - (tiles.frameWidth << 1)) / tiles.frameWidth; i++) {
			tiles.drawFrame(1, x + (i + 1) * tiles.frameWidth, y, 0, g);
			tiles.drawFrame(6, x + (i + 1) * tiles.frameWidth, y + h - tiles.frameHeight, 0, g);
		}
		tiles.drawFrame(1, x + w - (tiles.frameWidth << 1), y, 0, g);
		tiles.drawFrame(6, x + w - (tiles.frameWidth << 1), y + h - tiles.frameHeight, 0, g);
		for (int i = 0; i < (h - (tiles.frameHeight << 1)) / tiles.frameHeight; i++) {
			tiles.drawFrame(3, x, y + (i + 1) * tiles.frameHeight, 0, g);
			tiles.drawFrame(4, x + w - tiles.frameWidth, y + (i + 1) * tiles.frameHeight, 0, g);
		}
		tiles.drawFrame(3, x, y + h - (tiles.frameHeight << 1), 0, g);
		tiles.drawFrame(4, x + w - tiles.frameWidth, y + h - (tiles.frameHeight << 1), 0, g);
		if (bgColor != -1) {
			g.setColor(bgColor);
			g.fillRect(x + tiles.frameWidth, y + tiles.frameHeight, w - (tiles.frameWidth << 1), h - (tiles.frameHeight << 1));
		}
	}

	public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
		long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		long backgroundKey = key ^ 0x2674824f0e2bL;
		int backgroundHigh = (int)(backgroundKey >>> 48);
		int backgroundMid = (int)(backgroundKey << 16 >>> 32);
		int backgroundLow = (int)(backgroundKey << 48 >>> 48);
		long superKey = key ^ 0L;
		int superHigh = (int)(superKey >>> 32);
		int superMid = (int)(superKey << 32 >>> 48);
		int superLow = (int)(superKey << 48 >>> 48);
		drawBackground((char)backgroundHigh, g, backgroundMid, (short)backgroundLow);
		GameState2.resetGraphics(g);
		finish: {
			overlay: {
				if (playerTurn) {
					GameState2.ui.drawRoundBox(g, panelX, panelY, panelWidth, panelHeight, Assets.palette[2], Assets.palette[3], 1);
					g.translate(panelX, panelY);
					GameState2.font.drawString(g, StringRegistry.labelTitle, panelWidth / 2, 6 * Scale.unit, 2);
					drawFrame(g, infoX, infoY, infoWidth, infoHeight, tileSprite, -1);
					drawFrame(g, listX, listY, listWidth, listHeight, MenuScreen.cachedPanel, -12335933);
					int row = 0;
					int step;
					if (keyLow < 0) {
						step = 0;
					} else {
						step = 1;
					}
					while (true) {
						rowDone: {
							noCost: {
								costDrawn: {
									int value;
									if (step != 0) {
										if (row < 6) {
											step = 0;
											continue;
										}
										value = showInfo ? 1 : 0;
										if (keyHigh > 0) {
											if (keyLow >= 0) {
												if (value != 0) {
													if (keyLow > 0) {
														if (units != null) {
															GameState2.font.drawString(g, infoName, infoX + infoWidth / 2, infoY + 6 * Scale.unit, 2);
															GameCache.drawSprite(g, infoIcon, infoX + infoWidth / 2, infoY + 40 * Scale.unit, 3);
															int lineY = infoY + 70 * Scale.unit;
															GameState2.font.drawString(g, StringRegistry.labelValue, infoX + 5 * Scale.unit, lineY, 0);
															GameState2.numberFont.drawString(g, infoValue + "", infoX + infoWidth - 8 * Scale.unit, lineY + Scale.lineHeight / 2 - Scale.smallFontHeight / 2, 1);
															lineY += Scale.lineHeight;
															GameState2.font.drawString(g, StringRegistry.labelLevel, infoX + 5 * Scale.unit, lineY, 0);
															GameState2.numberFont.drawString(g, "" + infoLevel, infoX + infoWidth - 8 * Scale.unit, lineY + Scale.lineHeight / 2 - Scale.smallFontHeight / 2, 1);
															lineY += Scale.lineHeight;
															GameState2.font.drawString(g, StringRegistry.labelFirstType, infoX + 5 * Scale.unit, lineY, 0);
															GameState2.numberFont.drawString(g, "" + StringRegistry.typeNames[infoFirstType], infoX + infoWidth - 8 * Scale.unit, lineY + Scale.lineHeight / 2 - Scale.smallFontHeight / 2, 1);
															lineY += Scale.lineHeight;
															GameState2.font.drawString(g, StringRegistry.labelSecondType, infoX + 5 * Scale.unit, lineY, 0);
															GameState2.numberFont.drawString(g, "" + StringRegistry.typeNames[infoSecondType], infoX + infoWidth - 8 * Scale.unit, lineY + Scale.lineHeight / 2 - Scale.smallFontHeight / 2, 1);
															closeIcon.drawFrame(0, infoX + closeIcon.frameWidth / 2 + 8 * Scale.unit, infoY + infoHeight - Scale.bottomMargin - closeIcon.frameHeight - 8 * Scale.unit, 0, 3, g);
															GameState2.font.drawString(g, String.valueOf(timeLeft), infoX + 8 * Scale.unit + closeIcon.frameWidth + 2 * Scale.unit, infoY + infoHeight - Scale.bottomMargin - closeIcon.frameHeight - 8 * Scale.unit - GameState2.font.getHeight() / 2, 0);
															closeIcon.drawFrame(1, infoX + closeIcon.frameWidth / 2 + 8 * Scale.unit, infoY + infoHeight - Scale.bottomMargin - Scale.unit, 0, 3, g);
															GameState2.font.drawString(g, String.valueOf(GameMidlet.player.coords[0]), infoX + 8 * Scale.unit + closeIcon.frameWidth + 2 * Scale.unit, infoY + infoHeight - Scale.bottomMargin - Scale.unit - Scale.lineHeight / 2, 0);
														}
													}
												}
												if (keyHigh < 0) {
													break finish;
												}
												value = skillMode ? 1 : 0;
											}
											if (value != 0) {
												drawItemGrid(g);
												if (keyMid < 0) {
													break;
												}
											}
											break overlay;
										}
									} else {
										int focusFrame = focusSlot;
										if (keyLow > 0) {
											focusFrame = focusFrame == row ? 1 : 0;
										}
										slotFrame.drawFrame(focusFrame, listX + 32 * Scale.unit / 2, listY + 3 * Scale.unit + rowSpacing * row + 31 * Scale.unit / 2, 0, 3, g);
										GameCache.drawSprite(g, units[row].primaryValue, listX + 32 * Scale.unit / 2, listY + 3 * Scale.unit + rowSpacing * row + 31 * Scale.unit / 2, 3);
										GameState2.smallFont.drawString(g, "" + units[row].category, listX + 32 * Scale.unit / 2 + slotFrame.frameWidth / 2 - 5 * Scale.unit, listY + 3 * Scale.unit + rowSpacing * row + 31 * Scale.unit / 2 + slotFrame.frameHeight / 2 - Scale.smallFontHeight, 2);
										int selectFrame = selectedUnit;
										if (keyHigh > 0) {
											selectFrame = selectFrame == row ? 1 : 0;
										}
										cellFrame.drawFrame(selectFrame, listX + listWidth - 1 * Scale.unit - cellFrame.frameWidth, listY + 7 * Scale.unit + rowSpacing * row, 0, g);
										if (keyHigh < 0) {
											break costDrawn;
										}
										value = units[row].points;
									}
									if (value <= 0) {
										break noCost;
									}
									GameState2.font.drawString(g, "" + units[row].points, listX + listWidth - 1 * Scale.unit - cellFrame.frameWidth / 2, listY + 7 * Scale.unit + rowSpacing * row + cellFrame.frameHeight / 2 - Scale.lineHeight / 2 - Scale.unit - 1, 2);
								}
								if (keyHigh > 0) {
									break rowDone;
								}
							}
							GameState2.font.drawString(g, StringRegistry.labelTitle, listX + listWidth - 1 * Scale.unit - cellFrame.frameWidth / 2, listY + 7 * Scale.unit + rowSpacing * row + cellFrame.frameHeight / 2 - Scale.lineHeight / 2 - Scale.unit - 1, 2);
						}
						row++;
						step = 1;
					}
				}
				if (keyLow < 0) {
					break finish;
				}
				if (autoBattle) {
					if (keyLow < 0) {
						break finish;
					}
					if (introTimer > 0) {
						// intro animation: four stacked frames, counted down by introTimer
						CacheEntry frame = GameCache.getCacheEntry((short)1065);
						int size = frame.timestamp;
						int divisor = -1;
						if (keyHigh > 0) {
							if (size == divisor) {
								break overlay;
							}
							size = frame.height;
							divisor = 4;
						}
						int rowHeight = size / divisor;
						g.drawRegion(frame.image, 0, (3 - introTimer / 12) * rowHeight, frame.width, rowHeight, 0, GameState2.screenWidth / 2, GameState2.screenHeight / 2, 3);
					}
				}
			}
			GameState2.resetGraphics(g);
		}
		SpeechBubble current = bubble;
		bubbleDrawn: {
			if (keyLow >= 0) {
				if (current == null) {
					break bubbleDrawn;
				}
				current = this.bubble;
			}
			if (keyMid > 0) {
				if (current.lines != null) {
					current = this.bubble;
					current.draw(g);
				}
			} else {
				current.draw(g);
			}
		}
		boolean blocked;
		if (GameState2.tutorialPanel != null) {
			blocked = TutorialPanel.active;
			if (keyMid > 0) {
				if (!blocked) {
					super.paint(superHigh, g, superMid, (short)superLow);
				}
				blocked = autoBattle;
			}
		} else {
			super.paint(superHigh, g, superMid, (short)superLow);
			blocked = autoBattle;
		}
		modes: {
			if (keyLow > 0) {
				if (blocked) {
					break modes;
				}
				blocked = playerTurn;
			}
			if (blocked) {
				GameState2.resetGraphics(g);
				return;
			}
		}
		if (GameState2.activeDialog == null && finished) {
			GameState2.counterFont.drawString(g, String.valueOf(countdown), GameState2.centerX, 5, 2);
		}
		GameState2.resetGraphics(g);
	}

	private void drawItemGrid(Graphics g) {
		GameState2.resetGraphics(g);
		GameState2.ui.drawRoundBox(g, gridX, gridY, gridWidth, gridHeight, Assets.palette[2], Assets.palette[3], 1);
		g.translate(gridX, gridY);
		GameState2.font.drawString(g, StringRegistry.labelGrid, gridWidth / 2, 10 * Scale.unit, 2);
		for (int i = 0; i < 9; i++) {
			cellFrame.drawFrame(selectedCell == i ? 1 : 0, 5 * Scale.unit + i % 3 * (5 * Scale.unit + cellFrame.frameWidth), gridHeight - 29 * Scale.unit * 3 + i / 3 * 29 * Scale.unit, 0, g);
			GameState2.gridFont.drawString(g, String.valueOf(gridValues[i]), 5 * Scale.unit + i % 3 * (5 * Scale.unit + cellFrame.frameWidth) + cellFrame.frameWidth / 2, gridHeight - 29 * Scale.unit * 3 + i / 3 * 29 * Scale.unit + cellFrame.frameHeight / 2 - Scale.numberFontHeight / 2, 2);
		}
	}

	public final void drawBackground(char keyHigh, Graphics g, int keyMid, short keyLow) {
		long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48) ^ 0x730b182ed1c2L;
		int overlayHigh = (int)(key >>> 32);
		int overlayMid = (int)(key << 32 >>> 48);
		int overlayLow = (int)(key << 48 >>> 48);
		GameState2.resetGraphics(g);
		GameState2.scene.paint(g);
		int row = 0;
		while (true) {
			int scrollX;
			int edge;
			if (row >= 6) {
				GameState2.scene.paintForeground(overlayHigh, (char)overlayMid, g, (char)overlayLow);
				GameState2.resetGraphics(g);
				if (keyHigh >= '\0') {
					return;
				}
				scrollX = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
				edge = (Config.mapWidth - 3) * (Config.tileSize * Scale.unit);
			} else {
				// wall tiles at the left edge while the camera is near it
				scrollX = CameraScroller.getInstance().scrollX;
				edge = 4 * (Config.tileSize * Scale.unit);
				if (keyMid > 0) {
					if (scrollX <= edge) {
						int frame = row % 2;
						if (keyMid > 0) {
							frame = frame == 0 ? 2 : 3;
						}
						Config.tileSprite.drawTile(0, frame, 3 * (Config.tileSize * Scale.unit), (row + 6) * Config.tileSize * Scale.unit, g);
					}
					scrollX = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
					edge = (Config.mapWidth - 3) * (Config.tileSize * Scale.unit);
				}
			}
			if (scrollX >= edge) {
				int frame = row % 2;
				if (keyLow > 0) {
					frame = frame == 0 ? 2 : 3;
				}
				Config.tileSprite.drawTile(0, frame, (Config.mapWidth - 3) * (Config.tileSize * Scale.unit), (row + 6) * Config.tileSize * Scale.unit, g);
			}
			row++;
		}
	}

	public final void submit(short keyHigh, String msg, char keyMid, int keyLow) {
		long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
		long openKey = key ^ 0x56c6b63b89aeL;
		int openHigh = (int)(openKey >>> 32);
		int openMid = (int)(openKey << 32 >>> 48);
		int openLow = (int)(openKey << 48 >>> 48);
		long sendKey = key ^ 0x2b3676ccb090L;
		int sendHigh = (int)(sendKey >>> 56);
		int sendMid = (int)(sendKey << 8 >>> 32);
		int sendLow = (int)(sendKey << 40 >>> 40);
		if (msg.equals(""))
			return;
		bubble = new SpeechBubble(50, msg, (byte)0);
		bubble.x = GameState2.centerX;
		bubble.y = GameState2.screenHeight - bubble.height - BaseScreen2.barHeight - GameScreen2.getInstance().menu.fieldHeight;
		PacketWriter writer = StatsReporter.getInstance();
		writer.open(openHigh, (char)openMid, (byte)9, (char)openLow);
		writer.writeString(msg);
		writer.close((byte)sendHigh, sendMid, sendLow);
	}

	// Splits and unmasks the packed string table read by decodeString.
	public static void initStrings() {
		String[] table = new String[10];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char segmentLength = '\u0004';
		int pos = -1;
		boolean lastPart = false;
		while (dataLength > 0) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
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
				chars[index] = (char)(chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars);
			if ((pos += segmentLength) < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			segmentLength = '\u0013';
			pos = -1;
			lastPart = true;
		}
		encryptedStrings = table;
		decodedStrings = new String[10];
	}

	// Decodes one table entry on first use and caches the result.
	private static String decodeString(int id, int seed, int key) {
		int index = (id ^ key ^ 0x790a) & 0xffff;
		if (index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
		if (decodedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
				case 0: offset = 181; break;
				case 1: offset = 192; break;
				case 2: offset = 79; break;
				case 3: offset = 152; break;
				case 4: offset = 60; break;
				case 5: offset = 224; break;
				case 6: offset = 134; break;
				case 7: offset = 2; break;
				case 8: offset = 27; break;
				case 9: offset = 242; break;
				case 10: offset = 149; break;
				case 11: offset = 41; break;
				case 12: offset = 228; break;
				case 13: offset = 227; break;
				case 14: offset = 86; break;
				case 15: offset = 170; break;
				case 16: offset = 101; break;
				case 17: offset = 239; break;
				case 18: offset = 115; break;
				case 19: offset = 78; break;
				case 20: offset = 6; break;
				case 21: offset = 223; break;
				case 22: offset = 155; break;
				case 23: offset = 123; break;
				case 24: offset = 208; break;
				case 25: offset = 95; break;
				case 26: offset = 63; break;
				case 27: offset = 50; break;
				case 28: offset = 38; break;
				case 29: offset = 53; break;
				case 30: offset = 165; break;
				case 31: offset = 140; break;
				case 32: offset = 84; break;
				case 33: offset = 213; break;
				case 34: offset = 138; break;
				case 35: offset = 54; break;
				case 36: offset = 141; break;
				case 37: offset = 146; break;
				case 38: offset = 252; break;
				case 39: offset = 130; break;
				case 40: offset = 198; break;
				case 41: offset = 195; break;
				case 42: offset = 91; break;
				case 43: offset = 22; break;
				case 44: offset = 24; break;
				case 45: offset = 20; break;
				case 46: offset = 65; break;
				case 47: offset = 190; break;
				case 48: offset = 62; break;
				case 49: offset = 238; break;
				case 50: offset = 210; break;
				case 51: offset = 34; break;
				case 52: offset = 248; break;
				case 53: offset = 119; break;
				case 54: offset = 235; break;
				case 55: offset = 234; break;
				case 56: offset = 128; break;
				case 57: offset = 186; break;
				case 58: offset = 233; break;
				case 59: offset = 107; break;
				case 60: offset = 185; break;
				case 61: offset = 144; break;
				case 62: offset = 21; break;
				case 63: offset = 244; break;
				case 64: offset = 215; break;
				case 65: offset = 226; break;
				case 66: offset = 64; break;
				case 67: offset = 188; break;
				case 68: offset = 51; break;
				case 69: offset = 232; break;
				case 70: offset = 253; break;
				case 71: offset = 145; break;
				case 72: offset = 168; break;
				case 73: offset = 246; break;
				case 74: offset = 80; break;
				case 75: offset = 178; break;
				case 76: offset = 3; break;
				case 77: offset = 211; break;
				case 78: offset = 209; break;
				case 79: offset = 207; break;
				case 80: offset = 176; break;
				case 81: offset = 241; break;
				case 82: offset = 70; break;
				case 83: offset = 137; break;
				case 84: offset = 35; break;
				case 85: offset = 177; break;
				case 86: offset = 159; break;
				case 87: offset = 89; break;
				case 88: offset = 199; break;
				case 89: offset = 47; break;
				case 90: offset = 191; break;
				case 91: offset = 52; break;
				case 92: offset = 206; break;
				case 93: offset = 61; break;
				case 94: offset = 221; break;
				case 95: offset = 163; break;
				case 96: offset = 81; break;
				case 97: offset = 121; break;
				case 98: offset = 126; break;
				case 99: offset = 161; break;
				case 100: offset = 58; break;
				case 101: offset = 113; break;
				case 102: offset = 97; break;
				case 103: offset = 136; break;
				case 104: offset = 99; break;
				case 105: offset = 72; break;
				case 106: offset = 39; break;
				case 107: offset = 12; break;
				case 108: offset = 151; break;
				case 109: offset = 40; break;
				case 110: offset = 217; break;
				case 111: offset = 147; break;
				case 112: offset = 164; break;
				case 113: offset = 182; break;
				case 114: offset = 180; break;
				case 115: offset = 120; break;
				case 116: offset = 75; break;
				case 117: offset = 7; break;
				case 118: offset = 250; break;
				case 119: offset = 13; break;
				case 120: offset = 25; break;
				case 121: offset = 197; break;
				case 122: offset = 254; break;
				case 123: offset = 26; break;
				case 124: offset = 218; break;
				case 125: offset = 68; break;
				case 126: offset = 171; break;
				case 127: offset = 92; break;
				case 128: offset = 194; break;
				case 129: offset = 251; break;
				case 130: offset = 143; break;
				case 131: offset = 216; break;
				case 132: offset = 59; break;
				case 133: offset = 116; break;
				case 134: offset = 87; break;
				case 135: offset = 94; break;
				case 136: offset = 90; break;
				case 137: offset = 19; break;
				case 138: offset = 29; break;
				case 139: offset = 111; break;
				case 140: offset = 179; break;
				case 141: offset = 23; break;
				case 142: offset = 157; break;
				case 143: offset = 67; break;
				case 144: offset = 220; break;
				case 145: offset = 44; break;
				case 146: offset = 16; break;
				case 147: offset = 30; break;
				case 148: offset = 109; break;
				case 149: offset = 132; break;
				case 150: offset = 131; break;
				case 151: offset = 167; break;
				case 152: offset = 32; break;
				case 153: offset = 28; break;
				case 154: offset = 112; break;
				case 155: offset = 231; break;
				case 156: offset = 76; break;
				case 157: offset = 230; break;
				case 158: offset = 124; break;
				case 159: offset = 15; break;
				case 160: offset = 56; break;
				case 161: offset = 202; break;
				case 162: offset = 37; break;
				case 163: offset = 229; break;
				case 164: offset = 154; break;
				case 165: offset = 189; break;
				case 166: offset = 48; break;
				case 167: offset = 93; break;
				case 168: offset = 82; break;
				case 169: offset = 245; break;
				case 170: offset = 9; break;
				case 171: offset = 98; break;
				case 172: offset = 237; break;
				case 173: offset = 31; break;
				case 174: offset = 17; break;
				case 175: offset = 118; break;
				case 176: offset = 125; break;
				case 177: offset = 106; break;
				case 178: offset = 204; break;
				case 179: offset = 158; break;
				case 180: offset = 203; break;
				case 181: offset = 225; break;
				case 182: offset = 117; break;
				case 183: offset = 77; break;
				case 184: offset = 139; break;
				case 185: offset = 205; break;
				case 186: offset = 96; break;
				case 187: offset = 8; break;
				case 188: offset = 255; break;
				case 189: offset = 249; break;
				case 190: offset = 183; break;
				case 191: offset = 49; break;
				case 192: offset = 122; break;
				case 193: offset = 114; break;
				case 194: offset = 11; break;
				case 195: offset = 129; break;
				case 196: offset = 73; break;
				case 197: offset = 214; break;
				case 198: offset = 127; break;
				case 199: offset = 193; break;
				case 200: offset = 150; break;
				case 201: offset = 103; break;
				case 202: offset = 66; break;
				case 203: offset = 200; break;
				case 204: offset = 14; break;
				case 205: offset = 0; break;
				case 206: offset = 169; break;
				case 207: offset = 36; break;
				case 208: offset = 212; break;
				case 209: offset = 201; break;
				case 210: offset = 57; break;
				case 211: offset = 18; break;
				case 212: offset = 187; break;
				case 213: offset = 184; break;
				case 214: offset = 247; break;
				case 215: offset = 100; break;
				case 216: offset = 110; break;
				case 217: offset = 173; break;
				case 218: offset = 148; break;
				case 219: offset = 142; break;
				case 220: offset = 43; break;
				case 221: offset = 236; break;
				case 222: offset = 83; break;
				case 223: offset = 74; break;
				case 224: offset = 243; break;
				case 225: offset = 166; break;
				case 226: offset = 135; break;
				case 227: offset = 153; break;
				case 228: offset = 108; break;
				case 229: offset = 105; break;
				case 230: offset = 55; break;
				case 231: offset = 174; break;
				case 232: offset = 222; break;
				case 233: offset = 85; break;
				case 234: offset = 102; break;
				case 235: offset = 46; break;
				case 236: offset = 71; break;
				case 237: offset = 104; break;
				case 238: offset = 42; break;
				case 239: offset = 196; break;
				case 240: offset = 156; break;
				case 241: offset = 10; break;
				case 242: offset = 219; break;
				case 243: offset = 162; break;
				case 244: offset = 240; break;
				case 245: offset = 45; break;
				case 246: offset = 160; break;
				case 247: offset = 33; break;
				case 248: offset = 175; break;
				case 249: offset = 172; break;
				case 250: offset = 1; break;
				case 251: offset = 5; break;
				case 252: offset = 69; break;
				case 253: offset = 4; break;
				case 254: offset = 133; break;
				default: offset = 88; break;
			}
			int mixed = seed ^ key;
			int evenMask = (mixed & 0xff) - offset;
			if (evenMask < 0)
				evenMask += 256;
			int oddMask = ((mixed & 0xffff) >>> 8) - offset;
			if (oddMask < 0)
				oddMask += 256;
			for (int i = 0; i < chars.length; i++) {
				char c = chars[i];
				if (i % 2 == 0) {
					chars[i] = (char)(c ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char)(c ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars);
		}
		return decodedStrings[index];
	}

	public static void clears() {
		instance = null;
		sceneImage = null;
		hudImage = null;
		unitImages = null;
		effectImages = null;
		layouts = null;
		encryptedStrings = null;
		decodedStrings = null;
	}
}
