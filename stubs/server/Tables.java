// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * The table-game room and the table the player sits at; the stand-in's players take the other seats. Every table
 * packet starts with two header bytes, here the game and the table; cards are 0-51, code / 4 the rank, code % 4 the suit.
 */
final class Tables implements Runnable {
    private static final byte[][] ROOM = {{1, 0}, {2, 1}, {3, 2}, {4, 3}};
    static final int TURN = 20;
    /** Milliseconds before each move of the stand-in's players, so the client's card animations end. */
    static final int PAUSE = Integer.getInteger("tables.pause", 700).intValue();
    static final Random RANDOM = new Random();

    private final Session session;
    private byte table;
    private byte game;
    final int[] ids = new int[5];
    private final Vector[] hands = new Vector[4];
    int turn = -1;
    private boolean moving;
    private byte[] last;
    private int lastPlayer;
    private final boolean[] passed = new boolean[4];
    private Vector stock;
    private final int[] discards = new int[4];
    private final Vector[] laid = new Vector[4];
    private boolean drew;

    private ByteArrayOutputStream bytes;
    DataOutputStream out;
    private final Duel duel = new Duel(this);
    private final Dice dice = new Dice(this);

    Tables(Session session) {
        this.session = session;
    }

    synchronized void open() throws IOException {
        this.session.leaveArea();
        this.table = 0;
        this.turn = -1;
        sendRoom();
    }

    synchronized void handle(byte type, DataInputStream body) throws IOException {
        if (this.session.account == null) {
            return;
        }
        if (type == 6) {
            this.table = 0;
            this.turn = -1;
            sendRoom();
            return;
        }
        if (type == 7) {
            sit(body.readByte());
            return;
        }
        if (this.table == 0 || body.readByte() != this.game || body.readByte() != this.table) {
            return;
        }
        if (this.game == 0) {
            thirteen(type, body);
        } else if (this.game == 1) {
            rummy(type, body);
        } else if (this.game == 2) {
            this.duel.handle(type, body);
        } else {
            this.dice.handle(type, body);
        }
    }

    private void sendRoom() throws IOException {
        start(6, false);
        this.out.writeByte(this.game);
        this.out.writeByte(ROOM.length);
        for (int i = 0; i < ROOM.length; i++) {
            this.out.writeByte(ROOM[i][0]);
            this.out.writeByte(ROOM[i][1]);
        }
        send();
    }

    private void sit(byte picked) throws IOException {
        for (int i = 0; i < ROOM.length; i++) {
            if (ROOM[i][0] == picked) {
                this.table = picked;
                this.game = ROOM[i][1];
            }
        }
        if (this.table != picked) {
            return;
        }
        int seats = this.game == 2 ? 2 : this.game == 3 ? 5 : 4;
        start(7, false);
        this.out.writeByte(this.game);
        this.out.writeByte(this.game);
        this.out.writeByte(this.table);
        this.out.writeShort(seats);
        Session.writeWalker(this.out, this.session.account);
        for (int i = 1; i < seats; i++) {
            Server.Account seat = new Server.Account();
            seat.id = 1000000 + i;
            seat.name = "Seat " + (i + 1);
            Session.writeWalker(this.out, seat);
        }
        send();
        this.ids[0] = this.session.account.id;
        for (int i = 1; i < seats; i++) {
            this.ids[i] = 1000000 + i;
        }
        if (this.game == 2) {
            this.duel.start();
            return;
        }
        if (this.game == 3) {
            this.dice.round();
            return;
        }
        deal(this.game == 0 ? 13 : 9);
        if (this.game == 0) {
            // 20 {byte seconds, 13 x card, int first}; the holder of the lowest card starts
            for (int i = 0; i < 4; i++) {
                if (((Byte) this.hands[i].elementAt(0)).byteValue() == 0) {
                    this.turn = this.lastPlayer = i;
                }
            }
            this.last = null;
            this.passed[0] = this.passed[1] = this.passed[2] = this.passed[3] = false;
            start(20, true);
            this.out.writeByte(TURN);
            writeCards(this.hands[0]);
            this.out.writeInt(this.ids[this.turn]);
            send();
        } else {
            // 20 {byte seconds, 9 x card, int first, int dealer}; the seat after the player starts
            this.turn = 1;
            this.drew = false;
            for (int i = 0; i < 4; i++) {
                this.discards[i] = 0;
                this.laid[i] = new Vector();
            }
            start(20, true);
            this.out.writeByte(TURN);
            writeCards(this.hands[0]);
            this.out.writeInt(this.ids[1]);
            this.out.writeInt(this.ids[1]);
            send();
            startMoves();
        }
    }

    private void deal(int cards) {
        Vector deck = new Vector();
        for (int i = 0; i < 52; i++) {
            deck.insertElementAt(Byte.valueOf((byte) i), RANDOM.nextInt(deck.size() + 1));
        }
        for (int i = 0; i < 4; i++) {
            this.hands[i] = new Vector();
            for (int k = 0; k < cards; k++) {
                add(this.hands[i], ((Byte) deck.elementAt(0)).byteValue());
                deck.removeElementAt(0);
            }
        }
        this.stock = deck;
    }

