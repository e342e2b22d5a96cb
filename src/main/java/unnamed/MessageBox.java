/*
 * Drives a paged, centered text box and the scripted step flows that feed it. Each show method
 * decodes its page table once through Strings2, sets optionX/optionY and keyTable, may focus the
 * camera and add a -9 MapEntity to Level.sprites, then passes one page set to
 * GameCanvas.messageBox through setLines and bumps its own static counter. advanceLine turns pages
 * and, on the last page, picks the next step by Level.levelId or ends the flow with closeWith.
 * matchesKey compares a key with keyTable at the current level's counter minus one. The counters
 * are statics that cinitclone, reset and clears zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Page text, box geometry and decoded tables belong to an instance, but all flow counters,
 * keyTable and optionX/optionY are static, so a new box created by openNext or advanceLine carries
 * on from the previous box's step.
 */
public final class MessageBox extends Metrics {
	/**
	 * Horizontal inset on each side; the box is GameCanvas.width minus twice this. The constructor
	 * sets it to 10.
	 */
	private int padding;
	private int textY;
	private int textHeight;
	/**
	 * Page of lines being shown; setLines and closeWith reset it to 0 and advanceLine moves it
	 * forward.
	 */
	private int pageIndex;

	/**
	 * One entry per page, each holding the lines that setLines wrapped to the box width.
	 */
	private String[][] lines;
	/**
	 * Raised once per paint after the text is drawn, and wrapped back to 0 at 8 when keyB is
	 * positive.
	 */
	public byte blinkPhase = 0;
	
	/**
	 * Layout the box belongs to; paint and update act only while it equals
	 * GameCanvas.currentLayout.
	 */
	private static BaseScreen4 activeMode;
	public static int menuIndex;

	private String[][] menuLines;

	private static int choiceIndex;

	private String[][] choiceLines;

	public static boolean visible;

	private static int stepIndex;
	private String[][] promptLines;
	public static int optionIndex;
	/**
	 * Target x positions shared by every flow and replaced by each one; the counters index them
	 * and clears sets them to null.
	 */
	private static short[] optionX;
	private static short[] optionY;
	private String[][] answerLines;
	private String[][] pendingLines;
	private static int answerIndex;
	public static int sequenceIndex;
	static int lastKey;

	private String[][] sequenceLines;
	String[][] hintLines;
	
	/**
	 * Key expected at each step, read by matchesKey at the counter minus one, since every show
	 * method has already advanced its counter.
	 */
	private static byte[] keyTable;
	
	private static int stepCounter;
	private String[][] stepLines;
	/**
	 * Set by closeWith. While it holds, matchesKey accepts any key and levels 24 and 13 start no
	 * further step.
	 */
	public static boolean closing;

	/**
	 * Five values that showPrompt writes into MapScreen selectedCell, one per prompt step. The
	 * length plus one is the step at which showPrompt ends the dialog.
	 */
	private static byte[] keyCodes;

	static {
		Static.regClass(16);
		cinitclone();
	}

	/**
	 * Zeroes every counter and flag and rebuilds keyCodes. It is the only place that refills
	 * keyCodes after clears has set it to null.
	 */
	public static void cinitclone() {
		menuIndex = 0;
		choiceIndex = 0;
		visible = false;
		stepIndex = 0;
		optionIndex = 0;
		answerIndex = 0;
		sequenceIndex = 0;
		lastKey = 0;
		stepCounter = 0;
		closing = false;
		keyCodes = new byte[] { 3, 7, 4, 1, 5 };
	}

	/**
	 * Sizes the box to the current page and keeps it at least two lines tall. With lineHeight 12
	 * and margin 4, a one-line page gives 12+8=20, which is raised to 24+8=32.
	 */
	private void layoutText() {
		textHeight = (lines[pageIndex].length * lineHeight) + (margin << 1);
		if (textHeight < (lineHeight << 1) + (margin << 1)) textHeight = (lineHeight << 1) + (margin << 1);
		textY = 0x5;
	}

