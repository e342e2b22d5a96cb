// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The team battle of one client: six units race and the player backs them with points. Each unit runs
 * four legs at its own step a tick; the fewest ticks win.
 */
final class TeamBattle {
    private static final Random RANDOM = new Random();
    /** Pixels a leg; the steps a tick divide it (2 and 5 are the unit's hit and blow marks). */
    private static final int LEG = 60;
    private static final int[] STEPS = {1, 3, 4, 6};

    private final Session session;
    private final byte[] odds = new byte[6];
    private final int[] backed = new int[6];

    TeamBattle(Session session) {
        this.session = session;
    }

    synchronized void handle(byte type, DataInputStream body) throws IOException {
        if (type == 1) {
            open();
        } else if (type == 2) {
            int unit = body.readByte();
            Session.Packet card = new Session.Packet((byte) 2);
            card.out.writeShort(this.odds[unit]);
            card.out.writeUTF(name(unit));
            card.out.writeShort(0);
            card.out.writeByte(1);
            card.out.writeByte(unit % 16);
            card.out.writeByte(this.odds[unit]);
            this.session.send(card);
        } else if (type == 5) {
            int unit = body.readByte();
            this.backed[unit] += body.readInt();
            Session.Packet back = new Session.Packet((byte) 5);
            back.out.writeByte(unit);
            back.out.writeInt(this.backed[unit]);
            this.session.send(back);
        } else if (type == 8) {
            race();
        } else if (type == 9) {
            Session.Packet chat = new Session.Packet((byte) 9);
            chat.out.writeUTF(name(RANDOM.nextInt(6)) + ": " + body.readUTF());
            this.session.send(chat);
        }
    }

    private static String name(int unit) {
        return "Unit " + unit;
    }

    private void open() throws IOException {
        Session.Packet round = new Session.Packet((byte) 1);
        round.out.writeByte(0);
        for (int i = 0; i < 6; i++) {
            this.odds[i] = (byte) (2 + RANDOM.nextInt(5));
            this.backed[i] = 0;
            round.out.writeByte(i);
            round.out.writeByte(this.odds[i]);
            round.out.writeShort(0);
            round.out.writeShort(1);
        }
        round.out.writeShort(30);
        this.session.send(round);
    }

    private void race() throws IOException {
        int total = 0;
        Session.Packet list = new Session.Packet((byte) 8);
        int n = 0;
        for (int i = 0; i < 6; i++) {
            total += this.backed[i];
            n += this.backed[i] > 0 ? 1 : 0;
        }
        list.out.writeByte(n);
        for (int i = 0; i < 6; i++) {
            if (this.backed[i] > 0) {
                list.out.writeShort(this.backed[i]);
                list.out.writeUTF(name(i));
            }
        }
        this.session.send(list);

        int[][] legs = new int[6][4];
        int[] ticks = new int[6];
        int winner = 0;
        for (boolean tie = true; tie;) {
            winner = 0;
            for (int i = 0; i < 6; i++) {
                ticks[i] = 0;
                for (int j = 0; j < 4; j++) {
                    legs[i][j] = STEPS[RANDOM.nextInt(STEPS.length)];
                    ticks[i] += LEG / legs[i][j];
                }
                winner = ticks[i] < ticks[winner] ? i : winner;
            }
            tie = false;
            for (int i = 0; i < 6; i++) {
                tie |= i != winner && ticks[i] == ticks[winner];
            }
        }

        Session.Packet run = new Session.Packet((byte) 1);
        run.out.writeByte(1);
        run.out.writeBoolean(false);
        for (int i = 0; i < 6; i++) {
            run.out.writeByte(i);
            run.out.writeShort(0);
            // a still first step (the client takes it at once), the four legs, a still last step
            run.out.writeByte(6);
            run.out.writeShort(1);
            run.out.writeShort(0);
            for (int j = 0; j < 4; j++) {
                run.out.writeShort(LEG / legs[i][j]);
                run.out.writeShort(legs[i][j]);
            }
            run.out.writeShort(1);
            run.out.writeShort(0);
        }
        run.out.writeShort(4);
        run.out.writeShort(3);
        this.session.send(run);

        int won = this.backed[winner] * this.odds[winner];
        Session.Packet reward = new Session.Packet((byte) 10);
        reward.out.writeByte(winner);
        reward.out.writeUTF(name(winner));
        reward.out.writeByte(this.odds[winner]);
        reward.out.writeInt(won - total);
        reward.out.writeInt(total);
        reward.out.writeInt(won);
        reward.out.writeInt(this.odds[winner]);
        this.session.send(reward);
    }
}
