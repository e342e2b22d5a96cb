/*
 * Builds the in-game menus and dispatches the numbered commands their labels carry, reading and
 * changing static state shared across the game: the selected unit, the unit list, the stored
 * entries and several toggles. Many labels are built with a command number and this screen, and
 * handleCommand switches on those same numbers to open submenus, flip flags or send requests
 * through ClientSender and Scheduler. Most methods that call out first pack their parameters, or a
 * fixed pair of constants, into one long, XOR it with a constant and cut it into bit fields that
 * become the extra arguments of each call. The constructor only creates the buttons, so
 * initButtons runs before any menu is shown.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;

public final class GameScreen2 extends BaseScreen3 implements PacketListener {
  public boolean active = true;
  /**
   * Sent to the server as the last argument when command 5 runs.
   */
  public static byte mode;
  private Label defaultButton;
  public Label alternateButton;
  public Label bottomPanel;
  private Label backButton;
  private Label helpButton;
  /**
   * Read by commands 16 and 0 and by the static senders; refreshSelected dereferences it without a
   * check, so callers need a unit selected first.
   */
  public static Character selectedUnit;
  /**
   * Both are reset to -1 by resetGame.
   */
  public static byte level, flag;
  /**
   * unitList holds Entry objects, each giving a name and an icon id to the selection menu.
   */
  public static Vector unitList, items;
  /**
   * While paused is true, command 1 does nothing instead of building the grid menu.
   */
  public static boolean paused, paused2;
  public static byte difficulty;
  /**
   * Each element is a string of a name and an integer id joined by Strings.delimiters[1]; command
   * 17 lists them and command 18 clears them.
   */
  static Vector entries;
  /**
   * Flipped by command 11; command 10 builds its on/off label.
   */
  static boolean active2;

  /**
   * Focus goes to the default button unless commands are pending and no dialog is open, in which
   * case the alternate button takes it.
   */
  public final void initButtons() {
    this.defaultButton = new Label(Strings2.defaultLabel, 0, this);
    this.focusedLabel = this.defaultButton;
    this.bottomPanel = (GridMenu.getInstance()).newItemButton(Strings2.panelLabel, new PanelCommand(this), 15);
    // The text is empty when Game.showAlternate is false; otherwise it is the alternate text with
    // nothing pending and the default text once anything is pending.
    this.alternateButton = new Label(Game.showAlternate ? ((Game.pendingCount == 0) ? Strings2.alternateLabel : Strings2.defaultLabel) : "", 1, this);
    if (Game.pendingCount > 0 && Game.activeDialog == null) {
      this.focusedLabel = this.alternateButton;
    }
    this.backButton = new Label(Strings2.backLabel, 2, this);
    // Unlike the other buttons, the help label is built without this screen as its target.
    this.helpButton = new Label(Strings2.helpLabel, 2);
  }

  public final void handleCommand(char keyA, int command, short keyB, int keyC) {
    // Unpacks the keys passed on to each call from the packed arguments.
    long l = (long)keyA << 48L | (long)keyB << 48L >>> 16L | (long)keyC << 32L >>> 32L;
    // Each group XORs the packed value with its own constant and slices it; here A is bits 32–63,
    // B bits 16–31 and C bits 0–15 of the result.
    long l1 = l ^ 0x642F815564A6L;
    int g2A = (int)(l1 >>> 32L);
    long l2 = l1 << 32L;
    int g2B = (int)(l2 >>> 48L);
    long l3 = l2 << 16L;
    int g2C = (int)(l3 >>> 48L);
    l1 = l ^ 0x2CC318A0A598L;
    int g3A = (int)(l1 >>> 32L);
    l2 = l1 << 32L;
    int g3B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g3C = (int)(l3 >>> 48L);
    l1 = l ^ 0x745CD3BAC1B5L;
    // This group splits 8/32/24 instead: the top 8 bits, the next 32, then the low 24.
    int g4A = (int)(l1 >>> 56L);
    l2 = l1 << 8L;
    int g4B = (int)(l2 >>> 32L);
    l3 = l2 << 32L;
    int g4C = (int)(l3 >>> 40L);
    l1 = l ^ 0x5A741CAA1D66L;
    int g5A = (int)(l1 >>> 32L);
    l2 = l1 << 32L;
    int g5B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g5C = (int)(l3 >>> 48L);
    l1 = l ^ 0x822437BDF44L;
    int g6A = (int)(l1 >>> 32L);
    l2 = l1 << 32L;
    int g6B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g6C = (int)(l3 >>> 48L);
    l1 = l ^ 0x72CC16F129F3L;
    // This group splits 16/16/32: bits 48–63, then 32–47, then the low 32 bits.
    int g7A = (int)(l1 >>> 48L);
    l2 = l1 << 16L;
    int g7B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g7C = (int)(l3 >>> 32L);
    l1 = l ^ 0x30D5A36AB6L;
    int g8A = (int)(l1 >>> 32L);
    l2 = l1 << 32L;
    int g8B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g8C = (int)(l3 >>> 48L);
    l1 = l ^ 0x54F9988FC707L;
    // l4 keeps the upper 48 bits and g9A the low 16; showMainMenu shifts l4 left by 16 and ORs the
    // low bits back, restoring this XOR result exactly.
    long l4 = l1 >>> 16L;
    l2 = l1 << 48L;
    int g9A = (int)(l2 >>> 48L);
    l1 = l ^ 0x286DB2A61A02L;
    int g11A = (int)(l1 >>> 32L);
    l2 = l1 << 32L;
    int g11B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g11C = (int)(l3 >>> 48L);
    l1 = l ^ 0x6B4778B5CF5DL;
    int g12A = (int)(l1 >>> 48L);
    l2 = l1 << 16L;
    int g12B = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g12C = (int)(l3 >>> 32L);
    int i = command;
    switch (i) {
      case 0:
        showSelectionMenu(g8A, (char)g8B, (char)g8C);
        return;
      case 1:
        // When paused, the break leaves the switch without any action.
        if (!paused) {
          GridMenu.getInstance().buildMenu();
          return;
        }
        break;
      case 2:
        resetGame(g3A, (char)g3B, g3C);
        return;
      case 4:
        showMainMenu(l4, (short)g9A);
        return;
      case 5:
        Game.closeDialog();
        // The dialog is closed before the mode is sent.
        ClientSender.getInstance().sendMode(g11A, (short)g11B, (short)g11C, mode);
        return;
      case 6: {
        Vector vector = new Vector<Label>();
        // The first two options route back here as commands 7 and 8; the rest are built in the (5,
        // n) form with no target.
        vector.addElement(new Label(Strings.mainOptions[0], 7, this));
        vector.addElement(new Label(Strings.mainOptions[1], 8, this));
        vector.addElement(new Label(Strings.mainOptions[2], 5, 23));
        vector.addElement(new Label(Strings.mainOptions[3], 5, 9));
        vector.addElement(new Label(Strings.mainOptions[4], 5, 17));
        ScrollMenu.getInstance().showMenu(vector, 2);
        return;
      }
      case 7: {
        Vector vector = new Vector<Label>();
        vector.addElement(new Label(Strings.extraOptions[0], 5, 11));
        vector.addElement(new Label(Strings.extraOptions[1], 5, 0));
        vector.addElement(new Label(Strings.extraOptions[2], 5, 7));
        vector.addElement(new Label(Strings.extraOptions[3], 5, 10));
        vector.addElement(new Label(Strings.extraOptions[4], 5, 4));
        vector.addElement(new Label(Strings.extraOptions[5], 5, 6));
        vector.addElement(new Label(Strings.extraOptions[6], 5, 8));
        vector.addElement(new Label(Strings.extraOptions[7], 5, 3));
        vector.addElement(new Label(Strings.extraOptions[8], 5, 5));
        vector.addElement(new Label(Strings.extraOptions[9], 5, 2));
        vector.addElement(new Label(Strings.extraOptions[10], 5, 1));
        ScrollMenu.getInstance().showMenu(vector, 2);
        return;
      }
      // Commands 3 and 9 open the same panel with the same arguments.
      case 3:
        showPanel((byte)g4A, g4B, g4C);
        return;
      case 9:
        showPanel((byte)g4A, g4B, g4C);
        return;
      case 8: {
        Vector vector = new Vector<Label>();
        vector.addElement(new Label(Strings.moreOptions[0], 5, 13));
        vector.addElement(new Label(Strings.moreOptions[1], 5, 14));
        vector.addElement(new Label(Strings.moreOptions[2], 5, 15));
        vector.addElement(new Label(Strings.moreOptions[3], 5, 16));
        ScrollMenu.getInstance().showMenu(vector, 2);
        return;
      }
      case 10: {
        Vector vector = new Vector<Label>();
        // onOff gets the negation of active2; choosing this label runs command 11.
        vector.addElement(new Label(Strings.onOff(!active2, (short)g12A, (char)g12B, g12C), 11, this));
        vector.addElement(Game.cancelItem);
        Game.showDialog((short)g7A, Strings.toggleTexts[1], (char)g7B, g7C, vector);
        return;
      }
      case 11: {
        boolean enabled = active2;
        // keyA is a char, so this test always holds and command 11 always flips active2 before
        // reporting the new state.
        if (keyA >= '\0') {
          enabled = !enabled;
        }
        active2 = enabled;
        Game.showMessage(g5A, (char)g5B, g5C, enabled ? Strings.toggleTexts[2] : Strings.toggleTexts[3]);
        return;
      }
      case 12:
        // Pre-increment then modulo cycles the index 0, 1, 2, 0; for example 2 becomes 3 and then
        // 0.
        Cursor.index = ++Cursor.index % 3;
        // The main menu is rebuilt so its cycle label shows the new index, and the ScrollMenu
        // fields are set after showMenu has run.
        showMainMenu(l4, (short)g9A);
        ScrollMenu.getInstance().state = 6;
        ScrollMenu.getInstance().open = false;
        ScrollMenu.getInstance().refresh();
        return;
      case 13: {
        boolean enabled = Notifier.enabled;
        // Notifier is toggled only when keyC is non-negative; a negative keyC leaves it unchanged.
        if (keyC >= 0) {
          enabled = !enabled;
        }
        Notifier.enabled = enabled;
        return;
      }
      case 14: {
        boolean enabled = Console.enabled;
        // Same rule with keyB: the console flag flips only for a non-negative keyB.
        if (keyB >= 0) {
          enabled = !enabled;
        }
        Console.enabled = enabled;
        return;
      }
      case 15:
        new BackgroundTask().start();
        return;
      case 16:
        // Stores the selected unit's name with its id as text, so a unit must be selected.
        registerEntry(g6A, (short)g6B, selectedUnit.name, String.valueOf(selectedUnit.id), (short)g6C);
        return;
      case 17: {
        // Lists the stored entries from the last one to the first.
        Vector vector = new Vector<Label>();
        // With a positive keyB the walk starts with step 1, reads entries from the last index down
        // to 0, then appends the label for command 18 and shows the menu; for three entries it
        // visits 2, 1, 0.
        int index = entries.size() - 1;
        int step;
        if (keyB < 0) {
          step = 0;
        } else {
          step = 1;
        }
        while (true) {
          Object item;
          if (step != 0) {
            if (index >= 0) {
              step = 0;
              continue;
            }
            vector.addElement(new Label(decodeString(-451011870 - -1105, 451011870 + 2958, (int)l), 18, this));
            item = ScrollMenu.getInstance();
            if (keyB > 0) {
              ((ScrollMenu)item).showMenu(vector, 2);
              return;
            }
          } else {
            item = entries.elementAt(index);
          }
          String[] parts = Strings.split((String)item, Strings.delimiters[1]);
          // parts[0] is the shown name and parts[1] must parse as an integer, or parseInt throws
          // NumberFormatException.
          vector.addElement(new Label(parts[0], new EntryAction(this, Integer.parseInt(parts[1]))));
          index--;
          step = 1;
        }
      }
      case 18:
        // The cleared list is then passed on through saveEntries.
        entries.removeAllElements();
        saveEntries(g2A, g2B, (short)g2C);
        return;
      case 19: {
        Vector vector = new Vector<Label>();
        // Selecting the toggle runs command 20, which calls ExtraSettings.toggle.
        vector.addElement(new Label(Strings.onOff(!ExtraSettings.enabled, (short)g12A, (char)g12B, g12C), 20, this));
        vector.addElement(new Label(Strings.settingsTexts[1], new ExtraSettings()));
        ScrollMenu.getInstance().showMenu(vector, 2);
        return;
      }
      case 20:
        ExtraSettings.toggle();
        return;
      default:
        break;
    }
  }

  private void showMainMenu(long keyHigh, short keyLow) {
    // Puts keyHigh in the upper 48 bits and keyLow's 16 bits in the low part.
    long l = keyHigh << 16L | (long)keyLow << 48L >>> 48L;
    Vector vector = new Vector<Label>();
    vector.addElement(new Label(decodeString(2106688110 + 21930, 2106688110 + 20019, (int)l), 5, this));
    vector.addElement(new Label(decodeString(2106688110 + 21969, -2106688110 - 2085, (int)l), 6, this));
    vector.addElement(new Label(Strings.toggleTexts[0], 10, this));
    vector.addElement(new Label(Strings.detailTexts[0], new DetailScreen(2)));
    vector.addElement(new Label(Strings.settingsTexts[0], 19, this));
    vector.addElement(new Label(Strings.infoTexts[0], new InfoScreen()));
    // The label joins cycleTexts[0] with the entry after the current index, so index 0, 1 or 2
    // reads entry 1, 2 or 3.
    vector.addElement(new Label((new StringBuffer(String.valueOf(Strings.cycleTexts[0]))).append(Strings.cycleTexts[(Cursor.index + 1)]).toString(), 12, this));
    ScrollMenu.getInstance().showMenu(vector, 0);
  }

  public final void refreshOption(int z, int nx, int ny) {
    // z fills bits 32–63, nx bits 16–31 and ny bits 0–15 before the XOR; the result is cut into
    // two 16-bit chars and a low 32-bit int for dispatchDraw.
    long l = ((long)z << 32L | (long)nx << 48L >>> 32L | (long)ny << 48L >>> 48L) ^ 0x3313B9CE3CA8L;
    this.backButton.dispatchDraw((char)(int)(l >>> 48L), (char)(int)(l << 16L >>> 48L), (int)(l << 32L >>> 32L));
  }

  public GameScreen2() {
    initButtons();
  }

  /**
   * Closes any dialog, clears level and flag, then loads a level directly in game state 8 or posts
   * event 8 in any other state.
   */
  public final void resetGame(int codA, char codB, int state) {
    long l = (long)codA << 32L | (long)codB << 48L >>> 32L | (long)state << 48L >>> 48L;
    long l1 = l ^ 0x442ED83D73C4L;
    long l2 = l1 >>> 16L;
    int f3 = (int)(l1 << 48L >>> 48L);
    l1 = l ^ 0x6302B1792D43L;
    int f4A = (int)(l1 >>> 32L);
    int f4B = (int)(l1 << 32L >>> 48L);
    int f4C = (int)(l1 << 48L >>> 48L);
    Game.closeDialog();
    level = -1;
    flag = -1;
    if (GameMidlet.gameState == 8) {
      // The upper 48 bits and the low 16 bits of the first XOR result are passed on separately.
      loadLevel(l2, (char)f3);
      return;
    }
    Events.getInstance().post(8, f4A, f4B, (short)f4C);
  }

  protected static void notifySession() {
    long l = 0x6E13CA569C91L ^ 0x2E2D45E3DB52L;
    // The previous screen comes back with arguments taken from the XOR of two constants.
    App.getInstance().switchTo(Game.previousScreen, l >>> 32L, (int)(l << 32L >>> 32L));
  }

  protected static void sendAttackCommand() {
    // Without a selected unit no action is sent.
    if (selectedUnit != null) {
      sendAction(100);
    }
  }

  protected static void sendSelectedInfo() {
    long l = 0x6778F61978CBL ^ 0x113E209E9EF2L;
    int k = (int)(l >>> 32L);
    long l1 = l << 32L;
    int j = (int)(l1 >>> 48L);
    long l2 = l1 << 16L;
    int i = (int)(l2 >>> 48L);
    if (selectedUnit != null) {
      // The info request carries the selected unit's id and is sent only when one is selected.
      ClientSender.getInstance().sendInfo(k, (short)j, (char)i, 0, selectedUnit.id);
    }
  }

  protected final void refreshSelected() {
    long l = 0x3E1A3B9C6D5DL ^ 0x7E24B4292A9EL;
    long l1 = l >>> 32L;
    int i = (int)(l << 32L >>> 32L);
    // The selection is recorded before this screen is switched to.
    App.getInstance().setSelection(selectedUnit.id, selectedUnit.name);
    App.getInstance().switchTo(this, l1, i);
  }

  private void showSelectionMenu(int keyA, char keyB, char keyC) {
    long l = (long)keyA << 32L | (long)keyB << 48L >>> 32L | (long)keyC << 48L >>> 48L;
    long l1 = l ^ 0x7BBA4CEBC9D9L;
    int g2A1 = (int)(l1 >>> 48L);
    long l2 = l1 << 16L;
    int g2B1 = (int)(l2 >>> 48L);
    long l3 = l2 << 16L;
    int g2C1 = (int)(l3 >>> 32L);
    l1= l ^0x6B77AD16A5EBL;
    int g3A1 = (int)(l1 >>> 48L);
    l2 = l1 << 16L;
    int g3B1 = (int)(l2 >>> 48L);
    l3 = l2 << 16L;
    int g3C1 = (int)(l3 >>> 32L);
    Vector vector = new Vector<Label>();
    short[] arrayOfShort = null;
    if (Options.enabled)
      vector.addElement(new Label((new StringBuffer(String.valueOf(Strings.menuTexts[2]))).append(" ").append(Strings.menuTexts[0]).toString(), 21, MenuScreen2.instance));
    if (Settings2.available)
      vector.addElement(new Label(Strings.extraTexts[0], new Settings2(1)));
    Actor actor = selectedUnit;
    int i;
    int j;
    // With a nonzero keyB and no selected unit, the id check is skipped and the screen check is
    // set up directly; otherwise only ids above 2000000000 get the label that runs command 16.
    unitCheck: {
      if (keyB > '\0') {
        if (actor == null) {
          i = UnitRegistry.currentScreen;
          j = 6;
          break unitCheck;
        }
        actor = selectedUnit;
      }
      i = actor.id;
      j = 2000000000;
      if (keyA >= 0) {
        if (i > j)
          vector.addElement(new Label((new StringBuffer(decodeString(817745730 - 22960, 817745730 - 26836, (int)l))).append(selectedUnit.name).toString(), 16, this));
        i = UnitRegistry.currentScreen;
        j = 6;
      }
    }
    // With positive keyA and nonzero keyB, at most one screen-specific label is added: the
    // notifier toggle on screen 6, else the console toggle on screen 58, else the command 15 label
    // on screen 33.
    screenCheck: {
      optionCheck: {
        if (keyA >= 0) {
          if (i == j) {
            vector.addElement(new Label((new StringBuffer(decodeString(817745730 - 22947, 817745730 - (char) -20855, (int)l))).append(Strings.onOff(Notifier.enabled, (short)g3A1, (char)g3B1, g3C1)).toString(), 13, this));
            if (keyA > 0)
              break optionCheck;
          }
          i = UnitRegistry.currentScreen;
          j = 58;
        }
        if (keyB >= '\0') {
          if (i == j) {
            vector.addElement(new Label((new StringBuffer(String.valueOf(Strings.optionTexts[0]))).append(Strings.onOff(Console.enabled, (short)g3A1, (char)g3B1, g3C1)).toString(), 14, this));
            if (keyB > '\0')
              break optionCheck;
          }
          i = UnitRegistry.currentScreen;
          if (keyB <= '\0')
            break screenCheck;
          j = 33;
        }
        if (i == j)
          vector.addElement(new Label(decodeString(817745730 - 22958, -817745730 - -21621, (int)l), 15, this));
      }
      // The entry count decides below whether the command 17 label is added.
      i = entries.size();
    }
    if (keyB >= '\0') {
      if (i > 0)
        vector.addElement(new Label(decodeString(817745730 - 22931, 817745730 - 32632, (int)l), 17, this));
      i = UnitRegistry.currentScreen;
    }
    unitMenu: {
      // On screen 25 the unit list is skipped; otherwise an empty or, with positive keyA, null
      // list adds no unit labels.
      if (i != 25) {
        Vector units = unitList;
        if (keyA > 0) {
          if (units == null)
            break unitMenu;
          units = unitList;
        }
        int size = units.size();
        if (keyB >= '\0') {
          if (size <= 0)
            break unitMenu;
          vector.addElement(new Label(decodeString(817745730 - 22938, -817745730 - -21843, (int)l), 4, this));
          size = unitList.size();
        }
        // Icon ids are kept at the same index as their unit labels so ScrollMenu.iconIds lines up
        // with the list.
        arrayOfShort = new short[size];
        int index = 0;
        int step;
        if (keyC < '\0') {
          step = 0;
        } else {
          step = 1;
        }
        while (true) {
          if (step != 0) {
            if (index >= unitList.size())
              break;
            step = 0;
          } else {
            Entry unit = (Entry)unitList.elementAt(index);
            arrayOfShort[index] = (short)unit.iconId;
            vector.addElement(new Label(unit.name, 2, index));
            index++;
            step = 1;
          }
        }
      }
    }
    // These two labels and the back button close every version of the menu.
    vector.addElement(new Label(decodeString(817745730 - 22972, -817745730 - -29144, (int)l), new ToggleAction((short)g2A1, (short)g2B1, g2C1)));
    vector.addElement(new Label(decodeString(817745730 - 22969, 817745730 - (char) -26427, (int)l), 9, this));
    vector.addElement(this.backButton);
    ScrollMenu scrollMenu = ScrollMenu.getInstance();
    ScrollMenu menu = scrollMenu;
    // With a nonzero keyC the menu is shown and gets the icon array; without unit icons it
    // returns, and otherwise the menu is widened by one item height.
    if (keyC > '\0') {
      menu.showMenu(vector, 0);
      ScrollMenu.iconIds = arrayOfShort;
      if (arrayOfShort == null)
        return;
    }
    menu.width += scrollMenu.itemHeight;
  }

  public static void setPlayerState(byte state) {
    long l = 0x6502F788618CL ^ 0x3AEA234E5721L;
    int i = (int)(l >>> 32L);
    long l1 = l << 32L;
    int j = (int)(l1 >>> 48L);
    long l2 = l1 << 16L;
    int k = (int)(l2 >>> 48L);
    // The player's state is set locally first, then scheduled with the same value.
    GameMidlet.player.setState(state);
    Scheduler.getInstance().schedule(i, (short)j, state, (short)k);
  }

  public static void setSpeed(int speed) {
    long l = 0x6B71ADBCA552L ^ 0x3499797A93FFL;
    int i = (int)(l >>> 32L);
    long l1 = l << 32L;
    int j = (int)(l1 >>> 48L);
    long l2 = l1 << 16L;
    int k = (int)(l2 >>> 48L);
    GameMidlet.player.expression = (short)speed;
    // Both expression fields get the new value and the animation restarts from frame 0.
    GameMidlet.player.lastExpression = (short)GameMidlet.player.expression;
    (GameMidlet.player).frameIndex = 0;
    // The value is scheduled with 100 added, keeping it apart from the plain states scheduled by
    // setPlayerState.
    Scheduler.getInstance().schedule(i, (short)j, speed + 100, (short)k);
  }

  public static void setUnitSpeed(int unitId, byte state) {
    Character character;
    if ((character = UnitRegistry.findUnit(unitId)) != null)
      if (state >= 100) {
        character.expression = (short)(state - 100);
        character.lastExpression = (short)character.expression;
        character.frameIndex = 0;
      } else {
        character.setState(state);
      }
  }

  protected final void buildTabs() {
    long l = 0x439D68277E2DL ^ 0x1A76BF40257DL;
    int i = (int)(l >>> 48L);
    long l1 = l << 16L;
    int j = (int)(l1 >>> 48L);
    long l2 = l1 << 16L;
    int k = (int)(l2 >>> 32L);
    Vector vector = new Vector<Label>();
    // Builds four tab buttons, each with a TabAction for its index and an id from 7 to 10.
    for (int tab = 0; tab < 4; tab++)
      vector.addElement((GridMenu.getInstance()).newItemButton(Strings2.tabLabels[tab], new TabAction(this, tab), tab + 7));
    GridMenu.getInstance();
    GridMenu.getInstance().layoutItems((char)i, vector, (short)j, k);
  }
}
