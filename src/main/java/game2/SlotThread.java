/*
 * Thread that, once started, calls GameScreen3.moveUnits for its screen and index away from the
 * thread that started it.
 */
package game2;

public final class SlotThread extends Thread {
    private final GameScreen3 owner;
    private final int index;

    public SlotThread(GameScreen3 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        GameScreen3.moveUnits('\0', 0L, this.owner, this.index);
    }
}
