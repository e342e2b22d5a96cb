/*
 * Sends the stored command's battle action as many times as the absolute value in the shared
 * dialog text field says; empty text returns early, and any exception, including a parse error, is
 * caught and dropped.
 */
package game2;

public final class ActionListener implements TextRenderer {
    private Cmd cmd;

    ActionListener(Cmd cmd) {
        this.cmd = cmd;
    }

    public final void execute(int high, char flag, int low) {
        // Packs the three arguments into one long, XORs it with a fixed key and splits the result
        // into the index, phase and key code passed to perform.
        long encoded = (long) high << 32 | (long) flag << 48 >>> 32 | (long) low << 48 >>> 48;
        long decoded = encoded ^ 0x66fc4bdabe3eL;
        int index = (int) (decoded >>> 32);
        char phase = (char) (decoded << 32 >>> 48);
        int keyCode = (int) (decoded << 48 >>> 48);

        try {
            String amount = GameState2.dialog.textField.text;
            if (amount.equals("")) {
                return;
            }

            int qty = Math.abs(Integer.parseInt(GameState2.dialog.textField.text));
            int sent = 0;
            // A non-zero flag checks the count first, so an entry of 3 sends three times and 0
            // sends none; a zero flag sends once before the first check, so an entry of 0 still
            // sends once.
            boolean checkCount = flag > 0;
            while (true) {
                if (checkCount) {
                    if (sent >= qty) {
                        return;
                    }
                    checkCount = false;
                } else {
                    BattleActions.getInstance().perform(cmd.target, cmd.param, cmd.kind, index, phase, (char) keyCode);
                    sent++;
                    checkCount = true;
                }
            }
        } catch (Exception ex) {
            // Invalid input or a failed command is ignored
        }
    }
}
