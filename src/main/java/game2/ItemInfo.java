/*
 * A plain holder for an item's name, value, count and icon number.
 */
package game2;

public final class ItemInfo {
    public String name;
    public int value;
    public int count;
    public int icon;
}
