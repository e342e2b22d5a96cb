package game2;

import game2.main.GameMidlet;

public final class ItemSelectAction implements TextRenderer {

    ItemSelectAction(Settings3 arg) {
        this.owner = arg;
    }

    private Settings3 owner;

    public final void execute(int arg, char arg2, int arg3) {
        long k = (long) arg << 32;
        k |= (long) arg2 << 48 >>> 32;
        k |= (long) arg3 << 48 >>> 48;
        k = k ^ 0x6baa8f24a19fL;
        int arg5 = (int) (k >>> 32);
        int arg6 = (int) (k << 32 >>> 40);
        int arg7 = (int) (k << 56 >>> 56);

        ItemRecord rec = (ItemRecord) this.owner.entries.elementAt(this.owner.selectedIndex);

        PacketWriter2.getInstance().sendTextMessage(owner.targetId, arg5, rec.itemId,
                arg6, (byte) arg7, GameMidlet.player.title);
        GameState2.dismiss();
    }

}
