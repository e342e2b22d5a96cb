/*
 * A BaseScreen2 that adds one background Image shared by all instances.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class LevelScreen extends BaseScreen2 {
    public static Image background;
}
