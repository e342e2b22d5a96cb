package game2;

import game2.main.GameMidlet;

/**
 * Opens the server link and sends the login. login() is what the login screen calls with the
 * typed name and password: it connects (if the link is not up), installing the router
 * (GameState) as ServerLink.listener and the world and data handlers, then queues the login
 * packet -2 {UTF name, UTF password, UTF tag}; QueueDrainer sends it once the key (-27) has
 * come. The address is the "server" setting (JAD/manifest property of the MIDlet, else the
 * system property), by default this machine.
 * GameMenuScreen.login (the server pick) connects through connect() before it sends the account.
 * An instance is the menu item (world, map and login menus) that logs out to the login screen.
 */
public final class LoginSender implements TextRenderer {
    public static final String DEFAULT_SERVER = "socket://127.0.0.1:7070";
    private static String tag;

    static {
        Static.regClass(140);
        cinitclone();
    }

    /** The arguments only carry the menu builder's call key. */
    LoginSender(short keyHigh, short keyMid, int keyLow) {
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        new ResetAction3().execute(keyHigh, keyMid, keyLow);
    }

    public static void login(String name, char keyHigh, String password, short keyMid, int keyLow) {
        connect();
        // sendTextFields takes its call key around the values; its low part picks the entry of
        // StatsReporter's string table that its log line reads
        StatsReporter.getInstance().sendTextFields(0x0100, 0x0100, name, password, tag, 0x4217);
    }

    /** Starts the connection unless the link is up, with the router and the world handlers installed. */
    public static void connect() {
        ServerLink link = ServerLink.getInstance();
        if (link.isConnected()) {
            return;
        }
        link.listener = GameState.getInstance();
        PacketDispatcher.publish();
        PacketReader.register();
        new Thread(new ConnectTask(link, address())).start();
    }

    /** The server address setting: the MIDlet's "server" property, else the system property. */
    public static String address() {
        String address = null;
        if (GameMidlet.instance != null) {
            address = GameMidlet.instance.getAppProperty("server");
        }
        if (address == null) {
            address = System.getProperty("server");
        }
        return address != null ? address : DEFAULT_SERVER;
    }

    public static void cinitclone() {
        // the third login field is one of the hidden strings
        tag = new String("".toCharArray());
    }

    public static void clears() {
        tag = null;
    }
}
