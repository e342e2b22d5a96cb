/*
 * Static timer state made of a start time, a duration and a running flag; cinitclone zeroes all
 * three at class load, while clears stops only the flag.
 */
package game2;

public final class Quest {
    public static long startTime;
    public static int duration;
    public static boolean running;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public static void cinitclone() {
        startTime = 0L;
        duration = 0;
        running = false;
    }

    public static void clears() {
        running = false;
    }
}
