package game2;

/** The prompt the server opens with -75 {int id}: the typed text goes to that player as -75 {byte 1, UTF text, int id}. */
public final class IdPromptAction implements TextRenderer {
    private final int id;

    IdPromptAction(int id) {
        this.id = id;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        String text = GameState2.dialog.textField.text;
        // Empty text sends nothing, but the dialog is still dismissed.
        if (!text.equals("")) {
            // The key arguments are narrowed to short and char for sendChat.
            PacketWriter3.getInstance().sendChat(text, this.id, 1, keyHigh, (short) keyMid, (char) keyLow);
        }
        GameState2.dismiss();
    }
}
