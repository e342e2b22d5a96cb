package game2;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Game3 extends Layout implements Interactive {
    public static Game3 instance;

    public static byte activeId;
    public static byte buttonIndex;
    public static Image icon;
    public static byte activeSlot;
    public static Player selectedUnit;
    public static byte level;
    public static String message;
    public static Image background;
    public static Vector items;
    public static int currentIndex;
    public static Vector activeUnits;
    public static Vector effects;
    public static Vector buffer;
    public static Vector pending;
    public static boolean paused2;
    public static boolean active;
    public static boolean paused;
    public static boolean dirty2;
    public static int frame;
    static byte[] buffer2;
    public static boolean dirty;
    public static byte mode;
    public static byte direction;
    public static short[] offsets;
    public static Player currentPlayer;
    public static int counter;
    public static int columnWidth;
    public static int enemyId;
    public static int combo;
    static boolean flipped;
    static long seed;
    static Vector labels;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    // Decodes an entry of the encoded string table on first use and caches the result.
    private static String decodeString(int index, int keyA, int keyB) {
        // The table slot is chosen from index and keyB only; keyA affects just the XOR keys, so
        // two calls with the same slot but different keyA still get whatever was cached first.
        int key = (index ^ keyB ^ 0xFFFF8527) & 0xFFFF;
        // A null slot means not yet decoded; both arrays must be non-null and at least key+1 long,
        // otherwise this throws.
        if (decodedStrings[key] == null) {
            // An empty encoded string fails on chars[0] with an out-of-bounds exception, since the
            // first char is always read to pick the offset.
            char[] chars = encodedStrings[key].toCharArray();
            int offset;
            // Only the low byte of the first char selects the offset, so chars above 255 fold onto
            // the same 256 cases; every byte value has exactly one case, with 255 taken by
            // default.
            switch (chars[0] & 0xFF) {
                case 0 -> offset = 178;
                case 1 -> offset = 121;
                case 2 -> offset = 189;
                case 3 -> offset = 181;
                case 4 -> offset = 119;
                case 5 -> offset = 139;
                case 6 -> offset = 101;
                case 7 -> offset = 224;
                case 8 -> offset = 91;
                case 9 -> offset = 230;
                case 10 -> offset = 123;
                case 11 -> offset = 37;
                case 12 -> offset = 95;
                case 13 -> offset = 102;
                case 14 -> offset = 150;
                case 15 -> offset = 86;
                case 16 -> offset = 191;
                case 17 -> offset = 12;
                case 18 -> offset = 144;
                case 19 -> offset = 133;
                case 20 -> offset = 137;
                case 21 -> offset = 10;
                case 22 -> offset = 205;
                case 23 -> offset = 175;
                case 24 -> offset = 89;
                case 25 -> offset = 88;
                case 26 -> offset = 163;
                case 27 -> offset = 6;
                case 28 -> offset = 90;
                case 29 -> offset = 70;
                case 30 -> offset = 203;
                case 31 -> offset = 42;
                case 32 -> offset = 35;
                case 33 -> offset = 82;
                case 34 -> offset = 199;
                case 35 -> offset = 47;
                case 36 -> offset = 85;
                case 37 -> offset = 206;
                case 38 -> offset = 18;
                case 39 -> offset = 36;
                case 40 -> offset = 242;
                case 41 -> offset = 100;
                case 42 -> offset = 235;
                case 43 -> offset = 194;
                case 44 -> offset = 92;
                case 45 -> offset = 192;
                case 46 -> offset = 84;
                case 47 -> offset = 75;
                case 48 -> offset = 107;
                case 49 -> offset = 64;
                case 50 -> offset = 195;
                case 51 -> offset = 120;
                case 52 -> offset = 58;
                case 53 -> offset = 8;
                case 54 -> offset = 98;
                case 55 -> offset = 218;
                case 56 -> offset = 113;
                case 57 -> offset = 3;
                case 58 -> offset = 149;
                case 59 -> offset = 11;
                case 60 -> offset = 23;
                case 61 -> offset = 154;
                case 62 -> offset = 15;
                case 63 -> offset = 39;
                case 64 -> offset = 197;
                case 65 -> offset = 22;
                case 66 -> offset = 81;
                case 67 -> offset = 166;
                case 68 -> offset = 236;
                case 69 -> offset = 105;
                case 70 -> offset = 232;
                case 71 -> offset = 241;
                case 72 -> offset = 87;
                case 73 -> offset = 13;
                case 74 -> offset = 74;
                case 75 -> offset = 147;
                case 76 -> offset = 57;
                case 77 -> offset = 220;
                case 78 -> offset = 14;
                case 79 -> offset = 117;
                case 80 -> offset = 135;
                case 81 -> offset = 177;
                case 82 -> offset = 25;
                case 83 -> offset = 162;
                case 84 -> offset = 59;
                case 85 -> offset = 78;
                case 86 -> offset = 79;
                case 87 -> offset = 27;
                case 88 -> offset = 171;
                case 89 -> offset = 21;
                case 90 -> offset = 245;
                case 91 -> offset = 72;
                case 92 -> offset = 227;
                case 93 -> offset = 143;
                case 94 -> offset = 38;
                case 95 -> offset = 50;
                case 96 -> offset = 127;
                case 97 -> offset = 1;
                case 98 -> offset = 109;
                case 99 -> offset = 65;
                case 100 -> offset = 76;
                case 101 -> offset = 93;
                case 102 -> offset = 104;
                case 103 -> offset = 204;
                case 104 -> offset = 217;
                case 105 -> offset = 153;
                case 106 -> offset = 54;
                case 107 -> offset = 254;
                case 108 -> offset = 2;
                case 109 -> offset = 142;
                case 110 -> offset = 28;
                case 111 -> offset = 238;
                case 112 -> offset = 167;
                case 113 -> offset = 122;
                case 114 -> offset = 114;
                case 115 -> offset = 198;
                case 116 -> offset = 126;
                case 117 -> offset = 243;
                case 118 -> offset = 176;
                case 119 -> offset = 68;
                case 120 -> offset = 45;
                case 121 -> offset = 248;
                case 122 -> offset = 214;
                case 123 -> offset = 9;
                case 124 -> offset = 159;
                case 125 -> offset = 52;
                case 126 -> offset = 164;
                case 127 -> offset = 67;
                case 128 -> offset = 208;
                case 129 -> offset = 210;
                case 130 -> offset = 223;
                case 131 -> offset = 24;
                case 132 -> offset = 160;
                case 133 -> offset = 169;
                case 134 -> offset = 219;
                case 135 -> offset = 251;
                case 136 -> offset = 244;
                case 137 -> offset = 51;
                case 138 -> offset = 253;
                case 139 -> offset = 77;
                case 140 -> offset = 112;
                case 141 -> offset = 32;
                case 142 -> offset = 40;
                case 143 -> offset = 249;
                case 144 -> offset = 97;
                case 145 -> offset = 234;
                case 146 -> offset = 43;
                case 147 -> offset = 0;
                case 148 -> offset = 130;
                case 149 -> offset = 80;
                case 150 -> offset = 182;
                case 151 -> offset = 183;
                case 152 -> offset = 134;
                case 153 -> offset = 201;
                case 154 -> offset = 55;
                case 155 -> offset = 231;
                case 156 -> offset = 94;
                case 157 -> offset = 221;
                case 158 -> offset = 7;
                case 159 -> offset = 209;
                case 160 -> offset = 103;
                case 161 -> offset = 62;
                case 162 -> offset = 129;
                case 163 -> offset = 247;
                case 164 -> offset = 48;
                case 165 -> offset = 136;
                case 166 -> offset = 185;
                case 167 -> offset = 71;
                case 168 -> offset = 53;
                case 169 -> offset = 168;
                case 170 -> offset = 151;
                case 171 -> offset = 156;
                case 172 -> offset = 233;
                case 173 -> offset = 222;
                case 174 -> offset = 157;
                case 175 -> offset = 19;
                case 176 -> offset = 33;
                case 177 -> offset = 4;
                case 178 -> offset = 17;
                case 179 -> offset = 116;
                case 180 -> offset = 207;
                case 181 -> offset = 146;
                case 182 -> offset = 211;
                case 183 -> offset = 83;
                case 184 -> offset = 186;
                case 185 -> offset = 110;
                case 186 -> offset = 125;
                case 187 -> offset = 250;
                case 188 -> offset = 228;
                case 189 -> offset = 200;
                case 190 -> offset = 66;
                case 191 -> offset = 69;
                case 192 -> offset = 16;
                case 193 -> offset = 63;
                case 194 -> offset = 158;
                case 195 -> offset = 226;
                case 196 -> offset = 213;
                case 197 -> offset = 216;
                case 198 -> offset = 155;
                case 199 -> offset = 145;
                case 200 -> offset = 108;
                case 201 -> offset = 193;
                case 202 -> offset = 188;
                case 203 -> offset = 131;
                case 204 -> offset = 148;
                case 205 -> offset = 96;
                case 206 -> offset = 187;
                case 207 -> offset = 172;
                case 208 -> offset = 141;
                case 209 -> offset = 179;
                case 210 -> offset = 30;
                case 211 -> offset = 190;
                case 212 -> offset = 118;
                case 213 -> offset = 252;
                case 214 -> offset = 184;
                case 215 -> offset = 115;
                case 216 -> offset = 174;
                case 217 -> offset = 124;
                case 218 -> offset = 140;
                case 219 -> offset = 60;
                case 220 -> offset = 128;
                case 221 -> offset = 215;
                case 222 -> offset = 106;
                case 223 -> offset = 180;
                case 224 -> offset = 49;
                case 225 -> offset = 20;
                case 226 -> offset = 26;
                case 227 -> offset = 152;
                case 228 -> offset = 29;
                case 229 -> offset = 56;
                case 230 -> offset = 99;
                case 231 -> offset = 229;
                case 232 -> offset = 202;
                case 233 -> offset = 161;
                case 234 -> offset = 132;
                case 235 -> offset = 212;
                case 236 -> offset = 138;
                case 237 -> offset = 5;
                case 238 -> offset = 173;
                case 239 -> offset = 246;
                case 240 -> offset = 165;
                case 241 -> offset = 237;
                case 242 -> offset = 61;
                case 243 -> offset = 111;
                case 244 -> offset = 240;
                case 245 -> offset = 239;
                case 246 -> offset = 34;
                case 247 -> offset = 170;
                case 248 -> offset = 73;
                case 249 -> offset = 255;
                case 250 -> offset = 196;
                case 251 -> offset = 41;
                case 252 -> offset = 225;
                case 253 -> offset = 46;
                case 254 -> offset = 31;
                default -> offset = 44;
            }
            // Only the low 16 bits of keyA ^ keyB are used: the low byte seeds the key for even
            // positions and the high byte seeds the key for odd positions.
            int valueA = keyA ^ keyB;
            // Subtracting the table offset and adding 256 when negative keeps the key in 0..255;
            // for example, a low byte of 16 with offset 178 gives 16 - 178 + 256 = 94.
            int a = (valueA & 0xFF) - offset;
            if (a < 0) {
                a += 256;
            }
            int b = ((valueA & 0xFFFF) >>> 8) - offset;
            if (b < 0) {
                b += 256;
            }
            // The first char is decoded along with the rest, so the returned string includes it;
            // even and odd positions run two separate key streams.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= a;
                    // The key is rotated right by 3 within 8 bits and then mixed with the char
                    // just decoded, so every later char depends on all earlier ones in its stream.
                    // Decoding must therefore run in order from the start, and changing one
                    // encoded char alters all following chars at the same parity. For example, a =
                    // 94 rotates to 203 before the mix.
                    a = ((a >>> 3 | a << 5) ^ chars[i]) & 0xFF;
                } else {
                    // The XOR changes only the low byte of the char, because b never exceeds 255.
                    chars[i] ^= b;
                    b = ((b >>> 3 | b << 5) ^ chars[i]) & 0xFF;
                }
            }
            // The cached string is returned unchanged on later calls with the same slot.
            decodedStrings[key] = new String(chars);
        }
        return decodedStrings[key];
    }

    /**
     * Resets every static field to its Java default so a fresh session starts from nothing.
     * Because the string tables are nulled here too, any decodeString call after this throws a
     * NullPointerException until both arrays are assigned again.
     */
    public static void clears() {
        instance = null;
        activeId = 0;
        buttonIndex = 0;
        icon = null;
        activeSlot = 0;
        selectedUnit = null;
        level = 0;
        message = null;
        background = null;
        items = null;
        currentIndex = 0;
        activeUnits = null;
        effects = null;
        buffer = null;
        pending = null;
        paused2 = false;
        active = false;
        paused = false;
        dirty2 = false;
        frame = 0;
        buffer2 = null;
        dirty = false;
        mode = 0;
        direction = 0;
        offsets = null;
        currentPlayer = null;
        counter = 0;
        columnWidth = 0;
        enemyId = 0;
        combo = 0;
        flipped = false;
        seed = 0;
        labels = null;
        encodedStrings = null;
        decodedStrings = null;
    }
}
