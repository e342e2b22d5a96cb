/*
 * Holds one map object's public fields and draws its image, looked up in GameDataStore by imageId.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class MapObject2 {

    public boolean visible;
    public String label;
    public int cost;
    public byte state;
    public byte type;
    public short imageId;
    public int ownerId;
    public short offsetX;

    public final void draw(Graphics g, int screenX, int screenY) {
        CacheEntry sprite = GameDataStore.getSession(imageId);
        // A timestamp of -1 means nothing is drawn; anchor 3 combines horizontal and vertical
        // centring, so the image is centred on the screen point.
        if (sprite.timestamp != -1) {
            g.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, 0, screenX, screenY, 3);
        }
    }
}
