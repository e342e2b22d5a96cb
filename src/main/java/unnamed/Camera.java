/*
 * Keeps the level view's scroll position and eases it toward a target each frame. updateBounds
 * sets the first target and the scroll limits from the map size, and must run before focusOn,
 * follow or clampToBounds, since it sets the static tileSize they read. follow calls tick and then
 * retargets ahead of followTarget, but only when lastFollowTime is at least two seconds old and
 * snapping is off. locked stops horizontal easing, as BannerMessage does while its banner moves.
 */
package unnamed;

public final class Camera
{
	private static Camera instance;
	public int scrollX;
	public int scrollY;
	public int targetX;
	public int targetY;
	/**
	 * Upper scroll limits from updateBounds; zero until it runs.
	 */
	private int maxX;
	private int maxY;
	/**
	 * In tenths of a second, compared with currentTimeMillis / 100 in follow.
	 */
	public long lastFollowTime;
	private int velocityX;
	/**
	 * Holds sixteenths of a pixel left over between ticks.
	 */
	private int accelX;
	private int velocityY;
	private int accelY;
	/**
	 * Lead in front of the followed actor; a tenth of viewWidth after updateBounds.
	 */
	private static int followOffset;
	private static int tileSize;
	public static boolean locked;
	public static boolean snapping;
	public Account followTarget;

	static
	{
		Static.regClass(40);
		cinitclone();
	}

	public static void cinitclone()
	{
		locked = false;
	}

	public static Camera getInstance()
	{
		if (instance == null)
		{
			instance = new Camera();
		}

		return instance;
	}

	public static void setFollowOffset(int offset)
	{
		followOffset = offset;
	}

	public final void updateBounds(int levelId)
	{
		if (followTarget == null)
		{
			return;
		}

		snapping = false;
		tileSize = Level.tileSize * Metrics.scale;
		followOffset = GameCanvas.viewWidth / 10;

		// Scale 1, tiles 16, map 20 wide and view 240 give maxX 80; a target at x 100 with viewX
		// 60 gives targetX 40.
		if (followTarget.positionX * Metrics.scale > GameCanvas.viewX)
		{
			if (followTarget.positionX * Metrics.scale < Level.mapWidth * tileSize - GameCanvas.viewX - tileSize)
			{
				targetX = followTarget.positionX * Metrics.scale - GameCanvas.viewX;
			}
			else
			{
				targetX = Level.mapWidth * tileSize - GameCanvas.viewWidth;

				if (targetX < 0)
				{
					targetX = 0;
				}
			}
		}
		else
		{
			targetX = 0;
		}

		// A map narrower than the view gets a negative target that centres it: view 400 and map
		// 320 give -40.
		if (GameCanvas.viewWidth > Level.mapWidth * tileSize)
		{
			targetX = -(GameCanvas.viewWidth - Level.mapWidth * tileSize) / 2;
		}

		// Only levels with levelId - 1 of 57, 58, 59 or 108 centre vertically; others align to the
		// map bottom.
		if (GameCanvas.viewHeightFull > Level.mapHeight * tileSize
			&& (levelId - 1 == 57 || levelId - 1 == 58 || levelId - 1 == 59 || levelId - 1 == 108))
		{
			targetY = -(GameCanvas.viewHeightFull - Level.mapHeight * tileSize) / 2;
		}
		else
		{
			targetY = Level.mapHeight * tileSize - GameCanvas.viewHeightFull;
		}

		maxX = Level.mapWidth * tileSize - GameCanvas.viewWidth;
		maxY = Level.mapHeight * tileSize - GameCanvas.viewHeightFull;
		// X snaps at once instead of easing; scrollY only gets its upper bound.
		scrollX = targetX;

		if (scrollX < 0)
		{
			scrollX = 0;
		}

		if (scrollX > maxX)
		{
			scrollX = maxX;
		}

		if (scrollY > maxY)
		{
			scrollY = maxY;
		}

		if (targetY > maxY)
		{
			targetY = maxY;
		}
	}

