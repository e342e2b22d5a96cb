/*
 * Provides one shared text entry screen: a text field near the bottom with back and confirm menu
 * items. When x is positive and the text is not empty, showMessage records the listener that
 * should receive it, after first feeding keys to the field. handleAction type 1 then sends the
 * text through that listener at most once per delayMs and clears the field, while type 0 only
 * clears it. update ticks the field each frame, and paint draws it over the base screen.
 */
package game;

import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;

public final class TextEntryScreen extends Scale {
	public static TextEntryScreen instance;
	public TextInputField textBox;
	/**
	 * Set when showMessage records a listener for non-empty text; cleared each time the field is
	 * emptied.
	 */
	public static boolean changed;
	/**
	 * Listener that handleAction type 1 sends to; only showMessage sets it.
	 */
	public PacketListener callback;
	/**
	 * Time of the last send in milliseconds, starting at 0.
	 */
	private long lastTime;
	/**
	 * Minimum milliseconds between sends; initStrings sets 2000 and clearStatics sets 0.
	 */
	public static int delayMs;
	private static String prefix;

	public final void handleAction(char callbackParam, char message, int type,
			int menuX, int menuY) {
		// callbackParam reaches send unchanged, but message and menuY reach it only after the XOR
		// with the constant has changed their bits.
		long packed = ((long) callbackParam << 48 | (long) message << 48 >>> 16 | (long) menuY << 32 >>> 32) ^ 0x58492b8b5d9dL;
		int packedParam = (int) (packed >>> 48);
		int packedMessage = (int) (packed << 16 >>> 48);
		int packedY = (int) (packed << 32 >>> 32);

		switch (type) {
		case 0:
			// Type 0 empties and reactivates the field without sending; types other than 0 and 1
			// do nothing.
			this.textBox.setText("");
			changed = false;
			this.textBox.setActive(true);
			Cursor.frameIndex = 0;
			return;
		case 1: {
			long now;
			// ignore sends that come too soon after the last one
			if ((now = System.currentTimeMillis()) - this.lastTime < delayMs) {
				// Example: with delayMs 2000, a send at 10000 ms blocks another until 12000 ms; a
				// blocked call leaves the text and lastTime unchanged.
				return;
			}
			PacketListener target = this.callback;
			// message is a char and never negative, so a null callback always ends the call here,
			// keeping the text and leaving lastTime untouched.
			if (message >= '\0') {
				if (target == null) {
					break;
				}
				target = this.callback;
			}

			target.send((short) packedParam, this.textBox.text,
					(char) packedMessage, packedY);

			this.textBox.setText("");
			changed = false;
			this.textBox.setActive(true);
			// lastTime moves only on a real send, so the gap is measured between sends.
			this.lastTime = now;
			Cursor.frameIndex = 0;
			break;
		}
		default:
			break;
		}

	}

	protected TextEntryScreen() {
		this.leftItem = new MenuItem(Strings.backLabel, 0);
		this.rightItem = new MenuItem(Strings.confirmLabel, 1);
		this.textBox = new TextInputField();
		this.textBox.enabled = false;
		this.textBox.setActive(true);
		// This must run before posX is set, because the centring uses the width it assigns.
		this.updateLayout();
		this.textBox.posX = (GameCanvas.screenWidth - this.textBox.width) / 2;
		this.textBox.maxLength = 40;
		this.owner = this.textBox.getOwner();
	}

	/**
	 * Pins the field 5 pixels above the bottom bar, 2 units higher in touch mode, and makes it 10
	 * pixels narrower than the screen; posX is left as the constructor set it.
	 */
	public final void updateLayout() {
		this.textBox.posY = GameCanvas.screenHeight - GameCanvas.bottomBarHeight
				- this.textBox.height - 5;
		if (Renderer.touchMode) {
			this.textBox.posY -= 2 * Scale.unit;
		}

		this.textBox.width = GameCanvas.screenWidth - 10;
	}

	/**
	 * Creates the screen on first use; after clearStatics the next call builds a new one.
	 */
	public static TextEntryScreen getInstance() {
		if (instance == null) {
			return instance = new TextEntryScreen();
		}

		return instance;
	}

