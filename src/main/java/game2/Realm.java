/*
 * Static holder for a realm's byte id and name, the name starting empty rather than null.
 */
package game2;

public class Realm {
    public static byte id;
    public static String name = "";
}
