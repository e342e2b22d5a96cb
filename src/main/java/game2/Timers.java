package game2;

/**
 * The task the town menu's commands 35 and 36 (GameScreen3) start on a thread of their own with
 * mode 1 or 2, so the menu returns at once. What the task does is shown by no caller, name or
 * copy (game's DelayedCommand has no file): run() is left empty.
 */
public final class Timers implements Runnable {
    private final GameScreen3 owner;
    private final int mode;

    static {
        Static.regClass(77);
        cinitclone();
    }

    Timers(GameScreen3 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public final void run() {
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
