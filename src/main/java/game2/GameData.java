package game2;

import java.util.Hashtable;
import java.util.Vector;

/** The campaign tables GameScreen3 lists: categories, routes, base entries and items by id. */
public final class GameData {
    public static Vector categories = new Vector();
    public static Vector routes = new Vector();
    public static NamedEntry[] baseEntries = new NamedEntry[0];
    public static Hashtable items = new Hashtable();

    public static Category findCategory(int groupId) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = (Category) categories.elementAt(i);
            if (category.groupId == groupId) {
                return category;
            }
        }
        return null;
    }

    public static Object findItem(int id) {
        return items.get(new Integer(id));
    }

    public static Sprite getSprite(int id) {
        return GameCache.getObject((short) id);
    }

    public static Sprite getImage(int id) {
        return GameCache.getObject((short) id);
    }
}
