/*
 * Remaps the cursorIndex of a MapScreen in response to keys 8, 2, 6 and 4. The arguments are
 * packed and masked into cellX, cellY and cellZ, which select the screen. Each key runs a chain
 * that compares the current index against fixed values, guarded by sign checks on the raw
 * arguments. A matching case picks a new index, a screen is marked for redraw, and the index is
 * written back.
 */
package game2;

public final class TileStepper implements TextRenderer {

	TileStepper()
	{
	}

	public final void execute(int x, char y, int dir)
	{
		// аргументы упакованы и закрыты XOR-ключом, отсюда берутся координаты клетки
		long key = ((long) x << 32 | (long) y << 48 >>> 32 | (long) dir << 48 >>> 48) ^ 0x5213237caaa2L;
		// After packing, x lies in bits 32-63, y in bits 16-31 and dir's low 16 bits in bits 0-15.
		// cellX takes the top 32 bits, cellY and cellZ 16 bits each.
		int cellX = (int) (key >>> 32);
		int cellY = (int) (key << 32 >>> 48);
		int cellZ = (int) (key << 48 >>> 48);
		int cell = MapScreen.getInstance(cellX, cellY, (char) cellZ).cursorIndex;
		int marked;

		decide:
		{
			// Key 8 chain: with all arguments positive, index 0 becomes 5, 1 becomes 4, 3 becomes
			// 6, and 2 or 4 become 7. A match leaves the chain with cx and cy set to cellX and
			// cellY; any other index keeps its value.
			if (GameState2.isKeyPressed(8))
			{
				int cx = cell;
				int cy;
				stepA:
				{
					if (x >= 0)
					{
						if (cx == 0)
						{
							cell = 5;
							if (dir >= 0)
							{
								cx = cellX;
								cy = cellY;
								break stepA;
							}
						}
						cx = cell;
					}
					cy = 1;
					// y is a char, so y >= '\0' always holds; only the y > '\0' checks can fail.
					if (y >= '\0')
					{
						if (cx == cy)
						{
							cell = 4;
							if (x > 0)
							{
								cx = cellX;
								cy = cellY;
								break stepA;
							}
						}
						cx = cell;
						cy = 3;
					}
					if (y > '\0')
					{
						if (cx == cy)
						{
							cell = 6;
							if (y >= '\0')
							{
								cx = cellX;
								cy = cellY;
								break stepA;
							}
						}
						cx = cell;
						cy = 2;
					}
					if (dir >= 0)
					{
						if (cx == cy)
						{
							cell = 7;
							if (dir >= 0)
							{
								cx = cellX;
								cy = cellY;
								break stepA;
							}
						}
						cx = cell;
						cy = 4;
					}
					if (dir >= 0)
					{
						if (cx == cy)
							cell = 7;
						cx = cellX;
						cy = cellY;
					}
				}
				// Marks the screen for cx, cy, which is the cellX, cellY screen whenever the chain
				// matched or ran to its final guard.
				MapScreen.getInstance(cx, cy, (char) cellZ).needsRedraw = true;
				// With x positive the key-8 result is final, and marked takes the needsRedraw flag
				// of the cellX, cellY screen.
				if (x > 0)
				{
					marked = MapScreen.getInstance(cellX, cellY, (char) cellZ).needsRedraw ? 1 : 0;
					break decide;
				}
			}
			// Keys 2, 6 and 4 are tried in turn, each only while no earlier chain ended the
			// decision.
			marked = GameState2.isKeyPressed(2) ? 1 : 0;

			// Key 2 chain: with all arguments positive, 4 becomes 1, 5 becomes 0, 6 becomes 3, 7
			// becomes 4 and 3 becomes 0.
			if (y > '\0')
			{
				if (marked != 0)
				{
					int cx = cell;
					int cy = 4;
					stepB:
					{
						if (y > '\0')
						{
							if (cx == cy)
							{
								cell = 1;
								if (y >= '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepB;
								}
							}
							cx = cell;
							cy = 5;
						}
						if (dir >= 0)
						{
							if (cx == cy)
							{
								cell = 0;
								if (dir > 0)
								{
									cx = cellX;
									cy = cellY;
									break stepB;
								}
							}
							cx = cell;
							cy = 6;
						}
						if (x >= 0)
						{
							if (cx == cy)
							{
								cell = 3;
								if (dir >= 0)
								{
									cx = cellX;
									cy = cellY;
									break stepB;
								}
							}
							cx = cell;
							cy = 7;
						}
						if (y > '\0')
						{
							if (cx == cy)
							{
								cell = 4;
								if (y >= '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepB;
								}
							}
							cx = cell;
							cy = 3;
						}
						if (x > 0)
						{
							if (cx == cy)
								cell = 0;
							cx = cellX;
							cy = cellY;
						}
					}
					MapScreen.getInstance(cx, cy, (char) cellZ).needsRedraw = true;
					if (dir >= 0)
					{
						marked = MapScreen.getInstance(cellX, cellY, (char) cellZ).needsRedraw ? 1 : 0;
						break decide;
					}
				}
				marked = GameState2.isKeyPressed(6) ? 1 : 0;
			}

			// Key 6 chain: with all arguments positive, 0 becomes 3, 1 becomes 2, 3 becomes 4, 4
			// becomes 2, 6 becomes 7 and 5 becomes 3.
			if (x >= 0)
			{
				if (marked != 0)
				{
					int cx = cell;
					int cy;
					stepC:
					{
						if (x >= 0)
						{
							if (cx == 0)
							{
								cell = 3;
								if (y > '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepC;
								}
							}
							cx = cell;
						}
						cy = 1;
						if (x > 0)
						{
							if (cx == cy)
							{
								cell = 2;
								if (y >= '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepC;
								}
							}
							cx = cell;
							cy = 3;
						}
						if (y > '\0')
						{
							if (cx == cy)
							{
								cell = 4;
								if (dir >= 0)
								{
									cx = cellX;
									cy = cellY;
									break stepC;
								}
							}
							cx = cell;
							cy = 4;
						}
						if (x > 0)
						{
							if (cx == cy)
							{
								cell = 2;
								if (x > 0)
								{
									cx = cellX;
									cy = cellY;
									break stepC;
								}
							}
							cx = cell;
							cy = 6;
						}
						if (dir > 0)
						{
							if (cx == cy)
							{
								cell = 7;
								if (dir > 0)
								{
									cx = cellX;
									cy = cellY;
									break stepC;
								}
							}
							cx = cell;
							cy = 5;
						}
						if (dir > 0)
						{
							if (cx == cy)
								cell = 3;
							cx = cellX;
							cy = cellY;
						}
					}
					MapScreen.getInstance(cx, cy, (char) cellZ).needsRedraw = true;
					if (x >= 0)
					{
						marked = MapScreen.getInstance(cellX, cellY, (char) cellZ).needsRedraw ? 1 : 0;
						break decide;
					}
				}
				marked = GameState2.isKeyPressed(4) ? 1 : 0;
			}

			// Key 4 chain: with all arguments positive, 1 becomes 3, 2 becomes 1, 3 becomes 0, 6
			// becomes 5, 7 becomes 6 and 4 becomes 3.
			if (x > 0)
			{
				if (marked != 0)
				{
					int cx = cell;
					int cy = 1;
					stepD:
					{
						if (y >= '\0')
						{
							if (cx == cy)
							{
								cell = 3;
								if (x > 0)
								{
									cx = cellX;
									cy = cellY;
									break stepD;
								}
							}
							cx = cell;
							cy = 2;
						}
						if (dir > 0)
						{
							if (cx == cy)
							{
								cell = 1;
								if (x > 0)
								{
									cx = cellX;
									cy = cellY;
									break stepD;
								}
							}
							cx = cell;
							cy = 3;
						}
						if (x > 0)
						{
							if (cx == cy)
							{
								cell = 0;
								if (y >= '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepD;
								}
							}
							cx = cell;
							cy = 6;
						}
						if (x >= 0)
						{
							if (cx == cy)
							{
								cell = 5;
								if (x >= 0)
								{
									cx = cellX;
									cy = cellY;
									break stepD;
								}
							}
							cx = cell;
							cy = 7;
						}
						if (y > '\0')
						{
							if (cx == cy)
							{
								cell = 6;
								if (y > '\0')
								{
									cx = cellX;
									cy = cellY;
									break stepD;
								}
							}
							cx = cell;
							cy = 4;
						}
						if (dir >= 0)
						{
							if (cx == cy)
								cell = 3;
							cx = cellX;
							cy = cellY;
						}
					}
					MapScreen.getInstance(cx, cy, (char) cellZ).needsRedraw = true;
				}
				// This last step never ends the decision early; marked always becomes the cellX,
				// cellY screen's needsRedraw flag.
				marked = MapScreen.getInstance(cellX, cellY, (char) cellZ).needsRedraw ? 1 : 0;
			}
		}

		// For non-negative x the write is dropped when marked is 0 and otherwise goes to the cellX
		// screen. For negative x, marked itself (0 or 1) is passed as the first argument.
		if (x >= 0)
		{
			if (marked == 0)
				return;
			marked = cellX;
		}

		MapScreen.getInstance(marked, cellY, (char) cellZ).cursorIndex = cell;
	}
}
