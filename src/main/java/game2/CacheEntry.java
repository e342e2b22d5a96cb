package game2;

import javax.microedition.lcdui.Image;

/** A cached image: its stamp is -1 until the image is there, then the second it was last used. */
public class CacheEntry {
    public Image image;
    public short width;
    public short height;
    public int timestamp;

    public CacheEntry() {
        this.timestamp = -1;
    }

    public CacheEntry(Image image) {
        this.image = image;
        // Sizes are stored as shorts, so they hold up to 32767 pixels.
        this.width = (short) image.getWidth();
        this.height = (short) image.getHeight();
        // Whole seconds since the epoch; an entry built with an image never carries -1.
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);
    }
}
