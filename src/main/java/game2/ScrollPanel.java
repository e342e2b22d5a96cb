/*
 * A panel of icon-and-label rows, centred on screen, that scrolls by pointer drag, fling or held
 * keys. The constructor sizes the width to fit the widest label and derives maxScroll from the
 * number of rows. On each frame, handleInput updates targetOffset from the input and decays any
 * fling velocity. It then brings an overscrolled view back toward the 0..maxScroll range and eases
 * scrollOffset toward targetOffset. paint draws the titled frame and clips the rows to the inner
 * area, shifted by scrollOffset.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ScrollPanel extends Widget {
	private short[] icons;
	private String[] labels;
	private int width;
	private int height;
	private int rowHeight;
	/**
	 * The offset that scrollOffset eases toward; drags and keys set it, and it is clamped back
	 * into 0..maxScroll.
	 */
	private int targetOffset;
	/**
	 * The offset actually drawn; during a fling it can pass either end by up to half the panel
	 * height.
	 */
	private int scrollOffset;
	/**
	 * Carries the fractional part of the easing step between frames, in sixteenths.
	 */
	private int scrollSpeed;
	private int scrollDelta;
	private int maxScroll;
	private int dragStartOffset = 0;
	private boolean dragging = false;
	/**
	 * The fling speed, set when a drag is released and reduced each frame.
	 */
	private int velocity;
	private int frames;
	private int lastFrame;
	/**
	 * startTick holds the pointer y sampled every third frame during a drag, and lastFrame holds
	 * the frame of that sample, so a release can measure recent travel.
	 */
	private int startTick;
	private static String title;

	static {
		Static.regClass(98);
		initStatics();
	}

	public ScrollPanel(short[] icons, String[] labels) {
		this.icons = icons;
		this.labels = labels;
		this.rightCommand = new Widget2(StringRegistry.panelCommandText, null);
		this.height = 150 * Scale.factor;
		this.width = 200 * Scale.factor;
		// The width is reset to 0 so that the label loop below decides it.
		this.width = 0;

		for (int i = 0; i < labels.length; ++i) {
			int w;
			// Each row needs the label width plus 40*Scale.factor; at factor 1, a 100-wide label
			// gives a width of 140.
			if ((w = GameState2.font.stringWidth(labels[i]) + 40 * Scale.factor) > this.width) {
				this.width = w;
			}
		}

		this.rowHeight = Scale.lineHeight + 5 * Scale.factor;
		// maxScroll is the content height beyond the visible area, which is the panel height less
		// 10*Scale.factor. For example, 12 rows of 20 at factor 1 give 240 - 140 = 100. A short
		// list clamps to 0.
		this.maxScroll = icons.length * this.rowHeight - (this.height - 10 * Scale.factor);
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}

	}

	public final void handleInput(char ch, int value, short flag) {
		++this.frames;
		int keyMoved = 0;
		int state;
		// A pointer press inside the centred panel rectangle, with a positive value and no drag
		// active, starts a drag. It remembers the current offset and stops any fling.
		if (GameState2.pointerDown) {
			state = GameState2.isPointerIn((GameState2.screenWidth - this.width) / 2,
					(GameState2.screenHeight - this.height) / 2, this.width, this.height) ? 1 : 0;
			if (ch >= '\0') {
				if (state != 0) {
					state = this.dragging ? 1 : 0;
					if (value > 0) {
						if (state == 0) {
							this.dragStartOffset = this.scrollOffset;
							this.dragging = true;
							this.velocity = 0;
						}
						state = this.dragging ? 1 : 0;
					}
				} else {
					state = this.dragging ? 1 : 0;
				}
			}
		} else {
			state = this.dragging ? 1 : 0;
		}

		dragRelease: {
			if (flag < 0) {
				if (state != 0) {
					// While dragging, the pointer's vertical delta moves targetOffset from the
					// drag start. Above the top or past maxScroll only half of the delta applies,
					// which makes the edges resist.
					int drag = GameState2.getDeltaY();
					state = GameState2.pointerDragged ? 1 : 0;
					if (ch >= '\0') {
						if (state != 0) {
							// Every third frame, the pointer y and the frame number are sampled
							// for measuring fling speed.
							int check = GameState2.frameCount % 3;
							dragMove: {
								if (value >= 0) {
									if (check == 0) {
										this.startTick = GameState2.pointerY;
										this.lastFrame = this.frames;
									}
									this.targetOffset = this.dragStartOffset + drag;
									this.velocity = 0;
									if (ch < '\0') {
										this.targetOffset = this.dragStartOffset + drag / 2;
										break dragMove;
									}
									check = this.targetOffset;
								}
								if (check >= 0) {
									if (value >= 0) {
										if (this.targetOffset > this.maxScroll) {
											this.targetOffset = this.dragStartOffset + drag / 2;
										}
									}
								} else {
									this.targetOffset = this.dragStartOffset + drag / 2;
								}
							}
							// During a drag, the drawn offset follows the finger directly, with no
							// easing.
							this.scrollOffset = this.targetOffset;
						}
						state = GameState2.pointerReleased ? 1 : 0;
					}
					if (ch >= '\0') {
						if (state != 0) {
							// On release, a fling needs a move of more than 40 since the last
							// sample, taken within fewer than 10 frames, with targetOffset
							// strictly inside 0..maxScroll. The speed is distance/elapsed*10, so
							// 60 over 3 frames gives 200.
							this.dragging = false;
							int elapsed = this.frames - this.lastFrame;
							int distance;
							state = MathUtil.abs(distance = this.startTick - GameState2.pointerY);
							int limit = 40;
							fling: {
								if (ch >= '\0') {
									if (state > limit) {
										state = elapsed;
										limit = 10;
										if (flag >= 0) {
											break fling;
										}
										if (state < limit) {
											state = this.targetOffset;
											if (flag < 0) {
												if (state > 0) {
													state = this.targetOffset;
													limit = this.maxScroll;
													if (flag > 0) {
														break fling;
													}
													if (state < limit) {
														this.velocity = distance / elapsed * 10;
													}
												}
												this.lastFrame = -1;
												state = Math.abs(drag);
											}
										} else {
											this.lastFrame = -1;
											state = Math.abs(drag);
										}
									} else {
										this.lastFrame = -1;
										state = Math.abs(drag);
									}
									if (flag >= 0) {
										break dragRelease;
									}
									limit = 10;
								}
							}
							// A total drag shorter than 10 resets targetOffset to the start plus
							// the full delta, which undoes the halving at the edges.
							if (state < limit) {
								this.targetOffset = this.dragStartOffset + drag;
							}
							// Holding keysHeld[2] lowers targetOffset by one line height, and
							// holding keysHeld[8] raises it by one.
							state = GameState2.keysHeld[2] ? 1 : 0;
						} else {
							state = GameState2.keysHeld[2] ? 1 : 0;
						}
					}
				} else {
					state = GameState2.keysHeld[2] ? 1 : 0;
				}
			}
		}

		keys: {
			if (ch >= '\0') {
				if (state != 0) {
					this.targetOffset -= Scale.lineHeight;
					keyMoved = 1;
					if (value >= 0) {
						state = keyMoved;
						break keys;
					}
				}
				state = GameState2.keysHeld[8] ? 1 : 0;
			}
			if (value >= 0) {
				if (state != 0) {
					keyMoved = 1;
					this.targetOffset += Scale.lineHeight;
				}
				state = keyMoved;
			}
		}

		if (ch >= '\0') {
			if (state != 0) {
				// Targets moved by keys are clamped into 0..maxScroll.
				state = this.targetOffset;
				if (flag <= 0) {
					if (state < 0) {
						this.targetOffset = 0;
					}
					state = this.targetOffset;
				}
				if (ch >= '\0') {
					if (state > this.maxScroll) {
						this.targetOffset = this.maxScroll;
					}
					state = this.velocity;
				}
			} else {
				state = this.velocity;
			}
		}

		int bound;
		settle: {
			glide: {
				clamp: {
					if (value >= 0) {
						if (state != 0) {
							// Outside 0..maxScroll, a fling loses a quarter of its velocity each
							// frame and stops once velocity/10 is 1 or less.
							int offset = this.scrollOffset;
							damp: {
								if (value > 0) {
									if (offset >= 0) {
										offset = this.scrollOffset;
										if (value <= 0) {
											break damp;
										}
										if (offset <= this.maxScroll) {
											offset = this.scrollOffset;
											break damp;
										}
									}
									this.velocity -= this.velocity / 4;
									this.scrollOffset += this.velocity / 20;
									offset = this.velocity / 10;
								}
								if (value > 0) {
									if (offset <= 1) {
										this.velocity = 0;
									}
									offset = this.scrollOffset;
								}
							}
							int operand;
							int divisor;
							edges: {
								move: {
									if (value >= 0) {
										// Past the top, the offset is held to no more than half
										// the panel height above 0, with targetOffset reset to 0
										// and the fling stopped.
										if (offset < 0) {
											operand = this.scrollOffset;
											divisor = -this.height / 2;
											if (flag > 0) {
												break edges;
											}
											if (operand >= divisor) {
												break move;
											}
											this.scrollOffset = -this.height / 2;
											this.targetOffset = 0;
											this.velocity = 0;
											if (value > 0) {
												break move;
											}
										}
										if (ch < '\0') {
											this.scrollOffset += this.velocity / 10;
											break move;
										}
										offset = this.scrollOffset;
									}
									if (offset > this.maxScroll) {
										operand = this.scrollOffset;
										divisor = this.maxScroll + this.height / 2;
										if (ch < '\0') {
											break edges;
										}
										if (operand < divisor) {
											this.scrollOffset = this.maxScroll + this.height / 2;
											this.targetOffset = this.maxScroll;
											this.velocity = 0;
											if (value <= 0) {
												this.scrollOffset += this.velocity / 10;
											}
										}
									} else {
										// Inside the range, a fling moves velocity/10 per frame
										// and loses a tenth of its velocity. For example, 200
										// moves 20, then 18, then 16, until velocity/10 reaches 0
										// and velocity is set to 0.
										this.scrollOffset += this.velocity / 10;
									}
								}
								this.targetOffset = this.scrollOffset;
								this.velocity -= this.velocity / 10;
								operand = this.velocity;
								divisor = 10;
							}
							state = operand / divisor;
							if (ch < '\0') {
								break glide;
							}
							if (state != 0) {
								break clamp;
							}
							this.velocity = 0;
							if (value > 0) {
								break clamp;
							}
						}
						state = this.scrollOffset;
					}
					// Once no fling is running, targetOffset is pulled back to the nearest end, so
					// easing brings an overscrolled view back.
					if (ch >= '\0') {
						if (state < 0) {
							this.targetOffset = 0;
							if (value > 0) {
								break clamp;
							}
						}
						state = this.scrollOffset;
					}
					bound = this.maxScroll;
					if (ch < '\0') {
						break settle;
					}
					if (state > bound) {
						this.targetOffset = this.maxScroll;
					}
				}
				if (flag > 0) {
					super.handleInput(ch, value, flag);
					return;
				}
				state = this.scrollOffset;
			}
			bound = this.targetOffset;
		}

		// Easing works in sixteenths. Four times the gap adds to scrollSpeed, its whole part moves
		// the offset and the remainder carries to the next frame. A gap of 20 moves 5; a gap of 15
		// then moves 3 and carries 12.
		if (state != bound) {
			this.scrollDelta = this.targetOffset - this.scrollOffset << 2;
			this.scrollSpeed += this.scrollDelta;
			this.scrollOffset += this.scrollSpeed >> 4;
			this.scrollSpeed &= 15;
		}

		super.handleInput(ch, value, flag);
	}

	public final void paint(int first, Graphics graphics, int second, short flag) {
		// The frame extends upward by the title height plus 3*Scale.factor above the centred panel
		// rectangle.
		GameState2.ui.drawTabs(graphics, (GameState2.screenWidth - this.width) / 2,
				(GameState2.screenHeight - this.height) / 2 - (Assets.titleHeight + 3 * Scale.factor),
				this.height + (Assets.titleHeight + 3 * Scale.factor), this.width, 0, 0,
				Assets.getInstance().borderColor, Assets.getInstance().fillColor, Assets.titleHeight, 1, 1,
				Assets.getInstance().titleColor, Assets.getInstance().titleFillColor, title);
		GameState2.resetClip(graphics);
		graphics.translate((GameState2.screenWidth - this.width) / 2, (GameState2.screenHeight - this.height) / 2);
		// Rows are clipped to the inner area inside margins of 5*Scale.factor and shifted up by
		// scrollOffset, so they scroll beneath the clip.
		graphics.setClip(0, 5 * Scale.factor, this.width, this.height - 10 * Scale.factor);
		graphics.translate(0, -this.scrollOffset);

		int row = 0;
		while (true) {
			if (row >= this.icons.length) {
				// Only the low 16 bits of the second argument are passed on; only a positive flag ends the loop.
				super.paint(first, graphics, second & 0xFFFF, flag);
				if (flag > 0) {
					return;
				}
			} else {
				// Row i draws its icon at y = 15*factor + i*rowHeight and its label half a line
				// higher at x = 35*factor, so labels must have at least as many entries as icons.
				GameCache.drawSprite(graphics, this.icons[row], 15 * Scale.factor,
						15 * Scale.factor + row * this.rowHeight, 3);
				GameState2.font.drawString(graphics, this.labels[row], 35 * Scale.factor,
						15 * Scale.factor + row * this.rowHeight - Scale.lineHeight / 2, 0);
			}
			++row;
		}
	}

	public static void initStatics() {
		char[] chars = "".toCharArray();
		int index = 0;

		// Decodes the title.
		if (chars.length > 0)
		do {
			// Each title character is XORed with a key that cycles through seven values by index.
			int key;
			switch (index % 7) {
			case 0:
				key = 71;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 96;
				break;
			case 4:
				key = 66;
				break;
			case 5:
				key = 3;
				break;
			default:
				key = 88;
			}

			chars[index] = (char) (chars[index] ^ key);
			++index;
		} while (index < chars.length);

		title = new String(chars);
	}

	public static void clearStatics() {
		// Drops the title, so initStatics must run again before the next paint.
		title = null;
	}
}
