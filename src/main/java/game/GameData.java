/*
 * Keeps the game's catalogue in static fields and in the record store: image slots with a version
 * per slot, animation effects indexed by id, sprites, zones, items, links and paths, plus a cache
 * of frames fetched on demand. loadArea starts a round: it restores stored versions, loads what is
 * stored, and asks Commander for each image, effect table or data blob that is missing or out of
 * date, counting every request in pending. storeImage, loadEffects and loadData handle the
 * replies; each lowers pending, parses and persists its payload, and calls loadingFinished once
 * pending reaches zero. Record names come from decodeString, which unpacks the string table that
 * initStrings builds when the class loads.
 */
package game;

import game.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static, so there is one catalogue per application; after clears, initStrings must
 * run again before the class is used.
 */
public final class GameData
{
    /**
     * Number of image slots whose versions are held in slots; it is stored as one signed byte, so
     * a count above 127 reads back negative.
     */
    private static byte      count;
    /**
     * Version per image slot, indexed by slot; storeImage records a version only after that
     * image's bytes were written to the store.
     */
    private static short    slots[];
    /**
     * Holds the version of the stored effect table: loadArea compares it with effectsVersion, and
     * saveState and writeStates persist it.
     */
    private static int    baseIndex;
    /**
     * Holds the version of the stored data blob, compared with dataVersion in loadArea; it is set
     * to -1 when no slot state exists so that a real version differs.
     */
    private static int     checksum;
    /**
     * Effects placed at the index equal to their id, with null at ids the table did not contain.
     */
    public static Scene    effects[];
    /**
     * Base sprites followed by extra (npc) sprites, in the order parseData read them.
     */
    public static Entity2   sprites[];
    /**
     * One image per slot, filled from the store or by storeImage as replies arrive; a slot stays
     * null until then.
     */
    public static Image      images[];
    private static ItemSlot  zones[];
    public static Vector     items;
    public static Vector     links;
    public static Vector     paths;
    /**
     * Frames keyed by the decimal string of their frame id, filled by getEntry and thinned by
     * evictStale.
     */
    public static Hashtable  cache;
    /**
     * Count of outstanding requests to Commander in the current round; -1 means no round is
     * running, 0 means every reply has arrived.
     */
    public static int        pending;

    /**
     * Packed entries produced by initStrings, one per string index.
     */
    private static String  strings[];
    /**
     * Decoded text cached by index, so each entry is decoded once.
     */
    private static String decoded[];

    /**
     * Unpacks the string table and resets the catalogue collections; the static initialiser calls
     * it, and it must be called again after clears before decodeString is used.
     */
    public static void initStrings()
    {
        String encoded[] = new String[25];
        // Number of entries written to encoded so far; encoded has room for 25.
        int stored     = 0;
        String buf     = "";
        int remaining  = buf.length();
        // Length of the current chunk: the first chunk of each packed source has a fixed length,
        // later chunks take theirs from the char that precedes them.
        int chunkLen   = 13;
        // Starts at -1 so the increment at the top of the loop lands on the first char; after that
        // each increment steps over the length char in front of the next chunk.
        int offset     = -1;
        boolean lastPart = false;

        // the packed text is a run of chunks, each one preceded by its length
        while (true)
        {
            offset++;
            char[] arr = buf.substring(offset, offset + chunkLen).toCharArray();
            int i = 0;

            // Undoes the per-char mask: the position modulo 7 picks one of seven fixed key chars,
            // so positions 0, 7 and 14 use the same key.
            do
            {
                switch (i % 7)
                {
                case 0:
                    arr[i] = (char)(arr[i] ^ '+');
                    break;
                case 1:
                    arr[i] = (char)(arr[i] ^ '3');
                    break;
                case 2:
                    arr[i] = (char)(arr[i] ^ '0');
                    break;
                case 3:
                    arr[i] = (char)(arr[i] ^ ';');
                    break;
                case 4:
                    arr[i] = (char)(arr[i] ^ '\021');
                    break;
                case 5:
                    arr[i] = (char)(arr[i] ^ 'D');
                    break;
                default:
                    arr[i] = (char)(arr[i] ^ '@');
                    break;
                }

                i++;
            }
            while (i < arr.length);

            encoded[stored++] = new String(arr);
            // Moves past the chunk just decoded, onto the length char of the next one.
            offset += chunkLen;

            // While the offset is still inside the current source, the char there is the next
            // chunk's length; a char with value 9 makes the next chunk 9 chars long.
            if (offset < remaining)
            {
                chunkLen = buf.charAt(offset);
            } else if (!lastPart)
            {
                // When the first source runs out the loop switches once to the second source,
                // whose first chunk is 18 chars; lastPart prevents a third switch.
                buf       = "";
                remaining = buf.length();
                chunkLen  = 18;
                offset    = -1;
                lastPart  = true;
            } else
            {
                // The loop ends only after the second source is also exhausted.
                break;
            }
        }

        // decodeString reads strings[id] without a null check, so every index it is asked for must
        // have been filled above.
        strings = encoded;
        decoded = new String[25];
        items        = new Vector();
        links        = new Vector();
        paths        = new Vector();
        cache        = new Hashtable();
        // -1 marks that no loading round has started yet.
        pending      = -1;
    }

