/*
 * Shows a scrollable popup list of icon and label rows inside a themed panel centred on screen.
 * update turns touch drags, flings and two keys into a target position scrollPos, clamps it to
 * 0..maxScroll, and eases the shown scrollOffset towards it. paint draws the rows shifted by
 * scrollOffset. Drags and flings can push scrollOffset past either end by up to half the list
 * height, and the easing pulls it back once scrollPos is clamped. The constructor sizes the list
 * from the labels and the icon count, and both methods use those sizes.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ItemList extends BaseScreen2 {
	private static String panelText;
	/**
	 * Height of one row: line height plus 5 units, set once in the constructor.
	 */
	private int rowHeight;
	/**
	 * Target offset, in pixels from the top of the content, that scrollOffset eases towards.
	 */
	private int scrollPos;
	/**
	 * Fling speed in tenths of a pixel per update; a positive value moves towards the end of the
	 * list.
	 */
	private int velocity;
	/**
	 * Despite its name this holds a pointer Y sample taken every third frame while dragging;
	 * release measures the swipe from it.
	 */
	private int startFrame;
	private boolean scrolling = false;
	/**
	 * scrollOffset at the moment the drag began; drag positions are this plus the pointer delta.
	 */
	private int baseScroll = 0;
	/**
	 * frameCount at the last pointer sample, or -1 after a release that did not fling.
	 */
	private int lastFrame;
	/**
	 * Counts update calls; only its difference from lastFrame is used.
	 */
	private int frameCount;
	private int listWidth;
	private int scrollStep;
	/**
	 * Largest in-range offset: content height minus visible height, never below 0.
	 */
	private int maxScroll;
	/**
	 * Offset actually drawn; paint translates the rows by its negative.
	 */
	private int scrollOffset;
	private String[] labels;
	private short[] icons;
	private int listHeight;
	/**
	 * Sub-pixel remainder of the easing, kept in 0..15 sixteenths.
	 */
	private int scrollFraction;

	public final void update(char key, int state, short action) {
		// the arguments are packed and unpacked unchanged before being passed on
		long packed = ((long) key << 48 | (long) state << 32 >>> 16 | (long) action << 48 >>> 48) ^ 0L;
		int packedKey = (int) (packed >>> 48);
		int packedState = (int) (packed << 16 >>> 32);
		int packedAction = (int) (packed << 48 >>> 48);
		// Advances once per call, so swipe duration is measured in updates.
		this.frameCount++;
		int moved = 0;
		int canScroll;
		if (GameCanvas.touchEnabled) {
			// The hit box is the list rectangle, centred horizontally and within clipHeight
			// vertically.
			canScroll = GameCanvas.pointerInside((GameCanvas.screenWidth - this.listWidth) / 2,
					(GameCanvas.clipHeight - this.listHeight) / 2, this.listWidth, this.listHeight) ? 1 : 0;
			if (key >= '\0') {
				if (canScroll != 0) {
					canScroll = this.scrolling ? 1 : 0;
					if (state > 0) {
						// a touch inside the list starts a drag
						if (canScroll == 0) {
							// Keeping where the content was lets each later frame place it from
							// the pointer delta alone, instead of adding up moves.
							this.baseScroll = this.scrollOffset;
							this.scrolling = true;
							this.velocity = 0;
						}
						canScroll = this.scrolling ? 1 : 0;
					}
				} else {
					canScroll = this.scrolling ? 1 : 0;
				}
			}
		} else {
			canScroll = this.scrolling ? 1 : 0;
		}
		touch: {
			if (action < 0) {
				if (canScroll != 0) {
					int delta = GameCanvas.frameDelta();
					canScroll = GameCanvas.isPressed ? 1 : 0;
					if (key >= '\0') {
						if (canScroll != 0) {
							// Every third frame the pointer Y and frame count are sampled again,
							// so the release test sees only the last few frames of movement, not
							// the whole drag.
							int phase = GameCanvas.frameIndex % 3;
							drag: {
								if (state >= 0) {
									if (phase == 0) {
										this.startFrame = GameCanvas.pointerY;
										this.lastFrame = this.frameCount;
									}
									// Absolute placement: baseScroll plus the pointer delta since
									// the press, so base 40 and delta 30 give 70.
									this.scrollPos = this.baseScroll + delta;
									this.velocity = 0;
									if (key < '\0') {
										this.scrollPos = this.baseScroll + delta / 2;
										break drag;
									}
									phase = this.scrollPos;
								}
								// dragging beyond the ends moves at half speed
								if (phase >= 0) {
									if (state >= 0) {
										if (this.scrollPos > this.maxScroll) {
											this.scrollPos = this.baseScroll + delta / 2;
										}
									}
								} else {
									this.scrollPos = this.baseScroll + delta / 2;
								}
							}
							this.scrollOffset = this.scrollPos;
						}
						canScroll = GameCanvas.pressed2 ? 1 : 0;
					}
					if (key >= '\0') {
						if (canScroll != 0) {
							// release: a quick long swipe becomes a fling
							this.scrolling = false;
							// Swipe size is measured from the latest sample: dy 60 over 3 frames
							// gives velocity 60 / 3 * 10 = 200, or 20 pixels on the next fling
							// step.
							int frames = this.frameCount - this.lastFrame;
							int dy = this.startFrame - GameCanvas.pointerY;
							canScroll = MathUtil.abs(dy);
							// Under the checks below, a fling needs more than 40 pixels of
							// movement within fewer than 10 updates, with the target strictly
							// between 0 and maxScroll.
							int limit = 40;
							release: {
								if (key >= '\0') {
									if (canScroll > limit) {
										canScroll = frames;
										limit = 10;
										if (action >= 0) {
											break release;
										}
										if (canScroll < limit) {
											canScroll = this.scrollPos;
											if (action < 0) {
												if (canScroll > 0) {
													canScroll = this.scrollPos;
													limit = this.maxScroll;
													if (action > 0) {
														break release;
													}
													if (canScroll < limit) {
														this.velocity = dy / frames * 10;
													}
												}
												this.lastFrame = -1;
												canScroll = Math.abs(delta);
											}
										} else {
											this.lastFrame = -1;
											canScroll = Math.abs(delta);
										}
									} else {
										this.lastFrame = -1;
										canScroll = Math.abs(delta);
									}
									if (action >= 0) {
										break touch;
									}
									limit = 10;
								}
							}
							if (canScroll < limit) {
								this.scrollPos = this.baseScroll + delta;
							}
							canScroll = GameCanvas.keys[2] ? 1 : 0;
						} else {
							canScroll = GameCanvas.keys[2] ? 1 : 0;
						}
					}
				} else {
					canScroll = GameCanvas.keys[2] ? 1 : 0;
				}
			}
		}
		keys: {
			if (key >= '\0') {
				if (canScroll != 0) {
					// Key 2 and key 8 move the target one text line up or down; moved makes the
					// range clamp below run.
					this.scrollPos -= Scale.lineHeight;
					moved = 1;
					if (state >= 0) {
						canScroll = moved;
						break keys;
					}
				}
				canScroll = GameCanvas.keys[8] ? 1 : 0;
			}
			if (state >= 0) {
				if (canScroll != 0) {
					moved = 1;
					this.scrollPos += Scale.lineHeight;
				}
				canScroll = moved;
			}
		}
		if (key >= '\0') {
			if (canScroll != 0) {
				// Clamping the target here rather than scrollOffset lets an overscrolled view
				// spring back through the easing.
				canScroll = this.scrollPos;
				if (action <= 0) {
					if (canScroll < 0) {
						this.scrollPos = 0;
					}
					canScroll = this.scrollPos;
				}
				if (key >= '\0') {
					if (canScroll > this.maxScroll) {
						this.scrollPos = this.maxScroll;
					}
					canScroll = this.velocity;
				}
			} else {
				canScroll = this.velocity;
			}
		}
		int target;
		ease: {
			settle: {
				clamp: {
					if (state >= 0) {
						if (canScroll != 0) {
							// fling: slow down faster while overscrolled
							int offset = this.scrollOffset;
							overscroll: {
								if (state > 0) {
									if (offset >= 0) {
										offset = this.scrollOffset;
										if (state <= 0) {
											break overscroll;
										}
										if (offset <= this.maxScroll) {
											offset = this.scrollOffset;
											break overscroll;
										}
									}
									// Outside the range the fling loses a quarter of its speed
									// each update and moves by velocity / 20; once velocity / 10
									// is at most 1 it stops.
									this.velocity -= this.velocity / 4;
									this.scrollOffset += this.velocity / 20;
									offset = this.velocity / 10;
								}
								if (state > 0) {
									if (offset <= 1) {
										this.velocity = 0;
									}
									offset = this.scrollOffset;
								}
							}
							int current;
							int bound;
							step: {
								move: {
									if (state >= 0) {
										if (offset < 0) {
											current = this.scrollOffset;
											// Overscroll is capped at half the list height past
											// either end; reaching the cap zeroes velocity and
											// sends the target back to that end.
											bound = -this.listHeight / 2;
											if (action > 0) {
												break step;
											}
											if (current >= bound) {
												break move;
											}
											this.scrollOffset = -this.listHeight / 2;
											this.scrollPos = 0;
											this.velocity = 0;
											if (state > 0) {
												break move;
											}
										}
										if (key < '\0') {
											this.scrollOffset += this.velocity / 10;
											break move;
										}
										offset = this.scrollOffset;
									}
									if (offset > this.maxScroll) {
										current = this.scrollOffset;
										bound = this.maxScroll + this.listHeight / 2;
										if (key < '\0') {
											break step;
										}
										if (current > bound) {
											this.scrollOffset = this.maxScroll + this.listHeight / 2;
											this.scrollPos = this.maxScroll;
											this.velocity = 0;
											if (state <= 0) {
												this.scrollOffset += this.velocity / 10;
											}
										}
									} else {
										// Inside the range the fling moves velocity / 10 pixels
										// and loses a tenth of its speed: 200 moves 20 and drops
										// to 180.
										this.scrollOffset += this.velocity / 10;
									}
								}
								// The target follows the fling so that the easing below does not
								// pull against it.
								this.scrollPos = this.scrollOffset;
								this.velocity -= this.velocity / 10;
								current = this.velocity;
								bound = 10;
							}
							// The fling ends once velocity / 10 reaches 0, and the target is then
							// clamped to 0..maxScroll.
							canScroll = current / bound;
							if (key < '\0') {
								break settle;
							}
							if (canScroll != 0) {
								break clamp;
							}
							this.velocity = 0;
							if (state > 0) {
								break clamp;
							}
						}
						canScroll = this.scrollOffset;
					}
					if (key >= '\0') {
						if (canScroll < 0) {
							this.scrollPos = 0;
							if (state > 0) {
								break clamp;
							}
						}
						canScroll = this.scrollOffset;
					}
					target = this.maxScroll;
					if (key < '\0') {
						break ease;
					}
					if (canScroll > target) {
						this.scrollPos = this.maxScroll;
					}
				}
				if (action > 0) {
					superUpdate((char) packedKey, packedState, (short) packedAction);
					return;
				}
				canScroll = this.scrollOffset;
			}
			target = this.scrollPos;
		}
		// ease the shown offset towards the target in 1/16 steps
		if (canScroll != target) {
			// Worked step: target 100, offset 0 and fraction 0 give step 400, offset 25 and
			// fraction 0, so each update closes a quarter of the gap; for a gap of -3 the step is
			// -12, the offset drops by 1 through the flooring shift and the fraction keeps -12 &
			// 15 = 4.
			this.scrollStep = this.scrollPos - this.scrollOffset << 2;
			this.scrollFraction += this.scrollStep;
			this.scrollOffset += this.scrollFraction >> 4;
			this.scrollFraction &= 0xf;
		}
		// Both exits pass the unchanged arguments to the base screen after the list state is
		// updated.
		superUpdate((char) packedKey, packedState, (short) packedAction);
	}

	public final void paint(int x, Graphics g, int y, short action) {
		long packed = ((long) x << 32 | (long) y << 48 >>> 32 | (long) action << 48 >>> 48) ^ 0L;
		int packedX = (int) (packed >>> 32);
		int packedY = (int) (packed << 32 >>> 48);
		int packedAction = (int) (packed << 48 >>> 48);
		// The panel is raised by borderSize plus 3 units and made that much taller, which leaves a
		// strip above the list area; panelText is passed as its text.
		GameCanvas.panelRenderer.paintPanel(
				g,
				(GameCanvas.screenWidth - this.listWidth) / 2,
				(GameCanvas.screenHeight - this.listHeight) / 2
						- (Theme.borderSize + 3 * Scale.unit),
				this.listHeight + (Theme.borderSize + 3 * Scale.unit),
				this.listWidth, 0, 0, Theme.getStyle().topColor,
				Theme.getStyle().bottomColor, Theme.borderSize, 1, 1,
				Theme.getStyle().textColor, Theme.getStyle().edgeColor, panelText);
		// Resets the graphics state left by paintPanel before moving into list coordinates.
		GameCanvas.restoreGraphics(g);
		g.translate((GameCanvas.screenWidth - this.listWidth) / 2,
				(GameCanvas.screenHeight - this.listHeight) / 2);
		// The clip leaves a 5 unit margin at top and bottom, so rows scrolling out are cut off
		// there.
		g.setClip(0, 5 * Scale.unit, this.listWidth, this.listHeight - 10
				* Scale.unit);
		// Rows sit at fixed content positions; this shift by scrollOffset is what scrolls them.
		g.translate(0, -this.scrollOffset);

		int row = 0;
		while (true) {
			// Drawing covers icons.length rows and reads labels[row] for each, so labels must have
			// at least as many entries as icons.
			if (row >= this.icons.length) {
				super.paint(packedX, g, packedY, (short) packedAction);
				if (action > 0) {
					return;
				}
			} else {
				// The icon of row n is anchored at 15 units across and 15 units plus n row heights
				// down; its label starts at 35 units and is raised half a line to line up with the
				// icon.
				GameDataLoader
						.drawSprite(g, this.icons[row], 15 * Scale.unit,
								15 * Scale.unit + row * this.rowHeight, 3);
				GameCanvas.font.drawText(g, this.labels[row], 35 * Scale.unit,
						15 * Scale.unit + row * this.rowHeight - Scale.lineHeight
								/ 2, 0);
			}
			row++;
		}
	}

	public ItemList(short[] icons, String[] labels) {
		this.icons = icons;
		this.labels = labels;
		// The right soft item shows Strings.titleText and has no action object.
		this.rightItem = new MenuItem(Strings.titleText, null);
		this.listHeight = 150 * Scale.unit;
		this.listWidth = 200 * Scale.unit;
		this.listWidth = 0;

		// The final width is the widest label plus 40 units, which leaves room for the icon
		// column.
		for (int index = 0; index < labels.length; index++) {
			int width;
			if ((width = GameCanvas.font.stringWidth(labels[index]) + 40 * Scale.unit) > this.listWidth) {
				this.listWidth = width;
			}
		}

		// Example: with unit 1 and lineHeight 15, rows are 20 high and 10 icons give maxScroll 200
		// - 140 = 60; short lists clamp to 0 and cannot scroll.
		this.rowHeight = Scale.lineHeight + 5 * Scale.unit;
		this.maxScroll = icons.length * this.rowHeight
				- (this.listHeight - 10 * Scale.unit);
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}

	}

	static {
		// Runs once at class load, so panelText is built before any instance paints.
		Static.regClass(98);
		initStrings();
	}

	/**
	 * Builds panelText; clearStatics nulls it, so this must run again to restore the text.
	 */
	public static void initStrings() {
		// XOR-decodes the text with a 7-value key; a single character is decoded before the bounds check
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean check = length > 1;
		while (true) {
			// The check flag alternates passes: one pass tests for the end, the next decodes one
			// character with the mask chosen by index % 7.
			if (check) {
				if (length <= index) {
					panelText = new String(chars);
					return;
				}
				check = false;
				continue;
			}
			int mask;
			switch (index % 7) {
			case 0:
				mask = 71;
				break;
			case 1:
				mask = 96;
				break;
			case 2:
				mask = 116;
				break;
			case 3:
				mask = 96;
				break;
			case 4:
				mask = 66;
				break;
			case 5:
				mask = 3;
				break;
			default:
				mask = 88;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
			if (length != 0) {
				check = true;
			}
		}
	}

	public static void clearStatics() {
		panelText = null;
	}

	/**
	 * Lets both exit points of update reach BaseScreen2.update.
	 */
	private void superUpdate(char key, int state, short action) {
		super.update(key, state, action);
	}
}
