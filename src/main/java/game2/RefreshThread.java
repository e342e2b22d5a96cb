package game2;

public final class RefreshThread extends Thread {

	private final Callback callback;
	private final int count;
	
	RefreshThread(TextRenderer launcher, int count, Callback callback)
	{
		this.count = count;
		this.callback = callback;
	}

	public final void run()
	{
		// Both coordinate triples are unpacked from the seed as 32/16/16-bit fields after XOR with
		// different keys.
		int x0 = 0, y0 = 0, z0 = 0;
		int x1 = 0, y1 = 0, z1 = 0;
		
		{
			long seed = 25241430097721L;
			long l = seed ^ 0x339ABE281CA8L;
			x0 = (int)(l >>> 32);
			y0 = (int)(l << 32 >>> 48);
			z0 = (int)(l << 48 >>> 48);
			
			l = seed ^ 0x3EF4756FC560L;
			x1 = (int)(l >>> 32);
			y1 = (int)(l << 32 >>> 48);
			z1 = (int)(l << 48 >>> 48);
		}
		
		try {
			// The thread runs count rounds, 1300 ms apart, so count 3 takes about 3.9 s.
			for(int i = 0; i < count; i++) 
			{
				GameScreen3.getInstance(x0, y0, z0);
						
				Dispatcher draw = new Dispatcher(callback); 
				draw.execute(x1, (char)y1, z1);

				Thread.sleep(1300L);    
			} 
			return;
		} catch (InterruptedException e) 
		{
			return;
		}
	}
}
