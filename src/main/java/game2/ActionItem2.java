package game2;

import javax.microedition.lcdui.Graphics;

public final class ActionItem2 extends Widget2 {
	private final MapObject2 drawable;
	private final int code;

	ActionItem2(String name, int num, MapObject2 drawable, int code) {
		super(name, 9, num);
		this.drawable = drawable;
		this.code = code;
	}

	public final void paint(Graphics g, int i, short p2, int p3, char p4, int j) {
		// Offsets by half an icon so the drawable is centred in its icon cell.
		drawable.draw(g, i + DialogScreen.iconSize / 2, j + DialogScreen.iconSize / 2);
	}

	public final void onCommand(short keyHigh, long keyLow) {
		// Packs keyHigh into bits 48-63 and the low 48 bits of keyLow below it, then masks the
		// result. The top byte becomes kind and the low 56 bits become stats.
		long key = ((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x2c250011e10eL;
		int kind = (int) (key >>> 56);
		long stats = key << 8 >>> 8;
		// The info lines change only when this item's code matches the selected code. Otherwise
		// the command does nothing.
		if (code == DialogScreen.selectedCode) {
			DialogScreen.clearLines();
			DialogScreen.addLine(drawable.label);
			DialogScreen.addLine(new StringBuffer(String.valueOf(StringRegistry.infoPrefix)).append(GameState2
					.formatStats((byte) kind, drawable.ownerId, drawable.cost, false, stats)).toString());
		}
	}
}
