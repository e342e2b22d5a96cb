// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/** The campaign/town mode of one client: what to load (51-56), the town (61), its battle loop (91), items (110) and spawner (83). */
final class Campaign {
    static final int TOWN = 25;
    private static final int WIDTH = 33;
    private static final int HEIGHT = 14;
    private static final int[][] PLACES = {{2, 6}, {15, 6}, {9, 1}, {19, 2}, {12, 11}, {4, 2}, {8, 2}, {12, 2}, {16, 2}};
    private static final int[] SPAWNER = {20, 3};
    private static final int PLOTS = 6;
    private static final int UNITS = 2;
    private static final int ITEM = 112;
    private static final int ENTITY = 1;
    private static final int GROW_HOURS = 1;
    private static final int ZONE = 2;
    private static final int HARVEST = 2;
    private static final int PLOT_PRICE = 10;
    private static final Hashtable TOWNS = new Hashtable();
    private static final Hashtable PLANTED = new Hashtable();
    private static final Hashtable SPAWNERS = new Hashtable();
    private static final Hashtable STARTED = new Hashtable();
    private static final int ARMY_MINUTES = 1;
    private static final int ARMY_ITEM = 120;
    private static final Hashtable ARMIES = new Hashtable();
    private static final Hashtable GOODS = new Hashtable();
    /** Each army's definition: the second army's (2) is of kind 1, whose level-ups the town's row 3 takes with 94. */
    private static final byte[] DEFINITIONS = {1, 2};
    private static final Hashtable LEVELS = new Hashtable();

    private final Session session;
    private int viewed;

    Campaign(Session session) {
        this.session = session;
    }

    synchronized void handle(byte type, DataInputStream body) throws IOException {
        switch (type) {
            case 51: {
                body.readUTF();
                Session.Packet load = new Session.Packet((byte) 51);
                load.out.writeByte(1);
                load.out.writeShort(0);
                load.out.writeShort(1);
                load.out.writeInt(1);
                load.out.writeInt(1);
                this.session.send(load);
                return;
            }
            case 54:
            case 82: {
                short index = body.readShort();
                byte[] png = World.blankPng(24, 24);
                Session.Packet image = new Session.Packet(type);
                image.out.writeShort(index);
                if (type == 54) {
                    image.out.writeShort(1);
                }
                image.out.writeShort(png.length);
                image.out.write(png);
                this.session.send(image);
                return;
            }
            case 55: {
                Session.Packet scenes = new Session.Packet((byte) 55);
                scenes.out.writeShort(1);
                scenes.out.writeShort(0);
                scenes.out.writeShort(0);
                scenes.out.writeByte(0);
                scenes.out.writeByte(0);
                scenes.out.writeByte(24);
                scenes.out.writeByte(24);
                this.session.send(scenes);
                return;
            }
            case 56: {
                Session.Packet data = new Session.Packet((byte) 56);
                data(data.out);
                this.session.send(data);
                return;
            }
            case 50:
            case 52:
                state();
                return;
            case 97:
                town(body.readInt());
                return;
            case 91: {
                Plots plots = plots(body.readInt());
                int plot = body.readInt();
                int left = plot >= 0 && plot < plots.count && plots.entity[plot] != -1 ? GROW_HOURS * 60 - minutes(plots.planted[plot]) : 0;
                Session.Packet turn = new Session.Packet((byte) 91);
                plots.zone = (short) (left > 0 ? ZONE : -1);
                if (left > 0) {
                    plots.zoneStarted = plots.planted[plot];
                    turn.out.writeShort(ZONE);
                    turn.out.writeShort(left);
                } else {
                    turn.out.writeShort(-1);
                }
                this.session.send(turn);
                return;
            }
            case 110: {
                int owner = body.readInt();
                int unit = body.readInt();
                short item = (short) body.readInt();
                Session.Packet used = new Session.Packet((byte) 65);
                used.out.writeByte(0);
                used.out.writeShort(item);
                this.session.send(used);
                boolean[] needs = needs(owner);
                if (unit >= 0 && unit < needs.length) {
                    needs[unit] = false;
                    // 79: that unit's update, its need met
                    Session.Packet army = new Session.Packet((byte) 79);
                    army.out.writeByte(unit);
                    unit(army.out, owner, unit);
                    this.session.send(army);
                }
                return;
            }
            case 83: {
                short[] spawner = spawner(this.viewed);
                spawner[0]++;
                spawner[1]++;
                started(this.viewed)[0] = System.currentTimeMillis();
                Session.Packet next = new Session.Packet((byte) 83);
                next.out.writeBoolean(true);
                next.out.writeShort(spawner[1]);
                this.session.send(next);
                town(this.viewed);
                return;
            }
            case 119: {
                short key = body.readShort();
                if (!sell(key)) {
                    zone(key);
                }
                return;
            }
            case -18:
                players();
                return;
            case 94:
            case 101:
            case 114:
                army(type, body);
                return;
            case 106:
            case 112:
            case 113:
            case 115:
            case 116:
            case 117:
            case 118:
                plot(type, body.readInt(), body);
                return;
            case 103:
                definition(body.readByte());
                return;
            case 107:
                raise();
                return;
            default:
                return;
        }
    }

