/*
 * Action that hands its GameScreen3 and CountdownMarker to GameScreen3.confirmMarker, whatever
 * keys are given.
 */
package game2;

public final class SpecialAttackAction implements TextRenderer {
    private final GameScreen3 owner;
    private final CountdownMarker marker;

    public SpecialAttackAction(GameScreen3 owner, CountdownMarker marker) {
        this.owner = owner;
        this.marker = marker;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameScreen3.confirmMarker(this.owner, this.marker);
    }
}
