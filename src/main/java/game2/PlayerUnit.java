/*
 * An EnemyUnit created with team 0 and side 0 that counts its instances in createdCount. onSpawn
 * chooses a start point and copies it into position, origin and destination. If team equals speed,
 * that point is random. Otherwise it comes from acquireTarget, and a random point replaces it when
 * Config.isInside rejects the position being checked. moveTo scatters the destination around the
 * spot it is given.
 */
package game2;

public final class PlayerUnit extends EnemyUnit {
	public static int createdCount;
	public static Position cachedSpot;

	static {
		Static.regClass(56);
		initStatics();
	}

	public static void initStatics() {
		createdCount = 0;
	}

	public PlayerUnit(int type, byte group) {
		super(type, group);
		this.team = 0;
		this.side = 0;
		++createdCount;
	}

	public final void onSpawn(short flag, char ch, int value) {
		this.destination = new Position();
		int checkX = this.team;
		int checkY = this.speed;
		if (flag >= 0) {
			if (checkX == checkY) {
				Position spot = this.destination;
				// This is the random start used when team equals speed; the same point is written
				// to destination, origin and position.
				int spawnX = (GameScreen3.pageIndex + 3) * 24 + randomOffsetX();
				spot.x = spawnX;
				this.originX = spawnX;
				this.x = spawnX;
				int spawnY = 72 + (MathUtil.random(24) << 2);
				spot.y = spawnY;
				this.originY = spawnY;
				this.y = spawnY;
				return;
			}
			this.acquireTarget();
			// A positive value takes only the y of the acquired destination and leaves x where it
			// was.
			if (value > 0) {
				this.y = this.originY = this.destination.y;
				return;
			}
			checkX = this.x;
			checkY = this.y;
		}
		if (!Config.isInside(checkX, checkY)) {
			this.destination = new Position(
					(GameScreen3.pageIndex + 3) * 24 + randomOffsetX(),
					72 + (MathUtil.random(24) << 2));
		}

		this.x = this.originX = this.destination.x;
		this.y = this.originY = this.destination.y;
	}

	/**
	 * Returns 4 times a random value scaled by the map width that remains past the scroll offset
	 * and page index.
	 */
	private static int randomOffsetX() {
		return MathUtil.random(
				(Config.mapWidth - GameScreen3.scrollOffset - GameScreen3.pageIndex - 5) * 6)
				<< 2;
	}

	public final void moveTo(Position spot) {
		// Shifts the spot by -48 on both axes, then adds 4 times a random value. For example, spot
		// (200, 100) gives x from 152 and y from 52 upward.
		this.destination = new Position(spot.x - 48 + randomOffsetX(),
				spot.y - 48 + (MathUtil.random(24) << 2));
	}

	public final void place() {
		super.place();
	}

	public static void clearStatics() {
		createdCount = 0;
		cachedSpot = null;
	}
}
