/*
 * Builds the in-game menus and lists for an area: tabbed views of classes, items, equipment and
 * storage, a size picker, item-use and item-count lists, an options popup, and requests sent
 * through Client. Most public methods take two or three small key arguments, pack them into one
 * long, XOR it with fixed constants and slice the results into the arguments for TabView, Dialog,
 * Ui and Client calls; the sign of each key piece also picks branches. Shared static vectors
 * (entries, slots, choices, buttonList, queues, units) supply the rows. currentAreaId is compared
 * with GameMidlet.instance.playerId to decide whether owner-only rows and actions appear.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;

public final class MenuScreen2 extends Layout
{
  /**
   * Area whose menus are shown; it is compared with GameMidlet.instance.playerId to treat the
   * player as owner, and is passed as the target of every Client request here.
   */
  public static int currentAreaId;
  /**
   * Unit objects whose selected flag is cleared by the reset in handleCommand case 5.
   */
  public static Vector units;
  /**
   * Stored entries listed by refreshMenu; only those whose id Data.lookup resolves get a SlotRow.
   */
  private static Vector slots;
  /**
   * Item entries (id and count) used by the item lists, refreshMenu's empty slots and
   * sendRequest's presence check.
   */
  public static Vector choices;
  public static Vector buttonList;
  public static Vector entries;
  /**
   * Only indices 0 and 1 are read: their sizes are subtracted from item counts in handleCommand
   * case 2.
   */
  public static Vector[] queues;
  public static Font cursor2;
  public static boolean dirty2;
  public static BattleState battleState;
  public static int focusIndex;
  private int frameCounter;
  private long holdStartTime;
  private long lastActionTime;
  private static int cameraY;
  private static byte[][] levelData;
  /**
   * State restored into currentItem by the resets in handleCommand cases 5 and 8.
   */
  private static MenuItem backgroundState;
  private static MenuItem menuState;
  private static MenuItem helpMenu;
  /**
   * Popup commands shown by handleCommand case 1.
   */
  public Vector commands = new Vector();
  private boolean dirty4 = false;
  private boolean busy = false;
  public static int pendingIndex;
  ActionRecord activeUnit;
  public static boolean locked;
  /**
   * Cleared by the reset in handleCommand case 5.
   */
  private Vector history = new Vector();
  /**
   * Page counter: case 9 advances it before dispatching command 10, and case 8 sets it back to 0.
   */
  private int pageIndex = 0;

  public static int coinCount;

  /**
   * Shows a three-tab view (classes, items, equipment). The classes page starts with one GroupRow
   * per Data.groups entry and then gets one ClassRow per Data.classes element. Fields are cut from
   * the packed key by shifts: keyHi fills bits 48-63, keyMid bits 32-47 and keyLo bits 0-31. For
   * example, prepareInt takes the top 32 bits of prepareKey, prepareChar the next 16 and
   * prepareShort the lowest 16.
   */
  public final void openMenu(short keyHi, char keyMid, int keyLo)
  {
    // the packed key yields the arguments of the calls below
    long key = (long)keyHi << 48 | (long)keyMid << 48 >>> 16 | (long)keyLo << 32 >>> 32;
    long prepareKey = key ^ 0x381d51e32264L;
    int prepareInt = (int)(prepareKey >>> 32);
    int prepareChar = (int)(prepareKey << 32 >>> 48);
    int prepareShort = (int)(prepareKey << 48 >>> 48);
    long entriesKey = key ^ 0x641b3345f369L;
    int entriesInt = (int)(entriesKey >>> 32);
    int entriesShort = (int)(entriesKey << 32 >>> 48);
    int entriesChar = (int)(entriesKey << 48 >>> 48);
    long dialogKey = key ^ 0x3de16e7424e7L;
    long dialogLong = dialogKey >>> 32;
    int dialogInt = (int)(dialogKey << 32 >>> 32);
    long showKey = key ^ 0x2233ae988663L;
    int showChar = (int)(showKey >>> 48);
    int showInt = (int)(showKey << 16 >>> 32);
    int showLast = (int)(showKey << 48 >>> 48);
    Vector localVector = new Vector();
    for (int j = 0; j < Data.groups.length; j++)
      localVector.addElement(new GroupRow(Text.slotLabel, Data.groups[j].id, j));
    int size = Data.classes.size();
    int index = 0;
    // The loop alternates two phases: a size check that either ends the loop or clears the flag,
    // and an append phase for the current index. With keyHi non-negative the check runs before
    // each class is read.
    boolean checkSize = keyHi >= 0;
    while (true)
    {
      Object element;
      if (checkSize)
      {
        if (index < size)
        {
          checkSize = false;
          continue;
        }
        // Reached once every class row has been added; the TabView instance is prepared before
        // show so the pages go to a freshly set up view.
        TabView.getInstance().prepare(prepareInt, (char)prepareChar, (short)prepareShort);
        element = TabView.getInstance();
        String[] titles = { Text.classesTitle, Text.itemsTitle, Text.equipTitle };
        Vector[] pages = { localVector, collectReadyEntries(), collectActiveEntries(entriesInt, (short)entriesShort, (char)entriesChar) };
        if (keyMid > '\0')
        {
          ((TabView)element).show((char)showChar, titles, showInt, pages, null, showLast);
          // Dialog handling after show: with keyHi non-negative nothing more happens unless
          // Ui.waiting is set. If keyLo is zero or below, a new unstored Dialog is attached.
          // Otherwise a Dialog is stored in Ui.dialog and attached only when Dialog.active is
          // false.
          boolean state = Ui.waiting;
          Dialog dialog;
          if (keyHi >= 0)
          {
            if (!state)
              return;
            dialog = new Dialog();
            if (keyLo <= 0)
            {
              dialog.attach(dialogLong, dialogInt, TabView.listener);
              return;
            }
            state = Dialog.active;
          }
          if (state)
            return;
          dialog = Ui.dialog = new Dialog();
          dialog.attach(dialogLong, dialogInt, TabView.listener);
          return;
        }
      }
      else
      {
        element = Data.classes.elementAt(index);
      }
      ClassInfo info = (ClassInfo)element;
      localVector.addElement(new ClassRow(Text.slotLabel, index, info, index));
      index++;
      checkSize = true;
    }
  }

  /**
   * Items page: keeps only items flagged available that have a positive height or width, so an
   * item with both dimensions 0 is left out. The data index is passed as both row arguments.
   */
  private Vector collectReadyEntries()
  {
    Vector localVector = new Vector();
    for (int i = 0; i < Data.items.size(); i++)
    {
      ItemInfo info = (ItemInfo)Data.items.elementAt(i);
      if (info.available && (info.height > 0 || info.width > 0))
        localVector.addElement(new ItemRow(Text.slotLabel, i, info, i));
    }
    return localVector;
  }

  /**
   * Equipment page. First, each entries element whose id Data.lookup resolves (when keyHi is
   * non-negative), or whose id is 50 or more, becomes an EquipRow carrying an EquipAction for its
   * index. Then each buttonList entry becomes an unlabelled EquipItemRow with its findRecord info.
   */
  private Vector collectActiveEntries(int keyHi, short keyMid, char keyLo)
  {
    // keyHi fills the top 32 bits, keyMid bits 16-31 and keyLo bits 0-15; the low 32 bits feed
    // decode.
    long key = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
    Vector localVector = new Vector();
    int count = entries.size();
    for (int j = 0; j < count; j++)
    {
      Entry entry = (Entry)entries.elementAt(j);
      short id = entry.id;
      owned:
      {
        if (keyHi >= 0)
        {
          if (Data.lookup((int)id) != null)
            break owned;
          id = entry.id;
        }
        if (id < 50)
          continue;
      }
      localVector.addElement(new EquipRow(Text.useLabel, new EquipAction(j), j, entry));
    }
    int index = 0;
    // keyLo is a char, which is never negative, so the loop checks the size before each buttonList
    // element and returns the vector once the index reaches buttonList.size().
    boolean checkSize = keyLo >= '\0';
    while (true)
    {
      Object element;
      if (checkSize)
      {
        if (index < buttonList.size())
        {
          checkSize = false;
          continue;
        }
        element = localVector;
        if (keyLo >= '\0')
          return (Vector)element;
      }
      else
      {
        element = buttonList.elementAt(index);
      }
      Entry entry = (Entry)element;
      ItemInfo info = findRecord(entry.id);
      new StringBuffer(decode(1469425770 - 1617, 1469425770 + 22356, (int)key)).append(info).append(decode(1469425770 - 1604, 1469425770 - 1567, (int)key)).append(entry.id);
      localVector.addElement(new EquipItemRow("", index, info, index, entry));
      index++;
      checkSize = true;
    }
  }

  /**
   * Shows an equipment tab and a storage tab, but only to the area's owner; any other player gets
   * notOwnerMessage and no view. The storage page lists a SlotRow for each slot entry whose id
   * Data.lookup resolves, followed by one EmptySlotRow per choices element.
   */
  public final void refreshMenu(int keyHi, short keyMid, int keyLo)
  {
    // keyHi fills the top 32 bits, keyMid bits 16-31 and keyLo bits 0-15; each derived key is this
    // value XORed with a fixed constant and sliced by shifts.
    long key = (long)keyHi << 32 | (long)keyMid << 48 >>> 32 | (long)keyLo << 48 >>> 48;
    long prepareKey = key ^ 0xf70f423903fL;
    int prepareInt = (int)(prepareKey >>> 32);
    int prepareChar = (int)(prepareKey << 32 >>> 48);
    int prepareShort = (int)(prepareKey << 48 >>> 48);
    long entriesKey = key ^ 0x537696854132L;
    int entriesInt = (int)(entriesKey >>> 32);
    int entriesShort = (int)(entriesKey << 32 >>> 48);
    int entriesChar = (int)(entriesKey << 48 >>> 48);
    long messageKey = key ^ 0x28e2c75b74e5L;
    int messageInt = (int)(messageKey >>> 32);
    int messageChar = (int)(messageKey << 32 >>> 48);
    int messageLast = (int)(messageKey << 48 >>> 48);
    long showKey = key ^ 0x155e0b583438L;
    int showChar = (int)(showKey >>> 48);
    int showInt = (int)(showKey << 16 >>> 32);
    int showLast = (int)(showKey << 48 >>> 48);
    if (GameMidlet.instance.playerId != currentAreaId)
    {
      Ui.showMessage(messageInt, (char)messageChar, messageLast, Text.notOwnerMessage);
      return;
    }
    Vector localVector = new Vector();
    int slot = 0;
    boolean checkSlots = keyLo >= 0;
    while (true)
    {
      if (checkSlots)
      {
        // The storage rows must be complete before show is called, because localVector is passed
        // as the second page.
        if (slot >= slots.size())
        {
          int choice = 0;
          boolean checkChoices = keyHi >= 0;
          while (true)
          {
            if (checkChoices)
            {
              if (choice >= choices.size())
              {
                TabView.getInstance().prepare(prepareInt, (char)prepareChar, (short)prepareShort);
                TabView.getInstance().show((char)showChar, new String[] { Text.equipTitle, Text.storageTitle }, showInt, new Vector[] { collectActiveEntries(entriesInt, (short)entriesShort, (char)entriesChar), localVector }, null, showLast);
                int entryIndex = 0;
                boolean checkEntries = keyMid <= 0;
                while (true)
                {
                  if (checkEntries)
                  {
                    if (entryIndex >= entries.size())
                      return;
                    checkEntries = false;
                    continue;
                  }
                  entries.elementAt(entryIndex);
                  entryIndex++;
                  checkEntries = true;
                }
              }
              checkChoices = false;
              continue;
            }
            localVector.addElement(new EmptySlotRow("", choice, choice));
            choice++;
            checkChoices = true;
          }
        }
        checkSlots = false;
        continue;
      }
      Entry entry = (Entry)slots.elementAt(slot);
      if (Data.lookup((int)entry.id) != null)
        localVector.addElement(new SlotRow("", slot, entry, slot));
      slot++;
      checkSlots = true;
    }
  }

  /**
   * Opens Ui's size picker for id in pixels, computed as a cell count times a scale. When mode is
   * not 3 and keyMid is positive, a hidden TabView is activated and a dialog attached instead, and
   * no picker is shown.
   */
  public final void showGrid(short keyHi, short keyMid, int id, int mode, int keyLo)
  {
    long key = (long)keyHi << 48 | (long)keyMid << 48 >>> 16 | (long)keyLo << 32 >>> 32;
    long pickerKey = key ^ 0x2120b95adb68L;
    int pickerInt = (int)(pickerKey >>> 32);
    int pickerMid = (int)(pickerKey << 32 >>> 40);
    int pickerByte = (int)(pickerKey << 56 >>> 56);
    long dialogKey = key ^ 0x10972bae7607L;
    long dialogLong = dialogKey >>> 32;
    int dialogInt = (int)(dialogKey << 32 >>> 32);
    int value;
    if (mode != 3)
    {
      // For modes other than 3 with keyMid zero or below, the visibility flag (1 or 0) becomes the
      // scale, so a hidden view gives a 0 by 0 size.
      value = TabView.isVisible() ? 1 : 0;
      if (keyMid > 0)
      {
        if (value == 0)
        {
          TabView.activate();
          int state = Ui.waiting ? 1 : 0;
          if (keyHi >= 0)
          {
            if (state == 0)
              return;
            Ui.dialog = new Dialog();
            new Dialog();
            if (keyLo < 0)
              return;
            state = Dialog.openCount;
          }
          if (state > 2)
          {
            new Dialog();
            Dialog.openCount--;
          }
          Ui.dialog.attach(dialogLong, dialogInt, TabView.listener);
          return;
        }
        value = TabView.getScale();
      }
    }
    else
    {
      value = TabView.getScale();
    }
    int scale = value;
    int width = 0;
    int height = 0;
    int gridWidth = mode;
    int gridHeight;
    // Size by mode, with non-negative keys. Mode 0 uses Data.getBaseSize: dims {3,2} at scale 2
    // give 6 by 4. Mode 2 uses Data.getGridSize in the same way. Mode 4 uses findRecord's width
    // and height, which stay 0 when no record is found. Modes 1 and 3 fall through with width and
    // height 0 and give 0 by 0.
    compute:
    {
      if (keyLo >= 0)
      {
        if (gridWidth == 0)
        {
          SizeInfo size = Data.getBaseSize(id);
          width = size.dims[0];
          height = size.dims[1];
          gridWidth = width * scale;
          gridHeight = height * scale;
          break compute;
        }
        gridWidth = mode;
      }
      // Mode is compared with 2 here and, after the reassignment below, with 4, reusing gridHeight
      // as the comparison value.
      gridHeight = 2;
      if (keyMid > 0)
      {
        if (gridWidth == gridHeight)
        {
          width = Data.getGridSize(id).dims[0];
          height = Data.getGridSize(id).dims[1];
          if (keyLo > 0)
          {
            gridWidth = width * scale;
            gridHeight = height * scale;
            break compute;
          }
        }
        gridWidth = mode;
        gridHeight = 4;
      }
      if (keyHi >= 0)
      {
        if (gridWidth == gridHeight)
        {
          gridWidth = id;
          if (keyHi >= 0)
          {
            ItemInfo info;
            if ((info = findRecord(gridWidth)) != null)
            {
              width = info.width;
              height = info.height;
            }
            gridWidth = width * scale;
          }
        }
        else
        {
          gridWidth = width * scale;
        }
        gridHeight = height * scale;
      }
    }
    // The unscaled width and height go to the width and height actions together with the scale,
    // while the first two arguments are already scaled.
    Ui.showSizePicker(gridWidth, gridHeight, new WidthAction(id, scale, width), pickerInt, new HeightAction(id, scale, height), pickerMid, null, (byte)pickerByte);
  }

  /**
   * Dispatches a menu command number to its handler. Case 2 builds two item lists, case 5 resets
   * selection state, case 7 builds the options popup and cases 51 and 52 send actions. The key
   * pieces are packed as in openMenu and sliced into the argument groups below.
   */
  public final void handleCommand(char keyHi, char keyMid, int command, int extra, int keyLo)
  {
    // the packed key yields the arguments of the calls below
    long key = (long)keyHi << 48 | (long)keyMid << 48 >>> 16 | (long)keyLo << 32 >>> 32;
    long confirmKey = key ^ 0x22ac4e5729efL;
    int confirmByte = (int)(confirmKey >>> 56);
    int confirmInt = (int)(confirmKey << 8 >>> 32);
    int confirmLow = (int)(confirmKey << 40 >>> 40);
    long dispatchKey = key ^ 0x7c34afb7792dL;
    long dispatchLong = dispatchKey >>> 16;
    int dispatchChar = (int)(dispatchKey << 48 >>> 48);
    long actionKey = key ^ 0x5139d030704fL;
    int actionInt = (int)(actionKey >>> 32);
    int actionMid = (int)(actionKey << 32 >>> 48);
    int actionShort = (int)(actionKey << 48 >>> 48);
    long settingsKey = key ^ 0x6c058551299dL;
    int settingsHi = (int)(settingsKey >>> 48);
    int settingsMid = (int)(settingsKey << 16 >>> 48);
    int settingsLow = (int)(settingsKey << 32 >>> 32);
    switch (command)
    {
    case 0:
      buildItemMenu();
      return;
    case 1:
      {
        Dialog dialog = Ui.dialog;
        if (keyLo > 0)
        {
          if (dialog == null)
          {
            PopupMenu.getInstance().show(commands, 0);
            return;
          }
          new Dialog();
        }
        if (keyMid < '\0')
          return;
        if (!Dialog.visible)
          break;
        PopupMenu.getInstance().show(commands, 0);
        return;
      }
    case 2:
      {
        Vector localVector = new Vector();
        ActionRecord record = findActionRecord(((Player)Game.current).id);
        ClassInfo classInfo = Data.getClassInfo((int)record.classId);
        int index = 0;
        boolean checkSize = keyHi >= '\0';
        while (true)
        {
          if (checkSize)
          {
            // The first loop is done; the second pass walks the same choices from index 0.
            if (index >= choices.size())
            {
              int second = 0;
              boolean checkSecond = keyLo > 0;
              while (true)
              {
                if (checkSecond)
                {
                  if (second >= choices.size())
                  {
                    if (currentAreaId == GameMidlet.instance.playerId)
                      localVector.addElement(new AddRow(Text.useLabel));
                    openList(localVector);
                    return;
                  }
                  checkSecond = false;
                  continue;
                }
                Entry entry = (Entry)choices.elementAt(second);
                ItemInfo info = findRecord(entry.id);
                int value = info.kind;
                // Reaching the add line keeps the item, while break usable skips it. With positive
                // keys, kind 5 and category 0 are skipped, and the category must equal the
                // class's, be 101, or be 100 for a class not of category 4. Kind 4 also needs
                // record.flags[0] or flags[1], and kind 6 needs record.level below 100.
                usable:
                {
                  if (keyLo > 0)
                  {
                    if (value == 5)
                      break usable;
                    value = info.category;
                  }
                  if (keyHi >= '\0')
                  {
                    if (value == 0)
                      break usable;
                    value = info.category;
                  }
                  byte target = classInfo.category;
                  if (keyMid >= '\0')
                  {
                    if (value != target)
                    {
                      value = info.category;
                      target = 101;
                      if (keyLo > 0)
                      {
                        if (value != target)
                        {
                          value = info.category;
                          target = 100;
                          if (keyHi >= '\0')
                          {
                            if (value != target)
                              break usable;
                            value = classInfo.category;
                            target = 4;
                          }
                          if (keyHi >= '\0')
                          {
                            if (value == target)
                              break usable;
                            value = info.kind;
                            target = 4;
                          }
                        }
                        else
                        {
                          value = info.kind;
                          target = 4;
                        }
                      }
                    }
                    else
                    {
                      value = info.kind;
                      target = 4;
                    }
                  }
                  if (keyLo >= 0)
                  {
                    if (value == target)
                    {
                      value = record.flags[0] ? 1 : 0;
                      if (keyMid >= '\0')
                      {
                        if (value == 0)
                        {
                          value = record.flags[1] ? 1 : 0;
                          if (keyMid >= '\0')
                          {
                            if (value == 0)
                              break usable;
                            value = info.kind;
                          }
                        }
                        else
                        {
                          value = info.kind;
                        }
                      }
                    }
                    else
                    {
                      value = info.kind;
                    }
                    target = 6;
                  }
                  levelCheck:
                  {
                    if (keyLo >= 0)
                    {
                      if (value != target)
                        break levelCheck;
                      value = record.level;
                      target = 100;
                    }
                    if (value >= target)
                      break usable;
                  }
                  localVector.addElement(new UseItemRow(new StringBuffer(String.valueOf(info.name)).append("(").append(entry.count).append(")").toString(), new UseItemAction(this, info, entry), info));
                }
                second++;
                checkSecond = true;
              }
            }
            checkSize = false;
            continue;
          }
          Entry entry = (Entry)choices.elementAt(index);
          ItemInfo info = findRecord(entry.id);
          int value = info.category;
          byte target = classInfo.category;
          // Reaching the add line keeps the entry, while break countable skips it. The entry needs
          // the class's category and kind 5, and the class category must be 4 or 1; value then
          // holds entry.count.
          countable:
          {
            if (keyLo >= 0)
            {
              if (value != target)
                break countable;
              value = info.kind;
              target = 5;
            }
            pick:
            {
              if (keyLo >= 0)
              {
                if (value != target)
                  break countable;
                value = classInfo.category;
                if (keyMid <= '\0')
                  break pick;
                target = 4;
              }
              if (value != target)
              {
                value = classInfo.category;
                if (keyMid >= '\0')
                {
                  if (value != 1)
                    break countable;
                  value = entry.count;
                }
              }
              else
              {
                value = entry.count;
              }
            }
            int count = value;
            int category = classInfo.category;
            int limit = 4;
            // The shown count is reduced by the queue matching the class: queues[1] for category 4
            // and queues[0] for category 1. For example, a count of 5 with two queued elements in
            // queues[0] shows "name(3)".
            adjust:
            {
              if (keyHi >= '\0')
              {
                if (category == limit)
                {
                  count -= queues[1].size();
                  if (keyHi >= '\0')
                    break adjust;
                }
                category = classInfo.category;
                limit = 1;
              }
              if (keyHi >= '\0')
              {
                if (category == limit)
                {
                  category = count;
                  limit = queues[0].size();
                  count = category - limit;
                }
              }
              else
              {
                count = category - limit;
              }
            }
            localVector.addElement(new ItemCountRow(new StringBuffer(String.valueOf(info.name)).append("(").append(count).append(")").toString(), new ItemCountAction(this, entry, classInfo), info));
          }
          index++;
          checkSize = true;
        }
      }
    case 3:
      addDefaultCommands();
      return;
    case 4:
      handleCellSelect();
      return;
    case 5:
      {
        currentItem = backgroundState;
        focused = null;
        dirty4 = false;
        Scroller.reset();
        Scroller.snapping = false;
        busy = false;
        history.removeAllElements();
        int index = 0;
        boolean checkSize = keyLo >= 0;
        while (true)
        {
          if (checkSize)
          {
            if (index < units.size())
            {
              checkSize = false;
              continue;
            }
            focusIndex = -1;
            pendingIndex = -1;
            locked = false;
            // keyHi is a char and never negative, so this return always ends the reset after the
            // loop.
            if (keyHi >= '\0')
              return;
          }
          else
          {
            ((Unit)units.elementAt(index)).selected = false;
          }
          index++;
          checkSize = true;
        }
      }
    case 6:
      handleSelect();
      return;
    case 7:
      {
        Vector localVector = new Vector();
        // A non-owner first gets an item for command 34; with keyLo positive, the six owner
        // options and option 19 are then left out. The settings, preferences and close items are
        // added for everyone.
        owner:
        {
          if (keyHi >= '\0')
          {
            if (currentAreaId != GameMidlet.instance.playerId)
            {
              localVector.addElement(new MenuItem(decode(116914440 + 1872, 116914440 + 2816, (int)key), 34));
              if (keyLo > 0)
                break owner;
            }
            localVector.addElement(new MenuItem(MenuText.options[0], 16));
            localVector.addElement(new MenuItem(MenuText.options[1], 17));
            localVector.addElement(new MenuItem(MenuText.options[2], 21));
            localVector.addElement(new MenuItem(MenuText.extras[0], 27));
            localVector.addElement(new MenuItem(Text.equipTitle, 18));
            localVector.addElement(new MenuItem(MenuText.options[4], 22, this));
          }
          localVector.addElement(new MenuItem(MenuText.options[3], 19));
        }
        localVector.addElement(new MenuItem(decode(116914440 + 1878, 116914440 + 27437, (int)key), new SettingsAction((short)settingsHi, (short)settingsMid, settingsLow)));
        String label = decode(116914440 + 1899, 116914440 + 16921, (int)key);
        Preferences.get();
        localVector.addElement(new MenuItem(label, 9, Preferences.get()));
        localVector.addElement(new MenuItem(Text.closeLabel, 20));
        PopupMenu.getInstance().show(localVector, 0);
        return;
      }
    case 8:
      dirty2 = false;
      focused = null;
      overlay = null;
      currentItem = backgroundState;
      pageIndex = 0;
      Scroller.reset();
      Scroller.snapping = false;
      return;
    case 9:
      // The page is advanced before command 10 is dispatched, so the handler sees the new
      // pageIndex.
      pageIndex += 1;
      dispatchCommand(10, dispatchLong, -1, (char)dispatchChar);
      return;
    case 34:
      try
      {
        int value = Ui.input.field.text.equals("") ? 1 : 0;
        if (keyLo > 0)
        {
          if (value != 0)
            return;
          value = Short.parseShort(Ui.input.field.text);
        }
        Settings.inputValue = (short)value;
        return;
      }
      catch (Exception localException)
      {
        return;
      }
    // Commands 51 and 52 differ only in the action code sent (1 or 2). Both record the send time
    // in holdStartTime and reload the area.
    case 51:
      Client.getInstance().sendAction(currentAreaId, 1, actionInt, actionMid, (short)actionShort);
      holdStartTime = System.currentTimeMillis();
      reload(currentAreaId, true);
      return;
    case 52:
      Client.getInstance().sendAction(currentAreaId, 2, actionInt, actionMid, (short)actionShort);
      holdStartTime = System.currentTimeMillis();
      reload(currentAreaId, true);
      return;
    case 53:
      selectSlot((byte)0, -1);
      Ui.closePopup();
      return;
    case 54:
      onConfirm((byte)confirmByte, confirmInt, confirmLow);
      break;
    default:
      break;
    }
  }

  /**
   * Only in Game.state 24 or 53 does this clear Ui.pending and ask for confirmation with command
   * 54, the value handleCommand maps to onConfirm.
   */
  public static void sendReset()
  {
    if ((Game.state != 24) && (Game.state != 53))
      return;
    Ui.pending = null;
    Ui.showConfirm(Text.confirmMessage, 54, null);
  }

  /**
   * keyHi shifted left by 32 and the low 32 bits of keyLo are XORed with a constant; the top 8
   * bits become the request byte and the low 56 bits the request long. Nothing is sent when
   * choices holds no entry with this id, and the result is false either way.
   */
  public static boolean sendRequest(short id, int amount, long keyHi, int keyLo)
  {
    long key = (keyHi << 32 | (long)keyLo << 32 >>> 32) ^ 0x734a2c11b64eL;
    int requestByte = (int)(key >>> 56);
    long requestLong = key << 8 >>> 8;
    if (Entry.find(choices, id) == null)
      return false;
    Client.getInstance().sendItemRequest(currentAreaId, amount, (byte)requestByte, id, requestLong);
    return false;
  }

  /**
   * Popup of kind 5 items whose category equals the given one or is 101, each labelled with its
   * count. The popup width and height are both Game.zoom times Tile.size; zoom 2 with a tile size
   * of 16 would give 32.
   */
  public final void listSkillItems(byte category)
  {
    Vector localVector = new Vector();
    for (int i = 0; i < choices.size(); i++)
    {
      Entry entry = (Entry)choices.elementAt(i);
      ItemInfo info = findRecord(entry.id);
      if ((info.category != category) && (info.category != 101))
        continue;
      if (info.kind != 5)
        continue;
      localVector.addElement(new SkillItemRow(new StringBuffer(String.valueOf(info.name)).append("(").append(entry.count).append(")").toString(), new SkillItemAction(category, entry), info));
    }
    PopupMenu.getInstance().showAt(localVector, Ui.popupX, Game.zoom * Tile.size, Game.zoom * Tile.size);
  }

  /**
   * Sends the record's id as player state for currentAreaId. The three middle arguments come from
   * one fixed key sliced into its top 32 bits, the next 16 bits and the lowest 16 bits.
   */
  private static void sendPlayerState(ActionRecord record)
  {
    long key = 0x770a2edaefffL ^ 0x69d0fd1dd2f4L;
    Client.getInstance().sendState(currentAreaId, (int)(key >>> 32), (int)(key << 32 >>> 48), (char)(int)(key << 48 >>> 48), record.id);
  }
}
