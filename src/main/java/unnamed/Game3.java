/*
 * Builds the item, stats and text-entry dialogs shown on the Engine screen, draws a progress bar,
 * and applies entry changes to actors' item lists and map slots. Many methods pack their integer
 * arguments into one long, XOR it with fixed constants and slice the result into 16-, 32- or
 * 48-bit fields that become key arguments to Engine.openTabs, Engine.show, Commands.sendUpdate and
 * decodeString. Item data flows from Actor.items vectors of EntryRef, resolved to entities through
 * SaveManager.getEntity, into buildEntries, which turns them into Choice rows for openTabs.
 * Dialogs open their tabs before showing the Engine, except the entry list, which shows first. The
 * static confirmed and paused flags carry state between calls.
 */
package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * Static fields hold UI state shared across calls; an instance is needed only as the owner handed
 * to ItemFilter through buildMenuItem and to FrameAction in showEntryList.
 */
public final class Game3 extends BaseScreen4 implements Listener {
  public static byte currentScreen;
  /**
   * Track image drawn first by drawProgressBar; its width less four scale units is the full fill
   * length, so it must be loaded before any bar is drawn.
   */
  public static Image barImage;
  public static Vector items;
  public static int count;
  public static Vector unitList;
  /**
   * Set at the end of updateEntryItems from the low bit of its resolved result; it ends false
   * whenever mode is non-negative, because result is zeroed first.
   */
  public static boolean paused;
  /**
   * One-shot flag read and cleared by showResult, which returns without opening anything while it
   * is false.
   */
  public static boolean confirmed;
  private int countdownMax = 60;
  public static short[] coords;
  public static Actor localPlayer;
  public static int cursorIndex;

