package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The room's fourth table is the dice table: two chips on a face, the bet sent, the dice rolled, the payout. */
public class DiceTableTest {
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
    public void aBetIsRolledAndPaidAsTheDiceShow() throws Exception {
        Tables.enterRoom("gina");
        for (int i = 0; i < 3; i++) {
            Tables.press(Canvas.DOWN, -2);
        }
        Tables.press(Canvas.FIRE, -5);
        Tables.await("the bets open", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == SlotScreen.instance && BaseScreen.pending;
            }
        });
        final SlotScreen table = SlotScreen.instance;
        Keys.tap(GameState2.centerX, GameState2.centerY - 28);
        Keys.tap(GameState2.centerX, GameState2.centerY - 28);
        Tables.press(0, -7);
        Tables.await("the bet is taken", new Emulator.Condition() {
            public boolean holds() {
                return table.locked[0];
            }
        });
        assertEquals(2, table.degree[0][1]);
        Tables.press(0, -6);
        Tables.await("the dice are rolled and paid", new Emulator.Condition() {
            public boolean holds() {
                return BaseScreen.waiting;
            }
        });
        assertTrue("the payout shows under the player's seat", ((Hero) BaseScreen.players.elementAt(0)).getValue() != 0);
        Tables.assertNothingThrew();
    }
}
