/*
 * Moves one battle unit through its list of path steps on each tick, and draws it. onTick advances
 * several cyclic counters and moves x by the current step's value while BattleScreen's countdown
 * is not positive. When a step finishes, onTick can also start the attack or hit timers. render
 * reads the same counters to choose the body frame and the overlays. values is read at each
 * progress below counts.length, so it must be at least as long as counts. Both methods branch on
 * the signs of their mode, dir and phase arguments; the notes below follow the case where all
 * three are positive.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class Unit2 extends Walker {

	public byte kind;
	public byte category;
	public byte progress;
	/**
	 * Starts at 10 and stays there until the path ends; onTick then replaces it with
	 * BattleScreen's phase counter.
	 */
	private byte walkTimer = 10;
	/**
	 * -1 means idle. A new step of value 2 sets it to 20, and onTick counts it down to -1 again.
	 */
	private byte attackTimer = -1;
	/**
	 * Works like attackTimer, but a new step of value 5 starts it.
	 */
	private byte hitTimer = -1;
	/**
	 * Cycles from 0 to 9; render uses tickCount / 2 (0 to 4) as the hit overlay frame.
	 */
	private byte tickCount;
	/**
	 * Climbs from 6 to 9 and stops there; render shows effect frame stepCount / 3 while it is
	 * below 9.
	 */
	private byte stepCount = 6;
	public short primaryValue;
	public short secondaryValue;
	/**
	 * Ticks left on each path step, indexed by progress and decremented in place.
	 */
	public short[] counts;
	/**
	 * The x movement for each step. Value 0 gives state 2, and 2 and 5 start the timers.
	 */
	public short[] values;
	public int points;
	/**
	 * Cycles from 0 to 5; render raises the focus marker by fireCounter / 2.
	 */
	private int fireCounter = 0;

	public final void onTick(int mode, char dir, char phase) {
	  // アニメーション用カウンタの更新
	  this.tickCount++;
	  int value = this.tickCount;
	  int limit = 10;
	  // Each wrap test uses the value and limit left by the stage before it. So tickCount wraps at
	  // 10, stepCount stops at 9, fireCounter wraps at 6 and timer wraps at 12.
	  if (dir >= '\0') {
		 if (value >= limit) {
			this.tickCount = 0;
		 }
		 value = this.stepCount;
		 limit = 9;
	  }
	  if (phase > '\0') {
		 if (value < limit) {
			this.stepCount++;
		 }
		 this.fireCounter++;
		 value = this.fireCounter;
		 limit = 6;
	  }
	  if (mode > 0) {
		 if (value >= limit) {
			this.fireCounter = 0;
		 }
		 this.timer++;
		 value = this.timer;
		 limit = 12;
	  }
	  Unit2 owner;
	  boundsCheck: {
		 if (dir > '\0') {
			if (value == limit) {
			   this.timer = 0;
			}
			owner = this;
			if (mode < 0) {
			   break boundsCheck;
			}
			value = owner.x;
			// The unit stops ticking once x reaches one tile past the map width; with mapWidth 20
			// and tileSize 16 that is x >= 336.
			limit = (Config.mapWidth + 1) * Config.tileSize;
		 }
		 // 到達したら停止
		 if (value >= limit) {
			return;
		 }
		 owner = this;
	  }
	  // 経路に沿った移動とタイマーの更新
	  short[] steps = owner.counts;
	  short current;
	  timers: {
		 Unit2 unit;
		 attackTimerCheck: {
			stepDone: {
			   walkCheck: {
				  Unit2 walker;
				  if (phase > '\0') {
					 pathDone: {
						if (steps != null) {
						   walker = this;
						   if (dir > '\0') {
							  if (walker.progress < this.counts.length) {
								 // While BattleScreen's countdown is positive, the unit idles in
								 // state 0 and neither moves nor uses up its step.
								 short stepValue = BattleScreen.getInstance().countdown;
								 rowSet: {
									Unit2 mover;
									if (phase >= '\0') {
									   if (stepValue > 0) {
										  this.state = 0;
										  walker = this;
										  break pathDone;
									   }
									   // State becomes 2 when the step's value is 0 and 1
									   // otherwise; with mode <= 0 it is always 1.
									   this.x += this.values[this.progress];
									   mover = this;
									   if (phase < '\0') {
										  mover.state = 1;
										  break rowSet;
									   }
									   stepValue = mover.values[this.progress];
									}
									if (stepValue == 0) {
									   this.state = 2;
									   if (mode <= 0) {
										  mover = this;
										  mover.state = 1;
									   }
									} else {
									   mover = this;
									   mover.state = 1;
									}
								 }
								 // Uses up one tick of the step. For example, counts {3, 2} spends
								 // three ticks on step 0 and then two ticks on step 1.
								 this.counts[this.progress]--;
								 current = this.counts[this.progress];
								 if (dir <= '\0') {
									break timers;
								 }
								 if (current > 0) {
									break stepDone;
								 }
								 this.progress++;
								 current = this.progress;
								 if (phase <= '\0') {
									break timers;
								 }
								 if (current >= this.values.length) {
									break stepDone;
								 }
								 // On entering a new step, three cases apply. Value 0 resets
								 // stepCount to 0 once it has reached 9. Value 2 sets attackTimer
								 // to 20 if it was -1. Value 5 sets hitTimer to 20 if it was -1.
								 current = this.stepCount;
								 int expected = 9;
								 if (dir > '\0') {
									if (current == expected) {
									   current = this.values[this.progress];
									   if (phase > '\0') {
										  if (current == 0) {
											 this.stepCount = 0;
											 if (mode > 0) {
												break stepDone;
											 }
										  }
										  current = this.attackTimer;
									   }
									} else {
									   current = this.attackTimer;
									}
									expected = -1;
								 }
								 attackCheck: {
									if (dir > '\0') {
									   if (current == expected) {
										  current = this.values[this.progress];
										  expected = 2;
										  if (mode <= 0) {
											 break attackCheck;
										  }
										  if (current == expected) {
											 this.attackTimer = 20;
											 if (dir > '\0') {
												break stepDone;
											 }
										  }
									   }
									   current = this.hitTimer;
									   if (dir < '\0') {
										  break timers;
									   }
									   expected = -1;
									}
								 }
								 if (current != expected) {
									break stepDone;
								 }
								 current = this.values[this.progress];
								 if (dir < '\0') {
									break timers;
								 }
								 if (current != 5) {
									break stepDone;
								 }
								 this.hitTimer = 20;
								 if (phase >= '\0') {
									break stepDone;
								 }
								 this.state = 0;
								 walker = this;
							  } else {
								 this.state = 0;
								 walker = this;
							  }
						   }
						} else {
						   this.state = 0;
						   walker = this;
						}
					 }
					 if (phase < '\0') {
						current = walker.walkTimer;
						break walkCheck;
					 }
					 steps = walker.values;
				  }
				  if (steps != null) {
					 // After the path has ended, a countdown that is not positive keeps moving the
					 // unit by the last step's value on every tick.
					 current = BattleScreen.getInstance().countdown;
					 if (dir >= '\0') {
						if (current <= 0) {
						   this.x += this.values[this.values.length - 1];
						}
						walker = this;
						current = walker.walkTimer;
					 }
				  } else {
					 walker = this;
					 current = walker.walkTimer;
				  }
			   }
			   if (dir < '\0') {
				  break timers;
			   }
			   if (current == 10) {
				  unit = this;
				  if (mode <= 0) {
					 break attackTimerCheck;
				  }
				  if (unit.counts != null) {
					 current = this.progress;
					 if (phase < '\0') {
						break timers;
					 }
					 if (current >= this.counts.length) {
						// When the path is done and walkTimer is still 10, walkTimer takes
						// BattleScreen's phase value and phase is incremented. Units that finish
						// one after another therefore get successive numbers.
						this.walkTimer = BattleScreen.getInstance().phase++;
					 }
				  }
			   }
			}
			unit = this;
		 }
		 current = unit.attackTimer;
	  }
	  Unit2 self;
	  // Both timers drop by one per tick, starting on the tick that sets them; a timer set to 20
	  // reads 19 at the end of that tick and -1 twenty ticks later.
	  if (dir > '\0') {
		 if (current >= 0) {
			this.attackTimer--;
		 }
		 self = this;
		 if (phase < '\0') {
			self.hitTimer--;
			return;
		 }
		 current = self.hitTimer;
	  }
	  if (current < 0) {
		 return;
	  }
	  self = this;
	  self.hitTimer--;
	}

	public final void render(short mode, char dir, Graphics g, int extra) {
	  CacheEntry f;
	  int frameSize = (f = GameCache.getCacheEntry(this.primaryValue)).timestamp;
	  int divisor = -1;
	  // A cache entry whose timestamp is -1 draws nothing. Otherwise the sheet is split into five
	  // equal frame rows; for example, height 100 gives h = 20.
	  if (dir >= '\0') {
		 if (frameSize == divisor) {
			return;
		 }
		 frameSize = f.height;
		 divisor = 5;
	  }
	  // The row drawn is layouts[state][timer] times h. Positions are in units of Element.spacing;
	  // anchor 33 is BOTTOM|HCENTER and anchor 3 is HCENTER|VCENTER.
	  int h = frameSize / divisor;
	  // ユニット本体
	  g.drawRegion(f.image, 0, BattleScreen.layouts[this.state][this.timer] * h, f.width, h, 0, this.x * Element.spacing, this.y * Element.spacing, 33);

	  // With auto-battle on, a positive points value is drawn above the unit's left edge.
	  int value = BattleScreen.getInstance().autoBattle ? 1 : 0;
	  if (mode >= 0) {
		 if (value != 0) {
			value = this.points;
			if (mode >= 0) {
			   if (value > 0) {
				  GameState2.font.drawString(g, new StringBuffer().append(this.points).toString(),
					 this.x * Element.spacing - f.width / 2 - 8 * Element.spacing,
					 this.y * Element.spacing - Scale.lineHeight / 2 - 3 * Element.spacing, 1);
			   }
			   value = this.attackTimer;
			}
		 } else {
			value = this.attackTimer;
		 }
	  }
	  // sceneImage shows while attackTimer >= 0, and effect frame stepCount / 3 (0 to 2) while
	  // stepCount < 9. hudImage and unitImages[tickCount / 2] show while hitTimer >= 0.
	  if (mode >= 0) {
		 if (value >= 0) {
			g.drawImage(BattleScreen.sceneImage,
			   this.x * Element.spacing + f.width / 2,
			   this.y * Element.spacing - h, 33);
		 }
		 value = this.stepCount;
	  }
	  if (dir > '\0') {
		 if (value < 9) {
			g.drawImage(BattleScreen.effectImages[this.stepCount / 3],
			   this.x * Element.spacing, this.y * Element.spacing, 3);
		 }
		 value = this.hitTimer;
	  }
	  if (dir >= '\0') {
		 if (value >= 0) {
			g.drawImage(BattleScreen.hudImage,
			   this.x * Element.spacing + f.width / 2,
			   this.y * Element.spacing - h, 33);
			g.drawImage(BattleScreen.unitImages[this.tickCount / 2],
			   this.x * Element.spacing - f.width / 2,
			   this.y * Element.spacing, 3);
		 }
		 // Only the unit whose id matches the camera's player gets the marker, which bobs by
		 // fireCounter / 2.
		 value = this.id;
	  }
	  // 注目中のユニットには目印を描く
	  if (value == CameraScroller.getInstance().player.id) {
		 g.drawImage(BattleQueue.background,
			this.x * Element.spacing,
			this.y * Element.spacing - h - this.fireCounter / 2 - 10 * Element.spacing,
			3);
	  }
	}
}
