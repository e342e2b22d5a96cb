/*
 * Sends the stored command id through StateSaver, then passes a derived key triple to the
 * controller's input handler.
 */
package unnamed;

public final class RemoteCommand implements ActionHandler
{
	private final short commandId;

	RemoteCommand(short commandId)
	{
		this.commandId = commandId;
	}

	public final void send(int key, char keyMid, int keyLow)
	{
		long packed = (long)key << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
		// Each XOR of the packed 48-bit value gives one call's arguments: a 32-bit key and a
		// 16-bit part for StateSaver.
		long saveArgs = packed ^ 0x6cdd53ca824eL;
		long saveKey = saveArgs >>> 16;
		int saveKeyLow = (int)(saveArgs << 48 >>> 48);
		long inputArgs = packed ^ 0x3edffceefdeaL;
		int inputFirst = (int)(inputArgs >>> 48);
		int inputSecond = (int)(inputArgs << 16 >>> 48);
		int inputThird = (int)(inputArgs << 32 >>> 32);
		StateSaver.getInstance().writeLongShort(this.commandId, -1, saveKey, (short)saveKeyLow);
		GameController.getInstance().inputHandler.onKey((char)inputFirst, (char)inputSecond, inputThird);
	}
}
