/*
 * Loads one shared framed sprite when the class initializes and paints a two-tone bordered box
 * over the background and status bar. The static block registers the class, then cinitclone
 * decodes a file name, loads the image from Strings2.getImagePath(), and wraps it in a Sprite;
 * clears drops that shared reference. An event with action 1 clears GameCanvas.overlay.
 * forwardEvent packs its three arguments into one long, unpacks them again and hands them to the
 * superclass.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudPanel extends BaseScreen3 {
	public static Sprite frameImage;
	
	static {
		Static.regClass(78);
		cinitclone();
	}
	public static void cinitclone() {
		char[] encryptedString = "".toCharArray();
		StringBuffer decrpyedStringBuilder = new StringBuffer();
		
		// XOR-decode the image file name with a repeating 7-value key
		int key;
		for (int i = 0; i < encryptedString.length; ++i) {
			switch (i % 7) {
			case (0):
				key = 1;
				break;
			case (1):
				key = 65;
				break;
			case (2):
				key = 104;
				break;
			case (3):
				key = 51;
				break;
			case (4):
				key = 46;
				break;
			case (5):
				key = 7;
				break;
			default:
				key = 11;
				break;
			}
			
			decrpyedStringBuilder.append((char)(encryptedString[i] ^ key));
		}
		
		String decryptedString = decrpyedStringBuilder.toString();
		
		try {
			Image frameOriginal = Image.createImage(Strings2.getImagePath() + decryptedString);
			// Both size arguments scale with the display: at Metrics.scale 2 each is 40.
			frameImage = new Sprite(frameOriginal, 20 * Metrics.scale, 20 * Metrics.scale);
		} catch (IOException e) {
			// A failed load is only logged, so frameImage keeps its prior value, which is null
			// during class initialization.
			e.printStackTrace();
		}
	}
	//@formatter:on
	public final void onEvent(char code, int action, short value, int extra) {
		switch (action) {
		case (0x00000000):
			throw new NullPointerException();
		case (0x00000001):
			GameCanvas.overlay = null;
			break;
		}
	}
	public final void onTick(int tick, char flag, char flagExtra) {
		throw new NullPointerException();
	}
	public final void drawFrame(int frame, Graphics g, int offset, short flags) {
		GameCanvas.paintBackground(g);
		GameCanvas.statusBar.draw(
			g, (byte) 0, (int) 0, 0, 0, (byte) 0);
		g.translate(0, (int) 0);
		// The inner rectangle is inset 3 * scale from the outer one on every side, leaving a dark
		// border: at scale 1 on a 240-wide screen the outer box spans x 12 to 228 and y 12 to 62,
		// the inner one x 15 to 225 and y 15 to 59.
		g.setColor((int) 0x000a9b9b);
		g.fillRect(12 * Metrics.scale, 12 * Metrics.scale, GameCanvas.screenWidth - 24 * Metrics.scale,
			50 * Metrics.scale);
		g.setColor((int) 0x00c0fff8);
		g.fillRect(15 * Metrics.scale, 15 * Metrics.scale, GameCanvas.screenWidth - 30 * Metrics.scale,
			44 * Metrics.scale);
		throw new NullPointerException();
	}
	public static void clears() {
		// cinitclone runs only from the static block, so frameImage stays null after this unless
		// something calls cinitclone again.
		frameImage = null;
	}
	public final void forwardEvent(char code, int action, short value) {
		// code goes in bits 48 to 63, action in bits 16 to 47 and value in bits 0 to 15; XOR with
		// zero leaves the bits unchanged, so the unpacking returns the original values, e.g. 'A',
		// 1, 3 packs to 0x0041000000010003 and unpacks to 65, 1, 3.
		long uncryptedL = (0x00000000 | ((long) code) << 48) | ((long) action << 32) >>> 16;
		uncryptedL = uncryptedL | ((long) value << 48) >>> 48;
		long cryptedL = 0x00000000 ^ uncryptedL;
		int desCrypted1 = (int) (cryptedL >>> 48);
		int desCrypted2 = (int) ((cryptedL << 16) >>> 32);
		short desCrypted3 = (short) ((cryptedL << 48) >>> 48);
		super.forwardEvent((char) desCrypted1, (int) desCrypted2, (short) desCrypted3);
		throw new NullPointerException();
	}
}
