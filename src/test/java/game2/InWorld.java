package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

/** Logs the MIDlet in and takes it to the travel map's first pick (area 9), as a user does in the window. */
final class InWorld {
    private InWorld() {
    }

    static void enter(String name) throws InterruptedException {
        assertTrue("the login screen shows", Keys.shows(GameMenuScreen.class));
        LoginSender.login(name, (char) 0, "pw", (short) 0, 0);
        assertTrue("the travel map opens", Keys.shows(MapScreen.class));
        Keys.press(Canvas.FIRE, -5);
        assertTrue("the world shows, the area's box closed", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen == BattleQueue.getInstance() && GameState2.topScreen == null;
            }
        }));
    }

    /** Opens the world menu (right soft key), taps its second icon (more), then icon {@code icon} of the row that replaces it. */
    static void pickMore(int icon) throws InterruptedException {
        Keys.press(0, -7);
        assertTrue("the world menu opens", Keys.shows(MenuScreen4.class));
        Thread.sleep(800);
        Keys.tap(54, 15);
        Thread.sleep(800);
        Keys.tap(22 + 32 * icon, 15);
    }
}
