package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu's team-battle row opens BattleScreen; units are backed with a tap and with the left soft key, the race runs to its reward, and quitting returns to the travel map; a second round plays the same way. */
public class TeamBattleTest {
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
    public void aRoundIsPlayedToItsReward() throws Exception {
        Tables.serverMenu("gus");
        for (int round = 0; round < 2; round++) {
            if (round > 0) {
                Thread.sleep(1000);
                Tables.press(Canvas.FIRE, -5);
                assertTrue("the world shows", Keys.inTheWorld());
                Tables.press(0, -7);
                Tables.press(Canvas.RIGHT, -4);
                Tables.press(0, -7);
                Tables.press(Canvas.LEFT, -3);
                Tables.press(0, -7);
            }
            Keys.pickMenuRow(1);
            final BattleScreen battle = BattleScreen.getInstance();
            Tables.await("the round opens", new Emulator.Condition() {
                public boolean holds() {
                    return GameState2.currentScreen == battle && battle.playerTurn && battle.leftCommand != null;
                }
            });
            Thread.sleep(500);
            // a tap on the second unit's drawn amount cell backs it with the picked amount at once
            final int picked = round == 0 ? 10 : 30;
            Keys.tap(Keys.field(battle, "panelX") + Keys.field(battle, "listX") + Keys.field(battle, "listWidth") - 31 * Scale.unit,
                    Keys.field(battle, "panelY") + Keys.field(battle, "listY") + 19 * Scale.unit + Keys.field(battle, "rowSpacing"));
            Tables.await("the tap's back is counted", new Emulator.Condition() {
                public boolean holds() {
                    return battle.units[1].points == picked;
                }
            });
            // the left soft key opens the grid for the first unit, Down picks its third amount, the left soft key backs it
            Tables.press(Canvas.DOWN, -2);
            Tables.press(0, -6);
            Tables.press(Canvas.DOWN, -2);
            Tables.press(0, -6);
            Tables.await("the left soft key's back is counted", new Emulator.Condition() {
                public boolean holds() {
                    return battle.units[0].points == 30;
                }
            });
            int points = GameMidlet.player.coords[0];
            Tables.press(Canvas.FIRE, -5);
            Keys.pickMenuRow(0);
            Tables.await("the race is sent", new Emulator.Condition() {
                public boolean holds() {
                    return !battle.playerTurn && battle.hoverItem != null;
                }
            });
            int reward = battle.hoverItem.firstValue;
            for (int i = 0; i < 300 && battle.hoverItem != null; i++) {
                Thread.sleep(100);
            }
            assertEquals("the reward is taken at the finish", points + reward, GameMidlet.player.coords[0]);
            Tables.press(Canvas.FIRE, -5);
            Keys.pickMenuRow(1);
            Tables.press(Canvas.FIRE, -5);
            assertTrue("quitting returns to the travel map", Keys.shows(MapScreen.class));
        }
        Tables.assertNothingThrew();
    }
}
