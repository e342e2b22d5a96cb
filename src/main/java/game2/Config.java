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
    public static Vector actors;
    /**
     * Puts the hero among the units unless it is there (the copy calls it register; Hero.refresh
     * too). units is the list BattleQueue clears on a new area before adding the player here, and
     * the one addAvatar takes the old avatar found by findUnit out of (game GameScreen2.3:
     * lookup, units.removeElement, register on one list).
     */
    public static void addHero(Hero hero) {
        if (!units.contains(hero)) {
            units.addElement(hero);
        }
    }
    public static Widget2 ambientSource;
    public static int backgroundColor;
    public static int cellSize;
    public static int count;
    public static Walker current;
    public static int currentLevel;
    public static int currentMap;
    /** An id MapScreen checks on entering (-1: none); the copies call it currentId / currentLevel. */
    public static int currentId;
    public static int cursorDir;
    public static int delay;
    /** BattleScreen takes walkers, and the player added by addHero, off the map. */
    public static void detach(Walker walker) {
        units.removeElement(walker);
        entities.removeElement(walker);
    }
    /** BattleScreen's call on entering (unnamed: setEntities): takes what the list holds off the map. */
    public static void detachAll(Vector list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Object element = list.elementAt(i);
            units.removeElement(element);
            entities.removeElement(element);
        }
    }
    /** The icon sheet SpriteWidget draws from; nothing in game2 sets it. */
    public static Panel drawer;
    public static Vector effects;
    public static Vector elements;
    public static Vector entities;
    /** The walker with the id among the units (heroes, addHero) or the entities; null when none has it. */
    public static Element findById(int id) {
        for (int i = 0; i < units.size() + entities.size(); i++) {
            Object e = i < units.size() ? units.elementAt(i) : entities.elementAt(i - units.size());
            if (e instanceof Walker && ((Walker) e).id == id) {
                return (Element) e;
            }
        }
        return null;
    }
    /** The hero with the id among the units (where addHero puts them); null when none has it. */
    public static Hero findUnit(int id) {
        for (int i = 0; i < units.size(); i++) {
            Object e = units.elementAt(i);
            if (e instanceof Hero && ((Hero) e).id == id) {
                return (Hero) e;
            }
        }
        return null;
    }
    public static Monster2 findMonster(int id) {
        for (int i = 0; i < monsters.size(); i++) {
            Monster2 m = (Monster2) monsters.elementAt(i);
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
    /**
     * Hero's arrival at its destination (the copy: Counter.onArrived), called for a hero that
     * moves out (BattleQueue.removeAvatar, 53) once his last step is taken: he leaves the area.
     */
    public static void focus(Hero hero) {
        units.removeElement(hero);
    }
    public static int focusIndex;
    /** SpriteTile's lookup for a hidden tile (game: getCharacter); no copy holds it. */
    public static LevelData getLevel(short id) { return null; }
    public static Vector handlers;
    public static boolean isInside(int x, int y) {
        return x >= 0 && y >= 0 && x < mapWidth * tileSize && y < mapHeight * tileSize;
    }
    /**
     * Tile tests of Hero and Walker; no copy holds the tile rules (game Player calls isPassable
     * Counter.isSolid and isInteractive Counter.isWater at the same places).
     */
    public static boolean isInteractive(short tile) { return false; }
    public static boolean isPassable(short tile) { return false; }
    public static boolean isSolid(int tile) { return false; }
    /**
     * Whether a walker may step on the point: on the map, as Engine.collides blocks what is off it,
     * and not on a tile Hero.tryPlace seats (79, 81, 54, 92) or hangs (67) the player on once the step is refused.
     */
    public static boolean isWalkable(int x, int y) {
        short tile = tileAt(x, y);
        return isInside(x, y) && tile != 79 && tile != 81 && tile != 54 && tile != 92 && tile != 67;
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
    /**
     * GameScreen3's reload of the widened map (game: Counter.loadMap): the
     * reloaded map starts without the objects drawn on the one before (placeUnits puts the plots back).
     */
    public static void load(char keyHigh, long keyLow, Vector list, int sceneId, boolean flag) {
        entities.removeAllElements();
    }
    /**
     * BattleQueue.activate's call with the area's map id (game: Game.history.record, unnamed:
     * GameState.tabs.select), read right after as mapChanged; mapId stays the map held until the
     * map loader (Engine.play) takes the new one.
     */
    public static void load(int index) {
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
    public static Vector objects;
    public static void occupyTile(int tileX, int tileY) { }
    /**
     * The map stream GameScreen3 reads (game: Counter.openStream): the town map, the area resource
     * -73 keeps, {byte width, 9 x (byte x, byte y) places in tiles, the tiles row by row}. The places
     * are the widened columns' anchors, the owner's label, the two slot rows and the four plot blocks;
     * the area loader (Engine.play 25) sets them before the map is widened. null when none came.
     */
    public static InputStream openResource(int keyHigh, int keyMid, int keyLow, int index) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Board.getInstance((byte) 0, 0, 0).resource.content));
            mapWidth = in.readByte();
            Position[] places = new Position[9];
            for (int i = 0; i < places.length; i++) {
                places[i] = new Position(in.readByte() * tileSize, in.readByte() * tileSize);
            }
            mapHeight = in.available() / mapWidth;
            GameScreen3.markedCell = places[0];
            GameScreen3.hoverCell = places[1];
            GameScreen3.anchor = places[2];
            PlayerUnit.cachedSpot = places[3];
            ShotSprite.spareTarget = places[4];
            for (int i = 0; i < 4; i++) {
                GameScreen3.instance.cells[i] = new Position(places[5 + i].x / tileSize, places[5 + i].y / tileSize);
            }
            return in;
        } catch (Exception e) {
            return null;
        }
    }
    public static boolean overlayActive;
    /** The last paint of GameScreen3 (game Building2.2: UnitRegistry.drawUnits at the same place); no copy holds the drawing. */
    public static void paintOverlay(Graphics g, short keyHigh, int keyMid, int keyLow) { }
    public static int paletteIndex;
    public static int pendingCode;
    public static Vector pendingItems;
    public static Vector pendingUnits;
    public static int phase;
    /** GameScreen3 puts an object on the map (game: Counter.placeObject); no copy holds it. */
    public static void place(int objectId, int x, int y) { }
    public static int platform;
    public static int previousMap;
    public static Vector projectiles;
    public static void rebuild() { }
    /** Units are kept in elements (BattleQueue adds them there). */
    public static void remove(Unit unit) {
        elements.removeElement(unit);
    }
    /** Hero.setPickup's call with its marker (the copy: Counter.attach); no copy shows what it does. */
    public static void removeMarker(Monster2 marker) { }
    public static void restorePending() { }
    public static int sceneId;
    public static int screenState;
    public static Element selected;
    public static int selectedIndex;
    public static int selectedSlot;
    public static Walker selectedUnit;
    /** The selected id GameController's menu item 9 checks (-1: none; game Counter.count). */
    public static int selectedId;
    public static Position selection;
    public static int serverId;
    public static Image shadowImage;
    public static void sortByDepth(Vector list) {
        // Insertion sort by y: the elements lower on the screen are painted last.
        for (int i = 1; i < list.size(); i++) {
            Element e = (Element) list.elementAt(i);
            int j = i - 1;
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
    public static int state;
    public static String storeName;
    public static Element target;
    public static Position targetTile;
    /** Cleared to -1 when GameController starts the game (game Counter.lastId, unnamed Level.target). */
    public static int targetId;
    public static short tileAt(int x, int y) {
        int index = (y / tileSize) * mapWidth + x / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? (short) -1 : tiles[index];
    }
    public static int[] tileAux;
    public static Vector tileEvents;
    public static Image tileImage;
    /** Index in tiles of the tile at the point; -1 outside the map. */
    public static int tileIndexAt(int x, int y) {
        int index = (y / tileSize) * mapWidth + x / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? -1 : index;
    }
    public static Vector tileObjects;
    public static int tileSize;
    /** The sheet of the map's edge tiles (BattleScreen; unnamed Level.tileSprite); no code of any copy loads it. */
    public static Panel tileSprite;
    public static int[] tileTypes;
    public static short[] tiles;
    public static int timer;
    public static Vector unitList;
    public static Vector units;
    public static void update(int mode) { }
    public static int worldMap;

    public static void cinitclone() {
        // -1 is "none": BattleQueue.activate compares the points with -1 and sets them back to -1 once used
        jumpX = jumpY = spawnX = spawnY = -1;
        // none selected: GameController.handleAction(9) then asks for the travel-map place's area
        selectedId = -1;
        actors = new Vector();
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
        objects = new Vector();
        pendingItems = new Vector();
        pendingUnits = new Vector();
        projectiles = new Vector();
        sprites = new Vector();
        tileEvents = new Vector();
        tileObjects = new Vector();
        unitList = new Vector();
        units = new Vector();
        tileSize = 24;
        // The shadow Hero.render, Hero.paintAt and Unit.render draw under every walker is the
        // area image (game Player draws Counter.tileImage there; BattleQueue.initImageData sets
        // it as tileImage), which no code of any copy loads: a blank image stands in.
        shadowImage = Image.createImage(1, 1);
    }

    public static void clears() {
    }
}