  /**
   * Applies or removes one entry on an actor. Entities of type -1 act on the actor's map slot: if
   * mapId already equals entryKey the marker is removed and mapId reset, otherwise applyEntry runs
   * and an update command is sent. Other entities go to the items vector, where an existing entry
   * with the same key is removed first; with flag above zero that removal is final, so a positive
   * flag toggles. The labelled blocks route these cases; the notes below assume step above zero
   * and non-negative mode.
   */
  public static void updateEntryItems(short mode, int step, char flag, int actorId, short entryKey) {
    // the call keys are packed from the arguments
    long packed = (long) mode << 48 | (long) step << 32 >>> 16 | (long) flag << 48 >>> 48;
    // Each key is the packed arguments XORed with a fixed constant; the command key is split into
    // a 16-bit char code and a 48-bit long for sendUpdate, the update key into 32-, 16- and 16-bit
    // parts for refreshView.
    long commandKey = packed ^ 0x626e331ff62cL;
    int commandKeyHigh = (int) (commandKey >>> 48);
    long commandKeyLow = commandKey << 16 >>> 16;
    long updateKey = packed ^ 0x77869439ebc2L;
    int updateKeyHigh = (int) (updateKey >>> 32);
    int updateKeyMid = (int) (updateKey << 32 >>> 48);
    int updateKeyLow = (int) (updateKey << 48 >>> 48);
    Actor actor;
    // An unknown actor id makes the call a no-op, leaving items, markers and paused untouched.
    if ((actor = Level.findActor(actorId)) != null) {
      short entryType = SaveManager.getEntity(entryKey).type;
      short expected = -1;
      int result;
      resolved: {
        updated: {
          replace: {
            Actor target;
            apply: {
              if (step > 0) {
                // A type other than -1 breaks out to the items handling after the replace block; a
                // type of -1 falls through and compares the actor's current mapId with entryKey
                // instead.
                if (entryType != expected) {
                  break replace;
                }
                target = actor;
                if (mode < 0) {
                  break apply;
                }
                entryType = target.mapId;
                expected = entryKey;
              }
              // Example: mapId 12 with entryKey 12 means the actor is already on that entry, so
              // this branch undoes it; entryKey 9 skips it and applies entry 9 at the apply step.
              if (entryType == expected) {
                result = actor.id;
                if (flag < '\0') {
                  break resolved;
                }
                Marker marker;
                if ((marker = Level.findMarker(result)) == null) {
                  break updated;
                }
                // Dropping the marker and resetting mapId to -1 undoes the map entry; when no
                // marker exists for the actor id, mapId keeps its value.
                Level.markers.removeElement(marker);
                actor.mapId = -1;
                if (step > 0) {
                  break updated;
                }
              }
              target = actor;
            }
            // After applyEntry the change is reported through Commands with the actor's id, and a
            // non-negative flag then skips the items handling.
            target.applyEntry(entryKey);
            Commands.getInstance().sendUpdate((char) commandKeyHigh, commandKeyLow, actor.id);
            if (flag >= '\0') {
              break updated;
            }
          }
          EntryRef existing;
          // The same key is removed first so the actor never holds it twice; with flag above zero
          // the method stops here, so two calls with the same key add and then remove it.
          if ((existing = SaveManager.findEntry(actor.items, entryKey)) != null) {
            actor.items.removeElement(existing);
            if (flag > '\0') {
              break updated;
            }
          }
          EntryRef entry = new EntryRef(entryKey);
          Actor owner = actor;
          DrawableObject entity = SaveManager.getEntity(entry.key);
          DrawableObject entityRef = entity;
          add: {
            // A missing entity skips adding, leaving any old entry with that key removed.
            if (mode >= 0) {
              if (entity == null) {
                break add;
              }
              entity = entityRef;
            }
            short slot = entity.slot;
            if (flag >= '\0') {
              // Entities whose slot is -2 are not added back; for the rest the replacement search
              // below uses the entity type, not the slot.
              if (slot == -2) {
                break add;
              }
              slot = entityRef.type;
            }
            // an entry of the same kind is replaced
            EntryRef replaced;
            if ((replaced = SaveManager.findEntryOfType(slot, owner.items)) != null) {
              owner.items.removeElement(replaced);
            }
            owner.items.addElement(entry);
          }
          // Reached only through the add block, including when adding was skipped; the toggle-off
          // and map-entry paths break past it and do not re-sort.
          actor.sortItems();
        }
        result = actorId;
      }
      // For the local player the open Engine view is refreshed, GameMidlet.selectedItems is
      // cleared and the canvas redrawn; result is then zeroed so paused ends false.
      if (mode >= 0) {
        if (result == GameMidlet.player.id) {
          if (GameCanvas.activeScreen == Engine.getInstance()) {
            Engine.getInstance().refreshView(updateKeyHigh, updateKeyMid, updateKeyLow);
          }
          GameMidlet.selectedItems = null;
          GameCanvas.refresh();
        }
        result = 0;
      }
      // With a negative mode the low bit of the id decides: actorId 7 gives paused true, 8 gives
      // false.
      paused = (result & 1) != 0;
    }
  }

  /**
   * The filter item wraps an ItemFilter over the given entries; with groupMode it is nested one
   * level down as the command of a groupLabel item through DelayedCommand.
   */
  public final MenuItem buildMenuItem(Vector itemEntries, int filterType, int filterExtra, boolean groupMode) {
    MenuItem menuItem = new MenuItem(Strings2.itemsLabel, new ItemFilter(this, itemEntries, filterType, filterExtra));

    if (groupMode) {
      return new MenuItem(Strings2.groupLabel, new DelayedCommand(menuItem));
    }

    return menuItem;
  }

