package game2;

import javax.microedition.lcdui.Image;

/**
 * The screen shown over the world (the town view of the copies); Skin releases its background
 * image with the other screen images.
 */
public final class PopupScreen extends BaseScreen2 {
    public static PopupScreen instance;
    public static Image background;
}
