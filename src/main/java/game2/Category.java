package game2;

/** A category of the campaign tables (GameData.categories). */
public final class Category {
    public int groupId;
}