  /**
   * Opens a two-tab dialog unless ItemMenu is the active screen: the first tab lists
   * GameMidlet.selectedItems through buildEntries with mode 1, the second the filtered copy of the
   * player's items from copyItemList. Button 1 becomes an item filter over the player's items.
   */
  protected final void showDialog(int keyHigh, int keyLow) {
    long packed = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    long entriesKey = packed ^ 0x3298dc3e7339L;
    int entriesKeyHigh = (int) (entriesKey >>> 32);
    int entriesKeyMid = (int) (entriesKey << 32 >>> 48);
    int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
    long showKey = packed ^ 0x761689bf1578L;
    int showKeyHigh = (int) (showKey >>> 32);
    int showKeyMid = (int) (showKey << 32 >>> 48);
    int showKeyLow = (int) (showKey << 48 >>> 48);
    long copyKey = packed ^ 0x72d6d8604b4dL;
    int copyKeyHigh = (int) (copyKey >>> 32);
    int copyKeyMid = (int) (copyKey << 32 >>> 48);
    int copyKeyLow = (int) (copyKey << 48 >>> 48);
    long tabsKey = packed ^ 0x6c3876c4b17fL;
    int tabsKeyHigh = (int) (tabsKey >>> 48);
    int tabsKeyMid = (int) (tabsKey << 16 >>> 32);
    int tabsKeyLow = (int) (tabsKey << 48 >>> 48);
    Actor player = GameMidlet.player;
    if (GameCanvas.activeScreen != ItemMenu.instance) {
      Engine.getInstance().modal = true;
      Engine.getInstance().openTabs((char) tabsKeyHigh, new String[] {Strings2.ownItemsTitle, Strings2.otherItemsTitle}, tabsKeyMid,
          new Vector[] {buildEntries(entriesKeyHigh, (char) entriesKeyMid, entriesKeyLow, GameMidlet.selectedItems, player.id, 1),
              copyItemList(copyKeyHigh, copyKeyMid, player, copyKeyLow)}, null, tabsKeyLow);
      Engine engine = Engine.getInstance();
      MenuItem ownItem = buildMenuItem(player.items, 0, 0, false);
      engine.buttons[1] = ownItem;
      Engine target = Engine.getInstance();
      MenuItem groupedItem = buildMenuItem(GameMidlet.selectedItems, 1, 0, true);
      // With keyLow at most zero, button 0 becomes the grouped filter over selectedItems and show
      // is skipped when the Engine is already active; with a positive keyLow button 0 keeps its
      // earlier item and show always runs.
      if (keyLow <= 0) {
        target.buttons[0] = groupedItem;
        if (GameCanvas.activeScreen == Engine.getInstance()) {
          return;
        }
        target = Engine.getInstance();
      }
      target.show(showKeyHigh, (char) showKeyMid, (short) showKeyLow);
    }
  }

  /**
   * Makes a new Actor carrying the source's x, a label from its first value, id, mapId and speed,
   * copies into it the source items whose entity passes the type filter, and returns the choices
   * buildEntries makes from the copy with mode 0.
   */
  public final Vector copyItemList(int keyHigh, int keyMid, Actor source, int keyLow) {
    long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long entriesKey = packed ^ 0x404e045e3874L;
    int entriesKeyHigh = (int) (entriesKey >>> 32);
    int entriesKeyMid = (int) (entriesKey << 32 >>> 48);
    int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
    long labelKey = packed ^ 0x60205e5f7d34L;
    int labelKeyHigh = (int) (labelKey >>> 32);
    int labelKeyMid = (int) (labelKey << 32 >>> 48);
    int labelKeyLow = (int) (labelKey << 48 >>> 48);
    Actor copy;
    (copy = new Actor(packed ^ 0x67749d69bb0cL)).x = source.x;
    copy.setLabel(labelKeyHigh, (char) labelKeyMid, source.values[0], (char) labelKeyLow);
    copy.id = source.id;
    copy.mapId = source.mapId;
    copy.speed = source.speed;
    int index = 0;
    // The index is tested first: past the end the copy is finished and returned, otherwise the
    // source item at that index is processed.
    while (true) {
      Object element;
      if (index >= source.items.size()) {
        element = copy;
        if (keyHigh > 0) {
          // A copy placed on a map gets an extra entry for its mapId whose value is 100 minus
          // speed; speed 35 gives 65.
          if (((Actor) element).mapId != -1) {
            EntryRef mapEntry;
            (mapEntry = new EntryRef(copy.mapId)).value = (byte) (100 - copy.speed);
            copy.items.addElement(mapEntry);
          }
          new Vector<>();
          return buildEntries(entriesKeyHigh, (char) entriesKeyMid, entriesKeyLow, copy.items, copy.id, 0);
        }
      } else {
        element = source.items.elementAt(index);
      }
      EntryRef entry;
      DrawableObject entity = SaveManager.getEntity((entry = (EntryRef) element).key);
      DrawableObject entityRef = entity;
      check: {
        // With non-negative keyLow, entries whose entity is missing are skipped.
        if (keyLow >= 0) {
          if (entity == null) {
            break check;
          }
          entity = entityRef;
        }
        byte type = entity.type;
        int excluded = 30;
        // A positive keyHigh excludes entity types 30 and 40, otherwise only type 30; an entry of
        // type 40 is dropped with keyHigh 1 and kept with keyHigh 0.
        if (keyHigh > 0) {
          if (type == excluded) {
            break check;
          }
          type = entityRef.type;
          excluded = 40;
        }
        if (type != excluded) {
          copy.addItem(entry);
        }
      }
      index++;
    }
  }

