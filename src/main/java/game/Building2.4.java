/*
 * Holds a large set of static fields (vectors, images, Sprite and Actor references, Menu objects,
 * bytes, counters and flags), together with a cached text lookup, for a final subclass of Layout.
 * Because every field is static, all code that reaches this class shares one copy of the state,
 * whichever object it goes through. decodeString turns a key and two seeds into a slot of an
 * encoded string table, decodes that slot once with two rolling byte keys, and keeps the text in a
 * parallel cache. clears puts every static field back to its default, including both tables, so
 * decodeString cannot run again until they are reassigned. superHandleKey passes key input to the
 * inherited handleKey.
 */
package game;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Final, so it cannot be subclassed. Its behaviour beyond the members shown comes from Layout.
 */
public final class Building2
    extends Layout {
    /**
     * A static reference of the class's own type. Any code reading it sees the same object, and
     * after clears it is null until assigned again, so readers must handle null.
     */
    public static Building2 instance;
    public static int currentAreaId;
    /**
     * Vector is the growable list available on CLDC, which has no ArrayList. Its methods are
     * synchronized. This and the other Vector fields start as null and are only created when code
     * assigns them.
     */
    public static Vector units;

    private static Vector slotList;
    public static Vector choices;
    public static Vector buttonList;
    public static Vector entries;
    public static Vector queueList;
    public static Vector armorSlots;
    public static Vector entities;
    /**
     * An array of Vector references. The array and each element are separate objects, so both the
     * array and every slot may be null and need a check before use.
     */
    public static Vector[] queues;
    /**
     * Array of javax.microedition.lcdui.Image references. Setting it to null in clears drops this
     * class's hold on the images, so the collector can reclaim them if nothing else refers to
     * them.
     */
    public static Image[] frameImages;
    public static String label;

    public static Image backgroundImage;

    public static Image cursorImage;
    public static Image overlayImage;

    /**
     * Sprite and Actor fields are plain references to objects made elsewhere. This class only
     * stores them and clears sets them to null.
     */
    public static Sprite cursorSprite;

    public static Sprite arrowSprite;

    public static Sprite cursor2;

    public static Sprite checkSprite;

    public static Sprite iconSet;
    public static Sprite heartSprite;

    public static int offsetY;
    public static int level;
    public static boolean dirty2;
    public static boolean musicOn;

    public static Actor cursor;
    public static Actor playerB;
    public static Actor boundsA;
    public static Actor boundsB;

    /**
     * A byte field holds -128 to 127. Values above 127 stored through a cast wrap to negative
     * numbers, which matters if this is compared against larger constants.
     */
    public static byte state;
    public static byte phase;
    private static int frameCounter2;
    private static int animTimer;
    public static int cameraX;
    public static int turnCount;
    private static int cameraY;

    /**
     * A two-dimensional byte array whose rows may differ in length or be null. Code indexing it
     * must check each row, not only the outer array.
     */
    private static byte[][] mapRows;
    /**
     * Six private Menu references, each null until assigned and reset to null by clears.
     */
    private static Menu menuA;
    private static Menu backgroundState;
    private static Menu attackMarker;
    private static Menu exitMenu;
    private static Menu helpMenu;
    private static Menu activeMenu;

    public static Player player;
    public static int pendingIndex;
    public static boolean locked;
    public static byte difficulty;
    public static byte mode;
    public static byte activeLayer;
    public static boolean dirty;

    public static int lives;
    public static int combo;

    public static int bestLevel;

    /**
     * A short field of 16 bits. Setting bit 15 makes the value negative, so tests on it should use
     * bit masks rather than comparisons.
     */
    public static short flags;
    public static int coinCount;

    public static int cycleCounter;

    public static int currentLevel;

    /**
     * Holds the encoded entries read by decodeString, one per slot. Slots are reached through the
     * computed index, not the caller's key directly, and each must hold at least one character
     * because the first one picks the table value.
     */
    private static String[] stringTable;
    /**
     * Cache that runs parallel to stringTable: slot i holds the decoded form of stringTable[i]
     * once it has been requested, and null before that. It must be at least as long as
     * stringTable, or a valid index into stringTable can overflow this array.
     */
    private static String[] altStringTable;

    /** Decodes an entry of the string table once and caches the result. */
    private static String decodeString(int key, int keySeedA, int keySeedB) {
        // Mixes the key with a constant and the second seed, then keeps 16 bits, so idx is always
        // 0 to 65535 and never negative. For example, key 0x109a with keySeedB 5 gives 0x109a ^
        // 0x109a ^ 5 = 5. An index past the end of either table throws
        // ArrayIndexOutOfBoundsException. A null table throws NullPointerException, which is what
        // happens after clears.
        final int idx = (key ^ 0x109a ^ keySeedB) & 0xffff;
        // The cache test uses the index alone, so the first successful call for a slot fixes the
        // text. Later calls that reach the same slot with a different keySeedA return that cached
        // string without decoding again.
        if (altStringTable[idx] == null) {
            // toCharArray gives a fresh array, so decoding in place below leaves the stored entry
            // in stringTable unchanged. An entry of length zero would make the src[0] read throw.
            char[] src = stringTable[idx].toCharArray();
            int cipherKey;
            // Uses the low eight bits of the first character to choose one value from a fixed
            // 256-entry table. Cases 0 to 254 are listed and the default covers the one remaining
            // value, 255, so cipherKey is set on every path and always lies in 0 to 255. The first
            // character still goes through the decoding loop below as well.
            switch (src[0] & 0xff) {
                case 0:
                    cipherKey = 219;
                    break;
                case 1:
                    cipherKey = 66;
                    break;
                case 2:
                    cipherKey = 207;
                    break;
                case 3:
                    cipherKey = 124;
                    break;
                case 4:
                    cipherKey = 111;
                    break;
                case 5:
                    cipherKey = 94;
                    break;
                case 6:
                    cipherKey = 247;
                    break;
                case 7:
                    cipherKey = 243;
                    break;
                case 8:
                    cipherKey = 135;
                    break;
                case 9:
                    cipherKey = 53;
                    break;
                case 10:
                    cipherKey = 116;
                    break;
                case 11:
                    cipherKey = 110;
                    break;
                case 12:
                    cipherKey = 195;
                    break;
                case 13:
                    cipherKey = 76;
                    break;
                case 14:
                    cipherKey = 100;
                    break;
                case 15:
                    cipherKey = 138;
                    break;
                case 16:
                    cipherKey = 140;
                    break;
                case 17:
                    cipherKey = 23;
                    break;
                case 18:
                    cipherKey = 104;
                    break;
                case 19:
                    cipherKey = 59;
                    break;
                case 20:
                    cipherKey = 56;
                    break;
                case 21:
                    cipherKey = 13;
                    break;
                case 22:
                    cipherKey = 4;
                    break;
                case 23:
                    cipherKey = 154;
                    break;
                case 24:
                    cipherKey = 196;
                    break;
                case 25:
                    cipherKey = 101;
                    break;
                case 26:
                    cipherKey = 72;
                    break;
                case 27:
                    cipherKey = 73;
                    break;
                case 28:
                    cipherKey = 106;
                    break;
                case 29:
                    cipherKey = 45;
                    break;
                case 30:
                    cipherKey = 33;
                    break;
                case 31:
                    cipherKey = 208;
                    break;
                case 32:
                    cipherKey = 205;
                    break;
                case 33:
                    cipherKey = 119;
                    break;
                case 34:
                    cipherKey = 35;
                    break;
                case 35:
                    cipherKey = 98;
                    break;
                case 36:
                    cipherKey = 144;
                    break;
                case 37:
                    cipherKey = 77;
                    break;
                case 38:
                    cipherKey = 123;
                    break;
                case 39:
                    cipherKey = 9;
                    break;
                case 40:
                    cipherKey = 156;
                    break;
                case 41:
                    cipherKey = 203;
                    break;
                case 42:
                    cipherKey = 178;
                    break;
                case 43:
                    cipherKey = 60;
                    break;
                case 44:
                    cipherKey = 102;
                    break;
                case 45:
                    cipherKey = 169;
                    break;
                case 46:
                    cipherKey = 20;
                    break;
                case 47:
                    cipherKey = 150;
                    break;
                case 48:
                    cipherKey = 246;
                    break;
                case 49:
                    cipherKey = 25;
                    break;
                case 50:
                    cipherKey = 153;
                    break;
                case 51:
                    cipherKey = 212;
                    break;
                case 52:
                    cipherKey = 64;
                    break;
                case 53:
                    cipherKey = 18;
                    break;
                case 54:
                    cipherKey = 61;
                    break;
                case 55:
                    cipherKey = 220;
                    break;
                case 56:
                    cipherKey = 148;
                    break;
                case 57:
                    cipherKey = 6;
                    break;
                case 58:
                    cipherKey = 172;
                    break;
                case 59:
                    cipherKey = 182;
                    break;
                case 60:
                    cipherKey = 233;
                    break;
                case 61:
                    cipherKey = 222;
                    break;
                case 62:
                    cipherKey = 221;
                    break;
                case 63:
                    cipherKey = 105;
                    break;
                case 64:
                    cipherKey = 130;
                    break;
                case 65:
                    cipherKey = 118;
                    break;
                case 66:
                    cipherKey = 166;
                    break;
                case 67:
                    cipherKey = 199;
                    break;
                case 68:
                    cipherKey = 155;
                    break;
                case 69:
                    cipherKey = 49;
                    break;
                case 70:
                    cipherKey = 24;
                    break;
                case 71:
                    cipherKey = 181;
                    break;
                case 72:
                    cipherKey = 62;
                    break;
                case 73:
                    cipherKey = 84;
                    break;
                case 74:
                    cipherKey = 174;
                    break;
                case 75:
                    cipherKey = 183;
                    break;
                case 76:
                    cipherKey = 74;
                    break;
                case 77:
                    cipherKey = 103;
                    break;
                case 78:
                    cipherKey = 27;
                    break;
                case 79:
                    cipherKey = 164;
                    break;
                case 80:
                    cipherKey = 160;
                    break;
                case 81:
                    cipherKey = 30;
                    break;
                case 82:
                    cipherKey = 52;
                    break;
                case 83:
                    cipherKey = 31;
                    break;
                case 84:
                    cipherKey = 214;
                    break;
                case 85:
                    cipherKey = 86;
                    break;
                case 86:
                    cipherKey = 83;
                    break;
                case 87:
                    cipherKey = 48;
                    break;
                case 88:
                    cipherKey = 210;
                    break;
                case 89:
                    cipherKey = 134;
                    break;
                case 90:
                    cipherKey = 192;
                    break;
                case 91:
                    cipherKey = 5;
                    break;
                case 92:
                    cipherKey = 161;
                    break;
                case 93:
                    cipherKey = 22;
                    break;
                case 94:
                    cipherKey = 113;
                    break;
                case 95:
                    cipherKey = 173;
                    break;
                case 96:
                    cipherKey = 149;
                    break;
                case 97:
                    cipherKey = 206;
                    break;
                case 98:
                    cipherKey = 151;
                    break;
                case 99:
                    cipherKey = 89;
                    break;
                case 100:
                    cipherKey = 180;
                    break;
                case 101:
                    cipherKey = 211;
                    break;
                case 102:
                    cipherKey = 121;
                    break;
                case 103:
                    cipherKey = 147;
                    break;
                case 104:
                    cipherKey = 117;
                    break;
                case 105:
                    cipherKey = 240;
                    break;
                case 106:
                    cipherKey = 225;
                    break;
                case 107:
                    cipherKey = 95;
                    break;
                case 108:
                    cipherKey = 93;
                    break;
                case 109:
                    cipherKey = 187;
                    break;
                case 110:
                    cipherKey = 128;
                    break;
                case 111:
                    cipherKey = 186;
                    break;
                case 112:
                    cipherKey = 79;
                    break;
                case 113:
                    cipherKey = 85;
                    break;
                case 114:
                    cipherKey = 2;
                    break;
                case 115:
                    cipherKey = 133;
                    break;
                case 116:
                    cipherKey = 165;
                    break;
                case 117:
                    cipherKey = 198;
                    break;
                case 118:
                    cipherKey = 90;
                    break;
                case 119:
                    cipherKey = 175;
                    break;
                case 120:
                    cipherKey = 112;
                    break;
                case 121:
                    cipherKey = 190;
                    break;
                case 122:
                    cipherKey = 108;
                    break;
                case 123:
                    cipherKey = 202;
                    break;
                case 124:
                    cipherKey = 82;
                    break;
                case 125:
                    cipherKey = 136;
                    break;
                case 126:
                    cipherKey = 15;
                    break;
                case 127:
                    cipherKey = 88;
                    break;
                case 128:
                    cipherKey = 14;
                    break;
                case 129:
                    cipherKey = 248;
                    break;
                case 130:
                    cipherKey = 185;
                    break;
                case 131:
                    cipherKey = 40;
                    break;
                case 132:
                    cipherKey = 252;
                    break;
                case 133:
                    cipherKey = 80;
                    break;
                case 134:
                    cipherKey = 241;
                    break;
                case 135:
                    cipherKey = 54;
                    break;
                case 136:
                    cipherKey = 236;
                    break;
                case 137:
                    cipherKey = 17;
                    break;
                case 138:
                    cipherKey = 223;
                    break;
                case 139:
                    cipherKey = 109;
                    break;
                case 140:
                    cipherKey = 177;
                    break;
                case 141:
                    cipherKey = 184;
                    break;
                case 142:
                    cipherKey = 145;
                    break;
                case 143:
                    cipherKey = 114;
                    break;
                case 144:
                    cipherKey = 51;
                    break;
                case 145:
                    cipherKey = 92;
                    break;
                case 146:
                    cipherKey = 132;
                    break;
                case 147:
                    cipherKey = 189;
                    break;
                case 148:
                    cipherKey = 235;
                    break;
                case 149:
                    cipherKey = 36;
                    break;
                case 150:
                    cipherKey = 213;
                    break;
                case 151:
                    cipherKey = 65;
                    break;
                case 152:
                    cipherKey = 143;
                    break;
                case 153:
                    cipherKey = 67;
                    break;
                case 154:
                    cipherKey = 16;
                    break;
                case 155:
                    cipherKey = 179;
                    break;
                case 156:
                    cipherKey = 28;
                    break;
                case 157:
                    cipherKey = 42;
                    break;
                case 158:
                    cipherKey = 146;
                    break;
                case 159:
                    cipherKey = 242;
                    break;
                case 160:
                    cipherKey = 218;
                    break;
                case 161:
                    cipherKey = 245;
                    break;
                case 162:
                    cipherKey = 99;
                    break;
                case 163:
                    cipherKey = 39;
                    break;
                case 164:
                    cipherKey = 122;
                    break;
                case 165:
                    cipherKey = 63;
                    break;
                case 166:
                    cipherKey = 115;
                    break;
                case 167:
                    cipherKey = 244;
                    break;
                case 168:
                    cipherKey = 70;
                    break;
                case 169:
                    cipherKey = 229;
                    break;
                case 170:
                    cipherKey = 176;
                    break;
                case 171:
                    cipherKey = 226;
                    break;
                case 172:
                    cipherKey = 68;
                    break;
                case 173:
                    cipherKey = 152;
                    break;
                case 174:
                    cipherKey = 228;
                    break;
                case 175:
                    cipherKey = 71;
                    break;
                case 176:
                    cipherKey = 57;
                    break;
                case 177:
                    cipherKey = 21;
                    break;
                case 178:
                    cipherKey = 171;
                    break;
                case 179:
                    cipherKey = 120;
                    break;
                case 180:
                    cipherKey = 200;
                    break;
                case 181:
                    cipherKey = 126;
                    break;
                case 182:
                    cipherKey = 170;
                    break;
                case 183:
                    cipherKey = 41;
                    break;
                case 184:
                    cipherKey = 234;
                    break;
                case 185:
                    cipherKey = 43;
                    break;
                case 186:
                    cipherKey = 55;
                    break;
                case 187:
                    cipherKey = 50;
                    break;
                case 188:
                    cipherKey = 168;
                    break;
                case 189:
                    cipherKey = 162;
                    break;
                case 190:
                    cipherKey = 44;
                    break;
                case 191:
                    cipherKey = 10;
                    break;
                case 192:
                    cipherKey = 255;
                    break;
                case 193:
                    cipherKey = 37;
                    break;
                case 194:
                    cipherKey = 201;
                    break;
                case 195:
                    cipherKey = 34;
                    break;
                case 196:
                    cipherKey = 224;
                    break;
                case 197:
                    cipherKey = 157;
                    break;
                case 198:
                    cipherKey = 129;
                    break;
                case 199:
                    cipherKey = 38;
                    break;
                case 200:
                    cipherKey = 167;
                    break;
                case 201:
                    cipherKey = 215;
                    break;
                case 202:
                    cipherKey = 254;
                    break;
                case 203:
                    cipherKey = 209;
                    break;
                case 204:
                    cipherKey = 238;
                    break;
                case 205:
                    cipherKey = 193;
                    break;
                case 206:
                    cipherKey = 141;
                    break;
                case 207:
                    cipherKey = 47;
                    break;
                case 208:
                    cipherKey = 46;
                    break;
                case 209:
                    cipherKey = 3;
                    break;
                case 210:
                    cipherKey = 239;
                    break;
                case 211:
                    cipherKey = 19;
                    break;
                case 212:
                    cipherKey = 75;
                    break;
                case 213:
                    cipherKey = 253;
                    break;
                case 214:
                    cipherKey = 137;
                    break;
                case 215:
                    cipherKey = 69;
                    break;
                case 216:
                    cipherKey = 87;
                    break;
                case 217:
                    cipherKey = 131;
                    break;
                case 218:
                    cipherKey = 216;
                    break;
                case 219:
                    cipherKey = 251;
                    break;
                case 220:
                    cipherKey = 0;
                    break;
                case 221:
                    cipherKey = 7;
                    break;
                case 222:
                    cipherKey = 227;
                    break;
                case 223:
                    cipherKey = 125;
                    break;
                case 224:
                    cipherKey = 11;
                    break;
                case 225:
                    cipherKey = 217;
                    break;
                case 226:
                    cipherKey = 191;
                    break;
                case 227:
                    cipherKey = 78;
                    break;
                case 228:
                    cipherKey = 163;
                    break;
                case 229:
                    cipherKey = 230;
                    break;
                case 230:
                    cipherKey = 197;
                    break;
                case 231:
                    cipherKey = 58;
                    break;
                case 232:
                    cipherKey = 237;
                    break;
                case 233:
                    cipherKey = 158;
                    break;
                case 234:
                    cipherKey = 29;
                    break;
                case 235:
                    cipherKey = 139;
                    break;
                case 236:
                    cipherKey = 12;
                    break;
                case 237:
                    cipherKey = 96;
                    break;
                case 238:
                    cipherKey = 188;
                    break;
                case 239:
                    cipherKey = 142;
                    break;
                case 240:
                    cipherKey = 1;
                    break;
                case 241:
                    cipherKey = 232;
                    break;
                case 242:
                    cipherKey = 231;
                    break;
                case 243:
                    cipherKey = 249;
                    break;
                case 244:
                    cipherKey = 107;
                    break;
                case 245:
                    cipherKey = 81;
                    break;
                case 246:
                    cipherKey = 194;
                    break;
                case 247:
                    cipherKey = 91;
                    break;
                case 248:
                    cipherKey = 26;
                    break;
                case 249:
                    cipherKey = 97;
                    break;
                case 250:
                    cipherKey = 159;
                    break;
                case 251:
                    cipherKey = 250;
                    break;
                case 252:
                    cipherKey = 8;
                    break;
                case 253:
                    cipherKey = 32;
                    break;
                case 254:
                    cipherKey = 204;
                    break;
                // Reached only when the low byte of the first character is 255, because the mask
                // leaves no other value outside the listed cases.
                default:
                    cipherKey = 127;
                    break;
            }

            // The table value is subtracted from both bytes of the combined seed, so the same
            // seeds give different starting keys for entries whose first characters differ.
            int v1 = cipherKey;
            // XORing the two seeds and keeping 16 bits yields one key byte from each half. With
            // keySeedA 0x1234 and keySeedB 0, k is 0x1234: the low byte 0x34 feeds key0 and the
            // high byte 0x12 feeds key1.
            int k = (keySeedA ^ keySeedB) & 0xffff;
            // Subtraction can go below zero, for instance a low byte of 10 with a table value of
            // 20 gives -10. Adding 256 below brings that back to 246, which keeps key0 a single
            // byte, 0 to 255.
            int key0 = (k & 255) - v1;
            if (key0 < 0) {
                key0 += 256;
            }

            // k is at most 0xffff, so k >>> 8 is 0 to 255 and the same single wrap keeps key1 in 0
            // to 255.
            int key1 = (k >>> 8) - v1;
            if (key1 < 0) {
                key1 += 256;
            }

            // Characters must be handled strictly in order from index 0, because each key is
            // updated from the character it just decoded. Decoding a later position needs every
            // earlier position with the same parity already done.
            for (int i = 0; i < src.length; ++i) {
                // Even positions use key0 and odd positions key1, giving two independent key
                // streams that step in turn. A one-character entry only ever uses key0.
                if (i % 2 == 0) {
                    // The key is below 256, so only the low eight bits of the character change;
                    // any higher bits pass through to the output unchanged.
                    src[i] = (char) (src[i] ^ key0);
                    // Rotates key0 right by three bits within eight bits, then XORs in the decoded
                    // character and masks to a byte. For key0 = 246 (11110110): 246 >>> 3 = 30 and
                    // 246 << 5 = 7872, their OR masked gives 222 (11011110), which is then XORed
                    // with the character's low byte. Without the mask the left shift would carry
                    // bits past eight and the key would start altering high character bits.
                    key0 = ((key0 >>> 3 | key0 << 5) ^ src[i]) & 0xff;
                } else {
                    // Same XOR step as the even branch, but on the odd-position stream, so key1
                    // evolves only from odd-position characters.
                    src[i] = (char) (src[i] ^ key1);
                    // The same byte rotation and feedback as for key0, applied to key1 with the
                    // odd-position decoded character.
                    key1 = ((key1 >>> 3 | key1 << 5) ^ src[i]) & 0xff;
                }
            }

            // Stores the decoded text so every later call for this index skips the table lookup
            // and the loop. Nothing here removes an entry, so a slot stays decoded until clears
            // drops the whole cache.
            altStringTable[idx] = new String(src);
        }

        // Returns the cached string, whether it was just built or stored by an earlier call. Two
        // calls for one slot therefore return the same String object.
        return altStringTable[idx];
    }


    /**
     * Resets every static field of the class to its default: references to null, numbers to zero,
     * booleans to false. After this, any method that dereferences these fields, decodeString
     * included, throws NullPointerException until the fields are set again. The state is shared by
     * all users of the class, so calling it affects every caller at once.
     */
    public static void clears() {
        instance = null;
        currentAreaId = 0;
        units = null;
        slotList = null;
        choices = null;
        buttonList = null;
        entries = null;
        queueList = null;
        armorSlots = null;
        entities = null;
        queues = null;
        frameImages = null;
        label = null;
        backgroundImage = null;
        cursorImage = null;
        overlayImage = null;
        cursorSprite = null;
        arrowSprite = null;
        cursor2 = null;
        checkSprite = null;
        iconSet = null;
        heartSprite = null;
        offsetY = 0;
        level = 0;
        dirty2 = false;
        musicOn = false;
        cursor = null;
        playerB = null;
        boundsA = null;
        boundsB = null;
        state = 0;
        phase = 0;
        frameCounter2 = 0;
        animTimer = 0;
        cameraX = 0;
        turnCount = 0;
        cameraY = 0;
        mapRows = null;
        menuA = null;
        backgroundState = null;
        attackMarker = null;
        exitMenu = null;
        helpMenu = null;
        activeMenu = null;
        player = null;
        pendingIndex = 0;
        locked = false;
        difficulty = 0;
        mode = 0;
        activeLayer = 0;
        dirty = false;
        lives = 0;
        combo = 0;
        bestLevel = 0;
        flags = 0;
        coinCount = 0;
        cycleCounter = 0;
        currentLevel = 0;
        // Dropping both tables discards all cached decoded text as well as the encoded entries.
        // Restoring them later requires assigning a fresh cache array too, or decodeString fails
        // on its first null check.
        stringTable = null;
        altStringTable = null;
    }

    /**
     * Calls the superclass handleKey with the same three arguments. Being private, it is reachable
     * only from inside this class. It gives that code a direct route to the inherited key handling
     * that skips any handleKey this class itself defines.
     */
    private void superHandleKey(char keyChar, int value, short code) {
        super.handleKey(keyChar, value, code);
    }
}
