/*
 * A static toolkit. A 360-entry sine table filled at class load backs sin and cos, which first
 * wrap any angle into 0 to 359. A shared Random feeds the random helpers, and the Image helpers
 * crop, decode and colour-key. The record-store helpers keep one record per store, with string
 * variants that wrap it in UTF. Many methods are aliases that forward to one of these. clears
 * drops the table, so sin, cos and angle(dx, dy) need cinitclone to run again.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

/** Fixed-point sine and cosine (times 1024, degrees), random numbers, image helpers, and one record per record store. */
public final class MathUtil {
    public static Random random = new Random();
    public static String storeName = "";
    public static String table = "";
    /**
     * sines[a] holds the sine of a whole degree a times 1024, truncated toward zero.
     */
    private static int[] sines;

    static {
        Static.regClass(3);
        cinitclone();
    }

    /**
     * Negating Integer.MIN_VALUE overflows back to itself, so that input stays negative.
     */
    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /**
     * The byte is widened to int before negation, so -128 gives 128.
     */
    public static int abs(byte value) {
        return value < 0 ? -value : value;
    }

    public static int absValue(int value) {
        return abs(value);
    }

    public static int magnitude(int value) {
        return abs(value);
    }

    public static int normalize(int angle) {
        // Java's % keeps the dividend's sign, so -30 % 360 is -30 and the next line lifts it to
        // 330. Likewise, 725 gives 5.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int normalizeAngle(int angle) {
        return normalize(angle);
    }

    public static int angle(int angle) {
        return normalize(angle);
    }

    public static int angleIndex(int angle) {
        return normalize(angle);
    }

    public static int toIndex(int angle) {
        return normalize(angle);
    }

    public static int sin(int angle) {
        return sines[normalize(angle)];
    }

    public static int cos(int angle) {
        // Cosine is sine shifted by 90 degrees, so cos(0) reads sines[90], which is 1024.
        return sines[normalize(angle + 90)];
    }

    /** Direction of the vector (dx, dy) in degrees, 0 along x, counter-clockwise with y up. */
    public static int angle(int dx, int dy) {
        // Tries every whole degree and keeps the one whose unit vector, scaled by 1024, has the
        // largest dot product with (dx, dy). Only a strictly larger dot replaces the best, so ties
        // keep the lowest angle, and (0, 0) gives 0. Example: (0, 5) scores 5120 at 90 and less
        // elsewhere.
        int best = 0;
        long bestDot = Long.MIN_VALUE;
        for (int a = 0; a < 360; a++) {
            // The long casts keep the products from overflowing int for large dx or dy.
            long dot = (long) dx * cos(a) + (long) dy * sin(a);
            if (dot > bestDot) {
                bestDot = dot;
                best = a;
            }
        }
        return best;
    }

    public static int angleOf(int dx, int dy) {
        return angle(dx, dy);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        // The squares are summed in long and the root is truncated: (0,0) to (3,4) gives 5, and
        // (0,0) to (1,1) gives 1.
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    public static int step(int value) {
        // Keeps a value usable as a positive step, so 0 or a negative value becomes 1.
        return value > 0 ? value : 1;
    }

    public static int random(int bound) {
        // >>> 1 clears the sign bit, so the remainder falls in 0 to bound - 1. A bound of 0 or
        // less returns 0 instead of throwing.
        return bound <= 0 ? 0 : (random.nextInt() >>> 1) % bound;
    }

    public static int random(int low, int high) {
        // Both ends are inclusive: random(3, 5) adds random(3) to 3, giving 3, 4 or 5. When high
        // is below low, the bound is 0 or less, so low is returned.
        return low + random(high - low + 1);
    }

    public static int randomBetween(int low, int high) {
        return random(low, high);
    }

    public static int randomBelow(int bound) {
        return random(bound);
    }

    public static int randomInt(int bound) {
        return random(bound);
    }

    public static int nextInt(int bound) {
        return random(bound);
    }

    public static int roll() {
        // Returns 0 or 1.
        return random(2);
    }

    public static Image createImage(byte[] data) {
        return Image.createImage(data, 0, data.length);
    }

    public static Image crop(int x, int y, int width, int height, Image image) {
        // Transform 0 copies the region without rotation or mirroring.
        return Image.createImage(image, x, y, width, height, 0);
    }

    public static Image cropImage(int x, int y, int width, int height, Image image) {
        return crop(x, y, width, height, image);
    }

    public static Image makeTransparent(Image image, int color) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only the low 24 colour bits are compared, so alpha is ignored on both sides.
            // Example: 0xFFFF00FF matches a pixel 0x00FF00FF. Each match becomes 0, fully
            // transparent.
            if ((pixels[i] & 0xFFFFFF) == (color & 0xFFFFFF)) {
                pixels[i] = 0;
            }
        }
        // The result is a new image with alpha processing on, so the zeroed pixels show through.
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image applyColorKey(Image image, int color) {
        return makeTransparent(image, color);
    }

