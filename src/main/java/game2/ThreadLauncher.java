/*
 * Reads the number typed in the dialog's text field and starts a RefreshThread with its absolute
 * value; the call arguments go unused.
 */
package game2;

public final class ThreadLauncher implements TextRenderer {

    // Passed on to the worker thread.
    private final Callback listener;
    
    ThreadLauncher(DialogHandler handler, Callback listener) {
        this.listener = listener;
    }
    
    static {
        Static.regClass(74);
        initBuffer();
    }
    
    
    public final void execute(int i, char c, int n) {
        long high = (long)i << 32L;
        long charShifted = (long)c << 48L;
        long middle = charShifted >>> 32L;
        long lowShifted = (long)n << 48L;
        long low = lowShifted >>> 48L;
            try {
                TextField2 field = GameState2.dialog.textField;
                // Empty input starts nothing, and non-numeric text makes parseInt throw, which the
                // catch swallows.
                if (field.text.equals("")) return;
                int amount = Math.abs(Integer.parseInt(GameState2.dialog.textField.text));
                // If clearBuffer has run, buffer is null and this throws, so no thread starts.
                buffer.concat(String.valueOf(amount));
                new RefreshThread(this, amount, listener).start();
            } catch (Exception ignored) {
            }
        }

    private static String buffer;
    // Decodes the obfuscated prefix string.
    public static void initBuffer() {
        char[] chars = "".toCharArray();
        // Each char is XORed with the key char at i modulo the key length, so the key repeats.
        for (int i = 0, len = chars.length; i < len; i++)
            chars[i] = (char)(chars[i] ^ ("7!\u001dj_<V".charAt(i % "7!\u001dj_<V".length())));
        buffer = new String(chars);
    }
    public static void clearBuffer() {
        buffer = null;
    }
}
