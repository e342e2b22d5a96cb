// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** What players say to and ask of each other, relayed from one client to the others. */
final class Chat {
    /** Invites waiting for an answer: the invited player's session to the inviter's. */
    private static final Hashtable invites = new Hashtable();

    private Chat() {
    }

    static void say(Server server, Session from, DataInputStream body) throws IOException {
        byte channel = body.readByte();
        String text = body.readUTF();
        if (from.account == null) {
            return;
        }
        byte[] line = body(from.account.id, text);
        if (channel == 1) {
            Session to = find(server, body.readInt());
            if (to != null) {
                send(to, (byte) 56, line);
                send(to, (byte) -75, body(from.account.id, null));
            }
            return;
        }
        Vector area;
        synchronized (server) {
            area = (Vector) from.account.area.sessions.clone();
        }
        for (int i = 0; i < area.size(); i++) {
            send((Session) area.elementAt(i), (byte) 56, line);
        }
    }

    static void invite(Server server, Session from, DataInputStream body) throws IOException {
        Session to = find(server, body.readInt());
        if (body.readByte() == 101 && to != null && from.account != null) {
            invites.put(to, from);
            send(to, (byte) -68, answer(0, from.account.id));
        }
    }

    /** -1 {byte 11} from an invited player accepts: the inviter gets -68 {1, id}; the body is left for World to grant. */
    static void accept(Session from, DataInputStream body) throws IOException {
        body.mark(1);
        Session inviter = body.readByte() == 11 ? (Session) invites.remove(from) : null;
        body.reset();
        if (inviter != null) {
            send(inviter, (byte) -68, answer(1, from.account.id));
        }
    }

    static void request(Server server, Session from, DataInputStream body) throws IOException {
        Session to = find(server, body.readInt());
        if (to != null && from.account != null) {
            send(to, (byte) -19, body(from.account.id, from.account.name + " asks you."));
        }
    }

    private static Session find(Server server, int id) {
        synchronized (server) {
            for (Enumeration e = server.sessions.elements(); e.hasMoreElements();) {
                Session session = (Session) e.nextElement();
                if (session.account != null && session.account.id == id) {
                    return session;
                }
            }
        }
        return null;
    }

    private static byte[] body(int id, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(id);
        if (text != null) {
            out.writeUTF(text);
        }
        return bytes.toByteArray();
    }

    private static byte[] answer(int answer, int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(answer);
        out.writeInt(id);
        return bytes.toByteArray();
    }

    private static void send(Session to, byte type, byte[] body) {
        try {
            to.send(type, body);
        } catch (IOException e) {
            to.close();
        }
    }
}