    synchronized void enter() throws IOException {
        Session.Packet map = new Session.Packet((byte) -73);
        map.out.writeShort(1);
        byte[] resource = map();
        map.out.writeInt(resource.length);
        map.out.write(resource);
        this.session.send(map);
        TOWNS.remove(new Integer(this.session.account.id));
        town(this.session.account.id);
    }

    /** The armies' rows: 114 collects from an army past its type's time, 94 takes its level-up, 101 gives it an item. */
    private void army(byte type, DataInputStream body) throws IOException {
        int owner = body.readInt();
        int unit = type == 114 ? body.readByte() : body.readInt();
        long[] began = armies(owner);
        if (unit < 0 || unit >= UNITS) {
            return;
        }
        Session.Packet answer = new Session.Packet(type == 114 ? (byte) 74 : type == 101 ? (byte) 65 : type);
        if (type == 114) {
            // an army not past its time is not collected from
            if (seconds(began[unit]) <= ARMY_MINUTES * 60) {
                return;
            }
            began[unit] = System.currentTimeMillis();
            levels(owner)[unit] = 0;
            gain(owner, ITEM, 1);
            answer.out.writeByte(unit);
            answer.out.writeShort(1);
        } else if (type == 94) {
            // taken only while one waits (its stars above those last taken), at no price: 94 {byte 1, byte currency, int price, int, UTF notice}
            int stars = stars(seconds(began[unit]));
            if (stars <= levels(owner)[unit]) {
                return;
            }
            levels(owner)[unit] = stars;
            answer.out.writeByte(1);
            answer.out.writeByte(1);
            answer.out.writeInt(0);
            answer.out.writeInt(0);
            answer.out.writeUTF("");
        } else if (type == 101) {
            answer.out.writeByte(0);
            answer.out.writeShort(body.readInt());
            needs(owner)[unit] = false;
        }
        this.session.send(answer);
        if (type == 114 || type == 101) {
            // 79: that army's update, its time begun anew or its need met
            Session.Packet army = new Session.Packet((byte) 79);
            army.out.writeByte(unit);
            unit(army.out, owner, unit);
            this.session.send(army);
        }
    }

    /** When each army's time began (ms): army i, i times its type's time and a second before the town is first shown. */
    private static long[] armies(int owner) {
        synchronized (ARMIES) {
            long[] began = (long[]) ARMIES.get(new Integer(owner));
            if (began == null) {
                began = new long[UNITS];
                for (int i = 0; i < UNITS; i++) {
                    began[i] = System.currentTimeMillis() - (i * ARMY_MINUTES * 60 + 1) * 1000L;
                }
                ARMIES.put(new Integer(owner), began);
            }
            return began;
        }
    }

