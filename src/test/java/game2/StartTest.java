/*
 * Boots the emulated client without starting a server, then checks that the game loop thread is
 * alive, that the login screen follows the splash, and that no start failure or uncaught exception
 * reached the captured error output.
 */
package game2;

import static org.junit.Assert.assertFalse;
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
        // Gives the loop half a second past the login screen, so that a late exception from its
        // first frames is in the captured output before it is read.
        Thread.sleep(500);
        // the code's own catches print the I/O errors of the hidden resources; nothing else may be thrown
        String errors = Emulator.errors.toString();
        assertFalse(errors, errors.indexOf("Error starting MIDlet") >= 0);
        // With (?m), ^ matches at each line start, so only lines that begin an uncaught-thread
        // report or a java.lang exception name fail the test.
        assertFalse(errors, java.util.regex.Pattern.compile("(?m)^(Exception in thread|java\\.lang\\.)").matcher(errors).find());
    }
}