    /**
     * Returns the text for a mixed id, decoding it on first use and serving the cached copy after
     * that. The table index is id ^ seed ^ 0x21c1 cut to 16 bits, and it must land in 0..24 or the
     * array access throws.
     */
    private static String decodeString(int id, int mask, int seed)
    {
        id = id ^ seed ^ 0x21c1;
        id &= 65535;

        // The cache is keyed by index alone, so a later call that maps to the same index gets the
        // cached text even if it passes a different mask.
        if (decoded[id] == null)
        {
            char[] chars = strings[id].toCharArray();
            int xor;

            // The low byte of the first char selects a per-string offset from a fixed 256-entry
            // table; the offset is subtracted from both running keys below.
            switch (chars[0] & 255)
            {
            case 0:
                xor = 175;
                break;
            case 1:
                xor = 101;
                break;
            case 2:
                xor = 148;
                break;
            case 3:
                xor = 230;
                break;
            case 4:
                xor = 85;
                break;
            case 5:
                xor = 87;
                break;
            case 6:
                xor = 162;
                break;
            case 7:
                xor = 190;
                break;
            case 8:
                xor = 231;
                break;
            case 9:
                xor = 108;
                break;
            case 10:
                xor = 198;
                break;
            case 11:
                xor = 91;
                break;
            case 12:
                xor = 97;
                break;
            case 13:
                xor = 120;
                break;
            case 14:
                xor = 68;
                break;
            case 15:
                xor = 37;
                break;
            case 16:
                xor = 172;
                break;
            case 17:
                xor = 236;
                break;
            case 18:
                xor = 115;
                break;
            case 19:
                xor = 222;
                break;
            case 20:
                xor = 166;
                break;
            case 21:
                xor = 226;
                break;
            case 22:
                xor = 83;
                break;
            case 23:
                xor = 185;
                break;
            case 24:
                xor = 251;
                break;
            case 25:
                xor = 116;
                break;
            case 26:
                xor = 106;
                break;
            case 27:
                xor = 1;
                break;
            case 28:
                xor = 187;
                break;
            case 29:
                xor = 214;
                break;
            case 30:
                xor = 174;
                break;
            case 31:
                xor = 0;
                break;
            case 32:
                xor = 67;
                break;
            case 33:
                xor = 207;
                break;
            case 34:
                xor = 179;
                break;
            case 35:
                xor = 66;
                break;
            case 36:
                xor = 76;
                break;
            case 37:
                xor = 26;
                break;
            case 38:
                xor = 20;
                break;
            case 39:
                xor = 244;
                break;
            case 40:
                xor = 40;
                break;
            case 41:
                xor = 216;
                break;
            case 42:
                xor = 173;
                break;
            case 43:
                xor = 123;
                break;
            case 44:
                xor = 167;
                break;
            case 45:
                xor = 160;
                break;
            case 46:
                xor = 89;
                break;
            case 47:
                xor = 70;
                break;
            case 48:
                xor = 92;
                break;
            case 49:
                xor = 140;
                break;
            case 50:
                xor = 153;
                break;
            case 51:
                xor = 109;
                break;
            case 52:
                xor = 141;
                break;
            case 53:
                xor = 229;
                break;
            case 54:
                xor = 34;
                break;
            case 55:
                xor = 197;
                break;
            case 56:
                xor = 131;
                break;
            case 57:
                xor = 81;
                break;
            case 58:
                xor = 29;
                break;
            case 59:
                xor = 27;
                break;
            case 60:
                xor = 217;
                break;
            case 61:
                xor = 62;
                break;
            case 62:
                xor = 133;
                break;
            case 63:
                xor = 41;
                break;
            case 64:
                xor = 234;
                break;
            case 65:
                xor = 246;
                break;
            case 66:
                xor = 90;
                break;
            case 67:
                xor = 193;
                break;
            case 68:
                xor = 169;
                break;
            case 69:
                xor = 213;
                break;
            case 70:
                xor = 107;
                break;
            case 71:
                xor = 224;
                break;
            case 72:
                xor = 143;
                break;
            case 73:
                xor = 144;
                break;
            case 74:
                xor = 159;
                break;
            case 75:
                xor = 228;
                break;
            case 76:
                xor = 195;
                break;
            case 77:
                xor = 57;
                break;
            case 78:
                xor = 238;
                break;
            case 79:
                xor = 122;
                break;
            case 80:
                xor = 252;
                break;
            case 81:
                xor = 129;
                break;
            case 82:
                xor = 151;
                break;
            case 83:
                xor = 145;
                break;
            case 84:
                xor = 219;
                break;
            case 85:
                xor = 46;
                break;
            case 86:
                xor = 146;
                break;
            case 87:
                xor = 13;
                break;
            case 88:
                xor = 100;
                break;
            case 89:
                xor = 125;
                break;
            case 90:
                xor = 88;
                break;
            case 91:
                xor = 4;
                break;
            case 92:
                xor = 64;
                break;
            case 93:
                xor = 63;
                break;
            case 94:
                xor = 56;
                break;
            case 95:
                xor = 117;
                break;
            case 96:
                xor = 114;
                break;
            case 97:
                xor = 188;
                break;
            case 98:
                xor = 164;
                break;
            case 99:
                xor = 118;
                break;
            case 100:
                xor = 177;
                break;
            case 101:
                xor = 112;
                break;
            case 102:
                xor = 22;
                break;
            case 103:
                xor = 2;
                break;
            case 104:
                xor = 225;
                break;
            case 105:
                xor = 186;
                break;
            case 106:
                xor = 82;
                break;
            case 107:
                xor = 248;
                break;
            case 108:
                xor = 99;
                break;
            case 109:
                xor = 36;
                break;
            case 110:
                xor = 12;
                break;
            case 111:
                xor = 16;
                break;
            case 112:
                xor = 149;
                break;
            case 113:
                xor = 113;
                break;
            case 114:
                xor = 240;
                break;
            case 115:
                xor = 249;
                break;
            case 116:
                xor = 130;
                break;
            case 117:
                xor = 77;
                break;
            case 118:
                xor = 218;
                break;
            case 119:
                xor = 69;
                break;
            case 120:
                xor = 60;
                break;
            case 121:
                xor = 11;
                break;
            case 122:
                xor = 237;
                break;
            case 123:
                xor = 241;
                break;
            case 124:
                xor = 32;
                break;
            case 125:
                xor = 86;
                break;
            case 126:
                xor = 84;
                break;
            case 127:
                xor = 204;
                break;
            case 128:
                xor = 206;
                break;
            case 129:
                xor = 208;
                break;
            case 130:
                xor = 121;
                break;
            case 131:
                xor = 135;
                break;
            case 132:
                xor = 96;
                break;
            case 133:
                xor = 221;
                break;
            case 134:
                xor = 212;
                break;
            case 135:
                xor = 104;
                break;
            case 136:
                xor = 47;
                break;
            case 137:
                xor = 203;
                break;
            case 138:
                xor = 17;
                break;
            case 139:
                xor = 156;
                break;
            case 140:
                xor = 38;
                break;
            case 141:
                xor = 210;
                break;
            case 142:
                xor = 44;
                break;
            case 143:
                xor = 189;
                break;
            case 144:
                xor = 73;
                break;
            case 145:
                xor = 124;
                break;
            case 146:
                xor = 211;
                break;
            case 147:
                xor = 168;
                break;
            case 148:
                xor = 136;
                break;
            case 149:
                xor = 250;
                break;
            case 150:
                xor = 79;
                break;
            case 151:
                xor = 103;
                break;
            case 152:
                xor = 235;
                break;
            case 153:
                xor = 242;
                break;
            case 154:
                xor = 152;
                break;
            case 155:
                xor = 134;
                break;
            case 156:
                xor = 181;
                break;
            case 157:
                xor = 119;
                break;
            case 158:
                xor = 137;
                break;
            case 159:
                xor = 220;
                break;
            case 160:
                xor = 71;
                break;
            case 161:
                xor = 24;
                break;
            case 162:
                xor = 43;
                break;
            case 163:
                xor = 59;
                break;
            case 164:
                xor = 183;
                break;
            case 165:
                xor = 31;
                break;
            case 166:
                xor = 215;
                break;
            case 167:
                xor = 9;
                break;
            case 168:
                xor = 54;
                break;
            case 169:
                xor = 5;
                break;
            case 170:
                xor = 111;
                break;
            case 171:
                xor = 139;
                break;
            case 172:
                xor = 161;
                break;
            case 173:
                xor = 132;
                break;
            case 174:
                xor = 200;
                break;
            case 175:
                xor = 33;
                break;
            case 176:
                xor = 165;
                break;
            case 177:
                xor = 35;
                break;
            case 178:
                xor = 128;
                break;
            case 179:
                xor = 247;
                break;
            case 180:
                xor = 182;
                break;
            case 181:
                xor = 223;
                break;
            case 182:
                xor = 158;
                break;
            case 183:
                xor = 201;
                break;
            case 184:
                xor = 126;
                break;
            case 185:
                xor = 78;
                break;
            case 186:
                xor = 196;
                break;
            case 187:
                xor = 155;
                break;
            case 188:
                xor = 176;
                break;
            case 189:
                xor = 94;
                break;
            case 190:
                xor = 95;
                break;
            case 191:
                xor = 72;
                break;
            case 192:
                xor = 49;
                break;
            case 193:
                xor = 50;
                break;
            case 194:
                xor = 138;
                break;
            case 195:
                xor = 243;
                break;
            case 196:
                xor = 19;
                break;
            case 197:
                xor = 157;
                break;
            case 198:
                xor = 184;
                break;
            case 199:
                xor = 150;
                break;
            case 200:
                xor = 205;
                break;
            case 201:
                xor = 45;
                break;
            case 202:
                xor = 98;
                break;
            case 203:
                xor = 53;
                break;
            case 204:
                xor = 65;
                break;
            case 205:
                xor = 110;
                break;
            case 206:
                xor = 199;
                break;
            case 207:
                xor = 170;
                break;
            case 208:
                xor = 233;
                break;
            case 209:
                xor = 15;
                break;
            case 210:
                xor = 8;
                break;
            case 211:
                xor = 7;
                break;
            case 212:
                xor = 6;
                break;
            case 213:
                xor = 23;
                break;
            case 214:
                xor = 52;
                break;
            case 215:
                xor = 55;
                break;
            case 216:
                xor = 18;
                break;
            case 217:
                xor = 194;
                break;
            case 218:
                xor = 239;
                break;
            case 219:
                xor = 255;
                break;
            case 220:
                xor = 245;
                break;
            case 221:
                xor = 58;
                break;
            case 222:
                xor = 30;
                break;
            case 223:
                xor = 3;
                break;
            case 224:
                xor = 102;
                break;
            case 225:
                xor = 142;
                break;
            case 226:
                xor = 178;
                break;
            case 227:
                xor = 163;
                break;
            case 228:
                xor = 80;
                break;
            case 229:
                xor = 147;
                break;
            case 230:
                xor = 21;
                break;
            case 231:
                xor = 93;
                break;
            case 232:
                xor = 75;
                break;
            case 233:
                xor = 191;
                break;
            case 234:
                xor = 39;
                break;
            case 235:
                xor = 105;
                break;
            case 236:
                xor = 42;
                break;
            case 237:
                xor = 74;
                break;
            case 238:
                xor = 180;
                break;
            case 239:
                xor = 51;
                break;
            case 240:
                xor = 254;
                break;
            case 241:
                xor = 154;
                break;
            case 242:
                xor = 25;
                break;
            case 243:
                xor = 127;
                break;
            case 244:
                xor = 10;
                break;
            case 245:
                xor = 209;
                break;
            case 246:
                xor = 253;
                break;
            case 247:
                xor = 61;
                break;
            case 248:
                xor = 14;
                break;
            case 249:
                xor = 48;
                break;
            case 250:
                xor = 227;
                break;
            case 251:
                xor = 28;
                break;
            case 252:
                xor = 192;
                break;
            case 253:
                xor = 202;
                break;
            case 254:
                xor = 171;
                break;
            default:
                xor = 232;
                break;
            }

            // Even-position key: the low byte of mask ^ seed minus the table offset, wrapped into
            // 0..255; a low byte of 10 with an offset of 30 gives -20, which becomes 236.
            int evenKey = (mask ^ seed) & 255;
            evenKey -= xor;

            if (evenKey < 0)
            {
                evenKey += 256;
            }

            // Odd-position key: the second byte of mask ^ seed, with the same subtraction and
            // wrap.
            int oddKey = (((mask ^ seed) & 65535) >>> 8) - xor;

            if (oddKey < 0)
            {
                oddKey += 256;
            }

            // Two running keys alternate over the chars. After each char is unmasked, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded char, so each char
            // depends on all earlier chars of the same parity; a key of 1 rotates to 32 before the
            // XOR.
            for (int n = 0; n < chars.length; n++)
            {
                if (n % 2 == 0)
                {
                    chars[n] = (char)(chars[n] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 255;
                } else
                {
                    chars[n] = (char)(chars[n] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 255;
                }
            }

            // Only the decoded text is cached; strings[id] stays packed.
            decoded[id] = new String(chars);
        }

        return decoded[id];
    }

    /**
     * Marks that no round is running; loadArea sets pending back to 0 when the next round starts.
     */
    public static void resetPending()
    {
        pending = -1;
    }

    /**
     * Starts a loading round for imageCount image slots whose current versions are in imageSlots.
     * It restores what the store holds, then requests each image, the effect table and the data
     * blob when it is missing or its version differs, adding one to pending per request; if
     * nothing needed requesting it reports completion at once. imageSlots must hold at least
     * imageCount entries.
     */
    public static void loadArea(byte imageCount, short imageSlots[], int effectsVersion, char keyHigh, char keyMid, int dataVersion, int keyLow)
    {
        // Packs the keys into one 64-bit value: keyHigh in bits 48 to 63, keyMid in bits 32 to 47
        // and keyLow in bits 0 to 31; the shift pairs drop sign bits and higher bits before the
        // OR.
        long rand = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;

        // split the packed key into the arguments of the calls below
        long recordMix = rand ^ 0x49fbc1a0910fL;
        // recordMix gives its upper 32 bits as the key and its lower 32 bits as the seed; each
        // other group XORs its own constant and slices 8-, 16-, 32- or 48-bit fields the same way,
        // with << followed by >>> isolating a middle field.
        long recordKey = recordMix >>> 32;
        int recordSeed = (int)(recordMix << 32 >>> 32);
        long effectsMix = rand ^ 0x6102e2f87a70L;
        long effectsKey = effectsMix >>> 16;
        int effectsTag = (int)(effectsMix << 48 >>> 48);
        long stateMix = rand ^ 0x5721570c5e1fL;
        int stateKey = (int)(stateMix >>> 32);
        int stateTag = (int)(stateMix << 32 >>> 48);
        int stateSalt = (int)(stateMix << 48 >>> 48);
        long dataMix = rand ^ 0x3edb92580156L;
        long dataKey = dataMix >>> 32;
        int dataSeed = (int)(dataMix << 32 >>> 32);
        long storedMix = rand ^ 0x2d6212d61a1bL;
        int storedKey = (int)(storedMix >>> 32);
        int storedTag = (int)(storedMix << 32 >>> 48);
        int storedSalt = (int)(storedMix << 48 >>> 48);
        long deleteMix = rand ^ 0x361243b98d0cL;
        int deleteTag = (int)(deleteMix >>> 48);
        long deleteKey = deleteMix << 16 >>> 16;
        long finishMix = rand ^ 0x29286512ae45L;
        int finishTag = (int)(finishMix >>> 48);
        long finishKey = finishMix << 16 >>> 16;
        long imageMix = rand ^ 0x63fb0fbad3e6L;
        int imageTag = (int)(imageMix >>> 56);
        int imageKey = (int)(imageMix << 8 >>> 32);
        int imageSalt = (int)(imageMix << 40 >>> 40);
        long requestMix = rand ^ 0x1dfd0677104L;
        long requestKey = requestMix >>> 8;
        int requestTag = (int)(requestMix << 56 >>> 56);
        long commitMix = rand ^ 0x1fdd4b73c098L;
        int commitTag = (int)(commitMix >>> 48);
        int commitKey = (int)(commitMix << 16 >>> 48);
        int commitSalt = (int)(commitMix << 32 >>> 32);

        byte d[];

        // The stored record holds the data version and then the effect version, and a record too
        // short to read is deleted; when readRecord gives null both fields keep their earlier
        // values.
        if ((d = MathUtil.readRecord(recordKey, decodeString(1731068717, 1731090078, (int)rand), recordSeed)) != null)
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(d);
            DataInputStream is = new DataInputStream(bais);

            try
            {
                checksum = is.readInt();
                baseIndex = is.readInt();
            } catch (IOException e)
            {
                Assets.deleteRecord(decodeString(1731068721, -1731092038, (int)rand), (char)deleteTag, deleteKey);
            }
        }

        // Counting restarts at zero for this round; each request below adds one.
        pending = 0;
        // A new array, so images from an earlier round are dropped and every slot is filled again
        // from the store or by storeImage.
        images = new Image[imageCount];

        int k;

        // readState loads count, slots and both versions from the slot-state record. When it
        // fails, the given versions are taken as current and both stored versions are set to -1,
        // so the effect table and data are requested below unless a given version is itself -1.
        if (!readState(stateKey, stateTag, (short)stateSalt))
        {
            count = imageCount;
            // slots now shares the caller's array, so versions that storeImage writes go into
            // imageSlots as well.
            slots = imageSlots;
            baseIndex = -1;
            checksum = -1;

            // No slot state means no stored images are assumed, so every slot is requested.
            for (k = 0; k < imageCount; k++)
            {
                Commander.getInstance().requestImage((byte)imageTag, imageKey, imageSalt, (short)k);
                pending++;
            }
        } else
        {
            // A stored state with more slots than this round asks for is cut down to imageCount.
            if (count > imageCount)
            {
                count = imageCount;
            }

            for (k = 0; k < count; k++)
            {
                // Each stored image is read from a record named by a decoded prefix followed by
                // the slot number, and turned into an Image.
                d = MathUtil.readRecord(recordKey, decodeString(1731068725, -1731091023, (int)rand).concat(String.valueOf(k)), recordSeed);
                images[k] = MathUtil.createImage(d);
            }
        }

        // request every image whose stored version differs
        for (k = 0; k < count; k++)
        {
            // In the no-state case slots is imageSlots itself, so nothing is requested here; with
            // a stored state this catches slots whose version changed. Only the first count slots
            // are compared.
            if (imageSlots[k] != slots[k])
            {
                Commander.getInstance().requestImage((byte)imageTag, imageKey, imageSalt, (short)k);
                pending++;
            }
        }

        // Slots beyond the stored count are new: slots grows to the caller's length keeping the
        // stored versions, new entries stay 0 until storeImage sets them, and each new slot is
        // requested. With 4 stored slots and imageCount 6, slots 4 and 5 are requested and pending
        // rises by 2.
        if (imageCount - count > 0)
        {
            short previous[] = slots;
            slots = new short[imageSlots.length];

            for (k = 0; k < previous.length; k++)
            {
                slots[k] = previous[k];
            }

            for (k = count; k < imageCount; k++)
            {
                Commander.getInstance().requestImage((byte)imageTag, imageKey, imageSalt, (short)k);
                pending++;
            }

            count = imageCount;
        }

        // The effect table is requested when the store cannot supply it or its version differs;
        // baseIndex takes the new version now, before the reply arrives, and is persisted by the
        // next writeStates or saveState.
        if (!loadEffectsFromStore(storedKey, (char)storedTag, (short)storedSalt) || baseIndex != effectsVersion)
        {
            baseIndex = effectsVersion;
            Commander.getInstance().requestEffects(effectsKey, (char)effectsTag);
            pending++;
        }

        // Same rule for the data blob and checksum; loadFromStore has already parsed the stored
        // blob into the catalogue even when its version turns out to be stale.
        if (!loadFromStore(dataKey, dataSeed) || checksum != dataVersion)
        {
            checksum = dataVersion;
            Commander.getInstance().requestData(requestKey, (byte)requestTag);
            pending++;
        }

        // With nothing requested, no reply will arrive to report completion, so it is reported
        // here.
        if (pending == 0)
        {
            Commander.getInstance().loadingFinished((short)finishTag, finishKey);
        }

        // Runs at the end of every call, whether requests are outstanding or not.
        MathUtil.completeLoad((short)commitTag, (char)commitKey, commitSalt);
    }

    /**
     * Handles the reply to one image request: builds the image for slot, stores its bytes, and
     * records version for that slot only if the write returns a non-negative result, so after a
     * failed write the old version stays and a later loadArea requests the slot again. The whole
     * slot state is then saved. slot must be a valid index into images and slots.
     */
    public static void storeImage(short slot, byte keyHigh, short version, byte data[], long keyLow)
    {
        // keyHigh fills bits 56 to 63 and only the low 56 bits of keyLow are kept; the sign
        // extension of keyHigh is shifted out.
        long rand = (long)keyHigh << 56 | keyLow << 8 >>> 8;

        long finishMix = rand ^ 0x1189d6748946L;
        int finishTag = (int)(finishMix >>> 48);
        long finishKey = finishMix << 16 >>> 16;
        long writeMix = rand ^ 0x2fb5b9c058e7L;
        long writeKey = writeMix >>> 16;
        int writeTag = (int)(writeMix << 48 >>> 48);
        long stateMix = rand ^ 0x17231890c0d5L;
        int stateKey = (int)(stateMix >>> 32);
        int stateTag = (int)(stateMix << 32 >>> 48);
        int stateSalt = (int)(stateMix << 48 >>> 48);

        // Counted down before any other work, so a reply whose bytes fail to store still counts as
        // arrived.
        pending--;

        images[slot] = MathUtil.createImage(data);

        // Exceptions from the write are swallowed, and the slot's version is then left unchanged.
        try
        {
            if (MathUtil.writeRecord(decodeString(-733469658, -733467915, (int)rand).concat(String.valueOf(slot)), writeKey, (short)writeTag, data) >= 0)
            {
                slots[slot] = version;
            }
        } catch (Exception ignored) { }

        // Persists count, every slot version and both current versions, so the next readState sees
        // this slot as up to date.
        writeStates(count, slots, stateKey, stateTag, (short)stateSalt, baseIndex, checksum);

        // Completion is reported when this was the last outstanding reply.
        if (pending == 0)
        {
            Commander.getInstance().loadingFinished((short)finishTag, finishKey);
        }
    }

    /**
     * Writes the data version and then the effect version, the order in which loadArea's first
     * read takes them; any exception is ignored.
     */
    public static void saveState(short keyHigh, int keyMid, int keyLow)
    {
        // keyHigh in bits 48 to 63, all 32 bits of keyMid in bits 16 to 47, and the low 16 bits of
        // keyLow in bits 0 to 15.
        long rand = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;

        long writeMix = rand ^ 0xf5a439680b2L;
        long writeKey = writeMix >>> 16;
        int writeTag = (int)(writeMix << 48 >>> 48);

        // The bytes are taken after both ints are written, so the record is 8 bytes long.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);

        try
        {
            os.writeInt(checksum);
            os.writeInt(baseIndex);
            MathUtil.writeRecord(decodeString(773782631, -773759252, (int)rand), writeKey, (short)writeTag, baos.toByteArray());
            os.close();
        } catch (Exception ignored) { }
    }

    /**
     * Reads a whole catalogue blob in one fixed order and replaces zones, items, links, paths and
     * sprites. A short read throws IOException part-way; the collections reached by then are
     * already replaced, while sprites keeps its old value because it is assigned only at the end.
     */
    private static void parseData(byte data[]) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        // Counts are signed; a negative short here makes the allocation throw
        // NegativeArraySizeException, which is not an IOException.
        short spriteCount = dis.readShort();
        Entity2 baseSprites[] = new Entity2[spriteCount];

        int k;

        for (k = 0; k < spriteCount; k++)
        {
            baseSprites[k] = new Entity2();
            baseSprites[k].id = dis.readByte();
            baseSprites[k].name = dis.readUTF();
            baseSprites[k].lowerName = baseSprites[k].name.toLowerCase();
            baseSprites[k].flags = new byte[2];
            baseSprites[k].flags[0] = dis.readByte();
            baseSprites[k].flags[1] = dis.readByte();
            baseSprites[k].type = dis.readShort();
            baseSprites[k].group = dis.readShort();
            // range on Entity2 and ItemSlot, and prices, stats and table on Item3, are not
            // allocated in this method, so new objects must already carry them; the Entity2 stats
            // array is allocated here with 8 entries.
            baseSprites[k].range[0] = dis.readShort();
            baseSprites[k].level = dis.readShort();
            baseSprites[k].price = dis.readShort();
            baseSprites[k].stats = new short[8];

            for (int m = 0; m < baseSprites[k].stats.length; m++)
            {
                baseSprites[k].stats[m] = dis.readShort();
            }
        }

        // Zones follow the sprites; each holds a byte id and its first range bound.
        short zoneCount = dis.readShort();
        zones = new ItemSlot[zoneCount];

        for (k = 0; k < zoneCount; k++)
        {
            zones[k] = new ItemSlot();
            zones[k].id = dis.readByte();
            zones[k].range[0] = dis.readShort();
        }

        // The second range bound of every sprite, then of every zone, comes after the zone list,
        // so these two loops must stay in this order to keep the stream aligned.
        for (k = 0; k < spriteCount; k++)
        {
            baseSprites[k].range[1] = dis.readShort();
        }

        for (k = 0; k < zoneCount; k++)
        {
            zones[k].range[1] = dis.readShort();
        }

        short itemCount = dis.readShort();
        // items is replaced before its entries are read, so a read failure leaves it partly
        // filled.
        items = new Vector();

        for (k = 0; k < itemCount; k++)
        {
            Item3 item3 = new Item3();
            item3.id = dis.readByte();
            item3.name = dis.readUTF();
            item3.description = dis.readUTF();
            item3.prices[0] = dis.readInt();
            item3.prices[1] = dis.readShort();
            item3.level = dis.readShort();
            item3.duration = dis.readShort();

            int m;

            // Three stats, a kind byte, then a 3 by 12 byte table read row by row.
            for (m = 0; m < 3; m++)
            {
                item3.stats[m] = dis.readShort();
            }

            item3.kind = dis.readByte();

            for (m = 0; m < 3; m++)
            {
                for (int n = 0; n < 12; n++)
                {
                    item3.table[m][n] = dis.readByte();
                }
            }

            item3.category = dis.readByte();
            item3.icon = dis.readShort();
            item3.effect = dis.readShort();
            item3.value = dis.readShort();
            items.addElement(item3);
        }

        links = new Vector();
        // This count and the later byte counts are signed single bytes, so each list holds at most
        // 127 entries; a stored value above 127 reads as negative and its loop reads nothing.
        byte linkCount = dis.readByte();

        for (k = 0; k < linkCount; k++)
        {
            Command3 s = new Command3();
            // primary marks links from this list; routes appended to links later have it false.
            s.primary = true;
            s.sourceId = dis.readShort();
            s.targetId = dis.readShort();
            s.direction = dis.readByte();
            s.mode = dis.readByte();
            s.label = dis.readUTF();
            s.x = dis.readShort();
            s.y = dis.readShort();
            links.addElement(s);
        }

        // these entries are read but not kept
        byte skippedCount = dis.readByte();

        // Reading them keeps the stream positioned at the extra-sprite count; unlike the links
        // above they carry no direction or mode byte.
        for (k = 0; k < skippedCount; k++)
        {
            Command3 s = new Command3();
            s.primary = false;
            s.sourceId = dis.readShort();
            s.targetId = dis.readShort();
            s.label = dis.readUTF();
            s.x = dis.readShort();
            s.y = dis.readShort();
        }

        byte extraCount = dis.readByte();

        Entity2 extraSprites[] = new Entity2[extraCount];

        for (k = 0; k < extraCount; k++)
        {
            extraSprites[k] = new Entity2();
            // Extra sprites are flagged npc, have a 16-bit id instead of a byte, and carry weight
            // and kind but no flags, group or level.
            extraSprites[k].npc = true;
            extraSprites[k].id = dis.readShort();
            extraSprites[k].name = dis.readUTF();
            extraSprites[k].lowerName = extraSprites[k].name.toLowerCase();
            extraSprites[k].type = dis.readShort();
            extraSprites[k].range[0] = dis.readShort();
            extraSprites[k].range[1] = dis.readShort();
            extraSprites[k].weight = dis.readShort();
            extraSprites[k].price = dis.readShort();
            extraSprites[k].kind = dis.readByte();
            extraSprites[k].stats = new short[8];

            for (int n = 0; n < extraSprites[k].stats.length; n++)
            {
                extraSprites[k].stats[n] = dis.readShort();
            }
        }

        paths = new Vector();
        short pathCount = dis.readShort();

        // Each path is a polygon: a point count followed by that many x, y pairs, interleaved.
        for (k = 0; k < pathCount; k++)
        {
            Zone z1 = new Zone();
            z1.id = dis.readShort();
            z1.name = dis.readUTF();
            z1.mapId = dis.readShort();
            z1.type = dis.readShort();
            short p = dis.readShort();
            z1.xs = new short[p];
            z1.ys = new short[p];

            for (int n = 0; n < p; n++)
            {
                z1.xs[n] = dis.readShort();
                z1.ys[n] = dis.readShort();
            }

            paths.addElement(z1);
        }

        byte routeCount = dis.readByte();

        // Routes are appended to links with primary false; their coordinates are 32-bit, unlike
        // the 16-bit ones in the first list.
        for (k = 0; k < routeCount; k++)
        {
            Command3 s = new Command3();
            s.primary = false;
            s.sourceId = dis.readShort();
            s.targetId = dis.readShort();
            s.label = dis.readUTF();
            s.x = dis.readInt();
            s.y = dis.readInt();
            links.addElement(s);
        }

        // Base sprites first, then extras: 5 base and 2 extra sprites occupy indices 0 to 4 and 5
        // to 6, so an id present in both lists resolves to the base sprite in the find methods.
        sprites = new Entity2[spriteCount + extraCount];

        for (k = 0; k < spriteCount; k++)
        {
            sprites[k] = baseSprites[k];
        }

        for (k = spriteCount; k < extraCount + spriteCount; k++)
        {
            sprites[k] = extraSprites[k - spriteCount];
        }
    }

