/*
 * BaseScreen2 subclass that declares only a shared static instance and a background Image.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class PopupScreen extends BaseScreen2 {
    public static PopupScreen instance;
    public static Image background;
}
