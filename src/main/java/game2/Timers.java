/*
 * Runnable that, when run, moves every army whose flags[0] is set along its path through the
 * owning GameScreen3.
 */
package game2;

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
        // The army count is read again on each pass.
        for (int i = 0; i < GameScreen3.armies.size(); i++) {
            if (((Source) GameScreen3.armies.elementAt(i)).flags[0]) {
                // Passes mode + 1, so a Timers built with mode 0 hands on 1.
                this.owner.moveArmyAlongPath(i, 1, (short) 0, this.mode + 1, (char) 1);
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
