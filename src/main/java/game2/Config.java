/*
 * Keeps the area's world as static state: vectors of units, entities, monsters and other objects,
 * plus the tile array and its dimensions. Lookups scan the vectors one by one. Tile queries turn
 * pixel coordinates into a row-major index into tiles using tileSize. openResource reads the town
 * map header and hands back the stream at the first tile row. cinitclone must run before any
 * vector is touched, since it creates each of them and sets tileSize to 24.
 */
package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

/** The world of the area: its entities, units, markers and tiles, and the lookups on them. */
public final class Config {
    static {
        Static.regClass(103);
        cinitclone();
    }

    public static int activeEffect;
    public static Position activeScript;
    /**
     * Adding the same hero twice is ignored, so units holds each hero once.
     */
    public static void addHero(Hero hero) {
        if (!units.contains(hero)) {
            units.addElement(hero);
        }
    }
    public static Widget2 ambientSource;
    public static int backgroundColor;
    public static int count;
    public static Walker current;
    public static int currentLevel;
    public static int currentMap;
    public static int currentId;
    public static int cursorDir;
    public static int delay;
    /**
     * The walker is removed from both units and entities; removing from a vector that does not
     * hold it has no effect.
     */
    public static void detach(Walker walker) {
        units.removeElement(walker);
        entities.removeElement(walker);
    }
    /**
     * Each element of the given list is removed from units and entities; the list itself is left
     * unchanged.
     */
    public static void detachAll(Vector list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Object element = list.elementAt(i);
            units.removeElement(element);
            entities.removeElement(element);
        }
    }
    public static Panel drawer;
    public static Vector effects;
    public static Vector elements;
    public static Vector entities;
    /**
     * Units and entities are scanned as one run. For example, with 3 units, i = 4 reads
     * entities[1]. Only Walker elements can match, and the first match wins, so a unit hides an
     * entity with the same id.
     */
    public static Element findById(int id) {
        for (int i = 0; i < units.size() + entities.size(); i++) {
            Object e = i < units.size() ? units.elementAt(i) : entities.elementAt(i - units.size());
            if (e instanceof Walker && ((Walker) e).id == id) {
                return (Element) e;
            }
        }
        return null;
    }
    /**
     * Only Hero elements in units are matched; entities are not searched.
     */
    public static Hero findUnit(int id) {
        for (int i = 0; i < units.size(); i++) {
            Object e = units.elementAt(i);
            if (e instanceof Hero && ((Hero) e).id == id) {
                return (Hero) e;
            }
        }
        return null;
    }
    /**
     * Every element of monsters is cast to Monster2, so anything else placed there makes this
     * throw ClassCastException.
     */
    public static Monster2 findMonster(int id) {
        for (int i = 0; i < monsters.size(); i++) {
            Monster2 m = (Monster2) monsters.elementAt(i);
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
    /** A hero that moves out leaves the area once his last step is taken. */
    public static void focus(Hero hero) {
        units.removeElement(hero);
    }
    public static int focusIndex;
    public static LevelData getLevel(short id) { return null; }
    public static Vector handlers;
    /**
     * Takes pixel coordinates: with mapWidth 20 and tileSize 24, x must be in 0..479.
     */
    public static boolean isInside(int x, int y) {
        return x >= 0 && y >= 0 && x < mapWidth * tileSize && y < mapHeight * tileSize;
    }
    public static boolean isInteractive(short tile) { return false; }
    /**
     * Returns false only for tiles 79, 81, 54, 92 and 67. The -1 that tileAt gives off the map
     * counts as passable, which is why isWalkable checks isInside first.
     */
    public static boolean isPassable(short tile) { return tile != 79 && tile != 81 && tile != 54 && tile != 92 && tile != 67; }
    public static boolean isSolid(int tile) { return false; }
    /** On the map, and not on a tile Hero.tryPlace seats (79, 81, 54, 92) or hangs (67) the player on. */
    public static boolean isWalkable(int x, int y) {
        return isInside(x, y) && isPassable(tileAt(x, y));
    }
    public static Vector items;
    public static int jumpX;
    public static int jumpY;
    public static Vector lastPending;
    public static int lastSelection;
    public static int launchMode;
    public static int launchOption;
    public static int level;
    public static int[] levelFlags = new int[0];
    public static Vector listA;
    public static Vector listB;
    public static Vector listC;
    public static Vector listD;
    public static void load(char keyHigh, long keyLow, Vector list, int sceneId, boolean flag) {
        entities.removeAllElements();
    }
    public static void load(int index) {
        // Only records whether the index differs from the current mapId; mapId itself is not
        // changed here.
        GameState2.mapChanged = index != mapId;
    }
    public static int loadedMapId;
    public static int loginId;
    public static int mapHeight;
    public static int mapId;
    public static int mapType;
    public static int mapWidth;
    public static int marker;
    public static Vector markers;
    public static int menuItemHeight;
    public static Vector messages;
    public static int mode;
    public static byte modeDefault;
    public static Vector monsters;
    public static Widget2 nameTag;
    /** A cell holding a plot, or the new-plot slot, is tile 51 (a tap or the cursor picks it); the plots' frames stand in tileAux. */
    public static void occupyTile(int tileX, int tileY) {
        // Row-major: with mapWidth 20, cell (3, 2) is tiles[43]. There is no bounds check, so the
        // cell must lie on the map.
        tiles[tileY * mapWidth + tileX] = 51;
    }
    /**
     * The town map the area resource (-73) holds: {byte width, 9 x (byte x, byte y) places in tiles,
     * the tiles row by row}; null when none came.
     */
    public static InputStream openResource(int keyHigh, int keyMid, int keyLow, int index) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Board.getInstance((byte) 0, 0, 0).resource.content));
            // The width byte must be non-zero. A zero width makes the height division throw, and
            // the catch then returns null.
            mapWidth = in.readByte();
            Position[] places = new Position[9];
            for (int i = 0; i < places.length; i++) {
                places[i] = new Position(in.readByte() * tileSize, in.readByte() * tileSize);
            }
            // Every remaining byte is one tile, so 400 bytes with width 20 give 20 rows. The
            // stream is returned positioned at those tiles.
            mapHeight = in.available() / mapWidth;
            GameScreen3.markedCell = places[0];
            GameScreen3.hoverCell = places[1];
            GameScreen3.anchor = places[2];
            PlayerUnit.cachedSpot = places[3];
            ShotSprite.spareTarget = places[4];
            for (int i = 0; i < 4; i++) {
                // Places 5 to 8 are stored back in tile units, undoing the multiplication by
                // tileSize above.
                GameScreen3.instance.cells[i] = new Position(places[5 + i].x / tileSize, places[5 + i].y / tileSize);
            }
            return in;
        } catch (Exception e) {
            return null;
        }
    }
    public static boolean overlayActive;
    /** The town's floaters, which stand at map pixels: drawn with the origin at the camera. */
    public static void paintOverlay(Graphics g, short keyHigh, int keyMid, int keyLow) {
        CameraScroller camera = CameraScroller.getInstance();
        // The translate is undone after drawing, so later painting keeps screen coordinates.
        g.translate(-camera.scrollX, -camera.scrollY);
        GameState2.paintOverlay(g);
        g.translate(camera.scrollX, camera.scrollY);
    }
    public static int paletteIndex;
    public static int pendingCode;
    public static Vector pendingItems;
    public static Vector pendingUnits;
    public static int phase;
    /** Puts the town's object of that id on the map at (x, y): a negative id is a slot row's, a positive one is drawn from its image. */
    public static void place(int objectId, int x, int y) {
        // Each placed object is appended to entities, so placing the same id twice draws it twice.
        entities.addElement(objectId < 0 ? new MapObject(objectId, x, y, tileSize) : new BuildingSprite(objectId, (char) 0, x, y, 0L));
    }
    public static int platform;
    public static int previousMap;
    public static Vector projectiles;
    public static void rebuild() { }
    public static void remove(Unit unit) {
        elements.removeElement(unit);
    }
    public static void removeMarker(Monster2 marker) { }
    public static void restorePending() { }
    public static int screenState;
    public static Element selected;
    public static int selectedIndex;
    public static int selectedSlot;
    public static Walker selectedUnit;
    public static int selectedId;
    public static Position selection;
    public static int serverId;
    public static Image shadowImage;
    public static void sortByDepth(Vector list) {
        // Insertion sort by y: the elements lower on the screen are painted last.
        for (int i = 1; i < list.size(); i++) {
            Element e = (Element) list.elementAt(i);
            int j = i - 1;
            // The strict comparison leaves elements of equal y in their original order. For
            // example, y values 5, 9, 7 become 5, 7, 9 after moving the third element to index 1.
            while (j >= 0 && ((Element) list.elementAt(j)).y > e.y) {
                j--;
            }
            if (j + 1 != i) {
                list.removeElementAt(i);
                list.insertElementAt(e, j + 1);
            }
        }
    }
    public static int spacing;
    public static int spawnX;
    public static int spawnY;
    public static Vector sprites;
    public static String storeName;
    public static Element target;
    public static Position targetTile;
    public static int targetId;
    /**
     * Integer division truncates toward zero, so x from -23 to -1 still reads column 0. Only the
     * flat index is bounds-checked, so callers needing map limits use isInside as well, as
     * isWalkable does.
     */
    public static short tileAt(int x, int y) {
        int index = (y / tileSize) * mapWidth + x / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? (short) -1 : tiles[index];
    }
    public static int[] tileAux;
    public static Vector tileEvents;
    public static Image tileImage;
    /**
     * Uses the same index rule as tileAt, but returns the index itself, or -1 when there are no
     * tiles or the index falls outside the array.
     */
    public static int tileIndexAt(int x, int y) {
        int index = (y / tileSize) * mapWidth + x / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? -1 : index;
    }
    public static Vector tileObjects;
    public static int tileSize;
    public static Panel tileSprite;
    public static short[] tiles;
    public static int timer;
    public static Vector units;
    public static void update(int mode) { }
    public static int worldMap;

    public static void cinitclone() {
        // -1 is "none": BattleQueue.activate sets them back to -1 once used
        jumpX = jumpY = spawnX = spawnY = -1;
        selectedId = -1;
        effects = new Vector();
        elements = new Vector();
        entities = new Vector();
        handlers = new Vector();
        items = new Vector();
        lastPending = new Vector();
        listA = new Vector();
        listB = new Vector();
        listC = new Vector();
        listD = new Vector();
        markers = new Vector();
        messages = new Vector();
        monsters = new Vector();
        pendingItems = new Vector();
        pendingUnits = new Vector();
        projectiles = new Vector();
        sprites = new Vector();
        tileEvents = new Vector();
        tileObjects = new Vector();
        units = new Vector();
        // The pixel size of one tile, used by every tile lookup and by openResource to scale
        // places.
        tileSize = 24;
        // a strip menu's cell holds one icon, a tile's size
        menuItemHeight = 24;
        // the shadow drawn under every walker: a blank image
        shadowImage = Image.createImage(1, 1);
    }

    public static void clears() {
    }
}
