/*
 * Simulates and draws a rope of linked points tied to a hero. attach binds a hero and computes two
 * anchor points from the hero's type-70 item. While timer runs, update toggles the hero between
 * states 2 and 13 until nextStage stacks every link on the second anchor. After that, each update
 * pulls links to within speedLimit of their neighbours, lets the free end fall and wander toward
 * random goals, and writes a mirrored copy into prevSegments. render draws that copy together with
 * two growing rings, an icon and an optional locked-target sprite.
 */
package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class Rope {

	public Hero owner;
	/**
	 * Holds +1 or -1, taken from owner.dir, and multiplies each link's offset from the owner when
	 * mirroring.
	 */
	private int direction = 1;
	/**
	 * The constructor replaces this default with 7 plus MathUtil.randomInt(4) and sizes both link
	 * arrays from it.
	 */
	public byte segmentCount = 9;
	/**
	 * Mirrored copy of segments, rebuilt at the end of every update; render reads only this array.
	 */
	Position[] prevSegments;
	/**
	 * Simulated link positions. The constraint passes never move index 0, and the last index is
	 * the free end driven by gravity and aimPoint.
	 */
	Position[] segments;
	/**
	 * Two attach points computed in start from item frames 3 and 14. nextStage stacks the links on
	 * anchors[1], and selectAnchor pins link 0 to either anchor.
	 */
	private Position[] anchors;
	/**
	 * Zero until nextStage; the link simulation in update runs only while it is non-zero.
	 */
	private int age = 0;
	/**
	 * Stays 0 while links still need pulling and becomes 1 after a pass with no correction. In
	 * state 1 drawing skips the last link, and so does the forward pass unless the rope is
	 * grounded.
	 */
	int state = 0;
	/**
	 * Largest link length allowed before a pass pulls the link in. It starts from baseSpeed, is
	 * lowered to 7 in state 1 and steps down while boosting.
	 */
	int speedLimit = baseSpeed;
	/**
	 * Vertical velocity of the free end. reset picks a negative start, so the end rises first,
	 * then gains 1 per frame while it is above the owner.
	 */
	private int gravity = -8;
	/**
	 * Holds -1 while idle. start sets it to 0, and update counts it up through the toggling phase.
	 */
	int timer = -1;
	/**
	 * Object id whose sprite render blinks above the owner. Only values above 0 enable the swing
	 * and that sprite.
	 */
	int lockedTarget = -1;
	boolean boosting = false;
	boolean grounded = false;
	boolean pending = false;
	private boolean settled = false;
	/**
	 * Two ring effects whose target field works as a growing size counter; an x of -10 marks a
	 * ring not yet placed.
	 */
	private Position[] handles;
	/**
	 * Centre that the free end wanders around. A target of -1 asks update to re-centre it on the
	 * free end, and update sets -2 once the rope settles.
	 */
	private Position anchorA;
	private Position anchorB;
	/**
	 * Stepped one pixel per axis toward anchorB; the free end is copied from it.
	 */
	private Position aimPoint;
	public static int[] palette;
	/**
	 * Default for speedLimit: 10 after class initialisation, 0 after clears until cinitclone runs
	 * again.
	 */
	private static int baseSpeed;
	private int swingCounter = 0;
	private int idleTimer = 0;
	/**
	 * Cycles 0 to 5; render divides it by 3 to alternate two sprite frames.
	 */
	private int frameTick = 0;
	/**
	 * Frames to wait before the next wander step; -1 until the first goal is reached.
	 */
	private int pauseTimer;
	/**
	 * Size past which a ring wraps back to 0; boosting adds 10.
	 */
	private int cycleLength = 25;

	/**
	 * Allocates every Position up front so update and render can index all arrays without null
	 * checks. The two rings are staggered by 15 in their third constructor argument.
	 */
	public Rope()
	{
		segmentCount = (byte)(7 + MathUtil.randomInt(4));
		handles = new Position[2];
		for(int i = 0; i < 2; i++)
			handles[i] = new Position(-10, 0, i *  15);
		anchors = new Position[2];
		anchors[0] = new Position();
		anchors[1] = new Position();
		segments = new Position[segmentCount];
		prevSegments = new Position[segmentCount];
		for(int i = 0; i < segmentCount; i ++)
		{
			segments[i] = new Position();
			prevSegments[i] = new Position();
		}
		anchorA = new Position(0, 0, -1);
		anchorB = new Position(0, 0, -1);
		aimPoint = new Position();
	}

	/**
	 * Must run before render, which dereferences owner without a check. It resets the flags,
	 * places the anchors, starts the toggling phase and reports code 13 only when the hero's id
	 * equals the player's.
	 */
	public final void attach(Hero h)
	{
		owner = h;
		if (h.dir == 0)
			direction = 1;
		else 
			direction = -1;
		reset();
		start();
		if (h.id == GameMidlet.player.id)
		{
			StatsReporter.getInstance()
				.sendCode((byte)13, 0, 0, (short)0);
		}
	}
	
	public final void reset()
	{
		age = 0;
		state = 0;
		// Picks a fresh negative start velocity: -10 minus a random offset.
		gravity = -(10 + MathUtil.randomInt(4));
		timer = -1;
		boosting = false;
		grounded = false;
		settled = false;
	}
	
	private void start()
	{
		Hero hero = owner;
		Rope _this = this;
		_this.timer = 0;
		_this.lockedTarget = 0;
		Sprite sprite;
		// When the found item's typeCode is non-negative, the cached object for that code replaces
		// it. The result is cast to Unit3 and must be one.
		if ((sprite = GameCache.findUnitByType(hero.items, 70)).typeCode >= 0)
			sprite = GameCache.getObject(sprite.typeCode);
		Unit3 item = (Unit3)sprite;
		SpriteFrame frameA = GameCache.sprites[item.frames[3]];
		SpriteFrame frameB = GameCache.sprites[item.frames[14]];
		int i = hero.x;
		int j = hero.y + hero.jumpOffset;
		// Each anchor is the hero position plus the item's frame offset and frame width, both
		// scaled, and is raised by 5 for each scale step above 1. For example, factor 2, offsetX 4
		// and width 6 give hero.x + 20 and a y lift of 5.
		_this.anchors[0].x = i + (item.offsetX[3] * Scale.factor) + (frameA.regionWidth * Scale.factor);
		_this.anchors[0].y = j + (item.offsetY[3] * Scale.factor) - (5 *  (Scale.factor - 1));
		_this.anchors[1].x = i + (item.offsetX[14] * Scale.factor) + (frameB.regionWidth * Scale.factor);
		_this.anchors[1].y = j + (item.offsetY[14] * Scale.factor) - (5 *  (Scale.factor - 1));
		_this.anchorA.target = -1;
	}
	
	/**
	 * Starts the simulation stage: it bumps age, restores the speed limit and collapses every link
	 * onto anchors[1], where the fall of the free end pulls them apart again.
	 */
	public final void nextStage()
	{
		age ++;
		speedLimit = baseSpeed;
		for(int i = 0; i < segmentCount; i ++)
		{
			segments[i].x = anchors[1].x;
			segments[i].y = anchors[1].y;
		}
	}

	/**
	 * Pins link 0 to anchors[n] and sets the owner state to 13 for anchor 1 and to 2 otherwise.
	 */
	public final void selectAnchor(int n)
	{
		segments[0].x = anchors[n].x;
		segments[0].y = anchors[n].y;
		if (n == 1)
			owner.state = 13;
		else
			owner.state = 2;
	}


	/**
	 * Runs once per frame in a fixed order: link simulation, timer toggling, boost, pending
	 * reattach, rings, wander, and last the mirrored copy that render draws.
	 */
	public final void update()
	{
		if (owner == null)
			return;
		frameTick++;
		if (frameTick >= 6)
			frameTick = 0;
		boolean _b = true;
		int _i = 0;
		if ((age != 0))
		{
			Rope _this = this;
			if (_this.state == 1)
			{
				// In state 1 the inner links sag 6 pixels per frame, and the constraint passes
				// below pull them back up.
				for(_i = 1; _i < _this.segmentCount - 2; _i++)
					_this.segments[_i].y += 6;
				_this = this;
				if (_this.settled)
				{
					// Swings only when settled with a locked target. At count 1 the links shift 6
					// left, at counts 5 to 7 they shift 6 right, and past 14 a random idle
					// countdown must run out before the counter restarts.
					if (_this.lockedTarget > 0)
					{
						_this.swingCounter++;
						if (_this.swingCounter < 2)
						{
							for(_i = 1; _i < _this.segmentCount; _i++)
								_this.segments[_i].x -= 6;
						}
						else if (_this.swingCounter > 4 && _this.swingCounter < 8)
						{
							for(_i = 1; _i < _this.segmentCount; _i++)
								_this.segments[_i].x += 6;
						}
						else if (_this.swingCounter > 14) 
						{
							_this.idleTimer--;
							if (_this.idleTimer < 0)
							{
								_this.swingCounter = 0;
								_this.idleTimer = MathUtil.randomInt(20);
							}
						}
					}
					else
						_this.idleTimer = MathUtil.randomInt(20);
				}
				else
					_this.idleTimer = MathUtil.randomInt(20);
				// Replaces only the untouched default, so a limit already lowered by boosting
				// stays as it is.
				if (_this.speedLimit == baseSpeed)
					_this.speedLimit = 7;
			}
			_b = true;
			int _last = _this.segmentCount - 1;
			int _n = 1;
			// A grounded rope includes the last link in the forward pass; otherwise, in state 1,
			// the wander code alone moves that link.
			if (_this.grounded)
				_n = 0;
			// подтягиваем звенья к предыдущим, если растянуты сильнее предела
			for(_i = 1; _i < _this.segmentCount - (_this.state * _n); _i++)
			{
				int d;
				// Moves the link by the excess d - speedLimit along the direction to its
				// predecessor, with the trig products shifted down by 10 bits.
				if ((d = MathUtil.distance(_this.segments[_i].x, _this.segments[_i].y, _this.segments[_i - 1].x, _this.segments[_i - 1].y)) > (_this.speedLimit + 1))
				{
					_b = false;
					d -= _this.speedLimit;
					int angle = MathUtil.angleOf(_this.segments[_i - 1].x - _this.segments[_i].x, -(_this.segments[_i - 1].y - _this.segments[_i].y));
					int dx = d * MathUtil.cos(MathUtil.toIndex(angle)) >> 10;
					int dy = -(d * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
					_this.segments[_i].x += dx;
					_this.segments[_i].y += dy;
				}
			}
			// While the free end is above owner.y + jumpOffset + 5, it drifts 10 right and moves
			// by gravity, which then grows by 1. For example, gravity -12 moves it up 12, then 11,
			// and so on until it starts falling.
			if (_this.segments[_last].y < (_this.owner.y + _this.owner.jumpOffset + 5))
			{
				_this.segments[_last].x += 10;
				_this.segments[_last].y += _this.gravity;
				_this.gravity++;
			}
			if (!_this.grounded)
			{
				// The backward pass runs from the second-last link down to link 1 and pulls each
				// link toward its successor, so the falling end drags the chain. A grounded rope
				// skips it.
				for(_i = _last - 1; _i > 0; _i --)
				{
					int d;
					if ((d = MathUtil.distance(_this.segments[_i].x, _this.segments[_i].y, _this.segments[_i + 1].x, _this.segments[_i + 1].y)) > (_this.speedLimit + 1))
					{
						_b = false;
						int angle = MathUtil.angleOf(_this.segments[_i + 1].x - _this.segments[_i].x, -(_this.segments[_i + 1].y - _this.segments[_i].y));
						int dx = (d - _this.speedLimit) * MathUtil.cos(MathUtil.toIndex(angle)) >> 10;
						int dy = -((d - _this.speedLimit) * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
						_this.segments[_i].x += dx;
						_this.segments[_i].y += dy;
					}
				}
			}
			// A frame with no correction in either pass puts the rope in state 1.
			if (_b)
				_this.state = 1;
		}
		// Toggling phase: every fourth frame the owner flips between states 2 and 13. A flip to 13
		// after more than 16 ticks ends the phase with nextStage.
		if (timer != -1)
		{
			Rope _this = this;
			_this.timer++;
			if (GameState2.frameCount % 4 == 2)
			{
				if (_this.owner.state == 2)
				{
					_this.owner.state = 13;
					if (_this.timer > 16)
					{
						_this.nextStage();
						_this.timer = -1;
					}
				}
				else
					_this.owner.state = 2;
			}
		}
		if (boosting)
		{
			Rope _this = this;
			// While boosting, the limit drops by 1 every sixth frame down to 4. On those same
			// frames, airborne ropes of non-player owners flip the owner between the two anchors.
			if (_this.speedLimit > 4)
			{
				if (GameState2.frameCount % 6 == 3)
					_this.speedLimit--;
			}
			if (!_this.grounded)
				if (GameState2.frameCount % 6 == 3)
					if (_this.owner != GameMidlet.player)
					{
						if (_this.owner.state == 2)
							_this.selectAnchor(1);
						else
							_this.selectAnchor(0);
					}
			// When grounded and fully slowed, the limit is fixed at 2. The rope settles once every
			// neighbouring pair of links lies within 1 pixel horizontally.
			if (_this.grounded)
			{
				if (_this.speedLimit <= 4)
				{
					_this.speedLimit = 2;
					int _unsettled = 0;
					if (!_this.settled)
					{
						for(_i = 0; _i < _this.segmentCount - 1; _i++)
							if (!(MathUtil.abs(_this.segments[_i + 1].x - _this.segments[_i].x) <= 1))
								_unsettled++;
					}
					if (_unsettled == 0 && !_this.settled)
					{
						_this.anchorA.target = -2;
						_this.settled = true;
					}
				}
			}
		}
		if (pending)
			if (owner.state == 2 || owner.state == 13 ? true : false)
			{
				Rope _this = this;
				_this.attach(_this.owner);
				_this.pending = false;
			}
		Rope _this = this;
		if (_this.state != 0)
			for(_i = 0; _i < 2; _i++)
			{
				// A ring restarts from the second-last mirrored link when its counter is 0 or it
				// was never placed. It then grows by 1, or by 2 when boosting, and wraps past
				// cycleLength plus the boost bonus.
				if (_this.handles[_i].target == 0 || _this.handles[_i].x == -10)
				{
					_this.handles[_i].x = _this.prevSegments[_this.segmentCount - 2].x;
					_this.handles[_i].y = _this.prevSegments[_this.segmentCount - 2].y;
				}
				if (_this.boosting)
					_this.handles[_i].target += 2;
				else
					_this.handles[_i].target++;
				if (_this.handles[_i].target > _this.cycleLength + (_this.boosting ? 10 : 0))
					_this.handles[_i].target = 0;
			}
		_this = this;
		// Wander runs while airborne in state 1. Its first pass centres anchorA, anchorB and
		// aimPoint on the free end.
		if ((!_this.grounded) && (_this.state == 1))
		{
			if (_this.anchorA.target == -1)
			{
				Position g = _this.anchorA;
				Position e = _this.anchorB;
				Position t = _this.aimPoint;
				Position s = _this.segments[_this.segmentCount - 1];
				t.x = (s.x);
				e.x = t.x;
				g.x = e.x;
				g = _this.anchorA;
				e = _this.anchorB;
				t = _this.aimPoint;
				s = _this.segments[_this.segmentCount - 1];
				t.y = (s.y);
				e.y = t.y;
				g.y = e.y;
				_this.anchorA.target = 0;
				_this.pauseTimer = -1;
			}
			// The differences are taken before stepping, so reaching the goal is only noticed on
			// the next frame.
			int _n = _this.aimPoint.x - _this.anchorB.x;
			int _dy = _this.aimPoint.y - _this.anchorB.y;
			if (_this.pauseTimer > 0)
				_this.pauseTimer--;
			// Steps happen only on odd frames, after the pause ends or at once when boosting, and
			// move one pixel per axis toward anchorB.
			if (_this.pauseTimer <= 0 || _this.boosting)
			{
				if (GameState2.frameCount % 2 == 1)
				{
					if (MathUtil.abs(_n) > 0)
					{
						if ((_n > 0 ? true : false))
							_this.aimPoint.x--;
						else
							_this.aimPoint.x++;
						_this.segments[_this.segmentCount - 1].x = _this.aimPoint.x;
					}
					if (MathUtil.abs(_dy) > 0)
					{
						if ((_dy > 0 ? true : false))
							_this.aimPoint.y--;
						else
							_this.aimPoint.y++;
						_this.segments[_this.segmentCount - 1].y = _this.aimPoint.y;
					}
				}
			}
			// When the goal is reached, the rope pauses 50 frames plus a random amount, then picks
			// a new goal near anchorA horizontally and slightly below it.
			if (MathUtil.abs(_n) <= 0 && MathUtil.abs(_dy) <= 0)
			{
				_this.pauseTimer = 50 + MathUtil.randomInt(100);
				_this.anchorB.x = _this.anchorA.x + 10 - MathUtil.randomInt(20);
				_this.anchorB.y = _this.anchorA.y + MathUtil.randomInt(6);
			}
		}
		if (owner.dir == 0)
			direction = 1;
		else 
			direction = -1;
		// зеркалим звенья относительно владельца для отрисовки
		for(_i = 0; _i < segmentCount; _i ++)
		{
			_b = true;
			// Example: owner.x 100, link x 112, direction -1 and factor 1 give a drawn x of 88;
			// with direction 1 it stays 112.
			int dx = segments[_i].x - owner.x;
			if (_i == segmentCount - 2)
			{
				// The second-last link, where render places the icon, is rewritten only when the
				// mirrored x would move it by more than 1.
				if (MathUtil.abs(prevSegments[_i].x - (owner.x + direction * dx)) > 1)
					_b = true;
				else
					_b = false;
			}
			if (_b)
				prevSegments[_i].x = owner.x * Scale.factor + direction * dx;
			prevSegments[_i].y = segments[_i].y;
		}
	}

	/**
	 * With Scale.factor above 1, everything is drawn shifted by owner.y and the shift is undone at
	 * the end, so the two translate calls must stay paired.
	 */
	public final void render(Graphics g)
	{
		long key = 0x12455676c624L ^ 0x50912b3dfe0L;
		// screenId takes bits 32 and up of the XOR result and screenArg its low 32 bits; together
		// they select the Effects2 instance.
		int screenId = (int)(key >>> 32);
		int screenArg = (int)(key << 32 >>> 32);
		// Nothing is drawn while a reattach is pending or during the toggling phase.
		if (pending || this.timer != -1)
			return;
		if (Scale.factor > 1)
			g.translate(0, owner.y);
		// Rings are drawn only in a non-zero state, while airborne, and when the first ring lies
		// inside the camera's horizontal window.
		if (state != 0 && !grounded && this.handles[0].x > 0 && this.handles[0].x > CameraScroller.getInstance().scrollX && this.handles[0].x < (CameraScroller.getInstance().scrollX + GameState2.screenWidth))
		{
			g.setColor(palette[Config.paletteIndex]);
			for(int j = 0; j < 2; j ++)
			{
				// Each ring is a rounded rectangle centred on its handle, as wide as its counter
				// and half as tall; a counter of 20 draws 20x10 at x-10, y-5.
				g.drawRoundRect(
						handles[j].x - (handles[j].target / 2),
						handles[j].y - (handles[j].target / 4),
						handles[j].target,
						handles[j].target / 2,
						handles[j].target,
						handles[j].target);
			}
		}
		g.setColor(8685448);
		// The chain is drawn when either end lies inside the camera's horizontal window.
		if (((prevSegments[0].x > CameraScroller.getInstance().scrollX) && (prevSegments[0].x < (CameraScroller.getInstance().scrollX + GameState2.screenWidth))) || ((prevSegments[segmentCount - 1].x > CameraScroller.getInstance().scrollX) &&
				(prevSegments[segmentCount - 1].x < (CameraScroller.getInstance().scrollX + GameState2.screenWidth))))
		{
			// State 1 leaves out the last link, and a link is drawn only if its lower point is
			// above owner.y + jumpOffset + 20.
			for(int i = 0; i < segmentCount - 1 - state; i++)
				if (prevSegments[i + 1].y < (owner.y + owner.jumpOffset + 20))
					g.drawLine(prevSegments[i].x, prevSegments[i].y, prevSegments[i + 1].x, prevSegments[i + 1].y);
			if (state == 0 && prevSegments[segmentCount - 1].y < (owner.y + owner.jumpOffset + 10))
				Shapes.drawMarker(prevSegments[segmentCount - 1].x, prevSegments[segmentCount - 1].y, 2, 2, 0, g);
			short _s2 = 3;
			g.drawImage(Effects2.getInstance(screenId, screenArg).icon, prevSegments[segmentCount - 2].x, prevSegments[segmentCount - 2].y, (int)_s2);
			if (grounded && lockedTarget > 0)
			{
				Sprite sprite;
				// frameTick / 3 alternates frames 0 and 1, three ticks each. The locked target's
				// sprite shows only when frameCount % 10 is 6 to 9 and GameCache returns it.
				Effects2.getInstance(screenId, screenArg).sprite.drawFrame(0 + frameTick / 3, prevSegments[segmentCount - 2].x + 2, prevSegments[segmentCount - 2].y + 4, 0, 24, g);
				if (GameState2.frameCount % 10 > 5 && (sprite = GameCache.getObject((short)lockedTarget)) != null)
					sprite.drawSprite(g, owner.x * Scale.factor, owner.y - 55 * Scale.factor, 3);
			}
		}
		if (Scale.factor > 1)
			g.translate(0, -owner.y);
		return;
	}
	/**
	 * Drops the palette and zeroes baseSpeed until cinitclone restores them; a Rope created in
	 * between starts with speedLimit 0.
	 */
	public static void clears()
	{
		palette = null;
		baseSpeed = 0;
	}
	static
	{
		// Registers the class under 35, then fills the statics when the class is first used.
		Static.regClass(35);
		cinitclone();
	}
	
	public static void cinitclone()
	{
		baseSpeed = 10;
		palette = new int[]
		{
			12577266, 10341591
		};
	}

}
