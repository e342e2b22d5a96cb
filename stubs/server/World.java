// Stand-in for the game's server (the real one is not rebuilt): it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The world areas and the moves in them. Each travel-map place names its area's map id: the
 * client asks -1 {byte 11 | 9} (NoticeHandler); the answer -1 {same code} is the grant
 * (GameController.handleAction), after which the client asks for the place's map: -4 {short 21,
 * int 0} (place 0, handleAction 11), -4 {short 13 | 9 | 23 | 11 | 17, int -1} (places 1, 3-6,
 * BattleQueue.loadLevel) or -92 {} (place 2, whose map is 20). -1 {8} (back to the travel map)
 * takes the player out of his area and is granted the same way.
 */
final class World {
    /** Map ids of the places, in the order of the travel map's cursor (place 7 is the campaign). */
    static final int[] PLACES = {21, 13, 20, 9, 23, 11, 17};
    /** Width and height in tiles of each place's map. */
    private static final int[][] SIZES = {{20, 15}, {30, 12}, {16, 16}, {24, 18}, {18, 20}, {26, 14}, {22, 22}};

    private World() {
    }

    /** The areas, one per place: blank tiles of the area's own size, the entry cell near the middle. */
    static void addAreas(Vector areas) {
        for (int i = 0; i < PLACES.length; i++) {
            int width = SIZES[i][0];
            int height = SIZES[i][1];
            areas.addElement(new Server.Area(PLACES[i], (byte) PLACES[i], "Area " + PLACES[i], new byte[width * height],
                    (byte) width, new short[][] {{0, (short) (width / 2), (short) (height / 2), 0}}));
        }
    }

    static Server.Area find(Server server, int id) {
        for (int i = 0; i < server.areas.size(); i++) {
            Server.Area area = (Server.Area) server.areas.elementAt(i);
            if (area.id == id) {
                return area;
            }
        }
        return null;
    }

    /** A world packet of a logged-in player (Session.handle). */
    static void handle(Session session, byte type, DataInputStream body) throws IOException {
        switch (type) {
            case -1: {
                byte code = body.readByte();
                if (code == 8 || code == 9 || code == 11) {
                    if (code == 8) {
                        session.leaveArea();
                    }
                    Session.Packet grant = new Session.Packet((byte) -1);
                    grant.out.writeByte(code);
                    session.send(grant);
                } else if (!session.isInArea()) {
                    session.enterArea(session.account.area);
                }
                return;
            }
            case -4: {
                // {short code, int value}: a code naming an area's map takes the player there
                Server.Area area = find(session.server, body.readShort());
                if (area != null) {
                    session.enterArea(area);
                }
                return;
            }
            case -92:
                session.enterArea(find(session.server, PLACES[2]));
                return;
            case -94: {
                // {byte map id}: the area's resource, answered -73 {short version, int n, n bytes}; none here
                body.readByte();
                Session.Packet resource = new Session.Packet((byte) -73);
                resource.out.writeShort(1);
                resource.out.writeInt(0);
                session.send(resource);
                return;
            }
            case -28:
                move(session, body.readShort(), body.readShort(), body.readByte(), body.readShort());
                return;
            default:
                return;
        }
    }

    /** A move -28 {short x, short y, byte facing, short wait}, relayed to the others there as 52 with the id first. */
    private static void move(Session session, short x, short y, byte facing, short wait) throws IOException {
        Vector others;
        Session.Packet relay = new Session.Packet((byte) 52);
        relay.out.writeInt(session.account.id);
        relay.out.writeShort(x);
        relay.out.writeShort(y);
        relay.out.writeByte(facing);
        relay.out.writeShort(wait);
        synchronized (session.server) {
            session.account.x = x;
            session.account.y = y;
            session.account.facing = facing;
            others = (Vector) session.account.area.sessions.clone();
        }
        for (int i = 0; i < others.size(); i++) {
            if (others.elementAt(i) != session) {
                ((Session) others.elementAt(i)).trySend(relay);
            }
        }
    }

    /** 57 {int id, byte 0}, sent after -46: the player's hero leaves the state 4 the area load holds him in. */
    static Session.Packet ready(int id) throws IOException {
        Session.Packet state = new Session.Packet((byte) 57);
        state.out.writeInt(id);
        state.out.writeByte(0);
        return state;
    }
}
