/*
 * Action holding a short skill id that is fixed at construction.
 */
package game2;

public final class SkillConfirmHandler implements TextRenderer {
    private final short skillId;

    public SkillConfirmHandler(short skillId) {
        this.skillId = skillId;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