  /**
   * Turns every EntryRef in entries into a Choice whose ChoiceAction carries the entry, actorId,
   * mode and the entry's position, returning them in source order once the index passes the end
   * and keyHigh is non-negative.
   */
  public final Vector buildEntries(int keyHigh, char flag, int filterMode, Vector entries, int actorId, int mode) {
    long packed = (long) keyHigh << 32 | (long) flag << 48 >>> 32 | (long) filterMode << 48 >>> 48;
    Vector choices = new Vector<>();
    int index = 0;
    while (true) {
      Object element;
      if (index >= entries.size()) {
        element = choices;
        if (keyHigh >= 0) {
          return (Vector) element;
        }
      } else {
        element = entries.elementAt(index);
      }
      EntryRef entry;
      DrawableObject entity = SaveManager.getEntity((entry = (EntryRef) element).key);
      String resourceKey = null;
      int state = actorId;
      resolve: {
        // With a positive flag, entries of an actor other than the local player get a null label;
        // for the player, SaveManager.isMilestone on the entity type is checked.
        if (flag > '\0') {
          if (state != GameMidlet.player.id) {
            break resolve;
          }
          state = SaveManager.isMilestone((int) entity.type) ? 1 : 0;
        }
        // Either branch sets state to mode, except that a milestone entity with mode 0 and a
        // positive keyHigh keeps a null label.
        if (flag > '\0') {
          if (state != 0) {
            state = mode;
            if (keyHigh > 0) {
              if (state == 0) {
                break resolve;
              }
              state = mode;
            }
          } else {
            state = mode;
          }
        }
        int expected = 1;
        // With positive keyHigh, state 1 labels the entry as equipped; otherwise the target to
        // compare against becomes 4.
        if (keyHigh > 0) {
          if (state == expected) {
            resourceKey = Strings2.equippedLabel;
            break resolve;
          }
          state = mode;
          expected = 4;
        }
        // With positive filterMode, a state other than the target gets unavailableLabel and a
        // match a decoded string. Example with keyHigh 1, flag 1 and filterMode 1 for the player:
        // mode 1 gives equippedLabel, mode 4 a decoded string, mode 2 unavailableLabel.
        if (filterMode > 0) {
          if (state != expected) {
            resourceKey = Strings2.unavailableLabel;
          } else {
            state = -1622253390 + -(char) -8227;
            expected = 1622253390 + (char) -26882;
            resourceKey = decodeString(state, expected, (int) packed);
          }
        } else {
          resourceKey = decodeString(state, expected, (int) packed);
        }
      }
      // Every entry yields one Choice, even with a null label, so index matches the entry's
      // position in entries.
      choices.addElement(new Choice(resourceKey, new ChoiceAction(entry, actorId, mode, index), entry, index, mode));
      index++;
    }
  }

  private MenuItem wrapAction(PlayerStats entry) {
    return new StatsPanel(entry);
  }

