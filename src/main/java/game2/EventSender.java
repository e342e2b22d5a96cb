/*
 * Turns three packed arguments into one of two reports, both with code 9: a BattleActions request
 * on platform 108, and a StatsReporter code everywhere else.
 */
package game2;

public final class EventSender implements TextRenderer {

	EventSender()
	{
	}

	public final void execute(int x, char y, int z)
	{
		// x fills bits 32-63, y fills bits 16-31 and the low 16 bits of z fill bits 0-15.
		long l = (((long)x << 32 | (long)y << 48 >>> 32 | (long)z << 48 >>> 48));

		int battleCode = 0, battleValue = 0, battleArg = 0;
		int form = 0, eventPositionX = 0, eventPositionY = 0;
			
		// оба набора параметров получаются из одних аргументов разными XOR-ключами
		{
			long key = (l ^ 0x64533C2EA89DL);
			form = (int)(key >>> 32);
			eventPositionX = (int)(key << 32 >>> 48);
			eventPositionY = (int)(key << 48 >>> 48);
		}

		// This set splits the 48 bits as 16/32/16 from the top, while the first set splits them as
		// 32/16/16.
		long key2 = l ^ 0x5F77D5048B2CL;
		battleCode =  (int)(key2 >>> 48);
		battleValue = (int)(key2 << 16 >>> 32);
		battleArg = (int)(key2 << 48 >>> 48);

		GameState2.flush();
		if (Config.platform == 108)
		{	
			BattleActions.getInstance().request(9, (short)battleCode, -1, battleValue, (short)battleArg);
			return;
		}
		GameState2.flush();
		StatsReporter.getInstance().sendCode(9, form, eventPositionX, (short)eventPositionY);
		return;
	}
}