	public final void tick()
	{
		if (!locked)
		{
			if (scrollX != targetX)
			{
				// Moves about an eighth of the gap per tick: accel gets twice the gap and scroll
				// moves accel / 16. A gap of 80 from rest moves 10; a gap of 70 then moves 8 and
				// keeps 12.
				velocityX = targetX - scrollX << 1;
				accelX += velocityX;
				scrollX += accelX >> 4;
				accelX &= 15;

				if (scrollX < 0)
				{
					scrollX = 0;
				}

				if (scrollX > maxX)
				{
					scrollX = maxX;
				}
			}
		}
		else
		{
			if (scrollX < 0)
			{
				scrollX = 0;
			}

			if (scrollX > Level.mapWidth * Level.tileSize * Metrics.scale - GameCanvas.viewWidth)
			{
				scrollX = Level.mapWidth * Level.tileSize * Metrics.scale - GameCanvas.viewWidth;
			}
		}

		// Vertical easing ignores locked and only has an upper clamp.
		if (scrollY != targetY)
		{
			velocityY = targetY - scrollY << 1;
			accelY += velocityY;
			scrollY += accelY >> 4;
			accelY &= 15;

			if (scrollY > maxY)
			{
				scrollY = maxY;
			}
		}
	}

	public final void focusOn(int x, int y)
	{
		// Zeroing lastFollowTime makes the next follow call retarget, replacing this target unless
		// snapping is set.
		lastFollowTime = 0L;
		targetX = x - GameCanvas.viewX;
		targetY = y - GameCanvas.viewYOffset;

		if (targetX < 0)
		{
			targetX = 0;
		}

		if (targetX > Level.mapWidth * tileSize - GameCanvas.viewWidth)
		{
			targetX = Level.mapWidth * tileSize - GameCanvas.viewWidth;
		}

		if (targetY > Level.mapHeight * tileSize - GameCanvas.viewHeightFull)
		{
			targetY = Level.mapHeight * tileSize - GameCanvas.viewHeightFull;
		}

		this.clampToBounds();
	}

	public final void reset()
	{
		targetX = 0;
		scrollX = 0;
		targetY = 0;
		scrollY = 0;
	}

	public final void follow()
	{
		this.tick();

		// followTarget is read without a null check, so it must be set before follow runs.
		if (System.currentTimeMillis() / 100L - lastFollowTime >= 20L && !snapping)
		{
			int anchorX;

			// Direction 0 adds the lead and any other direction subtracts it.
			if (followTarget.direction == 0)
			{
				anchorX = followTarget.positionX * Metrics.scale + followOffset;
			}
			else
			{
				anchorX = followTarget.positionX * Metrics.scale - followOffset;
			}

			targetX = anchorX - GameCanvas.viewX;
			// Puts the actor's bottom edge at viewHeightFull - viewYOffset + tileSize from the
			// view top.
			targetY = (followTarget.positionY + followTarget.height) * Metrics.scale - (GameCanvas.viewHeightFull - (GameCanvas.viewYOffset - tileSize));

			if (followTarget.direction == Account.LEFT)
			{
				if (followTarget.positionX * Metrics.scale < GameCanvas.viewX)
				{
					targetX = 0;
				}
			}
			else if (followTarget.positionX * Metrics.scale > Level.mapWidth * tileSize - GameCanvas.viewX)
			{
				targetX = Level.mapWidth * tileSize - GameCanvas.viewWidth;
			}

			this.clampToBounds();
		}
	}

	// Centres the view on maps smaller than the screen.
	private void clampToBounds()
	{
		// Checks that mode is inside slots before indexing it; scroll and target are set together,
		// so no easing follows.
		if (Level.mode >= 0 && Level.mode < Level.slots.length
			&& Level.slots[Level.mode] == -1 && Level.pending == null
			&& GameCanvas.viewHeightFull > Level.mapHeight * tileSize)
		{
			scrollY = targetY = -(GameCanvas.viewHeightFull - Level.mapHeight * tileSize) / 2;
		}

		if (GameCanvas.viewWidth > Level.mapWidth * tileSize)
		{
			scrollX = targetX = -(GameCanvas.viewWidth - Level.mapWidth * tileSize) / 2;
		}
	}

	public static void clears()
	{
		// Dropping the instance makes getInstance build a fresh camera.
		instance = null;
		followOffset = 0;
		tileSize = 0;
		locked = false;
		snapping = false;
	}
}