	/**
	 * Draws only when the box's layout is current and no popup or overlay is open. The signs of
	 * keyA, keyB and keyC pick between the box-and-text path, the blink path and the confirm
	 * prompt. The three keys are packed into one long and XORed to rebuild the
	 * MapScreen.getInstance arguments.
	 */
	public final void paint(int keyA, Graphics g, int keyB, short keyC) {
		// split the packed key into the map screen lookup key
		long packed = (long) keyA << 32 | (long) keyB << 48 >>> 32 | (long) keyC << 48 >>> 48;
		// The XOR with a fixed constant, then the 32/16/16 split below, gives the three values
		// passed to MapScreen.getInstance.
		long mapKey = packed ^ 0x2f9f2b33643fL;
		int mapA = (int) (mapKey >>> 32);
		int mapB = (int) (mapKey << 32 >>> 48);
		int mapC = (int) (mapKey << 48 >>> 48);
		if (activeMode == GameCanvas.currentLayout && GameCanvas.popup == null && GameCanvas.overlay == null) {
			GameCanvas.drawBackground(g);
			g.translate(0, GameCanvas.offsetY);
			int layoutStatus;
			done: {
				body: {
					if (keyA >= 0) {
						if (!visible) {
							// While the box is hidden, frameCounter % 20 drives a blink: the text
							// path is skipped when it is 0 to 2 (3 of every 20 frames).
							layoutStatus = GameCanvas.frameCounter % 20;
							if (keyB < 0) break done;
							if (layoutStatus <= 2) break body;
						}
						SpeechBubble.drawBox(g, padding, textY, GameCanvas.width - (padding << 1), textHeight, 0xffffff, 1, (byte) 0);
					}

					String[][] text = this.lines;
					if (keyC >= 0) {
						if (text == null) break body;
						text = this.lines;
					}

					if (text[pageIndex] != null) {
						int offset = 0;
						// Starts at the page length, so the loop draws nothing unless keyA is
						// positive and resets it to 0.
						int lineIndex = this.lines[pageIndex].length;

						if (keyA > 0) {
							// A single-line page sits 2 pixels higher, because offset is
							// subtracted from each line's y.
							if (lineIndex == 1) offset += 2;
							lineIndex = 0;
						}

						boolean checkEnd = keyC > 0;

						while (true) {
							if (checkEnd) {
								if (lineIndex < this.lines[pageIndex].length) {
									checkEnd = false;
									continue;
								}
								blinkPhase++;
								if (keyB > 0) {
									if (keyB > 0) {
										if (blinkPhase >= 0x8) blinkPhase = 0;
									} else blinkPhase = 0;
									// The graphics translate is undone by the map's scroll and
									// offset on MapScreen, or by the camera's scroll otherwise, so
									// later drawing is back in world coordinates.
									if (GameCanvas.currentLayout == MapScreen.instance) {
										g.translate(-MapScreen.scrollY + MapScreen.getInstance(mapA, mapB, (char) mapC).offsetX, -MapScreen.maxScrollY + MapScreen.getInstance(mapA, mapB, (char) mapC).offsetY);
										if (keyA >= 0) break;
									}
									g.translate(-Camera.getInstance().scrollX, -Camera.getInstance().scrollY);
									break;
								}
							} else {
								// Centers each line: x is the middle of the box; y is the box's
								// vertical center, minus half the page's block height, plus
								// lineIndex*lineHeight. For example, 2 lines of 12 in a box at 5
								// with height 32 give y=9 and y=21.
								GameCanvas.textRenderer.drawText(g, this.lines[pageIndex][lineIndex], padding + (GameCanvas.width - (padding << 1)) / 2, textY + textHeight / 2 - this.lines[pageIndex].length * lineHeight / 2 + lineIndex * lineHeight - offset, 2);
							}
							lineIndex++;
							checkEnd = true;
						}
					}
				}
				// Status 1 means visible. With keyA positive, a hidden box returns here before
				// super.paint.
				layoutStatus = visible ? 1 : 0;
			}

			if (keyA > 0) {
				if (layoutStatus == 0) return;
				super.paint(keyA, g, keyB & 0xffff, keyC);

				// The confirm label blinks: it is drawn when frameCounter % 10 is above 5 (frames
				// ending 6 to 9), or on other frames when pendingCount is positive. For example,
				// frame 23 gives 3, so the label appears only if something is pending.
				layoutStatus = GameCanvas.frameCounter % 10;
			}

			hint: {
				if (keyB >= 0) {
					if (layoutStatus > 5) break hint;
					layoutStatus = GameCanvas.pendingCount;
				}
				if (layoutStatus <= 0) return;
			}

			ActionHandler inst = GameCanvas.actionHandler;

			// altHandler draws the label instead of actionHandler whenever pendingCount is
			// positive.
			if (GameCanvas.pendingCount > 0) {
				inst = GameCanvas.altHandler;
			}

			// Centered horizontally in widgets[1] over panelWidth, and vertically by half a row
			// minus half a character height.
			inst.drawText(g, (Strings2.confirmText), GameCanvas.widgets[1].left + BaseScreen4.panelWidth / 2, GameCanvas.widgets[1].top + GameCanvas.rowHeight / 2 - charHeight / 2, 2);
		}
	}