	public final void showMessage(int key, int x, byte y, PacketListener state,
			int width) {
		long packed = (long) x << 32 | (long) y << 56 >>> 32 | (long) width << 40 >>> 40;
		// Input is ignored entirely while a dialog is open.
		if (GameCanvas.dialog != null) {
			return;
		}
		int mode = Cursor.mode;
		if (width >= 0) {
			if (mode == 1) {
				int pressed = key;
				if (width >= 0) {
					// In cursor mode 1, key 432 is passed on as 119; other keys reach the field
					// unchanged.
					if (pressed == 432) {
						key = 119;
					}

					this.textBox.handleKey(key);
				}
			} else {
				this.textBox.handleKey(key);
			}
		}

		String text = this.textBox.text;
		String suffix = "";
		// A positive x records state as the send target, but only when the field already holds
		// text.
		if (x > 0) {
			if (!text.equals(suffix)) {
				this.callback = state;
				changed = true;
			}

			this.updateLayout();
			PrintStream out = System.out;
			text = prefix;
			suffix = String.valueOf(key);
		}

		text.concat(suffix);
	}

	public final void update(char key, int state, short action) {
		long packed = (long) key << 48 | (long) state << 32 >>> 16 | (long) action << 48 >>> 48;
		long plain = packed ^ 0L;
		int packedKey = (int) (plain >>> 48);
		int packedState = (int) (plain << 16 >>> 32);
		int packedAction = (int) (plain << 48 >>> 48);
		long tickArgs = packed ^ 0x3223d802a415L;
		// The field is ticked before the touch menu check, so it keeps running even when the base
		// update is skipped.
		this.textBox.tick((byte) (tickArgs >>> 56), tickArgs << 8 >>> 8);
		// With touch input pending, the menu is shown and the base update is skipped for this
		// frame.
		if (Renderer.touchMode && GameCanvas.pendingInput != 0) {
			GameCanvas.panelRenderer.showMenu(this.leftItem, this.rightItem, this.owner);
			return;
		}

		super.update((char) packedKey, packedState, (short) packedAction);
	}

	public final void paint(int x, Graphics g, int y, short action) {
		long packed = ((long) x << 32 | (long) y << 48 >>> 32 | (long) action << 48 >>> 48) ^ 0L;
		int packedX = (int) (packed >>> 32);
		int packedY = (int) (packed << 32 >>> 48);
		int packedAction = (int) (packed << 48 >>> 48);
		// In touch mode the menu is drawn first and the base screen only when action is negative;
		// the field is always painted last, so it stays on top.
		if (Renderer.touchMode) {
			Renderer.drawMenu(g, this.leftItem, this.rightItem, this.owner);
			if (action < 0) {
				super.paint(packedX, g, packedY, (short) packedAction);
			}
		} else {
			super.paint(packedX, g, packedY, (short) packedAction);
		}

		this.textBox.paint(g);
	}

	public static void initStrings() {
		// XOR-decodes the text with a 7-value key; a single character is decoded before the bounds check
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean check = length > 1;
		while (true) {
			if (check) {
				if (length <= index) {
					prefix = new String(chars);
					changed = false;
					delayMs = 2000;
					return;
				}
				check = false;
				continue;
			}
			int mask;
			switch (index % 7) {
			case 0:
				mask = 103;
				break;
			case 1:
				mask = 52;
				break;
			case 2:
				mask = 38;
				break;
			case 3:
				mask = 87;
				break;
			case 4:
				mask = 39;
				break;
			case 5:
				mask = 19;
				break;
			default:
				mask = 125;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
			if (length != 0) {
				check = true;
			}
		}
	}

	/**
	 * Resets shared state; delayMs stays 0 until initStrings runs again.
	 */
	public static void clearStatics() {
		instance = null;
		changed = false;
		delayMs = 0;
		prefix = null;
	}

	static {
		// initStrings runs at class load, so delayMs is 2000 before any send.
		Static.regClass(100);
		initStrings();
	}

}
