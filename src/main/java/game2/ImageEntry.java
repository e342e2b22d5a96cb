package game2;

/**
 * An image placed in a ScrollingTextScreen's text: the image's id (key of the screen's image
 * table), its column (0 left, 1 centre, 2 right), its y in the text, the anchor it is drawn with
 * and its height.
 */
public final class ImageEntry {
    public int id;
    public int column;
    public int y;
    public int anchor;
    public int height;

    public ImageEntry(int id, int column, int y, int anchor) {
        this.id = id;
        this.column = column;
        this.y = y;
        this.anchor = anchor;
    }
}
