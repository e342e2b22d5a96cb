/*
 * A Thread whose run hands its GameScreen3 to GameScreen3.runBattleLoop, so that loop runs off the
 * caller's thread.
 */
package game2;

public final class MenuThread extends Thread {
    private final GameScreen3 owner;

    public MenuThread(GameScreen3 owner) {
        this.owner = owner;
    }

    public final void run() {
        GameScreen3.runBattleLoop(0L, this.owner, (short) 0);
    }
}
