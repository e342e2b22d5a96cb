/*
 * Pops up one shared list of Widget2 rows, either as a vertical list near the bottom of the screen
 * (setItems) or as a horizontal strip of cells (showList, which sets framed), and registers itself
 * as GameState2.activeMenu until it is closed. handleInput takes the frame's key and pointer
 * input: keys move the selection and wrap it, a press inside the box starts a drag that scrolls
 * the list, and a short tap or a command activates the selected row. update animates the shared
 * scroll fields each frame by easing scrollX toward scrollOffset and applying flick velocity, and
 * paint draws the rows at scrollX. Closing clears activeMenu and runs closeAction. Both setup
 * methods set closeAction and iconIds to null, so callers must assign those after calling them.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenu extends Scale {
	/**
	 * The single shared menu, created on first use by getInstance and set to null again by clears.
	 */
	private static ListMenu instance;

	/**
	 * The rows, each cast to Widget2 when painted or activated; setItems and showList replace the
	 * whole Vector.
	 */
	private Vector items;
	/**
	 * Index into items; clampSelection sends any value outside 0 to count - 1 back to 0.
	 */
	public int selected;

	/**
	* Details about the menu, used for positioning and sizing when drawing the menu on the screen.
	**/
	public int left, top, width, height;
	/**
	 * Current top of the vertical list area. The press hit test, the panel and the clip in paint
	 * are all placed from it rather than from top.
	 */
	private int listY;
	/**
	 * Row height in the vertical list; in the strip it is the cell pitch along x, so the same
	 * divisions turn a pointer position into an index.
	 */
	public int itemHeight;

	/**
	* The theme for drawing the menu.
	**/
	public static Panel theme;

	/**
	 * True only for the horizontal strip built by showList; paint and the drag code switch between
	 * the x and y axes on it.
	 */
	private boolean framed = false;

	/**
	 * Target scroll position in pixels, kept between 0 and maxScroll except while dragging past an
	 * end.
	 */
	private int scrollOffset;

	/**
	 * Scroll position actually drawn; update eases it toward scrollOffset and may let it overshoot
	 * by up to half of listWidth during a flick.
	 */
	private int scrollX;

	/**
	 * Sub-pixel remainder of the easing in sixteenths of a pixel; only its low four bits are kept
	 * between frames.
	 */
	private int scrollFrac;

	/**
	 * Last easing step, which is four times the remaining gap between scrollOffset and scrollX.
	 */
	private int scrollDelta;
	/**
	 * Largest scrollOffset, worked out from count, the row pitch and the visible length; never
	 * below 0.
	 */
	private int maxScroll;

	/**
	 * Vertical offset used to slide the menu in from below. Both setup methods start it at the
	 * screen height.
	 */
	private int offsetY;
	/**
	 * Number of rows taken from items; the wrap, clamp and draw loops all bound their indexes with
	 * it.
	 */
	private int count = 0;
	public static TextRenderer closeAction;
	/**
	 * Optional sprite id for each row of the vertical list; -1 or a short array leaves a row
	 * without an icon.
	 */
	public static short[] iconIds;

	/**
	 * Flick speed in pixels per ten frames, set on release and decayed in update.
	 */
	private int velocity;
	/**
	 * Visible length along the scroll axis: the strip's width, or the vertical list's height.
	 */
	private int listWidth;
	/**
	 * scrollX when the drag began; drag deltas are added to it.
	 */
	private int lastScroll = 0;
	/**
	 * Pointer y sampled every third frame while dragging, and measured against the release point
	 * to find the flick distance.
	 */
	private int sampleY;
	private boolean dragging = false;
	public boolean moveStep;
	/** The rows are a box's commands: a plain row fires as a soft key does. */
	public boolean commands;

	/**
	 * Press time in hundredths of a second; elapsed values of 10 and 20 are 100 ms and 200 ms.
	 */
	private long startTime;
	/**
	 * Counts calls to handleInput, which gives markFrame and the release code a frame clock.
	 */
	private long frameCount;
	/**
	 * Frame of the last drag sample; set to -1 once a release has been handled.
	 */
	private long markFrame;

	public ListMenu() {
		initCommands();
	}

	/**
	 * Lazily creates the one instance and returns it on every later call.
	 */
	public static ListMenu getInstance() {
		if(instance == null) {
			return instance = new ListMenu();
		}

		return instance;
	}

	public final void handleInput(char keyHigh, int keyMid, short keyLow) {
		// the three arguments are packed into one key that is split up again for the nested calls
		long packed = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
		// XOR with zero leaves the packed key unchanged, so the parent receives the same three
		// values.
		long superKey = packed ^ 0L;
		int superHigh = (int)(superKey >>> 48);
		int superMid = (int)(superKey << 16 >>> 32);
		int superLow = (int)(superKey << 48 >>> 48);
		long activateKey = packed ^ 0x114baca90a83L;
		int activateHigh = (int)(activateKey >>> 48);
		long activateLow = activateKey << 16 >>> 16;
		long executeKey = packed ^ 0x537b05012fffL;
		int execA = (int)(executeKey >>> 32);
		int execB = (int)(executeKey << 32 >>> 48);
		int execC = (int)(executeKey << 48 >>> 48);
		super.handleInput((char)superHigh, superMid, (short)superLow);

		// Advances the private frame clock before any sample or release uses it.
		frameCount += 1L;

		int moved = 0;
		int state;

		// key navigation
		keys: {
			navigated: {
				movedUp: {
					int upPressed;
					checkUp: {
						// Codes 2 and 4 lead to the decrement below, codes 8 and 6 to the
						// increment; which path runs also depends on the signs of the three
						// arguments.
						if(!GameState2.isKeyPressed(2)) {
							upPressed = GameState2.isKeyPressed(4)?1:0;
							if(keyMid <= 0) {
								break checkUp;
							}

							if(upPressed == 0) {
								int downPressed = GameState2.isKeyPressed(8)?1:0;
								checkDown: {
									if(keyLow <= 0) {
										if(downPressed == 0) {
											state = GameState2.isKeyPressed(6)?1:0;
											if(keyLow >= 0) {
												break keys;
											}

											if(state == 0) {
												break navigated;
											}
										}

										// moved records a key move, and later in this method it
										// triggers the recentering of scrollOffset.
										moved = 1;
										selected++;
										if(keyHigh < '\0') {
											break checkDown;
										}

										downPressed = selected;
									}

									// Wraps forward: with count 5, going from index 4 to 5 sets
									// selected back to 0.
									if(downPressed > count - 1) {
										selected = 0;
									}
								}

								// Any key move brings the highlight back, even after a drag or
								// touch mode hid it.
								noSelection = false;
								if(keyHigh >= '\0') {
									break navigated;
								}
							}
						}

						moved = 1;
						selected--;
						if(keyHigh < '\0') {
							break movedUp;
						}

						upPressed = selected;
					}

					// Wraps backward: going from index 0 to -1 sets selected to count - 1.
					if(upPressed < 0) {
						selected = count - 1;
					}
				}

				noSelection = false;
			}

			state = GameState2.pointerPressed?1:0;
		}

		// pointer pressed inside the menu starts a drag
		if(keyHigh >= '\0') {
			if(state != 0) {
				// The hit box matches the panel paint draws around the vertical list, which spans
				// 2 pixels wider each side, 7 above and 8 below.
				state = GameState2.isPointerIn(left - 2, listY - 7, width + 4, height + 15)?1:0;
				if(keyHigh >= '\0') {
					if(state != 0) {
						// The press is consumed here, so no other handler sees it. scrollX is
						// stored as the base for the drag deltas.
						GameState2.pointerPressed = false;
						lastScroll = scrollX;
						startTime = System.currentTimeMillis() / 10L;
						dragging = true;
					}

					state = dragging?1:0;
				}
			} else {
				state = dragging?1:0;
			}
		}

		if(keyLow < 0) {
			if(state != 0) {
				int delta = GameState2.getDeltaY();
				// The strip scrolls along x, so in framed mode the drag delta comes from getDeltaX
				// instead of getDeltaY.
				int horizontal = framed?1:0;
				if(keyHigh >= '\0') {
					if(horizontal != 0) {
						horizontal = GameState2.getDeltaX();
						delta = horizontal;
					}
				} else {
					delta = horizontal;
				}

				long elapsed = System.currentTimeMillis() / 10L - startTime;
				state = GameState2.pointerDragged?1:0;
				if(keyLow < 0) {
					if(state != 0) {
						// A new sample point is taken only on every third GameState2 frame, so the
						// flick distance covers a few frames rather than one.
						int distance = GameState2.frameCount % 3;
						if(keyLow < 0) {
							if(distance == 0) {
								sampleY = GameState2.pointerY;
								markFrame = frameCount;
							}

							velocity = 0;
							distance = Math.abs(delta);
						}

						// Drags shorter than twenty pixels times Scale.factor count as taps and
						// keep a row selected.
						int threshold = 20 * Scale.factor;
						scrolled: {
							bounded: {
								dragged: {
									timed: {
										if(keyHigh >= '\0') {
											if(distance < threshold) {
												// Maps the pointer to a row, for example
												// scrollOffset 40, pointerY 130, listY 100 and
												// itemHeight 20 give (40 + 30) / 20 = 3.
												int row = (scrollOffset + GameState2.pointerY - listY) / itemHeight;
												if(keyMid >= 0) {
													if(framed) {
														row = (scrollOffset + GameState2.pointerX - left) / itemHeight;
													}

													selected = row;
												}

												// A point past the last row gives an index out of
												// range, which clampSelection turns into 0.
												clampSelection();
											}

											distance = MathUtil.magnitude(delta);
											if(keyMid <= 0) {
												break timed;
											}

											threshold = 20 * Scale.factor;
										}

										if(distance >= threshold) {
											// Once the drag passes the threshold the highlight is
											// hidden, so lifting the finger does not activate
											// anything.
											noSelection = true;
											if(keyMid > 0) {
												break dragged;
											}
										}

										// Compares the press time with 10 hundredths of a second
										// and gives -1, 0 or 1, like compareTo.
										distance = elapsed < 10L?-1:(elapsed == 10L?0:1);
									}

									if(keyMid <= 0) {
										break bounded;
									}

									if(distance > 0) {
										distance = elapsed < 20L?-1:(elapsed == 20L?0:1);
										if(keyLow >= 0) {
											break bounded;
										}

										if(distance < 0) {
											noSelection = false;
										}
									}
								}

								scrollOffset = lastScroll + delta;
								if(keyLow > 0) {
									scrollOffset = lastScroll + delta / 3;
									break scrolled;
								}

								distance = scrollOffset;
							}

							// past either end the list only follows a third of the drag
							if(distance >= 0) {
								if(keyLow <= 0) {
									if(scrollOffset > maxScroll) {
										scrollOffset = lastScroll + delta / 3;
									}
								}
							} else {
								scrollOffset = lastScroll + delta / 3;
							}
						}

						// The drag moves the drawn position directly and skips the easing in
						// update.
						scrollX = scrollOffset;
					}

					state = GameState2.pointerReleased?1:0;
				}

				if(keyLow < 0) {
					if(state != 0) {
						state = GameState2.isPointerIn(left - 2, listY - 7, width + 4, height + 15)?1:0;
						if(keyLow <= 0) {
							if(state != 0) {
								// Frames since the last sample, and travel is the y distance since
								// then, which is positive when the finger moved up.
								int frames = (int)(frameCount - markFrame);
								int travel;
								int result = MathUtil.magnitude(travel = sampleY - GameState2.pointerY);
								int limit = 40;
								released: {
									compared: {
										if(keyLow < 0) {
											// A flick needs more than 40 pixels of travel within
											// fewer than 10 frames, with scrollOffset strictly
											// between 0 and maxScroll.
											if(result > limit) {
												result = frames;
												limit = 10;
												if(keyMid < 0) {
													break compared;
												}

												if(result < limit) {
													result = scrollOffset;
													if(keyMid >= 0) {
														if(result > 0) {
															result = scrollOffset;
															limit = maxScroll;
															if(keyHigh < '\0') {
																break compared;
															}

															if(result < limit) {
																// a quick flick keeps the list moving
																velocity = travel / frames * 10;
															}
														}

														// Clears the sample so the next release cannot reuse
														// it.
														markFrame = -1L;
														result = Math.abs(delta);
													}
												} else {
													markFrame = -1L;
													result = Math.abs(delta);
												}
											} else {
												markFrame = -1L;
												result = Math.abs(delta);
											}

											if(keyHigh < '\0') {
												break released;
											}

											limit = 20 * Scale.factor;
										}
									}

									// Only a short drag that ended as a tap can select a row and
									// activate it.
									if(result < limit) {
										result = elapsed < 10L?-1:(elapsed == 10L?0:1);
										if(keyLow <= 0) {
											if(result <= 0) {
												noSelection = false;
											}

											result = noSelection?1:0;
										}

										if(keyHigh >= '\0') {
											if(result == 0) {
												int row = (scrollOffset + GameState2.pointerY - listY) / itemHeight;
												if(keyLow < 0) {
													if(framed) {
														row = (scrollOffset + GameState2.pointerX - left) / itemHeight;
													}

													selected = row;
													clampSelection();
												}

												// Activation closes the menu before the row's action
												// runs.
												activateItem((short)activateHigh, activateLow);
											}

											result = 0;
										}
									} else {
										result = 0;
									}
								}

								// The low bit of result decides whether pointerReleased stays set
								// for other handlers, and 0 consumes the release.
								GameState2.pointerReleased = (result & 1) != 0;
							}

							state = GameState2.pointerReleased?1:0;
						}
					} else {
						state = GameState2.pointerReleased?1:0;
					}
				}
			} else {
				state = GameState2.pointerReleased?1:0;
			}
		}

		// a release outside of a drag closes the menu
		if(keyLow <= 0) {
			if(state != 0) {
				// A release with no drag in progress counts as a tap outside the menu.
				boolean wasDragging = dragging;
				if(keyMid > 0) {
					if(!wasDragging) {
						// Closing the menu clears activeMenu; closeAction, when set, is run as the
						// close action.
						framed = false;
						GameState2.activeMenu = null;
						if(keyMid >= 0) {
							if(closeAction != null) {
								closeAction.execute(execA, (char)execB, execC);
							}

							dragging = false;
						}
					} else {
						dragging = false;
					}

					wasDragging = false;
				}

				// After the menu has handled the release, pointerReleased is cleared.
				GameState2.pointerReleased = wasDragging;
			}

			// Only a key move (moved = 1) goes on to the recentering below.
			state = moved;
		}

		if(keyHigh >= '\0') {
			if(state == 0) {
				return;
			}

			// Centres the selected item in the view's length along the list (listWidth), e.g.
			// selected 3, itemHeight 20, listWidth 100 gives 60 - 50 + 10 = 20, then it is clamped to
			// the range 0 to maxScroll.
			scrollOffset = selected * itemHeight - listWidth / 2 + itemHeight / 2;
			state = scrollOffset;
		}

		if(keyHigh >= '\0') {
			// Clamps the recentered position: above maxScroll it becomes maxScroll, and below 0 it
			// becomes 0.
			if(state > maxScroll) {
				scrollOffset = maxScroll;
				return;
			}

			if(keyLow >= 0) {
				scrollOffset = 0;
				return;
			}

			state = scrollOffset;
		}

		if(state >= 0) {
			return;
		}

		scrollOffset = 0;
	}

	/**
	 * Event 0 activates the selected row and event 1 closes the menu; any other event is ignored.
	 */
	public final void handleCommand(char keyHigh, char keyMid, int event, int extra, int keyLow) {
		long packed = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
		long activateKey = packed ^ 0x7e2d20468fc8L;
		int activateHigh = (int)(activateKey >>> 48);
		long activateLow = activateKey << 16 >>> 16;
		long executeKey = packed ^ 0x3c1d89eeaab4L;
		int execA = (int)(executeKey >>> 32);
		int execB = (int)(executeKey << 32 >>> 48);
		int execC = (int)(executeKey << 48 >>> 48);
		switch(event) {
		case 0:
			activateItem((short)activateHigh, activateLow);
			return;
		case 1: {
			framed = false;
			GameState2.activeMenu = null;
			TextRenderer handler = closeAction;
			// When keyMid is zero the null check is skipped, so closeAction must be set before event 1
			// is sent with that value.
			if(keyMid > '\0') {
				if(handler == null) {
					break;
				}

				handler = closeAction;
			}

			handler.execute(execA, (char)execB, execC);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * The left soft key exists only in inputMode 0; the right one is always made. The second
	 * argument is the kind passed on when a command fires.
	 */
	public final void initCommands() {
		if(GameState2.inputMode == 0) {
			leftCommand = new Widget2(StringRegistry.menuLeftLabel, 0);
		}

		rightCommand = new Widget2(StringRegistry.menuRightLabel, 1);
	}

	/**
	 * Builds the horizontal strip, with cellWidth setting its width and cellHeight used as the
	 * cell pitch. An empty Vector leaves the menu as it was and does not open it.
	 */
	public final void showList(Vector vector, int centerX, int cellWidth, int cellHeight) {
		if(vector.size() != 0) {
			if(GameState2.inputMode > 0) {
				noSelection = true;
			}

			count = vector.size();
			offsetY = GameState2.screenHeight;
			framed = true;
			// For example, 4 cells of 30 with border 3 give 120 + 6 + 4 = 130, capped at the
			// screen width.
			width = count * cellWidth + (Scale.border << 1) + 4;
			if(width > GameState2.screenWidth) {
				width = GameState2.screenWidth;
			}

			// Centres the strip on centerX and pushes it right when it would start left of 0.
			left = centerX - width / 2;
			height = cellHeight + (Scale.border << 1) + 4;
			if(left < 0) {
				left = 0;
			}

			// Sits above the command bar with a gap of two borders.
			top = GameState2.screenHeight - GameState2.commandBarHeight - height - (Scale.border << 1);
			listY = top;
			itemHeight = cellHeight;
			items = vector;
			clampSelection();
			// Scroll range is the total cell length minus the inner width, for example 8 cells of
			// 30 in an inner width of 120 give 120.
			maxScroll = count * itemHeight - (width - (Scale.border << 1) - 4);
			if(maxScroll < 0) {
				maxScroll = 0;
			}

			// The strip scrolls along x, so its visible length is its width.
			listWidth = width;
			closeAction = null;
			iconIds = null;
			GameState2.activeMenu = this;
		}
	}

	/**
	 * An index out of range on either side becomes 0, not the nearest end; with count 0 it ends at
	 * 0.
	 */
	private void clampSelection() {
		if(selected < 0) {
			selected = 0;
		}

		if(selected >= count) {
			selected = 0;
		}
	}

	/**
	 * Builds the vertical list of Widget2 labels. alignment 0 places it at the left, 1 at the
	 * right, and any other value centres it. An empty Vector changes nothing.
	 */
	public final void setItems(Vector vector, int alignment) {
		if(vector.size() != 0) {
			if(GameState2.inputMode > 0) {
				noSelection = true;
			}

			itemHeight = BaseScreen2.lineHeight;
			iconIds = null;
			offsetY = GameState2.screenHeight;
			items = vector;
			count = items.size();
			height = 0;
			width = 0;

			for(int index = 0; index < count; ++index) {
				Widget2 item = (Widget2)items.elementAt(index);
				int itemWidth;
				// Each row needs its label width plus 20; the widest row sets the list width,
				// which is then held between a third of the screen and the screen width minus 4.
				if((itemWidth = GameState2.menuFont.stringWidth(item.label) + 20) > width) {
					width = itemWidth;
				}

				height += itemHeight;
			}

			if(width < GameState2.screenWidth / 3) {
				width = GameState2.screenWidth / 3;
			}

			if(width > GameState2.screenWidth - 4) {
				width = GameState2.screenWidth - 4;
			}

			height += 4;
			if(alignment == 0) {
				left = 2 * (GameState2.inputMode != 0?2:1);
			} else if(alignment == 1) {
				left = GameState2.screenWidth - width - 2;
			} else {
				left = (GameState2.screenWidth >> 1) - (width >> 1);
			}

			// At most five rows show at once; longer lists scroll inside that height.
			if(count > 5) {
				height = BaseScreen2.lineHeight * 5 + 4;
			}

			// Places the list above the command bar; the alternate skin uses a fixed 5 pixel gap
			// instead of the border.
			top = GameState2.screenHeight - height - Scale.border - GameState2.commandBarHeight;
			if(Dialog.altSkin) {
				top = GameState2.screenHeight - GameState2.commandBarHeight - height - 5;
			}

			if(GameState2.screenHeight < 200) {
				top += 10;
			}

			// listY starts one row above the bottom of the screen and update slides it up
			// to top.
			listY = GameState2.screenHeight - itemHeight;
			if(GameState2.inputMode > 0) {
				// In touch modes there is no command bar to clear, and the left soft key is
				// removed.
				top = GameState2.screenHeight - height - Scale.border - 3;
				if(GameState2.inputMode == 1) {
					top -= 7;
				}

				leftCommand = null;
			}

			framed = false;
			commands = false;
			selected = 0;
			// For example, 7 rows of 16 leave 2 hidden rows, so maxScroll is 32.
			maxScroll = (count - 5) * itemHeight;
			if(maxScroll < 0) {
				maxScroll = 0;
			}

			scrollOffset = 0;
			scrollX = 0;
			// An open popup is closed first so that only this menu takes input.
			if(GameState2.popupOpen) {
				GameState2.closePopup();
			}

			closeAction = null;
			// The vertical list scrolls along y, so its visible length is its height.
			listWidth = height;
			GameState2.activeMenu = this;
		}
	}

	/**
	 * Closes the menu, then dispatches the selected row: a style handles it first, then a
	 * listener. Without either, a command row fires itself, and any other row goes to the current
	 * screen's handleCommand with its kind and extra. selected must index a row.
	 */
	private void activateItem(short keyHigh, long keyLow) {
		long packed = (long)keyHigh << 48 | keyLow << 16 >>> 16;
		long listenerKey = packed ^ 0x69a23c5f053aL;
		int listenerHigh = (int)(listenerKey >>> 48);
		int listenerMid = (int)(listenerKey << 16 >>> 48);
		int listenerLow = (int)(listenerKey << 32 >>> 32);
		long handlerKey = packed ^ 0x2198ff1f6e5L;
		long handlerHigh = handlerKey >>> 16;
		int handlerLow = (int)(handlerKey << 48 >>> 48);
		long executeKey = packed ^ 0x4230a9a8257cL;
		int execA = (int)(executeKey >>> 32);
		int execB = (int)(executeKey << 32 >>> 48);
		int execC = (int)(executeKey << 48 >>> 48);
		framed = false;
		GameState2.activeMenu = null;
		Widget2 item;
		// A row with a style is handed to that style, and its listener is not run.
		if((item = (Widget2)items.elementAt(selected)).style != null) {
			item.style.handleAction((char)listenerHigh, item.kind, (short)listenerMid, listenerLow);
			return;
		}

		TextRenderer action = item.listener;
		if(keyHigh >= 0) {
			if(action == null && commands) {
				item.fire('\0', (char)0x16df, 0x73f847b3);
				return;
			}

			if(action == null) {
				GameState2.currentScreen.handleCommand(item.kind, handlerHigh, item.extra, (char)handlerLow);
				return;
			}

			action = item.listener;
		}

		action.execute(execA, (char)execB, execC);
	}

	public final void scrollToSelection() {
		// Same centring as after a key move but using width: selected 0 with itemHeight 20 and
		// width 100 gives -30, which is clamped to 0.
		scrollOffset = selected * itemHeight - width / 2 + itemHeight / 2;
		if(scrollOffset > maxScroll) {
			scrollOffset = maxScroll;
			return;
		}

		if(scrollOffset < 0) {
			scrollOffset = 0;
		}
	}

	/**
	 * Draws the strip when framed is set, otherwise the vertical list if it has rows, and then
	 * always lets the parent draw its part.
	 */
	public final void paint(int keyHigh, Graphics g, int keyMid, short keyLow) {
		long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		long superKey = packed ^ 0L;
		int superHigh = (int)(superKey >>> 32);
		int superMid = (int)(superKey << 32 >>> 48);
		int superLow = (int)(superKey << 48 >>> 48);
		long itemKey = packed ^ 0x71eeef467b81L;
		int itemHigh = (int)(itemKey >>> 48);
		int itemMid = (int)(itemKey << 16 >>> 32);
		int itemLow = (int)(itemKey << 48 >>> 48);

		// offsetY slides the whole menu in from below; update halves it each frame.
		g.translate(0, offsetY);
		if(framed) {
			// horizontal strip of items
			GameState2.resetGraphics(g);
			// Draws the strip's panel, then clips to the inner area, one cell high.
			GameState2.ui.drawPanel(g, left, top, width, height);
			g.translate(left + Scale.border + 2, top + Scale.border + 2);
			g.setClip(0, 0, width - (Scale.border << 1) - 4, itemHeight);
			// Shifts the drawing by the scroll so each cell can be drawn at its list position.
			g.translate(-scrollX, 0);
			// Draws only the visible cells, from the first one under scrollX through a view's
			// worth plus 2, capped at count.
			int first = scrollX / itemHeight;
			int start = first;
			if(keyMid > 0) {
				if(first < 0) {
					start = 0;
				}

				first = start + width / itemHeight + 2;
			}

			int end = first;
			if(keyMid > 0) {
				if(first > count) {
					end = count;
				}

				first = noSelection?1:0;
			}

			if(keyHigh >= 0) {
				if(first == 0) {
					// The highlight behind the selected cell is drawn only while noSelection is
					// false.
					Assets.draw(g, selected * itemHeight, 0, itemHeight, itemHeight);
				}

				first = start;
			}

			int index = first;
			int checkEnd;
			if(keyHigh < 0) {
				checkEnd = 0;
			} else {
				checkEnd = 1;
			}

			while(true) {
				Object item;
				if(checkEnd != 0) {
					if(index < end) {
						checkEnd = 0;
						continue;
					}

					item = this;
					if(keyMid > 0) {
						int current = selected;
						label: {
							Object picked;
							found: {
								if(keyMid >= 0) {
									if(current < 0) {
										break label;
									}

									picked = this;
									if(keyLow < 0) {
										break found;
									}

									current = selected;
								}

								if(current >= items.size()) {
									break label;
								}

								picked = items.elementAt(selected);
							}

							// label of the selected item, kept on screen
							Widget2 chosen = (Widget2)picked;
							// The clip is widened so the label above the strip can be drawn
							// outside the cell row.
							g.setClip(scrollX - 50, -100, scrollX + GameState2.screenWidth + 100, height + 200);
							// The label is centred on the selected cell. When the strip is wider
							// than the screen it is pushed back in so it keeps inside scrollX and
							// scrollX + screenWidth - 15.
							int labelX = selected * itemHeight + itemHeight / 2;
							int compared = count * itemHeight + (Scale.border << 1) + 10;
							int bound = GameState2.screenWidth;
							placed: {
								if(keyMid >= 0) {
									if(compared <= bound) {
										break placed;
									}

									end = GameState2.font.stringWidth(chosen.label) / 2;
									compared = labelX - end;
									bound = scrollX;
								}

								if(keyLow > 0) {
									if(compared < bound) {
										labelX = scrollX + end;
										if(keyLow > 0) {
											break placed;
										}
									}

									compared = labelX + end;
									bound = GameState2.screenWidth + scrollX - 15;
								}

								if(keyLow > 0) {
									if(compared > bound) {
										compared = GameState2.screenWidth + scrollX - end;
										bound = 15;
										labelX = compared - bound;
									}
								} else {
									labelX = compared - bound;
								}
							}

							Panel font = GameState2.font;
							String text = chosen.label;
							int textX = labelX;
							// Places the label above the strip, lifted 15 pixels more when
							// Scale.factor is 2.
							int textY = -Scale.labelHeight - Scale.border - 6;
							int lift = Scale.factor;
							if(keyMid > 0) {
								lift = lift == 2?15:0;
							}

							font.drawString(g, text, textX, textY - lift, 2);
						}

						GameState2.resetGraphics(g);
						if(keyLow < 0) {
							break;
						}

						super.paint(superHigh, g, superMid, (short)superLow);
						return;
					}
				} else {
					item = items.elementAt(index);
				}

				((Widget2)item).paint(g, index * itemHeight + itemHeight / 2, (short)itemHigh, itemMid, (char)itemLow, itemHeight / 2);
				index++;
				checkEnd = 1;
			}
		}

		if(keyMid <= 0) {
			super.paint(superHigh, g, superMid, (short)superLow);
			return;
		}

		if(count != 0) {
			// vertical list of items
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			GameState2.resetGraphics(g);
			background: {
				if(keyMid > 0) {
					if(!Dialog.altSkin) {
						// The panel uses the same box as the press hit test in handleInput. The
						// alternate skin draws a frame in its place.
						GameState2.ui.drawPanel(g, left - 2, listY - 7, width + 4, height + 15);
						break background;
					}

					GameState2.ui.drawFrame(g, left - 2, listY - 7, width + 4, height + 15);
				}

				if(keyHigh <= 0) {
					GameState2.ui.drawPanel(g, left - 2, listY - 7, width + 4, height + 15);
				}
			}

			g.setClip(left, listY, width, height);
			g.translate(left + 3, listY + 1);
			g.translate(0, -scrollX);
			// Centres text in a row, for example itemHeight 20 and fontHeight 14 give 3.
			int textOffset = (itemHeight - Scale.fontHeight) / 2;
			int row = 0;
			int checkEnd;
			if(keyHigh < 0) {
				checkEnd = 0;
			} else {
				checkEnd = 1;
			}

			while(true) {
				if(checkEnd != 0) {
					if(row >= count) {
						break;
					}

					checkEnd = 0;
				} else {
					g.setColor(0);
					int textX = noSelection?1:0;
					if(keyLow >= 0) {
						if(textX == 0) {
							textX = row;
							if(keyMid >= 0) {
								// Only the selected row is highlighted, and only while noSelection
								// is false.
								if(textX == selected) {
									if(Dialog.altSkin) {
										g.setColor(35217);
										g.fillRect(0, row * itemHeight, width - 6, itemHeight);
										if(keyHigh < 0) {
											GameState2.ui.fillRow(g, row * itemHeight, width - 6, itemHeight);
										}
									} else {
										GameState2.ui.fillRow(g, row * itemHeight, width - 6, itemHeight);
									}
								}

								textX = 0;
							}
						} else {
							textX = 0;
						}
					}

					int iconWidth = textX;
					int useFont;
					// A row gets an icon only if iconIds covers it, its id is not -1 and GameCache
					// holds that id. The text then moves right by the icon's width.
					if(iconIds != null) {
						useFont = row;
						if(keyLow > 0) {
							if(useFont < iconIds.length) {
								useFont = iconIds[row];
								if(keyMid > 0) {
									if(useFont != -1) {
										useFont = iconIds[row];
										if(keyLow >= 0) {
											if(GameCache.getEntry((short)useFont) != null) {
												iconWidth = GameCache.getCacheEntry(iconIds[row]).width;
												GameCache.drawSprite(g, iconIds[row], 3, row * itemHeight + textOffset + 1, 0);
											}

											useFont = Dialog.altSkin?1:0;
										}
									} else {
										useFont = Dialog.altSkin?1:0;
									}
								}
							} else {
								useFont = Dialog.altSkin?1:0;
							}
						}
					} else {
						useFont = Dialog.altSkin?1:0;
					}

					// The alternate skin draws labels with GameState2.font, the other skin with
					// the ui's drawText.
					if(useFont != 0) {
						GameState2.font.drawString(g, ((Widget2)items.elementAt(row)).label, iconWidth + 5, row * itemHeight + textOffset, 0);
						if(keyMid <= 0) {
							GameState2.ui.drawText(g, ((Widget2)items.elementAt(row)).label, iconWidth + 5, row * itemHeight + textOffset, 0);
						}
					} else {
						GameState2.ui.drawText(g, ((Widget2)items.elementAt(row)).label, iconWidth + 5, row * itemHeight + textOffset, 0);
					}

					row++;
					checkEnd = 1;
				}
			}
		}

		super.paint(superHigh, g, superMid, (short)superLow);
	}

	/**
	 * Runs once per frame: slides the menu in, moves the scroll by flick velocity, clamps
	 * scrollOffset, eases scrollX toward it, and brings listY to top.
	 */
	public final void update(int keyHigh, char keyMid, char keyLow) {
		int value = offsetY;
		if(keyHigh > 0) {
			if(value != 0) {
				// Halves the remaining slide each call, for example 320, 160, 80 and so on; 1
				// becomes 0 because -1 >> 1 is -1.
				offsetY += -offsetY >> 1;
			}

			value = offsetY;
		}

		if(keyHigh >= 0) {
			if(value == -1) {
				offsetY = 0;
			}

			value = velocity;
		}

		int target;
		settled: {
			if(keyHigh > 0) {
				if(value != 0) {
					// inertia after a flick
					int position = scrollX;
					braked: {
						if(keyLow >= '\0') {
							if(position >= 0) {
								position = scrollX;
								if(keyHigh <= 0) {
									break braked;
								}

								if(position <= maxScroll) {
									position = scrollX;
									break braked;
								}
							}

							// Beyond either end the flick loses a quarter of its speed per frame
							// rather than a tenth.
							velocity -= velocity / 4;
							scrollX += velocity / 20;
							position = velocity / 10;
						}

						if(keyMid >= '\0') {
							if(position <= 1) {
								velocity = 0;
							}

							position = scrollX;
						}
					}

					int numerator;
					int divisor;
					decayed: {
						moved: {
							if(keyMid >= '\0') {
								if(position < 0) {
									numerator = scrollX;
									divisor = -listWidth / 2;
									if(keyLow <= '\0') {
										break decayed;
									}

									if(numerator >= divisor) {
										break moved;
									}

									// A flick may carry the list at most half a view past either
									// end. There the target snaps to that end and the flick stops.
									scrollX = -listWidth / 2;
									scrollOffset = 0;
									velocity = 0;
									if(keyMid > '\0') {
										break moved;
									}
								}

								if(keyMid < '\0') {
									scrollX += velocity / 10;
									break moved;
								}

								position = scrollX;
							}

							if(position > maxScroll) {
								numerator = scrollX;
								divisor = maxScroll + listWidth / 2;
								if(keyLow <= '\0') {
									break decayed;
								}

								if(numerator > divisor) {
									scrollX = maxScroll + listWidth / 2;
									scrollOffset = maxScroll;
									velocity = 0;
									if(keyMid <= '\0') {
										scrollX += velocity / 10;
									}
								}
							} else {
								scrollX += velocity / 10;
							}
						}

						scrollOffset = scrollX;
						// Inside the range the speed drops by a tenth per frame, and it is zeroed
						// once velocity / 10 reaches 0.
						velocity -= velocity / 10;
						numerator = velocity;
						divisor = 10;
					}

					value = numerator / divisor;
					if(keyHigh <= 0) {
						target = scrollOffset;
						break settled;
					}

					if(value != 0) {
						value = scrollX;
						target = scrollOffset;
						break settled;
					}

					velocity = 0;
					if(keyLow > '\0') {
						value = scrollX;
						target = scrollOffset;
						break settled;
					}
				}

				value = scrollX;
			}

			if(keyHigh > 0) {
				if(value < 0) {
					scrollOffset = 0;
					if(keyHigh > 0) {
						value = scrollX;
						target = scrollOffset;
						break settled;
					}
				}

				value = scrollX;
			}

			// After a flick, scrollOffset is kept within 0 and maxScroll, so the easing pulls any
			// overshoot back.
			target = maxScroll;
			if(keyLow > '\0') {
				if(value > target) {
					scrollOffset = maxScroll;
				}

				value = scrollX;
				target = scrollOffset;
			}
		}

		if(keyMid > '\0') {
			// ease the scroll position toward its target
			if(value != target) {
				// The gap times four is added in sixteenths, so each frame covers a quarter of the
				// gap. For example, a gap of 10 adds 40: scrollX moves 2 and 8 sixteenths carry
				// over.
				scrollDelta = scrollOffset - scrollX << 2;
				scrollFrac += scrollDelta;
				scrollX += scrollFrac >> 4;
				scrollFrac &= 0xf;
			}

			if(keyMid <= '\0') {
				listY = top;
				return;
			}

			value = listY;
			target = top;
		}

		if(value > target) {
			// Steps listY a quarter of the way to top, at least one pixel.
			int step = listY - top >> 2;
			int amount = step;
			if(keyHigh > 0) {
				if(step <= 0) {
					step = 1;
					amount = step;
				}
			} else {
				amount = step;
			}

			listY -= amount;
		}

		listY = top;
	}

	public static void cinitclone() {
	}

	/**
	 * Resets every static so the next use starts fresh, with no menu, theme, closeAction or icons.
	 */
	public static void clears() {
		instance = null;
		theme = null;
		closeAction = null;
		iconIds = null;
	}

	static {
		// Registers this class with Static when it is first loaded.
		Static.regClass(112);
		cinitclone();
	}
}
