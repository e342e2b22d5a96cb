package game2;

/** An entry of the campaign's route table (GameData.routes): kind, group, name and size. */
public final class Route {
    public int kind;
    public int groupId;
    public String name;
    public int width;
    public int height;
    public boolean enabled;
}
