// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/** Fishing, the lucky wheel and the match-3 board of one client. */
final class Games implements Runnable {
    static final short ROD = 8;
    static final short FISH = 9;
    /** Milliseconds from the cast to the bite, and from the bite to the catch. */
    private static final int WAIT = Integer.getInteger("games.wait", 2000).intValue();

    private final Session session;
    private boolean fishing;
    private int catches;
    private int spins;
    private static final int KINDS = 5;
    private byte[] board;
    private Random random;

    Games(Session session) {
        this.session = session;
    }

    static void objects(DataOutputStream out) throws IOException {
        out.writeShort(FISH);
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(-2);
        out.writeUTF("Fish");
        out.writeByte(1);
        out.writeShort(0);
    }

    /** Each area's pier: five tiles of kind 79, where the player sits, two rows above the entry cell. */
    static void piers(Vector areas) {
        for (int i = 0; i < areas.size(); i++) {
            Server.Area area = (Server.Area) areas.elementAt(i);
            int row = area.cells[0][2] - 2;
            for (int column = area.cells[0][1] - 2; column <= area.cells[0][1] + 2; column++) {
                area.tiles[row * area.layer + column] = 79;
            }
        }
    }

    void handle(byte type, DataInputStream body) throws IOException {
        switch (type) {
            case -59:
                if (body.readInt() == 10 && this.board != null) {
                    swap(body.readByte(), body.readByte());
                    sendBoard();
                }
                return;
            case 57:
                // {byte state}: 2 is sitting down by the water
                if (body.readByte() == 2) {
                    sit();
                }
                return;
            default:
                return;
        }
    }

    private void sit() throws IOException {
        Server.Account account = this.session.account;
        boolean rod = false;
        for (int i = 0; i < account.items.length; i++) {
            rod |= account.items[i] == ROD;
        }
        if (!rod) {
            Session.Packet refusal = new Session.Packet((byte) 86);
            refusal.out.writeBoolean(false);
            refusal.out.writeUTF("You have no rod.");
            this.session.send(refusal);
            // he stands again: the client seated him when it sent 57
            Session.Packet stand = new Session.Packet((byte) 57);
            stand.out.writeInt(account.id);
            stand.out.writeByte(0);
            this.session.send(stand);
            return;
        }
        synchronized (this) {
            if (this.fishing) {
                return;
            }
            this.fishing = true;
        }
        Session.Packet state = new Session.Packet((byte) 57);
        state.out.writeInt(account.id);
        state.out.writeByte(2);
        toArea(state);
        toArea(idPacket(82));
    }

    void cast() {
        if (this.fishing) {
            new Thread(this, "fishing " + this.session.account.id).start();
        }
    }

    public void run() {
        try {
            Thread.sleep(WAIT);
            Session.Packet bite = idPacket(84);
            bite.out.writeShort(FISH);
            toArea(bite);
            Thread.sleep(WAIT);
            Session.Packet pull = idPacket(87);
            pull.out.writeByte(13);
            toArea(pull);
            toArea(idPacket(85));
            this.catches++;
            Session.Packet reward = new Session.Packet((byte) 88);
            reward.out.writeInt(FISH);
            reward.out.writeByte(1);
            reward.out.writeByte(1);
            reward.out.writeInt(this.catches);
            reward.out.writeShort(0);
            this.session.send(reward);
            byte[] png = World.blankPng(24, 24);
            Session.Packet image = new Session.Packet((byte) 91);
            image.out.writeInt(FISH);
            image.out.writeShort(24);
            image.out.writeShort(24);
            image.out.writeByte(1);
            image.out.writeShort(png.length);
            image.out.write(png);
            this.session.send(image);
            Session.Packet open = new Session.Packet((byte) 86);
            open.out.writeBoolean(true);
            this.session.send(open);
        } catch (InterruptedException e) {
        } catch (IOException e) {
            this.session.close();
        } finally {
            this.fishing = false;
        }
    }

