/*
 * Runs on its own thread: it waits four seconds, then passes the static message to
 * GameState2.showMessage. The message is built once when the class loads, in initStrings, which
 * XORs each character of a source string with a seven-value key chosen by index modulo 7. The
 * constructor ignores its GameState argument.
 */
package game2;

/** Shows a message after a delay. */
public final class DelayedSender extends Thread {

    private static String message;

	static {
		Static.regClass(9);
		initStrings();
	}

	/**
	 * The state argument is not stored or used.
	 */
	DelayedSender(GameState state) {}

    // Shows the message after 4 seconds.
    public final void run() {
		// The three values for showMessage come from one 48-bit constant: bits 32 and up, bits 16
		// to 31, and bits 0 to 15.
		long regs = 0x29f64755b310L ^ 0x7010411e3469L;
		int part1 = (int)(regs >>> 32);
		int part2 = (int)(regs << 32 >>> 48);
		int part3 = (int)(regs << 48 >>> 48);

        GameScreen3.pause(4000);
        GameState2.showMessage(part1, (char)part2, part3, message);
    }

	public static void initStrings() {
		char[] chars = "".toCharArray();
		// XOR each character with a repeating 7-character key
		int k = 0;
		// This guard skips the do-while for a zero-length string; without it the loop would read
		// chars[0] and throw.
		if (chars.length > 0)
		do {
			chars[k] ^= (k % 7) == 0 ? (char) 0x3F :
					(k % 7) == 1 ? (char) 0x25 :
					(k % 7) == 2 ? (char) 0x6B :
					(k % 7) == 3 ? (char) 0x70 :
					(k % 7) == 4 ? (char) 0x13 :
					(k % 7) == 5 ? (char) 0x36 :
					(char) 0x4F;
			k++;
		} while (k < chars.length);
		message = new String(chars);
	}

    /**
     * If run executes after this call, it passes null as the message.
     */
    public static void clearStatics() {
        message = null;
    }
}
