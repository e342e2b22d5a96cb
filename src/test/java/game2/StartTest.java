package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSplashThenTheLoginScreen() throws Exception {
        Emulator.start();
        assertTrue("the game loop runs", GameState2.thread != null && GameState2.thread.isAlive());
        assertTrue("the login screen follows the splash", Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.currentScreen instanceof GameMenuScreen;
            }
        }));
        Thread.sleep(500);
        assertEquals("nothing thrown while starting and painting", "", Emulator.errors.toString());
    }
}
