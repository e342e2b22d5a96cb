/*
 * A plain holder for an item's title, data and description strings.
 */
package game2;

public final class Item {
    public String title;
    public String data;
    public String description;
}
