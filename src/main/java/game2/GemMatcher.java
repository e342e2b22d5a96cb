/*
 * Finds one tile swap on an 8x8 board that would line up three tiles of the same type, and
 * separately fires a timer callback at most once per second. The constructor copies the board's
 * types and runs the search once, leaving the move in firstIndex and secondIndex as row-major cell
 * numbers (row times 8 plus column). Horizontal patterns are searched first, and vertical ones
 * only when none was found. The static dirty and lastTime are shared by all instances and reset by
 * clears.
 */
package game2;

public final class GemMatcher {
	private Particle[][]grid;
	
	int firstIndex = 0;
	/**
	 * -1 means no swap found yet; findMatch tests it to decide whether the vertical search runs.
	 */
	int secondIndex = -1;
	
	static boolean		dirty;
	/**
	 * Millis when timing last started; 0 makes the next throttledTick only start timing.
	 */
	static long			lastTime;
	
	static {
		Static.regClass( 81 );

		resetFlags();
	}
	
	public static void resetFlags()
	{
		dirty = false;
	}

	GemMatcher(Particle[][] grid)
	{
		this.grid = grid;
		// Runs at construction, so the getters are valid right after new; grid needs at least 8x8
		// non-null cells.
		findMatch();
	}
	
	static void throttledTick(long timestamp,short s)
	{
		// the call arguments are packed into the two parameters
		long	packed	= ((timestamp<<16|(long)s<<48>>>48)^0x8c41e7428f0L);
		int		i		= (int)(packed>>>48);
		int		j		= (int)((packed<<16)>>>32);
		int		k		= (int)((packed<<48)>>>48);

		// The first call after a reset only stamps the clock and never fires.
		if(lastTime == 0)
		{
			lastTime = System.currentTimeMillis();
			return;
		}
		long diff = System.currentTimeMillis() - lastTime;
		// Called 400 ms after the stamp, it returns with lastTime unchanged; from 1000 ms on it
		// fires.
		if ( timestamp >= 0L )
		{
			if ( diff < 1000 ) return;
			Effects2.instance.timerTick((short)i,j  , (char)k );
			// Zeroing lastTime makes the next call restart timing at the check above.
			diff = 0L;
		}
		lastTime = diff;
	}
	
	private void findMatch()
	{
		// A flat copy makes neighbours fixed offsets: +1 right, +8 down, -9 up-left, +7 down-left.
		short tiles [] = new short [64];
		
		int n = 0;
		int i,j,k;
		for ( i = n=0; i < 8;++i)
			for ( j = 0; j < 8;++j)
				tiles[n++] = grid[i][j].type;
		
		n = 0;
		for ( i = 0; i < 8;++i)
			for ( j = 0; j < 8;++j)
			{
				// A pair at n and n+1: each check looks for a third tile one move away, storing it
				// as firstIndex and the cell it moves into as secondIndex. At n=10 (row 1, column
				// 2) with tiles[8] equal, 8 moves to 9, giving 9-10-11.
				if ( j < 7 && tiles[n] == tiles[n+1])
				{
					if ( j > 1 && tiles[n] == tiles[n-2])
					{
						firstIndex = n - 2;
						secondIndex = n - 1;
					}
					
					if ( j < 5 && tiles[n] == tiles[n+3])
					{
						firstIndex = n + 3;
						secondIndex = n + 2;
					}
					if ( i > 0)
					{
						if ( j > 0 && tiles[n] == tiles[n-9])
						{
							firstIndex = n - 9;
							secondIndex = n - 1;
						}
						
						if ( j < 6 && tiles[n] == tiles[n-6])
						{
							firstIndex = n - 6;
							secondIndex = n + 2;
						}
					}
					if ( i < 7)
					{
						if ( j > 0 && tiles[n] == tiles[n+7])
						{
							firstIndex = n + 7;
							secondIndex = n - 1;
						}
						
						if ( j < 6 && tiles[n] == tiles[n+10])
						{
							firstIndex = n + 10;
							secondIndex = n + 2;
						}
					}
					
				}
				
				// Pattern X?X: a matching tile above or below the gap at n+1 can slide into it.
				if ( j < 6 && tiles[n] == tiles[n+2])
				{
					if ( i > 0 && tiles[n] == tiles[n-7])
					{
						firstIndex = n - 7;
						secondIndex = n + 1;
					}
					
					if ( i < 7 && tiles[n] == tiles[n+9])
					{
						firstIndex = n + 9;
						secondIndex = n + 1;
					}
				}
				
				
				++n;
			}
		
		// Later finds overwrite earlier ones, so the last pattern in scan order wins.
		if ( secondIndex == -1 )
		{
			n = 0;
			k = 0;
			for ( i = 0; i < 8; i++ )
			{
				for ( j = 0; j < 8; j++ )
				{
					if (i < 7 &&  tiles[n] == tiles[n+8])
					{
						if ( i > 1 && tiles[n] == tiles[n-16])
						{
							firstIndex = n - 16;
							secondIndex = n - 8;
						}
						
						if ( i < 5 && tiles[n] == tiles[n+24])
						{
							firstIndex = n + 24;
							secondIndex = n + 16;
						}
						if ( i > 0  ) 
						{
							if ( j > 0 && tiles[n] == tiles[n-9])
							{
								firstIndex = n-9;
								secondIndex = n-8;
							}
							
							if ( j < 7 &&  tiles[n] == tiles[n-7])
							{
								firstIndex = n-7;
								secondIndex = n-8;
							}
						}
						if ( i < 6  )
						{
							if ( j > 0 &&  tiles[n] == tiles[n+15])
							{
								firstIndex=n+15;
								secondIndex=n+16;
							}
							if (j < 7 &&   tiles[n] == tiles[n+17])
							{
								firstIndex=n+17;
								secondIndex=n+16;
							}		
						}
					}
					if (i < 6 &&  tiles[n] == tiles[n+16])
					{
						if ( j > 0 &&  tiles[n] == tiles[n+7])
						{
							firstIndex=n+7;
							secondIndex=n+8;
						}
				
						if ( j < 7 && tiles[n] == tiles[n+9])
						{
							firstIndex = n + 9;
							secondIndex = n + 8;
						}
					}
					
				++n;
				}
				// k equals the row just finished, so scanning stops after row 4 or later once a
				// swap is known.
				if ( k > 3 && secondIndex != -1) return;
				k++;
			}
		}
	}
	
	public final int getFirstIndex()
	{
		return firstIndex;
	}
	
	public final int getSecondIndex()
	{
		return secondIndex;
	}

	/**
	 * Next throttledTick restarts timing.
	 */
	public static void clears()
	{
		dirty = false;

		lastTime = 0L;
	}
}