  /**
   * Opens a single info tab whose row list holds only the stats panel and whose content slot is
   * null, then shows the Engine if it is not already active.
   */
  public final void showWithAction(PlayerStats entry, short primaryKey, long actionKey) {
    long packed = (long) primaryKey << 48 | actionKey << 16 >>> 16;
    long showKey = packed ^ 0x10bb5e7256c5L;
    int showKeyHigh = (int) (showKey >>> 32);
    int showKeyMid = (int) (showKey << 32 >>> 48);
    int showKeyLow = (int) (showKey << 48 >>> 48);
    long tabsKey = packed ^ 0xa95a109f2c2L;
    int tabsKeyHigh = (int) (tabsKey >>> 48);
    int tabsKeyMid = (int) (tabsKey << 16 >>> 32);
    int tabsKeyLow = (int) (tabsKey << 48 >>> 48);
    Vector menuItems;
    (menuItems = new Vector<>()).addElement(wrapAction(entry));
    Engine.getInstance().modal = true;
    Engine.getInstance().openTabs((char) tabsKeyHigh, new String[] {Strings2.infoTitle}, tabsKeyMid, new Vector[1], menuItems, tabsKeyLow);

    if (GameCanvas.activeScreen != Engine.getInstance()) {
      Engine.getInstance().show(showKeyHigh, (char) showKeyMid, (short) showKeyLow);
    }
  }

  /**
   * Draws barImage with anchor 17, Graphics.TOP | Graphics.HCENTER, so mx is the bar's centre. The
   * fill is percent of the image width less 4 * Metrics.scale, capped there: width 60 and scale 1
   * give 56, so 50 percent fills 28 and 150 percent fills 56.
   */
  public static void drawProgressBar(char keyHigh, Graphics gc, String str, int mx, int my, int percent, int keyMid, char keyLow) {
    long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    gc.drawImage(barImage, mx, my + 2, 17);
    int value = barImage.getWidth() - 4 * Metrics.scale;
    int progressWidth;
    if ((progressWidth = percent * value / 100) > value) {
      progressWidth = value;
    }
    int skip = progressWidth;
    GameFont font;
    Graphics target;
    String text;
    int textX;
    int textY;
    int anchor;
    // With a positive keyLow, a negative fill is clamped to 0 and str is drawn left of the bar; a
    // negative keyHigh stops after that label.
    if (keyLow > '\0') {
      if (skip < 0) {
        progressWidth = 0;
      }
      font = GameCanvas.font;
      target = gc;
      text = str;
      textX = mx - 32 * Metrics.scale;
      textY = my + 4 * Metrics.scale - Metrics.lineHeight / 2;
      anchor = 1;
      if (keyHigh < '\0') {
        font.drawString(target, text, textX, textY, anchor);
        return;
      }
      font.drawString(target, text, textX, textY, anchor);
      int barX;
      // The fill, a one-unit line across it one unit lower, and a one-pixel mark at the fill's end
      // are drawn as rectangles in fixed colours from barX.
      Drawing.fillRect(barX = mx - 27 * Metrics.scale, my + 4 * Metrics.scale - 1, progressWidth, 4 * Metrics.scale, 47084, gc);
      Drawing.fillRect(barX, my + 5 * Metrics.scale - 1, progressWidth, 1 * Metrics.scale, 8575990, gc);
      Drawing.fillRect(barX + progressWidth, my + 4 * Metrics.scale - 1, 1, 4 * Metrics.scale, 13379, gc);
      // skip now records whether str is empty: an empty label suppresses the percent text, a
      // non-empty one lets it be drawn.
      skip = str.equals("") ? 1 : 0;
    }
    // Without a positive keyLow, skip still holds the fill length, so the percent text is drawn
    // only when that length is zero.
    if (skip != 0) {
      return;
    }
    font = GameCanvas.font;
    target = gc;
    text = String.valueOf(percent);
    // The percent number sits right of the bar, shifted by the width of a decoded string in the
    // current font.
    textX = mx + 29 * Metrics.scale + GameCanvas.font.stringWidth(decodeString(-1689099090 + -(char) -27326, 1689099090 + (char) -27687, (int) packed));
    textY = my + 4 * Metrics.scale - Metrics.lineHeight / 2;
    anchor = 1;
    font.drawString(target, text, textX, textY, anchor);
  }

