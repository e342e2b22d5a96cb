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

    public static byte FACING_LEFT;
    public static int activeEffect;
    public static Position activeScript;
    public static Vector actors;
    public static void addHero(Hero p1) {
        if (!entities.contains(p1)) {
            entities.addElement(p1);
        }
    }
    public static int ambientSource;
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
    public static void detach(Walker p1) {
        entities.removeElement(p1);
    }
    public static void detachAll(Vector p1) { }
    public static GameCache drawer;
    public static Vector effects;
    public static Vector elements;
    public static Vector entities;
    /** The entity (a walker) with the id; null when none has it. */
    public static Element findById(int p1) {
        for (int i = 0; i < entities.size(); i++) {
            Object e = entities.elementAt(i);
            if (e instanceof Walker && ((Walker) e).id == p1) {
                return (Element) e;
            }
        }
        return null;
    }
    public static Hero findUnit(int p1) {
        for (int i = 0; i < entities.size(); i++) {
            Object e = entities.elementAt(i);
            if (e instanceof Hero && ((Hero) e).id == p1) {
                return (Hero) e;
            }
        }
        return null;
    }
    public static Monster2 findMonster(int p1) {
        for (int i = 0; i < monsters.size(); i++) {
            Monster2 m = (Monster2) monsters.elementAt(i);
            if (m.id == p1) {
                return m;
            }
        }
        return null;
    }
    public static void focus(Hero p1) { }
    public static int focusIndex;
    public static LevelData getLevel(short p1) { return null; }
    public static Vector handlers;
    public static boolean isInside(int p1, int p2) {
        return p1 >= 0 && p2 >= 0 && p1 < mapWidth * tileSize && p2 < mapHeight * tileSize;
    }
    public static boolean isInteractive(short p1) { return false; }
    public static boolean isPassable(short p1) { return false; }
    public static boolean isSolid(int p1) { return false; }
    public static boolean isWalkable(int p1, int p2) { return false; }
    public static Vector items;
    public static int jumpX;
    public static int jumpY;
    public static Vector lastPending;
    public static int lastSelection;
    public static int launchMode;
    public static int launchOption;
    public static int level;
    public static int[] levelFlags;
    public static Vector listA;
    public static Vector listB;
    public static Vector listC;
    public static Vector listD;
    public static void load(char p1, long p2, Vector p3, int p4, boolean p5) { }
    public static void load(int p1) { }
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
    public static void occupyTile(int p1, int p2) { }
    public static InputStream openResource(int p1, int p2, int p3, int p4) { return null; }
    public static int overlay;
    public static boolean overlayActive;
    public static void paintOverlay(Graphics p1, short p2, int p3, int p4) { }
    public static int paletteIndex;
    public static int pendingCode;
    public static Vector pendingItems;
    public static Vector pendingUnits;
    public static int phase;
    public static void place(int p1, int p2, int p3) { }
    public static int platform;
    public static int previousMap;
    public static Vector projectiles;
    public static void rebuild() { }
    /** Units are kept in elements (BattleQueue adds them there). */
    public static void remove(Unit p1) {
        elements.removeElement(p1);
    }
    public static void removeMarker(Monster2 p1) { }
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
    public static void sortByDepth(Vector p1) {
        // Insertion sort by y: the elements lower on the screen are painted last.
        for (int i = 1; i < p1.size(); i++) {
            Element e = (Element) p1.elementAt(i);
            int j = i - 1;
            while (j >= 0 && ((Element) p1.elementAt(j)).y > e.y) {
                j--;
            }
            if (j + 1 != i) {
                p1.removeElementAt(i);
                p1.insertElementAt(e, j + 1);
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
    public static short tileAt(int p1, int p2) {
        int index = (p2 / tileSize) * mapWidth + p1 / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? (short) -1 : tiles[index];
    }
    public static int[] tileAux;
    public static Vector tileEvents;
    public static Image tileImage;
    /** Index in tiles of the tile at the point; -1 outside the map. */
    public static int tileIndexAt(int p1, int p2) {
        int index = (p2 / tileSize) * mapWidth + p1 / tileSize;
        return tiles == null || index < 0 || index >= tiles.length ? -1 : index;
    }
    public static Vector tileObjects;
    public static int tileSize;
    public static int[] tileTypes;
    public static short[] tiles;
    public static int timer;
    public static Vector unitList;
    public static Vector units;
    public static void unregister(Hero p1) {
        entities.removeElement(p1);
    }
    public static void update(int p1) { }
    public static int worldMap;

    public static void cinitclone() {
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
    }

    public static void clears() {
    }
}
