package game2;

public final class PacketSender implements TextRenderer {
	private final Sprite sprite;

	PacketSender(Sprite sprite) {
		this.sprite = sprite;
	}

	public final void execute(int first, char ch, int second) {
		// The request arguments arrive packed and mixed with a key.
		long packed = ((long) first << 32 | (long) ch << 48 >>> 32 | (long) second << 48 >>> 48) ^ 0x7d52e8b638dbL;
		PacketWriter3.getInstance().sendItemUse(packed >>> 8, this.sprite.id, 2, (byte) (int) (packed << 56 >>> 56));
	}
}
