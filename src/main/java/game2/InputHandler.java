/*
 * Holds a static selection index that reset puts back to 0.
 */
package game2;

public final class InputHandler {
    public static int selection;

    public static void reset() {
        selection = 0;
    }
}
