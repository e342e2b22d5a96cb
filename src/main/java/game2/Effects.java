package game2;

import javax.microedition.lcdui.Image;

/** Images the Skin loads and releases for the portrait dialog. */
public final class Effects {
    /**
     * Static slots shared by every user; each stays null until assigned.
     */
    public static Panel effectSheet;
    public static Image overlayImage;
    public static Image cache;
}
