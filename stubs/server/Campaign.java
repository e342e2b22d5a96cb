// Stand-in for the game's server (the real one is not rebuilt): it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The campaign/town mode of one client (GameController.handleAction 10 installs PacketHandler3).
 * The client names the player with 51 and is told what to load: 51 {byte n, n x (short image,
 * short version), int scenes version, int data version}; it asks for each image (54), the scenes
 * (55) and the data set (56), says 52 once all is loaded and gets the town's state 60; it then
 * asks -4 {25, 0} (the town map -73, then the town 61) and 97 {int owner} (the town of that
 * player: the second 61 enters it). In the town: a turn of the battle loop 91 {int owner, int
 * plot} is answered 91 {short -1}; a dispatch 110 {int owner, int unit, int item} uses the item
 * (65 {byte 0, short item}) and the unit's need is met (61 again); the spawner's end 83 {} is
 * answered 83 {bool true, short next}; 82 {short id} gets a blank image; -18 {} the list of the
 * other players (MenuScreen5). -1 {8} leaves the town (World).
 */
final class Campaign {
    /** The town's map id (GameScreen3.loadScene reads resource 25). */
    static final int TOWN = 25;
    /** Width and height of the town map in tiles. */
    private static final int WIDTH = 20;
    private static final int HEIGHT = 14;
    /**
     * The places of the town map, in tiles: the widened columns' left and right anchors, the
     * owner's label, the two slot rows, the four plot blocks (3 columns x 4 rows each).
     */
    private static final int[][] PLACES = {{2, 6}, {15, 6}, {9, 1}, {2, 11}, {12, 11}, {4, 2}, {8, 2}, {12, 2}, {16, 2}};
    /** The plots (GameScreen3.units), laid out by the client over the town's blocks. */
    private static final int PLOTS = 6;
    /** The town's units (definition 1, kind 3) and the item (112, state 2) they are given. */
    private static final int UNITS = 2;
    private static final int ITEM = 112;
    /** Each owner's town: which units still need their item, by owner id. */
    private static final Hashtable TOWNS = new Hashtable();

    private final Session session;

    Campaign(Session session) {
        this.session = session;
    }

    /** A campaign packet (client types 50-56, 82, 83, 91, 97, 110 and -18). */
    synchronized void handle(byte type, DataInputStream body) throws IOException {
        switch (type) {
            case 51: {
                // {UTF name}: what to load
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
                // {short index}: the image {short index, [short version,] u16 n, n bytes}, blank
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
                // the scenes: {short n, n x (short id, short image, byte x, byte y, byte w, byte h)}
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
                // {int owner, int plot}: the plot's turn of the battle loop
                body.readInt();
                body.readInt();
                Session.Packet turn = new Session.Packet((byte) 91);
                turn.out.writeShort(-1);
                this.session.send(turn);
                return;
            }
            case 110: {
                // {int owner, int unit, int item}: the unit is given the item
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
                }
                town(owner);
                return;
            }
            case 83: {
                // the spawner's time is up: the next one
                Session.Packet next = new Session.Packet((byte) 83);
                next.out.writeBoolean(true);
                next.out.writeShort(0);
                this.session.send(next);
                return;
            }
            case -18:
                players();
                return;
            default:
                return;
        }
    }

    /** -4 {short 25, int 0}: the town map (-73), then the player's town (61); his units need their item again. */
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

    /**
     * The data set (GameDataStore.parseData): {short n, n x entity, short m, m x (byte, short),
     * n x short, m x short, short k, k x definition, byte q, q x item, byte 0, byte 0, short 0,
     * byte 0}. Entity 1 is what the plots hold; definition 1 the town's units (kind 3, category 0,
     * its time 5 minutes); item 112 (type 0, state 2) what they are given.
     */
    private static void data(DataOutputStream out) throws IOException {
        out.writeShort(1);
        // {byte id, UTF name, byte, byte, short icon, short group, short price, short level, short stack, 8 x short}
        out.writeByte(1);
        out.writeUTF("");
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(99);
        for (int i = 0; i < 8; i++) {
            out.writeShort(0);
        }
        // no tile entries; the second price of each entity
        out.writeShort(0);
        out.writeShort(0);
        // {byte id, UTF, UTF, int price, short price, short level, short time, 3 x short, byte kind, 3 x 12 bytes,
        // byte category, short power, short cooldown, short range}
        out.writeShort(1);
        out.writeByte(1);
        out.writeUTF("");
        out.writeUTF("");
        out.writeInt(10);
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(5);
        out.write(new byte[6]);
        out.writeByte(3);
        out.write(new byte[36]);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0);
        // {short id, short image, byte type, byte state, UTF label, short cost, short owner}
        out.writeByte(1);
        out.writeShort(ITEM);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(2);
        out.writeUTF("");
        out.writeShort(1);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(0);
        out.writeByte(0);
    }

    /**
     * The state 60: {byte n, n x (byte key, short count), byte p, p x (byte, short), int gold,
     * byte, byte, byte a, a x (short key, short count) items, byte c, c x (short, short), byte,
     * int, bool, short, byte, byte p2, p2 x (short, int), byte c2, c2 x (short, int)}: five of
     * entity 1 and 99 of the item.
     */
    private void state() throws IOException {
        Session.Packet state = new Session.Packet((byte) 60);
        DataOutputStream out = state.out;
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(5);
        out.writeByte(0);
        out.writeInt(100);
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(1);
        out.writeShort(ITEM);
        out.writeShort(99);
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeShort(1);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        this.session.send(state);
    }

    /**
     * The town 61 (PacketHandler3.readWorldState): {int owner, byte n, n x plot, byte m, m x unit,
     * byte, byte, 7 x short (the spawner: icon, next, icon, count, -, -, minutes), n x byte plot
     * level}; a plot is {byte entity (-1: empty)}, a unit {byte definition, int power, byte level,
     * byte, byte mode, bool enabled, bool needs its item, bool}.
     */
    private void town(int owner) throws IOException {
        boolean[] needs = needs(owner);
        Session.Packet town = new Session.Packet((byte) 61);
        DataOutputStream out = town.out;
        out.writeInt(owner);
        out.writeByte(PLOTS);
        for (int i = 0; i < PLOTS; i++) {
            out.writeByte(-1);
        }
        out.writeByte(UNITS);
        for (int i = 0; i < UNITS; i++) {
            out.writeByte(1);
            out.writeInt(10);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeBoolean(true);
            out.writeBoolean(needs[i]);
            out.writeBoolean(false);
        }
        out.writeByte(0);
        out.writeByte(0);
        short[] spawner = {1, 1, 1, 0, 0, 0, 1};
        for (int i = 0; i < spawner.length; i++) {
            out.writeShort(spawner[i]);
        }
        for (int i = 0; i < PLOTS; i++) {
            out.writeByte(1);
        }
        this.session.send(town);
    }

    /**
     * The other players -18 (MenuScreen5.parseData): {UTF title, int, byte 1 (heroes), byte, short
     * n, n x (byte 0 items, int id, 3 x short icons (-1), UTF name, UTF text), byte 0}.
     */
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

    /** The town map's resource: {byte width, 9 x (byte x, byte y) places, tiles row by row}. */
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
