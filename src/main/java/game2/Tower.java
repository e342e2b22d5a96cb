/*
 * Source subtype that adds only one public int, anchorX.
 */
package game2;

public class Tower extends Source {
    public int anchorX;
}
