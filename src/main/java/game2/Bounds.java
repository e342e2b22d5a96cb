/*
 * Mutable holder for the four integer edges of a rectangle.
 */
package game2;

/**
 * Integer rectangle bounds.
 */
public final class Bounds {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
