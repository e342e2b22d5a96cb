// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Listens on 127.0.0.1 (port 7070 by default) and runs one Session thread per client; accounts and areas are kept in memory. */
public final class Server implements Runnable {
    public static final int DEFAULT_PORT = 7070;

    static final class Account {
        String name;
        String password;
        int id;
        int logins;
        byte level = 1;
        Area area;
        int x;
        int y;
        int facing;
        int speed = 100;
        int hp = 100;
        int mp = 100;
        /** Object ids the avatar carries (51); object 0 is the body template (flags 50), then the rod. */
        short[] items = new short[] {0, Games.ROD};
    }

    static final class Area {
        int id;
        byte kind;
        String name;
        byte[] tiles;
        byte layer;
        /** Map cells (short id, cell x, cell y, state); the first one is the entry point. */
        short[][] cells;
        Vector sessions = new Vector();

        Area(int id, byte kind, String name, byte[] tiles, byte layer, short[][] cells) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.tiles = tiles;
            this.layer = layer;
            this.cells = cells;
        }
    }

    /** The data sets of the version header, in its order: the types the client asks them with, and their versions. */
    static final byte[] DATA_TYPES = {-15, -16, -37, -40, -41};
    static final short[] DATA_VERSIONS = {1, 1, 1, 1, 1};

    final Hashtable accounts = new Hashtable();
    final Vector areas = new Vector();
    final Vector sessions = new Vector();
    String notice = "";
    private int nextId = 1;
    private ServerSocket socket;
    private Thread thread;

    public Server() {
        World.addAreas(this.areas);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Server server = new Server();
        server.start(port);
        System.err.println("server: listening on 127.0.0.1:" + server.getPort());
    }

    public void start(int port) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.thread = new Thread(this, "server");
        this.thread.start();
    }

    public int getPort() {
        return this.socket.getLocalPort();
    }

    public void stop() {
        try {
            this.socket.close();
        } catch (IOException e) {
        }
        Vector open;
        synchronized (this) {
            open = (Vector) this.sessions.clone();
        }
        for (int i = 0; i < open.size(); i++) {
            ((Session) open.elementAt(i)).close();
        }
        try {
            this.thread.join(2000);
        } catch (InterruptedException e) {
        }
    }

    public void run() {
        while (!this.socket.isClosed()) {
            try {
                Socket client = this.socket.accept();
                Session session = new Session(this, client);
                synchronized (this) {
                    this.sessions.addElement(session);
                }
                new Thread(session, "client " + client.getPort()).start();
            } catch (IOException e) {
                // the port was closed by stop()
            }
        }
    }

    /** Login or register: the account, or null with the refusal's result in reply[0] and its message in reply[1]. */
    synchronized Account login(String name, String password, boolean register, Object[] reply) {
        if (name.length() == 0) {
            reply[0] = Integer.valueOf(1);
            reply[1] = "Enter a name.";
            return null;
        }
        Account account = (Account) this.accounts.get(name);
        if (account == null) {
            account = new Account();
            account.name = name;
            account.password = password;
            account.id = this.nextId++;
            if (register) {
                // a registered hero starts at level 0: the client opens the new-character screen
                account.level = 0;
            }
            account.area = (Area) this.areas.elementAt(0);
            account.x = account.area.cells[0][1] * 24;
            account.y = account.area.cells[0][2] * 24;
            this.accounts.put(name, account);
        } else if (register) {
            reply[0] = Integer.valueOf(2);
            reply[1] = "This name is taken.";
            return null;
        } else if (!account.password.equals(password)) {
            reply[0] = Integer.valueOf(3);
            reply[1] = "Wrong password.";
            return null;
        }
        account.logins++;
        return account;
    }

    synchronized String guestName() {
        return "guest" + this.nextId;
    }

    synchronized void newCharacter(Account account, DataInputStream body) throws IOException {
        body.readByte();
        short[] items = new short[body.readByte()];
        for (int i = 0; i < items.length; i++) {
            items[i] = body.readShort();
        }
        account.items = items;
        account.level = 1;
    }

    synchronized Account findAccount(int id) {
        for (Enumeration e = this.accounts.elements(); e.hasMoreElements();) {
            Account account = (Account) e.nextElement();
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    static byte[] dataSet(byte type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        switch (type) {
            case -15:
                out.writeShort(1);
                out.writeShort(0);
                out.writeShort(0);
                out.writeByte(0);
                out.writeByte(0);
                out.writeByte(24);
                out.writeByte(24);
                break;
            case -16: {
                // ids with no gap, as GameCache.resetObjects reads each: templates 0-8, the fish 9, blank
                // objects 10-605, then 606, the hero's blink overlay (Hero.render)
                byte[] flags = {50, 10, 20, 30, 40, 50, 20, 10, 70, 0};
                out.writeShort(607);
                for (int index = 0; index < flags.length; index++) {
                    int id = index < 9 ? index : 606;
                    if (id == 606) {
                        Games.objects(out);
                        for (int blank = 10; blank < 606; blank++) {
                            out.writeShort(blank);
                            out.writeInt(0);
                            out.writeShort(0);
                            out.writeShort(-2);
                            out.writeUTF("");
                            out.writeByte(1);
                            out.writeShort(0);
                        }
                    }
                    out.writeShort(id);
                    out.writeInt(0);
                    out.writeShort(0);
                    out.writeShort(-1);
                    out.writeUTF(id == 0 ? "Body" : "Unit " + id);
                    out.writeByte(1);
                    out.writeByte(flags[index]);
                    out.writeByte(0);
                    out.writeByte(0);
                    out.writeShort(0);
                    for (int i = 0; i < 15; i++) {
                        out.writeShort(0);
                        out.writeByte(0);
                        out.writeByte(0);
                    }
                }
                break;
            }
            case -40:
                World.objects(out);
                break;
            default:
                out.writeShort(0);
                break;
        }
        return bytes.toByteArray();
    }
}
