/*
 * Popup state kept in statics: each construction increments instanceCount, and show records the
 * given owner and sets isShowing, a flag shared by all popups.
 */
package game2;

public final class Popup {
    public static int instanceCount;
    public static boolean isShowing;
    public static boolean isClosed;

    public TextRenderer owner;

    public Popup() {
        instanceCount++;
    }

    public final void show(long keyHigh, int keyLow, TextRenderer owner) {
        this.owner = owner;
        isShowing = true;
    }
}
