// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Vector;

/** One client connection: frames {byte type, u16 length, body}, XORed with the chained key after the -27 exchange. */
final class Session implements Runnable {
    private static final SecureRandom RANDOM = new SecureRandom();

    final Server server;
    private final Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;
    Server.Account account;
    /** Set on login: the client's area handler then reads the login reply and settings as 55 and 54. */
    private boolean areaHandler;
    final Tables tables = new Tables(this);
    final Campaign campaign = new Campaign(this);
    final TeamBattle battle = new TeamBattle(this);
    final Games games = new Games(this);

    Session(Server server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    public void run() {
        try {
            this.in = new DataInputStream(this.socket.getInputStream());
            this.out = new DataOutputStream(this.socket.getOutputStream());
            while (true) {
                byte type = readByte();
                int length = (readByte() & 255) << 8 | readByte() & 255;
                byte[] body = new byte[length];
                this.in.readFully(body);
                if (this.key != null) {
                    for (int i = 0; i < length; i++) {
                        body[i] ^= nextReadKey();
                    }
                }
                handle(type, new DataInputStream(new ByteArrayInputStream(body)));
            }
        } catch (IOException e) {
            // the client closed the link, or stop() closed the socket
        } finally {
            close();
        }
    }

    private byte readByte() throws IOException {
        byte b = this.in.readByte();
        return this.key != null ? (byte) (b ^ nextReadKey()) : b;
    }

    private byte nextReadKey() {
        byte k = this.key[this.readPos];
        this.readPos = (this.readPos + 1) % this.key.length;
        return k;
    }

    private void handle(byte type, DataInputStream body) throws IOException {
        if (this.key == null) {
            if (type != -27) {
                System.err.println("server: packet " + type + " before the key exchange, closing");
                throw new IOException();
            }
            sendKey();
            return;
        }
        switch (type) {
            case -52:
                // {int: hash of the login screen's status text} sent before the login; nothing to answer
                body.readInt();
                return;
            case -2: {
                String name = body.readUTF();
                String password = body.readUTF();
                body.readUTF();
                login(name, password, false);
                return;
            }
            case -25: {
                String name = body.readUTF();
                String password = body.readUTF();
                body.readUTF();
                body.readByte();
                login(name, password, true);
                return;
            }
            case -12:
                login(this.server.guestName(), "", false);
                return;
            case -35:
                if (this.account != null) {
                    this.server.newCharacter(this.account, body);
                    Packet reply = new Packet((byte) 55);
                    reply.out.writeByte(0);
                    reply.out.writeInt(this.account.id);
                    reply.out.writeByte(this.account.level);
                    reply.out.writeUTF("");
                    send(reply);
                }
                return;
            case -11:
                if (this.account != null) {
                    sendHeader();
                }
                return;
            case -15:
            case -16:
            case -37:
            case -40:
            case -41:
                if (this.account != null) {
                    send(type, Server.dataSet(type));
                }
                return;
            case -65: {
                int id = body.readInt();
                if (this.account == null) {
                    return;
                }
                Server.Account other = this.server.findAccount(id);
                Server.Area area = other != null && other.area != null ? other.area : this.account.area;
                enterArea(area);
                return;
            }
            case -1:
                // 11 from an invited player also accepts the invite (Chat); then on to World
                Chat.accept(this, body);
            case -4:
            case -14:
            case -28:
            case -92:
            case -94:
                if (this.account != null) {
                    World.handle(this, type, body);
                }
                return;
            case -47:
            case -7:
            case -36:
            case -70:
            case 102:
            case -58:
                if (this.account != null) {
                    Goods.handle(this, this.server, this.account, type, body);
                }
                return;
            case -21:
            case -89:
            case -90:
            case -55:
            case -62:
                if (this.account != null) {
                    Menus.handle(this, type, body);
                }
                return;
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                this.battle.handle(type, body);
                return;
            case 6:
            case 7:
            case 20:
            case 21:
            case 49:
            case 53:
            case 63:
            case 64:
            case 65:
            case 67:
            case 68:
                this.tables.handle(type, body);
                return;
            case -75:
                Chat.say(this.server, this, body);
                return;
            case -9:
                Chat.invite(this.server, this, body);
                return;
            case -19:
                Chat.request(this.server, this, body);
                return;
            case -5:
            case -10:
            case -20:
                // the answer to a request, and the target menu's other commands on a player: nothing to answer
                return;
            case 50:
            case 51:
            case 52:
            case 54:
            case 55:
            case 56:
            case 82:
            case 83:
            case 91:
            case 97:
            case 110:
            case 119:
            case 106:
            case 112:
            case 113:
            case 115:
            case 116:
            case 117:
            case 118:
            case -18:
            case 94:
            case 101:
            case 114:
            case 103:
            case 107:
                this.campaign.handle(type, body);
                return;
            case -59:
            case 57:
                if (this.account != null) {
                    this.games.handle(type, body);
                }
                return;
            default:
                System.err.println("server: unknown packet " + type + " (" + body.available() + " bytes), ignored");
        }
    }

    private void sendKey() throws IOException {
        byte[] raw = new byte[8 + RANDOM.nextInt(9)];
        RANDOM.nextBytes(raw);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(bytes);
        body.writeByte(raw.length);
        body.write(raw);
        send((byte) -27, bytes.toByteArray());
        byte[] chained = raw.clone();
        for (int i = 0; i < chained.length - 1; i++) {
            chained[i + 1] ^= chained[i];
        }
        synchronized (this) {
            this.key = chained;
        }
    }

    private void login(String name, String password, boolean register) throws IOException {
        Object[] refusal = new Object[2];
        Server.Account account = this.server.login(name, password, register, refusal);
        Packet reply = new Packet((byte) (this.areaHandler ? 55 : 77));
        if (account == null) {
            reply.out.writeByte(((Integer) refusal[0]).intValue());
            reply.out.writeInt(-1);
            reply.out.writeByte(0);
            reply.out.writeUTF((String) refusal[1]);
            send(reply);
            return;
        }
        leaveArea();
        this.account = account;
        reply.out.writeByte(0);
        reply.out.writeInt(account.id);
        reply.out.writeByte(account.level);
        reply.out.writeUTF("");
        send(reply);
        this.areaHandler = true;
        Packet settings = new Packet((byte) 54);
        settings.out.writeUTF(this.server.notice);
        send(settings);
    }

    private void sendHeader() throws IOException {
        Packet header = new Packet((byte) -11);
        World.images(header.out);
        for (int i = 0; i < Server.DATA_VERSIONS.length; i++) {
            header.out.writeShort(Server.DATA_VERSIONS[i]);
        }
        header.out.writeByte(0);
        header.out.writeInt(this.account.logins);
        send(header);
    }

    boolean isInArea() {
        synchronized (this.server) {
            return this.account.area.sessions.contains(this);
        }
    }

    void enterArea(Server.Area area) throws IOException {
        Vector others;
        Packet load;
        Packet enter;
        Packet self;
        synchronized (this.server) {
            leaveArea();
            this.account.x = area.cells[0][1] * 24;
            this.account.y = area.cells[0][2] * 24;
            this.account.area = area;
            area.sessions.addElement(this);
            others = new Vector();
            Vector accounts = new Vector();
            for (int i = 0; i < area.sessions.size(); i++) {
                Session session = (Session) area.sessions.elementAt(i);
                if (session != this) {
                    others.addElement(session);
                }
                if (!accounts.contains(session.account)) {
                    accounts.addElement(session.account);
                }
            }
            load = areaPacket(area, accounts);
            enter = enterPacket(area);
            self = avatar(this.account);
        }
        send(load);
        send(enter);
        World.entered(this, area);
        for (int i = 0; i < others.size(); i++) {
            ((Session) others.elementAt(i)).trySend(self);
        }
    }

    private static Packet areaPacket(Server.Area area, Vector accounts) throws IOException {
        Packet packet = new Packet((byte) -65);
        DataOutputStream out = packet.out;
        out.writeByte(area.kind);
        out.writeInt(area.id);
        out.writeShort(area.tiles.length);
        out.write(area.tiles);
        out.writeByte(area.layer);
        out.writeShort(area.cells.length);
        for (int i = 0; i < area.cells.length; i++) {
            out.writeShort(area.cells[i][0]);
            out.writeByte(area.cells[i][1]);
            out.writeByte(area.cells[i][2]);
            out.writeByte(area.cells[i][3]);
        }
        out.writeShort(accounts.size());
        for (int i = 0; i < accounts.size(); i++) {
            writeWalker(out, (Server.Account) accounts.elementAt(i));
        }
        return packet;
    }

    private static Packet enterPacket(Server.Area area) throws IOException {
        Packet packet = new Packet((byte) -46);
        packet.out.writeShort(1);
        packet.out.writeUTF(area.name);
        return packet;
    }

    private static Packet avatar(Server.Account account) throws IOException {
        Packet packet = new Packet((byte) 51);
        writeWalker(packet.out, account);
        return packet;
    }

    static void writeWalker(DataOutputStream out, Server.Account account) throws IOException {
        out.writeInt(account.id);
        out.writeUTF(account.name);
        out.writeByte(account.items.length);
        for (int i = 0; i < account.items.length; i++) {
            out.writeShort(account.items[i]);
        }
        out.writeShort(account.x);
        out.writeShort(account.y);
        out.writeByte(-1);
        out.writeByte(100 - account.speed);
        out.writeShort(-1);
        out.writeShort(-1);
    }

    void leaveArea() {
        Vector others;
        synchronized (this.server) {
            if (this.account == null || !this.account.area.sessions.removeElement(this)) {
                return;
            }
            others = (Vector) this.account.area.sessions.clone();
        }
        Packet gone = new Packet((byte) 53);
        try {
            gone.out.writeInt(this.account.id);
        } catch (IOException e) {
        }
        for (int i = 0; i < others.size(); i++) {
            ((Session) others.elementAt(i)).trySend(gone);
        }
    }

    void trySend(Packet packet) {
        try {
            send(packet);
        } catch (IOException e) {
            close();
        }
    }

    void send(Packet packet) throws IOException {
        send(packet.type, packet.bytes.toByteArray());
    }

    synchronized void send(byte type, byte[] body) throws IOException {
        byte[] frame = new byte[3 + body.length];
        frame[0] = type;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        if (this.key != null) {
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= this.key[this.writePos];
                this.writePos = (this.writePos + 1) % this.key.length;
            }
        }
        this.out.write(frame);
        this.out.flush();
    }

    void close() {
        leaveArea();
        synchronized (this.server) {
            this.server.sessions.removeElement(this);
        }
        try {
            this.socket.close();
        } catch (IOException e) {
        }
    }

    static final class Packet {
        final byte type;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(this.bytes);

        Packet(byte type) {
            this.type = type;
        }
    }
}
