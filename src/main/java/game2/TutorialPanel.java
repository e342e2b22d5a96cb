/*
 * Runs an on-screen tutorial: a framed box of wrapped messages, with highlight markers and camera
 * moves, stepped through for several levels. Each show method loads its text table on first use
 * and records in the static state field which screen the panel belongs to. It then sets the static
 * marker and key tables, places a MapObject marker, aims CameraScroller and passes the message to
 * GameState2.tutorialPanel through setLines. advance walks the messages of that text and, on the
 * last one, picks the next step by Config.level. All progress counters are static, so they outlive
 * any panel instance until reset, clears or cinitclone rewinds them.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class TutorialPanel extends Scale {

	/**
	 * Horizontal inset on both sides; the frame is screenWidth minus twice this wide, and wrapping
	 * removes a further 35 * Scale.factor.
	 */
	private int margin;

	/**
	 * Frame y position; computeHeight and advance both set it to 5.
	 */
	private int top;

	/**
	 * Frame height from computeHeight, never less than two text rows plus twice Scale.padding.
	 */
	private int height;

	/**
	 * Which message of lines is on screen; advance moves it forward and setLines resets it to 0.
	 */
	private int lineIndex;

	/**
	 * One entry per message, each already wrapped into display rows by setLines.
	 */
	private String[][] lines;

	/**
	 * Counts painted frames that finish the row loop with a positive mode, wrapping from 8 back to
	 * 0.
	 */
	public byte animTick = 0;

	/**
	 * Screen this tutorial belongs to, set by each show method; paint and handleInput do nothing
	 * unless it is GameState2.currentScreen.
	 */
	private static BaseScreen2 state;

	/**
	 * Next entry of pageTexts to show; static like the other counters, so it survives new panel
	 * instances.
	 */
	public static int pageIndex = 0;

	private String[][] pageTexts;

	/**
	 * Next entry of stepTexts; while it is 0, showStep does its one-time marker setup.
	 */
	private static int stepIndex = 0;

	private String[][] stepTexts;

	/**
	 * True while a message is being read; when false, paint blinks the frame and hides the Next
	 * label.
	 */
	public static boolean active = false;

	/**
	 * Position in sequence for advancePhase; the value sequence.length + 1 ends the tutorial.
	 */
	private static int phase = 0;

	private String[][] phaseTexts;

	public static int hintIndex = 0;

	/**
	 * Shared by all show methods; each overwrites it with its own table, and advance and startNext
	 * read whatever was set last.
	 */
	private static short[] markerX;

	/**
	 * Used by showMenuItem, showStage and showPage; showHint and showChoices place markers at a
	 * fixed y of 50 instead.
	 */
	private static short[] markerY;

	private String[][] hintTexts;

	private String[][] choiceTexts;

	private static int choiceIndex = 0;

	public static int menuIndex = 0;

	/**
	 * Only ever reset, by clears and cinitclone.
	 */
	static int counter = 0;

	private String[][] menuTexts;

	String[][] extraTexts;

	/**
	 * Key codes isKeyAllowed accepts, one per step, indexed by the current level's counter minus
	 * one.
	 */
	private static byte[] codes;

	/**
	 * Next entry of stageTexts; it also selects the marker slot in showStage and startNext.
	 */
	private static int stage = 0;

	private String[][] stageTexts;

	/**
	 * Set by showFinal; while true, isKeyAllowed accepts every key.
	 */
	public static boolean locked = false;

	/**
	 * Cursor indices applied by advancePhase, one per phase; built by cinitclone and nulled by
	 * clears.
	 */
	private static byte[] sequence;

	public TutorialPanel() {
		// A new panel clears locked, so isKeyAllowed goes back to checking codes.
		locked = false;
		active = true;
		margin = 10;
		lineIndex = 0;
		// The left command holds a CloseTask bound to this panel; the right one shows the skip
		// label and runs SkipCommand.
		leftCommand = new Widget2("", new CloseTask(this));
		rightCommand = new Widget2(StringRegistry.skipLabel, new SkipCommand());
	}

	public final void update(int code, char key, char key2) {
	}

	public final void handleInput(char key, int code, short flag) {
		// Arguments travel packed in one long and are split again for each call.
		long packed = ((long) key << 48 | (long) code << 32 >>> 16 | (long) flag << 48 >>> 48) ^ 0L;
		// The XOR with zero changes nothing, so super receives key, code and flag exactly as
		// passed.
		int superKey = (int) (packed >>> 48);
		int superCode = (int) (packed << 16 >>> 32);
		int superFlag = (int) (packed << 48 >>> 48);
		if (active) {
			super.handleInput((char) superKey, superCode, (short) superFlag);
		}
		if (active && state == GameState2.currentScreen && GameState2.overlay == null
			&& GameState2.menu == null) {
			String[][] target = lines;

			check: {
				if (code >= 0) {
					if (target != null) {
						// While text is loaded and code is not negative, entries 8, 6, 4 and 2 of
						// keysHeld are cleared, so they read as released afterwards.
						GameState2.keysHeld[8] = false;
						GameState2.keysHeld[6] = false;
						GameState2.keysHeld[4] = false;
						GameState2.keysHeld[2] = false;
					}
					// A positive flag skips the null test below and goes straight to the lines
					// check.
					if (flag > 0) {
						break check;
					}
					target = lines;
				}
				// Without lines there is nothing to guard, so input passes through untouched.
				if (target == null) {
					return;
				}
			}
			// Until the last message shows, and outside DialogScreen, the action, left and right
			// flags are cleared on every input call.
			if (lineIndex < lines.length - 1
				&& GameState2.currentScreen != DialogScreen.getInstance()) {
				GameState2.actionHeld = false;
				GameState2.leftHeld = false;
				GameState2.rightHeld = false;
			}
		}
	}

	private void computeHeight() {
		// Example: three wrapped rows give 3 * lineHeight + 2 * padding; a single row is raised to
		// the two-row minimum, 2 * lineHeight + 2 * padding.
		height = lines[lineIndex].length * Scale.lineHeight
			+ (Scale.padding << 1);
		if (height < (Scale.lineHeight << 1)
			+ (Scale.padding << 1)) {
			height = (Scale.lineHeight << 1)
				+ (Scale.padding << 1);
		}
		top = 5;
	}

	public final void paint(int code, Graphics g, int mode, short flag) {
		long packed = (long) code << 32 | (long) mode << 48 >>> 32 | (long) flag << 48 >>> 48;
		long mapKey = packed ^ 0x2f9f2b33643fL;
		int mapHigh = (int) (mapKey >>> 32);
		int mapMid = (int) (mapKey << 32 >>> 48);
		int mapLow = (int) (mapKey << 48 >>> 48);
		long superKey = packed ^ 0L;
		int superHigh = (int) (superKey >>> 32);
		// Unlike handleInput, mode sits in bits 16 to 31 and is read back unsigned, so super.paint
		// gets only its low 16 bits: a mode of -1 arrives as 65535.
		int superMid = (int) (superKey << 32 >>> 48);
		int superLow = (int) (superKey << 48 >>> 48);
		if (state == GameState2.currentScreen && GameState2.overlay == null
			&& GameState2.menu == null) {
			GameState2.resetClip(g);
			g.translate(0, GameState2.offsetY);
			int tick;
			body: {
				content: {
					if (code >= 0) {
						if (!active) {
							// Blinks the frame while the panel is inactive.
							tick = GameState2.frameCount % 20;
							// A negative mode while inactive skips all drawing and keeps tick as
							// the blink value instead of the active flag.
							if (mode < 0) {
								break body;
							}
							// Frames 0 to 2 of every 20 skip the frame and text; the other 17 draw
							// them.
							if (tick <= 2) {
								break content;
							}
						}
						SpeechBubble.drawFrame(g, margin, top,
							GameState2.screenWidth - (margin << 1),
							height, 16777215, 1, (byte) 0);
					}
					String[][] text = lines;
					if (flag >= 0) {
						if (text == null) {
							break content;
						}
						text = lines;
					}
					if (text[lineIndex] != null) {
						int offset = 0;
						int start = lines[lineIndex].length;
						// A positive code draws from row 0; otherwise start equals the row count
						// and no row is drawn. A one-row message is lifted by 2, since it sits
						// centred in a frame sized for two rows.
						if (code > 0) {
							if (start == 1) {
								offset = 2;
							}
							start = 0;
						}
						int row = start;
						int drawn;
						// drawn acts as a flag: when set, the loop first checks whether rows
						// remain; a positive flag starts in that checking state.
						if (flag <= 0) {
							drawn = 0;
						} else {
							drawn = 1;
						}
						while (true) {
							if (drawn != 0) {
								if (row < lines[lineIndex].length) {
									drawn = 0;
									continue;
								}
								// After the last row the tick advances, and the graphics origin is
								// shifted back by the map's or CameraScroller's scroll.
								animTick++;
								if (mode > 0) {
									if (mode > 0) {
										if (animTick >= 8) {
											animTick = 0;
										}
									} else {
										animTick = 0;
									}
									// On the map screen the map's scroll and offset are applied;
									// with a non-negative code the loop ends there, otherwise the
									// camera scroll is applied too.
									if (GameState2.currentScreen == MapScreen.instance) {
										g.translate(
											-MapScreen.scrollX + MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).offsetX,
											-MapScreen.scrollY + MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).offsetY);
										if (code >= 0) {
											break;
										}
									}
									g.translate(
										-CameraScroller.getInstance().scrollX,
										-CameraScroller.getInstance().scrollY);
									break;
								}
							} else {
								// x is the frame's centre and rows stack around its vertical
								// middle. Example: lineHeight 12, padding 4, one row: height is
								// 32, so y = 5 + 16 - 6 + 0 - 2 = 13.
								GameState2.textFont.drawString(
									g,
									lines[lineIndex][row],
									margin
										+ (GameState2.screenWidth - (margin << 1))
										/ 2,
									top
										+ height
										/ 2
										- lines[lineIndex].length
										* Scale.lineHeight
										/ 2
										+ row
										* Scale.lineHeight
										- offset,
									2);
							}
							row++;
							drawn = 1;
						}
					}
				}
				// tick becomes 1 or 0 from active and decides below whether soft keys are painted.
				tick = active ? 1 : 0;
			}

			// With a positive code an inactive panel stops here; an active one paints the
			// inherited soft keys and switches tick to a 10-frame blink.
			if (code > 0) {
				if (tick == 0)
					return;
				super.paint(superHigh, g, superMid, (short) superLow);
				tick = GameState2.frameCount % 10;
			}

			// With a non-negative mode the Next label shows on frames 6 to 9 of every 10, or on
			// any frame while pressTimer is positive.
			check: {
				if (mode >= 0) {
					if (tick > 5)
						break check;
					tick = GameState2.pressTimer;
				}
				if (tick <= 0)
					return;
			}

			Panel font = GameState2.normalFont;
			// The pressed font is used while pressTimer is positive.
			if (GameState2.pressTimer > 0)
				font = GameState2.pressedFont;

			// The label is centred in soft-key slot 1.
			font.drawString(
				g,
				StringRegistry.nextLabel,
				GameState2.softKeyPositions[1].x
					+ BaseScreen2.softKeyWidth
					/ 2,
				GameState2.softKeyPositions[1].y
					+ GameState2.softKeyHeight
					/ 2
					- Scale.fontHeight
					/ 2,
				2);
		}

	}

	public final void advancePhase(short key, int code, short key2) {
		long packed = (long) key << 48 | (long) code << 32 >>> 16 | (long) key2 << 48 >>> 48;
		long mapKey = packed ^ 0x352bc97fe404L;
		int mapHigh = (int) (mapKey >>> 32);
		int mapMid = (int) (mapKey << 32 >>> 48);
		int mapLow = (int) (mapKey << 48 >>> 48);
		long textKey = packed ^ 0x6fd02ad551cfL;
		int textHigh = (int) (textKey >>> 32);
		int textMid = (int) (textKey << 32 >>> 48);
		int textLow = (int) (textKey << 48 >>> 48);
		// Example with the five-entry sequence from cinitclone and key >= 0: calls at phase 0 to 4
		// move the cursor to those entries, phase 5 shows its text without moving it, and the call
		// at phase 6 ends the tutorial.
		if (phase == sequence.length + 1) {
			GameState2.tutorialPanel = null;
			GameState2.tutorialActive = false;
			return;
		}
		// A positive code loads phaseTexts once; any other code reloads them on every call.
		if (code > 0) {
			if (phaseTexts == null) {
				phaseTexts = StringRegistry.loadPhaseTexts(textHigh, (char) textMid, (char) textLow);
			}
		} else {
			phaseTexts = StringRegistry.loadPhaseTexts(textHigh, (char) textMid, (char) textLow);
		}
		state = MapScreen.instance;
		active = true;
		// next and step start as phase and sequence.length, so a negative key jumps phase ahead by
		// the whole sequence length without showing text.
		int next = phase;
		int step = sequence.length;
		if (key >= 0) {
			if (next < step) {
				MapScreen.getInstance(mapHigh, mapMid, (char) mapLow).cursorIndex = sequence[phase];
			}
			// Text goes through GameState2.tutorialPanel rather than this, so that field must hold
			// a panel here.
			GameState2.tutorialPanel.setLines(phaseTexts[phase]);
			next = phase;
			step = 1;
		}
		phase = next + step;
	}

	void setLines(String[] strings) {
		// Each message is wrapped on its own; then the first becomes current, the frame is resized
		// for it and the panel turns active.
		lines = new String[strings.length][];
		for (int i = 0; i < lines.length; ++i) {
			lines[i] = GameState2.textFont.wrap(
				strings[i],
				GameState2.screenWidth
					- (margin << 1)
					- 35
					* Scale.factor);
		}
		lineIndex = 0;
		computeHeight();
		active = true;
	}

	/**
	 * hintIndex counts the hints already shown and serves as the index for markerX and hintTexts.
	 */
	public final void showHint(int key, byte mode, int flag) {
		long packed = (long) key << 32 | (long) mode << 56 >>> 32 | (long) flag << 40 >>> 40;
		long textKey = packed ^ 0x16df790094adL;
		int textHigh = (int) (textKey >>> 56);
		int textMid = (int) (textKey << 8 >>> 32);
		int textLow = (int) (textKey << 40 >>> 40);
		long finalKey = packed ^ 0x7087226dc009L;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		if (hintTexts == null) {
			hintTexts = StringRegistry.loadHintTexts((byte) textHigh, textMid, textLow);
		}
		state = BattleQueue.instance;
		// markerX and codes are static, so whichever show method ran last decides what isKeyAllowed
		// compares against.
		markerX = new short[] { 180, 312, 720 };
		codes = new byte[] { 108, 100, 107 };
		// Trace with positive mode and flag: hintIndex 0 shows hint 0 with no marker or camera
		// move; 1 and 2 aim the camera and mark x 312 and 720 at y 50; 3 equals markerX.length and
		// switches to the final message at (288, 150).
		int cnt = hintIndex;
		if (mode > 0) {
			if (cnt != 0) {
				int last = hintIndex;
				if (flag > 0) {
					if (last == markerX.length) {
						showFinal((byte) finalSeed, 288, finalRest, 150);
						return;
					}
					CameraScroller.getInstance().setTargetFromTouch(markerX[hintIndex]
						* Scale.factor, 20
						* Scale.factor);
					last = 1;
				}
				// snapping is on when the camera was just aimed; with a flag that is not positive
				// it takes the low bit of hintIndex.
				CameraScroller.snapping = (last & 1) != 0;
			}
			cnt = hintIndex;
		}
		// A negative flag leaves the text unchanged and only stores cnt back into hintIndex.
		if (flag >= 0) {
			if (cnt != 0) {
				MapObject marker = new MapObject(-9,
					markerX[hintIndex], 50, 20);
				Config.markers.addElement(marker);
				Config.sortByDepth(Config.markers);
			}

			GameState2.tutorialPanel.setLines(hintTexts[hintIndex]);
			cnt = hintIndex + 1;
		}
		hintIndex = cnt;
	}

	public final void showChoices(int key, short mode, short flag) {
		long packed = (long) key << 32 | (long) mode << 48 >>> 32 | (long) flag << 48 >>> 48;
		long textKey = packed ^ 0x53ff109cf101L;
		int textHigh = (int) (textKey >>> 48);
		int textMid = (int) (textKey << 16 >>> 32);
		int textLow = (int) (textKey << 48 >>> 48);
		long finalKey = packed ^ 0x2a93af373389L;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		if (choiceTexts == null) {
			choiceTexts = StringRegistry.loadChoiceTexts((char) textHigh, textMid, (short) textLow);
		}
		state = BattleQueue.instance;
		markerX = new short[] { 865, 445, 95 };
		codes = new byte[] { 57, 104, 58, 100, 107 };
		// Only a negative flag advances. Trace with key >= 0: choiceIndex 0 shows text 0 with no
		// marker, since advance places the first one; 1 and 2 mark x 445 and 95 at y 50; 3 goes to
		// the final message at (640, 150).
		int cnt = choiceIndex;
		if (flag < 0) {
			if (cnt != 0) {
				int last = choiceIndex;
				if (key >= 0) {
					if (last == markerX.length) {
						showFinal((byte) finalSeed, 640, finalRest, 150);
						return;
					}
					CameraScroller.getInstance().setTargetFromTouch(markerX[choiceIndex]
						* Scale.factor, 20
						* Scale.factor);
					last = 1;
				}
				CameraScroller.snapping = (last & 1) != 0;
				MapObject marker = new MapObject(-9,
					markerX[choiceIndex], 50, 20);
				Config.markers.addElement(marker);
				Config.sortByDepth(Config.markers);
			}

			GameState2.tutorialPanel.setLines(choiceTexts[choiceIndex]);
			cnt = choiceIndex + 1;
		}
		choiceIndex = cnt;
	}

	public static boolean isKeyAllowed(int key) {
		// Once the final message is up, every key passes.
		if (locked) {
			return true;
		}
		boolean allowed = false;
		// Each level checks its own counter: the key must equal codes at that counter minus one.
		// Example for level 9 after two hints (hintIndex 2): only 100 passes. Any other level
		// allows nothing.
		switch (Config.level) {
			case 23:
				if ((choiceIndex
					- 1 >= codes.length
					|| key != codes[choiceIndex
						- 1])) {
					break;
				}
				allowed = true;
				break;
			case 9:
				if ((hintIndex
					- 1 >= codes.length
					|| key != codes[hintIndex
						- 1])) {
					break;
				}
				allowed = true;
				break;
			case 57:
				if ((stepIndex > codes.length
					|| key != codes[stepIndex
						- 1])) {
					break;
				}
				allowed = true;
				break;
			case 25:
				if ((menuIndex > codes.length
					|| key != codes[menuIndex
						- 1])) {
					break;
				}
				allowed = true;
				break;
		}

		return allowed;
	}

	public final void showMenuItem(long key, int code, BaseScreen2 screen) {
		long packed = key << 32 | (long) code << 32 >>> 32;
		long textKey = packed ^ 0x139558d4b320L;
		int textHigh = (int) (textKey >>> 32);
		int textMid = (int) (textKey << 32 >>> 40);
		int textLow = (int) (textKey << 56 >>> 56);
		long finalKey = packed ^ 0x422209de8544L;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		if (menuTexts == null) {
			menuTexts = StringRegistry.loadMenuTexts(textHigh, textMid, (byte) textLow);
		}
		state = screen;
		// Trace with positive key and non-negative code: menuIndex 0 builds the four-entry tables
		// and marks (372, 25); at 1 the earlier markers are removed first, since cnt then equals
		// limit 1; 2 and 3 use their table entries; menuIndex equal to menuTexts.length shows the
		// final message at (170, 150).
		int cnt = menuIndex;
		int limit;
		check: {
			if (code >= 0) {
				if (cnt == 0) {
					markerX = new short[] { 372, -1, -1, 220 };
					markerY = new short[] { 25, -1, -1, 25 };
					codes = new byte[] { 52, -1, -1, 24 };
					if (key >= 0L) {
						cnt = menuIndex;
						limit = 1;
						break check;
					}
				}
				cnt = menuIndex;
			}
			// With key zero or below, markers are cleared instead when menuIndex equals
			// menuTexts.length.
			limit = menuTexts.length;
			if (key > 0L) {
				if (cnt == limit) {
					showFinal((byte) finalSeed, 170, finalRest, 150);
					return;
				}
				cnt = menuIndex;
				limit = 1;
			}
		}
		if (cnt == limit) {
			removeMarkers();
		}

		// Marker and camera read entry menuIndex of the four-entry tables, so menuIndex must stay
		// below 4 here.
		MapObject marker = new MapObject(-9,
			markerX[menuIndex], markerY[menuIndex],
			20);
		Config.markers.addElement(marker);
		Config.sortByDepth(Config.markers);
		CameraScroller.getInstance().setTargetFromTouch(
			markerX[menuIndex]
				* Scale.factor, 20
				* Scale.factor);
		CameraScroller.snapping = true;
		GameState2.tutorialPanel.setLines(menuTexts[menuIndex]);

		menuIndex++;
	}

	private void showStage(char c, int key, char flag) {
		long packed = (long) c << 48 | (long) key << 32 >>> 16 | (long) flag << 48 >>> 48;
		long textKey = packed ^ 0x2e0ba211f5eL;
		int textHigh = (int) (textKey >>> 32);
		long textLow = textKey << 32 >>> 32;
		long buildingKey = packed ^ 0x119773c24be9L;
		int buildingHigh = (int) (buildingKey >>> 32);
		int buildingMid = (int) (buildingKey << 32 >>> 48);
		int buildingLow = (int) (buildingKey << 48 >>> 48);

		if (this.stageTexts == null) {
			this.stageTexts = StringRegistry.loadStageTexts(textHigh, textLow);
		}
		state = GameScreen3.instance;
		// c and flag are chars and never negative: every >= '\0' test on them passes and the c <
		// '\0' branch never runs.
		int current = stage;
		if (flag >= '\0') {
			// Stage 0 records five positions from GameScreen3 into markerX and markerY; later
			// stages reuse them.
			if (current == 0) {
				markerX = new short[] {
					(short) (GameScreen3.getInstance(buildingHigh,
						buildingMid, buildingLow).cells[0].x
						* Config.tileSize
						+ 12),
					(short) (GameScreen3.markedCell.x + 12),
					(short) (GameScreen3.comboCount),
					(short) (GameScreen3.spawner.x),
					(short) (GameScreen3.hoverCell.x + 12) };
				markerY = new short[] { 36, 36,
					(short) (GameScreen3.turnIndex + 15),
					36, 36 };
			}
			current = stage;
		}
		// Picks the highlight slot for the current stage.
		int slot = current;
		// With positive key and flag the chain maps stages 0 to 2 to slot 0, 3 to 1, 4 to 2, 5 to
		// 3 and 6 to 4; any other stage keeps its own value as slot.
		int limit = 3;
		pick: {
			if (c >= '\0') {
				if (current < limit) {
					slot = 0;
					if (key >= 0) {
						current = stage;
						limit = 3;
						break pick;
					}
				}
				current = slot;
				limit = 3;
			}
			if (c >= '\0') {
				if (current == limit) {
					slot = 1;
					if (key > 0) {
						current = stage;
						limit = 3;
						break pick;
					}
				}
				current = slot;
				limit = 4;
			}
			if (c >= '\0') {
				if (current == limit) {
					slot = 2;
					if (flag > '\0') {
						current = stage;
						limit = 3;
						break pick;
					}
				}
				current = slot;
				limit = 5;
			}
			if (c >= '\0') {
				if (current == limit) {
					slot = 3;
					if (key > 0) {
						current = stage;
						limit = 3;
						break pick;
					}
				}
				current = slot;
				limit = 6;
			}
			if (flag >= '\0') {
				if (current == limit) {
					slot = 4;
				}
				current = stage;
				limit = 3;
			}
		}
		// A new marker is added for stages 0 to 2, 4 and 5; stage 3 and stages from 6 on only move
		// the camera.
		marker: {
			place: {
				if (flag >= '\0') {
					if (current < limit) {
						break place;
					}
					current = stage;
					limit = 4;
				}
				if (flag >= '\0') {
					if (current == limit) {
						break place;
					}
					current = stage;
					limit = 5;
				}
				if (c < '\0') {
					GameScreen3.getInstance(current, limit, buildingLow).command = null;
					return;
				}
				if (current != limit) {
					break marker;
				}
			}
			MapObject mapMarker = new MapObject(-9,
				markerX[slot], markerY[slot], 20);
			Config.markers.addElement(mapMarker);
			Config.sortByDepth(Config.markers);
		}

		// The camera aims at the slot's x with a fixed y of 36, not markerY.
		CameraScroller.getInstance().setTargetFromTouch(
			markerX[slot]
				* Scale.factor, 36
				* Scale.factor);
		CameraScroller.snapping = true;
		GameState2.tutorialPanel.setLines(this.stageTexts[stage]);

		// stage advances before the GameScreen3 command is cleared, which happens on every call
		// that gets this far.
		stage++;
		current = buildingHigh;
		limit = buildingMid;
		GameScreen3.getInstance(current, limit, buildingLow).command = null;
	}

	public final void showStep(BaseScreen2 layout, char c, short s, int code) {
		long packed = (long) c << 48 | (long) s << 48 >>> 16 | (long) code << 32 >>> 32;
		long textKey = packed ^ 0x13cc54d857bbL;
		int textHigh = (int) (textKey >>> 32);
		int textMid = (int) (textKey << 32 >>> 48);
		int textLow = (int) (textKey << 48 >>> 48);
		long finalKey = packed ^ 0x72e15d9b5f2eL;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		if (stepTexts == null) {
			stepTexts = StringRegistry.loadStepTexts(textHigh, (char) textMid, (short) textLow);
		}
		state = layout;
		int cnt = stepIndex;
		// The first call with s >= 0 sets one-entry tables, marks x 204 (192 + 12) at y 135, aims
		// the camera at (204, 130) scaled, shows step 0 and returns.
		if (s >= 0) {
			if (cnt == 0) {
				markerX = new short[] { 192 };
				codes = new byte[] { 56 };
				MapObject marker = new MapObject(-9,
					markerX[stepIndex] + 12, 135, 20);
				Config.markers.addElement(marker);
				Config.sortByDepth(Config.markers);
				CameraScroller.getInstance().setTargetFromTouch(
					(markerX[stepIndex] + 12)
						* Scale.factor,
					130
						* Scale.factor);
				GameState2.tutorialPanel.setLines(stepTexts[stepIndex]);
				stepIndex++;
				return;
			}
			cnt = stepIndex;
		}
		// c is a char, so this always runs: once stepIndex reaches stepTexts.length the final
		// message goes to (170 + 10, 240), that is (180, 240); otherwise cnt 1 turns snapping on.
		if (c >= '\0') {
			if (cnt == stepTexts.length) {
				showFinal((byte) finalSeed, 180, finalRest, 240);
				return;
			}
			cnt = 1;
		}
		CameraScroller.snapping = (cnt & 1) != 0;
		GameState2.tutorialPanel.setLines(stepTexts[stepIndex]);
		stepIndex++;
	}

	public final void showPage(int key, char c, short flag) {
		long packed = (long) key << 32 | (long) c << 48 >>> 32 | (long) flag << 48 >>> 48;
		long textKey = packed ^ 0x28b051be0c55L;
		int textHigh = (int) (textKey >>> 32);
		int textMid = (int) (textKey << 32 >>> 48);
		int textLow = (int) (textKey << 48 >>> 48);
		long finalKey = packed ^ 0x20a5bd8dacc1L;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		if (pageTexts == null) {
			pageTexts = StringRegistry.loadPageTexts(textHigh, (char) textMid, (char) textLow);
		}
		state = BattleQueue.instance;
		int cnt = pageIndex;
		// A positive c on the first call shows page 0 alone, with codes set to a single entry and
		// no marker.
		if (c > '\0') {
			if (cnt == 0) {
				codes = new byte[] { 56 };
				if (c >= '\0') {
					GameState2.tutorialPanel.setLines(pageTexts[pageIndex]);
					pageIndex++;
					return;
				}
			}
			cnt = pageIndex;
		}
		// Pages 1 to 3 look up markerX and markerY at pageIndex - 1; the tables have three entries,
		// so pageIndex cannot exceed 3 in that branch.
		int limit = pageTexts.length;
		// c is a char, so this test always passes; the final message at (170, 170) appears once
		// pageIndex reaches pageTexts.length.
		if (c >= '\0') {
			if (cnt == limit) {
				showFinal((byte) finalSeed, 170, finalRest, 170);
				return;
			}
			cnt = pageIndex;
			// A zero c shows the next page with no marker, snapping on odd page numbers.
			if (c <= '\0') {
				CameraScroller.snapping = (cnt & 1) != 0;
				GameState2.tutorialPanel.setLines(pageTexts[pageIndex]);
				pageIndex++;
				return;
			}
			limit = 4;
		}
		// Example with positive c: pageIndex 2 aims the camera at (480, 110) scaled and puts a
		// marker there.
		if (cnt < limit) {
			markerX = new short[] { 12, 480,
				230 };
			markerY = new short[] { 110, 110,
				12 };
			CameraScroller.getInstance().setTargetFromTouch(
				markerX[pageIndex
					- 1]
					* Scale.factor, markerY[pageIndex
						- 1]
						* Scale.factor);
			CameraScroller.snapping = true;
			MapObject marker = new MapObject(-9,
				markerX[pageIndex - 1],
				markerY[pageIndex - 1], 20);
			Config.markers.addElement(marker);
			Config.sortByDepth(Config.markers);
			if (c <= '\0') {
				cnt = 0;
				CameraScroller.snapping = (cnt & 1) != 0;
			}
		} else {
			// From page 4 on no marker is placed and snapping is off.
			cnt = 0;
			CameraScroller.snapping = (cnt & 1) != 0;
		}
		GameState2.tutorialPanel.setLines(pageTexts[pageIndex]);
		pageIndex++;
	}

	private static void removeMarkers() {
		// Removes entries whose kind is 1 and whose kind4 is -9, the value this class passes first
		// to every MapObject it creates.
		for (int i = 0; i < Config.markers.size(); i++) {
			Element m;
			if ((m = (Element) Config.markers.elementAt(i))
				.kind == 1
				&& ((MapObject) m).kind4 == -9) {
				Config.markers.removeElement(m);
				// Stepping i back keeps the element that slid into the freed slot from being
				// skipped.
				i--;
			}
		}
	}

	private void showFinal(byte seed, int x, long key, int y) {
		long textKey = ((long) seed << 56 | key << 8 >>> 8) ^ 0x2e14fc6d3561L;
		int textHigh = (int) (textKey >>> 48);
		long textLow = textKey << 16 >>> 16;
		lineIndex = 0;
		// locked makes isKeyAllowed accept every key and stops advance from repeating the level 24
		// final and the level 13 pages.
		locked = true;
		// Earlier markers go before the single final marker at (x, y) is placed and the camera
		// aims there.
		removeMarkers();
		MapObject marker = new MapObject(-9, x, y, 20);
		Config.markers.addElement(marker);
		Config.sortByDepth(Config.markers);
		CameraScroller.getInstance().setTargetFromTouch(x * Scale.factor, y
			* Scale.factor);
		CameraScroller.snapping = true;
		String[] lines = StringRegistry.loadFinalTexts((char) textHigh, textLow);
		GameState2.tutorialPanel.setLines(lines);
	}

	/**
	 * Starts the stage tutorial only when the slot mapped from stage lies inside markerX, which
	 * therefore must already be set.
	 */
	public static void startNext() {
		long c = 0x756cbef3d446L ^ 0x41958960fc3eL;
		int high = (int) (c >>> 48);
		int key = (int) (c << 16 >>> 32);
		int flag = (int) (c << 48 >>> 48);
		// Same mapping as showStage for stages up to 4, but stage 5 stays 5, so with a five-entry
		// markerX only stages 0 to 4 start a panel.
		int slot = stage;
		slot = stage < 3 ? 0 : stage == 3 ? 1 : stage == 4 ? 2
			: slot;
		if (slot < markerX.length) {
			// A fresh panel replaces the global one before showStage fills it.
			GameState2.tutorialPanel = new TutorialPanel();
			GameState2.tutorialPanel.showStage((char) high, key, (char) flag);
		}
	}

	/**
	 * Turns the tutorial on and rewinds every counter; markerX, codes and sequence are left as they
	 * are.
	 */
	public static void reset() {
		GameState2.tutorialActive = true;
		stage = 0;
		menuIndex = 0;
		pageIndex = 0;
		hintIndex = 0;
		choiceIndex = 0;
		phase = 0;
		stepIndex = 0;
		locked = false;
		active = false;
	}

	static void advance(TutorialPanel panel) {
		long seed = 57772303755875L;
		long phaseKey = seed ^ 0x7bb34cb15e9cL;
		int phaseHigh = (int) (phaseKey >>> 48);
		int phaseMid = (int) (phaseKey << 16 >>> 32);
		int phaseLow = (int) (phaseKey << 48 >>> 48);
		long pageKey = seed ^ 0x2d849753e6c6L;
		int pageHigh = (int) (pageKey >>> 32);
		int pageMid = (int) (pageKey << 32 >>> 48);
		int pageLow = (int) (pageKey << 48 >>> 48);
		long hintKey = seed ^ 0x7da608b38a0eL;
		int hintHigh = (int) (hintKey >>> 32);
		int hintMid = (int) (hintKey << 32 >>> 56);
		int hintLow = (int) (hintKey << 40 >>> 40);
		long finalKey = seed ^ 0xd212ade4a07L;
		int finalSeed = (int) (finalKey >>> 56);
		long finalRest = finalKey << 8 >>> 8;
		long stageKey = seed ^ 0x721e37821bL;
		int stageHigh = (int) (stageKey >>> 48);
		int stageMid = (int) (stageKey << 16 >>> 32);
		int stageLow = (int) (stageKey << 48 >>> 48);

		// While messages remain, the next one becomes current and the frame is resized for it.
		if (panel.lineIndex < panel.lines.length - 1) {
			panel.lineIndex++;
			active = true;
			panel.computeHeight();
			// Level 23: when choice 1's text reaches its last message, the camera and a marker go
			// to markerX[0], the spot showChoices leaves unmarked.
			if (Config.level == 23) {
				if (choiceIndex == 1
					&& panel.lineIndex == panel.lines.length - 1) {
					CameraScroller.getInstance().setTargetFromTouch(markerX[0]
						* Scale.factor, 20
						* Scale.factor);
					CameraScroller.snapping = true;
					MapObject marker = new MapObject(-9,
						markerX[choiceIndex - 1], 50, 20);
					Config.markers.addElement(marker);
					Config.sortByDepth(Config.markers);
					return;
				}
			} else if (Config.level == 9 && hintIndex == 1
				&& panel.lineIndex == panel.lines.length - 1) {
				panel.showHint(hintHigh, (byte) hintMid, hintLow);
				return;
			}
		} else if (panel.lineIndex == panel.lines.length - 1) {
			CameraScroller.snapping = false;
			if (100 == Config.level) {
				GameState2.tutorialPanel = null;
				return;
			}
			if (GameState2.currentScreen == MapScreen.instance
				&& panel.phaseTexts != null && phase == panel.phaseTexts.length) {
				panel.advancePhase((short) phaseHigh, phaseMid, (short) phaseLow);
				return;
			}
			if (Config.level == 24) {
				// Level 24: stages 3 to 6 each open a new panel for the next stage; stage 7 shows
				// the final message once, since locked then blocks a repeat.
				if (stage == 3 || stage == 4 || stage == 5
					|| stage == 6) {
					removeMarkers();
					GameState2.tutorialPanel = new TutorialPanel();
					GameState2.tutorialPanel.showStage((char) stageHigh, stageMid, (char) stageLow);
					active = true;
					return;
				}
				if (stage == 7 && active
					&& !locked) {
					panel.showFinal((byte) finalSeed, 470, finalRest, 168);
					return;
				}
			} else if (Config.level == 25) {
				// Level 25 drops the global panel when menuIndex is one below the number of menu
				// texts, then still falls through below.
				if (menuIndex == panel.menuTexts.length - 1) {
					GameState2.tutorialPanel = null;
				}
			} else if (Config.level == 13) {
				// Level 13 rewinds to the first message and shows the next page until the final
				// message sets locked.
				panel.lineIndex = 0;
				if (!locked) {
					panel.showPage(pageHigh, (char) pageMid, (short) pageLow);
					return;
				}
			}
			// Otherwise the frame returns to y 5 and the panel goes inactive, so paint blinks it
			// and hides Next.
			panel.top = 5;
			active = false;
		}
	}

	public static void clears() {
		// Unlike reset, also forgets the screen, the marker and key tables and sequence;
		// advancePhase reads sequence.length, so cinitclone must rebuild it first.
		state = null;
		pageIndex = 0;
		stepIndex = 0;
		active = false;
		phase = 0;
		hintIndex = 0;
		markerX = null;
		markerY = null;
		choiceIndex = 0;
		menuIndex = 0;
		counter = 0;
		codes = null;
		stage = 0;
		locked = false;
		sequence = null;
	}

	static {
		Static.regClass(16);
        // cinitclone gives the statics their starting values, including the five-entry sequence.
        TutorialPanel.cinitclone();
	}

	public static void cinitclone() {
		// Unlike reset, leaves tutorialActive, state and the marker tables as they are and
		// rebuilds sequence.
		TutorialPanel.pageIndex = 0;
		TutorialPanel.stepIndex = 0;
		TutorialPanel.active = false;
		TutorialPanel.phase = 0;
		TutorialPanel.hintIndex = 0;
		TutorialPanel.choiceIndex = 0;
		TutorialPanel.menuIndex = 0;
		TutorialPanel.counter = 0;
		TutorialPanel.stage = 0;
		TutorialPanel.locked = false;
		TutorialPanel.sequence = new byte[] {3,7,4,1,5};
	}
}