    /** The stars each army's level-ups were last taken at (94); a collection starts them again. */
    private static int[] levels(int owner) {
        synchronized (LEVELS) {
            int[] levels = (int[]) LEVELS.get(new Integer(owner));
            if (levels == null) {
                levels = new int[UNITS];
                LEVELS.put(new Integer(owner), levels);
            }
            return levels;
        }
    }

    /** An army's stars, as the client counts them from its time: a third of its type's time each, at most 2. */
    private static int stars(int time) {
        return Math.min(2, time / (ARMY_MINUTES * 20));
    }

    private static int seconds(long began) {
        return (int) ((System.currentTimeMillis() - began) / 1000L);
    }

    private static boolean[] needs(int owner) {
        synchronized (TOWNS) {
            boolean[] needs = (boolean[]) TOWNS.get(new Integer(owner));
            if (needs == null) {
                needs = new boolean[UNITS];
                for (int i = 0; i < UNITS; i++) {
                    needs[i] = true;
                }
                TOWNS.put(new Integer(owner), needs);
            }
            return needs;
        }
    }

    /** A town's plots: plot i planted with the entity (PLOTS - i) times ten minutes before the town is first shown, so plot 0 is ripe. */
    private static Plots plots(int owner) {
        synchronized (PLANTED) {
            Plots plots = (Plots) PLANTED.get(new Integer(owner));
            if (plots == null) {
                plots = new Plots();
                for (int i = 0; i < PLOTS; i++) {
                    plots.entity[i] = ENTITY;
                    plots.planted[i] = System.currentTimeMillis() - (PLOTS - i) * 600000L;
                }
                PLANTED.put(new Integer(owner), plots);
            }
            return plots;
        }
    }

    private static int minutes(long planted) {
        return (int) ((System.currentTimeMillis() - planted) / 60000L);
    }

    /** The town's spawner: image, level, icon, count, x, y (pixels), as 61 carries them, and its level's minutes. */
    private static short[] spawner(int owner) {
        synchronized (SPAWNERS) {
            short[] spawner = (short[]) SPAWNERS.get(new Integer(owner));
            if (spawner == null) {
                spawner = new short[] {1, 1, 1, 0, (short) (SPAWNER[0] * 24 + 12), (short) (SPAWNER[1] * 24 + 24), 1};
                SPAWNERS.put(new Integer(owner), spawner);
            }
            return spawner;
        }
    }

    /** When the spawner's level began its countdown (ms). */
    private static long[] started(int owner) {
        synchronized (STARTED) {
            long[] started = (long[]) STARTED.get(new Integer(owner));
            if (started == null) {
                started = new long[] {System.currentTimeMillis()};
                STARTED.put(new Integer(owner), started);
            }
            return started;
        }
    }

    private static void data(DataOutputStream out) throws IOException {
        out.writeShort(1);
        out.writeByte(1);
        out.writeUTF("");
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(0);
        // its product: the goods a harvest gives are its own
        out.writeShort(ENTITY);
        out.writeShort(1);
        // hours a ripe plot keeps before it withers
        out.writeShort(GROW_HOURS);
        out.writeShort(GROW_HOURS);
        for (int i = 0; i < 8; i++) {
            out.writeShort(0);
        }
        out.writeShort(0);
        out.writeShort(0);
        // the armies' definitions: 1 of kind 3, 2 of kind 1
        out.writeShort(2);
        for (byte d = 1; d <= 2; d++) {
            out.writeByte(d);
            out.writeUTF("");
            out.writeUTF("");
            out.writeInt(10);
            out.writeShort(0);
            out.writeShort(1);
            out.writeShort(ARMY_MINUTES);
            out.write(new byte[6]);
            out.writeByte(d == 1 ? 3 : 1);
            out.write(new byte[36]);
            out.writeByte(1);
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(ITEM);
        }
        out.writeByte(2);
        out.writeShort(ITEM);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(2);
        out.writeUTF("");
        out.writeShort(1);
        out.writeShort(0);
        // the item a picked army in need is given (type 0, state 4)
        out.writeShort(ARMY_ITEM);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(4);
        out.writeUTF("");
        out.writeShort(1);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(ZONE);
        out.writeUTF("");
        out.writeShort(1);
        out.writeShort(ITEM);
        out.writeShort(1);
        out.writeShort(ENTITY);
        out.writeShort(1);
        out.writeByte(0);
    }