    private void thirteen(byte type, DataInputStream body) throws IOException {
        if (type == 53) {
            startMoves();
            return;
        }
        if (this.turn != 0) {
            return;
        }
        if (type == 49) {
            pass(0);
        } else if (type == 21) {
            byte[] cards = new byte[body.readByte()];
            body.readFully(cards);
            if (holds(0, cards) && beats(cards)) {
                play(0, cards);
            } else {
                // 54 {UTF text}: refused, the turn stays with the player
                start(54, true);
                this.out.writeUTF("Not a play that beats the table.");
                send();
            }
        }
        startMoves();
    }

    private boolean beats(byte[] cards) {
        return cards.length > 0 && (this.last == null || cards.length == this.last.length && max(cards) > max(this.last));
    }

    private void play(int p, byte[] cards) throws IOException {
        for (int i = 0; i < cards.length; i++) {
            this.hands[p].removeElement(Byte.valueOf(cards[i]));
        }
        this.last = cards;
        this.lastPlayer = p;
        int next = this.hands[p].isEmpty() ? -1 : next(p);
        start(21, true);
        this.out.writeInt(this.ids[p]);
        this.out.writeByte(cards.length);
        this.out.write(cards);
        this.out.writeInt(next < 0 ? -1 : this.ids[next]);
        send();
        if (next < 0) {
            result(p);
            return;
        }
        this.turn = next;
    }

    private void pass(int p) throws IOException {
        this.passed[p] = true;
        int next = next(p);
        boolean trick = next == this.lastPlayer;
        if (trick) {
            this.last = null;
            this.passed[0] = this.passed[1] = this.passed[2] = this.passed[3] = false;
        }
        start(49, true);
        this.out.writeInt(this.ids[p]);
        this.out.writeInt(this.ids[next]);
        this.out.writeBoolean(trick);
        send();
        this.turn = next;
    }

    private int next(int p) {
        int q = (p + 1) % 4;
        while (q != this.lastPlayer && this.passed[q]) {
            q = (q + 1) % 4;
        }
        return q;
    }

    private void result(int winner) throws IOException {
        this.turn = -1;
        start(50, true);
        send();
        int gain = 0;
        for (int i = 0; i < 4; i++) {
            gain += this.hands[i].size();
        }
        for (int i = 0; i < 4; i++) {
            int rank = 0;
            for (int k = 0; k < 4; k++) {
                if (this.hands[k].size() < this.hands[i].size() || this.hands[k].size() == this.hands[i].size() && k < i) {
                    rank++;
                }
            }
            int points = i == winner ? gain : -this.hands[i].size();
            start(51, true);
            this.out.writeInt(this.ids[i]);
            this.out.writeByte(rank);
            this.out.writeInt(points);
            this.out.writeInt(points);
            send();
        }
    }

    private void rummy(byte type, DataInputStream body) throws IOException {
        if (this.turn != 0) {
            return;
        }
        if (type == 63 && !this.drew) {
            byte card = draw(0);
            start(63, true);
            this.out.writeByte(card);
            send();
        } else if (type == 21 && this.drew) {
            byte card = body.readByte();
            if (this.hands[0].removeElement(Byte.valueOf(card))) {
                discard(0, card);
            }
        } else if (type == 65) {
            Vector groups = new Vector();
            Vector group = new Vector();
            while (body.available() > 0) {
                byte card = body.readByte();
                if (card == -1) {
                    groups.addElement(group);
                    group = new Vector();
                } else {
                    add(group, card);
                }
            }
            groups.addElement(group);
            Vector melds = new Vector();
            for (int i = 0; i < groups.size(); i++) {
                Vector meld = (Vector) groups.elementAt(i);
                if (meld(meld) && contains(this.hands[0], meld)) {
                    melds.addElement(meld);
                }
            }
            lay(0, melds);
        } else if (type == 64) {
            start(64, true);
            this.out.writeInt(this.ids[0]);
            this.out.writeBoolean(false);
            this.out.writeByte(0);
            send();
        } else if (type == 67) {
            start(67, true);
            this.out.writeBoolean(false);
            send();
        } else if (type == 68) {
            start(68, true);
            this.out.writeByte(1);
            send();
        }
        startMoves();
    }

    private byte draw(int p) {
        byte card = ((Byte) this.stock.elementAt(0)).byteValue();
        this.stock.removeElementAt(0);
        add(this.hands[p], card);
        this.drew = true;
        return card;
    }

    private void lay(int p, Vector melds) throws IOException {
        start(65, true);
        this.out.writeInt(this.ids[p]);
        this.out.writeBoolean(true);
        this.out.writeBoolean(false);
        for (int i = 0; i < 4; i++) {
            this.out.writeInt(0);
        }
        for (int i = 0; i < melds.size(); i++) {
            Vector meld = (Vector) melds.elementAt(i);
            if (i > 0) {
                this.out.writeByte(-1);
            }
            writeCards(meld);
            for (int k = 0; k < meld.size(); k++) {
                this.hands[p].removeElement(meld.elementAt(k));
                this.laid[p].addElement(meld.elementAt(k));
            }
        }
        send();
    }

