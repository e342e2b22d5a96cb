/*
 * Fills a key/value string table when the class loads. A resource named in StringPool is read
 * whole and decoded with a charset name built by the seven-value masking loop. It is split into
 * entries and each entry into a value and a key. notifyIfMatch reports stats events when a text
 * contains a marker and the table has loaded.
 */
package game2;

import java.io.InputStream;

public final class StringTable {
    static String[] keys;
    static String[] values;
    static boolean loaded;
    static int loadCount;

    public static void initStatics() {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // each character is masked with a key that repeats every seven positions
        if (length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 36;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 33;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < length);
        String encoding = new String(chars);

        // Set before reading, so it stays true even if loading below fails.
        StringTable.loaded = true;

        try {
            InputStream in = "".getClass().getResourceAsStream(StringPool.stringGroupV[2]);
            // The buffer is sized by available() and filled by a single read call.
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            String[] parts = StringPool.split(new String(data, encoding), StringPool.stringGroupK[0]);
            StringTable.keys = new String[parts.length];
            StringTable.values = new String[parts.length];

            for (int i = 0; i < parts.length; ++i) {
                String[] pair = StringPool.split(parts[i], StringPool.stringGroupK[1]);
                // In each entry, the part before the separator becomes the value and the part
                // after becomes the key, both at the same index.
                StringTable.values[i] = pair[0];
                StringTable.keys[i] = pair[1];
            }

        } catch (Exception ex) {
            // A missing resource makes getResourceAsStream return null, and the failure is only
            // printed; keys and values may stay null or partly filled.
            ex.printStackTrace();
        }
    }

    static void notifyIfMatch(String text) {
        // The top 16 bits become the tag and the low 48 bits the value sent with each event.
        long packed = 0x511156f9d262L ^ 0x65e7669d1c59L;
        int tag = (int)(packed >>> 48);
        long value = packed << 16 >>> 16;
        if (text.indexOf(StringPool.stringGroupV[1]) != -1 && loaded) {
            // Sends six events, with indexes 4 through 9.
            for (short i = 4; i < 10; i++) {
                StatsReporter.getInstance().sendTaggedShort((char)tag, i, value);
            }
            return;
        }
    }
    
    public static void clearStatics() {
    	keys = null;
    	values = null;
    	loaded = false;
    	loadCount = 0;
    }
    
    static {
        Static.regClass(4);
        initStatics();
    }
}
