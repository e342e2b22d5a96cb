package game2;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Building2 extends Layout {
   public static Building2 instance;
   public static int battleState;
   private String labelText;
   public static Vector units;
   private static Vector entries;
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
   public static Image panelImage;
   public static Image fontImage;
   public static Font leftButton;
   public static Font rightButton;
   public static Font fireButton;
   public static Font menuButton;
   public static Font hudInfo;
   public static Font okButton;
   public BattleState[] cells;
   public static int scrollOffset;
   public static int pageIndex;
   private byte[] keyCodes = new byte[]{33, 34, 35, 36, 37};
   private byte[] altFrameCodes = new byte[0];
   private Vector deferredActions = new Vector<>();
   public static boolean busy;
   public static boolean paused;
   public static BattleState cursor;
   public static BattleState anchor;
   public static BattleState hoverCell;
   public static BattleState markedCell;
   public static byte busyState;
   public static byte animFrame;
   private BattleState currentItem;
   private int animIndex;
   private static int blockSize;
   private static int blockWidth;
   public static int focusIndex;
   public static int selectedIndex;
   private int lastHealth;
   private long lastActionTime;
   private long lastTick;
   private static int elapsedTime;
   private static byte[][] animTable;
   private static MenuItem infoMenu;
   private static MenuItem startMenu;
   private static MenuItem ambientPlayer;
   private static MenuItem menuIdle;
   private static MenuItem battleMenu;
   private static MenuItem activeMenu;
   public static TimedSpawner spawner;
   public Vector queuedItems = new Vector<>();
   private boolean dirty = false;
   private boolean waiting = false;
   public static int activeIndex;
   Command3 command;
   private long holdStartTime = -1L;
   public static boolean locked;
   private boolean refreshNeeded;
   private Vector commandQueue = new Vector<>();
   private boolean processing = false;
   private int animFrame2 = 0;
   public static byte buildMode;
   public static byte phase;
   public static byte brightness;
   public static boolean animating;
   public static int highScore;
   public static int targetIndex;
   public static int sourceIndex;
   public static short actionCount2;
   private boolean autoPlay = true;
   private int actionCount = 0;
   public static int comboCount;
   public static int turnIndex;
   public static int currentPlayerId;
   private static String[] encodedStrings;
   private static String[] decodedStrings;

   // Unpacks the string table in two blocks, then sets the static defaults.
   public static void initTables() {
      String[] tmp = new String[49];
      int tmpIdx = 0;
      String packed = "";
      int keyChars = "".length();
      char chunkLen = '=';
      int pos = -1;
      boolean secondBlock = false;

      while(true) {
         ++pos;
         String chunk = packed.substring(pos, pos + chunkLen);
         char[] arr = chunk.toCharArray();
         int i = 0;

         do {
            arr[i] ^= "O\u001b\u0013^8&i".charAt(i % 7);
            ++i;
         } while(i < arr.length);

         tmp[tmpIdx++] = new String(arr);
         pos += chunkLen;
         if (pos < keyChars) {
            chunkLen = packed.charAt(pos);
         } else if (!secondBlock) {
            packed = "";
            keyChars = "".length();
            chunkLen = '\u000f';
            pos = -1;
            secondBlock = true;
         } else {
            encodedStrings = tmp;
            decodedStrings = new String[49];
            entries = new Vector<>();
            actions = new Vector<>();
            bullets = new Vector<>();
            armies = new Vector<>();
            layers = new Vector[2];
            busy = false;
            paused = false;
            busyState = -1;
            blockSize = 12;
            blockWidth = 4;
            focusIndex = -1;
            selectedIndex = -1;
            elapsedTime = 0;
            animTable = new byte[][]{new byte[10], {2, 2, 2, 2, 2, 3, 3, 3, 3, 3}, {4, 4, 4, 4, 4, 5, 5, 5, 5, 5}, {6, 6, 6, 6, 6, 7, 7, 7, 7, 7}, {8, 8, 8, 8, 8, 9, 9, 9, 9, 9}};
            animTable[0][5] = animTable[0][6] = animTable[0][7] = animTable[0][8] = animTable[0][9] = 1;
            activeIndex = -1;
            locked = false;
            animating = false;
            highScore = -1;
            targetIndex = -1;
            actionCount2 = 0;
            return;
         }
      }
   }

   // The three arguments are parts of one packed key; they are unmixed before use.
   public static Building2 getInstance(int keyHigh, int keyMid, int keyLow) {
      long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x79f3a244214cL;
      int ctorHigh = (int)(key >>> 32);
      int ctorMid = (int)(key << 32 >>> 48);
      int ctorLow = (int)(key << 48 >>> 48);
      if (instance == null) {
         instance = new Building2(ctorHigh, ctorMid, (char)ctorLow);
      }

      return instance;
   }

   public final void enter(int keyHigh, char keyMid, short keyLow) {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      key ^= 0L;
      super.enter((int)(key >>> 32), (char)((int)(key << 32 >>> 48)), (short)((int)(key << 48 >>> 48)));
   }

   public static void loadImages(long key) {
      long spriteKey = key ^ 0x4f9cbad2eef3L;
      int spriteKeyHigh = (int)(spriteKey >>> 32);
      int spriteKeyMid = (int)(spriteKey << 32 >>> 40);
      int spriteKeyLow = (int)(spriteKey << 56 >>> 56);
      long imageKey = key ^ 0x3f0fde2f5384L;
      int imageKeyHigh = (int)(imageKey >>> 48);
      int imageKeyMid = (int)(imageKey << 16 >>> 32);
      int imageKeyLow = (int)(imageKey << 48 >>> 48);
      if (hudInfo == null) {
         ImageArchive.loadArchive(Assets.battleImages);
         backgroundImage = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, decodeString(-927320250 - 20902, -927320250 - 23253, (int)key));
         hudInfo = Font.load(spriteKeyHigh, decodeString(-927320250 - 20908, 927320250 + (char)-27533, (int)key), spriteKeyMid, (byte)spriteKeyLow, 24 * Scale.factor, 24 * Scale.factor);
         leftButton = Font.load(spriteKeyHigh, decodeString(-927320250 - 20886, -927320250 + -(char)-23584, (int)key), spriteKeyMid, (byte)spriteKeyLow, 16 * Scale.factor, 16 * Scale.factor);
         frameImages = new Image[2];
         frameImages[0] = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, "");
         frameImages[1] = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, "");
         rightButton = Font.load(spriteKeyHigh, decodeString(-927320250 - 20913, -927320250 - 26792, (int)key), spriteKeyMid, (byte)spriteKeyLow, 13 * Scale.factor, 9 * Scale.factor);
         fireButton = Font.load(spriteKeyHigh, "", spriteKeyMid, (byte)spriteKeyLow, 27 * Scale.factor, 17 * Scale.factor);
         menuButton = Font.load(spriteKeyHigh, decodeString(-927320250 - 20892, 927320250 + (char)-21211, (int)key), spriteKeyMid, (byte)spriteKeyLow, 13 * Scale.factor, 13 * Scale.factor);
         fontImage = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, decodeString(-927320250 - 20871, 927320250 + 16886, (int)key));
         ImageArchive.release();
      }
   }

   public final void initMenus() {
      infoMenu = new MenuItem(Assets.infoTitle, 0);
      startMenu = new MenuItem(Assets.startTitle, 7);
      ambientPlayer = new MenuItem((String)null, 2);
      menuIdle = new MenuItem((String)null, 3);
      currentMenu = startMenu;
   }

   public Building2(int keyHigh, int keyMid, char keyLow) {
      super();
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long imagesKey = key ^ 0x47002eacb7faL;
      long spriteKey = key ^ 0x89c947e5909L;
      int spriteKeyHigh = (int)(spriteKey >>> 32);
      int spriteKeyMid = (int)(spriteKey << 32 >>> 40);
      int spriteKeyLow = (int)(spriteKey << 56 >>> 56);
      long imageKey = key ^ 0x780ff083e47eL;
      int imageKeyHigh = (int)(imageKey >>> 48);
      int imageKeyMid = (int)(imageKey << 16 >>> 32);
      int imageKeyLow = (int)(imageKey << 48 >>> 48);
      layers[0] = new Vector<>();
      layers[1] = new Vector<>();
      initMenus();
      ImageArchive.loadArchive(Assets.battleImages);
      panelImage = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, decodeString(-434759190 + -(char)-14431, 434759190 + (char)-13788, (int)key));
      okButton = Font.load(spriteKeyHigh, decodeString(-434759190 + -(char)-14440, 434759190 + (char)-19773, (int)key), spriteKeyMid, (byte)spriteKeyLow, 9 * Scale.factor, 13 * Scale.factor);
      ImageArchive.release();
      prepare();
      loadImages(imagesKey);
      battleMenu = new MenuItem(Assets.resultTitle, 8);
      activeMenu = new MenuItem(Assets.optionTitle, 9);
      new MenuItem(Assets.optionTitle, 16, this);
      new MenuItem(Assets.helpTitle, 18, this);
   }

   static {
      Static.regClass(72);
      initTables();
   }
}
