/*
 * Draws a full-width detail view: a title, two Hero panels side by side, a cached icon between
 * them with an optional level and percent line and progress bar, and a footer line. All content is
 * fixed at construction. paint packs its three key parameters into one long and splits XORs of it
 * into the arguments for the Hero panels and the bar. handleAction forwards values derived the
 * same way to the right panel's onTick. The bonus prefix is shared by every instance: the static
 * initializer sets it and clears() nulls it.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class DetailPanel extends Widget2 {

    static {
        // Registers the class and then builds the shared prefix, so bonusPrefix is set before any
        // panel is painted.
        Static.regClass(44);
        cinitclone();
    }

    /**
     * price doubles as the GameCache key of the centre icon; level decides whether the bonus line
     * appears, and percent feeds both its text and the bar.
     */
    DetailPanel(String label, String title, Hero leftPanel, Hero rightPanel, short price,
            byte level, byte percent, String footer) {
        super(label, null);
        this.title = title;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.price = price;
        this.level = level;
        this.percent = percent;
        this.footer = footer;
    }

    private final String title;
    private final Hero leftPanel;
    private final Hero rightPanel;
    private final short price;
    private final byte level;
    private final byte percent;
    private final String footer;
    private static String bonusPrefix;

    public final void paint(Graphics g, int x, short keyHigh, int keyMid, char keyLow, int y) {
        // keyHigh fills bits 48-63, keyMid bits 16-47 and keyLow bits 0-15. The XOR result is
        // split into a high part and a low 32-bit int for the Hero panels.
        long k = (long) keyHigh << 48;
        k = k | (long) keyMid << 32 >>> 16;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0xf66ec972402L;
        long extraHigh = k >>> 32;
        int extraLow = (int) (k << 32 >>> 32);
        // The same packing with a different constant supplies the three progress-bar arguments.
        k = (long) keyHigh << 48;
        k |= (long) keyMid << 32 >>> 16;
        k |= (long) keyLow << 48 >>> 48;
        k = k ^ 0x52d60cb14522L;
        int barHigh = (int) (k >>> 48);
        int barMid = (int) (k << 16 >>> 32);
        int barLow = (int) (k << 48 >>> 48);

        // The title starts 15 scaled pixels down. Every centred x is width/2 - 7, and the heroes
        // sit at one quarter and three quarters of the width, shifted by the same 7.
        int yPos = 15 * Scale.factor;
        GameState2.titleFont.drawString(g, this.title, DialogScreen.width / 2 - 7, yPos, 2);
        // Moves below the title by the left hero's flags plus the title height plus another 15
        // scaled pixels, so the heroes' row depends on leftPanel.flags.
        yPos += this.leftPanel.flags + GameState2.titleFont.getHeight() + 15 * Scale.factor;
        this.leftPanel.paintExtra(g, extraHigh, DialogScreen.width / 4 - 7, yPos, extraLow, true);
        this.rightPanel.paintExtra(g, extraHigh, DialogScreen.width / 4 * 3 - 7, yPos, extraLow, true);

        CacheEntry icon = GameCache.getCacheEntry(this.price);

        int footerY;
        // A cache timestamp of -1 skips the icon, and the footer then goes two small-font lines
        // below yPos.
        if (icon.timestamp != -1) {
            // Anchor 3 is Graphics.HCENTER|VCENTER, so the icon is centred between the heroes and
            // raised by half of leftPanel.flags.
            g.drawImage(icon.image, DialogScreen.width / 2 - 7, yPos - (this.leftPanel.flags / 2), 3);
            footerY = this.level;
            if (keyHigh >= 0) {
                // Example: level 3 and percent 25 give the prefix followed by "3+25%", then a bar
                // for 25 one small-font line lower.
                if (footerY > 0) {
                    GameState2.smallFont.drawString(g, new StringBuffer(bonusPrefix).append(this.level).append("+")
                            .append(this.percent).append("%").toString(), DialogScreen.width / 2 - 7, yPos, 2);
                    yPos += GameState2.smallFont.getHeight();
                    BattleQueue.drawProgressBar((char) barHigh, g, "", DialogScreen.width / 2 - 8, yPos,
                            this.percent, barMid, (char) barLow);
                }
                // The footer sits two small-font heights below the last line drawn, which already
                // includes the bonus line when it was shown; it is then drawn 5 pixels above this
                // y.
                footerY = yPos + (GameState2.smallFont.getHeight() << 1);
            }
        } else {
            footerY = yPos + (GameState2.smallFont.getHeight() << 1);
        }

        GameState2.titleFont.drawString(g, this.footer, DialogScreen.width / 2 - 7, footerY - 5, 2);
    }

    /**
     * Input goes to the right hero only. The three onTick arguments come from the keys packed and
     * XORed as in paint, split into an int and two chars.
     */
    public final void handleAction(short keyHigh, long keyLow) {
        this.rightPanel.onTick(
                (int) (((((long) keyHigh << 48) | keyLow << 16 >>> 16) ^ 0x37448a8af3dfL) >>> 32),
                (char) (int) ((((((long) keyHigh << 48) | keyLow << 16 >>> 16) ^ 0x37448a8af3dfL) << 32) >>> 48),
                (char) (int) ((((((long) keyHigh << 48) | keyLow << 16 >>> 16) ^ 0x37448a8af3dfL) << 48) >>> 48));
    }

    public static void cinitclone() {
        char[] chars = "".toCharArray();
        int i = 0;
        // XOR-decodes the prefix with a repeating 7-value key
        if (chars.length > 0)
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 76;
                    break;
                case 4:
                    key = 58;
                    break;
                case 5:
                    key = 83;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        bonusPrefix = new String(chars);
    }

    /**
     * Releases the shared prefix, which paint reads whenever it draws a bonus line.
     */
    public static void clears() {
        bonusPrefix = null;
    }

}
