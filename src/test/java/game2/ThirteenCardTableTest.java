package game2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu's table row opens the room; its first table is a 13-card round played to its result. */
public class ThirteenCardTableTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        System.setProperty("tables.pause", "100");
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
    public void aPickedTableIsPlayedToItsResultAndLeavingReturnsToTheRoom() throws Exception {
        Tables.enterRoom("dave");
        Tables.press(Canvas.FIRE, -5);
        final ItemGridScreen table = ItemGridScreen.getInstance();
        Tables.await("the 13-card table is dealt", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == table && BaseScreen.playing;
            }
        });
        long end = System.currentTimeMillis() + 60000;
        int hand = 13;
        while (!BaseScreen.roundOver && System.currentTimeMillis() < end) {
            if (BaseScreen.activePlayerId == Config.loginId && table.leftCommand != null) {
                table.selected = table.items.size() == 0 ? 0 : hand - 1;
                Tables.press(Canvas.UP, -1);
                Tables.press(0, -7);
                if (BaseScreen.activePlayerId == Config.loginId) {
                    Tables.press(Canvas.UP, -1);
                    table.handleCommand((char) 0, (char) 1, 70, 0, 1);
                } else {
                    hand--;
                }
            }
            Thread.sleep(100);
        }
        assertTrue("the round reaches its result", BaseScreen.roundOver);
        Thread.sleep(500);
        int best = 0;
        for (int i = 0; i < 4; i++) {
            best = Math.max(best, ((Hero) BaseScreen.players.elementAt(i)).getValue());
        }
        assertTrue("a winner's points show under his seat", best > 0);
        Tables.await("the continue key shows", new Emulator.Condition() {
            public boolean holds() {
                return table.rightCommand == BaseScreen.continueCommand && GameState2.topScreen == null;
            }
        });
        Tables.press(0, -7);
        Tables.await("leaving returns to the room", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == ItemMenu.instance;
            }
        });
        assertNull(Host.instance.packetHandler);
        Tables.assertNothingThrew();
    }
}
