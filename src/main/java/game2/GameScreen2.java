/*
 * A single text-entry screen built on a TextField2 capped at 40 characters, with clear and send
 * soft commands. getInstance creates it on first use. open feeds key codes into the field; when
 * asked to submit text that is not empty, it stores the listener and sets pendingSend. onCommand
 * clears the field for command 0. For command 1 it hands the field text to the stored listener, no
 * sooner than timeoutMs after the previous send. relayout places the field above the soft keys,
 * and paint draws the soft keys before the field.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class GameScreen2 extends Scale {
	public static GameScreen2 instance;
	public TextField2 menu;
	public static boolean pendingSend;
	public Listener callback;
	private long lastTick;
	/**
	 * The minimum number of milliseconds between two sends in onCommand; initStatics sets it to
	 * 2000 and clearStatics sets it to 0.
	 */
	public static int timeoutMs;
	private static String label;

	static {
		Static.regClass(100);
		initStatics();
	}

	public static void initStatics() {
		char[] chars = "".toCharArray();
		int index = 0;

		if (chars.length > 0)
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 103;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 87;
				break;
			case 4:
				key = 39;
				break;
			case 5:
				key = 19;
				break;
			default:
				key = 125;
			}

			chars[index] = (char) (chars[index] ^ key);
			++index;
		} while (index < chars.length);

		label = new String(chars);
		pendingSend = false;
		timeoutMs = 2000;
	}

	public final void onCommand(char tag, char check, int command, int reserved, int data) {
		// The listener arguments arrive packed and mixed with a key.
		long packed = ((long) tag << 48 | (long) check << 48 >>> 16 | (long) data << 32 >>> 32) ^ 0x58492b8b5d9dL;
		int listenerTag = (int) (packed >>> 48);
		int listenerCheck = (int) (packed << 16 >>> 48);
		int listenerData = (int) (packed << 32 >>> 32);
		// Command 0 comes from the left (clear) soft key and command 1 from the right (send) soft
		// key; any other number is ignored.
		switch (command) {
		case 0:
			// Clearing empties the field, cancels any pending send, gives the field focus again
			// and resets Settings2.inputState.
			this.menu.setText("");
			pendingSend = false;
			this.menu.setFocused(true);
			Settings2.inputState = 0;
			return;
		case 1:
			long now;
			// Sends are throttled against the last successful send. With the default 2000, a send
			// request 1500 ms after the previous send returns without doing anything.
			if ((now = System.currentTimeMillis()) - this.lastTick < timeoutMs) {
				return;
			}

			Listener listener = this.callback;
			// If check is non-negative and no listener is stored, nothing is sent and lastTick
			// stays unchanged.
			if (check >= '\0') {
				if (listener == null) {
					break;
				}
				listener = this.callback;
			}
			listener.submit((short) listenerTag, this.menu.text, (char) listenerCheck, listenerData);
			this.menu.setText("");
			pendingSend = false;
			this.menu.setFocused(true);
			// lastTick is updated only after a submit, so the throttle counts from the last real
			// send.
			this.lastTick = now;
			Settings2.inputState = 0;
			break;
		default:
			break;
		}

	}

	protected GameScreen2() {
		// The command ids 0 and 1 match the onCommand cases. relayout must run before fieldX is
		// computed because it sets fieldWidth.
		this.leftCommand = new Widget2(StringRegistry.clearCommandText, 0);
		this.rightCommand = new Widget2(StringRegistry.sendCommandText, 1);
		this.menu = new TextField2();
		this.menu.enabled = false;
		this.menu.setFocused(true);
		this.relayout();
		this.menu.fieldX = (GameState2.screenWidth - this.menu.fieldWidth) / 2;
		this.menu.maxLength = 40;
		this.centerCommand = this.menu.getHandler();
	}

	public final void relayout() {
		// The field sits 5 pixels above the soft-key strip, and touch mode lifts it another
		// 2*Scale.factor. The width leaves a 5-pixel margin on each side, so a 240-wide screen
		// gives a 230-wide field.
		this.menu.fieldY = GameState2.screenHeight - GameState2.softKeyHeight - this.menu.fieldHeight - 5;
		if (Dialog.touchMode) {
			this.menu.fieldY = this.menu.fieldY - 2 * Scale.factor;
		}

		this.menu.fieldWidth = GameState2.screenWidth - 10;
	}

	public static GameScreen2 getInstance() {
		// Creates the instance on the first call; after clearStatics sets instance to null, the
		// next call builds a new one.
		return instance == null ? (instance = new GameScreen2()) : instance;
	}

	public final void open(int keyCode, int submit, byte type, Listener listener, int check) {
		// Key input is ignored while GameState2.overlay is set.
		if (GameState2.overlay != null) {
			return;
		}
		int layout = Settings2.keyLayout;
		// A key code reaches the field only when check is non-negative. In key layout 1, code 432
		// is remapped to 119 first; other layouts pass the code through unchanged.
		if (check >= 0) {
			if (layout == 1) {
				if (check >= 0) {
					if (keyCode == 432) {
						keyCode = 119;
					}

					this.menu.handleKey(keyCode);
				}
			} else {
				this.menu.handleKey(keyCode);
			}
		}

		String text = this.menu.text;
		String suffix = "";
		// A positive submit records the listener and sets pendingSend only if the field text
		// differs from the empty string; the field is laid out again in either case.
		if (submit > 0) {
			if (!text.equals(suffix)) {
				this.callback = listener;
				pendingSend = true;
			}

			this.relayout();
			text = label;
			suffix = String.valueOf(keyCode);
		}
		// The joined text is not used.
		text.concat(suffix);
	}

	public final void handleInput(char ch, int value, short flag) {
		long packed = (long) ch << 48 | (long) value << 32 >>> 16 | (long) flag << 48 >>> 48;
		// The text field receives the packed arguments mixed with a key.
		long fieldArgs = packed ^ 0x3223d802a415L;
		this.menu.update((byte) (int) (fieldArgs >>> 56), fieldArgs << 8 >>> 8);
		// In touch mode with an active touch state, soft-key handling takes the place of the
		// inherited input handling.
		if (Dialog.touchMode && GameState2.touchState != 0) {
			GameState2.ui.handleSoftKeys(this.leftCommand, this.rightCommand, this.centerCommand);
			return;
		}
		super.handleInput(ch, value, flag);
	}

	public final void paint(int first, Graphics graphics, int second, short flag) {
		// Only the low 16 bits of the second argument are passed on.
		if (Dialog.touchMode) {
			// The soft keys are drawn before the inherited paint, which in touch mode runs only
			// for a negative flag; the field is painted last so it sits on top.
			Dialog.paintSoftKeys(graphics, this.leftCommand, this.rightCommand, this.centerCommand);
			if (flag < 0) {
				super.paint(first, graphics, second & 0xFFFF, flag);
			}
		} else {
			super.paint(first, graphics, second & 0xFFFF, flag);
		}

		this.menu.paint(graphics);
	}

	public static void clearStatics() {
		// clearStatics resets every static, and timeoutMs stays 0 until initStatics runs again.
		instance = null;
		pendingSend = false;
		timeoutMs = 0;
		label = null;
	}
}
