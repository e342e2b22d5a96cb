/*
 * Drives a creature that trails a Hero. think advances an animation timer, bobs a floating
 * creature, queues waypoints once the hero has moved over 40 units from the last queued point, and
 * switches between waiting and walking. updatePosition feeds the next waypoint, or a small random
 * wander, into position and clamps it to the map. chooseNextAction and think then face that point
 * and start a walk. walkStep moves out from the start point along moveAngle until it passes
 * arriveRadius. draw culls against the camera, picks a frame from patterns by state and timer, and
 * renders a shadow plus the mirrored, bobbing sprite.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * x, y, startX, startY, state, timer, dir and the movement fields used here are inherited from
 * Source.
 */
public final class Monster2 extends Source {
	public Hero target;
	/**
	 * FIFO of points to walk to: think appends, updatePosition consumes from the front.
	 */
	private Vector waypoints = new Vector();
	/**
	 * Hero x (including any offset) and y at the moment the last waypoint was queued; the 40-unit
	 * distance test measures from here.
	 */
	private int lastX;
	private int lastY;
	/**
	 * Speed of the Unit3 under the hero's pickupId. It sets the timer cadence, the state roll
	 * range and moveStep.
	 */
	private int speedTier;
	/**
	 * Added to y when drawing; think keeps it within -4..4.
	 */
	int bobOffset;
	/**
	 * Bob direction: 1 rises through bobOffset, and any other value falls.
	 */
	private int flipDir;
	/**
	 * Set by draw; nothing in this class clears it.
	 */
	boolean floating;
	/**
	 * Two shadow images, indexed by the floating flag.
	 */
	public static Image[] frames;
	static byte[][] patterns;

	static {
		Static.regClass(80);
		cinitclone();
	}

	/**
	 * Rebuilds the shared tables that clears nulls; it also runs once from the static block.
	 */
	public static void cinitclone() {
		frames = new Image[2];
		// Rows are states 0 to 2 and columns are the 12 timer ticks. Each byte indexes a unit's
		// frames, offsetX and offsetY arrays: row 0 holds pose 3 throughout, and rows 1 and 2
		// switch pose every three ticks.
		patterns = new byte[][]{{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3}};
	}

	/**
	 * Spawns at target.x - 40 + random(80) and target.y - 20 + random(40). That point becomes both
	 * the current and the start point, so walkStep starts from it.
	 */
	public Monster2(Hero target) {
		this.kind = 4;
		this.target = target;
		this.position = new Position();
		this.position.x = this.target.x - 40 + MathUtil.random(80);
		this.position.y = this.target.y - 20 + MathUtil.random(40);
		this.x = this.position.x;
		this.startX = this.position.x;
		this.y = this.position.y;
		this.startY = this.position.y;
		this.speedTier = ((Unit3) GameCache.getObject(this.target.pickupId)).speed;
	}

	/**
	 * Sets position, the point the next walk heads for. It takes the front waypoint and removes
	 * it, or else wanders random(20)-10 in x at the current y. The wander is dropped to 0 if it
	 * would end 35 or more from GameMidlet.player in x.
	 */
	public final void updatePosition() {
		if (this.waypoints.size() > 0) {
			Position next = (Position) this.waypoints.elementAt(0);
			this.position.x = next.x;
			this.position.y = next.y;
			this.waypoints.removeElementAt(0);
		} else {
			int step = MathUtil.random(20) - 10;
			if (MathUtil.abs(this.position.x + step - GameMidlet.player.x) >= 35) {
				step = 0;
			}

			this.position.x += step;
			this.position.y = this.y;
		}

		// Each clamp returns, so only the first broken bound is corrected. For example, with
		// mapWidth 10 an x of 250 becomes 235, and a point with both x and y negative gets only x
		// fixed.
		if (this.position.x < 0) {
			this.position.x = 5;
			return;
		}

		if (this.position.x > Config.mapWidth * 24) {
			this.position.x = Config.mapWidth * 24 - 5;
			return;
		}

		if (this.position.y < 0) {
			this.position.y = 5;
			return;
		}

		if (this.position.y > Config.mapHeight * 24 - 24) {
			this.position.y = Config.mapHeight * 24 - 30;
		}
	}

	public final void update() {
		this.updatePosition();
	}

