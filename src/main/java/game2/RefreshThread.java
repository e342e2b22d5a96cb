/*
 * Background thread that repeats one refresh step count times. Each round touches the GameScreen3
 * instance for three derived values, runs a fresh Dispatcher built on the stored callback, then
 * sleeps 1.3 seconds.
 */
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
		// Both key triples are unpacked from the seed as 32/16/16-bit fields after XOR with
		// different keys.
		int screenHigh = 0, screenMid = 0, screenLow = 0;
		int drawHigh = 0, drawMid = 0, drawLow = 0;
		
		{
			long seed = 25241430097721L;
			long l = seed ^ 0x339ABE281CA8L;
			screenHigh = (int)(l >>> 32);
			screenMid = (int)(l << 32 >>> 48);
			screenLow = (int)(l << 48 >>> 48);
			
			l = seed ^ 0x3EF4756FC560L;
			drawHigh = (int)(l >>> 32);
			drawMid = (int)(l << 32 >>> 48);
			drawLow = (int)(l << 48 >>> 48);
		}
		
		try {
			// A count of zero or less runs no round at all.
			for(int i = 0; i < count; i++) 
			{
				GameScreen3.getInstance(screenHigh, screenMid, screenLow);
						
				Dispatcher draw = new Dispatcher(callback); 
				draw.execute(drawHigh, (char)drawMid, drawLow);

				Thread.sleep(1300L);    
			} 
			return;
		} catch (InterruptedException e) 
		{
			return;
		}
	}
}
