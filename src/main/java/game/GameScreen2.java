package game;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends Layout implements Interactive {

    // --- Singleton ---
    public static GameScreen2 instance;

    // --- Core Fields ---
    public static byte mode;
    public static byte phase;
    public static Image background;

    // --- UI Elements ---
    private Label defaultButton;
    public Label alternateButton;
    public Label bottomPanel;
    private Label backButton;
    private Label helpButton;
    public static byte level;
    public static Player selectedUnit;
    public static byte flag;
    public static String message;
    public static Image background2;
    public static Vector effects2;
    public static int score;
    public static Vector unitList;

    // --- Progression Fields ---
    public static Vector enemies;
    public static Vector items;
    public static Vector effects;

    // --- Static Config Flags ---
    public static boolean paused2;
    public static boolean muted;
    public static boolean paused;
    public static boolean dirty;
    public static int frameCount;
    static byte[] saveData;
    private byte cursorRow = 0;
    private byte cursorCol = -1;
    public static boolean flagged;
    private Vector messages = new Vector();
    private int pendingCount;
    private int defaultDelay = 60;
    public boolean active = true;
    public static byte difficulty;
    public static byte direction;
    public static short[] heights;
    public static Player activeUnit;
    public static int timer;
    public static int firstSlot;
    public static int combo;
    public static int stage;
    static boolean active2;
    static long lastTick;
    static Vector entries;
    private static String[] encodedStrings;
    private static String[] decodedCache;

    static {
        Static.regClass(0);
        initStatics();
    }

    public static void initStatics() {
        long keys = 0x7457538cbfcaL ^ 0x7b8f4917a492L;
        int keyHigh = (int) (keys >>> 32);
        int keyMid = (int) (keys << 32 >>> 48);
        int keyLow = (int) (keys << 48 >>> 48);
        String[] decoded = new String[47];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\n';
        int pos = -1;
        boolean lastBatch = false;
        // Each chunk follows its length character and is XOR-masked with a cycle of 7 values
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 114;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars);
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBatch) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0003';
            pos = -1;
            lastBatch = true;
        }
        encodedStrings = decoded;
        decodedCache = new String[47];
        level = -1;
        flag = -1;
        effects2 = new Vector();
        score = -1;
        paused2 = false;
        muted = false;
        paused = false;
        dirty = false;
        frameCount = -1;
        saveData = new byte[]{};
        flagged = false;
        timer = -1;
        stage = -1;
        entries = new Vector();
        new MathUtil();
        // Restore the stored entries
        String saved;
        if ((saved = MathUtil.load(keyHigh, (char) keyMid, Localizer.storeNames[1], keyLow)) != null) {
            String[] parts = Localizer.split(saved, Localizer.separators[0]);
            for (int i = 0; i < parts.length; i++) {
                entries.addElement(parts[i]);
            }
        }
    }

    // Joins the entries and stores them
    static void showEntries(int keyHigh, int keyMid, short keyLow) {
        long keys = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x41ccaa76403eL;
        int storeKey = (int) (keys >>> 32);
        int storeChar = (int) (keys << 32 >>> 48);
        int storeSalt = (int) (keys << 48 >>> 48);
        String joined = "";
        for (int i = 0; i < entries.size(); i++) {
            joined = joined + (String) entries.elementAt(i);
            if (keyLow <= 0 && i < entries.size() - 1) {
                joined = joined + Localizer.separators[0];
            }
        }
        new MathUtil();
        MathUtil.save(storeKey, Localizer.storeNames[1], storeChar, joined, (char) storeSalt);
    }

    // Adds a name/value entry unless the name is already stored, then stores the list
    private static void registerEntry(int keyHigh, short keyMid, String name, String value, short keyLow) {
        long keys = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long saveKeys = keys ^ 0x6c0dc22ebbe2L;
        int saveHigh = (int) (saveKeys >>> 32);
        int saveMid = (int) (saveKeys << 32 >>> 48);
        int saveLow = (int) (saveKeys << 48 >>> 48);
        long alertKeys = keys ^ 0x52565fd1c222L;
        int alertKey = (int) (alertKeys >>> 32);
        int alertChar = (int) (alertKeys << 32 >>> 48);
        int alertSalt = (int) (alertKeys << 48 >>> 48);
        final String delimiter = Localizer.separators[1];

        for (int i = 0; i < entries.size(); i++) {
            int match = name.toLowerCase().equals(
                    Localizer.split((String) entries.elementAt(i), delimiter)[0]
            ) ? 1 : 0;
            if (keyMid >= 0) {
                if (match == 0) {
                    continue;
                }
                match = alertKey;
            }
            Notifier.show(match, (char) alertChar, alertSalt,
                    decodeString(-1503241830 + -(char) -26309, 1503241830 + 31548, (int) keys));
            return;
        }
        StringBuffer sb = new StringBuffer(String.valueOf(name.toLowerCase()));
        sb.append(delimiter);
        sb.append(value);
        String newEntry = sb.toString();
        entries.addElement(newEntry);
        showEntries(saveHigh, saveMid, (short) saveLow);
    }

    // --- Core Methods ---

    public final void resetState(int keyHigh, char keyMid, short keyLow) {
        this.notifySession();
        super.resetState(keyHigh, keyMid, keyLow);
    }

    public static GameScreen2 getInstance() {
        if (instance == null) instance = new GameScreen2();
        return instance;
    }
}
