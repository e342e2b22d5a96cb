// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The dice table: the player, three of the stand-in's seats that bet, and its dealer, who pays and takes the bets.
 * A face that shows k times pays k times the chips on it; chips on a face that does not show are lost.
 */
final class Dice {
    private static final int SEATS = 5;
    private static final int DEALER = SEATS - 1;
    private static final int NEXT = 10000;

    private final Tables tables;
    private final byte[][] bets = new byte[SEATS][6];
    private boolean open;
    private int waited;

    Dice(Tables tables) {
        this.tables = tables;
    }

    void round() throws IOException {
        this.open = true;
        this.waited = 0;
        this.tables.start(20, true);
        this.tables.out.writeByte(Tables.TURN);
        this.tables.send();
        for (int seat = 0; seat < SEATS; seat++) {
            this.bets[seat] = new byte[6];
            if (seat > 0 && seat < DEALER) {
                for (int chip = Tables.RANDOM.nextInt(3); chip >= 0; chip--) {
                    this.bets[seat][Tables.RANDOM.nextInt(6)]++;
                }
                sendBet(seat);
            }
        }
        this.tables.turn = 1;
        this.tables.startMoves();
    }

    void handle(byte type, DataInputStream body) throws IOException {
        if (!this.open) {
            return;
        }
        if (type == 21 && body.available() == 6) {
            body.readFully(this.bets[0]);
            sendBet(0);
        } else if (type == 49) {
            roll();
        }
    }

    private void sendBet(int seat) throws IOException {
        this.tables.start(21, true);
        this.tables.out.writeByte(seat);
        this.tables.out.write(this.bets[seat]);
        this.tables.send();
    }

    private void roll() throws IOException {
        this.open = false;
        int[] shown = new int[6];
        this.tables.start(37, true);
        for (int i = 0; i < 3; i++) {
            int face = Tables.RANDOM.nextInt(6);
            shown[face]++;
            this.tables.out.writeByte(face);
        }
        this.tables.send();
        this.tables.start(62, true);
        this.tables.out.writeByte(1);
        for (int seat = 0; seat < SEATS; seat++) {
            this.tables.out.write(this.bets[seat]);
        }
        this.tables.send();
        int[] gains = new int[SEATS];
        for (int seat = 0; seat < DEALER; seat++) {
            for (int face = 0; face < 6; face++) {
                gains[seat] += shown[face] > 0 ? this.bets[seat][face] * shown[face] : -this.bets[seat][face];
            }
            gains[DEALER] -= gains[seat];
            if (gains[seat] != 0) {
                this.tables.start(60, true);
                this.tables.out.writeByte(gains[seat] > 0 ? DEALER : seat);
                this.tables.out.writeByte(gains[seat] > 0 ? seat : DEALER);
                this.tables.out.writeInt(Math.abs(gains[seat]));
                this.tables.send();
            }
        }
        this.tables.start(51, true);
        for (int seat = 0; seat < SEATS; seat++) {
            this.tables.out.writeInt(gains[seat]);
        }
        this.tables.send();
        this.waited = 0;
    }

    void next() throws IOException {
        this.waited += Tables.PAUSE;
        if (this.open && this.waited >= (Tables.TURN + 2) * 1000) {
            roll();
        } else if (!this.open && this.waited >= NEXT) {
            round();
        }
    }
}
