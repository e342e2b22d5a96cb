package game2;

import java.util.Hashtable;

/**
 * The item lookup GameScreen3's tab lists test slots with. Its other tables are GameDataStore's
 * (categories = itemList/findItem, routes = questList, base entries = entityTable, sizes =
 * findEntity/findActor); which GameDataStore lookup this one is, is not settled.
 */
public final class GameData {
    public static Hashtable items = new Hashtable();

    public static Object findItem(int id) {
        return items.get(new Integer(id));
    }
}
