package game2;

import javax.microedition.lcdui.Image;

/**
 * An image kept in the caches (GameCache.getCacheEntry/getCachedEntry, GameDataStore.getSession):
 * made empty when first asked for (the image is then requested), with its stamp -1 until the
 * image is there; afterwards the stamp is the second it was last used, for trimming. timestamp,
 * lastUsed, regionCount, imageIndex, index and status are the names callers read the stamp by.
 */
public class CacheEntry {
    public Image image;
    public short id;
    public short width;
    public short height;
    public int offset;
    public int anchorX;

    public int timestamp;
    public int lastUsed;
    public int regionCount;
    public int imageIndex;
    public int index;
    public int status;

    public CacheEntry() {
        this.id = -1;
        this.timestamp = this.lastUsed = this.regionCount = this.imageIndex = this.index = this.status = -1;
    }

    public CacheEntry(Image image) {
        this.image = image;
        this.width = (short) image.getWidth();
        this.height = (short) image.getHeight();
        this.timestamp = this.lastUsed = this.regionCount = this.imageIndex = this.index = this.status = (int) (System.currentTimeMillis() / 1000L);
    }
}
