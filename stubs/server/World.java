// Stand-in for the game's server: it speaks the protocol that the client's own code (game2) defines.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The world areas and the moves in them; each travel-map place is an area of its own map id. */
final class World {
    /** Map ids of the places, in the order of the travel map's cursor (place 7 is the campaign). */
    static final int[] PLACES = {21, 13, 20, 9, 23, 11, 17};
    private static final int[][] SIZES = {{20, 15}, {30, 12}, {16, 16}, {24, 18}, {18, 20}, {26, 14}, {22, 22}};

    private World() {
    }

    static void addAreas(Vector areas) {
        for (int i = 0; i < PLACES.length; i++) {
            int width = SIZES[i][0];
            int height = SIZES[i][1];
            areas.addElement(new Server.Area(PLACES[i], (byte) PLACES[i], "Area " + PLACES[i], new byte[width * height],
                    (byte) width, new short[][] {{0, (short) (width / 2), (short) (height / 2), 0}}));
        }
        Games.piers(areas);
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

    static void handle(Session session, byte type, DataInputStream body) throws IOException {
        switch (type) {
            case -1: {
                byte code = body.readByte();
                if (code == 8 || code == 9 || code == 10 || code == 11) {
                    if (code == 8 || code == 10) {
                        session.leaveArea();
                    }
                    Session.Packet grant = new Session.Packet((byte) -1);
                    grant.out.writeByte(code);
                    session.send(grant);
                } else if (code == 13) {
                    session.games.cast();
                } else if (!session.isInArea()) {
                    session.enterArea(session.account.area);
                }
                return;
            }
            case -4: {
                // {short code, int value}: an area's map id goes there, the town's starts the campaign, others are the goods' screens
                short code = body.readShort();
                Server.Area area = find(session.server, code);
                if (code == Campaign.TOWN) {
                    session.campaign.enter();
                } else if (area != null) {
                    session.enterArea(area);
                } else {
                    Goods.request(session, session.account, code, body.readInt());
                }
                return;
            }
            case -92:
                session.enterArea(find(session.server, PLACES[2]));
                return;
            case -94: {
                body.readByte();
                Session.Packet resource = new Session.Packet((byte) -73);
                resource.out.writeShort(1);
                resource.out.writeInt(0);
                session.send(resource);
                return;
            }
            case -14:
                image(session, body.readShort());
                return;
            case -28:
                move(session, body.readShort(), body.readShort(), body.readByte(), body.readShort());
                return;
            default:
                return;
        }
    }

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

    /** 57 {int id, byte 0} lets the player walk; -66 places an object near each corner of the area. */
    static void entered(Session session, Server.Area area) throws IOException {
        Session.Packet state = new Session.Packet((byte) 57);
        state.out.writeInt(session.account.id);
        state.out.writeByte(0);
        session.send(state);
        int width = area.layer;
        int height = area.tiles.length / width;
        int[][] corners = {{2, 2}, {width - 3, 2}, {2, height - 3}, {width - 3, height - 3}};
        for (int i = 0; i < corners.length; i++) {
            Session.Packet unit = new Session.Packet((byte) -66);
            unit.out.writeShort(1);
            unit.out.writeByte(corners[i][0]);
            unit.out.writeByte(corners[i][1]);
            session.send(unit);
        }
    }

    static void objects(DataOutputStream out) throws IOException {
        out.writeShort(2);
        for (int id = 0; id < 2; id++) {
            out.writeShort(id);
            out.writeUTF("");
            out.writeUTF("");
            out.writeShort(0);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeShort(32767);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
        }
    }

    static void images(DataOutputStream out) throws IOException {
        out.writeByte(1);
        out.writeShort(0);
        out.writeShort(1);
    }

    private static void image(Session session, short id) throws IOException {
        byte[] png = blankPng(24, 24);
        Session.Packet reply = new Session.Packet((byte) -14);
        reply.out.writeShort(id);
        reply.out.writeShort(1);
        reply.out.writeShort(png.length);
        reply.out.write(png);
        session.send(reply);
    }

    static byte[] blankPng(int width, int height) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(header);
        fields.writeInt(width);
        fields.writeInt(height);
        fields.write(new byte[] {8, 6, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
        deflate.write(new byte[height * (1 + width * 4)]);
        deflate.close();
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
