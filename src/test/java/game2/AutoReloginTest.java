/*
 * Runs a local Server, points the client's server property at it and starts the emulator. The test
 * logs in, turns auto-play on and enters the world, then stops the server and expects the login
 * screen with no box left over it. After the server restarts on the same port, the travel map and
 * auto-play must come back without further input.
 */
package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** With auto-play on, a dropped link goes to the login screen and logs in again by itself. */
public class AutoReloginTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        // start(0) is followed by getPort, so the property names whatever port the server reports.
        server.start(0);
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theStandInsRestartLogsInAgain() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        login.firstField.setText("erin");
        login.secondField.setText("pw");
        Keys.pickSoftMenuRow(0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        Keys.pickSoftMenuRow(0);
        Keys.pickMenuRow(0);
        assertTrue("auto-play is on", AutoPlayThread.running);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance();
            }
        }));
        // The port is kept so that the restarted server listens where the client will reconnect.
        int port = server.getPort();
        server.stop();
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        assertTrue("the name box does not stay over it", GameState2.topScreen == null);
        server = new Server();
        server.start(port);
        // Waits for the travel map up to three times, because the new login happens without any
        // key presses.
        for (int i = 0; i < 3 && !(GameState2.currentScreen instanceof MapScreen); i++) {
            Keys.shows(MapScreen.class);
        }
        assertTrue("the travel map opens again", GameState2.currentScreen instanceof MapScreen);
        assertTrue("auto-play is on again", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return AutoPlayThread.running;
            }
        }));
    }
}
