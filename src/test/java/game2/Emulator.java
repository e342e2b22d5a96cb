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
        final PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true) {
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                err.write(b, off, len);
            }
        });
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "game2.main.GameMidlet"});
    }

    static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.holds();
    }

    interface Condition {
        boolean holds();
    }
}
