// Stand-in for the game's server (the real one is not rebuilt): it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Vector;

/**
 * One client connection. Frames both ways are {type:byte, length:u16, body} (ServerLink.writePacket,
 * PacketReader2.run). The client's first frame is -27 (empty, plain); it is answered, plain, with
 * -27 {count:byte, count key bytes}. The client chains the key (key[i+1] ^= key[i]) and from then on
 * every byte of every frame, both ways, is XORed with key[pos++ % key.length], one position per
 * direction starting at 0 (ServerLink.encrypt, ServerLink.encryptByte).
 */
final class Session implements Runnable {
    private static final SecureRandom RANDOM = new SecureRandom();

    final Server server;
    private final Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    /** The chained key, as the client holds it; null until the handshake. */
    private byte[] key;
    private int readPos;
    private int writePos;
    Server.Account account;
    /**
     * The client has its area handler installed: it installs PacketHandler on an accepted login
     * (GameState.readLoginReply -> GameDataStore.buildSession -> GameController.resetState), and
     * that handler reads the login reply and settings as 55/54.
     */
    private boolean areaHandler;
    /** The table-game room and the table the player sits at. */
    final Tables tables = new Tables(this);
    /** The campaign/town mode. */
    final Campaign campaign = new Campaign(this);
    /** The team battle's round. */
    final TeamBattle battle = new TeamBattle(this);
    /** Fishing, the lucky wheel and the match-3 board. */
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
                // login {UTF name (lower-cased), UTF password, UTF tag}
                String name = body.readUTF();
                String password = body.readUTF();
                body.readUTF();
                login(name, password, false);
                return;
            }
            case -25: {
                // register {UTF name, UTF password, UTF third field, byte 0}
                String name = body.readUTF();
                String password = body.readUTF();
                body.readUTF();
                body.readByte();
                login(name, password, true);
                return;
            }
            case -12:
                // guest login {}: an account of a name the stand-in makes, answered as a login
                login(this.server.guestName(), "", false);
                return;
            case -35:
                // new character: the hero's looks; the login reply 55 brings him in at level 1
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
                // {int session count}: the version header is wanted (GameController.resetState)
                if (this.account != null) {
                    sendHeader();
                }
                return;
            case -15:
            case -16:
            case -37:
            case -40:
            case -41:
                // a data set of the version header (empty body); answered under the same type
                if (this.account != null) {
                    send(type, Server.dataSet(type));
                }
                return;
            case -65: {
                // {int player id}: the area that player stands in; the asker goes there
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
                // travel-map places, area requests, moves and the areas' images (World)
                if (this.account != null) {
                    World.handle(this, type, body);
                }
                return;
            case -47:
            case -36:
            case -70:
            case 102:
            case -58:
                // the bag, the unit-menu entries, the catalogue's purchases and the pages (Goods)
                if (this.account != null) {
                    Goods.handle(this, this.server, this.account, type, body);
                }
                return;
            case -21:
            case -89:
            case -90:
                // the server menu (the world menu's tasks row) and its answers (Menus)
                if (this.account != null) {
                    Menus.handle(this, type, body);
                }
                return;
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                // the team battle (TeamBattle)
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
                // the table-game room and its tables (Tables)
                this.tables.handle(type, body);
                return;
            case -75:
                // chat {byte channel, UTF text[, int player]}
                Chat.say(this.server, this, body);
                return;
            case -9:
                // a command on a player {int id, byte command}; 101 invites him
                Chat.invite(this.server, this, body);
                return;
            case -19:
                // a request to a player {int id}
                Chat.request(this.server, this, body);
                return;
            case -5:
            case -10:
            case -20:
                // the answer to a request, and the target menu's other commands on a player: taken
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
            case -18:
                // the campaign/town mode (Campaign)
                this.campaign.handle(type, body);
                return;
            case -59:
            case 57:
                // fishing and the match-3 board's swaps (Games)
                if (this.account != null) {
                    this.games.handle(type, body);
                }
                return;
            default:
                System.err.println("server: unknown packet " + type + " (" + body.available() + " bytes), ignored");
        }
    }

    /** Answers -27 with a new random key, plain; both directions are XORed from then on. */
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

    /**
     * Login reply 77 {byte result, int player id, byte hero level, UTF message} (GameState.readLoginReply; result 0
     * accepts), then on success the settings 76 {UTF text} (GameState.readSettings). The client
     * then asks for the version header with -11 (GameController.resetState).
     */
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

    /**
     * Version header -11, read by PacketReader into GameCache.loadGameState: {byte n, n x (short id,
     * short version) image entries, 5 x short data-set versions (see Server.DATA_TYPES), byte m,
     * m x (short id, short version), int}. The client asks for each data set whose version differs
     * from the one it stored. The stand-in has no image entries; the int is the account's login count.
     */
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

    /**
     * Puts the player in the area: -65 (with every player there, himself included) and -46 to him
     * (PacketDispatcher), and his 51 to the others.
     */
    void enterArea(Server.Area area) throws IOException {
        Vector others;
        Packet load;
        Packet enter;
        Packet self;
        synchronized (this.server) {
            leaveArea();
            // the client puts the player at the entry point (-46)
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

    /**
     * Area -65 (PacketDispatcher): {byte kind, int area id, short n, n x byte tile id, byte layer,
     * short cells, cells x (short id, byte x/24, byte y/24, byte state), short m, m x walker (the body
     * of 51)}. The first cell is the entry point (Board.load).
     */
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

    /**
     * Enter -46 (PacketDispatcher): {short 1, UTF area name}; the client puts the player at the
     * area's entry point and the camera on him, and shows the name.
     */
    private static Packet enterPacket(Server.Area area) throws IOException {
        Packet packet = new Packet((byte) -46);
        packet.out.writeShort(1);
        packet.out.writeUTF(area.name);
        return packet;
    }

    /**
     * Avatar 51 (PacketHandler.readEntity): {int id, UTF name, byte n, n x short object id,
     * short x, short y, byte rank icon, byte 100 - speed, short status icon, short effect icon}.
     */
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
        // rank icon, status icon and effect icon: none (-1)
        out.writeByte(-1);
        out.writeByte(100 - account.speed);
        out.writeShort(-1);
        out.writeShort(-1);
    }

    /** Takes the player out of his area; the others there get 53 {int id} (PacketHandler). */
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

    /** Writes one frame, XORed once the key has been sent. */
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

    /** An outgoing packet: its type and the body written through out. */
    static final class Packet {
        final byte type;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(this.bytes);

        Packet(byte type) {
            this.type = type;
        }
    }
}
