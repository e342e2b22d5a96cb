// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 8x8 duel against one seat of the stand-in's: a swap clears every line of three or more of one kind, the cells
 * above fall, again until no line stands; each cleared cell takes one hp from the other player and gives the mover one energy.
 */
final class Duel {
    private static final int HP = 30;
    private static final int CAP = 100;

    private final Tables tables;
    private final byte[] cells = new byte[64];
    private final int[] hp = new int[2];
    private final int[] energy = new int[2];

    Duel(Tables tables) {
        this.tables = tables;
    }

    void start() throws IOException {
        for (int i = 0; i < 64; i++) {
            do {
                this.cells[i] = (byte) Tables.RANDOM.nextInt(6);
            } while (i % 8 >= 2 && this.cells[i - 1] == this.cells[i] && this.cells[i - 2] == this.cells[i]
                    || i >= 16 && this.cells[i - 8] == this.cells[i] && this.cells[i - 16] == this.cells[i]);
        }
        this.tables.turn = 0;
        this.tables.start(20, true);
        this.tables.out.writeByte(Tables.TURN);
        this.tables.out.writeInt(this.tables.ids[0]);
        this.tables.out.write(this.cells);
        for (int p = 0; p < 2; p++) {
            this.hp[p] = HP;
            this.energy[p] = 0;
            this.tables.out.writeInt(this.tables.ids[p]);
            this.tables.out.writeShort(0);
            this.tables.out.writeShort(HP);
            this.tables.out.writeShort(0);
            this.tables.out.writeShort(CAP);
        }
        this.tables.send();
    }

    void handle(byte type, DataInputStream body) throws IOException {
        if (type == 65 && this.tables.turn == 0) {
            int a = body.readByte();
            int b = body.readByte();
            if (a >= 0 && b >= 0 && a < 64 && b < 64 && (Math.abs(a - b) == 8 || Math.abs(a - b) == 1 && a / 8 == b / 8)) {
                swap(0, a, b);
            }
        }
    }

    /** The stand-in's seat swaps the first pair that clears a line, else the first pair. */
    void move() throws IOException {
        for (int a = 0; a < 64; a++) {
            int b = a % 8 < 7 ? a + 1 : a + 8;
            if (b < 64 && clears(a, b)) {
                swap(1, a, b);
                return;
            }
        }
        swap(1, 0, 1);
    }

    private boolean clears(int a, int b) {
        byte[] board = this.cells.clone();
        board[a] = this.cells[b];
        board[b] = this.cells[a];
        return lines(board) != null;
    }

    private void swap(int p, int a, int b) throws IOException {
        this.tables.start(21, true);
        this.tables.out.writeInt(this.tables.ids[p]);
        this.tables.out.writeByte(a);
        this.tables.out.writeByte(b);
        this.tables.send();
        byte[] before = this.cells.clone();
        byte kind = this.cells[a];
        this.cells[a] = this.cells[b];
        this.cells[b] = kind;
        int cleared = 0;
        for (boolean[] line = lines(this.cells); line != null; line = lines(this.cells)) {
            for (int column = 0; column < 8; column++) {
                int to = 7;
                for (int row = 7; row >= 0; row--) {
                    if (!line[row * 8 + column]) {
                        this.cells[to-- * 8 + column] = this.cells[row * 8 + column];
                    } else {
                        cleared++;
                    }
                }
                for (; to >= 0; to--) {
                    this.cells[to * 8 + column] = (byte) Tables.RANDOM.nextInt(6);
                }
            }
        }
        int other = 1 - p;
        this.hp[other] = Math.max(0, this.hp[other] - cleared);
        this.energy[p] = Math.min(CAP, this.energy[p] + cleared);
        int changed = 0;
        for (int i = 0; i < 64; i++) {
            if (this.cells[i] != before[i]) {
                changed++;
            }
        }
        this.tables.start(64, true);
        this.tables.out.writeByte(changed);
        for (int i = 0; i < 64; i++) {
            if (this.cells[i] != before[i]) {
                this.tables.out.writeByte(i);
                this.tables.out.writeByte(this.cells[i]);
                this.tables.out.writeByte(0);
            }
        }
        this.tables.out.writeByte(cleared);
        this.tables.out.writeByte(0);
        for (int q = 0; q < 2; q++) {
            this.tables.out.writeInt(this.tables.ids[q]);
            this.tables.out.writeByte(0);
            this.tables.out.writeShort(0);
            this.tables.out.writeShort(this.hp[q]);
            this.tables.out.writeShort(this.energy[q]);
            this.tables.out.writeBoolean(false);
        }
        this.tables.send();
        if (this.hp[other] == 0) {
            this.tables.turn = -1;
            this.tables.start(51, true);
            this.tables.out.writeInt(this.tables.ids[p]);
            this.tables.out.writeInt(HP);
            this.tables.out.writeInt(this.tables.ids[other]);
            this.tables.out.writeInt(-HP);
            this.tables.send();
            return;
        }
        this.tables.turn = other;
        this.tables.start(49, true);
        this.tables.out.writeInt(this.tables.ids[other]);
        this.tables.send();
        this.tables.startMoves();
    }

    private static boolean[] lines(byte[] board) {
        boolean[] line = new boolean[64];
        boolean any = false;
        for (int i = 0; i < 64; i++) {
            if (i % 8 <= 5 && board[i] == board[i + 1] && board[i] == board[i + 2]) {
                line[i] = line[i + 1] = line[i + 2] = any = true;
            }
            if (i < 48 && board[i] == board[i + 8] && board[i] == board[i + 16]) {
                line[i] = line[i + 8] = line[i + 16] = any = true;
            }
        }
        return any ? line : null;
    }
}
