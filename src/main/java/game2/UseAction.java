package game2;

/** Use of an item row of GameScreen3. */
public final class UseAction implements TextRenderer {
    private final GameScreen3 owner;
    private final NamedEntry slot;
    private final Category category;

    public UseAction(GameScreen3 owner, NamedEntry slot, Category category) {
        this.owner = owner;
        this.slot = slot;
        this.category = category;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
