/*
 * Runs one end-to-end invite: a server on a free port, the emulated client logged in as ann, and a
 * raw Peer as ben in the same area. Ann's fire key selects ben's unit and opens the player menu,
 * and two taps send the invite, which ben reads off his own socket. Ben's reply frame must then
 * turn up in the client's state. The server and emulator are started once for the class, and the
 * server is stopped after it.
 */
package game2;

import static org.junit.Assert.assertEquals;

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
        // Port 0 lets the server take any free port; the client learns it from the server system
        // property, which must be set before Emulator.start.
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
        // Returns only once a -46 frame arrives, since receive skips any other frames before it.
        peer.receive(-46);
        return peer;
    }

    @Test
    public void aPickedPlayerIsInvitedAndHisAcceptComesBack() throws Exception {
        Tables.login("ann");
        Tables.enterWorld();
        final Peer ben = enter("ben");
        Tables.await("ben comes into ann's area", new Emulator.Condition() {
            public boolean holds() {
                return Config.findUnit(ben.id) != null;
            }
        });

        Tables.press(Canvas.FIRE, -5);
        // The first fire press selects the nearest unit, which here must be ben's.
        assertEquals(ben.id, BattleQueue.selectedUnit.id);
        Tables.await("the select key is named after ben", new Emulator.Condition() {
            public boolean holds() {
                Widget2 key = GameState2.currentScreen.centerCommand;
                return key != null && "ben".equals(key.label);
            }
        });
        Tables.press(Canvas.FIRE, -5);
        Tables.await("the player menu opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof MenuScreen4 && Tables.settled((MenuScreen4) GameState2.currentScreen);
            }
        });
        final MenuScreen4 menu = (MenuScreen4) GameState2.currentScreen;
        // Kept by identity: the await below spots the first icon's row by the items object being
        // replaced, not by its contents.
        final Object cells = Tables.field(menu, "items");
        Tables.tap(21, 17);
        Tables.await("the first icon opens its row", new Emulator.Condition() {
            public boolean holds() {
                return Tables.field(menu, "items") != cells && Tables.settled(menu);
            }
        });
        // The second tap, on the opened row, must send the invite, so ben's socket then has to
        // carry a -68 frame.
        Tables.tap(85, 17);
        DataInputStream invite = ben.receive(-68);
        assertEquals(0, invite.readByte());
        // The invite's body is a zero byte, then ann's own player id.
        assertEquals(GameMidlet.player.id, invite.readInt());
        Peer.Body accept = new Peer.Body();
        accept.writeByte(11);
        // Ben answers with a -1 frame holding 11, and the client must then show ben's id in
        // BattleQueue.frame.
        ben.send(-1, accept);
        Tables.await("ben's accept comes back: he is ann's partner", new Emulator.Condition() {
            public boolean holds() {
                return BattleQueue.frame == ben.id;
            }
        });
        ben.close();
    }
}
