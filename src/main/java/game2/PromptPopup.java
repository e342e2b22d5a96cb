package game2;

public final class PromptPopup implements TextRenderer {
    private final MapScreen owner;
    private final String message;

    public PromptPopup(MapScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Does nothing; owner and message are kept but never shown.
     */
    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
