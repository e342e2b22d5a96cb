/*
 * A TextRenderer holding an image id, a scale and a height, all fixed at construction.
 */
package game2;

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
