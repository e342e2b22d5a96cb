// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The server menu -89, the answer to the world menu's tasks row -21, and its messages; a picked row starts what it
 * names. The fourth row is empty, which the client reads as its settings marker: it puts its settings row there.
 * The travel map's stats, code and report rows (-55) are answered with a page or a notice; its password form (-62) is taken.
 */
final class Menus {
    static final int MENU = 1;
    static final String[] ROWS = {"Team battle", "Campaign", "Table games", "", "Message", "Lucky wheel", "Match-3"};

    private Menus() {
    }

    static void handle(Session session, byte type, DataInputStream body) throws IOException {
        if (type == -21) {
            body.readInt();
            Session.Packet menu = new Session.Packet((byte) -89);
            menu.out.writeInt(MENU);
            menu.out.writeByte(0);
            menu.out.writeByte(ROWS.length);
            for (int i = 0; i < ROWS.length; i++) {
                menu.out.writeUTF(ROWS[i]);
            }
            session.send(menu);
        } else if (type == -89) {
            body.readByte();
            short id = body.readShort();
            short row = body.readShort();
            if (id != MENU) {
                return;
            }
            if (row == 0 || row == 1) {
                session.leaveArea();
                Session.Packet grant = new Session.Packet((byte) -1);
                grant.out.writeByte(row == 0 ? 12 : 10);
                session.send(grant);
            } else if (row == 2) {
                session.tables.open();
            } else if (row == 4) {
                Session.Packet question = new Session.Packet((byte) -90);
                question.out.writeByte(row);
                question.out.writeByte(0);
                question.out.writeUTF("Leave the server, " + session.account.name + "?");
                session.send(question);
            } else if (row == 5) {
                session.games.wheel();
            } else if (row == 6) {
                session.games.board();
            }
        } else if (type == -55) {
            // the travel map's rows: stats (6) get a page of the player's values, a typed code (2) and a report (3) a notice
            byte kind = body.readByte();
            String text = body.readUTF();
            Server.Account account = session.account;
            if (kind == 6) {
                Session.Packet page = new Session.Packet((byte) 62);
                page.out.writeUTF(account.name);
                page.out.writeUTF("Level " + account.level + ", hp " + account.hp + ", mp " + account.mp + ", speed " + account.speed
                        + ", logins " + account.logins + ".");
                page.out.writeByte(-1);
                session.send(page);
            } else if (kind == 2 || kind == 3) {
                Session.Packet alert = new Session.Packet((byte) -93);
                alert.out.writeUTF(kind == 2 ? "Code " + text + " is not known." : "Report of kind " + kind + " received, " + account.name + ".");
                alert.out.writeBoolean(false);
                session.send(alert);
            }
        } else if (type == -62) {
            // the password form {old, new}: a wrong old password is refused with no answer, as the client reads none
            String old = body.readUTF();
            String password = body.readUTF();
            synchronized (session.server) {
                if (session.account.password.equals(old)) {
                    session.account.password = password;
                }
            }
        } else if (type == -90) {
            byte id = body.readByte();
            Session.Packet alert = new Session.Packet((byte) -93);
            alert.out.writeUTF("Question " + id + " answered: goodbye, " + session.account.name + ".");
            alert.out.writeBoolean(true);
            session.send(alert);
        }
    }
}
