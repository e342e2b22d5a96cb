/*
 * Applies unit, target and item updates, and fills the shared BattleView with tabs, rows and
 * commands for storage, equipment, unit details and skills. Most methods pack their split key
 * arguments into one long and XOR it with fixed constants, then slice the result into the small
 * values passed to setTabs, open, playEffect and updateLabel. Menu builders (buildMenuCommand,
 * buildItemEntries, copyUnit, wrapHandler) produce the vectors and labels that refreshBattleView,
 * applyUnitUpdate and showHandlerMenu install. State is shared through the static fields and
 * through GameMidlet.player, GameMidlet.storageItems, GameMidlet.attributes and
 * Game.currentScreen. The view-filling methods do nothing while GridMenu.instance is the current
 * screen, and call open only when the view is not already the current screen.
 */
package game;

import game.main.GameMidlet;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game3 extends BaseScreen3 implements PacketListener
{
  public static Vector effects2;
  public static byte mode;
  public static Vector unitList;
  /**
   * Frame image for health bars; drawHealthBar takes its width minus 4 * Scale.factor as the full
   * bar width.
   */
  public static Image background2;
  /**
   * Read by applyUnitUpdate, which clears it when it builds the detail rows.
   */
  public static boolean detailPending;
  /**
   * Written at the end of applyUpdate from the lowest bit of the resolved owner id.
   */
  public static boolean paused2;
  public static int score;
  public static short[] heights;
  private int cooldown = 60;
  public static Character activeUnit;
  public static int timer;

  /**
   * Finds the unit by id and, if it exists, changes its target code, its marker or its pending
   * items from the record of code, then refreshes views when the unit is the player. Nothing
   * happens for an unknown unit id.
   */
  public static void applyUpdate(short keyHigh, int keyMid, char keyLow, int unitId, short code) {
    // The packed key arguments yield the keys passed on to the effect and view calls.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // The top 16 bits of this derived long become the effect tag and the lower 48 bits the effect
    // key for playEffect.
    long effectBits = key ^ 0x626e331ff62cL;
    int effectTag = (int) (effectBits >>> 48);
    long effectKey = effectBits << 16 >>> 16;
    // The refresh values are sliced as bits 32 to 63, 16 to 31 and 0 to 15 of the derived long.
    long refreshBits = key ^ 0x77869439ebc2L;
    int refreshA = (int) (refreshBits >>> 32);
    int refreshB = (int) (refreshBits << 32 >>> 48);
    int refreshC = (int) (refreshBits << 48 >>> 48);
    Character unit;
    if ((unit = UnitRegistry.findUnit(unitId)) != null) {
      // linkCode starts as the slot of the record for code and is tested against -1 first; in the
      // targeting branch it is replaced by the unit's last target so the same test then asks
      // whether code is already the target.
      short linkCode = GameDataLoader.getRecord(code).slot;
      short expected = -1;
      int ownerId;
      resolved: {
        updated: {
          replaceItem: {
            assignTarget: {
              // Example with keyMid and keyHigh positive: record slot -1, lastTargetCode 7, code 7
              // matches, so the marker is removed and the target reset to -1, a toggle off; with
              // lastTargetCode 5 the test fails and setTargetCode(7) and the effect run instead.
              if (keyMid > 0) {
                if (linkCode != expected) {
                  break replaceItem;
                }
                if (keyHigh < 0) {
                  break assignTarget;
                }
                linkCode = unit.lastTargetCode;
                expected = code;
              }
              // ownerId takes the unit's id here; later steps decide whether it survives to the
              // paused2 test.
              if (linkCode == expected) {
                ownerId = unit.id;
                if (keyLow < '\0') {
                  break resolved;
                }
                UnitMarker marker;
                if ((marker = UnitRegistry.findMarker(ownerId)) == null) {
                  break updated;
                }
                // Both the marker and the stored target code are cleared together so the unit no
                // longer refers to a removed marker.
                UnitRegistry.markers.removeElement(marker);
                unit.lastTargetCode = -1;
                if (keyMid > 0) {
                  break updated;
                }
              }
            }
            // Reached when the code is a new target; the effect plays on this unit's id.
            unit.setTargetCode(code);
            EffectManager.getInstance().playEffect((char) effectTag, effectKey, unit.id);
            if (keyLow >= '\0') {
              break updated;
            }
          }
          Item3 existing;
          // A pending item with the same code is removed first; with keyLow above zero the update
          // ends there, so a repeat request removes the item instead of adding a second copy.
          if ((existing = GameDataLoader.findLinkById(unit.pending, code)) != null) {
            unit.pending.removeElement(existing);
            if (keyLow > '\0') {
              break updated;
            }
          }
          Item3 item = new Item3(code);
          SpriteObject sprite = GameDataLoader.getRecord(item.itemId);
          store: {
            // An item whose record is missing is not stored, but the pending list is still sorted
            // below.
            if (keyHigh >= 0 && sprite == null) {
              break store;
            }
            // kind starts as the record's kind; a kind of -2 keeps the item out of the list,
            // otherwise the record's slot is used for the same-slot search.
            short kind = sprite.kind;
            if (keyLow >= '\0') {
              if (kind == -2) {
                break store;
              }
              kind = sprite.slot;
            }
            // An item of the same slot is replaced by the new one.
            Item3 sameSlot;
            if ((sameSlot = GameDataLoader.findLinkByType(kind, unit.pending)) != null) {
              unit.pending.removeElement(sameSlot);
            }
            unit.pending.addElement(item);
          }
          // Sorting runs after any removal or addition so the pending vector stays ordered for the
          // menus built from it.
          unit.sortItems();
        }
        // Every path out of the updated block resets ownerId to the requested unit id.
        ownerId = unitId;
      }
      // For the player the battle view is refreshed if showing, the cached storage list is set to
      // null and the game is invalidated; ownerId then becomes 0, so paused2 ends false on this
      // path.
      if (keyHigh >= 0) {
        if (ownerId == GameMidlet.player.id) {
          if (Game.currentScreen == BattleView.getInstance()) {
            BattleView.getInstance().refresh(refreshA, refreshB, refreshC);
          }
          GameMidlet.storageItems = null;
          Game.invalidate();
        }
        ownerId = 0;
      }
      paused2 = (ownerId & 1) != 0;
    }
  }

  /**
   * Builds a select label whose handler is a PendingItemFilter over the list, slot and offset;
   * when wrapped, that label is nested inside a confirm label through a CommandWrapper.
   */
  public final Label buildMenuCommand(Vector items, int slot, int offset, boolean wrapped) {
    PendingItemFilter filter = new PendingItemFilter(this, items, slot, offset);
    Label command = new Label(Strings2.selectLabel, filter);
    if (wrapped) {
      command = new Label(Strings2.confirmLabel, new CommandWrapper(command));
    }

    return command;
  }

  protected final void refreshBattleView(int keyHigh, int keyLow) {
    // keyHigh fills the upper 32 bits and keyLow the lower 32 bits; each constant below derives
    // one group of three sliced arguments.
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    long storageBits = key ^ 0x3298dc3e7339L;
    int storageA = (int) (storageBits >>> 32);
    int storageB = (int) (storageBits << 32 >>> 48);
    int storageC = (int) (storageBits << 48 >>> 48);
    long openBits = key ^ 0x761689bf1578L;
    int openA = (int) (openBits >>> 32);
    int openB = (int) (openBits << 32 >>> 48);
    int openC = (int) (openBits << 48 >>> 48);
    long copyBits = key ^ 0x72d6d8604b4dL;
    int copyA = (int) (copyBits >>> 32);
    int copyB = (int) (copyBits << 32 >>> 48);
    int copyC = (int) (copyBits << 48 >>> 48);
    long tabBits = key ^ 0x6c3876c4b17fL;
    int tabA = (int) (tabBits >>> 48);
    int tabB = (int) (tabBits << 16 >>> 32);
    int tabC = (int) (tabBits << 48 >>> 48);
    Character player = GameMidlet.player;
    // Nothing is rebuilt while the grid menu is the current screen.
    if (Game.currentScreen != GridMenu.instance) {
      BattleView.getInstance().dirty = true;
      // Two tabs: storage entries built from GameMidlet.storageItems with list mode 1, and
      // equipment entries built from a copy of the player.
      BattleView.getInstance().setTabs((char) tabA, new String[]{Strings2.storageTitle, Strings2.equipmentTitle}, tabB,
          new Vector[]{this.buildItemEntries(storageA, (char) storageB, storageC, GameMidlet.storageItems, player.id, 1),
              this.copyUnit(copyA, copyB, player, copyC)}, null, tabC);
      // The second command selects from the player's pending items with slot 0 and no confirm
      // step.
      BattleView.getInstance().commands[1] = this.buildMenuCommand(player.pending, 0, 0, false);
      BattleView view = BattleView.getInstance();
      Label storageCommand = this.buildMenuCommand(GameMidlet.storageItems, 1, 0, true);
      // With keyLow zero or below, the confirm-wrapped storage command takes the first command
      // slot and opening is skipped if the view already shows; with keyLow above zero the view is
      // opened without setting that slot.
      if (keyLow <= 0) {
        view.commands[0] = storageCommand;
        if (Game.currentScreen == BattleView.getInstance()) {
          return;
        }
        view = BattleView.getInstance();
      }
      view.open(openA, (char) openB, (short) openC);
    }
  }

  /**
   * Builds a stripped copy of a unit and returns its item list as menu entries; keyHigh fills the
   * upper 32 bits of the key, keyMid bits 16 to 31 and keyLow bits 0 to 15.
   */
  public final Vector copyUnit(int keyHigh, int keyMid, Character source, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long entryBits = key ^ 0x404e045e3874L;
    int entryA = (int) (entryBits >>> 32);
    int entryB = (int) (entryBits << 32 >>> 48);
    int entryC = (int) (entryBits << 48 >>> 48);
    long labelBits = key ^ 0x60205e5f7d34L;
    int labelA = (int) (labelBits >>> 32);
    int labelB = (int) (labelBits << 32 >>> 48);
    int labelC = (int) (labelBits << 48 >>> 48);
    Character copy;
    (copy = new Character(key ^ 0x67749d69bb0cL)).x = source.x;
    copy.updateLabel(labelA, (char) labelB, source.stats[0], (char) labelC);
    copy.id = source.id;
    copy.lastTargetCode = source.lastTargetCode;
    copy.reserve = source.reserve;

    // The loop only reads source.pending; after its last element, with keyHigh above zero, the
    // copy gains an item for its last target and its entries are returned with list mode 0.
    for (int index = 0; ; index++) {
      Object element;
      if (index >= source.pending.size()) {
        element = copy;
        if (keyHigh > 0) {
          if (copy.lastTargetCode != -1) {
            Item3 target;
            (target = new Item3(copy.lastTargetCode)).value = (byte) (100 - copy.reserve);
            copy.pending.addElement(target);
          }
          new Vector();
          return this.buildItemEntries(entryA, (char) entryB, entryC, copy.pending, copy.id, 0);
        }
      } else {
        element = source.pending.elementAt(index);
      }
      Item3 item;
      SpriteObject sprite = GameDataLoader.getRecord((item = (Item3) element).itemId);
      filter: {
        // Items whose record cannot be found are skipped when keyLow is not negative.
        if (keyLow >= 0 && sprite == null) {
          break filter;
        }
        // Items of slot 30 and 40 are left out of the copy.
        byte slot = sprite.slot;
        int excluded = 30;
        if (keyHigh > 0) {
          if (slot == excluded) {
            break filter;
          }
          slot = sprite.slot;
          excluded = 40;
        }
        if (slot != excluded) {
          copy.addItem(item);
        }
      }
    }
  }

  /**
   * Returns one MenuEntry per item, each holding an ItemAction with the item, owner id, list mode
   * and index; the label depends on the owner, the record's slot and the list mode.
   */
  public final Vector buildItemEntries(int keyHigh, char keyMid, int keyLow, Vector items, int ownerId, int listMode) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Vector entries = new Vector();

    for (int index = 0; ; index++) {
      Object element;
      if (index >= items.size()) {
        element = entries;
        // With keyHigh not negative the loop ends once the index passes the last item.
        if (keyHigh >= 0) {
          return (Vector) element;
        }
      } else {
        element = items.elementAt(index);
      }
      Item3 item;
      SpriteObject sprite = GameDataLoader.getRecord((item = (Item3) element).itemId);
      String label = null;
      int state = ownerId;
      labelled: {
        // With keyMid above zero, items of any unit other than the player get a null label; for
        // the player, state becomes 1 when the record's slot passes isValidLevel.
        if (keyMid > '\0') {
          if (state != GameMidlet.player.id) {
            break labelled;
          }
          state = GameDataLoader.isValidLevel((int) sprite.slot) ? 1 : 0;
        }
        // Example with positive keys: a player item with a valid slot and list mode 0 leaves the
        // block with a null label, while list mode 1 reaches the equipped label below.
        if (keyMid > '\0') {
          if (state != 0) {
            state = listMode;
            if (keyHigh > 0) {
              if (state == 0) {
                break labelled;
              }
              state = listMode;
            }
          } else {
            state = listMode;
          }
        }
        // With keyHigh above zero, a state of 1 selects the equipped label; otherwise state is
        // reset to the list mode and compared with 4 next.
        int expected = 1;
        if (keyHigh > 0) {
          if (state == expected) {
            label = Strings2.equippedLabel;
            break labelled;
          }
          state = listMode;
          expected = 4;
        }
        // Example: a player item with an invalid slot in list mode 0 has state 0, not 4, so it
        // gets the locked label; list mode 4 takes the decoded label instead.
        if (keyLow > 0) {
          if (state != expected) {
            label = Strings2.lockedLabel;
          } else {
            state = -1622253390 + -(char) -8227;
            expected = 1622253390 + (char) -26882;
            label = decodeString(state, expected, (int) key);
          }
        } else {
          label = decodeString(state, expected, (int) key);
        }
      }
      entries.addElement(new MenuEntry(label, new ItemAction(item, ownerId, listMode, index), item, index, listMode));
    }
  }

  /**
   * Wraps a handler in a StatsPanel so it can be added as a row in an info tab.
   */
  private Label wrapHandler(Handler2 handler) {
    return new StatsPanel(handler);
  }

  public final void showHandlerMenu(Handler2 handler, short keyHigh, long keyLow) {
    // keyHigh fills the top 16 bits and the low 48 bits of keyLow fill the rest before the two
    // derived groups are sliced.
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    long openBits = key ^ 0x10bb5e7256c5L;
    int openA = (int) (openBits >>> 32);
    int openB = (int) (openBits << 32 >>> 48);
    int openC = (int) (openBits << 48 >>> 48);
    long tabBits = key ^ 0xa95a109f2c2L;
    int tabA = (int) (tabBits >>> 48);
    int tabB = (int) (tabBits << 16 >>> 32);
    int tabC = (int) (tabBits << 48 >>> 48);
    Vector rows;
    (rows = new Vector()).addElement(this.wrapHandler(handler));
    BattleView.getInstance().dirty = true;
    BattleView.getInstance().setTabs((char) tabA, new String[]{Strings2.infoTitle}, tabB, new Vector[1], rows, tabC);
    if (Game.currentScreen != BattleView.getInstance()) {
      BattleView.getInstance().open(openA, (char) openB, (short) openC);
    }
  }

  /**
   * Draws a caption, the bar frame, a filled bar for the percentage and the percentage as text,
   * all scaled by Scale.factor.
   */
  public static void drawHealthBar(char keyHigh, Graphics g, String caption, int x, int y, int percent, int keyMid, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so x is the frame's horizontal centre and y +
    // 2 its top edge.
    g.drawImage(background2, x, y + 2, 17);
    int maxWidth = background2.getWidth() - 4 * Scale.factor;
    int barWidth;
    // The fill width is scaled and capped at the frame width: with maxWidth 60, 50 percent gives
    // 30 and 150 percent gives 90, cut to 60.
    if ((barWidth = percent * maxWidth / 100) > maxWidth) {
      barWidth = maxWidth;
    }
    int hideValue = barWidth;
    if (keyLow > '\0') {
      // A negative percentage would give a negative width, so the fill is held at zero.
      if (hideValue < 0) {
        barWidth = 0;
      }
      Game.textRenderer.drawText(g, caption, x - 32 * Scale.factor, y + 4 * Scale.factor - Scale.height / 2, 1);
      if (keyHigh < '\0') {
        return;
      }
      int barX;
      // Three fills follow: the bar body, a thin strip one scaled pixel high inside it, and a
      // one-pixel end mark at the bar's right edge.
      Theme.fillRect(barX = x - 27 * Scale.factor, y + 4 * Scale.factor - 1, barWidth, 4 * Scale.factor, 47084, g);
      Theme.fillRect(barX, y + 5 * Scale.factor - 1, barWidth, 1 * Scale.factor, 8575990, g);
      Theme.fillRect(barX + barWidth, y + 4 * Scale.factor - 1, 1, 4 * Scale.factor, 13379, g);
      // An empty caption sets hideValue to 1, so the percentage text is drawn only when a caption
      // was drawn.
      hideValue = caption.equals("") ? 1 : 0;
    }
    if (hideValue != 0) {
      return;
    }
    // The number is placed to the right of the frame, shifted by the width of the decoded string
    // measured here.
    Game.textRenderer.drawText(g, String.valueOf(percent),
        x + 29 * Scale.factor + Game.textRenderer.stringWidth(decodeString(-1689099090 + -(char) -27326, 1689099090 + (char) -27687, (int) key)),
        y + 4 * Scale.factor - Scale.height / 2, 1);
  }

  /**
   * Joins the info prefix, a decoded string, the player's formatted level and the info suffix; the
   * level arguments are bits 48 to 63, 32 to 47 and 0 to 31 of the derived long.
   */
  public static String buildInfoText(int keyHigh, char keyMid, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long levelBits = key ^ 0x7fd55a2f672aL;
    return new StringBuffer(String.valueOf(Strings2.infoPrefix)).append(decodeString(603839490 - 14069, -603839490 - -2255, (int) key))
        .append(Game.formatLevel((short) (int) (levelBits >>> 48), GameMidlet.player.stats[0], (short) (int) (levelBits << 16 >>> 48),
            (int) (levelBits << 32 >>> 32))).append(Strings2.infoSuffix).toString();
  }

  /**
   * Pops up the signed change 40 pixels above the player; 12 to 15 shows "+3", 15 to 12 shows
   * "-3", and equal values show nothing.
   */
  private static void showDelta(int oldValue, int newValue) {
    if (oldValue != newValue) {
      Game.showPopup((newValue - oldValue > 0 ? "+" : "") + (newValue - oldValue), GameMidlet.player.posX, GameMidlet.player.posY - 40, 0, -1);
    }
  }

  public final void applyUnitUpdate(int unitId, short keyHigh, Handler2 attributes, int keyMid, Character other, String detailTitle,
      short detailValue, byte detailType, byte detailMode, String detailNote, short commandCode, char keyLow, String commandLabel) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long openBits = key ^ 0x6ed1760bdd32L;
    int openA = (int) (openBits >>> 32);
    int openB = (int) (openBits << 32 >>> 48);
    int openC = (int) (openBits << 48 >>> 48);
    long statsBits = key ^ 0x3a47195866c8L;
    long statsKey = statsBits >>> 16;
    int statsTag = (int) (statsBits << 48 >>> 48);
    long copyBits = key ^ 0x6a1127d48307L;
    int copyA = (int) (copyBits >>> 32);
    int copyB = (int) (copyBits << 32 >>> 48);
    int copyC = (int) (copyBits << 48 >>> 48);
    long tabBits = key ^ 0x74ff89707935L;
    int tabA = (int) (tabBits >>> 48);
    int tabB = (int) (tabBits << 16 >>> 32);
    int tabC = (int) (tabBits << 48 >>> 48);
    // For the player the six deltas are computed against the old attributes before they are
    // replaced, so this order must stay.
    if (unitId == GameMidlet.player.id) {
      showDelta(GameMidlet.attributes.strength, attributes.strength);
      showDelta(GameMidlet.attributes.agility, attributes.agility);
      showDelta(GameMidlet.attributes.vitality, attributes.vitality);
      showDelta(GameMidlet.attributes.intellect, attributes.intellect);
      showDelta(GameMidlet.attributes.attack, attributes.attack);
      showDelta(GameMidlet.attributes.defense, attributes.defense);
      GameMidlet.attributes = attributes;
    }

    Game.invalidate();
    Character unit;
    if ((unit = UnitRegistry.findUnit(unitId)) != null) {
      // The details are shown only once per request.
      int detailState = detailPending ? 1 : 0;
      if (keyLow >= '\0') {
        if (detailState == 0) {
          return;
        }
        detailPending = false;
        // The detail mode passed on to the details row replaces the pending flag once the flag has
        // been consumed.
        detailState = detailMode;
      }

      Vector copiedItems = new Vector();
      // The player's own item list stays empty; other units get a copied, filtered list for the
      // skills tab.
      if (unit.id != GameMidlet.player.id) {
        copiedItems = this.copyUnit(copyA, copyB, unit, copyC);
      }

      Vector rows = new Vector();
      String statsText = new StringBuffer(String.valueOf(Strings2.infoPrefix))
          .append(decodeString(-1127857350 - -(char) -1926, 1127726280 + (char) -2644, (int) key))
          .append(Game.formatStats(statsKey, (char) statsTag, GameMidlet.player.stats[0], GameMidlet.player.stats[2], GameMidlet.player.lastStat))
          .toString();
      Entry statsEntry = new Entry(statsText, Game.textRenderer.stringWidth(statsText));
      UnitMarker marker = UnitRegistry.findMarker(unit.id);
      UnitHeader header = new UnitHeader(unit, marker, statsEntry);
      // The unit's menu index is reset so its header starts at the first entry.
      unit.menuIndex = 0;
      rows.addElement(header);
      Actor viewer = other;
      // With keyMid not negative and a second unit given, that unit takes this unit's second icon
      // and a details row compares the two; the player then becomes the viewer.
      if (keyMid >= 0) {
        if (viewer != null) {
          other.secondIcon = unit.secondIcon;
          rows.addElement(new DetailsScreen("", detailTitle, unit, other, detailValue, detailType, (byte) detailState, detailNote));
        }
        viewer = GameMidlet.player;
      }

      // The attribute panel is added only when the viewer is not the unit being shown.
      if (viewer.id != unit.id) {
        rows.addElement(this.wrapHandler(attributes));
      }

      if (Game.currentScreen != GridMenu.instance) {
        BattleView.getInstance().dirty = true;
        Actor shown = GameMidlet.player;
        BaseScreen3 screen;
        tabs: {
          // Tab choice: player with another unit gives info and compare tabs with a RemoteCommand,
          // player alone gives one info tab, another unit with a compare partner gives four tabs
          // with a TargetCommand, and otherwise three tabs.
          if (keyHigh >= 0) {
            if (shown.id == unit.id) {
              if (other != null) {
                screen = BattleView.getInstance();
                if (keyHigh >= 0) {
                  ((BattleView) screen).setTabs((char) tabA, new String[]{Strings2.infoTitle, Strings2.compareTitle}, tabB, new Vector[2], rows, tabC);
                  if (commandCode != -1) {
                    BattleView.getInstance().commands[1] = new Label(commandLabel, new RemoteCommand(commandCode));
                  }
                  screen = Game.currentScreen;
                }
                break tabs;
              }
              BattleView.getInstance().setTabs((char) tabA, new String[]{Strings2.infoTitle}, tabB, new Vector[1], rows, tabC);
              if (keyLow > '\0') {
                screen = Game.currentScreen;
                break tabs;
              }
            }
            shown = other;
          }
          if (shown != null) {
            screen = BattleView.getInstance();
            Vector[] lists = new Vector[4];
            // The copied item list fills the last tab in the four-tab layout, and in the three-tab
            // layout below.
            lists[3] = copiedItems;
            if (keyLow >= '\0') {
              ((BattleView) screen).setTabs((char) tabA,
                  new String[]{Strings2.infoTitle, Strings2.compareTitle, Strings2.skillsTitle, Strings2.infoTitle}, tabB, lists, rows, tabC);
              if (commandCode != -1) {
                BattleView.getInstance().commands[1] = new Label(commandLabel, new TargetCommand(commandCode));
              }
              screen = Game.currentScreen;
            }
          } else {
            Vector[] lists = new Vector[3];
            lists[2] = copiedItems;
            BattleView.getInstance().setTabs((char) tabA, new String[]{Strings2.infoTitle, Strings2.skillsTitle, Strings2.infoTitle}, tabB, lists,
                rows, tabC);
            screen = Game.currentScreen;
          }
        }

        // screen holds the current screen after setTabs, so the view is opened only when it is not
        // already showing.
        if (screen != BattleView.getInstance()) {
          BattleView.getInstance().open(openA, (char) openB, (short) openC);
        }
      }
    }

  }

  /**
   * Lists every loaded entry whose category matches, as use entries in a single tab titled with
   * the given title.
   */
  public final void rebuildSkillList(short keyHigh, String title, int category, char keyMid, int keyLow) {
    // keyHigh fills bits 48 to 63, keyMid bits 32 to 47 and keyLow bits 0 to 31.
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long openBits = key ^ 0x1b05cccd3563L;
    int openA = (int) (openBits >>> 32);
    int openB = (int) (openBits << 32 >>> 48);
    int openC = (int) (openBits << 48 >>> 48);
    long tabBits = key ^ 0x12b33b69164L;
    int tabA = (int) (tabBits >>> 48);
    int tabB = (int) (tabBits << 16 >>> 32);
    int tabC = (int) (tabBits << 48 >>> 48);
    Vector matching = new Vector();

    for (int index = 0; ; index++) {
      Object element;
      if (index >= GameDataLoader.entries.size()) {
        element = new Vector();
        if (keyHigh >= 0) {
          Vector rows = (Vector) element;
          for (int position = 0; ; position++) {
            Object current;
            if (position >= matching.size()) {
              // Here the view is opened before its tab is set, the reverse of the other
              // view-filling methods.
              BattleView.getInstance().open(openA, (char) openB, (short) openC);
              current = BattleView.getInstance();
              if (keyHigh >= 0) {
                ((BattleView) current).setTabs((char) tabA, new String[]{title}, tabB, new Vector[]{rows}, null, tabC);
                return;
              }
            } else {
              current = matching.elementAt(position);
            }
            EntryRecord skill = (EntryRecord) current;
            // Each row keeps its position in the matching list and a callback bound to this screen
            // and the skill.
            rows.addElement(new SelectionEntry(Strings2.useLabel, new SelectionCallback(this, skill), skill, position));
          }
        }
      } else {
        element = GameDataLoader.entries.elementAt(index);
      }
      EntryRecord record;
      if ((record = (EntryRecord) element).category == category) {
        matching.addElement(record);
      }
    }
  }

  /**
   * Uses a fixed key; marks a skill as pending on the battle view and, when the skill exists,
   * plays the effect for category 5 and updates the player's label with the target.
   */
  public static void triggerSkill(short skillId, int target) {
    long key = 65048571674764L;
    long effectBits = key ^ 0xb0d20126679L;
    int effectTag = (int) (effectBits >>> 48);
    long effectKey = effectBits << 16 >>> 16;
    long labelBits = key ^ 0x21bd77b1402eL;
    int labelA = (int) (labelBits >>> 32);
    int labelB = (int) (labelBits << 32 >>> 48);
    int labelC = (int) (labelBits << 48 >>> 48);
    Game.invalidate();
    // The pending flag is set even when no skill with this id is found.
    BattleView.skillPending = true;
    EntryRecord skill;
    if ((skill = EntryRecord.find(GameDataLoader.entries, skillId)) != null) {
      if (skill.category == 5) {
        EffectManager.getInstance().playEffect((char) effectTag, effectKey, GameMidlet.player.id);
      }

      GameMidlet.player.updateLabel(labelA, (char) labelB, target, (char) labelC);
    }

  }
}
