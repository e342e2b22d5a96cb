/*
 * Starts a local server on a free port, points the emulated client at it, and logs ann into the
 * world while a second connection, ben, joins her area through Peer. Chat is then checked both
 * ways: ann's typed line must reach ben as a 56 packet carrying her id and her text, and ben's -75
 * packet must show over his head and add a second line to the chat log. Last, the chat screen is
 * opened and sent twelve more lines. The test checks that the view follows the newest line and
 * that white pixels are painted inside the panel.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** A line typed in the world comes back from the server as 56 to both players, shown over the speaker's head, logged and shown on the chat screen. */
public class ChatTest {
    /**
     * Shared by setup and teardown; start(0) lets the server take a free port, which getPort then
     * reports.
     */
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        // Set before Emulator.start, which launches the MIDlet only on its first call in a JVM.
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Logs a second player in over its own socket and sends a -4 body of the short 9 and the int
     * -1. It blocks until a -46 reply arrives, so the returned peer has entered before any test
     * relies on it.
     */
    static Peer enter(String name) throws Exception {
        Peer peer = new Peer(server.getPort());
        peer.login(name, "pw");
        Peer.Body place = new Peer.Body();
        place.writeShort(9);
        place.writeInt(-1);
        peer.send(-4, place);
        peer.receive(-46);
        return peer;
    }

    @Test
    public void aTypedLineIsSaidOverTheSpeakersHeadOnBothSides() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("ann", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows, the area's box closed", Keys.inTheWorld());
        // ben enters only after ann is in the world, and the wait then polls until his unit is in
        // her client's unit list.
        final Peer ben = enter("ben");
        assertTrue("ben comes into ann's area", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.findUnit(ben.id) != null;
            }
        }));

        // Typing in the world opens the chat line; pendingSend stays set until the -7 key sends
        // it.
        Keys.type("hi all");
        assertTrue("the chat line opens with the typed text", GameScreen2.pendingSend);
        Keys.press(0, -7);
        // The 56 body is read in its order: the speaker's id as an int, then the text as UTF.
        DataInputStream heard = ben.receive(56);
        assertEquals(GameMidlet.player.id, heard.readInt());
        assertEquals("hi all", heard.readUTF());
        // current is the line drawn over a unit's head; non-null means ann's own echo came back as
        // well.
        assertTrue("ann's own line shows over her head", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.current != null;
            }
        }));

        // A -75 body is a byte 0 then the UTF text; afterwards the log must hold exactly two
        // lines, ann's and ben's.
        Peer.Body line = new Peer.Body();
        line.writeByte(0);
        line.writeUTF("hello ann");
        ben.send(-75, line);
        assertTrue("ben's line shows over his head and in the chat log", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.findUnit(ben.id).current != null && Engine.getInstance().chatLog.lines.size() == 2;
            }
        }));

        // the player menu's options icon opens the chat screen: it draws the chat log and follows its latest line
        Keys.press(0, -7);
        Keys.tapIcon(3);
        assertTrue("the chat screen opens", Keys.shows(Engine.class));
        // Twelve more lines make 14 in the log, more than the screen holds, so overflow turns
        // positive; scrollPos equal to overflow means the view sits on the last line.
        for (int i = 0; i < 12; i++) {
            line = new Peer.Body();
            line.writeByte(0);
            line.writeUTF("line " + i);
            ben.send(-75, line);
        }
        assertTrue("the chat screen scrolls to ben's last line", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Engine.getInstance().chatLog.lines.size() == 14 && LineBuffer.overflow > 0 && LineBuffer.scrollPos == LineBuffer.overflow;
            }
        }));
        // Paints the chat screen off-screen at full size, then reads back only the panel's
        // rectangle taken from Assets.
        Image shot = Image.createImage(GameState2.screenWidth, GameState2.screenHeight);
        Engine.getInstance().paint(1, shot.getGraphics(), 1, (short) 1);
        Assets panel = Assets.getInstance();
        int[] pixels = new int[panel.width * panel.height];
        // With scanlength panel.width, the rectangle is packed row by row into pixels.
        shot.getRGB(pixels, 0, panel.width, panel.x, panel.y, panel.width, panel.height);
        int text = 0;
        // The mask drops alpha, so each pure white pixel counts as drawn text whatever its
        // opacity.
        for (int i = 0; i < pixels.length; i++) {
            text += (pixels[i] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        assertTrue("the lines are drawn in the chat screen's panel", text > 0);
        ben.close();
    }
}
