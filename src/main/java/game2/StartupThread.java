/*
 * Runs a startup request sequence on its own thread. If the first GameMidlet counter is 3000 or
 * less, it only shows a message built from two registry strings and the endpoint string. Otherwise
 * it clears result, opens the slot through BattleActions, waits one second and sends eleven
 * requests, pausing retryDelay (200 ms) after each. It then polls the shared static result every
 * 100 ms, up to ten times. The first non-zero result is reported through StatsReporter, and the
 * thread ends either way.
 */
package game2;

import game2.main.GameMidlet;

public final class StartupThread extends Thread {

    /**
     * Zero means no result yet; the polling loop stops on any non-zero value.
     */
    static int result;
    static int slot;
    private static int retryDelay;
    private static String endpoint;

    static {
        Static.regClass(146);
        initStrings();
    }

    public static void initStrings() {
        char[] chars = "".toCharArray();
        // XOR each character with a repeating 7-character key
        int k = 0;
        if (chars.length > 0)
        do {
            chars[k] ^= (k % 7) == 0 ? (char) 0x40 :
                    (k % 7) == 1 ? (char) 0x32 :
                    (k % 7) == 2 ? (char) 0x53 :
                    (k % 7) == 3 ? (char) 0x4D :
                    (k % 7) == 4 ? (char) 0xB :
                    (k % 7) == 5 ? (char) 0x2A :
                    (char) 0x4E;
            k++;
        } while (k < chars.length);
        endpoint = new String(chars);
        retryDelay = 200;
    }

    public final void run() {
        long seed = 88426853325350L;
        int openHigh, openMid, openLow;
        {
            long t = seed ^ 0x1e90bfe25e41L;
            openHigh = (int) (t >>> 32);
            openMid = (int) (t << 32 >>> 48);
            openLow = (int) (t << 48 >>> 48);
        }
        int messageHigh, messageMid, messageLow;
        {
            long t = seed ^ 0x98a7d65dd5fL;
            messageHigh = (int) (t >>> 32);
            messageMid = (int)(t << 32 >>> 48);
            messageLow = (int)(t << 48 >>> 48);
        }
        int reportHigh, reportMid, reportLow;
        {
            long t = seed ^ 0x4a11beebc0c5L;
            reportHigh = (int) (t >>> 32);
            reportMid = (int) (t << 32 >>> 48);
            reportLow = (int)(t << 48 >>> 48);
        }
        int requestHigh, requestMid, requestLow;
        {
            long t = seed ^ 0x271b213c6b53L;
            // The request key is split as the top 16 bits, the middle 32 bits and the low 16 bits,
            // unlike the other three keys.
            requestHigh = (int) (t >>> 48);
            requestMid = (int) (t << 16 >>> 32);
            requestLow = (int) (t << 48 >>> 48);
        }

        if (GameMidlet.instance.counters[0] <= 3000) {
            String msg = new StringBuffer(String.valueOf(StringRegistry.messageHead)).append(StringRegistry.messageMiddle).append(endpoint).toString();
            GameState2.showMessage(messageHigh, (char)messageMid, messageLow, msg);
        } else {
            // Clearing result before opening keeps a value left from an earlier run from being
            // reported.
            result = 0;
            BattleActions.getInstance().open(slot, 0, 0, openHigh, (char)openMid, (char)openLow);
            // By the end of the request sequence about 3.2 seconds have passed: 1000 ms here plus
            // 11 pauses of 200 ms.
            GameScreen3.pause(1000);
            // Sends the request sequence with a pause between each step
            BattleActions.getInstance().request(34, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(35, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(36, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(40, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(41, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(38, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(43, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(54, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(47, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(50, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            BattleActions.getInstance().request(44, (short) requestHigh, -1, requestMid, (short) requestLow);
            GameScreen3.pause(retryDelay);
            // Waits up to about one second for a result
            for (int i = 0; i < 10; i++) {
                // If no result arrives within the ten polls (about one second), nothing is
                // reported.
                if (StartupThread.result != 0) {
                    StatsReporter.getInstance().sendPartial(reportHigh, (short)reportMid, StartupThread.result, reportLow);
                    return;
                }
                GameScreen3.pause(100);
            }
        }
    }

    public static void clearStatics() {
        result = 0;
        slot = 0;
        retryDelay = 0;
        endpoint = null;
    }
}
