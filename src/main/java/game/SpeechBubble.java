package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble {
    public int x;
    public int y;
    private int ttl;
    public String[] lines;
    public int height;
    private static SpriteSheet[] frames;
    private static Image[] corners;
    private static short borderSize;
    private int width;
    private byte kind = 0;

    static {
        Static.regClass(0x3A);
        cinitclone();
    }

    public static void cinitclone() {
        long l = 137874090229160L;
        long l2 = l ^ 0x29642240e67cL;
        int offA = (int) (l2 >>> 32);
        int offB = (int) (l2 << 32 >>> 40);
        int offC = (int) (l2 << 56 >>> 56);
        l2 = l ^ 0x59f746bd5b0bL;
        int offD = (int) (l2 >>> 48);
        int offE = (int) (l2 << 16 >>> 32);
        int offF = (int) (l2 << 48 >>> 48);
        String[] parts = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0003';
        int pos = -1;
        // length-prefixed parts, each XOR-decoded with a 7-char key
        while (true) {
            ++pos;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0: {
                        key = 43;
                        break;
                    }
                    case 1: {
                        key = 92;
                        break;
                    }
                    case 2: {
                        key = 102;
                        break;
                    }
                    case 3: {
                        key = 72;
                        break;
                    }
                    case 4: {
                        key = 21;
                        break;
                    }
                    case 5: {
                        key = 42;
                        break;
                    }
                    default: {
                        key = 118;
                    }
                }
                chars[k] = (char) (chars[k] ^ key);
                ++k;
            } while (k < chars.length);
            parts[count++] = new String(chars);
            if ((pos += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        frames = new SpriteSheet[2];
        corners = new Image[2];
        ImageLoader.open(Strings2.bubbleArchive);
        borderSize = 8;
        SpeechBubble.frames[0] = SpriteSheet.load(offA, "", offB, (byte)offC, borderSize, borderSize);
        SpeechBubble.frames[1] = SpriteSheet.load(offA, parts[2], offB, (byte)offC, borderSize, borderSize);
        corners[0] = ImageLoader.loadImage((short)offD, offE, (short)offF, parts[1]);
        corners[1] = ImageLoader.loadImage((short)offD, offE, (short)offF, parts[0]);
        ImageLoader.close();
    }

    public SpeechBubble() {
    }

    public SpeechBubble(int nTurns, String text, byte size) {
        this.kind = size;
        this.setText(nTurns, text);
    }

    public final void setPosition(int axis1, int axis2) {
        this.x = axis1;
        this.y = axis2;
    }

    public final boolean tick() {
        if (this.ttl > 0) {
            --this.ttl;
        }
        if (this.ttl == 0) {
            return true;
        }
        if (Game.currentScreen == BaseScreen.mapScreen) {
            if (this.y - this.height < 0) {
                this.y = this.height + 10;
            }
            if (this.x - 30 < 0) {
                this.x = 32;
            }
            if (this.x + 30 > Game.screenWidth) {
                this.x = Game.screenWidth - 40;
            }
        }
        return false;
    }

    public final void setText(int nTurns, String text) {
        this.width = 80 * Scale.factor;
        this.lines = Game.bubbleFont.wrap(text, this.width - 25);
        this.height = Scale.bubbleLineHeight * this.lines.length + 4 + 4;
        if (this.height < borderSize << 1) {
            this.height = borderSize << 1;
        }
        if (this.lines.length == 1) {
            this.width = Game.bubbleFont.stringWidth(this.lines[0]) + 20;
        }
        if (this.width < 30 * Scale.factor) {
            this.width = 30 * Scale.factor;
        }
        this.ttl = nTurns;
    }

    public final void paint(Graphics g) {
        int scale = Scale.factor;
        if (Game.currentScreen == BaseScreen.mapScreen) {
            scale = 1;
        }
        SpeechBubble.drawFrame(g, this.x * scale - this.width / 2, this.y * scale - this.height, this.width, this.height, this.kind == 1 ? 16773580 : 0xFFFFFF, this.kind == 1 ? 14957056 : 1, this.kind);
        g.drawImage(corners[this.kind], this.x * scale, this.y * scale - 1, 17);
        byte lineHeight = Scale.bubbleLineHeight;
        for (int i = 0; i < this.lines.length; ++i) {
            Game.bubbleFont.drawString(g, this.lines[i], this.x * scale - this.width / 2 + this.width / 2, this.y * scale - this.height / 2 + i * lineHeight - this.lines.length * lineHeight / 2, 2);
        }
    }

    public static void drawFrame(Graphics g, int x, int y, int w, int h, int fillColor, int borderColor, byte frame) {
        frames[frame].paintFrame(0, x, y, 0, g);
        frames[frame].paintFrame(1, x + w - borderSize, y, 0, g);
        frames[frame].paintFrame(3, x, y + h - borderSize, 0, g);
        frames[frame].paintFrame(2, x + w - borderSize, y + h - borderSize, 0, g);
        g.setColor(fillColor);
        g.fillRect(x + borderSize, y, w - (borderSize << 1), borderSize);
        g.fillRect(x + borderSize, y + h - borderSize, w - (borderSize << 1), borderSize - 1);
        g.fillRect(x, y + borderSize, w, h - (borderSize << 1));
        g.setColor(borderColor);
        g.fillRect(x + borderSize, y, w - (borderSize << 1), 1);
        g.fillRect(x + borderSize, y + h - 1, w - (borderSize << 1), 1);
        g.fillRect(x, y + borderSize, 1, h - (borderSize << 1));
        g.fillRect(x + w - 1, y + borderSize, 1, h - (borderSize << 1));
    }

    public static void clears() {
        SpeechBubble.borderSize = 0;
        SpeechBubble.frames = null;
        SpeechBubble.corners = null;
    }
}
