/*
 * Draws an item's sprite centred in a tile and, for one widget only, fills the dialog with that
 * item's details. paint is the plain draw path. showInfo receives its values packed into a short
 * and a long, unpacks them, and rebuilds the dialog lines only when this widget's index equals
 * DialogScreen.totalCount minus the entity-table length.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends Widget2 {
    private final Callback item;
    private final int index;

    ItemSprite(String label, int extra, Callback itemID, int index) {
        super(label, 8, extra);
        this.item = itemID;
        this.index = index;
    }

    public final void paint(Graphics g, int itemHeight, short row, int itemWidth, char col, int y) {
        // Half a tile is added to both coordinates, and anchor 3 (HCENTER|VCENTER) then puts the
        // sprite's centre at the tile's centre.
        GameCache.drawSprite(g, this.item.spriteId, itemHeight + (DialogScreen.tileSize / 2), y + (DialogScreen.tileSize / 2), 3);
    }

    public final void showInfo(short row, long itemWidth) {
        // decode the packed arguments
        long index = (((long) row) << 48) | (itemWidth << 16 >>> 16);
        int armyCount = (int) ((0x2c250011e10eL ^ index) >>> 56);
        long shildCount = (0x2c250011e10eL ^ index) << 8 >>> 8;
        long titleKey = (0x68a2387decd5L ^ index);
        int complete = (int) (titleKey >>> 32);
        int x = (int) ((titleKey << 32) >>> 48);
        int y = (int) ((titleKey << 48) >>> 48);
        // Every other widget ignores the call, so only one entry in the list drives the dialog.
        if (this.index == DialogScreen.totalCount - GameDataStore.entityTable.length) {
            int complete2 = DialogScreen.enabled ? 1 : 0;
            // A negative row skips the rebuild, and the title is then built from the enabled flag
            // as 0 or 1 instead of the unpacked value.
            if (row >= 0) {
                if (complete2 == 0) {
                    return;
                } else {
                    DialogScreen.clearLines();
                    DialogScreen.addLine(new StringBuffer(String.valueOf(this.item.title)).append("(").append(this.item.code).append(StringRegistry.suffix).append(")").toString());
                    DialogScreen.addLine(new StringBuffer(String.valueOf(StringRegistry.statLabel)).append(GameState2.formatStats((byte) armyCount, this.item.values[0], this.item.values[1], false, shildCount)).toString());
                    DialogScreen.addLine(this.item.description);
                    complete2 = complete;
                }
            }
            DialogScreen.addLine(BattleQueue.buildTitle(complete2, (char) x, y));
        }
    }
}
