package game2;

import java.util.Hashtable;
import java.util.Vector;

/** The campaign tables GameScreen3 lists: base entries and items by id (its categories are GameDataStore.itemList, its routes GameDataStore.questList). */
public final class GameData {
    public static NamedEntry[] baseEntries = new NamedEntry[0];
    public static Hashtable items = new Hashtable();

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
