/*
 * Draws six labelled progress bars for a TileCell, stacked in the right half of the dialog. The
 * first label is followed by the cell's own label. The bar values are the cell's spriteId, kind,
 * row, group, col and flip. The bar arguments come from the keys packed and XORed with the same
 * constant DetailPanel uses for its bar.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class StatsPanel extends Widget2 {

    StatsPanel(TileCell cell) {
        super(null, null);
        this.cell = cell;
    }

    private final TileCell cell;

    public final void paint(Graphics g, int arg2, short keyHigh, int keyMid,
            char keyLow, int arg6) {
        long k = (long) keyHigh << 48;
        k |= (long) keyMid << 32 >>> 16;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0x52d60cb14522L;
        int barHigh = (int) (k >>> 48);
        int barMid = (int) (k << 16 >>> 32);
        int barLow = (int) (k << 48 >>> 48);
        int w = DialogScreen.width / 2;
        int rows = DialogScreen.height;
        rows -= BaseScreen2.x;
        // The usable height is split into seven rows, though six bars are drawn. Example: height
        // 300, BaseScreen2.x 20 and padding 5 give rowH 270 / 7 = 38.
        int rowH = (rows - 2 * Scale.padding) / 7;
        // Centres the background image vertically within the first row.
        int y = rowH / 2 - BattleQueue.background.getHeight() / 2;
        w += 7;

        char ch = (char) barHigh;
        String text = StringRegistry.statLabels[0] + cell.label;
        BattleQueue.drawProgressBar(ch, g, text, w, y, cell.spriteId, barMid, (char) barLow);
        y += rowH;
        BattleQueue.drawProgressBar(ch, g, StringRegistry.statLabels[1], w, y, cell.kind, barMid, (char) barLow);
        y += rowH;
        BattleQueue.drawProgressBar(ch, g, StringRegistry.statLabels[2], w, y, cell.row, barMid, (char) barLow);
        y += rowH;
        BattleQueue.drawProgressBar(ch, g, StringRegistry.statLabels[3], w, y, cell.group, barMid, (char) barLow);
        y += rowH;
        BattleQueue.drawProgressBar(ch, g, StringRegistry.statLabels[4], w, y, cell.col, barMid, (char) barLow);
        y += rowH;
        BattleQueue.drawProgressBar(ch, g, StringRegistry.statLabels[5], w, y, cell.flip, barMid, (char) barLow);
    }

}