    private void state() throws IOException {
        Session.Packet state = new Session.Packet((byte) 60);
        DataOutputStream out = state.out;
        Plots plots = plots(this.session.account.id);
        out.writeByte(1);
        out.writeByte(ENTITY);
        out.writeShort(plots.seeds);
        out.writeByte(0);
        out.writeInt(plots.gold);
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(2);
        out.writeShort(ITEM);
        out.writeShort(99);
        out.writeShort(ARMY_ITEM);
        out.writeShort(99);
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeShort(1);
        out.writeByte(0);
        held(out);
        out.writeByte(0);
        this.session.send(state);
    }

    private void town(int owner) throws IOException {
        this.viewed = owner;
        Session.Packet town = new Session.Packet((byte) 61);
        DataOutputStream out = town.out;
        out.writeInt(owner);
        Plots plots = plots(owner);
        out.writeByte(plots.count);
        for (int i = 0; i < plots.count; i++) {
            out.writeByte(plots.entity[i]);
            if (plots.entity[i] != -1) {
                plots.write(out, i);
            }
        }
        out.writeByte(UNITS);
        for (int i = 0; i < UNITS; i++) {
            unit(out, owner, i);
        }
        out.writeByte(0);
        out.writeByte(0);
        short[] spawner = spawner(owner);
        long[] started = started(owner);
        // a level whose countdown ran out while the town was not shown ends as 83 ends it
        while (minutes(started[0]) >= spawner[6]) {
            spawner[0]++;
            spawner[1]++;
            started[0] += spawner[6] * 60000L;
        }
        for (int i = 0; i < spawner.length - 1; i++) {
            out.writeShort(spawner[i]);
        }
        out.writeShort(spawner[6] - minutes(started[0]));
        for (int i = 0; i < plots.count; i++) {
            out.writeByte(plots.raised[i] ? 2 : 1);
        }
        // the running zone and its minutes left, as 91 gives them
        if (plots.zone != -1) {
            out.writeShort(plots.zone);
            out.writeShort(Math.max(0, GROW_HOURS * 60 - minutes(plots.zoneStarted)));
        }
        this.session.send(town);
    }

    /**
     * A plot's request: 112 takes a ripe plot's goods (66), 113 plants a seed (64) or, with -1, empties
     * the plot, 116 empties it, 117 restores it and 106/115 use an item on it (65 and its 78), 118 buys a plot (94 and the town).
     */
    private void plot(byte type, int owner, DataInputStream body) throws IOException {
        Plots plots = plots(owner);
        if (type == 118) {
            if (plots.count == plots.entity.length || plots.gold < PLOT_PRICE) {
                return;
            }
            plots.gold -= PLOT_PRICE;
            plots.entity[plots.count++] = -1;
            Session.Packet bought = new Session.Packet((byte) 94);
            bought.out.writeByte(1);
            bought.out.writeByte(1);
            bought.out.writeInt(PLOT_PRICE);
            bought.out.writeInt(plots.gold);
            bought.out.writeUTF("");
            this.session.send(bought);
            town(owner);
            return;
        }
        int plot = body.readInt();
        int value = type != 112 ? body.readInt() : 0;
        if (plot < 0 || plot >= plots.count) {
            return;
        }
        if (type == 112) {
            if (plots.entity[plot] == -1 || plots.harvested[plot] || minutes(plots.planted[plot]) < GROW_HOURS * 60) {
                return;
            }
            plots.harvested[plot] = true;
            gain(owner, ENTITY, HARVEST);
            Session.Packet goods = new Session.Packet((byte) 66);
            goods.out.writeByte(plot);
            goods.out.writeShort(HARVEST);
            this.session.send(goods);
        } else if (type == 113 && value != -1) {
            if (plots.entity[plot] != -1 || plots.seeds <= 0 || value != ENTITY) {
                return;
            }
            plots.seeds--;
            plots.entity[plot] = (byte) value;
            plots.planted[plot] = System.currentTimeMillis();
            plots.harvested[plot] = false;
            Session.Packet planted = new Session.Packet((byte) 64);
            planted.out.writeInt(owner);
            planted.out.writeByte(plot);
            planted.out.writeByte(value);
            this.session.send(planted);
        } else if (type == 113 || type == 116) {
            // the client has emptied the plot already
            plots.entity[plot] = -1;
        } else if (plots.entity[plot] != -1) {
            if (type != 117) {
                Session.Packet used = new Session.Packet((byte) 65);
                used.out.writeByte(0);
                used.out.writeShort(value);
                this.session.send(used);
            }
            // 78: the plot as the town carries it
            Session.Packet update = new Session.Packet((byte) 78);
            update.out.writeByte(plot);
            update.out.writeByte(plots.entity[plot]);
            plots.write(update.out, plot);
            this.session.send(update);
        }
    }

