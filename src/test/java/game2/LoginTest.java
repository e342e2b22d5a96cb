package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The client's own network classes against the stand-in server: key exchange, then login. */
public class LoginTest {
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

    private static boolean loginAnswered(String name, String password) throws InterruptedException {
        Config.loginId = 0;
        LoginSender.login(name, (char) 0, password, (short) 0, 0);
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.loginId != 0;
            }
        });
    }

    @Test
    public void aNewNameLogsInAndAWrongPasswordIsRefused() throws Exception {
        assertTrue(loginAnswered("alice", "secret"));
        assertTrue("the link is keyed", ServerLink.getInstance().encrypted);
        assertTrue(Config.loginId > 0);
        assertEquals(Config.loginId, GameMidlet.player.id);

        assertTrue(loginAnswered("alice", "wrong"));
        assertEquals(-1, Config.loginId);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        assertTrue(loginAnswered("", "secret"));
        assertEquals(-1, Config.loginId);
    }
}
