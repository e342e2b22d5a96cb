package game2;

/** Takes the height typed in GameScreen3's size dialog. */
public final class HeightHandler implements TextRenderer {
    private final int imageId;
    private final int scale;
    private final int height;

    public HeightHandler(int imageId, int scale, int height) {
        this.imageId = imageId;
        this.scale = scale;
        this.height = height;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