	/**
	 * The prompt flow on the map screen. bottom, left and width are packed as 16/32/16 bits and
	 * XORed twice: once for the MapScreen.getInstance arguments and once for the decodePrompts
	 * arguments. Each call shows promptLines[stepIndex] and advances stepIndex.
	 */
	public final void showPrompt(short bottom, int left, short width) {
		long packed = (long) bottom << 48 | (long) left << 32 >>> 16 | (long) width << 48 >>> 48;
		long mapKey = packed ^ 0x352bc97fe404L;
		int mapA = (int) (mapKey >>> 32);
		int mapB = (int) (mapKey << 32 >>> 48);
		int mapC = (int) (mapKey << 48 >>> 48);
		long textKey = packed ^ 0x6fd02ad551cfL;
		int textA = (int) (textKey >>> 32);
		int textB = (int) (textKey << 32 >>> 48);
		int textC = (int) (textKey << 48 >>> 48);
		// keyCodes has five entries, so the call made when stepIndex is 6 drops the message box
		// and clears dialogOpen instead of showing text.
		if (stepIndex == keyCodes.length + 1) {
			GameCanvas.messageBox = null;
			GameCanvas.dialogOpen = false;
			return;
		}

		// With left positive, the prompts are decoded once and kept; otherwise they are decoded
		// again on every call.
		if (left > 0) {
			if (this.promptLines == null) this.promptLines = Strings2.decodePrompts(textA, (char) textB, (char) textC);
		} else this.promptLines = Strings2.decodePrompts(textA, (char) textB, (char) textC);

		activeMode = MapScreen.instance;
		visible = true;
		int i = stepIndex;
		int j = keyCodes.length;

		// With a negative bottom, nothing is shown and stepIndex jumps ahead by keyCodes.length
		// (for example 0 to 5).
		if (bottom >= 0) {
			if (i < j) {
				MapScreen.getInstance(mapA, mapB, (char) mapC).selectedCell = keyCodes[stepIndex];
			}

			GameCanvas.messageBox.setLines(this.promptLines[stepIndex]);
			i = stepIndex;
			j = 1;
		}

		stepIndex = i + j;
	}

	/**
	 * Each page is wrapped to the box width less its padding, minus 35 scaled pixels more. This
	 * also goes back to the first page, recomputes the layout and makes the box visible.
	 */
	void setLines(String[] descriptionData) {
		this.lines = new String[descriptionData.length][];
		for (int i1 = 0; i1 < this.lines.length; i1++)
			this.lines[i1] = GameCanvas.textRenderer.wrap(descriptionData[i1], GameCanvas.width - (padding << 1) - 35 * Metrics.scale);
		pageIndex = 0;
		layoutText();
		visible = true;
	}

	/**
	 * The three-step option flow of level 9. The keys are packed as 32/8/24 bits: one XOR gives
	 * the decodeOptions arguments, the other gives the byte and 56-bit value for closeWith. The
	 * first call shows set 0 without moving the camera. Later calls with positive flag and height
	 * focus on optionX[index] and add a marker. The call after index 3 closes at (288,150).
	 */
	public final void showOptions(int width, byte flag, int height) {
		long packed = (long) width << 32 | (long) flag << 56 >>> 32 | (long) height << 40 >>> 40;
		long textKey = packed ^ 0x16df790094adL;
		int textA = (int) (textKey >>> 56);
		int textB = (int) (textKey << 8 >>> 32);
		int textC = (int) (textKey << 40 >>> 40);
		long closeKey = packed ^ 0x7087226dc009L;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;
		if (this.pendingLines == null) this.pendingLines = Strings2.decodeOptions((byte) textA, textB, textC);

		activeMode = GameFlow.instance;
		this.optionX = new short[3];
		this.optionX[0] = 0xb4;
		this.optionX[1] = 0x138;
		this.optionX[2] = 720;
		this.keyTable = new byte[] { 108, 100, 107 };
		// For example, with optionIndex 1, the camera moves to 312 scaled, a marker is placed at x
		// 312, pendingLines[1] is shown, and optionIndex becomes 2.
		int maxIndex = this.optionIndex;
		if (flag > 0) {
			if (maxIndex != 0) {
				int snap = this.optionIndex;
				if (height > 0) {

					if (snap == this.optionX.length) {
						closeWith((byte) closeA, 288, closeB, 150);
						return;
					}

					Camera.getInstance().focusOn((this.optionX[this.optionIndex]) * Metrics.scale, 0x14 * Metrics.scale);
					snap = 1;
				}

				// snap is 1 after a focus, so snapping turns on. With height not positive, it
				// keeps the raw index, and snapping follows that index's low bit.
				Camera.snapping = (snap & 1) != 0;
			}
			maxIndex = this.optionIndex;
		}

		if (height >= 0) {
			if (maxIndex != 0) {
				MapEntity entity = new MapEntity(-9, (this.optionX[this.optionIndex]), 0x32, 0x14);
				Level.sprites.addElement(entity);
				Level.refresh(Level.sprites);
			}

			GameCanvas.messageBox.setLines(this.pendingLines[this.optionIndex]);
			maxIndex = this.optionIndex + 1;
		}

		this.optionIndex = maxIndex;
	}

