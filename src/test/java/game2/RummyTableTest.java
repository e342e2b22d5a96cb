package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The room's second table is a rummy table: a timed-out turn, a carried card, four draws and discards, the melds laid, the result. */
public class RummyTableTest {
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
    public void aRummyRoundIsPlayedToItsResultAndLeavingReturnsToTheRoom() throws Exception {
        Tables.enterRoom("erin");
        Tables.press(Canvas.DOWN, -2);
        Tables.press(Canvas.FIRE, -5);
        final BoardCanvas board = BoardCanvas.getInstance();
        Tables.await("the rummy table is dealt", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == board && BaseScreen.inGame;
            }
        });
        Tables.await("the player's turn", new Emulator.Condition() {
            public boolean holds() {
                return board.mode == Config.loginId && board.leftCommand != null;
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (board.mode == Config.loginId && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull("the turn's time runs out: the client's discard clears the menu, so it is sent once", board.leftCommand);
        boolean carried = false;
        end = System.currentTimeMillis() + 60000;
        while (board.leftCommand != BaseScreen.scoreMenu && System.currentTimeMillis() < end) {
            if (board.mode == Config.loginId && board.leftCommand == BaseScreen.discardMenu) {
                board.selected = 0;
                if (!carried) {
                    Tables.press(Canvas.DOWN, -2);
                    Tables.press(Canvas.RIGHT, -4);
                    Tables.press(Canvas.UP, -1);
                    carried = true;
                }
                Tables.press(Canvas.UP, -1);
                Tables.press(0, -6);
            } else if (board.mode == Config.loginId && board.leftCommand != null) {
                Tables.press(0, board.rightCommand != null ? -7 : -6);
            }
            Thread.sleep(200);
        }
        assertTrue("the round reaches its result", BaseScreen.showResult);
        assertEquals("the player's four discards are on his pile", -1, BoardCanvas.firstEmpty(board.slotCards[BaseScreen.localSeat]));
        Tables.press(0, -6);
        Tables.await("leaving returns to the room", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == ItemMenu.instance;
            }
        });
        assertNull(Host.instance.packetHandler);
        Tables.assertNothingThrew();
    }
}
