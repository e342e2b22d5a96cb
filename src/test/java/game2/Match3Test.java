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

    private static void pick(int cell) throws InterruptedException {
        Effects2 game = Effects2.instance;
        while (game.cursor / 8 != cell / 8) {
            Keys.press(game.cursor / 8 < cell / 8 ? Canvas.DOWN : Canvas.UP, 0);
        }
        while (game.cursor != cell) {
            Keys.press(game.cursor < cell ? Canvas.RIGHT : Canvas.LEFT, 0);
        }
        Keys.press(Canvas.FIRE, -5);
    }

    @Test
    public void theBoardShowsASwapIsAnsweredAndTheHintMoves() throws Exception {
        Tables.serverMenu("gems");
        GameState2.activeMenu.selected = 7;
        Keys.press(0, -6);
        assertTrue("the board shows", Keys.shows(Effects2.class));
        final GemMatcher hint = Effects2.instance.matcher;
        final int first = hint.getFirstIndex();
        final int second = hint.getSecondIndex();
        assertTrue("it has a hint", second >= 0);
        pick(first);
        pick(second);
        assertTrue("the swap is answered with the board after it", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Effects2.instance.matcher != hint;
            }
        }));
        GemMatcher moved = Effects2.instance.matcher;
        assertTrue("the hint moves", moved.getFirstIndex() != first || moved.getSecondIndex() != second);
    }
}