  /**
   * Concatenates labelPrefix, a decoded string, the player's first value formatted by
   * GameCanvas.formatValue, and labelSuffix; the format key is cut into two 16-bit arguments and
   * one 32-bit argument.
   */
  public static String buildLabel(int codeHigh, char flag, int codeLow) {
    long packed = (long) codeHigh << 32 | (long) flag << 48 >>> 32 | (long) codeLow << 48 >>> 48;
    long formatKey = packed ^ 0x7fd55a2f672aL;
    return new StringBuffer(String.valueOf(Strings2.labelPrefix)).append(decodeString(603839490 - 14069, -603839490 - -2255, (int) packed))
        .append(GameCanvas.formatValue((short) (int) (formatKey >>> 48), GameMidlet.player.values[0], (short) (int) (formatKey << 16 >>> 48),
            (int) (formatKey << 32 >>> 32))).append(Strings2.labelSuffix).toString();
  }

  /**
   * Shows the signed change as floating text 40 units above the player. Only positive changes get
   * an explicit plus, since a negative int prints its own minus: 10 to 13 shows +3, 10 to 7 shows
   * -3, equal values show nothing.
   */
  private static void showDelta(int prev, int cur) {
    if (prev != cur) {
      GameCanvas.showFloatingText(new StringBuffer(String.valueOf(cur - prev > 0 ? "+" : "")).append(cur - prev).toString(), GameMidlet.player.screenX,
          GameMidlet.player.screenY - 40, 0, -1);
    }
  }

