package game2;

import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu's wheel row (its seventh): the lucky wheel opens, spins, shows its rewards and gives them to the player. */
public class WheelTest {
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
    public void theWheelOpensSpinsAndShowsItsRewards() throws Exception {
        Tables.serverMenu("spinner");
        int experience = GameMidlet.player.experience;
        GameState2.activeMenu.selected = 6;
        Keys.press(0, -6);
        assertTrue("the wheel opens over the world", Keys.shows(DialScreen.class));
        assertTrue("it spins, stops and uncovers its three rewards", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen.leftCommand.kind == 2;
            }
        }));
        Keys.press(0, -6);
        assertTrue("back in the world", GameState2.currentScreen == BattleQueue.getInstance());
        assertTrue("the experience reward is the player's", GameMidlet.player.experience > experience);
    }
}
