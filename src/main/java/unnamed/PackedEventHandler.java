/*
 * Packs three arguments into one long and XORs it with two fixed masks. One result is split for
 * Events.writeLongShort under the stored after value, the other for the AppInfo listener.
 */
package unnamed;

public final class PackedEventHandler implements TextRenderer {

	private final short after;

	PackedEventHandler(final short after) {
		this.after = after;
	}

	public final void handlePacked(final int high, final char middle, final int low) {
		// high fills bits 32-63, middle bits 16-31 and low's bottom 16 bits 0-15.
		final long packed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
		final long first = packed ^ 0x6CDD53CA824EL;
		final long firstHigh = first >>> 16;
		final int firstLow = (int) (first << 48 >>> 48);
		final long second = packed ^ 0x3EDFFCEEFDEAL;
		final int secondHigh = (int) (second >>> 48);
		final int secondMiddle = (int) (second << 16 >>> 48);
		final int secondLow = (int) (second << 32 >>> 32);
		Events.getInstance().writeLongShort(this.after, -1, firstHigh, (short) firstLow);
		AppInfo.getInstance().listener.handle((char) secondHigh, (char) secondMiddle, secondLow);
	}

}
