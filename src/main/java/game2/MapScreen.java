package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MapScreen extends BaseScreen2
{
    public static MapScreen instance;

    private Panel tileSet;
    public Panel sprites;
    private byte[] mapData;
    private Vector cells;
    private byte tileWidth;
    private byte mapRows;
    private byte tileSize = 16;
    public int offsetX;
    public int offsetY;
    private static Image tileImage;
    private static Image cursorImage;
    public int cursorIndex;

    private static int scrollTargetX;
    public static int scrollX;
    private static int velocityX;
    private static int velocityY;
    private static int maxScrollX;
    private static int scrollTargetY;
    public static int scrollY;
    private static int accelY;
    private static int accelX;
    private static int maxScrollY;
    public TextRenderer overlay;
    public static String levelName;
    private boolean panning;
    public static boolean soundOn;
    public static Image[] digitImages;
    private static Vector entries;
    private static Panel selectedSprite;
    public Widget2 menu;
    private Widget2 pendingMenu;
    private int flingX;
    private int flingY;
    private int savedScrollX;
    private int savedScrollY;
    boolean needsRedraw = false;
    private int savedX;
    private int savedY;
    private long holdStart;
    private long holdTicks;
    public static TextRenderer popup;
    public static byte mode;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static
    {
        Static.regClass(22);
        cinitclone();
    }

    public static void cinitclone()
    {
        String[] arr = new String[8];
        int count = 0;
        String str = "";
        int strLen = "".length();
        char chr = '\u0003';
        int idx = -1;
        boolean lastBlock = false;
        // each block holds chunks prefixed by their length; the first length is given here
        while (strLen > 0)
        {
            idx++;
            String substr = str.substring(idx, idx + chr);
            char[] chars = substr.toCharArray();
            int i = 0;
            do
            {
                char cc = chars[i];
                switch (i % 7)
                {
                    case 0:
                        chars[i] = (char) (cc ^ 0x1d);
                        break;
                    case 1:
                        chars[i] = (char) (cc ^ 0x0f);
                        break;
                    case 2:
                        chars[i] = (char) (cc ^ 0x5c);
                        break;
                    case 3:
                        chars[i] = (char) (cc ^ 0x62);
                        break;
                    case 4:
                        chars[i] = (char) (cc ^ 0x52);
                        break;
                    case 5:
                        chars[i] = (char) (cc ^ 0x1b);
                        break;
                    default:
                        chars[i] = (char) (cc ^ 0x3a);
                        break;
                }
                i++;
            }
            while (i < chars.length);
            String retstr = new String(chars);
            arr[count++] = retstr;
            idx += chr;
            if (idx < strLen)
            {
                chr = str.charAt(idx);
                continue;
            }
            if (lastBlock)
                break;
            str = "";
            strLen = "".length();
            chr = '\u0010';
            idx = -1;
            lastBlock = true;
        }
        encodedStrings = arr;
        decodedStrings = new String[8];
        soundOn = false;
        digitImages = new Image[2];
        entries = new Vector();
    }

    private static String decodeString(int idx, int mask, int outer_mask)
    {
        int chars_idx = (idx ^ outer_mask ^ 0xfffffd89) & 0xffff;
        if (chars_idx >= encodedStrings.length || encodedStrings[chars_idx] == null) return "";

        if (decodedStrings[chars_idx] == null)
        {
            char[] chars = encodedStrings[chars_idx].toCharArray();

            int mmm = 0;

            int key = (mask ^ outer_mask);
            char c0 = (char) (key & 0xff);
            char c1 = (char) ((key & 0xffff) >>> 8);

            switch (chars[0] & 0xff)
            {
                case 0: mmm = 186; break;
                case 1: mmm = 49; break;
                case 2: mmm = 132; break;
                case 3: mmm = 8; break;
                case 4: mmm = 241; break;
                case 5: mmm = 125; break;
                case 6: mmm = 4; break;
                case 7: mmm = 196; break;
                case 8: mmm = 56; break;
                case 9: mmm = 190; break;
                case 10: mmm = 133; break;
                case 11: mmm = 46; break;
                case 12: mmm = 30; break;
                case 13: mmm = 246; break;
                case 14: mmm = 14; break;
                case 15: mmm = 198; break;
                case 16: mmm = 50; break;
                case 17: mmm = 140; break;
                case 18: mmm = 70; break;
                case 19: mmm = 199; break;
                case 20: mmm = 155; break;
                case 21: mmm = 107; break;
                case 22: mmm = 234; break;
                case 23: mmm = 0; break;
                case 24: mmm = 168; break;
                case 25: mmm = 44; break;
                case 26: mmm = 76; break;
                case 27: mmm = 235; break;
                case 28: mmm = 83; break;
                case 29: mmm = 209; break;
                case 30: mmm = 37; break;
                case 31: mmm = 185; break;
                case 32: mmm = 228; break;
                case 33: mmm = 163; break;
                case 34: mmm = 43; break;
                case 35: mmm = 78; break;
                case 36: mmm = 45; break;
                case 37: mmm = 175; break;
                case 38: mmm = 141; break;
                case 39: mmm = 226; break;
                case 40: mmm = 32; break;
                case 41: mmm = 109; break;
                case 42: mmm = 229; break;
                case 43: mmm = 71; break;
                case 44: mmm = 211; break;
                case 45: mmm = 218; break;
                case 46: mmm = 117; break;
                case 47: mmm = 120; break;
                case 48: mmm = 113; break;
                case 49: mmm = 16; break;
                case 50: mmm = 1; break;
                case 51: mmm = 61; break;
                case 52: mmm = 85; break;
                case 53: mmm = 150; break;
                case 54: mmm = 202; break;
                case 55: mmm = 60; break;
                case 56: mmm = 17; break;
                case 57: mmm = 69; break;
                case 58: mmm = 144; break;
                case 59: mmm = 225; break;
                case 60: mmm = 5; break;
                case 61: mmm = 12; break;
                case 62: mmm = 93; break;
                case 63: mmm = 19; break;
                case 64: mmm = 177; break;
                case 65: mmm = 213; break;
                case 66: mmm = 204; break;
                case 67: mmm = 239; break;
                case 68: mmm = 142; break;
                case 69: mmm = 165; break;
                case 70: mmm = 200; break;
                case 71: mmm = 178; break;
                case 72: mmm = 214; break;
                case 73: mmm = 48; break;
                case 74: mmm = 138; break;
                case 75: mmm = 147; break;
                case 76: mmm = 227; break;
                case 77: mmm = 176; break;
                case 78: mmm = 110; break;
                case 79: mmm = 173; break;
                case 80: mmm = 35; break;
                case 81: mmm = 232; break;
                case 82: mmm = 242; break;
                case 83: mmm = 145; break;
                case 84: mmm = 157; break;
                case 85: mmm = 88; break;
                case 86: mmm = 152; break;
                case 87: mmm = 81; break;
                case 88: mmm = 79; break;
                case 89: mmm = 219; break;
                case 90: mmm = 180; break;
                case 91: mmm = 116; break;
                case 92: mmm = 111; break;
                case 93: mmm = 217; break;
                case 94: mmm = 207; break;
                case 95: mmm = 121; break;
                case 96: mmm = 170; break;
                case 97: mmm = 59; break;
                case 98: mmm = 98; break;
                case 99: mmm = 10; break;
                case 100: mmm = 253; break;
                case 101: mmm = 40; break;
                case 102: mmm = 51; break;
                case 103: mmm = 169; break;
                case 104: mmm = 187; break;
                case 105: mmm = 114; break;
                case 106: mmm = 119; break;
                case 107: mmm = 254; break;
                case 108: mmm = 154; break;
                case 109: mmm = 160; break;
                case 110: mmm = 27; break;
                case 111: mmm = 92; break;
                case 112: mmm = 212; break;
                case 113: mmm = 167; break;
                case 114: mmm = 15; break;
                case 115: mmm = 193; break;
                case 116: mmm = 135; break;
                case 117: mmm = 223; break;
                case 118: mmm = 233; break;
                case 119: mmm = 75; break;
                case 120: mmm = 124; break;
                case 121: mmm = 38; break;
                case 122: mmm = 220; break;
                case 123: mmm = 28; break;
                case 124: mmm = 236; break;
                case 125: mmm = 149; break;
                case 126: mmm = 62; break;
                case 127: mmm = 184; break;
                case 128: mmm = 103; break;
                case 129: mmm = 41; break;
                case 130: mmm = 249; break;
                case 131: mmm = 192; break;
                case 132: mmm = 131; break;
                case 133: mmm = 205; break;
                case 134: mmm = 201; break;
                case 135: mmm = 55; break;
                case 136: mmm = 182; break;
                case 137: mmm = 164; break;
                case 138: mmm = 105; break;
                case 139: mmm = 129; break;
                case 140: mmm = 126; break;
                case 141: mmm = 243; break;
                case 142: mmm = 128; break;
                case 143: mmm = 122; break;
                case 144: mmm = 94; break;
                case 145: mmm = 146; break;
                case 146: mmm = 194; break;
                case 147: mmm = 134; break;
                case 148: mmm = 210; break;
                case 149: mmm = 118; break;
                case 150: mmm = 36; break;
                case 151: mmm = 90; break;
                case 152: mmm = 151; break;
                case 153: mmm = 72; break;
                case 154: mmm = 97; break;
                case 155: mmm = 65; break;
                case 156: mmm = 112; break;
                case 157: mmm = 77; break;
                case 158: mmm = 2; break;
                case 159: mmm = 174; break;
                case 160: mmm = 143; break;
                case 161: mmm = 42; break;
                case 162: mmm = 115; break;
                case 163: mmm = 18; break;
                case 164: mmm = 95; break;
                case 165: mmm = 29; break;
                case 166: mmm = 171; break;
                case 167: mmm = 161; break;
                case 168: mmm = 31; break;
                case 169: mmm = 203; break;
                case 170: mmm = 73; break;
                case 171: mmm = 91; break;
                case 172: mmm = 189; break;
                case 173: mmm = 221; break;
                case 174: mmm = 230; break;
                case 175: mmm = 127; break;
                case 176: mmm = 153; break;
                case 177: mmm = 67; break;
                case 178: mmm = 255; break;
                case 179: mmm = 96; break;
                case 180: mmm = 89; break;
                case 181: mmm = 139; break;
                case 182: mmm = 108; break;
                case 183: mmm = 64; break;
                case 184: mmm = 11; break;
                case 185: mmm = 222; break;
                case 186: mmm = 54; break;
                case 187: mmm = 7; break;
                case 188: mmm = 101; break;
                case 189: mmm = 53; break;
                case 190: mmm = 181; break;
                case 191: mmm = 34; break;
                case 192: mmm = 172; break;
                case 193: mmm = 63; break;
                case 194: mmm = 57; break;
                case 195: mmm = 238; break;
                case 196: mmm = 247; break;
                case 197: mmm = 250; break;
                case 198: mmm = 87; break;
                case 199: mmm = 84; break;
                case 200: mmm = 136; break;
                case 201: mmm = 102; break;
                case 202: mmm = 9; break;
                case 203: mmm = 191; break;
                case 204: mmm = 24; break;
                case 205: mmm = 99; break;
                case 206: mmm = 206; break;
                case 207: mmm = 26; break;
                case 208: mmm = 166; break;
                case 209: mmm = 216; break;
                case 210: mmm = 100; break;
                case 211: mmm = 22; break;
                case 212: mmm = 148; break;
                case 213: mmm = 21; break;
                case 214: mmm = 82; break;
                case 215: mmm = 215; break;
                case 216: mmm = 248; break;
                case 217: mmm = 66; break;
                case 218: mmm = 3; break;
                case 219: mmm = 158; break;
                case 220: mmm = 237; break;
                case 221: mmm = 20; break;
                case 222: mmm = 130; break;
                case 223: mmm = 6; break;
                case 224: mmm = 33; break;
                case 225: mmm = 74; break;
                case 226: mmm = 188; break;
                case 227: mmm = 137; break;
                case 228: mmm = 245; break;
                case 229: mmm = 244; break;
                case 230: mmm = 23; break;
                case 231: mmm = 68; break;
                case 232: mmm = 162; break;
                case 233: mmm = 47; break;
                case 234: mmm = 106; break;
                case 235: mmm = 123; break;
                case 236: mmm = 156; break;
                case 237: mmm = 183; break;
                case 238: mmm = 252; break;
                case 239: mmm = 179; break;
                case 240: mmm = 86; break;
                case 241: mmm = 231; break;
                case 242: mmm = 25; break;
                case 243: mmm = 208; break;
                case 244: mmm = 251; break;
                case 245: mmm = 104; break;
                case 246: mmm = 197; break;
                case 247: mmm = 58; break;
                case 248: mmm = 240; break;
                case 249: mmm = 80; break;
                case 250: mmm = 13; break;
                case 251: mmm = 52; break;
                case 252: mmm = 39; break;
                case 253: mmm = 224; break;
                case 254: mmm = 159; break;
                case 255: mmm = 195; break;
            }

            int c0_ = (c0 & 0xff) - mmm;
            if (c0_ < 0)
                c0_ += 0x100;
            int c1_ = (c1 & 0xff) - mmm;
            if (c1_ < 0)
                c1_ += 0x100;

            for (int i = 0; i < chars.length; i++)
            {
                int n2 = i % 2;
                if (n2 == 0)
                {
                    chars[i] = (char) (chars[i] ^ c0_);
                    c0_ = ((c0_ >>> 3 | c0_ << 5) ^ chars[i]) & 0xff;
                }
                else
                {
                    chars[i] ^= c1_;
                    c1_ = ((c1_ >>> 3 | c1_ << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[chars_idx] = new String(chars);
        }
        return decodedStrings[chars_idx];
    }


    public static MapScreen getInstance(int keyHigh, int keyMid, char keyLow)
    {
        long v = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        v ^= 0xcd85ea0a340L;

        int ctorHigh = (int) (v >>> 32);
        int ctorMid = (int) ((v << 32) >>> 48);
        int ctorLow = (int) ((v << 48) >>> 48);

        if (instance == null)
        {
            instance = new MapScreen(ctorHigh, (short) ctorMid, ctorLow);
            return instance;
        }

        return instance;
    }

    public final void enter(int keyHigh, char keyMid, short keyLow)
    {
        // the call key packs three values; each callee gets its own derived key
        long v = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        long travelKey = v ^ 0x3e4aba862460L;
        long travelHigh = travelKey >>> 32;
        int travelLow = (int) ((travelKey << 32) >>> 32);

        long configKey = v ^ 0x314c5026975cL;
        int configHigh = (int) (configKey >>> 48);
        int configMid = (int) ((configKey << 16) >>> 32);
        int configLow = (int) ((configKey << 48) >>> 48);

        super.enter(keyHigh, keyMid, keyLow);
        boolean musicState = GameController.menuOpen;
        if (!musicState)
        {
            GameState2.reset();
        }

        int i1 = Config.currentId;

        if (keyHigh > 0)
        {
            if (i1 != 0xffffffff)
            {
                GameState2.reset();
            }
            leftCommand = menu;
            i1 = GameState2.showConfig ? 1 : 0;
        }

        done:
        {
            if (keyMid >= '\0')
            {
                if (i1 != 0)
                {
                    (GameState2.tutorialPanel = new TutorialPanel()).advancePhase((short) configHigh, configMid, (short) configLow);
                    leftCommand = null;

                    if (keyMid > '\0')
                    {
                        i1 = GameState2.step;
                        break done;
                    }
                }
                i1 = BaseScreen2.status;
            }

            if (keyMid > '\0')
            {
                if (i1 > 0)
                {
                    i1 = mode;

                    if (keyHigh >= 0)
                    {
                        if (i1 == 1)
                            Engine.getInstance().show(GameState2.currentScreen, travelHigh, travelLow);
                        i1 = GameState2.step;
                    }
                }
                else
                    i1 = GameState2.step;
            }
        }

        if (keyHigh > 0)
        {
            if (i1 == 0)
                GameState2.step = 1;
            GameState2.messages.removeAllElements();
            centerOnCursor();
            BattleQueue.getInstance();
            i1 = 0xffffffff;
        }
        BattleQueue.combo = i1;
    }

    public MapScreen(int keyHigh, short keyMid, int keyLow)
    {
        long v = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        long spriteKey = v ^ 0x22ca80a1a86fL;
        int spriteHigh = (int) (spriteKey >>> 32);
        int spriteMid = (int) ((spriteKey << 32) >>> 40);
        int spriteLow = (int) ((spriteKey << 56) >>> 56);

        long imageKey = v ^ 0x5259e45c1518L;
        int imageHigh = (int) (imageKey >>> 48);
        int imageMid = (int) ((imageKey << 16) >>> 32);
        int imageLow = (int) ((imageKey << 48) >>> 48);

        ImageArchive.loadArchive(StringRegistry.mapSprites);
        sprites = Panel.load(spriteHigh, decodeString(221639370 - (char) -23401, 221639370 - (char) -26685, (int) v), spriteMid, (byte) spriteLow, 13 * Scale.factor, 11 * Scale.factor);
        ImageArchive.release();
        ImageArchive.loadArchive(StringRegistry.mapImages);
        tileImage = ImageArchive.getImage((short) imageHigh, imageMid, (short) imageLow, decodeString(221639370 - (char) -23400, 221639370 - (char) -24331, (int) v));
        cursorImage = ImageArchive.getImage((short) imageHigh, imageMid, (short) imageLow, decodeString(221639370 - (char) -23405, 221639370 - (char) -17457, (int) v));
        ImageArchive.release();
        menu = new Widget2(StringRegistry.menuLabel, 0);
        leftCommand = menu;
    }

    public final void handleCommand(char keyHigh, char keyMid, int command, int argument, int keyLow)
    {
        long v = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;

        long queueKey = v ^ 0x6a6933cb734eL;
        int queueHigh = (int) (queueKey >>> 32);
        int queueMid = (int) ((queueKey << 32) >>> 48);
        int queueLow = (int) ((queueKey << 48) >>> 48);

        long senderKey = v ^ 0x6c058551299dL;
        int senderHigh = (int) (senderKey >>> 48);
        int senderMid = (int) ((senderKey << 16) >>> 48);
        int senderLow = (int) ((senderKey << 32) >>> 32);

        switch (command)
        {
        default:
            break;
        case 0: // '\0'
            if (GameState2.tutorialPanel != null && TutorialPanel.active)
                return;
            Vector vector = new Vector();
            vector.addElement(new Widget2(decodeString(-116914440 - 6545, -116914440 - 17911, (int) v), new Menu(this)));
            vector.addElement(new Widget2(decodeString(-116914440 - 6550, 116914440 + 7132, (int) v), new LoginSender(
                    (short) senderHigh, (short) senderMid, senderLow)));
            if (GameState2.inputMode == 0)
                vector.addElement(BattleQueue.getInstance().optionsButton);
            vector.addElement(new Widget2(StringRegistry.sessionLabel, 1));
            vector.addElement(new Widget2(StringRegistry.statsLabel, 2));
            if (!GameMenuScreen.teamLocked)
                vector.addElement(new Widget2(StringRegistry.teamLabel, 3));
            vector.addElement(new Widget2(StringRegistry.inputLabel, 4));
            vector.addElement(new Widget2(StringRegistry.reportLabel, 5));
            vector.addElement(new Widget2(StringRegistry.leaveLabel, 6));
            ListMenu.getInstance().setItems(vector, 0);
            break;
        case 1: // '\001'
            BattleQueue.getInstance().enter(queueHigh, (char) queueMid, (short) queueLow);
            selectedSprite = null;
            break;
        }
    }

    public final void handleCommand(int item, long keyHigh, int argument, char keyLow)
    {
        long v = keyHigh << 16 | (long) keyLow << 48 >>> 48;

        long sessionKey = v ^ 0x165d9c7c0a63L;
        int sessionHigh = (int) (sessionKey >>> 32);
        int sessionMid = (int) ((sessionKey << 32) >>> 48);
        int sessionLow = (int) ((sessionKey << 48) >>> 48);

        long configKey = v ^ 0x2711cc5a9d3fL;
        int configHigh = (int) (configKey >>> 48);
        int configMid = (int) ((configKey << 16) >>> 32);
        int configLow = (int) ((configKey << 48) >>> 48);

        long reportKey = v ^ 0x467f0378266bL;
        int reportHigh = (int) (reportKey >>> 32);
        int reportMid = (int) ((reportKey << 32) >>> 48);
        int reportLow = (int) ((reportKey << 48) >>> 48);

        switch (item)
        {
        default:
            return;
        case 1: // '\001'
            GameSession.getInstance().update(sessionHigh, (char) sessionMid, (short) sessionLow);
            return;
        case 2: // '\002'
            StatsReporter.getInstance().sendEvent((byte) 6, reportHigh, "", reportMid, (char) reportLow);
            return;
        case 3: // '\003'
            BattleQueue queue = BattleQueue.getInstance();
            TextField2[] buttons = new TextField2[3];
            for (int j = 0; j < 3; j++)
            {
                buttons[j] = new TextField2();
                buttons[j].inputMode = 2;
            }

            buttons[0].setFocused(true);
            Widget2 menuItem = new Widget2(StringRegistry.confirmLabel, new PairDispatcher(queue, buttons));
            MenuScreen3.getInstance().setup(buttons, StringRegistry.teamLabel, StringRegistry.teamText, menuItem);
            GameState2.activePanel = MenuScreen3.getInstance();
            return;
        case 4: // '\004'
            Form form = new Form(StringRegistry.inputTitle);
            TextField textfield = new TextField(StringRegistry.inputFieldLabel, "", 50, 3);
            form.append(textfield);
            form.append(StringRegistry.inputHint);
            Command command = new Command(StringRegistry.okLabel, Command.OK, 1);
            form.addCommand(command);
            form.addCommand(new Command(StringRegistry.backLabel, Command.BACK, 1));
            form.setCommandListener(new SubmitCommandListener(command, textfield));
            Display.getDisplay(GameMidlet.instance).setCurrent(form);
            return;
        case 5: // '\005'
            StatsReporter.getInstance().sendEvent((byte) 3, reportHigh, null, reportMid, (char) reportLow);
            return;
        case 6: // '\006'
            BattleQueue.getInstance().leave();
            return;
        case 7: // '\007'
            TutorialPanel.reset();
            (GameState2.tutorialPanel = new TutorialPanel()).advancePhase((short) configHigh, configMid, (short) configLow);
            leftCommand = null;
            return;
        }
    }

    public final void onBack(int keyHigh, int keyMid, int keyLow)
    {
        long v = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x5bb8ff0518b8L;

        int queueHigh = (int) (v >>> 32);
        int queueMid = (int) ((v << 32) >>> 48);
        int queueLow = (int) ((v << 48) >>> 48);

        if (soundOn || GameState2.currentScreen == ExpandableList.instance)
        {
            BattleQueue.getInstance().leave();
            return;
        } else
        {
            BattleQueue.getInstance().enter(queueHigh, (char) queueMid, (short) queueLow);
            selectedSprite = null;
            return;
        }
    }

    public final void open(int keyHigh, int keyMid, short keyLow, Panel tileSet, byte[] mapData, Vector cells, int size, Widget2 select)
    {
        long v = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x687d3a2c8ce0L;

        int imageHigh = (int) (v >>> 48);
        int imageMid = (int) ((v << 16) >>> 32);
        int imageLow = (int) ((v << 48) >>> 48);

        GameCache.getCacheEntry((short) 839);
        GameState2.canvas.busy = false;
        tileSize = (byte) size;
        this.tileSet = tileSet;
        this.mapData = mapData;
        this.cells = cells;
        tileWidth = 34;
        pendingMenu = select;
        if (GameState2.inputMode == 0)
            centerCommand = select;
        mapRows = (byte) (884 / tileWidth);
        rightCommand = null;
        updateBounds();
        overlay = null;
        entries.removeAllElements();
        for (int j = 0; j < 7; j++)
        {
            int x = j * tileWidth * tileSize / 10 + 50;
            new MathUtil();
            int y = MathUtil.random(10) * (mapRows * tileSize / 10) + 20;
            new MathUtil();
            entries.addElement(new Position(x, y, MathUtil.random(2)));
        }

        // a negative middle key never leaves this loop
        while (true)
        {
            cursorIndex = 0;
            scrollTargetX = 0;
            scrollX = 0;
            scrollY = 0;
            scrollTargetY = 0;
            centerOnCursor();
            if (keyMid >= 0)
                break;
        }
        if (keyLow >= 0)
        {
            if (!soundOn)
                return;
            ImageArchive.loadArchive(StringRegistry.mapImages);
            selectedSprite = new Panel(ImageArchive.getImage((short) imageHigh, imageMid, (short) imageLow, ""), 40 * Scale.factor, 40 * Scale.factor);
        }
        ImageArchive.release();
    }

    public final void updateBounds()
    {
        offsetX = (GameState2.screenWidth - tileWidth * tileSize) / 2;
        offsetY = (((GameState2.screenHeight - GameState2.softKeyHeight) - (mapRows * tileSize)) / 2);
        if (offsetX < 0)
            offsetX = 0;
        if (offsetY < 0)
            offsetY = 0;
        maxScrollX = tileWidth * tileSize - GameState2.screenWidth;
        maxScrollY = mapRows * tileSize - GameState2.screenHeight;
        if (maxScrollX < 0)
        {
            scrollX = 0;
            maxScrollX = 0;
        }
        if (maxScrollY < 0)
        {
            scrollY = 0;
            maxScrollY = 0;
        }
    }

    public final void update(int keyHigh, char keyMid, char keyLow)
    {
        // vertical fling, slowed down harder while outside the scroll range
        int v = flingX;
        if (keyHigh > 0)
        {
            if (v != 0)
            {
                if (scrollY < 0 || scrollY > maxScrollY)
                {
                    flingX -= flingX / 4;
                    scrollY += flingX / 20;
                    if (flingX / 10 <= 1)
                        flingX = 0;
                }
                scrollTargetY = scrollY += flingX / 10;
                flingX -= flingX / 10;
                v = flingX / 10;
                if (keyLow > '\0')
                {
                    if (v == 0)
                        flingX = 0;
                    v = scrollY;
                }
            }
            else
                v = scrollY;
        }

        checkY:
        {
            if (v < 0)
            {
                scrollTargetY = 0;
                flingX = 0;
                if (keyLow > '\0')
                {
                    v = flingY;
                    break checkY;
                }
            }
            if (scrollY > maxScrollY)
            {
                scrollTargetY = maxScrollY;
                flingX = 0;
            }
            v = flingY;
        }

        // horizontal fling
        if (v != 0)
        {
            if (keyHigh >= 0)
            {
                if (scrollX < 0 || scrollX > maxScrollX)
                {
                    flingY -= flingY / 4;
                    scrollX += flingY / 20;
                    v = flingY / 10;
                    if (keyLow > '\0')
                    {
                        if (v <= 1)
                            flingY = 0;
                        scrollX += flingY / 10;
                        flingY -= flingY / 10;
                        scrollTargetX = scrollX;
                        v = flingY / 10;
                    }
                }
                else
                {
                    scrollX += flingY / 10;
                    flingY -= flingY / 10;
                    scrollTargetX = scrollX;
                    v = flingY / 10;
                }
                if (v == 0)
                    flingY = 0;
                v = scrollX;
            }
            else if (keyLow > '\0')
            {
                if (scrollX <= 1)
                    flingY = 0;
                scrollX += flingY / 10;
                flingY -= flingY / 10;
                scrollTargetX = scrollX;
                v = flingY / 10;
            }
            else
                v = scrollX;
        }
        else
            v = scrollX;

        int target;
        checkX:
        {
            if (v < 0)
            {
                scrollTargetX = 0;
                flingY = 0;
                if (keyMid > '\0')
                {
                    v = scrollY;
                    target = scrollTargetY;
                    break checkX;
                }
            }
            if (scrollX > maxScrollX)
            {
                scrollTargetX = maxScrollX;
                flingY = 0;
            }
            v = scrollY;
            target = scrollTargetY;
        }

        // ease the scroll position toward its target
        if (keyHigh > 0)
        {
            if (v != target)
            {
                accelX = scrollTargetY - scrollY << 2;
                accelY += accelX;
                scrollY += accelY >> 4;
                accelY &= 0xf;
            }
            v = scrollX;
            target = scrollTargetX;
        }
        if (v != target)
        {
            velocityY = scrollTargetX - scrollX << 2;
            velocityX += velocityY;
            scrollX += velocityX >> 4;
            velocityX &= 0xf;
        }

        if (scrollTargetY < 0 || scrollY < 0)
        {
            scrollY = 0;
            scrollTargetY = 0;
        }
        if (keyHigh > 0)
        {
            if (scrollTargetY > maxScrollY || scrollY > maxScrollY)
            {
                scrollY = maxScrollY;
                scrollTargetY = maxScrollY;
            }
        }
        else
            scrollY = maxScrollY;

        if (keyMid > '\0' && (scrollTargetX < 0 || scrollX < 0))
        {
            scrollX = 0;
            scrollTargetX = 0;
        }
        if (keyHigh > 0)
        {
            if (scrollTargetX > maxScrollX || scrollX > maxScrollX)
            {
                scrollX = maxScrollX;
                scrollTargetX = maxScrollX;
            }
        }
        else
            scrollX = maxScrollX;

        // drifting background entries; a non-positive key moves the first one unchecked
        for (int l = 0; l < entries.size() || (l == 0 && keyHigh <= 0); l++)
        {
            Position position = (Position) entries.elementAt(l);
            position.x -= position.z + (GameState2.frameCount % 5 == 1 ? 1 : 0);
            if (position.x < -offsetX - 50)
            {
                new MathUtil();
                position.x = offsetX + MathUtil.random(4) * 50 + tileWidth * tileSize;
                new MathUtil();
                position.y = MathUtil.random(10) * (mapRows * tileSize / 10) + 10;
                new MathUtil();
                position.z = MathUtil.random(2);
            }
        }
    }

    public static void resetStatics()
    {
        GameScreen3.title = "";
        DialogScreen.text = "";
        GameMenuScreen.inputText = "";
        BattleQueue.getInstance();
        BattleQueue.message = GameState2.lookup(levelName, -2);
    }

    public final void handleInput(char keyHigh, int keyMid, short keyLow)
    {
        long v = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;

        long selectKey = v ^ 0x6da4f9efd215L;
        int selectHigh = (int) (selectKey >>> 48);
        int selectMid = (int) ((selectKey << 16) >>> 48);
        int selectLow = (int) ((selectKey << 32) >>> 32);

        long overlayKey = v ^ 0x537b05012fffL;
        int overlayHigh = (int) (overlayKey >>> 32);
        int overlayMid = (int) ((overlayKey << 32) >>> 48);
        int overlayLow = (int) ((overlayKey << 48) >>> 48);

        holdTicks++;
        boolean inside;
        pointer:
        {
            if (GameState2.tutorialPanel != null)
            {
                inside = TutorialPanel.active;
                if (keyLow >= 0)
                    break pointer;
                if (!inside)
                    super.handleInput(keyHigh, keyMid, keyLow);
            }
            else
                super.handleInput(keyHigh, keyMid, keyLow);

            this.needsRedraw = false;
            inside = GameState2.isPointerIn(0, 0, GameState2.screenWidth, GameState2.viewHeight);
        }

        touch:
        {
            if (!inside)
                break touch;
            int dragX = GameState2.getDeltaX();
            int dragY = GameState2.getDeltaY();
            boolean flag;

            if (GameState2.tutorialPanel == null)
            {
                flag = GameState2.pointerPressed;
                if (keyLow < 0)
                {
                    if (flag)
                    {
                        GameState2.pointerPressed = false;
                        for (int i = 0; i < cells.size(); i++)
                        {
                            Settings cq = (Settings) cells.elementAt(i);
                            if (GameState2.isPointerIn(offsetX + cq.soundMode * tileSize + tileSize / 2 - 24 * Scale.factor - scrollX, offsetY + cq.volume * tileSize - 56 * Scale.factor - scrollY, 48 * Scale.factor, 56 * Scale.factor))
                            {
                                cursorIndex = i;
                                return;
                            }
                        }
                    }
                    flag = GameState2.pointerDragged;
                }
            } else
            {
                flag = GameState2.pointerDragged;
            }

            // dragging pans the map
            if (keyLow <= 0)
            {
                if (flag)
                {
                    if (GameState2.frameCount % 3 == 0)
                    {
                        savedX = GameState2.pointerY;
                        savedY = GameState2.pointerX;
                        holdStart = holdTicks;
                    }
                    flingX = 0;
                    flingY = 0;
                    if (!panning)
                    {
                        panning = true;
                        savedScrollX = scrollX;
                        savedScrollY = scrollY;
                    }
                    scrollTargetY = savedScrollY + dragY;
                    scrollTargetX = savedScrollX + dragX;
                    clampScroll();
                    scrollY = scrollTargetY;
                    scrollX = scrollTargetX;
                }
                flag = GameState2.pointerReleased;
            }

            int elapsed;
            if (keyMid >= 0)
            {
                if (!flag)
                    break touch;
                elapsed = (int) (holdTicks - holdStart);
            }
            else
                elapsed = flag ? 1 : 0;

            // a quick release starts a fling
            int delta = savedX - GameState2.pointerY;
            int distance = elapsed;
            int limit = 10;
            if (keyLow <= 0)
            {
                release:
                {
                    if (distance < limit)
                    {
                        if (scrollTargetY >= 0 && scrollTargetY < maxScrollY)
                            flingX = delta / elapsed * 10;
                        delta = savedY - GameState2.pointerX;
                        distance = scrollTargetX;
                        if (keyLow >= 0)
                            break release;
                        if (distance >= 0 && distance < maxScrollX)
                            flingY = delta / elapsed * 10;
                    }
                    holdStart = -1L;
                    panning = false;
                    new MathUtil();
                    distance = MathUtil.abs(dragX);
                }
                limit = 10;
            }

            // a tap on the selected cell runs its action
            if (distance < limit)
            {
                new MathUtil();
                if (MathUtil.abs(dragY) >= 10)
                    break touch;
                Settings cell = (Settings) cells.elementAt(cursorIndex);
                int target = GameState2.isPointerIn(offsetX + cell.soundMode * tileSize + tileSize / 2 - 24 * Scale.factor - scrollX, offsetY + cell.volume * tileSize - 56 * Scale.factor - scrollY, 48 * Scale.factor, 56 * Scale.factor) ? 1 : 0;
                if (keyLow < 0)
                {
                    if (target != 0)
                    {
                        pendingMenu.fire((char) selectHigh, (char) selectMid, selectLow);
                        return;
                    }
                    scrollTargetX = GameState2.pointerX + scrollX - GameState2.pressX;
                    target = GameState2.pointerY + scrollY - GameState2.pressY;
                }
                scrollTargetY = target;
                clampScroll();
            }
        }

        keys:
        {
            if (overlay == null)
            {
                boolean pressed = GameState2.isKeyPressed(2);
                wrap:
                {
                    if (!pressed)
                    {
                        pressed = GameState2.isKeyPressed(4);
                        if (keyMid <= 0)
                            break wrap;
                        if (!pressed)
                        {
                            if (GameState2.isKeyPressed(8) || GameState2.isKeyPressed(6))
                            {
                                cursorIndex++;
                                if (cursorIndex >= cells.size())
                                    cursorIndex = 0;
                                needsRedraw = true;
                            }
                            break keys;
                        }
                    }
                    cursorIndex--;
                    if (cursorIndex < 0)
                        cursorIndex = cells.size() - 1;
                }
                needsRedraw = true;
                if (keyMid >= 0)
                    break keys;
            }
            if (GameState2.tutorialPanel == null)
                overlay.execute(overlayHigh, (char) overlayMid, overlayLow);
        }
        if (keyMid <= 0)
        {
            centerOnCursor();
            return;
        }
        if (!needsRedraw)
            return;
        centerOnCursor();
    }

    private void centerOnCursor()
    {
        Settings cq = (Settings) cells.elementAt(cursorIndex);
        scrollTargetX = cq.soundMode * tileSize - GameState2.screenWidth / 2;
        scrollTargetY = cq.volume * tileSize - GameState2.screenHeight / 2;
        clampScroll();
    }

    private static void clampScroll()
    {
        if (scrollTargetY < 0)
            scrollTargetY = 0;
        if (scrollTargetY > maxScrollY)
            scrollTargetY = maxScrollY;
        if (scrollTargetX < 0)
            scrollTargetX = 0;
        if (scrollTargetX > maxScrollX)
            scrollTargetX = maxScrollX;
    }

    public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow)
    {
        long v = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;

        long mapKey = v ^ 0x2674824f0e2bL;
        int mapHigh = (int) (mapKey >>> 48);
        int mapMid = (int) ((mapKey << 16) >>> 32);
        int mapLow = (int) ((mapKey << 48) >>> 48);

        int layoutMid = (int) ((v << 32) >>> 48);

        paintMap((char) mapHigh, graphics, mapMid, (short) mapLow);
        if (GameState2.tutorialPanel == null || !TutorialPanel.active)
            super.paint(keyHigh, graphics, layoutMid, keyLow);

        GameState2.paintOverlay(graphics);
    }

    public final void paintMap(char keyHigh, Graphics graphics, int keyMid, short keyLow)
    {
        GameState2.resetGraphics(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameState2.screenWidth, GameState2.screenHeight);
        graphics.translate(offsetX, offsetY);
        graphics.translate(-scrollX, -scrollY);

        // a negative low key keeps drawing blank tiles past the end of the map
        for (int k = 0; ; k++)
        {
            byte tile;
            if (k < mapData.length || (k == 0 && keyMid < 0))
                tile = mapData[k];
            else if (keyLow >= 0)
                break;
            else
                tile = 0;

            int column = tile / tileSet.columns;
            tileSet.drawTile(column, tile % tileSet.columns, k % tileWidth * tileSize, k / tileWidth * tileSize, graphics);
        }

        for (int i = 0; i < cells.size(); i++)
        {
            Settings cq = (Settings) cells.elementAt(i);

            if (i == cursorIndex)
            {
                graphics.drawImage(cursorImage, cq.soundMode * tileSize + tileSize / 2, cq.volume * tileSize, 33);
                if (keyMid > 0)
                {
                    if (soundOn)
                        selectedSprite.drawFrame(i, cq.soundMode * tileSize + tileSize / 2, cq.volume * tileSize - 12 * Scale.factor, 0, 33, graphics);
                    else
                        GameCache.drawSprite(graphics, cq.level, cq.soundMode * tileSize + tileSize / 2, cq.volume * tileSize - 12 * Scale.factor, 33);
                }
                continue;
            }
            graphics.drawImage(tileImage, cq.soundMode * tileSize + tileSize / 2, cq.volume * tileSize - cq.seed / 3, 33);
            cq.seed++;
            if (cq.seed >= 9)
                cq.seed = 0;
        }
        if (keyLow == 0)
            throw new ClassCastException();

        // cell names, kept inside the visible area
        for (int i = 0; i < cells.size(); i++)
        {
            Settings cq = (Settings) cells.elementAt(i);
            int labelX = cq.soundMode * tileSize;
            int value = cq.volume * tileSize;
            int labelY = value;
            int bound = scrollY + 50;
            if (value < bound)
                labelY = scrollY + 50;
            value = labelY;
            bound = (scrollY + GameState2.screenHeight) - 20;
            if (keyMid > 0)
            {
                if (value > bound)
                    labelY = (scrollY + GameState2.screenHeight) - 20;
                value = labelX;
                bound = scrollX + 20;
            }
            if (value < bound)
                labelX = scrollX + 20;
            value = labelX;
            bound = (scrollX + GameState2.screenWidth) - 47;
            if (keyMid >= 0)
            {
                if (value > bound)
                    labelX = (scrollX + GameState2.screenWidth) - 47;
            }
            else
                labelX = value - bound;
            int lift;
            if (keyMid >= 0)
                lift = i == cursorIndex ? 70 * Scale.factor : 35 * Scale.factor;
            else
                lift = i * cursorIndex;
            GameState2.font.drawString(graphics, cq.playerName, labelX + 10, labelY - lift - cq.seed / 3, 2);
        }

        for (int i = 0; i < entries.size() || (i == 0 && keyMid <= 0); i++)
        {
            Position position = (Position) entries.elementAt(i);
            if (position.x <= scrollX - 30 || position.x >= scrollX + 30 + GameState2.screenWidth)
                continue;
            if (keyMid >= 0)
            {
                if (position.y <= scrollY - 20 || position.y >= scrollY + 20 + GameState2.viewHeight)
                    continue;
            }
            else if (position.y >= scrollY - 20)
                continue;
            graphics.drawImage(digitImages[position.z], position.x, position.y, 3);
        }
        if (keyMid < 0)
            throw new ClassCastException();

        GameState2.resetGraphics(graphics);
    }

    public final void openDialog(byte type, String message, byte keyHigh, String topText, long keyLow, String bottomText)
    {
        long v = (long) keyHigh << 56 | keyLow << 8 >>> 8;

        long settingsKey = v ^ 0x63c5002e70e6L;
        int settingsHigh = (int) (settingsKey >>> 32);
        int settingsMid = (int) ((settingsKey << 32) >>> 56);
        int settingsLow = (int) ((settingsKey << 40) >>> 40);

        long v2 = v ^ 0x6ac7224c071fL;
        int messageHigh = (int) (v2 >>> 32);
        int messageMid = (int) ((v2 << 32) >>> 48);
        int messageLow = (int) ((v2 << 48) >>> 48);

        v2 = v ^ 0x7144b2b92b06L;
        int openHigh = (int) (v2 >>> 48);
        int openMid = (int) ((v2 << 16) >>> 48);
        int openLow = (int) ((v2 << 32) >>> 32);

        new StringBuffer(decodeString(-604494840 - -23011, 604494840 - 23419, (int) v)).append(topText)
                .append(decodeString(-604494840 - -23008, 604494840 - 16237, (int) v)).append(bottomText);
        if (type == 0)
        {
            popup = new MessagePopup(this, message);
            return;
        }
        int shownHigh = type;
        char shownMid = '\u0001';
        if (keyHigh >= 0)
        {
            if (type == 1)
            {
                popup = new PromptPopup(this, message);
                return;
            }
            if (type != 2)
            {
                return;
            }
            GameMenuScreen.getInstance(settingsHigh, (byte) settingsMid, settingsLow).firstField.setText(topText);
            GameMenuScreen.getInstance(settingsHigh, (byte) settingsMid, settingsLow).secondField.setText(bottomText);
            GameMenuScreen.getInstance(settingsHigh, (byte) settingsMid, settingsLow).open((char) openHigh, (short) openMid, openLow);
            shownHigh = messageHigh;
            shownMid = (char) messageMid;
        }
        GameState2.showMessage(shownHigh, shownMid, messageLow, decodeString(-604494840 - -23013, 604494840 - 13247, (int) v));
        popup = null;
    }

    public static void clears()
    {
        instance = null;
        tileImage = null;
        cursorImage = null;
        scrollTargetX = 0;
        scrollX = 0;
        velocityX = 0;
        velocityY = 0;
        maxScrollX = 0;
        scrollTargetY = 0;
        scrollY = 0;
        accelY = 0;
        accelX = 0;
        maxScrollY = 0;
        levelName = null;
        soundOn = false;
        digitImages = null;
        entries = null;
        selectedSprite = null;
        popup = null;
        mode = 0;
        encodedStrings = null;
        decodedStrings = null;
    }
}
