/*
 * Plain mutable record of a task's kind, item id, name, currency, experience, bonus and x, y
 * position.
 */
package game2;

public final class Task {
    public short kind;
    public short itemId;
    public String name;
    public int currency;
    public int experience;
    public int bonus;
    public int x;
    public int y;
}
