/*
 * Shows a result screen: a centred title, two actor bars at the left and right quarters, an
 * optional cached image with a bonus line and progress bar, and a footer. draw packs its posX,
 * posY and unused arguments into 64-bit keys and splits them into the values passed to the bar
 * drawing and progress-bar calls. onTick only advances the right bar. The bonus prefix is a static
 * string built once by initBonusPrefix when the class loads and released by clearBonusPrefix.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResultItem extends MenuItem {
    private final String title;
    private final Actor leftBar;
    private final Actor rightBar;
    private final short imageId;
    /**
     * Shown as the first number of the bonus line; the line appears only when this is positive.
     */
    private final byte bonus;
    private final byte bonusPercent;
    private final String footer;
    private static String bonusPrefix;

    static {
        // Registers the class under id 44 and then builds the prefix before any instance draws.
        Static.regClass(44);
        initBonusPrefix();
    }

    ResultItem(final String label, final String title, final Actor leftBar,
               final Actor rightBar, final short imageId,
               final byte bonus, final byte bonusPercent, final String footer) {
        // No action handler, so selecting this item does nothing on its own.
        super(label, null);
        this.title = title;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        this.imageId = imageId;
        this.bonus = bonus;
        this.bonusPercent = bonusPercent;
        this.footer = footer;
    }

    public final void draw(final Graphics gfx, final int variant, final short posX, final int posY, final char unused, final int viewportY) {
        // posX fills bits 48 to 63, posY bits 16 to 47 and unused the low 16 bits. The first XOR
        // gives the bar keys as its high and low 32-bit halves, and the second is cut into a
        // 16-bit, a 32-bit and a 16-bit part for the progress bar.
        final long encoded = (long) posX << 48 | (long) posY << 32 >>> 16 | (long) unused << 48 >>> 48;
        final long encoded1 = encoded ^ 0xF66EC972402L;
        final long encoded2 = encoded1 >>> 32;
        final int key1 = (int) (encoded1 << 32 >>> 32);
        final long barKey = encoded ^ 0x52D60CB14522L;
        final int hi = (int) (barKey >>> 48);
        final int lo = (int) (barKey << 16 >>> 32);
        final int RY = (int) (barKey << 48 >>> 48);
        final int y = 15 * Metrics.scale;

        GameCanvas.titleFont.drawString(gfx, title, Engine.screenWidth / 2 - 7, y, 2);

        // Bars sit below the title by one bar height, one title-font line and a 15-unit gap.
        final int rowY = y + (leftBar.height + GameCanvas.titleFont.getHeight() + 15 * Metrics.scale);
        leftBar.drawItems(gfx, encoded2, Engine.screenWidth / 4 - 7, rowY, key1, true);
        rightBar.drawItems(gfx, encoded2, Engine.screenWidth / 4 * 3 - 7, rowY, key1, true);

        final CacheEntry img = SaveManager.getBuildingCached(imageId);
        int contentY = rowY;
        int footerY;
        if (img.status != -1) {
            // Centred on the anchor, half a bar height above the bar row.
            gfx.drawImage(img.image, Engine.screenWidth / 2 - 7, contentY - leftBar.height / 2, 3);
            footerY = bonus;
            if (posX >= 0) {
                if (footerY > 0) {
                    // For bonus 3 and percent 25 this shows the prefix followed by 3+25%.
                    GameCanvas.smallFont.drawString(gfx, new StringBuffer(bonusPrefix).append(bonus).append("+")
                            .append(bonusPercent).append("%").toString(), Engine.screenWidth / 2 - 7, contentY, 2);
                    contentY += GameCanvas.smallFont.getHeight();
                    GameFlow.drawProgressBar((char) hi, gfx, "", Engine.screenWidth / 2 - 8, contentY, bonusPercent, lo, (char) RY);
                }
                // With small-font height 10 and rowY 100, a shown bonus moves contentY to 110 and
                // puts footerY at 130, so the footer is drawn at 125.
                footerY = contentY + (GameCanvas.smallFont.getHeight() << 1);
            }
        } else {
            footerY = contentY + (GameCanvas.smallFont.getHeight() << 1);
        }

        GameCanvas.titleFont.drawString(gfx, footer, Engine.screenWidth / 2 - 7, footerY - 5, 2);
    }

    public final void onTick(final short posX, final long encoded) {
        final long key = ((long) posX << 48 | encoded << 16 >>> 16) ^ 0x37448A8AF3DFL;
        // The key's top 32 bits, then bits 16 to 31 and the low 16 bits, become the three update
        // arguments.
        rightBar.update((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
    }

    public static void initBonusPrefix() {
        char[] buf = "".toCharArray();
        int n = buf.length;
        int i = 0;
        boolean check = n > 1;

        // XOR-decodes the prefix one character at a time
        while (true) {
            // check is set after each character, and the loop ends by storing the buffer once i
            // reaches the length.
            if (check) {
                if (n <= i) {
                    bonusPrefix = new String(buf);
                    return;
                }
                check = false;
                continue;
            }
            int index = i;
            while (true) {
                char ch = buf[index];
                int mask;
                // Masks repeat in a cycle of seven, chosen by the character's index modulo 7.
                switch (i % 7) {
                    case 0: mask = 113; break;
                    case 1: mask = 125; break;
                    case 2: mask = 91; break;
                    case 3: mask = 76; break;
                    case 4: mask = 58; break;
                    case 5: mask = 83; break;
                    default: mask = 38; break;
                }
                buf[index] = (char) (ch ^ mask);
                i++;
                if (n != 0) {
                    check = true;
                    break;
                }
                index = n;
            }
        }
    }

    public static void clearBonusPrefix() {
        bonusPrefix = null;
    }
}
