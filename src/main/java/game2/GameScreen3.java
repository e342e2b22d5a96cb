package game2;

import game2.main.GameMidlet;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen3 extends BaseScreen2 {
   public static GameScreen3 instance;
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
   public static Panel leftButton;
   public static Panel rightButton;
   public static Panel fireButton;
   public static Panel menuButton;
   public static Panel hudInfo;
   public static Panel okButton;
   public Position[] cells;
   public static int scrollOffset;
   public static int pageIndex;
   private byte[] keyCodes = new byte[]{33, 34, 35, 36, 37};
   private byte[] altFrameCodes = new byte[]{33, 120, 121, 122, 123};
   private Vector deferredActions = new Vector<>();
   public static boolean busy;
   public static boolean paused;
   public static Position cursor;
   public static Position anchor;
   public static Position hoverCell;
   public static Position markedCell;
   public static byte busyState;
   public static byte animFrame;
   private Position currentItem;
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
   private static Widget2 infoMenu;
   private static Widget2 startMenu;
   private static Widget2 ambientPlayer;
   private static Widget2 menuIdle;
   private static Widget2 battleMenu;
   private static Widget2 activeMenu;
   public static TimedSpawner spawner;
   public Vector queuedItems = new Vector<>();
   private boolean dirty = false;
   private boolean waiting = false;
   public static int activeIndex;
   Source command;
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

      while(keyChars > 0) {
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
            break;
         }
      }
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
   }

   // The three arguments are parts of one packed key; they are unmixed before use.
   public static GameScreen3 getInstance(int keyHigh, int keyMid, int keyLow) {
      long key = ((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48) ^ 0x79f3a244214cL;
      int ctorHigh = (int)(key >>> 32);
      int ctorMid = (int)(key << 32 >>> 48);
      int ctorLow = (int)(key << 48 >>> 48);
      if (instance == null) {
         instance = new GameScreen3(ctorHigh, ctorMid, (char)ctorLow);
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
         hudInfo = Panel.load(spriteKeyHigh, decodeString(-927320250 - 20908, 927320250 + (char)-27533, (int)key), spriteKeyMid, (byte)spriteKeyLow, 24 * Scale.factor, 24 * Scale.factor);
         leftButton = Panel.load(spriteKeyHigh, decodeString(-927320250 - 20886, -927320250 + -(char)-23584, (int)key), spriteKeyMid, (byte)spriteKeyLow, 16 * Scale.factor, 16 * Scale.factor);
         frameImages = new Image[2];
         frameImages[0] = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, "");
         frameImages[1] = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, "");
         rightButton = Panel.load(spriteKeyHigh, decodeString(-927320250 - 20913, -927320250 - 26792, (int)key), spriteKeyMid, (byte)spriteKeyLow, 13 * Scale.factor, 9 * Scale.factor);
         fireButton = Panel.load(spriteKeyHigh, "", spriteKeyMid, (byte)spriteKeyLow, 27 * Scale.factor, 17 * Scale.factor);
         menuButton = Panel.load(spriteKeyHigh, decodeString(-927320250 - 20892, 927320250 + (char)-21211, (int)key), spriteKeyMid, (byte)spriteKeyLow, 13 * Scale.factor, 13 * Scale.factor);
         fontImage = ImageArchive.getImage((short)imageKeyHigh, imageKeyMid, (short)imageKeyLow, decodeString(-927320250 - 20871, 927320250 + 16886, (int)key));
         ImageArchive.release();
      }
   }

   public final void initMenus() {
      infoMenu = new Widget2(Assets.infoTitle, 0);
      startMenu = new Widget2(Assets.startTitle, 7);
      ambientPlayer = new Widget2((String)null, 2);
      menuIdle = new Widget2((String)null, 3);
      leftCommand = startMenu;
   }

   public GameScreen3(int keyHigh, int keyMid, char keyLow) {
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
      okButton = Panel.load(spriteKeyHigh, decodeString(-434759190 + -(char)-14440, 434759190 + (char)-19773, (int)key), spriteKeyMid, (byte)spriteKeyLow, 9 * Scale.factor, 13 * Scale.factor);
      ImageArchive.release();
      addDefaultItems();
      loadImages(imagesKey);
      battleMenu = new Widget2(Assets.resultTitle, 8);
      activeMenu = new Widget2(Assets.optionTitle, 9);
      new Widget2(Assets.optionTitle, 16, this);
      new Widget2(Assets.helpTitle, 18, this);
   }

   static {
      Static.regClass(72);
      initTables();
   }

    /**
     * Runs the menu command with the given id. The key and its low part carry the
     * packed arguments that the calls below expect.
     */
    public final void handleCommand(int id, long key, int index, char keyLow) {
        // The command key and its low char are packed into one value: key fills bits 16 and up,
        // and keyLow, zero-extended, fills the low 16 bits. For example, key = 1 and keyLow = 2
        // give 0x10002. Every per-command key below starts from this value.
        long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
        // Each per-command key is fullKey XORed with its own mask. The result is then split into
        // fields by shifts: >>>56 takes the top byte, <<8>>>32 the next 32 bits, and <<40>>>40 the
        // low 24 bits.
        long armiesKey = fullKey ^ 0x387856c20f7aL;
        int armiesKeyHigh = (int) (armiesKey >>> 56);
        int armiesKeyMid = (int) (armiesKey << 8 >>> 32);
        int armiesKeyLow = (int) (armiesKey << 40 >>> 40);
        long listingKey = fullKey ^ 0x192d685f9a5cL;
        // In this layout, >>>32 takes everything above bit 32, <<32>>>48 takes bits 16 to 31, and
        // <<48>>>48 takes the low 16 bits.
        int listingKeyHigh = (int) (listingKey >>> 32);
        int listingKeyMid = (int) (listingKey << 32 >>> 48);
        int listingKeyLow = (int) (listingKey << 48 >>> 48);
        long buildKey = fullKey ^ 0x5b1bdab6e63fL;
        int buildKeyHigh = (int) (buildKey >>> 32);
        int buildKeyMid = (int) (buildKey << 32 >>> 48);
        int buildKeyLow = (int) (buildKey << 48 >>> 48);
        long taskKey = fullKey ^ 0x4de5637912dbL;
        int taskKeyHigh = (int) (taskKey >>> 32);
        int taskKeyMid = (int) (taskKey << 32 >>> 48);
        int taskKeyLow = (int) (taskKey << 48 >>> 48);
        // The XOR with zero leaves fullKey unchanged. menuKeyHigh and menuKeyLow split it back
        // into the key and keyLow form, so the settings toggles can call handleCommand(30, ...)
        // again with the same arguments.
        long menuKey = fullKey ^ 0L;
        long menuKeyHigh = menuKey >>> 16;
        int menuKeyLow = (int) (menuKey << 48 >>> 48);
        long targetKey = fullKey ^ 0x31b6fb8ff3c8L;
        int targetKeyHigh = (int) (targetKey >>> 56);
        // Keeps the low 56 bits, which are passed whole to sendTargetRequest next to the top byte.
        long targetKeyRest = targetKey << 8 >>> 8;
        long unitKey = fullKey ^ 0x3f7f28b6b95L;
        int unitKeyHigh = (int) (unitKey >>> 56);
        int unitKeyMid = (int) (unitKey << 8 >>> 32);
        int unitKeyLow = (int) (unitKey << 40 >>> 40);
        long messageKey = fullKey ^ 0x31cfaf04eeb9L;
        int messageKeyHigh = (int) (messageKey >>> 32);
        int messageKeyMid = (int) (messageKey << 32 >>> 48);
        int messageKeyLow = (int) (messageKey << 48 >>> 48);
        long openKey = fullKey ^ 0x72bb3207ad1eL;
        int openKeyHigh = (int) (openKey >>> 32);
        int openKeyMid = (int) (openKey << 32 >>> 48);
        int openKeyLow = (int) (openKey << 48 >>> 48);
        long timedKey = fullKey ^ 0x485036031d4L;
        int timedKeyHigh = (int) (timedKey >>> 32);
        int timedKeyMid = (int) (timedKey << 32 >>> 48);
        int timedKeyLow = (int) (timedKey << 48 >>> 48);
        long commandMenuKey = fullKey ^ 0x2e40cd9f2807L;
        // In this layout, >>>48 takes the top 16 bits, <<16>>>48 the next 16 bits, and <<32>>>32
        // the low 32 bits.
        int commandMenuKeyHigh = (int) (commandMenuKey >>> 48);
        int commandMenuKeyMid = (int) (commandMenuKey << 16 >>> 48);
        int commandMenuKeyLow = (int) (commandMenuKey << 32 >>> 32);
        long pageKey = fullKey ^ 0x7c34afb7792dL;
        int pageKeyHigh = (int) (pageKey >>> 48);
        int pageKeyMid = (int) (pageKey << 16 >>> 48);
        int pageKeyLow = (int) (pageKey << 32 >>> 32);
        long statusKey = fullKey ^ 0x793dca4245e2L;
        int statusKeyHigh = (int) (statusKey >>> 32);
        int statusKeyMid = (int) (statusKey << 32 >>> 48);
        int statusKeyLow = (int) (statusKey << 48 >>> 48);
        long closeKey = fullKey ^ 0xf4bf2f09420L;
        int closeKeyHigh = (int) (closeKey >>> 56);
        int closeKeyMid = (int) (closeKey << 8 >>> 32);
        int closeKeyLow = (int) (closeKey << 40 >>> 40);
        long untimedKey = fullKey ^ 0x4b09344628b5L;
        int untimedKeyHigh = (int) (untimedKey >>> 32);
        int untimedKeyMid = (int) (untimedKey << 32 >>> 48);
        int untimedKeyLow = (int) (untimedKey << 48 >>> 48);
        long dispatchKey = fullKey ^ 0x4783a33f1c13L;
        long dispatchKeyHigh = dispatchKey >>> 16;
        int dispatchKeyLow = (int) (dispatchKey << 48 >>> 48);
        long flagKey = fullKey ^ 0xfccb1b3c82L;
        int flagKeyHigh = (int) (flagKey >>> 48);
        int flagKeyMid = (int) (flagKey << 16 >>> 48);
        int flagKeyLow = (int) (flagKey << 32 >>> 32);
        // Ids 1 to 38 are the menu entries. The list-building cases (15, 17, 21, 24, 27, 30, 34)
        // create Widget2 rows whose second argument is the id sent back here when the row is
        // chosen. Unknown ids do nothing.
        switch (id) {
            case 1:
                enterStage((byte) 1, focusIndex);
                return;
            case 2:
                // The cast to Walker assumes the current selection is a Walker. Without a
                // selection the command is ignored.
                if (Config.selected != null) {
                    GameState2.showLoading();
                    Factory.getInstance().sendUnitCommand(battleState, (byte) unitKeyHigh, ((Walker) Config.selected).speed,
                            unitKeyMid, unitKeyLow);
                    return;
                }
                break;
            case 3:
                {
                    Element selected = Config.selected;
                    // For a positive key, a missing selection ends the command. For other keys,
                    // the selection is used as it is.
                    if (key > 0L) {
                        if (selected == null) {
                            break;
                        }
                        selected = Config.selected;
                    }
                    // The item state is looked up once, before the loop. Every slot that matches
                    // therefore sees the same starting state.
                    Callback item = GameDataStore.findItem(findUnit(((Walker) selected).speed).itemId);
                    int pos = 0;
                    int checkBounds;
                    // These slot loops check the bounds before each element. When the key is
                    // negative, the first element is read without that check.
                    if (key < 0L) {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= actions.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        // Only the slot at the requested index is acted on. The loop still runs on
                        // to the end of slots and then returns.
                        if (index == pos) {
                            Slot slot = (Slot) actions.elementAt(pos);
                            byte state = item.state;
                            // For a non-negative key, the state is flipped between 1 and 0 before
                            // recruiting, so the command toggles the item.
                            if (key >= 0L) {
                                state = state == 1 ? (byte) 0 : (byte) 1;
                            }
                            recruitTroops(slot, state);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 4:
                if (Config.selected != null) {
                    int pos = 0;
                    int checkBounds;
                    if (key < 0L) {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= actions.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        if (index == pos) {
                            Slot slot = (Slot) actions.elementAt(pos);
                            // The selection is cast to Source and used as the army that moves to
                            // the route found for the slot's key.
                            scheduleArmyMove(findRoute(slot.key), slot.key, (Source) Config.selected);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
                break;
            case 5:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow <= '\0') {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= entries.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        int current = pos;
                        int wanted = index;
                        assign: {
                            // For a positive key, only the entry at the requested index is
                            // assigned. It goes to the target under the current map position.
                            if (key > 0L) {
                                if (current != wanted) {
                                    break assign;
                                }
                                current = findTileIndex(cursor.x, cursor.y);
                                wanted = current;
                            }
                            int target = wanted;
                            int size = units.size();
                            if (key >= 0L) {
                                // If the map position is past the end of targets, the whole
                                // command stops instead of going on to the next entry.
                                if (current >= size) {
                                    return;
                                }
                                current = pos;
                                size = target;
                            }
                            sendTaskUpdate(current, size);
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 6:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow < '\0') {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= actions.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        request: {
                            if (pos == index) {
                                Slot slot = (Slot) actions.elementAt(pos);
                                int value = slot.count;
                                // For a positive key, a slot with no count shows a message naming
                                // the slot and sends nothing. Otherwise the target index comes
                                // from the current map position.
                                if (key > 0L) {
                                    if (value <= 0) {
                                        GameState2.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow,
                                                new StringBuffer(String.valueOf(StringRegistry.slotPrefix)).append(slot.name)
                                                        .toString());
                                        break request;
                                    }
                                    value = findTileIndex(cursor.x, cursor.y);
                                }
                                int targetIndex = value;
                                if (key > 0L) {
                                    // A target index past the end of targets skips the request for
                                    // this slot.
                                    if (value >= units.size()) {
                                        break request;
                                    }
                                    value = actions.size();
                                }
                                if (keyLow > '\0') {
                                    // When keyLow is positive, an empty slots vector skips the
                                    // request. Otherwise the route is looked up by the slot's key.
                                    if (value == 0) {
                                        break request;
                                    }
                                    value = slot.key;
                                }
                                MapObject2 route = findRoute(value);
                                byte kind = route.type;
                                byte originalKind = kind;
                                int skipKind = 7;
                                mark: {
                                    // For a non-negative key, routes of kind 7 are neither focused
                                    // nor marked. Other kinds are compared against 1, and a kind-1
                                    // route is focused as type 2.
                                    if (key >= 0L) {
                                        if (kind == skipKind) {
                                            break mark;
                                        }
                                        kind = originalKind;
                                        skipKind = 1;
                                    }
                                    if (kind == skipKind) {
                                        enterStage((byte) 2, route.offsetX);
                                        if (key < 0L) {
                                            enterStage(originalKind, (int) route.offsetX);
                                        }
                                    } else {
                                        enterStage(originalKind, (int) route.offsetX);
                                    }
                                }
                                // The target request is sent even when the focus step was skipped,
                                // as long as the slot passed the checks above.
                                Factory.getInstance().sendTargetRequest(battleState, targetIndex, (byte) targetKeyHigh,
                                        route.offsetX, targetKeyRest);
                            }
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 7:
                startNewGame(index);
                return;
            case 8:
                handleCommand((char) pageKeyHigh, (char) pageKeyMid, 5, -1, pageKeyLow);
                showEntryList();
                return;
            case 9:
                // This flag is set before showPage(0), so the page logic can see the return to the
                // start.
                waiting = true;
                startNewGame(0);
                return;
            case 10:
                {
                    // Looks for the next unit that offers an action, going on from where the last search stopped.
                    busy = true;
                    int scan = this.actionCount;
                    int checkBounds;
                    if (key <= 0L) {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        Object next;
                        if (checkBounds != 0) {
                            // When all units have been scanned, the search falls through to the
                            // "none found" branch: page 8 opens and a message is shown.
                            if (scan < armies.size()) {
                                checkBounds = 0;
                                continue;
                            }
                            next = this;
                            if (keyLow >= '\0') {
                                ((GameScreen3) next).handleCommand((char) pageKeyHigh, (char) pageKeyMid, 8, -1, pageKeyLow);
                                GameState2.showMessage(messageKeyHigh, (char) messageKeyMid, messageKeyLow,
                                        StringRegistry.noneFoundLabel);
                                return;
                            }
                        } else {
                            next = armies.elementAt(scan);
                        }
                        Source unit = (Source) next;
                        int match = unit.flags[1] ? 1 : 0;
                        int found;
                        handled: {
                            // Checks are tried in order: flag 1 (choose), flag 0 (confirm), an
                            // active unit that is neither a Monster nor a Structure (target), and
                            // last a level under 50. The first match selects the unit, scrolls the
                            // camera to its tile and sets the soft keys.
                            if (key >= 0L) {
                                if (match != 0) {
                                    Config.selected = unit;
                                    // Tile coordinates are multiplied by Scale.tileSize to get
                                    // pixels. For example, tile 3 at size 16 scrolls to 48.
                                    CameraScroller.getInstance().setTargetFromTouch(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(StringRegistry.chooseLabel, new SceneDispatcher(this, unit));
                                    leftCommand = battleMenu;
                                    rightCommand = activeMenu;
                                    found = 1;
                                    if (keyLow > '\0') {
                                        break handled;
                                    }
                                }
                                match = unit.flags[0] ? 1 : 0;
                            }
                            if (keyLow > '\0') {
                                if (match != 0) {
                                    Config.selected = unit;
                                    CameraScroller.getInstance().setTargetFromTouch(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(StringRegistry.chooseLabel, new ChainTask(this, unit));
                                    leftCommand = battleMenu;
                                    rightCommand = activeMenu;
                                    found = 1;
                                    if (keyLow >= '\0') {
                                        break handled;
                                    }
                                }
                                match = unit.enabled ? 1 : 0;
                            }
                            if (keyLow > '\0') {
                                if (match != 0) {
                                    match = unit instanceof Monster ? 1 : 0;
                                    if (key > 0L) {
                                        if (match == 0) {
                                            match = unit instanceof ShotSprite ? 1 : 0;
                                            if (key > 0L) {
                                                if (match == 0) {
                                                    Config.selected = unit;
                                                    CameraScroller.getInstance().setTargetFromTouch(unit.tileX * Scale.tileSize,
                                                            unit.tileY * Scale.tileSize);
                                                    GlyphScanner.getInstance();
                                                    CameraScroller.followingPlayer = true;
                                                    centerCommand = new Widget2(StringRegistry.targetLabel,
                                                            new UnitAction(this, unit));
                                                    leftCommand = battleMenu;
                                                    rightCommand = activeMenu;
                                                    found = 1;
                                                    if (keyLow >= '\0') {
                                                        break handled;
                                                    }
                                                }
                                                match = unit.level;
                                            }
                                        } else {
                                            match = unit.level;
                                        }
                                    }
                                } else {
                                    match = unit.level;
                                }
                            }
                            if (key >= 0L) {
                                // A level of 50 or more never matches here, and the scan goes on
                                // to the next unit.
                                if (match < 50) {
                                    Config.selected = unit;
                                    CameraScroller.getInstance().setTargetFromTouch(unit.tileX * Scale.tileSize,
                                            unit.tileY * Scale.tileSize);
                                    GlyphScanner.getInstance();
                                    CameraScroller.followingPlayer = true;
                                    centerCommand = new Widget2(StringRegistry.lowLevelLabel, new RefreshAction(this, unit));
                                    leftCommand = battleMenu;
                                    rightCommand = activeMenu;
                                    found = 1;
                                    // With a non-positive key the match is cleared again, so the
                                    // unit is shown but the scan goes on.
                                    if (key <= 0L) {
                                        match = 0;
                                        found = match;
                                    }
                                } else {
                                    match = 0;
                                    found = match;
                                }
                            } else {
                                found = match;
                            }
                        }
                        if (found != 0) {
                            return;
                        }
                        this.actionCount++;
                        scan++;
                        checkBounds = 1;
                    }
                }
            case 11:
                // The two middle zero arguments are passed as literals. Only the build key fields
                // vary.
                Factory.getInstance().requestBuild(buildKeyHigh, (short) buildKeyMid, 0, 0, (short) buildKeyLow);
                return;
            case 12:
                {
                    PacketWriter socket = Factory.getInstance();
                    // Commands 12 and 14 use the same open/close sequence and differ only in the
                    // byte passed to open (85 or 87). The close call must follow the open.
                    socket.open(openKeyHigh, (char) openKeyMid, (byte) 85, (char) openKeyLow);
                    socket.close((byte) closeKeyHigh, closeKeyMid, closeKeyLow);
                    return;
                }
            case 13:
                // While the spawner still has time remaining, the timed request is sent. Otherwise
                // the untimed one is sent.
                if (spawner.remaining > 0) {
                    Factory.getInstance().sendTimedRequest(timedKeyHigh, (short) timedKeyMid, 0, (short) timedKeyLow);
                    return;
                }
                Factory.getInstance().sendUntimedRequest(untimedKeyHigh, (char) untimedKeyMid, 0, (short) untimedKeyLow);
                return;
            case 14:
                {
                    PacketWriter socket = Factory.getInstance();
                    socket.open(openKeyHigh, (char) openKeyMid, (byte) 87, (char) openKeyLow);
                    socket.close((byte) closeKeyHigh, closeKeyMid, closeKeyLow);
                    return;
                }
            case 15:
                {
                    Vector jobMenu = new Vector();
                    jobMenu.addElement(new Widget2(StringRegistry.scanLabel, 10));
                    jobMenu.addElement(new Widget2(StringRegistry.listLabel, 8));
                    jobMenu.addElement(new Widget2(StringRegistry.resetLabel, 9));
                    ListMenu.getInstance().setItems(jobMenu, 2);
                    return;
                }
            case 16:
                // The menu work runs on its own thread so this call returns at once.
                new MenuThread(this).start();
                return;
            case 17:
                {
                    Vector coreMenu = new Vector();
                    coreMenu.addElement(new Widget2(StringRegistry.armiesLabel, 22));
                    coreMenu.addElement(new Widget2(StringRegistry.listLabel, 23));
                    coreMenu.addElement(new Widget2(StringRegistry.statusLabel, 25));
                    ListMenu.getInstance().setItems(coreMenu, 2);
                    return;
                }
            case 18:
                refreshListing(listingKeyHigh, (short) listingKeyMid, listingKeyLow);
                return;
            case 19:
                showCommandMenu((short) commandMenuKeyHigh, (char) commandMenuKeyMid, commandMenuKeyLow);
                return;
            case 20:
                submitCommand(taskKeyHigh, taskKeyMid, taskKeyLow);
                return;
            case 21:
                {
                    Vector battlePrep = new Vector();
                    battlePrep.addElement(new Widget2(StringPool.stringGroupR[0], 24));
                    battlePrep.addElement(new Widget2(StringPool.stringGroupR[1], 29));
                    // the job menu, whose first row picks the next army that offers an action
                    battlePrep.addElement(new Widget2(StringRegistry.scanLabel, 15));
                    ListMenu.getInstance().setItems(battlePrep, 2);
                    return;
                }
            case 22:
                resetArmyFlags((byte) armiesKeyHigh, armiesKeyMid, armiesKeyLow);
                return;
            case 23:
                buildSelectionList();
                return;
            case 24:
                {
                    Vector attackTypes = new Vector();
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[0], 28, 54));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[1], 28, 50));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[2], 28, 56));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[3], 28, 51));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[4], 28, 52));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[5], 28, 54));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[6], 28, 57));
                    // Attack type strings 8 and 7 are added in that order on purpose. Every row
                    // sends id 28 with its own value, and the last row sends -1.
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[8], 28, 59));
                    attackTypes.addElement(new Widget2(StringPool.stringGroupI[7], 28, -1));
                    ListMenu.getInstance().setItems(attackTypes, 1);
                    return;
                }
            case 25:
                clearArmyStatus(statusKeyHigh, (char) statusKeyMid, (char) statusKeyLow);
                return;
            case 26:
                {
                    int pos = 0;
                    int checkBounds;
                    if (keyLow < '\0') {
                        checkBounds = 0;
                    } else {
                        checkBounds = 1;
                    }
                    while (true) {
                        if (checkBounds != 0) {
                            if (pos >= entries.size()) {
                                return;
                            }
                            checkBounds = 0;
                            continue;
                        }
                        int current = pos;
                        start: {
                            if (key > 0L) {
                                if (current != index) {
                                    break start;
                                }
                                current = pos;
                            }
                            int slotIndex = current;
                            // Each matching entry starts its own SlotThread. With a non-positive
                            // key, every entry gets one.
                            new SlotThread(this, slotIndex).start();
                        }
                        pos++;
                        checkBounds = 1;
                    }
                }
            case 27:
                {
                    Vector sub = new Vector();
                    // The first row's text depends on whether AutoPlayThread is running.
                    sub.addElement(new Widget2(!AutoPlayThread.running ? StringPool.stringGroupM[1]
                            : StringPool.stringGroupM[2], 21, this));
                    sub.addElement(new Widget2(StringPool.stringGroupM[3], 30));
                    ListMenu.getInstance().setItems(sub, 2);
                    return;
                }
            case 28:
                dispatchArmies(dispatchKeyHigh, index, (short) dispatchKeyLow);
                return;
            case 29:
                checkArmyLevels();
                return;
            case 30:
                {
                    Vector configItems = new Vector();
                    configItems.addElement(new Widget2(decodeString(-1454352720 + -(char) -8853,
                            -1454483790 - -(char) -21800, (int) fullKey), 31));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8911,
                            -1454483790 - -(char) -21821, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.firstOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 32));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8875,
                            1454483790 - (char) -14673, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.secondOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 33));
                    configItems.addElement(new Widget2(new StringBuffer(decodeString(-1454352720 + -(char) -8890,
                            -1454352720 + -(char) -5560, (int) fullKey))
                            .append(StringPool.decodeFlagged(AutoPlayThread.thirdOption, (short) flagKeyHigh,
                                    (char) flagKeyMid, flagKeyLow))
                            .toString(), 37));
                    // The entry that opens id 38 is listed only while thirdOption is set. When
                    // keyLow is negative, the list is built but never shown.
                    if (keyLow >= '\0') {
                        if (AutoPlayThread.thirdOption) {
                            configItems.addElement(new Widget2(decodeString(-1454352720 + -(char) -8910,
                                    1454352720 + (char) -3705, (int) fullKey), 38));
                        }
                        ListMenu.getInstance().setItems(configItems, 1);
                    }
                    return;
                }
            case 31:
                GameState2.dialog.showMessage(StringPool.stringGroupM[7], 34, 1);
                // The dialog is filled with the current timeout. Its result comes back as id 34.
                GameState2.dialog.textField.setText(String.valueOf(AutoPlayThread.timeout));
                return;
            case 32:
                {
                    boolean current = AutoPlayThread.firstOption;
                    // For a positive key the option is flipped, and otherwise it is kept. The menu
                    // is then rebuilt through id 30, and the cursor is put back on the toggled row
                    // (row 1).
                    if (key > 0L) {
                        current = !current;
                    }
                    AutoPlayThread.firstOption = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 1;
                    ListMenu.getInstance().noSelection = false;
                    return;
                }
            case 33:
                {
                    boolean current = AutoPlayThread.secondOption;
                    // For a non-negative key the option is flipped. After the rebuild, the cursor
                    // returns to row 2 and is centred.
                    if (key >= 0L) {
                        current = !current;
                    }
                    AutoPlayThread.secondOption = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 2;
                    ListMenu.getInstance().noSelection = false;
                    ListMenu.getInstance().scrollToSelection();
                    return;
                }
            case 34:
                {
                    Vector submenu = new Vector();
                    submenu.addElement(new Widget2(decodeString(-1454352720 + -(char) -8864,
                            1454483790 - (char) -15604, (int) fullKey), 35));
                    submenu.addElement(new Widget2(decodeString(-1454352720 + -(char) -8876,
                            -1454352720 + -(char) -4672, (int) fullKey), 36));
                    ListMenu.getInstance().setItems(submenu, 2);
                    return;
                }
            case 35:
                // Commands 35 and 36 run SettingsTask with mode 1 or 2 on a new thread, so the UI
                // call returns at once.
                new Thread(new Timers(this, 1)).start();
                return;
            case 36:
                new Thread(new Timers(this, 2)).start();
                return;
            case 37:
                {
                    boolean current = AutoPlayThread.thirdOption;
                    if (key >= 0L) {
                        current = !current;
                    }
                    AutoPlayThread.thirdOption = current;
                    // Engine's copy is updated together with the stored option, so both hold the
                    // same value when the menu is rebuilt.
                    Engine.thirdOptionActive = current;
                    handleCommand(30, menuKeyHigh, -1, (char) menuKeyLow);
                    ListMenu.getInstance().selected = 3;
                    ListMenu.getInstance().noSelection = false;
                    ListMenu.getInstance().scrollToSelection();
                    return;
                }
            case 38:
                {
                    Form form = new Form(decodeString(-1454352720 + -(char) -8869, 1454352720 + (char) -5941,
                            (int) fullKey));
                    // ChoiceGroup type 2 is MULTIPLE, so each of the three boxes can be checked on
                    // its own. The boxes are preset from the stored flags.
                    ChoiceGroup group = new ChoiceGroup("", 2);
                    group.append(decodeString(-1454352720 + -(char) -8848, -1454352720 + -(char) -5273, (int) fullKey),
                            null);
                    group.append(decodeString(-1454352720 + -(char) -8873, 1454483790 - (char) -11147, (int) fullKey),
                            null);
                    group.append(decodeString(-1454352720 + -(char) -8851, 1454483790 - (char) -22144, (int) fullKey),
                            null);
                    group.setSelectedIndex(0, AutoPlayThread.choiceOne);
                    group.setSelectedIndex(1, Shop.choiceTwo);
                    group.setSelectedIndex(2, Shop.choiceThree);
                    form.append(group);
                    // Command types 4 and 3 are OK and CANCEL. OptionsListener handles them and
                    // reads the group's checked state.
                    form.addCommand(new Command(decodeString(-1454352720 + -(char) -8877, -1454352720 + -(char) -741,
                            (int) fullKey), 4, 0));
                    form.addCommand(new Command(decodeString(-1454352720 + -(char) -8866, 1454483790 - (char) -18907,
                            (int) fullKey), 3, 0));
                    form.setCommandListener(new OptionsListener(this, group));
                    Display.getDisplay(GameMidlet.instance).setCurrent(form);
                    return;
                }
            default:
                break;
        }
    }

    public final void dispatchAttack(Source army, byte targetId, int targetState, long timeout) {
        // The byte targetId fills the top 8 bits and the low 56 bits of timeout fill the rest;
        // every code and argument below is sliced out of this one key after XOR with a constant.
        long key = (long) targetId << 56 | timeout << 8 >>> 8;
        long keyA = key ^ 0x261cc8bd2941L;
        int code1 = (int) (keyA >>> 32);
        // Shifting left by 32 and then unsigned right by 48 keeps bits 16 to 31 of keyA, and
        // shifting left by 48 and then right by 48 keeps bits 0 to 15.
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x7fb9116b34e3L;
        int code4 = (int) (keyB >>> 32);
        // This keeps only the low 32 bits of keyB, zero-extended into a long.
        long argB = keyB << 32 >>> 32;
        long keyC = key ^ 0xf5c343d723bL;
        int code5 = (int) (keyC >>> 48);
        int code6 = (int) (keyC << 16 >>> 32);
        int code7 = (int) (keyC << 48 >>> 48);
        long keyD = key ^ 0x26659c363430L;
        int code8 = (int) (keyD >>> 56);
        // This keeps the low 56 bits of keyD and drops the byte that code8 holds.
        long argD = keyD << 8 >>> 8;
        while (true) {
            boolean sent = false;
            int m = 0;
            int step;
            // A negative targetId starts with step 0, which goes straight to the action at index 0
            // without first checking the size of actions, so actions must not be empty on that
            // path.
            if (targetId < 0) {
                step = 0;
            } else {
                step = 1;
            }
            search: while (true) {
                if (step == 0) {
                    Slot action;
                    // findRoute is called for its effect before the action's key is compared, so
                    // it runs even for actions that do not match.
                    findRoute((action = (Slot) actions.elementAt(m)).key);
                    int value = action.key;
                    int expected = targetState;
                    match: {
                        if (targetId >= 0) {
                            // Only an action whose key equals targetState is dispatched; any other
                            // action skips to the next index.
                            if (value != expected) {
                                break match;
                            }
                            // The reply sets GlyphScanner.ready back to false, which is how the
                            // wait loop below knows that the reply has arrived.
                            GlyphScanner.ready = true;
                            value = code4;
                            expected = -822726390 - -(char) -29321;
                        }
                        GameState2.showStatus(value, decodeString(expected, 822726390 - (char) -30984, (int) key), argB);
                        // The army's index and battleState go out with the matching action's key.
                        Factory.getInstance().sendDispatch(battleState, army.id, (byte) code8, action.key, argD);
                        sent = true;
                        // wait for the reply, giving up after 20 seconds
                        long timer = System.currentTimeMillis();
                        int waiting;
                        if (targetId < 0) {
                            waiting = 0;
                        } else {
                            waiting = 1;
                        }
                        while (true) {
                            int delay;
                            if (waiting != 0) {
                                if (GlyphScanner.ready) {
                                    waiting = 0;
                                    continue;
                                }
                                pause(550);
                                if (timeout >= 0L) {
                                    if (targetId < 0) {
                                        break;
                                    }
                                    break search;
                                }
                                delay = 10;
                            } else {
                                long duration = System.currentTimeMillis() - timer;
                                // delay becomes -1, 0 or 1 as the elapsed time is below, equal to
                                // or above 20000 ms; only 1 counts as a timeout, so an exact 20000
                                // keeps waiting.
                                delay = duration < 20000L ? -1 : duration == 20000L ? 0 : 1;
                                if (timeout >= 0L) {
                                    if (delay > 0) {
                                        GlyphScanner.ready = false;
                                        // The extra pause before the message gives a late reply
                                        // one more second to show.
                                        pause(1000);
                                        GameState2.showMessage(code1, (char) code2, code3,
                                                decodeString(-822726390 - -(char) -29272, -822726390 - -(char) -25858, (int) key));
                                        return;
                                    }
                                    delay = 10;
                                }
                            }
                            pause(delay);
                            waiting = 1;
                        }
                    }
                    m++;
                    step = 1;
                    continue;
                }
                // Once every action has been scanned, the search loop ends and control falls to
                // the request step below.
                if (m >= actions.size()) {
                    break;
                }
                step = 0;
            }
            boolean request = sent;
            if (targetId >= 0) {
                // A nonnegative targetId returns as soon as one dispatch has gone out; otherwise
                // the request step below always runs with the paused flag set.
                if (request) {
                    return;
                }
                request = true;
            }
            // nothing matched yet: ask the server, wait up to 15 seconds, then search again
            GlyphScanner.paused = request;
            // Request type 50 asks for targetState; after the wait, the outer loop searches
            // actions again from the start.
            Factory.getInstance().sendRequest((short) code5, code6, (short) targetState, (byte) 50, 1, (char) code7);
            long timer = System.currentTimeMillis();
            int waiting;
            if (targetId < 0) {
                waiting = 0;
            } else {
                waiting = 1;
            }
            while (true) {
                int delay;
                if (waiting != 0) {
                    if (GlyphScanner.paused) {
                        waiting = 0;
                        continue;
                    }
                    pause(550);
                    if (targetId >= 0) {
                        break;
                    }
                    delay = 10;
                } else {
                    long duration = System.currentTimeMillis() - timer;
                    // The same three-way compare is used here with a 15000 ms limit, and only a
                    // value strictly over the limit gives up.
                    delay = duration < 15000L ? -1 : duration == 15000L ? 0 : 1;
                    if (targetId >= 0) {
                        if (delay > 0) {
                            GlyphScanner.paused = false;
                            GameState2.showMessage(code1, (char) code2, code3,
                                    decodeString(-822726390 - -(char) -29283, 822726390 - (char) -16764, (int) key));
                            return;
                        }
                        delay = 10;
                    }
                }
                pause(delay);
                waiting = 1;
            }
        }
    }

    public final void moveArmyAlongPath(int attackerIdx, int targetState, short timeout, int actionFlag, char dispatchFlag) {
        // The key packs targetState into the high 32 bits, the low 16 bits of timeout into bits 16
        // to 31, and dispatchFlag into the low 16 bits.
        long key = (long) targetState << 32 | (long) timeout << 48 >>> 32 | (long) dispatchFlag << 48 >>> 48;
        long keyA = key ^ 0xd9ca39fe9aL;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x597c13efe338L;
        int code4 = (int) (keyB >>> 32);
        long argB = keyB << 32 >>> 32;
        long keyC = key ^ 0x299936b9a5e0L;
        int code5 = (int) (keyC >>> 48);
        int code6 = (int) (keyC << 16 >>> 32);
        int code7 = (int) (keyC << 48 >>> 48);
        long keyD = key ^ 0xa09eb2e3ebL;
        int code8 = (int) (keyD >>> 56);
        long argD = keyD << 8 >>> 8;
        restart: while (true) {
            int found = 0;
            int m = 0;
            int step;
            if (targetState <= 0) {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                int value = 0;
                int phase;
                if (step != 0) {
                    // Step 1 checks the bound before an action is read; phase 1 means the scan has
                    // run off the end of actions.
                    if (m < actions.size()) {
                        step = 0;
                        continue;
                    }
                    phase = 1;
                } else {
                    value = ((Slot) actions.elementAt(m)).key;
                    phase = 0;
                }
                scan: while (true) {
                    if (phase != 0) {
                        // found records whether any dispatch has gone out in this pass; a nonzero
                        // value ends the method without a request.
                        value = found;
                        if (targetState >= 0) {
                            // no matching target was found: request one for the action
                            afterRequest: {
                                sendCase2: {
                                    sendCase3: {
                                        afterSwitch: {
                                            if (targetState >= 0) {
                                                if (value != 0) {
                                                    return;
                                                }
                                                PrintStream out = System.out;
                                                // The concatenated string is built and then
                                                // discarded; out is never written to.
                                                decodeString(-864930930 - -13785, 864930930 - 1452, (int) key)
                                                        .concat(String.valueOf(actionFlag));
                                                GlyphScanner.paused = true;
                                                GameState2.showStatus(code4, decodeString(-864930930 - -13764, 864930930 + 3228, (int) key), argB);
                                                if (targetState < 0) {
                                                    break afterSwitch;
                                                }
                                                value = actionFlag;
                                            }
                                            // actionFlag picks the request code: 7 sends 124, 3
                                            // sends 123 and 2 sends 112, and any other value sends
                                            // nothing but still waits.
                                            switch (value) {
                                                case 2:
                                                    break sendCase2;
                                                case 3:
                                                    break sendCase3;
                                                case 7:
                                                    Factory.getInstance().sendRequest((short) code5, code6, (short) 124, (byte) 50, 1, (char) code7);
                                                    break;
                                                default:
                                                    break afterRequest;
                                            }
                                        }
                                        // With a nonnegative dispatchFlag each case sends only its
                                        // own code; a negative flag falls through and also sends
                                        // the codes of the later cases.
                                        if (dispatchFlag >= '\0') {
                                            break afterRequest;
                                        }
                                    }
                                    Factory.getInstance().sendRequest((short) code5, code6, (short) 123, (byte) 50, 1, (char) code7);
                                    if (dispatchFlag >= '\0') {
                                        break afterRequest;
                                    }
                                }
                                Factory.getInstance().sendRequest((short) code5, code6, (short) 112, (byte) 50, 1, (char) code7);
                            }
                            long timer = System.currentTimeMillis();
                            int waiting;
                            if (dispatchFlag < '\0') {
                                waiting = 0;
                            } else {
                                waiting = 1;
                            }
                            while (true) {
                                int delay;
                                if (waiting != 0) {
                                    if (GlyphScanner.paused) {
                                        waiting = 0;
                                        continue;
                                    }
                                    pause(550);
                                    if (targetState >= 0) {
                                        // Once the reply has cleared the paused flag, the whole
                                        // search starts over, and the newly supplied target may
                                        // then match.
                                        continue restart;
                                    }
                                    delay = 10;
                                } else {
                                    long duration = System.currentTimeMillis() - timer;
                                    delay = duration < 15000L ? -1 : duration == 15000L ? 0 : 1;
                                    // The 15-second timeout here only applies when timeout is zero
                                    // or negative.
                                    if (timeout <= 0) {
                                        if (delay > 0) {
                                            GlyphScanner.paused = false;
                                            GameState2.showMessage(code1, (char) code2, code3, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                            return;
                                        }
                                        delay = 10;
                                    }
                                }
                                pause(delay);
                                waiting = 1;
                            }
                        }
                        phase = 0;
                        continue;
                    }
                    MapObject2 target;
                    int type = (target = findRoute(value)).type;
                    if (targetState >= 0) {
                        // A target only matches when its type is 0 and its state equals
                        // actionFlag; anything else moves on to the next action.
                        if (type != 0) {
                            break;
                        }
                        type = target.state;
                    }
                    int expected = actionFlag;
                    if (targetState >= 0) {
                        if (type != expected) {
                            break;
                        }
                        GlyphScanner.ready = true;
                        type = code4;
                        expected = -864930930 - -13793;
                    }
                    GameState2.showStatus(type, decodeString(expected, -864930930 - -10915, (int) key), argB);
                    // The dispatch carries the target's offsetX and not the action key.
                    Factory.getInstance().sendDispatch(battleState, attackerIdx, (byte) code8, target.offsetX, argD);
                    PrintStream out = System.out;
                    // The StringBuffer is built and then dropped, so this logs nothing.
                    new StringBuffer(decodeString(-864930930 - -13770, -864930930 - -4073, (int) key)).append(target.offsetX)
                            .append(decodeString(-864930930 - -13773, 864930930 + 927, (int) key)).append(actionFlag);
                    found = 1;
                    long timer = System.currentTimeMillis();
                    int waiting;
                    if (dispatchFlag <= '\0') {
                        waiting = 0;
                    } else {
                        waiting = 1;
                    }
                    while (true) {
                        int delay;
                        if (waiting != 0) {
                            if (GlyphScanner.ready) {
                                waiting = 0;
                                continue;
                            }
                            pause(550);
                            if (dispatchFlag >= '\0') {
                                if (dispatchFlag < '\0') {
                                    break;
                                }
                                phase = 1;
                                // After the reply arrives, the scan goes to phase 1 and, because
                                // found is now 1, returns from there.
                                continue scan;
                            }
                            delay = 10;
                        } else {
                            long duration = System.currentTimeMillis() - timer;
                            delay = duration < 20000L ? -1 : duration == 20000L ? 0 : 1;
                            // The 20-second give-up only applies when dispatchFlag is above zero.
                            if (dispatchFlag > '\0') {
                                if (delay > 0) {
                                    GlyphScanner.ready = false;
                                    pause(1000);
                                    GameState2.showMessage(code1, (char) code2, code3, decodeString(-864930930 - -13806, 864930930 - 1225, (int) key));
                                    return;
                                }
                                delay = 10;
                            }
                        }
                        pause(delay);
                        waiting = 1;
                    }
                    break;
                }
                m++;
                step = 1;
            }
        }
    }

    private void buildSelectionList()
    {
        Vector items = new Vector();

        for(int i = 0; i < entries.size(); ++i)
        {
            Slot slot = (Slot)entries.elementAt(i);
            // Entries with no matching entity in GameDataStore are left out of the menu, but each
            // MenuItem keeps the entry's original index i, so the indices of the shown items can
            // have gaps.
            if(GameDataStore.findEntity((int)slot.key) != null)
            {
                // Each label has the form name(count), for example a slot named Archer with count
                // 3 shows as Archer(3).
                items.addElement(new SlotOption((new StringBuffer(String.valueOf(slot.name))).append("(").append(slot.count).append(")").toString(), i, slot));
            }
        }

        showMenu(items);
    }

    public static boolean requestUpgrade(final short unitId, int targetLevel) {
        // The XOR of two constants is fixed, so code1, code2 and code3 are the same on every call.
        long key = 0x2bde10309180L ^ 0x5b78eafb4d83L;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 32);
        int code3 = (int) (key << 48 >>> 48);
        Slot character = Slot.findByKey(entries, unitId);
        int currentLevel;
        // A unit that has no entry counts as level 0.
        if (character != null) {
            currentLevel = character.count;
        } else {
            currentLevel = 0;
        }

        // The method returns true when nothing needs to be done.
        if (currentLevel >= targetLevel) {
            return true;
        }

        ItemDef item = GameDataStore.findEntity((int) unitId);
        if (item != null) {
            GlyphScanner.paused = true;
            // The byte argument is 99 minus the current level; mode 1 is used when the first
            // amount is positive, and 2 otherwise.
            Factory.getInstance().sendRequest((short) code1, code2, unitId, (byte) (99 - currentLevel), item.prices[0] > 0 ? 1 : 2, (char) code3);
            // wait for the reply, giving up after 10 seconds
            long timer = System.currentTimeMillis();
            while (GlyphScanner.paused) {
                long duration = System.currentTimeMillis() - timer;
                int durationTarget;
                if (duration < 10000L) {
                    durationTarget = -1;
                } else if (duration == 10000L) {
                    durationTarget = 0;
                } else {
                    durationTarget = 1;
                }

                // Only a wait strictly longer than 10000 ms clears the flag and reports failure.
                if (durationTarget > 0) {
                    GlyphScanner.paused = false;
                    return false;
                }
                pause(100);
            }

            // After the reply, a one-second pause runs before the method returns success.
            pause(1000);
            return true;
        }

        // An unknown unit also returns true, and no request is sent.
        return true;
    }

    private static void resetArmyFlags(byte markerIndex, int stateCode, int type) {
        // markerIndex fills the top byte, the low 32 bits of stateCode fill bits 24 to 55, and the
        // low 24 bits of type fill the bottom.
        long key = (long) markerIndex << 56 | (long) stateCode << 32 >>> 8 | (long) type << 40 >>> 40;
        long keyA = key ^ 0x9b7f9c6e1c3L;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x5c29c82d5cafL;
        int code4 = (int) (keyB >>> 32);
        int code5 = (int) (keyB << 32 >>> 48);
        int code6 = (int) (keyB << 48 >>> 48);

        // Only the player whose turn it is can change the markers; anyone else gets a message.
        if (GameMidlet.player.id != battleState) {
            GameState2.showMessage(code1, (char) code2, code3, decodeString(-7470990 + -(char) -30135, -7470990 + -(char) -17571, (int) key));
            return;
        }

        int placed = 0;
        int m = 0;
        int step;
        // A stateCode of zero or less starts at units element 0 without a bounds check, so units
        // must not be empty on that path.
        if (stateCode <= 0) {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            if (step != 0) {
                if (m >= units.size()) {
                    return;
                }
                step = 0;
                continue;
            }
            CountdownMarker marker;
            (marker = (CountdownMarker) units.elementAt(m)).active = false;
            int value = marker.tile;
            if (markerIndex >= 0) {
                // With a nonnegative markerIndex, each marker at markerX 5 sends its own placement
                // with its index m.
                if (value == 5) {
                    placed = 1;
                    Factory.getInstance().sendPlacement(battleState, code4, (short) code5, (char) code6, m);
                }
                value = placed;
            }
            if (type >= 0) {
                // With a nonnegative type, the message only shows while no placement has been sent
                // yet, and it is shown again for each marker until one is sent.
                if (value == 0) {
                    value = code1;
                    GameState2.showMessage(value, (char) code2, code3, decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
                }
            } else {
                GameState2.showMessage(value, (char) code2, code3, decodeString(-7470990 + -(char) -30150, 7470990 + (char) -25173, (int) key));
            }
            m++;
            step = 1;
        }
    }

    private void clearArmyStatus(int selectedIndex, char stateCode, char targetState) {
        long key = (long) selectedIndex << 32 | (long) stateCode << 48 >>> 32 | (long) targetState << 48 >>> 48;
        long keyA = key ^ 0x48f26546ab5bL;
        int code1 = (int) (keyA >>> 32);
        int code2 = (int) (keyA << 32 >>> 48);
        int code3 = (int) (keyA << 48 >>> 48);
        long keyB = key ^ 0x40949c3cb7dcL;
        int code4 = (int) (keyB >>> 48);
        int code5 = (int) (keyB << 16 >>> 48);
        int code6 = (int) (keyB << 32 >>> 32);
        // As in resetArmyFlags, only the player whose turn it is can clear the markers.
        if (GameMidlet.player.id != battleState) {
            GameState2.showMessage(code1, (char) code2, code3, decodeString(1661836530 - 24634, 1661836530 - 27811, (int) key));
            return;
        }

        for (int m = 0; m < units.size(); m++) {
            CountdownMarker marker = (CountdownMarker) units.elementAt(m);
            marker.active = false;

            setFrame(marker, 1);

            marker.tile = 0;

            // put the marker's tile back on the map
            Config.tileAux[marker.currentStage * Config.mapWidth + marker.stage] = marker.markerIndex;

            // Only markers that had a target tell the server, with -1 as the new target;
            // targetState is a char, so the first test is always true.
            if (targetState >= 0 && marker.targetStage != -1) {
                Factory.getInstance().sendAssignment(battleState, (short) code4, m, (char) code5, -1, code6);
            }
            marker.targetStage = -1;
        }
    }

    public static void checkArmyLevels() {
        Source army;
        Callback info;
        for (int i = 0; i < armies.size(); i++) {
            army = (Source) armies.elementAt(i);
            info = GameDataStore.findItem((int) army.typeId);

            // The pending flag is cleared before the action is sent, so each level-up is handled
            // once.
            if (army.mode > 0) {
                army.mode = 0;

                // A kind of 1 or 2 selects which effect is removed; any other kind only clears the
                // flag.
                if (info.kind == 1) {
                    sendActionForState(army);
                    removeEffect(-50);
                }
                if (info.kind == 2) {
                    sendActionForState(army);
                    removeEffect(-51);
                }
            }
        }
    }

    private static void dispatchArmies(long timeout, int typeId, short keyLow) {
        // timeout fills bits 16 and up, and keyLow fills the low 16 bits.
        long key = timeout << 16 | (long) keyLow << 48 >>> 48;
        long keyA = key ^ 0x700c327e9dceL;
        int code1 = (int) (keyA >>> 48);
        int code2 = (int) (keyA << 16 >>> 32);
        int code3 = (int) (keyA << 48 >>> 48);

        for (int i = 0; i < armies.size(); i++) {
            Source army;
            Callback character = GameDataStore.findItem((int) (army = (Source) armies.elementAt(i)).typeId);
            int left = army.timer;
            // duration is multiplied by 60 to compare it with army.timer; for example, a duration
            // of 5 gives a limit of 300.
            int right = character.duration * 60;
            // armies past their time limit are sent the command, the others get a note
            checkOver: {
                if (timeout > 0L) {
                    notMatched: {
                        // An army past its limit gets the command when its typeId equals typeId,
                        // or when typeId is -1.
                        if (left > right) {
                            left = army.typeId;
                            right = typeId;
                            matched: {
                                if (timeout > 0L) {
                                    if (left == right) {
                                        break matched;
                                    }
                                    left = typeId;
                                    right = -1;
                                }
                                if (timeout <= 0L) {
                                    break checkOver;
                                }
                                if (left != right) {
                                    break notMatched;
                                }
                            }
                            Factory.getInstance().sendArmyCommand(battleState, (short) code1, (byte) army.id, code2, code3);
                            if (timeout > 0L) {
                                continue;
                            }
                        }
                    }
                    left = army.timer;
                    right = character.duration * 60;
                }
            }
            Source target;
            showNote: {
                if (keyLow >= 0) {
                    // With a nonnegative keyLow, an army at or past its limit gets no note.
                    if (left >= right) {
                        continue;
                    }
                    target = army;
                    if (timeout < 0L) {
                        break showNote;
                    }
                    left = target.typeId;
                    right = typeId;
                }
                // A typeId of -1 matches every army.
                if (left != right && typeId != -1) {
                    continue;
                }
                target = army;
            }
            target.showText(100, decodeString(175109520 + 28618, -175109520 - 7149, (int) key), (byte) 0);
        }
    }

    public static void sendTownStatus(int characterLoc) {
        long key = 0xe86af5416cbL ^ 0x64393a78fed3L;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 48);
        int code3 = (int) (key << 32 >>> 32);
        for (int i = 0; i < GameDataStore.itemList.size(); i++) {
            Callback town = (Callback) GameDataStore.itemList.elementAt(i);

            // Only the first town at this location gets a status; the state is 2 when it has no
            // troops left and 1 otherwise.
            if (town.location == characterLoc) {

                if (town.troops[0] <= 0) {
                    Factory.getInstance().sendTownState((char) code1, (short) code2, town, 2, code3);
                } else {
                    Factory.getInstance().sendTownState((char) code1, (short) code2, town, 1, code3);
                }
                return;
            }
        }
    }

    private void startNewGame(int activeBuilderIndex) {
        // This resets the shared static pending count and active index through the instance.
        this.selectedIndex = 0;
        this.leftCommand = new Widget2(StringRegistry.waitTitle, 5);
        this.centerCommand = null;
        CameraScroller.getInstance();
        CameraScroller.followingPlayer = true;
        this.rightCommand = null;
        this.dirty = true;
        this.activeIndex = activeBuilderIndex;
    }

    private void scheduleArmyMove(MapObject2 focus, short p, Source army) {
        long key = 0x773dc390d35fL ^ 0x41b31fe93578L;
        dispatchAction((int) (key >>> 32), (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48), new RequestSender(
                this,
                focus, p, army
        ));
    }

    protected final void recruitTroops(Slot character, int townCellId) {
        long key = 0x52b480cbdacL ^ 0x5ccd4e473ad5L;
        int code1 = (int) (key >>> 32);
        int code2 = (int) (key << 32 >>> 48);
        int code3 = (int) (key << 48 >>> 48);
        // sign mirrors the horizontal spread of the new units to the player's facing.
        int sign = GameMidlet.player.dir == 0 ? 1 : -1;
        int size = layers[townCellId].size();
        // The layer's current size counts the units already out, so a character whose count is
        // used up gets a message instead.
        if (character.count - size <= 0) {

            GameState2.showMessage(code1, (char) code2, code3, StringRegistry.noTroops);
            return;
        }
        // at most three units per call
        int num = 3;
        int i = 0;
        // For example, with a count of 5 and 4 already out, only one unit is added.
        while (i < num && i < character.count - size) {

            DelegatingSprite unit = new DelegatingSprite(GameMidlet.player.x, GameMidlet.player.y - 40);
            final MapObject2 self = findRoute(character.key);

            unit.startX = character.key;

            unit.angle = 2;

            unit.speed = 2;

            new MathUtil();
            // A random value from 0 to 2 is assumed here, giving a width of -4 to -6.
            unit.width = -(4 + MathUtil.random(3));

            new MathUtil();
            unit.height = sign * (2 + MathUtil.random(3));

            new MathUtil();
            unit.ticks = GameMidlet.player.y - 20 + MathUtil.random(4) * 5;

            if (self.type == 4) {
                int cellId = Config.tileIndexAt(GameMidlet.player.x, GameMidlet.player.y + 23);

                // Over a tile of type 14 below a type-4 route, the unit gets a longer ticks value
                // and a smaller spread.
                if (Config.tiles[cellId] == 14) {

                    new MathUtil();
                    unit.ticks = 50 + MathUtil.random(50);

                    new MathUtil();
                    unit.height = sign * (MathUtil.random(3));
                }
            }
            unit.state = new ParticleSprite(unit);
            layers[townCellId].addElement(unit);
            Config.sprites.addElement(unit);
            ++i;
        }
    }

    public static void showValueChange(int oldValue, int newValue, CountdownMarker target, Source build) {

        // Screen state 25 shows no floating text.
        if (Config.screenState == 25) {
            return;
        }

        if (oldValue != newValue) {

            int px;
            int py;

            String plus = "";

            // A positive change gets an explicit plus sign, and the minus of a negative change
            // comes from the number itself; for example, 3 to 5 shows +2.
            if (newValue - oldValue > 0) {
                plus += "+";
            }

            // show the change above the marker, or above the building if there is none
            if (target != null) {
                // This is the centre of the marker's column, half a tile above the top of its row.
                px = target.stage * Config.tileSize + Config.tileSize / 2;
                py = target.currentStage * Config.tileSize - Config.tileSize / 2;
            } else {
                px = build.x;
                py = build.y - 30;
            }
            plus+=(newValue - oldValue);
            GameState2.showFloatingText(plus    , px, py, 0, -1);

        }
    }

    private void sendCursorUpdate(byte keyByte, long index) {
        long key = ((long) keyByte << 56 | index << 8 >>> 8) ^ 0x7f2444421f6eL;
        int code1 = (int) (key >>> 32);
        int code2 = (int) (key << 32 >>> 48);
        int code3 = (int) (key << 48 >>> 48);
        // Only the player whose turn it is sends the cursor tile, and a cursor outside every block
        // sends -1.
        if (GameMidlet.player.id == battleState) {

            int index_n = findTileIndex(GameScreen3.cursor.x, GameScreen3.cursor.y);

            Factory.getInstance().sendPlacement(battleState, code1, (short) code2, (char) code3, index_n);
        }
    }

    private static void sendTaskUpdate(int entryIndex, int slotIndex) {

        long key = 0x78145f079884L ^ 0x2994a036037aL;
        int code1 = (int) (key >>> 48);
        int code2 = (int) (key << 16 >>> 48);
        int code3 = (int) (key << 32 >>> 32);
        // In the tutorial, its next step starts before the assignment is sent.
        if (GameState2.tutorialActive) {

            new TutorialPanel().startNext();
        }

        Slot character = (Slot) entries.elementAt(entryIndex);

        Factory.getInstance().sendAssignment(battleState, (short) code1, slotIndex, (char) code2, character.key, code3);
    }

    /** Returns the index of the tile at (x, y) among all cell blocks, or -1 if none holds it.
     */
    private int findTileIndex(int x, int y) {
        for (int m = 0; m < cells.length; m++) {
            for (int n = 0; n < blockSize; n++) {
                // Within a block, n / blockWidth is added to x and n % blockWidth to y; for
                // example, with width 3, n = 4 gives an offset of (1, 1).
                int cellX = cells[m].x + (n / blockWidth);
                int cellY = cells[m].y + (n % blockWidth);

                if (x == cellX && y == cellY) {
                    // The result is the block index times blockSize plus the offset within the
                    // block.
                    return m * blockSize + n;
                }
            }

        }

        return -1;
    }

  public final void handleInput(char seedHigh, int seedMid, short seedLow)
  {
    // The three arguments form one seed; the keys passed to the calls below are derived from it.
    long seed = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
    // Each derived key is split by shifts into the pieces a callee takes; changing a constant or a
    // shift width changes every value passed on from that key.
    long postKey = seed ^ 0x4df5566e7381L;
    // postA takes the top 32 bits, postB the 16 bits below them and postC the low 16 bits; postB
    // and postC never exceed 65535.
    int postA = (int) (postKey >>> 32);
    int postB = (int) (postKey << 32 >>> 48);
    int postC = (int) (postKey << 48 >>> 48);
    // XOR with zero leaves the seed as it is, so superA, superB and superC are the seed's own
    // 16/32/16-bit slices, i.e. seedHigh, seedMid and seedLow (superC with the sign of seedLow
    // re-applied by the short cast).
    long superKey = seed ^ 0L;
    int superA = (int) (superKey >>> 48);
    int superB = (int) (superKey << 16 >>> 32);
    int superC = (int) (superKey << 48 >>> 48);
    long noticeKey = seed ^ 0x229d8c5c12dfL;
    int noticeA = (int) (noticeKey >>> 32);
    int noticeB = (int) (noticeKey << 32 >>> 48);
    int noticeC = (int) (noticeKey << 48 >>> 48);
    long moveKey = seed ^ 0x827f9f5b0ddL;
    // moveTag is the top 8 bits, later cast to byte; moveArg keeps the low 56 bits.
    int moveTag = (int) (moveKey >>> 56);
    long moveArg = moveKey << 8 >>> 8;
    long dispatchKey = seed ^ 0x22e4d8d70faeL;
    // dispatchTag and dispatchArg use the same 8/56-bit split as moveTag and moveArg.
    int dispatchTag = (int) (dispatchKey >>> 56);
    long dispatchArg = dispatchKey << 8 >>> 8;
    long dismissKey = seed ^ 0x6da4f9efd215L;
    // Here the split is 16/16/32 bits, so dismissA and dismissB fit a char without loss.
    int dismissA = (int) (dismissKey >>> 48);
    int dismissB = (int) (dismissKey << 16 >>> 48);
    int dismissC = (int) (dismissKey << 32 >>> 32);
    // An exception ends this event; the queued command it was handling is dropped.
    Position failed = null;
    try {
      int value;
      afterSelection: {
        int other;
        compareLimits: {
          readSelection: {
            // A pending update waits until the hero has stopped (both states zero) where his walk
            // ends (his position equals his target) before it is cleared and acted on.
            if (refreshNeeded) {
              value = GameMidlet.player.state;
              if (seedLow < 0) {
                if (value == 0) {
                  value = GameMidlet.player.actionState;
                  if (seedHigh >= '\0') {
                    if (value == 0) {
                      value = GameMidlet.player.x;
                      other = GameMidlet.player.targetX;
                      if (seedMid < 0) {
                        break compareLimits;
                      }
                      if (value == other) {
                        value = GameMidlet.player.y;
                        other = GameMidlet.player.targetY;
                        if (seedHigh < '\0') {
                          break compareLimits;
                        }
                        if (value == other) {
                          // Cleared first so the queued work below runs once per pending update,
                          // even if a later step throws.
                          refreshNeeded = false;
                          GameMidlet.player.idleTimer = 0;
                          updateCursorTarget();
                          value = busyState;
                          other = -1;
                          if (seedLow > 0) {
                            break compareLimits;
                          }
                          // Queued commands are only processed while busyState is -1.
                          if (value == other) {
                            int active = activeIndex;
                            if (seedLow < 0) {
                              // activeIndex -1 means no active entry; handleSelection is called
                              // whenever the active index is reset.
                              if (active != -1) {
                                value = commandQueue.size();
                                if (seedHigh >= '\0') {
                                  if (value > 0) {
                                    value = activeIndex;
                                    other = -1;
                                    if (seedLow >= 0) {
                                      break compareLimits;
                                    }
                                    if (value != other) {
                                      // Commands are handled in arrival order: the head of the
                                      // queue is taken, and removed further down after its actions
                                      // are posted.
                                      Position queued = (Position) commandQueue.elementAt(0);
                                      failed = queued;
                                      CountdownMarker unit;
                                      (unit = (CountdownMarker) units.elementAt(queued.z)).active = false;
                                      // Unit positions are in pixels; dividing by Counter.cellSize
                                      // turns them into cell coordinates for the cursor.
                                      cursor.x = unit.x / Config.tileSize;
                                      cursor.y = unit.y / Config.tileSize;
                                      int probe = waiting ? 1 : 0;
                                      queueDone: {
                                        dropQueued: {
                                          if (seedHigh >= '\0') {
                                            if (probe != 0) {
                                              int status = unit.tile;
                                              if (seedMid >= 0) {
                                                // A unit with status 5 only gets a cursor move and
                                                // no attack actions.
                                                if (status == 5) {
                                                  sendCursorUpdate((byte) moveTag, moveArg);
                                                  startMove();
                                                  if (seedLow <= 0) {
                                                    break dropQueued;
                                                  }
                                                }
                                                status = 0;
                                              }
                                              int handled = status;
                                              int check = unit.targetStage;
                                              int limit = -1;
                                              skillsDone: {
                                                ownerChecked: {
                                                  // Kind 36 units that have an owner and status below
                                                  // 6 get a special attack, which marks the command as
                                                  // handled.
                                                  if (seedLow <= 0) {
                                                    if (check != limit) {
                                                      check = unit.tile;
                                                      limit = 6;
                                                      if (seedLow > 0) {
                                                        break ownerChecked;
                                                      }
                                                      if (check < limit) {
                                                        check = unit.kind;
                                                        limit = 36;
                                                        if (seedMid <= 0) {
                                                          break ownerChecked;
                                                        }
                                                        if (check == limit) {
                                                          dispatchAction(postA, postB, (short) postC, new SpecialAttackAction(this, unit));
                                                          handled = 1;
                                                        }
                                                      }
                                                    }
                                                    check = unit.targetStage;
                                                    if (seedLow > 0) {
                                                      break skillsDone;
                                                    }
                                                    limit = -1;
                                                  }
                                                }
                                                if (check != limit) {
                                                  check = unit.tile;
                                                  if (seedLow <= 0) {
                                                    if (check < 6) {
                                                      value = queued.z;
                                                      other = units.size();
                                                      if (seedLow >= 0) {
                                                        break compareLimits;
                                                      }
                                                      // An out-of-range unit index abandons the queue step
                                                      // and falls back to the current selection.
                                                      if (value >= other) {
                                                        value = selectedIndex;
                                                        break readSelection;
                                                      }
                                                      check = unit.flagA ? 1 : 0;
                                                      if (seedLow < 0) {
                                                        if (check != 0) {
                                                          // Effect 7 on a special unit or effect 3 on a
                                                          // support unit counts as handled, so no skill is
                                                          // searched for.
                                                          check = selectEntry(queued.z, 7) ? 1 : 0;
                                                          if (seedMid > 0) {
                                                            if (check != 0) {
                                                              handled = 1;
                                                            }
                                                            check = unit.flagB ? 1 : 0;
                                                          }
                                                        } else {
                                                          check = unit.flagB ? 1 : 0;
                                                        }
                                                      }
                                                      if (seedHigh >= '\0') {
                                                        if (check != 0) {
                                                          check = selectEntry(queued.z, 3) ? 1 : 0;
                                                          if (seedMid > 0) {
                                                            if (check != 0) {
                                                              handled = 1;
                                                            }
                                                            check = unit.progressB;
                                                          }
                                                        } else {
                                                          check = unit.progressB;
                                                        }
                                                      }
                                                      if (seedMid > 0) {
                                                        // Below 80 energy the action list is scanned for a
                                                        // usable skill.
                                                        if (check < 80) {
                                                          short found = 0;
                                                          int slot = 0;
                                                          int advance;
                                                          if (seedMid < 0) {
                                                            advance = 0;
                                                          } else {
                                                            advance = 1;
                                                          }
                                                          // The loop walks every entry in actions; an entry
                                                          // counts when its route has category 2 and id 111 or
                                                          // 112, and each match is dispatched for this unit.
                                                          scanSkills: while (true) {
                                                            int skip;
                                                            if (advance != 0) {
                                                              if (slot < actions.size()) {
                                                                advance = 0;
                                                                continue;
                                                              }
                                                              skip = 1;
                                                            } else {
                                                              check = ((Slot) actions.elementAt(slot)).key;
                                                              skip = 0;
                                                            }
                                                            while (true) {
                                                              if (skip == 0) {
                                                                MapObject2 cmd;
                                                                short category = (cmd = findRoute(check)).type;
                                                                int expected = 2;
                                                                categoryDone: {
                                                                  categoryMatched: {
                                                                    if (seedMid >= 0) {
                                                                      if (category != expected) {
                                                                        break categoryDone;
                                                                      }
                                                                      category = cmd.offsetX;
                                                                      if (seedMid <= 0) {
                                                                        break categoryMatched;
                                                                      }
                                                                      expected = 111;
                                                                    }
                                                                    if (category != expected) {
                                                                      category = cmd.offsetX;
                                                                      if (seedMid > 0) {
                                                                        if (category != 112) {
                                                                          break categoryDone;
                                                                        }
                                                                        category = 1;
                                                                      }
                                                                    } else {
                                                                      category = 1;
                                                                    }
                                                                  }
                                                                  found = category;
                                                                  Factory.getInstance().dispatch(battleState, queued.z, (byte) dispatchTag, cmd.offsetX, dispatchArg);
                                                                  if (seedHigh >= '\0') {
                                                                    skip = 1;
                                                                    continue;
                                                                  }
                                                                }
                                                                slot++;
                                                                advance = 1;
                                                                break;
                                                              }
                                                              check = found;
                                                              if (seedLow < 0) {
                                                                if (seedMid >= 0) {
                                                                  if (check == 0) {
                                                                    // Shown only when the scan found no matching skill.
                                                                    GameState2.showNotice(noticeA, (char) noticeB, noticeC, StringRegistry.NO_USABLE_SKILL);
                                                                  }
                                                                  break scanSkills;
                                                                }
                                                                break skillsDone;
                                                              }
                                                              skip = 0;
                                                            }
                                                          }
                                                          check = handled;
                                                        } else {
                                                          check = handled;
                                                        }
                                                      }
                                                    } else {
                                                      check = handled;
                                                    }
                                                  }
                                                } else {
                                                  check = handled;
                                                }
                                              }
                                              if (seedHigh >= '\0') {
                                                // When nothing handled the command, the unit just
                                                // starts moving.
                                                if (check == 0) {
                                                  startMove();
                                                }
                                                break dropQueued;
                                              }
                                              break queueDone;
                                            }
                                            probe = unit.tile;
                                          }
                                          if (probe == 5) {
                                            sendCursorUpdate((byte) moveTag, moveArg);
                                            startMove();
                                            if (seedMid > 0) {
                                              break dropQueued;
                                            }
                                          }
                                          // The attack action is posted before the window handler,
                                          // so the handler sees the attack already queued.
                                          dispatchAction(postA, postB, (short) postC, new AttackAction(this, unit));
                                          dispatchAction(postA, postB, (short) postC, new WindowCommandHandler(this, queued));
                                        }
                                        // Removing by element rather than by index keeps this
                                        // correct even if the queue changed while actions were
                                        // posted.
                                        commandQueue.removeElement(queued);
                                        failed = null;
                                      }
                                      if (seedLow >= 0) {
                                        active = -1;
                                        activeIndex = active;
                                        handleSelection();
                                      }
                                    }
                                    value = selectedIndex;
                                  } else {
                                    value = selectedIndex;
                                  }
                                }
                              } else {
                                active = -1;
                                activeIndex = active;
                                handleSelection();
                                value = selectedIndex;
                              }
                            } else {
                              activeIndex = active;
                              handleSelection();
                              value = selectedIndex;
                            }
                          } else {
                            value = selectedIndex;
                          }
                        } else {
                          value = selectedIndex;
                        }
                      } else {
                        value = selectedIndex;
                      }
                    } else {
                      value = selectedIndex;
                    }
                  }
                } else {
                  value = selectedIndex;
                }
              }
            } else {
              value = selectedIndex;
            }
          }
          if (seedHigh < '\0') {
            break afterSelection;
          }
          other = -1;
        }
        if (value != other) {
          value = GameState2.isKeyPressed(2) ? 1 : 0;
          keysDone: {
            keyHandled: {
              // keys 2, 4, 6 and 8 move the selection within rows of four
              if (seedHigh >= '\0') {
                if (value != 0) {
                  GameState2.keysPressed[2] = false;
                  int index;
                  // Units are laid out in rows of four; index % 12 % 4 is the column, so key 2
                  // only steps left when not in the first column. For example index 13 gives
                  // column 1 and moves to 12.
                  value = (index = selectedIndex) % 12 % 4;
                  if (seedMid > 0) {
                    if (value != 0) {
                      index--;
                    }
                    value = index;
                  }
                  if (seedHigh < '\0') {
                    break keysDone;
                  }
                  // A move that would leave the list is ignored and the selection stays as it was.
                  if (value < 0) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedLow < 0) {
                    break keyHandled;
                  }
                }
                value = GameState2.isKeyPressed(4) ? 1 : 0;
              }
              if (seedHigh >= '\0') {
                if (value != 0) {
                  GameState2.keysPressed[4] = false;
                  int index = selectedIndex;
                  // Keys 4 and 6 jump a whole row of four up or down; the result must stay within
                  // 0 to units.size() - 1.
                  index -= 4;
                  value = index;
                  if (seedMid <= 0) {
                    break keysDone;
                  }
                  if (value < 0) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedLow < 0) {
                    break keyHandled;
                  }
                }
                value = GameState2.isKeyPressed(6) ? 1 : 0;
              }
              if (seedLow < 0) {
                if (value != 0) {
                  GameState2.keysPressed[6] = false;
                  int index = selectedIndex;
                  index += 4;
                  value = index;
                  if (seedMid < 0) {
                    break keysDone;
                  }
                  if (value >= units.size()) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedMid > 0) {
                    break keyHandled;
                  }
                }
                value = GameState2.isKeyPressed(8) ? 1 : 0;
              }
              if (seedLow <= 0) {
                if (value != 0) {
                  GameState2.keysPressed[8] = false;
                  int index;
                  // Key 8 steps right unless already in the last column (3); the new index must
                  // still be below units.size().
                  value = (index = selectedIndex) % 12 % 4;
                  int bound = 3;
                  if (seedLow < 0) {
                    if (value != bound) {
                      index++;
                    }
                    value = index;
                    if (seedMid < 0) {
                      break keysDone;
                    }
                    bound = units.size();
                  }
                  if (value >= bound) {
                    break keyHandled;
                  }
                  selectedIndex = index;
                  if (seedHigh >= '\0') {
                    break keyHandled;
                  }
                }
                value = GameState2.isKeyPressed(5) ? 1 : 0;
              }
              if (seedHigh < '\0') {
                break keysDone;
              }
              // Key 5 queues the selected unit. It needs an owner, status below 6 and multi-select
              // on; otherwise an invalid-selection notice is shown.
              if (value != 0) {
                int cell = Config.tileSize;
                CountdownMarker unit;
                int check = (unit = (CountdownMarker) units.elementAt(selectedIndex)).targetStage;
                if (seedLow <= 0) {
                  if (check != -1) {
                    check = unit.tile;
                    if (seedHigh >= '\0') {
                      if (check < 6) {
                        check = waiting ? 1 : 0;
                        if (seedMid <= 0) {
                          GameState2.showNotice(check, (char) noticeB, noticeC, StringRegistry.INVALID_SELECTION);
                          break keyHandled;
                        }
                        if (check == 0) {
                          check = noticeA;
                          GameState2.showNotice(check, (char) noticeB, noticeC, StringRegistry.INVALID_SELECTION);
                          break keyHandled;
                        }
                        CountdownMarker target = unit;
                        if (seedHigh >= '\0') {
                          // A unit is queued only once; the selected flag stops a second press
                          // from adding a duplicate entry.
                          if (!target.active) {
                            commandQueue.addElement(new Position(unit.x / cell, unit.y / cell, selectedIndex));
                          }
                          target = unit;
                        }
                        target.active = true;
                        startMove();
                        if (seedHigh >= '\0') {
                          break keyHandled;
                        }
                      }
                      check = waiting ? 1 : 0;
                    }
                  } else {
                    check = waiting ? 1 : 0;
                  }
                }
                if (seedMid < 0) {
                  GameState2.showNotice(check, (char) noticeB, noticeC, StringRegistry.INVALID_SELECTION);
                } else if (check == 0) {
                  CountdownMarker target = unit;
                  if (seedLow < 0) {
                    if (!target.active) {
                      commandQueue.addElement(new Position(unit.x / cell, unit.y / cell, selectedIndex));
                    }
                    target = unit;
                  }
                  target.active = true;
                  startMove();
                  if (seedMid <= 0) {
                    check = noticeA;
                    GameState2.showNotice(check, (char) noticeB, noticeC, StringRegistry.INVALID_SELECTION);
                  }
                } else {
                  check = noticeA;
                  GameState2.showNotice(check, (char) noticeB, noticeC, StringRegistry.INVALID_SELECTION);
                }
              }
            }
            value = GameState2.pointerState;
          }
          if (seedHigh >= '\0') {
            // With no pointer activity the camera follows the selected unit.
            if (value == 0) {
              CountdownMarker focused = (CountdownMarker) units.elementAt(selectedIndex);
              CameraScroller.getInstance().setTargetFromTouch(focused.x, focused.y);
            }
            value = GameState2.pointerPressed ? 1 : 0;
          }
        } else {
          value = GameState2.pointerPressed ? 1 : 0;
        }
      }
      if (seedHigh >= '\0') {
        if (value != 0) {
          // Pointer coordinates are screen pixels; adding the camera offset gives world pixels,
          // and dividing by cellSize * scale gives the cell. For example a cellSize of 16 at scale
          // 2 makes each cell 32 pixels wide, so px 100 is column 3.
          int px = GameState2.pointerX + CameraScroller.getInstance().scrollX;
          int py = GameState2.pointerY + CameraScroller.getInstance().scrollY;
          int cellPixels = Config.tileSize * Scale.scale;
          // The tile index is row * Counter.columns + column, and it is range-checked against
          // Counter.tiles before it is read.
          value = py / cellPixels * Config.mapWidth + px / cellPixels;
          if (seedHigh >= '\0') {
            if (value >= 0) {
              value = py / cellPixels * Config.mapWidth + px / cellPixels;
              if (seedMid > 0) {
                if (value < Config.tiles.length) {
                  value = Config.tiles[py / cellPixels * Config.mapWidth + px / cellPixels];
                  if (seedMid > 0) {
                    // Tile 51 marks a cell holding a unit; pressing on it locks input and moves
                    // the cursor to that unit.
                    if (value == 51) {
                      processing = true;
                      locked = true;
                      int cellUnit = findTileIndex(px / cellPixels, py / cellPixels);
                      CountdownMarker hovered = (CountdownMarker) units.elementAt(cellUnit);
                      cursor.x = hovered.x / Config.tileSize;
                      cursor.y = hovered.y / Config.tileSize;
                    }
                    value = processing ? 1 : 0;
                  }
                } else {
                  value = processing ? 1 : 0;
                }
              }
            } else {
              value = processing ? 1 : 0;
            }
          }
        } else {
          value = processing ? 1 : 0;
        }
      }
      pointerDone: {
        if (seedMid > 0) {
          tapHandled: {
            if (value != 0) {
              value = GameState2.pointerReleased ? 1 : 0;
              if (seedMid < 0) {
                break pointerDone;
              }
              if (value != 0) {
                // Releasing the pointer always ends the hover and unlocks input.
                processing = false;
                locked = false;
                int px = GameState2.pointerX + CameraScroller.getInstance().scrollX;
                int py = GameState2.pointerY + CameraScroller.getInstance().scrollY;
                int cellPixels = Config.tileSize * Scale.scale;
                value = this.dirty ? 1 : 0;
                if (seedLow < 0) {
                  int left;
                  int right;
                  if (value == 0 && centerCommand != null && cursor != null) {
                    left = px / cellPixels;
                    right = cursor.x;
                    if (seedHigh >= '\0') {
                      if (left == right) {
                        left = py / cellPixels;
                        right = cursor.y;
                        if (seedMid > 0) {
                          // Tapping again on the cursor's own cell while a popup is open dismisses
                          // the popup instead of selecting.
                          if (left == right) {
                            centerCommand.fire((char) dismissA, (char) dismissB, dismissC);
                            if (seedLow <= 0) {
                              break tapHandled;
                            }
                          }
                          left = py / cellPixels * Config.mapWidth;
                          right = px / cellPixels;
                        }
                      } else {
                        left = py / cellPixels * Config.mapWidth;
                        right = px / cellPixels;
                      }
                    }
                  } else {
                    left = py / cellPixels * Config.mapWidth;
                    right = px / cellPixels;
                  }
                  value = left + right;
                }
                if (seedLow > 0) {
                  break pointerDone;
                }
                if (value >= 0) {
                  value = py / cellPixels * Config.mapWidth + px / cellPixels;
                  if (seedHigh < '\0') {
                    break pointerDone;
                  }
                  if (value < Config.tiles.length) {
                    value = Config.tiles[py / cellPixels * Config.mapWidth + px / cellPixels];
                    if (seedHigh < '\0') {
                      break pointerDone;
                    }
                    if (value == 51) {
                      int cellUnit = findTileIndex(px / cellPixels, py / cellPixels);
                      CountdownMarker unit = (CountdownMarker) units.elementAt(cellUnit);
                      cursor.x = unit.x / Config.tileSize;
                      cursor.y = unit.y / Config.tileSize;
                      int mode = this.dirty ? 1 : 0;
                      if (seedHigh >= '\0') {
                        int adjusted;
                        if (mode != 0) {
                          mode = cellUnit;
                          if (seedLow <= 0) {
                            if (mode >= 0) {
                              mode = cellUnit;
                              adjusted = units.size();
                              if (seedHigh >= '\0') {
                                if (mode < adjusted) {
                                  selectedIndex = cellUnit;
                                  int check = unit.targetStage;
                                  if (seedMid >= 0) {
                                    if (check != -1) {
                                      check = unit.tile;
                                      if (seedHigh >= '\0') {
                                        if (check != 5) {
                                          check = unit.tile;
                                          if (seedMid >= 0) {
                                            if (check < 6) {
                                              // The release is consumed here so the same tap is
                                              // not handled again on a later event.
                                              GameState2.pointerReleased = false;
                                              value = waiting ? 1 : 0;
                                              if (seedLow < 0) {
                                                if (value != 0) {
                                                  CountdownMarker target = unit;
                                                  if (seedHigh >= '\0') {
                                                    if (!target.active) {
                                                      commandQueue.addElement(new Position(px / Config.tileSize, py / Config.tileSize, cellUnit));
                                                    }
                                                    target = unit;
                                                  }
                                                  target.active = true;
                                                  startMove();
                                                  if (seedLow <= 0) {
                                                    break tapHandled;
                                                  }
                                                }
                                                value = unit.tile;
                                              }
                                              if (seedHigh < '\0') {
                                                break pointerDone;
                                              }
                                              // A tapped unit with status 5 needs no notice; any
                                              // other state that cannot be queued shows "not
                                              // ready".
                                              if (value == 5) {
                                                break tapHandled;
                                              }
                                              GameState2.showNotice(noticeA, (char) noticeB, noticeC, StringRegistry.NOT_READY);
                                              if (seedLow < 0) {
                                                break tapHandled;
                                              }
                                            }
                                            GameState2.pointerReleased = false;
                                            check = waiting ? 1 : 0;
                                          }
                                        } else {
                                          GameState2.pointerReleased = false;
                                          check = waiting ? 1 : 0;
                                        }
                                      }
                                    } else {
                                      GameState2.pointerReleased = false;
                                      check = waiting ? 1 : 0;
                                    }
                                  }
                                  CountdownMarker target;
                                  markTarget: {
                                    readSelected: {
                                      if (seedLow <= 0) {
                                        if (check != 0) {
                                          check = unit.tile;
                                          if (seedHigh < '\0') {
                                            break readSelected;
                                          }
                                          if (check != 5) {
                                            // With multi-select on, only units with status 5 may
                                            // be queued; others show "already acted".
                                            GameState2.showNotice(noticeA, (char) noticeB, noticeC, StringRegistry.ALREADY_ACTED);
                                            if (seedMid >= 0) {
                                              break tapHandled;
                                            }
                                          }
                                        }
                                        target = unit;
                                        if (seedLow >= 0) {
                                          break markTarget;
                                        }
                                        check = target.active ? 1 : 0;
                                      }
                                    }
                                    if (check == 0) {
                                      commandQueue.addElement(new Position(px / Config.tileSize, py / Config.tileSize, cellUnit));
                                    }
                                    target = unit;
                                  }
                                  target.active = true;
                                  startMove();
                                  if (seedMid >= 0) {
                                    break tapHandled;
                                  }
                                }
                                // When the tap is not turned into a selection, pointerX is shifted
                                // back by one scaled cell, and that shifted value is stored as the
                                // drag value.
                                mode = GameState2.pointerX - Config.tileSize * Scale.scale;
                                adjusted = mode;
                              }
                            } else {
                              mode = GameState2.pointerX - Config.tileSize * Scale.scale;
                              adjusted = mode;
                            }
                            GameState2.pointerX = adjusted;
                          }
                        } else {
                          mode = GameState2.pointerX - Config.tileSize * Scale.scale;
                          adjusted = mode;
                          GameState2.pointerX = adjusted;
                        }
                      }
                      GameState2.dragValue = mode;
                      // Setting pendingUpdate makes the next event run the queue-processing block
                      // at the top.
                      refreshNeeded = true;
                    }
                  }
                }
              }
            }
          }
          value = GameState2.keysHeld[5] ? 1 : 0;
        }
      }
      int expectedState;
      finish: {
        if (seedHigh >= '\0') {
          delegate: {
            if (value != 0) {
              value = Config.mode;
              expectedState = 24;
              modeMatched: {
                if (seedLow < 0) {
                  // In mode 24 or 53, holding key 5 dismisses an open dialog, but only when no
                  // popup is showing.
                  if (value == expectedState) {
                    break modeMatched;
                  }
                  value = Config.mode;
                  expectedState = 53;
                }
                if (seedHigh < '\0') {
                  break finish;
                }
                if (value != expectedState) {
                  break delegate;
                }
              }
              if (seedLow < 0) {
                if (this.leftCommand != null) {
                  if (seedMid >= 0) {
                    if (this.centerCommand == null) {
                      leftCommand.fire((char) dismissA, (char) dismissB, dismissC);
                    }
                  }
                }
              }
            }
          }
          // The base handler always runs after this class's own handling, with the unchanged seed
          // slices.
          super.handleInput((char) superA, superB, (short) superC);
          GameState2.scene.update();
          if (seedHigh < '\0') {
            return;
          }
          value = busyState;
        }
        expectedState = -1;
      }
      // Reached with expectedState -1, so the hero takes the arrows only when busyState is -1.
      if (value == expectedState) {
        GameMidlet.player.updateInput();
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (failed != null) {
        commandQueue.removeElement(failed);
      }
    }
  }

    // Sends the hero towards the first queued drop position.
    private void startMove()
    {
        if (commandQueue.size() > 0 && activeIndex != -1)
        {
            refreshNeeded = true;
            Position position = (Position)commandQueue.elementAt(0);
            if (GameMidlet.player.walkable2 == null)
            {
                Config.targetTile = new Position();
                GameMidlet.player.allocPath();
            }
            Config.targetTile.x = position.x * 24 - 24;
            Config.targetTile.y = position.y * 24 + 12;
            GameMidlet.player.actionState = -5;
            GameMidlet.player.idleTimer = -1;
            Hero hero = GameMidlet.player;
            hero.targetX = hero.x;
            Hero hero1 = GameMidlet.player;
            hero1.targetY = hero1.y;
            GameMidlet.player.targetTile = Config.targetTile;
            GameMidlet.player.computePath();
        }
    }

    // The arguments are packed into one value and re-split into the keys for the nested calls.
    public final void paint(int key, Graphics graphics, int key2, short key3)
    {
        // The three arguments are packed into one 64-bit value; each nested call takes its keys
        // from that value XORed with its own constant, so the same inputs always yield the same
        // nested keys.
        long packed = (long) key << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48;
        long markerKey = packed ^ 0x2674824f0e2bL;
        int markerKeyA = (int) (markerKey >>> 48);
        int markerKeyB = (int) (markerKey << 16 >>> 32);
        int markerKeyC = (int) (markerKey << 48 >>> 48);
        // An XOR with zero leaves the packed value as it is, so the parent paint gets key, key2
        // and key3 back unchanged.
        long superKey = packed ^ 0L;
        int superKeyA = (int) (superKey >>> 32);
        int superKeyB = (int) (superKey << 32 >>> 48);
        int superKeyC = (int) (superKey << 48 >>> 48);
        drawBackground((char) markerKeyA, graphics, markerKeyB, (short) markerKeyC);
        if (GameState2.popup != null)
        {
            new TutorialPanel();
            // A negative key returns after the popup object is created, before the parent paint or
            // the popup paint runs.
            if (key < 0)
            {
                return;
            }
            // While an overlay blocks, the parent screen is not painted beneath the popup.
            if (!TutorialPanel.active)
            {
                super.paint(superKeyA, graphics, superKeyB, (short) superKeyC);
            }
        } else
        {
            super.paint(superKeyA, graphics, superKeyB, (short) superKeyC);
        }
        // The popup paints last so it sits above the marker and the screen.
        GameState2.paintPopup(graphics);
    }

    public final void drawBackground(char key, Graphics graphics, int key2, short key3)
    {
        long packed = (long) key << 48 | (long) key2 << 32 >>> 16 | (long) key3 << 48 >>> 48;
        long frameKey = packed ^ 0x730b182ed1c2L;
        int frameKeyA = (int) (frameKey >>> 32);
        int frameKeyB = (int) (frameKey << 32 >>> 48);
        int frameKeyC = (int) (frameKey << 48 >>> 48);
        long overlayKey = packed ^ 0x70e5bd97a5e3L;
        int overlayKeyA = (int) (overlayKey >>> 48);
        int overlayKeyB = (int) (overlayKey << 16 >>> 32);
        int overlayKeyC = (int) (overlayKey << 48 >>> 48);
        GameState2.scene.paint(graphics);
        GameState2.scene.paintForeground(frameKeyA, (char) frameKeyB, graphics, (char) frameKeyC);
        int left;
        int right;
        decide: {
            if (selectedIndex >= 0)
            {
                Object target = this;
                if (key2 >= 0)
                {
                    // The arrow bobs over eight frames: bounceFrame / 2 moves it from 0 to 3
                    // pixels, and the counter goes back to 0 once it reaches 8.
                    if (((GameScreen3) target).animFrame2 >= 8)
                    {
                        animFrame2 = 0;
                    }
                    target = units.elementAt(selectedIndex);
                }
                CountdownMarker point = (CountdownMarker) target;
                BattleQueue.getInstance();
                // Anchor 3 is HCENTER | VCENTER, so the arrow is centred 24 map units above the
                // target point before scaling.
                graphics.drawImage(BattleQueue.background, point.x * Scale.factor, (point.y - 24 + animFrame2 / 2) * Scale.factor, 3);
                animFrame2++;
                if (key2 >= 0)
                {
                    left = Config.mode;
                    right = 25;
                    break decide;
                }
            }
            left = GameState2.state;
            if (key2 <= 0)
            {
                right = 25;
            } else if (left == 0)
            {
                Position position = cursor;
                if (key2 >= 0)
                {
                    if (position == null)
                    {
                        left = Config.mode;
                        right = 25;
                        break decide;
                    }
                    position = cursor;
                }
                left = position.x;
                // A marker x of -1 means no marker; no arrow is drawn for it.
                right = -1;
                if (key2 > 0)
                {
                    if (left != right)
                    {
                        left = Config.mode;
                        right = 25;
                        if (key >= '\0')
                        {
                            if (left != right)
                            {
                                GameScreen3 screen = this;
                                if (key >= '\0')
                                {
                                    if (screen.animFrame2 >= 8)
                                    {
                                        animFrame2 = 0;
                                    }
                                    BattleQueue.getInstance();
                                    // The marker is in tiles, so it is turned into pixels at the
                                    // tile centre; with tileSize 24 and x = 2 the arrow sits at 60
                                    // times Scale.factor.
                                    graphics.drawImage(BattleQueue.background, (cursor.x * Config.tileSize + Config.tileSize / 2) * Scale.factor,
                                            (cursor.y * Config.tileSize - 4 + animFrame2 / 2) * Scale.factor, 3);
                                    screen = this;
                                }
                                screen.animFrame2++;
                            }
                            left = Config.mode;
                            right = 25;
                        }
                    } else
                    {
                        left = Config.mode;
                        right = 25;
                    }
                }
            } else
            {
                left = Config.mode;
                right = 25;
            }
        }
        // The label is drawn only when MapView.mode is not 25, which every branch above compares
        // against.
        if (left != right)
        {
            // The (Scale.factor - 1) * 7 term moves the text down as the scale grows: 0 at factor
            // 1, 7 at factor 2.
            GameState2.font.drawString(graphics, labelText, (anchor.x + 26) * Scale.factor, (anchor.y - 14) * Scale.factor + (Scale.factor - 1) * 7, 2);
        }
        GameState2.paintPopup(graphics);
        Config.paintOverlay(graphics, (short) overlayKeyA, overlayKeyB, overlayKeyC);
    }

    /**
     * Replaces the static lists with the given vectors, which are kept as they are, not copied; it
     * fills in names so the lists can be painted right after.
     */
    public static void setup(Vector vector, Vector pending, Vector actions, Vector bullets, byte buildMode, boolean paused)
    {
        entries = vector;
        GameScreen3.paused = paused;
        GameScreen3.buildMode = buildMode;
        int size = entries.size();
        for (int index = 0; index < size; index++)
        {
            Slot slot;
            ItemDef info;
            // A slot whose meta matches no entity keeps the name it already had.
            if ((info = GameDataStore.findEntity((int) (slot = (Slot) entries.elementAt(index)).key)) != null)
            {
                slot.name = info.name;
            }
        }
        GameScreen3.pending = pending;
        // The size is read on every pass, so the list is walked from the static field after it has
        // been assigned.
        for (int index = 0; index < GameScreen3.pending.size(); index++)
        {
            refreshEntry((Slot) GameScreen3.pending.elementAt(index));
        }
        GameScreen3.actions = actions;
        GameScreen3.bullets = bullets;
    }

    /**
     * Meta ranges choose the lookup: below 50 is an entity, and its respawn time goes into
     * ammo[0]; 50 to 99 is an item, and its icon goes into ammo[0]. A slot at 100 or above is left
     * unchanged.
     */
    private static void refreshEntry(Slot slot)
    {
        if (slot.key < 50)
        {
            // findEntity must find this meta; a missing entity throws a NullPointerException here.
            slot.slots[0] = GameDataStore.findEntity((int) slot.key).iconId;
            slot.name = GameDataStore.findEntity((int) slot.key).name;
            return;
        }
        if (slot.key < 100)
        {
            slot.slots[0] = GameDataStore.findItem((int) slot.key).icon;
            if (GameDataStore.findItem((int) slot.key).kind == 1)
            {
                slot.name = new StringBuffer(String.valueOf(StringRegistry.levelLabel)).append(" ").append(GameDataStore.findItem((int) slot.key).name).toString();
                return;
            }
            if (GameDataStore.findItem((int) slot.key).kind == 2)
            {
                // Meta 55 is the one type-2 item that takes the gold label instead of the item
                // label.
                if (slot.key == 55)
                {
                    slot.name = new StringBuffer(String.valueOf(StringRegistry.goldLabel)).append(" ").append(GameDataStore.findItem((int) slot.key).name).toString();
                    return;
                }
                slot.name = new StringBuffer(String.valueOf(StringRegistry.itemLabel)).append(" ").append(GameDataStore.findItem((int) slot.key).name).toString();
            }
        }
    }

    /**
     * Linear search of the quest list by offsetX; returns null when nothing matches.
     */
    public static MapObject2 findRoute(int id)
    {
        for (int index = 0; index < GameDataStore.questList.size(); index++)
        {
            MapObject2 route;
            if ((route = (MapObject2) GameDataStore.questList.elementAt(index)).offsetX == id)
            {
                return route;
            }
        }
        return null;
    }

    // Adds a gained slot to the pickup list (ids from 111) or to the item list (ids below 50).
    public static void addEntry(int key, short key2, Slot slot, int rewardA, int rewardB, int rewardC, int key3)
    {
        long packed = ((long) key << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48) ^ 0x3f7c24953fa7L;
        // The hero receives the reward before the slot is filed, even on paths that later return
        // without adding anything.
        GameMidlet.player.updateStats(rewardA, rewardB, rewardC, (int) (packed >>> 32), (int) (packed << 32 >>> 32));
        DialogScreen.changed = true;
        int value;
        if (slot.key >= 50)
        {
            value = slot.key;
            if (key3 >= 0)
            {
                value = slot.count;
            }
        } else
        {
            value = slot.count;
        }
        if (key >= 0)
        {
            if (value <= 0)
            {
                return;
            }
            value = slot.key;
        }
        int limit = 111;
        if (key > 0)
        {
            if (value >= limit)
            {
                // A pickup that is already present only has its count increased, so each meta
                // appears in the pickup list at most once.
                Slot found = Slot.findByKey(actions, slot.key);
                Slot existing = found;
                if (key2 >= 0)
                {
                    if (found != null)
                    {
                        existing.count += slot.count;
                        return;
                    }
                    found = slot;
                }
                // findRoute must find the pickup's meta; if it returns null, this line throws.
                slot.name = findRoute(found.key).label;
                actions.addElement(slot);
                return;
            }
            value = slot.key;
            limit = 100;
        }
        Slot found;
        lookup: {
            if (key3 >= 0)
            {
                if (value > limit)
                {
                    return;
                }
                found = slot;
                if (key < 0)
                {
                    break lookup;
                }
                value = found.key;
                limit = 50;
            }
            // Metas from 50 up to 110 fall through every range and are not added to either list.
            if (value >= limit)
            {
                return;
            }
            found = Slot.findByKey(entries, slot.key);
        }
        Slot existing = found;
        if (key >= 0)
        {
            if (found != null)
            {
                existing.count += slot.count;
                if (key <= 0)
                {
                    // Even after merging into an existing slot, this path still appends the
                    // incoming slot as a separate entry.
                    entries.addElement(slot);
                    found = slot;
                    found.name = GameDataStore.findEntity((int) found.key).name;
                }
            } else
            {
                entries.addElement(slot);
                found = slot;
                found.name = GameDataStore.findEntity((int) found.key).name;
            }
        } else
        {
            found.name = GameDataStore.findEntity((int) found.key).name;
        }
        Vector vector = entries;
        if (key > 0)
        {
            // The final append happens only while the item list is empty.
            if (vector.size() != 0)
            {
                return;
            }
            vector = entries;
        }
        vector.addElement(slot);
    }


    /**
     * Starts an interaction: it records the mode and focus index, stops the player's walk, and
     * sets a destination at the target tile.
     */
    private void enterStage(byte mode, int index) {
        int rawOffset;
        focusIndex = index;
        busyState = mode;

        // The walk fields are reset first so an earlier path cannot carry on after the new
        // destination is set.
        GameMidlet.player.pathIndex = -1;
        GameMidlet.player.nextWaypoint = -1;
        GameMidlet.player.lastWaypoint = -1;
        // He walks (action state -5) until the hero's step loop puts him on the destination.
        GameMidlet.player.actionState = -5;

        // Mode 4 targets the active script's tile, which is its pixel position divided by
        // tileSize. Every other mode targets the cursor tile.
        if (busyState == 4) {
            rawOffset = Config.activeScript.x / Config.tileSize;
            currentItem = new Position(rawOffset, Config.activeScript.y / Config.tileSize);
        } else {
            currentItem = new Position(cursor.x, cursor.y);
        }
        // The destination is the tile's left edge at its vertical centre. With tileSize 40 and
        // tile (3, 2), that gives destX 120 and destY 100.
        GameMidlet.player.targetY = currentItem.y * Config.tileSize + Config.tileSize / 2;
        GameMidlet.player.targetX = currentItem.x * Config.tileSize;

        // When facing left, the player stands one tile further right, so it still faces the target
        // tile.
        if (GameMidlet.player.dir == Walker.defaultDir)
            GameMidlet.player.targetX += Config.tileSize;
    }


    /**
     * Lays units out over the cells. Each cell is a block of blockSize tiles, and unit number r *
     * blockSize + c goes to slot c of cell r.
     */
    private void placeUnits() {
        for (int r = 0; r < cells.length; ++r) {
            for (int c = 0; blockSize > c; ++c) {
                // Slot c maps to a column by c / blockWidth and a row by c % blockWidth. With
                // blockWidth 2, c = 3 lands at (x + 1, y + 1).
                int _x = cells[r].x + c / blockWidth;
                int _y = cells[r].y + c % blockWidth;

                // Each placed unit records its flat slot number in stage. Clearing code later
                // finds units by tile and index, so slot, tile and index must stay in step.
                if (r * blockSize + c < units.size()) {
                    Config.occupyTile(_x, _y);
                    CountdownMarker cell = (CountdownMarker) units.elementAt(r * blockSize + c);
                    cell.stage = (short) (r * blockSize + c);
                    cell.stage = _x;
                    cell.currentStage = _y;
                    cell.x = _x * Config.tileSize + Config.tileSize / 2;
                    // The unit is drawn centred across the tile, with its y set 18 px below the
                    // tile top.
                    cell.y = _y * Config.tileSize + 18;
                    refreshUnit(r * blockSize + c);
                    Config.entities.addElement(cell);
                } else {
                    // Only the first free slot, right after the last unit, gets the -3 marker
                    // object. The marker's width comes from backgroundImage.
                    if (r * blockSize + c == units.size()) {
                        Config.entities.addElement(new MapObject(-3, _x * Config.tileSize + 20, _y * Config.tileSize + 20, backgroundImage.getWidth()));
                        Config.occupyTile(_x, _y);
                        Config.sortByDepth(Config.entities);
                    }
                    // Placement stops at the first free tile whose flag equals keyCodes[0]. The
                    // entity list is sorted before returning, so an early exit keeps depth order.
                    if (Config.tileAux[(Config.mapWidth * _y + _x)] == keyCodes[0]) {
                        Config.sortByDepth(Config.entities);
                        return;
                    }
                    // A free slot at the cell's origin tile has its flag set to 4.
                    if (_x == cells[r].x && _y == cells[r].y)
                        Config.tileAux[_y * Config.mapWidth + _x] = 4;
                }
            }
        }
        // Sorting once at the end keeps depth order for every entity added in the loop.
        Config.sortByDepth(Config.entities);
    }


    /**
     * Per-frame update. The three arguments are packed into one long, and the keys for the nested
     * calls are derived from it, so the same values must be passed every frame.
     */
    public final void update(int cmd, char type, char limit) {
        // the arguments carry packed keys that are forwarded to the calls below
        long pack = (long) cmd << 32 | (long) type << 48 >>> 32 | (long) limit << 48 >>> 48;

        long tickKey = pack ^ 0x780062bbb876L;
        int keyLo = (int) (tickKey >>> 48);
        long keyHi = tickKey << 16 >>> 16;
        long k1 = pack ^ 0xa115aca1eefL;
        int clearHigh = (int) (k1 >>> 32);
        int clearLow = (int) (k1 << 32 >>> 32);

        // animIndex steps 0, 2, 4, 6, 8 and then wraps, choosing the column of animTable for the
        // current busyState.
        animIndex += 2;
        if (animIndex >= 10) animIndex = 0;
        int state = busyState;
        int bound = -1;
        frame: {
            counter: {
                if (cmd >= 0) {
                    if (state != bound) {
                        animFrame = animTable[busyState][animIndex];
                        // lastHealth counts frames once the hold starts (the hero idle on his
                        // destination). Once it passes 10, the counter restarts and the selection is cleared.
                        if (holdStartTime != -1L) lastHealth++;
                        state = lastHealth;
                        bound = 10;
                        if (type <= '\0') {
                            break counter;
                        }
                        if (state > bound) {
                            lastHealth = 0;
                            clearSelection(clearHigh, clearLow);
                        }
                    }
                    state = Config.mapId;
                    if (type <= '\0') {
                        break frame;
                    }
                    bound = 24;
                }
            }
            if (state == bound) {
                state = Config.mapId;
                if (limit > '\0') {
                    // In scene 53, autoplay is switched on once more than 300 seconds have passed
                    // since lastActionTime. The time is then reset, so this fires at most once
                    // every 300 s.
                    if (state == 53) {
                        long diff = (System.currentTimeMillis() - lastActionTime) / 1000L;
                        state = diff < 300L ? -1 : diff == 300L ? 0 : 1;
                        if (type > '\0') {
                            if (state > 0) {
                                lastActionTime = System.currentTimeMillis();
                                setAutoPlay(battleState, true);
                            }
                            // busy then decides whether the frame goes on
                            GameState2.scene.tick((short) keyLo, keyHi);
                            state = busy ? 1 : 0;
                        }
                    } else {
                        GameState2.scene.tick((short) keyLo, keyHi);
                        state = busy ? 1 : 0;
                    }
                }
            } else {
                GameState2.scene.tick((short) keyLo, keyHi);
                state = busy ? 1 : 0;
            }
        }
        timer: {
            long seconds;
            armyCheck: {
                int expectedScene;
                sceneCheck: {
                    holdDone: {
                        holdCheck: {
                            int noIndex;
                            cursorCheck: {
                                if (type >= '\0') {
                                    if (state == 0) {
                                        // Only when not busy and not locked, with no strip open
                                        // and no active index (-1), is the cursor target
                                        // recomputed from the player's position.
                                        state = locked || GameState2.activeMenu != null ? 1 : 0;
                                        if (limit > '\0') {
                                            if (state == 0) {
                                                state = activeIndex;
                                                noIndex = -1;
                                                if (limit <= '\0') {
                                                    break cursorCheck;
                                                }
                                                if (state == noIndex) {
                                                    updateCursorTarget();
                                                }
                                            }
                                            state = busyState;
                                        }
                                    } else {
                                        state = busyState;
                                    }
                                }
                                if (type <= '\0') {
                                    break holdCheck;
                                }
                                noIndex = -1;
                            }
                            long holdTime;
                            if (state != noIndex) {
                                // holdTimeAf is -1 when no hold is in progress. Otherwise it holds
                                // a start time in tenths of a second.
                                long hold = holdStartTime;
                                state = hold < -1L ? -1 : hold == -1L ? 0 : 1;
                                if (type > '\0') {
                                    if (state == 0) {
                                        state = GameMidlet.player.actionState;
                                        if (cmd > 0) {
                                            if (state == 0) {
                                                // A hold starts only while the player is idle
                                                // (actionState 0). Its start is stored in tenths of
                                                // a second, the same unit used by the 'held' checks
                                                // below.
                                                holdStartTime = System.currentTimeMillis() / 100L;
                                                int targetIndex = -1;
                                                if (limit >= '\0') {
                                                    if (currentItem != null) {
                                                        // findTileIndex returns -1 when no unit sits on the
                                                        // target tile, and that case clears the selection
                                                        // below.
                                                        targetIndex = findTileIndex(currentItem.x, currentItem.y);
                                                    }
                                                } else {
                                                    targetIndex = findTileIndex(currentItem.x, currentItem.y);
                                                }
                                                int mode = busyState;
                                                int edge = 4;
                                                if (type >= '\0') {
                                                    if (mode == edge) {
                                                        // In mode 4 the target is always index 0, whatever
                                                        // tile was found.
                                                        targetIndex = 0;
                                                    }
                                                    mode = currentItem.x * Config.tileSize;
                                                    edge = GameMidlet.player.x;
                                                }
                                                // The player turns toward the target: left if the
                                                // target tile's pixel x is left of the player.
                                                if (mode < edge) {
                                                    GameMidlet.player.dir = Walker.defaultDir;
                                                    if (type < '\0') {
                                                        GameMidlet.player.dir = 0;
                                                    }
                                                } else {
                                                    GameMidlet.player.dir = 0;
                                                }
                                                GameMidlet.player.savedFacing = GameMidlet.player.dir;
                                                if (cmd > 0) {
                                                    if (command != null) {
                                                        // Any earlier highlighted source is unhighlighted
                                                        // and dropped, so only one stays highlighted.
                                                        command.highlighted = false;
                                                        command = null;
                                                    }
                                                } else {
                                                    command.highlighted = false;
                                                    command = null;
                                                }
                                                if (targetIndex == -1) {
                                                    clearSelection(clearHigh, clearLow);
                                                    if (cmd >= 0) {
                                                        state = Config.mapId;
                                                        break holdDone;
                                                    }
                                                }
                                                // A -2 bubble object is added beside the player.
                                                // clearSelection removes every -2 entity, so these
                                                // bubbles never outlive the selection.
                                                Element bubble = new MapObject(-2, GameMidlet.player.x, GameMidlet.player.y - 5, hudInfo.width);
                                                Config.entities.addElement(bubble);
                                                int offs = 0;
                                                byte side = busyState;
                                                if (type >= '\0') {
                                                    if (side == 0) {
                                                        // In mode 0 the bubble sits 5 px further out and 3
                                                        // px higher.
                                                        offs = 5;
                                                        bubble.y = GameMidlet.player.y - 8;
                                                    }
                                                    side = GameMidlet.player.dir;
                                                }
                                                if (side == 0) {
                                                    bubble.x = GameMidlet.player.x + 10 + offs;
                                                    if (type <= '\0') bubble.x = GameMidlet.player.x - 10 - offs;
                                                } else {
                                                    bubble.x = GameMidlet.player.x - 10 - offs;
                                                }
                                            }
                                            holdTime = holdStartTime;
                                            state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                                        }
                                    } else {
                                        holdTime = holdStartTime;
                                        state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                                    }
                                }
                            } else {
                                holdTime = holdStartTime;
                                state = holdTime < -1L ? -1 : holdTime == -1L ? 0 : 1;
                            }
                        }
                        if (limit > '\0') {
                            if (state != 0) {
                                state = busyState;
                                if (cmd > 0) {
                                    long held;
                                    if (state != 1) {
                                        state = busyState;
                                        if (cmd >= 0) {
                                            if (state != 0) {
                                                state = busyState;
                                                expectedScene = 2;
                                                if (limit <= '\0') {
                                                    break sceneCheck;
                                                }
                                                if (state != expectedScene) {
                                                    state = Config.mapId;
                                                    break holdDone;
                                                }
                                            }
                                            // held is measured in tenths of a second. Only when
                                            // more than 2 tenths (over 200 ms) have passed since
                                            // the last step does the action state toggle.
                                            held = System.currentTimeMillis() / 100L - holdStartTime;
                                            state = held < 2L ? -1 : held == 2L ? 0 : 1;
                                        }
                                    } else {
                                        held = System.currentTimeMillis() / 100L - holdStartTime;
                                        state = held < 2L ? -1 : held == 2L ? 0 : 1;
                                    }
                                }
                                if (cmd > 0) {
                                    if (state > 0) {
                                        // The hold clock is restarted, so the next toggle needs
                                        // another 200 ms or more.
                                        holdStartTime = System.currentTimeMillis() / 100L;
                                        if (type >= '\0') {
                                            // actionState 6 toggles: a second trigger sets it back
                                            // to 0 instead of setting it again.
                                            if (GameMidlet.player.actionState == 6) {
                                                GameMidlet.player.actionState = 0;
                                                if (cmd >= 0) {
                                                    state = Config.mapId;
                                                    break holdDone;
                                                }
                                            }
                                        }
                                        GameMidlet.player.actionState = 6;
                                        state = Config.mapId;
                                    } else {
                                        state = Config.mapId;
                                    }
                                }
                            } else {
                                state = Config.mapId;
                            }
                        }
                    }
                    if (limit <= '\0') {
                        break armyCheck;
                    }
                    expectedScene = 24;
                }
                if (state != expectedScene) {
                    state = Config.mapId;
                    if (type < '\0') {
                        break timer;
                    }
                    // Outside scene 53, the one-second tick is checked without the speech step.
                    if (state != 53) {
                        seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                        state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                        break timer;
                    }
                }
                state = armies.size();
            }
            if (type >= '\0') {
                if (state > 0) {
                    // elapsedTime counts frames while armies exist. After 250 frames it resets,
                    // and one random army source may speak.
                    state = elapsedTime + 1;
                    elapsedTime = state;
                    if (cmd >= 0) {
                        if (state > 250) {
                            elapsedTime = 0;
                            new MathUtil();
                            int pick = MathUtil.randomInt(armies.size());
                            Source source = (Source) armies.elementAt(pick);
                            String text = "";
                            // The text is built from the source's need flags in order: first need,
                            // second need, extra need, then happiness below 20. A separator is
                            // added only between non-empty parts.
                            state = source.flags[0] ? 1 : 0;
                            if (limit > '\0') {
                                if (state != 0) {
                                    text = new StringBuffer(String.valueOf(text)).append(StringRegistry.firstNeedText).toString();
                                }
                                state = source.flags[1] ? 1 : 0;
                            }
                            if (type > '\0') {
                                if (state != 0) {
                                    String joined = text;
                                    if (limit > '\0') {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeString(1468115070 + (char) -29768, -1468115070 + -(char) -14330,
                                                    (int) pack)).toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.secondNeedText).toString();
                                    }
                                    text = joined;
                                }
                                state = source.extraNeed ? 1 : 0;
                            }
                            if (type > '\0') {
                                if (state != 0) {
                                    String joined = text;
                                    if (cmd >= 0) {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeString(1468115070 + (char) -29774, 1468115070 + 32341, (int) pack))
                                                    .toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.extraNeedText).toString();
                                    }
                                    text = joined;
                                }
                                state = source.happiness;
                            }
                            if (cmd > 0) {
                                // A happiness value under 20 adds the low-happiness line.
                                if (state < 20) {
                                    String joined = text;
                                    if (limit > '\0') {
                                        if (!joined.equals("")) {
                                            text = new StringBuffer(String.valueOf(text))
                                                    .append(decodeString(1468115070 + (char) -29774, 1468115070 + 32341, (int) pack))
                                                    .toString();
                                        }
                                        joined = new StringBuffer(String.valueOf(text)).append(StringRegistry.lowHappinessText).toString();
                                    }
                                    text = joined;
                                }
                                // No bubble is shown when no part applied and the text stays
                                // empty.
                                state = text.equals("") ? 1 : 0;
                            }
                            if (type >= '\0') {
                                if (state == 0) {
                                    source.current = new SpeechBubble(25, text, (byte) 0);
                                    // The bubble is placed 45 px above the source.
                                    source.current.setPosition(source.x, source.y - 45);
                                }
                                // seconds is compared with 1. Below one whole second since
                                // lastTick, update returns before the per-second unit loop.
                                seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                                state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                            }
                        } else {
                            seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                            state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                        }
                    }
                } else {
                    seconds = System.currentTimeMillis() / 1000L - lastTick / 1000L;
                    state = seconds < 1L ? -1 : seconds == 1L ? 0 : 1;
                }
            }
        }
        if (cmd >= 0) {
            if (state < 0) {
                return;
            }
            state = sourceIndex;
        }
        if (limit > '\0') {
            // indexAk counts down by one per elapsed second, down to zero.
            if (state > 0) {
                sourceIndex--;
            }
            // lastTick is reset here, so the unit loop below runs at most once per second.
            lastTick = System.currentTimeMillis();
            state = 0;
        }
        // Per-second pass over all units. Any exception in the loop ends the update without
        // raising.
        try {
            int idx = state;
            int advanced;
            if (type < '\0') {
                advanced = 0;
            } else {
                advanced = 1;
            }
            while (true) {
                if (advanced != 0) {
                    if (idx >= units.size()) {
                        return;
                    }
                    advanced = 0;
                } else {
                    CountdownMarker unit = (CountdownMarker) units.elementAt(idx);
                    int value = unit.targetStage;
                    int limitValue = -1;
                    unitDone: {
                        if (limit > '\0') {
                            // A unit with targetStage -1 has nothing in progress and is skipped.
                            if (value == limitValue) {
                                break unitDone;
                            }
                            value = unit.tile;
                            limitValue = 5;
                        }
                        if (limit >= '\0') {
                            // Units with markerX 5 or higher are already finished.
                            if (value >= limitValue) {
                                break unitDone;
                            }
                            // startTime counts elapsed seconds for this unit.
                            unit.startTime += 1L;
                            if (limit < '\0') {
                                unit.tile = 5;
                                break unitDone;
                            }
                            // Completion needs duration * 60 * 60 seconds. For example, duration
                            // 2 needs 7200 ticks; after that, markerX becomes 5.
                            value = GameDataStore.findEntity(unit.targetStage).duration * 60;
                            limitValue = 60;
                        }
                        if (value * limitValue - unit.startTime <= 0L) {
                            unit.tile = 5;
                        }
                    }
                    idx++;
                    advanced = 1;
                }
            }
        } catch (Exception exc) {
            return;
        }
    }


    /**
     * Clears the current selection. It removes every -2 bubble, finds the unit on the current
     * tile, and restores it according to busyState before resetting the player.
     */
    private void clearSelection(int keyHigh, int keyLow) {
        long p = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
        long keyA = p ^ 0x7ff25f88a067L;
        int returnCode = (int) (keyA >>> 56);
        long returnData = keyA << 8 >>> 8;
        long keyB = p ^ 0x1d86b918f272L;
        long flushData = keyB >>> 16;
        int flushKey = (int) (keyB << 48 >>> 48);

        long keyC = p ^ 0x77edf279a191L;
        int releaseHigh = (int) (keyC >>> 48);
        int releaseMid = (int) (keyC << 16 >>> 48);
        int releaseLow = (int) (keyC << 32 >>> 32);

        int index = 0;
        while (true) {
            Object entry;
            scan: {
                if (index >= Config.entities.size()) {
                    // holdTimeAf goes back to -1, the 'no hold' value that update checks.
                    holdStartTime = -1L;
                    int found = -1;
                    if (keyHigh >= 0) {
                        index = found;
                        entry = this.currentItem;
                        if (keyHigh < 0) {
                            break scan;
                        }
                        if (entry != null) {
                            // The unit is looked up by matching tileX with currentItem.x and tileY
                            // with currentItem.y. If none matches, the index is -1.
                            int basex = this.currentItem.y;
                            int basey = this.currentItem.x;
                            int n = units.size();
                            int j = 0;
                            do {
                                if (j >= n) {
                                    basey = -1;
                                    if (keyLow <= 0 || keyLow >= 0) {
                                        break;
                                    }
                                }
                                CountdownMarker u = (CountdownMarker) units.elementAt(j);
                                int value = u.stage;
                                int expected = basey;
                                miss: {
                                    hit: {
                                        if (keyLow > 0) {
                                            if (value != expected) {
                                                break miss;
                                            }
                                            value = u.currentStage;
                                            if (keyLow < 0) {
                                                break hit;
                                            }
                                            expected = basex;
                                        }
                                        if (value != expected) {
                                            break miss;
                                        }
                                        value = j;
                                    }
                                    basey = value;
                                    if (keyLow >= 0) {
                                        break;
                                    }
                                }
                                j++;
                            } while (keyHigh >= 0);
                            index = basey;
                        }
                        found = index;
                    }
                    int none = -1;
                    reset: {
                        if (keyLow >= 0) {
                            if (found == none) {
                                // With no unit on the tile, busyState becomes -1 and the player
                                // goes idle at once.
                                busyState = -1;
                                GameMidlet.player.actionState = 0;
                                GameMidlet.player.pathIndex = 0;
                                flushActions(flushData, (short) flushKey);
                                return;
                            }
                            found = focusIndex;
                            if (keyHigh < 0) {
                                break reset;
                            }
                            none = -1;
                        }
                        release: {
                            if (found == none) {
                                CountdownMarker model = (CountdownMarker) units.elementAt(index);
                                found = busyState;
                                if (keyLow < 0) {
                                    break reset;
                                }
                                switch (found) {
                                    case 0:
                                        // Mode 0 sets frame 1, clears markerX and writes the
                                        // unit's markerIndex back to its tile flag. The factory is
                                        // told only if a target stage was set, and targetStage
                                        // then goes back to -1.
                                        setFrame(model, 1);
                                        model.tile = 0;
                                        Config.tileAux[model.currentStage * Config.mapWidth + model.stage] = model.markerIndex;
                                        found = model.targetStage;
                                        if (keyHigh >= 0) {
                                            if (found != -1) {
                                                Factory.getInstance().onUnitCleared(battleState, (short) releaseHigh, index, (char) releaseMid, -1, releaseLow);
                                            }
                                            model.targetStage = -1;
                                            found = GameState2.tutorialActive ? 1 : 0;
                                        }
                                        if (keyHigh >= 0) {
                                            if (found != 0) {
                                                // During the tutorial, clearing a unit moves on to
                                                // the next tutorial step.
                                                new TutorialPanel();
                                                TutorialPanel.startNext();
                                                if (keyLow <= 0) {
                                                    break;
                                                }
                                            }
                                            break release;
                                        }
                                        break reset;
                                    case 1:
                                        break;
                                    default:
                                        break release;
                                }
                                // Mode 1 sets frame 4, unhides the unit, restores its tile flag
                                // and reports it to the factory as restored.
                                setFrame(model, 4);
                                model.hidden = false;
                                Config.tileAux[model.currentStage * Config.mapWidth + model.stage] = model.markerIndex;
                                Factory.getInstance().onUnitRestored(battleState, index, (byte) returnCode, 100, returnData);
                            }
                        }
                        // After a release, focus and the current item are both dropped, and
                        // busyState ends at -1.
                        focusIndex = -1;
                        this.currentItem = null;
                        found = -1;
                    }
                    busyState = (byte) found;
                    GameMidlet.player.pathIndex = 0;
                    GameMidlet.player.actionState = 0;
                    // The player is idled before queued actions are flushed, so a deferred action
                    // starts from a clean state.
                    flushActions(flushData, (short) flushKey);
                    return;
                }
                entry = Config.entities.elementAt(index);
            }
            int stage = ((MapObject) entry).kind4;
            removal: {
                if (keyHigh > 0) {
                    // Only -2 entities (the bubbles) are removed. The index is stepped back so the
                    // element that shifts into this slot is not skipped.
                    if (stage != -2) {
                        break removal;
                    }
                    Config.entities.removeElementAt(index);
                    stage = index;
                }
                if (stage > 0) {
                    index--;
                }
            }
            index++;
        }
    }


    /**
     * Runs the next pending step. While busy it hands off to handleCommand. Otherwise it runs the
     * oldest deferred action, one per call in FIFO order, or starts a move.
     */
    private void flushActions(long key, short suffix) {
        long shifted1 = (key << 16);
        long and1 = ((long) suffix << 48 >>> 48);
        long param = shifted1 | and1;

        long tmp = param;
        long commandData = (tmp ^ 0x53c21d1fa1ddL) >>> 16;
        int commandKey = (int) ((tmp ^ 0x53c21d1fa1ddL) << 48 >>> 48);

        long and2 = tmp ^ 0x13eb3b467244L;
        int keyHigh = (int) (and2 >>> 32);
        int keyMid = (int) ((and2 << 32) >>> 48);
        int keyLow = (int) ((and2 << 48) >>> 48);

        if (busy) {
            handleCommand(10, commandData, -1, (char) commandKey);
            return;
        }
        int n = deferredActions.size();
        if (suffix < 0) {
            if (n > 0) {
                // Each action is removed after it runs, so it cannot run twice.
                TextRenderer t = (TextRenderer) deferredActions.elementAt(0);
                t.execute(keyHigh, (char) keyMid, keyLow);
                deferredActions.removeElement(t);
                return;
            }
            if (key < 0) {
                startMove();
                return;
            }
            // When the queue is empty, a move starts only if activeW is set.
            n = waiting ? 1 : 0;
        }
        if (n == 0) {
            return;
        }
        startMove();
    }

    /**
     * Points the cursor at the tile 23 px in front of the player and picks the context icon. Scene
     * 25 leaves both unchanged.
     */
    private void updateCursorTarget() {
        if (Config.mapId != 25) {
            int frontX;

            frontX = GameMidlet.player.dir == Walker.defaultDir
                    ? GameMidlet.player.x - 23
                    : GameMidlet.player.x + 23;

            int tileX = frontX / Config.tileSize;
            int tileY = GameMidlet.player.y / Config.tileSize;

            short tile = Config.tiles[tileY * Config.mapWidth + tileX];
            int slot = findTileIndex(tileX, tileY);

            // Tile 51 with a slot index not past units.size() is a unit slot. The idle icon
            // appears only when busyState is neither 0 nor 1.
            if (tile == 51 && !(slot > units.size())) {
                cursor.x = tileX;
                cursor.y = tileY;
                if (busyState != 0 && busyState != 1) {
                    centerCommand = infoMenu;
                    return;
                }
                centerCommand = null;
                return;
            }
            if (centerCommand == infoMenu || centerCommand == menuIdle) {
                centerCommand = null;
            }
            // -1 in both coordinates means the cursor is on no tile.
            cursor.x = -1;
            cursor.y = -1;

            if (Config.activeScript == null) {
                int index;

                int index2 = Config.tileIndexAt(GameMidlet.player.x + 12, GameMidlet.player.y);
                index = Config.tileIndexAt(GameMidlet.player.x, GameMidlet.player.y + 12);

                boolean shown;
                // The interact icon appears for flag 100 just to the right while facing right
                // (facing 0), or for flag 14 just below.
                if (Config.tiles[index2] == 100
                        && GameMidlet.player.dir == 0
                        || Config.tiles[index] == 14) {
                    centerCommand = menuIdle;
                    shown = true;
                } else {
                    centerCommand = null;
                    shown = false;
                }
                if (shown) {
                    return;
                }
            }

            if (Config.activeScript != null && centerCommand == null) {
                // while a script is active the ambient source stays on the right soft key
                if (rightCommand == null) {
                    rightCommand = Config.ambientSource;
                }
                centerCommand = ambientPlayer;
            }

            if (Config.activeScript == null) {
                rightCommand = null;
            }

            // When no script is active, the ambient icon is dropped so it cannot linger.
            if (Config.activeScript == null) {
                if (centerCommand == ambientPlayer) {
                    centerCommand = null;
                }
            }
        }
    }

	// Returns the first number from 1 to 60 whose tag occurs in the entry's text.
	public static int findTagNumber(int entryId, long key, char salt) {
		// The key fills bits 16 and up and the low 16 bits of salt fill bits 0-15. Only the low 32
		// bits of this are passed to decodeString.
		long mixed = key << 16 | (long) salt << 48 >>> 48;
		int number = 1;
		int result;
		while (true) {
			// Past 60 with no match, the result is 0. A nonzero salt returns 0 here. A zero salt
			// falls through, and the result check below then breaks out and returns 61.
			if (number > 60) {
				result = 0;
				if (salt > '\0') {
					return result;
				}
			} else {
				result = GameDataStore.findItem(entryId).description
						.indexOf(new StringBuffer(decodeString(-57670800 - 14885, 57670800 + 10822, (int) mixed)).append(number)
								.append(decodeString(-57670800 - 14884, 57670800 + 30256, (int) mixed)).toString());
			}
			// When the key is not positive, the method returns after the first lookup. It gives
			// back the indexOf position for number 1 (-1 if absent), not a tag number.
			if (key <= 0L) {
				return result;
			}
			if (result != -1) {
				break;
			}
			number++;
		}
		result = number;
		return result;
	}

	private void showSpecialActions() {
		Vector items = new Vector();
		for (int i = 0; i < actions.size(); i++) {
			Slot slot = (Slot) actions.elementAt(i);
			MapObject2 object = findRoute(slot.key);
			// Only objects in state 5 whose type is 4 or 101 are offered.
			if (object.state == 5 && (object.type == 4 || object.type == 101)) {
				items.addElement(new DelegatingItem(object.label, new ActionTrigger(this, slot), object));
			}
		}
		showMenu(items);
	}

	private void addDefaultItems() {
		queuedItems.addElement(BattleQueue.getInstance().optionsButton);
		Widget2 item = new Widget2(StringRegistry.extraItemText, 20);
		queuedItems.addElement(item);
	}

	private void showEntryList() {
		Vector items = new Vector();
		for (int i = 0; i < entries.size(); i++) {
			Slot slot = (Slot) entries.elementAt(i);
			// Entries whose key has no DataStore record are left out, so menu positions can differ
			// from the indices stored in the items.
			if (GameDataStore.findEntity((int) slot.key) != null) {
				items.addElement(new SlotOption(new StringBuffer(String.valueOf(slot.name)).append("(").append(slot.count).append(")")
						.toString(), i, slot));
			}
		}
		showMenu(items);
	}

	public final void submitCommand(int high, int middle, int low) {
		// unpack the encoded arguments
		long packed = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x699f790e69dfL;
		int first = (int) (packed >>> 32);
		int second = (int) (packed << 32 >>> 48);
		int third = (int) (packed << 48 >>> 48);
		GameState2.showLoading();
		StatsReporter.getInstance().sendCode(8, first, second, (short) third);
	}

	public static void showMessage(String message) {
		long key = 0x635c3508585eL ^ 0x12023918ebb2L;
		// The key is split into the top 16 bits, the next 16 bits and the low 32 bits.
		int dialogId = (int) (key >>> 48);
		int dialogFlag = (int) (key << 16 >>> 48);
		int dialogArg = (int) (key << 32 >>> 32);
		Vector options;
		(options = new Vector()).addElement(new Widget2(StringRegistry.emptyValue, 51));
		options.addElement(new Widget2(StringRegistry.secondOptionText, 52));
		options.addElement(GameState2.closeOption);
		GameState2.showDialog((short) dialogId, message, (char) dialogFlag, dialogArg, options);
	}

	private void dispatchAction(int high, int middle, short low, TextRenderer target) {
		// unpack the encoded arguments
		long packed = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x1e8e536f5c7eL;
		int first = (int) (packed >>> 32);
		int second = (int) (packed << 32 >>> 48);
		int third = (int) (packed << 48 >>> 48);
		// While busy, only the target is queued and the unpacked arguments are dropped. A queued
		// action runs later without them.
		if (busyState != -1) {
			deferredActions.addElement(target);
		} else {
			target.execute(first, (char) second, third);
		}

	}

	private boolean selectEntry(int index, int wantedState) {
		long key = 106711231574369L;
		long dispatchKey = key ^ 0x57837974d746L;
		int dispatchHigh = (int) (dispatchKey >>> 32);
		int dispatchMiddle = (int) (dispatchKey << 32 >>> 48);
		int dispatchLow = (int) (dispatchKey << 48 >>> 48);
		long alertKey = key ^ 0x38eba346b618L;
		int alertHigh = (int) (alertKey >>> 32);
		int alertMiddle = (int) (alertKey << 32 >>> 48);
		int alertLow = (int) (alertKey << 48 >>> 48);
		boolean found = false;

		for (int i = 0; i < actions.size(); ++i) {
			Slot slot = (Slot) actions.elementAt(i);
			MapObject2 object = findRoute(slot.key);
			// Only the first type-0 action in the wanted state is dispatched. Later matches are
			// ignored.
			if (object.type == 0 && object.state == wantedState) {
				dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow,
						new TargetRequestAction(this, object, index));
				found = true;
				break;
			}
		}

		// The alert appears only when no action matched, and the caller gets false.
		if (!found) {
			GameState2.showAlert(alertHigh, (char) alertMiddle, alertLow, StringRegistry.noMatchText);
		}

		return found;
	}

	private void handleSelection() {
		long key = 56874076086759L;
		long stageKey = key ^ 0x7c2dfb0ed587L;
		long stageHigh = stageKey >>> 32;
		int stageLow = (int) (stageKey << 32 >>> 32);
		long alertKey = key ^ 0x6a5c0151a69eL;
		int alertHigh = (int) (alertKey >>> 32);
		int alertMiddle = (int) (alertKey << 32 >>> 48);
		int alertLow = (int) (alertKey << 48 >>> 48);
		long cursorKey = key ^ 0x40e674f8049cL;
		int cursorFlag = (int) (cursorKey >>> 56);
		long cursorArg = cursorKey << 8 >>> 8;
		int index;
		// An index equal to units.size() means the cursor is on the tile just past the last unit.
		// That case sends a stage request instead of opening a unit.
		if ((index = this.findTileIndex(cursor.x, cursor.y))
				- units.size() == 0) {
			GameState2.showLoading();
			Factory.getInstance().sendStage(stageHigh, battleState, stageLow);
			return;
		}
		// A negative or larger index does nothing.
		if (index >= 0 && index < units.size()) {
			CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			if (marker.tile == 5) {
				this.sendCursorUpdate((byte) cursorFlag, cursorArg);
				return;
			}
			// Entry menus apply only to unplaced markers (targetStage -1) whose level and code
			// match the second entry of the matching code table.
			if (marker.targetStage == -1
					&& (marker.markerLevel == 1 && marker.markerIndex == keyCodes[1]
					|| marker.markerLevel == 2 && marker.markerIndex == altFrameCodes[1])) {
				if (entries.size() != 0) {
					// While busy, this returns without a menu or an alert.
					if (busyState == -1) {
						Vector items = new Vector();
						int current = this.findTileIndex(cursor.x, cursor.y);
						CountdownMarker currentMarker = (CountdownMarker) units.elementAt(current);
						CountdownMarker previousMarker = null;
						// previousMarker stays null at index 0. The condition below reads it only
						// when current > 0.
						if (current > 0) {
							previousMarker = (CountdownMarker) units.elementAt(current - 1);
						}
						for (int i = 0; i < entries.size(); ++i) {
							Slot slot = (Slot) entries.elementAt(i);
							if (GameDataStore.findEntity((int) slot.key) != null) {
								items.addElement(new SlotOption(new StringBuffer(String.valueOf(slot.name)).append("(")
										.append(slot.count).append(")").toString(), i, slot));
							}
						}
						// The special choice is offered only to the owner, and only on the first
						// marker at level 1 or where the level drops from the previous marker.
						if (battleState == GameMidlet.player.id
								&& (currentMarker.markerLevel == 1 && current == 0
								|| current > 0 && currentMarker.markerLevel < previousMarker.markerLevel)) {
							items.addElement(new LabelItem(StringRegistry.specialChoiceText));
						}
						showMenu(items);
						return;
					}

					return;
				}

				GameState2.showAlert(alertHigh, (char) alertMiddle, alertLow,
						StringRegistry.noEntriesText);
				return;
			}
			this.handleSlot(marker);
		}

	}

	private void handleSlot(CountdownMarker marker) {
		long key = 0x4fde49e392b8L ^ 0x7950959a749fL;
		int dispatchHigh = (int) (key >>> 32);
		int dispatchMiddle = (int) (key << 32 >>> 48);
		int dispatchLow = (int) (key << 48 >>> 48);
		int i = this.findTileIndex(cursor.x, cursor.y);
		CountdownMarker currentMarker = (CountdownMarker) units.elementAt(i);
		CountdownMarker previousMarker = null;
		if (i > 0) {
			previousMarker = (CountdownMarker) units.elementAt(i - 1);
		}

		IconPanel choicePanel = null;
		if (battleState == GameMidlet.player.id
				&& (currentMarker.markerLevel == 1 && i == 0
				|| i > 0 && currentMarker.markerLevel < previousMarker.markerLevel)) {
			choicePanel = new IconPanel(StringRegistry.specialChoiceText);
		}

		// For a placed marker with code 36 and markerX under 6, the reset is dispatched first. The
		// branches below may then dispatch or show more for the same marker.
		if (marker.targetStage != -1 && marker.tile < 6
				&& marker.markerIndex == 36) {
			this.dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow, new ResetAction2(this));
		}

		// When a choice panel exists, the relay is offered as a menu item instead of being
		// dispatched directly, and the method ends there.
		if (marker.targetStage == -1 || marker.tile >= 6) {
			AttackAction relay = new AttackAction(this, marker);
			if (choicePanel != null) {
				Vector items;
				(items = new Vector()).addElement(new ConfirmCommand(StringRegistry.confirmText, relay));
				items.addElement(choicePanel);
				showMenu(items);
				return;
			}

			this.dispatchAction(dispatchHigh, dispatchMiddle, (short) dispatchLow, relay);
		}

		// At most one selectEntry runs, in priority order: flagA (state 7), then flagB (state 3),
		// then progressB under 80 (state 2).
		if (marker.targetStage != -1 && marker.tile < 6 && i < units.size()
				&& actions.size() > 0) {
			if (marker.flagA) {
				this.selectEntry(i, 7);
			} else if (marker.flagB) {
				this.selectEntry(i, 3);
			} else if (marker.progressB < 80) {
				this.selectEntry(i, 2);
			}

		}
		// The full menu is built only when nothing is busy. Otherwise the dispatches above may
		// simply have been queued.
		if (busyState == -1) {

			Vector items;
			(items = new Vector()).addElement(new HudCounterRow(StringRegistry.headerText));
			if (battleState == GameMidlet.player.id) {
				items.addElement(new SimplePanel(StringRegistry.confirmText, new SkillAction(this, marker)));
			}

			if (choicePanel != null) {
				items.addElement(choicePanel);
			}

			for (int j = 0; j < actions.size(); ++j) {
				Slot slot = (Slot) actions.elementAt(j);
				MapObject2 object = findRoute(slot.key);
				// Actions in state 3 or 7 are listed only when the marker has the matching flag.
				// Any other state is always listed.
				if (object.type == 0
						&& (object.state == 3 && marker.flagB
								|| object.state == 7
								&& marker.flagA
								|| object.state != 3 && object.state != 7)) {
					String label = new StringBuffer(String.valueOf(object.label)).append("(").append(slot.count).append(")").toString();
					items.addElement(new DelegatingItem(label, j, object));
				}
			}

			showMenu(items);
			return;
		}

	}

	public static void showMenu(Vector items) {
		int menuHeight = Config.menuItemHeight * Scale.factor;
		if (GameState2.highRes) {
			// Integer division adds a third. For example, a height of 30 becomes 40 and 10 becomes
			// 13.
			menuHeight += menuHeight / 3;
		}

		// The same value is passed for both height arguments.
		ListMenu.getInstance().showList(items, GameState2.centerX, menuHeight,
				menuHeight);
	}

	public final void handleAction(char paramA, int action, short data, int paramB) {
		// derive the encoded arguments of each command
		long key = (long) paramA << 48 | (long) data << 48 >>> 16 | (long) paramB << 32 >>> 32;
		long resetArg = key ^ 0x7e9edbed0ae3L;
		long menuKey = key ^ 0x2be17ec05fbL;
		int menuId = (int) (menuKey >>> 48);
		long menuArg = menuKey << 16 >>> 16;
		long typedKey = key ^ 0x58974b74b473L;
		int typedHigh = (int) (typedKey >>> 48);
		int typedMiddle = (int) (typedKey << 16 >>> 32);
		int typedLow = (int) (typedKey << 48 >>> 48);
		long modeKey = key ^ 0x30a0691815e0L;
		int modeHigh = (int) (modeKey >>> 32);
		int modeMiddle = (int) (modeKey << 32 >>> 48);
		int modeLow = (int) (modeKey << 48 >>> 48);
		long dialogKey = key ^ 0x265ed0d7e104L;
		int dialogHigh = (int) (dialogKey >>> 32);
		int dialogMiddle = (int) (dialogKey << 32 >>> 48);
		int dialogLow = (int) (dialogKey << 48 >>> 48);
		long selectionKey = key ^ 0x3523524ea31dL;
		int selectionHigh = (int) (selectionKey >>> 56);
		int selectionMiddle = (int) (selectionKey << 8 >>> 32);
		int selectionLow = (int) (selectionKey << 40 >>> 40);
		long pingArg = key ^ 0x36da8d9a80e3L;
		long choiceKey = key ^ 0x31351cc07d76L;
		int choiceHigh = (int) (choiceKey >>> 48);
		int choiceMiddle = (int) (choiceKey << 16 >>> 32);
		int choiceLow = (int) (choiceKey << 48 >>> 48);
		long optionKey = key ^ 0x2537775d39e4L;
		int optionFlag = (int) (optionKey >>> 56);
		long optionArg = optionKey << 8 >>> 8;
		long openKey = key ^ 0x190081a95ec1L;
		int openHigh = (int) (openKey >>> 32);
		int openMiddle = (int) (openKey << 32 >>> 48);
		int openLow = (int) (openKey << 48 >>> 48);
		long queryKey = key ^ 0x784cc2b244c9L;
		long queryArg = queryKey >>> 16;
		int querySuffix = (int) (queryKey << 48 >>> 48);
		long actionMenuKey = key ^ 0x2adf97a09da8L;
		int actionMenuHigh = (int) (actionMenuKey >>> 32);
		int actionMenuMiddle = (int) (actionMenuKey << 32 >>> 48);
		int actionMenuLow = (int) (actionMenuKey << 48 >>> 48);
		long screenKey = key ^ 0x26fc5eb0f98eL;
		int screenHigh = (int) (screenKey >>> 32);
		int screenMiddle = (int) (screenKey << 32 >>> 48);
		int screenLow = (int) (screenKey << 48 >>> 48);
		long acceptKey = key ^ 0x6f3eb0cec20bL;
		int acceptHigh = (int) (acceptKey >>> 32);
		int acceptMiddle = (int) (acceptKey << 32 >>> 48);
		int acceptLow = (int) (acceptKey << 48 >>> 48);
		long closeKey = key ^ 0x64f0415e67ffL;
		int closeHigh = (int) (closeKey >>> 56);
		int closeMiddle = (int) (closeKey << 8 >>> 32);
		int closeLow = (int) (closeKey << 40 >>> 40);
		long confirmKey = key ^ 0x20b287e8db6aL;
		int confirmHigh = (int) (confirmKey >>> 32);
		int confirmMiddle = (int) (confirmKey << 32 >>> 48);
		int confirmLow = (int) (confirmKey << 48 >>> 48);
		switch (action) {
			case 0:
				GameState2.showPrompt(StringRegistry.promptText, 1, this);
				break;
			case 1:
				Factory.getInstance().sendReset(resetArg, (short) -1);
				DialogScreen.getInstance().update(dialogHigh, (char) dialogMiddle, (char) dialogLow);
				break;
			case 2:
				DialogScreen.getInstance().update(dialogHigh, (char) dialogMiddle, (char) dialogLow);
				// The dialog is updated in every case. A request follows only for a positive
				// paramB, and actionMode selects between the open/close pair and a query.
				if (paramB > 0) {
					if (sourceIndex == 0) {
						PacketWriter writer = Factory.getInstance();
						// Every open is followed right away by close with the same argument set.
						// Cases 2, 17 and 19 differ only in the byte code 92, 95 or 98.
						writer.open(openHigh, (char) openMiddle, (byte) 92, (char) openLow);
						writer.close((byte) closeHigh, closeMiddle, closeLow);
					} else {
						Factory.getInstance().sendQuery(queryArg, (char) querySuffix, 0);
					}
				}
				break;
			case 3:
				// Cases 3/4, 5/6, 9/10, 11 with case 2, and 13/14 share arguments and differ only
				// in the trailing value.
				Factory.getInstance().sendChoice((char) choiceHigh, 1, choiceMiddle,
						(short) choiceLow, 0);
				break;
			case 4:
				Factory.getInstance().sendChoice((char) choiceHigh, 1, choiceMiddle,
						(short) choiceLow, 1);
				break;
			case 5:
				Factory.getInstance().sendOption((byte) optionFlag,
						optionArg, 1, 0);
				break;
			case 6:
				Factory.getInstance().sendOption((byte) optionFlag,
						optionArg, 1, 1);
				break;
			case 7:
				Factory.getInstance().sendConfirm(confirmHigh, (char) confirmMiddle, 1,
						(short) confirmLow);
				break;
			case 8:
				Factory.getInstance().sendAccept(acceptHigh, (short) acceptMiddle, 1,
						(short) acceptLow);
				break;
			case 9:
				Factory.getInstance().sendMode(modeHigh, (short) modeMiddle, 1, 1, (short) modeLow);
				break;
			case 10:
				Factory.getInstance().sendMode(modeHigh, (short) modeMiddle, 1, 2, (short) modeLow);
				break;
			case 11:
				Factory.getInstance().sendQuery(queryArg, (char) querySuffix, 1);
				break;
			case 12:
				GameState2.showConfirm(StringRegistry.confirmDialogText, new DefaultDispatcher());
				break;
			case 13:
				Factory.getInstance().sendTyped(1, 1, (short) typedHigh,
						typedMiddle,
						typedLow);
				break;
			case 14:
				Factory.getInstance().sendTyped(1, 2, (short) typedHigh,
						typedMiddle,
						typedLow);
				break;
			case 15:
				MenuScreen5.getInstance().activate(true,
						(short) menuId, menuArg);
				break;
			case 16:
				Factory.getInstance().sendPing(pingArg);
				break;
			case 17: {
				PacketWriter writer = Factory.getInstance();
				writer.open(openHigh, (char) openMiddle, (byte) 95, (char) openLow);
				writer.close((byte) closeHigh, closeMiddle, closeLow);
				break;
			}
			case 18:
				GameScreen3.getInstance(screenHigh, screenMiddle,
						screenLow).resetSelection((byte) selectionHigh,
						selectionMiddle, selectionLow);
				break;
			case 19: {
				PacketWriter writer = Factory.getInstance();
				writer.open(openHigh, (char) openMiddle, (byte) 98, (char) openLow);
				writer.close((byte) closeHigh, closeMiddle, closeLow);
				break;
			}
			case 20:
				leftCommand = null;
				break;
			case 21: {
				AutoPlayThread player = AutoPlayThread.getInstance();
				boolean running = AutoPlayThread.running;
				if (paramA >= '\0') {
					running = !running;
				}
				player.setRunning(running);
				break;
			}
			case 22:
				this.showActionMenu(actionMenuHigh,
						(short) actionMenuMiddle,
						actionMenuLow);
				break;
			default:
				break;
		}
	}

    public final void loadScene(int ownerId, Vector unitList, short keyHigh, Vector armyList, byte rightExtra,
            int keyMid, byte leftExtra, char keyLow, short actionCount, int delay)
    {
        // The three key parts are mixed with constants to derive the arguments of the calls below
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long baseKey = key ^ 0x53409a909ff5L;
        // A top-16, middle-16, low-32 split: "<<16>>>48" keeps bits 32-47 and "<<32>>>32" keeps
        // bits 0-31. The other keys with the same constant are sliced the same way.
        int baseKeyA = (int) (baseKey >>> 48);
        int baseKeyB = (int) (baseKey << 16 >>> 48);
        int baseKeyC = (int) (baseKey << 32 >>> 32);
        long monsterKey = key ^ 0x53409a909ff5L;
        int monsterKeyA = (int) (monsterKey >>> 48);
        int monsterKeyB = (int) (monsterKey << 16 >>> 48);
        int monsterKeyC = (int) (monsterKey << 32 >>> 32);
        long viewKey = key ^ 0x3d6e1d504641L;
        // A top-32, middle-16, low-16 split: "<<32>>>48" keeps bits 16-31 and "<<48>>>48" keeps
        // bits 0-15.
        int viewKeyA = (int) (viewKey >>> 32);
        int viewKeyB = (int) (viewKey << 32 >>> 48);
        int viewKeyC = (int) (viewKey << 48 >>> 48);
        long alertKey = key ^ 0x1afc2e28a29bL;
        int alertKeyA = (int) (alertKey >>> 32);
        int alertKeyB = (int) (alertKey << 32 >>> 48);
        int alertKeyC = (int) (alertKey << 48 >>> 48);
        long playerUnitKey = key ^ 0x53409a909ff5L;
        int playerUnitKeyA = (int) (playerUnitKey >>> 48);
        int playerUnitKeyB = (int) (playerUnitKey << 16 >>> 48);
        int playerUnitKeyC = (int) (playerUnitKey << 32 >>> 32);
        long resourceKey = key ^ 0x337675134b13L;
        int resourceKeyA = (int) (resourceKey >>> 32);
        int resourceKeyB = (int) (resourceKey << 32 >>> 48);
        int resourceKeyC = (int) (resourceKey << 48 >>> 48);
        long nameKey = key ^ 0x6f6f30020cb0L;
        long prepareKey = key ^ 0x19853e0257f9L;
        int prepareKeyA = (int) (prepareKey >>> 48);
        int prepareKeyB = (int) (prepareKey << 16 >>> 48);
        int prepareKeyC = (int) (prepareKey << 32 >>> 32);
        long loadKey = key ^ 0x1fd48ac54796L;
        int loadKeyHigh = (int) (loadKey >>> 48);
        // The load key is split into its top 16 bits and its remaining 48 bits.
        long loadKeyLow = loadKey << 16 >>> 16;
        long mageKey = key ^ 0x53409a909ff5L;
        int mageKeyA = (int) (mageKey >>> 48);
        int mageKeyB = (int) (mageKey << 16 >>> 48);
        int mageKeyC = (int) (mageKey << 32 >>> 32);
        long shotKey = key ^ 0x53409a909ff5L;
        int shotKeyA = (int) (shotKey >>> 48);
        int shotKeyB = (int) (shotKey << 16 >>> 48);
        int shotKeyC = (int) (shotKey << 32 >>> 32);
        // The extra column counts are stored before any branch, so they hold even when the method
        // returns early.
        phase = rightExtra;
        brightness = leftExtra;
        GameScreen3.actionCount2 = actionCount;
        sourceIndex = delay;
        battleState = ownerId;
        // Viewing another owner's scene needs that owner's record. Without it the layers would
        // still hold the previous scene's entries.
        if (ownerId != GameMidlet.player.id)
        {
            Hero owner = MenuScreen5.findItem(ownerId);
            if (keyHigh >= 0 && owner == null)
            {
                // An unknown owner ends the load here, before any shared state below is touched.
                GameState2.showAlert(alertKeyA, (char) alertKeyB, alertKeyC, StringRegistry.playerNotFound);
                return;
            }
            // A missing name is requested before it is copied into the label.
            if (keyLow == '\0' || owner.text == null)
            {
                owner.setName(nameKey, owner.text);
            }
            labelText = owner.text;
            layers[0].removeAllElements();
            layers[1].removeAllElements();
        } else
        {
            labelText = GameMidlet.player.text;
        }
        units = unitList;
        // From here on, state acts as a flag: non-zero lets the rebuild run when keyMid is
        // positive.
        int state = Config.mapId;
        if (keyHigh >= 0)
        {
            // In scenes 24 and 53, and otherwise only when keyLow is set, the star levels are
            // recomputed and the flag follows autoPlay.
            if (state == 24 || state == 53)
            {
                updateStars();
                state = autoPlay ? 1 : 0;
            } else
            {
                state = armies.size();
                if (keyLow != '\0')
                {
                    if (state == 0)
                    {
                        // The incoming army list replaces the current one only while the current
                        // one is empty.
                        armies = armyList;
                    }
                    updateStars();
                    state = autoPlay ? 1 : 0;
                }
            }
        }
        if (keyMid > 0)
        {
            if (state != 0)
            {
                int startIndex = 0;
                boolean rebuild = true;
                if (!animating)
                {
                    int sceneId = Config.mapId;
                    // When no rebuild happens, cleanup of map objects starts at the scene id
                    // rather than at 0.
                    if (keyHigh < 0 || sceneId != 24 && keyLow == '\0')
                    {
                        // the object cleanup below then starts at this index
                        startIndex = sceneId;
                        rebuild = false;
                    } else if (sceneId == 24 || sceneId == 53)
                    {
                        rebuild = false;
                    }
                }
                if (rebuild)
                {
                    animating = false;
                    cursor = new Position();
                    busyState = -1;
                    lastHealth = 0;
                    ShotSprite.lastEvent = -1;
                    Monster.slot = -1;
                    // Per-scene selection and cursor state is reset before the map is reloaded.
                    cells = new Position[4];
                    GameState2.sound.play((short) prepareKeyA, 25, (short) prepareKeyB, prepareKeyC);
                    GameState2.loadPhase = 0;
                    int leftCount = leftExtra;
                    byte rightCount = rightExtra;
                    try
                    {
                        pageIndex = Mage.baseColumns + leftCount;
                        scrollOffset = ShotSprite.limit + rightCount;
                        // Anchors are in pixels, and tiles are 24 pixels wide. For example, x 120
                        // gives left column 5, and the right column is 2 tiles past its anchor's
                        // column.
                        int leftColumn = markedCell.x / 24;
                        int rightColumn = hoverCell.x / 24 + 2;
                        InputStream in = Config.openResource(resourceKeyA, resourceKeyB, (char) resourceKeyC, 25);
                        // Each stream byte becomes one tile, so the tile count equals the bytes
                        // available at open time.
                        Config.tiles = new short[in.available()];
                        int idx = 0;
                        while (idx < Config.tiles.length)
                        {
                            Config.tiles[idx] = (short) in.read();
                            idx++;
                        }
                        short[] widened;
                        while (true)
                        {
                            // The widened map adds leftCount+rightCount tiles to every row. For
                            // example, 10 rows with 2 left and 1 right extra columns add 30 tiles.
                            widened = new short[Config.tiles.length + Config.mapHeight * (leftCount + rightCount)];
                            if (keyHigh >= 0)
                            {
                                break;
                            }
                            widened[idx] = (short) in.read();
                            idx++;
                        }
                        // Widen the map: every tile is copied, and tiles in the anchor columns are repeated
                        int to = 0;
                        for (int from = 0; from < Config.tiles.length; from++)
                        {
                            widened[to] = Config.tiles[from];
                            to++;
                            int column = from % Config.mapWidth;
                            if (column == leftColumn)
                            {
                                for (int copy = 0; copy < leftCount; copy++)
                                {
                                    widened[to] = Config.tiles[from];
                                    to++;
                                }
                            }
                            int start = 0;
                            // When keyLow is zero, right-side copies start at the tile's column,
                            // so only columns below rightCount are repeated. Otherwise only the
                            // right anchor column is repeated.
                            if (keyLow == '\0')
                            {
                                start = column;
                            } else if (column != rightColumn)
                            {
                                continue;
                            }
                            for (int copy = start; copy < rightCount; copy++)
                            {
                                widened[to] = Config.tiles[from];
                                to++;
                            }
                        }
                        // The width must grow by the same total added per row, or row-major
                        // indexing (row*width+column) would drift.
                        Config.mapWidth = (short) (Config.mapWidth + leftCount + rightCount);
                        Config.tiles = widened;
                        Config.tileAux = new int[widened.length];
                        Config.entities.removeAllElements();
                        Config.load((char) loadKeyHigh, loadKeyLow, null, Config.mapId + 1, true);
                        // Inserted columns push the player right by 24 pixels per right column.
                        GameMidlet.player.x += rightCount * 24;
                        Config.addHero(GameMidlet.player);
                        int startX = markedCell.x + 12;
                        new MathUtil();
                        // The spawn is centred in a tile (+12), inside the left area, within 3
                        // rows of the left anchor.
                        int x = startX + MathUtil.random(pageIndex - 2) * 24;
                        int startY = markedCell.y + 12;
                        new MathUtil();
                        Config.place(849, x, startY + MathUtil.random(3) * 24);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    items = new Vector();
                    effects = new Vector();
                    // Category 1 armies go to the primary slots and category 2 armies go to the
                    // items row, each with its own tile type and object id.
                    fillSlots(1, PlayerUnit.cachedSpot, (byte) 87, -8, items);
                    fillSlots(2, ShotSprite.spareTarget, (byte) 86, -7, effects);
                    int size = armies.size();
                    for (int index = 0; index < size; index++)
                    {
                        Source source = (Source) armies.elementAt(index);
                        boolean matches = source instanceof Mage;
                        // Each army gets exactly one onSpawn call, chosen by its most specific
                        // type among Mage, PlayerUnit, Monster and ShotSprite, and then joins the
                        // units.
                        spawn:
                        {
                            if (keyHigh >= 0)
                            {
                                if (matches)
                                {
                                    ((Mage) source).onSpawn((short) mageKeyA, (char) mageKeyB, mageKeyC);
                                    break spawn;
                                }
                                matches = source instanceof PlayerUnit;
                                if (matches)
                                {
                                    ((PlayerUnit) source).onSpawn((short) playerUnitKeyA, (char) playerUnitKeyB, playerUnitKeyC);
                                    break spawn;
                                }
                                matches = source instanceof Monster;
                            }
                            if (keyLow != '\0')
                            {
                                if (matches)
                                {
                                    ((Monster) source).onSpawn((short) monsterKeyA, (char) monsterKeyB, monsterKeyC);
                                    if (keyHigh >= 0)
                                    {
                                        break spawn;
                                    }
                                }
                                matches = source instanceof ShotSprite;
                            }
                            if (matches)
                            {
                                ((ShotSprite) source).onSpawn((short) shotKeyA, (char) shotKeyB, shotKeyC);
                            } else
                            {
                                source.onSpawn((short) baseKeyA, (char) baseKeyB, baseKeyC);
                            }
                        }
                        Config.units.addElement(source);
                    }
                    // Load phase 0 marks the rebuild as in progress. Phase 1 is set only after
                    // every actor has spawned.
                    GameState2.loadPhase = 1;
                    GameState2.closeLoading();
                }
                for (int index = startIndex; ; index++)
                {
                    Object entry;
                    // Past the last object, the scene is finalised and both timers restart from
                    // the same moment.
                    if (index >= Config.entities.size())
                    {
                        placeUnits();
                        lastActionTime = System.currentTimeMillis();
                        lastTick = System.currentTimeMillis();
                        entry = GameState2.currentScreen;
                        if (keyLow != '\0')
                        {
                            if (entry != this)
                            {
                                enter(viewKeyA, (char) viewKeyB, (short) viewKeyC);
                                // the camera takes the town's map and is held over its spawner until the arrows walk the hero
                                CameraScroller.getInstance().updateTarget(25);
                                CameraScroller.getInstance().setTargetFromTouch(spawner.x * Element.spacing, spawner.y * Element.spacing);
                                CameraScroller.getInstance().lastScrollTime = Long.MAX_VALUE;
                            }
                            if (GameState2.tutorialActive)
                            {
                                new TutorialPanel();
                                TutorialPanel.startNext();
                            }
                            // The current position becomes the last known position, so the first
                            // movement starts from here.
                            GameMidlet.player.startX = GameMidlet.player.x;
                            GameMidlet.player.startY = GameMidlet.player.y;
                            break;
                        }
                    } else
                    {
                        entry = Config.entities.elementAt(index);
                    }
                    MapObject object = (MapObject) entry;
                    // Kinds 100-799, kind -3 and countdown markers are dropped. The index steps
                    // back so the element that moves into the freed position is still checked.
                    if ((object.kind4 < 800 && object.kind4 >= 100) || object.kind4 == -3
                            || object instanceof CountdownMarker)
                    {
                        Config.entities.removeElement(object);
                        index--;
                    }
                }
            }
            autoPlay = true;
            state = highScore;
        }
        // A saved position, when present, overrides the loaded one and is then cleared to -1.
        if (state != -1)
        {
            GameMidlet.player.x = GameMidlet.player.startX = highScore;
            GameMidlet.player.y = GameMidlet.player.startY = targetIndex;
            highScore = -1;
            targetIndex = -1;
        }
        // Any widget, popup or dialog left open from the previous scene is discarded, with a pick's camera hold; a pick (of plots or of armies) ends.
        leftCommand = startMenu;
        centerCommand = null;
        rightCommand = null;
        CameraScroller.followingPlayer = false;
        dirty = busy = waiting = false;
        selectedIndex = activeIndex = -1;
        this.actionCount = 0;
        commandQueue.removeAllElements();
    }

    /**
     * Adds one slot per distinct army type in the given category that has an effect. Slots sit 24
     * pixels apart, starting at origin, and each slot's tile is marked with tileType and gets an
     * object.
     */
    private static void fillSlots(int category, Position origin, byte tileType, int objectId, Vector slots)
    {
        int placed = 0;
        for (int i = 0; i < armies.size(); i++)
        {
            Source source = (Source) armies.elementAt(i);
            Callback info = GameDataStore.findItem((int) source.typeId);
            if (info.category == category && info.effectId != -1)
            {
                boolean exists = false;
                for (int j = 0; j < slots.size(); j++)
                {
                    if (((Position) slots.elementAt(j)).z == source.typeId)
                    {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                {
                    int x = origin.x + placed * 24;
                    slots.addElement(new Position(x, origin.y, source.typeId));
                    int tile = Config.tileIndexAt(x, origin.y);
                    Config.tiles[tile] = tileType;
                    Config.place(objectId, x, origin.y);
                    placed++;
                }
            }
        }
    }

    /**
     * For each army, the level is timer/(duration*60/3), capped at 2. For example, duration 10
     * gives a step of 200, so a timer of 450 gives level 2. A step of 0 leaves the level unchanged.
     */
    public static void updateStars()
    {
        Vector seen = new Vector();
        for (int i = 0; i < armies.size(); i++)
        {
            Source source = (Source) armies.elementAt(i);
            Callback info = GameDataStore.findItem((int) source.typeId);
            if (source instanceof Tower)
            {
                // towers of the same type share the anchor of the first one
                boolean found = false;
                for (int j = 0; j < seen.size(); j++)
                {
                    Position point = (Position) seen.elementAt(j);
                    if (point.z == source.typeId)
                    {
                        ((Tower) source).anchorX = point.x;
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    ((Tower) source).anchorX = source.originX;
                    seen.addElement(new Position(source.originX, 0, source.typeId));
                }
            }
            int step = info.duration * 60 / 3;
            if (step > 0)
            {
                source.level = source.timer / step;
            }
            if (source.level > 2)
            {
                source.level = 2;
            }
            // A timer of -1, or category 3, always forces level 0, overriding the
            // computed value.
            if (source.timer == -1 || info.category == 3)
            {
                source.level = 0;
            }
        }
    }

    /**
     * Acts only in scenes 24 and 53, and only when slotItems holds an entry for idx. The marker is
     * reset to its start, and one use of the entry is consumed.
     */
    public final void respawnUnit(int slot, int idx)
    {
        if (Config.mapId == 24 || Config.mapId == 53)
        {
            Slot entry = Slot.findByKey(entries, idx);
            if (entry == null)
            {
                return;
            }
            CountdownMarker marker = (CountdownMarker) units.elementAt(slot);
            marker.targetStage = idx;
            setFrame(marker, 4);
            // The map tile under the marker is updated so the new frame is drawn.
            Config.tileAux[marker.currentStage * Config.mapWidth + marker.stage] = marker.markerIndex;
            marker.tile = 0;
            marker.flagB = false;
            marker.flagA = false;
            marker.timeLeft = 0;
            marker.startTime = 0L;
            marker.progressB = 100;
            marker.progressA = 0;
            entry.count--;
            // An entry is removed once its count reaches zero, so later lookups find nothing.
            if (entry.count <= 0)
            {
                entries.removeElement(entry);
            }
        }
    }

    /**
     * Frame 2 means no target. Otherwise the growth step is timeLeft/(growTime*60/5). For example,
     * growTime 10 gives 120, so timeLeft 300 gives step 2. The step is capped at 5.
     */
    public final void refreshUnit(int unitId)
    {
        CountdownMarker marker = (CountdownMarker) units.elementAt(unitId);
        if (marker.targetStage == -1)
        {
            setFrame(marker, 2);
        } else
        {
            ItemDef recipe = GameDataStore.findActor(marker.targetStage);
            int stepTags = recipe.duration * 60 / 5;
            marker.tile = marker.timeLeft / stepTags;
            if (marker.tile >= 5)
            {
                marker.tile = 5;
            }
            // A negative time, a time past the wither limit, full progress or a negative step
            // forces step 6, beyond the growth range.
            if (marker.timeLeft < 0 || recipe.extraDuration != -1 && marker.timeLeft - recipe.duration * 60 > recipe.extraDuration * 60
                    || marker.progressA == 100 || marker.tile < 0)
            {
                marker.tile = 6;
            }
            if (marker.hidden)
            {
                setFrame(marker, 3);
            } else
            {
                setFrame(marker, 4);
            }
        }
        Config.tileAux[marker.currentStage * Config.mapWidth + marker.stage] = marker.markerIndex;
    }

    /**
     * frameId indexes the five-entry code tables, so it must be 0-4. Level 2 markers use the
     * alternate table.
     */
    public final void setFrame(CountdownMarker marker, int frameId)
    {
        if (marker.markerLevel == 2)
        {
            marker.markerIndex = altFrameCodes[frameId];
            return;
        } else
        {
            marker.markerIndex = keyCodes[frameId];
            return;
        }
    }

    /**
     * The popup is drawn 11 pixels right of the marker tile's corner. The marker is reset only
     * when the battle belongs to the local player.
     */
    public static void dropLoot(int mapIdx, int count)
    {
        CountdownMarker marker = (CountdownMarker) units.elementAt(mapIdx);
        if (count > 0)
        {
            ItemDef recipe = GameDataStore.findEntity(marker.targetStage);
            if (recipe.isExtra)
            {
                GameState2.showFloatingImage(count, marker.stage * Config.tileSize + 11,
                        marker.currentStage * Config.tileSize, recipe.stats[marker.tile]);
            } else
            {
                SpriteFrame spr = GameDataStore.sceneTable[recipe.stats[marker.tile]];
                int x = marker.stage * Config.tileSize + 11;
                int y = marker.currentStage * Config.tileSize;
                new MathUtil();
                GameState2.showFloatingImage(count, x, y, MathUtil.crop(spr.regionX * Scale.factor, spr.regionY * Scale.factor, spr.regionWidth * Scale.factor, spr.regionHeight * Scale.factor, GameDataStore.images[spr.imageIndex]), -1);
            }
        }
        if (battleState == GameMidlet.player.id)
        {
            marker.tile = 6;
            marker.progressA = 100;
            marker.flagB = false;
            marker.flagA = false;
        }
        // Icon-based loot is merged by reward key into bullets. Other loot is merged by product id
        // into pending. Counts add up and are never duplicated.
        ItemDef recipe = GameDataStore.findEntity(marker.targetStage);
        if (recipe.isExtra)
        {
            Slot entry = findDamage(recipe.rewardKey);
            if (entry == null)
            {
                Slot created = new Slot();
                created.key = recipe.rewardKey;
                created.count = count;
                created.slots[0] = recipe.iconId;
                created.name = recipe.name;
                bullets.addElement(created);
                return;
            }
            entry.count += count;
            return;
        }
        Slot entry = Slot.findByKey(pending, recipe.productId);
        if (entry == null)
        {
            Slot created = new Slot();
            created.key = recipe.productId;
            created.count = count;
            created.slots[0] = GameDataStore.findEntity((int) recipe.productId).iconId;
            created.name = GameDataStore.findEntity((int) recipe.productId).name;
            pending.addElement(created);
            return;
        } else
        {
            entry.count += count;
            return;
        }
    }

    /**
     * Non-positive amounts and unknown units are ignored. Loot merges into pending by loot id.
     */
    public static void awardItem(int x, int y)
    {
        Source unit = findUnit(x);
        if (y <= 0 || unit == null)
        {
            return;
        }
        Callback info = GameDataStore.findItem((int) unit.typeId);
        Slot entry = Slot.findByKey(pending, info.lootId);
        if (entry == null)
        {
            Slot created = new Slot();
            created.key = info.lootId;
            created.count = y;
            created.name = info.name;
            created.slots[0] = info.icon;
            refreshEntry(created);
            pending.addElement(created);
        } else
        {
            entry.count += y;
        }
        // The popup appears only if the unit's type has a slot, 25 pixels above it.
        if (GameCache.getEntry(info.effectId) != null)
        {
            Position pos = null;
            if (info.category == 1)
            {
                pos = findSlot(items, unit.typeId);
            } else
            if (info.category == 2)
            {
                pos = findSlot(effects, unit.typeId);
            }
            if (pos != null)
            {
                GameState2.showFloatingImage(y, pos.x, pos.y - 25, GameCache.getEntry(info.effectId).image, -1);
            }
        }
    }

    private static Position findSlot(Vector v, int id)
    {
        for (int i = 0; i < v.size(); i++)
        {
            Position point = (Position) v.elementAt(i);
            if (point.z == id)
            {
                return point;
            }
        }

        return null;
    }

    public static void showMessage(int ownerId, short keyHigh, short keyMid, int code,
            byte status, String message, int statA, int statB, int statC, int keyLow)
    {
        // This key has keyHigh in bits 48-63, keyMid in bits 32-47 and keyLow in bits 0-31.
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long alertKey = key ^ 0xb96a0b0a7c0L;
        int alertKeyA = (int) (alertKey >>> 32);
        int alertKeyB = (int) (alertKey << 32 >>> 48);
        int alertKeyC = (int) (alertKey << 48 >>> 48);
        long statsKey = key ^ 0x59cb8ae0b732L;
        int statsKeyA = (int) (statsKey >>> 32);
        int statsKeyB = (int) (statsKey << 32 >>> 32);
        // Stats and alerts apply only to the owner of the current battle.
        if (ownerId == battleState)
        {
            // the log text is built but never printed
            PrintStream out = System.out;
            new StringBuffer(decodeString(-1493542650 - -(char) -10446, 1493542650 - (char) -2045, (int) key)).append(code)
                    .append(decodeString(-1493542650 - -(char) -10452, 1493542650 - (char) -1902, (int) key)).append(status);
            GameMidlet.player.updateStats(statA, statB, statC, statsKeyA, statsKeyB);
            GameState2.showAlert(alertKeyA, (char) alertKeyB, alertKeyC, message);
        }
    }

    public final void setAutoPlay(int sceneId, boolean enabled)
    {
        // The three request arguments are the top 32 bits, bits 16-31 and bits 0-15 of this
        // constant.
        long key = 0x7BBE357299DDL ^ 0x1842D6ADE465L;
        autoPlay = enabled;
        Factory.getInstance().request(sceneId, (int) (key >>> 32), (short) (int) (key << 32 >>> 48),
                (char) (int) (key << 48 >>> 48));
    }

    public final void showConfirm(int item, String targetStage)
    {
        GameState2.ask(StringRegistry.confirmPrefix + " " + targetStage + "?", new ConfirmAction(item));
    }

    public final void showCommandMenu(short keyHigh, char keyMid, int keyLow) {
        // unpack the call key into the arguments of the calls below
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Each derived key is split into three fields: bits 32-63, bits 16-31 and bits 0-15. The
        // other keys below are split the same way unless their shifts differ.
        long openKey = key ^ 0x381d51e32264L;
        int openA = (int) (openKey >>> 32);
        int openB = (int) (openKey << 32 >>> 48);
        int openC = (int) (openKey << 48 >>> 48);
        long slotKey = key ^ 0x641b3345f369L;
        int slotA = (int) (slotKey >>> 32);
        int slotB = (int) (slotKey << 32 >>> 48);
        int slotC = (int) (slotKey << 48 >>> 48);
        // Here the split is two fields: popupA keeps bits 32 and up as a long, and popupB takes
        // the low 32 bits.
        long popupKey = key ^ 0x3de16e7424e7L;
        long popupA = popupKey >>> 32;
        int popupB = (int) (popupKey << 32 >>> 32);
        long tabKey = key ^ 0x2233ae988663L;
        // The tab key is split differently: bits 48-63, bits 16-47 and bits 0-15.
        int tabA = (int) (tabKey >>> 48);
        int tabB = (int) (tabKey << 16 >>> 32);
        int tabC = (int) (tabKey << 48 >>> 48);
        Vector vector = new Vector<>();
        // The first tab lists every base entry. The array position is passed as both the entry's
        // index and its position.
        for (int index = 0; index < GameDataStore.entityTable.length; index++) {
            vector.addElement(new BaseEntry(StringRegistry.entryLabel, GameDataStore.entityTable[index].id, index));
        }
        int size = GameDataStore.itemList.size();
        int index = 0;
        int step;
        // The sign of keyHigh sets the loop's first move. Step 0 reads and appends a category
        // before any bound check; step 1 checks the bound first.
        if (keyHigh < 0) {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            Object current;
            if (step != 0) {
                if (index < size) {
                    step = 0;
                    continue;
                }
                // The dialog opens only after every category has been appended, so the first tab
                // holds base entries followed by all categories.
                DialogScreen.getInstance().enter(openA, (char) openB, (short) openC);
                current = DialogScreen.getInstance();
                String[] titles = {StringRegistry.baseTitle, StringRegistry.itemsTitle, StringRegistry.slotsTitle};
                // Tab order must match the titles array: base, items, then slots.
                Vector[] tabs = {vector, addBaseItems2(), buildSlotEntries(slotA, (short) slotB, (char) slotC)};
                if (keyMid > '\0') {
                    ((DialogScreen) current).setup((char) tabA, titles, tabB, tabs, null, tabC);
                    boolean enabled = GameState2.waiting;
                    Popup popup;
                    // With a non-negative keyHigh, disabled dialogs end the call. A keyLow of zero
                    // or less shows a new popup at once, and otherwise the current showing flag
                    // decides.
                    if (keyHigh >= 0) {
                        if (!enabled) {
                            return;
                        }
                        popup = new Popup();
                        if (keyLow <= 0) {
                            popup.show(popupA, popupB, DialogScreen.owner);
                            return;
                        }
                        enabled = Popup.isShowing;
                    }
                    // A new popup becomes the active one only when the check above did not pass.
                    // The popup is shown over the tab dialog's owner.
                    if (enabled) {
                        return;
                    }
                    popup = GameState2.activePopup = new Popup();
                    popup.show(popupA, popupB, DialogScreen.owner);
                    return;
                }
            } else {
                current = GameDataStore.itemList.elementAt(index);
            }
            Callback category = (Callback) current;
            vector.addElement(new CategoryEntry(StringRegistry.entryLabel, index, category, index));
            index++;
            step = 1;
        }
    }

    /**
     * Items tab: only enabled routes with a nonzero width or height. The route's index in
     * GameDataStore.questList is kept as its id.
     */
    private Vector addBaseItems2() {
        Vector vector = new Vector<>();
        for (int index = 0; index < GameDataStore.questList.size(); index++) {
            MapObject2 route;
            if ((route = (MapObject2) GameDataStore.questList.elementAt(index)).visible && (route.ownerId > 0 || route.cost > 0)) {
                vector.addElement(new ItemEntry(StringRegistry.entryLabel, index, route, index));
            }
        }
        return vector;
    }

    /**
     * Builds the slots tab. Pending slots come first, then every bullet.
     */
    private Vector buildSlotEntries(int keyHigh, short keyMid, char keyLow) {
        // Same packing as the caller: bits 32-63, then a 16-bit middle field, then a 16-bit low
        // field.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        Vector vector = new Vector<>();
        int size = pending.size();
        for (int index = 0; index < size; index++) {
            Slot slot;
            short itemId = (slot = (Slot) pending.elementAt(index)).key;
            check: {
                // A pending slot is listed if its item is found, or if its id is 50 or more. With
                // a negative keyHigh the lookup is skipped and only the id test applies.
                if (keyHigh >= 0) {
                    if (GameDataStore.findItem((int) itemId) != null) {
                        break check;
                    }
                    itemId = slot.key;
                }
                if (itemId < 50) {
                    continue;
                }
            }
            vector.addElement(new SlotEntry(StringRegistry.actionLabel, new SelectRelay(index), index, slot));
        }
        int index = 0;
        int step;
        // A negative keyLow makes the loop read a bullet before the bound check. A non-negative
        // keyLow checks the bound first and returns as soon as the bullets are used up.
        if (keyLow < '\0') {
            step = 0;
        } else {
            step = 1;
        }
        while (true) {
            Object current;
            if (step != 0) {
                if (index < bullets.size()) {
                    step = 0;
                    continue;
                }
                current = vector;
                if (keyLow >= '\0') {
                    return (Vector) current;
                }
            } else {
                current = bullets.elementAt(index);
            }
            Slot slot;
            MapObject2 route = findRoute((slot = (Slot) current).key);
            PrintStream out = System.out;
            new StringBuffer(decodeString(1469425770 - 1617, 1469425770 + 22356, (int) key)).append(route)
                    .append(decodeString(1469425770 - 1604, 1469425770 - 1567, (int) key)).append(slot.key);
            // Bullet entries share the index counter with their position in bullets, not with
            // their position in the result.
            vector.addElement(new BulletEntry("", index, route, index, slot));
            index++;
            step = 1;
        }
    }

    /**
     * Shows the slots and list tabs, but only to the player whose user id equals battleState.
     * Anyone else gets the not-owner message.
     */
    public final void refreshListing(int keyHigh, short keyMid, int keyLow) {
        // Packing: keyHigh in bits 32-63, keyMid in bits 16-31, low 16 bits of keyLow in bits
        // 0-15.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long openKey = key ^ 0xf70f423903fL;
        int openA = (int) (openKey >>> 32);
        int openB = (int) (openKey << 32 >>> 48);
        int openC = (int) (openKey << 48 >>> 48);
        long slotKey = key ^ 0x537696854132L;
        int slotA = (int) (slotKey >>> 32);
        int slotB = (int) (slotKey << 32 >>> 48);
        int slotC = (int) (slotKey << 48 >>> 48);
        long messageKey = key ^ 0x28e2c75b74e5L;
        int messageA = (int) (messageKey >>> 32);
        int messageB = (int) (messageKey << 32 >>> 48);
        int messageC = (int) (messageKey << 48 >>> 48);
        long tabKey = key ^ 0x155e0b583438L;
        int tabA = (int) (tabKey >>> 48);
        int tabB = (int) (tabKey << 16 >>> 32);
        int tabC = (int) (tabKey << 48 >>> 48);
        // battleState is compared with the user id here, so it is used as the owning player's id.
        if (GameMidlet.player.id != battleState) {
            GameState2.showMessage(messageA, (char) messageB, messageC, StringRegistry.notOwnerMessage);
            return;
        }
        Vector vector = new Vector<>();
        int storedIndex = 0;
        int storedStep;
        if (keyLow < 0) {
            storedStep = 0;
        } else {
            storedStep = 1;
        }
        while (true) {
            if (storedStep != 0) {
                if (storedIndex >= entries.size()) {
                    int actionIndex = 0;
                    int actionStep;
                    if (keyHigh < 0) {
                        actionStep = 0;
                    } else {
                        actionStep = 1;
                    }
                    while (true) {
                        if (actionStep != 0) {
                            if (actionIndex >= actions.size()) {
                                // The dialog is built only after both the stored and the action
                                // passes finish, so the list tab is complete when shown.
                                DialogScreen.getInstance().enter(openA, (char) openB, (short) openC);
                                DialogScreen.getInstance().setup((char) tabA, new String[]{StringRegistry.slotsTitle, StringRegistry.listTitle}, tabB,
                                        new Vector[]{buildSlotEntries(slotA, (short) slotB, (char) slotC), vector}, null, tabC);
                                int pendingIndex = 0;
                                int pendingStep = 1;
                                while (true) {
                                    if (pendingStep != 0) {
                                        if (pendingIndex >= pending.size()) {
                                            return;
                                        }
                                        pendingStep = 0;
                                        continue;
                                    }
                                    pending.elementAt(pendingIndex);
                                    pendingIndex++;
                                    pendingStep = 1;
                                }
                            }
                            actionStep = 0;
                            continue;
                        }
                        // Every action gets an entry with no label, keyed by its position in
                        // actions.
                        vector.addElement(new ActionEntry("", actionIndex, actionIndex));
                        actionIndex++;
                        actionStep = 1;
                    }
                }
                storedStep = 0;
                continue;
            }
            Slot stored;
            // Stored entries whose item lookup fails are left out. Their original position is
            // still used as the entry index, so indexes can skip numbers.
            if (GameDataStore.findItem((int) (stored = (Slot) entries.elementAt(storedIndex)).key) != null) {
                vector.addElement(new StoredEntry("", storedIndex, stored, storedIndex));
            }
            storedIndex++;
            storedStep = 1;
        }
    }

    /**
     * Works out a width and height from the source and opens a size dialog. Source type 0 reads a
     * sprite, 2 reads an image, and any other type reads the route with id imageId.
     */
    public final void layoutSprite(short keyHigh, short keyMid, int imageId, int sourceType, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long dialogKey = key ^ 0x2120b95adb68L;
        int dialogA = (int) (dialogKey >>> 32);
        // The dialog key splits into bits 32-63, a 24-bit field from bits 8-31 and the low 8 bits.
        int dialogB = (int) (dialogKey << 32 >>> 40);
        int dialogC = (int) (dialogKey << 56 >>> 56);
        long popupKey = key ^ 0x10972bae7607L;
        long popupA = popupKey >>> 32;
        int popupB = (int) (popupKey << 32 >>> 32);
        int scale;
        // Source type 3 always takes the dialog scale. Other types first make sure the dialog is
        // ready; if it is not, they prepare it, possibly show a popup, and return without sizing.
        if (sourceType != 3) {
            scale = DialogScreen.isReady() ? 1 : 0;
            if (keyMid > 0) {
                if (scale == 0) {
                    DialogScreen.prepare();
                    int gate = GameState2.waiting ? 1 : 0;
                    if (keyHigh >= 0) {
                        if (gate == 0) {
                            return;
                        }
                        GameState2.activePopup = new Popup();
                        new Popup();
                        if (keyLow < 0) {
                            return;
                        }
                        gate = Popup.instanceCount;
                    }
                    // More than two popups leads to one more being created and the counter being
                    // lowered by one.
                    if (gate > 2) {
                        new Popup();
                        Popup.instanceCount--;
                    }
                    GameState2.activePopup.show(popupA, popupB, DialogScreen.owner);
                    return;
                }
                scale = DialogScreen.getScale();
            }
        } else {
            scale = DialogScreen.getScale();
        }
        int width = 0;
        int height = 0;
        int resultWidth = sourceType;
        int resultHeight;
        size: {
            if (keyLow >= 0) {
                if (resultWidth == 0) {
                    ItemDef sprite;
                    width = (sprite = GameDataStore.findEntity(imageId)).types[0];
                    height = sprite.types[1];
                    // Size equals base size times scale. For example, a 16x8 sprite at scale 2
                    // gives 32x16.
                    resultWidth = width * scale;
                    resultHeight = height * scale;
                    break size;
                }
                resultWidth = sourceType;
            }
            resultHeight = 2;
            if (keyMid > 0) {
                if (resultWidth == resultHeight) {
                    width = GameDataStore.findActor(imageId).types[0];
                    height = GameDataStore.findActor(imageId).types[1];
                    if (keyLow > 0) {
                        resultWidth = width * scale;
                        resultHeight = height * scale;
                        break size;
                    }
                }
                resultWidth = sourceType;
                resultHeight = 4;
            }
            if (keyHigh >= 0) {
                if (resultWidth == resultHeight) {
                    resultWidth = imageId;
                    if (keyHigh >= 0) {
                        MapObject2 route;
                        if ((route = findRoute(resultWidth)) != null) {
                            width = route.cost;
                            // If no route matches, width and height stay 0, so the dialog starts
                            // at 0x0.
                            height = route.ownerId;
                        }
                        resultWidth = width * scale;
                    }
                } else {
                    resultWidth = width * scale;
                }
                resultHeight = height * scale;
            }
        }
        // The handlers receive the unscaled size and the scale, so they can turn a typed value
        // back into base units.
        GameState2.showChoice(resultWidth, resultHeight, new WidthHandler(imageId, scale, width), dialogA,
                new HeightHandler(imageId, scale, height), dialogB, null, (byte) dialogC);
    }

    /**
     * Dispatches a menu command by number. The key parts only steer branch order and feed the
     * argument fields below.
     */
    public final void handleCommand(char keyHigh, char keyMid, int command, int argument, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long resetKey = key ^ 0x22ac4e5729efL;
        // Reset key fields: top 8 bits, then bits 24-55, then the low 24 bits.
        int resetA = (int) (resetKey >>> 56);
        int resetB = (int) (resetKey << 8 >>> 32);
        int resetC = (int) (resetKey << 40 >>> 40);
        long updateKey = key ^ 0x7c34afb7792dL;
        // updateA is the key without its low 16 bits, and updateB holds those 16 bits.
        long updateA = updateKey >>> 16;
        int updateB = (int) (updateKey << 48 >>> 48);
        long choiceKey = key ^ 0x5139d030704fL;
        int choiceA = (int) (choiceKey >>> 32);
        int choiceB = (int) (choiceKey << 32 >>> 48);
        int choiceC = (int) (choiceKey << 48 >>> 48);
        long commandKey = key ^ 0x6c058551299dL;
        // Command key fields: bits 48-63, bits 32-47, then the low 32 bits.
        int commandA = (int) (commandKey >>> 48);
        int commandB = (int) (commandKey << 16 >>> 48);
        int commandC = (int) (commandKey << 32 >>> 32);
        switch (command) {
            case 0:
                handleSelection();
                return;
            case 1:
                {
                    Popup active = GameState2.activePopup;
                    if (keyLow > 0) {
                        if (active == null) {
                            // With no active popup, the list menu opens directly at item 0.
                            ListMenu.getInstance().setItems(queuedItems, 0);
                            return;
                        }
                        new Popup();
                    }
                    if (keyMid < '\0') {
                        return;
                    }
                    // While a popup is still open, the switch is left without showing the menu.
                    if (!Popup.isClosed) {
                        break;
                    }
                    ListMenu.getInstance().setItems(queuedItems, 0);
                    return;
                }
            case 2:
                {
                    // Case 2 makes two passes over actions. Usable items matching the focused
                    // unit's category come first, then target items. Only the owner gets the add
                    // button.
                    GameScreen3 screen = this;
                    Vector vector = new Vector<>();
                    Source source;
                    // The focused screen object must be a Walker whose id matches a unit; its
                    // category decides which groups count.
                    Callback category = GameDataStore.findItem((source = findUnit(((Walker) Config.selected).id)).categoryId);
                    int index = 0;
                    int step;
                    if (keyHigh < '\0') {
                        step = 0;
                    } else {
                        step = 1;
                    }
                    while (true) {
                        if (step != 0) {
                            if (index >= actions.size()) {
                                int targetIndex = 0;
                                int targetStep;
                                if (keyLow <= 0) {
                                    targetStep = 0;
                                } else {
                                    targetStep = 1;
                                }
                                while (true) {
                                    if (targetStep != 0) {
                                        if (targetIndex >= actions.size()) {
                                            if (battleState == GameMidlet.player.id) {
                                                vector.addElement(new AddButton(StringRegistry.actionLabel));
                                            }
                                            showMenu(vector);
                                            return;
                                        }
                                        targetStep = 0;
                                        continue;
                                    }
                                    Slot slot;
                                    MapObject2 route;
                                    int value = (route = findRoute((slot = (Slot) actions.elementAt(targetIndex)).key)).state;
                                    target: {
                                        if (keyLow > 0) {
                                            if (value == 5) {
                                                break target;
                                            }
                                            value = route.type;
                                        }
                                        if (keyHigh >= '\0') {
                                            if (value == 0) {
                                                break target;
                                            }
                                            value = route.type;
                                        }
                                        // A target item is kept when its group equals the
                                        // category's group or is 101 or 100, subject to the kind
                                        // and flag checks. Items of kind 6 also need a source
                                        // level below 100.
                                        byte limit = category.category;
                                        if (keyMid >= '\0') {
                                            if (value != limit) {
                                                value = route.type;
                                                limit = 101;
                                                if (keyLow > 0) {
                                                    if (value != limit) {
                                                        value = route.type;
                                                        limit = 100;
                                                        if (keyHigh >= '\0') {
                                                            if (value != limit) {
                                                                break target;
                                                            }
                                                            value = category.category;
                                                            limit = 4;
                                                        }
                                                        if (keyHigh >= '\0') {
                                                            if (value == limit) {
                                                                break target;
                                                            }
                                                            value = route.state;
                                                            limit = 4;
                                                        }
                                                    } else {
                                                        value = route.state;
                                                        limit = 4;
                                                    }
                                                }
                                            } else {
                                                value = route.state;
                                                limit = 4;
                                            }
                                        }
                                        if (keyLow >= 0) {
                                            if (value == limit) {
                                                // These are the two source flags read for the kind-4
                                                // case.
                                                value = source.flags[0] ? 1 : 0;
                                                if (keyMid >= '\0') {
                                                    if (value == 0) {
                                                        value = source.flags[1] ? 1 : 0;
                                                        if (keyMid >= '\0') {
                                                            if (value == 0) {
                                                                break target;
                                                            }
                                                            value = route.state;
                                                        }
                                                    } else {
                                                        value = route.state;
                                                    }
                                                }
                                            } else {
                                                value = route.state;
                                            }
                                            limit = 6;
                                        }
                                        level: {
                                            if (keyLow >= 0) {
                                                if (value != limit) {
                                                    break level;
                                                }
                                                value = source.level;
                                                limit = 100;
                                            }
                                            if (value >= limit) {
                                                break target;
                                            }
                                        }
                                        vector.addElement(new TargetEntry(new StringBuffer(String.valueOf(route.label)).append("(")
                                                .append(slot.count).append(")").toString(), new UseItemAction(screen, route, slot), route));
                                    }
                                    targetIndex++;
                                    targetStep = 1;
                                }
                            }
                            step = 0;
                            continue;
                        }
                        Slot slot;
                        MapObject2 route;
                        int value = (route = findRoute((slot = (Slot) actions.elementAt(index)).key)).type;
                        byte limit = category.category;
                        use: {
                            if (keyLow >= 0) {
                                if (value != limit) {
                                    break use;
                                }
                                value = route.state;
                                limit = 5;
                            }
                            count: {
                                if (keyLow >= 0) {
                                    if (value != limit) {
                                        break use;
                                    }
                                    value = category.category;
                                    if (keyMid <= '\0') {
                                        break count;
                                    }
                                    limit = 4;
                                }
                                if (value != limit) {
                                    value = category.category;
                                    if (keyMid >= '\0') {
                                        if (value != 1) {
                                            break use;
                                        }
                                        value = slot.count;
                                    }
                                } else {
                                    value = slot.count;
                                }
                            }
                            // The shown amount is the slot amount minus the size of a layer.
                            // Category group 4 uses layers[1] and group 1 uses layers[0]; for
                            // example, amount 5 with 2 in the layer shows 3.
                            int shown = value;
                            int group = category.category;
                            int other = 4;
                            adjust: {
                                if (keyHigh >= '\0') {
                                    if (group == other) {
                                        shown -= layers[1].size();
                                        if (keyHigh >= '\0') {
                                            break adjust;
                                        }
                                    }
                                    group = category.category;
                                    other = 1;
                                }
                                if (keyHigh >= '\0') {
                                    if (group == other) {
                                        group = shown;
                                        other = layers[0].size();
                                        shown = group - other;
                                    }
                                } else {
                                    shown = group - other;
                                }
                            }
                            vector.addElement(new UseEntry(new StringBuffer(String.valueOf(route.label)).append("(").append(shown)
                                    .append(")").toString(), new ToggleRelay(screen, slot, category), route));
                        }
                        index++;
                        step = 1;
                    }
                }
            case 3:
                showSpecialActions();
                return;
            case 4:
                handleSelection();
                return;
            case 5:
                {
                    // Case 5 returns to the idle menu, clears the camera and command queue,
                    // deselects every unit and resets the selected and active indexes to -1.
                    leftCommand = startMenu;
                    centerCommand = null;
                    dirty = false;
                    CameraScroller.getInstance().reset();
                    CameraScroller.followingPlayer = false;
                    waiting = false;
                    commandQueue.removeAllElements();
                    int index = 0;
                    int step;
                    if (keyLow < 0) {
                        step = 0;
                    } else {
                        step = 1;
                    }
                    while (true) {
                        if (step != 0) {
                            if (index < units.size()) {
                                step = 0;
                                continue;
                            }
                            // -1 marks that no unit and no active entry are selected.
                            selectedIndex = -1;
                            activeIndex = -1;
                            locked = false;
                            if (keyHigh >= '\0') {
                                return;
                            }
                        } else {
                            ((CountdownMarker) units.elementAt(index)).active = false;
                        }
                        index++;
                        step = 1;
                    }
                }
            case 6:
                showEntryList();
                return;
            case 7:
                {
                    Vector vector = new Vector<>();
                    owner: {
                        if (keyHigh >= '\0') {
                            if (battleState != GameMidlet.player.id) {
                                // Players who do not own the battle get an extra first entry.
                                vector.addElement(new Widget2(decodeString(116914440 + 1872, 116914440 + 2816, (int) key), 34));
                                if (keyLow > 0) {
                                    break owner;
                                }
                            }
                            vector.addElement(new Widget2(MenuTexts.main[0], 16));
                            vector.addElement(new Widget2(MenuTexts.main[1], 17));
                            vector.addElement(new Widget2(MenuTexts.main[2], 21));
                            vector.addElement(new Widget2(MenuTexts.extra[0], 27));
                            vector.addElement(new Widget2(StringRegistry.slotsTitle, 18));
                            vector.addElement(new Widget2(MenuTexts.main[4], 22, this));
                        }
                        vector.addElement(new Widget2(MenuTexts.main[3], 19));
                    }
                    // The command fields packed in the key are passed on unchanged to this menu
                    // command.
                    vector.addElement(new Widget2(decodeString(116914440 + 1878, 116914440 + 27437, (int) key),
                            new LoginSender((short) commandA, (short) commandB, commandC)));
                    String label = decodeString(116914440 + 1899, 116914440 + 16921, (int) key);
                    BattleQueue.getInstance();
                    vector.addElement(new Widget2(label, 9, BattleQueue.getInstance()));
                    vector.addElement(new Widget2(StringRegistry.menuEndLabel, 20));
                    ListMenu.getInstance().setItems(vector, 0);
                    return;
                }
            case 8:
                {
                    // Case 8 clears the current selection and target, returns to the idle menu and
                    // zeroes the action counter.
                    busy = false;
                    centerCommand = null;
                    rightCommand = null;
                    leftCommand = startMenu;
                    actionCount = 0;
                    CameraScroller.getInstance().reset();
                    CameraScroller.followingPlayer = false;
                    return;
                }
            case 9:
                // The counter is increased before the update is sent.
                actionCount++;
                handleCommand(10, updateA, -1, (char) updateB);
                return;
            case 34:
                {
                    PrintStream out = System.out;
                    try {
                        // An empty field stores 1. Otherwise the text is parsed as a short, and
                        // text that cannot be parsed leaves the timeout unchanged because the
                        // exception is caught.
                        int value = GameState2.dialog.textField.text.equals("") ? 1 : 0;
                        if (keyLow > 0) {
                            if (value != 0) {
                                return;
                            }
                            value = Short.parseShort(GameState2.dialog.textField.text);
                        }
                        AutoPlayThread.timeoutMinutes = (short) value;
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 51:
                // Choices 1 and 2 differ only in the value sent. Both record the time and turn on
                // auto play for the battle owner.
                Factory.getInstance().sendChoice(battleState, 1, choiceA, choiceB, (short) choiceC);
                lastActionTime = System.currentTimeMillis();
                setAutoPlay(battleState, true);
                return;
            case 52:
                Factory.getInstance().sendChoice(battleState, 2, choiceA, choiceB, (short) choiceC);
                lastActionTime = System.currentTimeMillis();
                setAutoPlay(battleState, true);
                return;
            case 53:
                enterStage((byte) 0, -1);
                GameState2.refresh();
                return;
            case 54:
                resetSelection((byte) resetA, resetB, resetC);
                break;
            default:
                break;
        }
    }

    public static void sendCancelRequest() {
        // A cancel prompt is shown only in screen states 24 and 53. Any pending action is dropped
        // first, and command 54 runs if the prompt is confirmed.
        if (GameState2.state == 24 || GameState2.state == 53) {
            GameState2.pendingAction = null;
            GameState2.showMessage(StringRegistry.cancelPrompt, 54, null);
        }
    }

    public static boolean sendItemAction(short itemId, int value, long keyHigh, int keyLow) {
        // keyHigh fills bits 32 and up and keyLow bits 0-31. After the XOR, the top 8 bits give
        // the mode and the low 56 bits the payload.
        long key = (keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x734a2c11b64eL;
        int mode = (int) (key >>> 56);
        long payload = key << 8 >>> 8;
        // Nothing is sent for an item that is not among the current actions. The method returns
        // false on both paths.
        if (Slot.findByKey(actions, itemId) == null) {
            return false;
        }
        Factory.getInstance().sendItemUse(battleState, value, (byte) mode, itemId, payload);
        return false;
    }

    public final void showFilteredItems(byte group) {
        Vector vector = new Vector<>();
        for (int index = 0; index < actions.size(); index++) {
            Slot slot;
            MapObject2 route;
            // Lists kind-5 actions whose group is the requested one or 101. Each entry is labelled
            // with its name and amount.
            if (((route = findRoute((slot = (Slot) actions.elementAt(index)).key)).type == group || route.type == 101) && route.state == 5) {
                vector.addElement(new FilterEntry(new StringBuffer(String.valueOf(route.label)).append("(").append(slot.count).append(")")
                        .toString(), new FilterAction(group, slot), route));
            }
        }
        ListMenu.getInstance().showList(vector, GameState2.centerX, Config.menuItemHeight * Scale.factor, Config.menuItemHeight * Scale.factor);
    }

    private static void sendActionForState(Source source) {
        // The key is built from two constants, so every request sends the same three fields along
        // with the source id.
        long key = 0x770a2edaefffL ^ 0x69d0fd1dd2f4L;
        Factory.getInstance().sendStateRequest(battleState, (int) (key >>> 32), (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48), source.id);
    }

	public static void useSkillOnTarget(int skillId, int index, Vector positions) {
		if (GameMidlet.instance.state == battleState && index >= 0 && index < positions.size()) {
			final Position pos = (Position) positions.elementAt(index);

			for (int i = 0; i < armies.size(); ++i) {
				final Source army = (Source) armies.elementAt(i);
				final Callback bd = GameDataStore.findItem((int) army.typeId);

				// Every army of the matching type with a positive count is cleared, whatever the
				// skill, but only kinds 1 and 2 send the action and drop the effect.
				if (army.count > 0 && pos.z == army.typeId) {
					army.count = 0;

					if (skillId == 1 && bd.kind == skillId) {
						sendActionForState(army);
						removeEffect(-50);
					}

					if (skillId == 2 && bd.kind == skillId) {
						sendActionForState(army);
						removeEffect(-51);
					}
				}
			}
			return;
		}
	}

	public final void performAttack(byte b, long id, int amount, int level, short key) {
		// the packed key arguments are split into the values passed on below
		final long composite = (long) b << 56 | id << 8 >>> 8;

		// Each XOR mask gives its own group of three keys, cut as 32, 16 and 16 bits from the top;
		// the command group below is cut as 16, 16 and 32 instead.
		final long refreshBits = composite ^ 0x51baefe7436dL;
		final int refreshKey1 = (int) (refreshBits >>> 32);
		final int refreshKey2 = (int) (refreshBits << 32 >>> 48);
		final int refreshKey3 = (int) (refreshBits << 48 >>> 48);

		final long textBits = composite ^ 0x795828bc3788L;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long dialogBits = composite ^ 0x572e4c1cbeaL;
		final int dialogKey1 = (int) (dialogBits >>> 32);
		final int dialogKey2 = (int) (dialogBits << 32 >>> 48);
		final int dialogKey3 = (int) (dialogBits << 48 >>> 48);

		final long commandBits = composite ^ 0x66d74a27f136L;
		final int commandKey1 = (int) (commandBits >>> 48);
		final int commandKey2 = (int) (commandBits << 16 >>> 48);
		final int commandKey3 = (int) (commandBits << 32 >>> 32);

		GameMidlet.instance.stateValues[0] = level;
		DialogScreen.dirtyFlag = true;

		GameState2.showText(textKey1, (char) textKey2, textKey3, StringRegistry.amountPrefix
				+ "" + amount + StringRegistry.amountSuffix);

		// An indicator is looked up first in pending, then in bullets, and is removed from
		// whichever list held it.
		Slot indicator = Slot.findByKey(pending, key);

		if (indicator == null) {
			indicator = Slot.findByKey(bullets, key);

			bullets.removeElement(indicator);

			// A negative b also removes the bullets match from pending, so the key is gone from
			// both lists.
			if (b < 0)
				pending.removeElement(indicator);
		} else {
			pending.removeElement(indicator);
		}

		if (GameState2.currentScreen == DialogScreen.getInstance()) {
			DialogScreen.getInstance().update(dialogKey1, (char) dialogKey2, (char) dialogKey3);

			// A non-negative b outside phase 25 refreshes the listing and returns at once; phase
			// 25 runs the command and switches the dialog to mode 2 instead.
			if (b >= 0) {
				if (Config.phase != 25) {
					refreshListing(refreshKey1, (short) refreshKey2, refreshKey3);

					GameState2.refresh();
					return;
				}

				showCommandMenu((short) commandKey1, (char) commandKey2, commandKey3);

				DialogScreen.getInstance().selectTab(2);
			}

			// Reached only while the popup is current; a non-positive id refreshes the listing as
			// well.
			if (id <= 0L) {
				refreshListing(refreshKey1, (short) refreshKey2, refreshKey3);
			}
		}

		GameState2.refresh();
	}

	public static void removeUnit(int id, int targetLevel) {
		final Source army = findUnit(id);

		if (army != null) {
			// The delta must be read before stateValues[0] is overwritten at the end of this
			// method; moving that assignment earlier would always make the delta zero.
			final int levelDelta = targetLevel - GameMidlet.instance.stateValues[0];

			Config.selectedUnit = null;

			final Image image = GameCache.getEntry(GameDataStore.findItem((int) army.typeId).sprites[army.frame]).image;
			final int posX = army.x;
			final int sy = army.y - 7;

			new MathUtil();

			GameState2.showFloatingImage(levelDelta, posX, sy, MathUtil.crop(0, army.height * army.stride,
					image.getWidth(), army.stride, image), -1);

			armies.removeElement(army);
			Config.units.removeElement(army);
		}

		DialogScreen.dirtyFlag = true;
		GameMidlet.instance.stateValues[0] = targetLevel;
	}

	public final void showMessage(byte s, String msg) {
		GameState2.showPrompt(msg, new ByteSender(s));
	}

	public final void resetSelection(byte b, int x, int y) {
		final long composite = ((long) b << 56 | (long) x << 32 >>> 8 | (long) y << 40 >>> 40)
				^ 0x41c612bd0877L;
		final int dispatchKey1 = (int) (composite >>> 48);
		final int dispatchKey2 = (int) (composite << 16 >>> 32);
		final int dispatchKey3 = (int) (composite << 48 >>> 48);

		ShotSprite.lastEvent = -1;
		Monster.slot = -1;

		centerCommand = null;

		BattleActions.getInstance().request(25, (short) dispatchKey1, 0, dispatchKey2,
				(short) dispatchKey3);
	}

	public static Source findUnit(int id) {
		for (int i = 0; i < armies.size(); ++i) {
			final Source army = (Source) armies.elementAt(i);

			// Returns the first army with this id, or null when none matches.
			if (army.id == id)
				return army;
		}

		return null;
	}

	public final void openMenu() {
		if (GameMidlet.instance.state == battleState) {
			final Vector items = new Vector();

			if (spawner.spawnCount > 0) {
				items.addElement(new CountMenuItem(StringRegistry.itemsLabel + "(" + spawner.spawnCount + ")"));
			}

			items.addElement(new ToggleMenuItem(spawner.remaining > 0 ? StringRegistry.enabledLabel
					: StringRegistry.disabledLabel));
			items.addElement(new PlainMenuItem(StringRegistry.closeLabel));

			showMenu(items);
		}
	}

	private static void removeEffect(int value) {
		for (int i = 0; i < Config.effects.size(); ++i) {
			final Effect effect = (Effect) Config.effects.elementAt(i);

			// Only the first kind-8 effect with this value is removed.
			if (effect.kind == 8 && effect.value == value) {
				Config.effects.removeElement(effect);
				return;
			}
		}
	}

	public final void showActionMenu(int listMode, short tabMode, int extraMode) {
		// the packed key arguments also steer the loops below
		final long composite = (long) listMode << 32 | (long) tabMode << 48 >>> 32
				| (long) extraMode << 48 >>> 48;

		final long prepareBits = composite ^ 0x5739b8726414L;
		final int prepareKey1 = (int) (prepareBits >>> 32);
		final int prepareKey2 = (int) (prepareBits << 32 >>> 48);
		final int prepareKey3 = (int) (prepareBits << 48 >>> 48);

		final long openBits = composite ^ 0x4d174709c013L;
		final int openKey1 = (int) (openBits >>> 48);
		final int openKey2 = (int) (openBits << 16 >>> 32);
		final int openKey3 = (int) (openBits << 48 >>> 48);

		if (battleState == GameMidlet.player.id) {
			final Vector panels = new Vector();
			final Vector distinct = new Vector();
			int index = 0;
			int checking = listMode <= 0 ? 0 : 1;

			// The checking flag turns this loop into a plain for-loop over Catalog.items; only a
			// listMode of zero or below starts by reading element 0 before checking the bound.
			while (true) {
				if (checking != 0) {
					if (index < GameDataStore.zoneList.size()) {
						checking = 0;
						continue;
					}

					// duplicates removed, build one panel per catalog entry
					GameDataStore.zoneList = distinct;
					index = 0;

					if (tabMode < 0) {
						int checkingPanels = listMode < 0 ? 0 : 1;

						while (true) {
							Object element;

							if (checkingPanels != 0) {
								if (index < GameDataStore.zoneList.size()) {
									checkingPanels = 0;
									continue;
								}

								element = new Vector();

								if (extraMode >= 0) {
									final Vector extras = (Vector) element;
									short count = actionCount2;
									DialogScreen dialog;
									int single;

									// The inner check repeats the outer one, so this block always
									// runs once extraMode is non-negative.
									if (extraMode >= 0) {
										if (count > 0) {
											extras.addElement(null);
											extras.addElement(new CountdownLabel(sourceIndex == 0 ? StringRegistry.firstModeLabel
													: StringRegistry.secondModeLabel, this));
										}

										DialogScreen.getInstance().enter(prepareKey1, (char) prepareKey2,
												(short) prepareKey3);
										dialog = DialogScreen.getInstance();
										single = 1;

										if (extraMode < 0) {
											final String[] titles = new String[single];
											titles[0] = StringRegistry.listTitle;
											dialog.setup((char) openKey1, titles, openKey2, new Vector[] { panels },
													null, openKey3);
											return;
										}

										dialog.extended = single != 0;
										count = actionCount2;
									}

									// A positive action count opens a two-tab dialog with the
									// extra page selected; otherwise a single list tab is shown.
									if (count > 0) {
										final DialogScreen tabsDialog = DialogScreen.getInstance();
										final String[] titles = { StringRegistry.listTitle, StringRegistry.extraTitle };
										final Vector[] pages = new Vector[2];
										pages[0] = panels;
										tabsDialog.setup((char) openKey1, titles, openKey2, pages, extras, openKey3);

										DialogScreen.getInstance().buttons[1] = new Widget2(StringRegistry.confirmLabel, 0, this);
										DialogScreen.selectedTab = 1;

										DialogScreen.getInstance().layout();
										DialogScreen.getInstance().show();
										return;
									}

									dialog = DialogScreen.getInstance();
									single = 1;
									final String[] titles = new String[single];
									titles[0] = StringRegistry.listTitle;
									dialog.setup((char) openKey1, titles, openKey2, new Vector[] { panels }, null,
											openKey3);
									return;
								}
							} else {
								element = GameDataStore.zoneList.elementAt(index);
							}

							final ItemTemplate entry = (ItemTemplate) element;
							// Each panel keeps its index within the filtered list.
							panels.addElement(new ChapterPanel(StringRegistry.listTitle, new ItemListTask(entry), entry, index));
							index++;
							checkingPanels = 1;
						}
					}
				} else {
					final Object element = GameDataStore.zoneList.elementAt(index);

					// A non-negative listMode keeps only the first copy of each equal element; a
					// negative one copies every element.
					if (listMode >= 0) {
						if (!distinct.contains(element))
							distinct.addElement(element);
					} else {
						distinct.addElement(element);
					}
				}

				index++;
				checking = 1;
			}
		}
	}

	public static void addDamage(short key, short amount) {
		try {
			// Any exception from drawing or from list updates is swallowed, so the damage total
			// may be skipped silently.
			for (int i = 0; i < spawner.offsetX.length; ++i) {
				GameState2.showFloatingImage(0, spawner.x + spawner.offsetX[i],
						spawner.y - 45 + spawner.offsetY[i], spawner.iconA);
			}

			GameState2.showDamage(amount, GameMidlet.instance.screenX,
					GameMidlet.instance.screenY - GameMidlet.instance.screenHeight, 10);

			// Drawing an icon per offset and then zeroing spawnCount also hides the items entry
			// from openMenu.
			spawner.spawnCount = 0;

			// Damage is added to an existing bullet slot with the same key; a new slot is added
			// only when none exists.
			final Slot slot = findDamage(key);

			if (slot != null)
				slot.count += amount;
			else {
				final Slot newIndicator = new Slot();
				newIndicator.key = key;
				newIndicator.count = amount;
				bullets.addElement(newIndicator);
			}

			GameState2.refresh();
			return;
		} catch (Exception e) {
			// drawing failures are ignored
			return;
		}
	}

	public static Slot findDamage(int id) {
		for (int i = 0; i < bullets.size(); ++i) {
			final Slot result = (Slot) bullets.elementAt(i);

			if (result.key == id)
				return result;
		}

		return null;
	}

	public static Slot findHeal(int id) {
		for (int i = 0; i < pending.size(); ++i) {
			final Slot result = (Slot) pending.elementAt(i);

			if (result.key == id)
				return result;
		}

		return null;
	}

	public static void openExitDialog() {
		final long keys = 0x789dbe5f5d28L ^ 0x79b1b352c2ccL;
		MenuScreen5.getInstance().activate(true, (short) (int) (keys >>> 48), keys << 16 >>> 16);
	}

	static void callSelectEntry(GameScreen3 screen, byte b, int index) {
		screen.enterStage(b, index);
	}

	static void confirmMarker(GameScreen3 screen, CountdownMarker marker) {
		// A marker that has a target is refused until it reaches stage 6.
		if (marker.targetStage != -1 && marker.tile < 6) {
			GameState2.showAlert(StringRegistry.notReadyText, 53);
			return;
		}

		screen.enterStage((byte) 0, -1);
		GameState2.refresh();
	}

	static void callMoveTo(int x, int y) {
		sendTaskUpdate(x, y);
	}

	static void callRefreshLayout(GameScreen3 screen) {
		screen.startMove();
	}

	static Vector getQueue() {
		return entries;
	}

	static void callHandleUnitAction(GameScreen3 screen, MapObject2 squad, short s, Source army) {
		screen.scheduleArmyMove(squad, s, army);
	}

	public static String getText(int paramLevel, char targetId, int slotCount) {
		final long composite = (long) paramLevel << 32 | (long) targetId << 48 >>> 32
				| (long) slotCount << 48 >>> 48;
		final long decodeBits = composite ^ 0x2c7f9455d64bL;

		return StringRegistry.decode(
				StringRegistry.mix(StringRegistry.toChars(decodeString(225702540 - (char) -23436,
						-225702540 - -(char) -4945, (int) composite))),
				(int) (decodeBits >>> 32), (short) (int) (decodeBits << 32 >>> 48),
				(char) (int) (decodeBits << 48 >>> 48));
	}

	static void pause(int time) {
		try {
			Thread.sleep(time);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}
	}

	static void runBattleLoop(long attackOnly, GameScreen3 paramScreen, short mode) {
		// the packed key arguments are split into the values passed on below
		final long composite = attackOnly << 16 | (long) mode << 48 >>> 48;

		final long statsBits = composite ^ 0x2e92e0b48db1L;
		final int statsKey1 = (int) (statsBits >>> 32);
		final int statsKey2 = (int) (statsBits << 32 >>> 48);
		final int statsKey3 = (int) (statsBits << 48 >>> 48);

		final long textBits = composite ^ 0x55d901d89aa0L;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long menuBits = composite ^ 0x25728ad21a6eL;
		final int menuKey1 = (int) (menuBits >>> 32);
		final int menuKey2 = (int) (menuBits << 32 >>> 48);
		final int menuKey3 = (int) (menuBits << 48 >>> 48);

		final long sendBits = composite ^ 0x13e6bb97bd47L;
		final int sendKey1 = (int) (sendBits >>> 32);
		final int sendKey2 = (int) (sendBits << 32 >>> 48);
		final int sendKey3 = (int) (sendBits << 48 >>> 48);

		final long actionBits = composite ^ 0xfad1d7287c6L;
		final int actionKey1 = (int) (actionBits >>> 48);
		final int actionKey2 = (int) (actionBits << 16 >>> 48);
		final int actionKey3 = (int) (actionBits << 32 >>> 32);

		final long updateBits = composite ^ 0x29f3cda566c2L;
		final int updateKey1 = (int) (updateBits >>> 32);
		final int updateKey2 = (int) (updateBits << 32 >>> 48);
		final int updateKey3 = (int) (updateBits << 48 >>> 48);

		final long commandBits = composite ^ 0x6416aedc7419L;
		// The command group is cut as a 48-bit and a 16-bit key, the report group as 8 and 56
		// bits.
		final long commandKey1 = commandBits >>> 16;
		final int commandKey2 = (int) (commandBits << 48 >>> 48);

		final long reportBits = composite ^ 0x55a0555387d1L;
		final int reportKey1 = (int) (reportBits >>> 56);
		final long reportKey2 = reportBits << 8 >>> 8;

		final long listBits = composite ^ 0x47303327ccL;
		final int listKey1 = (int) (listBits >>> 32);
		final int listKey2 = (int) (listBits << 32 >>> 48);
		final int listKey3 = (int) (listBits << 48 >>> 48);

		final GameScreen3 screen = paramScreen;

		if (GameMidlet.player.id != battleState) {
			GameState2.showText(textKey1, (char) textKey2, textKey3,
					decodeString(127137900 - (char) -5335, 127137900 - (char) -2376, (int) composite));
			return;
		}

		int cached = MenuScreen5.getInstance().loadFromCache(currentPlayerId
				+ decodeString(127137900 - (char) -5367, 127137900 - (char) -15165, (int) composite)) ? 1 : 0;

		// A positive mode sends the stats, action and report messages only when nothing was found
		// in the cache, then always handles command 12 and starts the unit scan from 0.
		if (mode > 0) {
			if (cached == 0) {
				StatsReporter.getInstance().sendIntByteByte(currentPlayerId, statsKey1, statsKey2, (byte) 1, 2,
						statsKey3);
				BattleActions.getInstance().dispatch(sendKey1, (short) sendKey2, 27, 0, 0, sendKey3);
				Factory.getInstance().sendAction(battleState, 0, (byte) reportKey1, 100, reportKey2);
			}

			screen.handleCommand(12, commandKey1, -1, (char) commandKey2);
			cached = 0;
		}

		// When the cache is hit and mode is not positive, the scan starts at unit 1 and skips unit
		// 0.
		int index = cached;
		int checking = mode < 0 ? 0 : 1;

		while (true) {
			if (checking != 0) {
				if (index >= units.size()) {
					int count = actionCount2;

					if (mode >= 0) {
						if (count != 0) {
							screen.showActionMenu(menuKey1, (short) menuKey2, menuKey3);
							int delay = sourceIndex;

							if (mode > 0) {
								if (delay == 0) {
									screen.handleAction((char) actionKey1, 2, (short) actionKey2, actionKey3);
									delay = 500;
									pause(delay);
								}
							} else {
								pause(delay);
							}

							DialogScreen.getInstance().update(updateKey1, (char) updateKey2, (char) updateKey3);
						}

						resetSelection();
						pause(1000);
						count = textKey1;
					}

					GameState2.showText(count, (char) textKey2, textKey3,
							decodeString(127137900 - (char) -5369, 127137900 - (char) -30349, (int) composite));
					return;
				}

				checking = 0;
				continue;
			}

			final CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			marker.active = false;

			int stage = marker.tile;
			int expected = 5;

			nextMarker: {
				sendRequest: {
					// With attackOnly positive, only markers at stage 5 are processed and then
					// compared against their target stage; otherwise markers already at stage 5
					// are skipped.
					if (attackOnly > 0L) {
						if (stage != expected)
							break nextMarker;

						stage = marker.targetStage;

						if (attackOnly <= 0L)
							break sendRequest;

						expected = -1;
					}

					if (stage == expected)
						break nextMarker;

					stage = 1;
				}

				// The flag is raised before the request, and the reply path is expected to clear
				// it; the loop below waits on that.
				GlyphScanner.muted = stage != 0;

				Factory.getInstance().sendItemList(battleState, listKey1, (short) listKey2, (char) listKey3, index);

				final long start = System.currentTimeMillis();
				int polling = attackOnly < 0L ? 0 : 1;

				// wait for the reply, giving up after 20 seconds
				while (true) {
					if (polling != 0) {
						if (!GlyphScanner.muted)
							break;

						polling = 0;
					} else {
						final long elapsed = System.currentTimeMillis() - start;
						// The timeout fires only once more than 20000 ms have passed, and the poll
						// sleeps 100 ms between checks.
						int compare = elapsed < 20000L ? -1 : elapsed == 20000L ? 0 : 1;

						if (attackOnly >= 0L) {
							if (compare > 0) {
								// The flag is cleared on timeout so a late reply is not mistaken
								// for a pending one.
								GlyphScanner.muted = false;
								GameState2.showText(textKey1, (char) textKey2, textKey3,
										decodeString(127137900 - (char) -5338, -127137900 - -(char) -25601,
												(int) composite));
								return;
							}

							compare = 100;
						}

						pause(compare);
						polling = 1;
					}
				}
			}

			index++;
			checking = 1;
		}
	}

	static void moveUnits(char mask, long slotCount, GameScreen3 paramScreen, int entryIndex) {
		// the packed key arguments are split into the values passed on below
		final long composite = (long) mask << 48 | slotCount << 16 >>> 16;

		final long textBits = composite ^ 0x5592985956cL;
		final int textKey1 = (int) (textBits >>> 32);
		final int textKey2 = (int) (textBits << 32 >>> 48);
		final int textKey3 = (int) (textBits << 48 >>> 48);

		final long codeBits = composite ^ 0xd3fd0ff89ebL;
		final int codeKey1 = (int) (codeBits >>> 48);
		final int codeKey2 = (int) (codeBits << 16 >>> 48);
		final int codeKey3 = (int) (codeBits << 32 >>> 32);

		final int queueIndex = entryIndex;
		final GameScreen3 screen = paramScreen;

		if (GameMidlet.instance.state != battleState) {
			GameState2.showText(textKey1, (char) textKey2, textKey3,
					decodeString(802017330 + 12893, 802017330 + 15942, (int) composite));
			return;
		}

		final Slot entry = (Slot) entries.elementAt(queueIndex);
		// canPlace is checked once for the whole queue entry, not per marker.
		int found = requestUpgrade(entry.key, units.size()) ? 1 : 0;

		if (mask >= '\0') {
			if (found == 0) {
				GameState2.showText(textKey1, (char) textKey2, textKey3,
						decodeString(802017330 + 12905, 802017330 + (char) -23720, (int) composite));
				return;
			}

			found = 0;
		}

		int index = found;
		int checking = mask < '\0' ? 0 : 1;

		while (true) {
			if (checking != 0) {
				if (index >= units.size())
					return;

				checking = 0;
				continue;
			}

			int changed = 0;
			final CountdownMarker marker = (CountdownMarker) units.elementAt(index);
			marker.active = false;

			int target = marker.targetStage;
			int none = -1;
			int result;

			report: {
				assign: {
					release: {
						if (slotCount >= 0L) {
							if (target != none) {
								result = marker.tile;

								if (slotCount <= 0L)
									break report;

								if (result < 6)
									break assign;
							}

							// a finished marker frees its tile first
							screen.setFrame(marker, 1);
							marker.tile = 0;
							// row-major: currentStage picks the row of Config.mapWidth cells, stage the column
							Config.tileAux[marker.currentStage * Config.mapWidth + marker.stage] = marker.markerIndex;
							target = marker.targetStage;

							if (mask < '\0')
								break release;

							none = -1;
						}

						// A marker that still had a target gets a clearing code (-1) before the
						// new key is sent.
						if (target != none) {
							Factory.getInstance().sendCode(battleState, (short) codeKey1, index, (char) codeKey2, -1,
									codeKey3);
						}

						marker.targetStage = -1;
						target = 1;
					}

					changed = target;
					Factory.getInstance().sendCode(battleState, (short) codeKey1, index, (char) codeKey2, entry.key,
							codeKey3);
				}

				result = changed;
			}

			// With a positive slotCount the text is shown only for markers that were left
			// unchanged; otherwise it is shown for every marker.
			if (slotCount > 0L) {
				if (result == 0) {
					result = textKey1;
					GameState2.showText(result, (char) textKey2, textKey3,
							decodeString(802017330 + 12897, -802017330 - 21338, (int) composite));
				}
			} else {
				GameState2.showText(result, (char) textKey2, textKey3,
						decodeString(802017330 + 12897, -802017330 - 21338, (int) composite));
			}

			index++;
			checking = 1;
		}
	}

    // Decodes an obfuscated string constant on first use and caches the result.
    private static String decodeString(int key1, int key2, int key3) {
        // The three keys fold into one cache slot; the result must fall inside both string arrays,
        // and after clears() both arrays are null, so any call then throws NullPointerException.
        int idx = ((key1 ^ key3) ^ 0x109a) & 0xFFFF;
        if (idx >= encodedStrings.length || encodedStrings[idx] == null) return "";
        // A slot is decoded at most once; later calls with keys that give the same slot return the
        // cached String without touching the keys again.
        if (decodedStrings[idx] == null) {
            char[] encoded = encodedStrings[idx].toCharArray();
            int baseXor;
            // The low byte of the first char selects the starting offset for both key halves. An
            // empty entry has no first char and throws ArrayIndexOutOfBoundsException here.
            switch (encoded[0] & 0xFF) {
                case 0: baseXor = 219; break;
                case 1: baseXor = 66; break;
                case 2: baseXor = 207; break;
                case 3: baseXor = 124; break;
                case 4: baseXor = 111; break;
                case 5: baseXor = 94; break;
                case 6: baseXor = 247; break;
                case 7: baseXor = 243; break;
                case 8: baseXor = 135; break;
                case 9: baseXor = 53; break;
                case 10: baseXor = 116; break;
                case 11: baseXor = 110; break;
                case 12: baseXor = 195; break;
                case 13: baseXor = 76; break;
                case 14: baseXor = 100; break;
                case 15: baseXor = 138; break;
                case 16: baseXor = 140; break;
                case 17: baseXor = 23; break;
                case 18: baseXor = 104; break;
                case 19: baseXor = 59; break;
                case 20: baseXor = 56; break;
                case 21: baseXor = 13; break;
                case 22: baseXor = 4; break;
                case 23: baseXor = 154; break;
                case 24: baseXor = 196; break;
                case 25: baseXor = 101; break;
                case 26: baseXor = 72; break;
                case 27: baseXor = 73; break;
                case 28: baseXor = 106; break;
                case 29: baseXor = 45; break;
                case 30: baseXor = 33; break;
                case 31: baseXor = 208; break;
                case 32: baseXor = 205; break;
                case 33: baseXor = 119; break;
                case 34: baseXor = 35; break;
                case 35: baseXor = 98; break;
                case 36: baseXor = 144; break;
                case 37: baseXor = 77; break;
                case 38: baseXor = 123; break;
                case 39: baseXor = 9; break;
                case 40: baseXor = 156; break;
                case 41: baseXor = 203; break;
                case 42: baseXor = 178; break;
                case 43: baseXor = 60; break;
                case 44: baseXor = 102; break;
                case 45: baseXor = 169; break;
                case 46: baseXor = 20; break;
                case 47: baseXor = 150; break;
                case 48: baseXor = 246; break;
                case 49: baseXor = 25; break;
                case 50: baseXor = 153; break;
                case 51: baseXor = 212; break;
                case 52: baseXor = 64; break;
                case 53: baseXor = 18; break;
                case 54: baseXor = 61; break;
                case 55: baseXor = 220; break;
                case 56: baseXor = 148; break;
                case 57: baseXor = 6; break;
                case 58: baseXor = 172; break;
                case 59: baseXor = 182; break;
                case 60: baseXor = 233; break;
                case 61: baseXor = 222; break;
                case 62: baseXor = 221; break;
                case 63: baseXor = 105; break;
                case 64: baseXor = 130; break;
                case 65: baseXor = 118; break;
                case 66: baseXor = 166; break;
                case 67: baseXor = 199; break;
                case 68: baseXor = 155; break;
                case 69: baseXor = 49; break;
                case 70: baseXor = 24; break;
                case 71: baseXor = 181; break;
                case 72: baseXor = 62; break;
                case 73: baseXor = 84; break;
                case 74: baseXor = 174; break;
                case 75: baseXor = 183; break;
                case 76: baseXor = 74; break;
                case 77: baseXor = 103; break;
                case 78: baseXor = 27; break;
                case 79: baseXor = 164; break;
                case 80: baseXor = 160; break;
                case 81: baseXor = 30; break;
                case 82: baseXor = 52; break;
                case 83: baseXor = 31; break;
                case 84: baseXor = 214; break;
                case 85: baseXor = 86; break;
                case 86: baseXor = 83; break;
                case 87: baseXor = 48; break;
                case 88: baseXor = 210; break;
                case 89: baseXor = 134; break;
                case 90: baseXor = 192; break;
                case 91: baseXor = 5; break;
                case 92: baseXor = 161; break;
                case 93: baseXor = 22; break;
                case 94: baseXor = 113; break;
                case 95: baseXor = 173; break;
                case 96: baseXor = 149; break;
                case 97: baseXor = 206; break;
                case 98: baseXor = 151; break;
                case 99: baseXor = 89; break;
                case 100: baseXor = 180; break;
                case 101: baseXor = 211; break;
                case 102: baseXor = 121; break;
                case 103: baseXor = 147; break;
                case 104: baseXor = 117; break;
                case 105: baseXor = 240; break;
                case 106: baseXor = 225; break;
                case 107: baseXor = 95; break;
                case 108: baseXor = 93; break;
                case 109: baseXor = 187; break;
                case 110: baseXor = 128; break;
                case 111: baseXor = 186; break;
                case 112: baseXor = 79; break;
                case 113: baseXor = 85; break;
                case 114: baseXor = 2; break;
                case 115: baseXor = 133; break;
                case 116: baseXor = 165; break;
                case 117: baseXor = 198; break;
                case 118: baseXor = 90; break;
                case 119: baseXor = 175; break;
                case 120: baseXor = 112; break;
                case 121: baseXor = 190; break;
                case 122: baseXor = 108; break;
                case 123: baseXor = 202; break;
                case 124: baseXor = 82; break;
                case 125: baseXor = 136; break;
                case 126: baseXor = 15; break;
                case 127: baseXor = 88; break;
                case 128: baseXor = 14; break;
                case 129: baseXor = 248; break;
                case 130: baseXor = 185; break;
                case 131: baseXor = 40; break;
                case 132: baseXor = 252; break;
                case 133: baseXor = 80; break;
                case 134: baseXor = 241; break;
                case 135: baseXor = 54; break;
                case 136: baseXor = 236; break;
                case 137: baseXor = 17; break;
                case 138: baseXor = 223; break;
                case 139: baseXor = 109; break;
                case 140: baseXor = 177; break;
                case 141: baseXor = 184; break;
                case 142: baseXor = 145; break;
                case 143: baseXor = 114; break;
                case 144: baseXor = 51; break;
                case 145: baseXor = 92; break;
                case 146: baseXor = 132; break;
                case 147: baseXor = 189; break;
                case 148: baseXor = 235; break;
                case 149: baseXor = 36; break;
                case 150: baseXor = 213; break;
                case 151: baseXor = 65; break;
                case 152: baseXor = 143; break;
                case 153: baseXor = 67; break;
                case 154: baseXor = 16; break;
                case 155: baseXor = 179; break;
                case 156: baseXor = 28; break;
                case 157: baseXor = 42; break;
                case 158: baseXor = 146; break;
                case 159: baseXor = 242; break;
                case 160: baseXor = 218; break;
                case 161: baseXor = 245; break;
                case 162: baseXor = 99; break;
                case 163: baseXor = 39; break;
                case 164: baseXor = 122; break;
                case 165: baseXor = 63; break;
                case 166: baseXor = 115; break;
                case 167: baseXor = 244; break;
                case 168: baseXor = 70; break;
                case 169: baseXor = 229; break;
                case 170: baseXor = 176; break;
                case 171: baseXor = 226; break;
                case 172: baseXor = 68; break;
                case 173: baseXor = 152; break;
                case 174: baseXor = 228; break;
                case 175: baseXor = 71; break;
                case 176: baseXor = 57; break;
                case 177: baseXor = 21; break;
                case 178: baseXor = 171; break;
                case 179: baseXor = 120; break;
                case 180: baseXor = 200; break;
                case 181: baseXor = 126; break;
                case 182: baseXor = 170; break;
                case 183: baseXor = 41; break;
                case 184: baseXor = 234; break;
                case 185: baseXor = 43; break;
                case 186: baseXor = 55; break;
                case 187: baseXor = 50; break;
                case 188: baseXor = 168; break;
                case 189: baseXor = 162; break;
                case 190: baseXor = 44; break;
                case 191: baseXor = 10; break;
                case 192: baseXor = 255; break;
                case 193: baseXor = 37; break;
                case 194: baseXor = 201; break;
                case 195: baseXor = 34; break;
                case 196: baseXor = 224; break;
                case 197: baseXor = 157; break;
                case 198: baseXor = 129; break;
                case 199: baseXor = 38; break;
                case 200: baseXor = 167; break;
                case 201: baseXor = 215; break;
                case 202: baseXor = 254; break;
                case 203: baseXor = 209; break;
                case 204: baseXor = 238; break;
                case 205: baseXor = 193; break;
                case 206: baseXor = 141; break;
                case 207: baseXor = 47; break;
                case 208: baseXor = 46; break;
                case 209: baseXor = 3; break;
                case 210: baseXor = 239; break;
                case 211: baseXor = 19; break;
                case 212: baseXor = 75; break;
                case 213: baseXor = 253; break;
                case 214: baseXor = 137; break;
                case 215: baseXor = 69; break;
                case 216: baseXor = 87; break;
                case 217: baseXor = 131; break;
                case 218: baseXor = 216; break;
                case 219: baseXor = 251; break;
                case 220: baseXor = 0; break;
                case 221: baseXor = 7; break;
                case 222: baseXor = 227; break;
                case 223: baseXor = 125; break;
                case 224: baseXor = 11; break;
                case 225: baseXor = 217; break;
                case 226: baseXor = 191; break;
                case 227: baseXor = 78; break;
                case 228: baseXor = 163; break;
                case 229: baseXor = 230; break;
                case 230: baseXor = 197; break;
                case 231: baseXor = 58; break;
                case 232: baseXor = 237; break;
                case 233: baseXor = 158; break;
                case 234: baseXor = 29; break;
                case 235: baseXor = 139; break;
                case 236: baseXor = 12; break;
                case 237: baseXor = 96; break;
                case 238: baseXor = 188; break;
                case 239: baseXor = 142; break;
                case 240: baseXor = 1; break;
                case 241: baseXor = 232; break;
                case 242: baseXor = 231; break;
                case 243: baseXor = 249; break;
                case 244: baseXor = 107; break;
                case 245: baseXor = 81; break;
                case 246: baseXor = 194; break;
                case 247: baseXor = 91; break;
                case 248: baseXor = 26; break;
                case 249: baseXor = 97; break;
                case 250: baseXor = 159; break;
                case 251: baseXor = 250; break;
                case 252: baseXor = 8; break;
                case 253: baseXor = 32; break;
                case 254: baseXor = 204; break;
                default: baseXor = 127; break;
            }
            // Only key2 and key3 seed the stream; key1 only affects which slot is chosen. The low
            // byte drives even positions.
            int keyLow = (key2 ^ key3) & 0xFF;
            // Subtraction wraps into 0..255, e.g. keyLow 10 with baseXor 66 gives -56, then 200.
            int keyLowAdj = keyLow - baseXor;
            if (keyLowAdj < 0) keyLowAdj += 256;
            // The high byte of the 16-bit value drives odd positions. It is already in 0..255
            // because of the mask and shift.
            int keyHigh = ((key2 ^ key3) & 0xFFFF) >>> 8;
            int keyHighAdj = keyHigh - baseXor;
            if (keyHighAdj < 0) keyHighAdj += 256;
            // Position 0, the char that chose baseXor, is also XORed, so it comes out changed in
            // the result like every other char.
            for (int k = 0; k < encoded.length; k++) {
                if (k % 2 == 0) {
                    // The key is at most 0xFF, so only the low 8 bits of each char are flipped.
                    // Chars above 0xFF keep their high bits.
                    encoded[k] = (char)(encoded[k] ^ keyLowAdj);
                    // The next key depends on the char just decoded, so each half has its own
                    // chain and the loop must run strictly in order. (k >>> 3 | k << 5) masked to
                    // 8 bits is a right rotation by 3, e.g. 0x01 becomes 0x20. The full char is
                    // XORed in, and its high bits are cut off by the mask on the next line.
                    keyLowAdj = (keyLowAdj >>> 3 | keyLowAdj << 5) ^ encoded[k];
                    // The mask keeps the key in 0..255. Without it, bits shifted left by 5 would
                    // pile up above bit 7 and alter later XORs.
                    keyLowAdj &= 0xFF;
                } else {
                    encoded[k] = (char)(encoded[k] ^ keyHighAdj);
                    // Odd positions repeat the same step with the high-byte chain, independent of
                    // the even chain.
                    keyHighAdj = (keyHighAdj >>> 3 | keyHighAdj << 5) ^ encoded[k];
                    keyHighAdj &= 0xFF;
                }
            }
            // The result is stored only after the whole array is done, so the cache never holds a
            // partly decoded value.
            decodedStrings[idx] = new String(encoded);
        }
        return decodedStrings[idx];
    }

    /**
     * Returns every static field, including the string tables, to its Java default so the next
     * session starts from scratch. The images and vectors become unreferenced and can be
     * reclaimed. Anything that still reads these fields afterwards sees null or zero, and
     * decodeString fails until encodedStrings and decodedStrings are assigned again.
     */
    public static void clears() {
        instance = null;
        battleState = 0;
        units = null;
        entries = null;
        actions = null;
        bullets = null;
        pending = null;
        items = null;
        effects = null;
        armies = null;
        layers = null;
        frameImages = null;
        title = null;
        backgroundImage = null;
        panelImage = null;
        fontImage = null;
        leftButton = null;
        rightButton = null;
        fireButton = null;
        menuButton = null;
        hudInfo = null;
        okButton = null;
        scrollOffset = 0;
        pageIndex = 0;
        busy = false;
        paused = false;
        cursor = null;
        anchor = null;
        hoverCell = null;
        markedCell = null;
        busyState = 0;
        animFrame = 0;
        blockSize = 0;
        blockWidth = 0;
        focusIndex = 0;
        selectedIndex = 0;
        elapsedTime = 0;
        animTable = null;
        infoMenu = null;
        startMenu = null;
        ambientPlayer = null;
        menuIdle = null;
        battleMenu = null;
        activeMenu = null;
        spawner = null;
        activeIndex = 0;
        locked = false;
        buildMode = 0;
        phase = 0;
        brightness = 0;
        animating = false;
        highScore = 0;
        targetIndex = 0;
        sourceIndex = 0;
        actionCount2 = 0;
        comboCount = 0;
        turnIndex = 0;
        currentPlayerId = 0;
        // Dropping decodedStrings discards every cached decoded value along with the encoded
        // source.
        encodedStrings = null;
        decodedStrings = null;
    }

    // Gives direct access to the superclass implementation.
    private void superOnChar(char keyHigh, int keyMid, short keyLow) {
        super.handleInput(keyHigh, keyMid, keyLow);
    }
}