    /**
     * Seeds GameMidlet.variant from the clock, lets AppInfo, Ctrl and DeviceInfo prepare, then
     * builds Building2.label, Game3.message, Settings.trace and DeviceInfo.signature from the
     * midlet title, the vendor and system properties. Ctrl.update runs before and after the string
     * building with the same arguments.
     */
    public static void setupEnvironment(int keyHigh, char keyMid, short keyLow)
    {
        // keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and keyLow bits 0 to 15.
        long rand = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;

        long ctrlMix = rand ^ 0x62bd88206c7dL;
        int ctrlTag = (int)(ctrlMix >>> 48);
        int ctrlKey = (int)(ctrlMix << 16 >>> 32);
        int ctrlSalt = (int)(ctrlMix << 48 >>> 48);
        long infoMix = rand ^ 0x36a3af2b12c2L;
        int infoTag = (int)(infoMix >>> 48);
        long infoKey = infoMix << 16 >>> 16;

        // Milliseconds modulo 6, so variant is 0 to 5 and can differ from run to run.
        GameMidlet.variant = (int)(System.currentTimeMillis() % 6L);

        AppInfo.prepare((char)infoTag, infoKey);

        Ctrl.update((short)ctrlTag, ctrlKey, (short)ctrlSalt);
        DeviceInfo.detect();

        // label is rebuilt from a decoded prefix and its own shifted text; message then starts
        // with that label, followed by the vendor, the current signature and the title shifted by
        // -3.
        String shifted = Display2.shift(Building2.label, 8);
        Building2.label = decodeString(-1650042578, 1650057722, (int)rand).concat(String.valueOf(shifted));
        Game3.message = (new StringBuffer(String.valueOf(Building2.label))).append(GameMidlet.vendor).append(DeviceInfo.signature).append(Display2.shift(GameMidlet.title, -3)).toString();

        // One pass per char of title plus vendor; each pass appends one piece to message and two
        // chars to signature.
        for (int j = 0; j < GameMidlet.title.length() + GameMidlet.vendor.length(); j++)
        {
            StringBuffer buffer = new StringBuffer(String.valueOf(Game3.message));
            // The property name joins the shifted title, the shifted vendor and a shifted form of
            // Ctrl.code followed by j - 7; label from its fourth char on and a decoded suffix are
            // added below, so label must be at least 3 chars long.
            String propertyName = (new StringBuffer(String.valueOf(Display2.shift(GameMidlet.title, -3)))).append(Display2.shift(GameMidlet.vendor, 2)).append(Display2.shift((new StringBuffer(String.valueOf(Ctrl.code)).append(j - 7).append("")).toString(), -3)).toString();
            // j2 is negative in early passes when variant is above j; Java's % keeps the sign, so
            // j2 = -2 takes the first branch and j2 = -3 the second, since -3 % 2 is -1 and -3 % 3
            // is 0.
            int j2 = j - GameMidlet.variant;

            String s = System.getProperty((new StringBuffer(String.valueOf(propertyName))).append(Building2.label.substring(3)).append(decodeString(-1650042564, 1650043361, (int)rand)).toString());

            // Without such a property, a fallback string is built from vendor, title and multiples
            // of variant, and the title is added to trace; the branch depends on whether j2 is
            // even, a multiple of 3, or neither.
            if (s == null)
            {
                if (j2 % 2 == 0)
                {
                    s = (new StringBuffer(String.valueOf(GameMidlet.vendor))).append(decodeString(-1650042591, 1650061129, (int)rand)).append(GameMidlet.title).append(decodeString(-1650042585, -1650039436, (int)rand)).append(GameMidlet.variant * 82).append(decodeString(-1650042590, 1650047628, (int)rand)).append(j2).append(decodeString(-1650042584, 1650054677, (int)rand)).toString();
                } else if (j2 % 3 == 0)
                {
                    s = (new StringBuffer(String.valueOf(GameMidlet.vendor))).append(decodeString(-1650042569, -1650041398, (int)rand)).append(GameMidlet.variant).append(GameMidlet.title).append(decodeString(-1650042577, -1650033119, (int)rand)).append(GameMidlet.variant * 93).append(j2).append(decodeString(-1650042583, -1650043767, (int)rand)).toString();
                } else
                {
                    s = (new StringBuffer(String.valueOf(GameMidlet.vendor))).append(decodeString(-1650042582, 1650041730, (int)rand)).append(GameMidlet.title).append(GameMidlet.variant).append(decodeString(-1650042588, -1650055750, (int)rand)).append(GameMidlet.variant * 121).append(decodeString(-1650042562, 1650050662, (int)rand)).append(j2).append(decodeString(-1650042581, -1650055887, (int)rand)).toString();
                }

                Settings.trace = (new StringBuffer(String.valueOf(Settings.trace))).append(GameMidlet.title).toString();
            } else
            {
                // When the property exists, Ctrl.code is added to trace and the value, shifted by
                // variant, is wrapped in decoded pieces together with the title and j2.
                Settings.trace = (new StringBuffer(String.valueOf(Settings.trace))).append(Ctrl.code).toString();
                s = (new StringBuffer(decodeString(-1650042592, -1650043723, (int)rand))).append(GameMidlet.title).append("").append(Display2.shift(s, GameMidlet.variant)).append(j2).append(decodeString(-1650042565, 1650058574, (int)rand)).toString();
            }

            // buffer was copied from message at the start of the pass, so message only grows at
            // its end.
            Game3.message = buffer.append(s).toString();
            // Since message only grows at the end, its first two chars do not change, so every
            // pass appends the same pair to signature; message must hold at least two chars.
            DeviceInfo.signature = (new StringBuffer(String.valueOf(DeviceInfo.signature))).append(Game3.message.substring(0, 2)).toString();
        }

        // Second update, with the same tag, key and salt as the first.
        Ctrl.update((short)ctrlTag, ctrlKey, (short)ctrlSalt);
    }

