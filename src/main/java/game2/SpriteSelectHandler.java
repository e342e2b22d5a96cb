/*
 * Action that keeps the BattleQueue and the Sprite it was created with, both final.
 */
package game2;

public final class SpriteSelectHandler implements TextRenderer {
    private final BattleQueue owner;
    private final Sprite sprite;

    public SpriteSelectHandler(BattleQueue owner, Sprite sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
