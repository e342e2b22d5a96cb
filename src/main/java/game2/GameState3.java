/*
 * Base screen whose activate call makes the instance GameState2's top screen.
 */
package game2;

public abstract class GameState3 extends Scale {
    public final void activate() {
        GameState2.topScreen = this;
    }
}
