package game2;

/** A command of the player menu: its confirm box asks for an amount, and ActionListener performs it that many times. */
public final class Cmd implements TextRenderer {
    public String text;
    public int target;
    public int kind;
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

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        // The amount box is a choice dialog whose listener wraps this command. Its text field
        // takes focus, so typing enters the amount at once.
        GameState2.dialog.showChoice(this.text, new ActionListener(this), 1);
        GameState2.dialog.textField.setFocused(true);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
