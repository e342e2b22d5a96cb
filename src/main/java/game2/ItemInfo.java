package game2;

/** What an IndicatorItem announces and draws: a name, a value, a count (0 = none) and an icon. */
public final class ItemInfo {
    public String name;
    public int value;
    public int count;
    public int icon;
}
