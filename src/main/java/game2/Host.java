package game2;

import javax.microedition.lcdui.Image;

/**
 * The host of the table games: the handler slots of the table being played (packetHandler:
 * StatePacketHandler or PacketHandler2; listener: PacketHandler4) and the screen the table room
 * returns to.
 */
public final class Host {
    public static Host instance;
    public static BaseScreen returnScreen;
    public static Image image;

    public Listener packetHandler;
    public Listener listener;

    static {
        Static.regClass(128);
        cinitclone();
    }

    /** Leaves the table: its handlers get no more packets. */
    public static void reset() {
        instance.packetHandler = null;
        instance.listener = null;
    }

    public static void cinitclone() {
        instance = new Host();
    }

    public static void clears() {
        instance = null;
        returnScreen = null;
        image = null;
    }
}
