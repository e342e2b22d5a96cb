package game2;

/** A text label placed on the area map (packet -43): text at x, y. */
public class LabelInfo {
    public String text;
    public int x;
    public int y;
}
