/*
 * A plain holder for three public strings, with no behaviour.
 */
package game2;

public final class TextTriplet {
    public String first;
    public String second;
    public String third;
}
