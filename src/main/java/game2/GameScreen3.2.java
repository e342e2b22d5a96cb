package game2;

import game2.main.GameMidlet;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

public final class GameScreen3 extends BaseScreen2
{

    public static Vector units;
    public static Vector armies;
    public static Vector[] layers;
    private static Vector slotItems;
    public static Vector pending;
    public static Vector bullets;
    public static Vector items;
    public static Vector primarySlots;
    private static int blockWidth;
    public static Panel menuButton;
    public static byte busyState;
    public static int savedY;
    public static int battleState;
    public static int rightColumns;
    public GridPoint cells[];
    private String labelText;
    private int selectedIndex;
    public static GridPoint cursor;
    public static byte rightExtraColumns;
    public static short actionCount2;
    public static byte leftExtraColumns;
    private byte keyCodes[] = {
        33, 34, 35, 36, 37
    };
    private byte altFrameCodes[] = {
        33, 120, 121, 122, 123
    };
    public static int stage;
    public static int leftColumns;
    public static boolean animating;
    public static int comboCount;
    public static boolean busy;
    public static byte animFrame;
    private long lastActionTime;
    private long lastTick;
    private static Widget2 defaultWidget;
    private boolean needsRefresh = false;
    public static int highScore;
    public static GridPoint leftAnchor;
    public static GridPoint rightAnchor;
    public static int turnCount;
    public static boolean locked;
    public static int savedX;
    public static byte sceneMode;
    private boolean paused = false;
    private boolean autoPlay = true;

