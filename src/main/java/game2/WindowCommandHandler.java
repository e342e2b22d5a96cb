/*
 * Moves to the stored Position through GameScreen3.callMoveTo. It reads the coordinates at execute
 * time, so later changes to that Position take effect.
 */
package game2;

public final class WindowCommandHandler implements TextRenderer {
    private final GameScreen3 owner;
    private final Position position;

    public WindowCommandHandler(GameScreen3 owner, Position position) {
        this.owner = owner;
        this.position = position;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameScreen3.callMoveTo(this.position.x, this.position.y);
    }
}
