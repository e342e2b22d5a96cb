package game2;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Building2 extends Layout {

    public static Building2 instance;

    public static int battleState;

    public static Vector units;
    private static Vector queue;
    public static Vector actions;
    public static Vector bullets;
    public static Vector pending;
    public static Vector items;
    public static Vector effects;
    public static Vector armies;
    public static Vector[] layers;

    public static Image[] frameImages;
    public static String title;
    public static Image backgroundImage;
    public static Image overlayImage;

    public static Image fontImage;

    public static Control leftButton;
    public static Control rightButton;
    public static Control fireButton;
    public static Control menuButton;
    public static Control hudInfo;
    public static Control okButton;

    public static int primaryIndex;

    public static int secondaryIndex;
    public static boolean busy;
    public static boolean secondaryFlag;

    public static BattleState cursor;
    public static BattleState anchor;
    public static BattleState markerState;
    public static BattleState targetState;
    public static byte busyState;
    public static byte animFrame;

    private static int blockSize;
    private static int blockWidth;

    public static int focusIndex;

    public static int roundCount;

    private static int elapsedTime;

    private static byte[][] animTable;

    private static MenuItem firstMenu;
    private static MenuItem secondMenu;
    private static MenuItem ambientPlayer;
    private static MenuItem idleTarget;
    private static MenuItem battleMenu;
    private static MenuItem activeMenu;
    public static TimedSpawner playerState;
    public static int activeIndex;
    public static boolean locked;

    public static byte buildMode;

    public static byte subMode;

    public static byte brightness;
    public static boolean animating;
    public static int highScore;
    public static int scrollIndex;
    public static int pageIndex;
    public static short actionCount2;
    public static int comboCount;
    public static int stepIndex;
    public static int currentPlayerId;

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    // Decodes an obfuscated string constant on first use and caches the result.
    private static String decodeString(int key1, int key2, int key3) {
        // The three keys fold into one cache slot; the result must fall inside both string arrays,
        // and after clears() both arrays are null, so any call then throws NullPointerException.
        int idx = ((key1 ^ key3) ^ 0x109a) & 0xFFFF;
        // A slot is decoded at most once; later calls with keys that give the same slot return the
        // cached String without touching the keys again.
        if (decodedStrings[idx] == null) {
            char[] encoded = encodedStrings[idx].toCharArray();
            int baseXor;
            // The low byte of the first char selects the starting offset for both key halves. An
            // empty entry has no first char and throws ArrayIndexOutOfBoundsException here.
            switch (encoded[0] & 0xFF) {
                case 0: baseXor = 219; break;
                case 1: baseXor = 66; break;
                case 2: baseXor = 207; break;
                case 3: baseXor = 124; break;
                case 4: baseXor = 111; break;
                case 5: baseXor = 94; break;
                case 6: baseXor = 247; break;
                case 7: baseXor = 243; break;
                case 8: baseXor = 135; break;
                case 9: baseXor = 53; break;
                case 10: baseXor = 116; break;
                case 11: baseXor = 110; break;
                case 12: baseXor = 195; break;
                case 13: baseXor = 76; break;
                case 14: baseXor = 100; break;
                case 15: baseXor = 138; break;
                case 16: baseXor = 140; break;
                case 17: baseXor = 23; break;
                case 18: baseXor = 104; break;
                case 19: baseXor = 59; break;
                case 20: baseXor = 56; break;
                case 21: baseXor = 13; break;
                case 22: baseXor = 4; break;
                case 23: baseXor = 154; break;
                case 24: baseXor = 196; break;
                case 25: baseXor = 101; break;
                case 26: baseXor = 72; break;
                case 27: baseXor = 73; break;
                case 28: baseXor = 106; break;
                case 29: baseXor = 45; break;
                case 30: baseXor = 33; break;
                case 31: baseXor = 208; break;
                case 32: baseXor = 205; break;
                case 33: baseXor = 119; break;
                case 34: baseXor = 35; break;
                case 35: baseXor = 98; break;
                case 36: baseXor = 144; break;
                case 37: baseXor = 77; break;
                case 38: baseXor = 123; break;
                case 39: baseXor = 9; break;
                case 40: baseXor = 156; break;
                case 41: baseXor = 203; break;
                case 42: baseXor = 178; break;
                case 43: baseXor = 60; break;
                case 44: baseXor = 102; break;
                case 45: baseXor = 169; break;
                case 46: baseXor = 20; break;
                case 47: baseXor = 150; break;
                case 48: baseXor = 246; break;
                case 49: baseXor = 25; break;
                case 50: baseXor = 153; break;
                case 51: baseXor = 212; break;
                case 52: baseXor = 64; break;
                case 53: baseXor = 18; break;
                case 54: baseXor = 61; break;
                case 55: baseXor = 220; break;
                case 56: baseXor = 148; break;
                case 57: baseXor = 6; break;
                case 58: baseXor = 172; break;
                case 59: baseXor = 182; break;
                case 60: baseXor = 233; break;
                case 61: baseXor = 222; break;
                case 62: baseXor = 221; break;
                case 63: baseXor = 105; break;
                case 64: baseXor = 130; break;
                case 65: baseXor = 118; break;
                case 66: baseXor = 166; break;
                case 67: baseXor = 199; break;
                case 68: baseXor = 155; break;
                case 69: baseXor = 49; break;
                case 70: baseXor = 24; break;
                case 71: baseXor = 181; break;
                case 72: baseXor = 62; break;
                case 73: baseXor = 84; break;
                case 74: baseXor = 174; break;
                case 75: baseXor = 183; break;
                case 76: baseXor = 74; break;
                case 77: baseXor = 103; break;
                case 78: baseXor = 27; break;
                case 79: baseXor = 164; break;
                case 80: baseXor = 160; break;
                case 81: baseXor = 30; break;
                case 82: baseXor = 52; break;
                case 83: baseXor = 31; break;
                case 84: baseXor = 214; break;
                case 85: baseXor = 86; break;
                case 86: baseXor = 83; break;
                case 87: baseXor = 48; break;
                case 88: baseXor = 210; break;
                case 89: baseXor = 134; break;
                case 90: baseXor = 192; break;
                case 91: baseXor = 5; break;
                case 92: baseXor = 161; break;
                case 93: baseXor = 22; break;
                case 94: baseXor = 113; break;
                case 95: baseXor = 173; break;
                case 96: baseXor = 149; break;
                case 97: baseXor = 206; break;
                case 98: baseXor = 151; break;
                case 99: baseXor = 89; break;
                case 100: baseXor = 180; break;
                case 101: baseXor = 211; break;
                case 102: baseXor = 121; break;
                case 103: baseXor = 147; break;
                case 104: baseXor = 117; break;
                case 105: baseXor = 240; break;
                case 106: baseXor = 225; break;
                case 107: baseXor = 95; break;
                case 108: baseXor = 93; break;
                case 109: baseXor = 187; break;
                case 110: baseXor = 128; break;
                case 111: baseXor = 186; break;
                case 112: baseXor = 79; break;
                case 113: baseXor = 85; break;
                case 114: baseXor = 2; break;
                case 115: baseXor = 133; break;
                case 116: baseXor = 165; break;
                case 117: baseXor = 198; break;
                case 118: baseXor = 90; break;
                case 119: baseXor = 175; break;
                case 120: baseXor = 112; break;
                case 121: baseXor = 190; break;
                case 122: baseXor = 108; break;
                case 123: baseXor = 202; break;
                case 124: baseXor = 82; break;
                case 125: baseXor = 136; break;
                case 126: baseXor = 15; break;
                case 127: baseXor = 88; break;
                case 128: baseXor = 14; break;
                case 129: baseXor = 248; break;
                case 130: baseXor = 185; break;
                case 131: baseXor = 40; break;
                case 132: baseXor = 252; break;
                case 133: baseXor = 80; break;
                case 134: baseXor = 241; break;
                case 135: baseXor = 54; break;
                case 136: baseXor = 236; break;
                case 137: baseXor = 17; break;
                case 138: baseXor = 223; break;
                case 139: baseXor = 109; break;
                case 140: baseXor = 177; break;
                case 141: baseXor = 184; break;
                case 142: baseXor = 145; break;
                case 143: baseXor = 114; break;
                case 144: baseXor = 51; break;
                case 145: baseXor = 92; break;
                case 146: baseXor = 132; break;
                case 147: baseXor = 189; break;
                case 148: baseXor = 235; break;
                case 149: baseXor = 36; break;
                case 150: baseXor = 213; break;
                case 151: baseXor = 65; break;
                case 152: baseXor = 143; break;
                case 153: baseXor = 67; break;
                case 154: baseXor = 16; break;
                case 155: baseXor = 179; break;
                case 156: baseXor = 28; break;
                case 157: baseXor = 42; break;
                case 158: baseXor = 146; break;
                case 159: baseXor = 242; break;
                case 160: baseXor = 218; break;
                case 161: baseXor = 245; break;
                case 162: baseXor = 99; break;
                case 163: baseXor = 39; break;
                case 164: baseXor = 122; break;
                case 165: baseXor = 63; break;
                case 166: baseXor = 115; break;
                case 167: baseXor = 244; break;
                case 168: baseXor = 70; break;
                case 169: baseXor = 229; break;
                case 170: baseXor = 176; break;
                case 171: baseXor = 226; break;
                case 172: baseXor = 68; break;
                case 173: baseXor = 152; break;
                case 174: baseXor = 228; break;
                case 175: baseXor = 71; break;
                case 176: baseXor = 57; break;
                case 177: baseXor = 21; break;
                case 178: baseXor = 171; break;
                case 179: baseXor = 120; break;
                case 180: baseXor = 200; break;
                case 181: baseXor = 126; break;
                case 182: baseXor = 170; break;
                case 183: baseXor = 41; break;
                case 184: baseXor = 234; break;
                case 185: baseXor = 43; break;
                case 186: baseXor = 55; break;
                case 187: baseXor = 50; break;
                case 188: baseXor = 168; break;
                case 189: baseXor = 162; break;
                case 190: baseXor = 44; break;
                case 191: baseXor = 10; break;
                case 192: baseXor = 255; break;
                case 193: baseXor = 37; break;
                case 194: baseXor = 201; break;
                case 195: baseXor = 34; break;
                case 196: baseXor = 224; break;
                case 197: baseXor = 157; break;
                case 198: baseXor = 129; break;
                case 199: baseXor = 38; break;
                case 200: baseXor = 167; break;
                case 201: baseXor = 215; break;
                case 202: baseXor = 254; break;
                case 203: baseXor = 209; break;
                case 204: baseXor = 238; break;
                case 205: baseXor = 193; break;
                case 206: baseXor = 141; break;
                case 207: baseXor = 47; break;
                case 208: baseXor = 46; break;
                case 209: baseXor = 3; break;
                case 210: baseXor = 239; break;
                case 211: baseXor = 19; break;
                case 212: baseXor = 75; break;
                case 213: baseXor = 253; break;
                case 214: baseXor = 137; break;
                case 215: baseXor = 69; break;
                case 216: baseXor = 87; break;
                case 217: baseXor = 131; break;
                case 218: baseXor = 216; break;
                case 219: baseXor = 251; break;
                case 220: baseXor = 0; break;
                case 221: baseXor = 7; break;
                case 222: baseXor = 227; break;
                case 223: baseXor = 125; break;
                case 224: baseXor = 11; break;
                case 225: baseXor = 217; break;
                case 226: baseXor = 191; break;
                case 227: baseXor = 78; break;
                case 228: baseXor = 163; break;
                case 229: baseXor = 230; break;
                case 230: baseXor = 197; break;
                case 231: baseXor = 58; break;
                case 232: baseXor = 237; break;
                case 233: baseXor = 158; break;
                case 234: baseXor = 29; break;
                case 235: baseXor = 139; break;
                case 236: baseXor = 12; break;
                case 237: baseXor = 96; break;
                case 238: baseXor = 188; break;
                case 239: baseXor = 142; break;
                case 240: baseXor = 1; break;
                case 241: baseXor = 232; break;
                case 242: baseXor = 231; break;
                case 243: baseXor = 249; break;
                case 244: baseXor = 107; break;
                case 245: baseXor = 81; break;
                case 246: baseXor = 194; break;
                case 247: baseXor = 91; break;
                case 248: baseXor = 26; break;
                case 249: baseXor = 97; break;
                case 250: baseXor = 159; break;
                case 251: baseXor = 250; break;
                case 252: baseXor = 8; break;
                case 253: baseXor = 32; break;
                case 254: baseXor = 204; break;
                default: baseXor = 127; break;
            }
            // Only key2 and key3 seed the stream; key1 only affects which slot is chosen. The low
            // byte drives even positions.
            int keyLow = (key2 ^ key3) & 0xFF;
            // Subtraction wraps into 0..255, e.g. keyLow 10 with baseXor 66 gives -56, then 200.
            int keyLowAdj = keyLow - baseXor;
            if (keyLowAdj < 0) keyLowAdj += 256;
            // The high byte of the 16-bit value drives odd positions. It is already in 0..255
            // because of the mask and shift.
            int keyHigh = ((key2 ^ key3) & 0xFFFF) >>> 8;
            int keyHighAdj = keyHigh - baseXor;
            if (keyHighAdj < 0) keyHighAdj += 256;
            // Position 0, the char that chose baseXor, is also XORed, so it comes out changed in
            // the result like every other char.
            for (int k = 0; k < encoded.length; k++) {
                if (k % 2 == 0) {
                    // The key is at most 0xFF, so only the low 8 bits of each char are flipped.
                    // Chars above 0xFF keep their high bits.
                    encoded[k] = (char)(encoded[k] ^ keyLowAdj);
                    // The next key depends on the char just decoded, so each half has its own
                    // chain and the loop must run strictly in order. (k >>> 3 | k << 5) masked to
                    // 8 bits is a right rotation by 3, e.g. 0x01 becomes 0x20. The full char is
                    // XORed in, and its high bits are cut off by the mask on the next line.
                    keyLowAdj = (keyLowAdj >>> 3 | keyLowAdj << 5) ^ encoded[k];
                    // The mask keeps the key in 0..255. Without it, bits shifted left by 5 would
                    // pile up above bit 7 and alter later XORs.
                    keyLowAdj &= 0xFF;
                } else {
                    encoded[k] = (char)(encoded[k] ^ keyHighAdj);
                    // Odd positions repeat the same step with the high-byte chain, independent of
                    // the even chain.
                    keyHighAdj = (keyHighAdj >>> 3 | keyHighAdj << 5) ^ encoded[k];
                    keyHighAdj &= 0xFF;
                }
            }
            // The result is stored only after the whole array is done, so the cache never holds a
            // partly decoded value.
            decodedStrings[idx] = new String(encoded);
        }
        return decodedStrings[idx];
    }

    /**
     * Returns every static field, including the string tables, to its Java default so the next
     * session starts from scratch. The images and vectors become unreferenced and can be
     * reclaimed. Anything that still reads these fields afterwards sees null or zero, and
     * decodeString fails until encodedStrings and decodedStrings are assigned again.
     */
    public static void clears() {
        instance = null;
        battleState = 0;
        units = null;
        queue = null;
        actions = null;
        bullets = null;
        pending = null;
        items = null;
        effects = null;
        armies = null;
        layers = null;
        frameImages = null;
        title = null;
        backgroundImage = null;
        overlayImage = null;
        fontImage = null;
        leftButton = null;
        rightButton = null;
        fireButton = null;
        menuButton = null;
        hudInfo = null;
        okButton = null;
        primaryIndex = 0;
        secondaryIndex = 0;
        busy = false;
        secondaryFlag = false;
        cursor = null;
        anchor = null;
        markerState = null;
        targetState = null;
        busyState = 0;
        animFrame = 0;
        blockSize = 0;
        blockWidth = 0;
        focusIndex = 0;
        roundCount = 0;
        elapsedTime = 0;
        animTable = null;
        firstMenu = null;
        secondMenu = null;
        ambientPlayer = null;
        idleTarget = null;
        battleMenu = null;
        activeMenu = null;
        playerState = null;
        activeIndex = 0;
        locked = false;
        buildMode = 0;
        subMode = 0;
        brightness = 0;
        animating = false;
        highScore = 0;
        scrollIndex = 0;
        pageIndex = 0;
        actionCount2 = 0;
        comboCount = 0;
        stepIndex = 0;
        currentPlayerId = 0;
        // Dropping decodedStrings discards every cached decoded value along with the encoded
        // source.
        encodedStrings = null;
        decodedStrings = null;
    }

    // Gives direct access to the superclass implementation.
    private void superOnChar(char p0, int p1, short p2) {
        super.onChar(p0, p1, p2);
    }
}
