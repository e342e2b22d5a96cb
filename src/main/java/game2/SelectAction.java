package game2;

public final class SelectAction implements TextRenderer {
    private final GameScreen3 owner;
    private final Source unit;

    public SelectAction(GameScreen3 owner, Source unit) {
        this.owner = owner;
        this.unit = unit;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
