package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu's team-battle row opens BattleScreen; a unit is backed, the race runs to its reward, and quitting returns to the travel map. */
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
        GameState2.activeMenu.selected = 1;
        Tables.press(0, -6);
        Tables.await("the battle opens", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleScreen.instance && BattleScreen.instance.units != null;
            }
        });
        final BattleScreen battle = BattleScreen.instance;
        // the left soft key backs the second unit: its select and the grid's confirm fire in one frame
        Tables.press(Canvas.DOWN, -2);
        Tables.press(0, -6);
        Tables.await("the back is counted", new Emulator.Condition() {
            public boolean holds() {
                return battle.units[1].points == 10;
            }
        });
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
        assertEquals("the reward is taken at the finish", reward, GameMidlet.player.coords[0]);
        Tables.press(Canvas.FIRE, -5);
        Keys.pickMenuRow(1);
        Tables.press(Canvas.FIRE, -5);
        assertTrue("quitting returns to the travel map", Keys.shows(MapScreen.class));
        Tables.assertNothingThrew();
    }
}
