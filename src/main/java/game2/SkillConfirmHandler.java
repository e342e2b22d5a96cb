package game2;

/** The yes item of ActionTask's question before a skill is used; keeps the skill's id. */
public final class SkillConfirmHandler implements TextRenderer {
    private final short skillId;

    public SkillConfirmHandler(short skillId) {
        this.skillId = skillId;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
