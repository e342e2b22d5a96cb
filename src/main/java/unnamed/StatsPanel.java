/*
 * Draws a player statistics panel as six labelled progress bars stacked down the right half of the
 * screen. The screen height left after the header and two margins is split into seven equal rows,
 * and the bars start half a row down and step one row at a time. The first label is joined with
 * the stats caption, and each bar shows one of the six stat values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StatsPanel extends MenuItem {
    private final PlayerStats stats;

    StatsPanel(final PlayerStats stats) {
        super(null, null);
        this.stats = stats;
    }

    public final void draw(final Graphics gfx, final int variant, final short posX, final int posY, final char unused, final int viewportY) {
        // The last three parameters are packed into the keys handed on to the bar painter
        long encoded = ((long) posX << 48 | (long) posY << 32 >>> 16 | (long) unused << 48 >>> 48) ^ 0x52D60CB14522L;
        // The 64-bit key is split into its top 16 bits, middle 32 bits and low 16 bits, the same
        // split ResultItem uses for its progress bar.
        int blockW = (int) (encoded >>> 48);
        int blockH = (int) (encoded << 16 >>> 32);
        int barRadius = (int) (encoded << 48 >>> 48);

        final int barX = Engine.screenWidth / 2 + 7;
        // For a 320-pixel screen, a 40-pixel header and 10-pixel margins, this gives rows of 260 /
        // 7 = 37.
        int rows = (Engine.screenHeight - BaseScreen4.headerHeight - (Metrics.margin << 1)) / 7;
        // Centres the first bar image vertically within the first half row.
        int y = rows / 2 - GameFlow.barImage.getHeight() / 2;

        GameFlow.drawProgressBar((char) blockW, gfx,
                new StringBuffer().append(Strings2.statLabels[0]).append(stats.caption).toString(),
                barX, y, stats.firstValue, blockH, (char) barRadius);

        GameFlow.drawProgressBar((char) blockW, gfx, Strings2.statLabels[1], barX, y += rows, stats.secondValue, blockH, (char) barRadius);
        GameFlow.drawProgressBar((char) blockW, gfx, Strings2.statLabels[2], barX, y += rows, stats.thirdValue, blockH, (char) barRadius);
        GameFlow.drawProgressBar((char) blockW, gfx, Strings2.statLabels[3], barX, y += rows, stats.fourthValue, blockH, (char) barRadius);
        GameFlow.drawProgressBar((char) blockW, gfx, Strings2.statLabels[4], barX, y += rows, stats.fifthValue, blockH, (char) barRadius);
        GameFlow.drawProgressBar((char) blockW, gfx, Strings2.statLabels[5], barX, y += rows, stats.sixthValue, blockH, (char) barRadius);
    }
}
