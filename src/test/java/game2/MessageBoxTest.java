/*
 * Checks a message box and the world's soft keys on one emulated client. A login with an empty
 * name is sent straight through LoginSender to get a refusal box, which the left soft key must
 * close. A real login then reaches the world, where the soft keys open the unit menu and then the
 * player menu. At the end, nothing in the emulator's error text may look like an uncaught
 * exception.
 */
package game2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** A refusal box closes by its left soft key; in the world the right soft key then opens the player menu. */
public class MessageBoxTest {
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
    public void aBoxClosesByItsKeyAndTheWorldsRightSoftKeyOpensThePlayerMenu() throws Exception {
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        LoginSender.login("", (char) 0, "pw", (short) 0, 0);
        assertTrue("the refusal shows in a box", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox;
            }
        }));
        Keys.press(0, -6);
        // Checked at once, with no wait: the settle at the end of the key press must be enough.
        assertTrue("the left soft key closes the box", GameState2.topScreen == null);
        LoginSender.login("carol", (char) 0, "pw", (short) 0, 0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows", Keys.inTheWorld());
        Keys.press(0, -6);
        assertTrue("the left soft key opens the unit menu", GameState2.activeMenu != null);
        // Two right soft key presses, made with the unit menu still open, must end at the player
        // menu.
        Keys.press(0, -7);
        Keys.press(0, -7);
        assertTrue("the right soft key opens the player menu", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == MenuScreen4.getInstance();
            }
        }));
        // A short pause, so anything thrown after the player menu opens reaches Emulator.errors;
        // any line starting with Exception in thread or java.lang. fails the test and shows the
        // whole text.
        Thread.sleep(300);
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
