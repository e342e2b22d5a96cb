/*
 * MIDP entry point that starts the game and holds its process-wide static state. startApp does its
 * setup only once: it reads MIDlet-Version, picks a variant, creates the player and the tile cell,
 * shows the screen from GameState2.start() and enters the splash screen. destroyApp stops
 * GameState2 before telling the platform it is done, and exit goes through destroyApp. runCommand
 * reaches the platform and DucHuy reaches HTTP, while clears drops the static references.
 */
package game2.main;

import game2.GameState2;
import game2.Hero;
import game2.SplashScreen;
import game2.Static;
import game2.TileCell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    /** Game mode the screens switch on (9 and 11: modes in which the world sends no state). */
    public static int state;
    public static byte mode;
    public static int variant;
    public static int menuMode;
    public static int deviceType;
    public static byte clientId;
    public static byte platformId;
    public static byte headerFlag;
    public static String headerText = "";
    public static String appName = "";
    public static String appCode = "";
    public static String clientTag = "";
    public static String code = "";
    public static String prefix = "";
    public static String storeName = "";
    public static String playerName = "";
    public static String versionTag = "";

    public static Hero player;

    public static Object overlay;
    public static TileCell tiles;
    public static Vector inventory = new Vector();
    public static Vector cachedItems;
    public static Vector unitList;

    public static String[][] entryFiles = new String[2][0];
    public static String[][][] entryNames = new String[2][0][];
    public static String[][][] entryValues = new String[2][0][];
    public static int[][][] entryIds = new int[2][0][];
    public static String[][][] groupNames = new String[2][0][];
    public static String[][][] groupLabels = new String[2][0][];
    public static int[][][] groupValues = new int[2][0][];

    public int option;
    public int noneValue;
    public int currentUnit;
    public int[] counters = new int[4];
    public int[] stateValues = new int[4];
    public int screenX;
    public int screenY;
    public int screenHeight;
    public Thread workerThread;

    /**
     * Guards startApp's setup, because MIDP calls startApp again after a pause, which would
     * otherwise rebuild the player and tiles.
     */
    private boolean started;

    static {
        Static.regClass(143);
        cinitclone();
    }

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        if (started) {
            return;
        }
        started = true;
        String version = getAppProperty("MIDlet-Version");
        if (version != null) {
            versionTag = version;
        }
        // The millisecond clock modulo 6 gives a variant from 0 to 5.
        variant = (int) (System.currentTimeMillis() % 6L);
        player = new Hero(0L);
        tiles = new TileCell();
        Display.getDisplay(this).setCurrent(GameState2.start());
        SplashScreen.getInstance().enter(1, (char) 1, (short) 1);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameState2.stop();
        notifyDestroyed();
    }

    public static void exit() {
        instance.destroyApp(true);
    }

    public static void runCommand(String command) {
        try {
            // Asks the platform to handle the string; if it cannot, the exception is printed and
            // nothing else happens.
            instance.platformRequest(command);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Reads the text at a URL; null when it can't be read. */
    public static String DucHuy(String url) {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            // A URL whose connection is not an HttpConnection fails the cast, and like any other
            // failure it yields null.
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            // Copies the body one byte at a time until end of stream, then decodes it as a whole
            // as UTF-8, so multi-byte characters stay intact.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The stream and the connection are closed on every path, and errors while closing are
            // ignored.
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Nulls the static object references; inventory, the string fields and the entry tables
        // keep their values.
        instance = null;
        player = null;
        tiles = null;
        cachedItems = null;
        unitList = null;
    }
}
