package game2;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class BattleQueue extends BaseScreen2 implements Listener
{
    public static BattleQueue instance;
    public static byte activeId;
    public static byte buttonIndex;
    public static Image icon;

    private Widget2 fallbackScreen;

    public Widget2 defaultMenu;
    public Widget2 optionsButton;
    private Widget2 cursorItem;
    private Widget2 backButton;

    public static byte activeSlot;
    public static Hero selectedUnit;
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

    private byte inputState = 0;
    private byte      lastKey = (byte)-1;
    public static boolean dirty;
    private Vector commands = new Vector();
    private int queueSize;
    
    private int defaultDelay = 60;
    public boolean running= true;
    
    public static byte        mode;
    public static byte      direction;
    public static short[]    offsets;
    public static Hero      currentPlayer;
    public static int              counter;
    public static int              columnWidth;
    public static int              enemyId;
    public static int       combo;
    static boolean flipped;
    static long seed;

    static Vector labels;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        Static.regClass(0);
        initStrings();
    }

    // Builds the string table from its two packed sources, then resets the static state
    // and reloads the saved entries.
    public static void initStrings()
    {
        long a = 0x7457538cbfcaL ^ 0x7b8f4917a492L;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        String[] strings = new String[47];
        int count = 0;

        String str = "";
        int strLen = str.length();
        int segLen = 10;
        int pos = -1;
        boolean secondPart = false;

        while (true)
        {
            pos++;
            char[] data = str.substring(pos, pos + segLen).toCharArray();
            int i = 0;
            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 114;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                data[i] = (char)(data[i] ^ mask);
                i++;
            }
            while (i < data.length);
            strings[count++] = new String(data);

            if ((pos += segLen) < strLen)
            {
                // the next segment's length is stored in front of it
                segLen = str.charAt(pos);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            str = "";
            strLen = str.length();
            segLen = 3;
            pos = -1;
            secondPart = true;
        }

        encodedStrings = strings;

        decodedStrings = new String[47];
        activeSlot = -1;
        level = -1;
        items = new Vector();
        currentIndex = -1;
        paused2 = false;
        active = false;
        paused = false;
        dirty2 = false;
        frame = -1;
        buffer2 = new byte[]{
        };
        dirty = false;
        counter = -1;
        combo = -1;

        labels = new Vector();

        new MathUtil();
        String url = MathUtil.load(b, (char)c, StringPool.stringGroupU[1], d);
        if(url == null) {
            return;
        }

        String[] arr = StringPool.split(url, StringPool.stringGroupK[0]);
        for (int j = 0; j < arr.length; j++) {
            labels.addElement(arr[j]);
        }
    }


    // Saves the entries of labels, joined by the separator.
    static void showMessage(int stringId, int preGap, short postStripSfx)
    {
        long a = (((long)stringId << 32 | (long)preGap << 48 >>> 32) | (long)postStripSfx << 48 >>> 48) ^ 0x41ccaa76403eL;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        
        String mystr = StringPool.stringGroupU[1];


        String url = "";

        if(labels.size() > 0) {
            for(int i = 0;; ) {
                if(i >= labels.size()) break;

                String lb = url + (String)labels.elementAt(i);
        
                if(postStripSfx > 0) url = lb;
                else {
                    if(i < labels.size() - 1) {
                        url = lb + StringPool.stringGroupK[0];
                    }
                    else url = lb;
                }
                i += 1;
            }
        }

        new MathUtil();
        MathUtil.save(b, mystr, c, url, (char)d);
    }


    private static void addCommand(int x, short y, String mode, String ip, short index)
    {

        long gg = (long)x << 32 | (long)y << 48 >>> 32 | (long)index << 48 >>> 48;
        long num1 =  gg ^ 0x6c0dc22ebbe2L;
        long num3 =  gg ^ 0x52565fd1c222L;

        int num5 = (int)(num1 >>> 32);
        int num6 = (int)(num1 << 32 >>> 48);
        int num7 = (int)(num1 << 48 >>> 48);
        int num8 = (int)(num3 >>> 32);
        int num9 = (int)(num3 << 32 >>> 48);
        int num10 = (int)(num3 << 48 >>> 48);


        String name = mode;
        
        int i = 0;


        if(labels.size() > 0) {
            for(;; ) {
                if(i >= labels.size()) break;

                String url = (String)labels.elementAt(i);
        
                String substr = StringPool.stringGroupK[1];
                String[] sarr = StringPool.split(url, substr);

                int equals = name.toLowerCase().equals(sarr[0]) ? 1 : 0;
                if(y >= 0) {
                    if(equals == 0) {
                        i += 1;
                        continue;
                    }
                    equals = num8;
                }
                String nmd = decodeString(-1503241830 + -(char)-26309, 1503241830 + 31548, (int)gg);
                GameState2.showAlert(equals, (char)num9, num10, nmd);
                return;
            }
        }

        labels.addElement(name.toLowerCase() + StringPool.stringGroupK[1] + ip);
        showMessage(num5, num6, (short)num7);
    }


    public final void activate(int id, char idType, short time) 
    {
        long a = (((long)id << 32 | (long)idType << 48 >>> 32) | (long)time << 48 >>> 48) ^ 0L;
        int b = (int)(a >>> 32);
        int c = (int)(a << 32 >>> 48);
        int d = (int)(a << 48 >>> 48);
        
        initButtons();
        super.activate(b, (char)c, (short)d);
    }
    
    public static BattleQueue getInstance()
    {
        if (instance == null)
        {
            instance = new BattleQueue();
        }
        return instance;
    }

    public final void initButtons()
    {
        fallbackScreen = new Widget2(StringRegistry.defaultLabel, 0, this);
        focusedWidget = fallbackScreen;

        optionsButton = MenuScreen4.getInstance().createButton(StringRegistry.optionsLabel, new TrivialTask(this), 15);
        
        String s = GameState2.showMenuLabel ? GameState2.state == 0 ? StringRegistry.menuLabel : StringRegistry.defaultLabel : "";
        defaultMenu = new Widget2(s, 1, this);
        
        if (GameState2.state > 0 && GameState2.activeScreen == null)
        {
            focusedWidget = defaultMenu;
        }
        
        cursorItem = new Widget2(StringRegistry.cursorLabel, 2, this);
        backButton = new Widget2(StringRegistry.backLabel, 2);
    }

}
