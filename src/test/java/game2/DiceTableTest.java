/*
 * Logs gina into the room, seats her at table index 3 and waits until the slot screen is current
 * with bets pending. Two taps just above the screen centre each add one chip to the second face.
 * The -7 key sends the bet, and the test checks that the first seat is locked with 2 recorded on
 * that face. The -6 key then rolls, and once waiting is set the first seat's value must be
 * nonzero.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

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
        // Seat index 3 is the room's fourth table.
        Tables.sit(3);
        Tables.await("the bets open", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == SlotScreen.instance && BaseScreen.pending;
            }
        });
        final SlotScreen table = SlotScreen.instance;
        // slots is read by reflection; element 1 is the face under the tapped point.
        final Slot face = (Slot) ((Vector) Tables.field(table, "slots")).elementAt(1);
        for (int i = 1; i <= 2; i++) {
            // Copied into a final local so the anonymous condition can compare against 1, then 2.
            final int chips = i;
            // Each tap waits for its chip, so the second tap is only made after the first chip is
            // counted.
            Tables.tap(GameState2.centerX, GameState2.centerY - 28);
            Tables.await("the tap puts a chip on the top row's second face", new Emulator.Condition() {
                public boolean holds() {
                    return face.count == chips;
                }
            });
        }
        Tables.await("the send key shows", new Emulator.Condition() {
            public boolean holds() {
                return table.rightCommand != null;
            }
        });
        Tables.press(0, -7);
        Tables.await("the bet is taken", new Emulator.Condition() {
            public boolean holds() {
                return table.locked[0];
            }
        });
        // degree[0][1] holds the first seat's chips on face 1; two taps give 2.
        assertEquals(2, table.degree[0][1]);
        Tables.press(0, -6);
        Tables.await("the dice are rolled and paid", new Emulator.Condition() {
            public boolean holds() {
                return BaseScreen.waiting;
            }
        });
        // The first entry of players is the local player's seat.
        assertTrue("the payout shows under the player's seat", ((Hero) BaseScreen.players.elementAt(0)).getValue() != 0);
        Tables.assertNothingThrew();
    }
}
