package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameFlow
extends Layout
implements Interactive {
    public static GameFlow instance;
    public static byte currentScreen;
    public static byte modeB;
    public static Image image;
    private MenuItem backItem;
    public MenuItem fallbackPanel;
    public MenuItem actionItem;
    private MenuItem cancelItem;
    private MenuItem exitItem;
    public static byte flags;
    public static Player selectedUnit;
    public static byte pendingIndex;
    public static String text;
    public static Image barImage;
    public static Vector items;
    public static int count;
    public static Vector unitList;
    public static Vector itemsC;
    public static Vector entries;
    public static Vector itemList;
    public static boolean paused;
    public static boolean flagB;
    public static boolean active2;
    public static boolean flagD;
    public static int indexB;
    static byte[] buffer;
    private byte levelA = 0;
    private byte levelB = -1;
    public static boolean confirmed;
    private Vector messages = new Vector();
    private int pollCounter;
    private int countdownMax = 60;
    public boolean active = true;
    public static byte level;
    public static byte mode;
    public static short[] coords;
    public static Player localPlayer;
    public static int cursorIndex;
    public static int fromCell;
    public static int delay;
    public static int currentTurn;
    static boolean flagF;
    static long startTime;
    static Vector entries2;
    private static String[] regStrings;
    private static String[] regStrings2;

    static {
        Static.regClass(0);
        GameFlow.initStatics();
    }

    public static void initStatics() {
        // key for the stored entry list, split into its three parts
        long storeKey = 0x7457538cbfcaL ^ 0x7b8f4917a492L;
        int keyHigh = (int) (storeKey >>> 32);
        int keyMid = (int) (storeKey << 32 >>> 48);
        int keyLow = (int) (storeKey << 48 >>> 48);
        String[] decoded = new String[47];
        int decodedCount = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\n';
        int pos = -1;
        boolean secondBlob = false;
        while (true) {
            ++pos;
            char[] cArray = blob.substring(pos, pos + chunkLength).toCharArray();
            // each character is XORed with a repeating seven-value key; the first one is always decoded
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0: {
                        mask = 107;
                        break;
                    }
                    case 1: {
                        mask = 36;
                        break;
                    }
                    case 2: {
                        mask = 34;
                        break;
                    }
                    case 3: {
                        mask = 127;
                        break;
                    }
                    case 4: {
                        mask = 114;
                        break;
                    }
                    case 5: {
                        mask = 12;
                        break;
                    }
                    default: {
                        mask = 51;
                    }
                }
                cArray[n] = (char)(cArray[n] ^ mask);
                ++n;
            } while (n < cArray.length);
            decoded[decodedCount++] = new String(cArray);
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0003';
            pos = -1;
            secondBlob = true;
        }
        regStrings = decoded;
        regStrings2 = new String[47];
        flags = -1;
        pendingIndex = -1;
        items = new Vector();
        count = -1;
        paused = false;
        flagB = false;
        active2 = false;
        flagD = false;
        indexB = -1;
        buffer = new byte[]{};
        confirmed = false;
        cursorIndex = -1;
        currentTurn = -1;
        entries2 = new Vector();
        new MathUtil();
        String string6 = MathUtil.load(keyHigh, (char) keyMid, Localizer.storeNames[1], keyLow);
        if (string6 != null) {
            String[] stringArray = Localizer.split(string6, Localizer.separators[0]);
            int n7 = 0;
            while (n7 < stringArray.length) {
                entries2.addElement(stringArray[n7]);
                ++n7;
            }
        }
    }

    static void flushEntries(int n, int n2, short s) {
        long key = ((long) n << 32 | (long) n2 << 48 >>> 32 | (long) s << 48 >>> 48) ^ 0x41ccaa76403eL;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        String string = "";
        for (int n3 = 0; n3 < entries2.size(); ++n3) {
            string = new StringBuffer(String.valueOf(string)).append((String)entries2.elementAt(n3)).toString();
            // separators are only written between entries when s is not positive
            if (s <= 0 && n3 < entries2.size() - 1) {
                string = new StringBuffer(String.valueOf(string)).append(Localizer.separators[0]).toString();
            }
        }
        new MathUtil();
        MathUtil.save(keyHigh, Localizer.storeNames[1], keyMid, string, (char) keyLow);
    }

    private static void addEntry(int n, short s, String string, String string2, short s2) {
        long key = (long) n << 32 | (long) s << 48 >>> 32 | (long) s2 << 48 >>> 48;
        long flushKey = key ^ 0x6c0dc22ebbe2L;
        int n2 = (int) (flushKey >>> 32);
        int n3 = (int) (flushKey << 32 >>> 48);
        int n4 = (int) (flushKey << 48 >>> 48);
        long messageKey = key ^ 0x52565fd1c222L;
        int n5 = (int) (messageKey >>> 32);
        int n6 = (int) (messageKey << 32 >>> 48);
        int n7 = (int) (messageKey << 48 >>> 48);
        for (int n8 = 0; n8 < entries2.size(); ++n8) {
            String[] stringArray = Localizer.split((String)entries2.elementAt(n8), Localizer.separators[1]);
            int equals = string.toLowerCase().equals(stringArray[0]) ? 1 : 0;
            if (s >= 0) {
                if (equals == 0) {
                    continue;
                }
                equals = n5;
            }
            // a matching name is already stored
            Display2.showMessage(equals, (char) n6, n7, GameFlow.decodeString(-1503241830 + -(char) -26309, 1503241830 + 31548, (int) key));
            return;
        }
        entries2.addElement(new StringBuffer(String.valueOf(string.toLowerCase())).append(Localizer.separators[1]).append(string2).toString());
        GameFlow.flushEntries(n2, n3, (short) n4);
    }

    public final void dispatch(int n, char c, short s) {
        this.buildItems();
        super.dispatch(n, c, s);
    }

    public static GameFlow getInstance() {
        if (instance == null) {
            instance = new GameFlow();
        }
        return instance;
    }
}
