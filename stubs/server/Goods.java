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
 * The player's bag (-47, -36), his unit-menu entries (-70) and the game menu's screens -4 {14 | 15 | 16, -1}: the bag's
 * grid 60, the catalogue 61 and a text page 62. A new bag holds every catalogue object the avatar does not carry.
 */
final class Goods {
    static final short GRID = 14;
    static final short SHOP = 15;
    static final short PAGE = 16;
    static final byte AMOUNT_SCREEN = 25;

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
                break;
            }
            case 102: {
                // a purchase {int quantity, int choice}; quantity 0 asks for nothing
                int quantity = body.readInt();
                int choice = body.readInt();
                if (quantity <= 0) {
                    return true;
                }
                notice(session, "Bought " + quantity + " of choice " + (choice + 1) + ".");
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
            String[] labels = labels();
            out.writeByte(AMOUNT_SCREEN);
            out.writeShort(labels.length);
            for (int i = 0; i < labels.length; i++) {
                out.writeUTF(labels[i]);
                out.writeUTF("Object " + i + " of the catalogue.");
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

    private static String[] labels() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Server.dataSet((byte) -16)));
        // the objects 0 to the fish; the blank ones and 606 (Hero.render's overlay) after them are no goods
        String[] labels = new String[Math.min(in.readShort(), Games.FISH + 1)];
        for (int i = 0; i < labels.length; i++) {
            // short id, int, short, short type, UTF label, 4 bytes, short image, 15 x 4 bytes
            in.skipBytes(10);
            labels[i] = in.readUTF();
            in.skipBytes(4 + 2 + 15 * 4);
        }
        return labels;
    }

    private static synchronized Vector bag(Server.Account account) throws IOException {
        Vector bag = (Vector) BAGS.get(account);
        if (bag == null) {
            bag = new Vector();
            for (short id = 1; id < labels().length; id++) {
                if (without(account.items, id).length == account.items.length) {
                    bag.addElement(Short.valueOf(id));
                }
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