    /**
     * 107 (the special row of a plot's menu, on plot 0 at level 1 or a plot below the level of the one before it) raises
     * that plot's level: 90 {byte 1, byte 1 (gold), int price 0, byte plot, UTF notice, int, int (the player's
     * two other counts, which the stand-in keeps at 0)}; with every plot raised, nothing.
     */
    private void raise() throws IOException {
        Plots plots = plots(this.session.account.id);
        int plot = 0;
        while (plot < plots.count && plots.raised[plot]) {
            plot++;
        }
        if (plot == plots.count) {
            return;
        }
        plots.raised[plot] = true;
        Session.Packet raised = new Session.Packet((byte) 90);
        raised.out.writeByte(1);
        raised.out.writeByte(1);
        raised.out.writeInt(0);
        raised.out.writeByte(plot);
        raised.out.writeUTF("");
        raised.out.writeInt(0);
        raised.out.writeInt(0);
        this.session.send(raised);
    }

    /** A town's plots (at most the four blocks of 12): the entity each holds (-1 empty), when it was planted (ms), whether its goods were taken; the seeds and gold held; its running zone and when it began. */
    private static final class Plots {
        final byte[] entity = new byte[48];
        final long[] planted = new long[48];
        final boolean[] harvested = new boolean[48];
        /** Whether the plot's level was raised (107) from 1 to 2. */
        final boolean[] raised = new boolean[48];
        int count = PLOTS;
        int seeds = 5;
        int gold = 100;
        short zone = -1;
        long zoneStarted;

        /** A planted plot as 61 and 78 carry it: minutes since planted, byte 100, 100 once its goods were taken, three flags. */
        void write(DataOutputStream out, int i) throws IOException {
            out.writeShort(minutes(this.planted[i]));
            out.writeByte(100);
            out.writeByte(this.harvested[i] ? 100 : 0);
            out.writeBoolean(false);
            out.writeBoolean(false);
            out.writeBoolean(false);
        }
    }

    /** Army i as 61 and 79 carry it: definition, time (s), level, byte, mode (1: a level-up waits, its stars above those taken), enabled, needs its item, bool. */
    private static void unit(DataOutputStream out, int owner, int i) throws IOException {
        int time = seconds(armies(owner)[i]);
        out.writeByte(DEFINITIONS[i]);
        out.writeInt(time);
        out.writeByte(stars(time));
        out.writeByte(0);
        out.writeByte(stars(time) > levels(owner)[i] ? 1 : 0);
        out.writeBoolean(true);
        out.writeBoolean(needs(owner)[i]);
        out.writeBoolean(false);
    }

    /** 119: a zone picked for the town starts with its minutes; -1 ends the town's zone's wait now: answered as a turn, 91 {zone, minutes} or {-1}. */
    private void zone(short zone) throws IOException {
        Plots plots = plots(this.viewed);
        if (zone != -1) {
            plots.zone = (short) (zone == ZONE ? ZONE : -1);
        }
        plots.zoneStarted = System.currentTimeMillis() - (zone == -1 ? GROW_HOURS * 3600000L : 0);
        Session.Packet turn = new Session.Packet((byte) 91);
        turn.out.writeShort(plots.zone);
        if (plots.zone != -1) {
            turn.out.writeShort(zone == -1 ? 0 : GROW_HOURS * 60);
        }
        this.session.send(turn);
    }