    /**
     * Handles the reply carrying the data blob: counts it, parses it into the catalogue, stores
     * the raw bytes and reports completion when it was the last reply. Parsing runs before the
     * write, so a blob that fails to parse throws to the caller unstored, with pending already
     * lowered and no completion reported.
     */
    public static void loadData(byte data[], char keyHigh, int keyMid, char keyLow) throws IOException
    {
        // Same bit layout as in saveState.
        long rand = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;

        long finishMix = rand ^ 0x2259b3a6c1b5L;
        int finishTag = (int)(finishMix >>> 48);
        long finishKey = finishMix << 16 >>> 16;
        long writeMix = rand ^ 0x1c65dc121014L;
        long writeKey = writeMix >>> 16;
        int writeTag = (int)(writeMix << 48 >>> 48);

        pending--;

        parseData(data);

        // The raw bytes are stored, not the parsed objects.
        MathUtil.writeRecord(decodeString(-1315279680, 1315294062, (int)rand), writeKey, (short)writeTag, data);

        if (pending == 0)
        {
            Commander.getInstance().loadingFinished((short)finishTag, finishKey);
        }
    }

    /**
     * Parses the stored data blob into the catalogue and returns whether that worked; false means
     * nothing was stored, or the blob failed to parse and was deleted. The result says nothing
     * about the version, which loadArea checks separately through checksum.
     */
    private static boolean loadFromStore(long keyHigh, int keyLow)
    {
        boolean result = true;
        // The low 32 bits of keyHigh go to bits 32 to 63 and keyLow is zero-extended into bits 0
        // to 31.
        long keyHash = keyHigh << 32 | (long)keyLow << 32 >>> 32;

        long readMix = keyHash ^ 0x772053f89059L;
        long readKey = readMix >>> 32;
        int readSeed = (int)(readMix << 32 >>> 32);
        long deleteMix = keyHash ^ 0x8c9d1e18c5aL;
        int deleteTag = (int)(deleteMix >>> 48);
        long deleteKey = deleteMix << 16 >>> 16;

        byte as[] = MathUtil.readRecord(readKey, decodeString(-176815491, 176784512, (int)keyHash), readSeed);

        if (as == null)
        {
            return false;
        }

        try
        {
            parseData(as);
        } catch (Exception e)
        {
            Assets.deleteRecord(decodeString(-176815514, 176793032, (int)keyHash), (char)deleteTag, deleteKey);
            result = false;
        }

        return result;
    }

