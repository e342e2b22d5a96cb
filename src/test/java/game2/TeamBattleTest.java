/*
 * Plays the team battle end to end against a local server that both tests share, started once
 * before them and stopped after them. The class annotation runs the tests in name order, so the
 * camera test starts from the travel map the rounds leave behind. Each step sends a key or tap
 * through Tables and then polls the static GameState2 screens or the open BattleScreen's fields
 * until the step shows. Quitting and its confirm box end each race, and every later race starts
 * again from the server menu.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.Server;

/** The server menu's team-battle row opens BattleScreen; units are backed with a tap and with the left soft key, the race runs to its reward, and quitting returns to the travel map; a second round plays the same way. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeamBattleTest {
    /**
     * Shared by both tests; the address it listens on is read back with getPort and handed to the
     * client.
     */
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        // The property is set before Emulator.start, so it is already in place when the client
        // starts.
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Reads a field with Tables.field and unboxes it, so it only suits fields that hold an
     * Integer.
     */
    private static int field(Object object, String name) {
        return ((Integer) Tables.field(object, name)).intValue();
    }

    /**
     * Sends the key, then waits until the named int field holds the value; this both keeps pace
     * with the screen and checks that the key was handled.
     */
    private static void press(final BattleScreen battle, int action, int key, final String name, final int value) throws InterruptedException {
        Tables.press(action, key);
        Tables.await(name + " moves", new Emulator.Condition() {
            public boolean holds() {
                return field(battle, name) == value;
            }
        });
    }

    /** Taps the grid's amount cell, as handleInput lays the cells out. */
    private static void tapAmount(BattleScreen battle, int cell) throws InterruptedException {
        // Cells sit in three columns 65 units apart and rows 29 units apart, the last three rows
        // measured up from the grid's bottom; cell 2 is column 2, row 0, giving gridX + 165 units
        // and gridY + gridHeight - 75 units.
        Tables.tap(field(battle, "gridX") + 5 * Scale.unit + cell % 3 * (5 * Scale.unit + 60 * Scale.unit) + 30 * Scale.unit,
                field(battle, "gridY") + field(battle, "gridHeight") - 29 * Scale.unit * 3 + cell / 3 * 29 * Scale.unit + 12 * Scale.unit);
    }

    @Test
    public void aRoundIsPlayedToItsReward() throws Exception {
        // The first call logs in as "gus"; later rounds reopen the menu without a name.
        Tables.serverMenu("gus");
        for (int round = 0; round < 2; round++) {
            if (round > 0) {
                Tables.serverMenu();
            }
            Tables.pickRow(1);
            // A negative pendingAction, a left command and the player's turn together mean the
            // screen takes input.
            Tables.await("the round opens", new Emulator.Condition() {
                public boolean holds() {
                    BattleScreen battle = GameState2.currentScreen instanceof BattleScreen ? (BattleScreen) GameState2.currentScreen : null;
                    return battle != null && battle.playerTurn && battle.leftCommand != null && ((Byte) Tables.field(battle, "pendingAction")).byteValue() < 0;
                }
            });
            final BattleScreen battle = (BattleScreen) GameState2.currentScreen;
            // a tap on a unit's drawn amount cell (the second's, then the lowest row's) opens the grid, also after an earlier battle's back with the left soft key; a tap on an amount backs it
            final int picked = round == 0 ? 10 : 30;
            final int unit = round == 0 ? 1 : 5;
            // The tap lands 31 units left of the list's right edge and one rowSpacing lower per
            // unit; for unit 5 that is panelY + listY + 19 units + 5 rowSpacing.
            Tables.tap(field(battle, "panelX") + field(battle, "listX") + field(battle, "listWidth") - 31 * Scale.unit,
                    field(battle, "panelY") + field(battle, "listY") + 19 * Scale.unit + ((Byte) Tables.field(battle, "rowSpacing")).byteValue() * unit);
            Tables.await("the tap opens the amounts' grid", new Emulator.Condition() {
                public boolean holds() {
                    // Points still at 0 show that the tap only opened the grid and backed nothing
                    // yet.
                    return Tables.field(battle, "skillMode").equals(Boolean.TRUE) && battle.units[unit].points == 0;
                }
            });
            tapAmount(battle, round == 0 ? 0 : 2);
            Tables.await("the tap's back is counted", new Emulator.Condition() {
                public boolean holds() {
                    return battle.units[unit].points == picked;
                }
            });
            // the left soft key opens the grid for the first unit, Down picks its third amount, the left soft key backs it
            press(battle, Canvas.DOWN, -2, "selectedUnit", 0);
            Tables.press(0, -6);
            Tables.await("the amounts' grid opens", new Emulator.Condition() {
                public boolean holds() {
                    return Tables.field(battle, "skillMode").equals(Boolean.TRUE);
                }
            });
            // with no amount picked yet the left soft key backs nothing and the grid stays open
            Tables.press(0, -6);
            assertEquals("nothing is backed", 0, battle.units[0].points);
            assertEquals(Boolean.TRUE, Tables.field(battle, "skillMode"));
            // Cell 2 here matches the 30 points awaited for unit 0 below.
            press(battle, Canvas.DOWN, -2, "selectedCell", 2);
            Tables.press(0, -6);
            Tables.await("the left soft key's back is counted", new Emulator.Condition() {
                public boolean holds() {
                    return battle.units[0].points == 30;
                }
            });
            // Taken before the race so the reward can be checked against it at the finish.
            int points = GameMidlet.player.coords[0];
            Tables.press(Canvas.FIRE, -5);
            Tables.pickRow(0);
            Tables.await("the race is sent", new Emulator.Condition() {
                public boolean holds() {
                    return !battle.playerTurn && battle.hoverItem != null;
                }
            });
            // Read while the race runs, because hoverItem is cleared once the race finishes.
            int reward = battle.hoverItem.firstValue;
            Tables.await("the race finishes", new Emulator.Condition() {
                public boolean holds() {
                    return battle.hoverItem == null;
                }
            });
            assertEquals("the reward is taken at the finish", points + reward, GameMidlet.player.coords[0]);
            // FIRE then row 1 asks to quit; the FIRE after the box shows confirms it.
            Tables.press(Canvas.FIRE, -5);
            Tables.pickRow(1);
            Tables.await("quitting is asked in a box", new Emulator.Condition() {
                public boolean holds() {
                    return GameState2.topScreen != null;
                }
            });
            Tables.press(Canvas.FIRE, -5);
            Tables.await("quitting returns to the travel map", new Emulator.Condition() {
                public boolean holds() {
                    return GameState2.currentScreen instanceof MapScreen;
                }
            });
        }
        // Fails if any exception was recorded while the rounds ran.
        Tables.assertNothingThrew();
    }

    /** Runs after the rounds, from the travel map: in a race the right soft key moves the camera one unit on a press. */
    @Test
    public void theRightSoftKeyMovesTheCameraOneUnit() throws Exception {
        Tables.serverMenu();
        Tables.pickRow(1);
        Tables.await("the round opens", new Emulator.Condition() {
            public boolean holds() {
                BattleScreen battle = GameState2.currentScreen instanceof BattleScreen ? (BattleScreen) GameState2.currentScreen : null;
                return battle != null && battle.playerTurn && battle.leftCommand != null && ((Byte) Tables.field(battle, "pendingAction")).byteValue() < 0;
            }
        });
        final BattleScreen battle = (BattleScreen) GameState2.currentScreen;
        Tables.press(Canvas.FIRE, -5);
        Tables.pickRow(0);
        Tables.await("the race is sent", new Emulator.Condition() {
            public boolean holds() {
                // The right command has to exist before the right soft key is pressed.
                return !battle.playerTurn && battle.hoverItem != null && battle.rightCommand != null;
            }
        });
        // The index is read before the press: afterwards the scroller follows the unit at that old
        // index and cameraIndex is one past it, wrapping at 6, so 5 becomes 0.
        int camera = battle.cameraIndex;
        Tables.press(0, -7);
        assertSame("the camera follows the next unit", battle.units[camera], CameraScroller.getInstance().player);
        assertEquals((camera + 1) % 6, battle.cameraIndex);
        Tables.await("the race finishes", new Emulator.Condition() {
            public boolean holds() {
                return battle.hoverItem == null;
            }
        });
        Tables.press(Canvas.FIRE, -5);
        Tables.pickRow(1);
        Tables.await("quitting is asked in a box", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen != null;
            }
        });
        Tables.press(Canvas.FIRE, -5);
        Tables.await("quitting returns to the travel map", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof MapScreen;
            }
        });
        Tables.assertNothingThrew();
    }
}