  /**
   * For the local player, floats each of the six stat changes and stores the new stats first. The
   * dialog then needs the actor to exist and a pending confirmation; its rows are an actor header
   * with marker and description, a CompareRow when a partner is given and keyMid is non-negative,
   * and a stats panel when the viewer is not the actor.
   */
  public final void showResult(int actorId, short keyHigh, PlayerStats stats, int keyMid, Actor partner, String caption,
      short compareKey, byte compareType, byte compareFlag, String note, short actionEntry, char keyLow, String actionLabel) {
    long packed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long showKey = packed ^ 0x6ed1760bdd32L;
    int showKeyHigh = (int) (showKey >>> 32);
    int showKeyMid = (int) (showKey << 32 >>> 48);
    int showKeyLow = (int) (showKey << 48 >>> 48);
    long descriptionKey = packed ^ 0x3a47195866c8L;
    long descriptionKeyHigh = descriptionKey >>> 16;
    int descriptionKeyLow = (int) (descriptionKey << 48 >>> 48);
    long copyKey = packed ^ 0x6a1127d48307L;
    int copyKeyHigh = (int) (copyKey >>> 32);
    int copyKeyMid = (int) (copyKey << 32 >>> 48);
    int copyKeyLow = (int) (copyKey << 48 >>> 48);
    long tabsKey = packed ^ 0x74ff89707935L;
    int tabsKeyHigh = (int) (tabsKey >>> 48);
    int tabsKeyMid = (int) (tabsKey << 16 >>> 32);
    int tabsKeyLow = (int) (tabsKey << 48 >>> 48);
    if (actorId == GameMidlet.player.id) {
      showDelta(GameMidlet.playerStats.firstValue, stats.firstValue);
      showDelta(GameMidlet.playerStats.secondValue, stats.secondValue);
      showDelta(GameMidlet.playerStats.thirdValue, stats.thirdValue);
      showDelta(GameMidlet.playerStats.fourthValue, stats.fourthValue);
      showDelta(GameMidlet.playerStats.fifthValue, stats.fifthValue);
      showDelta(GameMidlet.playerStats.sixthValue, stats.sixthValue);
      GameMidlet.playerStats = stats;
    }
    GameCanvas.refresh();
    Actor actor;
    if ((actor = Level.findActor(actorId)) != null) {
      int confirmedFlag = Game3.confirmed ? 1 : 0;
      // A char is never negative, so this gate applies on every call: while confirmed is false the
      // method returns here; otherwise confirmed is cleared and compareFlag becomes the flag
      // passed to CompareRow.
      if (keyLow >= '\0') {
        if (confirmedFlag == 0) {
          return;
        }
        Game3.confirmed = false;
        confirmedFlag = compareFlag;
      }
      Vector actorEntries = new Vector<>();
      // Only another actor's items are listed; for the player actorEntries stays an empty vector.
      if (actor.id != GameMidlet.player.id) {
        actorEntries = copyItemList(copyKeyHigh, copyKeyMid, actor, copyKeyLow);
      }
      Vector rows = new Vector<>();
      String description = new StringBuffer(String.valueOf(Strings2.labelPrefix))
          .append(decodeString(-1127857350 - -(char) -1926, 1127726280 + (char) -2644, (int) packed))
          .append(GameCanvas.formatDescription(descriptionKeyHigh, (char) descriptionKeyLow, GameMidlet.player.values[0],
              GameMidlet.player.values[2], GameMidlet.player.level)).toString();
      TextLabel descriptionLabel = new TextLabel(description, GameCanvas.font.stringWidth(description));
      Marker marker = Level.findMarker(actor.id);
      ActorHeader header = new ActorHeader(actor, marker, descriptionLabel);
      actor.state = 0;
      rows.addElement(header);
      // viewer starts as partner and becomes the player when keyMid is non-negative, so with a
      // negative keyMid partner must be non-null for the id check below.
      BaseScreen viewer = partner;
      if (keyMid >= 0) {
        if (viewer != null) {
          partner.orientation = actor.orientation;
          rows.addElement(new CompareRow("", caption, actor, partner, compareKey, compareType, (byte) confirmedFlag, note));
        }
        viewer = GameMidlet.player;
      }
      if (viewer.id != actor.id) {
        rows.addElement(wrapAction(stats));
      }
      // The player with a partner gets info and details tabs plus an EntryAction button, the
      // player alone one info tab; another actor gets four tabs with its items in the fourth and a
      // TargetEntryAction button when a partner exists, else three tabs with its items in the
      // third.
      if (GameCanvas.activeScreen != ItemMenu.instance) {
        Engine.getInstance().modal = true;
        BaseScreen subject = GameMidlet.player;
        BaseScreen4 screen;
        tabs: {
          if (keyHigh >= 0) {
            if (subject.id == actor.id) {
              if (partner != null) {
                screen = Engine.getInstance();
                String[] titles = {Strings2.infoTitle, Strings2.detailsTitle};
                Vector[] tabContents = new Vector[2];
                if (keyHigh >= 0) {
                  ((Engine) screen).openTabs((char) tabsKeyHigh, titles, tabsKeyMid, tabContents, rows, tabsKeyLow);
                  // An actionEntry of -1 leaves button 1 unchanged.
                  if (actionEntry != -1) {
                    Engine engine = Engine.getInstance();
                    MenuItem actionItem = new MenuItem(actionLabel, new EntryAction(actionEntry));
                    engine.buttons[1] = actionItem;
                  }
                  screen = GameCanvas.activeScreen;
                }
                break tabs;
              }
              Engine.getInstance().openTabs((char) tabsKeyHigh, new String[] {Strings2.infoTitle}, tabsKeyMid, new Vector[1], rows, tabsKeyLow);
              if (keyLow > '\0') {
                screen = GameCanvas.activeScreen;
                break tabs;
              }
            }
            subject = partner;
          }
          if (subject != null) {
            screen = Engine.getInstance();
            String[] titles = {Strings2.infoTitle, Strings2.detailsTitle, Strings2.itemsTitle, Strings2.infoTitle};
            Vector[] tabContents = new Vector[4];
            tabContents[3] = actorEntries;
            if (keyLow >= '\0') {
              ((Engine) screen).openTabs((char) tabsKeyHigh, titles, tabsKeyMid, tabContents, rows, tabsKeyLow);
              if (actionEntry != -1) {
                Engine engine = Engine.getInstance();
                MenuItem actionItem = new MenuItem(actionLabel, new TargetEntryAction(actionEntry));
                engine.buttons[1] = actionItem;
              }
              screen = GameCanvas.activeScreen;
            }
          } else {
            Engine engine = Engine.getInstance();
            String[] titles = {Strings2.infoTitle, Strings2.itemsTitle, Strings2.infoTitle};
            Vector[] tabContents = new Vector[3];
            tabContents[2] = actorEntries;
            engine.openTabs((char) tabsKeyHigh, titles, tabsKeyMid, tabContents, rows, tabsKeyLow);
            screen = GameCanvas.activeScreen;
          }
        }
        // show runs only when the active screen captured after openTabs is not the Engine.
        if (screen != Engine.getInstance()) {
          Engine.getInstance().show(showKeyHigh, (char) showKeyMid, (short) showKeyLow);
        }
      }
    }
  }

