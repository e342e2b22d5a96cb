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

/** The fire key picks the nearest player; the player menu's invite reaches him (-68 {0, id}) and his accept comes back (-68 {1, id}). */
public class InviteTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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
    public void aPickedPlayerIsInvitedAndHisAcceptComesBack() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("ann", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows, the area's box closed", Keys.inTheWorld());
        final Peer ben = enter("ben");
        assertTrue("ben comes into ann's area", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.findUnit(ben.id) != null;
            }
        }));

        Keys.press(Canvas.FIRE, -5);
        assertEquals(ben.id, BattleQueue.selectedUnit.id);
        Thread.sleep(200);
        assertEquals("ben", BattleQueue.getInstance().centerCommand.label);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the player menu opens", Keys.shows(MenuScreen4.class));
        Keys.tap(21, 17);
        Keys.tap(85, 17);
        DataInputStream invite = ben.receive(-68);
        assertEquals(0, invite.readByte());
        assertEquals(GameMidlet.player.id, invite.readInt());
        Peer.Body accept = new Peer.Body();
        accept.writeByte(11);
        ben.send(-1, accept);
        assertTrue("ben's accept comes back: he is ann's partner", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return BattleQueue.frame == ben.id;
            }
        }));
        ben.close();
    }
}
