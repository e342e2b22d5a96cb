/*
 * Holds mutable static fields shared through the class, plus a private routine that turns entries
 * of an encoded string array into plain strings on first request. decodeString derives a 16-bit
 * slot from two of its three integer arguments and returns the cached string at that slot if there
 * is one. Otherwise it XOR-decodes a copy of the stored characters with two rolling byte keys and
 * caches the result. clears() sets every static field, including both string arrays and the
 * instance reference, back to its Java default, and decodeString needs both arrays non-null.
 */
package game;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Every field is static, so all code shares one copy of each value no matter how many Game3
 * objects exist, and clears() resets that copy for everyone.
 */
public final class Game3 extends Layout implements Interactive {
	public static Game3 instance;
	public static Image background;
	public static byte flag;
	public static String message;
	public static Image background2;
	public static Vector effects2;
	public static int score;
	public static Vector unitList;
	public static Vector enemies;
	public static Vector items;
	public static Vector effects;
	public static boolean paused2;
	public static boolean muted;
	public static boolean paused;
	public static boolean dirty;
	public static int frameCount;
	static byte[] saveData;
	public static boolean flagged;
	public static byte difficulty;
	public static byte direction;
	public static short[] heights;
	public static Player activeUnit;
	public static int timer;
	public static int firstSlot;
	public static int combo;
	public static int counter;
	static boolean active2;
	static long lastTick;
	static Vector entries;
	/**
	 * Source text indexed by the slot that decodeString computes; the first character of each
	 * entry is also the one that selects the starting shift.
	 */
	private static String[] encodedStrings;
	/**
	 * Parallel to encodedStrings: a null entry means that slot has not been decoded yet, and a
	 * non-null entry is returned unchanged on every later call.
	 */
	private static String[] decodedCache;
	public static Player selectedUnit;
	public static byte mode;
	public static byte level;
	public static byte phase;

