package game2;

/**
 * The question of a server notice for the travel map (MapScreen.openDialog type 1): MapScreen keeps
 * it in popup, and BattleQueue.enterGame runs it once the map is shown. What it asks and what its
 * answer does is shown by no caller or copy (game DialogScreen2 has no file): execute is left empty.
 */
public final class PromptPopup implements TextRenderer {
    private final MapScreen owner;
    private final String message;

    public PromptPopup(MapScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