    public final void loadScene(int ownerId, Vector unitList, short keyHigh, Vector armyList, byte rightExtra,
            int keyMid, byte leftExtra, char keyLow, short actionCount, int comboCount)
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
        rightExtraColumns = rightExtra;
        leftExtraColumns = leftExtra;
        GameScreen3.actionCount2 = actionCount;
        GameScreen3.comboCount = comboCount;
        battleState = ownerId;
        // Viewing another owner's scene needs that owner's record. Without it the layers would
        // still hold the previous scene's entries.
        if (ownerId != GameMidlet.player.id)
        {
            Player owner = Effects.findItem(ownerId);
            if (keyHigh >= 0 && owner == null)
            {
                // An unknown owner ends the load here, before any shared state below is touched.
                GameState2.showAlert(alertKeyA, (char) alertKeyB, alertKeyC, StringRegistry.playerNotFound);
                return;
            }
            // A missing name is requested before it is copied into the label.
            if (keyLow == '\0' || owner.name == null)
            {
                owner.requestName(nameKey, owner.x);
            }
            labelText = owner.name;
            layers[0].removeAllElements();
            layers[1].removeAllElements();
        } else
        {
            labelText = GameMidlet.player.name;
        }
        units = unitList;
        // From here on, state acts as a flag: non-zero lets the rebuild run when keyMid is
        // positive.
        int state = ConfigIds.sceneId;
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
                    int sceneId = ConfigIds.sceneId;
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
                    cursor = new GridPoint();
                    busyState = -1;
                    selectedIndex = 0;
                    ShotSprite.lastEvent = -1;
                    Monster.selected = -1;
                    // Per-scene selection and cursor state is reset before the map is reloaded.
                    cells = new GridPoint[4];
                    GameState2.currentMap.prepare((short) prepareKeyA, 25, (short) prepareKeyB, prepareKeyC);
                    GameState2.loadPhase = 0;
                    int leftCount = leftExtra;
                    byte rightCount = rightExtra;
                    try
                    {
                        leftColumns = Mage.baseColumns + leftCount;
                        rightColumns = ShotSprite.baseColumns + rightCount;
                        // Anchors are in pixels, and tiles are 24 pixels wide. For example, x 120
                        // gives left column 5, and the right column is 2 tiles past its anchor's
                        // column.
                        int leftColumn = leftAnchor.x / 24;
                        int rightColumn = rightAnchor.x / 24 + 2;
                        InputStream in = ConfigIds.openResource(resourceKeyA, resourceKeyB, (char) resourceKeyC, 25);
                        // Each stream byte becomes one tile, so the tile count equals the bytes
                        // available at open time.
                        ConfigIds.tiles = new short[in.available()];
                        int idx = 0;
                        while (idx < ConfigIds.tiles.length)
                        {
                            ConfigIds.tiles[idx] = (short) in.read();
                            idx++;
                        }
                        short[] widened;
                        while (true)
                        {
                            // The widened map adds leftCount+rightCount tiles to every row. For
                            // example, 10 rows with 2 left and 1 right extra columns add 30 tiles.
                            widened = new short[ConfigIds.tiles.length + ConfigIds.rows * (leftCount + rightCount)];
                            if (keyHigh >= 0)
                            {
                                break;
                            }
                            widened[idx] = (short) in.read();
                            idx++;
                        }
                        // Widen the map: every tile is copied, and tiles in the anchor columns are repeated
                        int to = 0;
                        for (int from = 0; from < ConfigIds.tiles.length; from++)
                        {
                            widened[to] = ConfigIds.tiles[from];
                            to++;
                            int column = from % ConfigIds.width;
                            if (column == leftColumn)
                            {
                                for (int copy = 0; copy < leftCount; copy++)
                                {
                                    widened[to] = ConfigIds.tiles[from];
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
                                widened[to] = ConfigIds.tiles[from];
                                to++;
                            }
                        }
                        // The width must grow by the same total added per row, or row-major
                        // indexing (row*width+column) would drift.
                        ConfigIds.width = (short) (ConfigIds.width + leftCount + rightCount);
                        ConfigIds.tiles = widened;
                        ConfigIds.objects.removeAllElements();
                        ConfigIds.load((char) loadKeyHigh, loadKeyLow, null, ConfigIds.sceneId + 1, true);
                        // Inserted columns push the player right by 24 pixels per right column.
                        GameMidlet.player.posX += rightCount * 24;
                        int startX = leftAnchor.x + 12;
                        new MathUtil();
                        // The spawn is centred in a tile (+12), inside the left area, within 3
                        // rows of the left anchor.
                        int x = startX + MathUtil.random(leftColumns - 2) * 24;
                        int startY = leftAnchor.y + 12;
                        new MathUtil();
                        ConfigIds.place(849, x, startY + MathUtil.random(3) * 24);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    primarySlots = new Vector();
                    items = new Vector();
                    // Category 1 armies go to the primary slots and category 2 armies go to the
                    // items row, each with its own tile type and object id.
                    fillSlots(1, PlayerUnit.cachedSpot, (byte) 87, -8, primarySlots);
                    fillSlots(2, ShotSprite.spareTarget, (byte) 86, -7, items);
                    int size = armies.size();
                    for (int index = 0; index < size; index++)
                    {
                        Source source = (Source) armies.elementAt(index);
                        boolean matches = source instanceof Mage;
                        // Each army gets exactly one onSpawn call, chosen by its most specific
                        // type among Mage, PlayerUnit, Monster and ShotSprite, and then joins the
                        // actors.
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
                        ConfigIds.actors.addElement(source);
                    }
                    // Load phase 0 marks the rebuild as in progress. Phase 1 is set only after
                    // every actor has spawned.
                    GameState2.loadPhase = 1;
                    GameState2.finishLoading();
                }
                for (int index = startIndex; ; index++)
                {
                    Object entry;
                    // Past the last object, the scene is finalised and both timers restart from
                    // the same moment.
                    if (index >= ConfigIds.objects.size())
                    {
                        placeUnits();
                        lastActionTime = System.currentTimeMillis();
                        lastTick = System.currentTimeMillis();
                        entry = GameState2.activeScreen;
                        if (keyLow != '\0')
                        {
                            if (entry != this)
                            {
                                updateView(viewKeyA, (char) viewKeyB, (short) viewKeyC);
                            }
                            if (GameState2.tutorialEnabled)
                            {
                                new TutorialPanel();
                                TutorialPanel.startNext();
                            }
                            // The current position becomes the last known position, so the first
                            // movement starts from here.
                            GameMidlet.player.lastX = GameMidlet.player.posX;
                            GameMidlet.player.lastY = GameMidlet.player.posY;
                            break;
                        }
                    } else
                    {
                        entry = ConfigIds.objects.elementAt(index);
                    }
                    MapObject object = (MapObject) entry;
                    // Kinds 100-799, kind -3 and countdown markers are dropped. The index steps
                    // back so the element that moves into the freed position is still checked.
                    if ((object.kind < 800 && object.kind >= 100) || object.kind == -3
                            || object instanceof CountdownMarker)
                    {
                        ConfigIds.objects.removeElement(object);
                        index--;
                    }
                }
            }
            autoPlay = true;
            state = savedX;
        }
        // A saved position, when present, overrides the loaded one and is then cleared to -1.
        if (state != -1)
        {
            GameMidlet.player.posX = GameMidlet.player.lastX = savedX;
            GameMidlet.player.posY = GameMidlet.player.lastY = savedY;
            savedX = -1;
            savedY = -1;
        }
        // Any widget, popup or dialog left open from the previous scene is discarded.
        widget = defaultWidget;
        popup = null;
        dialog = null;
    }

    /**
     * Adds one slot per distinct army type in the given category that has an effect. Slots sit 24
     * pixels apart, starting at origin, and each slot's tile is marked with tileType and gets an
     * object.
     */
    private static void fillSlots(int category, GridPoint origin, byte tileType, int objectId, Vector slots)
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
                    if (((GridPoint) slots.elementAt(j)).id == source.typeId)
                    {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                {
                    int x = origin.x + placed * 24;
                    slots.addElement(new GridPoint(x, origin.y, source.typeId));
                    int tile = ConfigIds.tileIndex(x, origin.y);
                    ConfigIds.tileTypes[tile] = tileType;
                    ConfigIds.place(objectId, x, origin.y);
                    placed++;
                }
            }
        }
    }

    /**
     * For each army, the level is elapsed/(duration*60/3), capped at 2. For example, duration 10
     * gives a step of 200, so elapsed 450 gives level 2. A step of 0 leaves the level unchanged.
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
                    GridPoint point = (GridPoint) seen.elementAt(j);
                    if (point.id == source.typeId)
                    {
                        ((Tower) source).anchorX = point.x;
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    ((Tower) source).anchorX = source.originX;
                    seen.addElement(new GridPoint(source.originX, 0, source.typeId));
                }
            }
            int step = info.duration * 60 / 3;
            if (step > 0)
            {
                source.level = source.elapsed / step;
            }
            if (source.level > 2)
            {
                source.level = 2;
            }
            // An elapsed value of -1, or category 3, always forces level 0, overriding the
            // computed value.
            if (source.elapsed == -1 || info.category == 3)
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
        if (ConfigIds.sceneId == 24 || ConfigIds.sceneId == 53)
        {
            Slot entry = Slot.findByKey(slotItems, idx);
            if (entry == null)
            {
                return;
            }
            CountdownMarker marker = (CountdownMarker) units.elementAt(slot);
            marker.targetStage = idx;
            setFrame(marker, 4);
            // The map tile under the marker is updated so the new frame is drawn.
            ConfigIds.tiles[marker.currentStage * ConfigIds.width + marker.stage] = marker.markerIndex;
            marker.markerX = 0;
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
                slotItems.removeElement(entry);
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
            Recipe recipe = GameDataStore.findActor(marker.targetStage);
            int stepTags = recipe.growTime * 60 / 5;
            marker.markerX = marker.timeLeft / stepTags;
            if (marker.markerX >= 5)
            {
                marker.markerX = 5;
            }
            // A negative time, a time past the wither limit, full progress or a negative step
            // forces step 6, beyond the growth range.
            if (marker.timeLeft < 0 || recipe.witherTime != -1 && marker.timeLeft - recipe.growTime * 60 > recipe.witherTime * 60
                    || marker.progressA == 100 || marker.markerX < 0)
            {
                marker.markerX = 6;
            }
            if (marker.hidden)
            {
                setFrame(marker, 3);
            } else
            {
                setFrame(marker, 4);
            }
        }
        ConfigIds.tiles[marker.currentStage * ConfigIds.width + marker.stage] = marker.markerIndex;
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
            Recipe recipe = GameDataStore.findEntity(marker.targetStage);
            if (recipe.iconBased)
            {
                GameState2.showIconPopup(count, marker.stage * ConfigIds.tileSize + 11,
                        marker.currentStage * ConfigIds.tileSize, recipe.stageIcons[marker.markerX]);
            } else
            {
                SpriteFrame spr = GameDataStore.sceneTable[recipe.stageIcons[marker.markerX]];
                int x = marker.stage * ConfigIds.tileSize + 11;
                int y = marker.currentStage * ConfigIds.tileSize;
                new MathUtil();
                GameState2.showImagePopup(count, x, y, MathUtil.crop(spr.x * Scale.factor, spr.y * Scale.factor, spr.width * Scale.factor, spr.height * Scale.factor, GameDataStore.images[spr.imageIndex]), -1);
            }
        }
        if (battleState == GameMidlet.player.id)
        {
            marker.markerX = 6;
            marker.progressA = 100;
            marker.flagB = false;
            marker.flagA = false;
        }
        // Icon-based loot is merged by reward key into bullets. Other loot is merged by product id
        // into pending. Counts add up and are never duplicated.
        Recipe recipe = GameDataStore.findEntity(marker.targetStage);
        if (recipe.iconBased)
        {
            Slot entry = findDamage(recipe.rewardKey);
            if (entry == null)
            {
                Slot created = new Slot();
                created.key = recipe.rewardKey;
                created.count = count;
                created.slots[0] = recipe.icon;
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
            created.slots[0] = GameDataStore.findEntity((int) recipe.productId).icon;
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
            created.key = (short) info.lootId;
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
            GridPoint pos = null;
            if (info.category == 1)
            {
                pos = findSlot(primarySlots, unit.typeId);
            } else
            if (info.category == 2)
            {
                pos = findSlot(items, unit.typeId);
            }
            if (pos != null)
            {
                GameState2.showImagePopup(y, pos.x, pos.y - 25, GameCache.getEntry(info.effectId).image, -1);
            }
        }
    }

    private static GridPoint findSlot(Vector v, int id)
    {
        for (int i = 0; i < v.size(); i++)
        {
            GridPoint point = (GridPoint) v.elementAt(i);
            if (point.id == id)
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
            new StringBuffer(loadTable(-1493542650 - -(char) -10446, 1493542650 - (char) -2045, (int) key)).append(code)
                    .append(loadTable(-1493542650 - -(char) -10452, 1493542650 - (char) -1902, (int) key)).append(status);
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

}
