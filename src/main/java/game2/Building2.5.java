package game2;

import game2.main.GameMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Screen showing a building's contents, with class-wide static lists for items, pickups, effects
 * and pending events that setup fills in.
 */
public final class Building2 extends BaseScreen2 {
    private String label;
    public static Vector targets;
    private static Vector items;
    public static Vector pickups;
    public static Vector effects;
    public static Vector pendingEvents;
    public static boolean active;
    public static boolean optionFlag;
    public static Position marker;
    public static Position labelPos;
    public static int selectedIndex;
    public Vector entries = new Vector<>();
    public static int status;
    private boolean moving;
    private Vector dropStates = new Vector<>();
    private int bounceFrame = 0;
    public static byte kind;

    // Sends the hero towards the first queued drop position.
    private void startMove()
    {
        if (dropStates.size() > 0 && status != -1)
        {
            moving = true;
            Position position = (Position)dropStates.elementAt(0);
            if (GameMidlet.hero.map == null)
            {
                MapView.targetTile = new Position();
                GameMidlet.hero.allocPath();
            }
            MapView.targetTile.x = position.x * 24 - 24;
            MapView.targetTile.y = position.y * 24 + 12;
            GameMidlet.hero.moveState = -5;
            GameMidlet.hero.idleTimer = -1;
            Hero hero = GameMidlet.hero;
            hero.startX = hero.x;
            Hero hero1 = GameMidlet.hero;
            hero1.startY = hero1.y;
            GameMidlet.hero.targetTile = MapView.targetTile;
            GameMidlet.hero.computePath();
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
        paintMarker((char) markerKeyA, graphics, markerKeyB, (short) markerKeyC);
        if (Hud.popup != null)
        {
            new Overlay();
            // A negative key returns after the popup object is created, before the parent paint or
            // the popup paint runs.
            if (key < 0)
            {
                return;
            }
            // While an overlay blocks, the parent screen is not painted beneath the popup.
            if (!Overlay.blocking)
            {
                super.paint(superKeyA, graphics, superKeyB, (short) superKeyC);
            }
        } else
        {
            super.paint(superKeyA, graphics, superKeyB, (short) superKeyC);
        }
        // The popup paints last so it sits above the marker and the screen.
        Hud.paintPopup(graphics);
    }

    public final void paintMarker(char key, Graphics graphics, int key2, short key3)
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
        Hud.frame.prepare(graphics);
        Hud.frame.draw(frameKeyA, (char) frameKeyB, graphics, (char) frameKeyC);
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
                    if (((Building2) target).bounceFrame >= 8)
                    {
                        bounceFrame = 0;
                    }
                    target = targets.elementAt(selectedIndex);
                }
                MapPoint point = (Waypoint) target;
                Images.load();
                // Anchor 3 is HCENTER | VCENTER, so the arrow is centred 24 map units above the
                // target point before scaling.
                graphics.drawImage(Images.arrow, point.x * Scale.factor, (point.y - 24 + bounceFrame / 2) * Scale.factor, 3);
                bounceFrame++;
                if (key2 >= 0)
                {
                    left = MapView.mode;
                    right = 25;
                    break decide;
                }
            }
            left = Hud.state;
            if (key2 <= 0)
            {
                right = 25;
            } else if (left == 0)
            {
                Position position = marker;
                if (key2 >= 0)
                {
                    if (position == null)
                    {
                        left = MapView.mode;
                        right = 25;
                        break decide;
                    }
                    position = marker;
                }
                left = position.x;
                // A marker x of -1 means no marker; no arrow is drawn for it.
                right = -1;
                if (key2 > 0)
                {
                    if (left != right)
                    {
                        left = MapView.mode;
                        right = 25;
                        if (key >= '\0')
                        {
                            if (left != right)
                            {
                                Building2 screen = this;
                                if (key >= '\0')
                                {
                                    if (screen.bounceFrame >= 8)
                                    {
                                        bounceFrame = 0;
                                    }
                                    Images.load();
                                    // The marker is in tiles, so it is turned into pixels at the
                                    // tile centre; with tileSize 24 and x = 2 the arrow sits at 60
                                    // times Scale.factor.
                                    graphics.drawImage(Images.arrow, (marker.x * MapView.tileSize + MapView.tileSize / 2) * Scale.factor,
                                            (marker.y * MapView.tileSize - 4 + bounceFrame / 2) * Scale.factor, 3);
                                    screen = this;
                                }
                                screen.bounceFrame++;
                            }
                            left = MapView.mode;
                            right = 25;
                        }
                    } else
                    {
                        left = MapView.mode;
                        right = 25;
                    }
                }
            } else
            {
                left = MapView.mode;
                right = 25;
            }
        }
        // The label is drawn only when MapView.mode is not 25, which every branch above compares
        // against.
        if (left != right)
        {
            // The (Scale.factor - 1) * 7 term moves the text down as the scale grows: 0 at factor
            // 1, 7 at factor 2.
            Hud.font.drawString(graphics, label, (labelPos.x + 26) * Scale.factor, (labelPos.y - 14) * Scale.factor + (Scale.factor - 1) * 7, 2);
        }
        Hud.paintTop(graphics);
        MapView.paintOverlay(graphics, (short) overlayKeyA, overlayKeyB, overlayKeyC);
    }

    /**
     * Replaces the static lists with the given vectors, which are kept as they are, not copied; it
     * fills in names so the lists can be painted right after.
     */
    public static void setup(Vector vector, Vector pendingEvents, Vector pickups, Vector effects, byte kind, boolean optionFlag)
    {
        items = vector;
        Building2.optionFlag = optionFlag;
        Building2.kind = kind;
        int size = items.size();
        for (int index = 0; index < size; index++)
        {
            Slot slot;
            EntityInfo info;
            // A slot whose meta matches no entity keeps the name it already had.
            if ((info = GameDataStore.findEntity((int) (slot = (Slot) items.elementAt(index)).meta)) != null)
            {
                slot.name = info.name;
            }
        }
        Building2.pendingEvents = pendingEvents;
        // The size is read on every pass, so the list is walked from the static field after it has
        // been assigned.
        for (int index = 0; index < Building2.pendingEvents.size(); index++)
        {
            refreshEntry((Slot) Building2.pendingEvents.elementAt(index));
        }
        Building2.pickups = pickups;
        Building2.effects = effects;
    }

    /**
     * Meta ranges choose the lookup: below 50 is an entity, and its respawn time goes into
     * ammo[0]; 50 to 99 is an item, and its icon goes into ammo[0]. A slot at 100 or above is left
     * unchanged.
     */
    private static void refreshEntry(Slot slot)
    {
        if (slot.meta < 50)
        {
            // findEntity must find this meta; a missing entity throws a NullPointerException here.
            slot.ammo[0] = GameDataStore.findEntity((int) slot.meta).respawnTime;
            slot.name = GameDataStore.findEntity((int) slot.meta).name;
            return;
        }
        if (slot.meta < 100)
        {
            slot.ammo[0] = GameDataStore.findItem((int) slot.meta).icon;
            if (GameDataStore.findItem((int) slot.meta).type == 1)
            {
                slot.name = new StringBuffer(String.valueOf(StringRegistry.levelLabel)).append(" ").append(GameDataStore.findItem((int) slot.meta).text).toString();
                return;
            }
            if (GameDataStore.findItem((int) slot.meta).type == 2)
            {
                // Meta 55 is the one type-2 item that takes the gold label instead of the item
                // label.
                if (slot.meta == 55)
                {
                    slot.name = new StringBuffer(String.valueOf(StringRegistry.goldLabel)).append(" ").append(GameDataStore.findItem((int) slot.meta).text).toString();
                    return;
                }
                slot.name = new StringBuffer(String.valueOf(StringRegistry.itemLabel)).append(" ").append(GameDataStore.findItem((int) slot.meta).text).toString();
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
        GameMidlet.hero.addReward(rewardA, rewardB, rewardC, (int) (packed >>> 32), (int) (packed << 32 >>> 32));
        Inventory.changed = true;
        int value;
        if (slot.meta >= 50)
        {
            value = slot.meta;
            if (key3 >= 0)
            {
                if (value <= 100)
                {
                    targets = null;
                }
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
            value = slot.meta;
        }
        int limit = 111;
        if (key > 0)
        {
            if (value >= limit)
            {
                // A pickup that is already present only has its count increased, so each meta
                // appears in the pickup list at most once.
                Slot found = Slot.find(pickups, slot.meta);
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
                slot.name = findRoute(found.meta).name;
                pickups.addElement(slot);
                return;
            }
            value = slot.meta;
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
                value = found.meta;
                limit = 50;
            }
            // Metas from 50 up to 110 fall through every range and are not added to either list.
            if (value >= limit)
            {
                return;
            }
            found = Slot.find(items, slot.meta);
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
                    items.addElement(slot);
                    found = slot;
                    found.name = GameDataStore.findEntity((int) found.meta).name;
                }
            } else
            {
                items.addElement(slot);
                found = slot;
                found.name = GameDataStore.findEntity((int) found.meta).name;
            }
        } else
        {
            found.name = GameDataStore.findEntity((int) found.meta).name;
        }
        Vector vector = items;
        if (key > 0)
        {
            // The final append happens only while the item list is empty.
            if (vector.size() != 0)
            {
                return;
            }
            vector = items;
        }
        vector.addElement(slot);
    }
}
