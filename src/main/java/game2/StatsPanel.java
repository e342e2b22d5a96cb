package game2;

import javax.microedition.lcdui.Graphics;

public final class StatsPanel extends Widget2 {

    StatsPanel(TileCell arg) {
        super(null, null);
        this.cell = arg;
    }

    private final TileCell cell;

    public final void paint(Graphics arg, int arg2, short arg3, int arg4,
            char arg5, int arg6) {
        long k = (long) arg3 << 48;
        k |= (long) arg4 << 32 >>> 16;
        k |= (long) arg5 << 48 >>> 48;
        k = k ^ 0x52d60cb14522L;
        int arg7 = (int) (k >>> 48);
        int arg8 = (int) (k << 16 >>> 32);
        int arg9 = (int) (k << 48 >>> 48);
        int w = DialogScreen.width / 2;
        int rows = DialogScreen.height;
        rows -= BaseScreen2.x;
        int rowH = (rows - 2 * Scale.padding) / 7;
        int y = rowH / 2 - BattleQueue.background.getHeight() / 2;
        w += 7;

        char ch = (char) arg7;
        String text = StringRegistry.statLabels[0] + cell.label;
        BattleQueue.drawProgressBar(ch, arg, text, w, y, cell.spriteId, arg8, (char) arg9);
        y += rowH;
        BattleQueue.drawProgressBar(ch, arg, StringRegistry.statLabels[1], w, y, cell.kind, arg8, (char) arg9);
        y += rowH;
        BattleQueue.drawProgressBar(ch, arg, StringRegistry.statLabels[2], w, y, cell.row, arg8, (char) arg9);
        y += rowH;
        BattleQueue.drawProgressBar(ch, arg, StringRegistry.statLabels[3], w, y, cell.group, arg8, (char) arg9);
        y += rowH;
        BattleQueue.drawProgressBar(ch, arg, StringRegistry.statLabels[4], w, y, cell.col, arg8, (char) arg9);
        y += rowH;
        BattleQueue.drawProgressBar(ch, arg, StringRegistry.statLabels[5], w, y, cell.flip, arg8, (char) arg9);
    }

}
