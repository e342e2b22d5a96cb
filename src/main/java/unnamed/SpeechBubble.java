/*
 * Wraps text into a rounded bubble whose bottom edge sits at an anchor point, counts down its
 * display time and keeps it inside the map screen. It paints from shared corner sprites and tail
 * images in one of two styles. The class initializer loads that static graphics through
 * cinitclone, and clears releases it, so drawing needs it loaded. init sizes the bubble and must
 * run before tick or paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A speech bubble popup displayed above a point. Has a lifetime timer. */
public final class SpeechBubble {
    private int timer, bubbleWidth;
    public int posX, posY, bubbleHeight;
    public String[] lines;
    private static Image[] tails;
    private static Sprite[] corners;
    private static short cornerSize;
    private byte style = 0;

    static {
        Static.regClass(58);
        cinitclone();
    }

    public SpeechBubble() {
    }

    public SpeechBubble(int display_time, String text, byte type) {
        style = type;
        init(display_time, text);
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * Returns true once the timer reaches 0, so a bubble made with time 0 expires on its first
     * tick and a negative time never counts down.
     */
    public final boolean tick() {
        if (timer > 0) {
            timer--;
        }
        if (timer == 0) {
            return true;
        }
        // On the map screen the anchor is pulled back inside the screen edges so the bubble stays
        // visible.
        if (Display2.currentScreen == MapScreen.instance) {
            if (posY - bubbleHeight < 0) {
                posY = 10 + bubbleHeight;
            }
            if (posX - 30 < 0) {
                posX = 32;
            }
            if (posX + 30 > Display2.screenWidth) {
                posX = Display2.screenWidth - 40;
            }
        }
        return false;
    }

    public final void init(int display_time, String text) {
        bubbleWidth = 80 * Metrics.scale;
        lines = Display2.bubbleFont.wrapText(text, bubbleWidth - 25);
        // Height is 8 pixels of padding plus one line height per line, and at least two corners
        // tall: two lines at height 12 give 32.
        bubbleHeight = 4 + 4 + Metrics.bubbleLineHeight * lines.length;
        if (bubbleHeight < cornerSize << 1) {
            bubbleHeight = cornerSize << 1;
        }
        if (lines.length == 1) {
            // A single line shrinks the bubble to its text width plus 20, and then the floor of 30
            // * scale applies.
            bubbleWidth = Display2.bubbleFont.stringWidth(lines[0]) + 20;
        }
        if (bubbleWidth < 30 * Metrics.scale) {
            bubbleWidth = 30 * Metrics.scale;
        }
        this.timer = display_time;
    }

    public final void paint(Graphics g) {
        int k = Metrics.scale;
        // Positions are scaled by Metrics.scale, except on the map screen where they are used as
        // they are.
        if (Display2.currentScreen == MapScreen.instance) {
            k = 1;
        }
        drawBox(g,
                posX * k - bubbleWidth / 2,
                posY * k - bubbleHeight,
                bubbleWidth,
                bubbleHeight,
                style == 1 ? 16773580 : 16777215,
                style == 1 ? 14957056 : 1,
                style);
        // Anchor 17 centres the tail horizontally with its top one pixel above the anchor, on the
        // box's bottom border row.
        g.drawImage(tails[style], posX * k, posY * k - 1, 17);
        byte lineHeight = Metrics.bubbleLineHeight;
        for (int i = 0; i < lines.length; i++) {
            // The x term reduces to the anchor, and the lines are stacked around the bubble's
            // vertical middle.
            Display2.bubbleFont.drawString(g,
                    lines[i],
                    posX * k - bubbleWidth / 2 + bubbleWidth / 2,
                    posY * k - bubbleHeight / 2 + i * lineHeight - lines.length * lineHeight / 2,
                    2);
        }
    }

    public static void drawBox(Graphics g, int x, int y, int w, int h, int bg, int border, byte style) {
        // Frames 0, 1, 3 and 2 go to the top-left, top-right, bottom-left and bottom-right
        // corners. The fills below assume w and h of at least 2 * cornerSize.
        corners[style].drawFrame(0, x, y, 0, g);
        corners[style].drawFrame(1, x + w - cornerSize, y, 0, g);
        corners[style].drawFrame(3, x, y + h - cornerSize, 0, g);
        corners[style].drawFrame(2, x + w - cornerSize, y + h - cornerSize, 0, g);
        // The fill covers the top and bottom strips between the corners and a full-width middle
        // band. One-pixel border lines then run along each side between the corners.
        g.setColor(bg);
        g.fillRect(x + cornerSize, y, w - (cornerSize << 1), cornerSize);
        g.fillRect(x + cornerSize, y + h - cornerSize, w - (cornerSize << 1), cornerSize - 1);
        g.fillRect(x, y + cornerSize, w, h - (cornerSize << 1));
        g.setColor(border);
        g.fillRect(x + cornerSize, y, w - (cornerSize << 1), 1);
        g.fillRect(x + cornerSize, y + h - 1, w - (cornerSize << 1), 1);
        g.fillRect(x, y + cornerSize, 1, h - (cornerSize << 1));
        g.fillRect(x + w - 1, y + cornerSize, 1, h - (cornerSize << 1));
    }

    public static void clears() {
        cornerSize = 0;
        corners = null;
        tails = null;
    }

    public static void cinitclone() {
        // Decode the packed resource names: each part is followed by the length of the next one
        String[] parts = new String[3];
        int count = 0;
        String packed = "";
        int length = packed.length();
        int partLength = 3;
        int pos = -1;
        while (true) {
            // The increment skips the length char read at the end of the previous pass. Each chunk
            // is then XORed with a seven-key cycle by index.
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 72;
                        break;
                    case 4:
                        key = 21;
                        break;
                    case 5:
                        key = 42;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            parts[count++] = new String(chars);
            if ((pos += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        corners = new Sprite[2];
        tails = new Image[2];
        // All images are loaded between ImageLoader.open and ImageLoader.close.
        ImageLoader.open(Strings.bubbleImages);
        // cornerSize is set before the sprites are created, because it is their frame size and
        // drawBox reads it.
        cornerSize = 8;
        corners[0] = Sprite.create(
                21505,
                "",
                7498523,
                (byte) -44,
                cornerSize,
                cornerSize);
        corners[1] = Sprite.create(
                21505,
                parts[2],
                7498523,
                (byte) -44,
                cornerSize,
                cornerSize);
        tails[0] = ImageLoader.load(
                (short) 0,
                613553814,
                (short) -22877,
                parts[1]);
        tails[1] = ImageLoader.load(
                (short) 0,
                613553814,
                (short) -22877,
                parts[0]);
        ImageLoader.close();
    }
}