	/**
	 * The paths described below are those taken when guard, flagA and flagB are all positive.
	 * Other sign combinations leave the labelled blocks early and skip parts of this.
	 */
	public final void think(int guard, char flagA, char flagB) {
		// timer steps when frameCount is a multiple of 3 - speedTier: every 3rd frame at tier 0
		// and every frame at tier 2. speedTier must stay below 3, since 3 makes the divisor zero.
		int value = GameState2.frameCount % (3 - this.speedTier);
		if (flagA >= '\0') {
			if (value == 0) {
				++this.timer;
			}

			int frameCount = GameState2.frameCount;
			value = this.state;
		}

		int bound = 1;
		timerDone:
		{
			timerReset:
			{
				if (flagB > '\0') {
					timerLimit:
					{
						bobbing:
						{
							// bob up and down while resting at the start height
							if (value == bound) {
								value = this.y;
								bound = this.startY;
								if (flagB <= '\0') {
									break timerReset;
								}

								if (value == bound) {
									value = this.floating ? 1 : 0;
									if (flagB <= '\0') {
										break timerLimit;
									}

									if (value != 0) {
										value = this.flipDir;
										bound = 1;
										if (flagB > '\0') {
											if (value == bound) {
												// Rising, bobOffset passes 3 (reaching 4) and
												// flipDir turns -1. It then falls until it passes
												// -3, so it swings between -4 and 4. A flipDir of 0
												// falls first.
												++this.bobOffset;
												value = this.bobOffset;
												bound = 3;
												if (guard < 0) {
													break timerReset;
												}

												if (value <= bound) {
													break bobbing;
												}

												this.flipDir = -1;
												if (flagB >= '\0') {
													break bobbing;
												}
											}

											--this.bobOffset;
											value = this.bobOffset;
											bound = -3;
										}

										if (flagB <= '\0') {
											break timerReset;
										}

										if (value < bound) {
											this.flipDir = 1;
										}
									}
								}
							}
						}

						if (flagA <= '\0') {
							break timerDone;
						}

						value = this.timer;
					}

					bound = 12;
				}
			}

			// Wrapping at 12 keeps timer a valid column of the 12-entry patterns rows, whatever
			// the state.
			if (value >= bound) {
				this.timer = 0;
			}
		}

		int current = this.lastX;
		int expected = this.target.x;
		decide:
		{
			follow:
			{
				// queue a new waypoint once the target has moved far enough
				if (flagB > '\0') {
					// If the hero stands exactly on lastX/lastY, nothing is queued; otherwise the
					// distance from that point decides.
					if (current == expected) {
						current = this.lastY;
						expected = this.target.y;
						if (flagB <= '\0') {
							break decide;
						}

						if (current == expected) {
							break follow;
						}
					}

					current = MathUtil.distance(this.lastX, this.lastY, this.target.x, this.target.y);
					expected = 40;
				}

				if (flagB < '\0') {
					break decide;
				}

				if (current > expected) {
					// The waypoint lands 10 + random(20) units beside the hero, on the negative
					// side when target.dir is 0. The offset survives only when Config.tileAt at
					// that point returns 80; otherwise the hero's own x is used.
					int offset = 10 + MathUtil.random(20);
					int tile = this.target.dir;
					queued:
					{
						if (guard >= 0) {
							if (tile == 0) {
								offset = -(10 + MathUtil.random(20));
							}

							if (flagB < '\0') {
								break queued;
							}

							tile = Config.tileAt(this.target.x + offset, this.target.y);
						}

						if (tile != 80) {
							offset = 0;
						}

						this.waypoints.addElement(new Position(this.target.x + offset, this.target.y));
						// Records the x actually queued, offset included, so the next test
						// measures from this waypoint.
						this.lastX = this.target.x + offset;
					}

					this.lastY = this.target.y;
				}
			}

			if (flagB <= '\0') {
				this.walkStep();
				return;
			}

			// State 1 is set together with beginMove, so it continues with walkStep; any other
			// state runs the wait below.
			current = this.state;
			expected = 1;
		}

		if (current != expected) {
			int ticks = this.waitTicks;
			if (flagB >= '\0') {
				if (ticks > 0) {
					int check = this.timer;
					waiting:
					{
						if (flagB > '\0') {
							if (check == 0) {
								// Each time timer has wrapped to 0, a new state is rolled from
								// random(3 + 2*speedTier). Any result but 2 becomes 0, only a 2
								// rerolls dir, and a floating creature is then forced to 2.
								this.state = (byte) MathUtil.random(3 + (this.speedTier << 1));
								if (guard >= 0) {
									if (this.state != 2) {
										this.state = 0;
										if (flagB < '\0') {
											this.dir = (byte) MathUtil.random(0, Walker.defaultDir);
										}
									} else {
										this.dir = (byte) MathUtil.random(0, Walker.defaultDir);
									}
								} else {
									this.dir = (byte) MathUtil.random(0, Walker.defaultDir);
								}

								check = this.floating ? 1 : 0;
								if (guard <= 0) {
									break waiting;
								}

								if (check != 0) {
									this.state = 2;
								}
							}

							--this.waitTicks;
							if (flagB < '\0') {
								this.moveStep = 4;
								return;
							}

							// Beyond 35 units from the hero, the wait ends early. It calls the
							// inherited chooseNextAction, not this override, and clears waitTicks,
							// so the next think takes the branch below.
							check = MathUtil.distance(this.x, this.y, this.target.x, this.target.y);
						}
					}

					if (check <= 35) {
						return;
					}

					super.chooseNextAction();
					this.waitTicks = 0;
					this.moveStep = 4;
					return;
				}

				// Wait over: take the next waypoint or wander step, then face it. dir is 0 when
				// the point lies at larger x, and defaultDir otherwise.
				this.updatePosition();
				if (flagA < '\0') {
					this.dir = Walker.defaultDir;
					this.beginMove();
					this.state = 1;
					return;
				}

				ticks = this.position.x;
			}

			if (ticks > this.x) {
				this.dir = 0;
				if (guard <= 0) {
					this.dir = Walker.defaultDir;
				}
			} else {
				this.dir = Walker.defaultDir;
			}

			this.beginMove();
			this.state = 1;
			return;
		}

		this.walkStep();
	}

