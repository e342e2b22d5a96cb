/*
 * A TextRenderer whose execute ignores its arguments and has no effect.
 */
package game2;

public final class NoOpHandler implements TextRenderer {
    NoOpHandler() {
    }

    public final void execute(int unused, char unusedMid, int unused2) {
    }
}
