package game;

import javax.microedition.lcdui.Graphics;

public final class Unit extends Entity {

	public byte kind;
	public byte pathIndex;
	private byte walkTimer = 10;
	private byte attackTimer = -1;
	private byte hitTimer = -1;
	private byte tickCount;
	private byte stepCount = 6;
	public short spriteId;
	public short maxHealth;
	public short[] pathX;
	public short[] pathY;
	public int killCount;
	private int fireCounter = 0;

	public final void tick(int mode, char dir, char phase) {
	  // アニメーション用カウンタの更新
	  this.tickCount++;
	  int value = this.tickCount;
	  int limit = 10;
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
		 this.animFrame++;
		 value = this.animFrame;
		 limit = 12;
	  }
	  Unit owner;
	  boundsCheck: {
		 if (dir > '\0') {
			if (value == limit) {
			   this.animFrame = 0;
			}
			owner = this;
			if (mode < 0) {
			   break boundsCheck;
			}
			value = owner.posX;
			limit = (Counter.columns + 1) * Counter.cellSize;
		 }
		 // 到達したら停止
		 if (value >= limit) {
			return;
		 }
		 owner = this;
	  }
	  // 経路に沿った移動とタイマーの更新
	  short[] steps = owner.pathX;
	  short current;
	  timers: {
		 Unit unit;
		 attackTimerCheck: {
			stepDone: {
			   walkCheck: {
				  Unit walker;
				  if (phase > '\0') {
					 pathDone: {
						if (steps != null) {
						   walker = this;
						   if (dir > '\0') {
							  if (walker.pathIndex < this.pathX.length) {
								 short stepValue = BattleScreen.getInstance().freezeTimer;
								 rowSet: {
									Unit mover;
									if (phase >= '\0') {
									   if (stepValue > 0) {
										  this.animRow = 0;
										  walker = this;
										  break pathDone;
									   }
									   this.posX += this.pathY[this.pathIndex];
									   mover = this;
									   if (phase < '\0') {
										  mover.animRow = 1;
										  break rowSet;
									   }
									   stepValue = mover.pathY[this.pathIndex];
									}
									if (stepValue == 0) {
									   this.animRow = 2;
									   if (mode <= 0) {
										  mover = this;
										  mover.animRow = 1;
									   }
									} else {
									   mover = this;
									   mover.animRow = 1;
									}
								 }
								 this.pathX[this.pathIndex]--;
								 current = this.pathX[this.pathIndex];
								 if (dir <= '\0') {
									break timers;
								 }
								 if (current > 0) {
									break stepDone;
								 }
								 this.pathIndex++;
								 current = this.pathIndex;
								 if (phase <= '\0') {
									break timers;
								 }
								 if (current >= this.pathY.length) {
									break stepDone;
								 }
								 current = this.stepCount;
								 int expected = 9;
								 if (dir > '\0') {
									if (current == expected) {
									   current = this.pathY[this.pathIndex];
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
										  current = this.pathY[this.pathIndex];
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
								 current = this.pathY[this.pathIndex];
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
								 this.animRow = 0;
								 walker = this;
							  } else {
								 this.animRow = 0;
								 walker = this;
							  }
						   }
						} else {
						   this.animRow = 0;
						   walker = this;
						}
					 }
					 if (phase < '\0') {
						current = walker.walkTimer;
						break walkCheck;
					 }
					 steps = walker.pathY;
				  }
				  if (steps != null) {
					 current = BattleScreen.getInstance().freezeTimer;
					 if (dir >= '\0') {
						if (current <= 0) {
						   this.posX += this.pathY[this.pathY.length - 1];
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
				  if (unit.pathX != null) {
					 current = this.pathIndex;
					 if (phase < '\0') {
						break timers;
					 }
					 if (current >= this.pathX.length) {
						this.walkTimer = BattleScreen.getInstance().serialCounter++;
					 }
				  }
			   }
			}
			unit = this;
		 }
		 current = unit.attackTimer;
	  }
	  Unit self;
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
	  Frame f;
	  int frameSize = (f = Assets.getEntry(this.spriteId)).totalHeight;
	  int divisor = -1;
	  if (dir >= '\0') {
		 if (frameSize == divisor) {
			return;
		 }
		 frameSize = f.height;
		 divisor = 5;
	  }
	  int h = frameSize / divisor;
	  // ユニット本体
	  g.drawRegion(f.image, 0, BattleScreen.frames[this.animRow][this.animFrame] * h, f.width, h, 0, this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale, 33);

	  int value = BattleScreen.getInstance().isPlayerTurn ? 1 : 0;
	  if (mode >= 0) {
		 if (value != 0) {
			value = this.killCount;
			if (mode >= 0) {
			   if (value > 0) {
				  App.font.draw(g, new StringBuffer().append(this.killCount).toString(),
					 this.posX * MarkerBase.defaultScale - f.width / 2 - 8 * MarkerBase.defaultScale,
					 this.posY * MarkerBase.defaultScale - Scale.heightPx / 2 - 3 * MarkerBase.defaultScale, 1);
			   }
			   value = this.attackTimer;
			}
		 } else {
			value = this.attackTimer;
		 }
	  }
	  if (mode >= 0) {
		 if (value >= 0) {
			g.drawImage(BattleScreen.imgBoard,
			   this.posX * MarkerBase.defaultScale + f.width / 2,
			   this.posY * MarkerBase.defaultScale - h, 33);
		 }
		 value = this.stepCount;
	  }
	  if (dir > '\0') {
		 if (value < 9) {
			g.drawImage(BattleScreen.imgUnitsB[this.stepCount / 3],
			   this.posX * MarkerBase.defaultScale, this.posY * MarkerBase.defaultScale, 3);
		 }
		 value = this.hitTimer;
	  }
	  if (dir >= '\0') {
		 if (value >= 0) {
			g.drawImage(BattleScreen.imgCursor,
			   this.posX * MarkerBase.defaultScale + f.width / 2,
			   this.posY * MarkerBase.defaultScale - h, 33);
			g.drawImage(BattleScreen.imgUnitsA[this.tickCount / 2],
			   this.posX * MarkerBase.defaultScale - f.width / 2,
			   this.posY * MarkerBase.defaultScale, 3);
		 }
		 value = this.id;
	  }
	  // 注目中のユニットには目印を描く
	  if (value == Viewport.getInstance().target.id) {
		 g.drawImage(GameScreen2.background,
			this.posX * MarkerBase.defaultScale,
			this.posY * MarkerBase.defaultScale - h - this.fireCounter / 2 - 10 * MarkerBase.defaultScale,
			3);
	  }
	}
}