    /** After each seat's fourth discard the round ends (69): the lowest sum of the ranks left in hand wins. */
    private void discard(int p, byte card) throws IOException {
        int next = (p + 1) % 4;
        boolean over = this.discards[next] == 4;
        start(21, true);
        this.out.writeInt(over ? -1 : this.ids[next]);
        this.out.writeInt(this.ids[p]);
        this.out.writeByte(card);
        this.out.writeByte(this.discards[p]++);
        send();
        this.drew = false;
        if (over) {
            this.turn = -1;
            int winner = 0;
            int[] points = new int[4];
            for (int i = 0; i < 4; i++) {
                for (int k = 0; k < this.hands[i].size(); k++) {
                    points[i] += ((Byte) this.hands[i].elementAt(k)).byteValue() / 4 + 1;
                }
                if (points[i] < points[winner]) {
                    winner = i;
                }
            }
            start(69, true);
            this.out.writeInt(this.ids[winner]);
            for (int i = 0; i < 4; i++) {
                this.out.writeInt(points[i]);
            }
            send();
            return;
        }
        this.turn = next;
        start(49, true);
        this.out.writeInt(this.ids[next]);
        this.out.writeInt(TURN);
        send();
    }

    void startMoves() {
        if (!this.moving && this.turn > 0) {
            this.moving = true;
            new Thread(this, "tables").start();
        }
    }

    public void run() {
        try {
            while (true) {
                Thread.sleep(PAUSE);
                synchronized (this) {
                    if (this.turn <= 0 || this.table == 0) {
                        this.moving = false;
                        return;
                    }
                    if (this.game == 0) {
                        moveThirteen(this.turn);
                    } else if (this.game == 1) {
                        moveRummy(this.turn);
                    } else if (this.game == 2) {
                        this.duel.move();
                    } else {
                        this.dice.next();
                    }
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                this.moving = false;
            }
        }
    }

    /** Leads with the lowest card, beats a single card with the lowest higher one, else passes. */
    private void moveThirteen(int p) throws IOException {
        Vector hand = this.hands[p];
        for (int i = 0; i < hand.size(); i++) {
            byte card = ((Byte) hand.elementAt(i)).byteValue();
            if (this.last == null || this.last.length == 1 && card > this.last[0]) {
                play(p, new byte[] {card});
                return;
            }
        }
        pass(p);
    }

    /** Draws; at the fourth turn lays the melds it holds; discards its highest loose card. */
    private void moveRummy(int p) throws IOException {
        draw(p);
        Vector hand = this.hands[p];
        if (this.discards[p] == 3) {
            Vector melds = new Vector();
            for (int i = 0; i + 2 < hand.size(); i++) {
                Vector meld = new Vector();
                for (int k = i; k < i + 3; k++) {
                    meld.addElement(hand.elementAt(k));
                }
                if (meld(meld)) {
                    melds.addElement(meld);
                    i += 2;
                }
            }
            lay(p, melds);
        }
        byte card = ((Byte) hand.lastElement()).byteValue();
        hand.removeElementAt(hand.size() - 1);
        discard(p, card);
    }

    private static boolean meld(Vector cards) {
        boolean set = cards.size() >= 3;
        boolean run = cards.size() >= 3;
        for (int i = 1; i < cards.size(); i++) {
            int a = ((Byte) cards.elementAt(i - 1)).byteValue();
            int b = ((Byte) cards.elementAt(i)).byteValue();
            set &= a / 4 == b / 4;
            run &= b / 4 == a / 4 + 1 && a % 4 == b % 4;
        }
        return set || run;
    }

    private boolean holds(int p, byte[] cards) {
        Vector wanted = new Vector();
        for (int i = 0; i < cards.length; i++) {
            add(wanted, cards[i]);
        }
        return wanted.size() == cards.length && contains(this.hands[p], wanted);
    }

    private static boolean contains(Vector hand, Vector cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (!hand.contains(cards.elementAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static void add(Vector cards, byte card) {
        int i = 0;
        while (i < cards.size() && ((Byte) cards.elementAt(i)).byteValue() < card) {
            i++;
        }
        if (i == cards.size() || ((Byte) cards.elementAt(i)).byteValue() != card) {
            cards.insertElementAt(Byte.valueOf(card), i);
        }
    }

    private static int max(byte[] cards) {
        int max = -1;
        for (int i = 0; i < cards.length; i++) {
            max = Math.max(max, cards[i]);
        }
        return max;
    }

    private void writeCards(Vector cards) throws IOException {
        for (int i = 0; i < cards.size(); i++) {
            this.out.writeByte(((Byte) cards.elementAt(i)).byteValue());
        }
    }

    void start(int type, boolean header) throws IOException {
        this.bytes = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.bytes);
        this.bytes.write(type);
        if (header) {
            this.out.writeByte(this.game);
            this.out.writeByte(this.table);
        }
    }

    void send() throws IOException {
        byte[] frame = this.bytes.toByteArray();
        byte[] body = new byte[frame.length - 1];
        System.arraycopy(frame, 1, body, 0, body.length);
        this.session.send(frame[0], body);
    }
}
