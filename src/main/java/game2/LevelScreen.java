package game2;

import javax.microedition.lcdui.Image;

/** The summary screen of a level; Skin releases its background image with the other screens'. */
public final class LevelScreen extends BaseScreen2 {
    public static Image background;
}