  /**
   * Collects, in order, the Frame objects in SaveManager.textEntries whose category matches, then
   * builds one FrameChoice per frame with selectLabel and a FrameAction bound to this screen and
   * the frame. The Engine is shown before the single tab titled title is opened; with no matches
   * the tab opens empty.
   */
  public final void showEntryList(short keyHigh, String title, int category, char keyMid, int keyLow) {
    long packed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long showKey = packed ^ 0x1b05cccd3563L;
    int showKeyHigh = (int) (showKey >>> 32);
    int showKeyMid = (int) (showKey << 32 >>> 48);
    int showKeyLow = (int) (showKey << 48 >>> 48);
    long tabsKey = packed ^ 0x12b33b69164L;
    int tabsKeyHigh = (int) (tabsKey >>> 48);
    int tabsKeyMid = (int) (tabsKey << 16 >>> 32);
    int tabsKeyLow = (int) (tabsKey << 48 >>> 48);
    Vector frames = new Vector<>();
    int index = 0;
    while (true) {
      Object element;
      if (index >= SaveManager.textEntries.size()) {
        element = new Vector<>();
        if (keyHigh >= 0) {
          Object choices = element;
          int choiceIndex = 0;
          int checkNext;
          if (keyHigh < 0) {
            checkNext = 0;
          } else {
            checkNext = 1;
          }
          // checkNext alternates the inner loop: set means test whether another frame remains,
          // clear means fetch the frame at choiceIndex and add its choice.
          while (true) {
            Object current;
            if (checkNext != 0) {
              if (choiceIndex < frames.size()) {
                checkNext = 0;
                continue;
              }
              Engine.getInstance().show(showKeyHigh, (char) showKeyMid, (short) showKeyLow);
              current = Engine.getInstance();
              String[] titles = {title};
              Vector[] tabContents = new Vector[] {(Vector) choices};
              if (keyHigh >= 0) {
                ((Engine) current).openTabs((char) tabsKeyHigh, titles, tabsKeyMid, tabContents, null, tabsKeyLow);
                return;
              }
            } else {
              current = frames.elementAt(choiceIndex);
            }
            Frame frame = (Frame) current;
            ((Vector) choices).addElement(new FrameChoice(Strings2.selectLabel, new FrameAction(this, frame), frame, choiceIndex));
            choiceIndex++;
            checkNext = 1;
          }
        }
      } else {
        element = SaveManager.textEntries.elementAt(index);
      }
      Frame candidate;
      // Every element of textEntries is cast to Frame, so the vector must hold only Frame objects.
      if ((candidate = (Frame) element).category == category) {
        frames.addElement(candidate);
      }
      index++;
    }
  }

  /**
   * Marks the Engine dirty and redraws, then looks up the frame for entryKey; a found frame passes
   * value to the player's setLabel, and one in category 5 first sends an update command for the
   * player. An unknown key changes nothing beyond the refresh.
   */
  public static void selectEntry(short entryKey, int value) {
    // packed is fixed, so the command and label keys are the same on every call and do not depend
    // on the arguments.
    long packed = 65048571674764L;
    long commandKey = packed ^ 0xb0d20126679L;
    int commandKeyHigh = (int) (commandKey >>> 48);
    long commandKeyLow = commandKey << 16 >>> 16;
    long labelKey = packed ^ 0x21bd77b1402eL;
    int labelKeyHigh = (int) (labelKey >>> 32);
    int labelKeyMid = (int) (labelKey << 32 >>> 48);
    int labelKeyLow = (int) (labelKey << 48 >>> 48);
    GameCanvas.refresh();
    Engine.dirty = true;
    Frame frame;
    if ((frame = Frame.find(SaveManager.textEntries, entryKey)) != null) {
      if (frame.category == 5) {
        Commands.getInstance().sendUpdate((char) commandKeyHigh, commandKeyLow, GameMidlet.player.id);
      }
      GameMidlet.player.setLabel(labelKeyHigh, (char) labelKeyMid, value, (char) labelKeyLow);
    }
  }
}
