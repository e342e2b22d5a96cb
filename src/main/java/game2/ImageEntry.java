package game2;

/** An image placed in a ScrollingTextScreen's text; column 0 left, 1 centre, 2 right. */
public final class ImageEntry {
    public int id;
    public int column;
    public int y;
    public int anchor;
    /**
     * The constructor doesn't set height, so it stays 0 until assigned.
     */
    public int height;

    public ImageEntry(int id, int column, int y, int anchor) {
        this.id = id;
        this.column = column;
        this.y = y;
        this.anchor = anchor;
    }
}
