/*
 * Runs a restart sequence on a worker thread. After one second it resets the game and session,
 * then ticks once a second and shows a countdown message between the tenth and twentieth second.
 * At twenty seconds it logs in again when a login id is set and waits for the map screen. It then
 * resumes auto-play or starts a new countdown, as the flags say. restartCountdown interrupts the
 * current worker and starts a new one only when auto-play is running or the countdown is enabled
 * and active; clears drops the static state.
 */
package game2;

public final class CountdownThread implements Runnable {
    /**
     * Loop condition for run; restartCountdown sets it false, and run sets it false before
     * returning.
     */
    public static boolean running;
    /**
     * Index 0 means resume auto-play and index 1 means start a new countdown; restartCountdown
     * sets them before it starts the new worker.
     */
    private static boolean[] flags;
    /**
     * The thread that restartCountdown interrupts; while none has been started, interrupt throws,
     * and the exception is caught and printed.
     */
    private static Thread worker;
    private static String countdownPrefix;

    static {
        Static.regClass(129);
        // Runs at class load, so flags exists before any restart.
        cinitclone();
    }

    public static void cinitclone() {
        // Decodes the prefix text and allocates the restart flags.
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0)
        do {
            int key;
            // The key cycles through seven values by position, so position 7 reuses the key of
            // position 0.
            switch (i % 7) {
                case 0: key = 0x1F;
                    break;
                case 1: key = 0x49;
                    break;
                case 2: key = 0x30;
                    break;
                case 3: key = 0x4B;
                    break;
                case 4: key = 0x08;
                    break;
                case 5: key = 0x0A;
                    break;
                default: key = 0x79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        countdownPrefix = new String(chars);
        // Both flags start false.
        flags = new boolean[2];
    }

    public final void run() {
        // Call keys are derived from the seed.
        long seed = 8782330445078L;
        long resetKey = seed ^ 0x703202F4E6BCL;
        int resetHi  = (int) (resetKey >>> 56);
        int resetMid = (int) ((resetKey << 8) >>> 32);
        int resetLo  = (int) ((resetKey << 40) >>> 40);
        long screenKey = seed ^ 0x5718EF864D96L;
        int screenHi  = (int) (screenKey >>> 32);
        int screenMid = (int) ((screenKey << 32) >>> 56);
        int screenLo  = (int) ((screenKey << 40) >>> 40);
        long messageKey = seed ^ 0x5E1ACDE43A6FL;
        int messageHi  = (int) (messageKey >>> 32);
        int messageMid = (int) ((messageKey << 32) >>> 48);
        int messageLo  = (int) ((messageKey << 48) >>> 48);
        long sessionKey = seed ^ 0x1ADD073B39AFL;
        int sessionHi  = (int) (sessionKey >>> 32);
        int sessionMid = (int) ((sessionKey << 32) >>> 48);
        int sessionLo  = (int) ((sessionKey << 48) >>> 48);
        long noticeKey = seed ^ 0x4DB799836C82L;
        int noticeHi  = (int) (noticeKey >>> 48);
        int noticeMid = (int) ((noticeKey << 16) >>> 48);
        int noticeLo  = (int) ((noticeKey << 32) >>> 32);
        long loginKey = seed ^ 0x3D3F22994378L;
        try {
            // Holds the start time of the current wait, not a duration; it is reset whenever a
            // login wait times out.
            long elapsed = System.currentTimeMillis();
            // Stays 0 when no login id is set, so the 40-second check below passes at once and a
            // new 20-second wait begins without waiting for the map screen.
            long loginTime = 0L;
            Thread.sleep(1000L);
            // Failures during the resets are swallowed so that the countdown still runs.
            try {
                GameState2.state = 0;
                BattleQueue.resetGame((byte) resetHi, resetMid, resetLo);
                GameSession.getInstance().reset(sessionHi, sessionMid, sessionLo);
            } catch (Exception e) { }
            Countdown.active = false;
            GlyphScanner.locked = false;
            running = true;
            outer:
            while (running) {
                Thread.sleep(1000L);
                // Between 10 and 20 seconds the remaining time is shown; for example, at 13400 ms
                // it shows the prefix followed by 20 - 13 = 7.
                if (System.currentTimeMillis() - elapsed >= 10000L) {
                    if (System.currentTimeMillis() - elapsed >= 20000L) {
                        if (Config.loginId != -1) {
                            GameState2.showNotice(StringRegistry.loginText, (short) noticeHi, (char) noticeMid, noticeLo);
                            GameMenuScreen.getInstance(screenHi, (byte) screenMid, screenLo).startTime = System.currentTimeMillis();
                            GameMenuScreen.getInstance(screenHi, (byte) screenMid, screenLo).login(loginKey);
                            loginTime = System.currentTimeMillis();
                        }
                        // Polls once a second for the map screen; after more than 40 seconds since
                        // the login, elapsed is reset and the outer loop starts over.
                        do {
                            if (System.currentTimeMillis() - loginTime > 40000L) {
                                elapsed = System.currentTimeMillis();
                                continue outer;
                            }
                            Thread.sleep(1000L);
                        } while (!(GameState2.currentScreen instanceof MapScreen));
                        Thread.sleep(1000L);
                        // flags[0] wins over flags[1]; when neither is set, nothing is resumed.
                        if (flags[0]) {
                            AutoPlayThread.getInstance().setRunning(true);
                        } else if (flags[1]) {
                            Countdown.active = true;
                            final Thread countdownThread = new Thread(new Countdown(-1));
                            countdownThread.start();
                        }
                        // This is the only normal exit once the map screen appears; otherwise the
                        // loop ends when running goes false or the thread is interrupted.
                        running = false;
                        return;
                    }
                    GameState2.showMessage(messageHi, (char) messageMid, messageLo, new StringBuffer(countdownPrefix).append(20L - ((System.currentTimeMillis() - elapsed) / 1000L)).toString());
                }
            }
        } catch (InterruptedException e) {
        }
    }

    public static void restartCountdown() {
        try {
            // Interrupting breaks the old worker out of its sleep, so only the new worker goes on.
            worker.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        running = false;
        // Auto-play is stopped now and flagged to resume once the map screen is back.
        if (AutoPlayThread.running) {
            AutoPlayThread.getInstance().stopWorker();
            flags[0] = true;
            worker = new Thread(new CountdownThread());
            worker.start();
        } else if (Countdown.enabled && Countdown.active) {
            flags[0] = false;
            flags[1] = true;
            Countdown.active = false;
            worker = new Thread(new CountdownThread());
            worker.start();
        }
    }

    /**
     * After this, flags is null, so cinitclone must run again before restartCountdown or a new
     * run, because both index flags.
     */
    public static void clears() {
        running = false;
        flags = null;
        worker = null;
        countdownPrefix = null;
    }
}