	/**
	 * walkStep calls this once a walk passes arriveRadius. With a waypoint queued, it walks
	 * straight to it at moveStep 2+speedTier, with heading reset to 1 and no wait. Otherwise it
	 * idles 50+random(100) ticks at moveStep 1+random(speedTier).
	 */
	public final void chooseNextAction() {
		super.chooseNextAction();
		this.waitTicks = (short) (50 + MathUtil.random(100));
		if (this.waypoints.size() > 0) {
			this.updatePosition();
			if (this.position.x > this.x) {
				this.dir = 0;
			} else {
				this.dir = Walker.defaultDir;
			}

			this.beginMove();
			this.state = 1;
			this.waitTicks = 0;
			this.heading = 1;
			this.moveStep = 2 + this.speedTier;
		} else {
			this.moveStep = 1 + MathUtil.random(this.speedTier);
		}
	}

	/**
	 * The culling checks run with check not positive and layer and flag not negative. Nothing is
	 * drawn when the x±15 span lies outside scrollX..scrollX+screenWidth, when the hero is
	 * blocked, or when a slot is selected while MenuScreen4 is showing.
	 */
	public final void draw(short layer, char flag, Graphics graphics, int check) {
		int value = (this.x + 15) * Element.spacing;
		int limit = CameraScroller.getInstance().scrollX;
		visible:
		{
			if (check <= 0) {
				if (value < limit) {
					return;
				}

				value = (this.x - 15) * Element.spacing;
				if (layer < 0) {
					break visible;
				}

				limit = CameraScroller.getInstance().scrollX + GameState2.screenWidth;
			}

			if (value > limit) {
				return;
			}

			value = this.target.blocked ? 1 : 0;
		}

		if (check <= 0) {
			if (value != 0) {
				return;
			}

			value = GameState2.currentSlot;
		}

		if (flag >= '\0') {
			if (value > 0 && GameState2.currentScreen == MenuScreen4.getInstance()) {
				return;
			}

			value = this.target.pickupId;
		}

		Unit3 unit;
		// An id of -1 draws nothing. Ids below 2000 draw a region of the shared sprite sheet, and
		// others draw a cached image looked up by frame number.
		short sprite = (unit = (Unit3) GameCache.getObject((short) value)).id;
		int bound = -1;
		cached:
		{
			if (check < 0) {
				if (sprite == bound) {
					return;
				}

				sprite = unit.id;
				if (flag < '\0') {
					break cached;
				}

				bound = 2000;
			}

			if (sprite < bound) {
				SpriteFrame frame = GameCache.sprites[unit.frames[patterns[this.state][this.timer]]];
				// A grounded creature becomes floating with flipDir 1 when offsetY[0] +
				// regionHeight is below -10 and regionHeight is positive, which starts the bob in
				// think. For example, offsetY[0] -40 with height 20 gives -20.
				int lift = this.floating ? 1 : 0;
				lifted:
				{
					if (layer >= 0) {
						if (lift != 0) {
							break lifted;
						}

						lift = unit.offsetY[0] + frame.regionHeight;
					}

					if (check < 0) {
						if (lift >= -10) {
							break lifted;
						}

						lift = frame.regionHeight;
					}

					if (lift > 0) {
						this.floating = true;
						this.flipDir = 1;
					}
				}

				// With layer non-negative the index is inverted: grounded uses frames[1] and
				// floating uses frames[0].
				int shadow = this.floating ? 1 : 0;
				if (layer >= 0) {
					shadow = shadow != 0 ? 0 : 1;
				}

				// Anchor 3 is HCENTER|VCENTER, centring the shadow one unit above y.
				graphics.drawImage(frames[shadow], this.x * Element.spacing, (this.y - 1) * Element.spacing, 3);
				Image image = GameCache.getEntry((int) frame.imageIndex).image;
				int regionX = frame.regionX * Element.spacing;
				int regionY = frame.regionY * Element.spacing;
				int regionWidth = frame.regionWidth * Element.spacing;
				int regionHeight = frame.regionHeight * Element.spacing;
				// dir is passed unchanged as the drawRegion transform.
				byte transform = this.dir;
				int drawX = this.x * Element.spacing + unit.offsetX[patterns[this.state][this.timer]] * Element.spacing;
				int facing = this.dir;
				int mirrored = Walker.defaultDir;
				int shift;
				// a mirrored sprite is shifted back by its offset and width
				if (flag > '\0') {
					if (facing != mirrored) {
						shift = 0;
					} else {
						// For example, offsetX 3, regionWidth 20 and Scale.factor 2 give shift
						// 3*2*2 + 20*2 = 52, subtracted from drawX.
						facing = unit.offsetX[patterns[this.state][this.timer]] * Scale.factor << 1;
						mirrored = frame.regionWidth * Scale.factor;
						shift = facing + mirrored;
					}
				} else {
					shift = facing + mirrored;
				}

				// y is raised or lowered by bobOffset plus the frame's offsetY, all scaled by
				// Element.spacing. Anchor 0 means top-left.
				graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, transform, drawX - shift,
						(this.y + this.bobOffset) * Element.spacing + unit.offsetY[patterns[this.state][this.timer]] * Element.spacing, 0);
				return;
			}

			sprite = unit.frames[patterns[this.state][this.timer]];
		}

