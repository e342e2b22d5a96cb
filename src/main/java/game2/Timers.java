package game2;

/**
 * The task the town menu's commands 35 and 36 (GameScreen3) start on a thread of their own with
 * mode 1 or 2, so the menu returns at once (the auto-play runs mode 1): every unit of the shown
 * town that needs its item (flags[0]) is given one of state mode + 1 (moveArmyAlongPath: the
 * dispatch 110, after asking for the item when none is left).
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
        for (int i = 0; i < GameScreen3.armies.size(); i++) {
            if (((Source) GameScreen3.armies.elementAt(i)).flags[0]) {
                this.owner.moveArmyAlongPath(i, 1, (short) 0, this.mode + 1, (char) 1);
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
