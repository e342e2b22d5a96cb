/*
 * Plain data holder for one level: size, start and end points, difficulty, time limit, an untyped
 * entry list and a title.
 */
package game2;

import java.util.Vector;

public final class LevelData {
	public short width; public short height;
	public short startX; public short startY;
	public short endX; public short endY;
	public byte difficulty;
	public int timeLimit;
	public Vector entries;
	public String title;
}
