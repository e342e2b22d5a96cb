// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The player's bag (-47, -36, a use -7, a purchase 102), his unit-menu entries (-70), his stats (-20) and the game menu's
 * screens -4 {14 | 15 | 16, -1}: the bag's grid 60, the catalogue 61 and a text page 62. A new bag holds every catalogue
 * object the avatar does not carry.
 */
final class Goods {
    static final short GRID = 14;
    static final short SHOP = 15;
    static final short PAGE = 16;
    static final byte AMOUNT_SCREEN = 25;
    /** The flags of the objects that raise each bar of the stats page, first to sixth. */
    private static final byte[] BARS = {10, 20, 30, 40, 50, 70};

    private static String[] labels;
    private static byte[] flags;

    private static final Hashtable BAGS = new Hashtable();
    private static final Hashtable GRIDS = new Hashtable();

    private Goods() {
    }

    static boolean handle(Session session, Server server, Server.Account account, byte type, DataInputStream body)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        switch (type) {
            case -47: {
                Server.Account owner = server.findAccount(body.readInt());
                Vector bag = bag(owner != null ? owner : account);
                out.writeShort(bag.size());
                for (int i = 0; i < bag.size(); i++) {
                    out.writeShort(((Short) bag.elementAt(i)).shortValue());
                }
                break;
            }
            case -36: {
                // {short object id, byte from}: the item leaves the worn objects (0) or the bag (1)
                short id = body.readShort();
                if (body.readByte() == 0) {
                    synchronized (server) {
                        account.items = without(account.items, id);
                    }
                    stats(session, account);
                } else {
                    bag(account).removeElement(Short.valueOf(id));
                }
                return true;
            }
            case -70: {
                if (body.readInt() != account.id) {
                    return true;
                }
                short[] items = account.items;
                String[] labels = labels();
                out.writeByte(items.length);
                for (int i = 0; i < items.length; i++) {
                    out.writeShort(items[i]);
                    out.writeUTF(items[i] < labels.length ? labels[items[i]] : "");
                }
                session.send(type, bytes.toByteArray());
                stats(session, account);
                return true;
            }
            case -7: {
                // a use {int object id, int owner, int list}: one of the owner's bag (list 1) is used up
                Short id = Short.valueOf((short) body.readInt());
                if (body.readInt() == account.id && body.readInt() == 1) {
                    bag(account).removeElement(id);
                }
                return true;
            }
            case 102: {
                // a purchase {int quantity, int choice}: quantity times the catalogue's row goes in the bag; 0 asks for nothing
                int quantity = body.readInt();
                int choice = body.readInt();
                Vector goods = goods();
                Vector bag = bag(account);
                if (quantity <= 0 || choice < 0 || choice >= goods.size()) {
                    return true;
                }
                if (bag.size() + quantity > Short.MAX_VALUE) {
                    notice(session, "Your bag holds no more.");
                    return true;
                }
                for (int i = 0; i < quantity; i++) {
                    bag.addElement(goods.elementAt(choice));
                }
                notice(session, "Bought " + quantity + " of " + labels()[((Short) goods.elementAt(choice)).shortValue()] + ".");
                return true;
            }
            case -58: {
                byte action = body.readByte();
                page(session, "Page " + (action + 1), "This page was opened by the button of page " + action + ".", (byte) -1);
                return true;
            }
            default:
                return false;
        }
        session.send(type, bytes.toByteArray());
        return true;
    }

    static boolean request(Session session, Server.Account account, short code, int value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (code == GRID && value == -1) {
            Vector bag = (Vector) bag(account).clone();
            GRIDS.put(account, bag);
            out.writeByte(bag.size());
            for (int i = 0; i < bag.size(); i++) {
                out.writeByte(((Short) bag.elementAt(i)).shortValue());
            }
            session.send((byte) 60, bytes.toByteArray());
        } else if (code == GRID) {
            Vector grid = (Vector) GRIDS.get(account);
            if (grid != null && value >= 0 && value < grid.size()) {
                notice(session, "You picked " + labels()[((Short) grid.elementAt(value)).shortValue()] + ".");
            }
        } else if (code == SHOP && value == -1) {
            Vector goods = goods();
            out.writeByte(AMOUNT_SCREEN);
            out.writeShort(goods.size());
            for (int i = 0; i < goods.size(); i++) {
                short id = ((Short) goods.elementAt(i)).shortValue();
                out.writeUTF(labels()[id]);
                out.writeUTF("Object " + id + " of the catalogue.");
                out.writeUTF("");
            }
            session.send((byte) 61, bytes.toByteArray());
        } else if (code == PAGE && value == -1) {
            page(session, "Help", "Welcome, " + account.name + ".\nThe button below opens the next page.", (byte) 1);
        } else {
            return false;
        }
        return true;
    }

    private static void page(Session session, String title, String text, byte action) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(title);
        out.writeUTF(text);
        out.writeByte(action);
        session.send((byte) 62, bytes.toByteArray());
    }

    private static void notice(Session session, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        session.send((byte) 54, bytes.toByteArray());
    }

    /**
     * The player's stats -20 {int id, byte row, col, kind, layer, group, flip, short spriteId, UTF label}: each bar
     * (spriteId, kind, row, group, col, flip) is 10 a level and 20 for each object he carries of its flags (BARS);
     * layer is his level and the label his name.
     */
    static void stats(Session session, Server.Account account) throws IOException {
        byte[] flags = flags();
        int[] bars = new int[BARS.length];
        for (int k = 0; k < bars.length; k++) {
            bars[k] = 10 * account.level;
            for (int i = 0; i < account.items.length; i++) {
                if (account.items[i] < flags.length && flags[account.items[i]] == BARS[k]) {
                    bars[k] += 20;
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(account.id);
        out.writeByte(bars[2]);
        out.writeByte(bars[4]);
        out.writeByte(bars[1]);
        out.writeByte(account.level);
        out.writeByte(bars[3]);
        out.writeByte(bars[5]);
        out.writeShort(bars[0]);
        out.writeUTF(account.name);
        session.send((byte) -20, bytes.toByteArray());
    }

    private static String[] labels() throws IOException {
        load();
        return labels;
    }

    private static byte[] flags() throws IOException {
        load();
        return flags;
    }

    /** Reads the labels and flags (0 where there are none) of the data set -16's objects, by position. */
    private static synchronized void load() throws IOException {
        if (labels != null) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Server.dataSet((byte) -16)));
        // the objects 0 to the fish; the blank ones and 606 (Hero.render's overlay) after them are no goods
        String[] read = new String[Math.min(in.readShort(), Games.FISH + 1)];
        flags = new byte[read.length];
        for (int i = 0; i < read.length; i++) {
            // short id, int, short, short type
            in.skipBytes(8);
            short type = in.readShort();
            if (type == -2) {
                // UTF label, byte, short image
                read[i] = in.readUTF();
                in.skipBytes(3);
            } else if (type == -1) {
                // UTF label, byte level, byte flags, 2 bytes, short image, 15 x 4 bytes
                read[i] = in.readUTF();
                in.readByte();
                flags[i] = in.readByte();
                in.skipBytes(2 + 2 + 15 * 4);
            } else {
                read[i] = "";
                in.skipBytes(2);
            }
        }
        labels = read;
    }

    /** What a bag holds and the catalogue sells: every object but the body (0) and the avatar's fixed parts (flags 30, 40), which the bag's drop passes over. */
    private static Vector goods() throws IOException {
        byte[] flags = flags();
        Vector goods = new Vector();
        for (short id = 1; id < flags.length; id++) {
            if (flags[id] != 30 && flags[id] != 40) {
                goods.addElement(Short.valueOf(id));
            }
        }
        return goods;
    }

    private static synchronized Vector bag(Server.Account account) throws IOException {
        Vector bag = (Vector) BAGS.get(account);
        if (bag == null) {
            bag = goods();
            for (int i = 0; i < account.items.length; i++) {
                bag.removeElement(Short.valueOf(account.items[i]));
            }
            BAGS.put(account, bag);
        }
        return bag;
    }

    private static short[] without(short[] items, short id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == id) {
                short[] rest = new short[items.length - 1];
                System.arraycopy(items, 0, rest, 0, i);
                System.arraycopy(items, i + 1, rest, i, rest.length - i);
                return rest;
            }
        }
        return items;
    }
}
