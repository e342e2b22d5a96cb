/*
 * Seats hank at the duel table and waits for his turn on the 8x8 board. It finds the first cell
 * whose swap with its right or lower neighbour makes three in a row, then copies the board. Fire
 * is pressed on three cells: a decoy two columns away, the real cell, which must replace the decoy
 * as the pick, and the neighbour, which completes the swap and clears the pick. Afterwards the
 * other player's maxEnergy must fall to 27 or less, some cell must differ from the copy, and the
 * turn must pass to the other player.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The room's third table is the 8x8 duel: the cursor and two fire presses swap two cells into a line. */
public class DuelTableTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        System.setProperty("tables.pause", "3000");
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
    public void aSwapIntoALineChangesTheBoardAndTheOtherPlayersHp() throws Exception {
        Tables.enterRoom("hank");
        Tables.sit(2);
        Tables.await("the duel starts on the player's turn", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == Shop.instance && BaseScreen.activePlayerId == GameMidlet.player.id;
            }
        });
        final Shop shop = Shop.instance;
        int a = 0;
        // Tries each cell in order, the right swap before the downward one; a stops at the first
        // cell with a swap that makes a line, or at 64 if there is none.
        while (a < 64 && !clears(shop.cells, a, a + 1) && !clears(shop.cells, a, a + 8)) {
            a++;
        }
        assertTrue("the board has a swap that makes a line", a < 64);
        // Takes the right neighbour when both swaps make a line, the same order the search used.
        int b = clears(shop.cells, a, a + 1) ? a + 1 : a + 8;
        byte[] before = new byte[64];
        for (int i = 0; i < 64; i++) {
            before[i] = shop.cells[i / 8][i % 8];
        }
        // The decoy stays in the same row, two columns right for columns 0 to 5 and two left
        // otherwise: a = 14, column 6, gives 12.
        int two = a % 8 <= 5 ? a + 2 : a - 2;
        Tables.moveCursor(shop, two);
        pick(shop, two);
        Tables.moveCursor(shop, a);
        pick(shop, a);
        assertEquals("a select two cells from the pick moves the pick", a, shop.firstCell);
        Tables.moveCursor(shop, b);
        // -1 is expected once the second cell is chosen, as the swap clears the pick.
        pick(shop, -1);
        final Hero other = (Hero) BaseScreen.players.elementAt(1);
        Tables.await("the other player loses hp", new Emulator.Condition() {
            public boolean holds() {
                return other.maxEnergy <= 27;
            }
        });
        boolean changed = false;
        for (int i = 0; i < 64; i++) {
            changed |= shop.cells[i / 8][i % 8] != before[i];
        }
        assertTrue("the board changes", changed);
        // The turn has passed to the other player.
        assertEquals(other.id, BaseScreen.activePlayerId);
        Tables.assertNothingThrew();
    }

    /**
     * Presses fire and waits until firstCell equals the expected pick.
     */
    private static void pick(final Shop shop, final int first) throws InterruptedException {
        Tables.press(Canvas.FIRE, -5);
        Tables.await("the select key is taken", new Emulator.Condition() {
            public boolean holds() {
                return shop.firstCell == first;
            }
        });
    }

    /**
     * Swaps a and b on a flat copy and reports whether a run of three equal kinds then exists
     * anywhere on the board. A b past 63, or a right swap wrapping into the next row (b a multiple
     * of 8), is rejected: a = 7 with b = 8 returns false.
     */
    private static boolean clears(byte[][] cells, int a, int b) {
        if (b >= 64 || b == a + 1 && b % 8 == 0) {
            return false;
        }
        byte[] board = new byte[64];
        for (int i = 0; i < 64; i++) {
            board[i] = cells[i / 8][i % 8];
        }
        byte kind = board[a];
        board[a] = board[b];
        board[b] = kind;
        for (int i = 0; i < 64; i++) {
            // Columns 0 to 5 keep i+2 in the same row, and i < 48 keeps i+16 inside the 64 cells.
            if (i % 8 <= 5 && board[i] == board[i + 1] && board[i] == board[i + 2]
                    || i < 48 && board[i] == board[i + 8] && board[i] == board[i + 16]) {
                return true;
            }
        }
        return false;
    }
}
