/*
 * Draws timed speech bubbles. setLines wraps the text, sizes the box and sets a lifetime in ticks.
 * tick counts that lifetime down and, on the map screen, keeps the bubble inside the screen edges.
 * draw paints a framed box above the anchor point, a pointer image and the centred lines. The two
 * frame panels, the two pointer images and the corner margin are static, shared by every bubble
 * and prepared once by initStrings; style 0 or 1 picks which frame and image are used.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble {

    /**
     * Remaining lifetime; zero means expired. A negative value is never decremented, so it never
     * reaches zero.
     */
    private int ticks;
    public int x;
    public int y;
    public int height;
    private int width;
    /**
     * Size in pixels of each frame corner, set to 8 in initStrings; the box's minimum height is
     * twice this value.
     */
    private static short margin;
    public String[] lines;
    private static Panel[] frames;
    private static Image[] images;
    private byte style = 0;

    static {
        Static.regClass(58);
        initStrings();
    }

    /**
     * Builds the static frames and images. Strings come from a packed source: the first chunk is 3
     * characters long, and each later chunk follows a length character that gives its size. Each
     * chunk is XORed with a seven-value key, and at most three chunks are stored.
     */
    public static void initStrings() {
        long seed = 137874090229160L;
        long panelKey = seed ^ 0x29642240e67cL;
        int panelKeyHigh = (int) (panelKey >>> 32);
        int panelKeyMid = (int) (panelKey << 32 >>> 40);
        int panelKeyLow = (int) (panelKey & 0xFF);
        long imageKey = seed ^ 0x59f746bd5b0bL;
        int imageKeyHigh = (int) (imageKey >>> 48);
        int imageKeyMid = (int) (imageKey << 16 >>> 32);
        int imageKeyLow = (int) (imageKey << 48 >>> 48);
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = 3;
        int pos = -1;
        while (packedLength > 0) {
            // pos starts at -1, so this step lands on 0 for the first chunk and steps past the
            // length character for each later one.
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            // Each chunk is XOR-ed with a repeating 7-character key
            int k = 0;
            do {
                chars[k] ^= (k % 7) == 0 ? (char) 0x2B :
                        (k % 7) == 1 ? (char) 0x5C :
                        (k % 7) == 2 ? (char) 0x66 :
                        (k % 7) == 3 ? (char) 0x48 :
                        (k % 7) == 4 ? (char) 0x15 :
                        (k % 7) == 5 ? (char) 0x2A :
                        (char) 0x76;
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars);
            pos += chunkLength;
            if (pos >= packedLength) break;
            chunkLength = packed.charAt(pos);
        }
        frames = new Panel[2];
        images = new Image[2];
        // The images are fetched between loadArchive and release.
        ImageArchive.loadArchive(StringRegistry.bubbleImages);
        margin = 8;
        // Frame 1 is loaded with the third decoded string; both frames use an 8-pixel margin on
        // each side.
        frames[0] = Panel.load(panelKeyHigh, "", panelKeyMid, (byte) panelKeyLow, margin, margin);
        frames[1] = Panel.load(panelKeyHigh, decoded[2], panelKeyMid, (byte) panelKeyLow, margin, margin);
        // Images are stored in reverse order of the decoded strings, so style 0 gets decoded[1]
        // and style 1 gets decoded[0].
        images[0] = ImageArchive.getImage((short) imageKeyHigh, imageKeyMid, (short) imageKeyLow, decoded[1]);
        images[1] = ImageArchive.getImage((short) imageKeyHigh, imageKeyMid, (short) imageKeyLow, decoded[0]);
        ImageArchive.release();
    }

    public SpeechBubble() {
    }

    public SpeechBubble(int ticks, String text, byte style) {
        this.style = style;
        setLines(ticks, text);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns true once the lifetime reaches zero; a bubble set with 0 ticks reports expired on
     * its first call.
     */
    public final boolean tick() {
        if (this.ticks > 0) {
            this.ticks--;
        }
        if (this.ticks == 0) {
            return true;
        }
        if (GameState2.currentScreen == MapScreen.instance) {
            // If the box would extend above the top of the screen, it is moved down to height plus
            // 10. The x checks use a half-width of 30, but the right-edge case moves the bubble to
            // 40 in from the edge.
            if (this.y - this.height < 0) this.y = this.height + 10;
            if (this.x - 30 < 0) this.x = 32;
            if (this.x + 30 > GameState2.screenWidth) this.x = GameState2.screenWidth - 40;
        }
        return false;
    }

    /**
     * Width starts at 80 scale units and text wraps at width minus 25. Height is lineSpacing times
     * the line count plus 8, and at least twice the margin. With lineSpacing 12 and 3 lines,
     * height is 44; a single 50-pixel line with unit 1 gives width 70, which is raised to at least
     * 30 units.
     */
    public final void setLines(int ticks, String text) {
        this.width = 80 * Scale.unit;
        this.lines = GameState2.font.wrap(text, this.width - 25);
        this.height = Scale.lineSpacing * this.lines.length + 4 + 4;
        if (this.height < margin << 1) this.height = margin << 1;
        if (this.lines.length == 1) this.width = GameState2.font.stringWidth(this.lines[0]) + 20;
        if (this.width < 30 * Scale.unit) this.width = 30 * Scale.unit;
        this.ticks = ticks;
    }

    public final void draw(Graphics graphics) {
        int drawScale = Scale.unit;
        // On the map screen the coordinates are already in pixels, so they are not multiplied by
        // Scale.unit.
        if (GameState2.currentScreen == MapScreen.instance) drawScale = 1;
        // The box is centred horizontally on x with its bottom edge at y; style 1 uses a cream
        // fill with an orange border, and other styles use white with a border colour of 1.
        drawFrame(graphics, this.x * drawScale - this.width / 2, this.y * drawScale - this.height,
                this.width, this.height,
                this.style == 1 ? 0xFFF1CC : 0xFFFFFF,
                this.style == 1 ? 0xE43A00 : 1,
                this.style);
        // Anchor 17 combines horizontal centring with the top edge, so the pointer hangs one pixel
        // above y, below the box.
        graphics.drawImage(images[this.style], this.x * drawScale, this.y * drawScale - 1, 17);
        byte spacing = Scale.lineSpacing;
        for (int i = 0; i < this.lines.length; i++) {
            // The x expression reduces to the scaled x. Line i sits at the box's vertical centre,
            // offset by i times spacing minus half the total text height.
            GameState2.font.drawString(graphics, this.lines[i],
                    this.x * drawScale - this.width / 2 + this.width / 2,
                    this.y * drawScale - this.height / 2 + i * spacing - this.lines.length * spacing / 2,
                    2);
        }
    }

    /**
     * Draws four corner pieces from the panel, then fills the top strip, the bottom strip (one
     * pixel shorter) and the middle band, then draws one-pixel border lines between the corners.
     * frameIndex must be 0 or 1.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int bgColor, int borderColor, byte frameIndex) {
        frames[frameIndex].drawFrame(0, x, y, 0, g);
        frames[frameIndex].drawFrame(1, x + w - margin, y, 0, g);
        // Panel frame 3 is the bottom-left corner and frame 2 the bottom-right, so the order here
        // is not numeric.
        frames[frameIndex].drawFrame(3, x, y + h - margin, 0, g);
        frames[frameIndex].drawFrame(2, x + w - margin, y + h - margin, 0, g);
        g.setColor(bgColor);
        g.fillRect(x + margin, y, w - (margin << 1), margin);
        g.fillRect(x + margin, y + h - margin, w - (margin << 1), margin - 1);
        g.fillRect(x, y + margin, w, h - (margin << 1));
        g.setColor(borderColor);
        g.fillRect(x + margin, y, w - (margin << 1), 1);
        g.fillRect(x + margin, y + h - 1, w - (margin << 1), 1);
        g.fillRect(x, y + margin, 1, h - (margin << 1));
        g.fillRect(x + w - 1, y + margin, 1, h - (margin << 1));
    }

    /**
     * After this call, draw and drawFrame need initStrings to run again before use.
     */
    public static void clearStatics() {
        margin = 0;
        frames = null;
        images = null;
    }
}
