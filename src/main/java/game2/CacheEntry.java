package game2;

import javax.microedition.lcdui.Image;

/**
 * An image kept in the caches (GameCache.getCacheEntry/getCachedEntry, GameDataStore.getSession):
 * made empty when first asked for (the image is then requested), with its stamp -1 until the
 * image is there; afterwards the stamp is the second it was last used, for trimming.
 */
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
        this.width = (short) image.getWidth();
        this.height = (short) image.getHeight();
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);
    }
}
