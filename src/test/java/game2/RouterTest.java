/*
 * Feeds packets straight into GameState's router with three recording handlers in its slots, and
 * checks which handler saw which packet.
 */
package game2;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

/** The router (GameState.showItem) hands each packet to the handlers its type and the slots call for. */
public class RouterTest {
    private static final class Recorder implements Listener {
        final StringBuffer got = new StringBuffer();

        public void handlePacket(int keyHigh, short keyMid, char keyLow, Packet packet) {
            try {
                // Records the type and the first body byte, or unread when that byte can't be
                // read.
                got.append(packet.type).append(':').append(packet.input.readByte()).append(' ');
            } catch (IOException e) {
                got.append(packet.type).append(":unread ");
            }
        }
    }

    private static void route(int type) {
        GameState.getInstance().showItem((short) 0, (char) 0, new Packet((byte) type, new byte[] {7}), 0);
    }

    @Test
    public void aTablePacketGoesToTheTableAloneAndAWorldAnswerToEveryWorldHandlerFromItsStart() {
        Recorder world = new Recorder();
        Recorder data = new Recorder();
        Recorder table = new Recorder();
        GameState.getInstance().instance = world;
        GameState.getInstance().handler2 = data;
        // With the table slot empty, packet 51 can go only to the world handler.
        Host.instance.packetHandler = null;
        route(51);
        Host.instance.packetHandler = table;
        route(20);
        route(-20);
        assertEquals("20:7 ", table.got.toString());
        assertEquals("51:7 -20:7 ", world.got.toString());
        // World and data both read 7 from the same -20 packet, so the second reader did not find
        // the body already used up; had it been, EOFException would have recorded -20:unread.
        assertEquals("-20:7 ", data.got.toString());
    }
}
