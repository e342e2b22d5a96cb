/*
 * Holds either a frame sheet or a Font, chosen by constructor. The image constructor works out how
 * many whole frames fit across. load falls back to a blank image when the named one is missing,
 * too small or throws. The draw methods skip frames or tiles that lie outside the image. The text
 * methods use the font, which is the platform default even for sheets, and wrapText breaks text by
 * measured width for drawString.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A sheet of equal frames cut from one image, drawn by frame index; it also draws the screens' text. */
public final class Panel {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int columns;
    public int width;
    public int lineHeight;
    public Font font = Font.getDefaultFont();

    public Panel(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // For a sheet, a line is one frame tall.
        this.lineHeight = frameHeight;
        this.width = image == null ? 0 : image.getWidth();
        // Only whole frames count: a 100-pixel image with 32-pixel frames gives 3 columns. A null
        // image gives 0 columns, which drawFrame refuses. frameWidth must be above 0.
        this.columns = this.width / frameWidth;
    }

    /**
     * Leaves image null and columns 0, so drawFrame draws nothing. drawTile needs an image, so it
     * is only for sheet panels.
     */
    public Panel(Font font) {
        this.font = font;
        this.lineHeight = font.getHeight();
        this.frameHeight = this.lineHeight;
    }

    public static Panel load(int keyHigh, String name, int keyMid, byte keyLow, int frameWidth, int frameHeight) {
        Image image = null;
        try {
            // A RuntimeException from the archive is swallowed, so a bad entry takes the fallback
            // below.
            image = ImageArchive.getImage((short) keyHigh, keyMid, (short) keyLow, name);
        } catch (RuntimeException e) {
        }
        if (image == null || image.getWidth() < frameWidth || image.getHeight() < frameHeight) {
            // The fallback is a blank mutable image exactly one frame large, so there is one
            // column and frame 0 still draws.
            image = Image.createImage(frameWidth, frameHeight);
        }
        return new Panel(image, frameWidth, frameHeight);
    }

    public final void drawFrame(int frame, int x, int y, int anchor, Graphics g) {
        drawFrame(frame, x, y, 0, anchor, g);
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // Rejects negative frames, panels with no columns and frames whose row falls below the
        // image. Example: with 3 columns, frame height 20 and an image 40 tall, frame 5 is row 1,
        // needs 40 and is drawn, while frame 6 is row 2, needs 60 and is skipped.
        if (frame < 0 || this.columns == 0 || (frame / this.columns + 1) * this.frameHeight > this.image.getHeight()) {
            return;
        }
        // Frame 5 with 3 columns and 32 by 20 frames reads from x 64, y 20. An anchor of 0 is
        // passed as TOP | LEFT.
        g.drawRegion(this.image, frame % this.columns * this.frameWidth, frame / this.columns * this.frameHeight,
                this.frameWidth, this.frameHeight, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public final void drawTile(int row, int column, int x, int y, Graphics g) {
        // Skips a tile whose cell extends past the right or bottom edge of the image.
        if ((column + 1) * this.frameWidth > this.image.getWidth() || (row + 1) * this.frameHeight > this.image.getHeight()) {
            return;
        }
        g.drawRegion(this.image, column * this.frameWidth, row * this.frameHeight, this.frameWidth, this.frameHeight, 0,
                x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final int getHeight() {
        // Measures the font, not frameHeight, so a sheet panel reports its default font's height.
        return this.font.getHeight();
    }

    public final int stringWidth(String text) {
        return this.font.stringWidth(text);
    }

    /** Draws text at x, y; align 0 = left, 1 = right, 2 = centred on x. */
    public final void drawString(Graphics g, String text, int x, int y, int align) {
        // Example: align 2 at x 50 centres the text on 50. Any value other than 1 or 2 draws
        // left-aligned.
        int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(this.font);
        // white over a black shadow keeps the text readable on light panels (speech bubbles, fields)
        g.setColor(0);
        // The shadow is drawn first, one pixel right and down, so the white text lands on top of
        // it. g is left set to white afterwards.
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, anchor);
    }

    public final String replace(String text, String from, String to) {
        // Replaces non-overlapping matches from left to right, so replacing "aa" with "b" in "aaa"
        // gives "ba". from must be non-empty: an empty one matches at start each time and the loop
        // never advances.
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        while ((found = text.indexOf(from, start)) >= 0) {
            result.append(text.substring(start, found)).append(to);
            start = found + from.length();
        }
        return result.append(text.substring(start)).toString();
    }

    public final String[] wrap(String text, int maxWidth) {
        Vector lines = wrapText(text, maxWidth);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final Vector wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        // Position of the last space in the current line, or -1 when none; it is reset at every
        // break.
        int lastSpace = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A newline always ends a line, even an empty one, and the newline itself is not kept.
            if (c == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
                lastSpace = -1;
                continue;
            }
            if (c == ' ') {
                lastSpace = i;
            }
            // Width is measured from the line start through the current character. The i > start
            // test keeps at least one character per line, even when that character alone is wider
            // than maxWidth.
            if (this.font.substringWidth(text, start, i + 1 - start) > maxWidth && i > start) {
                // Breaks at the last space after the line start if there is one, dropping that
                // space. Otherwise it breaks just before the current character, which begins the
                // next line. Example: with one unit per character and maxWidth 5, "ab cdefg" gives
                // "ab" then "cdefg".
                int end = lastSpace > start ? lastSpace : i;
                lines.addElement(text.substring(start, end));
                start = lastSpace > start ? end + 1 : end;
                lastSpace = -1;
            }
        }
        // The remainder is always added, so empty text gives one empty line and a trailing newline
        // gives a final empty line.
        lines.addElement(text.substring(start));
        return lines;
    }
}