    /**
     * Reads a signed 16-bit count and that many entries, then stores them in an array indexed by
     * id and sized by the largest id seen. Ids 3 and 7 give an array of length 8 with only indices
     * 3 and 7 set; with no entries the array has one null slot because runningMax starts at 0. A
     * repeated id keeps the later entry, and a negative id makes the indexing throw.
     */
    private static void parseEffects(byte data[]) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        int effectCount = dis.readShort();
        Vector v = new Vector();
        int runningMax = 0;

        for (int k = 0; k < effectCount; k++)
        {
            Scene element = new Scene();
            element.id = dis.readShort();

            if (element.id > runningMax)
            {
                runningMax = element.id;
            }

            element.imageId = dis.readShort();
            element.frameCount = dis.readByte();
            element.columns = dis.readByte();
            element.rows = dis.readByte();
            element.speed = dis.readByte();
            v.addElement(element);
        }

        // Assigned only after every entry was read, so a short stream leaves the previous effects
        // in place.
        effects = new Scene[runningMax + 1];

        for (int n = 0; n < effectCount; n++)
        {
            Scene indexed = (Scene)v.elementAt(n);
            effects[indexed.id] = indexed;
        }
    }

    /**
     * Handles the reply carrying the effect table in the same order as loadData: count down,
     * parse, store the raw bytes, report completion on the last reply.
     */
    public static void loadEffects(byte data[], byte keyHigh, int keyMid, int keyLow) throws IOException
    {
        // keyHigh in bits 56 to 63, all 32 bits of keyMid in bits 24 to 55, and the low 24 bits of
        // keyLow in bits 0 to 23.
        long rand = (long)keyHigh << 56 | (long)keyMid << 32 >>> 8 | (long)keyLow << 40 >>> 40;

        long finishMix = rand ^ 0x3eebc5ce3487L;
        int finishTag = (int)(finishMix >>> 48);
        long finishKey = finishMix << 16 >>> 16;
        long writeMix = rand ^ 0xd7aa7ae526L;
        long writeKey = writeMix >>> 16;
        int writeTag = (int)(writeMix << 48 >>> 48);

        pending--;

        parseEffects(data);

        MathUtil.writeRecord(decodeString(-940402187, -940403243, (int)rand), writeKey, (short)writeTag, data);

        if (pending == 0)
        {
            Commander.getInstance().loadingFinished((short)finishTag, finishKey);
        }
    }

    /**
     * Loads the stored effect table; returns false when none is stored or it fails to parse,
     * deleting the record in the second case. Because parseEffects assigns effects last, a failed
     * parse leaves the previous table in place.
     */
    private static boolean loadEffectsFromStore(int keyHigh, char keyMid, short keyLow)
    {
        // Same bit layout as in setupEnvironment.
        long rand = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;

        long readMix = rand ^ 0x6499d3768b14L;
        long readKey = readMix >>> 32;
        int readSeed = (int)(readMix << 32 >>> 32);
        long deleteMix = rand ^ 0x1b70516f9717L;
        int deleteTag = (int)(deleteMix >>> 48);
        long deleteKey = deleteMix << 16 >>> 16;

        byte as[] = MathUtil.readRecord(readKey, decodeString(1979193653, 1979201863, (int)rand), readSeed);

        if (as == null)
        {
            return false;
        }

        try
        {
            parseEffects(as);
        } catch (Exception e)
        {
            Assets.deleteRecord(decodeString(1979193644, 1979192588, (int)rand), (char)deleteTag, deleteKey);
            return false;
        }

        return true;
    }

    /**
     * Serialises the slot state as a one-byte count, the effect version, the data version and then
     * count 16-bit versions, the layout readState reads back. Exceptions are ignored, and
     * slotValues must hold at least slotCount entries.
     */
    private static void writeStates(byte slotCount, short slotValues[], int keyHigh, int keyMid, short keyLow, int effectsVersion, int dataVersion)
    {
        long rand = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;

        long writeMix = rand ^ 0x3896a1509832L;
        long writeKey = writeMix >>> 16;
        int writeTag = (int)(writeMix << 48 >>> 48);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        int i;

        try
        {
            os.writeByte(slotCount);
            os.writeInt(effectsVersion);
            os.writeInt(dataVersion);

            for (i = 0; i < slotCount; i++)
            {
                os.writeShort(slotValues[i]);
            }

            byte as[] = baos.toByteArray();
            MathUtil.writeRecord(decodeString(-858200846, -858206165, (int)rand), writeKey, (short)writeTag, as);
            os.close();
        } catch (Exception ignored) { }
    }

    /**
     * Reads the slot state written by writeStates into count, baseIndex, checksum and slots. On a
     * read error it deletes the record under the same name it opened (same decodeString arguments)
     * and returns false; fields read before the error keep their new values, which loadArea's
     * no-state branch then overwrites.
     */
    private static boolean readState(int keyHigh, int keyMid, short keyLow)
    {
        long rand = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;

        long openMix = rand ^ 0x6fb1cda6d9c7L;
        int openKey = (int)(openMix >>> 32);
        int openTag = (int)(openMix << 32 >>> 48);
        int openSalt = (int)(openMix << 48 >>> 48);
        long deleteMix = rand ^ 0x613314b5d313L;
        int deleteTag = (int)(deleteMix >>> 48);
        long deleteKey = deleteMix << 16 >>> 16;

        DataInputStream is;

        if ((is = Assets.openStream(openKey, (short)openTag, openSalt, decodeString(807558445, -807564771, (int)rand))) == null)
        {
            return false;
        }

        try
        {
            count = is.readByte();
            baseIndex = is.readInt();
            checksum = is.readInt();
            // A negative stored count makes this allocation throw, and the catch treats that as a
            // bad record too.
            slots = new short[count];

            for (int k = 0; k < count; k++)
            {
                slots[k] = is.readShort();
            }

            is.close();
        } catch (Exception e)
        {
            Assets.deleteRecord(decodeString(807558445, -807564771, (int)rand), (char)deleteTag, deleteKey);
            return false;
        }

        return true;
    }

    /**
     * Linear search returning the first zone with this id, or null; zones must already have been
     * filled by parseData.
     */
    public static ItemSlot findZone(int zoneId)
    {
        for (int k = 0; k < zones.length; k++)
        {
            if (zones[k].id == zoneId)
            {
                return zones[k];
            }
        }

        return null;
    }

    /**
     * Returns the first sprite, base before extra, whose id equals spriteId, or null.
     */
    public static Entity2 findSprite(int spriteId)
    {
        for (int k = 0; k < sprites.length; k++)
        {
            if (spriteId == sprites[k].id)
            {
                return sprites[k];
            }
        }

        return null;
    }

    /**
     * Scans items in the order the blob listed them and returns the first match or null.
     */
    public static Item3 findItem(int itemId)
    {
        for (int k = 0; k < items.size(); k++)
        {
            Item3 item3 = (Item3)items.elementAt(k);

            if (item3.id == itemId)
            {
                return item3;
            }
        }

        return null;
    }

    /**
     * Same search as findSprite over the same array: first match or null.
     */
    public static Entity2 findSpriteByKey(int spriteId)
    {
        for (int k = 0; k < sprites.length; k++)
        {
            if (sprites[k].id == spriteId)
            {
                return sprites[k];
            }
        }

        return null;
    }

    /**
     * Draws the frame for imageId only when its entry's lastUsed is not -1. The first call for an
     * id creates the entry and requests the frame; the second getEntry here is a cache hit that
     * may refresh the timestamp. The id is cast to short, so ids outside the short range wrap.
     */
    public static void drawImage(Graphics g, int imageId, int x, int y, int anchor)
    {
        if (getEntry((short)imageId).lastUsed != -1)
        {
            g.drawImage(getEntry((short)imageId).image, x, y, anchor);
        }
    }

    /**
     * Returns the cached frame for frameId, creating and requesting it on first use. On each later
     * lookup, an entry whose lastUsed is 0 or more gets the current time in seconds, which
     * evictStale uses for aging; a negative lastUsed is left unchanged. Keys are decimal strings,
     * so frame 12 is stored under "12".
     */
    public static Frame getEntry(short frameId)
    {
        // The two constants give fixed request arguments, sliced into key, tag and salt the same
        // way as in the other methods.
        long rand = 0x39d9e90f0876L ^ 0x1f727926a721L;
        int requestKey = (int)(rand >>> 32);
        int requestTag = (int)(rand << 32 >>> 48);
        int requestSalt = (int)(rand << 48 >>> 48);

        Frame inst;

        if ((inst = (Frame)cache.get(String.valueOf(frameId))) == null)
        {
            // The entry is cached before the request is sent, so later lookups while the frame is
            // still pending do not send the request again.
            cache.put(String.valueOf(frameId), inst=new Frame());
            Commander.getInstance().requestFrame(frameId, requestKey, requestTag, requestSalt);
        } else if (inst.lastUsed >= 0)
        {
            inst.lastUsed = (int)(System.currentTimeMillis() / 1000L);
        }

        return inst;
    }

    /**
     * Runs only when more than 50 frames are cached, then removes each entry whose lastUsed is not
     * -1 and is older than Display2.cacheLifetime seconds. With lastUsed 1000, a current time of
     * 1100 and a lifetime of 60, the age 100 exceeds 60 and the entry is removed; an entry at -1
     * is never removed here. The next getEntry for a removed id requests the frame again.
     */
    public static void evictStale()
    {
        if (cache.size() > 50)
        {
            Enumeration enumeration = cache.keys();

            while (enumeration.hasMoreElements())
            {
                String s = (String)enumeration.nextElement();
                Frame inst = (Frame)cache.get(s);

                if (inst.lastUsed != -1 &&
                        System.currentTimeMillis() / 1000L - (long)inst.lastUsed > (long)Display2.cacheLifetime)
                {
                    cache.remove(s);
                }
            }
        }
    }

    /**
     * Returns the first path with this id, or null; paths must already have been filled by
     * parseData.
     */
    public static Zone findPath(short pathId)
    {
        for (int k = 0; k < paths.size(); k++)
        {
            Zone z = (Zone)paths.elementAt(k);

            if (z.id == pathId)
            {
                return z;
            }
        }

        return null;
    }

    /**
     * Drops all catalogue state and the string table; until initStrings runs again, decodeString
     * and the find methods throw NullPointerException on the null arrays and collections.
     */
    public static void clears()
    {
        count        = 0;
        slots        = null;
        baseIndex    = 0;
        checksum     = 0;
        effects      = null;
        sprites      = null;
        images       = null;
        zones        = null;
        items        = null;
        links        = null;
        paths        = null;
        cache        = null;
        // Set to 0 here, not to the -1 that initStrings and resetPending use.
        pending      = 0;
        strings      = null;
        decoded      = null;
    }

    static
    {
        Static.regClass(49);

        // Runs when the class is first used, so the string table and collections exist before any
        // other static method runs.
        GameData.initStrings();
    }
}
