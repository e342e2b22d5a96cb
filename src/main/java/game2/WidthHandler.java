/*
 * Holds an image id, a scale and a width; its execute has an empty body, so running it does
 * nothing.
 */
package game2;

public final class WidthHandler implements TextRenderer {
    private final int imageId;
    private final int scale;
    private final int width;

    public WidthHandler(int imageId, int scale, int width) {
        this.imageId = imageId;
        this.scale = scale;
        this.width = width;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
