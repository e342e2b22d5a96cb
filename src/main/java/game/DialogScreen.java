/*
 * Drives a scripted tutorial dialog: it wraps text into pages and draws them in a framed box over
 * the screen stored as owner. It also walks several hint sequences, one per UnitRegistry.scenario
 * value. Static counters (hCount, eCount, fCount, sideCount, pCount, stage, step) keep each
 * sequence's progress across instances. The show methods load their text table once, add a type -9
 * marker entity, aim the camera at it, give the next text to Game.dialog through setPages, and
 * bump their counter. advanceIndex turns pages and, on the last page, picks the next step;
 * matchesKey tests input against the active codes table.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class DialogScreen extends Scale {
	/**
	 * True while the box is shown; setPages sets it, and advanceIndex clears it after the last
	 * page of a sequence that does not continue.
	 */
	public static boolean  visible;

	/**
	 * One value per map step, written into MapScreen's valueB by showMapHint; its length also
	 * bounds the step count there.
	 */
	private static byte[] keys;

	/**
	 * pages holds the wrapped text being shown, one String[] of lines per page; the other arrays
	 * are per-sequence text tables, each loaded on first use.
	 */
	private String[][] pages, items, sideItems, hints, lines, notes, guideLines, steps;
	/**
	 * boxX is a fixed 10-pixel side margin set in the constructor; boxY and boxH are recomputed by
	 * layout for each page.
	 */
	private int pageIndex = 0, boxX, boxY, boxH;

	/**
	 * Progress counters for the hint sequences; each is incremented after its text is shown, so
	 * matchesKey reads codes at counter - 1.
	 */
	public static int fCount, eCount, hCount;
	static int mark;
	/**
	 * stage drives the MenuScreen2 sequence in showStep and step drives the map sequence in
	 * showMapHint.
	 */
	private static int pCount, step, sideCount, stage;
	public static boolean done;

	/**
	 * Key codes accepted by matchesKey for the active sequence; each sequence replaces the whole
	 * array.
	 */
	private static byte[] codes;

	/**
	 * Screen the dialog belongs to; update and paint do nothing unless it is Game.currentScreen.
	 */
	private static BaseScreen3 owner;
	/**
	 * Per-step marker x positions and, where a sequence uses them, y positions, indexed by the
	 * sequence counter.
	 */
	private static short[] offsets, fill;

	String[][] cache;

	/**
	 * done is reset here, so a new dialog reopens input filtering in matchesKey.
	 */
	public DialogScreen() {
		done = false;
		visible = true;
		boxX = 10;
		lSoft = new Label("", new TextListener(this)); 
		rSoft = new Label(Strings2.sel, new ActionListener());
	}

	public final void release(int key, char seed, char salt) {
	}

	public final void update(char key, int seed, short salt) {
		// the three arguments travel packed in one long
		long bits = ((long)key << 48 | (long)seed << 32 >>> 16 | (long)salt << 48 >>> 48) ^ 0L;
		// Unpacking returns key, seed and the low 16 bits of salt unchanged, so the super call
		// gets the original arguments.
		int high = (int)(bits >>> 48);
		int middle = (int)(bits << 16 >>> 32);
		int low = (int)(bits << 48 >>> 48);
		if(visible) {
			super.update((char)high, middle, (short)low);
		}
		// Input is handled only when this dialog's owner is the visible screen and no popup or
		// overlay is above it.
		if(visible && owner == Game.currentScreen && Game.popup == null && Game.overlay == null) {
			String[][] current = this.pages;
			DialogScreen self;
			found:
			{
				if(seed >= 0) {
					if(current != null) {
						boolean[] states2 = Game.buttonStates;
						boolean[] states4 = Game.buttonStates;
						boolean[] states6 = Game.buttonStates;
						// Button state entries 2, 4, 6 and 8 are forced to not pressed while pages
						// exist, so those presses never reach the screen below.
						Game.buttonStates[8] = false;
						states6[6] = false;
						states4[4] = false;
						states2[2] = false;
					}
					self = this;
					if(salt > 0) {
						break found;
					}
					current = self.pages;
				}
				if(current == null) {
					return;
				}
				self = this;
			}

			// While more pages follow the current one, the held, repeat and pressed flags are
			// cleared, except when the current screen is the one BattleView reports.
			if(self.pageIndex < this.pages.length - 1 && Game.currentScreen != BattleView.currentScreen()) {
				Game.inputHeld = false;
				Game.inputRepeat = false;
				Game.inputPressed = false;
			}

		}
	}

	private void layout() {
		boxH = this.pages[this.pageIndex].length * Scale.lineHeight + (Scale.padding << 1);
		if(boxH < (Scale.lineHeight << 1) + (Scale.padding << 1)) {
			boxH = (Scale.lineHeight << 1) + (Scale.padding << 1);
		}

		boxY = 5;
	}

	/**
	 * Incremented once per drawn page; with a positive seed it wraps back to 0 on reaching 8.
	 */
	public byte scrollTicks = 0;

	public final void paint(int key, Graphics g, int seed, short salt) {
		// superHigh, superMiddle and superLow come back as key, the low 16 bits of seed, and salt,
		// and are passed to super.paint.
		long bits = (long)key << 32 | (long)seed << 48 >>> 32 | (long)salt << 48 >>> 48;
		long mapBits = bits ^ 0x2f9f2b33643fL;
		int mapHigh = (int)(mapBits >>> 32);
		int mapMiddle = (int)(mapBits << 32 >>> 48);
		int mapLow = (int)(mapBits << 48 >>> 48);
		long superBits = bits ^ 0L;
		int superHigh = (int)(superBits >>> 32);
		int superMiddle = (int)(superBits << 32 >>> 48);
		int superLow = (int)(superBits << 48 >>> 48);
		if(owner == Game.currentScreen && Game.popup == null && Game.overlay == null) {
			// The background and box are drawn shifted down by Game.offsetY; the text loop later
			// replaces that translation with the scroll translation used for super.paint.
			Game.drawBackground(g);
			g.translate(0, Game.offsetY);
			int blink;
			frame:
			{
				text:
				{
					if(key >= 0) {
						// A hidden dialog blinks: for frames 0 to 2 of each 20 the box and text
						// are skipped.
						if(!visible) {
							blink = Game.frameCounter % 20;
							if(seed < 0) {
								break frame;
							}
							if(blink <= 2) {
								break text;
							}
						}
						SpeechBubble.drawFrame(g, boxX, this.boxY, Game.screenWidth - (boxX << 1), this.boxH, 16777215, 1, (byte)0);
					}

					String[][] current = this.pages;
					if(salt >= 0) {
						if(current == null) {
							break text;
						}
						current = this.pages;
					}

					if(current[this.pageIndex] != null) {
						int shift = 0;
						int length = this.pages[this.pageIndex].length;
						if(key > 0) {
							if(length == 1) {
								shift = 2;
							}
							length = 0;
						}

						int line = length;
						int next;
						if(salt <= 0) {
							next = 0;
						} else {
							next = 1;
						}

						// The loop alternates a bounds check (next = 1) with drawing one line
						// (next = 0); after the last line it exits only through the seed > 0
						// branch.
						while(true) {
							if(next != 0) {
								if(line < this.pages[this.pageIndex].length) {
									next = 0;
									continue;
								}

								scrollTicks++;

								if(seed > 0) {
									DialogScreen self = this;
									if(seed > 0) {
										if(self.scrollTicks >= 8) {
											self = this;
											self.scrollTicks = 0;
										}
									} else {
										self.scrollTicks = 0;
									}

									// On the map screen the translation becomes the map instance
									// offset minus its scroll; elsewhere it becomes the negated
									// camera scroll.
									if(Game.currentScreen == MapScreen.instance) {
										g.translate(-MapScreen.scrollX + MapScreen.getInstance(mapHigh, mapMiddle, (char)mapLow).offsetX, -MapScreen.scrollY + MapScreen.getInstance(mapHigh, mapMiddle, (char)mapLow).offsetY);
										if(key >= 0) {
											break;
										}
									}

									g.translate(-CameraController.getInstance().scrollX, -CameraController.getInstance().scrollY);
									break;
								}
							} else {
								// Lines are centred in the box: y = boxY + boxH/2 - n*lineHeight/2
								// + line*lineHeight - shift; e.g. boxY 5, boxH 28, one line of 10
								// with shift 2 gives 5 + 14 - 5 + 0 - 2 = 12.
								Game.textRenderer.drawString(g, this.pages[this.pageIndex][line], boxX + (Game.screenWidth - (boxX << 1)) / 2, this.boxY + this.boxH / 2 - this.pages[this.pageIndex].length * Scale.lineHeight / 2 + line * Scale.lineHeight - shift, 2);
							}
							++line;
							next = 1;
						}
					}
				}

				blink = visible ? 1 : 0;
			}

			// With a positive key a hidden dialog stops here; otherwise super.paint draws and the
			// blink phase becomes a 10-frame cycle.
			if(key > 0) {
				if(blink == 0) {
					return;
				}

				super.paint(superHigh, g, superMiddle, (short)superLow);
				blink = Game.frameCounter % 10;
			}

			hint:
			{
				if(seed >= 0) {
					// The label is drawn for frames 6 to 9 of each 10-frame cycle; in other frames
					// it is drawn only while Game.flashTimer is positive.
					if(blink > 5) {
						break hint;
					}
					blink = Game.flashTimer;
				}

				if(blink <= 0) {
					return;
				}
			}

			BitmapFont font = Game.fontNormal;
			if(Game.flashTimer > 0) {
				font = Game.fontBold;
			}

			// The label is centred over Game.cells[1], in the bold font while flashTimer runs.
			font.drawString(g, Strings2.sw, Game.cells[1].x + BaseScreen3.gap / 2, Game.cells[1].y + Game.cellHeight / 2 - Scale.fontHeight / 2, 2);
		}
	}

	public final void showMapHint(short key, int seed, short salt) {
		long bits = (long)key << 48 | (long)seed << 32 >>> 16 | (long)salt << 48 >>> 48;
		long mapBits = bits ^ 0x352bc97fe404L;
		int mapHigh = (int)(mapBits >>> 32);
		int mapMiddle = (int)(mapBits << 32 >>> 48);
		int mapLow = (int)(mapBits << 48 >>> 48);
		long textBits = bits ^ 0x6fd02ad551cfL;
		int textHigh = (int)(textBits >>> 32);
		int textMiddle = (int)(textBits << 32 >>> 48);
		int textLow = (int)(textBits << 48 >>> 48);
		// With five keys, steps 0 to 4 each write a key and show a text, step 5 shows a sixth text
		// with no key, and the next call, at step 6, closes the dialog and releases the lock.
		if(step == keys.length + 1) {
			Game.dialog = null;
			Game.dialogLocked = false;
		} else {
			// With a positive seed the step table loads once; otherwise it reloads on every call.
			if(seed > 0) {
				if(this.steps == null) {
					this.steps = Strings2.loadTable(textHigh, (char)textMiddle, (char)textLow);
				}
			} else {
				this.steps = Strings2.loadTable(textHigh, (char)textMiddle, (char)textLow);
			}

			owner = MapScreen.instance;
			visible = true;
			int i = step;
			int max = keys.length;

			// A non-negative key advances step by 1; a negative key adds keys.length without
			// showing anything.
			if(key >= 0) {
				if(i < max) {
					MapScreen.getInstance(mapHigh, mapMiddle, (char)mapLow).valueB = keys[step];
				}
				Game.dialog.setPages(this.steps[step]);
				i = step;
				max = 1;
			}

			step = i + max;
		}
	}

	/**
	 * Each entry of lines becomes one page, wrapped to the box's inner width less 35 * SCALE; the
	 * index is reset and the box resized to page 0.
	 */
	void setPages(String[] lines) {
		this.pages = new String[lines.length][];

		for(int i = 0; i < this.pages.length; ++i) {
			this.pages[i] = Game.textRenderer.wrap(lines[i], Game.screenWidth - (boxX << 1) - 35 * SCALE);
		}

		this.pageIndex = 0;
		this.layout();
		visible = true;
	}

	/**
	 * After a final message has set done, any key matches; otherwise the key must equal
	 * codes[counter - 1] for the running scenario, where counter counts the texts already shown.
	 */
	public static boolean matchesKey(int key) {
		if(done) {
			return true;
		} else {
			switch(UnitRegistry.scenario) {
				case 9:
					if(eCount - 1 < codes.length && key == codes[eCount - 1]) {
						return true;
					}
					break;
				case 23:
					if(sideCount - 1 < codes.length && key == codes[sideCount - 1]) {
						return true;
					}
					break;
				case 25:
					// counter <= codes.length here is the same bound as counter - 1 < codes.length
					// in the cases above.
					if(hCount <= codes.length && key == codes[hCount - 1]) {
						return true;
					}
					break;
				case 57:
					if(pCount <= codes.length && key == codes[pCount - 1]) {
						return true;
					}
			}

			return false;
		}
	}

	public final void open(long key, int seed, BaseScreen3 screen) {
		// key fills the upper bits and seed's 32 bits the lower ones.
		long bits = key << 32 | (long)seed << 32 >>> 32;
		long textBits = bits ^ 0x139558d4b320L;
		int textHigh = (int)(textBits >>> 32);
		int textMiddle = (int)(textBits << 32 >>> 40);
		int textLow = (int)(textBits << 56 >>> 56);
		long messageBits = bits ^ 0x422209de8544L;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		// The hint table is loaded once per instance and reused on later calls.
		if(this.hints == null) {
			this.hints = Strings2.loadLines(textHigh, textMiddle, (byte)textLow);
		}

		owner = screen;
		int i = hCount;
		int max;
		setup:
		{
			if(seed >= 0) {
				// On the first call the four-entry offset, y and code tables are built and, with a
				// non-negative key, hint 0 is shown at once.
				if(i == 0) {
					offsets = new short[]{372, -1, -1, 220};
					fill = new short[]{25, -1, -1, 25};
					codes = new byte[]{52, -1, -1, 24};
					if(key >= 0L) {
						i = hCount;
						max = 1;
						break setup;
					}
				}
				i = hCount;
			}
			max = this.hints.length;
			// Once every hint has been shown, the closing message is shown at (170, 150) in place
			// of another hint.
			if(key > 0L) {
				if(i == max) {
					this.showMessage((byte)messageHigh, 170, messageLow, 150);
					return;
				}
				i = hCount;
				max = 1;
			}
		}

		// With a positive key this holds when hCount is 1, so markers placed earlier are removed
		// before the second hint.
		if(i == max) {
			removeMarkers();
		}

		// The marker's y comes from fill, while the camera below always aims at y = 20 * SCALE.
		MapEntity marker = new MapEntity(-9, offsets[hCount], fill[hCount], 20);
		UnitRegistry.entries.addElement(marker);
		UnitRegistry.refresh(UnitRegistry.entries);
		CameraController.getInstance().setTarget(offsets[hCount] * SCALE, 20 * SCALE);
		CameraController.snapping = true;
		Game.dialog.setPages(this.hints[hCount]);
		++hCount;
	}

	private void showStep(char key, int seed, char salt) {
		long bits = (long)key << 48 | (long)seed << 32 >>> 16 | (long)salt << 48 >>> 48;
		long textBits = bits ^ 0x2e0ba211f5eL;
		int textHigh = (int)(textBits >>> 32);
		long textLow = textBits << 32 >>> 32;
		long menuBits = bits ^ 0x119773c24be9L;
		int menuHigh = (int)(menuBits >>> 32);
		int menuMiddle = (int)(menuBits << 32 >>> 48);
		int menuLow = (int)(menuBits << 48 >>> 48);
		if(this.lines == null) {
			this.lines = Strings2.loadGroups(textHigh, textLow);
		}

		owner = MenuScreen2.instance;
		int at = stage;
		// The five marker positions are built only at stage 0, from menu button positions and
		// counters, and reused by later stages.
		if(salt >= '\0') {
			if(at == 0) {
				offsets = new short[]{(short)(MenuScreen2.getInstance(menuHigh, menuMiddle, menuLow).buttons[0].pos * UnitRegistry.cellSize + 12), (short)(MenuScreen2.itemButton.pos + 12), (short)MenuScreen2.coinCount, (short)MenuScreen2.player.layer, (short)(MenuScreen2.exitButton.pos + 12)};
				fill = new short[]{36, 36, (short)(MenuScreen2.cycleCounter + 15), 36, 36};
			}
			at = stage;
		}

		// pick the marker slot for the current stage
		int slot = at;
		// For non-negative arguments, with seed and salt positive, stages 0 to 2 pick slot 0 and
		// stages 3, 4, 5, 6 pick slots 1 to 4; each branch leaves at = stage and limit = 3.
		int limit = 3;
		select:
		{
			if(key >= '\0') {
				if(at < limit) {
					slot = 0;
					if(seed >= 0) {
						at = stage;
						limit = 3;
						break select;
					}
				}
				at = slot;
				limit = 3;
			}

			if(key >= '\0') {
				if(at == limit) {
					slot = 1;
					if(seed > 0) {
						at = stage;
						limit = 3;
						break select;
					}
				}
				at = slot;
				limit = 4;
			}

			if(key >= '\0') {
				if(at == limit) {
					slot = 2;
					if(salt > '\0') {
						at = stage;
						limit = 3;
						break select;
					}
				}
				at = slot;
				limit = 5;
			}

			if(key >= '\0') {
				if(at == limit) {
					slot = 3;
					if(seed > 0) {
						at = stage;
						limit = 3;
						break select;
					}
				}
				at = slot;
				limit = 6;
			}

			if(salt >= '\0') {
				if(at == limit) {
					slot = 4;
				}
				at = stage;
				limit = 3;
			}
		}

		marker:
		{
			place:
			{
				// A new marker is added for stages 0 to 2, 4 and 5; stages 3 and 6 keep markers
				// already placed.
				if(salt >= '\0') {
					if(at < limit) {
						break place;
					}
					at = stage;
					limit = 4;
				}

				if(salt >= '\0') {
					if(at == limit) {
						break place;
					}
					at = stage;
					limit = 5;
				}

				// A negative key only clears the menu's slotItem and shows nothing.
				if(key < '\0') {
					MenuScreen2.getInstance(at, limit, menuLow).slotItem = null;
					return;
				}

				if(at != limit) {
					break marker;
				}
			}

			MapEntity entity = new MapEntity(-9, offsets[slot], fill[slot], 20);
			UnitRegistry.entries.addElement(entity);
			UnitRegistry.refresh(UnitRegistry.entries);
		}

		// The camera aims at the chosen slot at a fixed y of 36 * SCALE; the text shown is indexed
		// by stage, not by slot.
		CameraController.getInstance().setTarget(offsets[slot] * SCALE, 36 * SCALE);
		CameraController.snapping = true;
		Game.dialog.setPages(this.lines[stage]);
		++stage;
		at = menuHigh;
		limit = menuMiddle;
		MenuScreen2.getInstance(at, limit, menuLow).slotItem = null;
	}

	/**
	 * Ends a sequence: done makes matchesKey accept any key and stops the done-guarded branches of
	 * advanceIndex from repeating; earlier markers are replaced by one at (x, y).
	 */
	private void showMessage(byte key, int x, long seed, int y) {
		long bits = ((long)key << 56 | seed << 8 >>> 8) ^ 0x2e14fc6d3561L;
		int high = (int)(bits >>> 48);
		long low = bits << 16 >>> 16;
		pageIndex = 0;
		done = true;
		removeMarkers();
		MapEntity marker = new MapEntity(-9, x, y, 20);
		UnitRegistry.entries.addElement(marker);
		UnitRegistry.refresh(UnitRegistry.entries);
		CameraController.getInstance().setTarget(x * SCALE, y * SCALE);
		CameraController.snapping = true;
		String[] arr = Strings2.splitText((char)high, low);
		Game.dialog.setPages(arr);
	}

	static void advanceIndex(DialogScreen dialog) {
		// The values derived from this fixed seed are used only as the arguments of the show calls
		// below.
		long seed = 57772303755875L;
		long mapBits = seed ^ 0x7bb34cb15e9cL;
		int mapHigh = (int)(mapBits >>> 48);
		int mapMiddle = (int)(mapBits << 16 >>> 32);
		int mapLow = (int)(mapBits << 48 >>> 48);
		long guideBits = seed ^ 0x2d849753e6c6L;
		int guideHigh = (int)(guideBits >>> 32);
		int guideMiddle = (int)(guideBits << 32 >>> 48);
		int guideLow = (int)(guideBits << 48 >>> 48);
		long itemBits = seed ^ 0x7da608b38a0eL;
		int itemHigh = (int)(itemBits >>> 32);
		int itemMiddle = (int)(itemBits << 32 >>> 56);
		int itemLow = (int)(itemBits << 40 >>> 40);
		long messageBits = seed ^ 0xd212ade4a07L;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		long stepBits = seed ^ 0x721e37821bL;
		int stepHigh = (int)(stepBits >>> 48);
		int stepMiddle = (int)(stepBits << 16 >>> 32);
		int stepLow = (int)(stepBits << 48 >>> 48);
		// Before the last page the index just advances and the box is resized; two scenarios act
		// when the new page becomes the last one.
		if(dialog.pageIndex < dialog.pages.length - 1) {
			++dialog.pageIndex;
			visible = true;
			dialog.layout();
			if(UnitRegistry.scenario == 23) {
				// Scenario 23: when the first side text reaches its last page, the camera and a
				// marker go to offsets[0], y 50.
				if(sideCount == 1 && dialog.pageIndex == dialog.pages.length - 1) {
					CameraController.getInstance().setTarget(offsets[0] * SCALE, 20 * SCALE);
					CameraController.snapping = true;
					MapEntity marker = new MapEntity(-9, offsets[sideCount - 1], 50, 20);
					UnitRegistry.entries.addElement(marker);
					UnitRegistry.refresh(UnitRegistry.entries);
					return;
				}
			} else if(UnitRegistry.scenario == 9 && eCount == 1 && dialog.pageIndex == dialog.pages.length - 1) {
				// Scenario 9: reaching the last page of the first item text shows the next item
				// text at once.
				dialog.showItemHint(itemHigh, (byte)itemMiddle, itemLow);
				return;
			}
		} else if(dialog.pageIndex == dialog.pages.length - 1) {
			CameraController.snapping = false;
			if(100 == UnitRegistry.scenario) {
				Game.dialog = null;
				return;
			}

			// The map sequence continues only when step equals the step table's length.
			if(Game.currentScreen == MapScreen.instance && dialog.steps != null && step == dialog.steps.length) {
				dialog.showMapHint((short)mapHigh, mapMiddle, (short)mapLow);
				return;
			}

			if(UnitRegistry.scenario == 24) {
				// Stages 3 to 6 each open a fresh dialog for the next menu step after clearing
				// markers; stage 7 shows the closing message once.
				if(stage == 3 || stage == 4 || stage == 5 || stage == 6) {
					removeMarkers();
					Game.dialog = new DialogScreen();
					Game.dialog.showStep((char)stepHigh, stepMiddle, (char)stepLow);
					visible = true;
					return;
				}

				if(stage == 7 && visible && !done) {
					dialog.showMessage((byte)messageHigh, 470, messageLow, 168);
					return;
				}
			} else if(UnitRegistry.scenario == 25) {
				// Scenario 25 drops the dialog when hCount is one below the hint count; the box is
				// still hidden below.
				if(hCount == dialog.hints.length - 1) {
					Game.dialog = null;
				}
			} else if(UnitRegistry.scenario == 13) {
				// Scenario 13 returns to page 0 and, until done, shows the next guide text.
				dialog.pageIndex = 0;
				if(!done) {
					dialog.showGuideHint(guideHigh, (char)guideMiddle, (short)guideLow);
					return;
				}
			}

			dialog.boxY = 5;
			visible = false;
		}

	}

	/**
	 * Full reset: counters, owner and every shared table, keys included, are cleared; cinitclone
	 * must run again before showMapHint can read keys.
	 */
	public static void clears() {
		owner = null;
		fCount = 0;
		pCount = 0;
		visible = false;
		step = 0;
		eCount = 0;
		offsets = null;
		fill = null;
		sideCount = 0;
		hCount = 0;
		mark = 0;
		codes = null;
		stage = 0;
		done = false;
		keys = null;
	}

	/**
	 * Locks the dialog and zeroes the counters but keeps owner, mark, keys and the offset, fill
	 * and code tables.
	 */
	public static void reset() {
		Game.dialogLocked = true;
		stage = 0;
		hCount = 0;
		fCount = 0;
		eCount = 0;
		sideCount = 0;
		step = 0;
		pCount = 0;
		done = false;
		visible = false;
	}

	public final void showItemHint(int key, byte seed, int salt) {
		long bits = (long)key << 32 | (long)seed << 56 >>> 32 | (long)salt << 40 >>> 40;
		long textBits = bits ^ 0x16df790094adL;
		int textHigh = (int)(textBits >>> 56);
		int textMiddle = (int)(textBits << 8 >>> 32);
		int textLow = (int)(textBits << 40 >>> 40);
		long messageBits = bits ^ 0x7087226dc009L;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		// offsets and codes are rebuilt with the same three values on every call.
		if(this.items == null) {
			this.items = Strings2.loadText((byte)textHigh, textMiddle, textLow);
		}

		owner = GameScreen2.instance;
		offsets = new short[3];
		offsets[0] = 180;
		offsets[1] = 312;
		offsets[2] = 720;
		codes = new byte[]{108, 100, 107};
		int i = eCount;
		// With seed and salt positive: call 1 shows item 0 with no marker; later calls aim the
		// camera and put a marker (y 50) at offsets[eCount]; at eCount 3 the closing message at
		// (288, 150) replaces the item.
		if(seed > 0) {
			if(i != 0) {
				int snap = eCount;
				if(salt > 0) {
					if(snap == offsets.length) {
						this.showMessage((byte)messageHigh, 288, messageLow, 150);
						return;
					}

					CameraController.getInstance().setTarget(offsets[eCount] * SCALE, 20 * SCALE);
					snap = 1;
				}

				// When salt is not positive, snapping follows eCount's parity.
				CameraController.snapping = (snap & 1) != 0;
			}
			i = eCount;
		}

		if(salt >= 0) {
			if(i != 0) {
				MapEntity marker = new MapEntity(-9, offsets[eCount], 50, 20);
				UnitRegistry.entries.addElement(marker);
				UnitRegistry.refresh(UnitRegistry.entries);
			}

			Game.dialog.setPages(this.items[eCount]);
			i = eCount + 1;
		}
		eCount = i;
	}

	public final void showGuideHint(int key, char seed, short salt) {
		long bits = (long)key << 32 | (long)seed << 48 >>> 32 | (long)salt << 48 >>> 48;
		long textBits = bits ^ 0x28b051be0c55L;
		int textHigh = (int)(textBits >>> 32);
		int textMiddle = (int)(textBits << 32 >>> 48);
		int textLow = (int)(textBits << 48 >>> 48);
		long messageBits = bits ^ 0x20a5bd8dacc1L;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		if(this.guideLines == null) {
			this.guideLines = Strings2.loadSet(textHigh, (char)textMiddle, (char)textLow);
		}

		owner = GameScreen2.instance;
		int i = fCount;
		// With a positive seed the first call sets a single code and shows guide text 0 with no
		// marker.
		if(seed > '\0') {
			if(i == 0) {
				codes = new byte[]{56};
				if(seed >= '\0') {
					Game.dialog.setPages(this.guideLines[fCount]);
					++fCount;
					return;
				}
			}
			i = fCount;
		}

		int max = this.guideLines.length;
		if(seed >= '\0') {
			// After every guide text has been shown, the closing message at (170, 170) replaces
			// the next text.
			if(i == max) {
				this.showMessage((byte)messageHigh, 170, messageLow, 170);
				return;
			}

			i = fCount;
			if(seed <= '\0') {
				CameraController.snapping = (i & 1) != 0;
				Game.dialog.setPages(this.guideLines[fCount]);
				++fCount;
				return;
			}
			// With a positive seed, texts 1 to 3 each get a marker and camera target from offsets
			// and fill at fCount - 1; from fCount 4 on snapping turns off and no marker is placed.
			max = 4;
		}

		if(i < max) {
			offsets = new short[]{12, 480, 230};
			fill = new short[]{110, 110, 12};
			CameraController.getInstance().setTarget(offsets[fCount - 1] * SCALE, fill[fCount - 1] * SCALE);
			CameraController.snapping = true;
			MapEntity marker = new MapEntity(-9, offsets[fCount - 1], fill[fCount - 1], 20);
			UnitRegistry.entries.addElement(marker);
			UnitRegistry.refresh(UnitRegistry.entries);
			if(seed <= '\0') {
				i = 0;
				CameraController.snapping = (i & 1) != 0;
			}
		} else {
			i = 0;
			CameraController.snapping = (i & 1) != 0;
		}

		Game.dialog.setPages(this.guideLines[fCount]);
		++fCount;
	}

	public final void showSideHint(int key, short seed, short salt) {
		long bits = (long)key << 32 | (long)seed << 48 >>> 32 | (long)salt << 48 >>> 48;
		long textBits = bits ^ 0x53ff109cf101L;
		int textHigh = (int)(textBits >>> 48);
		int textMiddle = (int)(textBits << 16 >>> 32);
		int textLow = (int)(textBits << 48 >>> 48);
		long messageBits = bits ^ 0x2a93af373389L;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		if(this.sideItems == null) {
			this.sideItems = Strings2.loadStrings((char)textHigh, textMiddle, (short)textLow);
		}

		owner = GameScreen2.instance;
		offsets = new short[3];
		offsets[0] = 865;
		offsets[1] = 445;
		offsets[2] = 95;
		codes = new byte[]{57, 104, 58, 100, 107};
		int i = sideCount;
		// Only a negative salt shows anything; otherwise sideCount is written back unchanged.
		if(salt < 0) {
			// The first side text gets no marker here, since advanceIndex adds it on that text's
			// last page; later ones aim at offsets[sideCount], and at sideCount 3 the closing
			// message at (640, 150) is shown.
			if(i != 0) {
				int snap = sideCount;
				if(key >= 0) {
					if(snap == offsets.length) {
						this.showMessage((byte)messageHigh, 640, messageLow, 150);
						return;
					}

					CameraController.getInstance().setTarget(offsets[sideCount] * SCALE, 20 * SCALE);
					snap = 1;
				}

				CameraController.snapping = (snap & 1) != 0;
				MapEntity marker = new MapEntity(-9, offsets[sideCount], 50, 20);
				UnitRegistry.entries.addElement(marker);
				UnitRegistry.refresh(UnitRegistry.entries);
			}

			Game.dialog.setPages(this.sideItems[sideCount]);
			i = sideCount + 1;
		}
		sideCount = i;
	}

	/**
	 * Restores the starting counters and builds the five map-step keys; owner and the offset, fill
	 * and code tables are left as they are.
	 */
	public static void cinitclone() {
		fCount = 0;
		pCount = 0;
		visible = false;
		step = 0;
		eCount = 0;
		sideCount = 0;
		hCount = 0;
		mark = 0;
		stage = 0;
		done = false;
		keys = new byte[]{3, 7, 4, 1, 5};
	}

	static {
		// Runs once at class load, registering with Static.regClass and then setting the starting
		// state.
		Static.regClass(16);
		cinitclone();
	}

	// drops every camera marker (type -9) from the entity list
	private static void removeMarkers() {
		for(int i = 0; i < UnitRegistry.entries.size(); i++) {
			Component entry;
			// Only entries whose mode is 1 are cast to MapEntity and checked for type -9.
			if(1 == (entry = (Component)UnitRegistry.entries.elementAt(i)).mode && ((MapEntity)entry).type == -9) {
				UnitRegistry.entries.removeElement(entry);
				// removeElement shifts later entries down by one, so the index steps back; without
				// it the entry after each removed marker would be skipped.
				--i;
			}
		}

	}

	public static void showNext() {
		long bits = 0x756cbef3d446L ^ 0x41958960fc3eL;
		int high = (int)(bits >>> 48);
		int middle = (int)(bits << 16 >>> 32);
		int low = (int)(bits << 48 >>> 48);
		int i;
		// stage maps to a marker slot: below 3 gives 0, 3 gives 1, 4 gives 2, and higher stages
		// keep their own value; e.g. stage 5 against five offsets fails the check and nothing
		// opens.
		if((i = stage) < 3) {
			i = 0;
		} else if(i == 3) {
			i = 1;
		} else if(i == 4) {
			i = 2;
		}

		// offsets must already hold the menu positions built by showStep at stage 0.
		if(i < offsets.length) {
			Game.dialog = new DialogScreen();
			Game.dialog.showStep((char)high, middle, (char)low);
		}

	}

	public final void enter(BaseScreen3 screen, char key, short seed, int salt) {
		long bits = (long)key << 48 | (long)seed << 48 >>> 16 | (long)salt << 32 >>> 32;
		long textBits = bits ^ 0x13cc54d857bbL;
		int textHigh = (int)(textBits >>> 32);
		int textMiddle = (int)(textBits << 32 >>> 48);
		int textLow = (int)(textBits << 48 >>> 48);
		long messageBits = bits ^ 0x72e15d9b5f2eL;
		int messageHigh = (int)(messageBits >>> 56);
		long messageLow = messageBits << 8 >>> 8;
		if(this.notes == null) {
			this.notes = Strings2.loadList(textHigh, (char)textMiddle, (short)textLow);
		}

		owner = screen;
		int i = pCount;
		// The first call sets one offset (192) and one code, puts the marker 12 pixels right of it
		// at y 135, and shows note 0.
		if(seed >= 0) {
			if(i == 0) {
				offsets = new short[]{192};
				codes = new byte[]{56};
				// The marker sits 12 pixels right of the stored offset; the camera target uses the
				// same x, scaled.
				MapEntity marker = new MapEntity(-9, offsets[pCount] + 12, 135, 20);
				UnitRegistry.entries.addElement(marker);
				UnitRegistry.refresh(UnitRegistry.entries);
				CameraController.getInstance().setTarget((offsets[pCount] + 12) * SCALE, 130 * SCALE);
				Game.dialog.setPages(this.notes[pCount]);
				++pCount;
				return;
			}
			i = pCount;
		}

		// With a non-negative key, once every note has been shown the closing message at (180,
		// 240) is shown; otherwise i = 1 turns camera snapping on.
		if(key >= '\0') {
			if(i == this.notes.length) {
				this.showMessage((byte)messageHigh, 180, messageLow, 240);
				return;
			}
			i = 1;
		}

		CameraController.snapping = (i & 1) != 0;
		Game.dialog.setPages(this.notes[pCount]);
		++pCount;
	}
}
