/*
 * Opens the server menu's match-3 board on an emulated client and makes the swap its hint names.
 * The board's GemMatcher is held by reference: the server's answer must replace it, and the new
 * one must point at a different pair.
 */
package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu's match-3 row (its eighth): the board shows; the swap its hint gives is answered and the hint moves. */
public class Match3Test {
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

    /**
     * Moves the cursor to the cell and presses fire, then waits for the board's picked value: the
     * first pick of a swap shows that cell, and the second clears it to -1.
     */
    private static void pick(int cell, final int picked) throws InterruptedException {
        final Effects2 game = Effects2.instance;
        Tables.moveCursor(game, cell);
        Tables.press(Canvas.FIRE, -5);
        Tables.await("the select key is taken", new Emulator.Condition() {
            public boolean holds() {
                return game.picked == picked;
            }
        });
    }

    @Test
    public void theBoardShowsASwapIsAnsweredAndTheHintMoves() throws Exception {
        Tables.serverMenu("gems");
        Tables.pickRow(7);
        Tables.await("the board shows", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof Effects2;
            }
        });
        final GemMatcher hint = Effects2.instance.matcher;
        final int first = hint.getFirstIndex();
        final int second = hint.getSecondIndex();
        // A negative second index means the board has no hint.
        assertTrue("it has a hint", second >= 0);
        pick(first, first);
        pick(second, -1);
        Tables.await("the swap is answered with the board after it", new Emulator.Condition() {
            public boolean holds() {
                // Compared by identity, since the answered board comes with a new matcher object.
                return Effects2.instance.matcher != hint;
            }
        });
        GemMatcher moved = Effects2.instance.matcher;
        assertTrue("the hint moves", moved.getFirstIndex() != first || moved.getSecondIndex() != second);
    }
}
