/*
 * Sends its stored choice id through StatsReporter.sendIndexed, with zeros for the other
 * arguments, each time it runs.
 */
package game2;

/** Answer to a server choice (GameController.showInfo). */
public final class ChoiceAction implements TextRenderer {
    private final byte choiceId;

    public ChoiceAction(byte choiceId) {
        this.choiceId = choiceId;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        StatsReporter.getInstance().sendIndexed(this.choiceId, 0L, 0);
    }
}
