package game2;

/** Moves the units of one of GameScreen3's queued entries on a thread of its own. */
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
