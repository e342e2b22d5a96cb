/*
 * Runs a BattleActions action for the owning Hero and then shows a notice naming that hero. When
 * MenuScreen5 has records, its current entry is cleared first. The action runs between two
 * Engine.swapBuffer calls. All action and message parameters come from the three keys packed into
 * one long and XORed with two different constants.
 */
package game2;

public final class LogoutAction implements TextRenderer {

    LogoutAction(Hero owner) {
        this.owner = owner;
    }

    private final Hero owner;

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        long k = (long) keyHigh << 32;
        k = k | (long) keyMid << 48 >>> 32;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0x272f00a0b096L;
        int actionHigh = (int) (k >>> 32);
        int actionMid = (int) (k << 32 >>> 56);
        int actionLow = (int) (k << 40 >>> 40);
        k = (long) keyHigh << 32;
        k |= (long) keyMid << 48 >>> 32;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0x71e6895d3d20L;
        int messageHigh = (int) (k >>> 32);
        int messageMid = (int) (k << 32 >>> 48);
        int messageLow = (int) (k << 48 >>> 48);
        // swapBuffer's return value is kept and passed to the second swap, so the earlier buffer
        // is back in place once performAction returns.
        LineBuffer oldState = Engine.getInstance().swapBuffer(Engine.getInstance().activeBuffer);
        if (MenuScreen5.records != null) {
            MenuScreen5.getInstance();
            MenuScreen5.clearCurrent();
        }

        BattleActions.getInstance().performAction(actionHigh, (byte) actionMid, owner.id, actionLow, true);
        Engine.getInstance().swapBuffer(oldState);
        // The notice reads heroNoticePrefix, heroNoticeJoin, the hero's text and a full stop.
        StringBuffer sb = new StringBuffer(String.valueOf(StringRegistry.heroNoticePrefix));
        sb.append(StringRegistry.heroNoticeJoin);
        sb.append(owner.text);
        sb.append(".");
        GameState2.showMessage(messageHigh, (char) messageMid, messageLow, sb.toString());
    }

}
