/*
 * Plays a rummy round on the emulated client against a local server. The player sits at table 1,
 * and pixels sampled from offscreen renders check that fed lay packets get drawn at the right-hand
 * and top seats. One turn is then left to time out, and a polling loop plays the rest by key
 * presses until the score menu appears, choosing each press from the board's left command. The
 * server must be started and the server property set before Emulator.start. All checks read static
 * state of GameState2 and BaseScreen, or fields of the board.
 */
package game2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The room's second table is a rummy table: a right-hand and a top seat's lay drawn, a timed-out turn, a carried card, four draws and discards, the melds laid, the result. */
public class RummyTableTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        // Port 0 lets the server take any free port, which getPort then reports to the client and
        // to the test.
        server.start(0);
        // The client reads its server address from this property, so it has to be set before
        // Emulator.start launches it.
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
        Tables.sit(1);
        Tables.await("the rummy table is dealt", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof BoardCanvas && BaseScreen.inGame;
            }
        });
        final BoardCanvas board = (BoardCanvas) GameState2.currentScreen;
        aLayOfTheRightSideIsDrawnBeforeTheTopSideLays(board);
        Tables.await("the player's turn", new Emulator.Condition() {
            public boolean holds() {
                return board.mode == Config.loginId && board.leftCommand != null;
            }
        });
        // Nothing is pressed for up to a minute, so the turn can only end through the client's own
        // timeout.
        long end = System.currentTimeMillis() + 60000;
        while (board.mode == Config.loginId && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull("the turn's time runs out: the client's discard clears the menu, so it is sent once", board.leftCommand);
        // Set after the first discard turn, so the pick-up, carry and drop happen once and later
        // turns only lift and discard.
        boolean carried = false;
        end = System.currentTimeMillis() + 120000;
        // Stops when the left command becomes the score menu or after two minutes; the result flag
        // is asserted afterwards either way.
        while (board.leftCommand != BaseScreen.scoreMenu && System.currentTimeMillis() < end) {
            if (ready(board) && board.leftCommand == BaseScreen.discardMenu) {
                // The cursor is walked to slot 0, one waited press at a time, so the carry always
                // starts at the leftmost card and ends at slot 1.
                while (board.selected != 0) {
                    final int from = board.selected;
                    press(Canvas.LEFT, -3, "the cursor moves left", new Emulator.Condition() {
                        public boolean holds() {
                            return board.selected != from;
                        }
                    });
                }
                if (!carried) {
                    press(Canvas.DOWN, -2, "the card under the cursor is picked up", new Emulator.Condition() {
                        public boolean holds() {
                            return board.selectedCard.kind != -1;
                        }
                    });
                    press(Canvas.RIGHT, -4, "the card is carried right", new Emulator.Condition() {
                        public boolean holds() {
                            return board.selected == 1;
                        }
                    });
                    press(Canvas.UP, -1, "the card is dropped there", new Emulator.Condition() {
                        public boolean holds() {
                            return board.selectedCard.kind == -1;
                        }
                    });
                    carried = true;
                }
                // The lift is read from the private slotStates array, where the selected slot
                // holds 0 once it is lifted.
                press(Canvas.UP, -1, "the card under the cursor lifts", new Emulator.Condition() {
                    public boolean holds() {
                        return ((int[]) Tables.field(board, "slotStates"))[board.selected] == 0;
                    }
                });
                press(0, -6, "the card is discarded", new Emulator.Condition() {
                    public boolean holds() {
                        return board.leftCommand != BaseScreen.discardMenu;
                    }
                });
            } else if (ready(board) && board.leftCommand != null) {
                final Widget2 command = board.leftCommand;
                press(0, board.rightCommand != null ? -7 : -6, "the draw or the melds are taken", new Emulator.Condition() {
                    public boolean holds() {
                        return board.leftCommand != command;
                    }
                });
            }
            // Polls five times a second, so a turn that is not ready yet is simply checked again.
            Thread.sleep(200);
        }
        assertTrue("the round reaches its result", BaseScreen.showResult);
        // Four discards fill the player's slot row, so firstEmpty finds no empty index and returns
        // -1.
        Tables.await("the player's four discards are on his pile", new Emulator.Condition() {
            public boolean holds() {
                return BoardCanvas.firstEmpty(board.slotCards[BaseScreen.localSeat]) == -1;
            }
        });
        Tables.await("the leave key shows", new Emulator.Condition() {
            public boolean holds() {
                return board.leftCommand == BaseScreen.scoreMenu && GameState2.topScreen == null;
            }
        });
        Tables.press(0, -6);
        Tables.await("leaving returns to the room", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == ItemMenu.instance;
            }
        });
        // Leaving the table also drops the host's packet handler.
        assertNull(Host.instance.packetHandler);
        Tables.assertNothingThrew();
    }

    /** At the deal no one has laid: three cards the right-hand seat (side 1) lays are drawn at its place, though the top seat (side 0, before it in the seat order) has laid none; then the top seat's lay is drawn at its place. */
    private static void aLayOfTheRightSideIsDrawnBeforeTheTopSideLays(BoardCanvas board) throws Exception {
        int right = -1;
        int top = -1;
        // Maps each of the four seats to its screen side through seatSides: side 1 is the
        // right-hand seat, side 0 the top one.
        for (int seat = 0; seat < 4; seat++) {
            if (BaseScreen.seatSides[seat] == 1) {
                right = seat;
            } else if (BaseScreen.seatSides[seat] == 0) {
                top = seat;
            }
        }
        int[][] laid = (int[][]) Tables.field(board, "rowCards");
        // The ordering matters: the right side must be drawn although a seat before it in the seat
        // order has laid nothing.
        assertTrue("the top seat comes first and has laid nothing", top < right && laid[top][0] == -1);
        int x = BoardCanvas.handPositions[1].x;
        int y = BoardCanvas.handPositions[1].y;
        // Samples one pixel at that side's hand position in a fresh render; white there means card
        // art has been drawn.
        assertTrue("nothing is drawn at the right-hand seat's laid cards yet", pixel(board, x, y) != 0xFFFFFF);
        // The packet is handed straight to the client, so the server's own deal is not involved.
        lay(right, new byte[] {0, 4, 8});
        assertTrue("the right-hand seat's three cards are laid", laid[right][2] == 8);
        assertTrue("its laid cards are drawn (blank card art is white)", pixel(board, x, y) == 0xFFFFFF);
        // the top seat's lay is drawn too, on a screen 176 pixels wide with the small card art
        x = BoardCanvas.handPositions[0].x;
        y = BoardCanvas.handPositions[0].y;
        assertTrue("a screen of 176 pixels or less", GameState2.screenWidth <= 176);
        assertTrue("nothing is drawn at the top seat's laid cards yet", pixel(board, x, y) != 0xFFFFFF);
        lay(top, new byte[] {1, 5, 9});
        assertTrue("the top seat's three cards are laid", laid[top][2] == 9);
        assertTrue("its laid cards are drawn", pixel(board, x, y) == 0xFFFFFF);
    }

    /** Hands the client the packet that lays the seat's cards. */
    private static void lay(int seat, byte[] cards) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 65 {header, int player, bool laid, bool closed, 4 x int, cards}
        out.writeByte(Board.headerHigh);
        out.writeByte(Board.headerLow);
        out.writeInt(((Hero) BaseScreen.players.elementAt(seat)).id);
        out.writeBoolean(true);
        out.writeBoolean(false);
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        out.write(cards);
        // handed on with the keys PacketReader2 hands a read packet on with
        long key = 123624962194730L ^ 0x61885f889c2cL;
        GameState.getInstance().showItem((short) (key >>> 48), (char) (key << 16 >>> 48), new Packet((byte) 65, bytes.toByteArray()), (int) key);
    }

    private static int pixel(BoardCanvas board, int x, int y) {
        // Each call paints into a new screen-sized image, so nothing from an earlier sample
        // carries over.
        Image shot = Image.createImage(GameState2.screenWidth, GameState2.screenHeight);
        board.paint(1, shot.getGraphics(), 1, (short) 0x74cb);
        int[] pixel = new int[1];
        shot.getRGB(pixel, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so the value can be compared with 0xFFFFFF.
        return pixel[0] & 0xFFFFFF;
    }

    /** The player's turn, and the rack takes the keys: no card flies to a pile, no box covers it. */
    private static boolean ready(BoardCanvas board) {
        // A mode equal to the login id marks the local player's turn; dirty stays set while a card
        // is still moving.
        return board.mode == Config.loginId && !board.dirty && GameState2.topScreen == null;
    }

    private static void press(int action, int key, String what, Emulator.Condition done) throws InterruptedException {
        // Each press waits for its condition, so the next key acts on the board state the previous
        // one produced.
        Tables.press(action, key);
        Tables.await(what, done);
    }
}
