package game2;

/** A prize of the lucky wheel (DialScreen): kind, item, text and amounts, and where it is drawn. */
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
