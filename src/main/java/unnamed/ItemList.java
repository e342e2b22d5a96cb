/*
 * A popup list of MenuItem entries that the game shows either as a horizontal bar of square cells
 * (showWithSize, which sets visible) or as a vertical text list (showWithAlign, which clears it).
 * While open it is registered as GameCanvas.activePopup. Each frame, update reads keys and pointer
 * state to move the selection, drag-scroll, start a fling, invoke the chosen item or close.
 * stepScroll eases scrollOffset toward scrollTarget and slides the popup in, and paintList draws
 * whichever layout is active. A show method must run before update or paintList, since both read
 * items and itemCount set there. Several methods pack their char, int and short arguments into a
 * long, XOR it with fixed constants and slice the result into the arguments passed to nested
 * calls.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemList extends Component {
	/**
	 * Lazily built by getInstance and dropped again by clears.
	 */
	private static ItemList instance;
	private Vector items;
	/**
	 * Index into items; clampSelection sends any value outside 0..itemCount-1 back to 0.
	 */
	public int selected;
	public int left;
	public int top;
	public int width;
	public int height;
	/**
	 * Top edge used for the vertical list's clip, hit box and panel; showWithAlign starts it one
	 * row above the screen bottom and stepScroll pulls it toward top.
	 */
	private int viewTop;
	/**
	 * Height of one row in the vertical list, and also the side of each cell in the bar layout,
	 * where cell i starts at i * rowHeight horizontally.
	 */
	public int rowHeight;
	public static Sprite sprite;
	/**
	 * True only for a bar opened by showWithSize; update then hit-tests on X and paintList draws
	 * cells, otherwise rows. Closing also sets it false.
	 */
	private boolean visible = false;
	/**
	 * Offset the scroll is heading for; dragging writes it directly, key moves recentre it on the
	 * selection, and it is clamped to 0..maxScroll except during a drag.
	 */
	private int scrollTarget;
	private int scrollOffset;
	/**
	 * Low four bits carried between easing steps so that fractional progress toward scrollTarget
	 * is not lost.
	 */
	private int scrollRemainder;
	private int scrollDelta;
	/**
	 * Largest in-range scroll offset; 0 when every item fits.
	 */
	private int maxScroll;
	/**
	 * Vertical slide applied at the start of paintList; set to the screen height on show and
	 * halved toward 0 by stepScroll.
	 */
	private int translateY;
	private int itemCount = 0;
	/**
	 * Run when the popup is closed by the back command or a release outside it; both show methods
	 * reset it to null, so callers must set it after showing.
	 */
	public static ActionHandler textRenderer;
	/**
	 * Optional icon id per vertical row, where -1 means no icon; showWithSize and showWithAlign
	 * both reset it.
	 */
	public static short[] iconIds;
	/**
	 * Fling speed set on release; stepScroll adds a tenth of it to scrollOffset each step and
	 * decays it.
	 */
	private int scrollVelocity;
	/**
	 * Overscroll allowance: the bar width or the list height; stepScroll lets scrollOffset run at
	 * most half of it past either end.
	 */
	private int clipWidth;
	/**
	 * scrollOffset at the moment a press lands inside the list; drags are measured from it.
	 */
	private int scrollBase = 0;
	/**
	 * Pointer Y sampled every third tick while dragging, used with lastFrame to estimate fling
	 * speed.
	 */
	private int lastTick;
	/**
	 * True while a press that started inside the list is being tracked, so that its release is not
	 * treated as a tap outside.
	 */
	private boolean animating = false;
	/**
	 * Press time in hundredths of a second, compared against 10 and 20 to tell quick taps from
	 * holds.
	 */
	private long startTime;
	/**
	 * Number of update calls, used to count frames between the last pointer sample and release.
	 */
	private long frameCount;
	private long lastFrame;

	static {
		Static.regClass(112);
		cinitclone();
	}

	/**
	 * Creates the shared list on first use and then keeps returning that same object until clears
	 * drops it.
	 */
	public static ItemList getInstance() {
		return instance == null ? (instance = new ItemList()) : instance;
	}

	/**
	 * Soft-key commands are set up on construction and never again, because both show methods
	 * leave them alone.
	 */
	public ItemList() {
		this.initMenus();
	}

	/**
	 * Command 0 invokes the selected item. Command 1 closes the popup and runs textRenderer; when
	 * middle is positive and no textRenderer is set, it closes without calling one.
	 */
	public final void handleCommand(char high, char middle, int command, int arg, int low) {
		// unpack the keys passed on to the nested calls
		long packed = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
		long selectKey = packed ^ 0x7e2d20468fc8L;
		int selectHigh = (int) (selectKey >>> 48);
		long selectLow = selectKey << 16 >>> 16;
		long closeKey = packed ^ 0x3c1d89eeaab4L;
		int closeA = (int) (closeKey >>> 32);
		int closeB = (int) (closeKey << 32 >>> 48);
		int closeC = (int) (closeKey << 48 >>> 48);
		switch (command) {
		case 0:
			this.invokeSelected((short) selectHigh, selectLow);
			return;
		case 1: {
			this.visible = false;
			GameCanvas.activePopup = null;
			ActionHandler handler = textRenderer;
			if (middle > '\0') {
				if (handler == null) {
					break;
				}
				handler = textRenderer;
			}
			handler.run(closeA, (char) closeB, closeC);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The command ids 0 and 1 match the cases in handleCommand; the select key is only added when
	 * inputMode is 0.
	 */
	public final void initMenus() {
		if (GameCanvas.inputMode == 0) {
			leftCommand = new MenuItem(Strings2.selectText, 0);
		}
		rightCommand = new MenuItem(Strings2.backText, 1);
	}

	/**
	 * An empty vector is ignored and leaves the old state untouched. The selection is only
	 * clamped, not reset, so a previous in-range choice is kept. Example: itemW 20, three items
	 * and border 2 give width 60+4+4 = 68; with x 30, left = 30-34 = -4, which is raised to 0. The
	 * right edge is not pulled in.
	 */
	public final void showWithSize(Vector vec, int x, int itemW, int itemH) {
		if (vec.size() != 0) {
			if (GameCanvas.inputMode > 0) {
				hideSelection = true;
			}
			this.itemCount = vec.size();
			this.translateY = GameCanvas.screenHeight;
			this.visible = true;
			this.width = itemW * this.itemCount + (Metrics.border << 1) + 4;
			if (this.width > GameCanvas.screenWidth) {
				this.width = GameCanvas.screenWidth;
			}
			this.left = x - this.width / 2;
			this.height = itemH + (Metrics.border << 1) + 4;
			if (this.left < 0) {
				this.left = 0;
			}
			// Places the bar above the soft keys with a further two borders of gap.
			this.top = GameCanvas.canvasHeight - GameCanvas.softKeyHeight - this.height
					- (Metrics.border << 1);
			this.viewTop = this.top;
			this.rowHeight = itemH;
			this.items = vec;
			this.clampSelection();
			// Scroll range is the row span minus the inner width. Example: 10 items of height 20
			// in a 176-wide bar with border 2 give 200 - 168 = 32.
			this.maxScroll = this.itemCount * this.rowHeight
					- (this.width - (Metrics.border << 1) - 4);
			if (this.maxScroll < 0) {
				this.maxScroll = 0;
			}
			this.clipWidth = this.width;
			textRenderer = null;
			iconIds = null;
			// Registering as activePopup is the last step, so the canvas only sees a fully
			// laid-out list.
			GameCanvas.activePopup = this;
		}
	}

	/**
	 * Out-of-range values wrap to 0 rather than clamping to the last item. Example: with itemCount
	 * 4, a selected value of 7 becomes 0. With itemCount 0 it becomes 0 as well.
	 */
	private void clampSelection() {
		if (this.selected < 0) {
			this.selected = 0;
		}

		if (this.selected >= this.itemCount) {
			this.selected = 0;
		}
	}

	/**
	 * Lays out a vertical list of at most five visible rows. Width is the widest label plus 20,
	 * kept between a third of the screen and the screen width minus 4. align 0 sits at the left
	 * margin, 1 at the right, and any other value centres it. Example: 8 items with itemHeight 18
	 * give a height of 8*18+4 = 148, then capped to 5*18+4 = 94, and maxScroll = 3*18 = 54. Unlike
	 * showWithSize it resets the selection and scroll to 0.
	 */
	public final void showWithAlign(Vector vec, int align) {
		if (vec.size() != 0) {
			if (GameCanvas.inputMode > 0) {
				hideSelection = true;
			}
			this.rowHeight = Layout.itemHeight;
			iconIds = null;
			this.translateY = GameCanvas.screenHeight;
			this.items = vec;
			this.itemCount = this.items.size();
			this.height = 0;
			this.width = 0;
			for (int i = 0; i < this.itemCount; i++) {
				final MenuItem item = (MenuItem) this.items.elementAt(i);
				final int textWidth;
				// Each label is measured in menuFont plus 20 pixels of padding; only the widest
				// one sets the width.
				if ((textWidth = GameCanvas.menuFont.stringWidth(item.label) + 20) > this.width) {
					this.width = textWidth;
				}
				this.height += this.rowHeight;
			}
			if (this.width < GameCanvas.screenWidth / 3) {
				this.width = GameCanvas.screenWidth / 3;
			}
			if (this.width > GameCanvas.screenWidth - 4) {
				this.width = GameCanvas.screenWidth - 4;
			}
			this.height += 4;
			if (align == 0) {
				this.left = 2 * (GameCanvas.inputMode != 0 ? 2 : 1);
			} else if (align == 1) {
				this.left = GameCanvas.screenWidth - this.width - 2;
			} else {
				this.left = (GameCanvas.screenWidth >> 1) - (this.width >> 1);
			}
			if (this.itemCount > 5) {
				this.height = (Layout.itemHeight * 5) + 4;
			}
			// Default placement rests the list on the soft-key bar; altSkin measures from the
			// canvas height, and short screens under 200 pixels shift it 10 lower.
			this.top = GameCanvas.screenHeight - this.height - Metrics.border
					- GameCanvas.softKeyHeight;
			if (Config.altSkin) {
				this.top = GameCanvas.canvasHeight - GameCanvas.softKeyHeight - this.height - 5;
			}
			if (GameCanvas.screenHeight < 200) {
				this.top += 10;
			}
			// Starting viewTop one row above the screen bottom lets stepScroll animate the list
			// rising to top.
			this.viewTop = GameCanvas.screenHeight - this.rowHeight;
			// In pointer input modes the list is anchored to the canvas bottom and loses its left
			// soft key; inputMode 1 raises it a further 7 pixels.
			if (GameCanvas.inputMode > 0) {
				this.top = GameCanvas.canvasHeight - this.height - Metrics.border - 3;
				if (GameCanvas.inputMode == 1) {
					this.top -= 7;
				}
				leftCommand = null;
			}
			// false selects the vertical behaviour in update and paintList.
			this.visible = false;
			this.selected = 0;
			this.maxScroll = (this.itemCount - 5) * this.rowHeight;
			if (this.maxScroll < 0) {
				this.maxScroll = 0;
			}
			this.scrollTarget = 0;
			this.scrollOffset = 0;
			// Any open text input is closed so that it does not compete with the list for keys.
			if (GameCanvas.inputOpen) {
				GameCanvas.closeInput();
			}
			textRenderer = null;
			// For a vertical list the overscroll allowance is its height, not its width.
			this.clipWidth = this.height;
			GameCanvas.activePopup = this;
		}
	}

	/**
	 * Closes the popup before acting, so a handler that opens another popup is not undone. Items
	 * with an owner go to owner.onSelect. Otherwise, with a non-negative key and no subMenu, the
	 * item's kind and value go to GameCanvas.commandHandler. In the remaining cases the subMenu
	 * handler runs; a negative key always takes this path.
	 */
	private void invokeSelected(short key, long keyBits) {
		long packed = (long) key << 48 | keyBits << 16 >>> 16;
		long ownerKey = packed ^ 0x69a23c5f053aL;
		int ownerA = (int) (ownerKey >>> 48);
		int ownerB = (int) (ownerKey << 16 >>> 48);
		int ownerC = (int) (ownerKey << 32 >>> 32);
		long commandKey = packed ^ 0x2198ff1f6e5L;
		long commandBits = commandKey >>> 16;
		int commandChar = (int) (commandKey << 48 >>> 48);
		long actionKey = packed ^ 0x4230a9a8257cL;
		int actionA = (int) (actionKey >>> 32);
		int actionB = (int) (actionKey << 32 >>> 48);
		int actionC = (int) (actionKey << 48 >>> 48);
		this.visible = false;
		GameCanvas.activePopup = null;
		final MenuItem menuItem;
		// Relies on selected being a valid index, which clampSelection and the wrap checks in
		// update maintain.
		if ((menuItem = (MenuItem) this.items.elementAt(this.selected)).owner != null) {
			menuItem.owner.onSelect((char) ownerA, menuItem.kind, (short) ownerB, ownerC);
			return;
		}
		ActionHandler actionHandler = menuItem.subMenu;
		if (key >= 0) {
			if (actionHandler == null) {
				GameCanvas.commandHandler.dispatch(menuItem.kind, commandBits, menuItem.value,
						(char) commandChar);
				return;
			}
			actionHandler = menuItem.subMenu;
		}
		actionHandler.run(actionA, (char) actionB, actionC);
	}

	public final void update(char high, int middle, short low) {
		long packed = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
		long superKey = packed ^ 0L;
		int superHigh = (int) (superKey >>> 48);
		int superMiddle = (int) (superKey << 16 >>> 32);
		int superLow = (int) (superKey << 48 >>> 48);
		long selectKey = packed ^ 0x114baca90a83L;
		int selectHigh = (int) (selectKey >>> 48);
		long selectLow = selectKey << 16 >>> 16;
		long closeKey = packed ^ 0x537b05012fffL;
		int closeA = (int) (closeKey >>> 32);
		int closeB = (int) (closeKey << 32 >>> 48);
		int closeC = (int) (closeKey << 48 >>> 48);
		// The base component updates first, before any list input is read.
		super.update((char) superHigh, superMiddle, (short) superLow);
		// Counted on every call, so the release code can tell how many frames passed since the
		// last pointer sample.
		this.frameCount += 1L;
		int moved = 0;
		int state;
		// key navigation
		keys: {
			// Depending on the signs of high, middle and low, keys 2 and 4 step the selection back
			// (wrapping below 0 to the last item) and keys 8 and 6 step it forward (wrapping past
			// the end to 0). A step sets moved, which later recentres scrollTarget, and makes the
			// highlight visible again.
			navDone: {
				ItemList upTarget;
				wrapUp: {
					int upPressed;
					checkUp: {
						if (!GameCanvas.isKeyPressed(2)) {
							upPressed = GameCanvas.isKeyPressed(4) ? 1 : 0;
							if (middle <= 0) {
								break checkUp;
							}
							if (upPressed == 0) {
								int downPressed = GameCanvas.isKeyPressed(8) ? 1 : 0;
								ItemList downTarget;
								wrapDown: {
									if (low <= 0) {
										if (downPressed == 0) {
											state = GameCanvas.isKeyPressed(6) ? 1 : 0;
											if (low >= 0) {
												break keys;
											}
											if (state == 0) {
												break navDone;
											}
										}
										moved = 1;
										this.selected++;
										downTarget = this;
										if (high < '\0') {
											break wrapDown;
										}
										downPressed = downTarget.selected;
									}
									if (downPressed > this.itemCount - 1) {
										this.selected = 0;
									}
									downTarget = this;
								}
								downTarget.hideSelection = false;
								if (high >= '\0') {
									break navDone;
								}
							}
						}
						moved = 1;
						this.selected--;
						upTarget = this;
						if (high < '\0') {
							break wrapUp;
						}
						upPressed = upTarget.selected;
					}
					if (upPressed < 0) {
						this.selected = this.itemCount - 1;
					}
					upTarget = this;
				}
				upTarget.hideSelection = false;
			}
			// Only reached when no key moved the selection; pointer handling then starts from
			// whether a press is pending.
			state = GameCanvas.pointerPressed ? 1 : 0;
		}
		// pointer pressed inside the list
		if (high >= '\0') {
			// A press counts only inside the same rectangle the vertical panel is drawn in. It is
			// then consumed and starts a tracked drag from the current offset.
			if (state != 0) {
				state = GameCanvas.isPointerIn(this.left - 2, this.viewTop - 7,
						this.width + 4, this.height + 15) ? 1 : 0;
				if (high >= '\0') {
					if (state != 0) {
						GameCanvas.pointerPressed = false;
						this.scrollBase = this.scrollOffset;
						this.startTime = System.currentTimeMillis() / 10L;
						this.animating = true;
					}
					state = this.animating ? 1 : 0;
				}
			} else {
				state = this.animating ? 1 : 0;
			}
		}
		if (low < 0) {
			if (state != 0) {
				// The bar layout measures drag along X and the vertical list along Y.
				int drag = GameCanvas.dragDistanceY();
				int horizontal = this.visible ? 1 : 0;
				if (high >= '\0') {
					if (horizontal != 0) {
						horizontal = GameCanvas.dragDistanceX();
						drag = horizontal;
					}
				} else {
					drag = horizontal;
				}
				// Hundredths of a second since the press.
				long elapsed = System.currentTimeMillis() / 10L - this.startTime;
				state = GameCanvas.pointerDragged ? 1 : 0;
				// pointer dragged
				if (low < 0) {
					if (state != 0) {
						// Every third tick the pointer Y and frame count are sampled, giving a
						// recent baseline for the fling speed at release.
						int value = GameCanvas.tickCount % 3;
						if (low < 0) {
							if (value == 0) {
								this.lastTick = GameCanvas.pointerY;
								this.lastFrame = this.frameCount;
							}
							this.scrollVelocity = 0;
							value = Math.abs(drag);
						}
						// Movement under 20 * scale pixels is treated as a tap that reselects the
						// row under the pointer; larger moves hide the highlight.
						int threshold = 20 * Metrics.scale;
						ItemList offsetTarget;
						storeOffset: {
							ItemList dragTarget;
							clampTarget: {
								followDrag: {
									checkTime: {
										if (high >= '\0') {
											if (value < threshold) {
												int rowTop = this.viewTop;
												// Row under the pointer, counted in content
												// coordinates. Example: scrollTarget 36, pointerY
												// 130, viewTop 100 and rowHeight 18 give (36+30)/18
												// = 3.
												int index = (this.scrollTarget + GameCanvas.pointerY - rowTop)
														/ this.rowHeight;
												ItemList list = this;
												if (middle >= 0) {
													if (list.visible) {
														int rowLeft = this.left;
														index = (this.scrollTarget + GameCanvas.pointerX - rowLeft)
																/ this.rowHeight;
													}
													this.selected = index;
													list = this;
												}
												list.clampSelection();
											}
											value = MathUtil.abs(drag);
											if (middle <= 0) {
												break checkTime;
											}
											threshold = 20 * Metrics.scale;
										}
										if (value >= threshold) {
											this.hideSelection = true;
											if (middle > 0) {
												break followDrag;
											}
										}
										// Compares elapsed against 10, that is one tenth of a
										// second, as -1, 0 or 1.
										value = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;
									}
									if (middle <= 0) {
										break clampTarget;
									}
									if (value > 0) {
										// A hold shorter than 0.2 s shows the highlight again.
										value = elapsed < 20L ? -1 : elapsed == 20L ? 0 : 1;
										if (low >= 0) {
											break clampTarget;
										}
										if (value < 0) {
											this.hideSelection = false;
										}
									}
								}
								// The target follows the finger from scrollBase. Past either end
								// only a third of the drag is applied, which gives resistance.
								// Example: scrollBase 0 and drag -30 give a target of -10 instead
								// of -30.
								this.scrollTarget = this.scrollBase + drag;
								dragTarget = this;
								if (low > 0) {
									dragTarget.scrollTarget = dragTarget.scrollBase + drag / 3;
									offsetTarget = this;
									break storeOffset;
								}
								value = dragTarget.scrollTarget;
							}
							if (value >= 0) {
								offsetTarget = this;
								if (low <= 0) {
									if (offsetTarget.scrollTarget > this.maxScroll) {
										dragTarget = this;
										dragTarget.scrollTarget = dragTarget.scrollBase + drag / 3;
									}
									offsetTarget = this;
								}
							} else {
								dragTarget = this;
								dragTarget.scrollTarget = dragTarget.scrollBase + drag / 3;
								offsetTarget = this;
							}
						}
						// While dragging, the drawn offset jumps straight to the target with no
						// easing.
						offsetTarget.scrollOffset = offsetTarget.scrollTarget;
					}
					state = GameCanvas.pointerReleased ? 1 : 0;
				}
				// pointer released
				if (low < 0) {
					if (state != 0) {
						state = GameCanvas.isPointerIn(this.left - 2, this.viewTop - 7,
								this.width + 4, this.height + 15) ? 1 : 0;
						if (low <= 0) {
							if (state != 0) {
								// Fling speed comes from the movement since the last sample, not
								// since the press.
								int frames = (int) (this.frameCount - this.lastFrame);
								int distance;
								int result = MathUtil.abs(distance = this.lastTick - GameCanvas.pointerY);
								int limit = 40;
								releaseDone: {
									checkTap: {
										if (low < 0) {
											// A fling starts only when more than 40 pixels were
											// covered within 10 frames and the target is inside
											// 0..maxScroll. Example: a distance of 60 over 3
											// frames gives a velocity of 60/3*10 = 200. Integer
											// division happens before the multiply.
											if (result > limit) {
												result = frames;
												limit = 10;
												if (middle < 0) {
													break checkTap;
												}
												if (result < limit) {
													result = this.scrollTarget;
													if (middle >= 0) {
														if (result > 0) {
															result = this.scrollTarget;
															limit = this.maxScroll;
															if (high < '\0') {
																break checkTap;
															}
															if (result < limit) {
																// fling speed from the last sampled movement
																this.scrollVelocity = distance / frames * 10;
															}
														}
														// -1 marks the sample as used.
														this.lastFrame = -1L;
														result = Math.abs(drag);
													}
												} else {
													this.lastFrame = -1L;
													result = Math.abs(drag);
												}
											} else {
												this.lastFrame = -1L;
												result = Math.abs(drag);
											}
											if (high < '\0') {
												break releaseDone;
											}
											limit = 20 * Metrics.scale;
										}
									}
									// A short move is a tap. Within 0.1 s the highlight is
									// restored, and if it is showing, the row under the pointer is
									// selected and invoked.
									if (result < limit) {
										result = elapsed < 10L ? -1 : elapsed == 10L ? 0 : 1;
										if (low <= 0) {
											if (result <= 0) {
												this.hideSelection = false;
											}
											result = this.hideSelection ? 1 : 0;
										}
										if (high >= '\0') {
											if (result == 0) {
												int rowTop = this.viewTop;
												int index = (this.scrollTarget + GameCanvas.pointerY - rowTop)
														/ this.rowHeight;
												ItemList list = this;
												if (low < 0) {
													if (list.visible) {
														int rowLeft = this.left;
														index = (this.scrollTarget + GameCanvas.pointerX - rowLeft)
																/ this.rowHeight;
													}
													this.selected = index;
													this.clampSelection();
													list = this;
												}
												list.invokeSelected((short) selectHigh, selectLow);
											}
											result = 0;
										}
									} else {
										result = 0;
									}
								}
								// The tap paths leave result at 0, which marks the release as
								// consumed.
								GameCanvas.pointerReleased = (result & 1) != 0;
							}
							state = GameCanvas.pointerReleased ? 1 : 0;
						}
					} else {
						state = GameCanvas.pointerReleased ? 1 : 0;
					}
				}
			} else {
				state = GameCanvas.pointerReleased ? 1 : 0;
			}
		}
		// released outside the list closes it
		if (low <= 0) {
			// A release whose press did not start inside the list closes it and runs textRenderer.
			// A tracked release just ends tracking. With middle positive, the release is consumed
			// either way.
			if (state != 0) {
				boolean tracking = this.animating;
				if (middle > 0) {
					if (!tracking) {
						this.visible = false;
						GameCanvas.activePopup = null;
						if (middle >= 0) {
							if (textRenderer != null) {
								textRenderer.run(closeA, (char) closeB, closeC);
							}
							this.animating = false;
						}
					} else {
						this.animating = false;
					}
					tracking = false;
				}
				GameCanvas.pointerReleased = tracking;
			}
			state = moved;
		}
		if (high >= '\0') {
			if (state == 0) {
				return;
			}
			// Centres the selected row in the width. Example: selected 6, rowHeight 20 and width
			// 100 give 120-50+10 = 80, which is then clamped to 0..maxScroll. The width is used
			// even for the vertical list.
			this.scrollTarget = this.selected * this.rowHeight
					- this.width / 2 + this.rowHeight / 2;
			state = this.scrollTarget;
		}
		ItemList self;
		if (high >= '\0') {
			if (state > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
				return;
			}
			self = this;
			if (low >= 0) {
				self.scrollTarget = 0;
				return;
			}
			state = self.scrollTarget;
		}
		if (state >= 0) {
			return;
		}
		self = this;
		self.scrollTarget = 0;
	}

	/**
	 * Uses the same centring formula as the key path in update, clamped to 0..maxScroll. Example:
	 * with selected 0 the result is negative, so it is raised to 0.
	 */
	public final void clampScroll() {
		this.scrollTarget = this.selected * this.rowHeight - this.width / 2
				+ this.rowHeight / 2;
		if (this.scrollTarget > this.maxScroll) {
			this.scrollTarget = this.maxScroll;
		} else if (this.scrollTarget < 0) {
			this.scrollTarget = 0;
		}
	}

	/**
	 * Applies the slide-in offset first; the bar layout keeps it, while the vertical layout resets
	 * all translation and relies on viewTop for its own animation.
	 */
	public final void paintList(int high, Graphics graphics, int middle, short low) {
		long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
		long superKey = packed ^ 0L;
		int superHigh = (int) (superKey >>> 32);
		int superMiddle = (int) (superKey << 32 >>> 48);
		int superLow = (int) (superKey << 48 >>> 48);
		long itemKey = packed ^ 0x71eeef467b81L;
		int itemA = (int) (itemKey >>> 48);
		int itemB = (int) (itemKey << 16 >>> 32);
		int itemC = (int) (itemKey << 48 >>> 48);
		graphics.translate(0, this.translateY);
		if (this.visible) {
			// horizontal bar layout
			Graphics target = graphics;
			ItemList list = this;
			GameCanvas.resetClip(graphics);
			GameCanvas.skin.drawPanel(graphics, this.left, this.top, this.width, this.height);
			// Moves into the bar's inner area and clips to a single cell-high strip, then shifts
			// left by scrollOffset so that cell i sits at i * rowHeight.
			graphics.translate(this.left + Metrics.border + 2, this.top + Metrics.border + 2);
			graphics.setClip(0, 0, this.width - (Metrics.border << 1) - 4, this.rowHeight);
			graphics.translate(-this.scrollOffset, 0);
			// Only the visible cells are painted. Example: scrollOffset 45, rowHeight 20 and width
			// 100 give cells 2 up to 2+5+2 = 9, capped at itemCount.
			int first = this.scrollOffset / this.rowHeight;
			int start = first;
			if (middle > 0) {
				if (first < 0) {
					start = 0;
				}
				first = start + this.width / this.rowHeight + 2;
			}
			int end = first;
			if (middle > 0) {
				if (first > this.itemCount) {
					end = this.itemCount;
				}
				first = this.hideSelection ? 1 : 0;
			}
			if (high >= 0) {
				if (first == 0) {
					// The highlight goes under the selected cell before the items, unless it is
					// hidden.
					Drawing.drawHighlight(graphics, this.selected * this.rowHeight, 0, this.rowHeight, this.rowHeight);
				}
				first = start;
			}
			int index = first;
			int advance;
			if (high < 0) {
				advance = 0;
			} else {
				advance = 1;
			}
			while (true) {
				Object element;
				if (advance != 0) {
					if (index < end) {
						advance = 0;
						continue;
					}
					element = list;
					if (middle > 0) {
						int current = ((ItemList) element).selected;
						// label of the selected item above the bar
						tooltip: {
							Object selectedItem;
							fetch: {
								if (middle >= 0) {
									if (current < 0) {
										break tooltip;
									}
									selectedItem = list;
									if (low < 0) {
										break fetch;
									}
									current = ((ItemList) selectedItem).selected;
								}
								// The selected item's label is drawn above the bar, only when the
								// selection is a valid index.
								if (current >= list.items.size()) {
									break tooltip;
								}
								selectedItem = list.items.elementAt(list.selected);
							}
							MenuItem item = (MenuItem) selectedItem;
							// Widens the clip so the label can extend beyond the one-row strip.
							target.setClip(list.scrollOffset - 50, -100,
									list.scrollOffset + GameCanvas.screenWidth + 100, list.height + 200);
							int x = list.selected * list.rowHeight + list.rowHeight / 2;
							// When the whole bar fits on screen the label stays centred on its
							// cell. Otherwise it is pushed inward so that it stays within the
							// scrolled screen, 15 pixels from the right edge.
							int span = list.itemCount * list.rowHeight + (Metrics.border << 1) + 10;
							int limit = GameCanvas.screenWidth;
							position: {
								if (middle >= 0) {
									if (span <= limit) {
										break position;
									}
									end = GameCanvas.font.stringWidth(item.label) / 2;
									span = x - end;
									limit = list.scrollOffset;
								}
								if (low > 0) {
									if (span < limit) {
										x = list.scrollOffset + end;
										if (low > 0) {
											break position;
										}
									}
									span = x + end;
									limit = GameCanvas.screenWidth + list.scrollOffset - 15;
								}
								if (low > 0) {
									if (span > limit) {
										span = GameCanvas.screenWidth + list.scrollOffset - end;
										limit = 15;
										x = span - limit;
									}
								} else {
									x = span - limit;
								}
							}
							ActionHandler font = GameCanvas.font;
							String label = item.label;
							int labelX = x;
							int labelY = -Metrics.fontAscent - Metrics.border - 6;
							int raise = Metrics.scale;
							if (middle > 0) {
								// At scale 2 the label is raised a further 15 pixels.
								raise = raise == 2 ? 15 : 0;
							}
							font.drawString(target, label, labelX, labelY - raise, 2);
						}
						GameCanvas.resetClip(target);
						if (low < 0) {
							break;
						}
						ItemList self = this;
						// Base painting runs after the bar, so it draws on top.
						self.superPaint(superHigh, graphics, superMiddle, (short) superLow);
						return;
					}
				} else {
					element = list.items.elementAt(index);
				}
				((MenuItem) element).paint(target, index * list.rowHeight + list.rowHeight / 2,
						(short) itemA, itemB, (char) itemC, list.rowHeight / 2);
				index++;
				advance = 1;
			}
		}
		ItemList self = this;
		if (middle <= 0) {
			self.superPaint(superHigh, graphics, superMiddle, (short) superLow);
			return;
		}
		if (self.itemCount != 0) {
			// vertical list layout
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
			Graphics target = graphics;
			ItemList list = this;
			GameCanvas.resetClip(graphics);
			panel: {
				if (middle > 0) {
					// The panel matches the update hit box; altSkin draws it with drawPanelAlt
					// instead.
					if (!Config.altSkin) {
						GameCanvas.skin.drawPanel(graphics, this.left - 2, this.viewTop - 7,
								this.width + 4, this.height + 15);
						break panel;
					}
					GameCanvas.skin.drawPanelAlt(graphics, this.left - 2, this.viewTop - 7,
							this.width + 4, this.height + 15);
				}
				if (high <= 0) {
					GameCanvas.skin.drawPanel(graphics, this.left - 2, this.viewTop - 7,
							this.width + 4, this.height + 15);
				}
			}
			// Row r is drawn at r * rowHeight - scrollOffset inside a clip of the list area, 3
			// pixels in from the left.
			graphics.setClip(this.left, this.viewTop, this.width, this.height);
			graphics.translate(this.left + 3, this.viewTop + 1);
			graphics.translate(0, -this.scrollOffset);
			// Vertical centring for labels. Example: rowHeight 18 and textHeight 12 give 3.
			int textOffset = (this.rowHeight - Metrics.textHeight) / 2;
			int row = 0;
			int check;
			if (high < 0) {
				check = 0;
			} else {
				check = 1;
			}
			while (true) {
				if (check != 0) {
					if (row >= list.itemCount) {
						break;
					}
					check = 0;
				} else {
					target.setColor(0);
					int offset = list.hideSelection ? 1 : 0;
					if (low >= 0) {
						if (offset == 0) {
							offset = row;
							if (middle >= 0) {
								if (offset == list.selected) {
									// With altSkin the selected row is filled with a solid colour;
									// otherwise the skin draws the selection bar.
									if (Config.altSkin) {
										target.setColor(35217);
										target.fillRect(0, row * list.rowHeight, list.width - 6, list.rowHeight);
										if (high < 0) {
											GameCanvas.skin.drawSelection(target, row * list.rowHeight,
													list.width - 6, list.rowHeight);
										}
									} else {
										GameCanvas.skin.drawSelection(target, row * list.rowHeight,
												list.width - 6, list.rowHeight);
									}
								}
								offset = 0;
							}
						} else {
							offset = 0;
						}
					}
					int textX = offset;
					int flag;
					// When iconIds has an entry for this row other than -1 and Icons has that
					// icon, the icon is drawn at x 3 and the label shifts right by the icon's
					// width.
					if (iconIds != null) {
						flag = row;
						if (low > 0) {
							if (flag < iconIds.length) {
								flag = iconIds[row];
								if (middle > 0) {
									if (flag != -1) {
										flag = iconIds[row];
										if (low >= 0) {
											if (Icons.get((short) flag) != null) {
												textX = Icons.get(iconIds[row]).width;
												Icons.draw(target, iconIds[row], 3,
														row * list.rowHeight + textOffset + 1, 0);
											}
											flag = Config.altSkin ? 1 : 0;
										}
									} else {
										flag = Config.altSkin ? 1 : 0;
									}
								}
							} else {
								flag = Config.altSkin ? 1 : 0;
							}
						}
					} else {
						flag = Config.altSkin ? 1 : 0;
					}
					// altSkin labels use GameCanvas.font; the others use the skin's own text
					// drawing.
					if (flag != 0) {
						GameCanvas.font.drawString(target, ((MenuItem) list.items.elementAt(row)).label,
								textX + 5, row * list.rowHeight + textOffset, 0);
						if (middle <= 0) {
							GameCanvas.skin.drawString(target, ((MenuItem) list.items.elementAt(row)).label,
									textX + 5, row * list.rowHeight + textOffset, 0);
						}
					} else {
						GameCanvas.skin.drawString(target, ((MenuItem) list.items.elementAt(row)).label,
								textX + 5, row * list.rowHeight + textOffset, 0);
					}
					row++;
					check = 1;
				}
			}
		}
		self = this;
		// Base painting comes last, over the list.
		self.superPaint(superHigh, graphics, superMiddle, (short) superLow);
	}

	/**
	 * Advances one frame of animation after update. translateY halves toward 0 because an
	 * arithmetic shift rounds down: 5 goes to 5-3 = 2, then to 1, then to 0. A value of -1 would
	 * stay at -1, which is why it is snapped to 0.
	 */
	public final void stepScroll(int mode, char high, char low) {
		int value = this.translateY;
		if (mode > 0) {
			if (value != 0) {
				this.translateY += -this.translateY >> 1;
			}
			value = this.translateY;
		}
		if (mode >= 0) {
			if (value == -1) {
				this.translateY = 0;
			}
			value = this.scrollVelocity;
		}
		int bound;
		settle: {
			if (mode > 0) {
				if (value != 0) {
					int offset = this.scrollOffset;
					// slow down faster while out of range
					bounce: {
						if (low >= '\0') {
							if (offset >= 0) {
								offset = this.scrollOffset;
								if (mode <= 0) {
									break bounce;
								}
								if (offset <= this.maxScroll) {
									offset = this.scrollOffset;
									break bounce;
								}
							}
							// Out of range, the velocity loses a quarter per step, so a fling past
							// the end slows quickly.
							this.scrollVelocity -= this.scrollVelocity / 4;
							this.scrollOffset += this.scrollVelocity / 20;
							offset = this.scrollVelocity / 10;
						}
						if (high >= '\0') {
							if (offset <= 1) {
								this.scrollVelocity = 0;
							}
							offset = this.scrollOffset;
						}
					}
					int numerator;
					int divisor;
					divide: {
						move: {
							ItemList self;
							if (high >= '\0') {
								// scrollOffset may overshoot by at most half of clipWidth.
								// Reaching that limit stops the fling and points the target back
								// at the nearest end.
								if (offset < 0) {
									numerator = this.scrollOffset;
									divisor = -this.clipWidth / 2;
									if (low <= '\0') {
										break divide;
									}
									if (numerator >= divisor) {
										break move;
									}
									this.scrollOffset = -this.clipWidth / 2;
									this.scrollTarget = 0;
									this.scrollVelocity = 0;
									if (high > '\0') {
										break move;
									}
								}
								self = this;
								if (high < '\0') {
									self.scrollOffset += this.scrollVelocity / 10;
									break move;
								}
								offset = self.scrollOffset;
							}
							if (offset > this.maxScroll) {
								numerator = this.scrollOffset;
								divisor = this.maxScroll + this.clipWidth / 2;
								if (low <= '\0') {
									break divide;
								}
								if (numerator > divisor) {
									this.scrollOffset = this.maxScroll + this.clipWidth / 2;
									this.scrollTarget = this.maxScroll;
									this.scrollVelocity = 0;
									if (high <= '\0') {
										self = this;
										self.scrollOffset += this.scrollVelocity / 10;
									}
								}
							} else {
								self = this;
								self.scrollOffset += this.scrollVelocity / 10;
							}
						}
						// In range, the target follows the flung offset and the velocity loses a
						// tenth each step until velocity/10 reaches 0.
						this.scrollTarget = this.scrollOffset;
						this.scrollVelocity -= this.scrollVelocity / 10;
						numerator = this.scrollVelocity;
						divisor = 10;
					}
					value = numerator / divisor;
					if (mode <= 0) {
						bound = this.scrollTarget;
						break settle;
					}
					if (value != 0) {
						value = this.scrollOffset;
						bound = this.scrollTarget;
						break settle;
					}
					this.scrollVelocity = 0;
					if (low > '\0') {
						value = this.scrollOffset;
						bound = this.scrollTarget;
						break settle;
					}
				}
				value = this.scrollOffset;
			}
			if (mode > 0) {
				if (value < 0) {
					this.scrollTarget = 0;
					if (mode > 0) {
						value = this.scrollOffset;
						bound = this.scrollTarget;
						break settle;
					}
				}
				value = this.scrollOffset;
			}
			bound = this.maxScroll;
			if (low > '\0') {
				if (value > bound) {
					this.scrollTarget = this.maxScroll;
				}
				value = this.scrollOffset;
				bound = this.scrollTarget;
			}
		}
		ItemList self;
		if (high > '\0') {
			// ease the offset toward the target in 1/16 steps
			if (value != bound) {
				// The remainder adds up four times the gap and moves by its sixteenths, which
				// covers about a quarter of the gap per step. Example: target 100 and offset 0
				// give 400, a move of 25 and remainder 0; the next step gives 300, a move of 18
				// and remainder 12.
				this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
				this.scrollRemainder += this.scrollDelta;
				this.scrollOffset += this.scrollRemainder >> 4;
				this.scrollRemainder &= 0xf;
			}
			self = this;
			if (high <= '\0') {
				self.viewTop = self.top;
				return;
			}
			value = self.viewTop;
			bound = this.top;
		}
		if (value > bound) {
			// The step is a quarter of viewTop's distance above top. With mode positive a zero
			// step becomes 1, so the last few pixels still close.
			int step = this.viewTop - this.top >> 2;
			int applied = step;
			if (mode > 0) {
				if (step <= 0) {
					step = 1;
					applied = step;
				}
			} else {
				applied = step;
			}
			this.viewTop -= applied;
		}
		self = this;
		self.viewTop = self.top;
	}

	public static void cinitclone() {
	}

	/**
	 * Resets the shared statics so that the next getInstance builds a new list with no handler or
	 * icons.
	 */
	public static void clears() {
		instance = null;
		sprite = null;
		textRenderer = null;
		iconIds = null;
	}

	/**
	 * Lets the painting code reach the base Component painting, since this class defines its own
	 * paintList.
	 */
	private void superPaint(int high, Graphics graphics, int middle, short low) {
		super.paintList(high, graphics, middle, low);
	}
}
