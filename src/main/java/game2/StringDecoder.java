package game2;

import game2.main.GameMidlet;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class StringDecoder {
    private static String fromChars; // search characters
    private static String toChars; // replace characters
    private static String baseUrl;
    static int hitCount;
    static int matchCount;
    static boolean initialized = false;
    private static String[] encodedStrings;
    private static String[] decodedCache;
    static { Static.regClass(18); cinitclone(); }

    public StringDecoder() {}

    // Unpacks the XOR-masked string table, then decodes the entries used by this class.
    public static void cinitclone() {
        long _h0 = 85011004642397L;
        String[] _pool = new String[87];
        int _idx = 0;
        String _d0 = "";
        int _length = "".length();
        char _step = 'C';
        int _pos = -1;
        boolean _lastBlock = false;
        while (_length > 0) {
            _pos++;
            String _chunk = _d0.substring(_pos, _pos + _step);
            char[] _arr = _chunk.toCharArray();
            int _i = 0;
            do {
                int _x;
                switch (_i % 7) {
                    case 0: _x = 96+28; break;
                    case 1: _x = 64-32; break;
                    case 2: _x = 32-21; break;
                    case 3: _x = 32+5; break;
                    case 4: _x = 20+43; break;
                    case 5: _x = 32+92; break;
                    default: _x = 32+11; break;
                }
                _arr[_i] = (char)(_arr[_i] ^ _x);
            } while (++_i < _arr.length);
            _pool[_idx++] = new String(_arr);
            if ((_pos += _step) < _length) {
                _step = _d0.charAt(_pos);
                continue;
            }
            if (!_lastBlock) {
                _d0 = "";
                _length = "".length();
                _step = '\u0002';
                _pos = -1;
                _lastBlock = true;
                continue;
            }
            break;
        }
        encodedStrings = _pool;
        decodedCache = new String[87];
        fromChars = decodeString(-716952900 - 3233, 716952900 + 4528, (int)_h0);
        String[] _blankTable = {"", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", " "};
        // decodes the remaining entries into the cache
        String[] _warmTable = {decodeString(-716952900 - 3216, 716952900 + 3900, (int)_h0),
                decodeString(-716952900 - 3254, -716952900 - 475, (int)_h0),
                decodeString(-716952900 - 3226, 716952900 - 819, (int)_h0),
                decodeString(-716952900 - 3179, 716952900 - 8798, (int)_h0),
                decodeString(-716952900 - 3229, -716952900 - 163, (int)_h0),
                decodeString(-716952900 - 3207, -716952900 - 6547, (int)_h0),
                decodeString(-716952900 - 3204, -716952900 - -16431, (int)_h0),
                decodeString(-716952900 - 3166, -716952900 - -12055, (int)_h0),
                decodeString(-716952900 - 3255, -716952900 - 8471, (int)_h0),
                decodeString(-716952900 - 3238, 716952900 - 14189, (int)_h0),
                decodeString(-716952900 - 3199, 716952900 + 2793, (int)_h0),
                decodeString(-716952900 - 3252, -716952900 - -4198, (int)_h0),
                decodeString(-716952900 - 3242, -716952900 - -20894, (int)_h0),
                decodeString(-716952900 - 3227, 716952900 - 20528, (int)_h0),
                decodeString(-716952900 - 3202, 716952900 + 5542, (int)_h0),
                decodeString(-716952900 - 3240, 716952900 - 7388, (int)_h0),
                decodeString(-716952900 - 3210, 716952900 + 6284, (int)_h0),
                decodeString(-716952900 - 3260, 716952900 + 6514, (int)_h0),
                decodeString(-716952900 - 3248, 716952900 - 5574, (int)_h0),
                decodeString(-716952900 - 3180, -716952900 - -14117, (int)_h0),
                decodeString(-716952900 - 3217, -716952900 - -16389, (int)_h0),
                decodeString(-716952900 - 3173, -716952900 - -19120, (int)_h0),
                decodeString(-716952900 - 3177, -716952900 - 8532, (int)_h0),
                decodeString(-716952900 - 3182, 716952900 - 3309, (int)_h0),
                decodeString(-716952900 - 3188, -716952900 - 4457, (int)_h0),
                decodeString(-716952900 - 3241, -716952900 - 4051, (int)_h0),
                decodeString(-716952900 - 3225, -716952900 - -3699, (int)_h0),
                decodeString(-716952900 - 3218, -716952900 - -4298, (int)_h0),
                decodeString(-716952900 - 3234, 716952900 + 3224, (int)_h0),
                decodeString(-716952900 - 3244, -716952900 - 10713, (int)_h0),
                decodeString(-716952900 - 3174, -716952900 - -1616, (int)_h0),
                decodeString(-716952900 - 3220, -716952900 - -5867, (int)_h0),
                decodeString(-716952900 - 3185, 716952900 - 18438, (int)_h0),
                decodeString(-716952900 - 3224, 716952900 + 8202, (int)_h0),
                decodeString(-716952900 - 3197, 716952900 + 8141, (int)_h0),
                decodeString(-716952900 - 3168, -716952900 - 9679, (int)_h0),
                decodeString(-716952900 - 3245, -716952900 - -6662, (int)_h0),
                decodeString(-716952900 - 3211, 716952900 - 18723, (int)_h0),
                decodeString(-716952900 - 3175, -716952900 - 3068, (int)_h0),
                decodeString(-716952900 - 3186, 716952900 + 8766, (int)_h0),
                decodeString(-716952900 - 3259, 716952900 + 7480, (int)_h0),
                decodeString(-716952900 - 3205, -716952900 - -21674, (int)_h0),
                decodeString(-716952900 - 3247, 716952900 + 4256, (int)_h0),
                decodeString(-716952900 - 3237, -716952900 - 154, (int)_h0),
                decodeString(-716952900 - 3212, 716952900 - 14384, (int)_h0),
                decodeString(-716952900 - 3221, 716952900 - 5389, (int)_h0),
                decodeString(-716952900 - 3187, -716952900 - -18889, (int)_h0),
                decodeString(-716952900 - 3215, -716952900 - 10923, (int)_h0),
                decodeString(-716952900 - 3209, 716952900 + 4862, (int)_h0),
                decodeString(-716952900 - 3230, 716952900 - 760, (int)_h0),
                decodeString(-716952900 - 3165, 716952900 + 2916, (int)_h0),
                decodeString(-716952900 - 3223, 716952900 - 3245, (int)_h0),
                decodeString(-716952900 - 3243, -716952900 - -11735, (int)_h0),
                decodeString(-716952900 - 3208, -716952900 - -19810, (int)_h0),
                decodeString(-716952900 - 3251, 716952900 - 18544, (int)_h0),
                decodeString(-716952900 - 3169, -716952900 - -14487, (int)_h0),
                decodeString(-716952900 - 3213, -716952900 - -2941, (int)_h0),
                decodeString(-716952900 - 3246, -716952900 - -1196, (int)_h0),
                decodeString(-716952900 - 3231, 716952900 - 7012, (int)_h0),
                decodeString(-716952900 - 3181, -716952900 - 4473, (int)_h0),
                decodeString(-716952900 - 3235, 716952900 + 9876, (int)_h0),
                decodeString(-716952900 - 3167, -716952900 - -3380, (int)_h0),
                decodeString(-716952900 - 3176, 716952900 - 11174, (int)_h0),
                decodeString(-716952900 - 3170, -716952900 - 6934, (int)_h0),
                decodeString(-716952900 - 3250, 716952900 - 16157, (int)_h0),
                decodeString(-716952900 - 3200, -716952900 - -13533, (int)_h0),
                decodeString(-716952900 - 3249, 716952900 + 5535, (int)_h0), ""};
        toChars = decodeString(-716952900 - 3257, 716952900 - 21292, (int)_h0);
        baseUrl = decodeString(-716952900 - 3253, -716952900 - -7383, (int)_h0);
        StringDecoder.initialized = true;
    }

    private static String fetchRemote(byte keyHigh, String query, int keyMid, int keyLow) {
        long _k0 = (long)keyHigh << 56 | (long)keyMid << 32 >>> 8 | (long)keyLow << 40 >>> 40;
        long _k1 = _k0 ^ 0x1a6ba3334ac8L;
        int _h0 = (int)(_k1 >>> 32); long _h1 = _k1 << 32 >>> 32;
        String fullUrl = decodeString(-332131380 + -(char) -29941, 332131380 + (char) -32107, (int)_k0) + query;
        HttpConnection hc = null;
        InputStream is = null;
        StringBuffer stringBuffer = null;
        try
        {
            hc = (HttpConnection) Connector.open(fullUrl);
            int chk = hc.getResponseCode();
            if (chk != HttpConnection.HTTP_OK)
            {
                return null;
            }
            else
            {
                is = hc.openInputStream();
                int nextByte;
                stringBuffer = new StringBuffer();
                while ((nextByte = is.read()) != -1)
                {
                    stringBuffer.append((char) nextByte);
                }
                String response = new String(
                        stringBuffer.toString().getBytes(),
                        decodeString(-332131380 + -(char) -29884, -332131380 - 19199, (int)_k0));
                is.close();
                hc.close();
                String cleanedText = cleanText(_h0, _h1, response.substring(response.lastIndexOf(60/*'<'*/, response.length()) + 5));
                return cleanedText;
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }


    private static String fetchVariant(String query, int keyHigh, char keyMid, String text, char keyLow) {
        long _k0 = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long _k2 = _k0 ^ 0x365a9165ef75L;
        int _h0 = (int)(_k2 >>> 32);
        long _h1 = _k2 << 32 >>> 32;
        String fullUrl = new StringBuffer(decodeString(-563732070 + -(char) -3006, 563732070 + (char) -5562, (int)_k0)).append(query).append(decodeString(-563732070 + -(char) -3018, -563732070 + -(char) -16668, (int)_k0)).append(text).toString();
        HttpConnection httpConnection = null;
        InputStream is = null;
        StringBuffer stringBuffer = null;
        try
        {
            httpConnection = (HttpConnection) Connector.open(fullUrl);
            final int chk = httpConnection.getResponseCode();
            if (chk != HttpConnection.HTTP_OK)
            {
                return null;
            }
            else
            {
                is = httpConnection.openInputStream();
                int chunk;
                stringBuffer = new StringBuffer();
                while ((chunk = is.read()) != -1)
                {
                    stringBuffer.append((char) chunk);
                }
                final String response = new String(
                        stringBuffer.toString().getBytes(),
                        decodeString(-563732070 + -(char) -2983, -563863140 - -(char) -4127, (int)_k0));
                is.close();
                httpConnection.close();
                final String cleanedText = cleanText(_h0, _h1, response.substring(response.lastIndexOf(62/*'>'*/, response.length()) + 2));
                return cleanedText;
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static String normalize(String text) {
        text = text.toLowerCase();
        while (text.indexOf(" ") != -1)
        {
            text = new StringBuffer(String.valueOf(text.substring(0, text.indexOf(" ")))).append(text.substring(text.indexOf(" ") + 1)).toString();
        }

        while (text.indexOf("") != -1)
        {
            text = new StringBuffer(String.valueOf(text.substring(0, text.indexOf("")))).append(text.substring(text.indexOf("") + 1)).toString();
        }

        while (text.indexOf("") != -1)
        {
            text = new StringBuffer(String.valueOf(text.substring(0, text.indexOf("")))).append(text.substring(text.indexOf("") + 1)).toString();
        }

        for (int i = 0; i < text.length(); ++i)
        {
            for (int j = 0; j < fromChars.length(); ++j)
            {
                if (text.charAt(i) == fromChars.charAt(j))
                {
                    text = text.replace(text.charAt(i), toChars.charAt(j));
                }
            }
        }

        return text;
    }

    private static String cleanText(int keyHigh, long keyLow, String text)
    {
        long _k0 = (long)keyHigh << 32 | keyLow << 32 >>> 32;
        return replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(
                replaceAll(replaceAll(text,
                decodeString(1325510910 - (char) -4369, 1325379840 + (char) -10560, (int)_k0), ""),
                decodeString(1325510910 - (char) -4389, -1325510910 - -(char) -8622, (int)_k0), ""),
                decodeString(1325510910 - (char) -4408, 1325379840 + (char) -215, (int)_k0), ""),
                decodeString(1325510910 - (char) -4390, -1325379840 + -(char) -8564, (int)_k0),  ""),
                decodeString(1325510910 - (char) -4438, 1325510910 - (char) -1514, (int)_k0),  ""),
                decodeString(1325510910 - (char) -4405, 1325379840 + (char) -5758, (int)_k0),  ""),
                decodeString(1325510910 - (char) -4375, -1325510910 - -(char) -17026, (int)_k0),  "");
    }

    private static String replaceAll(String text, String target, String replacement) {
        while (text.indexOf(target) != -1)
        {
            text = new StringBuffer(String.valueOf(text.substring(0, text.indexOf(target)))).append(replacement).append(text.substring(text.indexOf(target) + target.length())).toString();
        }

        return text;
    }

    // Looks up a reply for the message remotely and hands it to the dispatcher.
    static void loadAndDispatch(String source, String message, long seed, char seedLow)
    {
        long _k0 = seed << 16 | (long)seedLow << 48 >>> 48;
        long _k2 = _k0 ^ 0x1a6b43ce8c8L;
        int _h0 = (int)(_k2 >>> 32); int _h1 = (int)(_k2 << 32 >>> 48); int _h2 = (int)(_k2 << 48 >>> 48);
        long _k3 = _k0 ^ 0x2d97866a4d75L;
        int _f1 = (int)(_k3 >>> 56); int _f2 = (int)(_k3 << 8 >>> 32); int _f3 = (int)(_k3 << 40 >>> 40);
        long _k4 = _k0 ^ 0x2302576591ceL;
        int _s3 = (int)(_k4 >>> 48); int _r0 = (int)(_k4 << 16 >>> 32); int _r1 = (int)(_k4 << 48 >>> 48);
        if (!StringDecoder.initialized)
        {
            return;
        }
        try
        {
            int pos = source.indexOf(decodeString(1784255910 + 12256, -1784255910 - 20258, (int)_k0));
            int notFound = -1;
            if (seedLow >= '\0')
            {
                if (pos == notFound)
                {
                    return;
                }
                pos = source.indexOf(decodeString(1784255910 + 12348, 1784255910 + 19575, (int)_k0));
                notFound = -1;
            }
            String separator;
            pickSeparator: {
                checkReply: {
                    if (seed > 0L)
                    {
                        if (pos != notFound)
                        {
                            pos = message.toLowerCase().indexOf(GameMidlet.player.text.toLowerCase());
                            notFound = -1;
                            if (seedLow < '\0')
                            {
                                break checkReply;
                            }
                            if (pos != notFound)
                            {
                                hitCount++;
                                if (seed >= 0L)
                                {
                                    separator = " ";
                                    break pickSeparator;
                                }
                            }
                        }
                        separator = source;
                        if (seedLow < '\0')
                        {
                            break pickSeparator;
                        }
                        pos = separator.indexOf(decodeString(1784255910 + 12287, -1784255910 - 10118, (int)_k0));
                        notFound = -1;
                    }
                }
                if (pos != notFound)
                {
                    separator = message.toLowerCase();
                    if (seedLow >= '\0')
                    {
                        if (separator.indexOf(GameMidlet.player.text.toLowerCase()) != -1)
                        {
                            matchCount++;
                        }
                        separator = " ";
                    }
                }
                else
                {
                    separator = " ";
                }
            }

            String tail = message;
            int scanning;
            if (seed <= 0L)
            {
                scanning = 0;
            }
            else
            {
                scanning = 1;
            }
            while (true)
            {
                String base;
                String searchIn;
                if (scanning != 0)
                {
                    if (tail.indexOf(separator) != -1)
                    {
                        scanning = 0;
                        continue;
                    }
                    String normalizedTail = normalize(tail);
                    base = message;
                    searchIn = "";
                    if (seedLow > '\0')
                    {
                        int emptyPos = base.indexOf(searchIn);
                        int keywordPos = normalize(message).indexOf(decodeString(1784255910 + 12272, 1784255910 - 764, (int)_k0));
                        int hit = emptyPos;
                        int miss = -1;
                        if (seed > 0L)
                        {
                            if (hit != miss)
                            {
                                baseUrl = normalize(message.substring(0, emptyPos));
                                BattleActions.getInstance().sendChat((char)_s3, fetchRemote((byte)_f1, baseUrl, _f2, _f3), _r0, (char)_r1);
                            }
                            hit = message.indexOf(decodeString(1784255910 + 12354, -1784255910 - 7250, (int)_k0));
                            miss = -1;
                        }
                        if (seed > 0L)
                        {
                            if (hit != miss)
                            {
                                baseUrl = normalize(message.substring(0, 10));
                                BattleActions.getInstance().sendChat((char)_s3, fetchRemote((byte)_f1, baseUrl, _f2, _f3), _r0, (char)_r1);
                            }
                            hit = keywordPos;
                            miss = -1;
                        }
                        if (hit != miss)
                        {
                            String reply = fetchVariant(baseUrl, _h0, (char)_h1, normalizedTail, (char)_h2);
                            int trimming;
                            if (seed <= 0L)
                            {
                                trimming = 0;
                            }
                            else
                            {
                                trimming = 1;
                            }
                            while (true)
                            {
                                if (trimming != 0)
                                {
                                    if (reply.charAt(0) != ' ')
                                    {
                                        BattleActions.getInstance().sendChat((char)_s3, reply, _r0, (char)_r1);
                                        return;
                                    }
                                    trimming = 0;
                                }
                                else
                                {
                                    reply = reply.substring(1, reply.length());
                                    trimming = 1;
                                }
                            }
                        }
                        return;
                    }
                }
                else
                {
                    base = tail;
                    searchIn = base;
                }
                tail = base.substring(searchIn.indexOf(separator) + 1);
                scanning = 1;
            }
        }
        catch (Exception e)
        {
            return;
        }
    }

    // Decodes a string table entry once and caches it.
    private static String decodeString(int slotKey, int mixKey, int salt) {
        int slot = (slotKey ^ salt ^ 0xFFFFCA46) & 0xffff;
        if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
        if (decodedCache[slot] == null) {
            char[] _arr = encodedStrings[slot].toCharArray();
            int _key = 0;
        switch (_arr[0] & 255){
        case 0:  _key = 6; break;
        case 1:  _key = 251; break;
        case 2:  _key = 234; break;
        case 3:  _key = 43; break;
        case 4:  _key = 199; break;
        case 5:  _key = 151; break;
        case 6:  _key = 18; break;
        case 7:  _key = 164; break;
        case 8:  _key = 114; break;
        case 9:  _key = 78; break;
        case 10: _key = 82; break;
        case 11: _key = 177; break;
        case 12: _key = 155; break;
        case 13: _key = 162; break;
        case 14: _key = 159; break;
        case 15: _key = 156; break;
        case 16: _key = 0; break;
        case 17: _key = 189; break;
        case 18: _key = 191; break;
        case 19: _key = 229; break;
        case 20: _key = 81; break;
        case 21: _key = 35; break;
        case 22: _key = 226; break;
        case 23: _key = 105; break;
        case 24: _key = 72; break;
        case 25: _key = 87; break;
        case 26: _key = 207; break;
        case 27: _key = 148; break;
        case 28: _key = 253; break;
        case 29: _key = 120; break;
        case 30: _key = 210; break;
        case 31: _key = 10; break;
        case 32: _key = 169; break;
        case 33: _key = 173; break;
        case 34: _key = 181; break;
        case 35: _key = 70; break;
        case 36: _key = 203; break;
        case 37: _key = 116; break;
        case 38: _key = 96; break;
        case 39: _key = 146; break;
        case 40: _key = 101; break;
        case 41: _key = 252; break;
        case 42: _key = 37; break;
        case 43: _key = 192; break;
        case 44: _key = 195; break;
        case 45: _key = 30; break;
        case 46: _key = 46; break;
        case 47: _key = 185; break;
        case 48: _key = 235; break;
        case 49: _key = 163; break;
        case 50: _key = 108; break;
        case 51: _key = 153; break;
        case 52: _key = 14; break;
        case 53: _key = 245; break;
        case 54: _key = 12; break;
        case 55: _key = 56; break;
        case 56: _key = 40; break;
        case 57: _key = 248; break;
        case 58: _key = 121; break;
        case 59: _key = 145; break;
        case 60: _key = 180; break;
        case 61: _key = 218; break;
        case 62: _key = 208; break;
        case 63: _key = 39; break;
        case 64: _key = 68; break;
        case 65: _key = 167; break;
        case 66: _key = 225; break;
        case 67: _key = 183; break;
        case 68: _key = 171; break;
        case 69: _key = 85; break;
        case 70: _key = 160; break;
        case 71: _key = 36; break;
        case 72: _key = 3; break;
        case 73: _key = 76; break;
        case 74: _key = 143; break;
        case 75: _key = 247; break;
        case 76: _key = 137; break;
        case 77: _key = 170; break;
        case 78: _key = 141; break;
        case 79: _key = 217; break;
        case 80: _key = 233; break;
        case 81: _key = 243; break;
        case 82: _key = 61; break;
        case 83: _key = 161; break;
        case 84: _key = 244; break;
        case 85: _key = 58; break;
        case 86: _key = 111; break;
        case 87: _key = 255; break;
        case 88: _key = 128; break;
        case 89: _key = 71; break;
        case 90: _key = 223; break;
        case 91: _key = 190; break;
        case 92: _key = 51; break;
        case 93: _key = 102; break;
        case 94: _key = 129; break;
        case 95: _key = 215; break;
        case 96: _key = 95; break;
        case 97: _key = 182; break;
        case 98: _key = 65; break;
        case 99: _key = 107; break;
        case 100: _key = 176; break;
        case 101: _key = 135; break;
        case 102: _key = 175; break;
        case 103: _key = 122; break;
        case 104: _key = 89; break;
        case 105: _key = 130; break;
        case 106: _key = 22; break;
        case 107: _key = 69; break;
        case 108: _key = 83; break;
        case 109: _key = 168; break;
        case 110: _key = 59; break;
        case 111: _key = 49; break;
        case 112: _key = 93; break;
        case 113: _key = 125; break;
        case 114: _key = 109; break;
        case 115: _key = 13; break;
        case 116: _key = 209; break;
        case 117: _key = 136; break;
        case 118: _key = 131; break;
        case 119: _key = 66; break;
        case 120: _key = 7; break;
        case 121: _key = 99; break;
        case 122: _key = 179; break;
        case 123: _key = 150; break;
        case 124: _key = 127; break;
        case 125: _key = 231; break;
        case 126: _key = 45; break;
        case 127: _key = 242; break;
        case 128: _key = 140; break;
        case 129: _key = 54; break;
        case 130: _key = 73; break;
        case 131: _key = 123; break;
        case 132: _key = 44; break;
        case 133: _key = 67; break;
        case 134: _key = 55; break;
        case 135: _key = 124; break;
        case 136: _key = 188; break;
        case 137: _key = 60; break;
        case 138: _key = 211; break;
        case 139: _key = 178; break;
        case 140: _key = 238; break;
        case 141: _key = 100; break;
        case 142: _key = 52; break;
        case 143: _key = 20; break;
        case 144: _key = 133; break;
        case 145: _key = 240; break;
        case 146: _key = 23; break;
        case 147: _key = 80; break;
        case 148: _key = 64; break;
        case 149: _key = 250; break;
        case 150: _key = 220; break;
        case 151: _key = 193; break;
        case 152: _key = 118; break;
        case 153: _key = 33; break;
        case 154: _key = 172; break;
        case 155: _key = 158; break;
        case 156: _key = 222; break;
        case 157: _key = 174; break;
        case 158: _key = 219; break;
        case 159: _key = 184; break;
        case 160: _key = 24; break;
        case 161: _key = 147; break;
        case 162: _key = 11; break;
        case 163: _key = 115; break;
        case 164: _key = 132; break;
        case 165: _key = 204; break;
        case 166: _key = 187; break;
        case 167: _key = 15; break;
        case 168: _key = 186; break;
        case 169: _key = 221; break;
        case 170: _key = 239; break;
        case 171: _key = 92; break;
        case 172: _key = 106; break;
        case 173: _key = 246; break;
        case 174: _key = 216; break;
        case 175: _key = 157; break;
        case 176: _key = 25; break;
        case 177: _key = 94; break;
        case 178: _key = 249; break;
        case 179: _key = 62; break;
        case 180: _key = 230; break;
        case 181: _key = 139; break;
        case 182: _key = 200; break;
        case 183: _key = 88; break;
        case 184: _key = 97; break;
        case 185: _key = 110; break;
        case 186: _key = 113; break;
        case 187: _key = 103; break;
        case 188: _key = 138; break;
        case 189: _key = 63; break;
        case 190: _key = 206; break;
        case 191: _key = 202; break;
        case 192: _key = 1; break;
        case 193: _key = 197; break;
        case 194: _key = 17; break;
        case 195: _key = 53; break;
        case 196: _key = 31; break;
        case 197: _key = 237; break;
        case 198: _key = 194; break;
        case 199: _key = 16; break;
        case 200: _key = 29; break;
        case 201: _key = 91; break;
        case 202: _key = 79; break;
        case 203: _key = 9; break;
        case 204: _key = 213; break;
        case 205: _key = 57; break;
        case 206: _key = 198; break;
        case 207: _key = 149; break;
        case 208: _key = 126; break;
        case 209: _key = 19; break;
        case 210: _key = 34; break;
        case 211: _key = 212; break;
        case 212: _key = 205; break;
        case 213: _key = 90; break;
        case 214: _key = 112; break;
        case 215: _key = 84; break;
        case 216: _key = 254; break;
        case 217: _key = 48; break;
        case 218: _key = 117; break;
        case 219: _key = 224; break;
        case 220: _key = 74; break;
        case 221: _key = 154; break;
        case 222: _key = 26; break;
        case 223: _key = 21; break;
        case 224: _key = 98; break;
        case 225: _key = 227; break;
        case 226: _key = 38; break;
        case 227: _key = 47; break;
        case 228: _key = 42; break;
        case 229: _key = 196; break;
        case 230: _key = 86; break;
        case 231: _key = 27; break;
        case 232: _key = 32; break;
        case 233: _key = 77; break;
        case 234: _key = 166; break;
        case 235: _key = 165; break;
        case 236: _key = 4; break;
        case 237: _key = 8; break;
        case 238: _key = 134; break;
        case 239: _key = 75; break;
        case 240: _key = 28; break;
        case 241: _key = 228; break;
        case 242: _key = 144; break;
        case 243: _key = 201; break;
        case 244: _key = 104; break;
        case 245: _key = 232; break;
        case 246: _key = 41; break;
        case 247: _key = 236; break;
        case 248: _key = 241; break;
        case 249: _key = 50; break;
        case 250: _key = 5; break;
        case 251: _key = 214; break;
        case 252: _key = 152; break;
        case 253: _key = 119; break;
        case 254: _key = 142; break;
        default: _key = 2; break;
            }
            int _a = mixKey ^ salt;
            int _l0 = (_a & 0xff) - _key;
            if (_l0 < 0) {
                _l0 += 256;
            }
            int _l1 = ((_a & 0xffff) >>> 8) - _key;
            if (_l1 < 0) {
                _l1 += 256;
            }
            for (int _i = 0; _i < _arr.length; _i++) {
                switch (_i % 2) {
                    case 0:
                        _arr[_i] = (char)(_arr[_i] ^ _l0);
                        _l0 = ((_l0 >>> 3 | _l0 << 5) ^ _arr[_i]) & 0xff;
                        break;
                    default:
                        _arr[_i] = (char)(_arr[_i] ^ _l1);
                        _l1 = ((_l1 >>> 3 | _l1 << 5) ^ _arr[_i]) & 0xff;
                        break;
                }
            }
            decodedCache[slot] = new String(_arr);
        }
        return decodedCache[slot];
    }

    public static void clears() {
        fromChars = (String)null;
        toChars = (String)null;
        baseUrl = (String)null;
        hitCount = 0;
        matchCount = 0;
        initialized = false;
        encodedStrings = (String[])null;
        decodedCache = (String[])null;
    }
}
