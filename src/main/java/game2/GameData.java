package game2;

import java.util.Hashtable;

public final class GameData {
    public static Hashtable items = new Hashtable();

    public static Object findItem(int id) {
        return items.get(new Integer(id));
    }
}
