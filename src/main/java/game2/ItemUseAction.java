/*
 * Sends the current text of the GameScreen2 menu field, together with the stored item id, through
 * PacketWriter3.sendChat, then refreshes GameState2.
 */
package game2;

public final class ItemUseAction implements TextRenderer {

    private final int itemId;

    ItemUseAction(int itemId) {
        this.itemId = itemId;
    }

    public final void execute(int arg, char targetType, int targetIdx) {
        // The three arguments fill 48 bits and are XORed with a fixed key; the high 32, middle 16
        // and low 16 bits become the last three sendChat arguments.
        long packed = ((long)arg << 32 | (long)targetType << 48 >>> 32 | (long)targetIdx << 48 >>> 48) ^ 0x5cf2793fd25aL;
        PacketWriter3 writer = PacketWriter3.getInstance();
        GameScreen2 form = GameScreen2.getInstance();
        TextField2 panel = form.menu;
        String text = panel.text;
        writer.sendChat(text, itemId, 1, (int)(packed >>> 32), (short)((packed << 32) >>> 48), (char)((packed << 48) >>> 48));
        GameState2.refresh();
    }
}
