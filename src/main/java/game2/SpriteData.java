/*
 * Holds one sprite's drawing offsets, flags, raw pixel bytes and an Image.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class SpriteData {
    public short    offsetX;
    public short    offsetY;
    public short    flags;
    public byte[]   pixels;
    public Image    image;
}
