package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/**
 * A name and password typed on the login screen log in, the travel map's password form changes the password, and the place
 * picked on the travel map loads its area in the world screen.
 */
public class TypedLoginTest {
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

    private static void press(int action, int key) throws InterruptedException {
        GameState2.keyDown(action, key);
        Thread.sleep(150);
        GameState2.keyUp(action, key);
        Thread.sleep(150);
    }

    private static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            press(0, text.charAt(i));
        }
    }

    private static void tap(int x, int y) throws InterruptedException {
        GameState2.touch(x, y, 0);
        Thread.sleep(200);
        GameState2.touch(x, y, 2);
        Thread.sleep(300);
    }

    private static void pickFirstSoftMenuRow() throws InterruptedException {
        press(0, -6);
        assertTrue("the soft-key menu opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activeMenu != null;
            }
        }));
        Thread.sleep(800);
        ListMenu menu = GameState2.activeMenu;
        tap(menu.left + 10, menu.top + menu.itemHeight / 2);
    }

    @Test
    public void aTypedNameAndPasswordLogInAndThePickedPlaceShowsTheWorld() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        final GameMenuScreen login = (GameMenuScreen) GameState2.currentScreen;
        type("bob");
        pickFirstSoftMenuRow();
        Thread.sleep(300);
        tap(login.x + login.width / 2, login.y + login.padding + login.rowHeight / 2);
        assertTrue("the password field takes the keys", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return login.secondField.focused;
            }
        }));
        type("pw1");
        pickFirstSoftMenuRow();
        assertTrue("the login is accepted", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Config.loginId > 0;
            }
        }));
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));

        // the password form (the travel map's 6th row): the next login refuses the old password and takes the new one
        Keys.pickSoftMenuRow(5);
        assertTrue("the password form opens", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.activePanel == MenuScreen3.getInstance();
            }
        }));
        type("pw1");
        press(Canvas.DOWN, -2);
        type("new");
        press(Canvas.DOWN, -2);
        type("new");
        press(0, -7);
        Keys.pickSoftMenuRow(1);
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        Keys.pickSoftMenuRow(0);
        assertTrue("the old password is refused in a box", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox;
            }
        }));
        assertTrue(GameState2.currentScreen == login);
        press(0, -6);
        login.secondField.setText("new");
        Keys.pickSoftMenuRow(0);
        assertTrue("the new password logs in", Keys.shows(MapScreen.class));
        press(Canvas.FIRE, -5);
        assertTrue("the world screen shows", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance();
            }
        }));
        assertEquals(9, BattleQueue.activeId);
        assertEquals(12 * 24, GameMidlet.player.x);
        assertEquals(9 * 24, GameMidlet.player.y);
        assertTrue("the player stands among the area's walkers", Config.units.contains(GameMidlet.player));
        Thread.sleep(500);
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