    /** The goods the town holds, key to count: what its harvests (66) and collections (74) brought. */
    private static Hashtable goods(int owner) {
        synchronized (GOODS) {
            Hashtable goods = (Hashtable) GOODS.get(new Integer(owner));
            if (goods == null) {
                goods = new Hashtable();
                GOODS.put(new Integer(owner), goods);
            }
            return goods;
        }
    }

    private static void gain(int owner, int key, int count) {
        Hashtable goods = goods(owner);
        Integer held = (Integer) goods.get(new Short((short) key));
        goods.put(new Short((short) key), new Integer(count + (held == null ? 0 : held.intValue())));
    }

    /** The state's pending slots (60): the held goods, {byte n, n × (short key, int count)}. */
    private void held(DataOutputStream out) throws IOException {
        Hashtable goods = goods(this.session.account.id);
        out.writeByte(goods.size());
        for (Enumeration e = goods.keys(); e.hasMoreElements();) {
            Short key = (Short) e.nextElement();
            out.writeShort(key.shortValue());
            out.writeInt(((Integer) goods.get(key)).intValue());
        }
    }

    /** 119 with a held good's key (a slots-tab row of the 7th row, confirmed) sells all of it, its gold added to the town's: 63 {int gold it brings (item 112's price 1 each), int spawner level, short key}. */
    private boolean sell(short key) throws IOException {
        Integer count = (Integer) goods(this.session.account.id).remove(new Short(key));
        if (count == null) {
            return false;
        }
        plots(this.session.account.id).gold += count.intValue();
        Session.Packet sold = new Session.Packet((byte) 63);
        sold.out.writeInt(count.intValue());
        sold.out.writeInt(spawner(this.session.account.id)[1]);
        sold.out.writeShort(key);
        this.session.send(sold);
        return true;
    }

    /** 103 {byte definition, byte mode} (a definition row of the 7th row, once for each of the count asked): the town's armies of that definition as they stand, a 79 each. */
    private void definition(byte definition) throws IOException {
        for (int i = 0; i < UNITS; i++) {
            if (DEFINITIONS[i] != definition) {
                continue;
            }
            Session.Packet army = new Session.Packet((byte) 79);
            army.out.writeByte(i);
            unit(army.out, this.viewed, i);
            this.session.send(army);
        }
    }

    private void players() throws IOException {
        Session.Packet list = new Session.Packet((byte) -18);
        DataOutputStream out = list.out;
        out.writeUTF("");
        out.writeInt(0);
        out.writeByte(1);
        out.writeByte(0);
        java.util.Vector others = new java.util.Vector();
        synchronized (this.session.server) {
            for (Enumeration e = this.session.server.accounts.elements(); e.hasMoreElements();) {
                Server.Account account = (Server.Account) e.nextElement();
                if (account != this.session.account) {
                    others.addElement(account);
                }
            }
        }
        out.writeShort(others.size());
        for (int i = 0; i < others.size(); i++) {
            Server.Account account = (Server.Account) others.elementAt(i);
            out.writeByte(0);
            out.writeInt(account.id);
            out.writeShort(-1);
            out.writeShort(-1);
            out.writeShort(-1);
            out.writeUTF(account.name);
            out.writeUTF("");
        }
        out.writeByte(0);
        this.session.send(list);
    }

    private static byte[] map() {
        byte[] resource = new byte[1 + PLACES.length * 2 + WIDTH * HEIGHT];
        resource[0] = WIDTH;
        for (int i = 0; i < PLACES.length; i++) {
            resource[1 + 2 * i] = (byte) PLACES[i][0];
            resource[2 + 2 * i] = (byte) PLACES[i][1];
        }
        return resource;
    }
}
