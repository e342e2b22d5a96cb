package game2;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Starts the MIDlet once per test run in MicroEmulator's headless host, as the README's start does. */
final class Emulator {
    static final ByteArrayOutputStream errors = new ByteArrayOutputStream();
    private static boolean started;

    private Emulator() {
    }

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        // Everything written to stderr is kept in errors so the tests can search it for
        // exceptions, and it is still echoed to the original stream.
        final PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true) {
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                err.write(b, off, len);
            }
        });
        // started is set before the launch, so a later call never launches a second MIDlet.
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "game2.main.GameMidlet"});
    }

    /** Waits up to 30 s: a busy machine's log-in, entry or deal takes that long. */
    static boolean waitFor(Condition condition) throws InterruptedException {
        // The loop runs 600 times at 50 ms each, which is 30 s. The condition is checked once more
        // after the last sleep.
        for (int i = 0; i < 600; i++) {
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.holds();
    }

    /** Waits until the packet being handed on is handled and the game loop has stepped twice since. */
    static void settle() throws InterruptedException {
        // The empty block returns only once any holder of the GameState lock has let it go.
        synchronized (GameState.getInstance()) {
        }
        int frame = GameState2.frameCount;
        // The loop waits at most 3000 times 10 ms, or 30 s, for two frames to pass.
        for (int i = 0; i < 3000 && GameState2.frameCount - frame < 2; i++) {
            Thread.sleep(10);
        }
    }

    interface Condition {
        boolean holds();
    }
}