	// Decodes an encoded string constant once and caches the result.
	private static String decodeString(int seedA, int seedB, int seedC) {
		// Only seedA and seedC choose the slot; masking to 16 bits gives 0 to 65535, so both
		// arrays must be long enough for every slot reached or indexing throws
		// ArrayIndexOutOfBoundsException.
		int slot = (seedA ^ seedC ^ 0xFFFF8527) & 65535;
		// A cache hit returns before seedB is read, so seedB only matters on the first call for a
		// slot; later calls with a different seedB still get the first result.
		if (decodedCache[slot] != null)
			return decodedCache[slot];
		// toCharArray returns a new array, so decoding in place leaves encodedStrings unchanged;
		// an empty entry would make the chars[0] read below throw.
		char[] chars = encodedStrings[slot].toCharArray();
		int shift;
		// The low byte of the still-encoded first character picks one value from a fixed 256-way
		// mapping; cases 0 to 254 are listed, and default is reached only by 255 because the mask
		// allows nothing higher.
		switch (chars[0] & 255) {
		case 0: shift = 178; break;
		case 1: shift = 121; break;
		case 2: shift = 189; break;
		case 3: shift = 181; break;
		case 4: shift = 119; break;
		case 5: shift = 139; break;
		case 6: shift = 101; break;
		case 7: shift = 224; break;
		case 8: shift = 91; break;
		case 9: shift = 230; break;
		case 10: shift = 123; break;
		case 11: shift = 37; break;
		case 12: shift = 95; break;
		case 13: shift = 102; break;
		case 14: shift = 150; break;
		case 15: shift = 86; break;
		case 16: shift = 191; break;
		case 17: shift = 12; break;
		case 18: shift = 144; break;
		case 19: shift = 133; break;
		case 20: shift = 137; break;
		case 21: shift = 10; break;
		case 22: shift = 205; break;
		case 23: shift = 175; break;
		case 24: shift = 89; break;
		case 25: shift = 88; break;
		case 26: shift = 163; break;
		case 27: shift = 6; break;
		case 28: shift = 90; break;
		case 29: shift = 70; break;
		case 30: shift = 203; break;
		case 31: shift = 42; break;
		case 32: shift = 35; break;
		case 33: shift = 82; break;
		case 34: shift = 199; break;
		case 35: shift = 47; break;
		case 36: shift = 85; break;
		case 37: shift = 206; break;
		case 38: shift = 18; break;
		case 39: shift = 36; break;
		case 40: shift = 242; break;
		case 41: shift = 100; break;
		case 42: shift = 235; break;
		case 43: shift = 194; break;
		case 44: shift = 92; break;
		case 45: shift = 192; break;
		case 46: shift = 84; break;
		case 47: shift = 75; break;
		case 48: shift = 107; break;
		case 49: shift = 64; break;
		case 50: shift = 195; break;
		case 51: shift = 120; break;
		case 52: shift = 58; break;
		case 53: shift = 8; break;
		case 54: shift = 98; break;
		case 55: shift = 218; break;
		case 56: shift = 113; break;
		case 57: shift = 3; break;
		case 58: shift = 149; break;
		case 59: shift = 11; break;
		case 60: shift = 23; break;
		case 61: shift = 154; break;
		case 62: shift = 15; break;
		case 63: shift = 39; break;
		case 64: shift = 197; break;
		case 65: shift = 22; break;
		case 66: shift = 81; break;
		case 67: shift = 166; break;
		case 68: shift = 236; break;
		case 69: shift = 105; break;
		case 70: shift = 232; break;
		case 71: shift = 241; break;
		case 72: shift = 87; break;
		case 73: shift = 13; break;
		case 74: shift = 74; break;
		case 75: shift = 147; break;
		case 76: shift = 57; break;
		case 77: shift = 220; break;
		case 78: shift = 14; break;
		case 79: shift = 117; break;
		case 80: shift = 135; break;
		case 81: shift = 177; break;
		case 82: shift = 25; break;
		case 83: shift = 162; break;
		case 84: shift = 59; break;
		case 85: shift = 78; break;
		case 86: shift = 79; break;
		case 87: shift = 27; break;
		case 88: shift = 171; break;
		case 89: shift = 21; break;
		case 90: shift = 245; break;
		case 91: shift = 72; break;
		case 92: shift = 227; break;
		case 93: shift = 143; break;
		case 94: shift = 38; break;
		case 95: shift = 50; break;
		case 96: shift = 127; break;
		case 97: shift = 1; break;
		case 98: shift = 109; break;
		case 99: shift = 65; break;
		case 100: shift = 76; break;
		case 101: shift = 93; break;
		case 102: shift = 104; break;
		case 103: shift = 204; break;
		case 104: shift = 217; break;
		case 105: shift = 153; break;
		case 106: shift = 54; break;
		case 107: shift = 254; break;
		case 108: shift = 2; break;
		case 109: shift = 142; break;
		case 110: shift = 28; break;
		case 111: shift = 238; break;
		case 112: shift = 167; break;
		case 113: shift = 122; break;
		case 114: shift = 114; break;
		case 115: shift = 198; break;
		case 116: shift = 126; break;
		case 117: shift = 243; break;
		case 118: shift = 176; break;
		case 119: shift = 68; break;
		case 120: shift = 45; break;
		case 121: shift = 248; break;
		case 122: shift = 214; break;
		case 123: shift = 9; break;
		case 124: shift = 159; break;
		case 125: shift = 52; break;
		case 126: shift = 164; break;
		case 127: shift = 67; break;
		case 128: shift = 208; break;
		case 129: shift = 210; break;
		case 130: shift = 223; break;
		case 131: shift = 24; break;
		case 132: shift = 160; break;
		case 133: shift = 169; break;
		case 134: shift = 219; break;
		case 135: shift = 251; break;
		case 136: shift = 244; break;
		case 137: shift = 51; break;
		case 138: shift = 253; break;
		case 139: shift = 77; break;
		case 140: shift = 112; break;
		case 141: shift = 32; break;
		case 142: shift = 40; break;
		case 143: shift = 249; break;
		case 144: shift = 97; break;
		case 145: shift = 234; break;
		case 146: shift = 43; break;
		case 147: shift = 0; break;
		case 148: shift = 130; break;
		case 149: shift = 80; break;
		case 150: shift = 182; break;
		case 151: shift = 183; break;
		case 152: shift = 134; break;
		case 153: shift = 201; break;
		case 154: shift = 55; break;
		case 155: shift = 231; break;
		case 156: shift = 94; break;
		case 157: shift = 221; break;
		case 158: shift = 7; break;
		case 159: shift = 209; break;
		case 160: shift = 103; break;
		case 161: shift = 62; break;
		case 162: shift = 129; break;
		case 163: shift = 247; break;
		case 164: shift = 48; break;
		case 165: shift = 136; break;
		case 166: shift = 185; break;
		case 167: shift = 71; break;
		case 168: shift = 53; break;
		case 169: shift = 168; break;
		case 170: shift = 151; break;
		case 171: shift = 156; break;
		case 172: shift = 233; break;
		case 173: shift = 222; break;
		case 174: shift = 157; break;
		case 175: shift = 19; break;
		case 176: shift = 33; break;
		case 177: shift = 4; break;
		case 178: shift = 17; break;
		case 179: shift = 116; break;
		case 180: shift = 207; break;
		case 181: shift = 146; break;
		case 182: shift = 211; break;
		case 183: shift = 83; break;
		case 184: shift = 186; break;
		case 185: shift = 110; break;
		case 186: shift = 125; break;
		case 187: shift = 250; break;
		case 188: shift = 228; break;
		case 189: shift = 200; break;
		case 190: shift = 66; break;
		case 191: shift = 69; break;
		case 192: shift = 16; break;
		case 193: shift = 63; break;
		case 194: shift = 158; break;
		case 195: shift = 226; break;
		case 196: shift = 213; break;
		case 197: shift = 216; break;
		case 198: shift = 155; break;
		case 199: shift = 145; break;
		case 200: shift = 108; break;
		case 201: shift = 193; break;
		case 202: shift = 188; break;
		case 203: shift = 131; break;
		case 204: shift = 148; break;
		case 205: shift = 96; break;
		case 206: shift = 187; break;
		case 207: shift = 172; break;
		case 208: shift = 141; break;
		case 209: shift = 179; break;
		case 210: shift = 30; break;
		case 211: shift = 190; break;
		case 212: shift = 118; break;
		case 213: shift = 252; break;
		case 214: shift = 184; break;
		case 215: shift = 115; break;
		case 216: shift = 174; break;
		case 217: shift = 124; break;
		case 218: shift = 140; break;
		case 219: shift = 60; break;
		case 220: shift = 128; break;
		case 221: shift = 215; break;
		case 222: shift = 106; break;
		case 223: shift = 180; break;
		case 224: shift = 49; break;
		case 225: shift = 20; break;
		case 226: shift = 26; break;
		case 227: shift = 152; break;
		case 228: shift = 29; break;
		case 229: shift = 56; break;
		case 230: shift = 99; break;
		case 231: shift = 229; break;
		case 232: shift = 202; break;
		case 233: shift = 161; break;
		case 234: shift = 132; break;
		case 235: shift = 212; break;
		case 236: shift = 138; break;
		case 237: shift = 5; break;
		case 238: shift = 173; break;
		case 239: shift = 246; break;
		case 240: shift = 165; break;
		case 241: shift = 237; break;
		case 242: shift = 61; break;
		case 243: shift = 111; break;
		case 244: shift = 240; break;
		case 245: shift = 239; break;
		case 246: shift = 34; break;
		case 247: shift = 170; break;
		case 248: shift = 73; break;
		case 249: shift = 255; break;
		case 250: shift = 196; break;
		case 251: shift = 41; break;
		case 252: shift = 225; break;
		case 253: shift = 46; break;
		case 254: shift = 31; break;
		default: shift = 44; break;
		}
		int seedLo = shift;
		// seedB and seedC together give the key material; only bits 0 to 15 of seedHi are used
		// below.
		int seedHi = seedB ^ seedC;
		// Each starting key is one byte of seedHi minus the shift, wrapped into 0..255: for
		// example a low byte of 16 with a shift of 40 gives -24, and adding 256 yields 232.
		int xLo = (seedHi & 0xFF) - seedLo;
		if (xLo < 0)
			xLo += 256;
		// Bits 8 to 15 of seedHi give the second key the same way; both operands lie in 0..255, so
		// the difference is at least -255 and one addition of 256 always brings it into range.
		int xHi = ((seedHi & 0xFFFF) >>> 8) - seedLo;
		if (xHi < 0)
			xHi += 256;
		// Even positions use xLo and odd positions use xHi, so the two keys evolve independently
		// and each affects only every other character.
		for (int pos = 0; pos < chars.length; ++pos) {
			if (pos % 2 == 0) {
				// XOR with a value below 256 changes only the low 8 bits of the 16-bit char; any
				// higher bits pass through unchanged.
				chars[pos] = (char) (chars[pos] ^ xLo);
				// The key is rotated right by 3 within a byte and mixed with the just-decoded
				// character, so each result depends on earlier same-parity characters; for example
				// key 1 rotates to 32, and decoding 'A' (65) makes the next key 32 ^ 65 = 97.
				xLo = ((xLo >>> 3 | xLo << 5) ^ chars[pos]) & 255;
			} else {
				chars[pos] = (char) (chars[pos] ^ xHi);
				// The odd-position key follows the same rotate-and-mix rule; because each decoded
				// character feeds the next key, the loop has to run strictly from left to right.
				xHi = ((xHi >>> 3 | xHi << 5) ^ chars[pos]) & 255;
			}
		}
		// The String is built from the decoded copy and stored before returning, so any later call
		// for this slot takes the early return above.
		decodedCache[slot] = new String(chars);
		return decodedCache[slot];
	}

	/**
	 * Sets every static field to null, 0, 0L or false; afterwards decodeString would throw
	 * NullPointerException at its first cache lookup, because decodedCache is null.
	 */
	public static void clears() {
		instance = null;
		mode = 0; phase = 0; selectedUnit = null; level = 0; background = null; background2 = null; unitList = null; enemies = null;
		items = null; effects2 = null; message = null; timer = 0; score = 0; combo = 0; flag = 0; frameCount = 0;
		paused2 = false; paused = false; muted = false; direction = 0; difficulty = 0; flagged = false; activeUnit = null; heights = null;
		effects = null; saveData = null; dirty = false;
		firstSlot = 0; counter = 0; active2 = false; lastTick = 0L; entries = null;
		// Dropping both arrays also discards every decoded string, so nothing decoded before this
		// call can be read back through the cache.
		encodedStrings = null; decodedCache = null;
	}
}
