/*
 * Packs the three arguments into one 64-bit word and XORs it with two fixed masks. Fields of the
 * first result go to StatsReporter under targetId, and fields of the second go to the dialog
 * screen's right command.
 */
package game2;

public final class EventDispatcher implements TextRenderer {
	private final short targetId;

	EventDispatcher(short targetId) {
		this.targetId = targetId;
	}

	public final void execute(int high, char middle, int low) {
		// pack the three arguments into one 64-bit value and unmask its fields
		long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
		long first = packed ^ 0x6cdd53ca824eL;
		// First result: the top 48 bits are the stat value and the bottom 16 bits are the tag.
		long statValue = first >>> 16;
		int statTag = (int) (first << 48 >>> 48);
		long second = packed ^ 0x3edffceefdeaL;
		// Second result: two 16-bit chars from the top, then the low 32 bits as an int.
		int charA = (int) (second >>> 48);
		int charB = (int) (second << 16 >>> 48);
		int rest = (int) (second << 32 >>> 32);
		StatsReporter.getInstance().sendShortInt(this.targetId, -1, statValue, (short) statTag);
		DialogScreen.getInstance().rightCommand.fire((char) charA, (char) charB, rest);
	}
}
