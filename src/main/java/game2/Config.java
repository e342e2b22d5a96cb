package game2;

import java.io.*;
import java.util.*;

import javax.microedition.lcdui.*;

public final class Config {
    static {
        Static.regClass(103);
        cinitclone();
    }

    public static int FACING_LEFT;
    public int Marker;
    public static int activeEffect;
    public static Object activeScript;
    public static Vector actors;
    public static void addHero(int p1) { }
    public static int ambientSource;
    public static void arrange(int p1) { }
    public static int backgroundColor;
    public static int cellSize;
    public static int columns;
    public static int count;
    public static Walker current;
    public static int currentLevel;
    public static int currentMap;
    public static int cursorDir;
    public static int delay;
    public static void detach(Unit2 p1) { }
    public static void detach(Walker p1) { }
    public static void detachAll(Vector p1) { }
    public static Object drawer;
    public static Vector effects;
    public static Vector elements;
    public static Vector entities;
    public static Hero find(int p1) { return null; }
    public static Element findById(int p1) { return null; }
    public static Hero findHero(int p1) { return null; }
    public static Monster2 findMarker(int p1) { return null; }
    public static Monster2 findMonster(int p1) { return null; }
    public static int findTile(int p1, int p2) { return 0; }
    public static Walker findUnit(int p1) { return null; }
    public static void focus(Hero p1) { }
    public static int focusIndex;
    public static LevelData getLevel(short p1) { return null; }
    public static Vector handlers;
    public int id;
    public static boolean isInside(int p1, int p2) { return false; }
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
    public static int loadedMapId;
    public static int loginId;
    public static int mapColumns;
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
    public int name;
    public static int nameTag;
    public static Vector objects;
    public static void occupyTile(int p1, int p2) { }
    public static InputStream openResource(int p1, int p2, int p3, int p4) { return null; }
    public static int overlay;
    public static boolean overlayActive;
    public static void paintOverlay(Graphics p1, short p2, int p3, int p4) { }
    public static int paletteIndex;
    public static int pendingCode;
    public static int pendingItems;
    public static int pendingUnits;
    public static int phase;
    public static void place(int p1, int p2, int p3) { }
    public static int platform;
    public static int previousMap;
    public static Vector projectiles;
    public static void rebuild() { }
    public static void refresh(Vector p1) { }
    public static void remove(Unit p1) { }
    public static void removeMarker(Marker p1) { }
    public static void restorePending() { }
    public static int rowCount;
    public static int rowWidth;
    public static int rows;
    public static int sceneId;
    public static int screenState;
    public static Element selected;
    public static int selectedIndex;
    public static int selectedSlot;
    public static Walker selectedUnit;
    public static Position selection;
    public static int serverId;
    public static Image shadowImage;
    public static void sortByDepth(Vector p1) { }
    public static int spacing;
    public static int spawnX;
    public static int spawnY;
    public static Vector sprites;
    public static int state;
    public static String storeName;
    public static int target;
    public static Position targetTile;
    public static int tileAt(int p1, int p2) { return 0; }
    public static int[] tileAux;
    public static int tileEvents;
    public static int[] tileFlags;
    public static Image tileImage;
    public static int tileIndex(int p1, int p2) { return 0; }
    public static int tileIndexAt(int p1, int p2) { return 0; }
    public static int tileObjects;
    public static int tileSize;
    public static int[] tileStates;
    public static int[] tileTypes;
    public static short[] tiles;
    public static int timer;
    public static Vector unitList;
    public static Vector units;
    public static void unregister(Hero p1) { }
    public static void update(int p1) { }
    public static int width;
    public static int worldMap;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
