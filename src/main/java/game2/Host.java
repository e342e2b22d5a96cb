package game2;

import javax.microedition.lcdui.Image;

/** The host of the table games: the handler of the table being played and the screen the room returns to. */
public final class Host {
    public static Host instance;
    public static BaseScreen returnScreen;
    public static Image image;

    public Listener packetHandler;

    static {
        Static.regClass(128);
        cinitclone();
    }

    /**
     * instance must be set. After clears it is null, and this throws.
     */
    public static void reset() {
        instance.packetHandler = null;
    }

    public static void cinitclone() {
        // Runs at class load, so instance exists until clears.
        instance = new Host();
    }

    public static void clears() {
        instance = null;
        returnScreen = null;
        image = null;
    }
}
