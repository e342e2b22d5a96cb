/*
 * Sends a text message about the owning Settings3's currently selected ItemRecord to its target,
 * signed with the player's title, and then closes the dialog.
 */
package game2;

import game2.main.GameMidlet;

public final class ItemSelectAction implements TextRenderer {

    ItemSelectAction(Settings3 owner) {
        this.owner = owner;
    }

    private Settings3 owner;

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        long k = (long) keyHigh << 32;
        k |= (long) keyMid << 48 >>> 32;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0x6baa8f24a19fL;
        int messageHigh = (int) (k >>> 32);
        int messageMid = (int) (k << 32 >>> 40);
        int messageLow = (int) (k << 56 >>> 56);

        // selectedIndex must lie within entries, because Vector.elementAt throws
        // ArrayIndexOutOfBoundsException otherwise.
        ItemRecord rec = (ItemRecord) this.owner.entries.elementAt(this.owner.selectedIndex);

        PacketWriter2.getInstance().sendTextMessage(owner.targetId, messageHigh, rec.itemId,
                messageMid, (byte) messageLow, GameMidlet.player.title);
        GameState2.dismiss();
    }

}
