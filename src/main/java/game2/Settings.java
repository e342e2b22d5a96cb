/*
 * Player settings record; the constructor fills seed from MathUtil.randomInt(9), and the other
 * fields keep their defaults.
 */
package game2;

public final class Settings {
	public String playerName;
	public short level;
	public byte volume;
	public byte soundMode;
	public int seed;

	public Settings() {
		this.seed = MathUtil.randomInt(9);
	}
}
