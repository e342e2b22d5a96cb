package game2;

import game2.main.GameMidlet;

/** Connects and queues the login -2 {UTF name, UTF password, UTF tag}; an instance is the menu item that logs out. */
public final class LoginSender implements TextRenderer {
    /**
     * Used only when neither the app property nor the system property names a server.
     */
    public static final String DEFAULT_SERVER = "socket://127.0.0.1:7070";
    private static String tag;

    static {
        Static.regClass(140);
        cinitclone();
    }

    /**
     * The key arguments are unused.
     */
    LoginSender(short keyHigh, short keyMid, int keyLow) {
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
        new ResetAction3().execute(keyHigh, keyMid, keyLow);
    }

    public static void login(String name, char keyHigh, String password, short keyMid, int keyLow) {
        // connect returns at once if already linked, so the fields go out on the existing
        // connection.
        connect();
        // the call key's low part picks the line of StatsReporter's string table it logs
        StatsReporter.getInstance().sendTextFields(0x0100, 0x0100, name, password, tag, 0x4217);
    }

    public static void connect() {
        ServerLink link = ServerLink.getInstance();
        if (link.isConnected()) {
            return;
        }
        // The listener and packet tables are set before the connect thread starts, so the first
        // packets find them.
        link.listener = GameState.getInstance();
        PacketDispatcher.publish();
        PacketReader.register();
        // Connecting runs on its own thread; login queues its fields without waiting for it.
        new Thread(new ConnectTask(link, address())).start();
    }

    /**
     * Order of lookup: the MIDlet's "server" property, then the system property, then
     * DEFAULT_SERVER.
     */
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
        // tag stays null until cinitclone runs again.
        tag = null;
    }
}
