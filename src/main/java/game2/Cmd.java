package game2;

/**
 * A command of the player menu confirmed by the player (ActionTask): its confirm box asks for an
 * amount, and ActionListener performs the command that many times (BattleActions.perform).
 */
public final class Cmd implements TextRenderer {
    public String text;
    /** The unit the command is for. */
    public int target;
    /** The command's kind (ActionTask.action). */
    public int kind;
    /** Its parameter (ActionTask.level). */
    public int param;

    static {
        Static.regClass(53);
        cinitclone();
    }

    Cmd(String text, int target, int kind, int param) {
        this.text = text;
        this.target = target;
        this.kind = kind;
        this.param = param;
    }

    /** Confirmed: asks for the amount. */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
        GameState2.dialog.showChoice(this.text, new ActionListener(this), 1);
        GameState2.dialog.textField.setFocused(true);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