	/**
	 * The answer flow of level 23, with the same three steps as showOptions but gated the other
	 * way. The text is shown only when height is negative, and the focus or close runs only when
	 * width is also non-negative. It closes at (640,150) when answerIndex reaches 3.
	 */
	public final void showAnswers(int width, short flag, short height) {
		long packed = (long) width << 32 | (long) flag << 48 >>> 32 | (long) height << 48 >>> 48;
		long textKey = packed ^ 0x53ff109cf101L;
		int textA = (int) (textKey >>> 48);
		int textB = (int) (textKey << 16 >>> 32);
		int textC = (int) (textKey << 48 >>> 48);
		long closeKey = packed ^ 0x2a93af373389L;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;
		if (this.answerLines == null) this.answerLines = Strings2.decodeAnswers((char) textA, textB, (short) textC);

		activeMode = GameFlow.instance;
		this.optionX = new short[3];
		this.optionX[0] = 0x361;
		this.optionX[1] = 0x1bd;
		this.optionX[2] = 0x5f;
		this.keyTable = new byte[] { 57, 104, 58, 100, 107 };
		// If height is non-negative, answerIndex is stored back unchanged and nothing is shown.
		int textLength = this.answerIndex;

		if (height < 0) {
			if (textLength != 0) {
				int snap = this.answerIndex;
				if (width >= 0) {

					if (snap == this.optionX.length) {
						closeWith((byte) closeA, 640, closeB, 150);
						return;
					}

					Camera.getInstance().focusOn((this.optionX[this.answerIndex]) * Metrics.scale, 0x14 * Metrics.scale);
					snap = 1;
				}

				Camera.snapping = (snap & 1) != 0;
				MapEntity entity = new MapEntity(-9, (this.optionX[this.answerIndex]), 0x32, 0x14);
				Level.sprites.addElement(entity);
				Level.refresh(Level.sprites);
			}

			GameCanvas.messageBox.setLines(this.answerLines[this.answerIndex]);
			textLength = this.answerIndex + 1;
		}

		this.answerIndex = textLength;
	}

	/**
	 * For example, on level 9 after the first showOptions call, optionIndex is 1, so only
	 * keyTable[0] (108) matches. Levels not listed always return false unless closing is set.
	 */
	public static boolean matchesKey(int keyCode) {
		if (closing) return true;
		switch (Level.levelId) {
			case 9: if (MessageBox.optionIndex - 1 < MessageBox.keyTable.length && keyCode == MessageBox.keyTable[MessageBox.optionIndex - 1]) return true;
				break;
			case 57: if (MessageBox.choiceIndex <= MessageBox.keyTable.length && keyCode == MessageBox.keyTable[MessageBox.choiceIndex - 1]) return true;
				break;
			case 23: if (MessageBox.answerIndex - 1 < MessageBox.keyTable.length && keyCode == MessageBox.keyTable[MessageBox.answerIndex - 1]) return true;
				break;
			case 25: if (MessageBox.sequenceIndex <= MessageBox.keyTable.length && keyCode == MessageBox.keyTable[MessageBox.sequenceIndex - 1]) return true;
		}

		return false;
	}

	/**
	 * The four-step sequence flow. keyA fills the high 32 bits and keyB the low 32. The text key
	 * is split 32/24/8 for decodeSequence. The first call with non-negative keys builds tables
	 * where steps 1 and 2 carry -1 entries. Each call places a marker at
	 * optionX/optionY[sequenceIndex], focuses the camera there and shows that step's lines.
	 */
	public final void advance(long keyA, int keyB, BaseScreen4 layout) {
		long packed = keyA << 32 | (long) keyB << 32 >>> 32;
		long textKey = packed ^ 0x139558d4b320L;
		int textA = (int) (textKey >>> 32);
		int textB = (int) (textKey << 32 >>> 40);
		int textC = (int) (textKey << 56 >>> 56);
		long closeKey = packed ^ 0x422209de8544L;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;

		if (this.sequenceLines == null) this.sequenceLines = Strings2.decodeSequence(textA, textB, (byte) textC);

		activeMode = layout;
		int index = this.sequenceIndex;
		int limit;

		select: {
			if (keyB >= 0) {
				if (index == 0) {
					this.optionX = new short[] { 0x174, -1, -1, 0xdc };
					this.optionY = new short[] { 25, -1, -1, 25 };
					this.keyTable = new byte[] { 52, -1, -1, 24 };
					if (keyA >= 0L) {
						index = this.sequenceIndex;
						limit = 1;
						break select;
					}
				}
				index = this.sequenceIndex;
			}

			// When keyA is positive and the counter equals the number of decoded steps, the flow
			// closes at (170,150) instead.
			limit = this.sequenceLines.length;
			if (keyA > 0L) {
				if (index == limit) {
					closeWith((byte) closeA, 170, closeB, 150);
					return;
				}

				index = this.sequenceIndex;
				limit = 1;
			}
		}

		// limit is 1 on the normal path, so earlier markers are removed only before step 1. They
		// accumulate at the other steps.
		if (index == limit) removeTimer();

		MapEntity clockTimer = new MapEntity(-9, (this.optionX[this.sequenceIndex]), this.optionY[this.sequenceIndex], 0x14);
		Level.sprites.addElement(clockTimer);
		Level.refresh(Level.sprites);
		Camera.getInstance().focusOn((this.optionX[this.sequenceIndex]) * Metrics.scale, 0x14 * Metrics.scale);
		Camera.snapping = true;
		GameCanvas.messageBox.setLines(this.sequenceLines[this.sequenceIndex]);
		this.sequenceIndex += 1;
	}

