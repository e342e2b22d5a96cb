package game2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The travel map's log-out row goes back to the login screen, and the same run logs in again. */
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
        Keys.pickSoftMenuRow(1);
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        assertFalse(ServerLink.getInstance().connected);
        Keys.pickSoftMenuRow(0);
        assertTrue("the travel map opens again", Keys.shows(MapScreen.class));
    }
}
