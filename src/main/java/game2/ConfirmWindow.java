package game2;

/** The yes item of the team battle's quit question (BattleScreen). */
public final class ConfirmWindow implements TextRenderer {
    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
