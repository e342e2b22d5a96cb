package game2;

import game2.main.GameMidlet;

import java.util.Vector;

/** The world area the player is in or is entering: -65 loads it, -66 places a unit, -67 lists its entries, -46 enters it. */
public final class Board {
    private static Board instance;

    public static short dataVersion;

    public ResourceData resource;
    public Vector pending;
    public Vector units;
    public Vector entries;
    public Vector extra;
    public Position spawn;
    public int level;
    public byte kind;
    public int amount;
    public short[] ids;
    public byte layer;
    public Object queueCurrent;
    public LabelInfo[] labels;
    public byte selected;

    /** The two header bytes of the table-game packets. */
    public static byte headerHigh;
    public static byte headerLow;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static Board getInstance(byte keyHigh, int keyMid, int keyLow) {
        // The arguments are ignored; after clears this returns null until cinitclone runs again.
        return instance;
    }

    /** Area load (-65); the first cell is the entry point (spawn), where the hero is put on entering. */
    public final void load(byte kind, long keyHigh, int amount, short[] ids, byte layer, Vector units, char keyLow, Vector extra) {
        this.kind = kind;
        this.level = kind;
        this.amount = amount;
        this.ids = ids;
        this.layer = layer;
        this.units = units;
        // pending and units are the same Vector, so a change to one shows in the other.
        this.pending = units;
        this.extra = extra;
        this.spawn = new Position();
        // With no units the spawn stays at a new Position's default values.
        if (units.size() > 0) {
            SpriteTile first = (SpriteTile) units.elementAt(0);
            this.spawn.x = first.x;
            this.spawn.y = first.y;
        }
        // the map: the tile bytes row by row, the layer byte their row width
        byte[] tiles = new byte[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id keeps only its low 8 bits, so 300 becomes 44.
            tiles[i] = (byte) ids[i];
        }
        BattleQueue.initImageData(tiles, kind, kind, layer, null, null, units, extra);
        // The old area's walkers and entities are dropped, and the new area's units become its
        // entities.
        GameState2.dismiss();
        Config.units.removeAllElements();
        Config.entities.removeAllElements();
        for (int i = 0; i < units.size(); i++) {
            Config.entities.addElement(units.elementAt(i));
        }
        BattleQueue.getInstance().activate(kind, 1, layer, (short) this.spawn.x, (short) this.spawn.y, extra, 1, null, null, (byte) -1);
        // activate clears the world's soft keys when the map changes: they are set up again
        BattleQueue.getInstance().initButtons();
        // activate adds the player to the walkers only on re-entering the map he was on
        Config.addHero(GameMidlet.player);
        // activate skips the player's own entry: his name and what he carries are taken from it
        for (int i = 0; i < extra.size(); i++) {
            Hero entry = (Hero) extra.elementAt(i);
            if (entry.id == GameMidlet.player.id) {
                GameMidlet.player.setName(1L, entry.text);
                GameMidlet.player.items = entry.items;
                GameMidlet.player.sortItems();
            }
        }
    }

    public final void placeUnit(SpriteTile unit) {
        // Created here when a unit is placed before any load.
        if (this.units == null) {
            this.units = new Vector();
        }
        this.units.addElement(unit);
        Config.entities.addElement(unit);
    }

    public final void updateEntries(byte kind, byte sub, short first, int keyHigh, Vector list, int keyMid, short keyLow) {
        // A null list keeps the previous entries.
        if (list != null) {
            this.entries = list;
        }
    }

    /** Asks to move to the selected slot of the board: -4 {short 29, int slot}. */
    public final void open(int keyHigh, long keyLow) {
        // The selected slot goes out as the request's int value.
        BattleActions.getInstance().request(29, (short) 0, this.selected, 0, (short) 0);
    }

    public final void applyLabels(int keyHigh, long keyLow) {
        // Expects labels to be set; each one is added as a named object at its position.
        for (int i = 0; i < this.labels.length; i++) {
            Config.entities.addElement(new LabeledMapObject(this.labels[i].text, this.labels[i].x, this.labels[i].y));
        }
    }

    public static void cinitclone() {
        instance = new Board();
        instance.resource = new ResourceData();
        dataVersion = 0;
    }

    public static void clears() {
        instance = null;
    }
}