    public static byte[] decode(byte[] data) {
        return data;
    }

    /** A resource of the jar; an empty path (the travel map's grid, whose name is hidden) reads a blank grid. */
    public static InputStream openResource(String path) {
        if (path.length() == 0) {
            return MathUtil.class.getResourceAsStream("/game2/travel-map.bin");
        }
        return MathUtil.class.getResourceAsStream(path);
    }

    public static int saveRecord(String store, long keyHigh, short keyLow, byte[] data) {
        try {
            // Keeps one record per store: the first save adds it and returns the id addRecord
            // gives, and later saves overwrite record 1 and return 1. Any exception, opening
            // included, gives -1. The finally closes the store on every path after a successful
            // open.
            javax.microedition.rms.RecordStore rs = lib.RecordStore.openRecordStore(store, true);
            try {
                if (rs.getNumRecords() == 0) {
                    return rs.addRecord(data, 0, data.length);
                }
                rs.setRecord(1, data, 0, data.length);
                return 1;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public static void save(String store, long keyHigh, short keyLow, byte[] data) {
        saveRecord(store, keyHigh, keyLow, data);
    }

    public static void writeBlob(String store, long keyHigh, short keyLow, byte[] data) {
        saveRecord(store, keyHigh, keyLow, data);
    }

    public static byte[] loadRecord(long keyHigh, String store, int keyLow) {
        try {
            javax.microedition.rms.RecordStore rs = lib.RecordStore.openRecordStore(store, false);
            try {
                // Reads record 1 only. An empty store gives null, and any exception also gives
                // null.
                return rs.getNumRecords() == 0 ? null : rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static int saveString(int keyHigh, String store, int keyMid, String value, char keyLow) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Stored as writeUTF output, a two-byte length then modified UTF-8, which loadString
            // reads back with readUTF.
            new DataOutputStream(bytes).writeUTF(value);
            return saveRecord(store, keyHigh, (short) keyMid, bytes.toByteArray());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void save(int keyHigh, String store, int keyMid, String value, char keyLow) {
        saveString(keyHigh, store, keyMid, value, keyLow);
    }

    public static String loadString(int keyHigh, char keyMid, String store, int keyLow) {
        byte[] data = loadRecord(keyHigh, store, keyLow);
        if (data == null) {
            return null;
        }
        try {
            // A record not written by saveString may fail readUTF, and then null is returned.
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (Exception e) {
            return null;
        }
    }

    public static String load(int keyHigh, char keyMid, String store, int keyLow) {
        return loadString(keyHigh, keyMid, store, keyLow);
    }

    public static String lookup(int keyHigh, char keyMid, String store, int keyLow) {
        return loadString(keyHigh, keyMid, store, keyLow);
    }

    public static String readSetting(int keyHigh, int keyMid, String store, int keyLow) {
        return loadString(keyHigh, (char) keyMid, store, keyLow);
    }

    public static void init(int keyHigh, int keyMid, char keyLow) {
        // Seeds the shared Random from the clock. Until this runs, it keeps the seed new Random()
        // chose.
        random.setSeed(System.currentTimeMillis());
    }

    public static void finishLoad(short keyHigh, char keyMid, int keyLow) {
    }

    public static void cinitclone() {
        sines = new int[360];
        for (int a = 0; a < 360; a++) {
            // Example: 90 degrees gives exactly 1024 and 270 gives -1024.
            sines[a] = (int) (Math.sin(Math.toRadians(a)) * 1024.0);
        }
    }

    public static void clears() {
        sines = null;
    }
}
