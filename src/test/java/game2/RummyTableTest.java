package game2;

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
        Tables.sit(1);
        Tables.await("the rummy table is dealt", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof BoardCanvas && BaseScreen.inGame;
            }
        });
        final BoardCanvas board = (BoardCanvas) GameState2.currentScreen;
        Tables.await("the player's turn", new Emulator.Condition() {
            public boolean holds() {
                // mode equal to the player's login id means it is his turn; a non-null left
                // command means the rack takes keys.
                return board.mode == Config.loginId && board.leftCommand != null;
            }
        });
        // No key is pressed for up to 60 s, so the turn's timer runs out and the client's own
        // discard ends the turn.
        long end = System.currentTimeMillis() + 60000;
        while (board.mode == Config.loginId && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull("the turn's time runs out: the client's discard clears the menu, so it is sent once", board.leftCommand);
        boolean carried = false;
        end = System.currentTimeMillis() + 120000;
        // Turns are played until the score menu shows, or 120 s pass; the assert after the loop
        // catches a timeout.
        while (board.leftCommand != BaseScreen.scoreMenu && System.currentTimeMillis() < end) {
            if (ready(board) && board.leftCommand == BaseScreen.discardMenu) {
                // The cursor is brought back to slot 0 first, so the carry below always goes from
                // slot 0 to slot 1.
                while (board.selected != 0) {
                    final int from = board.selected;
                    press(Canvas.LEFT, -3, "the cursor moves left", new Emulator.Condition() {
                        public boolean holds() {
                            return board.selected != from;
                        }
                    });
                }
                // Only one card is carried per round; later turns just lift and discard.
                if (!carried) {
                    press(Canvas.DOWN, -2, "the card under the cursor is picked up", new Emulator.Condition() {
                        public boolean holds() {
                            // A kind of -1 means no card is held, so a change from -1 shows the
                            // pickup.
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
                press(Canvas.UP, -1, "the card under the cursor lifts", new Emulator.Condition() {
                    public boolean holds() {
                        // slotStates is private and read through reflection; a 0 in the cursor's
                        // slot is the lifted state this waits for.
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
                // The right soft key is used when the board shows one, otherwise the left. The
                // wait for a changed command keeps one press from counting twice.
                press(0, board.rightCommand != null ? -7 : -6, "the draw or the melds are taken", new Emulator.Condition() {
                    public boolean holds() {
                        return board.leftCommand != command;
                    }
                });
            }
            // Gives the server's seats time to play their turns before the board is polled again.
            Thread.sleep(200);
        }
        assertTrue("the round reaches its result", BaseScreen.showResult);
        Tables.await("the player's four discards are on his pile", new Emulator.Condition() {
            public boolean holds() {
                // firstEmpty returns -1 when no slot in the player's pile is empty, which means
                // all four discards have landed.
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
        // Leaving must clear the table handler, or later table packets would still be routed to
        // this board.
        assertNull(Host.instance.packetHandler);
        Tables.assertNothingThrew();
    }

    /** The player's turn, and the rack takes the keys: no card flies to a pile, no box covers it. */
    private static boolean ready(BoardCanvas board) {
        return board.mode == Config.loginId && !board.dirty && GameState2.topScreen == null;
    }

    private static void press(int action, int key, String what, Emulator.Condition done) throws InterruptedException {
        Tables.press(action, key);
        Tables.await(what, done);
    }
}
