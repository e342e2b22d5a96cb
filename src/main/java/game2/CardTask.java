package game2;

/** First action of the two-choice panel BattleQueue.dispatchAction opens for a card sprite. */
public final class CardTask implements TextRenderer {
    /**
     * The card sprite the panel was opened for, fixed at construction.
     */
    private final Sprite sprite;

    CardTask(Sprite sprite) {
        this.sprite = sprite;
    }
}
