package game2;

/** The yes item of the team battle's quit question (BattleScreen). */
public final class ConfirmWindow implements TextRenderer {
    /** Asks to go back to the travel map, -1 {8}. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // The loading screen is up before the request is sent.
        GameState2.showLoading();
        StatsReporter.getInstance().sendCode(8, keyHigh, keyMid, (short) keyLow);
    }
}
