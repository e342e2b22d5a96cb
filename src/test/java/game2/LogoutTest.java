/*
 * Plays a full log-out and log-in cycle on one emulated client against a server on a free port.
 * The name and password typed into the login screen's fields are reused each time the first
 * soft-menu row is picked, and the link must be disconnected after the first log-out. The last
 * part leaves by the confirm box, logs in again, enters the world and checks walking and camera
 * scroll.
 */
package game2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The travel map's log-out row goes back to the login screen, and the same run logs in again and walks in the world under the camera. */
public class LogoutTest {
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
    public void aLoggedOutPlayerLogsInAgain() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        login.firstField.setText("dave");
        login.secondField.setText("pw");
        Keys.pickSoftMenuRow(0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        // On the travel map, the second soft-menu row is the log-out row.
        Keys.pickSoftMenuRow(1);
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        // Checked right after the login screen shows: logging out must also close the server link.
        assertFalse(ServerLink.getInstance().connected);
        Keys.pickSoftMenuRow(0);
        assertTrue("the travel map opens again", Keys.shows(MapScreen.class));
        // the menu's last row asks to leave in a confirm box, whose select logs out with a new hero
        Keys.pickSoftMenuRowUp(1);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        Keys.pickSoftMenuRow(0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows", Keys.inTheWorld());
        final CameraScroller camera = CameraScroller.getInstance();
        // Measuring starts only once the camera is within 8 px of its target, so leftover
        // scrolling can't pass for following.
        assertTrue("the camera comes to rest", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Math.abs(camera.scrollX - camera.targetX) < 8;
            }
        }));
        final int before = camera.scrollX;
        final int from = GameMidlet.player.x;
        // The key is held rather than pressed so the walk keeps going; 48 px is two tiles of 24.
        GameState2.keyDown(Canvas.LEFT, -3);
        assertTrue("he walks two tiles", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.x <= from - 48;
            }
        }));
        GameState2.keyUp(Canvas.LEFT, -3);
        assertTrue("the camera follows his walk", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // More than 24 px of camera movement, one tile, counts as following.
                return camera.scrollX < before - 24;
            }
        }));
    }
}
