/*
 * Mutable pair of 16-bit x and y values with no behaviour.
 */
package game2;

public final class Point16 {
	public short x;
	public short y;
}
