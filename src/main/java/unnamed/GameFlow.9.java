/*
 * Keeps the state of one game-flow screen in static fields that any code can read and write, so
 * the values belong to the class rather than to one object. The private decoder turns an entry of
 * a string table into text, using a key derived from three int arguments, and stores the result so
 * each entry is worked out once. clears() puts every static field back to its default value, the
 * two string arrays included. Decoding needs stringTable and decodedStrings to be assigned, so it
 * cannot be used after clears() until both are set again.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The class is final and all of its fields are static, so every instance of it sees the same
 * values. A reset goes through the static clears() rather than through any one object.
 */
public final class GameFlow extends BaseScreen4 implements Listener {

    /**
     * Static reference to an object of this class. clears() sets it back to null, so code that
     * reads it after a reset must handle null.
     */
    public static GameFlow instance;

    public static boolean paused;
    public static boolean confirmed;
    public static boolean flagB;
    public static boolean active2;
    public static boolean flagD;
    static boolean flagF;
    public static int indexB;

    public static byte state;
    public static byte slot;
    public static byte level;
    public static byte cursorIndex;

    public static Image image;
    public static Image barImage;

    public static String text;
    /**
     * The Vector fields are raw, untyped lists, so code reading them must cast each element.
     * clears() sets them to null rather than emptying them, so readers after a reset must check
     * for null.
     */
    public static Vector items;
    public static int count;
    public static byte pick;

    public static Actor selectedUnit;
    public static Vector unitList;
    public static byte pendingIndex;
    public static Vector itemsC;

    /**
     * As a short array, each stored value is limited to -32768 to 32767.
     */
    public static short[] coords;
    public static Vector entries;
    public static Vector itemList;
    static byte[] buffer;
    public static Actor localPlayer;
    public static int fromCell;
    public static int delay;
    public static int currentTurn;
    public static int countB;
    static long startTime;
    static Vector entries2;
    /**
     * Source entries for decodeString, indexed by the 16-bit value it derives from its key and
     * salt. Each entry that is used must hold at least one char, since its first char picks the
     * seed.
     */
    private static String[] stringTable;
    /**
     * Cache parallel to stringTable. A null slot means that entry has not been decoded yet, and a
     * filled slot is returned as is on every later call.
     */
    private static String[] decodedStrings;

