/*
 * Runs a server on a port it picks and points the emulated client at it through the "server"
 * system property. The test then plays two sides at once. A raw-protocol Peer logs in and enters
 * area 9, then the client logs in, joins the same area and walks. The peer reads the client's
 * moves from code 52 messages. It sends its own moves (-28) and a sit (57), and the test polls the
 * client's copy of the peer and the tile table until each expected value appears or waitFor gives
 * up.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** Two players in one area: each one's walk shows on the other's screen as a walk, not a jump, and his seat on the pier, at his height. */
public class WalkTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        // The address is set before Emulator.start, so the client starts with it already in place.
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aWalkerIsSeenWalking() throws Exception {
        Peer peer = new Peer(server.getPort());
        peer.login("peer", "pw");
        Peer.Body code = new Peer.Body();
        code.writeByte(9);
        peer.send(-1, code);
        // The -1 exchange must send 9 back as the reply's first byte before the peer asks to enter
        // the area.
        assertEquals(9, peer.receive(-1).readByte());
        Peer.Body place = new Peer.Body();
        place.writeShort(9);
        place.writeInt(-1);
        // The short 9 is the same area number that the client must show as BattleQueue.activeId
        // further down.
        peer.send(-4, place);
        peer.receive(-46);

        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("walker", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows, the area's box closed", Keys.inTheWorld() && BattleQueue.activeId == 9);
        assertEquals("the map has the area's size", 24, Config.mapWidth);
        int startX = GameMidlet.player.x;

        GameState2.keyDown(Canvas.RIGHT, -4);
        // About 600 ms of held key gives a few steps. Earlier move messages may still carry
        // startX, so the loop below skips them.
        Thread.sleep(600);
        GameState2.keyUp(Canvas.RIGHT, -4);
        int x;
        do {
            DataInputStream move = peer.receive(52);
            assertEquals(Config.loginId, move.readInt());
            x = move.readShort();
        } while (x == startX);
        assertTrue(x > startX);

        final Hero copy = Config.findUnit(peer.id);
        final int from = copy.x;
        Peer.Body step = new Peer.Body();
        // 48 pixels is two 24-pixel tiles to the right, far enough for the walk to pass through
        // positions in between.
        step.writeShort(from + 48);
        step.writeShort(copy.y);
        step.writeByte(0);
        step.writeShort(0);
        peer.send(-28, step);
        assertTrue("on the way", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // A position strictly between start and goal proves the copy stepped rather than
                // jumped.
                return copy.x > from && copy.x < from + 48;
            }
        }));
        assertTrue("arrived, within a step", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // The copy may stop up to one moveStep short, but only once it has reached its own
                // targetX.
                return copy.x >= from + 48 - copy.moveStep && copy.x == copy.targetX;
            }
        }));
        // he walks up onto the pier (two rows above the entry), sits, and walks off again
        final int pierY = (copy.y / 24 - 2) * 24 + 23;
        final int seat = Config.tileIndexAt(copy.x, pierY);
        Peer.Body up = new Peer.Body();
        up.writeShort(copy.x);
        up.writeShort(pierY);
        up.writeByte(0);
        up.writeShort(0);
        peer.send(-28, up);
        Peer.Body sit = new Peer.Body();
        sit.writeByte(2);
        peer.send(57, sit);
        assertTrue("he sits on the pier", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // The seat tile is expected to read 90 while he sits and 79 after he leaves.
                return Config.tiles[seat] == 90;
            }
        }));
        Peer.Body down = new Peer.Body();
        down.writeShort(copy.x);
        // Two rows down takes him off the pier again.
        down.writeShort(pierY + 48);
        down.writeByte(0);
        down.writeShort(0);
        peer.send(-28, down);
        assertTrue("the pier is as it was once he stands up", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.tiles[seat] == 79;
            }
        }));
        // the walker leaves state 14 by the down arrow: the moves sent carry his height (0), not the most he may rise (30)
        Maps.entry((byte) 0, 0, 0).name = "walker"; // the name he takes back is hidden
        GameMidlet.player.climbLimit = 30;
        BattleQueue.setUnitState(Config.loginId, (byte) 14);
        int at = GameMidlet.player.x;
        GameState2.keyDown(Canvas.DOWN, -2);
        // The key is held until the state changes, so the move that follows starts outside state
        // 14.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.state != 14;
            }
        }));
        GameState2.keyUp(Canvas.DOWN, -2);
        GameState2.keyDown(Canvas.RIGHT, -4);
        Thread.sleep(600);
        GameState2.keyUp(Canvas.RIGHT, -4);
        do {
            DataInputStream move = peer.receive(52);
            // The 4 bytes skipped are the id. The 3 after x are the y short and a byte, matching
            // the -28 layout, so the next short is the height.
            move.skipBytes(4);
            x = move.readShort();
            move.skipBytes(3);
            assertEquals("the height sent", 0, move.readShort());
        } while (x <= at);
        peer.close();
    }
}
