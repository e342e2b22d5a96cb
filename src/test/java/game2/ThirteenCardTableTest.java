/*
 * Plays one 13-card round against a local server: the player enters the room, sits at the first
 * table, checks card tapping and a face-up preview, then polls until the round is over, making a
 * play whenever the turn is the player's. Each play moves the cursor with key presses through
 * lift, and every wait there is gated by ourTurn, so a turn that passes ends the wait. Progress is
 * read from static BaseScreen fields. After the result the continue key leaves the table for the
 * room.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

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
        // Set before the server and the emulator are started.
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
        Tables.sit(0);
        Tables.await("the 13-card table is dealt", new Emulator.Condition() {
            public boolean holds() {
                // playing turning true marks the table as dealt.
                return GameState2.currentScreen instanceof ItemGridScreen && BaseScreen.playing;
            }
        });
        final ItemGridScreen table = (ItemGridScreen) GameState2.currentScreen;
        tapTheRightOfTheLastCard(table);
        anotherSeatsShownCardsLeaveTheHand(table);
        // A 120-second bound on the loop; if the round has not ended by then, the assertion after
        // the loop fails.
        long end = System.currentTimeMillis() + 120000;
        while (!BaseScreen.roundOver && System.currentTimeMillis() < end) {
            if (ourTurn(table)) {
                Vector hand = (Vector) Tables.field(table, "slots");
                // Dropping every card first leaves only the one chosen below lifted.
                for (int i = 0; i < hand.size(); i++) {
                    lift(table, i, false);
                }
                // a lead plays the lowest card, a beat the highest
                lift(table, table.items.size() == 0 ? 0 : hand.size() - 1, true);
                // The play command shows only when the lifted cards make a play; the wait also
                // ends if the turn has passed.
                Tables.await("the lifted card makes a play", new Emulator.Condition() {
                    public boolean holds() {
                        return table.rightCommand == BaseScreen.playCommand || !ourTurn(table);
                    }
                });
                // The right soft key plays the lifted card.
                Tables.press(0, -7);
                // Still the player's turn means no play was made.
                if (ourTurn(table)) {
                    // the card does not beat the table: drop it and pass in the box the left soft key opens
                    lift(table, table.selected, false);
                    Tables.press(0, -6);
                    Tables.await("the pass is asked in a box", new Emulator.Condition() {
                        public boolean holds() {
                            // Also ends if the turn went to another player without a box.
                            return GameState2.topScreen != null || BaseScreen.activePlayerId != Config.loginId;
                        }
                    });
                    if (GameState2.topScreen != null) {
                        Tables.press(Canvas.FIRE, -5);
                    }
                }
            }
            // Polls every 100 ms between turns.
            Thread.sleep(100);
        }
        assertTrue("the round reaches its result", BaseScreen.roundOver);
        Tables.await("a winner's points show under his seat", new Emulator.Condition() {
            public boolean holds() {
                int best = 0;
                // Checks the four seats; at least one must have a positive value.
                for (int i = 0; i < 4; i++) {
                    best = Math.max(best, ((Hero) BaseScreen.players.elementAt(i)).getValue());
                }
                return best > 0;
            }
        });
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
        // Leaving the table clears the host's packet handler.
        assertNull(Host.instance.packetHandler);
        Tables.assertNothingThrew();
    }

    /** A tap on the last card's right-hand part, past the step between cards, picks and lifts that card; a second tap drops it. */
    private static void tapTheRightOfTheLastCard(final ItemGridScreen table) throws InterruptedException {
        // The wait needs cards laid out with a positive step and nothing drawn over the hand, or
        // the computed tap could miss.
        final Vector hand = (Vector) Tables.field(table, "slots");
        Tables.await("the hand is laid out and nothing covers it", new Emulator.Condition() {
            public boolean holds() {
                return hand.size() > 0 && table.spacing > 0 && GameState2.topScreen == null && GameState2.activeMenu == null;
            }
        });
        Sprite2 last = (Sprite2) hand.elementAt(hand.size() - 1);
        boolean lifted = last.animating;
        int width = ((Integer) Tables.field(table, "cellWidth")).intValue();
        // originX - width/2 is the first card's left edge, plus spacing per card reaches the last
        // card, and width - 1 is its rightmost column; with originX 100, width 20, spacing 12 and
        // 13 cards that is 90 + 144 + 19 = 253.
        int x = ((Integer) Tables.field(table, "originX")).intValue() - width / 2 + table.spacing * (hand.size() - 1) + width - 1;
        int y = ((Integer) Tables.field(table, "originY")).intValue() - ((Integer) Tables.field(table, "cellHeight")).intValue() / 2;
        Tables.tap(x, y);
        assertEquals("the last card is picked", hand.size() - 1, table.selected);
        // The first tap flips the lifted state, whatever it was before.
        assertEquals("the last card lifts", !lifted, last.animating);
        Tables.tap(x, y);
        assertEquals("the last card drops", lifted, last.animating);
        Tables.assertNothingThrew();
    }

    /** Another seat's cards shown face up (the cards a seat ends a round with; none here) leave the player's hand as it is. */
    private static void anotherSeatsShownCardsLeaveTheHand(ItemGridScreen table) {
        Vector hand = (Vector) Tables.field(table, "slots");
        int cards = hand.size();
        // Any seat but the local one: seat 1 when the player sits at 0, otherwise seat 0.
        Hero other = (Hero) BaseScreen.players.elementAt(BaseScreen.localSeat == 0 ? 1 : 0);
        table.setPreviewItems(other.id, new byte[0]);
        assertEquals("the player's hand keeps its cards", cards, hand.size());
    }

    private static boolean ourTurn(ItemGridScreen table) {
        // The turn counts as the player's only when the active id is the login id, a left command
        // exists and no box is on top.
        return BaseScreen.activePlayerId == Config.loginId && table.leftCommand != null && GameState2.topScreen == null;
    }

    /** Moves the cursor to the card with Left/Right and lifts or drops it with Up while the turn is the player's. */
    private static void lift(final ItemGridScreen table, int card, final boolean up) throws InterruptedException {
        final Sprite2 picked = (Sprite2) ((Vector) Tables.field(table, "slots")).elementAt(card);
        // Each pass either moves the cursor one step toward the card, Right (-4) or Left (-3), or
        // toggles the card with Up once the cursor is on it; the loop ends when the card's state
        // matches or the turn is lost.
        while (picked.animating != up && ourTurn(table)) {
            final int from = table.selected;
            if (from != card) {
                Tables.press(from < card ? Canvas.RIGHT : Canvas.LEFT, from < card ? -4 : -3);
                Tables.await("the cursor moves", new Emulator.Condition() {
                    public boolean holds() {
                        return table.selected != from || !ourTurn(table);
                    }
                });
            } else {
                Tables.press(Canvas.UP, -1);
                Tables.await(up ? "the card lifts" : "the card drops", new Emulator.Condition() {
                    public boolean holds() {
                        return picked.animating == up || !ourTurn(table);
                    }
                });
            }
        }
    }
}
