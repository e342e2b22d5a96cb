/*
 * Logs a fresh account into a local server and opens the server menu, picking its row at index 6.
 * Each wait below polls for up to 60 s through Tables.await. It waits for the dial screen, then
 * for the screen's left command to turn kind 2 once the spin stops. After the left soft key it
 * waits for the world again, and then for the player's experience to pass the value read before
 * the spin.
 */
package game2;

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
        // The experience is read before the wheel opens, so that the last wait can tell the spin's
        // reward raised it.
        final int experience = GameMidlet.player.experience;
        Tables.pickRow(6);
        Tables.await("the wheel opens over the world", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof DialScreen;
            }
        });
        Tables.await("it spins, stops and uncovers its three rewards", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen.leftCommand != null && GameState2.currentScreen.leftCommand.kind == 2;
            }
        });
        // The key code -6 is the left soft key, which takes the kind 2 command offered once the
        // rewards show.
        Tables.press(0, -6);
        Tables.await("back in the world", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof BattleQueue;
            }
        });
        // This is polled rather than asserted once, because the world screen can return before the
        // raised experience shows in the player.
        Tables.await("the experience reward is the player's", new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.experience > experience;
            }
        });
    }
}
