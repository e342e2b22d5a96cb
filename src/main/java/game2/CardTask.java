package game2;

/**
 * First action of the two-choice panel BattleQueue.dispatchAction opens for a card sprite (the
 * second is PacketSender). unnamed/GameFlow.8 calls it ObjectAction; no copy holds its body, so it
 * keeps the sprite and runs nothing of its own.
 */
public final class CardTask implements TextRenderer {
    private final Sprite sprite;

    CardTask(Sprite sprite) {
        this.sprite = sprite;
    }
}
