/*
 * A TextRenderer holding the BattleQueue and Slot it was built for, both fixed at construction.
 */
package game2;

public final class ItemCallback implements TextRenderer {
    private final BattleQueue owner;
    private final Slot entry;

    public ItemCallback(BattleQueue owner, Slot entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
