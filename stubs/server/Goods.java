// Stand-in for the game's server (the real one is not rebuilt): it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The player's goods: his bag (-47, -36). Each account's bag is kept in memory; a new bag holds
 * one of every object of the catalogue (-16) that the avatar does not carry.
 */
final class Goods {
    /** Account -> Vector of Short object ids in his bag. */
    private static final Hashtable BAGS = new Hashtable();

    private Goods() {
    }

    /** Answers the packets of the goods; returns false for a type that is not one of them. */
    static boolean handle(Session session, Server server, Server.Account account, byte type, DataInputStream body)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        switch (type) {
            case -47: {
                // {int player id}: that player's bag, -47 {short n, n x short object id}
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
            default:
                return false;
        }
        session.send(type, bytes.toByteArray());
        return true;
    }

    /** The labels of the catalogue's objects (-16), by object id. */
    private static String[] labels() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Server.dataSet((byte) -16)));
        String[] labels = new String[in.readShort()];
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