    void wheel() throws IOException {
        this.spins++;
        Session.Packet open = new Session.Packet((byte) 83);
        open.out.writeShort(1);
        this.session.send(open);
        int[][] rewards = {{1, FISH, 0, 0, 0}, {2, 0, 100 * this.spins, 0, 0}, {3, 0, 0, 10 * this.spins, 0}};
        Session.Packet packet = idPacket(89);
        packet.out.writeShort(rewards.length);
        for (int i = 0; i < rewards.length; i++) {
            packet.out.writeShort(rewards[i][0]);
            packet.out.writeShort(rewards[i][1]);
            packet.out.writeInt(rewards[i][2]);
            packet.out.writeInt(rewards[i][3]);
            packet.out.writeInt(rewards[i][4]);
        }
        toArea(packet);
    }

    void board() throws IOException {
        this.random = new Random(this.session.account.id);
        this.board = new byte[64];
        settle(true);
        sendBoard();
    }

    private void sendBoard() throws IOException {
        Session.Packet packet = new Session.Packet((byte) 90);
        packet.out.write(this.board);
        this.session.send(packet);
    }

    /** Swaps two neighbouring gems; a swap that lines up no three of a kind is taken back. */
    private void swap(int from, int to) {
        int distance = Math.abs(from - to);
        if (from < 0 || to < 0 || from > 63 || to > 63 || distance != 8 && (distance != 1 || from / 8 != to / 8)) {
            return;
        }
        byte gem = this.board[from];
        this.board[from] = this.board[to];
        this.board[to] = gem;
        if (!clearLines()) {
            this.board[to] = this.board[from];
            this.board[from] = gem;
            return;
        }
        settle(false);
    }

    /** Lets the gems fall into the cleared cells (-1) until no line of three is left; a board with no move left is dealt again. */
    private void settle(boolean deal) {
        do {
            for (int i = 0; i < 64; i++) {
                if (deal) {
                    this.board[i] = -1;
                }
            }
            deal = false;
            do {
                for (int column = 0; column < 8; column++) {
                    int to = 56 + column;
                    for (int from = to; from >= 0; from -= 8) {
                        if (this.board[from] >= 0) {
                            this.board[to] = this.board[from];
                            to -= 8;
                        }
                    }
                    for (; to >= 0; to -= 8) {
                        this.board[to] = (byte) this.random.nextInt(KINDS);
                    }
                }
            } while (clearLines());
            deal = !hasMove();
        } while (deal);
    }

    private boolean clearLines() {
        boolean[] line = new boolean[64];
        boolean found = false;
        for (int i = 0; i < 64; i++) {
            for (int step = 1; step <= 8; step += 7) {
                int last = step == 1 ? i + 2 : i + 16;
                if (last < 64 && (step == 8 || i % 8 < 6) && this.board[i] == this.board[i + step] && this.board[i] == this.board[last]) {
                    line[i] = line[i + step] = line[last] = true;
                    found = true;
                }
            }
        }
        for (int i = 0; i < 64; i++) {
            if (line[i]) {
                this.board[i] = -1;
            }
        }
        return found;
    }

    private boolean hasMove() {
        byte[] kept = this.board.clone();
        for (int i = 0; i < 64; i++) {
            for (int step = 1; step <= 8; step += 7) {
                int other = i + step;
                if (other < 64 && (step == 8 || i % 8 < 7)) {
                    this.board[i] = kept[other];
                    this.board[other] = kept[i];
                    boolean lined = clearLines();
                    System.arraycopy(kept, 0, this.board, 0, 64);
                    if (lined) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Session.Packet idPacket(int type) throws IOException {
        Session.Packet packet = new Session.Packet((byte) type);
        packet.out.writeInt(this.session.account.id);
        return packet;
    }

    private void toArea(Session.Packet packet) {
        Vector sessions;
        synchronized (this.session.server) {
            sessions = (Vector) this.session.account.area.sessions.clone();
        }
        for (int i = 0; i < sessions.size(); i++) {
            ((Session) sessions.elementAt(i)).trySend(packet);
        }
    }
}
