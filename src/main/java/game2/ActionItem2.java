package game2;

import javax.microedition.lcdui.Graphics;

public final class ActionItem2 extends Widget2 {
	private final MapObject2 drawable;
	private final int code;

	ActionItem2(String name, int num, MapObject2 drawable2, int i) {
		super(name, 9, num);
		drawable = drawable2;
		code = i;
	}

	public final void paint(Graphics g, int i, short p2, int p3, char p4, int j) {
		// Offsets by half an icon so the drawable is centred in its icon cell.
		drawable.draw(g, i + DialogScreen.iconSize / 2, j + DialogScreen.iconSize / 2);
	}

	public final void onCommand(short keyHigh, long l) {
		// Packs keyHigh into bits 48-63 and the low 48 bits of l below it, then masks the result.
		// The top byte becomes i and the low 56 bits become l2.
		long l1 = ((long) keyHigh << 48 | l << 16 >>> 16) ^ 0x2c250011e10eL;
		int i = (int) (l1 >>> 56);
		long l2 = l1 << 8 >>> 8;
		// The info lines change only when this item's code matches the selected code. Otherwise
		// the command does nothing.
		if (code == DialogScreen.selectedCode) {
			DialogScreen.clearLines();
			DialogScreen.addLine(drawable.label);
			DialogScreen.addLine(new StringBuffer(String.valueOf(StringRegistry.infoPrefix)).append(GameState2
					.formatStats((byte) i, drawable.ownerId, drawable.cost, false, l2)).toString());
		}
	}
}
