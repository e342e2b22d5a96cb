package game2;

import java.util.Vector;

public final class StringPool {
public static String[] stringGroupH;
public static String[] stringGroupM;
public static String[] stringGroupW;
public static String[] stringGroupO;
public static String[] stringGroupN;
public static String[] stringGroupX;
public static String[] stringGroupI;
public static String[] stringGroupR;
public static String[] stringGroupE;
public static String[] stringGroupV;
public static String[] stringGroupK;
public static String[] stringGroupQ;
public static String[] stringGroupU;
public static String[] stringGroupC7;
public static String[] stringGroupD;
public static String[] stringGroupS;
public static String[] stringGroupY;
public static String[] stringGroupB;
public static String[] stringGroupT;
public static String[] stringGroupP;
public static String[] stringGroupL;
public static String[] stringGroupF;
public static String[] stringGroupZ;
public static String[] stringGroupG;
public static String[] stringGroupUpperA;
public static String[] stringGroupA;
private static String[] encodedStrings;
private static String[] decodedStrings;
public static void initialize()
{
	new StringPool();
	return;
}
public static String[] split(String str, final String separator)
{
	// a hidden (empty) separator counts as none: the text is one part
	if(separator.length() == 0)
		return new String[] {str};
	Vector vector = new Vector();
	String delimiter = separator;
	if(!str.endsWith(delimiter))
		str = (str + delimiter);
	int i = 0;
	int nextPos = str.indexOf(delimiter);
	while(nextPos != -1)
	{
		vector.addElement(str.substring(i, nextPos));
		i = (nextPos + delimiter.length());
		nextPos = str.indexOf(delimiter, i);
	}
	String[] strs = new String[vector.size()];
	vector.copyInto(strs);
	return strs;
}
public static String replace(final String source, final String target, final String replacement)
{
	int i = 0;
	StringBuffer stringbuffer = new StringBuffer();
	int nextPos = source.indexOf(target, i);
	while(nextPos != -1)
	{
		stringbuffer.append(source.substring(i, nextPos));
		stringbuffer.append(replacement);
		i = (nextPos + target.length());
		nextPos = source.indexOf(target, i);
	}
	stringbuffer.append(source.substring(i));
	return stringbuffer.toString();
}
public static String decodeFlagged(final boolean flag, final short high, final char middle, final int low)
{
	long packed = (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32;
	if(flag)
		return decodeEntry(1649647020 + (char)-11913, -1649647020 + -(char)-31437, (int)packed);
	return decodeEntry(1649647020 + (char)-11851, -1649647020 - 25882, (int)packed);
}
public static String extractDigits(final String s)
{
	StringBuffer stringbuffer = new StringBuffer();
	int i = 0;
	do
	{
		if(i >= s.length())
			break;
		if(s.charAt(i) >= 48 && s.charAt(i) <= 57)
			stringbuffer.append(s.charAt(i));
		i++;
	} while(true);
	return stringbuffer.toString();
}
// Decodes the pooled string selected by the keys once and caches the result.
private static String decodeEntry(final int indexKey, final int cipherKey, final int packedKey)
{
	int i = (indexKey ^ packedKey ^ 0x3a02) & 65535;
	if(i >= encodedStrings.length || encodedStrings[i] == null) return "";
	if(decodedStrings[i] == null)
	{
		char[] chars = encodedStrings[i].toCharArray();
		int elementType;
		switch(chars[0] & 255)
		{
		case 0:
			elementType = 143;
			break;

		case 1:
			elementType = 141;
			break;

		case 2:
			elementType = 233;
			break;

		case 3:
			elementType = 115;
			break;

		case 4:
			elementType = 238;
			break;

		case 5:
			elementType = 26;
			break;

		case 6:
			elementType = 66;
			break;

		case 7:
			elementType = 38;
			break;

		case 8:
			elementType = 72;
			break;

		case 9:
			elementType = 41;
			break;

		case 10:
			elementType = 180;
			break;

		case 11:
			elementType = 78;
			break;

		case 12:
			elementType = 183;
			break;

		case 13:
			elementType = 88;
			break;

		case 14:
			elementType = 157;
			break;

		case 15:
			elementType = 125;
			break;

		case 16:
			elementType = 220;
			break;

		case 17:
			elementType = 57;
			break;

		case 18:
			elementType = 167;
			break;

		case 19:
			elementType = 62;
			break;

		case 20:
			elementType = 127;
			break;

		case 21:
			elementType = 95;
			break;

		case 22:
			elementType = 162;
			break;

		case 23:
			elementType = 77;
			break;

		case 24:
			elementType = 75;
			break;

		case 25:
			elementType = 237;
			break;

		case 26:
			elementType = 80;
			break;

		case 27:
			elementType = 175;
			break;

		case 28:
			elementType = 0;
			break;

		case 29:
			elementType = 68;
			break;

		case 30:
			elementType = 10;
			break;

		case 31:
			elementType = 103;
			break;

		case 32:
			elementType = 165;
			break;

		case 33:
			elementType = 73;
			break;

		case 34:
			elementType = 168;
			break;

		case 35:
			elementType = 126;
			break;

		case 36:
			elementType = 69;
			break;

		case 37:
			elementType = 252;
			break;

		case 38:
			elementType = 174;
			break;

		case 39:
			elementType = 170;
			break;

		case 40:
			elementType = 201;
			break;

		case 41:
			elementType = 28;
			break;

		case 42:
			elementType = 25;
			break;

		case 43:
			elementType = 202;
			break;

		case 44:
			elementType = 108;
			break;

		case 45:
			elementType = 110;
			break;

		case 46:
			elementType = 48;
			break;

		case 47:
			elementType = 152;
			break;

		case 48:
			elementType = 134;
			break;

		case 49:
			elementType = 87;
			break;

		case 50:
			elementType = 197;
			break;

		case 51:
			elementType = 235;
			break;

		case 52:
			elementType = 51;
			break;

		case 53:
			elementType = 119;
			break;

		case 54:
			elementType = 184;
			break;

		case 55:
			elementType = 29;
			break;

		case 56:
			elementType = 172;
			break;

		case 57:
			elementType = 144;
			break;

		case 58:
			elementType = 6;
			break;

		case 59:
			elementType = 89;
			break;

		case 60:
			elementType = 231;
			break;

		case 61:
			elementType = 20;
			break;

		case 62:
			elementType = 171;
			break;

		case 63:
			elementType = 189;
			break;

		case 64:
			elementType = 4;
			break;

		case 65:
			elementType = 188;
			break;

		case 66:
			elementType = 42;
			break;

		case 67:
			elementType = 232;
			break;

		case 68:
			elementType = 208;
			break;

		case 69:
			elementType = 204;
			break;

		case 70:
			elementType = 27;
			break;

		case 71:
			elementType = 216;
			break;

		case 72:
			elementType = 39;
			break;

		case 73:
			elementType = 219;
			break;

		case 74:
			elementType = 15;
			break;

		case 75:
			elementType = 63;
			break;

		case 76:
			elementType = 190;
			break;

		case 77:
			elementType = 23;
			break;

		case 78:
			elementType = 13;
			break;

		case 79:
			elementType = 17;
			break;

		case 80:
			elementType = 250;
			break;

		case 81:
			elementType = 113;
			break;

		case 82:
			elementType = 196;
			break;

		case 83:
			elementType = 14;
			break;

		case 84:
			elementType = 229;
			break;

		case 85:
			elementType = 61;
			break;

		case 86:
			elementType = 2;
			break;

		case 87:
			elementType = 116;
			break;

		case 88:
			elementType = 181;
			break;

		case 89:
			elementType = 240;
			break;

		case 90:
			elementType = 224;
			break;

		case 91:
			elementType = 242;
			break;

		case 92:
			elementType = 123;
			break;

		case 93:
			elementType = 54;
			break;

		case 94:
			elementType = 153;
			break;

		case 95:
			elementType = 70;
			break;

		case 96:
			elementType = 18;
			break;

		case 97:
			elementType = 205;
			break;

		case 98:
			elementType = 79;
			break;

		case 99:
			elementType = 40;
			break;

		case 100:
			elementType = 120;
			break;

		case 101:
			elementType = 145;
			break;

		case 102:
			elementType = 34;
			break;

		case 103:
			elementType = 107;
			break;

		case 104:
			elementType = 102;
			break;

		case 105:
			elementType = 178;
			break;

		case 106:
			elementType = 74;
			break;

		case 107:
			elementType = 136;
			break;

		case 108:
			elementType = 249;
			break;

		case 109:
			elementType = 19;
			break;

		case 110:
			elementType = 92;
			break;

		case 111:
			elementType = 161;
			break;

		case 112:
			elementType = 99;
			break;

		case 113:
			elementType = 218;
			break;

		case 114:
			elementType = 255;
			break;

		case 115:
			elementType = 60;
			break;

		case 116:
			elementType = 186;
			break;

		case 117:
			elementType = 131;
			break;

		case 118:
			elementType = 118;
			break;

		case 119:
			elementType = 227;
			break;

		case 120:
			elementType = 169;
			break;

		case 121:
			elementType = 195;
			break;

		case 122:
			elementType = 16;
			break;

		case 123:
			elementType = 130;
			break;

		case 124:
			elementType = 163;
			break;

		case 125:
			elementType = 114;
			break;

		case 126:
			elementType = 111;
			break;

		case 127:
			elementType = 185;
			break;

		case 128:
			elementType = 36;
			break;

		case 129:
			elementType = 146;
			break;

		case 130:
			elementType = 209;
			break;

		case 131:
			elementType = 198;
			break;

		case 132:
			elementType = 47;
			break;

		case 133:
			elementType = 91;
			break;

		case 134:
			elementType = 81;
			break;

		case 135:
			elementType = 155;
			break;

		case 136:
			elementType = 31;
			break;

		case 137:
			elementType = 194;
			break;

		case 138:
			elementType = 105;
			break;

		case 139:
			elementType = 173;
			break;

		case 140:
			elementType = 156;
			break;

		case 141:
			elementType = 112;
			break;

		case 142:
			elementType = 58;
			break;

		case 143:
			elementType = 217;
			break;

		case 144:
			elementType = 24;
			break;

		case 145:
			elementType = 7;
			break;

		case 146:
			elementType = 214;
			break;

		case 147:
			elementType = 177;
			break;

		case 148:
			elementType = 135;
			break;

		case 149:
			elementType = 200;
			break;

		case 150:
			elementType = 22;
			break;

		case 151:
			elementType = 142;
			break;

		case 152:
			elementType = 30;
			break;

		case 153:
			elementType = 5;
			break;

		case 154:
			elementType = 247;
			break;

		case 155:
			elementType = 67;
			break;

		case 156:
			elementType = 150;
			break;

		case 157:
			elementType = 254;
			break;

		case 158:
			elementType = 44;
			break;

		case 159:
			elementType = 83;
			break;

		case 160:
			elementType = 90;
			break;

		case 161:
			elementType = 8;
			break;

		case 162:
			elementType = 52;
			break;

		case 163:
			elementType = 128;
			break;

		case 164:
			elementType = 129;
			break;

		case 165:
			elementType = 221;
			break;

		case 166:
			elementType = 207;
			break;

		case 167:
			elementType = 151;
			break;

		case 168:
			elementType = 225;
			break;

		case 169:
			elementType = 106;
			break;

		case 170:
			elementType = 244;
			break;

		case 171:
			elementType = 199;
			break;

		case 172:
			elementType = 158;
			break;

		case 173:
			elementType = 117;
			break;

		case 174:
			elementType = 251;
			break;

		case 175:
			elementType = 187;
			break;

		case 176:
			elementType = 55;
			break;

		case 177:
			elementType = 160;
			break;

		case 178:
			elementType = 138;
			break;

		case 179:
			elementType = 76;
			break;

		case 180:
			elementType = 210;
			break;

		case 181:
			elementType = 222;
			break;

		case 182:
			elementType = 137;
			break;

		case 183:
			elementType = 1;
			break;

		case 184:
			elementType = 139;
			break;

		case 185:
			elementType = 234;
			break;

		case 186:
			elementType = 241;
			break;

		case 187:
			elementType = 179;
			break;

		case 188:
			elementType = 159;
			break;

		case 189:
			elementType = 21;
			break;

		case 190:
			elementType = 228;
			break;

		case 191:
			elementType = 212;
			break;

		case 192:
			elementType = 56;
			break;

		case 193:
			elementType = 122;
			break;

		case 194:
			elementType = 245;
			break;

		case 195:
			elementType = 96;
			break;

		case 196:
			elementType = 239;
			break;

		case 197:
			elementType = 98;
			break;

		case 198:
			elementType = 100;
			break;

		case 199:
			elementType = 133;
			break;

		case 200:
			elementType = 211;
			break;

		case 201:
			elementType = 97;
			break;

		case 202:
			elementType = 43;
			break;

		case 203:
			elementType = 121;
			break;

		case 204:
			elementType = 213;
			break;

		case 205:
			elementType = 253;
			break;

		case 206:
			elementType = 215;
			break;

		case 207:
			elementType = 203;
			break;

		case 208:
			elementType = 206;
			break;

		case 209:
			elementType = 94;
			break;

		case 210:
			elementType = 230;
			break;

		case 211:
			elementType = 104;
			break;

		case 212:
			elementType = 149;
			break;

		case 213:
			elementType = 236;
			break;

		case 214:
			elementType = 37;
			break;

		case 215:
			elementType = 85;
			break;

		case 216:
			elementType = 71;
			break;

		case 217:
			elementType = 176;
			break;

		case 218:
			elementType = 33;
			break;

		case 219:
			elementType = 154;
			break;

		case 220:
			elementType = 84;
			break;

		case 221:
			elementType = 191;
			break;

		case 222:
			elementType = 65;
			break;

		case 223:
			elementType = 124;
			break;

		case 224:
			elementType = 46;
			break;

		case 225:
			elementType = 11;
			break;

		case 226:
			elementType = 45;
			break;

		case 227:
			elementType = 53;
			break;

		case 228:
			elementType = 192;
			break;

		case 229:
			elementType = 109;
			break;

		case 230:
			elementType = 223;
			break;

		case 231:
			elementType = 82;
			break;

		case 232:
			elementType = 132;
			break;

		case 233:
			elementType = 193;
			break;

		case 234:
			elementType = 166;
			break;

		case 235:
			elementType = 35;
			break;

		case 236:
			elementType = 9;
			break;

		case 237:
			elementType = 147;
			break;

		case 238:
			elementType = 248;
			break;

		case 239:
			elementType = 148;
			break;

		case 240:
			elementType = 12;
			break;

		case 241:
			elementType = 50;
			break;

		case 242:
			elementType = 164;
			break;

		case 243:
			elementType = 93;
			break;

		case 244:
			elementType = 86;
			break;

		case 245:
			elementType = 140;
			break;

		case 246:
			elementType = 226;
			break;

		case 247:
			elementType = 246;
			break;

		case 248:
			elementType = 101;
			break;

		case 249:
			elementType = 49;
			break;

		case 250:
			elementType = 32;
			break;

		case 251:
			elementType = 64;
			break;

		case 252:
			elementType = 243;
			break;

		case 253:
			elementType = 3;
			break;

		case 254:
			elementType = 59;
			break;

		default:
			elementType = 182;
			break;
		}
		int offset = elementType;
		int oddKey;
		int evenKey;
		if((evenKey = ((cipherKey ^ packedKey) & 0xff) - offset) < 0)
			evenKey += 256;
		if((oddKey = (((cipherKey ^ packedKey) & 65535) >>> 8) - offset) < 0)
			oddKey += 256;
		for(int pos = 0; pos < chars.length; pos++)
			if(pos % 2 == 0)
			{
				chars[pos] ^= evenKey;
				evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
			} else
			{
				chars[pos] ^= oddKey;
				oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
			}

		decodedStrings[pos2Index(i)] = new String(chars);
	}
	return decodedStrings[i];
}
private static int pos2Index(final int i)
{
	return i;
}
static 
{
	Static.regClass(145);
	cinitclone();
}
public static void cinitclone()
{
	final long stringKey = 22563401911416L;
	String[] decoded = new String[131];
	int count = 0;
	String data = "";
	int dataLength = data.length();
	int chunkLength = '\u0006';
	int pos = -1;
	boolean lastPart = false;
	// The pool is stored as length-prefixed chunks spread over two strings.
	while(dataLength > 0)
	{
		pos++;
		char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
		int k = 0;
		do
		{
			int mask;
			switch(k % 7)
			{
			case 0:
				mask = 86;
				break;
			case 1:
				mask = 87;
				break;
			case 2:
				mask = 81;
				break;
			case 3:
				mask = 25;
				break;
			case 4:
				mask = 53;
				break;
			case 5:
				mask = 118;
				break;
			default:
				mask = 98;
				break;
			}
			chars[k] = (char)(chars[k] ^ mask);
			k++;
		} while(k < chars.length);
		decoded[count++] = new String(chars);
		if((pos += chunkLength) < dataLength)
		{
			chunkLength = data.charAt(pos);
			continue;
		}
		if(lastPart)
			break;
		data = "";
		dataLength = data.length();
		chunkLength = '\u000b';
		pos = -1;
		lastPart = true;
	}

	encodedStrings = decoded;
	decodedStrings = new String[131];
	stringGroupH = (new String[] {decodeEntry(1938656370 + (char)-5678, 1938656370 + (char)-28622, (int)stringKey), decodeEntry(1938656370 + (char)-5692, -1938656370 + -(char)-30205, (int)stringKey), decodeEntry(1938656370 + (char)-5648, -1938656370 + -(char)-17913, (int)stringKey), decodeEntry(1938656370 + (char)-5650, 1938656370 + (char)-16609, (int)stringKey), decodeEntry(1938656370 + (char)-5709, -1938656370 - 30956, (int)stringKey)});
	stringGroupM = (new String[] {decodeEntry(1938656370 + (char)-5622, 1938656370 + (char)-23697, (int)stringKey), decodeEntry(1938656370 + (char)-5627, 1938656370 + (char)-13893, (int)stringKey), decodeEntry(1938656370 + (char)-5746, -1938656370 + -(char)-14285, (int)stringKey), decodeEntry(1938656370 + (char)-5732, 1938656370 + (char)-14026, (int)stringKey), decodeEntry(1938656370 + (char)-5675, -1938656370 + -(char)-17912, (int)stringKey), decodeEntry(1938656370 + (char)-5680, 1938656370 + 29980, (int)stringKey), decodeEntry(1938656370 + (char)-5654, 1938656370 + (char)-24196, (int)stringKey), decodeEntry(1938656370 + (char)-5733, -1938656370 + -(char)-14348, (int)stringKey)});
	stringGroupW = (new String[] {decodeEntry(1938656370 + (char)-5645, 1938656370 + (char)-31716, (int)stringKey), decodeEntry(1938656370 + (char)-5663, 1938656370 + (char)-6329, (int)stringKey), decodeEntry(1938656370 + (char)-5679, -1938656370 + -(char)-26879, (int)stringKey), decodeEntry(1938656370 + (char)-5638, 1938656370 + (char)-11126, (int)stringKey), decodeEntry(1938656370 + (char)-5687, 1938656370 + (char)-14801, (int)stringKey), decodeEntry(1938656370 + (char)-5673, -1938656370 + -(char)-16489, (int)stringKey), decodeEntry(1938656370 + (char)-5745, 1938656370 + (char)-21133, (int)stringKey), decodeEntry(1938656370 + (char)-5631, 1938656370 + (char)-15845, (int)stringKey), decodeEntry(1938656370 + (char)-5708, -1938656370 + -(char)-9467, (int)stringKey), decodeEntry(1938656370 + (char)-5619, 1938656370 + (char)-17527, (int)stringKey), decodeEntry(1938656370 + (char)-5700, -1938656370 + -(char)-8922, (int)stringKey)});
	stringGroupO = (new String[] {decodeEntry(1938656370 + (char)-5743, 1938656370 + (char)-6915, (int)stringKey), decodeEntry(1938656370 + (char)-5727, -1938656370 + -(char)-27159, (int)stringKey), decodeEntry(1938656370 + (char)-5633, 1938656370 + (char)-16772, (int)stringKey), decodeEntry(1938656370 + (char)-5677, -1938656370 + -(char)-14107, (int)stringKey), decodeEntry(1938656370 + (char)-5728, 1938656370 + 31165, (int)stringKey)});
	stringGroupN = (new String[] {decodeEntry(1938656370 + (char)-5495, 1938656370 + (char)-23124, (int)stringKey), decodeEntry(1938656370 + (char)-5649, 1938656370 + (char)-7491, (int)stringKey), decodeEntry(1938656370 + (char)-5620, -1938656370 + -(char)-26604, (int)stringKey), decodeEntry(1938656370 + (char)-5712, 1938656370 + (char)-19609, (int)stringKey)});
	stringGroupX = (new String[] {decodeEntry(1938656370 + (char)-5682, -1938656370 + -(char)-5843, (int)stringKey), decodeEntry(1938656370 + (char)-5715, -1938656370 + -(char)-28407, (int)stringKey), decodeEntry(1938656370 + (char)-5656, 1938656370 + (char)-32303, (int)stringKey), decodeEntry(1938656370 + (char)-5661, 1938656370 + (char)-14873, (int)stringKey)});
	stringGroupI = (new String[] {decodeEntry(1938656370 + (char)-5736, -1938656370 + -(char)-27470, (int)stringKey), decodeEntry(1938656370 + (char)-5693, 1938656370 + (char)-6712, (int)stringKey), decodeEntry(1938656370 + (char)-5739, 1938656370 + (char)-18734, (int)stringKey), decodeEntry(1938656370 + (char)-5624, 1938656370 + (char)-13284, (int)stringKey), decodeEntry(1938656370 + (char)-5719, 1938656370 + 32578, (int)stringKey), decodeEntry(1938656370 + (char)-5711, 1938656370 + (char)-9776, (int)stringKey), decodeEntry(1938656370 + (char)-5710, -1938656370 - 29583, (int)stringKey), decodeEntry(1938656370 + (char)-5684, -1938656370 + -(char)-20511, (int)stringKey), decodeEntry(1938656370 + (char)-5740, -1938656370 + -(char)-16014, (int)stringKey)});
	stringGroupR = (new String[] {decodeEntry(1938656370 + (char)-5634, -1938656370 + -(char)-13115, (int)stringKey), decodeEntry(1938656370 + (char)-5729, -1938656370 + -(char)-6791, (int)stringKey)});
	stringGroupE = (new String[] {decodeEntry(1938656370 + (char)-5667, -1938656370 - 31199, (int)stringKey), decodeEntry(1938656370 + (char)-5640, 1938656370 + (char)-11962, (int)stringKey), decodeEntry(1938656370 + (char)-5695, 1938656370 + (char)-5143, (int)stringKey), decodeEntry(1938656370 + (char)-5669, -1938656370 + -(char)-19966, (int)stringKey)});
	stringGroupV = (new String[] {decodeEntry(1938656370 + (char)-5704, 1938656370 + (char)-4985, (int)stringKey), decodeEntry(1938656370 + (char)-5657, -1938656370 + -(char)-26578, (int)stringKey), decodeEntry(1938656370 + (char)-5626, 1938656370 + (char)-15525, (int)stringKey)});
	stringGroupK = (new String[] {"", "", "", ""});
	stringGroupQ = (new String[] {decodeEntry(1938656370 + (char)-5699, -1938656370 + -(char)-32266, (int)stringKey), decodeEntry(1938656370 + (char)-5628, -1938656370 + -(char)-13811, (int)stringKey), decodeEntry(1938656370 + (char)-5632, -1938656370 + -(char)-16590, (int)stringKey), decodeEntry(1938656370 + (char)-5714, -1938656370 - 31862, (int)stringKey)});
	stringGroupU = (new String[] {decodeEntry(1938656370 + (char)-5668, -1938656370 + -(char)-3456, (int)stringKey), decodeEntry(1938656370 + (char)-5662, -1938656370 - 32632, (int)stringKey), decodeEntry(1938656370 + (char)-5713, -1938656370 + -(char)-3789, (int)stringKey), decodeEntry(1938656370 + (char)-5671, -1938656370 + -(char)-15027, (int)stringKey)});
	stringGroupC7 = (new String[] {decodeEntry(1938656370 + (char)-5666, 1938656370 + (char)-15073, (int)stringKey), decodeEntry(1938656370 + (char)-5643, 1938656370 + (char)-14632, (int)stringKey), decodeEntry(1938656370 + (char)-5697, -1938656370 + -(char)-20391, (int)stringKey), decodeEntry(1938656370 + (char)-5630, 1938656370 + (char)-8582, (int)stringKey), decodeEntry(1938656370 + (char)-5735, -1938656370 + -(char)-19514, (int)stringKey), decodeEntry(1938656370 + (char)-5731, 1938656370 + (char)-27575, (int)stringKey), decodeEntry(1938656370 + (char)-5651, -1938656370 + -(char)-13278, (int)stringKey), decodeEntry(1938656370 + (char)-5676, -1938656370 + -(char)-24233, (int)stringKey), decodeEntry(1938656370 + (char)-5744, -1938656370 + -(char)-25861, (int)stringKey), decodeEntry(1938656370 + (char)-5672, -1938656370 + -(char)-31698, (int)stringKey), decodeEntry(1938656370 + (char)-5730, -1938656370 + -(char)-19191, (int)stringKey), decodeEntry(1938656370 + (char)-5660, -1938656370 + -(char)-26878, (int)stringKey), decodeEntry(1938656370 + (char)-5635, -1938656370 + -(char)-27410, (int)stringKey), "", decodeEntry(1938656370 + (char)-5625, -1938656370 + -(char)-3396, (int)stringKey)});
	stringGroupD = (new String[] {decodeEntry(1938656370 + (char)-5707, 1938656370 + 32167, (int)stringKey), decodeEntry(1938656370 + (char)-5706, -1938656370 - 30056, (int)stringKey)});
	stringGroupS = (new String[] {decodeEntry(1938656370 + (char)-5688, -1938656370 + -(char)-17505, (int)stringKey), decodeEntry(1938656370 + (char)-5664, 1938656370 + (char)-21108, (int)stringKey), decodeEntry(1938656370 + (char)-5665, -1938656370 + -(char)-28686, (int)stringKey)});
	stringGroupY = (new String[] {decodeEntry(1938656370 + (char)-5723, -1938656370 + -(char)-4501, (int)stringKey), decodeEntry(1938656370 + (char)-5652, 1938656370 + (char)-6997, (int)stringKey)});
	String[] spareGroup = {decodeEntry(1938656370 + (char)-5642, 1938656370 + (char)-28107, (int)stringKey), decodeEntry(1938656370 + (char)-5722, 1938656370 + (char)-10799, (int)stringKey), decodeEntry(1938656370 + (char)-5738, -1938656370 + -(char)-15160, (int)stringKey), decodeEntry(1938656370 + (char)-5636, 1938656370 + (char)-4796, (int)stringKey), decodeEntry(1938656370 + (char)-5702, 1938656370 + (char)-5610, (int)stringKey)};
	stringGroupB = (new String[] {decodeEntry(1938656370 + (char)-5653, 1938656370 + (char)-10464, (int)stringKey), decodeEntry(1938656370 + (char)-5703, -1938656370 + -(char)-15674, (int)stringKey), decodeEntry(1938656370 + (char)-5658, -1938656370 + -(char)-9086, (int)stringKey), decodeEntry(1938656370 + (char)-5689, -1938656370 + -(char)-12256, (int)stringKey), decodeEntry(1938656370 + (char)-5681, -1938656370 + -(char)-23949, (int)stringKey), decodeEntry(1938656370 + (char)-5726, 1938656370 + (char)-23421, (int)stringKey)});
	stringGroupT = (new String[] {decodeEntry(1938656370 + (char)-5623, -1938656370 + -(char)-25637, (int)stringKey), decodeEntry(1938656370 + (char)-5690, 1938656370 + (char)-5481, (int)stringKey), decodeEntry(1938656370 + (char)-5737, -1938656370 + -(char)-12625, (int)stringKey), decodeEntry(1938656370 + (char)-5724, -1938656370 + -(char)-7553, (int)stringKey), decodeEntry(1938656370 + (char)-5717, 1938656370 + 29784, (int)stringKey), decodeEntry(1938656370 + (char)-5641, -1938656370 + -(char)-8268, (int)stringKey), decodeEntry(1938656370 + (char)-5674, 1938656370 + (char)-24022, (int)stringKey), decodeEntry(1938656370 + (char)-5691, -1938656370 + -(char)-29424, (int)stringKey)});
	stringGroupP = (new String[] {decodeEntry(1938656370 + (char)-5734, -1938656370 + -(char)-29179, (int)stringKey), decodeEntry(1938656370 + (char)-5686, 1938656370 + (char)-14658, (int)stringKey), decodeEntry(1938656370 + (char)-5670, -1938656370 + -(char)-27706, (int)stringKey), decodeEntry(1938656370 + (char)-5621, 1938656370 + (char)-3370, (int)stringKey)});
	stringGroupL = (new String[] {decodeEntry(1938656370 + (char)-5701, 1938656370 + (char)-8626, (int)stringKey), decodeEntry(1938656370 + (char)-5685, 1938656370 + (char)-27749, (int)stringKey), decodeEntry(1938656370 + (char)-5716, -1938656370 + -(char)-9203, (int)stringKey), decodeEntry(1938656370 + (char)-5741, -1938656370 + -(char)-3448, (int)stringKey)});
	stringGroupF = (new String[] {decodeEntry(1938656370 + (char)-5639, -1938656370 - 29874, (int)stringKey), decodeEntry(1938656370 + (char)-5742, 1938656370 + (char)-9388, (int)stringKey), decodeEntry(1938656370 + (char)-5637, -1938656370 + -(char)-25586, (int)stringKey), decodeEntry(1938656370 + (char)-5705, 1938656370 + (char)-6176, (int)stringKey), decodeEntry(1938656370 + (char)-5718, 1938656370 + (char)-27879, (int)stringKey)});
	stringGroupZ = (new String[] {decodeEntry(1938656370 + (char)-5683, -1938656370 + -(char)-8177, (int)stringKey), decodeEntry(1938656370 + (char)-5496, 1938656370 + (char)-31783, (int)stringKey)});
	stringGroupG = (new String[] {decodeEntry(1938656370 + (char)-5629, -1938656370 + -(char)-19293, (int)stringKey), decodeEntry(1938656370 + (char)-5647, 1938656370 + (char)-3917, (int)stringKey), decodeEntry(1938656370 + (char)-5498, -1938656370 + -(char)-24299, (int)stringKey)});
	stringGroupUpperA = (new String[] {decodeEntry(1938656370 + (char)-5694, -1938656370 + -(char)-26412, (int)stringKey), decodeEntry(1938656370 + (char)-5725, -1938656370 + -(char)-22301, (int)stringKey), decodeEntry(1938656370 + (char)-5659, 1938656370 + (char)-5092, (int)stringKey), decodeEntry(1938656370 + (char)-5646, 1938656370 + (char)-23856, (int)stringKey), decodeEntry(1938656370 + (char)-5720, -1938656370 + -(char)-11297, (int)stringKey), decodeEntry(1938656370 + (char)-5696, 1938656370 + (char)-28760, (int)stringKey), decodeEntry(1938656370 + (char)-5698, 1938656370 + (char)-31096, (int)stringKey)});
	stringGroupA = (new String[] {decodeEntry(1938656370 + (char)-5644, -1938656370 + -(char)-14967, (int)stringKey)});
}
public static void clears()
{
	stringGroupH = null;
	stringGroupM = null;
	stringGroupW = null;
	stringGroupO = null;
	stringGroupN = null;
	stringGroupX = null;
	stringGroupI = null;
	stringGroupR = null;
	stringGroupE = null;
	stringGroupV = null;
	stringGroupK = null;
	stringGroupQ = null;
	stringGroupU = null;
	stringGroupC7 = null;
	stringGroupD = null;
	stringGroupS = null;
	stringGroupY = null;
	stringGroupB = null;
	stringGroupT = null;
	stringGroupP = null;
	stringGroupL = null;
	stringGroupF = null;
	stringGroupZ = null;
	stringGroupG = null;
	stringGroupUpperA = null;
	stringGroupA = null;
	encodedStrings = null;
	decodedStrings = null;
}
}
