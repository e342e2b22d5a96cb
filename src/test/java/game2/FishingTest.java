/*
 * Logs fisher in, enters the world and holds UP until the player's state is 2 and a rope marker
 * exists for him, then releases the key. It waits for the rope to be grounded with a locked
 * target. It then waits for the reward screen to be current with the marker gone, checking on
 * every poll whether an Image is floating. The reward amount must be 1, and the -6 key must return
 * to the world screen.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The player walks up onto the pier: he sits, casts, a fish bites and is caught, and the game screen shows the reward. */
public class FishingTest {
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
    public void aCastAndACatchAreShownWithTheReward() throws Exception {
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        LoginSender.login("fisher", (char) 0, "pw", (short) 0, 0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows, the area's box closed", Keys.inTheWorld());
        // Held, not pressed: the key stays down until sitting and casting are both seen, and keyUp
        // follows.
        GameState2.keyDown(Canvas.UP, -1);
        assertTrue("he sits on the pier and casts his rope", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player.state == 2 && Effects2.findMarker(GameMidlet.player.id) != null;
            }
        }));
        GameState2.keyUp(Canvas.UP, -1);
        final Rope rope = Effects2.findMarker(GameMidlet.player.id);
        assertTrue("a fish bites", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return rope.grounded && rope.lockedTarget > 0;
            }
        }));
        // A one-element array lets the anonymous condition keep a result across polls; the image
        // may float only for a moment, so every poll looks for it.
        final boolean[] rose = {false};
        assertTrue("the game screen shows the reward", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // toArray gives a fresh array, so the loop does not walk the live list while it
                // may change.
                Object[] floaters = GameState2.floaters.toArray();
                for (int i = 0; i < floaters.length; i++) {
                    // Each floater is an Object array; an Image as its first element means the
                    // catch rose.
                    rose[0] |= ((Object[]) floaters[i])[0] instanceof Image;
                }
                return GameState2.currentScreen == Effects2.instance && Effects2.findMarker(GameMidlet.player.id) == null;
            }
        }));
        assertTrue("the catch rose over him", rose[0]);
        // The reward is checked only after the marker is gone and the reward screen is current.
        assertEquals(1, Effects2.instance.rewardAmount);
        Keys.press(0, -6);
        assertTrue("the left soft key goes back to the world", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance();
            }
        }));
    }
}