	/**
	 * The battle-screen step flow of level 24. keyA and keyC are chars and never negative, so
	 * their '\0' tests always pass. On first use (stepCounter 0), five targets are built from
	 * battle screen objects, most shifted 12 to the right.
	 */
	private void showSteps(char keyA, int keyB, char keyC) {
		long packed = (long) keyA << 48 | (long) keyB << 32 >>> 16 | (long) keyC << 48 >>> 48;
		long textKey = packed ^ 0x2e0ba211f5eL;
		int textA = (int) (textKey >>> 32);
		long textB = textKey << 32 >>> 32;
		long screenKey = packed ^ 0x119773c24be9L;
		int screenA = (int) (screenKey >>> 32);
		int screenB = (int) (screenKey << 32 >>> 48);
		int screenC = (int) (screenKey << 48 >>> 48);
		if (this.stepLines == null) this.stepLines = Strings2.decodeSteps(textA, textB);

		MessageBox.activeMode = BattleScreen.currentState;

		int stepCounter = MessageBox.stepCounter;

		if (keyC >= '\0') {
			if (stepCounter == 0) {
				this.optionX = new short[] { (short) (BattleScreen.getInstance(screenA, screenB, screenC).fontsArray[0].x * Level.tileSize + 12), (short) (BattleScreen.endPos.x + 12), (short) BattleScreen.checkpoint, (short) (BattleScreen.player.x), (short) (BattleScreen.fontBig.x + 12) };
				this.optionY = new short[] { 0x24, 0x24, (short) (BattleScreen.checkpointY + 0xf), 0x24, 0x24 };
			}
			stepCounter = MessageBox.stepCounter;
		}

		// pick the target position for the current step
		int nextIndex = stepCounter;
		// With positive keyB and keyC, the chain maps stepCounter 0 to 2 to target 0, and then 3
		// to 1, 4 to 2, 5 to 3 and 6 to 4. It leaves the block with stepCounter restored and limit
		// set to 3.
		int limit = 3;
		pick: {
			if (keyA >= '\0') {
				if (stepCounter < limit) {
					nextIndex = 0;
					if (keyB >= 0) {
						stepCounter = MessageBox.stepCounter;
						limit = 3;
						break pick;
					}
				}
				stepCounter = nextIndex;
				limit = 3;
			}

			if (keyA >= '\0') {
				if (stepCounter == limit) {
					nextIndex = 1;
					if (keyB > 0) {
						stepCounter = MessageBox.stepCounter;
						limit = 3;
						break pick;
					}
				}
				stepCounter = nextIndex;
				limit = 4;
			}

			if (keyA >= '\0') {
				if (stepCounter == limit) {
					nextIndex = 2;
					if (keyC > '\0') {
						stepCounter = MessageBox.stepCounter;
						limit = 3;
						break pick;
					}
				}
				stepCounter = nextIndex;
				limit = 5;
			}

			if (keyA >= '\0') {
				if (stepCounter == limit) {
					nextIndex = 3;
					if (keyB > 0) {
						stepCounter = MessageBox.stepCounter;
						limit = 3;
						break pick;
					}
				}
				stepCounter = nextIndex;
				limit = 6;
			}

			if (keyC >= '\0') {
				if (stepCounter == limit) {
					nextIndex = 4;
				}
				stepCounter = MessageBox.stepCounter;
				limit = 3;
			}
		}

		// A marker is added for counters below 3, for 4 and for 5. Counters 3 and 6 only move the
		// camera.
		place: {
			timer: {
				if (keyC >= '\0') {
					if (stepCounter < limit) break timer;
					stepCounter = MessageBox.stepCounter;
					limit = 4;
				}

				if (keyC >= '\0') {
					if (stepCounter == limit) break timer;
					stepCounter = MessageBox.stepCounter;
					limit = 5;
				}

				if (keyA < '\0') {
					BattleScreen.getInstance(stepCounter, limit, screenC).sprite = null;
					return;
				}

				if (stepCounter != limit) break place;
			}

			MapEntity clockTimer = new MapEntity(-9, (this.optionX[nextIndex]), this.optionY[nextIndex], 0x14);
			Level.sprites.addElement(clockTimer);
			Level.refresh(Level.sprites);
		}

		Camera.getInstance().focusOn((this.optionX[nextIndex]) * Metrics.scale, 0x24 * Metrics.scale);
		Camera.snapping = true;
		// The text index is the raw counter, not nextIndex. So stepLines needs one entry per
		// counter, while optionX has only five.
		GameCanvas.messageBox.setLines(this.stepLines[MessageBox.stepCounter]);
		MessageBox.stepCounter = ((MessageBox.stepCounter) + 1);
		BattleScreen.getInstance(screenA, screenB, screenC).sprite = null;
	}

