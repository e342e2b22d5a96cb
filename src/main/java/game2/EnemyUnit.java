/*
 * Extends Source movement for units that seek items in the GameScreen3 layer selected by side.
 * acquireTarget chooses a destination. With hasTarget set, that is a random item in the layer.
 * Otherwise it is the spot of the first EnemyUnit in Config.units whose speed equals this team,
 * and place or moveTo applies it. attackNearby collects an item lying within 2 on both axes, sends
 * the pickup, defers to Source and then resets the cooldown. checkAvailability keeps hasTarget in
 * step with whether the layer has elements.
 */
package game2;

public class EnemyUnit extends Source {
	public int team = 0;
	public byte side;

	public EnemyUnit(int type, byte group) {
		super(0, 0, type, group);
	}

	public void onTick(int value, char high, char low) {
		super.onTick(value, high, low);
	}

	/**
	 * After Source's cap, a unit that has no target and whose speed equals its team has
	 * travelLimit capped at 150.
	 */
	public final void cap() {
		super.cap();
		if (!this.hasTarget && this.speed == this.team && this.travelLimit > 150) {
			this.travelLimit = 150;
		}

	}

	public void onSpawn(short flag, char ch, int value) {
	}

	/**
	 * Returns the layer element at the index MathUtil.random gives for the layer size, cast to
	 * DelegatingSprite; acquireTarget calls this only after it checks that the layer is not empty.
	 */
	public DelegatingSprite pickTarget() {
		return (DelegatingSprite) GameScreen3.layers[this.side]
				.elementAt(MathUtil.random(GameScreen3.layers[this.side].size()));
	}

	public final void acquireTarget() {
		// A unit with no target whose speed equals its team simply falls back to place.
		if (!this.hasTarget && this.team == this.speed) {
			this.place();
		} else {
			Position spot = new Position();
			if (this.hasTarget && GameScreen3.layers[this.side].size() > 0) {
				Element target;
				if ((target = this.pickTarget()) != null) {
					spot.x = target.x;
					spot.y = target.y;
					this.moveState = 2;
					this.destination = spot;
				} else {
					this.place();
				}

			} else {
				// This runs when there is no target or the layer is empty. The unit heads for the
				// first EnemyUnit in Config.units whose speed equals this team; if none matches,
				// spot stays the default Position made above.
				int count = Config.units.size();

				for (int i = 0; i < count; ++i) {
					Walker unit;
					if ((unit = (Walker) Config.units.elementAt(i)) instanceof EnemyUnit
							&& unit.speed == this.team) {
						spot = new Position(unit.x, unit.y);
						break;
					}
				}

				// A unit whose side is not 1 and whose position Config.isInside rejects calls
				// place instead of moving toward the spot.
				if (this.side != 1 && !Config.isInside(this.x, this.y)) {
					this.place();
				} else {
					this.moveTo(spot);
				}
			}
		}
	}

	public void moveTo(Position spot) {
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
		int count = GameScreen3.layers[this.side].size();
		// Only the first item within 2 on both axes is collected. It is removed from the layer and
		// from Config.items, both target flags clear, and moveState becomes 1 before the notice
		// and the pickup are sent.
		if (this.wantsTarget && this.hasTarget && count > 0) {
			for (int i = 0; i < count; ++i) {
				DelegatingSprite item;
				if (MathUtil.abs((item = (DelegatingSprite) GameScreen3.layers[this.side]
						.elementAt(i)).x - this.x) <= 2
						&& MathUtil.abs(item.y - this.y) <= 2) {
					GameScreen3.layers[this.side].removeElement(item);
					Config.items.removeElement(item);
					this.wantsTarget = false;
					this.hasTarget = false;
					this.moveState = 1;
					GameScreen3.getText(noticeFirst, (char) noticeMiddle, noticeLast);
					GameScreen3.sendItemAction(item.startX, this.speed, pickupHigh, pickupLow);
					break;
				}
			}
		}

		super.attackNearby();
		// A unit whose team equals its speed gets a cooldown of 100. Any other unit loses side
		// times a random amount, so side 0 still gets 100 and side 1 gets 100 minus
		// MathUtil.random(70).
		this.cooldown = 100 - (this.team != this.speed ? this.side * MathUtil.random(70) : 0);
	}

	public final void checkAvailability() {
		// An empty layer clears hasTarget. Otherwise, a unit that wants a target has hasTarget
		// set.
		if (GameScreen3.layers[this.side].size() == 0) {
			this.hasTarget = false;
		} else if (this.wantsTarget && !this.hasTarget) {
			this.hasTarget = true;
		}

	}
}
