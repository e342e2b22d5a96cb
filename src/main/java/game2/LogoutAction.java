package game2;

public final class LogoutAction implements TextRenderer {

    LogoutAction(Hero arg) {
        this.owner = arg;
    }

    private final Hero owner;

    public final void execute(int arg, char arg2, int arg3) {
        long k = (long) arg << 32;
        k = k | (long) arg2 << 48 >>> 32;
        k |= (long) arg3 << 48 >>> 48;
        k = k ^ 0x272f00a0b096L;
        int arg4 = (int) (k >>> 32);
        int arg5 = (int) (k << 32 >>> 56);
        int arg6 = (int) (k << 40 >>> 40);
        k = (long) arg << 32;
        k |= (long) arg2 << 48 >>> 32;
        k |= (long) arg3 << 48 >>> 48;
        k = k ^ 0x71e6895d3d20L;
        int arg7 = (int) (k >>> 32);
        int arg8 = (int) (k << 32 >>> 48);
        int arg9 = (int) (k << 48 >>> 48);
        LineBuffer oldState = Engine.getInstance().swapBuffer(Engine.getInstance().activeBuffer);
        if (MenuScreen5.records != null) {
            MenuScreen5.getInstance();
            MenuScreen5.clearCurrent();
        }

        BattleActions.getInstance().performAction(arg4, (byte) arg5, owner.id, arg6, true);
        Engine.getInstance().swapBuffer(oldState);
        StringBuffer sb = new StringBuffer(String.valueOf(StringRegistry.heroNoticePrefix));
        sb.append(StringRegistry.heroNoticeJoin);
        sb.append(owner.text);
        sb.append(".");
        GameState2.showMessage(arg7, (char) arg8, arg9, sb.toString());
    }

}