	/**
	 * The choice flow with one target. The first call with non-negative windyB sets x 192 and key
	 * 56, places a marker at (204,135), focuses on (204,130) scaled and shows set 0. Later calls
	 * close at (180,240) once the counter reaches the number of sets. Otherwise they set snapping,
	 * because choiceIndex is forced to 1, and show the next set.
	 */
	public final void showChoices(BaseScreen4 layout, char windyA, short windyB, int index) {
		long packed = (long) windyA << 48 | (long) windyB << 48 >>> 16 | (long) index << 32 >>> 32;
		long textKey = packed ^ 0x13cc54d857bbL;
		int textA = (int) (textKey >>> 32);
		int textB = (int) (textKey << 32 >>> 48);
		int textC = (int) (textKey << 48 >>> 48);
		long closeKey = packed ^ 0x72e15d9b5f2eL;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;
		if (this.choiceLines == null) this.choiceLines = Strings2.decodeChoices(textA, (char) textB, (short) textC);

		MessageBox.activeMode = layout;
		int choiceIndex = MessageBox.choiceIndex;

		if (windyB >= 0) {
			if (choiceIndex == 0) {
				this.optionX = new short[] { 192 };

				this.keyTable = new byte[] { 56 };

				MapEntity clockTimer = new MapEntity(-9, (this.optionX[MessageBox.choiceIndex]) + 12, 0x87, 0x14);
				Level.sprites.addElement(clockTimer);
				Level.refresh(Level.sprites);
				Camera.getInstance().focusOn(((this.optionX[MessageBox.choiceIndex]) + 12) * Metrics.scale, 0x82 * Metrics.scale);
				GameCanvas.messageBox.setLines(this.choiceLines[MessageBox.choiceIndex]);
				MessageBox.choiceIndex = ((MessageBox.choiceIndex) + 1);

				return;
			}
			choiceIndex = MessageBox.choiceIndex;
		}

		if (windyA >= '\0') {
			if (choiceIndex == this.choiceLines.length) {
				closeWith((byte) closeA, 0xb4, closeB, 0xf0);
				return;
			}

			choiceIndex = 1;
		}

		Camera.snapping = (choiceIndex & 1) != 0;
		GameCanvas.messageBox.setLines(this.choiceLines[MessageBox.choiceIndex]);
		MessageBox.choiceIndex = ((MessageBox.choiceIndex) + 1);
	}

	/**
	 * The menu flow of level 13. The parameter named visible shadows the static field and only
	 * feeds the key packing. pageB is a char: a positive pageB on the first call sets key 0x38 and
	 * shows set 0. After that, a zero pageB just shows the next set, and a positive one first
	 * focuses on a target and adds a marker.
	 */
	public final void showMenu(int pageA, char pageB, short visible) {
		long packed = (long) pageA << 32 | (long) pageB << 48 >>> 32 | (long) visible << 48 >>> 48;
		long textKey = packed ^ 0x28b051be0c55L;
		int textA = (int) (textKey >>> 32);
		int textB = (int) (textKey << 32 >>> 48);
		int textC = (int) (textKey << 48 >>> 48);
		long closeKey = packed ^ 0x20a5bd8dacc1L;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;
		if (this.menuLines == null) {

			this.menuLines = Strings2.decodeMenu(textA, (char) textB, (char) textC);
		}

		activeMode = GameFlow.instance;
		int i = this.menuIndex;
		if (pageB > '\0') {

			if (i == 0) {
				this.keyTable = new byte[] { 0x38 };

				if (pageB >= '\0') {

					GameCanvas.messageBox.setLines((this.menuLines[this.menuIndex]));
					this.menuIndex = ((this.menuIndex) + 1);
					return;
				}
			}

			i = this.menuIndex;
		}

		int length = this.menuLines.length;
		if (pageB >= '\0') {
			if (i == length) {
				closeWith((byte) closeA, 170, closeB, 170);
				return;
			}

			i = this.menuIndex;
			if (pageB <= '\0') {
				Camera.snapping = (i & 1) != 0;
				GameCanvas.messageBox.setLines((this.menuLines[this.menuIndex]));
				this.menuIndex = ((this.menuIndex) + 1);
				return;
			}

			length = 4;
		}

		if (i < length) {
			this.optionX = new short[] { 0xc, 0x1e0, 0xe6 };
			this.optionY = new short[] { 0x6e, 0x6e, 12 };
			// Targets are read at menuIndex - 1 because the counter was advanced after the
			// previous set. For example, menuIndex 2 focuses on (480,110) scaled.
			Camera.getInstance().focusOn((this.optionX[this.menuIndex - 1]) * Metrics.scale, (this.optionY[this.menuIndex - 1]) * Metrics.scale);
			Camera.snapping = true;
			MapEntity clockTimer = new MapEntity(-9, this.optionX[this.menuIndex - 1], this.optionY[this.menuIndex - 1], 0x14);

			Level.sprites.addElement(clockTimer);
			Level.refresh(Level.sprites);

			if (pageB <= '\0') {
				i = 0;
				Camera.snapping = (i & 1) != 0;
			}

		} else {
			// From the fourth set on, no marker is added and snapping is off.
			i = 0;
			Camera.snapping = (i & 1) != 0;
		}

		GameCanvas.messageBox.setLines((this.menuLines[this.menuIndex]));
		this.menuIndex = ((this.menuIndex) + 1);

	}

