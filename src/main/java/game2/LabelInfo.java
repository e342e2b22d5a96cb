/*
 * A plain holder for a text with x and y coordinates.
 */
package game2;

public class LabelInfo {
    public String text;
    public int x;
    public int y;
}
