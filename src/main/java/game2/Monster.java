/*
 * A Source-based unit that either roams a fixed area or heads for the shared static target. count
 * tallies the instances made with the type constructor, and a slot of -1 means no target is
 * available. place sends the monster to target when hasTarget is set and to a random point
 * otherwise. attackNearby ends the chase within distance 18 of target, sends the pickup for slot
 * and sets a cooldown of 200.
 */
package game2;

public final class Monster extends Source {
	public static Position target;
	public static byte count;
	public static short slot;

	static {
		Static.regClass(21);
		initStatics();
	}

	public static void initStatics() {
		count = 0;
		slot = -1;
	}

	public Monster() {
	}

	public Monster(int type, byte group) {
		super(0, 0, type, group);
		++count;
	}

	public final void onSpawn(short flag, char ch, int value) {
		// The spawn x starts (pageIndex + 3) * 24 and adds 4 times a random value scaled by the
		// remaining map width; with pageIndex 0 that base is 72. The spawn y is 48 plus 4 times
		// MathUtil.random(30).
		placeAt((GameScreen3.pageIndex + 3) * 24
				+ (MathUtil.random((Config.mapWidth - GameScreen3.scrollOffset
						- GameScreen3.pageIndex - 5) * 6) << 2),
				48 + (MathUtil.random(30) << 2));
	}

	public final void checkAvailability() {
		// A slot of -1 means nothing can be targeted, so hasTarget clears. Otherwise a monster
		// that wants a target gets one.
		if (slot == -1) {
			this.hasTarget = false;
		} else if (this.wantsTarget && !this.hasTarget) {
			this.hasTarget = true;
		}

	}

	public final void acquireTarget() {
		this.destination = new Position();
		this.place();
	}

	public final void place() {
		if (this.hasTarget) {
			this.moveState = 2;
			this.destination = target;
		} else {
			// The roaming point is x = 288 and y = 24, each plus 4 times a random value.
			this.destination = new Position(288 + (MathUtil.random(126) << 2),
					24 + (MathUtil.random(36) << 2));
		}
	}

	public final void attackNearby() {
		// Arguments for the pickup calls are derived from a fixed seed.
		long seed = 70355908298884L;
		long pickupArgs = seed ^ 0x15287c3d24c2L;
		long pickupHigh = pickupArgs >>> 32;
		int pickupLow = (int) (pickupArgs << 32 >>> 32);
		long noticeArgs = seed ^ 0x1a9346bd6b15L;
		int noticeFirst = (int) (noticeArgs >>> 32);
		int noticeMiddle = (int) (noticeArgs << 32 >>> 48);
		int noticeLast = (int) (noticeArgs << 48 >>> 48);
		// A monster without a target gets a cooldown of 200 when MathUtil.roll() returns 0.
		if (!this.hasTarget && MathUtil.roll() == 0) {
			this.cooldown = 200;
		}

		if (this.hasTarget && MathUtil.distance(target.x, target.y, this.x, this.y) < 18) {
			this.hasTarget = false;
			this.wantsTarget = false;
			this.cooldown = 200;
			GameScreen3.getText(noticeFirst, (char) noticeMiddle, noticeLast);
			GameScreen3.sendItemAction(slot, this.speed, pickupHigh, pickupLow);
		}

		super.attackNearby();
	}

	public static void clearStatics() {
		// clearStatics sets slot to 0 rather than -1, so initStatics must run again to bring back
		// the no-target marker.
		target = null;
		count = 0;
		slot = 0;
	}
}
