/*
 * Shows a grid of menu items drawn over whichever screen was current before it, and turns a choice
 * into a game action. The builders (showMainMenu, showTargetMenu and the submenus inside the
 * four-argument handleCommand) fill a Vector of Widget2 items and pass it to layoutItems, which
 * sizes the cells, places each item at -40 and enters the screen. update then slides the items
 * into their columns, handleInput moves or picks the selection, and paint draws the cells over the
 * previous screen. Picking an item goes through the five-argument handleCommand, which first
 * returns to previousScreen and then calls either the item's listener or the four-argument
 * handleCommand with the item's action code. Most methods pack their int, char and short arguments
 * into one long, XOR it with a per-call constant and split it into the arguments of the next call;
 * static state holds a case-insensitive name history and a string table that is decrypted on
 * demand.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Builds on BaseScreen2 for its soft commands (leftCommand, rightCommand) and for the enter, paint
 * and handleInput that this class calls after its own work.
 */
public final class MenuScreen4
  extends BaseScreen2
{
  /**
   * Shared menu object; getInstance creates it on first use and clears sets it back to null, and
   * openPanel compares the current screen against it.
   */
  public static MenuScreen4 instance;

  /**
   * Step between cells in pixels, itemSize plus 2 * Scale.scale, used both across a row and down
   * from one row to the next.
   */
  private int cellStride;

  /**
   * Top of the grid in screen pixels; layoutItems starts it at twice Scale.margin and recentres it
   * on GameState2.centerY when layoutMode is above zero, and paint draws the selected label 15
   * pixels above it.
   */
  private int originY;

  public MenuScreen4() {}

  /**
   * Left edge of the grid; paint translates the Graphics by originX and originY, and pointer hit
   * tests add it to each item's offset.
   */
  private int originX;

  /**
   * Current x of each item inside its row, one entry per element of items; layoutItems starts each
   * at -40 and update eases each toward column * cellStride, which gives the slide-in effect.
   */
  private short[] itemOffsets;

  /**
   * Entries on show as Widget2 objects; selectedIndex indexes into it, so it must hold at least
   * one element before paint reads the selected label.
   */
  private Vector items;

  /**
   * Side of the square cell in pixels, chosen in layoutItems from GameState2.highRes, Scale.scale
   * and the screen width.
   */
  private int itemSize;

  /**
   * Cells per row; an item's row is index / columns and its column index % columns, and
   * layoutItems sets it to screenWidth / cellStride on one of its paths.
   */
  private int columns;

  /**
   * Chooses the frame style of the selected cell in paint; initCommands raises it when layoutMode
   * is not zero, a press on a cell or a press held longer than ten tenths of a second lowers it,
   * and a pointer release raises it again.
   */
  private boolean pendingScroll = false;
  /**
   * Written by the list actions: action 21 sets it after sending the tagged list request and
   * action 6 clears it after sending the same request, so a reader can tell which of the two
   * asked.
   */
  public boolean active = false;

  /**
   * Index in items of the highlighted cell; layoutItems resets it to 0 only when it no longer fits
   * the new list, so reopening a menu at least as long keeps the earlier choice.
   */
  private int selectedIndex;
  /**
   * Screen that was current when the menu was entered; close re-enters it, and update and paint
   * forward to it so the game keeps running and drawing underneath the grid.
   */
  private BaseScreen2 previousScreen;
  /**
   * Soft command built by initCommands with 1 as its number, the same number as the select case of
   * the five-argument handleCommand; layoutItems places it in rightCommand.
   */
  private Widget2 selectCommand;
  /**
   * True from a pointer press that lands on a cell until the next release or close; handleInput
   * falls back on it as the pressed state when no press is reported.
   */
  private boolean hasSelection;
  /**
   * Time of the last pointer press in tenths of a second, so subtracting it from the current tenth
   * gives how long a press has lasted.
   */
  private long lastTime = 0L;

  /**
   * Names added and removed by action 22, always compared ignoring case.
   */
  private static Vector history;
  /**
   * Chunks produced by cinitclone, still encrypted; lookupString decrypts a slot the first time it
   * is asked for.
   */
  private static String[] encoded;
  /**
   * Decrypted copies kept per slot, the same length as encoded, so each slot is decrypted at most
   * once.
   */
  private static String[] stringCache;

  /**
   * Calls Static.regClass(7) and then cinitclone when the class loads, so encoded, stringCache and
   * history exist before any static method or instance uses them.
   */
  static
  {
    Static.regClass(7);
    cinitclone();
  }

  // Decodes the packed string table and prepares the static state.
  public static void cinitclone()
  {
    // Room for three chunks, the same number of slots as stringCache.
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; every later chunk's length is read from the single character just
    // in front of it.
    char chunkLength = '\r';
    // Starts at -1 because the loop increments it before each substring; later it lands on a
    // length character, and the increment steps past it.
    int position = -1;
    nextChunk: while (packedLength > 0)
    {
      position++;
      // For example, if the first chunk is 13 characters, index 13 holds the length n of the
      // second chunk, and the next pass reads characters 14 up to 13 + n.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int end = chars.length;
      int index = 0;
      int checkEnd;
      if (end <= 1)
      {
        checkEnd = 0;
      }
      else
      {
        checkEnd = 1;
      }
      while (true)
      {
        if (checkEnd != 0)
        {
          if (end <= index)
          {
            decoded[count++] = new String(chars);
            if ((position += chunkLength) < packedLength)
            {
              chunkLength = packed.charAt(position);
              break;
            }
            break nextChunk;
          }
          checkEnd = 0;
          continue;
        }
        char[] target = chars;
        int at = index;
        while (true)
        {
          char current = target[at];
          int mask;
          // The XOR mask cycles through seven values by index % 7, so characters 0, 7, 14 and so
          // on of a chunk share a mask.
          switch (index % 7)
          {
            case 0:
              mask = 96;
              break;
            case 1:
              mask = 78;
              break;
            case 2:
              mask = 127;
              break;
            case 3:
              mask = 53;
              break;
            case 4:
              mask = 108;
              break;
            case 5:
              mask = 12;
              break;
            default:
              mask = 114;
              break;
          }
          target[at] = (char) (current ^ mask);
          index++;
          // After each character control returns to the end test, and a chunk is stored once index
          // reaches its length.
          if (end != 0)
          {
            checkEnd = 1;
            break;
          }
          target = chars;
          at = end;
        }
      }
    }
    // Chunks keep the order in which they were found; stringCache and history start empty here,
    // which is why cinitclone must run again after clears.
    encoded = decoded;
    stringCache = new String[3];
    history = new Vector();
  }

  public static MenuScreen4 getInstance()
  {
    // Lazy singleton: the first call builds the screen and every later call returns it until
    // clears resets instance.
    return instance == null ? (instance = new MenuScreen4()) : instance;
  }

  public final void enter(int keyHigh, char keyMid, short keyLow)
  {
    // The three arguments become bits 32-63, 16-31 and 0-15 of one long, are XORed with zero and
    // split again, so super.enter receives the values passed in.
    long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
    int superHigh = (int) (key >>> 32);
    int superMid = (int) (key << 32 >>> 48);
    int superLow = (int) (key << 48 >>> 48);
    // Entering while already current keeps the earlier underlying screen, so a menu reopened from
    // itself still closes back to the screen beneath.
    if (GameState2.currentScreen != this)
    {
      this.previousScreen = GameState2.currentScreen;
    }
    // Soft commands are rebuilt on every enter, before the base class's enter runs.
    initCommands();
    super.enter(superHigh, (char) superMid, (short) superLow);
  }

  public final void handleCommand(char keyHigh, char keyMid, int action, int argument, int keyLow)
  {
    // keyHigh, keyMid and keyLow fill bits 48-63, 32-47 and 0-31; each call below gets its own
    // copy XORed with a different constant and cut to that call's argument widths.
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long dispatchKey = key ^ 0x7c34afb7792dL;
    long dispatchHigh = dispatchKey >>> 16;
    int dispatchLow = (int) (dispatchKey << 48 >>> 48);
    long closeKey = key ^ 0x52a843c464eeL;
    long closeHigh = closeKey >>> 32;
    int closeLow = (int) (closeKey << 32 >>> 32);
    long executeKey = key ^ 0x3c1d89eeaab4L;
    int executeHigh = (int) (executeKey >>> 32);
    int executeMid = (int) (executeKey << 32 >>> 48);
    int executeLow = (int) (executeKey << 48 >>> 48);
    switch (action)
    {
      case 0:
        close(closeHigh, closeLow);
        return;
      case 1:
      {
        close(closeHigh, closeLow);
        Widget2 item;
        // The item is read after close, which changes neither items nor selectedIndex.
        TextRenderer target = (item = (Widget2) this.items.elementAt(this.selectedIndex)).listener;
        // keyHigh is a char and therefore never negative, so this test holds and the listener null
        // check alone picks the path.
        if (keyHigh >= '\0')
        {
          if (target == null)
          {
            // An item without a listener is routed by its data: kind becomes the action code and
            // extra the index, e.g. an item with kind 16 and extra 2 uses the effect at position 2
            // of BattleQueue.effects if that entry has kind 1.
            handleCommand(item.kind, dispatchHigh, item.extra, (char) dispatchLow);
            break;
          }
          target = item.listener;
        }
        // Items with a listener, such as those from createCallbackItem, run their own execute
        // instead.
        target.execute(executeHigh, (char) executeMid, executeLow);
        return;
      }
      default:
        break;
    }
  }

  public final void initCommands()
  {
    // In layoutMode 0 the menu gets a Close soft command whose number 0 matches the close case of
    // the five-argument handleCommand; other modes build no left command here and raise
    // pendingScroll instead.
    if (GameState2.layoutMode == 0)
    {
      this.leftCommand = new Widget2(StringRegistry.close, 0);
    }
    else
    {
      this.pendingScroll = true;
    }
    this.selectCommand = new Widget2(StringRegistry.select, 1);
  }

  private void close(long keyHigh, int keyLow)
  {
    // previousScreen must have been recorded by enter before this runs; after re-entering it the
    // selected battle unit's highlight is switched off and the Select command and pressed state
    // are dropped.
    long key = (keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x38c1700f17a0L;
    this.previousScreen.enter((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
    BattleQueue.getInstance();
    if (BattleQueue.selectedUnit != null)
    {
      BattleQueue.getInstance();
      BattleQueue.selectedUnit.highlighted = false;
    }
    this.rightCommand = null;
    this.hasSelection = false;
  }

  public final void handleCommand(int action, long keyHigh, int index, char keyLow)
  {
    // keyHigh fills bits 16 and up and keyLow bits 0-15; each case reads only the derived values
    // for the call it makes.
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    long panelKey = key ^ 0x6905a442f624L;
    int panelHigh = (int) (panelKey >>> 48);
    long panelLow = panelKey << 16 >>> 16;
    long layoutKey = key ^ 0x31c27e283290L;
    int layoutHigh = (int) (layoutKey >>> 48);
    int layoutMid = (int) (layoutKey << 16 >>> 48);
    int layoutLow = (int) (layoutKey << 32 >>> 32);
    long skillKey = key ^ 0x2cf4759351d7L;
    long skillHigh = skillKey >>> 16;
    int skillLow = (int) (skillKey << 48 >>> 48);
    long itemKey = key ^ 0x72546c8af323L;
    int itemHigh = (int) (itemKey >>> 32);
    int itemMid = (int) (itemKey << 32 >>> 48);
    int itemLow = (int) (itemKey << 48 >>> 48);
    long interactKey = key ^ 0x640dc4876759L;
    int interactHigh = (int) (interactKey >>> 32);
    int interactMid = (int) (interactKey << 32 >>> 48);
    int interactLow = (int) (interactKey << 48 >>> 48);
    long messageKey = key ^ 0x31cfaf04eeb9L;
    int messageHigh = (int) (messageKey >>> 32);
    int messageMid = (int) (messageKey << 32 >>> 48);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long infoKey = key ^ 0x13bac3b500bfL;
    int infoHigh = (int) (infoKey >>> 32);
    int infoMid = (int) (infoKey << 32 >>> 48);
    int infoLow = (int) (infoKey << 48 >>> 48);
    long listKey = key ^ 0xa372efb3adL;
    long listHigh = listKey >>> 32;
    int listLow = (int) (listKey << 32 >>> 32);
    long rankingKey = key ^ 0x6e6c20e5ca6L;
    int rankingHigh = (int) (rankingKey >>> 48);
    long rankingLow = rankingKey << 16 >>> 16;
    long commandKey = key ^ 0x70db1295ffd0L;
    int commandHigh = (int) (commandKey >>> 32);
    int commandMid = (int) (commandKey << 32 >>> 40);
    int commandLow = (int) (commandKey << 56 >>> 56);
    long jobKey = key ^ 0xd845e9282afL;
    int jobHigh = (int) (jobKey >>> 32);
    int jobMid = (int) (jobKey << 32 >>> 48);
    int jobLow = (int) (jobKey << 48 >>> 48);
    long followKey = key ^ 0x20978f855af4L;
    int followHigh = (int) (followKey >>> 48);
    int followMid = (int) (followKey << 16 >>> 48);
    int followLow = (int) (followKey << 32 >>> 32);
    // Action codes come from the items built by showMainMenu, showTargetMenu and case 20, or from
    // an item's kind through the five-argument handleCommand; a code with no case, such as 14,
    // does nothing.
    switch (action)
    {
      case 1:
        BattleQueue.getInstance().startAttack();
        return;
      case 2:
      {
        // Nine gestures: menu entry i carries index i and this table, and case 19 maps a chosen
        // index through the same values.
        byte[] gestures = {4, 5, 6, 7, 8, 9, 10, 11, 12};
        Vector menu = new Vector();
        int gesture = 0;
        int checkIndex;
        // keyLow is a char, so it is never below zero; a zero keyLow adds entry 0 before the first
        // bound test, any other value tests first.
        if (keyLow <= '\0')
        {
          checkIndex = 0;
        }
        else
        {
          checkIndex = 1;
        }
        while (true)
        {
          if (checkIndex != 0)
          {
            if (gesture < 9)
            {
              checkIndex = 0;
              continue;
            }
            // Once the nine entries exist, the gesture grid replaces the current items through
            // layoutItems.
            layoutItems((char) layoutHigh, menu, (short) layoutMid, layoutLow);
            if (keyLow > '\0')
            {
              return;
            }
          }
          else
          {
            menu.addElement(new GestureItem("", gesture, gestures, gesture));
          }
          gesture++;
          checkIndex = 1;
        }
      }
      case 3:
        showTargetMenu();
        return;
      case 4:
        BattleQueue.getInstance();
        // The queue is marked dirty before the job starts for the local player's id.
        BattleQueue.dirty = true;
        BattleActions.getInstance().startJob(GameMidlet.player.id, jobHigh, (char) jobMid, jobLow);
        return;
      case 5:
        MenuScreen5.getInstance().activate(false, (short) panelHigh, panelLow);
        return;
      case 6:
        this.active = false;
        // Cases 6 and 21 send the same tagged request for the local player and differ only in the
        // value they leave in active.
        StatsReporter.getInstance().sendTagged(GameMidlet.player.id, listHigh, listLow);
        return;
      case 7:
        BattleQueue.getInstance();
        BattleQueue.getInstance();
        BattleQueue.getInstance();
        BattleQueue.announceUnit(infoHigh, BattleQueue.selectedUnit, (char) infoMid, (short) infoLow);
        return;
      case 8:
        StatsReporter.getInstance().sendCode(26, commandHigh, commandMid, (byte) commandLow);
        GameState2.dismiss();
        return;
      case 9:
        BattleQueue.getInstance();
        BattleQueue.interact();
        return;
      case 10:
        BattleQueue.getInstance();
        BattleQueue.getInstance();
        BattleQueue.sendIdleCommand();
        return;
      case 11:
        BattleQueue.getInstance();
        BattleQueue.dirty = true;
        BattleQueue.getInstance();
        BattleQueue.getInstance();
        BattleQueue.refreshSelected((short) followHigh, (char) followMid, followLow);
        return;
      case 12:
        BattleQueue.getInstance().refresh();
        return;
      case 13:
        BattleQueue.getInstance();
        BattleQueue.getInstance();
        BattleQueue.performSelected();
        return;
      case 15:
        BattleQueue.getInstance();
        BattleQueue.getInstance().sendAction(GameMidlet.tiles, (short) rankingHigh, rankingLow);
        return;
      case 16:
      {
        BattleQueue.getInstance();
        NamedEntry unit;
        // The entry at index must have kind 1 here (kind 0 in case 18), otherwise the switch
        // breaks and nothing is sent; the skill id is the entry's counter and the target is the
        // selected unit's id, or -1 with no selection, e.g. counter 12 and no selection send (12,
        // -1).
        if ((unit = (NamedEntry) BattleQueue.effects.elementAt(index)).kind == 1)
        {
          StatsReporter sync = StatsReporter.getInstance();
          int skillId = unit.counter;
          BattleQueue.getInstance();
          Walker target = BattleQueue.selectedUnit;
          int targetId;
          // keyLow is a char, so this test holds and only the null check on the selected unit
          // matters.
          if (keyLow >= '\0')
          {
            if (target == null)
            {
              targetId = -1;
            }
            else
            {
              BattleQueue.getInstance();
              target = BattleQueue.selectedUnit;
              targetId = target.id;
            }
          }
          else
          {
            targetId = target.id;
          }
          sync.sendShortInt(skillId, targetId, skillHigh, (short) skillLow);
          return;
        }
        break;
      }
      case 17:
        StatsReporter.getInstance().sendPartial(itemHigh, (short) itemMid, index, itemLow);
        return;
      case 18:
      {
        BattleQueue.getInstance();
        NamedEntry unit;
        // Same as case 16 but for entries of kind 0, the kind that showMainMenu lists as
        // HudBarItem.
        if ((unit = (NamedEntry) BattleQueue.effects.elementAt(index)).kind == 0)
        {
          StatsReporter sync = StatsReporter.getInstance();
          int skillId = unit.counter;
          BattleQueue.getInstance();
          Walker target = BattleQueue.selectedUnit;
          int targetId;
          if (keyLow >= '\0')
          {
            if (target == null)
            {
              targetId = -1;
            }
            else
            {
              BattleQueue.getInstance();
              target = BattleQueue.selectedUnit;
              targetId = target.id;
            }
          }
          else
          {
            targetId = target.id;
          }
          sync.sendShortInt(skillId, targetId, skillHigh, (short) skillLow);
          return;
        }
        break;
      }
      case 19:
      {
        byte[] gestures = {4, 5, 6, 7, 8, 9, 10, 11, 12};
        int gesture = index;
        // Index 0 gives speed 4, as does entry 0 of the table; any other index i gives
        // gestures[i], e.g. 3 gives 7, so the index must lie in 0 to 8; a negative keyHigh skips
        // the table and passes the index itself.
        if (keyHigh >= 0L)
        {
          if (gesture == 0)
          {
            BattleQueue.getInstance();
            BattleQueue.getInstance();
            BattleQueue.setPlayerSpeed(4);
            return;
          }
          BattleQueue.getInstance();
          BattleQueue.getInstance();
          gesture = gestures[index];
        }
        BattleQueue.setPlayerSpeed(gesture);
        return;
      }
      case 20:
      {
        // The submenu opens only when the player is free: with a positive keyHigh that means
        // actionState 0 or -5 and no FloatingMessage active, the same test showMainMenu makes;
        // otherwise only actionState 0 lets it through.
        int blocked = GameMidlet.player.actionState;
        if (keyHigh > 0L)
        {
          if (blocked != 0)
          {
            blocked = GameMidlet.player.actionState;
            if (keyHigh >= 0L)
            {
              if (blocked != -5)
              {
                return;
              }
              blocked = FloatingMessage.active ? 1 : 0;
            }
          }
          else
          {
            blocked = FloatingMessage.active ? 1 : 0;
          }
        }
        if (blocked == 0)
        {
          Element selected = Config.selected;
          checkSelected:
          {
            // keyLow is a char, so a missing selection always skips the interact check and falls
            // through to the menu.
            if (keyLow >= '\0')
            {
              if (selected == null)
              {
                break checkSelected;
              }
              selected = Config.selected;
            }
            // A selected element of kind 5 is treated as a Unit and interacted with directly
            // instead of opening the menu, as showMainMenu also does.
            if (selected.kind == 5)
            {
              BattleActions.getInstance().interact(interactHigh, (short) interactMid, ((Unit) Config.selected).spawnTick, (char) interactLow);
              return;
            }
          }
          Vector menu = new Vector();

          // The order added (tasks, ranking, enemy list, friend list) is the grid order, and the
          // action codes 4, 15, 21 and 6 are all handled by this same switch.
          Widget2 tasksItem = createItem(StringRegistry.tasks, 4, 17);

          Widget2 friendListItem = createItem(StringRegistry.friendList, 6, 14);

          Widget2 enemyListItem = createItem(StringRegistry.enemyList, 21, 14);
          Widget2 rankingItem = createItem(StringRegistry.ranking, 15, 17);

          menu.addElement(tasksItem);
          menu.addElement(rankingItem);
          menu.addElement(enemyListItem);
          menu.addElement(friendListItem);

          // The grid is laid out only while DialogScreen is not the current screen.
          if (GameState2.currentScreen != DialogScreen.getInstance())
          {
            getInstance().layoutItems((char) layoutHigh, menu, (short) layoutMid, layoutLow);
          }
          return;
        }
        return;
      }
      case 21:
        StatsReporter.getInstance().sendTagged(GameMidlet.player.id, listHigh, listLow);

        this.active = true;
        return;
      case 22:
      {
        BattleQueue.getInstance();
        // Requires a selected unit; its title is toggled in history, removed if known and added if
        // not, and the message shown is a decrypted prefix from lookupString followed by the
        // title; a negative keyHigh skips the toggle and shows the bare title.
        String name = BattleQueue.selectedUnit.title;
        if (keyHigh >= 0L)
        {
          if (containsHistory(name))
          {
            BattleQueue.getInstance();
            removeHistory(BattleQueue.selectedUnit.title);
            StringBuffer buffer = new StringBuffer(lookupString(1454352720 + (char) -6040,
                -1454352720 + -(char) -6570, (int) key));
            BattleQueue.getInstance();
            GameState2.showMessage(messageHigh, (char) messageMid, messageLow, buffer.append(BattleQueue.selectedUnit.title).toString());
            return;
          }
          BattleQueue.getInstance();
          history.addElement(BattleQueue.selectedUnit.title);
          StringBuffer buffer = new StringBuffer(lookupString(1454352720 + (char) -6039,
              -1454483790 - -(char) -16702, (int) key));
          BattleQueue.getInstance();
          name = buffer.append(BattleQueue.selectedUnit.title).toString();
        }
        GameState2.showMessage(messageHigh, (char) messageMid, messageLow, name);
        return;
      }
      default:
        return;
    }
  }

  private static void removeHistory(String name)
  {
    // Matching ignores case, the same rule containsHistory uses, so a name stored in one case is
    // removed when given in another.
    for (int i = 0; i < history.size(); i++)
    {
      if (((String) history.elementAt(i)).equalsIgnoreCase(name))
      {
        history.removeElementAt(i);
      }
    }
  }

  public static boolean containsHistory(String name)
  {
    // Linear scan ignoring case; an empty history returns false.
    for (int i = 0; i < history.size(); i++)
    {
      if (((String) history.elementAt(i)).equalsIgnoreCase(name))
      {
        return true;
      }
    }
    return false;
  }

  public final void showTargetMenu()
  {
    // The layout arguments come from two fixed constants, so this menu does not depend on any
    // caller key.
    long key = 0x624bb1618c71L ^ 0x3ba06606d721L;
    int layoutHigh = (int) (key >>> 48);
    int layoutMid = (int) (key << 16 >>> 48);
    int layoutLow = (int) (key << 32 >>> 32);

    BattleQueue.getInstance();
    // Without a selected battle unit nothing is laid out and the current screen stays as it is.
    if (BattleQueue.selectedUnit != null)
    {
      Vector menu;
      (menu = new Vector()).addElement(createItem(StringRegistry.trade, 9, 13));
      menu.addElement(createItem(StringRegistry.invite, 12, 2));
      menu.addElement(createItem(StringRegistry.chat, 10, 21));
      menu.addElement(createItem(StringRegistry.info, 7, 11));
      menu.addElement(createItem(StringRegistry.duel, 8, 12));
      menu.addElement(createItem(StringRegistry.follow, 11, 19));
      menu.addElement(createItem(StringRegistry.addFriend, 13, 22));

      BattleQueue.getInstance();

      if (BattleQueue.effects.size() > 0)
      {
        for (int i = 0; i < BattleQueue.effects.size(); i++)
        {
          BattleQueue.getInstance();
          NamedEntry unit = (NamedEntry) BattleQueue.effects.elementAt(i);
          // Only effect entries of kind 1 are offered here; IconItem2 receives the entry and its
          // position i in BattleQueue.effects.
          if (unit.kind == 1)
          {
            menu.addElement(new IconItem2(unit.label, i, unit));
          }
        }
      }

      layoutItems((char) layoutHigh, menu, (short) layoutMid, layoutLow);
    }
  }

  public final void showMainMenu()
  {
    long key = 75108751732031L;
    long layoutKey = key ^ 0x1da44910366fL;
    int layoutHigh = (int) (layoutKey >>> 48);
    int layoutMid = (int) (layoutKey << 16 >>> 48);
    int layoutLow = (int) (layoutKey << 32 >>> 32);
    long interactKey = key ^ 0x486bf3bf63a6L;
    int interactHigh = (int) (interactKey >>> 32);
    int interactMid = (int) (interactKey << 32 >>> 48);
    int interactLow = (int) (interactKey << 48 >>> 48);

    // The menu opens only when actionState is 0 or -5 and no FloatingMessage is active; otherwise
    // the call does nothing.
    if ((GameMidlet.player.actionState == 0 || GameMidlet.player.actionState == -5) && !FloatingMessage.active)
    {
      if ((Config.selected != null) && (Config.selected.kind == 5))
      {
        BattleActions.getInstance().interact(interactHigh, (short) interactMid, ((Unit) Config.selected).spawnTick, (char) interactLow);
        return;
      }
      // A selected Hero with id -100 gets the actionBlocked dialog instead of the menu.
      if ((Config.selected != null) && (Config.selected.kind == 0) && (((Hero) Config.selected).id == -100))
      {
        GameState2.showDialog(StringRegistry.actionBlocked, new EventSender2());
        return;
      }
      Vector menu = new Vector();
      Widget2 mapItem = createItem(StringRegistry.map, 1, 1);
      Widget2 gesturesItem = createItem(StringRegistry.gestures, 2, 0);
      Widget2 targetItem = createItem(StringRegistry.target, 3, 20);
      Widget2 moreItem = createItem(StringRegistry.more, 20, 17);
      Widget2 systemItem = createItem(StringRegistry.system, 5, 18);
      // The order added is the grid order: in layoutMode 0 it is target, more, gestures, options,
      // map, system; other modes leave out target and options and append one HudIconItem per
      // active unit.
      if (GameState2.layoutMode == 0)
      {
        menu.addElement(targetItem);
      }
      menu.addElement(moreItem);

      menu.addElement(gesturesItem);
      if (GameState2.layoutMode == 0)
      {
        menu.addElement(BattleQueue.getInstance().optionsButton);
      }
      if (GameMidlet.player.state != 14)
      {
        menu.addElement(mapItem);
      }
      menu.addElement(systemItem);

      if (GameState2.layoutMode > 0)
      {
        BattleQueue.getInstance();
        if ((BattleQueue.activeUnits != null) && (BattleQueue.getInstance().activeUnits.size() > 0)) for (int i = 0; i < BattleQueue.getInstance().activeUnits.size(); i++)
        {
          BattleQueue.getInstance();
          NamedEntry unit = (NamedEntry) BattleQueue.getInstance().activeUnits.elementAt(i);
          menu.addElement(new HudIconItem(unit.label, i, unit));
        }
      }
      BattleQueue.getInstance();
      if (BattleQueue.effects.size() > 0)
      {
        for (int i = 0; i < BattleQueue.effects.size(); i++)
        {
          BattleQueue.getInstance();
          NamedEntry unit = (NamedEntry) BattleQueue.effects.elementAt(i);
          // Kind 0 effects become HudBarItem entries here; kind 1 effects are offered by
          // showTargetMenu instead.
          if (unit.kind == 0)
          {
            menu.addElement(new HudBarItem(unit.label, i, unit));
          }
        }
      }
      if (GameState2.currentScreen != DialogScreen.getInstance())
      {
        getInstance().layoutItems((char) layoutHigh, menu, (short) layoutMid, layoutLow);
      }
    }
  }

  public static void openPanel(int keyHigh, short keyMid, char keyLow)
  {
    // Opens DialogScreen as a modal two-tab panel titled enemy list and members, each tab filled
    // from a BattleQueue list for the local player; nothing happens while this menu is the current
    // screen.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long membersKey = key ^ 0xd72cd084e19L;
    int membersHigh = (int) (membersKey >>> 32);
    int membersMid = (int) (membersKey << 32 >>> 48);
    int membersLow = (int) (membersKey << 48 >>> 48);
    long enterKey = key ^ 0x49fc98892858L;
    int enterHigh = (int) (enterKey >>> 32);
    int enterMid = (int) (enterKey << 32 >>> 48);
    int enterLow = (int) (enterKey << 48 >>> 48);
    long heroesKey = key ^ 0x4d3cc956766dL;
    int heroesHigh = (int) (heroesKey >>> 32);
    int heroesMid = (int) (heroesKey << 32 >>> 48);
    int heroesLow = (int) (heroesKey << 48 >>> 48);
    long setupKey = key ^ 0x53d267f28c5fL;
    int setupHigh = (int) (setupKey >>> 48);
    int setupMid = (int) (setupKey << 16 >>> 32);
    int setupLow = (int) (setupKey << 48 >>> 48);
    Hero hero = GameMidlet.player;
    if (GameState2.currentScreen != instance)
    {
      DialogScreen.getInstance().modal = true;

      DialogScreen.getInstance().setup((char) setupHigh, new String[] { StringRegistry.enemyList, StringRegistry.members }, setupMid,
        new Vector[] { BattleQueue.getInstance().buildHeroList(heroesHigh, heroesMid, hero, heroesLow),
          BattleQueue.getInstance().buildMemberList(membersHigh, (char) membersMid, membersLow, GameMidlet.cachedItems, hero.id, 1) },
        null, setupLow);

      DialogScreen dialog = DialogScreen.getInstance();
      Widget2 heroEntry = BattleQueue.getInstance().createEntry(hero.items, 0, 0, false);
      // Button slot 0 always gets an entry built from the hero's items; slot 1 gets the
      // cachedItems entry only when keyMid is negative.
      dialog.buttons[0] = heroEntry;

      dialog = DialogScreen.getInstance();
      Widget2 playerEntry = BattleQueue.getInstance().createEntry(GameMidlet.cachedItems, 1, 0, true);
      // With a negative keyMid a DialogScreen that is already current is only refilled, not
      // entered again.
      if (keyMid < 0)
      {
        dialog.buttons[1] = playerEntry;
        if (GameState2.currentScreen == DialogScreen.getInstance())
        {
          return;
        }
        dialog = DialogScreen.getInstance();
      }
      dialog.enter(enterHigh, (char) enterMid, (short) enterLow);
    }
  }

  private Widget2 createItem(String label, int action, int icon)
  {
    // The builders pass an action code from this class's switch as action and an icon number as
    // icon.
    return new Button2(label, action, icon);
  }

  public final Widget2 createCallbackItem(String label, TextRenderer target, int icon)
  {
    // Builds an item backed by a TextRenderer through DelegatingAction instead of by an action
    // code.
    return new ActionItem(label, new DelegatingAction(target), icon);
  }

  public final void layoutItems(char keyHigh, Vector entries, short keyMid, int keyLow)
  {
    // keyHigh, keyMid and keyLow fill bits 48-63, 32-47 and 0-31 before the XOR, and the result is
    // cut into the arguments of enter.
    long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x279fe25438f3L;
    int enterHigh = (int) (key >>> 32);
    int enterMid = (int) (key << 32 >>> 48);
    int enterLow = (int) (key << 48 >>> 48);
    this.items = entries;
    sizing:
    {
      int left;
      int right;
      fit:
      {
        // On high-resolution screens the cell grows with Scale.scale, e.g. scale 2 gives 40 * 2 +
        // 1 * 20 = 100 pixels, and in layoutMode 1 a screen wider than 300 pixels adds 20 more;
        // other screens use 30.
        if (GameState2.highRes)
        {
          this.itemSize = 40 * Scale.scale + (Scale.scale - 1) * 20;
          left = GameState2.layoutMode;
          right = 1;
          if (keyMid < 0)
          {
            break fit;
          }
          if (left == right)
          {
            left = GameState2.screenWidth;
            right = 300;
            if (keyLow > 0)
            {
              break fit;
            }
            if (left > right)
            {
              this.itemSize += 20;
              if (keyMid < 0)
              {
                this.itemSize = 30;
              }
            }
          }
        }
        else
        {
          this.itemSize = 30;
        }
        // For example, itemSize 30 at scale 1 gives a 32-pixel step.
        this.cellStride = this.itemSize + 2 * Scale.scale;

        this.originY = Scale.margin << 1;
        this.originX = 0;

        // For example, a 240-pixel screen with a 32-pixel step fits 240 / 32 = 7 cells.
        int perRow = GameState2.screenWidth / this.cellStride;
        if (keyLow >= 0)
        {
          this.originX = perRow;
          break sizing;
        }
        this.columns = perRow;
        left = entries.size() * this.cellStride;
        right = GameState2.screenWidth;
      }
      // The grid is centred: if every item fits on one row that row is centred, otherwise a full
      // row of columns is, e.g. 4 items of stride 32 on 240 pixels give (240 - 128) / 2 = 56, and
      // 9 items give (240 - 7 * 32) / 2 = 8.
      if (left < right)
      {
        this.originX = (GameState2.screenWidth - entries.size() * this.cellStride) / 2;
        if (keyMid < 0)
        {
          this.originX = (GameState2.screenWidth - this.columns * this.cellStride) / 2;
        }
      }
      else
      {
        this.originX = (GameState2.screenWidth - this.columns * this.cellStride) / 2;
      }
    }

    // A fresh offset array per layout; every item starts at -40, left of its cell, for update to
    // slide in.
    this.itemOffsets = new short[entries.size()];
    int index = 0;
    int checkIndex;
    if (keyHigh < '\0')
    {
      checkIndex = 0;
    }
    else
    {
      checkIndex = 1;
    }
    while (true)
    {
      if (checkIndex != 0)
      {
        if (index < this.itemOffsets.length)
        {
          checkIndex = 0;
          continue;
        }
        if (keyMid >= 0)
        {
          if (keyHigh >= '\0')
          {
            // The earlier selection is kept if still in range, otherwise the first item is
            // selected.
            if (this.selectedIndex >= entries.size())
            {
              this.selectedIndex = 0;
            }
          }
          else
          {
            this.selectedIndex = 0;
          }
          BattleQueue.getInstance();
          int mode;
          // In layoutMode above zero the selected battle unit is highlighted while the menu is
          // open; close switches it off again.
          if (BattleQueue.selectedUnit != null)
          {
            mode = GameState2.layoutMode;
            if (keyMid > 0)
            {
              if (mode > 0)
              {
                BattleQueue.getInstance();
                BattleQueue.selectedUnit.highlighted = true;
              }
              mode = GameState2.layoutMode;
            }
          }
          else
          {
            mode = GameState2.layoutMode;
          }
          if (keyHigh >= '\0')
          {
            if (mode > 0)
            {
              // For example, 9 items in 4 columns make 9 / 4 + 1 = 3 rows; with itemSize 30 and
              // centerY 160, originY is 160 - 3 * 30 / 2 = 115.
              this.originY = GameState2.centerY - (entries.size() / this.columns + 1) * this.itemSize / 2;
            }
            if (keyMid < 0)
            {
              this.rightCommand = this.selectCommand;
              return;
            }
            // enter records previousScreen and rebuilds the commands through initCommands, which
            // creates a new selectCommand, so rightCommand is assigned only after this call.
            enter(enterHigh, (char) enterMid, (short) enterLow);
            mode = GameState2.layoutMode;
          }
          if (mode != 0)
          {
            return;
          }
          this.rightCommand = this.selectCommand;
          return;
        }
      }
      this.itemOffsets[index] = -40;
      index++;
      checkIndex = 1;
    }
  }

  public final void update(int keyHigh, char keyMid, char keyLow)
  {
    long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0L;
    // previousScreen is updated first, so the game underneath keeps running while the menu is
    // open.
    this.previousScreen.update((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
    // Each offset moves a third of the way to its column x per frame, e.g. from -40 toward 64: -40
    // + 104 / 3 = -6, then -6 + 70 / 3 = 17; integer division stops it once the gap is below 3, up
    // to two pixels short.
    for (int i = 0; i < this.itemOffsets.length; i++)
    {
      if ((keyHigh <= 0) ||
        (this.itemOffsets[i] != i % this.columns * this.cellStride))
      {
        this.itemOffsets[i] = ((short) (this.itemOffsets[i] + (
          i % this.columns * this.cellStride - this.itemOffsets[i]) / 3));
      }
    }
  }

  public final void handleInput(char keyHigh, int keyMid, short keyLow)
  {
    // Handles one input frame: pointer press, then hold and release, then the four move keys, and
    // finally passes the frame to BaseScreen2 through superUpdate.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long superKey = key ^ 0L;
    int superHigh = (int) (superKey >>> 48);
    int superMid = (int) (superKey << 16 >>> 32);
    int superLow = (int) (superKey << 48 >>> 48);
    long actionKey = key ^ 0x6f668cef854bL;
    int actionHigh = (int) (actionKey >>> 48);
    int actionMid = (int) (actionKey << 16 >>> 48);
    int actionLow = (int) (actionKey << 32 >>> 32);
    long closeKey = key ^ 0x3dcecf2be1a5L;
    long closeHigh = closeKey >>> 32;
    int closeLow = (int) (closeKey << 32 >>> 32);
    int state = 0;
    pointer:
    {
      // Hit testing scans from the last item down; each cell is the itemSize square at x = offset
      // + originX and y = originY + row * cellStride.
      if (GameState2.pointerPressed)
      {
        int found = 0;
        int index = this.items.size() - 1;
        int checkIndex;
        if (keyLow > 0)
        {
          checkIndex = 0;
        }
        else
        {
          checkIndex = 1;
        }
        scan:
        while (true)
        {
          int finish;
          if (checkIndex != 0)
          {
            if (index >= 0)
            {
              checkIndex = 0;
              continue;
            }
            finish = 1;
          }
          else
          {
            state = GameState2.isPointerIn(this.itemOffsets[index] + this.originX, this.originY + index / this.columns * this.cellStride, this.itemSize, this.itemSize) ? 1 : 0;
            finish = 0;
          }
          while (true)
          {
            if (finish == 0)
            {
              matched:
              {
                if (keyHigh >= '\0')
                {
                  if (state == 0)
                  {
                    break matched;
                  }
                  // A hit makes that cell the selection, marks it pressed and clears
                  // pendingScroll; lastTime records the press time.
                  this.selectedIndex = index;
                  this.hasSelection = true;
                  this.pendingScroll = false;
                  state = 1;
                }
                found = state;
                this.lastTime = (System.currentTimeMillis() / 100L);
                if (keyMid >= 0)
                {
                  finish = 1;
                  continue;
                }
              }
              index--;
              checkIndex = 1;
              break;
            }
            state = found;
            if (keyHigh >= '\0')
            {
              if (keyHigh >= '\0')
              {
                if (state == 0)
                {
                  // A press that hits no cell closes the menu.
                  close(closeHigh, closeLow);
                }
                break scan;
              }
              break pointer;
            }
            finish = 0;
          }
        }
      }
      // Without a pointer press the pressed state comes from hasSelection.
      state = this.hasSelection ? 1 : 0;
    }

    if (keyMid > 0)
    {
      if (state != 0)
      {
        // Hold time in tenths of a second compared with 10, e.g. a press at tenth 500 checked at
        // tenth 512 gives 12, state 1, and pendingScroll is cleared.
        long held = System.currentTimeMillis() / 100L - this.lastTime;
        state = held < 10L ? -1 : held == 10L ? 0 : 1;
        if (keyLow <= 0)
        {
          if (state > 0)
          {
            this.pendingScroll = false;
          }
          state = GameState2.pointerReleased ? 1 : 0;
        }
        if (keyLow < 0)
        {
          if (state != 0)
          {
            // A release ends the press and raises pendingScroll again; only a release over the
            // cell that is selected closes the menu and runs that item through action 1 of
            // handleCommand.
            this.hasSelection = false;

            this.pendingScroll = true;
            int index = this.items.size() - 1;
            int checkIndex;
            if (keyLow >= 0)
            {
              checkIndex = 0;
            }
            else
            {
              checkIndex = 1;
            }
            release:
            while (true)
            {
              int hit = 0;
              int finish;
              if (checkIndex != 0)
              {
                if (index >= 0)
                {
                  checkIndex = 0;
                  continue;
                }
                finish = 1;
              }
              else
              {
                hit = GameState2.isPointerIn(this.itemOffsets[index] + this.originX, this.originY + index / this.columns * this.cellStride, this.itemSize, this.itemSize) ? 1 : 0;
                finish = 0;
              }
              while (true)
              {
                if (finish == 0)
                {
                  if (keyLow <= 0)
                  {
                    if (hit == 0)
                    {
                      index--;
                      checkIndex = 1;
                      break;
                    }
                    hit = index;
                  }
                  if (keyLow <= 0)
                  {
                    if (hit != this.selectedIndex)
                    {
                      finish = 1;
                      continue;
                    }
                    close(closeHigh, closeLow);
                    handleCommand((char) actionHigh, (char) actionMid, 1, -1, actionLow);
                    if (keyLow <= 0)
                    {
                      finish = 1;
                      continue;
                    }
                    index--;
                    checkIndex = 1;
                    break;
                  }
                }
                else
                {
                  hit = 0;
                  if (keyLow > 0)
                  {
                    finish = 0;
                    continue;
                  }
                }
                // hit is reset to 0 on the way out of the scan, so it ends by writing false to
                // pointerReleased and one release is acted on once.
                GameState2.pointerReleased = hit != 0;
                break release;
              }
            }
          }
          // The code passed to isKeyPressed picks the move: 4 steps back, 6 forward, 2 one row up
          // and 8 one row down.
          state = GameState2.isKeyPressed(4) ? 1 : 0;
        }
      }
      else
      {
        state = GameState2.isKeyPressed(4) ? 1 : 0;
      }
    }
    move:
    {
      if (keyLow <= 0)
      {
        if (state != 0)
        {
          this.selectedIndex--;
          if (keyHigh < '\0')
          {
            superUpdate((char) superHigh, superMid, (short) superLow);
            return;
          }
          if (this.selectedIndex >= 0)
          {
            break move;
          }
          // Stepping back from the first item wraps to the last.
          this.selectedIndex = this.items.size() - 1;
          if (keyHigh >= '\0')
          {
            break move;
          }
        }
        state = GameState2.isKeyPressed(6) ? 1 : 0;
      }
      if (keyLow < 0)
      {
        if (state != 0)
        {
          this.selectedIndex++;
          if (keyHigh < '\0')
          {
            superUpdate((char) superHigh, superMid, (short) superLow);
            return;
          }
          if (this.selectedIndex < this.items.size())
          {
            break move;
          }
          // Stepping forward past the last item wraps to the first.
          this.selectedIndex = 0;
          if (keyHigh >= '\0')
          {
            break move;
          }
        }
        state = GameState2.isKeyPressed(2) ? 1 : 0;
      }
      if (keyMid > 0)
      {
        if (state != 0)
        {
          int target = this.selectedIndex - this.columns;
          int wrapped = target;
          up:
          {
            if (keyMid > 0)
            {
              if (target >= 0)
              {
                break up;
              }
              if (keyLow >= 0)
              {
                superUpdate((char) superHigh, superMid, (short) superLow);
                return;
              }
              // Moving up from the top row jumps to the same column in the bottom row when that
              // cell exists: with 9 items in 4 columns, index 0 goes to 9 / 4 * 4 + 4 - 4 = 8,
              // while index 1 would reach 9, past the end, so the selection stays put.
              target = this.items.size() / this.columns * this.columns + this.columns + wrapped;
              wrapped = target;
            }
            if (target >= this.items.size())
            {
              break move;
            }
            this.selectedIndex = wrapped;
            if (keyHigh >= '\0')
            {
              break move;
            }
          }
          this.selectedIndex = wrapped;
          if (keyHigh >= '\0')
          {
            break move;
          }
        }
        state = GameState2.isKeyPressed(8) ? 1 : 0;
      }
      if (keyHigh >= '\0')
      {
        if (state == 0)
        {
          break move;
        }
        this.selectedIndex += this.columns;
        if (keyHigh < '\0')
        {
          superUpdate((char) superHigh, superMid, (short) superLow);
          return;
        }
        state = this.selectedIndex;
      }
      if (state >= this.items.size())
      {
        // Moving down past the last row returns to the top of the same column, e.g. index 6 + 4 =
        // 10 with 9 items becomes 10 % 4 = 2.
        this.selectedIndex %= this.columns;
      }
    }
    // The base screen's input handling runs after the menu's own.
    superUpdate((char) superHigh, superMid, (short) superLow);
  }

  public static String decodeBytes(byte[] bytes, int keyHigh, short keyMid, char keyLow)
  {
    if (bytes.length == 0) return "";
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    String text = null;
    try
    {
      // The encoding name comes from the string table; if String rejects it, the exception is
      // swallowed and null is returned.
      text = new String(bytes, lookupString(1725536550 - 10378, 1725536550 - 15548, (int) key));
    }
    catch (Exception exception)
    {
    }
    return text;
  }

  public static byte[] decodeBase64(String text)
  {
    if (text.length() == 0) return new byte[0];
    // The first character is a prefix and not part of the Base64 body.
    String body = text.substring(1, text.length());

    int padding = 0;
    for (int j = body.length() - 1; body.charAt(j) == '='; j--)
    {
      padding++;
    }
    // Four body characters give 4 * 6 / 8 = 3 bytes, less one per trailing '='; the body length
    // must be a multiple of 4, since each group reads four characters.
    byte[] bytes = new byte[body.length() * 6 / 8 - padding];

    int out = 0;
    for (int k = 0; k < body.length(); k += 4)
    {
      // For example, the body TWE= gives 19 << 18 + 22 << 12 + 4 << 6 + 0 = 0x4D6100, written as
      // bytes 0x4D and 0x61, with the third byte dropped by the length limit.
      int group = (base64Value(body.charAt(k)) << 18) + (base64Value(body.charAt(k + 1)) << 12) + (base64Value(body.charAt(k + 2)) << 6) + base64Value(body.charAt(k + 3));

      for (int n = 0; (n < 3) && (out + n < bytes.length); n++)
      {
        bytes[(out + n)] = ((byte) (group >> 8 * (2 - n)));
      }
      out += 3;
    }
    return bytes;
  }

  private static int base64Value(char c)
  {
    // '=' counts as 0 so padded groups still combine; characters outside the alphabet give -1.
    if ((c >= 'A') && (c <= 'Z')) return c - 'A';
    if ((c >= 'a') && (c <= 'z')) return 26 + (c - 'a');
    if ((c >= '0') && (c <= '9')) return 52 + (c - '0');
    if (c == '+') return  62;
    if (c == '/') return  63;
    if (c == '=') return  0;
    return  -1;
  }

  public static String reverseShift(String text)
  {
    // Each character is shifted down by 4 and the result reversed, e.g. "ef" becomes "ab" and then
    // "ba".
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      buffer.append((char) (text.charAt(i) - 4));
    }
    buffer = new StringBuffer(buffer.toString());
    return (text = buffer.reverse().toString());
  }

  public final void paint(int keyHigh, Graphics graphics, int keyMid, short keyLow)
  {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long heroKey = key ^ 0x7e8803d15f83L;
    long heroHigh = heroKey >>> 32;
    int heroLow = (int) (heroKey << 32 >>> 32);
    long backgroundKey = key ^ 0x2674824f0e2bL;
    int backgroundHigh = (int) (backgroundKey >>> 48);
    int backgroundMid = (int) (backgroundKey << 16 >>> 32);
    int backgroundLow = (int) (backgroundKey << 48 >>> 48);
    long drawKey = key ^ 0x71eeef467b81L;
    int drawHigh = (int) (drawKey >>> 48);
    int drawMid = (int) (drawKey << 16 >>> 32);
    int drawLow = (int) (drawKey << 48 >>> 48);
    long superKey = key ^ 0L;
    int superHigh = (int) (superKey >>> 32);
    int superMid = (int) (superKey << 32 >>> 48);
    int superLow = (int) (superKey << 48 >>> 48);
    // The previous screen's background and the player are drawn first, so the grid sits on top of
    // the game view.
    this.previousScreen.drawBackground((char) backgroundHigh, graphics, backgroundMid, (short) backgroundLow);

    GameState2.paintBackground(graphics);
    if (GameMidlet.player.state != 14)
    {
      // Player coordinates are in world units, scaled by Scale.scale and offset by the camera
      // scroll.
      GameMidlet.player.paintAt(graphics, heroHigh, GameMidlet.player.x * Scale.scale - CameraScroller.getInstance().scrollX,
        GameMidlet.player.y * Scale.scale - CameraScroller.getInstance().scrollY, heroLow, false);
    }
    Widget2 selected = (Widget2) this.items.elementAt(this.selectedIndex);

    // The selected label is drawn before the translate, so it is centred in screen coordinates 15
    // pixels above the grid.
    GameState2.font.drawString(graphics, selected.label, GameState2.centerX, this.originY - 15, 2);
    // From here on, cell positions are relative to the grid origin.
    graphics.translate(this.originX, this.originY);
    int index = this.items.size() - 1;
    int checkIndex;
    if (keyHigh < 0)
    {
      checkIndex = 0;
    }
    else
    {
      checkIndex = 1;
    }
    while (true)
    {
      if (checkIndex != 0)
      {
        if (index < 0)
        {
          // super.paint runs last, after every cell has been drawn.
          super.paint(superHigh, graphics, superMid, (short) superLow);
          return;
        }
        checkIndex = 0;
        continue;
      }
      // For the selected cell with a positive keyHigh the style is 4 when pendingScroll is false
      // and 0 when true; otherwise it is 1 when pendingScroll is true and 0 when false; other
      // cells use 0.
      int frameStyle = 0;
      Widget2 item = (Widget2) this.items.elementAt(index);
      if (keyMid >= 0)
      {
        if (index == this.selectedIndex)
        {
          int pressed = this.pendingScroll ? 1 : 0;
          if (keyHigh > 0)
          {
            if (pressed == 0)
            {
              pressed = 4;
              frameStyle = pressed;
            }
          }
          else
          {
            frameStyle = pressed;
          }
        }
        GameState2.ui.drawStyledPanel(graphics, this.itemOffsets[index], index / this.columns * this.cellStride, this.itemSize, this.itemSize, frameStyle);

        // The item is drawn at the centre of its cell, half a stride in from the panel's corner.
        item.paint(graphics, this.cellStride / 2 + this.itemOffsets[index], (short) drawHigh, drawMid, (char) drawLow, this.cellStride / 2 + index / this.columns * this.cellStride);
      }
      index--;
      checkIndex = 1;
    }
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String lookupString(int slotKey, int maskKey, int key)
  {
    // The slot is the low 16 bits of slotKey ^ key ^ 0xfffff879; a slot past the table or never
    // filled gives an empty string instead of an exception.
    int slot = (slotKey ^ key ^ 0xfffff879) & 0xffff;
    if (slot >= encoded.length || encoded[slot] == null) return "";
    if (stringCache[slot] == null)
    {
      char[] chars = encoded[slot].toCharArray();
      int seed;
      // The low byte of the first encrypted character picks a seed from a fixed table of 256
      // values.
      switch (chars[0] & 0xff)
      {
        case 0: seed = 17; break;
        case 1: seed = 141; break;
        case 2: seed = 97; break;
        case 3: seed = 198; break;
        case 4: seed = 45; break;
        case 5: seed = 78; break;
        case 6: seed = 131; break;
        case 7: seed = 190; break;
        case 8: seed = 140; break;
        case 9: seed = 229; break;
        case 10: seed = 34; break;
        case 11: seed = 129; break;
        case 12: seed = 254; break;
        case 13: seed = 203; break;
        case 14: seed = 66; break;
        case 15: seed = 161; break;
        case 16: seed = 4; break;
        case 17: seed = 252; break;
        case 18: seed = 187; break;
        case 19: seed = 179; break;
        case 20: seed = 209; break;
        case 21: seed = 122; break;
        case 22: seed = 241; break;
        case 23: seed = 86; break;
        case 24: seed = 249; break;
        case 25: seed = 145; break;
        case 26: seed = 180; break;
        case 27: seed = 60; break;
        case 28: seed = 176; break;
        case 29: seed = 38; break;
        case 30: seed = 68; break;
        case 31: seed = 105; break;
        case 32: seed = 123; break;
        case 33: seed = 36; break;
        case 34: seed = 75; break;
        case 35: seed = 142; break;
        case 36: seed = 8; break;
        case 37: seed = 56; break;
        case 38: seed = 133; break;
        case 39: seed = 202; break;
        case 40: seed = 243; break;
        case 41: seed = 3; break;
        case 42: seed = 64; break;
        case 43: seed = 101; break;
        case 44: seed = 220; break;
        case 45: seed = 55; break;
        case 46: seed = 219; break;
        case 47: seed = 139; break;
        case 48: seed = 96; break;
        case 49: seed = 234; break;
        case 50: seed = 255; break;
        case 51: seed = 5; break;
        case 52: seed = 103; break;
        case 53: seed = 50; break;
        case 54: seed = 204; break;
        case 55: seed = 174; break;
        case 56: seed = 1; break;
        case 57: seed = 206; break;
        case 58: seed = 0; break;
        case 59: seed = 46; break;
        case 60: seed = 61; break;
        case 61: seed = 87; break;
        case 62: seed = 48; break;
        case 63: seed = 69; break;
        case 64: seed = 183; break;
        case 65: seed = 207; break;
        case 66: seed = 132; break;
        case 67: seed = 231; break;
        case 68: seed = 2; break;
        case 69: seed = 208; break;
        case 70: seed = 119; break;
        case 71: seed = 113; break;
        case 72: seed = 74; break;
        case 73: seed = 221; break;
        case 74: seed = 22; break;
        case 75: seed = 156; break;
        case 76: seed = 109; break;
        case 77: seed = 62; break;
        case 78: seed = 126; break;
        case 79: seed = 212; break;
        case 80: seed = 248; break;
        case 81: seed = 57; break;
        case 82: seed = 215; break;
        case 83: seed = 197; break;
        case 84: seed = 154; break;
        case 85: seed = 111; break;
        case 86: seed = 191; break;
        case 87: seed = 167; break;
        case 88: seed = 165; break;
        case 89: seed = 65; break;
        case 90: seed = 91; break;
        case 91: seed = 14; break;
        case 92: seed = 195; break;
        case 93: seed = 147; break;
        case 94: seed = 110; break;
        case 95: seed = 226; break;
        case 96: seed = 188; break;
        case 97: seed = 85; break;
        case 98: seed = 194; break;
        case 99: seed = 227; break;
        case 100: seed = 117; break;
        case 101: seed = 13; break;
        case 102: seed = 170; break;
        case 103: seed = 218; break;
        case 104: seed = 130; break;
        case 105: seed = 205; break;
        case 106: seed = 162; break;
        case 107: seed = 175; break;
        case 108: seed = 237; break;
        case 109: seed = 94; break;
        case 110: seed = 52; break;
        case 111: seed = 88; break;
        case 112: seed = 138; break;
        case 113: seed = 7; break;
        case 114: seed = 181; break;
        case 115: seed = 26; break;
        case 116: seed = 108; break;
        case 117: seed = 79; break;
        case 118: seed = 224; break;
        case 119: seed = 192; break;
        case 120: seed = 114; break;
        case 121: seed = 128; break;
        case 122: seed = 70; break;
        case 123: seed = 199; break;
        case 124: seed = 25; break;
        case 125: seed = 213; break;
        case 126: seed = 9; break;
        case 127: seed = 16; break;
        case 128: seed = 155; break;
        case 129: seed = 35; break;
        case 130: seed = 81; break;
        case 131: seed = 67; break;
        case 132: seed = 228; break;
        case 133: seed = 223; break;
        case 134: seed = 100; break;
        case 135: seed = 158; break;
        case 136: seed = 251; break;
        case 137: seed = 149; break;
        case 138: seed = 99; break;
        case 139: seed = 93; break;
        case 140: seed = 92; break;
        case 141: seed = 29; break;
        case 142: seed = 20; break;
        case 143: seed = 150; break;
        case 144: seed = 151; break;
        case 145: seed = 112; break;
        case 146: seed = 146; break;
        case 147: seed = 153; break;
        case 148: seed = 196; break;
        case 149: seed = 240; break;
        case 150: seed = 51; break;
        case 151: seed = 89; break;
        case 152: seed = 49; break;
        case 153: seed = 233; break;
        case 154: seed = 235; break;
        case 155: seed = 230; break;
        case 156: seed = 120; break;
        case 157: seed = 134; break;
        case 158: seed = 225; break;
        case 159: seed = 244; break;
        case 160: seed = 178; break;
        case 161: seed = 250; break;
        case 162: seed = 80; break;
        case 163: seed = 59; break;
        case 164: seed = 247; break;
        case 165: seed = 201; break;
        case 166: seed = 185; break;
        case 167: seed = 27; break;
        case 168: seed = 173; break;
        case 169: seed = 163; break;
        case 170: seed = 121; break;
        case 171: seed = 171; break;
        case 172: seed = 47; break;
        case 173: seed = 152; break;
        case 174: seed = 211; break;
        case 175: seed = 168; break;
        case 176: seed = 164; break;
        case 177: seed = 63; break;
        case 178: seed = 58; break;
        case 179: seed = 232; break;
        case 180: seed = 40; break;
        case 181: seed = 30; break;
        case 182: seed = 72; break;
        case 183: seed = 98; break;
        case 184: seed = 169; break;
        case 185: seed = 177; break;
        case 186: seed = 217; break;
        case 187: seed = 82; break;
        case 188: seed = 143; break;
        case 189: seed = 200; break;
        case 190: seed = 71; break;
        case 191: seed = 236; break;
        case 192: seed = 238; break;
        case 193: seed = 41; break;
        case 194: seed = 135; break;
        case 195: seed = 125; break;
        case 196: seed = 83; break;
        case 197: seed = 159; break;
        case 198: seed = 245; break;
        case 199: seed = 157; break;
        case 200: seed = 124; break;
        case 201: seed = 84; break;
        case 202: seed = 95; break;
        case 203: seed = 76; break;
        case 204: seed = 189; break;
        case 205: seed = 54; break;
        case 206: seed = 12; break;
        case 207: seed = 104; break;
        case 208: seed = 43; break;
        case 209: seed = 127; break;
        case 210: seed = 239; break;
        case 211: seed = 42; break;
        case 212: seed = 116; break;
        case 213: seed = 137; break;
        case 214: seed = 253; break;
        case 215: seed = 18; break;
        case 216: seed = 182; break;
        case 217: seed = 32; break;
        case 218: seed = 10; break;
        case 219: seed = 106; break;
        case 220: seed = 118; break;
        case 221: seed = 23; break;
        case 222: seed = 6; break;
        case 223: seed = 11; break;
        case 224: seed = 184; break;
        case 225: seed = 44; break;
        case 226: seed = 31; break;
        case 227: seed = 33; break;
        case 228: seed = 136; break;
        case 229: seed = 216; break;
        case 230: seed = 107; break;
        case 231: seed = 246; break;
        case 232: seed = 242; break;
        case 233: seed = 193; break;
        case 234: seed = 21; break;
        case 235: seed = 166; break;
        case 236: seed = 28; break;
        case 237: seed = 115; break;
        case 238: seed = 222; break;
        case 239: seed = 90; break;
        case 240: seed = 148; break;
        case 241: seed = 77; break;
        case 242: seed = 37; break;
        case 243: seed = 214; break;
        case 244: seed = 210; break;
        case 245: seed = 172; break;
        case 246: seed = 19; break;
        case 247: seed = 53; break;
        case 248: seed = 39; break;
        case 249: seed = 24; break;
        case 250: seed = 102; break;
        case 251: seed = 73; break;
        case 252: seed = 15; break;
        case 253: seed = 186; break;
        case 254: seed = 160; break;
        default: seed = 144; break;
      }
      // Two masks start from the low and second bytes of maskKey ^ key, each less the seed modulo
      // 256, e.g. a low byte of 10 with a seed of 20 gives 10 - 20 + 256 = 246.
      int mixed = maskKey ^ key;
      int evenMask = (mixed & 0xff) - seed;
      if (evenMask < 0)
      {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - seed;
      if (oddMask < 0)
      {
        oddMask += 256;
      }
      // Even positions use one mask and odd positions the other; after each character its mask is
      // rotated right by three bits within a byte and XORed with the decrypted character, so each
      // output depends on the earlier ones of the same parity.
      for (int i = 0; i < chars.length; i++)
      {
        char c = chars[i];
        if (i % 2 == 0)
        {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else
        {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The cache ignores maskKey, so later calls for the same slot return this text whatever mask
      // key they pass.
      stringCache[slot] = new String(chars);
    }
    return stringCache[slot];
  }

  public static void clears()
  {
    // After this, history, encoded and stringCache stay null until cinitclone runs again, so
    // history calls or lookupString in between would fail on the null tables.
    instance = null;
    history = null;
    encoded = null;
    stringCache = null;
  }

  private void superUpdate(char keyHigh, int keyMid, short keyLow)
  {
    // Calls BaseScreen2.handleInput directly, skipping this class's override, so handleInput can
    // hand the frame to the base without calling itself again.
    super.handleInput(keyHigh, keyMid, keyLow);
  }
}
