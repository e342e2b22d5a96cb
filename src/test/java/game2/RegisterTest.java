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

/** The login menu's register row registers a new name and its password as typed, whose level-0 hero gets the new-character screen, then the travel map and the world, where the pier refuses him: he has no rod. */
public class RegisterTest {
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

    @Test
    public void aRegisteredNameChoosesItsLookAndReachesTheTravelMap() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        // with no name typed the login menu has two rows; the second registers
        Keys.tap(login.x + login.width / 2, login.y + login.padding + login.rowHeight * 3 / 2);
        assertTrue("the register form opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return login.expanded && !GameMenuScreen.inMenu;
            }
        }));
        Keys.type("carol");
        Keys.press(Canvas.DOWN, -2);
        Keys.type("Pw");
        Keys.press(Canvas.DOWN, -2);
        Keys.type("Pw");
        Keys.press(0, -7);
        Keys.pickMenuRow(0);
        assertTrue("the new-character screen opens", Keys.shows(ShuffleScreen.class));
        assertEquals(0, GameMidlet.player.level);
        // select closes the notice box, if its timer has not, then opens the yes/no menu
        for (int i = 0; i < 5 && GameState2.activeMenu == null; i++) {
            Keys.press(Canvas.FIRE, -5);
        }
        Keys.pickMenuRow(0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        assertEquals(1, GameMidlet.player.level);
        // another player in the area sees the looks he picked (-35)
        Peer watcher = new Peer(server.getPort());
        watcher.login("dora", "pw");
        Peer.Body place = new Peer.Body();
        place.writeShort(9);
        place.writeInt(-1);
        watcher.send(-4, place);
        watcher.receive(-46);
        // his looks carry no rod: up on the pier he is refused in a box and stands again
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows", Keys.inTheWorld());
        DataInputStream seen = watcher.receive(51);
        assertEquals(GameMidlet.player.id, seen.readInt());
        seen.readUTF();
        assertEquals(GameMidlet.player.items.size(), seen.readByte());
        for (int i = 0; i < GameMidlet.player.items.size(); i++) {
            assertEquals(((ItemData2) GameMidlet.player.items.elementAt(i)).code, seen.readShort());
        }
        watcher.close();
        GameState2.keyDown(Canvas.UP, -1);
        assertTrue("the refusal shows", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen != null;
            }
        }));
        GameState2.keyUp(Canvas.UP, -1);
        assertTrue("he stands again", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.state == 0;
            }
        }));
        // the password he registered, capital included, logs him in
        Peer again = new Peer(server.getPort());
        again.login("carol", "Pw");
        again.close();
        Tables.assertNothingThrew();
    }
}