	private static void removeTimer() {
		// Removes every MapEntity in state 1 whose kind is -9. The i-- makes the element that
		// shifts into the freed slot get checked. For example, with markers at 2 and 3, both are
		// removed.
		for (int i = 0; i < Level.sprites.size(); i++) {
			Widget entityA;
			if ((entityA = (Widget) Level.sprites.elementAt(i)).state == 1) {
				MapEntity timer = (MapEntity) entityA;
				if (timer.kind == -9) {
					Level.sprites.removeElement(entityA);
					i--;
				}
			}
		}
	}

	/**
	 * Ends a flow. It resets the page, sets closing, replaces all markers with a single one at
	 * (left,bottom) and focuses the camera there. The closing text is decoded from b in the top
	 * byte and the low 56 bits of top, XORed and split 16/48.
	 */
	private void closeWith(byte b, int left, long top, int bottom) {
		long textKey = ((long) b << 56 | top << 8 >>> 8) ^ 0x2e14fc6d3561L;
		int textA = (int) (textKey >>> 48);
		long textB = textKey << 16 >>> 16;
		this.pageIndex = 0;
		this.closing = true;
		removeTimer();
		MapEntity clockTimer = new MapEntity(-9, left, bottom, 0x14);
		Level.sprites.addElement(clockTimer);
		Level.refresh(Level.sprites);
		Camera.getInstance().focusOn(left * Metrics.scale, bottom * Metrics.scale);
		Camera.snapping = true;
		String[] text = Strings2.decodeStrings((char) textA, textB);
		GameCanvas.messageBox.setLines(text);
	}

	public static void openNext() {
		// The XOR of two constants gives the 16/32/16 arguments for showSteps.
		long key = 0x756cbef3d446L ^ 0x41958960fc3eL;
		int keyA = (int) (key >>> 48);
		int keyB = (int) (key << 16 >>> 32);
		int keyC = (int) (key << 48 >>> 48);
		int i = stepCounter;
		// The counter is mapped to a target index as in showSteps. A new box is opened only while
		// that index is inside optionX, so optionX must already be set. For example, counter 4
		// gives index 2 and opens a box, while counter 5 stays 5 and opens nothing.
		if (i < 3) i = 0;
		else if (i == 3) i = 1;
		else if (i == 4) i = 2;
		if (i < optionX.length) {
			GameCanvas.messageBox = new MessageBox();
			GameCanvas.messageBox.showSteps((char) keyA, keyB, (char) keyC);
		}
	}

	/**
	 * Resets the flow counters and opens the dialog. It leaves the tables and activeMode as they
	 * are.
	 */
	public static void reset() {
		GameCanvas.dialogOpen = true;
		stepCounter = 0;
		optionIndex = 0;
		menuIndex = 0;
		choiceIndex = 0;
		stepIndex = 0;
		answerIndex = 0;
		sequenceIndex = 0;
		closing = false;
		visible = false;

	}

	/**
	 * The constructor sets the static flags, so building a box makes the shared state visible and
	 * not closing. The empty item is bound to this box through ResetAction.
	 */
	public MessageBox() {
		closing = false;
		visible = true;
		padding = 10;
		pageIndex = 0;
		emptyItem = new MenuItem("", new ResetAction(this));
		okItem = new MenuItem(Strings2.dismissLabel, new OkAction());
	}

	public final void onKeyRepeat(int a, char b, char c) {}

	/**
	 * Input is passed to super.update only while visible. While the box is active and has text,
	 * key states 2, 4, 6 and 8 are cleared on each update.
	 */
	public final void update(char eventQueue, int modifier, short keyCode) {
		if (visible) {
			super.update((eventQueue), modifier, (keyCode));
		}
		if (visible && MessageBox.activeMode == GameCanvas.currentLayout && GameCanvas.popup == null && GameCanvas.overlay == null) {
			String[][] text = lines;
			check: {
				if (modifier >= 0) {
					if (text != null) {
						GameCanvas.keyStates[8] = false;
						GameCanvas.keyStates[6] = false;
						GameCanvas.keyStates[4] = false;
						GameCanvas.keyStates[2] = false;
					}
					if (keyCode > 0) break check;
					text = lines;
				}

				if (text == null) return;
			}

			// While pages remain and another layout than Engine.currentState() is current, the
			// three pending flags are cleared.
			if (pageIndex < lines.length - 1 && GameCanvas.currentLayout != Engine.currentState()) {
				GameCanvas.pendingA = GameCanvas.pendingB = GameCanvas.pendingC = false;
			}
		}
	}

	/**
	 * Unlike reset, this also nulls activeMode, the tables and keyCodes. showPrompt, matchesKey
	 * and openNext read those, so they need cinitclone or a show method to rebuild them before
	 * use.
	 */
	public static void clears() {
		MessageBox.activeMode = null;
		MessageBox.menuIndex = 0;
		MessageBox.choiceIndex = 0;
		MessageBox.visible = false;
		MessageBox.stepIndex = 0;
		MessageBox.optionIndex = 0;
		MessageBox.optionX = null;
		MessageBox.optionY = null;
		MessageBox.answerIndex = 0;
		MessageBox.sequenceIndex = 0;
		MessageBox.lastKey = 0;
		MessageBox.keyTable = null;
		MessageBox.stepCounter = 0;
		MessageBox.closing = false;
		MessageBox.keyCodes = null;
	}

