package game;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Building2 extends Layout {
   public static Building2 instance;
   public static int currentAreaId;
   private String areaName;
   public static Vector units;
   private static Vector pool;
   public static Vector choices;
   public static Vector buttonList;
   public static Vector entries;
   public static Vector queueList;
   public static Vector armorSlots;
   public static Vector entities;
   public static Vector[] queues;
   public static Image[] frameImages;
   public static String label;
   public static Image backgroundImage;
   public static Image cursorImage;
   public static Image overlayImage;
   public static SpriteSheet cursorSprite;
   public static SpriteSheet arrowSprite;
   public static SpriteSheet cursor2;
   public static SpriteSheet checkSprite;
   public static SpriteSheet iconSet;
   public static SpriteSheet heartSprite;
   public BattleState[] buttons;
   public static int offsetY;
   public static int level;
   private byte[] keyCodes = new byte[]{33, 34, 35, 36, 37};
   private byte[] altKeyCodes = new byte[0];
   private Vector deferredActions = new Vector();
   public static boolean dirty2;
   public static boolean musicOn;
   public static BattleState primaryState;
   public static BattleState secondaryState;
   public static BattleState pendingState;
   public static BattleState savedState;
   public static byte state;
   public static byte phase;
   private BattleState activeButton;
   private int animStep;
   private static int frameCounter2;
   private static int animTimer;
   public static int cameraX;
   public static int activeRow;
   private int frameCounter;
   private long holdStartTime;
   private long lastActionTime;
   private static int cameraY;
   private static byte[][] animFrames;
   private static Label menuA;
   private static Label backgroundState;
   private static Label attackMarker;
   private static Label exitMenu;
   private static Label helpMenu;
   private static Label activeMenu;
   public static CountdownOverlay player;
   public Vector commands = new Vector();
   private boolean dirty4 = false;
   private boolean busy = false;
   public static int pendingIndex;
   ActionRecord activeUnit;
   private long actionTimer = -1L;
   public static boolean locked;
   private boolean dirty3;
   private Vector history = new Vector();
   private boolean autoPlay = false;
   private int animTick = 0;
   public static byte difficulty;
   public static byte mode;
   public static byte activeLayer;
   public static boolean dirty;
   public static int lives;
   public static int combo;
   public static int bestLevel;
   public static short flags;
   private boolean active = true;
   private int pageIndex = 0;
   public static int coinCount;
   public static int cycleCounter;
   public static int currentLevel;
   private static String[] stringTable;
   private static String[] stringCache;

   static {
      Static.regClass(72);
      cinitclone();
   }

   public static void cinitclone() {
      String[] decoded = new String[49];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '=';
      int pos = -1;
      boolean secondBlock = false;

      // Decodes the string table: each chunk is XOR-ed with a 7-value key,
      // and the char following a chunk gives the length of the next one.
      while (true) {
         pos++;
         char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         boolean bounded = chars.length > 1;
         while (!bounded || index < chars.length) {
            int key;
            switch (index % 7) {
            case 0:
               key = 79;
               break;
            case 1:
               key = 27;
               break;
            case 2:
               key = 19;
               break;
            case 3:
               key = 94;
               break;
            case 4:
               key = 56;
               break;
            case 5:
               key = 38;
               break;
            default:
               key = 105;
               break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
            bounded = true;
         }

         decoded[count++] = new String(chars);
         if ((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }

         if (secondBlock) {
            break;
         }

         data = "";
         dataLength = "".length();
         chunkLength = '\u000f';
         pos = -1;
         secondBlock = true;
      }

      stringTable = decoded;
      stringCache = new String[49];
      pool = new Vector();
      choices = new Vector();
      buttonList = new Vector();
      entities = new Vector();
      queues = new Vector[2];
      dirty2 = false;
      musicOn = false;
      state = -1;
      frameCounter2 = 12;
      animTimer = 4;
      cameraX = -1;
      activeRow = -1;
      cameraY = 0;
      byte[][] frames = new byte[5][];
      byte[] firstRow = new byte[10];
      firstRow[5] = 1;
      firstRow[6] = 1;
      firstRow[7] = 1;
      firstRow[8] = 1;
      firstRow[9] = 1;
      frames[0] = firstRow;
      frames[1] = new byte[]{2, 2, 2, 2, 2, 3, 3, 3, 3, 3};
      frames[2] = new byte[]{4, 4, 4, 4, 4, 5, 5, 5, 5, 5};
      frames[3] = new byte[]{6, 6, 6, 6, 6, 7, 7, 7, 7, 7};
      frames[4] = new byte[]{8, 8, 8, 8, 8, 9, 9, 9, 9, 9};
      animFrames = frames;
      pendingIndex = -1;
      locked = false;
      dirty = false;
      lives = -1;
      combo = -1;
      flags = 0;
   }

   public static Building2 getInstance(int keyHigh, int keyMid, int keyLow) {
      // The three arguments pack a 48-bit key that is unmasked into the constructor's arguments.
      long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x79f3a244214cL;
      int high = (int) (key >>> 32);
      int mid = (int) (key << 32 >>> 48);
      int low = (int) (key << 48 >>> 48);
      if (instance == null) {
         instance = new Building2(high, mid, (char) low);
      }

      return instance;
   }

   public final void onShow(int keyHigh, char keyMid, short keyLow) {
      long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
      super.onShow((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
   }

   public static void loadImages(long key) {
      long spriteKey = key ^ 0x4f9cbad2eef3L;
      int spriteHigh = (int) (spriteKey >>> 32);
      int spriteMid = (int) (spriteKey << 32 >>> 40);
      int spriteLow = (int) (spriteKey << 56 >>> 56);
      long loaderKey = key ^ 0x3f0fde2f5384L;
      int loaderHigh = (int) (loaderKey >>> 48);
      int loaderMid = (int) (loaderKey << 16 >>> 32);
      int loaderLow = (int) (loaderKey << 48 >>> 48);
      if (iconSet == null) {
         ImageLoader.open(Strings.spriteArchive);
         backgroundImage = ImageLoader.load((short) loaderHigh, loaderMid, (short) loaderLow,
               lookupString(-927320250 - 20902, -927320250 - 23253, (int) key));
         iconSet = SpriteSheet.create(
               spriteHigh,
               lookupString(-927320250 - 20908, 927320250 + (char) -27533, (int) key),
               spriteMid,
               (byte) spriteLow,
               24 * Scale.factor,
               24 * Scale.factor
         );
         cursorSprite = SpriteSheet.create(
               spriteHigh,
               lookupString(-927320250 - 20886, -927320250 + -(char) -23584, (int) key),
               spriteMid,
               (byte) spriteLow,
               16 * Scale.factor,
               16 * Scale.factor
         );
         frameImages = new Image[2];
         frameImages[0] = ImageLoader.load((short) loaderHigh, loaderMid, (short) loaderLow, "");
         frameImages[1] = ImageLoader.load((short) loaderHigh, loaderMid, (short) loaderLow, "");
         arrowSprite = SpriteSheet.create(
               spriteHigh, lookupString(-927320250 - 20913, -927320250 - 26792, (int) key), spriteMid, (byte) spriteLow, 13 * Scale.factor, 9 * Scale.factor
         );
         cursor2 = SpriteSheet.create(spriteHigh, "", spriteMid, (byte) spriteLow, 27 * Scale.factor, 17 * Scale.factor);
         checkSprite = SpriteSheet.create(
               spriteHigh,
               lookupString(-927320250 - 20892, 927320250 + (char) -21211, (int) key),
               spriteMid,
               (byte) spriteLow,
               13 * Scale.factor,
               13 * Scale.factor
         );
         overlayImage = ImageLoader.load(
               (short) loaderHigh,
               loaderMid,
               (short) loaderLow,
               lookupString(-927320250 - 20871, 927320250 + 16886, (int) key)
         );
         ImageLoader.close();
      }
   }

   public final void initMenus() {
      menuA = new Label(Strings.menuText, 0);
      backgroundState = new Label(Strings.backgroundText, 7);
      attackMarker = new Label((String)null, 2);
      exitMenu = new Label((String)null, 3);
      activeLabel = backgroundState;
   }

   public Building2(int keyHigh, int keyMid, char keyLow) {
      super();
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long imageKey = key ^ 0x47002eacb7faL;
      long spriteKey = key ^ 0x89c947e5909L;
      int spriteHigh = (int) (spriteKey >>> 32);
      int spriteMid = (int) (spriteKey << 32 >>> 40);
      int spriteLow = (int) (spriteKey << 56 >>> 56);
      long loaderKey = key ^ 0x780ff083e47eL;
      int loaderHigh = (int) (loaderKey >>> 48);
      int loaderMid = (int) (loaderKey << 16 >>> 32);
      int loaderLow = (int) (loaderKey << 48 >>> 48);
      queues[0] = new Vector();
      queues[1] = new Vector();
      this.initMenus();
      ImageLoader.open(Strings.spriteArchive);
      cursorImage = ImageLoader.load(
            (short) loaderHigh,
            loaderMid,
            (short) loaderLow,
            lookupString(-434759190 + -(char) -14431, 434759190 + (char) -13788, (int) key)
      );
      heartSprite = SpriteSheet.create(
            spriteHigh, lookupString(-434759190 + -(char) -14440, 434759190 + (char) -19773, (int) key), spriteMid, (byte) spriteLow, 9 * Scale.factor, 13 * Scale.factor
      );
      ImageLoader.close();
      this.addDefaultCommands();
      loadImages(imageKey);
      helpMenu = new Label(Strings.helpText, 8);
      activeMenu = new Label(Strings.activeText, 9);
      new Label(Strings.activeText, 16, this);
      new Label(Strings.extraText, 18, this);
   }

   public static int findLevelIndex(int configId, long key, char keyLow) {
      long packedKey = key << 16 | (long) keyLow << 48 >>> 48;
      int levelNumber = 1;
      int result;

      while (true) {
         if (levelNumber > 60) {
            result = 0;
            if (keyLow > '\0') {
               return result;
            }
         } else {
            result = Config3.get(configId).text
                  .indexOf(new StringBuffer(lookupString(-57670800 - 14885, 57670800 + 10822, (int) packedKey)).append(levelNumber)
                  .append(lookupString(-57670800 - 14884, 57670800 + 30256, (int) packedKey)).toString());
         }

         if (key <= 0L) {
            return result;
         }

         if (result != -1) {
            break;
         }

         ++levelNumber;
      }

      result = levelNumber;
      return result;
   }
}
