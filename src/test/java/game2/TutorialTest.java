/*
 * Runs one client against a local server. It logs in as erin, enters the world from travel map
 * place 4 and checks that the up arrow leaves the player's y unchanged while the panel is open.
 * Two right soft key presses then close the panel and open the world menu. Through the menu's
 * icons it goes back to the map and enters place 0 with the tutorial flag off. It ends by checking
 * that no exception line reached the captured errors.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** Entering an area of map 23 shows the tutorial panel over the world, holding the arrows; its right soft key skips it. */
public class TutorialTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        // The server's port is known only after start, so the property is set here and before
        // Emulator.start, which brings the client up.
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theTutorialShowsOnEnteringItsAreaAndIsSkipped() throws Exception {
        assertTrue(Keys.shows(GameMenuScreen.class));
        LoginSender.login("erin", (char) 0, "pw", (short) 0, 0);
        assertTrue(Keys.shows(MapScreen.class));
        Keys.press(Canvas.RIGHT, -4);
        // The right arrow must leave the travel map's cursor on place 4, the place whose entry
        // brings up the tutorial.
        assertEquals(4, MapScreen.instance.cursorIndex);
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the tutorial shows in the world", Keys.inTheWorld() && GameState2.tutorialPanel != null);
        assertNotNull(GameState2.tutorialPanel);
        // The y is read before the up press, so the next assertion can tell that the open panel
        // kept the arrow from moving the player.
        int y = game2.main.GameMidlet.player.y;
        Keys.press(Canvas.UP, -1);
        assertEquals("its text holds the arrows", y, game2.main.GameMidlet.player.y);
        // The first right soft key press closes the panel; the second, below, is then taken by the
        // world and opens its menu.
        Keys.press(0, -7);
        assertTrue("the right soft key skips it", GameState2.tutorialPanel == null);
        Keys.press(0, -7);
        assertTrue("the world takes its keys again", Keys.shows(MenuScreen4.class));
        // the first place's area (mode 11) leaves the tutorial off, so the town loads without its steps
        Keys.tapIcon(4);
        Keys.tapIcon(0);
        assertTrue(Keys.shows(MapScreen.class));
        // Up from place 4 must land on place 0, which is entered next.
        Keys.press(Canvas.UP, -1);
        assertEquals(0, MapScreen.instance.cursorIndex);
        Keys.press(Canvas.FIRE, -5);
        assertTrue(Keys.inTheWorld());
        assertFalse(GameState2.tutorialActive);
        String errors = Emulator.errors.toString();
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