	/**
	 * Called to move a box on by one page. Each flow's arguments come from one seed XORed with a
	 * per-flow constant and split as that flow's packing expects. Before the last page it advances
	 * and relayouts, and levels 23 and 9 act when the last page is reached. On the last page it
	 * chains the next step by level or hides the box.
	 */
	static void advanceLine(MessageBox box) {
		long seed = 57772303755875L;
		long promptKey = seed ^ 0x7bb34cb15e9cL;
		int promptA = (int) (promptKey >>> 48);
		int promptB = (int) (promptKey << 16 >>> 32);
		int promptC = (int) (promptKey << 48 >>> 48);
		long menuKey = seed ^ 0x2d849753e6c6L;
		int menuA = (int) (menuKey >>> 32);
		int menuB = (int) (menuKey << 32 >>> 48);
		int menuC = (int) (menuKey << 48 >>> 48);
		long optionsKey = seed ^ 0x7da608b38a0eL;
		int optionsA = (int) (optionsKey >>> 32);
		int optionsB = (int) (optionsKey << 32 >>> 56);
		int optionsC = (int) (optionsKey << 40 >>> 40);
		long closeKey = seed ^ 0xd212ade4a07L;
		int closeA = (int) (closeKey >>> 56);
		long closeB = closeKey << 8 >>> 8;
		long stepsKey = seed ^ 0x721e37821bL;
		int stepsA = (int) (stepsKey >>> 48);
		int stepsB = (int) (stepsKey << 16 >>> 32);
		int stepsC = (int) (stepsKey << 48 >>> 48);
		if (box.pageIndex < box.lines.length - 1) {
			box.pageIndex++;
			MessageBox.visible = true;
			box.layoutText();
			if (Level.levelId == 23) {
				// Once the first answer text reaches its last page, the camera focuses on
				// optionX[0] and a marker is added there.
				if (MessageBox.answerIndex == 1 && box.pageIndex == box.lines.length - 1) {
					Camera.getInstance().focusOn(optionX[0] * Metrics.scale, 20 * Metrics.scale);
					Camera.snapping = true;
					MapEntity gfx = new MapEntity(-9, (optionX[answerIndex - 1]), 50, 20);
					Level.sprites.addElement(gfx);
					Level.refresh(Level.sprites);
					return;
				}
			} else if (Level.levelId == 9) {
				// Once the first option text reaches its last page, the next option step replaces
				// it.
				if (MessageBox.optionIndex == 1 && box.pageIndex == box.lines.length - 1) {
					box.showOptions(optionsA, (byte) optionsB, optionsC);
					return;
				}
			}
		} else {
			// An empty lines array matches neither branch, so nothing happens.
			if (box.pageIndex == box.lines.length - 1) {
				Camera.snapping = false;
				if (0x64 == Level.levelId) {
					GameCanvas.messageBox = null;
					return;
				}
				// When prompts are exhausted, showPrompt is called again, which ends the dialog
				// once stepIndex reaches keyCodes.length + 1.
				if (GameCanvas.currentLayout == MapScreen.instance && box.promptLines != null && MessageBox.stepIndex == box.promptLines.length) {
					box.showPrompt((short) promptA, promptB, (short) promptC);
					return;
				}
				if (Level.levelId == 24) {
					// Steps 3 to 6 each replace the box with a fresh one, after the markers are
					// removed, so the static counter carries on. At 7, the flow closes at
					// (470,168).
					if (MessageBox.stepCounter == 3 || MessageBox.stepCounter == 4 || MessageBox.stepCounter == 5 || MessageBox.stepCounter == 6) {
						MessageBox.removeTimer();
						GameCanvas.messageBox = new MessageBox();
						GameCanvas.messageBox.showSteps((char) stepsA, stepsB, (char) stepsC);
						MessageBox.visible = true;
						return;
					}
					if (MessageBox.stepCounter == 7 && MessageBox.visible && !MessageBox.closing) {
						box.closeWith((byte) closeA, 0x1d6, closeB, 0xa8);
						return;
					}
				} else if (Level.levelId == 25) {
					// There is no return here, so the code below still hides the box.
					if (MessageBox.sequenceIndex == box.sequenceLines.length - 1) GameCanvas.messageBox = null;
				} else if (Level.levelId == 13) {
					box.pageIndex = 0;
					if (!MessageBox.closing) {
						box.showMenu(menuA, (char) menuB, (short) menuC);
						return;
					}
				}
				// Default end: the top is restored and the box is hidden, with activeMode and the
				// counters left unchanged.
				box.textY = 0x5;
				MessageBox.visible = false;
			}
		}
	}
}
