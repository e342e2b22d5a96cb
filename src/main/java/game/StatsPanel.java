/*
 * Draws six stat bars for a Handler2, stacked down the right half of the screen, with the first
 * label carrying the handler's name. paint unpacks three values from its packed arguments and
 * passes them unchanged to every GameScreen2.drawHealthBar call, along with the label text and the
 * stat value.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class StatsPanel extends Label
{
    StatsPanel(Handler2 handler2)
    {
        super(null, null);
        stats = handler2;
    }

    public final void paint(Graphics graphics, int i, short word0, int j,
            char c, int k)
    {
        // the bar parameters arrive packed into the short, int and char arguments
        long l = ((long)word0 << 48 | ((long)j << 32) >>> 16 | ((long)c << 48) >>> 48) ^ 0x52d60cb14522L;
        int i1 = (int)(l >>> 48);
        int k1 = (int)((l << 16) >>> 32);
        int i2 = (int)((l << 48) >>> 48);
        // Bars start 7 pixels right of the screen centre.
        int j2 = 7 + AppInfo.screenWidth / 2;
        // The incoming k is replaced by the height left after the margins and header, split into
        // seven equal rows of which six are used; with a screen height of 320, margin 10 and
        // header 20, h is 40.
        k = (AppInfo.screenHeight - 2 * Scale.margin) - BaseScreen3.headerHeight;
        int h = k / 7;
        // Each bar is centred in its row by subtracting half the background2 height; with a
        // 16-pixel background the bars start at 12, 52, 92, 132, 172 and 212.
        int k2 = h / 2 - GameScreen2.background2.getHeight() / 2;
        GameScreen2.drawHealthBar((char)i1, graphics, (new StringBuilder()).append(Strings2.statLabels[0]).append(stats.name).toString(), j2, k2, stats.strength, k1, (char)i2);
        GameScreen2.drawHealthBar((char)i1, graphics, Strings2.statLabels[1], j2, k2 += h, stats.agility, k1, (char)i2);
        GameScreen2.drawHealthBar((char)i1, graphics, Strings2.statLabels[2], j2, k2 += h, stats.stamina, k1, (char)i2);
        GameScreen2.drawHealthBar((char)i1, graphics, Strings2.statLabels[3], j2, k2 += h, stats.accuracy, k1, (char)i2);
        GameScreen2.drawHealthBar((char)i1, graphics, Strings2.statLabels[4], j2, k2 += h, stats.speed, k1, (char)i2);
        GameScreen2.drawHealthBar((char)i1, graphics, Strings2.statLabels[5], j2, k2 + h, stats.luck, k1, (char)i2);
    }

    private final Handler2 stats;
}
