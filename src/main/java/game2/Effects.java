package game2;

import javax.microedition.lcdui.Image;

/** Images the Skin loads and releases for the portrait dialog (unnamed UiRenderer: Config2.portraitSprite, listImage, cachedImage). */
public final class Effects {
    /** Portrait sheet of 60x46 frames, one of three variants (Skin.loadEffectSheet). */
    public static Panel effectSheet;
    /** Overlay image loaded with the portrait (Skin.loadPortrait). */
    public static Image overlayImage;
    /** Cached image dropped by Skin.clearScreens. */
    public static Image cache;
}