    // Decodes an entry of the obfuscated string table once and caches the result.
    private static String decodeString(int key, int offset, int salt) {
        // The index keeps only the low 16 bits of key ^ salt ^ the constant, so it lies in 0 to
        // 65535 and both arrays must be long enough for it. For example, key 0x8527 with salt 0
        // gives index 0, because the low 16 bits of the constant are 0x8527.
        int index = (key ^ salt ^ 0xffff8527) & 0xffff;
        // Only the first call for an index decodes. Later calls return the cached string even if
        // they pass a different offset, so offset only affects the first decoding of each entry.
        if (decodedStrings[index] == null) {
            // toCharArray returns a new array, so the in-place XOR below leaves the table entry
            // itself unchanged.
            char[] chars = stringTable[index].toCharArray();
            int factor;
            // Only the low byte of the first char selects the case, so first chars that differ
            // above bit 7 get the same seed. The switch names cases 0 to 254 and the default
            // covers 255, so every possible byte yields a seed.
            switch (chars[0] & 0xff) {
                case 0:   factor = 178; break;
                case 1:   factor = 121; break;
                case 2:   factor = 189; break;
                case 3:   factor = 181; break;
                case 4:   factor = 119; break;
                case 5:   factor = 139; break;
                case 6:   factor = 101; break;
                case 7:   factor = 224; break;
                case 8:   factor = 91; break;
                case 9:   factor = 230; break;
                case 10:  factor = 123; break;
                case 11:  factor = 37; break;
                case 12:  factor = 95; break;
                case 13:  factor = 102; break;
                case 14:  factor = 150; break;
                case 15:  factor = 86; break;
                case 16:  factor = 191; break;
                case 17:  factor = 12; break;
                case 18:  factor = 144; break;
                case 19:  factor = 133; break;
                case 20:  factor = 137; break;
                case 21:  factor = 10; break;
                case 22:  factor = 205; break;
                case 23:  factor = 175; break;
                case 24:  factor = 89; break;
                case 25:  factor = 88; break;
                case 26:  factor = 163; break;
                case 27:  factor = 6; break;
                case 28:  factor = 90; break;
                case 29:  factor = 70; break;
                case 30:  factor = 203; break;
                case 31:  factor = 42; break;
                case 32:  factor = 35; break;
                case 33:  factor = 82; break;
                case 34:  factor = 199; break;
                case 35:  factor = 47; break;
                case 36:  factor = 85; break;
                case 37:  factor = 206; break;
                case 38:  factor = 18; break;
                case 39:  factor = 36; break;
                case 40:  factor = 242; break;
                case 41:  factor = 100; break;
                case 42:  factor = 235; break;
                case 43:  factor = 194; break;
                case 44:  factor = 92; break;
                case 45:  factor = 192; break;
                case 46:  factor = 84; break;
                case 47:  factor = 75; break;
                case 48:  factor = 107; break;
                case 49:  factor = 64; break;
                case 50:  factor = 195; break;
                case 51:  factor = 120; break;
                case 52:  factor = 58; break;
                case 53:  factor = 8; break;
                case 54:  factor = 98; break;
                case 55:  factor = 218; break;
                case 56:  factor = 113; break;
                case 57:  factor = 3; break;
                case 58:  factor = 149; break;
                case 59:  factor = 11; break;
                case 60:  factor = 23; break;
                case 61:  factor = 154; break;
                case 62:  factor = 15; break;
                case 63:  factor = 39; break;
                case 64:  factor = 197; break;
                case 65:  factor = 22; break;
                case 66:  factor = 81; break;
                case 67:  factor = 166; break;
                case 68:  factor = 236; break;
                case 69:  factor = 105; break;
                case 70:  factor = 232; break;
                case 71:  factor = 241; break;
                case 72:  factor = 87; break;
                case 73:  factor = 13; break;
                case 74:  factor = 74; break;
                case 75:  factor = 147; break;
                case 76:  factor = 57; break;
                case 77:  factor = 220; break;
                case 78:  factor = 14; break;
                case 79:  factor = 117; break;
                case 80:  factor = 135; break;
                case 81:  factor = 177; break;
                case 82:  factor = 25; break;
                case 83:  factor = 162; break;
                case 84:  factor = 59; break;
                case 85:  factor = 78; break;
                case 86:  factor = 79; break;
                case 87:  factor = 27; break;
                case 88:  factor = 171; break;
                case 89:  factor = 21; break;
                case 90:  factor = 245; break;
                case 91:  factor = 72; break;
                case 92:  factor = 227; break;
                case 93:  factor = 143; break;
                case 94:  factor = 38; break;
                case 95:  factor = 50; break;
                case 96:  factor = 127; break;
                case 97:  factor = 1; break;
                case 98:  factor = 109; break;
                case 99:  factor = 65; break;
                case 100: factor = 76; break;
                case 101: factor = 93; break;
                case 102: factor = 104; break;
                case 103: factor = 204; break;
                case 104: factor = 217; break;
                case 105: factor = 153; break;
                case 106: factor = 54; break;
                case 107: factor = 254; break;
                case 108: factor = 2; break;
                case 109: factor = 142; break;
                case 110: factor = 28; break;
                case 111: factor = 238; break;
                case 112: factor = 167; break;
                case 113: factor = 122; break;
                case 114: factor = 114; break;
                case 115: factor = 198; break;
                case 116: factor = 126; break;
                case 117: factor = 243; break;
                case 118: factor = 176; break;
                case 119: factor = 68; break;
                case 120: factor = 45; break;
                case 121: factor = 248; break;
                case 122: factor = 214; break;
                case 123: factor = 9; break;
                case 124: factor = 159; break;
                case 125: factor = 52; break;
                case 126: factor = 164; break;
                case 127: factor = 67; break;
                case 128: factor = 208; break;
                case 129: factor = 210; break;
                case 130: factor = 223; break;
                case 131: factor = 24; break;
                case 132: factor = 160; break;
                case 133: factor = 169; break;
                case 134: factor = 219; break;
                case 135: factor = 251; break;
                case 136: factor = 244; break;
                case 137: factor = 51; break;
                case 138: factor = 253; break;
                case 139: factor = 77; break;
                case 140: factor = 112; break;
                case 141: factor = 32; break;
                case 142: factor = 40; break;
                case 143: factor = 249; break;
                case 144: factor = 97; break;
                case 145: factor = 234; break;
                case 146: factor = 43; break;
                case 147: factor = 0; break;
                case 148: factor = 130; break;
                case 149: factor = 80; break;
                case 150: factor = 182; break;
                case 151: factor = 183; break;
                case 152: factor = 134; break;
                case 153: factor = 201; break;
                case 154: factor = 55; break;
                case 155: factor = 231; break;
                case 156: factor = 94; break;
                case 157: factor = 221; break;
                case 158: factor = 7; break;
                case 159: factor = 209; break;
                case 160: factor = 103; break;
                case 161: factor = 62; break;
                case 162: factor = 129; break;
                case 163: factor = 247; break;
                case 164: factor = 48; break;
                case 165: factor = 136; break;
                case 166: factor = 185; break;
                case 167: factor = 71; break;
                case 168: factor = 53; break;
                case 169: factor = 168; break;
                case 170: factor = 151; break;
                case 171: factor = 156; break;
                case 172: factor = 233; break;
                case 173: factor = 222; break;
                case 174: factor = 157; break;
                case 175: factor = 19; break;
                case 176: factor = 33; break;
                case 177: factor = 4; break;
                case 178: factor = 17; break;
                case 179: factor = 116; break;
                case 180: factor = 207; break;
                case 181: factor = 146; break;
                case 182: factor = 211; break;
                case 183: factor = 83; break;
                case 184: factor = 186; break;
                case 185: factor = 110; break;
                case 186: factor = 125; break;
                case 187: factor = 250; break;
                case 188: factor = 228; break;
                case 189: factor = 200; break;
                case 190: factor = 66; break;
                case 191: factor = 69; break;
                case 192: factor = 16; break;
                case 193: factor = 63; break;
                case 194: factor = 158; break;
                case 195: factor = 226; break;
                case 196: factor = 213; break;
                case 197: factor = 216; break;
                case 198: factor = 155; break;
                case 199: factor = 145; break;
                case 200: factor = 108; break;
                case 201: factor = 193; break;
                case 202: factor = 188; break;
                case 203: factor = 131; break;
                case 204: factor = 148; break;
                case 205: factor = 96; break;
                case 206: factor = 187; break;
                case 207: factor = 172; break;
                case 208: factor = 141; break;
                case 209: factor = 179; break;
                case 210: factor = 30; break;
                case 211: factor = 190; break;
                case 212: factor = 118; break;
                case 213: factor = 252; break;
                case 214: factor = 184; break;
                case 215: factor = 115; break;
                case 216: factor = 174; break;
                case 217: factor = 124; break;
                case 218: factor = 140; break;
                case 219: factor = 60; break;
                case 220: factor = 128; break;
                case 221: factor = 215; break;
                case 222: factor = 106; break;
                case 223: factor = 180; break;
                case 224: factor = 49; break;
                case 225: factor = 20; break;
                case 226: factor = 26; break;
                case 227: factor = 152; break;
                case 228: factor = 29; break;
                case 229: factor = 56; break;
                case 230: factor = 99; break;
                case 231: factor = 229; break;
                case 232: factor = 202; break;
                case 233: factor = 161; break;
                case 234: factor = 132; break;
                case 235: factor = 212; break;
                case 236: factor = 138; break;
                case 237: factor = 5; break;
                case 238: factor = 173; break;
                case 239: factor = 246; break;
                case 240: factor = 165; break;
                case 241: factor = 237; break;
                case 242: factor = 61; break;
                case 243: factor = 111; break;
                case 244: factor = 240; break;
                case 245: factor = 239; break;
                case 246: factor = 34; break;
                case 247: factor = 170; break;
                case 248: factor = 73; break;
                case 249: factor = 255; break;
                case 250: factor = 196; break;
                case 251: factor = 41; break;
                case 252: factor = 225; break;
                case 253: factor = 46; break;
                case 254: factor = 31; break;
                default:  factor = 44; break;
            }
            // seed is the value the switch picked for this entry, and it is subtracted from both
            // starting keys.
            int seed = factor;
            // offset and salt are combined once here, and the low 16 bits of the result set the
            // two starting keys.
            int mixed = offset ^ salt;
            // The even-position key starts at the low byte of mixed minus the seed, wrapped into 0
            // to 255. For mixed 0x0310 and a seed of 32, that is 16 - 32 = -16, and adding 256
            // gives 240.
            int lo = (mixed & 0xff) - seed;
            if (lo < 0) lo += 256;
            // The odd-position key uses bits 8 to 15 of mixed in the same way: with mixed 0x0310
            // and seed 32, 3 - 32 = -29 wraps to 227. Bits above 15 of offset ^ salt never reach
            // either key.
            int hi = (mixed & 0xffff) >>> 8;
            hi -= seed;
            if (hi < 0) hi += 256;
            // The whole array is decoded, first char included, so the char that chose the seed
            // also becomes part of the result.
            for (int j = 0; j < chars.length; j++) {
                // Even and odd positions use separate running keys, so each key changes only on
                // every second char.
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ lo);
                    // Rotates the 8-bit key left by 5 and mixes in the char just decoded, so each
                    // key depends on every earlier output at its parity. Starting from 240 (0xF0),
                    // the rotation gives 0x1E1E, whose low byte 0x1E is then XORed with the char.
                    lo = ((lo << 5) | (lo >>> 3)) ^ chars[j];
                    // Masking keeps the key in 0 to 255 by dropping the bits shifted past bit 7
                    // and any high bits of the char. Because the key never exceeds 255, each XOR
                    // alters only the low byte of a char.
                    lo &= 255;
                } else {
                    // Same step for odd positions using hi, which likewise alters only the low
                    // byte of each char.
                    chars[j] = (char) (chars[j] ^ hi);
                    hi = ((hi << 5) | (hi >>> 3)) ^ chars[j];
                    hi &= 255;
                }
            }
            // The decoded text is stored in the slot for this index, so a later call whose key and
            // salt map to the same index skips the loop.
            decodedStrings[index] = new String(chars);
        }
        return decodedStrings[index];
    }


    /**
     * Returns every static field to its default: references to null, numbers to 0 and flags to
     * false. Because stringTable and decodedStrings are nulled too, any cached decodings are
     * dropped. decodeString would throw a NullPointerException if called before both arrays are
     * assigned again.
     */
    public static void clears() {
        // Dropping the static reference lets the former object be garbage-collected, unless other
        // code still holds a reference to it.
        instance = null;

        state = 0;
        slot = 0;

        image = null;
        pick = 0;
        selectedUnit = null;
        pendingIndex = 0;

        text = null;
        barImage = null;
        items = null;
        count = 0;
        unitList = null;
        itemsC = null;
        entries = null;
        itemList = null;

        paused = false;
        flagB = false;
        active2 = false;
        flagD = false;
        indexB = 0;
        buffer = null;

        confirmed = false;
        level = 0;

        coords = null;
        localPlayer = null;

        cursorIndex = 0;
        fromCell = 0;
        delay = 0;

        currentTurn = 0;
        countB = 0;

        flagF = false;

        startTime = 0;
        entries2 = null;

        // The table and its cache are cleared together so they cannot go out of step. Any later
        // setup has to assign both before decoding.
        stringTable = null;
        decodedStrings = null;
    }
}
