/*
 * Moves a sprite that follows a Player. It spawns near the owner and idles or wanders in place;
 * when the owner gets more than 40 units from the last recorded spot, it queues a waypoint beside
 * the owner and flies there. update runs each tick: it advances the animation, bobs, queues follow
 * waypoints, and either counts down idle time or starts a move through updatePosition and
 * beginMove. moveAlongHeading then steps along the heading until restart pops the next waypoint or
 * goes idle. paint culls the sprite, latches the raised flag and draws a shadow plus the current
 * frame taken from the owner's map Building.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class Ghost extends ActionRecord {

	/**
	 * Releases the shared tables; cinitclone rebuilds them, but its two image slots start empty
	 * and paint reads them.
	 */
	public static void clears() {
		images = null;
		frameSequences = null;
	}

	public Player owner;
	/**
	 * Pending destinations as BattleState points, consumed oldest first by updatePosition and
	 * appended by update each time the owner moves far enough.
	 */
	private Vector waypoints = new Vector();
	/**
	 * Owner position at which the last follow waypoint was queued; update compares it with the
	 * owner's current position.
	 */
	private int targetX;
	private int targetY;
	/**
	 * Speed tier copied from the owner's map Building; it sets the frame-advance interval, the
	 * idle variant roll and both move speeds.
	 */
	private int tier;
	/**
	 * Vertical draw offset added to positionY in paint; the bob in update keeps it between -4 and
	 * 4.
	 */
	int bobOffset;
	/**
	 * Bob direction, +1 or -1; it stays 0 until paint latches raised and sets it to 1.
	 */
	private int bobDirection;
	/**
	 * Latched true by paint when the sprite sits well above its anchor; it enables bobbing and
	 * flips the shadow choice.
	 */
	boolean raised;
	public static Image[] images;
	/**
	 * Rows are indexed by variant and entries by frame, 12 per row; each entry indexes the
	 * Building's frameIds, offsetX and offsetY.
	 */
	static byte[][] frameSequences;

	static {
		Static.regClass(80);
		cinitclone();
	}

	public static void cinitclone() {
		Ghost.images = new Image[2];
		Ghost.frameSequences = new byte[][] { { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
				{ 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 }, { 2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3 } };
	}

	/**
	 * Starts at owner x - 40 + random(80) and owner y - 20 + random(40), used as both current and
	 * start position.
	 */
	public Ghost(final Player owner) {
		this.state = 4;
		this.owner = owner;
		this.position = new BattleState();
		this.position.x = this.owner.positionX - 40 + MathUtil.random(80);
		this.position.y = this.owner.positionY - 20 + MathUtil.random(40);
		this.startX = (this.positionX = this.position.x);
		this.startY = (this.positionY = this.position.y);
		this.tier = ((Building) Assets.getEntity(this.owner.mapId)).speedTier;
	}

	/**
	 * Pops the next waypoint as the move target; without one, jitters x by random(20) - 10, zeroed
	 * if that lands 35 or more from GameMidlet.player. Each clamp returns, so only the first
	 * out-of-range bound is fixed per call; e.g. with columns 10, x 250 becomes 235.
	 */
	public final void updatePosition() {
		if (this.waypoints.size() > 0) {
			final BattleState next = (BattleState) this.waypoints.elementAt(0);
			this.position.x = next.x;
			this.position.y = next.y;
			this.waypoints.removeElementAt(0);
		} else {
			int dx = MathUtil.random(20) - 10;
			if (MathUtil.abs(this.position.x + dx - GameMidlet.player.positionX) >= 35) {
				dx = 0;
			}
			this.position.x += dx;
			this.position.y = this.positionY;
		}
		if (this.position.x < 0) {
			this.position.x = 5;
			return;
		}
		if (this.position.x > Counter.columns * 24) {
			this.position.x = Counter.columns * 24 - 5;
			return;
		}
		if (this.position.y < 0) {
			this.position.y = 5;
			return;
		}
		if (this.position.y > Counter.rows * 24 - 24) {
			this.position.y = Counter.rows * 24 - 30;
		}
	}

	public final void updateAi() {
		this.updatePosition();
	}

	/**
	 * With mark and mark2 positive, the frame advances when Display2.tick modulo (3 - tier) is 0,
	 * so tier 0 animates every third tick and tier 2 every tick. While moving (variant 1) level
	 * with startY and raised, bobOffset climbs to 4, then falls to -4, and repeats.
	 */
	public final void update(final int key, final char mark, final char mark2) {
		int value = Display2.tick % (3 - this.tier);
		if (mark >= '\0') {
			if (value == 0) {
				this.frame++;
			}
			int tick = Display2.tick;
			value = this.variant;
		}
		int limit = 1;
		Ghost self;
		frameWrap: {
			frameCheck: {
				if (mark2 > '\0') {
					frameLimit: {
						bobDone: {
							if (value == limit) {
								value = this.positionY;
								limit = this.startY;
								if (mark2 <= '\0') {
									break frameCheck;
								}
								if (value == limit) {
									value = this.raised ? 1 : 0;
									if (mark2 <= '\0') {
										break frameLimit;
									}
									if (value != 0) {
										// bob up and down while hovering in place
										value = this.bobDirection;
										limit = 1;
										if (mark2 > '\0') {
											if (value == limit) {
												this.bobOffset++;
												value = this.bobOffset;
												limit = 3;
												if (key < 0) {
													break frameCheck;
												}
												if (value <= limit) {
													break bobDone;
												}
												// Example: going up, 3 becomes 4, which exceeds 3,
												// so the direction turns down; going down, it turns
												// back once it drops below -3.
												this.bobDirection = -1;
												if (mark2 >= '\0') {
													break bobDone;
												}
											}
											this.bobOffset--;
											value = this.bobOffset;
											limit = -3;
										}
										if (mark2 <= '\0') {
											break frameCheck;
										}
										if (value < limit) {
											this.bobDirection = 1;
										}
									}
								}
							}
						}
						self = this;
						if (mark <= '\0') {
							break frameWrap;
						}
						value = self.frame;
					}
					limit = 12;
				}
			}
			// Rows hold 12 entries, so wrapping at 12 keeps frameSequences[variant][frame] in
			// range.
			if (value >= limit) {
				this.frame = 0;
			}
			self = this;
		}
		// queue a waypoint next to the owner once it has moved far enough away
		Ghost follower = self;
		int distance = self.targetX;
		int bound = follower.owner.positionX;
		Ghost current;
		follow: {
			moved: {
				if (mark2 > '\0') {
					if (distance == bound) {
						distance = follower.targetY;
						bound = follower.owner.positionY;
						if (mark2 <= '\0') {
							break follow;
						}
						if (distance == bound) {
							break moved;
						}
					}
					// When the recorded spot equals the owner's position, no distance is computed
					// and nothing is queued.
					distance = MathUtil.distance(follower.targetX, follower.targetY, follower.owner.positionX,
							follower.owner.positionY);
					bound = 40;
				}
				if (mark2 < '\0') {
					break follow;
				}
				if (distance > bound) {
					// The offset is negated when the owner's pose is 0, and kept only where
					// Counter.tileAt returns 80; otherwise the waypoint lands on the owner itself.
					int offset = 10 + MathUtil.random(20);
					int probe = follower.owner.pose;
					Ghost target;
					lookup: {
						if (key >= 0) {
							if (probe == 0) {
								offset = -(10 + MathUtil.random(20));
							}
							target = follower;
							if (mark2 < '\0') {
								break lookup;
							}
							probe = Counter.tileAt(target.owner.positionX + offset, follower.owner.positionY);
						}
						if (probe != 80) {
							offset = 0;
						}
						follower.waypoints.addElement(
								new BattleState(follower.owner.positionX + offset, follower.owner.positionY));
						follower.targetX = follower.owner.positionX + offset;
						target = follower;
					}
					target.targetY = target.owner.positionY;
				}
			}
			current = this;
			if (mark2 <= '\0') {
				current.moveAlongHeading();
				return;
			}
			distance = current.variant;
			bound = 1;
		}
		// Any variant but 1 is idle: count down idleTimer, or once it is spent, pick a target and
		// start moving.
		if (distance != bound) {
			int timer = this.idleTimer;
			Ghost mover;
			if (mark2 >= '\0') {
				if (timer > 0) {
					int check = this.frame;
					Ghost waiter;
					wander: {
						if (mark2 > '\0') {
							if (check == 0) {
								// Rerolled each time the frame wraps to 0: only a roll of exactly
								// 2 keeps row 2 and gets a random pose, and any other roll falls
								// back to row 0. With key positive and raised set, row 2 is
								// forced.
								this.variant = (byte) MathUtil.random(3 + (this.tier << 1));
								Config entity = this;
								if (key >= 0) {
									if (entity.variant != 2) {
										this.variant = 0;
										if (mark2 < '\0') {
											entity = this;
											entity.pose = (byte) MathUtil.randomRange(0, Config.mirror);
										}
									} else {
										entity = this;
										entity.pose = (byte) MathUtil.randomRange(0, Config.mirror);
									}
								} else {
									entity.pose = (byte) MathUtil.randomRange(0, Config.mirror);
								}
								check = this.raised ? 1 : 0;
								if (key <= 0) {
									break wander;
								}
								if (check != 0) {
									this.variant = 2;
								}
							}
							this.idleTimer--;
							waiter = this;
							if (mark2 < '\0') {
								waiter.baseSpeed = 4;
								return;
							}
							check = MathUtil.distance(waiter.positionX, this.positionY, this.owner.positionX,
									this.owner.positionY);
						}
					}
					// Drifting more than 35 units from the owner ends idling early: the timer is
					// cleared and baseSpeed 4 makes the next move quick.
					if (check <= 35) {
						return;
					}
					super.restart();
					this.idleTimer = 0;
					waiter = this;
					waiter.baseSpeed = 4;
					return;
				}
				// updatePosition leaves the new target in position; the pose faces it, 0 when the
				// target has larger x, and otherwise Config.mirror.
				this.updatePosition();
				mover = this;
				if (mark < '\0') {
					mover.pose = Config.mirror;
					this.beginMove();
					this.variant = 1;
					return;
				}
				timer = mover.position.x;
			}
			if (timer > this.positionX) {
				this.pose = 0;
				if (key <= 0) {
					mover = this;
					mover.pose = Config.mirror;
				}
			} else {
				mover = this;
				mover.pose = Config.mirror;
			}
			this.beginMove();
			this.variant = 1;
			return;
		}
		current = this;
		current.moveAlongHeading();
	}

	/**
	 * Ends a move with a fresh idle time. If a waypoint is pending, it is popped and faced at
	 * once, and a move starts at reachRadius 1 with speed 2 + tier. Otherwise the next wander
	 * speed is 1 + random(tier).
	 */
	public final void restart() {
		super.restart();
		this.idleTimer = 50 + MathUtil.random(100);
		if (this.waypoints.size() > 0) {
			this.updatePosition();
			if (this.position.x > this.positionX) {
				this.pose = 0;
			} else {
				this.pose = Config.mirror;
			}
			this.beginMove();
			this.variant = 1;
			this.idleTimer = 0;
			this.reachRadius = 1;
			this.baseSpeed = 2 + this.tier;
			return;
		}
		this.baseSpeed = 1 + MathUtil.random(this.tier);
	}

	/**
	 * With key not positive, nothing is drawn when the sprite is more than 15 units past either
	 * viewport edge, the owner is hidden, or overlays cover the menu screen. A spriteId of -1
	 * draws nothing; ids below 2000 use scene parts of a shared image, others whole Frame images.
	 */
	public final void paint(final short order, final char mark, final Graphics graphics, final int key) {
		int edge = (this.positionX + 15) * MarkerBase.scale;
		int viewX = Viewport.getInstance().x;
		visible: {
			if (key <= 0) {
				if (edge < viewX) {
					return;
				}
				edge = (this.positionX - 15) * MarkerBase.scale;
				if (order < 0) {
					break visible;
				}
				viewX = Viewport.getInstance().x + Display2.screenWidth;
			}
			if (edge > viewX) {
				return;
			}
			edge = this.owner.hidden ? 1 : 0;
		}
		if (key <= 0) {
			if (edge != 0) {
				return;
			}
			edge = Display2.overlayCount;
		}
		if (mark >= '\0') {
			if (edge > 0 && Display2.activeScreen == MenuScreen.getInstance()) {
				return;
			}
			edge = this.owner.mapId;
		}
		Building building;
		short sprite = (building = (Building) Assets.getEntity((short) edge)).spriteId;
		int limit = -1;
		scene: {
			if (key < 0) {
				if (sprite == limit) {
					return;
				}
				sprite = building.spriteId;
				if (mark < '\0') {
					break scene;
				}
				limit = 2000;
			}
			if (sprite < limit) {
				// ids below 2000 are parts of a shared sprite sheet
				final Scene part = Assets.scenes[building.frameIds[Ghost.frameSequences[this.variant][this.frame]]];
				int lift = this.raised ? 1 : 0;
				lifted: {
					if (order >= 0) {
						if (lift != 0) {
							break lifted;
						}
						// Example: offsetY -30 and height 12 give -18, below -10, so raised
						// latches true and bobbing starts upward; nothing here clears it.
						lift = building.offsetY[0] + part.height;
					}
					if (key < 0) {
						if (lift >= -10) {
							break lifted;
						}
						lift = part.height;
					}
					if (lift > 0) {
						this.raised = true;
						this.bobDirection = 1;
					}
				}
				Image[] shadows = Ghost.images;
				int shadow = this.raised ? 1 : 0;
				if (order >= 0) {
					// With order non-negative, images[1] is drawn when not raised and images[0]
					// when raised; anchor 3 is HCENTER|VCENTER.
					shadow = shadow != 0 ? 0 : 1;
				}
				graphics.drawImage(shadows[shadow], this.positionX * MarkerBase.scale,
						(this.positionY - 1) * MarkerBase.scale, 3);
				Image image = Assets.getImageSet((int) part.imageId).image;
				int srcX = part.srcX * MarkerBase.scale;
				int srcY = part.srcY * MarkerBase.scale;
				int width = part.width * MarkerBase.scale;
				int height = part.height * MarkerBase.scale;
				byte transform = this.pose;
				int drawX = this.positionX * MarkerBase.scale
						+ building.offsetX[Ghost.frameSequences[this.variant][this.frame]] * MarkerBase.scale;
				int flip = this.pose;
				int mirror = Config.mirror;
				int shift;
				// When mirrored, x moves left by twice the frame offset plus the width, both times
				// Scale.factor, reflecting the offset around the sprite's x.
				if (mark > '\0') {
					if (flip != mirror) {
						shift = 0;
					} else {
						flip = building.offsetX[Ghost.frameSequences[this.variant][this.frame]] * Scale.factor << 1;
						mirror = part.width * Scale.factor;
						shift = flip + mirror;
					}
				} else {
					shift = flip + mirror;
				}
				// bobOffset is added before scaling; anchor 0 places the region by its top-left
				// corner.
				graphics.drawRegion(image, srcX, srcY, width, height, transform, drawX - shift,
						(this.positionY + this.bobOffset) * MarkerBase.scale
								+ building.offsetY[Ghost.frameSequences[this.variant][this.frame]] * MarkerBase.scale,
						0);
				return;
			}
			sprite = building.frameIds[Ghost.frameSequences[this.variant][this.frame]];
		}
		Frame picture;
		int lift = (picture = Assets.getFrame(sprite)).imageId;
		if (order >= 0) {
			// With order non-negative, a frame whose imageId is -1 is skipped.
			if (lift == -1) {
				return;
			}
			lift = this.raised ? 1 : 0;
		}
		lifted: {
			if (key < 0) {
				if (lift != 0) {
					break lifted;
				}
				lift = building.offsetY[0] + picture.height;
			}
			if (order >= 0) {
				if (lift >= -10) {
					break lifted;
				}
				lift = picture.height;
			}
			if (lift > 0) {
				this.raised = true;
				this.bobDirection = 1;
			}
		}
		Image[] shadows = Ghost.images;
		int shadow = this.raised ? 1 : 0;
		if (key <= 0) {
			shadow = shadow != 0 ? 0 : 1;
		}
		graphics.drawImage(shadows[shadow], this.positionX * MarkerBase.scale,
				(this.positionY - 1) * MarkerBase.scale, 3);
		Image image = picture.image;
		short width = picture.width;
		short height = picture.height;
		byte transform = this.pose;
		int drawX = this.positionX * MarkerBase.scale
				+ building.offsetX[Ghost.frameSequences[this.variant][this.frame]] * MarkerBase.scale;
		int flip = this.pose;
		int mirror = Config.mirror;
		int shift;
		if (mark >= '\0') {
			if (flip != mirror) {
				shift = 0;
			} else {
				flip = building.offsetX[Ghost.frameSequences[this.variant][this.frame]] * Scale.factor << 1;
				mirror = picture.width * Scale.factor;
				shift = flip + mirror;
			}
		} else {
			shift = flip + mirror;
		}
		// Here the region is the whole frame image from 0,0.
		graphics.drawRegion(image, 0, 0, width, height, transform, drawX - shift,
				(this.positionY + this.bobOffset) * MarkerBase.scale
						+ building.offsetY[Ghost.frameSequences[this.variant][this.frame]] * MarkerBase.scale,
				0);
	}

	/**
	 * Each tick reachRadius grows by 1, and the position is start plus speed times radius times
	 * cos along x and minus sin along y, with >> 10 dividing by 1024. Speed is baseSpeed times
	 * owner.speed percent, full baseSpeed from 70 up, and at least 1; e.g. baseSpeed 4 at speed 50
	 * gives 2. Passing reachStep from start calls restart.
	 */
	public final void moveAlongHeading() {
		int curSpeed = this.baseSpeed * this.owner.speed / 100;
		if (this.owner.speed >= 70) {
			curSpeed = this.baseSpeed;
		}
		if (curSpeed <= 0) {
			curSpeed = 1;
		}
		final int n = curSpeed * (this.reachRadius * MathUtil.cos(MathUtil.normalizeAngle(this.heading)) >> 10);
		final int n2 = -curSpeed * (this.reachRadius * MathUtil.sin(MathUtil.normalizeAngle(this.heading))) >> 10;
		this.positionX = this.startX + n;
		this.positionY = this.startY + n2;
		final int n3 = MathUtil.distance(this.startX, this.startY, this.positionX, this.positionY);
		++this.reachRadius;
		if (n3 > this.reachStep) {
			this.restart();
		}
	}
}