		CacheEntry entry;
		// Cached-image path: a timestamp of -1 draws nothing. The floating test and mirror shift
		// repeat the sheet path using the entry's height and width, the sign tests on check and
		// layer are swapped, and the whole image is drawn.
		int level = (entry = GameCache.getCachedEntry(sprite)).timestamp;
		if (layer >= 0) {
			if (level == -1) {
				return;
			}

			level = this.floating ? 1 : 0;
		}

		lifted:
		{
			if (check < 0) {
				if (level != 0) {
					break lifted;
				}

				level = unit.offsetY[0] + entry.height;
			}

			if (layer >= 0) {
				if (level >= -10) {
					break lifted;
				}

				level = entry.height;
			}

			if (level > 0) {
				this.floating = true;
				this.flipDir = 1;
			}
		}

		int shadow = this.floating ? 1 : 0;
		if (check <= 0) {
			shadow = shadow != 0 ? 0 : 1;
		}

		graphics.drawImage(frames[shadow], this.x * Element.spacing, (this.y - 1) * Element.spacing, 3);
		Image image = entry.image;
		short width = entry.width;
		short height = entry.height;
		byte transform = this.dir;
		int drawX = this.x * Element.spacing + unit.offsetX[patterns[this.state][this.timer]] * Element.spacing;
		int facing = this.dir;
		int mirrored = Walker.defaultDir;
		int shift;
		if (flag >= '\0') {
			if (facing != mirrored) {
				shift = 0;
			} else {
				facing = unit.offsetX[patterns[this.state][this.timer]] * Scale.factor << 1;
				mirrored = entry.width * Scale.factor;
				shift = facing + mirrored;
			}
		} else {
			shift = facing + mirrored;
		}

		graphics.drawRegion(image, 0, 0, width, height, transform, drawX - shift,
				(this.y + this.bobOffset) * Element.spacing + unit.offsetY[patterns[this.state][this.timer]] * Element.spacing, 0);
	}

	public final void walkStep() {
		// Scales moveStep by attackDelay as a percentage, uses full speed at 70 and above, and
		// never goes below 1. For example, moveStep 4 with attackDelay 50 gives 2, and with 20
		// gives 0, raised to 1.
		int speed = this.moveStep * this.target.attackDelay / 100;
		if (this.target.attackDelay >= 70) {
			speed = this.moveStep;
		}

		if (speed <= 0) {
			speed = 1;
		}

		// Shifting by 10 divides by 1024, so cos and sin results are read as fractions of 1024;
		// for example, speed 2, heading 5 and cos 1024 give dx 10. dx shifts before multiplying by
		// speed, and dy after.
		int dx = speed * (this.heading * MathUtil.cos(MathUtil.angle(this.moveAngle)) >> 10);
		int dy = -speed * (this.heading * MathUtil.sin(MathUtil.angle(this.moveAngle))) >> 10;
		// The position is recomputed from the start point rather than stepped, and heading grows
		// each call, so the creature moves one step further out each time.
		this.x = this.startX + dx;
		this.y = this.startY + dy;
		int distance = MathUtil.distance(this.startX, this.startY, this.x, this.y);
		++this.heading;
		if (distance > this.arriveRadius) {
			this.chooseNextAction();
		}
	}

	/**
	 * Releases the shared tables; any draw afterwards needs cinitclone to have run again.
	 */
	public static void clears() {
		frames = null;
		patterns = null;
	}
}
